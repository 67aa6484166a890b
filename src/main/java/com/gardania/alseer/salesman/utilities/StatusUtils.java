/*
 * Records a check-in status row for a customer activity. It builds a StatusDO from the customer
 * ID, the current date and, when present, the journey plan's site, visit code and journey code. It
 * then maps the numeric transaction or activity type to a type constant and inserts the record
 * through a new StatusDA. There is one post-mapping override for damaged sales orders. Each call
 * inserts a separate row.
 */
package com.gardania.alseer.salesman.utilities;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

public class StatusUtils {
    public StatusUtils() {

    }
    public void updateStatus(int trxType, JourneyPlanDO jpdo, String customerID) {
        StatusDO sdo = new StatusDO();
        sdo.UUid = "";
        sdo.Userid = customerID;
        sdo.Date = CalendarUtils.getCurrentDate();
        // Without a journey plan, the site falls back to the customer ID, and the visit and
        // journey codes are not set.
        if (jpdo != null) {
            sdo.Customersite = jpdo.site;
            sdo.Visitcode = jpdo.VisitCode;
            sdo.JourneyCode = jpdo.JourneyCode;
        } else {
            sdo.Customersite = customerID;
        }
        // Every call records status "0" with the check-in action, whatever the type.
        sdo.Status = "0";
        sdo.Action = AppConstants.Action_CheckIn;

        // The first matching branch wins. Activity types are compared against literals such as
        // 1001 and 1002, and a value matching no branch leaves Type at whatever StatusDO holds by
        // default.
        if (trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
            sdo.Type = AppConstants.Type_SalesOrder;
        } else if (trxType == 1001) {
            sdo.Type = AppConstants.Type_CustomerInfo;
        }
        else if (trxType == 1010) {
            sdo.Type = AppConstants.Type_CaptureAsset;
        }
        else if (trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
            sdo.Type = AppConstants.Name_7DaysAdvanceLoad;
        }
        else if (trxType == 1002) {
            sdo.Type = AppConstants.Type_StoreCheck;
        }else if (trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            sdo.Type = AppConstants.Type_PresalesOrder;
        }else if (trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            sdo.Type = AppConstants.Type_ReturnOrder;
        }else if (trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER()) {
            sdo.Type = AppConstants.Type_Liquidification;
        }else if (trxType == TrxHeaderDO.get_TRX_TYPE_SAMPLING_ORDER()) {
            sdo.Type = AppConstants.Type_Sampling;
        }
        else if (trxType == TrxHeaderDO.get_TRX_TYPE_QUOTATION_ORDER()) {
            sdo.Type = AppConstants.Type_Quotation;
        }else if (trxType == 1003) {
            sdo.Type = AppConstants.Type_Visibility;
        }else if (trxType == 1004) {
            sdo.Type = AppConstants.Type_Planogram;
        }else if (trxType == 1005) {
            sdo.Type = AppConstants.Type_BDA;
        }else if (trxType == 1006) {
            sdo.Type = AppConstants.Type_MarketReport;
        }
        else if (trxType == 1007) {
            sdo.Type = AppConstants.Type_SURVEY;
        }
        // This runs after the mapping and overrides it. A sales order whose journey plan has
        // isFromDamageOrder set is stored as DAMAGED_ORDER, while a null plan keeps the
        // sales-order type.
        if (trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && (jpdo != null && jpdo.isFromDamageOrder)) {
            sdo.Type = AppConstants.DAMAGED_ORDER;
        }
        StatusDA sda = new StatusDA();
        sda.insertOptionStatus(sdo);

    }

}
