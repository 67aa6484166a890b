package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * This screen manages the add-sample-items dialog and fills the per-item maps that refreshList
 * keeps for samples and replacements.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
    private AddNewItemAdapterFOC adapterAddItemsFOC;
    private Button btnSubmit;
    private Dialog dialogDetails;
    private boolean isReturns;
    private Vector<TrxDetailsDO> vecSearchedItemd = new Vector<TrxDetailsDO>();
    private ExpandableListView lvExPopupList, lvExPopupListFOC;
    private ImageView ivSearchCross;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    private Vector<ReturnReasonDO> vecReturnItemsReasons;
    private Vector<TrxDetailsDO> vecSearchedItemdFOC;
    Add_new_SKU_Dialog objAddNewSKUDialogFOC;
    Vector<TrxDetailsDO> vecTemp;
    private boolean isSampleFoc;

    /**
     * Opens the add-sample-items dialog. isEdit hides search and select-all and builds the adapter
     * in edit mode.
     */
    @SuppressWarnings("null")
    public void showAddNewSkuPopUpFOC(final boolean isEdit) {

        // This does nothing while the dialog is already open, so a second tap cannot stack another
        // one.
        if (objAddNewSKUDialogFOC == null || !objAddNewSKUDialogFOC.isShowing()) {

            objAddNewSKUDialogFOC = new Add_new_SKU_Dialog(DamagedSalesManRecommendedOrder.this);

            objAddNewSKUDialogFOC.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            // The dialog is shown only while the activity is still present and not finishing. The
            // views below are wired either way.
            DamagedSalesManRecommendedOrder activitySalesmanRecommendedOrder = getActivityFromWeakReference();
            if (null != activitySalesmanRecommendedOrder && !activitySalesmanRecommendedOrder.isFinishing())
            {
                objAddNewSKUDialogFOC.show();
            }

            final LinearLayout llResult = objAddNewSKUDialogFOC.llResult;

            final LinearLayout llBottomButtons = objAddNewSKUDialogFOC.llBottomButtons;
            final TextView tvItemCodeLabel = objAddNewSKUDialogFOC.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialogFOC.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialogFOC.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialogFOC.tvCategory;

            final TextView tvBrand = objAddNewSKUDialogFOC.tvBrand;

            final EditText etSearchBox = objAddNewSKUDialogFOC.etSearch;
            final ImageView cbList = objAddNewSKUDialogFOC.cbList;

            final ListView lvPopupList = objAddNewSKUDialogFOC.lvPopupList;
            lvExPopupListFOC = objAddNewSKUDialogFOC.lvExPopupList;

            final LinearLayout llList = objAddNewSKUDialogFOC.llList;
            final Button btnAdd = objAddNewSKUDialogFOC.btnAdd;
            final Button btnCancel = objAddNewSKUDialogFOC.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialogFOC.tvNoItemFound;

            final TextView tvInventoryQty = objAddNewSKUDialogFOC.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialogFOC.tvPCQty;
            final View ivViewSep = objAddNewSKUDialogFOC.ivViewSep;
            final EditText etSearch = etSearchBox;
            final View ivViewSep2 = objAddNewSKUDialogFOC.ivViewSep2;
            final LinearLayout llSearch = objAddNewSKUDialogFOC.llSearch;
            final View vwSeprator = objAddNewSKUDialogFOC.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialogFOC.ivSearchCross;

            // Edit mode hides the search row and its separator, so the list cannot be filtered.
            if (isEdit) {

                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));

                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);

            }

            lvExPopupListFOC.setCacheColorHint(Color.TRANSPARENT);
            lvExPopupListFOC.setScrollbarFadingEnabled(true);
            lvExPopupListFOC.setDividerHeight(0);
            ivViewSep.setVisibility(View.VISIBLE);

            tvInventoryQty.setVisibility(View.VISIBLE);
            tvInventoryQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
            btnCancel.setVisibility(View.GONE);
            ivViewSep2.setVisibility(View.VISIBLE);
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));

            // These fixed labels replace the UOM titles set just above, because the later setText
            // wins.
            tvInventoryQty.setVisibility(View.VISIBLE);
            tvInventoryQty.setText("Qty");

            tvPCQty.setVisibility(View.VISIBLE);
            tvPCQty.setText("Van");
            // Tapping anywhere on the row acts as a tap on the select-all image.
            llList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            if (isEdit) {

                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);

            }

            lvExPopupListFOC.setCacheColorHint(Color.TRANSPARENT);
            lvExPopupListFOC.setScrollbarFadingEnabled(true);
            lvExPopupListFOC.setDividerHeight(0);
            llList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            // When preloaded items exist, a new adapter is built. Edit mode uses the edit
            // constructor and hides select-all. Otherwise an existing adapter is reused and
            // refreshed, and the no-item message shows.
            if (vecSearchedItemdFOC != null && vecSearchedItemdFOC.size() > 0) {
                if (isEdit) {
                    cbList.setClickable(false);
                    cbList.setVisibility(View.INVISIBLE);
                } else {
                    cbList.setVisibility(View.VISIBLE);

                }
                tvNoItemFound.setVisibility(View.GONE);
                lvPopupList.setVisibility(View.GONE);
                llBottomButtons.setVisibility(View.VISIBLE);
                if (isEdit) {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vecSearchedItemdFOC, DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                } else {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vecSearchedItemdFOC, new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                }
                lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
            } else {
                if (null == adapterAddItemsFOC) {
                    if (isEdit) {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                    } else {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                    }
                    lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
                } else {
                    adapterAddItemsFOC.refresh(vecSearchedItemdFOC, vecReturnItemsReasons);
                }
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            // Clearing the text also triggers the watcher, which rebuilds the list for an empty
            // query.
            ivSearchCross.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }
            });

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if(!TextUtils.isEmpty(s)) {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Filtering runs after every text change. An empty result hides the list and
                    // shows the no-item message instead.
                    Vector<TrxDetailsDO> vecSearchedItem = getSearchItemsFOC(s.toString(), isEdit);
                    if (vecSearchedItem != null && vecSearchedItem.size() > 0 && adapter != null) {
                        adapterAddItemsFOC.refresh(vecSearchedItem, DamagedSalesManRecommendedOrder.this.vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupListFOC.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupListFOC.setVisibility(View.GONE);
                    }

                }

            });
            // Select-all starts with the string tag "False" before its click handler is attached.
            cbList.setTag("False");
            // check all items callback
            cbList.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapterAddItemsFOC.selectAll(cbList);
                    }
                }
            });

            btnAdd.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Vector<TrxDetailsDO> vecSelectedItems = new Vector<TrxDetailsDO>();

                    if (adapterAddItemsFOC != null) {
                        vecSelectedItems = adapterAddItemsFOC.getSelectedItems();
                    }
                    // Clearing first leaves the map holding only this selection. With nothing
                    // selected it stays empty after refreshList.
                    if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                        hmDistinctSampleFOCModifiedItem.clear();
                    }
                    if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                        String strErrorMsg = "";

                        if (TextUtils.isEmpty(strErrorMsg)) {
                            objAddNewSKUDialogFOC.dismiss();
                            refreshList(vecSelectedItems);
                        } else {
                            showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning), getString(R.string.please_enter_details_for_the_following_items) + " \n"
                                    , getString(R.string.OK), null, "");
                        }
                    } else {
                        // An empty selection still closes the dialog and runs refreshList with an
                        // empty vector.
                        objAddNewSKUDialogFOC.dismiss();
                        refreshList(new Vector<TrxDetailsDO>());
                    }

                }
            });

            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    objAddNewSKUDialogFOC.dismiss();

                }
            });
            // This is set last, so the title reads "Add Sample Items" even in edit mode.
            tvAdd_New_SKU_Item.setText("Add Sample Items");
        }
    }

    /**
     * Despite the parameter name, this matches on categoryId, ignoring case. "All Categories"
     * returns every searched item. brandName and each categoryId must be non-null. The result also
     * replaces vecTemp.
     */
    public Vector<TrxDetailsDO> getBrandItems(String brandName) {

        vecTemp = new Vector<TrxDetailsDO>();
        if (brandName.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO temp : vecSearchedItemd) {
                if (temp.categoryId.equalsIgnoreCase(brandName)) {
                    vecTemp.add(temp);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Despite the parameter name, this matches on brandName, ignoring case. "All Brands" returns
     * every searched item. categoryName and each brandName must be non-null. The result also
     * replaces vecTemp.
     */
    public Vector<TrxDetailsDO> getCategoryItems(String categoryName) {
        vecTemp = new Vector<TrxDetailsDO>();

        if (categoryName.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO temp : vecSearchedItemd) {
                if (temp.brandName.equalsIgnoreCase(categoryName)) {
                    vecTemp.add(temp);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Returns one line per failing item, or "" when every item passes. Each item reports only its
     * first failure, checked as remark, then expiry, then quantity. Item types other than sellable
     * and non-sellable are not checked.
     */
    private String validateReason(Vector<TrxDetailsDO> vecItems) {
        String strErrorMsg = "";
        CalendarUtils.getOrderPostDate();
        for (TrxDetailsDO objTrxDetailsDO : vecItems) {
            if (objTrxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                if (TextUtils.isEmpty(objTrxDetailsDO.trxDetailsNote)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                } else if (TextUtils.isEmpty(objTrxDetailsDO.expiryDate)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                } else {
                    // Quantity fails only when both levels are below 1. For example,
                    // quantityLevel2 = 0 with quantityLevel3 = 2 passes.
                    if (objTrxDetailsDO.quantityLevel2 < 1 && objTrxDetailsDO.quantityLevel3 < 1) {
                        strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    }
                }
            } else if (objTrxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
                // Non-sellable items take their remark from reason, while sellable ones use
                // trxDetailsNote.
                if (TextUtils.isEmpty(objTrxDetailsDO.reason)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                } else if (TextUtils.isEmpty(objTrxDetailsDO.expiryDate)) {
                    strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                } else {
                    if (objTrxDetailsDO.quantityLevel2 < 1 && objTrxDetailsDO.quantityLevel3 < 1) {
                        strErrorMsg += getItemCode(objTrxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    }
                }
            }
        }
        return strErrorMsg;
    }

    private void refreshList(Vector<TrxDetailsDO> vecTrxDetailsDO) {
        String itemCode = "";
        if (hmDistinctSampleFOCModifiedItem == null) {
            hmDistinctSampleFOCModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }
        if (hmDistinctReplacementModifiedItem == null) {
            hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }

        // Each flag applies to a single call because it is reset after use. Only items with
        // quantityBU > 0 are kept. The maps are keyed by itemCode, so a repeated code keeps the
        // last item.
        if (isSampleFoc) {

            // A null vector skips the loop, because the null check sits in the loop condition.
            for (int index = 0; vecTrxDetailsDO != null && index < vecTrxDetailsDO.size(); index++) {
                TrxDetailsDO objTrxItemDetailsDO = vecTrxDetailsDO.get(index);
                if (objTrxItemDetailsDO.quantityBU > 0) {
                    itemCode = objTrxItemDetailsDO.itemCode;
                    hmDistinctSampleFOCModifiedItem.put(objTrxItemDetailsDO.itemCode, objTrxItemDetailsDO);
                }

            }
            isSampleFoc = false;
        }
        if (isReturns) {

            for (int index = 0; vecTrxDetailsDO != null && index < vecTrxDetailsDO.size(); index++) {
                TrxDetailsDO objTrxItemDetailsDO = vecTrxDetailsDO.get(index);
                if (objTrxItemDetailsDO.quantityBU > 0) {
                    itemCode = objTrxItemDetailsDO.itemCode;
                    hmDistinctReplacementModifiedItem.put(objTrxItemDetailsDO.itemCode, objTrxItemDetailsDO);
                }
                // This is set on every returned item, including ones with zero quantity that were
                // not stored in the map.
                objTrxItemDetailsDO.isWastageVisible = true;
            }
            DamagedSalesManRecommendedOrder.this.getSearchItems("");
            // itemCode is the last stored item's code, or "" when none had quantityBU > 0. Only
            // the returns path reprices.
            calculatePrice(false, itemCode, false);
            isReturns = false;
        }

    }

    /*******************************************************************************************************************
     * DESCRIPTION: To show planogram
     *
     * @param capturePlanogram
     *******************************************************************************************************************/
    private void showPopup(Bitmap capturePlanogram) {
        LinearLayout popup = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) popup.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) popup.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) popup.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) popup.findViewById(R.id.ivCapturedPlanImage);
        tvAddComments.setText(getString(R.string.Add_File_Name));
        edtNotes.setHint(getString(R.string.Enter_File_Name));
        edtNotes.setText("");
        // Submit only closes the dialog. The text entered in edtNotes is not read here.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }

            }
        });
        if (capturePlanogram != null) {
            ivCapturedPlanImage.setImageBitmap(capturePlanogram);
        }
        // A new dialog replaces dialogDetails on each call. Its content is sized to the device
        // dimensions minus 20 in each direction.
        dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDetails.addContentView(popup, new FrameLayout.LayoutParams(
                AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));

        dialogDetails.show();
        // The typeface is applied after show, to the same inflated views the dialog displays.
        setTypeFaceRobotoNormal(popup);

    }

}
