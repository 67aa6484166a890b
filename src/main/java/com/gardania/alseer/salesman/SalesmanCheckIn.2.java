package com.gardania.alseer.salesman;
import android.Manifest;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDocumentDL;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerHistoryBL;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerReportDO;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import httpimage.HttpImageManager;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class SalesmanCheckIn extends BaseActivity implements
		LoaderManager.LoaderCallbacks<Object[]>,GPSCallback {
	private int height, width, month, year, day;
	private String userId;
	private TextView tvCustomerMallAddress, tvCustomerName, tvCustomerCodeValue,
			tvCustomerContractValue, tvContactPerson, tvCustomerAddress,
			tvMobileNumber, tvSpecialDay,tvDivisionCode;
	private ImageView ivTopImage;
	private LinearLayout llCustomerImagePopup, llMain, llTray;
	private FusedLocationProviderClient fusedLocationClient;

	private GoogleMap googleMap,googleMap1;
	private String imagepath, trayCount, htmlData;
	public HashMap<String, Integer> hmVisits;
	private CustomerDao objCustomerDao;
	private boolean isRegisteredCustomerEditable;

	private Button btnCheckIn;

	private LinearLayout CutomerTypeInfo;

	private Vector<String> vecUsersToSkipPrint;

	private LinearLayout llLastFiveOrder, llCreditLimit, llOSPLimit;

	private TextView tv_OutstandingInvoices;

	private ImageView iv_vatcapture, iv_tradecapt, iv_company, iv_grnNOCapture;
	private ImageView iv_trade, iv_vatImage, iv_companyRegd, iv_grnNO,iv_store_close;

	private WebView webView_Graph;

	private JourneyPlanDO object;
	private Calendar calendar;
	private String strTypeOfCall = "";
	private boolean edit = false, fromCustomerInfo, isPasscode;
	private String trxCodes;

	private TextView img_direction;
	private ImageView img_edit;

	private Vector<CustomerReportDO> veccusHistory;
	private Vector<PlanogramDO> vecPlanogramDOs;
	private boolean isAfterEOT;
	private PromotionHandler promotionHandler;
	private boolean isOverDueSkipCustomerGroup;
	private boolean isOverDueToConsider;
	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	List<String> categories;
	private LatLng currentLatLng;
	private double latitude, longitude;

	private ArrayList<OfferDO> arrOfferItems, arrOfferItemsFuture;
	private boolean isFromCheckinOptionActivity;
	private boolean isfromCustomer;
	private TextView tv_Paymenttermvalue,tv_GrnDate,tv_CompantRegdDate,tv_TradeDate,tv_VatDate,tv_editdate,tv_custcontact,tv_custcode1,tvTray,
			tv_sector,tv_channelName,tv_subchannelName,tv_NoListing,tv_NoBDA,tv_subsubchannelName;
	private EditText et_editlatlang,et_grnNO,et_companyRegd,et_Trade,et_vat;
	private Button btnchechinnew,btnVisivilityApproval,btnTeleOrder,btnEditDetail,btnArCollection,btnLiquidation,btnRemoteSales;
	private LinearLayout ll_lastorder,ll_Listingmain;
	private int ORDER_PAYMENT_MODE;
	private Vector<TrxHeaderDO> vecLastOrders;
	private long noOfBDAS,noOfListings;
	private String userSubType;
	private boolean isCashAllowedForCreditCustomers;
	private String camera_imagepath;
	private Vector<DamageImageDO> vecDamageImageDOS;
	String creditModeDisplay;
	private Vector<NameIDDo> veAreas;
	private Vector<NameIDDo> vecChannel;
	Vector<NameIDDo> vecSubChannel;
	private Vector<AddCustomerFilesDO> vecAddCustomerFilesDO;
	public Boolean COMING_FROM_JOURNEY;

	@Override
	public void initialize() {

		llMain = (LinearLayout) inflater.inflate(R.layout.checkin_new3, null);
		llBody.addView(llMain, -1, -1);
		SetToolbarTitle(getResources().getString(R.string.Customer_Checkin));

		fusedLocationClient = LocationServices.getFusedLocationProviderClient(SalesmanCheckIn.this);

		startLocationUpdates();

		// ivLogOut is hidden only when btnCheckOut exists.
		if (btnCheckOut != null) {
			ivLogOut.setVisibility(View.GONE);
			btnCheckOut.setVisibility(View.GONE);
		}
		btnprogress.setVisibility(View.GONE);
		btnprogress.setText(getResources().getString(R.string.checkin));
		vecAddCustomerFilesDO = new Vector<>();
		// Extras are expected to carry "mallsDetails". object is dereferenced later without a null
		// check.
		if (getIntent().getExtras() != null) {
			object = (JourneyPlanDO) getIntent().getExtras().getSerializable(
					"mallsDetails");
			object.reasonForSkip = getIntent().getExtras().getString("reason");
			// When the key is absent this defaults to false, but it stays null when there are no
			// extras at all.
			COMING_FROM_JOURNEY = getIntent()
					.getExtras()
					.getBoolean("COMING_FROM_JOURNEY", false);
			if (getIntent().hasExtra("fromCustomerInfo")) {
				fromCustomerInfo = getIntent().getExtras().getBoolean("fromCustomerInfo");
			}
			if (getIntent().hasExtra("isFromCheckinOptionActivity")) {
				isFromCheckinOptionActivity = getIntent().getExtras().getBoolean("isFromCheckinOptionActivity");
			}
			if (getIntent().hasExtra("isAfterEOT")) {
				isAfterEOT = getIntent().getExtras().getBoolean("isAfterEOT");
			}
			if(getIntent().hasExtra("isFromCustomer")){
				isfromCustomer=getIntent().getExtras().getBoolean("isFromCustomer");
			}
			// Always set, so strTypeOfCall is never null after this block.
			if (getIntent().getExtras().containsKey("strTypeOfCall")) {
				this.strTypeOfCall = getIntent().getExtras().getString(
						"strTypeOfCall");
			} else {
				strTypeOfCall = "";
			}

		}

		getCustomerStoreMessages();
		setTypeFaceRobotoNormal(llMain);

		subUserType = preference.getStringFromPreference(
				Preference.USERSUBTYPE, "");
		intialiseControls();
		// Registers this activity for GPS callbacks before a location is requested.
		gpsUtills.setListner(this);
		gpsUtills.isGpsProviderEnabled();
		userId = preference
				.getStringFromPreference(Preference.USER_ID, "");
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		veccusHistory = new Vector<>();
		tv_NoBDA.setText(object.NoofOutstandingInvoices + "");
		// From the customer list, every ordering and check-in button is hidden. From the journey
		// plan, only check-in is shown. Otherwise tele-order and new order are shown.
		if(isfromCustomer){
			btnchechinnew.setVisibility(View.GONE);
			btnTeleOrder.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);


		}else {
			if (COMING_FROM_JOURNEY) {
				btnTeleOrder.setVisibility(View.GONE);
				btnSaveNew.setVisibility(View.GONE);
				btnchechinnew.setVisibility(View.VISIBLE);
			} else {
				btnTeleOrder.setVisibility(View.VISIBLE);
				btnSaveNew.setVisibility(View.VISIBLE);
				btnchechinnew.setVisibility(View.GONE);
			}
		}
		loadData();
		// A "COLLECTION" label on btnCheckIn means the day has not started, so a warning is shown
		// instead. A "Close" label on btnSave just finishes the activity.
		btnchechinnew.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					showCustomDialog(SalesmanCheckIn.this,getResources().getString(R.string.warning),getString(R.string.please_start_the_day),getResources().getString(R.string.OK),null,"");
				}else if(btnSave.getText().toString().equalsIgnoreCase("Close")) {
					finish();
				}else {
					// btnprogress is re-enabled 200 ms after each check-in tap.
					new Handler().postDelayed(new Runnable() {
						public void run() {
				        btnprogress.setEnabled(true);
				        btnprogress.setClickable(true);
						}
					}, 200);

					// Damage images and the camera path are reset before every check-in attempt.
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					// When planograms exist, the planogram popup is shown first instead of
					// checking in directly.
					if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
						showPlanogramPopup(vecPlanogramDOs);
					} else {
						showLoader(getString(R.string.validating_your_current_location));

						// The check-in is posted 100 ms later on the UI thread so the loader can
						// appear before performCheckIn runs.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								performCheckIn();

							}
						}, 100);
					}
				}

			}
		});

		// Everything this screen needs from the database is loaded on a worker thread. Views are
		// touched only inside runOnUiThread below. Listeners that read these fields may run before
		// the load finishes.
		new Thread(new Runnable() {
			@Override
			public void run() {
				isPasscode = new SettingsOrgDA().getPrinterTypeForSalesOrg("PASSCODE");
				trayCount = new CommonDA().getAssetCount(object.site);
				final Vector vecAssets = new CommonDA().getAssetsToDisplay(object.site);
				// This is last year's history, for example year 2 gives "1", taken from the
				// calendar snapshot above.
				veccusHistory = new CustomerHistoryBL().getCustomerHistorybyYearNew(mallsDetails.site, (year - 1) + "");
				noOfBDAS = new CustomerHistoryBL().getCustomerBDAS(mallsDetails.site);
				noOfListings = new CustomerHistoryBL().getCustomerListings(mallsDetails.site);
				userSubType = new UserInfoDA().getSubUserType(preference
						.getStringFromPreference(Preference.USER_ID, ""));
				vecPlanogramDOs = new PlanogramDA().getAllPlanograms(object);
				if (object != null) {
					promotionHandler = new PromotionHandler(
							mallsDetails, decimalFormat, curencyCode);
					promotionHandler.initalize();
					arrOfferItems = promotionHandler
							.getAllActiveOffers(promotionHandler);
					arrOfferItemsFuture = promotionHandler
							.getAllActiveOffersFuture(promotionHandler);
				}

				new CustomerDA().getRouteDetails();
				trxCodes = new CustomerDetailsDA().getOrderNumbersToRePrint(mallsDetails.site);

				vecUsersToSkipPrint = new CommonDA().getVectorFromCommaSeperatedSetting(SettingsDO.getUsersToSkipPrintSettingsValue());
				runOnUiThread(new Runnable() {


					@Override
					public void run() {

							if (veccusHistory != null) {

								height = 250;
								width = 620;
								htmlData = get3DGraph(veccusHistory);
								webView_Graph.getSettings().setJavaScriptEnabled(true);
								webView_Graph.loadDataWithBaseURL(null, htmlData, "text/html", "utf8", null);
								tv_NoListing.setText(noOfListings + "");
								try {
									// A null userSubType throws here, and the catch below swallows
									// it.
									if (userSubType.equalsIgnoreCase("ModernTrade") || userSubType.equalsIgnoreCase("FoodService")) {
										ll_Listingmain.setVisibility(View.VISIBLE);
									}
								} catch (NullPointerException ne){

								}
									ll_Listingmain.setVisibility(View.GONE);

							}
							// A null or empty tray count is shown as 0, giving "<tray_count> (0)".
							if ((trayCount == null) || (trayCount.equalsIgnoreCase(""))) {
								tvTray.setText(getResources().getString(R.string.tray_count) + " (" + 0 + ")");
							} else {
								tvTray.setText(getResources().getString(R.string.tray_count) + " (" + trayCount + ")");

							}
							// The tray listener is attached only after the load, so it shows the
							// assets fetched in this thread.
							llTray.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ShowCustomerAssetsPopup(vecAssets);

								}
							});

					}

				});
			}
		}).start();

		// Opening from the customer list also records status 1001 for this customer in the
		// background.
		if (isfromCustomer) {
			btnTeleOrder.setVisibility(View.GONE);
			btnSaveNew.setVisibility(View.GONE);
			new Thread(new Runnable() {
				@Override
				public void run() {
					new StatusUtils().updateStatus(1001, mallsDetails, user_id);
				}
			}).start();
		}

		if ((object != null)) {
			new MasterDA();
			// Only "Retailers" or "wholesaler", in any case, are shown as given. Any other value,
			// or an empty one, is shown as "Retailers".
			if (object.Attribute25 != null && !object.Attribute25.isEmpty()) {
				if (object.Attribute25.equalsIgnoreCase("Retailers")
						|| object.Attribute25.equalsIgnoreCase("wholesaler")) {
					tv_channelName.setText(object.Attribute25 + "");
				} else {
					tv_channelName.setText("Retailers");
				}
			} else {
				tv_channelName.setText("Retailers");
			}
			if (object.Attribute22 != null) {
				tv_sector.setText(object.Attribute22 + "");
			} else {
				tv_sector.setText("N/A");
			}
			if (!TextUtils.isEmpty(object.CreditDays)) {
				tv_Paymenttermvalue.setText(object.CreditDays + "");
			} else {
				tv_Paymenttermvalue.setText("0");
			}
			if (!TextUtils.isEmpty(object.Attribute26)) {

				// The sub-channel is shown only if it is one of the known categories. Anything
				// else, or empty, is shown as "Others". categories must be non-null here.
				if (categories.contains(object.Attribute26)) {
					tv_subchannelName.setText(object.Attribute26 + "");
				} else {
					tv_subchannelName.setText("Others");
				}
			} else {
				tv_subchannelName.setText("Others");
			}
			if (!TextUtils.isEmpty(object.Classification)) {
				tv_subsubchannelName.setText(object.Classification + "");
			} else {
				tv_subsubchannelName.setText("N/A");
			}
			if (!TextUtils.isEmpty(object.DivisionCode)) {
				tvDivisionCode.setText(object.DivisionCode + "");
			} else {
				tvDivisionCode.setText("N/A");
			}
			tv_OutstandingInvoices.setText(object.NoofOutstandingInvoices
					+ "");
			tvCustomerMallAddress.setText(object.addresss1);
				// With the Arabic language preference, the Arabic site name is used when present,
				// falling back to siteName.
				if(preference.getStringFromPreference("LANGUAGE","").equalsIgnoreCase("Arabic")){


					if(!TextUtils.isEmpty(object.SiteName_ar)){
						tvCustomerName.setText(object.SiteName_ar);
					}else {

						tvCustomerName.setText(object.siteName);
					}

			}else {
					tvCustomerName.setText(object.siteName);}

			tv_custcode1.setText(object.site);
			if (!TextUtils.isEmpty(object.mobileNo1)) {
				tv_custcontact.setText(object.mobileNo1 + "");
			} else {
				tv_custcontact.setText("N/A");
			}
			// The address line shows the site code in brackets, for example site "1001" becomes
			// "[1001]".
			tvCustomerAddress.setText("[" + object.site + "]");
			tvContactPerson.setText("N/A");
			tvSpecialDay.setText("N/A");

			if (COMING_FROM_JOURNEY)
				iv_store_close.setImageResource(R.drawable.planned);
			else
				iv_store_close.setImageResource(R.drawable.unplanned);
			new Thread(new Runnable() {
				@Override
				public void run() {
					objCustomerDao = new CustomerDA().getCustomerDetails(object.site);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if(objCustomerDao!=null){
								if(objCustomerDao.ContactPersonName!=null && !objCustomerDao.ContactPersonName.equalsIgnoreCase(""))
									tvContactPerson.setText(objCustomerDao.ContactPersonName.replaceAll("[-+.^:]",""));
								else
									tvContactPerson.setText("N/A");

								if(objCustomerDao.MobileNumber1!=null && !objCustomerDao.MobileNumber1.equalsIgnoreCase("")) {
									tvMobileNumber.setVisibility(View.VISIBLE);
									tvMobileNumber.setText(objCustomerDao.MobileNumber1);
								}else{
									tvMobileNumber.setVisibility(View.GONE);
								}

								// The first special day decides the label: "description, date"
								// when both are set, the date alone when only the date is set, and
								// "N/A" otherwise. An empty list keeps the "N/A" set earlier.
								if(objCustomerDao.vecCustomerSplDay!=null && objCustomerDao.vecCustomerSplDay.size()>0){
									if(objCustomerDao.vecCustomerSplDay.get(0).specialDay!=null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("") && objCustomerDao.vecCustomerSplDay.get(0).description!=null && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase("")){
										tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description+", "+objCustomerDao.vecCustomerSplDay.get(0).specialDay);
									}else if(objCustomerDao.vecCustomerSplDay.get(0).specialDay!=null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")){
										tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
									}else{
										tvSpecialDay.setText("N/A");
									}
								}


								double fromLat = StringUtils.getDouble(""+ objCustomerDao.GeoCodeX);
								double fromLong = StringUtils.getDouble(""+ objCustomerDao.GeoCodeY);

								// A marker is drawn only when both coordinates are above zero. A
								// customer with a zero or negative latitude or longitude is never
								// plotted.
								if(fromLat>0 && fromLong>0 && googleMap1!=null){
									googleMap1.clear();
									MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(fromLat,fromLong));

									if(hmVisits!=null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}else{
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap1.addMarker(markerOptions);

									googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(
											new LatLng(fromLat, fromLong), 16));
								}
							}
						}
					});
				}
			}).start();

			tvCustomerCodeValue.setText(object.site);
		}

		// Delivery-service customers do not see the customer type, credit limit or OSP sections.
		if (object.channelCode.equalsIgnoreCase("19.DELIVERY SERVICE")) {
			CutomerTypeInfo.setVisibility(View.GONE);
			llCreditLimit.setVisibility(View.GONE);
			llOSPLimit.setVisibility(View.GONE);
		}

		img_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edit = true;

				if (isGPSEnable(SalesmanCheckIn.this)) {
					showLoader(getString(R.string.Capturing_please_wait));
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hideLoader();
							gpsUtills.getCurrentLatLng();
							if (currentLatLng != null && currentLatLng.latitude > 0 && currentLatLng.longitude > 0) {
								String strLatLng = currentLatLng.latitude + "," + currentLatLng.longitude;

								if (googleMap1 != null) {
									googleMap1.clear();

									MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng);
									if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									} else {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap1.addMarker(markerOptions);

									googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 16));
								}
							} else {
								showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getString(R.string.unable_to_fetch_your_current_location_please_try_again), getString(R.string.OK), "", "LatLongs");
							}
						}
					}, 2000);


				}else{
					showSettingsAlert();
				}

			}
		});

		btnCheckIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// A "COLLECTION" label turns this button into remote AR collection on the
				// pending-invoices screen.
				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					Intent i=new Intent(SalesmanCheckIn.this, PendingInvoices.class);
					i.putExtra("arcollection", true);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("fromMenu", true);
					i.putExtra("AR", true);
					i.putExtra("isFromRemoteCollection",true);
					startActivity(i);
				}else {


					new Handler().postDelayed(new Runnable() {
						public void run() {
							btnprogress.setEnabled(true);
							btnprogress.setClickable(true);
						}
					}, 200);
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					showLoader(getString(R.string.validating_your_current_location));

					new Handler().postDelayed(new Runnable() {
						public void run() {

							doCheckIn("");
						}
					}, 100);
				}
			}
		});

		// This matches the new check-in button, except that "COLLECTION" opens the AR collection
		// instead of warning.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(btnCheckIn.getText().toString().equalsIgnoreCase("COLLECTION")){
					Intent i=new Intent(SalesmanCheckIn.this, PendingInvoices.class);
					i.putExtra("arcollection", true);
					i.putExtra("mallsDetails", mallsDetails);
					i.putExtra("fromMenu", true);
					i.putExtra("AR", true);
					i.putExtra("isFromRemoteCollection",true);
					startActivity(i);
				}else if(btnSave.getText().toString().equalsIgnoreCase("Close")) {
					finish();
				}else {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							btnprogress.setEnabled(true);
							btnprogress.setClickable(true);
						}
					}, 200);
					if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
						vecDamageImageDOS.clear();
						camera_imagepath = "";
					}
					if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
						showPlanogramPopup(vecPlanogramDOs);
					} else {
						showLoader(getString(R.string.validating_your_current_location));

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {

								performCheckIn();

							}
						}, 100);
					}
				}

			}
		});

		// Without the editable flag, editing is handed to RegisteredCustomerEditActivity. With it,
		// the inline popup below is used.
		img_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!isRegisteredCustomerEditable){
					Intent intent=new Intent(SalesmanCheckIn.this,RegisteredCustomerEditActivity.class);
					intent.putExtra("mallsDetails",object);
					startActivity(intent);
				}else {
					// The edit icon is disabled while the popup is open so it cannot be opened
					// twice. Only the save's finally block and the cancel button turn it back on.
					img_edit.setClickable(false);
					img_edit.setEnabled(false);
					// A dialog cannot be shown for an activity that is finishing.
					if (!isFinishing()) {
						final View view1 = inflater.inflate(R.layout.chekin_edit_popup, null);

						final EditText et_editcontactperson = (EditText) view1.findViewById(R.id.et_editcontactperson);
						final EditText et_editcontactnumber = (EditText) view1.findViewById(R.id.et_editcontactnumber);
						final EditText et_editspecialday = (EditText) view1.findViewById(R.id.et_editspecialday);
						final EditText et_editemail = (EditText) view1.findViewById(R.id.et_editemail);
						final EditText etSiteName = (EditText) view1.findViewById(R.id.etSiteName);

						// The contact number is read-only here. It is prefilled from the screen
						// and then overwritten below by PhoneNumber when that is present.
						et_editcontactnumber.setEnabled(false);
						et_editcontactnumber.setClickable(false);

						et_editcontactnumber.setText(tv_custcontact.getText().toString());

						etSiteName.setEnabled(false);
						etSiteName.setClickable(false);

						final TextView tvChannel = (TextView) view1.findViewById(R.id.tvChannel);
						final TextView tvSubChannel = (TextView) view1.findViewById(R.id.tvSubChannel);
						final TextView tvFTILevel5 = (TextView) view1.findViewById(R.id.tvFTILevel5);

						// Preselect the area matching the sector shown on screen
						for (NameIDDo nidd : veAreas) {
							if (nidd.strName.toLowerCase().contains(tv_sector.getText().toString().toLowerCase())) {
								tvFTILevel5.setText(nidd.strName);
								tvFTILevel5.setTag(nidd);
								break;
							}
						}

						tvFTILevel5.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (veAreas != null && veAreas.size() > 0) {
									new CustomBuilder(SalesmanCheckIn.this, getString(R.string.select_fti_level_5)
											, getString(R.string.search_fti_level_5)
											, true).setSingleChoiceItems(veAreas, v.getTag(), new CustomBuilder.OnClickListener() {
										@Override
										public void onClick(CustomBuilder dialog, Object selectedObject) {
											dialog.dismiss();
											NameIDDo nameIDDo = (NameIDDo) selectedObject;
											tvFTILevel5.setText(nameIDDo.strName);
											tvFTILevel5.setTag(nameIDDo);
										}
									});
								}else{
									showCustomDialog(SalesmanCheckIn.this,getString(R.string.warning),
											"No data",getString(R.string.OK),null,"");
								}
							}
						});

						final EditText et_editspecialday2 = et_editspecialday;
						final ImageView ivTopRamenCam = (ImageView) view1.findViewById(R.id.ivTopRamenCam);
						Button btnAddDocuments = (Button) view1.findViewById(R.id.btnAddDocuments);
						et_vat = (EditText) view1.findViewById(R.id.et_vat);
						et_Trade = (EditText) view1.findViewById(R.id.et_Trade);
						et_companyRegd = (EditText) view1.findViewById(R.id.et_companyRegd);
						et_grnNO = (EditText) view1.findViewById(R.id.et_grnNO);
						tv_VatDate = (TextView) view1.findViewById(R.id.tv_VatDate);
						tv_TradeDate = (TextView) view1.findViewById(R.id.tv_TradeDate);
						tv_CompantRegdDate = (TextView) view1.findViewById(R.id.tv_CompantRegdDate);
						tv_GrnDate = (TextView) view1.findViewById(R.id.tv_GrnDate);


						iv_vatcapture = (ImageView) view1.findViewById(R.id.iv_vatcapture);
						iv_tradecapt = (ImageView) view1.findViewById(R.id.iv_tradecapt);
						iv_company = (ImageView) view1.findViewById(R.id.iv_company);
						iv_grnNOCapture = (ImageView) view1.findViewById(R.id.iv_grnNOCapture);

						iv_grnNO = (ImageView) view1.findViewById(R.id.iv_grnNO);
						iv_companyRegd = (ImageView) view1.findViewById(R.id.iv_companyRegd);
						iv_vatImage = (ImageView) view1.findViewById(R.id.iv_vat);
						iv_trade = (ImageView) view1.findViewById(R.id.iv_trade);


						ivTopImage = (ImageView) view1.findViewById(R.id.ivTopImage);
						llCustomerImagePopup = (LinearLayout) view1.findViewById(R.id.llCustomerImagePopup);
						et_editlatlang = (EditText) view1.findViewById(R.id.et_editlatlang);
						tv_editdate = (TextView) view1.findViewById(R.id.tv_editdate);
						final Button saveEditButton = (Button) view1.findViewById(R.id.btn_Saveedit);
						Button cancelEditButton = (Button) view1.findViewById(R.id.btn_Canceledit);

						tvSubChannel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The sub-channel picker opens only after a channel tag is set and
								// sub-channels exist. Otherwise the tap does nothing.
								if (tvChannel.getTag() != null && tvChannel.getTag() instanceof NameIDDo && vecSubChannel != null && vecSubChannel.size() > 0) {


									new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Sub_Channel)
											, getString(R.string.Search_Sub_Channel)
											, true).setSingleChoiceItems(vecSubChannel, v.getTag(), new CustomBuilder.OnClickListener() {
										@Override
										public void onClick(CustomBuilder dialog, Object selectedObject) {
											dialog.dismiss();
											NameIDDo nameIDDo = (NameIDDo) selectedObject;
											tvSubChannel.setText(nameIDDo.strName);
											tvSubChannel.setTag(nameIDDo);
										}
									});

								}
							}
						});
						// Same substring preselection as for areas. The label keeps the on-screen
						// channel text, while the tag holds the matched NameIDDo.
						if (vecChannel != null) {
							for (NameIDDo nidd : vecChannel) {
								if (nidd.strName.toLowerCase().contains(tv_channelName.getText().toString().toLowerCase())) {
									tvChannel.setText(tv_channelName.getText().toString());
									tvChannel.setTag(nidd);
									break;
								}
							}
						}
						if (vecSubChannel != null) {
							for (NameIDDo nidd : vecSubChannel) {
								if (nidd.strName.toLowerCase().contains(tv_subchannelName.getText().toString().toLowerCase())) {
									tvSubChannel.setText(tv_subchannelName.getText().toString());
									tvSubChannel.setTag(nidd);
									break;
								}
							}
						}
						tvChannel.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								new CustomBuilder(SalesmanCheckIn.this, getString(R.string.Select_Channel)
										, getString(R.string.Search_Channel)
										, true).setSingleChoiceItems(vecChannel, v.getTag(), new CustomBuilder.OnClickListener() {
									@Override
									public void onClick(CustomBuilder dialog, Object selectedObject) {
										dialog.dismiss();
										NameIDDo nameIDDo = (NameIDDo) selectedObject;
										tvChannel.setText(nameIDDo.strName);
										tvChannel.setTag(nameIDDo);
									}
								});
							}
						});

						FragmentManager fm = SalesmanCheckIn.this.getSupportFragmentManager();
						SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.mMapFragment);
						// onMapReady reads objCustomerDao, so it relies on the customer details
						// loaded by the background thread above being available by the time the
						// map is ready.
						mapFragment.getMapAsync(new OnMapReadyCallback() {
							@Override
							public void onMapReady(GoogleMap map) {
								googleMap = map;

								double tmpLati = StringUtils.getDouble(objCustomerDao.GeoCodeX);
								double tmpLongi = StringUtils.getDouble(objCustomerDao.GeoCodeY);

								if(tmpLati>0 && tmpLongi>0) {
									et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);

									if (googleMap != null) {
										googleMap.clear();

										MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(tmpLati, tmpLongi));
										if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
											markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
										} else {
											markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
										}
										markerOptions.title(site_name);
										googleMap.addMarker(markerOptions);

										googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tmpLati, tmpLongi), 16));
									}

								}
							}
						});

						setTypeFaceRobotoBold((ViewGroup) view1);
						et_editcontactperson.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editcontactnumber.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editspecialday.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editemail.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						et_editlatlang.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
						tv_editdate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

						saveEditButton.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
						cancelEditButton.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

						if (objCustomerDao != null) {
							if (objCustomerDao.ContactPersonName != null && !objCustomerDao.ContactPersonName.equalsIgnoreCase("")) {
								et_editcontactperson.setText(objCustomerDao.ContactPersonName);
							}
							if (objCustomerDao.PhoneNumber != null && !objCustomerDao.PhoneNumber.equalsIgnoreCase("")) {
								et_editcontactnumber.setText(objCustomerDao.PhoneNumber);
							}
							if (objCustomerDao.Email != null && !objCustomerDao.Email.equalsIgnoreCase("")) {
								et_editemail.setText(objCustomerDao.Email);
							}

							if (objCustomerDao.SiteName != null && !objCustomerDao.SiteName.equalsIgnoreCase("")) {
								etSiteName.setText(objCustomerDao.SiteName);
							}

							if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
								if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
									et_editspecialday2.setText(objCustomerDao.vecCustomerSplDay.get(0).description);
								}
								if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
									tv_editdate.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
								}
							}

							// Request codes for the document photos: VAT, trade, company registration, GRN
							iv_vatImage.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1001);
								}
							});
							iv_tradecapt.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1002);
								}
							});
							iv_company.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1003);
								}
							});
							iv_grnNOCapture.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									captureImage(1004);
								}
							});

							double tmpLati = StringUtils.getDouble(objCustomerDao.GeoCodeX);
							double tmpLongi = StringUtils.getDouble(objCustomerDao.GeoCodeY);

							if(tmpLati>0 && tmpLongi>0) {
								et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);

								if (googleMap != null) {
									googleMap.clear();

									MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(tmpLati, tmpLongi));
									if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									} else {
										markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
									}
									markerOptions.title(site_name);
									googleMap.addMarker(markerOptions);

									googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(tmpLati, tmpLongi), 16));
								}
							}
						}

						final Dialog dialog = new Dialog(SalesmanCheckIn.this,
								android.R.style.Theme_Holo_Dialog);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						dialog.getWindow().setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
						dialog.getWindow().setBackgroundDrawable(
								new ColorDrawable(android.graphics.Color.TRANSPARENT));

							dialog.setContentView(view1);

						dialog.show();
						// The dialog cannot be cancelled with Back, so the save and cancel buttons
						// are the only ways out. Those are the paths that re-enable img_edit.
						dialog.setCancelable(false);
						// The map fragment is removed on every dismissal. The popup layout is
						// inflated again on the next edit, and a fragment left under
						// R.id.mMapFragment would clash with the new one.
						dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface arg0) {
								FragmentManager fm =SalesmanCheckIn.this.getSupportFragmentManager();
								Fragment f =
										fm.findFragmentById(R.id.mMapFragment);

								FragmentTransaction ft = fm.beginTransaction();
								ft.remove(f);
								ft.commit();
							}
						});
						ivTopRamenCam.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								gpsUtills.getCurrentLatLng();
								captureStorePhoto();
							}
						});
						// A path containing "../" is made absolute: every "../" becomes
						// IMAGE_GLOBAL_URL, so "../img/a.jpg" becomes IMAGE_GLOBAL_URL +
						// "img/a.jpg".
						if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
							llCustomerImagePopup.setVisibility(View.VISIBLE);
							Uri uri = null;
							if(object.imagepath.contains("../")){
								object.imagepath = object.imagepath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
							}
							uri = Uri.parse(object.imagepath);
							if(uri != null) {
								// Only a bitmap returned right away is applied here.
								Bitmap imge = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage, object.imagepath));
								if(imge!=null)
									ivTopImage.setImageBitmap(imge);
							}


						} else {
							llCustomerImagePopup.setVisibility(View.GONE);
							ivTopImage.setImageResource(R.drawable.no_image);
						}
						et_editlatlang.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								updateloacation();
							}
						});

						ivTopImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
									Bitmap bitmap = getUri(ivTopImage);
									if (bitmap != null) {
										showImagePopUp(bitmap);
									}
								}
							}
						});

						btnAddDocuments.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								captureStorePhoto();
							}
						});

						tv_editdate.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								showDialog(1);
							}
						});


						saveEditButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								if (!et_editemail.getText().toString().equalsIgnoreCase("") && !et_editemail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
									showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning), getString(R.string.please_enter_valid_email), getString(R.string.OK), null, "");
								} else {
									showLoader(getString(R.string.saving_details1));
									// An empty field leaves the stored value unchanged. The same
									// rule applies to every field copied below.
									if (et_editcontactperson.getText().toString().trim() != null && !et_editcontactperson.getText().toString().equalsIgnoreCase("")) {
										object.contectPersonName = et_editcontactperson.getText().toString();

									}


									tvContactPerson.setText(getString(object.contectPersonName));

									if (et_editcontactnumber.getText().toString().trim() != null && !et_editcontactnumber.getText().toString().equalsIgnoreCase("")) {

										object.mobileNo1 = et_editcontactnumber.getText().toString();
										object.phoneNumber = et_editcontactnumber.getText().toString();
									}

									if (etSiteName.getText().toString().trim() != null && !etSiteName.getText().toString().equalsIgnoreCase("")) {
										object.siteName = etSiteName.getText().toString();
									}

									if (object.mobileNo1 != null && !object.mobileNo1.equalsIgnoreCase("")) {
										tvMobileNumber.setText(getString(object.mobileNo1));
										tvMobileNumber.setVisibility(View.VISIBLE);
									}else{
										tvMobileNumber.setVisibility(View.GONE);
									}

									// Note that the special-day description is stored in
									// dateOfJourny.
									if (et_editspecialday.getText().toString().trim() != null && !et_editspecialday.getText().toString().equalsIgnoreCase("")) {
										object.dateOfJourny = et_editspecialday.getText().toString();

									}
									String description = "N/A";

									// "description" holds the picked date. The placeholder "Select
									// Special Day's Date" counts as no date and leaves "N/A".
									if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("") && !tv_editdate.getText().toString().equalsIgnoreCase("Select Special Day's Date")) {

										description = tv_editdate.getText().toString().trim();
									}

									if (et_editemail.getText().toString().trim() != null && !et_editemail.getText().toString().equalsIgnoreCase("")) {

										object.email = et_editemail.getText().toString().trim();
									}
									if (!TextUtils.isEmpty(object.dateOfJourny)) {
										tvSpecialDay.setText(object.dateOfJourny + " , " + description);
									}else{
										tvSpecialDay.setText(description + "");
									}
									// The save runs off the UI thread and builds a fresh
									// CustomerDao from the edited fields. The DAO loaded earlier
									// is replaced, so later reads of objCustomerDao see only what
									// is copied here.
									new Thread(new Runnable() {
										@Override
										public void run() {
											try {
												objCustomerDao = new CustomerDao();
												objCustomerDao.site = object.site;
												objCustomerDao.MobileNumber1 = object.mobileNo1;
												objCustomerDao.PhoneNumber = object.phoneNumber;
												objCustomerDao.ContactPersonName = object.contectPersonName;
												objCustomerDao.Email = object.email;
												objCustomerDao.SiteName = object.siteName;
												if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
													object.imagepath = imagepath;
													objCustomerDao.imagePath = object.imagepath;
												}

												Vector<AddCustomerFilesDO> vecDocuments = new Vector<>();

												// Location is taken only when the text splits into
												// exactly two comma parts. "24.7, 46.6" gives
												// GeoCodeX "24.7" and GeoCodeY "46.6". A single
												// value or three parts leave both unset.
												String latlang = et_editlatlang.getText().toString();
												String[] latlangary = latlang.split(",");
												if (latlangary != null && latlangary.length == 2) {
													objCustomerDao.GeoCodeX = latlangary[0].trim();
													objCustomerDao.GeoCodeY = latlangary[1].trim();
												}
												CustomerSpecialDayDO splday = new CustomerSpecialDayDO();
												splday.customerCode = object.site;
												if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("") && !tv_editdate.getText().toString().equalsIgnoreCase("Select Special Day's Date")) {
													splday.specialDay = tv_editdate.getText().toString();
												} else {
													splday.specialDay = "";
												}
												splday.description = et_editspecialday2.getText().toString();
												splday.status = "N";

												objCustomerDao.vecCustomerSplDay.add(splday);

												// Documents captured inside the popup are stored
												// first. The store photo is added afterwards as its
												// own document with Status "0", named "<site>_<post
												// date>.jpg".
												new CustomerDocumentDL().insertCustomerDocuments(vecAddCustomerFilesDO, object.site);
												objCustomerDao.SubChannelCode = tvSubChannel.getText().toString() + "";
												objCustomerDao.ChannelCode = tvChannel.getText().toString() + "";
												objCustomerDao.Attribute22 = tvFTILevel5.getText().toString() + "";

												new CustomerDA().updateCustomerLocation(objCustomerDao);
												AddCustomerFilesDO customerFilesDO = new AddCustomerFilesDO();
												customerFilesDO.CustomerCode = mallsDetails.site;
												if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
													customerFilesDO.ServerFilePath = imagepath;
													customerFilesDO.Status = "0";
													customerFilesDO.DocumentName = (mallsDetails.site + "_" + CalendarUtils.getOrderPostDate()) + ".jpg";
													// This converts the post date from yyyy-MM-dd to
													// MM/dd/yyyy HH:mm:ss a, so it relies on
													// getOrderPostDate returning yyyy-MM-dd.
													customerFilesDO.CreatedOn = CalendarUtils.parseDate("yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss a", CalendarUtils.getOrderPostDate());
													vecDocuments.add(customerFilesDO);
													new CustomerDocumentDL().insertCustomerDocuments(vecDocuments, mallsDetails.site);
												}

												// After a successful save the marker is redrawn,
												// uploadData() starts, and the activity finishes, so
												// the user leaves the check-in screen.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														double fromLat = StringUtils.getDouble("" + objCustomerDao.GeoCodeX);
														double fromLong = StringUtils.getDouble("" + objCustomerDao.GeoCodeY);

														if (googleMap1 != null) {
															googleMap1.clear();
															MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(fromLat, fromLong));

															if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
																markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
															} else {
																markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));
															}
															markerOptions.title(site_name);
															googleMap1.addMarker(markerOptions);

															googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(
																	new LatLng(fromLat, fromLong), 16));
														}
														showToast(getString(R.string.customer_details_are_updated_successfully));

														if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
															if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("") && objCustomerDao.vecCustomerSplDay.get(0).description != null && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase("")) {
																tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description + ", " + objCustomerDao.vecCustomerSplDay.get(0).specialDay);
															} else if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
																tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
															} else {
																tvSpecialDay.setText("N/A");
															}
														}

														uploadData();
														finish();
													}
												});
											} catch (Exception ex) {
												ex.printStackTrace();
											}finally {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														hideLoader();
														dialog.dismiss();
														img_edit.setClickable(true);
														img_edit.setEnabled(true);
													}
												});
											}

										}}).start();
								}
							}
						});
						cancelEditButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
									dialog.dismiss();
									img_edit.setClickable(true);
									img_edit.setEnabled(true);
								}

						});
						}
					}
				}
			});

			btnVisivilityApproval.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					 Intent intent=new Intent(SalesmanCheckIn.this,VisibilityActivity.class);
					 intent.putExtra("mallsDetails", mallsDetails);
					 intent.putExtra("from", "checkINOption");
					 startActivity(intent);


				}
			});

		btnRemoteSales.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// While there are order numbers to reprint, remote sales is blocked with their
				// list, unless the current user is in the skip-print list.
				if(!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(
						preference.getStringFromPreference(Preference.USER_ID, ""))){

					showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning),
							"Please note down following order numbers to be reprinted from Order Summary."+trxCodes
							,  getString(R.string.OK),  null,  "");
				}else
					showRemotePopup();

			}
		});

		btnArCollection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SalesmanCheckIn.this,
						PendingInvoices.class);
				i.putExtra("arcollection", true);
				i.putExtra("mallsDetails", mallsDetails);
				i.putExtra("fromMenu", true);
				i.putExtra("AR", true);
				i.putExtra("isFromRemoteCollection",true);
				startActivity(i);
			}

		});

		btnSaveNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same reprint gate applies before taking an order.
				if(!TextUtils.isEmpty(trxCodes) && !vecUsersToSkipPrint.contains(
						preference.getStringFromPreference(Preference.USER_ID, ""))){

					showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning),
							"Please note down following order numbers to be reprinted from Order Summary."+trxCodes
							,  getString(R.string.OK),  null,  "");

				}else {
					// A blockedStatus of "true", in any case, stops ordering here.
					if (mallsDetails.blockedStatus.equalsIgnoreCase("true")){
						showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert),
								"Customer has been blocked, please contact to sales manager.",
								"OK", null, "");
					}else{
						if (userType == 200 && mallsDetails.customerPaymentType != null &&
								(mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("Temporary Credit")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("General Credit")
										|| mallsDetails.customerPaymentType.equalsIgnoreCase("CASH"))) {

							// A Saudi CREDIT customer gets the overdue popup only when
							// isOverDueToConsider is true. Every other payment type or currency
							// gets it whenever pending invoices exist. The
							// isOverDueSkipCustomerGroup flag suppresses both branches.
							if (!isOverDueSkipCustomerGroup && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)
									&& isOverDueToConsider && mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT")
									&& arrPendingInvoices != null && arrPendingInvoices.size() > 0) {
								showPendingInvoicePopup(arrPendingInvoices);
							}else if(!isOverDueSkipCustomerGroup && (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || !mallsDetails.customerPaymentType.equalsIgnoreCase("CREDIT"))
									&& arrPendingInvoices != null && arrPendingInvoices.size() > 0){
								showPendingInvoicePopup(arrPendingInvoices);
							} else{
								// When no overdue popup is shown: UAE/Oman CASH customers get the
								// "STC Invoice" mode popup, Saudi CASH customers go straight to
								// mode 1, and everyone else gets the mode popup when cash is
								// allowed, or mode 2 when it is not.
								if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
										(curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
												|| curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))){
									creditModeDisplay = "STC Invoice";
									showPaymentModePopup();
								} else if(mallsDetails.customerType.equalsIgnoreCase("CASH")
										&& curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
									ORDER_PAYMENT_MODE = 1;
									navigateToSalesOrder(false);
								}
								else if (isCashAllowedForCreditCustomers) {
									showPaymentModePopup();
								} else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}
						}else{
							if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")){
								if (isCashAllowedForCreditCustomers)
									showPaymentModePopup();
								else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}else if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
									(curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
											|| curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))){
								// This changes customerType on mallsDetails itself. A second tap
								// on the same screen then takes the "Temporary Credit" branch
								// above instead of this one.
								mallsDetails.customerType = "Temporary Credit";
								creditModeDisplay = "STC Invoice";
								if (isCashAllowedForCreditCustomers)
									showPaymentModePopup();
								else {
									ORDER_PAYMENT_MODE = 2;
									navigateToSalesOrder(false);
								}
							}else if (mallsDetails.customerType.equalsIgnoreCase("CASH") &&
									curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)){
								ORDER_PAYMENT_MODE = 1;
								navigateToSalesOrder(false);
							} else {
								// This is the fallback for customer types not matched above, for
								// example outside userType 200. isZCash() alone picks mode 1 or 2.
								ORDER_PAYMENT_MODE = isZCash() ? 1 : 2;
								navigateToSalesOrder(false);
							}
						}
					}
				}
			}
		});

		btnLiquidation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this, LiquidityActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				intent.putExtra("from", "checkINOption");
				startActivity(intent);
			}

		});

		ll_lastorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the first entry of vecLastOrders. Nothing happens when the list is empty.
				if(vecLastOrders.size()>0){
					Intent intent = new Intent(SalesmanCheckIn.this, OrderSummaryDetail.class);
					intent.putExtra("trxHeaderDO", (Serializable) vecLastOrders.get(0));
					intent.putExtra("mallsDetails", mallsDetails);
					startActivity(intent);
				}
			}
		});

		llLastFiveOrder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this,
						LastFiveOrdersActivity.class);
				intent.putExtra("mallsDetails", object);
				startActivity(intent);
			}
		});

		btnEditDetail.setVisibility(View.GONE);
		btnEditDetail.setText(" Update Location ");
		btnEditDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		new Thread(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						TextView tabOne = (TextView) llMain
								.findViewById(R.id.a1);
						TextView tabThree = (TextView) llMain
								.findViewById(R.id.a3);
						tabOne.setBackgroundColor(getResources().getColor(
								R.color.text_highlighted_1));
						tabThree.setBackgroundColor(getResources().getColor(
								R.color.text_color_dark));

					}
				});
			}
		}).start();
		tvCustomerContractValue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalesmanCheckIn.this,
						VisibilityInsertActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
			}
		});
		// This is the last listener set on img_direction, so tapping it opens directions.
		img_direction.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getDirection();
			}
		});


		tvMobileNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String number  = tvMobileNumber.getText().toString();
				if(number!=null && !number.equalsIgnoreCase("")) {
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+number));

					// Without the CALL_PHONE permission the tap is silently ignored, and no
					// permission request is made.
					if (ActivityCompat.checkSelfPermission(SalesmanCheckIn.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						return;
					}
					startActivity(callIntent);
				}
			}
		});
		getCustomerLimit();
	}

}
