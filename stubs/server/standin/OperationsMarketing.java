/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * cross-merchandising, visibility, market report, survey, competitors, initiatives and BDA. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class OperationsMarketing implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsMarketing(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "PostCompetitorsFromXML": return keep(request, "CompetitorDco", "competitors", "store", "competetor_id");
			case "PostUserSurveyAnswersFromXML": return keep(request, "UserSurveyAnswerDco", "surveyanswers", "CustomerCode", "UserSurveyAnswerId");
			case "PostMarketReportsFromXML": return keep(request, "MarketReportDco", "marketreports", "SiteId", "MarketReportId");
			case "InsertVisibiityAgreement": return insertVisibilityAgreement(request);
			case "GetVisibilityAgreementDetails": return visibilityAgreements(p);
			case "PostCustomerPerfectStoreMonthlyScoreFromXML": return perfectStoreScores(request);
			default: return null;
		}
	}

	/**
	 * Keeps a visibility agreement in the state the app posts it (requested, saved, collected with
	 * its signatures), its lines replaced by the posted ones; the agreement of a customer the server
	 * does not know fails.
	 */
	private String insertVisibilityAgreement(Element request) {
		for (Element record : Operations.elements(request, "VisibilityAgreementDco")) {
			Map<String, String> values = Operations.fields(record);
			if (store.first("customers", "CustomerSiteId", values.get("customersiteid")) == null)
				return Operations.status("Failure", "Customer " + values.get("customersiteid") + " is not known to the server");
			if (values.getOrDefault("visibilityid", "").isEmpty())
				return Operations.status("Failure", "The visibility agreement has no number");
			Map<String, String> agreement = store.first("visibilityagreementsposted", "visibilityid", values.get("visibilityid"));
			if (agreement == null)
				store.insert("visibilityagreementsposted", values);
			else
				for (Map.Entry<String, String> e : values.entrySet())
					store.update(agreement, e.getKey(), e.getValue());
			store.table("visibilityagreementlines").rows.removeIf(line -> line.get("visibilityid").equals(values.get("visibilityid")));
			for (Element line : Operations.elements(record, "VisibilityDetailsDco"))
				store.insert("visibilityagreementlines", Operations.fields(line));
		}
		return Operations.status("Success", "");
	}

	/**
	 * The agreements of the customers of the user's route: the back office's approval
	 * (visibilityapprovals: VisibilityId, Status, ApprovedAmount of the lines) lifts a request's
	 * status, the app's later states stand.
	 */
	private String visibilityAgreements(Map<String, String> p) {
		Map<String, String> user = operations.user(p);
		if (user == null)
			return Operations.status("Failure", "Unknown user " + p.get("UserId"));
		StringBuilder sb = new StringBuilder();
		for (Map<String, String> agreement : store.rows("visibilityagreementsposted")) {
			Map<String, String> customer = store.first("customers", "CustomerSiteId", agreement.get("customersiteid"));
			if (customer == null || !customer.get("RouteCode").equalsIgnoreCase(user.get("RouteCode")))
				continue;
			Map<String, String> approval = store.first("visibilityapprovals", "VisibilityId", agreement.get("visibilityid"));
			int status = Integer.parseInt(agreement.getOrDefault("visibilitystatus", "0"));
			if (approval != null && status == 0)
				status = Integer.parseInt(approval.get("Status"));
			StringBuilder lines = new StringBuilder();
			for (Map<String, String> line : store.find("visibilityagreementlines", "visibilityid", agreement.get("visibilityid"))) {
				Map<String, String> item = new java.util.LinkedHashMap<>();
				item.put("LineNo", line.get("LineNo"));
				item.put("ItemCode", line.get("ItemCode"));
				item.put("ItemName", line.get("itemDesc"));
				item.put("DisplayType", line.get("DisplayType"));
				item.put("FromDate", line.get("fromdate"));
				item.put("ToDate", line.get("todate"));
				item.put("SAPPromoNo", line.get("PromoCode"));
				item.put("Amount", line.get("ReqAmt"));
				item.put("ApprovedAmount", approval != null && Double.parseDouble(line.get("AppAmt")) == 0 ? approval.get("ApprovedAmount") : line.get("AppAmt"));
				item.put("ExecutedAmount", line.get("ExeAmt"));
				item.put("Notes", line.get("Notes"));
				lines.append("<VisibilityAgreementItemDco>").append(Operations.columns(item)).append("</VisibilityAgreementItemDco>");
			}
			Map<String, String> header = new java.util.LinkedHashMap<>();
			header.put("Code", agreement.get("visibilityid"));
			header.put("ClientCode", agreement.get("customersiteid"));
			header.put("CreditNumber", agreement.get("CreditNumber"));
			header.put("CreditAmount", agreement.get("CreditAmount"));
			header.put("CreatedDate", agreement.get("CreatedOn"));
			header.put("SalesOrgCode", agreement.get("CompanyName"));
			header.put("Notes", agreement.get("Remarks"));
			header.put("Status", "" + status);
			sb.append("<VisibilityAgreementDco>").append(Operations.columns(header)).append("<objVisibilityAgreementItemDco>").append(lines)
					.append("</objVisibilityAgreementItemDco></VisibilityAgreementDco>");
		}
		return Operations.status("Success", "") + "<VisibilityAgreements>" + sb + "</VisibilityAgreements>";
	}

	/**
	 * Keeps each customer's perfect-store score of the month (once a UID, its KPI scores replaced by
	 * the posted ones), scored as the sum of its KPIs' points; each score answers as a TrxStatusDco.
	 */
	private String perfectStoreScores(Element request) {
		StringBuilder statuses = new StringBuilder();
		for (Element record : Operations.elements(request, "CustomerPerfectStoreMonthlyScoreDco")) {
			Map<String, String> values = Operations.fields(record);
			String uid = values.get("CustomerPerfectStoreMonthlyScoreUID");
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			double points = 0;
			store.table("perfectstorekpiscores").rows.removeIf(line -> line.get("CustomerPerfectStoreMonthlyScoreUID").equals(uid));
			for (Element kpi : Operations.elements(record, "CustomerPerfectStoreMonthlyKPIScoreDco")) {
				Map<String, String> line = Operations.fields(kpi);
				points += Double.parseDouble(line.getOrDefault("ActualPoints", "0"));
				store.insert("perfectstorekpiscores", line);
			}
			values.put("Score", Operations.number(points));
			Map<String, String> score = store.first("perfectstorescores", "CustomerPerfectStoreMonthlyScoreUID", uid);
			if (score == null)
				store.insert("perfectstorescores", values);
			else
				store.update(score, "Score", values.get("Score"));
			statuses.append("<TrxStatusDco><TrxCode>").append(Operations.escape(uid)).append("</TrxCode><Status>1</Status></TrxStatusDco>");
		}
		return Operations.status("Success", "") + "<TrxStatusList>" + statuses + "</TrxStatusList>";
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
