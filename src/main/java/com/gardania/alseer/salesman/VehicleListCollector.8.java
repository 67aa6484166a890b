package com.gardania.alseer.salesman;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.CustomerOutstandingDO;
import com.gardania.alseer.salesman.dataobject.RangeTotalDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.UserCommisionDO;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;

import httpimage.HttpImageManager;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {


	private String startDate = "";
	private String endDate = "";
	private String beforedate = "";

	private Vector<CustomerOutstandingDO> vecCustomerOutstandingDO;
	private Vector<WastageDO> vecWastageDO;

	private TextView tvAttendance, tvJPAttendance, tvFrozen, tvTC;
	private HashMap<String, UserCommisionDO> hmCommission;

	private ViewPager pager;
	private MyPagerAdapter adapter;
	private LinearLayout llPagerTab;


	private Vector<RangeTotalDO> vecSalesRange;
	private Vector<RangeTotalDO> vecReturnRange;
	private Vector<RangeTotalDO> vecCollectionRange;

	private Vector<String> vecJourneySkippedCustomers;
	private boolean isLocationFound;
	private LatLng currentLatLng;
	private String coveragePersantage = "0";
	private String sellingEfficiency = "0";

	private void loadCommissionTrackerData() {
		vecSalesRange = new Vector<RangeTotalDO>();
		vecCollectionRange = new Vector<RangeTotalDO>();
		vecReturnRange = new Vector<RangeTotalDO>();
		RangeTotalDO rangeTotalDO = new RangeTotalDO();

		rangeTotalDO.Range = "20-40";
		rangeTotalDO.Total = "200";
		vecSalesRange.add(rangeTotalDO);

		RangeTotalDO rangeTotalDO11 = new RangeTotalDO();
		rangeTotalDO11.Range = "41-80";
		rangeTotalDO11.Total = "250";
		vecSalesRange.add(rangeTotalDO11);

		RangeTotalDO rangeTotalDO1 = new RangeTotalDO();
		rangeTotalDO1.Range = "30-50";
		rangeTotalDO1.Total = "50";
		vecReturnRange.add(rangeTotalDO1);

		RangeTotalDO rangeTotalDO12 = new RangeTotalDO();
		rangeTotalDO12.Range = "51-90";
		rangeTotalDO12.Total = "50";
		vecReturnRange.add(rangeTotalDO12);


		RangeTotalDO rangeTotalDO2 = new RangeTotalDO();
		rangeTotalDO2.Range = "20-50";
		rangeTotalDO2.Total = "150";
		vecCollectionRange.add(rangeTotalDO2);

		RangeTotalDO rangeTotalDO13 = new RangeTotalDO();
		rangeTotalDO13.Range = "51-95";
		rangeTotalDO13.Total = "100";
		vecCollectionRange.add(rangeTotalDO13);
	}

	private void loadStaticCustomerOutstandingData() {
		vecCustomerOutstandingDO = new Vector<CustomerOutstandingDO>();

		CustomerOutstandingDO customerOutstandingDO = new CustomerOutstandingDO();
		customerOutstandingDO.InvoiceNo = "MDATT0216658";
		customerOutstandingDO.Date = "07/23/2020";
		customerOutstandingDO.CustomerCode = "C49749";
		customerOutstandingDO.CustomerName = "Sample Retail Store";
		customerOutstandingDO.InvoiceAmount = "2122.50";
		customerOutstandingDO.OSAmount = "1400.00";
		vecCustomerOutstandingDO.add(customerOutstandingDO);

		CustomerOutstandingDO customerOutstandingDO02 = new CustomerOutstandingDO();
		customerOutstandingDO02.InvoiceNo = "MDATT0217118";
		customerOutstandingDO02.Date = "10/05/2020";
		customerOutstandingDO02.CustomerCode = "C49310";
		customerOutstandingDO02.CustomerName = "Demo Wholesale Co";
		customerOutstandingDO02.InvoiceAmount = "1584.50";
		customerOutstandingDO02.OSAmount = "1584.50";
		vecCustomerOutstandingDO.add(customerOutstandingDO02);
	}


	private void loadStaticWastageData() {
		vecWastageDO = new Vector<WastageDO>();

		WastageDO wastageDO = new WastageDO();
		wastageDO.Category = "BSM";
		wastageDO.GSalesAmt = "29376.06";
		wastageDO.ExpiredReturn = "7256.36";
		wastageDO.DamageReturn = "946.49";
		wastageDO.ReturnPercent = "27.99";
		wastageDO.NSalesAmt = "21170.22";
		vecWastageDO.add(wastageDO);

		WastageDO wastageDO1 = new WastageDO();
		wastageDO1.Category = "CHEESE";
		wastageDO1.GSalesAmt = "4125.00";
		wastageDO1.ExpiredReturn = "0.00";
		wastageDO1.DamageReturn = "24.12";
		wastageDO1.ReturnPercent = "0.58";
		wastageDO1.NSalesAmt = "4100.00";
		vecWastageDO.add(wastageDO1);
	}


	/**
	 * Normalises a server-relative image path into a full URL before loading. A path containing
	 * "../" has that part replaced by the global image URL; any other path has "~/" replaced. Null
	 * or empty input becomes "", so the later replace calls never see null.
	 */
	private void bindImage(String imgPath, ImageView imageview) {

		imgPath = !TextUtils.isEmpty(imgPath) ? imgPath.contains("../") ? imgPath
				.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : imgPath
				.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL) : "";
		// Spaces are escaped, so a path such as "img/a b.jpg" parses as one URI.
		imgPath = imgPath.replace(" ", "%20");

		if (imgPath.contains("\\"))
		{
			// Backslash separators are turned into forward slashes so the path forms a valid URL.
			imgPath=imgPath.replace("\\","/");

		}
		Uri imageUri= Uri.parse(imgPath);
		if (imageUri != null) {
			HttpImageManager.LoadRequest imageLoadRequest = new HttpImageManager.LoadRequest(
					imageUri, imageview, imgPath);
			Bitmap bitmap = getHttpImageManager()
					.loadImage(imageLoadRequest);
			// If the manager returns no bitmap, the placeholder image is shown.
			if (bitmap != null) {
				imageview.setImageBitmap(bitmap);
			} else {
				imageview.setImageResource(com.gardania.panasonic.R.drawable.no_image);
			}

		}
	}

	/**
	 * Uses the same path normalisation as bindImage, but hands the result to setImageUrl instead
	 * of the HttpImageManager.
	 */
	private void bindImageNew(String imgPath, ImageView imageview) {

		imgPath = !TextUtils.isEmpty(imgPath) ? imgPath.contains("../") ? imgPath
				.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : imgPath
				.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL) : "";
		imgPath = imgPath.replace(" ", "%20");

		if (imgPath.contains("\\"))
		{
			imgPath=imgPath.replace("\\","/");

		}
		setImageUrl(imageview,imgPath);
	}

	/**
	 * Rebuilds one dot per adapter page and then highlights the current page.
	 */
	private void refreshPageController() {
		llPagerTab.removeAllViews();

		for (int i = 0; i <= adapter.getCount() - 1; i++) {
			ImageView imagetab = new ImageView(this);
			imagetab.setPadding(2, 2, 2, 2);
			imagetab.setImageResource(com.gardania.panasonic.R.drawable.pager_dot);
			llPagerTab.addView(imagetab);
		}

		int pagerPosition = pager.getCurrentItem();
		ImageView tabSelected = (ImageView) llPagerTab
				.getChildAt(pagerPosition);

		// The child lookup can return null when the current item has no matching dot, so
		// highlighting is skipped in that case.
		if (tabSelected != null) {
			tabSelected.setImageResource(com.gardania.panasonic.R.drawable.pager_dot_h);
		}
	}

	private String beforeWeek = "";

	private int scheduledCalls = 0;
	private int missedOutlet = 0;
	private int productiveCalls = 0;
	private int productiveCallsPlanned = 0;
	private int productiveCallsUnplanned = 0;
	private int actualCallsScheduled = 0;
	private int actualCallsUnScheduled = 0;
	private int zeroSalesOutlet = 0;
	private int zeroSalesOutletPlanned = 0;
	private int zeroSalesOutletUnplanned = 0;
	private int actualCalls = 0;
	private int avgSKUPercentage = 0;


	/**
	 * strLimitDate is matched case-insensitively against "Today", "MTD", "Week" and "Last 4
	 * weeks"; any other value leaves every counter unchanged. Today passes 0 and MTD passes 1 to
	 * the OrderDA queries. Week and Last 4 weeks instead pass a start date and do not refresh
	 * missedOutlet or the line, count and value totals, so those keep the values from the previous
	 * call.
	 */
	private void loadOrderData(String strLimitDate) {
		OrderDA orderDA = new OrderDA();
		String RouteID  = preference.getStringFromPreference(Preference.EMP_NO, "");
		// This runs for every filter. Only MTD, Week and Last 4 weeks overwrite it afterwards.
		avgSKUPercentage = new OrderDA().getAvgSKUPercentage(0,startDate, endDate);
		if (strLimitDate.equalsIgnoreCase("Today")) {
			productiveCalls = orderDA.getProductiveOrders(0,startDate, endDate,"");

			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0, RouteID);
			// Unplanned and zero-sales counts are differences, not queries. For example, with 12
			// actual calls, 9 scheduled, 8 productive and 6 planned productive: 3 calls are
			// unscheduled, 2 productive calls are unplanned, 4 are zero-sales, 3 of those are
			// planned and 1 is unplanned. Nothing clamps these values, so they can go negative if
			// the queries disagree.
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;


			actualCalls = orderDA.getActualCalls(0,startDate, endDate);
			actualCallsScheduled = orderDA.getActualCallscheduled(0);
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCount();
			totalDistinctLineItem = new OrderDA().getLineDetails(0,startDate, endDate);
			totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(0,startDate, endDate);
			totalSalesValue = new OrderDA().getToalSalesValue(0,startDate, endDate);
			// dropSize receives the same total sales value, and it is only set for Today.
			dropSize = new OrderDA().getToalSalesValue(0,startDate, endDate);
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			// For Today, selling efficiency divides planned productive calls by scheduled actual
			// calls. The other filters divide all productive calls by scheduled actual calls.
			sellingEfficiency = getPerValue("" + productiveCallsPlanned,"" + actualCallsScheduled);

			//Skipped outlet
			vecJourneySkippedCustomers =  new CustomerDetailsDA().getJourneySkippedCustomersMTD(0,startDate, endDate);
			if (vecJourneySkippedCustomers != null
					&& vecJourneySkippedCustomers.size() > 0) {
				missedOutlet = vecJourneySkippedCustomers.size();
			}else{
				missedOutlet=0;
			}
		} else if (strLimitDate.equalsIgnoreCase("MTD")) {
			productiveCalls = orderDA.getProductiveOrders(1,startDate, endDate,"");

			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(1,RouteID);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(1,startDate, endDate);
			actualCallsScheduled = orderDA.getActualCallscheduled(1);
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth();
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			vecJourneySkippedCustomers =  new CustomerDetailsDA().getJourneySkippedCustomersMTD(1,startDate, endDate);
			if (vecJourneySkippedCustomers != null
					&& vecJourneySkippedCustomers.size() > 0) {
				missedOutlet = vecJourneySkippedCustomers.size();
			}else{
				missedOutlet=0;
			}

			totalDistinctLineItem = new OrderDA().getLineDetails(1,startDate, endDate);
			totalDistinctSalesCount = new OrderDA().getNoofSalesDetails(1,startDate, endDate);
			totalSalesValue = new OrderDA().getToalSalesValue(1,startDate, endDate);
			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(1,startDate, endDate);
		} else if (strLimitDate.equalsIgnoreCase("Week")) {
			productiveCalls = orderDA.getProductiveOrders(0,getLastWeek(), RouteID);
			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0,RouteID, preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), getLastWeek(), RouteID, startDate, endDate);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(getLastWeek());
			actualCallsScheduled = orderDA.getActualCallscheduled(getLastWeek());
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;
			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth(getLastWeek());
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastWeek());
		} else if (strLimitDate.equalsIgnoreCase("Last 4 weeks")) {
			productiveCalls = orderDA.getProductiveOrders(0,getLastFourWeeks(), RouteID);
			productiveCallsPlanned = orderDA.getProductiveOrdersPlanned(0,RouteID, preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), getLastFourWeeks(), RouteID, startDate, endDate);
			productiveCallsUnplanned = productiveCalls - productiveCallsPlanned;

			actualCalls = orderDA.getActualCalls(getLastFourWeeks());
			actualCallsScheduled = orderDA.getActualCallscheduled(getLastFourWeeks());
			actualCallsUnScheduled = actualCalls - actualCallsScheduled;
			zeroSalesOutlet = (actualCallsScheduled + actualCallsUnScheduled)
					- productiveCalls;
			zeroSalesOutletPlanned = actualCallsScheduled - productiveCallsPlanned;
			zeroSalesOutletUnplanned = actualCallsUnScheduled - productiveCallsUnplanned;

			scheduledCalls = new CustomerDetailsDA().getJourneyPlanCountForMonth(getLastFourWeeks());
			coveragePersantage = getPerValue("" + actualCallsScheduled,"" + scheduledCalls);
			sellingEfficiency = getPerValue("" + productiveCalls,"" + actualCallsScheduled);

			avgSKUPercentage = new OrderDA().getAvgSKUPercentage(getLastFourWeeks());
		}

	}

	/**
	 * Returns actual/total as a whole-number percent string. For example, 7 of 9 gives 77.78,
	 * which formats as "78". An actual of "0" gives "0". A total of zero or below is treated as 1,
	 * so 3 of 0 gives "300". Any exception yields "0".
	 */
	public String getPerValue(String actual, String totalCustInSystem) {
		String strPer = "0";
		try {
			// The default-locale format may add grouping separators, such as "1,250".
			NumberFormat num = NumberFormat.getNumberInstance();
			num.setMinimumFractionDigits(0);
			num.setMaximumFractionDigits(0);
			if (!actual.equalsIgnoreCase("0")) {
				if (StringUtils.getFloat(totalCustInSystem) <= 0) {
					totalCustInSystem = "1";
				}
				float per = (StringUtils.getFloat(actual) / StringUtils.getFloat(totalCustInSystem)) * 100;
				strPer = num.format(per);

				// Any formatted text containing "100" is reported as exactly "100".
				if (strPer.contains("100")) {
					strPer = "100";
				}
			} else {
				strPer = "0";
			}
		} catch (Exception e) {
			strPer = "0";
		}

		strPer = strPer.replace("NaN", "0");

		// The result is cut to at most five characters, and a trailing "." left by the cut is
		// dropped.
		if (strPer.length() > 5) {
			strPer = strPer.substring(0, 5);
		}

		if (strPer.endsWith(".")) {
			strPer = strPer.substring(0, strPer.length() - 1);
		}

		return strPer;
	}

	@Override

	public void start() {
		showLoader(getString(com.gardania.panasonic.R.string.Syncing_Data));
	}

	@Override
	public void end() {
		hideLoader();
		// A SYNC_STATUS of 0 after sync ends is treated as failure and offers a retry, using the
		// "Syncnow" dialog tag.
		if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 0) {
			showCustomDialog(VehicleListCollector.this,
					getString(com.gardania.panasonic.R.string.warning),
					getString(com.gardania.panasonic.R.string.Data_sync_failed),
					getString(com.gardania.panasonic.R.string.sync_now), getString(com.gardania.panasonic.R.string.not_now),
					"Syncnow");
		}
	}

	@Override
	public void progress(String msg) {
		showLoader(msg);
	}

	/**
	 * Returns the date 7 days before now as yyyy-MM-dd and also stores it in beforedate. Each call
	 * recomputes it from the current time.
	 */
	private String getLastWeek() {
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -7);
		beforedate = curFormater.format(cal.getTime());
		return beforedate;
	}

	/**
	 * Same as getLastWeek but 28 days back, and the result is stored in beforeWeek.
	 */
	private String getLastFourWeeks() {
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");

		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, -28);
		beforeWeek = curFormater.format(cal.getTime());
		return beforeWeek;
	}

	/**
	 * The filter must match one of the first three AppConstants.strAllFilter entries, and
	 * hmCommission must hold an entry for it. Otherwise the fields below are read from an empty or
	 * null object.
	 */
	public void refreshUserCommissionPage(String strFilter) {

		UserCommisionDO userCommisionDO = new UserCommisionDO();
		if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[0])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[0]);
		} else if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[1])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[1]);
		} else if (strFilter.equalsIgnoreCase(AppConstants.strAllFilter[2])) {
			userCommisionDO = hmCommission.get(AppConstants.strAllFilter[2]);
		}

		tvAttendance.setText("" + userCommisionDO.Attendance);
		tvFrozen.setText("" + userCommisionDO.Frozen);
		tvJPAttendance.setText("" + userCommisionDO.JP_Adherence);
		tvTC.setText("" + userCommisionDO.TC);
	}

	float totalDistinctLineItem, totalSalesValue, dropSize;
	int totalDistinctSalesCount;
	/**
	 * The route and settings are read on a worker thread. The resulting decision runs back on the
	 * UI thread because it may start the day or touch views.
	 */
	private void performDepotInOut() {
		gpsUtills.getCurrentLatLng();

		gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,"");

		new Thread(new Runnable() {
			@Override
			public void run() {
				RouteDO routeDO = new CustomerDA().getRouteDetails();
				SettingsDO depotRadiusSetting = new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue());
				int depotCheckinRadius = StringUtils.getInt(depotRadiusSetting.SettingValue);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// Depot check-in applies only when the route exists and Attribute10 is
						// "True" or "1", compared case-insensitively. A missing route counts as
						// not enabled.
						boolean isValidMerchandisingStatus = routeDO != null && (routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10.equalsIgnoreCase("1") );

						// Depot check-in not enabled for the route: start the day directly
						if (!isValidMerchandisingStatus) {
							doStartDayFunctionality();
							return;
						}

						// Validate the current location against the depot within the configured radius
						if (isLocationFound) {

							// Attribute8 and Attribute9 hold the depot latitude and longitude.
							// They are compared with the current fix using the radius from
							// settings.
							double depotLatitude = StringUtils.getDouble(routeDO.Attribute8);
							double depotLongitude = StringUtils.getDouble(routeDO.Attribute9);

							gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(depotLatitude, depotLongitude), depotCheckinRadius);
							gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(Preference.EMP_NO, ""),
									site_id, "depotLattitude: " + depotLatitude + ", depotLongitude: " + depotLongitude);
						}
					}
				});
			}
		}).start();
	}

}
