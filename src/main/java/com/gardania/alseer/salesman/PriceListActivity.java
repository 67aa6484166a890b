/*
 * Shows the product price list with a live search over item code and description. loadData fetches
 * the price rows from ProductsDA on a background thread and, back on the UI thread, creates the
 * ItemPricingAdapter only when rows exist, otherwise showing the no-item message. Each text change
 * runs getSearchItems, which filters the in-memory vector while holding the shared database lock,
 * then either refreshes the adapter or shows the empty message. The finish button closes the
 * screen.
 */
package com.gardania.alseer.salesman;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.ItemPricingAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.ProductsDO;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class PriceListActivity extends BaseActivity
{
	private LinearLayout llItemPrice;
	private EditText etSearch;
	private ImageView ivSearchCross;
	private ListView lvItemsprice;
	/**
	 * Starts as an empty vector until loadData replaces it with the query result; search always
	 * filters this field.
	 */
	private Vector<ProductsDO> vecProductsDo=new Vector<>();
	private Button btnFinish;
	private TextView tvDescription,tvQty,tvPriceHeader,tvQtyEA,tvQtyCS,tvNoItemFound;
	/**
	 * Created only in loadData when rows exist; getSearchItems refreshes this same instance rather
	 * than building a new one.
	 */
	private ItemPricingAdapter itemPricingAdapter;

	@Override
	public void initialize()
	{
		llItemPrice = (LinearLayout) inflater.inflate(R.layout.itemprice, null);
		llBody.addView(llItemPrice, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		intialiseControls();
		etSearch.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		loadData();
		lvItemsprice.setCacheColorHint(0);
		tvNoItemFound.setText(getString(R.string.No_item_found));
		lvItemsprice.setVerticalScrollBarEnabled(false);
		lvItemsprice.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItemsprice.setCacheColorHint(0);
		lvItemsprice.setFadingEdgeLength(0);
		ivSearchCross.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the text fires afterTextChanged with an empty value, which hides the
				// cross and restores the full list.
				etSearch.setText("");
			}
		});
		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The clear icon is visible only while the box holds text.
				if (!TextUtils.isEmpty(s))
				{
					ivSearchCross.setVisibility(View.VISIBLE);
				} else
				{
					ivSearchCross.setVisibility(View.GONE);
				}
				// The text is lowercased here, and the predicate lowercases both sides again
				// before matching.
				getSearchItems(s.toString().toLowerCase());
			}
		});
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setTypeFaceRobotoNormal(llItemPrice);
		btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvDescription.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvQtyEA.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvQtyCS.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvPriceHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

	}
	private void loadData()
	{
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				vecProductsDo = new ProductsDA().getItemsPriceDetails();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						if(vecProductsDo!=null && vecProductsDo.size()>0) {
							// The adapter is assigned and attached in one expression, so
							// itemPricingAdapter stays null when the load returns no rows.
							lvItemsprice.setAdapter(itemPricingAdapter =new ItemPricingAdapter(vecProductsDo, PriceListActivity.this));
							tvNoItemFound.setVisibility(View.GONE);
							lvItemsprice.setVisibility(View.VISIBLE);
						}else{
							tvNoItemFound.setVisibility(View.VISIBLE);
							lvItemsprice.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		thread.start();



	}
	private void intialiseControls()
	{
		tvNoItemFound=(TextView)llItemPrice.findViewById(R.id.tvNoItemFound);
		tvPriceHeader=(TextView)llItemPrice.findViewById(R.id.tvPriceHeader);
		etSearch= (EditText) llItemPrice.findViewById(R.id.etSearch);
		ivSearchCross= (ImageView) llItemPrice.findViewById(R.id.ivSearchCross);
		lvItemsprice= (ListView) llItemPrice.findViewById(R.id.lvItemsprice);
		btnFinish= (Button) llItemPrice.findViewById(R.id.btnOne);
		btnFinish.setText(""+getResources().getString(R.string.finish));
		tvDescription=(TextView)llItemPrice.findViewById(R.id.tvDescription);
		tvQty=(TextView)llItemPrice.findViewById(R.id.tvQty);
		tvQtyEA=(TextView)llItemPrice.findViewById(R.id.tvQtyEA);
		tvQtyCS=(TextView)llItemPrice.findViewById(R.id.tvQtyCS);
		// The quantity header shows the price label followed by the currency code in parentheses;
		// with a label "Price" and code "USD" it reads "Price(USD)".
		tvQty.setText(getString(R.string.ItemPrice)+"("+curencyCode+")");
	}



	@Override
	protected void onResume()
	{
		super.onResume();
	}

	public void getSearchItems(final String text) {
		// Holding MyApplication.APP_DB_LOCK keeps this filtering from running at the same time as
		// any other code synchronized on that lock.
		synchronized (MyApplication.APP_DB_LOCK) {
			Collection<ProductsDO> itemized = new Vector<>();
			if (!TextUtils.isEmpty(text)) {
				// A product matches if either its item code or its description contains the text,
				// e.g. "ab" matches code "AB12" or description "Cable".
				itemized = filter(vecProductsDo, new Predicate<ProductsDO>()
				{
					public boolean apply(ProductsDO type)
					{
						return type.ItemCode.toLowerCase().contains(text.toLowerCase()) || type.Description.toLowerCase().contains(text.toLowerCase());
					}
				});
			} else {
				// Empty text keeps every product, so clearing the search goes through the same
				// refresh path with the full list.
				itemized = filter(vecProductsDo, new Predicate<ProductsDO>() {
					public boolean apply(ProductsDO type) {
						return true;
					}
				});
			}
			Vector<ProductsDO> filtereditemized;
			// The filter result is copied into a new Vector; a null result becomes an empty vector
			// and falls into the no-item branch.
			if (itemized != null) {
				filtereditemized = new Vector<>((ArrayList<ProductsDO>) itemized);
			} else {
				filtereditemized = new Vector<ProductsDO>();
			}
			// When nothing matches, the list is hidden and the message shown, while the adapter
			// keeps its previous contents.
			if (filtereditemized.size() > 0) {
				itemPricingAdapter.refresh(filtereditemized);
				tvNoItemFound.setVisibility(View.GONE);
				lvItemsprice.setVisibility(View.VISIBLE);
			} else {
				tvNoItemFound.setVisibility(View.VISIBLE);
				lvItemsprice.setVisibility(View.GONE);
			}
		}
	}

}
