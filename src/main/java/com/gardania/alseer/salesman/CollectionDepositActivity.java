/*
 * Lets a salesman record a bank deposit of collected cash, with a required photo, and save it
 * locally. `initialize` inflates the form, loads the bank list, prefills the amount on a
 * background thread and wires the save, photo and bank-picker clicks. The photo path in
 * `camera_imagepath` is set by `captureImage`, replaced in `onActivityResult` by the path of the
 * processed copy, and checked on save. Saving runs on a worker thread: it inserts the deposit,
 * links the image to the returned order number and calls `uploadData`. Confirming the resulting
 * "submit" dialog schedules another upload and closes the screen.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.BitmapsUtiles;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Vector;

/**
 * Form screen built on BaseActivity, which supplies `inflater`, `llBody`, `preference`,
 * `org_code`, `user_id`, `uploadData` and the custom dialog that calls back into
 * `onButtonYesClick`.
 */
public class CollectionDepositActivity extends BaseActivity {

    private Button btnSave;
    private ImageView ivCompetitor;
    private LinearLayout llCollectionDeposit;
    private TextView tv_totalAmount, tv_bankName, tv_branch, tv_notes, tv_collectionDepositId,tvAddEmployeeExpensesTitle;
    private EditText ed_totalAmount, ed_branch, ed_notes, ed_collectionDepositId;
    private TextView ed_bankName;
    /**
     * Bank choices for the picker, replaced by `loadData` before any click listener is attached.
     */
    private Vector<NameIDDo> vecBankDetails;
    /**
     * One deposit object is created per screen and refilled on each save attempt, so fields from a
     * failed attempt stay until they are overwritten.
     */
    private CollectionDepositDO collectionDepositDO;
    public DamageImageDO orderImageDO;
    /**
     * Empty means no usable photo, and save is refused; otherwise it holds the absolute path of
     * the image that will be stored with the deposit.
     */
    private String camera_imagepath;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    @Override
    public void initialize() {
        llCollectionDeposit = (LinearLayout) inflater.inflate(R.layout.collectiondeposit, null);
        llBody.addView(llCollectionDeposit, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        camera_imagepath = "";


        // Set to an empty vector first so the field is never null, even before `loadData` replaces
        // it.
        vecBankDetails = new Vector<>();

        // Controls must be bound before the listeners below use `btnSave`, `ivCompetitor` and
        // `ed_bankName`.
        initControls();
        loadData();

        collectionDepositDO = new CollectionDepositDO();
        orderImageDO=new DamageImageDO();
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any failed check sets `flag` to 1 and overwrites `issue`, so only the last
                // failing check is reported. For example, an empty deposit ID with no photo shows
                // only the capture-image message.
                int flag = 0;
                String issue = "";

                if (!ed_collectionDepositId.getText().toString().isEmpty()) {
                    flag = 0;
                    collectionDepositDO.collectionDepositId = ed_collectionDepositId.getText().toString();
                } else {
                    flag = 1;
                    issue = getString(R.string.Please_Enter_Deposit_Id);
                }

                // User code and deposit time are filled on every attempt, whether or not
                // validation passes.
                collectionDepositDO.userCode = preference.getStringFromPreference(Preference.EMP_NO, "");
                collectionDepositDO.depositDate = CalendarUtils.getCurrentDateTime();

                // The amount is checked after trimming but stored untrimmed; the field is
                // prefilled by `initControls`, so it is usually non-empty.
                if (!ed_totalAmount.getText().toString().trim().isEmpty()) {
                    collectionDepositDO.totalAmount = ed_totalAmount.getText().toString();
                } else {
                    flag = 1;
                    issue = getString(R.string.Please_Enter_Total_Amount);
                }

                if (!ed_bankName.getText().toString().trim().isEmpty()) {
                    collectionDepositDO.bankName = ed_bankName.getText().toString();
                } else {
                    flag = 1;
                    issue = getString(R.string.Please_Enter_BankName);
                }

                if (!ed_branch.getText().toString().trim().isEmpty()) {
                    collectionDepositDO.branch = ed_branch.getText().toString();
                } else {
                    flag = 1;
                    issue = getString(R.string.Please_Enter_Branch_Name);
                }

                collectionDepositDO.notes = ed_notes.getText().toString();
                // A new deposit always starts with status "0", zero cheques and the pending
                // transaction status.
                collectionDepositDO.status = "0";
                collectionDepositDO.totalCheques = "0";
                collectionDepositDO.trxStatus = CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_PENDING() + "";
                collectionDepositDO.orgCode = preference.getStringFromPreference("ORG_CODE", org_code);
                collectionDepositDO.vehicleCode = preference.getStringFromPreference("vehicleDO", "");

                // The image record is filled from whatever path is current, before the empty-path
                // check below.
                orderImageDO.ImagePath=camera_imagepath;
                orderImageDO.CapturedDate=CalendarUtils.getCurrentDateTime();
                orderImageDO.ItemCode = "";
                orderImageDO.status = 0;


                if(camera_imagepath.isEmpty()){
                    flag = 1;
                    issue =getString(R.string.please_capture_image_);
                }

                if (flag == 0) {
                    // Disabled before the worker starts so a second tap cannot insert the same
                    // deposit twice; nothing in this class re-enables it, because both outcomes
                    // lead to a dialog that can close the screen.
                    btnSave.setEnabled(false);

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty return means no order number could be issued, so no image
                            // is linked and nothing is uploaded.
                            String orderNo = new CommonDA().insertCollectionDeposit(collectionDepositDO,orderImageDO);

                            if (TextUtils.isEmpty(orderNo)) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCustomDialog(CollectionDepositActivity.this, getString(R.string.alert),
                                                "" + getString(R.string.Sequence_numbers_not_available), getString(R.string.OK), "", "submit");
                                    }
                                });

                            } else {
                                // The image is tied to the deposit through the returned order
                                // number, so it must be set before the image insert.
                                orderImageDO.OrderNo=orderNo;
                                new CommonDA().insetOrderImage(orderImageDO,"Collection Deposit","");

                                uploadData();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The "submit" tag makes `onButtonYesClick` schedule
                                        // another upload and finish the activity.
                                        showCustomDialog(CollectionDepositActivity.this, getString(R.string.alert),
                                                "" + getString(R.string.Submitted_Successfully), getString(R.string.OK), "", "submit");
                                    }
                                });
                            }

                        }
                    }).start();
                } else {
                    // Validation failures use an empty tag, so confirming them leaves the form
                    // open for correction.
                    showCustomDialog(CollectionDepositActivity.this, getString(R.string.alert),
                            issue, getString(R.string.OK), "", "");
                }
            }
        });

        ivCompetitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureImage();
            }
        });

        ed_bankName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllBank(v, vecBankDetails);
            }
        });
    }

    /**
     * Reads the banks synchronously on the calling thread, which here is the UI thread during
     * `initialize`.
     */
    public void loadData() {

        vecBankDetails = new CommonDA().getAllBanksNew();
    }

    @Override
    public void onButtonYesClick(String from) {
        // Only dialogs tagged "submit" react. The Handler is created on the UI thread, so
        // `uploadData` runs there 2.5 seconds later, after `finish()` has already been called.
        if (from.equalsIgnoreCase("submit")) {

            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    uploadData();
                }
            }, 2500);

            finish();
        }
    }

    public void initControls() {
        btnSave = (Button) llCollectionDeposit.findViewById(R.id.btnSave);
        ivCompetitor = (ImageView) llCollectionDeposit.findViewById(R.id.ivCompetitor);
        tvAddEmployeeExpensesTitle = (TextView) llCollectionDeposit.findViewById(R.id.tvAddEmployeeExpensesTitle);
        tv_totalAmount = (TextView) llCollectionDeposit.findViewById(R.id.tv_totalAmount);
        tv_bankName = (TextView) llCollectionDeposit.findViewById(R.id.tv_bankName);
        tv_branch = (TextView) llCollectionDeposit.findViewById(R.id.tv_branch);
        tv_notes = (TextView) llCollectionDeposit.findViewById(R.id.tv_notes);
        tv_collectionDepositId = (TextView) llCollectionDeposit.findViewById(R.id.tv_collectionDepositId);
        ed_totalAmount = (EditText) llCollectionDeposit.findViewById(R.id.ed_totalAmount);
        ed_bankName = (TextView) llCollectionDeposit.findViewById(R.id.ed_bankName);
        ed_branch = (EditText) llCollectionDeposit.findViewById(R.id.ed_branch);
        ed_notes = (EditText) llCollectionDeposit.findViewById(R.id.ed_notes);
        ed_collectionDepositId = (EditText) llCollectionDeposit.findViewById(R.id.ed_collectionDepositId);

        // Prefills the amount as collected total minus approved total, read off the UI thread. For
        // example, collected 1500.5 and approved 1000 gives 500.5; a difference of zero or less
        // shows 0. Both values go through `StringUtils.round` with precision 2.
        new Thread(new Runnable() {
            @Override
            public void run() {

                double totalCollection = new CommonDA().getCollectedAmount(user_id, org_code);

                double totalApprovedCollection = new CommonDA().getCollectionTotalApprovedAmount(org_code);

                double collectedDifference = totalCollection - totalApprovedCollection;

                if (collectedDifference > 0) {
                    final double total = collectedDifference;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ed_totalAmount.setText(""+ StringUtils.round(total,2));
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ed_totalAmount.setText(""+ StringUtils.round(0.0,2));
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * The output file path is stored before the camera starts, so `onActivityResult` can read that
     * file back. Android M and later get a FileProvider content URI; older versions get a plain
     * file URI.
     */
    private void captureImage() {
        if (isDeviceSupportCamera()) {
            File mediaFile = FileUtils.getOutputImageFile("collectiondeposit");
            // If no output file can be created, nothing happens and no message is shown.
            if (null != mediaFile) {
                camera_imagepath = mediaFile.getAbsolutePath();
                Uri picUri = Uri.fromFile(mediaFile);
                Uri apkURI = null;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    apkURI = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", mediaFile);
                } else {
                    apkURI = Uri.fromFile(mediaFile);
                }
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, apkURI);
                cameraIntent.putExtra("fileName", mediaFile.getName());
                cameraIntent.putExtra("filePath", mediaFile.getAbsolutePath());
                // Extra keys beyond EXTRA_OUTPUT are passed by name and only take effect if the
                // camera app reads them.
                cameraIntent.putExtra("android.intent.extra.screenOrientation", 1);
                startActivityForResult(cameraIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
            }
        } else {
            Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isDeviceSupportCamera() {

        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * On success, the photo is decoded at a sample size bounded by 720x1280, processed by
     * `getBitMap` with "0","0", and saved again. `camera_imagepath` then points to the saved copy,
     * not the camera file. Cancelling clears the path, so a later save is refused until a new
     * photo is taken.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                DisplayMetrics dm = getResources().getDisplayMetrics();

                Bitmap myBitmap = BitmapUtilsLatLang.decodeSampledBitmapFromResource(new File(camera_imagepath),
                        720, 1280);
                myBitmap = BitmapUtilsLatLang.getBitMap(myBitmap, camera_imagepath, "0",
                        "0");
                camera_imagepath = BitmapsUtiles.saveVerifySignature(myBitmap);
                ivCompetitor.setBackgroundResource(0);
                ivCompetitor.setImageBitmap(myBitmap);

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                camera_imagepath = "";
                Log.i(getString(R.string.camera), getString(R.string.Usercancelled));
            }
        }

    }

    /**
     * Single-choice picker over `vecTemp`. The current selection is read from the view's tag, and
     * the choice only writes the bank name into the clicked TextView, which save then reads back.
     */
    private void showAllBank(final View v, Vector<NameIDDo> vecTemp) {
        CustomBuilder cBuilder = new CustomBuilder(this, getResources()
                .getString(R.string.Select_Bank), false);
        cBuilder.setSingleChoiceItems(vecTemp, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder builder, Object selectedObject) {
                NameIDDo nidd = (NameIDDo)selectedObject;
                ((TextView) v).setText(nidd.strName);
                builder.dismiss();
            }
        });
        cBuilder.show();
    }
}
