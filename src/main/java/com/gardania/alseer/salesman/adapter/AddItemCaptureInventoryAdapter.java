/*
 * Backs a list of SKU rows with check-box style multi-selection that lasts across list refreshes.
 * The rows shown live in vecProductDO, which refresh replaces. vecSelectedItems is kept apart from
 * the rows, so selections outlive a new search result, and getSelectedItems hands that same vector
 * to the caller. selectAll toggles every displayed item in or out of the selection and stores the
 * header icon, which row clicks and refresh then keep in step. The context must be a BaseActivity,
 * because getView casts it to apply the typeface.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class AddItemCaptureInventoryAdapter extends BaseAdapter {

    String ADD_ITEM_LOCK = "ADD_ITEM_LOCK";
    /**
     * True when every displayed item is in the selection; it decides which way the next selectAll
     * call toggles.
     */
    boolean isAllSelected = false;

    private Vector<AddItemSKUDO> vecProductDO = null;
    private Context context;
    /**
     * Header select-all icon, set only by selectAll; until then it is null, so refresh and row
     * clicks skip their icon updates.
     */
    ImageView ivSelectAll;
    /**
     * Selected items, kept across refreshes and returned by reference from getSelectedItems, so
     * changes the caller makes show up in the rows' checked state.
     */
    Vector<AddItemSKUDO> vecSelectedItems = new Vector<AddItemSKUDO>();

    public AddItemCaptureInventoryAdapter(Vector<AddItemSKUDO> vecProductDO,
                                          Context context) {
        super();
        this.vecProductDO = vecProductDO;
        this.context = context;

    }

    /**
     * Swaps in a new item list and works out the select-all state again. Example: three shown
     * items, two already selected; the loop breaks at the unselected one, temp is false, the flag
     * clears and the icon shows unchecked. A null or empty list leaves the flag and icon as they
     * were. The icon updated is the one stored by selectAll, not the argument.
     */
    public void refresh(Vector<AddItemSKUDO> vecProductDO,
                        ImageView ivSelectAll) {
        this.vecProductDO = vecProductDO;

        if (vecProductDO != null && vecProductDO.size() > 0) {

            boolean temp = true;
            for (AddItemSKUDO itemSKUDO : vecProductDO) {
                if (!vecSelectedItems.contains(itemSKUDO)) {
                    temp = false;
                    break;
                }
            }

            if (temp) {
                isAllSelected = true;
                if (this.ivSelectAll != null) {
                    this.ivSelectAll
                            .setImageResource(R.drawable.checkbox_white);
                }
            } else {
                isAllSelected = false;
                if (this.ivSelectAll != null) {
                    this.ivSelectAll
                            .setImageResource(R.drawable.uncheckbox_all);
                }
            }
        }

        notifyDataSetChanged();
    }

    public Vector<AddItemSKUDO> getSelectedItems() {
        return vecSelectedItems;
    }

    @Override
    public int getCount() {

        // A null list and an empty list both give zero rows, so getView is never asked for a row
        // then.
        if (vecProductDO != null && vecProductDO.size() > 0) {
            return vecProductDO.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the data object, so callers that need the item must
        // index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * When not all items are selected, adds each displayed item not already present (contains, by
     * equals, keeps duplicates out). When all are selected, removes only the displayed items, so
     * selections made from earlier lists stay. An exception is printed and swallowed and can leave
     * the selection partly changed.
     */
    public void selectAll(ImageView ivSelectAll) {
        synchronized (ADD_ITEM_LOCK) {
            try {
                this.ivSelectAll = ivSelectAll;
                if (!isAllSelected) {
                    ivSelectAll.setImageResource(R.drawable.checkbox_white);
                    for (AddItemSKUDO objVanloadDO : vecProductDO) {
                        if (!vecSelectedItems.contains(objVanloadDO)) {
                            vecSelectedItems.add(objVanloadDO);
                        }
                    }
                    isAllSelected = true;
                } else if (isAllSelected) {
                    for (AddItemSKUDO objVanloadDO : vecProductDO) {
                        if (vecSelectedItems.contains(objVanloadDO)) {
                            vecSelectedItems.remove(objVanloadDO);
                        }
                    }
                    ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                    isAllSelected = false;
                }
                // Rebinds the rows so each checkbox image and tag match the new selection.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final AddItemSKUDO productDO = vecProductDO.get(position);

        LinearLayout result = null;

        // Inflates only when no recycled row is offered; a recycled row already carries its layout
        // params.
        if (view == null) {
            result = (LinearLayout) ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.result_cell, null);
            // Inflating with a null parent yields no layout params, so the row is given full width
            // and wrapped height here.
            result.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        } else {
            result = (LinearLayout) view;
        }

        LinearLayout llReason = (LinearLayout) result
                .findViewById(R.id.llReasion);
        TextView tvDescription = (TextView) result
                .findViewById(R.id.tvItemDescription);

        TextView tvItemCode = (TextView) result.findViewById(R.id.tvItemCode);

        final ImageView cbSelect = (ImageView) result
                .findViewById(R.id.cbList1);
        // This list never shows the reason area.
        llReason.setVisibility(View.GONE);

        tvItemCode.setText(productDO.ItemCode);
        tvDescription.setText(productDO.Description);

        tvDescription.setTextColor(context.getResources().getColor(
                R.color.text_color_light));
        tvItemCode.setTextColor(context.getResources().getColor(
                R.color.text_color_light));

        // The tag holds the selection state: "1" selected, "0" not selected
        if (vecSelectedItems.contains(productDO)) {
            cbSelect.setImageResource(R.drawable.checkbox);
            cbSelect.setTag("1");
        } else {
            cbSelect.setImageResource(R.drawable.uncheckbox);
            cbSelect.setTag("0");

        }
        // The listener is set again on every bind so that it captures this position's productDO
        // and cbSelect. Reading the tag instead of the vector keeps the toggle tied to what the
        // row currently shows.
        result.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Any row click clears the select-all flag and icon, whether it selects or
                // deselects, but only once selectAll has stored an icon.
                if (ivSelectAll != null) {
                    ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                    isAllSelected = false;
                }
                if (cbSelect.getTag().toString().equalsIgnoreCase("0")) {

                    vecSelectedItems.add(productDO);
                    cbSelect.setImageResource(R.drawable.checkbox);
                    cbSelect.setTag("1");
                } else {
                    vecSelectedItems.remove(productDO);
                    cbSelect.setImageResource(R.drawable.uncheckbox);
                    cbSelect.setTag("0");
                }
            }
        });
        ((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) result);

        return (result);
    }

}
