/*
 * Shows the logged-in employee's van return orders in a searchable list, and opens one order in
 * ReturnVanStockActivity when its row is tapped. Loading from ReturnOrderDA, search filtering and
 * server refresh all run on worker threads. Each of them hands its result back to the UI thread,
 * where OrderListAdapter.refresh swaps the shown vector. vecsOrder holds the full loaded list and
 * the search box narrows it through getSearchItems. A sequence counter makes sure that only the
 * newest search result reaches the list.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ReturnOrderDA;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

public class ReturnOrderListActivity extends BaseActivity {
	private LinearLayout llDeliveryStatus;
	private TextView tvHeader, tvNoDataFound;
	private ListView lvReturn;
	private Button btnRefresh, btnFinish;
	private EditText etSearch;
	/**
	 * Full unfiltered list from the last loadReturnOrder; it is replaced on a worker thread and
	 * only read through getSearchItems.
	 */
	Vector<TrxHeaderDO> vecsOrder;
	private String empNO;
	private Preference preference;
	private ImageView ivSearchCross;
	private OrderListAdapter orderListAdapter;
	/**
	 * Incremented for each text change, so a search thread can tell on the UI thread whether a
	 * newer search has started since it began.
	 */
	private int searchSeq;

	@Override
	public void initialize() {
		llDeliveryStatus = (LinearLayout) inflater.inflate(R.layout.return_order_list, null);
		llBody.addView(llDeliveryStatus, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llBody.setBackgroundResource(R.drawable.bg_four);
		intializeControls();
		lvReturn.setCacheColorHint(Color.TRANSPARENT);
		lvReturn.setScrollbarFadingEnabled(true);
		// The adapter starts with an empty vector, so refresh and getCount work before the first
		// load finishes.
		orderListAdapter = new OrderListAdapter(new Vector<TrxHeaderDO>());
		lvReturn.setAdapter(orderListAdapter);
		btnFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		// Clearing the box shows the whole list again, because getSearchItems("") matches every
		// order: contains("") is always true.
		ivSearchCross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
				(new Thread(new Runnable() {

					Vector<TrxHeaderDO> vecs = new Vector<TrxHeaderDO>();

					@Override
					public void run() {
						vecs = getSearchItems("");
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								orderListAdapter.refresh(vecs);
							}
						});
					}
				})).start();
			}
		});
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				// Captured per change; the worker compares it with searchSeq before publishing, so
				// a slow earlier search cannot overwrite a later one.
				final int seq = ++searchSeq;
				(new Thread(new Runnable() {

					Vector<TrxHeaderDO> vecs = new Vector<TrxHeaderDO>();

					@Override
					public void run() {
						// Filtering runs off the UI thread; the adapter is only touched inside
						// runOnUiThread.
						vecs = getSearchItems(s.toString());
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Drops results of any search that was superseded while its thread
								// was running.
								if (seq == searchSeq)
									orderListAdapter.refresh(vecs);
							}
						});
					}
				})).start();
			}
		});

		/*********************** refresh *********************/
		btnRefresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The refresh path needs the network, so without it only a warning dialog is
				// shown.
				if (!isNetworkConnectionAvailable(ReturnOrderListActivity.this)) {
					showCustomDialog(ReturnOrderListActivity.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), null, "");
				} else {
					(new Thread(new Runnable() {

						@Override
						public void run() {
							// Re-read from Preference on each refresh, unlike empNO, which is
							// cached once in intializeControls.
							final String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
							// Movements are synced before the return-order transactions are
							// loaded, and only after both calls return is the list reloaded from
							// the local store.
							loadAllMovements_Sync("Refreshing data...", empNo);
							loadTransactions(empNo, TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// loadReturnOrder starts its own worker thread, so this
									// UI-thread call does not block.
									loadReturnOrder();
								}
							});
						}
					})).start();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to this screen, so orders changed in ReturnVanStockActivity show
		// up without a manual refresh.
		loadReturnOrder();
	}

	private void loadReturnOrder() {
		(new Thread(new Runnable() {

			@Override
			public void run() {
				// showLoader is called from the worker thread; hideLoader runs later on the UI
				// thread, once the list has been refreshed.
				showLoader("loading return stocks..");
				vecsOrder = new Vector<TrxHeaderDO>();
				ReturnOrderDA da = new ReturnOrderDA();
				// Uses empNO, which is read from Preference in intializeControls.
				vecsOrder = da.getVanReturnOrderList(empNO);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The current search text is applied again, so a reload keeps whatever
						// filter the user has typed.
						orderListAdapter.refresh(getSearchItems(etSearch.getText().toString()));
						hideLoader();
					}
				});
			}
		})).start();
	}

	public void intializeControls() {
		tvHeader = (TextView) llDeliveryStatus.findViewById(R.id.tvHeader);
		tvNoDataFound = (TextView) llDeliveryStatus.findViewById(R.id.tvNoDataFound);
		lvReturn = (ListView) llDeliveryStatus.findViewById(R.id.lvReturn);
		btnRefresh = (Button) llDeliveryStatus.findViewById(R.id.btnRefresh);
		btnFinish = (Button) llDeliveryStatus.findViewById(R.id.btnFinish);
		etSearch = (EditText) llDeliveryStatus.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llDeliveryStatus.findViewById(R.id.ivSearchCross);
		preference = new Preference(this);
		// Cached for loadReturnOrder; an empty default yields whatever the data layer returns for
		// an empty employee number.
		empNO = preference.getStringFromPreference(Preference.EMP_NO, "");
		setTypeFaceRobotoBold(llDeliveryStatus);
		etSearch.setHint(getString(R.string.search_by_item_code_order_summary));
		tvHeader.setText("Return Stocks");
	}

	/**
	 * Filters the return orders by site name or client code.
	 * 
	 * @param searchText
	 *            text to match
	 * @return Vector<TrxHeaderDO>
	 */
	public Vector<TrxHeaderDO> getSearchItems(final String searchText) {
		// Case-insensitive substring match on site name or client code; both fields must be
		// non-null or toLowerCase throws. For example, "ab1" matches client code "AB12".
		Predicate<TrxHeaderDO> predicate = new Predicate<TrxHeaderDO>() {

			@Override
			public boolean apply(TrxHeaderDO thdo) {
				return thdo.siteName.toLowerCase().contains(searchText.toLowerCase()) || thdo.clientCode.toLowerCase().contains(searchText.toLowerCase());

			}
		};
		Collection result;
		// vecTemp takes priority whenever it holds items; otherwise the loaded vecsOrder is
		// filtered.
		if (orderListAdapter != null && vecTemp != null && vecTemp.size() != 0) {
			result = filter(vecTemp, predicate);
		} else {
			result = filter(vecsOrder, predicate);
		}

		if (result != null) {
			// The cast requires filter to return an ArrayList; a null result becomes an empty
			// vector, so callers can pass it straight to refresh.
			return new Vector<TrxHeaderDO>((ArrayList<TrxHeaderDO>) result);
		} else {
			return new Vector<TrxHeaderDO>();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Alternate source list for getSearchItems, used in place of vecsOrder while it is non-empty.
	 */
	Vector<TrxHeaderDO> vecTemp = new Vector<TrxHeaderDO>();

	/***
	 * Lists the van return orders.
	 */
	public class OrderListAdapter extends BaseAdapter {
		/**
		 * Replaced as a whole by refresh, never changed in place.
		 */
		private Vector<TrxHeaderDO> vecOrderList;

		/**
		 * @param vecOrderList
		 *            orders to show
		 */
		public OrderListAdapter(Vector<TrxHeaderDO> vecOrderList) {
			this.vecOrderList = vecOrderList;
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return (vecOrderList != null && vecOrderList.size() > 0) ? vecOrderList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the order; rows read their order from vecOrderList and the
			// view tag instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Replaces the shown orders.
		 * 
		 * @param vecOrderSummaryDO
		 */
		public void refresh(Vector<TrxHeaderDO> vecOrderSummaryDO) {
			// The argument must be non-null, since size() is called on it. An empty vector hides
			// the ListView and shows tvNoDataFound instead.
			this.vecOrderList = vecOrderSummaryDO;
			if (vecOrderList.size() > 0) {
				tvNoDataFound.setVisibility(View.GONE);
				lvReturn.setVisibility(View.VISIBLE);
			} else {
				tvNoDataFound.setVisibility(View.VISIBLE);
				lvReturn.setVisibility(View.GONE);
			}
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, so every branch below must set each view it relies on.
			TrxHeaderDO thdo = vecOrderList.get(position);
			if (convertView == null) {
				convertView = (LinearLayout) inflater.inflate(R.layout.return_status_list_item, null);
			}
			TextView tvDate = (TextView) convertView.findViewById(R.id.tvJournyeDate);
			TextView tvDateYear = (TextView) convertView.findViewById(R.id.tvJournyeDateYear);
			TextView tvOrderNo = (TextView) convertView.findViewById(R.id.tvOrderNo);
			TextView tvCustomerName = (TextView) convertView.findViewById(R.id.tvCustomerName);
			TextView tvStatus = (TextView) convertView.findViewById(R.id.tvStatus);
			ImageView ivStatus = (ImageView) convertView.findViewById(R.id.ivStatus);
			ImageView sideView = (ImageView) convertView.findViewById(R.id.sideView);
			TextView tvHeaderStatus = (TextView) convertView.findViewById(R.id.tvHeaderStatus);
			String delvDate = "" + thdo.trxDate;

			// The formatted date is expected to contain "zz" between the day part and the year
			// part; with no separator, date_year[1] is out of range.
			String[] date_year = CalendarUtils.getRequiredDateFormat(delvDate).split("zz");
			tvDate.setText(date_year[0] + ", ");
			tvDateYear.setText(date_year[1]);
			tvOrderNo.setText("Order No.: " + thdo.trxCode);
			tvCustomerName.setText("[" + thdo.clientCode + "] " + thdo.siteName);
			// The side bar turns pending-coloured when unloadPushStatus equals the pending-upload
			// constant or "N", and delivered-coloured otherwise, including when it is null.
			if (thdo.unloadPushStatus != null && (thdo.unloadPushStatus.equalsIgnoreCase("" + AppConstants.get_UPLOAD_DATA_PENDING_STATUS()) || thdo.unloadPushStatus.equalsIgnoreCase("N"))) {
				sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
			} else {
				sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
			}
			// "0" means not yet unloaded: the status views are hidden and the header reads Unload
			// Stock. "2", "99" and "100" each show a status. Any other value leaves the status
			// views as they were.
			if (!thdo.movmentStatus.equalsIgnoreCase("0")) {
				if (thdo.movmentStatus.equalsIgnoreCase("2")) {
					tvStatus.setVisibility(View.VISIBLE);
					ivStatus.setVisibility(View.VISIBLE);
					sideView.setVisibility(View.VISIBLE);
					tvHeaderStatus.setText(getResources().getString(R.string.status));
					tvStatus.setText(getResources().getString(R.string.Pending));
					tvStatus.setTextColor(getResources().getColor(R.color.red_dark));
					ivStatus.setBackgroundResource(R.drawable.success);

				} else if (thdo.movmentStatus.equalsIgnoreCase("99")) {
					tvStatus.setVisibility(View.VISIBLE);
					ivStatus.setVisibility(View.VISIBLE);
					sideView.setVisibility(View.VISIBLE);
					tvHeaderStatus.setText("Status");
					tvStatus.setText("Approved");
					tvStatus.setTextColor(getResources().getColor(R.color.text_color_dark));
					ivStatus.setBackgroundResource(R.drawable.success);
				} else if (thdo.movmentStatus.equalsIgnoreCase("100")) {
					if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED()) {
						tvStatus.setVisibility(View.VISIBLE);
						ivStatus.setVisibility(View.VISIBLE);
						sideView.setVisibility(View.VISIBLE);
						tvHeaderStatus.setText("Status");
						tvStatus.setText("Processed");
						tvStatus.setTextColor(getResources().getColor(R.color.text_color_dark));
						ivStatus.setBackgroundResource(R.drawable.success);
					} else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_DELIVERED()) {
						tvStatus.setVisibility(View.VISIBLE);
						ivStatus.setVisibility(View.VISIBLE);
						sideView.setVisibility(View.VISIBLE);
						tvHeaderStatus.setText("Status");
						tvStatus.setText("Delivered");
						tvStatus.setTextColor(getResources().getColor(R.color.text_color_dark));
						ivStatus.setBackgroundResource(R.drawable.success);
					} else {
						tvStatus.setVisibility(View.VISIBLE);
						ivStatus.setVisibility(View.VISIBLE);
						sideView.setVisibility(View.VISIBLE);
						tvHeaderStatus.setText("Status");
						tvStatus.setText("Unloaded");
						tvStatus.setTextColor(getResources().getColor(R.color.text_color_dark));
						ivStatus.setBackgroundResource(R.drawable.success);
					}
				}
			} else {
				tvStatus.setVisibility(View.GONE);
				ivStatus.setVisibility(View.GONE);
				tvHeaderStatus.setText(getResources().getString(R.string.Unload_Stock));
				sideView.setVisibility(View.INVISIBLE);
			}

			// The order is stored on the row, so the click handler reads the current binding from
			// the tag rather than from a value captured when the listener was made.
			convertView.setTag(thdo);
			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxHeaderDO tsummaryOrder = (TrxHeaderDO) v.getTag();
					Intent intent = new Intent(ReturnOrderListActivity.this, ReturnVanStockActivity.class);
					// Putting the object into an Intent extra requires TrxHeaderDO to be
					// Serializable or Parcelable; ReturnVanStockActivity reads it under the key
					// "trxHeaderDO".
					intent.putExtra("trxHeaderDO", tsummaryOrder);
					startActivity(intent);

				}
			});
			setTypeFaceRobotoBold((ViewGroup) convertView);
			return convertView;
		}
	}
}
