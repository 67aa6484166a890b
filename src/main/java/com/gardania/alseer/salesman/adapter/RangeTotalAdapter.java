/*
 * Lists RangeTotalDO entries as range and total pairs in rows built from range_total_cell, with a
 * header section shown only above the first row. getView uses a ViewHolder stored as the row's
 * tag, so recycled rows skip findViewById, and a null vector is treated as an empty list.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.RangeTotalDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class RangeTotalAdapter extends BaseAdapter
{

	private final Context context;
	private Vector<RangeTotalDO> vecRangeTotalDO;

	public RangeTotalAdapter(Context context, Vector<RangeTotalDO> vecRangeTotalDO)
	{
		this.context = context;
		this.vecRangeTotalDO = vecRangeTotalDO;

	}

	@Override
	public int getCount()
	{
		// A null vector gives a count of zero, so getView, which indexes the vector without a
		// check, is never reached for it.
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
			convertView = inflater.inflate(R.layout.range_total_cell, parent, false);
			holder = new ViewHolder();
			holder.llItemHeader = (LinearLayout) convertView.findViewById(R.id.llItemHeader);
			holder.tvRange = (TextView) convertView.findViewById(R.id.tvRange);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		RangeTotalDO rtdo = vecRangeTotalDO.get(position);
		
		// Only row 0 shows llItemHeader. The GONE branch is required because a recycled view that
		// once served as row 0 would otherwise keep its header visible further down the list.
		if (position == 0)
		{
			holder.llItemHeader.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.llItemHeader.setVisibility(View.GONE);
		}
		
		// Every bind sets both texts, so no value from a previously shown entry stays on a
		// recycled row.
		holder.tvRange.setText(rtdo.Range);
		holder.tvTotal.setText(rtdo.Total);
		
		return convertView;
	}

	static class ViewHolder
	{
		LinearLayout llItemHeader;
		TextView tvRange,tvTotal;

	}
}
