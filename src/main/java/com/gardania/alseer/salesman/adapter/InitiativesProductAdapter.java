package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.ProductsDO;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * This class inherits BaseAdapter to provide custom list of products
 * 
 */
public class InitiativesProductAdapter extends BaseAdapter {
	private Vector<ProductsDO> vecInitiativeDOs;
	private Context context;

	/**
	 * Constructor created for passing selected product list
	 * 
	 * @param context
	 * @param vecInitiativeDOs
	 */
	public InitiativesProductAdapter(Context context, Vector<ProductsDO> vecInitiativeDOs) {
		this.vecInitiativeDOs = vecInitiativeDOs;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null or empty list yields zero rows, so the list never asks getView or getItem for a
		// position.
		return (vecInitiativeDOs != null && vecInitiativeDOs.size() > 0) ? vecInitiativeDOs.size() : 0;
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so ids do not stay tied to a product after refreshAdapter.
		return i;
	}

	@Override
	public Object getItem(int i) {
		return vecInitiativeDOs.get(i);
	}

	/**
	 * This method for refresh adapter's data variable
	 * 
	 * @param vecInitiativeDOs
	 */
	public void refreshAdapter(Vector<ProductsDO> vecInitiativeDOs) {
		// The given list is kept by reference, not copied; notifying makes the list view re-read
		// the count and rebuild its rows.
		this.vecInitiativeDOs = vecInitiativeDOs;
		notifyDataSetChanged();
	}

	/**
	 * This method provides the view for displaying inside the cell.
	 * 
	 * @param position
	 * @param convertView
	 * @param paramViewGroup
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup paramViewGroup) {
		// holding the product data object based on the position
		ProductsDO pdo = vecInitiativeDOs.get(position);

		// inflating the layout using Layout Inflater so that it can be added
		// directly to the view
		View viewResult = LayoutInflater.from(context).inflate(R.layout.planogram_execution_cell, null);

		// finding the views by using its id from the layout
		TextView tvDescription = (TextView) viewResult.findViewById(R.id.tvDescription);
		TextView tvItemCode = (TextView) viewResult.findViewById(R.id.tvItemCode);
		TextView tvPacking = (TextView) viewResult.findViewById(R.id.tvPacking);
		TextView tvBarcode = (TextView) viewResult.findViewById(R.id.tvBarcode);

		tvDescription.setText("[ "+pdo.ItemCode+" ] "+pdo.Description);
		// Appending "" turns the value into text; an int passed directly to setText would be read
		// as a string resource id.
		tvPacking.setText(pdo.UnitsPerCases + "");
		tvBarcode.setText(pdo.BatchCode);

		// returning the inflated view to the listview
		return viewResult;
	}
}
