package com.gardania.alseer.salesman;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Screen for recording store inventory during a visit, with a before image and an after image, one
 * tab per store-check classification, and GPS tracking through GPSCallback.
 */
public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {
    private LinearLayout llLayout, llBIPreview, llAIPreview;
    private ViewPager pager;
    private TabLayout tabs;
    private CategoryPagerAdapter adapter;
    private JourneyPlanDO mallsDetails;
    private EditText edtSearch;
    private ImageView iv_cancel, ivSearchCross,ivSelfImage;
    private Vector<StoreCheckClassificationDO> vecClassifications;
    private String storeCheckID;
    private Vector<AddItemSKUDO> vecAddItemSkuDO;
    private boolean isDone;
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetailsCapturedData;
    private HashMap<String, TrxDetailsDO> hmItemReturnDetails;
    private TextView tvSelfiTitle, txtvName, tvPageTitle,tvShelfOosHeader;
    private Button btnCapture, btnSave, btnBefore, btnAfter, btnAddItem;

    private boolean isCapturedBeforeImage, isCapturedAfterImage, isSelfi;

    public String camera_imagepath;
    private String selfi_imagepath,PerfectStoreGroupId;
    private LinearLayout llBottomCapturebutton;

    private HashMap<String, DamageImageDO> hmCapturedImages;

    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO;

    private boolean isSalesDoneForDay;


    private boolean isForAfterImageDone;
    private Vector<DamageImageDO> vecDamageImageDOS;

    private boolean isFromCheckOut, isBackStore;

    /**
     * ***********************************************************************
     * Function       : initialize
     * Description    : Used to initialise the all the UI(views) and members of the
     * classes.
     * *********************************************************************
     */
    @Override
    public void initialize() {
        llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications,
                null);


        initialiseScreenControls();
        tvShelfOosHeader.setVisibility(View.VISIBLE);
        setHeaderBar();
        SetToolbarTitle(getString(R.string.Capture_Inventory));
        btnCapture.setText(getResources().getString(R.string.before_image));
        // The listener is registered before location requests start, so the first fixes already
        // reach this activity.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();
        gpsUtills.getCurrentLatLng();
        // call start location updates
        gpsUtills.startLocationUpdates();

        // Converts 4 dp to pixels for the gap between pages; at density 2.0 this gives 8 px, and
        // the cast drops any fraction.
        int pageMarginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        pager.setPageMargin(pageMarginPx);

        llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setTypeFaceRobotoNormal(llLayout);

        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvShelfOosHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        startTimerAfterCheckin();

        // All extras are optional; without any, mallsDetails stays null and every flag keeps its
        // default of false.
        if (getIntent().getExtras() != null) {
            mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
            hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
            storeCheckID = getIntent().getExtras().getString("storeCheckID");
            PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");

            if (getIntent().hasExtra("isDone")) {
                isDone = getIntent().getExtras().getBoolean("isDone");
            }
            if (getIntent().hasExtra("isForAfterImageDone")) {
                isForAfterImageDone = getIntent().getExtras().getBoolean("isForAfterImageDone");
            }
            if (getIntent().hasExtra("isSalesDoneForDay")) {
                isSalesDoneForDay = getIntent().getExtras().getBoolean("isSalesDoneForDay");
            }
            if (getIntent().hasExtra("isFromCheckOut")) {
                isFromCheckOut = getIntent().getExtras().getBoolean("isFromCheckOut");
            }
            tvPageTitle.setText("" + getString(R.string.Capture_Inventory));

            if (getIntent().hasExtra("isBackStore")) {
                isBackStore = getIntent().getExtras().getBoolean("isBackStore");
            }
            // Only a finished check restores earlier captures from the application-wide store;
            // missing entries become empty maps so later lookups need no null check.
            if (isDone) {
                hmItemReturnDetails = (HashMap<String, TrxDetailsDO>) MyApplicationNew.getData("StoreCheck");
                hmItemAllUOMDetailsCapturedData = (LinkedHashMap<String, ArrayList<UOMConversionFactorDO>>)
                        MyApplicationNew.getData("StoreCheck_All_UOM");

                if (hmItemReturnDetails == null) {
                    hmItemReturnDetails = new HashMap<>();
                }
                if (hmItemAllUOMDetailsCapturedData == null) {
                    hmItemAllUOMDetailsCapturedData = new LinkedHashMap<>();
                }
            }
        }

        if (mallsDetails != null) {
            // Shows the site code in brackets ahead of the name, e.g. "[1001] City Mall"; both
            // values are trimmed first.
            txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
        }
        // Instantiate a PagerAdapter.
        adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<>());

        loadData();
        // The before image counts as not captured only when storeCheckID is present and empty; a
        // null ID leaves the flag true.
        if (storeCheckID != null && storeCheckID.isEmpty()) {
            isCapturedBeforeImage = false;
        } else {
            isCapturedBeforeImage = true;
        }
        btnCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's own label decides which image to capture, so its text must stay in
                // step with the capture state.
                if (btnCapture.getText().toString().equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                    showCaptureSelfi(getResources().getString(R.string.before_image));
                } else
                    showCaptureSelfi(getResources().getString(R.string.after_image));

            }
        });

        btnBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a stored "BI" entry the saved image is previewed; otherwise the capture
                // dialog opens for a new before image.
                if (isDone && (hmCapturedImages != null && hmCapturedImages.containsKey("BI"))
                        || (hmCapturedImages != null && hmCapturedImages.containsKey("BI"))) {
                    ArrayList<String> imagepath = new ArrayList<>();
                    if (hmCapturedImages.containsKey("BI")) {
                        imagepath.add(hmCapturedImages.get("BI").ImagePath);
                    }
                    showImagePopUp(imagepath);
                } else {
                    showCaptureSelfi(getResources().getString(R.string.before_image));
                }
            }
        });

        btnAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the before button, keyed on "AI" for the after image.
                if (isDone && (hmCapturedImages != null && hmCapturedImages.containsKey("AI"))
                        || (hmCapturedImages != null && hmCapturedImages.containsKey("AI"))) {
                    ArrayList<String> imagepath = new ArrayList<>();
                    if (hmCapturedImages.containsKey("AI")) {
                        imagepath.add(hmCapturedImages.get("AI").ImagePath);
                    }
                    showImagePopUp(imagepath);
                } else {
                    showCaptureSelfi(getResources().getString(R.string.after_image));
                }
            }
        });

        // Tapping either preview tile acts exactly like the matching before or after button.
        llBIPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnBefore.performClick();
            }
        });

        llAIPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAfter.performClick();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared against the literal "Finish", not a string resource, so a translated
                // label takes the save path.
                if (btnSave.getText().toString().equalsIgnoreCase("Finish")) {
                    finish();
                } else {
                    // Walks the products of each brand, stopping at the first must-sell item without a captured quantity
                    for (StoreCheckClassificationDO classificationDO : vecClassifications) {
                        HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = classificationDO.hmProducts;
                        Set<BrandDO> brands = hmProducts.keySet();
                        for (BrandDO brandDO : brands) {
                            ArrayList<ProductDO> products = hmProducts.get(brandDO);
                            for (int i = 0; i < products.size(); i++) {
                                ProductDO productDO = products.get(i);
                                // Frozen routes test only StoreUOM; other routes count an item as
                                // uncaptured when both StoreQTY and ShelfQTY are empty.
                                if (!routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)
                                        ? productDO.isMustSell && TextUtils.isEmpty(productDO.StoreQTY)
                                        && TextUtils.isEmpty(productDO.ShelfQTY)
                                        : productDO.isMustSell && TextUtils.isEmpty(productDO.StoreUOM)) {
                                    break;
                                }
                            }
                        }
                    }
                    // The save confirmation is shown in every case, tagged "CaptureInventory" so
                    // the dialog callback can tell it apart.
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.want_to_save_primary_store),
                            getString(R.string.Yes), getString(R.string.No), "CaptureInventory");
                }

            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the search, including the empty text left after clearing.
                getSearchItems(s.toString());
            }
        });

        ivSearchCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the watcher, which hides the cross and reruns the search
                // with "".
                edtSearch.setText("");
            }
        });

        btnAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SKU query runs off the UI thread; the popup is posted back to it.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecClassifications != null) {
                            StoreCheckDA storeCheck = new StoreCheckDA();
                            // The selected tab position indexes vecClassifications, so tabs must
                            // be built in the same order as that vector.
                            vecAddItemSkuDO = storeCheck.getItemSKU(mallsDetails, "",
                                    vecClassifications.get(tabs.getSelectedTabPosition()).SellingSKUClassificationId);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showAddNewSkuPopUp(vecAddItemSkuDO);
                                }
                            });
                        }
                    }
                }).start();
            }
        });

        // Hidden before getVisibilityOfButtons runs, which comes last so its settings win.
        btnAddItem.setVisibility(View.GONE);

        getVisibilityOfButtons();

    }

    /**
     * Opens a dialog to capture the before or after image named by from; it starts the camera at
     * once when that image is not yet stored.
     */
    public void showCaptureSelfi(final String from) {
        isSelfi = true;
        View fragView = inflater.inflate(R.layout.capture_selfi_layout, null);

        // Dialog width is the saved display width less 200 px; with the default of 320 it is 120,
        // and at 1080 it is 880.
        int width = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200;
        final CustomDialog mCustomDialog = new CustomDialog(this, fragView, width,
                LayoutParams.WRAP_CONTENT, true);
        // Not cancelable, so the dialog closes only through its own buttons.
        mCustomDialog.setCancelable(false);

        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        EditText etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);
        llBottomCapturebutton.setVisibility(View.GONE);
        if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_check_before_image));
        } else if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_check_after_image));
        }
        ll_passcode.setVisibility(View.GONE);
        Button btnSave = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button btncancel = (Button) mCustomDialog.findViewById(R.id.btncancel);
        iv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
                // btnCapture here is the dialog's local button, which hides the activity field of
                // the same name.
                if (!isCapturedAfterImage && !isCapturedBeforeImage) {
                    btnCapture.setText(getResources().getString(R.string.before_image));
                } else if (isCapturedBeforeImage && !isCapturedAfterImage) {
                    btnCapture.setText(getResources().getString(R.string.after_image));
                } else if (isCapturedAfterImage && isCapturedBeforeImage) {
                    if (!isDone)
                        btnCapture.setVisibility(View.GONE);
                }
            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isSelfi = true;
                vecDamageImageDOS.clear();
                if (vecDamageImageDOS != null && vecDamageImageDOS == null) {
                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);
                    }
                } else {
                    // After 2 seconds the bottom buttons appear and the label becomes retake, on a
                    // timer rather than on the camera result.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);
                    if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                        // Request code 1001 marks a before image and 1002 an after image.
                        captureImage(1001);
                    } else {
                        captureImage(1002);
                    }
                }
            }
        });
        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);
                if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                    captureImage(1001);
                } else {
                    captureImage(1002);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An image path must exist before saving; before and after only close the dialog,
                // while any other from value closes the activity.
                if (TextUtils.isEmpty(selfi_imagepath)) {
                    showCustomDialog(CaptureInventoryActivity.this, getResources()
                            .getString(R.string.warning), getResources().getString(R.string
                            .please_capture_the_image), getResources().getString(R.string.OK), null, "");
                } else {
                    if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
                        mCustomDialog.dismiss();
                    } else if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
                        mCustomDialog.dismiss();
                    } else {
                        finish();
                    }
                }
            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });

        mCustomDialog.show();
        // Opening for an image that is not yet in hmCapturedImages starts the camera at once; the
        // return skips the after-image check.
        if (from.equalsIgnoreCase(getResources().getString(R.string.before_image))) {
            if (hmCapturedImages == null || (hmCapturedImages != null && !hmCapturedImages.containsKey("BI"))) {
                ivSelfImage.performClick();
                return;
            }
        }
        if (from.equalsIgnoreCase(getResources().getString(R.string.after_image))) {
            if (hmCapturedImages == null || (hmCapturedImages != null && !hmCapturedImages.containsKey("AI"))) {
                ivSelfImage.performClick();
            }
        }
    }

    /**
     * Starts the camera app to write a full-size image into a new file, or shows a toast when the
     * device has no camera.
     */
    private void captureImage(int requestcode) {
        // Requests a fresh location fix as each image is taken.
        gpsUtills.getCurrentLatLng();
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            // With no output file the method does nothing and gives no message.
            if (file != null) {
                // The path is stored before the camera starts; the camera app writes the image to
                // this file through EXTRA_OUTPUT.
                camera_imagepath = file.getAbsolutePath();
                Intent intent = null;
                Uri outputFileUri = null;
                // From Android M the file is shared through a FileProvider content URI; the
                // authority string must match the provider declared for the app.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    outputFileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            file);
                } else {
                    outputFileUri = Uri.fromFile(file);
                }
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, requestcode);
            }
        } else {
            Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }


}
