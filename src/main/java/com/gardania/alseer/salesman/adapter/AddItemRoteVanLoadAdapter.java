/*
 * Backs a list of route van-load rows with multi-selection, working like the capture-inventory
 * adapter but adding a quantity column and a layout chosen per mode. The constructor chosen fixes
 * the mode: isUnload shows the reason area, isAuditor hides the van quantity, and with neither set
 * the quantity shows without reasons. vecSearchedItems holds the rows shown and is replaced by
 * refresh. vecSelectedItems lasts across refreshes and is handed out by getSelectedItems. getView
 * casts the context to BaseActivity for item-code formatting and the typeface.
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

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.panasonic.R;

import java.util.Vector;

public class AddItemRoteVanLoadAdapter extends BaseAdapter {

	Vector<RouteDailyLoadDO> vecSearchedItems;
	Context context;
	ImageView ivSelectAll;
	/**
	 * Selected items, kept across refreshes and returned by reference from getSelectedItems.
	 */
	Vector<RouteDailyLoadDO> vecSelectedItems = new Vector<RouteDailyLoadDO>();
	boolean isAllSelected = false;
	/**
	 * When true, every row shows the reason area, and isAuditor is not consulted.
	 */
	private boolean isUnload = false;
	/**
	 * Used only when isUnload is false; true hides the quantity column.
	 */
	private boolean isAuditor;

	public AddItemRoteVanLoadAdapter(Vector<RouteDailyLoadDO> vecSearchedItems,
			Context context) {
		super();
		this.vecSearchedItems = vecSearchedItems;
		this.context = context;
	}

	public AddItemRoteVanLoadAdapter(Vector<RouteDailyLoadDO> vecSearchedItems,
			Context context, boolean isUnload) {
		super();
		this.vecSearchedItems = vecSearchedItems;
		this.context = context;
		this.isUnload = isUnload;

	}

	public AddItemRoteVanLoadAdapter(Vector<RouteDailyLoadDO> vecSearchedItems,
			Context context, boolean isUnload, boolean isAuditor) {
		super();
		this.vecSearchedItems = vecSearchedItems;
		this.context = context;
		this.isUnload = isUnload;
		this.isAuditor = isAuditor;

	}

	@Override
	public int getCount() {

		if (vecSearchedItems != null && vecSearchedItems.size() > 0) {
			return vecSearchedItems.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Toggles the displayed items the same way as the capture-inventory adapter, but with no lock
	 * and no exception handling. It either adds each displayed item not yet selected, or removes
	 * only the displayed ones, so selections from earlier lists stay. It stores the icon so that
	 * later row clicks can reset it.
	 */
	public void selectAll(ImageView ivSelectAll) {
		this.ivSelectAll = ivSelectAll;
		if (!isAllSelected) {
			ivSelectAll.setImageResource(R.drawable.checkbox_white);
			for (RouteDailyLoadDO objVanloadDO : vecSearchedItems) {
				if (!vecSelectedItems.contains(objVanloadDO))
					vecSelectedItems.add(objVanloadDO);
			}
			isAllSelected = true;
		} else if (isAllSelected) {
			for (RouteDailyLoadDO objVanloadDO : vecSearchedItems) {
				if (vecSelectedItems.contains(objVanloadDO))
					vecSelectedItems.remove(objVanloadDO);
			}
			ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
			isAllSelected = false;
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final RouteDailyLoadDO routeVanDto = vecSearchedItems.get(position);

		LinearLayout result = null;

		if (view == null) {
			result = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.result_cell, null);
		} else {
			result = (LinearLayout) view;
		}

		LinearLayout llReason = (LinearLayout) result
				.findViewById(R.id.llReasion);
		TextView tvDescription = (TextView) result
				.findViewById(R.id.tvItemDescription);
		TextView tvItemCode = (TextView) result.findViewById(R.id.tvItemCode);
		TextView tvVanQty = (TextView) result.findViewById(R.id.tvVanQty);
		final ImageView cbSelect = (ImageView) result
				.findViewById(R.id.cbList1);
		// In unload mode the quantity view's visibility is not touched, so it keeps its layout
		// default or whatever a recycled row had.
		if (isUnload)
			llReason.setVisibility(View.VISIBLE);
		else if (isAuditor) {
			// INVISIBLE, unlike GONE, keeps the column's space in the row.
			tvVanQty.setVisibility(View.INVISIBLE);
			llReason.setVisibility(View.GONE);
		} else {
			tvVanQty.setVisibility(View.VISIBLE);
			llReason.setVisibility(View.GONE);
		}

		tvVanQty.setText("" + routeVanDto.Quantity);

		// The item code is shown as formatted by the host activity's getItemCode, not as stored.
		tvItemCode.setText(((BaseActivity) context).getItemCode(routeVanDto.ItemCode));
		tvDescription.setText(routeVanDto.Description);

		tvDescription.setTextColor(context.getResources().getColor(
				R.color.text_color_normal));
		tvItemCode.setTextColor(context.getResources().getColor(
				R.color.text_color_normal));
		tvVanQty.setTextColor(context.getResources().getColor(
				R.color.text_color_normal));

		// The tag holds the selection state: "1" selected, "0" not selected
		if (vecSelectedItems.contains(routeVanDto)) {
			cbSelect.setImageResource(R.drawable.checkbox);
			cbSelect.setTag("1");
		} else {
			cbSelect.setImageResource(R.drawable.uncheckbox);
			cbSelect.setTag("0");
		}
		// The listener is bound again per row so it captures this routeVanDto and cbSelect; any
		// click also clears the select-all flag and icon once selectAll has stored an icon.
		result.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ivSelectAll != null) {
					ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
					isAllSelected = false;
				}
				if (cbSelect.getTag().toString().equalsIgnoreCase("0")) {

					vecSelectedItems.add(routeVanDto);
					cbSelect.setImageResource(R.drawable.checkbox);
					cbSelect.setTag("1");
				} else {
					vecSelectedItems.remove(routeVanDto);
					cbSelect.setImageResource(R.drawable.uncheckbox);
					cbSelect.setTag("0");
				}
			}
		});
		((BaseActivity) context).setTypeFaceRobotoBold((ViewGroup) result);
		return (result);
	}

	public Vector<RouteDailyLoadDO> getSelectedItems() {
		return vecSelectedItems;
	}

	/**
	 * Replaces the rows and works out the select-all flag again. Example: two rows, both already
	 * selected; temp stays true, the flag is set and the icon shows checked. Here the icon passed
	 * in is updated, not the stored one. A null or empty list leaves the flag and icon unchanged.
	 */
	public void refresh(Vector<RouteDailyLoadDO> vecSearchedItems,
			ImageView ivSelectAll) {
		this.vecSearchedItems = vecSearchedItems;

		if (vecSearchedItems != null && vecSearchedItems.size() > 0) {

			boolean temp = true;
			for (RouteDailyLoadDO routeDailyLoadDO : vecSearchedItems) {
				if (!vecSelectedItems.contains(routeDailyLoadDO)) {
					temp = false;
					break;
				}
			}

			if (temp) {
				isAllSelected = true;
				ivSelectAll.setImageResource(R.drawable.checkbox_white);
			} else {
				isAllSelected = false;
				ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
			}

		}

		notifyDataSetChanged();
	}

}
