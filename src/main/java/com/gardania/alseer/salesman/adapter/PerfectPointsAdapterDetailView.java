/*
 * Shows second-level perfect-points rows, one per PerfectPointsGenericLevel2DO item, with level
 * code, target, achievement and achievement percentage. Each numeric field is converted to a whole
 * number through StringUtils.getInt before display. Rows are recycled through a ViewHolder kept in
 * the view's tag. referesh swaps in a new vector and makes the list redraw.
 * PerfectPointsSubCategoryAdapterNew creates one of these for each level-one item that has
 * level-two children.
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

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.dataobject.PerfectPointsGenericLevel2DO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class PerfectPointsAdapterDetailView extends BaseAdapter {

    Context context;
    Vector<PerfectPointsGenericLevel2DO> vecMSLItems;
    boolean isExpanded = false;

    /**
     * The vector is kept by reference and must be non-null, because getCount reads its size
     * directly.
     */
    public PerfectPointsAdapterDetailView(Context context, Vector<PerfectPointsGenericLevel2DO> vecItems) {
        this.context = context;
        vecMSLItems = vecItems;
    }

    /**
     * Replaces the list reference rather than merging; notifyDataSetChanged then makes the
     * attached list re-query getCount and rebind its visible rows.
     */
    public void referesh(Vector<PerfectPointsGenericLevel2DO> vecItems) {

        vecMSLItems = vecItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vecMSLItems.size();
    }

    /**
     * Callers get no item objects and no distinct ids from this adapter: getItem returns null and
     * every id is 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PerfectPointsGenericLevel2DO ppgldo = vecMSLItems.get(position);
        ViewHolder holder;
        // Only a fresh view is inflated and searched; a recycled view reuses the holder from its
        // tag, and the four text fields below are rebound on every call, so no old values remain.
        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_description_list_subchannel_detail, parent, false);
            holder = new ViewHolder();
            holder.ivExpandCollapse = (ImageView) convertView.findViewById(R.id.ivExpandCollapse);
            holder.ivExpandCollapseView = (ImageView) convertView.findViewById(R.id.ivExpandCollapseView);
            holder.tvAVL = (TextView) convertView.findViewById(R.id.tvAVL);
            holder.lv_perfect_points_details = (ExpandableHeightListView) convertView
                    .findViewById(R.id.lv_perfect_points_details);
            holder.tvTargetPS = (TextView) convertView.findViewById(R.id.tvTargetPS);
            holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
            holder.tvLevelName = (TextView) convertView.findViewById(R.id.tvLevelName);
            holder.tvItems = (TextView) convertView.findViewById(R.id.tv_items);
            holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
            holder.ll_TargetDetails = (LinearLayout) convertView.findViewById(R.id.ll_TargetDetails);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvLevelName.setText("" + ppgldo.levelCode);
        // The "" prefix hands setText a String; passed on its own, the int would be read as a
        // string resource id.
        holder.tvTargetPS.setText("" + StringUtils.getInt(ppgldo.levelTarget));
        holder.tvAchieved.setText("" + StringUtils.getInt(ppgldo.levelAchivement));
        holder.tvBalance.setText("" + StringUtils.getInt(ppgldo.levelTAchvPercentage));

        return convertView;
    }

    static class ViewHolder {
        TextView tvAVL;

        ExpandableHeightListView lv_perfect_points_details;
        TextView tvTargetPS;
        TextView tvAchieved;
        ImageView ivExpandCollapse;
        ImageView ivExpandCollapseView;
        TextView tvBalance;
        TextView tvLevelName;
        LinearLayout llBg;
        LinearLayout ll_TargetDetails;
        TextView tvItems;
        TextView tvDescription;

    }

}
