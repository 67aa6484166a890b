package com.gardania.alseer.pinch;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.CaptureInventoryActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * Fragment that lists one product set for a store check and hosts the quantity and return popups
 * for those products. All three constructors only store references, so later edits to products and
 * maps are seen by whoever passed them in.
 */
public class ListBrandFragment extends Fragment {

    /**
     * List view showing the products. It is hidden, and tvNoSearchResult is shown instead, when
     * there is nothing to list.
     */
    private ListView gvProductsGrid;
    private StoreProductsGridAdapter storeCheckGridAdapter;
    private ArrayList<ProductDO> arrProducts;
    private TextView tvNoSearchResult;
    private LinearLayout llHeader, llCode;
    /**
     * Popup for return quantities per UOM. It is rebuilt on each opening, and any one already
     * showing is dismissed first.
     */
    private PopupWindow enterQuantityPopup;
    /**
     * Popup for shelf and bad-stock quantities per UOM, opened from either quantity field of a
     * row. It is rebuilt on each opening.
     */
    private PopupWindow storeQuantityPopup;

    private int listScrollState;
    /**
     * Set from getActivity() in onCreateView. It is null until the view has been created.
     */
    private Context context;
    private LinearLayout llMain;
    private String curencyCode = "";
    public Vector<String> arrUoms = new Vector<String>();
    /**
     * Damage, expiry and returns popup. It is kept in a field so that a second opening can dismiss
     * the first, and so the buttons can close it.
     */
    private PopupWindow derPopup;
    /**
     * Inflater saved in onCreateView. The popups and the popup adapter use it to inflate their
     * layouts, so none of them can be built before the view exists.
     */
    private LayoutInflater inflater;
    private StoreCheck storeCheck;

    /**
     * Instantiates a new list brand fragment.
     */
    public ListBrandFragment(){}

    /**
     * When true, the row controls, popup inputs and confirm buttons are disabled or hidden, so the
     * screen only shows the captured values.
     */
    private boolean isDone;
    private Vector<String> vecMSLItems;
    private Vector<String> vecFocusItems;
    private Vector<String> vecNewItems;
    /**
     * SKU-keyed lookup used by getView. Every branch there hides the NPD label whichever way this
     * check goes.
     */
    private HashMap<String, ProductDO> hashMapNPD;
    private boolean isSCSubBrandgroup;
    /**
     * Source transaction detail for each SKU. showDERPopup clones it to create missing return
     * records, and the DER label does nothing for an available SKU that has no entry here.
     */
    private HashMap<String, TrxDetailsDO> hmItemDetails;
    /**
     * Return records keyed as itemCode + "," + itemType + "," + reason. showDERPopup adds missing
     * entries and edits existing ones in place, so the caller's map holds the results.
     */
    private HashMap<String, TrxDetailsDO> hmItemReturnDetails;
    /**
     * Prices by item code and then by UOM. A popup row whose pair is missing shows a price of
     * zero.
     */
    private HashMap<String, HashMap<String, Double>> hashMapPricing;
    /**
     * Choices shown by showReturnReasons for the good-returns reason field.
     */
    private Vector<String> vecSellableReasons;
    private boolean isBadReturnEnabled;
    private boolean isGoodReturnEnabled;

    /**
     * Constructor for a flat product list. It stores the maps and vectors by reference, so the DER
     * popup and the quantity popups change the caller's objects directly.
     */
    public ListBrandFragment(int position, JourneyPlanDO jpdo,
                             ArrayList<ProductDO> arrProducts, boolean isDone,
                             StoreCheck storeCheck, Vector<String> vecMSLItems,
                             Vector<String> vecFocusItems, Vector<String> vecNewItems,
                             boolean isSCSubBrandgroup, boolean isFrozen,
                             HashMap<String, TrxDetailsDO> hmItemDetails,
                             HashMap<String, TrxDetailsDO> hmItemReturnDetails,
                             HashMap<String, HashMap<String, Double>> hashMapPricing,
                             Vector<String> vecSellableReasons, HashMap<String, ProductDO> hashMapNPD,
                             HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails,
                             boolean isGoodReturnEnabled, boolean isBadReturnEnabled) {
        this.arrProducts = arrProducts;
        this.storeCheck = storeCheck;
        this.isDone = isDone;
        this.vecMSLItems = vecMSLItems;
        this.vecFocusItems = vecFocusItems;
        this.vecNewItems = vecNewItems;
        this.hashMapNPD = hashMapNPD;
        this.isSCSubBrandgroup = isSCSubBrandgroup;
        this.hmItemDetails = hmItemDetails;
        this.hmItemReturnDetails = hmItemReturnDetails;
        this.hashMapPricing = hashMapPricing;
        this.vecSellableReasons = vecSellableReasons;
        this.hmItemAllUOMDetails = hmItemAllUOMDetails;
        this.isBadReturnEnabled = isBadReturnEnabled;
        this.isGoodReturnEnabled = isGoodReturnEnabled;
    }

    /**
     * Constructor for products grouped by brand. onCreateView shows the list of whichever brand
     * key the map yields first.
     */
    public ListBrandFragment(int position, JourneyPlanDO jpdo, HashMap<BrandDO, ArrayList<ProductDO>> arrProducts, boolean isDone, StoreCheck storeCheck) {
        this.hashProductWithBrand = arrProducts;
        this.storeCheck = storeCheck;
        this.isDone = isDone;
    }

    /**
     * Products grouped by brand. When this is non-empty, onCreateView takes arrProducts from it,
     * replacing any list given to the flat constructor.
     */
    private HashMap<BrandDO, ArrayList<ProductDO>> hashProductWithBrand;

    /**
     * Brand-grouped constructor that also keeps the MSL, focus and new item vectors that are
     * handed to the row adapter.
     */
    public ListBrandFragment(int position, JourneyPlanDO jpdo, HashMap<BrandDO, ArrayList<ProductDO>> arrProducts, boolean isDone, StoreCheck storeCheck, Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems) {
        this.hashProductWithBrand = arrProducts;
        this.storeCheck = storeCheck;
        this.isDone = isDone;
        this.vecMSLItems = vecMSLItems;
        this.vecFocusItems = vecFocusItems;
        this.vecNewItems = vecNewItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        llMain = (LinearLayout) inflater.inflate(R.layout.storecheck_brand_order_list, null);
        this.inflater = inflater;
        context = getActivity();
        llHeader = (LinearLayout) llMain.findViewById(R.id.llHeader);
        llCode = (LinearLayout) llMain.findViewById(R.id.llCode);
        tvNoSearchResult = (TextView) llMain.findViewById(R.id.tvNoSearchResult);
        gvProductsGrid = (ListView) llMain.findViewById(R.id.gvProductsGrid);
        // The header and code strips of the shared layout are not used on this page, so they are
        // hidden.
        llHeader.setVisibility(View.GONE);
        llCode.setVisibility(View.GONE);
        storeCheckGridAdapter = new StoreProductsGridAdapter(getActivity(), new ArrayList<ProductDO>(), storeCheck, isDone, vecMSLItems, vecFocusItems, vecNewItems);
        gvProductsGrid.setAdapter(storeCheckGridAdapter);
        // Only the scroll state is recorded. onScroll does nothing.
        gvProductsGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // A HashMap has no fixed order, so with more than one brand the list picked here is
        // whichever key iteration returns first. The loop breaks after one key.
        if (hashProductWithBrand != null && hashProductWithBrand.size() > 0) {
            for (BrandDO bdo : hashProductWithBrand.keySet()) {
                arrProducts = hashProductWithBrand.get(bdo);
                break;
            }
        }
        // A null or empty list shows the no-result text in place of the list.
        if (arrProducts != null && arrProducts.size() > 0) {
            storeCheckGridAdapter.refresh(arrProducts);
            gvProductsGrid.setVisibility(View.VISIBLE);
            tvNoSearchResult.setVisibility(View.GONE);
        } else {
            tvNoSearchResult.setVisibility(View.VISIBLE);
            gvProductsGrid.setVisibility(View.GONE);
        }
        ((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llMain);
        // Read after the adapter is attached but before the view is returned. Rows are laid out
        // only once the view is attached, so getView and the store quantity popup see the setting.
        isCaseEnabled = (new MasterDA()).getSettingsValue("isCaseEnable");

        return llMain;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (storeCheckGridAdapter != null) {
                storeCheckGridAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Row adapter for store-check products. Each row is bound to a ProductDO that is stored as a
     * view tag, and every listener writes its change back into that object.
     */
    public class StoreProductsGridAdapter extends BaseAdapter {

        private ArrayList<ProductDO> arrProductDOs;
        private Context context;
        private StoreCheck storeCheck;
        private boolean isDone;
        /**
         * These adapter fields hide the fragment fields of the same names. The values are the same
         * references, passed in by onCreateView.
         */
        private Vector<String> vecMSLItems, vecFocusItems, vecNewItems;

        public StoreProductsGridAdapter(Context context, ArrayList<ProductDO> arrProductDOs, StoreCheck storeCheck, boolean isDone, Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems) {
            this.arrProductDOs = arrProductDOs;
            this.context = context;
            this.storeCheck = storeCheck;
            this.isDone = isDone;
            this.vecMSLItems = vecMSLItems;
            this.vecFocusItems = vecFocusItems;
            this.vecNewItems = vecNewItems;
            // vecItemDetails is initialised where it is declared, and such initialisers run before
            // a constructor body, so these two adds are safe. Index 0 is the choice that marks an
            // item as captured in the item-type dialog.
            vecItemDetails.add("Stock Available");
            vecItemDetails.add(" Stock Not available");
        }

        /**
         * Replaces the backing list reference and redraws the rows. The list is not copied.
         */
        public void refresh(ArrayList<ProductDO> arrProductDOs) {
            this.arrProductDOs = arrProductDOs;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null or empty list gives zero rows, so getView is not called.
            if (arrProductDOs != null && arrProductDOs.size() > 0)
                return arrProductDOs.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Vector<String> vecItemDetails = new Vector<String>();
        /**
         * One builder is shared by the row dialogs and replaced each time a dialog opens.
         */
        private CustomBuilder builder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ProductDO objProductDO = arrProductDOs.get(position);
            ViewHolder viewHolder;
            // Secondary UOM per SKU, shown as the shelf UOM text. A missing SKU prints as the text
            // null, because of the string concatenation further down.
            HashMap<String, String> hmUoms = ((CaptureInventoryActivity) context).hmSecondryUoms;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.capture_inventory_gridview_cell_new, null);
                viewHolder = new ViewHolder();
                viewHolder.llStoreCheckgrid = ((RelativeLayout) convertView.findViewById(R.id.llStoreCheckgrid));
                viewHolder.llBackground = ((LinearLayout) convertView.findViewById(R.id.llBackground));
                viewHolder.llMSL = ((TextView) convertView.findViewById(R.id.llMSL));
                viewHolder.llNPD = ((TextView) convertView.findViewById(R.id.llNPD));
                viewHolder.tvGridCellheader = ((TextView) convertView.findViewById(R.id.tvGridCellheader));
                viewHolder.tvGridCellDetail = ((TextView) convertView.findViewById(R.id.tvGridCellDetail));
                viewHolder.tvDER = ((TextView) convertView.findViewById(R.id.tvDER));
                viewHolder.tvSHELFUOM = ((TextView) convertView.findViewById(R.id.tvSHELFUOM));
                viewHolder.tvSTOREUOM = ((TextView) convertView.findViewById(R.id.tvSTOREUOM));
                viewHolder.tvSTOREQTY = ((CustomEditText) convertView.findViewById(R.id.tvSTOREQTY));
                viewHolder.tvSHELFQTY = ((CustomEditText) convertView.findViewById(R.id.tvSHELFQTY));
                viewHolder.llSHELFUOM = ((LinearLayout) convertView.findViewById(R.id.llSHELFUOM));
                viewHolder.llSTOREUOM = ((LinearLayout) convertView.findViewById(R.id.llSTOREUOM));
                viewHolder.llItemBottom = ((LinearLayout) convertView.findViewById(R.id.llItemBottom));
                viewHolder.llStoreItem = ((LinearLayout) convertView.findViewById(R.id.llStoreItem));
                viewHolder.ll_bottom = ((LinearLayout) convertView.findViewById(R.id.ll_bottom));
                viewHolder.ivProductImage = (ImageView) convertView.findViewById(R.id.ivProductImage);
                viewHolder.tglBtn = ((ToggleButton) convertView.findViewById(R.id.tglBtn));
                ((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The product is stored under several tag keys so that listeners, and updateItem, can
            // find the current row's product and containers after the view has been reused.
            convertView.setTag(R.string.add, objProductDO);
            viewHolder.llSHELFUOM.setTag(objProductDO.arrUoms);
            viewHolder.llSTOREUOM.setTag(objProductDO.arrUoms);
            viewHolder.llStoreItem.setTag(R.string.add_item, objProductDO);

            // The row container and bottom layout stored on the quantity fields are what
            // updateItem reads back to retag them.
            viewHolder.tvSTOREQTY.setTag(R.string.store_check_grid, viewHolder.llStoreCheckgrid);
            viewHolder.tvSTOREQTY.setTag(R.string.store_check_grid_bottom, viewHolder.llItemBottom);
            viewHolder.tvSTOREQTY.setTag(R.string.obj_item, objProductDO);

            viewHolder.tvSHELFQTY.setTag(R.string.store_check_grid, viewHolder.llStoreCheckgrid);
            viewHolder.tvSHELFQTY.setTag(R.string.store_check_grid_bottom, viewHolder.llItemBottom);
            viewHolder.tvSHELFQTY.setTag(R.string.key_details, viewHolder.tglBtn);
            viewHolder.tvSHELFQTY.setTag(R.string.obj_item, objProductDO);

            String language = ((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "");
            // With sub-brand grouping the header shows the description and the detail shows the
            // item code. Otherwise the two are swapped. Arabic text is used only when the language
            // preference says so and the Arabic description is not empty.
            if (isSCSubBrandgroup) {
                viewHolder.tvGridCellheader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
                if (((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                    if (!TextUtils.isEmpty(objProductDO.arabicDescription))
                        viewHolder.tvGridCellheader.setText(objProductDO.arabicDescription);
                    else
                        viewHolder.tvGridCellheader.setText(objProductDO.Description);
                } else {
                    viewHolder.tvGridCellheader.setText(objProductDO.Description);
                }
                viewHolder.tvGridCellDetail.setText(((BaseActivity) context).getItemCode(objProductDO.SKU));
            } else {
                viewHolder.tvGridCellheader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
                viewHolder.tvGridCellheader.setText(((BaseActivity) context).getItemCode(objProductDO.SKU));
                if (language.equalsIgnoreCase("English")) {
                    viewHolder.tvGridCellDetail.setText(objProductDO.Description);
                } else {
                    // Any language other than English, not only Arabic, takes this branch.
                    // arabicDescription is dereferenced here, so it must not be null.
                    if (!objProductDO.arabicDescription.equalsIgnoreCase(""))
                        viewHolder.tvGridCellDetail.setText(objProductDO.arabicDescription);
                    else
                        viewHolder.tvGridCellDetail.setText(objProductDO.Description);
                }
            }
            // Set after both branches, so the header ends up semibold in every case whatever
            // typeface was set above.
            viewHolder.tvGridCellheader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            viewHolder.ll_bottom.setTag(objProductDO.arrUoms);

            // Both branches here, and in the two NPD checks below, set GONE, so the MSL and NPD
            // labels stay hidden for every row.
            if (objProductDO.isMustSell) {
                viewHolder.llMSL.setVisibility(View.GONE);
            } else {
                viewHolder.llMSL.setVisibility(View.GONE);
            }

            if (objProductDO.isNPDItem) {
                viewHolder.llNPD.setVisibility(View.GONE);
            } else {
                viewHolder.llNPD.setVisibility(View.GONE);
            }

            if (hashMapNPD != null && hashMapNPD.containsKey(objProductDO.SKU)) {
                viewHolder.llNPD.setVisibility(View.GONE);
            } else {
                viewHolder.llNPD.setVisibility(View.GONE);
            }
            // Rows on routes other than the frozen type load the product image and show the
            // quantities. Frozen rows disable the UOM and store fields, make the item row
            // clickable and hide the bottom section.
            if (!((BaseActivity) context).routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {
                viewHolder.tvSHELFUOM.setEnabled(true);
                viewHolder.tvSTOREQTY.setEnabled(true);
                viewHolder.llStoreItem.setClickable(false);
                viewHolder.llStoreItem.setEnabled(false);
                HashMap<String, String> hmImages = ((CaptureInventoryActivity) context).hmImages;
                String str;
                // The image path comes from the activity's SKU map. A missing SKU leaves an empty
                // path, so setImageUrl gets an empty URL.
                if (hmImages != null && hmImages.size() > 0 && hmImages.containsKey(objProductDO.SKU)) {
                    str = hmImages.get(objProductDO.SKU);
                } else {
                    str = "";
                }
                String imageUrl = "";
                // Relative prefixes are replaced with the image base URL, then spaces are encoded
                // and backslashes turned into slashes. For example "~/img/a b.jpg" becomes the
                // base URL followed by "img/a%20b.jpg".
                if (str != null && str != null && !str.isEmpty()) {
                    if (!TextUtils.isEmpty(str)) {
                        if (str.contains("../")) {
                            str = str.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
                        } else {
                            str = str.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
                        }
                    }
                    imageUrl = str;
                    imageUrl = imageUrl.replace(" ", "%20");
                    if (imageUrl.contains("\\")) {
                        imageUrl = imageUrl.replace("\\", "/");
                    }

                }

                ((BaseActivity) getActivity()).setImageUrl(viewHolder.ivProductImage, imageUrl);
                viewHolder.ivProductImage.setTag(R.string.arabic, objProductDO);
                // The tap handler reads the product from its tag and passes the raw, unrewritten
                // path from hmImages to the image popup. The list is empty when the SKU has no
                // image.
                viewHolder.ivProductImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDO pdo = (ProductDO) v.getTag(R.string.arabic);
                        ArrayList<String> Url = new ArrayList<>();
                        if (pdo != null) {
                            if (hmImages != null && hmImages.size() > 0 && hmImages.containsKey(pdo.SKU)) {
                                Url.add(hmImages.get(pdo.SKU));
                            }
                            ((BaseActivity) getActivity()).showImagePopUp(Url);
                        }
                    }
                });
                viewHolder.tvSHELFUOM.setText("" + hmUoms.get(objProductDO.SKU));
                viewHolder.tvSTOREUOM.setText("" + objProductDO.StoreUOM);

                // With cases enabled, the shelf field shows the rounded higher-UOM total worked
                // out by the store quantity popup. Otherwise it shows the raw ShelfQTY string.
                if (isCaseEnabled)
                    viewHolder.tvSHELFQTY.setText("" + objProductDO.totalStoreQtyHighUOM);
                else
                    viewHolder.tvSHELFQTY.setText("" + objProductDO.ShelfQTY);
                viewHolder.tvSTOREQTY.setText("" + objProductDO.StoreQTY);
                // The cursor is moved to the end of the text so that any edit appends to the
                // number.
                viewHolder.tvSTOREQTY.setSelection(viewHolder.tvSTOREQTY.getText().toString().length());
                viewHolder.tvSHELFQTY.setSelection(viewHolder.tvSHELFQTY.getText().toString().length());
            } else {
                viewHolder.tvSHELFUOM.setEnabled(false);
                viewHolder.tvSTOREQTY.setEnabled(false);
                viewHolder.llStoreItem.setClickable(true);
                viewHolder.llStoreItem.setEnabled(true);
                viewHolder.llItemBottom.setVisibility(View.GONE);
            }

            // The toggle mirrors isAvailable. The shelf field's enabled state set here is set
            // again further down in getView, where both quantity fields are enabled for every row.
            if (objProductDO.isAvailable) {
                viewHolder.tglBtn.setChecked(true);
                viewHolder.tvSHELFQTY.setClickable(true);
                viewHolder.tvSHELFQTY.setEnabled(true);
            } else {
                viewHolder.tglBtn.setChecked(false);
                viewHolder.tvSHELFQTY.setClickable(false);
                viewHolder.tvSHELFQTY.setEnabled(false);
            }
            viewHolder.tglBtn.setTag(objProductDO);
            // Copies the toggle's new checked state into the tagged product's isAvailable. It
            // reads the product from the tag so that the row's current product is used after the
            // view is reused.
            viewHolder.tglBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDO pdo = (ProductDO) v.getTag();
                    if (viewHolder.tglBtn.isChecked()) {
                        viewHolder.tglBtn.setChecked(true);
                        pdo.isAvailable = true;
                    } else {
                        viewHolder.tglBtn.setChecked(false);
                        pdo.isAvailable = false;
                    }
                }
            });
            // Once the check is done, the toggle, both UOM pickers and both quantity fields are
            // disabled. The enable calls made for both quantity fields after this block turn them
            // back on.
            if (isDone) {
                viewHolder.tglBtn.setEnabled(false);
                viewHolder.llSHELFUOM.setEnabled(false);
                viewHolder.llSTOREUOM.setEnabled(false);
                viewHolder.tvSTOREQTY.setEnabled(false);
                viewHolder.tvSHELFQTY.setEnabled(false);
                viewHolder.llStoreCheckgrid.setEnabled(false);
                viewHolder.llStoreItem.setEnabled(false);
                viewHolder.llStoreItem.setClickable(false);
                viewHolder.ll_bottom.setEnabled(false);
            } else {
                viewHolder.tglBtn.setEnabled(true);
                viewHolder.llSHELFUOM.setEnabled(true);
                viewHolder.llSTOREUOM.setEnabled(true);
                viewHolder.tvSTOREQTY.setEnabled(true);
                viewHolder.tvSHELFQTY.setEnabled(true);
                viewHolder.ll_bottom.setEnabled(true);
                viewHolder.llStoreCheckgrid.setEnabled(true);
            }

            // Opens a two-choice dialog, stock available or not, and stores the chosen text in
            // StoreUOM. Choosing the first entry marks the product captured and enables the UOM
            // pickers. Either choice then runs updateItem to set availability and tags from the
            // current quantities.
            viewHolder.llStoreItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    final ProductDO product = (ProductDO) v.getTag(R.string.add_item);

                    builder = new CustomBuilder(context, ((BaseActivity) context).getString(R.string.select_item_type),
                            ((BaseActivity) context).getString(R.string.select_item_type), false);
                    // The current StoreQTY string is passed as the dialog's second argument,
                    // alongside the two stock choices.
                    builder.setSingleChoiceItems(vecItemDetails, product.StoreQTY, new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder builder, Object object) {
                            String selectedOnwardChain = (String) object;
                            product.StoreUOM = selectedOnwardChain;
                            builder.dismiss();

                            if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                                objProductDO.isCaptured = true;
                                viewHolder.llSHELFUOM.setEnabled(true);
                                viewHolder.llSTOREUOM.setEnabled(true);
                                viewHolder.ll_bottom.setEnabled(true);
                            } else {
                                objProductDO.isCaptured = false;
                                viewHolder.llSHELFUOM.setEnabled(false);
                                viewHolder.llSTOREUOM.setEnabled(false);
                                viewHolder.ll_bottom.setEnabled(false);
                            }
                            updateItem(viewHolder.tglBtn, viewHolder.tvSHELFQTY, objProductDO);

                        }
                    });
                    builder.show();
                }
            });

            // Offers the UOMs stored on the picker's tag, which are the product's arrUoms. The
            // choice updates the shown text and ShelfUOM, and is then reported to storeCheck.
            viewHolder.llSHELFUOM.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    builder = new CustomBuilder(context, ((BaseActivity) context).getString(R.string.Select_shelf_UOM),
                            ((BaseActivity) context).getString(R.string.search_shelf_uom), false);
                    builder.setSingleChoiceItems(viewHolder.llSHELFUOM.getTag(), viewHolder.tvSHELFUOM.getText().toString(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder builder, Object object) {
                            String selectedOnwardChain = (String) object;
                            viewHolder.tvSHELFUOM.setText(selectedOnwardChain);
                            objProductDO.ShelfUOM = selectedOnwardChain;
                            storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
                            builder.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            // Same flow as the shelf picker, but it writes StoreUOM. The dialog titles here are
            // literal strings rather than resources.
            viewHolder.llSTOREUOM.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    builder = new CustomBuilder(context, "Select store UOM", "search store uom", false);
                    builder.setSingleChoiceItems(viewHolder.llSTOREUOM.getTag(), viewHolder.tvSTOREUOM.getText().toString(), new CustomBuilder.OnClickListener() {

                        @Override
                        public void onClick(CustomBuilder builder, Object object) {
                            String selectedOnwardChain = (String) object;
                            viewHolder.tvSTOREUOM.setText(selectedOnwardChain);
                            objProductDO.StoreUOM = selectedOnwardChain;
                            storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
                            builder.dismiss();
                        }
                    });
                    builder.show();
                }
            });

            // Not focusable, so a tap fires the click listener and opens the quantity popup
            // instead of the keyboard. Both fields are then enabled for every row, after the
            // isDone and frozen settings above.
            viewHolder.tvSTOREQTY.setFocusable(false);
            viewHolder.tvSHELFQTY.setFocusable(false);
            viewHolder.tvSTOREQTY.setEnabled(true);
            viewHolder.tvSHELFQTY.setEnabled(true);
            // Both quantity fields open the same popup. The shelf field is passed as the
            // store-quantity target and the store field as the bad-stock target, matching where
            // the popup writes its two totals.
            viewHolder.tvSTOREQTY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDO pdo = (ProductDO) viewHolder.tvSTOREQTY.getTag(R.string.obj_item);
                    showUOMWiseStoreQuantityEnterPopup(pdo, viewHolder.tvSHELFQTY, viewHolder.tvSTOREQTY, "", viewHolder.tglBtn);
                }
            });

            viewHolder.tvSHELFQTY.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDO pdo = (ProductDO) viewHolder.tvSTOREQTY.getTag(R.string.obj_item);
                    showUOMWiseStoreQuantityEnterPopup(pdo, viewHolder.tvSHELFQTY, viewHolder.tvSTOREQTY, "", viewHolder.tglBtn);
                }
            });

            // The DER popup opens only for an available product with an entry in hmItemDetails. An
            // unavailable one gets an alert, and an available one without an entry gets no
            // response.
            viewHolder.tvDER.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (objProductDO.isAvailable) {
                        if (hmItemDetails != null && hmItemDetails.containsKey(objProductDO.SKU))
                            showDERPopup(hmItemDetails.get(objProductDO.SKU));
                    } else {
                        ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.alert), "Item is not available in the store",
                                getString(R.string.OK), null, "");
                    }
                }
            });

            return convertView;
        }


        /**
         * Marks the product available when either ShelfQTY or StoreQTY parses above zero. It never
         * clears availability. It then retags the row containers by whether the shelf quantity is
         * positive: ShelfQTY "0" uses the add key, and "5" uses the Yes key.
         */
        public void updateItem(ToggleButton tglBtn, TextView tvSHELFQTY, ProductDO objProductDO) {

            RelativeLayout llStoreCheckgrid = ((RelativeLayout) tvSHELFQTY.getTag(R.string.store_check_grid));
            LinearLayout llItemBottom = ((LinearLayout) tvSHELFQTY.getTag(R.string.store_check_grid_bottom));
            int shelfQty, storeQty;

            shelfQty = StringUtils.getInt(objProductDO.ShelfQTY);
            storeQty = StringUtils.getInt(objProductDO.StoreQTY);
            if (shelfQty > 0 || storeQty > 0) {
                objProductDO.isAvailable = true;
                tglBtn.setChecked(true);
            }


            llStoreCheckgrid.setTag(objProductDO);
            llStoreCheckgrid.setTag(objProductDO);
            if (shelfQty <= 0) {
                llStoreCheckgrid.setTag(R.string.add, objProductDO);
                llItemBottom.setTag(R.string.add, objProductDO);
            } else {
                llStoreCheckgrid.setTag(R.string.Yes, objProductDO);
                llItemBottom.setTag(R.string.Yes, objProductDO);
            }
        }

        class ViewHolder {
            LinearLayout llItemBottom;
            RelativeLayout llStoreCheckgrid;
            LinearLayout llStoreItem;
            TextView llMSL, llNPD;
            TextView tvGridCellheader, tvGridCellDetail, tvDER, tvSTOREUOM, tvSHELFUOM;
            CustomEditText tvSTOREQTY, tvSHELFQTY;
            LinearLayout llSTOREUOM, llSHELFUOM, llBackground, ll_bottom;
            ToggleButton tglBtn;
            ImageView ivProductImage;
        }
    }

    /**
     * Lets the user pick one of the product's UOMs and puts the choice into the view's tag and
     * text only. The product is left unchanged, and an empty UOM list opens nothing.
     */
    private void showItemUOM(final View v, final ProductDO pdo) {
        if (pdo.arrUoms.size() > 0) {
            CustomBuilder builder = new CustomBuilder(getActivity(), "UOM", false);
            builder.setSingleChoiceItems(pdo.arrUoms, pdo.UOM, new CustomBuilder.OnClickListener() {

                @Override
                public void onClick(CustomBuilder builder, Object object) {
                    ((TextView) v).setTag((String) object);
                    ((TextView) v).setText((String) object);
                    builder.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * The popups read and write the host activity's hmItemAllUOMDetails, not this field.
     */
    private HashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails = new HashMap<String, ArrayList<UOMConversionFactorDO>>();

    /**
     * Shows the reasons list with the record's current reason preselected. The choice is written
     * to the record and mirrored into the view's tag and text. An empty list opens no dialog.
     */
    private void showReturnReasons(final View v, final Vector<String> vecItemReturnDetails, final TrxDetailsDO trxDetailsDO) {
        if (vecItemReturnDetails.size() > 0) {
            CustomBuilder builder = new CustomBuilder(getActivity(), "Select Reason", false);
            builder.setSingleChoiceItems(vecItemReturnDetails, trxDetailsDO.reason, new CustomBuilder.OnClickListener() {

                @Override
                public void onClick(CustomBuilder builder, Object object) {
                    trxDetailsDO.reason = (String) object;
                    v.setTag((String) object);
                    ((TextView) v).setText((String) object);
                    builder.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Builds the damage, expiry and returns popup for one item. It makes sure all three return
     * records exist, fills the fields from them and wires each field to its picker. Quantities and
     * notes go back into the records only when the confirm button passes validation.
     */
    public void showDERPopup(final TrxDetailsDO trxDetailsDO) {
        if (derPopup != null && derPopup.isShowing()) {
            derPopup.dismiss();
        }

        derPopup = new PopupWindow(getActivity());
        View layout = inflater.inflate(R.layout.der_popup, null);
        // -1 for width and height is MATCH_PARENT, so the popup fills the screen. The final true
        // makes it focusable so its edit fields can take input.
        derPopup = new PopupWindow(layout, -1, -1, true);
        derPopup.setOutsideTouchable(false);
        TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
        TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);

        final EditText edDamageNote = (EditText) layout.findViewById(R.id.edDamageNote);
        final EditText edExpiryNote = (EditText) layout.findViewById(R.id.edExpiryNote);
        final EditText edGoodReturnsNote = (EditText) layout.findViewById(R.id.edGoodReturnsNote);

        final TextView tvQtyDamage = (TextView) layout.findViewById(R.id.tvQtyDamage);
        final TextView tvExpiryDateDamage = (TextView) layout.findViewById(R.id.tvExpiryDateDamage);
        TextView tvReasonDamage = (TextView) layout.findViewById(R.id.tvReasonDamage);
        ImageView ivCaptureDamage = (ImageView) layout.findViewById(R.id.ivCaptureDamage);

        final TextView tvQtyExpiry = (TextView) layout.findViewById(R.id.tvQtyExpiry);
        final TextView tvExpiryDateExpiry = (TextView) layout.findViewById(R.id.tvExpiryDateExpiry);
        TextView tvReasonExpiry = (TextView) layout.findViewById(R.id.tvReasonExpiry);
        ImageView ivCaptureExpiry = (ImageView) layout.findViewById(R.id.ivCaptureExpiry);

        final TextView tvReturnQty = (TextView) layout.findViewById(R.id.tvQtyReturn);
        final TextView tvExpiryDateReturn = (TextView) layout.findViewById(R.id.tvExpiryDateReturn);
        final TextView tvReasonReturn = (TextView) layout.findViewById(R.id.tvReasonReturn);
        ImageView ivCaptureReturn = (ImageView) layout.findViewById(R.id.ivCaptureReturn);

        Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);
        Button btnClose = (Button) layout.findViewById(R.id.btnclosePopup);

        // Damage and expiry reasons are fixed by their record keys, so their reason fields stay
        // hidden.
        tvReasonDamage.setVisibility(View.INVISIBLE);
        tvReasonExpiry.setVisibility(View.INVISIBLE);

        tvItemCode.setText(trxDetailsDO.itemCode);
        tvDescription.setText(trxDetailsDO.itemDescription);

        // Damage record lookup. When it is missing, a clone of the source detail is made and given
        // the damage reason and non-sellable type. A fresh copy of the item's UOM conversions is
        // stored under itemCode,Damage, so quantities entered for damage do not touch the base
        // list or the other reasons.
        TrxDetailsDO trxDetailsDO1 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage);
        if (trxDetailsDO1 == null) {
            trxDetailsDO1 = (TrxDetailsDO) trxDetailsDO.clone();
            trxDetailsDO1.productStatus = -100;
            trxDetailsDO1.reason = AppConstants.Damage;
            trxDetailsDO1.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
            hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage, trxDetailsDO1);

            ArrayList<UOMConversionFactorDO> arrTrxItems = ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.get(trxDetailsDO.itemCode);
            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                ArrayList<UOMConversionFactorDO> arrTrxItemCopy = new ArrayList<UOMConversionFactorDO>();
                for (UOMConversionFactorDO trxDetailsDO4 : arrTrxItems) {
                    // Each conversion entry is rebuilt field by field rather than shared. orderQty
                    // and wastageQty are not copied, so every copy starts from
                    // UOMConversionFactorDO's own defaults.
                    UOMConversionFactorDO rtrxDetailsDO4 = new UOMConversionFactorDO();
                    rtrxDetailsDO4.factor = trxDetailsDO4.factor;
                    rtrxDetailsDO4.eaConversion = trxDetailsDO4.eaConversion;
                    rtrxDetailsDO4.UOM = trxDetailsDO4.UOM;
                    rtrxDetailsDO4.internalUOM = trxDetailsDO4.internalUOM;
                    rtrxDetailsDO4.ItemCode = trxDetailsDO4.ItemCode;
                    rtrxDetailsDO4.Conversion = trxDetailsDO4.Conversion;
                    arrTrxItemCopy.add(rtrxDetailsDO4);
                }
                ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.put(trxDetailsDO1.itemCode + "," + AppConstants.Damage, arrTrxItemCopy);
            }
        } else {
            // An existing record keeps its UOM copy from an earlier opening. Only its note is
            // brought back into the text box here.
            if (!TextUtils.isEmpty(trxDetailsDO1.remarks)) {
                edDamageNote.setText("" + trxDetailsDO1.remarks);
            }
        }

        // Same set-up as for damage, but with the non-sellable expiry type. Its UOM copy is stored
        // under itemCode,Expiry.
        TrxDetailsDO trxDetailsDO3 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry);
        if (trxDetailsDO3 == null) {
            trxDetailsDO3 = (TrxDetailsDO) trxDetailsDO.clone();
            trxDetailsDO3.productStatus = -100;
            trxDetailsDO3.reason = AppConstants.Expiry;
            trxDetailsDO3.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY();
            hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry, trxDetailsDO3);

            ArrayList<UOMConversionFactorDO> arrTrxItems = ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.get(trxDetailsDO.itemCode);
            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                ArrayList<UOMConversionFactorDO> arrTrxItemCopy = new ArrayList<UOMConversionFactorDO>();
                for (UOMConversionFactorDO trxDetailsDO4 : arrTrxItems) {
                    UOMConversionFactorDO rtrxDetailsDO4 = new UOMConversionFactorDO();
                    rtrxDetailsDO4.factor = trxDetailsDO4.factor;
                    rtrxDetailsDO4.eaConversion = trxDetailsDO4.eaConversion;
                    rtrxDetailsDO4.UOM = trxDetailsDO4.UOM;
                    rtrxDetailsDO4.internalUOM = trxDetailsDO4.internalUOM;
                    rtrxDetailsDO4.ItemCode = trxDetailsDO4.ItemCode;
                    rtrxDetailsDO4.Conversion = trxDetailsDO4.Conversion;
                    arrTrxItemCopy.add(rtrxDetailsDO4);
                }
                ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.put(trxDetailsDO3.itemCode + "," + AppConstants.Expiry, arrTrxItemCopy);
            }
        } else {
            if (!TextUtils.isEmpty(trxDetailsDO3.remarks)) {
                edExpiryNote.setText("" + trxDetailsDO3.remarks);
            }
        }

        // Good-returns record of the sellable type. Its reason is left as cloned from the source
        // detail and is chosen later through tvReasonReturn, which the confirm button checks.
        TrxDetailsDO trxDetailsDO2 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
        if (trxDetailsDO2 == null) {
            trxDetailsDO2 = (TrxDetailsDO) trxDetailsDO.clone();
            trxDetailsDO2.productStatus = -100;
            trxDetailsDO2.itemType = TrxDetailsDO.get_TRX_ITEM_SELLABLE();
            hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns, trxDetailsDO2);

            ArrayList<UOMConversionFactorDO> arrTrxItems = ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.get(trxDetailsDO.itemCode);
            if (arrTrxItems != null && arrTrxItems.size() > 0) {
                ArrayList<UOMConversionFactorDO> arrTrxItemCopy = new ArrayList<UOMConversionFactorDO>();
                for (UOMConversionFactorDO trxDetailsDO4 : arrTrxItems) {
                    UOMConversionFactorDO rtrxDetailsDO4 = new UOMConversionFactorDO();
                    rtrxDetailsDO4.factor = trxDetailsDO4.factor;
                    rtrxDetailsDO4.eaConversion = trxDetailsDO4.eaConversion;
                    rtrxDetailsDO4.UOM = trxDetailsDO4.UOM;
                    rtrxDetailsDO4.internalUOM = trxDetailsDO4.internalUOM;
                    rtrxDetailsDO4.ItemCode = trxDetailsDO4.ItemCode;
                    rtrxDetailsDO4.Conversion = trxDetailsDO4.Conversion;
                    arrTrxItemCopy.add(rtrxDetailsDO4);
                }
                ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.put(trxDetailsDO2.itemCode + "," + AppConstants.Returns, arrTrxItemCopy);
            }
        } else {
            if (!TextUtils.isEmpty(trxDetailsDO2.remarks)) {
                edGoodReturnsNote.setText("" + trxDetailsDO2.remarks);
            }
        }

        // Each of the three keys was added above if it was missing, so these fill blocks run on
        // every opening. A stored expiry date is reformatted for display, and a quantity of zero
        // or less shows as blank.
        if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage)) {

            TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage);
            if (!TextUtils.isEmpty(trxDetailsDO4.expiryDate)) {
                tvExpiryDateDamage.setText(CalendarUtils.getDateFromReturnOrderString(trxDetailsDO4.expiryDate));
            }

            if (trxDetailsDO4.requestedBU > 0) {
                tvQtyDamage.setText("" + (trxDetailsDO4.requestedBU));
            } else {
                tvQtyDamage.setText("");
            }

        }
        if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry)) {

            TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry);
            if (!TextUtils.isEmpty(trxDetailsDO4.expiryDate)) {
                tvExpiryDateExpiry.setText(CalendarUtils.getDateFromReturnOrderString(trxDetailsDO4.expiryDate));

            }

            if (trxDetailsDO4.requestedBU > 0) {
                tvQtyExpiry.setText("" + (trxDetailsDO4.requestedBU));
            } else {
                tvQtyExpiry.setText("");
            }

        }
        if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns)) {

            TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
            if (!TextUtils.isEmpty(trxDetailsDO4.expiryDate)) {
                tvExpiryDateReturn.setText(CalendarUtils.getDateFromReturnOrderString(trxDetailsDO4.expiryDate));
            }

            if (!TextUtils.isEmpty(trxDetailsDO4.reason)) {
                tvReasonReturn.setText(trxDetailsDO4.reason);
            }

            if (trxDetailsDO4.requestedBU > 0) {
                tvReturnQty.setText("" + (trxDetailsDO4.requestedBU));
            } else {
                tvReturnQty.setText("");
            }


        }
        // Picks the good-returns reason from vecSellableReasons and writes it into the sellable
        // record.
        tvReasonReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
                showReturnReasons(v, vecSellableReasons, trxDetailsDO4);
            }
        });
        // Each quantity field opens the UOM popup on its own record. The reason string passed
        // along is also the suffix of the activity map key that holds that record's UOM copy.
        tvQtyDamage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage);
                showUOMWiseQuantityEnterPopup(trxDetailsDO4, (TextView) v, AppConstants.Damage);
            }
        });
        tvQtyExpiry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry);
                showUOMWiseQuantityEnterPopup(trxDetailsDO4, (TextView) v, AppConstants.Expiry);
            }
        });
        tvReturnQty.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrxDetailsDO trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
                showUOMWiseQuantityEnterPopup(trxDetailsDO4, (TextView) v, AppConstants.Returns);
            }
        });
        // Opens a date picker on the damage record's expiry date. getDateForDatePicker gives year,
        // month and day strings, and the month is reduced by one because the picker's months start
        // at zero.
        tvExpiryDateDamage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TrxDetailsDO trxDetailsDO4;
                if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage)) {
                    trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage);
                } else {
                    trxDetailsDO4 = (TrxDetailsDO) trxDetailsDO.clone();
                    trxDetailsDO4.productStatus = -100;
                    hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage, trxDetailsDO4);
                }

                String[] expiryDate = CalendarUtils.getDateForDatePicker(trxDetailsDO4.expiryDate);
                final TrxDetailsDO objItem = trxDetailsDO4;
                DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(year, monthOfYear, dayOfMonth);

                        String mon, days;
                        // monthOfYear counts from zero, so values 0 to 8 (months 1 to 9) get a
                        // leading zero. monthOfYear 2 and dayOfMonth 5 give the suffix "-03-05".
                        if (monthOfYear < 9) {
                            mon = "0" + (monthOfYear + 1);
                        } else {
                            mon = (monthOfYear + 1)+"";
                        }

                        if (dayOfMonth < 10) {
                            days = "0" + dayOfMonth;
                        } else {
                            days = dayOfMonth+"";
                        }

                        String strTime = year + "-" + mon + "-" + days;
                        // A positive difference between the chosen date and now is rejected with
                        // the no-past-date warning. Otherwise the yyyy-MM-dd string is stored in
                        // the record and the label shows it reformatted.
                        long diffExpire = CalendarUtils.getDateDifferenceInMinutesNew(strTime, CalendarUtils.getCurrentDateTime());
                        if (diffExpire > 0) {
                            ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning), "Expired Date Can\'t be Past Date",
                                    "OK", null, "");
                        } else {
                            objItem.expiryDate = year + "-" + mon + "-" + days;
                            ((TextView) v).setText(CalendarUtils.getDateFromReturnOrderString(objItem.expiryDate));
                        }
                    }
                }, StringUtils.getInt(expiryDate[0]), StringUtils.getInt(expiryDate[1]) - 1, StringUtils.getInt(expiryDate[2]));

                dlg.show();
            }
        });

        // Date picker for the expiry record. It uses the same padding as the damage picker, but a
        // different check.
        tvExpiryDateExpiry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TrxDetailsDO trxDetailsDO4;
                if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry)) {
                    trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry);
                } else {
                    trxDetailsDO4 = (TrxDetailsDO) trxDetailsDO.clone();
                    trxDetailsDO4.productStatus = -100;
                    hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry, trxDetailsDO4);
                }

                String[] expiryDate = CalendarUtils.getDateForDatePicker(trxDetailsDO4.expiryDate);
                final TrxDetailsDO objItem = trxDetailsDO4;
                DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(year, monthOfYear, dayOfMonth);

                        String mon, days;
                        if (monthOfYear < 9) {
                            mon = "0" + (monthOfYear + 1);
                        } else {
                            mon = (monthOfYear + 1)+"";
                        }

                        if (dayOfMonth < 10) {
                            days = "0" + dayOfMonth;
                        } else {
                            days = dayOfMonth+"";
                        }

                        String strTime = year + "-" + mon + "-" + days;
                        // The day difference from today must not be more than 45. Otherwise the
                        // warning is shown and the record keeps its old date.
                        long diffExpire = CalendarUtils.getNumberOfDaysDifference(strTime);
                        if (diffExpire > 45) {
                            ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning), "Expired Date Can\'t be more than 45 days from current date",
                                    "OK", null, "");
                        } else {
                            objItem.expiryDate = year + "-" + mon + "-" + days;
                            ((TextView) v).setText(CalendarUtils.getDateFromReturnOrderString(objItem.expiryDate));
                        }
                    }
                }, StringUtils.getInt(expiryDate[0]), StringUtils.getInt(expiryDate[1]) - 1, StringUtils.getInt(expiryDate[2]));

                dlg.show();
            }
        });


        // Date picker for the good-returns record. It uses the same minutes-difference test as the
        // damage picker, but shows a different message when the date is rejected.
        tvExpiryDateReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                TrxDetailsDO trxDetailsDO4;
                if (hmItemReturnDetails.containsKey(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns)) {
                    trxDetailsDO4 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
                } else {
                    trxDetailsDO4 = (TrxDetailsDO) trxDetailsDO.clone();
                    trxDetailsDO4.productStatus = -100;
                    hmItemReturnDetails.put(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Returns, trxDetailsDO4);
                }

                String[] expiryDate = CalendarUtils.getDateForDatePicker(trxDetailsDO4.expiryDate);
                final TrxDetailsDO objItem = trxDetailsDO4;
                DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        Calendar mCalendar = Calendar.getInstance();
                        mCalendar.set(year, monthOfYear, dayOfMonth);

                        String mon, days;
                        if (monthOfYear < 9) {
                            mon = "0" + (monthOfYear + 1);
                        } else {
                            mon = (monthOfYear + 1)+"";
                        }

                        if (dayOfMonth < 10) {
                            days = "0" + dayOfMonth;
                        } else {
                            days = dayOfMonth+"";
                        }

                        String strTime = year + "-" + mon + "-" + days;

                        long diffExpire = CalendarUtils.getDateDifferenceInMinutesNew(strTime, CalendarUtils.getCurrentDateTime());
                        if (diffExpire > 0) {
                            ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning), "Expired Date Should be Past Date",
                                    "OK", null, "");
                        } else {
                            objItem.expiryDate = year + "-" + mon + "-" + days;
                            ((TextView) v).setText(CalendarUtils.getDateFromReturnOrderString(objItem.expiryDate));
                        }
                    }
                }, StringUtils.getInt(expiryDate[0]), StringUtils.getInt(expiryDate[1]) - 1, StringUtils.getInt(expiryDate[2]));
                dlg.show();

            }
        });

        // The close button is shown only in done mode, in place of confirm, and just dismisses the
        // popup.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (derPopup != null && derPopup.isShowing()) {
                    derPopup.dismiss();
                }
            }
        });
        // Confirm is disabled for 600 ms so that a quick double tap cannot run it twice. Notes are
        // saved only when not empty, so clearing a box keeps the earlier remark.
        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);


                // The return and expiry quantities are read from the labels, which the UOM popup
                // filled with base-unit totals. They are used only for the checks below.
                int returnQty = StringUtils.getInt(tvReturnQty.getText().toString());
                int expiryQty = StringUtils.getInt(tvQtyExpiry.getText().toString());

                TrxDetailsDO trxDetailsDO2 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_SELLABLE() + "," + AppConstants.Returns);
                TrxDetailsDO trxDetailsDO3 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY() + "," + AppConstants.Expiry);
                TrxDetailsDO trxDetailsDO1 = hmItemReturnDetails.get(trxDetailsDO.itemCode + "," + TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE() + "," + AppConstants.Damage);

                if (edGoodReturnsNote != null && !TextUtils.isEmpty(edGoodReturnsNote.getText().toString())) {
                    trxDetailsDO2.remarks = edGoodReturnsNote.getText().toString();
                }
                if (edExpiryNote != null && !TextUtils.isEmpty(edExpiryNote.getText().toString())) {
                    trxDetailsDO3.remarks = edExpiryNote.getText().toString();
                }
                if (edDamageNote != null && !TextUtils.isEmpty(edDamageNote.getText().toString())) {
                    trxDetailsDO1.remarks = edDamageNote.getText().toString();
                }

                // A good-returns quantity needs a reason, and an expiry quantity needs a date.
                // Damage has no check. On a failed check the popup stays open and no quantity is
                // saved.
                if (returnQty > 0 && TextUtils.isEmpty(trxDetailsDO2.reason)) {
                    ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning), getResources().getString(R.string.Please_select_reason_for_Return_item),
                            getString(R.string.OK), null, "");
                } else if (expiryQty > 0 && TextUtils.isEmpty(trxDetailsDO3.expiryDate)) {
                    ((BaseActivity) getActivity()).showCustomDialog(getActivity(), getString(R.string.warning), getResources().getString(R.string.Please_select_expiry_date_for_Expiry_item),
                            getString(R.string.OK), null, "");
                } else {
                    // Only here are the shown quantities copied into the three records'
                    // requestedBU. Closing through the no button leaves requestedBU as it was,
                    // although the notes and dates set earlier stay in place.
                    trxDetailsDO1.requestedBU = StringUtils.getInt(tvQtyDamage.getText().toString());
                    trxDetailsDO3.requestedBU = StringUtils.getInt(tvQtyExpiry.getText().toString());
                    trxDetailsDO2.requestedBU = StringUtils.getInt(tvReturnQty.getText().toString());
                    derPopup.dismiss();
                }

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                derPopup.dismiss();
            }
        });

        try {
            derPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Done mode disables every input and swaps confirm for close. Otherwise isBadReturnEnabled
        // controls the damage and expiry inputs, and isGoodReturnEnabled controls the good-returns
        // inputs.
        if (isDone) {
            edDamageNote.setClickable(false);
            edDamageNote.setEnabled(false);

            edExpiryNote.setClickable(false);
            edExpiryNote.setEnabled(false);

            edGoodReturnsNote.setClickable(false);
            edGoodReturnsNote.setEnabled(false);

            tvQtyDamage.setClickable(false);
            tvQtyDamage.setEnabled(false);

            tvExpiryDateDamage.setClickable(false);
            tvExpiryDateDamage.setEnabled(false);

            tvReasonDamage.setClickable(false);
            tvReasonDamage.setEnabled(false);

            ivCaptureDamage.setClickable(false);
            ivCaptureDamage.setEnabled(false);

            tvQtyExpiry.setClickable(false);
            tvQtyExpiry.setEnabled(false);

            tvExpiryDateExpiry.setClickable(false);
            tvExpiryDateExpiry.setEnabled(false);

            tvReasonExpiry.setClickable(false);
            tvReasonExpiry.setEnabled(false);

            tvReturnQty.setClickable(false);
            tvReturnQty.setEnabled(false);

            tvExpiryDateReturn.setClickable(false);
            tvExpiryDateReturn.setEnabled(false);

            tvReasonReturn.setClickable(false);
            tvReasonReturn.setEnabled(false);

            btnYes.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
        } else {
            edDamageNote.setClickable(isBadReturnEnabled);
            edDamageNote.setEnabled(isBadReturnEnabled);

            edExpiryNote.setClickable(isBadReturnEnabled);
            edExpiryNote.setEnabled(isBadReturnEnabled);

            tvQtyDamage.setClickable(isBadReturnEnabled);
            tvQtyDamage.setEnabled(isBadReturnEnabled);

            tvExpiryDateDamage.setClickable(isBadReturnEnabled);
            tvExpiryDateDamage.setEnabled(isBadReturnEnabled);

            tvReasonDamage.setClickable(isBadReturnEnabled);
            tvReasonDamage.setEnabled(isBadReturnEnabled);

            ivCaptureDamage.setClickable(isBadReturnEnabled);
            ivCaptureDamage.setEnabled(isBadReturnEnabled);

            tvQtyExpiry.setClickable(isBadReturnEnabled);
            tvQtyExpiry.setEnabled(isBadReturnEnabled);

            tvExpiryDateExpiry.setClickable(isBadReturnEnabled);
            tvExpiryDateExpiry.setEnabled(isBadReturnEnabled);

            tvReasonExpiry.setClickable(isBadReturnEnabled);
            tvReasonExpiry.setEnabled(isBadReturnEnabled);

            tvReturnQty.setClickable(isGoodReturnEnabled);
            tvReturnQty.setEnabled(isGoodReturnEnabled);

            tvExpiryDateReturn.setClickable(isGoodReturnEnabled);
            tvExpiryDateReturn.setEnabled(isGoodReturnEnabled);

            tvReasonReturn.setClickable(isGoodReturnEnabled);
            tvReasonReturn.setEnabled(isGoodReturnEnabled);

            edGoodReturnsNote.setClickable(isGoodReturnEnabled);
            edGoodReturnsNote.setEnabled(isGoodReturnEnabled);
            btnYes.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.GONE);
        }
    }

    /**
     * Loaded from the isCaseEnable setting in onCreateView. It chooses the higher-UOM display and
     * the full UOM list in the store quantity popup.
     */
    private boolean isCaseEnabled = false;

    /**
     * Lists the UOM copy stored for this item and reason, and on confirm sums the entries into
     * requestedBU. An item with no copy shows the no-data text, and confirming then leaves
     * requestedBU unchanged.
     */
    public void showUOMWiseQuantityEnterPopup(final TrxDetailsDO trxDetailsDo, final TextView tvOrderQty, final String reason) {

        if (enterQuantityPopup != null && enterQuantityPopup.isShowing()) {
            enterQuantityPopup.dismiss();
        }

        enterQuantityPopup = new PopupWindow(getActivity());
        View layout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup, null);
        enterQuantityPopup = new PopupWindow(layout, -1, -1, true);
        enterQuantityPopup.setOutsideTouchable(false);
        ListView lvPromotions = (ListView) layout.findViewById(R.id.lv_promotions);
        TextView tvNoDataFound = (TextView) layout.findViewById(R.id.tvNoDataFound);
        TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
        TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
        TextView tvWastageQty = (TextView) layout.findViewById(R.id.tvWastageQty);
        Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);
        lvPromotions.setCacheColorHint(0);
        lvPromotions.setFadingEdgeLength(0);
        lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
        // The wastage column header is hidden, and the adapter is built with isStoreCheck false,
        // so only order quantities can be entered for returns.
        tvWastageQty.setVisibility(View.GONE);
        tvWastageQty.setText("Ret Qty");
        tvItemCode.setText(trxDetailsDo.itemCode);

        String language = new Preference(getContext()).getStringFromPreference("LANGUAGE", "");
        if (language.equalsIgnoreCase("Arabic")) {
            if (!TextUtils.isEmpty(trxDetailsDo.itemAltDescription))
                tvDescription.setText(trxDetailsDo.itemAltDescription);
            else
                tvDescription.setText(trxDetailsDo.itemDescription);
        } else {
            tvDescription.setText(trxDetailsDo.itemDescription);
        }

        // The key is itemCode + "," + reason, the same key showDERPopup used when it stored the
        // copy.
        final ArrayList<UOMConversionFactorDO> arrALLItems = ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.get(trxDetailsDo.itemCode +
                "," + reason);
        if (arrALLItems != null && arrALLItems.size() > 0) {
            lvPromotions.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);

            lvPromotions.setAdapter(new EnterQuantityPopupAdapter(arrALLItems, false, isDone));
        } else {
            lvPromotions.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);

                // In done mode confirm only closes the popup, and the stored total is kept.
                if (isDone) {
                    enterQuantityPopup.dismiss();
                } else {
                    ((BaseActivity) getActivity()).showLoader(getResources().getString(R.string.please_wait));

                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            if (arrALLItems != null && arrALLItems.size() > 0) {
                                // The base-unit total is the sum of Conversion times orderQty over
                                // all rows. For example, rows with Conversion 12 and orderQty 2,
                                // and Conversion 1 and orderQty 5, give 29.
                                int sumTotalRequested = 0;
                                for (UOMConversionFactorDO trxDetailsDO1 : arrALLItems) {
                                    int requested = StringUtils.getInt(trxDetailsDO1.Conversion) * trxDetailsDO1.orderQty;
                                    sumTotalRequested = sumTotalRequested + requested;
                                }
                                trxDetailsDo.requestedBU = sumTotalRequested;
                            }
                            // Views may only be touched on the main thread, so the loader, the
                            // dismiss and the label update are posted back with runOnUiThread.
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {

                                    ((BaseActivity) getActivity()).hideLoader();
                                    enterQuantityPopup.dismiss();
                                    tvOrderQty.setText("" + trxDetailsDo.requestedBU);
                                }
                            });

                        }
                    }).start();
                }

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                enterQuantityPopup.dismiss();
            }
        });

        try {
            enterQuantityPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Store check quantity popup. The order column holds store quantities and the wastage column
     * holds bad-stock quantities. Both are summed in base units, written into the product, then
     * converted to a rounded higher-UOM count for the row fields. The tvStoreQty field receives
     * the store total and tvBSQty the bad-stock total.
     */
    public void showUOMWiseStoreQuantityEnterPopup(final ProductDO trxDetailsDo, final CustomEditText tvStoreQty, final CustomEditText tvBSQty, final String reason,
                                                   final ToggleButton tglBtn) {

        if (storeQuantityPopup != null && storeQuantityPopup.isShowing()) {
            storeQuantityPopup.dismiss();
        }

        storeQuantityPopup = new PopupWindow(getActivity());
        View layout = inflater.inflate(R.layout.enter_uom_wise_quantity_popup, null);
        storeQuantityPopup = new PopupWindow(layout, -1, -1, true);
        storeQuantityPopup.setOutsideTouchable(false);
        ListView lvPromotions = (ListView) layout.findViewById(R.id.lv_promotions);
        TextView tvNoDataFound = (TextView) layout.findViewById(R.id.tvNoDataFound);
        TextView tvItemCode = (TextView) layout.findViewById(R.id.tvItemCode);
        TextView tvDescription = (TextView) layout.findViewById(R.id.tvDescription);
        TextView tvWastageQty = (TextView) layout.findViewById(R.id.tvWastageQty);
        TextView tvOrderQty = (TextView) layout.findViewById(R.id.tvOrderQty);
        Button btnNo = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYes = (Button) layout.findViewById(R.id.btnYesPopup);
        lvPromotions.setCacheColorHint(0);
        lvPromotions.setFadingEdgeLength(0);
        lvPromotions.setDivider(getResources().getDrawable(R.drawable.dot_seperator));
        tvWastageQty.setVisibility(View.VISIBLE);
        tvWastageQty.setText(getString(R.string.BS_Qty));
        tvOrderQty.setText(getString(R.string.Store_Qty1));
        tvItemCode.setText(trxDetailsDo.SKU);

        String language = new Preference(getContext()).getStringFromPreference("LANGUAGE", "");
        if (language.equalsIgnoreCase("Arabic")) {
            if (!TextUtils.isEmpty(trxDetailsDo.arabicDescription))
                tvDescription.setText(trxDetailsDo.arabicDescription);
            else
                tvDescription.setText(trxDetailsDo.Description);
        } else {
            tvDescription.setText(trxDetailsDo.Description);
        }

        // The base UOM list for the SKU, not a per-reason copy. Entries typed here stay in these
        // shared objects and show again on the next opening.
        final ArrayList<UOMConversionFactorDO> arrALLItems = ((CaptureInventoryActivity) getActivity()).hmItemAllUOMDetails.get(trxDetailsDo.SKU);
        ArrayList<UOMConversionFactorDO> storeItems = new ArrayList<>();
        if (arrALLItems != null) {
            for (UOMConversionFactorDO trxDetailsDO1 : arrALLItems) {
                // The match on PCS ignores case. Only matching entries are shown when cases are
                // disabled.
                if (trxDetailsDO1.UOM.equalsIgnoreCase("PCS")) {
                    storeItems.add(trxDetailsDO1);
                }
            }
        }
        // The list is shown whenever the full list has entries. With cases disabled and no PCS
        // entry, it shows no rows and no no-data text.
        if (arrALLItems != null && arrALLItems.size() > 0) {
            lvPromotions.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            if (isCaseEnabled)
                lvPromotions.setAdapter(new EnterQuantityPopupAdapter(arrALLItems, true, isDone));
            else
                lvPromotions.setAdapter(new EnterQuantityPopupAdapter(storeItems, true, isDone));

        } else {
            lvPromotions.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                v.setClickable(false);
                v.setEnabled(false);

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        v.setClickable(true);
                        v.setEnabled(true);
                    }
                }, 600);

                ((BaseActivity) getActivity()).showLoader(getResources().getString(R.string.please_wait));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int totalStoreQty = 0;
                        int totalbsQty = 0;

                        if (arrALLItems != null && arrALLItems.size() > 0) {
                            // arrStoreItems is rebuilt from every entry with a positive store or
                            // bad-stock quantity. The totals loop over the full list, including
                            // entries hidden by the PCS filter that still hold earlier values.
                            trxDetailsDo.arrStoreItems.clear();
                            for (UOMConversionFactorDO trxDetailsDO1 : arrALLItems) {
                                if (trxDetailsDO1.orderQty > 0 || trxDetailsDO1.wastageQty > 0) {
                                    trxDetailsDo.arrStoreItems.add(trxDetailsDO1);
                                    totalStoreQty += StringUtils.getInt(trxDetailsDO1.Conversion) * trxDetailsDO1.orderQty;
                                    totalbsQty += StringUtils.getInt(trxDetailsDO1.Conversion) * trxDetailsDO1.wastageQty;
                                }
                            }
                            trxDetailsDo.totalStoreQty = totalStoreQty;
                            trxDetailsDo.totalBSQty = totalbsQty;
                            // The store total goes to ShelfQTY and the bad-stock total goes to
                            // StoreQTY. updateItem and the UI block below read these two strings.
                            trxDetailsDo.ShelfQTY = "" + totalStoreQty;
                            trxDetailsDo.StoreQTY = "" + totalbsQty;

                            // The divisor is the eaConversion of the item's largest UOM when cases
                            // are enabled, and of its smallest UOM otherwise. The product's own
                            // UOM is used when no largest or smallest UOM is recorded. The factor
                            // map is keyed by SKU and UOM joined with no separator, and a missing
                            // factor gives 1.
                            int conversion = 0;
                            if (isCaseEnabled) {
                                String UomCs = trxDetailsDo.UOM;
                                if (((CaptureInventoryActivity) getActivity()).hmItemMaxUOM.containsKey(trxDetailsDo.SKU)) {
                                    UomCs = ((CaptureInventoryActivity) getActivity()).hmItemMaxUOM.get(trxDetailsDo.SKU);
                                }
                                if (!((CaptureInventoryActivity) getActivity()).hmUomFactor.containsKey(trxDetailsDo.SKU + UomCs)) {
                                    conversion = 1;
                                } else {
                                    float eaConversion = ((CaptureInventoryActivity) getActivity()).hmUomFactor.get(trxDetailsDo.SKU + UomCs).eaConversion;
                                    conversion = (int) eaConversion;
                                }
                            } else {
                                String UomCs = trxDetailsDo.UOM;
                                if (((CaptureInventoryActivity) getActivity()).hmItemMinUOM.containsKey(trxDetailsDo.SKU)) {
                                    UomCs = ((CaptureInventoryActivity) getActivity()).hmItemMinUOM.get(trxDetailsDo.SKU);
                                }
                                if (!((CaptureInventoryActivity) getActivity()).hmUomFactor.containsKey(trxDetailsDo.SKU + UomCs)) {
                                    conversion = 1;
                                } else {
                                    float eaConversion = ((CaptureInventoryActivity) getActivity()).hmUomFactor.get(trxDetailsDo.SKU + UomCs).eaConversion;
                                    conversion = (int) eaConversion;
                                }
                            }
                            // A zero factor, for example one that casts down from below 1, is set
                            // to 1 so that the divisions below cannot divide by zero.
                            if (conversion == 0)
                                conversion = 1;

                            // Convert to the display UOM, rounding up when the remainder is at least half a unit
                            int totalStore = 0, Store = 0, BS = 0, totalBs = 0;
                            double Total = 0;
                            // With totalStoreQty 30 and conversion 12, Store is 2 and the
                            // remainder 6 gives 0.5, so totalStore becomes 3. With 29 the
                            // remainder 5 gives about 0.42, so it stays 2.
                            Store = (totalStoreQty / conversion);
                            Total = totalStoreQty % conversion;
                            Total = Total / conversion;
                            Total = StringUtils.roundDoubleNew(Total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            if (Total >= 0.5)
                                totalStore = Store + 1;
                            else
                                totalStore = Store;

                            // The bad-stock total goes through the same rounding. The shared Total
                            // variable is overwritten, so the two calculations must stay in this
                            // order.
                            BS = (totalbsQty / conversion);
                            Total = totalbsQty % conversion;
                            Total = Total / conversion;
                            Total = StringUtils.roundDoubleNew(Total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                            if (Total >= 0.5)
                                totalBs = BS + 1;
                            else
                                totalBs = BS;

                            trxDetailsDo.totalStoreQtyHighUOM = totalStore;
                            trxDetailsDo.totalBSQtyHighUOM = totalBs;
                        }

                        // Marks the product available when either saved total is positive, reports
                        // the product to storeCheck, and shows the rounded higher-UOM counts in
                        // the row's two fields.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ((BaseActivity) getActivity()).hideLoader();
                                storeQuantityPopup.dismiss();
                                int storeQty = StringUtils.getInt(trxDetailsDo.ShelfQTY), Shelf = StringUtils.getInt(trxDetailsDo.StoreQTY);
                                if (storeQty > 0 || Shelf > 0) {
                                    trxDetailsDo.isAvailable = true;
                                    tglBtn.setChecked(true);
                                }
                                storeCheck.getStoreCheckItem(trxDetailsDo.SKU, trxDetailsDo);
                                tvStoreQty.setText("" + trxDetailsDo.totalStoreQtyHighUOM);
                                tvBSQty.setText("" + trxDetailsDo.totalBSQtyHighUOM);
                            }
                        });
                    }
                }).start();
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                storeQuantityPopup.dismiss();
            }
        });

        try {
            storeQuantityPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Adapter for the UOM rows of both quantity popups. Each row edits orderQty, and in
     * store-check mode also wastageQty, directly on its UOMConversionFactorDO through text
     * watchers, so confirming only has to sum the objects.
     */
    public class EnterQuantityPopupAdapter extends BaseAdapter {

        private ArrayList<UOMConversionFactorDO> arrOfferDO;
        private boolean isStoreCheck;
        private boolean isdone;

        public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO, boolean isStoreCheck, boolean isdone) {
            this.arrOfferDO = arrOfferDO;
            this.isStoreCheck = isStoreCheck;
            this.isdone = isdone;
        }

        public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO) {
            this.arrOfferDO = arrOfferDO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (arrOfferDO != null && arrOfferDO.size() > 0)
                return arrOfferDO.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The order and wastage EditTexts that last gained focus. The watchers write into the item
         * tagged on these views, not into the row that owns the watcher.
         */
        public View view, viewWastage;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final UOMConversionFactorDO trxDetailsDo = arrOfferDO.get(position);
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_cell, null);
                viewHolder = new ViewHolder();
                viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
                viewHolder.tvConversion = (TextView) convertView.findViewById(R.id.tvConversion);
                viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                viewHolder.etOrder = (EditText) convertView.findViewById(R.id.etOrder);
                viewHolder.etWastage = (EditText) convertView.findViewById(R.id.etWastage);
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.textChangeListenerWastage = new TextChangeListenerWastage();

                viewHolder.etOrder.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Done mode disables both inputs, so the quantities can be viewed but not changed.
            if (isdone) {
                viewHolder.etOrder.setClickable(false);
                viewHolder.etWastage.setClickable(false);
                viewHolder.etOrder.setEnabled(false);
                viewHolder.etWastage.setEnabled(false);
            } else {
                viewHolder.etOrder.setClickable(true);
                viewHolder.etWastage.setClickable(true);
                viewHolder.etOrder.setEnabled(true);
                viewHolder.etWastage.setEnabled(true);
            }

            viewHolder.tvUOM.setText(trxDetailsDo.UOM);
            viewHolder.tvConversion.setText(trxDetailsDo.Conversion);
            // The price is looked up by item code and then UOM. When it is missing, the formatted
            // zero is shown.
            if (hashMapPricing != null && hashMapPricing.containsKey(trxDetailsDo.ItemCode) && hashMapPricing.get(trxDetailsDo.ItemCode).containsKey(trxDetailsDo.UOM)) {
                viewHolder.tvPrice.setText(((BaseActivity) getActivity()).amountFormate.format(hashMapPricing.get(trxDetailsDo.ItemCode).get(trxDetailsDo.UOM)));
            } else {
                viewHolder.tvPrice.setText(((BaseActivity) getActivity()).amountFormate.format(0L));
            }


            if (isStoreCheck) {
                viewHolder.etWastage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.etWastage.setVisibility(View.GONE);
            }

            // Each input carries its own row's item, so the focus-tracked view always resolves to
            // the right object.
            viewHolder.etOrder.setTag(R.string.key_product, trxDetailsDo);
            viewHolder.etWastage.setTag(R.string.key_product, trxDetailsDo);

            // Watchers are switched off while the text is set from code, so filling a reused row
            // does not write its values into whatever item has focus.
            viewHolder.textChangeListener.setActive(false);
            if (trxDetailsDo.orderQty > 0) {
                viewHolder.etOrder.setText("" + (trxDetailsDo.orderQty));
            } else {
                viewHolder.etOrder.setText("");
            }
            viewHolder.textChangeListener.setActive(true);

            viewHolder.textChangeListenerWastage.setActive(false);
            if (trxDetailsDo.wastageQty > 0) {
                viewHolder.etWastage.setText("" + (trxDetailsDo.wastageQty));
            } else {
                viewHolder.etWastage.setText("");
            }
            viewHolder.textChangeListenerWastage.setActive(true);

            // Focus records which input the order watcher should write to and switches the watcher
            // back on.
            viewHolder.etOrder.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setActive(true);
                    }
                }
            });
            viewHolder.etWastage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        viewWastage = v;
                        viewHolder.textChangeListenerWastage.setActive(true);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView tvUOM, tvConversion, tvPrice;
            EditText etOrder, etWastage;
            TextChangeListener textChangeListener;
            TextChangeListenerWastage textChangeListenerWastage;
        }

        /**
         * Writes typed order quantities into the item tagged on the focused order input. It does
         * nothing while inactive or before any input has focus.
         */
        class TextChangeListener implements TextWatcher {
            private boolean isActive;

            void setActive(boolean active) {
                isActive = active;
            }

            public TextChangeListener() {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Parses the new text with StringUtils.getInt and stores it as orderQty, then asks
                // for focus again so the same input stays current. Errors are only printed.
                if (view != null && isActive) {
                    try {
                        UOMConversionFactorDO trxDetailsDo = (UOMConversionFactorDO) view.getTag(R.string.key_product);
                        if (trxDetailsDo != null) {
                            trxDetailsDo.orderQty = StringUtils.getInt(s.toString());
                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }

        /**
         * Same as the order watcher, but it writes wastageQty, using the focused wastage input.
         */
        class TextChangeListenerWastage implements TextWatcher {
            private boolean isActive;

            void setActive(boolean active) {
                isActive = active;
            }

            public TextChangeListenerWastage() {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the focused wastage view and the active flag are needed. Without the flag,
                // a reused row's programmatic text would be written into the focused item.
                if (viewWastage != null && isActive) {
                    try {
                        UOMConversionFactorDO trxDetailsDo = (UOMConversionFactorDO) viewWastage.getTag(R.string.key_product);
                        if (trxDetailsDo != null) {
                            trxDetailsDo.wastageQty = StringUtils.getInt(s.toString());
                            if (viewWastage != null) {
                                viewWastage.requestFocus();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }
    }
}
