/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * store check, shelf inventory, expiry, share of shelf, delivery check, planogram and activation. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OperationsMerchandising implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsMerchandising(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "PostStoreChecksFromXML": return postStoreChecks(request);
			case "PostMerchandizingFromXML": return postActivations(request);
			case "PostPlanogramExecutionFromXML": return postPlanogramExecutions(request);
			case "PostShareOfShelfFromXML": return postShareOfShelf(request);
			case "PostNearExpiryChecksFromXML": return postNearExpiryChecks(request);
			case "PostDeliveryChecksFromXML": return postDeliveryChecks(request);
			default: return null;
		}
	}

	/**
	 * Keeps each store check (StoreCheckDco) with its item lines and brand groups in the tables the
	 * sync sends back (storechecks, storecheckitems, storecheckgroups); the app keeps one of each
	 * StoreCheckAppId (and item and unit), so a store check posted again replaces the earlier one there.
	 */
	private String postStoreChecks(Element request) {
		for (Element storeCheck : Operations.elements(request, "StoreCheckDco")) {
			Map<String, String> values = Operations.fields(storeCheck);
			if (store.first("customers", "CustomerSiteId", values.get("ClientCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("ClientCode") + " is not known to the server");
			String id = values.get("StoreCheckId");
			values.put("UserId", values.get("UserCode"));
			values.put("Status", "1");
			for (String count : new String[]{"FoodCount", "NonFoodCount", "TotalApplicableCount", "TotalStoreCorekuCount"})
				values.putIfAbsent(count, "0");
			store.insert("storechecks", values);
			for (Element item : Operations.elements(storeCheck, "StoreCheckItemDco")) {
				Map<String, String> line = Operations.fields(item);
				line.put("UserId", values.get("UserCode"));
				line.put("StoreCheckAppId", id);
				store.insert("storecheckitems", line);
			}
			for (Element group : Operations.elements(storeCheck, "StoreCheckGroupDco")) {
				Map<String, String> line = Operations.fields(group);
				line.put("UserId", values.get("UserCode"));
				store.insert("storecheckgroups", line);
			}
		}
		return Operations.status("Success", "");
	}

	/** Keeps the activations: each item's availability at the customer and its photos (the paths the image upload gave). */
	private String postActivations(Element request) {
		for (Element item : Operations.elements(request, "MerchandizerAvailabilityDco")) {
			Map<String, String> values = Operations.fields(item);
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			store.insert("activations", values);
		}
		for (Element image : Operations.elements(request, "MerchandizerImageDco"))
			store.insert("activationimages", Operations.fields(image));
		return Operations.status("Success", "");
	}

	/**
	 * Keeps each planogram execution (planogramexecutions) with its question answers
	 * (planogramanswers); answers each one's status by the app's AppTrxId: 1 taken, 0 refused
	 * (a customer the server does not know).
	 */
	private String postPlanogramExecutions(Element request) {
		List<Map<String, String>> statuses = new ArrayList<>();
		for (Element execution : Operations.elements(request, "PlanogramExecutionDco")) {
			Map<String, String> values = Operations.fields(execution);
			boolean known = store.first("customers", "CustomerSiteId", values.get("CustomerCode")) != null;
			if (known) {
				store.insert("planogramexecutions", values);
				for (Element answer : Operations.elements(execution, "PlanogramDco")) {
					Map<String, String> line = Operations.fields(answer);
					line.put("AppTrxId", values.get("AppTrxId"));
					store.insert("planogramanswers", line);
				}
			}
			Map<String, String> status = new LinkedHashMap<>();
			status.put("AppTrxId", values.get("AppTrxId"));
			status.put("UserCode", values.get("UserCode"));
			status.put("Status", known ? "1" : "0");
			statuses.add(status);
		}
		return Operations.list("PlanogramExecutionStatusList", "PlanogramExecutionStatusDco", statuses);
	}

	/**
	 * Keeps each share-of-shelf capture (sosheaders) with its subcategory groups (sosgroups) and
	 * brand areas (sosdetails); answers each one's status by its SOSHeaderUID, which is also the
	 * app's own id of it: 1 taken, 0 refused (a customer the server does not know).
	 */
	private String postShareOfShelf(Element request) {
		List<Map<String, String>> statuses = new ArrayList<>();
		for (Element header : Operations.elements(request, "SOSHeaderDco")) {
			Map<String, String> values = Operations.fields(header);
			boolean known = store.first("customers", "CustomerSiteId", values.get("CustomerCode")) != null;
			if (known) {
				store.insert("sosheaders", values);
				for (Element group : Operations.elements(header, "SOSHeaderGroupDco"))
					store.insert("sosgroups", Operations.fields(group));
				for (Element detail : Operations.elements(header, "SOSHeaderGroupDetailDco"))
					store.insert("sosdetails", Operations.fields(detail));
			}
			Map<String, String> status = new LinkedHashMap<>();
			status.put("PromotionCheckHeaderUID", values.get("SOSHeaderUID"));
			status.put("AppTrxId", values.get("SOSHeaderUID"));
			status.put("Status", known ? "1" : "0");
			statuses.add(status);
		}
		return Operations.list("SOSStatusList", "SOSStatusDco", statuses);
	}

	/** Keeps the near-expiry lines of the expiry checks (nearexpirychecks), once each (StrId); a customer the server does not know fails. */
	private String postNearExpiryChecks(Element request) {
		for (Element line : Operations.elements(request, "NearExpiryCheckDco")) {
			Map<String, String> values = Operations.fields(line);
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			if (store.first("nearexpirychecks", "StrId", values.get("StrId")) == null)
				store.insert("nearexpirychecks", values);
		}
		return Operations.status("Success", "");
	}

	/** Keeps each delivery check (deliverychecks) with its lines (deliverycheckdetails); one posted again (saved, then submitted) updates them. */
	private String postDeliveryChecks(Element request) {
		for (Element check : Operations.elements(request, "DeliveryCheckDco")) {
			Map<String, String> values = Operations.fields(check);
			if (store.first("customers", "CustomerSiteId", values.get("ClientCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("ClientCode") + " is not known to the server");
			keep("deliverychecks", values, store.first("deliverychecks", "DeliveryCheckAppId", values.get("DeliveryCheckAppId")));
			for (Element line : Operations.elements(check, "DeliveryCheckDetailDoDco")) {
				Map<String, String> fields = Operations.fields(line);
				keep("deliverycheckdetails", fields, store.find("deliverycheckdetails", "DeliveryCheckAppId", fields.get("DeliveryCheckAppId")).stream()
						.filter(r -> r.get("ItemCode").equals(fields.get("ItemCode"))).findFirst().orElse(null));
			}
		}
		return Operations.status("Success", "");
	}

	private void keep(String table, Map<String, String> values, Map<String, String> stored) {
		if (stored == null)
			store.insert(table, values);
		else
			values.forEach((column, value) -> store.update(stored, column, value));
	}
}
