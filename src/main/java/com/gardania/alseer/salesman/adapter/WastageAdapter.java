/*
 * Fills a list with wastage rows. Each row shows a category plus gross sales and return amounts
 * set as they are. Expired, damage, return-percent and net sales values are converted with
 * StringUtils.getDouble and then formatted by the host activity's amount formatter. Row views are
 * reused through a holder stored in each view's tag, and each row gets a bold Roboto typeface. The
 * context passed in must be a BaseActivity, because getView casts it for formatting and fonts.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.WastageDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class WastageAdapter extends BaseAdapter 
{
	private Context context;
	private Vector<WastageDO> vecWastageDO;
	public WastageAdapter(Context context,Vector<WastageDO> vecWastageDO) 
	{
		this.context = context;
		this.vecWastageDO = vecWastageDO;
	}
	@Override
	public int getCount() 
	{
		// A null vector and an empty vector both give zero rows, so getView is never asked for an
		// item of a missing list.
		if(vecWastageDO!=null && vecWastageDO.size()>0)
			return vecWastageDO.size();
		else
			return 0;
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, boxed as an Integer, not the WastageDO stored at that
		// position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its child views. A recycled row takes
		// back the holder that was stored in its tag here.
		if (convertView == null)
		{
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.wastage_cell, null);
			holder.llBackground=(LinearLayout) convertView.findViewById(R.id.llBackground);
			holder.tvCategory=(TextView) convertView.findViewById(R.id.tvCategory);
			holder.tvGSalesAmt=(TextView) convertView.findViewById(R.id.tvGSalesAmt);
			holder.tvGRetAmt=(TextView) convertView.findViewById(R.id.tvGRetAmt);
			holder.tvExpiredReturn=(TextView) convertView.findViewById(R.id.tvExpiredReturn);
			holder.tvDamageReturn=(TextView) convertView.findViewById(R.id.tvDamageReturn);
			holder.tvReturnPercent=(TextView) convertView.findViewById(R.id.tvReturnPercent);
			holder.tvNSalesAmt = (TextView) convertView.findViewById(R.id.tvNSalesAmt);
			convertView.setTag(holder);
		} 
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// If the entry is null, the texts are left unchanged, so a recycled row keeps its previous
		// values. The background and typeface are still applied.
		WastageDO wdo = vecWastageDO.get(position);	
		if(wdo!=null)
		{
			holder.tvCategory.setText(wdo.Category);
			holder.tvGSalesAmt.setText(wdo.GSalesAmt);
			holder.tvGRetAmt.setText(wdo.GRetAmt);
			holder.tvExpiredReturn.setText(((BaseActivity)context).amountFormate.format(StringUtils.getDouble(wdo.ExpiredReturn)));
			holder.tvDamageReturn.setText(((BaseActivity)context).amountFormate.format(StringUtils.getDouble(wdo.DamageReturn)));
			holder.tvReturnPercent.setText(((BaseActivity)context).amountFormate.format(StringUtils.getDouble(wdo.ReturnPercent)));
			holder.tvNSalesAmt.setText(((BaseActivity)context).amountFormate.format(StringUtils.getDouble(wdo.NSalesAmt)));
		}
		// Alternate row background colours
		if((position % 2) == 0)
		{
			// Even positions such as 0 and 2 are white, and odd positions such as 1 are gray. Both
			// branches set a colour because a recycled view would otherwise keep its old one.
			holder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			holder.llBackground.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
		}
		((BaseActivity)context).setTypeFaceRobotoBold((ViewGroup)convertView);
		return convertView;
	}
	/**
	 * Holds a row's child views so that rebinding a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder
	{
		public LinearLayout llBackground;
		public TextView tvCategory;
		public TextView tvGSalesAmt;
		public TextView tvGRetAmt;
		public TextView tvExpiredReturn;
		public TextView tvDamageReturn;
		public TextView tvReturnPercent;
		public TextView tvNSalesAmt;
	}
}
