package com.gardania.alseer.salesman;
import android.content.Intent;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {

    private JourneyPlanDO mallsDetails;
    private String storeCheckID;
    public HashMap<String, Boolean> hashMapNPDAvailableItems;
    public HashMap<String, Boolean> hashMapMSLAvailableItems;
    private HashMap<String, ProductDO> hashItemMissingInInventory;
    private Vector<StoreCheckClassificationDO> vecClassifications;
    private boolean isAlertNo;
    public boolean isValidStoreCheck;
    private boolean isBackStore;
    public Vector<String> vecToRemove = new Vector<String>();
    private boolean isFromCheckOut;
    private int totalDistinctItemsInStore;
    private String PerfectStoreGroupId;
    private Vector<DamageImageDO> vecDamageImageDOS;
    private PromotionHandler promotionHandler;
    private HashMap<String, ProductDO> hashMapNPD;


    private TrxHeaderDO prepareTrxHeaderforSalesOrg(
            ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String orderType,
            TrxHeaderDO trxHeaderDO) {
        TrxHeaderDO thdo = new TrxHeaderDO();
        thdo.channelCode = mallsDetails.channelCode;
        thdo.subChannelCode = mallsDetails.subChannelCode;
        thdo.lPOCode = "";
        thdo.isZcash = 1;
        // Only "CASH", in any case, counts as cash. customerPaymentType and customerType must be
        // non-null.
        thdo.paymentType = mallsDetails.customerPaymentType.equalsIgnoreCase("CASH") ? 1 : 0;

        // "Temporary Credit" customers always get STC, whatever the payment type. Other customers
        // get CREDIT or CASH according to paymentType.
        if (thdo.paymentType == 0) {
            thdo.Attribute8 = !mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") ? "CREDIT" : "STC";
        } else {
            thdo.Attribute8 = mallsDetails.customerType.equalsIgnoreCase("Temporary Credit") ? "STC" : "CASH";
        }
        thdo.referenceCode = "";
        thdo.trxCode = "";
        thdo.trxDate = trxHeaderDO.trxDate;
        thdo.tripDate = tripDate;
        thdo.collectionType = trxHeaderDO.collectionType;
        // Every prepared header gets a fresh app transaction ID, even when built from the same
        // source header.
        thdo.appTrxId = StringUtils.getUniqueUUID();
        thdo.clientBranchCode = site_id;
        thdo.clientCode = mallsDetails.site;
        thdo.currencyCode = curencyCode;
        thdo.deliveryDate = trxHeaderDO.deliveryDate;
        thdo.freeNote = trxHeaderDO.freeNote;
        thdo.journeyCode = mallsDetails.JourneyCode;
        thdo.orgCode = preference.getStringFromPreference(
                "ORG_CODE", "");
        thdo.printingTimes = 0;
        thdo.status = trxHeaderDO.status;
        thdo.trxStatus = trxHeaderDO.trxStatus;
        thdo.trxType = trxHeaderDO.trxType;
        thdo.trxSubType = TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER();
        thdo.userCode = preference.getStringFromPreference(
                Preference.EMP_NO, "");
        thdo.visitCode = mallsDetails.VisitCode;
        thdo.RouteCode = trxHeaderDO.RouteCode;
        thdo.isFromStoreCheck = trxHeaderDO.isFromStoreCheck;
        thdo.Attribute7 = orderType;
        thdo.arrTrxDetailsDOs = arrTrxDetailsDOs;
        // This needs arrTrxDetailsDOs set first, because the totals are computed from it.
        calculateTotalOrderValue(thdo);
        return thdo;
    }

    /**
     * Each line total is rounded through decimalFormat before it is summed, so the header matches
     * the rounded lines. For example, with two decimals, three lines of 0.333 × 1 add up to 0.99,
     * not 0.999. Discount and tax amounts are summed without rounding.
     */
    private void calculateTotalOrderValue(TrxHeaderDO thdo) {
        double totalAmount = 0;
        double totalDiscountAmount = 0;
        double totalVatAmount = 0;

        ArrayList<TrxDetailsDO> arrOrigDetails = thdo.arrTrxDetailsDOs;

        for (TrxDetailsDO tddo : arrOrigDetails) {
            totalAmount += StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1
                    * tddo.quantityLevel1));
            totalDiscountAmount += tddo.totalDiscountAmount;
            totalVatAmount += tddo.taxAmount;
        }

        thdo.totalAmount = totalAmount;
        thdo.totalDiscountAmount = totalDiscountAmount;
        thdo.totalTAXAmount = totalVatAmount;
    }


    /**
     * Builds one inventory header from every classification and saves it. It returns false as soon
     * as a product marked available has no positive shelf or store quantity, and in that case
     * nothing is inserted. The MSL and NPD availability maps may already have been updated for the
     * products visited before that point.
     */
    private boolean insertStoreCheck() {

        // A new ID is generated only when isAlertNo is set. Otherwise the existing storeCheckID is
        // reused.
        if (isAlertNo)
            storeCheckID = StringUtils.getUniqueUUID();

        isValidStoreCheck = true;

        InventoryDO ido = new InventoryDO();
        ido.vecInventoryDOs = new Vector<InventoryDetailDO>();
        ido.vecGroupDOs = new Vector<InventoryGroupDO>();
        ido.inventoryId = storeCheckID;
        ido.site = mallsDetails.site;
        ido.date = CalendarUtils.getCurrentDateTime();
        ido.uplaodStatus = 0;
        // Status carries the upload status as text, here "0".
        ido.Status = "" + ido.uplaodStatus;
        ido.createdBy = preference.getStringFromPreference(
                Preference.USER_ID, "");
        ido.VisitCode = mallsDetails.VisitCode;
        ido.JourneyCode = mallsDetails.JourneyCode;
        if (isBackStore)
            ido.storeType = 1;
        else
            ido.storeType = 0;
        ido.SalesmanName = preference.getStringFromPreference(
                Preference.USER_NAME, "");
        ido.ClientName = mallsDetails.siteName;

        CustomerDA customerDA  = new CustomerDA();
        CustomerDao customerDao = customerDA.getCustomerforStoreCheck(mallsDetails.site);

        if(customerDao != null){
            ido.ChannelCode = customerDao.ChannelCode;
            ido.Region = customerDao.RegionCode;
            ido.RegionCode = customerDao.RegionCode;
        }

        UserInfoDA userInfoDA = new UserInfoDA();
        ido.Role = userInfoDA.getUserRoleID(preference.getStringFromPreference(
                Preference.USER_ID, ""));

        Vector<String> vecBrandCodes = new Vector<String>();
        for (StoreCheckClassificationDO sccdo : vecClassifications) {

            HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = sccdo.hmProducts;
            for (BrandDO bdo : hmProducts.keySet()) {
                ArrayList<ProductDO> arrPOs = hmProducts.get(bdo);
                for (int j = 0; j < arrPOs.size(); j++) {
                    ProductDO pdo = arrPOs.get(j);
                    if (pdo.arrStoreItems != null && pdo.arrStoreItems.size() > 0) {
                        for (UOMConversionFactorDO uomcfdo : pdo.arrStoreItems) {
                            InventoryDetailDO iddo = new InventoryDetailDO();
                            iddo.itemCode = pdo.SKU;
                            iddo.ItemDescription = pdo.Description;
                            iddo.CategoryCode = pdo.CategoryId;
                            iddo.CategoryName = pdo.categoryName;
                            iddo.AgencyCode = pdo.CategoryId;
                            iddo.AgencyName = pdo.categoryName;
                            iddo.BrandCode = pdo.brandcode;
                            iddo.BrandName = pdo.brand;
                            iddo.inventoryQty = StringUtils.getFloat(pdo.preUnits);
                            iddo.recmQty = StringUtils.getFloat(pdo.preUnits);
                            iddo.status = 4;
                            iddo.itemFlag = pdo.itemFlag;
                            iddo.itemClassification = pdo.itemClassification;
                            iddo.ShelfUOM = uomcfdo.UOM;
                            iddo.StoreUOM = uomcfdo.UOM;
                            iddo.ShelfQTY = uomcfdo.orderQty;
                            iddo.StoreQTY = uomcfdo.wastageQty;
                            iddo.itemClassification = pdo.itemClassification;

                            // A unit row is saved as captured (ItemStatus 1, status 2) in two
                            // cases: the SKU is in the missing-inventory map and has a positive
                            // quantity, or it has a store UOM on a frozen route.
                            if ((hashItemMissingInInventory.get(pdo.SKU) != null && (iddo.StoreQTY > 0 || iddo.ShelfQTY > 0))
                                    || (!TextUtils.isEmpty(iddo.StoreUOM) && routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN))) {
                                iddo.ItemStatus = 1;
                                iddo.status = StringUtils
                                        .getInt("2");

                                ido.vecInventoryDOs.add(iddo);
                            } else {
                                iddo.ItemStatus = 0;
                            }
                            // SKUs that dropped back to zero after an earlier capture are still
                            // sent, flagged toDelete, so the stored row can be removed.
                            if (vecToRemove.contains(pdo.SKU)) {
                                iddo.toDelete = true;
                                ido.vecInventoryDOs.add(iddo);
                            }

                        }

                    }
                    // Once an MSL item is recorded as available it stays true. Only an absent or
                    // false entry is re-evaluated. This uses the product's own StoreQTY/ShelfQTY
                    // strings, not the per-UOM values above.
                    if (pdo.isMustSell && (!hashMapMSLAvailableItems.containsKey(pdo.SKU)
                            || !hashMapMSLAvailableItems.get(pdo.SKU))) {
                        if (StringUtils.getInt(pdo.StoreQTY) > 0 || StringUtils.getInt(pdo.ShelfQTY) > 0)
                            hashMapMSLAvailableItems.put(pdo.SKU, true);
                        else
                            hashMapMSLAvailableItems.put(pdo.SKU, false);
                    }

                    // Same rule as for MSL: only SKUs listed in hashMapNPD are tracked, and a true
                    // entry is never turned back to false.
                    if (hashMapNPD.containsKey(pdo.SKU) && (!hashMapNPDAvailableItems.containsKey(pdo.SKU) || !hashMapNPDAvailableItems.get(pdo.SKU))) {
                        if (StringUtils.getInt(pdo.StoreQTY) > 0 || StringUtils.getInt(pdo.ShelfQTY) > 0)
                            hashMapNPDAvailableItems.put(pdo.SKU, true);
                        else
                            hashMapNPDAvailableItems.put(pdo.SKU, false);
                    }

                    if (pdo.isAvailable) {
                        if (StringUtils.getInt(pdo.ShelfQTY) <= 0 && StringUtils.getInt(pdo.StoreQTY) <= 0)
                            return false;
                    }
                }

                // Brands are grouped once per brand across all classifications. TotalCount comes
                // from the first classification that lists the brand.
                if (!vecBrandCodes.contains("" + bdo.brandId)) {
                    InventoryGroupDO igdo = new InventoryGroupDO();
                    igdo.ItemGroupCode = bdo.brandId;
                    igdo.ItemGroupLevelName = bdo.brandName;
                    igdo.TotalCount = arrPOs.size();
                    igdo.ItemGroupLevel = "2";
                    igdo.TotalNotAvailableCount = 0;
                    ido.vecGroupDOs.add(igdo);
                    vecBrandCodes.add(bdo.brandId);
                }
            }
        }

        ido.TotalCount = totalDistinctItemsInStore;
        // Counts one entry per SKU in the missing-inventory map, whatever its UOM rows.
        ido.NotApplicableItemCount = hashItemMissingInInventory.size();
        CaptureInventryDA ciDA = new CaptureInventryDA();
        // Exactly one of the back-store and shelf flags is true for a single store check.
        ciDA.insertInventory(ido, isBackStore, !isBackStore);
        // Damage images are cleared only after the insert, so a failed early return keeps them.
        vecDamageImageDOS.clear();
        ido.BrandCode = "";
        return isValidStoreCheck;
    }

    /**
     * Keeps hashItemMissingInInventory in step with the entered quantities. Both zero removes the
     * entry and, if it was already captured, queues it for deletion. Any positive quantity adds
     * it, or updates the existing entry in place, and cancels a queued deletion. If both are zero
     * and the SKU is not in the map, nothing changes.
     */
    public void addInMissingInVentory(String itemCode, ProductDO pdo) {

        int currentAvailableVolume = StringUtils.getInt(pdo.StoreQTY);
        int currentSalesableVolume = StringUtils.getInt(pdo.ShelfQTY);
        if (currentAvailableVolume == 0 && currentSalesableVolume == 0
                && hashItemMissingInInventory.containsKey(itemCode)) {
            hashItemMissingInInventory.remove(itemCode);
            if (pdo.isAlreadyCaptured) {
                vecToRemove.add(itemCode);
            }

        } else if (currentAvailableVolume > 0 || currentSalesableVolume > 0) {
            if (hashItemMissingInInventory.containsKey(itemCode)) {
                ProductDO pdo1 = hashItemMissingInInventory.get(itemCode);
                // Only the quantities are copied. The first stored ProductDO and its UOMs are
                // kept.
                pdo1.StoreQTY = pdo.StoreQTY;
                pdo1.ShelfQTY = pdo.ShelfQTY;
            } else
                hashItemMissingInInventory.put(itemCode, pdo);

            if (pdo.isAlreadyCaptured) {
                vecToRemove.remove(itemCode);
            }

        }
    }

    public boolean isPromoItem(String sku) {
        return promotionHandler.isPromoItem(sku);
    }

    /**
     * Restores UOMs and quantities from the missing-inventory map. A SKU not in the map gets empty
     * quantity strings.
     */
    public void updateItem(ProductDO pdo) {
        ProductDO pdo1 = hashItemMissingInInventory.get(pdo.SKU);
        if (pdo1 != null) {
            pdo.StoreUOM = pdo1.StoreUOM;
            pdo.ShelfUOM = pdo1.ShelfUOM;
            pdo.ShelfQTY = pdo1.ShelfQTY;
            pdo.StoreQTY = pdo1.StoreQTY;

        } else {
            pdo.ShelfQTY = "";
            pdo.StoreQTY = "";

        }
    }

    public HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO;

    @Override
    public void onBackPressed() {
        showCustomDialog(this, getString(com.gardania.panasonic.R.string.alert),
                getString(com.gardania.panasonic.R.string.do_you_want_to_exit),
                getString(com.gardania.panasonic.R.string.Yes), getString(com.gardania.panasonic.R.string.No), "Alert", false);

    }

    int count;
    @Override
    public void onButtonYesClick(String from) {
        // The dialog tag passed to showCustomDialog selects the action here.
        if (from.equalsIgnoreCase("NoData") || from.equalsIgnoreCase("Storecheck")) {
            finish();
        } else if (from.equalsIgnoreCase("CaptureInventory")) {
            postStoreCheck();
        } else if (from.equalsIgnoreCase("checkout")) {
            performCheckouts(true);
        } else if (from.equalsIgnoreCase("Alert")) {
            // GPS updates are stopped and the client disconnected before leaving, so no location
            // callbacks arrive after finish.
            gpsUtills.stopLocationUpdates();
            gpsUtills.disConnectGoogleApiClient();
            finish();
        } else if (from.equalsIgnoreCase("ExpiryCheck")) {
            if (isFromCheckOut) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            } else {
                // The return-order lookup queries the database, so it runs off the UI thread.
                // count is read only inside the runnable posted after it is assigned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        StoreCheckDA storeCheckDA = new StoreCheckDA();
                        count = storeCheckDA.getIsReturnOrderAvailableForToday(mallsDetails.site);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (count > 0) {
                                    // If a return order exists for today, that screen opens with
                                    // the store-check context, and this screen closes.
                                    Intent i = new Intent(CaptureInventoryActivity.this, ReturnOrderStatusActivity.class);
                                    i.putExtra("mallsDetails", mallsDetails);
                                    i.putExtra("isFromStoreCheck", true);
                                    i.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
                                    i.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
                                    startActivity(i);
                                    finish();
                                } else {

                                    navigateTOSOSCheck();
                                }
                            }
                        });
                    }
                }).start();
            }
        }
    }

    private void navigateTOSOSCheck() {
        finish();
    }


    @Override
    public void onButtonNoClick(String from) {
        // The base handling runs first, then an ExpiryCheck decline closes the screen.
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("ExpiryCheck")) {
            finish();
        }
    }


}
