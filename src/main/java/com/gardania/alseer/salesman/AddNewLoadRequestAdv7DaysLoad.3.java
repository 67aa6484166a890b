package com.gardania.alseer.salesman;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {

    private LoadRequestDO loadRequestDO;
    private ArrayList<VanLoadDO> vecOrdProductConsolidate = new ArrayList<>();

    private ArrayList<VanLoadDO> vecOrdProduct;

    private Vector<VanLoadDO> vecAllItems;
    private ListView lvItems;
    private ItemListAdapter ordersheetadapter;
    private TextView tvNoItemFound, tvWareHouse;
    private Vector<BrandDO> vecBrands;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    public HashMap<String, UOMConversionFactorDO> hmUomFactorNew = new HashMap<String, UOMConversionFactorDO>();
    public HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
    private HashMap<String, Boolean> hashMapMSLitems = new HashMap<>();
    private Vector<WareHouseDetailDO> vecWareHouseDetail;
    private WareHouseDetailDO objWareHouseDetail;
    private int load_type = -1;
    private HashMap<String, Float> hmApprovedItems = new HashMap<>();
    private boolean isUnload = false;
    public HashMap<String, Integer> hmAdvReqProducts;
    private HashMap<String, HHInventryQTDO> hmInventory;
    private String tripDate;
    private HashMap<String, Vector<String>> hmUomDetails;
    public HashMap<String, Integer> hmROQty;
    public HashMap<String, ProductDO> hmTarget;
    public String strDateFormatforOrder;
    private String allowEditItems;
    private String tripDateOnOfficeInoutDetails;
    private String unloadMessage;

    /**
     * Clears unloadMessage, then checks every listed item against stock. Returns true only when no
     * check appended a message. It also returns true when there is no load request or no item
     * list.
     */
    private boolean checkItemAvailability() {
        unloadMessage = "";
        if (loadRequestDO != null && vecOrdProduct != null) {
            // each check appends to unloadMessage when stock is missing
            for (VanLoadDO vldo : vecOrdProduct) {
                isInventoryAvailForUnload(vldo);
            }
        }
        return TextUtils.isEmpty(unloadMessage);
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation only when leaving a new load-stock request that has no load
        // request yet. Every other case goes straight back.
        if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit),
                    getString(R.string.Yes), getString(R.string.No), "Alert", false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * All database reads run on a worker thread. List and popup updates are posted back to the UI
     * thread.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        new Thread(new Runnable() {
            @Override
            public void run() {
                tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                strDateFormatforOrder = tripDateOnOfficeInoutDetails;
                Calendar calendar = Calendar.getInstance();
                // trip start date comes either as "yyyy-MM-ddTHH:mm:ss" or as "yyyy-MM-dd"
                if (strDateFormatforOrder != null && strDateFormatforOrder.contains("T")) {
                    String[] dateArray = strDateFormatforOrder.split("T");
                    String[] dateArray2 = dateArray[0].split("-");
                    calendar.set(StringUtils.getInt(dateArray2[0]), StringUtils.getInt(dateArray2[1]) - 1, StringUtils.getInt(dateArray2[2]));
                    // This branch needs hours, minutes and seconds after the "T". All three
                    // indexes are read unconditionally.
                    String[] timeArray = dateArray[1].split(":");
                    int HOUR = StringUtils.getInt(timeArray[0]);
                    int MINUTE = StringUtils.getInt(timeArray[1]);
                    int SECOND = StringUtils.getInt(timeArray[2]);
                    calendar.set(Calendar.HOUR_OF_DAY, HOUR);
                    calendar.set(Calendar.MINUTE, MINUTE);
                    calendar.set(Calendar.SECOND, SECOND);
                } else if (!TextUtils.isEmpty(strDateFormatforOrder) && strDateFormatforOrder.contains("-")) {
                    String[] dateArray = strDateFormatforOrder.split("-");
                    calendar.set(StringUtils.getInt(dateArray[0]), StringUtils.getInt(dateArray[1]) - 1, StringUtils.getInt(dateArray[2]));
                }

                // Calendar carries overflow into the month and year. For example, day 28 of a
                // 30-day month plus 7 becomes day 5 of the next month.
                calendar.add(Calendar.DAY_OF_MONTH, 7);
                CalendarUtils.getMonthFormatedDate(calendar.get(Calendar.DAY_OF_MONTH)
                        + "-" + (calendar.get(Calendar.MONTH) + 1)
                        + "-" + calendar.get(Calendar.YEAR));

                // Day and month are zero-padded so the key is always yyyy-MM-dd. For example, day
                // 5 and month 3 become "05" and "03".
                String day = "" + calendar.get(Calendar.DAY_OF_MONTH);
                if (calendar.get(Calendar.DAY_OF_MONTH) <= 9)
                    day = "0" + day;

                int i = calendar.get(Calendar.MONTH) + 1;
                String month1 = "" + i;
                if (i <= 9)
                    month1 = "0" + month1;

                strDateFormatforOrder = calendar.get(Calendar.YEAR) + "-" + month1 + "-" + day;
                Object[] result = new InventoryDA().getUomDetailsForEmenrgency();
                if (result != null && result.length == 2) {
                    hmUomFactorNew = (HashMap<String, UOMConversionFactorDO>) result[0];
                    hmHighestUOM = (HashMap<String, String>) result[1];
                }

                vecBrands = new Vector<>();
                hmUomFactor = new InventoryDA().getUomDetails();

                hmAdvReqProducts = new ProductsDA().getProductList();
                tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                // quoted, comma-separated item codes of the advance request products
                String incl = "";
                if (hmAdvReqProducts != null && hmAdvReqProducts.size() > 0) {
                    // Each code is prepended with a trailing comma, so only the final comma is
                    // left to strip. For keys A then B this gives "'B','A'," and then "'B','A'".
                    // An empty or null map leaves incl as "".
                    for (String key : hmAdvReqProducts.keySet()) {
                        incl = "'" + key + "'," + incl;
                    }
                    incl = incl.replaceAll(",$", "");
                }

                vecOrdProductConsolidate = new InventoryDA().getConsolidatedItemToVerifyByLoadId(loadRequestDO.MovementCode,
                        hmUomFactor, strDateFormatforOrder, tripDate);
                hashMapMSLitems = new CommonDA().getMSLItems();
                vecAllItems = new ProductsDA().getProductsVanByCategoryIdConsolidate(null, "", load_type, preference,
                        vecOrdProductConsolidate, strDateFormatforOrder, hashMapMSLitems, hmUomFactor, incl);

                // Sorts ascending by sequence. Collections.sort is stable, so items with equal
                // sequence keep the order the query returned.
                Collections.sort(vecAllItems, new ProductTypeComparator());

                vecBrands = new CategoriesDA().getAllBrands("");
                tripDateType = new CustomerDetailsDA().getTripDateType();

                SettingsDO objSettings = new SettingsOrgDA().getSettingValueByName(SettingsDO.get_Allow_Edit_Items());

                // An empty trip date type triggers exactly one more read of the same value.
                if (TextUtils.isEmpty(tripDateType))
                    tripDateType = new CustomerDetailsDA().getTripDateType();

                hmROQty = new OrderDetailsDA().getROQty("");
                hmTarget = new OrderDetailsDA().getTargetValueVolumeByUser("");
                if (objSettings != null)
                    allowEditItems = objSettings.SettingValue;
                // The UOM details map is only loaded for non-unload screens. It stays unset on
                // unload.
                if (!isUnload) {
                    Object[] result3 = new CaptureInventryDA().getUomDetails();
                    hmUomDetails = (HashMap<String, Vector<String>>) result3[0];
                }
                // An unload with no load request lists every van product, with available inventory
                // alongside. Otherwise the list is the request's items followed by the
                // consolidated items.
                if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                    hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    Vector<VanLoadDO> vecProducts = new ProductsDA().getProductsVanByCategoryId("", "", load_type,
                            preference);
                    vecOrdProduct = getArrVanLoad(vecProducts);
                } else {
                    if (load_type == AppConstants.UNLOAD_STOCK)
                        hmInventory = new OrderDetailsDA().getAvailInventoryQtys();
                    if (null != loadRequestDO)
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId7Days(loadRequestDO.MovementCode, hmUomFactor);
                    vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(
                            preference.getStringFromPreference("ORG_CODE", ""));
                    // Consolidated items are appended after the request items, so the same
                    // ItemCode can appear twice.
                    vecOrdProduct.addAll(vecOrdProductConsolidate);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // "All Brands" is inserted at index 0 so it always comes first in the
                        // brand list.
                        if (vecBrands != null) {
                            BrandDO objBrandDO = new BrandDO();
                            objBrandDO.brandId = "All Brands";
                            objBrandDO.brandName = "All Brands";
                            vecBrands.add(0, objBrandDO);
                        }

                        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                            ordersheetadapter.refreshList(vecOrdProduct);
                            lvItems.setVisibility(View.VISIBLE);
                            tvNoItemFound.setVisibility(View.GONE);
                            hideLoader();
                        } else {
                            // With no items on a non-unload screen, a single warehouse is selected
                            // automatically. After that the add-SKU popup is opened.
                            if (load_type != AppConstants.UNLOAD_STOCK) {
                                if (vecWareHouseDetail != null && vecWareHouseDetail.size() == 1) {
                                    objWareHouseDetail = vecWareHouseDetail.get(0);
                                    tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
                                }
                                // The popup and hideLoader run 100 ms after this post, not inline.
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
                if (vecOrdProduct != null) {
                    // Maps ItemCode to inProccessQty. When an ItemCode repeats, the later entry in
                    // the list overwrites the earlier one.
                    for (VanLoadDO vldo : vecOrdProduct) {
                        hmApprovedItems.put(vldo.ItemCode, vldo.inProccessQty);
                    }
                }
                hideLoader();
            }
        }).start();
    }

    /**
     * Orders by sequence ascending. The values are compared rather than subtracted, so extreme int
     * values cannot overflow the result.
     */
    public class ProductTypeComparator implements Comparator<VanLoadDO> {
        @Override
        public int compare(VanLoadDO lhs, VanLoadDO rhs) {
            return lhs.sequence < rhs.sequence ? -1
                    : lhs.sequence > rhs.sequence ? 1 : 0;

        }
    }

    /**
     * After a warehouse is picked, the label shows the name followed by the code in parentheses.
     * An unload with items shows the list; any other case opens the add-SKU popup.
     */
    private void showWareHouseSelector() {
        CustomBuilder builder = new CustomBuilder(this, "Select Warehouse", true);
        builder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder, Object object) {
                objWareHouseDetail = (WareHouseDetailDO) object;
                tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
                customBuilder.dismiss();
                if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
                    ordersheetadapter.refreshList(vecOrdProduct);
                    lvItems.setVisibility(View.VISIBLE);
                    tvNoItemFound.setVisibility(View.GONE);
                } else
                    showAddNewSkuPopUp();
            }
        });
        builder.show();
    }

}
