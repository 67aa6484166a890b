package com.gardania.alseer.salesman;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {
    private LinearLayout llLayout;
    private TabLayout tabs;
    private ViewPager pager;
    private TextView txtvName, tvAgencies, tvCategory, tvSubCategory, txtvStoreItemPercent, tvNoDataFound, tvShelfOosHeader;
    private EditText edtSearch;
    private ImageView ivSearchCross;
    private String selectedBrand, selectedSubCategory, selectedCategory;
    private Vector<AddItemSKUDO> vecAddItemSkuDO;
    private ProgressBar pbperfectStore, pbunrefectStore;
    Vector<CategoryDO> arrCategories, arrSubCategories;
    private LinearLayout llProgressbar;
    private Vector<String> vecMSLItems;
    private boolean isMSLSelected, isPromotionSelected;
    private ArrayList<AddItemSKUDO> vecOrdProduct;

    /**
     * Returns the items of vecAddItemSkuDO that are not already in vecOrdProduct, narrowed by
     * searchText or categoryId. It returns an empty Vector, never null, when there is no source
     * list or filter yields null. Only the parameters drive filtering; edtSearch is read just for
     * the log line.
     */
    public Vector<AddItemSKUDO> getSearchItems(String searchText, final String categoryId) {
        Log.d("edtSearch", edtSearch.getText().toString());
        // Serialises searches. The lock is an interned string literal, so any code anywhere that
        // synchronizes on the same text shares this monitor.
        synchronized ("sync_search_lock") {
            // The clear-search icon is visible only while there is search text.
            if (TextUtils.isEmpty(searchText)) {
                ivSearchCross.setVisibility(View.GONE);
            } else {
                ivSearchCross.setVisibility(View.VISIBLE);
            }
            Predicate<AddItemSKUDO> predicate;
            // This branch handles text only, category only, or neither. The else branch handles
            // both.
            if (TextUtils.isEmpty(searchText) || TextUtils.isEmpty(categoryId)) {
                if (!TextUtils.isEmpty(searchText)) {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            // Text search is a case-insensitive substring match on description,
                            // category id, barcode or item code, so "soa" matches "Soap 100g".
                            // Description, CatagoryId, barcode and ItemCode must be non-null or
                            // this throws.
                            return (item.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.CatagoryId.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.barcode.toLowerCase().contains(searchText.toLowerCase()) ||
                                    item.ItemCode.toLowerCase().contains(searchText.toLowerCase())) && !vecOrdProduct.contains(item);
                        }
                    };
                } else if (!TextUtils.isEmpty(categoryId)) {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            // Category matching is exact but ignores case, so "cat01" matches
                            // "CAT01" but not "CAT011".
                            return (item.CatagoryId.equalsIgnoreCase(categoryId)) && !vecOrdProduct.contains(item);
                        }
                    };
                } else {
                    predicate = new Predicate<AddItemSKUDO>() {

                        @Override
                        public boolean apply(AddItemSKUDO item) {
                            // With no text and no category, every item not yet ordered is
                            // returned.
                            return !vecOrdProduct.contains(item);
                        }
                    };
                }
                if (vecAddItemSkuDO != null) {
                    final Collection<AddItemSKUDO> filtered = filter(vecAddItemSkuDO, predicate);
                    if (filtered != null) {
                        return new Vector<>((ArrayList<AddItemSKUDO>) filtered);
                    }
                }
            } else {
                // When both text and category are given, only the text is applied; categoryId
                // plays no part in this predicate.
                predicate = new Predicate<AddItemSKUDO>() {

                    @Override
                    public boolean apply(AddItemSKUDO item) {
                        return (item.Description.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.CatagoryId.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.barcode.toLowerCase().contains(searchText.toLowerCase()) ||
                                item.ItemCode.toLowerCase().contains(searchText.toLowerCase())) && !vecOrdProduct.contains(item);
                    }
                };
                if (vecAddItemSkuDO != null) {
                    final Collection<AddItemSKUDO> filtered = filter(vecAddItemSkuDO, predicate);
                    if (filtered != null) {
                        return new Vector<>((ArrayList<AddItemSKUDO>)filtered);
                    }

                }

            }
        }
        // Reached when vecAddItemSkuDO is null or filter returned null.
        return new Vector<AddItemSKUDO>();
    }


    private void initialiseScreenControls() {

        tabs = (TabLayout) llLayout.findViewById(R.id.tabs);
        tabs.setBackgroundColor(getResources().getColor(R.color.white));
        pager = (ViewPager) llLayout.findViewById(R.id.pager);
        txtvName = ((TextView) llLayout.findViewById(R.id.txtvName));
        tvAgencies = ((TextView) llLayout.findViewById(R.id.tvAgencies));
        tvCategory = ((TextView) llLayout.findViewById(R.id.tvCategory));
        tvSubCategory = ((TextView) llLayout.findViewById(R.id.tvSubCategory));
        txtvStoreItemPercent = ((TextView) llLayout.findViewById(R.id.txtvStoreItemPercent));
        tvNoDataFound = ((TextView) llLayout.findViewById(R.id.tvNoDataFound));
        edtSearch = ((EditText) llLayout.findViewById(R.id.etSearch));
        ivSearchCross = ((ImageView) llLayout.findViewById(R.id.ivSearchCross));
        pbperfectStore = ((ProgressBar) llLayout.findViewById(R.id.pbperfectStore));
        pbunrefectStore = ((ProgressBar) llLayout.findViewById(R.id.pbunrefectStore));
        llProgressbar = ((LinearLayout) llLayout.findViewById(R.id.llProgressbar));
        tvShelfOosHeader = (TextView) llLayout.findViewById(R.id.tvShelfOosHeader);
        // The sub-category picker starts hidden; nothing shown here makes it visible.
        tvSubCategory.setVisibility(View.GONE);

        tvCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (arrCategories != null && arrCategories.size() > 0) {
                    showAllCategories(v, arrCategories);
                } else {
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
                }
                // Disables the view for 500 ms after a tap so quick repeated taps cannot open the
                // picker twice.
                tvCategory.setClickable(false);
                tvCategory.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvCategory.setClickable(true);
                        tvCategory.setEnabled(true);
                    }
                }, 500);

            }
        });

        tvSubCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (arrSubCategories != null && arrSubCategories.size() > 0) {
                    showAllSubCategories(v, arrSubCategories);
                } else {
                    showCustomDialog(CaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.no_sub_categories_Avilable), getString(R.string.OK), null, "");
                }
                // Same 500 ms guard as the category picker.
                tvSubCategory.setClickable(false);
                tvSubCategory.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSubCategory.setClickable(true);
                        tvSubCategory.setEnabled(true);

                    }
                }, 500);

            }
        });

    }


    private void showAllSubCategories(final View v, Vector<CategoryDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_sub_category),
                getString(R.string.search_sub_category), false);

        // The view's tag holds the current selection and is passed in so the picker opens with it
        // preselected.
        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {
                // Clears the search text so the refreshed list reflects only the new selection.
                edtSearch.setText("");
                customBuilder.dismiss();
                CategoryDO selectedProductDO = (CategoryDO) object;
                v.setTag(selectedProductDO);
                ((TextView) v).setText("" + selectedProductDO.categoryName);
                selectedSubCategory = "" + selectedProductDO.categoryName;
                // Picking an "all" entry stores null, which every filter treats as no sub-category
                // restriction.
                if (selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")) {
                    selectedSubCategory = null;
                }
                getSearchItems("");
            }
        });

        customBuilder.show();

    }


    private void showAllCategories(final View v, Vector<CategoryDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Category1),
                getString(R.string.search_category), false);

        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {

                edtSearch.setText("");
                customBuilder.dismiss();

                CategoryDO selectedProductDO = (CategoryDO) object;
                v.setTag(selectedProductDO);
                // Work is done only when the category actually changes. Re-picking the same name
                // keeps the current sub-category and its list.
                if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(selectedProductDO.categoryName)) {
                    ((TextView) v).setText("" + selectedProductDO.categoryName);
                    selectedCategory = "" + selectedProductDO.categoryName;
                    // An "all" entry (compared ignoring case) is stored as null, meaning no
                    // category restriction.
                    if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")) {
                        selectedCategory = null;
                    }
                    // A new category always resets the sub-category to "all". This is needed so a
                    // sub-category from the previous category is not kept.
                    selectedSubCategory = null;
                    tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
                    // A specific category loads only its sub-categories; otherwise every
                    // sub-category is loaded.
                    if (!TextUtils.isEmpty(selectedCategory) && !(selectedCategory.equalsIgnoreCase("All") || selectedCategory.equalsIgnoreCase("All CATEGORY"))) {
                        arrSubCategories = new CategoriesDA().getAllSubCategory(selectedCategory);
                    } else {
                        arrSubCategories = new CategoriesDA().getAllSubCategory();
                    }
                }

                getSearchItems("");
            }
        });
        customBuilder.show();

    }


    /**
     * Returns the predicate matching the search text and the selected filters,
     * or null when no predicate applies.
     */
    private Predicate<ProductDO> getPredicate(final String strText) {
        // Empty search text: filters come only from the brand, category and sub-category
        // selections and the MSL and promotion flags.
        if (TextUtils.isEmpty(strText)) {
            // Null, empty or the "all" literals count as no selection for sub-category and
            // category.
            if (TextUtils.isEmpty(selectedBrand) && (TextUtils.isEmpty(selectedSubCategory) || selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) && (TextUtils.isEmpty(selectedCategory) || selectedCategory.equalsIgnoreCase("ALL CATEGORY"))) {
                if (isMSLSelected && isPromotionSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return vecMSLItems.contains(item) && isPromoItem(item.SKU) && isBarcodeMatching(item, strText);
                        }
                    };
                } else if (isMSLSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return vecMSLItems.contains(item) && isBarcodeMatching(item, strText);
                        }
                    };
                } else if (isPromotionSelected) {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return isPromoItem(item.SKU) && isBarcodeMatching(item, strText);
                        }
                    };
                } else {
                    return new Predicate<ProductDO>() {
                        @Override
                        public boolean apply(ProductDO item) {
                            return (item.barcode.toLowerCase().equalsIgnoreCase(selectedBrand) || item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory) || item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory)) && isBarcodeMatching(item, strText);
                        }
                    };
                }
            } else if (!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY") && !TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
                // Both a specific category and a specific sub-category must match.
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory) && item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) && isBarcodeMatching(item, strText);
                    }
                };
            } else if (!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) {
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) && isBarcodeMatching(item, strText);
                    }
                };
            } else if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
                return new Predicate<ProductDO>() {
                    @Override
                    public boolean apply(ProductDO item) {
                        return item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory) && isBarcodeMatching(item, strText);
                    }
                };
            }
            // Reached only with empty text when a brand is selected and neither category nor
            // sub-category is specific; the caller receives null.
            return null;
        } else if ((!TextUtils.isEmpty(selectedSubCategory) && !selectedSubCategory.equalsIgnoreCase("All SubCATEGORY")) || (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY"))) {
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) && (item.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand) || item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) || item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory))) && isBarcodeMatching(item, strText);

                }
            };
        } else if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("ALL CATEGORY")) {
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) && (item.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand) || item.subCategoryName.toLowerCase().equalsIgnoreCase(selectedSubCategory) || item.categoryName.toLowerCase().equalsIgnoreCase(selectedCategory))) && isBarcodeMatching(item, strText);

                }
            };
        } else if (TextUtils.isEmpty(selectedSubCategory) && TextUtils.isEmpty(selectedCategory)) {
            // Non-empty text and no category or sub-category selected: any substring match on
            // description, SKU, unit barcode or case barcode.
            return new Predicate<ProductDO>() {
                @Override
                public boolean apply(ProductDO item) {
                    return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                            item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                            item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                            item.CaseBarCode.toLowerCase().contains(strText.toLowerCase())) && isBarcodeMatching(item, strText);

                }
            };
        }

        // Fallback for non-empty text when a selection holds one of the "all" literals rather than
        // null.
        return new Predicate<ProductDO>() {

            @Override
            public boolean apply(ProductDO item) {
                return (item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                        item.UnitBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                        item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                        item.SKU.toLowerCase().contains(strText.toLowerCase())) && isBarcodeMatching(item, strText);
            }
        };
    }

    /**
     * Every predicate built by getPredicate ANDs this check, so only products with isScanned set
     * can ever pass. Empty text matches any scanned product. Otherwise text matches by
     * case-insensitive substring on case barcode, SKU, description or unit barcode, and none of
     * those fields may be null.
     */
    private boolean isBarcodeMatching(ProductDO item, String strText) {
        return item.isScanned && (TextUtils.isEmpty(strText) || (item.CaseBarCode.toLowerCase().contains(strText.toLowerCase()) ||
                item.SKU.toLowerCase().contains(strText.toLowerCase()) ||
                item.Description.toLowerCase().contains(strText.toLowerCase()) ||
                item.UnitBarCode.toLowerCase().contains(strText.toLowerCase())));
    }

    private void showAllBrands(final View v, Vector<BrandDO> arr) {
        CustomBuilder customBuilder = new CustomBuilder(this, getString(R.string.Select_Brands1),
                getString(R.string.search_brands1), false);

        customBuilder.setSingleChoiceItems(arr, v.getTag(), new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(CustomBuilder customBuilder,  Object object) {
                edtSearch.setText("");
                customBuilder.dismiss();
                BrandDO selectedProductDO = (BrandDO) object;
                v.setTag(selectedProductDO);
                ((TextView) v).setText("" + selectedProductDO.brandName);
                // The brand filter keeps the id, not the displayed name. An id of "ALL" in any
                // case is stored as null, meaning no brand restriction.
                selectedBrand = selectedProductDO.brandId;
                if (selectedBrand.equalsIgnoreCase("ALL")) selectedBrand = null;
                getSearchItems(null);
            }
        });

        customBuilder.show();

    }

}
