package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

public class VehicleListCollector extends BaseActivity implements
		SyncData.SyncProcessListner, GPSCallback {
	private String startDate = "", endDate = "";
	private Vector<VehicleDO> vecTruckList;
	private HashMap<String, String> hmFilterMapping = new HashMap<String, String>();
	private TextView tvFilter, tvFrequncyHeader;
	private Vector<NameIDDo> vecHelpers;
	private TruckListAdapter orListAdapter;

	float[] targetAcheivement;
	float[] targetAcheivement1;
	float[] targetWorkingDays;

	private TextView tvWorkingDays, tvWorkingDaysPassed, tvTimeGoneBottom;

	private boolean isOdometerReadingDone;
	String profileImage;

	/**
	 * Key into hmFilterMapping for the working-days query and the page 0 filter.
	 */
	public String monthSelectedFiler;

	private int currentPage = 0;

	private void showFilterTypes(View anchorView, Vector<String> displayValues,
			String title) {
		final CustomBuilder filterBuilder = new CustomBuilder(this, title, false);
		filterBuilder.setSingleChoiceItems(displayValues, anchorView.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object selectedItem) {
						String selectedType = selectedItem.toString();
						tvFilter.setText(selectedType);
						tvFilter.setTag(selectedType);
						builder.dismiss();
						// Only the first page reloads the performance data with the chosen month.
						if (currentPage == 0) {
							monthSelectedFiler = selectedType;
							setUserPerformanceAdapter();
						}

					}
				});

		filterBuilder.show();
	}

	@Override
	public void onBackPressed() {

		// Back goes to the menu button while the dashboard is visible, and to the login/logout
		// button otherwise.
		if (llDashBoard != null && llDashBoard.isShown()) {
			btnMenu.performClick();
		} else {
			btnLoginLogout.performClick();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Updates start here and stop in onPause, so location is tracked only while the screen is
		// in the foreground.
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");
		// Any value other than English, including an empty preference, switches the body to
		// right-to-left.
		if (selectedLanguage.equalsIgnoreCase("English")) {
			llBody.setLayoutDirection(0);
		} else {
			llBody.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
		}
		setLanguage();
		if (btnBack != null)
			btnBack.setVisibility(View.GONE);
		// Runs on every resume, so the screen is reloaded each time it returns to the foreground.
		loadData();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Connected here and disconnected in onStop.
		gpsUtills.connectGoogleApiClient();
	}

	@Override
	public void onStop() {
		super.onStop();
		gpsUtills.disConnectGoogleApiClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gpsUtills.stopLocationUpdates();

	}

	/**
	 * Loads the screen data from the local database on a background thread
	 * and then updates the UI.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {
				targetWorkingDays = new UserInfoDA().getUserWorkingDaysDetails(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get(monthSelectedFiler), userType);
				isJourneyCurrentlyRunning = new JourneyPlanDA().isJourneyCurrentlyRunning();
				curencyCode = new CommonDA().getCurrencyCode(preference
						.getStringFromPreference(Preference.EMP_NO, ""));

				preference.saveStringInPreference("Currency_Code", curencyCode);
				profileImage = new CommonDA().getProfileImage(preference
						.getStringFromPreference(Preference.EMP_NO, ""));

				vecTruckList = new VehicleDA().getTruckListByDelievryAgentId(preference
						.getStringFromPreference(Preference.EMP_NO, ""),
						CalendarUtils.getOrderPostDate());
				isEOTDoneForTodaysDate = getEOTStatusForTodaysDate();
				isEOTDoneForTodaysDate = false;
				final int checkinRadius = new CustomerDetailsDA()
						.getCustomerCheckInRadius(routeCode);
				targetAcheivement1 = new UserInfoDA().getUserTargetAndAcheive(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get("Month"), userType,
						curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI));

				targetAcheivement = new UserInfoDA().getUserTargetAndAcheive(preference
						.getStringFromPreference(Preference.USER_ID, ""),
						hmFilterMapping.get(getString(R.string.Today)), userType,
						curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI),
						TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER(), startDate, endDate);
				vecHelpers = new Vector<NameIDDo>();

				NameIDDo abdul = new NameIDDo();
				abdul.strId = "1";
				abdul.strName = "Abdul";
				vecHelpers.add(abdul);

				NameIDDo ahmed = new NameIDDo();
				ahmed.strId = "2";
				ahmed.strName = "Ahmed";
				vecHelpers.add(ahmed);

				NameIDDo others = new NameIDDo();
				others.strId = "3";
				others.strName = "Other";
				vecHelpers.add(others);
				// Views are touched only on the UI thread, after every query above has finished.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						setUserPerformanceAdapter();
						if (targetWorkingDays != null) {
							// The labels are filled only when exactly three values come back;
							// otherwise they keep their previous text.
							if (targetWorkingDays.length == 3) {

								tvWorkingDays.setText("" + (int) targetWorkingDays[0]);
								tvWorkingDaysPassed.setText("" + (int) targetWorkingDays[1]);
								tvTimeGoneBottom.setText((int) targetWorkingDays[2] + "%");
							}
						}

						preference.saveIntInPreference(
								GPSPreference.DISTANCE_VALIDATION_RANGE, checkinRadius);
						// An empty currency code is not written here.
						if (!TextUtils.isEmpty(curencyCode)) {
							preference.saveStringInPreference("Currency_Code", curencyCode);
						}
						// Persists the radius and currency writes made above in one commit.
						preference.commitPreference();

						orListAdapter.refresh(vecTruckList);

						hideLoader();
						if (!isOdometerReadingDone) {
							tvFrequncyHeader.setText("Have a nice day");
						}
						if (targetAcheivement1 != null) {

							// A zero or negative [3] is replaced by the days in the month, so the
							// float division below never yields Infinity or NaN.
							if (targetAcheivement1[3] <= 0) {

								targetAcheivement1[3] = CalendarUtils.getNumberODaysInMonth();
							}

							// Expected achievement so far is the value in [0] scaled by [2] out of
							// [3] and truncated. For example, 3000 × 10 / 30 gives 1000, so an [1]
							// of 1000 or more shows colour_msl and anything below shows red.
							float x = (int) ((targetAcheivement1[0] * targetAcheivement1[2]) / targetAcheivement1[3]);

							if (targetAcheivement1[1] >= x) {
								tvTimeGoneBottom.setTextColor(getResources().getColor(
										R.color.colour_msl));
							} else {
								tvTimeGoneBottom.setTextColor(getResources().getColor(
										R.color.red_color));
							}

						}

					}
				});
			}
		}).start();

	}
}
