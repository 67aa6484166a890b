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

public class VehicleListCollector extends BaseActivity implements SyncData.SyncProcessListner, GPSCallback {
    public boolean isCheckedDriver;
    public boolean isChecked;
    public boolean isCashierSettlementChecked;
    TextView tvSelectHelper;
    EditText etDriverName;
    private LinearLayout llHelperDetails;
    ImageView ivCheckBoxDriver;

    ImageView iv_capture_image, ivSelfImage, ivCheckBox;

    ImageView iv_capture_imageDriver, ivSelfImageDriver, iv_capture_imageDriverProfile, ivSelfImageDriverProfile;
    TextView tv_proceed;

    private ArrayList<String> vecDamageImageDOS = new ArrayList<>();

    private ArrayList<String> vecDamageImageDOSDriver = new ArrayList<>();

    private ArrayList<String> vecDamageImageDOSDriverProfile = new ArrayList<>();

    private Bitmap bitmapProcessed, bitmapProcessedDriver, bitmapProcessedDriverprofile;

    private boolean isPresent = false;

    private String camera_imagepath, camera_imagepathDriver, camera_imagepathDriverProfile;

    /**
     * Builds and shows the attendance selfie dialog with attendance, driver and helper sections,
     * and wires each control's click handling.
     */
    public void showCaptureSelfi() {
        // Location is requested as soon as the dialog opens, before any photo is taken.
        gpsUtills.getCurrentLatLng();


        View view = inflater.inflate(R.layout.selfi_popup, null);

        // Width is the stored display width minus 100, falling back to 320 when none is stored;
        // with the fallback the dialog is 220 wide.
        mCustomDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 100, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // Not cancelable, so back and outside touches do not close it; only close_popup and
        // proceed dismiss it.
        mCustomDialog.setCancelable(false);
        tv_proceed = (TextView) view.findViewById(R.id.tv_proceed);

        etDriverName = (EditText) view.findViewById(R.id.etDriverName);

        tvSelectHelper = (TextView) view.findViewById(R.id.tvSelectHelper);

        TextView closePopUp = (TextView) view.findViewById(R.id.close_popup);
        TextView attendanceSelfieText = (TextView) view.findViewById(R.id.attendance_selfie_id);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_attendance);
        RadioButton rb_no, rb_yes;
        rb_no = (RadioButton) view.findViewById(R.id.rb_no);
        rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
        final LinearLayout llImageTag = (LinearLayout) view.findViewById(R.id.llImageTag);
        final LinearLayout llImageTagDriver = (LinearLayout) view.findViewById(R.id.llImageTagDriver);
        final LinearLayout llImageTagDriverProfile = (LinearLayout) view.findViewById(R.id.llImageTagDriverProfile);


        llHelperDetails = (LinearLayout) view.findViewById(R.id.llHelperDetails);


        ivSelfImage = (ImageView) view.findViewById(R.id.iv_image);

        ivSelfImageDriver = (ImageView) view.findViewById(R.id.iv_imageDriver);

        ivSelfImageDriverProfile = (ImageView) view.findViewById(R.id.iv_imageDriverProfile);

        iv_capture_image = (ImageView) view.findViewById(R.id.iv_capture_image);

        iv_capture_imageDriver = (ImageView) view.findViewById(R.id.iv_capture_imageDriver);

        iv_capture_imageDriverProfile = (ImageView) view.findViewById(R.id.iv_capture_imageDriverProfile);
        ivCheckBox = (ImageView) view.findViewById(R.id.ivCheckBox);

        ivCheckBoxDriver = (ImageView) view.findViewById(R.id.ivCheckBoxDriver);

        LinearLayout llMarkAttendance = (LinearLayout) view.findViewById(R.id.llMarkAttandance);

        etDriverName.setVisibility(View.GONE);
        llImageTagDriver.setVisibility(View.VISIBLE);
        tvSelectHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show("0");
            }
        });

        etDriverName.setVisibility(View.GONE);
        closePopUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing discards the selfie path and list, so reopening the dialog requires a
                // new capture before proceed.
                if (mCustomDialog.isShowing()) {
                    camera_imagepath = "";
                    vecDamageImageDOS.clear();
                    mCustomDialog.dismiss();
                }
            }
        });

        llMarkAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole attendance row forwards its click to the tick box, so both toggle the
                // same isChecked flag.
                ivCheckBox.performClick();
            }
        });

        rb_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Answering no discards any captured selfie and hides the capture controls.
                llImageTag.setVisibility(View.GONE);
                ivSelfImage.setVisibility(View.GONE);
                iv_capture_image.setVisibility(View.INVISIBLE);
                camera_imagepath = "";
                vecDamageImageDOS.clear();
            }
        });


        rb_yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llImageTag.setVisibility(View.VISIBLE);
                iv_capture_image.setVisibility(View.VISIBLE);
                // The thumbnail returns only when a selfie is still held from an earlier capture.
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    ivSelfImage.setVisibility(View.VISIBLE);
                }
            }
        });

        ivCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isChecked) {
                    ivCheckBox.setImageResource(R.drawable.remeber_me_box);
                    isChecked = true;

                } else {
                    ivCheckBox.setImageResource(R.drawable.remeber_me_uncheck_box);
                    isChecked = false;

                }

            }
        });


        ivCheckBoxDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The driver tick shows or hides the helper details section and tracks its state
                // in isCheckedDriver.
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


        tv_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed needs both the attendance tick and one captured selfie. The first stored
                // path is passed on as "ProfilePic", and isPresent is set before the dialog
                // closes.
                if(isChecked) {
                    if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                        isPresent = true;
                        mCustomDialog.dismiss();

                        Intent intent = new Intent(VehicleListCollector.this, OdometerReadingActivity.class);
                        intent.putExtra("isStartDay", true);
                        intent.putExtra("isCashierSettlementChecked", isCashierSettlementChecked);
                        intent.putExtra("ProfilePic", vecDamageImageDOS.get(0));
                        startActivity(intent);
                    } else {

                        showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_capture_the_selfie), getResources().getString(R.string.OK), null, "");


                    }
                }else{
                    showCustomDialog(VehicleListCollector.this, getResources().getString(R.string.alert), getResources().getString(R.string.please_mark_attendance_yes_no), getResources().getString(R.string.OK), null, "");
                }

            }
        });

        iv_capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOS != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }
                // A selfie can be captured only after the attendance tick is set.
                if (isChecked) {
                    captureSelfiImage();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }
            }
        });

        iv_capture_imageDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriver != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }
                // Driver image capture is gated on the same attendance tick, isChecked, as the
                // selfie.
                if (isChecked) {
                    captureImageDriver();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_mark_tick), Toast.LENGTH_SHORT).show();
                }
            }
        });


        iv_capture_imageDriverProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vecDamageImageDOSDriverProfile != null) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                        }
                    }, 2000);
                }

                // The driver profile image is captured without any tick check.
                captureImageDriverProfile();


            }
        });

        ivSelfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the thumbnail previews every stored selfie path; with none stored a
                // toast asks for a capture.
                if (vecDamageImageDOS != null && vecDamageImageDOS.size() > 0) {
                    showImagePopUp(vecDamageImageDOS);
                } else if (vecDamageImageDOS.size() > 0 && vecDamageImageDOS != null) {
                    ArrayList<String> vecDamageImage = new ArrayList<>();
                    vecDamageImage.add(vecDamageImageDOS.get(0));
                    showImagePopUp(vecDamageImage);
                } else {
                    Toast.makeText(VehicleListCollector.this, getResources().getString(R.string.please_capture_image_), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mCustomDialog.show();
    }

    /**
     * Returns true only when the package manager reports the camera feature.
     */
    public boolean isDeviceSupportCamera() {
        // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a
        // front camera returns false here and every capture shows the unsupported message.
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        }
        return false;
    }

    /**
     * Checks camera support and shows a toast when it is missing; otherwise starts the selfie
     * capture.
     */
    public void captureSelfiImage() {
        if (isDeviceSupportCamera()) {
            this.captureImage();
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * capture image through camera
     */
    private void captureImage() {
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            // All three capture paths ask FileUtils for a file with the same "outlet" argument;
            // each keeps its own path field.
            photoFile = FileUtils.getOutputImageFile("outlet");

            // When no output file can be created, no camera is launched and no message is shown.
            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                // The path is stored before launch because onActivityResult rebuilds the image
                // from this field, not from the returned intent.
                camera_imagepath = photoFile.getAbsolutePath();

                Uri fileUri = null;
                // From API 23 the file is shared through a content URI from FileProvider; the
                // authority string must match the provider declared for the app. Older versions
                // pass a plain file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                // Request code 100 routes the result to the selfie branch of onActivityResult.
                startActivityForResult(intent, 100);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * capture image through camera
     */
    private void captureImageDriver() {
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            photoFile = FileUtils.getOutputImageFile("outlet");

            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                camera_imagepathDriver = photoFile.getAbsolutePath();

                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                // Request code 101 routes the result to the driver branch of onActivityResult.
                startActivityForResult(intent, 101);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * capture image through camera
     */
    private void captureImageDriverProfile() {
        if (this.isDeviceSupportCamera()) {
            // create Intent to take a picture and return control to the calling application
            File photoFile = null;
            photoFile = FileUtils.getOutputImageFile("outlet");

            if (photoFile == null) {
                // Error occurred while creating the File
            } else {
                camera_imagepathDriverProfile = photoFile.getAbsolutePath();

                Uri fileUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    fileUri = FileProvider.getUriForFile(this,
                            "com.gardania.panasonic.provider",
                            photoFile);
                } else {
                    fileUri = Uri.fromFile(photoFile);
                }

                Intent intent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                intent.putExtra("fileName", photoFile.getName());
                intent.putExtra("filePath", photoFile.getAbsolutePath());
                // Request code 102 routes the result to the driver profile branch of
                // onActivityResult.
                startActivityForResult(intent, 102);
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.sorry_device_not_supported_to_camera), Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressWarnings("resource")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 100, 101 and 102 come from captureImage, captureImageDriver and
        // captureImageDriverProfile, each paired with its own path field, list and thumbnail.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {

                // The camera returns only a result code, so the image is read from the path stored
                // before launch; the photo is decoded down to the 720 by 1280 bounds first. A
                // cancelled capture skips this whole block and leaves the earlier selfie and
                // thumbnail as they were.
                bitmapProcessed = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath), 720, 1280), camera_imagepath);

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    // The original camera path is kept here because camera_imagepath is replaced
                    // below by the path saveVerifySignature returns, while the image manager load
                    // still uses the original file.
                    String imagepath = camera_imagepath;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepath);
                    // The list is cleared before adding, so it always holds at most one selfie
                    // path, and a retake replaces the earlier one.
                    vecDamageImageDOS.clear();
                    vecDamageImageDOS.add(camera_imagepath);
                    if (ivSelfImage.getVisibility() == View.GONE) {
                        ivSelfImage.setVisibility(View.VISIBLE);

                    }
                    // Any successful capture highlights the proceed button, whichever of the three
                    // images it was.
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImage.setImageBitmap(bitmapProcessed);

                    camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, camera_imagepath);

                    setBitmapImage(ivSelfImage, camera_imagepath);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImage, imagepath));
                        if (bitmap != null) {
                            ivSelfImage.setImageBitmap(bitmap);
                        }

                    }
                }

                if (TextUtils.isEmpty(camera_imagepath)) {

                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {

                bitmapProcessedDriver = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriver), 720, 1280), camera_imagepathDriver);

                if (camera_imagepathDriver != null && !TextUtils.isEmpty(camera_imagepathDriver)) {
                    String imagepath = camera_imagepathDriver;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepathDriver);
                    vecDamageImageDOSDriver.clear();
                    vecDamageImageDOSDriver.add(camera_imagepathDriver);
                    if (ivSelfImageDriver.getVisibility() == View.GONE) {
                        ivSelfImageDriver.setVisibility(View.VISIBLE);

                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriver.setImageBitmap(bitmapProcessedDriver);

                    camera_imagepathDriver = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriver, camera_imagepathDriver);

                    setBitmapImage(ivSelfImageDriver, camera_imagepathDriver);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImageDriver, imagepath));
                        if (bitmap != null) {
                            ivSelfImageDriver.setImageBitmap(bitmap);
                        }

                    }
                }
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {

                bitmapProcessedDriverprofile = getBitMap(BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepathDriverProfile), 720, 1280), camera_imagepathDriverProfile);

                if (camera_imagepathDriverProfile != null && !TextUtils.isEmpty(camera_imagepathDriverProfile)) {
                    String imagepath = camera_imagepathDriverProfile;
                    Uri myFile = null;
                    myFile = Uri.parse(camera_imagepathDriverProfile);
                    vecDamageImageDOSDriverProfile.clear();
                    vecDamageImageDOSDriverProfile.add(camera_imagepathDriverProfile);
                    if (ivSelfImageDriverProfile.getVisibility() == View.GONE) {
                        ivSelfImageDriverProfile.setVisibility(View.VISIBLE);

                    }
                    tv_proceed.setTextColor(getResources().getColor(R.color.color_highlited));
                    ivSelfImageDriverProfile.setImageBitmap(bitmapProcessedDriverprofile);

                    camera_imagepathDriverProfile = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessedDriverprofile, camera_imagepathDriverProfile);

                    setBitmapImage(ivSelfImageDriverProfile, camera_imagepathDriverProfile);

                    if (myFile != null) {
                        Bitmap bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(myFile, ivSelfImageDriverProfile, imagepath));
                        if (bitmap != null) {
                            ivSelfImageDriverProfile.setImageBitmap(bitmap);
                        }

                    }
                }

            }
        }

    }

    private void setBitmapImage(final ImageView imageView, String path) {
        // When decoding returns null, nothing is shown and hideLoader is not called from here.
        Bitmap bitmap = decodeFile(new File(path), (int) (px * 1280), (int) (px * 720));
        if (bitmap != null) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // The bitmap is held only weakly until the UI runnable runs; if it has been collected
            // by then, ref.get() returns null and the view is cleared.
            final WeakReference<Bitmap> ref = new WeakReference<Bitmap>(bitmap);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    imageView.setImageBitmap(ref.get());
                    hideLoader();
                }
            });

        }
    }
}
