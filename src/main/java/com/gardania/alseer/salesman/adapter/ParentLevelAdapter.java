/*
 * Feeds a two-level ExpandableListView from a map whose top-level PerfectPointsDO keys lead to
 * inner maps of PerfectPointsDO to vectors. Each group row shows the key's description, target,
 * actual and an achievement percentage capped at 100. Each group has exactly one child: a nested
 * CustomExpListView whose SecondLevelAdapter receives that key's inner map. Group positions are
 * resolved through vecKeys, which copies the key order once in the constructor, and the context
 * must be a BaseActivity because its amountFormate formats the percentage.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.paolorotolo.expandableheightlistview.ExpandableHeightListView;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.CustomExpListView;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.LinkedHashMap;
import java.util.Vector;

public class ParentLevelAdapter extends BaseExpandableListAdapter{

	private final Context context;
	/**
	 * Keys in the LinkedHashMap's insertion order, so position 0 is the first inserted key.
	 * getGroupCount reads the map's size while positions are looked up here, so the map's key set
	 * must stay as it was at construction.
	 */
	private Vector<PerfectPointsDO> vecKeys = new Vector<PerfectPointsDO>();
	private LinkedHashMap<PerfectPointsDO, LinkedHashMap<PerfectPointsDO, Vector<PerfectPointsDO>>> hmCategoryPoints;
	
	public ParentLevelAdapter(Context context, LinkedHashMap<PerfectPointsDO, LinkedHashMap<PerfectPointsDO, Vector<PerfectPointsDO>>> hmCategoryPoints) {
		this.context = context;
		this.hmCategoryPoints = hmCategoryPoints;
		vecKeys.clear();
		vecKeys.addAll(hmCategoryPoints.keySet());
	}

	/**
	 * Returns the child position itself rather than data; the real child content is built in
	 * getChildView.
	 */
	public Object getChild(int groupPosition, int childPosititon) {
		return childPosititon;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ignores convertView and builds a new nested list each call for this group's inner map.
	 * Clearing the group indicator and divider stops the nested list drawing its own arrows and
	 * separator lines.
	 */
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		CustomExpListView listView = new CustomExpListView(context);
		listView.setAdapter(new SecondLevelAdapter(context, hmCategoryPoints.get(vecKeys.get(groupPosition))));
		listView.setGroupIndicator(null);
		listView.setDivider(null);
		return listView;
	}

	/**
	 * One child per group: the whole nested list from getChildView stands for all of the group's
	 * second-level entries.
	 */
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	/**
	 * Returns the inner map for the key, not the key itself.
	 */
	public Object getGroup(int groupPosition) {
		return hmCategoryPoints.get(vecKeys.get(groupPosition));
	}

	public int getGroupCount() {
		return hmCategoryPoints.size();
	}

	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		PerfectPointsDO ppdo = vecKeys.get(groupPosition);
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.item_description_list_pp, parent, false);
			holder = new ViewHolder();
			holder.ivExpandCollapse = (ImageView) convertView.findViewById(R.id.ivExpandCollapse);
			holder.ivExpandCollapseView = (ImageView) convertView.findViewById(R.id.ivExpandCollapseView);
			holder.tvAVL = (TextView) convertView.findViewById(R.id.tvAVL);
			holder.tvTargetPS = (TextView) convertView.findViewById(R.id.tvTargetPS);
			holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
			holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
			holder.tvLevelName = (TextView) convertView.findViewById(R.id.tvLevelName);
			holder.tvItems = (TextView) convertView.findViewById(R.id.tv_items);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
			holder.ll_TargetDetails = (LinearLayout) convertView.findViewById(R.id.ll_TargetDetails);
			holder.ll_perfect_points_Category_details = (LinearLayout) convertView
					.findViewById(R.id.ll_perfect_points_Category_details);
			holder.ll_perfect_points_subCategory_details = (LinearLayout) convertView
					.findViewById(R.id.ll_perfect_points_subCategory_details);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The "" prefix turns each field into a String whatever its type; a null Description shows
		// as the text null.
		holder.tvLevelName.setText("" + ppdo.Description);
		holder.tvTargetPS.setText("" + ppdo.Target);
		holder.tvAchieved.setText("" + ppdo.Actual);
		// Target is parsed from text; at 0 or below, per stays 0. Example: Target "200" with
		// Actual 150 gives 75; Actual 300 gives 150, shown as 100.
		double Target = StringUtils.getDouble(ppdo.Target);
		double per = 0.0;
		if ( Target > 0.0)
			per = (ppdo.Actual / Target) * 100;
		holder.tvBalance.setText(((BaseActivity) context).amountFormate.format((per > 100 ? 100 : per)));
		// Casting parent requires this adapter to be attached to an ExpandableListView. Setting
		// the arrow on every bind keeps recycled group views from showing another group's state.
		if (((ExpandableListView) parent).isGroupExpanded(groupPosition))
			holder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(R.drawable.uparrow));
		else
			holder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(R.drawable.downarrow));
		return convertView;
	}

	/**
	 * Ids equal positions, and hasStableIds claims stability on that basis.
	 */
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static class ViewHolder {
		TextView tvAVL;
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
		ExpandableHeightListView lv_perfect_points_details;
		ExpandableHeightListView lv_perfect_points_subCategory_details;
	}
}
