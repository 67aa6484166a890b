package com.gardania.alseer.salesman.dataobject;

/**
 * <b>RoundDO is the Data Object for the Round table in database.</b><br>
 * <tt>
 * This class is used to represent the Round details in a mobile device table..</tt>
 
 */
public class RoundDO extends BaseObject {

	/**
	 * roundValue, minValue and maxValue are floats defaulting to 0. id also starts at 0.
	 */
	public float roundValue;
	
	public float minValue;
	
	public float maxValue;
	
	public String IsActive = "";
	
	public String ModifiedDate = "";

	public String ModifiedTime = "";
	
	public String SalesOrgCode = "";

	public String ModifiedOn = "";

	public String CreatedOn = "";

	
	public int id=0;
	
}
