package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

@SuppressWarnings("unchecked")
public class AddNewUnloadRequest extends BaseActivity {

    private TextView tvPageTitle;
    private ListView lvItems;
    private ImageView ivCheckAllItems;
    private Vector<VanLoadDO> vecAllItems;

    private Button btnVerify, btnPrint;
    private Button btnRefresh;
    private Dialog dialogDetails;
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    /**
     * Stays -1 until a load type is assigned; the rejection message compares it with LOAD_STOCK.
     */
    private int load_type = -1;

    private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
    private boolean isEditable = true;


    private boolean isRefreshClicked;

    private boolean isUnload = false;
    private HashMap<String, Vector<String>> hmUomDetails;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1111 ending with 1111 passes that result on to this screen's caller before
        // closing; ending with 1000 closes without setting a result.
        if (requestCode == 1111 && resultCode == 1111) {
            setResult(1111);
            finish();

        } else if (requestCode == 1111 && resultCode == 1000) {
            finish();
        } else if (resultCode == 5000) {
            // add the returned item to the list and refresh it
            if (intent != null && intent.getExtras() != null) {
                VanLoadDO vanLoadDO = (VanLoadDO) intent.getExtras().get("dco");
                if (vanLoadDO != null) {
                    vecOrdProduct.add(vanLoadDO);
                    ordersheetadapter.refreshList(vecOrdProduct);
                }
            }
        }

    }

    private float getTotalQty() {
        float totalQty = 0f;

        // Sums the sellable quantity of the adapter's modified rows; gives 0 when there is no
        // adapter or no rows.
        if (ordersheetadapter != null) {
            ArrayList<VanLoadDO> arrOutlet = ordersheetadapter.getModifiedData();
            if (arrOutlet != null && arrOutlet.size() > 0) {
                for (VanLoadDO vanLoad : arrOutlet) {
                    totalQty = totalQty + vanLoad.SellableQuantity;
                }
            }
        }

        return totalQty;

    }


    private void loadRequestStatus() {
        if (isNetworkConnectionAvailable(AddNewUnloadRequest.this)) {
            showLoader(getString(R.string.Refreshing));
            // The movement sync runs off the UI thread; the local status is read and the views are
            // changed only once it has finished, back on the UI thread.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
                    loadAllMovements_Sync(getString(R.string.Refreshing_data1), empNo);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            InventoryDA inventoryDA = new InventoryDA();
                            LoadRequestDO latestLoadData = inventoryDA
                                    .getPendingStatus(loadRequestDO.MovementCode);

                            // The synced status is copied onto the current request before the
                            // switch, so any status not handled below still updates these fields
                            // but leaves the title unchanged.
                            loadRequestDO.PushStatus = latestLoadData.PushStatus;
                            loadRequestDO.PushMessage = latestLoadData.PushMessage;
                            loadRequestDO.SAPPushStatus = latestLoadData.SAPPushStatus;
                            loadRequestDO.SAP_MOVEMENT_CODE = latestLoadData.SAP_MOVEMENT_CODE;
                            switch (StringUtils.getInt(loadRequestDO.PushStatus)) {

                                // Status 99 means approved: editing is locked and the items are
                                // reloaded from the store for verification.
                                case 99:
                                    isEditable = false;
                                    if (loadRequestDO != null) {
                                        loadRequestDO.MovementStatus = "99";
                                    }
                                    vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
                                    if (ordersheetadapter != null) {
                                        ((BaseAdapter) lvItems.getAdapter())
                                                .notifyDataSetChanged();
                                    }
                                    showCustomDialog(AddNewUnloadRequest.this, getString(R.string.successful), getString(R.string.request_has_been_processed), getString(R.string.OK), null, "Verify", false);
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (Approved)");
                                    initializeSAPContents();
                                    break;
                                case 2:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.pending) + ")");
                                    // Pending and rejected dialogs appear only after a manual
                                    // refresh, so an automatic status check stays silent.
                                    if (isRefreshClicked) {
                                        showCustomDialog(AddNewUnloadRequest.this, getString(R.string.Notification_idown), getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
                                    }
                                    break;
                                case -13:
                                    tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.Rejected) + ")");
                                    if (isRefreshClicked) {

                                        if (load_type == AppConstants.LOAD_STOCK)
                                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert), getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");
                                        else
                                            showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert), getString(R.string.your_Unload_request_has_been_rejected_by_admin), getString(R.string.OK), null, "finish");

                                    }

                                    // For unloads, a rejection also updates the unload status of
                                    // the listed items.
                                    if (isUnload) {
                                        ProductsDA products = new ProductsDA();
                                        products.updateUnlodStatus(vecOrdProduct);
                                    }


                                    break;
                                // Status 100 is final: refresh and print are hidden and the verify
                                // button becomes a finish button.
                                case 100:
                                    if (isUnload) {
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + "(" + getString(R.string.Delivered) + ")");
                                    } else {
                                        tvPageTitle.setText(getString(R.string.Movement_Code_col) + loadRequestDO.MovementCode + " (" + getString(R.string.collected) + ")");
                                    }
                                    btnRefresh.setVisibility(View.GONE);
                                    btnPrint.setVisibility(View.GONE);
                                    btnVerify.setText(getString(R.string.finish));
                                    btnVerify
                                            .setCompoundDrawablesWithIntrinsicBounds(
                                                    R.drawable.tick_payment, 0, 0, 0);
                                    break;
                            }
                            // Reset after every status, handled or not, so the next check counts
                            // as automatic unless refresh is pressed again.
                            isRefreshClicked = false;
                        }
                    });
                }

            }).start();
        } else {
            showCustomDialog(AddNewUnloadRequest.this, "" + getString(R.string.warning),
                    getString(R.string.no_internet), "" + getString(R.string.OK), null, "");
        }
    }

    private ItemListAdapter ordersheetadapter;

    private ArrayList<VanLoadDO> vecOrdProduct;
    private LoadRequestDO loadRequestDO;

    public Vector<VanLoadDO> getSearchItems(final String scannedString, final String category) {
        // Synchronizing on a string literal locks the single interned instance, so this search is
        // serialized with any other code that locks on the same literal.
        synchronized ("VAN_ITEMS_SEARCH") {
            try {
                Predicate<VanLoadDO> namedBy = null;
                if (!TextUtils.isEmpty(scannedString) && !TextUtils.isEmpty(category)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanloagDo) {
                            // With both a search text and a category, the text is matched against
                            // description, brand, barcode and item code, and the brand must also
                            // equal the category, ignoring case.
                            return ((vanloagDo.Description.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.brandID.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.barCode.toLowerCase().contains(scannedString.toLowerCase()) || vanloagDo.ItemCode.toLowerCase().contains(scannedString.toLowerCase()))
                                    && vanloagDo.brandID.equalsIgnoreCase(category)
                                    && !hmApprovedItems.containsKey(vanloagDo.ItemCode));
                        }
                    };
                } else if (!TextUtils.isEmpty(scannedString)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            // With only a search text, CategoryId is matched instead of brandID.
                            return ((vanLoadDO.Description.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.CategoryId.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.barCode.toLowerCase().contains(scannedString.toLowerCase()) || vanLoadDO.ItemCode.toLowerCase().contains(scannedString.toLowerCase()))
                                    && !hmApprovedItems.containsKey(vanLoadDO.ItemCode));
                        }
                    };
                } else if (!TextUtils.isEmpty(category)) {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            return (vanLoadDO.brandID.equalsIgnoreCase(category)
                                    && !hmApprovedItems.containsKey(vanLoadDO.ItemCode));
                        }
                    };
                } else {
                    namedBy = new Predicate<VanLoadDO>() {
                        @Override
                        public boolean apply(VanLoadDO vanLoadDO) {
                            // Items whose code is already in hmApprovedItems are left out in every
                            // branch.
                            return !hmApprovedItems.containsKey(vanLoadDO.ItemCode);
                        }
                    };
                }

                if (vecAllItems != null) {
                    Collection<VanLoadDO> filteredResults = filter(vecAllItems, namedBy);
                    if (filteredResults != null) {
                        // The cast holds only when filter returns an ArrayList; any other
                        // collection throws here, the exception is caught, and an empty vector is
                        // returned.
                        Vector<VanLoadDO> catItemdata = new Vector<VanLoadDO>((ArrayList<VanLoadDO>) filteredResults);
                        return catItemdata;
                    }

                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Reached when vecAllItems is null, filter returns null, or anything above throws.
            return new Vector<VanLoadDO>();
        }
    }

    private HashMap<String, HHInventryQTDO> hmInventory;

    private boolean isInventoryAvail(VanLoadDO vanLoadDO) {

        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vanLoadDO.ItemCode)) {
                float availQt = hmInventory
                        .get(vanLoadDO.ItemCode).totalQt;
                // A requested quantity equal to the stock passes; only a larger one fails.
                if (vanLoadDO.SellableQuantity > availQt) {
                    // Each failing item adds its code and a trailing comma to unloadMessage.
                    unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                    return false;
                } else {
                    return true;
                }
            } else {
                unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                return false;
            }

        } else {
            unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
            return false;
        }

    }

    private boolean isInventoryAvailForUnload(VanLoadDO vanLoadDO) {
        if (hmInventory != null && hmInventory.size() > 0) {
            if (hmInventory.containsKey(vanLoadDO.ItemCode)) {
                float availQt = hmInventory.get(vanLoadDO.ItemCode).totalQt;
                float reqQt = vanLoadDO.SellableQuantity;
                // A positive in-process quantity is checked in place of the sellable quantity.
                if (vanLoadDO.inProccessQty > 0)
                    reqQt = vanLoadDO.inProccessQty;
                if (reqQt > availQt) {
                    unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                    return false;
                } else {
                    return true;
                }
            } else {
                unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
                return false;
            }

        } else {
            unloadMessage += getItemCode(vanLoadDO.ItemCode) + ",";
            return false;
        }

    }

    private String unloadMessage;

    private boolean validateItems(
            ArrayList<VanLoadDO> vanLoadDO) {
        boolean isEnterValue = false;
        for (VanLoadDO vanLoad : vanLoadDO) {

            // True once any item has a level 1 or level 3 quantity above zero; an empty list gives
            // false.
            if (vanLoad.QuantityLevel1 > 0 || vanLoad.QuantityLevel3 > 0) {
                isEnterValue = true;
                break;
            }
        }
        return isEnterValue;
    }

    private ArrayList<VanLoadDO> getArrVanLoad(
            Vector<VanLoadDO> vecStockUnloadList) {
        ArrayList<VanLoadDO> arrLoad = new ArrayList<VanLoadDO>();
        // Always returns a new list, empty when the input is null or empty.
        if (vecStockUnloadList != null && vecStockUnloadList.size() > 0) {
            for (VanLoadDO vanLoadDO : vecStockUnloadList) {
                arrLoad.add(vanLoadDO);
            }
        }
        return arrLoad;
    }

    private ArrayList<VanLoadDO> getCheckedItem(
            ArrayList<VanLoadDO> vecStockUnloadList) {
        ArrayList<VanLoadDO> arrLoad = new ArrayList<VanLoadDO>();
        if (vecStockUnloadList != null && vecStockUnloadList.size() > 0) {
            for (VanLoadDO objDO : vecStockUnloadList) {
                // Only items marked itemChecked are kept, in their original order.
                if (objDO.itemChecked) {
                    arrLoad.add(objDO);
                }
            }
        }
        return arrLoad;
    }

    private void isAllChecked() {
        boolean isAllChecked = true;
        if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
            for (VanLoadDO objDO : vecOrdProduct) {
                if (!objDO.itemChecked) {
                    isAllChecked = false;
                    break;
                }
            }
            // This only ever sets the checked state; a partly unchecked list, or an empty one,
            // leaves the header checkbox as it is.
            if (isAllChecked) {
                ivCheckAllItems.setTag(getString(R.string.checked));
                ivCheckAllItems
                        .setImageResource(R.drawable.checkbox_white);
            }

        }

    }

    private void showItemUOM(final View v, final VanLoadDO vanLoadDO) {
        // The UOM chooser opens only when UOM options are known for this item code.
        if (hmUomDetails != null
                && hmUomDetails.containsKey(vanLoadDO.ItemCode)) {
            CustomBuilder builder1 = new CustomBuilder(AddNewUnloadRequest.this,
                    getString(R.string.Select_UOM),
                    getString(R.string.Search_UOM), false);
            builder1.setSingleChoiceItems(
                    hmUomDetails.get(vanLoadDO.ItemCode),
                    vanLoadDO.selectedUOM,
                    new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(
                                CustomBuilder dialog,
                                Object selectedValue) {
                            v.setTag((String) selectedValue);
                            ((TextView) v)
                                    .setText((String) selectedValue);
                            vanLoadDO.selectedUOM = (String) selectedValue;
                            // UOM follows the selection so both fields hold the same unit.
                            vanLoadDO.UOM = vanLoadDO.selectedUOM;
                            if (ordersheetadapter != null) {
                                // The adapter's view is cleared before the quantity text is
                                // handled again for the new UOM.
                                ordersheetadapter.view = null;
                                ordersheetadapter
                                        .handleText(
                                                (String) v.getTag(R.string.van_qty),
                                                vanLoadDO);
                            }
                            // Recalculate the quantity for the selected UOM
                            try {
                                TextView tvQty = ((TextView) v.getTag(R.string.key_uom));
                                setVanQuantity(vanLoadDO, tvQty);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    });
            builder1.show();
        }
    }

    private void setVanQuantity(VanLoadDO vanloaddo, TextView tvVanQty) {
        // Conversion factors are keyed by ItemCode and selectedUOM joined with no separator, so
        // both parts must match exactly as stored.
        if (hmUomFactor != null
                && hmUomFactor.containsKey(vanloaddo.ItemCode
                + vanloaddo.selectedUOM)) {
            UOMConversionFactorDO conversionFactorDO = hmUomFactor
                    .get(vanloaddo.ItemCode + vanloaddo.selectedUOM);
            if (conversionFactorDO != null && conversionFactorDO.eaConversion != 0) {
                // The entered UOM quantity is turned into eaches, e.g. 3 units with an
                // eaConversion of 12 gives a SellableQuantity of 36.
                float quantity = (vanloaddo.UOMQuantity) * conversionFactorDO.eaConversion;
                tvVanQty.setText(quantity + "");
                vanloaddo.SellableQuantity = quantity;
            } else {
                // A factor of 0 zeroes both quantities rather than keeping an entered amount that
                // cannot be converted.
                if (conversionFactorDO != null && conversionFactorDO.eaConversion == 0) {
                    vanloaddo.SellableQuantity = 0;
                    vanloaddo.UOMQuantity = 0;
                    tvVanQty.setText("0");
                } else {
                    // A key that is present but maps to null passes the quantity through
                    // unconverted; the display drops any fraction, e.g. 2.5 shows as 2.
                    vanloaddo.SellableQuantity = (vanloaddo.UOMQuantity);
                    tvVanQty.setText((int) (vanloaddo.UOMQuantity) + "");
                }
            }
        } else {
            vanloaddo.SellableQuantity = 0;
            vanloaddo.UOMQuantity = 0;
            tvVanQty.setText("0");
        }
    }


    private void showSAPMessageDetails(String StrMessage) {
        // Any open details dialog is closed first, so at most one is on screen.
        if (dialogDetails != null && dialogDetails.isShowing()) {
            dialogDetails.dismiss();
        }

        LinearLayout llPopupContainer = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);
        LinearLayout llHeader = (LinearLayout) llPopupContainer.findViewById(R.id.llHeader);
        Button btnClose = (Button) llPopupContainer.findViewById(R.id.btnClose);
        TextView tvsapMessage = (TextView) llPopupContainer.findViewById(R.id.tvsapMessage);
        tvsapMessage.setMovementMethod(new ScrollingMovementMethod());
        StrMessage = StrMessage.replace("<br/>", " ");
        // This is a literal backslash followed by n, not a newline character.
        StrMessage = StrMessage.replace("\\n", " ");
        tvsapMessage.setText(StrMessage.trim());
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

            }
        });
        dialogDetails = new Dialog(AddNewUnloadRequest.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background leaves only the popup layout visible.
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // The size is the stored display size less a margin; with the defaults of 800 by 1200 this
        // gives 600 by 600.
        dialogDetails.addContentView(llPopupContainer, new ViewGroup.LayoutParams(
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_WIDTH, 800) - 200,
                preference.getIntFromPreference(
                        Preference.DEVICE_DISPLAY_HEIGHT, 1200) - 600
        ));
        dialogDetails.show();
        // Fonts are applied after show, to views that are already attached to the dialog.
        setTypeFaceRobotoNormal(llPopupContainer);
        setTypeFaceRobotoBold(llHeader);
    }

}
