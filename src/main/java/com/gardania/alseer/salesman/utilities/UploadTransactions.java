/*
 * A call to upload builds one instance, and run takes the IS_UPLOAD_RUNNING flag under the class
 * lock, checks the network, then calls every upload method in a fixed order and ANDs their
 * results. Each method reads its pending rows from a DA, sends them through the shared
 * ConnectionHelper and marks the rows as sent only after a successful reply, so anything that
 * fails stays pending for the next run. Connection errors land in failureMessage through the
 * helper's listener and are logged once at the end. The listener is copied from the static field
 * when the instance is built, and start, end and status report to it.
 */
package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.parsers.InsertOrdersParser;
import com.gardania.alseer.parsers.SurveyInsertFormResponseHandler;
import com.gardania.alseer.parsers.PostAssetImageParser;
import com.gardania.alseer.parsers.PostAssetLogParser;
import com.gardania.alseer.parsers.PostCollectionDepositParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.AssetServiceDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.CompetitorItemDO;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.MarketReportHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleMaintenanceDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.MerchandizingDA;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingAvailbilityDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingImagesDO;
import com.gardania.alseer.parsers.InsertPerfectStoreParser;
import com.gardania.alseer.parsers.InsertVisibiityAgreementResponseParser;
import com.gardania.alseer.salesman.dataaccesslayer.PerfectStoreScoreDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.dataobject.AssetStoreCheckDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.parsers.PlanogramParser;
import com.gardania.alseer.parsers.ShareOfShelfParser;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataobject.SOSHeaderDO;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.PlanogramExecutionDo;
import com.gardania.alseer.salesman.dataobject.NearExpiryDateDO;
import com.gardania.alseer.salesman.dataaccesslayer.DeliveryCheckDA;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckHeaderDo;

/**
 * Sends what was saved locally and not yet pushed: check-ins with their photos
 * (PostCustomerVisitsFromXML), orders, invoices and returns
 * (PostTrxDetailsFromXML, whose reply InsertOrdersParser maps to the server's numbers), payments
 * (PostPaymentDetailsFromXML) and load / unload requests (PostMovementDetailsFromXML). The
 * registered listener hears the run (NONE START ... NONE END), each transaction and its outcome;
 * IS_UPLOAD_RUNNING guards against a second run at once; one asked for meanwhile follows the first. UploadData starts it on a worker thread.
 */
public class UploadTransactions {

	/**
	 * The section reported to the listener. NONE brackets the whole run, and ASSETS is shared by
	 * asset logs, asset service requests and asset store checks. Sections with no start call, such
	 * as competitors or surveys, report nothing of their own.
	 */
	public enum Transactions {
		NONE, ORDERS, PAYMENTS, COLLECTEDRETURNORDER, LOADREQUEST, CUSTOMERVISITS, VEHICLEMAINTENANCE, COLLECTIONDEPOSIT, CLAIMS, ASSETS
	}

	/**
	 * START and END bracket each reported section and the whole run, and end reports SUCCESS or
	 * FAILURE between them. ERROR_NO_INTERNETCONNECTION and the run's FAILURE reach the listener
	 * only through error.
	 */
	public enum TransactionSatus {
		START, END, SUCCESS, FAILURE, ERROR_NO_INTERNETCONNECTION
	}

	/**
	 * For each reported section, start calls currentTransaction just before transactionStatus with
	 * START.
	 */
	public interface TransactionProcessListner {
		void currentTransaction(Transactions transaction);

		void transactionStatus(Transactions transaction, TransactionSatus status);

		void error(TransactionSatus status);
	}

	/**
	 * Read once per instance in the constructor, so setting or resetting it during a run only
	 * affects later runs.
	 */
	private static TransactionProcessListner transactionProcessListner;
	/**
	 * Set under the class lock when a run is refused because another one holds the flag.
	 * takeAskedAgain, being static synchronized, reads and clears it under that same lock.
	 */
	private static boolean isAskedAgain;

	public static void setTransactionProcessListner(TransactionProcessListner listner) {
		transactionProcessListner = listner;
	}

	public static void resetTransactionProcessListner() {
		transactionProcessListner = null;
	}

	private final Context context;
	private final Preference preference;
	private final TransactionProcessListner listner;
	/**
	 * Null until a connection exception occurs. A section can fail without one, for example when a
	 * parser reports a bad status, and the log then shows "null".
	 */
	private String failureMessage;
	/**
	 * True only for an instance that got past the running-flag check, so a refused call never
	 * loops in upload.
	 */
	private boolean isRun;
	/**
	 * One helper per instance. Every connection exception overwrites failureMessage, so only the
	 * last message of the run is logged.
	 */
	private final ConnectionHelper connectionHelper = new ConnectionHelper(new ConnectionHelper.ConnectionExceptionListener() {
		@Override
		public void onConnectionException(Object message) {
			failureMessage = "" + message;
		}
	});

	/** One upload run (blocking); date is the posting date of the run. False when something was not sent. */
	public static boolean upload(Context context, String date) {
		try {
			// Failing to write the debug log only prints the stack trace, and the upload goes
			// ahead.
			ConnectionHelper.writeIntoDebugLog("Upload of " + date);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		UploadTransactions upload = new UploadTransactions(context);
		// A call refused because another run is active returns false here, even though the active
		// run will be repeated for it.
		boolean isSent = upload.run();
		// Only a run that went ahead takes up what was asked for meanwhile (a refused one leaves it to the running one).
		while (upload.isRun && takeAskedAgain()) {
			upload = new UploadTransactions(context);
			// Example: run A is active and call B is refused, which sets isAskedAgain. When A
			// ends, takeAskedAgain returns true and A's thread runs a fresh instance, which sends
			// what B wanted. The value returned is that of the last run only.
			isSent = upload.run();
		}
		return isSent;
	}

	/** Whether an upload was asked for while this one ran (it then runs once more, for what was saved meanwhile). */
	private static synchronized boolean takeAskedAgain() {
		// Reading and clearing happen under one lock, so a request made while the flag is read is
		// either taken now or left for the next check, never lost.
		boolean again = isAskedAgain;
		isAskedAgain = false;
		return again;
	}

	private UploadTransactions(Context context) {
		this.context = context;
		this.preference = new Preference(context);
		// A snapshot of the listener, used for the whole run.
		this.listner = transactionProcessListner;
	}

	private boolean run() {
		synchronized (UploadTransactions.class) {
			// Checking and setting the flag inside one synchronized block keeps two threads of
			// this process from both starting a run.
			if (preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false)) {
				isAskedAgain = true;
				return false;
			}
			// Committed at once, see setRunning, before any network work starts.
			setRunning(true);
			isRun = true;
		}
		try {
			// Reported before the network check. The finally block always reports END, so even a
			// run without a connection gives the listener a START/END pair.
			status(Transactions.NONE, TransactionSatus.START);
			if (!NetworkUtility.isNetworkConnectionAvailable(context)) {
				// The run stops here without reading or changing any pending data, and the finally
				// block still clears the flag.
				if (listner != null)
					listner.error(TransactionSatus.ERROR_NO_INTERNETCONNECTION);
				return false;
			}
			// The non-short-circuit & calls every one of these methods even after one fails. The
			// compound &= below also always evaluates its right side, so every section is tried in
			// each run, in this order.
			boolean isSent = uploadCustomerVisits() & uploadOrders() & uploadPayments() & uploadLoadRequests() & uploadVehicleMaintenance();
			isSent &= uploadCompetitors();
			isSent &= uploadSurveyAnswers();
			isSent &= uploadMarketReports();
			isSent &= uploadSkipReasons();
			isSent &= uploadStockists();
			isSent &= uploadRegisteredCustomerChanges();
			isSent &= uploadCollectionDeposits();
			isSent &= uploadClaims();
			isSent &= uploadAssetLogs();
			isSent &= uploadAssetServiceRequests();
			isSent &= uploadStoreChecks();
			isSent &= uploadActivations();
			isSent &= uploadVisibilityAgreements();
			isSent &= uploadPerfectStoreScores();
			isSent &= uploadAssetStoreChecks();
			isSent &= uploadPlanogramExecutions();
			isSent &= uploadShareOfShelf();
			isSent &= uploadNearExpiryChecks();
			isSent &= uploadDeliveryChecks();
			isSent &= uploadEOTs();
			if (!isSent) {
				// Only the last connection message of the run is logged, not which section failed.
				LogUtils.errorLog("UploadTransactions", "" + failureMessage);
				if (listner != null)
					listner.error(TransactionSatus.FAILURE);
			}
			return isSent;
		} finally {
			// The flag is cleared before NONE END is reported, so a listener reacting to END can
			// start a new run.
			setRunning(false);
			status(Transactions.NONE, TransactionSatus.END);
		}
	}

	private boolean uploadOrders() {
		// Each order is sent alone with its own parser, so a failed one does not stop the others.
		// This method writes nothing back itself; any local change from the reply is up to
		// InsertOrdersParser.
		List<TrxHeaderDO> orders = new CommonDA().getAllSalesOrdersToPost();
		if (orders == null || orders.isEmpty())
			return true;
		start(Transactions.ORDERS);
		boolean isSent = true;
		for (TrxHeaderDO order : orders) {
			InsertOrdersParser parser = new InsertOrdersParser(context);
			// An order counts as sent only when the request succeeds and the parser's status is
			// true. getStatus is not read when the request fails.
			isSent &= connectionHelper.sendRequest(context, BuildXMLRequest.postTrxDetailsFromXML(Collections.singletonList(order)),
					parser, "PostTrxDetailsFromXML", preference) && parser.getStatus();
		}
		return end(Transactions.ORDERS, isSent);
	}

	private boolean uploadPayments() {
		// Each payment is posted alone and marked pushed by its receiptId only after a successful
		// request. A failed one stays unpushed and makes the section fail.
		List<PaymentHeaderDO> payments = new PaymentDetailDA().getPaymentsToPost();
		if (payments == null || payments.isEmpty())
			return true;
		start(Transactions.PAYMENTS);
		boolean isSent = true;
		for (PaymentHeaderDO payment : payments) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postPaymentDetailsFromXML(Collections.singletonList(payment)),
					"PostPaymentDetailsFromXML", preference))
				new PaymentDetailDA().updatePaymentPushStatus(payment.receiptId);
			else
				isSent = false;
		}
		return end(Transactions.PAYMENTS, isSent);
	}

	private boolean uploadLoadRequests() {
		// Same pattern as payments: one request per load request, then the movement status is
		// updated by MovementCode.
		ArrayList<LoadRequestDO> loadRequests = new InventoryDA().getAllLoadRequestToPost();
		if (loadRequests == null || loadRequests.isEmpty())
			return true;
		start(Transactions.LOADREQUEST);
		boolean isSent = true;
		for (LoadRequestDO loadRequest : loadRequests) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.uploadLoadRequests(Collections.singletonList(loadRequest)),
					"PostMovementDetailsFromXML", preference))
				new InventoryDA().updateMovementStatus(loadRequest.MovementCode);
			else
				isSent = false;
		}
		return end(Transactions.LOADREQUEST, isSent);
	}

	/** The vehicle log's car wash and fuel entries. */
	private boolean uploadVehicleMaintenance() {
		// One entry per request, and the entry itself is passed to the DA to mark it pushed.
		Vector<VehicleMaintenanceDO> entries = new VehicleDA().getVehicleMaintenanceToPost();
		if (entries == null || entries.isEmpty())
			return true;
		start(Transactions.VEHICLEMAINTENANCE);
		boolean isSent = true;
		for (VehicleMaintenanceDO entry : entries) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postVehicleMaintenanceFromXML(Collections.singletonList(entry)),
					"PostVehicleMaintenanceFromXML", preference))
				new VehicleDA().updateVehicleMaintenancePushStatus(entry);
			else
				isSent = false;
		}
		return end(Transactions.VEHICLEMAINTENANCE, isSent);
	}

	/** Check-ins, their photo first uploaded (UploadImage) so the visit carries the server path. */
	private boolean uploadCustomerVisits() {
		// For each visit, an existing local photo is uploaded first. If that upload fails, the
		// visit is skipped and stays pending. A CheckInImage that is not an existing file is sent
		// unchanged.
		Vector<CustomerVisitDO> visits = new KPIDA().getCustomerVisit();
		if (visits == null || visits.isEmpty())
			return true;
		start(Transactions.CUSTOMERVISITS);
		boolean isSent = true;
		for (CustomerVisitDO visit : visits) {
			if (visit.CheckInImage != null && new File(visit.CheckInImage).isFile()) {
				String path = new UploadImage().uploadImage(context, visit.CheckInImage, "CheckIn", true);
				if (path.length() == 0) {
					isSent = false;
					continue;
				}
				// Replaced only in memory. The visit object, carrying the server path, is then
				// handed to updateCustomerVisitUploadStatus.
				visit.CheckInImage = path;
			}
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postCustomerVisitsFromXML(Collections.singletonList(visit)),
					"PostCustomerVisitsFromXML", preference))
				new KPIDA().updateCustomerVisitUploadStatus(true, visit.CustomerVisitAppId, visit);
			else
				isSent = false;
		}
		return end(Transactions.CUSTOMERVISITS, isSent);
	}

	/** Competitor activities recorded at the customers (PostCompetitorsFromXML), each marked sent once the server keeps it. */
	private boolean uploadCompetitors() {
		boolean isSent = true;
		// Sent one by one and marked by competetor_id, with no section events for the listener.
		for (CompetitorItemDO competitor : new CommonDA().getCompetitorItemsToPost()) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postCompetitorsFromXML(Collections.singletonList(competitor)),
					"PostCompetitorsFromXML", preference))
				new CommonDA().updateCompetitorItemPosted(competitor.competetor_id);
			else
				isSent = false;
		}
		return isSent;
	}

	/** Survey answers (PostUserSurveyAnswersFromXML; SurveyInsertFormResponseHandler reads the Status). */
	private boolean uploadSurveyAnswers() {
		Vector<UserSurveyAnswerDO> answers = new StaticSurveyDL().getSurveyAnswersToPost();
		if (answers == null || answers.isEmpty())
			return true;
		// All pending answers go in one request. Success needs both the request and a Status of
		// "Success" in any case. On failure none are marked, so all are sent again next run.
		SurveyInsertFormResponseHandler parser = new SurveyInsertFormResponseHandler(context);
		if (!connectionHelper.sendRequest(context, BuildXMLRequest.postSurveyAnswersFromXML(answers), parser, "PostUserSurveyAnswersFromXML", preference)
				|| !"Success".equalsIgnoreCase(parser.getStatus()))
			return false;
		for (UserSurveyAnswerDO answer : answers)
			new StaticSurveyDL().updateSurveyAnswerPosted(answer.UserSurveyAnswerId);
		return true;
	}

	/** Market reports with their table lines (PostMarketReportsFromXML). */
	private boolean uploadMarketReports() {
		boolean isSent = true;
		// One report per request, marked by MarketReportId after a successful send.
		for (MarketReportHeaderDO report : new VisibilityAssignmentDA().getAllUnuploadedMarketReportDetails()) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postMarketReportsFromXML(Collections.singletonList(report)),
					"PostMarketReportsFromXML", preference))
				new VisibilityAssignmentDA().updateMarketReportPosted(report.MarketReportId);
			else
				isSent = false;
		}
		return isSent;
	}

	/** The journey-plan customers skipped with a reason. */
	private boolean uploadSkipReasons() {
		// One reason per request, marked by its customerVisitId.
		Vector<com.gardania.alseer.salesman.dataobject.PostReasonDO> reasons = new com.gardania.alseer.salesman.dataaccesslayer.CustomerDA().getSkipReasonsToPost();
		if (reasons == null || reasons.isEmpty())
			return true;
		boolean isSent = true;
		for (com.gardania.alseer.salesman.dataobject.PostReasonDO reason : reasons) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postSkipReasons(Collections.singletonList(reason)), "PostSkipReasonsFromXML", preference))
				new com.gardania.alseer.salesman.dataaccesslayer.CustomerDA().updateSkipReasonPosted(reason.customerVisitId);
			else
				isSent = false;
		}
		return isSent;
	}

	/** The stockists the salesman added. */
	private boolean uploadStockists() {
		// One stockist per request, marked by StockistCode.
		Vector<com.gardania.alseer.salesman.dataobject.StockistDO> stockists = new CommonDA().getStockistsToPost();
		if (stockists == null || stockists.isEmpty())
			return true;
		boolean isSent = true;
		for (com.gardania.alseer.salesman.dataobject.StockistDO stockist : stockists) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postStockists(Collections.singletonList(stockist)), "PostStockistsFromXML", preference))
				new CommonDA().updateStockistPosted(stockist.StockistCode);
			else
				isSent = false;
		}
		return isSent;
	}

	/** The customers' master-data changes; the server answers which it took. */
	private boolean uploadRegisteredCustomerChanges() {
		Vector<com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO> changes = new com.gardania.alseer.salesman.dataaccesslayer.CustomerDA().getRegisteredCustomerChangesToPost();
		if (changes == null || changes.isEmpty())
			return true;
		// Built with a null stream, the parser only collects the reply that sendRequest feeds it.
		com.gardania.alseer.parsers.RegisteredCustomerChangeParser parser = new com.gardania.alseer.parsers.RegisteredCustomerChangeParser((java.io.InputStream) null);
		if (!connectionHelper.sendRequest(context, BuildXMLRequest.postRegisteredCustomerChanges(changes), parser, "PostRegisteredCustomerChangesFromXML", preference)
				|| !parser.getResponseStatus() || parser.getPushedCustomers() == null)
			return false;
		// Only the customers named in the reply are marked, by strOldSiteId.
		for (com.gardania.alseer.salesman.dataobject.InsertCustoDo pushed : parser.getPushedCustomers())
			new com.gardania.alseer.salesman.dataaccesslayer.CustomerDA().updateRegisteredCustomerChangePosted(pushed.strOldSiteId);
		// Example: 3 changes sent and 2 named in the reply means 2 are marked and the method
		// returns false, leaving the third for the next run.
		return parser.getPushedCustomers().size() == changes.size();
	}

	/** Bank deposits, the slip photo first uploaded (UploadImage) so the deposit carries the server path. */
	private boolean uploadCollectionDeposits() {
		// Works like the visits: the slip photo is uploaded first, a failed photo upload skips the
		// deposit, and the server path replaces the local one in memory.
		Vector<CollectionDepositDO> deposits = new CommonDA().getCollectionDepositsToPost();
		if (deposits == null || deposits.isEmpty())
			return true;
		start(Transactions.COLLECTIONDEPOSIT);
		boolean isSent = true;
		for (CollectionDepositDO deposit : deposits) {
			if (deposit.imagePath != null && new File(deposit.imagePath).isFile()) {
				String path = new UploadImage().uploadImage(context, deposit.imagePath, "CollectionDeposit", true);
				if (path.length() == 0) {
					isSent = false;
					continue;
				}
				deposit.imagePath = path;
			}
			PostCollectionDepositParser parser = new PostCollectionDepositParser(context);
			// A deposit is marked by orderNo only when the request succeeds and the parser returns
			// non-empty data.
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postCollectionDepositFromXML(Collections.singletonList(deposit)), parser,
					"PostCollectionDepositFromXML", preference) && parser.getData() != null && !parser.getData().isEmpty())
				new CommonDA().updateCollectionDepositPosted(deposit.orderNo);
			else
				isSent = false;
		}
		return end(Transactions.COLLECTIONDEPOSIT, isSent);
	}

	private boolean uploadClaims() {
		Vector<ClaimDetailsDO> claims = new VisibilityAssignmentDA().getClaimsToPost();
		if (claims == null || claims.isEmpty())
			return true;
		start(Transactions.CLAIMS);
		// All claims go in one request, so either all of them are marked posted or none are.
		boolean isSent = connectionHelper.sendRequest(context, BuildXMLRequest.postClaimDetailsFromXML(claims), "PostClaimDetailsFromXML", preference);
		if (isSent)
			new VisibilityAssignmentDA().updateClaimsAsPosted(claims);
		return end(Transactions.CLAIMS, isSent);
	}

	/** Asset logs, then the photos of the assets (each uploaded first, UploadImage). */
	private boolean uploadAssetLogs() {
		// Logs and images are read before anything is sent. The section runs if either list has
		// rows.
		Vector<AssetLogDO> logs = new AssetNewDA().getAssetLogToPost();
		Vector<AssetImageDO> images = new AssetNewDA().getAssetImageToUpload();
		if ((logs == null || logs.isEmpty()) && (images == null || images.isEmpty()))
			return true;
		start(Transactions.ASSETS);
		boolean isSent = true;
		if (logs != null && !logs.isEmpty()) {
			PostAssetLogParser parser = new PostAssetLogParser(context);
			// The logs count as posted only if the parser confirms it, and only then are they
			// marked pushed.
			isSent = connectionHelper.sendRequest(context, BuildXMLRequest.postAssetLogFromXML(logs), parser, "PostAssetLogFromXML", preference)
					&& parser.isPosted();
			if (isSent)
				new AssetNewDA().updatePushStatusAssetLog(logs);
		}
		// Images are sent only when there were no logs or the logs went through. A failed photo
		// upload skips that image, and every image request's result is ANDed in. This method marks
		// no image itself.
		if (isSent && images != null)
			for (AssetImageDO image : images) {
				if (image.ImagePah != null && new File(image.ImagePah).isFile()) {
					String path = new UploadImage().uploadImage(context, image.ImagePah, "Asset", true);
					if (path.length() == 0) {
						isSent = false;
						continue;
					}
					image.ImagePah = path;
				}
				isSent &= connectionHelper.sendRequest(context, BuildXMLRequest.postAssetImageFromXML(image), new PostAssetImageParser(context),
						"PostAssetImageFromXML", preference);
			}
		return end(Transactions.ASSETS, isSent);
	}

	/**
	 * Asset service, switch and transfer requests: each photo is uploaded first (UploadImage), which
	 * makes its request ready to be sent (its status the image-uploaded one, its image the server path).
	 */
	private boolean uploadAssetServiceRequests() {
		// Service photos are uploaded even when no request is pending. A failed upload is simply
		// skipped and does not affect the result. A successful one saves the server path and the
		// image-uploaded status through updateAssetServiceImage.
		Vector<AssetImageDO> images = new AssetNewDA().getAssetServiceImagesToUpload();
		for (int i = 0; images != null && i < images.size(); i++)
			if (images.get(i).ImagePah != null && new File(images.get(i).ImagePah).isFile()) {
				String path = new UploadImage().uploadImage(context, images.get(i).ImagePah, "AssetService", true);
				if (path.length() == 0)
					continue;
				images.get(i).ImagePah = path;
				images.get(i).PushStatus = "" + DamageImageDO.getImageUploadStatus();
				new AssetNewDA().updateAssetServiceImage(images.get(i));
			}
		// Read after the photo step, so requests whose images were just uploaded can be included.
		// All of them go in one request and are marked together.
		Vector<AssetServiceDO> requests = new AssetServiceDA().getAllAssetServiceDetailsToPost();
		if (requests == null || requests.isEmpty())
			return true;
		start(Transactions.ASSETS);
		boolean isSent = connectionHelper.sendRequest(context, BuildXMLRequest.postAssetServiceRequestFromXML(requests), "PostAssetServiceRequestFromXML", preference);
		if (isSent)
			new AssetServiceDA().updatePushStatusAssetService(requests);
		return end(Transactions.ASSETS, isSent);
	}

	private void setRunning(boolean isRunning) {
		// Committed immediately, so the flag is stored before the run goes on or after it ends.
		preference.saveBooleanInPreference("IS_UPLOAD_RUNNING", isRunning);
		preference.commitPreference();
	}

	private void start(Transactions transaction) {
		// currentTransaction comes before the START status, so the listener knows the section
		// before its status arrives.
		if (listner != null)
			listner.currentTransaction(transaction);
		status(transaction, TransactionSatus.START);
	}

	/**
	 * Reports SUCCESS or FAILURE, then END, and passes isSent through, so callers can end with
	 * return end(...).
	 */
	private boolean end(Transactions transaction, boolean isSent) {
		status(transaction, isSent ? TransactionSatus.SUCCESS : TransactionSatus.FAILURE);
		status(transaction, TransactionSatus.END);
		return isSent;
	}

	/**
	 * With no listener registered, statuses are dropped.
	 */
	private void status(Transactions transaction, TransactionSatus status) {
		if (listner != null)
			listner.transactionStatus(transaction, status);
	}

	/** Store check captures with their item lines (PostStoreChecksFromXML). */
	private boolean uploadStoreChecks() {
		boolean isSent = true;
		// One capture per request, marked by inventoryId.
		for (InventoryDO inventoryDO : new CaptureInventryDA().getStoreChecksToPost()) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postStoreChecksFromXML(Collections.singletonList(inventoryDO)),
					"PostStoreChecksFromXML", preference))
				new CaptureInventryDA().updateStoreCheckUploadStatus(inventoryDO.inventoryId);
			else
				isSent = false;
		}
		return isSent;
	}

	/** Activations: the photos first (UploadImage), then the items' availability with the photos' server paths (PostMerchandizingFromXML). */
	private boolean uploadActivations() {
		Vector<MerchandizingAvailbilityDO> availabilityDOs = new MerchandizingDA().getAvailabilityToPost();
		Vector<MerchandizingImagesDO> imagesDOs = new MerchandizingDA().getImagesToPost();
		// The lists are used without a null check here.
		if (availabilityDOs.isEmpty() && imagesDOs.isEmpty())
			return true;
		boolean isSent = true;
		// The loop runs over a copy because failed images are removed from imagesDOs inside it.
		// Removing from the vector being iterated would throw ConcurrentModificationException.
		for (MerchandizingImagesDO imagesDO : new Vector<MerchandizingImagesDO>(imagesDOs))
			if (imagesDO.ImagePath != null && new File(imagesDO.ImagePath).isFile()) {
				String path = new UploadImage().uploadImage(context, imagesDO.ImagePath, "Activations", true);
				if (path.length() == 0) {
					// A failed image is dropped from this request and not marked, so it stays
					// pending. The availability lines and the other images are still sent.
					imagesDOs.remove(imagesDO);
					isSent = false;
				} else
					imagesDO.ImagePath = path;
			}
		if (!connectionHelper.sendRequest(context, BuildXMLRequest.postMerchandizingFromXML(availabilityDOs, imagesDOs), "PostMerchandizingFromXML", preference))
			return false;
		// Example: 3 images, one fails to upload. The request carries 2, updateMerchandizingPosted
		// marks those 2, and the method returns false because of the failed one.
		return new MerchandizingDA().updateMerchandizingPosted(availabilityDOs, imagesDOs) && isSent;
	}

	/** Visibility agreements in each state they are saved in (InsertVisibiityAgreement; InsertVisibiityAgreementResponseParser reads the Status). */
	private boolean uploadVisibilityAgreements() {
		boolean isSent = true;
		for (VisibilityHeaderDO agreement : new VisibilityAssignmentDA().getAllUnuploadedVisibilityDetails()) {
			InsertVisibiityAgreementResponseParser parser = new InsertVisibiityAgreementResponseParser(context);
			// An agreement is marked by visibilityid only when the request succeeds and the
			// parser's response status is true.
			if (connectionHelper.sendRequest(context, BuildXMLRequest.insertVisibilityAgreement(Collections.singletonList(agreement)), parser,
					"InsertVisibiityAgreement", preference) && parser.getResponseStatus())
				new VisibilityAssignmentDA().updateVisibilityPosted(agreement.visibilityid);
			else
				isSent = false;
		}
		return isSent;
	}

	/** Perfect-store monthly scores with their KPI scores (cross-merchandising ...); InsertPerfectStoreParser marks those the server took as sent. */
	private boolean uploadPerfectStoreScores() {
		boolean isSent = true;
		// Each score is sent with its KPI scores, fetched by its UID. Success needs both the
		// request and the parser's status.
		for (CustomerPerfectStoreMonthlyScoreDO score : new PerfectStoreScoreDA().getScoresToPost()) {
			InsertPerfectStoreParser parser = new InsertPerfectStoreParser(context);
			isSent &= connectionHelper.sendRequest(context, BuildXMLRequest.postCustomerPerfectStoreMonthlyScoreFromXML(score,
					new PerfectStoreScoreDA().getKPIScores(score.CustomerPerfectStoreMonthlyScoreUID)), parser, "PostCustomerPerfectStoreMonthlyScoreFromXML", preference)
					&& parser.getStatus();
		}
		return isSent;
	}

	/** Asset store checks and reorders. */
	private boolean uploadAssetStoreChecks() {
		Vector<AssetStoreCheckDO> checks = new CommonDA().getAssetStoreChecksToPost();
		if (checks == null || checks.isEmpty())
			return true;
		start(Transactions.ASSETS);
		boolean isSent = connectionHelper.sendRequest(context, BuildXMLRequest.postAssetStoreCheckFromXML(checks), "PostAssetStoreCheckFromXML", preference);
		if (isSent)
			new CommonDA().updateAssetStoreChecksPosted(checks);
		return end(Transactions.ASSETS, isSent);
	}

	/** Planogram executions with their answers (PostPlanogramExecutionFromXML); PlanogramParser marks each by the status the server gives it. */
	private boolean uploadPlanogramExecutions() {
		// The result is true only when the second query after the send returns null, that is, when
		// the parser's updates left nothing pending.
		Vector<PlanogramExecutionDo> executions = new PlanogramDA().getPlanogramExcutionToUpload();
		if (executions == null || executions.isEmpty())
			return true;
		return connectionHelper.sendRequest(context, BuildXMLRequest.postPlanogramExecutionsFromXML(executions), new PlanogramParser(context),
				"PostPlanogramExecutionFromXML", preference) && new PlanogramDA().getPlanogramExcutionToUpload() == null;
	}

	/** Share-of-shelf captures, one at a time as the DA gives the next pending one (PostShareOfShelfFromXML); ShareOfShelfParser marks each the server took. */
	private boolean uploadShareOfShelf() {
		// The UIDs already sent in this call. If the DA returns one of them again, the parser did
		// not mark it, and the loop stops instead of resending it forever.
		List<String> sent = new ArrayList<>();
		SOSHeaderDO header;
		// Example: H1 is sent and marked, then H2 is sent but not marked. The DA returns H2 again,
		// the loop stops with header set, and the method returns false. A failed request returns
		// false at once.
		while ((header = new ShareOfShelfDA().getShareOfShelfDO()) != null && !sent.contains(header.SOSHeaderUID)) {
			sent.add(header.SOSHeaderUID);
			if (!connectionHelper.sendRequest(context, BuildXMLRequest.postShareOfShelfFromXML(header), new ShareOfShelfParser(context),
					"PostShareOfShelfFromXML", preference))
				return false;
		}
		return header == null;
	}

	/** The expiry check's near-expiry lines (PostNearExpiryChecksFromXML). */
	private boolean uploadNearExpiryChecks() {
		Vector<NearExpiryDateDO> lines = new CommonDA().getNearExpiryChecksToPost();
		// All lines go in one request and are marked by StrId only after it succeeds.
		if (lines.isEmpty())
			return true;
		if (!connectionHelper.sendRequest(context, BuildXMLRequest.postNearExpiryChecksFromXML(lines), "PostNearExpiryChecksFromXML", preference))
			return false;
		for (NearExpiryDateDO line : lines)
			new CommonDA().updateNearExpiryCheckPosted(line.StrId);
		return true;
	}

	/** Delivery checks with their lines (PostDeliveryChecksFromXML). */
	private boolean uploadDeliveryChecks() {
		boolean isSent = true;
		// One check per request, marked by DeliveryCheckAppId.
		for (DeliveryCheckHeaderDo check : new DeliveryCheckDA().getDeliveryChecksToPost()) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postDeliveryChecksFromXML(Collections.singletonList(check)), "PostDeliveryChecksFromXML", preference))
				new DeliveryCheckDA().updateDeliveryCheckPosted(check.DeliveryCheckAppId);
			else
				isSent = false;
		}
		return isSent;
	}

	/** The ends of trip recorded on the device (the endorsement's Submit) and not sent yet: InsertEOT, as the day's summary posts it. */
	private boolean uploadEOTs() {
		boolean isSent = true;
		JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
		for (EOTDO eot : journeyPlanDA.getEOTsToPost()) {
			// Sent with sendRequest_Bulk, with empty strings for the InsertEOT fields this upload
			// does not fill. Each EOT is marked by EOTId after a successful send.
			if (connectionHelper.sendRequest_Bulk(context, BuildXMLRequest.insertEOT(eot.EmpNo, eot.EOTType, eot.Reason, eot.EOTTime, "", "", "", "",
					eot.TripDate, eot.TripDateType, eot.RouteCode, "", ""), "InsertEOT", preference))
				journeyPlanDA.updateEOTPosted(eot.EOTId);
			else
				isSent = false;
		}
		return isSent;
	}
}
