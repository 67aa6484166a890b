/*
 * Lists the assets recorded for the current customer site and lets the user register a new asset,
 * send an existing one to a check, service, switch or transfer screen, or start a data sync. Each
 * onResume calls uploadData and then loadData, which reads assets and lookup lists on a worker
 * thread and fills the list on the UI thread. The add-asset dialog, the barcode scanner and the
 * camera share fields (edtTitle, mBtBitmap, camera_imagepath, selectedAssetType, stand) that
 * onActivityResult writes and insertAssetData reads when it stores the log and image rows. Sync
 * progress comes back through the SyncData listener callbacks, and a successful sync reloads the
 * list.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardania.alseer.pinch.ListAssetFragment;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.listeners.PagerSlidingListener;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

public class AssetScanListActivityNew extends BaseActivity implements SyncData.SyncProcessListner {

 private ListView lvAssetscanList;
 private TextView tvNoOrderFound, tvItemListHeader;
 private AssetScanAdapter assetscanadapter;
 /**
  * Assets shown in the list for the current site; loadData replaces the whole vector on every
  * reload, and the adapter is handed the same reference.
  */
 private Vector<AssetDO> vecAssets;
 private Vector<String> vecAssetExecutionType;
 private Button btnAddNew;
 private Button btnSync;
 private LinearLayout llAssetScanList;
 /**
  * Set to true whenever showDetails opens and flipped by the dialog's availability toggle; it
  * decides which fields submit validates, which values are sent, and whether an image row is
  * written.
  */
 private boolean isAssetAvailable;
 /**
  * The add-asset dialog that is currently open, kept so that cancel, submit and the post-insert
  * step on the UI thread can dismiss it.
  */
 private Dialog dialogDetails;
 /**
  * Barcode field of the open dialog; it is a field so that a scan result arriving in
  * onActivityResult can be written into it.
  */
 private EditText edtTitle;
 private ImageView ivBarCodeScan;
 /**
  * Path of the file the camera app is asked to write; captureImage sets it before launching,
  * onActivityResult decodes from it, and a successful insert resets it to empty.
  */
 private String camera_imagepath = "";
 private Vector<NameIDDo> vecAssetNames;
 private CategoryPagerAdapter adapter;
 private ViewPager pager;
 private PagerSlidingTabStrip tabs;
 private Button btnSummary;
 /**
  * Assets grouped by request type, with keys such as "General" or "Switch Request" as produced by
  * getTrxTypeBasedOnPosition, and read by CategoryPagerAdapter to fill each tab.
  */
 private HashMap<String, Vector<AssetDO>> hmAssets;
 private Vector<String> vecAssetTypes;
 /**
  * Must equal the request code that ZXing's IntentIntegrator.initiateScan uses, because
  * onActivityResult recognises scan results only by this value and parseActivityResult returns
  * null for any other code.
  */
 private static final int SCAN_REQUEST_CODE = 49374;
 private Bitmap bitmapProcessed;
 private String PerfectStoreGroupId = "";
 public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();
 /**
  * Asset type of the asset name chosen in showAssetSelection; it is submitted as the asset type,
  * so it stays empty until a name is picked.
  */
 private String selectedAssetType = "";

 /**
  * Must differ from SCAN_REQUEST_CODE so that onActivityResult can tell a camera result from a
  * scan result.
  */
 private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
 /**
  * Stamped photo for the asset being added; onActivityResult sets it, submit requires it when the
  * asset is available, and a successful insert clears it.
  */
 private Bitmap mBtBitmap;
 private int monthFrom;
 private int monthTo;
 private int yearFrom;
 private int yearTo;
 private int dayFrom;
 private int dayTo;
 private String fromDate;
 private String toDate;
 /**
  * Tab order must match getTrxTypeBasedOnPosition, because position N's title here is paired with
  * that method's key for position N.
  */
 private String[] tabsName = {"Assets", "Service Request", "Switch Request", "Transfer Request"};
 /**
  * Preview image of the open dialog; onActivityResult writes the captured photo into it, so it
  * must point at the dialog currently shown.
  */
 private ImageView ivCapturedPlanImage;
 private Vector<String> vecAssetMode;
 /**
  * The asset being added; btnAddNew creates a fresh one and insertAssetData fills it and sets
  * AssetLogGUID on it.
  */
 private AssetDO assetDO;
 private Vector<String> vecBrand;
 private Vector<String> vecModel;
 private Vector<String> vecStand;
 private Vector<String> vecNoOfAssets;

 @Override
 public void initialize() {
  llAssetScanList = (LinearLayout) inflater.inflate(R.layout.assetscanlist_new, null);
  intialiseControls();
  llBody.addView(llAssetScanList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  // The launching intent must carry extras, because getExtras() returns null otherwise and this
  // line would throw.
  PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
  // Unchecked cast of the serialized map; the same map is forwarded unchanged to every child
  // screen this activity starts.
  hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
  setTypeFaceRobotoNormal(llAssetScanList);

  btnSync.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // Sync needs a network connection; without one only an alert is shown and nothing starts.
    if (isNetworkConnectionAvailable(AssetScanListActivityNew.this)) {
     syncData(AssetScanListActivityNew.this);
    } else {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.no_internet), getString(R.string.OK), null, "");
    }
   }
  });

  startTimerAfterCheckin();

  btnAddNew.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    // A new AssetDO per add, so that AssetId and AssetLogGUID set by a previous insert do not
    // carry over into the next record.
    assetDO = new AssetDO();
    // Null means the dialog opens without a freshly stamped image; showDetails still shows
    // mBtBitmap if one is left from an earlier capture.
    showDetails(null);
   }
  });

  btnSummary.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {
    Intent i = new Intent(AssetScanListActivityNew.this, ServiceRequestSummary.class);
    // The summary screen receives the same site, group id and group-level map that this screen
    // received.
    i.putExtra("mallsDetails", mallsDetails);
    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
    startActivity(i);
   }
  });
 }

 /**
  * Offers the request types in vecAssetMode for the asset stored in the tag of the view v, and
  * opens AssetSwitchTransferlActivity with a "from" code of 1 to 4 that matches the chosen type.
  * The asset's current log request decides whether a new request is allowed.
  */
 public void showAssetModes(View v) {
  CustomBuilder customBuilder = new CustomBuilder(this, "Select Service Type", false);
  customBuilder.setSingleChoiceItems(vecAssetMode, v.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(final CustomBuilder customBuilder, final Object o) {
    final String assetExecType = (String) o;
    showLoader("Please wait..");
    new Thread(new Runnable() {
     @Override
     public void run() {
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        hideLoader();
        // The row view's tag holds its AssetDO, which AssetScanAdapter.getView sets before this
        // chooser can be opened.
        AssetDO assetDO = (AssetDO) v.getTag();
        // Blocks a second request of the same type while one is still in progress. For example, an
        // asset with AssetLogRequestType "Switch Request" and AssetLogStatus equal to the
        // first-level-approval code shows the alert when "Switch Request" is chosen again, but
        // opens normally for "Transfer Request".
        if (!TextUtils.isEmpty(assetDO.AssetLogRequestType) && assetDO.AssetLogRequestType.equalsIgnoreCase(assetExecType) && !TextUtils.isEmpty(assetDO.AssetLogStatus) && (assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_PENDING) || assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL) || assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_SECOND_LEVEL_APPROVAL))) {
         showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), "Already request is in process", getString(R.string.OK), null, "");
        } else if (assetExecType.equalsIgnoreCase("Scan Product/Asset Purity")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("assetDO", assetDO);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         i.putExtra("from", 1);
         i.putExtra("serviceType", assetExecType);
         startActivity(i);
        } else if (assetExecType.equalsIgnoreCase("Service / Maintenance Request")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("from", 2);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         i.putExtra("assetDO", assetDO);
         i.putExtra("serviceType", assetExecType);
         startActivity(i);
        } else if (assetExecType.equalsIgnoreCase("Switch Request")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("assetDO", assetDO);
         i.putExtra("from", 3);
         i.putExtra("serviceType", assetExecType);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         startActivity(i);
        } else if (assetExecType.equalsIgnoreCase("Transfer Request")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("assetDO", assetDO);
         i.putExtra("from", 4);
         i.putExtra("serviceType", assetExecType);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         startActivity(i);
        }
       }
      });
     }
    }).start();
    // The chooser is dismissed at once; the target screen opens when the posted runnable runs on
    // the UI thread.
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 /**
  * Offers "Asset Check" or "Service Request" for the asset stored in the tag of v and opens
  * AssetCheckActivity with from 1 or AssetServiceRequestActivity with from 2. Any other string
  * selected produces an alert.
  */
 public void showAssetExecutionType(View v) {
  CustomBuilder customBuilder = new CustomBuilder(this, getResources().getString(R.string.Select_Execution_Type), false);
  customBuilder.setSingleChoiceItems(vecAssetExecutionType, v.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(final CustomBuilder customBuilder, final Object o) {
    final String assetExecType = (String) o;
    showLoader(getString(R.string.please_wait));
    new Thread(new Runnable() {
     @Override
     public void run() {
      runOnUiThread(new Runnable() {
       @Override
       public void run() {
        hideLoader();
        AssetDO assetDO = (AssetDO) v.getTag();
        if (assetExecType.equalsIgnoreCase("Asset Check")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetCheckActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("assetDO", assetDO);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         i.putExtra("from", 1);
         i.putExtra("serviceType", assetExecType);
         startActivity(i);
        } else if (assetExecType.equalsIgnoreCase("Service Request")) {
         Intent i = new Intent(AssetScanListActivityNew.this, AssetServiceRequestActivity.class);
         i.putExtra("mallsDetails", mallsDetails);
         i.putExtra("from", 2);
         i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
         i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
         i.putExtra("assetDO", assetDO);
         i.putExtra("serviceType", assetExecType);
         startActivity(i);
        } else {
         showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), "Not valid execution type", getString(R.string.OK), null, "");
        }
       }
      });
     }
    }).start();
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 /**
  * Binds the list screen's views, attaches an empty adapter, and sets up the hidden proceed button
  * and the pager spacing; initialize calls it before the layout is added to llBody.
  */
 public void intialiseControls() {
  lvAssetscanList = (ListView) llAssetScanList.findViewById(R.id.lvAssetscanList);
  tvNoOrderFound = (TextView) llAssetScanList.findViewById(R.id.tvNoOrderFound);
  tvItemListHeader = (TextView) llAssetScanList.findViewById(R.id.tvSelectedItemListHeader);
  btnSync = (Button) llAssetScanList.findViewById(R.id.btnSync);
  btnAddNew = (Button) llAssetScanList.findViewById(R.id.btnAddNew);
  btnSummary = (Button) llAssetScanList.findViewById(R.id.btnSummary);
  tabs = (PagerSlidingTabStrip) llAssetScanList.findViewById(R.id.tabs);
  pager = (ViewPager) llAssetScanList.findViewById(R.id.pager);
  tvItemListHeader.setText("");

  SetToolbarTitle(getString(R.string.Asset_List));
  lvAssetscanList.setCacheColorHint(0);
  lvAssetscanList.setScrollbarFadingEnabled(true);
  lvAssetscanList.setSelector(getResources().getDrawable(R.drawable.list_item_selected));
  lvAssetscanList.setDividerHeight(0);
  // Starts with an empty vector so that the list has a valid adapter before loadData's first
  // result arrives.
  assetscanadapter = new AssetScanAdapter(new Vector<AssetDO>());
  lvAssetscanList.setAdapter(assetscanadapter);
  // The base screen's proceed button is relabelled and hidden; its handler only asks for
  // confirmation, using the "submit_skip" tag that onButtonYesClick acts on.
  btnSKIPExpiryCheck.setText(getString(R.string.proceed));
  btnSKIPExpiryCheck.setVisibility(View.GONE);

  btnSKIPExpiryCheck.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View view) {

    showCustomDialog(AssetScanListActivityNew.this,
      getString(R.string.alert), getString(R.string.doyouwant_toproceed_tonext_activity),
      getString(R.string.Yes),
      getString(R.string.No),
      "submit_skip");
   }
  });

  // Converts 4 dp to pixels for the current density; for example, at a density of 2.0 the pager
  // margin becomes 8 px.
  int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
  pager.setPageMargin(pageMargin);
  pager.setOnPageChangeListener(this);
 }

 @Override
 public void onButtonYesClick(String from) {
  super.onButtonYesClick(from);

  if (from.equalsIgnoreCase("finish")) {
   finish();
  } else if (from.equalsIgnoreCase("submit_skip")) {
   StatusDO sdo = new StatusDO();
   sdo.UUid = "";

   sdo.Userid = user_id;
   sdo.Customersite = mallsDetails.site;
   sdo.Date = CalendarUtils.getCurrentDate();
   sdo.Visitcode = mallsDetails.VisitCode;

   sdo.JourneyCode = mallsDetails.JourneyCode;
   sdo.Status = "1";
   sdo.Action = AppConstants.Action_CheckIn_Skip;
   sdo.Type = AppConstants.Type_Assets;
   finish();
  }
 }

 @Override
 protected void onResume() {
  super.onResume();

  // uploadData runs before the reload, and this also happens after returning from the camera, the
  // scanner or any child screen, because onResume follows onActivityResult.
  uploadData();
  loadData();
 }

 /**
  * Shows a loader, reads the site's assets, the grouped services and the lookup lists on a worker
  * thread, then switches to the UI thread to either fill the list or show the empty message before
  * hiding the loader.
  */
 private void loadData() {
  showLoader(getString(R.string.please_wait));

  new Thread(new Runnable() {
   @Override
   public void run() {
    // Database reads stay off the UI thread; the fields assigned here are read later by the
    // dialogs, so a dialog opened before this finishes sees null lists.
    vecAssets = new AssetNewDA().getAssets(mallsDetails.clientCode);
    hmAssets = new AssetNewDA().getHMServices(mallsDetails.clientCode);
    vecAssetNames = new CommonDA().getAssetNames();
    vecAssetTypes = new CommonDA().getAssetTypesNames();
    vecBrand = new CommonDA().getBrands();
    vecModel = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Model);

    // Both choosers are rebuilt on every load, and the order added here is the order the user
    // sees.
    vecAssetMode = new Vector<String>();
    vecAssetMode.add("Service / Maintenance Request");
    vecAssetMode.add("Switch Request");
    vecAssetMode.add("Transfer Request");

    vecAssetExecutionType = new Vector<String>();
    vecAssetExecutionType.add("Asset Check");
    vecAssetExecutionType.add("Service Request");

    runOnUiThread(new Runnable() {

     @Override
     public void run() {
      // A null or empty result shows the "no order" text in place of the list, and the adapter
      // keeps its previous rows.
      if (vecAssets != null && vecAssets.size() > 0) {
       assetscanadapter.refreshList(vecAssets);
       lvAssetscanList.setVisibility(View.VISIBLE);
       tvNoOrderFound.setVisibility(View.GONE);
      } else {
       tvNoOrderFound.setVisibility(View.VISIBLE);
       lvAssetscanList.setVisibility(View.GONE);
      }

      hideLoader();
     }
    });
   }
  }).start();
 }

 @Override
 public void syncData(SyncData.SyncProcessListner listner) {
  if (!SyncData.isRunning) {
   // The listener is registered before the service starts, so that start, progress, error and end
   // reach this activity.
   SyncData.setListner(listner);
   startService(new Intent(this, SyncData.class));
  }
 }

 @Override
 public void start() {
  showLoader(getString(R.string.Syncing_Data));
 }

 @Override
 public void progress(String progressString) {
  showLoader(progressString);
 }

 @Override
 public void error() {
  hideLoader();
 }

 @Override
 public void end() {
  hideLoader();
  runOnUiThread(new Runnable() {
   @Override
   public void run() {
    if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1) {
     loadData();
    } else {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Data_sync_failed), getString(R.string.OK), null, null);
    }
   }
  });
 }

 @Override
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
  if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
   switch (resultCode) {
    case Activity.RESULT_OK:
     // Decodes the file the camera wrote at camera_imagepath, passing 720 and 1280 as the
     // requested size.
     mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
     // getBitMap stamps the photo and recycles the decoded bitmap, so mBtBitmap ends up holding
     // only the stamped copy.
     mBtBitmap = getBitMap(mBtBitmap, camera_imagepath);
     ivCapturedPlanImage.setImageBitmap(mBtBitmap);
     break;
    case Activity.RESULT_CANCELED:
     // A cancelled capture only logs, and mBtBitmap keeps whatever photo it held before.
     Log.i(getString(R.string.camera), getString(R.string.Usercancelled));
     break;
   }
  } else if (requestCode == SCAN_REQUEST_CODE) {
   // ZXing turns the result intent into an IntentResult for its own request code.
   IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
   if (intentResult != null) {
    // Null contents means the scan was cancelled, so the barcode field is cleared and is not left
    // holding an older value.
    if (intentResult.getContents() == null) {
     Toast.makeText(this, getString(R.string.Cancelled), Toast.LENGTH_LONG).show();
     edtTitle.setText("");
    } else {
     edtTitle.setText("" + intentResult.getContents());
    }
   } else {
    super.onActivityResult(requestCode, resultCode, data);
   }
  }
 }

 /**
  * Stamps the photo with the stored GPS latitude and longitude (empty strings when none are
  * stored), an empty string and the site code, then recycles the input. Callers must not use the
  * bitmap they passed in afterwards, and a null input returns null.
  */
 private Bitmap getBitMap(Bitmap bitmap, String filePath) {
  if (bitmap != null) {
   bitmapProcessed = BitmapUtilsLatLang.
     processBitmapAssets(bitmap,
       preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ""),
       preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ""),
       "",
       mallsDetails.site);
   if (bitmap != null && !bitmap.isRecycled()) {
    bitmap.recycle();
   }
   return bitmapProcessed;
  }
  return null;
 }

 /**
  * Stamps mBtBitmap and opens the add dialog with the result.
  */
 private void showPopup() {
  showDetails(getBitMap(mBtBitmap, camera_imagepath));
 }

 /**
  * Builds and shows the add-asset dialog. Its listeners validate the input and pass it to
  * insertAssetData, while the shared fields edtTitle, ivBarCodeScan and ivCapturedPlanImage are
  * re-pointed at this dialog's views so that scan and camera results land in it.
  */
 private void showDetails(Bitmap bitmap) {
  // Every new dialog starts as "available" regardless of where the toggle was left in an earlier
  // dialog.
  isAssetAvailable = true;
  final LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
  final Button btnSubmitView = (Button) ll.findViewById(R.id.btnSubmit);
  final Button btnCancel = (Button) ll.findViewById(R.id.btnCancel);
  final Button btnCapture = (Button) ll.findViewById(R.id.btnCapture);
  final LinearLayout llImageCapture = (LinearLayout) ll.findViewById(R.id.llImageCapture);
  final TextView tvAddTitle = (TextView) ll.findViewById(R.id.tvAddTitle);
  final TextView tvAddName = (TextView) ll.findViewById(R.id.tvAddName);
  final TextView tvAssetTypeLabel = (TextView) ll.findViewById(R.id.tvAssetType);
  final LinearLayout llDetailsCapture = (LinearLayout) ll.findViewById(R.id.llDetailsCapture);
  final LinearLayout llBarcode = (LinearLayout) ll.findViewById(R.id.llBarcode);
  final LinearLayout llAssetAvailable = (LinearLayout) ll.findViewById(R.id.llAssetAvailable);
  edtTitle = (EditText) ll.findViewById(R.id.edtTitle);
  ivBarCodeScan = (ImageView) ll.findViewById(R.id.ivBarCodeScan);
  final EditText edtAssetNameView = (EditText) ll.findViewById(R.id.edtAssetName);
  final TextView tvAssetName = (TextView) ll.findViewById(R.id.tvAssetName);
  final EditText edtAssetTypeView = (EditText) ll.findViewById(R.id.edtAssetType);
  final EditText edtNotesView = (EditText) ll.findViewById(R.id.edtNotes);
  final Button btnSubmit = btnSubmitView;
  final TextView tvStand = (TextView) ll.findViewById(R.id.tvStand);
  final EditText edtStandView = (EditText) ll.findViewById(R.id.edtStand);
  final TextView tvNoOfAssets = (TextView) ll.findViewById(R.id.tvNoOfAssets);
  final EditText edtNoOfAssetsView = (EditText) ll.findViewById(R.id.edtNoOfAssets);
  final EditText etTemperature = (EditText) ll.findViewById(R.id.etTemperature);
  final LinearLayout llStand = (LinearLayout) ll.findViewById(R.id.llStand);
  final LinearLayout llTemperature = (LinearLayout) ll.findViewById(R.id.llTemperature);
  final LinearLayout llDetailsCapture1 = llDetailsCapture;
  final LinearLayout llCoolers = (LinearLayout) ll.findViewById(R.id.llCoolers);
  final LinearLayout llExpiryDate = (LinearLayout) ll.findViewById(R.id.llExpiryDate);
  final RelativeLayout rlFrom = (RelativeLayout) ll.findViewById(R.id.rlFrom);
  final TextView tvdateSelectView;
  tvdateSelectView = (TextView) ll.findViewById(R.id.tvdateSelect);
  final TextView tvBrandView = (TextView) ll.findViewById(R.id.tvBrand);
  final TextView tvModelView = (TextView) ll.findViewById(R.id.tvModel);

  final TextView tvCoolerTitle = (TextView) ll.findViewById(R.id.tvCoolerTitle);
  final EditText etPosition = (EditText) ll.findViewById(R.id.etPosition);
  final EditText etWarranty = (EditText) ll.findViewById(R.id.etWarranty);
  final EditText etNoOfCoolers = (EditText) ll.findViewById(R.id.etNoOfCoolers);
  final ToggleButton tbAvailable = (ToggleButton) ll.findViewById(R.id.tbAvailable);

  // The cooler-count field is relabelled as a plain quantity; its value is submitted as the number
  // of coolers.
  tvCoolerTitle.setText(getString(R.string.quantity));
  etNoOfCoolers.setHint(getString(R.string.enter_quantity));

  ivCapturedPlanImage = (ImageView) ll.findViewById(R.id.ivCapturedPlanImage);

  tvAddName.setVisibility(View.VISIBLE);
  tvAddTitle.setVisibility(View.VISIBLE);
  llAssetAvailable.setVisibility(View.VISIBLE);
  llStand.setVisibility(View.GONE);
  llExpiryDate.setVisibility(View.GONE);
  llCoolers.setVisibility(View.VISIBLE);
  llTemperature.setVisibility(View.VISIBLE);

  // The temperature row shows only when assetDO's type is exactly "Freezer"; picking an asset name
  // in showAssetSelection decides it again, hiding it for "Display" and showing it otherwise.
  if (assetDO != null && assetDO.AssetType != null && assetDO.AssetType.equals("Freezer")) {
   llTemperature.setVisibility(View.VISIBLE);
  } else {
   llTemperature.setVisibility(View.GONE);
  }
  llImageCapture.setVisibility(View.VISIBLE);
  ivCapturedPlanImage.setVisibility(View.VISIBLE);
  edtAssetNameView.setVisibility(View.GONE);
  ivBarCodeScan.setVisibility(View.VISIBLE);
  tvAssetName.setVisibility(View.VISIBLE);
  edtTitle.setVisibility(View.VISIBLE);
  tvAssetTypeLabel.setVisibility(View.GONE);
  edtAssetTypeView.setVisibility(View.GONE);
  llBarcode.setVisibility(View.VISIBLE);
  tvAddName.setText(getResources().getString(R.string.Asset_Name1));
  tvAddTitle.setText(getResources().getString(R.string.barcode));
  tvAssetTypeLabel.setText(getResources().getString(R.string.Asset_Type1));

  final EditText etNotes = edtNotesView;
  etNotes.setText("");

  // Clears any background resource so that only the captured bitmap is shown.
  ivCapturedPlanImage.setBackgroundResource(0);

  ivBarCodeScan.setOnClickListener(addScanClickListener);
  btnCapture.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    captureImage();
   }
  });

  // The date picker opens on today's date until a date is accepted.
  Calendar cal = Calendar.getInstance();
  monthFrom = cal.get(Calendar.MONTH);
  yearFrom = cal.get(Calendar.YEAR);
  dayFrom = cal.get(Calendar.DAY_OF_MONTH);

  String currentDate = CalendarUtils.getCurrenetDate();

  final TextView tvdateSelect = tvdateSelectView;
  tvdateSelect.setText(currentDate);

  tbAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
   @Override
   public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    // Turning the toggle off hides the detail and photo sections, and submit then only requires an
    // asset name.
    if (b) {
     isAssetAvailable = true;
     llDetailsCapture1.setVisibility(View.VISIBLE);
     llImageCapture.setVisibility(View.VISIBLE);
     ivCapturedPlanImage.setVisibility(View.VISIBLE);
    } else {
     isAssetAvailable = false;
     llDetailsCapture1.setVisibility(View.GONE);
     llImageCapture.setVisibility(View.GONE);
     ivCapturedPlanImage.setVisibility(View.GONE);
    }
   }
  });

  btnCancel.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    if (dialogDetails != null && dialogDetails.isShowing()) {
     dialogDetails.dismiss();
    }
   }
  });

  btnSubmit.setOnClickListener(new View.OnClickListener() {

   @Override
   public void onClick(View v) {
    // Checks run in order and stop at the first failure: asset name always, then for an available
    // asset the barcode, the temperature when its row is visible, the quantity, and finally a
    // captured photo.
    if (tvAssetName.getTag() == null) {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.Please_select_Asset_name), getString(R.string.OK), null, "");
    } else if (isAssetAvailable && TextUtils.isEmpty(edtTitle.getText().toString())) {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.Please_enter_barcode), getString(R.string.OK), null, "");
    } else if (isAssetAvailable && llTemperature.getVisibility() == View.VISIBLE && TextUtils.isEmpty(etTemperature.getText().toString())) {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.please_enter_temperature), getString(R.string.OK), null, "");
    } else if (isAssetAvailable && TextUtils.isEmpty(etNoOfCoolers.getText().toString())) {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.Please_enter_quantity), getString(R.string.OK), null, "");
    } else if (isAssetAvailable && mBtBitmap == null) {
     showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), getString(R.string.please_capture_image_), getString(R.string.OK), null, "");
    } else {

     String title = edtTitle.getText().toString();
     String assetType = selectedAssetType;
     String comments = etNotes.getText().toString();
     String assetAvailableWarrentyAvailable = "";
     String coolers = "";
     String position = "";
     String temperature = "";
     // For an unavailable asset the warranty, quantity, position and temperature stay empty; the
     // barcode and notes are still read from their fields.
     if (isAssetAvailable) {
      assetAvailableWarrentyAvailable = etWarranty.getText().toString();
      coolers = etNoOfCoolers.getText().toString();
      position = etPosition.getText().toString();

      title = edtTitle.getText().toString();
      assetType = selectedAssetType;
      temperature = etTemperature.getText().toString();
     }


     if (dialogDetails != null && dialogDetails.isShowing()) {
      dialogDetails.dismiss();
     }

     NameIDDo assetname = (NameIDDo) tvAssetName.getTag();
     // Brand and model come from the view tags that showSelection sets, or from empty strings when
     // nothing was picked.
     insertAssetData(title, mBtBitmap, comments, assetType, assetname, tvBrandView.getTag() != null ? tvBrandView.getTag().toString() : "", tvModelView.getTag() != null ? tvModelView.getTag().toString() : "", assetAvailableWarrentyAvailable, coolers, position, temperature, isAssetAvailable);
    }

    // Posted after every tap, whether or not validation passed; after 600 ms it calls uploadData
    // and makes sure the submit button is enabled and clickable.
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      uploadData();
      btnSubmit.setEnabled(true);
      btnSubmit.setClickable(true);
     }
    }, 600);
   }
  });

  rlFrom.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    DatePickerDialog dp = new DatePickerDialog(AssetScanListActivityNew.this, new DatePickerDialog.OnDateSetListener() {
     @Override
     public void onDateSet(DatePicker datePicker, int currentyear, int currentmonth, int currentdayofmonth) {
      String date = CalendarUtils.getOrderSummaryDate(currentyear, currentmonth, currentdayofmonth);
      int diff = CalendarUtils.getDiffBtwDatesInDays(date, toDate);
      // A picked date is kept only when getDiffBtwDatesInDays(date, toDate) is zero or more;
      // otherwise the selection is ignored and the shown date does not change.
      if (diff >= 0) {
       yearFrom = currentyear;
       monthFrom = currentmonth;
       dayFrom = currentdayofmonth;
       fromDate = date;
       tvdateSelect.setText(CalendarUtils.getFormatedDatefromString(fromDate));
       tvdateSelect.setTag(AssetScanListActivityNew.this.fromDate);
      }
     }
    }, yearFrom, monthFrom, dayFrom);
    dp.show();
   }
  });

  edtAssetTypeView.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // Disabling the field for 500 ms keeps a quick double tap from opening two choosers; the same
    // pattern guards the asset name, brand and model fields below.
    edtAssetTypeView.setEnabled(false);
    edtAssetTypeView.setClickable(false);
    showAssetTypePopup(edtAssetTypeView, vecAssetTypes);
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      edtAssetTypeView.setEnabled(true);
      edtAssetTypeView.setClickable(true);
     }
    }, 500);
   }
  });

  tvAssetName.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    tvAssetName.setEnabled(false);
    tvAssetName.setClickable(false);
    showAssetSelection(tvAssetName, edtAssetTypeView, etTemperature, llTemperature, vecAssetNames, getString(R.string.Asset_Name1));
    new Handler().postDelayed(new Runnable() {
     @Override
     public void run() {
      tvAssetName.setEnabled(true);
      tvAssetName.setClickable(true);
     }
    }, 500);
   }
  });

  final TextView tvBrand;
  tvBrand = tvBrandView;
  tvBrand.setOnClickListener(new View.OnClickListener() {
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
    }, 500);
   }
  });

  final TextView tvModel;
  tvModel = tvModelView;
  tvModel.setOnClickListener(new View.OnClickListener() {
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
    }, 500);
   }
  });

  final EditText edtStand;
  edtStand = edtStandView;
  edtStand.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    // The stand list is rebuilt on each tap; the chosen value goes into the shared stand field,
    // which insertAssetData reads.
    vecStand = new Vector<String>();
    vecStand.add(getString(R.string.single_stand));
    vecStand.add(getString(R.string._2_inch_stand));
    showStandPopup(edtStand, vecStand);
   }
  });

  final EditText edtNoOfAssets;
  edtNoOfAssets = edtNoOfAssetsView;
  edtNoOfAssets.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    vecNoOfAssets = new Vector<String>();
    // Offers the counts "1" through "10" as strings.
    for (int i = 1; i <= 10; i++) {
     vecNoOfAssets.add(i + "");
    }
    showNumberOfAssetsPopup(edtNoOfAssets, vecNoOfAssets);
   }
  });

  // A photo still held in mBtBitmap from an earlier capture is shown again and satisfies the photo
  // check on submit.
  if (mBtBitmap != null) {
   ivCapturedPlanImage.setImageBitmap(mBtBitmap);
  }

  dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
  dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
  // The dialog cannot be closed by the back key or by an outside tap, so Cancel or a successful
  // submit are the only ways out.
  dialogDetails.setCancelable(false);
  dialogDetails.setCanceledOnTouchOutside(false);
  dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
  // The size comes from the stored display size minus fixed margins; with the defaults of 800 and
  // 1200 the dialog is 680 by 960.
  dialogDetails.addContentView(ll, new LinearLayout.LayoutParams(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 120, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 240));

  dialogDetails.show();
  setTypeFaceRobotoNormal(ll);
 }

 /**
  * Asks FileUtils for a new image file, records its path, and starts the camera app with an output
  * URI for that file; when no file can be created nothing happens.
  */
 private void captureImage() {
  if (isDeviceSupportCamera()) {

   // get the Uri for saving the image
   File mediaFile = FileUtils.getOutputImageFile("Initiatives");
   if (mediaFile != null) {
    camera_imagepath = mediaFile.getAbsolutePath();
    Uri mediaStorageUri = null;
    // From API level M the URI is a content URI from FileProvider, and the authority string must
    // match a provider declared for this app, otherwise getUriForFile throws.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
     mediaStorageUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", mediaFile);
    } else {
     mediaStorageUri = Uri.fromFile(mediaFile);
    }
    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    intent.putExtra(MediaStore.EXTRA_OUTPUT, mediaStorageUri);
    intent.putExtra("fileName", mediaFile.getName());
    intent.putExtra("filePath", mediaFile.getAbsolutePath());
    // start the image capture Intent
    startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
   }
  } else {
   Toast.makeText(this, "Sorry Device not supported to camera.", Toast.LENGTH_SHORT).show();
  }
 }

 private boolean isDeviceSupportCamera() {
  // FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera gets the
  // "not supported" toast.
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
  * Chooser for asset names. A valid pick stores the NameIDDo as the name view's tag, copies its
  * asset type into selectedAssetType and the hidden type field, and shows or clears the
  * temperature row to match.
  */
 private void showAssetSelection(final TextView tvSelection, final EditText edtAssetType, final EditText etTemperature, final LinearLayout llTemperature, final Vector<NameIDDo> data, final String title) {
  CustomBuilder customBuilder = new CustomBuilder(this,
    getString(R.string.Select) + title, getString(R.string.Search) + title, false);
  customBuilder.setSingleChoiceItems(data, tvSelection.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof NameIDDo) {
     NameIDDo str = (NameIDDo) o;
     // An entry with an empty id is rejected with a warning, and the previous selection is kept.
     if (TextUtils.isEmpty(str.strId)) {
      showCustomDialog(AssetScanListActivityNew.this,
        getString(R.string.warning), getString(R.string.Please_select_valid) + title,
        getString(R.string.OK), "", "");
     } else {
      selectedAssetType = str.AssetType;
      tvSelection.setTag(str);
      tvSelection.setText(str.strName);
      edtAssetType.setText(str.AssetType);
      edtAssetType.setTag(str.AssetType);
      // "Display" assets have no temperature, so the row is hidden and any typed value is cleared
      // so that it is not submitted.
      if (str.AssetType.equalsIgnoreCase("Display")) {
       llTemperature.setVisibility(View.GONE);
       etTemperature.setText("");
      } else {
       llTemperature.setVisibility(View.VISIBLE);
      }
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 /**
  * Generic chooser for string lists such as brand and model; the chosen string becomes both the
  * text and the tag, and submit reads the tag.
  */
 private void showSelection(final TextView tvSelection, final Vector<String> data, final String title) {
  CustomBuilder customBuilder = new CustomBuilder(this, "Select " + title, "Search " + title, false);
  customBuilder.setSingleChoiceItems(data, tvSelection.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof String) {
     String str = (String) o;
     if (TextUtils.isEmpty(str)) {
      showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Please_select_valid) + title, getString(R.string.OK), "", "");
     } else {
      tvSelection.setTag(str);
      tvSelection.setText(str);
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 /**
  * Same as showSelection but for NameIDDo lists; it rejects entries whose id is empty and shows
  * strName.
  */
 private void showSelectionIdName(final TextView tvSelection, final Vector<NameIDDo> data, final String title) {
  CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select) + title, getString(R.string.Search) + title, false);
  customBuilder.setSingleChoiceItems(data, tvSelection.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof NameIDDo) {
     NameIDDo str = (NameIDDo) o;
     if (str == null || TextUtils.isEmpty(str.strId)) {
      showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Please_select_valid) + title, getString(R.string.OK), "", "");
     } else {
      tvSelection.setTag(str);
      tvSelection.setText(str.strName);
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 private void showAssetTypePopup(final EditText etAssetType, final Vector<String> vecData) {
  Vector<String> data = vecData;
  // When the asset type list is null or not loaded yet, the chooser offers a single "Permanent"
  // entry so that it is never empty.
  if (vecData == null || vecData.size() == 0) {
   data = new Vector<String>();
   data.add(getString(R.string.Permanent));
  }
  CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_asset_type), getString(R.string.Search_Asset_type), false);
  customBuilder.setSingleChoiceItems(data, etAssetType.getTag(), new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof String) {
     String str = (String) o;
     if (TextUtils.isEmpty(str)) {
      showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Please_select_Asset_type), getString(R.string.OK), "", "");
     } else {
      etAssetType.setTag(str);
      etAssetType.setText(str);
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 private String stand = "";

 private void showStandPopup(final EditText edtStand, final Vector<String> vecData) {
  Vector<String> data = vecData;
  CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_stand), getString(R.string.Search_Stand), false);
  customBuilder.setSingleChoiceItems(data, "", new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof String) {
     // Writes the pick straight into the shared stand field, so the value persists into later
     // dialogs until another stand is chosen.
     stand = (String) o;
     if (TextUtils.isEmpty(stand)) {
      showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Please_select_Stand), getString(R.string.OK), "", "");
     } else {
      edtStand.setText(stand);
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 /**
  * Chooser for the number of assets; a non-empty pick is written into the field as text only, with
  * no tag.
  */
 private void showNumberOfAssetsPopup(final EditText edtNoOfAssets, final Vector<String> vecData) {
  Vector<String> data = vecData;
  CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_number_of_assets), getString(R.string.Search_Number_of_Assets), false);
  customBuilder.setSingleChoiceItems(data, "", new CustomBuilder.OnClickListener() {
   @Override
   public void onClick(CustomBuilder customBuilder, Object o) {
    if (o != null && o instanceof String) {
     String str = (String) o;
     if (TextUtils.isEmpty(str)) {
      showCustomDialog(AssetScanListActivityNew.this, getString(R.string.warning), getString(R.string.Please_select_Number_of_Assets), getString(R.string.OK), "", "");
     } else {
      edtNoOfAssets.setText(str);
     }
    }
    customBuilder.dismiss();
   }
  });
  customBuilder.show();
 }

 //Insertion of new item Asset
 private void insertAssetData(final String barCode, final Bitmap signatureBitmap, final String comments, final String assetType, final NameIDDo assetname, final String assetAvailableBrand, final String model, final String assetAvailableWarrentyAvailable, final String coolers, final String position, final String temperatureN, final boolean isAssetAvailableB) {
  // The loader is shown first; when there is no assetDO it is hidden again and nothing is written.
  showLoader(getString(R.string.please_wait));
  if (assetDO != null) {
   new Thread(new Runnable() {
    @Override
    public void run() {
     new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.ASSET);
     AssetNewDA assetNewDA = new AssetNewDA();
     AssetLogDO assetLogDO = new AssetLogDO();
     String imageLogGuid = StringUtils.getUniqueUUID();
     // An AssetId of "-1" marks a new, unsynced asset, and the check below relies on it to copy
     // the log GUID onto the asset.
     assetDO.AssetId = "-1";
     assetDO.AssetType = assetLogDO.AssetType = assetType;
     assetDO.AssetName = assetname.strName;

     assetDO.CustomerCode = mallsDetails.site;
     assetDO.Model = "Sample Traders";

     assetDO.pushStatus = "0";
     assetDO.Status = AppConstants.ASSET_STATUS_ALLOCATE + "";
     // The same GUID serves as the log's AssetLogId and the image's AssetImageGUID, which ties the
     // two rows together.
     assetLogDO.AssetLogId = imageLogGuid;
     assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();
     if (assetDO.AssetId.equalsIgnoreCase("-1")) {
      assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
     }

     assetLogDO.AssetCode = assetname.strId;

     assetLogDO.AssetName = assetname.strName;
     assetLogDO.Attribute1 = assetname.strName;

     assetLogDO.BarCode = barCode;
     assetLogDO.CustomerCode = mallsDetails.site;

     assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
     assetLogDO.LogType = AppConstants.ASSET_STATUS_ALLOCATE + "";
     assetLogDO.LogSubType = "0";
     assetLogDO.AssetId = "-1";
     assetLogDO.pushStatus = "0";
     assetLogDO.remarks = "1";
     assetLogDO.StandType = stand;
     assetLogDO.comments = comments;
     assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();
     assetLogDO.Brand = assetAvailableBrand;
     assetLogDO.Model = model;
     // The Yes/No value here comes from the availability toggle.
     assetLogDO.WarrentyAvailability = isAssetAvailableB ? "Yes" : "No";
     assetLogDO.NoofCoolers = coolers;
     assetLogDO.Positioning = position;
     assetLogDO.Attribute4 = temperatureN;
     // The new log starts in the pending state, which the list shows as a pending request until it
     // moves on.
     assetLogDO.AssetStatus = "" + AppConstants.ASSET_STATUS_PENDING;
     assetLogDO.Attribute2 = "New Asset";
     assetLogDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");

     assetLogDO.CreatedOn = CalendarUtils.getCurrentDateTime();

     assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
     assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
     assetLogDO.ActLatitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
     assetLogDO.ActLongitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "");

     // An image row is written only for an available asset with a photo. If saving the file
     // throws, nothing is inserted and an alert is shown.
     if (isAssetAvailableB && signatureBitmap != null && assetDO != null) {
      AssetImageDO assetImageDO = new AssetImageDO();
      assetImageDO.AssetImageGUID = imageLogGuid;
      assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
      assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
      if (!TextUtils.isEmpty(assetDO.AssetId)) {
       assetImageDO.AssetId = assetDO.AssetId;
      } else {
       assetImageDO.AssetId = "-1";
      }

      try {
       // The image is saved to storage before any row is inserted, so a failure here leaves the
       // database untouched.
       assetImageDO.ImagePah = BitmapsUtiles.saveVerifySignature(signatureBitmap);
      } catch (Exception e) {
       e.printStackTrace();
       runOnUiThread(new Runnable() {
        @Override
        public void run() {
         hideLoader();
         showCustomDialog(AssetScanListActivityNew.this, getString(R.string.alert), "Unable to save the image. Please try again.", getString(R.string.OK), null, "");
        }
       });
       return;
      }
      assetImageDO.Title = barCode;
      assetImageDO.Details = comments;

      assetImageDO.PushStatus = "0";
      assetNewDA.insertAssetsImage(assetImageDO, AppConstants.ASSET_STATUS_ALLOCATED + "");

     }

     // The log row is inserted for every asset, available or not; the image row above is inserted
     // only for an available asset with a photo.
     assetNewDA.insertAssetsLog(assetLogDO);

     new StatusUtils().updateStatus(1010, mallsDetails, user_id);

     runOnUiThread(new Runnable() {

      @Override
      public void run() {
       // Clearing the photo and its path means the next add dialog starts without the previous
       // capture.
       mBtBitmap = null;
       camera_imagepath = "";
       if (dialogDetails != null && dialogDetails.isShowing()) {
        dialogDetails.dismiss();
       }
       uploadData();
       hideLoader();
       // The list is reloaded after uploadData so that the new asset appears with its pending
       // status.
       loadData();
      }
     });
    }
   }).start();
  } else {
   hideLoader();
  }
 }

 /**
  * Pager adapter with one tab per entry in tabsName. Each page is a ListAssetFragment fed from the
  * map entry for that tab's request type, and refresh swaps in a new map and rebuilds every page.
  */
 public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
  private String[] tabsName;
  private HashMap<String, Vector<AssetDO>> hmAssets;


  public CategoryPagerAdapter(FragmentManager fm, String[] tabsName, HashMap<String, Vector<AssetDO>> hmAssets) {
   super(fm);
   this.tabsName = tabsName;
   this.hmAssets = hmAssets;
  }

  public void refresh(HashMap<String, Vector<AssetDO>> hmAssets) {
   this.hmAssets = hmAssets;
   notifyDataSetChanged();

  }

  @Override
  public CharSequence getPageTitle(int position) {
   // An empty or null title array yields "N/A", and getCount then reports zero tabs.
   if (tabsName != null && tabsName.length > 0) {
    return tabsName[position];
   } else {
    return "N/A";
   }
  }

  @Override
  public int getCount() {
   if (tabsName != null && tabsName.length > 0) {

    return tabsName.length;
   } else {
    return 0;
   }
  }

  @Override
  public Fragment getItem(int position) {
   // A position is mapped to a map key, for example 1 to "Service / Maintenance Request" under the
   // "Service Request" tab.
   String trxType = getTrxTypeBasedOnPosition(position);
   int totalAsets = 0;
   // A missing key leaves the count at 0, and the fragment below then receives null for that tab's
   // list.
   if (hmAssets.containsKey(trxType)) {
    totalAsets = hmAssets.get(trxType).size();
   }
   // Building a page also writes its asset count into the tab strip.
   tabs.setTabText(position, totalAsets);

   return new ListAssetFragment(AssetScanListActivityNew.this, mallsDetails, hmAssets.get(trxType), new PagerSlidingListener() {
    @Override
    public void dataFetched(int position, boolean isFetched) {

    }
   }, PerfectStoreGroupId, hashMapPerfectStoreGroupLevelDetailsDO);
  }

  @Override
  public int getItemPosition(Object object) {
   // POSITION_NONE makes the pager discard and recreate every fragment after notifyDataSetChanged,
   // so refresh shows the new map.
   return POSITION_NONE;
  }
 }

 /**
  * Positions 0 to 3 map to the hmAssets keys "General", "Service / Maintenance Request", "Switch
  * Request" and "Transfer Request"; any other position gives an empty string.
  */
 private String getTrxTypeBasedOnPosition(int position) {
  String trxType = "";
  if (position == 0) {
   trxType = "General";
  } else if (position == 1) {
   trxType = "Service / Maintenance Request";
  } else if (position == 2) {
   trxType = "Switch Request";
  } else if (position == 3) {
   trxType = "Transfer Request";
  }
  return trxType;
 }

 private View.OnClickListener addScanClickListener = new View.OnClickListener() {
  @Override
  public void onClick(View view) {
   // Launches the ZXing scanner; the scanned text returns through onActivityResult into the
   // barcode field of the open dialog.
   IntentIntegrator integrator = new IntentIntegrator(AssetScanListActivityNew.this);
   integrator.initiateScan();
   setResult(SCAN_REQUEST_CODE);
  }
 };

 /**
  * List adapter for vecAssets. Each row shows the asset's image, type, name and a status label
  * with a matching colour and icon, and stores the AssetDO in the row's tag for its click handler
  * and the choosers.
  */
 private class AssetScanAdapter extends BaseAdapter {

  Vector<AssetDO> vecAssetDOs;

  public AssetScanAdapter(Vector<AssetDO> vecAssetDOs) {
   this.vecAssetDOs = vecAssetDOs;
  }

  @Override
  public int getCount() {
   if (vecAssetDOs != null && vecAssetDOs.size() > 0) {
    return vecAssetDOs.size();
   } else {
    return 0;
   }
  }

  @Override
  public Object getItem(int position) {
   // Returns the position itself, not the asset; rows read their asset from vecAssetDOs or from
   // the view tag.
   return position;
  }

  @Override
  public long getItemId(int position) {
   return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
   AssetDO assetDO;

   // Recycled rows are reused, so every view below is reset for each position.
   if (convertView == null) {
    convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.asset_list_cell, null);
   }

   ImageView ivBarCode = (ImageView) convertView.findViewById(R.id.ivbar_code);
   ImageView ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
   final TextView tvAssetTypeLabel = (TextView) convertView.findViewById(R.id.tvAssetType);
   final TextView tvAssetTypeValue = (TextView) convertView.findViewById(R.id.tvAssetTypeV);
   final TextView tvAssetNameLabel = (TextView) convertView.findViewById(R.id.tvAssetName);
   final TextView tvAssetNameValue = (TextView) convertView.findViewById(R.id.tvAssetNameValue);
   final TextView tvStatusText = (TextView) convertView.findViewById(R.id.tvStatusText);
   final ImageView sideView = (ImageView) convertView.findViewById(R.id.sideView);

   tvAssetTypeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
   tvAssetTypeValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
   tvAssetNameLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
   tvAssetNameValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
   tvStatusText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
   assetDO = vecAssetDOs.get(position);

   // Builds the image URL by replacing "../" with the global image URL, turning backslashes into
   // slashes and URL-decoding the result. For example, "../img/a%20b.jpg" becomes the base URL
   // followed by "img/a b.jpg"; a null path gives an empty string.
   String strImage = assetDO.ImagePath != null ? assetDO.ImagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : "";
   strImage = strImage.replace('\\', '/');
   try {
    strImage = URLDecoder.decode(strImage, "UTF-8");
   } catch (UnsupportedEncodingException e1) {
    e1.printStackTrace();
   }


   Uri uriImage = Uri.parse(strImage);
   // The placeholder is set first so that a recycled row does not keep the previous asset's image
   // while the new one loads.
   ivBarCode.setImageResource(R.drawable.order_no_image);

   if (uriImage != null) {
    // A cached bitmap is shown at once; otherwise the image manager loads the image for ivBarCode
    // using this request.
    Bitmap bm = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uriImage, ivBarCode, strImage));
    if (bm != null) {
     ivBarCode.setImageBitmap(bm);
    }
   }

   tvAssetTypeValue.setText(assetDO.AssetType + "");
   tvAssetNameValue.setText(assetDO.AssetName + "");

   // A request that is pending or at the first or second approval level outranks the asset's own
   // Status when choosing the label.
   if (!TextUtils.isEmpty(assetDO.AssetLogRequestType) && !TextUtils.isEmpty(assetDO.AssetLogStatus) && (assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_PENDING) || assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL) || assetDO.AssetLogStatus.equalsIgnoreCase("" + AppConstants.ASSET_STATUS_SECOND_LEVEL_APPROVAL))) {
    if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_PENDING) {
     tvStatusText.setText(getString(R.string.New_Asset_Pending));
    } else if (StringUtils.getInt(assetDO.AssetLogStatus) == AppConstants.ASSET_STATUS_FIRST_LEVEL_APPROVAL) {
     tvStatusText.setText(getString(R.string.First_Level_Approval));
    } else {
     tvStatusText.setText(getString(R.string.second_Level_Approval));
    }
   } else {
    // Checks run in order and the first match wins; when the first comparison is false, Attribute2
    // must be non-null here, and a log marked "Asset Check" also counts as executed.
    if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED || assetDO.Attribute2.equalsIgnoreCase("Asset Check")) {
     tvStatusText.setText(getString(R.string.EXECUTED));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
     tvStatusText.setText(getString(R.string.check));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
     tvStatusText.setText(getString(R.string.Switched));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
     tvStatusText.setText(getString(R.string.Requested));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
     tvStatusText.setText(getString(R.string.Transfered));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN) {
     tvStatusText.setText(getString(R.string.Returned));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_DELETE) {
     tvStatusText.setText(getString(R.string.deleted));
    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_PENDING) {
     tvStatusText.setText(getString(R.string.Pending));
    } else {
     tvStatusText.setText(getString(R.string.na));
    }

   }

   // Colour and icon depend on the label text, so any label containing the "Pending" string gets
   // the red pending style, and all others get the green executed style.
   if (tvStatusText.getText().toString().contains(getString(R.string.Pending))) {
    sideView.setBackgroundColor(getResources().getColor(R.color.red_dark));
    ivStatusIcon.setImageResource(R.drawable.pending_icon);
    tvStatusText.setTextColor(getResources().getColor(R.color.alserr_line_1));
   } else {
    tvStatusText.setTextColor(getResources().getColor(R.color.customer_served));
    sideView.setBackgroundColor(getResources().getColor(R.color.green));
    ivStatusIcon.setImageResource(R.drawable.executed_icon);
   }
   // The tag lets the click handler and showAssetExecutionType or showAssetModes read this row's
   // asset from the view.
   convertView.setTag(assetDO);
   convertView.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     // Routing follows the same order as the checks: pending opens the details screen, a Status of
     // "1" opens the execution-type chooser, and allocated, service-requested, switched and
     // transfer open AssetSwitchTransferlActivity with from 1, 2, 3 and 4. Any other status does
     // nothing.
     if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_PENDING) {
      AssetDO assetDO = (AssetDO) v.getTag();
      Intent i = new Intent(AssetScanListActivityNew.this, AssetDetailActivity.class);
      i.putExtra("mallsDetails", mallsDetails);
      i.putExtra("assetDO", assetDO);
      startActivity(i);
     } else if (assetDO.Status.equalsIgnoreCase("1")) {
      showAssetExecutionType(v);
     } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
      AssetDO assetDO = (AssetDO) v.getTag();
      Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
      i.putExtra("mallsDetails", mallsDetails);
      i.putExtra("assetDO", assetDO);
      i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
      i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
      i.putExtra("from", 1);
      startActivity(i);
     } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
      AssetDO assetDO = (AssetDO) v.getTag();
      Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
      i.putExtra("mallsDetails", mallsDetails);
      i.putExtra("from", 2);
      i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
      i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
      i.putExtra("assetDO", assetDO);
      startActivity(i);
     } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
      AssetDO assetDO = (AssetDO) v.getTag();
      Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
      i.putExtra("mallsDetails", mallsDetails);
      i.putExtra("assetDO", assetDO);
      i.putExtra("from", 3);
      i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
      i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
      startActivity(i);
     } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
      AssetDO assetDO = (AssetDO) v.getTag();
      Intent i = new Intent(AssetScanListActivityNew.this, AssetSwitchTransferlActivity.class);
      i.putExtra("mallsDetails", mallsDetails);
      i.putExtra("assetDO", assetDO);
      i.putExtra("from", 4);
      i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
      i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
      startActivity(i);
     }
    }
   });
   return convertView;
  }

  public void refreshList(Vector<AssetDO> vecAssetDOs) {
   // Keeps the caller's vector reference, so later changes to that vector show after the next
   // notifyDataSetChanged.
   this.vecAssetDOs = vecAssetDOs;
   notifyDataSetChanged();
  }
 }
}
