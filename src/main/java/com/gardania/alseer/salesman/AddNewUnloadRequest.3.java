package com.gardania.alseer.salesman;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class AddNewUnloadRequest extends BaseActivity {

    private LoadRequestDO loadRequestDO;
    private Vector<BrandDO> vecBrands;


    private HashMap<String, HHInventryQTDO> hmInventory;

    private TextView tvWareHouse;

    private ImageView ivCheckAllItems;

    private Vector<VanLoadDO> vecAllItems;
    private ItemListAdapter ordersheetadapter;
    private ListView lvItems;
    private TextView tvNoItemFound;
    private Vector<WareHouseDetailDO> vecWareHouseDetail;

    private WareHouseDetailDO objWareHouseDetail;
    private ArrayList<VanLoadDO> vecOrdProduct;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    private String tripDate;
    private int load_type = -1;
    private boolean isUnload = false;
    private String movementCode = "";
    private HashMap<String, Vector<String>> hmUomDetails;

    private String deliveryDate;

    private HashMap<String, Boolean> hashMapMSLitems;

    private String allowEditItems;

    private String whCode;

    private String App_SupervisorCode;

    private String tripDateOnOfficeInoutDetails;
    private Vector<CategoryDO> vecCategory_new;
    private Vector<CategoryDO> vecSubCategoriesNew;
    
    private String unloadMessage;

    /**
     * Every item in vecOrdProduct is passed to isInventoryAvailForUnload, and the result is true
     * only when unloadMessage is still empty afterwards. If there is no load request or no item
     * list, nothing is checked and the result is true.
     */
    private boolean checkItemAvailability() {

        // Cleared first so text left by an earlier check cannot fail this one.
        unloadMessage = "";
        if (loadRequestDO != null && vecOrdProduct != null) {
            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForUnload(vldo);
            }
        }
        return TextUtils.isEmpty(unloadMessage);
    }

    @Override
    public void onBackPressed() {

        // An exit confirmation is shown only while a new load request is being made. In every
        // other case back leaves at once.
        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * All database reads run on a worker thread. Views are touched only inside the runOnUiThread
     * block.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {

            @Override
            public void run() {

                whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));
                App_SupervisorCode = SettingsOrgDA.getSettingValueStringByName("App_SupervisorCode");
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                vecCategory_new = new CategoriesDA().getAllCategory();
                vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();

                vecBrands = new Vector<BrandDO>();

                hmInventory = new OrderDetailsDA().getAvailInventoryQtys();

                hashMapMSLitems = new CaptureInventryDA().getMSLItems();

                vecAllItems = new ProductsDA().getProductsVanByCategoryId(null, "", load_type, preference);

                vecBrands = new CategoriesDA().getAllBrands("");

                tripDateType = new CustomerDetailsDA().getTripDateType();
                hmUomFactor = new InventoryDA().getUomDetails();
                new SettingsOrgDA();
                SettingsDO setting = SettingsOrgDA.getSettingValueByName(SettingsDO.get_Allow_Edit_Items());
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                if (TextUtils.isEmpty(tripDateType)) {
                    tripDateType = new CustomerDetailsDA().getTripDateType();
                }

                if (setting != null) {
                    allowEditItems = setting.SettingValue;
                }


                // hmUomDetails is only loaded when isUnload is false and stays null otherwise.
                if (!isUnload) {
                    Object[] obj = new CaptureInventryDA().getUomDetails();
                    // Element 0 of the returned array is cast without a check to the UOM detail
                    // map.
                    hmUomDetails = (HashMap<String, Vector<String>>) obj[0];
                }

                // A new unload builds its items from the van products. Otherwise the items of an
                // existing request are read by its MovementCode, and the warehouse list is loaded.
                // For a new unload, vecWareHouseDetail is not loaded here.
                if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                    LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new CommonDA().getHMItemAllUOMDetails();
                    Vector<VanLoadDO> vecProducts = new ProductsDA().getProductsVan("", load_type, preference, hmItemAllUOMDetails);
                    vecOrdProduct = getArrVanLoad(vecProducts);
                } else {
                    // For a new load there is no request yet, so vecOrdProduct is not assigned.
                    // The UI step below then opens the add-SKU popup instead.
                    if (loadRequestDO != null)
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode, hmUomFactor);
                    vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference("ORG_CODE", ""));
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivCheckAllItems.performClick();
                        // The "All Brands" entry is put at index 0 so it comes before the real
                        // brands.
                        if (vecBrands != null) {
                            BrandDO brandDO = new BrandDO();
                            brandDO.brandId = "All Brands";
                            brandDO.brandName = "All Brands";
                            vecBrands.add(0, brandDO);
                        }
                        // When there are items, the list is shown. When there are none and this is
                        // not an unload, a single warehouse is preselected and the add-SKU popup
                        // opens after 100 ms. An unload with no items changes neither view.
                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        } else {
                            if (load_type != AppConstants.UNLOAD_STOCK) {
                                // Only a lone warehouse is chosen automatically. With several, the
                                // choice is left to showWareHouseSelector.
                                if (vecWareHouseDetail != null && vecWareHouseDetail.size() == 1) {
                                    objWareHouseDetail = vecWareHouseDetail.get(0);
                                    tvWareHouse.setText(objWareHouseDetail.WareHouseName
                                            + " (" + objWareHouseDetail.WareHouseCode + ")");
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        showAddNewSkuPopUp();
                                        hideLoader();
                                    }
                                }, 100);
                            }
                        }
                    }
                });
                hideLoader();
            }
        }).start();
    }


    /**
     * The chosen warehouse is stored in objWareHouseDetail and later becomes the request's WHCode.
     * For an unload, the item list is redrawn with the current items.
     */
    private void showWareHouseSelector() {
        final CustomBuilder customBuilder = new CustomBuilder(this, "Select Warehouse", true);
        customBuilder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {

            @Override
            public void onClick(CustomBuilder builder, Object text) {
                objWareHouseDetail = (WareHouseDetailDO) text;
                tvWareHouse.setText(objWareHouseDetail.WareHouseName
                        + " (" + objWareHouseDetail.WareHouseCode + ")");
                builder.dismiss();

                if (load_type == AppConstants.UNLOAD_STOCK) {
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                }
            }
        });
        customBuilder.show();
    }


    /**
     * Saves a new request built from the given items on a worker thread, then shows the outcome on
     * the UI thread. Without a sequence number nothing is saved and only the not-synced alert is
     * shown.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {

        showLoader("Uploading...");
        new Thread(new Runnable() {

            @Override
            public void run() {
                InventoryDA inventoryDA = new InventoryDA();
                String nextNumber = new OfflineDA().getNextSequenceNumber(OfflineDA.OfflineDataType.UNLOAD);
                if (nextNumber != null && !nextNumber.equals("")) {
                    loadRequestDO = new LoadRequestDO();
                    // A preset movementCode takes priority. Otherwise the fresh sequence number
                    // becomes the code, which PreMovementCode and JDETRXNumber then copy.
                    if (TextUtils.isEmpty(movementCode)) {
                        loadRequestDO.MovementCode = nextNumber + "";
                    } else {
                        loadRequestDO.MovementCode = movementCode;
                    }
                    loadRequestDO.PreMovementCode = loadRequestDO.MovementCode + "";
                    loadRequestDO.AppMovementId = StringUtils.getUniqueUUID() + "";
                    loadRequestDO.routeCode = "" + preference.getStringFromPreference("ROUTE_CODE", "");
                    loadRequestDO.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    loadRequestDO.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadRequestDO.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    loadRequestDO.JourneyCode = "DUB";
                    loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.MovementNote = "TEST";
                    // The numeric load_type is stored as text, so the saved movement type matches
                    // the screen mode.
                    loadRequestDO.MovementType = "" + load_type;
                    loadRequestDO.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    loadRequestDO.Status = "N";
                    loadRequestDO.VisitID = "0";
                    loadRequestDO.MovementStatus = "2";
                    loadRequestDO.CreatedOn = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.ApproveByCode = "0";
                    loadRequestDO.ApprovedDate = deliveryDate;
                    loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
                    loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
                    loadRequestDO.ISFromPC = "0";
                    loadRequestDO.OperatorCode = "0";
                    loadRequestDO.IsDummyCount = "0";
                    loadRequestDO.Amount = getTotalQty();
                    loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
                    loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
                    loadRequestDO.PushedOn = CalendarUtils.getCurrentDateTime();
                    loadRequestDO.ModifiedOn = CalendarUtils.getCurrentDateTime();
                    // TRIP_DATE is filled from the trip start date only when it is empty and is
                    // committed. Later requests then reuse the stored value.
                    if (TextUtils.isEmpty(preference.getStringFromPreference("TRIP_DATE", ""))) {
                        preference.saveStringInPreference("TRIP_DATE", tripDateOnOfficeInoutDetails);
                        preference.commitPreference();
                    }
                    loadRequestDO.tripDate = preference.getStringFromPreference("TRIP_DATE", "");
                    // With no warehouse chosen, WHCode is left unset on the request.
                    if (objWareHouseDetail != null) {
                        loadRequestDO.WHCode = "" + objWareHouseDetail.WareHouseCode;
                    }
                    loadRequestDO.ProductType = "Sellable";
                    loadRequestDO.vecItems = getVector(vecOrdProductNew, loadRequestDO);
                    boolean isInserted = false;
                    // An empty item vector skips the insert, so isInserted stays false and the
                    // error dialog is shown.
                    if (loadRequestDO.vecItems.size() > 0) {
                        isInserted = inventoryDA.insertLoadRequest(loadRequestDO, load_type);
                    }
                    // -100 is only a placeholder. An unload counts as successful only when
                    // uploadUnLoadRequest returns 10.
                    int responseCode = -100;
                    if (isInserted) {
                        if (load_type != AppConstants.LOAD_STOCK) {
                            responseCode = uploadUnLoadRequest(loadRequestDO);
                        }
                        // The sequence number is marked used once the row is stored, whatever the
                        // upload result. This also happens when a preset movementCode was used
                        // instead of it.
                        new OfflineDA().updateSequenceNumberStatus(nextNumber, "Unload");
                    }
                    // A load request is not uploaded here, so a successful insert counts as success
                    final boolean isInsertedFinal = load_type == AppConstants.LOAD_STOCK ? isInserted : responseCode == 10;

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            if (isInsertedFinal) {
                                if (load_type == AppConstants.LOAD_STOCK) {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.successful),
                                            "" + getString(R.string.load_request_has_been_made_successfully),
                                            "" + getString(R.string.OK), null, "finish", false);
                                } else {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.successful),
                                            "Unloaded successfully." + getString(R.string.Unload_request_has_been_made_successfully),
                                            "" + getString(R.string.OK), null, "finish", false);

                                }
                            } else {
                                if (load_type == AppConstants.LOAD_STOCK) {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                                            "Error occured while inserting. please try again.",
                                            "" + getString(R.string.OK), null, "", false);
                                } else {
                                    showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                                            "Error occured while unloading. please try again.",
                                            "" + getString(R.string.OK), null, "", false);
                                }
                            }
                            // Runs after both the success and the failure dialog.
                            uploadData();

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.alert),
                                    "" + getString(R.string.Sequence_number_not_sync),
                                    "" + getString(R.string.OK), null, "");
                        }
                    });
                }
            }
        }).start();
    }
}
