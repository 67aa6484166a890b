package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.loaders.CreditLimitLoader;
import com.gardania.alseer.salesman.loaders.OtherCustomersDataLoader;
import com.gardania.alseer.salesman.loaders.SettingsLoader;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/*
 * Customer check-in screen: loads store data in the background, captures the
 * store photo, handles remote sales navigation and saves the check-in state.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback,
		LoaderManager.LoaderCallbacks<Object[]> {

	public HashMap<String, String> hmCustomerNotification;
	public HashMap<String, Integer> hmVisits;

	private  HashMap<String, NameIDDo> hmSubChannelRef;
    HashMap<String, NameIDDo> hmChannelRef;
    private  HashMap<String, Vector<NameIDDo>> hmSubChannel;
	private  JourneyPlanDO object;
    private Vector<NameIDDo> veAreas;
    private Vector<NameIDDo> vecChannel;
    private  LatLng currentLatLng;
    private CustomerDao objCustomerDao;

    private Button btnCheckIn;
    private Button btnchechinnew;

    private double customerlat, customerlong;
    private  String userId;

    private  boolean checkedIn;
    private boolean isLocationFound;

    private  TextView tvCreditDays;

    private int ORDER_PAYMENT_MODE;

    boolean isJPCustomer;

    private boolean isImageMandatory;
    private String imagepath;

    private boolean isAuditDone;
    private boolean isReturnAuditDone;
    private boolean isSectorAvailableTdy;
    private String overdueDate;

	private void loadPricingData() {
		try {
			CustomerPricingDA pricingDA = new CustomerPricingDA();
			pricingDA.getApplicablePricing_(mallsDetails.site, user_id, routeCode, false);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Everything below runs on a worker thread; only the inner runOnUiThread block touches views,
	 * and it reads fields filled in earlier in the same run.
	 */
	private void loadData() {

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The reference maps are emptied here because getHMSubChannels and getChannel fill
				// them as out-parameters.
				hmSubChannelRef.clear();
				hmChannelRef.clear();
				veAreas = new CommonDA().getSectors();
				hmSubChannel = new CommonDA().getHMSubChannels(hmSubChannelRef);
				MasterDA daObject = new MasterDA();
				if (mallsDetails != null) {
					isJPCustomer = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site, CalendarUtils.getOrderPostDate());
				}
				vecChannel = daObject.getChannel(hmChannelRef);
				loadPricingData();
				if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
					overdueDate = mallsDetails.paymentTermCode;
				}

				// One price map is loaded once and shared by the updated-price, MSL and
				// not-selling lookups.
				HashMap<String, HashMap<String, Double>> hmvecPrice = new CaptureInventryDA().getOnlinePrcing();
				hmVisits = new CustomerDetailsDA().getServedCustomerList(user_id, CalendarUtils.getCurrentDateAsString(), preference);
				// routeId must be set before the pricing calls below, which receive mallsDetails.
				mallsDetails.routeId = preference.getStringFromPreference("ROUTE_CODE", "");
				new CaptureInventryDA().getUpdatedPrice(mallsDetails, hmvecPrice);
				vecMSLItems = new CaptureInventryDA().getMSLItems1(mallsDetails, hmvecPrice);
				vecNotSellItems = new CaptureInventryDA().getNotSellingItems(mallsDetails, hmvecPrice);
				hmCustomerNotification = new CustomerDetailsDA().getCustomerLatestNotification(mallsDetails.site);

				// tripDate is needed first: both audit checks below query by it.
				tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
				isAuditDone = new JourneyPlanDA().isStockAuditDoneFortheDay(tripDate);
				isReturnAuditDone = new JourneyPlanDA().isReturnStockAuditDoneFortheDay(tripDate);
				isSectorAvailableTdy = new JourneyPlanDA().isJourneyPlanChecked(preference.getStringFromPreference(Preference.SELECTED_SECTOR, ""), object.site);
				isDayStartedNew = new JourneyPlanDA().isJourneyCurrentlyRunning();
				String journeyTypeC = new CustomerDetailsDA().getTripDateType();
				isShortRoute = journeyTypeC.equalsIgnoreCase("E");

				EOTDA eotDA = new EOTDA();
				String currentRnningTripDate = new JourneyPlanDA().getCurrentRunningTripDateOnly();
				// True when no trip is running or the running trip is dated today's order post
				// date.
				isPreviousDayEOTDone = TextUtils.isEmpty(currentRnningTripDate) || currentRnningTripDate.equalsIgnoreCase(CalendarUtils.getOrderPostDate());


				// While a day is running, EOT counts as not done and starting a day is allowed;
				// otherwise a day can start only if the latest EOT date is not today.
				if (isDayStartedNew) {
					isEOTDoneNew = false;
					isCanStartDayNew = true;
				} else {
					isEOTDoneNew = eotDA.getEOTStatusLatest();
					String eotDateNew = eotDA.getEOTDateLatest();
					isCanStartDayNew =
							!eotDateNew.equalsIgnoreCase(CalendarUtils.getOrderPostDate());
				}

				isImageMandatory = SettingsOrgDA.isCheckInImageMandatory(SettingsDO.get_CheckIn_Image_Mandatory());

				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// A notification is shown only when the map holds at least three entries,
						// and it reads the Description and MessageId keys.
						if (hmCustomerNotification != null && hmCustomerNotification.size() >= 3) {
							showNotification("Supervisor Message", "" + hmCustomerNotification.get("Description"), "" + hmCustomerNotification.get("MessageId"));
						}

						tvCreditDays.setText(getString(R.string.credit_days) + "(" + overdueDate + ")");

						// Any finished audit, a day that cannot start, or a day not started turns
						// check-in into Collection and hides every save button.
						if (isAuditDone||isReturnAuditDone ||!isCanStartDayNew ||!isDayStartedNew ) {

							btnCheckIn.setText(getString(R.string.Collection));
							btnSave.setText(getString(R.string.Collection));
							btnSave.setVisibility(View.GONE);
							btnSaveNew.setVisibility(View.GONE);
							btnchechinnew.setVisibility(View.GONE);
						}
					}
				});

			}
		});
		thread.start();

	}

	private void getDirection() {
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				objCustomerDao = new CustomerDA().getCustomerDetails(
						object.site);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						// A missing coordinate sets both to "0.00", so the parsed location becomes
						// 0.0, 0.0.
						if (TextUtils.isEmpty(objCustomerDao.GeoCodeX) || TextUtils.isEmpty(objCustomerDao.GeoCodeY)) {
							objCustomerDao.GeoCodeX = "0.00";
							objCustomerDao.GeoCodeY = "0.00";
						}
						customerlat = StringUtils.getDouble(objCustomerDao.GeoCodeX + "");
						customerlong = StringUtils.getDouble(objCustomerDao.GeoCodeY + "");
					}
				});
			}
		});

		thread.start();


	}

	/**
	 * FEATURE_CAMERA reports a back-facing camera, so a front-only device gets the toast.
	 */
	private boolean isDeviceSupportCamera() {

		if (this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	private void captureStorePhoto() {
		if (isDeviceSupportCamera()) {
			// If no output file can be created, the method does nothing and shows no message.
			File file = FileUtils.getOutputImageFile("StoreImage");
			if (file != null) {
				// The path is kept before launching the camera because the capture result returns
				// under request code 100, not with the file.
				imagepath = file.getAbsolutePath();
				Uri fileUri;
				// From API 23, a content URI from FileProvider is used; its authority must match
				// the provider declared for the app.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
				} else {
					fileUri = Uri.fromFile(file);
				}
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				intent.putExtra("fileName", file.getName());
				intent.putExtra("filePath", file.getAbsolutePath());

				startActivityForResult(intent, 100);
			}
		} else {
			Toast.makeText(SalesmanCheckIn.this,
					getString(R.string.sorry_Device_not_supported_to_camera),
					Toast.LENGTH_SHORT).show();
		}

	}

	private boolean isRemoteSales;

	private void navigateToSalesOrderRemotely() {
		// The flag stays true while the location is requested and the visit is inserted, and is
		// reset on the UI thread before the order screen opens.
		isRemoteSales = true;
		gpsUtills.getCurrentLatLng();
		new Thread(new Runnable() {
			@Override
			public void run() {
				insertCustomerVisit("Remote Sales");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isRemoteSales = false;
						Intent orderlist = new Intent(SalesmanCheckIn.this,
								SalesManRecommendedOrder.class);
						// PreSales users get a presales order type; every other type gets a sales
						// order, and the sub type is always sales order.
						if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
							orderlist.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
						} else {
							orderlist.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
						}
						orderlist.putExtra("mallsDetails", mallsDetails);
						orderlist.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
						orderlist.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
						startActivity(orderlist);
					}
				});
			}
		}).start();
	}

	private Vector<ProductDO> vecMSLItems;
	private Vector<ProductDO> vecNotSellItems;

	/**
	 * Overload of Context.getString(int) for display: null or empty becomes "N/A".
	 */
	public String getString(String value) {
		if (value == null || value.equalsIgnoreCase("")) {
			return "N/A";
		} else {
			return value;
		}
	}

	public void getCustomerLimit() {
		// A string literal is interned, so this lock is shared with any code that synchronizes on
		// the same literal.
		synchronized ("SYNC_PENDING_INVOICES") {
			// initLoader reuses a loader that already exists with the same ID instead of starting
			// a new one.
			getLoaderManager().initLoader(SettingsLoader.getLoaderId(), null,
					this);
			getLoaderManager().initLoader(OtherCustomersDataLoader.getLoaderId(), null,
					this);
			getLoaderManager().initLoader(CreditLimitLoader.getLoaderId(), null,
					this);
		}

	}

	public void performCheckIn() {
		object.ActualArrivalTime = CalendarUtils.getCurrentDateTime();
		object.reasonForSkip = object.reasonForSkip;
		checkedIn = true;
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("Merchandiser")) {
		} else {
			showLoader(getString(R.string.validating_Credit_Limit));
		}
		hideLoader();
		gpsUtills.getCurrentLatLng();
		gpsUtills.createdLogDataForApp("getCurrentLatLng", userId, site_id, "");
		if (isLocationFound) {
			CustomerDao objDao = new CustomerDA().getCustomerDetails(site_id);
			double customerLattitude = 0.0, customerLongitude = 0.0;
			// Missing geocodes stay 0.0, which sends the check-in to the forced selfie path below.
			if (objDao != null && objDao.GeoCodeX != null) {
				customerLattitude = StringUtils.getDouble(objDao.GeoCodeX);
			}
			if (objDao != null && objDao.GeoCodeY != null) {
				customerLongitude = StringUtils.getDouble(objDao.GeoCodeY);
			}

			// Only a positive latitude counts as a usable current fix; otherwise the user is told
			// to wait.
			if (currentLatLng.latitude > 0) {
				if (customerLongitude > 0) {
					// A positive customer longitude triggers distance validation with the last
					// argument 0.
					gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(customerLattitude, customerLongitude), 0);
					gpsUtills.createdLogDataForApp("CustomerValidation - checkIn", userId, site_id, "customerLattitude: " +
							customerLattitude +
							", customerLongitude: " +
							customerLongitude);
				} else {
					showCaptureSelfi("", "Force");
				}
			} else {
				Toast.makeText(this, "Wait Location Sync is working", Toast.LENGTH_SHORT).show();
			}
		}

	}

	private void doCheckIn(final String reason) {
		try {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// JourneyCode is the user ID followed by the order post date; VisitCode
					// appends the site and current time, so user "U1" at site "S9" gives "U1S9"
					// plus the timestamp.
					object.JourneyCode = preference.getStringFromPreference(Preference.USER_ID, "") + CalendarUtils.getOrderPostDate();
					object.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + object.site + CalendarUtils.getCurrentDateTime();
					saveCustomerDetail();
					// The journey log is updated with the VISIT_CODE already stored, before this
					// visit is inserted.
					new CustomerDA().updateLastJourneyLogCheckIn(preference.getStringFromPreference("VISIT_CODE", ""));
					insertCustomerVisit(reason);
					preference.saveStringInPreference(Preference.LAST_CUSTOMER_SITE_ID, object.site);
					preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
					preference.saveBooleanInPreference(Preference.IS_TELE_ORDER, false);
					// The site IDs are committed first; the check-in flags below are saved and
					// committed in a second step.
					preference.commitPreference();
					object.reasonForSkip = "";
					preference.saveIntInPreference(Preference.CHECK_IN_MAX_TIME, 300);
					preference.saveBooleanInPreference(Preference.IS_TIME_STARTED, false);
					preference.saveBooleanInPreference(Preference.IS_CHECKED_IN, true);
					preference.commitPreference();
					// Activity counters restart at zero for the new visit.
					AppConstants.Activity_Progress_count = 0;
					AppConstants.Activity_Completed = 0;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							hideLoader();
							// Cached store data is cleared before the options screen opens with
							// this visit.
							MyApplicationNew.setData(null);
							MyApplicationNew.setData("StoreCheck", null);
							MyApplicationNew.setData("LastVisit", null);
							MyApplicationNew.setData("StoreCheck_All_UOM", null);
							Intent homeIntent = new Intent(SalesmanCheckIn.this, CheckInOptionActivityNew.class);
							homeIntent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
							homeIntent.putExtra("mallsDetails", object);
							homeIntent.putExtra("from", "checkin");
							homeIntent.putExtra("VisitCode", "" + object.VisitCode);
							homeIntent.putExtra("from", "checkin");
							startActivity(homeIntent);
							// Finishing removes the check-in screen from the back stack.
							finish();
						}
					});
				}
			});
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveCustomerDetail() {
		// With no journey plan object nothing is saved.
		if (object != null) {
			AppConstants.VendingMachineName = object.siteName;
			preference.saveStringInPreference(Preference.CUSTOMER_SITE_ID, object.site);
			preference.commitPreference();
		}
	}


}
