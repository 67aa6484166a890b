/*
 * Fills recycled price-list cells from a vector of products and formats each piece price and case
 * price with the activity's amount format. Parts that are the same for every row are set only when
 * a cell is first inflated. The per-item fields are rewritten on every bind, so a reused cell
 * shows its new product.
 */
package com.gardania.alseer.salesman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.ProductsDO;
import com.gardania.panasonic.R;

import java.util.Vector;

/** The price list: one row an item, its code and name and its price per piece (EA) and per case (CS). */
public class ItemPricingAdapter extends BaseAdapter {

	private final BaseActivity context;
	private Vector<ProductsDO> vecProducts;

	public ItemPricingAdapter(Vector<ProductsDO> vecProducts, Context context) {
		this.vecProducts = vecProducts;
		this.context = (BaseActivity) context;
	}

	public void refresh(Vector<ProductsDO> vecProducts) {
		// The adapter reads the new vector itself, so later changes to it show on the next redraw.
		this.vecProducts = vecProducts;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return vecProducts == null ? 0 : vecProducts.size();
	}

	@Override
	public Object getItem(int position) {
		return vecProducts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The currency labels and the normal font are set once per inflated cell; everything below
		// must run on every call because cells are reused.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.price_list_item_cell, parent, false);
			((TextView) convertView.findViewById(R.id.tvPriceUnit)).setText(context.curencyCode);
			((TextView) convertView.findViewById(R.id.tvUOMUNIT)).setText(context.curencyCode);
			context.setTypeFaceRobotoNormal((ViewGroup) convertView);
		}
		ProductsDO product = vecProducts.get(position);
		TextView tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
		tvItemCode.setText(context.getItemCode(product.ItemCode));
		// Set after the cell's normal font on each bind, so the item code stays semibold even in a
		// reused cell.
		tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		((TextView) convertView.findViewById(R.id.tvItemDescription)).setText(product.Description);
		((TextView) convertView.findViewById(R.id.tvPrice)).setText(context.amountFormate.format(product.EAPrice));
		((TextView) convertView.findViewById(R.id.tvUOM)).setText(context.amountFormate.format(product.CSPrice));
		return convertView;
	}
}
