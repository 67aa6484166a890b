/*
 * Shows a checklist of three fixed merchandising items for the customer being visited. The user
 * marks each item present or absent and photographs it with the camera, and on submit the
 * availability rows, images and a check-in status are written through the data-access classes.
 * initialize reads a JourneyPlanDO from the intent and loadData builds the rows on a background
 * thread. The GPS callback keeps currentLatLng up to date, and onActivityResult stamps that
 * position onto each photo before adding it to the matching row. Submitting goes through a
 * confirmation dialog whose tag onButtonYesClick routes to savedata. The remaining methods build
 * zoomable full-screen image dialogs from a resource, a bitmap or a URL.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.TouchImageView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.UploadImage;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataaccesslayer.MerchandizingDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingAvailbilityDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingDO;
import com.gardania.alseer.salesman.dataobject.MerchandizingImagesDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.NetworkUtility;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Implements GPSCallback so that gpsUtills, used here but not declared in this class, can deliver
 * provider state and location fixes to gotGpsValidationResponse. The lifecycle methods connect the
 * location client in onStart, disconnect it in onStop, stop updates in onPause and ask for a fresh
 * fix in onResume.
 */
public class MerchandizingActivityNew extends BaseActivity implements GPSCallback {

    private LinearLayout llMerchandizing;
    private UploadImage uploadImage;
    /**
     * Set only from the "mallsDetails" intent extra. When it is null, no rows are loaded and the
     * user is told to check in first. savedata, onActivityResult and
     * getMerchandizingAvailbilityDOs all read its site field.
     */
    private JourneyPlanDO mallsDetails;
    private ListView lvMerchandizer;
    /**
     * Shared between background threads and the UI thread. loadData creates it, onActivityResult
     * reassigns it from the adapter, and savedata reads it. The adapter holds the same Vector
     * reference, so toggles made in rows change the objects saved here.
     */
    private Vector<MerchandizingDO> vecMerchandizing;
    private TextView tvEmpty;
    private Button btnSubmit;
    /**
     * Written only by gotGpsValidationResponse. It stays null until the first location result
     * arrives.
     */
    private LatLng currentLatLng = null;
    private boolean isGpsProviderEnabled;
    /**
     * The row whose camera button was tapped last. onActivityResult uses its MerchandizerId to
     * find where the new photo belongs.
     */
    private MerchandizingDO merchendizingDO;
    /**
     * Absolute path of the file handed to the camera as EXTRA_OUTPUT. onActivityResult reads the
     * captured photo from this path.
     */
    private String camera_imagepath = "";
    private boolean isCapture = false;
    /**
     * Copied from AppConstants in initialize. The dialog methods declare their own local width and
     * height, which hide these fields.
     */
    int width = 0;
    int height = 0;
    private MerchendizerAdapter merchandizerAdapter;
    /**
     * While false, loadData labels the button Submit and rows allow capture and toggling. When
     * true, the button reads Finish, capture is hidden and the toggle is disabled.
     */
    private boolean isMerchandizingDone = false;
    private TextView tvHeader;
    @SuppressWarnings("deprecation")
    @Override
    public void initialize() {

        // The layout is added to llBody, which this class does not declare, filling both
        // dimensions.
        llMerchandizing = (LinearLayout) inflater.inflate(R.layout.merchandizing_footprint_newdesign, null);
        llBody.addView(llMerchandizing, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);

        uploadImage = new UploadImage();

        // mallsDetails is only read when extras exist, so a launch without extras leaves it null.
        if (getIntent().getExtras() != null) {

            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get(
                    "mallsDetails");
        }

        // Must run before loadData, because loadData's UI-thread step uses lvMerchandizer, tvEmpty
        // and btnSubmit, which are looked up here.
        intializeControls();
        if(mallsDetails!=null) {
            loadData(mallsDetails);
        }
        width = AppConstants.DIVICE_WIDTH;
        height = AppConstants.DIVICE_HEIGHT;

        // Without a check-in the dialog is tagged "Merchandize". Its Yes button reaches
        // onButtonYesClick, which closes the activity.
        if(mallsDetails==null) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.please_check_in_with_any_user_for_activations), getString(R.string.OK), "",
                    "Merchandize");
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The tag is set by loadData to the same string as the button text. A Finish tag
                // closes the screen; any other tag asks for confirmation first.
                if(btnSubmit.getTag().toString().equalsIgnoreCase(getString(R.string.finish))){

                    finish();
                }else{

                    // The "merchendizing" tag makes onButtonYesClick call savedata when the user
                    // confirms.
                    showCustomDialog(MerchandizingActivityNew.this,
                            getString(R.string.alert),
                            getString(R.string.are_you_sure_you_want_to_finish_Activations), getString(R.string.Yes),
                            getString(R.string.OK), "merchendizing");

                }

            }
        });

        // The listener is registered before the provider check, so any callbacks from the calls
        // below can reach gotGpsValidationResponse.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Connect the client.
        gpsUtills.connectGoogleApiClient();
    }

    @Override
    public void onStop() {

        super.onStop();
        gpsUtills.disConnectGoogleApiClient();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Location updates stop while paused. onResume asks for a new fix.
        gpsUtills.stopLocationUpdates();
    }


    /**
     * Looks up views inside llMerchandizing, so it must run after that layout is inflated in
     * initialize. The Roboto face is applied to the whole layout first, and the button and header
     * then get the semibold face on top of it.
     */
    public void intializeControls() {

        preference = new Preference(this);
        lvMerchandizer = (ListView) llMerchandizing.findViewById(R.id.lvMerchandizer);
        tvEmpty = (TextView) llMerchandizing.findViewById(R.id.tvEmpty);
        setTypeFaceRobotoNormal(llMerchandizing);
        btnSubmit = (Button)llMerchandizing.findViewById(R.id.btn_Submit_new);

        tvHeader = (TextView) llMerchandizing.findViewById(R.id.tvHeader);

        btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);



    }

    /**
     * Opens a Dialog sized from the stored device display size minus 20 px; the defaults 320x480
     * give 300x460. It shows the drawable resource in a TouchImageView, and tapping the image or
     * outside the dialog dismisses it.
     */
    public void showViewDetails(int drawable) {

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        final LinearLayout userOptionView = (LinearLayout) inflater
                .inflate(R.layout.fullimage, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        int width = preference.getIntFromPreference("DEVICE_DISPLAY_WIDTH",320)
                - 20;
        int height = preference.getIntFromPreference("DEVICE_DISPLAY_HEIGHT",480)
                - 20;

        dialog.setContentView(userOptionView, new LayoutParams(width, height));

        TouchImageView ivZoom = (TouchImageView) userOptionView
                .findViewById(R.id.ivZoom);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // The sample-size block runs only when neither bound reads -1. Here the options are not
        // used to read any image's bounds first.
        if (options.outHeight != -1 && options.outWidth != -1) {

            // The dimension closest to the screen size decides the scale. That dimension is
            // divided by the screen size in integer arithmetic, and the result is rounded down to
            // a power of two. For example, width 2160 against a screen width of 1080 gives 2, log2
            // gives 1, and inSampleSize becomes 2.
            double scaleByHeight = Math.abs(options.outHeight - screenHeight);
            double scaleByWidth = Math.abs(options.outWidth - screenWidth);
            double sampleScale = scaleByHeight < scaleByWidth ? options.outHeight
                    / screenHeight
                    : options.outWidth / screenWidth;

            // If the integer division gives 0, the log is negative infinity and the cast yields 0.
            // BitmapFactory treats any value of 1 or less as no subsampling.
            options.inSampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleScale) / Math.log(2d)));
            options.inJustDecodeBounds = false;

            final Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawable, options);
            // Uses the view's current width and height, which may still be 0 if the view has not
            // been laid out.
            ivZoom.setImage(bitmap, ivZoom.getWidth(), ivZoom.getHeight());

        }

        dialog.setCanceledOnTouchOutside(true);

        ivZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Shows a loader, then does all database work off the UI thread. One insertMerchandizing call
     * takes both the per-item availability rows and the flattened list of captured images. A
     * status row follows when a check-in exists. Back on the UI thread it calls uploadData and
     * shows a success dialog tagged "MerchandisingDone", whose Yes button closes the activity.
     */
    private void savedata() {

        showLoader(getString(R.string.please_wait));
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // getMerchandizingAvailbilityDOs reads mallsDetails.site, so this save path
                // expects a check-in to exist.
                new MerchandizingDA().insertMerchandizing(getMerchandizingAvailbilityDOs(), getImgesToInsert(vecMerchandizing));

                if(mallsDetails!=null) {
                    // The status row is keyed by the visit and journey codes of the check-in. It
                    // has an empty UUid, Status "0", the check-in action and the merchandiser
                    // type.
                    StatusDO statusDo = new StatusDO();
                    statusDo.UUid = "";
                    statusDo.Userid = preference.getStringFromPreference(Preference.USER_ID,"");
                    statusDo.Customersite = mallsDetails.site;
                    statusDo.Date = CalendarUtils.getOrderPostDate();
                    statusDo.Visitcode = mallsDetails.VisitCode;
                    statusDo.JourneyCode = mallsDetails.JourneyCode;
                    statusDo.Status = "0";
                    statusDo.Action = AppConstants.Action_CheckIn;
                    statusDo.Type = AppConstants.Type_Merchandiser;

                    StatusDA sda = new StatusDA();
                    sda.insertOptionStatus(statusDo);
                }

                // Dialogs, the loader and uploadData run on the UI thread, so this step is posted
                // back after the inserts finish.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        uploadData();
                        showCustomDialog(MerchandizingActivityNew.this,
                                getString(R.string.successful),
                                getString(R.string.Activations_Successful), getString(R.string.OK),
                                null, "MerchandisingDone");

                        hideLoader();
                    }
                });

            }
        });
        t.start();

    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("MerchandisingDone")) {
            MerchandizingActivityNew.this.finish();
        }else if (from.equalsIgnoreCase("Merchandize")) {
            MerchandizingActivityNew.this.finish();
        }else if (from.equalsIgnoreCase("merchendizing")) {
           savedata();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the current position. The result arrives through gotGpsValidationResponse and
        // updates currentLatLng.
        gpsUtills.getCurrentLatLng();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK) {

            if(requestCode== 137 && merchendizingDO != null){
                showLoader(getString(R.string.please_wait));
                Thread th = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // getData returns null for an empty list, which the guard below allows
                        // for.
                        vecMerchandizing = merchandizerAdapter.getData();

                        if (vecMerchandizing!=null && vecMerchandizing.size() > 0) {
                            for (MerchandizingDO mdo : vecMerchandizing) {

                                // Every row whose MerchandizerId matches the tapped row gets the
                                // photo, compared without regard to case.
                                if (mdo.MerchandizerId.equalsIgnoreCase(merchendizingDO.MerchandizerId)) {

                                    Bitmap bitmap = null;

                                    File file = new File(camera_imagepath);

                                    // The photo file is decoded with subsampling aimed at 720x1280
                                    // px rather than at full camera resolution.
                                    int reqHeightinPX = 1280;
                                    int reqWidthinPX = 720;

                                    bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, reqWidthinPX, reqHeightinPX);

                                    // If no location has come in through gotGpsValidationResponse
                                    // before the photo returns, the position is left empty. The
                                    // stamped bitmap is saved, and the saved path becomes the
                                    // image's ImagePath, not camera_imagepath.
                                    final LatLng latLng = currentLatLng;
                                    String rotatedImagePath = BitmapsUtiles.saveVerifySignature((getBitMap(bitmap, camera_imagepath, latLng != null ? latLng.latitude + "" : "", latLng != null ? latLng.longitude + "" : "")));

                                    // Each captured image gets a new unique id, the customer's
                                    // site code, the employee number as UserCode and Status "0".
                                    MerchandizingImagesDO mido = new MerchandizingImagesDO();
                                    mido.ImagePath = rotatedImagePath;
                                    mido.MerchandizerId = merchendizingDO.MerchandizerId;
                                    mido.CustomerCode = mallsDetails.site;
                                    mido.MerchandizerImageId = StringUtils
                                            .getUniqueUUID();
                                    mido.UserCode = preference.getStringFromPreference(
                                            Preference.EMP_NO, "");
                                    mido.Status = "0";

                                    // The image list is created the first time a row gets a photo.
                                    if (mdo.vector == null) {
                                        mdo.vector = new Vector<MerchandizingImagesDO>();
                                    }
                                    mdo.vector.add(mido);
                                }
                            }
                        }

                        // The adapter is refreshed on the UI thread so getView redraws the row
                        // with its new thumbnail.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                merchandizerAdapter.refresh(vecMerchandizing);
                                hideLoader();

                            }
                        });
                    }
                });
                th.start();
            }

        }
    }



    /**
     * Loads img through HttpImageManager, using the string as both the Uri and the request key. If
     * loadImage returns no bitmap, the no_image resource is shown instead. Sizing and dismissal
     * work as in the other full-image dialogs.
     */
    public void showDialog1(String img) {
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        final LinearLayout userOptionView = (LinearLayout) inflater.inflate(R.layout.fullimage, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        int width = preference.getIntFromPreference("DEVICE_DISPLAY_WIDTH",320)
                - 20;
        int height = preference.getIntFromPreference("DEVICE_DISPLAY_HEIGHT",480)
                - 20;
        dialog.setContentView(userOptionView, new LayoutParams(width, height));
        final TouchImageView ivZoom = (TouchImageView) userOptionView
                .findViewById(R.id.ivZoom);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Uri uri =  Uri.parse(img);
        Bitmap loadImage = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivZoom,img));

        if (options.outHeight != -1 && options.outWidth != -1) {
            double scaleByHeight = Math.abs(options.outHeight - screenHeight);
            double scaleByWidth = Math.abs(options.outWidth - screenWidth);
            double sampleScale = scaleByHeight < scaleByWidth ? options.outHeight
                    / screenHeight
                    : options.outWidth / screenWidth;
            options.inSampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleScale) / Math.log(2d)));
            options.inJustDecodeBounds = false;

            if(loadImage != null){
                ivZoom.setImage(loadImage, ivZoom.getWidth(), ivZoom.getHeight());
            }else{
                ivZoom.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.no_image, options), ivZoom.getWidth(), ivZoom.getHeight());
            }

        }
        dialog.setCanceledOnTouchOutside(true);
        ivZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown 100 ms later through a Handler bound to the calling thread's Looper,
        // not immediately.
        Handler h = new Handler();
        h.postDelayed(new Runnable() {

            @Override
            public void run() {
                dialog.show();


            }

        }, 100);

    }

    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    /**
     * Builds names of the form picture_yyyyMMddTHHmmss.jpg, so two names match only when created
     * within the same second.
     */
    private String getImageName() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd'T'HHmmss");
        return "picture_" + simpleDateFormat.format(new Date()) + ".jpg";
    }

    /**
     * Requests a location fix and seeds the item list on a background thread. The UI-thread step
     * then binds the adapter or shows the empty text, and labels the button.
     */
    private void loadData(final JourneyPlanDO mallsDetails) {

        showLoader(getString(R.string.please_wait));
        Thread th = new Thread(new Runnable() {


            @Override
            public void run() {

                gpsUtills.getCurrentLatLng();

                vecMerchandizing = new Vector<MerchandizingDO>();
                
                
                
                // Seeds three fixed items with empty ImagePath: Hanger and Dangler start present,
                // Poster starts absent. getView picks each row's icon by position, so the order
                // must match it.
                if(vecMerchandizing!=null && vecMerchandizing.size()<1) {
                	
                	MerchandizingDO merchandizingDO = new MerchandizingDO();
                    merchandizingDO.MerchandizerId = "123456";
                    merchandizingDO.Name = "Hanger";
                    merchandizingDO.ImagePath = "";
                    merchandizingDO.isPresent = true;
                    vecMerchandizing.add(merchandizingDO);

                    merchandizingDO = new MerchandizingDO();
                    merchandizingDO.MerchandizerId = "123457";
                    merchandizingDO.Name = "Poster";
                    merchandizingDO.ImagePath = "";
                    merchandizingDO.isPresent = false;
                    vecMerchandizing.add(merchandizingDO);

                    merchandizingDO = new MerchandizingDO();
                    merchandizingDO.MerchandizerId = "123458";
                    merchandizingDO.Name = "Dangler";
                    merchandizingDO.ImagePath = "";
                    merchandizingDO.isPresent = true;
                    vecMerchandizing.add(merchandizingDO);
                }

                if (mallsDetails != null) {

                    String customerName = new StaticSurveyDL()
                            .getCustomerName(mallsDetails.site);

                    // When the customer name lookup returns null or an empty string, the site code
                    // is used in its place.
                    if (customerName == null
                            || customerName.equalsIgnoreCase("")) {
                        customerName = mallsDetails.site;
                    }

                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        hideLoader();
                        // The adapter is created only for a non-empty list. Otherwise tvEmpty is
                        // made visible, and its text is set in both cases.
                        if (vecMerchandizing!=null && vecMerchandizing.size() > 0) {

                            merchandizerAdapter = new MerchendizerAdapter(
                                    MerchandizingActivityNew.this,
                                    vecMerchandizing);
                            lvMerchandizer.setAdapter(merchandizerAdapter);

                        } else {
                            tvEmpty.setVisibility(View.VISIBLE);
                        }
                        tvEmpty.setText(getString(R.string.no_marchandizer_found));

                        // Text and tag are set to the same string, because the submit handler
                        // reads the tag to decide between finishing and saving.
                        if(isMerchandizingDone){
                            btnSubmit.setText(getString(R.string.finish));
                            btnSubmit.setTag(getString(R.string.finish));
                        }else{
                            btnSubmit.setText(getString(R.string.Submitcaps));
                            btnSubmit.setTag(getString(R.string.Submitcaps));
                        }

                    }

                });

            }
        });
        th.start();
    }

    /**
     * Shows the given bitmap in the same zoomable dialog. A null bitmap leaves the image view
     * empty, but the dialog is still shown.
     */
    public void showImageViewDetailsUri(Bitmap bitmap) {

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        final LinearLayout userOptionView = (LinearLayout) inflater
                .inflate(R.layout.fullimage, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        int width = preference.getIntFromPreference("DEVICE_DISPLAY_WIDTH",320)
                - 20;
        int height = preference.getIntFromPreference("DEVICE_DISPLAY_HEIGHT",480)
                - 20;

        dialog.setContentView(userOptionView, new LayoutParams(width, height));

        TouchImageView ivZoom = (TouchImageView) userOptionView
                .findViewById(R.id.ivZoom);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        if (options.outHeight != -1 && options.outWidth != -1) {

            double scaleByHeight = Math.abs(options.outHeight - screenHeight);
            double scaleByWidth = Math.abs(options.outWidth - screenWidth);
            double sampleScale = scaleByHeight < scaleByWidth ? options.outHeight
                    / screenHeight
                    : options.outWidth / screenWidth;

            options.inSampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleScale) / Math.log(2d)));
            options.inJustDecodeBounds = false;

            if (bitmap != null) {
                ivZoom.setImage(bitmap, ivZoom.getWidth(), ivZoom.getHeight());
            }

        }

        dialog.setCanceledOnTouchOutside(true);

        ivZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * For each image, decodes the file at ImagePath at full size into a thumbnail inflated from
     * image_content. The path is stored as the view tag, and a tap opens showDialog1 with it.
     */
    private void addImages(LinearLayout llImages,
                           Vector<MerchandizingImagesDO> vector) {

        for (MerchandizingImagesDO mido : vector) {

            String imagePath = mido.ImagePath;
            Bitmap b = BitmapFactory.decodeFile(imagePath);

            ImageView ivThumb = (ImageView) inflater
                    .inflate(R.layout.image_content, null);
            ivThumb.setImageBitmap(b);

            ivThumb.setTag(mido.ImagePath);
            ivThumb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showDialog1(v.getTag().toString());
                }
            });

            llImages.addView(ivThumb);

        }

    }

    /**
     * Flattens each item's image list into one Vector for insertion. Items with a null or empty
     * list add nothing, and a null or empty input gives an empty Vector, never null.
     */
    private Vector<MerchandizingImagesDO> getImgesToInsert(
            Vector<MerchandizingDO> vecMerchandizing) {

        Vector<MerchandizingImagesDO> vecImages = new Vector<MerchandizingImagesDO>();
        if (vecMerchandizing!=null && vecMerchandizing.size() > 0) {

            for (MerchandizingDO mido : vecMerchandizing) {

                if (mido.vector != null && mido.vector.size() > 0) {

                    vecImages.addAll(mido.vector);

                }

            }

        }

        return vecImages;
    }

    /**
     * Draws the current coordinates and checkMark onto the bitmap through processBitmapMer and
     * returns the new bitmap, or null for a null input. It expects currentLatLng to be non-null.
     */
    private Bitmap createBitmapWithLatlng(Bitmap bitmap, String checkMark) {

        if(bitmap != null){
            Bitmap TempBitmap=BitmapUtilsLatLang.processBitmapMer(bitmap, currentLatLng.latitude+"", currentLatLng.longitude+"",checkMark);

            // The source bitmap is recycled once the stamped copy exists, so callers must not draw
            // the passed bitmap afterwards.
            if (bitmap != null && !bitmap.isRecycled()) {

                bitmap.recycle();
            }

            return TempBitmap;
        }
        return null;
    }

    /**
     * Same dialog as the other viewers. A null bitmap falls back to the image_surveybg resource.
     */
    public void showViewDetails(Bitmap src) {

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        final LinearLayout userOptionView = (LinearLayout) inflater
                .inflate(R.layout.fullimage, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        int width = preference.getIntFromPreference("DEVICE_DISPLAY_WIDTH",320)
                - 20;
        int height = preference.getIntFromPreference("DEVICE_DISPLAY_HEIGHT",480)
                - 20;

        dialog.setContentView(userOptionView, new LayoutParams(width, height));

        TouchImageView ivZoom = (TouchImageView) userOptionView
                .findViewById(R.id.ivZoom);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        if (options.outHeight != -1 && options.outWidth != -1) {

            double scaleByHeight = Math.abs(options.outHeight - screenHeight);
            double scaleByWidth = Math.abs(options.outWidth - screenWidth);
            double sampleScale = scaleByHeight < scaleByWidth ? options.outHeight
                    / screenHeight
                    : options.outWidth / screenWidth;

            options.inSampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleScale) / Math.log(2d)));
            options.inJustDecodeBounds = false;

            if (src != null) {
                ivZoom.setImage(src, ivZoom.getWidth(), ivZoom.getHeight());
            } else {
                ivZoom.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.image_surveybg, options), ivZoom.getWidth(), ivZoom.getHeight());
            }

        }

        dialog.setCanceledOnTouchOutside(true);

        ivZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Turns a relative server path into a full URL by replacing every "../" with IMAGE_GLOBAL_URL;
     * "../img/a.jpg" becomes IMAGE_GLOBAL_URL followed by "img/a.jpg". The result is loaded
     * through HttpImageManager, and the no_image resource is shown when no bitmap comes back.
     */
    public void showViewDetailsNew(String imgUrl) {

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        final LinearLayout userOptionView = (LinearLayout) inflater
                .inflate(R.layout.fullimage, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        int width = preference.getIntFromPreference("DEVICE_DISPLAY_WIDTH",320)
                - 20;
        int height = preference.getIntFromPreference("DEVICE_DISPLAY_HEIGHT",480)
                - 20;

        dialog.setContentView(userOptionView, new LayoutParams(width, height));

        TouchImageView ivZoom = (TouchImageView) userOptionView
                .findViewById(R.id.ivZoom);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        Uri uri = Uri.parse(imgUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL));
        Bitmap src = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivZoom, imgUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL)));

        if (options.outHeight != -1 && options.outWidth != -1) {

            double scaleByHeight = Math.abs(options.outHeight - screenHeight);
            double scaleByWidth = Math.abs(options.outWidth - screenWidth);
            double sampleScale = scaleByHeight < scaleByWidth ? options.outHeight
                    / screenHeight
                    : options.outWidth / screenWidth;

            options.inSampleSize = (int) Math.pow(2d,
                    Math.floor(Math.log(sampleScale) / Math.log(2d)));
            options.inJustDecodeBounds = false;

            if (src != null) {
                ivZoom.setImage(src, ivZoom.getWidth(), ivZoom.getHeight());
            } else {
                ivZoom.setImage(BitmapFactory.decodeResource(getResources(), R.drawable.no_image, options), ivZoom.getWidth(), ivZoom.getHeight());
            }

        }

        dialog.setCanceledOnTouchOutside(true);

        ivZoom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds one availability row per item. isPresent is stored as the string "true" or "false",
     * with MerchandizerImageId "0", Status "0" and the current journey-plan date. Every row reads
     * mallsDetails.site, so a check-in must exist.
     */
    private Vector<MerchandizingAvailbilityDO> getMerchandizingAvailbilityDOs(){

        Vector<MerchandizingAvailbilityDO> merchandizings = new Vector<MerchandizingAvailbilityDO>();

        if(vecMerchandizing!=null && vecMerchandizing.size()>0){
            for (MerchandizingDO merchd : vecMerchandizing) {
                MerchandizingAvailbilityDO merchAvailbilityDO = new MerchandizingAvailbilityDO();
                merchAvailbilityDO.MerchandizerImageId = "0";
                merchAvailbilityDO.MerchandizerId = merchd.MerchandizerId;
                merchAvailbilityDO.UserCode = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                merchAvailbilityDO.CustomerCode = mallsDetails.site;
                merchAvailbilityDO.isPresent = merchd.isPresent + "";
                merchAvailbilityDO.Status = "0";
                merchAvailbilityDO.CreatedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();

                merchandizings.add(merchAvailbilityDO);
            }
        }

        return merchandizings;
    }

    @Override
    public void gotGpsValidationResponse(Object src, GPSErrorCode status) {
        if (status == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            isGpsProviderEnabled = false;
        } else if (status == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
            isGpsProviderEnabled = true;

            if (mallsDetails != null) {
                gpsUtills
                        .createdLogDataForApp(
                                "GpsProviderEnabled",
                                preference.getStringFromPreference(
                                        Preference.EMP_NO, ""),
                                mallsDetails.site, "");
            }

        } else {
            if (status == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {

                currentLatLng = (LatLng) src;
            } else if (status == GPSErrorCode.EC_LOCATION_FOUND) {
                currentLatLng = (LatLng) src;
            }
        }
    }

    /**
     * Binds each MerchandizingDO to a row that has the item icon, a presence toggle, a camera
     * button and a strip of captured thumbnails. It keeps the Vector passed in, so changes to
     * items in rows are seen by the activity's save path.
     */
    public class MerchendizerAdapter extends BaseAdapter {

        Vector<MerchandizingDO> vecMerchandizingDO = new Vector<MerchandizingDO>();
        Context context;

        public MerchendizerAdapter(MerchandizingActivityNew context,
                                   Vector<MerchandizingDO> vecMerchandizingDO) {
            this.context = context;
            this.vecMerchandizingDO = vecMerchandizingDO;
        }

        /**
         * Returns the live Vector, or null when it is null or empty, so callers must check for
         * null.
         */
        public Vector<MerchandizingDO> getData() {

            if (this.vecMerchandizingDO != null
                    && this.vecMerchandizingDO.size() > 0) {

                return this.vecMerchandizingDO;
            }
            return null;
        }

        @Override
        public int getCount() {
            if (vecMerchandizingDO != null && vecMerchandizingDO.size() > 0) {

                return vecMerchandizingDO.size();
            }
            return 0;
        }

        /**
         * Replaces the backing Vector and redraws every row.
         */
        public void refresh(Vector<MerchandizingDO> vecMerchandizingDO) {
            this.vecMerchandizingDO = vecMerchandizingDO;
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            final MerchandizingDO merchandizingDO = vecMerchandizingDO
                    .get(position);

            LinearLayout llRow = (LinearLayout) inflater
                    .inflate(R.layout.mer_list_cell, null);

            LinearLayout llCapturePhotos = (LinearLayout)llRow.findViewById(R.id.llCapturePhotos);
            final ImageView ivToggle = (ImageView)llRow.findViewById(R.id.ivToggle);
            final ImageView ivImageHolder = (ImageView)llRow.findViewById(R.id.ivImageHolder);
            ImageView ivMerchandiseCam = (ImageView)llRow.findViewById(R.id.ivMerchandiseCam);

            final TextView tvPosm = (TextView)llRow.findViewById(R.id.tvPosm);
            TextView tvPresent = (TextView)llRow.findViewById(R.id.tvPresent);
            TextView tvCapturePhotos =(TextView)llRow.findViewById(R.id.tvCapturePhotos);

            final LinearLayout llFootPrint = (LinearLayout)llRow.findViewById(R.id.llFootPrint);
            final ImageView ivImageHolder1 = (ImageView)llRow.findViewById(R.id.ivImageHolder1);
            final LinearLayout llImages = (LinearLayout)llRow.findViewById(R.id.llImages);
            HorizontalScrollView child = (HorizontalScrollView)llRow.findViewById(R.id.hhChield);
            ImageView ivLeft = (ImageView)llRow.findViewById(R.id.ivLeft);
            final HorizontalScrollView hhChield = child;
            final ImageView ivRight = (ImageView)llRow.findViewById(R.id.ivRight);


            tvPosm.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvPresent.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tvCapturePhotos.setTypeface(AppConstants.SanFranciscoDisplay_Medium);



            ivImageHolder.setDrawingCacheEnabled(true);
            // The second setTag below replaces this path tag, so the image holder ends up tagged
            // with the MerchandizingDO.
            ivImageHolder.setTag(merchandizingDO.ImagePath);

            ivImageHolder1.setTag(merchandizingDO);
            ivImageHolder.setTag(merchandizingDO);

            // Once merchandizing is done, the capture area is hidden and presence can no longer be
            // changed.
            if(isMerchandizingDone){

                llCapturePhotos.setVisibility(View.GONE);
                ivToggle.setClickable(false);
                ivToggle.setEnabled(false);


            }else{
                llCapturePhotos.setVisibility(View.VISIBLE);
                ivToggle.setClickable(true);
                ivToggle.setEnabled(true);
            }

            // The icon is chosen by position to match the seeding order in loadData: 0 hanger, 1
            // poster, 2 dangler, each rounded with radius 40. Rows at other positions keep the
            // layout's default image.
            if(position==0){

                ivImageHolder.setImageBitmap(BitmapsUtiles.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.hanger), 40));

            }else if(position==1){

                ivImageHolder.setImageBitmap(BitmapsUtiles.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.poster), 40));

            }else if(position==2) {

                ivImageHolder.setImageBitmap(BitmapsUtiles.getRoundedCornerBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.dangler), 40));

            }


            // Both branches hide the left and right arrows, whatever the image count.
            if(merchandizingDO.vector != null && merchandizingDO.vector.size() > 8){
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            }else{
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
            }

            if(merchandizingDO.isPresent){
                ivToggle.setBackgroundResource(R.drawable.yes);
            }else{
                ivToggle.setBackgroundResource(R.drawable.no);
            }

            ivImageHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap opens the full image only when ImagePath is non-empty. The seeded
                    // items have empty paths, so tapping them does nothing.
                    if(!TextUtils.isEmpty(merchandizingDO.ImagePath)){

                        showViewDetailsNew(merchandizingDO.ImagePath);
                    }

                }
            });

            tvPosm.setText(merchandizingDO.Name);

            ivImageHolder1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            ivMerchandiseCam.setTag(merchandizingDO);
            ivMerchandiseCam.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {

                    // The tapped item and output path are stored in fields before launching,
                    // because onActivityResult learns which row the photo belongs to only from
                    // them. Request code 137 is the one onActivityResult checks.
                    isCapture = true;
                    gpsUtills.getCurrentLatLng();
                    merchendizingDO = (MerchandizingDO)v.getTag();

                    File file = FileUtils.getOutputImageFile("Initiatives");
                    camera_imagepath = file.getAbsolutePath();
                    Uri uri = Uri.fromFile(file);
                    Intent intnt = new Intent("android.media.action.IMAGE_CAPTURE");
                    intnt.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    intnt.putExtra("fileName", file.getName());
                    intnt.putExtra("filePath", file.getAbsolutePath());
                    startActivityForResult(intnt, 137);

                }
            });

            llFootPrint.setBackgroundResource(R.drawable.roundcornerpopup);
            ivMerchandiseCam.setBackgroundResource(R.drawable.capture_btn);


            ivToggle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Flips the flag on the shared item and its background at once, without
                    // redrawing the list. savedata later reads the flag.
                    if(merchandizingDO.isPresent){
                        v.setBackgroundResource(R.drawable.no);
                        merchandizingDO.isPresent = false;
                    }else{
                        v.setBackgroundResource(R.drawable.yes);
                        merchandizingDO.isPresent = true;
                    }

                }
            });

            // Clears the thumbnail strip before adding this row's images.
            if(llImages.getChildCount()>0){

                llImages.removeAllViews();
            }

            if(merchandizingDO.vector!=null && merchandizingDO.vector.size()>0){
                for (MerchandizingImagesDO merImagesDO : merchandizingDO.vector) {

                    final String imagePath = merImagesDO.ImagePath;

                    LinearLayout llImageContent = (LinearLayout) inflater
                            .inflate(R.layout.image_content, null);
                    final ImageView ivThumb = (ImageView) llImageContent
                            .findViewById(R.id.ivTopImage);
                    final ProgressBar tv_progressbar = (ProgressBar) llImageContent.findViewById(R.id.tv_progressbar);
                    // The spinner is shown only when a network connection is available. The load
                    // callback hides it in every case.
                    if (NetworkUtility.isNetworkConnectionAvailable(context)) {
                        tv_progressbar.setVisibility(View.VISIBLE);
                    } else {
                        tv_progressbar.setVisibility(View.GONE);
                    }



                    ivThumb.setDrawingCacheEnabled(true);

                    ivImageHolder.setDrawingCacheEnabled(true);
                    final String strImage = merImagesDO.ImagePath.replace("../",ServiceURLs.IMAGE_GLOBAL_URL);

                    // Each thumbnail loads on its own thread through HttpImageManager. The result
                    // goes back to the UI thread, where it is rounded with radius 40, or replaced
                    // by no_image when null.
                    Thread th = new Thread(new Runnable() {
                        Bitmap bitmaptemp;
                        @Override
                        public void run() {

                            Uri uri = Uri.parse(strImage);
                            if (uri != null) {
                                final Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivThumb, strImage, true));
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        tv_progressbar.setVisibility(View.GONE);
                                        if (bitmap != null) {

                                            bitmaptemp= BitmapsUtiles.getRoundedCornerBitmap(bitmap, 40);
                                            ivThumb.setImageBitmap(bitmaptemp);

                                        } else {
                                            ivThumb.setImageResource(R.drawable.no_image);
                                        }
                                    }
                                });
                            }
                        }

                    });
                    th.start();

                    ivThumb.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Passes the stored path, not strImage. showViewDetailsNew does its
                            // own "../" replacement.
                            showViewDetailsNew(imagePath);
                        }
                    });

                    llImages.addView(llImageContent);

                }
                // The strip is shown only when the item has at least one image.
                llImages.setVisibility(View.VISIBLE);
            }else{

                llImages.setVisibility(View.GONE);
            }

            ivLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(hhChield!=null){

                        // Scrolls by a third of the scroll view's width; a 900 px wide view moves
                        // 300 px per tap.
                        int scrollBy= hhChield.getWidth()/3;
                        hhChield.smoothScrollBy(-scrollBy, 0);
                    }

                }
            });


            ivRight.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(hhChield!=null){

                        // Mirrors the left arrow, scrolling the same third of the width to the
                        // right.
                        int scrollBy= hhChield.getWidth()/3;
                        hhChield.smoothScrollBy(scrollBy, 0);
                    }

                }
            });





            return llRow;
        }

    }

}
