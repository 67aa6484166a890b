/*
 * Loads a customer's pending invoices off the UI thread in one of three modes chosen at
 * construction. It can read the local store, send a pending-invoice request to the server only, or
 * send that request and then read the local store. Local reads first fetch early-payment discount
 * configurations for the CASH, CHEQUE and ONLINE payment modes and pass all three maps to
 * getPendingInvoices. The result is a one-element array holding those invoices, or null in the
 * server-only mode. Each start forces a new load.
 */
package com.gardania.alseer.salesman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.gardania.alseer.parsers.CustomerPendingInvoiceParserFromSAP;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.util.HashMap;

/**
 * Background loader refreshing pending invoices from the server and/or
 * returning the locally stored pending invoices to the UI thread.
 * 
 * **/
public class PendingInvoiceLoader extends AsyncTaskLoader<Object[]> {

	public static enum DataTypes {
		REFRSH_DATA_FROM_SERVER, GET_DATA_FROM_LOCAL, GET_DATA_FROM_SERVER_LOCAL
	}

	private static final int LOADER_ID = 1;
	private DataTypes DATA_FLAG;
	private JourneyPlanDO journeyPlanDO;
	
	/**
	 * Set inside loadInBackground right before each local read; only that method uses them.
	 */
	private HashMap<String, String> hmDiscountPercentageCash;
	private HashMap<String, String> hmDiscountPercentageCheque;
	private HashMap<String, String> hmDiscountPercentageOnline;

	public PendingInvoiceLoader(Context context, DataTypes flag, JourneyPlanDO jpDO) {
		super(context);
		DATA_FLAG = flag;
		journeyPlanDO = jpDO;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		forceLoad();
	}

	@Override
	public Object[] loadInBackground() {
		// Step labels trace which branch ran: 1 on entry, 2 after a server-only request, and 3 and
		// 4 around the local read.
		LogUtils.errorLog(getClass().getName(), "Step 1");
		Object[] objArr = null;

		switch (DATA_FLAG) {
		case GET_DATA_FROM_LOCAL:
			LogUtils.errorLog(getClass().getName(), "Step 3");

			// One lookup per payment mode, keyed by the journey plan and the literal mode name.
			hmDiscountPercentageCash = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "CASH");
			hmDiscountPercentageCheque = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "CHEQUE");
			hmDiscountPercentageOnline = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "ONLINE");

			// Keyed by site and UserCode with 0 as the third argument; the server request instead
			// uses site, SalesOrgCode, userID and RouteCode.
			objArr = new Object[] { new ARCollectionDA().getPendingInvoices(
					journeyPlanDO.site, journeyPlanDO.UserCode,
					0,
					hmDiscountPercentageCash, hmDiscountPercentageCheque, hmDiscountPercentageOnline) };

			LogUtils.errorLog(getClass().getName(), "Step 4");

			break;

		// This branch does no local read, so objArr stays null and callers receive a null result.
		case REFRSH_DATA_FROM_SERVER:
			ConnectionHelper helper = new ConnectionHelper(null);
			CustomerPendingInvoiceParserFromSAP pendingInvoicesFromSAPParser = new CustomerPendingInvoiceParserFromSAP(
					getContext(), journeyPlanDO.site);
			helper.sendRequest(
					getContext(),
					BuildXMLRequest.getPendingInvoicesFromSAP(
							journeyPlanDO.site,
							journeyPlanDO.SalesOrgCode,
							journeyPlanDO.userID,
							journeyPlanDO.RouteCode),
					pendingInvoicesFromSAPParser,
					"GetPendingInvoiceFromSAP",
					new Preference(getContext()));
			LogUtils.errorLog(getClass().getName(), "Step 2");
			break;

		// Sends the same request as the server-only mode, then reads the local store in the same
		// thread, so the local read comes after the server call.
		case GET_DATA_FROM_SERVER_LOCAL:
			ConnectionHelper helper2 = new ConnectionHelper(null);
			CustomerPendingInvoiceParserFromSAP pendingInvoicesFromSAPParser2 = new CustomerPendingInvoiceParserFromSAP(
					getContext(), journeyPlanDO.site);
			helper2.sendRequest(
					getContext(),
					BuildXMLRequest.getPendingInvoicesFromSAP(
							journeyPlanDO.site,
							journeyPlanDO.SalesOrgCode,
							journeyPlanDO.userID,
							journeyPlanDO.RouteCode),
					pendingInvoicesFromSAPParser2,
					"GetPendingInvoiceFromSAP",
					new Preference(getContext()));
			LogUtils.errorLog(getClass().getName(), "Step 3");

			hmDiscountPercentageCash = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "CASH");
			hmDiscountPercentageCheque = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "CHEQUE");
			hmDiscountPercentageOnline = new CommonDA().getEarlypaymentDiscountConfigDetails(journeyPlanDO, "ONLINE");

			objArr = new Object[] { new ARCollectionDA().getPendingInvoices(
					journeyPlanDO.site, journeyPlanDO.UserCode,
					0,
					hmDiscountPercentageCash, hmDiscountPercentageCheque, hmDiscountPercentageOnline) };
			LogUtils.errorLog(getClass().getName(), "Step 4");

			break;

		}
		// Null for REFRSH_DATA_FROM_SERVER, otherwise a one-element array of pending invoices.
		return objArr;
	}

	@Override
	public void deliverResult(Object[] objArr) {
		super.deliverResult(objArr);
	}

	public static int getLoaderId() {
		return LOADER_ID;
	}
}
