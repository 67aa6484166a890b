/*
 * Plain holder for one closing-stock record. Every field is a public String that starts as the
 * empty string, so numeric values such as Quantity and the balances arrive as text and callers
 * must parse them.
 */
package com.gardania.alseer.salesman.dataobject;

public class ClosingStockDO extends BaseObject {

	public String Id                             ="";
	public String PlantCode                       ="";
	public String UserCode                        ="";
	public String ItemCode                        ="";
	/**
	 * An unset quantity is the empty string rather than "0", so parsing code has to handle empty
	 * input before converting.
	 */
	public String Quantity                        ="";
	public String CreatedBy                       ="";
	public String EOTDate                         ="";
	public String ClosingDate                     ="";
	public String OpeningBalance                  ="";
	public String Receipts                        ="";
	public String Payment                         ="";
	public String ClosingBalance                  ="";
	public String SalesOrgCode                    ="";
	public String CurrencyCode                    ="";
	public String Attribute1                      ="";
	public String Attribute2                      ="";
	public String Attribute3                      ="";
	public String Attribute4                      ="";
	public String Attribute5                      ="";

}
