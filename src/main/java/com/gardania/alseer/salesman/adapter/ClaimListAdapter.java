/*
 * Feeds a ListView with claim rows, each showing the claim type, a formatted date, the requested
 * amount and a status label. Tapping a row opens AddClaimsActivity with that claim passed as the
 * serializable extra "claimDetails". The claim vector and a status-code-to-name map are held
 * together and swapped together by refresh, which then redraws the list. Rows are recycled through
 * a ViewHolder kept in each view's tag.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.AddClaimsActivity;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Vector;

public class ClaimListAdapter extends BaseAdapter {

	private Context context;
	private Vector<ClaimDetailsDO> vecClaimDetailsDOs;
	private HashMap<String, String> hmClaimStatusNames;

	public ClaimListAdapter(Context context , Vector<ClaimDetailsDO> vecClaimDetailsDOs, HashMap<String,String> hmClaimStatusNames) {
		this.context=context;
		this.vecClaimDetailsDOs= vecClaimDetailsDOs;
		this.hmClaimStatusNames = hmClaimStatusNames;
	}

	/**
	 * A null vector and an empty vector both give zero rows, so the list shows nothing rather than
	 * failing.
	 */
	public int getCount() {
		if(vecClaimDetailsDOs!=null && vecClaimDetailsDOs.size()>0){
			return vecClaimDetailsDOs.size();
		}else{
			return 0;
		}
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int index) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// The vector is read by position, so position must stay below getCount.
		ClaimDetailsDO ClaimDetailsDO = vecClaimDetailsDOs.get(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// The context must be a BaseActivity, because its shared inflater is used. Inflating
			// with a null parent means the cell's root layout params do not come from the list.
			convertView =((LinearLayout) ((BaseActivity) context).inflater .inflate(R.layout.claims_list_cell, null));

			viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			viewHolder.tvClaimStatus = (TextView) convertView.findViewById(R.id.tv_Status);
			viewHolder.tvAmount = (TextView) convertView.findViewById(R.id.tv_Amount);
			// The holder is stored in the tag so that recycled views skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvCode.setText(ClaimDetailsDO.ClaimType);
		viewHolder.tvDate.setText(CalendarUtils.getFormatedDatefromString(ClaimDetailsDO.ClaimDate));
		viewHolder.tvAmount.setText(ClaimDetailsDO.RequestedAmount);

		// The status is turned into text with "" + so the map is searched by string. A status with
		// no entry falls back to showing its raw value.
		if (hmClaimStatusNames.containsKey("" + ClaimDetailsDO.ClaimStaus)) {
			viewHolder.tvClaimStatus.setText(hmClaimStatusNames.get(""
					+ ClaimDetailsDO.ClaimStaus));
		} else {
			viewHolder.tvClaimStatus.setText(ClaimDetailsDO.ClaimStaus);
		}

		// The listener is set again on every bind, replacing the previous one, so a recycled row
		// opens the claim it now shows. The claim is read from the current vector at click time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent= new Intent(context, AddClaimsActivity.class);
				intent.putExtra("claimDetails", (Serializable) vecClaimDetailsDOs
						.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}



	public class ViewHolder{
		TextView tvDate, tvCode, tvClaimStatus, tvAmount;
	}

	/**
	 * Both data sets are replaced without copying, so later changes to the passed vector appear on
	 * the next redraw.
	 */
	public void refresh(Vector<ClaimDetailsDO> vecClaimDetailsDO, HashMap<String, String> hmClaimStatusNames){
		
		this.vecClaimDetailsDOs = vecClaimDetailsDO;
		this.hmClaimStatusNames = hmClaimStatusNames;
		notifyDataSetChanged();
	}

}
