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
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;

public class AddNewUnloadRequest extends BaseActivity {
    /**
     * Keyed by ItemCode and selectedUOM joined with no separator, as looked up in handleText.
     */
    public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
    private LoadRequestDO loadRequestDO;
    private HashMap<String, HHInventryQTDO> hmInventory;
    private TextView tvUOM, tvLoadUOM;

    /**
     * Stays -1 until a mode is set, and neither the LOAD_STOCK nor the UNLOAD_STOCK branch matches
     * while it is -1.
     */
    private int load_type = -1;

    private LinearLayout llLoadUOM;

    private boolean isEditable = true;
    private boolean isUnload = false;
    private boolean isFromLoad = false;

    /**
     * Tested with String.contains on the item code, so any code found as a substring of this text
     * enables editing. It must be non-null whenever the LOAD_STOCK branch reaches the two-day
     * check.
     */
    private String allowEditItems;

    private ImageView ivCheckAllItems;

    /**
     * Binds VanLoadDO rows to editable quantity cells. Typed values are written straight into the
     * row objects.
     */
    private class ItemListAdapter extends BaseAdapter {

        private ArrayList<VanLoadDO> vecVanLoadDOs;

        // Quantity field that last gained focus; handleText reads its row data from its tags
        private View view = null;

        /**
         * Returns the adapter's own list, so quantities and check states written into the rows are
         * visible to the caller.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecVanLoadDOs;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            final VanLoadDO vldo = vecVanLoadDOs.get(position);


            if (convertView == null) {
                LinearLayout v = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.add_load_request_cell_unload, null);

                viewHolder = new ViewHolder();

                viewHolder.tvProductKey = (TextView) v
                        .findViewById(R.id.tvProductKey);
                viewHolder.tvVendorName = (TextView) v
                        .findViewById(R.id.tvVendorName);
                viewHolder.tvExpiryDate = (TextView) v
                        .findViewById(R.id.tvExpiryDate);
                viewHolder.tvItemBatchCodeText = (TextView) v.findViewById(R.id.tvItemBatchCodeText);
                viewHolder.tvItemBatchCode = (TextView) v.findViewById(R.id.tvItemBatchCode);
                viewHolder.tvExpiryDateText = (TextView) v.findViewById(R.id.tvExpiryDateText);
                viewHolder.ivTotal = (ImageView) v.findViewById(R.id.ivTotal);
                viewHolder.ivShippedQty = (ImageView) v.findViewById(R.id.ivShippedQty);
                viewHolder.ivVanStockEdit = (ImageView) v.findViewById(R.id.ivVanStockEdit);
                viewHolder.ivTotalUN = (ImageView) v.findViewById(R.id.ivTotalUN);
                viewHolder.sep11 = (ImageView) v.findViewById(R.id.sep11);

                viewHolder.ivAcceptCheckItems = (ImageView) v.findViewById(R.id.ivAcceptCheckItems11);
                viewHolder.tvUOM = (TextView) v.findViewById(R.id.tvUOM);
                viewHolder.tvLoadUOM = (TextView) v.findViewById(R.id.tvLoadUOM);
                viewHolder.tvLoadQt = (TextView) v.findViewById(R.id.tvLoadQt);

                viewHolder.etLoadQt = (CustomEditText) v.findViewById(R.id.etLoadQt);
                viewHolder.etQt = (CustomEditText) v.findViewById(R.id.et_pieces);
                viewHolder.etCSQt = (CustomEditText) v.findViewById(R.id.et_cses);
                viewHolder.etQtView = (EditText) v.findViewById(R.id.etQtView);
                viewHolder.etApprovedQt = (EditText) v.findViewById(R.id.etTotalQt);

                viewHolder.etShippedQty = (EditText) v.findViewById(R.id.etShippedQty);
                viewHolder.etTotalQtUn = (EditText) v.findViewById(R.id.etTotalQtUn);

                viewHolder.llLoadUOM = (LinearLayout) v.findViewById(R.id.llLoadUOM);


                // One pair of watchers per inflated view. They move with the view between rows, so
                // the current row is found through tags rather than stored in the watcher.
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.textChangeUOMListener = new TextChangeUOMListener();

                viewHolder.etQt.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etCSQt.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etLoadQt.addTextChangedListener(viewHolder.textChangeUOMListener);

                // Applied only when a row view is inflated. Recycled views keep the layout chosen
                // when they were first created.
                if (!isUnload && loadRequestDO == null) {
                    viewHolder.llLoadUOM.setVisibility(View.VISIBLE);
                    viewHolder.tvLoadQt.setVisibility(View.VISIBLE);
                    viewHolder.etQt.setVisibility(View.GONE);
                } else {
                    viewHolder.llLoadUOM.setVisibility(View.GONE);
                    viewHolder.tvLoadQt.setVisibility(View.GONE);
                    viewHolder.etQt.setVisibility(View.VISIBLE);
                    viewHolder.etCSQt.setVisibility(View.VISIBLE);
                    viewHolder.tvLoadQt.setVisibility(View.GONE);
                    viewHolder.etTotalQtUn.setVisibility(View.GONE);
                    viewHolder.tvUOM.setVisibility(View.GONE);
                }
                v.setTag(viewHolder);
                convertView = v;
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            setTypeFaceRobotoBold((ViewGroup) convertView);


            if (TextUtils.isEmpty(vldo.BatchCode)) {
                viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
                viewHolder.tvItemBatchCode.setVisibility(View.GONE);
            } else {
                viewHolder.tvItemBatchCode.setText(vldo.BatchCode);
            }

            if (TextUtils.isEmpty(vldo.ExpiryDate)) {
                viewHolder.tvExpiryDate.setVisibility(View.GONE);
                viewHolder.tvExpiryDateText.setVisibility(View.GONE);

            } else {
                viewHolder.tvExpiryDate.setText(vldo.ExpiryDate);
            }
            viewHolder.tvProductKey.setText(getItemCode(vldo.ItemCode));
            viewHolder.tvVendorName.setText(vldo.Description);

            // Tags are reset on every bind so that a recycled view points at the row it currently
            // shows.
            viewHolder.etQt.setTag(vldo);

            viewHolder.etCSQt.setTag(vldo);
            viewHolder.etApprovedQt.setTag(vldo);

            viewHolder.tvUOM.setTag(vldo);

            // Keeps this row's pieces field on the data object. Because views are recycled, the
            // reference stays valid only while this row is bound to it.
            vldo.etQty = viewHolder.etQt;
            viewHolder.ivAcceptCheckItems.setTag(vldo);


            if (vldo.itemChecked) {
                viewHolder.ivAcceptCheckItems.setImageResource(R.drawable.checkbox);
            } else {
                viewHolder.ivAcceptCheckItems.setImageResource(R.drawable.uncheckbox);
            }


            // Unchecking a row also resets the check-all icon and its tag. Checking a row lets
            // isAllChecked decide the header state.
            viewHolder.ivAcceptCheckItems.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VanLoadDO data = (VanLoadDO) v.getTag();

                    if (data.itemChecked) {
                        data.itemChecked = false;
                        ((ImageView) v).setImageResource(R.drawable.uncheckbox);
                        ivCheckAllItems.setTag(getString(R.string.unchecked));
                        ivCheckAllItems.setImageResource(R.drawable.uncheckbox_white);


                    } else {
                        data.itemChecked = true;
                        ((ImageView) v).setImageResource(R.drawable.checkbox);
                        isAllChecked();
                    }

                }
            });


            // Only a positive in-process quantity is shown, truncated to int. Zero or a negative
            // value leaves the field empty.
            if (vldo.inProccessQty > 0) {
                viewHolder.etApprovedQt.setText("" + (int) vldo.inProccessQty);
            } else {
                viewHolder.etApprovedQt.setText("");
            }

            viewHolder.etShippedQty.setText("" + (vldo.ShippedQuantity));


            // MovementStatus is not null-checked here, so it must be set whenever loadRequestDO
            // is. Statuses "99" and "100" show the approved column, and only "100" also shows the
            // shipped quantity.
            if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus
                    .equalsIgnoreCase("100"))) {


                viewHolder.ivTotal.setVisibility(View.VISIBLE);

                viewHolder.etApprovedQt.setVisibility(View.VISIBLE);


                if (loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
                    viewHolder.etShippedQty.setVisibility(View.VISIBLE);
                    viewHolder.ivShippedQty.setVisibility(View.VISIBLE);
                }

            } else {
                viewHolder.etApprovedQt.setVisibility(View.GONE);
            }

            if (isEditable) {

                viewHolder.etQt.setClickable(true);
                viewHolder.etQt.setEnabled(true);

                viewHolder.etCSQt.setClickable(true);
                viewHolder.etCSQt.setEnabled(true);

                viewHolder.etQt.setVisibility(View.VISIBLE);
                viewHolder.etQtView.setVisibility(View.GONE);

            } else {
                viewHolder.etQt.setClickable(false);
                viewHolder.etQt.setEnabled(false);

                viewHolder.etQt.setVisibility(View.GONE);
                viewHolder.etQtView.setVisibility(View.VISIBLE);
            }

            // A new unload request shows each item's inventory total, looked up by ItemCode. Items
            // missing from hmInventory show "0", and the value set just above is always
            // overwritten.
            if (loadRequestDO == null && load_type == AppConstants.UNLOAD_STOCK) {
                viewHolder.etTotalQtUn.setText(vldo.TotalQuantityToUnload + "");

                if (hmInventory != null && hmInventory.containsKey(vldo.ItemCode)) {
                    HHInventryQTDO inventoryQTDO = hmInventory.get(vldo.ItemCode);
                    viewHolder.etTotalQtUn.setText(inventoryQTDO.totalQt + "");
                } else {
                    viewHolder.etTotalQtUn.setText("0");
                }

                viewHolder.etTotalQtUn.setVisibility(View.VISIBLE);

                viewHolder.ivTotalUN.setVisibility(View.VISIBLE);
                viewHolder.ivAcceptCheckItems.setVisibility(View.VISIBLE);

                viewHolder.etTotalQtUn.setClickable(false);
                viewHolder.etTotalQtUn.setEnabled(false);
                viewHolder.sep11.setVisibility(View.GONE);

            } else {
                viewHolder.etTotalQtUn.setVisibility(View.GONE);
                viewHolder.ivTotalUN.setVisibility(View.GONE);
                viewHolder.ivAcceptCheckItems.setVisibility(View.GONE);
                viewHolder.sep11.setVisibility(View.GONE);


            }

            // These calls run after the isEditable branch and enable etQt in every case. As a
            // result, isEditable in effect only decides which of etQt and etQtView is visible.
            viewHolder.etQt.setFocusableInTouchMode(true);
            viewHolder.etQt.setClickable(true);
            viewHolder.etQt.setEnabled(true);
            viewHolder.etQtView.setFocusableInTouchMode(false);
            viewHolder.etQtView.setClickable(false);
            viewHolder.etQtView.setEnabled(false);

            viewHolder.etApprovedQt.setFocusableInTouchMode(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etShippedQty.setFocusableInTouchMode(false);
            viewHolder.etShippedQty.setEnabled(false);
            viewHolder.etApprovedQt.setClickable(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etApprovedQt.setFocusableInTouchMode(false);
            viewHolder.etApprovedQt.setEnabled(false);
            viewHolder.etApprovedQt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // Keep the watcher quiet while the row's values are filled in
            viewHolder.textChangeListener.setActive(false);

            // Quantities are shown truncated to int. QuantityLevel1 goes to the cases field and
            // QuantityLevel3 to pieces.
            if (vldo.QuantityLevel1 > 0 || vldo.QuantityLevel3 > 0) {
                viewHolder.etCSQt.setText(((int) vldo.QuantityLevel1) + "");
                viewHolder.etQt.setText(((int) vldo.QuantityLevel3) + "");
            } else {
                viewHolder.etQt.setText("");
                viewHolder.etQtView.setText("");
            }


            // For an existing LOAD_STOCK request, etQt shows QuantityLevel1 in place of the pieces
            // value set above.
            if (loadRequestDO != null && loadRequestDO.MovementDate != null && loadRequestDO.MovementStatus != null &&
                    load_type == AppConstants.LOAD_STOCK) {

                // Days between MovementDate and now, as computed by CalendarUtils.
                long diff = CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate);

                viewHolder.etCSQt.setVisibility(View.VISIBLE);

                if (vldo.QuantityLevel1 > 0) {
                    viewHolder.etQt.setText(((int) vldo.QuantityLevel1) + "");
                    viewHolder.etQtView.setText(((int) vldo.QuantityLevel1) + "");
                } else {

                    viewHolder.etQt.setText("");
                    viewHolder.etQtView.setText("");
                }

                viewHolder.tvUOM.setVisibility(View.VISIBLE);
                viewHolder.etCSQt.setVisibility(View.VISIBLE);

                viewHolder.ivVanStockEdit.setVisibility(View.GONE);

                // An existing request in status "1" that is two or more days old can be edited
                // only for items listed in allowEditItems. In every other state of this branch,
                // editing depends on isFromLoad.
                if ((diff >= 2) && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
                    if (allowEditItems.contains(vldo.ItemCode)) {
                        viewHolder.ivVanStockEdit.setVisibility(View.VISIBLE);
                        viewHolder.etQt.setClickable(true);
                        viewHolder.etQt.setFocusable(true);
                        viewHolder.etQt.setEnabled(true);
                        viewHolder.etCSQt.setClickable(true);
                        viewHolder.etCSQt.setFocusable(true);
                        viewHolder.etCSQt.setEnabled(true);
                    } else {
                        viewHolder.ivVanStockEdit.setVisibility(View.GONE);
                        viewHolder.etQt.setClickable(false);
                        viewHolder.etQt.setFocusable(false);
                        viewHolder.etQt.setEnabled(false);
                        viewHolder.etCSQt.setClickable(false);
                        viewHolder.etCSQt.setFocusable(false);
                        viewHolder.etCSQt.setEnabled(false);
                    }
                } else {

                    if (isFromLoad) {
                        viewHolder.etQt.setClickable(true);
                        viewHolder.etQt.setFocusable(true);
                        viewHolder.etQt.setEnabled(true);
                        viewHolder.etCSQt.setClickable(true);
                        viewHolder.etCSQt.setFocusable(true);
                        viewHolder.etCSQt.setEnabled(true);

                    } else {
                        viewHolder.etQt.setClickable(false);
                        viewHolder.etQt.setFocusable(false);
                        viewHolder.etQt.setEnabled(false);
                        viewHolder.etCSQt.setClickable(false);
                        viewHolder.etCSQt.setFocusable(false);
                        viewHolder.etCSQt.setEnabled(false);
                    }
                }

                viewHolder.etApprovedQt.setVisibility(View.GONE);
            } else {
                viewHolder.tvUOM.setVisibility(View.GONE);
                viewHolder.etCSQt.setVisibility(View.VISIBLE);
                viewHolder.etQt.setClickable(true);
                viewHolder.etQt.setFocusable(true);
                viewHolder.etQt.setEnabled(true);
                viewHolder.etCSQt.setClickable(true);
                viewHolder.etCSQt.setFocusable(true);
                viewHolder.etCSQt.setEnabled(true);
            }

            // The watchers are switched off while the row is filled and switched back on
            // afterwards. Otherwise the setText calls above would be handled as user input and
            // written back into the recycled row.
            viewHolder.textChangeListener.setActive(true);
            viewHolder.textChangeUOMListener.setActive(false);

            // Shown truncated to int here. handleText later writes the unrounded float, for
            // example "12.5".
            if (vldo.UOMQuantity > 0) {
                viewHolder.etLoadQt.setText(((int) vldo.UOMQuantity) + "");
                viewHolder.tvLoadQt.setText(((int) vldo.SellableQuantity) + "");
            } else {
                viewHolder.etLoadQt.setText("");
                viewHolder.tvLoadQt.setText("");
            }

            viewHolder.textChangeUOMListener.setActive(true);

            // Tag slots read back through the focused view: key_uom is the label that receives the
            // sellable quantity, and key_details is the row data.
            viewHolder.etLoadQt.setTag(R.string.key_uom, viewHolder.tvLoadQt);
            viewHolder.etLoadQt.setTag(R.string.key_product, viewHolder.tvLoadUOM);
            viewHolder.etLoadQt.setTag(R.string.key_details, vldo);


            final ViewHolder finalViewHolder1 = viewHolder;
            viewHolder.etLoadQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Records the field that last gained focus. handleText reads its row data
                        // and its target label from this field's tags.
                        view = v;
                        finalViewHolder1.textChangeUOMListener.setActive(true);
                        // After a short delay the soft keyboard is hidden, then onKeyboardFocus is
                        // called for this field.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder1.etLoadQt);
                                onKeyboardFocus(finalViewHolder1.etLoadQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });

            final ViewHolder finalViewHolder2 = viewHolder;
            viewHolder.etQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        view = v;
                        // The same watcher serves both quantity fields, and setUOM tells it which
                        // one is being typed in: false for pieces here, true for etCSQt.
                        finalViewHolder2.textChangeListener.setUOM(false);
                        finalViewHolder2.textChangeListener.setActive(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder2.etQt);
                                onKeyboardFocus(finalViewHolder2.etQt, 0, false);
                            }
                        }, 10);
                    }
                }
            });

            final ViewHolder finalViewHolder3 = viewHolder;
            viewHolder.etCSQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        finalViewHolder3.textChangeListener.setUOM(true);
                        finalViewHolder3.textChangeListener.setActive(true);

                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder3.etCSQt);

                                onKeyboardFocus(finalViewHolder3.etCSQt, 0, true);
                            }
                        }, 10);
                    }
                }
            });


            viewHolder.tvUOM.setText(vldo.selectedUOM + "");
            viewHolder.tvUOM.setTag(R.string.van_qty, vldo.UOMQuantity + "");
            viewHolder.tvUOM.setTag(R.string.key_uom, viewHolder.tvLoadQt);


            // Hidden in every case, which overrides the VISIBLE set in the LOAD_STOCK branch.
            viewHolder.tvUOM.setVisibility(View.GONE);

            final ViewHolder finalViewHolder4 = viewHolder;
            viewHolder.etApprovedQt.setOnFocusChangeListener(new View.OnFocusChangeListener() {


                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        view = v;
                        finalViewHolder4.etApprovedQt.addTextChangedListener(new TextChangeListener());
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                hideKeyBoard(finalViewHolder4.etApprovedQt);
                                onKeyboardFocus(finalViewHolder4.etApprovedQt, 0, false);
                            }
                        }, 100);
                    }
                }
            });


            return convertView;
        }

        /**
         * Converts the text typed into etLoadQt into row quantities, under
         * MyApplication.APP_DB_LOCK. The row is taken from the focused field's key_details tag
         * when a field has focus, otherwise from the argument. With "3" typed and an eaConversion
         * of 12, UOMQuantity becomes 3.0, SellableQuantity becomes 36.0 and tvLoadQt shows "36.0".
         * Any exception is printed and dropped.
         */
        public void handleText(CharSequence s, VanLoadDO uomVanLoadDO) {

            synchronized (MyApplication.APP_DB_LOCK) {
                try {

                    // Once any field has focus, its key_details tag replaces the argument even
                    // when that tag is absent. Only etLoadQt carries key_details, so after etQt,
                    // etCSQt or etApprovedQt gains focus nothing here is updated.
                    if (view != null) {
                        uomVanLoadDO = (VanLoadDO) view.getTag(R.string.key_details);
                    } else if (uomVanLoadDO == null) {
                        uomVanLoadDO = null;
                    }

                    if (uomVanLoadDO != null) {

                        String text = "";
                        if (s == null) {
                            text = "";
                        } else {
                            text = s.toString();
                        }

                        uomVanLoadDO.UOMQuantity = StringUtils.getFloat(text);

                        UOMConversionFactorDO uomcfdo = hmUomFactor
                                .get(uomVanLoadDO.ItemCode + uomVanLoadDO.selectedUOM);

                        float sellableQuantity = 0F;

                        // With no factor stored for this item and UOM, SellableQuantity keeps its
                        // old value, yet the label below is still set to "0.0".
                        if (uomcfdo != null) {
                            final float factor = uomcfdo.eaConversion;
                            sellableQuantity = uomVanLoadDO.UOMQuantity * factor;
                            uomVanLoadDO.SellableQuantity = sellableQuantity;

                        }

                        // Focus is requested again so the field being typed in keeps focus after
                        // its label changes.
                        if (view != null) {
                            final TextView tv = (TextView) view.getTag(R.string.key_uom);
                            tv.setText(sellableQuantity + "");
                            view.requestFocus();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * The position is used as the id, so ids change whenever the list changes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

    }


    /**
     * Holds the looked-up child views of one inflated row. It is stored as the row view's tag and
     * reused when the view is recycled.
     */
    private static class ViewHolder {
        TextView tvProductKey;
        TextView tvVendorName;
        TextView tvExpiryDate;
        TextView tvItemBatchCode;
        TextView tvItemBatchCodeText;
        TextView tvExpiryDateText;
        ImageView ivTotal;
        ImageView ivShippedQty;
        ImageView ivVanStockEdit;
        ImageView ivTotalUN;
        ImageView sep11;
        ImageView ivAcceptCheckItems;
        TextView tvUOM;
        TextView tvLoadUOM;
        TextView tvLoadQt;
        EditText etLoadQt;
        CustomEditText etQt;
        CustomEditText etCSQt;
        EditText etQtView;
        EditText etApprovedQt;
        EditText etShippedQty;
        EditText etTotalQtUn;

        LinearLayout llLoadUOM;
        ItemListAdapter.TextChangeListener textChangeListener;
        ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
    }

}
