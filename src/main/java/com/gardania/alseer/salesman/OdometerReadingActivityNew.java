/*
 * Runs the odometer screen that either starts or ends a salesman's working day, depending on the
 * isStartDay extra. initialize builds the views and the finish-button checks. loadData fills in
 * the readings, the things-to-focus pages, the helper names and the geofence clients from the
 * local database on a worker thread. An accepted reading opens a confirmation dialog; its Yes goes
 * through onButtonYesClick to performDepotValidation, which either calls startJouney directly or
 * asks gpsUtills to compare the current fix with the depot, whose answer comes back in
 * gotGpsValidationResponse. startJouney records the journey start (through insertAttendance) or
 * its end, updates geofences, uploads data and closes the screen, with preference keys such as
 * STARTDAY_VALUE carrying values between these steps.
 */
package com.gardania.alseer.salesman;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.ThingstoFocusDA;
import com.gardania.alseer.salesman.dataobject.AttendanceDO;
import com.gardania.alseer.salesman.dataobject.JouneyStartDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.GeofenceTransitionsIntentService;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Class for Odometer_Reading starting and ending the day.
 */

public class OdometerReadingActivityNew extends BaseActivity implements ResultCallback<Status>, GPSCallback {
	/**
	 * Things-to-focus items loaded in loadData; the pager is only set up when this list is
	 * non-null and non-empty.
	 */
	private ArrayList<ThingstofocusDO> vecThingstofocusDO;
	private LinearLayout llOdometerReading, llHelper, llEndDay, llStartDay, llTotalValue, llPagerTab, llthingsfocusheading;
	private TextView tvStartDayTimeValuew, tvEndDayTimeValuew, tv_thingstofocusnotAvialable, tvtvTotalValue,
			tvSelectHelper, tvthingsfocus, tvLu;
	private EditText etStartDayReading;
	private TextView tvStartDayTimeValuewResion;
	private TextView tvEndDayTimeValuewResion;
	private TextView tvVehicleCode;
	private boolean isCashierSettlementChecked = false;
	private boolean isStartDay = false;
	private boolean isLocationFound;
	private String imagePath;
	private String ProfilePic;
	private String DriverImage;
	private String DriverDocument;
	private String lastStartDate;
	private String selectedUserCode = "", selectedUID = "";
	private ViewPager pager;
	private OdometerReadingActivityNew.MyPagerAdapter adapter;
	/**
	 * Odometer values read from the STARTDAY_VALUE and ENDDAY_VALUE preferences in initialize;
	 * startDayValue becomes OdometerReadingStart when a day is ended, and endDayValue becomes
	 * OdometerReadingEnd when one is started.
	 */
	public long startDayValue;
	public long endDayValue;
	JouneyStartDO j;
	public static final String IMAGE_CACHE_DIR = "thumbs";
	private boolean isOdometerReadingDone;
	/**
	 * Today's recorded reading and the previous day's reading, both set on the loadData worker
	 * thread. The first is the floor for an end-of-day entry; the second pre-fills and bounds a
	 * start-of-day entry.
	 */
	private long odometerReading;
	private long odometerReadingEnd;
	private Vector<NameIDDo> vecHelpers;
	/**
	 * A value of zero or below means geofences are never added at start of day (see the UI step in
	 * startJouney); it is only tested as a switch, never used as a radius.
	 */
	private int GEOFENCE_RADIUS_IN_METERS = 0;
	/**
	 * Route check-in radius, used as the radius of each geofence, with 60 metres used when it is
	 * zero or negative.
	 */
	private int AUTO_CHECKOUT_RADIUS;
	boolean isErrorWhileInserting = false;

	/**
	 * Geofence Intent instance variables declaration.
	 */

	protected ArrayList<Geofence> mGeofenceList;
	/**
	 * Reset to null in initializeControles; getGeofencePendingIntent returns it when it is set and
	 * otherwise builds a new intent.
	 */
	private PendingIntent mGeofencePendingIntent;
	/**
	 * HashMap for containing clients fetched from master data for Geofence.
	 */
	private HashMap<String, LatLng> hmClients = new HashMap<String, LatLng>();
	/**
	 * Last position reported through gotGpsValidationResponse; while still null, startJouney
	 * leaves the journey's latitude and longitude fields unset.
	 */
	private LatLng currentLatLng = null;

	/**
	 * Helper choices shown by show(); filled from vecHelpers on the first opening and then reused,
	 * so ticked states (factor) persist between openings.
	 */
	private Vector<NameIDDo> vecChequeCheckListOptionsCategory = new Vector<NameIDDo>();

	@Override
	public void initialize() {
		// The inflated layout is added to llBody, which is provided by the base activity, and
		// every view lookup in initializeControles searches inside it.
		llOdometerReading = (LinearLayout) getLayoutInflater().inflate(R.layout.odometer_reading, null);
		llBody.addView(llOdometerReading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		SetToolbarTitle(getString(R.string.Odometer_Reading));
		btnRefresh.setVisibility(View.VISIBLE);
		btnFinish.setVisibility(View.VISIBLE);

		// Must run before loadData, because the worker thread in loadData appends to
		// mGeofenceList, which this call creates.
		initializeControles();

		/**
		 * Initializing and getting the current location status.
		 */

		gpsUtills.setListner(this);
		gpsUtills.isGpsProviderEnabled();
		// Started before the extras are read, which still works: the UI step of loadData is posted
		// with runOnUiThread, so it runs after initialize returns, by which time isStartDay has
		// been set.
		loadData();
		if (getIntent().getExtras() != null) {
			isStartDay = getIntent().getExtras().getBoolean("isStartDay");
			isCashierSettlementChecked = getIntent().getExtras().getBoolean("isCashierSettlementChecked");
			imagePath = getIntent().getExtras().getString("image_path");
			ProfilePic = getIntent().getExtras().getString("ProfilePic");
			DriverImage = getIntent().getExtras().getString("DriverImage");
			DriverDocument = getIntent().getExtras().getString("DriverDocument");
			lastStartDate = getIntent().getExtras().getString("lastStartDate");
			selectedUserCode = getIntent().getExtras().getString("selectedUserCode");
			selectedUID = getIntent().getExtras().getString("selectedUID");

		}
		if (isStartDay) {
			llEndDay.setVisibility(View.GONE);
			llTotalValue.setVisibility(View.GONE);
			// getCurrentTime is split on a space; part 0 goes to the time view and part 1 to the
			// second view, so the string needs at least two parts or the index throws.
			tvStartDayTimeValuew.setText("" + CalendarUtils.getCurrentTime().split(" ")[0]);
			tvStartDayTimeValuewResion.setText("" + CalendarUtils.getCurrentTime().split(" ")[1]);

		} else {
			// STARTDAY_TIME is written by the text watcher below as the two start views joined by
			// one space, so splitting it restores both halves; the length check guards the [1]
			// index when no space is present.
			if (preference.getStringFromPreference("STARTDAY_TIME", "") != null
					&& !preference.getStringFromPreference("STARTDAY_TIME", "").equalsIgnoreCase("")
			) {
				if (preference.getStringFromPreference("STARTDAY_TIME", "").split(" ").length > 1) {
					tvStartDayTimeValuew
							.setText("" + preference.getStringFromPreference("STARTDAY_TIME", "").split(" ")[0]);
					tvStartDayTimeValuewResion
							.setText("" + preference.getStringFromPreference("STARTDAY_TIME", "").split(" ")[1]);
				}
			}

			if (preference.getStringFromPreference("STARTDAY_TIME", "") != null
					&& !preference.getStringFromPreference("STARTDAY_TIME", "").equalsIgnoreCase("")
			) {
				if (preference.getStringFromPreference("STARTDAY_TIME", "").split(" ").length > 1) {
					tvEndDayTimeValuew
							.setText("" + preference.getStringFromPreference("STARTDAY_TIME", "").split(" ")[0]);
					tvEndDayTimeValuewResion
							.setText("" + preference.getStringFromPreference("STARTDAY_TIME", "").split(" ")[1]);
				}
			}
		}
		if (!isStartDay) {
			btnFinish.setText(getResources().getString(R.string.End_Journey));
		} else {
			btnFinish.setText(getResources().getString(R.string.continue_one));
		}
		// These two lines run in both modes and replace whatever the end-day branch above put into
		// the end views.
		tvEndDayTimeValuew.setText("" + CalendarUtils.getCurrentTime().split(" ")[0]);
		tvEndDayTimeValuewResion.setText("" + CalendarUtils.getCurrentTime().split(" ")[1]);
		btnRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				refreshStartJourneyRequest();
			}
		});
		btnFinish.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View view) {
				// START_JOURNEY_REQUEST selects between two rule sets. With it set, readings must
				// strictly exceed STARTDAY_VALUE and the Google API connection is not checked.
				// Without it the client must be connected, and equal readings pass (>=). In both
				// cases a passing reading only opens a dialog tagged "StartJourney", which
				// onButtonYesClick acts on.
				if (preference.getbooleanFromPreference("START_JOURNEY_REQUEST", false)) {
					if (isStartDay) {

						if (etStartDayReading.getText().toString().equalsIgnoreCase("")) {
							Toast.makeText(OdometerReadingActivityNew.this, getString(R.string.please_enter_Start_Day_Odometer_Reading), Toast.LENGTH_LONG).show();
						} else {
							// Example: STARTDAY_VALUE 1200 and an entry of 1200 fails the strict
							// test, so the alert is shown and the field is reset to the previous
							// day's reading.
							if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > preference.getLongInPreference("STARTDAY_VALUE")) {
								showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getResources().getString(R.string.do_you_want_to_start_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
							} else {
								showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.start_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
								// On rejection the field is put back to the previous day's reading
								// and the cursor is moved to the end, so the user edits from a
								// valid starting value.
								etStartDayReading.setText("" + odometerReadingEnd);
								etStartDayReading.setSelection(etStartDayReading.getText().toString().length());
							}
						}
					} else {
						if (!etStartDayReading.getText().toString().equalsIgnoreCase("")) {
							showLoader("Please wait..");
							// An end reading is accepted if it beats STARTDAY_VALUE or, failing
							// that, today's recorded reading. The loader is hidden before either
							// dialog is shown.
							if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > preference.getLongInPreference("STARTDAY_VALUE")) {
								hideLoader();
								showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.warning), getResources().getString(R.string.do_you_want_to_end_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
							} else {
								// Example: STARTDAY_VALUE 1200, today's reading 1250. An entry of
								// 1240 passes the first test; an entry of 1100 fails both tests
								// and gets the end-reading alert.
								if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > odometerReading) {
									hideLoader();
									showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.warning), getResources().getString(R.string.do_you_want_to_end_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
								} else {
									hideLoader();
									showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.end_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
								}
							}
						} else {
							hideLoader();
							showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.please_enter_End_Day_Odometer_Reading), getString(R.string.OK),
									null, "");
						}
					}

				} else {
					// The connection is opened in onStart and closed in onStop, so this is false
					// until the client has connected.
					if (gpsUtills.getGoogleApiClient().isConnected()) {
						if (isStartDay) {
							if (etStartDayReading.getText().toString().equalsIgnoreCase("")) {
								Toast.makeText(OdometerReadingActivityNew.this, getString(R.string.please_enter_Start_Day_Odometer_Reading), Toast.LENGTH_LONG).show();
							} else {

								// Compared with the previous day's reading rather than
								// STARTDAY_VALUE: with a previous reading of 1500, an entry of
								// 1500 is accepted here.
								if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) >= odometerReadingEnd) {
									showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.warning), getResources().getString(R.string.do_you_want_to_start_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
								} else {
									showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.start_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
									etStartDayReading.setText("" + odometerReadingEnd);
									etStartDayReading.setSelection(etStartDayReading.getText().toString().length());
								}
							}
						} else {
							if (!etStartDayReading.getText().toString().equalsIgnoreCase("")) {
								showLoader("Please wait..");
								if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) >= preference.getLongInPreference("STARTDAY_VALUE")) {
									hideLoader();
									showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.warning), getResources().getString(R.string.do_you_want_to_end_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
								} else {
									if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) >= odometerReading) {
										hideLoader();
										showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.warning), getResources().getString(R.string.do_you_want_to_end_the_joureny), getString(R.string.Yes), getString(R.string.No), "StartJourney");
									} else {
										hideLoader();
										showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.end_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
									}
								}
							} else {
								hideLoader();
								showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), getString(R.string.please_enter_End_Day_Odometer_Reading), getString(R.string.OK),
										null, "");
							}
						}
					} else {
						showCustomDialog(OdometerReadingActivityNew.this, getString(R.string.alert), "Unable to connect to google api client. Please check your gps.", getString(R.string.OK),
								null, "");
					}
				}

			}
		});
		startDayValue = preference.getLongInPreference("STARTDAY_VALUE");
		endDayValue = preference.getLongInPreference("ENDDAY_VALUE");

		if (endDayValue > 0 && endDayValue > startDayValue) {
			// The distance appears only for a positive end value above the start value. For
			// example, start 1200 and end 1340 show "140 KM"; otherwise the view keeps its layout
			// text.
			tvtvTotalValue.setText("" + (endDayValue - startDayValue) + " KM");
		}
		tvSelectHelper.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The argument is not read by show().
				show("0");
			}
		});
		etStartDayReading.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@SuppressWarnings("deprecation")
			@Override
			public void afterTextChanged(Editable s) {
				// In end-day mode a toast warns when the typed value drops below today's recorded
				// reading. It only warns and does not block the finish button.
				if (!isStartDay) {
					if (s.length() >= etStartDayReading.getText().toString().length()) {
						if ((StringUtils.getLong(s.toString().trim()) < StringUtils.getLong(etStartDayReading.getText().toString()))
								|| (StringUtils.getLong(s.toString().trim()) < odometerReading)) {
							showToast("" + getResources().getString(R.string.end_odometer_reading_should_be));
						}
					}
				} else {
					if (isStartDay) {
						// In start mode every edit that exceeds STARTDAY_VALUE saves the current
						// start date and time as STARTDAY_TIME, which the end-day screen later
						// splits back into its two views.
						if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > preference.getLongInPreference("STARTDAY_VALUE")) {
							preference.saveStringInPreference("STARTDAY_TIME", tvStartDayTimeValuew.getText().toString() + " "
									+ tvStartDayTimeValuewResion.getText().toString());
							preference.commitPreference();
						}
					}
				}

			}
		});

		// Both the check-out button and the logout icon are hidden only when the check-out button
		// exists.
		if (btnCheckOut != null) {
			btnCheckOut.setVisibility(View.GONE);
			ivLogOut.setVisibility(View.GONE);
		}
		setTypeFaceRobotoNormal(llOdometerReading);
		btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvLu.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvthingsfocus.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	private void loadData() {
		/* Loading data from the Db and setting the value on UI. */
		showLoader(getString(R.string.please_wait));
		// Database reads run off the main thread. Every view change waits for the runOnUiThread
		// block, which also hides the loader shown just above.
		new Thread(new Runnable() {

			@Override
			public void run() {
				/* To fetch the current thing to focus. */
				vecThingstofocusDO = new ThingstoFocusDA().getAllThingstofocus("THINGS_TO_FOCUS");

				/* To fetch the current day odometer reading. */
				odometerReading = new JourneyPlanDA().getOdometerReadingForTheDay(CalendarUtils.getOrderPostDate(), true);

				/* To fetch the Previous day odometer reading. */
				odometerReadingEnd = new JourneyPlanDA().getOdometerReadingForTheDay(CalendarUtils.getPreviousDate(), false);
				// Only date-keyed lookups are made here, using the order-post date and the
				// previous date from CalendarUtils.
				isOdometerReadingDone = new JourneyPlanDA().isOdometerReadingDoneForTheDay(CalendarUtils.getOrderPostDate());
				isOdometerReadingDone = isJourneyStarted;

				/* For the Geofence concept to fetch the value of client */
				SettingsDO mSettingDO = new MasterDA().getSettings(SettingsDO.getGeofenceRadiusSettingsValue());
				// The radius keeps its initial 0 when the setting is missing, which later turns
				// off geofence registration at start of day.
				if (mSettingDO != null)
					GEOFENCE_RADIUS_IN_METERS = StringUtils.getInt(mSettingDO.SettingValue);
				// A fixed list of three helper names with ids 1 to 3; show() copies only the names
				// into its own entries.
				vecHelpers = new Vector<>();
				NameIDDo idd = new NameIDDo();
				idd.strId = "1";
				idd.strName = "Driver 1";
				vecHelpers.add(idd);
				NameIDDo idd1 = new NameIDDo();
				idd1.strId = "2";
				idd1.strName = "Driver 2";
				vecHelpers.add(idd1);
				NameIDDo idd2 = new NameIDDo();
				idd2.strId = "3";
				idd2.strName = "Other";
				vecHelpers.add(idd2);
				// Uses routeCode, which comes from the base activity, and must be read before
				// populateGeofenceList because every fence built there uses this radius.
				AUTO_CHECKOUT_RADIUS = new CustomerDetailsDA().getCustomerCheckInRadius(routeCode);
				hmClients = new JourneyPlanDA().getJPClients();
				populateGeofenceList();


				OdometerReadingActivityNew.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The field is pre-filled with the previous day's reading when starting
						// and today's reading when ending, matching the floor that the
						// finish-button checks apply.
						if (isStartDay) {
							etStartDayReading.setText("" + odometerReadingEnd);
						} else {
							etStartDayReading.setText("" + odometerReading);
						}
						etStartDayReading.setSelection(etStartDayReading.getText().toString().length());
						// Until the odometer step is marked done, the drawer is locked and the
						// menu button is disabled, so the user cannot leave this screen through
						// navigation.
						if (!isOdometerReadingDone) {
							lockDrawer("odometer");
							llMenu.setClickable(false);
							llMenu.setEnabled(false);
							btnMenu.setClickable(false);
							btnMenu.setEnabled(false);
						} else {
							llMenu.setClickable(true);
							llMenu.setEnabled(true);
							btnMenu.setClickable(true);
							btnMenu.setEnabled(true);
						}

						if (vecThingstofocusDO != null && vecThingstofocusDO.size() > 0) {
							adapter = new OdometerReadingActivityNew.MyPagerAdapter(vecThingstofocusDO);
							pager.setAdapter(adapter);
							refreshPageController(false);
							// onPageScrolled fires repeatedly during a swipe, and each call
							// recolours the existing dots rather than rebuilding them.
							pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

								@Override
								public void onPageScrolled(int arg0, float arg1, int arg2) {
									refreshPageController(true);
								}

								@Override
								public void onPageScrollStateChanged(int arg0) {
								}

								@Override
								public void onPageSelected(int arg0) {
								}
							});
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

	/**
	 * To insert the Start Journey value to the Database
	 */
	private void startJouney() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Called from the worker thread, unlike the loader calls elsewhere, which run on
				// the UI thread.
				OdometerReadingActivityNew.this.showLoader(getString(R.string.please_wait));
				String tripDate = new OrderDA().getTripDate();
				// tripDateType is a base-activity field; it is only looked up when still empty, so
				// a value that is already set is reused.
				if (TextUtils.isEmpty(tripDateType)) {
					tripDateType = new CustomerDetailsDA().getTripDateType();
				}
				j = new JouneyStartDO();

				/* Setting the current date on the journey. */
				j.date = CalendarUtils.getCurrentDateAsStringForJourneyPlan();

				// Start of day takes the current time as start, uses the default end time and the
				// position as "in" coordinates, and stores START_JOURNEY_TIME_ACTUAL so that the
				// end-of-day branch can rebuild startTime from it.
				if (isStartDay) {
					j.VerifiedBy = "";
					j.startTime = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
					j.endTime = AppConstants.DEFAULT_TIME;
					if (currentLatLng != null) {
						j.inLatitude = currentLatLng.latitude + "";
						j.inLongitude = currentLatLng.longitude + "";
					}
					preference.saveBooleanInPreference(Preference.IsStockVerified, true);
					preference.saveStringInPreference("START_JOURNEY_TIME_ACTUAL", j.startTime);
					preference.commitPreference();
				} else {

					// End of day records the inventory value in VerifiedBy, closes the journey at
					// the trip date followed by T23:59:59, and uses the position as "out"
					// coordinates.
					j.VerifiedBy = new InventoryDA().getInventoryValue() + "";

					j.endTime = tripDate + "T23:59:59";
					j.startTime = CalendarUtils.getOdometerDate(preference.getStringFromPreference("START_JOURNEY_TIME_ACTUAL", ""));
					if (currentLatLng != null) {
						j.outLatitude = currentLatLng.latitude + "";
						j.outLongitude = currentLatLng.longitude + "";
					}
				}

				j.IsVanStockVerified = "1";
				j.journeyId = StringUtils.getUniqueUUID();
				// An app id saved in JOURNEY_APP_ID is reused when present; otherwise the freshly
				// generated journey id is used for both fields.
				if (!TextUtils.isEmpty(preference.getStringFromPreference("JOURNEY_APP_ID", ""))) {
					j.journeyAppId = preference.getStringFromPreference("JOURNEY_APP_ID", "");
				} else {
					j.journeyAppId = j.journeyId;
				}
				// Built by joining the user id and the current date string, so it is the same for
				// repeated runs on one day by one user.
				j.journeyCode = user_id + CalendarUtils.getCurrentDateAsString();
				j.odometerReading = etStartDayReading.getText().toString();
				j.TotalTimeInMins = 0;
				j.routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
				j.userCode = user_id;
				j.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
				// The typed value fills whichever end is being recorded now; the other end comes
				// from the values read out of preferences in initialize.
				if (isStartDay) {
					j.OdometerReadingStart = etStartDayReading.getText().toString();
				} else {
					j.OdometerReadingStart = "" + startDayValue;
				}
				if (isStartDay) {
					j.OdometerReadingEnd = "" + endDayValue;
				} else {
					j.OdometerReadingEnd = etStartDayReading.getText().toString();
				}
				j.vehicleCode = preference.getStringFromPreference("LAST_TRUCK", "");

				Log.e("imagePath", "imagePath = " + imagePath);

				if (isStartDay) {
					preference.saveBooleanInPreference("ENDORSEMENT", false);
					preference.commitPreference();
				}
				// Start of day goes through insertAttendance, which runs on its own thread and
				// decides whether the screen is left; end of day updates the existing journey row
				// in place.
				if (isStartDay) {
					insertAttendance(j);
				} else {
					new JourneyPlanDA().updaateJourneyEnds(j);
				}

				OdometerReadingActivityNew.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs only when there are journey-plan clients. Fences are added only at
						// start of day with a positive radius setting; every other case, including
						// every end of day, removes the fences registered with the shared
						// PendingIntent.
						if (hmClients != null && hmClients.size() > 0) {
							if (GEOFENCE_RADIUS_IN_METERS > 0 && isStartDay)
								addGeofenceTags();
							else
								removeGeofenceTags();
						}

						uploadData();
						if (!isStartDay) {
							isJourneyEnded = true;
							// The end reading is saved as STARTDAY_VALUE, so the next start-of-day
							// entry must exceed it. Result code 5000 tells the calling activity
							// that the day was ended.
							preference.saveLongInPreference("STARTDAY_VALUE",
									StringUtils.getLong(etStartDayReading.getText().toString().trim()));
							preference.commitPreference();
							hideLoader();
							setResult(5000);
							finish();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Method used to remove geofence.
	 */
	public void removeGeofenceTags() {
		// Without a connected client the request is skipped and only a toast is shown, so the
		// fences stay registered.
		if (!gpsUtills.getGoogleApiClient().isConnected()) {
			Toast.makeText(this, getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			LocationServices.GeofencingApi.removeGeofences(gpsUtills.getGoogleApiClient(), getGeofencePendingIntent()
			).setResultCallback(this); // Result processed in onResult().
		} catch (SecurityException securityException) {
			// Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
			securityException.printStackTrace();
		}

	}

	private void initializeControles() {

		tvtvTotalValue = (TextView) llOdometerReading.findViewById(R.id.tvtvTotalValue);
		tvSelectHelper = (TextView) llOdometerReading.findViewById(R.id.tvSelectHelper);
		tvEndDayTimeValuew = (TextView) llOdometerReading.findViewById(R.id.tvEndDayTimeValuew);
		tvStartDayTimeValuew = (TextView) llOdometerReading.findViewById(R.id.tvStartDayTimeValuew);
		tv_thingstofocusnotAvialable = (TextView) llOdometerReading.findViewById(R.id.tv_thingstofocusnotAvialable);
		etStartDayReading = (EditText) llOdometerReading.findViewById(R.id.etStartDayReading);
		tvStartDayTimeValuewResion = (TextView) llOdometerReading.findViewById(R.id.tvStartDayTimeValuewResion);
		tvEndDayTimeValuewResion = (TextView) llOdometerReading.findViewById(R.id.tvEndDayTimeValuewResion);
		tvVehicleCode = (TextView) llOdometerReading.findViewById(R.id.tvVehicleCode);
		llEndDay = (LinearLayout) llOdometerReading.findViewById(R.id.llEndDay);
		llHelper = (LinearLayout) llOdometerReading.findViewById(R.id.llHelper);
		llStartDay = (LinearLayout) llOdometerReading.findViewById(R.id.llStartDay);
		llTotalValue = (LinearLayout) llOdometerReading.findViewById(R.id.llTotalValue);
		llthingsfocusheading = (LinearLayout) llOdometerReading.findViewById(R.id.llthingsfocusheading);
		llPagerTab = (LinearLayout) llOdometerReading.findViewById(R.id.llPagerTab);
		tvLu = (TextView) llOdometerReading.findViewById(R.id.tvLu);
		tvthingsfocus = (TextView) llOdometerReading.findViewById(R.id.tvthingsfocus);

		btnLogo.setEnabled(false);
		btnLogo.setClickable(false);

		pager = (ViewPager) llOdometerReading.findViewById(R.id.pager);
		// Up to three pages on each side stay in memory rather than being rebuilt by
		// instantiateItem.
		pager.setOffscreenPageLimit(3);

		// 30 dp converted to pixels for the current screen; at a density of 2.0 this gives a 60 px
		// gap between pages.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		pager.setEnabled(false);
		pager.setClickable(false);

		/* Geofence Intent variables initializing. */
		mGeofencePendingIntent = null;
		mGeofenceList = new ArrayList<Geofence>();
		btnRefresh.setVisibility(View.GONE);
		tvVehicleCode.setText("" + preference.getStringFromPreference("ROUTE_CODE", ""));
		tvVehicleCode.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * With scroll false, the dot row is rebuilt with one dot per adapter page and the current
	 * page's dot is highlighted. With scroll true, the existing dots are only recoloured. The
	 * rebuild must happen first, because the recolour path skips missing children.
	 */
	private void refreshPageController(boolean scroll) {
		if (!scroll) {
			llPagerTab.removeAllViews();
			for (int pageIndex = 0; pageIndex <= adapter.getCount() - 1; pageIndex++) {
				ImageView controlbutton = new ImageView(this);
				controlbutton.setPadding(2, 2, 2, 2);
				controlbutton.setImageResource(R.drawable.pager_dot);
				llPagerTab.addView(controlbutton);
			}
			// With three pages and the pager on page 0, three dots are added and the first one
			// gets the highlighted drawable.
			int selectedPage = pager.getCurrentItem();
			if (((ImageView) llPagerTab.getChildAt(selectedPage)) != null) {
				((ImageView) llPagerTab.getChildAt(selectedPage)).setImageResource(R.drawable.pager_dot_h);
			}
		} else {
			int selectedPage = pager.getCurrentItem();
			for (int pageIndex = 0; pageIndex <= adapter.getCount() - 1; pageIndex++) {
				if (pageIndex == selectedPage) {
					if (((ImageView) llPagerTab.getChildAt(pageIndex)) != null) {
						((ImageView) llPagerTab.getChildAt(pageIndex)).setImageResource(R.drawable.pager_dot_h);
					}
				} else {
					if (((ImageView) llPagerTab.getChildAt(pageIndex)) != null) {
						((ImageView) llPagerTab.getChildAt(pageIndex)).setImageResource(R.drawable.pager_dot);
					}
				}
			}
		}
	}


	/**
	 * Method used for creating geofence and adding to the created object.
	 */
	public void populateGeofenceList() {
		// One circular fence per client, using the client key as request id. Each fence reports
		// both entering and leaving and expires after 43,200,000 ms, which is 12 hours, so it
		// lapses within the working day without being removed.
		for (Map.Entry<String, LatLng> entry : hmClients.entrySet()) {
			mGeofenceList.add(new Geofence.Builder()
					.setRequestId(entry.getKey())
					.setCircularRegion(
							entry.getValue().latitude,
							entry.getValue().longitude,
							(float) (AUTO_CHECKOUT_RADIUS > 0 ? AUTO_CHECKOUT_RADIUS : 60))
					.setExpirationDuration(43200000L)
					.setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
					.build());
		}
	}

	/**
	 * Used for adding geofence.
	 */
	private void addGeofenceTags() {
		// Like the removal, adding needs a connected client (a start approved away from the depot skips it).
		if (!gpsUtills.getGoogleApiClient().isConnected()) {
			Toast.makeText(this, getString(R.string.not_connected), Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			LocationServices.GeofencingApi.addGeofences(
					gpsUtills.getGoogleApiClient(),
					getGeofencingRequest(),
					getGeofencePendingIntent()
			).setResultCallback(this); // Result processed in onResult().
		} catch (SecurityException securityException) {
			// Catch exception generated if the app does not use ACCESS_FINE_LOCATION permission.
			securityException.printStackTrace();
		}
	}

	/**
	 * Connecting here, and disconnecting in onStop, is what makes the isConnected checks in the
	 * finish button and the geofence methods pass while the screen is visible.
	 */
	@Override
	public void onStart() {
		super.onStart();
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
	 * The listener is set again on every resume, so location callbacks come back to this instance;
	 * updates stop in onPause.
	 */
	@Override
	public void onResume() {
		super.onResume();
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Gets a PendingIntent to be sent for each geofence transition.
	 *
	 * @return A PendingIntent that will be handled by GeofenceTransitionsIntentService.
	 */
	private PendingIntent getGeofencePendingIntent() {
		if (mGeofencePendingIntent != null) {
			return mGeofencePendingIntent;
		}
		// Request code 0 together with FLAG_UPDATE_CURRENT gives a matching PendingIntent on every
		// call. That is how removeGeofences finds the fences that addGeofences registered with an
		// equal intent.
		Intent intent = new Intent(this, GeofenceTransitionsIntentService.class);

		return PendingIntent.getService(
				this,
				0,
				intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Builds and returns a GeofencingRequest. Specifies the list of geofences to be monitored.
	 * Also specifies how the geofence notifications are initially trigged.
	 */
	private GeofencingRequest getGeofencingRequest() {
		GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
		// With INITIAL_TRIGGER_ENTER, a device already inside a fence when the request is
		// registered gets an enter transition straight away.
		builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER);
		builder.addGeofences(mGeofenceList);
		return builder.build();
	}

	/**
	 * On result of status callback.
	 *
	 * @param status status.
	 */
	@Override
	public void onResult(Status status) {
		// The same callback receives both add and remove results, so a failed removal also shows
		// the "adding" message.
		if (status.isSuccess()) {
			showToast("success");
		} else {
			showToast("failed in adding geofence");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void gotGpsValidationResponse(Object data, GPSErrorCode errorCode) {
		String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
		// Each GPS outcome is logged through gpsUtills under the employee number. Only the two
		// depot-location codes move the journey flow forward; the others update the stored
		// position and the isLocationFound flag.
		if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", empNo, site_id, "");
			showSettingsAlert();
		} else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", empNo, site_id, "");
		} else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			// The position passed with this code is still stored, but isLocationFound stays false,
			// so performDepotValidation will not run the depot comparison.
			isLocationFound = false;
			currentLatLng = (LatLng) data;
			gpsUtills.createdLogDataForApp("UnableFindLocation", empNo, site_id,
					"Current Lattitude: " + currentLatLng.latitude + ", Current Longitude: " + currentLatLng.longitude);
			showToast("unable to find location");
		} else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// A fix counts only while GPS is enabled on the device; otherwise the settings alert
			// is shown and the fix is dropped.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) data;
				isLocationFound = true;
				gpsUtills.createdLogDataForApp("LocationFound", empNo, site_id,
						"Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empNo, site_id, "OfficeInOut");
			// The depot check passed, so the journey is started or ended now.
			startJouney();
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
			OdometerReadingActivityNew.this.hideLoader();
			showCustomDialog(this, getString(R.string.alert), getString(R.string.you_are_not_at_depot_location), getString(R.string.OK), null, "", false);
		}
	}

	/**
	 * Requests a fresh position, then reads the route and the depot check-in radius off the main
	 * thread. The decision about the depot runs back on the UI thread.
	 */
	private void performDepotValidation() {
		gpsUtills.getCurrentLatLng();
		gpsUtills.createdLogDataForApp("getCurrentLatLng", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
		new Thread(new Runnable() {
			@Override
			public void run() {
				final RouteDO routeDO = new CustomerDA().getRouteDetails();
				SettingsDO settingDo = new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue());
				// A missing radius setting gives 0, and that value is passed unchanged to the
				// location check.
				final int finalCheckinRadius = settingDo != null ? StringUtils.getInt(settingDo.SettingValue) : 0;
				OdometerReadingActivityNew.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {

						hideLoader();
						// The depot check applies only when route Attribute10 is "True" or "1" and
						// no START_JOURNEY_REQUEST is pending; Attribute8 and Attribute9 hold the
						// depot latitude and longitude. Without a location fix, nothing else
						// happens here, and the user has to confirm again.
						if (routeDO != null && (routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10.equalsIgnoreCase("1")) && !preference.getbooleanFromPreference("START_JOURNEY_REQUEST", false)) {
							if (isLocationFound) {
								double depotLattitude = StringUtils.getDouble(routeDO.Attribute8);
								double depotLongitude = StringUtils.getDouble(routeDO.Attribute9);
								// The result is not returned; it arrives in
								// gotGpsValidationResponse as a valid or invalid location code.
								gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(depotLattitude, depotLongitude), finalCheckinRadius);
								gpsUtills.createdLogDataForApp("DepotValidation - InOut", preference.getStringFromPreference(Preference.EMP_NO, ""), site_id,
										"depotLattitude: " + depotLattitude + ", depotLongitude: " + depotLongitude);
							}
						} else {
							startJouney();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Applies the same rules as the flagged branch of the finish button (strictly greater than
	 * STARTDAY_VALUE, or than today's reading at end of day), but calls startJouney directly,
	 * without the confirmation dialog or the depot check.
	 */
	private void performJourney() {
		if (isStartDay) {
			if (etStartDayReading.getText().toString().equalsIgnoreCase("")) {
				Toast.makeText(this, getString(R.string.please_enter_Start_Day_Odometer_Reading), Toast.LENGTH_LONG).show();
			} else {
				if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > preference.getLongInPreference("STARTDAY_VALUE")) {
					startJouney();
				} else {
					showCustomDialog(this, getString(R.string.alert), getString(R.string.start_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
					etStartDayReading.setText("" + odometerReadingEnd);
					etStartDayReading.setSelection(etStartDayReading.getText().toString().length());
				}
			}
		} else {
			if (!etStartDayReading.getText().toString().equalsIgnoreCase("")) {
				showLoader("Please wait..");
				if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > preference.getLongInPreference("STARTDAY_VALUE")) {
					startJouney();
				} else {
					if (StringUtils.getLong(etStartDayReading.getText().toString().trim()) > odometerReading) {
						startJouney();
					} else {
						hideLoader();
						showCustomDialog(this, getString(R.string.alert), getString(R.string.end_Day_Odometer_reading_should_be_greater), getString(R.string.OK), null, "");
					}
				}
			} else {
				hideLoader();
				showCustomDialog(this, getString(R.string.alert), getString(R.string.please_enter_End_Day_Odometer_Reading), getString(R.string.OK), null, "");
			}
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// Only the "StartJourney" tag raised by the finish button continues; the tag is matched
		// ignoring case, and other dialog tags are left to the base class.
		if (from.equalsIgnoreCase("StartJourney")) {
			performDepotValidation();
		}
	}

	/**
	 * Builds one page per things-to-focus item, using the older View-based PagerAdapter callbacks.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		ArrayList<ThingstofocusDO> vectorthingstofocus;

		public MyPagerAdapter(ArrayList<ThingstofocusDO> vecthingstofocusDO) {
			vectorthingstofocus = vecthingstofocusDO;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
			ThingstofocusDO tdo = vectorthingstofocus.get(position);
			LinearLayout templateView_pagercell = (LinearLayout) getLayoutInflater().inflate(R.layout.thingstofocus_pagercell,
					null);
			ImageView iv_contentimg = (ImageView) templateView_pagercell.findViewById(R.id.iv_contentimg);
			TextView tv_contentTitle = (TextView) templateView_pagercell.findViewById(R.id.tv_contentTitle);
			TextView tv_content = (TextView) templateView_pagercell.findViewById(R.id.tv_content);
			ProgressBar iv_Progress = (ProgressBar) templateView_pagercell.findViewById(R.id.iv_Progress);
			templateView_pagercell.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			String imgUrl = tdo.ImagePath;

			// Relative image paths that begin with "../" or "~/" have that prefix replaced by the
			// global image URL; other non-empty paths are used as they are.
			if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("../")) {
				imgUrl = tdo.ImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains("~/")) {
				imgUrl = tdo.ImagePath.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
			}
			Uri uri;
			iv_contentimg.setTag(imgUrl);
			if (!TextUtils.isEmpty(imgUrl)) {
				// Spaces are encoded as %20 both in the Uri and in the request key given to the
				// image manager.
				uri = Uri.parse(imgUrl.replaceAll(" ", "%20"));
				if (uri != null) {
					Bitmap mBitmap;
					// A bitmap returned at once is shown; otherwise the placeholder is shown, and
					// the request passed to the image manager carries the view.
					mBitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, iv_contentimg, imgUrl.replaceAll(" ", "%20")));
					if (mBitmap != null) {
						iv_contentimg.setImageBitmap(mBitmap);
					} else {
						iv_contentimg.setImageResource(R.drawable.no_image_land);
					}
					iv_Progress.setVisibility(View.GONE);
				}
			} else {
				iv_contentimg.setImageResource(R.drawable.no_image_land);
				iv_Progress.setVisibility(View.GONE);
			}
			((ViewPager) collection).addView(templateView_pagercell);
			tv_contentTitle.setText(tdo.Title);
			tv_content.setText(tdo.Content);
			setTypeFaceRobotoNormal(templateView_pagercell);
			tv_contentTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			return templateView_pagercell;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView((LinearLayout) arg2);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Pages are matched by identity, because instantiateItem returns the inflated cell
			// itself.
			return arg0 == ((LinearLayout) arg1);
		}

		@Override
		public int getCount() {
			// Reads the activity's list rather than vectorthingstofocus; they are the same list
			// here because loadData passes that field to the constructor.
			return vecThingstofocusDO.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}

	}

	/**
	 * Opens a multi-select list of helpers. Each row keeps its ticked state as its plain tag and
	 * its NameIDDo under the R.string.accept key. A click flips both the tag and the item's factor
	 * between 0 and 1, so Cancel only closes the dialog and any toggles already made stay in
	 * place.
	 */
	private void show(String urlResons) {
		final View view = inflater.inflate(R.layout.cheque_check_list, null);
		// Dialog width is the stored display width minus 20, with 250 used when none is stored;
		// for example, 1080 gives 1060.
		final CustomDialog mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 20, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		mCustomDialog.setCancelable(false);
		TextView mTextView = (TextView) view.findViewById(R.id.tv_poptitle);
		LinearLayout llCheckOptionss = (LinearLayout) view.findViewById(R.id.llCheckOptionss);
		LinearLayout llCheckOptionss2 = (LinearLayout) view.findViewById(R.id.llCheckOptionss2);
		llCheckOptionss2.setVisibility(View.GONE);
		mTextView.setText(getResources().getString(R.string.Select_Driver));
		if (vecChequeCheckListOptionsCategory != null && vecChequeCheckListOptionsCategory.size() > 0) {
			for (final NameIDDo idd : vecChequeCheckListOptionsCategory) {
				LinearLayout llCheckListOptionFrame = (LinearLayout) inflater.inflate(
						R.layout.cheque_check_list_option_cell, null);
				final ImageView ivCheckListOptions = (ImageView) llCheckListOptionFrame.findViewById(R.id.ivCheckListOptions);
				TextView tvCheckListOptions = (TextView) llCheckListOptionFrame.findViewById(R.id.tvCheckListOptions);
				tvCheckListOptions.setText(idd.strName);
				// Rows are rebuilt from the stored entries, and a factor of 1 or more shows as
				// ticked.
				if (idd.factor >= 1) {
					ivCheckListOptions.setBackgroundResource(R.drawable.checkbox);
					llCheckListOptionFrame.setTag(true);
				} else {
					ivCheckListOptions.setBackgroundResource(R.drawable.uncheck_box);
					llCheckListOptionFrame.setTag(false);
				}
				llCheckListOptionFrame.setTag(R.string.accept, idd);

				llCheckListOptionFrame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NameIDDo nameIDDo = (NameIDDo) v.getTag(R.string.accept);
						boolean isChecked = (Boolean) v.getTag();
						if (isChecked) {
							nameIDDo.factor = 0;
							v.setTag(false);
							ivCheckListOptions.setBackgroundResource(R.drawable.uncheck_box);
						} else {
							nameIDDo.factor = 1;
							v.setTag(true);
							ivCheckListOptions.setBackgroundResource(R.drawable.checkbox);
						}
					}
				});
				llCheckOptionss.addView(llCheckListOptionFrame);
			}
		} else {
			// First opening: each helper name is copied into a new unticked entry (factor 0) that
			// is kept for later openings.
			for (int index = 0; index < vecHelpers.size(); index++) {
				final NameIDDo nidd = new NameIDDo();
				nidd.factor = 0;
				nidd.strName = vecHelpers.get(index).strName;
				vecChequeCheckListOptionsCategory.add(nidd);
				LinearLayout llCheckListOptionFrame = (LinearLayout) inflater.inflate(
						R.layout.cheque_check_list_option_cell, null);
				final ImageView ivCheckListOptions = (ImageView) llCheckListOptionFrame.findViewById(R.id.ivCheckListOptions);
				TextView tvCheckListOptions = (TextView) llCheckListOptionFrame.findViewById(R.id.tvCheckListOptions);
				tvCheckListOptions.setText(vecHelpers.get(index).strName);
				llCheckListOptionFrame.setTag(R.string.accept, nidd);
				llCheckListOptionFrame.setTag(false);
				llCheckListOptionFrame.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NameIDDo nameIDDo = (NameIDDo) v.getTag(R.string.accept);
						boolean isChecked = (Boolean) v.getTag();
						if (isChecked) {
							nameIDDo.factor = 0;
							v.setTag(false);
							ivCheckListOptions.setBackgroundResource(R.drawable.uncheck_box);
						} else {
							nameIDDo.factor = 1;
							v.setTag(true);
							ivCheckListOptions.setBackgroundResource(R.drawable.checkbox);
						}
					}
				});
				llCheckOptionss.addView(llCheckListOptionFrame);
			}
		}
		Button btnDone = (Button) view.findViewById(R.id.btn_popup_done);
		Button btnCancel = (Button) view.findViewById(R.id.btn_popup_cancle);
		setTypeFaceRobotoNormal((ViewGroup) view);
		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();
			}
		});
		btnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mCustomDialog.dismiss();

				tvSelectHelper.setText("");
				String selctedHelper = "";
				for (NameIDDo nidd : vecChequeCheckListOptionsCategory) {
					if (nidd.factor == 1)
						selctedHelper += nidd.strName + ",";
				}
				// Joins ticked names with commas and removes the last comma; for example, "Driver
				// 1,Other," becomes "Driver 1,Other".
				selctedHelper = selctedHelper.replaceAll(",$", "");
				tvSelectHelper.setText("" + selctedHelper);
				if (selctedHelper.contains("Other")) {

				}
			}

		});

		try {
			if (!mCustomDialog.isShowing())
				mCustomDialog.showCustomDialog();
			// Also closes the base activity's dialog if one is open.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the start-day status, the attendance record with its images and the journey start on
	 * a worker thread. Only when there is no insert error does it save the new STARTDAY_VALUE,
	 * reset the end-of-trip flags and open the emergency stock load screen.
	 */
	public void insertAttendance(final JouneyStartDO j) {

		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {

				insertStartDayStatus();

				AttendanceDO ado = new AttendanceDO();
				ado.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
				ado.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
				// One new UUID serves as both Attribute1 and UID of the attendance record.
				ado.Attribute1 = StringUtils.getUniqueUUID();
				ado.UID = ado.Attribute1;
				ado.Present = "Yes";
				ado.ProfilePic = ProfilePic + "";
				ado.PushStatus = 99;
				ado.Field5 = 0;

				if (!TextUtils.isEmpty(selectedUserCode))
					ado.DriverCode = selectedUserCode;

				ado.Date = CalendarUtils.getCurrentDateTime();

				ado.hmAttendenceImages.put("ProfilePic", ProfilePic);
				if (!TextUtils.isEmpty(DriverImage))
					ado.hmAttendenceImages.put("DriverImage", DriverImage);
				if (!TextUtils.isEmpty(DriverDocument))
					ado.hmAttendenceImages.put("DriverDocument", DriverDocument);

				// Status rows not yet uploaded before attendance are marked for upload, ahead of
				// the attendance insert.
				Vector<StatusDO> vectorstatus = new StatusDA().getUnUploadedStatusDOBeforeAttandance();
				new StatusDA().updatetblStatustoUpload(vectorstatus);

				new JourneyPlanDA().insertOrUpdateAttendance(ado);
				new JourneyPlanDA().insertAttendenceImages(ado);
				if (j != null) {
					if (new JourneyPlanDA().insertJourneyStarts(j)) {
						// A failed journey insert sets the error flag. A successful one clears it
						// only when no journey has started and cashier settlement was not checked;
						// otherwise the flag keeps its earlier value.
						if (!isJourneyStarted && !isCashierSettlementChecked) {
							isErrorWhileInserting = false;
						}
					} else {
						isErrorWhileInserting = true;
					}
				}

				OdometerReadingActivityNew.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uploadData();
						hideLoader();
						if (isErrorWhileInserting) {
							showCustomDialog(OdometerReadingActivityNew.this, getResources().getString(R.string.alert), "Error while inserting record.Please try after sometime", getResources()
									.getString(R.string.OK), "", "");
						} else {
							// STARTDAY_VALUE becomes the start reading just recorded, so the
							// end-of-day checks compare against it.
							preference.saveLongInPreference("STARTDAY_VALUE",
									StringUtils.getLong(j.OdometerReadingStart));
							preference.saveBooleanInPreference(Preference.IS_EOT_DONE_REPORT, false);
							preference.saveBooleanInPreference(Preference.IS_EOT_LASTDAY_DONE, false);
							preference.saveBooleanInPreference("IS_ATTANDENCE_DONE", true);
							preference.commitPreference();
							Intent intent = new Intent(OdometerReadingActivityNew.this, LoadRequestActivityTemp.class);
							intent.putExtra("load_type", AppConstants.LOAD_STOCK);
							intent.putExtra("loadType", AppConstants.LOAD_TYPE_EMERGENCY);
							intent.putExtra("isEmergencyLoadReq", true);
							intent.putExtra("isUnload", false);
							startActivity(intent);
							finish();
						}
					}
				});
			}
		}).start();

	}

	/**
	 * Queues a status row for the given type with status "-1", keyed by employee number, on a
	 * separate thread; callers are not told when it finishes.
	 */
	public void prepareStatusDo(final String Type) {

		new Thread(new Runnable() {

			@Override
			public void run() {
				StatusDO statusDO;

				statusDO = new StatusDO();
				statusDO.Userid = preference.getStringFromPreference(Preference.EMP_NO, "");
				statusDO.JourneyCode = "";
				statusDO.Visitcode = "";
				statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
				statusDO.Customersite = preference.getStringFromPreference(Preference.EMP_NO, "");
				statusDO.Action = Type;
				statusDO.Status = "-1";
				statusDO.Type = Type;
				new StatusDA().insertActionStatus(statusDO);
			}
		}).start();
	}

	/**
	 * Delegates to StatusDA and runs on the calling thread.
	 */
	public boolean checkActivityDoneForTheDay(String type) {
		return new StatusDA().getCompletedStatus(type);
	}

	/**
	 * Unlike prepareStatusDo, uses the USER_ID preference and status "0"; it runs on the caller's
	 * thread, which in insertAttendance is the worker thread.
	 */
	private void insertStartDayStatus() {
		StatusDO statusDO = new StatusDO();
		statusDO.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
		statusDO.JourneyCode = "";
		statusDO.Visitcode = "";
		statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
		statusDO.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
		statusDO.Action = AppConstants.Type_Attendance;
		statusDO.Status = "0";
		statusDO.Type = AppConstants.Type_Attendance;
		new StatusDA().insertActionStatus(statusDO);
	}

}
