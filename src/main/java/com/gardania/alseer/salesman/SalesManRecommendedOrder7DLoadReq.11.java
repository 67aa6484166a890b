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

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner{

    Add_new_SKU_Dialog objAddNewSKUDialogFOC;
    private ExpandableListView lvExPopupList;
    private ExpandableListView lvExPopupListFOC;
    private Vector<TrxDetailsDO> vecSearchedItemd;
    private Vector<TrxDetailsDO> vecSearchedItemdFOC;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
    private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;

    private Dialog dialogDetails;
    private AddNewItemAdapterFOC adapterAddItemsFOC;
    Vector<TrxDetailsDO> vecTemp;

    private boolean isReturns, isSampleFoc;
    private ImageView ivSearchCross;
    private Button btnSubmit;
    private Vector<ReturnReasonDO> vecReturnItemsReasons;

    @SuppressWarnings("deprecation")
    public void showAddNewSkuPopUpFOC(boolean isEdit) {
        // A new dialog is built only when none exists or the last one is no longer showing, so a
        // second call while the popup is open does nothing and no handlers are attached twice.
        if (objAddNewSKUDialogFOC == null || !objAddNewSKUDialogFOC.isShowing()) {
            objAddNewSKUDialogFOC = new Add_new_SKU_Dialog(this);
            objAddNewSKUDialogFOC.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // show() is skipped when the activity is gone or finishing, but the views below are
            // still wired either way.
            final SalesManRecommendedOrder7DLoadReq activity = getActivityFromWeakReference();

            if (activity != null && !activity.isFinishing()) {
                objAddNewSKUDialogFOC.show();
            }

            final LinearLayout llResult = objAddNewSKUDialogFOC.llResult;
            final LinearLayout llBottomButtons = objAddNewSKUDialogFOC.llBottomButtons;
            final TextView tvItemCodeLabel = objAddNewSKUDialogFOC.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialogFOC.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialogFOC.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialogFOC.tvCategory;
            final TextView tvBrand = objAddNewSKUDialogFOC.tvBrand;
            final EditText etSearch = objAddNewSKUDialogFOC.etSearch;
            final ImageView cbList = objAddNewSKUDialogFOC.cbList;
            final ListView lvPopupList = objAddNewSKUDialogFOC.lvPopupList;
            lvExPopupListFOC = objAddNewSKUDialogFOC.lvExPopupList;
            final LinearLayout llList = objAddNewSKUDialogFOC.llList;
            final Button btnAdd = objAddNewSKUDialogFOC.btnAdd;
            final Button btnCancel = objAddNewSKUDialogFOC.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialogFOC.tvNoItemFound;
            final TextView tvInventoryQty = objAddNewSKUDialogFOC.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialogFOC.tvPCQty;
            View ivViewSep = objAddNewSKUDialogFOC.ivViewSep;
            View ivViewSep2 = objAddNewSKUDialogFOC.ivViewSep2;
            final LinearLayout llSearch = objAddNewSKUDialogFOC.llSearch;
            final View vwSeprator = objAddNewSKUDialogFOC.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialogFOC.ivSearchCross;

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
            // These labels are set again below to the fixed texts "Qty" and "Van", which are what
            // stays on screen.
            tvInventoryQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
            btnCancel.setVisibility(View.GONE);
            ivViewSep2.setVisibility(View.VISIBLE);
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));

            tvInventoryQty.setVisibility(View.VISIBLE);
            tvInventoryQty.setText("Qty");
            tvPCQty.setVisibility(View.VISIBLE);
            tvPCQty.setText("Van");

            // A tap anywhere on the list row is passed to the select-all icon, so both use one
            // handler.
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

            // When this vector is null or empty, the "no item found" text shows and the bottom
            // buttons are hidden.
            Vector<TrxDetailsDO> vItemsFOC = vecSearchedItemdFOC;

            if (null != vItemsFOC && vItemsFOC.size() > 0) {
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
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vItemsFOC, SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                } else {
                    adapterAddItemsFOC = new AddNewItemAdapterFOC(vItemsFOC, new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                }
                lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
            } else {
                // An existing adapter is kept and refreshed with the current vector, which may be
                // null or empty here, instead of being replaced.
                if (adapterAddItemsFOC == null) {
                    if (isEdit) {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                    } else {
                        adapterAddItemsFOC = new AddNewItemAdapterFOC(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                    }
                    lvExPopupListFOC.setAdapter(adapterAddItemsFOC);
                } else {
                    adapterAddItemsFOC.refresh(vItemsFOC, vecReturnItemsReasons);
                }
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            ivSearchCross.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }
            });

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // onTextChanged only toggles the clear icon. afterTextChanged reruns the search on
            // every change, including the change to "" from the clear icon.
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (!TextUtils.isEmpty(s)) {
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
                    // isEdit is captured when the popup is built, so every search uses the mode
                    // the popup opened with.
                    Vector<TrxDetailsDO> vecItems = getSearchItemsFOC(s.toString(), isEdit);

                    if (null != vecItems && vecItems.size() > 0 && adapter != null) {
                        adapterAddItemsFOC.refresh(vecItems, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupListFOC.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupListFOC.setVisibility(View.GONE);
                    }
                }
            });

            // The tag starts as "False" each time the popup is built. selectAll receives the icon
            // itself.
            cbList.setTag("False");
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
                    // Starts empty, so a missing adapter still leads to refreshList with no items.
                    Vector<TrxDetailsDO> selctedItems = new Vector<TrxDetailsDO>();
                    if (adapterAddItemsFOC != null) {
                        selctedItems = adapterAddItemsFOC.getSelectedItems();
                    }
                    // The sample map is cleared on every Add, so it holds only the items from this
                    // confirmation and never gathers items across popups.
                    if (hmDistinctSampleFOCModifiedItem != null && hmDistinctSampleFOCModifiedItem.size() > 0) {
                        hmDistinctSampleFOCModifiedItem.clear();
                    }
                    if (null != selctedItems && selctedItems.size() > 0) {
                        // the selected items are accepted without checking their details
                        if(TextUtils.isEmpty("")){
                            objAddNewSKUDialogFOC.dismiss();
                            refreshList(selctedItems);
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
                                    getString(R.string.please_enter_details_for_the_following_items) + " \n",
                                    getString(R.string.OK), null, "");
                        }

                    } else {
                        // With nothing selected, refreshList still runs with an empty vector, so
                        // the isSampleFoc and isReturns flags are still reset and calculatePrice
                        // gets an empty key when isReturns is set.
                        objAddNewSKUDialogFOC.dismiss();
                        selctedItems = new Vector<TrxDetailsDO>();
                        refreshList(selctedItems);
                    }
                }

            });

            btnCancel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    objAddNewSKUDialogFOC.dismiss();
                }
            });

            // This runs last, so this title replaces the edit title set above, in both modes.
            tvAdd_New_SKU_Item.setText("Add Sample Items");
        }
    }

    /**
     * Returns the rows of vecSearchedItemd whose categoryId equals the argument, ignoring case.
     * "All Categories" returns every row. The result is also stored in vecTemp, which is replaced
     * on each call. A null argument, or a row with a null categoryId, throws NullPointerException.
     */
    public Vector<TrxDetailsDO> getBrandItems(String strCategoryName) {
        vecTemp = new Vector<TrxDetailsDO>();
        if (strCategoryName.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);

        } else {
            for (TrxDetailsDO row : vecSearchedItemd) {
                if (row.categoryId.equalsIgnoreCase(strCategoryName)) {
                    vecTemp.add(row);
                }
            }
        }

        return vecTemp;
    }

    /**
     * Returns the rows whose brandName equals the argument, ignoring case. "All Brands" returns
     * every row. The result replaces vecTemp. A null argument or a null brandName throws
     * NullPointerException.
     */
    public Vector<TrxDetailsDO> getCategoryItems(String strBrandName) {
        vecTemp = new Vector<TrxDetailsDO>();
        if (strBrandName.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO row : vecSearchedItemd) {
                if (row.brandName.equalsIgnoreCase(strBrandName)) {
                    vecTemp.add(row);
                }
            }
        }
        return vecTemp;
    }


    /**
     * Returns one "code : message" line per failing item, and "" when every item passes. Only the
     * first failed check of an item is reported. Items that are neither sellable nor non-sellable
     * are not checked.
     */
    private String validateReason(Vector<TrxDetailsDO> selctedItems) {
        CalendarUtils.getOrderPostDate();
        String errorMsg = "";
        for (TrxDetailsDO trxDetailsDO : selctedItems) {

            if(trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())){
                // Sellable items take their remark from trxDetailsNote, while non-sellable items
                // take it from reason.
                if(TextUtils.isEmpty(trxDetailsDO.trxDetailsNote)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                    continue;
                }
                if(TextUtils.isEmpty(trxDetailsDO.expiryDate)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                    continue;
                }
                // Passes if either level has at least one unit, for example level2 = 0 and level3
                // = 2.
                if(trxDetailsDO.quantityLevel2 < 1 && trxDetailsDO.quantityLevel3 < 1) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    continue;
                }
                continue;
            }

            if(trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())){
                if(TextUtils.isEmpty(trxDetailsDO.reason)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.remark_is_empty) + "\n";
                    continue;
                }
                if(TextUtils.isEmpty(trxDetailsDO.expiryDate)) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.expiry_is_empty) + "\n";
                    continue;
                }

                if(trxDetailsDO.quantityLevel2 < 1 && trxDetailsDO.quantityLevel3 < 1) {
                    errorMsg += getItemCode(trxDetailsDO.itemCode) + " : " + getString(R.string.quantity_should_be) + "\n";
                    continue;
                }
            }
        }
        return errorMsg;
    }


    /**
     * Rows are keyed by itemCode, so a later row with the same code replaces an earlier one. Rows
     * with quantityBU of zero or less are skipped. If both flags are set, both maps are filled
     * from the same selection.
     */
    private void refreshList(Vector<TrxDetailsDO> selectedItems) {
        if(hmDistinctSampleFOCModifiedItem == null){
            hmDistinctSampleFOCModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }
        if(hmDistinctReplacementModifiedItem == null){
            hmDistinctReplacementModifiedItem = new LinkedHashMap<String, TrxDetailsDO>();
        }

        String sKey = "";

        if (isSampleFoc) {
            for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
                TrxDetailsDO selectedRecords = selectedItems.get(i);

                if (selectedRecords.quantityBU > 0) {
                    hmDistinctSampleFOCModifiedItem.put(
                            selectedRecords.itemCode, selectedRecords);
                    sKey = selectedRecords.itemCode;
                }
            }
            // The flag is one-shot: it is cleared after a single pass and must be set again before
            // the next popup.
            isSampleFoc = false;

        }
        if (isReturns) {
            for (int i = 0; selectedItems != null && i < selectedItems.size(); i++) {
                TrxDetailsDO selectedRecords = selectedItems.get(i);

                if (selectedRecords.quantityBU > 0) {
                    hmDistinctReplacementModifiedItem.put(
                            selectedRecords.itemCode, selectedRecords);
                    sKey = selectedRecords.itemCode;
                }
            }
            // sKey holds the last item code stored in either loop, or "" when no row had a
            // quantity.
            calculatePrice(false, sKey, false);
            isReturns = false;
        }
    }

    /**
     * Shows the bitmap, if there is one, in a full-screen dialog. Submit only dismisses the
     * dialog, and the file name typed in edtNotes is not read here.
     */
    private void showPopup(Bitmap bm) {

        LinearLayout popupContainer = (LinearLayout) inflater.inflate(R.layout.capture_planogram_popup, null);
        Button btnSubmit = (Button) popupContainer.findViewById(R.id.btnSubmit);
        TextView tvAddComments = (TextView) popupContainer.findViewById(R.id.tvAddComments);
        EditText edtNotes = (EditText) popupContainer.findViewById(R.id.edtNotes);
        ImageView ivCapturedPlanImage = (ImageView) popupContainer.findViewById(R.id.ivCapturedPlanImage);

        tvAddComments.setText(getString(R.string.Add_File_Name));
        edtNotes.setHint("Enter File Name");
        edtNotes.setText("");

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                // The handler reads the field when clicked, so it dismisses whichever dialog was
                // stored last.
                if (dialogDetails != null) {
                    dialogDetails.dismiss();
                }
            }
        });

        if (bm!=null) {
            ivCapturedPlanImage.setImageBitmap(bm);
        }

        dialogDetails = new Dialog(SalesManRecommendedOrder7DLoadReq.this, android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is sized to the device size minus 20 pixels on each axis, for example
        // 720x1280 gives 700x1260.
        dialogDetails.addContentView(popupContainer, new FrameLayout.LayoutParams(AppConstants.DEVICE_WIDTH - 20,
                AppConstants.DEVICE_HEIGHT - 20));

        dialogDetails.show();

        // The typeface is applied after show(), to views that are already on screen.
        setTypeFaceRobotoNormal(popupContainer);
    }

}
