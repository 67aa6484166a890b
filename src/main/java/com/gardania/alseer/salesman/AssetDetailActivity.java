/*
 * Shows one asset taken from the launching intent and records an action on it at the current
 * customer site. The asset's fields and stored photo are displayed, and its allocated images and
 * the no-asset reasons are loaded off the UI thread. The submit bar asks whether the asset is
 * present: Yes opens the camera and then a popup for a typed or scanned barcode plus notes, while
 * No opens a reason picker. Both paths end in showSignatureDialog, which marks the asset allocated
 * and calls saveData. saveData writes the log, the asset and its images on a worker thread, all
 * under one log id created in initialize. The resulting "updated" alert either closes the screen
 * or opens the printer screen with the asset, customer and log.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import httpimage.HttpImageManager.LoadRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Vector;

/**
 * Location fixes arrive through the LocationUtility.LocationResult callback gotLocation.
 */
public class AssetDetailActivity extends BaseActivity implements LocationUtility.LocationResult {
    private LinearLayout llAssetDetails;
    private LinearLayout llExecute;
    private LinearLayout llInitiatives;
    private LinearLayout llSubmit;
    private TextView tvCustomercode;
    private TextView tvCustomerName;
    private Button btnCapture;
    private TextView tvTitle;
    private LinearLayout llPatch;
    private TextView tvSubmit;
    private TextView tvAssetTypeValue;
    private TextView tvAssetNameValue;
    private TextView tvAssetDescValue;
    private SignatureView presellerSignature;
    private SignatureView customerSignature;
    /**
     * Holds the images loaded by loadData plus any captured on this screen; saveData passes the
     * whole list to insertAssetsImage, so loaded images go with every save.
     */
    private Vector<AssetImageDO> vecAssetImages;
    private HorizontalScrollView hhAssetScrolView;
    private EditText edtTitle;
    private ImageView ivAssetImage;
    /**
     * Asset passed in as the "assetDO" extra; the capture and save paths read it directly, so they
     * require the extra to be present.
     */
    private AssetDO assetDO;
    private LinearLayout llCapture;
    /**
     * Barcode and notes popup built by showDetails, kept so its submit handler can dismiss it.
     */
    private Dialog dialogDetails;
    /**
     * Reasons offered by showRemarkDialog, assigned by loadData on its worker thread.
     */
    private Vector<String> vecReasons;
    /**
     * Set by saveData on its worker thread and null until a save runs; the print actions send an
     * empty AssetLogDO in that case.
     */
    AssetLogDO assetLogDO;
    /**
     * Capturing Camera Image will lauch camera app requrest image capture
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Request code that onActivityResult uses to tell IntentIntegrator scan results apart from
     * camera results.
     */
    private static final int SCAN_REQUEST_CODE = 49374;
    /**
     * Absolute path of the file handed to the camera app; onActivityResult, gotLocation and
     * setImageFromCam all decode from it, so captureImage must set it first.
     */
    private String camera_imagepath = "";
    private ImageView ivBarCodeScan;
    /**
     * Last bitmap returned by getBitMap.
     */
    private Bitmap bitmapProcessed;
    /**
     * Processed camera photo; showPopup reads it.
     */
    private Bitmap mBtBitmap = null;
    private String lat = "";
    private String lang = "";
    /**
     * Prefix that marks a server-relative image path; such paths become absolute URLs by replacing
     * it with ServiceURLs.IMAGE_GLOBAL_URL.
     */
    private String replace = "../";
    /**
     * Log id generated once in initialize and never changed, so every save from this screen, and
     * every image captured here, uses the same AssetLogId.
     */
    private String stringUUId = "";
    private String strRemarks = "";
    public static final String IMAGE_CACHE_DIR = "thumbs";

    /**
     * Builds the screen. The asset extra is read before initializeControls because that method
     * fills the detail fields from assetDO; the submit label then depends on the asset's status
     * and type.
     */
    @Override
    public void initialize() {
        llAssetDetails = (LinearLayout) inflater.inflate(R.layout.asset_detail, null);
        if (getIntent().hasExtra("assetDO")) {
            assetDO = (AssetDO) getIntent().getExtras().get("assetDO");
        }
        initializeControls();
        startTimerAfterCheckin();
        llBody.addView(llAssetDetails, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (assetDO != null) {
            tvAssetTypeValue.setText(assetDO.AssetType + "");
            tvAssetNameValue.setText(assetDO.AssetName + "");
        }
        tvAssetDescValue.setText("");
        // Created once per screen; a second save from the same screen reuses it.
        stringUUId = StringUtils.getUniqueUUID();
        if (assetDO != null) {

            // The submit bar starts hidden and only the ALLOCATE branch shows it, so the other
            // labels below are set on a hidden bar.
            llSubmit.setVisibility(View.GONE);
            // Status is parsed with StringUtils.getInt and the branches are tried in order. Only
            // PERMANENT assets (case-insensitive) get Return or Unload; other types between
            // ALLOCATE and DELETE get Delete; anything else, such as a status below ALLOCATE,
            // shows Finish. A permanent asset whose status equals ASSET_STATUS_RETURN fails the
            // second test (not below RETURN) and gets Unload.
            if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
                tvSubmit.setText(getString(R.string.check));
                llSubmit.setVisibility(View.VISIBLE);
                llCapture.setVisibility(View.VISIBLE);
                btnCapture.setVisibility(View.VISIBLE);
            } else if(StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_RETURN
                    && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)){
                tvSubmit.setText(getString(R.string.Return));
                btnCapture.setVisibility(View.GONE);
            }else if(StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN
                    && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)){
                tvSubmit.setText(getString(R.string.Unload));
                btnCapture.setVisibility(View.GONE);
            }else if(StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_DELETE
                    && !assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)){
                tvSubmit.setText(getString(R.string.delete));
                btnCapture.setVisibility(View.GONE);
            }
                    else {
                tvSubmit.setText(getString(R.string.finish));
                btnCapture.setVisibility(View.GONE);
            }
            String deleteImagePath = assetDO.ImagePath;
            Uri uri = null;
            // A path holding IMAGE_GLOBAL_URL but no "../" leaves uri null, so no image is
            // requested; a path with neither marker is parsed as is. ImagePath must be non-null
            // because contains runs before the emptiness check.
            if (deleteImagePath.contains(ServiceURLs.IMAGE_GLOBAL_URL) || deleteImagePath.contains(replace)) {
                if (TextUtils.isEmpty(deleteImagePath) || !deleteImagePath.contains(replace)) {
                } else {
                    // Example: "../img/a%20b.jpg" becomes IMAGE_GLOBAL_URL + "img/a%20b.jpg", and
                    // decoding then turns it into IMAGE_GLOBAL_URL + "img/a b.jpg". Backslashes
                    // become slashes only after the "../" swap.
                    deleteImagePath = deleteImagePath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                    try {
                        // A decoding failure is only printed, and the undecoded path is still
                        // parsed.
                        deleteImagePath = URLDecoder.decode(deleteImagePath, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uri = Uri.parse(deleteImagePath);
                }
            } else {
                uri = Uri.parse(assetDO.ImagePath);
            }
            if (uri != null) {
                // The rewritten path travels with the request alongside the Uri. A bitmap returned
                // at once is shown here and also stored as the view's tag.
                Bitmap image = getHttpImageManager().loadImage(new LoadRequest(uri, ivAssetImage, deleteImagePath));
                if (image != null) {
                    ivAssetImage.setTag(image);
                    ivAssetImage.setImageBitmap(image);
                }
            }
            // Runs only when an asset was supplied, because its worker thread reads
            // assetDO.AssetId.
            loadData();
        }
        // Hidden whatever the branch above chose. Capture still happens through performClick in
        // onButtonYesClick, which calls the listener set below.
        btnCapture.setVisibility(View.GONE);
        btnCapture.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                captureImage();
            }
        });
    }

    /**
     * Initialization of views
     */
    private void initializeControls() {
        // Looks up views in the inflated asset_detail layout, so llAssetDetails must be inflated
        // before this runs.
        llExecute = (LinearLayout) llAssetDetails.findViewById(R.id.llExecute);
        llInitiatives = (LinearLayout) llAssetDetails.findViewById(R.id.llPlanograms);
        llSubmit = (LinearLayout) llAssetDetails.findViewById(R.id.llSubmit);
        tvCustomerName = (TextView) llAssetDetails.findViewById(R.id.tvCustomerName);
        tvCustomercode = (TextView) llAssetDetails.findViewById(R.id.tvCustomerCode);
        tvTitle = (TextView) llAssetDetails.findViewById(R.id.tvTitle);
        llPatch = (LinearLayout) llAssetDetails.findViewById(R.id.llPatch);
        tvSubmit = (TextView) llAssetDetails.findViewById(R.id.tvSubmit);
        tvAssetTypeValue = (TextView) llAssetDetails.findViewById(R.id.tvAssetTypeValue);
        tvAssetNameValue = (TextView) llAssetDetails.findViewById(R.id.tvAssetNameValue);
        tvAssetDescValue = (TextView) llAssetDetails.findViewById(R.id.tvAssetDescValue);
        TextView tvBarcodeValue = (TextView) llAssetDetails.findViewById(R.id.tvBarcodeValue);
        TextView tvBrandValue = (TextView) llAssetDetails.findViewById(R.id.tvBrandValue);
        TextView tvModelValue = (TextView) llAssetDetails.findViewById(R.id.tvModelValue);
        TextView tvPositionValue = (TextView) llAssetDetails.findViewById(R.id.tvPositionValue);
        TextView tvWarrantyAvailabilityValue = (TextView) llAssetDetails.findViewById(R.id.tvWarrantyAvailabilityValue);
        TextView tvNoOfCoolersValue = (TextView) llAssetDetails.findViewById(R.id.tvNoOfCoolersValue);
        TextView tvTemperature = (TextView) llAssetDetails.findViewById(R.id.tvTemperature);
        TextView tvNotes = (TextView) llAssetDetails.findViewById(R.id.tvNotes);
        LinearLayout llDetailsNew = (LinearLayout) llAssetDetails.findViewById(R.id.llDetailsNew);
        LinearLayout llAssetType = (LinearLayout) llAssetDetails.findViewById(R.id.llAssetType);
        hhAssetScrolView = (HorizontalScrollView) llAssetDetails.findViewById(R.id.hhAssetScrolView);
        llCapture = (LinearLayout) llAssetDetails.findViewById(R.id.llCapture);
        btnCapture = (Button) llAssetDetails.findViewById(R.id.btnCapture);
        ivAssetImage = (ImageView) llAssetDetails.findViewById(R.id.ivAssetImage);
        // Default label; initialize overwrites it when an asset is present.
        tvSubmit.setText(getResources().getString(R.string.allocate));
        tvTitle.setText("");
        SetToolbarTitle(getString(R.string.asset_details));
        // The customer header is filled from mallsDetails only when it is set.
        if (mallsDetails != null) {
            tvCustomerName.setText("Customer Name : " + mallsDetails.siteName);
            tvCustomercode.setText("Customer Code : " + mallsDetails.site);
        }
        // With an asset, the detail block replaces the asset-type block and shows the asset's
        // fields as given.
        if (assetDO != null) {
            llAssetType.setVisibility(View.GONE);
            llDetailsNew.setVisibility(View.VISIBLE);
            tvBarcodeValue.setText(assetDO.BarCode);
            tvBrandValue.setText(assetDO.Brand);
            tvModelValue.setText(assetDO.Model);
            tvPositionValue.setText(assetDO.Positioning);
            tvWarrantyAvailabilityValue.setText(assetDO.WarrentyAvailability);
            tvNoOfCoolersValue.setText(assetDO.NoofCoolers);
            tvTemperature.setText(assetDO.Temperature);
            tvNotes.setText(assetDO.comments);
        }
        // Opens the printer screen for this asset; onButtonNoClick builds the same extras for the
        // "updated" answer.
        llExecute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent planogramActivity = new Intent(AssetDetailActivity.this, PrinterConnector.class);
                planogramActivity.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ASSEST);
                planogramActivity.putExtra("AssetDco", assetDO);
                planogramActivity.putExtra("mallsDetails", mallsDetails);
                if (assetLogDO != null) {
                    planogramActivity.putExtra("AssetLogDco", assetLogDO);
                } else {
                    planogramActivity.putExtra("AssetLogDco", new AssetLogDO());
                }
                startActivity(planogramActivity);
            }
        });
        // With an asset, asks whether it is available, and the tag "Asset" routes the answer to
        // onButtonYesClick or onButtonNoClick. Without an asset the screen simply closes.
        llSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (assetDO != null) {
                    showCustomDialog(AssetDetailActivity.this, getString(R.string.alert),
                            "" + getString(R.string.asset_available), getString(R.string.Yes),
                            getString(R.string.No), "Asset");
                } else {
                    finish();
                }
            }
        });
        setTypeFaceRobotoNormal(llAssetDetails);
    }

    /**
     * Dispatches on the tag given to showCustomDialog, compared case-insensitively. "Initiative"
     * and "updated" close the screen; "Asset" means the asset is present and starts the camera.
     * Other tags, such as the empty tag on validation alerts, get only the base handling.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("Initiative")) {
            finish();
        } else if (from.equalsIgnoreCase("updated")) {
            finish();
        } else if (from.equalsIgnoreCase("Asset")) {
            btnCapture.performClick();
        }
    }

    /**
     * All Button Click will perform Action on button No Click
     */
    @Override
    public void onButtonNoClick(String from) {
        // For "updated", opens the printer screen instead of closing. For "Asset", the asset is
        // not present, so a reason is requested, which leads to a save without a photo.
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("updated")) {
            Intent planogramActivity = new Intent(this, PrinterConnector.class);
            planogramActivity.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ASSEST);
            planogramActivity.putExtra("AssetDco", assetDO);
            planogramActivity.putExtra("mallsDetails", mallsDetails);
            if (assetLogDO != null) {
                planogramActivity.putExtra("AssetLogDco", assetLogDO);
            } else {
                planogramActivity.putExtra("AssetLogDco", new AssetLogDO());
            }
            startActivity(planogramActivity);
        } else if (from.equalsIgnoreCase("Asset")) {
            showRemarkDialog();
        }
    }

    /**
     * Launches the camera app to capture an image if the device has a camera.
     */
    private void captureImage() {
        // The path is stored before the camera starts so that onActivityResult can decode the file
        // the camera app writes to EXTRA_OUTPUT. If no output file can be created, nothing happens
        // and no message is shown.
        if (isDeviceSupportCamera()) {
            File mediaFile = FileUtils.getOutputImageFile("Initiatives");
            if (mediaFile != null) {
                camera_imagepath = mediaFile.getAbsolutePath();
                Uri fileUri = Uri.fromFile(mediaFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", mediaFile.getName());
                intent.putExtra("filePath", mediaFile.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, "Sorry Device not supported to camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This functions is used to check the whether the device is supported to
     * camera or NOT.this is only check feature this device support or not.
     *
     * @return boolean value.
     */

    private boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera takes
        // the toast branch.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Rebuilds the image strip with one asset_image_cell per entry. Old rows are removed only when
     * the list is non-empty, so a null or empty list leaves the strip as it was.
     */
    private void infalteAssetImage() {
        llPatch.setVisibility(View.GONE);
        if (vecAssetImages != null && vecAssetImages.size() > 0) {
            if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
                llInitiatives.removeAllViews();
            }
            for (final AssetImageDO assetImageDO : vecAssetImages) {
                final LinearLayout llPlano = (LinearLayout) inflater.inflate(R.layout.asset_image_cell, null);
                TextView tvTitle = (TextView) llPlano.findViewById(R.id.tvTitle);
                ImageView ivInitiativeImage = (ImageView) llPlano.findViewById(R.id.ivInitiativeImage);
                ImageView ivBrandImage = (ImageView) llPlano.findViewById(R.id.ivBrandImage);
                TextView tvRecommendedImage = (TextView) llPlano.findViewById(R.id.tvRecommendedImage);
                LinearLayout llExecuted = (LinearLayout) llPlano.findViewById(R.id.llExecuted);
                TextView tvDate = (TextView) llPlano.findViewById(R.id.tvDate);
                TextView tvView = (TextView) llPlano.findViewById(R.id.tvView);
                tvTitle.setVisibility(View.VISIBLE);
                llExecuted.setVisibility(View.GONE);
                tvRecommendedImage.setVisibility(View.GONE);
                tvTitle.setText(assetImageDO.Title);
                // Shows today's date, not a date stored with the image.
                tvDate.setText("" + CalendarUtils.getCurrentDate());
                String deleteImagePath = assetImageDO.ImagePah;
                Uri uri = null;
                // Same rewrite as in initialize: "../" paths become decoded absolute URLs, paths
                // already holding IMAGE_GLOBAL_URL load nothing, and others are parsed directly.
                if (deleteImagePath.contains(ServiceURLs.IMAGE_GLOBAL_URL) || deleteImagePath.contains(replace)) {
                    if (TextUtils.isEmpty(deleteImagePath) || !deleteImagePath.contains(replace)) {
                    } else {
                        deleteImagePath = deleteImagePath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\',
                                '/');
                        try {
                            deleteImagePath = URLDecoder.decode(deleteImagePath, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        uri = Uri.parse(deleteImagePath);
                    }
                } else {
                    uri = Uri.parse(deleteImagePath);
                }
                if (uri != null) {
                    Bitmap image = getHttpImageManager().loadImage(new LoadRequest(uri, ivInitiativeImage, deleteImagePath));
                    if (image != null) {
                        ivInitiativeImage.setTag(image);
                        ivInitiativeImage.setImageBitmap(image);
                    }
                }
                // The raw stored path is kept as the tag, so showImagePopUp applies the rewrite
                // itself when the image is tapped.
                llPlano.setTag(assetImageDO.ImagePah);
                ivInitiativeImage.setOnClickListener(new OnClickListener() {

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
     * show the popup image on click of imageview
     *
     * @param path
     */
    public void showImagePopUp(String path) {
        // Resolves the Uri the same way. An unmarked path is parsed as is, a "../" path is
        // rewritten and decoded, and a path holding IMAGE_GLOBAL_URL without "../" yields no Uri
        // and so no popup.
        String pServer = "", deleteImagePathServer = "";
        Uri u = null;
        deleteImagePathServer = path;
        if (deleteImagePathServer.contains(ServiceURLs.IMAGE_GLOBAL_URL)
                || deleteImagePathServer.contains(replace)) {
        } else {
            u = Uri.parse(path);
        }
        if (TextUtils.isEmpty(deleteImagePathServer) || !deleteImagePathServer.contains(replace)) {

        } else {
            deleteImagePathServer = deleteImagePathServer.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL).replace('\\',
                    '/');

            try {
                deleteImagePathServer = URLDecoder.decode(deleteImagePathServer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pServer = deleteImagePathServer;
            u = Uri.parse(pServer);
        }
        // A bare ImageView stretched with FIT_XY is the dialog's whole content, and tapping it
        // closes the dialog.
        final ImageView imageView = new ImageView(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (u != null) {
            // The dialog is shown only when loadImage returns a bitmap at once; otherwise nothing
            // appears.
            Bitmap image = getHttpImageManager().loadImage(new LoadRequest(u, imageView, deleteImagePathServer));
            if (image != null) {
                imageView.setImageBitmap(image);
                // Size comes from the stored display size less fixed margins; with the defaults of
                // 800 and 1200 this gives 600 by 800.
                dialog.getWindow().setLayout(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 400);
                dialog.show();
                imageView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * A camera result decodes the saved file, stamps it through getBitMap and opens the popup,
     * while a cancelled capture is only logged. A scan result fills the barcode field of the open
     * popup.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                {
                    // Decoded from the file rather than the intent, because the camera wrote the
                    // full image to camera_imagepath; the size is limited toward 720 by 1280.
                    mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                    // getBitMap recycles the decoded bitmap, so only its return value is kept.
                    mBtBitmap = getBitMap(mBtBitmap, camera_imagepath);
                    showPopup();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Log.i("Camera", "User cancelled");
            }
        }else if (requestCode == SCAN_REQUEST_CODE) {
            IntentResult  scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanResult != null) {
                // No contents means the scan was cancelled, so the field is cleared. edtTitle
                // exists only once showDetails has built the popup.
                if (scanResult.getContents() == null) {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    edtTitle.setText("");
                } else if (requestCode == SCAN_REQUEST_CODE) {
                    edtTitle.setText(""+ scanResult.getContents());
                }
            } else {
                // A result IntentIntegrator does not recognise is passed to the base class again.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Sends the current mBtBitmap through getBitMap again before showing it. getBitMap recycles
     * mBtBitmap, so after this only the returned bitmap is usable.
     */
    private void showPopup() {
        Bitmap bitmap = getBitMap(mBtBitmap, camera_imagepath);
        showDetails(bitmap);
    }

    /**
     * Builds a full-screen popup for the captured photo with barcode and notes fields. edtTitle
     * and ivBarCodeScan are kept in fields so the scan result in onActivityResult can reach the
     * barcode field.
     */
    private void showDetails(final Bitmap bitmap) {
        LinearLayout popupView = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) popupView.findViewById(R.id.btnSubmit);
        LinearLayout llBarcode = (LinearLayout) popupView.findViewById(R.id.llBarcode);
        TextView tvAddTitle = (TextView) popupView.findViewById(R.id.tvAddTitle);
         edtTitle = (EditText) popupView.findViewById(R.id.edtTitle);
         ivBarCodeScan = (ImageView) popupView.findViewById(R.id.ivBarCodeScan);
        final EditText etNotes = (EditText) popupView.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) popupView.findViewById(R.id.ivCapturedPlanImage);
        tvAddTitle.setVisibility(View.VISIBLE);
        edtTitle.setVisibility(View.VISIBLE);
        llBarcode.setVisibility(View.VISIBLE);
        etNotes.setText("");
        edtTitle.setHint("Enter Barcode");
        tvAddTitle.setText("Barcode");
        ivCapturedPlanImage.setBackgroundResource(0);
        ivBarCodeScan.setOnClickListener(addScanClickListener);
        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Barcode is checked first, then notes, and both must be non-empty. Otherwise an
                // alert with an empty tag is shown and the popup stays open.
                if (edtTitle.getText().toString() != null && !edtTitle.getText().toString().equalsIgnoreCase("")) {
                    if (etNotes.getText().toString() != null && !etNotes.getText().toString().equalsIgnoreCase("")) {
                        if (dialogDetails != null) {
                            dialogDetails.dismiss();
                        }
                        // New image record: the screen's log id so it matches the log saveData
                        // writes, its own UUID, the asset id, and PushStatus "0".
                        AssetImageDO assetImage = new AssetImageDO();
                        assetImage.AssetLogId = stringUUId;
                        assetImage.AssetImageId = StringUtils.getUniqueUUID();
                        assetImage.AssetId = assetDO.AssetId;
                        // The bitmap is written out and the returned path becomes the image path;
                        // a failure is only printed and the record is still added.
                        try {
                            assetImage.ImagePah = BitmapsUtiles.saveVerifySignature(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The entered barcode also replaces the asset's barcode, which saveData
                        // copies into the log.
                        if(assetDO != null) {
                            assetDO.BarCode=edtTitle.getText().toString();
                        }
                        assetImage.Title = edtTitle.getText().toString();
                        assetImage.Details = etNotes.getText().toString();
                        assetImage.AssetLogGUID = assetDO.AssetLogGUID;
                        assetImage.PushStatus = "0";
                        // Appended to any images already loaded, and then the strip is redrawn.
                        if (vecAssetImages == null) {
                            vecAssetImages = new Vector<AssetImageDO>();
                        }
                        vecAssetImages.add(assetImage);
                        hhAssetScrolView.setVisibility(View.VISIBLE);
                        infalteAssetImage();
                        // Empty remarks: the photo path saves with no reason.
                        showSignatureDialog("");
                    } else {
                        showCustomDialog(AssetDetailActivity.this, "" + getString(R.string.alert),
                                "" + getString(R.string.please_enter_details), "" + getString(R.string.OK), null, "");
                    }
                }else{
                    showCustomDialog(AssetDetailActivity.this, "" + getString(R.string.alert),
                            "Please enter barcode.", "" + getString(R.string.OK), null, "");

                }
            }
        });
        if (bitmap != null) {
            ivCapturedPlanImage.setImageBitmap(bitmap);
        }
        // Holo dialog with a transparent background, sized to the stored device size less 20
        // pixels each way.
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDetails.addContentView(popupView, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        setTypeFaceRobotoNormal(popupView);
    }
    /**
     * Launches the barcode scanner; its answer arrives in onActivityResult under
     * SCAN_REQUEST_CODE.
     */
    private View.OnClickListener addScanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(AssetDetailActivity.this);
            scanIntegrator.initiateScan();
            // setResult sets this activity's own result for whoever started it; it has no part in
            // delivering the scan.
            AssetDetailActivity.this.setResult(SCAN_REQUEST_CODE);
        }
    };
    /**
     * Stamps a bitmap through BitmapUtilsLatLang with the stored current latitude and longitude
     * and the customer site. It then recycles the input and returns the result, which is also kept
     * in bitmapProcessed. A null input returns null and leaves the field unchanged. mallsDetails
     * must be set.
     */
    private Bitmap getBitMap(Bitmap mBtBitmap, String path) {
        if (mBtBitmap != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(mBtBitmap,
                    preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ""),
                    preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ""), "",
                    mallsDetails.site);
            if (mBtBitmap != null && !mBtBitmap.isRecycled()) {
                mBtBitmap.recycle();
            }
            return bitmapProcessed;
        }
        return null;
    }

    /**
     * Location callback; a null fix is ignored. Otherwise it stores the coordinates as strings,
     * copies the screen density into AppConstants, and on the UI thread decodes and reprocesses
     * the camera file again, replacing mBtBitmap. getBitMap stamps the coordinates held in
     * preferences, not the lat and lang set here.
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
                    Bitmap bitPhoto = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath),
                            720, 1280);
                    bitmapProcessed = getBitMap(bitPhoto, camera_imagepath);
                    mBtBitmap = bitmapProcessed;
                }
            });
        }
    }

    /**
     * Same steps as the camera path, but the size is limited toward 570 by 330.
     */
    public Bitmap setImageFromCam() {
        Bitmap bitPhoto = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 570, 330);
        return getBitMap(bitPhoto, camera_imagepath);
    }
    /**
     * Uses the application's manager, so the application class must be MyApplicationNew or the
     * cast throws.
     */
    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }
    /**
     * Marks the asset allocated and not yet pushed, then saves with the given remarks. The photo
     * path and the reason path both end here.
     */
    private void showSignatureDialog(String strRemarks) {
        assetDO.Status = AppConstants.ASSET_STATUS_ALLOCATED+"";
        assetDO.pushStatus = "0";
        saveData(strRemarks);
    }
    public void showRemarkDialog() {
        // When loadData has supplied no reasons, or has not finished yet, a single "Other Reasons"
        // entry is offered.
        if (vecReasons == null || vecReasons.size() == 0) {
            vecReasons = new Vector<String>();
            vecReasons.add("Other Reasons");
        }
        final CustomBuilder customBuilder = new CustomBuilder(AssetDetailActivity.this, getString(R.string.Select_Reason)
                , getString(R.string.search_reason), false);
        customBuilder.setSingleChoiceItems(vecReasons, "", new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selected) {
                // An empty selection triggers a warning, and a null or non-String selection is
                // ignored. The picker is dismissed in every case.
                if (selected != null && selected instanceof String) {
                    String reason = (String) selected;
                    if (TextUtils.isEmpty(reason)) {
                        showCustomDialog(AssetDetailActivity.this, getString(R.string.warning), getString(R.string.please_Select_Reason)
                                , getString(R.string.OK), "", "");
                    } else {
                        showSignatureDialog(reason);
                    }
                }
                builder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Shows a loader and performs the writes on a new thread, then returns to the UI thread for
     * the upload and the result alert. The log takes the asset's code, barcode, status as LogType,
     * and type, plus the remarks, the site coordinates from mallsDetails and the device position
     * from preferences.
     */
    private void saveData(final String strRemarks) {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {
                assetLogDO = new AssetLogDO();
                assetLogDO.AssetLogId = stringUUId;
                assetLogDO.AssetCode = assetDO.AssetCode;
                assetLogDO.BarCode = assetDO.BarCode;
                assetLogDO.CustomerCode = mallsDetails.site;
                assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                assetLogDO.LogType = assetDO.Status;
                assetLogDO.LogSubType = "0";
                assetLogDO.AssetId = assetDO.AssetId;
                assetLogDO.pushStatus = "0";
                assetLogDO.remarks = strRemarks;
                String strCurrentDate = CalendarUtils.getCurrentDateAsStringforStoreCheck();
                // DummyBarCode holds the save time as a string from CalendarUtils.
                assetLogDO.DummyBarCode = strCurrentDate;
                assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
                assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
                assetLogDO.ActLatitude = preference.getStringFromPreference(
                        GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
                assetLogDO.ActLongitude = preference.getStringFromPreference(
                        GPSPreference.CURRENT_LOCATION_LONGITUDE, "");
                assetLogDO.AssetType = assetDO.AssetType;
                // Each signature comes from the view's drawing cache. A null view or bitmap leaves
                // that field unset; a present bitmap is encoded as JPEG at quality 100 and then as
                // Base64.
                Bitmap bitmapPreseller = getBitmap(presellerSignature);
                ByteArrayOutputStream streamPreseller = new ByteArrayOutputStream();
                if(bitmapPreseller != null) {
                    bitmapPreseller.compress(Bitmap.CompressFormat.JPEG, 100, streamPreseller);
                    assetLogDO.SalesmanSignature = Base64.encodeBytes(streamPreseller.toByteArray());
                }
                Bitmap bitmapCustomer = getBitmap(customerSignature);
                ByteArrayOutputStream streamCustomer = new ByteArrayOutputStream();
                if(bitmapCustomer != null) {
                    bitmapCustomer.compress(Bitmap.CompressFormat.JPEG, 100, streamCustomer);
                    assetLogDO.ClientSignature =  Base64.encodeBytes(streamCustomer.toByteArray());
                }
                assetLogDO.AssetLogGUID = assetDO.AssetLogGUID;
                // Written in order: log, asset, then images tagged with the asset's status.
                AssetNewDA da = new AssetNewDA();
                da.insertAssetsLog(assetLogDO);
                da.updateAssetDetails(assetDO);
                da.insertAssetsImage(vecAssetImages, assetDO.Status);
                new StatusUtils().updateStatus(1010, mallsDetails, user_id);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // uploadData starts from the UI thread before the alert is shown.
                        uploadData();
                        String msg = "";
                        // showSignatureDialog sets the status to ALLOCATED before every save on
                        // the paths shown, so the first message applies there; a status that
                        // matches no branch gives an empty message.
                        if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
                            msg = "Asset Executed successfully.";
                        }else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN) {
                            tvSubmit.setText("Unload");
                            msg = "Asset returned successfully.";
                        } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_UNLOAD) {
                            llSubmit.setVisibility(View.GONE);
                            msg = "Asset unloaded successfully.";
                        } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_DELETE) {
                            msg = "Asset deleted successfully.";
                        }
                        // The "updated" tag makes Yes close the screen and No open the printer
                        // screen.
                        showCustomDialog(AssetDetailActivity.this, getString(R.string.alert), msg,
                                getString(R.string.OK), null, "updated");
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Returns the view's drawing cache, or null for a null view or on any exception.
     */
    private Bitmap getBitmap(SignatureView view) {
        try {
            if (view != null)
                return view.getDrawingCache(true);
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the reasons for AppConstants.NO_ASSET and this asset's images with status ALLOCATED
     * on a worker thread, assigning the fields there. Views are touched only inside runOnUiThread:
     * with images the strip and capture area appear, otherwise the strip is hidden.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {
                vecReasons = new CommonDA().getReasonBasedOnType(
                        AppConstants.NO_ASSET, true);
                vecAssetImages = new AssetNewDA().getAlocatedImage(assetDO.AssetId, AppConstants.ASSET_STATUS_ALLOCATED);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (vecAssetImages != null && vecAssetImages.size() > 0) {
                            hhAssetScrolView.setVisibility(View.VISIBLE);
                            llCapture.setVisibility(View.VISIBLE);
                            infalteAssetImage();
                        } else {
                            hhAssetScrolView.setVisibility(View.GONE);
                        }
                        hideLoader();
                    }
                });
            }
        }).start();
    }
}
