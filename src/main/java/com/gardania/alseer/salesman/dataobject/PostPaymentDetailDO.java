/*
 * Holds one payment detail line linking a receipt to an invoice, with string amounts, coupon
 * number, type, a newly-added flag and detail UUID.
 */
package com.gardania.alseer.salesman.dataobject;

public class PostPaymentDetailDO extends BaseComparableDO {
	public String PaymentId = "";
	public String receiptID = "";
	public String receiptNumber = "";
	public String invoiceNumber = "";
	public String invoiceAmount = "";
	public String totalAmount = "";
	public String CouponNo = "";
	public String type = "";
	public String actualAmount = "";
	public boolean isNewelyAdded = false;
	public String detailUUID = "";
}
