/*
 * Mutable record of a promotion applied to a transaction line, tied to that line through trxCode
 * and trxDetailsLineNo. No field has an initializer, so strings start null and numbers start at
 * zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class TrxPromotionDO extends BaseObject {

	public int promotionType;
	public String itemCode;
	public String itemDescription;
	public String itemArabicDescription;
	public int isStructural;
	/**
	 * The quantity is held as text, unlike the numeric discount fields, so it must be parsed
	 * before any arithmetic.
	 */
	public String quantity;
	public String trxCode;
	public int trxDetailsLineNo;
	public double discountAmount;
	public float discountPercentage;
	public String factSheetCode;
	public String orgCode;
	public int promotionID;
	public String itemType;
	public int trxStatus;
	public int status;
	public String Attribute1;
	public String Attribute2;
	public String Attribute3;
	public String Attribute4;
	public String Attribute5;
	public String createdOn;
	public String modifiedDate;
	public String modifiedTime;
	public String pushedOn;
	public String uom;

}
