/*
 * Holds one scratch-card promotion as public fields. Every field except totalQty is a String that
 * starts empty, so callers must parse amounts and quantities such as MinInvoiceAmount before doing
 * arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

public class ScratchCardPromoDO extends BaseObject{

	
	public String 	Id="";
	public String 	PromotionId="";
	public String 	PromotionTypeId="";
	public String 	FactsheetCode="";
	public String 	PromotionDescription="";
	public String 	SalesOrgCode="";
	public String 	MinInvoiceAmount="";
	public String 	MaxInvoiceAmount="";
	public String 	ScratchCardQty="";
	public String 	PerAmount="";
	public String 	CreatedOn="";
	public String 	Attribute1="";
	public String 	Attribute2="";
	public String 	Attribute3="";
	public String 	Attribute4="";
	public String 	Attribute5="";
	public String 	CreatedBy="";
	public String 	ModifiedBy="";
	public String 	ModifiedOn="";
	/**
	 * Unlike ScratchCardQty, this is numeric and starts at zero rather than empty.
	 */
	public int totalQty;

}
