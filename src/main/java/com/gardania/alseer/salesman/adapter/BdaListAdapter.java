/*
 * Lists BdaDO entries, with each row pairing the entry's title with the customer name and code of
 * one shared JourneyPlanDO. getCount also switches between the list and a no-data label, so the
 * empty state is updated on every count query, including the one after refreshAdapter calls
 * notifyDataSetChanged. Tapping a row starts BdaExecutionActivity with the entry and the journey
 * plan as extras.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.BdaExecutionActivity;
import com.gardania.alseer.salesman.dataobject.BdaDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class BdaListAdapter extends BaseAdapter {
	
	private Context context;
	private Vector<BdaDO> vecBdaDOs;
	private JourneyPlanDO journeyPlanDO;
	private ListView lvInitiatives;
	private TextView tvNodata;

	public BdaListAdapter(Context context, Vector<BdaDO> vecBdaDOs,JourneyPlanDO journeyPlanDO,ListView lvInitiatives,TextView tvNodata) {
		this.vecBdaDOs = vecBdaDOs;
		this.context=context;
		this.journeyPlanDO=journeyPlanDO;
		this.lvInitiatives=lvInitiatives;
		this.tvNodata=tvNodata;
	}

	/**
	 * A null vector and an empty vector both count as zero and switch the screen to tvNodata; any
	 * entries switch it back to the list.
	 */
	@Override
	public int getCount() {
		if (vecBdaDOs != null && vecBdaDOs.size() > 0) {
			lvInitiatives.setVisibility(View.VISIBLE);
			tvNodata.setVisibility(View.GONE);
			return vecBdaDOs.size();
		}else{
			lvInitiatives.setVisibility(View.GONE);
			tvNodata.setVisibility(View.VISIBLE);
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return vecBdaDOs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Swaps both references rather than copying them, then notifies the list so getCount and
	 * getView run again against the new data.
	 */
	public void refreshAdapter(Vector<BdaDO> vecBdaDOs,JourneyPlanDO journeyPlanDO){
		this.vecBdaDOs=vecBdaDOs;
		this.journeyPlanDO=journeyPlanDO;
		notifyDataSetChanged();
	}

	/**
	 * There is no view holder: child views are looked up on every bind, and the fixed label texts
	 * are rewritten each time.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BdaDO bdaDO = vecBdaDOs.get(position);
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.initiative_cell, null);
		}

		TextView tvBrandName = (TextView) convertView
				.findViewById(R.id.tvBrandName);
		TextView tvBrandNameText = (TextView) convertView
				.findViewById(R.id.tvBrandNameText);

		TextView tvDuration = (TextView) convertView
				.findViewById(R.id.tvDuration);
		TextView tvDurationText = (TextView) convertView
				.findViewById(R.id.tvDurationText);
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
		TextView tvStatusText = (TextView) convertView
				.findViewById(R.id.tvStatusText);
		ImageView ivStatusIcon = (ImageView) convertView
				.findViewById(R.id.ivStatusIcon);
		ImageView sideView = (ImageView) convertView
				.findViewById(R.id.sideView);
		tvBrandNameText.setText("Title");
		tvDurationText.setText("Customer Name");
		tvStatus.setText("Customer Code");
		ivStatusIcon.setVisibility(View.GONE);
		sideView.setVisibility(View.INVISIBLE);
		tvBrandName.setText(bdaDO.Title);
		tvDuration.setText(journeyPlanDO.siteName);//Customer Name
		tvStatusText.setText(journeyPlanDO.site);//CustomerCode
		tvStatusText.setTextColor(Color.BLACK);

		// A new listener is set on every bind, so a recycled row captures the BdaDO for its
		// current position.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, BdaExecutionActivity.class);
				// The receiving activity must read the keys 'InitiativeDo' and 'Object'; putExtra
				// accepts these objects only as Serializable or Parcelable.
				intent.putExtra("InitiativeDo", bdaDO);
				intent.putExtra("Object", journeyPlanDO);
				context.startActivity(intent);
			}
		});
		((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) convertView);
		return convertView;
	}
}
