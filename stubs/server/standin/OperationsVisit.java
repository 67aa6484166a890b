/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * journey plan, customers, check-in, the visit menu and check-out, customer edit, stockist, perfect store. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.LinkedHashMap;
import java.util.Map;

class OperationsVisit implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsVisit(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "GetGetCustomerbySellerInvoiceDetails": return sellerInvoiceDetails(p);
			case "PostSkipReasonsFromXML": return postSkipReasons(request);
			case "PostStockistsFromXML": return postStockists(request);
			case "PostRegisteredCustomerChangesFromXML": return postCustomerChanges(request);
			default: return null;
		}
	}

	/** Keeps the customers the salesman skipped with the reason he chose (once each). */
	private String postSkipReasons(Element request) {
		for (Element reason : Operations.elements(request, "SkipReasonDco")) {
			Map<String, String> values = Operations.fields(reason);
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			if (store.first("reasons", "ReasonId", values.get("ReasonId")) == null)
				return Operations.status("Failure", "Reason " + values.get("ReasonId") + " is not known to the server");
			if (store.first("skipreasons", "CustomerVisitId", values.get("CustomerVisitId")) == null)
				store.insert("skipreasons", values);
		}
		return Operations.status("Success", "");
	}

	/** Keeps the stockists a salesman added: their region must be one of the server's, their code new. */
	private String postStockists(Element request) {
		for (Element stockist : Operations.elements(request, "StockistDco")) {
			Map<String, String> values = Operations.fields(stockist);
			if (store.first("regions", "LocationCode", values.get("RegionCode")) == null)
				return Operations.status("Failure", "Region " + values.get("RegionCode") + " is not known to the server");
			Map<String, String> known = store.first("stockists", "StockistCode", values.get("StockistCode"));
			if (known != null && !values.get("Description").equals(known.get("Description")))
				return Operations.status("Failure", "Stockist code " + values.get("StockistCode") + " is taken");
			if (known == null)
				store.insert("stockists", values);
		}
		return Operations.status("Success", "");
	}

	/** Keeps the changes of customers asked for (of known customers, with a name), answering each one's status. */
	private String postCustomerChanges(Element request) {
		StringBuilder statuses = new StringBuilder();
		for (Element change : Operations.elements(request, "RegisteredCustomerChangeLogDco")) {
			Map<String, String> values = Operations.fields(change);
			boolean valid = store.first("customers", "CustomerSiteId", values.get("CustomerCode")) != null && !values.getOrDefault("Name", "").isEmpty();
			if (valid && store.first("customerchanges", "RegisteredCustomerChangeUID", values.get("RegisteredCustomerChangeUID")) == null)
				store.insert("customerchanges", values);
			statuses.append("<RegisteredCustomerChangeLogStatusDco>");
			Operations.tag(statuses, "RegisteredCustomerChangeUID", values.get("RegisteredCustomerChangeUID"));
			Operations.tag(statuses, "Status", valid ? "1" : "0");
			statuses.append("</RegisteredCustomerChangeLogStatusDco>");
		}
		return Operations.status("Success", "") + "<RegisteredCustomerChangeLogStatusDcoList>" + statuses + "</RegisteredCustomerChangeLogStatusDcoList>";
	}

	/** The customer's invoiced sales (posted orders): last invoice, month and year to date, the same of the year before. */
	private String sellerInvoiceDetails(Map<String, String> p) {
		Map<String, String> customer = store.first("customers", "CustomerSiteId", p.get("CustomerCode"));
		if (customer == null)
			return Operations.status("Failure", "Customer " + p.get("CustomerCode") + " is not known to the server");
		String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
		String year = today.substring(0, 4), month = today.substring(5, 7), lastYear = "" + (Integer.parseInt(year) - 1);
		double last = 0, ytd = 0, mtd = 0, prevYtd = 0, prevMtd = 0;
		for (Map<String, String> order : store.find("orders", "ClientCode", customer.get("CustomerSiteId"))) {
			String date = order.getOrDefault("TrxDate", "");
			double amount = Double.parseDouble(order.getOrDefault("TotalAmount", "0").isEmpty() ? "0" : order.get("TotalAmount"));
			last = amount;
			if (date.startsWith(year)) {
				ytd += amount;
				if (date.startsWith(year + "-" + month))
					mtd += amount;
			} else if (date.startsWith(lastYear) && date.substring(0, Math.min(10, date.length())).compareTo(lastYear + today.substring(4)) <= 0) {
				prevYtd += amount;
				if (date.startsWith(lastYear + "-" + month))
					prevMtd += amount;
			}
		}
		Map<String, String> row = new LinkedHashMap<>();
		row.put("LastInvoiceAmount", Operations.number(last));
		row.put("YTD", Operations.number(ytd));
		row.put("MTD", Operations.number(mtd));
		row.put("PrevYearYTD", Operations.number(prevYtd));
		row.put("PrevYearMTD", Operations.number(prevMtd));
		row.put("PaymentTermCode", customer.getOrDefault("PaymentTermCode", ""));
		return Operations.status("Success", "") + "<CustomerDetailsBySeller>" + Operations.columns(row) + "</CustomerDetailsBySeller>";
	}
}
