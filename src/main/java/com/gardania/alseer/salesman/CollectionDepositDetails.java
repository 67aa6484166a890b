/*
 * Shows one saved collection deposit read-only, taken from the intent extra "collection". If the
 * extra is missing, an alert is shown and nothing loads. Otherwise `loadData` reads the deposit's
 * image path by order number on a worker thread, then fills the fields and loads the image on the
 * UI thread. The total-cheques row is hidden in every case.
 */
package com.gardania.alseer.salesman;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

public class CollectionDepositDetails extends BaseActivity {

    private LinearLayout llServiceComplaint;
    TextView ed_collectionDepositId, ed_totalCheques, ed_totalAmount, ed_bankName, ed_branch, ed_notes;
    TextView tvCustomerName,tvCustomerLocation;
    private ImageView ivCompetitor;
    private LinearLayout ll_totalcheques;
    /**
     * Null when the intent has no "collection" extra, in which case `loadData` is never called.
     */
    public CollectionDepositDO collectionDepositDo;

    @Override
    public void initialize() {

        llServiceComplaint = (LinearLayout) inflater.inflate(R.layout.collectiondeposit_detail, null);
        llBody.addView(llServiceComplaint, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        if (getIntent().getExtras() != null) {
            collectionDepositDo = (CollectionDepositDO) getIntent().getExtras().get("collection");
        }

        initControls();
        if (collectionDepositDo != null) {
            loadData();
        } else {
            showCustomDialog(CollectionDepositDetails.this, getString(R.string.alert), "Get Data", getString(R.string.OK), null, "");
        }

        // Runs after `loadData` has only started its thread, so the row is hidden whether or not
        // data loads.
        ll_totalcheques.setVisibility(View.GONE);
    }

    public void initControls() {

        ed_collectionDepositId = (TextView) llServiceComplaint.findViewById(R.id.ed_collectionDepositId);
        ed_totalCheques = (TextView) llServiceComplaint.findViewById(R.id.ed_totalCheques);
        ed_totalAmount = (TextView) llServiceComplaint.findViewById(R.id.ed_totalAmount);
        ed_bankName = (TextView) llServiceComplaint.findViewById(R.id.ed_bankName);
        ed_branch = (TextView) llServiceComplaint.findViewById(R.id.ed_branch);
        ed_notes = (TextView) llServiceComplaint.findViewById(R.id.ed_notes);
        tvCustomerName=(TextView) llServiceComplaint.findViewById(R.id.tvCustomerName);
        tvCustomerLocation=(TextView) llServiceComplaint.findViewById(R.id.tvCustomerLocation);
        ivCompetitor =(ImageView)llServiceComplaint.findViewById(R.id.ivCompetitor);
        ll_totalcheques = (LinearLayout) llServiceComplaint.findViewById(R.id.ll_totalcheques);

    }


    public void loadData() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                showLoader("Please wait...");
                // The image path is looked up by `orderNo` and written back into the passed
                // deposit object before any view is filled.
                collectionDepositDo.imagePath=new CommonDA().selectDepositImages(collectionDepositDo.orderNo);
                CollectionDepositDetails.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        hideLoader();
                        // The `""` prefix makes a null field display as "null" instead of
                        // throwing.
                        ed_collectionDepositId.setText("" + collectionDepositDo.collectionDepositId);
                        ed_totalCheques.setText("" + collectionDepositDo.totalCheques);
                        ed_totalAmount.setText(""
                                + collectionDepositDo.totalAmount);
                        ed_bankName.setText("" + collectionDepositDo.bankName);
                        ed_branch.setText("" + collectionDepositDo.branch);
                        ed_notes.setText("" + collectionDepositDo.notes);
                        // The order number is shown in the location view.
                        tvCustomerLocation.setText("" + collectionDepositDo.orderNo);


                        String imagePath = collectionDepositDo.imagePath;
                        if (imagePath != null && !imagePath.equalsIgnoreCase("")) {
                            // "../" is replaced before backslashes are converted, so only a
                            // forward-slash prefix becomes the server base URL. For example,
                            // "../up\\a.jpg" becomes `IMAGE_GLOBAL_URL` followed by "up/a.jpg".
                            imagePath = imagePath.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);

                            imagePath = imagePath.replace("\\", "/");

                            Uri targetUri = Uri.parse(imagePath);
                            Bitmap bitmap;
                            if (targetUri != null) {
                                // `loadImage` gets the view as its target; a null return shows the
                                // placeholder instead.
                                bitmap = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(targetUri, ivCompetitor, imagePath));

                                if (bitmap != null) {
                                    ivCompetitor.setImageBitmap(bitmap);
                                } else {
                                    ivCompetitor.setBackgroundResource(R.drawable.empty_photo);
                                }
                            }
                        }

                    }
                });
            }
        }).start();
    }
}
