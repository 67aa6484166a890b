package com.gardania.alseer.salesman;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.Vector;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    private AddNewItemAdapter adapterAddItems;
    private Vector<TrxDetailsDO> vecSearchedItemd;
    private ExpandableListView lvExPopupList;
    private ImageView ivSearchCross;
    private Vector<ReturnReasonDO> vecReturnItemsReasons;

    Add_new_SKU_Dialog objAddNewSKUDialog;

    /**
     * Builds the add-item dialog, or the edit-item dialog when isEdit is true, and wires all its
     * listeners. Edit mode hides the search bar and the select-all toggle.
     */
    public void showAddNewSkuPopUp(final boolean isEdit) {
        // Only one dialog at a time: a call while one is showing does nothing, and a dismissed
        // dialog is replaced by a fresh instance.
        if (objAddNewSKUDialog == null || !objAddNewSKUDialog.isShowing()) {

            objAddNewSKUDialog = new Add_new_SKU_Dialog(this);

            objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

            final SalesManRecommendedOrder7DLoadReq activity = getActivityFromWeakReference();

            /* Show the dialog only while the activity is still alive. */
            if (activity != null && !activity.isFinishing()) {
                objAddNewSKUDialog.show();
            }


            // The listeners below capture these locals, so each listener stays bound to this
            // dialog instance.
            final LinearLayout llResult = objAddNewSKUDialog.llResult;
            final LinearLayout llBottomButtons = objAddNewSKUDialog.llBottomButtons;

            final TextView tvItemCodeLabel = objAddNewSKUDialog.tvItemCodeLabel;
            final TextView tvItem_DescriptionLabel = objAddNewSKUDialog.tvItem_DescriptionLabel;
            final TextView tvAdd_New_SKU_Item = objAddNewSKUDialog.tvAdd_New_SKU_Item;
            final TextView tvCategory = objAddNewSKUDialog.tvCategory;
            final TextView tvBrand = objAddNewSKUDialog.tvBrand;

            final EditText etSearch = objAddNewSKUDialog.etSearch;
            final ImageView cbList = objAddNewSKUDialog.cbList;
            final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
            lvExPopupList = objAddNewSKUDialog.lvExPopupList;
            final LinearLayout llList = objAddNewSKUDialog.llList;

            final Button btnAdd = objAddNewSKUDialog.btnAdd;
            final Button btnCancel = objAddNewSKUDialog.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;

            final TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialog.tvPCQty;

            final View ivViewSep = objAddNewSKUDialog.ivViewSep;
            final View ivViewSep2 = objAddNewSKUDialog.ivViewSep2;

            final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
            final View vwSeprator = objAddNewSKUDialog.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;


            if (isEdit) {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }

            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            ivViewSep.setVisibility(View.VISIBLE);
            tvInventoryQty.setVisibility(View.VISIBLE);
            // The first quantity column header shows the level-1 unit title and the second the
            // level-3 title.
            String strPCUom = getUomTitle(TrxDetailsDO.getItemUomLevel1());
            tvInventoryQty.setText(strPCUom);

            ivViewSep2.setVisibility(View.VISIBLE);
            tvPCQty.setVisibility(View.VISIBLE);
            String strCaseUom = getUomTitle(TrxDetailsDO.getItemUomLevel3());
            tvPCQty.setText(strCaseUom);

            // A tap anywhere on the list row acts like a tap on the select-all toggle.
            llList.setOnClickListener(new View.OnClickListener() {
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


            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);


            llList.setOnClickListener(new View.OnClickListener() {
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





            // With preloaded results a new adapter is built on every open. In edit mode select-all
            // is hidden and made unclickable.
            if (vecSearchedItemd != null && vecSearchedItemd.size() > 0) {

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
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, SalesManRecommendedOrder7DLoadReq.this, true, vecReturnItemsReasons);
                } else {
                    // The add-mode constructor also takes a second vector, which starts empty
                    // here.
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this, vecReturnItemsReasons);
                }
                lvExPopupList.setAdapter(adapterAddItems);

            } else {
                // With no preloaded results the adapter is created once and later opens refresh it
                // in place.
                if (adapterAddItems == null) {
                    if (isEdit) {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this,
                                true, vecReturnItemsReasons);
                    } else {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), SalesManRecommendedOrder7DLoadReq.this,
                                vecReturnItemsReasons);
                    }
                    lvExPopupList.setAdapter(adapterAddItems);

                } else {
                    adapterAddItems.refresh(vecSearchedItemd, vecReturnItemsReasons);
                }


                // With nothing to list, the select-all toggle and the Add/Cancel bar are hidden,
                // leaving only the "no item found" text.
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }

            ivSearchCross.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Setting empty text fires the TextWatcher, which reruns the search with an
                    // empty query.
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }
            });


            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear-search cross is visible only while the query is non-empty.
                    if (!TextUtils.isEmpty(s)) {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit reruns the search for the whole query. An empty result only hides
                    // the list and leaves the adapter's previous contents in place.
                    Vector<TrxDetailsDO> vecTemp = getSearchItemsReplacement(s.toString(), isEdit);
                    if (vecTemp != null && vecTemp.size() > 0 && adapter != null) {
                        adapterAddItems.refresh(vecTemp, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupList.setVisibility(View.VISIBLE);
                    } else {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupList.setVisibility(View.GONE);
                    }

                }
            });
            // Initial tag value. selectAll is handed cbList itself, so the tag travels with the
            // view.
            cbList.setTag("False");

            cbList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter != null) {
                        adapterAddItems.selectAll(cbList);
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Defaults to an empty vector when there is no adapter, so the no-selection
                    // branch runs.
                    Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();
                    if (adapterAddItems != null) {
                        vecTemp = adapterAddItems.getSelectedItems();
                    }

                    if (vecTemp != null && vecTemp.size() > 0) {

                        // An empty or null message means every selected item passed validation.
                        // Otherwise the message is appended to the warning and the dialog stays
                        // open.
                        String errorMsg = validateReason(vecTemp);
                        if (TextUtils.isEmpty(errorMsg)) {
                            // The dialog is dismissed before the selected items are passed to
                            // refreshList.
                            objAddNewSKUDialog.dismiss();

                            refreshList(vecTemp);
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning),
                                    getString(R.string.please_enter_details_for_the_following_items) + " \n" + errorMsg, getString(R.string.OK), null, "");

                        }


                    } else {
                        // In edit mode, Add with nothing selected just closes the dialog. In add
                        // mode it warns and keeps the dialog open.
                        if (isEdit) {
                            objAddNewSKUDialog.dismiss();
                        } else {
                            showCustomDialog(SalesManRecommendedOrder7DLoadReq.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
                        }
                    }

                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    objAddNewSKUDialog.dismiss();
                }
            });
        }
    }
}
