/*
 * Loads customer credit data off the UI thread for a JourneyPlanDO. The flag given at construction
 * picks the result: either a one-element array holding the credit limit, or a four-element array
 * of credit limit, last orders, overdue amount and due amount. In the second mode it first sends a
 * pending-invoice request to the server when a network connection is available, then reads the
 * local data access classes. Each start forces a new load.
 */
package com.gardania.alseer.salesman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;

import com.gardania.alseer.parsers.CustomerPendingInvoiceParserFromSAP;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.NetworkUtility;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;

/**
 * Background loader returning the customer's credit limit and, optionally,
 * the last orders and overdue/due amounts to the UI thread.
 * 
 * **/
public class CreditLimitLoader extends
		AsyncTaskLoader<Object[]> {

	public static enum DataTypes {
		CREDIT_LIMIT, CREDIT_LIMIT_LAST_ORDERS
	}

	/**
	 * Exposed through getLoaderId; the four loaders in this package use the distinct ids 1 to 4.
	 */
	private static final int LOADER_ID = 4;
	private DataTypes DATA_FLAG;
	private JourneyPlanDO journeyPlanDO;

	private Context context;

	public CreditLimitLoader(Context context, DataTypes flag, JourneyPlanDO mJourneyPlanDO) {
		super(context);
		this.context=context;
		journeyPlanDO=mJourneyPlanDO;
		DATA_FLAG = flag;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// Calling forceLoad on every start means no earlier result is reused, and each start runs
		// loadInBackground again.
		forceLoad();
	}

	@Override
	public Object[] loadInBackground() {

		Object[] objArr = null;

		switch (DATA_FLAG) {
		case CREDIT_LIMIT:
			objArr = new Object[] { new CustomerDA().getCustomerCreditLimit(journeyPlanDO.site,
					journeyPlanDO.userID, journeyPlanDO.SalesOrgCode,
					journeyPlanDO.userType) };
			break;

		case CREDIT_LIMIT_LAST_ORDERS:
            // Without a connection the server request is skipped, and the local reads below still
            // run and fill all four slots.
            if (NetworkUtility.isNetworkConnectionAvailable(context)) {
                // Refresh pending invoices from SAP before reading local data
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
            }

            // Fixed slot layout: 0 credit limit, 1 last orders, 2 overdue amount, 3 due amount.
            objArr=new Object[4];
			objArr[0] = new CustomerDA().getCustomerCreditLimit(journeyPlanDO.site,
					journeyPlanDO.userID, journeyPlanDO.SalesOrgCode,
					journeyPlanDO.userType);

			// Fetching last orders
			objArr[1] = new CommonDA().getLastFiveOrder(
					journeyPlanDO.userID, journeyPlanDO.site, 0,
					journeyPlanDO.SalesOrgCode,new Preference(getContext()));

            // A missing grace-period setting row falls back to a grace period of 0.
            SettingsDO gracePeriodSettings=new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
            int gracePeriod = gracePeriodSettings != null ? StringUtils.getInt(gracePeriodSettings.SettingValue) : 0;

			// Overdue and due amounts are read with the same grace period and the same 0 third
			// argument, so both use one basis.
			objArr[2] = new CustomerDA().getOverdueAmount(journeyPlanDO.site, journeyPlanDO.userID, 0, gracePeriod);

            objArr[3] = new CustomerDA().getDueAmount(journeyPlanDO.site, journeyPlanDO.userID, 0, gracePeriod);

			break;
		}

		// For CREDIT_LIMIT this is a one-element array; for CREDIT_LIMIT_LAST_ORDERS it has four
		// elements.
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
