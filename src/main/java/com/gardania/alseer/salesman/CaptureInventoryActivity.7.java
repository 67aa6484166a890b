package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements  GPSCallback {

    private HashMap<String, ProductDO> hashItemMissingInInventory;
    private Vector<DamageImageDO> vecDamageImageDOS;
    private int totalDistinctItemsInStore;
    public  boolean isStoreCheckSumbitted;
    private Dialog storeCheckPopup;
    private boolean isAlertNo;
    private boolean isDone;
    private ProgressBar pbperfectStore, pbunrefectStore;
    private TextView txtvStoreItemPercent;
    private double storePercent;
    private LinearLayout llProgressbar;
    private HashMap<String, DamageImageDO> hmCapturedImages;
    private float goldenSrorepercent;
    private JourneyPlanDO mallsDetails;

    /**
     * Shows who did an existing store check for this site, and when, from the first entry of the
     * list. Runs on the UI thread so callers may invoke it from a worker thread. A null or empty
     * list shows nothing.
     */
    private void showStoreCheckAlert(final ArrayList<StoreCheckDO> storeCheckDOList) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (storeCheckDOList != null && storeCheckDOList.size() > 0) {
                    LinearLayout layout =
                            (LinearLayout) inflater.inflate(R.layout.store_check_alert_popup, null);
                    //create a dialog showing the store check that was already done
                    storeCheckPopup = new Dialog(CaptureInventoryActivity.this, android.R.style.Theme_Holo_Dialog);
                    storeCheckPopup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    storeCheckPopup.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
                    // The dialog size comes from the stored display size. With the defaults 800
                    // and 1200 it is 700 wide and 600 high.
                    storeCheckPopup.addContentView(layout, new ViewGroup.LayoutParams(
                            preference.getIntFromPreference(
                                    Preference.DEVICE_DISPLAY_WIDTH, 800) - 100,
                            preference.getIntFromPreference(
                                    Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600));

                    TextView txtSalesman = (TextView) layout.findViewById(R.id.tv_name);
                    TextView txtmallCode = (TextView) layout.findViewById(R.id.tv_code);
                    TextView txtDate = (TextView) layout.findViewById(R.id.tv_date);
                    TextView txtTime = (TextView) layout.findViewById(R.id.tv_time);
                    Button btnno = (Button) layout.findViewById(R.id.btnNoPopup);
                    Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);

                    txtSalesman.setText("" + storeCheckDOList.get(0).SalesmanName);
                    txtmallCode.setText("" + storeCheckDOList.get(0).ClientCode);

                    // Date and time are both taken from the same ISO-style Date field, e.g.
                    // "2019-03-05T14:20:00" gives "05 Mar 2019" and "14:20 PM".
                    txtDate.setText("" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "dd MMM yyyy", storeCheckDOList.get(0).Date));

                    txtTime.setText("" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "HH:mm a", storeCheckDOList.get(0).Date));

                    btnno.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // The button stays disabled for 600 ms so a double tap cannot trigger
                            // a second reload.
                            v.setClickable(false);
                            v.setEnabled(false);
                            isAlertNo = true;
                            final Handler handlerNo = new Handler();
                            handlerNo.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    v.setEnabled(true);
                                    // Clears both flags before reloading, so the next submit takes
                                    // the full status-update and upload path rather than just
                                    // finishing.
                                    isDone = false;
                                    isStoreCheckSumbitted = false;
                                    loadData();
                                }
                            }, 600L);
                            // Dismisses at once; the reload runs 600 ms later from the posted
                            // runnable.
                            storeCheckPopup.dismiss();

                        }
                    });

                    btnYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Yes only closes the popup and leaves the flags unchanged. The 600 ms
                            // lock mirrors the No button.
                            v.setClickable(false);
                            v.setEnabled(false);
                            final Handler handlerYes = new Handler();
                            handlerYes.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    v.setClickable(true);
                                    v.setEnabled(true);
                                }
                            }, 600L);
                            storeCheckPopup.dismiss();

                        }
                    });
                    // A failure to show the dialog is only logged. Outside-touch cancelling is
                    // turned off so a choice must be made.
                    try {
                        storeCheckPopup.show();
                        storeCheckPopup.setCanceledOnTouchOutside(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Collects the captured images, stores them, then either finishes (isDone) or records the
     * store check, logs the transaction and uploads.
     */
    private void submitStoreCheck() {
        if (hmCapturedImages != null && hmCapturedImages.size() > 0) {
            // Images from the map are appended to the vector, so repeated submits add them again.
            for (String key : hmCapturedImages.keySet()) {
                vecDamageImageDOS.add(hmCapturedImages.get(key));
            }
        }
        // Images are inserted only when both collections exist and at least one image is queued.
        if (vecDamageImageDOS != null && hmCapturedImages != null && vecDamageImageDOS.size() > 0) {
            CommonDA commonDA = new CommonDA();
            commonDA.insertOrderImages(vecDamageImageDOS, hmCapturedImages);
        }
        if (isDone) {
            finish();
        } else {
            new CaptureInventryDA().updateFinalStoreCheck(mallsDetails.site);
            new StatusUtils().updateStatus(1002, mallsDetails, user_id);
            TrxLogDetailsDO trxLogDetailsDO = new TrxLogDetailsDO();
            trxLogDetailsDO.CustomerCode = site_id;
            trxLogDetailsDO.CustomerName = site_name;
            trxLogDetailsDO.TrxType = AppConstants.STORECHECK;
            trxLogDetailsDO.IsJp = "";
            trxLogDetailsDO.columnName = "StoreCheck";
            trxLogDetailsDO.DocumentNumber = "N/A";
            trxLogDetailsDO.Date = CalendarUtils.getOrderPostDate();
            trxLogDetailsDO.TimeStamp = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
            // The IsJp value set above is replaced here by the journey-plan lookup for today's
            // post date.
            trxLogDetailsDO.IsJp = new CustomerDA().isCustomerIsInJourneyPlan(mallsDetails.site,
                    trxLogDetailsDO.Date) ?
                    "True" : "False";
            new TransactionsLogsDA().updateLogReport(trxLogDetailsDO);
            // Upload starts only after the status and the log entry are written.
            uploadData();
        }

    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        gpsUtills.setListner(this);
        gpsUtills.startLocationUpdates();
        super.onResume();
    }

    private void loadPricingData() {
        // Pricing errors are logged and swallowed, so the screen keeps working without them.
        try {
            new CustomerPricingDA().getApplicablePricing_(
                    mallsDetails.site, user_id, routeCode,false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <h1>getStorePercent</h1>
     * <p>
     * This method is used to calculate the store
     * check percentage
     */

    private void getStorePercent() {
        int remainingItemsInStore = 0;
        for (String product : hashItemMissingInInventory.keySet()) {
            ProductDO tempProduct = hashItemMissingInInventory.get(product);
            // Items with reason "4" or classification 111 are not counted as missing.
            if (!tempProduct.reason.equalsIgnoreCase("4")
                    && tempProduct.itemClassification != 111) {
                remainingItemsInStore++;
            }
        }
        // Clamped to 1 to avoid dividing by zero. The clamp stays in the field.
        if (totalDistinctItemsInStore <= 0) {
            totalDistinctItemsInStore = 1;
        }
        // E.g. 20 distinct items with 5 missing gives (20 - 5) / 20 * 100 = 75.0.
        storePercent = ((double) totalDistinctItemsInStore -
                remainingItemsInStore) / (totalDistinctItemsInStore) * 100.0;
        // At or above the golden percentage pbunrefectStore is shown, otherwise pbperfectStore.
        // Visibility changes only when switching bars.
        if (storePercent >= goldenSrorepercent) {
            if (!pbunrefectStore.isShown()) {
                llProgressbar.setVisibility(View.GONE);
                pbperfectStore.setVisibility(View.GONE);
                pbunrefectStore.setVisibility(View.VISIBLE);
            }
            // The cast truncates, so 74.9 shows as 74 on the bar, while the text uses
            // percentFormat.
            pbunrefectStore.setProgress((int) storePercent);
        } else if (storePercent < goldenSrorepercent) {
            if (!pbperfectStore.isShown()) {
                llProgressbar.setVisibility(View.GONE);
                pbunrefectStore.setVisibility(View.GONE);
                pbperfectStore.setVisibility(View.VISIBLE);
            }
            pbperfectStore.setProgress((int) storePercent);
        }
        String percentage = percentFormat.format((float) storePercent);
        txtvStoreItemPercent.setText(percentage + "%");
    }

}
