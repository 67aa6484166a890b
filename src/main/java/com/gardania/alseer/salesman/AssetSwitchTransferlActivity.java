/*
 * Shows one asset's details during a customer visit and lets the user record an action on it: an
 * asset check, a service request, a switch or a transfer, chosen by the integer "from" extra.
 * initialize reads the intent extras, builds the layout through initializeControls, fills the
 * fields from the AssetDO and wires the pickers. loadData then fills the picker lists and any
 * earlier request images on a background thread. Pressing submit checks the inputs that the mode
 * needs and asks for confirmation; onButtonYesClick then sets the new status, and saveData writes
 * a service-request row, updates the asset and, when a perfect-store KPI map was passed,
 * recomputes the asset-count score. Picker choices reach saveData through each TextView's tag, and
 * the camera file path and stamped bitmap sit in fields that capture, preview and save all share.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.AssetServiceDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Vector;

public class AssetSwitchTransferlActivity extends BaseActivity implements
		LocationUtility.LocationResult {
	/**
	 * Request code that captureImage passes to the camera; onActivityResult matches it to tell a
	 * photo result apart from a barcode scan result.
	 */
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
	/**
	 * Reasons offered by showRemarkDialog. loadData replaces the list, and showRemarkDialog falls
	 * back to a single other-reasons entry while it is still null or empty.
	 */
	private Vector<String> vecReasons ;
	/**
	 * Request code for barcode scan results, which onActivityResult parses through the scanner
	 * library's IntentIntegrator.
	 */
	private static final int SCAN_REQUEST_CODE = 0xC0DE;
	/**
	 * Taken from the "isDone" extra. When true, initialize and initializeControls skip wiring the
	 * pickers, the radio listener and the capture button, and loadData shows the saved request
	 * read-only.
	 */
	private boolean isDone = false;

	/**
	 * Absolute path of the latest photo file. It is set before the camera starts and cleared on
	 * cancel. While it is empty, submit in service-request mode (fromCode 2) asks for a photo.
	 */
	private String camera_imagepath = "";
	private AssetDO assetDO;
	/**
	 * Screen mode from the "from" extra: 1 asset check, 2 service request, 3 switch, 4 transfer,
	 * matching the toolbar titles chosen in initializeControls. A missing extra gives -1, which
	 * matches none of the mode branches.
	 */
	private int fromCode = 1;
	private Dialog dialogDetails;
	private LinearLayout llAssetDetails,llSubmit, llExecute;
	private TextView tvTitle, tvSubmit, tvAssetTypeValue, tvAssetNameValue,tvAssetDescValue;
	private LinearLayout 	llTransferAsset, llAssetCheck, llServiceRequestType, llSwitch, llCapture;
	private TextView tvCustomerSelection, tvReason, tvLocationToPullOut,tvAssetTypeSwitch,tvServiceType,tvPriority,tvSwitchTo,tvCustomer;
	private LinearLayout llInitiatives, llPatch;
	private Vector<AssetImageDO> vecAssetImages;
	public static final String IMAGE_CACHE_DIR = "thumbs";
	private ImageView ivBarCodeScan, ivAssetImage;
    private EditText edtAssetType, edtStand,edtTitle,edStreetName,edAddress,ed_notes;

	/**
	 * "../" marks a relative server image path. Wherever it appears, it is swapped for
	 * ServiceURLs.IMAGE_GLOBAL_URL before the image is loaded.
	 */
	private String lat = "", lang = "",replace = "../";
	/**
	 * bitmapProcessed holds the last location-stamped camera image. mBtBitmap is the bitmap shown
	 * when a path has no server Uri to load from, such as the fresh camera file.
	 */
	private Bitmap bitmapProcessed,mBtBitmap=null;
	/**
	 * Attribute2 receives the label of the selected condition radio button, Attribute3 the switch
	 * place and Attribute4 the customer code token from showCustomerList.
	 */
	private String strRemarks = "", Attribute1 = "", Attribute2 = "", Attribute3 = "",
			Attribute4 = "";
	private LinearLayout llImageCapture;
	private TextView tvCustomerName, tvCustomercode;
	private TextView tvModel, tvBrand;
	private EditText etWarranty, etPosition,etNoOfCoolers;
	private SignatureView presellerSignature, customerSignature;
	private Button  btnCapture;
	/**
	 * When this is null, both print actions send a new AssetLogDO instead, and the condition
	 * listener skips copying Attribute2 into it.
	 */
	AssetLogDO assetLogDO;
	/**
	 * PerfectStoreGroupId comes from the intent and keys the monthly score rows. serviceType is
	 * saved as the request's Attribute1, which loadData later compares with the request kinds to
	 * refill the fields.
	 */
	private String PerfectStoreGroupId = "",stringUUId = "",serviceType = "";
	/**
	 * Two-level map passed in by the caller. saveData looks up the key "Asset Count" at both
	 * levels, and a null map skips KPI scoring altogether.
	 */
	public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
	/**
	 * Picker lists that loadData fills on a worker thread; they stay null until it finishes.
	 */
	private Vector<String> vecAssetTypes, vecTransferReasons, vecLocationToPullOut, vecStand;

	// Tapping the barcode icon does nothing
	private OnClickListener addScanClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * @Description: To initialize member variables/resources
	 */
	@Override
	public void initialize() {
		// The layout is inflated first because initializeControls looks up every view inside it.
		// It is attached to llBody only after the controls are bound.
		llAssetDetails = (LinearLayout) inflater.inflate(R.layout.switch_asset_detail, null);
		if (getIntent().hasExtra("assetDO")) {
			assetDO = (AssetDO) getIntent().getExtras().get("assetDO");
		}
		// fromCode and isDone must be read before initializeControls runs, because it shows
		// sections and attaches listeners based on them.
		fromCode = getIntent().getIntExtra("from", -1);
		if (getIntent().hasExtra("serviceType")) {
			serviceType = getIntent().getStringExtra("serviceType");
		}
		isDone = getIntent().getBooleanExtra("isDone",false);
		PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
		// Read back with an unchecked cast. It may be null, which saveData treats as having no KPI
		// to score.
		hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
		initializeControls();
		llBody.addView(llAssetDetails, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		startTimerAfterCheckin();
		// Fills the read-only summary at the top. An empty value shows the not-available string
		// instead.
		if(assetDO != null) {
			tvAssetTypeValue.setText(!TextUtils.isEmpty(assetDO.AssetType) ? assetDO.AssetType: getString(R.string.na));
			tvAssetNameValue.setText(!TextUtils.isEmpty(assetDO.AssetName) ? assetDO.AssetName: getString(R.string.na));
			edtAssetType.setText(!TextUtils.isEmpty(assetDO.AssetType) ? assetDO.AssetType: getString(R.string.na));
			// Any status other than ALLOCATE means the asset was already acted on. The text fields
			// are then locked against focus and taps and filled from the stored asset attributes.
			if(StringUtils.getInt(assetDO.Status)!=AppConstants.ASSET_STATUS_ALLOCATE) {
				edtTitle.setFocusable(false);
				edtTitle.setFocusableInTouchMode(false);
				edtTitle.setClickable(false);

				edtAssetType.setFocusable(false);
				edtAssetType.setFocusableInTouchMode(false);
				edtAssetType.setClickable(false);

				edStreetName.setFocusable(false);
				edStreetName.setFocusableInTouchMode(false);
				edStreetName.setClickable(false);

				ed_notes.setFocusable(false);
				ed_notes.setFocusableInTouchMode(false);
				ed_notes.setClickable(false);

				edAddress.setFocusable(false);
				edAddress.setFocusableInTouchMode(false);
				edAddress.setClickable(false);
				// Stored values map onto the fields as follows: BarCode to edtTitle, Remarks to
				// notes, StandType to stand, Attribute1 to street, Attribute4 to customer,
				// Attribute3 to switch target and Attribute5 to address.
				edtTitle.setText(!TextUtils.isEmpty(assetDO.BarCode) ? assetDO.BarCode : getString(R.string.na));
				ed_notes.setText(!TextUtils.isEmpty(assetDO.Remarks) ? assetDO.Remarks : getString(R.string.na));
				edtStand.setText(!TextUtils.isEmpty(assetDO.StandType) ? assetDO.StandType : getString(R.string.na));
				edStreetName.setText(!TextUtils.isEmpty(assetDO.Attribute1) ? assetDO.Attribute1 : getString(R.string.na));
				tvCustomer.setText(!TextUtils.isEmpty(assetDO.Attribute4) ? assetDO.Attribute4 : getString(R.string.na));
				tvSwitchTo.setText(!TextUtils.isEmpty(assetDO.Attribute3) ? assetDO.Attribute3 : getString(R.string.na));
				edAddress.setText(!TextUtils.isEmpty(assetDO.Attribute5) ? assetDO.Attribute5 : getString(R.string.na));
				tvAssetDescValue.setText(getString(R.string.na));


				// Attribute2 holds the condition text. "Good", "Bad" and "Ok", compared without
				// regard to case, check the first, second or third radio button; any other value
				// is shown as the service type.
				if(assetDO.Attribute2.equalsIgnoreCase("Good")){
					rbopp1.setChecked(true);

				} else if(assetDO.Attribute2.equalsIgnoreCase("Bad")){
					rbopp2.setChecked(true);
				} else if(assetDO.Attribute2.equalsIgnoreCase("Ok")){
					rbopp3.setChecked(true);
				} else {
					tvServiceType.setText(""+assetDO.Attribute2);
				}
				// The raw Attribute2 is also written into the switch asset-type field, whichever
				// branch above ran.
				tvAssetTypeSwitch.setText(""+assetDO.Attribute2);
			} else {
				// A fresh ALLOCATE asset gets its barcode, type, street and notes fields made
				// editable so the user can fill them in.
				edtTitle.setFocusable(true);
				edtTitle.setFocusableInTouchMode(true);
				edtTitle.setClickable(true);

				edtAssetType.setFocusable(true);
				edtAssetType.setFocusableInTouchMode(true);
				edtAssetType.setClickable(true);

				edStreetName.setFocusable(true);
				edStreetName.setFocusableInTouchMode(true);
				edStreetName.setClickable(true);

				ed_notes.setFocusable(true);
				ed_notes.setFocusableInTouchMode(true);
				ed_notes.setClickable(true);
			}
		}
		// A new unique id is generated each time the screen initializes.
		stringUUId = StringUtils.getUniqueUUID();
		if(assetDO != null) {
			// Submit starts hidden and is shown again only for ALLOCATE. The other statuses just
			// relabel it: a permanent asset above ALLOCATE and below RETURN reads Return, one
			// exactly at RETURN reads Unload, a non-permanent one below DELETE reads Delete, and
			// anything else reads Finish.
			llSubmit.setVisibility(View.GONE);
			if(StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
				tvSubmit.setText(getString(R.string.Submit));
				llSubmit.setVisibility(View.VISIBLE);
				llCapture.setVisibility(View.VISIBLE);
				// The capture button hidden in the other branches is made visible again below
				// whenever isDone is false.
				btnCapture.setVisibility(View.VISIBLE);
			} else if(StringUtils.getInt(assetDO.Status)>AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status)<AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
				tvSubmit.setText(getString(R.string.Return));
				btnCapture.setVisibility(View.GONE);
			} else if(StringUtils.getInt(assetDO.Status)>AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
				tvSubmit.setText(getString(R.string.Unload));
				btnCapture.setVisibility(View.GONE);
			} else if(StringUtils.getInt(assetDO.Status)>AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status)<AppConstants.ASSET_STATUS_DELETE && !assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
				tvSubmit.setText(getString(R.string.delete));
				btnCapture.setVisibility(View.GONE);
			} else {
				tvSubmit.setText(getString(R.string.finish));
				btnCapture.setVisibility(View.GONE);
			}
			// Paths that contain neither the server base nor "../" are parsed as they are.
			// Relative paths get the base substituted, backslashes turned into slashes, then
			// URL-decoded; for example "../img\a%20b.jpg" becomes base + "img/a b.jpg". A path
			// that contains the base but no "../" gets no Uri, so nothing is loaded.
			Uri httpUri = null;
			String imgUrl = assetDO.ImagePath;
			if (!imgUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL)&&!imgUrl.contains(replace)) {
				httpUri = Uri.parse(assetDO.ImagePath);
			} else {
				if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(replace)){
					imgUrl = imgUrl.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
					imgUrl = imgUrl.replace('\\', '/');
					try {
						imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					httpUri = Uri.parse(imgUrl);
				}
			}
			// A non-null bitmap returned by the image manager is shown at once and also kept as
			// the view's tag.
			if (httpUri != null) {
				Bitmap bitmapUrl = getHttpImageManager().loadImage(
						new HttpImageManager.LoadRequest(
								httpUri, ivAssetImage, imgUrl));
				if (bitmapUrl != null) {
					ivAssetImage.setTag(bitmapUrl);
					ivAssetImage.setImageBitmap(bitmapUrl);
				}
			}
			// Called only when an asset exists, since loadData reads the asset's request id, log
			// id and the visit site.
			loadData();
		}
		// The pickers and capture are wired only while the request is not done, so a finished
		// request cannot be edited.
		if(!isDone){
			btnCapture.setVisibility(View.VISIBLE);
			btnCapture.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					captureImage();
				}
			});
			tvSwitchTo.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each picker tap disables its view and re-enables it 500 ms later through a
					// Handler on the UI thread, so a quick double tap cannot open two dialogs.
					tvSwitchTo.setEnabled(false);
					tvSwitchTo.setClickable(false);
					// The switch target is chosen from the site's assets that loadData read. The
					// tag becomes the chosen NameIDDo, and saveData sends its strId as Attribute2.
					showSelectionIdName(tvSwitchTo, vecAssets, getString(R.string.Assets_to_Switch));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvSwitchTo.setEnabled(true);
							tvSwitchTo.setClickable(true);
						}
					}, 500L);
				}
			});
			tvAssetTypeSwitch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvAssetTypeSwitch.setEnabled(false);
					tvAssetTypeSwitch.setClickable(false);
					showSelection(tvAssetTypeSwitch, vecAssetTypes, getString(R.string.Asset_Type));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvAssetTypeSwitch.setEnabled(true);
							tvAssetTypeSwitch.setClickable(true);
						}
					}, 500L);
				}
			});
			tvServiceType.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvServiceType.setEnabled(false);
					tvServiceType.setClickable(false);
					// While vecServiceType is still null or empty, showAssetServiceTypePopup
					// offers its three built-in check types instead.
					showAssetServiceTypePopup(tvServiceType, vecServiceType);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvServiceType.setEnabled(true);
							tvServiceType.setClickable(true);
						}
					}, 500L);
				}
			});
			tvPriority.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvPriority.setEnabled(false);
					tvPriority.setClickable(false);
					showSelection(tvPriority, vecPriority, getString(R.string.priority));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvPriority.setEnabled(true);
							tvPriority.setClickable(true);
						}
					}, 500L);
				}
			});
			tvCustomer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvCustomer.setEnabled(false);
					tvCustomer.setClickable(false);
					// An empty vector is passed, so showCustomerList always offers its three
					// built-in entries rather than the loaded customers.
					showCustomerList(tvCustomer, new Vector<String>());
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvCustomer.setEnabled(true);
							tvCustomer.setClickable(true);
						}
					}, 500L);
				}
			});
		}

	}
	/**
	 * Lets the user pick a switch place from the given list, or from two built-in entries when the
	 * list is null or empty. The choice sets the view text and Attribute3 but no tag, and nothing
	 * is preselected.
	 */
	private void showAssetSwitchToTypePopup(TextView etAssetType, Vector<String> vecAssetTypes) {
		if(vecAssetTypes== null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<>();
			vecAssetTypes.add(getString(R.string.Next_toCocaCola));
			vecAssetTypes.add(getString(R.string.NexttoPepsi));
		}
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.select_here),
				getString(R.string.search_SwitchPlace),
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				"",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder,
										Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								// An empty choice is refused with a warning, and the dialog is
								// dismissed either way.
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_Switch_place),getString(R.string.OK), "", "");
								} else {
									etAssetType.setText(strAssetType);
									Attribute3 = strAssetType;
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	Vector<String> vecCustomer, vecSwitch;
	/**
	 * Customer picker over plain strings, with three built-in entries when the list is empty; the
	 * view's tag preselects the previous choice. The text before the first space is kept as
	 * Attribute4, so "1234 Corner Shop" stores "1234".
	 */
	private void showCustomerList(TextView etAssetType, Vector<String> vecAssetTypes) {
		if(vecAssetTypes== null || vecAssetTypes.size() == 0){
			vecAssetTypes = new Vector<>();
			vecAssetTypes.add(getString(R.string._9112453_Jalma_Al_Harbi));
			vecAssetTypes.add(getString(R.string._9455451_Mini_SuperMarket));
			vecAssetTypes.add(getString(R.string._4554645_Al_Anzeni_Mart));
		}
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.Select_Customer),
				getString(R.string.Search_Customer),
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				etAssetType.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder,
										Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_Customer),getString(R.string.OK), "", "");
								} else {
									etAssetType.setText(strAssetType);
									etAssetType.setTag(strAssetType);
									if(!TextUtils.isEmpty(strAssetType)){
										// Splitting a non-empty string on a single space always
										// yields at least one element, so ary[0] is the text
										// before the first space, or the whole string when it has
										// none.
										String[] ary = strAssetType.split(" ");
										if(ary!=null && ary.length>0){
											Attribute4 = ary[0];
										}
									}
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}
	/**
	 * Service-type picker with three built-in checks when no types are loaded. The tag it sets is
	 * what the submit check and saveData's typeOfIssue read.
	 */
	private void showAssetServiceTypePopup(TextView etAssetType, Vector<String> vecAssetTypes) {
		if(vecAssetTypes== null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<>();
			vecAssetTypes.add(getString(R.string.Temperature_Check));
			vecAssetTypes.add(getString(R.string.Cooling_Check));
			vecAssetTypes.add(getString(R.string.Capacity_Check));
		}
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.Select_ServiceType),
				getString(R.string.Search_Service_Type),
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				etAssetType.getTag(),
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_valid_Service_type), getString(R.string.OK), "", "");
								} else {
									etAssetType.setTag(strAssetType);
									etAssetType.setText(strAssetType);
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Picker over id/name pairs. The tag holds the whole NameIDDo so saveData can read strId,
	 * while the text shows "id-name". An item with an empty id is refused with a warning.
	 */
	private void showSelectionIdName(TextView etAssetType, Vector<NameIDDo> vecAssetTypes,  String title) {
		// The customer search hint is used only when the title equals "Customer" ignoring case;
		// any other title is reused as the hint.
		String hint = title.equalsIgnoreCase("Customer") ?  getString(R.string.Search_by_Customer_Code_Customer_Name) : title;
		final CustomBuilder builder = new CustomBuilder(
				AssetSwitchTransferlActivity.this,
				getString(R.string.Select) + title,
				hint,
				false);
		builder.setSingleChoiceItems(vecAssetTypes, etAssetType.getTag(), new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder builder, Object selectedObj) {
				if (selectedObj != null) {
					if (selectedObj instanceof NameIDDo) {
						NameIDDo strAssetType = (NameIDDo) selectedObj;
						if (TextUtils.isEmpty(strAssetType.strId)) {
							showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
									getString(R.string.Please_select_valid)+ title ,getString(R.string.OK), "", "");
						} else {
							etAssetType.setTag(strAssetType);
							etAssetType.setText(strAssetType.strId + "-" +strAssetType.strName);
						}
					}
				}
				builder.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Generic string picker with no fallback list; the vector is passed on as it is, and the
	 * previous tag preselects an item. A non-empty pick becomes both the tag and the text, which
	 * is how the submit check and saveData see the choice.
	 */
	private void showSelection(TextView etAssetType, Vector<String> vecAssetTypes, final String title) {
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.Select) + title,
				getString(R.string.Search) + title,
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				etAssetType.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder,
										Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_valid)+title,getString(R.string.OK), "", "");
								} else {
									etAssetType.setTag(strAssetType);
									etAssetType.setText(strAssetType);
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}
	/**
	 * Asset-type picker for an EditText, falling back to a single Permanent entry when the list is
	 * null or empty.
	 */
	private void showAssetTypePopup(EditText etAssetType, Vector<String> vecAssetTypes) {
		if(vecAssetTypes== null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<>();
			vecAssetTypes.add(getString(R.string.Permanent));
		}
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.select_asset_type),
				getString(R.string.Search_Asset_type),
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				etAssetType.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_Asset_type), getString(R.string.OK), "", "");
								} else {
									etAssetType.setText(strAssetType);
									etAssetType.setTag(strAssetType);
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * Stand picker that sets only the text, with no tag and no preselection.
	 */
	private void showStandPopup(EditText etAssetType, Vector<String> vecAssetTypes) {
		final CustomBuilder builder = new CustomBuilder(AssetSwitchTransferlActivity.this,
				getString(R.string.select_stand),
				getString(R.string.Search_Stand),
				false);
		builder.setSingleChoiceItems(vecAssetTypes,
				"",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder,
							Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strAssetType = (String) selectedObj;
								if (TextUtils.isEmpty(strAssetType)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.Please_select_Stand), getString(R.string.OK), "", "");
								} else {
									etAssetType.setText(strAssetType);
								}
							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * @Description: To initialize member controls.
	 */
	private void initializeControls() {
		llImageCapture = (LinearLayout) llAssetDetails
				.findViewById(R.id.llImageCapture);
		llExecute = (LinearLayout) llAssetDetails
				.findViewById(R.id.llExecute);
		llInitiatives = (LinearLayout) llAssetDetails
				.findViewById(R.id.llPlanograms);
		llSubmit = (LinearLayout) llAssetDetails
				.findViewById(R.id.llSubmit);
		tvCustomerName = (TextView) llAssetDetails
				.findViewById(R.id.tvCustomerName);
		tvCustomercode = (TextView) llAssetDetails
				.findViewById(R.id.tvCustomerCode);
		tvTitle = (TextView) llAssetDetails.findViewById(R.id.tvTitle);
		llPatch = (LinearLayout) llAssetDetails.findViewById(R.id.llPatch);
		tvSubmit = (TextView) llAssetDetails.findViewById(R.id.tvSubmit);
		ivBarCodeScan = (ImageView) llAssetDetails.findViewById(R.id.ivBarCodeScan);

		edtAssetType =(EditText)llAssetDetails.findViewById(R.id.edtAssetType);
		edtStand =(EditText)llAssetDetails.findViewById(R.id.edtStand);
		edtTitle =(EditText)llAssetDetails.findViewById(R.id.edtTitle);
		edStreetName =(EditText)llAssetDetails.findViewById(R.id.edStreetName);


		tvAssetTypeValue= (TextView) llAssetDetails.findViewById(R.id.tvAssetTypeValue);
		tvAssetNameValue= (TextView) llAssetDetails.findViewById(R.id.tvAssetNameValue);
		tvAssetDescValue= (TextView) llAssetDetails.findViewById(R.id.tvAssetDescValue);


		hhAssetScrolView = (HorizontalScrollView)llAssetDetails.findViewById(R.id.hhAssetScrolView);

		llTransferAsset= (LinearLayout) llAssetDetails.findViewById(R.id.llTransferAsset);
		llAssetCheck= (LinearLayout) llAssetDetails.findViewById(R.id.llAssetCheck);
		llServiceRequestType= (LinearLayout) llAssetDetails.findViewById(R.id.llServiceRequestType);
		// These rows are local views; their visibility is set only in the mode branches below.
		LinearLayout llAssetTypeSwitch= (LinearLayout) llAssetDetails.findViewById(R.id.llAssetTypeSwitch);
		LinearLayout llServiceRequestPriority= (LinearLayout) llAssetDetails.findViewById(R.id.llServiceRequestPriority);
		LinearLayout llBrand= (LinearLayout) llAssetDetails.findViewById(R.id.llBrand);
		LinearLayout llModel= (LinearLayout) llAssetDetails.findViewById(R.id.llModel);
		LinearLayout llPositionFreeText= (LinearLayout) llAssetDetails.findViewById(R.id.llPositionFreeText);
		LinearLayout llWarranty= (LinearLayout) llAssetDetails.findViewById(R.id.llWarranty);
		LinearLayout llNoOfCoolers= (LinearLayout) llAssetDetails.findViewById(R.id.llCoolers);
		LinearLayout llCustomerSelection= (LinearLayout) llAssetDetails.findViewById(R.id.llCustomerSelection);
		LinearLayout llReason= (LinearLayout) llAssetDetails.findViewById(R.id.llReason);
		LinearLayout llLocationToPullOut= (LinearLayout) llAssetDetails.findViewById(R.id.llLocationToPullOut);
		llSwitch= (LinearLayout) llAssetDetails.findViewById(R.id.llSwitch);
		tvCustomerSelection= (TextView) llAssetDetails.findViewById(R.id.tvCustomerSelection);
		tvReason= (TextView) llAssetDetails.findViewById(R.id.tvReason);
		tvLocationToPullOut= (TextView) llAssetDetails.findViewById(R.id.tvLocationToPullOut);
		tvAssetTypeSwitch = (TextView) llAssetDetails.findViewById(R.id.tvAssetTypeSwitch);
		tvServiceType = (TextView) llAssetDetails.findViewById(R.id.tvServiceType);
		tvPriority = (TextView) llAssetDetails.findViewById(R.id.tvPriority);
		tvSwitchTo = (TextView) llAssetDetails.findViewById(R.id.tvSwitchTo);
		tvCustomer = (TextView) llAssetDetails.findViewById(R.id.tvCustomer);
		edAddress = (EditText) llAssetDetails.findViewById(R.id.edAddress);
		ed_notes = (EditText) llAssetDetails.findViewById(R.id.ed_notes);
		rgCondition = (RadioGroup) llAssetDetails.findViewById(R.id.rgCondition);
		rbopp1 = (RadioButton) llAssetDetails.findViewById(R.id.rbopp1);
		rbopp2 = (RadioButton) llAssetDetails.findViewById(R.id.rbopp2);
		rbopp3 = (RadioButton) llAssetDetails.findViewById(R.id.rbopp3);

		tvBrand = (TextView) llAssetDetails.findViewById(R.id.tvBrand);
		tvModel = (TextView) llAssetDetails.findViewById(R.id.tvModel);
		etPosition = (EditText) llAssetDetails.findViewById(R.id.etPosition);
		etWarranty = (EditText) llAssetDetails.findViewById(R.id.etWarranty);
		etNoOfCoolers = (EditText) llAssetDetails.findViewById(R.id.etNoOfCoolers);

		llCapture= (LinearLayout) llAssetDetails.findViewById(R.id.llCapture);
		btnCapture= (Button) llAssetDetails.findViewById(R.id.btnCapture);
		ivAssetImage= (ImageView) llAssetDetails.findViewById(R.id.ivAssetImage);


		// Extra input rows per mode: priority for service requests; brand, model, position,
		// warranty and cooler count for switches; and customer, reason and pull-out location for
		// transfers. Rows not listed keep the visibility the layout gives them.
		if(fromCode==2){
			llServiceRequestPriority.setVisibility(View.VISIBLE);
		} else if(fromCode==3){
			llAssetTypeSwitch.setVisibility(View.VISIBLE);
			llBrand.setVisibility(View.VISIBLE);
			llModel.setVisibility(View.VISIBLE);
			llPositionFreeText.setVisibility(View.VISIBLE);
			llWarranty.setVisibility(View.VISIBLE);
			llNoOfCoolers.setVisibility(View.VISIBLE);
		} else if (fromCode==4){
			llCustomerSelection.setVisibility(View.VISIBLE);
			llReason.setVisibility(View.VISIBLE);
			llLocationToPullOut.setVisibility(View.VISIBLE);
		}

		if(!isDone) {
			// Finds the child whose id was checked and copies its label to Attribute2, and to
			// assetLogDO when one exists. The cast expects every child of rgCondition to be a
			// RadioButton.
			rgCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int i) {

					for (int j = 0; j < radioGroup.getChildCount(); j++) {
						RadioButton radioButton = (RadioButton) radioGroup.getChildAt(j);
						if (radioButton.getId() == i) {
							Attribute2 = radioButton.getText().toString();
							if(assetLogDO!=null) {
								assetLogDO.Attribute2 = radioButton.getText().toString();
							}
						}
					}
				}
			});


			tvBrand.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvBrand.setEnabled(false);
					tvBrand.setClickable(false);
					showSelection(tvBrand, vecBrand, getString(R.string.Brand));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvBrand.setEnabled(true);
							tvBrand.setClickable(true);
						}
					}, 500L);
				}
			});
			tvModel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvModel.setEnabled(false);
					tvModel.setClickable(false);
					showSelection(tvModel, vecModel, getString(R.string.model));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvModel.setEnabled(true);
							tvModel.setClickable(true);
						}
					}, 500L);
				}
			});
			tvCustomerSelection.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvCustomerSelection.setEnabled(false);
					tvCustomerSelection.setClickable(false);
					showSelectionIdName(tvCustomerSelection, vecCustomers, getString(R.string.customer));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvCustomerSelection.setEnabled(true);
							tvCustomerSelection.setClickable(true);
						}
					}, 500L);
				}
			});
			tvReason.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvReason.setEnabled(false);
					tvReason.setClickable(false);
					showSelection(tvReason, vecTransferReasons, getString(R.string.Transfer_Reason));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvReason.setEnabled(true);
							tvReason.setClickable(true);
						}
					}, 500L);
				}
			});
			tvLocationToPullOut.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tvLocationToPullOut.setEnabled(false);
					tvLocationToPullOut.setClickable(false);
					showSelection(tvLocationToPullOut, vecLocationToPullOut, getString(R.string.location_to_pull_out));
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvLocationToPullOut.setEnabled(true);
							tvLocationToPullOut.setClickable(true);
						}
					}, 500L);
				}
			});

		}

		// Default submit label; initialize replaces it afterwards whenever an asset was passed.
		tvSubmit.setText(getString(R.string.allocate));
		tvTitle.setText("");
		ivBarCodeScan.setOnClickListener(addScanClickListener);
		
		// Shows the section for the mode under its toolbar title. Switch mode shows only llSwitch,
		// while transfer mode hides all four sections here, leaving only the transfer rows set
		// visible above.
		if(fromCode==1){
			SetToolbarTitle(getString(R.string.Scan_Product_Asset_Purity));
			llAssetCheck.setVisibility(View.VISIBLE);
			llImageCapture.setVisibility(View.VISIBLE);
			llSwitch.setVisibility(View.GONE);
			llServiceRequestType.setVisibility(View.GONE);
			llTransferAsset.setVisibility(View.GONE);
		} else if(fromCode==2){
			SetToolbarTitle(getString(R.string.Request_Service));
			llImageCapture.setVisibility(View.VISIBLE);
			llAssetCheck.setVisibility(View.GONE);
			llSwitch.setVisibility(View.GONE);
			llServiceRequestType.setVisibility(View.VISIBLE);
			llTransferAsset.setVisibility(View.GONE);
		} else if(fromCode==3){
			SetToolbarTitle(getString(R.string.Switch_Asset));
			llImageCapture.setVisibility(View.GONE);
			llAssetCheck.setVisibility(View.GONE);
			llSwitch.setVisibility(View.VISIBLE);
			llServiceRequestType.setVisibility(View.GONE);
			llTransferAsset.setVisibility(View.GONE);
		} else if(fromCode==4){
			SetToolbarTitle(getString(R.string.Transfer_Asset));
			llImageCapture.setVisibility(View.GONE);
			llAssetCheck.setVisibility(View.GONE);
			llSwitch.setVisibility(View.GONE);
			llServiceRequestType.setVisibility(View.GONE);
			llTransferAsset.setVisibility(View.GONE);
		}
		// The visit's customer name and code are shown only when visit details exist.
		if (mallsDetails != null) {
			tvCustomerName.setText(getString(R.string.customer_Name_col)
					+ mallsDetails.siteName);
			tvCustomercode.setText(getString(R.string.Customer_Code_col) + mallsDetails.site);
		}
		// print
		llExecute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent preselleraddcustomer = new Intent(
						AssetSwitchTransferlActivity.this, PrinterConnector.class);
				preselleraddcustomer.putExtra("CALLFROM",
						CONSTANTOBJ.PRINT_ASSEST);
				preselleraddcustomer.putExtra("AssetDco",assetDO);
				preselleraddcustomer.putExtra("mallsDetails",mallsDetails);
				if(assetLogDO!=null) {
					preselleraddcustomer.putExtra("AssetLogDco",assetLogDO);
				} else {
					preselleraddcustomer.putExtra("AssetLogDco",new AssetLogDO());
				}
				startActivity(preselleraddcustomer);
			}
		});
		
		// Checks run in order and stop at the first missing input: in mode 2 a photo, then service
		// type, then priority; in mode 3 the switch target; in mode 4 customer, reason, then
		// pull-out location. Each choice is tested by a null view tag. Passing all checks opens a
		// Yes/No dialog tagged "Asset", handled in onButtonYesClick. Without an asset the screen
		// just closes.
		llSubmit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if(assetDO != null) {
				if(fromCode == 2
						&& TextUtils.isEmpty(camera_imagepath)){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.please_capture_image_),getString(R.string.OK), "", "");
				} else if(fromCode == 2
						&& tvServiceType.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_select_service_type),getString(R.string.OK), "", "");
				} else if(fromCode == 2
						&& tvPriority.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_selectpriority),getString(R.string.OK), "", "");
				}else if(fromCode == 3
						&& tvSwitchTo.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_select_asset_to_switch),getString(R.string.OK), "", "");
				}else if(fromCode == 4
						&& tvCustomerSelection.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_select_Customer),getString(R.string.OK), "", "");
				}else if(fromCode == 4
						&& tvReason.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_select_reason),getString(R.string.OK), "", "");
				}else if(fromCode == 4
						&& tvLocationToPullOut.getTag()==null){
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							getString(R.string.Please_select_location_to_pull_out),getString(R.string.OK), "", "");
				}else {
					showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.alert),
							"" + getString(R.string.Do_you_want_to_continue), getString(R.string.Yes), getString(R.string.No), "Asset");
				}
			} else {
				finish();
			}
			}
		});
		setTypeFaceRobotoNormal(llAssetDetails);
	}
	
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("Initiative")) {
			finish();
		} else if (from.equalsIgnoreCase("updated")) {
			finish();
		} else if(from.equalsIgnoreCase("Asset")) {
			if(assetDO != null) {
				if (fromCode == 1) {
					assetDO.Status = ""+ AppConstants.ASSET_STATUS_ALLOCATED;
					assetDO.pushStatus = "0";
				} else if (fromCode == 2) {
					assetDO.Status = ""+ AppConstants.ASSET_STATUS_SERVICE_REQUESTED;
					assetDO.pushStatus = "0";
				} else if (fromCode == 3) {
					assetDO.Status = ""+ AppConstants.ASSET_STATUS_SWITCHED;
					assetDO.pushStatus = "0";
				} else if (fromCode == 4) {
					assetDO.Status = ""+ AppConstants.ASSET_STATUS_TRANSFER;
					assetDO.pushStatus = "0";

				}
			}
			// The status set above decides which success message saveData shows once its writes
			// finish.
			saveData("");
		}
	}

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("updated")) {
			// print
			Intent preselleraddcustomer = new Intent(
					AssetSwitchTransferlActivity.this, PrinterConnector.class);
			preselleraddcustomer.putExtra("CALLFROM",
					CONSTANTOBJ.PRINT_ASSEST);
			preselleraddcustomer.putExtra("AssetDco",assetDO);
			preselleraddcustomer.putExtra("mallsDetails",mallsDetails);
			if(assetLogDO!=null) {
				preselleraddcustomer.putExtra("AssetLogDco",assetLogDO);
			} else {
				preselleraddcustomer.putExtra("AssetLogDco",new AssetLogDO());
			}
			startActivity(preselleraddcustomer);
		}
	}

	private RadioGroup rgCondition;
	private RadioButton rbopp1,rbopp2,rbopp3;

	/**
	 * The output file's path is stored before launching so that onActivityResult can decode it,
	 * since the camera writes to the EXTRA_OUTPUT Uri. On Android M and above a FileProvider
	 * content Uri is handed over; below that a plain file Uri is used.
	 */
	private void captureImage() {
		if (isDeviceSupportCamera()) {
			File file = FileUtils.getOutputImageFile("Initiatives");
			// If no output file can be made, nothing happens and no message is shown.
			if (file != null) {
				camera_imagepath = file.getAbsolutePath();
				Uri fileUri;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
				} else {
					fileUri = Uri.fromFile(file);
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				intent.putExtra("fileName", file.getName());
				intent.putExtra("filePath", file.getAbsolutePath());
				startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}

		} else {
			Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera),
					Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Decides camera support by PackageManager.FEATURE_CAMERA alone.
	 */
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
	/**
	 * Rebuilds the image strip from vecAssetImages, one asset_image_cell per item showing its
	 * title and today's date. A null or empty list leaves the existing cells as they are.
	 */
	private void infalteAssetImage() {
		llPatch.setVisibility(View.GONE);
		if (vecAssetImages != null && vecAssetImages.size() > 0) {
			if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
				llInitiatives.removeAllViews();
			}
			for (final AssetImageDO ASDO : vecAssetImages) {
				final LinearLayout llPlano = (LinearLayout) inflater.inflate(
						R.layout.asset_image_cell, null);
				TextView tvTitle = (TextView) llPlano.findViewById(R.id.tvTitle);
				ImageView ivPlanoImage = (ImageView) llPlano
						.findViewById(R.id.ivInitiativeImage);
				ImageView ivBrandImage = (ImageView) llPlano
						.findViewById(R.id.ivBrandImage);
				TextView tvRecommendedImage = (TextView) llPlano
						.findViewById(R.id.tvRecommendedImage);
				LinearLayout llExecuted = (LinearLayout) llPlano
						.findViewById(R.id.llExecuted);
				TextView tvDate = (TextView) llPlano.findViewById(R.id.tvDate);
				TextView tvView = (TextView) llPlano.findViewById(R.id.tvView);

				tvTitle.setVisibility(View.VISIBLE);
				llExecuted.setVisibility(View.GONE);
				tvRecommendedImage.setVisibility(View.GONE);

				tvTitle.setText(ASDO.Title);
				tvDate.setText("" + CalendarUtils.getCurrentDate());
				
				Uri httpUri = null;
				
				String imgUrl = ASDO.ImagePah;
			

				if (!imgUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL)&&!imgUrl.contains(replace)) {
					httpUri = Uri.parse(assetDO.ImagePath);
				} else {
					if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(replace)){
						imgUrl = imgUrl.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
						imgUrl = imgUrl.replace('\\', '/');
						try {
							imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						httpUri = Uri.parse(imgUrl);
					}
				}
				if (httpUri != null) {
					Bitmap bitmapUrl = getHttpImageManager().loadImage(
							new HttpImageManager.LoadRequest(
									httpUri, ivPlanoImage, imgUrl));
					if (bitmapUrl != null) {
						ivPlanoImage.setTag(bitmapUrl);
						ivPlanoImage.setImageBitmap(bitmapUrl);
					}
				}
			
				// The raw image path is kept as the cell's tag, so a tap resolves it again in
				// showImagePopUp.
				llPlano.setTag(ASDO.ImagePah);
				ivPlanoImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showImagePopUp(llPlano.getTag().toString());
					}
				});
				llInitiatives.addView(llPlano);
			}
		}
	}
	
	/**
	 * Builds the same strip from plain path strings. Only paths containing "../" are loaded from
	 * the server; any other path, such as the fresh camera file, shows mBtBitmap when it is set.
	 */
	private void infalteAssetImageNew(Vector<String> vecAssetStringImages) {
		llPatch.setVisibility(View.GONE);
		if (vecAssetStringImages != null && vecAssetStringImages.size() > 0) {
			hhAssetScrolView.setVisibility(View.VISIBLE);
			if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
				llInitiatives.removeAllViews();
			}
			for (final String imagePath : vecAssetStringImages) {
				final LinearLayout llPlano = (LinearLayout) inflater.inflate(
						R.layout.asset_image_cell, null);
				TextView tvTitle = (TextView) llPlano.findViewById(R.id.tvTitle);
				ImageView ivPlanoImage = (ImageView) llPlano
						.findViewById(R.id.ivInitiativeImage);
				ImageView ivBrandImage = (ImageView) llPlano
						.findViewById(R.id.ivBrandImage);
				TextView tvRecommendedImage = (TextView) llPlano
						.findViewById(R.id.tvRecommendedImage);
				LinearLayout llExecuted = (LinearLayout) llPlano
						.findViewById(R.id.llExecuted);
				TextView tvDate = (TextView) llPlano.findViewById(R.id.tvDate);
				TextView tvView = (TextView) llPlano.findViewById(R.id.tvView);

				tvTitle.setVisibility(View.VISIBLE);
				llExecuted.setVisibility(View.GONE);
				tvRecommendedImage.setVisibility(View.GONE);

				// Cells built from plain paths have no title, but still show today's date.
				tvTitle.setText("");
				tvDate.setText("" + CalendarUtils.getCurrentDate());
				
				Uri httpUri = null;
				String imgUrl = imagePath;
				if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(replace)) {
					imgUrl = imgUrl.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
					imgUrl = imgUrl.replace('\\', '/');
					try {
						imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					httpUri = Uri.parse(imgUrl);
				}
				if (httpUri != null) {
					Bitmap bitmapUrl = getHttpImageManager().loadImage(
							new HttpImageManager.LoadRequest(
									httpUri, ivPlanoImage, imgUrl));
					if (bitmapUrl != null) {
						ivPlanoImage.setTag(bitmapUrl);
						ivPlanoImage.setImageBitmap(bitmapUrl);
					}
				} else {
					if(mBtBitmap!=null) {
						ivPlanoImage.setImageBitmap(mBtBitmap);
					}
				}
				
				// The raw path is kept on the cell, so a tap on a camera image passes the camera
				// path, which showImagePopUp resolves to mBtBitmap.
				llPlano.setTag(imagePath);
				ivPlanoImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						showImagePopUp(llPlano.getTag().toString());
					}
				});
				llInitiatives.addView(llPlano);
			}
		}
	}
	/**
	 * Resolves the path as the strips do and loads it; without a Uri it falls back to mBtBitmap.
	 * The dialog is sized from the stored display size minus fixed margins: the defaults 800 x
	 * 1200 give a 600 x 800 window. Tapping the image dismisses it.
	 */
	public void showImagePopUp(String imagePath) {
		Uri httpUri = null;
		String imgUrl = imagePath;
		// Excluding the camera path keeps a local photo from being parsed as a Uri, so the stamped
		// bitmap is shown instead.
		if (!imgUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL)&&!imgUrl.contains(replace)&&!imgUrl.equals(camera_imagepath)) {
			httpUri = Uri.parse(imagePath);
		}
		if (!TextUtils.isEmpty(imgUrl) && imgUrl.contains(replace)) {
			imgUrl = imgUrl.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
			imgUrl = imgUrl.replace('\\', '/');
			try {
				imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			httpUri = Uri.parse(imgUrl);
		}
		final ImageView image = new ImageView(AssetSwitchTransferlActivity.this);
		final Dialog dialog = new Dialog(AssetSwitchTransferlActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(image);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap bitmap = null;
		if(httpUri!= null) {
			bitmap = getHttpImageManager().loadImage(
					new HttpImageManager.LoadRequest(
							httpUri,
							image,
							imgUrl));
		} else {
			if(mBtBitmap!=null) {
				bitmap = mBtBitmap;
			}
		}
		// The popup is only shown when an image is available
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
			dialog.getWindow().setLayout(
					preference.getIntFromPreference(
							Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
					preference.getIntFromPreference(
							Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 400);
			dialog.show();

			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

	}

	/**
	 * A camera result decodes the photo within 720 x 1280, stamps it, stores it in mBtBitmap and
	 * refreshes the strip. A cancel clears the path, so service-request submit asks for a photo
	 * again. A scan result with no contents shows "Cancelled" and clears the barcode field;
	 * otherwise the scanned text fills it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Bitmap bitMapThumb = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
						new File(camera_imagepath), 720, 1280);
				Bitmap img = getBitMap(bitMapThumb,camera_imagepath);
				mBtBitmap = img;
				showPopup();
			} else if (resultCode == RESULT_CANCELED) {
				Log.i("Camera","User cancelled");
				camera_imagepath = "";
			}
		} else 	if (requestCode == SCAN_REQUEST_CODE) {
			IntentResult result = IntentIntegrator.parseActivityResult(
					requestCode, resultCode, data);
			if (result != null) {
				if (result.getContents() == null) {
					Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
					edtTitle.setText("");
				} else {
					if (requestCode == SCAN_REQUEST_CODE) {
						edtTitle.setText(""+result.getContents());
					}
				}
			} else {
				super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Replaces the strip's cells with one cell for the current camera path.
	 */
	private void showPopup() {
		Vector<String> vecAssetStringImages = new Vector<>();
		vecAssetStringImages.add(camera_imagepath);
		infalteAssetImageNew(vecAssetStringImages);

	}

	/**
	 * Stamps the thumbnail with the stored GPS latitude and longitude strings and the visit site
	 * code through processBitmapAssets, stores the result in bitmapProcessed and returns it. A
	 * null thumbnail, such as from a failed decode, returns null.
	 */
	private Bitmap getBitMap(Bitmap bitMapThumb, String camera_imagepath) {
		if (bitMapThumb != null) {
			bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(bitMapThumb,
					preference.getStringFromPreference(
							GPSPreference.CURRENT_LOCATION_LATTITUDE, ""),
					preference.getStringFromPreference(
							GPSPreference.CURRENT_LOCATION_LONGITUDE, ""), "",mallsDetails.site);
			// The source thumbnail is recycled once stamped, so callers must use only the returned
			// bitmap.
			if (bitMapThumb != null && !bitMapThumb.isRecycled()) {
				bitMapThumb.recycle();
				bitMapThumb = null;
			}
			return  bitmapProcessed;

		}
		return null;
	}

	@Override
	public void gotLocation(Location location) {
		if (location != null) {
			lat = StringUtils.getStringFromDouble(location.getLatitude());
			lang = StringUtils.getStringFromDouble(location.getLongitude());
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float density = metrics.density;
			Log.e("Density ", "" + density);
			AppConstants.DEVICE_DENSITY = density;
			AssetSwitchTransferlActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Bitmap bitMapThumb = BitmapUtilsLatLang
							.decodeSampledBitmapFromResource(new File(
											camera_imagepath), 720,
											1280);
					bitmapProcessed = getBitMap(bitMapThumb, camera_imagepath);
					mBtBitmap = bitmapProcessed;
				}
			});
		}
	}

	/**
	 * Decodes the camera file within a smaller 570 x 330 bound and returns the stamped bitmap
	 * without touching mBtBitmap; bitmapProcessed is still overwritten by getBitMap.
	 */
	public Bitmap setImageFromCam() {
		Bitmap bitMapThumb = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
				new File(camera_imagepath), 570,
				330);
		return getBitMap(bitMapThumb, camera_imagepath);
	}
	@Override
	public HttpImageManager getHttpImageManager() {
		// Returns the image manager held by the application object, so every screen loads through
		// the same instance.
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}

	/**
	 * Reached from showRemarkDialog once a reason is chosen. It marks the asset ALLOCATED and not
	 * yet pushed, then saves, passing the reason to saveData.
	 */
	private void showSignatureDialog(final String strRemarks) {
		assetDO.Status = ""+ AppConstants.ASSET_STATUS_ALLOCATED;
		assetDO.pushStatus = "0";
		saveData(strRemarks);
	}
	private Vector<String> vecBrand, vecModel,vecServiceType,vecPriority;
	private Vector<NameIDDo> vecAssets,vecCustomers;
	private HorizontalScrollView hhAssetScrolView;
	/**
	 * Filled by loadData for the visit site and the current target year and month, and copied into
	 * both the monthly score and the KPI score rows; empty until loadData finishes.
	 */
	public String CustomerPerfectStoreMonthlyScoreId = "";
	/**
	 * Reason picker with a single other-reasons fallback. An empty pick shows a warning, and a
	 * valid one goes straight to showSignatureDialog.
	 */
	public void showRemarkDialog() {
		if(vecReasons== null || vecReasons.size() == 0) {
			vecReasons = new Vector<>();
			vecReasons.add(getString(R.string.Other_Reasons));
		}
		final CustomBuilder builder = new CustomBuilder(
				AssetSwitchTransferlActivity.this,
				getString(R.string.Select_Reason),
				getString(R.string.search_reason),
				false);
		builder.setSingleChoiceItems(vecReasons,
				"",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder,
										Object selectedObj) {
						if (selectedObj != null) {
							if (selectedObj instanceof String) {
								String strReason = (String) selectedObj;
								if (TextUtils.isEmpty(strReason)) {
									showCustomDialog(AssetSwitchTransferlActivity.this, getString(R.string.warning),
											getString(R.string.please_Select_Reason),getString(R.string.OK), "", "");

								} else {
									showSignatureDialog(strReason);
								}

							}
						}
						builder.dismiss();
					}
				});
		builder.show();
	}
	/**
	 * Runs the writes on a worker thread behind a loader. It inserts a new service-request row
	 * built from the visit, the asset and every picker tag, updates the asset row and the visit
	 * status, and recomputes the asset-count KPI. Then, on the UI thread, it starts the upload and
	 * shows a success dialog tagged "updated".
	 */
	private void saveData(final String strRemarks){
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				AssetServiceDO assetServiceDO = new AssetServiceDO();
				// Each save gets a fresh request id, so repeated submits create separate rows.
				assetServiceDO.serviceRequestAppId = StringUtils.getUniqueUUID();
				assetServiceDO.userCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				assetServiceDO.createdBy = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				assetServiceDO.routeCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");
				assetServiceDO.siteNo = mallsDetails.site;
				assetServiceDO.customerCode = mallsDetails.site;
				assetServiceDO.requestDate = CalendarUtils.getCurrentDateAsString();
				assetServiceDO.createdOn = assetServiceDO.requestDate;
				assetServiceDO.requestImage = camera_imagepath;
				// Status is "0" when a photo path exists; with no photo it takes
				// DamageImageDO.getImageUploadStatus() instead.
				assetServiceDO.status = "0";
				if(TextUtils.isEmpty(assetServiceDO.requestImage)){
					assetServiceDO.status = DamageImageDO.getImageUploadStatus() + "";
				}
				assetServiceDO.notes = ed_notes.getText().toString();

				assetServiceDO.isApproved = "0";
				assetServiceDO.journeyCode = mallsDetails.JourneyCode;
				assetServiceDO.visitCode = mallsDetails.VisitCode;
				assetServiceDO.assetCode = assetDO.AssetCode;
				assetServiceDO.Attribute12 = assetDO.AssetId;
				// Coordinates are read as doubles that default to 0, so a missing fix is saved as
				// "0.0".
				assetServiceDO.latitude = "" + preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0d);
				assetServiceDO.longitude = ""+preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0d);
				// Tags exist only for pickers the user actually chose; untouched ones leave the
				// field at its AssetServiceDO default. The slots are Attribute1 request kind, 2
				// switch target id, 3 asset type, 4 brand, 5 model, 6 to 8 position, warranty and
				// cooler text, 9 transfer customer id, 10 reason, 11 pull-out location and 12
				// asset id, and loadData reads the same slots back.
				if(tvPriority.getTag()!=null) {
					assetServiceDO.priority = (String) tvPriority.getTag();
				}
				if(tvServiceType.getTag()!=null) {
					assetServiceDO.typeOfIssue = (String) tvServiceType.getTag();
				}
				assetServiceDO.Attribute1 = serviceType;
				if(tvSwitchTo.getTag()!=null) {
					assetServiceDO.Attribute2 = ((NameIDDo)tvSwitchTo.getTag()).strId;
				}
				if(tvAssetTypeSwitch.getTag()!=null) {
					assetServiceDO.Attribute3 = (String) tvAssetTypeSwitch.getTag();
				}
				if(tvBrand.getTag()!=null) {
					assetServiceDO.Attribute4 = (String) tvBrand.getTag();
				}
				if(tvModel.getTag()!=null) {
					assetServiceDO.Attribute5 = (String) tvModel.getTag();
				}
				assetServiceDO.Attribute6 = etPosition.getText().toString();
				assetServiceDO.Attribute7 = etWarranty.getText().toString();
				assetServiceDO.Attribute8 = etNoOfCoolers.getText().toString();
				if(tvCustomerSelection.getTag()!=null) {
					assetServiceDO.Attribute9 = ((NameIDDo)tvCustomerSelection.getTag()).strId;
				}
				if(tvReason.getTag()!=null) {
					assetServiceDO.Attribute10 = (String) tvReason.getTag();
				}
				if(tvLocationToPullOut.getTag()!=null) {
					assetServiceDO.Attribute11 = (String) tvLocationToPullOut.getTag();
				}
				assetServiceDO.requestStatus = "0";
				AssetServiceDA ASD = new AssetServiceDA();
				ASD.insertAssetService(assetServiceDO);
				// The asset row takes the status and push flag set before saving; the asset count below reads it.
				new AssetNewDA().updateAssetDetails(assetDO);
				new StatusUtils().updateStatus(1010,
						mallsDetails, user_id);
				if(hashMapPerfectStoreGroupLevelDetailsDO!=null) {
					CustomerPerfectStoreMonthlyScoreDO customerPerfectStoreMonthlyScoreDO = new CustomerPerfectStoreMonthlyScoreDO();
					customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
					customerPerfectStoreMonthlyScoreDO.CustomerCode = mallsDetails.site;
					customerPerfectStoreMonthlyScoreDO.PerfectStoreGroupId = PerfectStoreGroupId;
					customerPerfectStoreMonthlyScoreDO.Year = CalendarUtils.getTargetCurrentYear();
					customerPerfectStoreMonthlyScoreDO.Month = CalendarUtils.getTargetCurrentMonth();
					customerPerfectStoreMonthlyScoreDO.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
					customerPerfectStoreMonthlyScoreDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
					customerPerfectStoreMonthlyScoreDO.UserCode = preference.getStringFromPreference(
							Preference.EMP_NO, "");
					// The UID joins the group id, org, route, user, site, month, year and
					// CalendarUtils.getCurrentDateCollections1() with underscores, and the KPI row
					// below carries the same UID.
					customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + customerPerfectStoreMonthlyScoreDO.SalesOrgCode + "_" + customerPerfectStoreMonthlyScoreDO.RouteCode  + "_" + customerPerfectStoreMonthlyScoreDO.UserCode
							+ "_" + mallsDetails.site + "_" + customerPerfectStoreMonthlyScoreDO.Month + "_" + customerPerfectStoreMonthlyScoreDO.Year + "_" +  CalendarUtils.getCurrentDateCollections1();
					// Scoring needs the "Asset Count" key at both map levels; otherwise only the
					// request, asset and visit status updates are saved.
					if (hashMapPerfectStoreGroupLevelDetailsDO.get("Asset Count") != null && hashMapPerfectStoreGroupLevelDetailsDO.get("Asset Count").get("Asset Count") != null) {
						HashMap<String, PerfectStoreGroupLevelDetailsDO> hashMapPerfectStoreGroupLevelDetails = hashMapPerfectStoreGroupLevelDetailsDO.get("Asset Count");
						PerfectStoreGroupLevelDetailsDO perfectStoreGroupLevelDetailsDO = null;
						if (hashMapPerfectStoreGroupLevelDetails != null && hashMapPerfectStoreGroupLevelDetails.containsKey("Asset Count")) {
							perfectStoreGroupLevelDetailsDO = hashMapPerfectStoreGroupLevelDetails.get("Asset Count");
						}
						CustomerPerfectStoreMonthlyKPIScoreDO customerPerfectStoreMonthlyKPIScoreDO = new CustomerPerfectStoreMonthlyKPIScoreDO();
						customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
						customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
						customerPerfectStoreMonthlyKPIScoreDO.CustomerPerfectStoreMonthlyScoreUID = customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID;
						customerPerfectStoreMonthlyKPIScoreDO.PerfectStoreGroupKPIId = perfectStoreGroupLevelDetailsDO.PerfectStoreGroupKPIId;
						customerPerfectStoreMonthlyKPIScoreDO.Target = perfectStoreGroupLevelDetailsDO.Target;
						customerPerfectStoreMonthlyKPIScoreDO.Cutoff = perfectStoreGroupLevelDetailsDO.Cutoff;
						customerPerfectStoreMonthlyKPIScoreDO.MaxPoints = perfectStoreGroupLevelDetailsDO.MaxPoints;
						// Actual is the site's allocated-asset count, read after the asset row was
						// updated above.
						int count = new AssetNewDA().getAllocatedAssetsLISTKpi(mallsDetails.site);
						customerPerfectStoreMonthlyKPIScoreDO.Actual = count + "";
						// Points: when actual reaches the cutoff and is below a positive target,
						// actual divided by target times max points, rounded to 2 places. Reaching
						// the target earns full max points; anything else earns 0. For example,
						// with cutoff 2, target 5 and max 10, actual 3 gives 6.0, actual 5 gives
						// 10 and actual 1 gives 0. With a target of 0, any count of 0 or more
						// earns max points.
						if(StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual)>= StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Cutoff) && StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target)>0 && StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual)<StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target)){
							customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = "" + StringUtils.round(((StringUtils.getFloat(customerPerfectStoreMonthlyKPIScoreDO.Actual) / StringUtils.getFloat(customerPerfectStoreMonthlyKPIScoreDO.Target)) * StringUtils.getFloat(customerPerfectStoreMonthlyKPIScoreDO.MaxPoints)), 2);
						}
						else if(StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Actual)>= StringUtils.getInt(customerPerfectStoreMonthlyKPIScoreDO.Target)){
							customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = "" + customerPerfectStoreMonthlyKPIScoreDO.MaxPoints;
						}
						else {
							customerPerfectStoreMonthlyKPIScoreDO.ActualPoints = "" + 0;
						}

						// Both score writes are skipped once the perfect store is already done for
						// the current month. Between them, the total is recomputed from the stored
						// KPI rows for this UID.
						if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode)) {
							new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(customerPerfectStoreMonthlyKPIScoreDO);
						}

						float actualScoreAfterUpdate = new KPIDA().getTotalScoreAfterUpdate(customerPerfectStoreMonthlyScoreDO.CustomerPerfectStoreMonthlyScoreUID, "");
						if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode)) {
							new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(customerPerfectStoreMonthlyScoreDO, StringUtils.getFloat(PSMaxPoints + ""), actualScoreAfterUpdate);
						}
					}
				}
				// Back on the UI thread the upload is started and the message is picked from the
				// status set before saving. RETURN also relabels submit to Unload, and UNLOAD
				// hides submit. A status with no branch shows an empty message.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						uploadData();
						String message = "";
						if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_ALLOCATED){
							message = "Asset Executed successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_SWITCHED){
							message = "Asset Switched successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_SERVICE_REQUESTED){
							message = "Asset Service Reqquested successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_TRANSFER){
							message = "Asset Transfered successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_RETURN){
							tvSubmit.setText("Unload");
							message = "Asset returned successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_UNLOAD){
							llSubmit.setVisibility(View.GONE);
							message = "Asset unloaded successfully.";
						} else if(StringUtils.getInt(assetDO.Status)==AppConstants.ASSET_STATUS_DELETE){
							message = "Asset deleted successfully.";
						}
							// Tagged "updated", so Yes closes the screen and No opens printing.
							showCustomDialog(AssetSwitchTransferlActivity.this,
									getString(R.string.successful),
									message,
									getString(R.string.OK),
									null, "updated");
						hideLoader();
					}
				});
			}
		}).start();

	}

	/**
	 * Returns the signature view's drawing cache, or null when the view is null or reading the
	 * cache throws.
	 */
	private Bitmap getBitmap(SignatureView presellerSignature) {
		Bitmap bitmapPreseller = null;
		if (presellerSignature != null) {
			try {
				bitmapPreseller = presellerSignature.getDrawingCache(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return bitmapPreseller;
	}
	/**
	 * Reads every picker list, the saved request and the images on a worker thread, then changes
	 * views only inside the runOnUiThread block. Transfer reasons reuse the same NO_ASSET reason
	 * query as vecReasons.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			public void run() {
				// Looks up the request saved earlier for this asset through its
				// ServiceRequestAppId; it is used only when isDone, to refill the fields.
				AssetServiceDO assetServiceDO = new AssetServiceDA().getAssetServiceDetailsById(assetDO.ServiceRequestAppId);
				vecCustomers = new AssetNewDA().getAllCustomers(mallsDetails.site, preference.getStringFromPreference(Preference.EMP_NO,""));
				vecAssets = new AssetNewDA().getAllAssets(mallsDetails.site);
				vecAssetTypes = new CommonDA().getAssetTypes();
				vecBrand = new CommonDA().getBrands();
				vecModel = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Model);
				vecServiceType = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Type_Of_Issue);
				vecPriority = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Priroity);
				vecReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET, true);
				vecTransferReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET, true);
				vecLocationToPullOut = new CommonDA().getReasonBasedOnType(AppConstants.LOCATION_PULL_OUT, true);
				CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());
				// Images stored for the asset's log entry at ALLOCATED status.
				vecAssetImages = new AssetNewDA().getAlocatedImage(assetDO.AssetLogGUID, AppConstants.ASSET_STATUS_ALLOCATED);
				Vector<String> vecAssetripes = new AssetNewDA().getAssetServiceImages("");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// When earlier images exist, the strip and the capture row are shown; the
						// isDone branch below can hide the capture row again.
						if(vecAssetripes!=null && vecAssetripes.size()>0) {
							hhAssetScrolView.setVisibility(View.VISIBLE);
							llCapture.setVisibility(View.VISIBLE);
							infalteAssetImageNew(vecAssetripes);
						} else {
							hhAssetScrolView.setVisibility(View.GONE);
						}
						// A finished request is shown read-only: the three free-text fields are
						// disabled and the stored values are put back according to the request
						// kind in Attribute1, using the slots saveData writes.
						if(isDone) {
							llCapture.setVisibility(View.GONE);
							etPosition.setEnabled(false);
							etPosition.setClickable(false);
							etPosition.setFocusable(false);
							etWarranty.setEnabled(false);
							etWarranty.setClickable(false);
							etWarranty.setFocusable(false);
							etNoOfCoolers.setEnabled(false);
							etNoOfCoolers.setClickable(false);
							etNoOfCoolers.setFocusable(false);
							if(assetServiceDO != null) {
								ed_notes.setText(assetServiceDO.notes);
								if(assetServiceDO.Attribute1.equalsIgnoreCase("Service / Maintenance Request")){
									tvServiceType.setText(assetServiceDO.typeOfIssue);
									tvPriority.setText(assetServiceDO.priority);
								}else if(assetServiceDO.Attribute1.equalsIgnoreCase("Switch Request")){
									tvSwitchTo.setText(assetServiceDO.Attribute2);
									tvAssetTypeSwitch.setText(assetServiceDO.Attribute3);
									tvBrand.setText(assetServiceDO.Attribute4);
									tvModel.setText(assetServiceDO.Attribute5);
									etPosition.setText(assetServiceDO.Attribute6);
									etWarranty.setText(assetServiceDO.Attribute7);
									etNoOfCoolers.setText(assetServiceDO.Attribute8);
								}else if(assetServiceDO.Attribute1.equalsIgnoreCase("Transfer Request")){
									// A transfer still at request status "0" shows the target
									// customer from Attribute9; otherwise it shows the request's
									// own customerCode. Either way the name comes from a customer
									// lookup.
									if(!TextUtils.isEmpty(assetServiceDO.requestStatus)
											&& assetServiceDO.requestStatus.equalsIgnoreCase("0")) {
										NameIDDo nameIDDo = new AssetNewDA().getCustomers(assetServiceDO.Attribute9);
										tvCustomerSelection.setText(assetServiceDO.Attribute9 + "-" +nameIDDo.strName);
									} else {
										NameIDDo nameIDDo = new AssetNewDA().getCustomers(assetServiceDO.customerCode);
										tvCustomerSelection.setText(assetServiceDO.customerCode + "-" +nameIDDo.strName);
									}

									tvReason.setText(assetServiceDO.Attribute10);
									tvLocationToPullOut.setText(assetServiceDO.Attribute11);
								}
							}
						} else {
							llCapture.setVisibility(View.VISIBLE);
						}
						hideLoader();
					}
				});
			}}).start();
	}
}
