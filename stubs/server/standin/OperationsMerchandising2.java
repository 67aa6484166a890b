/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * cross-merchandising, visibility, market report, survey, competitors, initiatives and BDA (jobs H, second half). Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OperationsMerchandising2 implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsMerchandising2(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "PostCompetitorsFromXML": return keep(request, "CompetitorDco", "competitors", "store", "competetor_id");
			case "PostUserSurveyAnswersFromXML": return keep(request, "UserSurveyAnswerDco", "surveyanswers", "CustomerCode", "UserSurveyAnswerId");
			case "PostMarketReportsFromXML": return keep(request, "MarketReportDco", "marketreports", "SiteId", "MarketReportId");
			default: return null;
		}
	}

	/** The BDAs of the customers of the user's route, with their images, in the one BDAData section the app's parser reads. */
	@Override
	public String masterData(String op, Map<String, String> user, int since) {
		if (!op.equals("GetCommonMasterDataSync") || user == null)
			return "";
		List<Map<String, String>> customers = new ArrayList<>(), bdas = new ArrayList<>(), images = new ArrayList<>();
		for (Map<String, String> row : store.rows("bdacustomers")) {
			Map<String, String> customer = store.first("customers", "CustomerSiteId", row.get("CustomerCode"));
			if (customer != null && customer.get("RouteCode").equalsIgnoreCase(user.get("RouteCode")) && Integer.parseInt(row.get("_v")) > since)
				customers.add(row);
		}
		for (Map<String, String> row : store.rows("bdas"))
			if (customers.stream().anyMatch(c -> c.get("BDAId").equals(row.get("BDAId")))) {
				bdas.add(row);
				images.addAll(store.find("bdaimages", "BDAId", row.get("BDAId")));
			}
		if (bdas.isEmpty())
			return "";
		return "<BDAData>" + Operations.list("BDAs", "BDADco", bdas) + Operations.list("BDACustomers", "BDACustomerDco", customers)
				+ Operations.list("BDAImages", "BDAImageDco", images) + "</BDAData>";
	}

	/**
	 * Keeps each posted record (an item element) in the table, once by its id, and the records of
	 * its lists in "table + details" with the record's id; a record of a customer the server does not
	 * know fails the post.
	 */
	private String keep(Element request, String item, String table, String customerColumn, String idColumn) {
		for (Element record : Operations.elements(request, item)) {
			Map<String, String> values = Operations.fields(record);
			String customer = values.getOrDefault(customerColumn, "");
			if (!customer.isEmpty() && store.first("customers", "CustomerSiteId", customer) == null)
				return Operations.status("Failure", "Customer " + customer + " is not known to the server");
			if (store.first(table, idColumn, values.get(idColumn)) != null)
				continue;
			store.insert(table, values);
			for (Node list = record.getFirstChild(); list != null; list = list.getNextSibling())
				if (list instanceof Element && Operations.firstElementChild((Element) list) != null && Operations.firstElementChild(Operations.firstElementChild((Element) list)) != null)
					for (Node line = list.getFirstChild(); line != null; line = line.getNextSibling())
						if (line instanceof Element) {
							Map<String, String> detail = Operations.fields((Element) line);
							detail.put(idColumn, values.get(idColumn));
							store.insert(table + "details", detail);
						}
		}
		return Operations.status("Success", "");
	}
}
