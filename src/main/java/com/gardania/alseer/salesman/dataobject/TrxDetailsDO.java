/*
 * Holds one transaction line: item identity, quantities at each unit level, the prices used at
 * each level, discounts, taxes and promotion flags, plus lists of applicable promotions, units and
 * damage images. Static getters publish the line item type codes and unit codes that classify a
 * line and its quantities. clone gives a shallow copy, so a line's scalar fields can be changed
 * without touching the original while its lists and maps stay shared. The two grid views are
 * transient, so serialization drops them and a deserialized line has them null.
 */
package com.gardania.alseer.salesman.dataobject;

import com.gardania.alseer.salesman.common.CustomEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * One line of a transaction (tblTrxDetail): item, quantities per unit level, prices, discounts and
 * taxes.
 */
public class TrxDetailsDO extends BaseObject implements Cloneable
{
	private static final long serialVersionUID = 1L;

	public int affectedStock = 0;
	public String agencyName = "";
	public int approvedBU = 0;
	/**
	 * Collections start empty. Because clone copies references, adding to this list through a
	 * clone also changes the original's list.
	 */
	public ArrayList<SlabBasedDiscountDO> arrApplicableInstantPromos = new ArrayList<SlabBasedDiscountDO>();
	public Vector<String> arrUoms = new Vector<String>();
	public String Attribute13 = "";
	public String Attribute6 = "";
	public String Attribute7 = "";
	public String Attribute8 = "";
	public double basePrice = 0;
	public int basketPromotion = 0;
	public String basketPromotionId = "";
	public String batchCode = "";
	public String brandId = "";
	public String brandImage = "";
	public String brandName = "";
	public double calculatedamnt = 0;
	public double calculatedDiscountAmount = 0;
	public double calculatedDiscountPercentage = 0;
	public int cancelledQuantity = 0;
	public String caseBarCode = "";
	public String categoryId = "";
	public String classification = "";
	public int collectedBU = 0;
	public int cpsBalanceQty = 0;
	public double cpsDiscount = 0;
	public int cpsOrderQty = 0;
	public int CPSPromoionDetailsId = 0;
	public int CPSPromotionHeaderId = 0;
	public int CPSPromotionQty = 0;
	public String createdOn = "";
	public double CSPrice = 0;
	public String custArtCode = "";
	public String customerCode = "";
	public String DiscountCategory = "";
	public String distributionCode = "";
	public double DistributorDiscount = 0;
	public double EAPrice = 0;
	public String EAUOM = "";
	public double exciseDutyAmount = 0;
	public double exciseDutyValue = 0;
	public String expiryDate = "";
	public int finalBU = 0;
	public String fromDate = "";
	/**
	 * Keyed by unit code. A second put with the same code replaces the earlier factor, so the map
	 * holds at most one entry per unit.
	 */
	public HashMap<String, UOMConversionFactorDO> hashArrUoms = new HashMap<String, UOMConversionFactorDO>();
	public int inProcessQuantity = 0;
	public boolean isBasketPromotion = false;
	public boolean isHistoryItem = false;
	public boolean isInvoicePromotion = false;
	public boolean isPromoType = false;
	public boolean isReturnFOCPromotion = false;
	public boolean isTprApplied = false;
	public boolean isWastageVisible = false;
	public String itemAltDescription = "";
	public String itemCode = "";
	public String itemDescription = "";
	public String itemDescriptionAR = "";
	public String itemGroup = "";
	public String itemGroupLevel5 = "";
	public String itemMode = "";
	public String itemNumber = "";
	public String itemType = "";
	public String lastsoldDate = "";
	public int lineNo = 0;
	public int maxOrderQty = 0;
	public int minOrderQty = 0;
	public String minUOM = "";
	public int missedBU = 0;
	public String modifiedDate = "";
	public String modifiedTime = "";
	public String orderItemCodes = "";
	public String orgCode = "";
	public String packging = "";
	public String parentCode = "";
	public double priceUsedLevel1 = 0;
	public double priceUsedLevel1changevalue = 0;
	public String priceUsedLevel1MRP = "";
	public double priceUsedLevel1Rep = 0;
	public double priceUsedLevel1Temp = 0;
	public double priceUsedLevel2 = 0;
	public double priceUsedLevel2Rep = 0;
	public double priceUsedLevel3 = 0;
	public double priceUsedLevel3Rep = 0;
	public int productStatus = 0;
	public int promoID = 0;
	public String promoType = "";
	public String PromoTypeCode = "";
	public String pushedOn = "";
	public int quantityBU = 0;
	/**
	 * Levels 1 and 2 are float while level 3 is int. A fractional case count such as 1.5 fits
	 * level 1, but piece counts are whole numbers.
	 */
	public float quantityLevel1 = 0;
	public int quantityLevel1Ref = 0;
	public float quantityLevel2 = 0;
	/**
	 * The Temp, Temp1 and TempNew ints sit beside the main quantities and start at 0. Nothing here
	 * ties them to quantityLevel2 or quantityLevel3, so setting one leaves the others unchanged.
	 */
	public int quantityLevel2Temp = 0;
	public int quantityLevel2Temp1 = 0;
	public int quantityLevel3 = 0;
	public int quantityLevel3Temp = 0;
	public int quantityLevel3Temp1 = 0;
	public int quantityLevel3TempNew = 0;
	public String reason = "";
	public int relatedLineID = 0;
	public String remarks = "";
	public double reqPrice = 0;
	public int requestedBU = 0;
	public float requestedSalesBU = 0;
	public String roQty = "";
	public int sampleItemMaxQty = 0;
	public int sampleItemMissedQty = 0;
	public int sequence = 0;
	public String shelfQty = "";
	public int shippedQuantity = 0;
	public double specialPrice = 0;
	public int status = 0;
	public int suggestedBU = 0;
	public double taxAmount = 0;
	public float taxPercentage = 0;
	public String taxType = "";
	public String toDate = "";
	/**
	 * These totals are float, whereas calculatedDiscountAmount and taxAmount are double. Mixing
	 * them rounds to float precision: 0.1, for example, is stored as about 0.100000001.
	 */
	public float totalDiscountAmount = 0;
	public float totalDiscountPercentage = 0;
	public int totalQty = 0;
	public String totalQtyRounded = "";
	public String trxCode = "";
	public String trxDetailsNote = "";
	public String trxReasonCode = "";
	public int trxStatus = 0;
	public String unitBarCode = "";
	public float unitDiscountAmount = 0;
	public String UOM = "";
	public int uomLevelUsed = 0;
	public float upcforPrinting = 0;
	public double userDiscountAmount = 0;
	public float userDiscountPercentage = 0;
	public Vector<DamageImageDO> vecDamageImages = new Vector<DamageImageDO>();
	public int wastageQty = 0;
	public String wastageQtyRounded = "";

	/** Views of the order grid bound to this line while it is shown; not kept with the line. */
	public transient CustomEditText etCase, etPC;

	/** Line item types (ItemType column): the SQL beside reads O ordered, R replaced, D damaged, G good returns, F free. */
	private static final String TRX_ORDER_ITEM = "O";
	/**
	 * Each code is a distinct string. SF is its own two-letter code, so a check for F does not
	 * match a sample free line.
	 */
	private static final String TRX_FOC_ITEM = "F";
	private static final String TRX_ITEM_REPLACE = "R";
	private static final String TRX_ITEM_NON_SELLABLE = "D";
	private static final String TRX_ITEM_SELLABLE = "G";
	private static final String TRX_ITEM_NON_SELLABLE_EXPIRY = "E";
	private static final String TRX_ITEM_LIQUIDIFICATION = "L";
	private static final String TRX_ITEM_SAMPLE_FOC = "SF";
	private static final String TRX_ITEM_SAMPLING = "S";
	private static final String TRX_ITEM_QUOTATION = "Q";
	/** Item category of a free line in the ERP's price simulation answer. */
	private static final String TRX_FOC_ITEM_SAP = "TANN";

	/** Units of measure: level 1 the case (also as box or bundle), level 3 the piece. */
	private static final String ITEM_UOM_LEVEL1 = "CS";
	/**
	 * Level 1 has three codes, CS, BS and BX, so a test for the case level has to accept all
	 * three. Level 2 has no code here.
	 */
	private static final String ITEM_UOM_LEVEL1_BS = "BS";
	private static final String ITEM_UOM_LEVEL1_BX = "BX";
	private static final String ITEM_UOM_LEVEL3 = "PC";

	/**
	 * Getters return the private codes unchanged so that other classes can use them.
	 */
	public static String get_TRX_ORDER_ITEM() { return TRX_ORDER_ITEM; }
	public static String get_TRX_FOC_ITEM() { return TRX_FOC_ITEM; }
	public static String get_TRX_ITEM_REPLACE() { return TRX_ITEM_REPLACE; }
	public static String get_TRX_ITEM_NON_SELLABLE() { return TRX_ITEM_NON_SELLABLE; }
	public static String get_TRX_ITEM_SELLABLE() { return TRX_ITEM_SELLABLE; }
	public static String get_TRX_ITEM_NON_SELLABLE_EXPIRY() { return TRX_ITEM_NON_SELLABLE_EXPIRY; }
	public static String get_TRX_ITEM_LIQUIDIFICATION() { return TRX_ITEM_LIQUIDIFICATION; }
	public static String get_TRX_ITEM_SAMPLE_FOC() { return TRX_ITEM_SAMPLE_FOC; }
	public static String get_TRX_ITEM_SAMPLING() { return TRX_ITEM_SAMPLING; }
	public static String get_TRX_ITEM_QUOTATION() { return TRX_ITEM_QUOTATION; }
	/**
	 * Unlike the one-letter line types, this is the ERP's item category. Compare it with values
	 * from that answer, not with the line type codes above.
	 */
	public static String get_TRX_FOC_ITEM_SAP() { return TRX_FOC_ITEM_SAP; }
	public static String getItemUomLevel1() { return ITEM_UOM_LEVEL1; }
	public static String getItemUomLevel1BS() { return ITEM_UOM_LEVEL1_BS; }
	public static String getItemUomLevel1BX() { return ITEM_UOM_LEVEL1_BX; }
	public static String getItemUomLevel3() { return ITEM_UOM_LEVEL3; }

	/** A field by field copy; lists and maps stay shared with the original. */
	@Override
	public Object clone()
	{
		// Object.clone copies every field as it stands. Numbers and immutable strings are
		// independent after the copy, but arrUoms, hashArrUoms, vecDamageImages and
		// arrApplicableInstantPromos are the same objects as the source's.
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// If the copy is refused, null is returned instead of an exception, so a caller must
			// check the result before using it.
			return null;
		}
	}
}
