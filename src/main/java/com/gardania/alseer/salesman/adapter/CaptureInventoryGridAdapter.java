/*
 * Binds product rows to grid cells where store and shelf quantities are typed in and a shelf unit
 * of measure is picked. Each edit is written back into the row's ProductDO, recolours the cell red
 * or green and reports the product through StoreCheck.getStoreCheckItem. getView fills the fields
 * while their watchers are detached, then attaches fresh watchers that it keeps in each field's
 * tag, so a recycled cell's edits reach the product it is bound to now. When a quantity field
 * gains focus, it is recorded in `view`, and 100 ms later the soft keyboard is hidden and the
 * field is handed to the activity's onKeyboardFocus.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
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

public class CaptureInventoryGridAdapter extends BaseAdapter {
    Context context;
    /**
     * Rows shown by the grid; may be null, which getCount treats as empty, and refresh(ArrayList)
     * replaces it.
     */
    ArrayList<ProductDO> arrProductDOs;
    /**
     * Fixed at construction; when true, every bound cell has its UOM picker and both quantity
     * fields disabled.
     */
    private boolean isDone;
    StoreCheck storeCheck;
    /**
     * Cell height recorded during binding and exposed through getChildSize; starts at 0.
     */
    private int childSize = 0;
    private int listScrollState;
    /**
     * Quantity field that currently has focus, or null once that field loses focus.
     */
    private View view;
    /**
     * Most recently opened UOM selection dialog.
     */
    CustomBuilder builder;

    public CaptureInventoryGridAdapter(Context context,ArrayList<ProductDO> arrProductDOs, StoreCheck storeCheck, boolean isDone) {
        this.context = context;
        this.arrProductDOs = arrProductDOs;
        this.storeCheck = storeCheck;
        this.isDone = isDone;
    }

    @Override
    public int getCount() {
        // A null or empty list both give a count of 0.
        if(arrProductDOs != null && arrProductDOs.size()>0) {
            return arrProductDOs.size();
        }else{
            return 0;
        }
    }



    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductDO objProductDO = arrProductDOs.get(position);

        // Reused cells keep click and focus listeners from earlier binds; they are replaced below,
        // and the quantity text watchers are removed before the fields are refilled.
        if (convertView == null) {
            LayoutInflater factory = LayoutInflater.from(context);
            convertView = factory.inflate(R.layout.capture_inventory_gridview_cell_new,
                    null);
        }

        RelativeLayout llStoreCheckgrid = (RelativeLayout) convertView.findViewById(R.id.llStoreCheckgrid);
        TextView tvProductName = (TextView) convertView.findViewById(R.id.tvGridCellheader);
        TextView tvProductID = (TextView) convertView.findViewById(R.id.tvGridCellDetail);
        final TextView tvSHELFUOM = (TextView) convertView.findViewById(R.id.tvSHELFUOM);
        final TextView tvSTOREUOM = (TextView) convertView.findViewById(R.id.tvSTOREUOM);
        final CustomEditText tvSTOREQTY = (CustomEditText) convertView.findViewById(R.id.tvSTOREQTY);
        final CustomEditText tvSHELFQTY = (CustomEditText) convertView.findViewById(R.id.tvSHELFQTY);
        final LinearLayout llSHELFUOM = (LinearLayout) convertView.findViewById(R.id.llSHELFUOM);

        LinearLayout llItemBottom = (LinearLayout) convertView.findViewById(R.id.llItemBottom);

        // The context must be a BaseActivity; this cast throws ClassCastException for any other
        // context.
        BaseActivity baseActivity = (BaseActivity) this.context;
        baseActivity.setTypeFaceRobotoNormal((ViewGroup) convertView);
        tvProductName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
        tvProductName.setText(baseActivity.getItemCode(objProductDO.SKU));
        tvProductID.setText(objProductDO.Description);
        tvProductName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Only a CaptureInventoryActivity host is told about each product as its cell is bound.
        if(context instanceof CaptureInventoryActivity) {
            CaptureInventoryActivity activity = (CaptureInventoryActivity) context;
            activity.updateItem(objProductDO);
        }


        // The product's UOM list rides on the picker row so the click handler can read it back as
        // the dialog's choices.
        llSHELFUOM.setTag(objProductDO.arrUoms);
        if (isDone) {
            llSHELFUOM.setEnabled(false);
            tvSTOREQTY.setEnabled(false);
            tvSHELFQTY.setEnabled(false);
        }

        // Colour at bind time: red only when both quantities parse to 0, e.g. "0"/"0" gives red
        // and "3"/"0" gives green.
        int storeQty = StringUtils.getInt(objProductDO.StoreQTY);
        int shelfQty =  StringUtils.getInt(objProductDO.ShelfQTY);

        if (storeQty == 0 && shelfQty == 0) {
            llStoreCheckgrid.setBackgroundResource(R.drawable.red);
            llItemBottom.setBackgroundResource(R.drawable.red_storecheckbottom);
        } else {
            llStoreCheckgrid.setBackgroundResource(R.drawable.green);
            llItemBottom.setBackgroundResource(R.drawable.grypat);
        }

        tvSHELFUOM.setText("" + objProductDO.ShelfUOM);
        tvSTOREUOM.setText("" + objProductDO.StoreUOM);

        // Detaching first keeps the setText calls below from firing the previous product's watcher
        // and overwriting that product's quantities.
        setQtyWatcher(tvSTOREQTY, null);
        setQtyWatcher(tvSHELFQTY, null);
        // A stored "0" is shown as an empty field; StoreQTY and ShelfQTY must be non-null or
        // equalsIgnoreCase throws.
        tvSTOREQTY.setText(objProductDO.StoreQTY.equalsIgnoreCase("0") ? "" : "" + objProductDO.StoreQTY);
        tvSHELFQTY.setText(objProductDO.ShelfQTY.equalsIgnoreCase("0") ? "" : "" + objProductDO.ShelfQTY);

        // These tags let updateItem find the cell's two background views from the edited field
        // alone.
        llStoreCheckgrid.setTag(objProductDO);
        tvSTOREQTY.setTag(R.string.store_check_grid, llStoreCheckgrid);
        tvSTOREQTY.setTag(R.string.store_check_grid_bottom, llItemBottom);

        tvSHELFQTY.setTag(R.string.store_check_grid, llStoreCheckgrid);
        tvSHELFQTY.setTag(R.string.store_check_grid_bottom, llItemBottom);

        llSHELFUOM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a single-choice dialog preselected with the shown UOM; picking one updates
                // the label and the product's ShelfUOM, then reports the product.
                builder = new CustomBuilder(context, "Select UOM", false);
                builder.setSingleChoiceItems(llSHELFUOM.getTag(), tvSHELFUOM.getText().toString(), new CustomBuilder.OnClickListener() {
                    @Override
                    public void onClick(CustomBuilder customBuilder, Object object) {
                        String selectedUOM = (String) object;
                        tvSHELFUOM.setText(selectedUOM);
                        objProductDO.ShelfUOM = selectedUOM;
                        storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
                        customBuilder.dismiss();
                        customBuilder.dismiss();
                    }
                });
                builder.show();
            }
        });

        tvSTOREQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {
                if (b) {
                    // The Handler is created on the thread running getView, so the delayed step
                    // runs on that thread's looper.
                    CaptureInventoryGridAdapter.this.view = view;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.hideKeyBoard(tvSTOREQTY);
                            // Passes the field and its current quantity parsed from the product,
                            // not from the field text.
                            baseActivity.onKeyboardFocus(tvSTOREQTY, StringUtils.getInt(objProductDO.StoreQTY), false);
                        }
                    }, 100);
                } else {
                    CaptureInventoryGridAdapter.this.view = null;
                }

            }
        });


        setQtyWatcher(tvSTOREQTY, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every keystroke: the whole field text becomes StoreQTY, the cell is
                // recoloured and the product is reported again.
                objProductDO.StoreQTY = tvSTOREQTY.getText().toString();
                updateItem(tvSTOREQTY, objProductDO);
                storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        tvSHELFQTY.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View view, boolean b) {
                if (b) {
                    CaptureInventoryGridAdapter.this.view = view;
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BaseActivity baseActivity = (BaseActivity) context;
                            baseActivity.hideKeyBoard(tvSHELFQTY);
                            baseActivity.onKeyboardFocus(tvSHELFQTY, StringUtils.getInt(objProductDO.ShelfQTY), false);
                        }
                    }, 100);
                } else {
                    CaptureInventoryGridAdapter.this.view = null;
                }
            }
        });

        setQtyWatcher(tvSHELFQTY, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same path as the store field: the whole text becomes ShelfQTY before recolouring
                // and reporting.
                objProductDO.ShelfQTY = tvSHELFQTY.getText().toString();
                updateItem(tvSHELFQTY, objProductDO);
                storeCheck.getStoreCheckItem(objProductDO.SKU, objProductDO);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Replaces the stored height with this cell's measured height whenever its laid-out height
        // is at least the stored value; a fresh cell with height 0 passes only while childSize is
        // still 0.
        if (convertView.getHeight() >= childSize) {
            childSize = convertView.getMeasuredHeight();
        }

        return convertView;

    }

    /**
     * Colours the cell from the shelf quantity if it is positive, else from the store quantity;
     * e.g. shelf "2", store "0" gives 2 and green, while "0"/"0" gives 0 and red.
     */
    private void updateItem(TextView tvSHELFQTY, ProductDO objProductDO) {
        RelativeLayout llStoreCheckgrid = (RelativeLayout) tvSHELFQTY.getTag(R.string.store_check_grid);
        LinearLayout llItemBottom = (LinearLayout) tvSHELFQTY.getTag(R.string.store_check_grid_bottom);
        int shelfQty = StringUtils.getInt(objProductDO.ShelfQTY);
        int storeQty = StringUtils.getInt(objProductDO.StoreQTY);

        int qty=  shelfQty >0 ? shelfQty : storeQty;
        if (qty <= 0) {
            llStoreCheckgrid.setBackgroundResource(R.drawable.red);
            llItemBottom.setBackgroundResource(R.drawable.red_storecheckbottom);
        } else {
            llStoreCheckgrid.setBackgroundResource(R.drawable.green);
            llItemBottom.setBackgroundResource(R.drawable.grypat);
        }
    }

    /**
     * Keeps at most one adapter watcher per field, stored in the field's tag keyed by the field's
     * own resource id. The old one is removed before the new one is stored, and passing null only
     * detaches.
     */
    private void setQtyWatcher(TextView tvQty, TextWatcher watcher) {
        Object oldWatcher = tvQty.getTag(tvQty.getId());
        if (oldWatcher instanceof TextWatcher) {
            tvQty.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        tvQty.setTag(tvQty.getId(), watcher);
        if (watcher != null) {
            tvQty.addTextChangedListener(watcher);
        }
    }

    /**
     * Last height recorded in getView; 0 until a cell has been bound.
     */
    public int getChildSize
            () {
        return childSize;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list without copying it and redraws; later changes to that list show after
     * the next refresh.
     */
    public void refresh(ArrayList<ProductDO> productDOs){
        this.arrProductDOs = productDOs;
        notifyDataSetChanged();
    }
}
