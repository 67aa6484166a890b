package com.gardania.alseer.salesman;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.KPIDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Screen for capturing the store inventory during a store check. The store check data
 * is loaded in a background thread, timing steps are collected, and the views are then
 * updated on the UI thread.
 */
public class CaptureInventoryActivity extends BaseActivity implements
        GPSCallback {

    String CustomerPerfectStoreMonthlyScoreId;
    private String PerfectStoreGroupId;
    private String storeCheckID;
    public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;
    private HashMap<String, TrxDetailsDO> hmItemDetails;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor;
      public HashMap<String, String> hmSecondryUoms;
    public HashMap<String, String> hmItemMaxUOM;
    public HashMap<String, String> hmItemMinUOM;
    public HashMap<String, String> hmImages;
    public Vector<String> vecstatusDO;
    private Vector<String> vecSellableReasons;
    private int totalDistinctItemsInStore;
    private boolean isOnlyAllClassification;
    public boolean isStoreCheckSumbitted;
    private boolean isBackStore = false;
    private boolean isDone;


    private HashMap<String, DamageImageDO> hmCapturedImages;

    private boolean isSCSubBrandgroup;

    private JourneyPlanDO mallsDetails;

    private Vector<ShareOfShelfDO> vecShareofShelf;
    private Vector<StoreCheckClassificationDO> vecClassifications;
    private HashMap<String, ProductDO> hashItemMissingInInventory;

    private Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO, vecPOSMAvailability;

    private PromotionHandler promotionHandler;

    private HashMap<String, ProductDO> hashMapNPD;
    public HashMap<String, Boolean> hashMapMSLAvailableItems, hashMapNPDAvailableItems;

    private HashMap<String, HashMap<String, Double>> hashMapPricing;

    private Vector<BrandDO> vecBrands;

    private Button btnAddItem, btnCapture, btnSave;
    private TextView tvNoDataFound, tvShelfOosHeader;
    private LinearLayout llProgressbar;

    private double overdue;
    private boolean isAlertNo, isBeforeImageMandatory = false;

    private Vector<String> vecMSLItems, vecFocusItems, vecNewItems;
    private boolean isGoodReturnEnabled, isBadReturnEnabled, isSKUQtyNeedtoCheck;
    private boolean isMandatoryStoreCheck;// This is to check mandatory store
    // check for store
    // check category
    String returnOrderAmount;
    Vector<CategoryDO> arrCategories;
    Vector<CategoryDO> arrSubCategories;
    private CategoryPagerAdapter adapter;
    private ViewPager pager;
    private TabLayout tabs;



    /**
     * Loads all store check data on a background thread behind a loader, then updates tabs and
     * buttons on the UI thread. The loader is hidden only in the delayed block at the end.
     */
    private void loadData() {

        showLoader(getString(R.string.please_wait));

        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                // Each "Time n" entry is stamped just before the next step, so the gap between two
                // entries is that step's duration.
                sb.append("\n\nStart Date : " + CalendarUtils.getCurrentDateAsString());
                isGoodReturnEnabled = new CustomerDA().isGoodReturnEnabled(mallsDetails.site);
                isBadReturnEnabled = new CustomerDA().isBadReturnEnabled(mallsDetails.site);

                hmUomFactor = new InventoryDA().getUomDetails();

                sb.append("\nTime 1 : " + CalendarUtils.getCurrentDateAsString());
                hmItemMaxUOM = new CommonDA().getItemMaxUOM();
                hmItemMinUOM = new CommonDA().getItemMinUOM();

                sb.append("\nTime 2 : " + CalendarUtils.getCurrentDateAsString());
                // The score ID is looked up for the site and the current target year and month.
                CustomerPerfectStoreMonthlyScoreId = new KPIDA().getCustomerPerfectStoreMonthlyScoreId(mallsDetails.site, CalendarUtils.getTargetCurrentYear(), CalendarUtils.getTargetCurrentMonth());


                sb.append("\nTime 3 : " + CalendarUtils.getCurrentDateAsString());
                hashMapNPD = new KPIDA().getNPDItems(preference.getStringFromPreference("ORG_CODE", ""));

                sb.append("\nTime 4 : " + CalendarUtils.getCurrentDateAsString());
                returnOrderAmount = new SettingsOrgDA().getSettingValueStringByName(SettingsDO.get_ReturnOrderApprovalRequired());


                isBeforeImageMandatory = new SettingsOrgDA().getStoreCheckMandatory(SettingsDO.get_StoreCheck_Mandatory());


                // The item vectors are reused and cleared rather than rebuilt, so a repeated load
                // does not add duplicates.
                if (vecMSLItems == null) {
                    vecMSLItems = new Vector<String>();
                } else {
                    if (vecMSLItems.size() > 0)
                        vecMSLItems.clear();
                }

                if (vecFocusItems == null) {
                    vecFocusItems = new Vector<String>();
                } else {
                    if (vecFocusItems.size() > 0)
                        vecFocusItems.clear();
                }

                if (vecNewItems == null) {
                    vecNewItems = new Vector<String>();
                } else {
                    if (vecNewItems.size() > 0)
                        vecNewItems.clear();
                }

                loadPricingData();

                sb.append("\nTime 5 : " + CalendarUtils.getCurrentDateAsString());
                hashMapPricing = new CaptureInventryDA().getOnlinePrcing();

                sb.append("\nTime 6 : " + CalendarUtils.getCurrentDateAsString());
                hmImages = new ProductsDA().getProductsImages();

                sb.append("\nTime 7 : " + CalendarUtils.getCurrentDateAsString());
                // The map is cleared before it is passed to getHMItems, so entries from an earlier
                // load do not carry over. It must be non-null before loadData runs, or this
                // background thread throws.
                hmItemAllUOMDetails.clear();
                // The last argument is true unless isAlertNo is set.
                hmItemDetails = new CommonDA().getHMItems(hmItemAllUOMDetails, mallsDetails.site, CalendarUtils.getOrderPostDate(), hmImages, !isAlertNo);

                sb.append("\nTime 8 : " + CalendarUtils.getCurrentDateAsString());
                vecSellableReasons = new CategoriesDA().getReturnReasons("", "Good Return Reason");

                sb.append("\nTime 9 : " + CalendarUtils.getCurrentDateAsString());
                arrCategories = new CategoriesDA().getAllCategory();

                sb.append("\nTime 10 : " + CalendarUtils.getCurrentDateAsString());
                arrSubCategories = new CategoriesDA().getAllSubCategory();

                sb.append("\nTime 11 : " + CalendarUtils.getCurrentDateAsString());
                promotionHandler = new PromotionHandler(mallsDetails);
                promotionHandler.initalize();

                sb.append("\nTime 12 : " + CalendarUtils.getCurrentDateAsString());

                isMandatoryStoreCheck = new CustomerDA().hasMandatoryStoreCheck(routeCode);
                isSKUQtyNeedtoCheck = new CustomerDA().isSKUQtyNeedtoCheck(routeCode);

                sb.append("\nTime 13 : " + CalendarUtils.getCurrentDateAsString());

                // When SKU quantity must be checked, the route is treated as ambient, so the
                // frozen flag passed to the classification query is false.
                if (isSKUQtyNeedtoCheck) {
                    routeTypeTemp = AppConstants.ROUTE_TYPE_AMBIENT;
                } else {
                    routeTypeTemp = routeType;
                }

                storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);

                sb.append("\nTime 14 : " + CalendarUtils.getCurrentDateAsString());
                vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site, AppConstants.Action_CheckIn);

                sb.append("\nTime 15 : " + CalendarUtils.getCurrentDateAsString());
                // An empty ID means the site has no store check yet, so a new UUID is made. Share
                // of shelf and captured images below are looked up with this same ID. A null
                // return would throw here.
                if (storeCheckID.equalsIgnoreCase(""))
                    storeCheckID = StringUtils.getUniqueUUID();

                mallsDetails.userID = user_id;

                isSCSubBrandgroup = SettingsOrgDA.getSettingValue(SettingsDO.get_SUB_BRAND_GROUP_REQUIRED());

                hmSecondryUoms = new CategoriesDA().getAllSecondryUOMs();

                sb.append("\nTime 16 : " + CalendarUtils.getCurrentDateAsString());

                // userID and routeId must be set on mallsDetails before it is passed to
                // getStoreCheckClassificationsNew.
                mallsDetails.routeId = routeCode ;

                // The returned array is read by position: 0 is the classifications, 1 the items
                // missing in inventory, 2 the distinct item count as an Integer, and 3 the brands.
                // A null at index 2 would throw when unboxed. The three item vectors are passed in
                // here, which is why they were cleared rather than replaced.
                Object objStoreCheck[] = new CategoriesDA().getStoreCheckClassificationsNew(
                        mallsDetails, "", isBackStore, (routeTypeTemp
                                .equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)),
                        vecMSLItems, vecFocusItems, vecNewItems, isSCSubBrandgroup,
                        hashMapNPD, isAlertNo, storeCheckID);

                sb.append("\nTime 17 : " + CalendarUtils.getCurrentDateAsString());

                vecClassifications = (Vector<StoreCheckClassificationDO>) objStoreCheck[0];
                hashItemMissingInInventory = (HashMap<String, ProductDO>) objStoreCheck[1];
                totalDistinctItemsInStore = (Integer) objStoreCheck[2];
                // vecBrands must be read before the share of shelf query, which takes it as input.
                vecBrands = (Vector<BrandDO>) objStoreCheck[3];
                // Share of shelf
                vecShareofShelf = new ShareOfShelfDA().getAllShareOfShelfDO("", storeCheckID, vecBrands);

                sb.append("\nTime 18 : " + CalendarUtils.getCurrentDateAsString());

                vecStoreAuditQuestionsDO = new Vector<>();
                vecPOSMAvailability = new Vector<>();
                // The submitted flag starts as a copy of isDone and may be reset once saved data
                // is checked.
                isStoreCheckSumbitted = isDone;

                hmCapturedImages = new CommonDA().getHMStoreCheckImages(storeCheckID);

                sb.append("\nTime 19 : " + CalendarUtils.getCurrentDateAsString());
                // The MSL and NPD lookups share the same score ID and monthly KPI UUID and differ
                // only by item type.
                hashMapMSLAvailableItems = new KPIDA().getCustomerDailyBasisItemDetailsOnItemType(CustomerPerfectStoreMonthlyScoreId
                        , StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId), "MSL");

                sb.append("\nTime 20 : " + CalendarUtils.getCurrentDateAsString());
                hashMapNPDAvailableItems = new KPIDA().getCustomerDailyBasisItemDetailsOnItemType(CustomerPerfectStoreMonthlyScoreId
                        , StringUtils.geMonthlyKPIUUID(mallsDetails.site, preference, PerfectStoreGroupId), "NPD");

                sb.append("\nTime 21 : " + CalendarUtils.getCurrentDateAsString());

                // When no NPD availability was stored for this month, every NPD item is seeded as
                // not available (false). If hashMapNPD is also empty, the map is left as it came
                // back, which may be null.
                if (hashMapNPDAvailableItems == null || (hashMapNPDAvailableItems != null && hashMapNPDAvailableItems.size() == 0)) {
                    if (hashMapNPD != null && hashMapNPD.size() > 0) {
                        if (hashMapNPDAvailableItems == null)
                            hashMapNPDAvailableItems = new HashMap<>();
                        Iterator<String> iterator = hashMapNPD.keySet().iterator();

                        while (iterator.hasNext()) {
                            hashMapNPDAvailableItems.put(iterator.next(), false);
                        }
                    }

                }

                // code for payment Days to check for Overdue
                int iGracePeriod = 0;
                // The grace period stays 0 when the setting is missing. It is passed in days to
                // the overdue query.
                SettingsDO settingsDO = new MasterDA().getSettings(SettingsDO.getGracePeriodSettingsValue());
                if (settingsDO != null) {
                    iGracePeriod = StringUtils.getInt(settingsDO.SettingValue);
                }
                overdue = new CustomerDA().getOverdueAmount(mallsDetails.site, user_id, userType, iGracePeriod);

                // All view changes are made on the UI thread. The fields read below were set by
                // this background thread before the post.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (vecClassifications != null && vecClassifications.size() > 0) {
                            {//Set Adapter....................................
                                // The adapter is created once and then refreshed, so a reload
                                // keeps the same adapter instance.
                                if (adapter == null) {
                                    adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<>());
                                }
                                adapter.refresh(vecClassifications);

                                pager.setAdapter(adapter);
                                tabs.setupWithViewPager(pager);

                                pager.setVisibility(View.VISIBLE);
                                tabs.setVisibility(View.VISIBLE);
                                tvNoDataFound.setVisibility(View.GONE);

                                // A single classification sets isOnlyAllClassification, and adding
                                // items is hidden.
                                if (vecClassifications.size() == 1) {
                                    isOnlyAllClassification = true;
                                    btnAddItem.setVisibility(View.GONE);
                                } else {
                                    isOnlyAllClassification = false;
                                    if (isDone) {
                                        btnAddItem.setVisibility(View.GONE);
                                    }
                                }

                            }

                        } else {
                            pager.setVisibility(View.GONE);
                            tabs.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            btnAddItem.setVisibility(View.GONE);
                            btnSave.setVisibility(View.GONE);
                            btnCapture.setVisibility(View.GONE);
                            showCustomDialog(CaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.No_data_available), getString(R.string.OK), null, "NoData", false);
                        }

                        // This runs after the branch above. When the check is not done, Save is
                        // shown even if it was hidden for the no-data case.
                        if (isDone) {
                            btnSave.setVisibility(View.GONE);
                            btnCapture.setVisibility(View.GONE);
                        } else {
                            btnSave.setVisibility(View.VISIBLE);
                        }

                        getVisibilityOfButtons();


                        // The Handler is created on the UI thread here, so this block also runs
                        // there, 50 ms after the views above are set. Its database reads run on
                        // that thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tvShelfOosHeader.setVisibility(View.GONE);
                                llProgressbar.setVisibility(View.GONE);

                                hideLoader();


                                // now load already captured store check data from database
                                String storeCheckID = new StoreCheckDA().getStoreCheckID(mallsDetails.site);
                                // This local storeCheckID hides the field and is read again from
                                // the database. A UUID created for a new check above is not seen
                                // here, so an empty value means nothing has been saved yet.
                                if (!storeCheckID.equalsIgnoreCase("") && !isAlertNo) {

                                    new StoreCheckDA().getStoreCheckData(storeCheckID);

                                } else {
                                    // This overrides the value copied from isDone earlier in the
                                    // load, so a check with no saved data, or one opened with
                                    // isAlertNo, is never treated as submitted.
                                    isStoreCheckSumbitted = isDone = false;
                                }
                            }
                        }, 50);
                    }
                });
            }
        }).start();
    }


}
