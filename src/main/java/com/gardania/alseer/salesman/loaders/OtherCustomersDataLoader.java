/*
 * Runs a single seller-invoice-details request for the journey plan's site and user off the UI
 * thread, and hands the response to the parser passed to ConnectionHelper. The loader itself
 * yields no data: its result is always null. Callers can use its completion only as a sign that
 * the request has run.
 */
package com.gardania.alseer.salesman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.gardania.alseer.parsers.GetCustomerbySellerInvoiceDetailsParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

/**
 * Background loader fetching the customer's seller invoice details from the
 * server; it delivers no result data.
 * 
 * **/
public class OtherCustomersDataLoader extends AsyncTaskLoader<Object[]> {

	private static final int LOADER_ID = 3;
	private JourneyPlanDO journeyPlanDO;

	public OtherCustomersDataLoader(Context context, JourneyPlanDO jpDO) {
		super(context);
		this.journeyPlanDO = jpDO;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		forceLoad();
	}

	@Override
	public Object[] loadInBackground() {

		ConnectionHelper helper = new ConnectionHelper(null);
		GetCustomerbySellerInvoiceDetailsParser parser = new GetCustomerbySellerInvoiceDetailsParser(
				getContext(), journeyPlanDO.site);
		helper.sendRequest(
				getContext(),
				BuildXMLRequest.getCustomerbySellerInvoiceDetails(
						journeyPlanDO.site, journeyPlanDO.userID), parser,
				"GetGetCustomerbySellerInvoiceDetails",
				new Preference(getContext()));
		// The request's outcome is not passed back through the loader result.
		return null;
	}

	@Override
	public void deliverResult(Object[] objArr) {
		super.deliverResult(objArr);
	}

	public static int getLoaderId() {
		return LOADER_ID;
	}
}
