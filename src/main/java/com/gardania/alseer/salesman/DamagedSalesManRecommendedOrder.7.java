package com.gardania.alseer.salesman;

import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.sadafco.promotion.InstantPromoUtil;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {

    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;// Modified sample and FOC items.
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;// Modified ordered items.
    private DecimalFormat decimalFormat;// Used to round each item amount before adding it to the order total.
    private PromotionHandler promotionHandler;// Reference to the PromotionHandler class to call and get the eligible promotion.
    private boolean isFOCOrder;

    private float orderTPrice; //Stores the order's total price.

    /**
     * Method to prepare sales order for checking instant promotions
     *
     * @return ArrayList<TrxDetailsDO>
     */
    private ArrayList<TrxDetailsDO> prepareSalesOrderForInstantCheck() {
        ArrayList<TrxDetailsDO> arrayListOfSuggestedInstantPromotion = null;
        isFOCOrder = false;
        //1. First get the sales order items and group them by item code.
        HashMap<String, ArrayList<TrxDetailsDO>> hmItemsOfOrder = new HashMap<>();
        HashMap<String, String> mapCategoryId = new HashMap<>();
        // Drops FOC items left in the handler from an earlier check before the promotions are
        // evaluated again.
        if (promotionHandler != null && promotionHandler.arrFocItems != null
                && promotionHandler.arrFocItems.size() > 0) promotionHandler.arrFocItems.clear();
        // Reset on every call so that repeated checks do not add onto an earlier total.
        orderTPrice = 0;
        if ((hmDistinctModifiedItem != null && hmDistinctModifiedItem.size() > 0)) {
            boolean isOrderedQuantity = false;
            for (String strItemId : hmDistinctModifiedItem.keySet()) {
                TrxDetailsDO objOrderedItem = hmDistinctModifiedItem.get(strItemId);
                // Every modified item is mapped here, including those with zero quantity.
                mapCategoryId.put(objOrderedItem.itemCode, objOrderedItem.categoryId);
                objOrderedItem.arrApplicableInstantPromos = new ArrayList<>();
                if (objOrderedItem.quantityBU > 0) {
                    isOrderedQuantity = true;
                }
                if (objOrderedItem.quantityBU > 0) {
                    objOrderedItem.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
                    // The total adds each line amount after rounding through decimalFormat, so it
                    // is the sum of rounded line amounts. Items are selected by quantityBU but
                    // priced with priceUsedLevel1 times quantityLevel1.
                    orderTPrice += StringUtils.getDouble(decimalFormat.format(objOrderedItem.priceUsedLevel1 * objOrderedItem.quantityLevel1));
                    // Lines that share an itemCode go into one list.
                    ArrayList<TrxDetailsDO> arrList = hmItemsOfOrder.get(objOrderedItem.itemCode);
                    if (arrList == null) {
                        arrList = new ArrayList<>();
                        hmItemsOfOrder.put(objOrderedItem.itemCode, arrList);
                    }
                    arrList.add(objOrderedItem);
                }
            }
            //Check if order's item quantity is more then 0 then will only check for instant promotions else continue with normal flow
            if (isOrderedQuantity == true) {
                if (promotionHandler != null) {
                    InstantPromoUtil instantPromoUtil = new InstantPromoUtil(promotionHandler);
                    arrayListOfSuggestedInstantPromotion = instantPromoUtil.getApplicableInstantPromotions(hmItemsOfOrder, mapCategoryId, false);
                }
                // isFOCOrder becomes true only when ordered items exist, so a sample or FOC
                // quantity on its own leaves it false.
                if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                    Iterator<String> iterator = hmDistinctSampleFOCModifiedItem.keySet().iterator();
                    while (iterator.hasNext()) {
                        TrxDetailsDO objFocItem = hmDistinctSampleFOCModifiedItem.get(iterator.next());
                        if (objFocItem.quantityBU > 0) {
                            isFOCOrder = true;
                            break;
                        }
                    }
                }
            }
        }
        // Null when there are no modified items, no positive quantity, or no promotion handler.
        return arrayListOfSuggestedInstantPromotion;
    }

}
