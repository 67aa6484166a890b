/*
 * Backs a list of van-load items with rows that work like checkboxes. The user's picks live in a
 * separate selection vector that outlasts any swap of the shown vector made through refresh. Each
 * row shows the bracketed item code with its description and the van quantity. When the warehouse
 * flag is set it also shows a UOM column and an other-van quantity. Row backgrounds come from
 * integer values looked up by item code. Row taps toggle single items through the image tag,
 * selectAll toggles the whole shown list, and refresh works out the header checkbox from which
 * shown items are already picked.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

public class AddItemVanAdapterVTOV extends BaseAdapter {

    /**
     * Items currently shown; getCount tolerates null, but getView and selectAll index or iterate
     * it directly, so it must be non-null once rows are drawn or selectAll is called.
     */
    Vector<VanLoadDO> vecSearchedItems;
    /**
     * Selection is kept apart from the shown list, so picks made before refresh swaps the list
     * stay selected; membership checks use contains, so they follow VanLoadDO's equals.
     */
    Vector<VanLoadDO> vecSelectedItems = new Vector<>();
    Context context;
    boolean isAllSelected = false;
    /**
     * Remembered only by selectAll; until then it is null and row taps leave the header image
     * untouched.
     */
    ImageView ivSelectAll;
    private boolean isUnload = false;
    private int load_Type = -1;
    private HashMap<String, HHInventryQTDO> hmInventory;
    private HashMap<String, Integer> hmItemsDates;
    private HashMap<String, Integer> hmItemsDatesWH;
    private boolean isWHqty;

    HashMap<String,Integer> hmItemsWH;



    /**
     * Leaves every map null and every flag false, so rows hide the reason area, skip the warehouse
     * columns and get white quantity backgrounds.
     */
    public AddItemVanAdapterVTOV(Vector<VanLoadDO> vecSearchedItems, Context context) {
        this.vecSearchedItems = vecSearchedItems;
        this.context = context;
    }

    public AddItemVanAdapterVTOV(Vector<VanLoadDO> vecSearchedItems, Context context, boolean isUnload, HashMap<String, HHInventryQTDO> hmInventory, HashMap<String, Integer> hmItemsDates, boolean isWHqty, int load_Type, HashMap<String, Integer> hmItemsDatesWH) {
        this.vecSearchedItems = vecSearchedItems;
        this.context = context;
        this.isUnload = isUnload;
        this.hmInventory = hmInventory;
        this.hmItemsDates = hmItemsDates;
        this.hmItemsDatesWH = hmItemsDatesWH;
        this.isWHqty = isWHqty;
        this.load_Type = load_Type;
    }

    public AddItemVanAdapterVTOV(Vector<VanLoadDO> vecSearchedItems, Context context, boolean isUnload, HashMap<String, HHInventryQTDO> hmInventory, HashMap<String, Integer> hmItemsDates, boolean isWHqty, int load_Type,
                                 HashMap<String,Integer> hmItemsDatesWH,HashMap<String,Integer> hmItemsWH) {
        this.vecSearchedItems = vecSearchedItems;
        this.context = context;
        this.isUnload = isUnload;
        this.hmInventory = hmInventory;
        this.hmItemsDates = hmItemsDates;
        this.hmItemsDatesWH=hmItemsDatesWH;
        this.isWHqty = isWHqty;
        this.load_Type = load_Type;
        this.hmItemsWH=hmItemsWH;
    }

    @Override
    public int getCount() {
        // A null or empty list both give 0, so the list view draws no rows.
        if (vecSearchedItems != null && vecSearchedItems.size() > 0)
            return vecSearchedItems.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the VanLoadDO; callers wanting the object must read the
        // vectors.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Toggles on the stored flag: the first call adds each shown item not yet picked (no
     * duplicates), the next removes each shown item; picks outside the current shown list are
     * untouched either way.
     */
    public void selectAll(ImageView ivSelectAll) {
        this.ivSelectAll = ivSelectAll;
        if (!isAllSelected) {
            ivSelectAll.setImageResource(R.drawable.checkbox_white);
            for (VanLoadDO vldo : vecSearchedItems) {
                if (!vecSelectedItems.contains(vldo))
                    vecSelectedItems.add(vldo);
            }
            isAllSelected = true;
        } else if (isAllSelected) {
            for (VanLoadDO vldo : vecSearchedItems) {
                if (vecSelectedItems.contains(vldo))
                    vecSelectedItems.remove(vldo);
            }
            ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
            isAllSelected = false;
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView;
        // Safe to index because getCount bounds position by this vector's size.
        final VanLoadDO item = vecSearchedItems.get(position);
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            rowView = (LinearLayout) inflater.inflate(R.layout.result_cell_vtov, null);
        } else {
            rowView = convertView;
        }
        LinearLayout llReasion = (LinearLayout) rowView.findViewById(R.id.llReasion);

        TextView tvItemDescription = (TextView) rowView.findViewById(R.id.tvItemDescription);
        TextView tvItemCode = (TextView) rowView.findViewById(R.id.tvItemCode);
        TextView tvVanQty = (TextView) rowView.findViewById(R.id.tvVanQty);
        TextView tvWHQty = (TextView) rowView.findViewById(R.id.tvWHQty);
        TextView tvOSQty = (TextView) rowView.findViewById(R.id.tvOSQty);
        View ivViewSep0 = rowView.findViewById(R.id.ivViewSep0);
        final ImageView cbList1 = (ImageView) rowView.findViewById(R.id.cbList1);

        // Visibilities are set on every bind because a recycled row keeps whatever the previous
        // item left.
        tvVanQty.setVisibility(View.VISIBLE);
        ivViewSep0.setVisibility(View.GONE);

        if (isUnload) {
            llReasion.setVisibility(View.VISIBLE);

        } else {
            tvVanQty.setVisibility(View.VISIBLE);
            llReasion.setVisibility(View.GONE);
        }


        if (isWHqty) {

            // Net effect is that tvWHQty always ends visible, while tvOSQty is made visible only
            // for load type 3 and otherwise keeps its earlier visibility.
            if (load_Type == 3) {

                tvOSQty.setVisibility(View.VISIBLE);
            }
            else
                tvWHQty.setVisibility(View.GONE);



            tvWHQty.setVisibility(View.VISIBLE);

            tvWHQty.setText(item.UOM + "");


            // Zero or negative other-van quantities both print as "0", e.g. -2 shows "0".
            if (item.OtherVanQty > 0)
            {
                tvOSQty.setText(item.OtherVanQty + "");
            } else {
                tvOSQty.setText("0");

            }

        }
        tvVanQty.setText(item.inventoryQty + "");
        tvItemCode.setText("[" + item.ItemCode + "]" + item.Description);

        tvItemDescription.setVisibility(View.GONE);
        tvItemDescription.setTextColor(context.getResources().getColor(R.color.gray_light));
        tvItemCode.setTextColor(context.getResources().getColor(R.color.gray_light));

        // Image and tag are rebuilt from the selection vector, since a recycled row may still
        // carry another item's tag.
        if (vecSelectedItems.contains(item)) {
            cbList1.setImageResource(R.drawable.checkbox);
            cbList1.setTag("1");
        } else {

            cbList1.setImageResource(R.drawable.uncheckbox);
            cbList1.setTag("0");
        }

        // Set on every bind so the listener captures this position's item and checkbox, not those
        // of the row's earlier item.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any single tap clears the header check, even one that happens to complete the
                // full selection.
                if (ivSelectAll != null) {
                    ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                    isAllSelected = false;
                }
                // The tag, not the vector, decides the direction; bind and this handler keep both
                // in step, and the row redraws itself without notifyDataSetChanged.
                if (cbList1.getTag().toString().equalsIgnoreCase("0")) {
                    vecSelectedItems.add(item);
                    cbList1.setImageResource(R.drawable.checkbox);
                    cbList1.setTag("1");
                } else {
                    vecSelectedItems.remove(item);
                    cbList1.setImageResource(R.drawable.uncheckbox);
                    cbList1.setTag("0");
                }
            }

        });
        // Stays 0 when the map is null or lacks the code, which falls through to white.
        int OOStime = 0;
        if (hmItemsDates != null && hmItemsDates.containsKey(item.ItemCode)) {
            OOStime = hmItemsDates.get(item.ItemCode);
        }

        // Checked from the highest threshold down: 30 with qty 3 gives red_normal, 20 gives
        // red_dark11, 7 gives yellow_bg, and any value with qty 0 or less gives white.
        if (OOStime >= 24 && item.inventoryQty > 0) {
            tvVanQty.setBackgroundColor(context.getResources().getColor(R.color.red_normal));
        } else if (OOStime >= 15 && item.inventoryQty > 0) {
            tvVanQty.setBackgroundColor(context.getResources().getColor(R.color.red_dark11));
        } else if (OOStime >= 5 && item.inventoryQty > 0) {
            tvVanQty.setBackgroundColor(context.getResources().getColor(R.color.yellow_bg));
        } else {
            tvVanQty.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        int OOStlc = 0;
        if (hmItemsDatesWH != null && hmItemsDatesWH.containsKey(item.ItemCode)) {
            OOStlc = hmItemsDatesWH.get(item.ItemCode);
        }


        // Lower bounds here are exclusive and the red shades are in the opposite order from the
        // van column: 5 gives white, 6 to 15 yellow, 16 to 24 red_normal, 25 and up red_dark11;
        // both columns are painted even when hidden.
        if (OOStlc > 5 && OOStlc <= 15) {
            tvOSQty.setBackgroundColor(context.getResources().getColor(R.color.yellow_bg));
            tvWHQty.setBackgroundColor(context.getResources().getColor(R.color.yellow_bg));
        } else if (OOStlc > 15 && OOStlc <= 24) {
            tvOSQty.setBackgroundColor(context.getResources().getColor(R.color.red_normal));
            tvWHQty.setBackgroundColor(context.getResources().getColor(R.color.red_normal));
        } else if (OOStlc > 24) {
            tvOSQty.setBackgroundColor(context.getResources().getColor(R.color.red_dark11));
            tvWHQty.setBackgroundColor(context.getResources().getColor(R.color.red_dark11));
        } else {
            tvOSQty.setBackgroundColor(context.getResources().getColor(R.color.white));
            tvWHQty.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItemDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvVanQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvWHQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        return rowView;
    }

    /**
     * Hands back the live vector, so later taps change what the caller holds and the caller's
     * edits change the checkmarks.
     */
    public Vector<VanLoadDO> getSelectedItems() {
        return vecSelectedItems;
    }

    /**
     * The local flag shadows the field; with a null or empty list neither the field nor the header
     * image changes. With a non-empty list, ivSelectAll must be non-null, and it is not stored for
     * later row taps.
     */
    public void refresh(Vector<VanLoadDO> vector, ImageView ivSelectAll) {
        vecSearchedItems = vector;
        boolean isAllSelected = true;
        if (vecSearchedItems != null && vecSearchedItems.size() > 0) {
            for (VanLoadDO vldo : vecSearchedItems) {
                if (!vecSelectedItems.contains(vldo))
                    isAllSelected = false;
            }
            if (isAllSelected) {
                this.isAllSelected = true;
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
            } else {
                this.isAllSelected = false;
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
            }
        }
        notifyDataSetChanged();
    }


    public int getWHQty(int share) {

        return (int) ((Math.random() * 9000) + 1000) - share;


    }


}
