package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * <b>Table Name</b><br>
 * 
 * <tt>Promotions</tt>
 * 
 * <b>PromotionsDO is the Data Object for the PromotionsTable in database.</b>
 * <br>
 * <tt>This class is used to represent the details of the promotion in a mobile
 * device table..</tt>
 */

public class PromotionsDO extends BaseComparableDO {
	
	/** Unique identifier of Promotion. */
	public String PromotionId = "";

	/**
	 * Text, like PromotionId. The int promotionId below is a separate field, and nothing here
	 * keeps the two in step.
	 */
	public String PromotionTypeId = "";

	/** Description of a Promotion. */
	public String Description = "";

	/** Start date of Promotion. */
	public String StartDate = "";

	/** End date of Promotion. */
	public String EndDate = "";

	/**
	 * 0 - Not published RouteClassification table below, 1- published RouteCode
	 * table
	 */
	public String IsActive = "";
	/**
	 * Checks whether there is any promotion depend upon show visibilty page
	 * check list
	 */
	public String VisibilityCheckRequired = "";
	public String MinInvoice = "";
	/** Minimum Quantity specified in this field, if any */
	public String MinQuantity = "";
	/** Minimum Discount specified in this field, if any */
	public String Discount = "";
	/** Date on which this promotion was modified */
	public String ModifiedDate = "";
	/** Time on which this promotion was modified */
	public String ModifiedTime = "";
	/** Fact sheet code */
	public String FactsheetCode = "";
	/** Discount Category */
	public String DiscountCategory = "";
	/**
	 * N,-- not Overwrite. O,--Overwrite and Consolidated Overwrite
	 */
	public String CanOverwrite = "";
	/**
	 * 0-Any Promotion 1-All Promotion
	 */
	public String IsAnyAll = "";

	public String OfferQuantity = "";

	/**
	 * All four totals start at 0 for each new instance.
	 */
	public double totalOrderAmount = 0;
	public double totalReplacementAmount = 0;
	public double totalOrderAmountTemp = 0;
	public double totalOrderQuantity = 0;

	public int MaxDeal;
	
	public int OfferType;

	public String OfferTypeString = "";

	public int promotionId;

	/**
	 * It is used to check whether promotion is already applied or not.
	 */
	public boolean isApplied = false;

	/**
	 * A boolean beside the text IsAnyAll, which is documented as "0" for any and "1" for all.
	 * Nothing here keeps them in step.
	 */
	public boolean IsAnyOrAll;

	//new quantity based promotion fields
	public int maxOfferQuantity;

	public String DiscountType = "";

	/**
	 * Null by default.
	 */
	public PromotionSlabDO applPromotionSlabDO;
	
	/**
	 * An int defaulting to 0, separate from the text DiscountType above.
	 */
	public int DiscountTypes = 0;
	
	/**
	 * vecTmpItems and hmTempItems start null, unlike arrFOCItems, which starts as an empty list.
	 */
	public Vector<TrxDetailsDO> vecTmpItems;
	
	public HashMap<String, Vector<TrxDetailsDO>> hmTempItems;
	
	public String PromotionUOM="";
	
	public int TotalQTY=0;
	
	public int IsPromotionByQtySlab = 0;
	
	public boolean isPromoRemoved = true; //removed from apply foc discount button
	
	public boolean isForFirstTime = true;//to avoid calling in apply discount on FOC items
	
	public ArrayList<TrxDetailsDO> arrFOCItems = new ArrayList<TrxDetailsDO>();
	
	/**
	 * A boolean, separate from the int IsPromotionByQtySlab above.
	 */
	public boolean IsPromotionByQty;

}
