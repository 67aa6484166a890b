package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.parsers.InsertOrdersParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Sends what was saved locally and not yet pushed: check-ins with their photos
 * (PostCustomerVisitsFromXML), orders, invoices and returns
 * (PostTrxDetailsFromXML, whose reply InsertOrdersParser maps to the server's numbers), payments
 * (PostPaymentDetailsFromXML) and load / unload requests (PostMovementDetailsFromXML). The
 * registered listener hears the run (NONE START ... NONE END), each transaction and its outcome;
 * IS_UPLOAD_RUNNING guards against a second run. UploadData starts it on a worker thread.
 */
public class UploadTransactions {

	public enum Transactions {
		NONE, ORDERS, PAYMENTS, COLLECTEDRETURNORDER, LOADREQUEST, CUSTOMERVISITS
	}

	public enum TransactionSatus {
		START, END, SUCCESS, FAILURE, ERROR_NO_INTERNETCONNECTION
	}

	public interface TransactionProcessListner {
		void currentTransaction(Transactions transaction);

		void transactionStatus(Transactions transaction, TransactionSatus status);

		void error(TransactionSatus status);
	}

	private static TransactionProcessListner transactionProcessListner;

	public static void setTransactionProcessListner(TransactionProcessListner listner) {
		transactionProcessListner = listner;
	}

	public static void resetTransactionProcessListner() {
		transactionProcessListner = null;
	}

	private final Context context;
	private final Preference preference;
	private final TransactionProcessListner listner;
	private String failureMessage;
	private final ConnectionHelper connectionHelper = new ConnectionHelper(new ConnectionHelper.ConnectionExceptionListener() {
		@Override
		public void onConnectionException(Object message) {
			failureMessage = "" + message;
		}
	});

	/** One upload run (blocking); date is the posting date of the run. False when something was not sent. */
	public static boolean upload(Context context, String date) {
		try {
			ConnectionHelper.writeIntoDebugLog("Upload of " + date);
		} catch (java.io.IOException e) {
			e.printStackTrace();
		}
		return new UploadTransactions(context).run();
	}

	private UploadTransactions(Context context) {
		this.context = context;
		this.preference = new Preference(context);
		this.listner = transactionProcessListner;
	}

	private boolean run() {
		synchronized (UploadTransactions.class) {
			if (preference.getbooleanFromPreference("IS_UPLOAD_RUNNING", false))
				return false;
			setRunning(true);
		}
		try {
			status(Transactions.NONE, TransactionSatus.START);
			if (!NetworkUtility.isNetworkConnectionAvailable(context)) {
				if (listner != null)
					listner.error(TransactionSatus.ERROR_NO_INTERNETCONNECTION);
				return false;
			}
			boolean isSent = uploadCustomerVisits() & uploadOrders() & uploadPayments() & uploadLoadRequests();
			isSent &= uploadStoreChecks();
			if (!isSent) {
				LogUtils.errorLog("UploadTransactions", "" + failureMessage);
				if (listner != null)
					listner.error(TransactionSatus.FAILURE);
			}
			return isSent;
		} finally {
			setRunning(false);
			status(Transactions.NONE, TransactionSatus.END);
		}
	}

	private boolean uploadOrders() {
		List<TrxHeaderDO> orders = new CommonDA().getAllSalesOrdersToPost();
		if (orders == null || orders.isEmpty())
			return true;
		start(Transactions.ORDERS);
		boolean isSent = true;
		for (TrxHeaderDO order : orders) {
			InsertOrdersParser parser = new InsertOrdersParser(context);
			isSent &= connectionHelper.sendRequest(context, BuildXMLRequest.postTrxDetailsFromXML(Collections.singletonList(order)),
					parser, "PostTrxDetailsFromXML", preference) && parser.getStatus();
		}
		return end(Transactions.ORDERS, isSent);
	}

	private boolean uploadPayments() {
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

	/** Check-ins, their photo first uploaded (UploadImage) so the visit carries the server path. */
	private boolean uploadCustomerVisits() {
		Vector<CustomerVisitDO> visits = new KPIDA().getCustomerVisit();
		if (visits == null || visits.isEmpty())
			return true;
		start(Transactions.CUSTOMERVISITS);
		boolean isSent = true;
		for (CustomerVisitDO visit : visits) {
			if (visit.CheckInImage != null && new File(visit.CheckInImage).isFile())
				visit.CheckInImage = new UploadImage().uploadImage(context, visit.CheckInImage, "CheckIn", true);
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postCustomerVisitsFromXML(Collections.singletonList(visit)),
					"PostCustomerVisitsFromXML", preference))
				new KPIDA().updateCustomerVisitUploadStatus(true, visit.CustomerVisitAppId, visit);
			else
				isSent = false;
		}
		return end(Transactions.CUSTOMERVISITS, isSent);
	}

	/** Store check captures with their item lines (PostStoreChecksFromXML). */
	private boolean uploadStoreChecks() {
		boolean isSent = true;
		for (InventoryDO inventoryDO : new CaptureInventryDA().getStoreChecksToPost()) {
			if (connectionHelper.sendRequest(context, BuildXMLRequest.postStoreChecksFromXML(Collections.singletonList(inventoryDO)),
					"PostStoreChecksFromXML", preference))
				new CaptureInventryDA().updateStoreCheckUploadStatus(inventoryDO.inventoryId);
			else
				isSent = false;
		}
		return isSent;
	}

	private void setRunning(boolean isRunning) {
		preference.saveBooleanInPreference("IS_UPLOAD_RUNNING", isRunning);
		preference.commitPreference();
	}

	private void start(Transactions transaction) {
		if (listner != null)
			listner.currentTransaction(transaction);
		status(transaction, TransactionSatus.START);
	}

	private boolean end(Transactions transaction, boolean isSent) {
		status(transaction, isSent ? TransactionSatus.SUCCESS : TransactionSatus.FAILURE);
		status(transaction, TransactionSatus.END);
		return isSent;
	}

	private void status(Transactions transaction, TransactionSatus status) {
		if (listner != null)
			listner.transactionStatus(transaction, status);
	}
}
