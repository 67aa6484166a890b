/*
 * Shows a claim form in one of two modes, chosen by whether the starting intent carries a
 * "claimDetails" object. Without one, claim types and the fuel setting load on a background
 * thread. The user then fills the form and photographs documents, and saving writes the claim and
 * its images through VisibilityAssignmentDA before calling uploadData. With one, the same layout
 * is filled read-only from that claim and its stored images appear as thumbnails. The save button,
 * relabelled Finish, then only closes the screen. The loaders, the camera callback, the thumbnail
 * cells and the save path all share the fields claimDetailsDO, fuelCode, camera_imagepath and
 * vecsImages.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.alseer.salesman.dataobject.ClaimTypeDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewCallback;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Relies on BaseActivity for llBody, inflater, preference, gpsUtills, datePicker, the loader,
 * showCustomDialog and onButtonYesClick. The strings "close" and "DeleteImage", passed as the last
 * argument of showCustomDialog, are the same ones onButtonYesClick tests below.
 */
public class AddClaimsActivity extends BaseActivity {

    private LinearLayout llClaims, llDocuments, llKm, llLitres, llVehicleCode, llClaimStatus;
    private EditText etAmount, etRemark, etKm, etLitres, etVehicleCode;
    private TextView tvType, tvDate, tvAddDocText, tvDate111, tvHeader, tvClaimStatus;
    private Button btn_Save, btnAddDocuments;
    private HorizontalScrollView hscrollview;
    /**
     * Holds the last date picked in showDatePickerDialog, in the form CalendarUtils.getSetDateTime
     * builds. The same text is written into the tagged ProductDO.
     */
    private String dateFormatforExpiry = "";
    private Vector<ClaimTypeDO> vecClaimDos;
    /**
     * Claim type text that counts as fuel. It is read from settings on a background thread in both
     * modes and compared, ignoring case, with the type text to decide whether the Km, litre and
     * vehicle rows show. It stays empty until that thread has run.
     */
    private String fuelCode = "";
    /**
     * Never assigned, so it holds Java's default of 0. captureImage launches the camera with this
     * value, and onActivityResult handles a result only when its request code matches it.
     */
    private int CAMERA_CAPTURE_IMAGE_REQUEST_CODE;
    /**
     * Path of the file the camera is told to write. captureImage sets it before launching, and
     * onActivityResult replaces it with the path returned after stamping. addFilesToLayout then
     * copies it into the new image record.
     */
    private String camera_imagepath;
    /**
     * Image records to store with a new claim, one per thumbnail cell added and in the same order.
     * insertData numbers them by this order, and removeSeletedItem drops the record of a deleted
     * cell.
     */
    private Vector<DamageImageDO> vecsImages = new Vector<>();
    /**
     * Dialog from the latest showDetails call, kept so its button listener can dismiss it.
     */
    private Dialog dialogDetails;
    private CheckBox chVatApplicable;
    /**
     * Location cached as text after the first photo. getBitMap fetches a fresh one only while
     * either part is empty.
     */
    private String lat = "", lang = "";
    /**
     * A non-null value puts the screen in view mode: loadData fills the form read-only, the type
     * picker does not open, and thumbnail delete crosses are hidden. The save handler declares its
     * own local variable of the same name for the new claim.
     */
    private ClaimDetailsDO claimDetailsDO = null;
    /**
     * Image paths stored for the viewed claim. It stays null when the claim has no TrxCode.
     */
    private Vector<String> vecClaimImages = null;
    /**
     * Maps claim status codes, as text, to display names for the route type kept in preferences.
     * Only view mode fills and reads it.
     */
    private HashMap<String, String> hmClaimStatusNames;

    /**
     * Order matters here. The layout must be added before initlizeControls looks up its views, and
     * claimDetailsDO must be read before loadData, which branches on it. Extras without a
     * "claimDetails" entry leave it null and give add mode.
     */
    @Override
    public void initialize() {

        llClaims = (LinearLayout) inflater.inflate(R.layout.add_claims_popup, null);
        llBody.addView(llClaims, -1, -1);

        if (getIntent().getExtras() != null) {
            claimDetailsDO = (ClaimDetailsDO) getIntent().getExtras().get("claimDetails");
        }

        initlizeControls();

        loadData();
    }

    /**
     * In both modes the database reads run on a new thread while the loader is shown. In view mode
     * the views are then filled inside runOnUiThread. In add mode nothing is drawn; the type list
     * is only kept for showClaimTypePopup.
     */
    public void loadData() {
        if (claimDetailsDO != null) {
            showLoader("Loading...");

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Read before the UI step so that the fuel comparison there sees the
                    // configured code.
                    fuelCode = new MasterDA().getSettingsValueStr(SettingsDO.get_FUEL_CODE());

                    if (!TextUtils.isEmpty(claimDetailsDO.TrxCode))
                        vecClaimImages = new VisibilityAssignmentDA().getClaimImages(claimDetailsDO.TrxCode);

                    // The route type comes from preferences with an empty default; the map's keys
                    // are later matched against the claim status turned into text.
                    hmClaimStatusNames = new VisibilityAssignmentDA().getAllClaimStatusNames(preference.getStringFromPreference("ROUTE_TYPE", ""));

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A viewed claim needs no new photos or saving. The add button is
                            // removed, the save button becomes a Finish that closes the screen,
                            // and every input is disabled and made unclickable.
                            btnAddDocuments.setVisibility(View.GONE);
                            btn_Save.setText("Finish");
                            tvAddDocText.setText("Documents");
                            tvHeader.setText("View Claim");
                            etKm.setEnabled(false);
                            etKm.setClickable(false);
                            etLitres.setEnabled(false);
                            etLitres.setClickable(false);
                            etVehicleCode.setEnabled(false);
                            etVehicleCode.setClickable(false);
                            etAmount.setEnabled(false);
                            etAmount.setClickable(false);
                            etRemark.setEnabled(false);
                            etRemark.setClickable(false);
                            chVatApplicable.setEnabled(false);
                            chVatApplicable.setClickable(false);
                            if (!TextUtils.isEmpty(claimDetailsDO.ClaimType)) {
                                tvType.setText(claimDetailsDO.ClaimType);

                                // The fuel rows appear only when the stored type equals the fuel
                                // setting, ignoring case. Otherwise they keep whatever visibility
                                // the layout gives them.
                                if (claimDetailsDO.ClaimType.equalsIgnoreCase(fuelCode)) {
                                    llKm.setVisibility(View.VISIBLE);
                                    llLitres.setVisibility(View.VISIBLE);
                                    llVehicleCode.setVisibility(View.VISIBLE);

                                    // Missing numbers show as "0" and missing text as "N/A", the
                                    // same way the amount, reason, date and vehicle code are
                                    // handled further down.
                                    if (!TextUtils.isEmpty(claimDetailsDO.Kilometers)) {
                                        etKm.setText(claimDetailsDO.Kilometers);
                                    } else {
                                        etKm.setText("0");
                                    }

                                    if (!TextUtils.isEmpty(claimDetailsDO.Litres)) {
                                        etLitres.setText(claimDetailsDO.Litres);
                                    } else {
                                        etLitres.setText("0");
                                    }

                                    if (!TextUtils.isEmpty(claimDetailsDO.Attribute1)) {
                                        etVehicleCode.setText(claimDetailsDO.Attribute1);
                                    } else {
                                        etVehicleCode.setText("N/A");
                                    }
                                }
                            } else {
                                tvType.setText("N/A");
                            }

                            if (!TextUtils.isEmpty(claimDetailsDO.RequestedAmount)) {
                                etAmount.setText(claimDetailsDO.RequestedAmount);
                            } else {
                                etAmount.setText("0");
                            }

                            if (!TextUtils.isEmpty(claimDetailsDO.ClaimReason)) {
                                etRemark.setText(claimDetailsDO.ClaimReason);
                            } else {
                                etRemark.setText("N/A");
                            }

                            if (!TextUtils.isEmpty(claimDetailsDO.ClaimDate)) {
                                // The stored claim date is reformatted for display. It replaces
                                // the current date that initlizeControls put into tvDate111
                                // earlier.
                                tvDate111.setText(CalendarUtils.getFormatedDatefromString(claimDetailsDO.ClaimDate));
                            } else {
                                tvDate111.setText("N/A");
                            }

                            // Only the text "1", in any case, ticks the VAT box. Null, empty or
                            // any other value leaves it clear.
                            if (!TextUtils.isEmpty(claimDetailsDO.isVatApplicable) && claimDetailsDO.isVatApplicable.equalsIgnoreCase("1")) {
                                chVatApplicable.setChecked(true);
                            } else {
                                chVatApplicable.setChecked(false);
                            }

                            // Concatenating with "" turns a null status into the text "null" for
                            // the lookup. A status with no entry in the map is shown as its raw
                            // value.
                            if (hmClaimStatusNames.containsKey("" + claimDetailsDO.ClaimStaus))
                                tvClaimStatus.setText(hmClaimStatusNames.get("" + claimDetailsDO.ClaimStaus));
                            else
                                tvClaimStatus.setText(claimDetailsDO.ClaimStaus);

                            // images are only loaded when the claim has a transaction code
                            if (vecClaimImages != null) {
                                for (String imgPath : vecClaimImages) {
                                    // Paths containing "../Data" are server-relative. Every "../"
                                    // becomes the image base URL and backslashes become slashes,
                                    // so "../Data\Claims\a.jpg" turns into the base URL followed
                                    // by "Data/Claims/a.jpg".
                                    if (!TextUtils.isEmpty(imgPath) && imgPath.contains("../Data")) {
                                        String provider = imgPath;
                                        provider = provider.replace("../", ServiceURLs.IMAGE_GLOBAL_URL).replace("\\", "/");
                                        // Each thumbnail added here also appends a record built
                                        // from camera_imagepath to vecsImages, as addFilesToLayout
                                        // does for every cell.
                                        addFilesToLayout(null, "", provider);
                                    } else if (!TextUtils.isEmpty(imgPath)) {
                                        // Local images were stamped with the location when
                                        // taken; they are only decoded at up to 720x1280 and
                                        // shown, and the file stays as it was.
                                        Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(imgPath), 720, 1280);
                                        addFilesToLayout(bitmap, "", "");
                                    }
                                }
                            }

                            hideLoader();
                        }
                    });
                }
            }).start();
        } else {

            // A new claim has no status yet, so its row is hidden.
            showLoader("Loading...");
            llClaimStatus.setVisibility(View.GONE);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    vecClaimDos = new Vector<>();

                    vecClaimDos = new VisibilityAssignmentDA().getAllClaimTypes();

                    // When the database returns no types, a fixed list of eleven active types is
                    // used so the picker still has choices. The picker later matches these by
                    // Description, not by Code.
                    if (vecClaimDos == null || vecClaimDos.size() == 0) {
                        if (vecClaimDos == null)
                            vecClaimDos = new Vector<>();

                        ClaimTypeDO ctdo = new ClaimTypeDO();
                        ctdo.Code = "71";
                        ctdo.Description = "Office Stationary";
                        ctdo.IsActive = "True";
                        vecClaimDos.add(ctdo);

                        ClaimTypeDO ctdo1 = new ClaimTypeDO();
                        ctdo1.Code = "72";
                        ctdo1.Description = "Drain & Garbage";
                        ctdo1.IsActive = "True";
                        vecClaimDos.add(ctdo1);

                        ClaimTypeDO ctdo2 = new ClaimTypeDO();
                        ctdo2.Code = "75";
                        ctdo2.Description = "Vehicle Maintenance";
                        ctdo2.IsActive = "True";
                        vecClaimDos.add(ctdo2);

                        ClaimTypeDO ctdo3 = new ClaimTypeDO();
                        ctdo3.Code = "80";
                        ctdo3.Description = "Vehicle Fuel";
                        ctdo3.IsActive = "True";
                        vecClaimDos.add(ctdo3);

                        ClaimTypeDO ctdo4 = new ClaimTypeDO();
                        ctdo4.Code = "187";
                        ctdo4.Description = "Parking Fee";
                        ctdo4.IsActive = "True";
                        vecClaimDos.add(ctdo4);

                        ClaimTypeDO ctdo5 = new ClaimTypeDO();
                        ctdo5.Code = "89";
                        ctdo5.Description = "Local Taxi - Transport";
                        ctdo5.IsActive = "True";
                        vecClaimDos.add(ctdo5);

                        ClaimTypeDO ctdo6 = new ClaimTypeDO();
                        ctdo6.Code = "79";
                        ctdo6.Description = "Food for Staff & Guests";
                        ctdo6.IsActive = "True";
                        vecClaimDos.add(ctdo6);

                        ClaimTypeDO ctdo7 = new ClaimTypeDO();
                        ctdo7.Code = "194";
                        ctdo7.Description = "Border Charges";
                        ctdo7.IsActive = "True";
                        vecClaimDos.add(ctdo7);

                        ClaimTypeDO ctdo8 = new ClaimTypeDO();
                        ctdo8.Code = "202";
                        ctdo8.Description = "Mobile Phone Allowance";
                        ctdo8.IsActive = "True";
                        vecClaimDos.add(ctdo8);

                        ClaimTypeDO ctdo9 = new ClaimTypeDO();
                        ctdo9.Code = "195";
                        ctdo9.Description = "Fire & Safety Maintenance";
                        ctdo9.IsActive = "True";
                        vecClaimDos.add(ctdo9);

                        ClaimTypeDO ctdo10 = new ClaimTypeDO();
                        ctdo10.Code = "94";
                        ctdo10.Description = "Other Office Equipment";
                        ctdo10.IsActive = "True";
                        vecClaimDos.add(ctdo10);
                    }

                    // showClaimTypePopup needs this value to decide whether the chosen type shows
                    // the fuel rows.
                    fuelCode = new MasterDA().getSettingsValueStr(SettingsDO.get_FUEL_CODE());

                    hideLoader();
                }
            }).start();
        }

    }

    /**
     * Binds every view, puts length limits on the three number fields, and wires the type picker,
     * save and add-document buttons. It ends by showing today's date. It must run after initialize
     * has added the layout.
     */
    public void initlizeControls() {

        tvType = findViewById(R.id.tvType);
        tvDate = findViewById(R.id.tvDate);
        tvDate111 = findViewById(R.id.tvDate111);
        tvAddDocText = findViewById(R.id.tvAddDocText);
        tvHeader = findViewById(R.id.tvHeader);
        tvClaimStatus = findViewById(R.id.tvClaimStatus);
        etAmount = findViewById(R.id.etAmount);
        etRemark = findViewById(R.id.etRemark);
        etKm = findViewById(R.id.etKm);
        etLitres = findViewById(R.id.etLitres);
        etVehicleCode = findViewById(R.id.etVehicleCode);
        hscrollview = findViewById(R.id.HsDocuments);
        btn_Save = findViewById(R.id.btn_Save);
        btnAddDocuments = findViewById(R.id.btnAddDocuments);
        llDocuments = findViewById(R.id.llDocuments);
        llKm = findViewById(R.id.llKm);
        llLitres = findViewById(R.id.llLitre);
        llVehicleCode = findViewById(R.id.llVehicleCode);
        llClaimStatus = findViewById(R.id.llClaimStatus);
        chVatApplicable = findViewById(R.id.chVatApplicable);

        // Limits litres to five digits before the point and two after. The text checked is the
        // current text with the new input appended at the end, wherever the cursor is. An empty
        // field accepts its first input unchanged.
        etLitres.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 5, afterDecimal = 2;

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                String temp = etLitres.getText().toString();

                if (temp.isEmpty()) {
                    return null;
                }

                String temp1 = etLitres.getText() + source.toString();
                if (temp1.equals(".")) {
                    return "0.";
                } else if (temp1.toString().indexOf(".") == -1) {

                    // With no point present, input that would give more than five characters is
                    // dropped. For example, "12345" plus "6" gives "123456", six characters, and
                    // the digit is refused.
                    if (temp1.length() > beforeDecimal) {

                        return "";
                    }
                } else {

                    int dotPosition;
                    int cursorPositon = etLitres.getSelectionStart();
                    // The point position comes from the current text. When the input is the first
                    // point, it comes from the appended text, where the point sits at the old
                    // text's length.
                    if (temp.indexOf(".") == -1) {
                        Log.i("First time Dot", temp.toString().indexOf(".") + " " + temp);

                        dotPosition = temp1.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    } else {
                        dotPosition = temp.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    }

                    // With the cursor on or left of the point, digits are allowed while the part
                    // before the point is shorter than five, and a point is always let through.
                    // These returns hand back the input without the superclass digit filter.
                    if (cursorPositon <= dotPosition) {
                        Log.i("cursor position", "in left");
                        String beforeDotValue = temp.substring(0, dotPosition);

                        if (beforeDotValue.length() < beforeDecimal) {
                            return source;
                        } else {
                            if (source.toString().equalsIgnoreCase(".")) {
                                return source;
                            } else {
                                return "";
                            }

                        }
                    }

                    Log.i("cursor position", "in right");
                    // With the cursor right of the point, the appended text may hold at most two
                    // decimals. "12.34" plus "5" leaves "345" after the point and is refused.
                    String afterDot = temp1.substring((temp1.indexOf(".") + 1));

                    if (afterDot.length() > afterDecimal) {
                        return "";
                    }
                }

                // Input that passes these limits still goes through DigitsKeyListener, set for no
                // sign and with decimals, which drops characters that are not digits or an allowed
                // point.
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});

        // Same rules as the litre filter, but with up to eight digits before the point and two
        // after. "12345678" therefore refuses a ninth digit typed at the end.
        etKm.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 8, afterDecimal = 2;

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                String temp = etKm.getText().toString();

                if (temp.isEmpty()) {
                    return null;
                }

                String temp1 = etKm.getText() + source.toString();
                if (temp1.equals(".")) {
                    return "0.";
                } else if (temp1.toString().indexOf(".") == -1) {

                    if (temp1.length() > beforeDecimal) {

                        return "";
                    }
                } else {

                    int dotPosition;
                    int cursorPositon = etKm.getSelectionStart();
                    if (temp.indexOf(".") == -1) {
                        Log.i("First time Dot", temp.toString().indexOf(".") + " " + temp);

                        dotPosition = temp1.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    } else {
                        dotPosition = temp.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    }

                    if (cursorPositon <= dotPosition) {
                        Log.i("cursor position", "in left");
                        String beforeDotValue = temp.substring(0, dotPosition);

                        if (beforeDotValue.length() < beforeDecimal) {
                            return source;
                        } else {
                            if (source.toString().equalsIgnoreCase(".")) {
                                return source;
                            } else {
                                return "";
                            }

                        }
                    }

                    Log.i("cursor position", "in right");
                    String afterDot = temp1.substring((temp1.indexOf(".") + 1));

                    if (afterDot.length() > afterDecimal) {
                        return "";
                    }
                }

                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});

        // Same rules again with six digits before the point and two after, so "123456.78" is the
        // longest amount built by typing at the end.
        etAmount.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 6, afterDecimal = 2;

            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {

                String temp = etAmount.getText().toString();

                if (temp.isEmpty()) {
                    return null;
                }

                String temp1 = etAmount.getText() + source.toString();
                if (temp1.equals(".")) {
                    return "0.";
                } else if (temp1.toString().indexOf(".") == -1) {

                    if (temp1.length() > beforeDecimal) {

                        return "";
                    }
                } else {

                    int dotPosition;
                    int cursorPositon = etAmount.getSelectionStart();
                    if (temp.indexOf(".") == -1) {
                        Log.i("First time Dot", temp.toString().indexOf(".") + " " + temp);

                        dotPosition = temp1.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    } else {
                        dotPosition = temp.indexOf(".");
                        Log.i("dot Positon", cursorPositon + "");
                        Log.i("dot Positon", temp + "");
                        Log.i("dot Positon", dotPosition + "");
                    }

                    if (cursorPositon <= dotPosition) {
                        Log.i("cursor position", "in left");
                        String beforeDotValue = temp.substring(0, dotPosition);

                        if (beforeDotValue.length() < beforeDecimal) {
                            return source;
                        } else {
                            if (source.toString().equalsIgnoreCase(".")) {
                                return source;
                            } else {
                                return "";
                            }

                        }
                    }

                    Log.i("cursor position", "in right");
                    String afterDot = temp1.substring((temp1.indexOf(".") + 1));

                    if (afterDot.length() > afterDecimal) {
                        return "";
                    }
                }

                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});

        // Picking a type is possible only for a new claim; in view mode the stored type stays as
        // shown.
        tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (claimDetailsDO == null)
                    showClaimTypePopup(tvType);
            }
        });

        btn_Save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button label doubles as the mode flag. loadData sets "Finish" only for a
                // viewed claim, so that path only closes the screen.
                if (btn_Save.getText().toString().trim().equalsIgnoreCase("Finish")) {
                    finish();
                } else {
                    // Checks stop at the first failure, each with an alert: type first, then
                    // kilometres for the literal type "Fuel", then vehicle code for the type equal
                    // to the fuel setting. Litres for "Fuel" come next, then amount and remarks.
                    // StringUtils.getInt decides the positive-number checks, so an entry of "0"
                    // fails them.
                    if (TextUtils.isEmpty(tvType.getText().toString())) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Select Claim Type", getString(R.string.OK), null, "");
                    } else if (tvType.getText().toString().equalsIgnoreCase("Fuel") && (etKm.getText() == null || TextUtils.isEmpty(etKm.getText().toString()) || StringUtils.getInt(etKm.getText().toString()) <= 0)) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Please enter Kms", getString(R.string.OK), null, "");
                    } else if (tvType.getText().toString().equalsIgnoreCase(fuelCode) && (etVehicleCode.getText() == null || TextUtils.isEmpty(etVehicleCode.getText().toString()))) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Please enter vehicle code", getString(R.string.OK), null, "");
                    } else if (tvType.getText().toString().equalsIgnoreCase("Fuel") && (etLitres.getText() == null || TextUtils.isEmpty(etLitres.getText().toString()) || StringUtils.getInt(etLitres.getText().toString()) <= 0)) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Please enter Litres", getString(R.string.OK), null, "");
                    } else if (TextUtils.isEmpty(etAmount.getText().toString())) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Please enter the Amount", getString(R.string.OK), null, "");
                    } else if (TextUtils.isEmpty(etRemark.getText().toString())) {
                        showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Please enter the Remarks", getString(R.string.OK), null, "");
                    } else {

                        // A fresh claim gets a new unique TrxCode, "0" in both status fields and
                        // today's date. The fuel fields are copied as whatever text they hold,
                        // even when their rows are hidden.
                        ClaimDetailsDO claimDetailsDO = new ClaimDetailsDO();
                        claimDetailsDO.TrxCode = StringUtils.getUniqueUUID();
                        claimDetailsDO.Status = "0";
                        claimDetailsDO.ClaimStaus = "0";
                        claimDetailsDO.RequestedAmount = etAmount.getText().toString();
                        claimDetailsDO.ClaimReason = etRemark.getText().toString();
                        claimDetailsDO.isVatApplicable = chVatApplicable.isChecked() ? "1" : "0";
                        claimDetailsDO.ClaimDate = CalendarUtils.getCurrentDateAsString();
                        claimDetailsDO.ClaimType = tvType.getText().toString();
                        claimDetailsDO.Kilometers = etKm.getText().toString();
                        claimDetailsDO.Attribute1 = etVehicleCode.getText().toString();
                        claimDetailsDO.Litres = etLitres.getText().toString();
                        // User and route come from preferences; a missing key gives an empty
                        // string.
                        claimDetailsDO.UserCode = preference.getStringFromPreference(Preference.USER_ID, "");
                        claimDetailsDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");

                        insertData(claimDetailsDO);
                    }
                }
            }
        });

        btnAddDocuments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        tvDate111.setText(CalendarUtils.getFormatedDatefromString(CalendarUtils.getCurrentDateAsString()));
    }


    /**
     * Runs on a new thread and stores the claim as a one-item list. Only if that works is each
     * pending image linked to it: OrderNo gets the claim's TrxCode and LineNo counts from 0 in
     * thumbnail order, so three images get 0, 1 and 2. The image insert's result is not checked.
     * The alert and uploadData follow on the UI thread.
     */
    public void insertData(final ClaimDetailsDO claimDetailsDO) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                Vector<ClaimDetailsDO> vecClaimDos = new Vector<>();
                vecClaimDos.add(claimDetailsDO);
                final boolean insertStatus = new VisibilityAssignmentDA().insertClaimDetailsData(vecClaimDos);

                if (vecsImages != null && vecsImages.size() > 0 && insertStatus) {
                    int lineNo = 0;
                    for (DamageImageDO marketReportImagesDO : vecsImages) {
                        marketReportImagesDO.OrderNo = claimDetailsDO.TrxCode;
                        marketReportImagesDO.LineNo = lineNo;
                        lineNo++;
                    }

                    new VisibilityAssignmentDA().insertOrderImages(vecsImages);

                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (insertStatus) {
                            // The "close" tag makes this alert's Yes button finish the screen
                            // through onButtonYesClick. The failure alert passes no tag, so the
                            // screen stays open.
                            showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Claim Added successfully.", getString(R.string.OK), null, "close");
                        } else {
                            showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), "Failed to insert order.", getString(R.string.OK), null, "");
                        }

                        // Called after either outcome, once the alert has been shown.
                        uploadData();
                    }
                });

            }
        }).start();

    }


    //to capture image
    private void captureImage() {
        // The target file is made first and its path kept in camera_imagepath, because the camera
        // reports back only through onActivityResult, which reads that field. If FileUtils returns
        // no file, nothing is launched and no message appears.
        if (isDeviceSupportCamera()) {
            File imgFile = FileUtils.getOutputImageFile("Initiatives");
            if (imgFile != null) {
                camera_imagepath = imgFile.getAbsolutePath();
                Uri outUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // From API 23 we need to wrap outUri with the FileProvider
                    outUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", imgFile);
                else // Below API 23 we just pass the uri from file
                    outUri = Uri.fromFile(imgFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
                intent.putExtra("fileName", imgFile.getName());
                intent.putExtra("filePath", imgFile.getAbsolutePath());
                intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, "Sorry Device not supported to camera", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reports whether the package manager lists the camera feature. Without it, captureImage shows
     * a toast instead of launching the camera.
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

    // Get Bitmap from SignatureView
    private Bitmap getBitmap(SignatureView signatureview) {
        // Gives null when no view is passed, otherwise whatever the view's scaled drawing cache
        // holds.
        Bitmap bitmap = null;
        if (signatureview != null)
            bitmap = signatureview.getDrawingCache(true);
        return bitmap;
    }


    /**
     * Opens a picker on today's date. The target view's tag must hold a ProductDO, whose
     * strExpiryDate receives the picked date before the view shows it in summary form. A pick that
     * validateSelectedDate refuses changes nothing.
     */
    private void showDatePickerDialog(final TextView edtDate) {
        final Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        if (validateSelectedDate(selectedYear, selectedMonth, selectedDay)) {

                            ProductDO productDo = (ProductDO) edtDate.getTag();
                            dateFormatforExpiry = CalendarUtils.getSetDateTime(selectedYear, selectedMonth, selectedDay);
                            productDo.strExpiryDate = dateFormatforExpiry;

                            edtDate.setText(CalendarUtils
                                    .getFormattedSummaryDate(productDo.strExpiryDate));
                        }
                    }
                }, year, month, day);
        datePicker.show();

    }

    private boolean validateSelectedDate(int year, int month, int day) {
        // Compares the order post date with the picked date in days through CalendarUtils. A
        // negative difference shows the past-date alert and rejects the pick; zero or more accepts
        // it.
        int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
                CalendarUtils.getOrderPostDate(),
                CalendarUtils.getSetDate(year, month, day));
        LogUtils.debug("date_check", "dateDiff: " + dateDiff);
        if (dateDiff < 0) {

            showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), getString(R.string.near_expiry_date_cant_be_past_date), getString(R.string.OK), null, "");

            return false;
        }
        return true;
    }

    private void showClaimTypePopup(final TextView textView) {
        // Lists the loaded claim types in a CustomBuilder single-choice list. While the list is
        // still null or empty, an alert is shown instead.
        if (vecClaimDos != null && vecClaimDos.size() > 0) {

            CustomBuilder customBuilder = new CustomBuilder(AddClaimsActivity.this, getString(R.string.select_claim), getString(R.string.search_claim), false);
            customBuilder.setSingleChoiceItems(vecClaimDos, "", new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder customBuilder, Object result) {

                    // Every selection closes the list. A result that is not a ClaimTypeDO, or that
                    // has no description, leaves the type text and the rows unchanged.
                    if (result != null && result instanceof ClaimTypeDO) {

                        ClaimTypeDO ctdo = (ClaimTypeDO) result;

                        if (ctdo != null && !TextUtils.isEmpty(ctdo.Description)) {
                            // The Description, not the Code, is compared with the fuel setting and
                            // becomes the type text that the save handler stores as ClaimType.
                            // Picking a non-fuel type hides the three fuel rows again.
                            if (ctdo.Description.equalsIgnoreCase(fuelCode)) {
                                llKm.setVisibility(View.VISIBLE);
                                llLitres.setVisibility(View.VISIBLE);
                                llVehicleCode.setVisibility(View.VISIBLE);
                            } else {
                                llKm.setVisibility(View.GONE);
                                llLitres.setVisibility(View.GONE);
                                llVehicleCode.setVisibility(View.GONE);
                            }

                            textView.setText(ctdo.Description);
                        }
                    }
                    customBuilder.dismiss();

                }
            });
            customBuilder.show();
        } else {
            showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), getString(R.string.claim_types_not_avaible), getString(R.string.OK), null, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with the camera request code are handled. A cancelled capture is only
        // logged, and camera_imagepath keeps the path captureImage set.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

            if (resultCode == RESULT_OK) {

                if (!TextUtils.isEmpty(camera_imagepath)) {
                    // Decode, stamp and save must run in this order. The location stamp works on
                    // the bitmap reduced to at most 720x1280, and saveVerifySignature writes it
                    // and returns a path. addFilesToLayout then copies camera_imagepath into the
                    // new image record, so that record gets the saved path.
                    Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280);
                    bitmap = getBitMap(bitmap, camera_imagepath);
                    camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmap, camera_imagepath);
                    addFilesToLayout(bitmap, "", "");
                }

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Log.i("Camera", "User cancelled");
            }
        }
    }

    /**
     * Builds a stamped bitmap with BitmapUtilsLatLang.processBitmap2 from the cached location and
     * recycles the input, so callers must use only the returned bitmap. A null input or a null
     * result gives null.
     */
    private Bitmap getBitMap(Bitmap bitmap, String filePath) {
        if (bitmap != null) {

            // The location is fetched only while lat or lang is empty. Once cached, later photos
            // on this screen carry the same position even if the device has moved.
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lang)) {
                LatLng latLng = gpsUtills.getLatLngOnly();
                lat = latLng.latitude + "";
                lang = latLng.longitude + "";
            }

            Bitmap bitmapF = BitmapUtilsLatLang.processBitmap2(bitmap, lat, lang, "");

            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();

            if (bitmapF != null) {
                return bitmapF;
            }
        }

        return null;
    }

    /**
     * Shows one document large in a dialog sized to AppConstants.DEVICE_WIDTH and DEVICE_HEIGHT
     * less 20 each. The notes, title and button are hidden, so only the image is shown. A local
     * bitmap is used when there is no server URL; otherwise the URL loads over the no_image
     * placeholder.
     */
    private void showDetails(Bitmap bitmap, String serverUrl) {

        LinearLayout llOptions = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);

        Button btnSubmit = (Button) llOptions.findViewById(R.id.btnSubmit);
        LinearLayout llTitleLL = (LinearLayout) llOptions.findViewById(R.id.llTitle);
        TextView tvAddComments = llOptions.findViewById(R.id.tvAddComments);
        EditText edtNotes = llOptions.findViewById(R.id.edtNotes);

        ImageView ivCapturedPlanImage = (ImageView) llOptions.findViewById(R.id.ivCapturedPlanImage);

        tvAddComments.setText("Add Notes");
        edtNotes.setHint("Enter Notes");
        edtNotes.setText("");
        tvAddComments.setVisibility(View.GONE);
        edtNotes.setVisibility(View.GONE);
        btnSubmit.setVisibility(View.GONE);
        llTitleLL.setVisibility(View.GONE);
        btnSubmit.setText("Ok");

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });

        if (TextUtils.isEmpty(serverUrl) && bitmap != null) {
            ivCapturedPlanImage.setImageBitmap(bitmap);
        } else {
            // set Image using Global UrlImageViewHelper Class..
            UrlImageViewHelper.setUrlDrawable(ivCapturedPlanImage, serverUrl, R.drawable.no_image, new UrlImageViewCallback() {
                @Override
                public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                    // Only images fetched fresh, not from cache, pop in with a 300 ms overshoot
                    // scale from the centre.
                    if (!loadedFromCache) {
                        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                        scale.setDuration(300);
                        scale.setInterpolator(new OvershootInterpolator());
                        imageView.startAnimation(scale);
                    }
                }
            });
        }

        dialogDetails = new Dialog(AddClaimsActivity.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background leaves only the inflated layout visible.
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialogDetails.addContentView(llOptions, new ViewGroup.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();

        // set Roboto Normal TypeFace..
        setTypeFaceRobotoNormal(llOptions);
    }

    /**
     * Adds one thumbnail cell to llDocuments and one matching image record to vecsImages, keeping
     * the two in step for insertData and removeSeletedItem. The record's path comes from
     * camera_imagepath, not from the arguments, so callers must set that field first. filePath
     * only fills the caption.
     */
    public void addFilesToLayout(final Bitmap bitmap, String filePath, final String serverUrl) {
        final RelativeLayout flChild = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
        LinearLayout llImageLL = (LinearLayout) flChild.findViewById(R.id.llImageLL);
        ImageView ivCross = (ImageView) flChild.findViewById(R.id.ivCross);
        ImageView ivImageLL = (ImageView) flChild.findViewById(R.id.ivImage);
        TextView tvTitle = (TextView) flChild.findViewById(R.id.tvFileName);


        tvTitle.setText(filePath);
        ViewGroup.LayoutParams pa = ivImageLL.getLayoutParams();
        // The thumbnail width is fixed at 300 pixels; the height stays as the layout sets it.
        pa.width = 300;

        // A local bitmap is shown only when there is no URL. With neither a URL nor a bitmap, the
        // image keeps the layout's content.
        if (TextUtils.isEmpty(serverUrl) && bitmap != null) {
            ivImageLL.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(serverUrl)) {
            // set Image using Global UrlImageViewHelper Class..
            UrlImageViewHelper.setUrlDrawable(ivImageLL, serverUrl, R.drawable.no_image, new UrlImageViewCallback() {
                @Override
                public void onLoaded(ImageView imageView, Bitmap loadedBitmap, String url, boolean loadedFromCache) {
                    // The same cache-dependent pop-in as in showDetails, applied to the thumbnail.
                    if (!loadedFromCache) {
                        ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, .5f);
                        scale.setDuration(300);
                        scale.setInterpolator(new OvershootInterpolator());
                        imageView.startAnimation(scale);
                    }
                }
            });
        }

        ivCross.setTag(flChild);

        final DamageImageDO marketReportImagesDO = new DamageImageDO();
        marketReportImagesDO.ImagePath = camera_imagepath;
        marketReportImagesDO.ItemCode = "CLAIM";
        marketReportImagesDO.status = 0;

        vecsImages.add(marketReportImagesDO);

        // Documents of a viewed claim cannot be removed, so their cross is hidden.
        if (claimDetailsDO != null)
            ivCross.setVisibility(View.GONE);
        else
            ivCross.setVisibility(View.VISIBLE);

        ivCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing every cell's marks first means at most one cell is flagged when the
                // confirm alert's Yes reaches removeSeletedItem.
                for (int i = 0; i < llDocuments.getChildCount(); i++) {
                    View cross = llDocuments.getChildAt(i).findViewById(R.id.ivCross);
                    if (cross != null) {
                        cross.setTag(R.string.delete, null);
                        cross.setTag(R.string.image_object_delete, null);
                    }
                }
                v.setTag(R.string.delete, "delete");
                // The cross keeps its own cell's record so that the matching entry can be removed
                // from vecsImages.
                v.setTag(R.string.image_object_delete, marketReportImagesDO);
                showCustomDialog(AddClaimsActivity.this, getString(R.string.alert), getString(R.string.want_to_delete_image), "Yes", "No", "DeleteImage");
            }
        });

        llImageLL.setTag(bitmap);

        // Tapping the thumbnail opens it large through showDetails with the same bitmap or URL.
        llImageLL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDetails(bitmap, serverUrl);
            }
        });

        // set Roboto Normal TypeFace..
        setTypeFaceRobotoNormal(flChild);

        llDocuments.addView(flChild);

    }

    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("close")) {
            finish();
        } else if (from.equalsIgnoreCase("DeleteImage")) {
            removeSeletedItem();
        }
    }

    /**
     * Finds the cell whose cross carries the delete mark, removes it from llDocuments and its
     * record from vecsImages, then stops. Both marks sit on the same cross, so both removals
     * happen in one pass, and the rLayout reference stays usable after removeView.
     */
    private void removeSeletedItem() {
        if (llDocuments != null && llDocuments.getChildCount() > 0) {
            for (int i = 0; i < llDocuments.getChildCount(); i++) {

                RelativeLayout rLayout = (RelativeLayout) llDocuments.getChildAt(i);
                LinearLayout llLayoutListing = (LinearLayout) rLayout.findViewById(R.id.llImageLL);
                ImageView ivCross = (ImageView) rLayout.findViewById(R.id.ivCross);

                if (ivCross.getTag(R.string.delete) != null
                        && ivCross.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {

                    llDocuments.removeView(rLayout);
                }

                if (ivCross.getTag(R.string.image_object_delete) != null) {

                    DamageImageDO marketReportImagesDO = (DamageImageDO) ivCross.getTag(R.string.image_object_delete);
                    vecsImages.remove(marketReportImagesDO);
                    // Breaking right after the removal means the index shift caused by removeView
                    // never matters.
                    break;
                }
            }
        }
    }

}
