/*
 * Holds one serializable discount master row; discount, type and quantity bounds are kept as
 * strings, so callers must parse them before any arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class DiscountMasterDO implements Serializable {
	
	public String DiscountId = "";
	public String Site_Number = "";
	public String Level = "";
	public String Code = "";
	public String DiscountType = "";
	public String Discount = "";
	public String UOM ="";
	public String MinQty="";
	public String MaxQty="";

}
