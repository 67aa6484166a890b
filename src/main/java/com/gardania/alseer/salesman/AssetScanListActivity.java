/*
 * Shows the assets recorded for the current customer, lets the user photograph and register a new
 * one, and opens an action screen for an existing asset. On each resume the activity uploads
 * pending data, then loadData reads the assets on a worker thread and hands them to
 * AssetScanAdapter. Tapping Add New saves a fresh AssetDO in a field and starts the camera.
 * onActivityResult then stamps the photo with location data and opens the details dialog through
 * showPopup and showDetails. A valid submit calls insertAssetData, which writes log, asset and
 * image rows off the UI thread and then reloads the list. Barcode scans come back through
 * onActivityResult into edtTitle, the barcode field of whichever details dialog is open, and the
 * Sync button runs SyncData with this activity as its progress listener.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements SyncData.SyncProcessListner, so start, progress, error and end below receive
 * callbacks from the sync service that syncData starts.
 */
public class AssetScanListActivity extends BaseActivity implements SyncData.SyncProcessListner {

    private LinearLayout llAssetScanList;
    private ListView lvAssetscanList;
    private TextView tvItemListHeader, tvNoOrderFound;
    private Button btnSync, btnAddNew;
    private AssetScanAdapter assetscanadapter;
    private ImageView ivBarCodeScan;
    /**
     * The open details dialog is kept in a field so both the submit listener and insertAssetData's
     * UI callback can dismiss it.
     */
    private Dialog dialogDetails;
    /**
     * Set just before the camera starts and read in onActivityResult to decode the file the camera
     * wrote. It is empty until Add New has been tapped with a usable output file.
     */
    private String camera_imagepath = "";
    /**
     * Request code for the camera intent, matched in onActivityResult.
     */
    private final static int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    /**
     * The stamped bitmap from the last capture, built in onActivityResult and shown by showPopup.
     */
    private Bitmap mBtBitmap;
    /**
     * The barcode field of the current details dialog. It is a field because scan results arrive
     * in onActivityResult, and each showDetails call replaces it.
     */
    private EditText edtTitle;
    /**
     * Holds the result of the last getBitMap call, which is also returned to the caller.
     */
    private Bitmap bitmapProcessed;
    /**
     * The barcode branch in onActivityResult runs only when the returned request code equals this
     * value.
     */
    private static final int SCAN_REQUEST_CODE = 49374;
    /**
     * Only the "from" values are written, first with today's date in showDetails and then by the
     * date picker.
     */
    private int yearFrom, monthFrom, dayFrom, yearTo, monthTo, dayTo;
    /**
     * A new object is made on each Add New tap and filled by insertAssetData. If it is null,
     * insertAssetData only hides the loader.
     */
    private AssetDO assetDO;
    /**
     * fromDate changes only when the date picker accepts a pick.
     */
    private String  fromDate, toDate;
    /**
     * Replaced by each loadData run; null or empty makes the list show the no-data text.
     */
    private Vector<AssetDO> vecAssets;
    /**
     * vecAssetMode holds the four labels that showAssetModes matches as text, and it stays null
     * until the first loadData finishes.
     */
    private Vector<String> vecAssetTypes, vecAssetMode;
    /**
     * Both lists are rebuilt on each tap of their field in showDetails.
     */
    private Vector<String> vecStand, vecNoOfAssets;
    /**
     * Read from the launching intent and passed on to every activity this screen opens.
     */
    private String PerfectStoreGroupId = "";
    /**
     * The last stand chosen in showStandPopup, written to the log's StandType. It is not reset per
     * dialog, so an insert uses the last choice made in this activity, or empty if none.
     */
    private String stand = "";

    /**
     * Replaced in initialize by the map in the intent extras and forwarded unchanged to the next
     * screens.
     */
    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>();

    @Override
    public void initialize() {
        llAssetScanList = (LinearLayout) inflater.inflate(R.layout.assetscanlist, null);
        // Must run before the listeners below are set, because it assigns btnSync and btnAddNew;
        // otherwise those calls would hit null fields.
        intialiseControls();
        llBody.addView(llAssetScanList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Precondition: the launching intent carries extras, since getExtras() returns null
        // otherwise and this call would throw.
        PerfectStoreGroupId = getIntent().getExtras().getString("PerfectStoreGroupId");
        // Unchecked cast of a Serializable extra. If the extra is missing, the field becomes null
        // and is forwarded as null.
        hashMapPerfectStoreGroupLevelDetailsDO  = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) getIntent().getExtras().get("hashMapPerfectStoreGroupLevelDetailsDO");
        setTypeFaceRobotoNormal(llAssetScanList);
        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only an alert is shown and no sync starts.
                if (!isNetworkConnectionAvailable(AssetScanListActivity.this)) {
                    showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                } else {
                    // Passes this activity as the listener, so the sync callbacks below drive the
                    // loader and the reload.
                    syncData(AssetScanListActivity.this);
                }
            }
        });

        startTimerAfterCheckin();

        btnAddNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh AssetDO per tap keeps each capture separate; insertAssetData fills this
                // object after the dialog is submitted.
                assetDO = new AssetDO();
                // If no output file can be created, the tap does nothing and the camera is not
                // opened.
                File file = FileUtils.getOutputImageFile("Initiatives");
                Uri fileUri = null;
                if (file != null) {
                    // The camera's result intent does not carry the path back, so it is saved here
                    // for onActivityResult.
                    camera_imagepath = file.getAbsolutePath();
                    fileUri = Uri.fromFile(file);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        fileUri = FileProvider.getUriForFile(AssetScanListActivity.this, "com.gardania.panasonic.provider", file);
                    } else {
                        fileUri = Uri.fromFile(file);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full image to this file instead
                    // of returning a thumbnail in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                    intent.putExtra("fileName", file.getName());
                    intent.putExtra("filePath", file.getAbsolutePath());
                    startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                }
            }
        });
    }

    /**
     * Offers the four asset modes for the tapped row. The view's tag is the row's AssetDO set in
     * getView and is also passed as the current selection. "Scan Product/Asset Purity" opens
     * AssetSwitchTransferlActivity with from 1, "Request a Service" with 2, "Switch Asset" with 3
     * and "Transfer Asset" with 4.
     */
    private void showAssetModes(View v, AssetDO ado) {
        CustomBuilder customBuilder = new CustomBuilder(AssetScanListActivity.this, "Select Asset Mode", false);
        customBuilder.setSingleChoiceItems(vecAssetMode, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object nameIDDO) {

                // Assumes the chooser hands back the chosen String from vecAssetMode; labels are
                // compared case-insensitively below.
                final String finalnameIDDO = (String) nameIDDO;

                // The worker thread only posts back to the UI thread, so the chooser is dismissed
                // first and the loader is hidden and the activity started on a later UI pass.
                showLoader("Please wait..");
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                if (finalnameIDDO.equalsIgnoreCase("Scan Product/Asset Purity")) {
                                    // The tag is the AssetDO bound to this row in getView, passed
                                    // on so the next screen works on the same asset.
                                    AssetDO assetdo = (AssetDO) v.getTag();
                                    Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("assetDO", assetdo);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    i.putExtra("from", 1);
                                    startActivity(i);
                                } else if (finalnameIDDO.equalsIgnoreCase("Request a Service")) {
                                    AssetDO assetdo = (AssetDO) v.getTag();
                                    Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("from", 2);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    i.putExtra("assetDO", assetdo);
                                    startActivity(i);
                                } else if (finalnameIDDO.equalsIgnoreCase("Switch Asset")) {
                                    AssetDO assetdo = (AssetDO) v.getTag();
                                    Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("assetDO", assetdo);
                                    i.putExtra("from", 3);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    startActivity(i);
                                } else if (finalnameIDDO.equalsIgnoreCase("Transfer Asset")) {
                                    AssetDO assetdo = (AssetDO) v.getTag();
                                    Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("assetDO", assetdo);
                                    i.putExtra("from", 4);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    startActivity(i);
                                }
                            }
                        });
                    }
                });
                thread.start();
                // Runs on the UI thread before the posted runnable, so the chooser is already
                // closed when navigation starts.
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Looks up the list views and buttons, attaches an empty adapter, and turns the shared skip
     * button into a Proceed button with a confirmation step.
     */
    public void intialiseControls() {
        lvAssetscanList = (ListView) llAssetScanList.findViewById(R.id.lvAssetscanList);
        tvNoOrderFound = (TextView) llAssetScanList.findViewById(R.id.tvNoOrderFound);
        tvItemListHeader = (TextView) llAssetScanList.findViewById(R.id.tvSelectedItemListHeader);
        btnSync = (Button) llAssetScanList.findViewById(R.id.btnSync);
        btnAddNew = (Button) llAssetScanList.findViewById(R.id.btnAddNew);
        tvItemListHeader.setText("");
        SetToolbarTitle(getString(R.string.Asset_List));

        // A transparent cache hint keeps the row background from flashing a solid colour while the
        // list scrolls.
        lvAssetscanList.setCacheColorHint(0);
        lvAssetscanList.setScrollbarFadingEnabled(true);
        lvAssetscanList.setSelector(getResources().getDrawable(R.drawable.list_item_selected));
        lvAssetscanList.setDividerHeight(0);
        // Starts with an empty vector, so getCount returns 0 until loadData calls refreshList.
        assetscanadapter = new AssetScanAdapter(new Vector<AssetDO>());
        lvAssetscanList.setAdapter(assetscanadapter);
        // btnSKIPExpiryCheck comes from the base activity and is reused here as Proceed.
        btnSKIPExpiryCheck.setText(getString(R.string.proceed));
        btnSKIPExpiryCheck.setVisibility(View.VISIBLE);
        btnSKIPExpiryCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "submit_skip" tag is what onButtonYesClick checks to move on to the next
                // screen.
                showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                        getString(R.string.doyouwant_toproceed_tonext_activity), getString(R.string.Yes), getString(R.string.No), "submit_skip");
            }
        });
    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("finish")) {
            finish();
        } else if (from.equalsIgnoreCase("submit_skip")) {

            StatusDO statusDO = new StatusDO();
            statusDO.UUid = "";
            statusDO.Userid = user_id;
            statusDO.Customersite = mallsDetails.site;
            statusDO.Date = CalendarUtils.getCurrentDate();
            statusDO.Visitcode = mallsDetails.VisitCode;
            statusDO.JourneyCode = mallsDetails.JourneyCode;
            statusDO.Status = "1";
            statusDO.Action = AppConstants.Action_CheckIn_Skip;
            statusDO.Type = AppConstants.Type_Assets;
            // Forwards the same customer, group id and group-level map so the next screen
            // continues the visit.
            Intent i = new Intent(this, CrossMerchandisingActivity.class);
            i.putExtra("arcollection", true);
            i.putExtra("mallsDetails", mallsDetails);
            i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
            i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
            startActivity(i);
            // Finishing here means Back from the next screen does not return to this list.
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadData();
        loadData();
    }

    private void loadData() {
        // The loader stays until the UI runnable below hides it, after the list has been updated.
        showLoader(getString(R.string.please_wait));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Database reads run off the UI thread; the assets are filtered by the visited
                // customer's clientCode.
                vecAssets = new AssetNewDA().getAssets(mallsDetails.clientCode);
                vecAssetTypes = new CommonDA().getAssetTypes();

                // The mode labels must match the strings compared in showAssetModes exactly, apart
                // from case.
                vecAssetMode = new Vector<String>();
                vecAssetMode.add("Scan Product/Asset Purity");
                vecAssetMode.add("Request a Service");
                vecAssetMode.add("Switch Asset");
                vecAssetMode.add("Transfer Asset");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Null and empty results both show the no-data text. The adapter is then
                        // not refreshed, so it keeps its old rows but they are hidden.
                        if (vecAssets != null && vecAssets.size() > 0) {
                            assetscanadapter.refreshList(vecAssets);
                            lvAssetscanList.setVisibility(View.VISIBLE);
                            tvNoOrderFound.setVisibility(View.GONE);
                        } else {
                            tvNoOrderFound.setVisibility(View.VISIBLE);
                            lvAssetscanList.setVisibility(View.GONE);
                        }
                        hideLoader();
                    }
                });
            }
        });
        thread.start();
    }

    @Override
    public void syncData(SyncData.SyncProcessListner listner) {
        if (!SyncData.isRunning) {
            SyncData.setListner(listner);
            Intent intent = new Intent(this, SyncData.class);
            startService(intent);
        }
    }

    @Override
    public void start() {
        // Called at sync start; the loader shows until error or end hides it.
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void progress(String message) {
        // Each progress message replaces the loader text.
        showLoader(message);
    }

    @Override
    public void error() {
        // On error the loader is hidden with no further message.
        hideLoader();
    }

    @Override
    public void end() {
        hideLoader();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // SYNC_STATUS 1 reloads the list. Any other value, including the default 0 when
                // unset, shows the sync-failed warning.
                int status = preference.getIntFromPreference(Preference.SYNC_STATUS, 0);
                if (status == 1) {
                    loadData();
                } else {
                    showCustomDialog(AssetScanListActivity.this, getString(R.string.warning),
                            getString(R.string.Data_sync_failed),
                            getString(R.string.OK), null, null);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Decodes the file the camera wrote at camera_imagepath, passing 720 and 1280 as
                // size arguments.
                Bitmap mBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                // getBitMap recycles mBitmap, so only the returned stamped bitmap may be used from
                // here on.
                mBtBitmap = getBitMap(mBitmap, camera_imagepath);
                showPopup();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled capture only logs; no dialog opens and assetDO stays as created.
                Log.i("Camera", "User cancelled");
            }
        }
        else if (requestCode == SCAN_REQUEST_CODE) {
            // Returns null when the result is not one it can parse; that case goes to the
            // superclass.
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            if(result != null)
            {
                // Null contents means the scan was cancelled; the barcode field is cleared, so a
                // value typed earlier is lost.
                if(result.getContents() == null)
                {
                    Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
                    edtTitle.setText("");
                } else if (requestCode == SCAN_REQUEST_CODE) {
                    // Puts the scanned text into the barcode field of the open dialog; showDetails
                    // has set edtTitle before any scan can start.
                    edtTitle.setText("" + result.getContents());
                }
            }
            else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Returns the stamped bitmap, or null when the decode gave null. The latitude and longitude
     * come from stored GPS strings, empty when none are stored, and the customer site is passed as
     * the last argument.
     */
    private Bitmap getBitMap(Bitmap bitmap, String m_currentimagename) {
        Bitmap mBmp = null;
        if (bitmap != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(bitmap, preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, ""), preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, ""), "", mallsDetails.site);
            if (bitmap != null && !bitmap.isRecycled()) {
                // The input is recycled after processing to free its pixels, so callers must use
                // only the returned bitmap.
                bitmap.recycle();
            }
            mBmp = bitmapProcessed;
        }
        return mBmp;
    }

    /**
     * mBtBitmap was already stamped by getBitMap in onActivityResult and is shown as it is.
     */
    private void showPopup() {
        showDetails(mBtBitmap);
    }

    /**
     * Builds and shows the capture dialog for the given bitmap. Its submit button validates the
     * fields and passes them to insertAssetData. Tapping the type, stand and count fields opens
     * choosers, the barcode icon starts a scan, and the date row opens a date picker.
     */
    private void showDetails(final Bitmap bitmap) {
        final LinearLayout llParentView = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) llParentView.findViewById(R.id.btnSubmit);
        TextView tvAddTitle = (TextView) llParentView.findViewById(R.id.tvAddTitle);
        TextView tvAddName = (TextView) llParentView.findViewById(R.id.tvAddName);
        TextView tvAssetType = (TextView) llParentView.findViewById(R.id.tvAssetType);

        LinearLayout llBarcode = (LinearLayout) llParentView.findViewById(R.id.llBarcode);
        edtTitle = (EditText) llParentView.findViewById(R.id.edtTitle);
        ivBarCodeScan = (ImageView) llParentView.findViewById(R.id.ivBarCodeScan);

        EditText edtAssetName = (EditText) llParentView.findViewById(R.id.edtAssetName);
        EditText edtAssetType = (EditText) llParentView.findViewById(R.id.edtAssetType);

        EditText etNotes = (EditText) llParentView.findViewById(R.id.edtNotes);

        TextView tvStand = (TextView) llParentView.findViewById(R.id.tvStand);
        EditText edtStand = (EditText) llParentView.findViewById(R.id.edtStand);
        TextView tvNoOfAssets = (TextView) llParentView.findViewById(R.id.tvNoOfAssets);
        EditText edtNoOfAssets = (EditText) llParentView.findViewById(R.id.edtNoOfAssets);
        LinearLayout llStand = (LinearLayout) llParentView.findViewById(R.id.llStand);

        RelativeLayout rlFrom = (RelativeLayout) llParentView.findViewById(R.id.rlFrom);
        // Final because the date-picker callback writes the chosen date to it; its tag holds the
        // raw date string.
        final TextView tvdateSelect = (TextView) llParentView.findViewById(R.id.tvdateSelect);
        ImageView ivCapturedPlanImage = (ImageView) llParentView.findViewById(R.id.ivCapturedPlanImage);

        tvAddName.setVisibility(View.VISIBLE);
        tvAddTitle.setVisibility(View.VISIBLE);
        tvAssetType.setVisibility(View.VISIBLE);
        llStand.setVisibility(View.VISIBLE);

        edtAssetName.setVisibility(View.VISIBLE);
        edtTitle.setVisibility(View.VISIBLE);
        edtAssetType.setVisibility(View.VISIBLE);
        llBarcode.setVisibility(View.VISIBLE);

        tvAddName.setText(getResources().getString(R.string.Asset_Name1));
        tvAddTitle.setText(getResources().getString(R.string.barcode));
        tvAssetType.setText(getResources().getString(R.string.Asset_Type1));

        etNotes.setText("");
        // Clears any background set in the layout so only the captured image is shown.
        ivCapturedPlanImage.setBackgroundResource(0);

        // The scan result comes back through onActivityResult into edtTitle, which was assigned
        // just above.
        ivBarCodeScan.setOnClickListener(addScanClickListener);

        rlFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(AssetScanListActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String OrderSummaryDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                        // A pick is kept only when getDiffBtwDatesInDays(picked date, toDate) is
                        // zero or more; otherwise the tap is ignored with no message.
                        int diff = CalendarUtils.getDiffBtwDatesInDays(OrderSummaryDate, toDate);
                        if (diff >= 0) {
                            yearFrom = year;
                            monthFrom = monthOfYear;
                            dayFrom = dayOfMonth;
                            fromDate = OrderSummaryDate;
                            tvdateSelect.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                            tvdateSelect.setTag(fromDate);
                        }
                    }
                }, yearFrom, monthFrom, dayFrom).show();
            }
        });

        // Sets the picker's starting date to today. It runs when the dialog is built, so the first
        // picker opens on today.
        Calendar ca = Calendar.getInstance();
        monthFrom = ca.get(Calendar.MONTH);
        yearFrom = ca.get(Calendar.YEAR);
        dayFrom = ca.get(Calendar.DAY_OF_MONTH);
        tvdateSelect.setText(CalendarUtils.getCurrenetDate());

        edtAssetType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the field for 500 ms keeps a quick double tap from opening two type
                // choosers.
                edtAssetType.setEnabled(false);
                edtAssetType.setClickable(false);
                // vecAssetTypes may still be null here; showAssetTypePopup then falls back to a
                // single Permanent choice.
                showAssetTypePopup(edtAssetType, vecAssetTypes);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        edtAssetType.setEnabled(true);
                        edtAssetType.setClickable(true);
                    }
                }, 500);
            }
        });

        edtStand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two stand choices come from string resources and are rebuilt on each tap.
                vecStand = new Vector<>();
                vecStand.add(getString(R.string.single_stand));
                vecStand.add(getString(R.string._2_inch_stand));
                showStandPopup(edtStand, vecStand);
            }
        });

        edtNoOfAssets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vecNoOfAssets = new Vector<>();
                // Builds the choices "1" to "10" as strings, for example i = 3 adds "3".
                for (int i = 1; i <= 10; i++) {
                    vecNoOfAssets.add(i + "");
                }
                showNumberOfAssetsPopup(edtNoOfAssets, vecNoOfAssets);
            }
        });

        View.OnClickListener submitListener = new View.OnClickListener() {
            // Checks the fields in a fixed order: asset name, barcode, asset type, notes. The
            // first empty one shows its alert, and only when all four have text is the dialog
            // dismissed and the asset inserted.
            @Override
            public void onClick(View v) {
                if ((edtAssetName.getText().toString() != null && !edtAssetName.getText().toString().equalsIgnoreCase(""))) {
                    if ((edtTitle.getText().toString() != null && !edtTitle.getText().toString().equalsIgnoreCase(""))) {
                        if ((edtAssetType.getText() != null && !TextUtils.isEmpty(edtAssetType.getText().toString()))) {
                            if ((etNotes.getText().toString() != null && !etNotes.getText().toString().equalsIgnoreCase(""))) {
                                if (dialogDetails != null && dialogDetails.isShowing()) {
                                    dialogDetails.dismiss();
                                }
                                // The stand comes from the stand field, while the chosen count and
                                // date are not passed on.
                                insertAssetData(edtTitle.getText().toString(), bitmap, etNotes.getText().toString(), edtAssetType.getText().toString(), edtAssetName.getText().toString());
                            } else {
                                showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                                        getString(R.string.Please_enter_comments), getString(R.string.OK), null, "");
                            }
                        } else {
                            showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                                    getString(R.string.Please_select_Asset_type), getString(R.string.OK), null, "");
                        }

                    } else {
                        showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                                getString(R.string.Please_enter_barcode), getString(R.string.OK), null, "");
                    }

                } else {
                    showCustomDialog(AssetScanListActivity.this, getString(R.string.alert),
                            getString(R.string.Please_enter_Asset_name), getString(R.string.OK), null, "");
                }

                final View view = v;
                // Runs 600 ms after every tap, whether validation passed or not: it uploads
                // pending data and re-enables the button.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadData();
                        view.setEnabled(true);
                        view.setClickable(true);
                    }
                }, 600);
            }
        };

        btnSubmit.setOnClickListener(submitListener);

        if (bitmap != null) {
            ivCapturedPlanImage.setImageBitmap(bitmap);
        }

        // The dialog cannot be cancelled by Back or an outside touch, so the submit path is the
        // only shown way to close it.
        dialogDetails = new Dialog(AssetScanListActivity.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.setCancelable(false);
        dialogDetails.setCanceledOnTouchOutside(false);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Sized from the stored display size minus margins; with the defaults 800 and 1200 the
        // content is 680 by 960.
        dialogDetails.addContentView(llParentView,
                new LinearLayout.LayoutParams(preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 120,
                        preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 240));
        dialogDetails.show();
        // The typeface is applied after show, on the inflated view tree.
        setTypeFaceRobotoNormal(llParentView);

    }

    private void showAssetTypePopup(EditText etAssetType, Vector<String> vecAssetTypes) {
        // Falls back to a single Permanent choice when no types were loaded. Reassigning the
        // parameter leaves the vecAssetTypes field untouched.
        if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
            vecAssetTypes = new Vector<>();
            vecAssetTypes.add(getString(R.string.Permanent));
        }
        CustomBuilder customBuilder = new CustomBuilder(AssetScanListActivity.this, getString(R.string.select_asset_type),
                getString(R.string.Search_Asset_type), false);

        // The field's tag holds the last choice, so the chooser opens with it selected.
        customBuilder.setSingleChoiceItems(vecAssetTypes, etAssetType.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object assetType) {

                // Only a non-empty String is accepted; an empty one shows a warning and leaves the
                // field as it was. The chooser closes in every case.
                if (assetType != null && assetType instanceof String) {
                    String assetType1 = (String) assetType;
                    if (TextUtils.isEmpty(assetType1)) {
                        showCustomDialog(AssetScanListActivity.this, getString(R.string.warning),
                                getString(R.string.Please_select_Asset_type), getString(R.string.OK), "", "");
                    } else {
                        etAssetType.setText(assetType1);
                        etAssetType.setTag(assetType1);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    private void showStandPopup(EditText edtStand, Vector<String> vecStand) {
        CustomBuilder customBuilder = new CustomBuilder(AssetScanListActivity.this, getString(R.string.select_stand),
                "Search Stand", false);

        customBuilder.setSingleChoiceItems(vecStand, edtStand.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object temp) {

                if (temp != null && temp instanceof String) {
                    // stand is assigned before the empty check, so an empty choice clears the
                    // stored value while the field keeps its old text.
                    stand = (String) temp;
                    if (TextUtils.isEmpty(stand)) {
                        showCustomDialog(AssetScanListActivity.this, getString(R.string.warning),
                                getString(R.string.Please_select_Stand), getString(R.string.OK), "", "");
                    } else {
                        edtStand.setText(stand);
                        edtStand.setTag(stand);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    private void showNumberOfAssetsPopup(EditText edtNoOfAssets, Vector<String> vecNoOfAssets) {
        CustomBuilder customBuilder = new CustomBuilder(AssetScanListActivity.this, "Select Number of Assets",
                "Search Number of Assets", false);

        // Same pattern as the other choosers: the tag preselects the last count, and only a
        // non-empty String updates the field.
        customBuilder.setSingleChoiceItems(vecNoOfAssets, edtNoOfAssets.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object NoOfAssets) {

                if (NoOfAssets != null && NoOfAssets instanceof String) {
                    String NoOfAssets1 = (String) NoOfAssets;
                    if (TextUtils.isEmpty(NoOfAssets1)) {
                        showCustomDialog(AssetScanListActivity.this, getString(R.string.warning),
                                "Please select Number of Assets", getString(R.string.OK), "", "");
                    } else {
                        edtNoOfAssets.setText(NoOfAssets1);
                        edtNoOfAssets.setTag(NoOfAssets1);
                    }
                }
                customBuilder.dismiss();
            }
        });
        customBuilder.show();
    }

    /**
     * Precondition: assetDO was created by Add New, otherwise only the loader is hidden. It fills
     * the asset, its log and its image on the UI thread, then writes them on a worker thread in
     * this order: log, asset insert or update, image, visit status. After that it dismisses the
     * dialog, uploads and reloads the list.
     */
    private void insertAssetData(final String barCode, final Bitmap bitmap, final String comments, final String assetType, final String assetName) {

        showLoader(getString(R.string.please_wait));

        final AssetLogDO assetLogDO = new AssetLogDO();

        // One id links the log and the image rows; the other becomes the log's AssetCode.
        final String assetLogId = StringUtils.getUniqueUUID();
        final String assetCodeUuid = StringUtils.getUniqueUUID();

        if (assetDO != null) {
            // "-1" marks a new asset, so the check below copies the log GUID onto the asset.
            assetDO.AssetId = "-1";
            assetDO.AssetType = assetType;
            assetLogDO.AssetType = assetType;

            assetDO.AssetName = assetName;
            assetLogDO.AssetName = assetName;
            assetDO.CustomerCode = mallsDetails.site;
            assetDO.Model = "Crestline Trading";

            assetDO.pushStatus = "0";
            // ALLOCATE is the status getView shows with the pending label and icon.
            assetDO.Status = "" + AppConstants.ASSET_STATUS_ALLOCATE;

            assetLogDO.AssetLogId = assetLogId;
            // The same GUID goes to the asset and the image row, tying the three records together.
            assetLogDO.AssetLogGUID = StringUtils.getUniqueUUID();
            if (assetDO.AssetId.equalsIgnoreCase("-1")) {
                assetDO.AssetLogGUID = assetLogDO.AssetLogGUID;
            }
            assetLogDO.AssetCode = assetCodeUuid;
            assetLogDO.BarCode = barCode;
            assetLogDO.CustomerCode = mallsDetails.site;
            assetLogDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
            assetLogDO.LogType = "" + AppConstants.ASSET_STATUS_ALLOCATE;
            assetLogDO.LogSubType = "0";
            assetLogDO.AssetId = "-1";
            assetLogDO.pushStatus = "0";
            assetLogDO.remarks = "1";
            assetLogDO.StandType = stand;
            assetLogDO.comments = comments;
            // DummyBarCode holds the current date string from CalendarUtils.
            assetLogDO.DummyBarCode = CalendarUtils.getCurrentDateAsStringforStoreCheck();
            // Stores the customer's recorded coordinates next to the device's current ones, which
            // come from stored GPS preferences and are empty when unset.
            assetLogDO.OrgLatitude = mallsDetails.geoCodeX;
            assetLogDO.OrgLongitude = mallsDetails.geoCodeY;
            assetLogDO.ActLatitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LATTITUDE, "");
            assetLogDO.ActLongitude = preference.getStringFromPreference(GPSPreference.CURRENT_LOCATION_LONGITUDE, "");

            // Created even without a bitmap; in that case it stays unfilled and is still passed to
            // insertAssetsImage below.
            final AssetImageDO assetImageDO = new AssetImageDO();
            if (bitmap != null) {
                if (assetDO != null) {
                    assetImageDO.AssetLogId = assetLogId;
                    assetImageDO.AssetLogGUID = assetDO.AssetLogGUID;
                    assetImageDO.AssetImageId = StringUtils.getUniqueUUID();
                    if (!TextUtils.isEmpty(assetDO.AssetId)) {
                        assetImageDO.AssetId = assetDO.AssetId;
                    } else {
                        assetImageDO.AssetId = "-1";
                    }
                    try {
                        // Saves the stamped bitmap and keeps the returned path. On an exception
                        // the error is only printed and the path is left as the object had it.
                        assetImageDO.ImagePah = BitmapsUtiles.saveVerifySignature(bitmap);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    assetImageDO.Title = barCode;
                    assetImageDO.Details = comments;
                    assetImageDO.PushStatus = "0";
                    // Copying the path onto the asset lets the list cell show the image for the
                    // new row.
                    assetDO.ImagePath = assetImageDO.ImagePah;
                }
            }

            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    AssetNewDA assetNewDA = new AssetNewDA();
                    assetNewDA.insertAssetsLog(assetLogDO);
                    // Reads the assetDO field when the thread runs; "-1", set above, takes the
                    // insert branch.
                    if (assetDO.AssetId.equalsIgnoreCase("-1")) {
                        assetNewDA.insertAssetDetails(assetDO);
                    } else {
                        assetNewDA.updateAssetDetails(assetDO);
                    }
                    assetNewDA.insertAssetsImage(assetImageDO, AppConstants.ASSET_STATUS_ALLOCATED + "");
                    new StatusUtils().updateStatus(1010, mallsDetails, user_id);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The submit path may already have dismissed the dialog, so dismissal
                            // is guarded.
                            if (dialogDetails != null && dialogDetails.isShowing()) {
                                dialogDetails.dismiss();
                            }
                            uploadData();
                            hideLoader();
                            // Reloading after the upload shows the new row with its current push
                            // state.
                            loadData();
                        }
                    });
                }
            });
            thread.start();


        } else {
            hideLoader();
        }
    }

    /**
     * Starts a barcode scan through IntentIntegrator; the scanned text comes back in
     * onActivityResult under SCAN_REQUEST_CODE.
     */
    private View.OnClickListener addScanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            IntentIntegrator scanIntegrator = new IntentIntegrator(AssetScanListActivity.this);
            scanIntegrator.initiateScan();
            setResult(SCAN_REQUEST_CODE);
        }
    };


    /**
     * Binds each AssetDO to a row showing its image, type, name, status label and push marker. A
     * row tap either opens the mode chooser or opens AssetSwitchTransferlActivity for the asset.
     */
    private class AssetScanAdapter extends BaseAdapter {

        /**
         * A reference to the vector passed in, not a copy; refreshList swaps it.
         */
        Vector<AssetDO> vecAssetDOs;

        public AssetScanAdapter(Vector<AssetDO> vecAssets) {
            this.vecAssetDOs = vecAssets;
        }

        @Override
        public int getCount() {
            // A null or empty vector gives zero rows.
            if (vecAssetDOs != null && vecAssetDOs.size() > 0) {
                return vecAssetDOs.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the AssetDO; click handlers read the asset from the row's
            // tag instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when given; every field is then rebound below.
            if (convertView == null) {
                convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.asset_list_cell, null);
            }

            ImageView ivBarCode = (ImageView) convertView.findViewById(R.id.ivbar_code);

            ImageView ivStatusIcon = (ImageView) convertView.findViewById(R.id.ivStatusIcon);
            TextView tvAssetType = (TextView) convertView.findViewById(R.id.tvAssetType);
            TextView tvAssetTypeValue = (TextView) convertView.findViewById(R.id.tvAssetTypeV);

            TextView tvAssetName = (TextView) convertView.findViewById(R.id.tvAssetName);
            TextView tvAssetNameValue = (TextView) convertView.findViewById(R.id.tvAssetNameValue);
            TextView tvStatusText = (TextView) convertView.findViewById(R.id.tvStatusText);
            ImageView sideView = (ImageView) convertView.findViewById(R.id.sideView);

            tvAssetType.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAssetTypeValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAssetName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAssetNameValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvStatusText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            final AssetDO assetDO = vecAssetDOs.get(position);
            // Turns the stored path into a loadable one. For example "../Data/a%20b.jpg" becomes
            // IMAGE_GLOBAL_URL + "Data/a b.jpg". The "../" replacement runs before backslashes are
            // turned into slashes, so a "..\" prefix is not replaced.
            String imagePath = assetDO.ImagePath != null ? assetDO.ImagePath : "";
            imagePath = imagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
            imagePath = imagePath.replace('\\', '/');
            try {
                // URLDecoder turns "%20" and "+" into spaces; on failure the undecoded path is
                // kept.
                imagePath = URLDecoder.decode(imagePath, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }


            Uri imageUri = Uri.parse(imagePath);
            // The placeholder is set first so a recycled row never shows the previous asset's
            // image.
            ivBarCode.setImageResource(R.drawable.order_no_image);
            if (imageUri != null) {
                // A non-null bitmap returned at once is shown; otherwise the placeholder stays in
                // place.
                Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(imageUri, ivBarCode, imagePath));
                if (bitmap != null) {
                    ivBarCode.setImageBitmap(bitmap);
                }
            }


            tvAssetTypeValue.setText("" + assetDO.AssetType);
            tvAssetNameValue.setText("" + assetDO.AssetName);


            // Maps the numeric status to its label. A status matching none of these keeps whatever
            // text the recycled view had.
            if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
                tvStatusText.setText(getString(R.string.check));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
                tvStatusText.setText(getString(R.string.Executed));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
                tvStatusText.setText(getString(R.string.Switched));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
                tvStatusText.setText(getString(R.string.Requested));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
                tvStatusText.setText(getString(R.string.Transfered));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_RETURN) {
                tvStatusText.setText(getString(R.string.Returned));
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_UNLOAD) {
                tvStatusText.setText("Unloaded");
            } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_DELETE) {
                tvStatusText.setText(getString(R.string.deleted));
            }

            // Only ALLOCATE gets the pending colour and icon; every other status uses the executed
            // style.
            if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATE) {
                tvStatusText.setTextColor(getResources().getColor(R.color.alserr_line_1));
                ivStatusIcon.setImageResource(R.drawable.pending_icon);
            } else {
                tvStatusText.setTextColor(getResources().getColor(R.color.customer_served));
                ivStatusIcon.setImageResource(R.drawable.executed_icon);
            }

            // pushStatus 0, which insertAssetData writes for new rows, shows a red side bar; any
            // other value shows green.
            if (StringUtils.getInt(assetDO.pushStatus) == 0) {
                sideView.setBackgroundColor(getResources().getColor(R.color.red_dark));
            } else {
                sideView.setBackgroundColor(getResources().getColor(R.color.green));
            }

            // The row's tag is the AssetDO that the click handler and showAssetModes read back.
            convertView.setTag(assetDO);

            // A new listener on each bind captures this row's assetDO, so a recycled view acts on
            // the asset it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Status "1" opens the mode chooser; it is compared as text, while the other
                    // statuses are compared as numbers. The other statuses map to from values:
                    // ALLOCATED to 1, SERVICE_REQUESTED to 2, SWITCHED to 3 and TRANSFER to 4, as
                    // in the mode chooser. Any other status ignores the tap.
                    if (assetDO.Status.equalsIgnoreCase("1")) {
                        showAssetModes(v, assetDO);
                    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_ALLOCATED) {
                        AssetDO assetdo = (AssetDO) v.getTag();
                        Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                        i.putExtra("mallsDetails", mallsDetails);
                        i.putExtra("assetDO", assetdo);
                        i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        i.putExtra("from", 1);
                        startActivity(i);
                    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SWITCHED) {
                        AssetDO assetdo = (AssetDO) v.getTag();
                        Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                        i.putExtra("mallsDetails", mallsDetails);
                        i.putExtra("from", 3);
                        i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        i.putExtra("assetDO", assetdo);
                        startActivity(i);
                    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_SERVICE_REQUESTED) {
                        AssetDO assetdo = (AssetDO) v.getTag();
                        Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                        i.putExtra("mallsDetails", mallsDetails);
                        i.putExtra("assetDO", assetdo);
                        i.putExtra("from", 2);
                        i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        startActivity(i);
                    } else if (StringUtils.getInt(assetDO.Status) == AppConstants.ASSET_STATUS_TRANSFER) {
                        AssetDO assetdo = (AssetDO) v.getTag();
                        Intent i = new Intent(AssetScanListActivity.this, AssetSwitchTransferlActivity.class);
                        i.putExtra("mallsDetails", mallsDetails);
                        i.putExtra("assetDO", assetdo);
                        i.putExtra("from", 4);
                        i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                        i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                        startActivity(i);
                    }
                }
            });

            return convertView;
        }

        public void refreshList(Vector<AssetDO> vecAssetDOs) {
            // Holds the caller's vector directly and redraws the list.
            this.vecAssetDOs = vecAssetDOs;
            notifyDataSetChanged();
        }
    }


}
