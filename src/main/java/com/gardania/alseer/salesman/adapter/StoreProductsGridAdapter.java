/*
 * Binds a list of products to a grid of store-check cells. Each cell shows the item code and
 * description, is colored by which of the MSL, focus, new, promo or history groups its SKU falls
 * into, and carries a tick once the item counts as captured. getView builds or reuses a cell,
 * paints it, and wires click, focus and text listeners. These listeners write shelf and store
 * quantities, UOMs or the item type straight into the ProductDO and report most changes to the
 * StoreCheck listener. updateItem then repaints only the tick, finding the cell through tags that
 * getView puts on the quantity fields before any listener can fire. The context must be a
 * BaseActivity, since it is cast to one for fonts, preferences, route type and keyboard handling.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.CaptureInventoryActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Vector;

public class StoreProductsGridAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<ProductDO> arrProductDOs = null;
    private StoreCheck storeCheck = null;

    /**
     * When true, every input in every cell is disabled at bind time, overriding the enabled states
     * set for the route type.
     */
    private boolean isDone = false;
    /**
     * SKU groups are checked with contains, MSL first and then focus or new, both in getView and
     * in updateItem. A null group throws NullPointerException as soon as a bind reaches its check.
     */
    private Vector<String> vecMSLItems;
    private Vector<String> vecFocusItems;
    private Vector<String> vecNewItems;
    /**
     * Matching uses index 0 compared ignoring case against StoreUOM. So StoreUOM "stock available"
     * ticks the cell, while any other value, including the second choice, leaves it unticked.
     */
    private Vector<String> vecItemDetails = new Vector<String>();
    /**
     * Shared by all cells; each tap on an item or UOM layout replaces it with a new dialog.
     */
    private CustomBuilder builder;

    /**
     * The list and the vectors are stored as passed, so later changes the caller makes to them
     * show up on the next bind.
     */
    public StoreProductsGridAdapter(Context context, ArrayList<ProductDO> arrProductDOs,
                                    StoreCheck storeCheck,
                                    boolean isDone, Vector<String> vecMslItems, Vector<String> vecFocusItems, Vector<String> vecNewItems) {
        this.arrProductDOs = arrProductDOs;
        this.context = context;
        this.storeCheck = storeCheck;
        this.isDone = isDone;
        this.vecMSLItems = vecMslItems;
        this.vecFocusItems = vecFocusItems;
        this.vecNewItems = vecNewItems;

        // Item type choices; the first one marks the item as captured
        vecItemDetails.add("Stock Available");
        vecItemDetails.add(" Stock Not available");

    }

    /**
     * Replaces the products and refreshes the grid.
     *
     * @param arrProductDOs new list of products
     */
    public void refresh(ArrayList<ProductDO> arrProductDOs) {
        // The new list is kept as passed. notifyDataSetChanged makes the grid call getCount and
        // getView again, so passing null shows an empty grid.
        this.arrProductDOs = arrProductDOs;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both a null and an empty list give 0, so getView is never asked for a position in a
        // missing list.
        if (arrProductDOs != null && arrProductDOs.size() > 0) {
            return arrProductDOs.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the product. Code that needs a row's product reads the
        // R.string.add tag that getView sets on the row view.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View rowView = v;
        final ViewHolder viewHolder;
        // The product is fetched before the recycling check so the same object feeds every tag and
        // listener set during this bind.
        final ProductDO objProductDO = arrProductDOs.get(position);
        // Views are inflated and cached in a new ViewHolder only when no recycled view is offered;
        // otherwise the holder comes back from the row's unkeyed tag.
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.capture_inventory_gridview_cell_new, null);
            viewHolder = new ViewHolder();
            viewHolder.llStoreCheckgrid = (RelativeLayout) rowView.findViewById(R.id.llStoreCheckgrid);
            viewHolder.tvGridCellheader = (TextView) rowView.findViewById(R.id.tvGridCellheader);
            viewHolder.tvGridCellDetail = (TextView) rowView.findViewById(R.id.tvGridCellDetail);
            viewHolder.tvSHELFUOM = (TextView) rowView.findViewById(R.id.tvSHELFUOM);
            viewHolder.tvSTOREUOM = (TextView) rowView.findViewById(R.id.tvSTOREUOM);
            viewHolder.tvSTOREQTY = (CustomEditText) rowView.findViewById(R.id.tvSTOREQTY);
            viewHolder.tvSHELFQTY = (CustomEditText) rowView.findViewById(R.id.tvSHELFQTY);
            viewHolder.llSHELFUOM = (LinearLayout) rowView.findViewById(R.id.llSHELFUOM);
            viewHolder.llSTOREUOM = (LinearLayout) rowView.findViewById(R.id.llSTOREUOM);
            viewHolder.llItemBottom = (LinearLayout) rowView.findViewById(R.id.llItemBottom);
            viewHolder.llStoreItem = (LinearLayout) rowView.findViewById(R.id.llStoreItem);
            viewHolder.ll_bottom = (LinearLayout) rowView.findViewById(R.id.ll_bottom);

            ((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) rowView);
            // The unkeyed tag holds the ViewHolder. The keyed tags below use resource ids as keys,
            // as View.setTag(int, Object) requires, so the two kinds never clash.
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // Keyed tags are rewritten on every bind because a recycled cell still carries the product
        // of the row it showed before. Listeners and updateItem read the product from these tags.
        rowView.setTag(R.string.add, objProductDO);
        viewHolder.llSHELFUOM.setTag(objProductDO.arrUoms);
        viewHolder.llSTOREUOM.setTag(objProductDO.arrUoms);
        viewHolder.llStoreItem.setTag(R.string.add_item, objProductDO);

        // Both quantity fields carry the cell background layout, the bottom layout and the
        // product, so updateItem and the text watchers can work from the field alone.
        viewHolder.tvSTOREQTY.setTag(R.string.store_check_grid, viewHolder.llStoreCheckgrid);
        viewHolder.tvSTOREQTY.setTag(R.string.store_check_grid_bottom, viewHolder.llItemBottom);
        viewHolder.tvSTOREQTY.setTag(R.string.obj_item, objProductDO);
        viewHolder.tvSHELFQTY.setTag(R.string.store_check_grid, viewHolder.llStoreCheckgrid);
        viewHolder.tvSHELFQTY.setTag(R.string.store_check_grid_bottom, viewHolder.llItemBottom);
        viewHolder.tvSHELFQTY.setTag(R.string.obj_item, objProductDO);

        viewHolder.tvGridCellheader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        viewHolder.tvGridCellheader.setText(((BaseActivity) context).getItemCode(objProductDO.SKU));
        // Language support
        if (((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("English")) {
            viewHolder.tvGridCellDetail.setText(objProductDO.Description);
        } else {


            if (!objProductDO.arabicDescription.equalsIgnoreCase("")) {
                viewHolder.tvGridCellDetail.setText(objProductDO.arabicDescription);
            } else {
                viewHolder.tvGridCellDetail.setText(objProductDO.Description);
            }

        }

        viewHolder.tvGridCellheader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        viewHolder.ll_bottom.setTag(objProductDO.arrUoms);

        // Color index for items

        if (((BaseActivity) context).routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {

            // Frozen routes: the item type is chosen by tapping the item, quantity fields are hidden
            viewHolder.tvSHELFUOM.setEnabled(false);
            viewHolder.tvSTOREQTY.setEnabled(false);
            viewHolder.llStoreItem.setClickable(true);
            viewHolder.llStoreItem.setEnabled(true);
            viewHolder.llItemBottom.setVisibility(View.GONE);

            // On the capture screen each SKU group has its own text color and tick drawable. The
            // checks run MSL first, so an SKU that is both MSL and focus is painted as MSL. Promo
            // items are looked up through the activity and share the focus and new styling.
            if (context instanceof CaptureInventoryActivity) {
                if (vecMSLItems.contains(objProductDO.SKU)) {
                    // The tick follows the chosen item type. For example, StoreUOM "Stock
                    // Available" gives store_green_tick for an MSL item, and the second item type
                    // gives store_without_tick.
                    if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_green_tick);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                    }
                    viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_msl));
                    viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_msl));

                } else if (vecFocusItems.contains(objProductDO.SKU) || vecNewItems.contains(objProductDO.SKU) || ((CaptureInventoryActivity) context).isPromoItem(objProductDO.SKU)) {
                    if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_red_tick);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                    }
                    viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_dive_assortment));
                    viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_dive_assortment));

                } else {
                    // SKUs in no group are split by isHistoryItem into history items (on-demand
                    // color, blue tick) and plain items (black and dark gray text, normal tick).
                    if (objProductDO.isHistoryItem) {
                        if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_blue_tick);
                        } else {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                        }
                        viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_on_demand));
                        viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_on_demand));
                    } else {
                        if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_normal_tick);
                        } else {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                        }
                        viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.black));
                        viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.gray_dark));
                    }
                }

            } else {
                // Color indication for non-capture screens
                if (vecMSLItems.contains(objProductDO.SKU)) {
                    // Outside the capture screen only the background is set: green for MSL, red
                    // for focus or new, dark blue for history, normal otherwise. Promo SKUs are
                    // not checked, and text colors are not set in this branch.
                    viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.green);
                } else if (vecFocusItems.contains(objProductDO.SKU) || vecNewItems.contains(objProductDO.SKU)) {
                    viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.red);
                } else {
                    if (objProductDO.isHistoryItem) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.dark_blue);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.normal);
                    }
                }
            }
        } else {
            // The item layout is made unclickable, so the item type dialog is only reachable on
            // frozen routes, and the quantity row is shown.
            viewHolder.tvSHELFUOM.setEnabled(true);
            viewHolder.tvSTOREQTY.setEnabled(true);
            viewHolder.llStoreItem.setClickable(false);
            viewHolder.llStoreItem.setEnabled(false);
            viewHolder.llItemBottom.setVisibility(View.VISIBLE);

            //   Color for only capture Item
            if (context instanceof CaptureInventoryActivity) {
                // Here the tick follows the quantities and appears once either StoreQTY or
                // ShelfQTY is non-empty. For example, StoreQTY "" with ShelfQTY "0" still ticks,
                // because only emptiness is tested, not the amount.
                if (vecMSLItems.contains(objProductDO.SKU)) {
                    if (TextUtils.isEmpty(objProductDO.StoreQTY) && TextUtils.isEmpty(objProductDO.ShelfQTY)) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_green_tick);
                    }
                    viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_msl));
                    viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_msl));
                    viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                } else if (vecFocusItems.contains(objProductDO.SKU) || vecNewItems.contains(objProductDO.SKU) || ((CaptureInventoryActivity) context).isPromoItem(objProductDO.SKU)) {
                    if (TextUtils.isEmpty(objProductDO.StoreQTY) && TextUtils.isEmpty(objProductDO.ShelfQTY)) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_red_tick);
                    }
                    viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_dive_assortment));
                    viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_dive_assortment));
                    // Focus, new and promo items are the only ones whose bottom row gets the red
                    // background on the capture screen; all other groups get grypat.
                    viewHolder.llItemBottom.setBackgroundResource(R.drawable.red_storecheckbottom);
                } else {
                    if (objProductDO.isHistoryItem) {
                        if (TextUtils.isEmpty(objProductDO.StoreQTY) && TextUtils.isEmpty(objProductDO.ShelfQTY)) {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                        } else {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_blue_tick);
                        }
                        viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.colour_on_demand));
                        viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.colour_on_demand));
                        viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                    } else {
                        if (TextUtils.isEmpty(objProductDO.StoreQTY) && TextUtils.isEmpty(objProductDO.ShelfQTY)) {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_without_tick);
                        } else {
                            viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.store_normal_tick);
                        }
                        viewHolder.tvGridCellheader.setTextColor(context.getResources().getColor(R.color.black));
                        viewHolder.tvGridCellDetail.setTextColor(context.getResources().getColor(R.color.gray_dark));
                        viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                    }
                }
                // Color for non Capture Activities
            } else {
                // A cell with no quantities is green if isCaptured, dark blue if it is a history
                // item, and red with a red bottom otherwise. Any entered quantity makes it green
                // whatever its group.
                if (TextUtils.isEmpty(objProductDO.StoreQTY) && TextUtils.isEmpty(objProductDO.ShelfQTY)) {
                    if (objProductDO.isCaptured) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.green);
                        viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                    } else if (objProductDO.isHistoryItem) {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.dark_blue);
                        viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                    } else {
                        viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.red);
                        viewHolder.llItemBottom.setBackgroundResource(R.drawable.red_storecheckbottom);
                    }
                } else {
                    viewHolder.llStoreCheckgrid.setBackgroundResource(R.drawable.green);
                    viewHolder.llItemBottom.setBackgroundResource(R.drawable.grypat);
                }

            }

            // Concatenating with an empty string shows a null UOM as the text "null" instead of
            // throwing.
            viewHolder.tvSHELFUOM.setText("" + objProductDO.ShelfUOM);
            viewHolder.tvSTOREUOM.setText("" + objProductDO.StoreUOM);
            // StoreQTY and ShelfQTY must not be null here, since equalsIgnoreCase is called on
            // them. These setText calls fire any watcher still attached from an earlier bind.
            // Because that watcher reads its product from the obj_item tag already set above, it
            // writes the shown value into the current product and reports it to storeCheck.
            viewHolder.tvSTOREQTY.setText(objProductDO.StoreQTY.equalsIgnoreCase("") ? "" : "" + objProductDO.StoreQTY);
            viewHolder.tvSHELFQTY.setText(objProductDO.ShelfQTY.equalsIgnoreCase("") ? "" : "" + objProductDO.ShelfQTY);

            // Moves the cursor after the text so typing appends to the shown quantity.
            viewHolder.tvSTOREQTY.setSelection(viewHolder.tvSTOREQTY.getText().toString().length());
            viewHolder.tvSHELFQTY.setSelection(viewHolder.tvSHELFQTY.getText().toString().length());

        }

        // When done, the item layout is also made unclickable. When not done, its clickable and
        // enabled state stays as the route block set it.
        if (isDone) {
            viewHolder.llSHELFUOM.setEnabled(false);
            viewHolder.llSTOREUOM.setEnabled(false);
            viewHolder.tvSTOREQTY.setEnabled(false);
            viewHolder.tvSHELFQTY.setEnabled(false);
            viewHolder.llStoreCheckgrid.setEnabled(false);
            viewHolder.llStoreItem.setEnabled(false);
            viewHolder.llStoreItem.setClickable(false);
            viewHolder.ll_bottom.setEnabled(false);
        } else {
            viewHolder.llSHELFUOM.setEnabled(true);
            viewHolder.llSTOREUOM.setEnabled(true);
            viewHolder.tvSTOREQTY.setEnabled(true);
            viewHolder.tvSHELFQTY.setEnabled(true);
            viewHolder.ll_bottom.setEnabled(true);
            viewHolder.llStoreCheckgrid.setEnabled(true);
        }

        // Opens a single-choice dialog over the item types with the current StoreUOM preselected.
        // The choice is written into StoreUOM, which is where frozen routes keep the item type.
        // Choosing index 0 sets isCaptured and enables the inputs; any other choice clears
        // isCaptured and disables them. updateItem then repaints the tick. Unlike the UOM dialogs,
        // this path does not call storeCheck.
        viewHolder.llStoreItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final ProductDO product = (ProductDO) v.getTag(R.string.add_item);
                builder = new CustomBuilder(context, ((BaseActivity) context).getString(R.string.select_item_type), ((BaseActivity) context).getString(R.string.select_item_type), false);
                builder.setSingleChoiceItems(vecItemDetails, product.StoreUOM,
                        new CustomBuilder.OnClickListener() {
                            @Override
                            public void onClick(CustomBuilder dialogInterface, Object selectedObject) {
                                String selectType = (String) selectedObject;
                                product.StoreUOM = selectType;
                                dialogInterface.dismiss();
                                // The product read from the tag and objProductDO captured at bind
                                // are the same object, because this listener is set again on every
                                // bind together with the tag.
                                if (objProductDO.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                                    objProductDO.isCaptured = true;
                                    viewHolder.llSHELFUOM.setEnabled(true);
                                    viewHolder.llSTOREUOM.setEnabled(true);
                                    viewHolder.tvSTOREQTY.setEnabled(true);
                                    viewHolder.tvSHELFQTY.setEnabled(true);
                                    viewHolder.ll_bottom.setEnabled(true);
                                } else {
                                    objProductDO.isCaptured = false;
                                    viewHolder.llSHELFUOM.setEnabled(false);
                                    viewHolder.llSTOREUOM.setEnabled(false);
                                    viewHolder.tvSTOREQTY.setEnabled(false);
                                    viewHolder.tvSHELFQTY.setEnabled(false);
                                    viewHolder.ll_bottom.setEnabled(false);

                                }

                                // tvSHELFQTY is passed only for its tags, which are the same on
                                // both quantity fields.
                                updateItem(viewHolder.tvSHELFQTY, objProductDO);
                            }
                        });

                builder.show();
            }
        });

        // The choices come from the arrUoms list stored as this layout's tag at bind time; the
        // unchecked cast of that tag is why warnings are suppressed. The UOM currently shown is
        // preselected.
        viewHolder.llSHELFUOM.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                builder = new CustomBuilder(context, ((BaseActivity) context).getString(R.string.Select_shelf_UOM), ((BaseActivity) context).getString(R.string.search_shelf_uom), false);
                builder.setSingleChoiceItems(viewHolder.llSHELFUOM.getTag(), viewHolder.tvSHELFUOM.getText().toString(),
                        new CustomBuilder.OnClickListener() {
                            @Override
                            public void onClick(CustomBuilder dialogInterface, Object selectedObject) {
                                String uom = (String) selectedObject;
                                viewHolder.tvSHELFUOM.setText(uom);
                                objProductDO.ShelfUOM = uom;
                                // Each UOM edit is reported through storeCheck.getStoreCheckItem
                                // with the SKU and the updated product; the tick is not repainted
                                // here.
                                storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
                                dialogInterface.dismiss();
                            }
                        });
                builder.show();
            }
        });

        viewHolder.llSTOREUOM.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // Title and search hint are literal strings here, while the shelf dialog takes its
                // texts from string resources.
                builder = new CustomBuilder(context, "Select store UOM", "search store uom", false);

                builder.setSingleChoiceItems(viewHolder.llSTOREUOM.getTag(), viewHolder.tvSTOREUOM.getText().toString(),
                        new CustomBuilder.OnClickListener() {
                            @Override
                            public void onClick(CustomBuilder dialogInterface, Object selectedObject) {
                                String uom = (String) selectedObject;
                                viewHolder.tvSTOREUOM.setText(uom);
                                // Writing StoreUOM here also changes the value that frozen routes
                                // compare against the first item type to decide the tick.
                                objProductDO.StoreUOM = uom;
                                storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
                                dialogInterface.dismiss();
                            }
                        });

                builder.show();
            }
        });
        // On gaining focus, a Handler on the current thread waits 100 ms and then calls the
        // activity's hideKeyBoard. It next calls onKeyboardFocus with the field, the quantity
        // parsed by StringUtils.getInt and false. The quantity is read from the product captured
        // at this bind.
        viewHolder.tvSTOREQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).hideKeyBoard(viewHolder.tvSTOREQTY);
                            ((BaseActivity) context).onKeyboardFocus(viewHolder.tvSTOREQTY, StringUtils.getInt(objProductDO.StoreQTY), false);
                        }
                    }, 100);
                }
            }
        });

        // Removing the watcher left by the previous bind keeps a recycled field from stacking
        // watchers, each of which would write and report on every keystroke.
        if (viewHolder.storeQtyWatcher != null) {
            viewHolder.tvSTOREQTY.removeTextChangedListener(viewHolder.storeQtyWatcher);
        }
        viewHolder.tvSTOREQTY.addTextChangedListener(viewHolder.storeQtyWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The product comes from the obj_item tag rather than the captured variable, so
                // the watcher always writes to the product currently bound to the field. Each
                // change stores the full text as StoreQTY, repaints the tick and reports the
                // product to storeCheck.
                ProductDO pdo = (ProductDO) viewHolder.tvSTOREQTY.getTag(R.string.obj_item);
                pdo.StoreQTY = viewHolder.tvSTOREQTY.getText().toString();
                updateItem(viewHolder.tvSTOREQTY, pdo);
                storeCheck.getStoreCheckItem(pdo.SKU, pdo);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        viewHolder.tvSHELFQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) context).hideKeyBoard(viewHolder.tvSHELFQTY);
                            ((BaseActivity) context).onKeyboardFocus(viewHolder.tvSHELFQTY, StringUtils.getInt(objProductDO.ShelfQTY), false);
                        }
                    }, 100);
                }
            }
        });


        // Same reason as for the store field: the previous shelf watcher must go before a new one
        // is added.
        if (viewHolder.shelfQtyWatcher != null) {
            viewHolder.tvSHELFQTY.removeTextChangedListener(viewHolder.shelfQtyWatcher);
        }
        viewHolder.tvSHELFQTY.addTextChangedListener(viewHolder.shelfQtyWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same flow as the store watcher, but for ShelfQTY; an emptied field stores "" and
                // removes the tick only if StoreQTY is empty as well.
                ProductDO pdo = (ProductDO) viewHolder.tvSHELFQTY.getTag(R.string.obj_item);
                pdo.ShelfQTY = viewHolder.tvSHELFQTY.getText().toString();
                updateItem(viewHolder.tvSHELFQTY, pdo);
                storeCheck.getStoreCheckItem(pdo.SKU, pdo);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rowView;
    }

    /**
     * Repaints the tick on the cell that owns the given quantity field, using the grid and bottom
     * layouts stored as tags on that field. Both quantity fields carry the same tags, so either
     * one can be passed. Promo items are recognised only when the context is a
     * CaptureInventoryActivity.
     */
    private void updateItem(TextView tvshelfqty, ProductDO pdo) {
        // Neither tag is checked for null, so the field must already have been bound by getView.
        RelativeLayout llStore = (RelativeLayout) tvshelfqty.getTag(R.string.store_check_grid);
        LinearLayout llstorebottom = (LinearLayout) tvshelfqty.getTag(R.string.store_check_grid_bottom);
        // qty is the shelf quantity, or the store quantity when the shelf one parses to zero or
        // less. For example, ShelfQTY "0" and StoreQTY "4" give 4. qty only picks the tag key at
        // the end; the tick does not depend on it.
        int qty = StringUtils.getInt(pdo.ShelfQTY);
        if (qty <= 0) {
            qty = StringUtils.getInt(pdo.StoreQTY);
        }

        // Frozen routes are marked by the chosen item type, others by the entered quantities
        if (((BaseActivity) context).routeTypeTemp.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN)) {
            if (vecMSLItems.contains(pdo.SKU)) {
                if (pdo.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                    llStore.setBackgroundResource(R.drawable.store_green_tick);
                } else {
                    llStore.setBackgroundResource(R.drawable.store_without_tick);
                }

            } else if (vecFocusItems.contains(pdo.SKU) || vecNewItems.contains(pdo.SKU) || (context instanceof CaptureInventoryActivity && ((CaptureInventoryActivity) context).isPromoItem(pdo.SKU))) {
                if (pdo.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                    llStore.setBackgroundResource(R.drawable.store_red_tick);
                } else {
                    llStore.setBackgroundResource(R.drawable.store_without_tick);
                }

            } else {
                if (pdo.isHistoryItem) {
                    if (pdo.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                        llStore.setBackgroundResource(R.drawable.store_blue_tick);
                    } else {
                        llStore.setBackgroundResource(R.drawable.store_without_tick);
                    }
                } else {
                    if (pdo.StoreUOM.equalsIgnoreCase(vecItemDetails.get(0))) {
                        llStore.setBackgroundResource(R.drawable.store_normal_tick);
                    } else {
                        llStore.setBackgroundResource(R.drawable.store_without_tick);
                    }

                }
            }

        } else {
            if (vecMSLItems.contains(pdo.SKU)) {
                if (TextUtils.isEmpty(pdo.StoreQTY) && TextUtils.isEmpty(pdo.ShelfQTY)) {
                    llStore.setBackgroundResource(R.drawable.store_without_tick);
                } else {
                    llStore.setBackgroundResource(R.drawable.store_green_tick);
                }

            } else if (vecFocusItems.contains(pdo.SKU) || vecNewItems.contains(pdo.SKU) || (context instanceof CaptureInventoryActivity && ((CaptureInventoryActivity) context).isPromoItem(pdo.SKU))) {
                if (TextUtils.isEmpty(pdo.StoreQTY) && TextUtils.isEmpty(pdo.ShelfQTY)) {
                    llStore.setBackgroundResource(R.drawable.store_without_tick);
                } else {
                    llStore.setBackgroundResource(R.drawable.store_red_tick);
                }

            } else {
                if (pdo.isHistoryItem) {
                    if (TextUtils.isEmpty(pdo.StoreQTY) && TextUtils.isEmpty(pdo.ShelfQTY)) {
                        llStore.setBackgroundResource(R.drawable.store_without_tick);
                    } else {
                        llStore.setBackgroundResource(R.drawable.store_blue_tick);
                    }
                } else {
                    if (TextUtils.isEmpty(pdo.StoreQTY) && TextUtils.isEmpty(pdo.ShelfQTY)) {
                        llStore.setBackgroundResource(R.drawable.store_without_tick);
                    } else {
                        llStore.setBackgroundResource(R.drawable.store_normal_tick);
                    }
                }
            }

        }


        // Stores the product as the unkeyed tag of the background layout.
        llStore.setTag(pdo);
        llStore.setTag(pdo);
        // A qty at or below zero files the product under the R.string.add key, otherwise under
        // R.string.Yes, on both the background and bottom layouts. The other key is left as it
        // was.
        if (qty <= 0) {
            llStore.setTag(R.string.add, pdo);
            llstorebottom.setTag(R.string.add, pdo);
        } else {

            llStore.setTag(R.string.Yes, pdo);
            llstorebottom.setTag(R.string.Yes, pdo);

        }
    }

    /**
     * Caches a cell's views and its two text watchers so each bind can find and remove the
     * watchers it replaces.
     */
    class ViewHolder {
        RelativeLayout llStoreCheckgrid;
        TextView tvGridCellDetail, tvSHELFUOM, tvSTOREUOM, tvGridCellheader;
        CustomEditText tvSTOREQTY, tvSHELFQTY;
        LinearLayout llSHELFUOM, llSTOREUOM, llItemBottom, llStoreItem, ll_bottom;
        TextWatcher storeQtyWatcher, shelfQtyWatcher;

    }
}
