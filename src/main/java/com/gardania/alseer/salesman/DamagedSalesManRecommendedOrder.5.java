package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ClassificationDO;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.GetSuggestedQtyInfoDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Activity for the damaged recommended order. It loads the customer's recommended items, checks
 * them against van stock and shows them on category tabs.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {

	 private ViewPager pager;
	 private CategoryPagerAdapter catPagerAdapter;
	 private PagerSlidingTabStrip tabs;

	private TextView tvCreditLimitValue, tvSubCategory,tvNoItems;
	private TextView tvAvailableLimitValue;
	private CustomerCreditLimitDo creditLimit;

	private FrameLayout salesFragment;

    private int TRX_TYPE = 0;
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();

	public HashMap<String, UOMConversionFactorDO> hmUomFactor  = new HashMap<String, UOMConversionFactorDO>();
    public HashMap<String, HHInventryQTDO> hmInventory;
    public HashMap<String, Integer> hmROQty;
    private HashMap<String, TrxDetailsDO> hmSavedItems = null;
    private CaptureInventryDA captureInventryDA;
    private Vector<CategoryDO> vecSubCategories = new Vector<CategoryDO>();
    private Vector<ClassificationDO> vecDetails = null;
    private HashMap<String, String> hmImages = new HashMap<String, String>();
	private Vector<TrxDetailsDO> vecSearchedItemd = new Vector<TrxDetailsDO>();
    private Vector<TrxDetailsDO> vecSearchedItemdFOC;
    private Vector<ReturnReasonDO> vecReturnItemsReasons;
    private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData;
    private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();
    private String tripDate;
    public String gracePeriodInPercentage;
    private boolean isSCSubBrandgroup;
    public HashMap<String, ArrayList<String>> hmItemUOMSAdded;
    public HashMap<String, ArrayList<String>> hmItemUOMSPending;
    private Vector<String> vecMSLItems;
    private Vector<String> vecFocusItems;
    private Vector<String> vecNewItems;
    private Vector<String> vecHistoryItems;
    private Vector<TrxDetailsDO> vecSalesItem;
    private int ORDER_PAYMENT_MODE;
    public HashMap<String, String> hmPasscodeKeyValue_CreditLimit;
    private Vector<String> vecUsedPasscodes;
    private Vector<String> vecUnusedPasscodes;
    private HashMap<String, Vector<String>> hmItemInvoiceDetails;
    public HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;

    private HashMap<String, String> hmItemMaxUOM;
    private HashMap<String, String> hmItemMinUOM;
    private HashMap<String, ArrayList<String>> hmAllowedUOMs;
    private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;

    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;

    private double routeLimitRemaining;
    private TextView tvRouteLimitValue;
    ArrayList<String> arrSubCategories;

    /**
     * Callback for getDamagedRecommendeOrderForOffline. dataFetched is called once for each
     * classification, and completed is called after them.
     */
    public interface DamagedDataFetchListner {
        void completed();

        void dataFetched(ClassificationDO cdo);
    }

	private void loadData() {
        if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
		    showLoader(getString(com.gardania.panasonic.R.string.loading_Van_Stock_Quantity));
        } else {
            showLoader(getString(com.gardania.panasonic.R.string.loading_Van_Stock_Quantity));
        }

        if(vecMSLItems == null)
            vecMSLItems = new Vector<String>();
        else if(vecMSLItems.size() > 0)
            vecMSLItems.clear();
        if(vecFocusItems == null)
            vecFocusItems = new Vector<String>();
        else if(vecFocusItems.size() > 0)
            vecFocusItems.clear();
        if(vecNewItems == null)
            vecNewItems = new Vector<String>();
        else if(vecNewItems.size() > 0)
            vecNewItems.clear();

        // Unlike the three lists above, this one is replaced by a new list rather than cleared.
        vecHistoryItems = new CaptureInventryDA().getPreviousSalesDataForSalesOrder(mallsDetails.site);
        isSCSubBrandgroup = true;
        arrSubCategories = new ArrayList<String>();

            mallsDetails.clientCode = mallsDetails.site;
            mallsDetails.sales_grp = preference.getStringFromPreference(Preference.SALES_GROUP, "");
            mallsDetails.routeId = preference.getStringFromPreference("ROUTE_CODE", "");
            mallsDetails.userID = "" + user_id;
            mallsDetails.RouteType = "" + routeType;

        new SettingsOrgDA();
        gracePeriodInPercentage = SettingsOrgDA.getSettingValueStringByName(SettingsDO.get_ShelfLifeGracePeriod());
        vecDetails = new Vector<>();

        tripDateType = new CustomerDetailsDA().getTripDateType();

        tripDate = new OrderDA().getTripDate();

        creditLimit =   new CustomerDA().getCustomerCreditLimit(mallsDetails.site, user_id, preference.getStringFromPreference("ORG_CODE", ""), userType);

		hmImages = new ProductsDA().getProductsImages();

        // The inventory query argument depends on the transaction type. It is 300 for anything
        // other than a sales order and 200 for a sales order.
        if(TRX_TYPE != TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
            hmInventory = new OrderDetailsDA().getAvailInventoryQtys(300);
        else
            hmInventory = new OrderDetailsDA().getAvailInventoryQtys(200);

        hmROQty = new OrderDetailsDA().getROQty(mallsDetails.site);

        showLoader("" + getString(com.gardania.panasonic.R.string.loading_pricing));
        loadPricingData();
        hashMapPricing = captureInventryDA.getOnlinePrcing();
        hmUomFactor = new InventoryDA().getUomDetails();

        showLoader("" + getString(com.gardania.panasonic.R.string.loading_applicable_promotions));
        hashDisDiscount = captureInventryDA.getDistributionDiscount(mallsDetails.distrubutionKey);

        // Discount applies only when all four conditions hold: not a PreSales salesman, a frozen
        // route, a "Temporary Credit" customer, and payment mode 2.
        boolean isDiscEnabled = !preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales") &&
										routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN) &&
                                        mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")
                                        && ORDER_PAYMENT_MODE == 2;

        vecUnusedPasscodes = new CommonDA().getUnusedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        vecUsedPasscodes = new CommonDA().getUsedPasscodes_new(NameIDDo.Customer_Credit_Limit_Exceed);
        hmPasscodeKeyValue_CreditLimit = new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Customer_Credit_Limit_Exceed);

        hmItemInvoiceDetails = captureInventryDA.getItemInvoiceDetails(mallsDetails.site, false);
        hmItemMaxUOM = new CommonDA().getItemMaxUOM();
        hmItemMinUOM = new CommonDA().getItemMinUOM();
        hmAllowedUOMs = new CommonDA().getHMItemAllowedUOMs();
		hmAllowedUOMsLessToSellingUOM = new CommonDA().getHMAllowedUOMsLessToSellingUOM();

        // For PreSales the route limit is not read, so routeLimitRemaining keeps its previous
        // value (0 on first load) and that value is what gets displayed.
        if(!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            routeLimitRemaining = new CommonDA().getRouteLimitRemaining(preference.getStringFromPreference("ROUTE_CODE", ""));
        }

        captureInventryDA.getDamagedRecommendeOrderForOffline(hmROQty,
                mallsDetails, hmSavedItems, hmInventory, CalendarUtils.getOrderPostDate(), hmDistinctModifiedItem, new DamagedDataFetchListner() {
                    @Override
                    public void dataFetched(ClassificationDO cdo) {

                        // Null classifications and ones already in vecDetails (by equals) are
                        // skipped, so repeat callbacks add no duplicate tabs.
                        if (cdo != null) {
                            if (!vecDetails.contains(cdo)) {
                                vecDetails.add(cdo);

                                // Only the "ALL" classification supplies sub-categories. Its
                                // product keys are later resolved by getAllSubCategories.
                                if (cdo.Description.equalsIgnoreCase("ALL")) {
                                    if (cdo.hmProducts != null) {
                                        for (String key : cdo.hmProducts.keySet()) {
                                            arrSubCategories.add(key);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void completed() {

                        // A null reasons result is replaced with an empty vector below, so later
                        // code can iterate it without a null check.
                        vecReturnItemsReasons = new CategoriesDA().getReturnItemReasons(mallsDetails.channelCode);

                        vecSearchedItemdFOC = new CaptureInventryDA().getReturnItems(mallsDetails, hashMapPricing);

                        if(vecReturnItemsReasons == null)
                            vecReturnItemsReasons = new Vector<ReturnReasonDO>();

                        vecSubCategories = captureInventryDA.getAllSubCategories(arrSubCategories);

                        if(vecSubCategories != null && vecSubCategories.size() > 0)
                            tvSubCategory.setTag(vecSubCategories.get(0));

                        // Trim each modified item to the available stock and drop those left without quantity
                        ArrayList<String> listRemove = new ArrayList<String>();
                        // isInventoryAvail returns the shortfall. For example, with quantityBU 10
                        // and 6 in stock, missedBU is 4 and quantityBU becomes 6. Items with no
                        // stock drop to 0 and are removed.
                        for (String key : hmDistinctModifiedItem.keySet()) {
                            TrxDetailsDO details = hmDistinctModifiedItem.get(key);
                            details.missedBU = isInventoryAvail(details, details.quantityBU);
                            // hashArrUoms is keyed by itemCode+UOM with no separator. This differs
                            // from the "itemCode,UOM" key format of hmDistinctModifiedItem.
                            details.upcforPrinting = details.hashArrUoms.get(details.itemCode+details.UOM).eaConversion;
                            details.quantityBU = details.quantityBU - details.missedBU;
                            details.quantityLevel3 = details.quantityBU;
                            if (details.quantityBU <= 0) {
                                // Keys are collected and removed after the loop. Removing inside
                                // the keySet iteration would throw
                                // ConcurrentModificationException.
                                listRemove.add(details.itemCode+","+details.UOM);
                            }
                         }

                        for (String itemCodeAddKey : listRemove) {
                            hmDistinctModifiedItem.remove(itemCodeAddKey);
                        }

                        // View updates are posted with runOnUiThread so they run on the main
                        // thread, whatever thread calls completed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if(creditLimit != null) {
                                    tvCreditLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));
                                    tvAvailableLimitValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
                                }

                                tvRouteLimitValue.setText("" + amountFormate.format(routeLimitRemaining));

                                // The pager is shown only when vecSalesItem has entries, even
                                // though the tabs themselves are built from vecDetails.
                                if(vecSalesItem != null && vecSalesItem.size() > 0) {
                                    pager.setVisibility(View.VISIBLE);
                                    salesFragment.setVisibility(View.GONE);
                                    tvNoItems.setVisibility(View.GONE);

                                    try {
                                        // The adapter is created once and attached to the tabs.
                                        // Later loads refresh it in place instead of replacing it.
                                        if(catPagerAdapter == null ) {
                                            catPagerAdapter = new CategoryPagerAdapter(
                                                    getSupportFragmentManager(), vecDetails);
                                            pager.setAdapter(catPagerAdapter);
                                            tabs.setViewPager(pager);

                                        } else  {
                                            catPagerAdapter.refresh(vecDetails);
                                            tabs.notifyDataSetChanged();
                                        }

                                    } catch(Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    pager.setVisibility(View.GONE);
                                    salesFragment.setVisibility(View.GONE);
                                    tvNoItems.setVisibility(View.VISIBLE);
                                }


								// Recalculates every item and the saved order (updateSavedOrder
								// true) without a loader, because hideLoader follows right after.
								if(hmDistinctModifiedItem != null) {
									calculatePrice(true, "", false);
								}


                                hideLoader();
                            }
                        });

                        // This runs as soon as the runnable is posted, not after the view update
                        // has finished.
                        getSearchItems("");
                    }
                }, TRX_TYPE, preference.getStringFromPreference("ORG_CODE", ""), this, hashMapPricing, isDiscEnabled, hmSalesData, vecMSLItems, vecFocusItems, vecNewItems, vecSalesItem, isSCSubBrandgroup, vecSearchedItemd, hmItemUOMSAdded, hmItemUOMSPending, hmImages, hmItemAllUOMDetails, hmItemMinUOM);
	}

    /**
     * Returns the quantity that stock cannot cover. It returns 0 for tele, advance and presales
     * orders, which skip the stock check. An item missing from hmInventory returns the full Qty.
     * It also copies the batch's expiry date and batch code onto the item.
     */
    public int isInventoryAvailForOfferItem(TrxDetailsDO trxDetailsDO, int Qty) {

        if(TRX_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
            return 0;

        int tempTotalQt = (int) Qty;

        if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(trxDetailsDO.itemCode)) {

            HHInventryQTDO hhInventryQTDO = hmInventory.get(trxDetailsDO.itemCode);

            trxDetailsDO.expiryDate = hhInventryQTDO.expiryDate;
            trxDetailsDO.batchCode = hhInventryQTDO.batchCode;

            // Stores the allocated quantity in the inventory entry's tempTotalQt. For example, Qty
            // 10 against totalQt 6 returns 4 and sets tempTotalQt to 0. Qty 4 returns 0 and sets
            // tempTotalQt to 4.
            if(tempTotalQt > hhInventryQTDO.totalQt) {
                tempTotalQt = (int) (tempTotalQt - hhInventryQTDO.totalQt);
                hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
            } else {
                hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = (int) tempTotalQt;
                tempTotalQt = 0;
            }
        }

        return tempTotalQt;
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
     * Same check as isInventoryAvailForOfferItem, but only the batch code is copied; expiry date
     * is not. The same tempTotalQt side effect applies to the shared inventory entry.
     */
    public int isInventoryAvail(TrxDetailsDO trxDetailsDO, int Qty) {

        if(TRX_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
            return 0;

		int tempTotalQt = (int) Qty;

		if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(trxDetailsDO.itemCode)) {

			HHInventryQTDO hhInventryQTDO = hmInventory.get(trxDetailsDO.itemCode);
			trxDetailsDO.batchCode = hhInventryQTDO.batchCode;

			if(tempTotalQt > hhInventryQTDO.totalQt) {
				tempTotalQt = (int) (tempTotalQt - hhInventryQTDO.totalQt);
				hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = 0;
			} else {
				hmInventory.get(trxDetailsDO.itemCode).tempTotalQt = (int) tempTotalQt;
				tempTotalQt = 0;
			}
		}

		return tempTotalQt;
	}

	/**
	 * True only when the item has a non-null inventory entry with totalQt above zero.
	 */
	public boolean isInventoryAvail(String itemCode) {
		if(hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(itemCode)
				&& hmInventory.get(itemCode) != null && hmInventory.get(itemCode).totalQt > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The "itemCode,UOM" key means a later edit replaces the earlier entry for the same item and
	 * UOM. This key must match the one used when trimming and removing in loadData. Only this item
	 * is repriced.
	 */
	public void updateDistinctItem(TrxDetailsDO details) {
		hmDistinctModifiedItem.put(details.itemCode+","+details.UOM, details);
		calculatePrice(false, details.itemCode, false);
	}

	/**
	 * Same keying rule as updateDistinctItem, applied to the replacement map.
	 */
	public void updateReplacementItem(TrxDetailsDO details) {
		hmDistinctReplacementModifiedItem.put(details.itemCode+","+details.UOM, details);
		calculatePrice(false, details.itemCode, false);
	}
	/**
	 * Pricing runs on a new thread on every call. Calls are not serialised, so rapid edits can
	 * overlap. Only hideLoader is posted to the UI thread; showLoader is called from the worker
	 * thread.
	 */
	private void calculatePrice(final boolean updateSavedOrder, final String itemCode, final boolean updateView) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				if(updateView)
					showLoader(getString(com.gardania.panasonic.R.string.please_wait));

				calculatePriceInSync(updateSavedOrder, itemCode);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(updateView)
							hideLoader();
					}
				});
			}
		}).start();
	}
}
