package com.gardania.alseer.salesman;

import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Screen for building an unload request. Items picked in the add-SKU popup are appended to
 * vecOrdProduct and shown through ordersheetadapter in lvItems.
 */
public class AddNewUnloadRequest extends BaseActivity {
    private EditText etSearch;
    private ImageView ivSearchCross;
    private TextView tvNoItemFound;
    private ArrayList<VanLoadDO> vecOrdProduct;
    private Vector<BrandDO> vecBrands;
    private TextView tvSubCategory;
    private TextView tvCategory;
    private String selectedCategory;
    private String selectedSubCategory;
    private boolean isUnload = false;
    private ItemListAdapter ordersheetadapter;
    private ListView lvItems;
    private AddItemVanAdapter adapter;
    private Vector<VanLoadDO> vecAllItems;
    private HashMap<String, Boolean> hashMapMSLitems;


    /**
     * Opens the add-SKU popup with the first brand preselected and starts the first search on a
     * background thread. The category picker and Add then work on whichever adapter that search
     * left in place.
     */
    private void showAddNewSkuPopUp() {
        // Any adapter from an earlier popup is dropped here. Until the first search posts its
        // result, select-all does nothing and Add finds no selected items.
        adapter = null;
        final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(AddNewUnloadRequest.this);
        objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        objAddNewSKUDialog.show();
        // These locals hide the activity fields of the same names, so inside this method they
        // refer to the dialog's views. tvSubCategory below is still the activity's field.
        final TextView tvCategory = objAddNewSKUDialog.tvCategory;
        final EditText etSearch = objAddNewSKUDialog.etSearch;
        final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
        final ImageView cbList = objAddNewSKUDialog.cbList;
        final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
        final LinearLayout llList = objAddNewSKUDialog.llList;
        final Button btnAdd = objAddNewSKUDialog.btnAdd;
        final Button btnCancel = objAddNewSKUDialog.btnCancel;
        final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
        final ImageView ivSearchCross1 = objAddNewSKUDialog.ivSearchCross;
        btnAdd.setText(getString(R.string.Add));
        btnCancel.setText(getString(R.string.cancel));

        objAddNewSKUDialog.ivViewSep.setVisibility(View.VISIBLE);
        objAddNewSKUDialog.tvInventoryQty.setVisibility(View.VISIBLE);

        //select_all list view check box
        llList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });
        lvPopupList.setCacheColorHint(Color.TRANSPARENT);
        lvPopupList.setScrollbarFadingEnabled(true);
        ivSearchCross1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross1.setVisibility(View.GONE);
                tvSubCategory.setText(getString(R.string.ALLSUBCATEGORY));
                tvCategory.setText(getString(R.string.all_CATEGORY));
            }
        });
        // selectAll and refresh are given cbList itself, so this tag is the select-all state the
        // adapter starts from.
        cbList.setTag("False");
        cbList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAll(cbList);
                }
            }
        });

        // Never shown; only clicked programmatically to run the brand search
        final Button btnSearch = new Button(this);
        // vecBrands must hold at least one brand, or get(0) throws before the dialog is usable.
        // The tag keeps the BrandDO so the picker can mark the current choice.
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));

        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // An empty brand label shows a warning and no search runs. That leaves adapter null.
        if ((tvCategory.getText().toString()).equalsIgnoreCase(""))
            showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                    + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null,
                    "search");
        else {
            // The search runs off the UI thread. Widgets are touched only inside runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String selectedBrandId = tvCategory.getText().toString();
                    String brandId = "";

                    // The brand is matched by display name, ignoring case, and the first match
                    // wins. If nothing matches, brandId stays "".
                    for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                        if (selectedBrandId.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                            brandId = vecBrands.get(i).brandId;
                            break;
                        }
                    }
                    if (brandId.equalsIgnoreCase("All " + "Brands"))
                        brandId = "";
                    final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), brandId);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Both branches install an adapter, so adapter is non-null once this
                            // runs, even when nothing was found.
                            if (vecTemp != null && vecTemp.size() > 0) {
                                cbList.setVisibility(View.VISIBLE);
                                tvNoItemFound.setVisibility(View.GONE);
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                            } else {
                                lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                cbList.setVisibility(View.GONE);
                                tvNoItemFound.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }).start();

        }
        // The label is disabled while the picker opens and re-enabled after 100 ms. This stops a
        // quick double tap from opening two pickers.
        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                final CustomBuilder customBuilder = new CustomBuilder(AddNewUnloadRequest.this,
                        getString(R.string.Select_Brand), true);
                customBuilder.setSingleChoiceItems(vecBrands, v.getTag(), new com.gardania.alseer.salesman.common.CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder dialog, Object which) {
                        // The label and tag are updated before performClick, because the search
                        // reads the brand back from tvCategory's text.
                        BrandDO bdo = (BrandDO) which;
                        String category = bdo.brandName;
                        dialog.dismiss();
                        dialog.dismiss();
                        ((TextView) v).setText(category);
                        ((TextView) v).setTag(bdo);
                        btnSearch.performClick();
                    }
                });
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 100);
                customBuilder.show();
            }
        });
        // Re-runs the search for the brand now shown. The loader is hidden on the UI thread before
        // the result is shown.
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if ((tvCategory.getText().toString()).equalsIgnoreCase(""))
                    showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                            + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null,
                            "search");
                else {
                    showLoader(getResources().getString(R.string.loading));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String selectedBrandId = tvCategory.getText().toString();
                            String brandId = "";
                            // The "All Brands" label skips the lookup and searches with an empty
                            // brandId.
                            if (!selectedBrandId.equalsIgnoreCase("All Brands")) {
                                for (int i = 0; vecBrands != null && i < vecBrands.size(); i++) {
                                    if (selectedBrandId.equalsIgnoreCase(vecBrands.get(i).brandName)) {
                                        brandId = vecBrands.get(i).brandId;
                                        break;
                                    }
                                }
                            }
                            final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), brandId);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoader();
                                    if (vecTemp != null && vecTemp.size() > 0) {
                                        cbList.setVisibility(View.VISIBLE);
                                        tvNoItemFound.setVisibility(View.GONE);

                                        // The existing adapter is refreshed instead of replaced,
                                        // so its selections and cbList state carry over.
                                        if (adapter != null) {
                                            adapter.refresh(vecTemp,cbList, hashMapMSLitems);
                                        } else
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecAllItems, AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                    } else {
                                        // An empty result still refreshes the adapter with an
                                        // empty vector, so stale rows are not left behind the "no
                                        // item" text.
                                        if (adapter != null) {
                                            adapter.refresh(new Vector<VanLoadDO>(),cbList, hashMapMSLitems);
                                        } else {
                                            lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewUnloadRequest.this,isUnload, hashMapMSLitems));
                                        }
                                        cbList.setVisibility(View.GONE);
                                        tvNoItemFound.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // The keyboard shows Done. No editor action listener is set, so Done does not start a
        // search.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else
                    ivSearchCross.setVisibility(View.GONE);


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null != s.toString()) {
                    // This runs on the UI thread on every text change and passes null as the brand
                    // id. The threaded searches pass a string.
                    Vector<VanLoadDO> vectorItems = getSearchItems(s.toString(), null);
                    // Results are shown only if an adapter already exists. Before the first search
                    // completes, typed text hides the list even when items match.
                    if (vectorItems != null && vectorItems.size() > 0 && adapter != null) {
                        adapter.refresh(vectorItems, cbList, hashMapMSLitems);
                        cbList.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                        lvPopupList.setVisibility(View.VISIBLE);
                    } else {
                        cbList.setVisibility(View.GONE);
                        tvNoItemFound.setVisibility(View.VISIBLE);
                        lvPopupList.setVisibility(View.GONE);
                    }
                } else {
                    if (adapter != null) {
                        adapter.refresh(vecAllItems,cbList, hashMapMSLitems);
                    }
                }
            }
        });
        // Appends the popup's selected items to vecOrdProduct. Nothing checks whether an item is
        // already there, so adding the same SKU twice lists it twice.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Vector<VanLoadDO> vecItems = new Vector<VanLoadDO>();
                if (adapter != null) {
                    vecItems = adapter.getSelectedItems();
                }
                if (tvCategory.getText().toString().equalsIgnoreCase(""))
                    showCustomDialog(AddNewUnloadRequest.this, getResources().getString(R.string.warning), ""
                            + getResources().getString(R.string.Please_select_category), getResources().getString(R.string.OK), null,
                            "search");
                else if (vecItems != null && vecItems.size() > 0) {
                    // vecOrdProduct may still be null on the first add. ordersheetadapter is used
                    // without a check, so it must already exist.
                    if (vecOrdProduct == null)
                        vecOrdProduct = new ArrayList<VanLoadDO>();
                    // The dialog is dismissed before the main list is refreshed. The view hidden
                    // below is the dialog's own no-item text, because the local hides the field.
                    objAddNewSKUDialog.dismiss();
                    vecOrdProduct.addAll(vecItems);
                    if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                        ordersheetadapter.refreshList(vecOrdProduct);
                        lvItems.setVisibility(View.VISIBLE);
                        tvNoItemFound.setVisibility(View.GONE);
                    }
                } else {
                    showCustomDialog(AddNewUnloadRequest.this, "" + getResources().getString(R.string.warning), "" +getString(R.string.Please_select_Items)+ getResources().getString(R.string.Please_select_Items), ""
                            + getResources().getString(R.string.OK), null, "");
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

    /**
     * Filters vecOrdProduct by searchText and the selected category and sub-category. Text is
     * matched as a case-insensitive substring of Description, barCode or ItemCode. Every item's
     * CategoryId, subCategoryId, Description, barCode and ItemCode must be non-null, or the
     * predicate throws.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {
        Collection<VanLoadDO> filteredCollection = null;
        Predicate predicate = null;
        if (!TextUtils.isEmpty(searchText)) {
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {

                    // A sub-category is applied only when a category is also set. A sub-category
                    // set on its own is ignored.
                    if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory)) {
                        return (vldo.CategoryId.equalsIgnoreCase(selectedCategory) && (vldo.subCategoryId).equalsIgnoreCase(selectedSubCategory)) &&
                                (vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()));
                    } else if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory)) {
                        return (vldo.CategoryId.equalsIgnoreCase(selectedCategory)) &&
                                (vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                        vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase()));
                    } else
                        return vldo.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                vldo.barCode.toLowerCase().contains(searchText.toLowerCase()) ||
                                vldo.ItemCode.toLowerCase().contains(searchText.toLowerCase());
                }
            };
        } else if (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && !TextUtils.isEmpty(selectedSubCategory)) {
            // With no text, only the category and sub-category decide the match. For example,
            // category "A" with sub-category "B" keeps only items in A/B.
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (vldo.CategoryId.equalsIgnoreCase(selectedCategory)) && (vldo.subCategoryId).equalsIgnoreCase(selectedSubCategory);
                }
            };
        } else if (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selectedCategory) && TextUtils.isEmpty(selectedSubCategory)) {
            predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (vldo.CategoryId.equalsIgnoreCase(selectedCategory));
                }
            };
        } else
            return vecOrdProduct;
        if (vecOrdProduct != null) {
            filteredCollection = filter(vecOrdProduct, predicate);
            if (filteredCollection != null)
                return (ArrayList<VanLoadDO>) filteredCollection;
            else
                return new ArrayList<VanLoadDO>();
        } else
            return new ArrayList<VanLoadDO>();
    }
}
