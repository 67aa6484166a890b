/*
 * Drives one category's display-execution screen. A worker thread in loadData reads the execution
 * state, suggestion images, saved image paths, saved quantity and yes/no questions from the local
 * data-access classes, then posts the binding of the suggestion list, the question list and the
 * image views to the UI thread. The user picks a suggestion card, captures a camera image that is
 * geo-stamped off the UI thread, enters a quantity and submits. insertPlanogramDetails then
 * uploads the image, writes the execution record, the image rows and a status row, and shows the
 * outcome. State passes between steps through fields: the card adapter sets id, planogramId and
 * planogramImage; captureCamera sets afterFileName, which onActivityResult reads; hmImages and
 * hmUpdatedImage map a file type to image paths.
 */
package com.gardania.alseer.salesman;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.adapter.PlanogramQuestionAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserFileDA;
import com.gardania.alseer.salesman.dataobject.CustomerVisitDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.PlanogramExecutionDo;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.UserFileDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.UploadImage;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager.LoadRequest;
import httpimage.HttpImageManager.OnLoadResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Implements GPSCallback so gotGpsValidationResponse can keep currentLatLng for stamping captures,
 * and OnLoadResponseListener so image loads started with this activity as listener can report
 * bitmaps back through onLoadResponse.
 */
public class PlanogramSingleActivity extends BaseActivity implements GPSCallback, OnLoadResponseListener {
    /**
     * Request codes for startActivityForResult; onActivityResult matches them to tell whether the
     * returned capture is the before image or the after image.
     */
    private final int IMAGE_BEFORE_EXECUTION = 1000, IMAGE_AFTER_EXECUTION = 1001;
    /**
     * Keys that loadAndUpdateImage uses in hmImages and hmUpdatedImage for a fresh capture. The
     * submit checks and bindBeforeAndAfterImage look keys up through UserFileDO, so they find a
     * new capture only when these strings equal what UserFileDO returns.
     */
    private static final String FILE_TYPE_BEFORE_IMAGE = "BI";
    private static final String FILE_TYPE_AFTER_IMAGE  = "AI";
    private LinearLayout llPlanogram;
    private LinearLayout llBeforeImageCell;
    private LinearLayout llGtssPlanogram;

    private ImageView ivPlanogramSuggestedImage, ivAfterCaptureImage, ivAfterCaptureImagegtss, ivBeforeCaptureImage;

    private LinearLayout llPlanogramVisibile, llNoDataFound;
    private LinearLayout llRecyclerViewQuestions, llActualImage;
    private LinearLayout llPlanogramSingle;
    private ToggleButton tglBtn_location;
    private ToggleButton tglBtn_range;
    private RadioGroup radioGroup;
    private RadioButton rb_outlet, rb_Marico;
    private TextView imageText;
    private TextView tvNoDataFound;
    private ImageView ivBeforeExecution;
    private ImageView ivAfterExecution,ivAfterExecutiongtss,ivAfterExecutiongtss1;
    private RecyclerView rvRecyclerViewQuestions;
    /**
     * customerType is set to "GTSS" in initialize and is not changed anywhere else in this class,
     * so each customerType test takes its GTSS branch.
     */
    private String customerType = "", selectedcategory = "", planogramImage = "";
    /**
     * id is the selected suggestion's Id. planogramId becomes AppTrxId and the RefAppId of image
     * rows. A non-empty plnogramExecutionId means an execution was saved before for this category
     * and site.
     */
    private String id = "", planogramId = "", plnogramExecutionId = "";
    /**
     * postCapturedImage receives the server path returned by the upload in updateImagePath;
     * postCapturedImageGTSS is not assigned anywhere in this class.
     */
    private String precapturedImage = "", postCapturedImage = "",postCapturedImageGTSS = "";
    private TextView tvCategory;
    /**
     * Set by loadData from whether an execution id was found; it selects between the first-visit
     * branches and the already-executed branches across the screen.
     */
    private boolean isPlanogramExcutionDone = false;
    private boolean isPlanogramBeforeImageCapturingMandatory = false;
    private boolean isMaricofollowed = false;
    /**
     * Read from the intent. When true, the Submit button is hidden and the after-image view and
     * the quantity field are disabled.
     */
    private boolean ISVISITED = false;
    private boolean LocationAsPerPlanogram = false;
    private boolean RangeDisplayedTogether = false;


    /**
     * Null until the first GPS callback; captures taken before any fix are stamped with "0","0".
     */
    private LatLng currentLatLng = null;
    private Object[] objData;
    private CustomerVisitDO visitDO = null;
    private Vector<PlanogramDO> vecPlanogramDO;
    private Vector<PlanogramExecutionDo> vecPlanogramExecutionDo;
    /**
     * isImageCaptureAllowedinStore is false until loadData's worker thread sets it, so capture
     * taps made before that point only show the not-allowed toast.
     */
    private boolean isVisibilityDone = false, isImageCaptureAllowedinStore = false, isCustomerCanEditActivity = false, isExecutionBeforeCaptured = false;

    private Button btnFinishPlano;
    private RecyclerView recycler_view_plan_ogram_suggest;
    private PlanogramSuggestAdapter planogramSuggestAdapter;
    PlanogramNotificationAdapter planogramNotificationAdapter;
    /**
     * Temp holds the full suggestion list read when an execution already exists; Temp1 is the list
     * handed to the adapter in that case, with the saved suggestion pre-marked as checked.
     */
    private Vector<PlanogramExecutionDo> vecPlanogramExecutionDoTemp, vecPlanogramExecutionDoTemp1;
    private PlanogramExecutionDo planogramExecutionDo;
    private Object[] object;
    private CustomEditText evCS;
    /**
     * Maps SuggestedImage concatenated with Id to PlanogramName; for example "a.jpg" and "5" give
     * the key "a.jpg5". It is passed to getPlanogramExcutiondetailsCopy.
     */
    private HashMap<String, String> hashMap;

    String finalImageURLSuggestedImage = "";
    private String selectedcategoryName = "";
    private String AccessPointId = "", CategoryId = "";

    private CustomDialog customDialog, executionDailog;
    private String storeCheckID = "";
    /**
     * File type to image paths. It starts empty, loadData replaces it with the saved paths of an
     * existing execution, and each capture replaces one type's list. hmUpdatedImage holds only the
     * paths captured in this session, and those are the rows insertStoreCheckImages writes.
     */
    private HashMap<String, ArrayList<String>> hmImages = new HashMap<String, ArrayList<String>>();
    private HashMap<String, ArrayList<String>> hmUpdatedImage = new HashMap<String, ArrayList<String>>();
    PlanogramQuestionAdapter planogramQuestionAdapter = null;

    String imageResource = "";
    /**
     * Status codes already completed for this site at check-in; insertPlanogramDetails uses it to
     * count this activity toward progress only once.
     */
    public Vector<String> vecstatusDO;
    /**
     * Saved quantity text for an existing execution, shown in the quantity field.
     */
    String POSMcount = "";
    /**
     * Bitmap of the image named by the imageResource extra. initlizeControls loads it once, and a
     * tap on ivAfterExecutiongtss shows it in a popup.
     */
    Bitmap bmp = null;

    /**
     * Builds the screen, then starts loadData. Intent extras are read before loadData's thread
     * starts, because that thread reads mallsDetails.site and selectedcategory.
     */
    @Override
    public void initialize() {

        llPlanogram = (LinearLayout) inflater.inflate(R.layout.planogram_single_activity, null);
        llBody.addView(llPlanogram, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Must be read before initlizeControls, which turns imageResource into a URL and loads it
        // into ivAfterExecutiongtss.
        imageResource = getIntent().getExtras().getString("imageResource", "");

        initlizeControls();
        startTimerAfterCheckin();
        // getExtras() must not be null here. The cast of get("ISVISITED") to boolean unboxes, so a
        // missing ISVISITED extra throws.
        mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
        selectedcategory = (String) getIntent().getExtras().getSerializable("EXTRA_SELECT_CATEGORY");
        ISVISITED = (boolean) getIntent().getExtras().get("ISVISITED");
        AccessPointId = getIntent().getExtras().getString("AccessPointId");

        // Reads the same extra as selectedcategory, but through getString. It is the category key
        // for the StoreCheckDA queries and the GroupCode of the extra planogram-image row.
        CategoryId = getIntent().getExtras().getString("EXTRA_SELECT_CATEGORY");


        SetToolbarTitle("POSM");

        // A visit already marked as done gets no Submit button, so the screen can only be viewed
        // and left with back.
        if (ISVISITED) {
            btnFinishPlano.setVisibility(View.GONE);
        }else{
            btnFinishPlano.setVisibility(View.VISIBLE);
        }

        customerType = "GTSS";


        // With customerType fixed, the GTSS layout is shown and the actual-image layout is hidden.
        if (customerType.equalsIgnoreCase("GTSS")) {
            llGtssPlanogram.setVisibility(View.VISIBLE);
            llActualImage.setVisibility(View.GONE);
        } else {
            llGtssPlanogram.setVisibility(View.GONE);
            llActualImage.setVisibility(View.VISIBLE);
        }

        // Set before loadData, whose UI-thread part reads it to choose editable visibility, the
        // Submit label and enabled inputs.
        isCustomerCanEditActivity = true;
        loadData();

        // hmImages starts empty, so this draws something only if loadData's thread has already
        // replaced it. The UI-thread part of loadData calls this again after the fetch.
        bindBeforeAndAfterImage();

        // Previews an existing after image, or otherwise falls through to the camera by clicking
        // ivAfterCaptureImage. For an executed record it tries the path uploaded this session
        // first, then the saved CapturedPostImage, and only then opens the camera.
        ivAfterExecution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlanogramExcutionDone) {
                    if (postCapturedImage != null && !postCapturedImage.equalsIgnoreCase("")) {
                        ArrayList<String> imagePath = new ArrayList<>();
                        imagePath.add(postCapturedImage);
                        showImagePopUp(imagePath);
                    } else if (planogramExecutionDo != null && !planogramExecutionDo.CapturedPostImage.isEmpty()) {
                        ArrayList<String> imagePath = new ArrayList<>();
                        imagePath.add(planogramExecutionDo.CapturedPostImage);
                        showImagePopUp(imagePath);
                    } else {
                        ivAfterCaptureImage.performClick();
                    }
                } else {
                    if (!postCapturedImage.equalsIgnoreCase("")) {
                        ArrayList<String> imagePath = new ArrayList<>();
                        imagePath.add(postCapturedImage);
                        showImagePopUp(imagePath);
                    } else {
                        ivAfterCaptureImage.performClick();
                    }
                }

            }
        });

        // Locks the after-image view and the quantity field for a visited outlet; initlizeControls
        // left the quantity field disabled, so this is also where it gets enabled.
        if (ISVISITED == false) {
            ivAfterExecutiongtss1.setClickable(true);
            ivAfterExecutiongtss1.setEnabled(true);
            evCS.setClickable(true);
            evCS.setEnabled(true);

        } else {
            ivAfterExecutiongtss1.setClickable(false);
            ivAfterExecutiongtss1.setEnabled(false);
            evCS.setClickable(false);
            evCS.setEnabled(false);
        }



        // validateImageDetails decides between capturing, previewing saved images and offering
        // capture-or-gallery, based on what hmImages already holds for the after type.
        ivAfterExecutiongtss1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImageCaptureAllowedinStore) {
                    validateImageDetails(UserFileDO.getFileTypeAfterImage());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.You_are_notallowed_to_capture_Image_in_this_store), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Opens the popup only for a non-empty planogramImage, which is set when a suggestion card
        // is selected.
        ivPlanogramSuggestedImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (planogramImage != null && !planogramImage.isEmpty()) {
                    ArrayList<String> imagePath = new ArrayList<>();
                    imagePath.add(planogramImage);
                    showImagePopUp(imagePath);
                }
            }
        });

        // Same gate as the after view: validateImageDetails picks capture or preview for the
        // before image type.
        ivBeforeExecution.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImageCaptureAllowedinStore) {
                    validateImageDetails(UserFileDO.getFileTypeBeforeImage());
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.You_are_notallowed_to_capture_Image_in_this_store), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Acts as Submit or Finish depending on the label that loadData gives the button. The
        // Submit label runs a chain of checks, each showing a dialog whose tag onButtonYesClick
        // routes; any other label just closes the screen.
        btnFinishPlano.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (btnFinishPlano.getText().toString().equalsIgnoreCase(getString(R.string.Submit))) {
                    if (customerType.equalsIgnoreCase("GTSS")) {
                        if(id.isEmpty() && vecPlanogramExecutionDo != null && vecPlanogramExecutionDo.size() > 0){
                            // Submitting with nothing selected simulates a tap on the first
                            // suggestion card, so that id and planogramImage get filled. When
                            // the card at adapter position 0 is not bound on screen,
                            // findViewHolderForAdapterPosition returns null and the same
                            // selection is applied to the first item directly.
                            RecyclerView.ViewHolder holder=recycler_view_plan_ogram_suggest.findViewHolderForAdapterPosition(0);
                            if (holder != null) {
                                View item_view = holder.itemView;
                                LinearLayout llCheckBoxCell = item_view.findViewById(R.id.llCheckBoxCell);
                                llCheckBoxCell.performClick();
                            } else {
                                PlanogramExecutionDo firstExecutionDo = vecPlanogramExecutionDo.get(0);
                                planogramImage = firstExecutionDo.SuggestedImage;
                                id = firstExecutionDo.Id;
                                planogramId = id;
                                firstExecutionDo.isChecked = true;
                                if (planogramSuggestAdapter != null) {
                                    planogramSuggestAdapter.notifyDataSetChanged();
                                }
                            }
                        }else if(id.isEmpty()){
                            id = "1234";
                        }

                        // Checks run in order: before image (only when mandatory, which loadData
                        // turns off), then after image, then a quantity of at least 1, and only
                        // then the confirmation whose tag "submit" starts insertPlanogramDetails.
                        if (isImageCaptureAllowedinStore && isPlanogramBeforeImageCapturingMandatory &&
                                (hmImages == null || !hmImages.containsKey(UserFileDO.getFileTypeBeforeImage()))) {

                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), getString(R.string.please_Capture_Before_Execution_Image),
                                    getResources().getString(R.string.OK), "", "CaptureImage_BI");

                        } else if (isImageCaptureAllowedinStore && (hmImages == null || !hmImages.containsKey(UserFileDO.getFileTypeAfterImage()))) {

                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), getString(R.string.Please_Capture_After_Execution_Image),
                                    getResources().getString(R.string.OK), "", "CaptureImage_AI");

                        } else if (StringUtils.getInt(evCS.getText().toString()) < 1) {
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), "Please Enter Posm Quantity",
                                    getResources().getString(R.string.OK), "", "CaptureQuanitity_AI");

                        } else {
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), getString(R.string.do_you_want_to_submit),
                                    getResources().getString(R.string.Yes), getResources().getString(R.string.No), "submit");
                        }
                    } else {
                        // Unlike the GTSS branch, this branch checks postCapturedImage instead of
                        // hmImages before asking to submit.
                        if(id.isEmpty() && vecPlanogramExecutionDo != null && vecPlanogramExecutionDo.size() > 0){
                            RecyclerView.ViewHolder holder= recycler_view_plan_ogram_suggest.findViewHolderForAdapterPosition(0);
                            View item_view = holder.itemView;
                            LinearLayout llCheckBoxCell = item_view.findViewById(R.id.llCheckBoxCell);
                            llCheckBoxCell.performClick();
                        }
                        if (postCapturedImage.equalsIgnoreCase("")) {
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), getString(R.string.please_Capture_Actual_Planogram_Image),
                                    getResources().getString(R.string.OK), "", "CaptureImage");
                        } else {
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), getString(R.string.do_you_want_to_submit),
                                    getResources().getString(R.string.Yes), getResources().getString(R.string.No), "submit");
                        }
                    }
                } else {
                    // The label is Finish only when isCustomerCanEditActivity is false, in which
                    // case this only closes the screen.
                    finish();
                }
            }

        });

        // Registers for GPS callbacks; captureCamera later asks for a fix, so currentLatLng can be
        // filled before the capture result is stamped.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

    }

    /**
     * Does all database reads on a new thread, then posts one runnable to the UI thread that binds
     * the results. The fields it sets (vecstatusDO, hmImages, POSMcount, id, the vectors) are what
     * the submit and capture paths read later.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Read first, so that insertPlanogramDetails can tell whether this category
                // already counted toward activity progress.
                vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);

                // Creates visitDO if it is missing; insertPlanogramData, insertStoreCheckImages
                // and prepareStatusDo all read its codes.
                visitDo();

                isImageCaptureAllowedinStore = true;

                // The setting is loaded but overwritten on the next line, so the before-image
                // checks in the submit chain, validateImageDetails and ivAfterCaptureImagegtss
                // never fire.
                isPlanogramBeforeImageCapturingMandatory = SettingsOrgDA.getSettingValue(AppConstants.Planogram_ISBeforeCaptureAllow);
                // the setting is read, but capturing the before image is never enforced here
                isPlanogramBeforeImageCapturingMandatory = false;

                // Only a two-element result is used: index 0 becomes the execution id and index 1
                // the planogram id. For example {"E1","P7"} marks the category as executed with
                // planogramId "P7". Any other shape leaves both fields at their defaults.
                objData = new PlanogramDA().getPlanogramIdforCustomer(selectedcategory, mallsDetails.site);
                if (objData != null && objData.length == 2) {
                    plnogramExecutionId = (String) objData[0];
                    planogramId = (String) objData[1];
                }
                // Executed exactly when a non-empty execution id came back; a null or empty id
                // means a first visit.
                if (plnogramExecutionId != null && !plnogramExecutionId.isEmpty()) {
                    isPlanogramExcutionDone = true;
                } else {
                    isPlanogramExcutionDone = false;
                }
                if (isPlanogramExcutionDone) {

                    // For an existing execution, the full suggestion list for the outlet's
                    // sub-channel is read only to build the image-plus-Id name lookup and the Temp
                    // list that is later shown with the saved item checked.
                    object = new PlanogramDA().getPlanogramImage(selectedcategory, mallsDetails.subChannelCode);

                    if (object != null && object.length == 2) {
                        vecPlanogramExecutionDoTemp = (Vector<PlanogramExecutionDo>) object[0];
                        hashMap = new HashMap<>();
                        if (vecPlanogramExecutionDoTemp != null && vecPlanogramExecutionDoTemp.size() > 0) {
                            for (PlanogramExecutionDo planogramExecNew : vecPlanogramExecutionDoTemp) {
                                hashMap.put(planogramExecNew.SuggestedImage + planogramExecNew.Id, planogramExecNew.PlanogramName);
                            }
                        }
                    }
                    // Saved image paths and saved quantity for this execution, keyed by
                    // planogramId, CategoryId and the execution id; the execution id is
                    // concatenated with "" before it is passed.
                    hmImages = new StoreCheckDA().getPlanogramImages(planogramId, CategoryId, plnogramExecutionId + "");
                    POSMcount = new StoreCheckDA().getPlanogramCount(planogramId, CategoryId, plnogramExecutionId + "");
                    vecPlanogramExecutionDo = new PlanogramDA().getPlanogramExcutiondetailsCopy(selectedcategory, mallsDetails.site, hashMap);
                    vecPlanogramDO = new PlanogramDA().getPlanogramAnswer(plnogramExecutionId, selectedcategory, mallsDetails.site, planogramId);
                    if (planogramExecutionDo != null) {
                        planogramImage = planogramExecutionDo.SuggestedImage;
                    }
                    // The first saved execution becomes planogramExecutionDo, supplies id, and is
                    // the fallback source of the after image in ivAfterExecution's preview.
                    if (vecPlanogramExecutionDo != null && vecPlanogramExecutionDo.size() > 0) {
                        planogramExecutionDo = vecPlanogramExecutionDo.get(0);
                        id = planogramExecutionDo.Id;
                    }
                    // These base-class fields are the keys of the module survey question lookup;
                    // the first-visit branch sets the same values but runs no survey query.
                    GroupType = "Activity";
                    GroupCode = "Planogram";
                    ParentType = "Category";
                    ParentCode = selectedcategory + "";

                    vecQuestionAnswerModuleSurvey = new CommonDA().getCustomerModuleSurveyQuestions(mallsDetails.site, GroupType, GroupCode, ParentType, ParentCode);


                } else {
                    // First visit: index 0 of the result is the suggestion list to show, and index
                    // 1 is passed to getPlanogramQuestions as its third argument to fetch the
                    // questions.
                    object = new PlanogramDA().getPlanogramImage(selectedcategory, mallsDetails.subChannelCode);

                    if (object != null && object.length == 2) {
                        vecPlanogramExecutionDo = (Vector<PlanogramExecutionDo>) object[0];
                        vecPlanogramDO = new PlanogramDA().getPlanogramQuestions(selectedcategory, mallsDetails.site, (String) object[1]);
                    }
                    GroupType = "Activity";
                    GroupCode = "Planogram";
                    ParentType = "Category";
                    ParentCode = selectedcategory + "";
                }

                // Everything below touches views, so it is posted to the UI thread after the reads
                // finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imageText.setText("POSM" + " " + "Image" + " " + selectedcategory);
                        tvCategory.setText(selectedcategory);
                        if (isPlanogramExcutionDone) {
                            // An executed record shows its saved quantity, or "0" when none was
                            // stored.
                            evCS.setText(TextUtils.isEmpty(POSMcount) ? "0" : POSMcount);
                        }
                        // Without a suggestion vector the whole single-planogram block is hidden
                        // and the no-data text is shown.
                        if (vecPlanogramExecutionDo != null) {
                            llPlanogramSingle.setVisibility(View.VISIBLE);
                            tvNoDataFound.setVisibility(View.GONE);

                        } else {
                            llPlanogramSingle.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                        }

                        // With isCustomerCanEditActivity set true in initialize, only
                        // ivAfterCaptureImage is shown; the gtss and before capture icons stay
                        // hidden.
                        if (!isCustomerCanEditActivity) {
                            ivAfterCaptureImage.setVisibility(View.INVISIBLE);
                            ivAfterCaptureImagegtss.setVisibility(View.GONE);
                            ivBeforeCaptureImage.setVisibility(View.GONE);

                        } else {
                            ivAfterCaptureImage.setVisibility(View.VISIBLE);
                            ivAfterCaptureImagegtss.setVisibility(View.GONE);
                            ivBeforeCaptureImage.setVisibility(View.GONE);

                        }

                        // On a first visit planogramImage is still "" here, so this shows
                        // llNoDataFound; setPlanogramAdapter below switches back to
                        // llPlanogramVisibile when it creates the adapter from a non-null list.
                        if (isPlanogramExcutionDone && planogramExecutionDo == null) {
                            llPlanogramVisibile.setVisibility(View.GONE);
                            llNoDataFound.setVisibility(View.VISIBLE);
                        } else if (!isPlanogramExcutionDone && planogramImage.isEmpty()) {
                            llPlanogramVisibile.setVisibility(View.GONE);
                            llNoDataFound.setVisibility(View.VISIBLE);
                        } else {
                            llPlanogramVisibile.setVisibility(View.VISIBLE);
                            llNoDataFound.setVisibility(View.GONE);
                        }

                        // A first visit shows the raw suggestion list. An executed record shows
                        // the Temp list with the saved suggestion marked isChecked, so that the
                        // first bind selects it and copies its Id and image into the activity
                        // fields.
                        if (!isPlanogramExcutionDone && isCustomerCanEditActivity) {
                            setPlanogramAdapter(vecPlanogramExecutionDo);
                        } else if (isPlanogramExcutionDone && isCustomerCanEditActivity) {

                            if (vecPlanogramExecutionDo != null && vecPlanogramExecutionDo.size() > 0) {
                                PlanogramExecutionDo planogramExecSelected = vecPlanogramExecutionDo.get(0);
                                // Matches Ids case-insensitively against the first saved
                                // execution. If either list is missing, Temp1 stays null and
                                // setPlanogramAdapter then creates no adapter.
                                if (planogramExecSelected != null && vecPlanogramExecutionDoTemp != null) {
                                    vecPlanogramExecutionDoTemp1 = new Vector<>();
                                    for (PlanogramExecutionDo planogramExecNew : vecPlanogramExecutionDoTemp) {
                                        if (planogramExecNew.Id.equalsIgnoreCase(planogramExecSelected.Id)) {
                                            planogramExecNew.isChecked = true;
                                        }
                                        vecPlanogramExecutionDoTemp1.add(planogramExecNew);
                                    }
                                }
                            }
                            setPlanogramAdapter(vecPlanogramExecutionDoTemp1);
                        } else {
                            setPlanogramAdapter(vecPlanogramExecutionDo);
                        }
                        // The question adapter is created only when questions were loaded;
                        // insertPlanogramData writes the record only when this adapter exists.
                        if (vecPlanogramDO != null) {
                            rvRecyclerViewQuestions.setLayoutManager(new LinearLayoutManager(PlanogramSingleActivity.this));
                            planogramNotificationAdapter = new PlanogramNotificationAdapter(PlanogramSingleActivity.this, vecPlanogramDO);
                            rvRecyclerViewQuestions.setAdapter(planogramNotificationAdapter);
                        }

                        // Sets the label that btnFinishPlano's click handler tests, then applies
                        // enable state. The editable branch also rebinds the images now that
                        // hmImages holds the fetched paths.
                        if (!isCustomerCanEditActivity) {
                            btnFinishPlano.setText(getString(R.string.finish));
                            updateUI();
                        } else {
                            btnFinishPlano.setText(getString(R.string.Submit));
                            bindBeforeAndAfterImage();
                            updateUI();
                        }
                    }
                });
            }
        }).start();
    }


    /**
     * Enables or disables the capture views according to isCustomerCanEditActivity; the read-only
     * branch leaves ivAfterExecution in whatever state it already has.
     */
    private void updateUI() {
        if (!isCustomerCanEditActivity) {
            ivBeforeExecution.setClickable(false);
            ivBeforeExecution.setEnabled(false);

            ivAfterCaptureImage.setClickable(false);
            ivAfterCaptureImage.setEnabled(false);
        } else {
            ivBeforeExecution.setClickable(true);
            ivBeforeExecution.setEnabled(true);
            ivAfterExecution.setClickable(true);
            ivAfterExecution.setEnabled(true);
            ivAfterCaptureImage.setClickable(true);
            ivAfterCaptureImage.setEnabled(true);
        }
    }

    /**
     * Creates the adapter once and only from a non-null list. Later calls just call
     * notifyDataSetChanged and ignore the argument, so the adapter keeps the list it was created
     * with.
     */
    private void setPlanogramAdapter(Vector<PlanogramExecutionDo> vecPlanogramExecutionDo) {
        if (planogramSuggestAdapter == null) {
            if (vecPlanogramExecutionDo != null) {
                planogramSuggestAdapter = new PlanogramSuggestAdapter(PlanogramSingleActivity.this,
                        vecPlanogramExecutionDo);
                recycler_view_plan_ogram_suggest.setAdapter(planogramSuggestAdapter);
                llPlanogramVisibile.setVisibility(View.VISIBLE);
                llNoDataFound.setVisibility(View.GONE);
            }
        } else {
            planogramSuggestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns a server-relative path into a URL: "../" is replaced by IMAGE_GLOBAL_URL, backslashes
     * become slashes and spaces become %20. For example "../Data/a b.jpg" becomes IMAGE_GLOBAL_URL
     * plus "Data/a%20b.jpg". A placeholder is set first; loadImage may return a cached bitmap at
     * once, otherwise the result arrives through onLoadResponse.
     */
    private void setSuggestedImage() {
        if (!TextUtils.isEmpty(planogramImage)) {
            String finalURL = planogramImage.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
            if (finalURL.contains("\\"))
                finalURL = finalURL.replace("\\", "/");
            finalURL = finalURL.replace(" ", "%20");

            Uri urlImage = Uri.parse(finalURL.replace(" ", "%20"));
            ivPlanogramSuggestedImage.setImageResource(R.drawable.no_image_land);

            if (urlImage != null) {
                Bitmap bmp = getHttpImageManager().loadImage
                        (new LoadRequest(urlImage, ivPlanogramSuggestedImage, PlanogramSingleActivity.this, finalURL));
                if (bmp != null) {
                    ivPlanogramSuggestedImage.setImageBitmap(bmp);
                }
            }
        } else {
            ivPlanogramSuggestedImage.setImageResource(R.drawable.no_image_land);
        }
    }


    /**
     * Shows only the first stored path of each type. Paths containing "../Data" are treated as
     * server paths and loaded over HTTP after the same URL rewriting as setSuggestedImage; any
     * other path is decoded from local storage by getLocalFilePath.
     */
    private void bindBeforeAndAfterImage() {
        if (hmImages != null && hmImages.size() > 0) {
            if (hmImages.containsKey(UserFileDO.getFileTypeBeforeImage())) {
                String strImagePath = hmImages.get(UserFileDO.getFileTypeBeforeImage()).get(0);
                Bitmap bmp1 = null;
                if (strImagePath.contains("../Data")) {
                    String finalURL = hmImages.get(UserFileDO.getFileTypeBeforeImage()).get(0).replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                    if (finalURL.contains("\\"))
                        finalURL = finalURL.replace("\\", "/");
                    Uri urlImage = Uri.parse(finalURL.replace(" ", "%20"));
                    if (urlImage != null) {
                        bmp1 = getHttpImageManager().loadImage
                                (new LoadRequest(urlImage, ivBeforeExecution, finalURL));
                        if (bmp1 != null) {
                            ivBeforeExecution.setImageBitmap(bmp1);
                        }
                    }
                } else {
                    bmp1 = getLocalFilePath(strImagePath);
                }
                if (bmp1 != null)
                    ivBeforeExecution.setImageBitmap(bmp1);
            }
            if (hmImages.containsKey(UserFileDO.getFileTypeAfterImage())) {
                Bitmap bmp = null;
                ArrayList<String> aryList = hmImages.get(UserFileDO.getFileTypeAfterImage());
                String strImagePath = aryList.get(0);

                if (hmImages.get(UserFileDO.getFileTypeAfterImage()).get(0).contains("../Data")) {
                    String finalURL = hmImages.get(UserFileDO.getFileTypeAfterImage()).get(0).replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                    if (finalURL.contains("\\"))
                        finalURL = finalURL.replace("\\", "/");
                    Uri urlImage = Uri.parse(finalURL.replace(" ", "%20"));

                    if (urlImage != null) {
                        bmp = getHttpImageManager().loadImage
                                (new LoadRequest(urlImage, ivAfterExecutiongtss1, finalURL));
                        if (bmp != null) {
                            // The quantity field becomes editable only once an after image is on
                            // screen, and never for a visited outlet.
                            if (ISVISITED) {
                                evCS.setEnabled(false);
                            } else {
                                evCS.setEnabled(true);
                            }
                            ivAfterExecutiongtss1.setImageBitmap(bmp);
                        }
                    }
                } else {
                    bmp = getLocalFilePath(strImagePath);

                }
                if (bmp != null) {
                    if (ISVISITED) {
                        evCS.setEnabled(false);
                    } else {
                        evCS.setEnabled(true);

                    }
                    ivAfterExecutiongtss1.setImageBitmap(bmp);
                }

            }
        }

    }

    /**
     * Launches the camera with an output file, so the full image is written to disk instead of
     * returned as a thumbnail. Without the CAMERA permission it requests it with code 1011 and
     * starts no capture.
     */
    protected void captureCamera(int requestCode) {
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1011);
        } else {
            // Asks for a fresh fix now, so that the GPS callback may update currentLatLng before
            // onActivityResult stamps the image.
            gpsUtills.getCurrentLatLng();
            File outPutFile = FileUtils.getOutputImageFile("Images");

            if (outPutFile != null) {
                Uri uri = null;
                // From API 23 the output file is shared through a FileProvider content URI; older
                // versions get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    uri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", outPutFile);
                else
                    uri = Uri.fromFile(outPutFile);
                // onActivityResult reads this single field for both request codes, so the path
                // from the most recent captureCamera call is the one that gets processed.
                afterFileName = outPutFile.getAbsolutePath();
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                cameraIntent.putExtra("fileName", outPutFile.getName());
                cameraIntent.putExtra("filePath", outPutFile.getAbsolutePath());
                startActivityForResult(cameraIntent, requestCode);
            }

        }
    }


    /**
     * Binds the views of the inflated llPlanogram, so it must run after llPlanogram is created in
     * initialize. It also wires the listeners that do not depend on loaded data.
     */
    private void initlizeControls() {
        imageText = (TextView) llPlanogram.findViewById(R.id.imageText);
        llPlanogramVisibile = (LinearLayout) llPlanogram.findViewById(R.id.llPlanogramVisibile);
        llNoDataFound = (LinearLayout) llPlanogram.findViewById(R.id.llNoDataFound);
        llActualImage = (LinearLayout) llPlanogram.findViewById(R.id.llActualImage);
        llBeforeImageCell = (LinearLayout)llPlanogram.findViewById(R.id.llBeforeImageCell);
        llGtssPlanogram = (LinearLayout)llPlanogram.findViewById(R.id.llGtssPlanogram);



        ivBeforeExecution = (ImageView) llPlanogram.findViewById(R.id.ivBeforeExecution);
        ivAfterExecution = (ImageView) llPlanogram.findViewById(R.id.ivAfterExecution);
        ivAfterExecutiongtss = (ImageView) llPlanogram.findViewById(R.id.ivAfterExecutiongtss);
        ivAfterExecutiongtss1 = (ImageView) llPlanogram.findViewById(R.id.ivAfterExecutiongtss1);


        // bmp starts null, so the first call takes the load branch. The path prefix "../" or "~/"
        // is replaced by IMAGE_GLOBAL_URL; for example "~/img/x.png" becomes IMAGE_GLOBAL_URL plus
        // "img/x.png". Backslashes and spaces are rewritten as in setSuggestedImage.
        if (!TextUtils.isEmpty(imageResource)) {
            ivAfterExecutiongtss.setClickable(false);
            if (bmp == null) {
                String finalURL = !TextUtils.isEmpty(imageResource) ? (imageResource.contains("../") ? imageResource.replace("../", ServiceURLs.IMAGE_GLOBAL_URL) : imageResource.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL)) : "";
                if (finalURL.contains("\\"))
                    finalURL = finalURL.replace("\\", "/");
                finalURL = finalURL.replace(" ", "%20");
                Uri urlImage = Uri.parse(finalURL);
                ivAfterExecutiongtss.setImageResource(R.drawable.no);
                if (urlImage != null) {
                    // loadImage is called without a listener here, so only a bitmap returned at
                    // once is kept in bmp; otherwise the no-image placeholder stays.
                    bmp = getHttpImageManager().loadImage
                            (new LoadRequest(urlImage, ivAfterExecutiongtss, finalURL));
                    if (bmp != null) {
                        ivAfterExecutiongtss.setImageBitmap(bmp);
                    } else {
                        ivAfterExecutiongtss.setImageResource(R.drawable.no_image_land);
                    }
                }
            } else {
                ivAfterExecutiongtss.setImageResource(R.drawable.no_image_land);
            }
        } else {
            ivAfterExecutiongtss.setImageResource(R.drawable.no_image_land);

        }

        // Passes the bmp field as it is at tap time, not a copy taken when the listener was
        // created.
        ivAfterExecutiongtss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showImagePopUp(bmp);

            }
        });

        ivPlanogramSuggestedImage = (ImageView) llPlanogram.findViewById(R.id.ivPlanogramSuggestedImage);
        ivAfterCaptureImage = (ImageView) llPlanogram.findViewById(R.id.ivAfterCaptureImage);
        ivAfterCaptureImagegtss = (ImageView) llPlanogram.findViewById(R.id.ivAfterCaptureImagegtss);
        ivBeforeCaptureImage = (ImageView) llPlanogram.findViewById(R.id.ivBeforeCaptureImage);
        tglBtn_location = (ToggleButton) llPlanogram.findViewById(R.id.tglBtn_location);
        tglBtn_range = (ToggleButton) llPlanogram.findViewById(R.id.tglBtn_range);
        radioGroup = (RadioGroup) llPlanogram.findViewById(R.id.radioGroup);
        rb_outlet = (RadioButton) llPlanogram.findViewById(R.id.rb_outlet);
        rb_Marico = (RadioButton) llPlanogram.findViewById(R.id.rb_Marico);
        rvRecyclerViewQuestions = (RecyclerView) llPlanogram.findViewById(R.id.rvRecyclerViewQuestions);
        llRecyclerViewQuestions = (LinearLayout) llPlanogram.findViewById(R.id.llRecyclerViewQuestions);
        llPlanogramSingle = (LinearLayout) llPlanogram.findViewById(R.id.llPlanogramSingle);
        tvNoDataFound = (TextView) llPlanogram.findViewById(R.id.tvNoDataFound);
        evCS = (CustomEditText) llPlanogram.findViewById(R.id.evCS);
        // Starts disabled; initialize enables it when ISVISITED is false, and
        // bindBeforeAndAfterImage and the after-capture result enable it again.
        evCS.setEnabled(false);

        tvCategory = (TextView) llPlanogram.findViewById(R.id.tv_category);
        btnFinishPlano = (Button) llPlanogram.findViewById(R.id.btnFinishPlano);

        recycler_view_plan_ogram_suggest = (RecyclerView) llPlanogram.findViewById(R.id.recycler_view_plan_ogram_suggest);
        // Suggestion cards scroll horizontally; submit relies on adapter position 0 being the
        // first card in this list.
        recycler_view_plan_ogram_suggest.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Goes straight to the camera without before-image checks. ivAfterExecution reaches the
        // camera through performClick on this view.
        ivAfterCaptureImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImageCaptureAllowedinStore) {
                    captureCamera(IMAGE_AFTER_EXECUTION);

                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.You_are_notallowed_to_capture_Image_in_this_store), Toast.LENGTH_LONG).show();
                }
            }
        });

        // Hidden until loadData finds a suggestion vector.
        llPlanogramSingle.setVisibility(View.GONE);

        ivAfterCaptureImagegtss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImageCaptureAllowedinStore) {
                    // loadData forces the mandatory flag to false, so in this flow the tap goes to
                    // the camera; the "afterExec" dialog tag only dismisses.
                    if (isPlanogramBeforeImageCapturingMandatory && !isExecutionBeforeCaptured) {
                        if (!isPlanogramExcutionDone) {
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.alert), "Please Capture Before Execution Image ",
                                    getString(R.string.OK), "", "afterExec");
                        } else {
                            captureCamera(IMAGE_AFTER_EXECUTION);
                        }
                    } else {
                        captureCamera(IMAGE_AFTER_EXECUTION);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.You_are_notallowed_to_capture_Image_in_this_store), Toast.LENGTH_LONG).show();
                }
            }
        });


        ivBeforeCaptureImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImageCaptureAllowedinStore) {
                    captureCamera(IMAGE_BEFORE_EXECUTION);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.You_are_notallowed_to_capture_Image_in_this_store), Toast.LENGTH_LONG).show();
                }
            }
        });


    }

    /**
     * Absolute path of the file given to the camera; also the key under which loadAndUpdateImage
     * records the capture.
     */
    String afterFileName = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // setLanguage runs before anything else when returning from the camera.
        setLanguage();

        // A cancelled camera leaves the screen unchanged.
        // Request 250 also reaches the check below but matches no branch there.
        if (requestCode == 250 && resultCode != RESULT_CANCELED) {
            setResult(RESULT_OK);
            finish();
        }
        // Decoding and stamping run on a worker thread; view updates and saving the stamped bitmap
        // are posted back to the UI thread.
        if (resultCode != RESULT_CANCELED) {
            if (requestCode == IMAGE_AFTER_EXECUTION) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        showLoader(getString(R.string.please_wait));

                        getResources().getDisplayMetrics();

                        int reqWidth = 0;
                        int reqHeight = 0;


                        // Both capture branches use 1280 and 720 as the sampling bounds, so a
                        // full-size camera photo is reduced before it is stamped.
                        File file = new File(afterFileName);

                        reqWidth = 1280;
                        reqHeight = 720;
                        Bitmap bmap1 = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, reqHeight, reqWidth);

                        final Bitmap bitampImages;
                        // Coordinates are passed as strings; without a fix "0","0" is stamped.
                        // getBitMap recycles bmap1, so it must not be used after this call.
                        if (currentLatLng != null) {
                            bitampImages = getBitMap(bmap1, afterFileName, currentLatLng.latitude + "", currentLatLng.longitude + "");
                        } else {
                            bitampImages = getBitMap(bmap1, afterFileName, "0", "0");

                        }


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stamped bitmap is saved using afterFileName, the view is
                                // reloaded from the returned path, and then afterFileName is
                                // recorded as the only after image in hmImages and hmUpdatedImage.
                                // The quantity field is enabled here regardless of ISVISITED.
                                if (customerType.equalsIgnoreCase("GTSS")) {
                                    evCS.setEnabled(true);
                                    ivAfterExecutiongtss1.setImageBitmap(bitampImages);
                                    selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitampImages, afterFileName);

                                    setBitmapImage(ivAfterExecutiongtss1, selfi_imagepath);
                                    loadAndUpdateImage(FILE_TYPE_AFTER_IMAGE, ivAfterExecutiongtss1);

                                } else {
                                    ivAfterExecution.setImageBitmap(bitampImages);
                                    selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitampImages, afterFileName);
                                    setBitmapImage(ivAfterExecution, selfi_imagepath);

                                    loadAndUpdateImage(FILE_TYPE_AFTER_IMAGE, ivAfterExecution);

                                }

                                hideLoader();

                            }
                        });
                    }
                }).start();


            } else if (requestCode == IMAGE_BEFORE_EXECUTION) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        showLoader(getString(R.string.please_wait));

                        int reqWidth = 0;
                        int reqHeight = 0;


                        File file = new File(afterFileName);

                        reqWidth = 1280;
                        reqHeight = 720;
                        Bitmap bmap1 = BitmapUtilsLatLang.decodeSampledBitmapFromResource(file, reqHeight, reqWidth);

                        final Bitmap bitampImages;
                        if (currentLatLng != null) {
                            bitampImages = getBitMap(bmap1, afterFileName, currentLatLng.latitude + "", currentLatLng.longitude + "");
                        } else {
                            bitampImages = getBitMap(bmap1, afterFileName, "0", "0");

                        }


                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivBeforeExecution.setImageBitmap(bitampImages);
                                selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitampImages, afterFileName);
                                setBitmapImage(ivBeforeExecution, selfi_imagepath);
                                loadAndUpdateImage(FILE_TYPE_BEFORE_IMAGE, ivBeforeExecution);
                                // Recorded so that ivAfterCaptureImagegtss can tell a before image
                                // was taken in this session.
                                isExecutionBeforeCaptured = true;
                                hideLoader();

                            }
                        });
                    }
                }).start();


            }


        }
    }

    /**
     * Shows the captured file through the image manager with a placeholder first, then replaces
     * the list for fileType in both maps with a single-element list holding afterFileName.
     * Capturing the after image twice leaves hmUpdatedImage as {"AI":[second path]}.
     */
    private void loadAndUpdateImage(String fileType, ImageView imageView) {
        if (!TextUtils.isEmpty(afterFileName)) {
            Uri urlImage = Uri.parse(afterFileName);
            imageView.setImageResource(R.drawable.no_image);

            if (urlImage != null) {
                Bitmap bmp = getHttpImageManager().loadImage
                        (new LoadRequest(urlImage, imageView, afterFileName));
                if (bmp != null) {
                    imageView.setImageBitmap(bmp);
                }
            }


        }
        // Existing lists are cleared before being replaced, so any other reference to the old list
        // sees it empty.
        if (hmImages.containsKey(fileType)) {
            hmImages.get(fileType).clear();
        }

        if (hmUpdatedImage.containsKey(fileType)) {
            hmUpdatedImage.get(fileType).clear();
        }


        ArrayList<String> listImages = new ArrayList<String>();
        ArrayList<String> listUpdatedImages = new ArrayList<String>();
        listImages.add(afterFileName);
        listUpdatedImages.add(afterFileName);
        hmImages.put(fileType, listImages);
        hmUpdatedImage.put(fileType, listUpdatedImages);

    }

    private String selfi_imagepath = "";

    /**
     * Decodes the saved file at a reduced size and posts it into image_view, also hiding the
     * loader. Nothing is posted when decoding returns null, for example when the path does not
     * exist.
     */
    private void setBitmapImage(final ImageView image_view, final String image_path) {

        int reqWidth = 0, reqHeight = 0;
        reqWidth = (int) (1280 * px);
        reqHeight = (int) (720 * px);
        Bitmap bitampImages = decodeFile(new File(image_path), reqWidth, reqHeight);
        final Bitmap bitampImages1 = bitampImages;
        if (bitampImages1 != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();

            bitampImages1.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final WeakReference<Bitmap> imageBitmap = new WeakReference<Bitmap>(bitampImages1);
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    image_view.setImageBitmap(imageBitmap.get());
                    hideLoader();
                }
            });
        }

    }

    /**
     * Two passes over the file: the first reads only the bounds, the second decodes with a
     * power-of-two inSampleSize. For a 4000x3000 file with bounds 1280x720: 2000≥1280 and 1500≥720
     * give scale 2, then 1000<1280 stops, so about 2000x1500 is decoded. A missing file returns
     * null.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(f);
            try {
                BitmapFactory.decodeStream(boundsStream, null, o);
            } finally {
                closeStream(boundsStream);
            }

            //Find the correct scale value. It should be the power of 2.
            int scale = 1;
            // Halving stops before either side would fall below its bound, so the result keeps at
            // least WIDTH by HIGHT whenever the source was at least that large; a smaller source
            // decodes at scale 1.
            while (o.outWidth / scale / 2 >= WIDTH && o.outHeight / scale / 2 >= HIGHT)
                scale *= 2;

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream imageStream = new FileInputStream(f);
            try {
                return BitmapFactory.decodeStream(imageStream, null, o2);
            } finally {
                closeStream(imageStream);
            }
        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Close failures are ignored; the bitmap has already been decoded or the read has failed.
     */
    private static void closeStream(FileInputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
        }
    }

    /**
     * Routes the positive button of every dialog on this screen by its tag. The "submit" tag
     * starts insertion, the capture tags open the camera, several tags only dismiss customDialog,
     * and "donothing" and "CaptureQuanitity_AI" leave the screen open.
     */
    @Override
    public void onButtonYesClick(String from) {
        if (from.equalsIgnoreCase("submit")) {
            insertPlanogramDetails();
        } else if (from.equalsIgnoreCase("CaptureImage")) {
            captureCamera(IMAGE_AFTER_EXECUTION);
        } else if (from.equalsIgnoreCase("CaptureImage_BI")) {
            captureCamera(IMAGE_BEFORE_EXECUTION);
        } else if (from.equalsIgnoreCase("CaptureImage_AI")) {
            captureCamera(IMAGE_AFTER_EXECUTION);
        } else if (from.equalsIgnoreCase("afterExen")) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        } else if (from.equalsIgnoreCase("suggestedImage")) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        } else if (from.equalsIgnoreCase("afterExec")) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        } else if (from.equalsIgnoreCase("dismiss")) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
        } else if (from.equalsIgnoreCase("planogramExit")) {
            finish();
        } else if (from.equalsIgnoreCase("donothing")) {

        } else if (from.equalsIgnoreCase("CaptureQuanitity_AI")) {

        } else {
            // Unmatched tags close the screen, including the "" tag of the success and failure
            // dialogs and "planogram_execute" from insertStoreCheckImages.
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The "planogramExit" tag makes a Yes answer close the screen.
        showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit),
                getString(R.string.Yes), getString(R.string.No), "planogramExit", true);
    }

    /**
     * Runs on the worker thread of insertPlanogramDetails. A GTSS capture is uploaded only while afterFileName has no "./".
     * Server paths carry "../", so an image that is already remote is not uploaded again.
     */
    private boolean updateImagePath() {
        showLoader(getResources().getString(R.string.please_wait));
        boolean status = false;

        if (customerType.equalsIgnoreCase("GTSS")) {

            // A local camera path such as "/storage/x.jpg" has no "./", so it is uploaded and
            // postCapturedImage takes the server path; a path already containing "./" leaves
            // postCapturedImage unchanged.
            if (!afterFileName.contains("./"))
                postCapturedImage = getServerimage(afterFileName);
            Log.e("ImagePath", "postCapturedImage1 == " + postCapturedImage);
            // The result is true only when both the before and after paths contain "./".
            if (precapturedImage.contains("./") && postCapturedImage.contains("./")) {
                status = true;
            }
            hideLoader();
        } else {
            // This branch uploads postCapturedImage itself rather than afterFileName.
            postCapturedImage = getServerimage(postCapturedImage);
            if (precapturedImage.contains("./") && postCapturedImage.contains("./")) {
                status = true;
            }
            hideLoader();
        }
        return status;
    }

    boolean insertionStatus = false;

    /**
     * insert planogram details
     */
    private void insertPlanogramDetails() {
        // Runs the upload and the database writes on a worker thread; the result dialog is posted
        // to the UI thread and its "" tag closes the screen when accepted.
        new Thread(new Runnable() {
            @Override
            public void run() {
                updateImagePath();
                showLoader("Please Wait");
                insertionStatus = insertPlanogramData();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (insertionStatus) {
                            uploadData();
                            hideLoader();
                            // Counts the activity toward progress only when the check-in status
                            // list exists and does not yet hold the planogram status, so
                            // resubmitting a completed category does not count twice.
                            if (vecstatusDO != null && !vecstatusDO.contains(AppConstants.Status_Planogram)) {
                                AppConstants.Activity_Progress_count++;
                            }
                            hideLoader();
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.successful), getString(R.string.Submitted_Successfully),
                                    getResources().getString(R.string.OK), "", "");
                        } else {
                            hideLoader();
                            showCustomDialog(PlanogramSingleActivity.this, getResources().getString(R.string.successful), getString(R.string.Submittion_Failed),
                                    getResources().getString(R.string.OK), "", "");
                        }
                    }
                });
            }
        }).start();

    }

    /**
     * Builds the execution record from the selection, visit, quantity and uploaded image path,
     * writes the image rows, then the record with the question answers, and finally a status row.
     * visitDO and mallsDetails must be set, which loadData and initialize ensure.
     */
    private boolean insertPlanogramData() {

        // An empty planogramId is replaced with "1234", and the replacement persists in the field,
        // so insertStoreCheckImages then uses "1234" as RefAppId.
        if (planogramId.isEmpty()) {
            planogramId = "1234";
        }

        PlanogramExecutionDo planogramExecutionDo = new PlanogramExecutionDo();
        planogramExecutionDo.AppTrxId = planogramId;
        planogramExecutionDo.Id = id;
        // When id is "1234" (the no-suggestion default from submit), AppTrxId takes the id instead
        // of planogramId.
        if (planogramExecutionDo.Id.equalsIgnoreCase("1234")) {
            planogramExecutionDo.AppTrxId = planogramExecutionDo.Id;
        }
        planogramExecutionDo.UserCode = user_id;
        planogramExecutionDo.VisitCode = visitDO.VisitCode + "";
        planogramExecutionDo.JourneyCode = visitDO.JourneyCode + "";
        planogramExecutionDo.CustomerCode = mallsDetails.site;
        planogramExecutionDo.PerformedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        planogramExecutionDo.CategoryCode = selectedcategory;
        planogramExecutionDo.IsMaricoFollowed = isMaricofollowed;
        planogramExecutionDo.SuggestedImage = planogramImage;
        planogramExecutionDo.CapturedPreImage = precapturedImage;
        planogramExecutionDo.CapturedPostImage = postCapturedImage;
        planogramExecutionDo.LocationAsPerPlanogram = LocationAsPerPlanogram;
        planogramExecutionDo.RangeDisplayedTogether = RangeDisplayedTogether;

        planogramExecutionDo.ModifiedDate = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        planogramExecutionDo.ModifiedTime = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        planogramExecutionDo.CreatedBy = "Admin";
        planogramExecutionDo.CreatedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
        planogramExecutionDo.ModifiedBy = "Admin";
        planogramExecutionDo.ModifiedOn = CalendarUtils.getCurrentDateAsStringForJourneyPlan();

        planogramExecutionDo.PushStatus = 0;

        // The quantity text fills both POSMCount and CapturedPreImage, and the later assignment
        // replaces the precapturedImage value set above; SuggestedImage is likewise replaced by
        // the imageResource extra.
        planogramExecutionDo.POSMCount = evCS.getText().toString();
        planogramExecutionDo.CapturedPreImage = evCS.getText().toString();

        planogramExecutionDo.SuggestedImage = imageResource;
        // Image rows are written before the record and regardless of whether the record insert
        // succeeds; this call also posts its own result dialog to the UI thread.
        insertStoreCheckImages(true);
        boolean isCompleted = false;
        // Without a question adapter nothing is inserted and false is returned, which shows the
        // failure dialog. An empty question list reaches the insert as null through
        // getVecPlanograms.
        if (planogramNotificationAdapter != null) {
            isCompleted = new PlanogramDA().insertPlanogramForCustomer(planogramExecutionDo, planogramNotificationAdapter.getVecPlanograms());
        }
        // The status row is written only after the record insert reports success.
        if (isCompleted && mallsDetails != null) {
            StatusDO StatusDO = prepareStatusDo();
            new StatusDA().insertActionStatusBasedOnCategory(StatusDO);
        }
        return isCompleted;
    }

    String serverImagePath = "";

    /**
     * The permitAll thread policy stops StrictMode from rejecting the network upload on the
     * calling thread. The returned path
     * is also kept in serverImagePath.
     */
    public String getServerimage(String filePath) {
        // Only the calling thread's policy changes, so this must run on a thread that may block;
        // both callers here use worker threads.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        UploadImage uploadImage = new UploadImage();
        // serverImagePath is overwritten by every call and holds the result of the last upload.
        serverImagePath = uploadImage.uploadImage(PlanogramSingleActivity.this, filePath, "Planogram", true);

        Log.e("ImagePath", "serverImagePath == " + serverImagePath);
        return serverImagePath;

    }


    /**
     * Creates visitDO only once. Both codes are the site plus "_" plus the current date string, so
     * site "S1" with date string "D" gives "S1_D" for the journey and for the visit.
     */
    public void visitDo() {
        if (visitDO == null) {
            visitDO = new CustomerVisitDO();
            visitDO.ClientCode = mallsDetails.site;
            visitDO.JourneyCode = mallsDetails.site + "_" + CalendarUtils.getCurrentDateAsString();
            visitDO.VisitCode = mallsDetails.site + "_" + CalendarUtils.getCurrentDateAsString();
        }
    }


    /**
     * The status row is keyed by user, journey, visit, site and category, with action check-in,
     * type planogram and status "0"; the date uses the pattern yyyy-MM-dd'T'HH:mm:ss.
     */
    public StatusDO prepareStatusDo() {
        StatusDO status = new StatusDO();
        status.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
        status.JourneyCode = visitDO.JourneyCode;
        status.Visitcode = visitDO.VisitCode;
        status.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd'T'HH:mm:ss");
        status.Customersite = mallsDetails.site;
        status.Action = AppConstants.Action_CheckIn;
        status.Status = "0";
        status.Type = AppConstants.Type_Planogram;
        // The chained assignment stores the category in both CategoryCode and UUid.
        status.UUid = status.CategoryCode = selectedcategory;
        return status;
    }

    @Override
    public void gotGpsValidationResponse(Object latLong, GPSErrorCode errorCode) {
        // Both the found and the unable-to-find codes store latLong, which must be a LatLng or
        // null; other codes keep the previous value.
        if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) latLong;
        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            currentLatLng = (LatLng) latLong;

        }
    }

    /**
     * Stamps coordinates, site code and site name onto the bitmap, then recycles the source
     * bitmap. A null input returns null, so the capture result view is then cleared.
     */
    @Override
    public Bitmap getBitMap(Bitmap bmp1, String filePath, String latitude, String longitude) {
        Bitmap bm = null;
        if (bmp1 != null) {
            bm = BitmapUtilsLatLang.processBitmap24(bmp1, latitude, longitude, filePath, mallsDetails.site, mallsDetails.siteName);
            if (bmp1 != null && !bmp1.isRecycled()) {
                bmp1.recycle();
            }


        }
        return bm;
    }
    /**
     * Only requests created with this activity as listener report here, and whichever request the
     * bitmap belongs to, it is set on ivPlanogramSuggestedImage.
     */
    @Override
    public void onLoadResponse(LoadRequest request, Bitmap bitmap) {
        if (bitmap != null) {
            ivPlanogramSuggestedImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Applies the same URL rewriting as setSuggestedImage to the given view and returns the final
     * URL string; loadImage may fill the view at once from a cached bitmap.
     */
    private String getParseUrl(ImageView imageView, String url) {
        url = url.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
        if (url.contains("\\"))
            url = url.replace("\\", "/");
        url = url.replace(" ", "%20");

        Uri urlImage = Uri.parse(url.replace(" ", "%20"));
        imageView.setImageResource(R.drawable.no_image_land);

        if (urlImage != null) {
            Bitmap bmp = getHttpImageManager().loadImage
                    (new LoadRequest(urlImage, imageView, PlanogramSingleActivity.this, url));
            if (bmp != null) {
                imageView.setImageBitmap(bmp);
            }
        }

        return urlImage != null ? urlImage.toString() : "";
    }

    @Override
    public void onLoadError(LoadRequest request, Throwable error) {

    }

    @Override
    public void onLoadProgress(LoadRequest request, long current, long total) {

    }

    /**
     * Lists yes/no questions with one toggle each. Toggling writes "true" or "false" into the
     * PlanogramDO.Answer of the bound item, and insertPlanogramData reads these same objects
     * through getVecPlanograms.
     */
    public class PlanogramNotificationAdapter extends RecyclerView.Adapter<PlanogramNotificationAdapter.ViewHolder> {

        LayoutInflater layoutInflater;
        Vector<PlanogramDO> vecPlanograms;
        private Context context;

        public PlanogramNotificationAdapter(Context context, Vector<PlanogramDO> vecPlanograms) {
            this.context = context;
            this.vecPlanograms = vecPlanograms;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvQuestion;
            ToggleButton tglBtn;

            public ViewHolder(View itemView) {
                super(itemView);

                tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
                tglBtn = (ToggleButton) itemView.findViewById(R.id.tglBtn);
            }
        }

        @Override
        public PlanogramNotificationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.planogram_question_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Items are read from the activity's vecPlanogramDO while the count comes from
            // vecPlanograms; they are the same vector as created in loadData, but refresh changes
            // only vecPlanograms.
            final PlanogramDO planogramDo = vecPlanogramDO.get(position);
            if (planogramDo != null) {
                holder.tvQuestion.setText(planogramDo.Question + "");
            }

            // Answer must not be null; it is compared case-insensitively, so "TRUE" also shows
            // checked.
            if (planogramDo.Answer.equalsIgnoreCase("true")) {
                holder.tglBtn.setChecked(true);
            } else {
                holder.tglBtn.setChecked(false);
            }

            // The item travels in the tag, so the listener updates the item bound at click time
            // even after the holder has been recycled.
            holder.tglBtn.setTag(planogramDo);
            holder.tglBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    PlanogramDO planogramDo = (PlanogramDO) view.getTag();

                    if (holder.tglBtn.isChecked()) {
                        planogramDo.Answer = "true";
                    } else {
                        holder.tglBtn.setChecked(false);
                        planogramDo.Answer = "false";
                    }

                }
            });


            // Toggles follow the same edit flag as the capture views.
            if (!isCustomerCanEditActivity) {
                holder.tglBtn.setClickable(false);
                holder.tglBtn.setEnabled(false);
            } else {
                holder.tglBtn.setClickable(true);
                holder.tglBtn.setEnabled(true);
            }
        }

        @Override
        public int getItemCount() {
            if (vecPlanograms != null && vecPlanograms.size() > 0) {
                return vecPlanograms.size();
            } else {
                return 0;
            }

        }

        /**
         * Returns null for an empty list, so the insert receives null instead of an empty vector.
         */
        public Vector<PlanogramDO> getVecPlanograms() {
            if (vecPlanograms != null && vecPlanograms.size() > 0) {
                return vecPlanograms;
            } else {
                return null;
            }

        }

        public void refresh(Vector<PlanogramDO> localVecPlanogramDO) {
            this.vecPlanograms = localVecPlanogramDO;
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps a single selection across cards through a one-shot isChecked flag: a click sets it and
     * rebinds everything, and the bind that finds it copies the card's image and Id into the
     * activity and clears it. Clicking card A and then card B leaves B selected and A unchecked.
     */
    public class PlanogramSuggestAdapter extends RecyclerView.Adapter<PlanogramSuggestAdapter.PlanogramSuggestHolger> {

        private Vector<PlanogramExecutionDo> planogramExecutionDos;
        private Context context;

        private Bitmap localFileBitmap = null;


        public PlanogramSuggestAdapter(Context context, Vector<PlanogramExecutionDo> planogramExecutionDos) {
            this.context = context;
            this.planogramExecutionDos = planogramExecutionDos;
        }

        @NonNull
        @Override
        public PlanogramSuggestHolger onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlanogramSuggestHolger(LayoutInflater.from(parent.getContext()).inflate(R.layout.planogram_suggest_items, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlanogramSuggestHolger holder, int position) {
            String imageFilePath = "";
            try {

                PlanogramExecutionDo planogramExecutionDo;
                // A null list binds a blank item; getItemCount still needs a non-null list, and
                // setPlanogramAdapter only creates the adapter from one.
                if (planogramExecutionDos != null) {
                    planogramExecutionDo = planogramExecutionDos.get(position);
                } else {
                    planogramExecutionDo = new PlanogramExecutionDo();
                }


                // A non-empty suggested image is loaded through getParseUrl; the returned URL is
                // only logged.
                if (!TextUtils.isEmpty(planogramExecutionDo.SuggestedImage)) {
                    imageFilePath = getParseUrl(holder.ivPlanogramSuggestedImage, planogramExecutionDo.SuggestedImage);
                }

                holder.tvSuggestedImageName.setText(planogramExecutionDo.PlanogramName);

                LogUtils.errorLog("===>cb_suggest_checked", " : " + planogramExecutionDo.isChecked);

                if (planogramExecutionDo.isChecked) {

                    // Only this bind path sets planogramId; the click listener sets id and
                    // planogramImage, and planogramId follows on the rebind that
                    // notifyDataSetChanged triggers.
                    planogramImage = planogramExecutionDo.SuggestedImage;
                    id = planogramExecutionDo.Id;
                    planogramId = id;
                    holder.cb_suggest_image.setButtonDrawable(context.getResources().getDrawable(R.drawable.select));
                    // Clearing the flag here makes the selected look last only until the next
                    // rebind, such as a scroll, while the activity fields keep the selection.
                    planogramExecutionDo.isChecked = false;
                } else {

                    holder.cb_suggest_image.setButtonDrawable(context.getResources().getDrawable(R.drawable.uncheck));
                }

                LogUtils.errorLog("===>SuggestedImage", " : " + imageFilePath);

                final PlanogramExecutionDo tempPlanogramExecutionDo = planogramExecutionDo;

                // Sets the fields immediately so that a submit right after a click sees them, then
                // rebinds all cards to redraw the selection.
                holder.llCheckBoxCell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planogramImage = tempPlanogramExecutionDo.SuggestedImage;
                        id = tempPlanogramExecutionDo.Id;
                        tempPlanogramExecutionDo.isChecked = true;
                        holder.cb_suggest_image.setChecked(tempPlanogramExecutionDo.isChecked);
                        notifyDataSetChanged();
                    }
                });

                // The card body and the checkbox forward to llCheckBoxCell, so all three select
                // through one handler.
                holder.rl_select_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.llCheckBoxCell.performClick();

                    }
                });
                holder.cb_suggest_image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        holder.llCheckBoxCell.performClick();

                    }
                });

                // Tapping the thumbnail previews the full suggested image instead of selecting the
                // card.
                holder.ivPlanogramSuggestedImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        showSuggestedImagePopup(tempPlanogramExecutionDo.SuggestedImage, "");

                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.errorLog("===>SuggestedImage-error", " : " + e.getMessage());
            }
        }

        @Override
        public int getItemCount() {
            return planogramExecutionDos.size();
        }

        public void showSuggestedImagePopup(String imagePath, String from) {
            if (imagePath != null && !imagePath.isEmpty()) {
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(imagePath);
                showImagePopUp(imageList);
            }
        }

        class PlanogramSuggestHolger extends RecyclerView.ViewHolder {
            ImageView ivPlanogramSuggestedImage;
            CheckBox cb_suggest_image;
            RelativeLayout rl_select_image;
            LinearLayout llCheckBoxCell;
            TextView tvSuggestedImageName;

            public PlanogramSuggestHolger(@NonNull View itemView) {
                super(itemView);
                ivPlanogramSuggestedImage = itemView.findViewById(R.id.ivPlanogramSuggestedImage);
                cb_suggest_image = itemView.findViewById(R.id.cb_suggest_image);
                rl_select_image = itemView.findViewById(R.id.rl_select_image);
                llCheckBoxCell = itemView.findViewById(R.id.llCheckBoxCell);
                tvSuggestedImageName = itemView.findViewById(R.id.tvSuggestedImageName);
            }
        }
    }

    /**
     * With no stored images of fileType it opens the camera for that type, after the before-image
     * check that loadData turns off. With stored images it previews them for an executed record,
     * otherwise it offers capture or gallery. Trace: type AI with an empty list goes to
     * captureCamera(IMAGE_AFTER_EXECUTION).
     */
    private void validateImageDetails(final String fileType) {

        // Looks up by the UserFileDO keys, so it sees a fresh capture only when those keys equal
        // the ones loadAndUpdateImage stores.
        ArrayList<String> listAfterImages = hmImages.get(fileType);
        ArrayList<String> listBeforeImages = hmImages.get(UserFileDO.getFileTypeBeforeImage());
        if (listAfterImages == null || listAfterImages.size() == 0) {

            if (isPlanogramBeforeImageCapturingMandatory && (listBeforeImages == null || listBeforeImages.size() == 0) && !fileType.equalsIgnoreCase(UserFileDO.getFileTypeBeforeImage())) {
                showCustomDialog(this, getResources().getString(R.string.alert),
                        getString(R.string.please_Capture_Before_ImageFirst),
                        getResources().getString(R.string.OK), "", null);
            } else if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeBeforeImage())) {
                captureCamera(IMAGE_BEFORE_EXECUTION);
            } else if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeAfterImage())) {
                captureCamera(IMAGE_AFTER_EXECUTION);
            }
        } else {

            if (isPlanogramExcutionDone) {
                showImagePopUp(hmImages.get(fileType));
            } else {
                showExecutionPopup(fileType);
            }

        }
    }

    /**
     * The capture choice launches the camera for the given type and the gallery choice previews
     * the stored paths of that type; both dismiss executionDailog afterwards. For an executed
     * record the capture row is hidden.
     */
    private void showExecutionPopup(final String fileType) {

        LayoutInflater factory = getLayoutInflater();

        final View execution_popup = factory.inflate(R.layout.execution_popup, null);

        executionDailog = new CustomDialog(this, execution_popup);

        executionDailog.show();
        ImageView ivCapture = (ImageView) execution_popup.findViewById(R.id.ivCapture);
        ImageView ivGallery = (ImageView) execution_popup.findViewById(R.id.ivGallery);

        LinearLayout llImageCapture = (LinearLayout) execution_popup.findViewById(R.id.llImagCapture);

        if (isPlanogramExcutionDone) {
            ivCapture.setVisibility(View.GONE);
            llImageCapture.setVisibility(View.GONE);
        }

        ivCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeBeforeImage())) {
                    captureCamera(IMAGE_BEFORE_EXECUTION);
                } else if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeAfterImage())) {
                    captureCamera(IMAGE_AFTER_EXECUTION);
                }
                executionDailog.dismiss();
            }
        });


        ivGallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeBeforeImage())) {
                    showImagePopUp(hmImages.get(UserFileDO.getFileTypeBeforeImage()));
                } else if (fileType.equalsIgnoreCase(UserFileDO.getFileTypeAfterImage())) {
                    showImagePopUp(hmImages.get(UserFileDO.getFileTypeAfterImage()));

                }
                executionDailog.dismiss();
            }
        });


    }


    /**
     * Inserts the captured store specific images into the local database.
     *
     * @param isPlanogramExcuted
     */
    private void insertStoreCheckImages(boolean isPlanogramExcuted) {

        // One row is built per path in hmUpdatedImage, so only images captured in this session are
        // written. For {"AI":[p]} one row is produced with FileType "AI", FilePath p, RefAppId
        // planogramId and status 0.
        Set<String> keySet = hmUpdatedImage.keySet();
        Iterator<String> iterator = keySet.iterator();
        ArrayList<UserFileDO> files = new ArrayList<UserFileDO>();

        while (iterator.hasNext()) {

            String fileType = iterator.next();
            Iterator<String> filesIterator = hmUpdatedImage.get(fileType).iterator();

            while (filesIterator.hasNext()) {
                UserFileDO file = new UserFileDO();

                file.RefAppId = planogramId;
                file.Module = DamageImageDO.getCompetetiorModule();
                file.FileType = fileType;
                file.FilePath = filesIterator.next();
                // Rows are grouped by visit code and category, which ties the images to this
                // visit's record.
                file.GroupType = visitDO.VisitCode + "";
                file.GroupCode = selectedcategory;
                file.CustomerCode = mallsDetails.site;
                file.status = 0;

                files.add(file);
            }
        }

        // The extra planogram-image row, with RefAppId storeCheckID and status 100, is added only
        // when called with false; insertPlanogramData passes true.
        if (!isPlanogramExcuted) {
            if (hmImages != null && hmImages.containsKey(UserFileDO.getFileTypePlanogramImage())) {
                UserFileDO file = new UserFileDO();

                file.RefAppId = storeCheckID;
                file.Module = DamageImageDO.getCompetetiorModule();
                file.FileType = UserFileDO.getFileTypePlanogramImage();
                file.FilePath = hmImages.get(UserFileDO.getFileTypePlanogramImage()).get(0);
                file.GroupType = "";
                file.GroupCode = CategoryId;
                file.CustomerCode = mallsDetails.site;
                file.status = 100;

                files.add(file);
            }
        }


        // Nothing is written when no image was captured in this session.
        if (files.size() > 0) {
            new UserFileDA(PlanogramSingleActivity.this).insertUpdateStoreCheckImagesDetails(files);
        }

        // Posted to the UI thread because this runs on the insert worker thread; the
        // "planogram_execute" tag closes the screen when accepted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                if (isPlanogramExcuted) {
                    showCustomDialog(PlanogramSingleActivity.this, getString(R.string.successful), getString(R.string.do_you_want_save_palnogram), "Ok", null, "planogram_execute");
                } else {
                    showCustomDialog(PlanogramSingleActivity.this, getString(R.string.successful), getString(R.string.Planogram_executed_successfully), "Ok", null, "planogram_execute");
                }
            }
        });
    }

}
