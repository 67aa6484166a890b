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
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

public class AddNewLoadRequestMultiUOM extends BaseActivity {

    private ListView lvItems;
    private Button btnPrint, btnVerify, btnRefresh;
    private TextView tvPageTitle ;
    private ImageView ivCheckAllItems;
    private ItemListAdapter ordersheetadapter;
    private ArrayList<VanLoadDO> vecOrdProduct;
    private Vector<VanLoadDO> vecAllItems;
    private int load_type = -1 ;
    private HashMap<String, Float> hmApprovedItems = new HashMap<>();
    private boolean isRefreshClicked;
    private boolean  isEditable = true;
    private boolean isUnload = false;
    private LoadRequestDO loadRequestDO;
    private String unloadMessage,selectedCategory,selectedSubCategory;
    private HashMap<String,Vector<String>> hmUomDetails;
    private HashMap<String,HHInventryQTDO> hmInventory;

    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        // An empty search returns vecOrdProduct itself, which may be null. Any other search
        // returns a new list.
        if (!TextUtils.isEmpty(searchText)) {
            Predicate<VanLoadDO> searchFilterPredicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                            || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
            if (vecOrdProduct != null) {
                Collection<VanLoadDO> result = filter(vecOrdProduct, searchFilterPredicate);
                if (result != null) {
                    // The cast requires filter to return an ArrayList.
                    return (ArrayList<VanLoadDO>) result;
                }
            }
            return new ArrayList<VanLoadDO>();
        } else {
            return vecOrdProduct;
        }
    }

    public Vector<VanLoadDO> getSearchItems(final String searchText, final String categoryId) {
        // The string literal is interned, so every piece of code in the process that synchronizes
        // on "VAN_ITEMS_SEARCH" shares this lock. Searches run one at a time.
        synchronized ("VAN_ITEMS_SEARCH") {
            try {

                Predicate<VanLoadDO> selectionCriteria;

                // Only the first branch whose conditions hold picks the predicate, so the order of
                // these branches decides which filter applies. Every branch drops rows whose
                // "ItemCode,UOM" key is already in hmApprovedItems.
                if (!TextUtils.isEmpty(selectedCategory) &&
                        TextUtils.isEmpty(selectedSubCategory) &&
                        TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory) &&
                                    !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedCategory) &&
                        TextUtils.isEmpty(selectedSubCategory) &&
                        !TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            // Because && binds tighter than ||, the category test goes only with
                            // the description match. A barcode or item code match passes in any
                            // category. The approved-key test still applies to all three.
                            return (vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory)
                                    && vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedCategory) &&
                        !TextUtils.isEmpty(selectedSubCategory) &&
                        TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.toLowerCase().equalsIgnoreCase(selectedCategory)
                                    && vldo.subCategoryId.toLowerCase().equalsIgnoreCase(selectedSubCategory)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(selectedSubCategory) &&
                        !TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) {
                    // This branch needs categoryId, which is matched against brandID and must
                    // equal it for a row to pass. The category and subcategory pair is just one of
                    // the OR alternatives.
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return (vldo.CategoryId.toLowerCase().contains(categoryId)
                                    && vldo.subCategoryId.toLowerCase().equalsIgnoreCase(selectedSubCategory) ||
                                    vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.brandID.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && vldo.brandID.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(searchText)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return (vldo.Description.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.CategoryId.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.barCode.toLowerCase().contains(searchText.toLowerCase())
                                    || vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return vldo.CategoryId.equalsIgnoreCase(categoryId)
                                    && !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                } else {
                    selectionCriteria = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vldo) {

                            return !hmApprovedItems.containsKey(vldo.ItemCode + "," + vldo.UOM);
                        }
                    };
                }


                // The cast requires filter to return an ArrayList. A null source or a null result
                // gives an empty Vector.
                if (vecAllItems != null) {

                    Collection<VanLoadDO> result = filter(vecAllItems, selectionCriteria);
                    if (result != null) {
                        return new Vector<VanLoadDO>((ArrayList<VanLoadDO>) result);
                    }
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return new Vector<VanLoadDO>();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1111 for request 1111 is passed on to the caller before closing. Result 1000 only
        // closes. Result 5000 carries a VanLoadDO under "dco", which is appended and shown.
        if (requestCode == 1111
                && resultCode == 1111) {
            setResult(1111);
            finish();
        } else if (requestCode == 1111
                && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000 && data != null && data.getExtras() != null) {
            VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
            if (dco != null) {
                vecOrdProduct.add(dco);
                ordersheetadapter.refreshList(vecOrdProduct);
            }
        }
    }

    /**
     * Sums SellableQuantity over the adapter's modified rows. It returns 0 when there is no
     * adapter or no rows.
     */
    private float getTotalQty() {
        float totalQty = 0;
        if (ordersheetadapter != null) {
            ArrayList<VanLoadDO> lstLoad = ordersheetadapter.getModifiedData();
            if (lstLoad != null && lstLoad.size() > 0) {
                for (VanLoadDO vldo : lstLoad) {
                    totalQty += vldo.SellableQuantity;
                }
            }
        }
        return totalQty;
    }

    /**
     * The sync runs off the UI thread. The stored status is read only after the sync returns, on
     * the UI thread, so the screen reflects the refreshed data.
     */
    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(AddNewLoadRequestMultiUOM.this)) {
            showLoader(getString(R.string.Refreshing));
            // make sync call for pending request.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadAllMovements_Sync(getString(R.string.Refreshing_data1), empNo);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            // for showing the Accepted, Rejected and Pending Request
                            // status of Load Request.
                            InventoryDA disDA = new InventoryDA();
                            LoadRequestDO loadRequestStatus = disDA.getPendingStatus(loadRequestDO.MovementCode);

                            loadRequestDO.PushStatus = loadRequestStatus.PushStatus;
                            loadRequestDO.PushMessage = loadRequestStatus.PushMessage;
                            loadRequestDO.SAPPushStatus = loadRequestStatus.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = loadRequestStatus.SAP_MOVEMENT_CODE;

                            // Status codes other than 100, 99, -13 and 2 leave the screen as it
                            // is.
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {
                                case 100: {
                                    if (isUnload)
                                        tvPageTitle.setText(getString(R.string.Load));
                                    else tvPageTitle.setText(getString(R.string.Load));

                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
                                }
                                break;
                                case 99: {
                                    // After this status the rows are reloaded from the database
                                    // for the movement, and editing is switched off.
                                    isEditable = false;
                                    if (loadRequestDO != null)
                                        loadRequestDO.MovementStatus = "99";


                                    InventoryDA objInvDA = new InventoryDA();
                                    vecOrdProduct = objInvDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);

                                    if (ordersheetadapter != null) {
                                        ((BaseAdapter) lvItems.getAdapter()).notifyDataSetChanged();
                                    }
                                    showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.successful), getString(R.string.request_has_been_processed), getString(R.string.OK), null, "Verify", false);
                                    tvPageTitle.setText(getString(R.string.Load));
                                    initializeSAPContents();
                                }
                                break;
                                case -13: {// rejected request
                                    tvPageTitle.setText(getString(R.string.Load));
                                    if (isRefreshClicked) {
                                        if (load_type == AppConstants.LOAD_STOCK)
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, getString(R.string.finish));
                                        else
                                            showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.alert), getString(R.string.your_Unload_request_has_been_rejected_by_admin), getString(R.string.OK), null, getString(R.string.finish));
                                    }
                                    // For an unload request, a rejection also updates the unload
                                    // status of the current items.
                                    if (isUnload) {
                                        ProductsDA prodDA = new ProductsDA();
                                        prodDA.updateUnlodStatus(vecOrdProduct);
                                    }

                                }
                                break;
                                case 2: {
                                    tvPageTitle.setText(getString(R.string.Load));
                                    // The pending message appears only when the user triggered
                                    // this refresh.
                                    if (isRefreshClicked) {
                                        showCustomDialog(AddNewLoadRequestMultiUOM.this, getString(R.string.Notification_idown), "Request is still pending, Please try after some time.", getString(R.string.OK), null, "");
                                    }
                                }
                                break;
                            }
                            // The flag is reset on every outcome, so the next automatic status
                            // check shows no refresh dialogs.
                            isRefreshClicked = false;

                        }
                    });
                }
            }).start();
        } else {
            showCustomDialog(AddNewLoadRequestMultiUOM.this, "" + getString(R.string.warning), getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
        }
    }

    /**
     * An item fails when it has no entry in hmInventory or asks for more than its totalQt. For
     * example, totalQt 10 with SellableQuantity 12 fails. Each failing item code is appended to
     * unloadMessage with a trailing comma. unloadMessage is never cleared here.
     */
    private boolean isInventoryAvail(VanLoadDO temp) {
        boolean isInventoryAvail = true;
        float totalQty = 0f;
        float sellableQty = 0;
        boolean keyExts = false;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(temp.ItemCode)) {
            HHInventryQTDO invDO = hmInventory.get(temp.ItemCode);
            totalQty = invDO.totalQt;
            sellableQty = temp.SellableQuantity;
            keyExts = true;
        }

        if (!keyExts || sellableQty > totalQty) {
            unloadMessage += getItemCode(temp.ItemCode) + ",";
            isInventoryAvail = false;
        }
        return isInventoryAvail;
    }

    /**
     * A positive inProccessQty replaces SellableQuantity in the check. For example,
     * SellableQuantity 5, inProccessQty 8 and totalQt 6 fails, while inProccessQty 0 would compare
     * 5 against 6 and pass. Items missing from hmInventory always fail.
     */
    private boolean isInventoryAvailForUnload(VanLoadDO temp) {

        boolean isInventoryAvail = true;
        float totalQty = 0;
        float sellableQty = 0;
        if (hmInventory != null && hmInventory.size() > 0 && hmInventory.containsKey(temp.ItemCode)) {
            HHInventryQTDO invDO = hmInventory.get(temp.ItemCode);
            totalQty = invDO.totalQt;
            sellableQty = temp.SellableQuantity;
            if (temp.inProccessQty > 0)
                sellableQty = temp.inProccessQty;

            if (sellableQty > totalQty) {
                unloadMessage += getItemCode(temp.ItemCode) + ",";
                isInventoryAvail = false;
            }
        } else {
            unloadMessage += getItemCode(temp.ItemCode) + ",";
            isInventoryAvail = false;

        }
        return isInventoryAvail;
    }

    /**
     * The approved quantity is looked up under "ItemCode,UOM" and turned into text before
     * StringUtils.getInt parses it. qty is allowed only when that value is at least qty.
     */
    private boolean isAllowed(VanLoadDO temp, int qty) {
        if (hmApprovedItems == null || StringUtils.getInt("" + hmApprovedItems.get(temp.ItemCode + "," + temp.UOM)) < qty)
            return false;
        else
            return true;
    }

    /**
     * Returns true as soon as one item has totalQty above 0. An empty list gives false.
     */
    private boolean validateItems(ArrayList<VanLoadDO> lstUnloads) {
        boolean isEntered = false;
        for (VanLoadDO temp : lstUnloads) {
            if (temp.totalQty > 0) {
                isEntered = true;
                break;
            }
        }
        return isEntered;
    }

    /**
     * A shallow copy into a new list; a null or empty input gives an empty list.
     */
    private ArrayList<VanLoadDO> getArrVanLoad(Vector<VanLoadDO> itemsList) {
        ArrayList<VanLoadDO> vanLoadList = new ArrayList<>();
        if (itemsList != null && itemsList.size() > 0) {
            for (VanLoadDO temp : itemsList) {
                vanLoadList.add(temp);
            }
        }
        return vanLoadList;
    }

    /**
     * Keeps only rows with itemChecked set; a null or empty source gives an empty list.
     */
    private ArrayList<VanLoadDO> getCheckedItem(ArrayList<VanLoadDO> source) {
        ArrayList<VanLoadDO> tempList = new ArrayList<>();
        if (source != null && source.size() > 0) {
            for (VanLoadDO temp : source) {
                if (temp.itemChecked) {
                    tempList.add(temp);
                }
            }
        }
        return tempList;
    }

    /**
     * This only ever turns the header checkbox on. When some row is unchecked, or the list is null
     * or empty, the checkbox is left as it is.
     */
    private void isAllChecked() {
        boolean isAllchecked = true;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO temp : vecOrdProduct) {
                if (!temp.itemChecked) {
                    isAllchecked = false;
                    break;
                }
            }
        } else isAllchecked = false;
        if (isAllchecked) {
            ivCheckAllItems.setTag("checked");
            ivCheckAllItems.setImageResource(R.drawable.checkbox_white);
        }
    }

    private void showItemUOM(final View anchorView, final VanLoadDO vanLoadDO) {
        Vector<String> vecUom = null;
        // An item with no entry in hmUomDetails gets no picker at all.
        if (hmUomDetails != null && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            vecUom = hmUomDetails.get(vanLoadDO.ItemCode);
            final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, "Select UOM", "search uom", false);
            customBuilder.setSingleChoiceItems(vecUom, vanLoadDO.selectedUOM, new CustomBuilder.OnClickListener() {
                @Override
                public void onClick(CustomBuilder dialog, Object result) {
                    anchorView.setTag((String) result);
                    ((TextView) anchorView).setText((String) result);
                    // UOM is updated together with selectedUOM, so the "ItemCode,UOM" approval key
                    // and later quantity checks use the chosen unit.
                    vanLoadDO.selectedUOM = ((String) result);
                    vanLoadDO.UOM = vanLoadDO.selectedUOM;
                    if (ordersheetadapter != null) {
                        ordersheetadapter.view = null;
                        // The quantity text stored on the anchor under R.string.van_qty is
                        // reapplied for the new unit.
                        ordersheetadapter.handleText((String) anchorView.getTag(R.string.van_qty), vanLoadDO);
                    }
                    // A failure to update the quantity view is only logged. The dialog still
                    // closes and the new UOM stays selected.
                    try {
                        TextView btnUOM = (TextView) anchorView.getTag(R.string.key_uom);
                        setVanQuantity(vanLoadDO, btnUOM);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            });
            customBuilder.show();
        }
    }

}
