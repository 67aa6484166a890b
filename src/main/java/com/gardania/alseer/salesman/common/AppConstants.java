package com.gardania.alseer.salesman.common;

import android.graphics.Typeface;

import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Constants and process-wide flags shared by the screens, data access classes and printers.
 * Status types are the values stored in tblStatus.Type and read back by the same names; the
 * KPI codes are the codes of tblKPI rows (KPIDashboardDA adds the SOS and single-planogram
 * entries itself, the latter under the planogram status type).
 */
public class AppConstants
{
	// Databases: the main file is copied out of assets; the other two are created on first open.
	// DATABASE_PATH stays empty until DatabaseHelper fills it from getFilesDir().
	public static String DATABASE_NAME = "alseer.sqlite";
	public static String DATABASE_SALES_HISTORY_NAME = "alseer_sales_history.sqlite";
	public static String DATABASE_NAME_CPS = "alseer_cps.sqlite";
	public static String DATABASE_PATH = "";

	// Broadcast actions
	public static final String ACTION_LOGOUT = "com.gardania.alseer.ACTION_LOGOUT";
	public static final String ACTION_EOTSYNC = "com.gardania.alseer.ACTION_EOTSYNC";
	public static final String ACTION_NOTIFY_AUDIT = "com.gardania.alseer.ACTION_NOTIFY_AUDIT";
	public static final String ACTION_GOTO_AR = "com.gardania.alseer.ACTION_GOTO_AR";
	public static final String ACTION_GOTO_SETTINGS_FINISH = "com.gardania.alseer.ACTION_GOTO_SETTINGS_FINISH";
	public static final String ACTION_HOUSE_LIST_NEW_LOAD = "com.gardania.alseer.ACTION_HOUSE_LIST_NEW_LOAD";
	public static final String ACTION_REFRESH_LOAD_REQUEST = "com.gardania.alseer.ACTION_REFRESH_LOAD_REQUEST";

	// Alarms: ALARM_TIME is the extra naming the reminder time ("H:mm"); the first load-request
	// reminder is at ALARM_TIME_LOAD_NEW_REQ_1, any other time uses the second request code.
	public static final String ALARM_TIME = "ALARM_TIME";
	public static final String ALARM_TIME_LOAD_NEW_REQ_1 = "16:00";
	public static final int ALARM_TIME_REQ_CODE1 = 5001;
	public static final int ALARM_TIME_REQ_CODE2 = 5002;

	// Fonts; the screens set them on their text views. Plain system faces unless replaced.
	public static Typeface SanFranciscoDisplay_Regular = Typeface.DEFAULT;
	public static Typeface SanFranciscoDisplay_Medium = Typeface.DEFAULT;
	public static Typeface SanFranciscoDisplay_Semibold = Typeface.DEFAULT_BOLD;
	public static Typeface SanFranciscoDisplay_Bold = Typeface.DEFAULT_BOLD;

	// Display size: the preference keys that hold it (the same keys as Preference's) and defaults.
	public static final String Device_Display_Width = Preference.DEVICE_DISPLAY_WIDTH;
	public static final String Device_Display_Height = Preference.DEVICE_DISPLAY_HEIGHT;
	public static final int DEVICE_DISPLAY_WIDTH_DEFAULT = 800;
	public static final int DEVICE_DISPLAY_HEIGHT_DEFAULT = 1280;
	public static int DEVICE_WIDTH = 800;
	public static int DEVICE_HEIGHT = 1280;
	public static int DIVICE_WIDTH = 800;
	public static int DIVICE_HEIGHT = 1280;
	public static float DEVICE_DENSITY = 1.0f;

	// Number formats
	public static final int NUMBER_OF_DECIMALS_TO_ROUND = 2;
	/** A cheque dated this many days or more after its receipt is a post-dated cheque. */
	public static final long PDC_DATE_CONSTANT = 1;

	// Default date-times: the value stored for a missing time, and the server's empty date.
	public static final String DEFAULT_TIME = "1900-01-01T12:00:00";
	public static final String DEFAULT_TIME_BACKEND = "1900-01-01T00:00:00";

	// Currencies and sales organisations (ORG_CODE preference)
	public static final String CURRENCY_SAUDI = "SAR";
	public static final String CURRENCY_UAE = "AED";
	public static final String CURRENCY_OMAN = "OMR";
	public static final String SALES_ORG_CODE_SAUDI_ = "1000";
	public static final String SALES_ORG_CODE_BAHRAIN = "2000";
	public static final String SALES_ORG_CODE_JORDAN = "3000";

	// Van stock movement types (tblMovementHeader.MovementType)
	public static final int LOAD_STOCK = 1;
	public static final int UNLOAD_STOCK = 2;
	public static final int UNLOAD_RETURN_STOCK = 6;
	public static final String LOAD_TYPE_EMERGENCY = "Emergency";
	public static final String LOAD_TYPE_RECOMENDED = "Recommended";
	public static final String LOAD_TYPE_REGULAR = "Regular";

	// Route types
	public static final String ROUTE_TYPE_AMBIENT = "Ambient";
	public static final String ROUTE_TYPE_FROZEN = "Frozen";

	// Asset statuses (Status of an asset and AssetLogStatus of its request)
	public static final int ASSET_STATUS_ALLOCATE = 1;
	public static final int ASSET_STATUS_ALLOCATED = 2;
	public static final int ASSET_STATUS_SERVICE_REQUESTED = 3;
	public static final int ASSET_STATUS_SWITCHED = 4;
	public static final int ASSET_STATUS_TRANSFER = 5;
	public static final int ASSET_STATUS_RETURN = 6;
	public static final int ASSET_STATUS_UNLOAD = 7;
	public static final int ASSET_STATUS_DELETE = 8;
	public static final int ASSET_STATUS_PENDING = 10;
	public static final int ASSET_STATUS_FIRST_LEVEL_APPROVAL = 11;
	public static final int ASSET_STATUS_SECOND_LEVEL_APPROVAL = 12;
	public static final int ASSET_STATUS_APPROVED_FINAL = 13;
	public static final String ASSET_TYPE_PERMANENT = "Permanent";

	// Reason types (tblReasons.Type)
	public static final String Asset_Model = "ASSET_MODEL";
	public static final String Asset_Priroity = "ASSET_PRIORITY";
	public static final String Asset_Type_Of_Issue = "ASSET_TYPE_OF_ISSUE";
	public static final String LOCATION_PULL_OUT = "LOCATION_PULL_OUT";
	public static final String NO_ASSET = "NO_ASSET";
	public static final String FORCE_CHECKIN = "FORCE_CHECKIN";
	public static final String PARTIAL_PAYMENT = "PARTIAL_PAYMENT";
	public static final String Invoice_void = "INVOICE_VOID";
	public static final String SKIP_JOURNEY_PLAN = "SKIP_JOURNEY_PLAN";

	// Settings names (tblSettings)
	public static final String Planogram_ISBeforeCaptureAllow = "Planogram_ISBeforeCaptureAllow";
	public static final String SOS_MANDATORY_CATEGORIES = "SOS_MANDATORY_CATEGORIES";

	// Visit actions and status types (tblStatus.Action / Type)
	public static final String Action_CheckIn = "CheckIn";
	public static final String Action_CheckIn_Skip = "CheckInSkip";
	public static final String Type_Attendance = "Attendance";
	public static final String Type_SalesOrder = "SalesOrder";
	public static final String Type_PresalesOrder = "PresalesOrder";
	public static final String Type_ReturnOrder = "ReturnOrder";
	public static final String Type_Replcement_Order = "ReplacementOrder";
	public static final String Type_Order_Summary = "OrderSummary";
	public static final String Type_StoreCheck = "StoreCheck";
	public static final String Type_CustomerInfo = "CustomerInfo";
	public static final String Type_Assets = "Assets";
	public static final String Type_CaptureAsset = "CaptureAsset";
	public static final String Type_Liquidification = "Liquidation";
	public static final String Type_Sampling = "Sampling";
	public static final String Type_Quotation = "Quotation";
	public static final String Type_Visibility = "Visibility";
	public static final String Type_Code_Visibility = Type_Visibility;
	public static final String Type_Planogram = "Planogram";
	public static final String Type_BDA = "BDA";
	public static final String Type_MarketReport = "MarketReport";
	public static final String Type_SURVEY = "Survey";
	public static final String Type_Survey = Type_SURVEY;
	public static final String Type_Task = "Task";
	public static final String Type_Code_Task = Type_Task;
	public static final String Type_Activation = "Activation";
	public static final String Type_Collections = "Collections";
	public static final String Type_Customer_Payment = "CustomerPayment";
	public static final String Type_COMPETITOR = "Competitor";
	public static final String Type_CrossMerchandising = "CrossMerchandising";
	public static final String Type_Delivery_Check = "DeliveryCheck";
	public static final String Type_Expiry_Check = "ExpiryCheck";
	public static final String Type_Merchandiser = "Merchandiser";
	public static final String Type_other = "Other";
	public static final String Type_CallEndorsement = "CallEndorsement";
	public static final String Type_CollectionEndorsement = "CollectionEndorsement";
	public static final String Type_LoadEndorsement = "LoadEndorsement";
	public static final String Type_OrderSubmissionEndorsement = "OrderSubmissionEndorsement";
	public static final String Type_SupervisorEndorsement = "SupervisorEndorsement";
	public static final String Status_SOS = "SOS";
	public static final String Type_SOS = Status_SOS;
	public static final String Status_Planogram = Type_Planogram;
	public static final String Name_7DaysAdvanceLoad = "7 Days Advance Load";
	public static final String Type_AdvancedOrder = Name_7DaysAdvanceLoad;
	public static final String Name_7DaysAdvanceLoad_OS = "Advance Load";
	// Start-day prerequisite checks
	public static final String Status_SYNC = "StartDay_Sync";
	public static final String Status_DATA_CHECK = "StartDay_DataCheck";
	public static final String Status_INTERNET_SPEED = "StartDay_InternetSpeed";
	public static final String Status_BATTERY_CHECK = "StartDay_BatteryCheck";

	// KPI dashboard codes (tblKPI.Code)
	public static final String Code_SalesOrder = "KPI_SO";
	public static final String Code_ReturnOrder = "KPI_RO";
	public static final String Code_OrderSummary = "KPI_OS";
	public static final String Code_Checkout = "KPI_CO";
	public static final String Code_Collections = "KPI_CC";
	public static final String Code_CustomerPayment = "KPI_CP";
	public static final String Code_StoreCheck = "KPI_SC";
	public static final String Code_Assets = "KPI_AT";
	public static final String Code_CaptureAsset = "KPI_CA";
	public static final String Code_CaptureDamageOrder = "KPI_DO";
	public static final String Code_Liquidation = "KPI_LQ";
	public static final String Code_VisibilityDisplay = "KPI_VD";
	public static final String Code_Activation = "KPI_AC";
	public static final String Code_MarketReport = "KPI_MR";
	public static final String Code_OTHER = "KPI_OT";
	public static final String Code_Sampling = "KPI_SA";
	public static final String Code_Quotation = "KPI_QT";
	public static final String Code_Replacement_Order = "KPI_RP";
	public static final String Code_Tasks = "KPI_TK";
	public static final String Code_7DaysAdvance_Load = "KPI_AL";
	public static final String Code_SOS = "KPI_SOS";
	public static final String Code_Planogram = "KPI_PG";
	// A damage order's status is looked up by its KPI code.
	public static final String DAMAGED_ORDER = Code_CaptureDamageOrder;

	// Visit types of call
	public static final String OFFICE_CHECKIN = "OFFICE_CHECKIN";
	public static final String OFFICE_CHECKOUT = "OFFICE_CHECKOUT";
	public static final String DEPOT_CHECKIN = "DEPOT_CHECKIN";
	public static final String DEPOT_CHECKOUT = "DEPOT_CHECKOUT";

	// Transaction log types and names
	public static final String EOT = "EOT";
	public static final String STORECHECK = "StoreCheck";
	/** The transaction type of an open invoice raised by a handheld order (TrxHeaderDO sales order, 1; a return is 4). */
	public static final String HHOrder = "1";
	public static final String FOC = "FOC";
	public static final String SALES_PRINT_TITLE = "Sales";
	public static final String DAMAGED_RETURN = "Damaged Return";
	public static final String RETURN_PRINT_TITLE = DAMAGED_RETURN;
	public static final String PAYMENT_TYPE_STC = "STC";
	// Return reason groups, the last part of the item return keys
	public static final String Returns = "Returns";
	public static final String Damage = "Damage";
	public static final String Expiry = "Expiry";
	// Second part of the item code keys of the unit maps
	public static final String BARCODE = "BARCODE";
	public static final String OTHER_UOM_BELOW_SELLING_UOM = "OTHER_UOM_BELOW_SELLING_UOM";
	public static final String ALL = "All";
	public static final int PERFECT_STORE_UN_UPLOAD_STATUS = 0;
	private static final int UPLOAD_DATA_PENDING_STATUS = 0;

	// No built-in supervisor account is shipped: supervisors sign in through the web service.
	public static final String SUPERVISOR_LOGIN = null;
	public static final String SUPERVISOR_PASSWORD = null;

	/** Command attributes handed to the line printer; empty means the printer's own defaults. */
	public static String jsonCmdAttribStr = "";

	// Flags and objects that screens hand to each other
	public static boolean CheckIN = false;
	public static boolean isFromVan = false;
	public static boolean isServeyCompleted = false;
	public static boolean isSumeryVisited = false;
	public static boolean isTaskCompleted = false;
	public static boolean ENABLE_FIELDS = true;
	public static int Activity_Completed = 0;
	public static int Activity_Progress_count = 0;
	public static int SURVEY_TYPE = 0;
	public static String currentLat = "";
	public static String currentLng = "";
	public static String strCheckIN = "";
	public static String VendingMachineName = "";
	public static String MISSED_CUSTOMERS = "";
	public static String SKIPPED_CUSTOMERS = "";
	public static ArrayList<String> missedCustomerSitIds = new ArrayList<String>();
	public static ArrayList<String> skippedCustomerSitIds = new ArrayList<String>();
	public static String[] strAllFilter = new String[3];
	public static ArrayList<Object> arrayList;
	public static Object objScanResultObject;
	public static Vector<CategoryDO> vecCategories;
	public static JourneyPlanDO journeyPlanDO;
	public static TrxDetailsDO trxDetailsDO;

	public static int get_UPLOAD_DATA_PENDING_STATUS()
	{
		return UPLOAD_DATA_PENDING_STATUS;
	}

	/** Survey answer layouts. */
	public enum OptionsTypes { DROPDOWN, SINGLE_LINE, CHECKBOX, RADIO, YESNO, STAR, MEDIA, EMOTION, TABLE, NONE }
	public enum MediaOptionsTypes { AUDIO, IMAGE, VIDEO, NONE }
	public enum FormOptionsTypes { DROPDOWN, USERDEFINED, CHECKBOX, RADIO, SINGLE_LINE, DATE, TIME, NONE }

	/** Upper-cased answer type with spaces and dashes as underscores ("Single Line" = SINGLE_LINE). */
	private static String typeName(String type)
	{
		return type == null ? "" : type.trim().toUpperCase().replace(' ', '_').replace('-', '_');
	}

	/** A multi-line text answer uses the single-line layout; audio, image and video are media. */
	public static OptionsTypes getOptionsTypes(String answerType)
	{
		String name = typeName(answerType);
		if (name.equals("MULTI_LINE"))
			return OptionsTypes.SINGLE_LINE;
		if (getMediaOptionsTypes(name) != MediaOptionsTypes.NONE)
			return OptionsTypes.MEDIA;
		for (OptionsTypes t : OptionsTypes.values())
			if (t.name().equals(name))
				return t;
		return OptionsTypes.NONE;
	}

	public static MediaOptionsTypes getMediaOptionsTypes(String answerType)
	{
		String name = typeName(answerType);
		for (MediaOptionsTypes t : MediaOptionsTypes.values())
			if (t.name().equals(name))
				return t;
		return MediaOptionsTypes.NONE;
	}

	public static FormOptionsTypes getFormOptionsTypes(String columnType)
	{
		String name = typeName(columnType);
		for (FormOptionsTypes t : FormOptionsTypes.values())
			if (t.name().equals(name))
				return t;
		return FormOptionsTypes.NONE;
	}
}
