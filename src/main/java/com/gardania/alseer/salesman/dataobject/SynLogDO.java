/*
 * Holds five public string fields, each starting empty rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

public class SynLogDO extends BaseObject {

	
	public String entity = "";
	public String action = "";
	public String UPMJ = "";
	public String UPMT = "";
	public String TimeStamp = "";
	
	
	
}
