/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations. Each
 * answer is computed from the Store in the XML shape the app's parser for it reads; what the app
 * posts is validated against the data, stored, and a failure answers Status Failure with a
 * Message the app shows.
 */
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class Operations {

	static class Unsupported extends Exception {
		Unsupported(String message) {
			super(message);
		}
	}

	/** The pass phrase of the app's RijndaelCrypt, to read an encrypted login password. */
	private static final String APP_PASS_PHRASE = "van-sales-login";

	/** The operations of one part of the app's jobs (a file each): an answer, or null when the operation is not its. */
	interface Part {
		String answer(String op, Element request, Map<String, String> p) throws Unsupported;

		/** More of a master-data answer: sections nested deeper than the seed's flat tables, or "". */
		default String masterData(String op, Map<String, String> user, int since) {
			return "";
		}
	}

	private final Store store;
	private final List<Part> parts;

	Operations(Store store) {
		this.store = store;
		parts = List.of(new OperationsHome(this, store), new OperationsDay(this, store), new OperationsStock(this, store),
				new OperationsVisit(this, store), new OperationsSelling(this, store), new OperationsCollection(this, store),
				new OperationsMerchandising(this, store), new OperationsMarketing(this, store), new OperationsDailySales(this, store));
	}

	String answer(String op, Element request) throws Unsupported {
		Map<String, String> p = fields(request);
		switch (op) {
			case "IsEncrypt": return setting("IsEncrypt", "No");
			case "CheckLogin": return checkLogin(p);
			case "GetCommonMasterDataSync": return masterData(op, p);
			case "GetAllDataSync": return masterData(op, p);
			case "GetAllDeleteLogs":
			case "GetAuditStatus":
			case "GetAllCustomerCollectionRequest":
			case "GetAllJPDivertApprovedRequets":
			case "GetCollectionDepositSync":
			case "GetSuggestedQtyByCustomerCode":
			case "GetTrxHeaderForReturnShelfLife":
				return masterData(op, p);
			case "GetAppActiveStatus": return movements(p);
			case "GetVanStockLogDetail": return vanStock(p);
			case "PostMovementDetailsFromXML": return postMovements(request, "2");
			case "ApproveAppMovementDetailsFromXML": return postMovements(request, "99");
			case "ShipStockMovementsFromXML": return shipMovement(request);
			case "PostTrxDetailsFromXML": return postOrders(request);
			case "PostPaymentDetailsFromXML": return postPayments(request);
			case "PostCustomerVisitsFromXML": return postVisits(request);
			case "GetTrxHeaderForApp": return trxHeaders(p);
			case "GetPendingInvoiceFromSAP": return pendingInvoices(p);
			case "getMessagesForApp": return messages(p);
			case "InsertMessage": return insertMessage(p);
			case "DeleteMessages": return deleteMessages(p);
			case "GetChatGroup": return masterData(op, p);
			case "GetTrxLogDataSync": return trxLog(p);
			case "GetCustomerMessage": return list("CustomerMessageDcos", "CustomerMessageDco", store.find("customermessages", "CustomerCode", p.get("CustomerCode")));
			case "GetWarehouseStockOnline": return warehouseStock(p);
			case "GetVehicleStock": return vehicleStock(p);
			case "ChangePassword": return changePassword(p);
			case "GetSalesHistoryData": return status("Success", "") + "<FileUrl>%s/files/SalesHistory_" + escape(p.get("RouteCode")) + ".sqlite</FileUrl>";
			case "GetJourneyStartRequest": return status("Success", "") + list("ObjJourneyStartRequestDco", "JourneyStartRequestDco", store.find("journeystartrequests", "UserCode", p.get("UserCode")).stream().map(Operations::today).toList());
			case "InsertPlanogramCustomerImage": store.insert("planogramimages", p); return status("Success", "");
			case "ValidateLastEOTSettled": return validateEOT(p);
			case "InsertEOT": return insertEOT(p);
			default:
				for (Part part : parts) {
					String answer = part.answer(op, request, p);
					if (answer != null)
						return answer;
				}
				throw new Unsupported("Operation " + op + " is not supported by the stand-in server");
		}
	}

	// ---- login

	private String checkLogin(Map<String, String> p) {
		Map<String, String> user = store.first("users", "UserId", p.get("UserName"));
		if (user == null) // the salesman's confirmation on a screen signs in with his employee number
			user = store.first("users", "EmpNo", p.get("UserName"));
		if (user == null || !passwordMatches(user.get("Password"), p.get("Password")))
			return status("Failure", "Invalid user name or password");
		if ("true".equalsIgnoreCase(user.get("IsBlocked")))
			return status("Failure", "User " + user.get("UserId") + " is blocked");
		Map<String, String> session = new LinkedHashMap<>();
		session.put("UserId", user.get("UserId"));
		session.put("Token", UUID.randomUUID().toString());
		session.put("DeviceId", p.getOrDefault("DeviceId", ""));
		session.put("AppVersion", p.getOrDefault("AppVersion", ""));
		store.insert("sessions", session);
		StringBuilder dco = new StringBuilder();
		for (Map.Entry<String, String> e : user.entrySet())
			if (!e.getKey().startsWith("_") && !e.getKey().equals("Password"))
				tag(dco, e.getKey(), e.getValue());
		tag(dco, "Token", session.get("Token"));
		tag(dco, "ServerName", setting("ServerName", "StandIn"));
		return status("Success", "") + "<BlaseUsers><BlaseUserDco>" + dco + "</BlaseUserDco></BlaseUsers>";
	}

	private String changePassword(Map<String, String> p) {
		Map<String, String> user = store.first("users", "UserId", p.get("UserId"));
		if (user == null || !passwordMatches(user.get("Password"), p.get("OldPassword")))
			return status("Failure", "The old password is not correct");
		if (p.getOrDefault("NewPassword", "").length() < 4)
			return status("Failure", "The new password is too short");
		store.update(user, "Password", p.get("NewPassword"));
		return status("Success", "");
	}

	private static boolean passwordMatches(String stored, String given) {
		if (given == null)
			return false;
		if (given.equals(stored))
			return true;
		try {
			byte[] phrase = APP_PASS_PHRASE.getBytes(StandardCharsets.UTF_8);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(phrase), "AES"),
					new IvParameterSpec(MessageDigest.getInstance("MD5").digest(phrase)));
			return new String(cipher.doFinal(Base64.getDecoder().decode(given)), StandardCharsets.UTF_8).equals(stored);
		} catch (Exception e) {
			return false;
		}
	}

	// ---- master data: every seed table whose op is this operation, as its container/item tags

	String masterData(String op, Map<String, String> p) {
		Map<String, String> user = user(p);
		int since = sinceVersion(p);
		StringBuilder sb = new StringBuilder(status("Success", ""));
		for (Store.Table table : new ArrayList<>(store.tables.values())) {
			if (!table.op.equals(op))
				continue;
			List<Map<String, String>> rows = new ArrayList<>();
			for (Map<String, String> row : store.rows(table.name))
				if (Integer.parseInt(row.get("_v")) > since && inScope(table, row, user))
					rows.add(today(row));
			// a plan for every day (TODAY) is the next day's plan too
			for (Map<String, String> row : store.rows(table.name))
				if (table.name.equals("journeyplan") && row.containsValue("TODAY") && Integer.parseInt(row.get("_v")) > since && inScope(table, row, user))
					rows.add(tomorrow(row));
			sb.append(list(table.container, table.item, rows));
		}
		for (Part part : parts)
			sb.append(part.masterData(op, user, since));
		if (op.equals("GetCommonMasterDataSync") && since == 0 && user != null)
			sb.append(list("OfflineDatas", "OfflineDataDco", documentNumbers(user)));
		if (op.equals("GetCommonMasterDataSync") && user != null)
			sb.append(((OperationsHome) parts.get(0)).masterData(user));
		return sb.append(stamps()).toString();
	}

	/** A row with the value TODAY (a plan for every day) given as today's date. */
	static Map<String, String> today(Map<String, String> row) {
		Map<String, String> copy = new LinkedHashMap<>(row);
		copy.replaceAll((column, value) -> value.equals("TODAY") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date()) : value);
		return copy;
	}

	/** A row with the value TODAY given as the next day's date. */
	static Map<String, String> tomorrow(Map<String, String> row) {
		Map<String, String> copy = new LinkedHashMap<>(row);
		copy.replaceAll((column, value) -> value.equals("TODAY") ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) : value);
		return copy;
	}

	/** The blocks of document numbers issued to the salesman (docblocks: EmpNo, Type, Prefix, From, To). */
	private List<Map<String, String>> documentNumbers(Map<String, String> user) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> block : store.find("docblocks", "EmpNo", user.get("EmpNo")))
			for (long id = Long.parseLong(block.get("From")); id <= Long.parseLong(block.get("To")); id++) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("Id", block.get("Prefix") + id);
				row.put("SalesmanCode", user.get("SALESMANCODE"));
				row.put("Type", block.get("Type"));
				row.put("AltTrxNo", "");
				rows.add(row);
			}
		return rows;
	}

	boolean inScope(Store.Table table, Map<String, String> row, Map<String, String> user) {
		if (table.scope.isEmpty())
			return true;
		return user != null && user.getOrDefault(table.scope, "").equalsIgnoreCase(row.get(table.scope));
	}

	/** The version after which rows are sent: the stamp's time when its date is this data's, else all. */
	int sinceVersion(Map<String, String> p) {
		if (!store.stampDate.equals(p.get("ModifiedDate")))
			return 0;
		try {
			return Integer.parseInt(p.getOrDefault("ModifiedTime", "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	String stamps() {
		return "<ServerTime>" + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()) + "</ServerTime>"
				+ "<ModifiedDate>" + store.stampDate + "</ModifiedDate><ModifiedTime>" + store.version() + "</ModifiedTime>";
	}

	/** The user a request is for, by any of the ids the app sends. */
	Map<String, String> user(Map<String, String> p) {
		for (String key : new String[]{"UserId", "UserCode", "EmpNo"}) {
			String id = p.get(key);
			if (id == null)
				continue;
			Map<String, String> user = store.first("users", "UserId", id);
			if (user == null)
				user = store.first("users", "EmpNo", id);
			if (user != null)
				return user;
		}
		return null;
	}

	// ---- van stock and movements

	private String movements(Map<String, String> p) {
		Map<String, String> user = user(p);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> m : store.rows("movements"))
			if (user != null && user.equals(user(m)) && Integer.parseInt(m.get("_v")) > sinceVersion(p))
				rows.add(pick(m, "MovementCode", "AppMovementId", "MovementStatus", "SAPMovementCode", "ModifiedDate"));
		return status("Success", "") + list("Movements", "MovementDco", rows) + stamps();
	}

	private String vanStock(Map<String, String> p) {
		Map<String, String> user = user(p);
		if (user == null)
			return status("Failure", "Unknown van " + p.get("UserCode"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> s : store.find("vanstock", "VehicleCode", user.get("VehicleCode"))) {
			Map<String, String> log = new LinkedHashMap<>();
			log.put("VanStockLogId", s.get("VehicleCode") + "-" + s.get("ItemCode"));
			log.put("ItemCode", s.get("ItemCode"));
			log.put("UserCode", user.get("EmpNo"));
			log.put("QuantityEach", s.get("Quantity"));
			log.put("UOM", s.get("UOM"));
			log.put("VehicleCode", s.get("VehicleCode"));
			log.put("ModifiedDate", store.stampDate);
			rows.add(log);
		}
		return status("Success", "") + list("VanStockLogs", "VanStockLogDco", rows) + stamps();
	}

	private String postMovements(Element request, String status) {
		List<String> codes = new ArrayList<>();
		for (Element header : elements(request, "MovementHeaderDco")) {
			Map<String, String> values = fields(header);
			if (user(values) == null)
				return status("Failure", "Unknown user " + values.get("UserCode"));
			Map<String, String> movement = store.first("movements", "AppMovementId", values.get("AppMovementId"));
			if (movement == null) {
				if (values.getOrDefault("MovementCode", "").isEmpty())
					values.put("MovementCode", store.nextDocumentNumber("Movement"));
				values.put("MovementStatus", status);
				movement = store.insert("movements", values);
				for (Element detail : elements(header, "MovementDetailDco")) {
					Map<String, String> line = fields(detail);
					line.put("MovementCode", movement.get("MovementCode"));
					store.insert("movementdetails", line);
				}
			} else
				store.update(movement, "MovementStatus", status);
			codes.add(movement.get("MovementCode"));
		}
		return status("Success", "") + "<MovementCodes>" + String.join(",", codes) + "</MovementCodes>";
	}

	/** Ships a movement: its items go into (load) or out of (unload, type 2) the user's van stock. */
	private String shipMovement(Element request) {
		Map<String, String> values = fields(firstElement(request, "ShipMovementDco"));
		Map<String, String> movement = store.first("movements", "MovementCode", values.get("MovementCode"));
		if (movement == null)
			movement = store.first("movements", "AppMovementId", values.get("MovementCode"));
		if (movement == null)
			return status("Failure", "Movement " + values.get("MovementCode") + " was not found");
		Map<String, String> user = user(movement);
		int sign = "2".equals(movement.get("MovementType")) ? -1 : 1;
		for (Element item : elements(request, "ShipItemDco")) {
			Map<String, String> line = fields(item);
			Map<String, String> stock = null;
			for (Map<String, String> s : store.find("vanstock", "VehicleCode", user == null ? "" : user.get("VehicleCode")))
				if (s.get("ItemCode").equals(line.get("ItemCode")))
					stock = s;
			double quantity = sign * Double.parseDouble(line.getOrDefault("ShippedQuantity", "0"));
			if (stock == null) {
				Map<String, String> row = new LinkedHashMap<>();
				row.put("VehicleCode", user == null ? "" : user.get("VehicleCode"));
				row.put("ItemCode", line.get("ItemCode"));
				row.put("Quantity", number(quantity));
				row.put("UOM", line.getOrDefault("UOM", ""));
				store.insert("vanstock", row);
			} else
				store.update(stock, "Quantity", number(Double.parseDouble(stock.get("Quantity")) + quantity));
		}
		store.update(movement, "MovementStatus", values.getOrDefault("MovementStatus", "99"));
		store.update(movement, "SAPMovementCode", "S" + movement.get("MovementCode"));
		return "<Status>100</Status><MovementCode>" + escape(movement.get("MovementCode")) + "</MovementCode><SAPMovementCode>"
				+ escape(movement.get("SAPMovementCode")) + "</SAPMovementCode><PushMessage>Movement " + escape(movement.get("MovementCode"))
				+ " shipped</PushMessage>";
	}

	/** Stock of the user's warehouse less what is already asked for by load requests not shipped. */
	private String warehouseStock(Map<String, String> p) {
		Map<String, String> user = user(p);
		if (user == null)
			return status("Failure", "Unknown user " + p.get("UserId"));
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> s : store.find("warehousestock", "WHCode", user.get("WareHouseCode"))) {
			double quantity = Double.parseDouble(s.get("QtyBU"));
			for (Map<String, String> m : store.find("movements", "WHCode", s.get("WHCode")))
				if (!"99".equals(m.get("MovementStatus")))
					for (Map<String, String> line : store.find("movementdetails", "MovementCode", m.get("MovementCode")))
						if (s.get("ItemCode").equals(line.get("ItemCode")))
							quantity -= Double.parseDouble(line.getOrDefault("QuantityBU", "0"));
			Map<String, String> row = pick(s, "ItemCode", "WHCode");
			row.put("OrgCode", user.get("SalesOrgCode"));
			row.put("QtyBU", number(quantity));
			rows.add(row);
		}
		return status("Success", "") + list("WareHouseStocks", "WareHouseStockDco", rows);
	}

	/** The stock of another van (van-to-van transfer). */
	private String vehicleStock(Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> s : store.find("vanstock", "VehicleCode", p.get("VehicleCode"))) {
			Map<String, String> row = pick(s, "ItemCode", "UOM");
			row.put("QuantityBU", s.get("Quantity"));
			row.put("TotalQty", s.get("Quantity"));
			row.put("WHCode", s.get("VehicleCode"));
			rows.add(row);
		}
		return status("Success", "") + list("WareHouseStockDcos", "WareHouseStockDco", rows);
	}

	// ---- orders and payments

	private String postOrders(Element request) {
		StringBuilder statusList = new StringBuilder();
		String invoiceNumber = "";
		for (Element header : elements(request, "TrxHeaderDco")) {
			Map<String, String> values = fields(header);
			if (store.first("customers", "CustomerSiteId", values.get("ClientCode")) == null)
				return status("Failure", "Customer " + values.get("ClientCode") + " is not known to the server");
			List<Element> details = elements(header, "TrxDetailDco");
			for (Element detail : details) {
				String item = fields(detail).get("ItemCode");
				if (store.first("items", "ItemCode", item) == null)
					return status("Failure", "Item " + item + " is not known to the server");
			}
			Map<String, String> order = store.first("orders", "AppTrxId", values.get("AppTrxId"));
			if (order == null && "300".equals(values.get("TrxStatus"))) // a void of one of the back office's transactions (GetTrxHeaderForApp)
				order = store.first("trxheaders", "AppTrxId", values.get("AppTrxId"));
			if (order == null) {
				values.put("InvoiceNumber", store.nextDocumentNumber("Invoice"));
				values.put("ReferenceCode", values.get("InvoiceNumber")); // the ERP's number, sent back with the user's transactions
				order = store.insert("orders", values);
				for (Element detail : details) {
					Map<String, String> line = fields(detail);
					line.put("TrxCode", values.get("TrxCode"));
					store.insert("orderdetails", line);
				}
			} else if (values.get("TrxStatus") != null && !values.get("TrxStatus").equals(order.get("TrxStatus")))
				store.update(order, "TrxStatus", values.get("TrxStatus")); // sent again changed (a void)
			invoiceNumber = order.get("InvoiceNumber");
			statusList.append("<TrxStatusDco>");
			tag(statusList, "TrxCode", order.get("TrxCode"));
			tag(statusList, "AppTrxId", order.get("AppTrxId"));
			tag(statusList, "Status", "1");
			tag(statusList, "TrxStatus", order.get("TrxStatus"));
			tag(statusList, "TrxType", order.get("TrxType"));
			tag(statusList, "Message", "Posted as " + order.get("InvoiceNumber"));
			tag(statusList, "ReferenceCode", order.get("InvoiceNumber"));
			statusList.append("</TrxStatusDco>");
		}
		return status("Success", "") + "<InvoiceNumber>" + escape(invoiceNumber) + "</InvoiceNumber><ReferenceCode>" + escape(invoiceNumber) + "</ReferenceCode><TrxStatusList>" + statusList + "</TrxStatusList>";
	}

	private String postPayments(Element request) {
		for (Element header : elements(request, "PaymentHeaderDco")) {
			Map<String, String> values = fields(header);
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			if (store.first("payments", "ReceiptId", values.get("ReceiptId")) != null)
				continue;
			store.insert("payments", values);
			for (Element invoice : elements(header, "PaymentInvoiceDco")) {
				Map<String, String> line = fields(invoice);
				line.put("ReceiptId", values.get("ReceiptId"));
				store.insert("paymentinvoices", line);
			}
			for (Element detail : elements(header, "PaymentDetailDco")) {
				Map<String, String> line = fields(detail);
				line.put("ReceiptId", values.get("ReceiptId"));
				store.insert("paymentdetails", line);
			}
		}
		return status("Success", "");
	}

	private String postVisits(Element request) {
		for (Element visit : elements(request, "CustomerVisitDco")) {
			Map<String, String> values = fields(visit);
			if (store.first("customers", "CustomerSiteId", values.get("ClientCode")) == null)
				return status("Failure", "Customer " + values.get("ClientCode") + " is not known to the server");
			Map<String, String> stored = store.first("customervisits", "CustomerVisitAppId", values.get("CustomerVisitAppId"));
			if (stored == null)
				store.insert("customervisits", values);
			else
				store.update(stored, "OutTime", values.get("OutTime"));
		}
		return status("Success", "");
	}

	/** The user's transactions (of a type when one is given): the back office's (trxheaders) and those he posted, in the shape they were posted. */
	private String trxHeaders(Map<String, String> p) {
		Map<String, String> user = user(p);
		StringBuilder sb = new StringBuilder();
		List<Map<String, String>> orders = new ArrayList<>(store.rows("trxheaders"));
		orders.addAll(store.rows("orders"));
		for (Map<String, String> order : orders) {
			if (user == null || !(user.get("UserId").equalsIgnoreCase(order.get("UserCode")) || user.get("EmpNo").equals(order.get("UserCode"))))
				continue;
			if (!p.getOrDefault("TrxType", "").isEmpty() && !p.get("TrxType").equals(order.get("TrxType")))
				continue;
			sb.append("<TrxHeaderDco>").append(columns(today(order)))
					.append(list("TrxDetails", "TrxDetailDco", store.find(order.containsKey("InvoiceNumber") ? "orderdetails" : "trxdetails", "TrxCode", order.get("TrxCode"))))
					.append("</TrxHeaderDco>");
		}
		return status("Success", "") + "<TrxHeaders>" + sb + "</TrxHeaders>" + stamps();
	}

	/** The salesman's activity log (score card): his posted transactions and payments. */
	private String trxLog(Map<String, String> p) {
		Map<String, String> user = user(p);
		List<Map<String, String>> rows = new ArrayList<>();
		if (user != null) {
			for (Map<String, String> order : store.find("orders", "UserCode", user.get("UserId")))
				rows.add(logRow(order.get("TrxDate"), order.get("ClientCode"), order.get("TrxType"), order.get("TrxCode"), order.get("TotalAmount"), "Sales"));
			for (Map<String, String> payment : store.find("payments", "EmpNo", user.get("EmpNo")))
				rows.add(logRow(payment.get("PaymentDate"), payment.get("CustomerCode"), "Payment", payment.get("ReceiptId"), payment.get("Amount"), "Collections"));
		}
		return status("Success", "") + list("TrxLogs", "TrxLogDco", rows) + stamps();
	}

	private Map<String, String> logRow(String date, String customer, String type, String document, String amount, String column) {
		Map<String, String> row = new LinkedHashMap<>();
		Map<String, String> c = store.first("customers", "CustomerSiteId", customer);
		row.put("Date", date);
		row.put("CustomerCode", customer);
		row.put("CustomerName", c == null ? "" : c.get("SiteName"));
		row.put("TrxType", type);
		row.put("DocumentNumber", document);
		row.put("Amount", amount);
		row.put("ColumnName", column);
		return row;
	}

	/** Open invoices of a customer: seeded ones and posted orders, less what payments settled. */
	private String pendingInvoices(Map<String, String> p) {
		String customer = p.get("CustomerCode");
		List<Map<String, String>> rows = new ArrayList<>();
		List<Map<String, String>> invoices = new ArrayList<>(store.find("invoices", "CustomerCode", customer));
		for (Map<String, String> order : store.find("orders", "ClientCode", customer)) {
			Map<String, String> invoice = new LinkedHashMap<>();
			invoice.put("InvoiceNo", order.get("TrxCode"));
			invoice.put("InvoiceDate", order.get("TrxDate"));
			invoice.put("DueDate", order.get("TrxDate"));
			invoice.put("TotalAmount", order.get("TotalAmount"));
			invoice.put("TrxType", order.get("TrxType"));
			invoices.add(invoice);
		}
		for (Map<String, String> invoice : invoices) {
			double balance = Double.parseDouble(invoice.getOrDefault("TotalAmount", "0"));
			for (Map<String, String> paid : store.find("paymentinvoices", "TrxCode", invoice.get("InvoiceNo")))
				balance -= Double.parseDouble(paid.getOrDefault("Amount", "0"));
			if (balance <= 0.001)
				continue;
			Map<String, String> row = pick(invoice, "InvoiceNo", "InvoiceDate", "DueDate", "TotalAmount", "TrxType");
			row.put("Balance", number(balance));
			row.put("OrgCode", p.getOrDefault("OrgCode", ""));
			rows.add(row);
		}
		return status("Success", "") + list("PendingInvoices", "PendingInvoiceDco", rows);
	}

	// ---- messages, end of trip

	private String messages(Map<String, String> p) {
		int since = sinceVersion(p);
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> m : store.rows("messages"))
			if (Integer.parseInt(m.get("_v")) > since && (p.get("UserId").equalsIgnoreCase(m.get("To")) || p.get("UserId").equalsIgnoreCase(m.get("From"))))
				rows.add(m);
		return status("Success", "") + list("Messages", "MessageDco", rows) + stamps();
	}

	private String insertMessage(Map<String, String> p) {
		if (store.first("users", "UserId", p.get("To")) == null)
			return status("Failure", "Recipient " + p.get("To") + " is not known to the server");
		p.put("MessageId", "" + (store.rows("messages").size() + 1000));
		p.put("IsRead", "false");
		store.insert("messages", p);
		return status("Success", "") + "<MessageId>" + p.get("MessageId") + "</MessageId>";
	}

	private String deleteMessages(Map<String, String> p) {
		for (String id : p.getOrDefault("MessageIds", "").split(","))
			store.table("messages").rows.removeIf(m -> m.get("MessageId").equals(id.trim())
					&& (p.get("UserId").equalsIgnoreCase(m.get("From")) || p.get("UserId").equalsIgnoreCase(m.get("To"))));
		return status("Success", "");
	}

	/** The last trip is settled when its end (EOT) was posted or when it is a new trip. */
	private String validateEOT(Map<String, String> p) {
		Map<String, String> user = user(p);
		if (user == null)
			return status("Failure", "Unknown user " + p.get("EmpNo"));
		for (Map<String, String> trip : store.find("trips", "EmpNo", user.get("EmpNo")))
			if (!trip.get("TripCode").equals(p.get("TripCode")) && store.first("eots", "TripDate", trip.get("TripDate")) == null)
				return status("Failure", "Cash of trip " + trip.get("TripCode") + " is not settled");
		return status("Success", "");
	}

	private String insertEOT(Map<String, String> p) {
		if (user(p) == null)
			return status("Failure", "Unknown user " + p.get("EmpNo"));
		store.insert("eots", p);
		return status("Success", "");
	}

	/** The survey module's JSON answer: the surveys of the user (questions from the seed). */
	String survey(Map<String, String> query) {
		StringBuilder questions = new StringBuilder();
		for (Map<String, String> q : store.rows("surveyquestions")) {
			if (questions.length() > 0)
				questions.append(',');
			questions.append('{');
			boolean first = true;
			for (Map.Entry<String, String> e : q.entrySet()) {
				if (e.getKey().startsWith("_"))
					continue;
				questions.append(first ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue().replace("\"", "\\\"")).append('"');
				first = false;
			}
			// the lists each question carries (the app's parser requires them): its options
			questions.append(",\"Options\":[").append(json(store.find("surveyoptions", "SurveyQuestionId", q.get("SurveyQuestionId"))))
					.append("],\"FormRows\":[],\"UserSurveyAnswerList\":[]}");
		}
		return "{\"Status\":200,\"Message\":\"SUCCESS\",\"Survey\":{\"SurveyQuestionList\":[" + questions + "]}}";
	}

	/** Rows as JSON objects of text values, comma separated. */
	static String json(List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> row : rows) {
			StringBuilder object = new StringBuilder();
			for (Map.Entry<String, String> e : row.entrySet())
				if (!e.getKey().startsWith("_"))
					object.append(object.length() == 0 ? "" : ",").append('"').append(e.getKey()).append("\":\"").append(e.getValue().replace("\"", "\\\"")).append('"');
			sb.append(sb.length() == 0 ? "" : ",").append('{').append(object).append('}');
		}
		return sb.toString();
	}

	// ---- helpers

	String setting(String name, String fallback) {
		Map<String, String> row = store.first("settings", "Name", name);
		return row == null ? fallback : escape(row.get("Value"));
	}

	static String status(String status, String message) {
		return "<Status>" + status + "</Status><Message>" + escape(message) + "</Message>";
	}

	static String list(String container, String item, List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<").append(container).append('>');
		for (Map<String, String> row : rows)
			sb.append('<').append(item).append('>').append(columns(row)).append("</").append(item).append('>');
		return sb.append("</").append(container).append('>').toString();
	}

	static String columns(Map<String, String> row) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : row.entrySet())
			if (!e.getKey().startsWith("_"))
				tag(sb, e.getKey(), e.getValue());
		return sb.toString();
	}

	static Map<String, String> pick(Map<String, String> row, String... columns) {
		Map<String, String> picked = new LinkedHashMap<>();
		for (String column : columns)
			picked.put(column, row.getOrDefault(column, ""));
		return picked;
	}

	static String number(double value) {
		return value == Math.rint(value) ? "" + (long) value : "" + value;
	}

	static void tag(StringBuilder sb, String name, String value) {
		sb.append('<').append(name).append('>').append(escape(value)).append("</").append(name).append('>');
	}

	static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The simple (text-only) child elements of an element. */
	static Map<String, String> fields(Element element) {
		Map<String, String> map = new LinkedHashMap<>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && firstElementChild((Element) n) == null)
				map.put(n.getLocalName(), n.getTextContent().trim());
		return map;
	}

	static Element firstElementChild(Element element) {
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	static List<Element> elements(Element root, String localName) {
		List<Element> found = new ArrayList<>();
		org.w3c.dom.NodeList list = root.getElementsByTagNameNS("*", localName);
		for (int i = 0; i < list.getLength(); i++)
			found.add((Element) list.item(i));
		return found;
	}

	static Element firstElement(Element root, String localName) {
		List<Element> found = elements(root, localName);
		if (found.isEmpty())
			throw new IllegalArgumentException("no " + localName + " in the request");
		return found.get(0);
	}
}
