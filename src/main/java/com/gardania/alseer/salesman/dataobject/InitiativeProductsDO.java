/*
 * Like InitiativeProductDO, but with an int product id and added description, packing and barcode
 * strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class InitiativeProductsDO extends BaseObject
{
	public int InitiativeProductId = 0;
	public int InitiativeId = 0;
	public String ItemCode = "";
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
	public String Description = "";
	public String Packing = "";
	public String BarCode = "";
}
