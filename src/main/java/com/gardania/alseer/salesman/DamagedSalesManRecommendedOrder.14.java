package com.gardania.alseer.salesman;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.gardania.alseer.parsers.GetTrxHeaderForReturnShelfLife;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.ReturnReasonDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

public class DamagedSalesManRecommendedOrder extends BaseActivity implements SyncData.SyncProcessListner {
    public class PromotionsAppliedAdapter extends BaseExpandableListAdapter {
        ArrayList<View> arrConvertView = new ArrayList<View>();
        private ArrayList<TrxDetailsDO> arrInstantItems;

        public PromotionsAppliedAdapter(ArrayList<TrxDetailsDO> arrInstantItems) {
            this.arrInstantItems = arrInstantItems;
            // Each item that has promotions starts with its first promotion passed to
            // refreshSelection, so a choice exists before the list is shown.
            if (arrInstantItems != null && arrInstantItems.size() > 0) {
                for (TrxDetailsDO tddo : arrInstantItems) {
                    if (tddo.arrApplicableInstantPromos != null
                            && tddo.arrApplicableInstantPromos.size() > 0) {
                        refreshSelection(tddo,
                                tddo.arrApplicableInstantPromos.get(0));
                    }
                }
            }
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            SlabBasedDiscountDO sbddo = arrInstantItems.get(groupPosition).arrApplicableInstantPromos.get(childPosition);

            // A new row is inflated on every call, and convertView is not reused.
            View vi = getLayoutInflater().inflate(
                    R.layout.promo_applied_cell_child, null);

            TextView tvPromoName = (TextView) vi.findViewById(R.id.tvPromoName);
            CustomEditText evPromoUnits = (CustomEditText) vi.findViewById(R.id.evPromoUnits);
            ImageView ivCheck = (ImageView) vi.findViewById(R.id.ivCheckItems);
            if (sbddo.isSelected) {
                ivCheck.setImageResource(R.drawable.radio_hover);
            } else {
                ivCheck.setImageResource(R.drawable.radio_normal);
            }

            tvPromoName.setText(sbddo.PromotionId + " " + sbddo.PromotionDesc);
            evPromoUnits.setVisibility(View.GONE);

            // The product and promotion ride on the view itself, so the click handler reads them
            // from the clicked view rather than capturing positions.
            vi.setTag(R.string.key_product,
                    arrInstantItems.get(groupPosition));
            vi.setTag(R.string.key_promotion, sbddo);
            vi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    TrxDetailsDO selectedProductsDO = (TrxDetailsDO) v
                            .getTag(R.string.key_product);
                    SlabBasedDiscountDO sbddo = (SlabBasedDiscountDO) v
                            .getTag(R.string.key_promotion);
                    refreshSelection(selectedProductsDO, sbddo);
                    notifyDataSetChanged();

                }

            });

            return vi;
        }

        @Override
        public int getChildrenCount(int groupPosition) {

            if (arrInstantItems != null && arrInstantItems.size() > 0) {

                ArrayList<SlabBasedDiscountDO> arrApplicableQPSPromos = arrInstantItems
                        .get(groupPosition).arrApplicableInstantPromos;
                if (arrApplicableQPSPromos != null
                        && arrApplicableQPSPromos.size() > 0) {
                    return arrApplicableQPSPromos.size();
                } else {
                    return 0;
                }

            } else {
                // This is reached only when the item list is null or empty, and getGroupCount
                // reports no groups then.
                return 1;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {

            return null;
        }

        @Override
        public int getGroupCount() {

            if (arrInstantItems != null && arrInstantItems.size() > 0) {
                return arrInstantItems.size();
            } else {
                Log.d(getString(R.string.check), getString(R.string.check));
                return 0;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            TrxDetailsDO tddo = arrInstantItems.get(groupPosition);

            View vi = getLayoutInflater().inflate(
                    R.layout.promo_applied_cell_new, null);

            TextView tvPromoName = (TextView) vi.findViewById(R.id.tvPromoName);
            ImageView ivCheck = (ImageView) vi.findViewById(R.id.ivCheckItems);

            tvPromoName.setText(tddo.itemCode);
            // Each group is expanded as it is drawn, so promotion choices are always visible. The
            // group checkbox is hidden because selection is made per child.
            lvEXPopup.expandGroup(groupPosition);
            ivCheck.setVisibility(View.GONE);
            return vi;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }
    }

    /**
     * The weak reference is made and read within the same call while this is still held, so this
     * always returns this activity.
     */
    public DamagedSalesManRecommendedOrder getActivityFromWeakReference() {
        WeakReference<DamagedSalesManRecommendedOrder> activity = new WeakReference<DamagedSalesManRecommendedOrder>(
                this);
        return activity.get();
    }

    private ExpandableListView lvEXPopup;
    /**
     * Maps itemCode to UOM to price. The popup reads it per row and shows 0 when either key is
     * missing.
     */
    public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<>();

    private void syncOrdersFromShelfLife(String trxNo, String fromDate, String toDate) {
        // The loader is shown before the request is sent. Closing it is left to the parser or the
        // sync callbacks, since the exception listener here does nothing.
        showLoader(getString(R.string.please_wait));
        GetTrxHeaderForReturnShelfLife handler=new GetTrxHeaderForReturnShelfLife(DamagedSalesManRecommendedOrder.this,trxNo);
        ConnectionHelper helper = new ConnectionHelper(
                new ConnectionHelper.ConnectionExceptionListener() {

                    @Override
                    public void onConnectionException(Object result) {
                    }
                });
        // The request is built from route code, from date, org code and to date, in that order.
        // Both codes fall back to an empty string when not stored, and trxNo goes only to the
        // parser.
        String strRequest = BuildXMLRequest.getTrxHeaderForReturnShelfLife(preference.getStringFromPreference(
                "ROUTE_CODE",
                ""), fromDate,
                preference.getStringFromPreference(
                        "ORG_CODE",
                        ""), toDate);
        helper.sendRequest(
                DamagedSalesManRecommendedOrder.this,
                strRequest, handler,
                "GetTrxHeaderForReturnShelfLife", preference);
    }

    @Override
    public void error() {
    }

    @Override
    public void refreshPager(int i) {
    }

    private static class ViewHolder {
        TextView tvUOM;
        EditText etBatch;
        TextView tvExpiryDate;
        CheckBox ivReturnReason1;
        CheckBox ivReturnReason2;
        CheckBox ivReturnReason3;
        CheckBox ivReturnReason4;
        EditText etRemark;

        LinearLayout llHeader;
        ImageView ivIcon;
        LinearLayout llReasion;
        LinearLayout llBottom;

        LinearLayout llnonsellable;
        TextView tvsellable;
        TextView tvnonsellable;
        ImageView btnCaptureImages;
    }
    public class EnterQuantityPopupAdapter extends BaseAdapter {
        private ArrayList<UOMConversionFactorDO> arrOfferDO;
        private TrxDetailsDO trxDetailsDO;

        public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO,
                                         TrxDetailsDO trxDetailsDO) {
            this.arrOfferDO = arrOfferDO;
            this.trxDetailsDO = trxDetailsDO;
        }

        public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO,
                            TrxDetailsDO trxDetailsDO) {
            this.arrOfferDO = arrOfferDO;
            this.trxDetailsDO = trxDetailsDO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (arrOfferDO != null && arrOfferDO.size() > 0) {
                return arrOfferDO.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // This returns the position, not the UOMConversionFactorDO. Callers should read
            // arrOfferDO directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Last focused order and wastage fields; the text watchers write into their tagged item
        public View view, viewWastage;

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder = null;
            final UOMConversionFactorDO uomcfdo = arrOfferDO.get(position);
            if (convertView == null) {
                convertView = inflater.inflate(
                        R.layout.enter_uom_wise_quantity_popup_cell, null);
                viewHolder = new ViewHolder();
                viewHolder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                viewHolder.tvConversion = (TextView) convertView
                        .findViewById(R.id.tvConversion);
                viewHolder.tvPrice = (TextView) convertView
                        .findViewById(R.id.tvPrice);
                viewHolder.etOrder = (EditText) convertView
                        .findViewById(R.id.etOrder);
                viewHolder.etWastage = (EditText) convertView
                        .findViewById(R.id.etWastage);
                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.textChangeListenerWastage = new TextChangeListenerWastage();
                viewHolder.etOrder.addTextChangedListener(viewHolder.textChangeListener);
                viewHolder.etWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvUOM.setText(uomcfdo.UOM);
            viewHolder.tvConversion.setText(uomcfdo.Conversion);
            if (hashMapPricing.containsKey(uomcfdo.ItemCode)
                    && hashMapPricing.get(uomcfdo.ItemCode).containsKey(
                    uomcfdo.UOM))
                viewHolder.tvPrice.setText(amountFormate.format(hashMapPricing
                        .get(uomcfdo.ItemCode).get(uomcfdo.UOM)));
            else
                viewHolder.tvPrice.setText(amountFormate.format(0L));
            // The tags are reset on every bind because recycled rows keep old holders. Without
            // this, a reused row would write into the item it showed before.
            viewHolder.etOrder.setTag(R.string.key_product, uomcfdo);
            viewHolder.etWastage.setTag(R.string.key_product, uomcfdo);
            // The watcher is switched off while the field is filled from the model, so that
            // setText does not write this row's quantity into whichever item the last focused
            // field is tagged with.
            viewHolder.textChangeListener
                    .setActive(false);

            // A quantity of zero or less is shown as an empty field rather than "0".
            if (uomcfdo.orderQty > 0)
                viewHolder.etOrder.setText(uomcfdo.orderQty + "");
            else {
                viewHolder.etOrder.setText("");
            }

            viewHolder.textChangeListener
                    .setActive(true);
            viewHolder.textChangeListenerWastage
                    .setActive(false);

            if (uomcfdo.wastageQty > 0)
                viewHolder.etWastage.setText(uomcfdo.wastageQty + "");
            else {
                viewHolder.etWastage.setText("");
            }

            viewHolder.textChangeListenerWastage
                    .setActive(true);
            ViewHolder finalViewHolder = viewHolder;
            viewHolder.etOrder
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Focus decides which item typing edits. The watcher is turned back on
                            // here in case a bind left it off.
                            if (hasFocus) {
                                view = v;
                                finalViewHolder.textChangeListener.setActive(true);
                            }
                        }
                    });
            viewHolder.etWastage
                    .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                viewWastage = v;
                                finalViewHolder.textChangeListenerWastage.setActive(true);
                            }
                        }
                    });
            return convertView;
        }

        /**
         * This holder shadows the activity-level ViewHolder inside this adapter, so the fields
         * used in getView (etOrder, etWastage, the watchers) come from this class, not the outer
         * one.
         */
        class ViewHolder {
            TextView tvUOM, tvConversion, tvPrice;
            EditText etOrder, etWastage;
            TextChangeListener textChangeListener;
            TextChangeListenerWastage textChangeListenerWastage;
        }
        class TextChangeListener implements
                TextWatcher {

            private boolean isActive;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            public TextChangeListener() {
                super();

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // The quantity goes to the item tagged on the last focused order field, not
                // necessarily the field this watcher is attached to. The focus listener in getView
                // must set view before typing reaches here.
                if (view != null && isActive) {
                    try {
                        UOMConversionFactorDO uomcfdoOriginal = (UOMConversionFactorDO) view
                                .getTag(R.string.key_product);
                        if (uomcfdoOriginal != null) {
                            uomcfdoOriginal.orderQty = StringUtils
                                    .getInt(s.toString());

                            if (view != null) {
                                view.requestFocus();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        }

        class TextChangeListenerWastage implements
                TextWatcher {

            private boolean isActive;

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            public TextChangeListenerWastage() {
                super();

            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // This mirrors the order watcher. Wastage typed into a field is stored on the item
                // tagged on the last focused wastage field.
                if (viewWastage != null && isActive) {
                    try {
                        UOMConversionFactorDO uomcfdoOriginal = (UOMConversionFactorDO) viewWastage
                                .getTag(R.string.key_product);
                        if (uomcfdoOriginal != null) {
                            uomcfdoOriginal.wastageQty = StringUtils
                                    .getInt(s.toString());
                            if (viewWastage != null) {
                                viewWastage.requestFocus();
                            }

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        }
    }

    public class ProductTypeComparator implements Comparator<TrxDetailsDO> {
        @Override
        public int compare(TrxDetailsDO first, TrxDetailsDO second) {
            // Sorts by sequence in ascending order. Comparing instead of subtracting avoids
            // overflow, so sequence 2 against 5 gives -1 and equal values give 0.
            return first.sequence < second.sequence ? -1 : first.sequence > second.sequence ? 1 : 0;
        }
    }


    public class AddNewItemAdapter extends BaseExpandableListAdapter {
        private Vector<TrxDetailsDO> vecSearchedItems;
        private Vector<TrxDetailsDO> vecSelectedItems;
        private Context context;
        private ImageView ivSelectAll;
        private View view;
        private Vector<ReturnReasonDO> vecReasons;

        /**
         * Every searched item starts selected. The selection is a separate vector, so clearing it
         * never empties the search list.
         */
        public AddNewItemAdapter(
                Vector<TrxDetailsDO> vecSearchedItems, Context context, boolean isSelected, Vector<ReturnReasonDO> vecReasonDos) {
            this.vecSearchedItems = vecSearchedItems;
            this.vecSelectedItems = new Vector<>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                vecSelectedItems.add(tddo);
            }
            this.context = context;
            this.vecReasons = vecReasonDos;
        }


        boolean isAllSelected = false;

        /**
         * Only items with a positive base-unit quantity start selected. For example, quantities 0,
         * 3 and 0 select just the second item.
         */
        public AddNewItemAdapter(
                Vector<TrxDetailsDO> vecSearchedItems,
                Vector<TrxDetailsDO> vecSelectedProducts, Context context, Vector<ReturnReasonDO> vecReturns) {
            this.vecSearchedItems = vecSearchedItems;
            this.vecSelectedItems = new Vector<TrxDetailsDO>();
            for (TrxDetailsDO tddo : this.vecSearchedItems) {
                if (tddo.quantityBU > 0) {
                    vecSelectedItems.add(tddo);
                }
            }
            this.context = context;
            this.vecReasons = vecReturns;
        }

        /**
         * This returns the adapter's own vector, so changes made by the caller show up in the
         * list.
         */
        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }


        /**
         * This toggles between all and none. The selection is always cleared first, so turning off
         * leaves nothing selected and turning on adds every searched item once.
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
         * Matching is by itemCode alone, ignoring case, so every selected line of that item gets
         * the same expiry date.
         */
        public void setExpiryDate(TrxDetailsDO trxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo : vecSelectedItems) {
                    if (tddo.itemCode.equalsIgnoreCase(trxDetailsDO.itemCode)) {
                        tddo.expiryDate = trxDetailsDO.expiryDate;
                    }
                }
            }
        }

        /**
         * Unlike the expiry date, the reason is set only on the line whose itemCode and lineNo
         * both match.
         */
        public void setReason(TrxDetailsDO trxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO tddo : vecSelectedItems) {
                    if (tddo.itemCode.equalsIgnoreCase(trxDetailsDO.itemCode) && tddo.lineNo == trxDetailsDO.lineNo) {
                        tddo.reason = trxDetailsDO.reason;
                    }
                }
            }
        }

        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        /**
         * Groups and children are identified by position. Both getters return the group position
         * instead of a data object.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        /**
         * This replaces the searched items and reasons but keeps the current selection. Selected
         * items may then be missing from the new list.
         */
        public void refresh(Vector<TrxDetailsDO> products, Vector<ReturnReasonDO> vecReturns) {
            this.vecReasons = vecReturns;
            this.vecSearchedItems = products;
            notifyDataSetChanged();
        }

        public void refreshList(Vector<TrxDetailsDO> products) {
            this.vecSearchedItems = products;

            notifyDataSetChanged();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            // A null or empty list gives no groups.
            if (vecSearchedItems != null && vecSearchedItems.size() > 0) {
                return vecSearchedItems.size();
            } else {
                return 0;
            }
        }

    }
}
