package com.gardania.alseer.salesman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.gardania.alseer.parsers.GetCustomerbySellerInvoiceDetailsParser;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background loader fetching the customer's seller invoice details from the
 * server; it delivers no result data.
 * 
 * **/
public class OtherCustomersDataLoader extends AsyncTaskLoader<Object[]> {

	/**
	 * Loader id 3, kept distinct from ids 1, 2 and 4 of the other loaders.
	 */
	private static final int LOADER_ID = 3;
	private JourneyPlanDO journeyPlanDO;
	/**
	 * This pool is static, so all instances share it, and at most five queued forceLoad calls run
	 * at once.
	 */
	private static final ExecutorService executorService = Executors
			.newFixedThreadPool(5);

	public OtherCustomersDataLoader(Context context, JourneyPlanDO jpDO) {
		super(context);
		this.journeyPlanDO = jpDO;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// forceLoad is posted to the pool instead of being called on the caller's thread.
		executorService.execute(new Runnable() {
			@Override
			public void run() {
				forceLoad();
			}
		});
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
		// The result is always null. Callers get only a completion signal and never data.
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
