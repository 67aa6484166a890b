/*
 * Shows perfect-store KPI rows per item in a ListView: item code, description, maximum and actual
 * points, a balance, and a green or red availability banner driven by IsAvailable. The raw string
 * fields on each record are parsed through StringUtils before display. The record vector is
 * swapped by referesh, which triggers a redraw. Rows are recycled with a ViewHolder kept in the
 * view tag, and the expand icon is hidden on every bind.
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

public class CommisionRangeDashboardAdapter extends BaseAdapter {
	boolean isExpanded = false;
	Context context;
	Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems;

	public CommisionRangeDashboardAdapter(Context context,
			Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
		this.context = context;
		this.vecMSLItems = vecMSLItems;

	}

	public void referesh(Vector<CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO> vecMSLItems) {
		this.vecMSLItems = vecMSLItems;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// This needs a non-null vector from the constructor or from referesh; an empty vector
		// gives zero rows.
		return vecMSLItems.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO item = vecMSLItems.get(position);
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with false applies the list's layout params without attaching the
			// view; the ListView attaches it itself.
			convertView =  inflater.inflate(R.layout.item_description_list_ps,parent,false);

			holder = new ViewHolder();
			holder.ivExpandCollapse = convertView.findViewById(R.id.ivExpandCollapse);
			holder.ivExpandCollapseView = convertView.findViewById(R.id.ivExpandCollapseView);
			holder.tvAVL = convertView.findViewById(R.id.tvAVL);
			holder.tvTargetPS = convertView.findViewById(R.id.tvTargetPS);
			holder.tvAchieved = convertView.findViewById(R.id.tvAchieved);
			holder.tvBalance = convertView.findViewById(R.id.tvBalance);
			holder.tvItems = convertView.findViewById(R.id.tv_items);
			holder.tvDescription = convertView.findViewById(R.id.tv_description);
			holder.llBg = convertView.findViewById(R.id.llBg);
			holder.ll_TargetDetails = convertView.findViewById(R.id.ll_TargetDetails);
			convertView.setTag(holder);

		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// The "" + concatenation turns a null field into the text "null" instead of throwing.
		holder.tvItems.setText(""+item.ItemCode);
		holder.tvDescription.setText(""+item.ItemDesc);
		// Points are shown as whole numbers by parsing them with StringUtils.getInt.
		holder.tvTargetPS.setText(""+StringUtils.getInt(item.MaxPoints));
		holder.tvAchieved.setText(""+StringUtils.getInt(item.ActualPoints));
		// A balance is shown only when the item is not available, MaxPoints exceeds ActualPoints,
		// and ActualPoints is below 80. The float difference is turned into text and parsed again
		// by getInt. For example, not available with Max 100 and Actual 60 gives a difference of
		// 40. With Actual 85 the 80 check fails, and the _0 string is shown instead.
		if(!StringUtils.getBoolean(item.IsAvailable) && StringUtils.getFloat(item.MaxPoints) > StringUtils.getFloat(item.ActualPoints) && StringUtils.getFloat(item.ActualPoints) <80)
			holder.tvBalance.setText(""+StringUtils.getInt(""+(StringUtils.getFloat(item.MaxPoints) - StringUtils.getFloat(item.ActualPoints))));
		else
			holder.tvBalance.setText(context.getResources().getString(R.string._0));

		// Each branch sets the text, the text colour and the background together, so a recycled
		// row never keeps the previous item's mix.
		if(StringUtils.getBoolean(item.IsAvailable)){
			holder.tvAVL.setText(context.getResources().getString(R.string.PerfectStore));
			holder.tvAVL.setTextColor(context.getResources().getColor(R.color.greennewcolor));
			holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_green));
		}
		else{
			holder.tvAVL.setText(context.getResources().getString(R.string.Not_a_PerfectStore));
			holder.tvAVL.setTextColor(context.getResources().getColor(R.color.pss_footer_red));
			holder.llBg.setBackgroundColor(context.getResources().getColor(R.color.msl_red));

		}
		// The icon is hidden on every bind so that no recycled row shows it.
		holder.ivExpandCollapse.setVisibility(View.GONE);

		return convertView;
	}

	static class ViewHolder {
		LinearLayout llBg;
		LinearLayout ll_TargetDetails;
		TextView tvItems;
		TextView tvDescription;
		TextView tvAVL;
		TextView tvTargetPS;
		TextView tvAchieved;
		TextView tvBalance;
		ImageView ivExpandCollapse;
		ImageView ivExpandCollapseView;
	}
}
