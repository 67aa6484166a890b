/*
 * Data holder for one price-list row. Most fields are strings that start empty. The numeric and
 * boolean fields declared after the constants have no initializers, so they start at zero or
 * false. The shared string constants cover calculation types, a distribution price code and two
 * item types. The two static getters only return the item-type constants.
 */
package com.gardania.alseer.salesman.dataobject;

public class PriceListAssignmentDO {

	public String itemCode = "";
	public String itemDescription = "";
	public String itemNumber = "";
	public String customerPricingClass = "";
	public String priceCases = "";
	public String endDate = "";
	public String startDate = "";
	public String dicount = "";
	public String IsExpired = "";
	public String emptyCasePrice = "";
	public double itemPrice = 0;
	public String TaxGroupCode = "";
	/**
	 * Unlike the other string fields, this one starts as "0", which parses as zero where an empty
	 * string would fail to parse.
	 */
	public String TaxPercentage = "0";
	public String UOM = "";
	public String ModifiedTime = "";
	public String ModifiedDate = "";
	public String ConditionType = "";
	public String ConditionValue = "";
	public String CustomerCode = "";
	public String UserCode = "";
	public String CalcType = "";
	public String SalesOrgCode = "";
	public String Site = "";
	public String PriceValue = "";
	public static final String DISTRIBUTION_PRICE_CODE        = "DS001";

	public static final String CALCULATION_TYPE_A             = "A";
    public static final String CALCULATION_TYPE_B             = "B";
    public static final String CALCULATION_TYPE_C             = "C";
    public static final String CALCULATION_TYPE_D             = "D";
    /**
     * The promotion calculation type carries on the lettered series A to D with "E".
     */
    public static final String CALCULATION_TYPE_PROMOTION     = "E";
    
    /**
     * Returns ITEM_TYPE_LIQUIDATION even though the constant is declared further down, because
     * static final compile-time constants can be used anywhere in the class.
     */
    public static String getItemTypeLiquidation() {
		return ITEM_TYPE_LIQUIDATION;
	}

	public static String getItemTypeRegular() {
		return ITEM_TYPE_REGULAR;
	}



	public static final String ITEM_TYPE_LIQUIDATION          = "Liquidation";
    public static final String ITEM_TYPE_REGULAR              = "Regular";

    public double promoDiscount;
    public double priceUsedLevel1;
    public double priceDiscount;
    public boolean IsZCash;
    public boolean IsVanSales;
}
