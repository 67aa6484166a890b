package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDocumentDL;
import com.gardania.alseer.salesman.dataobject.AddCustomerFilesDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.CustomerSpecialDayDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.Vector;

/**
 * This class used to Check or Check out the outlet.
 *
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {


    private EditText etEnterValue;

    private String passCodeTemp;
    /**
     * A passcode is accepted only if it is in the unused list and not in the used one.
     */
    private Vector<String> vecUsedPasscodes;
    private Vector<String> vecUnusedPasscodes;
    /**
     * Decides whether the passcode row is shown and checked in the passcode dialog.
     */
    private boolean isPassCodeContains;

    private ImageView ivSelfImage, iv_cancel;
    private TextView tvSelfiTitle;
    private LinearLayout llBottomCapturebutton;

    private Vector<DamageImageDO> vecDamageImageDOS;

    private String selfi_imagepath, camera_imagepath;
    private JourneyPlanDO object;

    private double latitude, longitude;


    private Vector<AddCustomerFilesDO> vecAddCustomerFilesDO;


    /**
     * Needed when a "Force" save writes the store location.
     */
    private LatLng currentLatLng;

    private boolean isSelfi;

    public void showCaptureSelfi(String msg, final String from) {

        View view = inflater.inflate(R.layout.capture_selfi_layout, null);

        isSelfi = true;

        // Dialog width is the stored display width minus 200; when nothing is stored the default
        // 320 gives 120.
        final CustomDialog mCustomDialog = new CustomDialog(SalesmanCheckIn.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);

        llBottomCapturebutton.setVisibility(View.GONE);

        // from is compared case-insensitively against "Checkin", "StoreClose" and "Force"; any
        // other value gets the selfie title.
        if (from.equalsIgnoreCase("Checkin")) {
            tvSelfiTitle.setText(getResources().getString(R.string.checkout_selfie_image));
        } else if(from.equalsIgnoreCase("StoreClose")){
            tvSelfiTitle.setText(getResources().getString(R.string.store_close_image));
        }
        else if(from.equalsIgnoreCase("Force")){
            tvSelfiTitle.setText(getResources().getString(R.string.capture_store_image));
        }
        else {
            tvSelfiTitle.setText(getResources().getString(R.string.selfie_image));
        }

        if (isPassCodeContains)
            ll_passcode.setVisibility(View.VISIBLE);
        else ll_passcode.setVisibility(View.GONE);

        // The store image title and hidden passcode field always win over the choices above
        tvSelfiTitle.setText(getResources().getString(R.string.capture_store_image));

        ll_passcode.setVisibility(View.GONE);

        Button button1 = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button button2 = (Button) mCustomDialog.findViewById(R.id.btncancel);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing the held images makes the next image click start a new capture instead
                // of showing old images.
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                    vecDamageImageDOS.clear();
                mCustomDialog.dismiss();
            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isSelfi = true;
                if (vecDamageImageDOS
                        != null && vecDamageImageDOS.size() != 0) {


                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);

                    }

                } else {

                    // Shows the retake row two seconds after the camera is launched, whatever the
                    // camera result is.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);


                    captureImage();

                }

            }
        });

        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);


                captureImage();
            }
        });


        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String EnteredPasscode = passCodeTemp;

                // Saving is refused until selfi_imagepath holds a path.
                if (TextUtils.isEmpty(selfi_imagepath)) {
                    showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                            getResources().getString(R.string.please_capture_the_image),
                            getResources().getString(R.string.OK), null, "");

                } else {

                    if(from.equalsIgnoreCase("Force")) {
                        CustomerDao customerDetails = new CustomerDao();
                        customerDetails.site = mallsDetails.site;
                        // currentLatLng must be set before a "Force" save.
                        customerDetails.GeoCodeX = currentLatLng.latitude + "";
                        customerDetails.GeoCodeY = currentLatLng.longitude + "";
                        CustomerSpecialDayDO customerSpecialDayDO = new CustomerSpecialDayDO();
                        customerSpecialDayDO.customerCode = object.site;
                        customerSpecialDayDO.specialDay = "";
                        customerSpecialDayDO.description = "";
                        customerSpecialDayDO.status = "N";
                        customerDetails.vecCustomerSplDay.add(customerSpecialDayDO);

                        AddCustomerFilesDO addCustomerFilesDO = new AddCustomerFilesDO();
                        // Only the first held image is recorded as the shop image; with none,
                        // ServerFilePath is left unset.
                        if( vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                        addCustomerFilesDO.ServerFilePath = vecDamageImageDOS.get(0).ImagePath;
                        addCustomerFilesDO.DocumentName = "ShopImage";
                        addCustomerFilesDO.Status = "0";
                        addCustomerFilesDO.CreatedOn = CalendarUtils.getCurrentDateTimeForAddCustomer();
                        // vecAddCustomerFilesDO must already exist.
                        vecAddCustomerFilesDO.add(addCustomerFilesDO);

                        // The document and location writes run before uploadData() and
                        // doCheckIn("").
                        new CustomerDocumentDL().insertCustomerDocumentsProspect(vecAddCustomerFilesDO, object.site);
                        new CustomerDA().updateCustomerLocation2(customerDetails);

                        uploadData();
                        doCheckIn("");
                    }
                   else if (from.equalsIgnoreCase("Checkin")) {
                        if (mCustomDialog.isShowing())
                            mCustomDialog.dismiss();
                        ShowCheckinReasonPopup();
                    } else {
                        // Every other value of from, "StoreClose" included, records the store as
                        // closed and ends the activity.
                        insertCustomerStoreClose();
                        finish();
                    }

                }


            }

        });


        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();

            }

        });

        mCustomDialog.show();
        // Opening the dialog at once triggers the image click: it starts the camera if no image is
        // held yet, otherwise it shows the held images.
        ivSelfImage.performClick();

    }

    /**
     * Same layout as the capture dialog, with the image area hidden, so only the passcode can be
     * entered here.
     */
    public void showPassCodePopup(String msg, final String from) {

        View view = inflater.inflate(R.layout.capture_selfi_layout, null);

        isSelfi = true;

        final CustomDialog mCustomDialog = new CustomDialog(SalesmanCheckIn.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 200, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);

        llBottomCapturebutton = (LinearLayout) mCustomDialog.findViewById(R.id.llBottomCapturebutton);
        ivSelfImage = (ImageView) mCustomDialog.findViewById(R.id.iv_capture_image);
        iv_cancel = (ImageView) mCustomDialog.findViewById(R.id.iv_cancel);
        tvSelfiTitle = (TextView) mCustomDialog.findViewById(R.id.tvSelfiTitle);
        etEnterValue = (EditText) mCustomDialog.findViewById(R.id.etEnterValue);
        LinearLayout ll_passcode = (LinearLayout) mCustomDialog.findViewById(R.id.ll_passcode);
        Button btnCapture = (Button) mCustomDialog.findViewById(R.id.btnCapture);

        llBottomCapturebutton.setVisibility(View.GONE);
        ivSelfImage.setVisibility(View.GONE);

        tvSelfiTitle.setText(getResources().getString(R.string.Enter_Passcode));
        if (from.equalsIgnoreCase("Checkin")) {
            tvSelfiTitle.setText(getResources().getString(R.string.Enter_Passcode));
        } else if(from.equalsIgnoreCase("StoreClose")){
            tvSelfiTitle.setText(getResources().getString(R.string.store_close_image));
        }
        else {
            tvSelfiTitle.setText(getResources().getString(R.string.selfie_image));
        }

        if (isPassCodeContains)
            ll_passcode.setVisibility(View.VISIBLE);
        else ll_passcode.setVisibility(View.GONE);

        Button button1 = (Button) mCustomDialog.findViewById(R.id.btnSave);
        Button button2 = (Button) mCustomDialog.findViewById(R.id.btncancel);


        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0)
                    vecDamageImageDOS.clear();
                mCustomDialog.dismiss();
            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                isSelfi = true;
                if (vecDamageImageDOS
                        != null && vecDamageImageDOS.size() != 0) {


                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        showImagePopUp(vecDamageImageDOS);

                    }

                } else {

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            llBottomCapturebutton.setVisibility(View.VISIBLE);
                            btnCapture.setText(getResources().getString(R.string.retake));
                        }
                    }, 2000);


                    captureImage();

                }

            }
        });

        btnCapture.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btnCapture.setText(getResources().getString(R.string.retake));
                    }
                }, 2000);


                captureImage();
            }
        });


        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reads the typed text, unlike the capture dialog, which uses passCodeTemp.
                String EnteredPasscode = etEnterValue.getText().toString();

                // Passcode rules apply only for "Checkin"; any other from value closes the store
                // and finishes without asking.
                if (from.equalsIgnoreCase("Checkin")) {
                    if (isPassCodeContains) {

                        // Checked in order: empty, already used, then present in the unused list.
                        // A passcode found in neither list is rejected as invalid.
                        if (TextUtils.isEmpty(EnteredPasscode)) {
                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Passcode_field_not_empty),
                                    getResources().getString(R.string.OK), null, "");
                        } else if (vecUsedPasscodes.contains(EnteredPasscode)) {

                            showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                    getString(R.string.Entered_passcode_already_used),
                                    getResources().getString(R.string.OK), null, "");

                        } else {
                            if (vecUnusedPasscodes.contains(EnteredPasscode)) {

                                // The passcode is marked through updatePasscode for the current
                                // site before the capture dialog opens, so it cannot be reused.
                                updatePasscode(etEnterValue.getText().toString(), mallsDetails.site);
                                if (mCustomDialog.isShowing())
                                    mCustomDialog.dismiss();
                                showCaptureSelfi("", from);
                            } else {

                                showCustomDialog(SalesmanCheckIn.this, getResources().getString(R.string.warning),
                                        getString(R.string.enter_valid_passcode),
                                        getResources().getString(R.string.OK), null, "");
                            }

                        }

                    } else {

                        // When no passcode is needed, check-in goes straight to the capture
                        // dialog.
                        if (mCustomDialog.isShowing())
                            mCustomDialog.dismiss();
                        showCaptureSelfi("", from);
                    }
                } else {
                    insertCustomerStoreClose();
                    finish();
                }
            }

        });


        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();

            }

        });

        mCustomDialog.show();

    }


    private void captureImage(int flag) {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("Initiatives");
            // When no output file can be created, nothing happens and no message is shown.
            if (file != null) {
                // The camera writes the photo to the file passed as EXTRA_OUTPUT, so its path is
                // kept here before the camera opens.
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                // From API 23 a content URI from FileProvider is passed to the camera app; older
                // versions use a plain file URI. The authority string must match the provider
                // declared for the app.
                if (Build.VERSION.SDK_INT >= 23 /* Build.VERSION_CODES.M */) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                captureIntent.putExtra("fileName", file.getName());
                captureIntent.putExtra("filePath", file.getAbsolutePath());
                // The request code comes from the caller, unlike captureImage(), which always uses
                // 200 and the "outlet" folder.
                startActivityForResult(captureIntent, flag);
            }
        } else {
            Toast.makeText(
                    SalesmanCheckIn.this,
                    getResources().getString(
                            R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File file = FileUtils.getOutputImageFile("outlet");
            if (file != null) {
                camera_imagepath = file.getAbsolutePath();
                Uri fileUri;
                if (Build.VERSION.SDK_INT >= 23 /* Build.VERSION_CODES.M */) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider", file);
                } else {
                    fileUri = Uri.fromFile(file);
                }
                Intent captureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                captureIntent.putExtra("fileName", file.getName());
                captureIntent.putExtra("filePath", file.getAbsolutePath());
                // Request code 200 identifies this outlet photo when the result comes back.
                startActivityForResult(captureIntent,
                        200);
            }
        } else {
            Toast.makeText(
                    SalesmanCheckIn.this,
                    getResources().getString(
                            R.string.sorry_Device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }

    private void setBitmapImage(ImageView imgView, String filePath) {

        File f = new File(filePath);

        // Decodes at no less than a 200*px pixel square, keeping large camera photos small in
        // memory.
        Bitmap bm = decodeFile(f, (int) (200 * px), (int) (200 * px));
        if (bm != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            final WeakReference<Bitmap> iProductImage = new WeakReference<Bitmap>(
                    bm);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    imgView.setImageBitmap(iProductImage.get());
                    hideLoader();
                }
            });


        }

    }

    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels, so the real
            // decode can be sampled down.
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);
            final int REQUIRED_WIDTH = WIDTH;
            final int REQUIRED_HIGHT = HIGHT;
            int scale = 1;
            // Doubles the sample size while halving once more still leaves both sides at or above
            // the target, so the result is never smaller than requested. For example, a 4000x3000
            // photo with a 400x400 target gives scale 4 (2000x1500, then 1000x750; 500x375 would
            // fall below 400 in height) and decodes to about 1000x750.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
                    && o.outHeight / scale / 2 >= REQUIRED_HIGHT)
                scale *= 2;
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            // Opens a new stream because the bounds pass has already consumed the first one.
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {
        }

        // Returned when the file does not exist; callers must handle a null bitmap.
        return null;
    }



}
