/*
 * Holds one promotion record as plain public fields: the promoted item code and quantity,
 * promotion type, FOC item code and quantity, and an integer discount. Each field starts empty or
 * zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionSCDO extends BaseObject {
	public String PromotionId = "";
	public String Description = "";
	public String PromoItemCode = "";
	public int PromoItemQuantity = 0;
	public String PromoType = "";
	public String FOCItemCode = "";
	public int FOCItemQuantity = 0;
	public int Discount = 0;
	public String IsActive = "";
	public String CreatedBy = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
}
