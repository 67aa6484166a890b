package com.gardania.alseer.salesman.dataobject;

/**
 * <b> Table Name</b><br>
 * <tt>RebateHeader.</tt>
 *
 */
public class RebateDO {

	/** Rebate code */
	public String Code="";
	
	/** Rebate description */
	public String Description="";
	
	/** Rebate StartDate */
	public String StartDate="";
	
	/** Rebate EndDate */
	public String EndDate="";
	
	/** Sales org code */
	public String SalesOrgCode="";
	
	/** factsheet code */
	public String FactSheetCode="";
	
	/** Rebate type */
	public String RebateType="";
	
	/** Active or not */
	public boolean IsActive=true;
}
