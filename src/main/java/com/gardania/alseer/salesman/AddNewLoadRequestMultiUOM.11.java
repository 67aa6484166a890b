package com.gardania.alseer.salesman;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for entering a load or unload request per item in multiple units of measure. It converts
 * entered quantities to each-units via hmUomFactor.
 */
public class AddNewLoadRequestMultiUOM extends BaseActivity {

    /**
     * Conversion factors are keyed by ItemCode concatenated with the UOM code.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    public HashMap<String, Integer> hmROQty = new HashMap<String, Integer>();
    public HashMap<String, ProductDO> hmTarget = new HashMap<String, ProductDO>();
    HashMap<String, String> hmHighestUOM = new HashMap<String, String>();
    private boolean isUnload = false;
    private boolean isNormalLoadReq = false;
    private boolean isEmergencyLoadReq = false;
    private LoadRequestDO loadRequestDO;
    private ImageView ivCheckAllItems;
    private LinearLayout llLoadUOM;
    private TextView tvLoadUOM;
    private TextView tvUOM;
    private int load_type = -1;

    /**
     * List adapter for the request lines. Rows are recycled through ViewHolder, and the last
     * focused quantity field is kept in view.
     */
    private class ItemListAdapter extends BaseAdapter {

        private ArrayList<VanLoadDO> vecVanLoadDOs;
        private View view;

        @Override
        public long getItemId(int position) {
            // Row ids are the list positions and are not stable across list changes.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final VanLoadDO productDO = vecVanLoadDOs.get(position);
            View rowView;
            ViewHolder holder;

            UOMConversionFactorDO uomcfdo = null;
            // Visibility of the UOM layout and quantity fields is chosen only when a row is
            // inflated. A recycled row keeps the layout picked at creation.
            if (convertView == null) {
                rowView = (LinearLayout) getLayoutInflater().inflate(R.layout.add_load_request_cell, null);

                holder = new ViewHolder();
                holder.tvProductKey = (TextView) rowView.findViewById(R.id.tvProductKey);
                holder.tvVendorName = (TextView) rowView.findViewById(R.id.tvVendorName);
                holder.tvTarget = (TextView) rowView.findViewById(R.id.tvTarget);
                holder.tvExpiryDate = (TextView) rowView.findViewById(R.id.tvExpiryDate);
                holder.tvItemBatchCodeText = (TextView) rowView.findViewById(R.id.tvItemBatchCodeText);
                holder.tvItemBatchCode = (TextView) rowView.findViewById(R.id.tvItemBatchCode);
                holder.tvExpiryDateText = (TextView) rowView.findViewById(R.id.tvExpiryDateText);
                holder.ivTotal = (ImageView) rowView.findViewById(R.id.ivTotal);
                holder.ivShippedQty = (ImageView) rowView.findViewById(R.id.ivShippedQty);
                holder.ivVanStockEdit = (ImageView) rowView.findViewById(R.id.ivVanStockEdit);
                holder.ivTotalUN = (ImageView) rowView.findViewById(R.id.ivTotalUN);
                holder.sep11 = (ImageView) rowView.findViewById(R.id.sep11);
                holder.ivRoQty = (ImageView) rowView.findViewById(R.id.ivRoQty);
                holder.ivAcceptCheckItems = (ImageView) rowView.findViewById(R.id.ivAcceptCheckItems11);
                holder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
                holder.tvMSL = (TextView) rowView.findViewById(R.id.tvMSL);
                holder.tvLoadUOM = (TextView) rowView.findViewById(R.id.tvLoadUOM);
                holder.tvLoadQt = (TextView) rowView.findViewById(R.id.tvLoadQt);
                holder.tvROQty = (TextView) rowView.findViewById(R.id.tvROQty);
                holder.etLoadQt = (CustomEditText) rowView.findViewById(R.id.etLoadQt);
                holder.etQt = (CustomEditText) rowView.findViewById(R.id.et_pieces);
                holder.etCSQt = (CustomEditText) rowView.findViewById(R.id.et_cses);
                holder.etQtView = (EditText) rowView.findViewById(R.id.etQtView);
                holder.etApprovedQt = (EditText) rowView.findViewById(R.id.etTotalQt);
                holder.etShippedQty = (EditText) rowView.findViewById(R.id.etShippedQty);
                holder.etTotalQtUn = (EditText) rowView.findViewById(R.id.etTotalQtUn);
                holder.llLoadUOM = (LinearLayout) rowView.findViewById(R.id.llLoadUOM);

                holder.textChangeListener = new TextChangeListener();
                holder.textChangeUOMListener = new TextChangeUOMListener();

                holder.etQt.addTextChangedListener(holder.textChangeListener);
                holder.etCSQt.addTextChangedListener(holder.textChangeListener);
                holder.etLoadQt.addTextChangedListener(holder.textChangeUOMListener);
                if (isUnload || loadRequestDO != null) {
                    holder.llLoadUOM.setVisibility(View.GONE);
                    holder.tvLoadQt.setVisibility(View.VISIBLE);
                    holder.etQt.setVisibility(View.VISIBLE);
                    holder.etCSQt.setVisibility(View.VISIBLE);
                    holder.ivRoQty.setVisibility(View.VISIBLE);
                    holder.tvROQty.setVisibility(View.GONE);
                } else {
                    holder.llLoadUOM.setVisibility(View.VISIBLE);
                    holder.tvLoadQt.setVisibility(View.VISIBLE);
                    holder.etQt.setVisibility(View.GONE);
                    holder.etCSQt.setVisibility(View.GONE);
                    holder.ivRoQty.setVisibility(View.GONE);
                    holder.tvROQty.setVisibility(View.GONE);
                }
                rowView.setTag(holder);

            } else {
                rowView = convertView;
                holder = (ViewHolder) rowView.getTag();
            }
            // etQt never takes focus. Its quantity is entered only through the popup opened on
            // click.
            holder.etQt.setFocusable(false);
            final ViewHolder viewHolder = holder;

            holder.etQt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showUOMWiseQuantityEnterPopup(productDO, viewHolder.etQt);
                }
            });
            if (hmTarget != null && hmTarget.containsKey(productDO.ItemCode)) {
                ProductDO pdo = hmTarget.get(productDO.ItemCode);
                holder.tvTarget.setVisibility(View.VISIBLE);
                holder.tvTarget.setText("Target :" + pdo.target + "  UOM: " + pdo.UOM);
            } else {
                holder.tvTarget.setVisibility(View.GONE);
            }
            if (isEmergencyLoadReq || isNormalLoadReq) {
                holder.tvTarget.setVisibility(View.VISIBLE);
                int factor = 1;
                if (hmUomFactor != null) {
                    if (productDO.QuantityLevel1 > 0) {
                        uomcfdo = hmUomFactor.get(productDO.ItemCode + productDO.UOM);
                    }
                    if (uomcfdo != null) {
                        factor = (int) uomcfdo.eaConversion;
                    }
                }
                // Quantity in each-units, using the factor only when QuantityLevel1 > 0 and a
                // factor exists. Otherwise the factor is 1. For example, factor 6 and
                // QuantityLevel1 4 give 24. eaConversion is truncated to int first, so 2.5 counts
                // as 2.
                float quantity = factor * productDO.QuantityLevel1;
                if (hmHighestUOM != null && hmHighestUOM.containsKey(productDO.ItemCode)) {
                    String highestUOM = hmHighestUOM.get(productDO.ItemCode);
                    UOMConversionFactorDO highestUomcfdo = hmUomFactor
                            .get(productDO.ItemCode + highestUOM);
                    // Falls back to the row's own factor when the highest UOM has no conversion
                    // entry. Continuing the example above, a highest factor of 24 shows "1.0".
                    int highestFactor = factor;
                    if (highestUomcfdo != null) {
                        highestFactor = (int) highestUomcfdo.eaConversion;
                    }
                    // Target quantity is expressed in the item's highest UOM, rounded to 2
                    // decimals.
                    holder.tvTarget.setText("Highest UOM : "
                            + StringUtils.round("" + StringUtils.getDouble("" + quantity / highestFactor), 2) + " "
                            + highestUOM);
                }
            } else {
                holder.tvTarget.setVisibility(View.GONE);
            }
            setTypeFaceRobotoBold((ViewGroup) rowView);
            // Items with no RO entry, or a null one, show "0".
            if (hmROQty.containsKey(productDO.ItemCode) && (hmROQty.get(productDO.ItemCode)) != null) {
                holder.tvROQty.setText("" + String.valueOf(hmROQty.get(productDO.ItemCode)));
            } else {
                holder.tvROQty.setText("0");
            }
            if (TextUtils.isEmpty(productDO.BatchCode)) {
                holder.tvItemBatchCodeText.setVisibility(View.GONE);
                holder.tvItemBatchCode.setVisibility(View.GONE);
            } else {
                holder.tvItemBatchCode.setText(productDO.BatchCode);
            }
            if (TextUtils.isEmpty(productDO.ExpiryDate)) {
                holder.tvExpiryDate.setVisibility(View.GONE);
                holder.tvExpiryDateText.setVisibility(View.GONE);
            } else {
                holder.tvExpiryDate.setText(productDO.ExpiryDate);
            }
            holder.tvProductKey.setText(getItemCode(productDO.ItemCode));
            holder.tvVendorName.setText(productDO.Description);

            holder.etQt.setTag(productDO);
            holder.etCSQt.setTag(productDO);
            holder.etApprovedQt.setTag(productDO);
            holder.tvUOM.setTag(productDO);
            // Links the item to this row's EditText. After recycling, the same EditText is
            // relinked to whichever item is bound next.
            productDO.etQty = holder.etQt;
            holder.ivAcceptCheckItems.setTag(productDO);
            if (productDO.itemChecked) {
                holder.ivAcceptCheckItems.setImageResource(R.drawable.checkbox);
            } else {
                holder.ivAcceptCheckItems.setImageResource(R.drawable.uncheckbox);
            }

            holder.ivAcceptCheckItems.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    VanLoadDO tag = ((VanLoadDO) view.getTag());
                    // Unchecking one item also clears the select-all box. Checking one asks
                    // isAllChecked to re-evaluate it.
                    if (tag.itemChecked) {
                        tag.itemChecked = false;
                        ((ImageView) view).setImageResource(R.drawable.uncheckbox);
                        ivCheckAllItems.setTag("unchecked");
                        ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);
                    } else {
                        tag.itemChecked = true;
                        ((ImageView) view).setImageResource(R.drawable.checkbox);
                        isAllChecked();
                    }

                }
            });
            // In-process quantity is truncated to a whole number. Zero or negative shows blank.
            if (productDO.inProccessQty > 0) {
                holder.etApprovedQt.setText("" + (int) productDO.inProccessQty);
            } else {
                holder.etApprovedQt.setText("");
            }
            holder.etShippedQty.setText("" + productDO.ShippedQuantity);

            // Status "99" shows the approved-quantity column. "100" shows it plus the shipped
            // column.
            if (loadRequestDO != null
                    && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                            .equalsIgnoreCase("100"))) {
                holder.ivTotal.setVisibility(View.VISIBLE);
                holder.etApprovedQt.setVisibility(View.VISIBLE);
                if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                    holder.etShippedQty.setVisibility(View.VISIBLE);
                    holder.ivShippedQty.setVisibility(View.VISIBLE);
                }
            } else {
                holder.etApprovedQt.setVisibility(View.GONE);
            }
            // The unload total and per-item checkbox appear only for a fresh unload, with no
            // existing request.
            if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                holder.etTotalQtUn.setText("" + productDO.TotalQuantityToUnload);
                holder.etTotalQtUn.setVisibility(View.VISIBLE);
                holder.ivTotalUN.setVisibility(View.VISIBLE);
                holder.ivAcceptCheckItems.setVisibility(View.VISIBLE);
                holder.etTotalQtUn.setClickable(false);
                holder.etTotalQtUn.setEnabled(false);
                holder.sep11.setVisibility(View.GONE);
            } else {
                holder.etTotalQtUn.setVisibility(View.GONE);
                holder.ivTotalUN.setVisibility(View.GONE);
                holder.ivAcceptCheckItems.setVisibility(View.GONE);
                holder.sep11.setVisibility(View.GONE);
            }
            holder.etQtView.setFocusableInTouchMode(false);
            holder.etQtView.setClickable(false);
            holder.etQtView.setEnabled(false);
            holder.etApprovedQt.setFocusableInTouchMode(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etShippedQty.setFocusableInTouchMode(false);
            holder.etShippedQty.setEnabled(false);

            holder.etApprovedQt.setClickable(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etApprovedQt.setFocusableInTouchMode(false);
            holder.etApprovedQt.setEnabled(false);
            holder.etApprovedQt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.textChangeListener.setActive(false);
            if (loadRequestDO != null && loadRequestDO.MovementDate != null && loadRequestDO.MovementStatus != null
                    && load_type == AppConstants.LOAD_STOCK) {
                CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate);
                holder.etCSQt.setVisibility(View.VISIBLE);
                holder.etQt.setText("" + productDO.roundedQty);
                holder.tvUOM.setVisibility(View.VISIBLE);
                holder.etCSQt.setVisibility(View.GONE);
                holder.ivVanStockEdit.setVisibility(View.GONE);
                holder.etApprovedQt.setVisibility(View.GONE);
            } else {
                holder.tvUOM.setVisibility(View.VISIBLE);
                holder.etCSQt.setVisibility(View.GONE);
                // Totals of zero or less leave both quantity fields blank.
                if (productDO.totalQty > 0) {
                    holder.etQt.setText("" + productDO.totalQty);
                    holder.etQtView.setText("" + productDO.totalQty);
                } else {
                    holder.etQt.setText("");
                    holder.etQtView.setText("");
                }
                holder.etCSQt.setClickable(false);
                holder.etCSQt.setFocusable(false);
                holder.etCSQt.setEnabled(false);
            }
            holder.textChangeListener.setActive(true);

            holder.tvUOM.setText(productDO.UOM);
            // Same window for etLoadQt. Its text is set from the item before the listener is
            // reactivated.
            holder.textChangeUOMListener.setActive(false);
            if (productDO.UOMQuantity > 0) {
                // UOMQuantity is shown truncated, so 2.5 displays as 2. Zero or less shows blank.
                holder.etLoadQt.setText("" + (int) productDO.UOMQuantity);
            } else {
                holder.etLoadQt.setText("");
            }
            holder.tvLoadQt.setText("" + productDO.vanQtyNew);
            holder.textChangeUOMListener.setActive(true);
            // etLoadQt carries the label to refresh (key_uom), tvLoadUOM (key_product) and the
            // item itself (key_details). handleText reads key_uom and key_details.
            holder.etLoadQt.setTag(R.string.key_uom, holder.tvLoadQt);
            holder.etLoadQt.setTag(R.string.key_product, holder.tvLoadUOM);
            holder.etLoadQt.setTag(R.string.key_details, productDO);
            holder.etQt.setTag(R.string.key_product_11, holder.tvTarget);
            holder.etLoadQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Remembers the last focused field. handleText prefers it over the item
                        // passed in, and it stays set after focus moves elsewhere.
                        view = v;
                        viewHolder.textChangeUOMListener.setActive(true);
                        Handler handler = new Handler();
                        // The keyboard handling is posted after 10 ms, so it runs after this focus
                        // callback has returned.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etLoadQt);
                                onKeyboardFocus(viewHolder.etLoadQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });

            holder.etCSQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.textChangeListener.setUOM(true);
                        viewHolder.textChangeListener.setActive(true);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etCSQt);
                                onKeyboardFocus(viewHolder.etCSQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });

            holder.tvUOM.setText("" + productDO.selectedUOM);
            holder.tvUOM.setTag(R.string.van_qty, "" + productDO.UOMQuantity);
            holder.tvUOM.setTag(R.string.key_uom, holder.tvLoadQt);

            holder.etApprovedQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        viewHolder.etApprovedQt.addTextChangedListener(new TextChangeListener());
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(viewHolder.etApprovedQt);
                                onKeyboardFocus(viewHolder.etApprovedQt, 0, false);
                            }
                        }, 100);
                    }
                }
            });

            return rowView;
        }

        /**
         * Returns the adapter's own list, so edits made through the rows are present in it.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        /**
         * Updates the item being edited from typed text s. If a field has been focused, det comes
         * from that field's R.string.key_details tag, which only etLoadQt carries. vldo is used
         * only while no field has been focused yet. The work runs under MyApplication.APP_DB_LOCK,
         * so it waits while any other holder of that lock is busy.
         */
        public void handleText(CharSequence s, VanLoadDO vldo) {
            synchronized (MyApplication.APP_DB_LOCK) {
                try {
                    float qty = 0;
                    VanLoadDO det = null;
                    float sellQty = 0;
                    if (view != null) {
                        det = (VanLoadDO) view.getTag(R.string.key_details);
                    } else if (vldo != null) {
                        det = vldo;
                    }
                    if (det != null) {
                        qty = StringUtils.getFloat((s == null ? "" : s).toString());
                        // UOMQuantity is written before the factor lookup, so it changes even when
                        // no factor is found or a later step throws.
                        det.UOMQuantity = qty;
                        UOMConversionFactorDO uomcfdo = hmUomFactor
                                .get(det.ItemCode + det.selectedUOM);
                        if (uomcfdo != null) {
                            // Sellable quantity is the entered quantity in each-units. For
                            // example, eaConversion 12 and qty 3 give 36. With no factor for
                            // ItemCode + selectedUOM, sellQty stays 0 and SellableQuantity keeps
                            // its previous value.
                            sellQty = uomcfdo.eaConversion * qty;
                            det.SellableQuantity = sellQty;
                        }
                        if (view != null) {
                            ((TextView) view.getTag(R.string.key_uom)).setText("" + sellQty);
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
