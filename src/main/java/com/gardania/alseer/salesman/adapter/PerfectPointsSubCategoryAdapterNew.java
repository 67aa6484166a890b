/*
 * Shows level-one perfect-points rows from PerfectPointsGenericLevel1DO items. Each row shows
 * level code, target, achievement and percentage, plus an expand arrow. Tapping the arrow flips
 * the item's isExpanded flag and switches the row between its category-detail section and its
 * subcategory section. Below each row, the item's vecPerfect2Dos children are shown in a nested
 * ExpandableHeightListView fed by a PerfectPointsAdapterDetailView. The expansion flag lives on
 * the data item, not in the adapter or the row view.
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
import com.gardania.alseer.salesman.dataobject.PerfectPointsGenericLevel1DO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class PerfectPointsSubCategoryAdapterNew extends BaseAdapter {

    Context context;
    Vector<PerfectPointsGenericLevel1DO> vecMSLItems;
    boolean isExpanded = false;

    /**
     * The vector is kept by reference and must be non-null, because getCount reads its size
     * directly.
     */
    public PerfectPointsSubCategoryAdapterNew(Context context, Vector<PerfectPointsGenericLevel1DO> vecItems) {
        this.context = context;
        vecMSLItems = vecItems;
    }

    /**
     * Replaces the list reference wholesale and asks the attached list to rebind. Any isExpanded
     * flags travel with the item objects passed in.
     */
    public void referesh(Vector<PerfectPointsGenericLevel1DO> vecItems) {

        vecMSLItems = vecItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return vecMSLItems.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so callers must index
     * vecMSLItems themselves.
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
        // A new row view is inflated for every position, so no earlier item's texts, detail list,
        // visibility or click listener carries over into this row.
        {

            // productDO and viewHolder are final so the click listener below can capture them,
            // tying each listener to its own row's item and views.
            final PerfectPointsGenericLevel1DO productDO = vecMSLItems.get(position);
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_description_list_pp, parent, false);
            final ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivExpandCollapse = (ImageView) convertView.findViewById(R.id.ivExpandCollapse);
            viewHolder.ivExpandCollapseView = (ImageView) convertView.findViewById(R.id.ivExpandCollapseView);
            viewHolder.tvAVL = (TextView) convertView.findViewById(R.id.tvAVL);
            viewHolder.lv_perfect_points_details = (ExpandableHeightListView) convertView
                    .findViewById(R.id.lv_perfect_points_details);
            viewHolder.lv_perfect_points_subCategory_details = (ExpandableHeightListView) convertView
                    .findViewById(R.id.lv_perfect_points_subCategory_details);
            viewHolder.tvTargetPS = (TextView) convertView.findViewById(R.id.tvTargetPS);
            viewHolder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
            viewHolder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
            viewHolder.tvLevelName = (TextView) convertView.findViewById(R.id.tvLevelName);
            viewHolder.tvItems = (TextView) convertView.findViewById(R.id.tv_items);
            viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            viewHolder.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
            viewHolder.ll_TargetDetails = (LinearLayout) convertView.findViewById(R.id.ll_TargetDetails);
            viewHolder.ll_perfect_points_Category_details = (LinearLayout) convertView
                    .findViewById(R.id.ll_perfect_points_Category_details);
            viewHolder.ll_perfect_points_subCategory_details = (LinearLayout) convertView
                    .findViewById(R.id.ll_perfect_points_subCategory_details);
            // The "" prefix hands setText a String; passed on its own, the int from getInt would
            // be read as a string resource id.
            viewHolder.tvLevelName.setText("" + productDO.levelCode);
            viewHolder.tvTargetPS.setText("" + StringUtils.getInt(productDO.levelTarget));
            viewHolder.tvAchieved.setText("" + StringUtils.getInt(productDO.levelAchivement));
            viewHolder.tvBalance.setText("" + StringUtils.getInt(productDO.levelTAchvPercentage));

            // The flag is read before it is flipped. Collapsing hides target details and category
            // details, shows the subcategory section and its list, and points the arrow down.
            // Expanding does the reverse with the arrow up, so two taps return the row to where it
            // started.
            viewHolder.ivExpandCollapse.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (productDO.isExpanded) {
                        productDO.isExpanded = false;
                        viewHolder.ll_TargetDetails.setVisibility(View.GONE);
                        viewHolder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.downarrow));
                        viewHolder.ll_perfect_points_Category_details.setVisibility(View.GONE);
                        viewHolder.ll_perfect_points_subCategory_details.setVisibility(View.VISIBLE);
                        viewHolder.lv_perfect_points_subCategory_details.setVisibility(View.VISIBLE);
                    }
                    else {
                        productDO.isExpanded = true;
                        viewHolder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.uparrow));

                        viewHolder.ll_TargetDetails.setVisibility(View.VISIBLE);
                        viewHolder.ll_perfect_points_Category_details.setVisibility(View.VISIBLE);
                        viewHolder.ll_perfect_points_subCategory_details.setVisibility(View.GONE);
                        viewHolder.lv_perfect_points_subCategory_details.setVisibility(View.GONE);

                    }

                }
            });
            // A new detail adapter is built on each bind for items with children. For a null or
            // empty vecPerfect2Dos the nested list is set to GONE, so it takes no space, rather
            // than INVISIBLE.
            if (productDO.vecPerfect2Dos != null && productDO.vecPerfect2Dos.size() > 0) {
                viewHolder.lv_perfect_points_details.setVisibility(View.VISIBLE);
                PerfectPointsAdapterDetailView subCategoryAdapter = new PerfectPointsAdapterDetailView(context,
                        productDO.vecPerfect2Dos);
                viewHolder.lv_perfect_points_details.setAdapter(subCategoryAdapter);
            }
            else
                viewHolder.lv_perfect_points_details.setVisibility(View.GONE);

        }
        return convertView;
    }

    /**
     * Groups the row's views for binding and for the click listener; it is not stored in the
     * view's tag because rows are not recycled here.
     */
    static class ViewHolder {

        TextView tvAVL;

        ExpandableHeightListView lv_perfect_points_details;
        ExpandableHeightListView lv_perfect_points_subCategory_details;

        TextView tvTargetPS;
        TextView tvAchieved;
        ImageView ivExpandCollapse;
        ImageView ivExpandCollapseView;
        TextView tvBalance;
        TextView tvLevelName;
        LinearLayout llBg;
        LinearLayout ll_TargetDetails;
        LinearLayout ll_perfect_points_Category_details;
        LinearLayout ll_perfect_points_subCategory_details;

        TextView tvItems;
        TextView tvDescription;

    }

}
