package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Screen for a damaged-goods recommended order. It shows an offers popup and an Add/Edit SKU popup
 * built over the items held in vecSearchedItemd.
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner
{

    private CustomDialog customDialogOffrs;
    private Vector<ReturnReasonDO> vecReturnItemsReasons;
    private String SYNCOFFER;
    private PromotionHandler promotionHandler;
    private ExpandableListView lvExPopupList;
    Add_new_SKU_Dialog objAddNewSKUDialog;
    private AddNewItemAdapter adapterAddItems;


    /**
     * Shows promotions in a dialog. A null trxDetailsDO lists invoice-level offers, and any other
     * value lists the offers for that one item. An offers dialog that is already open is dismissed
     * first, so only one is on screen at a time.
     */
    public void displayOffers(final TrxDetailsDO trxDetailsDO) {

        synchronized (SYNCOFFER) {
            try {
                if (customDialogOffrs != null && customDialogOffrs.isShowing()) {
                    customDialogOffrs.dismiss();
                }

                showLoader(getString(R.string.please_wait));
                // The offer lookup runs on a worker thread while the loader shows. The result is
                // kept in a field of this Runnable so the UI runnable below can read it.
                new Thread(new Runnable() {

                    ArrayList<OfferDO> arrApplicableOffers;

                    @Override
                    public void run() {

                        if (trxDetailsDO == null) {
                            arrApplicableOffers = promotionHandler.getApplicableInvoiceOffers(promotionHandler);
                        } else {
                            arrApplicableOffers = promotionHandler.getApplicableOffersForItem(promotionHandler, trxDetailsDO);
                        }

                        // Views may only be touched on the UI thread, so the loader is hidden and
                        // the dialog is built there once the lookup has finished.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                                View view = inflater.inflate(R.layout.offers, null);
                                // The dialog width is the stored device display width minus 40. If
                                // no width was stored it falls back to 320, giving 320 - 40 = 280.
                                customDialogOffrs = new CustomDialog(DamagedSalesManRecommendedOrder.this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                customDialogOffrs.setCancelable(true);
                                ListView lvOffers = (ListView) view.findViewById(R.id.lvOffers);
                                Button btnDoneOffer = (Button) view.findViewById(R.id.btnDoneOffer);
                                TextView tvTitle = (TextView) view.findViewById(R.id.tvTilte);
                                TextView tvItemCode = (TextView) view.findViewById(R.id.tvItemCode);

                                // Invoice-level offers belong to no single item, so the column
                                // heading is relabelled.
                                if (trxDetailsDO == null) {
                                    tvItemCode.setText("Order Promo Name");
                                }

                                tvTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                                lvOffers.setAdapter(new OffersAdapter(arrApplicableOffers));

                                btnDoneOffer.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                                btnDoneOffer.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        customDialogOffrs.dismiss();
                                    }
                                });

                                customDialogOffrs.show();

                            }
                        });
                    }
                }).start();

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }


    private Vector<TrxDetailsDO> vecSearchedItemd = new Vector<TrxDetailsDO>();

    /**
     * Case-insensitive substring match of searchText against each item's description or code in
     * vecSearchedItemd. An empty searchText matches every item, because every string contains "".
     * itemDescription and itemCode must be non-null. isEditcontent does not affect the match.
     */
    public Vector<TrxDetailsDO> getSearchItemsReplacement(final String searchText, final boolean isEditcontent)
    {
        Predicate predicate = new Predicate<TrxDetailsDO>()
        {
            @Override
            public boolean apply(TrxDetailsDO tddo)
            {
                if (tddo.itemDescription.toLowerCase().contains(searchText.toLowerCase()) ||
                        tddo.itemCode.toLowerCase().contains(searchText.toLowerCase()))
                {

                    return true;
                }
                return false;
            }
        };

        // A null filter result becomes an empty Vector, so callers never get null. Otherwise the
        // matches are copied into a new Vector.
        ArrayList<TrxDetailsDO> itemReslt = (ArrayList<TrxDetailsDO>) filter(vecSearchedItemd, predicate);
        if (itemReslt != null)
        {
            return new Vector<TrxDetailsDO>(itemReslt);
        }

        return new Vector<TrxDetailsDO>();
    }

    /**
     * Function to display Add New SKU pop up
     *
     * @param isEdit true to open the pop up for editing the already listed items
     */
    public void showAddNewSkuPopUp(final boolean isEdit)
    {
        if (objAddNewSKUDialog == null || !objAddNewSKUDialog.isShowing())
        {
            objAddNewSKUDialog = new Add_new_SKU_Dialog(DamagedSalesManRecommendedOrder.this);
            objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // The dialog is shown only while the activity is alive and not finishing, because
            // showing a dialog on a finishing activity fails for lack of a window. The wiring
            // below runs either way.
            DamagedSalesManRecommendedOrder activity = getActivityFromWeakReference();
            if (activity != null && !activity.isFinishing())
            {
                objAddNewSKUDialog.show();
            }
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
            LinearLayout llList = objAddNewSKUDialog.llList;
            Button btnAdd = objAddNewSKUDialog.btnAdd;
            Button btnCancel = objAddNewSKUDialog.btnCancel;
            final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
            final TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
            final TextView tvPCQty = objAddNewSKUDialog.tvPCQty;
            final View ivViewSep = objAddNewSKUDialog.ivViewSep;
            final View ivViewSep2 = objAddNewSKUDialog.ivViewSep2;
            final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
            final View vwSeprator = objAddNewSKUDialog.vwSeprator;
            final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;

            // Edit mode works on items already listed, so the title changes and the search bar
            // with its separator is hidden.
            if (isEdit)
            {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }

            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            ivViewSep.setVisibility(View.GONE);
            tvInventoryQty.setVisibility(View.GONE);
            // The UOM labels get their text even though their columns start hidden.
            tvInventoryQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel1()));
            ivViewSep2.setVisibility(View.GONE);
            tvPCQty.setVisibility(View.GONE);
            tvPCQty.setText(getUomTitle(TrxDetailsDO.getItemUomLevel3()));


            // Tapping anywhere on the list row acts as a tap on the select-all control.
            llList.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            if (isEdit)
            {
                tvAdd_New_SKU_Item.setText(getString(R.string.edit_item));
                llSearch.setVisibility(View.GONE);
                vwSeprator.setVisibility(View.GONE);
            }
            lvExPopupList.setCacheColorHint(0);
            lvExPopupList.setScrollbarFadingEnabled(true);
            lvExPopupList.setDividerHeight(0);

            llList.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    cbList.performClick();
                }
            });

            tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);


            // When items exist, a fresh adapter is built. Edit mode passes them with the edit flag
            // set, while add mode passes an empty vector for the current selection. Select-all is
            // hidden and made unclickable in edit mode.
            if (vecSearchedItemd != null && vecSearchedItemd.size() > 0)
            {
                if (isEdit)
                {
                    cbList.setClickable(false);
                    cbList.setVisibility(View.INVISIBLE);
                } else
                {
                    cbList.setVisibility(View.VISIBLE);
                }
                tvNoItemFound.setVisibility(View.GONE);
                lvPopupList.setVisibility(View.GONE);
                llBottomButtons.setVisibility(View.VISIBLE);
                if (isEdit)
                {
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                } else
                {
                    adapterAddItems = new AddNewItemAdapter(vecSearchedItemd, new Vector<TrxDetailsDO>(),
                            DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                }

                lvExPopupList.setAdapter(adapterAddItems);
            } else
            {
                // With no items, any existing adapter is reused and refreshed rather than rebuilt.
                // A new one is created empty only when none exists. "No item found" shows and the
                // Add/Cancel bar is hidden.
                if (adapterAddItems == null)
                {
                    if (isEdit)
                    {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, true, vecReturnItemsReasons);
                    } else
                    {
                        adapterAddItems = new AddNewItemAdapter(new Vector<TrxDetailsDO>(), new Vector<TrxDetailsDO>(), DamagedSalesManRecommendedOrder.this, vecReturnItemsReasons);
                    }
                    lvExPopupList.setAdapter(adapterAddItems);
                } else
                {
                    adapterAddItems.refresh(vecSearchedItemd, vecReturnItemsReasons);
                }
                cbList.setVisibility(View.INVISIBLE);
                tvNoItemFound.setVisibility(View.VISIBLE);
                llBottomButtons.setVisibility(View.GONE);
            }
            ivSearchCross.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Clearing the text fires afterTextChanged with "", which matches every item
                    // and so lists them all again.
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }

            });

            etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
            etSearch.addTextChangedListener(new TextWatcher()
            {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    // The clear icon is visible only while the search box holds text.
                    if (!TextUtils.isEmpty(s))
                    {
                        ivSearchCross.setVisibility(View.VISIBLE);
                    } else
                    {
                        ivSearchCross.setVisibility(View.GONE);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }

                @Override
                public void afterTextChanged(Editable s)
                {
                    // Each edit re-filters the full vecSearchedItemd, not the previous result. No
                    // match hides the list and shows "no item found".
                    Vector<TrxDetailsDO> vecItems = getSearchItemsReplacement(s.toString(), isEdit);
                    if (vecItems != null && vecItems.size() > 0 && adapter != null)
                    {
                        adapterAddItems.refresh(vecItems, vecReturnItemsReasons);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvExPopupList.setVisibility(View.VISIBLE);
                    } else
                    {
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvExPopupList.setVisibility(View.GONE);
                    }
                }
            });

            // Select-all starts tagged "False", and the view itself is handed to the adapter's
            // selectAll.
            cbList.setTag("False");
            cbList.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View arg0)
                {
                    if (adapter != null)
                    {
                        adapterAddItems.selectAll(cbList);
                    }
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Starts as an empty vector, so a missing adapter counts as nothing selected.
                    Vector<TrxDetailsDO> vecSelectedItems = new Vector<TrxDetailsDO>();
                    if (adapterAddItems != null)
                    {
                        vecSelectedItems = adapterAddItems.getSelectedItems();
                    }

                    // Selected items are marked with isWastageVisible and the main list is
                    // re-queried with "". With nothing selected, edit mode closes quietly while
                    // add mode warns and keeps the dialog open.
                    if (vecSelectedItems != null && vecSelectedItems.size() > 0)
                    {
                        for (TrxDetailsDO obj : vecSelectedItems)
                        {
                            if (isEdit)
                            {
                                obj.isWastageVisible = true;
                            } else
                            {
                                obj.isWastageVisible = true;
                            }
                        }
                        getSearchItems("");
                        objAddNewSKUDialog.dismiss();
                    } else if (isEdit)
                    {
                        objAddNewSKUDialog.dismiss();
                    } else
                    {
                        showCustomDialog(DamagedSalesManRecommendedOrder.this, getString(R.string.warning), getString(R.string.Please_select_Items),
                                getString(R.string.OK), null, "");
                    }
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    objAddNewSKUDialog.dismiss();
                }
            });

        }
    }

    private ImageView ivSearchCross;

}
