/*
 * Three groups of promotion type codes are kept as private int constants and exposed through
 * static getters.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * The codes of promotion types.
 */
public class PromotionTypesDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	/** Order basis, offer kind and family of a promotion, as the promotion master stores them. */
	private static final int ORDER_TYPE_QUANTITY = 1;
	/**
	 * Each group numbers from 1 to 3, so the same int means different things by group. For
	 * example, 2 is ORDER_TYPE_AMOUNT, DISCOUNT_TYPE_PERCENTAGE or TYPE_INVOICE_PROMOTIONS, so a
	 * code must be read together with the field it came from.
	 */
	private static final int ORDER_TYPE_AMOUNT = 2;
	private static final int ORDER_TYPE_SLAB_QUANTITY = 3;
	private static final int DISCOUNT_TYPE_QUANTITY = 1;
	private static final int DISCOUNT_TYPE_PERCENTAGE = 2;
	private static final int DISCOUNT_TYPE_AMOUNT = 3;
	private static final int TYPE_INSTANT_PROMOTIONS = 1;
	private static final int TYPE_INVOICE_PROMOTIONS = 2;
	private static final int TYPE_BUNDLE_PROMOTIONS = 3;

	/**
	 * Each getter returns its constant unchanged; for example, get_DISCOUNT_TYPE_AMOUNT returns 3.
	 */
	public static int get_ORDER_TYPE_QUANTITY() { return ORDER_TYPE_QUANTITY; }
	public static int get_ORDER_TYPE_AMOUNT() { return ORDER_TYPE_AMOUNT; }
	public static int get_ORDER_TYPE_SLAB_QUANTITY() { return ORDER_TYPE_SLAB_QUANTITY; }
	public static int get_DISCOUNT_TYPE_QUANTITY() { return DISCOUNT_TYPE_QUANTITY; }
	public static int get_DISCOUNT_TYPE_PERCENTAGE() { return DISCOUNT_TYPE_PERCENTAGE; }
	public static int get_DISCOUNT_TYPE_AMOUNT() { return DISCOUNT_TYPE_AMOUNT; }
	public static int get_TYPE_INSTANT_PROMOTIONS() { return TYPE_INSTANT_PROMOTIONS; }
	public static int get_TYPE_INVOICE_PROMOTIONS() { return TYPE_INVOICE_PROMOTIONS; }
	public static int get_TYPE_BUNDLE_PROMOTIONS() { return TYPE_BUNDLE_PROMOTIONS; }
}
