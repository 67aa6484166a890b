package com.gardania.alseer.salesman;

import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIScoreDO;
import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyScoreDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The activity captures store-check inventory for a visit and scores MSL and NPD availability into
 * the monthly perfect-store tables.
 */
public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {
    private CategoryPagerAdapter adapter;
    private JourneyPlanDO mallsDetails;
    public Vector<String> vecstatusDO;
    private Vector<StoreCheckClassificationDO> vecClassifications;
    private String selectedBrand;
    private boolean isDone;
    private boolean isFromCheckOut;
    private String selectedCategory;

    boolean isStorcheckInstered;


    /**
     * The database work runs on a background thread. The loader shown first is hidden on the UI
     * thread whatever the outcome.
     */
    public void postStoreCheck() {

        showLoader(getString(com.gardania.panasonic.R.string.please_wait));

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Everything below, including the perfect-store scoring, runs only when this
                // returns true; the UI callback reads the same field to choose between the success
                // and warning dialogs.
                isStorcheckInstered = insertStoreCheck();

                if (isStorcheckInstered) {

                    // Returns are inserted only while the store check is not yet marked submitted.
                    if(!isStoreCheckSumbitted)
                        insertReturns();

                    submitStoreCheck();

                    // Perfect-store scoring is skipped when the screen is reached from checkout or
                    // when no group-level KPI details are loaded.
                    if (!isFromCheckOut && hashMapPerfectStoreGroupLevelDetailsDO != null) {

						/*Insert Header Level Details*/
                        CustomerPerfectStoreMonthlyScoreDO cpsmsdo = new CustomerPerfectStoreMonthlyScoreDO();
                        cpsmsdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                        cpsmsdo.PerfectStoreGroupId = PerfectStoreGroupId;
                        cpsmsdo.CustomerCode = mallsDetails.site;
                        cpsmsdo.Year = CalendarUtils.getTargetCurrentYear();
                        cpsmsdo.Month = CalendarUtils.getTargetCurrentMonth();

                        cpsmsdo.SalesOrgCode = preference.getStringFromPreference("ORG_CODE", "");
                        cpsmsdo.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                        cpsmsdo.UserCode = preference.getStringFromPreference(Preference.EMP_NO, "");

                        // The UID joins group, org, route, user, site, month, year and the current
                        // date with "_". The MSL and NPD KPI rows both point to this header
                        // through it.
                        cpsmsdo.CustomerPerfectStoreMonthlyScoreUID = PerfectStoreGroupId + "_" + cpsmsdo.SalesOrgCode + "_"
                                + cpsmsdo.RouteCode + "_" + cpsmsdo.UserCode + "_" + mallsDetails.site + "_" + cpsmsdo.Month
                                + "_" + cpsmsdo.Year + "_" + CalendarUtils.getCurrentDateCollections1();

                        // This counts available NPD items for the NPD block.
                        int i = 0;
						/*Insert MSL details into PerfectStoreDB*/
                        if (hashMapPerfectStoreGroupLevelDetailsDO.containsKey("MSL")) {

                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hmDetails = hashMapPerfectStoreGroupLevelDetailsDO.get("MSL");

                            PerfectStoreGroupLevelDetailsDO psgldDO = null;

                            if (hmDetails != null) {
                                if (hmDetails.containsKey("MSL"))
                                    psgldDO = hmDetails.get("MSL");
                            }

                            CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;

                            cpsmkpisdo.PerfectStoreGroupKPIId = psgldDO.PerfectStoreGroupKPIId;
                            cpsmkpisdo.Target = psgldDO.Target;
                            cpsmkpisdo.Cutoff = psgldDO.Cutoff;
                            cpsmkpisdo.MaxPoints = psgldDO.MaxPoints;

                            // Only SKUs mapped to true count as available. A null or empty map
                            // gives 0.
                            int total_items_available = 0;
                            if (null != hashMapMSLAvailableItems && hashMapMSLAvailableItems.size() > 0) {

                                for (String key : hashMapMSLAvailableItems.keySet()) {

                                    if (hashMapMSLAvailableItems.get(key))
                                        total_items_available++;
                                }

                            }

                            cpsmkpisdo.Actual = "" + total_items_available;

                            // Scoring rule: if Actual is at least Cutoff, Target is positive and
                            // Actual is below Target, points are prorated as Actual / Target *
                            // MaxPoints. Actual 6, Target 10, MaxPoints 20 gives 12. Reaching
                            // Target gives full MaxPoints, and anything else gives 0. A Target of
                            // 0 always awards MaxPoints, because the count is never negative.
                            if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Cutoff) && StringUtils.getInt(cpsmkpisdo.Target) > 0 && StringUtils.getInt(cpsmkpisdo.Actual) < StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = ""+ StringUtils.roundDoubleNew(StringUtils.getDouble(cpsmkpisdo.Actual) / StringUtils.getDouble(cpsmkpisdo.Target) * StringUtils.getDouble(cpsmkpisdo.MaxPoints), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            } else if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = cpsmkpisdo.MaxPoints + "";
                            } else {
                                cpsmkpisdo.ActualPoints ="0";
                            }

                            // Every write in this block repeats the done-for-current-month check.
                            // Once the month is recorded for this site and country, no item, KPI
                            // or header rows are written. The total score is still read.
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode)) {
                                new KPIDA().insertUpdateItemLevelDetails(hashMapMSLAvailableItems, "MSL"
                                        , cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, CustomerPerfectStoreMonthlyScoreId, cpsmkpisdo.PerfectStoreGroupKPIId, PerfectStoreGroupId);
                            }

							/*Update KPI Table*/
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(cpsmkpisdo);

                            // This is read after the KPI write, so the header update below gets
                            // the total as it stands once this KPI is stored.
                            float totalScoreforMasterTable_MSL = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScoreforMasterTable_MSL);
                        }

                        // Unlike MSL, NPD is scored only when at least one NPD entry exists. An
                        // empty MSL map is still scored, with an Actual of 0.
                        if (hashMapPerfectStoreGroupLevelDetailsDO.containsKey("NPD")
                                && null != hashMapNPDAvailableItems && hashMapNPDAvailableItems.size() > 0) {

                            HashMap<String, PerfectStoreGroupLevelDetailsDO> hmDetails = hashMapPerfectStoreGroupLevelDetailsDO.get("NPD");

                            PerfectStoreGroupLevelDetailsDO psgldDO = null;

                            if (hmDetails != null) {
                                if (hmDetails.containsKey("NPD"))
                                    psgldDO = hmDetails.get("NPD");
                            }

                            CustomerPerfectStoreMonthlyKPIScoreDO cpsmkpisdo = new CustomerPerfectStoreMonthlyKPIScoreDO();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyKPIScoreId = StringUtils.getUniqueUUID();
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreId = CustomerPerfectStoreMonthlyScoreId;
                            cpsmkpisdo.CustomerPerfectStoreMonthlyScoreUID = cpsmsdo.CustomerPerfectStoreMonthlyScoreUID;

                            cpsmkpisdo.PerfectStoreGroupKPIId = psgldDO.PerfectStoreGroupKPIId;
                            cpsmkpisdo.Target = psgldDO.Target;
                            cpsmkpisdo.Cutoff = psgldDO.Cutoff;
                            cpsmkpisdo.MaxPoints = psgldDO.MaxPoints;

                            if(null != hashMapNPDAvailableItems && hashMapNPDAvailableItems.size() > 0) {
                                for(String key:hashMapNPDAvailableItems.keySet()){
                                    if(hashMapNPDAvailableItems.get(key))
                                        i++;
                                }
                            }

                            cpsmkpisdo.Actual =  "" + i;

                            if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Cutoff) && StringUtils.getInt(cpsmkpisdo.Target) > 0 && StringUtils.getInt(cpsmkpisdo.Actual) < StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = ""+ StringUtils.roundDoubleNew(StringUtils.getDouble(cpsmkpisdo.Actual) / StringUtils.getDouble(cpsmkpisdo.Target) * StringUtils.getDouble(cpsmkpisdo.MaxPoints), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                            } else if (StringUtils.getInt(cpsmkpisdo.Actual) >= StringUtils.getInt(cpsmkpisdo.Target)) {
                                cpsmkpisdo.ActualPoints = cpsmkpisdo.MaxPoints+"";
                            } else {
                                cpsmkpisdo.ActualPoints ="0";
                            }

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode)) {
                                new KPIDA().insertUpdateItemLevelDetails(hashMapNPDAvailableItems, "NPD"
                                        , cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, CustomerPerfectStoreMonthlyScoreId, cpsmkpisdo.PerfectStoreGroupKPIId, PerfectStoreGroupId );
                            }

							/*Update KPI Table*/
                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyKPIScore(cpsmkpisdo);

                            float totalScoreforMasterTable_NPD = new KPIDA().getTotalScoreAfterUpdate(cpsmsdo.CustomerPerfectStoreMonthlyScoreUID, "");

                            if(!new KPIDA().isPerfectStoreDoneForCurrentMonth(mallsDetails.site,mallsDetails.coutryCode))
                                new KPIDA().insertUpdateCustomerPerfectStoreMonthlyScore(cpsmsdo, StringUtils.getFloat(PSMaxPoints + ""), totalScoreforMasterTable_NPD);
                        }
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();

                        if (isStorcheckInstered) {

                            if (!isFromCheckOut) {

                                // The activity progress count goes up only the first time the
                                // store-check type is missing from the visit's statuses, and never
                                // when reached from checkout.
                                if (vecstatusDO != null && !vecstatusDO.contains(AppConstants.Type_StoreCheck))
                                    AppConstants.Activity_Progress_count++;
                            }

                            showCustomDialog(CaptureInventoryActivity.this,
                                    getString(com.gardania.panasonic.R.string.success),
                                    getString(com.gardania.panasonic.R.string.StoreCheck_done_sucessfully),
                                    getString(com.gardania.panasonic.R.string.done), null,"ExpiryCheck");

                            uploadData();
                        } else {
                            // A false insert result is reported to the user as missing quantities
                            // for items marked Available.
                            showCustomDialog(CaptureInventoryActivity.this,
                                    getString(com.gardania.panasonic.R.string.warning),
                                    "Please enter quantity for all item marked as Available", getString(com.gardania.panasonic.R.string.OK),
                                    getString(com.gardania.panasonic.R.string.cancel), "");
                        }

                    }
                });

            }
        }).start();

    }

    int barcodeWithMultipleItems;
    Collection<ProductDO> filteredResult;
    Vector<ProductDO> arrMultiBarcodeItem;
    HashMap<String, Boolean> hashMultiBarcodeEnable;

    public void getSearchItems(final String strText) {

        // A string literal is interned, so every instance that locks on this literal shares one
        // lock, and searches run one at a time.
        synchronized ("STORE_CHECK_ITEMS_SEARCH") {

            try {

                // A fresh list is built on every search and handed to the adapter on the UI
                // thread.
                final Vector<StoreCheckClassificationDO> tmp = new Vector<StoreCheckClassificationDO>();

                final Predicate<ProductDO> predicate = getPredicate(strText);

                if (vecClassifications != null) {

                    arrMultiBarcodeItem = new Vector<ProductDO>();
                    hashMultiBarcodeEnable = new HashMap<String, Boolean>();

                    for (StoreCheckClassificationDO sccdo : vecClassifications) {

                        StoreCheckClassificationDO sccdo1 = new StoreCheckClassificationDO();

                        LinkedHashMap<BrandDO, ArrayList<ProductDO>> map = new LinkedHashMap<BrandDO, ArrayList<ProductDO>>();

                        for (BrandDO brandDO : sccdo.hmProducts.keySet()) {

                            // With no search text, brand or category there is no filtering, and
                            // the classification's own product map is passed on as the same
                            // object, not a copy.
                            if (predicate == null && TextUtils.isEmpty(selectedBrand) && TextUtils.isEmpty(selectedCategory)) {
                                map = sccdo.hmProducts;
                            }

                            else {

                                filteredResult = filter(sccdo.hmProducts.get(brandDO), predicate);

                                if (filteredResult != null && filteredResult.size() > 0) {

                                    // This resets for each brand that has matches.
                                    barcodeWithMultipleItems = 0;

                                    for (ProductDO pdo : filteredResult) {

                                        // Exact barcode matches are case-insensitive and are
                                        // collected across all classifications and brands before
                                        // anything is marked.
                                        if (!TextUtils.isEmpty(strText) && strText.equalsIgnoreCase(pdo.UnitBarCode)) {
                                            arrMultiBarcodeItem.add(pdo);
                                        }
                                    }

                                    // This cast needs filter to return an ArrayList.
                                    map.put(brandDO, (ArrayList<ProductDO>) filteredResult);
                                }
                            }
                        }

                        sccdo1.hmProducts = map;
                        sccdo1.Code = sccdo.Code;
                        sccdo1.Description = sccdo.Description;
                        sccdo1.SellingSKUClassificationId = sccdo.SellingSKUClassificationId;
                        sccdo1.Sequence = sccdo.Sequence;
                        tmp.add(sccdo1);
                    }

                    if (arrMultiBarcodeItem != null && arrMultiBarcodeItem.size() > 0) {

                        // A single item matching the barcode is marked available directly

                        for (ProductDO pdo : arrMultiBarcodeItem) {

                            if (!TextUtils.isEmpty(pdo.UnitBarCode) && strText.equalsIgnoreCase(pdo.UnitBarCode)) {

                                // With two or more matches nothing is marked here; the user picks
                                // one in the dialog instead.
                                if(arrMultiBarcodeItem.size() == 1) {
                                    barcodeWithMultipleItems++;

                                    // isDone stops the search from changing availability once the
                                    // check is complete.
                                    if (!isDone)
                                        pdo.isAvailable = true;
                                }

                                // Every barcode match is recorded, including those in a
                                // multi-match, with whatever availability it currently has.
                                hashMultiBarcodeEnable.put(pdo.SKU, pdo.isAvailable);
                            }
                        }
                    }
                }

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (adapter != null) {
                            adapter.refresh(tmp);
                            adapter.notifyDataSetChanged();

                            if(arrMultiBarcodeItem != null && arrMultiBarcodeItem.size() > 1
                                    && !TextUtils.isEmpty(strText)) {

                                // Several items share the barcode: let the user pick one
                                CustomBuilder builder = new CustomBuilder(CaptureInventoryActivity.this,
                                        "Select Item", "Search Item", true);
                                // A selection of -1 means no item is preselected.
                                builder.setSingleChoiceItems(arrMultiBarcodeItem, -1, new CustomBuilder.OnClickListener() {

                                    @Override
                                    public void onClick(CustomBuilder builder, Object which) {

                                        builder.dismiss();
                                        ProductDO pdo = (ProductDO) which;

                                        if (!isDone)
                                            pdo.isAvailable = true;

                                        hashMultiBarcodeEnable.put(pdo.SKU, pdo.isAvailable);
                                        // The search runs again with the chosen SKU so the adapter
                                        // is refreshed after the availability change.
                                        getSearchItems(pdo.SKU);
                                    }
                                });

                                builder.show();
                            }
                        }

                    }
                });

            } catch (Exception e) {

                // On an exception the stack trace is only printed, and if the failure comes before
                // runOnUiThread the list is not refreshed.
                e.printStackTrace();
            }
        }
    }

    /**
     * The outer key is the KPI type ("MSL" or "NPD"), and the inner map is looked up with the same
     * key.
     */
    public HashMap<String,HashMap<String,PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO;
    private String PerfectStoreGroupId;

    public boolean isStoreCheckSumbitted;
    String CustomerPerfectStoreMonthlyScoreId;


    public HashMap<String,Boolean> hashMapMSLAvailableItems; //MSL details for particular customer
    public HashMap<String,Boolean> hashMapNPDAvailableItems; //NPD details for particular customer


}
