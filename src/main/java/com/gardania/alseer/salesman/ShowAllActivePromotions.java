/*
 * Shows every active offer for the customer passed in the intent as a list. initialize inflates
 * the screen, reads the customer from the extras, wires the controls and calls loadData. On a
 * background thread, loadData builds and initialises a PromotionHandler and takes the offer list
 * from its getAllActiveOffers. The result goes to the inner adapter on the UI thread; when it is
 * null or empty, a no-data message and a toast are shown instead.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.util.ArrayList;

public class ShowAllActivePromotions extends BaseActivity {

	private LinearLayout llAllActivePromotions;
	private Button btnFinish;
	private TextView tvNoDataFound;
	private TextView tvCustomerName;
	private TextView tvARHead;
	private showAllActivePromotionsAdapter activePromoAdapter;
	private ListView lvPromotionList;
	private PromotionHandler promotionHandler;
	private EditText etSearch;
	private ImageView ivSearchCross;
	/**
	 * Written by the worker thread and read in the UI runnable posted after it; it stays null when
	 * there is no customer.
	 */
	private ArrayList<OfferDO> arrOfferItems = null;
	

	@Override
	public void initialize() {

		llAllActivePromotions = (LinearLayout) getLayoutInflater().inflate(
				R.layout.active_promotions_layout, null);
		llBody.addView(llAllActivePromotions, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Read before intialiseControls, which puts the customer's name and site code in the
		// header.
		if (getIntent().getExtras() != null) {
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get(
					"mallsDetails");
		}
		intialiseControls();
		loadData();
	}

	private void intialiseControls() {

		btnFinish = (Button) llAllActivePromotions
				.findViewById(R.id.btnFinish);
		tvNoDataFound = (TextView) llAllActivePromotions
				.findViewById(R.id.tvNoDataFound);
		tvCustomerName = (TextView) llAllActivePromotions
				.findViewById(R.id.tvCustomerName);
		tvARHead = (TextView) llAllActivePromotions
				.findViewById(R.id.tvARHead);
		etSearch = (EditText) llAllActivePromotions
				.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llAllActivePromotions
				.findViewById(R.id.ivSearchCross);
		lvPromotionList = (ListView) llAllActivePromotions
				.findViewById(R.id.lv);
		btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvNoDataFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvARHead.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etSearch.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		lvPromotionList.setCacheColorHint(0);
		lvPromotionList.setFadingEdgeLength(0);
		lvPromotionList.setDivider(getResources().getDrawable(
				R.drawable.dot_seperator));
		// Starts empty so the list can be attached before the offers load; refresh replaces it
		// later.
		activePromoAdapter = new showAllActivePromotionsAdapter(
				new ArrayList<OfferDO>());
		lvPromotionList.setAdapter(activePromoAdapter);
		if (mallsDetails != null){
			tvCustomerName.setText(mallsDetails.siteName + " ["
					+ mallsDetails.site + "]");
	
		}
		btnFinish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void loadData() {

		// Hidden in the UI runnable whichever branch runs there.
		showLoader("Please wait...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				if (mallsDetails != null) {
					// initalize must run before getAllActiveOffers, which receives the same
					// handler as its argument.
					promotionHandler = new PromotionHandler(mallsDetails,decimalFormat,curencyCode);
					promotionHandler.initalize();
					arrOfferItems = promotionHandler.getAllActiveOffers(promotionHandler);
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// Null and empty results both hide the list and show the no-data text with
						// a toast.
						if (arrOfferItems != null
								&& arrOfferItems.size() > 0) {
							activePromoAdapter.refresh(arrOfferItems);
							lvPromotionList.setVisibility(View.VISIBLE);
							tvNoDataFound.setVisibility(View.GONE);
						} else {
							lvPromotionList.setVisibility(View.GONE);
							tvNoDataFound.setVisibility(View.VISIBLE);
							String activeOffersAreNotAvailble = getResources().getString(R.string.offer_Items_are_not_available);
							showToast(activeOffersAreNotAvailble);
						}
						hideLoader();
					}
				});

			}
		}).start();
	}

	class showAllActivePromotionsAdapter extends BaseAdapter {

		ArrayList<OfferDO> arrOfferDO;

		class ViewHolder {
			TextView tvPromoType;
			TextView tvItemCode;
			TextView tvOfferType;
			TextView tvOrdered;
			TextView tvOffered;
		}

		public showAllActivePromotionsAdapter(ArrayList<OfferDO> arrayList) {
			arrOfferDO = arrayList;
		}

		public void refresh(ArrayList<OfferDO> itemsList) {
			this.arrOfferDO = itemsList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (arrOfferDO != null && arrOfferDO.size() > 0) {
				return arrOfferDO.size();
			} else {
				return 0;
			}
		}

		/**
		 * Returns the position itself, not the offer at that position.
		 */
		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Read before the row is built, so position must be below getCount. A null entry keeps
			// the recycled row's old text.
			final OfferDO odo = arrOfferDO.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.active_promotionlist_item_cell, null);
				holder = new ViewHolder();
				holder.tvPromoType = (TextView) convertView
						.findViewById(R.id.tvPromoType);
				holder.tvItemCode = (TextView) convertView
						.findViewById(R.id.tvItemCode);
				holder.tvOfferType = (TextView) convertView
						.findViewById(R.id.tvOfferType);
				holder.tvOrdered = (TextView) convertView
						.findViewById(R.id.tvOrdered);
				holder.tvOffered = (TextView) convertView
						.findViewById(R.id.tvOffered);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (odo != null) {
				holder.tvPromoType.setText(odo.promotionType);
				// The item column shows the item description rather than the item code.
				holder.tvItemCode.setText(odo.itemDescription);
				holder.tvOfferType.setText(odo.offerType);
				// The offer quantity fills the ordered column and the offer text fills the offered
				// column.
				String qty = odo.qty;
				holder.tvOrdered.setText(qty);
				holder.tvOffered.setText(odo.offer);
			}

			return convertView;
		}
	}
}
