/*
 * Feeds a two-level ExpandableListView: each key of the LinkedHashMap is a group row, and the
 * Vector stored under that key holds its child rows. The constructor copies the keys into vecKeys
 * in map order, so a group position indexes vecKeys, and that key is then looked up in the map to
 * reach the children. Group and child rows both show description, target, actual and an
 * achievement percentage capped at 100, formatted by the hosting BaseActivity's amountFormate.
 * Group rows show an up or down arrow for their expansion state, while child rows hide the arrow
 * and are coloured red or green depending on whether Actual is zero.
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
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Expandable list adapter - that contains perfect points entries as parents
 * and their sub category points as children.
 */
public class SecondLevelAdapter extends BaseExpandableListAdapter
{

	private final Context context;
	/**
	 * Maps each group's PerfectPointsDO to its sub-category entries; the map object is the
	 * caller's own and is not copied.
	 */
	private LinkedHashMap<PerfectPointsDO, Vector<PerfectPointsDO>> hmSubCategoryPoints;
	/**
	 * Group position to key lookup, filled once in the constructor; every group-based method goes
	 * through it before touching the map.
	 */
	private Vector<PerfectPointsDO> vecKeys = new Vector<PerfectPointsDO>();

	public SecondLevelAdapter(Context context, LinkedHashMap<PerfectPointsDO, Vector<PerfectPointsDO>> hashMap)
	{
		this.context = context;
		hmSubCategoryPoints = hashMap;
		vecKeys.clear();
		// A LinkedHashMap iterates in a fixed order, so groups appear on screen in that order and
		// positions stay consistent between calls.
		vecKeys.addAll(hmSubCategoryPoints.keySet());
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon)
	{
		// Two-step lookup: position gives the key via vecKeys, the key gives the child Vector, and
		// childPosititon indexes that Vector.
		return hmSubCategoryPoints.get(vecKeys.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids are plain positions within their group, so the same id repeats across
		// different groups.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{

		ViewHolderChild holder;
		// The data object is fetched on every call, whether the row is new or recycled, so the
		// fields below always reflect the current position.
		PerfectPointsDO exproductsDO = hmSubCategoryPoints.get(vecKeys.get(groupPosition)).get(childPosition);

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_description_list_pp_child_child, parent, false);
			holder = new ViewHolderChild();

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
			holder.ll_perfect_points_Category_details = (LinearLayout) convertView.findViewById(R.id.ll_perfect_points_Category_details);
			holder.ll_perfect_points_subCategory_details = (LinearLayout) convertView.findViewById(R.id.ll_perfect_points_subCategory_details);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolderChild) convertView.getTag();
		}

		holder.tvLevelName.setText("" + exproductsDO.Description);
		holder.tvTargetPS.setText("" + exproductsDO.Target);
		holder.tvAchieved.setText("" + exproductsDO.Actual);

		// Target goes through StringUtils.getDouble while Actual is used as a number. For example,
		// Target "200" with Actual 50 gives 25, and Actual 300 gives 150, which is capped to 100
		// below. A Target that parses to zero or less gives 0, so the division never runs with
		// that divisor.
		double dPercentage = StringUtils.getDouble(exproductsDO.Target) > 0 ? (exproductsDO.Actual / StringUtils.getDouble(exproductsDO.Target)) * 100 : 0;

		if (dPercentage > 100)
		{
			dPercentage = 100;
		}
		// Child rows never expand, so the arrow is hidden on every bind instead of being set to up
		// or down.
		holder.ivExpandCollapse.setVisibility(View.GONE);
		// The cast requires the adapter's context to be a BaseActivity; any other Context makes
		// this line throw ClassCastException.
		holder.tvBalance.setText(((BaseActivity) context).amountFormate.format(dPercentage));

		// Only an Actual of exactly 0 is red; any other value, negatives included, is green, and
		// both branches run so recycled rows get repainted.
		if (exproductsDO.Actual == 0)
		{
			holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_red));
		}
		else
		{
			holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_green));
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// Any exception, such as a key with no Vector in the map, is swallowed and reported as
		// zero children instead of crashing the list.
		int returnResult = 0;
		try
		{
			returnResult = hmSubCategoryPoints.get(vecKeys.get(groupPosition)).size();
		}
		catch (Exception e)
		{
		}

		return returnResult;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		// Returns the child Vector stored under the key, not the key's PerfectPointsDO, unlike
		// getGroupView, which displays the key itself.
		return hmSubCategoryPoints.get(vecKeys.get(groupPosition));
	}

	@Override
	public int getGroupCount()
	{
		// The count comes from the map while rows come from vecKeys; the two agree as long as the
		// map is not changed after construction.
		return hmSubCategoryPoints.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Group ids are their positions, matching the index into vecKeys.
		return groupPosition;
	}

	// Holder pattern implementation
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		PerfectPointsDO exproductsDO = vecKeys.get(groupPosition);

		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_description_list_pp_child, parent, false);
			holder = new ViewHolder();
			holder.ivExpandCollapse = (ImageView) convertView.findViewById(R.id.ivExpandCollapse);
			holder.ivExpandCollapseView = (ImageView) convertView.findViewById(R.id.ivExpandCollapseView);
			holder.tvAVL = (TextView) convertView.findViewById(R.id.tvAVL);
			holder.lv_perfect_points_details = (ExpandableHeightListView) convertView.findViewById(R.id.lv_perfect_points_details);
			holder.lv_perfect_points_subCategory_details = (ExpandableHeightListView) convertView.findViewById(R.id.lv_perfect_points_subCategory_details);
			holder.tvTargetPS = (TextView) convertView.findViewById(R.id.tvTargetPS);
			holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
			holder.tvBalance = (TextView) convertView.findViewById(R.id.tvBalance);
			holder.tvLevelName = (TextView) convertView.findViewById(R.id.tvLevelName);
			holder.tvItems = (TextView) convertView.findViewById(R.id.tv_items);
			holder.tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
			holder.ll_TargetDetails = (LinearLayout) convertView.findViewById(R.id.ll_TargetDetails);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvLevelName.setText("" + exproductsDO.Description);
		holder.tvTargetPS.setText("" + exproductsDO.Target);
		holder.tvAchieved.setText("" + exproductsDO.Actual);

		// Uses the same capped percentage rule as the child rows: Target "50" with Actual 20 gives
		// 40.
		double dPercentage = StringUtils.getDouble(exproductsDO.Target) > 0 ? (exproductsDO.Actual / StringUtils.getDouble(exproductsDO.Target)) * 100 : 0;

		if (dPercentage > 100)
		{
			dPercentage = 100;
		}
		
		holder.tvBalance.setText(((BaseActivity) context).amountFormate.format(dPercentage));
		
		// The expansion state is read from the parent list rather than the isExpanded argument, so
		// parent must be an ExpandableListView. Expanded groups show uparrow and collapsed ones
		// show downarrow.
		if (((ExpandableListView) parent).isGroupExpanded(groupPosition))
		{
			holder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(R.drawable.uparrow));
		}
		else
		{
			holder.ivExpandCollapse.setImageDrawable(context.getResources().getDrawable(R.drawable.downarrow));
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds()
	{
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		// Returning true lets child rows be selected, so the list reports clicks on them.
		return true;
	}

	/**
	 * Views of a group row; the three category and target-detail LinearLayouts other than
	 * ll_TargetDetails are never looked up in getGroupView and stay null.
	 */
	private static class ViewHolder
	{
		ImageView ivExpandCollapse, ivExpandCollapseView;
		TextView tvAVL, tvTargetPS, tvAchieved, tvBalance, tvLevelName, tvItems, tvDescription;
		LinearLayout llBg;

		ExpandableHeightListView lv_perfect_points_details, lv_perfect_points_subCategory_details;
		LinearLayout ll_perfect_points_Category_details, ll_perfect_points_subCategory_details, ll_TargetDetails;
	}

	/**
	 * Views of a child row; the two ExpandableHeightListView fields are never looked up in
	 * getChildView and stay null.
	 */
	private static class ViewHolderChild
	{
		ImageView ivExpandCollapse, ivExpandCollapseView;
		TextView tvAVL, tvTargetPS, tvAchieved, tvBalance, tvLevelName, tvItems, tvDescription;
		LinearLayout llBg;

		ExpandableHeightListView lv_perfect_points_details, lv_perfect_points_subCategory_details;
		LinearLayout ll_perfect_points_Category_details, ll_perfect_points_subCategory_details, ll_TargetDetails;
	}

}
