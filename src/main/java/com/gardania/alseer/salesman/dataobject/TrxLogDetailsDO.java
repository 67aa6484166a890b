/*
 * Plain data holder for one transaction log row. Every text field starts as an empty string and
 * Amount starts at zero, so an unset value is never null.
 */
package com.gardania.alseer.salesman.dataobject;

public class TrxLogDetailsDO extends BaseObject {

	private static final long serialVersionUID = 1L;
	public String Date = "";
	public String CustomerName = "";
	public String CustomerCode = "";
	public String IsJp = "";
	public String TrxType = "";
	public String DocumentNumber = "";
	public double Amount = 0D;
	public String TimeStamp = "";
	public String columnName = "";
	
	

}
