package com.gardania.alseer.salesman.webAccessLayer;

import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;

import java.util.List;

/**
 * Builds the SOAP body of each operation: &lt;Operation xmlns="http://tempuri.org/"&gt; with one
 * child element a parameter (text escaped). The ...FromXML operations carry their documents as
 * child elements. ConnectionHelper wraps the body in the envelope. The survey module's request
 * is a query string instead.
 */
public class BuildXMLRequest {

	/** The operation element with its parameters given as name, value, name, value... */
	private static String op(String operation, Object... params) {
		StringBuilder sb = new StringBuilder("<").append(operation).append(" xmlns=\"").append(ConnectionHelper.NAMESPACE).append("\">");
		for (int i = 0; i + 1 < params.length; i += 2)
			tag(sb, (String) params[i], params[i + 1]);
		return sb.append("</").append(operation).append(">").toString();
	}

	/** An element that holds already built child elements. */
	private static String raw(String name, CharSequence children) {
		return "<" + name + ">" + children + "</" + name + ">";
	}

	private static void tag(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>');
		String text = value == null ? "" : String.valueOf(value);
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '&') sb.append("&amp;");
			else if (c == '"') sb.append("&quot;");
			else sb.append(c);
		}
		sb.append("</").append(name).append('>');
	}

	public static String isEncryptRequest() {
		return op("IsEncrypt");
	}

	public static String loginRequest(String userName, String password, String pushId, String deviceId, String appVersion) {
		return op("CheckLogin", "UserName", userName, "Password", password, "PushId", pushId, "DeviceId", deviceId, "AppVersion", appVersion);
	}

	public static String getOneYearSalesMasterDate(String routeCode) {
		return op("GetSalesHistoryData", "RouteCode", routeCode);
	}

	public static String getAuditStatus(String empNo, String upmj, String upmt) {
		return op("GetAuditStatus", "EmpNo", empNo, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String ValidateLastEOTSettled(String empNo, String tripCode) {
		return op("ValidateLastEOTSettled", "EmpNo", empNo, "TripCode", tripCode);
	}

	public static String insertEOT(String empNo, String eotType, String eotReason, String eotTime, String attribute1,
			String attribute2, String attribute3, String attribute4, String tripDate, String tripDateType,
			String routeCode, String attribute5, String attribute6) {
		return op("InsertEOT", "EmpNo", empNo, "EOTType", eotType, "EOTReason", eotReason, "EOTTime", eotTime,
				"Attribute1", attribute1, "Attribute2", attribute2, "Attribute3", attribute3, "Attribute4", attribute4,
				"TripDate", tripDate, "TripDateType", tripDateType, "RouteCode", routeCode, "Attribute5", attribute5,
				"Attribute6", attribute6);
	}

	public static String getActiveStatus(String vanCode, String upmj, String upmt) {
		return op("GetAppActiveStatus", "UserCode", vanCode, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getVanStockLogDetail(String vanCode, String upmj, String upmt) {
		return op("GetVanStockLogDetail", "UserCode", vanCode, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	private static String movements(List<LoadRequestDO> loadRequests) {
		StringBuilder sb = new StringBuilder();
		for (LoadRequestDO request : loadRequests) {
			StringBuilder details = new StringBuilder();
			for (LoadRequestDetailDO detail : request.vecItems) {
				StringBuilder d = new StringBuilder();
				tag(d, "LineNo", detail.LineNo);
				tag(d, "ItemCode", detail.ItemCode);
				tag(d, "UOM", detail.UOM);
				tag(d, "QuantityLevel1", detail.QuantityLevel1);
				tag(d, "QuantityBU", detail.QuantityBU);
				tag(d, "MovementReasonCode", detail.MovementReasonCode);
				tag(d, "BatchCode", detail.BatchCode);
				tag(d, "ExpiryDate", detail.ExpiryDate);
				details.append(raw("MovementDetailDco", d));
			}
			StringBuilder h = new StringBuilder();
			tag(h, "AppMovementId", request.AppMovementId);
			tag(h, "MovementCode", request.MovementCode);
			tag(h, "MovementType", request.MovementType);
			tag(h, "MovementStatus", request.MovementStatus);
			tag(h, "MovementDate", request.MovementDate);
			tag(h, "UserCode", request.UserCode);
			tag(h, "RouteCode", request.RouteCode);
			tag(h, "OrgCode", request.OrgCode);
			tag(h, "WHCode", request.WHCode);
			tag(h, "SourceVehicleCode", request.SourceVehicleCode);
			tag(h, "DestinationVehicleCode", request.DestinationVehicleCode);
			tag(h, "JourneyCode", request.JourneyCode);
			tag(h, "VisitID", request.VisitID);
			tag(h, "LoadType", request.LoadType);
			tag(h, "MovementNote", request.MovementNote);
			tag(h, "Amount", request.Amount);
			h.append(raw("MovementDetails", details));
			sb.append(raw("MovementHeaderDco", h));
		}
		return raw("MovementHeaders", sb);
	}

	public static String uploadLoadRequests(List<LoadRequestDO> loadRequests) {
		return op("PostMovementDetailsFromXML").replace("</PostMovementDetailsFromXML>", movements(loadRequests) + "</PostMovementDetailsFromXML>");
	}

	public static String approveAppMovementDetailsFromXML(List<LoadRequestDO> loadRequests) {
		return op("ApproveAppMovementDetailsFromXML").replace("</ApproveAppMovementDetailsFromXML>", movements(loadRequests) + "</ApproveAppMovementDetailsFromXML>");
	}

	/** Ships (accepts) a movement; the items are the verified ones, else those of the request. */
	public static String VerifyRequestRequests(VerifyRequestDO verifyRequestDO, List<VanLoadDO> vanLoadDOs) {
		StringBuilder items = new StringBuilder();
		for (VanLoadDO vanLoadDO : vanLoadDOs != null ? vanLoadDOs : verifyRequestDO.vecVanLodDOs) {
			StringBuilder d = new StringBuilder();
			tag(d, "ItemCode", vanLoadDO.ItemCode);
			tag(d, "UOM", vanLoadDO.UOM);
			tag(d, "ShippedQuantity", vanLoadDO.SellableQuantity);
			items.append(raw("ShipItemDco", d));
		}
		StringBuilder sb = new StringBuilder();
		tag(sb, "MovementCode", verifyRequestDO.movementCode);
		tag(sb, "MovementType", verifyRequestDO.movementType);
		tag(sb, "MovementStatus", verifyRequestDO.movementStatus);
		tag(sb, "WareHouseCode", verifyRequestDO.wareHouseCode);
		tag(sb, "SalesmanSignatureName", verifyRequestDO.salesmanSignatureName);
		tag(sb, "LogisticSignatureName", verifyRequestDO.logisticSignatureName);
		sb.append(raw("ShipItems", items));
		return "<ShipStockMovementsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("ShipMovementDco", sb) + "</ShipStockMovementsFromXML>";
	}

	public static String VerifyRequestRequestsVTOV(VerifyRequestDO verifyRequestDO) {
		return VerifyRequestRequests(verifyRequestDO, null);
	}

	public static String GetVehicleStock(String vehicleNo, String userCode) {
		return op("GetVehicleStock", "VehicleCode", vehicleNo, "UserCode", userCode);
	}

	public static String getWarehouseStockOnline(String userId, String upmj, String upmt) {
		return op("GetWarehouseStockOnline", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getSuggestedQtyByCustomerCode(String site, String routeCode) {
		return op("GetSuggestedQtyByCustomerCode", "CustomerCode", site, "RouteCode", routeCode);
	}

	public static String getTrxHeaderForReturnShelfLife(String routeCode, String fromDate, String orgCode, String toDate) {
		return op("GetTrxHeaderForReturnShelfLife", "RouteCode", routeCode, "FromDate", fromDate, "OrgCode", orgCode, "ToDate", toDate);
	}

	public static String getPendingInvoicesFromSAP(String site, String orgCode, String userId, String routeCode) {
		return op("GetPendingInvoiceFromSAP", "CustomerCode", site, "OrgCode", orgCode, "UserId", userId, "RouteCode", routeCode);
	}

	public static String getCustomerbySellerInvoiceDetails(String site, String userId) {
		return op("GetGetCustomerbySellerInvoiceDetails", "CustomerCode", site, "UserId", userId);
	}

	public static String getCustomerMessgaes(String site, String date, String userId, String routeCode) {
		return op("GetCustomerMessage", "CustomerCode", site, "Date", date, "UserId", userId, "RouteCode", routeCode);
	}

	public static String getAllDeleteLogs(String lsd, String lst) {
		return op("GetAllDeleteLogs", "ModifiedDate", lsd, "ModifiedTime", lst);
	}

	public static String getAllJPDivertApprovedRequets(String userId, String routeCode, String site) {
		return op("GetAllJPDivertApprovedRequets", "UserId", userId, "RouteCode", routeCode, "CustomerCode", site);
	}

	public static String getCollectionRequest(String userId, String routeCode, String site) {
		return op("GetAllCustomerCollectionRequest", "UserId", userId, "RouteCode", routeCode, "CustomerCode", site);
	}

	public static String getPaymentDetails(String userId, String upmj, String upmt) {
		return op("GetPaymentDetailsSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getCollectionDepositSync(String empNo, String upmj, String upmt) {
		return op("GetCollectionDepositSync", "EmpNo", empNo, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getGetVisibilityAgreementDetails(String userId) {
		return op("GetVisibilityAgreementDetails", "UserId", userId);
	}

	public static String planogramImage(PlanogramDO planogramDO) {
		return op("InsertPlanogramCustomerImage", "PlanogramId", planogramDO.planogramId, "CustomerCode", planogramDO.customerCode,
				"ImagePath", planogramDO.uploadImagePath, "Notes", planogramDO.notes, "UserCode", planogramDO.UserCode);
	}

	public static String getOrderStatusResponse(String docNo) {
		return op("getOrderStatusResponse", "DocNo", docNo);
	}

	public static String getExcelDailySalesSummary(String distributor, String fromDate, String toDate, String userId) {
		return op("DownloadExcelDailySalesSummary", "Distributor", distributor, "FromDate", fromDate, "ToDate", toDate, "UserId", userId);
	}

	public static String GetTrxLogDataSync(String empNo, int lsd, int lst) {
		return op("GetTrxLogDataSync", "EmpNo", empNo, "ModifiedDate", lsd, "ModifiedTime", lst);
	}

	/** The survey module's query string, appended to "GetSurveyListByUserIdBySync?". */
	public static String getSurveyListByUserIdBySync(String userId, String surveyId, int lsd, int lst) {
		return "UserId=" + userId + "&SurveyId=" + surveyId + "&ModifiedDate=" + lsd + "&ModifiedTime=" + lst;
	}

	public static String getMessages(String userId, String upmj, String upmt) {
		return op("getMessagesForApp", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String sendMessageRequest(CustomerMessageDO messageDO) {
		return op("InsertMessage", "From", messageDO.strFROMID, "To", messageDO.strTOID, "Title", messageDO.Title,
				"MessageBody", messageDO.strMessage, "MessageDate", messageDO.strMessageDate);
	}

	public static String deleteMessageRequest(String messageIds, String userId) {
		return op("DeleteMessages", "MessageIds", messageIds, "UserId", userId);
	}

	public static String getChatGroup(String userId) {
		return op("GetChatGroup", "UserId", userId);
	}

	public static String getChatUser(String search, String userCode) {
		return op("GetChatGroupUser", "Search", search, "UserCode", userCode);
	}

	public static String changePassword(String userId, String oldPassword, String newPassword) {
		return op("ChangePassword", "UserId", userId, "OldPassword", oldPassword, "NewPassword", newPassword);
	}

	public static String getJourneyStartRequest(String userCode, String requestDate) {
		return op("GetJourneyStartRequest", "UserCode", userCode, "RequestDate", requestDate);
	}

	/** The sectioned master data of the user (customers, routes, journey plan, KPIs, ...). */
	public static String getCommonMasterDataSync(String userId, String upmj, String upmt) {
		return op("GetCommonMasterDataSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	/** Items, prices, UOM factors and promotions. */
	public static String getAllDataSync(String userId, String upmj, String upmt) {
		return op("GetAllDataSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getTrxHeaderForApp(String empNo, int trxType, String upmj, String upmt) {
		return op("GetTrxHeaderForApp", "EmpNo", empNo, "TrxType", trxType, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String postTrxDetailsFromXML(List<TrxHeaderDO> trxHeaders) {
		StringBuilder sb = new StringBuilder();
		for (TrxHeaderDO header : trxHeaders) {
			StringBuilder details = new StringBuilder();
			for (TrxDetailsDO detail : header.arrTrxDetailsDOs) {
				StringBuilder d = new StringBuilder();
				tag(d, "LineNo", detail.lineNo);
				tag(d, "ItemCode", detail.itemCode);
				tag(d, "UOM", detail.UOM);
				tag(d, "QuantityLevel1", detail.quantityLevel1);
				tag(d, "QuantityBU", detail.quantityBU);
				tag(d, "BasePrice", detail.basePrice);
				tag(d, "PriceUsedLevel1", detail.priceUsedLevel1);
				tag(d, "TotalDiscountAmount", detail.totalDiscountAmount);
				tag(d, "TaxAmount", detail.taxAmount);
				details.append(raw("TrxDetailDco", d));
			}
			StringBuilder h = new StringBuilder();
			tag(h, "TrxCode", header.trxCode);
			tag(h, "AppTrxId", header.appTrxId);
			tag(h, "TrxDate", header.trxDate);
			tag(h, "TrxType", header.trxType);
			tag(h, "TrxStatus", header.trxStatus);
			tag(h, "ClientCode", header.clientCode);
			tag(h, "UserCode", header.userCode);
			tag(h, "RouteCode", header.RouteCode);
			tag(h, "OrgCode", header.orgCode);
			tag(h, "JourneyCode", header.journeyCode);
			tag(h, "VisitCode", header.visitCode);
			tag(h, "CurrencyCode", header.currencyCode);
			tag(h, "TotalAmount", header.totalAmount);
			tag(h, "TotalDiscountAmount", header.totalDiscountAmount);
			tag(h, "TotalTAXAmount", header.totalTAXAmount);
			h.append(raw("TrxDetails", details));
			sb.append(raw("TrxHeaderDco", h));
		}
		return "<PostTrxDetailsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("TrxHeaders", sb) + "</PostTrxDetailsFromXML>";
	}

	public static String postPaymentDetailsFromXML(List<PaymentHeaderDO> payments) {
		StringBuilder sb = new StringBuilder();
		for (PaymentHeaderDO header : payments) {
			StringBuilder details = new StringBuilder();
			for (PaymentDetailDO detail : header.vecPaymentDetails) {
				StringBuilder d = new StringBuilder();
				tag(d, "LineNo", detail.LineNo);
				tag(d, "PaymentTypeCode", detail.PaymentTypeCode);
				tag(d, "Amount", detail.Amount);
				tag(d, "BankCode", detail.BankCode);
				tag(d, "ChequeNo", detail.ChequeNo);
				tag(d, "ChequeDate", detail.ChequeDate);
				details.append(raw("PaymentDetailDco", d));
			}
			StringBuilder invoices = new StringBuilder();
			for (PaymentInvoiceDO invoice : header.vecPaymentInvoices) {
				StringBuilder d = new StringBuilder();
				tag(d, "TrxCode", invoice.TrxCode);
				tag(d, "TrxType", invoice.TrxType);
				tag(d, "Amount", invoice.Amount);
				invoices.append(raw("PaymentInvoiceDco", d));
			}
			StringBuilder h = new StringBuilder();
			tag(h, "ReceiptId", header.receiptId);
			tag(h, "AppPaymentId", header.appPaymentId);
			tag(h, "PaymentDate", header.paymentDate);
			tag(h, "PaymentType", header.paymentType);
			tag(h, "CustomerCode", header.siteId);
			tag(h, "EmpNo", header.empNo);
			tag(h, "RouteCode", header.routeCode);
			tag(h, "SalesOrgCode", header.salesOrgCode);
			tag(h, "CurrencyCode", header.currencyCode);
			tag(h, "Amount", header.amount);
			h.append(raw("PaymentDetails", details)).append(raw("PaymentInvoices", invoices));
			sb.append(raw("PaymentHeaderDco", h));
		}
		return "<PostPaymentDetailsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("PaymentHeaders", sb) + "</PostPaymentDetailsFromXML>";
	}

	/** Check-ins and check-outs; CheckInImage is the server path of the uploaded photo. */
	public static String postCustomerVisitsFromXML(List<CustomerVisitDO> visits) {
		StringBuilder sb = new StringBuilder();
		for (CustomerVisitDO visit : visits) {
			StringBuilder v = new StringBuilder();
			tag(v, "CustomerVisitAppId", visit.CustomerVisitAppId);
			tag(v, "UserCode", visit.UserCode);
			tag(v, "JourneyCode", visit.JourneyCode);
			tag(v, "VisitCode", visit.VisitCode);
			tag(v, "ClientCode", visit.ClientCode);
			tag(v, "Date", visit.Date);
			tag(v, "ArrivalTime", visit.ArrivalTime);
			tag(v, "OutTime", visit.OutTime);
			tag(v, "TotalTimeInMins", visit.TotalTimeInMins);
			tag(v, "Latitude", visit.Latitude);
			tag(v, "Longitude", visit.Longitude);
			tag(v, "IsProductiveCall", visit.IsProductiveCall);
			tag(v, "TypeOfCall", visit.TypeOfCall);
			tag(v, "Reason", visit.Reason);
			tag(v, "CheckInImage", visit.CheckInImage);
			sb.append(raw("CustomerVisitDco", v));
		}
		return "<PostCustomerVisitsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("CustomerVisits", sb) + "</PostCustomerVisitsFromXML>";
	}
	/** Store check captures (CaptureInventryDA.getStoreChecksToPost): each with its item lines and brand groups, under the tags of the sync's StoreChecks. */
	public static String postStoreChecksFromXML(List<InventoryDO> inventoryDOs) {
		StringBuilder sb = new StringBuilder();
		for (InventoryDO inventoryDO : inventoryDOs) {
			StringBuilder items = new StringBuilder();
			for (InventoryDetailDO detailDO : inventoryDO.vecInventoryDOs) {
				StringBuilder item = new StringBuilder();
				tag(item, "StoreCheckId", inventoryDO.inventoryId);
				tag(item, "ItemCode", detailDO.itemCode);
				tag(item, "ItemDescription", detailDO.ItemDescription);
				tag(item, "CategoryCode", detailDO.CategoryCode);
				tag(item, "BrandCode", detailDO.BrandCode);
				tag(item, "BrandName", detailDO.BrandName);
				tag(item, "Status", detailDO.status);
				tag(item, "ItemStatus", detailDO.ItemStatus);
				tag(item, "ItemUOM", detailDO.StoreUOM);
				tag(item, "StoreQuantity", (int) detailDO.StoreQTY);
				tag(item, "ShelfQuantity", (int) detailDO.ShelfQTY);
				tag(item, "ShelfUOM", detailDO.ShelfUOM);
				tag(item, "ItemFlag", detailDO.itemFlag);
				tag(item, "ItemClasification", detailDO.itemClassification);
				items.append(raw("StoreCheckItemDco", item));
			}
			StringBuilder groups = new StringBuilder();
			for (InventoryGroupDO groupDO : inventoryDO.vecGroupDOs) {
				StringBuilder group = new StringBuilder();
				tag(group, "StoreCheckId", inventoryDO.inventoryId);
				tag(group, "ItemGroupLevel", groupDO.ItemGroupLevel);
				tag(group, "ItemGroupCode", groupDO.ItemGroupCode);
				tag(group, "ItemGroupLevelName", groupDO.ItemGroupLevelName);
				tag(group, "TotalCount", groupDO.TotalCount);
				tag(group, "TotalNotAvailableCount", groupDO.TotalNotAvailableCount);
				groups.append(raw("StoreCheckGroupDco", group));
			}
			StringBuilder v = new StringBuilder();
			tag(v, "StoreCheckId", inventoryDO.inventoryId);
			tag(v, "StoreCheckAppId", inventoryDO.inventoryId);
			tag(v, "UserCode", inventoryDO.createdBy);
			tag(v, "JourneyCode", inventoryDO.JourneyCode);
			tag(v, "VisitCode", inventoryDO.VisitCode);
			tag(v, "Date", inventoryDO.date);
			tag(v, "ClientCode", inventoryDO.site);
			tag(v, "ClientName", inventoryDO.ClientName);
			tag(v, "SalesmanName", inventoryDO.SalesmanName);
			tag(v, "ChannelCode", inventoryDO.ChannelCode);
			tag(v, "Role", inventoryDO.Role);
			tag(v, "RegionCode", inventoryDO.RegionCode);
			tag(v, "StoreType", inventoryDO.storeType);
			tag(v, "TotalCount", inventoryDO.TotalCount);
			tag(v, "NotApplicableItemCount", inventoryDO.NotApplicableItemCount);
			v.append(raw("StoreCheckItems", items)).append(raw("StoreCheckGroups", groups));
			sb.append(raw("StoreCheckDco", v));
		}
		return "<PostStoreChecksFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("StoreChecks", sb) + "</PostStoreChecksFromXML>";
	}
}
