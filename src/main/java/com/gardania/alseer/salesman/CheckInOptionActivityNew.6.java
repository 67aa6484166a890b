package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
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
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Vector;

public class CheckInOptionActivityNew extends BaseActivity implements
		GPSCallback {
	Intent intent = null;
	private boolean isLocationFound;
	private AssetDO assetDO = null;
	private String stringUUId = "";
	private AssetNewDA assetNewDA = new AssetNewDA();
	private Dialog dialogDetails = null;
	private String camera_imagepath = "";
	private Bitmap mBtBitmap = null;
	private Bitmap bitmapProcessed;
	private JourneyPlanDO mallsDetails;
	private Vector<String> vecReasons;
	private Vector<String> vecAssetTypes;
	private AssetImageDO assetImageDO = null;
	private LatLng currentLatLng = null;
	CustomerVisitDO customerVisitDO = null;

	private void showAssetReasonPopup() {
		// A one-item fallback list keeps the picker usable when no reasons are loaded.
		if (vecReasons == null || vecReasons.size() == 0) {
			vecReasons = new Vector<String>();
			vecReasons.add("Other Reasons");

		}
		final CustomBuilder builder = new CustomBuilder(
				CheckInOptionActivityNew.this,
				getString(R.string.Select_Reason),
				getString(R.string.search_reason), false);
		builder.setSingleChoiceItems(vecReasons, "",
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object item) {
						if (item != null && item instanceof String) {
							String reason = ((String) item);
							if (TextUtils.isEmpty(reason)) {
								showCustomDialog(
										CheckInOptionActivityNew.this,
										getString(R.string.warning),
										getString(R.string.please_Select_Reason),
										getString(R.string.OK), "", "");
							} else if (reason
									.equalsIgnoreCase("new asset")) {
								// A fresh AssetDO for each choice keeps fields from an earlier
								// pick from leaking into this one.
								assetDO = new AssetDO();
								File file = FileUtils
										.getOutputImageFile("Initiatives");
								if (file != null) {
									camera_imagepath = file.getAbsolutePath();
									Uri outputFileUri = Uri.fromFile(file);
									// A plain file URI is used only below Android M; from M on,
									// the FileProvider authority given here must match the
									// provider declared for the app.
									if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
										outputFileUri = FileProvider
												.getUriForFile(
														CheckInOptionActivityNew.this,
														"com.gardania.panasonic.provider",
														file);
									}
									Intent takePictureIntent = new Intent(
											MediaStore.ACTION_IMAGE_CAPTURE);
									takePictureIntent.putExtra(
											MediaStore.EXTRA_OUTPUT,
											outputFileUri);
									takePictureIntent.putExtra("fileName",
											file.getName());
									takePictureIntent.putExtra("filePath",
											file.getAbsolutePath());
									startActivityForResult(takePictureIntent,
											100);
								}
							} else {
								assetDO = new AssetDO();
								// With a null bitmap no new AssetImageDO is built, and the notes
								// and asset type stay empty.
								insertAssetData(reason, null, "", "");
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	private void showAssetTypePopup(final EditText etAssetType) {
		if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<String>();
			vecAssetTypes.add("Permanent");
		}
		final CustomBuilder builder = new CustomBuilder(
				CheckInOptionActivityNew.this, "Select Asset Type",
				"Search Asset type", false);
		builder.setSingleChoiceItems(vecAssetTypes, "",
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object item) {
						if (item != null && item instanceof String) {
							String type = ((String) item);
							if (TextUtils.isEmpty(type)) {
								showCustomDialog(
										CheckInOptionActivityNew.this,
										getString(R.string.warning),
										"Please select Asset type",
										getString(R.string.OK), "", "");
							} else {
								etAssetType.setText(type);
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100 is the request code passed when the camera is launched from the reason popup.
		if (requestCode == 100) {
			switch (resultCode) {
			case RESULT_OK:
				// The camera wrote the full image to camera_imagepath through EXTRA_OUTPUT, so the
				// result Intent is not read; the path must still hold the value set just before
				// launch.
				File imgFile = new File(camera_imagepath);
				// Decoding is sampled toward 720 x 1280 to keep a full camera photo from filling
				// memory.
				mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
						imgFile, 720, 1280);
				mBtBitmap = getBitMap(mBtBitmap, camera_imagepath);
				showPopup();
				break;
			case RESULT_CANCELED:
				Log.i("Camera", "User cancelled");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Stamps the current latitude, longitude and the site onto the photo and recycles the input
	 * bitmap, so the caller must not use the argument afterwards. Returns null for a null input;
	 * the result is also kept in bitmapProcessed.
	 */
	private Bitmap getBitMap(Bitmap mBitmap, String mImageName) {
		Bitmap bitmapProcssed = null;
		if (mBitmap != null) {
			bitmapProcessed = (BitmapUtilsLatLang
					.processBitmapAssets(
							mBitmap,
							preference
									.getStringFromPreference(
											GPSPreference.CURRENT_LOCATION_LATTITUDE,
											""),
							preference.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LONGITUDE,
									""), "", mallsDetails.site));
			if (mBitmap != null && !mBitmap.isRecycled()) {
				mBitmap.recycle();
			}
			bitmapProcssed = bitmapProcessed;
		}
		return bitmapProcssed;
	}

	private void showPopup() {
		showDetails(getBitMap(mBtBitmap, camera_imagepath));

	}

	private void showDetails(final Bitmap bmtBitmap) {

		LinearLayout layoutfocusservey = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		final Button btnSubmit = (Button) layoutfocusservey
				.findViewById(R.id.btnSubmit);
		TextView tvAddTitle = (TextView) layoutfocusservey
				.findViewById(R.id.tvAddTitle);
		TextView tvAssetType = (TextView) layoutfocusservey
				.findViewById(R.id.tvAssetType);
		final EditText edtTitle = (EditText) layoutfocusservey
				.findViewById(R.id.edtTitle);
		final EditText edtAssetType = (EditText) layoutfocusservey
				.findViewById(R.id.edtAssetType);
		final EditText etNotes = (EditText) layoutfocusservey
				.findViewById(R.id.edtNotes);
		final ImageView ivCapturedPlanImage = (ImageView) layoutfocusservey
				.findViewById(R.id.ivCapturedPlanImage);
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
			public void onClick(View v) {
				// Checked in order: barcode, then comments, then asset type; only the first
				// missing one is reported.
				if (edtTitle.getText().toString() != null
						&& !edtTitle.getText().toString()
								.equalsIgnoreCase("")) {
					if (etNotes.getText().toString() != null
							&& !etNotes.getText().toString()
									.equalsIgnoreCase("")) {
						if (edtAssetType.getText() != null
								&& !TextUtils.isEmpty(edtAssetType.getText()
										.toString())) {
							// The popup is closed before the insert starts; the insert closes it
							// again on finish if it is still showing.
							if (dialogDetails != null
									&& dialogDetails.isShowing()) {
								dialogDetails.dismiss();
							}
							insertAssetData(edtTitle.getText().toString(),
									bmtBitmap, etNotes.getText().toString(),
									edtAssetType.getText().toString());
						} else {
							showCustomDialog(
									CheckInOptionActivityNew.this,
									getString(R.string.alert),
									"Please select Asset type.",
									getString(R.string.OK), null, "");
						}
					} else {
						showCustomDialog(
								CheckInOptionActivityNew.this,
								getString(R.string.alert),
								getString(R.string.Please_enter_comments),
								getString(R.string.OK), null, "");
					}
				} else {
					showCustomDialog(CheckInOptionActivityNew.this,
							getString(R.string.alert),
							getString(R.string.Please_enter_barcode),
							getString(R.string.OK), null, "");
				}
				// Runs on every tap, whatever the validation outcome, re-enabling the button 500
				// ms later.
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
				// Disabled while the picker opens so a quick second tap does not open a second
				// picker; re-enabled 500 ms later.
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

		if (bmtBitmap != null) {
			ivCapturedPlanImage.setImageBitmap(bmtBitmap);
		}
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Not cancelable by back or an outside touch, so the popup only closes through Submit.
		dialogDetails.setCancelable(false);
		dialogDetails.setCanceledOnTouchOutside(false);
		dialogDetails.getWindow().setBackgroundDrawable(
				new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// The popup is 20 px smaller than the device in each dimension.
		dialogDetails.addContentView(layoutfocusservey, new LinearLayout.LayoutParams(
				AppConstants.DEVICE_WIDTH - 20,
				AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(layoutfocusservey);
	}

	private void insertAssetData(final String Title, final Bitmap bitmap,
			final String details, final String assetType) {
		showLoader(getString(R.string.please_wait));
		final AssetLogDO assetLogDO = new AssetLogDO();
		// Defaults for a new asset: id "-1", a random code, sub type "1" and log type "2". An
		// AssetDO with a non-empty AssetId overrides all four.
		String assetId = "-1";
		String assetCode = StringUtils.getUniqueUUID();
		String assetSubType = "1";
		String assetLogType = "2";
		if (assetDO != null) {
			if (!TextUtils.isEmpty(assetDO.AssetId)) {
				assetCode = assetDO.AssetCode;
				assetId = assetDO.AssetId;
				assetSubType = assetDO.BarCode;
				assetLogType = assetDO.Status;
				final String barCode = assetDO.DummyBarCode;
			} else {
				assetDO.AssetId = "-1";
				assetDO.AssetType = assetType;
				assetLogDO.AssetType = assetType;
				assetDO.AssetName = "New Asset";
				assetDO.CustomerCode = mallsDetails.site;
				assetDO.Model = "Example Trading";
			}
			assetDO.pushStatus = "0";
			assetDO.Status = AppConstants.ASSET_STATUS_ALLOCATED + "";
		}
		assetLogDO.AssetLogId = stringUUId;
		assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();
		// assetDO is dereferenced without a null check, so callers must assign it first; both
		// reason-popup branches create a fresh AssetDO before calling this.
		if (assetDO.AssetId.equalsIgnoreCase("-1")) {
			// For a new asset, the asset row reuses the log GUID so the asset, its log and its
			// image can be joined on AssetLogGUID.
			assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
		}
		assetLogDO.AssetCode = assetCode;
		assetLogDO.BarCode = Title;
		assetLogDO.CustomerCode = mallsDetails.site;
		assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
		assetLogDO.LogType = assetLogType;
		assetLogDO.LogSubType = "0";
		assetLogDO.AssetId = assetId;
		assetLogDO.pushStatus = "0";
		// The remarks carry assetSubType, which for an existing asset comes from its BarCode.
		assetLogDO.remarks = assetSubType;
		assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();
		assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
		assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
		assetLogDO.ActLatitude = preference.getStringFromPreference(
				GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
		assetLogDO.ActLongitude = preference.getStringFromPreference(
				GPSPreference.CURRENT_LOCATION_LONGITUDE, "");
		if (bitmap != null) {
			if (assetDO != null) {
				assetImageDO = new AssetImageDO();
				assetImageDO.AssetLogId = stringUUId;
				// This GUID was copied from the log only for new assets; an existing asset keeps
				// whatever AssetLogGUID it already carried.
				assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
				assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
				if (!TextUtils.isEmpty(assetDO.AssetId)) {
					assetImageDO.AssetId = assetDO.AssetId;
				} else {
					assetImageDO.AssetId = assetId;
				}
				// If saving the image fails, ImagePah is left unset and the rest of the insert
				// still goes ahead.
				try {
					assetImageDO.ImagePah = BitmapsUtiles
							.saveVerifySignature(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}

				assetImageDO.Title = Title;
				assetImageDO.Details = details;
				assetImageDO.PushStatus = "0";
				assetDO.ImagePath = assetImageDO.ImagePah;
			}
		}
		final String assetStatus = AppConstants.ASSET_STATUS_ALLOCATED + "";
		// Database writes run off the UI thread. The log is written first, then the asset is
		// inserted when AssetId is "-1" or updated otherwise, then the image, status and
		// dashboard. The dialog and loader are closed back on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CheckInOptionActivityNew.this.assetNewDA
						.insertAssetsLog(assetLogDO);
				if (assetDO.AssetId.equalsIgnoreCase("-1")) {
					assetNewDA.insertAssetDetails(assetDO);
				} else {
					assetNewDA.updateAssetDetails(assetDO);
				}
				assetNewDA.insertAssetsImage(assetImageDO, assetStatus);
				StatusUtils statusUtils = new StatusUtils();
				statusUtils.updateStatus(1010,
						mallsDetails, user_id);
				getDashBoardOptions();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (dialogDetails != null && dialogDetails.isShowing()) {
							dialogDetails.dismiss();
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

	/**
	 * getItem returns the position, not the KPI object. refresh swaps both vectors and redraws.
	 */
	private class CheckInOptionGridCell extends BaseAdapter {
		Vector<KpiDashboardDo> vecKpiDashBoard;
		Vector<String> vecStatus;

		public CheckInOptionGridCell(Vector<KpiDashboardDo> vecKpiDashBoard,
				Vector<String> vecStatus) {
			this.vecKpiDashBoard = vecKpiDashBoard;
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

		public void refresh(Vector<KpiDashboardDo> vecKpiDashBoard,
				Vector<String> vecStatus) {
			this.vecKpiDashBoard = vecKpiDashBoard;
			this.vecStatus = vecStatus;
			notifyDataSetChanged();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// The location client is connected on start and disconnected on destroy, before the base
		// class tears down.
		gpsUtills.connectGoogleApiClient();
	}

	@Override
	public void onDestroy() {
		gpsUtills.stopLocationUpdates();
		gpsUtills.disConnectGoogleApiClient();
		super.onDestroy();
	}

	@Override
	public void gotGpsValidationResponse(Object response, GPSErrorCode errorCode) {
		String empCode = preference.getStringFromPreference(
				Preference.EMP_NO, "");
		if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", empCode, site_id, "");
			showSettingsAlert();
		} else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderEnabled", empCode, site_id, "");
		} else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			isLocationFound = false;
			// response is cast and read even here, so the library must pass a non-null LatLng with
			// this code.
			currentLatLng = (LatLng) response;
			gpsUtills.createdLogDataForApp("UnableFindLocation", empCode, site_id, "Current Lattitude: " + currentLatLng.latitude + ", Current Longitude: " + currentLatLng.longitude);
			showToast("unable to find location");
		} else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// A fix counts only while GPS is enabled; otherwise isLocationFound is cleared and the
			// settings prompt shown.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) response;
				isLocationFound = true;
				gpsUtills.createdLogDataForApp("LocationFound", empCode, site_id, "Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}

		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			// A valid customer location lets checkout proceed; an invalid one hides the loader and
			// shows an alert tagged "INVALID_LOCATION".
			performCheckOutOperation(true);
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empCode, site_id, "OfficeInOut");
		} else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", preference.getStringFromPreference(
							Preference.EMP_NO, ""), site_id, "OfficeInOut Not Allowed");
			hideLoader();
			showCustomDialog(CheckInOptionActivityNew.this,
					getString(R.string.alert),
					getString(R.string.you_are_not_at_customer_location_checkout),
					getString(R.string.OK), null, "INVALID_LOCATION", false);
		}
	}

	@Override
	public void validateCheckoutGeoCodes() {
		gpsUtills.getCurrentLatLng();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (isLocationFound) {
					String visitCode = preference.getStringFromPreference(
							"VISIT_CODE", "");
					customerVisitDO = new CustomerDA()
							.getCustomerCheckinGeoCodesfromVisitCode(visitCode);
					MasterDA masterDA = new MasterDA();
					SettingsDO settingsDO = masterDA
							.getSettings(SettingsDO
									.getDepotCheckinRadiusSettingsValue());
					// The allowed radius comes from the depot check-in radius setting; the visit's
					// stored customer coordinates are the centre.
					int customerRadius = StringUtils
							.getInt(settingsDO.SettingValue);
					double custLat = customerVisitDO.Latitude;
					double custLon = customerVisitDO.Longitude;
					LatLng latLng = new LatLng(custLat, custLon);
					gpsUtills.isCustomerLocationVaild(currentLatLng, latLng, customerRadius);
				}
			}
		}).start();
	}

	private void navigateToSalesmanReplacementOrder() {
	}

}
