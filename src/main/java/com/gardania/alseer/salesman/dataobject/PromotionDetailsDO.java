/*
 * Links a promotion detail id to a promotion and a code. All three strings start null.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionDetailsDO extends BaseComparableDO {
	public String PromotionDetailId;
	public String PromotionId;
	public String Code;
}
