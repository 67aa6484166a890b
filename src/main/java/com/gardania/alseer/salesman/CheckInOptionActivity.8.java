package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class CheckInOptionActivity extends BaseActivity implements GPSCallback {

	/**
	 * isLocationFound <code>boolean</code> is used for getCurrent location.
	 */
	private boolean isLocationFound;

	public Vector<String> vecUnusedPasscodes_CheckOut;
	public Vector<String> vecUsedPasscodes_CheckOut;
	public HashMap<String, String> hmPasscodeKeyValue_CheckOut = new HashMap<String, String>();

	private AssetDO assetDO = null;
	private String stringUUId = "";
	private AssetNewDA assetNewDA = new AssetNewDA();

	private Dialog dialogDetails = null;

	private AssetImageDO assetImageDO = null;
	private LatLng currentLatLng = null;
	private JourneyPlanDO mallsDetails;
	CustomerVisitDO customerVisitDO = null;

	/**
	 * Show details.
	 *
	 * @param bitmap
	 *            the bitmap
	 */
	private void showDetails(final Bitmap bitmap) {

		LinearLayout popupLayout = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);

		final Button btnSubmit = (Button) popupLayout.findViewById(R.id.btnSubmit);
		final TextView tvAddTitle = (TextView) popupLayout.findViewById(R.id.tvAddTitle);
		final TextView tvAssetType = (TextView) popupLayout.findViewById(R.id.tvAssetType);
		final EditText edtTitle = (EditText) popupLayout.findViewById(R.id.edtTitle);
		final EditText edtAssetType = (EditText) popupLayout.findViewById(R.id.edtAssetType);
		final EditText etNotes = (EditText) popupLayout.findViewById(R.id.edtNotes);
		final ImageView ivCapturedPlanImage = (ImageView) popupLayout.findViewById(R.id.ivCapturedPlanImage);

		tvAddTitle.setVisibility(View.VISIBLE);
		tvAssetType.setVisibility(View.VISIBLE);
		edtTitle.setVisibility(View.VISIBLE);
		edtAssetType.setVisibility(View.VISIBLE);

		tvAddTitle.setText(getString(R.string.barcode));
		tvAssetType.setText(getString(R.string.Asset_Type1));
		etNotes.setText("");
		ivCapturedPlanImage.setBackgroundResource(0);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				// Barcode, then notes, then asset type are checked. The first empty one shows an
				// alert and the dialog stays open.
				if (edtTitle.getText().toString() == null || edtTitle.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
							getString(R.string.Please_enter_barcode), getString(R.string.OK), null, "");
				} else {

					if (etNotes.getText().toString() == null || etNotes.getText().toString().equalsIgnoreCase("")) {
						showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
								getString(R.string.Please_enter_comments), getString(R.string.OK), null, "");
					} else if (edtAssetType.getText() == null || TextUtils.isEmpty(edtAssetType.getText().toString())) {
						showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
								getString(R.string.Please_select_Asset_type), getString(R.string.OK), null, "");
					} else {

						// Dismissed here and again in the insert callback. The isShowing guard
						// makes the second call harmless.
						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						insertAssetData(edtTitle.getText().toString(), bitmap, etNotes.getText().toString(),
								edtAssetType.getText().toString());

					}

				}

				// Runs after every click, whatever the validation outcome.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						btnSubmit.setEnabled(true);
						btnSubmit.setClickable(true);
					}
				}, 500);

			}
		});

		edtAssetType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The field stays disabled for 500 ms, so a quick second tap cannot open a second
				// asset type popup.
				edtAssetType.setEnabled(false);
				edtAssetType.setClickable(false);

				showAssetTypePopup(edtAssetType);

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						edtAssetType.setEnabled(true);
						edtAssetType.setClickable(true);
					}
				}, 500);

			}
		});

		if (bitmap != null) {
			ivCapturedPlanImage.setImageBitmap(bitmap);
		}


		// The dialog is not cancelable, so a successful submit is the only way to close it. On a
		// 720x1280 device it is 700x1260.
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.setCancelable(false);
		dialogDetails.setCanceledOnTouchOutside(false);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogDetails.addContentView(popupLayout,
				new LinearLayout.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(popupLayout);
	}

	/**
	 * Builds the log and optional image on the UI thread, then writes them on a worker thread. The
	 * loader shown here is hidden only in the UI callback once all writes finish.
	 */
	private void insertAssetData(String title, final Bitmap bitmap, String details, String assetType) {

		showLoader(getString(R.string.please_wait));

		final AssetLogDO assetLogDO = new AssetLogDO();

		// defaults used when no existing asset is being logged
		String assetCode = StringUtils.getUniqueUUID();
		String remarks = "1";
		String logType = "2";
		String assetId;

		// An asset with an AssetId is logged as is: its barcode goes into remarks and its status
		// into the log type. Otherwise the asset is filled in as a new one with AssetId "-1".
		if (assetDO != null) {

			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetCode = assetDO.AssetCode;
				assetId = assetDO.AssetId;
				remarks = assetDO.BarCode;
				logType = assetDO.Status;
				String dummyBarCode = assetDO.DummyBarCode;
			} else {
				assetDO.AssetId = "-1";
				assetDO.AssetType = assetType;
				assetLogDO.AssetType = assetType;
				assetDO.AssetName = "New Asset";
				assetDO.CustomerCode = mallsDetails.site;
				assetDO.Model = "Demo Brand";
				assetId = "-1";
			}

			// Both branches save the asset as allocated with push status "0", so it is sent on the
			// next upload.
			assetDO.pushStatus = "0";
			assetDO.Status = "" + AppConstants.ASSET_STATUS_ALLOCATED;

		} else {
			assetId = "-1";
		}

		assetLogDO.AssetLogId = stringUUId;

		assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();

		// A missing AssetId was replaced with "-1" above. That marks a new asset, so it takes this
		// log's GUID. An existing asset keeps whatever AssetLogGUID it already had.
		if (assetDO.AssetId.equalsIgnoreCase("-1")) {
			assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
		}

		assetLogDO.AssetCode = assetCode;
		assetLogDO.BarCode = title;
		assetLogDO.CustomerCode = mallsDetails.site;
		assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
		assetLogDO.LogType = logType;
		assetLogDO.LogSubType = "0";
		assetLogDO.AssetId = assetId;
		assetLogDO.pushStatus = "0";
		assetLogDO.remarks = remarks;
		// This log field holds the current date string, not a barcode.
		assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();

		// The origin comes from the site's geocode. The actual position comes from the last GPS
		// fix in preferences, or "" if none was stored.
		assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
		assetLogDO.OrgLongitude = mallsDetails.geoCodeY;

		assetLogDO.ActLatitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
		assetLogDO.ActLongitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "");

		// assetImageDO is a field, so when this block is skipped the image insert below receives
		// whatever the field held before, or null if it was never set.
		if (bitmap != null && assetDO != null) {
			assetImageDO = new AssetImageDO();
			assetImageDO.AssetLogId = stringUUId;
			// The image is linked through the asset's GUID. That equals the new log's GUID only
			// for a new asset.
			assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
			assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetImageDO.AssetId = assetDO.AssetId;
			} else {
				assetImageDO.AssetId = assetId;
			}

			// If saving the bitmap throws, ImagePah stays unset but the image record is still
			// written.
			try {
				assetImageDO.ImagePah = BitmapsUtiles.saveVerifySignature(bitmap);
			} catch (Exception e) {
				e.printStackTrace();
			}
			assetImageDO.Title = title;
			assetImageDO.Details = details;
			assetImageDO.PushStatus = "0";
			assetDO.ImagePath = assetImageDO.ImagePah;
		}

		Thread insertAssetData = new Thread(new Runnable() {

			@Override
			public void run() {

				assetNewDA.insertAssetsLog(assetLogDO);

				// The "-1" sentinel decides between inserting a new asset row and updating the
				// existing one.
				if (assetDO.AssetId.equalsIgnoreCase("-1")) {

					assetNewDA.insertAssetDetails(assetDO);
				} else {

					assetNewDA.updateAssetDetails(assetDO);
				}

				assetNewDA.insertAssetsImage(assetImageDO, "" + AppConstants.ASSET_STATUS_ALLOCATED);

				// Records status code 1010 for this site once the asset data is stored.
				new StatusUtils().updateStatus(1010, mallsDetails, user_id);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						uploadData();
						hideLoader();
						loadDashBoardOptions();
					}
				});

			}
		});
		insertAssetData.start();

	}

	private void navigateToSalesmanReplacementOrder() {

	}

	/**
	 * getItem returns the position, not the KPI object.
	 */
	private class CheckInOptionGridCell extends BaseAdapter {

		Vector<KpiDashboardDo> vecKpiDashBoard;
		Vector<String> vecStatus;

		public CheckInOptionGridCell(Vector<KpiDashboardDo> vecKpi, Vector<String> vecStatus) {
			vecKpiDashBoard = vecKpi;
			this.vecStatus = vecStatus;
		}

		@Override
		public int getCount() {
			return vecKpiDashBoard.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Replaces both vectors and redraws the grid.
		 */
		public void refresh(Vector<KpiDashboardDo> vecKpiDashboard, Vector<String> vecStatuss) {
			vecKpiDashBoard = vecKpiDashboard;
			vecStatus = vecStatuss;
			notifyDataSetChanged();
		}

	}

	/**
	 * The Google API client connects on every start.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		gpsUtills.connectGoogleApiClient();
	}

	@Override
	public void onDestroy() {
		// Location updates stop and the client disconnects before the activity is torn down.
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
		super.onDestroy();
	}

	/**
	 * Each GPS result is logged with the employee number and site before it is acted on.
	 */
	@Override
	public void gotGpsValidationResponse(Object locationResponse, GPSErrorCode errorCode) {

		String userName = preference.getStringFromPreference(Preference.EMP_NO, "");

		if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", userName, site_id, "");
			showSettingsAlert();
		} else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", userName, site_id, "");

		} else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			isLocationFound = false;
			currentLatLng = (LatLng) locationResponse;
			StringBuilder currentlatlang = new StringBuilder();
			currentlatlang.append(getResources().getString(R.string.Current_Lattitude_col));
			currentlatlang.append(currentLatLng.latitude);
			currentlatlang.append(", Current Longitude: ");
			currentlatlang.append(currentLatLng.longitude);

			gpsUtills.createdLogDataForApp("UnableFindLocation", userName, site_id, "" + currentlatlang);
			showToast(getResources().getString(R.string.unable_to_find_location));
		} else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// A found location counts only while GPS is enabled. Otherwise the flag is cleared and
			// the settings alert is shown.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) locationResponse;
				isLocationFound = true;

				StringBuilder currentlatlang = new StringBuilder();
				currentlatlang.append(getResources().getString(R.string.Current_Lattitude_col));
				currentlatlang.append(currentLatLng.latitude);
				currentlatlang.append(",");
				currentlatlang.append(getResources().getString(R.string.Currnet_Longitude_col));
				currentlatlang.append(currentLatLng.longitude);

				gpsUtills.createdLogDataForApp("LocationFound", userName, site_id, "" + currentlatlang.toString());

			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			// A valid customer location proceeds straight to checkout.
			performCheckOutOperation(true);
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", userName, site_id, "OfficeInOut");
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild",
					preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
			// An invalid location hides the loader and shows an alert tagged "INVALID_LOCATION".
			hideLoader();
			showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
					getString(R.string.you_are_not_at_customer_location_checkout), getString(R.string.OK), null, "INVALID_LOCATION", false);

		}
	}

	@Override
	public void validateCheckoutGeoCodes() {

		gpsUtills.getCurrentLatLng();

		Thread getCheckInGeoCodes = new Thread(new Runnable() {

			@Override
			public void run() {

				// This reads the flag as last set by gotGpsValidationResponse. A background thread
				// sees it without synchronisation.
				if (isLocationFound) {
					String visitCode = preference.getStringFromPreference("VISIT_CODE", "");
					customerVisitDO = new CustomerDA().getCustomerCheckinGeoCodesfromVisitCode(visitCode);

					// The allowed distance comes from the depot check-in radius setting.
					int location_radius = StringUtils.getInt(
							new MasterDA().getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);

					double customerLatitude = customerVisitDO.Latitude;
					double customerLongitude = customerVisitDO.Longitude;
					gpsUtills.isCustomerLocationVaild(currentLatLng,
							new LatLng(customerLatitude, customerLongitude), location_radius);
				}

			}
		});
		getCheckInGeoCodes.start();

	}

	public void showPassCodeDialog_InvalidCheckOut(String message) {
		View passcode_popup = inflater.inflate(R.layout.passcode_popup, null);
		final TextView tvTitlePopup, tvPasscodeKey, tvPasscodeTitle;
		ImageView iv_close;
		Button btnOk;

		final EditText etPassCode;
		// The width is the stored display width minus 40, for example 320 - 40 = 280 when no width
		// is saved.
		final CustomDialog customDailogAcceptReject = new CustomDialog(CheckInOptionActivity.this, passcode_popup,
				preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		tvTitlePopup = (TextView) passcode_popup.findViewById(R.id.tvTitlePopup);
		iv_close = (ImageView) passcode_popup.findViewById(R.id.iv_close);
		btnOk = (Button) passcode_popup.findViewById(R.id.btnOk);
		etPassCode = (EditText) passcode_popup.findViewById(R.id.etPassCode);
		customDailogAcceptReject.setCancelable(true);

		etPassCode.setHint("" + getString(R.string.Enter_Passcode));
		tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		tvPasscodeKey = (TextView) passcode_popup.findViewById(R.id.tvPasscodeKey);
		tvPasscodeTitle = (TextView) passcode_popup.findViewById(R.id.tvPasscodeTitle);

		// Closing with this icon dismisses the dialog without checking out.
		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customDailogAcceptReject != null) {
					if (customDailogAcceptReject.isShowing())
						customDailogAcceptReject.dismiss();
				}
			}
		});

		if (null != hmPasscodeKeyValue_CheckOut && null != hmPasscodeKeyValue_CheckOut.keySet()
				&& hmPasscodeKeyValue_CheckOut.keySet().size() > 0) {
			Set<String> setKey = hmPasscodeKeyValue_CheckOut.keySet();
			tvPasscodeTitle.setText(getString(R.string.checkout));
			if (null != setKey && setKey.size() > 0) {
				// Only the first key is taken. HashMap order is unspecified, so with several keys
				// the one shown is not fixed.
				Iterator<String> iteKey = setKey.iterator();
				while (iteKey.hasNext()) {
					requestKey = iteKey.next();
					break;
				}
				tvPasscodeKey.setVisibility(View.VISIBLE);
				tvPasscodeKey.setText(getResources().getString(R.string.Request_Key_col) + requestKey);
			} else {
				tvPasscodeKey.setVisibility(View.GONE);
			}
		}

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (etPassCode.getText().toString().equalsIgnoreCase("")) {
					showCustomDialog(CheckInOptionActivity.this,
							getResources().getString(R.string.warning),
							getString(R.string.Passcode_field_not_empty),
							getResources().getString(R.string.OK),
							null, "ReasonShowAgain");
				} else {
					String strPassCode = etPassCode.getText().toString();
					passCodeTemp = etPassCode.getText().toString();

					if (TextUtils.isEmpty(strPassCode)) {
						showCustomDialog(CheckInOptionActivity.this,
								getResources().getString(R.string.warning),
								getString(R.string.Passcode_field_not_empty),
								getResources().getString(R.string.OK),
								null, "");
					} else {
						if (vecUsedPasscodes_CheckOut.contains(strPassCode)) {
							showCustomDialog(CheckInOptionActivity.this,
									getResources().getString(R.string.warning),
									getString(R.string.Entered_passcode_already_used),
									getResources().getString(R.string.OK),
									null, "");
						} else {
							// A passcode passes only if it is unused, is in the unused list, and
							// matches the value for the displayed request key, ignoring case.
							if (vecUnusedPasscodes_CheckOut.contains(strPassCode) && hmPasscodeKeyValue_CheckOut != null &&
									hmPasscodeKeyValue_CheckOut.get(requestKey).equalsIgnoreCase("" + strPassCode)) {
								updatePasscode(strPassCode, mallsDetails.site);
								if (customDailogAcceptReject != null && customDailogAcceptReject.isShowing()) {
									customDailogAcceptReject.dismiss();
									// Checkout runs only while the dialog is still showing, so a
									// dialog already closed by other means does not trigger it.
									performCheckouts(true);
								}
							} else {
								showCustomDialog(CheckInOptionActivity.this,
										getResources().getString(R.string.warning),
										getString(R.string.enter_valid_passcode),
										getResources().getString(R.string.OK),
										null, "");
							}
						}
					}
				}
			}
		});
		if (!customDailogAcceptReject.isShowing()) {
			customDailogAcceptReject.showCustomDialog();
		}

	}


}
