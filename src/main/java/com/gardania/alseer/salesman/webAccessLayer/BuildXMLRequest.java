/*
 * Turns app records and query values into the XML bodies of web-service operations and returns
 * them as strings for the caller to send. Simple queries go through op, which writes the operation
 * element with the namespace from ConnectionHelper and one escaped child per name-value pair
 * through tag. Document uploads nest elements built with tag inside raw wrappers, field by field
 * or, in recordFields, by reflection over a record's public fields. Every method is static and
 * fills its own new StringBuilder, so calls share no state. One method returns a query string
 * instead of XML.
 */
package com.gardania.alseer.salesman.webAccessLayer;

import com.gardania.alseer.salesman.dataobject.CompetitorItemDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.dataobject.CustomerMessageDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.MarketReportHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleMaintenanceDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;

import java.util.List;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingAvailbilityDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingImagesDO;
import com.gardania.alseer.salesman.dataobject.AssetStoreCheckDO;
import com.gardania.alseer.salesman.dataobject.PlanogramExecutionDo;
import com.gardania.alseer.salesman.dataobject.SOSHeaderDO;
import java.util.Collections;

/**
 * Builds the SOAP body of each operation: &lt;Operation xmlns="http://tempuri.org/"&gt; with one
 * child element a parameter (text escaped). The ...FromXML operations carry their documents as
 * child elements. ConnectionHelper wraps the body in the envelope. The survey module's request
 * is a query string instead.
 */
public class BuildXMLRequest {

	/** The operation element with its parameters given as name, value, name, value... */
	private static String op(String operation, Object... params) {
		// The namespace goes into the opening tag without escaping. Only the parameter values
		// below pass through tag.
		StringBuilder sb = new StringBuilder("<").append(operation).append(" xmlns=\"").append(ConnectionHelper.NAMESPACE).append("\">");
		// Pairs are read two at a time, and the condition i + 1 < params.length stops before a
		// name that has no value, so op("X", "A", 1, "B") writes only A. Each name slot is cast to
		// String, so anything else there throws ClassCastException. With no params the result is
		// an empty operation element.
		for (int i = 0; i + 1 < params.length; i += 2)
			tag(sb, (String) params[i], params[i + 1]);
		// The closing tag repeats the same operation name, so a caller can find this exact text
		// again, as uploadLoadRequests does.
		return sb.append("</").append(operation).append(">").toString();
	}

	/** An element that holds already built child elements. */
	private static String raw(String name, CharSequence children) {
		// Children are inserted without escaping, so they must already be well-formed elements, as
		// tag and earlier raw calls produce. A StringBuilder argument joins the string through its
		// toString.
		return "<" + name + ">" + children + "</" + name + ">";
	}

	/**
	 * Appends one element whose text is the value's string form. Only the four characters <, > and
	 * & and the double quote are replaced by entities, and every other character, the apostrophe
	 * included, is copied as it is.
	 */
	private static void tag(StringBuilder sb, String name, Object value) {
		sb.append('<').append(name).append('>');
		// A null value gives an empty element such as <Name></Name> rather than the text null.
		// Numbers and booleans go through String.valueOf, so 12 becomes 12 and true becomes true.
		String text = value == null ? "" : String.valueOf(value);
		for (int i = 0; i < text.length(); i++) {
			// For the text a<b & c this loop writes a&lt;b &amp; c.
			char c = text.charAt(i);
			if (c == '<') sb.append("&lt;");
			else if (c == '>') sb.append("&gt;");
			else if (c == '&') sb.append("&amp;");
			else if (c == '"') sb.append("&quot;");
			else sb.append(c);
		}
		// The element name is never escaped, so callers pass fixed names or Java field names.
		sb.append("</").append(name).append('>');
	}

	public static String isEncryptRequest() {
		// Has no parameters, so the body is just the empty operation element.
		return op("IsEncrypt");
	}

	public static String loginRequest(String userName, String password, String pushId, String deviceId, String appVersion) {
		// Children appear in the order of the pairs. The password is sent as element text, changed
		// only by the four replacements in tag.
		return op("CheckLogin", "UserName", userName, "Password", password, "PushId", pushId, "DeviceId", deviceId, "AppVersion", appVersion);
	}

	public static String getOneYearSalesMasterDate(String routeCode) {
		// The server sees the operation GetSalesHistoryData with a single RouteCode child,
		// whatever this method is called.
		return op("GetSalesHistoryData", "RouteCode", routeCode);
	}

	public static String getAuditStatus(String empNo, String upmj, String upmt) {
		// upmj and upmt travel as ModifiedDate and ModifiedTime, the date and time pair that many
		// calls in this class pass in the same order.
		return op("GetAuditStatus", "EmpNo", empNo, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String ValidateLastEOTSettled(String empNo, String tripCode) {
		return op("ValidateLastEOTSettled", "EmpNo", empNo, "TripCode", tripCode);
	}

	public static String insertEOT(String empNo, String eotType, String eotReason, String eotTime, String attribute1,
			String attribute2, String attribute3, String attribute4, String tripDate, String tripDateType,
			String routeCode, String attribute5, String attribute6) {
		// The thirteen values become thirteen children in the order written here. Attribute5 and
		// Attribute6 come after TripDate, TripDateType and RouteCode, not next to the other
		// attributes, so anyone matching positions must follow this list.
		return op("InsertEOT", "EmpNo", empNo, "EOTType", eotType, "EOTReason", eotReason, "EOTTime", eotTime,
				"Attribute1", attribute1, "Attribute2", attribute2, "Attribute3", attribute3, "Attribute4", attribute4,
				"TripDate", tripDate, "TripDateType", tripDateType, "RouteCode", routeCode, "Attribute5", attribute5,
				"Attribute6", attribute6);
	}

	public static String getActiveStatus(String vanCode, String upmj, String upmt) {
		// The vanCode argument is sent under the element name UserCode.
		return op("GetAppActiveStatus", "UserCode", vanCode, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getVanStockLogDetail(String vanCode, String upmj, String upmt) {
		// The vanCode argument is again sent as UserCode, beside the same date and time pair.
		return op("GetVanStockLogDetail", "UserCode", vanCode, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	/**
	 * Builds the MovementHeaders document that both the upload and the approve operation carry.
	 * For each request the detail lines are built first in their own buffer. The header fields are
	 * written next and the lines appended last as MovementDetails. An empty list gives an empty
	 * MovementHeaders element. A request whose vecItems is null throws NullPointerException in the
	 * inner for-each.
	 */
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
				// Each line's eight fields are wrapped as one MovementDetailDco before they join
				// the shared details buffer.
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
			// Appending after the header fields keeps MovementDetails as the last child of each
			// MovementHeaderDco.
			h.append(raw("MovementDetails", details));
			sb.append(raw("MovementHeaderDco", h));
		}
		// Requests keep the order of the input list inside the container.
		return raw("MovementHeaders", sb);
	}

	public static String uploadLoadRequests(List<LoadRequestDO> loadRequests) {
		// op gives an operation element with no children. Replacing its closing tag with the
		// movements document followed by that closing tag puts the document inside the element.
		// The closing tag occurs once in op's output, so the insertion happens exactly once.
		return op("PostMovementDetailsFromXML").replace("</PostMovementDetailsFromXML>", movements(loadRequests) + "</PostMovementDetailsFromXML>");
	}

	public static String approveAppMovementDetailsFromXML(List<LoadRequestDO> loadRequests) {
		// Uses the same closing-tag insertion as uploadLoadRequests, with the same movements
		// document under the approve operation.
		return op("ApproveAppMovementDetailsFromXML").replace("</ApproveAppMovementDetailsFromXML>", movements(loadRequests) + "</ApproveAppMovementDetailsFromXML>");
	}

	/** Ships (accepts) a movement; the items are the request's verified ones, then the given ones it lacks (unshipped lines). */
	public static String VerifyRequestRequests(VerifyRequestDO verifyRequestDO, List<VanLoadDO> vanLoadDOs) {
		StringBuilder items = new StringBuilder();
		// lines is a new list, so neither vecVanLodDOs nor the given list is changed by the merge.
		List<VanLoadDO> lines = new java.util.ArrayList<>();
		if (verifyRequestDO.vecVanLodDOs != null)
			lines.addAll(verifyRequestDO.vecVanLodDOs);
		// The loop condition checks vanLoadDOs for null before it calls size. contains uses
		// VanLoadDO's equals, so a given line is skipped only when an equal one is already in
		// lines. Added lines keep their given order after the request's own lines.
		for (int i = 0; vanLoadDOs != null && i < vanLoadDOs.size(); i++)
			if (!lines.contains(vanLoadDOs.get(i)))
				lines.add(vanLoadDOs.get(i));
		for (VanLoadDO vanLoadDO : lines) {
			StringBuilder d = new StringBuilder();
			tag(d, "ItemCode", vanLoadDO.ItemCode);
			tag(d, "UOM", vanLoadDO.UOM);
			// ShippedQuantity is filled from the line's SellableQuantity.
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
		// The items come after the six movement fields inside ShipMovementDco.
		sb.append(raw("ShipItems", items));
		// The element is written by hand rather than with op, because ShipMovementDco holds
		// elements that are already built and that tag would escape.
		return "<ShipStockMovementsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("ShipMovementDco", sb) + "</ShipStockMovementsFromXML>";
	}

	public static String VerifyRequestRequestsVTOV(VerifyRequestDO verifyRequestDO) {
		// Passing null leaves only the request's own vecVanLodDOs in the shipment.
		return VerifyRequestRequests(verifyRequestDO, null);
	}

	public static String GetVehicleStock(String vehicleNo, String userCode) {
		// vehicleNo is sent under VehicleCode.
		return op("GetVehicleStock", "VehicleCode", vehicleNo, "UserCode", userCode);
	}

	public static String getWarehouseStockOnline(String userId, String upmj, String upmt) {
		// userId goes under UserId, with the same ModifiedDate and ModifiedTime pair as the other
		// sync calls.
		return op("GetWarehouseStockOnline", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getSuggestedQtyByCustomerCode(String site, String routeCode) {
		// site is sent under CustomerCode.
		return op("GetSuggestedQtyByCustomerCode", "CustomerCode", site, "RouteCode", routeCode);
	}

	public static String getTrxHeaderForReturnShelfLife(String routeCode, String fromDate, String orgCode, String toDate) {
		// The four values are written in the order RouteCode, FromDate, OrgCode, ToDate, which is
		// not the order of the Java parameters after FromDate.
		return op("GetTrxHeaderForReturnShelfLife", "RouteCode", routeCode, "FromDate", fromDate, "OrgCode", orgCode, "ToDate", toDate);
	}

	public static String getPendingInvoicesFromSAP(String site, String orgCode, String userId, String routeCode) {
		// site goes under CustomerCode, followed by the organisation, user and route.
		return op("GetPendingInvoiceFromSAP", "CustomerCode", site, "OrgCode", orgCode, "UserId", userId, "RouteCode", routeCode);
	}

	public static String getCustomerbySellerInvoiceDetails(String site, String userId) {
		return op("GetGetCustomerbySellerInvoiceDetails", "CustomerCode", site, "UserId", userId);
	}

	public static String getCustomerMessgaes(String site, String date, String userId, String routeCode) {
		// site goes under CustomerCode. The date is sent as the caller formatted it.
		return op("GetCustomerMessage", "CustomerCode", site, "Date", date, "UserId", userId, "RouteCode", routeCode);
	}

	public static String getAllDeleteLogs(String lsd, String lst) {
		// Only the date and time pair is sent, with no user element.
		return op("GetAllDeleteLogs", "ModifiedDate", lsd, "ModifiedTime", lst);
	}

	public static String getAllJPDivertApprovedRequets(String userId, String routeCode, String site) {
		// site is sent as CustomerCode, after the user and route.
		return op("GetAllJPDivertApprovedRequets", "UserId", userId, "RouteCode", routeCode, "CustomerCode", site);
	}

	public static String getCollectionRequest(String userId, String routeCode, String site) {
		// This is the same three-value shape as the JP divert query, under another operation.
		return op("GetAllCustomerCollectionRequest", "UserId", userId, "RouteCode", routeCode, "CustomerCode", site);
	}

	public static String getPaymentDetails(String userId, String upmj, String upmt) {
		return op("GetPaymentDetailsSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getCollectionDepositSync(String empNo, String upmj, String upmt) {
		// empNo is sent under EmpNo rather than UserId.
		return op("GetCollectionDepositSync", "EmpNo", empNo, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getGetVisibilityAgreementDetails(String userId) {
		return op("GetVisibilityAgreementDetails", "UserId", userId);
	}

	public static String planogramImage(PlanogramDO planogramDO) {
		// uploadImagePath is sent as ImagePath. The image itself is not in this body, only this
		// path text.
		return op("InsertPlanogramCustomerImage", "PlanogramId", planogramDO.planogramId, "CustomerCode", planogramDO.customerCode,
				"ImagePath", planogramDO.uploadImagePath, "Notes", planogramDO.notes, "UserCode", planogramDO.UserCode);
	}

	public static String getOrderStatusResponse(String docNo) {
		return op("getOrderStatusResponse", "DocNo", docNo);
	}

	public static String getExcelDailySalesSummary(String distributor, String fromDate, String toDate, String userId) {
		// The four values are sent as text in the order given.
		return op("DownloadExcelDailySalesSummary", "Distributor", distributor, "FromDate", fromDate, "ToDate", toDate, "UserId", userId);
	}

	public static String GetTrxLogDataSync(String empNo, int lsd, int lst) {
		// The int date and time are written by tag through String.valueOf, so 123 and 45 appear as
		// the digits 123 and 45.
		return op("GetTrxLogDataSync", "EmpNo", empNo, "ModifiedDate", lsd, "ModifiedTime", lst);
	}

	/** The survey module's query string, appended to "GetSurveyListByUserIdBySync?". */
	public static String getSurveyListByUserIdBySync(String userId, String surveyId, int lsd, int lst) {
		// Values are joined as their string forms with no escaping, and a null userId or surveyId
		// appears as the text null. For userId U1, surveyId 5, lsd 10 and lst 20 the result is
		// UserId=U1&SurveyId=5&ModifiedDate=10&ModifiedTime=20.
		return "UserId=" + userId + "&SurveyId=" + surveyId + "&ModifiedDate=" + lsd + "&ModifiedTime=" + lst;
	}

	public static String getMessages(String userId, String upmj, String upmt) {
		// The operation name getMessagesForApp starts with a lower-case letter. It is sent exactly
		// as written.
		return op("getMessagesForApp", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String sendMessageRequest(CustomerMessageDO messageDO) {
		// strFROMID and strTOID travel as From and To, and strMessage as MessageBody.
		return op("InsertMessage", "From", messageDO.strFROMID, "To", messageDO.strTOID, "Title", messageDO.Title,
				"MessageBody", messageDO.strMessage, "MessageDate", messageDO.strMessageDate);
	}

	public static String deleteMessageRequest(String messageIds, String userId) {
		// messageIds is one element text, in whatever joined form the caller built.
		return op("DeleteMessages", "MessageIds", messageIds, "UserId", userId);
	}

	public static String getChatGroup(String userId) {
		return op("GetChatGroup", "UserId", userId);
	}

	public static String getChatUser(String search, String userCode) {
		// The search text is escaped by tag like any other value.
		return op("GetChatGroupUser", "Search", search, "UserCode", userCode);
	}

	public static String changePassword(String userId, String oldPassword, String newPassword) {
		// Both passwords are sent as plain element text beside the user id.
		return op("ChangePassword", "UserId", userId, "OldPassword", oldPassword, "NewPassword", newPassword);
	}

	public static String getJourneyStartRequest(String userCode, String requestDate) {
		// The request date is sent as the caller formatted it.
		return op("GetJourneyStartRequest", "UserCode", userCode, "RequestDate", requestDate);
	}

	/** The sectioned master data of the user (customers, routes, journey plan, KPIs, ...). */
	public static String getCommonMasterDataSync(String userId, String upmj, String upmt) {
		// Uses the same user, date and time shape as getAllDataSync, under another operation.
		return op("GetCommonMasterDataSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	/** Items, prices, UOM factors and promotions. */
	public static String getAllDataSync(String userId, String upmj, String upmt) {
		return op("GetAllDataSync", "UserId", userId, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	public static String getTrxHeaderForApp(String empNo, int trxType, String upmj, String upmt) {
		// trxType is an int that tag writes in decimal between EmpNo and the date pair.
		return op("GetTrxHeaderForApp", "EmpNo", empNo, "TrxType", trxType, "ModifiedDate", upmj, "ModifiedTime", upmt);
	}

	/**
	 * Each header becomes a TrxHeaderDco holding its fields and then a TrxDetails element, with
	 * one TrxDetailDco per entry of arrTrxDetailsDOs. The lines are built first in their own
	 * buffer so they can follow the header fields. Header and line order follow the input lists. A
	 * null arrTrxDetailsDOs throws NullPointerException.
	 */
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
			// This field is spelled RouteCode in TrxHeaderDO, unlike the lower-case names around
			// it.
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
		// The element is written by hand because op would escape the nested document.
		return "<PostTrxDetailsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("TrxHeaders", sb) + "</PostTrxDetailsFromXML>";
	}

	/**
	 * Each PaymentHeaderDco carries its fields, then PaymentDetails, then PaymentInvoices, and
	 * both lists are built before the header. vecPaymentDetails and vecPaymentInvoices are
	 * iterated directly, so each must be non-null. An empty list gives an empty container.
	 */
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
			// siteId is sent under CustomerCode.
			tag(h, "CustomerCode", header.siteId);
			tag(h, "EmpNo", header.empNo);
			tag(h, "RouteCode", header.routeCode);
			tag(h, "SalesOrgCode", header.salesOrgCode);
			tag(h, "CurrencyCode", header.currencyCode);
			tag(h, "Amount", header.amount);
			// The details container is appended before the invoices container. This order is the
			// order inside PaymentHeaderDco.
			h.append(raw("PaymentDetails", details)).append(raw("PaymentInvoices", invoices));
			sb.append(raw("PaymentHeaderDco", h));
		}
		return "<PostPaymentDetailsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("PaymentHeaders", sb) + "</PostPaymentDetailsFromXML>";
	}

	/** Check-ins and check-outs; CheckInImage is the server path of the uploaded photo. */
	public static String postCustomerVisitsFromXML(List<CustomerVisitDO> visits) {
		// Each visit becomes one flat CustomerVisitDco with fifteen children and no nested lists,
		// in input order.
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
			// Only the path text is sent here, not the picture.
			tag(v, "CheckInImage", visit.CheckInImage);
			sb.append(raw("CustomerVisitDco", v));
		}
		return "<PostCustomerVisitsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("CustomerVisits", sb) + "</PostCustomerVisitsFromXML>";
	}

	/** The car wash and fuel entries of the vehicle log (VehicleMaintenance). */
	public static String postVehicleMaintenanceFromXML(List<VehicleMaintenanceDO> entries) {
		// Each entry becomes a flat VehicleMaintenanceDco. Fuel and tire values are written as
		// their string forms.
		StringBuilder sb = new StringBuilder();
		for (VehicleMaintenanceDO entry : entries) {
			StringBuilder v = new StringBuilder();
			tag(v, "UserCode", entry.UserCode);
			tag(v, "VisitDate", entry.VisitDate);
			tag(v, "OdometerRead", entry.OdometerRead);
			tag(v, "FuelLtr", entry.FuelLtr);
			tag(v, "FuelDate", entry.FuelDate);
			tag(v, "TireQty", entry.TireQty);
			tag(v, "TirePrice", entry.TirePrice);
			tag(v, "MaintananceReason", entry.MaintananceReason);
			tag(v, "MaintanancePrice", entry.MaintanancePrice);
			sb.append(raw("VehicleMaintenanceDco", v));
		}
		return "<PostVehicleMaintenanceFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("VehicleMaintenances", sb) + "</PostVehicleMaintenanceFromXML>";
	}

	// ---- merchandising documents: each record's public fields as elements

	/** A ...FromXML document: the container holds an item element a record, each with its fields; a list field holds its records as Dco elements. */
	private static String recordsFromXML(String operation, String container, String item, List<?> records) {
		// Each record becomes one item element whose children come from recordFields, so each
		// record's class decides which elements appear. An empty list gives an empty container
		// inside the operation element.
		StringBuilder sb = new StringBuilder();
		for (Object record : records)
			sb.append(raw(item, recordFields(record)));
		return "<" + operation + " xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw(container, sb) + "</" + operation + ">";
	}

	/**
	 * getFields returns the public fields of the class and its supertypes, so inherited public
	 * fields are written too, in the order getFields gives them. A Collection field becomes an
	 * element named after the field, with one child per element, each written recursively. Null,
	 * text, number and boolean fields go through tag. Any other type, such as an array or a date
	 * object, is left out.
	 */
	private static StringBuilder recordFields(Object record) {
		StringBuilder sb = new StringBuilder();
		for (java.lang.reflect.Field field : record.getClass().getFields()) {
			// Static public fields are skipped so that class-level values do not appear as record
			// data.
			if (java.lang.reflect.Modifier.isStatic(field.getModifiers()))
				continue;
			try {
				Object value = field.get(record);
				if (value instanceof java.util.Collection) {
					StringBuilder list = new StringBuilder();
					for (Object element : (java.util.Collection<?>) value)
						list.append(raw(element.getClass().getSimpleName().replaceAll("DO$", "") + "Dco", recordFields(element)));
					// An empty collection still gives its element, empty, under the field's name.
					sb.append(raw(field.getName(), list));
				} else if (value == null || value instanceof CharSequence || value instanceof Number || value instanceof Boolean)
					tag(sb, field.getName(), value);
			} catch (IllegalAccessException e) {
				// A field that cannot be read is skipped once the stack trace is printed, and the
				// remaining fields are still written.
				e.printStackTrace();
			}
		}
		return sb;
	}

	public static String postCompetitorsFromXML(List<CompetitorItemDO> competitors) {
		// Each competitor becomes a CompetitorDco holding the supported public fields of
		// CompetitorItemDO.
		return recordsFromXML("PostCompetitorsFromXML", "Competitors", "CompetitorDco", competitors);
	}

	public static String postSurveyAnswersFromXML(List<UserSurveyAnswerDO> answers) {
		// The operation name is PostUserSurveyAnswersFromXML, which differs from this method's
		// name.
		return recordsFromXML("PostUserSurveyAnswersFromXML", "UserSurveyAnswers", "UserSurveyAnswerDco", answers);
	}

	/** A visibility agreement as requested, executed or collected (with its signatures), its lines as VisibilityDetailsDco. */
	public static String insertVisibilityAgreement(List<VisibilityHeaderDO> agreements) {
		// Agreement lines held in a Collection field come out nested, each element named from its
		// class by recordFields.
		return recordsFromXML("InsertVisibiityAgreement", "VisibilityAgreements", "VisibilityAgreementDco", agreements);
	}

	/** A customer's perfect-store score of the month with the KPI scores it sums (PostCustomerPerfectStoreMonthlyScoreFromXML). */
	public static String postCustomerPerfectStoreMonthlyScoreFromXML(CustomerPerfectStoreMonthlyScoreDO score, List<CustomerPerfectStoreMonthlyKPIScoreDO> kpiScores) {
		// The KPI scores are written first into kpis, each as a
		// CustomerPerfectStoreMonthlyKPIScoreDco built from its public fields.
		StringBuilder kpis = new StringBuilder();
		for (CustomerPerfectStoreMonthlyKPIScoreDO kpiScore : kpiScores)
			kpis.append(raw("CustomerPerfectStoreMonthlyKPIScoreDco", recordFields(kpiScore)));
		// recordFields(score) returns its own builder, so KPIScores is appended after the score's
		// fields inside the one CustomerPerfectStoreMonthlyScoreDco. The container always holds
		// exactly this one score.
		return "<PostCustomerPerfectStoreMonthlyScoreFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("CustomerPerfectStoreMonthlyScores",
				raw("CustomerPerfectStoreMonthlyScoreDco", recordFields(score).append(raw("KPIScores", kpis)))) + "</PostCustomerPerfectStoreMonthlyScoreFromXML>";
	}

	public static String postMarketReportsFromXML(List<MarketReportHeaderDO> reports) {
		// Report headers go through the reflection path, so any Collection field on a header is
		// nested in the same way.
		return recordsFromXML("PostMarketReportsFromXML", "MarketReports", "MarketReportDco", reports);
	}

	/** The journey-plan customers skipped with their reasons. */
	public static String postSkipReasons(List<com.gardania.alseer.salesman.dataobject.PostReasonDO> reasons) {
		// presellerId is sent as EmpNo and customerSiteID as CustomerCode.
		StringBuilder sb = new StringBuilder();
		for (com.gardania.alseer.salesman.dataobject.PostReasonDO reason : reasons) {
			StringBuilder r = new StringBuilder();
			tag(r, "CustomerVisitId", reason.customerVisitId);
			tag(r, "CustomerCode", reason.customerSiteID);
			tag(r, "EmpNo", reason.presellerId);
			tag(r, "SkippingDate", reason.skippingDate);
			tag(r, "ReasonId", reason.reasonId);
			tag(r, "Reason", reason.reason);
			tag(r, "ReasonType", reason.reasonType);
			tag(r, "RouteCode", reason.RouteCode);
			sb.append(raw("SkipReasonDco", r));
		}
		return "<PostSkipReasonsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("SkipReasons", sb) + "</PostSkipReasonsFromXML>";
	}

	/** The stockists (new customers) the salesman added. */
	public static String postStockists(List<com.gardania.alseer.salesman.dataobject.StockistDO> stockists) {
		StringBuilder sb = new StringBuilder();
		for (com.gardania.alseer.salesman.dataobject.StockistDO stockist : stockists) {
			StringBuilder r = new StringBuilder();
			tag(r, "StockistCode", stockist.StockistCode);
			tag(r, "Description", stockist.Description);
			tag(r, "RegionCode", stockist.RegionCode);
			// The City element is filled from Attribute1.
			tag(r, "City", stockist.Attribute1);
			tag(r, "GSTNumber", stockist.GSTNumber);
			tag(r, "EMail", stockist.EMail);
			tag(r, "PhoneNumber", stockist.PhoneNumber);
			tag(r, "Address", stockist.Address);
			tag(r, "SalesOrgCode", stockist.SalesOrgCode);
			tag(r, "RouteCode", stockist.RouteCode);
			tag(r, "CreatedBy", stockist.CreatedBy);
			tag(r, "CreatedOn", stockist.CreatedOn);
			sb.append(raw("StockistDco", r));
		}
		return "<PostStockistsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("Stockists", sb) + "</PostStockistsFromXML>";
	}

	/** The changes of customers' master data the salesman asks for, each with every field of the change. */
	public static String postRegisteredCustomerChanges(List<com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO> changes) {
		// Unlike recordFields, this reads the public fields of the RegisteredCustomerDO class
		// itself and passes every non-static value to tag, whatever its type. A value that is not
		// text is therefore written as its String.valueOf form, and a null value as an empty
		// element.
		StringBuilder sb = new StringBuilder();
		for (com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO change : changes) {
			StringBuilder r = new StringBuilder();
			for (java.lang.reflect.Field field : com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO.class.getFields())
				try {
					if (!java.lang.reflect.Modifier.isStatic(field.getModifiers()))
						tag(r, field.getName(), field.get(change));
				} catch (IllegalAccessException e) {
					// A field that cannot be read stops the whole document by rethrowing, where
					// recordFields would skip the field.
					throw new IllegalStateException(e);
				}
			sb.append(raw("RegisteredCustomerChangeLogDco", r));
		}
		return "<PostRegisteredCustomerChangesFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("RegisteredCustomerChangeLogs", sb)
				+ "</PostRegisteredCustomerChangesFromXML>";
	}

	/** Bank deposits of the collections; ImagePath is the server path of the uploaded slip photo. */
	public static String postCollectionDepositFromXML(List<CollectionDepositDO> deposits) {
		StringBuilder sb = new StringBuilder();
		for (CollectionDepositDO deposit : deposits) {
			StringBuilder d = new StringBuilder();
			tag(d, "OrderNo", deposit.orderNo);
			// collectionDepositId goes under CollectionDepositeCode. The Deposite spelling is kept
			// in the element names as written.
			tag(d, "CollectionDepositeCode", deposit.collectionDepositId);
			tag(d, "UserCode", deposit.userCode);
			tag(d, "DepositeDate", deposit.depositDate);
			tag(d, "TotalCheques", deposit.totalCheques);
			tag(d, "TotalAmount", deposit.totalAmount);
			tag(d, "BankName", deposit.bankName);
			tag(d, "Branch", deposit.branch);
			tag(d, "Notes", deposit.notes);
			tag(d, "TrxStatus", deposit.trxStatus);
			tag(d, "OrgCode", deposit.orgCode);
			tag(d, "VehicleCode", deposit.vehicleCode);
			tag(d, "ImagePath", deposit.imagePath);
			sb.append(raw("CollectionDepositeDco", d));
		}
		return "<PostCollectionDepositFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("CollectionDeposites", sb) + "</PostCollectionDepositFromXML>";
	}

	/** Expense claims (tblClaimDetails), keyed by TrxCode. */
	public static String postClaimDetailsFromXML(List<ClaimDetailsDO> claims) {
		// Each claim becomes a flat ClaimDetailDco. Litres is sent as Liters and isVatApplicable
		// as IsVatApplicable.
		StringBuilder sb = new StringBuilder();
		for (ClaimDetailsDO claim : claims) {
			StringBuilder c = new StringBuilder();
			tag(c, "TrxCode", claim.TrxCode);
			tag(c, "UserCode", claim.UserCode);
			tag(c, "RouteCode", claim.RouteCode);
			tag(c, "ClaimType", claim.ClaimType);
			tag(c, "ClaimDate", claim.ClaimDate);
			tag(c, "ClaimReason", claim.ClaimReason);
			tag(c, "RequestedAmount", claim.RequestedAmount);
			tag(c, "ClaimStaus", claim.ClaimStaus);
			tag(c, "Kilometers", claim.Kilometers);
			tag(c, "Liters", claim.Litres);
			tag(c, "IsVatApplicable", claim.isVatApplicable);
			tag(c, "Attribute1", claim.Attribute1);
			tag(c, "Attribute2", claim.Attribute2);
			tag(c, "Attribute3", claim.Attribute3);
			tag(c, "Attribute4", claim.Attribute4);
			tag(c, "Attribute5", claim.Attribute5);
			sb.append(raw("ClaimDetailDco", c));
		}
		// The container is named ClaimDetailDcos, unlike the plural names used by the other
		// uploads.
		return "<PostClaimDetailsFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("ClaimDetailDcos", sb) + "</PostClaimDetailsFromXML>";
	}

	/** Asset logs (new asset, check, request); AssetId -1 for an asset the server does not know yet. */
	public static String postAssetLogFromXML(List<AssetLogDO> logs) {
		// Each log becomes a flat AssetLogDco with twenty-seven children in fixed order. remarks
		// goes under Remarks.
		StringBuilder sb = new StringBuilder();
		for (AssetLogDO log : logs) {
			StringBuilder l = new StringBuilder();
			tag(l, "AssetLogId", log.AssetLogId);
			tag(l, "AssetLogGUID", log.AssetLogGUID);
			tag(l, "AssetId", log.AssetId);
			tag(l, "AssetCode", log.AssetCode);
			tag(l, "AssetType", log.AssetType);
			tag(l, "BarCode", log.BarCode);
			tag(l, "CustomerCode", log.CustomerCode);
			tag(l, "UserCode", log.UserCode);
			tag(l, "RouteCode", log.RouteCode);
			tag(l, "LogType", log.LogType);
			tag(l, "LogSubType", log.LogSubType);
			tag(l, "Remarks", log.remarks);
			tag(l, "DummyBarCode", log.DummyBarCode);
			tag(l, "Brand", log.Brand);
			tag(l, "Model", log.Model);
			tag(l, "WarrentyAvailability", log.WarrentyAvailability);
			tag(l, "NoofCoolers", log.NoofCoolers);
			tag(l, "Positioning", log.Positioning);
			tag(l, "AssetStatus", log.AssetStatus);
			tag(l, "ActLatitude", log.ActLatitude);
			tag(l, "ActLongitude", log.ActLongitude);
			tag(l, "Attribute1", log.Attribute1);
			tag(l, "Attribute2", log.Attribute2);
			tag(l, "Attribute3", log.Attribute3);
			tag(l, "Attribute4", log.Attribute4);
			tag(l, "Attribute5", log.Attribute5);
			tag(l, "CreatedOn", log.CreatedOn);
			sb.append(raw("AssetLogDco", l));
		}
		return "<PostAssetLogFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("AssetLogs", sb) + "</PostAssetLogFromXML>";
	}

	/** An asset's photo: ImagePath is the server path of the uploaded picture. */
	public static String postAssetImageFromXML(AssetImageDO image) {
		// One image is still wrapped in the AssetImages container, which holds exactly one
		// AssetImageDco. Details is sent as Detail and ImagePah as ImagePath.
		StringBuilder i = new StringBuilder();
		tag(i, "AssetImageId", image.AssetImageId);
		tag(i, "AssetImageGUID", image.AssetImageGUID);
		tag(i, "AssetLogGUID", image.AssetLogGUID);
		tag(i, "AssetId", image.AssetId);
		tag(i, "Type", image.Type);
		tag(i, "Title", image.Title);
		tag(i, "Detail", image.Details);
		tag(i, "ImagePath", image.ImagePah);
		return "<PostAssetImageFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("AssetImages", raw("AssetImageDco", i)) + "</PostAssetImageFromXML>";
	}

	/** Asset service requests (also the switch, transfer and pull-out requests); RequestImage is the server path of the uploaded photo. */
	public static String postAssetServiceRequestFromXML(List<AssetServiceDO> requests) {
		// Each request becomes a flat AssetServiceRequestDco under the container
		// lstAssetServiceRequest. typeOfIssue is sent as TypeofIssue. Of the attributes, only 1 to
		// 5 and 12 to 14 are written.
		StringBuilder sb = new StringBuilder();
		for (AssetServiceDO request : requests) {
			StringBuilder r = new StringBuilder();
			tag(r, "ServiceRequestAppId", request.serviceRequestAppId);
			tag(r, "AssetServiceRequestId", request.assetServiceRequestId);
			tag(r, "UserCode", request.userCode);
			tag(r, "SiteNo", request.siteNo);
			tag(r, "CustomerCode", request.customerCode);
			tag(r, "RouteCode", request.routeCode);
			tag(r, "JourneyCode", request.journeyCode);
			tag(r, "VisitCode", request.visitCode);
			tag(r, "AssetCode", request.assetCode);
			tag(r, "RequestDate", request.requestDate);
			tag(r, "RequestImage", request.requestImage);
			tag(r, "Notes", request.notes);
			tag(r, "Priority", request.priority);
			tag(r, "TypeofIssue", request.typeOfIssue);
			tag(r, "Last_Maintainance_Date", request.Last_Maintainance_Date);
			tag(r, "RequestStatus", request.requestStatus);
			tag(r, "Latitude", request.latitude);
			tag(r, "Longitude", request.longitude);
			tag(r, "CreatedOn", request.createdOn);
			tag(r, "Attribute1", request.Attribute1);
			tag(r, "Attribute2", request.Attribute2);
			tag(r, "Attribute3", request.Attribute3);
			tag(r, "Attribute4", request.Attribute4);
			tag(r, "Attribute5", request.Attribute5);
			tag(r, "Attribute12", request.Attribute12);
			tag(r, "Attribute13", request.Attribute13);
			tag(r, "Attribute14", request.Attribute14);
			sb.append(raw("AssetServiceRequestDco", r));
		}
		return "<PostAssetServiceRequestFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("lstAssetServiceRequest", sb) + "</PostAssetServiceRequestFromXML>";
	}

	/** Store check captures (CaptureInventryDA.getStoreChecksToPost): each with its item lines and brand groups, under the tags of the sync's StoreChecks. */
	public static String postStoreChecksFromXML(List<InventoryDO> inventoryDOs) {
		// Each StoreCheckDco holds its header fields, then StoreCheckItems from vecInventoryDOs,
		// then StoreCheckGroups from vecGroupDOs. Both lists are iterated directly, so neither may
		// be null.
		StringBuilder sb = new StringBuilder();
		for (InventoryDO inventoryDO : inventoryDOs) {
			StringBuilder items = new StringBuilder();
			for (InventoryDetailDO detailDO : inventoryDO.vecInventoryDOs) {
				StringBuilder item = new StringBuilder();
				// inventoryId is repeated as StoreCheckId in every item and group, so each child
				// names its capture.
				tag(item, "StoreCheckId", inventoryDO.inventoryId);
				tag(item, "ItemCode", detailDO.itemCode);
				tag(item, "ItemDescription", detailDO.ItemDescription);
				tag(item, "CategoryCode", detailDO.CategoryCode);
				tag(item, "BrandCode", detailDO.BrandCode);
				tag(item, "BrandName", detailDO.BrandName);
				tag(item, "Status", detailDO.status);
				tag(item, "ItemStatus", detailDO.ItemStatus);
				tag(item, "ItemUOM", detailDO.StoreUOM);
				// If StoreQTY and ShelfQTY are floating point, these casts drop the fraction, so
				// 3.9 is sent as 3.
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
			// StoreCheckAppId takes the same inventoryId as StoreCheckId. createdBy goes under
			// UserCode and site under ClientCode.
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

	/** Activations: each item's availability at the customer and the photos taken of it (their server paths). */
	public static String postMerchandizingFromXML(List<MerchandizingAvailbilityDO> availabilityDOs, List<MerchandizingImagesDO> imagesDOs) {
		// The two lists are unrelated in the code. Their containers sit side by side directly in
		// the operation element, availabilities first, with no wrapper. An empty list gives an
		// empty container.
		StringBuilder items = new StringBuilder();
		for (MerchandizingAvailbilityDO availabilityDO : availabilityDOs) {
			StringBuilder v = new StringBuilder();
			tag(v, "MerchandizerId", availabilityDO.MerchandizerId);
			tag(v, "UserCode", availabilityDO.UserCode);
			tag(v, "CustomerCode", availabilityDO.CustomerCode);
			// isPresent is written through String.valueOf as its text form.
			tag(v, "IsPresent", availabilityDO.isPresent);
			tag(v, "CreatedOn", availabilityDO.CreatedOn);
			items.append(raw("MerchandizerAvailabilityDco", v));
		}
		StringBuilder images = new StringBuilder();
		for (MerchandizingImagesDO imagesDO : imagesDOs) {
			StringBuilder v = new StringBuilder();
			tag(v, "MerchandizerImageId", imagesDO.MerchandizerImageId);
			tag(v, "MerchandizerId", imagesDO.MerchandizerId);
			tag(v, "UserCode", imagesDO.UserCode);
			tag(v, "CustomerCode", imagesDO.CustomerCode);
			tag(v, "ImagePath", imagesDO.ImagePath);
			images.append(raw("MerchandizerImageDco", v));
		}
		// Built by hand, because op would escape both prepared containers.
		return "<PostMerchandizingFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("MerchandizerAvailabilities", items)
				+ raw("MerchandizerImages", images) + "</PostMerchandizingFromXML>";
	}

	/** Asset store checks: the shelf stock of each item an asset holds, its model quantity and the reorder in cases. */
	public static String postAssetStoreCheckFromXML(List<AssetStoreCheckDO> checks) {
		// Each check becomes a flat AssetStoreCheckDco. The case, piece, percent and reorder
		// values are written as their string forms.
		StringBuilder sb = new StringBuilder();
		for (AssetStoreCheckDO check : checks) {
			StringBuilder c = new StringBuilder();
			tag(c, "AssetModel", check.AssetModel);
			tag(c, "VisitCode", check.VisitCode);
			tag(c, "ParentSKU", check.ParentSKU);
			tag(c, "SalesOrgCode", check.SalesOrgCode);
			tag(c, "CustomerCode", check.CustomerCode);
			tag(c, "RouteCode", check.RouteCode);
			tag(c, "UserCode", check.UserCode);
			tag(c, "CreatedOn", check.CreatedOn);
			tag(c, "ShelfStock_CASE", check.ShelfStock_CASE);
			tag(c, "ShelfStock_PCS", check.ShelfStock_PCS);
			tag(c, "AvailabilityModelQtyPercent", check.AvailabilityModelQtyPercent);
			tag(c, "Demand_ModelQtyCases", check.Demand_ModelQtyCases);
			tag(c, "Case_UOM_Multiplier", check.Case_UOM_Multiplier);
			tag(c, "RO_CASE", check.RO_CASE);
			sb.append(raw("AssetStoreCheckDco", c));
		}
		return "<PostAssetStoreCheckFromXML xmlns=\"" + ConnectionHelper.NAMESPACE + "\">" + raw("AssetStoreChecks", sb) + "</PostAssetStoreCheckFromXML>";
	}

	/** Planogram executions with their question answers (PlanogramParser reads the answer's PlanogramExecutionStatusList). */
	public static String postPlanogramExecutionsFromXML(List<PlanogramExecutionDo> executions) {
		// Answers held in a Collection field on an execution are nested through recordFields, with
		// element names taken from their classes.
		return recordsFromXML("PostPlanogramExecutionFromXML", "PlanogramExecutions", "PlanogramExecutionDco", executions);
	}

	/** A share-of-shelf capture with its subcategory groups and their brand areas (ShareOfShelfParser reads the answer's SOSStatusList). */
	public static String postShareOfShelfFromXML(SOSHeaderDO header) {
		// singletonList wraps the single header so the shared list path can write it as the only
		// SOSHeaderDco.
		return recordsFromXML("PostShareOfShelfFromXML", "ShareOfShelves", "SOSHeaderDco", Collections.singletonList(header));
	}

	/** Near-expiry lines of an expiry check (NearExpiryDateDO). */
	public static String postNearExpiryChecksFromXML(List<com.gardania.alseer.salesman.dataobject.NearExpiryDateDO> lines) {
		// Each line becomes a NearExpiryCheckDco holding the supported public fields of its class.
		return recordsFromXML("PostNearExpiryChecksFromXML", "NearExpiryChecks", "NearExpiryCheckDco", lines);
	}

	/** Delivery checks with their lines (arrDeliveryCheckDetailDos). */
	public static String postDeliveryChecksFromXML(List<com.gardania.alseer.salesman.dataobject.DeliveryCheckHeaderDo> checks) {
		// Detail lines held in a Collection field are nested under that field's name inside each
		// DeliveryCheckDco.
		return recordsFromXML("PostDeliveryChecksFromXML", "DeliveryChecks", "DeliveryCheckDco", checks);
	}
}
