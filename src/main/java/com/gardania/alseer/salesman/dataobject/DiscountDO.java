/*
 * Holds a computed discount for an item: level, per-case value, discount and its amount,
 * empty-case and actual prices, and tax group with percentage.
 */
package com.gardania.alseer.salesman.dataobject;

public class DiscountDO {

	public String level;
	public String perCaseValue;
	public float discount;
	public float fPricePerCase = 0;
	public float fDiscount = 0;
	public float fDiscountAmt = 0;
	public float fEmptyCasePrice = 0;
	public float fActualItemPrice = 0;
	public String TaxGroupCode = "";
	public float TaxPercentage = 0;
	public int discountType;
}
