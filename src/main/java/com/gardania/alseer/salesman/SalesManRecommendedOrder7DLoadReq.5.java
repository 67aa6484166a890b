package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.GetSuggestedQtyInfoDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Screen for the 7-day advance-load recommended order: loads stock, pricing, promotions and
 * limits, then shows the recommended items grouped by category tabs.
 */
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private CategoryPagerAdapter catPagerAdapter;
    private FrameLayout salesFragment;
    private Vector<ClassificationDO> vecDetails = null;
    private int TRX_TYPE = 0, ORDER_PAYMENT_MODE;
    private HashMap<String, TrxDetailsDO> hmSavedItems = null;
    private DecimalFormat decimalFormat;

    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;

    public HashMap<String, HHInventryQTDO> hmInventory;
    public HashMap<String, Integer> hmROQty;
    public HashMap<String, String> hmHighestUOM;
    private double routeLimitRemaining;
    private Vector<String> vecUnusedPasscodes, vecUsedPasscodes, vecMSLItems, vecFocusItems, vecNewItems;
    public HashMap<String, UOMConversionFactorDO> hmUomFactorNew;
    private HashMap<String, String> hmImages;
    private TextView tvCreditLimitValue, tvAvailableLimitValue, tvRouteLimitValue, tvNoItems;
    private PromotionHandler promotionHandler;
    private Vector<TrxDetailsDO> vecSalesItem;
    private String tripDate;
    private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;
    private boolean is7DaysMSLDaysMandatory;
    private CaptureInventryDA captureInventryDA;
    private CustomerCreditLimitDo creditLimit;
    private boolean isSCSubBrandgroup;
    private Vector<String> vecHistoryItems;
    private void loadData() {

        if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
            showLoader(getString(R.string.loading_Van_Stock_Quantity));
        else
            showLoader(getString(R.string.loading_Van_Stock_Quantity));


        InventoryDA inventoryDA = new InventoryDA();
        Object obj[] = inventoryDA.getUomDetailsForEmenrgency();

        // The UOM maps are replaced only when the lookup returns exactly two entries; otherwise
        // earlier maps, possibly null, stay in place.
        if (obj != null && obj.length == 2) {
            hmUomFactorNew = (HashMap<String, UOMConversionFactorDO>) obj[0];
            hmHighestUOM = (HashMap<String, String>) obj[1];
        }


        // The lists are cleared in place rather than replaced, so the same instances are passed to
        // the recommended-order fetch below on every load.
        if (vecMSLItems == null) {
            vecMSLItems = new Vector<String>();
        } else if (vecMSLItems.size() > 0)
            vecMSLItems.clear();

        if (vecFocusItems == null) {
            vecFocusItems = new Vector<String>();
        } else if (vecFocusItems.size() > 0)
            vecFocusItems.clear();


        if (vecNewItems == null) {
            vecNewItems = new Vector<String>();
        } else if (vecNewItems.size() > 0)
            vecNewItems.clear();
        CaptureInventryDA objDA=new CaptureInventryDA();

            vecHistoryItems = objDA.getPreviousSalesDataForSalesOrder(mallsDetails.site);

        isSCSubBrandgroup=true;

        // Recreated on each load; only the "ALL" classification adds to it in dataFetched.
        arrSubCategories=new ArrayList<String>();
        mallsDetails.clientCode = mallsDetails.site;
        mallsDetails.sales_grp = preference
                .getStringFromPreference(Preference.SALES_GROUP, "");
        mallsDetails.routeId = preference.getStringFromPreference(
                "ROUTE_CODE", "");
        mallsDetails.userID = "" + user_id;
        mallsDetails.RouteType = "" + routeType;
        vecDetails = new Vector<ClassificationDO>();
        CustomerDetailsDA custDA = new CustomerDetailsDA();
        tripDateType = custDA.getTripDateType();
        OrderDA orderDa = new OrderDA();

        tripDate = orderDa.getTripDate();
        JourneyPlanDA jpDA = new JourneyPlanDA();
        tripDate = jpDA.getStartDayForCurrentRunningJourney();
        CustomerDA customerDA = new CustomerDA();
        creditLimit = customerDA.getCustomerCreditLimit(mallsDetails.site, user_id, preference
                .getStringFromPreference("ORG_CODE", ""), userType);

        OrderDetailsDA orddetail = new OrderDetailsDA();

        // Sales orders pass 200 to the inventory query and every other transaction type passes
        // 300.
        if (TRX_TYPE != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
            hmInventory = orddetail.getAvailInventoryQtys(300);
        } else {
            hmInventory = orddetail.getAvailInventoryQtys(200);
        }

        hmROQty = orddetail.getROQty(mallsDetails.site);
        showLoader("" + getString(R.string.loading_pricing));
        // Pricing and inventory must be loaded before the PromotionHandler is built, since both
        // maps are handed to its constructor.
        loadPricingData();

        hashMapPricing = captureInventryDA.getOnlinePrcing();

        HashMap<String, UOMConversionFactorDO> hmUOMMaster = inventoryDA.getUomDetails();

        showLoader("" + getString(R.string.loading_applicable_promotions));
        promotionHandler = new PromotionHandler(mallsDetails, hmInventory, TRX_TYPE, decimalFormat, hashMapPricing, curencyCode, hmUOMMaster, false);
        promotionHandler.initalize();

        hashDisDiscount = captureInventryDA.getDistributionDiscount(mallsDetails.distrubutionKey);

        String salesmanType = preference.getStringFromPreference(Preference.SALESMAN_TYPE, "");

        boolean isSalesmanTypePrimarySales = (!salesmanType.equalsIgnoreCase("PreSales") ? true : false);
        // Load offers apply only when all four hold: salesman type not "PreSales" (so an empty
        // preference counts as primary), a frozen route, a "Temporary Credit" customer and payment
        // mode 2.
        boolean isLoadOffer = (isSalesmanTypePrimarySales && routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN) && mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") && ORDER_PAYMENT_MODE == 2 ? true : false);
        is7DaysMSLDaysMandatory = new MasterDA().getSettingsValue(SettingsDO.get_IS_7DaysAdvanceLoad_MSL_Capture_Mandatory());
        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        hmImages = new ProductsDA().getProductsImages();

        // For presales the route limit is not reloaded, so the value shown later is whatever the
        // field already held, 0 on a first load.
        if (isSalesmanTypePrimarySales) {
            routeLimitRemaining = new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE", ""));
        }

        captureInventryDA.getRecommendeOrderForOffline7DaysLoad(hmROQty, mallsDetails, hmSavedItems, hmInventory, CalendarUtils.getOrderPostDate(), hmDistinctModifiedItem, new DataFetchListner7DLoadReq() {
            @Override
            public void dataFetched(ClassificationDO classification) {
                // Null and already-present classifications are skipped, so a repeated callback
                // does not add a duplicate tab.
                if (classification != null && !vecDetails.contains(classification)) {
                    vecDetails.add(classification);
                    if (classification.Description.equalsIgnoreCase("ALL")) {
                        if (classification.hmProducts != null) {
                            Iterator<String> m = classification.hmProducts.keySet().iterator();
                            while (m.hasNext()) {
                                arrSubCategories.add(m.next());
                            }
                        }
                    }
                }
            }

            @Override
            public void completed() {
                ArrayList<String> arrKeyItems = new ArrayList<>();

                for (String itemCode : arrKeyItems)
                    hmDistinctModifiedItem.remove(itemCode);


                // View updates are posted to the UI thread; getSearchItems("") below runs right
                // away on the callback's thread without waiting for them.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // With no credit-limit record the two limit labels keep their previous
                        // text.
                        if (creditLimit != null) {
                            tvCreditLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));
                            tvAvailableLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
                        }
                        tvRouteLimitValue.setText("" + amountFormate.format(routeLimitRemaining));
                        // The pager is shown only when vecSalesItem has entries; otherwise only
                        // the empty-items message is visible.
                        if (vecSalesItem != null && vecSalesItem.size() > 0) {
                            pager.setVisibility(View.VISIBLE);
                            salesFragment.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.GONE);

                            try {

                                // The adapter is built once and then refreshed, so the tab strip
                                // stays bound to the same pager across reloads.
                                if (catPagerAdapter == null) {
                                    catPagerAdapter = new CategoryPagerAdapter(getSupportFragmentManager(), vecDetails);
                                    pager.setAdapter(catPagerAdapter);
                                    tabs.setViewPager(pager);
                                } else {
                                    catPagerAdapter.refresh(vecDetails);
                                    tabs.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            pager.setVisibility(View.GONE);
                            salesFragment.setVisibility(View.GONE);
                            tvNoItems.setVisibility(View.VISIBLE);
                        }

                        if (hmDistinctModifiedItem != null) {
                            // Recalculates with updateSavedOrder set and an empty item code, with
                            // no loader shown.
                            calculatePrice(true, "", false);
                        }
                        hideLoader();
                    }
                });
                getSearchItems("");
            }
        }, TRX_TYPE, preference.getStringFromPreference("ORG_CODE", ""), this, hashMapPricing, isLoadOffer, hmSalesData, vecMSLItems, vecFocusItems, vecNewItems, vecSalesItem, isSCSubBrandgroup, true,new HashMap<>(),new HashMap<>(),hmImages);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Callback for the 7-day load request: dataFetched receives one classification at a time and
     * completed signals the end of the fetch.
     */
    public interface DataFetchListner7DLoadReq {

        void dataFetched(ClassificationDO classificationDO);

        void completed();
    }
    /**
     * Returns the quantity that the van stock cannot cover and records how much of this item's
     * stock the request uses. Tele, advance and presales orders skip the stock check and always
     * return 0. An item with no stock record returns the requested quantity unchanged.
     */
    public int isInventoryAvailForOfferItem(TrxDetailsDO trxDetailsDO,
                                            int tempTotalQt) {
        if (TRX_TYPE != TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                    .containsKey(trxDetailsDO.itemCode)) {
                HHInventryQTDO objQtdo = hmInventory.get(trxDetailsDO.itemCode);
                trxDetailsDO.expiryDate = objQtdo.expiryDate;
                trxDetailsDO.batchCode = objQtdo.batchCode;
                // Example: request 10 against totalQt 6 gives 4 uncovered and marks 0 held;
                // request 5 against totalQt 6 gives 0 uncovered and marks 5 held. The entry's
                // tempTotalQt is overwritten, not added to, and the difference is truncated to
                // int.
                if (tempTotalQt > objQtdo.totalQt) {
                    tempTotalQt = (int) (tempTotalQt - objQtdo.totalQt);
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
                } else {
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
                    tempTotalQt = 0;
                }
            }
            return tempTotalQt;
        } else {
            return 0;
        }
    }

    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
    private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();

    /**
     * Same shortfall rule as isInventoryAvailForOfferItem: returns what stock cannot cover, copies
     * expiry and batch from the stock record, and returns 0 for tele, advance and presales orders.
     */
    public int isInventoryAvail(TrxDetailsDO trxDetailsDO, int tempTotalQt) {
        if (TRX_TYPE != TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() &&
                TRX_TYPE != TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
            if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                    .containsKey(trxDetailsDO.itemCode)) {
                HHInventryQTDO objQtdo = hmInventory.get(trxDetailsDO.itemCode);
                trxDetailsDO.expiryDate = objQtdo.expiryDate;
                trxDetailsDO.batchCode = objQtdo.batchCode;
                if (tempTotalQt > objQtdo.totalQt) {
                    tempTotalQt = (int) (tempTotalQt - objQtdo.totalQt);
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
                } else {
                    hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = tempTotalQt;
                    tempTotalQt = 0;
                }
            }
            return tempTotalQt;
        } else {
            return 0;
        }
    }

    /**
     * True only when the item has a non-null stock record with totalQt above zero. A null or empty
     * inventory map gives false.
     */
    public boolean isInventoryAvail(String itemCode) {
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory
                .containsKey(itemCode)) {
            HHInventryQTDO objQtdo = hmInventory.get(itemCode);
            return objQtdo != null && objQtdo.totalQt > 0;
        } else
            return false;
    }

    /**
     * Any earlier entry for the same item code is replaced, then the price is recalculated for
     * that item only.
     */
    public void updateDistinctItem(TrxDetailsDO trxDetailsDO) {
        hmDistinctModifiedItem.put(trxDetailsDO.itemCode, trxDetailsDO);
        calculatePrice(false, trxDetailsDO.itemCode, false);
    }

    public void updateReplacementItem(TrxDetailsDO trxDetailsDO) {
        hmDistinctModifiedItem.put(trxDetailsDO.itemCode, trxDetailsDO);
        calculatePrice(false, trxDetailsDO.itemCode, false);
    }

    /**
     * Prices are worked out on a new background thread. Each call starts its own thread, so
     * overlapping calls are not ordered relative to one another. hideLoader is posted back to the
     * UI thread only when updateView is set.
     */
    private void calculatePrice(final boolean updateSavedOrder, final String itemCode, final boolean updateView) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (updateView)
                    showLoader(getString(R.string.please_wait));

                calculatePriceInSync(updateSavedOrder, itemCode);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (updateView)
                            hideLoader();
                    }
                });
            }
        });
        thread.start();
    }
    ArrayList<String> arrSubCategories;

}
