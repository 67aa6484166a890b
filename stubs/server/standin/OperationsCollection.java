/*
 * Stand-in for the company's web service (test and run aid, not app code): the operations of
 * payments, remote collection, bank deposit, claims and assets. Answers are computed from the Store in the shape the app's parser reads.
 */
package standin;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OperationsCollection implements Operations.Part {

	private final Operations operations;
	private final Store store;

	OperationsCollection(Operations operations, Store store) {
		this.operations = operations;
		this.store = store;
	}

	@Override
	public String answer(String op, Element request, Map<String, String> p) {
		switch (op) {
			case "PostCollectionDepositFromXML": return postCollectionDeposits(request);
			case "PostClaimDetailsFromXML": return postClaims(request);
			case "PostAssetLogFromXML": return postAssetLogs(request);
			case "PostAssetImageFromXML": return postAssetImages(request);
			case "PostAssetServiceRequestFromXML": return postAssetServiceRequests(request);
			case "PostAssetStoreCheckFromXML": return postAssetStoreChecks(request);
			default: return null;
		}
	}

	/** Keeps each deposit (pending until the back office approves it) where GetCollectionDepositSync reads it; answers its number and status. */
	private String postCollectionDeposits(Element request) {
		List<Map<String, String>> answers = new ArrayList<>();
		for (Element element : Operations.elements(request, "CollectionDepositeDco")) {
			Map<String, String> values = Operations.fields(element);
			Map<String, String> user = operations.user(values);
			if (user == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			if (values.getOrDefault("OrderNo", "").isEmpty() || Double.parseDouble(values.getOrDefault("TotalAmount", "0")) <= 0)
				return Operations.status("Failure", "A deposit needs a number and an amount");
			if (store.first("collectiondeposits", "OrderNo", values.get("OrderNo")) == null) {
				values.put("EmpNo", user.get("EmpNo"));
				values.put("Amount", values.get("TotalAmount"));
				values.put("Status", "1");
				store.insert("collectiondeposits", values);
			}
			answers.add(Operations.pick(values, "OrderNo", "Status"));
		}
		return Operations.status("Success", "") + Operations.list("CollectionDepositeList", "CollectionDepositeDco", answers);
	}

	/** Keeps each claim (by TrxCode) where the master data's ClaimDetailDcos read it. */
	private String postClaims(Element request) {
		for (Element element : Operations.elements(request, "ClaimDetailDco")) {
			Map<String, String> values = Operations.fields(element);
			if (operations.user(values) == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			if (Double.parseDouble(values.getOrDefault("RequestedAmount", "0").isEmpty() ? "0" : values.get("RequestedAmount")) <= 0)
				return Operations.status("Failure", "Claim " + values.get("TrxCode") + " has no amount");
			if (store.first("claims", "TrxCode", values.get("TrxCode")) == null) {
				values.put("Status", "1");
				store.insert("claims", values);
			}
		}
		return Operations.status("Success", "");
	}

	/**
	 * Keeps each asset log; a log of an asset the server does not know (AssetId -1: a new asset
	 * captured at a customer) places a new asset of that model there, which the next master data
	 * sends. Answers each log's asset id.
	 */
	private String postAssetLogs(Element request) {
		List<Map<String, String>> answers = new ArrayList<>();
		for (Element element : Operations.elements(request, "AssetLogDco")) {
			Map<String, String> values = Operations.fields(element);
			Map<String, String> user = operations.user(values);
			if (user == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			Map<String, String> log = store.first("assetlogs", "AssetLogGUID", values.get("AssetLogGUID"));
			if (log == null) {
				if (values.getOrDefault("AssetId", "").isEmpty() || values.get("AssetId").equals("-1")) {
					Map<String, String> model = store.first("assetmasters", "AssetCode", values.get("AssetCode"));
					if (model == null)
						return Operations.status("Failure", "Asset model " + values.get("AssetCode") + " is not known to the server");
					Map<String, String> asset = new LinkedHashMap<>();
					asset.put("AssetId", "" + (2000 + store.rows("customerassets").size()));
					asset.put("BarCode", values.getOrDefault("BarCode", ""));
					asset.put("AssetType", model.get("AssetType"));
					asset.put("AssetCode", model.get("AssetCode"));
					asset.put("AssetName", model.get("AssetName"));
					asset.put("CustomerCode", values.get("CustomerCode"));
					asset.put("Status", "1");
					asset.put("UserCode", user.get("EmpNo"));
					asset.put("PushStatus", "1");
					asset.put("RouteCode", user.get("RouteCode"));
					asset.put("NoofCoolers", values.getOrDefault("NoofCoolers", ""));
					store.insert("customerassets", asset);
					values.put("AssetId", asset.get("AssetId"));
				}
				log = store.insert("assetlogs", values);
			}
			Map<String, String> answer = Operations.pick(log, "AssetId", "AssetCode", "BarCode", "AssetLogGUID");
			answer.put("Status", "1");
			answers.add(answer);
		}
		return Operations.status("Success", "") + Operations.list("AssetLogStatusList", "AssetLogStatusDco", answers);
	}

	/** Keeps each asset photo (by its id), with the asset of its log. */
	private String postAssetImages(Element request) {
		List<Map<String, String>> answers = new ArrayList<>();
		for (Element element : Operations.elements(request, "AssetImageDco")) {
			Map<String, String> values = Operations.fields(element);
			if (values.getOrDefault("ImagePath", "").isEmpty())
				return Operations.status("Failure", "Asset image " + values.get("AssetImageId") + " has no picture");
			Map<String, String> log = store.first("assetlogs", "AssetLogGUID", values.get("AssetLogGUID"));
			if (log != null)
				values.put("AssetId", log.get("AssetId"));
			if (store.first("assetimages", "AssetImageId", values.get("AssetImageId")) == null)
				store.insert("assetimages", values);
			Map<String, String> answer = Operations.pick(values, "AssetId", "AssetImageId", "Type", "AssetImageGUID", "AssetLogGUID");
			answer.put("Status", "1");
			answers.add(answer);
		}
		return Operations.status("Success", "") + Operations.list("AssetLogStatusList", "AssetLogStatusDco", answers);
	}

	/** Keeps each service (switch, transfer) request of a customer's asset where the master data's lstAssetServiceRequest reads it. */
	private String postAssetServiceRequests(Element request) {
		for (Element element : Operations.elements(request, "AssetServiceRequestDco")) {
			Map<String, String> values = Operations.fields(element);
			Map<String, String> user = operations.user(values);
			if (user == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			if (store.first("customers", "CustomerSiteId", values.get("CustomerCode")) == null)
				return Operations.status("Failure", "Customer " + values.get("CustomerCode") + " is not known to the server");
			if (store.first("assetservicerequests", "ServiceRequestAppId", values.get("ServiceRequestAppId")) == null) {
				values.put("AssetServiceRequestId", "" + (3000 + store.rows("assetservicerequests").size()));
				values.put("RouteCode", user.get("RouteCode"));
				values.put("IsApproved", "0");
				store.insert("assetservicerequests", values);
			}
		}
		return Operations.status("Success", "");
	}

	/** Keeps the asset store checks (shelf stock, model quantity, reorder) of items the server knows. */
	private String postAssetStoreChecks(Element request) {
		for (Element element : Operations.elements(request, "AssetStoreCheckDco")) {
			Map<String, String> values = Operations.fields(element);
			if (operations.user(values) == null)
				return Operations.status("Failure", "Unknown user " + values.get("UserCode"));
			if (store.first("items", "ItemCode", values.get("ParentSKU")) == null)
				return Operations.status("Failure", "Item " + values.get("ParentSKU") + " is not known to the server");
			store.insert("assetstorechecks", values);
		}
		return Operations.status("Success", "");
	}
}
