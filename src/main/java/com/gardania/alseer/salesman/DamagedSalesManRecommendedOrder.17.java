package com.gardania.alseer.salesman;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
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
 * This class is responsible Show recommended order
 *
 */
public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {

    /**
     * Van stock per item, keyed by item code; the FOC adapter reads totalQt from it for the van
     * quantity column and shows "0" when the map is null or the code is missing.
     */
    public HashMap<String, HHInventryQTDO> hmInventory;
    /**
     * The FOC adapter collapses each group on bind, so the single child row per group is never
     * shown.
     */
    private ExpandableListView lvExPopupListFOC;


    /**
     * This Class will create custom adapter for expandable list view
     *
     */
    public class AddNewItemAdapter extends BaseExpandableListAdapter {

        /**
         * The quantity field that last gained focus; the text watcher writes into the TrxDetailsDO
         * tagged on it.
         */
        private View view;

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Converts the focused field's text into base units and writes that total into
         * requestedBU, quantityLevel1 and quantityBU, with no stock check.
         */
        class TextChangeListener implements TextWatcher {

            private boolean isActive;
            private boolean isPCUOM;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (isActive) {
                        // The item is changed while holding the app-wide lock, so the write cannot
                        // interleave with other code that synchronizes on it.
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {

                                    TrxDetailsDO tag = (TrxDetailsDO) view.getTag();
                                    UOMConversionFactorDO uomcfdo = null;
                                    if (tag.hashArrUoms.containsKey(tag.itemCode + TrxDetailsDO.getItemUomLevel1())) {
                                        uomcfdo = tag.hashArrUoms.get(tag.itemCode + TrxDetailsDO.getItemUomLevel1());
                                    }

                                    if (!isPCUOM) {
                                        tag.quantityLevel2 = StringUtils.getInt(s.toString());
                                    } else {
                                        tag.quantityLevel3 = StringUtils.getInt(s.toString());
                                    }
                                    // With quantityLevel2 = 3, eaConversion = 12 and
                                    // quantityLevel3 = 5 the total is 41; with no level-1 UOM
                                    // entry only the pieces count.
                                    int totalQty = (int) (uomcfdo != null ? tag.quantityLevel2 * uomcfdo.eaConversion : 0) + tag.quantityLevel3;

                                    if (tag != null) {
                                        tag.requestedBU = totalQty;
                                        tag.quantityLevel1 = totalQty;
                                        tag.quantityBU = totalQty;
                                    }
                                    view.requestFocus();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }


    }


    private static class ViewHolderGroup {
        ImageView cbList1;
        TextView tvItemCode;
        TextView tvItemDescription;
        ImageView ivSep;
        EditText etQty, etPCQty;
        /**
         * One watcher per recycled row, shared by both quantity fields; focus decides which
         * quantity it writes.
         */
        DamagedSalesManRecommendedOrder.AddNewItemAdapter.TextChangeListener textChangeListener;
    }

    private static class ViewHolder {
        TextView tvExpiryDate;
        CheckBox ivReturnReason1, ivReturnReason2, ivReturnReason3, ivReturnReason4;
        EditText etRemark, etBatch;
        ImageView btnCaptureImages, ivIcon;
        TextView tvUOM;
        TextView tvnonsellable, tvsellable;
        LinearLayout llnonsellable, llBottom, llHeader, llReasion;
    }

    private static class ViewHolderGroupFOC {
        ImageView cbList1;
        TextView tvItemCode;
        TextView tvItemDescription;
        public TextView tvVanQTY;
        EditText etQty, etPCQty;
        ImageView ivSep;
        DamagedSalesManRecommendedOrder.AddNewItemAdapterFOC.TextChangeListener textChangeListener;
    }

    /**
     * This Class will create custom adapter for expandable list view
     *
     */
    public class AddNewItemAdapterFOC extends BaseExpandableListAdapter {

        private ImageView ivSelectAll;
        private Context context;
        /**
         * The rows currently shown; refresh and refreshList replace it but leave the selection
         * untouched.
         */
        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private View view;
        boolean isAllSelected = false;
        private Vector<ReturnReasonDO> vecReasons;

        /**
         * Every given item starts selected.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems,
                                    Context context, boolean sellable, Vector<ReturnReasonDO> vecReasons) {
            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            this.context = context;
            this.vecReasons = vecReasons;
        }

        /**
         * Only items that already have a positive quantityBU start selected.
         */
        public AddNewItemAdapterFOC(Vector<TrxDetailsDO> vecSearchedItems, Vector<TrxDetailsDO> selectedItems,
                                    Context context, Vector<ReturnReasonDO> vecReasons) {
            this.vecSearchedItems = vecSearchedItems;
            vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0) {
                    vecSelectedItems.add(tddo);
                }
            }
            this.context = context;
            this.vecReasons = vecReasons;
        }

        /**
         * Returns every shown item, selected or not.
         */
        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        /**
         * Toggles the selection. It always clears first, so the second call leaves nothing
         * selected. The icon is kept so a row click can reset it.
         */
        public void selectAll(ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (!isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        public void deSelectAll() {
            if (vecSelectedItems != null) {
                vecSelectedItems.clear();
            }
            notifyDataSetChanged();
        }

        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        /**
         * Matches on item code alone, so every selected line of that item gets the expiry date.
         */
        public void setExpiryDate(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO _tddo : vecSelectedItems) {
                    if (_tddo.itemCode.equalsIgnoreCase(tddo.itemCode)) {
                        _tddo.expiryDate = tddo.expiryDate;
                    }
                }
            }
        }

        /**
         * Matches on item code and line number, so only that one line gets the reason.
         */
        public void setReason(TrxDetailsDO tddo) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO _tddo : vecSelectedItems) {
                    if (_tddo.itemCode.equalsIgnoreCase(tddo.itemCode)
                            && _tddo.lineNo == tddo.lineNo) {
                        _tddo.reason = tddo.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        public void refresh(Vector<TrxDetailsDO> searchedItems,
                            Vector<ReturnReasonDO> vecReasons) {
            this.vecReasons = vecReasons;
            this.vecSearchedItems = searchedItems;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> searchedItems) {
            this.vecSearchedItems = searchedItems;
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            if (vecSearchedItems != null && vecSearchedItems.size() > 0)
                return vecSearchedItems.size();
            else
                return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions and hasStableIds is false, because the list can be replaced
            // at any time.
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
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
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each group has exactly one child.
            return 1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, final ViewGroup parent) {

            final ViewHolderGroupFOC viewHolderGroup;

            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroupFOC();

                convertView = inflater
                        .inflate(R.layout.return_order_header, null);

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
                viewHolderGroup.tvVanQTY = (TextView) convertView
                        .findViewById(R.id.tvVanQTY);

                viewHolderGroup.textChangeListener = new TextChangeListener();
                viewHolderGroup.etQty
                        .addTextChangedListener(viewHolderGroup.textChangeListener);
                viewHolderGroup.etPCQty
                        .addTextChangedListener(viewHolderGroup.textChangeListener);

                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroupFOC) convertView.getTag();
            }

            // The watcher is turned off before any setText below. Otherwise filling a recycled row
            // would write its text into the item that was focused last.
            viewHolderGroup.textChangeListener.setActive(false);

            viewHolderGroup.tvVanQTY.setVisibility(View.VISIBLE);

            // The position can be past the end after refresh swaps in a shorter list. The else
            // branch then blanks the row.
            if (vecSearchedItems.size() > groupPosition) {

                final TrxDetailsDO objiItem = vecSearchedItems
                        .get(groupPosition);

                viewHolderGroup.ivSep.setVisibility(View.VISIBLE);

                viewHolderGroup.etQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etQty.setTag(objiItem);

                viewHolderGroup.etPCQty.setVisibility(View.VISIBLE);
                viewHolderGroup.etPCQty.setTag(objiItem);

                lvExPopupListFOC.collapseGroup(groupPosition);

                // Selection is checked through TrxDetailsDO.equals, and only selected rows can be
                // edited.
                if (vecSelectedItems.contains(objiItem)) {
                    viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
                    viewHolderGroup.cbList1.setTag("1");
                    viewHolderGroup.etQty.setEnabled(true);
                    viewHolderGroup.etQty.setClickable(true);
                    viewHolderGroup.etPCQty.setEnabled(true);
                    viewHolderGroup.etPCQty.setClickable(true);
                    // Negative requested quantities are clamped to 0 for selected rows.
                    if (objiItem.requestedBU <= 0)
                        objiItem.requestedBU = 0;
                } else {
                    viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
                    viewHolderGroup.cbList1.setTag("0");
                    viewHolderGroup.etQty.setEnabled(false);
                    viewHolderGroup.etQty.setClickable(false);
                    viewHolderGroup.etQty.setText("");
                    viewHolderGroup.etPCQty.setEnabled(false);
                    viewHolderGroup.etPCQty.setClickable(false);
                    viewHolderGroup.etPCQty.setText("");
                }

                // The fields are refilled from the item after the selection branch. A zero
                // quantity shows as empty instead of "0".
                if (objiItem.quantityLevel2 > 0) {
                    viewHolderGroup.etQty.setText("" + (int) objiItem.quantityLevel2);
                } else {
                    viewHolderGroup.etQty.setText("");
                }

                if (objiItem.quantityLevel3 > 0) {
                    viewHolderGroup.etPCQty.setText("" + objiItem.quantityLevel3);
                } else {
                    viewHolderGroup.etPCQty.setText("");
                }

                if (hmInventory != null && hmInventory.containsKey(objiItem.itemCode)) {

                    HHInventryQTDO qtdo = hmInventory.get(objiItem.itemCode);


                    viewHolderGroup.tvVanQTY.setText("" + qtdo.totalQt);
                } else {
                    viewHolderGroup.tvVanQTY.setText("0");
                }

                viewHolderGroup.tvItemCode.setText(getItemCode(objiItem.itemCode + ""));
                // The alternate description is used only when the language preference is "Arabic"
                // and that text is not empty. Otherwise the normal description is shown.
                if (((BaseActivity) context).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
                    if (!TextUtils.isEmpty(objiItem.itemAltDescription)) {
                        viewHolderGroup.tvItemDescription
                                .setText(objiItem.itemAltDescription);
                    } else {
                        viewHolderGroup.tvItemDescription
                                .setText(objiItem.itemDescription);
                    }
                } else {
                    viewHolderGroup.tvItemDescription
                            .setText(objiItem.itemDescription);
                }
                viewHolderGroup.tvItemDescription.setTextColor(context.getResources()
                        .getColor(R.color.gray_dark));
                viewHolderGroup.tvItemCode.setTextColor(context.getResources()
                        .getColor(R.color.gray_dark));


                // Focus on this field makes the shared watcher write quantityLevel2, and marks
                // this field as the one being edited.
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

                // Focus on this field makes the shared watcher write quantityLevel3, the pieces
                // quantity.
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

                // A tap anywhere on the row toggles its selection. The cbList1 tag ("0" or "1")
                // holds the current state.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Any single toggle means the list is no longer "all selected", so the
                        // select-all icon is reset.
                        if (ivSelectAll != null) {
                            ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag().toString()
                                .equalsIgnoreCase("0")) {

                            // Duplicates are found by case-insensitive item code, so a second line
                            // with the same code is not added.
                            boolean isFound = false;
                            for (TrxDetailsDO tddo : vecSelectedItems) {
                                if (tddo.itemCode.equalsIgnoreCase(objiItem.itemCode)) {
                                    isFound = true;
                                    break;
                                }
                            }

                            if (!isFound)
                                vecSelectedItems.add(objiItem);


                            viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");
                            // A blank item type defaults to non-sellable when the row is selected.
                            if (objiItem.itemType == null || objiItem.itemType.equalsIgnoreCase("")) {
                                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE();
                            }
                        } else {
                            // Deselecting zeroes every quantity, so a row that is picked again
                            // starts from nothing.
                            vecSelectedItems.remove(objiItem);

                            objiItem.quantityBU = 0;
                            objiItem.missedBU = 0;
                            objiItem.requestedBU = 0;
                            objiItem.quantityLevel1 = 0;
                            objiItem.quantityLevel2 = 0;
                            objiItem.quantityLevel3 = 0;

                            viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
                            viewHolderGroup.cbList1.setTag("0");
                        }
                        notifyDataSetChanged();
                    }

                });
            } else {
                viewHolderGroup.etQty.setText("");
                viewHolderGroup.etPCQty.setText("");
                viewHolderGroup.textChangeListener.setActive(false);
            }

            // The level-2 field is always hidden here, so only pieces can be typed in this list.
            // Its text and tag are still bound above.
            viewHolderGroup.etQty.setVisibility(View.GONE);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater infalInflater = getLayoutInflater();

                convertView = (LinearLayout) infalInflater.inflate(
                        R.layout.result_cell, null);
            }

            return convertView;
        }

        /**
         * Same conversion as the other adapter. In addition, the total is checked against van
         * stock and the sample maximum, and the field is rewritten when either limit is hit.
         */
        class TextChangeListener implements TextWatcher {

            private boolean isActive;
            private boolean isPCUOM;

            public TextChangeListener() {
            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setUOM(boolean isPCUOM) {
                this.isPCUOM = isPCUOM;
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (isActive) {
                        synchronized (MyApplication.APP_DB_LOCK) {
                            try {
                                if (view != null) {

                                    TrxDetailsDO tag = (TrxDetailsDO) view.getTag();
                                    UOMConversionFactorDO uomcfdo = null;
                                    if (tag.hashArrUoms.containsKey(tag.itemCode + TrxDetailsDO.getItemUomLevel1())) {
                                        uomcfdo = tag.hashArrUoms.get(tag.itemCode + TrxDetailsDO.getItemUomLevel1());
                                    }

                                    if (!isPCUOM) {
                                        tag.quantityLevel2 = StringUtils.getInt(s.toString());
                                    } else {
                                        tag.quantityLevel3 = StringUtils.getInt(s.toString());
                                    }
                                    // Base units: level-2 quantity converted with the UOM factor plus the pieces
                                    int totalQty = (int) (uomcfdo != null ? tag.quantityLevel2 * uomcfdo.eaConversion : 0) + tag.quantityLevel3;


                                    if (tag != null) {
                                        // Whatever isInventoryAvail reports as missing is taken
                                        // off the total. For example, a total of 41 with 6 missing
                                        // gives a quantityBU of 35.
                                        tag.missedBU = isInventoryAvail(tag, totalQty);
                                        tag.upcforPrinting = uomcfdo != null ? uomcfdo.eaConversion : 0;
                                        tag.quantityBU = totalQty - tag.missedBU;
                                        tag.requestedBU = tag.quantityBU;
                                        tag.quantityLevel1 = tag.quantityBU;
                                        // After this, quantityLevel3 holds the whole accepted base
                                        // quantity rather than only the typed pieces.
                                        tag.quantityLevel3 = tag.quantityBU;

                                    }

                                    // The sample limit is checked before the stock shortage, so
                                    // its message wins when both apply.
                                    if (tag.sampleItemMissedQty > 0) {
                                        Toast toast = Toast.makeText(DamagedSalesManRecommendedOrder.this,
                                                "Should Not Exceed Max Sample Qty", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                                        toast.show();
                                        // The watcher is turned off around setText, so the rewrite
                                        // does not run this method again.
                                        isActive = false;
                                        // Assumes the focused view is one of the EditText quantity
                                        // fields set by the focus listeners.
                                        EditText etQty = (EditText) view;
                                        etQty.setText("" + tag.sampleItemMaxQty);
                                        ((EditText) view).setSelection(etQty.getText().toString()
                                                .length());
                                        isActive = true;
                                        tag.quantityBU = tag.sampleItemMaxQty;
                                        tag.requestedBU = tag.quantityBU;
                                        tag.quantityLevel1 = tag.quantityBU;
                                        tag.quantityLevel3 = tag.quantityBU;

                                    } else if (tag.missedBU > 0) {
                                        Toast toast = Toast.makeText(DamagedSalesManRecommendedOrder.this,
                                                "Van stock not available", Toast.LENGTH_SHORT);
                                        toast.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
                                        toast.show();
                                        isActive = false;
                                        EditText etQty = (EditText) view;
                                        // The field is reset to the accepted base quantity that
                                        // quantityLevel3 now holds.
                                        etQty.setText("" + tag.quantityLevel3);
                                        ((EditText) view).setSelection(etQty.getText().toString()
                                                .length());
                                        isActive = true;
                                    }
                                    // Focus is put back on the field that was edited.
                                    view.requestFocus();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        }
    }

}
