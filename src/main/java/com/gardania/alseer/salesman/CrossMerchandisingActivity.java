/*
 * Runs the cross-merchandising step of a store visit, where the user marks which merchandising
 * sections are present, photographs them and submits a score. On start, a worker thread looks up
 * the perfect-store KPI setup for the customer, falling back from customer to channel to
 * sub-channel. It then fills the adapter with sections, or with the answers already saved when the
 * activity is complete. Row toggles change each section's IsActive flag, and camera results are
 * stamped with location and kept per section. On submit, a worker thread scores the number of
 * active sections, writes section, KPI and monthly score rows unless the month is already closed,
 * stores the photo records and a check-in status, then uploads and closes on confirmation.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserFileDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreCrossMerchandisingSectionDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.UserFileDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class CrossMerchandisingActivity extends BaseActivity implements GPSCallback {
    // camera
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * Image view of the row whose photo is being taken; set when the camera is launched and used
     * to show the stamped photo when the result arrives.
     */
    public ImageView mGlobalImageView;
    private LinearLayout llCheckINOption;
    private AvailableBrandsAdapter availableBrandsAdapter;
    private JourneyPlanDO mallsDetails;
    private Button btnSubmit;
    private Button btnSKIP;
    /**
     * Sections currently switched on, keyed by section id; updateBrands adds or removes an entry
     * each time a row toggle flips.
     */
    private HashMap<String, PerfectStoreCrossMerchandisingSectionDO> hmSelectedBrands = new HashMap<>();
    /**
     * Section whose photo is in flight; onActivityResult writes the captured path into it and
     * files the path under its id.
     */
    private PerfectStoreCrossMerchandisingSectionDO crossMerchandisingObject;
    private ListView rc_brands;
    //bundle
    private Bundle bundle;
    /**
     * Sections shown in the list and counted at submit; stays null until loadData finds a KPI
     * entry for this activity.
     */
    private Vector<PerfectStoreCrossMerchandisingSectionDO> vecBrands;
    private String direction = "";
    private String PerfectStoreGroupId = "";
    /**
     * Monthly score id for this customer and the target year and month, read in loadData and
     * copied into both score rows at submit.
     */
    String CustomerPerfectStoreMonthlyScoreId = "";
    /**
     * Group name to KPI name to KPI details; the entry under "Cross Merchandising" in both levels
     * drives loading, the submit button and scoring.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
    /**
     * Last location from the GPS callback; null until a callback arrives, in which case photos are
     * stamped with "0" and "0".
     */
    private LatLng currentLatLng = null;
    /**
     * Photo paths per section id, appended on each capture so one section can hold several photos;
     * each path becomes one file record at submit.
     */
    private HashMap<String, Vector<String>> stringVectorHashMap = new HashMap<>();
    private Bitmap bitmapProcessed;
    PerfectStoreGroupLevelDetailsDO perfectStoreGroupLevelDetailsDO = null;
    String storeCheckID = "";
    boolean isSalesDoneForDay = false;
    /**
     * True when the KPI lookup reports this activity already done for the visit key; loadData then
     * shows the saved answers instead of fresh sections.
     */
    boolean isCrossMerchandisingDone = false;
    public ImageView iv_brand;
    public ImageView ivtot;
    /**
     * Path of the file handed to the camera; kept in a field and in saved state because the camera
     * result intent is not read for it.
     */
    private String camera_imagepath = "";
    private String selfi_imagepath = "";

    /**
     * Builds the screen from the cross_merch layout and reads mallsDetails, the group map and the
     * group id from the intent extras. It then wires the views, starts loadData on a worker thread
     * and starts the check-in timer. The map and id from extras are only a starting value, since
     * loadData replaces them when a KPI lookup returns a three-part result. Submit asks for
     * confirmation only when the map has a "Cross Merchandising" group, so otherwise tapping it
     * does nothing. The skip button is relabelled but hidden, so its "submit_skip" dialog is not
     * reachable from the screen as built.
     */
    @Override
    public void initialize() {
        llBody.setClickable(false);
        llBody.setEnabled(false);
        llCheckINOption = (LinearLayout) inflater.inflate(R.layout.cross_merch, null);
        llBody.addView(llCheckINOption, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (getIntent().getExtras() != null) {
            mallsDetails = ((JourneyPlanDO) getIntent().getExtras().get("mallsDetails"));
        }
        bundle = getIntent().getExtras();
        if (bundle != null) {
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        }
        initializeControles();
        loadData();
        startTimerAfterCheckin();
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Cross Merchandising")) {
                    showCustomDialog(CrossMerchandisingActivity.this, getString(R.string.alert), getString(R.string.Are_you_sure_Do_you_want_submit), getString(R.string.Yes), getString(R.string.No), "submit");
                }
            }
        });
        btnSKIP.setText(getString(R.string.proceed));
        btnSKIP.setVisibility(View.GONE);
        btnSKIP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(CrossMerchandisingActivity.this, getString(R.string.alert), getString(R.string.doyouwant_toproceed_tonext_activity), getString(R.string.Yes), getString(R.string.No), "submit_skip");
            }
        });
    }

    /**
     * Loads the data on a background thread behind a loader and hands the section list to the
     * adapter on the UI thread. The customer's KPI setup is looked up at customer level first, and
     * the lookup moves to channel and then sub-channel level when the result is null or has an
     * empty first map. A three-element result holds the group map, the maximum points and the
     * group id, in that order.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                //perfect store data
                if (mallsDetails != null) {
                    objectsNew = new KPIDA().getCustomerLevelKPIDetails("Customer", mallsDetails.site, preference.getStringFromPreference("ORG_CODE", ""));
                    if (
                            objectsNew == null || (objectsNew != null && objectsNew.length == 3 && objectsNew[0] != null && ((HashMap) objectsNew[0]).size() == 0)) {
                        objectsNew = new KPIDA().getCustomerLevelKPIDetails("Channel", mallsDetails.channelCode, preference.getStringFromPreference("ORG_CODE", ""));
                        if (
                                objectsNew == null || (objectsNew != null && objectsNew.length == 3 && objectsNew[0] != null && ((HashMap) objectsNew[0]).size() == 0)) {
                            objectsNew = new KPIDA().getCustomerLevelKPIDetails("SubChannel", mallsDetails.subChannelCode, preference.getStringFromPreference("ORG_CODE", ""));
                        }
                    }

                    // Only a result of exactly three elements replaces the group map, PSMaxPoints
                    // and the group id; any other shape leaves the values taken from the intent.
                    if (objectsNew != null && objectsNew.length == 3) {
                        hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0];
                        PSMaxPoints = (int) objectsNew[1];
                        PerfectStoreGroupId = (String) objectsNew[2];
                    }
                }

                storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
                isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
                CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());
                //getting cross merchandising details
                if (hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.containsKey("Cross Merchandising")) {
                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hmCross = hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising");
                    if (hmCross != null && hmCross.containsKey("Cross Merchandising")) {
                        perfectStoreGroupLevelDetailsDO = hmCross.get("Cross Merchandising");
                    }
                }
                CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
                cpsmsdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
                cpsmsdo.CustomerCode = mallsDetails.site;
                cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
                cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();
                cpsmsdo.CaptureDate = CalendarUtils.getCurrentDateCollections();
                cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
                cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                // Visit key of group id, org, route, user, site, month, year and the current date,
                // joined by underscores; performInsertion builds the same string, so rows saved on
                // submit are found here when the screen is opened again.
                String uid = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_" + cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" + cpsmsdo.Month + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();
                if (perfectStoreGroupLevelDetailsDO != null) {

                    isCrossMerchandisingDone = new KPIDA().getISActivityCompleted(perfectStoreGroupLevelDetailsDO.PerfectStoreGroupKPIId, uid);
                    vecBrands = new KPIDA().getAvailablityCheckBrands(perfectStoreGroupLevelDetailsDO.PerfectStoreGroupKPIId, perfectStoreGroupLevelDetailsDO.PerfectStoreGroupId, uid);
                }
                // A completed activity replaces the freshly loaded section list with the
                // item-level answers saved under the same key, so earlier toggles and photos are
                // shown.
                if (isCrossMerchandisingDone) {
                    vecBrands = new KPIDA().getItemLevelDetailsForCrossMerchandising(uid, perfectStoreGroupLevelDetailsDO.PerfectStoreGroupKPIId);
                }
                // The adapter has to be refreshed on the UI thread; hideLoader runs first so the
                // spinner is dismissed even if the list comes back null, which the adapter shows
                // as empty.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        availableBrandsAdapter.refresh(vecBrands);
                    }
                });
            }
        }).start();

    }

    /**
     * Both the "location found" and the "unable to find location" outcomes store the callback data
     * as the current position; any other code leaves the previous value in place.
     */
    @Override
    public void gotGpsValidationResponse(Object data, GPSErrorCode errorCode) {
        if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) data;
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            currentLatLng = (LatLng) data;
        }
    }

    /**
     * Looks up the list and buttons inside the inflated layout and attaches an adapter that starts
     * empty, so the list can draw before loadData returns.
     */
    private void initializeControles() {
        rc_brands = llCheckINOption.findViewById(R.id.rc_brands);
        btnSKIP = llCheckINOption.findViewById(R.id.btnSKIP);
        btnSubmit = llCheckINOption.findViewById(R.id.btnSubmit);
        availableBrandsAdapter = new AvailableBrandsAdapter(new Vector<PerfectStoreCrossMerchandisingSectionDO>());
        rc_brands.setAdapter(availableBrandsAdapter);
        SetToolbarTitle(getString(R.string.cross_merchandising));
        rc_brands.setOnScrollListener(new ListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Once the list starts moving, the custom keyboard is hidden so it does not stay
                // over rows that scroll away.
                if (scrollState != ListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    hideCustomKeyBoard();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }

    /**
     * Keeps hmSelectedBrands in step with a row's IsActive flag; it must run after the flag is
     * flipped, because it reads the new value.
     */
    private void updateBrands(PerfectStoreCrossMerchandisingSectionDO brandsSectionDO) {
        if (brandsSectionDO.IsActive) {
            hmSelectedBrands.put(brandsSectionDO.PerfectStoreCrossMerchandisingSectionId, brandsSectionDO);
        } else {
            hmSelectedBrands.remove(brandsSectionDO.PerfectStoreCrossMerchandisingSectionId);
        }
    }

    /**
     * ListView adapter over the section list; rows are recycled, so every bind resets the toggle
     * image, capture area visibility and image and reassigns both click listeners for the current
     * section.
     */
    private class AvailableBrandsAdapter extends BaseAdapter {
        private Vector<PerfectStoreCrossMerchandisingSectionDO> vecBrands;

        public AvailableBrandsAdapter(Vector<PerfectStoreCrossMerchandisingSectionDO> vecBrands) {
            this.vecBrands = vecBrands;
        }

        /**
         * Swaps in a new list and redraws; loadData and onActivityResult use it, passing the
         * activity's vecBrands.
         */
        public void refresh(Vector<PerfectStoreCrossMerchandisingSectionDO> vecBrands) {
            this.vecBrands = vecBrands;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            // A null or empty list counts as zero rows, which covers the time before loadData has
            // delivered.
            if (vecBrands != null && vecBrands.size() > 0) {
                count = vecBrands.size();
            }
            return count;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Binds one section: its description and id, its on/off toggle, and an image loaded from
         * its imagePath with a placeholder shown first.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final PerfectStoreCrossMerchandisingSectionDO brandDO = vecBrands.get(position);
            ViewHolder viewHolder = null;
            if (view == null) {
                view = inflater.inflate(R.layout.brand_list_cell_1, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The same tag key carries the row position on the captured image view and that image
            // view itself on the camera button.
            viewHolder.ivcapturedImage.setTag(R.string.groupPosition, position);
            viewHolder.ivTakeImage.setTag(R.string.groupPosition, viewHolder.ivcapturedImage);
            viewHolder.tv_brandName.setText(brandDO.SectionDescription);
            viewHolder.tv_brandCode.setText(brandDO.PerfectStoreCrossMerchandisingSectionId);
            if (brandDO.IsActive) {
                viewHolder.iv_avail_oos.setImageResource(R.drawable.yes_toggle);
                viewHolder.llCaptureImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.iv_avail_oos.setImageResource(R.drawable.no_toggle);
                // INVISIBLE rather than GONE keeps the capture area's space, so rows keep the same
                // height whether the section is on or off.
                viewHolder.llCaptureImage.setVisibility(View.INVISIBLE);
            }
            String img_url = "";
            // Server paths beginning with "../" or "~/" are rebased onto the global image URL;
            // after that, spaces become %20 and backslashes become slashes. For example
            // "~/Uploads\a b.jpg" becomes the base URL followed by "Uploads/a%20b.jpg". Any other
            // path passes through with only those two replacements.
            if (!TextUtils.isEmpty(brandDO.imagePath)) {
                if (brandDO.imagePath.contains("../")) {
                    img_url = brandDO.imagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                } else {
                    img_url = brandDO.imagePath.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
                }
            }
            img_url = img_url.replace(" ", "%20");
            if (img_url.contains("\\")) {
                img_url = img_url.replace("\\", "/");
            }
            Uri img_url_uri = Uri.parse(img_url);
            // The placeholder is set before loading so a recycled row never shows the previous
            // section's image while the load is pending or if it fails.
            viewHolder.ivcapturedImage.setImageResource(R.drawable.captureimage);
            if (img_url_uri != null) {
                HttpImageManager.LoadRequest loadRequest = new HttpImageManager.LoadRequest
                        (img_url_uri, viewHolder.ivcapturedImage, img_url);
                // The manager returns a bitmap at once only when it has it ready; otherwise the
                // placeholder stays and the request carries the target view for the manager to
                // use.
                Bitmap bitmap = getHttpImageManager().loadImage(loadRequest);
                if (bitmap != null) {
                    viewHolder.ivcapturedImage.setImageBitmap(bitmap);
                } else {
                    viewHolder.ivcapturedImage.setImageResource(R.drawable.captureimage);
                }
            }
            final ViewHolder finalViewHolder = viewHolder;
            viewHolder.ivTakeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The section and its image view are stored before the camera starts, because
                    // the result comes back to onActivityResult with no row information.
                    crossMerchandisingObject = brandDO;
                    mGlobalImageView = finalViewHolder.ivcapturedImage;
                    captureImage();
                }
            });
            viewHolder.iv_avail_oos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the flag changes the section object held in vecBrands, which is
                    // what performInsertion counts at submit.
                    brandDO.IsActive = !brandDO.IsActive;
                    if (brandDO.IsActive) {
                        brandDO.IsActive = true;
                        updateBrands(brandDO);
                        finalViewHolder.iv_avail_oos.setImageResource(R.drawable.yes_toggle);
                        finalViewHolder.llCaptureImage.setVisibility(View.VISIBLE);

                    } else {
                        brandDO.IsActive = false;
                        updateBrands(brandDO);
                        finalViewHolder.iv_avail_oos.setImageResource(R.drawable.no_toggle);
                        finalViewHolder.llCaptureImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
            return view;
        }

        /*---------------------------------------------------------------------------------------
           The viewHolder pattern is used for efficiency reasons to avoid calling
           findViewById excessively.*/
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView iv_avail_oos;
            public TextView tv_brandName;
            public TextView tv_brandCode;
            public Button btn_oss;
            public Button btn_avail;
            public EditText ed_availableQty;
            public View itemView;
            public LinearLayout ll_completed;
            public ImageView iv_completed;
            public LinearLayout llToggle;
            public LinearLayout llItemCodeDesc;
            public LinearLayout llBG;
            public ImageView ivcapturedImage;
            public ImageView ivTakeImage;
            public LinearLayout llCaptureImage;

            public ViewHolder(View view) {
                super(view);
                itemView = view;
                iv_avail_oos = (ImageView) itemView.findViewById(R.id.iv_avail_oos);
                tv_brandName = (TextView) itemView.findViewById(R.id.tv_brandName);
                tv_brandCode = (TextView) itemView.findViewById(R.id.tv_brandCode);
                ivcapturedImage = itemView.findViewById(R.id.ivcapturedImage);
                ivTakeImage = itemView.findViewById(R.id.ivTakeImage);
                llCaptureImage = itemView.findViewById(R.id.llCaptureImage);
            }
        }
    }

    /**
     * Asks for a fresh location first, so that the GPS callback can set currentLatLng before the
     * photo returns. It then creates an output file, records its path in camera_imagepath and
     * launches the camera with a FileProvider content URI as EXTRA_OUTPUT. When no file can be
     * created, no camera is launched.
     */
    private void captureImage() {
        gpsUtills.getCurrentLatLng();
        File file = FileUtils.getOutputImageFile("outlet");
        if (file != null) {
            camera_imagepath = file.getAbsolutePath();
            Uri fileUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            captureIntent.putExtra("fileName", file.getName());
            captureIntent.putExtra("filePath", file.getAbsolutePath());
            startActivityForResult(captureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE); // start the image capture Intent
        }
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("submit")) {
            performInsertion();
        } else if (from.equalsIgnoreCase("submit_skip") || from.equalsIgnoreCase("DONE")) {
            finish();
        }
    }

    /**
     * Scores and saves the activity on a worker thread, and only does so when the group map holds
     * a "Cross Merchandising" entry under "Cross Merchandising". The score's Actual is the number
     * of sections with IsActive set. The item-level rows, the KPI score row and the monthly score
     * row are each written only after a new month check says the month is not yet done. Photo
     * records and the check-in status are stored in any case. Upload and the success dialog follow
     * on the UI thread, including when nothing was saved.
     */
    private void performInsertion() {
        showLoader("Please wait..");
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (hashMapPerfectStoreGroupLevelDetailsDO != null && hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising") != null && hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising").get("Cross Merchandising") != null) {
                    CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
                    cpsmsdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                    cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
                    cpsmsdo.CustomerCode = mallsDetails.site;
                    cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
                    cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();
                    cpsmsdo.CaptureDate = CalendarUtils.getCurrentDateCollections();
                    cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
                    cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                    cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                    // Same key format as in loadData; it ties the monthly row, the KPI row, the
                    // item rows and the photo records together.
                    cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = (PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_" + cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" + cpsmsdo.Month + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1());
                    PerfectStoreGroupLevelDetailsDO perfectStoreGroupLevelDetailsDO = null;
                    HashMap<String, PerfectStoreGroupLevelDetailsDO> hmCross = hashMapPerfectStoreGroupLevelDetailsDO.get("Cross Merchandising");
                    if (hmCross != null) {
                        if (hmCross.containsKey("Cross Merchandising")) {
                            perfectStoreGroupLevelDetailsDO = hmCross.get("Cross Merchandising");
                        }
                    }
                    CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                    // Each submit gets a new KPI score id, while the UID links it to the visit
                    // key.
                    cpsmkpisdo.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                    cpsmkpisdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                    cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;
                    cpsmkpisdo.PerfectStoreGroupKPIId = perfectStoreGroupLevelDetailsDO.PerfectStoreGroupKPIId;
                    cpsmkpisdo.Target = perfectStoreGroupLevelDetailsDO.Target;
                    cpsmkpisdo.Cutoff = perfectStoreGroupLevelDetailsDO.Cutoff;
                    cpsmkpisdo.MaxPoints = perfectStoreGroupLevelDetailsDO.MaxPoints;
                    int selectedCount = 0;
                    for (PerfectStoreCrossMerchandisingSectionDO crossMerchandisingSectionDO : vecBrands) {
                        if(crossMerchandisingSectionDO.IsActive){
                            selectedCount=selectedCount+1;
                        }
                    }
                    cpsmkpisdo.Actual = selectedCount+"";
                    // Scoring, with Target 10, Cutoff 8 and MaxPoints 20: 4 active sections are
                    // below the cutoff and within the target, giving 4 / 10 * 20 = "8.0". 8 or
                    // more active sections reach the cutoff and give the full "20". A count of 0
                    // falls to "0" unless the first branch applies, which happens when 0 is below
                    // the cutoff.
                    if (StringUtils.getInt(cpsmkpisdo.Actual) < StringUtils.getInt(cpsmkpisdo.Cutoff) && StringUtils.getInt(cpsmkpisdo.Actual) <= StringUtils.getInt(cpsmkpisdo.Target)) {
                        cpsmkpisdo.ActualPoints = (StringUtils.getFloat(cpsmkpisdo.Actual) / StringUtils.getFloat(cpsmkpisdo.Target) * StringUtils.getFloat(cpsmkpisdo.MaxPoints)) + "";
                    } else if (StringUtils.getInt(cpsmkpisdo.Actual) > 0 && StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Cutoff)) {
                        cpsmkpisdo.ActualPoints = cpsmkpisdo.MaxPoints + "";
                    } else {
                        cpsmkpisdo.ActualPoints = "0";
                    }
                    // The month check is made again before each write rather than once, so each
                    // write sees the state left by the write before it.
                    boolean ispsDoneForMonth = new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode);
                    if (!ispsDoneForMonth) {
                        new KPIDA().insertUpdateItemLevelDetailsForCrossMerchandising("Cross Merchandising", cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, CustomerPerfectStoreMonthlyScoreId, cpsmkpisdo.PerfectStoreGroupKPIId, PerfectStoreGroupId, vecBrands);
                    }
                    ispsDoneForMonth = new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode);
                    if (!ispsDoneForMonth) {
                        new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(cpsmkpisdo);
                    }
                    //update total score
                    float totalScore = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");
                    ispsDoneForMonth = new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode);
                    if (!ispsDoneForMonth) {
                        new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScore);
                    }
                    // Runs on this worker thread, so the file records and status row are written
                    // before the UI runnable below uploads.
                    insertStoreCheckImages(cpsmkpisdo);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                        hideLoader();
                        showCustomDialog(CrossMerchandisingActivity.this, getString(R.string.success), getResources().getString(R.string.Cross_Merchandising_done_sucessfully), getString(R.string.done), null, "DONE");
                    }
                });
            }
        }).start();

    }

    /**
     * The capture in flight (its file and section) and the photos taken so far are kept, so a
     * screen the system recreates while the camera is in front still takes the photo.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("camera_imagepath", camera_imagepath);
        outState.putSerializable("crossMerchandisingObject", crossMerchandisingObject);
        outState.putSerializable("stringVectorHashMap", stringVectorHashMap);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The row image view is not restored, so after recreation a returning photo is saved and
        // listed without being drawn into a row.
        camera_imagepath = savedInstanceState.getString("camera_imagepath");
        crossMerchandisingObject = (PerfectStoreCrossMerchandisingSectionDO) savedInstanceState.getSerializable("crossMerchandisingObject");
        stringVectorHashMap = (HashMap<String, Vector<String>>) savedInstanceState.getSerializable("stringVectorHashMap");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                File file = new File(camera_imagepath);
                Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, 720, 1280);
                if (currentLatLng != null) {
                    bitmapProcessed = getBitMap(bitmap, camera_imagepath, currentLatLng.latitude + "", currentLatLng.longitude + "");
                } else {
                    bitmapProcessed = getBitMap(bitmap, camera_imagepath, "0", "0");
                }
                crossMerchandisingObject.imagePath = camera_imagepath;

                // A path already held for the section is extended rather than replaced, so
                // repeated captures of one section keep every photo.
                if (stringVectorHashMap != null) {
                    Vector<String> imagePath = new Vector<>();
                    if (stringVectorHashMap.containsKey(crossMerchandisingObject.PerfectStoreCrossMerchandisingSectionId)) {
                        imagePath = stringVectorHashMap.get(crossMerchandisingObject.PerfectStoreCrossMerchandisingSectionId);
                        imagePath.add(crossMerchandisingObject.imagePath);
                    } else {
                        imagePath.add(crossMerchandisingObject.imagePath);
                    }
                    stringVectorHashMap.put(crossMerchandisingObject.PerfectStoreCrossMerchandisingSectionId, imagePath);
                }
                // A recreated screen has no row image view to show the photo in.
                if (mGlobalImageView != null)
                    mGlobalImageView.setImageBitmap(bitmapProcessed);
                // The stamped bitmap is saved and the returned path is what the row then shows,
                // decoded again from disk.
                selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, crossMerchandisingObject.imagePath);
                if (mGlobalImageView != null)
                    setBitmapImage(mGlobalImageView, selfi_imagepath);
                availableBrandsAdapter.refresh(vecBrands);
            } else {
                availableBrandsAdapter.refresh(vecBrands);
            }
        }

    }


    /**
     * Decodes the file at a size bounded by 1280 by 720 times the px factor and sets it on the
     * view on the UI thread, also dismissing the loader; when decoding returns null, nothing
     * changes.
     */
    private void setBitmapImage(final ImageView imageView, final String path) {

        Bitmap bm = decodeFile(new File(path), (int) (1280.0F * px), (int) (720.0F * px));
        if (bm != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, stream);
            WeakReference<Bitmap> bmp = new WeakReference<Bitmap>(bm);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap(bmp.get());
                    hideLoader();
                }
            });
        }
    }

    /**
     * Decodes the image in two passes: the first reads only the bounds, and the second decodes
     * with a power-of-two sample size. The scale doubles only while both halved sides still reach
     * the requested size. For a 4000 by 3000 file and a request of 1280 by 720, scale 1 halves to
     * 2000 by 1500, which passes, so scale becomes 2. At scale 2 the halved width is 1000, which
     * is below 1280, so decoding uses 2 and yields 2000 by 1500. Any IOException, such as a
     * missing file, returns null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream in = new FileInputStream(f)) {
                BitmapFactory.decodeStream(in, null, o);
            }

            //The new size we want to scale to
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream in = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(in, null, o2);
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Bitmap getBitMap(Bitmap bitmap, String path, String latitude, String longitude) {
        if (bitmap != null) {
            Bitmap bitmapTemp = BitmapUtilsLatLang.processBitmap24(bitmap, latitude, longitude, path, mallsDetails.site, mallsDetails.siteName);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return bitmapTemp;
        }
        return null;
    }

    /**
     * Turns every collected photo path into one file record whose FileType is the section id and
     * whose RefAppId is the visit key, with status 0. Records are inserted only when there is at
     * least one. A check-in status row for this activity is inserted whether or not there were
     * photos, and the loader is hidden on the UI thread.
     */
    private void insertStoreCheckImages(CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo) {
        Set<String> keySet = stringVectorHashMap.keySet();
        ArrayList<UserFileDO> userFileDOS = new ArrayList<>();
        for (String key : keySet) {
            Vector<String> vectorString = stringVectorHashMap.get(key);
            for (String val : vectorString) {
                UserFileDO userFileDO = new UserFileDO();
                userFileDO.RefAppId = cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID;
                userFileDO.Module = "Cross Merchandising";
                userFileDO.FileType = key;
                userFileDO.FilePath = val;
                userFileDO.GroupType = "";
                userFileDO.GroupCode = "";
                userFileDO.CustomerCode = mallsDetails.site;
                userFileDO.status = 0;
                userFileDOS.add(userFileDO);
            }
        }
        if (userFileDOS.size() > 0) {
            UserFileDA userFileDA = new UserFileDA(this);
            userFileDA.insertUpdateStoreCheckImagesDetails(userFileDOS);
        }
        StatusDO statusDO = prepareStatusDo(false);
        StatusDA dbHelperNew = new StatusDA();
        dbHelperNew.insertActionStatusBasedOnCategory(statusDO);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
            }
        });

    }

    /**
     * Builds the status row for a check-in action of the cross-merchandising type, stamped with
     * the user id, the current time in ISO-like format and the customer site. Visit and journey
     * codes are "N/A", status is "0", and the category and UUid are empty; the isFromCheckout
     * argument does not change the result.
     */
    public StatusDO prepareStatusDo(boolean isFromCheckout) {
        StatusDO statusDO = new StatusDO();
        statusDO.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        statusDO.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd'T'HH:mm:ss");
        statusDO.Customersite = mallsDetails.site;
        statusDO.Visitcode = "N/A";
        statusDO.JourneyCode = "N/A";
        statusDO.Status = "0";
        statusDO.Action = AppConstants.Action_CheckIn;
        statusDO.Type = AppConstants.Type_CrossMerchandising;
        statusDO.CategoryCode = "";
        statusDO.UUid = "";
        return statusDO;
    }
}
