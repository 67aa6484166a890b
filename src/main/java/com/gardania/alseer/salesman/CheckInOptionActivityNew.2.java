package com.gardania.alseer.salesman;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Check-in options screen for the customer in mallsDetails. It hides, shows and renumbers option
 * rows by customer type and currency, and loads status, passcode, inventory and KPI data off the
 * UI thread.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback {

    private LinearLayout llCheckINOption;
    private LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, ll10, ll11, ll12, ll13, ll14;
    private TextView tvNo1, tvNo2, tvNo3, tvNo4, tvNo5, tvNo6, tvNo7, tvNo8, tvNo9, tvNo10, tvNo11, tvNo12, tvNo13;
    private ImageView iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12;
    private View v1, v2, v3, v4, v5, v6, v7, v8;
    private JourneyPlanDO mallsDetails = null;
    private TextView tvHeadTitle, tvCustomerAddressinoptions;
    private ImageView img_edit;
    Intent intent = null;
    private String storeCheckID = "";
    private String PerfectStoreGroupId = "";
    private String strMaxPoints = "";
    private HashMap<String, DamageImageDO> hmCapturedImages = new HashMap<>();
    private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
    public Vector<String> vecstatusDO;
    public Vector<String> vecstatusDOSkip;
    public HashMap<String, HHInventryQTDO> hmInventory;
    public HashMap<String, String> hmPasscodeKeyValue;
    private Vector<String> vecUnusedPasscodes;
    private Vector<String> vecUsedPasscodes;
    boolean isSalesAllowed;
    boolean isSalesAllowedBasedOnOrders;
    private boolean isSalesDoneForDay;
    private boolean isCashAllowedForCreditCustomers;
    private boolean isOverDueMandatory;
    private boolean isFirstTimeVisit = true;
    /**
     * One worker thread, so load requests queue in call order.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private void initializeControles() {
        v1 = llCheckINOption.findViewById(R.id.v1);
        v2 = llCheckINOption.findViewById(R.id.v2);
        v3 = llCheckINOption.findViewById(R.id.v3);
        v4 = llCheckINOption.findViewById(R.id.v4);
        v5 = llCheckINOption.findViewById(R.id.v5);
        v6 = llCheckINOption.findViewById(R.id.v6);
        v7 = llCheckINOption.findViewById(R.id.v7);
        v8 = llCheckINOption.findViewById(R.id.v8);

        iv1 = (ImageView) llCheckINOption.findViewById(R.id.iv1);
        iv2 = (ImageView) llCheckINOption.findViewById(R.id.iv2);
        iv3 = (ImageView) llCheckINOption.findViewById(R.id.iv3);
        iv4 = (ImageView) llCheckINOption.findViewById(R.id.iv4);
        iv5 = (ImageView) llCheckINOption.findViewById(R.id.iv5);
        iv6 = (ImageView) llCheckINOption.findViewById(R.id.iv6);
        iv7 = (ImageView) llCheckINOption.findViewById(R.id.iv7);
        iv8 = (ImageView) llCheckINOption.findViewById(R.id.iv8);
        iv9 = (ImageView) llCheckINOption.findViewById(R.id.iv9);
        iv10 = (ImageView) llCheckINOption.findViewById(R.id.iv10);
        iv11 = (ImageView) llCheckINOption.findViewById(R.id.iv11);
        iv12 = (ImageView) llCheckINOption.findViewById(R.id.iv12);

        tvNo1 = (TextView) llCheckINOption.findViewById(R.id.tvNo1);
        tvNo2 = (TextView) llCheckINOption.findViewById(R.id.tvNo2);
        tvNo3 = (TextView) llCheckINOption.findViewById(R.id.tvNo3);
        tvNo4 = (TextView) llCheckINOption.findViewById(R.id.tvNo4);
        tvNo5 = (TextView) llCheckINOption.findViewById(R.id.tvNo5);
        tvNo6 = (TextView) llCheckINOption.findViewById(R.id.tvNo6);
        tvNo7 = (TextView) llCheckINOption.findViewById(R.id.tvNo7);
        tvNo8 = (TextView) llCheckINOption.findViewById(R.id.tvNo8);
        tvNo9 = (TextView) llCheckINOption.findViewById(R.id.tvNo9);
        tvNo10 = (TextView) llCheckINOption.findViewById(R.id.tvNo10);
        tvNo11 = (TextView) llCheckINOption.findViewById(R.id.tvNo11);
        tvNo12 = (TextView) llCheckINOption.findViewById(R.id.tvNo12);
        tvNo13 = (TextView) llCheckINOption.findViewById(R.id.tvNo13);

        TextView tv11 = (TextView) llCheckINOption.findViewById(R.id.tvStoreCheckTag);
        View v11 = (View) llCheckINOption.findViewById(R.id.v11);
        View v12 = (View) llCheckINOption.findViewById(R.id.v12);
        View v13 = (View) llCheckINOption.findViewById(R.id.v13);

        ll1 = (LinearLayout) llCheckINOption.findViewById(R.id.ll1);
        ll2 = (LinearLayout) llCheckINOption.findViewById(R.id.ll2);
        ll3 = (LinearLayout) llCheckINOption.findViewById(R.id.ll3);
        ll4 = (LinearLayout) llCheckINOption.findViewById(R.id.ll4);
        ll5 = (LinearLayout) llCheckINOption.findViewById(R.id.ll5);
        ll6 = (LinearLayout) llCheckINOption.findViewById(R.id.ll6);
        ll7 = (LinearLayout) llCheckINOption.findViewById(R.id.ll7);
        ll8 = (LinearLayout) llCheckINOption.findViewById(R.id.ll8);
        ll9 = (LinearLayout) llCheckINOption.findViewById(R.id.ll9);
        ll10 = (LinearLayout) llCheckINOption.findViewById(R.id.ll10);
        ll11 = (LinearLayout) llCheckINOption.findViewById(R.id.ll11);
        ll12 = (LinearLayout) llCheckINOption.findViewById(R.id.ll12);
        ll13 = (LinearLayout) llCheckINOption.findViewById(R.id.ll13);
        ll14 = (LinearLayout) llCheckINOption.findViewById(R.id.ll14);

        // The view behind v11 is hidden in every branch.
        v11.setVisibility(View.GONE);
        // mallsDetails must be set before this runs, because it is dereferenced here. A warehouse
        // is marked by IsWarehouse "1", ignoring case.
        if (!TextUtils.isEmpty(mallsDetails.IsWarehouse) && mallsDetails.IsWarehouse.equalsIgnoreCase("1")) {
            v1.setVisibility(View.GONE);
            tvNo1.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            v13.setVisibility(View.GONE);
            tvNo13.setVisibility(View.GONE);
            ll13.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
            tvNo3.setVisibility(View.GONE);
            ll3.setVisibility(View.GONE);
            v7.setVisibility(View.GONE);
            tvNo7.setVisibility(View.GONE);
            // Among the warehouse rows changed here, only ll7 and ll4 stay visible. Their number
            // labels are hidden.
            ll7.setVisibility(View.VISIBLE);
            v5.setVisibility(View.GONE);
            tvNo5.setVisibility(View.GONE);
            ll5.setVisibility(View.GONE);
            v11.setVisibility(View.GONE);
            tvNo11.setVisibility(View.GONE);
            ll11.setVisibility(View.GONE);
            v1.setVisibility(View.GONE);
            tvNo1.setVisibility(View.GONE);
            ll1.setVisibility(View.GONE);
            v4.setVisibility(View.GONE);
            tvNo4.setVisibility(View.GONE);
            ll4.setVisibility(View.VISIBLE);
            v12.setVisibility(View.GONE);
            tvNo12.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);

            // Labels are renumbered even for hidden rows, so a later visibility change shows these
            // numbers.
            tvNo1.setText("1");
            tvNo13.setText("1");
            tvNo3.setText("2");
            tvNo7.setText("3");
            tvNo5.setText("4");
            tvNo11.setText("5");
            tvNo4.setText("6");
            tvNo6.setText("1");
            tvNo10.setText("2");
            tvNo12.setText("9");
            tvNo8.setText("3");
            tvNo9.setText("4");
            tvNo2.setText("2");


        } else if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            // For Saudi currency the store check tag is relabelled and row 12 is dropped, so rows
            // 8 and 9 become 10 and 11 instead of 11 and 12.
            tv11.setText(getResources().getString(R.string.Store_Check));
            tvNo8.setText("10");
            tvNo9.setText("11");
            v12.setVisibility(View.GONE);
            tvNo12.setVisibility(View.GONE);
            ll12.setVisibility(View.GONE);
        } else {
            tvNo8.setText("11");
            tvNo9.setText("12");
        }

        tvHeadTitle = (TextView) llCheckINOption.findViewById(R.id.tvHeadTitle);
        tvCustomerAddressinoptions = (TextView) llCheckINOption.findViewById(R.id.tvCustomerAddressinoptions);
        img_edit = (ImageView) llCheckINOption.findViewById(R.id.img_edit);
        img_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CheckInOptionActivityNew.this, SalesmanCheckIn.class);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("isCustomer", true);
                intent.putExtra("strTypeOfCall", "NJP");
                intent.putExtra("isFromCustomer", true);
                intent.putExtra("isFromCheckinOptionActivity", true);
                startActivity(intent);
            }
        });
        // The edit listener is attached, but the icon starts hidden. The path opens only where
        // img_edit is made visible.
        img_edit.setVisibility(View.GONE);
    }

    private void loadDashBoardOptions() {
        // Nothing loads while isFirstTimeVisit is true, which is its starting value.
        if (!isFirstTimeVisit) {
            // The single-thread executor only queues the call that starts the worker thread. Two
            // quick calls can still run two fetches side by side, both writing the same fields.
            executorService.execute(new Runnable() {
                @Override
                public void run() {
                    getDashBoardOptions();
                }
            });
        }
    }

    private void getDashBoardOptions() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Order matters. fetchKPIDetails fills strMaxPoints and PerfectStoreGroupId before
                // updateKPIData reads them, and every fetch ends before updateUI.
                fetchPasscodesAndInventory();
                fetchKPIDetails();
                updateKPIData();
                fetchStatusAndSalesData();

                // Views may only be touched on the UI thread, so the refresh is posted back once
                // the database reads finish.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI();
                    }
                });
            }
        }).start();
    }

    private void fetchPasscodesAndInventory() {
        hmInventory = new OrderDetailsDA().getAvailInventoryQtys(200);

        // getting the unused passcodes already exist in the database...
        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.OVER_DUE);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.OVER_DUE);

        hmPasscodeKeyValue = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.OVER_DUE);
    }

    private void fetchKPIDetails() {
        if (mallsDetails != null) {
            objectsNew = getValidKPIDetails("Customer", mallsDetails.site);
            // Lookup falls back from Customer to Channel to SubChannel. The first level whose
            // result is not empty wins.
            if (objectsNew == null || isEmptyKPIDetails(objectsNew)) {
                objectsNew = getValidKPIDetails("Channel", mallsDetails.channelCode);
            }
            if (objectsNew == null || isEmptyKPIDetails(objectsNew)) {
                objectsNew = getValidKPIDetails("SubChannel", mallsDetails.subChannelCode);
            }
            // Only a three-element result is applied. Otherwise the previous values stay, which on
            // first load are an empty map and empty strings.
            if (objectsNew != null && objectsNew.length == 3) {
                hashMapPerfectStoreGroupLevelDetailsDO = (HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>>) objectsNew[0];
                // Element 1 must be an Integer. Any other type throws ClassCastException, and a
                // null throws on unboxing.
                strMaxPoints = String.valueOf(((Integer) objectsNew[1]).intValue());
                PerfectStoreGroupId = (String) objectsNew[2];
            }
        }
    }

    private Object[] getValidKPIDetails(String levelId, String levelType) {
        return new KPIDA().getCustomerLevelKPIDetails(levelId, levelType, preference.getStringFromPreference("ORG_CODE", ""));
    }

    private boolean isEmptyKPIDetails(Object[] objects) {
        // Only null, or a three-element array whose first element is an empty HashMap, counts as
        // empty. An array of another length stops the fallback but is then rejected by the length
        // check in fetchKPIDetails.
        return objects == null || (objects.length == 3 && (objects[0] instanceof HashMap && ((HashMap<?, ?>) objects[0]).isEmpty()));
    }

    private void updateKPIData() {
        // The field starts as an empty map, so this block also runs when no KPI level matched. It
        // then writes an empty MaxScore and group id.
        if (hashMapPerfectStoreGroupLevelDetailsDO != null) {
            CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
            cpsmsdo.CustomerCode = mallsDetails.site;
            cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
            cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();
            cpsmsdo.CaptureDate = CalendarUtils.getCurrentDateCollections();
            cpsmsdo.MaxScore = strMaxPoints;
            cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
            cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
            cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
            cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");
            // Parts are joined with "_" in a fixed order. Group G, org O, route R, user U, site S,
            // month M and year Y give "G_O_R_U_S_M_Y_" followed by the current date string.
            cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_" +
                    cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" +
                    cpsmsdo.Month + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();

            // The score row is written at most once per customer and country per month. The UID
            // below is still saved on every load.
            if (!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site, mallsDetails.coutryCode)) {
                new KPIDA().updateCustomerKPIScoreTableForCurrentMonth(cpsmsdo);
            }
            preference.saveStringInPreference("CustomerPerfectStoreMonthlyScoreUID", cpsmsdo.CustomerPerfectStoreMonthlyScoreUID);
            // Without the commit, the saved UID is not persisted.
            preference.commitPreference();
        }
    }

    private void fetchStatusAndSalesData() {
        // These values run on the worker thread and are read by updateProgressUI on the UI thread,
        // after this method returns.
        vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);
        vecstatusDOSkip = new StatusDA().getCompletedOptionsStatusSKIP(mallsDetails.site, AppConstants.Action_CheckIn_Skip);
        isSalesAllowed = new CustomerDetailsDA().isSalesAllowedBasedOnInvoices(mallsDetails.site);
        isSalesAllowedBasedOnOrders = new CustomerDetailsDA().isSalesAllowedBasedOnOrders(mallsDetails.site);
        // The store check id must be read before the captured images, which are looked up by it.
        storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
        isSalesDoneForDay = new CustomerDA().getSalesOrderCountForTodays(mallsDetails.site);
        hmCapturedImages = new CommonDA().getHMCapturedImages(storeCheckID);
        isCashAllowedForCreditCustomers = new MasterDA().getSettingsValue(SettingsDO.get_ALLOW_CASH_FOR_CREDIT_CUSTOMERS());
        isOverDueMandatory = new MasterDA().getSettingsValue(SettingsDO.get_Is_Overdue_Mandatory());

    }

    private void updateUI() {
        // Progress is drawn before the loader is hidden, so stale option states are never shown
        // uncovered.
        updateProgressUI();
        hideLoader();
    }

}
