/*
 * Shows one visibility agreement so a salesman can review its detail items page by page, attach
 * camera photos with notes, and then save it or execute it with two signatures. initialize takes
 * the header from the intent extras, gives its detail list to the pager adapter and lists the
 * images already stored for that visibility id. A capture runs captureImage, onActivityResult and
 * showDetails, and ends in addFilesToLayout, which adds a pending image record and its row. Save
 * and Execute write the header with a new status and the pending images through
 * VisibilityAssignmentDA on a worker thread, then call uploadData. A final dialog's confirmation
 * closes the screen with RESULT_OK.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.common.UploadData;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.dataobject.VisibilityImagesDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewCallback;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Vector;

/**
 * Implements LocationUtility.LocationResult so gotLocation receives the fixes requested in
 * onResume. The inflater, llBody, preference, mallsDetails and the dialog and typeface helpers
 * used below are not declared here, so they come from BaseActivity.
 */
public class VisibilityUpdateActivity extends BaseActivity implements LocationUtility.LocationResult {

    /**
     * Header being edited. It is replaced by the "visibilityDetailsDO" extra when extras exist.
     * Its vecsDetails vector backs the pager, and both the save and execute paths set its status,
     * credit fields and remarks before writing it.
     */
    private VisibilityHeaderDO visibilityHeaderDO;
    /**
     * Display type choices read from CommonDA, offered by the display type picker on every detail
     * page.
     */
    private Vector<String> vecsDisplay;
    /**
     * llDocuments holds one row per pending capture, in the same order as vecVisibilityImagesDO.
     * llPagerTab holds one dot per pager page.
     */
    private LinearLayout llMain, llPhotos, llAddPhotBtn, llDocuments, llPagerTab;
    /**
     * Section for images already stored for this visibility id; initialize shows it only when at
     * least one such image exists.
     */
    private LinearLayout llSavedPhotos;
    /**
     * Receives one read-only row per stored image, filled by addFilesToLayoutUploaded.
     */
    private LinearLayout llSavedDocuments;
    private ViewPager pager;
    private VisibilityPagerAdapter adapter;
    private Button btnAddDocuments, btn_Save, btn_submit;
    private TextView tvHeadTitle, tvItemTitle;
    private TextView tvAgenciesName;
    private JourneyPlanDO malldetail;
    private TextView tvOrderNo;
    private EditText etRemarks;
    /**
     * Holds the last result of getBitMap, which outlives the source bitmap that getBitMap
     * recycles.
     */
    private Bitmap bitmapProcessed;
    private Calendar calendar;


    @Override
    public void initialize() {

        // Every lookup in initialiseScreenControls searches inside this inflated layout, so it
        // must be inflated and attached first.
        llMain = (LinearLayout) inflater.inflate(R.layout.visbility_update, null);
        llBody.addView(llMain, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Created before any capture can be added; addFilesToLayout, removeSeletedItem, the
        // Execute check and both save paths all use it without creating it.
        vecVisibilityImagesDO = new Vector<>();

        // This default header is kept only when the intent has no extras. With extras it is
        // replaced by the serialized header, which the code below needs, since it reads
        // visibilityid and vecsDetails from it.
        visibilityHeaderDO = new VisibilityHeaderDO();

        if (getIntent().getExtras() != null) {
            malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            visibilityHeaderDO = (VisibilityHeaderDO) getIntent().getExtras().getSerializable("visibilityDetailsDO");
        }
        // Order matters: initialiseScreenControls builds the adapter from
        // visibilityHeaderDO.vecsDetails, so the header must be set first, and vecsDisplay is
        // filled here before any page's display type picker can be opened.
        initialiseScreenControls();
        loadDisplayType();
        // Approved and saved headers both show Save, relabel the submit button as Execute and show
        // the photo section. For any other status these controls keep the visibility the layout
        // gives them.
        if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()) {

            btn_Save.setVisibility(View.VISIBLE);

            btn_submit.setText("Execute");
            btn_submit.setVisibility(View.VISIBLE);
            llPhotos.setVisibility(View.VISIBLE);

        } else {
            if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED()) {

                btn_Save.setVisibility(View.VISIBLE);

                btn_submit.setText("Execute");
                btn_submit.setVisibility(View.VISIBLE);
                llPhotos.setVisibility(View.VISIBLE);

            }

        }

        // Images stored earlier for this visibility id are listed read-only. They stay separate
        // from vecVisibilityImagesDO, which holds only the captures added on this screen.
        Vector<VisibilityImagesDO> visibilityImagesDOs = new VisibilityAssignmentDA().getAllVisibilityImages(visibilityHeaderDO.visibilityid);
        if (visibilityImagesDOs != null && visibilityImagesDOs.size() > 0) {
            llSavedPhotos.setVisibility(View.VISIBLE);
            addFilesToLayoutUploaded(visibilityImagesDOs);
        } else {
            llSavedPhotos.setVisibility(View.GONE);
        }

        tvOrderNo.setText(visibilityHeaderDO.visibilityid);
        if (visibilityHeaderDO != null) {
            // A null or empty stored remark leaves the remarks field empty.
            if (visibilityHeaderDO.Remarks != null && !visibilityHeaderDO.Remarks.equalsIgnoreCase("")) {
                etRemarks.setText(visibilityHeaderDO.Remarks);
            } else {
                etRemarks.setText("");
            }
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Execute needs at least one photo captured on this screen; images stored earlier
                // don't count, since only vecVisibilityImagesDO is checked.
                if (vecVisibilityImagesDO != null && vecVisibilityImagesDO.size() > 0) {
                    showSignatureDialog();
                } else {
                    showCustomDialog(VisibilityUpdateActivity.this, "" + getString(R.string.warning),
                            "" + getString(R.string.please_capture_photo_for_execution),
                            "" + getString(R.string.OK), null, "");
                }

            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save stays disabled until the worker thread finishes, so a second tap can't
                // start another insert of the same header and images.
                btn_Save.setClickable(false);
                btn_Save.setEnabled(false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The DA calls and uploadData run on this worker thread; only the closing
                        // dialog and re-enabling Save go back to the UI thread.
                        visibilityHeaderDO.visibilitystatus = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_SAVED();
                        visibilityHeaderDO.status = 0;

                        // Credit number and amount are cleared on each save, as they are on
                        // execute.
                        visibilityHeaderDO.CreditNumber = "";
                        visibilityHeaderDO.CreditAmount = "";


                        // An empty remarks field stores an empty string rather than keeping the
                        // header's earlier remark.
                        if (etRemarks.getText().toString() != null && !etRemarks.getText().toString().equalsIgnoreCase("")) {
                            visibilityHeaderDO.Remarks = etRemarks.getText().toString();
                        } else {
                            visibilityHeaderDO.Remarks = "";
                        }

                        Vector<VisibilityHeaderDO> visibilityHeaderDOS = new Vector<>();
                        visibilityHeaderDOS.add(visibilityHeaderDO);
                        new VisibilityAssignmentDA().insertVisibilityHeader(visibilityHeaderDOS);

                        // Pending images are numbered after the stored ones. If
                        // getVisibilityImageCount returns 2 and three images are pending, their
                        // LineNo values become 3, 4 and 5. The header is inserted before this
                        // count is read.
                        int imageCount = new VisibilityAssignmentDA().getVisibilityImageCount(visibilityHeaderDO.visibilityid);
                        for (int i = 0; i < vecVisibilityImagesDO.size(); i++) {
                            vecVisibilityImagesDO.get(i).LineNo = "" + (i + imageCount + 1);
                        }

                        new VisibilityAssignmentDA().insertVisibilityImages(vecVisibilityImagesDO);

                        uploadData();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The last argument is the key onButtonYesClick checks; confirming
                                // this dialog returns RESULT_OK and closes the screen.
                                showCustomDialog(VisibilityUpdateActivity.this, "" + getString(R.string.warning),
                                        "" + getString(R.string.visibility_Approval_Saved_successfully),
                                        "" + getString(R.string.OK), null, "isApprovedReturnOrder");
                                btn_Save.setClickable(true);
                                btn_Save.setEnabled(true);
                            }
                        });
                    }
                }).start();

            }
        });
        // Photo capture starts here; the rest of the capture flow continues in onActivityResult
        // once the camera returns.
        btnAddDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });


        tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


    }

    /**
     * Handles confirmations by key. "isApprovedReturnOrder" follows a finished save or execute and
     * ends the screen with RESULT_OK. "DeleteImage" follows the cross on a pending image row and
     * removes the flagged row. Any other key only reaches the base handler.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("isApprovedReturnOrder")) {
            String currentDate = new CalendarUtils().getCurrentDate();
            UploadData uploadData = new UploadData(this, null, currentDate);
            setResult(RESULT_OK, new Intent());
            finish();

        } else if (from.equalsIgnoreCase("DeleteImage")) {
            removeSeletedItem();
        }
    }

    private void loadDisplayType() {
        // Filled once per screen in initialize; every page's picker shares this same vector.
        vecsDisplay = new CommonDA().getDisplayType();
    }

    /**
     * Looks up views inside llMain, so it must run after initialize inflates that layout; it then
     * binds the pager to the header's detail list and builds the page dots.
     */
    private void initialiseScreenControls() {
        llPhotos = (LinearLayout) llMain.findViewById(R.id.llPhotos);
        llAddPhotBtn = (LinearLayout) llMain.findViewById(R.id.llAddPhotBtn);
        btnAddDocuments = (Button) llMain.findViewById(R.id.btnAddDocuments);
        llDocuments = (LinearLayout) llMain.findViewById(R.id.llDocuments);
        btn_Save = (Button) llMain.findViewById(R.id.btn_Save);
        btn_submit = (Button) llMain.findViewById(R.id.btn_submit);
        llPagerTab = (LinearLayout) llMain.findViewById(R.id.llPagerTab);
        llSavedDocuments = (LinearLayout) llMain.findViewById(R.id.llSavedDocuments);
        llSavedPhotos = (LinearLayout) llMain.findViewById(R.id.llSavedPhotos);
        etRemarks = (EditText) llMain.findViewById(R.id.etRemarks);
        tvHeadTitle = (TextView) llMain.findViewById(R.id.tvHeadTitle);
        pager = (ViewPager) llMain.findViewById(R.id.pager);
        tvItemTitle = (TextView) llMain.findViewById(R.id.tvItemTitle);
        tvOrderNo = (TextView) llMain.findViewById(R.id.tvOrderNo);
        tvAgenciesName = (TextView) llMain.findViewById(R.id.tvAgenciesName);
        // The agency line shows the trimmed site code in brackets and then the trimmed site name,
        // so site "S01" and name "Main" give "[S01] Main".
        if (mallsDetails!=null)
        tvAgenciesName.setText("["+mallsDetails.site.trim()+"]"+" "+mallsDetails.siteName.trim());

        // The adapter keeps the header's own vecsDetails vector, so edits made on the pages land
        // in the same detail objects that the header holds.
        adapter = new VisibilityPagerAdapter(visibilityHeaderDO.vecsDetails);
        pager.setAdapter(adapter);
        // With the limit equal to the page count, every page is built up front and kept, so each
        // page's date fallbacks and watchers are set up once.
        pager.setOffscreenPageLimit(visibilityHeaderDO.vecsDetails.size());
        // Must follow setAdapter, because refreshPageController reads adapter.getCount() to build
        // one dot per page.
        refreshPageController();
        // 4 dp converted to pixels for this screen's density, for example 8 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setEnabled(false);
        pager.setClickable(false);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Resets every dot, then highlights only the selected one; this relies on
                // llPagerTab holding exactly one ImageView per page, as refreshPageController
                // builds it.
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ImageView iv1 = (ImageView) llPagerTab.getChildAt(i);
                    iv1.setImageResource(R.drawable.pager_dot);

                    Log.d("debug_networks", "i" + i);
                }
                ImageView iv = (ImageView) llPagerTab.getChildAt(arg0);
                iv.setImageResource(R.drawable.pager_dot_h); // selected page

                // Titles are 1-based: page index 0 shows "Item 1".
                tvItemTitle.setText("Item " + (arg0 + 1));
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Passes the bitmap to BitmapUtilsLatLang.processBitmap2 with the stored latitude and
     * longitude as strings, 0.0 when none is stored, and keeps the result in bitmapProcessed. The
     * input is recycled afterwards, so callers must not draw it again. A null input returns null.
     */
    private Bitmap getBitMap(Bitmap bitmapSelected, String note) {

        if (bitmapSelected != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmap2(bitmapSelected, "" + preference
                            .getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, 0.0)
                    , "" + preference.getDoubleFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, 0.0), "");

            if (bitmapSelected != null && !bitmapSelected.isRecycled()) {
                bitmapSelected.recycle();
            }
            return bitmapProcessed;
        }
        return null;
    }


    /**
     * Rebuilds the dot strip from scratch, so it can be called again after the page count changes.
     * For example, with three details and page 0 current it adds three dots, highlights the first
     * and shows "Item 1".
     */
    private void refreshPageController() {
        llPagerTab.removeAllViews();

        for (int i = 0; i <= adapter.getCount() - 1; i++) {
            ImageView iv = new ImageView(this);
            iv.setPadding(2, 2, 2, 2);
            iv.setImageResource(R.drawable.pager_dot);
            llPagerTab.addView(iv);
        }

        // With zero pages getChildAt returns null, which the check below covers before
        // highlighting.
        int pos = pager.getCurrentItem();
        tvItemTitle.setText("Item " + (pos + 1));
        // highlight the current page
        if (((ImageView) llPagerTab.getChildAt(pos)) != null)
            ((ImageView) llPagerTab.getChildAt(pos)).setImageResource(R.drawable.pager_dot_h);
    }

    /**
     * Request code matched in onActivityResult to recognise the camera's result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private Uri mCapturedImageURI;
    /**
     * The signature dialog from showSignatureDialog, kept in a field so its cancel button and
     * completion handler can dismiss it.
     */
    Dialog dialog;

    /**
     * Asks the camera app to write a full image into a new file from FileUtils.getOutputImageFile;
     * when no file can be made, nothing happens and no message is shown.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {

            File output = FileUtils.getOutputImageFile("Initiatives");
            if (output != null) {
                // The path is kept in a field because onActivityResult reads the image from this
                // file, not from the returned intent.
                camera_imagepath = output.getAbsolutePath();
                Uri fileUri = Uri.fromFile(output);
                Intent intentSurvey = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentSurvey.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // target file for the captured image

                intentSurvey.putExtra("fileName", output.getName());
                intentSurvey.putExtra("filePath", output.getAbsolutePath());

                startActivityForResult(intentSurvey, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

            }
        } else {
            Toast.makeText(VisibilityUpdateActivity.this,
                    "" + getString(R.string.sorry_Device_not_supported_to_camera),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Path of the file most recently handed to the camera. onActivityResult decodes it and
     * addFilesToLayout records it, so a capture's row must be added before the next captureImage
     * call replaces it. Empty before the first capture.
     */
    private String camera_imagepath = "";

    /**
     * True only when the package manager reports the camera feature.
     */
    private boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }


    private Bitmap mBtBitmap = null;
    /**
     * Created lazily on the first resume and reused, so onPause can stop the same instance that
     * onResume started.
     */
    private LocationUtility locationUtility;

    /**
     * Requests a fix on each resume when either the network or GPS is available; with neither, no
     * request is made here and gotLocation is not called from this path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationUtility == null) {
            locationUtility = new LocationUtility(this);
        }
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

    /**
     * Only the camera request code is handled, and only RESULT_OK produces a preview; any other
     * result code falls through the switch with no effect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            switch (resultCode) {
                case RESULT_CANCELED:
                    // User cancelled the image capture
                    Log.i("Camera", "User cancelled");
                    break;

                case RESULT_OK:
                    // Image captured and saved to the file passed in the Intent

                    DisplayMetrics metrics = getResources().getDisplayMetrics();

                    // Decodes the file the camera wrote, sampled toward 500 by 800 with the screen
                    // density, then opens the notes preview for it.
                    Bitmap selectedBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath),
                            500, 800, this, metrics.density);
                    showDetails(selectedBitmap);

                    break;

            }

        }
    }


    /**
     * Stops updates after the first non-null fix; a null location leaves updates running.
     */
    @Override
    public void gotLocation(Location location) {
        if (location != null) {
            locationUtility.stopGpsLocUpdation();
        }
    }

    /**
     * Inserts the bitmap into the shared MediaStore images under the title "Title" and parses the
     * returned content string into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
                inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Shared by showDetails and showDetailss; each replaces it, and showDetailss dismisses any
     * showing one first.
     */
    private Dialog dialogDetails;

    /**
     * Preview popup for a new capture where the user types a note; the capture becomes a pending
     * image only when Submit is pressed.
     */
    private void showDetails(final Bitmap bitmapSelected) {
        LinearLayout llDetails = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);

        Button btnSubmit = (Button) llDetails.findViewById(R.id.btnSubmit);
        TextView tvAddNotes = (TextView) llDetails.findViewById(R.id.tvAddComments);
        final EditText etImageNotes = (EditText) llDetails.findViewById(R.id.edtNotes);
        final ImageView ivImage = (ImageView) llDetails.findViewById(R.id.ivCapturedPlanImage);

        tvAddNotes.setText(getResources().getString(R.string.Add_Notes));
        etImageNotes.setHint(getResources().getString(R.string.Enter_Notes));
        etImageNotes.setText("");


        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

                // Submit is the only path that adds the capture; closing the dialog any other way
                // adds no row and no record, though the file the camera wrote stays on disk.
                addFilesToLayout(bitmapSelected, etImageNotes.getText().toString());
            }

        });

        if (bitmapSelected != null)
            ivImage.setImageBitmap(bitmapSelected);

        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sized 20 pixels narrower and shorter than AppConstants.DEVICE_WIDTH and DEVICE_HEIGHT.
        dialogDetails.addContentView(llDetails, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        // Touching outside doesn't dismiss it, so a stray tap can't drop the capture.
        dialogDetails.setCanceledOnTouchOutside(false);
        dialogDetails.show();

        setTypeFaceRobotoNormal(llDetails);

    }


    /**
     * Pending image records captured on this screen. Both save paths number and insert the whole
     * vector, and removeSeletedItem removes entries by the index of their row in llDocuments.
     */
    private Vector<VisibilityImagesDO> vecVisibilityImagesDO;

    /**
     * Adds one read-only row per stored image into llSavedDocuments. A remote path loads through
     * UrlImageViewHelper with a spinner until it arrives; a local path is decoded at once.
     */
    private void addFilesToLayoutUploaded(Vector<VisibilityImagesDO> vecVisibilityImagesDOs) {

        for (int i = 0; i < vecVisibilityImagesDOs.size(); i++) {
            final VisibilityImagesDO visibilityImagesDO = vecVisibilityImagesDOs.get(i);
            RelativeLayout rlBGLL = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
            LinearLayout llImageLL = (LinearLayout) rlBGLL.findViewById(R.id.llImageLL);
            final ImageView ivCross = (ImageView) rlBGLL.findViewById(R.id.ivCross);
            final ImageView ivImage = (ImageView) rlBGLL.findViewById(R.id.ivImage);
            TextView tvFileName = (TextView) rlBGLL.findViewById(R.id.tvFileName);
            final ProgressBar pbThumb = (ProgressBar) rlBGLL.findViewById(R.id.pbThumb);


            tvFileName.setText(visibilityImagesDO.note);

            ivCross.setTag(rlBGLL);
            // The cross stays hidden, so stored images can't be deleted here; only pending rows in
            // llDocuments take part in deletion.
            ivCross.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            pbThumb.setVisibility(View.VISIBLE);
            Bitmap bitMap = null;
            // Paths containing the server's upload folder are fetched over the network; all others
            // are treated as files on the device.
            if (visibilityImagesDO.ImagePath.contains("/Data/Visibility/UploadedFile")) {
                String targetPath = visibilityImagesDO.ImagePath;

                // A relative server path such as "../Data/Visibility/UploadedFile/a.jpg" becomes
                // ServiceURLs.IMAGE_GLOBAL_URL followed by "Data/Visibility/UploadedFile/a.jpg".
                if (!TextUtils.isEmpty(targetPath))
                    targetPath = targetPath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);

                UrlImageViewHelper.setUrlDrawable(ivImage, targetPath, R.drawable.no_image,
                        new UrlImageViewCallback() {
                            @Override
                            public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                                ivImage.setVisibility(View.VISIBLE);
                                pbThumb.setVisibility(View.GONE);

                                // The pop-in scale animation plays only for images fetched fresh,
                                // not for ones served from the cache.
                                if (!loadedFromCache) {
                                    ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                                    scale.setDuration(300);
                                    scale.setInterpolator(new OvershootInterpolator());
                                    imageView.startAnimation(scale);
                                }

                            }
                        });

            } else {
                // A missing local file shows the no_image placeholder instead of a decoded bitmap.
                File imgFile = new File(visibilityImagesDO.ImagePath);
                if (imgFile.isFile()) {
                    bitMap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(imgFile, 720, 1280);
                    ivImage.setVisibility(View.VISIBLE);
                    pbThumb.setVisibility(View.GONE);
                    ivImage.setImageBitmap(bitMap);
                } else {
                    ivImage.setVisibility(View.VISIBLE);
                    pbThumb.setVisibility(View.GONE);
                    ivImage.setImageResource(R.drawable.no_image);
                }
            }

            // Opens the read-only viewer with whatever the thumbnail currently shows and the
            // stored note.
            llImageLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((BitmapDrawable) ivImage.getDrawable()).getBitmap() != null) {
                        showDetailss(((BitmapDrawable) ivImage.getDrawable()).getBitmap(), false, visibilityImagesDO.note);
                    }
                }
            });


            llSavedDocuments.addView(rlBGLL);

        }

    }

    /**
     * Read-only viewer for an image and its note; the boolean parameter is not read here.
     */
    private void showDetailss(final Bitmap bitmapSelected, boolean value, String imageNote) {

        // dialogDetails is shared with showDetails, so any dialog already showing is dismissed
        // before it is replaced.
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout llDetails = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);

        Button btnSubmit = (Button) llDetails.findViewById(R.id.btnSubmit);
        TextView tvAddNotes = (TextView) llDetails.findViewById(R.id.tvAddComments);
        final EditText etImageNotes = (EditText) llDetails.findViewById(R.id.edtNotes);
        final ImageView ivImage = (ImageView) llDetails.findViewById(R.id.ivCapturedPlanImage);

        // Concatenating with "" shows the text "null" when the note is null.
        etImageNotes.setText("" + imageNote);
        etImageNotes.setMovementMethod(new ScrollingMovementMethod());
        // The note field is made non-focusable, non-clickable and disabled, so the note can only
        // be read and scrolled.
        etImageNotes.setFocusable(false);
        tvAddNotes.setText(getResources().getString(R.string.notes));
        etImageNotes.setClickable(false);
        etImageNotes.setEnabled(false);
        btnSubmit.setText(getResources().getString(R.string.done));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

            }

        });

        // Hides the keyboard for the notes field, which this viewer never needs.
        hideKeyBoard(etImageNotes);


        if (bitmapSelected != null)
            ivImage.setImageBitmap(bitmapSelected);

        // Unlike showDetails, outside-touch cancellation is left at the dialog default.
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.addContentView(llDetails, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();

        setTypeFaceRobotoNormal(llDetails);

    }


    /**
     * Adds one pending capture: a row in llDocuments showing the bitmap and note, and a
     * VisibilityImagesDO with status 0, the current camera_imagepath and the header's visibility
     * id.
     */
    public void addFilesToLayout(Bitmap _bitmap, String imageNotes) {

        RelativeLayout rlBGLL = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
        LinearLayout llImageLL = (LinearLayout) rlBGLL.findViewById(R.id.llImageLL);
        final ImageView ivCross = (ImageView) rlBGLL.findViewById(R.id.ivCross);
        final ImageView ivImage = (ImageView) rlBGLL.findViewById(R.id.ivImage);
        TextView tvFileName = (TextView) rlBGLL.findViewById(R.id.tvFileName);
        tvFileName.setText(imageNotes);

        ivImage.setImageBitmap(_bitmap);
        ivCross.setTag(rlBGLL);
        VisibilityImagesDO visibilityImagesDO = new VisibilityImagesDO();
        visibilityImagesDO.ImagePath = camera_imagepath;
        visibilityImagesDO.note = imageNotes;
        visibilityImagesDO.status = 0;
        // With no header, the record keeps VisibilityImagesDO's default visibilityid.
        if (visibilityHeaderDO != null) {
            visibilityImagesDO.visibilityid = visibilityHeaderDO.visibilityid;
        }
        // Appending here and adding the row to llDocuments at the end keep the vector and the rows
        // in the same order; removeSeletedItem relies on that to remove both with one index.
        vecVisibilityImagesDO.add(visibilityImagesDO);


        ivCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the delete flag on every pending row first, so only the row whose cross
                // was tapped last carries it when the user confirms.
                for (int i = 0; i < llDocuments.getChildCount(); i++) {
                    llDocuments.getChildAt(i).findViewById(R.id.ivCross).setTag(R.string.delete, null);
                }
                v.setTag(R.string.delete, "delete");
                // The "DeleteImage" key sends a confirmation to onButtonYesClick, which calls
                // removeSeletedItem.
                showCustomDialog(VisibilityUpdateActivity.this, ""
                                + getString(R.string.alert),
                        "" + getString(R.string.want_to_delete_image),
                        "" + getString(R.string.Yes),
                        "" + getString(R.string.OK), "DeleteImage");
            }
        });


        llImageLL.setTag(_bitmap);
        // Opens the read-only viewer with the thumbnail's bitmap and the note this capture was
        // added with.
        llImageLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((BitmapDrawable) ivImage.getDrawable()).getBitmap() != null) {
                    showDetailss(((BitmapDrawable) ivImage.getDrawable()).getBitmap(), false, visibilityImagesDO.note);
                }
            }
        });


        setTypeFaceRobotoNormal(rlBGLL);
        llDocuments.addView(rlBGLL);

    }

    /**
     * Removes the first pending row whose cross carries the "delete" flag, and the record at the
     * same index. For rows A, B and C with B flagged, index 1 is removed from both llDocuments and
     * vecVisibilityImagesDO.
     */
    private void removeSeletedItem() {
        if (llDocuments != null && llDocuments.getChildCount() > 0) {
            for (int i = 0; i < llDocuments.getChildCount(); i++) {
                RelativeLayout tempLLView = (RelativeLayout) llDocuments.getChildAt(i);
                LinearLayout llImageLL = (LinearLayout) tempLLView.findViewById(R.id.llImageLL);
                final ImageView ivCross = (ImageView) tempLLView.findViewById(R.id.ivCross);

                if (ivCross.getTag(R.string.delete) != null
                        && ivCross.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {
                    vecVisibilityImagesDO.remove(i);
                    llDocuments.removeView(tempLLView);
                    // Stops after one removal, since the child indexes shift once a row is
                    // removed.
                    break;
                }

            }
        }
    }

    /**
     * Recreated each time showSignatureDialog runs; the OK handler reads them on its worker
     * thread.
     */
    private SignatureView customerSignature, presellerSignature;

    /**
     * Collects customer and preseller signatures for Execute. The submit button stays disabled
     * until the dialog is cancelled, the Cancel button is pressed or execution finishes.
     */
    private void showSignatureDialog() {
        btn_submit.setClickable(false);
        btn_submit.setEnabled(false);
        dialog = new Dialog(this, R.style.Dialog);
        // Cancelling the dialog, for example with the back key, re-enables the submit button the
        // same way the Cancel button does.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                btn_submit.setClickable(true);
                btn_submit.setEnabled(true);
            }
        });
        LinearLayout llDialog = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
        TextView tvLogisticsSignature = (TextView) llDialog.findViewById(R.id.tvLogisticsSignature);
        TextView tvSalesmanSignature = (TextView) llDialog.findViewById(R.id.tvSalesmanSignature);

        LinearLayout llSignSupervisor = (LinearLayout) llDialog.findViewById(R.id.llSignSupervisor);
        LinearLayout llSignDriver = (LinearLayout) llDialog.findViewById(R.id.llSignDriver);

        Button btnOk = (Button) llDialog.findViewById(R.id.btnOK);
        Button btnSkClear = (Button) llDialog.findViewById(R.id.btnSKCear);
        Button btnDriverClear = (Button) llDialog.findViewById(R.id.btnDriverCear);
        Button btnCancel = (Button) llDialog.findViewById(R.id.btnCancle);

        EditText edtCustomer = (EditText) llDialog.findViewById(R.id.edtCustomer);
        EditText edtCustomerLPO = (EditText) llDialog.findViewById(R.id.edtCustomerLPO);
        EditText edtSalesman = (EditText) llDialog.findViewById(R.id.edtSalesman);

        setTypeFaceRobotoBold(llDialog);

        edtCustomerLPO.setVisibility(View.GONE);
        // The customer name starts as the site name from mallsDetails, which must be non-null when
        // this dialog opens.
        edtCustomer.setText(mallsDetails.siteName);

        // The salesman name prefers USER_NAME and falls back to USER_NAME_LOG when USER_NAME is
        // empty.
        if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
        } else {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
        }

        dialog.addContentView(llDialog, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Shown before the signature views are added, which then go into the dialog's existing
        // layout.
        if (!dialog.isShowing())
            dialog.show();
        tvLogisticsSignature.setText(getString(R.string.Customer_Signature));
        tvSalesmanSignature.setText(getString(R.string.Preseller_Signature));

        presellerSignature = new SignatureView(this);
        presellerSignature.setDrawingCacheEnabled(true);
        presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (180 * px)));
        presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        customerSignature = new SignatureView(this);
        customerSignature.setDrawingCacheEnabled(true);
        customerSignature.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int) (180 * px)));
        customerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // The customer signature goes in the supervisor slot and the preseller's in the driver
        // slot, matching the labels set above.
        llSignSupervisor.addView(customerSignature);
        llSignDriver.addView(presellerSignature);

        // Each clear button resets only its own signature view.
        btnSkClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerSignature != null) {
                    customerSignature.resetSign();
                }
            }
        });
        btnDriverClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presellerSignature != null) {
                    presellerSignature.resetSign();
                }
            }
        });

        // Re-enables submit and dismisses the dialog without saving anything.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_submit.setClickable(true);
                btn_submit.setEnabled(true);


                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // Checks the customer signature before the preseller's, so a missing customer signature is
        // reported first. With both present it disables itself and runs execution on a worker
        // thread.
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!customerSignature.isSigned()) {
                    showCustomDialog(VisibilityUpdateActivity.this, ""
                                    + getString(R.string.alert),
                            "" + getString(R.string.please_tak_Customer_Signature),
                            "" + getString(R.string.OK), null, "scroll");
                } else if (!presellerSignature.isSigned()) {
                    showCustomDialog(VisibilityUpdateActivity.this, ""
                                    + getString(R.string.alert),
                            "" + getString(R.string.please_sig_before_submitting_the_order),
                            "" + getString(R.string.OK), null, "scroll");
                } else {

                    v.setClickable(false);
                    v.setEnabled(false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Each signature comes from the view's drawing cache, is compressed to
                            // JPEG at quality 100 and stored as Base64 text with its signer's
                            // name, and is also passed to storeImage.
                            Bitmap presellerBitmap = getBitmap(presellerSignature);
                            ByteArrayOutputStream presellerByteArrayOutputStream = new ByteArrayOutputStream();
                            if (presellerBitmap != null) {
                                presellerBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                        presellerByteArrayOutputStream);
                                visibilityHeaderDO.SalesmanSignature = Base64.encodeBytes(presellerByteArrayOutputStream.
                                        toByteArray());
                                visibilityHeaderDO.SalesmanSignatureName = "" + edtSalesman.getText().toString();
                                storeImage(presellerBitmap, "salesman");
                            }
                            Bitmap customerBitmap = getBitmap(customerSignature);
                            ByteArrayOutputStream customerByteArrayOutputStream = new ByteArrayOutputStream();
                            if (customerBitmap != null) {
                                customerBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                                        customerByteArrayOutputStream);

                                visibilityHeaderDO.ClientSignature = Base64.encodeBytes(customerByteArrayOutputStream
                                        .toByteArray());

                                visibilityHeaderDO.ClientSignatureName = "" + edtCustomer.getText().toString();
                                storeImage(customerBitmap, "customer");
                            }


                            // Execution marks the header as collected; the rest of the write
                            // repeats the Save steps, including blank credit fields and remarks
                            // from the field.
                            visibilityHeaderDO.visibilitystatus = VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED();
                            visibilityHeaderDO.status = 0;

                            visibilityHeaderDO.CreditNumber = "";
                            visibilityHeaderDO.CreditAmount = "";


                            if (etRemarks.getText().toString() != null && !etRemarks.getText().toString().equalsIgnoreCase("")) {
                                visibilityHeaderDO.Remarks = etRemarks.getText().toString();
                            } else {
                                visibilityHeaderDO.Remarks = "";
                            }

                            Vector<VisibilityHeaderDO> visibilityHeaderDOS = new Vector<>();
                            visibilityHeaderDOS.add(visibilityHeaderDO);
                            new VisibilityAssignmentDA().insertVisibilityHeader(visibilityHeaderDOS);

                            // Same numbering as Save: new images get LineNo values after those
                            // already stored for this visibility id.
                            int imageCount = new VisibilityAssignmentDA().getVisibilityImageCount(visibilityHeaderDO.visibilityid);
                            for (int i = 0; i < vecVisibilityImagesDO.size(); i++) {
                                vecVisibilityImagesDO.get(i).LineNo = "" + (i + imageCount + 1);
                            }

                            new VisibilityAssignmentDA().insertVisibilityImages(vecVisibilityImagesDO);
                            uploadData();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The same "isApprovedReturnOrder" key as Save, so confirming
                                    // closes the screen with RESULT_OK; the signature dialog is
                                    // dismissed behind it.
                                    showCustomDialog(VisibilityUpdateActivity.this, "" + getString(R.string.warning),
                                            "" + getString(R.string.visibility_Approval_Executed_successfully),
                                            "" + getString(R.string.OK), null, "isApprovedReturnOrder");
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                    btn_submit.setClickable(true);
                                    btn_submit.setEnabled(true);
                                }
                            });
                        }
                    }).start();
                }
            }
        });
    }

    /**
     * Returns the view's drawing cache bitmap, enabled with high quality when the view was
     * created, or null for a null view.
     */
    private Bitmap getBitmap(SignatureView supervisorSignature) {
        if (supervisorSignature != null) {
            return supervisorSignature.getDrawingCache(true);

        }
        return null;
    }

    /**
     * One page per detail item, built from the vector it is given and changed in place by each
     * page's editors.
     */
    private class VisibilityPagerAdapter extends PagerAdapter {
        Vector<VisibilityDetailsDO> vecs;

        public VisibilityPagerAdapter(Vector<VisibilityDetailsDO> vecsDetails) {
            vecs = vecsDetails;
        }

        /**
         * Returns the same vector the adapter was created with, not a copy.
         */
        public Vector<VisibilityDetailsDO> getDetails() {
            return vecs;
        }

        @Override
        public int getCount() {
            return vecs.size();
        }

        /**
         * Builds one detail page: fixed fields are shown disabled, while execution amount, notes,
         * dates and display type write straight back into the page's VisibilityDetailsDO.
         */
        @Override
        public Object instantiateItem(View collection, int position) {
            final VisibilityDetailsDO visibilityDetailsDO = vecs.get(position);

            LinearLayout llCell = (LinearLayout) getLayoutInflater().inflate(R.layout.visibility_agreement_cell, null);

            setTypeFaceRobotoBold(llCell);
            final EditText etItemCode = (EditText) llCell.findViewById(R.id.etItemCode);
            final EditText etReqAmount = (EditText) llCell.findViewById(R.id.etReqAmount);
            final EditText etAppAmount = (EditText) llCell.findViewById(R.id.etAppAmount);
            final EditText etExeAmount = (EditText) llCell.findViewById(R.id.etExeAmount);
            final EditText etDescription = (EditText) llCell.findViewById(R.id.etDescription);
            final EditText edtNote = (EditText) llCell.findViewById(R.id.edtNote);
            final TextView etFromDate = (TextView) llCell.findViewById(R.id.etFromDate);
            final TextView etToDate = (TextView) llCell.findViewById(R.id.etToDate);
            final TextView edtDisplayType = (TextView) llCell.findViewById(R.id.edtDislayType);
            TextView etPromoCode = (TextView) llCell.findViewById(R.id.etPromoCode);


            TextView tvPromoCode = (TextView) llCell.findViewById(R.id.tvPromoCode);
            TextView tvExeAmount = (TextView) llCell.findViewById(R.id.tvExeAmount);
            TextView tvAppAmount = (TextView) llCell.findViewById(R.id.tvAppAmount);
            TextView tvReqAmount = (TextView) llCell.findViewById(R.id.tvReqAmount);

            // Amount labels carry the currency code, as in "Req Amt (" followed by the code and
            // ")".
            tvReqAmount.setText("Req Amt (" + curencyCode + ")");
            tvAppAmount.setText("App Amt (" + curencyCode + ")");
            tvExeAmount.setText("Exe Amt (" + curencyCode + ")");
            etPromoCode.setText("" + visibilityDetailsDO.PromoCode);
            etPromoCode.setClickable(false);
            etPromoCode.setEnabled(false);
            etItemCode.setClickable(false);
            etItemCode.setEnabled(false);

            etDescription.setClickable(false);
            etDescription.setEnabled(false);


            // The stored from date is parsed only when the string from
            // CalendarUtils.getRequiredDateFormat splits on "zz" into more than one part.
            if (CalendarUtils.getRequiredDateFormat(visibilityDetailsDO.fromdate).split("zz").length > 1) {

                if (visibilityDetailsDO.fromdate != null && !visibilityDetailsDO.fromdate.equalsIgnoreCase("")) {
                    // Takes the part before "T" and splits it on "-": for "YYYY-MM-DDThh:mm:ss"
                    // the parts are year, month and day in that order.
                    String[] date = visibilityDetailsDO.fromdate.split("T")[0].split("-");
                    // Calendar and DatePicker months start at 0, so a stored month of 1 becomes 0.
                    int month = StringUtils.getInt(date[1]) - 1;
                    visibilityDetailsDO.fromMonth = month;
                    visibilityDetailsDO.fromYear = StringUtils.getInt(date[0]);
                    visibilityDetailsDO.fromDay = StringUtils.getInt(date[2]);
                    // calendar is an activity field set here, or to today when still unset
                    // below. It holds the from date of the
                    // most recently built page and is the fallback for unset from or to fields
                    // below.
                    calendar = Calendar.getInstance();
                    calendar.set(Calendar.YEAR, visibilityDetailsDO.fromYear);
                    calendar.set(Calendar.MONTH, visibilityDetailsDO.fromMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, visibilityDetailsDO.fromDay);

                }
            }

            // The to date follows the same rule and split, but does not touch calendar.
            if (CalendarUtils.getRequiredDateFormat(visibilityDetailsDO.todate).split("zz").length > 1) {


                if (visibilityDetailsDO.todate != null && !visibilityDetailsDO.todate.equalsIgnoreCase("")) {
                    String[] date = visibilityDetailsDO.todate.split("T")[0].split("-");
                    int month = StringUtils.getInt(date[1]) - 1;
                    visibilityDetailsDO.toMonth = month;
                    visibilityDetailsDO.toYear = StringUtils.getInt(date[0]);
                    visibilityDetailsDO.toDay = StringUtils.getInt(date[2]);

                }
            }


            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // A -1 in any part of the from date is treated as unset, and the whole date is
            // replaced by calendar's day and rebuilt with getOrderSummaryDate.
            if (visibilityDetailsDO.fromYear == -1 || visibilityDetailsDO.fromMonth == -1
                    || visibilityDetailsDO.fromDay == -1) {
                visibilityDetailsDO.fromYear = calendar.get(Calendar.YEAR);
                visibilityDetailsDO.fromMonth = calendar.get(Calendar.MONTH);
                visibilityDetailsDO.fromDay = calendar.get(Calendar.DAY_OF_MONTH);
                visibilityDetailsDO.fromdate = CalendarUtils.getOrderSummaryDate(visibilityDetailsDO.fromYear,
                        visibilityDetailsDO.fromMonth,
                        visibilityDetailsDO.fromDay);

            }
            etFromDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.fromdate));

            // An unset to date takes the same calendar day as the from-date fallback, so a page
            // with neither date starts with equal from and to dates.
            if (visibilityDetailsDO.toYear == -1 || visibilityDetailsDO.toMonth == -1
                    || visibilityDetailsDO.toDay == -1) {
                visibilityDetailsDO.toYear = calendar.get(Calendar.YEAR);
                visibilityDetailsDO.toMonth = calendar.get(Calendar.MONTH);
                visibilityDetailsDO.toDay = calendar.get(Calendar.DAY_OF_MONTH);
                visibilityDetailsDO.todate = CalendarUtils.getOrderSummaryDate(visibilityDetailsDO.toYear, visibilityDetailsDO.toMonth,
                        visibilityDetailsDO.toDay);


            }
            etToDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.todate));

            etItemCode.setText(getItemCode(visibilityDetailsDO.ItemCode));
            // Amounts are rendered as text, parsed by StringUtils.getFloat and then formatted with
            // decimalFormat.
            etReqAmount.setText(decimalFormat.format(StringUtils.getFloat("" + visibilityDetailsDO.ReqAmt)));
            etAppAmount.setText(decimalFormat.format(StringUtils.getFloat("" + visibilityDetailsDO.AppAmt)));
            // For approved headers the execution amount starts equal to the approved amount,
            // replacing any stored value.
            if (visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()) {
                visibilityDetailsDO.ExeAmt = visibilityDetailsDO.AppAmt;

            }
            etExeAmount.setText(decimalFormat.format(StringUtils.getFloat("" + visibilityDetailsDO.ExeAmt)));
            etDescription.setText(visibilityDetailsDO.itemDesc);
            edtDisplayType.setText(visibilityDetailsDO.DisplayType);

            etItemCode.setClickable(false);
            etItemCode.setEnabled(false);

            etReqAmount.setClickable(false);
            etReqAmount.setEnabled(false);

            etAppAmount.setClickable(false);
            etAppAmount.setEnabled(false);

            etPromoCode.setClickable(false);
            etPromoCode.setEnabled(false);

            etExeAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field skips the cap check.
                    if (s.length() == 0) {
                        return;
                    }
                    // Caps the execution amount at the approved amount. With AppAmt 500 and "600"
                    // typed, the field is reset to "500.0" and ExeAmt to 500; that reset re-enters
                    // this watcher, but 500 is not above 500, so it stops there.
                    if(StringUtils.getFloat(s.toString())>visibilityDetailsDO.AppAmt){
                        etExeAmount.setText(visibilityDetailsDO.AppAmt+ "");
                        visibilityDetailsDO.ExeAmt =visibilityDetailsDO.AppAmt;
                        showToast("Cannot Enter More than Approved Amount");
                    }

                }

                // This runs after onTextChanged, so ExeAmt ends up as the whole field text parsed
                // by StringUtils.getFloat, unless it is above the approved amount (s still holds
                // the text that the cap above replaced).
                @Override
                public void afterTextChanged(Editable s) {

                    if (StringUtils.getFloat(s.toString()) <= visibilityDetailsDO.AppAmt)
                        visibilityDetailsDO.ExeAmt = StringUtils.getFloat(s.toString());
                }
            });
            etDescription.setText(visibilityDetailsDO.itemDesc);
            // The description field is disabled above; this watcher copies any later change of its
            // text back to itemDesc.
            etDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    visibilityDetailsDO.itemDesc = s.toString();
                }
            });

            edtNote.setText(visibilityDetailsDO.Notes);
            // Notes are copied into the detail on every change, so the page needs no save step of
            // its own.
            edtNote.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    visibilityDetailsDO.Notes = s.toString();
                }
            });

            // The picker opens at the page's current from date. A different pick is kept only when
            // getDiffBtwDatesInDays from it to the current to date gives at least 1; otherwise an
            // alert is shown and the date stays unchanged.
            etFromDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(VisibilityUpdateActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String fromDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                            // Picking the date already set does nothing.
                            if (!fromDate.equalsIgnoreCase(visibilityDetailsDO.fromdate)) {

                                long diff = CalendarUtils.getDiffBtwDatesInDays(fromDate, visibilityDetailsDO.todate);
                                if (diff >= 1) {
                                    visibilityDetailsDO.fromYear = year;
                                    visibilityDetailsDO.fromMonth = monthOfYear;
                                    visibilityDetailsDO.fromDay = dayOfMonth;
                                    visibilityDetailsDO.fromdate = fromDate;


                                    etFromDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.fromdate));
                                } else {
                                    showCustomDialog(VisibilityUpdateActivity.this, "" + getString(R.string.alert),
                                            "" + getString(R.string.from_date_should_not_be_greater_than_to_date),
                                            "" + getString(R.string.OK), null, null);
                                }
                            }
                        }
                    }, visibilityDetailsDO.fromYear, visibilityDetailsDO.fromMonth, visibilityDetailsDO.fromDay).show();


                }
            });

            // The to-date picker mirrors the from-date rule: a different pick is kept only when
            // getDiffBtwDatesInDays from the current from date to it gives at least 1.
            etToDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DatePickerDialog(VisibilityUpdateActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            String toDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);

                            if (!toDate.equalsIgnoreCase(visibilityDetailsDO.todate)) {
                                long diff = CalendarUtils.getDiffBtwDatesInDays(visibilityDetailsDO.fromdate, toDate);
                                if (diff >= 1) {
                                    visibilityDetailsDO.toYear = year;
                                    visibilityDetailsDO.toMonth = monthOfYear;
                                    visibilityDetailsDO.toDay = dayOfMonth;
                                    visibilityDetailsDO.todate = toDate;

                                    etToDate.setText(CalendarUtils.getFormatedDatefromString(visibilityDetailsDO.todate));
                                } else {
                                    showCustomDialog(VisibilityUpdateActivity.this, "" + getString(R.string.alert),
                                            "" + getString(R.string.to_date_should_not_be_lesser_than_from_date),
                                            "" + getString(R.string.OK), null, null);
                                }
                            }
                        }
                    }, visibilityDetailsDO.toYear, visibilityDetailsDO.toMonth, visibilityDetailsDO.toDay).show();


                }
            });


            // Opens a searchable single-choice list of vecsDisplay; only a String selection is
            // stored in DisplayType and shown, and it dismisses the list.
            edtDisplayType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomBuilder cb = new CustomBuilder(VisibilityUpdateActivity.this, "Select Display Type", "search display type", true);
                    cb.setSingleChoiceItems(vecsDisplay, view.getTag(), new CustomBuilder.OnClickListener() {
                        @Override
                        public void onClick(CustomBuilder customBuilder, Object selectedItem) {
                            if (selectedItem != null && selectedItem instanceof String) {
                                visibilityDetailsDO.DisplayType = "" + selectedItem.toString();
                                ((TextView) view).setText("" + selectedItem.toString());
                                customBuilder.dismiss();
                            }
                        }
                    });
                    cb.show();
                }
            });


            ((ViewPager) collection).addView(llCell, position);
            // The returned cell is the key object that isViewFromObject and destroyItem receive
            // for this page.
            return llCell;
        }

        /**
         * Removes the page's cell from the pager; its detail object keeps any edits already made.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((LinearLayout) arg2);

        }

        /**
         * A page matches only its own cell instance.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the dot strip and tvItemTitle show the position instead.
            return "";
        }

    }

}
