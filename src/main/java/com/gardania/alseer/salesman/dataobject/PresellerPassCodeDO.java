/*
 * Data holder whose empty constructor leaves presellerId null, both ints zero and isUsed false.
 */
package com.gardania.alseer.salesman.dataobject;

public class PresellerPassCodeDO extends BaseComparableDO {
	public String presellerId;
	public int presellerPasscodeId;
	public int passCode;
	public boolean isUsed;
	
	
	public PresellerPassCodeDO(){
		
	}
}
