/*
 * Edits an existing customer record passed in through the "mallsDetails" extra and saves the edits
 * as a change-log entry. initialize binds the form and wires its pick-list listeners, then
 * loadData fills reference lists and document entries on a worker thread and copies the record
 * into the views on the UI thread. Selections are kept in view tags, location in lat and lang, and
 * document photos in two maps keyed "VAT", "COMP_REG", "MUNICIPALITY" and "IQAMA"; the camera
 * result, the detail popup and the clear buttons all update these maps. Submit validates the form
 * in a fixed order, builds a RegisteredCustomerDO from the views and maps off the UI thread, and
 * calls uploadData on success.
 */
package com.gardania.alseer.salesman;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.RegisteredCustomerDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Implements GPSCallback so that location results requested through gpsUtills arrive in
 * gotGpsValidationResponse. That method hides the capture loader and updates lat and lang.
 */
public class RegisteredCustomerEditActivity extends BaseActivity implements GPSCallback {

    public LinearLayout llEInvoiceForm;
    /**
     * Latitude and longitude as text. They start null, which submit treats as no location, and are
     * set from the record in loadData and from each GPS fix in gotGpsValidationResponse. Both
     * paths build them by string concatenation, so once set they are never null again.
     */
    String lang, lat;
    private LinearLayout llCaptureLocation;
    private EditText edModeOfDelivery ;
    public boolean ENABLE_EINVOICE = false;
    private LinearLayout llHouseContactDetail;
    private EditText etCustomerName, etSearchName, etKnownName, etAddress, etZipCode, etContactNumber, etLatlang,
            etNameOfDesc, etDescription, etCashCounters, etShopSize;
    private EditText etPostalCode, etBuildNumber, etPlotNumber, etStreet, etAdditionalStreet, etCountrySubEntity, etCity, etState, etDistrict;
    private TextView tvCustomerCode, tvClassificationGroup, tvVisitFrequency,
            tvRouteDay, tvWeekDays, tvChannel, tvSubChannel, tvAccount, tvChain,
            tvInvoiceAccount, tvModeOfDelivery, tvEmailId;
    private EditText et_vat, et_companyRegd, etMunicipality, etIqama;
    private EditText edGstNum;
   private EditText ettvcountrysubdivision,ettvcountrysubdivision_arabic,etAdditionalStreet_arabic,etDistrict_arabic;
    private ImageView iv_vatcapture, ivMunicipalityCapture, ivIqamaCapture;
    private Button btnVatClear, btnCCRClear, btnMunicipalityClear, btnIqamaClear;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    /**
     * Only loadData assigns selectedChannel, from the loaded record's channel name. Picking
     * another channel in the dialog does not change it, so the chain picker's "Traditional Trade"
     * branch follows the channel the record was loaded with.
     */
    String selectedChannel = "", selectedSubChannel = "", selectedClassification = "";

    /**
     * Lookups from stored code to item, filled by the data-access calls in loadData. They turn the
     * codes saved on the record (channel, sub-channel, classification, customer group) into the
     * NameIDDo placed in a view tag, and they are cleared before each refill.
     */
    private HashMap<String, NameIDDo> hmChannelRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmSubChannelRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmClassificationRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmChainRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmVisitFrequencyRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmRouteDayRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmWeekDaysRef = new HashMap<String, NameIDDo>();
    private HashMap<String, NameIDDo> hmModeOfDeliveryRef = new HashMap<String, NameIDDo>();

    /**
     * Item lists behind the pickers; vecChannel and vecChain are filled in loadData.
     */
    private Vector<NameIDDo> vecAccount, vecChain, vecInvoiceAccount, vecChannel;
    /**
     * String pick lists. Route days and week days are built in loadData; visit frequencies and
     * delivery modes come from the "ProspectVisitfrequency" and "ProspectModeofdelivery" reason
     * types.
     */
    private Vector<String> vecRouteDay, vecWeeksDays, vecVisitFreq, vecModeOfDelivery;
    /**
     * Sub-channel lists grouped by channel id in upper case, matching the toUpperCase lookup in
     * the sub-channel picker.
     */
    private HashMap<String, Vector<NameIDDo>> hmSubChannel;

    private Vector<NameIDDo> vecClassification;
    private String buyerStatus = "", BUYER = "Buyer", NON_BUYER = "Non Buyer";
    /**
     * Classification lists grouped by sub-channel id in upper case, matching the toUpperCase
     * lookup in the classification picker.
     */
    private HashMap<String, Vector<NameIDDo>> hmSCClassifications;
    private LocationUtility locationUtility;
    private TextView tv_CompantRegdDate, tv_VatDate, tvMunicipalityDate, tv_GrnDate, tvIqamaDate, tvDOBRetailer;
    private ImageView iv_vatImage, iv_companyRegd, ivMunicipality, ivIqama, iv_grnNO, iv_companyCapture, iv_image_new;
    private Bitmap mBtBitmap = null;
    /**
     * Absolute path of the file the camera is told to write into. onActivityResult decodes the
     * photo from this path, and the detail popup stores it as the document's file path, so it must
     * stay set between captureImage and the popup's Submit.
     */
    private String camera_imagepath = "";
    /**
     * Document entries keyed by document name. loadData seeds them from the record, the photo
     * popup replaces them, the clear buttons remove them, and submit copies them into Document1 to
     * Document4.
     */
    private HashMap<String, AddCustomerFilesDO> hashMapVecCustomerDetailsDO = new HashMap<String, AddCustomerFilesDO>();
    /**
     * Bitmaps shown for each document, under the same keys as the entry map. A value can be null
     * when the record had no image URL. The popup's Submit and Cancel repaint all four image views
     * from this map.
     */
    private HashMap<String, Bitmap> hashMapVecCustomerImages = new HashMap<String, Bitmap>();
    private Vector<NameIDDo> vecChequeCheckListOptions = new Vector<NameIDDo>();
    private boolean isVatCaptureNotMandate;
    private boolean isCapturedVatImage, isCapturedFromTrade, isCapturedFromRegd, isCapturedFromGrn;
    private Vector<NameIDDo> vecPaymentTerms;
    private HashMap<String, Vector<NameIDDo>> hmPaymentTerms;
    /**
     * Expiry date for the photo popup as year-month-day, with the month one-based and no zero
     * padding, so month 3 day 7 ends in "-3-7". It is reset to today each time the popup opens and
     * changed by expiryDateListener.
     */
    private String selectedDate = "";
    private Calendar calendar;
    /**
     * Shared by the DOB picker, dobListener and expiryDateListener, and used as the starting date
     * of the expiry dialog. The inline DOB listener stores a zero-based month here, while the
     * other two store month plus one.
     */
    private int year, month, day;
    /**
     * Today's date, captured in initialize. showDetails builds the popup's default expiry from it,
     * and expiryDateListener falls back to it for past dates. Only annListener changes it
     * afterwards.
     */
    private int yearAnn, monthAnn, dayAnn;
    /**
     * Today's date, captured once in initialize. The DOB picker starts from it every time it
     * opens.
     */
    private int yearFrom, monthFrom, dayFrom;
    /**
     * Last LatLng delivered by the GPS callback. It is stored for both the location-found and the
     * unable-to-find results, but only a found fix reaches lat and lang.
     */
    private LatLng currentLatLng = null;
    /**
     * Items currently ticked in the week-day checklist popup; the popup clears it each time it
     * opens.
     */
    private Vector<NameIDDo> vecCheckListOptionSelected = new Vector<NameIDDo>();
    private TextView tvTownName;
    private Vector<NameIDDo> veAreas, vecdistributors;
    private TextView tvFTILevel4, tvFTILevel5, tvFTILevel6;
    /**
     * Lookups from a stored FTI code to its item, used to show the record's saved levels.
     * hmFTILevel6 below lists level 6 items under a level 5 id.
     */
    private HashMap<String, NameIDDo> hmFTILevel4Saved, hmFTILevel5Saved, hmFTILevel6Saved;
    private HashMap<String, Vector<NameIDDo>> hmFTILevel5, hmFTILevel6;
    private Vector<NameIDDo> vecFTILevel4;
    /**
     * Set only by the town picker. A submit made without picking a town therefore sends an empty
     * Attribute2, even though the town view shows the loaded Attribute25. state behaves the same
     * way for Attribute1.
     */
    private String TownName = "";
    private EditText evStateNew;
    /**
     * Date view inside the most recently opened photo popup. expiryDateListener writes to it, so
     * it always refers to the latest popup.
     */
    TextView tvdateSelect;
    private Vector<NameIDDo> vetown, veState;
    private String state = "";

    /**
     * Builds the screen: inflates and binds the form, reads the record, wires every listener, and
     * starts loadData last. The pick-list listeners read lists that loadData fills later, so they
     * only have data once loading is done.
     */
    @Override
    public void initialize() {
        // The form must be inflated and attached before intialisecontrols, which looks up every
        // view inside llHouseContactDetail.
        llHouseContactDetail = (LinearLayout) inflater.inflate(R.layout.registered_cust_edit_form, null);
        llBody.addView(llHouseContactDetail, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        intialisecontrols();
        setTypeFaceRobotoNormal(llHouseContactDetail);
        SetToolbarTitle(getString(R.string.Edit_Customer));
        btnSave.setVisibility(View.VISIBLE);

        // mallsDetails is the record being edited. loadData and submit dereference it without a
        // null check, so the screen depends on this extra.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("mallsDetails")) {
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
            }
        }

        // Registers this activity as the GPS listener before any location request. The provider
        // check here and every later fix are reported to gotGpsValidationResponse.
        gpsUtills.setListner(this);
        gpsUtills.isGpsProviderEnabled();

        tvChannel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Seeds the shared date fields and the Ann fields with today's date; the month stays
        // zero-based, as Calendar returns it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        yearAnn = calendar.get(Calendar.YEAR);
        monthAnn = calendar.get(Calendar.MONTH);
        dayAnn = calendar.get(Calendar.DAY_OF_MONTH);

        locationUtility = new LocationUtility(this);

        llCaptureLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The loader shown here is hidden by gotGpsValidationResponse, which calls
                // hideLoader for every result code. It is hidden straight away below when neither
                // the network nor GPS is available.
                showLoader(getString(R.string.Capturing_please_wait));
                // Either a network connection or GPS is enough to request the location
                if (isNetworkConnectionAvailable(RegisteredCustomerEditActivity.this)
                        || isGPSEnable(RegisteredCustomerEditActivity.this)) {
                    gpsUtills.getCurrentLatLng();
                } else {
                    hideLoader();
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning),

                            getString(R.string.check_setting), getString(R.string.OK), null, "");
                }
            }
        });

        btnSave.setText(getString(R.string.Submit));

        // Checks run in this order and only the first failure is shown: name, channel,
        // sub-channel, address, location, city, retailer DOB. Channel and sub-channel pass only
        // when their tag is a NameIDDo. A record whose code was not found during loadData carries
        // tag -1, so the user must pick again before saving.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etCustomerName.getText().toString())) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            "Please enter customer name.", getString(R.string.OK), null, "Alert");
                }
                else if (tvChannel.getTag() == null || !(tvChannel.getTag() instanceof NameIDDo)) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            getString(R.string.please_Select_channel), getString(R.string.OK), null, "Alert");
                }
                else if (tvSubChannel.getTag() == null || !(tvSubChannel.getTag() instanceof NameIDDo)) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            "Please select subchannel.", getString(R.string.OK), null, "Alert");
                }
                else if (TextUtils.isEmpty(etAddress.getText().toString())) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            "Please enter address.", getString(R.string.OK), null, "Alert");
                } else if ((lat == null || lang == null)) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            "Please capture location.", getString(R.string.OK), null, "Alert");
                } else if (etCity.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning),
                            getString(R.string.city_name), getString(R.string.OK), null, "");
                }
                else if (tvDOBRetailer.getTag() == null) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning),
                            "Please select DOB of Retailer.", getString(R.string.OK), null, "");
                } else {
                    // The record is built and written on a worker thread. The result dialog and
                    // the button change are posted back through runOnUiThread.
                    showLoader(getString(R.string.Saving_customer_detail));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            RegisteredCustomerDO rcdo = new RegisteredCustomerDO();
                            // A missing coordinate is written as "0"; otherwise the captured text
                            // is copied as is.
                            if (lat != null) {
                                rcdo.Latitude = lat;
                            } else {
                                rcdo.Latitude = "0";
                            }
                            if (lang != null) {
                                rcdo.Longitude = lang;
                            } else {
                                rcdo.Longitude = "0";
                            }
                            // CustomerCode comes from the loaded record, not from a view. Route
                            // code and employee number come from saved preferences, each
                            // defaulting to an empty string. CreatedOn is the current date and
                            // Status is "0".
                            rcdo.CustomerCode = mallsDetails.site;
                            rcdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                            rcdo.CreatedBy = preference.getStringFromPreference(Preference.EMP_NO, "");
                            rcdo.CreatedOn = CalendarUtils.getCurrentDateAsString();
                            rcdo.Status = "0";

                            // A new UUID is made on every press, so two presses hand two records
                            // with different ids to insertRegisteredCustomerChangeLog.
                            rcdo.RegisteredCustomerChangeUID = StringUtils.getUniqueUUID();
                            rcdo.Name = etCustomerName.getText().toString();
                            rcdo.SearchName = etSearchName.getText().toString();
                            rcdo.KnownName = etKnownName.getText().toString();
                            rcdo.NameofDescription = etNameOfDesc.getText().toString();
                            rcdo.Address = etAddress.getText().toString();

                            rcdo.ZIPorPostalcode = etZipCode.getText().toString();
                            rcdo.Description = etDescription.getText().toString();
                            rcdo.ContactNumber = etContactNumber.getText().toString();
                            // Cash counters and shop size are assigned only when filled; otherwise
                            // the data object keeps its own defaults.
                            if (!TextUtils.isEmpty(etCashCounters.getText().toString())) {
                                rcdo.CashCounters = etCashCounters.getText().toString();
                            }
                            if (!TextUtils.isEmpty(etShopSize.getText().toString())) {
                                rcdo.ShopSize = etShopSize.getText().toString();
                            }
                            // The classification tag can be a NameIDDo, the Integer -1 set for an
                            // unknown code, a String, or null. Only a NameIDDo is saved, as its
                            // strId.
                            if (tvClassificationGroup.getTag() instanceof NameIDDo)
                                rcdo.ClassificationGroup = ((NameIDDo) tvClassificationGroup.getTag()).strId;

                            // Visit frequency, route day, week days and mode of delivery are read
                            // from the view text, not the tag. A week day picked as "Select"
                            // therefore saves as an empty string.
                            rcdo.VisitFrequency = tvVisitFrequency.getText().toString();
                            rcdo.RouteDay = tvRouteDay.getText().toString();

                            rcdo.RouteDay = tvRouteDay.getText().toString();
                            rcdo.WeekDays = tvWeekDays.getText().toString();

                            rcdo.ModeOfDelivery = tvModeOfDelivery.getText().toString();
                            // Account, chain and invoice account are saved only when their tag is
                            // a NameIDDo. A chain whose loaded code was unknown carries tag -1 and
                            // is left unset.
                            if (tvAccount.getTag() != null && tvAccount.getTag() instanceof NameIDDo) {
                                rcdo.Account = ((NameIDDo) tvAccount.getTag()).strId;
                            }

                            if (tvChain.getTag() != null && tvChain.getTag() instanceof NameIDDo)
                                rcdo.Chain = ((NameIDDo) tvChain.getTag()).strId;

                            if (tvInvoiceAccount.getTag() != null)
                                if (tvInvoiceAccount.getTag() instanceof NameIDDo)
                                    rcdo.InvoiceAccount = ((NameIDDo) tvInvoiceAccount.getTag()).strId;

                            // The level 4 tag is a String in every path: the picker stores strId,
                            // and loadData stores either strId or Attribute24.
                            if (tvFTILevel4.getTag() != null)
                                rcdo.FTI_Level4 = (String) tvFTILevel4.getTag();

                            // Level 5 and 6 tags hold either the saved id or the picked NameIDDo
                            if (tvFTILevel5.getTag() != null)
                                rcdo.FTI_Level5 = tvFTILevel5.getTag() instanceof NameIDDo
                                        ? ((NameIDDo) tvFTILevel5.getTag()).strId : (String) tvFTILevel5.getTag();

                            if (tvFTILevel6.getTag() != null)
                                rcdo.FTI_Level6 = tvFTILevel6.getTag() instanceof NameIDDo
                                        ? ((NameIDDo) tvFTILevel6.getTag()).strId : (String) tvFTILevel6.getTag();

                            // These casts cannot fail, because validation already required
                            // NameIDDo tags for both channel and sub-channel.
                            rcdo.Channel = ((NameIDDo) tvChannel.getTag()).strId;
                            rcdo.SubChannel = ((NameIDDo) tvSubChannel.getTag()).strId;

                            // Copies each document entry into numbered slots: VAT to 1, company
                            // registration to 2, municipality to 3, Iqama to 4. CR falls back to
                            // the municipality or Iqama number when there is no COMP_REG entry. If
                            // both are present without COMP_REG, whichever the HashMap iterates
                            // last wins.
                            if (hashMapVecCustomerDetailsDO != null && hashMapVecCustomerDetailsDO.size() > 0)
                                for (String key : hashMapVecCustomerDetailsDO.keySet()) {
                                    AddCustomerFilesDO acfdo = hashMapVecCustomerDetailsDO.get(key);
                                    if (key.equalsIgnoreCase("VAT")) {
                                        rcdo.Document1 = acfdo.ServerFilePath;
                                        rcdo.VAT = acfdo.DocNo;
                                        rcdo.Document1_Number = acfdo.DocNo;
                                        rcdo.Document1_ExpiryDate = acfdo.ExpiryDate;
                                    } else if (key.equalsIgnoreCase("COMP_REG")) {
                                        rcdo.Document2 = acfdo.ServerFilePath;
                                        rcdo.CR = acfdo.DocNo;
                                        rcdo.Document2_Number = acfdo.DocNo;
                                        rcdo.Document2_ExpiryDate = acfdo.ExpiryDate;
                                    } else if (key.equalsIgnoreCase("MUNICIPALITY")) {
                                        rcdo.Document3 = acfdo.ServerFilePath;
                                        if (!hashMapVecCustomerDetailsDO.containsKey("COMP_REG"))
                                            rcdo.CR = acfdo.DocNo;
                                        rcdo.Document3_Number = acfdo.DocNo;
                                        rcdo.Document3_ExpiryDate = acfdo.ExpiryDate;
                                    } else if (key.equalsIgnoreCase("IQAMA")) {
                                        rcdo.Document4 = acfdo.ServerFilePath;
                                        if (!hashMapVecCustomerDetailsDO.containsKey("COMP_REG"))
                                            rcdo.CR = acfdo.DocNo;
                                        rcdo.Document4_Number = acfdo.DocNo;
                                        rcdo.Document4_ExpiryDate = acfdo.ExpiryDate;
                                    }
                                }

                            // Street, building, plot, city, sub-division, sub-entity and district
                            // are trimmed before saving.
                            rcdo.Address_StreetName = "" + etStreet.getText().toString().trim();

                            rcdo.Address_AdditionalStreetName = "" + etAdditionalStreet.getText().toString().trim();

                            rcdo.Address_BuildingNumber = "" + etBuildNumber.getText().toString().trim();

                            rcdo.Address_PlotIdentification = "" + etPlotNumber.getText().toString().trim();

                            rcdo.Address_CityName = "" + etCity.getText().toString().trim();

                            rcdo.Address_CitySubdivisionName = "" + etState.getText().toString().trim();

                            rcdo.Address_CountrySubentity = "" + etCountrySubEntity.getText().toString().trim();

                            // The additional number is always sent as an empty string; no view
                            // feeds it.
                            rcdo.Address_AdditionalNumber = "" + "";

                            rcdo.Address_District = "" + etDistrict.getText().toString().trim();
                            // Attribute1 and Attribute2 carry the picked state and town names.
                            // Attribute5 carries the formatted DOB text shown in the view, not the
                            // raw tag. Attribute3 carries the trimmed GST number.
                            rcdo.Attribute1 = state;
                            rcdo.Attribute2 = TownName;
                            rcdo.Attribute5 = tvDOBRetailer.getText().toString().trim();
                            rcdo.Attribute3 = edGstNum.getText().toString().trim()+ "";

                            rcdo.Address_AdditionalStreetName_Arabic= ""+ etAdditionalStreet_arabic.getText().toString().trim();
                            rcdo.Address_District_Arabic = ""+ etDistrict_arabic.getText().toString().trim();
                            rcdo.Address_CountrySubdivisionName=""+ettvcountrysubdivision.getText().toString().trim();
                            rcdo.Address_CountrySubdivisionName_Arabic=""+ettvcountrysubdivision_arabic.getText().toString().trim();

                            // The boolean result decides which dialog is shown. It is effectively
                            // final, which lets the UI runnable below read it.
                            CustomerDA customerDA = new CustomerDA();
                            boolean isUpdated = customerDA.insertRegisteredCustomerChangeLog(rcdo);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    // On success the dialog uses the "order" tag, so either button
                                    // closes the screen through onButtonYesClick or
                                    // onButtonNoClick. The pressed button is relabelled Continue
                                    // and uploadData is called.
                                    if (isUpdated) {
                                        showCustomDialog(RegisteredCustomerEditActivity.this,
                                                getString(R.string.successful),
                                                getString(R.string.Requested_Successfully), getString(R.string.OK), null, "order", false);
                                        ((Button) v).setTag(getString(R.string.Continue));
                                        ((Button) v).setText(getString(R.string.Continue));
                                        uploadData();
                                    } else {
                                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning),
                                                getString(R.string.error_while_requesting), getString(R.string.OK), null, "finish", false);
                                    }
                                }
                            });


                        }
                    }).start();
                }
            }
        });


        // The submit button's tag starts as Register and is replaced by Continue after a
        // successful save.
        btnSave.setTag(getString(R.string.Register));

        // Town choices come from gettwon in loadData. Picking one stores the item in the tag and
        // its name in TownName, which submit sends as Attribute2. An empty or missing list shows
        // "No data".
        tvTownName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vetown != null && vetown.size() > 0) {
                    final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_town_new), getString(R.string.search_town_new), true);
                    customBuilder.setSingleChoiceItems(vetown, v.getTag(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder dialog, Object data) {
                            dialog.dismiss();
                            NameIDDo nidd = (NameIDDo) data;
                            tvTownName.setText(nidd.strName);
                            tvTownName.setTag(nidd);
                            TownName = nidd.strName+"";

                        }
                    });
                    customBuilder.show();
                } else
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
            }
        });

        // State choices come from getAreas. The picked item goes into the tag and its name into
        // state, which submit sends as Attribute1.
        evStateNew.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (veState != null && veState.size() > 0) {
                    final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_state_new), getString(R.string.search_state_new), true);
                    customBuilder.setSingleChoiceItems(veState, v.getTag(), new CustomBuilder.OnClickListener() {
                        @Override
                        public void onClick(CustomBuilder dialog, Object data) {
                            dialog.dismiss();
                            NameIDDo nidd = (NameIDDo) data;
                            evStateNew.setText(nidd.strName);
                            evStateNew.setTag(nidd);
                            state = nidd.strName+"";

                        }
                    });
                    customBuilder.show();
                } else
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
            }
        });

        // Visit frequency items are plain strings. The choice is stored both as the text and as
        // the tag; submit reads the text.
        tvVisitFrequency.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this,
                        getString(R.string.select_visit_frequency), getString(R.string.search_Visit_Frequency), true);
                customBuilder.setSingleChoiceItems(vecVisitFreq, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        String strVisitFreq = (String) data;
                        tvVisitFrequency.setText(strVisitFreq);
                        tvVisitFrequency.setTag(strVisitFreq);
                    }
                });
                customBuilder.show();
            }
        });

        tvClassificationGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Classifications are looked up by the selected sub-channel's id in upper case.
                // Without a picked sub-channel (tag missing or -1), the user is asked to pick one
                // first.
                if (tvSubChannel.getTag() != null && tvSubChannel.getTag() instanceof NameIDDo) {
                    Vector<NameIDDo> vecClassifications = null;
                    vecClassifications = hmSCClassifications.get(((NameIDDo) tvSubChannel.getTag()).strId.toUpperCase());
                    if (vecClassifications == null)
                        vecClassifications = new Vector<NameIDDo>();

                    // When the sub-channel has no classifications, a single item with id and name
                    // "Other" is offered. The list is therefore never empty, and choosing it saves
                    // "Other" as ClassificationGroup.
                    if (vecClassifications.size() == 0) {
                        NameIDDo nd = new NameIDDo();
                        nd.strId = "Other";
                        nd.strName = "Other";
                        vecClassifications.add(nd);
                    }

                    if (vecClassifications != null && vecClassifications.size() > 0) {
                        CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this,
                                getString(R.string.select_classification_group), getString(R.string.Search_Classification_Group), true);
                        customBuilder.setSingleChoiceItems(vecClassifications, v.getTag(), new CustomBuilder.OnClickListener() {

                            @Override
                            public void onClick(CustomBuilder dialog, Object data) {
                                dialog.dismiss();
                                NameIDDo classification = (NameIDDo) data;
                                tvClassificationGroup.setText(classification.strName);
                                tvClassificationGroup.setTag(classification);
                            }
                        });
                        customBuilder.show();
                    } else {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.no_classifications_under_selected_sub_channel),
                                getString(R.string.OK), null, null);
                    }
                } else {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            getString(R.string.please_select_sub_channel_first),
                            getString(R.string.OK), null, null);
                }
            }
        });

        // Route day choices are the seven localized day names built in loadData, and the chosen
        // string itself becomes the tag.
        tvRouteDay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder cb = new CustomBuilder(RegisteredCustomerEditActivity.this,
                        getString(R.string.select_route_day), getString(R.string.route_day), true);
                cb.setSingleChoiceItems(vecRouteDay, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        String strRouteDay = (String) data;
                        tvRouteDay.setText(strRouteDay);
                        tvRouteDay.setTag(strRouteDay);
                    }
                });
                cb.show();
            }
        });
        tvWeekDays.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_weekdays), getString(R.string.Search_Weekdays), true);
                customBuilder.setSingleChoiceItems(vecWeeksDays, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        String weekDays = (String) data;
                        // Choosing "Select" clears the text, which is what submit saves, while the
                        // tag keeps "Select".
                        if (weekDays.equalsIgnoreCase("Select")) {
                            tvWeekDays.setText("");
                        } else {
                            tvWeekDays.setText(weekDays);
                        }
                        tvWeekDays.setTag(weekDays);
                    }
                });
                customBuilder.show();
            }
        });


        tvAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder builder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_account), getString(R.string.Search_Account), true);
                builder.setSingleChoiceItems(vecAccount, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        NameIDDo account = (NameIDDo) data;
                        tvAccount.setText(account.strName);
                        tvAccount.setTag(account);
                    }
                });
                builder.show();
            }
        });

        tvChain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder builder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_chain), getString(R.string.Search_Chain), true);
                builder.setSingleChoiceItems(vecChain, v.getTag(), new CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        NameIDDo account = (NameIDDo) data;
                        // Under the loaded "Traditional Trade" channel, the chain also fixes FTI
                        // level 6: the level 6 view shows the chain name and is locked. The chain
                        // is then matched by name against the level 6 items under the current
                        // level 5 item and tagged if found. If the level 6 tag is still null
                        // afterwards, the view is unlocked and cleared so the user can pick; a tag
                        // level 6 already held keeps it locked.
                        if (selectedChannel.equalsIgnoreCase("Traditional Trade")) {
                            tvChain.setText(account.strName);
                            tvChain.setTag(account);

                            tvFTILevel6.setClickable(false);
                            tvFTILevel6.setEnabled(false);
                            tvFTILevel6.setText(account.strName);
                            Vector<NameIDDo> veFtiLevel6;
                            // The name match is tried only when level 5 holds a NameIDDo from the
                            // picker. A String tag left by loadData skips it.
                            if (tvFTILevel5.getTag() instanceof NameIDDo) {
                                NameIDDo nidd = (NameIDDo) tvFTILevel5.getTag();
                                veFtiLevel6 = hmFTILevel6.get(nidd.strId);
                                if (veFtiLevel6 != null)
                                for (NameIDDo nidd1 : veFtiLevel6) {
                                    if (nidd1.strName.equalsIgnoreCase(account.strName)) {
                                        tvFTILevel6.setTag(nidd1);
                                    }
                                }
                            }
                            if (tvFTILevel6.getTag() == null) {
                                tvFTILevel6.setClickable(true);
                                tvFTILevel6.setEnabled(true);
                                tvFTILevel6.setText("");
                            }
                        } else {
                            tvChain.setText(account.strName);
                            tvChain.setTag(account);

                            // For other channels the chain does not touch level 6, apart from
                            // leaving it open to pick.
                            tvFTILevel6.setClickable(true);
                            tvFTILevel6.setEnabled(true);
                        }
                    }
                });
                builder.show();
            }
        });

        tvInvoiceAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder builder = new CustomBuilder(RegisteredCustomerEditActivity.this,
                        getString(R.string.Select_Invoice_Account), getString(R.string.Search_Invoice_Account), true);

                builder.setSingleChoiceItems(vecInvoiceAccount, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        NameIDDo invoiceAccount = (NameIDDo) data;
                        tvInvoiceAccount.setText(invoiceAccount.strName);
                        tvInvoiceAccount.setTag(invoiceAccount);
                    }
                });
                builder.show();
            }
        });

        tvModeOfDelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomBuilder builder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_mode_of_delivery), getString(R.string.Search_Mode_ofDelivery), true);
                builder.setSingleChoiceItems(vecModeOfDelivery, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        String modeOfDelivery = (String) data;
                        tvModeOfDelivery.setText(modeOfDelivery);
                        tvModeOfDelivery.setTag(modeOfDelivery);
                    }
                });
                builder.show();
            }
        });

        // Picking a channel does not reset sub-channel, classification or selectedChannel. The
        // sub-channel list is looked up from the channel afresh each time that picker opens.
        tvChannel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                final CustomBuilder builder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.Select_Channel), getString(R.string.Search_Channel), true);
                builder.setSingleChoiceItems(vecChannel, v.getTag(), new CustomBuilder.OnClickListener() {

                    @Override
                    public void onClick(CustomBuilder dialog, Object data) {
                        dialog.dismiss();
                        NameIDDo channel = (NameIDDo) data;
                        tvChannel.setText(channel.strName);
                        tvChannel.setTag(channel);
                    }
                });
                builder.show();
            }
        });

        tvSubChannel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvChannel.getTag() != null && tvChannel.getTag() instanceof NameIDDo) {
                    Vector<NameIDDo> vecSubChannels = null;

                    // Sub-channel lists are keyed by the channel id in upper case. A channel with
                    // no entry or an empty list shows the no-sub-channels alert.
                    vecSubChannels = hmSubChannel.get(((NameIDDo) tvChannel.getTag()).strId.toUpperCase());

                    if (vecSubChannels != null && vecSubChannels.size() > 0) {

                        CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.Select_Sub_Channel), getString(R.string.Search_Sub_Channel), true);
                        customBuilder.setSingleChoiceItems(vecSubChannels, v.getTag(), new CustomBuilder.OnClickListener() {

                            @Override
                            public void onClick(CustomBuilder dialog, Object data) {
                                dialog.dismiss();
                                NameIDDo sub_channel = (NameIDDo) data;
                                tvSubChannel.setText(sub_channel.strName);
                                tvSubChannel.setTag(sub_channel);
                            }
                        });
                        customBuilder.show();
                    } else {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.Nosub_channels_under_selected_channel),
                                getString(R.string.OK), null, null);
                    }

                } else {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                            getString(R.string.Please_select_channel_first),
                            getString(R.string.OK), null, null);
                }
            }
        });

        // Level 4 offers the distributors list and stores only the id String in the tag, which
        // submit casts back to String.
        tvFTILevel4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecdistributors != null && vecdistributors.size() > 0) {
                    final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_fti_level_4), getString(R.string.search_fti_level_4), true);
                    customBuilder.setSingleChoiceItems(vecdistributors, v.getTag(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder dialog, Object data) {
                            dialog.dismiss();
                            NameIDDo fti_level_4 = (NameIDDo) data;
                            tvFTILevel4.setText(fti_level_4.strName);
                            tvFTILevel4.setTag(fti_level_4.strId);
                        }
                    });
                    customBuilder.show();
                } else {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
                }
            }
        });

        // Level 5 choices come from the same getAreas list used for state. The tag holds the whole
        // NameIDDo, replacing the String set by loadData.
        tvFTILevel5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (veAreas != null && veAreas.size() > 0) {
                    final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_fti_level_5), getString(R.string.search_fti_level_5), true);
                    customBuilder.setSingleChoiceItems(veAreas, v.getTag(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder dialog, Object data) {
                            dialog.dismiss();
                            NameIDDo fti_level_5 = (NameIDDo) data;
                            tvFTILevel5.setText(fti_level_5.strName);
                            tvFTILevel5.setTag(fti_level_5);
                        }
                    });
                    customBuilder.show();
                } else {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
                }
            }
        });

        tvFTILevel6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 6 needs a level 5 tag. Its choices are the hmFTILevel6 list under the
                // level 5 id, read by casting that tag to NameIDDo; an empty or missing list shows
                // "No data".
                if (tvFTILevel5.getTag() == null) {
                    showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), getString(R.string.please_select_fti_level_5), getString(R.string.OK), null, "");
                } else {
                    Vector<NameIDDo> veFtiLevel6;
                    NameIDDo nidd = (NameIDDo) tvFTILevel5.getTag();
                    veFtiLevel6 = hmFTILevel6.get(nidd.strId);
                    if (veFtiLevel6 != null && veFtiLevel6.size() > 0) {
                        final CustomBuilder customBuilder = new CustomBuilder(RegisteredCustomerEditActivity.this, getString(R.string.select_fti_level_6), getString(R.string.search_fti_level_6), true);
                        customBuilder.setSingleChoiceItems(veFtiLevel6, v.getTag(), new CustomBuilder.OnClickListener() {

                            @Override
                            public void onClick(CustomBuilder dialog, Object data) {
                                dialog.dismiss();
                                NameIDDo fti_level_6 = (NameIDDo) data;
                                tvFTILevel6.setText(fti_level_6.strName);
                                tvFTILevel6.setTag(fti_level_6);
                            }
                        });
                        customBuilder.show();
                    } else {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.warning), "No data", getString(R.string.OK), null, "");
                    }

                }
            }
        });

        // Captured once here, so the DOB picker opens at this date every time rather than at the
        // last date chosen.
        final Calendar yearDifferenceCal = Calendar.getInstance();
        monthFrom = yearDifferenceCal.get(Calendar.MONTH);
        yearFrom = yearDifferenceCal.get(Calendar.YEAR);
        dayFrom = yearDifferenceCal.get(Calendar.DAY_OF_MONTH);

        tvDOBRetailer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(RegisteredCustomerEditActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // DatePicker months are zero-based, so the tag stores month plus one;
                        // month index 2 and day 5 end in "-3-5". The shared month field keeps the
                        // zero-based value.
                        RegisteredCustomerEditActivity.this.year = year;
                        RegisteredCustomerEditActivity.this.month = month;
                        RegisteredCustomerEditActivity.this.day = dayOfMonth;
                        String selectedDate = RegisteredCustomerEditActivity.this.year + "-"
                                + (RegisteredCustomerEditActivity.this.month + 1) + "-"
                                + RegisteredCustomerEditActivity.this.day;
                        tvDOBRetailer.setText(CalendarUtils.getFormatedDatefromString(selectedDate));
                        tvDOBRetailer.setTag(selectedDate);
                    }
                }, yearFrom, monthFrom, dayFrom).show();
            }
        });

        // Each camera button passes its own request code, which onActivityResult and showDetails
        // use to route the photo. The codes are VAT, company registration, TRADE for the
        // municipality document, and GRN for the Iqama document.
        iv_vatcapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(CAPTURED_FROM_VAT);
            }
        });
        iv_companyCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(CAPTURED_FROM_COMPANY_REGD);
            }
        });
        ivMunicipalityCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(CAPTURED_FROM_TRADE);
            }
        });
        ivIqamaCapture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage(CAPTURED_FROM_GRN);
            }
        });

        // Called last, so every listener is already in place when the data arrives.
        loadData();
    }

    /**
     * Loads reference data and the record's documents on a worker thread, then fills the form on
     * the UI thread. Order inside the UI runnable matters: later assignments overwrite earlier
     * ones for the FTI levels and for etLatlang.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The loader is shown from the worker thread and hidden at the start of the UI
                // runnable.
                showLoader(getString(R.string.loading));
                MasterDA masterDA = new MasterDA();
                CommonDA commonDA = new CommonDA();
                // Each lookup map is cleared before its data-access call fills it, so reloading
                // does not keep old codes.
                hmChannelRef.clear();
                hmSubChannelRef.clear();
                hmClassificationRef.clear();
                hmChainRef.clear();
                hmVisitFrequencyRef.clear();
                hmModeOfDeliveryRef.clear();
                hmRouteDayRef.clear();
                hmWeekDaysRef.clear();
                // Calls that take a map return the list for the picker and fill that map with
                // code-to-item entries, which are used to resolve the record's stored codes.
                vecChannel = masterDA.getChannel(hmChannelRef);
                vecChain = masterDA.getCustomerGroup(hmChainRef);
                hmPaymentTerms = commonDA.getHMReasonsByType("PaymentTerm");
                hmSubChannel = commonDA.getHMSubChannels(hmSubChannelRef);
                hmSCClassifications = commonDA.getHMSubChannelClassifications(hmClassificationRef);
                vecModeOfDelivery = commonDA.getReasonBasedOnType("ProspectModeofdelivery");
                veState = new CommonDA().getAreas();

                vetown = new CommonDA().gettwon();
                vecVisitFreq = commonDA.getReasonBasedOnType("ProspectVisitfrequency");

                MasterDA mDA = new MasterDA();
                // Reads the setting for VAT capture not being mandatory into
                // isVatCaptureNotMandate.
                isVatCaptureNotMandate = mDA.getSettingsValue(SettingsDO.get_Is_Prospect_Registered_customer_VAT_Not_Mandate());

                // getFTILevel returns an array whose first element is the item list and whose
                // second is the lookup by stored code. getHMFTILevel returns lists grouped by
                // parent id first and the same kind of lookup second.
                Object[] new_objectLevel4 = new CommonDA().getFTILevel("tblFTI_Level4");
                vecFTILevel4 = (Vector<NameIDDo>) new_objectLevel4[0];
                hmFTILevel4Saved = (HashMap<String, NameIDDo>) new_objectLevel4[1];

                Object[] objectLevel5 = new CommonDA().getHMFTILevel("tblFTI_Level5");
                hmFTILevel5 = (HashMap<String, Vector<NameIDDo>>) objectLevel5[0];
                hmFTILevel5Saved = (HashMap<String, NameIDDo>) objectLevel5[1];

                Object[] objectLevel6 = new CommonDA().getHMFTILevel("tblFTI_Level6");
                hmFTILevel6 = (HashMap<String, Vector<NameIDDo>>) objectLevel6[0];
                hmFTILevel6Saved = (HashMap<String, NameIDDo>) objectLevel6[1];

                vecdistributors = new CommonDA().getDistributors();
                veAreas = new CommonDA().getAreas();

                // Route day and week day choices are the same seven localized day names, starting
                // with Sunday.
                vecRouteDay = new Vector<String>();
                vecRouteDay.add(getString(R.string.sunday));
                vecRouteDay.add(getString(R.string.Monday));
                vecRouteDay.add(getString(R.string.tuesday));
                vecRouteDay.add(getString(R.string.Wednesday));
                vecRouteDay.add(getString(R.string.Thrusday));
                vecRouteDay.add(getString(R.string.Friday));
                vecRouteDay.add(getString(R.string.Saturday));

                vecWeeksDays = new Vector<String>();
                vecWeeksDays.add(getString(R.string.sunday));
                vecWeeksDays.add(getString(R.string.Monday));
                vecWeeksDays.add(getString(R.string.tuesday));
                vecWeeksDays.add(getString(R.string.Wednesday));
                vecWeeksDays.add(getString(R.string.Thrusday));
                vecWeeksDays.add(getString(R.string.Friday));
                vecWeeksDays.add(getString(R.string.Saturday));

                // The route type for the saved route code decides the default mode of delivery
                // when the record has none.
                String routeType = new CommonDA().getRouteType(preference.getStringFromPreference("ROUTE_CODE", ""));

                AddCustomerFilesDO acfdo;

                // A document entry is created unless file path, number and expiry are all empty,
                // where an expiry equal to DEFAULT_TIME_BACKEND counts as empty. A record with no
                // VAT file, no VAT number and the backend default expiry gets no VAT entry. The
                // same record with only a VAT number gets one.
                if (!(TextUtils.isEmpty(mallsDetails.Attribute16) && TextUtils.isEmpty(mallsDetails.VATNo) && (TextUtils.isEmpty(mallsDetails.VATExpiryDate) || (!TextUtils.isEmpty(mallsDetails.VATExpiryDate) && mallsDetails.VATExpiryDate.equalsIgnoreCase(AppConstants.DEFAULT_TIME_BACKEND))))) {

                    acfdo = new AddCustomerFilesDO();
                    acfdo.Status = "0";
                    acfdo.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();

                    acfdo.ServerFilePath = mallsDetails.Attribute16;
                    acfdo.DocNo = mallsDetails.VATNo;
                    acfdo.ExpiryDate = mallsDetails.VATExpiryDate;
                    acfdo.DocName = "VAT";
                    acfdo.DocumentName = "VAT";

                    // Entries are keyed by DocName, so a later capture of the same document
                    // replaces this one.
                    hashMapVecCustomerDetailsDO.put(acfdo.DocName, acfdo);
                }

                if (!(TextUtils.isEmpty(mallsDetails.Attribute17) && TextUtils.isEmpty(mallsDetails.CRNo) && (TextUtils.isEmpty(mallsDetails.CRExpiryDate) || (!TextUtils.isEmpty(mallsDetails.CRExpiryDate) && mallsDetails.CRExpiryDate.equalsIgnoreCase(AppConstants.DEFAULT_TIME_BACKEND))))) {
                    acfdo = new AddCustomerFilesDO();
                    acfdo.Status = "0";
                    acfdo.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();

                    acfdo.ServerFilePath = mallsDetails.Attribute17;
                    acfdo.DocNo = mallsDetails.CRNo;
                    acfdo.ExpiryDate = mallsDetails.CRExpiryDate;
                    acfdo.DocName = "COMP_REG";
                    acfdo.DocumentName = "COMP_REG";

                    hashMapVecCustomerDetailsDO.put(acfdo.DocName, acfdo);
                }

                if (!(TextUtils.isEmpty(mallsDetails.Attribute18) && TextUtils.isEmpty(mallsDetails.MunicipalityNo) && (TextUtils.isEmpty(mallsDetails.MunicipalityExpiryDate) || (!TextUtils.isEmpty(mallsDetails.MunicipalityExpiryDate) && mallsDetails.MunicipalityExpiryDate.equalsIgnoreCase(AppConstants.DEFAULT_TIME_BACKEND))))) {
                    acfdo = new AddCustomerFilesDO();
                    acfdo.Status = "0";
                    acfdo.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();

                    acfdo.ServerFilePath = mallsDetails.Attribute18;
                    acfdo.DocNo = mallsDetails.MunicipalityNo;
                    acfdo.ExpiryDate = mallsDetails.MunicipalityExpiryDate;
                    acfdo.DocName = "MUNICIPALITY";
                    acfdo.DocumentName = "MUNICIPALITY";

                    hashMapVecCustomerDetailsDO.put(acfdo.DocName, acfdo);
                }

                if (!(TextUtils.isEmpty(mallsDetails.Attribute19) && TextUtils.isEmpty(mallsDetails.IqamaNo) && (TextUtils.isEmpty(mallsDetails.IqamaExpiryDate) || (!TextUtils.isEmpty(mallsDetails.IqamaExpiryDate) && mallsDetails.IqamaExpiryDate.equalsIgnoreCase(AppConstants.DEFAULT_TIME_BACKEND))))) {
                    acfdo = new AddCustomerFilesDO();
                    acfdo.Status = "0";
                    acfdo.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();
                    acfdo.ServerFilePath = mallsDetails.Attribute19;
                    acfdo.DocNo = mallsDetails.IqamaNo;
                    acfdo.ExpiryDate = mallsDetails.IqamaExpiryDate;
                    acfdo.DocName = "IQAMA";
                    acfdo.DocumentName = "IQAMA";

                    hashMapVecCustomerDetailsDO.put(acfdo.DocName, acfdo);
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();

                        // The level 4 and 5 values set from the saved lookups are replaced further
                        // down in this runnable by Attribute24 and Attribute22, so only level 6
                        // keeps its looked-up value. All three tags are id Strings here, not
                        // NameIDDo.
                        if (!TextUtils.isEmpty(mallsDetails.FTI_Level4)) {
                            NameIDDo objFTIL4 = hmFTILevel4Saved.get(mallsDetails.FTI_Level4);
                            if (objFTIL4 != null) {
                                tvFTILevel4.setTag(objFTIL4.strId);
                                tvFTILevel4.setText(objFTIL4.strName);
                            }
                        }
                        if (!TextUtils.isEmpty(mallsDetails.FTI_Level5)) {
                            NameIDDo objFTIL5 = hmFTILevel5Saved.get(mallsDetails.FTI_Level5);
                            if (objFTIL5 != null) {
                                tvFTILevel5.setTag(objFTIL5.strId);
                                tvFTILevel5.setText(objFTIL5.strName);
                            }
                        }

                        if (!TextUtils.isEmpty(mallsDetails.FTI_Level6)) {
                            NameIDDo objFTIL6 = hmFTILevel6Saved.get(mallsDetails.FTI_Level6);
                            if (objFTIL6 != null) {
                                tvFTILevel6.setTag(objFTIL6.strId);
                                tvFTILevel6.setText(objFTIL6.strName);
                            }
                        }

                        for (String key : hashMapVecCustomerDetailsDO.keySet()) {
                            AddCustomerFilesDO acfdo = hashMapVecCustomerDetailsDO.get(key);

                            // Server paths become URLs. Every "../", or failing that every "~/",
                            // is replaced by IMAGE_GLOBAL_URL; spaces become %20 and backslashes
                            // become slashes. "~/Docs\a b.jpg" becomes IMAGE_GLOBAL_URL followed
                            // by "Docs/a%20b.jpg".
                            String imageUrl = acfdo.ServerFilePath;
                            if (!TextUtils.isEmpty(imageUrl)) {
                                if (imageUrl.contains("../"))
                                    imageUrl = imageUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                                else
                                    imageUrl = imageUrl.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
                                imageUrl = imageUrl.replace(" ", "%20");
                                if (imageUrl.contains("\\"))
                                    imageUrl = imageUrl.replace("\\", "/");
                            }

                            if (key.equalsIgnoreCase("VAT")) {

                                // The bitmap returned by setImageUrlNew goes into the images map
                                // even when null. The popup's repaint then skips this document
                                // until a photo is taken.
                                Bitmap newB=null;
                                if (!TextUtils.isEmpty(imageUrl))
                                    newB = setImageUrlNew(iv_vatImage, imageUrl);

                                hashMapVecCustomerImages.put("VAT", newB);
                                et_vat.setText(acfdo.DocNo);

                                // The expiry shows as not available when it is empty or equals the
                                // backend default.
                                if (!TextUtils.isEmpty(acfdo.ExpiryDate) && !acfdo.ExpiryDate.equalsIgnoreCase(
                                        AppConstants.DEFAULT_TIME_BACKEND)) {
                                    tv_VatDate.setText(getString(R.string.Expiry_Date) +

                                            CalendarUtils.getFormatedDatefromString(acfdo.ExpiryDate));
                                } else {
                                    tv_VatDate.setText(getString(R.string.Expiry_Date_n_a));
                                }
                            } else if (key.equalsIgnoreCase("COMP_REG")) {
                                Bitmap newB=null;
                                if (!TextUtils.isEmpty(imageUrl))
                                    newB = setImageUrlNew(iv_companyRegd, imageUrl);

                                hashMapVecCustomerImages.put("COMP_REG", newB);

                                et_companyRegd.setText(acfdo.DocNo);
                                if (!TextUtils.isEmpty(acfdo.ExpiryDate) && !acfdo.ExpiryDate.equalsIgnoreCase(
                                        AppConstants.DEFAULT_TIME_BACKEND)) {
                                    tv_CompantRegdDate.setText(getString(R.string.Expiry_Date) +

                                            CalendarUtils.getFormatedDatefromString(acfdo.ExpiryDate));
                                } else {
                                    tv_CompantRegdDate.setText(getString(R.string.Expiry_Date_n_a));
                                }

                            } else if (key.equalsIgnoreCase("MUNICIPALITY")) {
                                Bitmap newB=null;
                                if (!TextUtils.isEmpty(imageUrl))
                                    newB=setImageUrlNew(ivMunicipality, imageUrl);

                                hashMapVecCustomerImages.put("MUNICIPALITY", newB);

                                etMunicipality.setText(acfdo.DocNo);
                                if (!TextUtils.isEmpty(acfdo.ExpiryDate) && !acfdo.ExpiryDate.equalsIgnoreCase(
                                        AppConstants.DEFAULT_TIME_BACKEND)) {
                                    tvMunicipalityDate.setText(getString(R.string.Expiry_Date) +

                                            CalendarUtils.getFormatedDatefromString(acfdo.ExpiryDate));
                                } else {
                                    tvMunicipalityDate.setText(getString(R.string.Expiry_Date_n_a));
                                }
                            } else if (key.equalsIgnoreCase("IQAMA")) {
                                Bitmap newB=null;
                                if (!TextUtils.isEmpty(imageUrl))
                                    newB=setImageUrlNew(ivIqama, imageUrl);
                                hashMapVecCustomerImages.put("IQAMA", newB);

                                etIqama.setText(acfdo.DocNo);
                                if (!TextUtils.isEmpty(acfdo.ExpiryDate) && !acfdo.ExpiryDate.equalsIgnoreCase(
                                        AppConstants.DEFAULT_TIME_BACKEND)) {
                                    tvIqamaDate.setText(getString(R.string.Expiry_Date) +

                                            CalendarUtils.getFormatedDatefromString(acfdo.ExpiryDate));
                                } else {
                                    tvIqamaDate.setText(getString(R.string.Expiry_Date_n_a));
                                }
                            }
                        }

                        // Coordinates come from the record's geoCodeX and geoCodeY. From here on,
                        // submit's location check passes even if no new fix is captured.
                        lat = "" + mallsDetails.geoCodeX;
                        lang = "" + mallsDetails.geoCodeY;

                        tvCustomerCode.setText(mallsDetails.site);
                        etCustomerName.setText(mallsDetails.siteName);
                        etSearchName.setText(mallsDetails.OutletName);
                        etKnownName.setText(mallsDetails.arabicSiteName);
                        etAddress.setText(mallsDetails.addresss1);
                        etZipCode.setText(mallsDetails.ZipCode);
                        etContactNumber.setText(mallsDetails.phoneNumber);
                        etLatlang.setText(lat + " , " + lang);
                        etNameOfDesc.setText(mallsDetails.phoneNumber);
                        etDescription.setText(mallsDetails.contectPersonName);
                        etCashCounters.setText(mallsDetails.NoOfCashier);
                        etShopSize.setText(mallsDetails.OutletSize);

                        // Unknown classification, channel and sub-channel codes set the tag to the
                        // Integer -1. Submit then demands a new channel and sub-channel and skips
                        // the classification.
                        if (hmClassificationRef.containsKey(mallsDetails.Classification)) {
                            NameIDDo nidd = hmClassificationRef.get(mallsDetails.Classification);
                            tvClassificationGroup.setTag(nidd);
                            tvClassificationGroup.setText(nidd.strName);
                        } else {
                            tvClassificationGroup.setTag(-1);
                        }

                        if (hmChannelRef.containsKey(mallsDetails.channelCode)) {
                            NameIDDo nidd = hmChannelRef.get(mallsDetails.channelCode);
                            tvChannel.setTag(nidd);
                            tvChannel.setText(nidd.strName);
                            // This is the only assignment of selectedChannel.
                            selectedChannel = nidd.strName;
                        } else {
                            tvChannel.setTag(-1);
                        }

                        if (hmSubChannelRef.containsKey(mallsDetails.subChannelCode)) {
                            NameIDDo nidd = hmSubChannelRef.get(mallsDetails.subChannelCode);
                            tvSubChannel.setTag(nidd);
                            tvSubChannel.setText(nidd.strName);
                        } else {
                            tvSubChannel.setTag(-1);
                        }

                        // The chain view shows the raw customer group code; its tag is the
                        // NameIDDo only when the code is known.
                        tvChain.setText(mallsDetails.customerGroupCode);
                        if (hmChainRef.containsKey(mallsDetails.customerGroupCode)) {
                            NameIDDo nidd = hmChainRef.get(mallsDetails.customerGroupCode);
                            tvChain.setTag(nidd);
                        } else {
                            tvChain.setTag(-1);
                        }

                        // Keeps the record's mode of delivery. Otherwise it picks "Van-Sell" for a
                        // "Van Sales" route or "Pre-Sell" for a "Pre Sales" route, but only if
                        // that value is in the delivery list (compared without case). Other route
                        // types leave the field blank.
                        if (!TextUtils.isEmpty(mallsDetails.ModeOfDelivery)) {
                            tvModeOfDelivery.setText(mallsDetails.ModeOfDelivery);
                            tvModeOfDelivery.setTag(mallsDetails.ModeOfDelivery);
                        } else {
                            if (routeType.equalsIgnoreCase("Van Sales")) {
                                for (String mode : vecModeOfDelivery) {
                                    if (mode.equalsIgnoreCase("Van-Sell")) {
                                        tvModeOfDelivery.setText("Van-Sell");
                                        tvModeOfDelivery.setTag("Van-Sell");
                                    }
                                }
                            }
                            else if (routeType.equalsIgnoreCase("Pre Sales")) {
                                for (String mode : vecModeOfDelivery) {
                                    if (mode.equalsIgnoreCase("Pre-Sell")) {
                                        tvModeOfDelivery.setText("Pre-Sell");
                                        tvModeOfDelivery.setTag("Pre-Sell");
                                    }
                                }
                            }
                        }

                        tvVisitFrequency.setText(mallsDetails.VisitFrequency);
                        tvVisitFrequency.setTag(mallsDetails.VisitFrequency);

                        // The town and the FTI level 4 and 5 views show raw attribute values and
                        // keep them as String tags. Submit reads level 5 as a String in this case.
                        tvTownName.setText(mallsDetails.Attribute25);
                        tvTownName.setTag(mallsDetails.Attribute25);

                        tvFTILevel4.setText(mallsDetails.Attribute24);
                        tvFTILevel4.setTag(mallsDetails.Attribute24);

                        tvFTILevel5.setText(mallsDetails.Attribute22);
                        tvFTILevel5.setTag(mallsDetails.Attribute22);

                        evStateNew.setText("dummy");

                        etCity.setText(mallsDetails.city);
                        etCity.setTag(mallsDetails.city);
                        edGstNum.setText(mallsDetails.Attribute3);
                        edGstNum.setTag(mallsDetails.Attribute3);

                        tvRouteDay.setText(mallsDetails.RouteDay);
                        tvRouteDay.setTag(mallsDetails.RouteDay);

                        etZipCode.setText(mallsDetails.ZipCode);
                        etZipCode.setTag(mallsDetails.ZipCode);

                        tvWeekDays.setText(mallsDetails.WeekDay);
                        tvWeekDays.setTag(mallsDetails.WeekDay);

                        // Overwrites the " , " form set above with a colon-separated form of the
                        // same coordinates.
                        etLatlang.setText(mallsDetails.geoCodeX + ":" + mallsDetails.geoCodeY);
                    }
                });
            }
        }).start();
    }

    /**
     * Finds every form view inside llHouseContactDetail, so it must run after the form is
     * inflated. It also sets section visibility, locks the VAT and registration number fields, and
     * wires the four document clear buttons.
     */
    public void intialisecontrols() {
        llCaptureLocation = (LinearLayout) llHouseContactDetail.findViewById(R.id.btnCaptureLocation);
        etCustomerName = (EditText) llHouseContactDetail.findViewById(R.id.etCustomerName);
        etSearchName = (EditText) llHouseContactDetail.findViewById(R.id.etSearchName);
        etKnownName = (EditText) llHouseContactDetail.findViewById(R.id.etKnownName);


        etNameOfDesc = (EditText) llHouseContactDetail.findViewById(R.id.etNameOfDesc);
        etAddress = (EditText) llHouseContactDetail.findViewById(R.id.etAddress);
        etZipCode = (EditText) llHouseContactDetail.findViewById(R.id.etZipCode);
        etDescription = (EditText) llHouseContactDetail.findViewById(R.id.etDescription);
        etContactNumber = (EditText) llHouseContactDetail.findViewById(R.id.etContactNumber);
        etCashCounters = (EditText) llHouseContactDetail.findViewById(R.id.etCashCounters);
        etShopSize = (EditText) llHouseContactDetail.findViewById(R.id.etShopSize);
        etLatlang = (EditText) llHouseContactDetail.findViewById(R.id.etLatlang);
        llEInvoiceForm = (LinearLayout) llHouseContactDetail.findViewById(R.id.llEInvoiceForm);
        etCountrySubEntity = (EditText) llHouseContactDetail.findViewById(R.id.etCountrySubEntity);
        etStreet = (EditText) llHouseContactDetail.findViewById(R.id.etStreet);
        etAdditionalStreet = (EditText) llHouseContactDetail.findViewById(R.id.etAdditionalStreet);
        etBuildNumber = (EditText) llHouseContactDetail.findViewById(R.id.etBuildNumber);
        etPlotNumber = (EditText) llHouseContactDetail.findViewById(R.id.etPlotNumber);

        tv_GrnDate = (TextView) llHouseContactDetail.findViewById(R.id.tv_GrnDate);

        etState = (EditText) llHouseContactDetail.findViewById(R.id.etState);

        etDistrict = (EditText) llHouseContactDetail.findViewById(R.id.etDistrict);
        etCity = (EditText) llHouseContactDetail.findViewById(R.id.etCity);

        etAdditionalStreet_arabic = (EditText) llHouseContactDetail.findViewById(R.id.etAdditionalStreet_arabic);
        ettvcountrysubdivision = (EditText) llHouseContactDetail.findViewById(R.id.ettvcountrysubdivision);
        edGstNum = (EditText) llHouseContactDetail.findViewById(R.id.edGstNum);
        evStateNew = (EditText) llHouseContactDetail.findViewById(R.id.etStateNew);
        tvTownName = (TextView) llHouseContactDetail.findViewById(R.id.tvTownName);
        tvEmailId = (TextView) llHouseContactDetail.findViewById(R.id.tvEmailId);

        ettvcountrysubdivision_arabic = (EditText) llHouseContactDetail.findViewById(R.id.ettvcountrysubdivision_arabic);
        etDistrict_arabic = (EditText) llHouseContactDetail.findViewById(R.id.etDistrict_arabic);

        tvCustomerCode = (TextView) llHouseContactDetail.findViewById(R.id.tvCustomerCode);
        tvClassificationGroup = (TextView) llHouseContactDetail.findViewById(R.id.tvClassificationGroup);
        tvVisitFrequency = (TextView) llHouseContactDetail.findViewById(R.id.tvVisitFrequency);
        tvRouteDay = (TextView) llHouseContactDetail.findViewById(R.id.tvRouteDay);
        tvWeekDays = (TextView) llHouseContactDetail.findViewById(R.id.tvWeekDays);
        tvChannel = (TextView) llHouseContactDetail.findViewById(R.id.tvChannel);
        tvSubChannel = (TextView) llHouseContactDetail.findViewById(R.id.tvSubChannel);
        tvAccount = (TextView) llHouseContactDetail.findViewById(R.id.tvAccount);
        tvChain = (TextView) llHouseContactDetail.findViewById(R.id.tvChain);
        tvInvoiceAccount = (TextView) llHouseContactDetail.findViewById(R.id.tvInvoiceAccount);
        tvModeOfDelivery = (TextView) llHouseContactDetail.findViewById(R.id.tvModeOfDelivery);
        iv_companyCapture = (ImageView) llHouseContactDetail.findViewById(R.id.iv_company);
        iv_vatcapture = (ImageView) llHouseContactDetail.findViewById(R.id.iv_vatcapture);
        iv_companyRegd = (ImageView) llHouseContactDetail.findViewById(R.id.iv_companyRegd);
        iv_vatImage = (ImageView) llHouseContactDetail.findViewById(R.id.iv_vat);
        ivMunicipalityCapture = (ImageView) llHouseContactDetail.findViewById(R.id.ivMunicipalityCapture);
        ivMunicipality = (ImageView) llHouseContactDetail.findViewById(R.id.ivMunicipality);
        ivIqamaCapture = (ImageView) llHouseContactDetail.findViewById(R.id.iv_iqamaCapture);
        ivIqama = (ImageView) llHouseContactDetail.findViewById(R.id.iv_iqama);
        et_companyRegd = (EditText) llHouseContactDetail.findViewById(R.id.et_companyRegd);
        et_vat = (EditText) llHouseContactDetail.findViewById(R.id.et_vat);
        etMunicipality = (EditText) llHouseContactDetail.findViewById(R.id.etMunicipality);
        etIqama = (EditText) llHouseContactDetail.findViewById(R.id.etIqama);
        tv_VatDate = (TextView) llHouseContactDetail.findViewById(R.id.tv_VatDate);
        tv_CompantRegdDate = (TextView) llHouseContactDetail.findViewById(R.id.tv_CompantRegdDate);
        tvMunicipalityDate = (TextView) llHouseContactDetail.findViewById(R.id.tvMunicipalityDate);
        tvIqamaDate = (TextView) llHouseContactDetail.findViewById(R.id.tvIqamaDate);
        tvDOBRetailer = (TextView) llHouseContactDetail.findViewById(R.id.tvDOBRetailer);

        btnVatClear = (Button) llHouseContactDetail.findViewById(R.id.btnVatClear);
        btnCCRClear = (Button) llHouseContactDetail.findViewById(R.id.btnCCRClear);
        btnMunicipalityClear = (Button) llHouseContactDetail.findViewById(R.id.btnMunicipalityClear);
        btnIqamaClear = (Button) llHouseContactDetail.findViewById(R.id.btnIqamaClear);

        tvFTILevel4 = (TextView) llHouseContactDetail.findViewById(R.id.tvFTILevel4);
        tvFTILevel5 = (TextView) llHouseContactDetail.findViewById(R.id.tvFTILevel5);
        tvFTILevel6 = (TextView) llHouseContactDetail.findViewById(R.id.tvFTILevel6);

        LinearLayout llFTILevel4 = (LinearLayout) llHouseContactDetail.findViewById(R.id.llFTILevel4);
        LinearLayout llFTILevel5 = (LinearLayout) llHouseContactDetail.findViewById(R.id.llFTILevel5);
        LinearLayout llFTILevel6 = (LinearLayout) llHouseContactDetail.findViewById(R.id.llFTILevel6);
        // Levels 4 and 5 are visible and level 6 is hidden; a level 6 value still reaches submit
        // through its tag.
        llFTILevel4.setVisibility(View.VISIBLE);
        llFTILevel5.setVisibility(View.VISIBLE);
        llFTILevel6.setVisibility(View.GONE);

        buyerStatus = NON_BUYER;
        // Hides the inherited check-out and log-out controls on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        // VAT and company registration numbers cannot be typed. They are filled from the record or
        // from the photo popup.
        et_companyRegd.setClickable(false);
        et_companyRegd.setEnabled(false);
        et_vat.setClickable(false);
        et_vat.setEnabled(false);


        // Each clear button removes its document from both maps and resets its image, number and
        // expiry through updateHAsmap.
        btnVatClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHAsmap("VAT");
            }
        });

        btnCCRClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateHAsmap("COMP_REG");
            }
        });

        btnMunicipalityClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHAsmap("MUNICIPALITY");
            }
        });

        btnIqamaClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                updateHAsmap("IQAMA");
            }
        });
    }

    public static boolean isEditTextContainEmail(EditText argEditText) {
        try {
            String emailText = argEditText.getText()
                    .toString();
            Pattern emailPattern = Pattern
                    .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
            return emailPattern.matcher(emailText).matches();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Removes a document from both maps and resets its views to the no-image drawable, an empty
     * number and a not-available expiry. Map removal matches the key with case, while the view
     * reset compares without case, and the reset runs even when nothing was stored.
     */
    public void updateHAsmap(String docName) {
        if (hashMapVecCustomerDetailsDO != null && hashMapVecCustomerDetailsDO.containsKey(docName)) {
            hashMapVecCustomerDetailsDO.remove(docName);
            hashMapVecCustomerImages.remove(docName);
        }
        if (docName.equalsIgnoreCase("VAT")) {
            iv_vatImage.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            et_vat.setText("");
            tv_VatDate.setText(getString(R.string.Expiry_Date_n_a));
        } else if (docName.equalsIgnoreCase("COMP_REG")) {
            iv_companyRegd.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            et_companyRegd.setText("");
            tv_CompantRegdDate.setText(getString(R.string.Expiry_Date_n_a));
        } else if (docName.equalsIgnoreCase("MUNICIPALITY")) {
            ivMunicipality.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            etMunicipality.setText("");
            tvMunicipalityDate.setText(getString(R.string.Expiry_Date_n_a));
        } else if (docName.equalsIgnoreCase("IQAMA")) {
            ivIqama.setImageDrawable(getResources().getDrawable(R.drawable.no_image));
            etIqama.setText("");
            tvIqamaDate.setText(getString(R.string.Expiry_Date_n_a));
        }
    }

    /**
     * Routes dialog confirmations by tag. "order" (after a successful save) and "EXIT" (from back)
     * close the screen, and "locationNotCaptured" starts a new capture by clicking the capture
     * row; other tags do nothing here.
     */
    @Override
    public void onButtonYesClick(String from) {

        if (from.equalsIgnoreCase("order")) {
            finish();
        } else if (from.equalsIgnoreCase("EXIT")) {
            finish();
        } else if (from.equalsIgnoreCase("locationNotCaptured")) {
            llCaptureLocation.performClick();
        }

    }

    /**
     * The success dialog also closes the screen from its No button.
     */
    @Override
    public void onButtonNoClick(String from) {
        if (from.equalsIgnoreCase("order")) {
            finish();
        }
    }

    /**
     * Handles every GPS result; only a found fix with GPS enabled updates lat, lang and the
     * coordinates text. An unable-to-find result stores its LatLng in currentLatLng for the log
     * but leaves lat and lang unchanged. hideLoader runs at the end for every code, so the capture
     * loader never stays up.
     */
    @Override
    public void gotGpsValidationResponse(Object data, GPSErrorCode errorCode) {
        if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
            gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", user_id, site_id, "");
            showSettingsAlert();
        } else if (errorCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {

            gpsUtills.createdLogDataForApp("GpsProviderEnabled", user_id, site_id, "");
        } else if (errorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
            currentLatLng = (LatLng) data;
            gpsUtills.createdLogDataForApp("UnableFindLocation", user_id, site_id, "Current Lattitude: " + currentLatLng.latitude +
                    ", Current Longitude: " + currentLatLng.longitude);

        } else if (errorCode == GPSErrorCode.EC_LOCATION_FOUND) {
            // A fix is accepted only while the GPS provider is on; otherwise the settings alert is
            // shown and the coordinates stay as they were.
            if (isGPSEnable(this)) {
                currentLatLng = (LatLng) data;
                gpsUtills.createdLogDataForApp("LocationFound", user_id, site_id,
                        "Currnet Lattitude: " + currentLatLng.latitude + ", Currnet Longitude: " + currentLatLng.longitude);
                lat = "" + currentLatLng.latitude;
                lang = "" + currentLatLng.longitude;
                etLatlang.setText(lat + " , " + lang);
            } else {
                showSettingsAlert();
            }

            hideLoader();
        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", user_id, site_id, "Checkin");
        } else if (errorCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
            gpsUtills.createdLogDataForApp("CustomerLocationIsNotVaild", user_id, site_id, "Force CheckIn");
        }
        hideLoader();
    }

    /**
     * Creates the date pickers for the showDialog ids: DOB and expiry start from the shared year,
     * month and day, and the anniversary picker from the Ann fields. Activity-managed dialogs are
     * built once per id and then reused, so later changes to these fields do not move the start
     * date of a picker already created.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case START_DATE_DIALOG_ID_DOB:
                return new DatePickerDialog(this, dobListener, year, month, day);
            case START_DATE_DIALOG_ID_ANN:
                return new DatePickerDialog(this, annListener, yearAnn, monthAnn, dayAnn);
            case START_DATE_DIALOG:
                return new DatePickerDialog(this, expiryDateListener, year, month, day);

        }
        return null;
    }

    /**
     * Asks the camera app to write its photo into a new file from FileUtils and remembers the path
     * in camera_imagepath. On API 23 and up the file is passed as a FileProvider content URI,
     * whose authority must match a provider declared for the app; below that a file URI is used.
     * Nothing happens when no file could be created.
     */
    private void captureImage(int requestCode) {
        if (!isDeviceSupportCamera()) {
            Toast.makeText(this,
                    getString(R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        } else {
            File file = FileUtils.getOutputImageFile("Initiatives");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(RegisteredCustomerEditActivity.this,
                            "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", file.getName());
                intent.putExtra("filePath", file.getAbsolutePath());
                startActivityForResult(intent, requestCode);
            }
        }
    }

    private boolean isDeviceSupportCamera() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * Only the four document request codes are handled. On success it flags which document was
     * captured, decodes the file at camera_imagepath with 720 and 1280 as target sizes, and opens
     * the detail popup. A cancel is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURED_FROM_VAT ||
                requestCode == CAPTURED_FROM_TRADE ||
                requestCode == CAPTURED_FROM_COMPANY_REGD ||
                requestCode == CAPTURED_FROM_GRN) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (requestCode == CAPTURED_FROM_VAT) {
                        isCapturedVatImage = true;
                    } else if (requestCode == CAPTURED_FROM_TRADE) {
                        isCapturedFromTrade = true;
                    } else if (requestCode == CAPTURED_FROM_COMPANY_REGD) {
                        isCapturedFromRegd = true;
                    } else if (requestCode == CAPTURED_FROM_GRN) {
                        isCapturedFromGrn = true;
                    }
                    mBtBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                            new File(camera_imagepath), 720, 1280);
                    showDetails(mBtBitmap, requestCode);
                    break;

                case Activity.RESULT_CANCELED:
                    Log.i("Camera", getString(R.string.Usercancelled));
                    break;
            }
        }
    }

    /**
     * The current photo detail popup; its Submit and Cancel buttons dismiss it through this field.
     */
    private Dialog dialogDetails;

    /**
     * Shows the captured photo with a details field and an expiry date that starts at today.
     * Submit requires details, then builds an entry with the local photo path, the details as
     * number and selectedDate as expiry. The entry is keyed and stored in both maps only when the
     * bitmap is non-null, while the number and expiry views are updated in every case.
     */
    private void showDetails(final Bitmap scaledImage, final int imageCaptureFrom) {
        final LinearLayout llMallDetails = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        final Button btnSubmit = (Button) llMallDetails.findViewById(R.id.btnSubmit);
        final Button btnCancel = (Button) llMallDetails.findViewById(R.id.btnCancel);
        final TextView tvAddComments = (TextView) llMallDetails.findViewById(R.id.tvAddComments);
        tvdateSelect = (TextView) llMallDetails.findViewById(R.id.tvdateSelect);
        final EditText etDetails = (EditText) llMallDetails.findViewById(R.id.edtNotes);
        final EditText edtAssetName = (EditText) llMallDetails.findViewById(R.id.edtAssetName);
        final ImageView iv_image_new = (ImageView) llMallDetails.findViewById(R.id.ivCapturedPlanImage);
        final LinearLayout llAssetAvailable = (LinearLayout) llMallDetails.findViewById(R.id.llAssetAvailable);
        final LinearLayout llExpiryDate = (LinearLayout) llMallDetails.findViewById(R.id.llExpiryDate);
        tvdateSelect.setVisibility(View.VISIBLE);
        edtAssetName.setVisibility(View.GONE);
        llAssetAvailable.setVisibility(View.GONE);
        llExpiryDate.setVisibility(View.GONE);
        // Resets the shared expiry to today from the Ann fields (month plus one) for each popup,
        // so a date chosen for one document does not carry over to the next.
        selectedDate = yearAnn + "-" + (monthAnn + 1) + "-" + dayAnn;
        tvdateSelect.setText(CalendarUtils.getFormatedDatefromString(selectedDate));

        tvAddComments.setText(getString(R.string.Add_File_Name));
        etDetails.setHint(getString(R.string.enter_details));
        etDetails.setText("");
        // Opens dialog id 3, whose listener checks the date and writes it back to selectedDate and
        // tvdateSelect.
        tvdateSelect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(START_DATE_DIALOG);
            }
        });

        if (imageCaptureFrom == CAPTURED_FROM_VAT) {
            etDetails.setHint(getString(R.string.enter_vat_details));
        } else if (imageCaptureFrom == CAPTURED_FROM_TRADE) {
            etDetails.setHint(getString(R.string.Enter_Municipality_or_baladidya_license_Details));
        } else if (imageCaptureFrom == CAPTURED_FROM_COMPANY_REGD) {
            etDetails.setHint(getString(R.string.Enter_Company_Regd_Details));
        } else if (imageCaptureFrom == CAPTURED_FROM_GRN) {
            etDetails.setHint(getString(R.string.Enter_Iqama_copy_Details));
        }

        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Empty details show a document-specific alert and return, leaving the popup open
                // and storing nothing.
                if (TextUtils.isEmpty(etDetails.getText().toString())) {
                    if (imageCaptureFrom == CAPTURED_FROM_VAT) {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.enter_vat_details), getString(R.string.OK), null, getString(R.string.Alert));
                    } else if (imageCaptureFrom == CAPTURED_FROM_TRADE) {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.Enter_Municipality_or_baladidya_license_Details), getString(R.string.OK), null,
                                getString(R.string.Alert));
                    } else if (imageCaptureFrom == CAPTURED_FROM_COMPANY_REGD) {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.Enter_Company_Regd_Details), getString(R.string.OK), null,
                                getString(R.string.Alert));
                    } else if (imageCaptureFrom == CAPTURED_FROM_GRN) {
                        showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert),
                                getString(R.string.Enter_Iqama_copy_Details), getString(R.string.OK), null,
                                getString(R.string.Alert));
                    }

                    return;
                }
                if (dialogDetails != null)
                    dialogDetails.dismiss();
                AddCustomerFilesDO acfdo = new AddCustomerFilesDO();
                acfdo.ServerFilePath = camera_imagepath;
                acfdo.DocNo = etDetails.getText().toString();
                acfdo.Status = "0";
                acfdo.ExpiryDate = "" + selectedDate;
                acfdo.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();
                // Request code to key: VAT to "VAT", company registration to "COMP_REG", TRADE to
                // "MUNICIPALITY", GRN to "IQAMA". The put replaces any loaded or earlier entry for
                // that document.
                if (scaledImage != null) {
                    if (imageCaptureFrom == CAPTURED_FROM_VAT) {
                        iv_vatImage.setImageBitmap(scaledImage);
                        acfdo.DocName = "VAT";
                        acfdo.DocumentName = "VAT";
                    }else if (imageCaptureFrom == CAPTURED_FROM_COMPANY_REGD) {
                        iv_companyRegd.setImageBitmap(scaledImage);
                        acfdo.DocName = "COMP_REG";
                        acfdo.DocumentName = "COMP_REG";
                    } else if (imageCaptureFrom == CAPTURED_FROM_TRADE) {
                        ivMunicipality.setImageBitmap(scaledImage);
                        acfdo.DocName = "MUNICIPALITY";
                        acfdo.DocumentName = "MUNICIPALITY";
                    } else if (imageCaptureFrom == CAPTURED_FROM_GRN) {
                        ivIqama.setImageBitmap(scaledImage);
                        acfdo.DocName = "IQAMA";
                        acfdo.DocumentName = "IQAMA";
                    }

                    hashMapVecCustomerDetailsDO.put(acfdo.DocName, acfdo);
                    hashMapVecCustomerImages.put(acfdo.DocName, scaledImage);
                    // Repaints every document view from the images map, so each shows its latest
                    // stored bitmap.
                    if (hashMapVecCustomerImages.get("VAT") != null) {
                        iv_vatImage.setImageBitmap(hashMapVecCustomerImages.get("VAT"));
                    }
                    if (hashMapVecCustomerImages.get("COMP_REG") != null) {
                        iv_companyRegd.setImageBitmap(hashMapVecCustomerImages.get("COMP_REG"));
                    }
                    if (hashMapVecCustomerImages.get("MUNICIPALITY") != null) {
                        ivMunicipality.setImageBitmap(hashMapVecCustomerImages.get("MUNICIPALITY"));
                    }
                    if (hashMapVecCustomerImages.get("IQAMA") != null) {
                        ivIqama.setImageBitmap(hashMapVecCustomerImages.get("IQAMA"));
                    }
                }

                if (imageCaptureFrom == CAPTURED_FROM_VAT) {
                    et_vat.setText(acfdo.DocNo);
                } else if (imageCaptureFrom == CAPTURED_FROM_COMPANY_REGD) {
                    et_companyRegd.setText(acfdo.DocNo);
                } else if (imageCaptureFrom == CAPTURED_FROM_TRADE) {
                    etMunicipality.setText(acfdo.DocNo);
                } else if (imageCaptureFrom == CAPTURED_FROM_GRN) {
                    etIqama.setText(acfdo.DocNo);
                }

                if (imageCaptureFrom == CAPTURED_FROM_VAT) {
                    tv_VatDate.setText(getString(R.string.Expiry_Date_col) + CalendarUtils.getFormatedDatefromString(selectedDate));
                } else if (imageCaptureFrom == CAPTURED_FROM_COMPANY_REGD) {
                    tv_CompantRegdDate.setText(getString(R.string.Expiry_Date_col) + CalendarUtils.getFormatedDatefromString(selectedDate));
                } else if (imageCaptureFrom == CAPTURED_FROM_TRADE) {
                    tvMunicipalityDate.setText(getString(R.string.Expiry_Date_col) + CalendarUtils.getFormatedDatefromString(selectedDate));
                } else if (imageCaptureFrom == CAPTURED_FROM_GRN) {
                    tvIqamaDate.setText(getString(R.string.Expiry_Date_col) + CalendarUtils.getFormatedDatefromString(selectedDate));
                }
            }
        });

        // Cancel stores nothing; it only closes the popup and repaints the stored bitmaps.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

                if (hashMapVecCustomerImages.get("VAT") != null) {
                    iv_vatImage.setImageBitmap(hashMapVecCustomerImages.get("VAT"));
                }
                if (hashMapVecCustomerImages.get("COMP_REG") != null) {
                    iv_companyRegd.setImageBitmap(hashMapVecCustomerImages.get("COMP_REG"));
                }
                if (hashMapVecCustomerImages.get("MUNICIPALITY") != null) {
                    ivMunicipality.setImageBitmap(hashMapVecCustomerImages.get("MUNICIPALITY"));
                }
                if (hashMapVecCustomerImages.get("IQAMA") != null) {
                    ivIqama.setImageBitmap(hashMapVecCustomerImages.get("IQAMA"));
                }
            }
        });
        if (scaledImage != null) {
            iv_image_new.setImageBitmap(scaledImage);
        }
        // The dialog is built after the listeners are wired and sized to the device width and
        // height from AppConstants, minus 20 in each direction.
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogDetails.addContentView(llMallDetails, new ActionBar.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        setTypeFaceRobotoNormal(llMallDetails);
    }

    /**
     * Returns a copy made by processBitmap22 with the current lat and lang, and recycles the
     * input, so callers must not use the input bitmap afterwards. The copy is also kept in
     * bitmapProcessed; a null input returns null.
     */
    private Bitmap getBitMap(Bitmap bitmap, String imageCaptureFrom) {
        if (bitmap != null) {
            bitmapProcessed = BitmapUtilsLatLang.processBitmap22(bitmap, lat, lang, "");
            if (bitmap != null && !bitmap.isRecycled())
                bitmap.recycle();
        } else return null;
        return bitmapProcessed;
    }

    private Bitmap bitmapProcessed;
    /**
     * Dialog ids for showDialog and onCreateDialog: DOB, anniversary and document expiry.
     */
    private final int START_DATE_DIALOG_ID_DOB = 1;
    private final int START_DATE_DIALOG_ID_ANN = 2;
    private final int START_DATE_DIALOG = 3;

    /**
     * Request codes passed to the camera and checked in onActivityResult. As showDetails maps
     * them, the TRADE code is used for the municipality document and the GRN code for the Iqama
     * document.
     */
    private final int CAPTURED_FROM_VAT = 1001;
    private final int CAPTURED_FROM_TRADE = 1002;
    private final int CAPTURED_FROM_COMPANY_REGD = 1003;
    private final int CAPTURED_FROM_GRN = 1004;

    /**
     * Stores the picked date with a one-based month into the shared fields and into selectedDate;
     * month index 11 is written as 12.
     */
    private DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            RegisteredCustomerEditActivity.this.year = year;
            RegisteredCustomerEditActivity.this.month = (month + 1);
            RegisteredCustomerEditActivity.this.day = dayOfMonth;

            String selectedDate = RegisteredCustomerEditActivity.this.year + "-"
                    + RegisteredCustomerEditActivity.this.month + "-"
                    + RegisteredCustomerEditActivity.this.day;
            RegisteredCustomerEditActivity.this.selectedDate = selectedDate;
        }
    };

    /**
     * Builds the date with a one-based month and compares it to today through
     * getDiffBtwDatesInDays, where a negative difference means a date before today. A valid date
     * goes into selectedDate and onto the popup's date view as text and tag.
     */
    private DatePickerDialog.OnDateSetListener expiryDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            RegisteredCustomerEditActivity.this.year = year;
            RegisteredCustomerEditActivity.this.month = (month + 1);
            RegisteredCustomerEditActivity.this.day = dayOfMonth;
            String selectedDate = RegisteredCustomerEditActivity.this.year + "-"
                    + RegisteredCustomerEditActivity.this.month + "-"
                    + RegisteredCustomerEditActivity.this.day;

            int dateDiff = CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getCurrentDate(), selectedDate);
            if (dateDiff < 0) {
                // A past expiry date falls back to today's date
                RegisteredCustomerEditActivity.this.selectedDate = "" + RegisteredCustomerEditActivity.this.yearAnn + "-" + (RegisteredCustomerEditActivity.this.monthAnn + 1) + "-" + RegisteredCustomerEditActivity.this.dayAnn;
                tvdateSelect.setText(CalendarUtils.getFormatedDatefromString(RegisteredCustomerEditActivity.this.selectedDate));
                tvdateSelect.setTag(RegisteredCustomerEditActivity.this.selectedDate);
                showCustomDialog(RegisteredCustomerEditActivity.this, getString(R.string.alert), getString(R.string.not_Less_than_current_date), getString(R.string.OK), null, null);
            } else {
                RegisteredCustomerEditActivity.this.selectedDate = "" + selectedDate;
                tvdateSelect.setText(CalendarUtils.getFormatedDatefromString(selectedDate));
                tvdateSelect.setTag(selectedDate);
            }
        }
    };


    /**
     * Stores the picked date into the Ann fields with a one-based month; these fields seed the
     * popup's default date and the expiry fallback.
     */
    private DatePickerDialog.OnDateSetListener annListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
            RegisteredCustomerEditActivity.this.yearAnn = year;
            RegisteredCustomerEditActivity.this.monthAnn = (month + 1);
            RegisteredCustomerEditActivity.this.dayAnn = dayOfMonth;

            String selectedDate = RegisteredCustomerEditActivity.this.yearAnn + "-"
                    + RegisteredCustomerEditActivity.this.monthAnn + "-"
                    + RegisteredCustomerEditActivity.this.dayAnn;
        }
    };

    /**
     * Back asks for confirmation with the "EXIT" tag; onButtonYesClick closes the screen on Yes.
     */
    @Override
    public void onBackPressed() {
        showCustomDialog(this, getString(R.string.alert),
                getString(R.string.do_you_want_to_exit),
                getString(R.string.Yes), getString(R.string.No), "EXIT", true);

    }


    /**
     * Shows a week-day checklist. The first call builds the options from the week_days string
     * array and caches them in vecChequeCheckListOptions, and later calls reuse the cache. Each
     * row keeps its NameIDDo under the R.string.accept key and a Boolean checked state as its
     * plain tag, starting unchecked; toggling sets factor to 1 or 0 and adds or removes the item.
     */
    private void showCheckListPopup() {
        // Clearing the selection here matches every row starting unchecked.
        vecCheckListOptionSelected.clear();
        View popupView = inflater.inflate(R.layout.cheque_check_list, null);
        final CustomDialog mCustomDialog = new CustomDialog(this, popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        TextView tvTitle = (TextView) popupView.findViewById(R.id.tv_poptitle);
        LinearLayout llCheckOptions = (LinearLayout) popupView.findViewById(R.id.llCheckOptionss);
        LinearLayout llCheckOptions2 = (LinearLayout) popupView.findViewById(R.id.llCheckOptionss2);
        llCheckOptions2.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.select_week_days));

        if (vecChequeCheckListOptions != null && vecChequeCheckListOptions.size() > 0) {
            for (final NameIDDo nidd : vecChequeCheckListOptions) {
                LinearLayout llCheckOption = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckOption.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckOption.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(nidd.strName);
                llCheckOption.setTag(R.string.accept, nidd);
                final Boolean isContainsoption = false;
                llCheckOption.setTag(isContainsoption);
                llCheckOption.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo ndd = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            if (vecCheckListOptionSelected.contains(ndd))
                                vecCheckListOptionSelected.remove(ndd);
                            ndd.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            ndd.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                            vecCheckListOptionSelected.add(ndd);
                        }
                    }
                });
                llCheckOptions.addView(llCheckOption);
            }
        } else {
            String options[] = getResources().getStringArray(R.array.week_days);
            for (int i = 0; i < options.length; i++) {
                NameIDDo nidd = new NameIDDo();
                nidd.strName = options[i];
                vecChequeCheckListOptions.add(nidd);

                LinearLayout llCheckOption = (LinearLayout) inflater.inflate(R.layout.cheque_check_list_option_cell, null);
                final ImageView ivCheckListOption = (ImageView) llCheckOption.findViewById(R.id.ivCheckListOptions);
                TextView tvCheckListOption = (TextView) llCheckOption.findViewById(R.id.tvCheckListOptions);
                tvCheckListOption.setText(options[i]);
                llCheckOption.setTag(R.string.accept, nidd);
                final Boolean isContainsoption = false;
                llCheckOption.setTag(isContainsoption);
                llCheckOption.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NameIDDo ndd = (NameIDDo) v.getTag(R.string.accept);
                        if ((Boolean) v.getTag()) {
                            if (vecCheckListOptionSelected.contains(ndd))
                                vecCheckListOptionSelected.remove(ndd);
                            ndd.factor = 0;
                            v.setTag(false);
                            ivCheckListOption.setBackgroundResource(R.drawable.uncheck_box);
                        } else {
                            vecCheckListOptionSelected.add(ndd);
                            ndd.factor = 1;
                            v.setTag(true);
                            ivCheckListOption.setBackgroundResource(R.drawable.checkbox);
                        }
                    }
                });
                llCheckOptions.addView(llCheckOption);
            }
        }


        Button btnSubmit = (Button) popupView.findViewById(R.id.btn_popup_done);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_popup_cancle);
        setTypeFaceRobotoNormal((ViewGroup) popupView);

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mCustomDialog.dismiss();
                // Done joins, with commas, the names of selected items whose factor is 1, then
                // drops the leading comma. Ticking Monday then Friday gives ",Monday,Friday" and
                // then "Monday,Friday". With nothing ticked, the week days text is left unchanged.
                selectedWeekDays = "";
                if (vecCheckListOptionSelected != null && vecCheckListOptionSelected.size() > 0) {
                    for (NameIDDo nidd : vecCheckListOptionSelected) {
                        if (nidd.factor == 1) {
                            selectedWeekDays = selectedWeekDays + "," + nidd.strName;
                        }
                    }
                    selectedWeekDays = selectedWeekDays.substring(1, selectedWeekDays.length());
                    tvWeekDays.setText("" + selectedWeekDays);

                }
            }
        });

        // Shows the popup if it is not already showing and closes the inherited dialog if one is
        // open; any exception is printed and ignored.
        try {
            if (!mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Comma-separated week days built by the checklist popup's Done button.
     */
    String selectedWeekDays = "";

}
