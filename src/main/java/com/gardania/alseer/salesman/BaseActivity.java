package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings.Secure;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.parsers.StartJourneyParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.common.UploadData;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MenuDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.QuestionAnswerModuleSurveyDo;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.menu.MenuClass;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSUtills;
import com.gardania.panasonic.R;
import com.google.android.gms.common.api.Status;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.Vector;

import httpimage.HttpImageManager;

/**
 * The frame of every screen: a header bar (menu, title, journey date, user, check-out and the
 * screen's own buttons), the body llBody into which each screen inflates its layout in
 * initialize(), and the side menu (drawer) listing MenuClass's entries for the user type and
 * check-in state. It also holds the session values the screens read (user, route, currency,
 * checked-in customer), the shared dialogs and loader, and the upload and sync entry points.
 */
public abstract class BaseActivity extends FragmentActivity
		implements ConnectionHelper.ConnectionExceptionListener, View.OnClickListener, ViewPager.OnPageChangeListener,
		com.gardania.alseer.salesman.listeners.KeyClickListener {

	public static final int USER_TYPE_PRESALES = 100;
	public static final int USER_TYPE_VANSALES = 200;
	public static final int USER_TYPE_MERCHANDISER = 300;
	public static final int USER_TYPE_COLLECTOR = 400;

	public static float px = 1.0f;
	public static String strPreviouslySelectedOption = "";

	public LayoutInflater inflater;
	public Preference preference;
	public LinearLayout llBody, llHeader, llMenu, llDashBoard, llJourneyDate;
	public Button btnMenu, btnBack, btnLogo, btnCheckOut, btnCartCount, btnFinish, btnLoginLogout, btnMessage, btnRefresh, btnSave,
			btnSaveNew, btnSetting, btnSKIPExpiryCheck, btnprogress;
	public ImageView ivLogOut, ivDivider, ivShoppingCart;
	public TextView tvUserName, tvDate, tvMonth, tvSector, tvTimer, tvToolbarTitle;
	public RelativeLayout rlSelectbeat;
	public DashBoardOptionsCustomAdapter adapter;

	public JourneyPlanDO mallsDetails;
	public GPSUtills gpsUtills;
	public CustomDialog customDialog, mCustomDialog;
	public Dialog dialog, customKeyBoardpopup;
	public DatePickerDialog datePicker;
	public PopupWindow promotionsPopup;
	public View globalView;
	public Object[] objectsNew;

	public DecimalFormat decimalFormat, amountFormate, amountFormate1, percentFormat, formatter;
	public String curencyCode = "", user_id = "", routeCode = "", routeType = "", routeTypeTemp = "", site_id = "", site_name = "",
			org_code = "", subUserType = "", selectedLanguage = "", tripDate = "", tripDateType = "", tripDateOnOfficeInoutDetails = "",
			profileImage = "", LogisticprofileImage = "", camera_imagepath = "", passCodeTemp = "", requestKey = "",
			LastDamageReturnAuditDate = "", LastWastageReturnAuditDate = "", nextStartDamageReturnAuditDateToCheck = "",
			PerfectStoreGroupId = "", GroupType = "", GroupCode = "", ParentType = "", ParentCode = "";
	public int userType = USER_TYPE_VANSALES, PSMaxPoints, wastageType, todaysDayofMonth;
	public boolean isJourneyStarted, isJourneyEnded, isJourneyCurrentlyRunning, isJourneyExistsForTheStartDay, isEOTDone,
			isEOTDoneForTodaysDate, isEOTdoneForTodays, isEOTDoneNew, isDayStartedNew, isCanStartDayNew, isPreviousDayEOTDone,
			isShortRoute, isStartDayAllowed, isVisibilityDone, isPasscodeRequired, isFromCustomerCheckout, isDriver;
	public Vector<String> vecUsedPasscodes_ = new Vector<String>(), vecUnusedPasscodes_ = new Vector<String>(),
			vecUsedPasscodes = new Vector<String>(), vecUnusedPasscodes = new Vector<String>(),
			vecUsedPasscodes_VTV = new Vector<String>(), vecUnusedPasscodes_VTV = new Vector<String>();
	public Vector vecQuestionAnswerModuleSurvey;
	public HashMap<String, String> hmPasscodeKeyValue_VTV = new HashMap<String, String>(), hmUserFCMTokens = new HashMap<String, String>(),
			hmCashierSettlementDaysMandatoryOn = new HashMap<String, String>();
	public HashMap<String, Boolean> hmMSLItems = new HashMap<String, Boolean>();

	private Dialog loader;
	private TextView tvLoaderMessage;
	private CountDownTimer checkinTimer;
	/** Numbers the screens in the order they open, so a logout closes those opened before it and not the login it starts. */
	public static int lastScreenNo;
	private int screenNo;
	private final BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (screenNo <= intent.getIntExtra("lastScreenNo", Integer.MAX_VALUE))
				finish();
		}
	};

	/** Each screen inflates its layout into llBody and sets up its views here. */
	public abstract void initialize();

	/** The nested filter condition the screens pass to filter/filterV. */
	public interface Predicate<T> {
		boolean apply(T type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A crash reports itself and restarts the app from the splash screen (UnCaughtException).
		Thread.setDefaultUncaughtExceptionHandler(new UnCaughtException(this, this));
		screenNo = ++lastScreenNo;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		inflater = getLayoutInflater();
		preference = new Preference(this);
		readDisplay();
		readSession();
		decimalFormat = new DecimalFormat("##.##", new DecimalFormatSymbols(Locale.ENGLISH));
		amountFormate = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.ENGLISH));
		amountFormate1 = new DecimalFormat("#,##0", new DecimalFormatSymbols(Locale.ENGLISH));
		percentFormat = new DecimalFormat("##0.##", new DecimalFormatSymbols(Locale.ENGLISH));
		formatter = new DecimalFormat("##.######", new DecimalFormatSymbols(Locale.ENGLISH));
		decimalFormat.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		decimalFormat.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		gpsUtills = GPSUtills.getInstance(this);
		registerReceiver(logoutReceiver, new IntentFilter(AppConstants.ACTION_LOGOUT));

		setContentView(R.layout.base);
		bindFrame();
		if (getIntent().getExtras() != null && getIntent().getExtras().get("mallsDetails") instanceof JourneyPlanDO)
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
		else if (isCheckin())
			mallsDetails = new CustomerDetailsDA().getCustometBySiteId(preference.getStringFromPreference(Preference.CUSTOMER_SITE_ID, ""));
		if (mallsDetails != null) {
			site_id = mallsDetails.site;
			site_name = mallsDetails.siteName;
		}
		initialize();
		setTypeFaceRobotoNormal(llHeader);
	}

	private void readDisplay() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		px = dm.density;
		AppConstants.DEVICE_DENSITY = dm.density;
		AppConstants.DEVICE_WIDTH = AppConstants.DIVICE_WIDTH = dm.widthPixels;
		AppConstants.DEVICE_HEIGHT = AppConstants.DIVICE_HEIGHT = dm.heightPixels;
		preference.saveIntInPreference(Preference.DEVICE_DISPLAY_WIDTH, dm.widthPixels);
		preference.saveIntInPreference(Preference.DEVICE_DISPLAY_HEIGHT, dm.heightPixels);
		preference.commitPreference();
	}

	/** The session values of the logged-in user, as the login and start of day stored them. */
	private void readSession() {
		user_id = preference.getStringFromPreference(Preference.USER_ID, "");
		routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
		routeType = routeTypeTemp = preference.getStringFromPreference("ROUTE_TYPE", "");
		org_code = preference.getStringFromPreference("ORG_CODE", "");
		curencyCode = preference.getStringFromPreference("Currency_Code", "");
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "");
		subUserType = preference.getStringFromPreference(Preference.USERSUBTYPE, "");
		tripDate = preference.getStringFromPreference("TRIP_DATE", "");
		tripDateType = preference.getStringFromPreference(Preference.TRIP_DATE_TYPE, "");
		todaysDayofMonth = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		String salesmanType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");
		if (salesmanType.equalsIgnoreCase("PreSales"))
			userType = USER_TYPE_PRESALES;
		else if (salesmanType.equalsIgnoreCase("Merchandiser"))
			userType = USER_TYPE_MERCHANDISER;
		else if (salesmanType.equalsIgnoreCase("Collector"))
			userType = USER_TYPE_COLLECTOR;
		else
			userType = USER_TYPE_VANSALES;
	}

	/** Looks up the header, body and drawer of base.xml and wires the menu and header buttons. */
	private void bindFrame() {
		llHeader = (LinearLayout) findViewById(R.id.llHeader);
		llBody = (LinearLayout) findViewById(R.id.llBody);
		llMenu = (LinearLayout) findViewById(R.id.llMenu);
		llDashBoard = (LinearLayout) findViewById(R.id.llDashBoard);
		llJourneyDate = (LinearLayout) findViewById(R.id.llJourneyDate);
		rlSelectbeat = (RelativeLayout) findViewById(R.id.rlSelectbeat);
		btnMenu = (Button) findViewById(R.id.btnMenu);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnLogo = (Button) findViewById(R.id.btnLogo);
		btnCheckOut = (Button) findViewById(R.id.btnCheckOut);
		btnCartCount = (Button) findViewById(R.id.btnCartCount);
		btnFinish = (Button) findViewById(R.id.btnFinish);
		btnLoginLogout = (Button) findViewById(R.id.btnLoginLogout);
		btnMessage = (Button) findViewById(R.id.btnMessage);
		btnRefresh = (Button) findViewById(R.id.btnRefresh);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSaveNew = (Button) findViewById(R.id.btnSaveNew);
		btnSetting = (Button) findViewById(R.id.btnSetting);
		btnSKIPExpiryCheck = (Button) findViewById(R.id.btnSKIPExpiryCheck);
		btnprogress = (Button) findViewById(R.id.btnprogress);
		ivLogOut = (ImageView) findViewById(R.id.ivLogOut);
		ivDivider = (ImageView) findViewById(R.id.ivDivider);
		ivShoppingCart = (ImageView) findViewById(R.id.ivShoppingCart);
		tvUserName = (TextView) findViewById(R.id.tvUserName);
		tvDate = (TextView) findViewById(R.id.tvDate);
		tvMonth = (TextView) findViewById(R.id.tvMonth);
		tvSector = (TextView) findViewById(R.id.tvSector);
		tvTimer = (TextView) findViewById(R.id.tvTimer);
		tvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
		ListView lvDashBoard = (ListView) findViewById(R.id.lvDashBoard);

		tvUserName.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
		adapter = new DashBoardOptionsCustomAdapter(new MenuClass(this).loadMenu(userType, isCheckin()));
		lvDashBoard.setAdapter(adapter);
		lvDashBoard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MenuDO menuDO = (MenuDO) adapter.getItem(position);
				TopBarMenuClick();
				new MenuClass(BaseActivity.this).openMenu(menuDO.objMenu);
			}
		});
		OnClickListener menuClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				TopBarMenuClick();
			}
		};
		llMenu.setOnClickListener(menuClick);
		btnMenu.setOnClickListener(menuClick);
		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		OnClickListener checkOutClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				validateCheckoutGeoCodes();
			}
		};
		btnCheckOut.setOnClickListener(checkOutClick);
		ivLogOut.setOnClickListener(checkOutClick);
		btnLoginLogout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showCustomDialog(BaseActivity.this, getString(R.string.alert), getString(R.string.are_you_sure_you_want_to_logout),
						getString(R.string.Yes), getString(R.string.No), "BaseLogout");
			}
		});
		btnMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TopBarMenuClick();
				new MenuClass(BaseActivity.this).openMenu(MenuClass.MENUS.MESSAGES);
			}
		});
		btnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TopBarMenuClick();
				new MenuClass(BaseActivity.this).openMenu(MenuClass.MENUS.SETTINGS);
			}
		});
		boolean checkedIn = isCheckin();
		btnCheckOut.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
		ivLogOut.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
	}

	/** Opens the side menu when it is closed and closes it when it is open; it opens only while llMenu is enabled. */
	public void TopBarMenuClick() {
		if (llDashBoard.isShown()) {
			llDashBoard.setVisibility(View.GONE);
		} else if (llMenu.isEnabled()) {
			adapter.refreshDashBoardOptionsCustomAdapter(new MenuClass(this).loadMenu(userType, isCheckin()));
			llDashBoard.setVisibility(View.VISIBLE);
			llDashBoard.bringToFront();
		}
	}

	/** Keeps the side menu shut on screens (and states) that must not leave through it, until the screen enables llMenu again. */
	public void lockDrawer(String from) {
		llDashBoard.setVisibility(View.GONE);
		llMenu.setEnabled(false);
		llMenu.setClickable(false);
	}

	public Context getBaseActivityContext() {
		return this;
	}

	public void SetToolbarTitle(String title) {
		tvToolbarTitle.setText(title);
	}

	/** The side menu's list: one cell a MenuDO, its icon and name. */
	public class DashBoardOptionsCustomAdapter extends BaseAdapter {
		private Vector<MenuDO> vecMenu;

		public DashBoardOptionsCustomAdapter(Vector<MenuDO> vecMenu) {
			this.vecMenu = vecMenu;
		}

		public void refreshDashBoardOptionsCustomAdapter(Vector<MenuDO> vecMenu) {
			this.vecMenu = vecMenu;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return vecMenu == null ? 0 : vecMenu.size();
		}

		@Override
		public Object getItem(int position) {
			return vecMenu.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.menu_cell, parent, false);
			MenuDO menuDO = vecMenu.get(position);
			((ImageView) convertView.findViewById(R.id.ivMenuIcon)).setImageResource(menuDO.menuImage);
			TextView tvMenuName = (TextView) convertView.findViewById(R.id.tvMenuName);
			tvMenuName.setText(menuDO.menuName);
			tvMenuName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			return convertView;
		}
	}

	// ---------------------------------------------------------------- session state

	public boolean isCheckin() {
		return preference.getbooleanFromPreference(Preference.IS_CHECKED_IN, false);
	}

	public boolean isVanSales() {
		return userType == USER_TYPE_VANSALES;
	}

	/** A cash customer: payment is taken at the order. */
	public boolean isZCash() {
		return mallsDetails != null && "CASH".equalsIgnoreCase(mallsDetails.customerPaymentType);
	}

	public boolean isEOTDone() {
		return preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false);
	}

	/** True when the end of trip of the journey that started on journeyDate is recorded. */
	public boolean isEOTDoneForJourney(String journeyDate) {
		return new EOTDA().getEOT(journeyDate);
	}

	public boolean getEOTStatusForTodaysDate() {
		return new EOTDA().getEOTStatusForTodaysDate(CalendarUtils.getOrderPostDate());
	}

	/** Reads the latest end of trip of the route into the session flags. */
	public void getEOT(String routeCode) {
		EOTDA eotDA = new EOTDA();
		isEOTDone = eotDA.getEOTStatusLatest();
		preference.saveBooleanInPreference(Preference.IS_EOT_DONE, isEOTDone);
		preference.commitPreference();
	}

	/** The journey state used by the home screens and the start/end of day. */
	public void getBaseDataForUser() {
		JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
		isJourneyCurrentlyRunning = journeyPlanDA.isJourneyCurrentlyRunning();
		tripDate = journeyPlanDA.getStartDayForCurrentRunningJourney();
		isJourneyStarted = isJourneyCurrentlyRunning;
		isJourneyExistsForTheStartDay = !TextUtils.isEmpty(tripDate);
		isEOTDone = new EOTDA().getEOTStatusLatest();
		isJourneyEnded = !isJourneyCurrentlyRunning && isEOTDone;
		isEOTDoneForTodaysDate = getEOTStatusForTodaysDate();
		isStartDayAllowed = !isJourneyCurrentlyRunning && !isEOTDoneForTodaysDate;
		isPasscodeRequired = com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA.getSettingValue(com.gardania.alseer.salesman.dataobject.SettingsDO.get_PASSCODE_ENABLED_SETTINGS_NAME());
		curencyCode = preference.getStringFromPreference("Currency_Code", curencyCode);
	}

	/** Closes every journey left open from an earlier day and sends the user to the login page to start afresh. */
	public void endAllPreviousDayAndJourney() {
		new JourneyPlanDA().endAllPreviousJourneys(CalendarUtils.getOrderPostDate(), CalendarUtils.getCurrentDateTime());
		isJourneyCurrentlyRunning = false;
		new MenuClass(this).openMenu(MenuClass.MENUS.LOGOUT);
	}

	/** Records the start or end of the day (type, time, location) for upload. */
	public void insertStartEndDayDetails(String type, Object latLng) {
		String lat = "", lng = "";
		if (latLng instanceof com.google.android.gms.maps.model.LatLng) {
			lat = "" + ((com.google.android.gms.maps.model.LatLng) latLng).latitude;
			lng = "" + ((com.google.android.gms.maps.model.LatLng) latLng).longitude;
		}
		new EOTDA().insertStartEndDayDetails(user_id, TextUtils.isEmpty(type) ? AppConstants.EOT : type, CalendarUtils.getCurrentDateTime(), lat, lng);
	}

	/**
	 * Asks the server whether today's start-journey request (to start the day away from the depot)
	 * is approved; START_JOURNEY_REQUEST is then set and the odometer screen skips the depot check.
	 */
	public void refreshStartJourneyRequest() {
		if (!isNetworkConnectionAvailable(this)) {
			showCustomDialog(this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
			return;
		}
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
				new ConnectionHelper(BaseActivity.this).sendRequest(BaseActivity.this,
						BuildXMLRequest.getJourneyStartRequest(empNo, CalendarUtils.getOrderPostDate()), new StartJourneyParser(BaseActivity.this),
						"GetJourneyStartRequest", preference);
				final boolean approved = new CommonDA().isStartJourneyRequestApproved(empNo, CalendarUtils.getOrderPostDate());
				preference.saveBooleanInPreference("START_JOURNEY_REQUEST", approved);
				preference.commitPreference();
				hideLoader();
				showCustomDialog(BaseActivity.this, getString(R.string.alert),
						getString(approved ? R.string.start_journey_request_approved : R.string.start_journey_request_pending), getString(R.string.OK), null, "");
			}
		}).start();
	}

	/** Marks a passcode used for the customer so it cannot be given again. */
	public void updatePasscode(String passcode, String siteId) {
		new CommonDA().updatePasscodeStatusForCustomer(passcode, preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getCurrentDateAsString());
		vecUnusedPasscodes_.remove(passcode);
		vecUsedPasscodes_.add(passcode);
	}

	public void updateCustomerStoreNotification(String messageId, String siteId) {
		new CustomerDetailsDA().updateCustomerNotificationRead(messageId, siteId);
	}

	/** Stores a survey answer of the visited customer. */
	public void updateDetails(QuestionAnswerModuleSurveyDo questionAnswer, String customerCode) {
		new StoreCheckDA().insertCustomerModuleAnswerDetails(questionAnswer, customerCode, user_id);
	}

	/** Called by the passcode dialog when a passcode was accepted; screens that ask for one act here. */
	public void performPasscodeAction(NameIDDo nameIDDo, String from, boolean isPasscode) {
	}

	public void sortCategory() {
	}

	// ---------------------------------------------------------------- visit (check-in / check-out)

	/** Counts down the time allowed for the visit in the header (from CHECK_IN_MAX_TIME seconds). */
	public void startTimerAfterCheckin() {
		if (tvTimer == null || !isCheckin())
			return;
		if (checkinTimer != null)
			checkinTimer.cancel();
		long startedAt = preference.getLongInPreference("CHECK_IN_TIME_STARTED_AT");
		if (!preference.getbooleanFromPreference(Preference.IS_TIME_STARTED, false) || startedAt <= 0) {
			startedAt = System.currentTimeMillis();
			preference.saveLongInPreference("CHECK_IN_TIME_STARTED_AT", startedAt);
			preference.saveBooleanInPreference(Preference.IS_TIME_STARTED, true);
			preference.commitPreference();
		}
		long left = preference.getIntFromPreference(Preference.CHECK_IN_MAX_TIME, 300) * 1000L - (System.currentTimeMillis() - startedAt);
		tvTimer.setVisibility(View.VISIBLE);
		checkinTimer = new CountDownTimer(Math.max(left, 0), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				long s = millisUntilFinished / 1000;
				tvTimer.setText(String.format(Locale.ENGLISH, "%02d:%02d", s / 60, s % 60));
				tvTimer.setTextColor(Color.WHITE);
			}

			@Override
			public void onFinish() {
				tvTimer.setText("00:00");
				tvTimer.setTextColor(Color.RED);
			}
		}.start();
	}

	/** The header's check-out: asks to confirm. Visit screens override it to check the location first. */
	public void validateCheckoutGeoCodes() {
		showCustomDialog(this, getString(R.string.alert), getString(R.string.are_you_sure_you_want_to_checkout), getString(R.string.Yes),
				getString(R.string.No), "checkout");
	}

	public void performCheckouts(boolean isUpload) {
		performCheckouts("", isUpload);
	}

	/**
	 * Ends the visit: stamps the out time, clears the checked-in customer, uploads and goes back to
	 * the journey plan. reason (a supervisor's message that forces the check-out) is shown when given.
	 */
	public void performCheckouts(String reason, boolean isUpload) {
		if (!TextUtils.isEmpty(reason))
			showToast(reason);
		String visitCode = mallsDetails != null ? mallsDetails.VisitCode : preference.getStringFromPreference("VISIT_CODE", "");
		new CustomerDA().updateCustomerVisitCheckOut(visitCode, CalendarUtils.getCurrentDateTime());
		if (checkinTimer != null)
			checkinTimer.cancel();
		preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, "");
		preference.saveBooleanInPreference(Preference.IS_CHECKED_IN, false);
		preference.saveBooleanInPreference(Preference.IS_TIME_STARTED, false);
		preference.saveLongInPreference("CHECK_IN_TIME_STARTED_AT", 0);
		preference.commitPreference();
		isFromCustomerCheckout = true;
		if (isUpload)
			uploadData();
		Intent intent = new Intent(this, PresellerJourneyPlanTabs.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	// ---------------------------------------------------------------- server

	public boolean isNetworkConnectionAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Sends every saved transaction not yet on the server, in the background. */
	public void uploadData() {
		if (isNetworkConnectionAvailable(this))
			new UploadData(this, null, CalendarUtils.getOrderPostDate());
	}

	/** Downloads the master data (the SyncData service); the listener (the screen) hears its start, progress and end. */
	public void syncData(SyncData.SyncProcessListner listener) {
		if (!SyncData.isRunning) {
			SyncData.setListner(listener);
			startService(new Intent(this, SyncData.class));
		}
	}

	/** The geofence add/remove result of the screens that register geofences (ResultCallback<Status>). */
	public void onResult(Status status) {
		showToast(status.isSuccess() ? "Geofence updated" : "Geofence failed: " + status.getStatusMessage());
	}

	/** On the caller's worker thread: the van's stock is in when it returns (the callers read it next). */
	public void loadVanStock_Sync(final String message, final String vanCode) {
		showLoader(message);
		new SyncVanLoad(BaseActivity.this).loadVanStock_Sync(preference, vanCode);
		hideLoader();
	}

	/** On the caller's worker thread: the movements' statuses are in when it returns (the callers read them next). */
	public void loadAllMovements_Sync(final String message, final String vanCode) {
		showLoader(message);
		new SyncVanLoad(BaseActivity.this).loadAllMovements_Sync(preference, vanCode);
		hideLoader();
	}

	/** Fetches the server's transactions of the given type for the user into the local tables; called on a worker thread. */
	public void loadTransactions(String empNo, int trxType) {
		if (isNetworkConnectionAvailable(this))
			SyncData.loadTransactions(this, preference, empNo, trxType);
	}

	/**
	 * Fetches the sales-history SQLite file from url to where DatabaseHelper opens it, telling the
	 * listener the percentage done and then onComplete/onError. Runs on the caller's thread.
	 */
	public boolean downloadSalesHistorySQLITE(String url, FileUtils.DownloadListner listener) {
		File target = databaseFile("" + AppConstants.DATABASE_SALES_HISTORY_NAME);
		File temp = new File(target.getPath() + ".part");
		HttpURLConnection connection = null;
		boolean done = false;
		try {
			target.getParentFile().mkdirs();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(300000);
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				long total = connection.getContentLength(), read = 0;
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(temp);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						read += n;
						if (total > 0)
							listener.onProgrss((int) (read * 100 / total));
					}
				} finally {
					in.close();
					out.close();
				}
				done = temp.length() > 0 && temp.renameTo(target);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		if (done)
			listener.onComplete();
		else
			listener.onError();
		return done;
	}

	/** A database file where DatabaseHelper opens it (AppConstants.DATABASE_PATH, the files folder by default). */
	private File databaseFile(String name) {
		return new File(TextUtils.isEmpty(AppConstants.DATABASE_PATH) ? getFilesDir() + "/" : AppConstants.DATABASE_PATH, name);
	}

	@Override
	public void onConnectionException(Object message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				hideLoader();
			}
		});
	}

	// ---------------------------------------------------------------- dialogs and loader

	public void showLoader(final String message) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing())
					return;
				if (loader == null) {
					View view = inflater.inflate(R.layout.loader, null);
					tvLoaderMessage = (TextView) view.findViewById(R.id.tvLoaderMessage);
					loader = new Dialog(BaseActivity.this, R.style.Dialog);
					loader.requestWindowFeature(Window.FEATURE_NO_TITLE);
					loader.setContentView(view);
					loader.setCancelable(false);
				}
				tvLoaderMessage.setText(message == null ? "" : message);
				if (!loader.isShowing())
					loader.show();
			}
		});
	}

	public void hideLoader() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (loader != null && loader.isShowing())
					loader.dismiss();
			}
		});
	}

	public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
		runOnUiThread(new RunShowCustomDialog(strTitle, strMessage, firstBtnName, secondBtnName, from, true, null));
	}

	public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from,
			boolean isCancelable) {
		runOnUiThread(new RunShowCustomDialog(strTitle, strMessage, firstBtnName, secondBtnName, from, isCancelable, null));
	}

	/** The object comes back with the button press, in onButtonYesClick(from, object) / onButtonNoClick(from, object). */
	public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from,
			Object object) {
		runOnUiThread(new RunShowCustomDialog(strTitle, strMessage, firstBtnName, secondBtnName, from, true, object));
	}

	/** The text comes back with the button press, in onButtonYesClick(from, data) / onButtonNoClick(from, data). */
	public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from,
			String data) {
		runOnUiThread(new RunShowCustomDialog(strTitle, strMessage, firstBtnName, secondBtnName, from, true, data));
	}

	/** A plain one-button alert. */
	public void showDialog(Context context, String strTitle, String strMessage) {
		showCustomDialog(context, strTitle, strMessage, getString(R.string.OK), null, "");
	}

	/** A tap on a CustomEditText quantity field (it reports to its screen); the field keeps its own focus and keyboard. */
	@Override
	public void onEditClick(com.gardania.alseer.salesman.common.CustomEditText edtQuantity, int pos) {
	}

	private class RunShowCustomDialog implements Runnable {
		private final String strTitle, strMessage, firstBtnName, secondBtnName, from;
		private final boolean isCancelable;
		private final Object object;

		RunShowCustomDialog(String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable,
				Object object) {
			this.strTitle = strTitle;
			this.strMessage = strMessage;
			this.firstBtnName = firstBtnName;
			this.secondBtnName = secondBtnName;
			this.from = from == null ? "" : from;
			this.isCancelable = isCancelable;
			this.object = object;
		}

		@Override
		public void run() {
			if (isFinishing())
				return;
			if (customDialog != null && customDialog.isShowing())
				customDialog.dismiss();
			View layout = inflater.inflate(R.layout.custom_common_popup, null);
			customDialog = new CustomDialog(BaseActivity.this, layout,
					preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - (int) (40 * px), ViewGroup.LayoutParams.WRAP_CONTENT,
					isCancelable);
			customDialog.setCancelable(isCancelable);
			TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitlePopup);
			TextView tvMessage = (TextView) layout.findViewById(R.id.tvMessagePopup);
			Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);
			Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
			tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvMessage.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			btnYes.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			btnNo.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvTitle.setText(strTitle == null ? "" : strTitle);
			tvMessage.setText(strMessage == null ? "" : strMessage);
			btnYes.setText(firstBtnName == null ? "" : firstBtnName);
			if (!TextUtils.isEmpty(secondBtnName))
				btnNo.setText(secondBtnName);
			else
				btnNo.setVisibility(View.GONE);
			btnYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					if (object instanceof String)
						onButtonYesClick(from, (String) object);
					else if (object != null)
						onButtonYesClick(from, object);
					else
						onButtonYesClick(from);
				}
			});
			btnNo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					customDialog.dismiss();
					if (object instanceof String)
						onButtonNoClick(from, (String) object);
					else if (object != null)
						onButtonNoClick(from, object);
					else
						onButtonNoClick(from);
				}
			});
			customDialog.showCustomDialog();
		}
	}

	/** The first button of showCustomDialog: the base handles the check-out question (the screens' "checkout" tag) and its logout question. */
	public void onButtonYesClick(String from) {
		if ("checkout".equalsIgnoreCase(from))
			performCheckouts(true);
		else if ("BaseLogout".equalsIgnoreCase(from))
			new MenuClass(this).openMenu(MenuClass.MENUS.LOGOUT);
	}

	public void onButtonNoClick(String from) {
	}

	public void onButtonYesClick(String from, Object object) {
		onButtonYesClick(from);
	}

	public void onButtonNoClick(String from, Object object) {
		onButtonNoClick(from);
	}

	public void onButtonYesClick(String from, String data) {
		onButtonYesClick(from);
	}

	public void onButtonNoClick(String from, String data) {
		onButtonNoClick(from);
	}

	/** Screens that pass themselves to setOnClickListener(this) handle their views here. */
	@Override
	public void onClick(View v) {
	}

	/** Screens with a ViewPager pass themselves as its listener: a page change closes the keyboard. */
	@Override
	public void onPageSelected(int position) {
		hideKeyBoard(getCurrentFocus());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/** Asks the user to switch the location service on. */
	public void showSettingsAlert() {
		showCustomDialog(this, getString(R.string.alert), getString(R.string.gps_not_enabled), getString(R.string.OK), null, "GPSSettings");
	}

	public boolean isGPSEnable(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/** Shows a full-screen dialog made by the screen (add SKU and the like). */
	public void showFullScreenDialog(Dialog fullDialog) {
		if (fullDialog == null || isFinishing())
			return;
		fullDialog.show();
		if (fullDialog.getWindow() != null)
			fullDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void showImagePopUp(Bitmap bitmap) {
		if (bitmap != null)
			showImages(java.util.Collections.singletonList(bitmap), null);
	}

	/** Photos of a document, one under another: local paths or server paths (String) or damage photos (DamageImageDO). */
	public void showImagePopUp(List<?> images) {
		showImages(images, null);
	}

	/** The item's photos (server paths), with the item's name above them. */
	public void showImagePopUp(List<?> images, TrxDetailsDO item) {
		showImages(images, item == null ? null : item.itemCode + " " + item.itemDescription);
	}

	private void showImages(List<?> images, String title) {
		View view = inflater.inflate(R.layout.image_popup, null);
		LinearLayout llImages = (LinearLayout) view.findViewById(R.id.llImages);
		if (title != null) {
			TextView tvTitle = new TextView(this);
			tvTitle.setText(title);
			llImages.addView(tvTitle);
		}
		if (images != null)
			for (Object image : images) {
				ImageView iv = new ImageView(this);
				iv.setAdjustViewBounds(true);
				String path = image instanceof DamageImageDO ? ((DamageImageDO) image).ImagePath : image instanceof String ? (String) image : null;
				Bitmap local = path == null ? null : getLocalFilePath(path);
				if (image instanceof Bitmap)
					iv.setImageBitmap((Bitmap) image);
				else if (local != null)
					iv.setImageBitmap(local);
				else if (!TextUtils.isEmpty(path))
					setImageUrl(iv, path.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/').replace(" ", "%20"));
				else
					continue;
				llImages.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		final CustomDialog imageDialog = new CustomDialog(this, view, AppConstants.DEVICE_WIDTH - (int) (20 * px),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		view.findViewById(R.id.ivClosePopup).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				imageDialog.dismiss();
			}
		});
		imageDialog.showCustomDialog();
	}

	// ---------------------------------------------------------------- keyboard

	public void hideKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (view != null && imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Puts the cursor at the end of the field and opens the keyboard on it when show is set. */
	public void onKeyboardFocus(EditText editText, int position, boolean show) {
		globalView = editText;
		editText.requestFocus();
		editText.setSelection(editText.getText().length());
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show && imm != null)
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public void hideCustomKeyBoard() {
		if (customKeyBoardpopup != null && customKeyBoardpopup.isShowing())
			customKeyBoardpopup.dismiss();
		hideKeyBoard(globalView != null ? globalView : getCurrentFocus());
	}

	// ---------------------------------------------------------------- fonts

	public void setTypeFaceRobotoNormal(ViewGroup group) {
		setTypeFace(group, AppConstants.SanFranciscoDisplay_Medium);
	}

	public void setTypeFaceRobotoBold(ViewGroup group) {
		setTypeFace(group, AppConstants.SanFranciscoDisplay_Semibold);
	}

	private void setTypeFace(ViewGroup group, Typeface typeface) {
		if (group == null)
			return;
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup)
				setTypeFace((ViewGroup) child, typeface);
			else if (child instanceof TextView)
				((TextView) child).setTypeface(typeface);
		}
	}

	/** Applies the chosen language (LANGUAGE: English or Arabic) to the screen's resources. */
	public void setLanguage() {
		selectedLanguage = preference.getStringFromPreference("LANGUAGE", "English");
		Locale locale = selectedLanguage.equalsIgnoreCase("Arabic") ? new Locale("ar") : Locale.ENGLISH;
		Locale.setDefault(locale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.setLocale(locale);
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	// ---------------------------------------------------------------- images

	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}

	public void setImageUrl(ImageView imageView, String url) {
		if (imageView == null || TextUtils.isEmpty(url))
			return;
		Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(android.net.Uri.parse(url), imageView, url));
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}

	/** Shows a local file or a server image and returns the bitmap when it is already at hand. */
	public Bitmap setImageUrlNew(ImageView imageView, String url) {
		Bitmap bitmap = getLocalFilePath(url);
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
		else
			setImageUrl(imageView, url);
		return bitmap;
	}

	public Bitmap getLocalFilePath(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).exists())
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, options);
	}

	/** The photo with its time stamp and the place (lat, lng) written in the corner. */
	public Bitmap getBitMap(Bitmap bitmap, String filename, String lat, String lng) {
		return stamp(bitmap, CalendarUtils.getCurrentDateTime() + "  " + lat + ", " + lng);
	}

	private Bitmap stamp(Bitmap bitmap, String text) {
		if (bitmap == null)
			return null;
		Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.YELLOW);
		paint.setTextSize(Math.max(12, result.getWidth() / 30f));
		canvas.drawText(text, 10, result.getHeight() - 10, paint);
		return result;
	}

	/** Saves a signature (or photo) under the app's image folder as <name>.png and remembers its path. */
	public void storeImage(Bitmap bitmap, String name) {
		if (bitmap == null)
			return;
		File dir = new File(getExternalFilesDir(null), "Signatures");
		dir.mkdirs();
		File file = new File(dir, name + "_" + System.currentTimeMillis() + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			camera_imagepath = file.getAbsolutePath();
			preference.saveStringInPreference(name + "_signature", camera_imagepath);
			preference.commitPreference();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ---------------------------------------------------------------- device

	public String getVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	public String getUniqueID() {
		String id = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		if (TextUtils.isEmpty(id)) {
			id = preference.getStringFromPreference("DEVICE_UID", "");
			if (TextUtils.isEmpty(id)) {
				id = UUID.randomUUID().toString();
				preference.saveStringInPreference("DEVICE_UID", id);
				preference.commitPreference();
			}
		}
		return id;
	}

	public String getMacAddress() {
		return getUniqueID();
	}

	// ---------------------------------------------------------------- data helpers

	public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
		ArrayList<T> result = new ArrayList<T>();
		if (target != null)
			for (T element : target)
				if (predicate.apply(element))
					result.add(element);
		return result;
	}

	public static <T> Collection<T> filterV(Collection<T> target, Predicate<T> predicate) {
		Vector<T> result = new Vector<T>();
		if (target != null)
			for (T element : target)
				if (predicate.apply(element))
					result.add(element);
		return result;
	}

	/** Arabic-Indic and Persian digits turned into 0-9, so amounts print and parse the same in both languages. */
	public static String convertToEnglishDigits(String value) {
		if (value == null)
			return "";
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			if (c >= '\u0660' && c <= '\u0669')
				sb.append((char) ('0' + c - '\u0660'));
			else if (c >= '\u06F0' && c <= '\u06F9')
				sb.append((char) ('0' + c - '\u06F0'));
			else if (c == '\u066B')
				sb.append('.');
			else if (c == '\u066C')
				sb.append(',');
			else
				sb.append(c);
		}
		return sb.toString();
	}

	/** The item code as shown to the user: the ERP's leading zeros dropped. */
	public String getItemCode(String itemCode) {
		if (itemCode == null)
			return "";
		return itemCode.trim().replaceFirst("^0+(?=.)", "");
	}

	/** The unit of measure as a column title, e.g. "CS" -> "CS Qty". */
	public String getUomTitle(String uom) {
		return (uom == null ? "" : uom.trim().toUpperCase(Locale.ENGLISH)) + " " + getString(R.string.qty);
	}

	/** The item's unit with the smallest conversion to eaches. */
	public UOMConversionFactorDO getLowestUom(HashMap<String, UOMConversionFactorDO> hmUoms) {
		UOMConversionFactorDO lowest = new UOMConversionFactorDO();
		if (hmUoms != null)
			for (UOMConversionFactorDO uom : hmUoms.values())
				if (lowest.UOM.length() == 0 || uom.eaConversion < lowest.eaConversion)
					lowest = uom;
		return lowest;
	}

	/** The due date of a sale made today: the number of days of the payment term (code like "Z030" or "30") from today. */
	public String getPayementTermsDaysFromCode(String paymentTermCode, String today) {
		int days = StringUtils.getInt(paymentTermCode == null ? "" : paymentTermCode.replaceAll("[^0-9]", ""));
		return CalendarUtils.getOverDueDate(days);
	}

	public String getPayementTermsDaysFromCodeInDays(String paymentTermCode, String today) {
		return getPayementTermsDaysFromCode(paymentTermCode, today);
	}

	/** The customer's address lines as one line ("line 1, line 2"). */
	public String getAddress(JourneyPlanDO jpdo) {
		String line1 = jpdo.addresss1 == null ? "" : jpdo.addresss1.trim();
		String line2 = jpdo.addresss2 == null ? "" : jpdo.addresss2.trim();
		return line1.isEmpty() ? line2 : line2.isEmpty() ? line1 : line1 + ", " + line2;
	}

	// ---------------------------------------------------------------- loading days (route's van loading weekdays)

	/** Days from the given weekday (Calendar.DAY_OF_WEEK) to the next loading day; 0 when today is one. */
	public int getDiffDaysForLoadingDays(List<String> loadingDays, int currentDay) {
		if (loadingDays == null || loadingDays.isEmpty())
			return 0;
		for (int diff = 0; diff < 7; diff++) {
			int day = (currentDay - 1 + diff) % 7 + 1;
			if (loadingDays.contains("" + day))
				return diff;
		}
		return 0;
	}

	/** The end of trip may be done only on the day before a loading day (or when the route has none). */
	public boolean isAllowEOTWithLoadingDaysNew(List<String> loadingDays, int currentDay) {
		return loadingDays == null || loadingDays.isEmpty() || isCurrentDayPreviousToLoadingDay(loadingDays, currentDay);
	}

	public boolean isCurrentDayPreviousToLoadingDay(List<String> loadingDays, int currentDay) {
		return loadingDays != null && loadingDays.contains("" + (currentDay % 7 + 1));
	}

	/** The date of the next loading day, from which the stock audit counts. */
	public String getAuditDateWithLoadingDays(List<String> loadingDays, int currentDay) {
		return CalendarUtils.getOverDueDate(getDiffDaysForLoadingDays(loadingDays, currentDay));
	}

	// ---------------------------------------------------------------- copies of local files (Settings' support actions)

	public void uploadDatabaseIntoSDCARD() {
		copyToSdCard(databaseFile("" + AppConstants.DATABASE_NAME), "" + AppConstants.DATABASE_NAME);
	}

	public void uploadCPSDatabaseIntoSDCARD() {
		copyToSdCard(databaseFile("" + AppConstants.DATABASE_NAME_CPS), "" + AppConstants.DATABASE_NAME_CPS);
	}

	public void uploadDeliveryLogIntoSDCARD() {
		copyToSdCard(new File(getExternalFilesDir(null), "DeliveryLog.txt"), "DeliveryLog.txt");
	}

	public void uploadVarianceLogIntoSDCARD() {
		copyToSdCard(new File(getExternalFilesDir(null), "VarianceLog.txt"), "VarianceLog.txt");
	}

	private void copyToSdCard(File source, String name) {
		try {
			if (!source.exists()) {
				showToast(getString(R.string.file_not_found));
				return;
			}
			File dir = new File(getExternalFilesDir(null), "Backup");
			dir.mkdirs();
			copy(new FileInputStream(source), new FileOutputStream(new File(dir, name)));
			showToast(getString(R.string.copied_to) + " " + dir.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}

	// ---------------------------------------------------------------- life cycle

	@Override
	public void onBackPressed() {
		if (llDashBoard != null && llDashBoard.isShown())
			llDashBoard.setVisibility(View.GONE);
		else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (checkinTimer != null)
			checkinTimer.cancel();
		hideLoader();
		try {
			unregisterReceiver(logoutReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
