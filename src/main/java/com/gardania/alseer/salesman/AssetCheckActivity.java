/*
 * Shows one customer asset and records an on-site "Asset Check" for it: the asset details, its
 * stored images and a status-dependent action button, backed by a popup form that takes barcode,
 * condition, temperature, quantity, notes and a camera photo. The asset arrives as an intent
 * extra. initialize fills the screen and calls loadData, which reads the condition options and
 * allocated images on a worker thread. The submit button opens showExecutePopup. Its capture
 * button goes through captureImage and onActivityResult, which stamp the photo into mBtBitmap. A
 * valid submit calls insertAssetCheck, which writes a log row and an image row off the UI thread,
 * starts an upload and closes the screen when the user confirms.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;

import httpimage.HttpImageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Vector;

/**
 * A class used to checking assets.
 */

@SuppressWarnings("ALL")
public class AssetCheckActivity extends BaseActivity implements LocationUtility.LocationResult {


    /**
     * Asset shown and checked, read from the "assetDO" intent extra; it stays null when the extra
     * is absent, which is why most paths test it before use.
     */
    private AssetDO assetDO;
    /**
     * Sent to the print screen from llExecute. If it is null there, an empty AssetLogDO is sent
     * instead.
     */
    AssetLogDO assetLogDO;
    private LinearLayout llAssetDetails;
    private TextView tvAssetTypeValue, tvAssetNameValue, tvAssetDescValue, tvSubmit;
    private EditText etBarcode;
    private Dialog dialogDetails;
    private Button btnCapture;
    private SignatureView customerSignature, presellerSignature;
    private TextView tvCustomercode, tvCustomerName, tvTitle;
    private LinearLayout llExecute, llInitiatives, llSubmit, llPatch, llPlanograms, llCapture;
    private HorizontalScrollView hhAssetScrolView;
    /**
     * Written on loadData's worker thread and read on the UI thread inside the runOnUiThread block
     * that follows, so the read comes after the write.
     */
    private Vector<AssetImageDO> vecAssetImages;
    /**
     * Options for the condition picker in the execute popup, filled by loadData.
     */
    private Vector<String> vecCondition;

    /**
     * This stays empty until a capture has been started.
     */
    private String camera_imagepath = "";
    /**
     * Tells the camera result apart from the barcode scan result in onActivityResult.
     */
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final String IMAGE_CACHE_DIR = "thumbs";
    /**
     * Last output of getBitMap, kept alongside mBtBitmap.
     */
    private Bitmap bitmapProcessed;
    /**
     * Captured photo after location stamping. Submit in the popup is refused while this is null,
     * and insertAssetCheck saves it to disk.
     */
    private Bitmap mBtBitmap = null;
    private String lat = "", lang = "";
    /**
     * Marker for server-relative image paths; any path containing it is rewritten onto
     * ServiceURLs.IMAGE_GLOBAL_URL before loading.
     */
    private String replace = "../";
    private ImageView ivAssetImage, ivBarCodeScan;
    /**
     * Request code whose result is handed to IntentIntegrator.parseActivityResult in
     * onActivityResult.
     */
    private static final int SCAN_REQUEST_CODE = 49374;
    private String strRemarks = "";

    /**
     * Builds the screen, chooses the submit label and visibility from the asset status, loads the
     * main asset image, then starts loadData for the conditions and allocated images.
     */
    @Override
    public void initialize() {
        // Inflated with no parent, so its views can be looked up in initializeControls before the
        // layout is attached to llBody below.
        llAssetDetails = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.asset_detail, null);

        // Must run before initializeControls, which fills the detail fields from assetDO.
        if (getIntent().hasExtra("assetDO")) {
            assetDO = (AssetDO) getIntent().getExtras().get("assetDO");
        }

        initializeControls();

        startTimerAfterCheckin();

        llBody.addView(llAssetDetails, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
        if (assetDO != null) {
            tvAssetTypeValue.setText("" + assetDO.AssetType);
            tvAssetNameValue.setText("" + assetDO.AssetName);
        }
        tvAssetDescValue.setText("" + "");

        // Submit is hidden first; only the allocated, not-yet-checked branch makes it visible
        // again, so in the other branches the label is set on a hidden layout.
        if (assetDO != null) {
            llSubmit.setVisibility(View.GONE);
            // An allocated asset whose Attribute2 already equals "Asset Check", the same marker
            // insertAssetCheck writes into the log, is treated as checked, and submit and capture
            // stay hidden.
            if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
               if(!TextUtils.isEmpty(assetDO.Attribute2)&&assetDO.Attribute2.equalsIgnoreCase("Asset Check")){
                    llSubmit.setVisibility(View.GONE);
                    llCapture.setVisibility(View.GONE);
                }else {
                   tvSubmit.setText("" + getString(com.gardania.panasonic.R.string.check));
                   llSubmit.setVisibility(View.VISIBLE);
                   llCapture.setVisibility(View.VISIBLE);
                   btnCapture.setVisibility(View.VISIBLE);
               }
            } else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
                // Status strictly between allocate and return for a permanent asset gets the
                // Return label.
                tvSubmit.setText("" + getString(com.gardania.panasonic.R.string.Return));
                btnCapture.setVisibility(View.GONE);
            }else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN && assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
                // Status equal to return for a permanent asset gets the Unload label.
                tvSubmit.setText("" + getString(com.gardania.panasonic.R.string.Unload));
                btnCapture.setVisibility(View.GONE);
            } else if (StringUtils.getInt(assetDO.Status) > AppConstants.ASSET_STATUS_ALLOCATE && StringUtils.getInt(assetDO.Status) < AppConstants.ASSET_STATUS_DELETE && !assetDO.AssetType.equalsIgnoreCase(AppConstants.ASSET_TYPE_PERMANENT)) {
                // A non-permanent asset with status strictly between allocate and delete gets the
                // Delete label; any other combination falls through to Finish.
                tvSubmit.setText("" + getString(com.gardania.panasonic.R.string.delete));
                btnCapture.setVisibility(View.GONE);
            } else {
                tvSubmit.setText("" + getString(com.gardania.panasonic.R.string.finish));
                btnCapture.setVisibility(View.GONE);
            }


            // A path containing "../" has that marker replaced by IMAGE_GLOBAL_URL, its
            // backslashes turned into slashes and is then URL-decoded. For example
            // "../Assets\x%20y.png" becomes IMAGE_GLOBAL_URL + "Assets/x y.png". A path that
            // already contains IMAGE_GLOBAL_URL but no "../" leaves uri null, so no image is
            // loaded. Any other path is parsed as it is.
            String stringImageUrl = assetDO.ImagePath;
            Uri uri = null;
            if (stringImageUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL) || stringImageUrl.contains(replace)) {
                if (!TextUtils.isEmpty(stringImageUrl) && stringImageUrl.contains(replace)) {
                    stringImageUrl = stringImageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                    try {
                        stringImageUrl = URLDecoder.decode(stringImageUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uri = Uri.parse(stringImageUrl);
                }
            } else {
                uri = Uri.parse(stringImageUrl);
            }

            // Only a bitmap returned directly by loadImage is applied here and kept as the view's
            // tag.
            if (uri != null) {
                Bitmap bitmap = null;
                bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivAssetImage, stringImageUrl));
                if (bitmap != null) {
                    ivAssetImage.setTag(bitmap);
                    ivAssetImage.setImageBitmap(bitmap);
                }
            }

            // Runs only when an asset is present, because loadData queries images by
            // assetDO.AssetId.
            loadData();
        }

        // Whatever visibility the status branches gave it, btnCapture ends up hidden here. Capture
        // is reached from the popup's own button, or through performClick from the "Asset" dialog
        // callback.
        btnCapture.setVisibility(View.GONE);
        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                captureImage();
            }
        });
    }

    /**
     * This Method is used to initialize controls
     */
    private void initializeControls() {
        llExecute = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llExecute);
        // Despite its name, llInitiatives points at the detail layout's llPlanograms container,
        // where infalteAssetImage puts the allocated images. The llPlanograms field is different:
        // it is set to the popup's container in showExecutePopup.
        llInitiatives = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llPlanograms);
        llSubmit = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llSubmit);
        tvCustomerName = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvCustomerName);
        tvCustomercode = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvCustomerCode);
        tvTitle = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvTitle);
        llPatch = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llPatch);
        tvSubmit = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvSubmit);
        tvAssetTypeValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvAssetTypeValue);
        tvAssetNameValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvAssetNameValue);
        tvAssetDescValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvAssetDescValue);

        //ddetails controls
        TextView tvBarcodeValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvBarcodeValue);
        TextView tvBrandValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvBrandValue);
        TextView tvModelValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvModelValue);
        TextView tvPositionValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvPositionValue);
        TextView tvWarrantyAvailabilityValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvWarrantyAvailabilityValue);
        TextView tvNoOfCoolersValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvNoOfCoolersValue);
        TextView tvTemperatureValue = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvTemperature);
        TextView tvNotes = (TextView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.tvNotes);
        LinearLayout llDetailsNew = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llDetailsNew);
        LinearLayout llWarrantyAvailability = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llWarrantyAvailability);


        hhAssetScrolView = (HorizontalScrollView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.hhAssetScrolView);
        llCapture = (LinearLayout) llAssetDetails.findViewById(com.gardania.panasonic.R.id.llCapture);
        btnCapture = (Button) llAssetDetails.findViewById(com.gardania.panasonic.R.id.btnCapture);
        ivAssetImage = (ImageView) llAssetDetails.findViewById(com.gardania.panasonic.R.id.ivAssetImage);

        // Default label; initialize replaces it whenever assetDO is present.
        tvSubmit.setText(getString(com.gardania.panasonic.R.string.allocate));
        tvTitle.setText("");
        SetToolbarTitle(getString(com.gardania.panasonic.R.string.asset_details));

        // mallsDetails holds the current site; its name and code are appended to the localized
        // captions.
        if (mallsDetails != null) {
            tvCustomerName.setText(getString(com.gardania.panasonic.R.string.Customer_Name)+""+mallsDetails.siteName);
            tvCustomercode.setText(getString(com.gardania.panasonic.R.string.Customer_Code_col)+""+mallsDetails.site);
        }
        // The warranty row is always hidden, even though its value is filled below.
        llWarrantyAvailability.setVisibility(View.GONE);
        if (assetDO != null) {
            llDetailsNew.setVisibility(View.VISIBLE);
            // Values from a previous check take priority over the master values, for example
            // BarCodeAssetCheck over BarCode and NoofCoolersAssetCheck over NoofCoolers.
            if(!TextUtils.isEmpty(assetDO.BarCodeAssetCheck)){
                tvBarcodeValue.setText(""+assetDO.BarCodeAssetCheck);
            }else if(!TextUtils.isEmpty(assetDO.BarCode)){
                tvBarcodeValue.setText(""+assetDO.BarCode);
            }
            tvBrandValue.setText(assetDO.Brand);
            tvModelValue.setText(assetDO.Model);
            tvPositionValue.setText(assetDO.Positioning);
            tvWarrantyAvailabilityValue.setText(assetDO.WarrentyAvailabilityAssetCheck);
            if(!TextUtils.isEmpty(assetDO.NoofCoolersAssetCheck)){
                tvNoOfCoolersValue.setText(""+assetDO.NoofCoolersAssetCheck);
            }else if(!TextUtils.isEmpty(assetDO.NoofCoolers)){
                tvNoOfCoolersValue.setText(""+assetDO.NoofCoolers);
            }
            // insertAssetCheck stores the entered temperature in Attribute4, so that value is
            // shown before the master Temperature.
            if(!TextUtils.isEmpty(assetDO.Attribute4)){
                tvTemperatureValue.setText(""+assetDO.Attribute4);
            }else{
                tvTemperatureValue.setText(assetDO.Temperature);
            }

            // Notes fall back in order: check comments, then master Notes, then UnitCode when both
            // are empty.
            if(!TextUtils.isEmpty(assetDO.comments)){
                tvNotes.setText(""+assetDO.comments);
            }else if(!TextUtils.isEmpty(assetDO.Notes)){
                tvNotes.setText(""+assetDO.Notes);
            }
            else tvNotes.setText(assetDO.UnitCode);
        }

        // Opens the printer screen with the print-asset flag, the asset, the site details and a
        // log object.
        llExecute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssetCheckActivity.this, PrinterConnector.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_ASSEST);
                intent.putExtra("AssetDco", assetDO);
                intent.putExtra("mallsDetails", mallsDetails);

                // An empty AssetLogDO is sent when no log exists, so the receiver always gets the
                // "AssetLogDco" extra.
                if (assetLogDO != null) {
                    intent.putExtra("AssetLogDco", assetLogDO);
                } else {
                    AssetLogDO assetLogDO = new AssetLogDO();
                    intent.putExtra("AssetLogDco", assetLogDO);
                }
                startActivity(intent);
            }
        });

        // With an asset the check popup opens; without one the screen simply closes.
        llSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (assetDO != null) {
                    showExecutePopup();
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
        // The tags match the last argument passed to showCustomDialog. "updated" comes from the
        // success dialog in insertAssetCheck, so confirming it closes the screen.
        if (from.equalsIgnoreCase("Initiative")) {
            finish();
        } else if (from.equalsIgnoreCase("updated")) {
            finish();
        } else if (from.equalsIgnoreCase("Asset")) {
            // performClick runs btnCapture's listener, which calls captureImage.
            btnCapture.performClick();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * A method to request for taking photo from camera
     */
    private void captureImage() {
        // Without a camera only a toast is shown and camera_imagepath keeps its old value.
        if (isDeviceSupportCamera()) {
            // When FileUtils returns no file, nothing happens and no camera intent is started.
            File file = FileUtils.getOutputImageFile("Initiatives");
            if (file != null) {
                // The path is recorded before the camera starts. onActivityResult decodes from it.
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri = null;
                // On API 23 and above the file is shared through the app's FileProvider authority
                // as a content URI, because newer Android versions reject file URIs passed to
                // other apps. Older versions use a plain file URI.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                // The camera writes the full image to EXTRA_OUTPUT. onActivityResult then decodes
                // it from camera_imagepath, not from the returned intent.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, "" + getString(com.gardania.panasonic.R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A method to checking whether the device having camera or not
     */
    private boolean isDeviceSupportCamera() {
        // Reports only whether the package manager lists FEATURE_CAMERA.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A method to inflate the images.
     */
    private void infalteAssetImage() {

        // Lists the allocated images, one asset_image_cell each, inside llInitiatives.
        llPatch.setVisibility(View.GONE);

        if (vecAssetImages != null && vecAssetImages.size() > 0) {
            // Old cells are removed first, so calling this again replaces the list instead of
            // adding duplicates. With an empty or null vector the existing cells stay.
            if (llInitiatives != null && llInitiatives.getChildCount() > 0) {
                llInitiatives.removeAllViews();
            }
            // Each cell gets the image title and today's date and loads its image the same way
            // initialize loads the main asset image.
            for (final AssetImageDO assetImageDO : vecAssetImages) {
                final LinearLayout llPlano = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.asset_image_cell, null);
                TextView tvImageTitle = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvTitle);
                ImageView ivInitiativeImage = (ImageView) llPlano.findViewById(com.gardania.panasonic.R.id.ivInitiativeImage);
                ImageView ivBrandImage = (ImageView) llPlano.findViewById(com.gardania.panasonic.R.id.ivBrandImage);
                TextView tvRecommendedImage = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvRecommendedImage);
                LinearLayout llExecuted = (LinearLayout) llPlano.findViewById(com.gardania.panasonic.R.id.llExecuted);
                TextView tvDate = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvDate);
                TextView tvView = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvView);
                tvImageTitle.setVisibility(View.VISIBLE);
                llExecuted.setVisibility(View.GONE);
                tvRecommendedImage.setVisibility(View.GONE);

                tvImageTitle.setText(assetImageDO.Title);
                tvDate.setText("" + CalendarUtils.getCurrentDate());

                Uri uri = null;
                String stringImageUrl = assetImageDO.ImagePah;
                if (stringImageUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL) || stringImageUrl.contains(replace)) {
                    if (!TextUtils.isEmpty(stringImageUrl) && stringImageUrl.contains(replace)) {
                        stringImageUrl = stringImageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                        try {
                            stringImageUrl = URLDecoder.decode(stringImageUrl, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        uri = Uri.parse(stringImageUrl);
                    }
                } else {

                    // For a path that has neither the image-server prefix nor "../", this loads
                    // the cell's ImagePah as-is. The cell's path is also
                    // stored as the tag at the end of the loop.
                    uri = Uri.parse(stringImageUrl);
                }
                // A null uri, from a path with IMAGE_GLOBAL_URL but no "../", leaves the cell
                // without an image.
                if (uri != null) {
                    Bitmap bitmap = null;
                    bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(
                            uri, ivInitiativeImage, stringImageUrl));
                    if (bitmap != null) {
                        ivInitiativeImage.setTag(bitmap);
                        ivInitiativeImage.setImageBitmap(bitmap);
                    }
                }
                // The raw, unrewritten path is kept on the cell, and showImagePopUp resolves it
                // again when the image is tapped.
                llPlano.setTag(assetImageDO.ImagePah);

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
     * Shows an image full-size in a dialog after resolving its path by the same "../" rule used
     * for the cells; tapping the image closes the dialog.
     */
    public void showImagePopUp(String imagepath) {
        String stringImageUrl = imagepath;
        Uri uri = null;
        // A plain path, for example the absolute file path of a captured photo, is parsed
        // unchanged.
        if (!stringImageUrl.contains(ServiceURLs.IMAGE_GLOBAL_URL) && !stringImageUrl.contains(replace)) {
            uri = Uri.parse(imagepath);
        }
        // A "../" path is rewritten onto IMAGE_GLOBAL_URL and decoded, which replaces any uri set
        // above.
        if (!TextUtils.isEmpty(stringImageUrl) && stringImageUrl.contains(replace)) {
            stringImageUrl = stringImageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
            try {
                stringImageUrl = URLDecoder.decode(stringImageUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            uri = Uri.parse(stringImageUrl);
        }


        ImageView ivImage = new ImageView(this);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ivImage);
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The dialog is shown only when loadImage returns a bitmap at once; otherwise nothing
        // appears.
        if (uri != null) {
            Bitmap bitmap = null;
            bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(
                    uri, ivImage, stringImageUrl));
            if (bitmap != null) {
                ivImage.setImageBitmap(bitmap);
                // Sized from the stored display size minus a margin; with the defaults 800 x 1200
                // it is 600 x 800.
                dialog.getWindow().setLayout(
						preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
						preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 400);
                dialog.show();
                ivImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }

    }

    /**
     * A method to process the original bitmap after capturing image
     */
    private Bitmap getBitMap(Bitmap bitmap, String lastPath) {
        // Stamps the decoded photo with the current latitude and longitude from GPS preferences
        // and the site code, then recycles the input. Callers must not use the input bitmap
        // afterwards; they hold only the returned one. A null input gives null.
        if (bitmap != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(bitmap, preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ""), preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ""), "", mallsDetails.site);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmapProcessed;
        }
        return null;


    }

    /**
     * Location callback: when a fix arrives, the captured file is decoded and stamped again, so
     * mBtBitmap carries the stamp made after this fix.
     */
    @Override
    public void gotLocation(Location location) {
        if (location != null) {
            lat = StringUtils.getStringFromDouble(location.getLatitude());
            lang = StringUtils.getStringFromDouble(location.getLongitude());

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            Log.e("Density ", "" + metrics.density);

            // Stores the screen density in the shared AppConstants field for other code to read.
            AppConstants.DEVICE_DENSITY = metrics.density;
            // Decoding and stamping run on the UI thread. The local mBtBitmap hides the field, so
            // the result is written through AssetCheckActivity.this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                    bitmapProcessed = getBitMap(mBtBitmap, camera_imagepath);
                    AssetCheckActivity.this.mBtBitmap = bitmapProcessed;
                }
            });
        }
    }

    /**
     * Returns the image manager held by the application object, shared by every image load on this
     * screen.
     */
    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    /**
     * Saves one asset check: a log row filled from the form values, the asset, the site and the
     * current GPS fix, plus an image row for the stamped photo. Then it refreshes the status,
     * starts an upload and shows the success dialog.
     */
    private void insertAssetCheck(final String barcode, final String condition, final String temperature, final String quantity,final String notes){
        showLoader(getString(com.gardania.panasonic.R.string.please_wait));
        // Database writes and saving the image happen on a worker thread; every UI update goes
        // back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                AssetLogDO assetLogDO=new AssetLogDO();
                // Two separate UUIDs: the log id, which is also used as AssetImageGUID, and the
                // log GUID, which links the image row to the log.
                String assetLogId = StringUtils.getUniqueUUID();
                String assetLogGUID = StringUtils.getUniqueUUID();
                assetLogDO.AssetLogId = assetLogId;
                assetLogDO.AssetLogGUID = assetLogGUID;
                assetLogDO.AssetCode = assetDO.AssetCode;
                assetLogDO.CustomerCode=mallsDetails.site;
                assetLogDO.UserCode=preference.getStringFromPreference(Preference.EMP_NO,"");
                // LogType copies the asset's current status; pushStatus "0" marks the row as not
                // yet pushed.
                assetLogDO.LogType=assetDO.Status;
                assetLogDO.LogSubType="0";
                assetLogDO.AssetId=assetDO.AssetId;
                assetLogDO.pushStatus="0";
                assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();
                assetLogDO.CreatedOn = CalendarUtils.getCurrentDateAsString();
                assetLogDO.OrgLatitude=mallsDetails.geoCodeX;
                assetLogDO.OrgLongitude=mallsDetails.geoCodeY;
                assetLogDO.ActLatitude=preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
                assetLogDO.ActLongitude=preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "");
                assetLogDO.remarks ="";
                assetLogDO.BarCode =barcode;
                assetLogDO.NoofCoolers=quantity;
                assetLogDO.Attribute1=assetDO.AssetName;
                // "Asset Check" in Attribute2 is the marker initialize tests to treat an asset as
                // already checked. Temperature goes into Attribute4 and condition into Attribute5.
                assetLogDO.Attribute2="Asset Check";
                assetLogDO.comments=notes;
                assetLogDO.Attribute4=temperature;
                assetLogDO.Attribute5=condition;

                AssetImageDO assetImageDO = new AssetImageDO();
                // Image fields are filled only when a stamped photo and an asset exist; otherwise
                // the default AssetImageDO is what gets passed on below.
                if (mBtBitmap != null && assetDO != null) {
                    assetImageDO.AssetImageGUID = assetLogId;
                    assetImageDO.AssetLogGUID = assetLogGUID;
                    assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
                    if(!TextUtils.isEmpty(assetDO.AssetId)) {
                        assetImageDO.AssetId = assetDO.AssetId;
                    }else {
                        assetImageDO.AssetId = assetDO.AssetId;
                    }
                    try {
                        // If saving fails, no rows are inserted and the user is told that the
                        // image could not be saved.
                        String imagePath = BitmapsUtiles.saveVerifySignature(mBtBitmap);
                        assetImageDO.ImagePah = imagePath;
                    }catch (Exception e){
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), "Unable to save the captured image.", getString(com.gardania.panasonic.R.string.OK), null, "");
                            }
                        });
                        return;
                    }
                    assetImageDO.Title = "";
                    assetImageDO.Details = "";
                    assetImageDO.PushStatus = "0";
                }


                // The log is inserted before the image row that refers to its GUID.
                AssetNewDA assetNewDA = new AssetNewDA();
                assetNewDA.insertAssetLogNew(assetLogDO);
                assetNewDA.insertAssetsImage(assetImageDO, "" + AppConstants.ASSET_STATUS_ALLOCATED);
                // Status update for the current site and user, run after both inserts.
                new StatusUtils().updateStatus(1010, mallsDetails, user_id);

                // uploadData runs on the UI thread before the dialog; the dialog's "updated" tag
                // makes onButtonYesClick close the screen.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                        showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), "Asset checked successfully", getString(com.gardania.panasonic.R.string.OK), null, "updated");
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * A method to load the condition list and the allocated asset images.
     */
    private void loadData() {
        // Shows the loader, reads the data off the UI thread, then on the UI thread shows or hides
        // the image strip and hides the loader.
        showLoader(getString(com.gardania.panasonic.R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Condition options come from the reason table under the type key
                // "Asset_Check_Condition".
                vecCondition = new CommonDA().getReasonBasedOnType("Asset_Check_Condition");
                AssetNewDA assetNewDA = new AssetNewDA();
                // Images stored for this asset under the allocated status; assetDO must be
                // non-null here.
                vecAssetImages = assetNewDA.getAlocatedImage(assetDO.AssetId, AppConstants.ASSET_STATUS_ALLOCATED);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // When images exist, the strip and the capture area are shown and the
                        // cells are built; with none, only the strip is hidden.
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

    /**
     * Handles both the camera result and the barcode scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // if the result is capturing Image
            if (resultCode == RESULT_OK) {
                // Decodes the photo at camera_imagepath, sampled down toward 720 x 1280, stamps it
                // into mBtBitmap and shows the preview in the popup.
                Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);

                mBtBitmap = getBitMap(bitmap, camera_imagepath);

                // showPopup adds the preview to llPlanograms, which showExecutePopup assigns.
                showPopup();


            } else if (resultCode == RESULT_CANCELED) {
                Log.i(getString(com.gardania.panasonic.R.string.camera), getString(com.gardania.panasonic.R.string.Usercancelled));
            }
        }
        else if(requestCode==SCAN_REQUEST_CODE) {
            // IntentIntegrator turns the scan result into an IntentResult; null means it was not a
            // scan result and it goes to the superclass.
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if (scanningResult != null) {
                //we have a result
                if (scanningResult.getContents() == null) {
                    // Null contents means the scan was cancelled, so the barcode field is cleared;
                    // otherwise it gets the scanned text. etBarcode belongs to the popup, so the
                    // popup must have been opened.
                    Toast.makeText(this, getString(com.gardania.panasonic.R.string.Cancelled), Toast.LENGTH_LONG).show();
                    etBarcode.setText("");
                } else {
                    etBarcode.setText("" + scanningResult.getContents());
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    /**
     * A method to show the image selected.
     */
    private void showPopup() {
        // Wraps the single captured path in a vector for infalteAssetImageNew.
        Vector<String> strImagePathNew = new Vector<String>();
        strImagePathNew.add(camera_imagepath);

        infalteAssetImageNew(strImagePathNew, llPlanograms);
    }

    /**
     * Builds preview cells from raw paths into the given container; both parameters hide the
     * fields of the same names.
     */
    private void infalteAssetImageNew(Vector<String> vecAssetImages, LinearLayout llPlanograms) {
        if (vecAssetImages != null && vecAssetImages.size() > 0) {
            // Existing previews are removed, so a new capture replaces the old one instead of
            // being added.
            if (llPlanograms != null && llPlanograms.getChildCount() > 0) {
                llPlanograms.removeAllViews();
            }
            for (final String assetImageDO : vecAssetImages) {
                final LinearLayout llPlano = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.asset_image_cell, null);
                TextView tvImageTitle = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvTitle);
                ImageView ivInitiativeImage = (ImageView) llPlano.findViewById(com.gardania.panasonic.R.id.ivInitiativeImage);
                ImageView ivBrandImage = (ImageView) llPlano.findViewById(com.gardania.panasonic.R.id.ivBrandImage);
                TextView tvRecommendedImage = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvRecommendedImage);
                LinearLayout llExecuted = (LinearLayout) llPlano.findViewById(com.gardania.panasonic.R.id.llExecuted);
                TextView tvDate = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvDate);
                TextView tvView = (TextView) llPlano.findViewById(com.gardania.panasonic.R.id.tvView);
                tvImageTitle.setVisibility(View.VISIBLE);
                llExecuted.setVisibility(View.GONE);
                tvRecommendedImage.setVisibility(View.GONE);

                tvImageTitle.setText("");
                tvDate.setText("" + CalendarUtils.getCurrentDate());

                Uri uri = null;
                String stringImageUrl = assetImageDO;
                // Only "../" paths are loaded from the image server; a local capture path leaves
                // uri null and the cell falls back to the stamped mBtBitmap.
                if (!TextUtils.isEmpty(stringImageUrl) && stringImageUrl.contains(replace)) {
                    stringImageUrl = stringImageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace('\\', '/');
                    try {
                        stringImageUrl = URLDecoder.decode(stringImageUrl, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    uri = Uri.parse(stringImageUrl);
                }

                if (uri != null) {
                    Bitmap bitmap = null;
                    bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(
                            uri, ivInitiativeImage, stringImageUrl));
                    if (bitmap != null) {
                        ivInitiativeImage.setTag(bitmap);
                        ivInitiativeImage.setImageBitmap(bitmap);
                    }
                } else {
                    if (mBtBitmap != null) {
                        ivInitiativeImage.setImageBitmap(mBtBitmap);
                    }
                }

                // The raw path is kept as the tag so a tap opens showImagePopUp, which parses a
                // local path unchanged.
                llPlano.setTag(assetImageDO);

                ivInitiativeImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showImagePopUp(llPlano.getTag().toString());

                    }
                });
                llPlanograms.addView(llPlano);
            }

        }


    }

    /**
     * A method to show the execution popup
     */
    private void showExecutePopup() {

        // This local llCapture holds the popup layout and hides the field of the same name.
        LinearLayout llCapture = (LinearLayout) inflater.inflate(com.gardania.panasonic.R.layout.asset_check_popup, null);


        // These fields are reassigned each time the popup opens; onActivityResult and showPopup
        // write into the latest popup.
        llPlanograms = (LinearLayout) llCapture.findViewById(com.gardania.panasonic.R.id.llPlanograms);
        Button btnCaptureImage = (Button) llCapture.findViewById(com.gardania.panasonic.R.id.btnCapture);
        final Button btnSubmit = (Button) llCapture.findViewById(com.gardania.panasonic.R.id.btnSubmit);
        Button btnCancel = (Button) llCapture.findViewById(com.gardania.panasonic.R.id.btnCancel);
        TextView tvAssetName = (TextView) llCapture.findViewById(com.gardania.panasonic.R.id.tvAssetName);
        final TextView tvCondition = (TextView) llCapture.findViewById(com.gardania.panasonic.R.id.tvCondition);
        etBarcode = (EditText) llCapture.findViewById(com.gardania.panasonic.R.id.etBarcode);
        ivBarCodeScan = (ImageView) llCapture.findViewById(com.gardania.panasonic.R.id.ivBarCodeScan);
        final EditText etTemperature = (EditText) llCapture.findViewById(com.gardania.panasonic.R.id.etTemperature);
        LinearLayout llTemperature=(LinearLayout)llCapture.findViewById(com.gardania.panasonic.R.id.llTemperature);

        // The temperature row is shown only when the asset type equals "Freezer" exactly,
        // case-sensitively; submit requires a temperature under the same test.
        if(assetDO!=null&&assetDO.AssetType!=null&&assetDO.AssetType.equals("Freezer")){
            llTemperature.setVisibility(View.VISIBLE);
        }else{
            llTemperature.setVisibility(View.GONE);
        }
        final EditText etQuantity = (EditText) llCapture.findViewById(com.gardania.panasonic.R.id.etQuantity);
        final EditText edtNotes = (EditText) llCapture.findViewById(com.gardania.panasonic.R.id.edtNotes);

        ivBarCodeScan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                IntentIntegrator scanIntegrator = new IntentIntegrator(AssetCheckActivity.this);
                scanIntegrator.initiateScan();
                // setResult sets this activity's own result code for its caller; the scan result
                // still comes back through onActivityResult with SCAN_REQUEST_CODE.
                setResult(SCAN_REQUEST_CODE);
            }
        });



        tvAssetName.setText(assetDO.AssetName);
        tvAssetName.setVisibility(View.VISIBLE);
        edtNotes.setText("");
        // Transparent, title-less dialog that cannot be cancelled by back or outside taps; only
        // Cancel or a valid submit dismisses it.
        final Dialog dialogCheck = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogCheck.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheck.setCancelable(false);
        dialogCheck.setCanceledOnTouchOutside(false);
        dialogCheck.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        btnCaptureImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogCheck != null && dialogCheck.isShowing()) {
                    dialogCheck.dismiss();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean isFreezer=false;
                if(assetDO!=null&&assetDO.AssetType!=null&&assetDO.AssetType.equals("Freezer")){
                     isFreezer=true;
                }
                // Checks run in order: barcode, condition, temperature for freezers, quantity,
                // then the captured photo. Only the first failure is reported. The condition
                // counts as chosen only when its tag is set, which showSelection does on a
                // non-empty pick.
                if (TextUtils.isEmpty(etBarcode.getText().toString())) {
                    showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), getString(com.gardania.panasonic.R.string.Please_enter_barcode), getString(com.gardania.panasonic.R.string.alert), null, "");
                }

                else if (tvCondition.getTag() == null) {
                    showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), "Please select condition.", getString(com.gardania.panasonic.R.string.alert), null, "");
                } else if (isFreezer&&TextUtils.isEmpty(etTemperature.getText().toString())) {
                    showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), getString(com.gardania.panasonic.R.string.please_enter_temperature), getString(com.gardania.panasonic.R.string.alert), null, "");
                }
                else if (TextUtils.isEmpty(etQuantity.getText().toString())) {
                    showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), getString(com.gardania.panasonic.R.string.Please_enter_quantity), getString(com.gardania.panasonic.R.string.alert), null, "");
                } else if (mBtBitmap == null) {
                    showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.alert), getString(com.gardania.panasonic.R.string.please_capture_image_), getString(com.gardania.panasonic.R.string.alert), null, "");
                } else {

                    String barcode=etBarcode.getText().toString();
                    String condition=tvCondition.getText().toString();
                    String temperature=etTemperature.getText().toString();
                    String quantity=etQuantity.getText().toString();
                    String notes=edtNotes.getText().toString();
                    // The values are read before the dialog is dismissed and are passed to
                    // insertAssetCheck as plain strings.
                    if (dialogCheck != null && dialogCheck.isShowing()) {
                        dialogCheck.dismiss();
                    }
                    insertAssetCheck(barcode,condition,temperature,quantity,notes);
                }


                // The submit button is set enabled and clickable again 600 ms after every tap,
                // whether or not validation passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnSubmit.setEnabled(true);
                        btnSubmit.setClickable(true);
                    }
                }, 600);
            }
        });

        tvCondition.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The condition view is disabled for 500 ms so a second quick tap cannot open
                // another picker while the first is opening.
                tvCondition.setEnabled(false);
                tvCondition.setClickable(false);
                showSelection(tvCondition, vecCondition, getString(com.gardania.panasonic.R.string.condition));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCondition.setEnabled(true);
                        tvCondition.setClickable(true);
                    }
                }, 500);
            }
        });

        // The content is sized from the stored display size minus a margin; with the defaults 800
        // x 1200 it is 680 x 960.
        dialogCheck.addContentView(llCapture, new LinearLayout.LayoutParams(preference
				.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 120, preference
				.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 240));


        dialogCheck.show();

        setTypeFaceRobotoNormal(llCapture);

    }

    /**
     * A method used to show the list of data to select.
     */
    private void showSelection(final TextView tvTextView, Vector<String> vecSource, final String strType) {

        // Titles are the localized "Select" and "Search" prefixes followed by strType.
        CustomBuilder customBuilder = new CustomBuilder(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.Select) + strType, getString(com.gardania.panasonic.R.string.Search) + strType, false);

        // The view's current tag is passed as the preselected item, so reopening the picker shows
        // the last choice.
        customBuilder.setSingleChoiceItems(vecSource, tvTextView.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object selected) {
                if (selected != null && selected instanceof String) {
                    String strSelected = (String) selected;
                    // An empty string only shows a warning and leaves the previous tag and text
                    // unchanged; a valid pick sets both tag and text.
                    if (TextUtils.isEmpty(strSelected)) {
                        showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.warning), "" + getString(com.gardania.panasonic.R.string.Please_select_valid) + strType, getString(com.gardania.panasonic.R.string.OK), "", "");
                    } else {
                        tvTextView.setTag(strSelected);
                        tvTextView.setText(strSelected);
                    }
                }
                // The picker closes after every pick, valid or not.
                customBuilder.dismiss();
            }
        });

        customBuilder.show();

    }

    /**
     * A method used to show the list of id/name data to select.
     */
    private void showSelectionIdName(final TextView tvTextView, Vector<NameIDDo> vecSource, final String strType) {

        // Same picker for NameIDDo items: the selected object becomes the tag and its strName
        // becomes the text.
        CustomBuilder customBuilder = new CustomBuilder(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.Select) + strType, getString(com.gardania.panasonic.R.string.Search) + strType, false);

        customBuilder.setSingleChoiceItems(vecSource, tvTextView.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object selected) {
                if (selected != null && selected instanceof NameIDDo) {
                    NameIDDo strSelected = (NameIDDo) selected;
                    // An item with an empty strId is rejected with the same warning as an empty
                    // string in showSelection.
                    if (strSelected == null || TextUtils.isEmpty(strSelected.strId)) {
                        showCustomDialog(AssetCheckActivity.this, getString(com.gardania.panasonic.R.string.warning), "" + getString(com.gardania.panasonic.R.string.Please_select_valid) + strType, getString(com.gardania.panasonic.R.string.OK), "", "");
                    } else {
                        tvTextView.setTag(strSelected);
                        tvTextView.setText(strSelected.strName);
                    }
                }
                customBuilder.dismiss();
            }
        });

        customBuilder.show();

    }


}
