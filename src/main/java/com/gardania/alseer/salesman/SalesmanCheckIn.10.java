package com.gardania.alseer.salesman;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDocumentDL;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import java.util.HashMap;
import java.util.Vector;

/**
 * Check-in screen for a salesman visit. This part holds the popup for viewing and updating a
 * customer's contact, location, special day and photo.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {

    private JourneyPlanDO object;

    private TextView tvContactPerson, tvMobileNumber, tvSpecialDay;

    private EditText et_editlatlang;
    private TextView tv_editdate;

    private ImageView img_edit;

    private GoogleMap googleMap, googleMap1;
    /**
     * Keyed by customer site. Only the presence of a key is checked here.
     */
    public HashMap<String, Integer> hmVisits;
    private ImageView ivTopImage;

    private CustomerDao objCustomerDao;
    private LinearLayout llCustomerImagePopup;
    /**
     * Path of a newly captured photo. When it is non-empty, Save stores it as the customer image
     * and inserts a document record.
     */
    private String imagepath;

    /**
     * Shows the customer-details popup over the check-in screen. The edit icon stays disabled
     * until the popup closes through Save or Cancel, so only one popup can be open at a time.
     */
    public void performCustomerEditOperation() {
        img_edit.setClickable(false);
        img_edit.setEnabled(false);
        if (!isFinishing()) {
            View view = inflater.inflate(R.layout.chekin_edit_popup, null);

            final EditText et_editcontactperson = (EditText) view.findViewById(R.id.et_editcontactperson);
            final EditText et_editcontactnumber = (EditText) view.findViewById(R.id.et_editcontactnumber);
            final EditText et_editspecialday = (EditText) view.findViewById(R.id.et_editspecialday);
            final EditText et_editemail = (EditText) view.findViewById(R.id.et_editemail);
            ImageView ivTopRamenCam = (ImageView) view.findViewById(R.id.ivTopRamenCam);
            Button btnAddDocuments = (Button) view.findViewById(R.id.btnAddDocuments);
            ivTopImage = (ImageView) view.findViewById(R.id.ivTopImage);
            llCustomerImagePopup = (LinearLayout) view.findViewById(R.id.llCustomerImagePopup);
            et_editlatlang = (EditText) view.findViewById(R.id.et_editlatlang);
            tv_editdate = (TextView) view.findViewById(R.id.tv_editdate);
            Button btnSaveedit = (Button) view.findViewById(R.id.btn_Saveedit);
            Button btnCanceledit = (Button) view.findViewById(R.id.btn_Canceledit);


            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.mMapFragment);

            // The callback fires later, once the map is ready. It draws the marker into googleMap,
            // which the block below reuses only if a map was already stored by the time this
            // method runs.
            supportMapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap mMap) {
                    googleMap = mMap;

                    double latitude = StringUtils.getDouble(objCustomerDao.GeoCodeX);
                    double longitude = StringUtils.getDouble(objCustomerDao.GeoCodeY);
                    // Coordinates count as set only when both are above zero. "25.2,55.3" places a
                    // marker, but "-33.9,18.4" or "0,0" leave the field empty and draw nothing.
                    if (latitude > 0 && longitude > 0) {
                        et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);
                        if (googleMap != null) {
                            googleMap.clear();
                            MarkerOptions markerOptions = new MarkerOptions()
                                    .position(new LatLng(latitude, longitude));
                            if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                            } else {
                                markerOptions.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                            }
                            markerOptions.title(site_name);
                            googleMap.addMarker(markerOptions);
                            // Zoom level 16 centres closely on the customer location.
                            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                    longitude), 16));
                        }
                    }
                }
            });

            setTypeFaceRobotoBold((ViewGroup) view);
            et_editcontactperson.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editcontactnumber.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editspecialday.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editemail.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            et_editlatlang.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            tv_editdate.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            btnSaveedit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            btnCanceledit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            if (objCustomerDao != null) {

                if (objCustomerDao.ContactPersonName != null && !objCustomerDao.ContactPersonName.equalsIgnoreCase("")) {
                    et_editcontactperson.setText(objCustomerDao.ContactPersonName);
                }
                if (objCustomerDao.MobileNumber1 != null && !objCustomerDao.MobileNumber1.equalsIgnoreCase("")) {
                    et_editcontactnumber.setText(objCustomerDao.MobileNumber1);
                }
                if (objCustomerDao.Email != null && !objCustomerDao.Email.equalsIgnoreCase("")) {
                    et_editemail.setText(objCustomerDao.Email);
                }
                if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
                    if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                            && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
                        et_editspecialday.setText(objCustomerDao.vecCustomerSplDay.get(0).description);
                    }
                    if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                            && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")) {
                        tv_editdate.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                    }
                }


                // Fills the coordinates field right away. The marker is drawn here only when
                // googleMap is already non-null.
                double latitude = StringUtils.getDouble(objCustomerDao.GeoCodeX);
                double longitude = StringUtils.getDouble(objCustomerDao.GeoCodeY);
                if (latitude > 0 && longitude > 0) {
                    et_editlatlang.setText(objCustomerDao.GeoCodeX + "," + objCustomerDao.GeoCodeY);
                    if (googleMap != null) {
                        googleMap.clear();
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(latitude, longitude));
                        if (hmVisits != null && hmVisits.containsKey(objCustomerDao.site)) {
                            markerOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.map_new_1));
                        } else {
                            markerOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.map_new_1));
                        }
                        markerOptions.title(site_name);
                        googleMap.addMarker(markerOptions);
                        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                                longitude), 16));
                    }
                }
            }
            // Contact person, number and email are read-only. Save still copies their text, which
            // is the prefilled value.
            et_editcontactperson.setEnabled(false);
            et_editcontactperson.setClickable(false);
            et_editcontactnumber.setEnabled(false);
            et_editcontactnumber.setClickable(false);
            et_editemail.setEnabled(false);
            et_editemail.setClickable(false);
            final Dialog editDialog = new Dialog(SalesmanCheckIn.this,
                    android.R.style.Theme_Holo_Dialog);
            editDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The keyboard stays hidden when the popup opens.
            editDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            // A transparent window background lets the layout's own background show.
            editDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            editDialog.setContentView(view);
            editDialog.show();
            // Back presses and outside touches do not close the popup, so the edit icon is
            // re-enabled only by the Save and Cancel paths.
            editDialog.setCancelable(false);
            editDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Runs on every close, whether from Save or Cancel, and removes the map
                    // fragment that was looked up by mMapFragment when the popup opened.
                    final FragmentManager fm = getSupportFragmentManager();
                    final Fragment myMapFragment = fm.findFragmentById(R.id.mMapFragment);
                    final FragmentTransaction ft = fm.beginTransaction();
                    ft.remove(myMapFragment);
                    ft.commit();
                }
            });


            ivTopRamenCam.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Asks for the current position before capturing. btnAddDocuments captures
                    // without this step.
                    gpsUtills.getCurrentLatLng();
                    captureStorePhoto();

                }
            });

            if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
                llCustomerImagePopup.setVisibility(View.VISIBLE);
                // A relative path is made absolute by swapping every "../" for the global image
                // URL. For example, "../img/a.jpg" becomes IMAGE_GLOBAL_URL + "img/a.jpg". The
                // rewritten path is stored back on object, so later checks see the absolute form.
                if (object.imagepath.contains("../")) {
                    object.imagepath = object.imagepath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                }

                Uri uri = Uri.parse(object.imagepath);
                if (uri != null) {
                    // Only a bitmap handed back immediately is set here. The request also carries
                    // ivTopImage and the path.
                    Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, ivTopImage, object.imagepath));
                    if (bitmap != null) {
                        ivTopImage.setImageBitmap(bitmap);
                    }
                }
            } else {
                llCustomerImagePopup.setVisibility(View.GONE);
                ivTopImage.setImageResource(R.drawable.no_image);
            }


            // Changing coordinates first asks for a passcode. The tag identifies this prompt to
            // the dialog's button handling.
            et_editlatlang.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.alert),
                            getResources().getString(R.string.do_you_have_passcode),
                            getResources().getString(R.string.Yes), getResources().getString(R.string.No),
                            "CustomerLocation_Passcode");
                }
            });

            ivTopImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The preview opens only when a stored path exists and a bitmap can be read
                    // from the view.
                    if (object.imagepath != null && !object.imagepath.equalsIgnoreCase("")) {
                        Bitmap bitmap = getUri(ivTopImage);
                        if (bitmap != null) {
                            showImagePopUp(bitmap);
                        }
                    }
                }
            });
            btnAddDocuments.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    captureStorePhoto();
                }
            });

            tv_editdate.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDialog(1);
                }
            });
            btnSaveedit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!et_editemail.getText().toString().equalsIgnoreCase("") && !et_editemail.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
                        showCustomDialog(SalesmanCheckIn.this, getString(R.string.warning), getString(R.string.please_enter_valid_email), getString(R.string.OK), null, "");
                    } else {
                        showLoader(getString(R.string.saving_details1));
                        // An empty field keeps the previous value on object instead of clearing
                        // it.
                        if (et_editcontactperson.getText().toString().trim() != null && !et_editcontactperson.getText().toString().equalsIgnoreCase("")) {
                            object.contectPersonName = et_editcontactperson.getText().toString();
                        }
                        // Runs whether or not the field was filled, so the label reflects object's
                        // current value.
                        tvContactPerson.setText(getString(object.contectPersonName));
                        if (et_editcontactnumber.getText().toString().trim() != null && !et_editcontactnumber.getText().toString().equalsIgnoreCase("")) {
                            object.mobileNo1 = et_editcontactnumber.getText().toString();
                        }
                        if (object.mobileNo1 != null && !object.mobileNo1.equalsIgnoreCase("")) {
                            tvMobileNumber.setText(getString(object.mobileNo1));
                            tvMobileNumber.setVisibility(View.VISIBLE);
                        } else {
                            tvMobileNumber.setVisibility(View.GONE);
                        }
                        if (et_editspecialday.getText().toString().trim() != null && !et_editspecialday.getText().toString().equalsIgnoreCase("")) {
                            object.dateOfJourny = et_editspecialday.getText().toString();
                        }
                        // Defaults to "N/A". The placeholder prompt text is treated the same as no
                        // date.
                        String spDate = getResources().getString(R.string.na);
                        if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("")
                                && !tv_editdate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Select_Special_Days_Date))) {
                            spDate = tv_editdate.getText().toString().trim();
                        }
                        if (et_editemail.getText().toString().trim() != null && !et_editemail.getText().toString().equalsIgnoreCase("")) {
                            object.email = et_editemail.getText().toString().trim();
                        }
                        if (!TextUtils.isEmpty(object.dateOfJourny)) {
                            // Interim text shown at once. It is replaced after the save finishes
                            // on the UI thread.
                            tvSpecialDay.setText(object.dateOfJourny + " , " + spDate);
                        } else {
                            tvSpecialDay.setText("" + spDate);
                        }
                        // Database writes run off the main thread, and every view update is posted
                        // back through runOnUiThread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {


                                    // Replaces the field with a fresh object holding only these
                                    // values. The redrawn marker and the special-day label read
                                    // from this new object afterwards.
                                    objCustomerDao = new CustomerDao();
                                    objCustomerDao.site = object.site;
                                    objCustomerDao.MobileNumber1 = object.mobileNo1;
                                    objCustomerDao.ContactPersonName = object.contectPersonName;
                                    objCustomerDao.Email = object.email;


                                    // A non-empty imagepath field means a new photo was taken. It
                                    // then becomes both object's path and the saved customer image
                                    // path.
                                    if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
                                        object.imagepath = imagepath;
                                        objCustomerDao.imagePath = object.imagepath;
                                    }

                                    Vector<AddCustomerFilesDO> addCustomerFiles = new Vector<AddCustomerFilesDO>();
                                    String latLanging = et_editlatlang.getText().toString();

                                    // The field is expected to read "lat,lng". Only exactly two
                                    // parts overwrite GeoCodeX/GeoCodeY, so "25.2,55.3" gives
                                    // "25.2" and "55.3", and an empty field, which splits to one
                                    // part, leaves them unset.
                                    String latLang[] = latLanging.split(",");

                                    if (latLang != null && latLang.length == 2) {
                                        objCustomerDao.GeoCodeX = latLang[0].trim();
                                        objCustomerDao.GeoCodeY = latLang[1].trim();
                                    }
                                    // This special-day entry is keyed by object.site and is the
                                    // first entry read back after saving.
                                    CustomerSpecialDayDO customerSpecialDay = new CustomerSpecialDayDO();
                                    customerSpecialDay.customerCode = object.site;

                                    // Same placeholder rule as above. With no date picked, an
                                    // empty string is saved rather than the prompt text.
                                    if (tv_editdate.getText().toString().trim() != null && !tv_editdate.getText().toString().equalsIgnoreCase("")
                                            && !tv_editdate.getText().toString().equalsIgnoreCase(getResources().getString(R.string.Select_Special_Days_Date))) {
                                        customerSpecialDay.specialDay = tv_editdate.getText().toString();
                                    } else {
                                        customerSpecialDay.specialDay = "";
                                    }
                                    customerSpecialDay.description = et_editspecialday.getText().toString();
                                    customerSpecialDay.status = "N";

                                    // This entry becomes the first element of the new object's
                                    // list, which the post-save label update reads.
                                    objCustomerDao.vecCustomerSplDay.add(customerSpecialDay);

                                    CustomerDA customerDA = new CustomerDA();
                                    customerDA.updateCustomerLocation(objCustomerDao);


                                    AddCustomerFilesDO addCustomerFilesDO = new AddCustomerFilesDO();
                                    addCustomerFilesDO.CustomerCode = mallsDetails.site;
                                    // A document record is inserted only when a new photo exists.
                                    // It is keyed by mallsDetails.site.
                                    if (imagepath != null && !imagepath.equalsIgnoreCase("")) {
                                        addCustomerFilesDO.ServerFilePath = imagepath;
                                        addCustomerFilesDO.Status = "0";
                                        // Name is site + "_" + order post date + ".jpg".
                                        String customerDocName = mallsDetails.site + "_" + CalendarUtils.getOrderPostDate() + ".jpg";
                                        addCustomerFilesDO.DocumentName = customerDocName;
                                        addCustomerFilesDO.CreatedOn = CalendarUtils.parseDate("yyyy-MM-dd", "MM/dd/yyyy HH:mm:ss a", CalendarUtils.getOrderPostDate());
                                        addCustomerFiles.add(addCustomerFilesDO);

                                        CustomerDocumentDL customerDocumentDL = new CustomerDocumentDL();
                                        customerDocumentDL.insertCustomerDocuments(addCustomerFiles, mallsDetails.site);
                                    }
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            double latitude = StringUtils.getDouble("" + objCustomerDao.GeoCodeX);

                                            double longitude = StringUtils.getDouble("" + objCustomerDao.GeoCodeY);
                                            // The second map is redrawn with the saved coordinates
                                            // only when it has been set.
                                            if (googleMap1 != null) {
                                                googleMap1.clear();
                                                MarkerOptions markerOptions = new MarkerOptions().position(new LatLng(latitude, longitude));
                                                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.map_new_1));

                                                markerOptions.title(site_name);
                                                googleMap1.addMarker(markerOptions);
                                                googleMap1.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 16));
                                            }

                                            showToast(getString(R.string.customer_details_are_updated_successfully));
                                            // Final label is "description, date" when both are
                                            // present, the date alone when only it is present, and
                                            // "N/A" otherwise.
                                            if (objCustomerDao.vecCustomerSplDay != null && objCustomerDao.vecCustomerSplDay.size() > 0) {
                                                if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase("")
                                                        && objCustomerDao.vecCustomerSplDay.get(0).description != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).description.equalsIgnoreCase(""))
                                                    tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).description + ", " + objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                                                else if (objCustomerDao.vecCustomerSplDay.get(0).specialDay != null
                                                        && !objCustomerDao.vecCustomerSplDay.get(0).specialDay.equalsIgnoreCase(""))
                                                    tvSpecialDay.setText(objCustomerDao.vecCustomerSplDay.get(0).specialDay);
                                                else
                                                    tvSpecialDay.setText(getResources().getString(R.string.na));
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    // Failures are only logged. The finally block still closes the
                                    // popup.
                                    e.printStackTrace();
                                } finally {
                                    // Runs after success or failure. It hides the loader, closes
                                    // the popup (which also removes the map fragment) and
                                    // re-enables the edit icon.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            hideLoader();
                                            editDialog.dismiss();
                                            img_edit.setClickable(true);
                                            img_edit.setEnabled(true);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            });
            // Closes without saving anything. The dismiss listener still removes the map fragment.
            btnCanceledit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    editDialog.dismiss();
                    img_edit.setClickable(true);
                    img_edit.setEnabled(true);
                }
            });
        }
    }

}
