/*
 * Shows one asset of the current customer visit and records a service request for it. The user
 * picks a request type, enters or scans a barcode, types a temperature and photographs the asset,
 * then the request is inserted through AssetServiceDA and printing is offered. initialize reads
 * the intent extras, builds the views through initializeControls and fills or locks fields
 * according to the asset's status. It then starts loadData, whose worker thread fetches the pick
 * lists and any stored request before updating views on the UI thread. Pickers write their choices
 * into view tags and shared Attribute fields that saveData later reads. Submission runs
 * validation, a yes/no dialog, saveData on a worker thread and a success dialog whose buttons
 * either close the screen or open PrinterConnector.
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
import android.view.LayoutInflater;
import android.view.View;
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
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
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

/**
 * Implements LocationUtility.LocationResult so gotLocation receives location fixes. llBody,
 * inflater, preference, mallsDetails, the dialogs and the loader are not declared here, so they
 * come from BaseActivity.
 */
public class AssetServiceRequestActivity extends BaseActivity implements LocationUtility.LocationResult {
    /**
     * Request code for the camera intent. onActivityResult matches it to know that the photo has
     * been written to the file at camera_imagepath.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private TextView tvTitle;
    private LinearLayout llExecute, llSubmit;
    private ImageView ivBarCodeScan;
    private TextView tvSubmit, tvCustomerName;
    private LinearLayout llPatch;
    public static final String IMAGE_CACHE_DIR = "thumbs";
    private LinearLayout llInitiatives;
    private LinearLayout llImageCapture;
    private LinearLayout llAssetDetails;
    private EditText edtAssetType;
    private EditText edtStand;
    private EditText edtTitle;
    private EditText edStreetName;
    private ImageView ivAssetImage;
    /**
     * Asset shown on screen, read from the assetDO extra. When the extra is absent it stays null:
     * initialize then skips all field filling and loadData, and the submit button only closes the
     * screen.
     */
    private AssetDO assetDO;
    /**
     * Only read in this class. The condition radio listener copies the chosen text into it when it
     * is non-null, and both print paths put a new empty AssetLogDO in the intent when it is null.
     */
    AssetLogDO assetLogDO;
    private LinearLayout llCapture;
    private Button btnCapture;
    /**
     * Stays empty until a capture is started.
     */
    private String camera_imagepath = "";
    /**
     * Processed, location-stamped photo built from the camera file in onActivityResult or
     * gotLocation. Submit validation refuses to go on while it is null, and saveData saves it as
     * the request image.
     */
    private Bitmap mBtBitmap = null;
    /**
     * Holds the last bitmap returned by getBitMap; gotLocation also copies it into mBtBitmap.
     */
    private Bitmap bitmapProcessed;
    /**
     * Written as strings by gotLocation. The stamping in getBitMap and the coordinates in saveData
     * read the location from preferences instead.
     */
    private String lat = "";
    private String lang = "";
    private Dialog dialogDetails;
    /**
     * Pick lists assigned on the loadData worker thread. Each stays null until that thread has set
     * it, so a picker opened earlier is handed null.
     */
    private Vector<String> vecAssetTypes, vecModel, vecServiceType, vecBrand, vecPriority, vecTransferReasons, vecLocationToPullOut;
    private Vector<String> vecReasons, vecStand;
    Vector<String> vecCustomer;
    Vector<String> vecSwitch;
    private Vector<AssetImageDO> vecAssetImages;
    private RadioGroup rgCondition;
    private RadioButton rbopp1, rbopp2, rbopp3;
    private SignatureView customerSignature, presellerSignature;
    /**
     * Relative prefix that stored image paths may carry. The path handling swaps it for
     * ServiceURLs.IMAGE_GLOBAL_URL to form a full download address.
     */
    private String replace = "../";
    /**
     * NameIDDo lists for the transfer-customer and switch-asset pickers, both loaded for the
     * current site in loadData.
     */
    private Vector<NameIDDo> vecCustomers, vecAssets;
    private TextView tvAssetTypeValue, tvAssetNameValue, tvAssetDescValue, tvCustomercode;
    private HorizontalScrollView hhAssetScrolView;
    private LinearLayout llTransferAsset, llAssetCheck, llServiceRequestType, llSwitch;
    private TextView tvServiceType;
    private TextView tvPriority;
    private TextView tvSwitchTo;
    private TextView tvCustomer;
    private TextView tvAssetTypeSwitch;
    private EditText ed_notes;
    private EditText edAddress;
    private EditText etTemperature, etNoOfCoolers, etPosition, etWarranty;
    private String stringUUId = "";
    private String PerfectStoreGroupId = "";
    /**
     * Values gathered by pickers: Attribute2 takes the condition radio label, Attribute3 the
     * chosen switch place, and Attribute4 the first word of the chosen customer entry.
     */
    private String strRemarks = "", Attribute1 = "", Attribute2 = "", Attribute3 = "", Attribute4 = "";
    /**
     * initialize overwrites this with the from extra, and getIntExtra yields -1, not 1, when that
     * extra is missing.
     */
    private int fromCode = 1;
    /**
     * Request kind taken from the serviceType extra. saveData stores it as Attribute1, while the
     * request type picked on screen goes to typeOfIssue.
     */
    private String serviceType = "";
    /**
     * True when an already submitted request is being viewed. Editing listeners are then not
     * attached, submit and capture are hidden, and loadData fills read-only fields from the stored
     * record.
     */
    private boolean isDone = false;
    private TextView tvBrand, tvModel, tvCustomerSelection, tvReason, tvLocationToPullOut;
    /**
     * onActivityResult checks this code before handing the result to
     * IntentIntegrator.parseActivityResult.
     */
    private static final int SCAN_REQUEST_CODE = 49374;
    /**
     * Attached to the barcode icon only while isDone is false.
     */
    private View.OnClickListener addScanClickListener = new View.OnClickListener() {

        /**
         * Opens the barcode scanner.
         */
        public void onClick(View v) {

            // IntentIntegrator launches the scan activity; the decoded text comes back through
            // onActivityResult into edtTitle.
            IntentIntegrator zXingScannerView = new IntentIntegrator(AssetServiceRequestActivity.this);
            zXingScannerView.initiateScan();
            setResult(SCAN_REQUEST_CODE);
        }
    };
    /**
     * Filled in loadData from KPIDA for the site and the current target year and month.
     */
    public String CustomerPerfectStoreMonthlyScoreId = "";

    /**
     * initialize replaces this with the intent extra of the same name. Bundle.get returns null for
     * a missing key, so the map can end up null.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();

    /**
     * Order matters here. isDone is read from the intent before initializeControls, because that
     * method attaches editing listeners only when isDone is false. When an asset is present, the
     * status-based submit label set further down overrides the allocate label that
     * initializeControls writes.
     */
    @Override
    public void initialize() {
        // Inflates the whole form into llAssetDetails. initializeControls looks up every view
        // inside it, so this has to come first.
        llAssetDetails = (LinearLayout) inflater.inflate(R.layout.switch_asset_detail, null);
        if (getIntent().hasExtra("assetDO")) {
            assetDO = (AssetDO) getIntent().getExtras().get("assetDO");
        }
        fromCode = getIntent().getIntExtra("from", -1);
        if (getIntent().hasExtra("serviceType")) {
            serviceType = getIntent().getStringExtra("serviceType");
        }
        isDone = getIntent().getBooleanExtra("isDone", false);
        // getExtras() is used without a check, so the launching intent must carry extras; a
        // missing PerfectStoreGroupId only yields null.
        PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
        initializeControls();
        // The form fills the body area provided by the BaseActivity layout.
        llBody.addView(llAssetDetails, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        startTimerAfterCheckin();
        if (assetDO != null) {
            tvAssetTypeValue.setText(!TextUtils.isEmpty(assetDO.AssetType) ? assetDO.AssetType : "N/A");
            tvAssetNameValue.setText(!TextUtils.isEmpty(assetDO.AssetName) ? assetDO.AssetName : "N/A");
            edtAssetType.setText(!TextUtils.isEmpty(assetDO.AssetType) ? assetDO.AssetType : "N/A");
            // Any status other than ALLOCATE makes the text fields read-only and fills the form
            // from the stored asset attributes. ALLOCATE leaves the fields editable.
            if (StringUtils.getInt(assetDO.Status) != AppConstants.ASSET_STATUS_ALLOCATE) {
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
                // An empty or null value shows the na string instead of blank text.
                ed_notes.setText(!TextUtils.isEmpty(assetDO.Remarks) ? assetDO.Remarks : getString(R.string.na));
                edtStand.setText(!TextUtils.isEmpty(assetDO.StandType) ? assetDO.StandType : getString(R.string.na));
                edStreetName.setText(!TextUtils.isEmpty(assetDO.Attribute1) ? assetDO.Attribute1 : getString(R.string.na));
                tvCustomer.setText(!TextUtils.isEmpty(assetDO.Attribute4) ? assetDO.Attribute4 : getString(R.string.na));
                tvSwitchTo.setText(!TextUtils.isEmpty(assetDO.Attribute3) ? assetDO.Attribute3 : getString(R.string.na));
                edAddress.setText(!TextUtils.isEmpty(assetDO.Attribute5) ? assetDO.Attribute5 : getString(R.string.na));
                tvAssetDescValue.setText(getString(R.string.na));
                // Attribute2 holds the condition text, compared ignoring case. Good ticks the
                // first radio, Bad the second and Ok the third, so "bad" ticks rbopp2. Any other
                // value is written into the request type view instead. Attribute2 must be
                // non-null, since equalsIgnoreCase is called on it.
                if (assetDO.Attribute2.equalsIgnoreCase("Good")) {
                    rbopp1.setChecked(true);
                } else if (assetDO.Attribute2.equalsIgnoreCase("Bad")) {
                    rbopp2.setChecked(true);
                } else if (assetDO.Attribute2.equalsIgnoreCase("Ok")) {
                    rbopp3.setChecked(true);
                } else {
                    tvServiceType.setText("" + assetDO.Attribute2);
                }
                // The switch asset-type view shows the same Attribute2 text whatever the condition
                // branch was.
                tvAssetTypeSwitch.setText("" + assetDO.Attribute2);
            } else {
                // Only the barcode, asset type, street and notes fields are made editable here;
                // edAddress keeps the state its layout gives it.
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
        // A fresh unique id each time the screen opens. saveData generates its own id for the
        // request record.
        stringUUId = StringUtils.getUniqueUUID();
        if (assetDO != null) {
            // A viewed request hides submit and capture. An editable one shows them, and the
            // status branches below may then change the label and capture state.
            if (isDone) {
                llSubmit.setVisibility(View.GONE);
                btnCapture.setVisibility(View.GONE);
            } else {
                llSubmit.setVisibility(View.VISIBLE);
                btnCapture.setVisibility(View.VISIBLE);
            }
            // Chooses the submit label from the status code and asset type. ALLOCATE gives Submit
            // and shows the capture area. For a permanent asset, a status above ALLOCATE and below
            // RETURN gives RETURN, and exactly RETURN gives Unload. A non-permanent asset above
            // ALLOCATE and below DELETE gives delete. Every other case gives finish. For example,
            // a permanent asset at status RETURN reads Unload.
            if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
                tvSubmit.setText(getString(R.string.Submit));
                llCapture.setVisibility(View.VISIBLE);
            } else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
                tvSubmit.setText(getString(R.string.RETURN));
            } else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
                tvSubmit.setText(getString(R.string.Unload));
                btnCapture.setVisibility(View.GONE);
            } else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_DELETE && !(assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT))) {
                tvSubmit.setText(getString(R.string.delete));
                btnCapture.setVisibility(View.GONE);
            } else {
                tvSubmit.setText(getString(R.string.finish));
                btnCapture.setVisibility(View.GONE);
            }
            Uri uri = null;
            // ImagePath must be non-null, since contains runs before any emptiness check. A path
            // holding ../ is rebuilt: for ../img\a%20b.jpg the prefix becomes IMAGE_GLOBAL_URL,
            // the backslash becomes a slash, and decoding turns %20 into a space, giving img/a
            // b.jpg after the base address. A path that has the global URL but no ../ leaves uri
            // null, so nothing is loaded. Any other path is parsed as it is.
            String path = assetDO.ImagePath;
            if (path.contains(ServiceURLs.IMAGE_GLOBAL_URL) || path.contains(replace)) {
                if (!TextUtils.isEmpty(path) && path.contains(replace)) {
                    path = path.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                    try {
                        // UTF-8 is a charset every Java platform supports, so the catch is not
                        // reached in practice; if it were, the undecoded path would be used.
                        path = URLDecoder.decode(path, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uri = Uri.parse(path);
                }
            } else {
                uri = Uri.parse(path);
            }
            if (uri != null) {
                // loadImage may hand back a bitmap at once. When it does, the bitmap is shown and
                // also kept as the view's tag.
                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivAssetImage, path));
                if (bitmap != null) {
                    ivAssetImage.setTag(bitmap);
                    ivAssetImage.setImageBitmap(bitmap);
                }
            }
            // Runs only with an asset, because its worker reads assetDO fields such as
            // ServiceRequestAppId and AssetLogGUID.
            loadData();
        }

        // Pickers are wired only for an editable request. Each one disables its view, opens the
        // picker and enables the view again 500 ms later, so a quick second tap cannot open a
        // second picker.
        if (!isDone) {
            btnCapture.setVisibility(View.VISIBLE);
            btnCapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    captureImage();
                }
            });
            tvSwitchTo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvSwitchTo.setEnabled(false);
                    tvSwitchTo.setClickable(false);
                    // Switch targets come from vecAssets, the site's assets. The chosen NameIDDo
                    // becomes the view's tag and its text reads id-name.
                    showSelectionIdName(tvSwitchTo, vecAssets, getString(R.string.Assets_to_Switch));
                    // A Handler created with no arguments binds to the current thread's looper,
                    // which is the main thread here because click callbacks run there.
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvSwitchTo.setEnabled(true);
                            tvSwitchTo.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvAssetTypeSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvAssetTypeSwitch.setEnabled(false);
                    tvAssetTypeSwitch.setClickable(false);
                    showSelection(tvAssetTypeSwitch, vecAssetTypes, getString(R.string.Asset_Type));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvAssetTypeSwitch.setEnabled(true);
                            tvAssetTypeSwitch.setClickable(true);
                        }
                    }, 500L);
                }
            });

            tvServiceType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvServiceType.setEnabled(false);
                    tvServiceType.setClickable(false);
                    // The chosen text becomes the view's tag, and both submit validation and
                    // saveData read that tag as the request type.
                    showAssetServiceTypePopup(tvServiceType, vecServiceType);
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvServiceType.setEnabled(true);
                            tvServiceType.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvPriority.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvPriority.setEnabled(false);
                    tvPriority.setClickable(false);
                    showSelection(tvPriority, vecPriority, getString(R.string.priority));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvPriority.setEnabled(true);
                            tvPriority.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvCustomer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvCustomer.setEnabled(false);
                    tvCustomer.setClickable(false);
                    // An empty list is passed here, so showCustomerList always falls back to its
                    // built-in entries.
                    showCustomerList(tvCustomer, new Vector<String>());
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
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
     * Falls back to two fixed resource entries when the list is null or empty. The chosen place is
     * shown and kept in Attribute3. An empty choice only shows a warning, and the picker closes in
     * both cases.
     */
    private void showAssetSwitchToTypePopup(final TextView etAssetType, Vector<String> vecAssetTypes) {
        if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
            vecAssetTypes = new Vector<String>();
            vecAssetTypes.add(getString(R.string.Next_toCocaCola));
            vecAssetTypes.add(getString(R.string.NexttoPepsi));
        }
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_here), getString(R.string.search_SwitchPlace), false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_Switch_place), getString(R.string.OK), "", "");
                    } else {
                        etAssetType.setText(name);
                        Attribute3 = name;
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Picks a customer for the switch, falling back to three fixed resource entries when the list
     * is null or empty. The first space-separated word of the chosen text goes to Attribute4, so
     * an entry such as C100 Corner Shop stores C100. The text is also kept as the view's tag, and
     * the next opening passes that tag as the current selection.
     */
    private void showCustomerList(final TextView etAssetType, Vector<String> vecAssetTypes) {
        if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
            vecAssetTypes = new Vector<String>();
            vecAssetTypes.add(getString(R.string._9112453_Jalma_Al_Harbi));
            vecAssetTypes.add(getString(R.string._9455451_Mini_SuperMarket));
            vecAssetTypes.add(getString(R.string._4554645_Al_Anzeni_Mart));
        }
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_customer), getString(R.string.Search_Customer), false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, etAssetType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_Customer), getString(R.string.OK), "", "");
                    } else {
                        etAssetType.setText(name);
                        etAssetType.setTag(name);
                        if (!TextUtils.isEmpty(name)) {
                            String[] strSplit = name.split(" ");
                            if (strSplit != null && strSplit.length > 0) {
                                Attribute4 = strSplit[0];
                            }

                        }
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Unlike the other string pickers, this one has no fallback list, so the request types must
     * already have been loaded by loadData.
     */
    private void showAssetServiceTypePopup(final TextView tvServiceType, Vector<String> vecServiceType) {
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Request_Type), getString(R.string.Search_Service_Type), false);
        customBuilder.setSingleChoiceItems(vecServiceType, tvServiceType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object o) {
                if (o != null && o instanceof String) {
                    String name = (String) o;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_valid_Service_type), getString(R.string.OK), "", "");
                    } else {
                        tvServiceType.setTag(name);
                        tvServiceType.setText(name);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Picker for NameIDDo lists; an item with an empty strId is refused with a warning. The search
     * hint changes only when the title equals Customer, ignoring case; otherwise the title itself
     * is the hint. An item with id A12 and name Cooler is shown as A12-Cooler, and the item object
     * becomes the view's tag.
     */
    private void showSelectionIdName(final TextView tvAssetType, Vector<NameIDDo> vecAssetTypes, final String strTitle) {
        String hint = strTitle;
        if (strTitle.equalsIgnoreCase("Customer")) {
            hint = getString(R.string.Search_by_Customer_Code_Customer_Name);
        }
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select) + strTitle, hint, false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, tvAssetType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object o) {
                if (o != null && o instanceof NameIDDo) {
                    NameIDDo items = (NameIDDo) o;
                    if (TextUtils.isEmpty(items.strId)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_valid) + strTitle, getString(R.string.OK), "", "");
                    } else {
                        tvAssetType.setTag(items);
                        tvAssetType.setText(items.strId + "-" + items.strName);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * General string picker. Its dialog title and search hint are the Select and Search strings
     * followed by strTitle, and the chosen string becomes both the text and the tag of the view.
     */
    private void showSelection(final TextView tvAssetType, Vector<String> vecAssetTypes, final String strTitle) {

        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select) + strTitle, getString(R.string.Search) + strTitle, false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, tvAssetType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_valid) + strTitle, getString(R.string.OK), "", "");
                    } else {
                        tvAssetType.setTag(name);
                        tvAssetType.setText(name);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Falls back to a single Permanent entry when the list is null or empty. The chosen type
     * becomes both text and tag, so reopening passes it back as the current selection.
     */
    private void showAssetTypePopup(final EditText etAssetType, Vector<String> vecAssetTypes) {
        if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
            vecAssetTypes = new Vector<String>();
            vecAssetTypes.add(getString(R.string.Permanent));
        }
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_asset_type), getString(R.string.Search_Asset_type), false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, etAssetType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_Asset_type), getString(R.string.OK), "", "");
                    } else {
                        etAssetType.setText(name);
                        etAssetType.setTag(name);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Sets only the text, not the tag, and passes an empty string as the current selection, so the
     * previous choice is not handed back when the picker reopens.
     */
    private void showStandPopup(final EditText etAssetType, Vector<String> vecAssetTypes) {
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.select_stand), getString(R.string.Search_Stand), false);
        customBuilder.setSingleChoiceItems(vecAssetTypes, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.Please_select_Stand), getString(R.string.OK), "", "");
                    } else {
                        etAssetType.setText(name);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Looks up every view inside llAssetDetails, so it needs the layout inflated in initialize and
     * the isDone flag already read. Condition, picker and scan listeners are attached only when
     * isDone is false; the execute and submit listeners are always attached.
     */
    private void initializeControls() {
        llImageCapture = llAssetDetails.findViewById(R.id.llImageCapture);
        llExecute = llAssetDetails.findViewById(R.id.llExecute);
        llInitiatives = llAssetDetails.findViewById(R.id.llPlanograms);
        llSubmit = llAssetDetails.findViewById(R.id.llSubmit);
        tvCustomerName = llAssetDetails.findViewById(R.id.tvCustomerName);
        tvCustomercode = llAssetDetails.findViewById(R.id.tvCustomerCode);
        tvTitle = llAssetDetails.findViewById(R.id.tvTitle);
        llPatch = llAssetDetails.findViewById(R.id.llPatch);
        tvSubmit = llAssetDetails.findViewById(R.id.tvSubmit);
        ivBarCodeScan = llAssetDetails.findViewById(R.id.ivBarCodeScan);
        edtAssetType = llAssetDetails.findViewById(R.id.edtAssetType);
        edtStand = llAssetDetails.findViewById(R.id.edtStand);
        edtTitle = llAssetDetails.findViewById(R.id.edtTitle);
        edStreetName = llAssetDetails.findViewById(R.id.edStreetName);
        tvAssetTypeValue = llAssetDetails.findViewById(R.id.tvAssetTypeValue);
        tvAssetNameValue = llAssetDetails.findViewById(R.id.tvAssetNameValue);
        tvAssetDescValue = llAssetDetails.findViewById(R.id.tvAssetDescValue);
        hhAssetScrolView = llAssetDetails.findViewById(R.id.hhAssetScrolView);
        llTransferAsset = llAssetDetails.findViewById(R.id.llTransferAsset);
        llAssetCheck = llAssetDetails.findViewById(R.id.llAssetCheck);
        llServiceRequestType = llAssetDetails.findViewById(R.id.llServiceRequestType);
        LinearLayout llBarcode = llAssetDetails.findViewById(R.id.llBarcode);
        LinearLayout llTemperature = llAssetDetails.findViewById(R.id.llTemperature);
        llSwitch = llAssetDetails.findViewById(R.id.llSwitch);
        tvCustomerSelection = llAssetDetails.findViewById(R.id.tvCustomerSelection);
        tvReason = llAssetDetails.findViewById(R.id.tvReason);
        tvLocationToPullOut = llAssetDetails.findViewById(R.id.tvLocationToPullOut);
        tvAssetTypeSwitch = llAssetDetails.findViewById(R.id.tvAssetTypeSwitch);
        tvServiceType = llAssetDetails.findViewById(R.id.tvServiceType);
        final TextView tvServiceTypeTag = llAssetDetails.findViewById(R.id.tvServiceTypeTag);
        tvServiceTypeTag.setText(getString(R.string.RequestType));
        tvPriority = llAssetDetails.findViewById(R.id.tvPriority);
        tvSwitchTo = llAssetDetails.findViewById(R.id.tvSwitchTo);
        tvCustomer = llAssetDetails.findViewById(R.id.tvCustomer);
        edAddress = llAssetDetails.findViewById(R.id.edAddress);
        etTemperature = llAssetDetails.findViewById(R.id.etTemperature);
        ed_notes = llAssetDetails.findViewById(R.id.ed_notes);
        rgCondition = llAssetDetails.findViewById(R.id.rgCondition);
        rbopp1 = llAssetDetails.findViewById(R.id.rbopp1);
        rbopp2 = llAssetDetails.findViewById(R.id.rbopp2);
        rbopp3 = llAssetDetails.findViewById(R.id.rbopp3);
        tvBrand = llAssetDetails.findViewById(R.id.tvBrand);
        tvModel = llAssetDetails.findViewById(R.id.tvModel);
        etPosition = llAssetDetails.findViewById(R.id.etPosition);
        etWarranty = llAssetDetails.findViewById(R.id.etWarranty);
        etNoOfCoolers = llAssetDetails.findViewById(R.id.etNoOfCoolers);
        llCapture = llAssetDetails.findViewById(R.id.llCapture);
        btnCapture = llAssetDetails.findViewById(R.id.btnCapture);
        ivAssetImage = llAssetDetails.findViewById(R.id.ivAssetImage);
        // These sections are forced visible whatever the layout's default is.
        llServiceRequestType.setVisibility(View.VISIBLE);
        llBarcode.setVisibility(View.VISIBLE);
        llTemperature.setVisibility(View.VISIBLE);
        llImageCapture.setVisibility(View.VISIBLE);
        if (!isDone) {
            // Walks the group's children to find the checked id and copies that button's label
            // into Attribute2, and into assetLogDO when present. Every child must be a
            // RadioButton, or the cast fails.
            rgCondition.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup rg, int checkedId) {
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        RadioButton btn = (RadioButton) rg.getChildAt(i);
                        if (btn.getId() == checkedId) {
                            String selection = btn.getText().toString();

                            Attribute2 = selection;
                            if (assetLogDO != null) {
                                assetLogDO.Attribute2 = selection;
                            }
                        }
                    }
                }
            });
            tvBrand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvBrand.setEnabled(false);
                    tvBrand.setClickable(false);
                    showSelection(tvBrand, vecBrand, getString(R.string.Brand));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvBrand.setEnabled(true);
                            tvBrand.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvModel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvModel.setEnabled(false);
                    tvModel.setClickable(false);
                    showSelection(tvModel, vecModel, getString(R.string.model));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvModel.setEnabled(true);
                            tvModel.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvCustomerSelection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvCustomerSelection.setEnabled(false);
                    tvCustomerSelection.setClickable(false);
                    // vecCustomers holds the site's customers for a transfer. The title passed
                    // here decides the search hint in showSelectionIdName.
                    showSelectionIdName(tvCustomerSelection, vecCustomers, getString(R.string.customer));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvCustomerSelection.setEnabled(true);
                            tvCustomerSelection.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvReason.setEnabled(false);
                    tvReason.setClickable(false);
                    // Transfer reasons come from the same NO_ASSET reason query as vecReasons in
                    // loadData.
                    showSelection(tvReason, vecTransferReasons, getString(R.string.Transfer_Reason));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvReason.setEnabled(true);
                            tvReason.setClickable(true);
                        }
                    }, 500L);
                }
            });
            tvLocationToPullOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvLocationToPullOut.setEnabled(false);
                    tvLocationToPullOut.setClickable(false);
                    showSelection(tvLocationToPullOut, vecLocationToPullOut, getString(R.string.location_to_pull_out));
                    final android.os.Handler handler = new android.os.Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvLocationToPullOut.setEnabled(true);
                            tvLocationToPullOut.setClickable(true);
                        }
                    }, 500L);
                }
            });
        }
        // A provisional label. When an asset is present, initialize replaces it according to the
        // asset status after this method returns.
        tvSubmit.setText(getString(R.string.allocate));
        tvTitle.setText("");
        if (!isDone) {
            ivBarCodeScan.setOnClickListener(addScanClickListener);
        }
        SetToolbarTitle(getString(R.string.Service_Request));
        // With no visit details, the header keeps its layout text. Later methods read
        // mallsDetails.site directly, so they need the visit details set.
        if (mallsDetails != null) {
            tvCustomerName.setText(getString(R.string.customer_Name_col) + mallsDetails.siteName);
            tvCustomercode.setText(getString(R.string.Customer_Code_col) + mallsDetails.site);
        }
        // Opens PrinterConnector in print-asset mode with the asset, the visit details and a log
        // object, using a new empty AssetLogDO when assetLogDO is null.
        llExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(AssetServiceRequestActivity.this, PrinterConnector.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ASSEST);
                intent.putExtra("AssetDco", assetDO);
                intent.putExtra("mallsDetails", mallsDetails);
                if (assetLogDO != null) {
                    intent.putExtra("AssetLogDco", assetLogDO);
                } else {
                    intent.putExtra("AssetLogDco", new AssetLogDO());
                }
                startActivity(intent);
            }
        });
        // Validation runs in order: request type tag, barcode text, temperature, then a captured
        // photo. Only when all pass does the "Asset" confirmation appear. Without an assetDO the
        // screen just closes.
        llSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (assetDO != null) {

                    if (tvServiceType.getTag() == null) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.alert), getString(R.string.Please_select_request_type), getString(R.string.OK), "", "");
                    } else if (TextUtils.isEmpty(edtTitle.getText().toString())) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.alert), getString(R.string.Please_enter_barcode), getString(R.string.OK), "", "");
                    } else if (TextUtils.isEmpty(etTemperature.getText().toString())) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.alert), getString(R.string.please_enter_temperature), getString(R.string.OK), "", "");
                    } else if (mBtBitmap == null) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.alert), getString(R.string.please_capture_image_), getString(R.string.OK), "", "");
                    } else {
                        // The Asset tag routes the Yes answer to onButtonYesClick, which starts
                        // the save.
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.alert), "" + getString(R.string.Do_you_want_to_continue), getString(R.string.Yes), getString(R.string.No), "Asset");
                    }
                } else {
                    finish();
                }
            }
        });
        setTypeFaceRobotoNormal(llAssetDetails);
    }

    /**
     * The dialog tag decides the action. Initiative and updated close the screen. Asset marks the
     * asset as service requested with pushStatus 0 and saves. The updated tag comes from the
     * success dialog that saveData shows.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Initiative")) {
            finish();
        } else if (from.equalsIgnoreCase("updated")) {
            finish();
        } else if (from.equalsIgnoreCase("Asset")) {
            if (assetDO != null) {
                // Status is held as a string, so the constant is turned into text by concatenating
                // it with an empty string.
                assetDO.Status = AppConstants.ASSET_STATUS_SERVICE_REQUESTED + "";
                assetDO.pushStatus = "0";
            }
            saveData("");
        }
    }

    /**
     * For the success dialog tagged updated, No opens the printer screen with the same extras as
     * the execute button. Other tags only reach the base handler.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("updated")) {
            Intent intent = new Intent(AssetServiceRequestActivity.this, PrinterConnector.class);
            intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ASSEST);
            intent.putExtra("AssetDco", assetDO);
            intent.putExtra("mallsDetails", mallsDetails);
            if (assetLogDO != null) {
                intent.putExtra("AssetLogDco", assetLogDO);
            } else {
                intent.putExtra("AssetLogDco", new AssetLogDO());
            }
            startActivity(intent);
        }
    }

    /**
     * Creates the output file first and keeps its path in camera_imagepath, because with
     * EXTRA_OUTPUT the camera writes the full image to that location and onActivityResult decodes
     * it from there. When FileUtils returns no file, nothing is launched.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                // From Android 6 on, a FileProvider content URI is handed to the camera app;
                // earlier versions receive a plain file URI. The authority must match a provider
                // declared for the app.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(AssetServiceRequestActivity.this, "com.gardania.panasonic.provider", file);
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
            Toast.makeText(this, "Sorry Device not supported to camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Tests PackageManager.FEATURE_CAMERA, the feature for a rear-facing camera.
     */
    private boolean isDeviceSupportCamera() {
        if (getPackageManager()
                .hasSystemFeature(
                        PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the image strip from vecAssetImages with one asset_image_cell per AssetImageDO,
     * clearing earlier cells first. A null or empty list leaves the strip as it is. Each cell's
     * tag keeps the raw ImagePah, so tapping the picture opens showImagePopUp with that path.
     */
    private void infalteAssetImage() {
        llPatch.setVisibility(View.GONE);
        if (vecAssetImages != null && vecAssetImages.size() > 0) {
            if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
                llInitiatives.removeAllViews();
            }
            for (final AssetImageDO aido : vecAssetImages) {
                final LinearLayout llPlano = (LinearLayout) inflater.inflate(R.layout.asset_image_cell, null);
                final TextView tvTitle = llPlano.findViewById(R.id.tvTitle);
                ImageView ivInitiativeImage = llPlano.findViewById(R.id.ivInitiativeImage);
                ImageView ivBrandImage = llPlano.findViewById(R.id.ivBrandImage);
                TextView tvRecommendedImage = llPlano.findViewById(R.id.tvRecommendedImage);
                LinearLayout llExecuted = llPlano.findViewById(R.id.llExecuted);
                final TextView tvDate = llPlano.findViewById(R.id.tvDate);
                TextView tvView = llPlano.findViewById(R.id.tvView);
                tvTitle.setVisibility(View.VISIBLE);
                llExecuted.setVisibility(View.GONE);
                tvRecommendedImage.setVisibility(View.GONE);
                tvTitle.setText(aido.Title);
                // Every cell shows today's date from CalendarUtils, not a date taken from the
                // image.
                tvDate.setText("" + CalendarUtils.getCurrentDate());
                Uri uri = null;
                String downloadImagePath = aido.ImagePah;
                // Same rewriting as in initialize: ImagePah must be non-null, a ../ path becomes a
                // download address, and a path with the global URL but no ../ loads nothing.
                if (downloadImagePath.contains(ServiceURLs.IMAGE_GLOBAL_URL) || downloadImagePath.contains(replace)) {
                    if (!TextUtils.isEmpty(downloadImagePath) && downloadImagePath.contains(replace)) {
                        downloadImagePath = downloadImagePath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                        try {
                            downloadImagePath = URLDecoder.decode(downloadImagePath, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        uri = Uri.parse(downloadImagePath);
                    }
                } else {
                    uri = Uri.parse(assetDO.ImagePath);
                }
                if (uri != null) {
                    Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivInitiativeImage, downloadImagePath));
                    if (bitmap != null) {
                        ivInitiativeImage.setTag(bitmap);
                        ivInitiativeImage.setImageBitmap(bitmap);
                    }
                }
                llPlano.setTag(aido.ImagePah);
                ivInitiativeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cell tag holds the raw path, so showImagePopUp applies the ../
                        // rewriting itself.
                        showImagePopUp(llPlano.getTag().toString());
                    }
                });
                llInitiatives.addView(llPlano);
            }
        }
    }

    /**
     * Same cell layout, built from plain path strings. Only a path containing ../ gets a URI. Any
     * other path, such as a local camera file, shows mBtBitmap when it is set and is otherwise
     * left blank.
     */
    private void infalteAssetImageNew(Vector<String> vecAssetImages) {
        llPatch.setVisibility(View.GONE);
        if (vecAssetImages != null && vecAssetImages.size() > 0) {
            // Also makes the horizontal strip visible, which loadData hides when no stored images
            // exist.
            hhAssetScrolView.setVisibility(View.VISIBLE);
            if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
                llInitiatives.removeAllViews();
            }
            for (final String aido : vecAssetImages) {
                final LinearLayout llPlano = (LinearLayout) inflater.inflate(R.layout.asset_image_cell, null);
                final TextView tvTitle = llPlano.findViewById(R.id.tvTitle);
                ImageView ivInitiativeImage = llPlano.findViewById(R.id.ivInitiativeImage);
                ImageView ivBrandImage = llPlano.findViewById(R.id.ivBrandImage);
                TextView tvRecommendedImage = llPlano.findViewById(R.id.tvRecommendedImage);
                LinearLayout llExecuted = llPlano.findViewById(R.id.llExecuted);
                final TextView tvDate = llPlano.findViewById(R.id.tvDate);
                TextView tvView = llPlano.findViewById(R.id.tvView);
                tvTitle.setVisibility(View.VISIBLE);
                llExecuted.setVisibility(View.GONE);
                tvRecommendedImage.setVisibility(View.GONE);
                tvTitle.setText("");
                tvDate.setText("" + CalendarUtils.getCurrentDate());
                Uri uri = null;

                String downloadImagePath = aido;
                if (!TextUtils.isEmpty(aido) && aido.contains(replace)) {
                    downloadImagePath = aido.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                    try {
                        downloadImagePath = URLDecoder.decode(downloadImagePath, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uri = Uri.parse(downloadImagePath);
                }
                if (uri != null) {
                    Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivInitiativeImage, downloadImagePath));
                    if (bitmap != null) {
                        ivInitiativeImage.setTag(bitmap);
                        ivInitiativeImage.setImageBitmap(bitmap);
                    }
                } else if (mBtBitmap != null) {
                    ivInitiativeImage.setImageBitmap(mBtBitmap);
                }
                llPlano.setTag(aido);
                ivInitiativeImage.setOnClickListener(new View.OnClickListener() {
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
     * Shows one image in a title-less dialog sized from stored display preferences, width minus
     * 200 and height minus 400, so the defaults 800 and 1200 give 600 by 800. A ../ path is
     * rebuilt into a download address. A path with the global URL but no ../ leaves uri null and
     * falls back to mBtBitmap. Any other path is parsed directly. The dialog appears only when a
     * bitmap is available at once, and tapping the image closes it.
     */
    public void showImagePopUp(String imagePath) {
        Uri uri = null;
        String path = imagePath;
        if ((path.contains(ServiceURLs.IMAGE_GLOBAL_URL) || path.contains(replace))) {
            if (!TextUtils.isEmpty(path) && path.contains(replace)) {
                path = path.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                try {
                    path = URLDecoder.decode(path, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                uri = Uri.parse(path);
            }
        } else {
            uri = Uri.parse(path);
        }
        ImageView imageView = new ImageView(AssetServiceRequestActivity.this);
        final Dialog dialog = new Dialog(AssetServiceRequestActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (uri != null) {
            Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, imageView, path));
            if (bitmap != null) {

                imageView.setImageBitmap(bitmap);

                dialog.getWindow().setLayout(
                        preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
                        preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 400);

                dialog.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        } else {
            if (mBtBitmap != null) {
                imageView.setImageBitmap(mBtBitmap);

                dialog.getWindow().setLayout(
                        preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
                        preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 400);

                dialog.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * A camera success decodes the saved file with a sampled decode targeting 720 by 1280, stamps
     * it through getBitMap and shows it in the strip; a cancel only logs. Scanner results fill
     * edtTitle, or clear it and show a Cancelled toast when no contents came back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Decodes from the path stored by captureImage, and the stamped result replaces
                // any earlier photo in mBtBitmap.
                mBtBitmap = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280), camera_imagepath);
                showPopup();
            } else if (resultCode == RESULT_CANCELED) {
                Log.i("Camera", "User cancelled");
            }
        } else if (requestCode == SCAN_REQUEST_CODE) {
            // IntentIntegrator returns null when the request code is not its own; a cancelled scan
            // gives a result whose contents are null.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (result != null) {
                //we have a result
                if (result.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    edtTitle.setText("");
                } else {
                    edtTitle.setText("" + result.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Wraps the current camera path in a one-item list so infalteAssetImageNew replaces the strip
     * with the new photo. A local path without ../ makes that cell show mBtBitmap.
     */
    private void showPopup() {
        Vector<String> vecAssetImages = new Vector<String>();
        vecAssetImages.add(camera_imagepath);
        infalteAssetImageNew(vecAssetImages);
    }

    /**
     * Returns null for a null thumbnail. Otherwise it passes the thumbnail, the stored latitude
     * and longitude strings (empty when unset), an empty string and the site code to
     * processBitmapAssets, then recycles the thumbnail unless it is already recycled. It relies on
     * processBitmapAssets returning a separate bitmap, since the input is recycled right after,
     * and it needs mallsDetails set.
     */
    private Bitmap getBitMap(Bitmap thumbnail, String path) {
        if (thumbnail != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(thumbnail, preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ""), preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ""), "", mallsDetails.site);
            if (thumbnail != null) {
                if (!thumbnail.isRecycled()) {
                    thumbnail.recycle();
                    thumbnail = null;
                }
            }
            return bitmapProcessed;
        } else {
            return null;
        }
    }

    /**
     * On a non-null fix, stores the coordinates as strings and records the screen density in
     * AppConstants.DEVICE_DENSITY. Then, on the UI thread, it decodes camera_imagepath again and
     * replaces mBtBitmap with a freshly stamped version. A null location changes nothing.
     */
    @Override
    public void gotLocation(Location location) {
        if (location != null) {
            lat = StringUtils.getStringFromDouble(location.getLatitude());
            lang = StringUtils.getStringFromDouble(location.getLongitude());
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Log.e("Density ", "" + metrics.density);
            AppConstants.DEVICE_DENSITY = metrics.density;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap thumbnail = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                    bitmapProcessed = getBitMap(thumbnail, camera_imagepath);
                    mBtBitmap = bitmapProcessed;
                }
            });
        }
    }

    /**
     * Does the same decode and stamp as onActivityResult but with a smaller 570 by 330 target, and
     * returns the result without storing it in mBtBitmap.
     */
    public Bitmap setImageFromCam() {
        return getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 570, 330), camera_imagepath);
    }

    /**
     * Returns the image loader held by the application object; the application class must be
     * MyApplicationNew, or the cast fails.
     */
    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    /**
     * Marks the asset as allocated with pushStatus 0 and saves at once with the chosen reason.
     * assetDO must be non-null here.
     */
    private void showSignatureDialog(String strReason) {
        assetDO.Status = AppConstants.ASSET_STATUS_ALLOCATED + "";
        assetDO.pushStatus = "0";
        saveData(strReason);
    }

    /**
     * Offers the reasons list, falling back to one Other Reasons entry when it is null or empty. A
     * chosen reason goes to showSignatureDialog, which starts saveData.
     */
    public void showRemarkDialog() {
        if (vecReasons == null || vecReasons.size() == 0) {
            vecReasons = new Vector<String>();
            vecReasons.add("Other Reasons");
        }
        final CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Reason), getString(R.string.search_reason), false);
        customBuilder.setSingleChoiceItems(vecReasons, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                if (object != null && object instanceof String) {
                    String name = (String) object;
                    if (TextUtils.isEmpty(name)) {
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.warning), getString(R.string.please_Select_Reason), getString(R.string.OK), "", "");
                    } else {
                        showSignatureDialog(name);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Builds a new AssetServiceDO on a worker thread while the loader shows, and inserts it
     * through AssetServiceDA. Then, on the UI thread, it calls uploadData, shows the success
     * dialog tagged updated and hides the loader.
     */
    private void saveData(final String strReason) {
        showLoader(getString(R.string.please_wait));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AssetServiceDO assetServiceDO = new AssetServiceDO();
                // Each save creates its own unique id, so saving twice produces two request
                // records.
                assetServiceDO.serviceRequestAppId = StringUtils.getUniqueUUID();
                assetServiceDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                assetServiceDO.createdBy = preference.getStringFromPreference(Preference.EMP_NO, "");
                assetServiceDO.routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
                // The visit's site code fills both siteNo and customerCode.
                assetServiceDO.siteNo = mallsDetails.site;
                assetServiceDO.customerCode = mallsDetails.site;
                assetServiceDO.requestDate = CalendarUtils.getCurrentDateAsString();
                assetServiceDO.createdOn = assetServiceDO.requestDate;
                try {
                    // Saving the image can throw. The exception is only printed and requestImage
                    // stays unset, which selects the alternative status below.
                    if (mBtBitmap != null) {
                        assetServiceDO.requestImage = BitmapsUtiles.saveVerifySignature(mBtBitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Status is 0 when an image path was saved; with no image, the status comes from
                // DamageImageDO.getImageUploadStatus().
                assetServiceDO.status = "0";
                if (TextUtils.isEmpty(assetServiceDO.requestImage)) {
                    assetServiceDO.status = DamageImageDO.getImageUploadStatus() + "";
                }
                assetServiceDO.notes = ed_notes.getText().toString();
                assetServiceDO.isApproved = "0";
                assetServiceDO.journeyCode = mallsDetails.JourneyCode;
                assetServiceDO.visitCode = mallsDetails.VisitCode;
                assetServiceDO.assetCode = assetDO.AssetCode;
                assetServiceDO.Attribute12 = assetDO.AssetId;
                // Coordinates come from preferences with 0 as the default, so a missing fix is
                // stored as 0.0.
                assetServiceDO.latitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0d) + "";
                assetServiceDO.longitude = preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0d) + "";

                // The local serviceType exists only in this block and carries the picked request
                // type into typeOfIssue. The Attribute1 line after it reads the field set from the
                // intent extra.
                if (tvServiceType.getTag() != null) {
                    String serviceType = (String) tvServiceType.getTag();
                    assetServiceDO.typeOfIssue = serviceType;
                }
                assetServiceDO.Attribute1 = serviceType;
                // Attribute13 holds the barcode text and Attribute14 the temperature; loadData
                // reads them back into the same views when isDone is true.
                assetServiceDO.Attribute13 = edtTitle.getText().toString();
                assetServiceDO.Attribute14 = etTemperature.getText().toString();
                assetServiceDO.requestStatus = "0";
                new AssetServiceDA().insertAssetService(assetServiceDO);
                // Dialogs and view changes must happen on the UI thread, so they are posted there
                // after the insert finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                        showCustomDialog(AssetServiceRequestActivity.this, getString(R.string.successful), getResources().getString(R.string.Service_request_placed_successfully), getString(R.string.OK), null, "updated");
                        hideLoader();
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Returns the view's drawing cache, or null for a null view or when reading the cache throws.
     */
    private Bitmap getBitmap(SignatureView signatureView) {
        Bitmap bitmap = null;
        if (signatureView != null) {
            try {
                bitmap = signatureView.getDrawingCache(true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Fetches the stored request for assetDO.ServiceRequestAppId, all pick lists, the monthly
     * score id and the image lists on a worker thread, then updates views on the UI thread and
     * hides the loader. The lists are assigned directly to fields, so pickers see them only once
     * this thread has set them.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final AssetServiceDO assetServiceDO = new AssetServiceDA().getAssetServiceDetailsById(assetDO.ServiceRequestAppId);
                vecCustomers = new AssetNewDA().getAllCustomers(mallsDetails.site, preference.getStringFromPreference(Preference.EMP_NO, ""));
                vecAssets = new AssetNewDA().getAllAssets(mallsDetails.site);
                vecAssetTypes = new CommonDA().getAssetTypes();
                vecBrand = new CommonDA().getBrands();
                vecModel = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Model);
                vecServiceType = new CommonDA().getReasonBasedOnType("AssetServiceType");
                vecPriority = new CommonDA().getReasonBasedOnType(AppConstants.Asset_Priroity);
                // vecReasons and vecTransferReasons are filled by the same NO_ASSET query with the
                // flag set to true.
                vecReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET, true);
                vecTransferReasons = new CommonDA().getReasonBasedOnType(AppConstants.NO_ASSET, true);
                vecLocationToPullOut = new CommonDA().getReasonBasedOnType(AppConstants.LOCATION_PULL_OUT, true);
                CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());
                // Loads the images of this asset log at the ALLOCATED status; infalteAssetImage
                // renders a list of this type.
                vecAssetImages = new AssetNewDA().getAlocatedImage(assetDO.AssetLogGUID, AppConstants.ASSET_STATUS_ALLOCATED);
                final Vector<String> vecImages = new AssetNewDA().getAssetServiceImages("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When stored service images exist, they replace the strip and the capture
                        // area is shown; otherwise the strip is hidden.
                        if (vecImages != null && vecImages.size() > 0) {
                            hhAssetScrolView.setVisibility(View.VISIBLE);
                            llCapture.setVisibility(View.VISIBLE);
                            infalteAssetImageNew(vecImages);
                        } else {
                            hhAssetScrolView.setVisibility(View.GONE);
                        }

                        // When the request is only being viewed, the capture area is hidden, the
                        // position, warranty, cooler count and temperature inputs are disabled,
                        // and the stored request fills the form.
                        if (isDone) {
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

                            etTemperature.setEnabled(false);
                            etTemperature.setClickable(false);
                            etTemperature.setFocusable(false);
                            if (assetServiceDO != null) {
                                ed_notes.setText(assetServiceDO.notes);

                                tvServiceType.setText(assetServiceDO.typeOfIssue);
                                etNoOfCoolers.setText(assetServiceDO.Attribute8);
                                edtTitle.setText(assetServiceDO.Attribute13);
                                etTemperature.setText(assetServiceDO.Attribute14);

                                // Attribute1 holds the request kind and decides what the other
                                // attributes mean. A maintenance request shows issue and priority,
                                // a switch request uses Attribute2 to Attribute8, and a transfer
                                // request uses Attribute9 to Attribute11. Attribute1 must be
                                // non-null, since equalsIgnoreCase is called on it.
                                if (assetServiceDO.Attribute1.equalsIgnoreCase("Service / Maintenance Request")) {
                                    tvServiceType.setText(assetServiceDO.typeOfIssue);
                                    tvPriority.setText(assetServiceDO.priority);

                                } else if (assetServiceDO.Attribute1.equalsIgnoreCase("Switch Request")) {
                                    tvSwitchTo.setText(assetServiceDO.Attribute2);
                                    tvAssetTypeSwitch.setText(assetServiceDO.Attribute3);
                                    tvBrand.setText(assetServiceDO.Attribute4);
                                    tvModel.setText(assetServiceDO.Attribute5);
                                    etPosition.setText(assetServiceDO.Attribute6);
                                    etWarranty.setText(assetServiceDO.Attribute7);
                                    etNoOfCoolers.setText(assetServiceDO.Attribute8);

                                } else if (assetServiceDO.Attribute1.equalsIgnoreCase("Transfer Request")) {
                                    // A request status of 0 takes the customer code from
                                    // Attribute9; any other status uses customerCode. getCustomers
                                    // must return an object, since its strName is read directly.
                                    if (!TextUtils.isEmpty(assetServiceDO.requestStatus) && assetServiceDO.requestStatus.equalsIgnoreCase("0")) {
                                        NameIDDo objCustomer = new AssetNewDA().getCustomers(assetServiceDO.Attribute9);
                                        tvCustomerSelection.setText(assetServiceDO.Attribute9 + "-" + objCustomer.strName);
                                    } else {
                                        NameIDDo objCustomer = new AssetNewDA().getCustomers(assetServiceDO.customerCode);
                                        tvCustomerSelection.setText(assetServiceDO.customerCode + "-" + objCustomer.strName);
                                    }
                                    tvReason.setText(assetServiceDO.Attribute10);
                                    tvLocationToPullOut.setText(assetServiceDO.Attribute11);
                                }
                            }
                        } else {
                            // An editable request keeps the capture area shown even when no stored
                            // images exist.
                            llCapture.setVisibility(View.VISIBLE);
                        }
                        hideLoader();
                    }
                });

            }
        });
        thread.start();
    }
}
