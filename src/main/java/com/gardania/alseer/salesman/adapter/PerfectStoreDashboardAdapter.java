/*
 * Fills one list row per KPI break-up record, showing item code and description, target and
 * achieved points, the points still missing, and a coloured pass or fail label. The caller's list
 * is held by reference, and referesh swaps it for another list and asks the list view to redraw.
 * getView reuses rows through a ViewHolder stored as the row's tag. Because rows are reused, every
 * shown field is set again on each call so that values from an earlier record do not stay on
 * screen.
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

import com.gardania.alseer.salesman.dataobject.CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class PerfectStoreDashboardAdapter extends BaseAdapter {
	Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems;
	Context context;
	boolean isExpanded = false;

	public PerfectStoreDashboardAdapter(Context context,
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
		this.context = context;
		this.vecMSLItems = vecMSLItems;

	}

	/**
	 * Replaces the held list rather than copying into it. The new list must not be null, because
	 * getCount calls size on it during the redraw.
	 */
	public void referesh(
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
		this.vecMSLItems = vecMSLItems;
		notifyDataSetChanged();
	}

	public int getCount() {
		return vecMSLItems.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		// The record is read before the row is inflated or reused, so position must fall within
		// the list held at this moment.
		final CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO cpsmkpiwebudo = vecMSLItems
				.get(position);

		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = mInflater.inflate(
					R.layout.item_description_list_ps, parent, false);

			holder = new ViewHolder();
			holder.ivExpandCollapse = (ImageView) convertView
					.findViewById(R.id.ivExpandCollapse);
			holder.ivExpandCollapseView = (ImageView) convertView
					.findViewById(R.id.ivExpandCollapseView);
			holder.tvAVL = (TextView) convertView.findViewById(R.id.tvAVL);
			holder.tvTargetPS = (TextView) convertView
					.findViewById(R.id.tvTargetPS);
			holder.tvAchieved = (TextView) convertView
					.findViewById(R.id.tvAchieved);
			holder.tvBalance = (TextView) convertView
					.findViewById(R.id.tvBalance);
			holder.tvItems = (TextView) convertView.findViewById(R.id.tv_items);
			holder.tvDescription = (TextView) convertView
					.findViewById(R.id.tv_description);
			holder.llBg = (LinearLayout) convertView.findViewById(R.id.llBg);
			holder.ll_TargetDetails = (LinearLayout) convertView
					.findViewById(R.id.ll_TargetDetails);
			// Storing the holder as the tag lets a recycled row skip the findViewById lookups, as
			// the else branch shows.
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvItems.setText(""+cpsmkpiwebudo.ItemCode);
		holder.tvDescription.setText(""+cpsmkpiwebudo.ItemDesc);

		// Points arrive as text and StringUtils turns them into whole numbers for display.
		holder.tvTargetPS.setText(""+StringUtils.getInt(cpsmkpiwebudo.MaxPoints));
		holder.tvAchieved.setText(""+StringUtils.getInt(cpsmkpiwebudo.ActualPoints));

		// A balance is shown only when the record is not available, its max points exceed its
		// actual points, and its actual points are below 80. For example, MaxPoints 10 and
		// ActualPoints 4 give the float difference 6.0, which is turned into text and passed
		// through StringUtils.getInt. Every other case shows 0.
		if (!StringUtils.getBoolean(cpsmkpiwebudo.IsAvailable)) {
			if(StringUtils.getFloat(cpsmkpiwebudo.MaxPoints)>StringUtils.getFloat(cpsmkpiwebudo.ActualPoints) && 
					StringUtils.getFloat(cpsmkpiwebudo.ActualPoints)<80){
	 			holder.tvBalance.setText(StringUtils.getInt(""+(StringUtils.getFloat(cpsmkpiwebudo.MaxPoints)-StringUtils.getFloat(cpsmkpiwebudo.ActualPoints)))+"");
	 		}else{
	 			holder.tvBalance.setText("0");
	 		}
		}else{
			holder.tvBalance.setText("0");
		}
		
		// IsAvailable alone picks the label text, its colour and the row background: green when it
		// is available and red otherwise.
		if (StringUtils.getBoolean(cpsmkpiwebudo.IsAvailable)) {
			holder.tvAVL.setText(context.getResources().getString(
					R.string.PerfectStore));
			holder.tvAVL.setTextColor(context.getResources().getColor(
					R.color.greennewcolor));
			holder.llBg.setBackgroundColor(context.getResources().getColor(
					R.color.msl_green));

		} else {
			holder.tvAVL.setText(context.getResources().getString(
					R.string.Not_a_PerfectStore));
			holder.tvAVL.setTextColor(context.getResources().getColor(
					R.color.pss_footer_red));
			holder.llBg.setBackgroundColor(context.getResources().getColor(
					R.color.msl_red));
		}

		// The expand/collapse icon is hidden on every row.
		holder.ivExpandCollapse.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {
		TextView tvItems;
		TextView tvDescription;
		TextView tvTargetPS;
		TextView tvAchieved;
		TextView tvBalance;
		ImageView ivExpandCollapse;
		ImageView ivExpandCollapseView;
		LinearLayout llBg;
		LinearLayout ll_TargetDetails;
		TextView tvAVL;
	}
}
