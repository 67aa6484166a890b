/*
 * Shows a single-choice picker dialog over a vector of mixed data objects and reports the tapped
 * item to a caller-supplied listener. The caller constructs it, calls one setSingleChoiceItems
 * overload to supply the data, the current selection and the listener, may add a cancel listener,
 * and then calls show(), which does nothing until data has been set. The list adapter draws each
 * row with a checkmark when the row matches the current selection by a per-type key. Typing in the
 * search box filters the same data by a per-type display string and moves the results into the
 * grid adapter. The fields vecData, selObj and vecVisibleCountryCells are shared by the dialog's
 * listeners and both adapters.
 */
package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.CompBrandDO;
import com.gardania.alseer.salesman.dataobject.CompCategoryDO;
import com.gardania.alseer.salesman.dataobject.CompetitorItemDO;
import com.gardania.alseer.salesman.dataobject.EmployeeDo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OptionsDO;
import com.gardania.alseer.salesman.dataobject.PricingDO;
import com.gardania.alseer.salesman.dataobject.PromotionArticleDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.alseer.salesman.imageloader.UrlImageViewHelper;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import java.util.Vector;

public class CustomBuilderCheckBox
{
    
    private Context context;
    private String title;
    /**
     * Created only in show(), so dismiss() depends on show() having run first.
     */
    private CustomDialog customDialog;
    
    /**
     * Full, unfiltered item list cast from the caller's argument; each adapter starts with this
     * reference and search swaps a filtered vector into the grid adapter only.
     */
    private Vector<Object> vecData;
    /**
     * Collects every cell either adapter inflates, so a list tap can reset the checkmark on all of
     * them before marking the tapped one.
     */
    private Vector<View> vecVisibleCountryCells;
    private ListView listView;
    private GridView gridView;
    /**
     * Current selection used to pre-check rows; a null selection is replaced by a plain Object, so
     * every instanceof test in the list adapter fails and no row starts checked.
     */
    private Object selObj;
    private FilterGridtAdapter filterGridtAdapter;
    private FilterListAdapter filterListAdapter;
    private TextView tvNoSearchFound;
    private OnClickListener listener;
    private OnCancelListener onCancelListener;
    /**
     * Passed to CustomDialog when the dialog is built in show().
     */
    private boolean isCancellable;
    private boolean isSearchInvisible = false;
    /**
     * Chooses how tvCount text is formatted; a warehouse row sets it to true while being bound.
     */
    private boolean isWareHouse = false;
    /**
     * True by default; only the overload taking a non-empty promotionTitle clears it, which shows
     * tvHeader in place of llHeader.
     */
    private boolean isHeaderInvisible = true;
    /**
     * Relative-path prefix in image paths that is swapped for ServiceURLs.IMAGE_GLOBAL_URL before
     * loading.
     */
    private String replace = "../";
    private String promotionTitle = "";
    
    /**
     * Only stores the arguments; no views are inflated until show() is called.
     */
    public CustomBuilderCheckBox(Context context1, String title, boolean enableCancellable)
    {
        this.context = context1;
        this.title = title;
        isCancellable = enableCancellable;
    }
    
    /**
     * The array argument is cast straight to Vector<Object>, so any other type throws
     * ClassCastException here. This overload always hides the search box.
     */
    public void setSingleChoiceItems(Object array, Object selObj1,  OnClickListener listener)
    {
        vecData = (Vector<Object>) array;
        selObj = selObj1;
        this.listener = listener;
        if (selObj == null)
        {
            selObj = new Object();
        }
        isSearchInvisible = true;
    }
    
    /**
     * Same as the basic overload, except the caller decides whether the search box is shown.
     */
    public void setSingleChoiceItems(Object array, Object selObj1, OnClickListener listener, boolean isSearchInvisible)
    {
        vecData = (Vector<Object>) array;
        selObj = selObj1;
        this.listener = listener;
        this.isSearchInvisible = isSearchInvisible;
        if (selObj == null)
        {
            selObj = new Object();
        }
    }
    
    /**
     * A null or empty promotionTitle leaves the header hidden, because TextUtils.isEmpty treats
     * both as empty; any other text is shown in tvHeader.
     */
    public void setSingleChoiceItems(Object array, Object selObj1, OnClickListener listener, boolean isSearchInvisible, String promotionTitle)
    {
        vecData = (Vector<Object>) array;
        selObj = selObj1;
        this.listener = listener;
        this.isSearchInvisible = isSearchInvisible;
        if (!TextUtils.isEmpty(promotionTitle))
        {
            isHeaderInvisible = false;
            this.promotionTitle = promotionTitle;
        }
        if (selObj == null)
        {
            selObj = new Object();
        }
    }
    
    /**
     * Inflates the dialog layout, wires the list, grid, close button and search box to the shared
     * state, and opens the dialog. The list shows the full data first, and the grid takes over as
     * soon as the search text changes.
     */
    public void show()
    {
        // Without data there is nothing to bind, so no dialog is built.
        if (vecData == null)
        {
            return;
        }
        // A fresh vector for each show() keeps cells from an earlier dialog out of the checkmark
        // reset.
        vecVisibleCountryCells = new Vector<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialoglayout = inflater.inflate(R.layout.custom_builder, null);
        // The dialog is sized from display width and height stored in preferences, using the
        // AppConstants defaults when they are missing.
        customDialog = new CustomDialog(context, dialoglayout, new Preference(context).getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT),
                new Preference(context).getIntFromPreference(AppConstants.Device_Display_Height, AppConstants.DEVICE_DISPLAY_HEIGHT_DEFAULT), isCancellable);
        
        LinearLayout llView = (LinearLayout) dialoglayout.findViewById(R.id.llView);
        TextView tvTitleBulder = (TextView) dialoglayout.findViewById(R.id.tvTitleBuider);
        TextView tvHeader = (TextView) dialoglayout.findViewById(R.id.tvHeader);
        final EditText etSearch = (EditText) dialoglayout.findViewById(R.id.etSearch);
        LinearLayout llHeader = (LinearLayout) dialoglayout.findViewById(R.id.llHeader);
        ImageView ivClose = (ImageView) dialoglayout.findViewById(R.id.ivPopupClose);
        final ImageView ivSearchCross = (ImageView) dialoglayout.findViewById(R.id.ivSearchCross);
        
        // With the header hidden, llHeader is shown in its place; with a promotion title the two
        // swap.
        if (isHeaderInvisible)
        {
            tvHeader.setVisibility(View.GONE);
            llHeader.setVisibility(View.VISIBLE);
        }
        else
        {
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setText("" + promotionTitle);
            llHeader.setVisibility(View.GONE);
        }
        
        if (isSearchInvisible)
        {
            etSearch.setVisibility(View.GONE);
        }
        else
        {
            etSearch.setVisibility(View.VISIBLE);
        }
        
        // Gives every text view in llView the medium font; the title and the no-results text are
        // set to semibold afterward, so they end up semibold.
        setTypeFace(llView);
        
        tvTitleBulder.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTitleBulder.setText(title);
        // The search hint repeats the dialog title.
        etSearch.setHint(title);
        
        tvNoSearchFound = (TextView) dialoglayout.findViewById(R.id.tvNoSearchFound);
        tvNoSearchFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        
        listView = (ListView) dialoglayout.findViewById(R.id.lvSelectCountry);
        listView.setDivider(this.context.getResources().getDrawable(R.drawable.saparetor));
        listView.setFadingEdgeLength(0);
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(false);
        listView.setSmoothScrollbarEnabled(true);
        // Both adapters start on the same vecData reference; only the list is visible until the
        // search text changes.
        filterListAdapter = new FilterListAdapter(vecData);
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(filterListAdapter);
        
        gridView = (GridView) dialoglayout.findViewById(R.id.gvSelectCountry);
        gridView.setSelector(android.R.color.transparent);
        filterGridtAdapter = new FilterGridtAdapter(vecData);
        gridView.setAdapter(filterGridtAdapter);
        gridView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        
        // Acts on the first touch event delivered, usually ACTION_DOWN, without waiting for
        // release. Returning true consumes the gesture, and the cancel callback runs after the
        // dialog is dismissed.
        ivClose.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                dismiss();
                v.setClickable(true);
                v.setEnabled(true);
                if (onCancelListener != null)
                {
                    onCancelListener.onCancel();
                }
                return true;
            }
        });
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                {
                    // Clears the checkmark on every tracked cell, grid cells included, so at most
                    // the tapped row is checked afterward.
                    for (int i = 0; i < vecVisibleCountryCells.size(); i++)
                    {
                        ((ImageView) vecVisibleCountryCells.get(i).findViewById(R.id.ivSelected)).setBackgroundResource(R.drawable.check_normal);
                    }
                    
                    // Tapping the selected promotion itself (the same instance) clears the selection
                    if (selObj instanceof PromotionArticleDO && selObj == v.getTag())
                    {
                        ((ImageView) v.findViewById(R.id.ivSelected)).setBackgroundResource(R.drawable.check_normal);
                        // Reports null to the listener. selObj is not changed by a tap, so this
                        // branch compares against the selection passed to setSingleChoiceItems.
                        listener.onClick(CustomBuilderCheckBox.this, null);
                    }
                    else
                    {
                        ((ImageView) v.findViewById(R.id.ivSelected)).setBackgroundResource(R.drawable.check_hover);
                        // Any other tap checks the tapped row and reports the row's object, which
                        // getView stored as the view's tag.
                        listener.onClick(CustomBuilderCheckBox.this, v.getTag());
                    }
                }
            }
        });
        
        // Grid taps report the tapped cell's object without changing any checkmark.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id)
            {
                listener.onClick(CustomBuilderCheckBox.this, v.getTag());
           }
        });
        
        // Clears the search on ACTION_UP or ACTION_CANCEL. setText("") fires the text watcher,
        // which puts the full data back into the grid.
        ivSearchCross.setOnTouchListener(new View.OnTouchListener()
        {
            
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                {
                    etSearch.setText("");
                    ivSearchCross.setVisibility(View.GONE);
                }
                return true;
            }
        });
        
        etSearch.addTextChangedListener(new TextWatcher()
        {
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Shows the clear-search cross only while the box holds text.
                if (!TextUtils.isEmpty(s))
                {
                    ivSearchCross.setVisibility(View.VISIBLE);
                }
                else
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
                // Non-empty text filters the data; empty text restores the full list in the grid
                // branch below.
                if (!s.toString().equalsIgnoreCase(""))
                {
                    Vector<Object> vecTempData = new Vector<Object>();
                    // The null check runs on every pass, so a null vecData yields an empty result
                    // and the no-results message.
                    for (int i = 0; vecData != null && i < vecData.size(); i++)
                    {
                        // Types without a branch below keep this empty name, and "".contains(q) is
                        // false for any non-empty q, so those items drop out as soon as anything
                        // is typed.
                        String tempsName = "";
                        Object object = vecData.get(i);
                        if (object instanceof NameIDDo)
                        {
                            tempsName = ((NameIDDo) object).strName;
                        }
                        else if (object instanceof UOMConversionFactorDO)
                        {
                            tempsName = ((UOMConversionFactorDO) object).UOM;
                        }
                        else if (object instanceof CompBrandDO)
                        {
                            tempsName = ((CompBrandDO) object).Brand;
                        }
                        else if (object instanceof CompCategoryDO)
                        {
                            tempsName = ((CompCategoryDO) object).Category;
                        }
                        else if (object instanceof VehicleDO)
                        {
                            tempsName = ((VehicleDO) object).VEHICLE_NO;
                        }
                        else if (object instanceof WareHouseDetailDO)
                        {
                            tempsName = ((WareHouseDetailDO) object).WareHouseName;
                        }
                        else if (object instanceof CategoryDO)
                        {
                            tempsName = ((CategoryDO) object).categoryName;
                        }
                        else if (object instanceof CategorieDO)
                        {
                            tempsName = ((CategorieDO) object).CategoryName;
                        }
                        else if (object instanceof OptionsDO)
                        {
                            // The "" + prefix turns a null OptionName into the text "null", which
                            // is then matched like any other name.
                            tempsName = "" + ((OptionsDO) object).OptionName;
                        }
                        else if (object instanceof PromotionArticleDO)
                        {
                            tempsName = "" + ((PromotionArticleDO) object).promotionName;
                        }
                        else if (object instanceof PricingDO)
                        {
                            PricingDO pdo = ((PricingDO) object);
                            // Matches on the same "type=cases" text the list shows, e.g.
                            // ConditionType "A" and priceCases 12 give "A=12", so typing "=12"
                            // finds it.
                            tempsName = "" + pdo.ConditionType + "=" + pdo.priceCases;
                        }
                        else if (object instanceof UserSurveyAnswerDO)
                        {
                            UserSurveyAnswerDO usado = (UserSurveyAnswerDO) object;
                            tempsName = "" + usado.FirstName;
                        }
                        else if (object instanceof String)
                        {
                            String str = (String) object;
                            tempsName = str;
                        }
                        else if (object instanceof BrandDO)
                        {
                            BrandDO bdo = (BrandDO) object;
                            tempsName = bdo.brandName;
                        }
                        else if (object instanceof CompetitorItemDO)
                        {
                            CompetitorItemDO cido = (CompetitorItemDO) object;
                            // Uses the same rule as the list row: the company name when the dialog
                            // title equals the Select_Company string, otherwise the brand name.
                            tempsName = title.equalsIgnoreCase(StringUtils.getString(R.string.Select_Company)) ? cido.company : cido.brandname;
                        }
                        // Case-insensitive substring match, e.g. typing "cola" keeps an item named
                        // "Coca Cola".
                        if (tempsName.toLowerCase().contains(s.toString().toLowerCase()))
                        {
                            vecTempData.add(vecData.get(i));
                        }
                    }
                    // Matches are shown in the grid, not the list, and the list stays hidden from
                    // then on.
                    if (vecTempData.size() > 0)
                    {
                        tvNoSearchFound.setVisibility(View.GONE);
                        gridView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        filterGridtAdapter.refresh(vecTempData);
                    }
                    else
                    {
                        // With no match, both views are hidden and only the no-results text
                        // remains.
                        tvNoSearchFound.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        gridView.setVisibility(View.GONE);
                    }
                }
                else
                {
                    // Clearing the text puts the full data into the grid, while the list stays
                    // hidden.
                    tvNoSearchFound.setVisibility(View.GONE);
                    gridView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    filterGridtAdapter.refresh(vecData);
                }
            }
        });
        customDialog.show();
    }
    
    public void dismiss()
    {
        // Depends on show() having created customDialog.
        customDialog.dismiss();
    }
    
    /**
     * Grid adapter used once search text changes. It sets a label and image only for BrandDO
     * items; items of any other type get an empty label. getItem returns the position, and the
     * item object travels in the view's tag.
     */
    private class FilterGridtAdapter extends BaseAdapter
    {
        private Vector<Object> vecData;
        
        public FilterGridtAdapter(Vector<Object> vecData1)
        {
            vecData = vecData1;
        }
        
        @Override
        public int getCount()
        {
            if (vecData == null)
            {
                return 0;
            }
            return vecData.size();
        }
        
        @Override
        public Object getItem(int arg0)
        {
            return arg0;
        }
        
        @Override
        public long getItemId(int arg0)
        {
            return arg0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reads from this adapter's own vector, which refresh() may have replaced with a
            // filtered one.
            Object object = vecData.get(position);
            View view = null;
            if (convertView == null)
            {
                view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_builder_cell_for_grid, null);
                // Only newly inflated cells are added to the shared vector, so recycled cells are
                // tracked once.
                vecVisibleCountryCells.add(view);
            }
            else
            {
                view = convertView;
            }
            
            ImageView ivImageDialog = (ImageView) view.findViewById(R.id.ivImageDialog);
            TextView tvSelectName = (TextView) view.findViewById(R.id.tvSelectName);
            
            String Name = "";
            if (object instanceof BrandDO)
            {
                BrandDO bdo = (BrandDO) object;
                Name = bdo.brandName;
                ivImageDialog.setVisibility(View.VISIBLE);
                // An empty path shows the placeholder. A null path enters neither branch, so the
                // ImageView is left as it was.
                if (!"".equalsIgnoreCase(bdo.image))
                {
                    if (bdo.image != null)
                    {
                        // Rewrites the path on the BrandDO itself, e.g. "../img/a b.png" becomes
                        // IMAGE_GLOBAL_URL followed by "img/a%20b.png". Later binds then find no
                        // spaces or prefix left to change.
                        bdo.image = bdo.image.replaceAll(" ", "%20");
                        if (bdo.image.contains(replace))
                            bdo.image = bdo.image.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
                        // Loads asynchronously with the placeholder shown meanwhile; 86400000 ms
                        // is one day of cache lifetime.
                        UrlImageViewHelper.setUrlDrawable(ivImageDialog, bdo.image, R.drawable.empty_photo, 86400000L);
                    }
                }
                else
                {
                    ivImageDialog.setImageResource(R.drawable.empty_photo);
                }
            }
        
            tvSelectName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvSelectName.setText(Name);
            
            // The tag is what the grid click listener reports as the chosen item.
            view.setTag(object);
            view.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.WRAP_CONTENT));
            
            return view;
        }
        
        /**
         * Swaps in the given vector by reference and redraws; the search watcher calls it with
         * either a filtered vector or the full vecData.
         */
        private void refresh(Vector<Object> vecTempData)
        {
            vecData = vecTempData;
            notifyDataSetChanged();
        }
    }
    
    /**
     * List adapter shown when the dialog opens. It picks a label, an optional count or image, and
     * a checked state per item type, and stores the item in the row's tag for the click listener.
     */
    private class FilterListAdapter extends BaseAdapter
    {
        private Vector<Object> vecData;
        
        public FilterListAdapter(Vector<Object> vecData1)
        {
            vecData = vecData1;
        }
        
        @Override
        public int getCount()
        {
            if (vecData == null)
            {
                return 0;
            }
            return vecData.size();
        }
        
        @Override
        public Object getItem(int arg0)
        {
            return arg0;
        }
        
        @Override
        public long getItemId(int arg0)
        {
            return arg0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            Object object = vecData.get(position);
            View view = null;
            if (convertView == null)
            {
                // Newly inflated rows are tracked so the click handler can clear their checkmarks
                // later.
                view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_builder_cell_checkbox, null);
                vecVisibleCountryCells.add(view);
            }
            else
            {
                view = convertView;
            }
            
            ImageView ivImageDialog = (ImageView) view.findViewById(R.id.ivImageDialog);
            TextView tvSelectName = (TextView) view.findViewById(R.id.tvSelectName);
            TextView tvCount = (TextView) view.findViewById(R.id.tvCount);
            ImageView ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
            
            // Stays false unless the branch for the item's type finds that selObj is of the same
            // type and has a matching key.
            boolean isSelectedBG = false;
            String Name = "", Count = "";
            if (object instanceof NameIDDo)
            {
                NameIDDo nidd = (NameIDDo) object;
                Name = nidd.strName;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof NameIDDo)
                {
                    // Names are matched exactly with TextUtils.equals, which also treats two nulls
                    // as equal.
                    isSelectedBG = TextUtils.equals(((NameIDDo) selObj).strName, nidd.strName) ? true : false;
                }
            }
            else if (object instanceof CompBrandDO)
            {
                CompBrandDO cbdo = (CompBrandDO) object;
                Name = cbdo.Brand;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof CompBrandDO)
                {
                    isSelectedBG = TextUtils.equals(((CompBrandDO) selObj).Brand, cbdo.Brand) ? true : false;
                }
            }
            else if (object instanceof CompCategoryDO)
            {
                CompCategoryDO ccdo = (CompCategoryDO) object;
                Name = ccdo.Category;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof CompCategoryDO)
                {
                    isSelectedBG = TextUtils.equals(((CompCategoryDO) selObj).Category, ccdo.Category) ? true : false;
                }
            }
            else if (object instanceof VehicleDO)
            {
                VehicleDO vdo = (VehicleDO) object;
                Name = vdo.VEHICLE_NO;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof VehicleDO)
                {
                    isSelectedBG = TextUtils.equals(((VehicleDO) selObj).VEHICLE_NO, vdo.VEHICLE_NO) ? true : false;
                }
            }
            else if (object instanceof EmployeeDo)
            {
                EmployeeDo ed = (EmployeeDo) object;
                Name = ed.strEmpName;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof EmployeeDo)
                {
                    isSelectedBG = TextUtils.equals(((EmployeeDo) selObj).strEmpName, ed.strEmpName) ? true : false;
                }
            }
            else if (object instanceof String)
            {
                String str = (String) object;
                Name = str;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof String)
                {
                    // Plain string items are matched to the selection ignoring case.
                    isSelectedBG = ((String) selObj).equalsIgnoreCase(str) ? true : false;
                }
            }
            else if (object instanceof UOMConversionFactorDO)
            {
                UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) object;
                Name = uomcfdo.UOM;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof UOMConversionFactorDO)
                {
                    isSelectedBG = ((UOMConversionFactorDO) selObj).UOM.equalsIgnoreCase(uomcfdo.UOM) ? true : false;
                }
            }
            else if (object instanceof CategoryDO)
            {
                CategoryDO cdo = (CategoryDO) object;
                Name = cdo.categoryName;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof CategoryDO)
                {
                    // Categories are matched by id, ignoring case, not by the shown name.
                    isSelectedBG = ((CategoryDO) selObj).categoryId.equalsIgnoreCase(cdo.categoryId) ? true : false;
                }
            }
            else if (object instanceof CategorieDO)
            {
                CategorieDO cdo = (CategorieDO) object;
                Name = cdo.CategoryName;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (selObj instanceof CategorieDO)
                {
                    isSelectedBG = ((CategorieDO) selObj).CategoryId.equalsIgnoreCase(cdo.CategoryId) ? true : false;
                }
            }
            else if (object instanceof WareHouseDetailDO)
            {
                WareHouseDetailDO whddo = (WareHouseDetailDO) object;
                tvCount.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.VISIBLE);
                // Warehouse rows show the code as the main text and the warehouse name in tvCount.
                Name = "" + whddo.WareHouseCode;
                Count = "" + whddo.WareHouseName;
                // Switches tvCount below to show Count without the "Order ( )" wrapper.
                isWareHouse = true;
                if (selObj instanceof WareHouseDetailDO)
                {
                    isSelectedBG = TextUtils.equals(((WareHouseDetailDO) selObj).WareHouseCode, whddo.WareHouseCode) ? true : false;
                }
            }
            else if (object instanceof UserSurveyAnswerDO)
            {
                UserSurveyAnswerDO usado = (UserSurveyAnswerDO) object;
                tvCount.setVisibility(View.GONE);
                tvSelectName.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.VISIBLE);
                // Shows the part of CreatedOn before its first "T", four spaces, then FirstName;
                // the selection is matched by answer id, not by this text.
                Name = "" + (usado.CreatedOn.split("T")[0]) + "    " + usado.FirstName;
                if (selObj instanceof UserSurveyAnswerDO)
                {
                    isSelectedBG = TextUtils.equals(((UserSurveyAnswerDO) selObj).UserSurveyAnswerId, usado.UserSurveyAnswerId) ? true : false;
                }
            }
            else if (object instanceof OptionsDO)
            {
                OptionsDO odo = (OptionsDO) object;
                tvCount.setVisibility(View.GONE);
                tvSelectName.setVisibility(View.VISIBLE);
                ivSelected.setVisibility(View.VISIBLE);
                Name = "" + odo.OptionName;
                if (selObj instanceof OptionsDO)
                {
                    isSelectedBG = TextUtils.equals(((OptionsDO) selObj).SurveyQuestionOptionId, odo.SurveyQuestionOptionId) ? true : false;
                }
            }
            else if (object instanceof PromotionArticleDO)
            {
                PromotionArticleDO pado = (PromotionArticleDO) object;
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                Name = "" + pado.promotionName;
                if (selObj instanceof PromotionArticleDO)
                {
                    isSelectedBG = ((PromotionArticleDO) selObj).promotionName.equalsIgnoreCase(pado.promotionName) ? true : false;
                }
            }
            else if (object instanceof PricingDO)
            {
                PricingDO pdo = ((PricingDO) object);
                tvCount.setVisibility(View.GONE);
                // Pricing rows hide the checkmark and are never drawn as selected.
                ivSelected.setVisibility(View.GONE);
                Name = "" + pdo.ConditionType + "=" + pdo.priceCases;
                isSelectedBG = false;
            }
            else if (object instanceof BrandDO)
            {
                BrandDO bdo = (BrandDO) object;
                Name = bdo.brandName;
                ivImageDialog.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                if (!"".equalsIgnoreCase(bdo.image))
                {
                    if (bdo.image != null)
                    {
                        // Only the relative prefix is rewritten here; unlike the grid adapter,
                        // this branch leaves spaces unchanged.
                        if (bdo.image.contains(replace))
                            bdo.image = bdo.image.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
                        UrlImageViewHelper.setUrlDrawable(ivImageDialog, bdo.image, R.drawable.empty_photo, 86400000L);
                    }
                }
                else
                {
                    ivImageDialog.setImageResource(R.drawable.empty_photo);
                }
                isSelectedBG = false;
                if (selObj instanceof BrandDO)
                {
                    // Brands are matched to the selection by brandId.
                    isSelectedBG = TextUtils.equals(((BrandDO) selObj).brandId, bdo.brandId) ? true : false;
                }
            }
            else if (object instanceof CompetitorItemDO)
            {
                CompetitorItemDO cido = (CompetitorItemDO) object;
                // The title decides which field is shown, the same rule the search filter uses.
                Name = title.equalsIgnoreCase(StringUtils.getString(R.string.Select_Company)) ? cido.company : cido.brandname;
                ivImageDialog.setVisibility(View.VISIBLE);
                tvCount.setVisibility(View.GONE);
                ivSelected.setVisibility(View.VISIBLE);
                // An empty image path shows the placeholder, and a null path leaves the ImageView
                // untouched. No checked state is computed for these rows, so they never start
                // checked.
                if (!"".equalsIgnoreCase(cido.imagepath))
                {
                    if (cido.imagepath != null)
                    {
                        if (cido.imagepath.contains(replace))
                            cido.imagepath = cido.imagepath.replace(replace, ServiceURLs.IMAGE_GLOBAL_URL);
                        UrlImageViewHelper.setUrlDrawable(ivImageDialog, cido.imagepath, R.drawable.empty_photo, 86400000L);
                    }
                }
                else
                {
                    ivImageDialog.setImageResource(R.drawable.empty_photo);
                }
            }
            tvSelectName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvCount.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvSelectName.setText(Name);
            // When isWareHouse is false, the text is "Order (" + Count + ")", e.g. "Order ()" for
            // an empty count. Every branch except the warehouse one hides tvCount.
            if (isWareHouse)
            {
                tvCount.setText(Count);
            }
            else
            {
                tvCount.setText("Order" + " (" + Count + ")");
            }
            
            // The checkmark drawable is always set, so a recycled row never keeps the previous
            // row's check state.
            if (isSelectedBG)
            {
                ivSelected.setBackgroundResource(R.drawable.check_hover);
            }
            else
            {
                ivSelected.setBackgroundResource(R.drawable.check_normal);
            }
            
            // The click listener reads this tag to report the chosen item.
            view.setTag(object);
            view.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
            
            return view;
        }
        
        /**
         * Swaps in the given vector by reference and redraws the list.
         */
        private void refresh(Vector<Object> vecTempData)
        {
            vecData = vecTempData;
            notifyDataSetChanged();
        }
    }
    
    /**
     * Walks the view tree depth-first and gives every text view the medium font. Button and
     * EditText are subclasses of TextView, so the first test already covers them, and any other
     * ViewGroup is searched recursively.
     */
    public void setTypeFace(ViewGroup v)
    {
        
        int count = v.getChildCount();
        for (int i = 0; i < count; ++i)
        {
            View child = v.getChildAt(i);
            if (child instanceof TextView || child instanceof Button || child instanceof EditText)
            {
                ((TextView) child).setTypeface(AppConstants.SanFranciscoDisplay_Medium);
                
            }
            else if (child instanceof ViewGroup)
                setTypeFace((ViewGroup) child);
            
        }
        
    }
    
    /**
     * Stored for the close button, which calls it after dismissing; nothing else calls it.
     */
    public void setCancelListener(OnCancelListener onCancelListener)
    {
        this.onCancelListener = onCancelListener;
        
    }
    
    /**
     * Called when the close button ends the dialog.
     */
    public interface OnCancelListener
    {
        public void onCancel();
    }
    
    /**
     * Receives this builder and the tapped item: the row's or cell's object, or null when the
     * already-selected promotion is tapped again in the list.
     */
    public interface OnClickListener
    {
        public void onClick(CustomBuilderCheckBox objCustomBuilder, Object selected);
    }
}
