package com.gardania.alseer.salesman.dataobject;

/**
 * <b>SalesOrganisationDO is the Data Object for the SalesOrgDefaultCustomer table in database.</b><br>
 * <tt>This class is used to represent the global discount applicable on a global basis on the basis of 
 * the loggedIn company.</tt>
 * 
 */
public class SalesOrganisationDO extends BaseObject {

	/**
	 * @member Unique Identifier of the Company.
	 */
	public String SalesOrgCode = "";
	
	/**
	 * @member Value of the discount, eg: 10
	 */
	public String Discount = "";
	
	/**
	 * @member Whether the discount is applicable.
	 */
    public String IsApplicable = "";
	
	/**
	 * @member Identifier of the discount.
	 */
    public int SalesOrgDiscountId;
	
}
