package com.gardania.alseer.salesman;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;
import java.util.HashMap;
import java.util.Vector;

/**
 * Activity holding two expandable-list adapters for item quantity entry. Quantities typed into a
 * row are written straight back onto that row's TrxDetailsDO.
 */
public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

    /**
     * Groups of this list are collapsed on every bind, so the single placeholder child row never
     * shows.
     */
    private ExpandableListView lvExPopupListFOC;

    /**
     * Van stock keyed by itemCode. When it is null or lacks an item, that row shows 0.
     */
    public HashMap<String, HHInventryQTDO> hmInventory = null;

    public class AddNewItemAdapter extends BaseExpandableListAdapter {

        private View view;

        class TextChangeListener implements TextWatcher {

            /**
             * isPCUOM picks the field an edit goes to: false writes quantityLevel2, true writes
             * quantityLevel3.
             */
            private boolean isPCUOM;
            /**
             * Edits are ignored until a focus listener sets this. That keeps programmatic setText
             * calls from writing into an item.
             */
            private boolean isActive;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked total: quantityLevel2 = 3, eaConversion = 12, quantityLevel3 = 5 gives 3
                // * 12 + 5 = 41. With no level-1 conversion entry, the level-2 count adds 0.
                try {
                    if (isActive) {
                        // Updates hold MyApplication.APP_DB_LOCK, so they are serialised with any
                        // other code that takes that lock.
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {
                                    // The tag is the TrxDetailsDO set on the field in
                                    // getGroupView. Any other tag type throws and is caught below.
                                    TrxDetailsDO tddo = (TrxDetailsDO) view.getTag();

                                    UOMConversionFactorDO objUomcfDO = null;
                                    if (tddo.hashArrUoms.containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                                        objUomcfDO = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());

                                    if (!this.isPCUOM) {
                                        tddo.quantityLevel2 = StringUtils.getInt(editable
                                                .toString());
                                    } else {
                                        tddo.quantityLevel3 = StringUtils.getInt(editable
                                                .toString());
                                    }

                                    // total quantity in base units
                                    int tempTotalQt = (int) (objUomcfDO != null
                                            ? tddo.quantityLevel2
                                            * objUomcfDO.eaConversion
                                            : 0.0F)
                                            + tddo.quantityLevel3;

                                    if (tddo != null) {
                                        tddo.requestedBU = tempTotalQt;
                                        tddo.quantityLevel1 = tempTotalQt;
                                        tddo.quantityBU = tempTotalQt;
                                    }

                                    // Focus is requested again on the field that was edited.
                                    view.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * One TextChangeListener serves both quantity fields of a row. setUOM switches it to whichever
     * field last gained focus.
     */
    private static class ViewHolderGroup {
        EditText etQty;
        EditText etPCQty;

        TextView tvItemDescription;
        TextView tvItemCode;

        ImageView cbList1;
        ImageView ivSep;

        AddNewItemAdapter.TextChangeListener textChangeListener;
    }

    private static class ViewHolderGroupFOC {
        EditText etQty;
        EditText etPCQty;

        TextView tvItemDescription;
        TextView tvItemCode;
        public TextView tvVanQTY;

        ImageView cbList1;
        ImageView ivSep;

        AddNewItemAdapterFOC.TextChangeListener textChangeListener;
    }

    /**
     * One group per searched item, each with one non-selectable child. The selection is kept
     * separately in vecSelectedItems.
     */
    public class AddNewItemAdapterFOC extends BaseExpandableListAdapter {

        private Context context;

        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private Vector<ReturnReasonDO> vecReasons;

        private ImageView ivSelectAll;

        /**
         * Toggle state for selectAll. Tapping a row resets it to false.
         */
        boolean isAllSelected = false;

        /**
         * The quantity field that last gained focus, shared by all rows. Every listener writes to
         * the item tagged on this field.
         */
        private View view;

        /**
         * Starts with every searched item selected. The bool argument is not read.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> tempTrxItemsDO, Context con, boolean bool, Vector<ReturnReasonDO> vecReasons) {

            vecSearchedItems = tempTrxItemsDO;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            context = con;
            this.vecReasons = vecReasons;
        }

        /**
         * Preselects only items whose quantityBU is above 0.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems, Vector<TrxDetailsDO> vecPrevSelectedItems, Context con, Vector<ReturnReasonDO> vecReasons) {

            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0)
                    vecSelectedItems.add(tddo);
            }
            context = con;
            this.vecReasons = vecReasons;
        }

        /**
         * Returns every searched item, selected or not.
         */
        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        /**
         * Clears the selection first, so alternate calls select everything and then nothing. Items
         * dropped this way keep their quantities, unlike a row tap.
         */
        public void selectAll(ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (isAllSelected == false) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected == true) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        /**
         * Leaves isAllSelected and the select-all icon unchanged.
         */
        public void deSelectAll() {
            if (vecSelectedItems != null)
                vecSelectedItems.clear();
            notifyDataSetChanged();
        }

        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        /**
         * Matches on itemCode only, so every selected line with that code gets the date.
         */
        public void setExpiryDate(TrxDetailsDO tddo) {
            if (vecSelectedItems != null
                    && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)) {
                        tddo1.expiryDate = tddo.expiryDate;
                    }
                }
            }
        }

        /**
         * Matches on itemCode and lineNo, so only that exact line gets the reason.
         */
        public void setReason(TrxDetailsDO tddo) {
            if (vecSelectedItems != null
                    && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo1 : vecSelectedItems) {
                    if (tddo1.itemCode.equalsIgnoreCase(tddo.itemCode)
                            && tddo1.lineNo == tddo.lineNo) {
                        tddo1.reason = tddo.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        /**
         * The selection is kept. Selected items missing from the new list stay selected.
         */
        public void refresh(Vector<TrxDetailsDO> vecSearchedItems, Vector<ReturnReasonDO> vecReasons) {
            this.vecReasons = vecReasons;
            this.vecSearchedItems = vecSearchedItems;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> vecSearchedItems) {
            this.vecSearchedItems = vecSearchedItems;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            int intSize = 0;
            // A null or empty list gives no groups.
            if (vecSearchedItems != null && vecSearchedItems.size() > 0)
                intSize = vecSearchedItems.size();
            return intSize;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        /**
         * Ids are positions, so they change when the list changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition,
                                 final boolean isExpanded, View convertView, ViewGroup parent) {

            final ViewHolderGroupFOC viewHolderGroup;
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroupFOC();

                convertView = inflater.inflate(R.layout.return_order_header,
                        null);

                viewHolderGroup.tvItemDescription = (TextView) convertView
                        .findViewById(R.id.tvItemDescription);
                viewHolderGroup.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                viewHolderGroup.cbList1 = (ImageView) convertView
                        .findViewById(R.id.cbList1);
                viewHolderGroup.ivSep = (ImageView) convertView
                        .findViewById(R.id.ivSep);

                viewHolderGroup.etQty = (EditText) convertView
                        .findViewById(R.id.etQty);
                viewHolderGroup.etPCQty = (EditText) convertView
                        .findViewById(R.id.etPCQty);
                viewHolderGroup.tvVanQTY = (TextView) convertView.findViewById(R.id.tvVanQTY);

                viewHolderGroup.textChangeListener = new TextChangeListener();

                viewHolderGroup.etQty.addTextChangedListener(viewHolderGroup.textChangeListener);
                viewHolderGroup.etPCQty.addTextChangedListener(viewHolderGroup.textChangeListener);

                convertView.setTag(viewHolderGroup);

            } else {
                viewHolderGroup = (ViewHolderGroupFOC) convertView.getTag();
            }

            // Turned off before any setText during binding. Otherwise a recycled row would write
            // its text into the item of the last focused field.
            viewHolderGroup.textChangeListener.setActive(false);

            viewHolderGroup.tvVanQTY.setVisibility(View.VISIBLE);
            if (vecSearchedItems.size() > (groupPosition)) {

                final TrxDetailsDO objiItem = vecSearchedItems
                        .get(groupPosition);

                viewHolderGroup.ivSep.setVisibility(View.VISIBLE);

                viewHolderGroup.etQty.setVisibility(View.VISIBLE);
                // The listener reads this tag through the focused field to find the item to
                // update.
                viewHolderGroup.etQty.setTag(objiItem);
                viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etPCQty.setTag(objiItem);

                lvExPopupListFOC.collapseGroup(groupPosition);

                // Vector.contains uses equals, so selection depends on TrxDetailsDO equality.
                if (vecSelectedItems.contains(objiItem)) {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.checkbox);
                    viewHolderGroup.cbList1.setTag("1");
                    viewHolderGroup.etQty.setEnabled(true);
                    viewHolderGroup.etQty.setClickable(true);
                    viewHolderGroup.etPCQty.setEnabled(true);
                    viewHolderGroup.etPCQty.setClickable(true);
                    // Negative requested quantities are clamped to 0 for selected rows.
                    if (objiItem.requestedBU <= 0)
                        objiItem.requestedBU = 0;

                } else {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.uncheckbox);
                    viewHolderGroup.cbList1.setTag("0");

                    viewHolderGroup.etQty.setEnabled(false);
                    viewHolderGroup.etQty.setClickable(false);
                    viewHolderGroup.etQty.setText("");

                    viewHolderGroup.etPCQty.setEnabled(false);
                    viewHolderGroup.etPCQty.setClickable(false);
                    viewHolderGroup.etPCQty.setText("");

                }

                // These override the blank text set above whenever the item still holds a
                // quantity, selected or not.
                if (objiItem.quantityLevel2 > 0)
                    viewHolderGroup.etQty.setText((int) objiItem.quantityLevel2 + "");
                else
                    viewHolderGroup.etQty.setText("");

                if (objiItem.quantityLevel3 > 0)
                    viewHolderGroup.etPCQty.setText(objiItem.quantityLevel3 + "");
                else
                    viewHolderGroup.etPCQty.setText("");

                //Adding INVEntory Quantity
                if ((hmInventory != null) && (hmInventory.containsKey(objiItem.itemCode))) {
                    HHInventryQTDO objiHHInventryQTDO = hmInventory.get(objiItem.itemCode);
                    viewHolderGroup.tvVanQTY.setText("" + objiHHInventryQTDO.totalQt);
                } else {
                    viewHolderGroup.tvVanQTY.setText("" + 0);
                }
                // The row's code text comes from getItemCode applied to the item's itemCode.
                viewHolderGroup.tvItemCode.setText(getItemCode("" + objiItem.itemCode));

                //Setting Arabic Language
                BaseActivity objBaseActivity = (BaseActivity) context;
                // The "LANGUAGE" preference value "Arabic" shows itemAltDescription, falling back
                // to itemDescription when that is empty.
                String language = objBaseActivity.preference.getStringFromPreference("LANGUAGE", "");
                if (language.equalsIgnoreCase("Arabic")) {
                    if (!TextUtils.isEmpty(objiItem.itemAltDescription)) {
                        viewHolderGroup.tvItemDescription.setText(objiItem.itemAltDescription);
                    } else {
                        viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);
                    }
                } else {
                    viewHolderGroup.tvItemDescription.setText(objiItem.itemDescription);
                }

                viewHolderGroup.tvItemDescription.setTextColor(context.getResources().getColor(R.color.gray_dark));
                viewHolderGroup.tvItemCode.setTextColor(context.getResources().getColor(R.color.gray_dark));


                // Focus does the wiring: it records the field, picks the level and enables the
                // listener. The listener stays enabled until the next bind.
                viewHolderGroup.etQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            view = v;
                            viewHolderGroup.textChangeListener.setUOM(false);
                            viewHolderGroup.textChangeListener.setActive(true);
                        }
                    }
                });

                viewHolderGroup.etPCQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            view = v;
                            viewHolderGroup.textChangeListener.setUOM(true);
                            viewHolderGroup.textChangeListener.setActive(true);
                        }
                    }
                });


                // The cbList1 tag, "0" or "1", is the state the tap toggles. The icon only mirrors
                // it.
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {

                        // REMOVE THE SELECT ALL IMAGE
                        if (ivSelectAll != null) {
                            ivSelectAll
                                    .setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag().toString()
                                .equalsIgnoreCase("0")) {

                            // Guards by itemCode, so a second line with the same code is not
                            // added. Removal below is by object, not by code.
                            boolean itemExists = false;
                            for (TrxDetailsDO tddo : vecSelectedItems) {
                                if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
                                    itemExists = true;
                                    break;
                                }
                            }
                            if (!itemExists)
                                vecSelectedItems.add(objiItem);

                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");

                            // Items with no type become non-sellable once selected.
                            if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
                                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                            }

                        } else {
                            // Deselecting zeroes every quantity field of the item.
                            vecSelectedItems.remove(objiItem);

                            objiItem.quantityBU = 0;
                            objiItem.missedBU = 0;
                            objiItem.requestedBU = 0;

                            objiItem.quantityLevel1 = 0;
                            objiItem.quantityLevel2 = 0;
                            objiItem.quantityLevel3 = 0;

                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.uncheckbox);
                            viewHolderGroup.cbList1.setTag("0");
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Positions past the end of the list get blank fields and a disabled listener.
                viewHolderGroup.etQty.setText("");
                viewHolderGroup.etPCQty.setText("");

                viewHolderGroup.textChangeListener.setActive(false);
            }

            // etQty is hidden after every bind, so only etPCQty can be edited here. The
            // quantityLevel2 text is still written to it.
            viewHolderGroup.etQty.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            // The child is a static result_cell layout with nothing bound to it.
            View llChild;
            if (convertView == null) {
                llChild = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.result_cell, null);

            } else {
                llChild = convertView;
            }

            return llChild;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        class TextChangeListener implements TextWatcher {
            private boolean isPCUOM;
            private boolean isActive;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {
                                    TrxDetailsDO tddo = (TrxDetailsDO) view.getTag();

                                    UOMConversionFactorDO objUomcfDO = null;
                                    if (tddo.hashArrUoms.containsKey(tddo.itemCode + TrxDetailsDO.getItemUomLevel1()))
                                        objUomcfDO = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());

                                    if (!this.isPCUOM) {
                                        tddo.quantityLevel2 = StringUtils.getInt(editable
                                                .toString());
                                    } else {
                                        tddo.quantityLevel3 = StringUtils.getInt(editable
                                                .toString());
                                    }

                                    // total quantity in base units
                                    int tempTotalQt = (int) (objUomcfDO != null
                                            ? tddo.quantityLevel2
                                            * objUomcfDO.eaConversion
                                            : 0.0F)
                                            + tddo.quantityLevel3;

                                    if (tddo != null) {
                                        // quantityBU is the total less missedBU. For example, 41
                                        // requested with missedBU 6 gives 35. quantityLevel3 then
                                        // holds that base-unit figure, so the PC field shows it on
                                        // the next bind.
                                        tddo.missedBU = isInventoryAvail(tddo, tempTotalQt);
                                        // Holds eaConversion for the level-1 unit, or 0 when the
                                        // item has no such conversion.
                                        tddo.upcforPrinting = objUomcfDO != null ? objUomcfDO.eaConversion : 0;
                                        tddo.quantityBU = tempTotalQt
                                                - tddo.missedBU;
                                        tddo.requestedBU = tddo.quantityBU;

                                        tddo.quantityLevel1 = tddo.quantityBU;
                                        tddo.quantityLevel3 = tddo.quantityBU;
                                    }

                                    // The sample cap is checked before the stock shortfall. When
                                    // both apply, only the sample message shows.
                                    if (tddo.sampleItemMissedQty > 0) {
                                        Toast toast = Toast.makeText(SalesManRecommendedOrder7DLoadReq.this,
                                                "Should Not Exceed Max Sample Qty",
                                                Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        toast.show();
                                        // Disabled around setText so the rewrite does not re-enter
                                        // this method.
                                        isActive = false;
                                        // view is whichever quantity field had focus. Its text is
                                        // replaced with the cap, and the cursor is moved to the
                                        // end.
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tddo.sampleItemMaxQty);
                                        ((EditText) view).setSelection(etQty.getText().toString().length());
                                        isActive = true;

                                        // The sample cap overrides the stock-adjusted quantity in
                                        // every quantity field.
                                        tddo.quantityBU = tddo.sampleItemMaxQty;
                                        tddo.requestedBU = tddo.quantityBU;
                                        tddo.quantityLevel1 = tddo.quantityBU;
                                        tddo.quantityLevel3 = tddo.quantityBU;
                                    } else if (tddo.missedBU > 0) {


                                        Toast toast = Toast.makeText(SalesManRecommendedOrder7DLoadReq.this,
                                                "Van stock not available",
                                                Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM, 0, 0);
                                        toast.show();
                                        // Disabled for the same reason as above, while the field
                                        // is reset to the accepted quantity in quantityLevel3.
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tddo.quantityLevel3);
                                        ((EditText) view).setSelection(etQty.getText().toString().length());
                                        isActive = true;
                                    }
                                    view.requestFocus();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    private static class ViewHolder {
        EditText etRemark;
        EditText etBatch;

        LinearLayout llReasion;
        LinearLayout llHeader;
        LinearLayout llBottom;

        TextView tvExpiryDate;
        TextView tvsellable;
        TextView tvnonsellable;
        TextView tvUOM;

        ImageView ivIcon;
        ImageView btnCaptureImages;

        LinearLayout llnonsellable;
        CheckBox ivReturnReason1;
        CheckBox ivReturnReason2;
        CheckBox ivReturnReason3;
        CheckBox ivReturnReason4;

    }
}
