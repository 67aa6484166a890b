package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDashboardDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.dataobject.MallsDetails;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class CheckInOptionActivity extends BaseActivity implements
		 GPSCallback {

	private GridView gvCheckInOptions;
	public Vector<String> vecstatusDO;
	private Vector<String> vecUsersToSkipPrint;
	private Vector<KpiDashboardDo> vecKpiDashboardDo;
	private TextView tvCreditLimitVal, tvAvailLimtVal,tvOutstandingAmountval, tvRouteLimtVal, tv_noText;
	private LinearLayout llCreditValues;
	private String trxCodes;
	boolean isSalesAllowed, isSalesAllowedBasedOnOrders, isAssetTrackingAllowed;
	private JourneyPlanDO mallsDetails;

	private boolean isSurveyMandatory;
	private boolean isAssetCaptureMandatory;
	private boolean isSurveyMandatoryCust;
	private boolean isAssetCaptureMandatoryCust;
	private boolean isSalesDoneForDay;
	public Vector<String> vecUnusedPasscodes_CheckOut, vecUsedPasscodes_CheckOut;
	public HashMap<String, String> hmPasscodeKeyValue_CheckOut = new HashMap<String, String>();
	private AssetDO assetDO = null;
	private String storeCheckID = "";
	private boolean isNewAssetAvaliable = false;
	private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<String, DamageImageDO>();

	PopupWindow pendingInvoicesPopup;
	private boolean isOverDueToConsider;

	private boolean isDone=false;
	private CheckInOptionGridCell checkInOptionGridCell;
	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	private MallsDetails objMallsDetails=null;


	private void getDashBoardOptions() {
		
		showLoader(getResources().getString(com.gardania.panasonic.R.string.loading));

		vecUnusedPasscodes_CheckOut = new CommonDA().getUnusedPasscodes_new(NameIDDo.CheckOut_Validation);
		vecUsedPasscodes_CheckOut = new CommonDA().getUsedPasscodes_new(NameIDDo.CheckOut_Validation);
		hmPasscodeKeyValue_CheckOut = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.CheckOut_Validation);

		RouteDO routeDetails = new CustomerDA().getRouteDetails();

		objMallsDetails=new CustomerDetailsDA().getReturnOrderType(this.mallsDetails.site);

		// Customer-level values replace the journey-plan ones only when a record exists for this
		// site; otherwise the existing values are kept.
		if(objMallsDetails!=null){

			mallsDetails.Attribute6 = objMallsDetails.Attribute6+"";
			mallsDetails.Attribute7 = objMallsDetails.Attribute7+"";
			mallsDetails.Attribute15 = objMallsDetails.Attribute15;
			mallsDetails.Attribute14 = objMallsDetails.Attribute14;
			mallsDetails.IsNegativeStockAllowed = objMallsDetails.IsNegativeStockAllowed;
			mallsDetails.MinimumInvoiceValue = objMallsDetails.MinimumInvoiceValue;
			mallsDetails.MaximumInvoiceValue = objMallsDetails.MaximumInvoiceValue;
		}

		// Attribute6 and Attribute7 count as true only when they equal "1", ignoring case; a
		// missing customer record, null or empty value gives false.
		vecKpiDashboardDo = new KPIDashboardDA().getAllKpi(userType, assetDO,
				routeType,isNewAssetAvaliable,preference.getStringFromPreference("LANGUAGE", ""),
				objMallsDetails!=null && objMallsDetails.Attribute6!=null && !objMallsDetails.Attribute6.isEmpty()?objMallsDetails.Attribute6.equalsIgnoreCase("1"):false,
				objMallsDetails!=null && objMallsDetails.Attribute7!=null && !objMallsDetails.Attribute7.isEmpty()?objMallsDetails.Attribute7.equalsIgnoreCase("1"):false,
				preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"),
				routeDetails
				);

		vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);

		// For PreSales salesmen the store check is added as already completed, which also sets
		// isDone below.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
			vecstatusDO.add(AppConstants.Type_StoreCheck);
		}
		isDone = false;
		isSalesAllowed = new CustomerDetailsDA().isSalesAllowedBasedOnInvoices(mallsDetails.site);

		isSalesAllowedBasedOnOrders = new CustomerDetailsDA().isSalesAllowedBasedOnOrders(mallsDetails.site);

		isAssetTrackingAllowed = new CustomerDA().getAssetTrackingAllowStatus();

		isAssetCaptureMandatoryCust = new CustomerDA().getAssetMandatoryFlag(mallsDetails.site);
		isSurveyMandatoryCust = new CustomerDA().getSurveyMandatoryFlag(mallsDetails.site);

		isAssetCaptureMandatory = new CustomerDA().getAssetMandatoryFlagForRoute();
		isSurveyMandatory = new CustomerDA().getSurveyMandatoryFlagForRoute();

		// The route flag stays true only if the customer flag is also true, so asset capture is
		// mandatory only when both the route and this customer require it.
		if (isAssetCaptureMandatory)
			isAssetCaptureMandatory = isAssetCaptureMandatoryCust;

		// Same rule for surveys: mandatory only when both the route and the customer flag are set.
		if (isSurveyMandatory)
			isSurveyMandatory = isSurveyMandatoryCust;

		trxCodes = new CustomerDetailsDA().getOrderNumbersToRePrint(mallsDetails.site);
		vecUsersToSkipPrint = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getUsersToSkipPrintSettingsValue());

		storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
		isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
		hmCapturedImages = new CommonDA().getHMCapturedImages(storeCheckID);

		// View updates are posted to the UI thread because the queries above may run on a worker
		// thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {

				if (vecstatusDO != null && vecstatusDO.size() > 0
						&& vecstatusDO.contains(AppConstants.Type_StoreCheck)) {
					isDone = true;
				}


				// An empty or null KPI list hides the grid and shows the empty-state text instead.
				if (vecKpiDashboardDo != null && vecKpiDashboardDo.size() > 0) {
					checkInOptionGridCell.refresh(vecKpiDashboardDo, vecstatusDO);
					gvCheckInOptions.setVisibility(View.VISIBLE);
					tv_noText.setVisibility(View.GONE);
				} else {
					gvCheckInOptions.setVisibility(View.GONE);
					tv_noText.setVisibility(View.VISIBLE);
				}


				// Credit figures are loaded only for CREDIT customers and when userType is not
				// 300; otherwise the credit panel is hidden.
				if (mallsDetails.customerPaymentType
						.trim().equalsIgnoreCase("CREDIT")
						&& userType != 300) {
					checkBlockedCustomer();

				} else {
					llCreditValues.setVisibility(View.GONE);
				}

				hideLoader();
			}
		});

	}

	/**
	 * Credit and overdue queries run on a new thread, and the results are written to the views on
	 * the UI thread.
	 */
	protected void checkBlockedCustomer() {
		showLoader(getString(com.gardania.panasonic.R.string.please_wait));
		new Thread(new Runnable() {
			private CustomerCreditLimitDo creditLimit;
			private double overdue;

			@Override
			public void run() {
				creditLimit = new CustomerDA().getCustomerCreditLimit(
						mallsDetails.site, user_id,
						preference.getStringFromPreference(
								"ORG_CODE",
								""), userType);

				// The grace period defaults to 0 days when the setting is missing.
				int daysDue = 0;
				SettingsDO objDo = new MasterDA()
						.getSettings(SettingsDO.getGracePeriodSettingsValue());
				if (objDo != null) {
					daysDue = StringUtils.getInt(objDo.SettingValue);
				}

				overdue = new CustomerDA().getOverdueAmount(
						mallsDetails.site,
						user_id, userType,
						daysDue);

				// Pending invoices are fetched only when there is no available credit (zero or
				// negative) or an overdue amount exists. Otherwise the list is set to empty, so it
				// is never left null after this point.
				if ((StringUtils.getFloat(creditLimit.availbleLimit) <= 0 ||
						overdue > 0)) {
					arrPendingInvoices = new ARCollectionDA()
							.getListPendingInvoices(
									mallsDetails.site,
									user_id, userType,
									daysDue);
				}else{
					arrPendingInvoices=new ArrayList<PendingInvicesDO>();
				}


				final double routeLimitRemaing = new CommonDA()
						.getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE",""));
				isOverDueToConsider = new CommonDA()
						.getOverdueToConsider(SettingsDO
								.get_CONSIDER_OVERDUE_SETTINGS_NAME());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						tvCreditLimitVal.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));

						// A negative available limit is shown as 0.
						if (StringUtils.getFloat(creditLimit.availbleLimit) < 0)
							tvAvailLimtVal.setText("" + amountFormate.format(0));
						else
							tvAvailLimtVal.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));

						tvRouteLimtVal.setText(amountFormate
								.format(routeLimitRemaing));

						tvOutstandingAmountval.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.outStandingAmount)));
					}
				});
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
		llBody.setClickable(true);
		llBody.setEnabled(true);
		AppConstants.isServeyCompleted = false;

		// Any open pending-invoices popup is closed so it is not left showing data from before the
		// pause.
		if(pendingInvoicesPopup!=null && pendingInvoicesPopup.isShowing()){
			pendingInvoicesPopup.dismiss();
		}

		// Uploading is attempted only when a network connection exists, and it happens before the
		// options are reloaded.
		if (isNetworkConnectionAvailable(this)) {
			uploadData();
		}

		loadDashBoardOptions();

		AppConstants.trxDetailsDO = null; // reset trx object on onResume.
	}
}
