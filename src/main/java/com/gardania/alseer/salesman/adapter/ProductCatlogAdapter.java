/*
 * Builds cover-flow cells for products. Each cell shows the product description and a bundled
 * picture chosen by matching that description, and tapping a cell opens a detail screen. The
 * context must be an Activity that is also a BaseActivity: it supplies the inflater, the
 * mallsDetails passed on, and the Application behind getHttpImageManager.
 */
package com.gardania.alseer.salesman.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.ProductCatlogDetailActivity;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.Vector;

public class ProductCatlogAdapter extends BaseAdapter {

	private Vector<ProductDO> vecProductDOs;

	private Context con;

	public ProductCatlogAdapter(Context con, Vector<ProductDO> vecProductDOs) {
		this.con = con;
		this.vecProductDOs = vecProductDOs;
	}

	@Override
	public int getCount() {
		return vecProductDOs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the product, so callers who want the ProductDO
		// must index the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ProductDO productDo = vecProductDOs.get(position);

		// A new cell is inflated with no parent on every call, and convertView is not reused.
		convertView = ((Activity) con).getLayoutInflater().inflate(
				R.layout.coverflow_cell, null);
		ImageView ivCoverFlow = (ImageView) convertView
				.findViewById(R.id.ivCoverFlowChild);
		TextView tvInfo = (TextView) convertView.findViewById(R.id.tvInfo);
		tvInfo.setText(productDo.Description);
		
		// The picture is chosen by an exact description match that ignores case, so "FRESH MILK"
		// gets the milk drawable. Any other description keeps whatever image the layout defines. A
		// null Description throws here.
		if(productDo.Description.equalsIgnoreCase("Fresh Milk")){
			ivCoverFlow.setImageResource(R.drawable.milky);
		}
		else if(productDo.Description.equalsIgnoreCase("Farm Eggs")){
			ivCoverFlow.setImageResource(R.drawable.eggs);
		}
		else if(productDo.Description.equalsIgnoreCase("Fresh Vegetables")){
			ivCoverFlow.setImageResource(R.drawable.veg);
		}
		else if(productDo.Description.equalsIgnoreCase("Coconut Beach Scrub")){
			ivCoverFlow.setImageResource(R.drawable.scrub);
		}

		ivCoverFlow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(con,
						ProductCatlogDetailActivity.class);
				intent.putExtra("ProductDo", productDo);
				// mallsDetails is read from the activity at tap time, not when the cell was built.
				intent.putExtra("mallsDetails", ((BaseActivity) con).mallsDetails);
				con.startActivity(intent);

			}
		});

		return convertView;
	}

	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) ((Activity) con).getApplication())
				.getHttpImageManager();
	}

}
