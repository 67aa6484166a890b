package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class AddNewLoadRequestAdv7DaysLoad extends BaseActivity {
    private ArrayList<VanLoadDO> vecOrdProduct;
    private Vector<VanLoadDO> vecAllItems;
    private TextView tvPageTitle;
    private boolean isUnload = false;
    private Button btnVerify;
    private Button btnRefresh;
    private Button btnPrint;
    private ItemListAdapter ordersheetadapter;
    private ListView lvItems;
    private LoadRequestDO loadRequestDO;
    private HashMap<String, HHInventryQTDO> hmInventory;
    private HashMap<String, Vector<String>> hmUomDetails;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private int load_type = -1;
    private String unloadMessage;
    private boolean isRefreshClicked;
    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private boolean isEditable = true;
    private ImageView ivCheckAllItems;

    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        if (!TextUtils.isEmpty(searchText)) {
            Predicate predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))) {
                        return true;
                    }

                    return false;
                }
            };

            if (vecOrdProduct != null) {
                Collection<VanLoadDO> filteredData = filter(vecOrdProduct, predicate);

                if (filteredData != null) {
                    return (ArrayList<VanLoadDO>) filteredData;
                }
            }

            // A non-empty search with no source list returns an empty list, never null.
            return new ArrayList<VanLoadDO>();
        } else {
            // Empty search text returns the vecOrdProduct reference itself, not a new list, and
            // that reference may be null.
            return vecOrdProduct;
        }

    }

    public Vector<VanLoadDO> getSearchItems(final String searchText, final String categoryId) {
        // All searches lock on the same string literal, so only one of them filters at a time.
        synchronized ("VAN_ITEMS_SEARCH") {
            try {
                Predicate predicate;

                // With both inputs set, the text must match and brandID must equal categoryId,
                // ignoring case. With text only, CategoryId is searched instead of brandID.
                if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) {
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.brandID.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && vldo.brandID.equalsIgnoreCase(categoryId)) {

                                // Items already in hmApprovedItems are left out in every branch.
                                // Only items not yet approved can be offered.
                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(searchText)) {
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if ((vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.CategoryId.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))) {
                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if (vldo.brandID.equalsIgnoreCase(categoryId)) {
                                if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                    return false;
                                } else
                                    return true;
                            }

                            return false;
                        }
                    };
                } else {
                    predicate = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {
                            if (hmApprovedItems.containsKey(vldo.ItemCode)) {
                                return false;
                            } else
                                return true;
                        }
                    };
                }

                if (vecAllItems != null) {
                    Collection<VanLoadDO> filteredData = filter(vecAllItems, predicate);

                    if (filteredData != null) {
                        return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) filteredData);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return new Vector<VanLoadDO>();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1111 closing with result 1111 passes that result back before finishing. With
        // result 1000 the screen finishes without setting a result.
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111 && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000) {
            if (data != null && data.getExtras() != null) {

                Object serializableExtra = data.getExtras().get("dco");

                if (serializableExtra != null) {
                    VanLoadDO categoriesDO = (VanLoadDO) serializableExtra;
                    vecOrdProduct.add(categoriesDO);
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        }
    }

    /**
     * Adds the sellable quantities of the items the adapter reports as modified. Returns 0 when
     * there is no adapter or nothing was changed.
     */
    private float getTotalQty() {

        float totalQty = 0;
        if (ordersheetadapter != null) {
            ArrayList<VanLoadDO> modifiedData = ordersheetadapter.getModifiedData();
            if (modifiedData != null && modifiedData.size() > 0) {
                for (VanLoadDO vldo : modifiedData) {
                    totalQty = vldo.SellableQuantity + totalQty;
                }
            }
        }
        return totalQty;
    }

    /**
     * The sync runs on a worker thread. The pending status is then read and the views are changed
     * on the UI thread, because they can only be touched there.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(AddNewLoadRequestAdv7DaysLoad.this)) {
            showLoader("Refreshing...");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String agentNO = preference.getStringFromPreference(Preference.EMP_NO, "");

                    loadAllMovements_Sync("Refreshing data...", agentNO);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();

                            // To Refresh data
                            InventoryDA inventoryDA = new InventoryDA();

                            LoadRequestDO loadRequest = inventoryDA.getPendingStatus(loadRequestDO.MovementCode);
                            loadRequestDO.PushStatus = loadRequest.PushStatus;
                            loadRequestDO.PushMessage = loadRequest.PushMessage;
                            loadRequestDO.SAPPushStatus = loadRequest.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = loadRequest.SAP_MOVEMENT_CODE;

                            // Only PushStatus 2, 100, -13 and 99 change the screen. Any other
                            // value just copies the status fields and clears the refresh flag.
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {
                                case 2:
                                    tvPageTitle.setText(getString(R.string.Load));
                                    // The pending and rejected dialogs show only when the user
                                    // pressed refresh. The flag is cleared after every status, so
                                    // later automatic checks stay silent.
                                    if (isRefreshClicked)
                                        showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "Notification !",
                                                "Request is still pending, Please try after some time.",
                                                "OK", null, "");
                                    break;
                                case 100:
                                    if (isUnload) {
                                        tvPageTitle.setText(getString(R.string.Load));
                                    } else {
                                        tvPageTitle.setText(getString(R.string.Load));
                                    }

                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment,
                                            0, 0, 0);
                                    break;
                                case -13:
                                    // request rejected
                                    tvPageTitle.setText(getString(R.string.Load));

                                    if (isRefreshClicked) {
                                        if (load_type == AppConstants.LOAD_STOCK) {
                                            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
                                                    getString(R.string.your_Load_request_has_been_rejected_by_admin),
                                                    getString(R.string.OK), null, "finish");
                                        } else {
                                            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.alert),
                                                    getString(R.string.your_Unload_request_has_been_rejected_by_admin),
                                                    getString(R.string.OK), null, "finish");
                                        }
                                    }
                                    if (isUnload) {
                                        new ProductsDA().updateUnlodStatus(vecOrdProduct);
                                    }
                                    break;
                                case 99:

                                    // A processed request locks editing and reloads the items to
                                    // verify from the movement code.
                                    isEditable = false;

                                    if (loadRequestDO != null)
                                        loadRequestDO.MovementStatus = "99";

                                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                                    if (ordersheetadapter != null) {
                                        BaseAdapter adapter = (BaseAdapter) lvItems.getAdapter();
                                        adapter.notifyDataSetChanged();
                                    }

                                    showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, getString(R.string.successful),
                                            getString(R.string.request_has_been_processed),
                                            "OK", null, "Verify", false);

                                    tvPageTitle.setText(R.string.Load);

                                    // Verify - SAP Handling ----------------

                                    initializeSAPContents();

                                    break;
                            }
                            isRefreshClicked = false;
                        }
                    });
                }
            }).start();
        } else {
            showCustomDialog(AddNewLoadRequestAdv7DaysLoad.this, "" + getString(R.string.warning), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");

        }
    }

    /**
     * An item is available only when its sellable quantity is no more than the van stock in
     * hmInventory. With SellableQuantity 12 and totalQt 10 it fails. A failing item, a missing
     * item and an empty or null map all append the item code and a comma to unloadMessage.
     */
    private boolean isInventoryAvail(VanLoadDO vldo) {
        boolean isAvail = false;
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vldo.ItemCode)) {
                float inv = hmInventory.get(vldo.ItemCode).totalQt;
                if (vldo.SellableQuantity > inv) {
                    unloadMessage += getItemCode(vldo.ItemCode) + ",";
                } else
                    isAvail = true;
            } else {
                unloadMessage += getItemCode(vldo.ItemCode) + ",";
            }
        } else {
            unloadMessage += getItemCode(vldo.ItemCode) + ",";
        }
        return isAvail;
    }

    /**
     * Same check as isInventoryAvail, but a positive in-process quantity replaces the sellable
     * one. With inProccessQty 5, SellableQuantity 12 and totalQt 10, the item passes because 5 is
     * compared with 10.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO vldo) {

        boolean isAvail = false;
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vldo.ItemCode)) {
                float inv = hmInventory.get(vldo.ItemCode).totalQt;
                float qnty = vldo.SellableQuantity;
                if (vldo.inProccessQty > 0)
                    qnty = vldo.inProccessQty;
                if (qnty > inv) {
                    unloadMessage += getItemCode(vldo.ItemCode) + ",";
                } else
                    isAvail = true;
            } else {
                unloadMessage += getItemCode(vldo.ItemCode) + ",";
            }
        } else {
            unloadMessage += getItemCode(vldo.ItemCode) + ",";
        }
        return isAvail;
    }

    /**
     * The approved value goes through a string and StringUtils.getInt before it is compared. The
     * item is allowed when that number is at least type.
     */
    private boolean isAllowed(VanLoadDO vldo, int type) {
        String allowedQty = "0";
        if (hmApprovedItems != null) {
            allowedQty = "" + hmApprovedItems.get(vldo.ItemCode);
            if (StringUtils.getInt(allowedQty) >= type) {
                return true;
            }
        }
        return false;
    }

    /**
     * True as soon as one item has a positive level 1 or level 3 quantity. An empty list gives
     * false.
     */
    private boolean validateItems(ArrayList<VanLoadDO> items) {
        for (VanLoadDO vldo : items) {
            if ((vldo.QuantityLevel1 > 0) || (vldo.QuantityLevel3 > 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the vector into a new ArrayList of the same item objects. A null or empty vector
     * gives an empty list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(Vector<VanLoadDO> vecVland) {
        ArrayList<VanLoadDO> items = new ArrayList<VanLoadDO>();
        if (vecVland != null && vecVland.size() > 0) {
            for (VanLoadDO vldo : vecVland) {
                items.add(vldo);
            }
        }

        return items;
    }

    /**
     * Keeps only the items whose itemChecked flag is set. A null or empty input gives an empty
     * list.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> arrForSalemanReturn) {

        ArrayList<VanLoadDO> list = new ArrayList<VanLoadDO>();

        if (arrForSalemanReturn != null && arrForSalemanReturn.size() > 0) {
            for (VanLoadDO vanLoadDO : arrForSalemanReturn) {
                if (vanLoadDO.itemChecked) {
                    list.add(vanLoadDO);
                }
            }
        }
        return list;
    }

    // Marks the "check all" box as checked when every listed item is checked.
    private void isAllChecked() {
        boolean isChecked = false;

        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            isChecked = true;
            for (VanLoadDO vanLoadDO : vecOrdProduct) {
                if (!vanLoadDO.itemChecked) {
                    isChecked = false;
                    break;
                }
            }
        }

        // This only ever ticks the box and never clears it. An empty or null list leaves the box
        // unchanged.
        if (isChecked) {
            ivCheckAllItems.setTag(getString(R.string.checked));
            ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
        }
    }

    private void showItemUOM(final View v, final VanLoadDO vanLoadDO) {

        // Items with no UOM options get no chooser.
        if (hmUomDetails != null && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            CustomBuilder customUomBuilder = new CustomBuilder(AddNewLoadRequestAdv7DaysLoad.this, "Select UOM", "search uom", false);
            customUomBuilder.setSingleChoiceItems(hmUomDetails.get(vanLoadDO.ItemCode), vanLoadDO.selectedUOM, new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder dialog, Object data) {
                    v.setTag(data);
                    ((TextView) v).setText((String) data);
                    vanLoadDO.selectedUOM = (String) data;
                    // UOM and selectedUOM are kept equal, so later code can read either field.
                    vanLoadDO.UOM = vanLoadDO.selectedUOM;
                    if (ordersheetadapter != null) {
                        // The adapter's view is cleared before handleText is called with the
                        // quantity text stored on the tag.
                        ordersheetadapter.view = null;
                        ordersheetadapter.handleText((String) v.getTag(R.string.van_qty), vanLoadDO);
                    }
                    try {
                        // The key_uom tag holds the TextView that shows the converted quantity.
                        TextView tvEmptyCases = (TextView) v.getTag(R.string.key_uom);
                        setVanQuantity(vanLoadDO, tvEmptyCases);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            customUomBuilder.show();
        }
    }

    /**
     * The factor map is keyed by item code and UOM joined with no separator, so "A1" + "CS" looks
     * up "A1CS". A missing entry zeroes both quantities, and a zero factor does the same. A found
     * factor sets SellableQuantity to UOMQuantity times eaConversion, so 3 cases at 12 each gives
     * 36.
     */
    private void setVanQuantity(VanLoadDO vanLoadDO, TextView tvEmptyCases) {
        if (hmUomFactor != null && hmUomFactor.containsKey(vanLoadDO.ItemCode + vanLoadDO.selectedUOM)) {
            UOMConversionFactorDO uomcfdo = hmUomFactor.get(vanLoadDO.ItemCode + vanLoadDO.selectedUOM);
            if (uomcfdo != null && uomcfdo.eaConversion != 0.0f) {
                float qty = vanLoadDO.UOMQuantity * uomcfdo.eaConversion;
                tvEmptyCases.setText("" + qty);
                vanLoadDO.SellableQuantity = qty;
            } else if (uomcfdo != null && uomcfdo.eaConversion == 0.0f) {
                vanLoadDO.SellableQuantity = 0;
                vanLoadDO.UOMQuantity = 0;
                tvEmptyCases.setText("0");
            } else {
                vanLoadDO.SellableQuantity = vanLoadDO.UOMQuantity;
                tvEmptyCases.setText("" + (int) vanLoadDO.UOMQuantity);
            }
        } else {
            vanLoadDO.SellableQuantity = 0;
            vanLoadDO.UOMQuantity = 0;
            tvEmptyCases.setText("0");
        }
    }

}
