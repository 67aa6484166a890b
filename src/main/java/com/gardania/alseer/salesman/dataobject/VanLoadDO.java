/*
 * Holds the quantity, price and status values for one item line as public mutable fields with no
 * behaviour of its own, so every calculation on them happens in callers. Quantities appear in
 * several parallel forms: float level values, int CS and PC pairs, and Temp copies kept beside the
 * values they shadow. It also keeps an Android EditText and per-item flags, so an instance mixes
 * view state with data, and any object holding it keeps that view reachable.
 */
package com.gardania.alseer.salesman.dataobject;

import android.widget.EditText;

import java.util.ArrayList;

public class VanLoadDO extends BaseComparableDO {

	private static final long serialVersionUID = 1L;
	/**
	 * These fields have no initializer, so the ints and floats start at 0 and the two strings
	 * start as null, unlike the empty-string defaults used for most text fields in this class.
	 */
	public String DistributionCode;
	public String AffectedStock ;
	public int QuantityBU;
	public int WHQty;
	public float UOMQuantity;
	public float price;
	public int lineNo = 0;
	public int QuantityLevel2;
	public int QuantitySU;
	public int ShippedQuantity;
	public int NonSellableQty;
	public String CategoryId = "";
	
	/**
	 * From here quantities are floats, so fractional amounts can be stored, while whole counts use
	 * the separate int fields; nothing here keeps the two kinds in step.
	 */
	public float SellableQuantity = 0;
	public float GoodReturnQuantity = 0;
	public float BadReturnQuantity = 0;
	public float QuantityLevel3 = 0;
	public float QuantityLevel1 = 0;

	/**
	 * Original, Supervisor and Logistic levels are separate copies, so changing one set leaves the
	 * others untouched, and callers decide which set to read.
	 */
	public float OriginalQuantityLevel1 = 0;
	public float OriginalQuantityLevel2 = 0;
	public float OriginalQuantityLevel3 = 0;

	/**
	 * Each CS and PC pair holds one amount as two whole numbers instead of one float; converting
	 * between a pair and the matching level value is left to callers.
	 */
	public int OriginalQuantityLevelCS = 0;
	public int OriginalQuantityLevelPC = 0;

	public int LogisticQuantityLevelCS = 0;	
	public int LogisticQuantityLevelPC = 0;	

	public int QuantityLevel1CS = 0;
	public int QuantityLevel1PC = 0;


	public float SupervisorQuantityLevel1 = 0;
	public float SupervisorQuantityLevel2 = 0;
	public float SupervisorQuantityLevel3 = 0;

	public float LogisticQuantityLevel1 = 0;
	public float LogisticQuantityLevel2 = 0;
	public float LogisticQuantityLevel3 = 0;	


	public float varianceQty = 0;
	public float ReturnQuantity = 0;
	public int auditorQuantity = 0;

	public int auditorCSQuantity = 0;
	/**
	 * Temp fields start at zero and are independent of their base fields; nothing in this class
	 * copies between them, so any syncing of a Temp value with its base value is done by callers.
	 */
	public int auditorCSQuantityTemp = 0;

	public int auditorPCQuantity = 0;
	public int auditorPCQuantity_1 = 0;
	public int quantity = 0;
	public int auditorPCQuantityTemp = 0;
	public float SellableCase = 0;
	public float lostQty = 0;
	public float TotalQuantity = 0;
	public float TotalQuantityTemp = 0;
	public String ItemCode = "";
	public String Description = "";
	public String arabicDescription = "";
	public String date = "";
	public int UnitsPerCases = 0;
	public String BatchCode = "";
	public String ExpiryDate = "";
	public String Reason = "";
	public String ReturnType = "";
	public String Remarks = "";
	public String UOM = "";
	public String UOM_temp = "";
	public String SecondaryUOM = "";
	public int inventoryQty = 0;
	public int vanQtyNew = 0;
	public int salableQty = 0;
	public int sequence = 0;
	public int nonSalableQty = 0;
	public float eaPrice;
	public float csPrice;
	public String unitSellingPrice = "";
	public float invoiceAmount = 0;
	public float discountAmount = 0;
	public String customerPriceClass = "";
	public String itemType = "";
	public String returnType = "";
	public String movementDate = "";
	public String status = "";
	public String ParentCode = "";
	public String movementStatus = "";
	/**
	 * A live Android view held by the data object; it is null until a caller assigns it.
	 */
	public EditText etQty = null;
	/**
	 * These flags start false, so a new item is unchecked, not added, not an MSL item and not
	 * edited.
	 */
	public boolean ischecked = false;
	public boolean isAdded = false;
	public String barCode = "";
	public boolean itemChecked = false;
	public boolean isMSLItem = false;
	public boolean isEdited = false;
	public float CancelledQuantity = 0;
	public int TotalQuantityToUnload = 0;
	public String MovementReasonCode = "";
	public String modifiedOn = "";
	public String CreatedOn = "";
	public String MovementType = "";
	public float inProccessQty = 0; 
	public float inProccessQtyTemp = 0; 

	public int inProccessQtyTempTotal = 0;
	public int shippedQtyTempTotal = 0;


	public int inProccessQtyCS = 0; 
	public int inProccessQtyPC = 0;	

	public int inProccessQtyCS_temp_var = 0;
	public int inProccessQtyPC_temp_var = 0;
	public int ShippedQuantityCS = 0;	
	public int ShippedQuantityPC = 0;
	public float inProccessQtyLevel1 = 0; 
	public float inProccessQtyLevel3 = 0;

	public String trxCode = "";
	public String trxType = "";
	public String brandID = "";
	/**
	 * Unlike the other flags this starts true, so an item counts as in the vehicle until a caller
	 * clears it.
	 */
	public boolean isItemInVehicle = true;
	public boolean isPCsToUnload = false;
	public String selectedUOM = "";
	public String SalesOrgCode = "";
	public String userCode = "";
	public String routeCode = "";
	public String WHCode = "";
	public String imageURL = "";
	public double defaultSalesPrice = 0;
	public double casePrice = 0;
	public int tempSelectedQTY = 0;
	public int tempTotalQTY = 0;
	public int trayCount = 0;
	public int InProcessQuantity = 0;
	public int quantityLevel1 = 0;
	public int WHApprovedQty = 0;
	public int tempQuantity = 0;
	public float NonSellableQuantity = 0;
	/**
	 * These ints have no initializer and so start at 0, the same as the explicit zeros elsewhere.
	 */
	public int actualNonSellableQuantity ;
	public int updatedNonSellableQuantity ;
	public int OtherVanQty = 0;
	public int auditorCSQuantityGood;
	public int auditorCSQuantityBad;
	
	public int auditorPCQuantityGood;
	public int auditorPCQuantityBad;
	public int auditorCSQuantityGoodTemp;
	public int auditorCSQuantityBadTemp;
	
	
	public int auditorPCQuantityGoodTemp;
	public int auditorPCQuantityBadTemp;
	public int auditorPCQuantityBadNew;
	public int auditorPCQuantityBadTempNew;
	public int auditorPCQuantityBadTemp_;
	/**
	 * Java names are case-sensitive, so BrandId here and brandID above are stored separately; the
	 * same holds for secondaryUOM and SecondaryUOM, returnType and ReturnType, MovementStatus and
	 * movementStatus, and ItemAltDescription and itemAltDescription.
	 */
	public String BrandId ="";
	public String subCategoryId ="";
	public String primaryUOM ="";
	/**
	 * These van quantities are strings, so they must be parsed before any arithmetic with the
	 * numeric quantity fields.
	 */
	public String primaryVanQty ="";
	public String secondaryUOM ="";
	public String secondaryVanQty ="";
	public double exciseDutyValue;
	
	public float taxPercentage;
	public int totalQty;
	/**
	 * ModifiedTime, PushedOn and the other strings below without an initializer start as null, not
	 * empty, so callers need a null check before calling methods on them.
	 */
	public String ModifiedTime;
	public String PushedOn;
	/**
	 * These limits are final instance fields, not static, so every object carries its own copy of
	 * 24, 15 and 5, and they can only be read through an instance.
	 */
	public final int MAX_LIMIT=24;
	public final int MID_LIMIT=15;
	public final int LOW_LIMIT=5;
	public String itemAltDescription;
	public String itemMode;
	public String CurrencyCode;
	public String ItemDescription = "";
	public String OrgCode = "";
	public String ItemAltDescription = "";
	public String PriceLevel1;
	public String PriceLevel2;
	public String PriceLevel3;
	public String MovementStatus="";
	public String Note;
	public int roundedQty=0;
	public int tempRoundedQty=0;
	public int temptotalQty=0;
	/**
	 * Created empty for each instance, so conversion factors added to one item never affect
	 * another.
	 */
	public ArrayList<UOMConversionFactorDO> arrUOMS = new ArrayList<UOMConversionFactorDO>();


}
