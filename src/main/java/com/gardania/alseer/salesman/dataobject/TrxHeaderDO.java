/*
 * Holds one transaction header: totals, customer and route fields, signatures and print flags. Its
 * lines are kept in several separate lists (all, free, normal, replacement, priced and printed,
 * plus a Vector), and nothing here keeps those lists in step. Static getters publish the integer
 * codes for transaction types, sub types, order statuses, return statuses, upload states,
 * collection types and payment types. These groups reuse the same small numbers, so a value means
 * something only together with its column. Defaults of 0 line up with some codes, so paymentType
 * starts as credit and trxStatus as saved. clone makes a shallow copy that shares all lists and
 * maps.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * An order, return, liquidation or audit document (tblTrxHeader) with its lines.
 */
public class TrxHeaderDO extends BaseObject implements Cloneable
{
	private static final long serialVersionUID = 1L;

	public String address = "";
	public double AmntPaid = 0;
	public String approveByCode = "";
	public String approvedDate = "";
	public String appTrxId = "";
	/**
	 * The seven line lists and vecDetails each start empty and are separate objects, so adding a
	 * line to one does not add it to any other.
	 */
	public ArrayList<TrxDetailsDO> arrFOCTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
	public ArrayList<TrxDetailsDO> arrNormalTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
	public ArrayList<OfferDO> arrOfferItems = new ArrayList<OfferDO>();
	public ArrayList<TrxDetailsDO> arrReplacementTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
	public ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>();
	public ArrayList<TrxDetailsDO> arrTrxDetailsDOsPrice = new ArrayList<TrxDetailsDO>();
	public ArrayList<TrxDetailsDO> arrTrxDetailsDOsPrint = new ArrayList<TrxDetailsDO>();
	public String Attribute1 = "";
	public String Attribute10 = "";
	public String Attribute16 = "";
	public String Attribute17 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String Attribute6 = "";
	public String Attribute7 = "";
	public String Attribute8 = "";
	public String Attribute9 = "";
	public String Attribute9Ref = "";
	public String branch = "";
	public String branchPlantCode = "";
	public String channelCode = "";
	public String clientBranchCode = "";
	public String clientCode = "";
	public String clientSignature = "";
	/**
	 * Defaults to 0, which is none of the collection types 1 to 3, so an unset header matches no
	 * collection type.
	 */
	public int collectionType = 0;
	public String companyName = "";
	public String createdOn = "";
	public double CreditAmount = 0;
	public String CreditNumber = "";
	public String currencyCode = "";
	public String customerName = "";
	public String cutomertype = "";
	public String deliveryDate = "";
	public String focReason = "";
	public String freeNote = "";
	public double goodrtns = 0;
	/**
	 * Keyed by the promotion object itself, so lookups rely on SlabBasedDiscountDO's equals and
	 * hashCode. The Object[] values have no fixed shape set here.
	 */
	public HashMap<SlabBasedDiscountDO, Object[]> hashAppliedInstantPromotion = new HashMap<SlabBasedDiscountDO, Object[]>();
	/**
	 * Iterates in insertion order. Putting an existing key again updates its value but keeps its
	 * first position.
	 */
	public LinkedHashMap<String, Double> hashFact = new LinkedHashMap<String, Double>();
	public int InvoiceLevelDiscountApplicable = 0;
	public String invoiceNumber = "";
	public double invoiceTAXAmount = 0;
	/**
	 * ISFOC is an int flag and isFOCExists a boolean. They are separate fields, and setting one
	 * does not change the other.
	 */
	public int ISFOC = 0;
	public boolean isFOCExists = false;
	public boolean isFromStoreCheck = false;
	public boolean isOnline = false;
	public boolean isPaymentDone = false;
	public boolean isReplacementExists = false;
	public boolean isReplacementPrinted = false;
	public boolean isReplacementToPrint = false;
	public boolean isToPrintFOC = false;
	public boolean isVanSales = false;
	public int isZcash = 0;
	public String itemType = "";
	public String journeyCode = "";
	public String lPOCode = "";
	public String movmentCode = "";
	public String movmentSap = "";
	public String movmentStatus = "";
	public String OrderValue = "";
	public String orgCode = "";
	/**
	 * Defaults to 0, the credit code, so a header counts as credit until the cash code 1 is set.
	 */
	public int paymentType = 0;
	public String phoneNumber = "";
	public String preTrxCode = "";
	public int printingTimes = 0;
	public String pushMessage = "";
	public String referenceCode = "";
	public double replacementAmount = 0;
	public double replacementTaxAmount = 0;
	public String RouteCode = "";
	public double routeLimitRemaining = 0;
	public String salesmanName = "";
	public String salesmanSignature = "";
	public String siteName = "";
	/**
	 * Upload state defaults to 0, the pending code, so a new header reads as not yet pushed.
	 */
	public int status = 0;
	public String subChannelCode = "";
	public String taxCode = "";
	public double totalAmount = 0;
	/**
	 * Each Ref total is a separate double kept beside its main total. Nothing here updates one
	 * when the other changes.
	 */
	public double totalAmountRef = 0;
	public double totalDiscountAmount = 0;
	public double totalDiscountAmountRef = 0;
	public double totalDistributorDiscountAmount = 0;
	public double totalExciseDutyAmount = 0;
	public double totalExciseDutyAmountRef = 0;
	public double totalGrandAmount = 0;
	public double totalNoOfCSSKU = 0;
	public double totalNoOfPCSKU = 0;
	public double totalNoOfRetCSSKU = 0;
	public double totalNoOfRetPCSKU = 0;
	public double totalNoOfSKU = 0;
	public double totalOrderQuantity = 0;
	public double totalOtherDiscountAmount = 0;
	public double totalOtherDiscountAmountRef = 0;
	public double totalPromoDiscountAmount = 0;
	public double totalTAXAmount = 0;
	public double totalTAXAmountPrint = 0;
	public double totalTAXAmountRef = 0;
	public String tripDate = "";
	public String trxCode = "";
	public String trxDate = "";
	public String trxReasonCode = "";
	/**
	 * trxStatus starts at 0, the saved status. trxType and trxSubType also start at 0, which
	 * matches no type or sub type defined below.
	 */
	public int trxStatus = 0;
	public int trxSubType = 0;
	public int trxType = 0;
	public String unloadPushStatus = "";
	public String userCode = "";
	public String userCreditAccountCode = "";
	/**
	 * A Vector, unlike the ArrayList fields above, so its methods are synchronized. It is still a
	 * separate list from arrTrxDetailsDOs.
	 */
	public Vector<TrxDetailsDO> vecDetails = new Vector<TrxDetailsDO>();
	public String visitCode = "";

	/** Transaction types (TrxType column); the SQL beside reads 1 sales, 3 advance, 4 return, 5 presales. */
	private static final int TRXTYPE_SALES_ORDER = 1;
	/**
	 * Type numbers skip 2, so no getter yields it. Codes 1 to 17 are types, and 18 to 20 below
	 * reuse the same int range as summary tab keys.
	 */
	private static final int TRXTYPE_ADVANCE_ORDER = 3;
	private static final int TRXTYPE_RETURN_ORDER = 4;
	private static final int TRXTYPE_PRESALES_ORDER = 5;
	private static final int TRXTYPE_LIQUIDITY_ORDER = 6;
	private static final int TRXTYPE_SAVED_ORDER = 7;
	private static final int TRXTYPE_MISSED_ORDER = 8;
	private static final int TRXTYPE_CANCELLED_ORDER = 9;
	private static final int TRX_TYPE_SAMPLING_ORDER = 10;
	private static final int TRX_TYPE_QUOTATION_ORDER = 11;
	/** Auditor orders 12 to 16 can not be voided (OrderSummaryDetail). */
	private static final int TRXTYPE_AUDIT_ORDER = 12;
	private static final int TRXTYPE_EXCESS_AUDIT_ORDER = 13;
	private static final int TRXTYPE_RETURN_AUDIT_ORDER = 14;
	private static final int TRXTYPE_EXCESS_RETURN_AUDIT_ORDER = 15;
	private static final int TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER = 16;
	private static final int TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER = 17;
	/** Order summary tab keys beside the types. */
	private static final int TRX_TYPE_EARLY_PAYMENT = 18;
	private static final int TRX_TYPE_CREDIT_LIMIT_EXCEED = 19;
	private static final int TRX_TYPE_ERP_PUSHED = 20;

	/** Sub types (TrxSubType); 6 is printed as damage products. Tele orders key a summary tab too, so theirs is apart from the types. */
	private static final int TRX_SUBTYPE_SALES_ORDER = 1;
	private static final int TRX_SUBTYPE_SAVED_ORDER = 2;
	/**
	 * Sub types 3 and 4 mark a positive and a negative variance. No sub type 5 is defined.
	 */
	private static final int TRX_SUB_TYPE_VARIANCE_POSITIVE = 3;
	private static final int TRX_SUB_TYPE_VARIANCE_NEGITIVE = 4;
	private static final int TRX_SUBTYPE_DAMAGE_ORDER = 6;
	private static final int TRX_SUBTYPE_TELE_ORDER = 21;

	/** Order statuses (TrxStatus); the SQL beside counts 200, 100, 101 and 107 as sold. */
	private static final int TRX_STATUS_SAVED = 0;
	/**
	 * 1004 sits far above the other statuses, so a range test such as trxStatus >= 200 would also
	 * count a modified saved order as delivered.
	 */
	private static final int TRX_STATUS_SAVED_MODIFIED = 1004;
	private static final int TRX_STATUS_SALES_ORDER_DELIVERED = 200;
	private static final int TRX_STATUS_ADVANCE_ORDER_DELIVERED = 100;
	private static final int TRX_STATUS_SALES_ORDER_ERP_PUSHED = 101;
	private static final int TRX_STATUS_CREDIT_LIMIT_EXCEED = 107;
	private static final int TRX_STATUS_SALES_ORDER_RESERVED = 202;
	/**
	 * Void is 300 and reserved is 202, so neither falls among the sold statuses listed above.
	 */
	private static final int TRX_STATUS_VOID_ORDER = 300;

	/** Return and liquidation statuses; pending 1 and approved 2 as StoreCheckDA reads them. */
	private static final int TRXTYPE_RETURN_ORDER_STATUS_PENDING = 1;
	/**
	 * Return statuses run 1 to 7 and share numbers with types and sub types. For example, 4 is
	 * rejected here, the return type, and the negative variance sub type, so read these values
	 * only from the return status column.
	 */
	private static final int TRXTYPE_RETURN_ORDER_STATUS_APPROVED = 2;
	private static final int TRXTYPE_RETURN_ORDER_STATUS_COLLECTED = 3;
	private static final int TRXTYPE_RETURN_ORDER_STATUS_REJECTED = 4;
	private static final int TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE = 5;
	private static final int TRXTYPE_RETURN_ORDER_STATUS_PROCESSED = 6;
	private static final int TRXTYPE_RETURN_ORDER_STATUS_DELIVERED = 7;
	/** The return status screen's Approved tab: the approval the back office sends (2). */
	private static final int TRXTYPE_RETURN_ORDER_STATUS_APPROVED_NEW = 2;
	/**
	 * The status screen's pending code is 9, outside 1 to 7, while its approved code keeps 2, the
	 * same value as the plain approved status.
	 */
	private static final int TRXTYPE_RETURN_ORDER_STATUS_PENDING_NEW = 9;

	/** Upload state (Status column): 0 pending, 100 pushed, -100 error, as the screens set them. */
	private static final int TRX_DATA_PENDING_STATUS = 0;
	/**
	 * Pushed is 100, the same number as the advance order delivered status. Error is the negative
	 * -100.
	 */
	private static final int TRX_DATA_PUSHED_STATUS = 100;
	private static final int TRX_DATA_ERROR_STATUS = -100;
	/**
	 * Image not uploaded is 0, equal to the pending upload state.
	 */
	private static final int TRX_IMAGE_NOT_UPLOADED_STATUS = 0;

	/** Collection types (CollectionType); the SQL beside leaves out credit notes as 3. */
	private static final int TRX_COLLECTION_TYPE_SELF = 1;
	private static final int TRX_COLLECTION_TYPE_WAREHOUSE = 2;
	private static final int TRX_COLLECTION_TYPE_CREDIT_NOTE = 3;

	/** Payment types as the order screens set them: 1 cash, 0 credit. */
	private static final int TRX_PAYMENT_TYPE_CREDIT = 0;
	private static final int TRX_PAYMENT_TYPE_CASH = 1;

	/**
	 * Each getter returns its private constant, and the groups follow the order of the constants
	 * above.
	 */
	public static int get_TRXTYPE_SALES_ORDER() { return TRXTYPE_SALES_ORDER; }
	public static int get_TRXTYPE_ADVANCE_ORDER() { return TRXTYPE_ADVANCE_ORDER; }
	public static int get_TRXTYPE_RETURN_ORDER() { return TRXTYPE_RETURN_ORDER; }
	public static int get_TRXTYPE_PRESALES_ORDER() { return TRXTYPE_PRESALES_ORDER; }
	public static int get_TRXTYPE_LIQUIDITY_ORDER() { return TRXTYPE_LIQUIDITY_ORDER; }
	public static int get_TRXTYPE_SAVED_ORDER() { return TRXTYPE_SAVED_ORDER; }
	public static int get_TRXTYPE_MISSED_ORDER() { return TRXTYPE_MISSED_ORDER; }
	public static int get_TRXTYPE_CANCELLED_ORDER() { return TRXTYPE_CANCELLED_ORDER; }
	public static int get_TRX_TYPE_SAMPLING_ORDER() { return TRX_TYPE_SAMPLING_ORDER; }
	public static int get_TRX_TYPE_QUOTATION_ORDER() { return TRX_TYPE_QUOTATION_ORDER; }
	public static int get_TRXTYPE_AUDIT_ORDER() { return TRXTYPE_AUDIT_ORDER; }
	public static int get_TRXTYPE_EXCESS_AUDIT_ORDER() { return TRXTYPE_EXCESS_AUDIT_ORDER; }
	public static int get_TRXTYPE_RETURN_AUDIT_ORDER() { return TRXTYPE_RETURN_AUDIT_ORDER; }
	/**
	 * A second name for the same code: it returns TRXTYPE_RETURN_AUDIT_ORDER, 14, exactly like the
	 * getter above.
	 */
	public static int get_TRX_TYPE_RETURN_AUDIT_ORDER() { return TRXTYPE_RETURN_AUDIT_ORDER; }
	public static int get_TRXTYPE_EXCESS_RETURN_AUDIT_ORDER() { return TRXTYPE_EXCESS_RETURN_AUDIT_ORDER; }
	public static int get_TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER() { return TRX_TYPE_DAMAGE_RETURN_AUDIT_ORDER; }
	public static int get_TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER() { return TRX_TYPE_EXCESS_DAMAGE_RETURN_AUDIT_ORDER; }
	public static int get_TRX_TYPE_EARLY_PAYMENT() { return TRX_TYPE_EARLY_PAYMENT; }
	public static int get_TRX_TYPE_CREDIT_LIMIT_EXCEED() { return TRX_TYPE_CREDIT_LIMIT_EXCEED; }
	public static int get_TRX_TYPE_ERP_PUSHED() { return TRX_TYPE_ERP_PUSHED; }

	public static int get_TRX_SUBTYPE_SALES_ORDER() { return TRX_SUBTYPE_SALES_ORDER; }
	public static int get_TRX_SUBTYPE_SAVED_ORDER() { return TRX_SUBTYPE_SAVED_ORDER; }
	public static int get_TRX_SUB_TYPE_VARIANCE_POSITIVE() { return TRX_SUB_TYPE_VARIANCE_POSITIVE; }
	public static int get_TRX_SUB_TYPE_VARIANCE_NEGITIVE() { return TRX_SUB_TYPE_VARIANCE_NEGITIVE; }
	public static int get_TRX_SUBTYPE_DAMAGE_ORDER() { return TRX_SUBTYPE_DAMAGE_ORDER; }
	public static int get_TRX_SUBTYPE_TELE_ORDER() { return TRX_SUBTYPE_TELE_ORDER; }

	public static int get_TRX_STATUS_SAVED() { return TRX_STATUS_SAVED; }
	public static int get_TRX_STATUS_SAVED_MODIFIED() { return TRX_STATUS_SAVED_MODIFIED; }
	public static int get_TRX_STATUS_SALES_ORDER_DELIVERED() { return TRX_STATUS_SALES_ORDER_DELIVERED; }
	public static int get_TRX_STATUS_ADVANCE_ORDER_DELIVERED() { return TRX_STATUS_ADVANCE_ORDER_DELIVERED; }
	public static int get_TRX_STATUS_SALES_ORDER_ERP_PUSHED() { return TRX_STATUS_SALES_ORDER_ERP_PUSHED; }
	public static int get_TRX_STATUS_CREDIT_LIMIT_EXCEED() { return TRX_STATUS_CREDIT_LIMIT_EXCEED; }
	public static int get_TRX_STATUS_SALES_ORDER_RESERVED() { return TRX_STATUS_SALES_ORDER_RESERVED; }
	public static int get_TRX_STATUS_VOID_ORDER() { return TRX_STATUS_VOID_ORDER; }

	public static int get_TRXTYPE_RETURN_ORDER_STATUS_PENDING() { return TRXTYPE_RETURN_ORDER_STATUS_PENDING; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED() { return TRXTYPE_RETURN_ORDER_STATUS_APPROVED; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED() { return TRXTYPE_RETURN_ORDER_STATUS_COLLECTED; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED() { return TRXTYPE_RETURN_ORDER_STATUS_REJECTED; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE() { return TRXTYPE_RETURN_ORDER_STATUS_CREDIT_NOTE; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED() { return TRXTYPE_RETURN_ORDER_STATUS_PROCESSED; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_DELIVERED() { return TRXTYPE_RETURN_ORDER_STATUS_DELIVERED; }
	/**
	 * Returns 2, so a status of 2 matches both this getter and
	 * get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED.
	 */
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_APPROVEDNew() { return TRXTYPE_RETURN_ORDER_STATUS_APPROVED_NEW; }
	public static int get_TRXTYPE_RETURN_ORDER_STATUS_PENDINGNEW() { return TRXTYPE_RETURN_ORDER_STATUS_PENDING_NEW; }

	public static int get_TRX_DATA_PENDING_STATUS() { return TRX_DATA_PENDING_STATUS; }
	public static int get_TRX_DATA_PUSHED_STATUS() { return TRX_DATA_PUSHED_STATUS; }
	public static int get_TRX_DATA_ERROR_STATUS() { return TRX_DATA_ERROR_STATUS; }
	/** Header pushed, for the images still to be sent after it. */
	public static int get_TRX_Upload_STATUS() { return TRX_DATA_PUSHED_STATUS; }
	/**
	 * Returns 0, the image not uploaded state, which is the same number as
	 * get_TRX_DATA_PENDING_STATUS.
	 */
	public static int get_TRX_Image_Upload_STATUS() { return TRX_IMAGE_NOT_UPLOADED_STATUS; }

	public static int get_TRX_COLLECTION_TYPE_SELF() { return TRX_COLLECTION_TYPE_SELF; }
	public static int get_TRX_COLLECTION_TYPE_WAREHOUSE() { return TRX_COLLECTION_TYPE_WAREHOUSE; }
	/**
	 * The doubled TRX is part of the name. It returns the credit note code 3.
	 */
	public static int get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE() { return TRX_COLLECTION_TYPE_CREDIT_NOTE; }

	public static int get_TRX_PAYMENT_TYPE_CASH() { return TRX_PAYMENT_TYPE_CASH; }
	public static int get_TRX_PAYMENT_TYPE_CREDIT() { return TRX_PAYMENT_TYPE_CREDIT; }

	/** A field by field copy; lists and maps stay shared with the original. */
	@Override
	public Object clone()
	{
		try
		{
			// Object.clone copies each field as it stands. Totals and flags are independent
			// afterwards, but every line list, the promotion map and hashFact are shared, so
			// clearing arrTrxDetailsDOs on the copy clears the original's too.
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Returns null instead of throwing when the copy is refused, so callers need a null
			// check.
			return null;
		}
	}
}
