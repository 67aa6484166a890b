/*
 * Shows one visibility agreement for a site as a read-only screen, and lets the salesman capture
 * notes on new photos or sign and print the agreement. initialize places the layout, reads the
 * header and site from the intent extras, and builds the item pager and the thumbnail list. It
 * then switches buttons and credit fields on the header's visibilitystatus. The same status test
 * is repeated in the pager adapter to choose which amount columns each item page shows. Photos
 * flow from captureImage through onActivityResult and showDetails into addFilesToLayout. Deletion
 * passes a view tag from the cross icon, through a confirmation dialog and onButtonYesClick, to
 * removeSeletedItem. For approved agreements, printing first collects two signatures, encodes them
 * into the header on a worker thread, then starts PrinterConnector with the updated header.
 */
package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.common.UploadData;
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
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Vector;

/**
 * Read-only detail screen for a visibility agreement, with photo capture, signature capture and
 * printing.
 */
public class VisibilityDetailActivity extends BaseActivity {

    /**
     * Built once in initialiseScreenControls from the header's vecsDetails; its getCount also
     * drives the number of page dots.
     */
    private VisibilityPagerAdapter adapter;
    private Button btn_submit, btnAddDocuments, btn_Print;
    private TextView tvHeadTitle, tvItemTitle, tvAgenciesName, tvOrderNo;
    private EditText etRemarks;
    private ViewPager pager;
    private LinearLayout llMain, llPagerTab, llDocuments, llPhotos, llAddPhotBtn;
    /**
     * Holds the JourneyPlanDO passed under the "mallsDetails" extra.
     */
    private JourneyPlanDO malldetail;
    /**
     * Collects only photos captured on this screen through addFilesToLayout; images already stored
     * for the agreement are drawn from the data layer and never added here.
     */
    private Vector<VisibilityImagesDO> vecVisibilityImagesDO;
    /**
     * Starts as an empty header and is replaced by the "visibilityDetailsDO" extra when extras
     * exist; its visibilitystatus selects the screen mode here and in the pager adapter.
     */
    private VisibilityHeaderDO visibilityHeaderDO;
    /**
     * Last captured photo, decoded in onActivityResult and handed to the notes dialog.
     */
    private Bitmap mBtBitmap = null;
    /**
     * Absolute path of the file the camera was told to write to, set before the capture intent
     * starts and read back when the result arrives.
     */
    private String camera_imagepath = "";
    /**
     * Request code matched in onActivityResult so only camera results are handled there.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Shared by both photo dialogs, so opening one replaces the reference to the other.
     */
    private Dialog dialogDetails;
    /**
     * Recreated each time the signature dialog opens; read by the OK handler and the worker thread
     * it starts.
     */
    private SignatureView presellerSignature, customerSignature;
    /**
     * The signature dialog, kept as a field so the cancel and completion handlers can dismiss it.
     */
    Dialog dialog;
    private TextView tvCreditNumber, tvCreditAmount, etCreditNumber, etCreditAmount;
    private LinearLayout llCreditDetails;

    @Override
    public void initialize() {
        // The layout is inflated without a parent and then added to llBody at full width and
        // height.
        llMain = (LinearLayout) inflater.inflate(R.layout.visbilitydetail, null);
        llBody.addView(llMain, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vecVisibilityImagesDO = new Vector<VisibilityImagesDO>();
        visibilityHeaderDO = new VisibilityHeaderDO();
        // The header and site are read before initialiseScreenControls, because that method builds
        // the pager adapter from visibilityHeaderDO.vecsDetails.
        if (getIntent().getExtras() != null) {
            malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            visibilityHeaderDO = (VisibilityHeaderDO) getIntent().getExtras().getSerializable("visibilityDetailsDO");
        }
        initialiseScreenControls();
        // Approved agreements show Print and hide the submit button; its text is still set to
        // "Execute".
        if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()) {
            btn_Print.setVisibility(View.VISIBLE);
            llCreditDetails.setVisibility(View.GONE);
            btn_submit.setText("Execute");
            btn_submit.setVisibility(View.GONE);
        } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED()) {
            btn_Print.setVisibility(View.VISIBLE);
            llCreditDetails.setVisibility(View.GONE);
            btn_submit.setText("Finish");
        } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE()) {
            btn_Print.setVisibility(View.VISIBLE);
            btn_submit.setText("Finish");
            llCreditDetails.setVisibility(View.VISIBLE);
            etCreditNumber.setText(visibilityHeaderDO.CreditNumber);
            etCreditAmount.setText(decimalFormat.format(StringUtils.getDouble(visibilityHeaderDO.CreditAmount)));
        } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING()) {
            btn_submit.setText("Finish");
            btn_Print.setVisibility(View.GONE);
            llCreditDetails.setVisibility(View.GONE);
        } else {
            btn_submit.setText("Finish");
            btn_Print.setVisibility(View.GONE);
            llCreditDetails.setVisibility(View.GONE);
        }
        // The photo list is shown, but the row holding the add-photo button is hidden.
        llPhotos.setVisibility(View.VISIBLE);
        llAddPhotBtn.setVisibility(View.GONE);
        VisibilityAssignmentDA visibilityAssignmentDA = new VisibilityAssignmentDA();
        // Loads the images already stored for this agreement id and adds one thumbnail cell per
        // image.
        addFilesToLayoutUploaded(visibilityAssignmentDA.getAllVisibilityImages(visibilityHeaderDO.visibilityid));
        // Blank or null remarks are shown as "N/A" so the disabled field is never empty.
        if (visibilityHeaderDO.Remarks != null && !visibilityHeaderDO.Remarks.equalsIgnoreCase("")) {
            etRemarks.setText(visibilityHeaderDO.Remarks);
        } else {
            etRemarks.setText("N/A");
        }
        if (visibilityHeaderDO != null) {
            tvOrderNo.setText(visibilityHeaderDO.visibilityid);
        }
        // Print takes one of two paths: approved agreements collect signatures first, other
        // statuses go straight to the printer screen.
        btn_Print.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()) {
                    showSignatureDialog();
                } else {
                    // The printer screen gets the call source PRINT_VISIBILITY, the header and
                    // mallsDetails as extras.
                    Intent intent = new Intent(VisibilityDetailActivity.this, PrinterConnector.class);
                    intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VISIBILITY);
                    intent.putExtra("visibilityHeaderDO", visibilityHeaderDO);
                    intent.putExtra("mallsDetails", mallsDetails);
                    startActivity(intent);
                }
            }
        });
        btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish closes the screen without setting a result.
                finish();
            }
        });
        btnAddDocuments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the capture flow that ends in a new thumbnail cell.
                captureImage();
            }
        });

        tvHeadTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // For "isApprovedReturnOrder", an UploadData is built with this activity and today's date,
        // then RESULT_OK is returned to the caller and the screen closes.
        if (from.equalsIgnoreCase("isApprovedReturnOrder")) {
            CalendarUtils calUtils = new CalendarUtils();
            String currentDateault = calUtils.getCurrentDate();
            UploadData uploadData = new UploadData(this, null, currentDateault);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else if (from.equalsIgnoreCase("DeleteImage")) {
            removeSeletedItem();
        }
    }

    /**
     * Read-only viewer for a photo and its note; isFromGalleryCamera is not read here.
     */
    private void showDetailss(Bitmap bitmap, final boolean isFromGalleryCamera, final String Note) {
        // Any open photo dialog is closed first, because both photo dialogs share the
        // dialogDetails field.
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout detailsView = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) detailsView.findViewById(R.id.btnSubmit);
        TextView tvAddComments;
        tvAddComments = (TextView) detailsView.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) detailsView.findViewById(R.id.edtNotes);
        ImageView ivCapturedImage = (ImageView) detailsView.findViewById(R.id.ivCapturedPlanImage);
        // Prefixing with an empty string means a null note is shown as the text "null".
        edtNotes.setText("" + Note);
        edtNotes.setMovementMethod(new ScrollingMovementMethod());
        // Focus, clicks and input are switched off so the note can only be scrolled.
        edtNotes.setFocusable(false);
        tvAddComments.setText("Notes");
        edtNotes.setClickable(false);
        edtNotes.setEnabled(false);
        btnSubmit.setText("Done");

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });
        // Hides the keyboard for the notes field, since the viewer accepts no input.
        hideKeyBoard(edtNotes);
        if (bitmap != null) {
            ivCapturedImage.setImageBitmap(bitmap);
        }
        // The Holo dialog gets no title and a transparent background so only the inflated layout
        // is visible.
        dialogDetails = new Dialog(VisibilityDetailActivity.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The content is sized 20 pixels smaller than the stored device size in each direction;
        // for example, a device width of 720 gives a 700-pixel-wide popup.
        dialogDetails.addContentView(detailsView, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        setTypeFaceRobotoNormal(detailsView);
    }

    /**
     * Finds the screen's views, builds the item pager and its dot indicator, and uses
     * visibilityHeaderDO, which must already be set.
     */
    private void initialiseScreenControls() {
        btn_submit = (Button) llMain.findViewById(R.id.btn_submit);
        llPhotos = (LinearLayout) llMain.findViewById(R.id.llPhotos);
        llAddPhotBtn = (LinearLayout) llMain.findViewById(R.id.llAddPhotBtn);
        btnAddDocuments = (Button) llMain.findViewById(R.id.btnAddDocuments);
        llDocuments = (LinearLayout) llMain.findViewById(R.id.llDocuments);
        btn_Print = (Button) llMain.findViewById(R.id.btn_Print);
        tvOrderNo = (TextView) llMain.findViewById(R.id.tvOrderNo);
        tvCreditNumber = (TextView) llMain.findViewById(R.id.tvCreditNumber);
        tvCreditAmount = (TextView) llMain.findViewById(R.id.tvCreditAmount);
        etCreditNumber = (TextView) llMain.findViewById(R.id.etCreditNumber);
        etCreditAmount = (TextView) llMain.findViewById(R.id.etCreditAmount);
        llCreditDetails = (LinearLayout) llMain.findViewById(R.id.llCreditDetails);

        tvHeadTitle = (TextView) llMain.findViewById(R.id.tvHeadTitle);
        etRemarks = (EditText) llMain.findViewById(R.id.etRemarks);
        // Remarks are display-only.
        etRemarks.setEnabled(false);
        etRemarks.setClickable(false);
        llPagerTab = (LinearLayout) llMain.findViewById(R.id.llPagerTab);
        pager = (ViewPager) llMain.findViewById(R.id.pager);
        tvItemTitle = (TextView) llMain.findViewById(R.id.tvItemTitle);
        tvAgenciesName = (TextView) llMain.findViewById(R.id.tvAgenciesName);
        // The site line reads "[site] siteName", with both values trimmed.
        if (mallsDetails != null) {
            tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        }
        adapter = new VisibilityPagerAdapter(visibilityHeaderDO.vecsDetails);
        pager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one instantiated, so nearby item
        // pages are not rebuilt while paging.
        pager.setOffscreenPageLimit(5);
        refreshPageController();
        // Converts 4 dp into pixels for the gap between pages; at a density of 2.0 this gives 8
        // pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setEnabled(false);
        pager.setClickable(false);
        pager.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Every dot is reset before the selected one is highlighted, so exactly one dot ends
            // up marked; position 2 shows "Item 3".
            public void onPageSelected(int position) {
                for (int i = 0; i <= adapter.getCount() - 1; i++) {
                    ImageView im = (ImageView) llPagerTab.getChildAt(i);
                    im.setImageResource(R.drawable.pager_dot);
                    Log.d("debug_networks", "i" + i);
                }
                ImageView im = (ImageView) llPagerTab.getChildAt(position);
                im.setImageResource(R.drawable.pager_dot_h);
                tvItemTitle.setText("Item " + (position + 1));
            }
        });
    }

    /**
     * Rebuilds one dot per adapter item and marks the current page's dot.
     */
    private void refreshPageController() {
        llPagerTab.removeAllViews();
        // Old dots are removed first, so calling this again does not duplicate the indicator.
        for (int i = 0; i <= adapter.getCount() - 1; i++) {
            ImageView im = new ImageView(this);
            im.setPadding(2, 2, 2, 2);
            im.setImageResource(R.drawable.pager_dot);
            llPagerTab.addView(im);
        }
        int position = pager.getCurrentItem();
        // With zero items the title still reads "Item 1", and getChildAt returns null, so the null
        // check below skips the highlight.
        tvItemTitle.setText("Item " + (position + 1));
        if (((ImageView) llPagerTab.getChildAt(position)) != null) {
            ImageView im = (ImageView) llPagerTab.getChildAt(position);
            im.setImageResource(R.drawable.pager_dot_h);
        }
    }

    /**
     * Creates an output file, remembers its path and asks the camera app to write the photo there.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            // If no output file can be created, nothing happens and no message is shown.
            if (file != null) {
                // The path is stored in a field because the camera result carries no path;
                // onActivityResult and addFilesToLayout both read it.
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri); // set the image file
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                // start the image capture Intent
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            // Without a camera, a short toast replaces the capture.
            Toast.makeText(VisibilityDetailActivity.this, getString(R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    // checking device has camera hardware or not
    private boolean isDeviceSupportCamera() {
        // Asks the package manager whether the device declares the camera feature.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Superclass handling runs first; only the camera request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Reads the photo from the path saved in captureImage.
                File mImgFile = new File(camera_imagepath);
                // Decodes a sampled bitmap sized for 720 by 1280 bounds instead of the
                // full-resolution file, before it goes to the notes dialog.
                mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(mImgFile, 720, 1280);
                // display it in image view as small preview of image
                showDetails(mBtBitmap);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // user cancelled Image capture
                Log.i("Camera", "User cancelled");
            }
        }
    }

    /**
     * Lets the user add a note to a newly captured photo; Done hands the bitmap and note to
     * addFilesToLayout.
     */
    private void showDetails(final Bitmap bitmap) {
        LinearLayout detailsView = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) detailsView.findViewById(R.id.btnSubmit);
        TextView tvAddComments;
        tvAddComments = (TextView) detailsView.findViewById(R.id.tvAddComments);
        final EditText etNotes = (EditText) detailsView.findViewById(R.id.edtNotes);
        ImageView ivCapturedImage = (ImageView) detailsView.findViewById(R.id.ivCapturedPlanImage);
        tvAddComments.setText(getResources().getString(R.string.Add_Notes));
        etNotes.setHint(getResources().getString(R.string.Enter_Notes));
        // Notes start empty, and the hint shows what to enter.
        etNotes.setText("");
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
                // The dialog is dismissed before the cell is added; the note is read at click
                // time, so an empty note is also accepted.
                addFilesToLayout(bitmap, etNotes.getText().toString());
            }
        });
        if (bitmap != null) {
            ivCapturedImage.setImageBitmap(bitmap);
        }
        // Replaces the dialogDetails reference with this new dialog and uses the same transparent,
        // size-reduced style as the viewer.
        dialogDetails = new Dialog(VisibilityDetailActivity.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDetails.addContentView(detailsView, new LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        setTypeFaceRobotoNormal(detailsView);
    }

    @SuppressLint("InflateParams")
    private void addFilesToLayoutUploaded(Vector<VisibilityImagesDO> vecList) {
        for (int i = 0; i < vecList.size(); i++) {
            final VisibilityImagesDO visibilityImagesDO;
            visibilityImagesDO = vecList.get(i);
            RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
            LinearLayout llImage = (LinearLayout) imageLayout.findViewById(R.id.llImageLL);
            ImageView ivCross = (ImageView) imageLayout.findViewById(R.id.ivCross);
            final ImageView ivImage = (ImageView) imageLayout.findViewById(R.id.ivImage);
            TextView tvFileName = (TextView) imageLayout.findViewById(R.id.tvFileName);
            final ProgressBar pbThumb = (ProgressBar) imageLayout.findViewById(R.id.pbThumb);
            tvFileName.setText(visibilityImagesDO.note);
            // The cross keeps a reference to its cell, but it is hidden here, so stored images
            // cannot be deleted from this screen.
            ivCross.setTag(imageLayout);
            ivCross.setVisibility(View.GONE);
            // Each cell starts with the spinner showing and the image hidden until a bitmap is
            // available.
            ivImage.setVisibility(View.GONE);
            pbThumb.setVisibility(View.VISIBLE);
            // Paths containing the server upload folder are fetched over the network; any other
            // path is treated as a local file.
            if (visibilityImagesDO.ImagePath.contains("/Data/Visibility/UploadedFile")) {
                String mImageUrl = visibilityImagesDO.ImagePath;
                if (!TextUtils.isEmpty(mImageUrl)) {
                    // A relative "../" prefix is swapped for the global image URL; for example,
                    // "../Data/Visibility/UploadedFile/a.jpg" becomes that URL followed by
                    // "Data/Visibility/UploadedFile/a.jpg".
                    mImageUrl = mImageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                }
                // Loads the image asynchronously, with no_image as the placeholder while it loads.
                UrlImageViewHelper.setUrlDrawable(ivImage, mImageUrl, R.drawable.no_image, new UrlImageViewCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                        ivImage.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        // Only images that are not already cached play a 300 ms scale-in from the
                        // centre, overshooting slightly before settling.
                        if (!loadedFromCache) {
                            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                            scale.setDuration(300);
                            scale.setInterpolator(new OvershootInterpolator());
                            imageView.startAnimation(scale);
                        }
                    }
                });
            } else {
                File mImgFile = new File(visibilityImagesDO.ImagePath);
                // A missing local file leaves the spinner visible and the image hidden.
                if (mImgFile.isFile()) {
                    Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(mImgFile, 720, 1280);
                    ivImage.setVisibility(View.VISIBLE);
                    pbThumb.setVisibility(View.GONE);
                    ivImage.setImageBitmap(bitmap);
                }
            }
            llImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The viewer opens only when the image view holds a bitmap drawable with a
                    // bitmap, taken from whatever is displayed at click time.
                    if (ivImage != null && ivImage.getDrawable() != null && ((BitmapDrawable) ivImage.getDrawable()).getBitmap() != null) {
                        showDetailss(((BitmapDrawable) ivImage.getDrawable()).getBitmap(), false, visibilityImagesDO.note);
                    }
                }
            });
            llDocuments.addView(imageLayout);
        }
    }

    @SuppressLint("InflateParams")
    private void addFilesToLayout(final Bitmap bitmap, final String Note) {
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
        LinearLayout llImage = (LinearLayout) imageLayout.findViewById(R.id.llImageLL);
        ImageView ivCross = (ImageView) imageLayout.findViewById(R.id.ivCross);
        ImageView ivImage = (ImageView) imageLayout.findViewById(R.id.ivImage);
        TextView tvFileName = (TextView) imageLayout.findViewById(R.id.tvFileName);
        tvFileName.setText(Note);
        ivImage.setImageBitmap(bitmap);
        ivCross.setTag(imageLayout);
        VisibilityImagesDO visibilityImagesDO = new VisibilityImagesDO();
        visibilityImagesDO.ImagePath = camera_imagepath;
        visibilityImagesDO.note = Note;
        // New captures start with status 0 and take the header's visibilityid when a header
        // exists.
        visibilityImagesDO.status = 0;
        if (this.visibilityHeaderDO != null) {
            visibilityImagesDO.visibilityid = this.visibilityHeaderDO.visibilityid;
        }
        vecVisibilityImagesDO.add(visibilityImagesDO);
        ivCross.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mark only this image for removal and ask for confirmation
                for (int i = 0; i < llDocuments.getChildCount(); i++) {
                    // The delete mark is cleared on every cell's cross first, so removeSeletedItem
                    // finds only the one the user just tapped.
                    llDocuments.getChildAt(i).findViewById(R.id.ivCross).setTag(R.string.delete, null);
                }
                // R.string.delete serves only as the view-tag key; the "delete" value is what
                // removeSeletedItem matches.
                v.setTag(R.string.delete, "delete");
                // The "DeleteImage" tag routes the Yes answer to onButtonYesClick.
                showCustomDialog(VisibilityDetailActivity.this, getString(R.string.alert), getString(R.string.want_to_delete_image), "Yes", "No", "DeleteImage");
            }
        });
        llImage.setTag(bitmap);
        llImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a thumbnail opens the viewer only when the photo has a non-empty note.
                if (!TextUtils.isEmpty(Note)) {
                    showDetailss(bitmap, false, Note);
                }
            }
        });
        // Applies the normal Roboto typeface to the cell's text before adding it.
        setTypeFaceRobotoNormal(imageLayout);
        llDocuments.addView(imageLayout);
    }

    /**
     * Removes the first cell whose cross carries the delete mark and stops there;
     * vecVisibilityImagesDO is not changed.
     */
    private void removeSeletedItem() {
        if (llDocuments != null && llDocuments.getChildCount() > 0) {
            for (int i = 0; i < llDocuments.getChildCount(); i++) {
                RelativeLayout imageLayout = (RelativeLayout) llDocuments.getChildAt(i);
                LinearLayout llImageLL = (LinearLayout) imageLayout.findViewById(R.id.llImageLL);
                ImageView ivCross = (ImageView) imageLayout.findViewById(R.id.ivCross);
                // The tag is checked for null before toString, because unmarked crosses hold no
                // tag under this key.
                if (ivCross.getTag(R.string.delete) != null && ivCross.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {
                    llDocuments.removeView(imageLayout);
                    // Breaking right after removeView also avoids using indexes that shifted when
                    // the cell was removed.
                    break;
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showSignatureDialog() {
        // Submit stays disabled until the dialog is cancelled or the signatures have been
        // processed.
        btn_submit.setClickable(false);
        btn_submit.setEnabled(false);
        dialog = new Dialog(this, R.style.Dialog);
        LinearLayout signatureLayout = (LinearLayout) inflater.inflate(R.layout.signature_driver_supervsor_new, null);
        TextView tvLogisticsSignature = (TextView) signatureLayout.findViewById(R.id.tvLogisticsSignature);
        TextView tvSalesmanSignature = (TextView) signatureLayout.findViewById(R.id.tvSalesmanSignature);
        LinearLayout llSignSupervisor = (LinearLayout) signatureLayout.findViewById(R.id.llSignSupervisor);
        LinearLayout llSignDriver = (LinearLayout) signatureLayout.findViewById(R.id.llSignDriver);
        Button btnOK = (Button) signatureLayout.findViewById(R.id.btnOK);
        Button btnSKClear = (Button) signatureLayout.findViewById(R.id.btnSKCear);
        Button btnDriverCear = (Button) signatureLayout.findViewById(R.id.btnDriverCear);
        Button btnCancle = (Button) signatureLayout.findViewById(R.id.btnCancle);
        final EditText edtCustomer = (EditText) signatureLayout.findViewById(R.id.edtCustomer);
        final EditText edtCustomerLPO = (EditText) signatureLayout.findViewById(R.id.edtCustomerLPO);
        final EditText edtSalesman = (EditText) signatureLayout.findViewById(R.id.edtSalesman);
        setTypeFaceRobotoBold(signatureLayout);
        // The LPO field is not used for visibility agreements.
        edtCustomerLPO.setVisibility(View.GONE);
        // The customer name is prefilled from mallsDetails.siteName.
        edtCustomer.setText(mallsDetails.siteName);
        // The salesman name comes from USER_NAME and falls back to USER_NAME_LOG when that is
        // empty.
        if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
        } else {
            edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
        }
        dialog.addContentView(signatureLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // The labels are renamed so the first slot reads as the customer signature and the second
        // as the salesman signature.
        tvLogisticsSignature.setText(getString(R.string.Customer_Signature));
        tvSalesmanSignature.setText(getString(R.string.Salesman_Signature));
        // The drawing cache is enabled because getBitmap reads each signature from it; each pad is
        // 180 units tall, scaled by px.
        presellerSignature = new SignatureView(this);
        presellerSignature.setDrawingCacheEnabled(true);
        presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180.0f * px)));
        presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        customerSignature = new SignatureView(this);
        customerSignature.setDrawingCacheEnabled(true);
        customerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (180.0f * px)));
        customerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The customer pad goes in llSignSupervisor and the salesman pad in llSignDriver, matching
        // the labels set above.
        llSignSupervisor.addView(customerSignature);
        llSignDriver.addView(presellerSignature);
        btnSKClear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Each clear button resets only its own pad.
                if (customerSignature != null) { // clear Customer
                    customerSignature.resetSign();
                }
            }
        });
        btnDriverCear.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (presellerSignature != null) { // clear salesman
                    presellerSignature.resetSign();
                }
            }
        });
        btnCancle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                btn_submit.setClickable(true);
                btn_submit.setEnabled(true);
                if (dialog != null && dialog.isShowing()) { // close dialog
                    dialog.dismiss();
                }
            }
        });
        btnOK.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The customer signature is checked before the salesman's, so at most one alert
                // shows per tap, with an OK button only and the "scroll" tag.
                if (!customerSignature.isSigned()) { // customer
                    showCustomDialog(VisibilityDetailActivity.this, getString(R.string.alert), getString(R.string.please_tak_Customer_Signature), getString(R.string.OK), null, "scroll");
                } else if (!presellerSignature.isSigned()) {// salesman
                    showCustomDialog(VisibilityDetailActivity.this, getString(R.string.alert), getString(R.string.please_sig_before_submitting_the_order), getString(R.string.OK), null, "scroll");
                } else {
                    // OK is disabled at once so a second tap cannot start another worker thread.
                    v.setClickable(false);
                    v.setEnabled(false);
                    // Compression and Base64 encoding run off the UI thread; the finished header
                    // is used only from runOnUiThread.
                    Thread th = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap salaman_bitmap = getBitmap(presellerSignature);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            if (salaman_bitmap != null) {
                                // Each signature is compressed as JPEG at quality 100 and stored
                                // as a Base64 string with the typed name.
                                salaman_bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                visibilityHeaderDO.SalesmanSignature = Base64.encodeBytes(baos.toByteArray());
                                visibilityHeaderDO.SalesmanSignatureName = "" + edtSalesman.getText().toString();
                                // Passes each signature bitmap to storeImage with the label
                                // "salesman" or "customer".
                                storeImage(salaman_bitmap, "salesman");
                            }
                            Bitmap customer_Bitmap = getBitmap(customerSignature);
                            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                            if (customer_Bitmap != null) {
                                customer_Bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos1);
                                visibilityHeaderDO.ClientSignature = Base64.encodeBytes(baos1.toByteArray());
                                visibilityHeaderDO.ClientSignatureName = "" + edtCustomer.getText().toString();
                                storeImage(customer_Bitmap, "customer");
                            }
                            // Back on the UI thread: submit is re-enabled, the dialog is closed
                            // and the printer screen receives the header that now carries both
                            // signatures.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    btn_submit.setClickable(true);
                                    btn_submit.setEnabled(true);
                                    if (dialog != null && dialog.isShowing()) { // close dialog
                                        dialog.dismiss();
                                    }
                                    Intent intent = new Intent(VisibilityDetailActivity.this, PrinterConnector.class);
                                    intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VISIBILITY);
                                    intent.putExtra("visibilityHeaderDO", visibilityHeaderDO);
                                    intent.putExtra("mallsDetails", mallsDetails);
                                    startActivity(intent);
                                }
                            });
                        }
                    });
                    th.start();
                }
            }
        });
    }

    // get signature from view as bitmap
    private Bitmap getBitmap(SignatureView signatureView) {
        // A null view yields null, and the caller then skips encoding that signature.
        if (signatureView != null) {
            // Returns the drawing-cache bitmap, which relies on setDrawingCacheEnabled(true)
            // having been set on the view.
            return signatureView.getDrawingCache(true);
        } else {
            return null;
        }
    }

    /**
     * Builds one read-only page per agreement line; which amount columns are visible follows the
     * same status rules as the screen's buttons.
     */
    private class VisibilityPagerAdapter extends PagerAdapter {
        /**
         * Holds a reference to the caller's vector rather than a copy, so changes to that vector
         * show up on the next data refresh.
         */
        Vector<VisibilityDetailsDO> vecs;

        public VisibilityPagerAdapter(Vector<VisibilityDetailsDO> vecsDetails) {
            vecs = vecsDetails;
        }

        /**
         * Swaps in a new list and tells the pager to recount and rebind pages.
         */
        public void refreshDetails(Vector<VisibilityDetailsDO> vecsDetails) {
            vecs = vecsDetails;
            notifyDataSetChanged();
        }

        public Vector<VisibilityDetailsDO> getDetails() {
            return vecs;
        }

        @Override
        public int getCount() {
            // The page count is the list size, which also sets how many dots refreshPageController
            // draws.
            return vecs.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public Object instantiateItem(View container, int position) {
            // Each page is built from the line at its position, in list order.
            VisibilityDetailsDO vddo = vecs.get(position);
            LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.visibility_agreement_cell, null);
            setTypeFaceRobotoBold(linearLayout);
            EditText etItemCode = (EditText) linearLayout.findViewById(R.id.etItemCode);
            EditText etReqAmount = (EditText) linearLayout.findViewById(R.id.etReqAmount);
            EditText etAppAmount = (EditText) linearLayout.findViewById(R.id.etAppAmount);
            EditText etExeAmount = (EditText) linearLayout.findViewById(R.id.etExeAmount);
            EditText etDescription = (EditText) linearLayout.findViewById(R.id.etDescription);
            EditText edtNote = (EditText) linearLayout.findViewById(R.id.edtNote);
            // Every field is made non-interactive; description and note can still scroll.
            etItemCode.setClickable(false);
            etItemCode.setEnabled(false);
            etReqAmount.setClickable(false);
            etReqAmount.setEnabled(false);
            etAppAmount.setClickable(false);
            etAppAmount.setEnabled(false);
            etExeAmount.setClickable(false);
            etExeAmount.setEnabled(false);
            etDescription.setClickable(false);
            etDescription.setFocusable(false);
            etDescription.setFocusableInTouchMode(false);
            edtNote.setClickable(false);
            edtNote.setFocusable(false);
            etDescription.setFocusableInTouchMode(false);
            etDescription.setMovementMethod(new ScrollingMovementMethod());
            edtNote.setMovementMethod(new ScrollingMovementMethod());
            TextView etFromDate = (TextView) linearLayout.findViewById(R.id.etFromDate);
            TextView etToDate = (TextView) linearLayout.findViewById(R.id.etToDate);
            TextView edtDislayType = (TextView) linearLayout.findViewById(R.id.edtDislayType);
            TextView etPromoCode = (TextView) linearLayout.findViewById(R.id.etPromoCode);
            TextView tvPromoCode = (TextView) linearLayout.findViewById(R.id.tvPromoCode);
            TextView tvExeAmount = (TextView) linearLayout.findViewById(R.id.tvExeAmount);
            TextView tvAppAmount = (TextView) linearLayout.findViewById(R.id.tvAppAmount);
            TextView tvReqAmount = (TextView) linearLayout.findViewById(R.id.tvReqAmount);

            // Amount captions carry the currency code, for example "Req Amt (" + curencyCode +
            // ")".
            tvReqAmount.setText("Req Amt (" + curencyCode + ")");
            tvAppAmount.setText("App Amt (" + curencyCode + ")");
            tvExeAmount.setText("Exe Amt (" + curencyCode + ")");


            // Approved lines show the promo code and approved amount but hide the executed amount.
            if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED()) {
                etPromoCode.setText("" + vddo.PromoCode);
                tvPromoCode.setVisibility(View.VISIBLE);
                tvExeAmount.setVisibility(View.GONE);
                tvAppAmount.setVisibility(View.VISIBLE);
                etPromoCode.setVisibility(View.VISIBLE);
                etExeAmount.setVisibility(View.GONE);
                etAppAmount.setVisibility(View.VISIBLE);
                etAppAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.AppAmt)));
            } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_COLLECTED()) {
                etPromoCode.setText("" + vddo.PromoCode);
                tvPromoCode.setVisibility(View.VISIBLE);
                tvExeAmount.setVisibility(View.VISIBLE);
                tvAppAmount.setVisibility(View.VISIBLE);
                etPromoCode.setVisibility(View.VISIBLE);
                etExeAmount.setVisibility(View.VISIBLE);
                etAppAmount.setVisibility(View.VISIBLE);
                etExeAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.ExeAmt)));
                etAppAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.AppAmt)));
            } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE()) {
                etPromoCode.setText("" + vddo.PromoCode);
                tvPromoCode.setVisibility(View.VISIBLE);
                tvExeAmount.setVisibility(View.VISIBLE);
                tvAppAmount.setVisibility(View.VISIBLE);
                etPromoCode.setVisibility(View.VISIBLE);
                etExeAmount.setVisibility(View.VISIBLE);
                etAppAmount.setVisibility(View.VISIBLE);
                etExeAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.ExeAmt)));
                etAppAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.AppAmt)));
            } else if (visibilityHeaderDO != null && visibilityHeaderDO.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_PENDING()) {

                tvPromoCode.setVisibility(View.GONE);
                tvExeAmount.setVisibility(View.GONE);
                tvAppAmount.setVisibility(View.GONE);
                etPromoCode.setVisibility(View.GONE);
                etExeAmount.setVisibility(View.GONE);
                etAppAmount.setVisibility(View.GONE);
            } else {
                tvPromoCode.setVisibility(View.GONE);
                tvExeAmount.setVisibility(View.GONE);
                tvAppAmount.setVisibility(View.GONE);
                etPromoCode.setVisibility(View.GONE);
                etExeAmount.setVisibility(View.GONE);
                etAppAmount.setVisibility(View.GONE);
            }
            // Dates pass through the calendar formatter; amounts are turned into text, parsed with
            // StringUtils.getFloat and then formatted with decimalFormat.
            etToDate.setText(CalendarUtils.getFormatedDatefromString(vddo.todate));
            // The item code shown is the one returned by getItemCode for the line's ItemCode.
            etItemCode.setText(getItemCode(vddo.ItemCode));
            etReqAmount.setText(decimalFormat.format(StringUtils.getFloat("" + vddo.ReqAmt)));
            etDescription.setText(vddo.itemDesc);
            edtNote.setText(vddo.Notes);
            etFromDate.setText(CalendarUtils.getFormatedDatefromString(vddo.fromdate));
            edtDislayType.setText(vddo.DisplayType);
            ((ViewPager) container).addView(linearLayout);
            // The inflated page itself serves as the page key, which isViewFromObject compares by
            // identity.
            return linearLayout;
        }

        /**
         * Removes a page's view when the pager drops it, using the key returned by
         * instantiateItem.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object object) {
            // A page matches its key only when the view and the key are the same object.
            return arg0 == ((LinearLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // No page titles are shown; position is shown by the dots and the "Item n" label.
            return "";
        }
    }
}
