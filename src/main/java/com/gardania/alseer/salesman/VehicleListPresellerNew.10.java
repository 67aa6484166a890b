package com.gardania.alseer.salesman;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The start-of-day attendance popup collects up to three camera images (selfie, driver and driver
 * profile), each with its own path field, list, thumbnail and request code. Only the selfie
 * decides whether proceed opens the odometer screen.
 */
public class VehicleListPresellerNew extends BaseActivity
        implements SyncData.SyncProcessListner, GPSCallback {
    private Bitmap bitmapProcessed, bitmapProcessedDriver, bitmapProcessedDriverprofile;
    EditText etDriverName;
    ImageView ivCheckBox, ivCheckBoxDriver;
    /**
     * After a capture, each list holds at most one path. The lists are used without null checks in
     * close_popup, rb_no and onActivityResult, so they must exist before the popup opens.
     */
    private ArrayList<String> vecDamageImageDOS, vecDamageImageDOSDriver, vecDamageImageDOSDriverProfile;
    ImageView ivSelfImage, ivSelfImageDriver, ivSelfImageDriverProfile;
    TextView tvSelectHelper;
    public boolean isChecked, isCashierSettlementChecked, isCheckedDriver;
    TextView tv_proceed, tv_proceedAbsent;
    ImageView iv_capture_image, iv_capture_imageDriver, iv_capture_imageDriverProfile;
    private boolean isPresent;
    private LinearLayout llHelperDetails;
    /**
     * Each path field is written just before its camera launch and read back in onActivityResult.
     * Changing it while the camera is open would make the result be read from the wrong file.
     */
    private String camera_imagepath, camera_imagepathDriver, camera_imagepathDriverProfile;

    public void showCaptureSelfi() {

        gpsUtills.getCurrentLatLng();
        final View customView = inflater.inflate(R.layout.selfi_popup, null);
        // With no stored width the default is 320, giving a dialog 220 wide.
        int width =
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH, 320);
        mCustomDialog =
                new CustomDialog(
                        VehicleListPresellerNew.this,
                        customView,
                        width - 100,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        true);
        // The dialog is not cancelable, so back presses and outside touches do nothing. The only
        // ways out are close_popup and proceed.
        mCustomDialog.setCancelable(false);
        tv_proceed = customView.findViewById(R.id.tv_proceed);
        etDriverName = customView.findViewById(R.id.etDriverName);
        tvSelectHelper = customView.findViewById(R.id.tvSelectHelper);
        TextView close_popup = customView.findViewById(R.id.close_popup);
        TextView attendance_selfie_id = customView.findViewById(R.id.attendance_selfie_id);
        RadioGroup rg_attendance = customView.findViewById(R.id.rg_attendance);
        RadioButton rb_no = customView.findViewById(R.id.rb_no);
        RadioButton rb_yes = customView.findViewById(R.id.rb_yes);
        LinearLayout llImageTag = customView.findViewById(R.id.llImageTag);
        LinearLayout llImageTagDriver = customView.findViewById(R.id.llImageTagDriver);
        LinearLayout llImageTagDriverProfile = customView.findViewById(R.id.llImageTagDriverProfile);
        llHelperDetails = customView.findViewById(R.id.llHelperDetails);
        tv_proceedAbsent = customView.findViewById(R.id.tv_proceedAbsent);
        ivSelfImage = customView.findViewById(R.id.iv_image);
        ivSelfImageDriver = customView.findViewById(R.id.iv_imageDriver);
        ivSelfImageDriverProfile = customView.findViewById(R.id.iv_imageDriverProfile);
        iv_capture_image = customView.findViewById(R.id.iv_capture_image);
        iv_capture_imageDriver = customView.findViewById(R.id.iv_capture_imageDriver);
        iv_capture_imageDriverProfile = customView.findViewById(R.id.iv_capture_imageDriverProfile);
        ivCheckBox = customView.findViewById(R.id.ivCheckBox);
        ivCheckBoxDriver = customView.findViewById(R.id.ivCheckBoxDriver);
        LinearLayout llMarkAttendance = customView.findViewById(R.id.llMarkAttandance);
        LinearLayout llMarkAttendanceAbsent = customView.findViewById(R.id.llMarkAttandanceAbsent);
        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);
        tvSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("0");
            }
        });
        etDriverName.setVisibility(View.GONE);
        close_popup.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing drops the selfie path and list. If the popup is reopened,
                        // proceed will ask for a new selfie.
                        if (mCustomDialog.isShowing()) {
                            camera_imagepath = "";
                            vecDamageImageDOS.clear();
                            mCustomDialog.dismiss();
                        }
                    }
                });
        llMarkAttendance.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The row forwards its click to the checkbox, so the tick state and its
                        // icon change in one place.
                        ivCheckBox.performClick();
                    }
                });
        rb_no.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Answering No hides the capture controls and discards any selfie. If the
                        // tick is still set, proceed will then ask for a selfie.
                        llImageTag.setVisibility(View.GONE);
                        ivSelfImage.setVisibility(View.GONE);
                        iv_capture_image.setVisibility(View.INVISIBLE);
                        camera_imagepath = "";
                        vecDamageImageDOS.clear();
                    }
                });
        rb_yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llImageTag.setVisibility(View.VISIBLE);
                        iv_capture_image.setVisibility(View.VISIBLE);

                        // Yes shows the thumbnail again only if a selfie is still held.
                        if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                            ivSelfImage.setVisibility(View.VISIBLE);
                        }
                    }
                });
        ivCheckBox.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isChecked gates the selfie capture, the driver capture and proceed.
                        if (!isChecked) {
                            ivCheckBox.setImageResource(R.drawable.remeber_me_box);
                            isChecked = true;

                        } else {
                            ivCheckBox.setImageResource(R.drawable.remeber_me_uncheck_box);
                            isChecked = false;
                        }
                    }
                });

        ivCheckBoxDriver.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The driver tick only controls whether the helper details are shown.
                        if (!isCheckedDriver) {
                            ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_box);
                            isCheckedDriver = true;
                            llHelperDetails.setVisibility(View.VISIBLE);
                        } else {
                            ivCheckBoxDriver.setImageResource(R.drawable.remeber_me_uncheck_box);
                            isCheckedDriver = false;
                            llHelperDetails.setVisibility(View.GONE);
                        }
                    }
                });
        tv_proceed.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving requires both the attendance tick and a captured selfie.
                        // Otherwise an alert explains which one is missing, and the dialog stays
                        // open.
                        if (isChecked) {
                            if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                                // isPresent is set only on this path, just before the odometer
                                // screen starts.
                                isPresent = true;
                                mCustomDialog.dismiss();
                                Intent i = new Intent(VehicleListPresellerNew.this, OdometerReadingActivity.class);
                                i.putExtra("isStartDay", true);
                                i.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                                // Only the first entry is sent, which is the latest capture
                                // because onActivityResult keeps one path.
                                i.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                                startActivity(i);
                            } else {
                                showCustomDialog(VehicleListPresellerNew.this, getResources()
                                        .getString(R.string.alert), getResources().getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");
                            }
                        } else {
                            showCustomDialog(VehicleListPresellerNew.this, getResources()
                                    .getString(R.string.alert), getResources().getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                        }
                    }
                });
        iv_capture_image.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOS != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        if (isChecked) {
                            captureSelfiImage();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.please_mark_tick),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        iv_capture_imageDriver.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOSDriver != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        if (isChecked) {
                            captureImageDriver();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getResources().getString(R.string.please_mark_tick),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        iv_capture_imageDriverProfile.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (vecDamageImageDOSDriverProfile != null) {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 2000);
                        }
                        // The driver profile capture is not gated by any tick.
                        captureImageDriverProfile();

                    }
                });
        ivSelfImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the thumbnail previews the held images, or shows a toast asking
                        // for a capture when none is held.
                        if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                            showImagePopUp(vecDamageImageDOS);
                        } else if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                            ArrayList<String> vecArrayIMages = new ArrayList<>();
                            vecArrayIMages.add(vecDamageImageDOS.get(0));
                            showImagePopUp(vecArrayIMages);
                        } else {
                            Toast.makeText(
                                    VehicleListPresellerNew.this,
                                    VehicleListPresellerNew.this.getResources().getString(R.string.please_capture_image_),
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
        mCustomDialog.show();
    }

    /**
     * FEATURE_CAMERA reports a back-facing camera, so a device with only a front camera returns
     * false here and capture is refused.
     */
    public boolean isDeviceSupportCamera() {
        if (VehicleListPresellerNew.this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * The camera check runs here and again in captureImage, and both failures show the same toast.
     */
    public void captureSelfiImage() {
        if (isDeviceSupportCamera()) {
            captureImage();
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                // The path is stored before the camera starts because the camera result carries no
                // file path back. If getOutputImageFile returns null, nothing is launched and no
                // message is shown.
                camera_imagepath = imagePath.getAbsolutePath();
                Uri image_URI = null;
                // From M onward the camera app gets a content URI from FileProvider. The authority
                // string must match the provider declared in the manifest, or getUriForFile
                // throws. Older releases get a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                // Only EXTRA_OUTPUT tells the camera where to write. The other two extras are read
                // only by a receiver that knows these keys.
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                // Request code 100 must match the selfie branch in onActivityResult. The driver
                // capture uses 101 and the driver profile uses 102.
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void captureImageDriver() {
        if (isDeviceSupportCamera()) {
            // This uses the same "outlet" file prefix as the selfie. Only the path field and
            // request code 101 differ.
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                camera_imagepathDriver = imagePath.getAbsolutePath();
                Uri image_URI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                startActivityForResult(intent, 101);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void captureImageDriverProfile() {
        if (isDeviceSupportCamera()) {
            // This also uses the "outlet" prefix. The result comes back under request code 102.
            File imagePath = FileUtils.getOutputImageFile("outlet");
            if (imagePath != null) {
                camera_imagepathDriverProfile = imagePath.getAbsolutePath();
                Uri image_URI = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    image_URI =
                            FileProvider.getUriForFile(
                                    VehicleListPresellerNew.this,
                                    "com.gardania.panasonic.provider",
                                    imagePath);
                } else {
                    image_URI = Uri.fromFile(imagePath);
                }

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, image_URI);
                intent.putExtra("fileName", imagePath.getName());
                intent.putExtra("filePath", imagePath.getAbsolutePath());
                startActivityForResult(intent, 102);
            }
        } else {
            Toast.makeText(
                    VehicleListPresellerNew.this, VehicleListPresellerNew.this.getResources()
                            .getString(R.string.sorry_device_not_supported_to_camera),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Each request code maps to one capture: 100 is the selfie, 101 the driver and 102 the driver
     * profile. Each branch reads the path field that its capture method set just before launching
     * the camera. Any result other than RESULT_OK changes nothing, so the list keeps the earlier
     * photo even though the path field already names the newer file.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                // The photo is decoded at a reduced size, within 720 by 1280, before being
                // processed and shown.
                bitmapProcessed =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepath),
                                        720,
                                        1280),
                                camera_imagepath);

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    // This keeps the path as it was before saveVerifySignature runs. The load
                    // request below uses this earlier path, not the one saveVerifySignature
                    // returns.
                    String imagePath = camera_imagepath;
                    Uri mUri = Uri.parse(imagePath);
                    // Clearing before adding means the list always holds exactly one path, the
                    // latest capture. Proceed sends only index 0.
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    if (ivSelfImage.getVisibility() == View.GONE) {
                        ivSelfImage.setVisibility(View.VISIBLE);
                    }
                    // A successful capture of any of the three images highlights proceed, though
                    // proceed itself only checks the selfie list.
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    // The path field is replaced with whatever saveVerifySignature returns, and
                    // setBitmapImage on the next line reads from that returned path.
                    camera_imagepath =
                            BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);
                    setBitmapImage(ivSelfImage, camera_imagepath);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImage, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImage.setImageBitmap(b);
                        }
                    }
                }
                TextUtils.isEmpty(camera_imagepath);
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriver =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepathDriver),
                                        720,
                                        1280),
                                camera_imagepathDriver);

                if (camera_imagepathDriver != null
                        && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String imagePath = camera_imagepathDriver;
                    Uri mUri = Uri.parse(imagePath);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility() == View.GONE) {
                        ivSelfImageDriver.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);
                    camera_imagepathDriver =
                            BitmapUtilsLatLang.saveVerifySignature(
                                    bitmapProcessedDriver, camera_imagepathDriver);
                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImageDriver, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImageDriver.setImageBitmap(b);
                        }
                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                bitmapProcessedDriverprofile =
                        getBitMap(
                                BitmapUtilsLatLang.decodeSampledBitmapFromResource(
                                        new File(camera_imagepathDriverProfile),
                                        720,
                                        1280),
                                camera_imagepathDriverProfile);

                if (camera_imagepathDriverProfile != null
                        && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String imagePath = camera_imagepathDriverProfile;
                    Uri mUri = Uri.parse(imagePath);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility() == View.GONE) {
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);
                    }
                    tv_proceed.setTextColor(
                            VehicleListPresellerNew.this.getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);
                    camera_imagepathDriverProfile =
                            BitmapUtilsLatLang.saveVerifySignature(
                                    bitmapProcessedDriverprofile, camera_imagepathDriverProfile);
                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);
                    if (mUri != null) {
                        HttpImageManager.LoadRequest loadRequest =
                                new HttpImageManager.LoadRequest(mUri, ivSelfImageDriverProfile, imagePath);
                        Bitmap b = VehicleListPresellerNew.this.getHttpImageManager().loadImage(loadRequest);
                        if (b != null) {
                            ivSelfImageDriverProfile.setImageBitmap(b);
                        }
                    }
                }
            }
        }
    }

    /**
     * Decodes the saved file again, with bounds of 1280 and 720 each multiplied by px. If decoding
     * returns null, nothing is shown and hideLoader is not called from here, so a loader shown
     * earlier stays up.
     */
    private void setBitmapImage(final ImageView ivImage, final String imgPath) {
        final Bitmap myBitmap = decodeFile(new File(imgPath), (int) (1280.0F * px), (int) (720.0F * px));
        if (myBitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on this compression.
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            // Only a weak reference reaches the Runnable. The callers run in onActivityResult on
            // the UI thread, where runOnUiThread runs the block at once, so the bitmap is still
            // reachable when it is set. If this is called from another thread, get() may return
            // null and the view would be cleared.
            final WeakReference<Bitmap> weakBitmap = new WeakReference<Bitmap>(myBitmap);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ivImage.setImageBitmap(weakBitmap.get());
                            hideLoader();
                        }
                    });
        }
    }
}
