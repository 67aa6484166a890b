/*
 * Shows a Vector of CommissionRoutePayoutDO as list rows built from commision_cell, one row per
 * element, with six text columns per row and a background colour that alternates by position.
 * getView reuses recycled rows through a ViewHolder kept as the row's tag, so findViewById runs
 * only when a row is first inflated. The adapter keeps the caller's Vector reference rather than a
 * copy.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class QuaterCommisionAdapter extends BaseAdapter
{

	private final Context context;
	private Vector<CommissionRoutePayoutDO> vecRangeTotalDO;

	public QuaterCommisionAdapter(Context context, Vector<CommissionRoutePayoutDO> vecRangeTotalDO)
	{
		this.context = context;
		this.vecRangeTotalDO = vecRangeTotalDO;

	}

	@Override
	public int getCount()
	{
		// A null vector counts as empty, so the list asks for no rows; getView indexes the vector
		// directly, so it is only reached when the count is above zero.
		return vecRangeTotalDO != null ? vecRangeTotalDO.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing parent with false applies the parent's layout params without attaching the
			// view, because the list attaches it itself.
			convertView = inflater.inflate(R.layout.commision_cell, parent, false);
			holder = new ViewHolder();
			holder.llbg = (LinearLayout) convertView.findViewById(R.id.llbg);
			holder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
			holder.tvKPI = (TextView) convertView.findViewById(R.id.tvKPI);
			holder.tvAchv = (TextView) convertView.findViewById(R.id.tvAchv);
			holder.tvAchvPerc = (TextView) convertView.findViewById(R.id.tvAchvPerc);
			holder.tvCommPayout = (TextView) convertView.findViewById(R.id.tvCommPayout);
			holder.tvMaxPayout = (TextView) convertView.findViewById(R.id.tvMaxPayout);
			// Storing the holder as the tag lets the else branch below get the same child views
			// back from a recycled row.
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions (0, 2, 4…) get new_black_pro and odd ones white. Both branches always set
		// a colour because a recycled row still carries the colour of the position it last showed.
		if(position % 2 == 0)
		{
			holder.llbg.setBackgroundColor(context.getResources().getColor(R.color.new_black_pro));
		}
		else
		{
			holder.llbg.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		
		CommissionRoutePayoutDO crpdo = vecRangeTotalDO.get(position);
		
		holder.tvTarget.setText(crpdo.Target);
		holder.tvKPI.setText(crpdo.KPI);
		holder.tvAchv.setText(crpdo.Achievement);
		holder.tvAchvPerc.setText(crpdo.AchievementPercentage);
		holder.tvCommPayout.setText(crpdo.CommissionPayout);
		holder.tvMaxPayout.setText(crpdo.MaxPayout);
		
		return convertView;
	}

	static class ViewHolder
	{
		LinearLayout llbg;
		TextView tvTarget,tvKPI,tvAchv,tvAchvPerc,tvCommPayout,tvMaxPayout;

	}
}
