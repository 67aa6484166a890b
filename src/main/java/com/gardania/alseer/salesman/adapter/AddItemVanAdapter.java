/*
 * Decorates each row after the base adapter has built it: it marks must-sell items on the code
 * line and lists an item's ordering units in the description field. refresh can replace the MSL
 * map along with the data, while the unit map is set once at construction.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The item picker of the load, unload and pick-list screens: the van-to-van picker's rows and
 * selection, with the route's must-sell (MSL) items marked and, for multi-UOM loads, the units
 * each item can be ordered in.
 */
public class AddItemVanAdapter extends AddItemVanAdapterVTOV {

	private HashMap<String, Boolean> hmMSLItems;
	private LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;

	public AddItemVanAdapter(Vector<VanLoadDO> vecSearchedItems, Context context, boolean isUnload, HashMap<String, Boolean> hmMSLItems) {
		super(vecSearchedItems, context, isUnload, null, null, false, -1, null);
		this.hmMSLItems = hmMSLItems;
	}

	public AddItemVanAdapter(Vector<VanLoadDO> vecSearchedItems, Context context, boolean isUnload, HashMap<String, Boolean> hmMSLItems,
			HashMap<String, UOMConversionFactorDO> hmUomFactor, boolean isMultiUom,
			LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails) {
		this(vecSearchedItems, context, isUnload, hmMSLItems);
		// For a load that is not multi-UOM the unit map stays null, so rows never list units.
		if (isMultiUom)
			this.hmItemAllUOMDetails = hmItemAllUOMDetails;
	}

	public void refresh(Vector<VanLoadDO> vector, ImageView ivSelectAll, HashMap<String, Boolean> hmMSLItems) {
		// The new MSL map is set before the base refresh, so the redrawn rows already use it.
		this.hmMSLItems = hmMSLItems;
		refresh(vector, ivSelectAll);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = super.getView(position, convertView, parent);
		VanLoadDO item = vecSearchedItems.get(position);
		TextView tvItemCode = (TextView) rowView.findViewById(R.id.tvItemCode);
		// Only the key's presence counts, not its Boolean value; e.g. code 1001 with description
		// Soap shows "[1001]Soap (MSL)".
		if (hmMSLItems != null && hmMSLItems.containsKey(item.ItemCode))
			tvItemCode.setText("[" + item.ItemCode + "]" + item.Description + " (MSL)");
		TextView tvItemDescription = (TextView) rowView.findViewById(R.id.tvItemDescription);
		ArrayList<UOMConversionFactorDO> uoms = hmItemAllUOMDetails == null ? null : hmItemAllUOMDetails.get(item.ItemCode);
		// Units are joined in list order, e.g. EA then CS gives "EA, CS". With no entry or an
		// empty list, the field is left as the base row set it.
		if (uoms != null && !uoms.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (UOMConversionFactorDO uom : uoms)
				sb.append(sb.length() == 0 ? "" : ", ").append(uom.UOM);
			tvItemDescription.setText(sb.toString());
			tvItemDescription.setVisibility(View.VISIBLE);
		}
		return rowView;
	}
}
