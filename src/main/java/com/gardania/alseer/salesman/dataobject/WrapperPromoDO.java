/*
 * Links an order item code to an offer item code under a promotion id; multiplier, maxQuantity and
 * isActive have no initializer and start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class WrapperPromoDO extends BaseObject{
	public String id = "";
	public String promotionId = "";
	public String orderItemcode = "";
	public String offerItemcode = "";
	public int multiplier;
	public int maxQuantity;
	public int isActive;
}
