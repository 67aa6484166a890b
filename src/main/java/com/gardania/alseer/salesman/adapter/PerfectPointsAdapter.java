/*
 * Lists PerfectPointsDO entries in a flat list, one cell per entry, in a mode chosen by two
 * constructor flags. With isNextVisible a row shows Description and Target and a next arrow. With
 * isBackVisible it shows SubCatName and a previous arrow, and the achievement index is computed
 * against SubTarget instead of Target. The arrows hand the tapped entry to refreshPerfectPoints on
 * the hosting VehicleListCollector or VehicleListPresellerNew. The context must be a BaseActivity,
 * which supplies number formatting and fonts.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.VehicleListCollector;
import com.gardania.alseer.salesman.VehicleListPresellerNew;
import com.gardania.alseer.salesman.dataobject.PerfectPointsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

public class PerfectPointsAdapter extends BaseAdapter {

	private Context context;
	private boolean isBackVisible;
	private boolean isNextVisible;
	private Vector<PerfectPointsDO> vecPoints;

	public PerfectPointsAdapter(Context context, Vector<PerfectPointsDO> vecPoints, boolean isBackVisible, boolean isNextVisible) {
		this.context = context;
		this.vecPoints = vecPoints;
		this.isBackVisible = isBackVisible;
		this.isNextVisible = isNextVisible;
	}

	/**
	 * A null vector and an empty one both give zero rows, so getView is not called to read from
	 * either.
	 */
	public int getCount() {
		if (vecPoints != null && vecPoints.size() > 0)
			return vecPoints.size();
		else
			return 0;
	}

	/**
	 * Returns the position, not the PerfectPointsDO; callers read vecPoints themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			vView = LayoutInflater.from(context).inflate(R.layout.perfect_points_cell, null);
			holder.tvLevel = (TextView) vView.findViewById(R.id.tv_level);
			holder.tvDescription = (TextView) vView.findViewById(R.id.tv_description);
			holder.tvTarget = (TextView) vView.findViewById(R.id.tv_target);
			holder.tvActual = (TextView) vView.findViewById(R.id.tv_actual);
			holder.tvIndex = (TextView) vView.findViewById(R.id.tv_index);
			holder.ivNext = (ImageView) vView.findViewById(R.id.iv_next);
			holder.ivPrevious = (ImageView) vView.findViewById(R.id.iv_previous);
			vView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
			vView = convertView;
		}
		
		// The two flag blocks run in sequence and the second overwrites the description set by the
		// first. Traced: next only gives Description with Target; back only gives SubCatName with
		// SubTarget; both give SubCatName with Target; neither gives Description with SubTarget.
		final PerfectPointsDO perfectPointsDO = vecPoints.get(position);
		if (isNextVisible) {
			holder.tvDescription.setText(perfectPointsDO.Description);
			holder.tvTarget.setText(perfectPointsDO.Target);
			holder.ivNext.setVisibility(View.VISIBLE);
		}
		else {
			holder.tvDescription.setText(perfectPointsDO.SubCatName);
			holder.tvTarget.setText(perfectPointsDO.SubTarget);
			holder.ivNext.setVisibility(View.INVISIBLE);
		}
		if (isBackVisible) {
			holder.tvDescription.setText(perfectPointsDO.SubCatName);
			holder.ivPrevious.setVisibility(View.VISIBLE);
		}
		else {
			holder.tvDescription.setText(perfectPointsDO.Description);
			holder.ivPrevious.setVisibility(View.INVISIBLE);
		}
		if (position + 1 != 0)
			vView.setBackgroundColor(context.getResources().getColor(R.color.white));
		else
			vView.setBackgroundColor(context.getResources().getColor(R.color.bg_gray));
		// The "" prefix turns the numeric Actual into a String that setText accepts.
		holder.tvActual.setText("" + perfectPointsDO.Actual);
		
		// The index denominator follows only the back flag, whatever isNextVisible is. Example:
		// SubTarget "40" with Actual 10 gives 25; a target of 0 or below leaves 0, and anything
		// over 100 is shown as 100.
		double Target = StringUtils.getDouble(perfectPointsDO.Target);
		if (isBackVisible) {
			Target = StringUtils.getDouble(perfectPointsDO.SubTarget);
		}
		
		double per = 0.0;
		if ( Target > 0.0)
			per = (perfectPointsDO.Actual / Target) * 100;
		holder.tvIndex.setText(((BaseActivity) context).amountFormate.format((per > 100 ? 100 : per)));
		// Listeners are set again on every bind so recycled rows act on the current item. Next
		// sends false and previous sends true to refreshPerfectPoints. Clicks do nothing in any
		// context other than VehicleListCollector or VehicleListPresellerNew.
		holder.ivNext.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (context instanceof VehicleListCollector)
					((VehicleListCollector) context).refreshPerfectPoints(perfectPointsDO, false);
				else if (context instanceof VehicleListPresellerNew)
					((VehicleListPresellerNew) context).refreshPerfectPoints(perfectPointsDO, false);
			}
		});
		holder.ivPrevious.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (context instanceof VehicleListCollector)
					((VehicleListCollector) context).refreshPerfectPoints(perfectPointsDO, true);
				else if (context instanceof VehicleListPresellerNew)
					((VehicleListPresellerNew) context).refreshPerfectPoints(perfectPointsDO, true);
			}
		});
		((BaseActivity) context).setTypeFaceRobotoBold( (ViewGroup) vView);
		return vView;
	}

	/**
	 * Holds the cell's views on its tag so a recycled cell skips findViewById.
	 */
	private static class ViewHolder {
		public TextView tvLevel;
		public TextView tvDescription;
		public TextView tvTarget;
		public TextView tvActual;
		public TextView tvIndex;
		public ImageView ivNext;
		public ImageView ivPrevious;
	}
}
