/*
 * Collects a visibility request for the current site: one or more item pages in a ViewPager, a
 * free-text remark and optional geotagged photos with notes, then saves them locally and starts an
 * upload. Each pager page edits one VisibilityDetailsDO in place through text watchers and
 * pickers. Every adapter the pager is given wraps the same Vector of details, so isValid and the
 * submit thread read the edits from it. Photos go from captureImage through onActivityResult,
 * getBitMap and a notes dialog into addFilesToLayout, which appends a thumbnail cell and a
 * matching VisibilityImagesDO at the same index. On submit, validation runs first; then a
 * background thread numbers the lines, stores the header, details and images, uploads, updates the
 * status and finishes with RESULT_OK.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.dataobject.VisibilityImagesDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Calendar;
import java.util.Vector;

/**
 * Location updates are requested in onResume and stopped in onPause, or when gotLocation receives
 * its first non-null fix.
 */
public class VisibilityInsertActivity extends BaseActivity implements LocationUtility.LocationResult {

    private LinearLayout llMain, llPagerTab;
    private Button btn_submit, btnAddDocuments;
    private TextView tvHeadTitle, tvItemTitle, tvAgenciesName;
    Button btnAddItem, btnRemoveItem;
    private ViewPager pager;
    private VisibilityPagerAdapter adapter;
    /**
     * Item details being edited. The same Vector instance is handed to each new
     * VisibilityPagerAdapter, so adding and removing items changes it in place.
     */
    private Vector<VisibilityDetailsDO> vecs;
    private EditText etRemarks;
    /**
     * Display type choices for the display type picker on each page, filled by loadDisplayType.
     */
    private Vector<String> vecsDisplay;
    /**
     * Reassigned on every page build in instantiateItem and used there to compute default dates.
     */
    private Calendar calendar;
    /**
     * Item code choices for the item picker; the empty Vector made in the constructor is replaced
     * by loadDisplayType.
     */
    private Vector<VisibilityDetailsDO> vecItemCode;


    /**
     * Holds the open photo dialog so showDetails can dismiss it before building another.
     */
    private Dialog dialogDetails;
    /**
     * Container of photo cells. Its child order matches vecVisibilityImagesDO.
     */
    private LinearLayout llDocuments;
    /**
     * Source of camera
     *///此处mCapturelamageURI是图片的Uri
    private Uri mCapturedImageURI;
    private String camera_imagepath; //相机返回的图片位置

    private LocationUtility locationUtility;
    private VisibilityHeaderDO visibilityHeaderDO;
    /**
     * Header list passed to insertVisibilityHeader; submit adds the single header to it just
     * before inserting.
     */
    private Vector<VisibilityHeaderDO> vecvisibilityHeader;
    /**
     * Photo records kept in the same order as the cells in llDocuments; removeSeletedItem relies
     * on this to remove a record by the cell's index.
     */
    private Vector<VisibilityImagesDO> vecVisibilityImagesDO;
    /**
     * Last geotagged bitmap produced by getBitMap.
     */
    private Bitmap bitmapProcessed;
    /**
     * Request code set by captureImage and startCamera and checked in onActivityResult.
     */
    private int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1001;


    /**
     * Creates the header and list objects before initialize runs, so the submit handler and
     * addFilesToLayout have objects to fill.
     */
    public VisibilityInsertActivity() {
        super();
        visibilityHeaderDO = new VisibilityHeaderDO();
        vecvisibilityHeader = new Vector<VisibilityHeaderDO>();
        vecItemCode = new Vector<VisibilityDetailsDO>();
    }

    /**
     * Builds the screen inside the base layout. initialiseScreenControls must run before the
     * listeners below because it creates the adapter and looks up the buttons; loadDisplayType
     * fills the picker data the pages use.
     */
    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(R.layout.visbility_insert, null);
        llBody.addView(llMain, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        initialiseScreenControls();
        loadDisplayType();
        // Created before any photo can be added, so addFilesToLayout has a list to append to.
        vecVisibilityImagesDO = new Vector<>();

        btnAddDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved unless every item passes isValid; the first problem found is
                // shown in a dialog instead.
                if (isValid()) {
                    showLoader("Submitting...");
                    // Database work, upload and status update run off the UI thread; only hiding
                    // the loader, setting the result and finishing are posted back with
                    // runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            VisibilityAssignmentDA visibilityAssignmentDA = new VisibilityAssignmentDA();
                            // One id from the data layer is written into the header, every detail
                            // line and every image record, so the rows are linked.
                            final String visibilityId = visibilityAssignmentDA.getVisibilityId();
                            visibilityHeaderDO.visibilityid = visibilityId;
                            visibilityHeaderDO.customersiteid = mallsDetails.site;
                            visibilityHeaderDO.visibilitystatus = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING();
                            visibilityHeaderDO.status = 0;
                            visibilityHeaderDO.appvisibiulityid = StringUtils.getUniqueUUID();
                            visibilityHeaderDO.CompanyName = "" + preference.getStringFromPreference("ORG_CODE", "");
                            visibilityHeaderDO.CreditNumber = "";
                            visibilityHeaderDO.CreditAmount = "";
                            // An empty remark is stored as an empty string.
                            if (etRemarks.getText().toString() != null && !etRemarks.getText().toString().equalsIgnoreCase("")) {
                                visibilityHeaderDO.Remarks = etRemarks.getText().toString();
                            } else {
                                visibilityHeaderDO.Remarks = "";
                            }
                            visibilityHeaderDO.CreatedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                            visibilityHeaderDO.vecsDetails = new Vector<VisibilityDetailsDO>();
                            // Takes the Vector the pages have been editing, so the values entered
                            // on the pages are what gets saved.
                            visibilityHeaderDO.vecsDetails = adapter.getDetails();
                            //<running no>
                            for (int i = 0; i < visibilityHeaderDO.vecsDetails.size(); i++) {
                                // Lines are numbered from 1 in pager order; for three items LineNo
                                // becomes 1, 2 and 3.
                                visibilityHeaderDO.vecsDetails.get(i).visibilityid = visibilityHeaderDO.visibilityid;
                                visibilityHeaderDO.vecsDetails.get(i).LineNo = "" + (i + 1);
                            }
                            vecvisibilityHeader.add(visibilityHeaderDO);
                            VisibilityAssignmentDA insert1 = new VisibilityAssignmentDA();
                            // The header and its details are inserted before the images; both
                            // carry the id assigned above.
                            insert1.insertVisibilityHeader(vecvisibilityHeader);
                            //<running no>
                            for (int i = 0; i < vecVisibilityImagesDO.size(); i++) {
                                // Images are numbered from 1 in the order they remain after any
                                // deletions, and each is reset to status 0.
                                vecVisibilityImagesDO.get(i).visibilityid = visibilityId;
                                vecVisibilityImagesDO.get(i).LineNo = "" + (i + 1);
                                vecVisibilityImagesDO.get(i).status = 0;
                            }
                            VisibilityAssignmentDA insertImages = new VisibilityAssignmentDA();
                            insertImages.insertVisibilityImages(vecVisibilityImagesDO);
                            // uploadData from the base activity runs after the local inserts, so
                            // the new rows are stored before it is called.
                            uploadData();

                            user_id = preference.getStringFromPreference(Preference.USER_ID, "");
                            // The status is updated only after the inserts and the upload call
                            // have returned.
                            new StatusUtils().updateStatus(1003, mallsDetails, user_id);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    // RESULT_OK tells the calling screen that a request was saved.
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // Only the DeleteImage confirmation raised by a photo cell's cross removes a photo; other
        // dialog keys are left to the base class.
        if (from.equalsIgnoreCase("DeleteImage")) {
            removeSeletedItem();
        }
    }


    /**
     * Walks the items in pager order. For each it checks the item code, request amount,
     * description, from date, to date and display type, then whether the code is unique. The first
     * failure shows a warning naming the one-based item and returns false. Example: items with
     * codes A and A pass item 1, then item 2 fails the duplicate check with the text "Item 2". A
     * request amount of 0 counts as missing.
     */
    private boolean isValid() {
        boolean isValid = false;
        Vector<VisibilityDetailsDO> vec = adapter.getDetails();
        Vector<String> itemcodeList = new Vector<>();
        for (int i = 0; i < vec.size(); i++) {
            final VisibilityDetailsDO visibilityDetailsDO = vec.get(i);
            if (visibilityDetailsDO.ItemCode.equalsIgnoreCase("")) {
                showCustomDialog(this, getString(R.string.warning), "Please enter Item Code for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (visibilityDetailsDO.ReqAmt == 0) {
                showCustomDialog(this, getString(R.string.warning), "Please enter Item Amount for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (visibilityDetailsDO.itemDesc.equalsIgnoreCase("")) {
                showCustomDialog(this, getString(R.string.warning), "Please enter Item Description for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (visibilityDetailsDO.fromdate.equalsIgnoreCase("")) {
                showCustomDialog(this, getString(R.string.warning), "Please enter From Date. for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (visibilityDetailsDO.todate.equalsIgnoreCase("")) {
                showCustomDialog(this, getString(R.string.warning), "Please enter To Date. for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (visibilityDetailsDO.DisplayType.equalsIgnoreCase("")) {
                showCustomDialog(this, getString(R.string.warning), "Please enter To Display Type. for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            } else if (itemcodeList.contains(visibilityDetailsDO.ItemCode)) {
                showCustomDialog(this, getString(R.string.warning), "Please enter differnt Item Code. for Item " + (i + 1), getString(R.string.OK), null, "");
                return isValid;
            }
            // A code is collected only after its item passes, so the duplicate check compares
            // against earlier items only.
            itemcodeList.add(visibilityDetailsDO.ItemCode);
        }
        isValid = true;
        return isValid;
    }

    /**
     * Stamps the stored latitude and longitude onto the bitmap through processBitmap3 and returns
     * the new bitmap, or null when given null. When the stored latitude reads 0.0 and gpsUtills
     * exists, the current position is fetched, rounded through decimalFormat and saved first, so
     * the stamp uses that fix.
     */
    private Bitmap getBitMap(Bitmap bitmap, String note) {
        if (bitmap != null) {
            if (preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0.0) == 0.0
                    && preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0.0) == 0.0
                    && gpsUtills != null) {
                LatLng latLngOnly = gpsUtills.getLatLngOnly();
                preference.saveDoubleInPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ("" + Double.parseDouble(decimalFormat.format(latLngOnly.latitude))));
                preference.saveDoubleInPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ("" + Double.parseDouble(decimalFormat.format(latLngOnly.longitude))));
                preference.commitPreference();
            }
            bitmapProcessed = BitmapUtilsLatLang.processBitmap3(bitmap, "" + preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0.0), "" + preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0.0), "");
            // The source bitmap is recycled once the stamped copy exists; callers must use only
            // the returned bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmapProcessed;

        } else {
            return null;
        }

    }

    //启动相机程序的代码
    public void startCamera() {
        // Camera output goes to a new MediaStore entry whose Uri is kept in mCapturedImageURI. The
        // result comes back under the same request code as captureImage.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "temp.jpg");

        mCapturedImageURI = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Loads the display type list and the item codes for the organisation stored under ORG_CODE;
     * both lists back the pickers opened from each pager page.
     */
    private void loadDisplayType() {
        CommonDA commonDA = new CommonDA();
        vecsDisplay = commonDA.getDisplayType();
        VisibilityAssignmentDA insert2 = new VisibilityAssignmentDA();
        vecItemCode = insert2.getItemCodeVisibilty(preference.getStringFromPreference("ORG_CODE", ""));
    }


    /**
     * Saves the bitmap to the device gallery through MediaStore and parses the returned path
     * string as a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The LocationUtility is created once and reused on later resumes.
        if (locationUtility == null) {
            locationUtility = new LocationUtility(this);
        }
        // A fix is requested only when either the network or GPS is available.
        if (isNetworkConnectionAvailable(this) || isGPSEnable(this)) {
            locationUtility.getLocation(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates are stopped while the screen is not in front; onResume requests them again.
        if (locationUtility != null) {
            locationUtility.stopGpsLocUpdation();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the capture request is handled here; other request codes get only the base class
        // call above.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            switch (resultCode) {
                case Activity.RESULT_OK:
                    //获取当前Activity下的活动窗口的DisplayMetrics（描述指标）
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    // The camera writes the image to camera_imagepath. It is decoded downsampled
                    // toward 500 by 800 using the screen density, geotagged by getBitMap and shown
                    // in the editable notes dialog. The photo is added only when that dialog is
                    // submitted.
                    showDetails(getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource1(new File(camera_imagepath), 500, 800, this, displayMetrics.density), camera_imagepath), true, "");
                    break;
                case Activity.RESULT_CANCELED:
                    // A cancelled capture adds nothing; camera_imagepath keeps its value until the
                    // next capture.
                    Log.i("Camera", "User cancelled");
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void gotLocation(Location location) {
        // The first non-null fix stops further updates; a null result leaves them running.
        if (location != null) {
            locationUtility.stopGpsLocUpdation();
        }
    }

    /**
     * Capturing of image from camera
     */
    private void captureImage() {
        // Creates the target file first and keeps its absolute path in camera_imagepath, because
        // the camera writes the full image there and onActivityResult reads it back by that path.
        // If no file can be created, nothing happens.
        if (isDeviceSupportCamera()) {
            File mediaFile = FileUtils.getOutputImageFile("Initiatives");
            if (mediaFile != null) {
                camera_imagepath = mediaFile.getAbsolutePath();
                Uri mediaUri = Uri.fromFile(mediaFile);
                Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                capture.putExtra(MediaStore.EXTRA_OUTPUT, mediaUri);
                capture.putExtra("fileName", mediaFile.getName());
                capture.putExtra("filePath", mediaFile.getAbsolutePath());

                startActivityForResult(capture, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, "Sorry Device not supported to camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Methods covers device have camera facility or not
     *
     * @return boolean
     */
    private boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    //插入图片
    private void showDetails(final Bitmap bitmap, boolean isImageGalleryAccess, String note) {
        // Only one details dialog exists at a time; an open one is dismissed before a new one is
        // built. With isImageGalleryAccess true the notes are editable and submitting adds the
        // photo via addFilesToLayout. With false it is a read-only preview whose button only
        // closes it.
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button submit = (Button) linearLayout.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) linearLayout.findViewById(R.id.tvAddComments);
        final EditText etNotes = (EditText) linearLayout.findViewById(R.id.edtNotes);
        ImageView ivCapturedImage = (ImageView) linearLayout.findViewById(R.id.ivCapturedPlanImage);
        etNotes.setHint(getResources().getString(R.string.Enter_Notes));
        etNotes.setText(note);
        if (isImageGalleryAccess) {
            tvAddComments.setText(getResources().getString(R.string.Add_Notes));
            etNotes.setClickable(true);
            etNotes.setEnabled(true);
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialogDetails != null) {
                        dialogDetails.dismiss();
                    }
                    // The note text is read at the moment of submit and stored with the photo.
                    addFilesToLayout(bitmap, etNotes.getText().toString());
                }
            });
        } else {
            etNotes.setMovementMethod(new ScrollingMovementMethod());
            etNotes.setFocusable(false);
            tvAddComments.setText("Notes");
            etNotes.setClickable(false);
            etNotes.setEnabled(false);
            submit.setText("Done");
            submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dialogDetails != null) {
                        dialogDetails.dismiss();
                    }
                }
            });
            // The keyboard is hidden because the notes field cannot be edited in preview mode.
            hideKeyBoard(etNotes);

        }
        if (bitmap != null) {
            ivCapturedImage.setImageBitmap(bitmap);
        }

        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(
                new ColorDrawable(0));
        // Content is sized to the stored device width and height less 20 in each dimension; for
        // example 1080 by 1920 gives 1060 by 1900.
        dialogDetails.addContentView(linearLayout, new ViewGroup.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        // Touches outside the dialog do not close it.
        dialogDetails.setCanceledOnTouchOutside(false);
        dialogDetails.show();
        setTypeFaceRobotoNormal(linearLayout);
    }

    /**
     * add files to layout
     *
     * @param bitmap bitmap
     * @param note   note
     */
    public void addFilesToLayout(final Bitmap bitmap, final String note) {
        // Adds one thumbnail cell to llDocuments and one VisibilityImagesDO to
        // vecVisibilityImagesDO together, so both stay in the same order. The record takes
        // camera_imagepath as it is at the time of the call, so it belongs to the most recent
        // capture.
        RelativeLayout relativeLayout = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
        LinearLayout llImageLL = (LinearLayout) relativeLayout.findViewById(R.id.llImageLL);
        ImageView ivCross = (ImageView) relativeLayout.findViewById(R.id.ivCross);
        ImageView ivImage = (ImageView) relativeLayout.findViewById(R.id.ivImage);
        TextView tvFileName = (TextView) relativeLayout.findViewById(R.id.tvFileName);
        tvFileName.setText("" + note);
        ivImage.setImageBitmap(bitmap);
        // The cross carries its own cell as its tag.
        ivCross.setTag(relativeLayout);
        tvFileName.setTextColor(getResources().getColor(R.color.text_color_dark));
        VisibilityImagesDO visibilityImagesDO = new VisibilityImagesDO();
        visibilityImagesDO.ImagePath = camera_imagepath;
        visibilityImagesDO.note = note;
        visibilityImagesDO.status = 0;
        if (visibilityHeaderDO != null) {
            // Any id copied here is overwritten on submit, where every image receives the id
            // assigned then.
            visibilityImagesDO.visibilityid = visibilityHeaderDO.visibilityid;
        }
        vecVisibilityImagesDO.add(visibilityImagesDO);
        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only the last tapped image stays marked for deletion
                for (int i = 0; i < llDocuments.getChildCount(); i++) {
                    llDocuments.getChildAt(i).findViewById(R.id.ivCross).setTag(R.string.delete, null);
                }
                v.setTag(R.string.delete, "delete");
                // The DeleteImage key routes a Yes answer to onButtonYesClick, which calls
                // removeSeletedItem.
                showCustomDialog(VisibilityInsertActivity.this, getString(R.string.alert), "Are you sure you want to delete the image?", "Yes", "No", "DeleteImage");

            }

        });

        llImageLL.setTag(bitmap);
        // Tapping the thumbnail reopens the photo with its note in read-only mode.
        llImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    showDetails(bitmap, false, note);
                }
            }
        });
        setTypeFaceRobotoNormal(relativeLayout);
        llDocuments.addView(relativeLayout);

    }

    /**
     * Finds the first cell whose cross carries the delete mark and removes that cell and the image
     * record at the same index; the loop stops after one removal. Example: with three photos and
     * the second marked, index 1 is removed from both, and the former third photo moves to index
     * 1. If nothing is marked, nothing changes.
     */
    private void removeSeletedItem() {

        if (llDocuments != null && llDocuments.getChildCount() > 0) {
            for (int i = 0; i < llDocuments.getChildCount(); i++) {
                RelativeLayout relativeLayout = (RelativeLayout) llDocuments.getChildAt(i);
                LinearLayout llImageLL = (LinearLayout) relativeLayout.findViewById(R.id.llImageLL);
                ImageView ivCross = (ImageView) relativeLayout.findViewById(R.id.ivCross);
                if (ivCross.getTag(R.string.delete) != null && ivCross.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {
                    llDocuments.removeView(relativeLayout);
                    vecVisibilityImagesDO.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * Looks up the views, wires the add and remove buttons and starts the pager with one empty
     * item. The adapter field is set only here. Later add and remove calls give the pager new
     * adapters over the same Vector, so adapter.getCount and adapter.getDetails still reflect the
     * current items.
     */
    private void initialiseScreenControls() {
        btn_submit = (Button) llMain.findViewById(R.id.btn_submit);
        btnAddDocuments = (Button) llMain.findViewById(R.id.btnAddDocuments);
        llDocuments = (LinearLayout) llMain.findViewById(R.id.llDocuments);
        llPagerTab = (LinearLayout) llMain.findViewById(R.id.llPagerTab);
        tvHeadTitle = (TextView) llMain.findViewById(R.id.tvHeadTitle);
        pager = (ViewPager) llMain.findViewById(R.id.pager);
        tvItemTitle = (TextView) llMain.findViewById(R.id.tvItemTitle);

        btnAddItem = (Button) llMain.findViewById(R.id.btnAddItem);
        btnRemoveItem = (Button) llMain.findViewById(R.id.btnRemoveItem);
        etRemarks = (EditText) llMain.findViewById(R.id.etRemarks);
        tvAgenciesName = (TextView) llMain.findViewById(R.id.tvAgenciesName);
        if (mallsDetails != null) {
            // The label shows the site code in brackets followed by the site name, both trimmed.
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        }
        btnAddItem.setText("Add Item");
        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons are locked while the pager is rebuilt and unlocked at the end of
                // the handler.
                btnAddItem.setEnabled(false);
                btnRemoveItem.setEnabled(false);
                btnAddItem.setClickable(false);
                btnRemoveItem.setClickable(false);
                VisibilityDetailsDO visibilityDetailsDO = new VisibilityDetailsDO();
                vecs = adapter.getDetails();
                vecs.add(visibilityDetailsDO);
                // A new adapter rebuilds the pages from the Vector. An offscreen limit equal to
                // the item count keeps every page built while the user swipes.
                pager.setAdapter(new VisibilityPagerAdapter(vecs));
                pager.setOffscreenPageLimit(vecs.size());
                refreshPageController();
                // The target page is the pager's child count less one, used as the index of the
                // last page.
                int noOfPages = (pager.getChildCount() - 1);
                pager.setCurrentItem(noOfPages, true);
                btnAddItem.setEnabled(true);
                btnRemoveItem.setEnabled(true);
                btnAddItem.setClickable(true);
                btnRemoveItem.setClickable(true);

            }
        });

        btnRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAddItem.setEnabled(false);
                btnRemoveItem.setEnabled(false);
                btnAddItem.setClickable(false);
                btnRemoveItem.setClickable(false);
                vecs = adapter.getDetails();
                // The index of the shown item is read before removal, and that item is dropped
                // from the shared Vector.
                int currentPageCount = pager.getCurrentItem();
                vecs.remove(currentPageCount);
                pager.removeView(pager.getChildAt(pager.getCurrentItem()));
                pager.setAdapter(new VisibilityPagerAdapter(vecs));
                pager.setOffscreenPageLimit(vecs.size());
                refreshPageController();
                // Selection moves to the previous page, or stays at 0, and is capped by the child
                // count. Example: removing item 3 of 3 (index 2) selects index 1; removing item 1
                // keeps index 0.
                int noOfPages = currentPageCount;
                if (currentPageCount > 0) {
                    noOfPages = (noOfPages - 1);
                }
                if (noOfPages > (pager.getChildCount() - 1)) {
                    noOfPages = (pager.getChildCount() - 1);
                }
                pager.setCurrentItem(noOfPages, true);
                btnAddItem.setEnabled(true);
                btnRemoveItem.setEnabled(true);
                btnAddItem.setClickable(true);
                btnRemoveItem.setClickable(true);
            }
        });
        // The screen starts with one empty item, so a page is there to fill in from the start.
        vecs = new Vector<>();
        VisibilityDetailsDO visibilityDetailsDO = new VisibilityDetailsDO();
        vecs.add(visibilityDetailsDO);
        adapter = new VisibilityPagerAdapter(vecs);
        pager.setAdapter(adapter);
        // Five pages are kept built at the start; add and remove later set the limit to the item
        // count.
        pager.setOffscreenPageLimit(5);
        refreshPageController();
        // 4 dp is converted to pixels for the current density, for example 8 px at density 2.0.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setEnabled(false);
        pager.setClickable(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int index = 0; index <= adapter.getCount() - 1; index++) {
                    ImageView img = (ImageView) llPagerTab.getChildAt(index);
                    img.setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + index);
                }
                ImageView img = (ImageView) llPagerTab.getChildAt(i);
                img.setImageResource(R.drawable.pager_dot_h);
                tvItemTitle.setText("Item " + (i + 1));

                if (i == (adapter.getCount() - 1)) {
                    btnAddItem.setVisibility(View.VISIBLE);
                } else {
                    btnAddItem.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

    }


    /**
     * PageControler
     */
    private void refreshPageController() {
        // Rebuilds one dot per item and highlights the current page. It sets the title, shows Add
        // only on the last page and shows Remove only when more than one item exists, so the last
        // remaining item cannot be removed from the screen. It ends by re-enabling both buttons.
        llPagerTab.removeAllViews();
        for (int index = 0; index <= adapter.getCount() - 1; index++) {
            ImageView img = new ImageView(this);
            img.setPadding(2, 2, 2, 2);
            img.setImageResource(R.drawable.pager_dot);
            llPagerTab.addView(img);
        }
        int noOfPages = pager.getCurrentItem();
        tvItemTitle.setText("Item " + (noOfPages + 1));
        if (noOfPages == (adapter.getCount() - 1)) {
            btnAddItem.setVisibility(View.VISIBLE);
        } else {
            btnAddItem.setVisibility(View.GONE);
        }
        if (adapter.getCount() - 1 == 0) {
            btnRemoveItem.setVisibility(View.GONE);
        } else {
            btnRemoveItem.setVisibility(View.VISIBLE);
        }
        // The dot can be null when the current index is past the rebuilt dots, so it is checked
        // before use.
        ImageView img = (ImageView) llPagerTab.getChildAt(noOfPages);
        if (img != null)
            img.setImageResource(R.drawable.pager_dot_h);
        btnAddItem.setEnabled(true);
        btnRemoveItem.setEnabled(true);
    }


    /**
     * Builds one editing page per VisibilityDetailsDO. Every listener on a page writes straight
     * into that page's object, so the Vector holds the entries as typed without a separate save
     * step.
     */
    private class VisibilityPagerAdapter extends PagerAdapter {
        Vector<VisibilityDetailsDO> vecs;

        public VisibilityPagerAdapter(Vector<VisibilityDetailsDO> vecs) {
            this.vecs = vecs;
        }

        /**
         * Swaps in a new list and asks the pager to refresh its pages.
         */
        public void refreshDetails(Vector<VisibilityDetailsDO> vecs) {
            this.vecs = vecs;
            notifyDataSetChanged();
        }

        public Vector<VisibilityDetailsDO> getDetails() {
            return vecs;
        }

        @Override
        public int getCount() {
            return vecs.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // The views on this page read from and write back into this object.
            final VisibilityDetailsDO visibilityDetailsDO = vecs.get(position);
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.visibility_agreement_cell, null);
            setTypeFaceRobotoBold(linearLayout);

            final EditText etItemCode = (EditText) linearLayout.findViewById(R.id.etItemCode);
            final EditText etReqAmount = (EditText) linearLayout.findViewById(R.id.etReqAmount);
            final EditText etAppAmount = (EditText) linearLayout.findViewById(R.id.etAppAmount);
            final EditText etExeAmount = (EditText) linearLayout.findViewById(R.id.etExeAmount);
            final EditText etDescription = (EditText) linearLayout.findViewById(R.id.etDescription);
            final EditText edtNote = (EditText) linearLayout.findViewById(R.id.edtNote);

            final TextView etFromDate = (TextView) linearLayout.findViewById(R.id.etFromDate);
            final TextView etToDate = (TextView) linearLayout.findViewById(R.id.etToDate);
            final TextView edtDislayType = (TextView) linearLayout.findViewById(R.id.edtDislayType);
            final TextView etPromoCode = (TextView) linearLayout.findViewById(R.id.etPromoCode);

            final TextView tvPromoCode = (TextView) linearLayout.findViewById(R.id.tvPromoCode);
            final TextView tvExeAmount = (TextView) linearLayout.findViewById(R.id.tvExeAmount);
            final TextView tvAppAmount = (TextView) linearLayout.findViewById(R.id.tvAppAmount);

            TextView tvAddAmount = (TextView) linearLayout.findViewById(R.id.tvReqAmount);
            // The amount labels include curencyCode in brackets.
            tvAddAmount.setText("Req Amt (" + curencyCode + ")");
            tvAppAmount.setText("App Amt (" + curencyCode + ")");
            tvExeAmount.setText("Exe Amt (" + curencyCode + ")");

            // The promo code, approved amount and executed amount fields are hidden, so only the
            // request amount is entered on this screen.
            tvPromoCode.setVisibility(View.GONE);
            tvExeAmount.setVisibility(View.GONE);
            tvAppAmount.setVisibility(View.GONE);
            etPromoCode.setVisibility(View.GONE);
            etExeAmount.setVisibility(View.GONE);
            etAppAmount.setVisibility(View.GONE);
            etItemCode.setText(getItemCode(visibilityDetailsDO.ItemCode));
            etDescription.setText(visibilityDetailsDO.itemDesc);
            // An amount of zero leaves the field blank.
            if (visibilityDetailsDO.ReqAmt != 0) {
                etReqAmount.setText("" + visibilityDetailsDO.ReqAmt);
            }
            edtDislayType.setText(visibilityDetailsDO.DisplayType);
            edtNote.setText(visibilityDetailsDO.Notes);
            calendar = Calendar.getInstance();

            // Missing from-date parts (-1) default to today, and the stored date string is built
            // from them. The month is Calendar's zero-based value, which matches what
            // DatePickerDialog takes and returns.
            if (visibilityDetailsDO.fromYear == -1 || visibilityDetailsDO.fromMonth == -1 || visibilityDetailsDO.fromDay == -1) {
                visibilityDetailsDO.fromYear = calendar.get(Calendar.YEAR);
                visibilityDetailsDO.fromMonth = calendar.get(Calendar.MONTH);
                visibilityDetailsDO.fromDay = calendar.get(Calendar.DAY_OF_MONTH);
                visibilityDetailsDO.fromdate = CalendarUtils.getOrderSummaryDate(visibilityDetailsDO.fromYear, visibilityDetailsDO.fromMonth, visibilityDetailsDO.fromDay);
            }
            etFromDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.fromdate));

            // A missing to date defaults to seven days after today. calendar still holds today
            // here, so 10 March becomes 17 March.
            if (visibilityDetailsDO.toYear == -1 || visibilityDetailsDO.toMonth == -1 || visibilityDetailsDO.toDay == -1) {
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                visibilityDetailsDO.toYear = calendar.get(Calendar.YEAR);
                visibilityDetailsDO.toMonth = calendar.get(Calendar.MONTH);
                visibilityDetailsDO.toDay = calendar.get(Calendar.DAY_OF_MONTH);
                visibilityDetailsDO.todate = CalendarUtils.getOrderSummaryDate(visibilityDetailsDO.toYear, visibilityDetailsDO.toMonth, visibilityDetailsDO.toDay);
            }
            etToDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.todate));
            // Code and description cannot be typed into; they are set only through the item
            // picker.
            etItemCode.setFocusable(false);
            etDescription.setFocusable(false);
            etItemCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loader is shown from a new thread and hidden on the UI thread just
                    // before the picker dialog opens.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            showLoader("Please wait..");
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  hideLoader();
                                                  final CustomBuilder customBuilder = new CustomBuilder(VisibilityInsertActivity.this, "Please Select Item.", getString(R.string.search_by_item), false);
                                                  // The picker lists vecItemCode with the page's
                                                  // object passed as the current entry. The chosen
                                                  // entry's code and description are copied into the
                                                  // page's object and its fields.
                                                  customBuilder.setSingleChoiceItems(vecItemCode, visibilityDetailsDO, new CustomBuilder.OnClickListener() {
                                                      @Override
                                                      public void onClick(CustomBuilder dialog, Object item) {
                                                          VisibilityDetailsDO details = (VisibilityDetailsDO) item;
                                                          visibilityDetailsDO.ItemCode = details.ItemCode;
                                                          visibilityDetailsDO.itemDesc = details.itemDesc;
                                                          etItemCode.setText(getItemCode(visibilityDetailsDO.ItemCode));
                                                          etDescription.setText(visibilityDetailsDO.itemDesc);
                                                          dialog.dismiss();
                                                      }
                                                  });
                                                  customBuilder.show();
                                              }
                                          }

                            );
                        }
                    });
                    thread.start();

                }
            });
            etReqAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each edit stores the amount parsed by StringUtils.getDouble, which isValid
                    // later checks against 0.
                    visibilityDetailsDO.ReqAmt = StringUtils.getDouble(editable.toString());
                }
            });
            etExeAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    visibilityDetailsDO.ExeAmt = StringUtils.getDouble(editable.toString());
                }
            });
            edtNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Notes are stored as typed; isValid does not check them.
                    visibilityDetailsDO.Notes = editable.toString();
                }
            });

            etFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(VisibilityInsertActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            // Picking the date already set does nothing. Otherwise the new from
                            // date is kept only when getDiffBtwDatesInDays from it to the current
                            // to date is at least 1. If not, an alert is shown and the old date
                            // stays.
                            String currentDate = CalendarUtils.getOrderSummaryDate(year, month, day);
                            if (!currentDate.equalsIgnoreCase(visibilityDetailsDO.fromdate)) {
                                long diffBtwDatesInDays = CalendarUtils.getDiffBtwDatesInDays(currentDate, visibilityDetailsDO.todate);
                                if (diffBtwDatesInDays >= 1) {
                                    visibilityDetailsDO.fromYear = (year);
                                    visibilityDetailsDO.fromMonth = (month);
                                    visibilityDetailsDO.fromDay = (day);
                                    visibilityDetailsDO.fromdate = currentDate;
                                    etFromDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.fromdate));
                                } else {
                                    showCustomDialog(VisibilityInsertActivity.this, "Alert", getString(R.string.from_date_should_not_be_greater_than_to_date),
                                            getString(R.string.OK), null, null);
                                }
                            }
                        }
                    }, visibilityDetailsDO.fromYear, visibilityDetailsDO.fromMonth, visibilityDetailsDO.fromDay);
                    datePickerDialog.show();
                }
            });


            etToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(VisibilityInsertActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            String currentDate = CalendarUtils.getOrderSummaryDate(year, month, day);
                            if (!currentDate.equalsIgnoreCase(visibilityDetailsDO.todate)) {
                                // Picking the date already set does nothing. Otherwise the new to
                                // date is kept only when getDiffBtwDatesInDays from the current
                                // from date to it is at least 1. If not, an alert is shown and the
                                // old date stays.
                                long diffBtwDatesInDays = CalendarUtils.getDiffBtwDatesInDays(visibilityDetailsDO.fromdate, currentDate);
                                if (diffBtwDatesInDays >= 1) {
                                    visibilityDetailsDO.toYear = (year);
                                    visibilityDetailsDO.toMonth = (month);
                                    visibilityDetailsDO.toDay = (day);
                                    visibilityDetailsDO.todate = currentDate;
                                    etToDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.todate));
                                } else {
                                    showCustomDialog(VisibilityInsertActivity.this, "Alert", getString(R.string.to_date_should_not_be_lesser_than_from_date),
                                            getString(R.string.OK), null, null);
                                }
                            }
                        }
                    }, visibilityDetailsDO.toYear, visibilityDetailsDO.toMonth, visibilityDetailsDO.toDay);
                    datePickerDialog.show();
                }
            });
            edtDislayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomBuilder customBuilder = new CustomBuilder(VisibilityInsertActivity.this, "Select Display Type", "search display type", true);
                    // The view's tag is passed as the preselected value. A String choice is stored
                    // as DisplayType and shown in the field; any other choice leaves the dialog
                    // open.
                    customBuilder.setSingleChoiceItems(vecsDisplay, v.getTag(), new CustomBuilder.OnClickListener() {
                        @Override
                        public void onClick(CustomBuilder dialog, Object item) {
                            if (item != null && item instanceof String) {
                                visibilityDetailsDO.DisplayType = "" + item.toString();
                                ((TextView) v).setText("" + item.toString());
                                dialog.dismiss();
                            }
                        }
                    });
                    customBuilder.show();
                }
            });

            ((ViewPager) container).addView(linearLayout, position);
            // The page view itself is returned as the key object, and isViewFromObject compares it
            // by identity.
            return linearLayout;
        }

        /**
         * Removes the page view that instantiateItem added.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == ((LinearLayout) arg1);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; tvItemTitle labels the shown item instead.
            return "";
        }
    }

}
