/*
 * Reads settings off the UI thread in one of two modes chosen at construction. PENDING_INVOICES
 * returns a three-element array of the max-invoice setting, the pre-sales collection value and the
 * ignore-roundoff setting. CHECK_IN returns a seven-element array of customer flags and settings
 * read through CustomerDA, CustomerDetailsDA, MasterDA and SettingsOrgDA for the journey plan's
 * site, user and route. Every start forces a new load.
 */
package com.gardania.alseer.salesman.loaders;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.text.TextUtils;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

/**
 * Background loader returning the settings needed for pending invoices or
 * customer check-in to the UI thread.
 * 
 * **/
public class SettingsLoader extends AsyncTaskLoader<Object[]> {

	public static enum DataTypes {
		PENDING_INVOICES, CHECK_IN
	}

	private static final int LOADER_ID = 2;
	private DataTypes DATA_FLAG;
	private JourneyPlanDO journeyPlanDO;

	/**
	 * Leaves journeyPlanDO null, so this constructor suits only PENDING_INVOICES; the CHECK_IN
	 * branch dereferences the journey plan.
	 */
	public SettingsLoader(Context context, DataTypes flag) {
		super(context);
		DATA_FLAG = flag;
	}

	public SettingsLoader(Context context, DataTypes flag, JourneyPlanDO mJourneyPlanDO) {
		super(context);
		DATA_FLAG = flag;
		journeyPlanDO = mJourneyPlanDO;
	}

	@Override
	protected void onStartLoading() {
		super.onStartLoading();
		// Forcing the load on each start re-reads the settings rather than reusing an earlier
		// result.
		forceLoad();
	}

	@Override
	public Object[] loadInBackground() {

		Object[] objArr = null;

		switch (DATA_FLAG) {
		case PENDING_INVOICES:
			// Slots: 0 max-invoice setting, 1 pre-sales collection, 2 ignore-roundoff setting.
			objArr = new Object[3];
			objArr[0] = SettingsOrgDA
					.getSettingValueBySettingName(SettingsDO
							.getMaxInvoiceSettingsValue());
			objArr[1] = new SettingsOrgDA().getPreSalesCollection();
			objArr[2] = new MasterDA().getSettingsValue(SettingsDO.
                    get_Ignore_Roundoff());
			break;
		case CHECK_IN:
			// Slots: 0 sales allowed by invoices, 1 no overdue amount, 2 geofence setting, 3
			// geofence allowed for route and site, 4 customer edit allowed, 5 registered-customer
			// editable setting, 6 FC passcode setting.
			objArr = new Object[7];
            CustomerDA customerDA = new CustomerDA();
            CustomerDetailsDA customerDetailsDA = new CustomerDetailsDA();
            // Stays 0 when the setting row is missing or its value is empty, so getOverdueAmount
            // always receives a number.
            int gracePeriod=0;

            SettingsDO gracePeriodSettings=new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
            if(gracePeriodSettings!=null && !TextUtils.isEmpty(gracePeriodSettings.SettingValue))
                gracePeriod = StringUtils.getInt(gracePeriodSettings.SettingValue);

			objArr[0] = customerDetailsDA
					    .isSalesAllowedBasedOnInvoices(journeyPlanDO.site);

            // true when the customer has no overdue amount
			objArr[1] = !(customerDA.getOverdueAmount(journeyPlanDO.site, journeyPlanDO.userID, journeyPlanDO.userType,gracePeriod) > 0)
                    ?true:false;

			objArr[2] = new MasterDA().getSettingsValue(SettingsDO
					.getGeofenceAllowedSettingsValue());

            objArr[3] = customerDA.isGeoFenceAllowed(journeyPlanDO.RouteCode, journeyPlanDO.site);

			objArr[4] = customerDA.isCustomerEditAllowed(journeyPlanDO.site);

			objArr[5] = new MasterDA().getSettingsValue(
					SettingsDO.get_Is_Registered_Customer_Editable());
            // Read through SettingsOrgDA's static lookup, unlike slots 2 and 5, which come from
            // MasterDA.
            objArr[6]=SettingsOrgDA.getSettingValue(SettingsDO.getFCPasscodeSettingsValue());
			break;
		}

		// Holds three elements for PENDING_INVOICES and seven for CHECK_IN.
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
