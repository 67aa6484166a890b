/*
 * Holds one row of the settings table and publishes, through static getters, the fixed setting
 * names that identify rows. The instance fields carry one row's data. The private constants and
 * their getters carry no per-row state and are shared by every instance, so callers compare a
 * row's SettingName with a getter's result to pick out a setting. The getters return the literals
 * unchanged, so each literal's exact spelling and mixed case is the key.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One setting of tblSettings: a name, its value and type, for a sales organisation.
 */
public class SettingsDO extends BaseObject
{
	/**
	 * Fixed at 1 so that serialized copies stay readable while the field set stays compatible.
	 * Change it when fields are removed or retyped.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as an empty string or 0 instead of null, so code reading a half-filled
	 * row gets blanks rather than a NullPointerException.
	 */
	public String DataType = "";
	public String SalesOrgCode = "";
	/**
	 * Stays 0 until a row is loaded, so an id of 0 does not tell an unset object apart from a row
	 * whose id really is 0.
	 */
	public int SettingId = 0;
	public String SettingName = "";
	/**
	 * The value is held as text whatever DataType says, so callers parse numeric settings such as
	 * a radius or a percentage themselves.
	 */
	public String SettingValue = "";

	/** Setting names (SettingName column of tblSettings) as the settings download stores them. */
	private static final String ALLOW_CASH_FOR_CREDIT_CUSTOMERS = "ALLOW_CASH_FOR_CREDIT_CUSTOMERS";
	/**
	 * Names mix upper case, lower case and camel case. Each literal must be kept exactly as
	 * written, because the getters hand it out unchanged for comparison with SettingName.
	 */
	private static final String ALLOW_EDIT_ITEMS = "Allow_Edit_Items";
	private static final String CHECKIN_IMAGE_MANDATORY = "CheckIn_Image_Mandatory";
	private static final String COMPANY_NAME = "COMPANY_NAME";
	private static final String CONSIDER_OVERDUE = "CONSIDER_OVERDUE";
	private static final String FOC_NEW_PRINT_SALES_ORG = "FOC_NEW_PRINT_SALES_ORG";
	private static final String FUEL_CODE = "FUEL_CODE";
	private static final String IGNORE_ROUNDOFF = "Ignore_Roundoff";
	private static final String INVOICE_TAX_PERCENTAGE = "INVOICE_TAX_PERCENTAGE";
	private static final String IS_7DAYSADVANCELOAD_MSL_CAPTURE_MANDATORY = "IS_7DaysAdvanceLoad_MSL_Capture_Mandatory";
	private static final String IS_AUDIT_MANDATORY = "Is_Audit_Mandatory";
	private static final String IS_LOCAL_CURRENCY_DISABLED = "IS_LOCAL_CURRENCY_DISABLED";
	private static final String IS_OVERDUE_MANDATORY = "Is_Overdue_Mandatory";
	private static final String IS_PROSPECT_REGISTERED_CUSTOMER_VAT_NOT_MANDATE = "Is_Prospect_Registered_customer_VAT_Not_Mandate";
	private static final String IS_REGISTERED_CUSTOMER_EDITABLE = "Is_Registered_Customer_Editable";
	private static final String NEW_PRICE_LOGIC = "NEW_PRICE_LOGIC";
	private static final String OVERDUE_FOR_CREDIT_CUSTOMER = "overdue_for_credit_customer";
	private static final String PASSCODE_ENABLED = "PASSCODE_ENABLED";
	private static final String RETURNORDERAPPROVALREQUIRED = "ReturnOrderApprovalRequired";
	private static final String SALES_ORG_PRINT = "SALES_ORG_PRINT";
	private static final String SHELFLIFEGRACEPERIOD = "ShelfLifeGracePeriod";
	private static final String STORECHECK_MANDATORY = "StoreCheck_Mandatory";
	private static final String SUB_BRAND_GROUP_REQUIRED = "SUB_BRAND_GROUP_REQUIRED";
	private static final String TAX_CODE = "TAX_CODE";
	private static final String CASE_UOM_ARABIC = "CASE_UOM_Arabic";
	private static final String PCS_UOM_ARABIC = "PCS_UOM_Arabic";
	private static final String CURRENCY_CONVERSION_FROMVALIDATION = "Currency_Conversion_FromValidation";
	private static final String CURRENCY_CONVERSION_TOVALIDATION = "Currency_Conversion_ToValidation";
	private static final String DEPOTCHECKINRADIUS = "DepotCheckinRadius";
	private static final String DUAL_CURRENCY_POPUP_ENABLE = "Dual_Currency_Popup_Enable";
	private static final String FCPASSCODE = "FCPasscode";
	private static final String FIFO_ALLOCATION_MANDATORY_AR_COLLECTION = "FIFO_Allocation_Mandatory_AR_Collection";
	private static final String GEOFENCEALLOWED = "GeofenceAllowed";
	private static final String GEOFENCERADIUS = "GeofenceRadius";
	private static final String GRACEPERIOD = "GracePeriod";
	private static final String MAXINVOICE = "MaxInvoice";
	private static final String MAXLOAD = "MAXLoad";
	private static final String PALLETSTOUNLOADITEMS = "PalletsToUnloadItems";
	private static final String PERFECTSTOREPERCENTAGE = "PerfectStorePercentage";
	private static final String USERSTOSKIPPRINT = "UsersToSkipPrint";

	/**
	 * Each getter returns one private constant without any lookup or instance. The setting's
	 * actual value must still be read from a loaded row's SettingValue.
	 */
	public static String get_ALLOW_CASH_FOR_CREDIT_CUSTOMERS() { return ALLOW_CASH_FOR_CREDIT_CUSTOMERS; }
	public static String get_Allow_Edit_Items() { return ALLOW_EDIT_ITEMS; }
	public static String get_CheckIn_Image_Mandatory() { return CHECKIN_IMAGE_MANDATORY; }
	public static String get_COMPANY_NAME() { return COMPANY_NAME; }
	/**
	 * The _SETTINGS_NAME suffix, like the SettingsValue suffix further down, marks no difference
	 * in behaviour: this getter also returns the name literal.
	 */
	public static String get_CONSIDER_OVERDUE_SETTINGS_NAME() { return CONSIDER_OVERDUE; }
	public static String get_FOC_NEW_PRINT_SALES_ORG() { return FOC_NEW_PRINT_SALES_ORG; }
	public static String get_FUEL_CODE() { return FUEL_CODE; }
	public static String get_Ignore_Roundoff() { return IGNORE_ROUNDOFF; }
	public static String get_INVOICE_TAX_PERCENTAGE() { return INVOICE_TAX_PERCENTAGE; }
	public static String get_IS_7DaysAdvanceLoad_MSL_Capture_Mandatory() { return IS_7DAYSADVANCELOAD_MSL_CAPTURE_MANDATORY; }
	public static String get_Is_Audit_Mandatory() { return IS_AUDIT_MANDATORY; }
	public static String get_IS_LOCAL_CURRENCY_DISABLED() { return IS_LOCAL_CURRENCY_DISABLED; }
	public static String get_Is_Overdue_Mandatory() { return IS_OVERDUE_MANDATORY; }
	public static String get_Is_Prospect_Registered_customer_VAT_Not_Mandate() { return IS_PROSPECT_REGISTERED_CUSTOMER_VAT_NOT_MANDATE; }
	public static String get_Is_Registered_Customer_Editable() { return IS_REGISTERED_CUSTOMER_EDITABLE; }
	public static String get_NEW_PRICE_LOGIC_SETTINGS_NAME() { return NEW_PRICE_LOGIC; }
	public static String get_overdue_for_credit_customer() { return OVERDUE_FOR_CREDIT_CUSTOMER; }
	public static String get_PASSCODE_ENABLED_SETTINGS_NAME() { return PASSCODE_ENABLED; }
	public static String get_ReturnOrderApprovalRequired() { return RETURNORDERAPPROVALREQUIRED; }
	public static String get_SALES_ORG_PRINT() { return SALES_ORG_PRINT; }
	public static String get_ShelfLifeGracePeriod() { return SHELFLIFEGRACEPERIOD; }
	public static String get_StoreCheck_Mandatory() { return STORECHECK_MANDATORY; }
	public static String get_SUB_BRAND_GROUP_REQUIRED() { return SUB_BRAND_GROUP_REQUIRED; }
	public static String get_TAX_CODE() { return TAX_CODE; }
	/**
	 * These getters drop the underscore after get but work the same way as the ones above.
	 */
	public static String getCASE_UOM_Arabic() { return CASE_UOM_ARABIC; }
	public static String getPCS_UOM_Arabic() { return PCS_UOM_ARABIC; }
	public static String getCurrency_Conversion_FromValidation() { return CURRENCY_CONVERSION_FROMVALIDATION; }
	public static String getCurrency_Conversion_ToValidation() { return CURRENCY_CONVERSION_TOVALIDATION; }
	/**
	 * Despite its SettingsValue suffix, this returns the name DepotCheckinRadius and not a radius.
	 * The number comes from the SettingValue of the row whose SettingName matches.
	 */
	public static String getDepotCheckinRadiusSettingsValue() { return DEPOTCHECKINRADIUS; }
	public static String getDual_Currency_Popup_Enable() { return DUAL_CURRENCY_POPUP_ENABLE; }
	/**
	 * This is also a name: getFCPasscodeSettingsValue() yields the text FCPasscode, never a
	 * passcode.
	 */
	public static String getFCPasscodeSettingsValue() { return FCPASSCODE; }
	public static String getFIFO_Allocation_Mandatory_AR_CollectionSettingsValue() { return FIFO_ALLOCATION_MANDATORY_AR_COLLECTION; }
	public static String getGeofenceAllowedSettingsValue() { return GEOFENCEALLOWED; }
	public static String getGeofenceRadiusSettingsValue() { return GEOFENCERADIUS; }
	public static String getGracePeriodSettingsValue() { return GRACEPERIOD; }
	public static String getMaxInvoiceSettingsValue() { return MAXINVOICE; }
	public static String getMAXLoadSettingsValue() { return MAXLOAD; }
	public static String getPalletsToUnloadItemsSettingsValue() { return PALLETSTOUNLOADITEMS; }
	/**
	 * The getter's name and the literal it returns differ: it returns PerfectStorePercentage, so
	 * search for that literal when tracing stored rows.
	 */
	public static String getPerfect_Store_Eligible_Percentage() { return PERFECTSTOREPERCENTAGE; }
	public static String getUsersToSkipPrintSettingsValue() { return USERSTOSKIPPRINT; }
}
