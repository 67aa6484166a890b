package com.gardania.alseer.salesman;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.StoreCheckFragmentPOSMAvailability;
import com.gardania.alseer.pinch.StoreCheckFragmentPrimaryShelfPlacement;
import com.gardania.alseer.pinch.StoreCheckFragmentShareofShelf;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreAuditAnswersDA;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.gpsutills.lib.GPSCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {


    public String camera_imagepath;
    private String selfi_imagepath;

    private Bitmap bitmapProcessed;
    private Vector<DamageImageDO> vecDamageImageDOS;

    private Button btnCapture;
    private boolean isCapturedAfterImage;
    private boolean isCapturedBeforeImage;
    private ImageView ivSelfImage;
    private String storeCheckID;
    private JourneyPlanDO mallsDetails;
    private HashMap<String,DamageImageDO> hmCapturedImages;
    private StoreCheckFragmentPrimaryShelfPlacement storeCheckFragmentPrimaryShelfPlacement;
    private StoreCheckFragmentPOSMAvailability storeCheckFragmentPOSMAvailability;
    private StoreCheckFragmentShareofShelf storeCheckFragmentShareofShelf;

    private LatLng currentLatLng;

    /**
     * Stamps the coordinates, order id and the site fields of mallsDetails onto the image. The
     * input bitmap is recycled afterwards, so callers must use only the returned bitmap. A null
     * input gives null.
     */
    @Override
    public Bitmap getBitMap(Bitmap bitmap, String orderId, String latitude, String longitude) {
        Bitmap orginalBitmap;
        if (bitmap != null) {
            orginalBitmap = BitmapUtilsLatLang.processBitmap24(bitmap,
                    latitude,
                    longitude,
                    orderId, mallsDetails.site,
                    mallsDetails.siteName
            );


            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return orginalBitmap;
        }

        return null;
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5000 answered with result code 5000 closes this screen.
        if (requestCode == 5000 && resultCode == 5000) {
            finish();
        }
        else if ((requestCode == 1001 || requestCode == 1002) && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath),
                    720, 1280);

            // Without a location fix, empty strings are stamped instead of coordinates.
            bitmapProcessed = getBitMap(bitmap, camera_imagepath, (currentLatLng != null ? currentLatLng.latitude + "" : ""), (currentLatLng != null ? currentLatLng.longitude + "" : ""));

            if (requestCode == 1001) {
                btnCapture.setText(getResources().getString(com.gardania.panasonic.R.string.after_image));
                btnCapture.setVisibility(View.GONE);
                isCapturedBeforeImage = true;
            } else {
                isCapturedAfterImage = true;
                btnCapture.setVisibility(View.GONE);
            }

            if (resultCode == RESULT_OK) {

                if (camera_imagepath != null && !TextUtils.isEmpty(camera_imagepath)) {
                    Uri.parse(camera_imagepath);
                    selfi_imagepath = camera_imagepath;

                    DamageImageDO damageImageDO = new DamageImageDO();
                    if(requestCode == 1001)
                        damageImageDO.BeforeImage = selfi_imagepath;
                    else
                        damageImageDO.AfterImage = selfi_imagepath;
                    damageImageDO.OrderNo = storeCheckID;
                    damageImageDO.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                    damageImageDO.CustomerCode = mallsDetails != null ? mallsDetails.clientCode : "";
                    damageImageDO.status = DamageImageDO.getImageNotUploadedStatus();
                    damageImageDO.CapturedDate = CalendarUtils.getCurrentDateTime();
                    damageImageDO.RouteCode =  preference.getStringFromPreference("ROUTE_CODE", "");
                    damageImageDO.ItemCode = (requestCode == 1001 ? "BI" : "AI");

                    // The map keeps only the latest capture for each of "BI" and "AI", so a retake
                    // replaces it. The vector keeps every capture, including retakes.
                    hmCapturedImages.put(requestCode == 1001 ? "BI" : "AI", damageImageDO);
                    vecDamageImageDOS.add(damageImageDO);

                    // The path is cleared so the next capture cannot reuse this file.
                    camera_imagepath = "";

                    ivSelfImage.setImageBitmap(bitmapProcessed);
                    // The stamped bitmap is saved and the preview is reloaded from the saved file,
                    // so the thumbnail shows what was stored.
                    selfi_imagepath = BitmapUtilsLatLang.saveVerifySignature(bitmapProcessed, selfi_imagepath);
                    setBitmapImage(ivSelfImage, selfi_imagepath);

                    getVisibilityOfButtons();

                }
            }
        }
    }

    private boolean isDeviceSupportCamera() {
        if (getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Stamps with empty values only. The input bitmap is recycled and must not be used afterwards.
     */
    private Bitmap getBitMap(Bitmap bitmap, String orderId){
        Bitmap orginalBitmap;
        if (bitmap != null) {
            orginalBitmap = BitmapUtilsLatLang.processBitmap22(bitmap,
                    "",
                    "",
                    ""
            );


            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return orginalBitmap;
        }

        return null;
    }
    /**
     * Decodes a thumbnail of about 200 by 200 scaled by px, then sets it on the UI thread and
     * hides the loader. Nothing is shown if decoding fails.
     */
    private void setBitmapImage(final ImageView imageView, final String imagePath) {

        final Bitmap bitmap = decodeFile(
                new File(imagePath), (int) (200.0f * px), (int) (200.0f * px));

        if (bitmap != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            final WeakReference temp = new WeakReference<>(bitmap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageView.setImageBitmap((Bitmap) temp.get());
                    hideLoader();
                }
            });
        }
    }

    /**
     * Decodes in two passes. The first reads only the size and the second decodes with a
     * power-of-two sample size. Returns null if the file is missing.
     */
    public static Bitmap decodeFile(File f, int REQUIRED_WIDTH,
                                    int REQUIRED_HEIGHT) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new FileInputStream(f), null, o);

            // Find the correct scale value. It should be the power of 2.
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;

            // Doubles the scale while both halved sides stay at or above the required size.
            // Example: 4000x3000 with 400x400 required goes 2000x1500, then 1000x750, and stops at
            // scale 4 because 500x375 is too small. A size that could not be read stops the loop
            // at scale 1.
            while (true) {

                if (width_tmp / scale / 2 < REQUIRED_WIDTH
                        || height_tmp / scale / 2 < REQUIRED_HEIGHT) {
                    break;
                }
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            return BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
        } catch (FileNotFoundException e) {

        }
        return null;
    }

    /**
     * Each section is saved only when its fragment exists and its adapter returns data. All
     * sections are saved under the same storeCheckID.
     */
    private void insertOtherData(){
        if(storeCheckFragmentPrimaryShelfPlacement != null && storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter() != null){
            new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter());
        }

        if(storeCheckFragmentPOSMAvailability != null && storeCheckFragmentPOSMAvailability.getDataFromAdapter() != null){
            new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPOSMAvailability.getDataFromAdapter());
        }

        if(storeCheckFragmentShareofShelf != null && storeCheckFragmentShareofShelf.getDataFromAdapter() != null){
            new ShareOfShelfDA().insertShareOfShelfVec(storeCheckID, storeCheckFragmentShareofShelf.getDataFromAdapter());
        }
    }
}
