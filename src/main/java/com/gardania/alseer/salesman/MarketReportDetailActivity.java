/*
 * Shows one saved market report in read-only form. initialize inflates the screen, reads the site
 * and report id from the intent extras, and fills the customer and organization labels. loadData
 * then reads the report on a background thread. The data access call returns the table rows and
 * the photo list, and a task posted to the UI thread uses them to fill the note, the header row,
 * the body rows and the photo strip. Each photo is loaded from a server URL or from a device file
 * depending on its path, and tapping one opens a dialog showing the picture with its note. The
 * input fields are disabled and the add and submit controls are hidden, so the report cannot be
 * edited here.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MarketReportImagesDO;
import com.gardania.alseer.salesman.dataobject.MarketReportSummaryDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewCallback;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class MarketReportDetailActivity extends BaseActivity {

    private LinearLayout llMain, llPhotos, llAddPhotBtn, llDocuments;
    private LinearLayout llTable;
    private EditText edtNote;
    private TextView tvAddDoc, edtcustomer, edtcompanyName;
    private Button btn_submit;
    private Button btnAddDocuments;
    private HorizontalScrollView hsvHeader;


    private ImageView ivAdd;


    /**
     * The single photo dialog; showDetailss dismisses any showing instance before it builds a new
     * one, and its Done button dismisses it.
     */
    private Dialog dialogDetails;

    /**
     * Holds the bitmap decoded by addImage's worker thread, which that method's posted UI task
     * then sets on its image view.
     */
    private Bitmap bitmap;

    /**
     * The ten fixed header cells, filled in order from column1 to column10 of a row flagged
     * isHeader.
     */
    private EditText etHeader0, etHeader1, etHeader2, etHeader3, etHeader4, etHeader5, etHeader6, etHeader7,
            etHeader8, etHeader9;

    /**
     * Site passed in the "mallsDetails" extra; its site code and name head the screen.
     */
    private JourneyPlanDO malldetail;

    /**
     * Report key received as a string in the "marketHeaderId" extra and passed unchanged to the
     * data access layer.
     */
    private String marketHeaderId;

    /**
     * Written on the loader thread and read only inside the task it posts to the UI thread, so a
     * reader sees the loaded value.
     */
    private Vector<MarketReportSummaryDO> vecMarketReport;

    private Vector<MarketReportImagesDO> vecImages;

    @Override
    public void initialize() {
        llMain = (LinearLayout) inflater.inflate(R.layout.market_report, null);
        llBody.addView(llMain, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must follow the inflate above, because every lookup in intializeControls searches
        // llMain.
        intializeControls();

        // Each extra is read only when present; an absent key leaves its field null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("mallsDetails")) {
                malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            }
            if (getIntent().getExtras().containsKey("marketHeaderId")) {
                marketHeaderId = getIntent().getExtras().getString("marketHeaderId");
            }
        }

        // Label format is "[site] siteName"; for example, site S01 and name Mall show "[S01]
        // Mall".
        edtcustomer.setText("[" + malldetail.site + "] " + malldetail.siteName);
        // The organization code and name come from stored preferences with empty defaults, so
        // missing values show as "[] ".
        edtcompanyName.setText("[" + preference.getStringFromPreference("ORG_CODE", "") + "] "
                + preference.getStringFromPreference("ORG_NAME", ""));

        // Runs last because its UI task writes into the controls bound above.
        loadData();

    }

    private void loadData() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                VisibilityAssignmentDA visibilityAssignmentDA = new VisibilityAssignmentDA();
                // Slot 0 of the returned array holds the row vector and slot 1 holds the image
                // vector; both casts below are unchecked.
                Object[] data = visibilityAssignmentDA.getMarketReport(marketHeaderId);
                vecMarketReport = (Vector<MarketReportSummaryDO>) data[0];
                vecImages = (Vector<MarketReportImagesDO>) data[1];

                // Views may only be changed on the main thread, so the loaded data is applied in a
                // posted task.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The note is taken from the first row only; an empty or null note leaves
                        // the field as the layout set it.
                        if (!TextUtils.isEmpty(vecMarketReport.get(0).marketNote)) {
                            edtNote.setText(vecMarketReport.get(0).marketNote);
                        }
                        // Counts only body rows, because only addBrandLayout advances it; header
                        // rows leave it unchanged.
                        int i = 0;
                        for (MarketReportSummaryDO mrsdo : vecMarketReport) {
                            // A row flagged isHeader goes into the fixed header cells instead of
                            // the table; if several rows are flagged, the last one's text remains.
                            if (mrsdo.isHeader) {
                                etHeader0.setText(mrsdo.column1);
                                etHeader1.setText(mrsdo.column2);
                                etHeader2.setText(mrsdo.column3);
                                etHeader3.setText(mrsdo.column4);
                                etHeader4.setText(mrsdo.column5);
                                etHeader5.setText(mrsdo.column6);
                                etHeader6.setText(mrsdo.column7);
                                etHeader7.setText(mrsdo.column8);
                                etHeader8.setText(mrsdo.column9);
                                etHeader9.setText(mrsdo.column10);
                            } else {
                                i = addBrandLayout(mrsdo, i);
                            }
                        }
                        // pad the table with empty rows up to four
                        for (; i < 4; ) {
                            // For example, 2 body rows leave i at 2, so two blank rows are added
                            // and i ends at 4; with 5 body rows nothing is added.
                            i = addBrandLayout(new MarketReportSummaryDO(), i);
                        }

                        // Photo cells are built after the table, each one appended to llDocuments.
                        addFilesToLayoutUploaded(vecImages);
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * Inflates one table row, hides its remove icon, clears the hints and disables the ten cells
     * so the row only displays data, copies column1 to column10 into them in order, and appends
     * the row to llTable. Returning i + 1 lets the caller count rows, which is how loadData
     * decides how many blank rows to pad with.
     */
    private int addBrandLayout(final MarketReportSummaryDO mrsdo, int i) {
        final LinearLayout llHeader = (LinearLayout) inflater.inflate(R.layout.brand_list_cell, null);
        ImageView ivRemove = (ImageView) llHeader.findViewById(R.id.ivRemove);
        ivRemove.setVisibility(View.GONE);
        EditText etData0 = (EditText) llHeader.findViewById(R.id.etData0);
        EditText etData1 = (EditText) llHeader.findViewById(R.id.etData1);
        EditText etData2 = (EditText) llHeader.findViewById(R.id.etData2);
        EditText etData3 = (EditText) llHeader.findViewById(R.id.etData3);
        EditText etData4 = (EditText) llHeader.findViewById(R.id.etData4);
        EditText etData5 = (EditText) llHeader.findViewById(R.id.etData5);
        EditText etData6 = (EditText) llHeader.findViewById(R.id.etData6);
        EditText etData7 = (EditText) llHeader.findViewById(R.id.etData7);
        EditText etData8 = (EditText) llHeader.findViewById(R.id.etData8);
        EditText etData9 = (EditText) llHeader.findViewById(R.id.etData9);
        etData0.setHint("");
        etData1.setHint("");
        etData2.setHint("");
        etData3.setHint("");
        etData4.setHint("");
        etData5.setHint("");
        etData6.setHint("");
        etData7.setHint("");
        etData8.setHint("");
        etData9.setHint("");
        etData0.setEnabled(false);
        etData1.setEnabled(false);
        etData2.setEnabled(false);
        etData3.setEnabled(false);
        etData4.setEnabled(false);
        etData5.setEnabled(false);
        etData6.setEnabled(false);
        etData7.setEnabled(false);
        etData8.setEnabled(false);
        etData9.setEnabled(false);
        etData0.setText(mrsdo.column1);
        etData1.setText(mrsdo.column2);
        etData2.setText(mrsdo.column3);
        etData3.setText(mrsdo.column4);
        etData4.setText(mrsdo.column5);
        etData5.setText(mrsdo.column6);
        etData6.setText(mrsdo.column7);
        etData7.setText(mrsdo.column8);
        etData8.setText(mrsdo.column9);
        etData9.setText(mrsdo.column10);
        llTable.addView(llHeader);
        return i + 1;
    }

    /**
     * Builds one photo cell with its delete icon hidden and no tap handler, downloads the image on
     * its own thread, then appends the cell to llDocuments from the UI thread. If the download
     * throws, the stack trace is printed and the posted task still runs, setting the current value
     * of the bitmap field.
     */
    private void addImage(MarketReportImagesDO marketReportImagesDO) {
        RelativeLayout llImage = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
        LinearLayout llImageLL = (LinearLayout) llImage.findViewById(R.id.llImageLL);
        ImageView ivCross = (ImageView) llImage.findViewById(R.id.ivCross);
        ImageView ivImage = (ImageView) llImage.findViewById(R.id.ivImage);
        TextView tvFileName = (TextView) llImage.findViewById(R.id.tvFileName);
        ivCross.setVisibility(View.GONE);
        tvFileName.setText(marketReportImagesDO.note);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every "../" is removed before the base URL is prefixed; for example,
                    // "../Data/x.jpg" becomes IMAGE_GLOBAL_URL followed by "Data/x.jpg".
                    URL imageUrl = new URL(ServiceURLs.IMAGE_GLOBAL_URL + marketReportImagesDO.ImagePath.replace("../", ""));
                    URLConnection conn = imageUrl.openConnection();
                    InputStream is = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(is);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivImage.setImageBitmap(bitmap);
                        setTypeFaceRobotoNormal(llImage);
                        llDocuments.addView(llImage);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * For each image record, inflates a cell, shows the record's note, hides the delete icon, and
     * shows a spinner in place of the image until a bitmap is available. The cell is appended to
     * llDocuments in list order whether or not its image ever loads.
     */
    private void addFilesToLayoutUploaded(Vector<MarketReportImagesDO> vecImages) {
        for (int vecIterator = 0; vecIterator < vecImages.size(); vecIterator++) {
            MarketReportImagesDO visibilityImagesDO = vecImages.get(vecIterator);

            RelativeLayout llImage = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
            LinearLayout llImageLL = (LinearLayout) llImage.findViewById(R.id.llImageLL);
            ImageView ivCross = (ImageView) llImage.findViewById(R.id.ivCross);
            final ImageView ivImage = (ImageView) llImage.findViewById(R.id.ivImage);
            TextView tvFileName = (TextView) llImage.findViewById(R.id.tvFileName);
            final ProgressBar pbThumb = (ProgressBar) llImage.findViewById(R.id.pbThumb);

            tvFileName.setText(visibilityImagesDO.note);

            // The delete icon carries its own cell as a tag while being hidden on this screen.
            ivCross.setTag(llImage);
            ivCross.setVisibility(View.GONE);
            ivImage.setVisibility(View.GONE);
            pbThumb.setVisibility(View.VISIBLE);
            // A path under the server upload folder is fetched over the network; any other path is
            // treated as a file on the device.
            if (visibilityImagesDO.ImagePath.contains("/Data/MarketReport/UploadedFile")) {
                String imageUrl = visibilityImagesDO.ImagePath;
                if (!TextUtils.isEmpty(imageUrl)) {
                    // Here each "../" is replaced by the base URL rather than removed; for
                    // example, "../Data/MarketReport/UploadedFile/a.jpg" becomes IMAGE_GLOBAL_URL
                    // followed by "Data/MarketReport/UploadedFile/a.jpg".
                    imageUrl = imageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                }
                // The helper loads the drawable with no_image as the placeholder and calls back
                // with the result; the callback swaps the spinner for the image.
                UrlImageViewHelper.setUrlDrawable(ivImage, imageUrl, R.drawable.no_image, new UrlImageViewCallback() {
                    @Override
                    public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                        ivImage.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        // Only a fresh download gets the pop-in effect, a scale from 0 to full
                        // size around the view's centre over 300 ms with overshoot; a cache hit
                        // appears at once.
                        if (!loadedFromCache) {
                            ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                            scale.setDuration(300);
                            scale.setInterpolator(new OvershootInterpolator());
                            imageView.startAnimation(scale);
                        }
                    }
                });
            } else {
                File file = new File(visibilityImagesDO.ImagePath);
                // If no file exists at that path, the spinner stays visible and the image stays
                // hidden.
                if (file.isFile()) {
                    // Decoded through a helper given a 720 by 1280 target size.
                    Bitmap cameraBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file,
                            720, 1280);
                    ivImage.setVisibility(View.VISIBLE);
                    pbThumb.setVisibility(View.GONE);
                    ivImage.setImageBitmap(cameraBitmap);
                }
            }

            // A tap opens the enlarged view only when the image view holds a drawable with a
            // bitmap; the cast assumes that drawable is a BitmapDrawable.
            llImageLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ivImage != null && ivImage.getDrawable() != null
                            && ((BitmapDrawable) ivImage.getDrawable()).getBitmap() != null) {
                        showDetailss((((BitmapDrawable) ivImage.getDrawable()).getBitmap()), false, visibilityImagesDO.note);
                    }
                }
            });
            llDocuments.addView(llImage);
        }
    }

    /**
     * Shows a photo and its note in a dialog sized close to the full screen, read-only, with the
     * note field disabled and the submit button relabeled Done so that it only closes the dialog.
     * Any dialog already showing is dismissed first, so at most one is open at a time.
     */
    private void showDetailss(final Bitmap bitmap, final boolean isNew, final String notes) {
        if (dialogDetails != null && dialogDetails.isShowing())
            dialogDetails.dismiss();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) layout.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) layout.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) layout.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) layout.findViewById(R.id.ivCapturedPlanImage);
        edtNotes.setText("" + notes);
        edtNotes.setMovementMethod(new ScrollingMovementMethod());
        edtNotes.setFocusable(false);
        tvAddComments.setText("Notes");
        edtNotes.setClickable(false);
        edtNotes.setEnabled(false);
        btnSubmit.setText("Done");
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogDetails != null)
                    dialogDetails.dismiss();
            }
        });
        // The note field never takes focus here, so the soft keyboard is hidden as the dialog
        // opens.
        hideKeyBoard(edtNotes);

        // A null bitmap leaves the layout's default image in place.
        if (bitmap != null)
            ivCapturedPlanImage.setImageBitmap(bitmap);

        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow()
                .setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The content is sized to the device width and height minus 20 each; for example, 1080 by
        // 1920 gives 1060 by 1900. The transparent window background shows only the inflated
        // layout.
        dialogDetails.addContentView(layout, new ViewGroup.LayoutParams(AppConstants.DEVICE_WIDTH - 20,
                AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        // The typeface is applied to the inflated layout after the dialog is shown.
        setTypeFaceRobotoNormal(layout);
    }


    /**
     * Binds views from llMain and puts the screen into view-only mode: it hides the submit button,
     * the add-document button and the add icon, clears the hints and disables the ten header cells
     * and the note, and titles the photo section "Photos". It must run after llMain is inflated.
     */
    public void intializeControls() {
        btn_submit = (Button) llMain.findViewById(R.id.btn_submit);
        btn_submit.setVisibility(View.GONE);
        edtcustomer = (TextView) llMain.findViewById(R.id.edtcustomer);
        edtcompanyName = (TextView) llMain.findViewById(R.id.edtcompanyName);
        tvAddDoc = (TextView) llMain.findViewById(R.id.tvAddDoc);
        edtNote = (EditText) llMain.findViewById(R.id.edtNote);
        llPhotos = (LinearLayout) llMain.findViewById(R.id.llPhotos);
        llAddPhotBtn = (LinearLayout) llMain.findViewById(R.id.llAddPhotBtn);
        btnAddDocuments = (Button) llMain.findViewById(R.id.btnAddDocuments);
        btnAddDocuments.setVisibility(View.GONE);
        llDocuments = (LinearLayout) llMain.findViewById(R.id.llDocuments);
        llTable = (LinearLayout) llMain.findViewById(R.id.llTable);
        ivAdd = (ImageView) llMain.findViewById(R.id.ivAdd);
        ivAdd.setVisibility(View.GONE);
        hsvHeader = (HorizontalScrollView) llMain.findViewById(R.id.hsv_header);

        etHeader0 = (EditText) llMain.findViewById(R.id.etHeader0);
        etHeader1 = (EditText) llMain.findViewById(R.id.etHeader1);
        etHeader2 = (EditText) llMain.findViewById(R.id.etHeader2);
        etHeader3 = (EditText) llMain.findViewById(R.id.etHeader3);
        etHeader4 = (EditText) llMain.findViewById(R.id.etHeader4);
        etHeader5 = (EditText) llMain.findViewById(R.id.etHeader5);
        etHeader6 = (EditText) llMain.findViewById(R.id.etHeader6);
        etHeader7 = (EditText) llMain.findViewById(R.id.etHeader7);
        etHeader8 = (EditText) llMain.findViewById(R.id.etHeader8);
        etHeader9 = (EditText) llMain.findViewById(R.id.etHeader9);

        etHeader0.setHint("");
        etHeader1.setHint("");
        etHeader2.setHint("");
        etHeader3.setHint("");
        etHeader4.setHint("");
        etHeader5.setHint("");
        etHeader6.setHint("");
        etHeader7.setHint("");
        etHeader8.setHint("");
        etHeader9.setHint("");

        etHeader0.setEnabled(false);
        etHeader1.setEnabled(false);
        etHeader2.setEnabled(false);
        etHeader3.setEnabled(false);
        etHeader4.setEnabled(false);
        etHeader5.setEnabled(false);
        etHeader6.setEnabled(false);
        etHeader7.setEnabled(false);
        etHeader8.setEnabled(false);
        etHeader9.setEnabled(false);
        tvAddDoc.setText("Photos");
        edtNote.setEnabled(false);
    }

}
