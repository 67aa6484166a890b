/*
 * Lists the items of a damaged-goods order as flat rows and turns the quantities entered for a row
 * into stock-checked piece counts stored on each TrxDetailsDO. The constructor receives the item
 * map and lookup lists from the host activity. onCreateView sets the header columns by transaction
 * type and installs CaptureInventaryAdapter, which flattens the map into the shared
 * vecTrxDetailsData, sorted by sequence, and binds one row per item. Entered text reaches
 * handleText or handleWastageText through per-row watchers, which act only while the list is idle
 * and the watcher is active, and through the focused-field references each adapter keeps; these
 * write the item, call back into the activity and then redraw the row's price lines after a short
 * delay. SalesOrderItemAdapter offers the same flow with separate case and piece fields and a UOM
 * chooser. The host must be both a BaseActivity and a DamagedSalesManRecommendedOrder, since
 * getActivity() is cast to each of them.
 */
package com.gardania.alseer.pinch;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.DamagedSalesManRecommendedOrder;
import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Fragment whose row views, data fields and timing counters are shared by both inner adapters; the
 * fragment owns vecTrxDetailsData, but CaptureInventaryAdapter is the one that fills it.
 */
public class ListBrandRecomendedDamagedFragment extends Fragment {
	/* Accumulated timings (ms) of the sections of the row binding. */
	static int v1;
	static int v10;
	static int v11;
	static int v12;
	static int v13;
	static int v14;
	static int v15;
	static int v2;
	static int v3;
	static int v4;
	static int v5;
	static int v6;
	static int v7;
	static int v8;
	static int v9;
	private ExpandableListView expandableList;
	private TextView tvBrands;
	private TextView tvNoSearchResult;
	/**
	 * Contains the data for the items displayed.
	 */
	private HashMap<String, Vector<TrxDetailsDO>> hmItems;
	private HashMap<String, RecDO> hmRecItems;
	/**
	 * Vector of all the distinct brands in the stored data.
	 */
	private Vector<String> arrBrands = new Vector<String>();
	private LayoutInflater inflater;
	/**
	 * Adapter used to display items.
	 */
	public CaptureInventaryAdapter adapterForCapture;
	private View viewImage;
	private int widthFor2Views = 0;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Transaction type of the order.
	 */
	private int TRXTYPE_ORDER;
	/**
	 * Variable to store the currency code of the present account.
	 */
	private String curencyCode = "";
	private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
	/**
	 * Scrolling state of the list.
	 */
	private int listScrollState;
	/**
	 * Item codes that SalesOrderItemAdapter paints with the must-sell colour. Like vecFocusItems
	 * and vecNewItems, it is read with contains() on every bind, so it must be non-null whenever
	 * that adapter binds rows.
	 */
	private Vector<String> vecMSLItems;
	/**
	 * Variable to store the focus items.
	 */
	private Vector<String> vecFocusItems;
	/**
	 * Variable to store the new items.
	 */
	private Vector<String> vecNewItems;
	/**
	 * Variable to store the history items.
	 */
	private Vector<String> vecHistoryItems;
	/**
	 * Flag to store if the new price logic is applicable or not.
	 */
	private boolean isNewPriceLogicApplicable;
	/**
	 * All the items of hmItems, sorted by sequence.
	 */
	private Vector<TrxDetailsDO> vecTrxDetailsData = new Vector<TrxDetailsDO>();
	private ListView lvListItem;
	private LinearLayout llMissed;
	/**
	 * When true, rows hide the item description; in SalesOrderItemAdapter only the header text is
	 * then coloured.
	 */
	private boolean isSCSubBrandgroup;
	/**
	 * Journey-plan record whose Attribute7 decides, in handleWastageText, whether a typed wastage
	 * quantity is kept; a null record counts as not allowed.
	 */
	private JourneyPlanDO mallsDetails;

	/**
	 * No-argument constructor, which the framework uses when it re-creates the fragment. Every
	 * data field then stays null or empty, so the adapter gets a null map, vecTrxDetailsData stays
	 * empty and the list shows no rows.
	 */
	public ListBrandRecomendedDamagedFragment() {
	}

	/**
	 * Stores each collection by reference, not by copy, so later changes the activity makes to
	 * hmItems or the vectors show up here. The "All Brands" entry inserted below also lands in the
	 * caller's own arrBrands. userType and isPresales are accepted but not kept.
	 */
	public ListBrandRecomendedDamagedFragment(JourneyPlanDO mallsDetails, int userType,
			HashMap<String, Vector<TrxDetailsDO>> hmItems, Vector<String> arrBrands, int TRXTYPE_ORDER,
			HashMap<String, RecDO> hmRecItems, boolean isNewPriceLogicApplicable, String currencyCode,
			Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems,
			Vector<String> vecHistoryItems, Vector<TrxDetailsDO> vecSalesItem, boolean isSCSubBrandgroup,
			boolean isPresales) {
		this.hmItems = hmItems;
		this.arrBrands = arrBrands;
		this.hmRecItems = hmRecItems;
		this.isNewPriceLogicApplicable = isNewPriceLogicApplicable;
		// The catch-all entry is inserted at index 0 only once: a second fragment built on the
		// same vector finds it already there. A null vector skips this step and leaves the field
		// null.
		if (arrBrands != null && !arrBrands.contains("All Brands")) {
			this.arrBrands.add(0, "All Brands");
		}
		this.TRXTYPE_ORDER = TRXTYPE_ORDER;
		curencyCode = currencyCode;

		this.vecMSLItems = vecMSLItems;
		this.vecFocusItems = vecFocusItems;
		this.vecNewItems = vecNewItems;
		this.vecHistoryItems = vecHistoryItems;
		this.vecSalesItem = vecSalesItem;
		this.isSCSubBrandgroup = isSCSubBrandgroup;
		this.mallsDetails = mallsDetails;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout parameters are not resolved against
		// container; the fragment machinery attaches the returned view itself.
		LinearLayout rlBase = (LinearLayout) inflater.inflate(R.layout.brand_recommended_order_list_damage, null);

		// Kept for the adapters, which inflate their row layouts with it in getGroupView and
		// getView.
		this.inflater = inflater;
		expandableList = (ExpandableListView) rlBase.findViewById(R.id.expandableList);
		tvNoSearchResult = (TextView) rlBase.findViewById(R.id.tvNoSearchResult);
		tvBrands = (TextView) rlBase.findViewById(R.id.tvAgencies);
		TextView tvUnits = (TextView) rlBase.findViewById(R.id.tvUnits);
		final TextView tvPces = (TextView) rlBase.findViewById(R.id.tvPces);
		TextView tvVanQty = (TextView) rlBase.findViewById(R.id.tvVanQty);
		TextView tvWastage = (TextView) rlBase.findViewById(R.id.tvWastage);
		TextView tvVanPCQty = ((TextView) rlBase.findViewById(R.id.tvVanPCQty));
		final TextView tvMissedQty = ((TextView) rlBase.findViewById(R.id.tvMissedQty));
		final ImageView ivVanQtyDivider = (ImageView) rlBase.findViewById(R.id.ivVanQtyDivider);
		final ImageView ivMissedDividerNew = (ImageView) rlBase.findViewById(R.id.ivMissedDividerNew);
		final ImageView ivMissedDivider = (ImageView) rlBase.findViewById(R.id.ivMissedDivider);
		final TextView tvRecQty = (TextView) rlBase.findViewById(R.id.tvRecQty);
		final TextView tvOrderQty = (TextView) rlBase.findViewById(R.id.tvOrderQty);
		final TextView tvWastageQty = (TextView) rlBase.findViewById(R.id.tvWastageQty);
		llMissed = (LinearLayout) rlBase.findViewById(R.id.llMissed);
		lvListItem = (ListView) rlBase.findViewById(R.id.lvListItem);
		LinearLayout llCode = (LinearLayout) rlBase.findViewById(R.id.llCode);
		LinearLayout llVanQty = (LinearLayout) rlBase.findViewById(R.id.llVanQty);

		// Header columns for the damaged screen: the order and wastage totals are shown and the
		// recommended-quantity column is not.
		tvRecQty.setVisibility(View.GONE);
		tvOrderQty.setVisibility(View.VISIBLE);
		tvWastageQty.setVisibility(View.VISIBLE);
		// Header captions come from string resources, so they follow the app's locale resources.
		tvUnits.setText(getResources().getString(R.string.uom));
		tvPces.setText(getResources().getString(R.string.qty));
		tvVanPCQty.setText(getResources().getString(R.string.van_qty_));

		// Only a sales-order transaction keeps the warehouse/van quantity columns; any other type
		// hides them together with the missed-quantity block and its dividers.
		if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
			tvVanQty.setText(Html.fromHtml(getResources().getString(R.string.WH_Qty)));
			ivVanQtyDivider.setVisibility(View.GONE);
			tvVanQty.setVisibility(View.GONE);
			llVanQty.setVisibility(View.GONE);
			llMissed.setVisibility(View.GONE);
			llMissed.setVisibility(View.GONE);
			ivMissedDivider.setVisibility(View.GONE);
			ivMissedDividerNew.setVisibility(View.GONE);
			tvVanPCQty.setVisibility(View.GONE);
		} else {
			tvVanQty.setText(Html.fromHtml(getResources().getString(R.string.WH_Qty)));
			ivVanQtyDivider.setVisibility(View.VISIBLE);
			tvVanQty.setVisibility(View.VISIBLE);
			llVanQty.setVisibility(View.VISIBLE);
			tvVanPCQty.setVisibility(View.VISIBLE);
		}

		// These run after the branch above, so these four headers end hidden for both transaction
		// types, whatever the branch chose.
		llVanQty.setVisibility(View.GONE);
		tvMissedQty.setVisibility(View.GONE);
		tvPces.setVisibility(View.GONE);
		tvWastage.setVisibility(View.GONE);

		int userType = ((BaseActivity) getActivity()).userType;

		tvNoSearchResult.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// The adapter's constructor flattens hmItems into vecTrxDetailsData, so the row order is
		// fixed by sequence here, before the list first asks for a view.
		adapterForCapture = new CaptureInventaryAdapter(hmItems);
		expandableList.setAdapter(adapterForCapture);

		// Records the scroll state so the row text watchers ignore changes while the list is
		// moving. Rows rebound during a fling call setText, and those changes must not be treated
		// as user input.
		expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		((BaseActivity) getActivity()).setTypeFaceRobotoNormal(rlBase);
		((BaseActivity) getActivity()).setTypeFaceRobotoBold(llCode);
		return rlBase;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Writes the row's stock, in the row's current UOM, into tvQty; the middle parameter is not
	 * touched. Stock comes from the activity's hmInventory in base units and is divided by the
	 * eaConversion stored under itemCode + UOM. Example: totalQt 48 with eaConversion 12 shows 4,
	 * rounded to two places; a factor of 1 prints totalQt as is. A missing inventory entry, a
	 * missing conversion record or a factor of 0 shows 0, so the division never sees zero.
	 */
	private void setVanQuantity(TrxDetailsDO tddo, TextView tvUnused, TextView tvQty) {

		if (((DamagedSalesManRecommendedOrder) getActivity()).hmInventory != null
				&& ((DamagedSalesManRecommendedOrder) getActivity()).hmInventory.containsKey(tddo.itemCode)) {
			HHInventryQTDO qtdo = ((DamagedSalesManRecommendedOrder) getActivity()).hmInventory.get(tddo.itemCode);
			UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM);
			if (uomcfdo != null && (uomcfdo.eaConversion != 0)) {
				if (uomcfdo.eaConversion == 1) {
					tvQty.setText("" + qtdo.totalQt);
				} else {
					tvQty.setText("" + StringUtils.roundDoubleNew(qtdo.totalQt / uomcfdo.eaConversion, 2));
				}
			} else {
				tvQty.setText("0");
			}
		} else {
			tvQty.setText("0");
		}
	}

	/**
	 * Shared image loader taken from the application object; the cast requires the application
	 * class to be MyApplicationNew.
	 */
	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) getActivity().getApplication()).getHttpImageManager();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * Sets the semibold typeface on all the text views inside the given layout.
	 *
	 * @param layout to get all views
	 */
	public void setTypeFaceRobotoBold(ViewGroup layout) {
		int count = layout.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = layout.getChildAt(i);
			// Button and EditText both extend TextView, so the single cast below serves all three.
			// Any other ViewGroup is walked recursively, so text at every depth of the layout
			// changes.
			if (v instanceof TextView || v instanceof Button || v instanceof EditText) {
				((TextView) v).setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			} else if (v instanceof ViewGroup) {
				setTypeFaceRobotoBold((ViewGroup) v);
			}
		}
	}

	/**
	 * Sets the medium typeface on all the text views inside the given layout.
	 *
	 * @param layout to get all views
	 */
	public void setTypeFaceRobotoNormal(ViewGroup layout) {
		int count = layout.getChildCount();
		View v;
		for (int i = 0; i < count; i++) {
			v = layout.getChildAt(i);
			// Same walk as setTypeFaceRobotoBold, applying the medium face instead of the semibold
			// one.
			if (v instanceof TextView || v instanceof Button || v instanceof EditText) {
				((TextView) v).setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			} else if (v instanceof ViewGroup) {
				setTypeFaceRobotoNormal((ViewGroup) v);
			}
		}
	}

	/**
	 * Using this method user can change UOM by clicking on UOm TextView and a
	 * popup of UOM list will show and on list item click UOM and GSV value will
	 * change.
	 */
	private void showItemUOM(final View anchorView, final TrxDetailsDO trxDetailsDO) {

		// An item with an empty UOM list gets no dialog at all. The chooser opens with the current
		// UOM preselected. Picking an entry rewrites the item's UOM and then refreshes, in this
		// order, the stock figure, the quantities, the GSV block and the unit price of the same
		// row.
		if (trxDetailsDO.arrUoms.size() > 0) {

			final CustomBuilder cb = new CustomBuilder(getActivity(), "UOM", false);
			cb.setSingleChoiceItems(trxDetailsDO.arrUoms, trxDetailsDO.UOM, new CustomBuilder.OnClickListener() {

				@Override
				public void onClick(CustomBuilder customBuilder, Object selectedItem) {
					String selectedUom = (String) selectedItem;
					// The anchor is the row's UOM label. Besides the new UOM text, it carries as
					// keyed tags the van quantity, price and GSV views that the rest of this
					// handler updates.
					anchorView.setTag(selectedUom);
					((TextView) anchorView).setText(selectedUom);
					trxDetailsDO.UOM = selectedUom;
					TextView tvQty;
					TextView tvPrice;

					// key_details holds the row's van-quantity label, set when the row was bound.
					// The stock figure is recomputed here the same way setVanQuantity does it,
					// because the divisor depends on the UOM just chosen.
					tvQty = (TextView) anchorView.getTag(R.string.key_details);
					tvPrice = (TextView) anchorView.getTag(R.string.key_price);

					if (((DamagedSalesManRecommendedOrder) getActivity()).hmInventory != null
							&& ((DamagedSalesManRecommendedOrder) getActivity()).hmInventory.containsKey(trxDetailsDO.itemCode)) {
						HHInventryQTDO qtdo = ((DamagedSalesManRecommendedOrder) getActivity()).hmInventory
								.get(trxDetailsDO.itemCode);

						UOMConversionFactorDO uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode
								+ trxDetailsDO.UOM);
						if (uomcfdo != null && (uomcfdo.eaConversion != 0)) {
							if (uomcfdo.eaConversion == 1) {
								tvQty.setText("" + qtdo.totalQt);
							} else {
								tvQty.setText(""
										+ StringUtils.roundDoubleNew(qtdo.totalQt / uomcfdo.eaConversion, 2));
							}
						} else {
							tvQty.setText("0");
						}
					} else {
						tvQty.setText("0");
					}

					// Clearing the adapter's focused field makes handleText use the item passed
					// here instead of whatever row last had focus. The amount already requested is
					// re-applied in the new UOM, so the piece total and the stock check follow the
					// new factor. Example: 3 requested, with the factor moving from 1 to 12, turns
					// 3 pieces into 36.
					if (adapterForCapture != null) {
						adapterForCapture.view = null;
						adapterForCapture.handleText("" + trxDetailsDO.requestedSalesBU, trxDetailsDO);
					}

					/*If Quantity is non zero then GSV is shown*/
					if (trxDetailsDO.quantityBU > 0) {
						RelativeLayout rlgsvLable = (RelativeLayout) anchorView.getTag(R.string.key_gsv_ll);
						ImageView ivGRVDiv = (ImageView) anchorView.getTag(R.string.key_gsv_iv_div);
						rlgsvLable.setVisibility(View.VISIBLE);
						ivGRVDiv.setVisibility(View.VISIBLE);
						TextView tvTotalPrice = ((TextView) anchorView.getTag(R.string.key_gsv));
						tvTotalPrice.setText(trxDetailsDO.UOM 
								+ " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) 
								+ " X " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1));
					} else {
						RelativeLayout rlgsvLable = (RelativeLayout) anchorView.getTag(R.string.key_gsv_ll);
						ImageView ivGRVDiv = (ImageView) anchorView.getTag(R.string.key_gsv_iv_div);
						rlgsvLable.setVisibility(View.GONE);
						ivGRVDiv.setVisibility(View.GONE);
					}

					// The price for the new UOM comes from the activity's hashMapPricing, a map of
					// item code to a map of UOM to price. Every level is checked for null first,
					// and a missing price shows the currency code with zero formatted by
					// amountFormate.
					if (((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing != null
							&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
							.containsKey(trxDetailsDO.itemCode)
							&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
							.get(trxDetailsDO.itemCode) != null
							&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
							.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {
						tvPrice.setText(curencyCode
								+ " " 
								+ ((BaseActivity) getActivity()).amountFormate.format(((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
										.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM)));
					} else {
						tvPrice.setText(curencyCode 
								+ ((BaseActivity) getActivity()).amountFormate.format(0L));
					}

					// The dialog closes only after all of the row's views have been updated.
					customBuilder.dismiss();
				}
			});
			cb.show();
		}
	}

	/**
	 * Adapter behind expandableList. Each item is a group with no children, so the list behaves as
	 * a flat list. getGroupView does all the binding, and the fields below record which input
	 * field has focus so the text handlers can find their row.
	 */
	public class CaptureInventaryAdapter extends BaseExpandableListAdapter {

		private HashMap<String, Vector<TrxDetailsDO>> hmItemsL;
		private Vector<String> vecCategoryIds;
		/**
		 * Quantity field that last gained focus; handleText reads the item and the sibling views
		 * from its tags. It stays set after focus leaves and is cleared only by showItemUOM.
		 */
		public View view;
		/**
		 * Set by the focus listeners to mark whether the piece field or the case field is being
		 * edited; the two flip together, so one is true and the other false.
		 */
		public boolean isPCQTY = false;
		public boolean isCSQTY = false;

		/** Wastage field that currently has the focus. */
		public View viewWastage;

		/**
		 * Flattening happens in the constructor, so building a new adapter is also how refresh
		 * reloads the rows.
		 */
		public CaptureInventaryAdapter(HashMap<String, Vector<TrxDetailsDO>> hmItems) {

			this.hmItemsL = hmItems;
			this.initializeCategories();
		}

		/**
		 * Fills the fragment's vecTrxDetailsData with every vector in hmItemsL and sorts by
		 * sequence. Collections.sort is stable, so equal sequences keep the HashMap's iteration
		 * order, which has no fixed order. A null map leaves everything unchanged.
		 */
		public void initializeCategories() {
			if (this.hmItemsL != null) {
				this.vecCategoryIds = new Vector<String>();
				vecTrxDetailsData.clear();
				Iterator<String> iterator = this.hmItemsL.keySet().iterator();
				while (iterator.hasNext()) {
					// Every value in the map must be non-null, because addAll receives it
					// directly. Items from all keys end up in one list: keys holding 3 and 2 items
					// give five rows.
					vecTrxDetailsData.addAll(this.hmItemsL.get(iterator.next()));
				}
				Collections.sort(vecTrxDetailsData, new ProductTypeComparator());
			}
		}

		/**
		 * Sorts the given vector in place, alphabetically and ignoring case: "beta", "Alpha"
		 * becomes "Alpha", "beta".
		 */
		public void sort(Vector<String> vecStrings) {
			Collections.sort(vecStrings, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareToIgnoreCase(rhs);
				}

			});
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		@Override
		public int getGroupCount() {
			// The group count is the flattened item count; a null or empty vector gives 0 and
			// leaves the list empty.
			if ((vecTrxDetailsData != null) && vecTrxDetailsData.size() > 0) {
				return vecTrxDetailsData.size();
			} else {
				return 0;
			}
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			return null;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// No group has children, so expanding a row shows nothing beneath it.
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			/* The trxDetailsDO stores the data at a particular position. */
			final TrxDetailsDO trxDetailsDO = vecTrxDetailsData.get(groupPosition);
			// Rows are recycled. A new convertView is inflated and wired once, and a reused one
			// only gets its ViewHolder back from the tag; everything after this if/else is rebound
			// for the current position on every call.
			final ViewHolder viewHolder;
			if (convertView == null) {
				long start = System.currentTimeMillis();
				// The layout depends on the transaction type. Every view looked up below must
				// exist in both layouts, because the results of findViewById are used without null
				// checks.
				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					convertView = inflater.inflate(R.layout.presales_order_cell, null);
				} else {
					convertView = inflater.inflate(R.layout.sales_order_cell_damage, null);
				}
				viewHolder = new ViewHolder();

				viewHolder.tvHeaderText = (TextView) convertView.findViewById(R.id.tvHeaderText);
				viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				viewHolder.tvOrderQty = (TextView) convertView.findViewById(R.id.tvOrderQty);
				viewHolder.tvVanQty = (TextView) convertView.findViewById(R.id.tvVanQty);
				viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				viewHolder.tvROQty = (TextView) convertView.findViewById(R.id.tvROQty);
				viewHolder.evUnits = (CustomEditText) convertView.findViewById(R.id.evUnits);
				viewHolder.evCS = (CustomEditText) convertView.findViewById(R.id.evCS);
				viewHolder.evWastage = (CustomEditText) convertView.findViewById(R.id.evWastage);
				viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
				viewHolder.tvVanPCQty = (TextView) convertView.findViewById(R.id.tvVanPCQty);
				viewHolder.iv_div_vanqty = (ImageView) convertView.findViewById(R.id.iv_div_vanqty);
				viewHolder.tvMSL = (TextView) convertView.findViewById(R.id.tvMSL);
				viewHolder.rlGRVLabel = (RelativeLayout) convertView.findViewById(R.id.rlGRVLabel);
				viewHolder.vGRVLabelSep = (ImageView) convertView.findViewById(R.id.ivGRVLabelSep);
				viewHolder.tvUnitPriceLabel = (TextView) convertView.findViewById(R.id.tvUnitPriceLabel);
				viewHolder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tvUnitPrice);
				viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
				viewHolder.tvTotalPriceLabel = (TextView) convertView.findViewById(R.id.tvTotalPriceLabel);
				viewHolder.tvRecQty = (TextView) convertView.findViewById(R.id.tvRecQty);
				viewHolder.ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
				viewHolder.ivPlus = (ImageView) convertView.findViewById(R.id.ivPlus);
				viewHolder.tvMinQty = (TextView) convertView.findViewById(R.id.tvMinQty);
				viewHolder.tvMaxQty = (TextView) convertView.findViewById(R.id.tvMaxQty);
				viewHolder.tvShelfQty = (TextView) convertView.findViewById(R.id.tvShelfQty);
				viewHolder.tvWastageQty = (TextView) convertView.findViewById(R.id.tvWastageQty);
				viewHolder.tvOrderQtyVal = (TextView) convertView.findViewById(R.id.tvOrderQtyVal);
				viewHolder.tvRecQty.setVisibility(View.GONE);
				viewHolder.tvWastageQty.setVisibility(View.VISIBLE);
				viewHolder.tvOrderQtyVal.setVisibility(View.VISIBLE);
				/*Initializing textchange Listener*/
				viewHolder.textChangeListener = new CaptureInventaryAdapter.TextChangeListener();
				viewHolder.evUnits.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
				viewHolder.textChangeListenerforCS = new CaptureInventaryAdapter.TextChangeListenerCS();
				viewHolder.evCS.addTextChangedListener(viewHolder.textChangeListenerforCS);
				viewHolder.textChangeListenerWastage = new CaptureInventaryAdapter.TextChangeListenerWastage();
				viewHolder.evWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);
				setTypeFaceRobotoBold((ViewGroup) convertView);
				viewHolder.tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					viewHolder.tvVanQty.setVisibility(View.GONE);
					viewHolder.tvVanPCQty.setVisibility(View.GONE);
					viewHolder.iv_div_vanqty.setVisibility(View.GONE);
				} else {
					viewHolder.tvVanQty.setVisibility(View.VISIBLE);
					viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
					viewHolder.iv_div_vanqty.setVisibility(View.VISIBLE);
				}

				viewHolder.tvUnitPriceLabel.setText(getString(R.string.price) + "(" + curencyCode + "):");
				viewHolder.tvTotalPriceLabel.setText("GSV :");

				convertView.setTag(viewHolder);
				// Time spent creating a row is added to v1 and time spent reusing one to v2; the
				// other counters collect the sections below.
				v1 += System.currentTimeMillis() - start;
			} else {
				long start = System.currentTimeMillis();
				viewHolder = (ViewHolder) convertView.getTag();
				v2 += System.currentTimeMillis() - start;
			}

			// These tags link the row's order label to its GSV views, and each value label to
			// itself, so code handed only one of these views can reach the others. They are reset
			// on every bind because a recycled row may have held another item.
			viewHolder.tvOrderQty.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.tvOrderQtyVal.setTag(R.string.ordered_qty, viewHolder.tvOrderQtyVal);
			viewHolder.tvWastageQty.setTag(R.string.wastage_qty, viewHolder.tvWastageQty);

			// The order label shows once wastage or an ordered quantity exists. The quantity is
			// cut to a whole number, so quantityLevel1 2.0 shows as "Order(<UOM>): 2". Without
			// either, the label is hidden and both value labels show 0.
			if (trxDetailsDO.wastageQty > 0 || trxDetailsDO.quantityBU > 0) {
				viewHolder.tvOrderQty.setVisibility(View.VISIBLE);
				viewHolder.tvOrderQty.setText("Order("+ trxDetailsDO.UOM+ "): " + (int) trxDetailsDO.quantityLevel1);
				viewHolder.tvOrderQtyVal.setText("" + (int) trxDetailsDO.quantityLevel1);
				viewHolder.tvWastageQty.setText("" + trxDetailsDO.wastageQty);
			} else {
				viewHolder.tvOrderQty.setVisibility(View.GONE);
				viewHolder.tvOrderQtyVal.setText("" + 0);
				viewHolder.tvWastageQty.setText("" + 0);
			}
			// While wastage is visible for the item, the case field cannot be clicked or edited.
			if (trxDetailsDO.isWastageVisible) {
				viewHolder.evCS.setClickable(false);
				viewHolder.evCS.setEnabled(false);
			} else {
				viewHolder.evCS.setClickable(true);
				viewHolder.evCS.setEnabled(true);
			}
			// All three inputs and the plus button are hidden on this screen, so quantities reach
			// the item through the popup opened by a row tap.
			viewHolder.evWastage.setVisibility(View.GONE);
			viewHolder.evUnits.setVisibility(View.GONE);
			viewHolder.evCS.setVisibility(View.GONE);

			viewHolder.tvVanQty.setVisibility(View.GONE);
			viewHolder.ivPlus.setVisibility(View.GONE);


			viewHolder.tvUOM.setText(trxDetailsDO.UOM);

			// The RO quantity is shown here as a labelled value and again, without a label, in the
			// hidden tvRecQty further down.
			viewHolder.tvROQty.setText("RO QTY : "+trxDetailsDO.roQty);

			/*assign tag for VanQTy TextView*/
			viewHolder.tvUOM.setTag(R.string.key_details, viewHolder.tvVanPCQty);
			// These keys match what showItemUOM reads back from its anchor view; key_details
			// carries the van-piece label.
			viewHolder.tvUOM.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);

			/*Apply TextView-Start*/
			long tempTime = System.currentTimeMillis();
			// The header shows the item code as formatted by the activity's getItemCode.
			viewHolder.tvHeaderText.setText(((BaseActivity) getActivity()).getItemCode("" + trxDetailsDO.itemCode));
			if (isSCSubBrandgroup) {
				viewHolder.tvDescription.setVisibility(View.GONE);
			} else {
				viewHolder.tvDescription.setVisibility(View.VISIBLE);
			}
			// The language preference is read on every bind. For "Arabic" the alternate
			// description is used when present, otherwise the primary one, so an item without a
			// translation still shows text.
			String preference = ((BaseActivity) getActivity()).preference.getStringFromPreference("LANGUAGE",
					"");
			if (preference.equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription)) {
					viewHolder.tvDescription.setText(trxDetailsDO.itemAltDescription);
				} else {
					viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
				}
			} else {
				viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}

			// The van-piece label is hidden when the activity's userType is 100 and shown for any
			// other value.
			if (((BaseActivity) getActivity()).userType == 100) {
				viewHolder.tvVanPCQty.setVisibility(View.GONE);
			} else {
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
			}

			// A row carries the MSL marker when classification equals "Must Sell" or "MSL",
			// ignoring case.
			if (trxDetailsDO.classification.equalsIgnoreCase("Must Sell")
					|| trxDetailsDO.classification.equalsIgnoreCase("MSL")) {
				viewHolder.tvMSL.setVisibility(View.VISIBLE);
			} else {
				viewHolder.tvMSL.setVisibility(View.GONE);
			}

			// Min, max and shelf quantities are always printed with a " PC" suffix, whatever UOM
			// the row uses.
			viewHolder.tvMinQty.setText(trxDetailsDO.minOrderQty + " PC");
			viewHolder.tvMaxQty.setText(trxDetailsDO.maxOrderQty + " PC");
			viewHolder.tvShelfQty.setVisibility(View.VISIBLE);
			viewHolder.tvShelfQty.setText(trxDetailsDO.shelfQty + " PC");
			v3 += System.currentTimeMillis() - tempTime;
			/*Apply TextView-END*/

			tempTime = System.currentTimeMillis();
			v4 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			/*Apply Unit Price-Start*/
			viewHolder.tvUnitPrice.setVisibility(View.VISIBLE);
			// The unit price lookup walks hashMapPricing by item code and then by the row's
			// current UOM. Any missing level prints the currency code with 0.0; a found value is
			// printed with String.valueOf, without the amount format.
			if (((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing != null
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.containsKey(trxDetailsDO.itemCode)
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.get(trxDetailsDO.itemCode) != null
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {
				viewHolder.tvUnitPrice.setText(curencyCode 
						+ " " + String.valueOf(((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
								.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM)));
			} else {
				viewHolder.tvUnitPrice.setText(curencyCode + " 0.0");
			}

			// INVISIBLE rather than GONE keeps the star's space, so rows line up whether or not
			// the item is on promotion.
			if (((DamagedSalesManRecommendedOrder) getActivity()).isPromoItem(trxDetailsDO)) {
				viewHolder.ivStar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivStar.setVisibility(View.INVISIBLE);
			}

			// The star's click listener reads the item from this tag, so after recycling a click
			// opens the offers of the item currently bound.
			viewHolder.ivStar.setTag(trxDetailsDO);

			viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) v.getTag();
					((DamagedSalesManRecommendedOrder) getActivity()).displayOffers(trxDetailsDO);
				}
			});

			// The plus button, though hidden here, opens the same popup as a row tap and passes it
			// the three labels that popup may update.
			viewHolder.ivPlus.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() instanceof DamagedSalesManRecommendedOrder) {
						((DamagedSalesManRecommendedOrder) getActivity()).showUOMWiseQuantityEnterPopup(trxDetailsDO,viewHolder.tvOrderQty,viewHolder.tvOrderQtyVal,viewHolder.tvWastageQty);
					}
				}
			});
			/*Apply Unit Price-END*/

			/*Get Line Item Total value-Start*/
			((DamagedSalesManRecommendedOrder) getActivity()).getModifiedData(trxDetailsDO);
			/*Get Line Item Total value-End*/
			v5 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			v6 += System.currentTimeMillis() - tempTime;

			// GSV is shown only when quantityLevel1 is positive. Otherwise its block and separator
			// are hidden, which matters for a recycled row that may have shown another item's
			// total.
			tempTime = System.currentTimeMillis();
			/*If Quantity is non zero then GSV is shown*/
			if (trxDetailsDO.quantityLevel1 > 0) {
				viewHolder.rlGRVLabel.setVisibility(View.VISIBLE);
				viewHolder.vGRVLabelSep.setVisibility(View.VISIBLE);
				String gsv = "";
				// The new logic prices level-1 units and pieces separately. Example: 2 x 10 + 3 x
				// 1.25 = 23.75, rounded to 3 places and then to 2. The quantities printed and the
				// total use the Temp split whenever quantityLevel2Temp is positive.
				if (isNewPriceLogicApplicable) {
					if (trxDetailsDO.quantityLevel2Temp > 0) {
						gsv = TrxDetailsDO.getItemUomLevel1() 
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2Temp) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + TrxDetailsDO.getItemUomLevel3() +
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3Temp) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = " +
								StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2Temp) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3Temp), 3), 2)));
					} else {
						gsv = TrxDetailsDO.getItemUomLevel1() 
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + TrxDetailsDO.getItemUomLevel3() +
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = " +
								StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3), 3), 2)));
					}
				} else {
					// Old price logic: a single line in the row's UOM, quantity times
					// priceUsedLevel1, for example 3 x 4.5 = 13.5, each number formatted with the
					// activity's decimalFormat.
					gsv = trxDetailsDO.UOM 
							+ " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) + " X " + 
							((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = " +
							((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1);
				}
				viewHolder.tvTotalPrice.setText(gsv);
			} else {
				viewHolder.rlGRVLabel.setVisibility(View.GONE);
				viewHolder.vGRVLabelSep.setVisibility(View.GONE);
			}
			v7 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			// Only the van-piece label is written here; tvVanQty was hidden above.
			setVanQuantity(trxDetailsDO, viewHolder.tvVanQty, viewHolder.tvVanPCQty);
			v8 += System.currentTimeMillis() - tempTime;
			System.currentTimeMillis();

			/*Sets TrxDetailsDO as tag to EditText UOM level1*/
			viewHolder.evUnits.setTag(R.string.key_product, trxDetailsDO);
			// Every input field carries its item under key_product, and the handlers resolve the
			// item from the focused view's tag rather than from a position, which can change.
			// evWastage also points to itself under key_product_11 so handleWastageText can clear
			// it.
			viewHolder.evCS.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evWastage.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evWastage.setTag(R.string.key_product_11, viewHolder.evWastage);
			/*Sets the image and text to the viewHolder - START*/
			tempTime = System.currentTimeMillis();
			// The image path comes from itemGroupLevel5. A "../" or "~/" marker is replaced with
			// IMAGE_GLOBAL_URL, spaces become %20 and backslashes become slashes, so "~/img\a
			// b.png" turns into IMAGE_GLOBAL_URL + "img/a%20b.png". A null or empty value falls
			// back to the default logo address.
			String str;
			if (trxDetailsDO != null && trxDetailsDO.itemGroupLevel5 != null && !trxDetailsDO.itemGroupLevel5.isEmpty()) {
				str = trxDetailsDO.itemGroupLevel5;
				if (!TextUtils.isEmpty(trxDetailsDO.itemGroupLevel5)) {
					if (trxDetailsDO.itemGroupLevel5.contains("../")) {
						str = trxDetailsDO.itemGroupLevel5.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
					} else {
						str = trxDetailsDO.itemGroupLevel5.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
					}
				}
				str=str.replace(" ","%20");
				if(str.contains("\\")){
					str=str.replace("\\","/");
				}
			}
			else{
				str="http://static.example/Img/DefaultLogo.png";
			}
			((BaseActivity) getActivity()).setImageUrl(viewHolder.ivItem, str);
			// Stored under the R.string.arabic key for the image click listener, which sends the
			// raw itemGroupLevel5 value to the popup rather than the rewritten address.
			viewHolder.ivItem.setTag(R.string.arabic, trxDetailsDO);
			v9 += System.currentTimeMillis() - tempTime;
			/*Sets the image and text to the viewHolder - END*/

			/*EditText Set Quantity Start*/
			tempTime = System.currentTimeMillis();
			// Watchers are switched off while the fields are filled from the item; otherwise each
			// setText would run a handler and treat the stored value as fresh input. They are
			// switched back on once all three fields are set.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.textChangeListenerforCS.setActive(false);
			viewHolder.textChangeListenerWastage.setActive(false);
			// A zero or negative quantity leaves its field empty instead of showing 0, and the
			// cursor is moved to the end of any value written.
			if (trxDetailsDO.quantityLevel3 <= 0) {
				viewHolder.evUnits.setText("");
			} else {
				viewHolder.evUnits.setText("" + trxDetailsDO.quantityLevel3);
				viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
			}

			if (trxDetailsDO.quantityLevel1 <= 0) {
				viewHolder.evCS.setText("");
			} else {
				viewHolder.evCS.setText("" + ((int) (trxDetailsDO.quantityLevel1)));
				viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
			}
			/*set Wastage quantity*/
			if (trxDetailsDO.wastageQty <= 0) {
				viewHolder.evWastage.setText("");
			} else {
				viewHolder.evWastage.setText("" + (trxDetailsDO.wastageQty));
				viewHolder.evWastage.setSelection(viewHolder.evWastage.getText().toString().length());
			}
			viewHolder.textChangeListener.setActive(true);
			viewHolder.textChangeListenerforCS.setActive(true);
			viewHolder.textChangeListenerWastage.setActive(true);
			v10 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			viewHolder.tvRecQty.setText("" + trxDetailsDO.roQty);
			v11 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			// These are the same keyed tags as on tvUOM, plus the promotion star and the field's
			// own watcher. handleText reads key_text_change_listener to know which watcher to
			// silence while it rewrites a field.
			viewHolder.evUnits.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.evUnits.setTag(R.string.key_promotion_star, viewHolder.ivStar);
			viewHolder.evUnits.setTag(R.string.key_text_change_listener, viewHolder.textChangeListener);
			viewHolder.evWastage.setTag(R.string.key_text_change_listener1, viewHolder.textChangeListenerWastage);
			// The item keeps references to this row's case and piece fields so handleText can
			// write a corrected case count back into the visible field; the references are
			// refreshed on every bind.
			trxDetailsDO.etCase = viewHolder.evCS;
			trxDetailsDO.etPC = viewHolder.evUnits;
			v12 += System.currentTimeMillis() - tempTime;

			/* Handle on Focus Change of the Selected Element. */
			tempTime = System.currentTimeMillis();
			// Opens the image popup with the item's itemGroupLevel5 value; a view without an item
			// tag does nothing.
			viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) v.getTag(R.string.arabic);
					ArrayList<String> list = new ArrayList<>();
					if (trxDetailsDO != null) {
						list.add(trxDetailsDO.itemGroupLevel5);
						((BaseActivity) getActivity()).showImagePopUp(list);
					}
				}
			});
			// On focus, the piece field becomes the adapter's current view and only its watcher
			// stays active. After 10 ms the soft keyboard is hidden, the cursor is put at the end
			// and the activity's onKeyboardFocus is called with the item's uomLevelUsed; any
			// exception there is only printed.
			viewHolder.evUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View view, boolean hasFocus) {
					if (hasFocus) {
						isPCQTY = true;
						isCSQTY = false;
						CaptureInventaryAdapter.this.view = view;
						viewHolder.textChangeListener.setActive(true);
						viewHolder.textChangeListenerforCS.setActive(false);
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evUnits);
									if (viewHolder.evUnits.getText() != null) {
										viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
									}
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evUnits,
											trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			v13 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			viewHolder.evCS.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evCS.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evCS.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.evCS.setTag(R.string.key_promotion_star, viewHolder.ivStar);
			viewHolder.evCS.setTag(R.string.key_text_change_listener, viewHolder.textChangeListenerforCS);
			v12 += System.currentTimeMillis() - tempTime;
			/* Handle on Focus Change of the Selected Element. */
			tempTime = System.currentTimeMillis();
			// Mirror of the piece-field listener: the case field becomes the current view and the
			// piece watcher is switched off.
			viewHolder.evCS.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View view, boolean hasFocus) {
					if (hasFocus) {
						isPCQTY = false;
						isCSQTY = true;
						CaptureInventaryAdapter.this.view = view;
						viewHolder.textChangeListenerforCS.setActive(true);
						viewHolder.textChangeListener.setActive(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evCS);
									if (viewHolder.evCS.getText() != null) {
										viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
									}
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evCS,
											trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			/* Handle on Focus Change of the Selected Element. - Wastage. */
			viewHolder.evWastage.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View viewWastage, boolean hasFocus) {
					if (hasFocus) {
						// Wastage focus is tracked separately in viewWastage, so it changes
						// neither view nor the case and piece flags that handleText relies on.
						CaptureInventaryAdapter.this.viewWastage = viewWastage;
						viewHolder.textChangeListenerWastage.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evWastage);
									if (viewHolder.evWastage.getText() != null) {
										viewHolder.evWastage.setSelection(viewHolder.evWastage.getText().toString().length());
									}
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evWastage,
											trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			v13 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			// A tap anywhere on the row opens the activity's quantity popup after 10 ms, first
			// hiding the keyboard of the activity's search field. The three labels passed along
			// are the ones that popup can refresh for this row.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (getActivity() instanceof DamagedSalesManRecommendedOrder) {
						/* Hide the keyboard, then show the quantity popup. */
						new Handler().postDelayed(new Runnable() {

							@Override
							public void run() {
								try {
									((DamagedSalesManRecommendedOrder) getActivity()).hideKeyBoard(((DamagedSalesManRecommendedOrder) getActivity()).edtSearch);
									((DamagedSalesManRecommendedOrder) getActivity()).showUOMWiseQuantityEnterPopup(trxDetailsDO,viewHolder.tvOrderQty,viewHolder.tvOrderQtyVal,viewHolder.tvWastageQty);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			v14 += System.currentTimeMillis() - tempTime;

			return convertView;
		}

		/**
		 * Every id is 0 and ids are declared unstable, so the list cannot match rows across data
		 * changes by id.
		 */
		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Watcher for the piece field. It forwards each change to handleText only while the list
		 * is idle and the watcher is active, so scrolling and programmatic fills are ignored.
		 * Exceptions are printed and swallowed, so a bad value cannot end the typing session.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						handleText(s,null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
				}
			}
		}
		
		/**
		 * Same gate as TextChangeListener. A separate class lets handleText tell from the tag
		 * which field's watcher it has to silence.
		 */
		class TextChangeListenerCS implements TextWatcher {

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						handleText(s,null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
				}
			}
		}

		/**
		 * Turns the focused field's text, or the given item's amount when no field has focus, into
		 * quantities in the item's current UOM, checked against stock, all under APP_DB_LOCK. The
		 * amount becomes quantityLevel1, is converted to pieces with the UOM's eaConversion, and
		 * the value isInventoryAvail returns is subtracted. Example: 3 at factor 12 is 36 pieces;
		 * if 10 is returned, 26 remain, which is cut to 2 whole units, 24 pieces.
		 */
		private void handleText(CharSequence s,TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {

				try {
					CaptureInventaryAdapter.TextChangeListener textChangeListener = null;
					CaptureInventaryAdapter.TextChangeListenerCS textChangeListnerCS = null;

					/*Checks for object type*/
					if (view != null) {
						// A focused field overrides the item argument; showItemUOM clears view
						// first so that its own item is used.
						trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
						if (view.getTag(R.string.key_text_change_listener) instanceof CaptureInventaryAdapter.TextChangeListener) {
							textChangeListener = (CaptureInventaryAdapter.TextChangeListener) view.getTag(R.string.key_text_change_listener);
						}else if (view.getTag(R.string.key_text_change_listener) instanceof CaptureInventaryAdapter.TextChangeListenerCS) {
							textChangeListnerCS = (CaptureInventaryAdapter.TextChangeListenerCS) view.getTag(R.string.key_text_change_listener);
						} 
					}

					if (trxDetailsDO != null) {
						// The text is read as a float in the row's current UOM; a null
						// CharSequence is passed on as an empty string.
						trxDetailsDO.requestedSalesBU = StringUtils.getFloat(s == null ? "" : s.toString());
						
						/*Initialize UOM*/
						UOMConversionFactorDO uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
						trxDetailsDO.quantityLevel1 = trxDetailsDO.requestedSalesBU;
						// Without a conversion record the piece total is 0. The cast drops
						// fractions: 1.5 at factor 5 gives 7.
						int intTotalPC = (int) (uomcfdo != null ? (trxDetailsDO.quantityLevel1 * uomcfdo.eaConversion) : 0);
						
						// The value isInventoryAvail returns for this piece total is stored as
						// missedBU and subtracted, so quantityBU, copied into quantityLevel3,
						// holds the pieces left after it.
						trxDetailsDO.missedBU = ((DamagedSalesManRecommendedOrder) getActivity()).isInventoryAvail(trxDetailsDO,
								intTotalPC);
						if (uomcfdo != null) {
							trxDetailsDO.upcforPrinting = uomcfdo.eaConversion;
						}
						trxDetailsDO.quantityBU = intTotalPC - trxDetailsDO.missedBU;
						trxDetailsDO.quantityLevel3 = trxDetailsDO.quantityBU;
						// With any missedBU, the amount is cut to whole units of the current UOM,
						// as long as the factor is above 0, and written back to the case field.
						// The field's watcher is silenced meanwhile so the write does not run this
						// method again. Example: 17 pieces at factor 6 become 2 units and 12
						// pieces.
						if (trxDetailsDO.missedBU > 0) {
							if (textChangeListener != null) {
								textChangeListener.setActive(false);
							}
							if (textChangeListnerCS!= null) {
								textChangeListnerCS.setActive(false);
							}
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								Toast.makeText(((DamagedSalesManRecommendedOrder) getActivity()), "Van stock not available", Toast.LENGTH_LONG)
										.show();
								trxDetailsDO.quantityLevel1 = (int) (trxDetailsDO.quantityBU / uomcfdo.eaConversion);
								trxDetailsDO.quantityBU = (int) (trxDetailsDO.quantityLevel1 * uomcfdo.eaConversion);
								trxDetailsDO.quantityLevel3 = trxDetailsDO.quantityBU;
								if (trxDetailsDO.etCase != null) {
									trxDetailsDO.etCase.setText("" + (int) (trxDetailsDO.quantityLevel1));
								}
								trxDetailsDO.etCase.setSelection(trxDetailsDO.etCase.getText().toString().length());
								
							}
							if (textChangeListener != null) {
								textChangeListener.setActive(true);
							}
							if (textChangeListnerCS != null) {
								textChangeListnerCS.setActive(true);
							}
						} 

						((DamagedSalesManRecommendedOrder) getActivity()).updateDistinctItem(trxDetailsDO);
						// The activity's updateDistinctItem has already received the item at this
						// point. The calling thread then waits 50 ms, still holding APP_DB_LOCK,
						// before the labels are touched.
						Thread.sleep(50);
						// The GSV labels are reached through the focused field's tags. When
						// handleText runs with view null, as from showItemUOM, it changes only the
						// item, and the caller updates the labels.
						if (view != null) {
							Log.d("PriceUsedlevel1", "" + trxDetailsDO.priceUsedLevel1);
							if (trxDetailsDO.quantityBU > 0) {

								RelativeLayout rlgsvLable = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								ImageView ivGRVDiv = (ImageView) view.getTag(R.string.key_gsv_iv_div);
								ivGRVDiv.setVisibility(View.VISIBLE);
								rlgsvLable.setVisibility(View.VISIBLE);
								final TextView tvTotalPrice = ((TextView) view.getTag(R.string.key_gsv));
								// The GSV text is built 100 ms later and reads the item again from
								// the field's tag at that moment. Under the new price logic,
								// quantityBU is split by the level-1 factor into whole level-1
								// units and leftover pieces: 27 pieces at factor 12 give 2 and 3,
								// priced as 2 x priceUsedLevel2 + 3 x priceUsedLevel3.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										TrxDetailsDO tempTrxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
										String gsv = "";
										if (isNewPriceLogicApplicable) {
											UOMConversionFactorDO uomcfdo = tempTrxDetailsDO.hashArrUoms.get(tempTrxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
											// Without a usable level-1 factor, the stored
											// quantityLevel2 and quantityLevel3 are printed and
											// priced instead of a fresh split.
											if (uomcfdo != null && uomcfdo.eaConversion > 0) {
												tempTrxDetailsDO.quantityLevel2Temp = (int) (tempTrxDetailsDO.quantityBU / uomcfdo.eaConversion);
												tempTrxDetailsDO.quantityLevel3Temp = (int) (tempTrxDetailsDO.quantityBU % uomcfdo.eaConversion);
												gsv = TrxDetailsDO.getItemUomLevel1() 
														+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel2Temp) 
														+ " X " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel2) + " + " 
														+ TrxDetailsDO.getItemUomLevel3() +
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel3Temp) + " X " + 
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel3) + " = " +
														StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((tempTrxDetailsDO.priceUsedLevel2 * tempTrxDetailsDO.quantityLevel2Temp) + (tempTrxDetailsDO.priceUsedLevel3 * tempTrxDetailsDO.quantityLevel3Temp), 3), 2)));
											} else {
												gsv = TrxDetailsDO.getItemUomLevel1() 
														+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel2) 
														+ " X " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel2) + " + " 
														+ TrxDetailsDO.getItemUomLevel3() +
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel3) + " X " + 
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel3) + " = " +
														StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((tempTrxDetailsDO.priceUsedLevel2 * tempTrxDetailsDO.quantityLevel2) + (tempTrxDetailsDO.priceUsedLevel3 * tempTrxDetailsDO.quantityLevel3), 3), 2)));
											}
										} else {
											gsv = tempTrxDetailsDO.UOM 
													+ " " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel1) + " X " + 
													((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel1) + " = "
													+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel1 * tempTrxDetailsDO.priceUsedLevel1);
										}
										tvTotalPrice.setText(gsv);
									}
								}, 100);
							} else {
								RelativeLayout rlgsvLable = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								ImageView ivGRVDiv = (ImageView) view.getTag(R.string.key_gsv_iv_div);
								rlgsvLable.setVisibility(View.GONE);
								ivGRVDiv.setVisibility(View.GONE);
							}
						}

						// Focus is requested again for the edited field after the update.
						if (view != null) {
							view.requestFocus();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/*Wastage*/
		class TextChangeListenerWastage implements TextWatcher {

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					// Wastage changes go to handleWastageText under the same idle-and-active gate
					// as the quantity watchers.
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						handleWastageText(s,null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
				}
			}
		}

		/**
		 * Applies typed wastage to the item in the wastage field that last had focus, under
		 * APP_DB_LOCK. The value is kept, read as an int, only when mallsDetails exists and its
		 * Attribute7 equals "1", ignoring case. Otherwise wastage is forced back to 0, the field
		 * is emptied with its watcher silenced so the clearing does not loop, and a refusal
		 * message is shown. In both cases the activity's updateReplacementItem receives the item.
		 */
		private void handleWastageText(CharSequence s,TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {

				try {
					CaptureInventaryAdapter.TextChangeListenerWastage textChangeListenerWastage = null;

					CustomEditText editText = null;
					/*Checks for object type*/
					if (viewWastage != null) {
						// When a wastage field has focus, its item always replaces the argument;
						// with none focused and a null argument, nothing happens.
						trxDetailsDO = (TrxDetailsDO) viewWastage.getTag(R.string.key_product);
						editText = (CustomEditText) viewWastage.getTag(R.string.key_product_11);
						
						if (viewWastage.getTag(R.string.key_text_change_listener1) instanceof CaptureInventaryAdapter.TextChangeListenerWastage) {
							textChangeListenerWastage = (CaptureInventaryAdapter.TextChangeListenerWastage) viewWastage.getTag(R.string.key_text_change_listener1);
						}
					}

					if (trxDetailsDO != null) {
						String strQuanity=(s == null ? "" : s.toString());
						if(mallsDetails!=null && mallsDetails.Attribute7.equalsIgnoreCase("1")){
							trxDetailsDO.wastageQty = StringUtils.getInt(strQuanity);
						}else{
							/*Added to stop update quantity via TextChange Listener*/
							if (textChangeListenerWastage != null) {
								textChangeListenerWastage.setActive(false);
							}
							trxDetailsDO.wastageQty=0;
							if(editText!=null){
								editText.setText("");
							}
							editText.setSelection(editText.getText().toString().length());
							Toast.makeText(((DamagedSalesManRecommendedOrder) getActivity()), "You are not allowed to take Damage", Toast.LENGTH_LONG)
							.show();
							if (textChangeListenerWastage != null) {
								textChangeListenerWastage.setActive(true);
							}
						}
						
						((DamagedSalesManRecommendedOrder) getActivity()).updateReplacementItem(trxDetailsDO);
						// Same 50 ms pause under the lock as in handleText; focus then goes back
						// to the wastage field.
						Thread.sleep(50);
						if (viewWastage != null) {
							viewWastage.requestFocus();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Reloads from a new map by building a new adapter, whose constructor re-flattens and
		 * re-sorts vecTrxDetailsData, and installing it on the list; adapterForCapture then points
		 * at the new adapter. A null or empty map keeps the old rows but hides the list and shows
		 * the no-result text.
		 */
		public void refresh(HashMap<String, Vector<TrxDetailsDO>> hmItems) {
			if (hmItems != null && hmItems.size() > 0) {
				this.hmItemsL = hmItems;
				adapterForCapture = new CaptureInventaryAdapter(hmItemsL);
				expandableList.setAdapter(adapterForCapture);
				tvNoSearchResult.setVisibility(View.GONE);
				expandableList.setVisibility(View.VISIBLE);
			} else {
				tvNoSearchResult.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * @brief Comparator used to sort the data items by their sequence.
	 */
	public class ProductTypeComparator implements Comparator<TrxDetailsDO> {

		public ProductTypeComparator() {
		}

		@Override
		public int compare(TrxDetailsDO o1, TrxDetailsDO o2) {
			// Ascending by sequence, so 5 comes before 7; equal sequences compare as 0 and keep
			// their current order under Collections.sort.
			if (o1.sequence < o2.sequence)
				return -1;
			else if (o1.sequence > o2.sequence)
				return 1;
			else
				return 0;
		}
	}

	public void refreshFragmentList(Vector<TrxDetailsDO> vecTrxDetailsData) {
	}

	/**
	 * List adapter for entering an item in cases and pieces at once, over its own vector of items;
	 * its rows also open the UOM chooser through showItemUOM. The binding follows
	 * CaptureInventaryAdapter's, except that the case field holds quantityLevel2 and the piece
	 * field quantityLevel3.
	 */
	public class SalesOrderItemAdapter extends BaseAdapter {
		private Vector<TrxDetailsDO> vecSalesItem;
		/** Quantity field that currently has the focus. */
		public View view;
		/** Flags telling whether the piece or the case field has the focus. */
		public boolean isPCQTY = false;
		public boolean isCSQTY = false;

		/**
		 * Keeps the vector by reference; nothing is copied or sorted, so rows appear in the
		 * vector's own order.
		 */
		public SalesOrderItemAdapter(Vector<TrxDetailsDO> vecSalesItem) {
			/* filling our custom adapter with our data */
			this.vecSalesItem = vecSalesItem;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The item is taken by position from the adapter's vector, which refreshList can
			// replace.
			final TrxDetailsDO trxDetailsDO = vecSalesItem.get(position);
			final ViewHolder viewHolder;
			if (convertView == null) {
				long start = System.currentTimeMillis();
				// Unlike the damaged adapter, one row layout serves both transaction types; only
				// the van columns are hidden for other orders.
				convertView = inflater.inflate(R.layout.sales_order_cell, null);
				viewHolder = new ViewHolder();

				viewHolder.tvHeaderText = (TextView) convertView.findViewById(R.id.tvHeaderText);
				viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				viewHolder.tvVanQty = (TextView) convertView.findViewById(R.id.tvVanQty);
				viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);

				viewHolder.evUnits = (CustomEditText) convertView.findViewById(R.id.evUnits);
				viewHolder.evCS = (CustomEditText) convertView.findViewById(R.id.evCS);
				viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
				viewHolder.tvVanPCQty = ((TextView) convertView.findViewById(R.id.tvVanPCQty));
				viewHolder.rlGRVLabel = (RelativeLayout) convertView.findViewById(R.id.rlGRVLabel);
				viewHolder.vGRVLabelSep = (ImageView) convertView.findViewById(R.id.ivGRVLabelSep);
				viewHolder.tvUnitPriceLabel = (TextView) convertView.findViewById(R.id.tvUnitPriceLabel);
				viewHolder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tvUnitPrice);
				viewHolder.tvTotalPrice = (TextView) convertView.findViewById(R.id.tvTotalPrice);
				viewHolder.tvTotalPriceLabel = (TextView) convertView.findViewById(R.id.tvTotalPriceLabel);
				viewHolder.tvRecQty = (TextView) convertView.findViewById(R.id.tvRecQty);
				viewHolder.ivStar = (ImageView) convertView.findViewById(R.id.ivStar);
				viewHolder.tvMinQty = (TextView) convertView.findViewById(R.id.tvMinQty);
				viewHolder.tvMaxQty = (TextView) convertView.findViewById(R.id.tvMaxQty);
				viewHolder.tvShelfQty = (TextView) convertView.findViewById(R.id.tvShelfQty);
				/*Initializing textchange Listener*/
				viewHolder.textChangeListener = new SalesOrderItemAdapter.TextChangeListener();
				viewHolder.evUnits.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
				viewHolder.textChangeListenerforCS = new SalesOrderItemAdapter.TextChangeListenerCS();
				viewHolder.evCS.addTextChangedListener(viewHolder.textChangeListenerforCS);
				setTypeFaceRobotoBold((ViewGroup) convertView);
				viewHolder.tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					viewHolder.tvVanQty.setVisibility(View.GONE);
					viewHolder.tvVanPCQty.setVisibility(View.GONE);
				} else {
					viewHolder.tvVanQty.setVisibility(View.VISIBLE);
				}

				viewHolder.tvUnitPriceLabel.setText(getString(R.string.price) + "(" + curencyCode + "):");
				viewHolder.tvTotalPriceLabel.setText("GSV :");

				convertView.setTag(viewHolder);
				v1 += System.currentTimeMillis() - start;
			} else {
				long start = System.currentTimeMillis();
				viewHolder = (ViewHolder) convertView.getTag();
				v2 += System.currentTimeMillis() - start;
			}

			/*Apply TextView-Start*/
			long tempTime = System.currentTimeMillis();
			viewHolder.tvHeaderText.setText(((BaseActivity) getActivity()).getItemCode("" + trxDetailsDO.itemCode));
			// Colour rules, first match wins: a must-sell code in vecMSLItems, then focus or new
			// item codes or a promotion, then a history item, else the default grey and black.
			// With isSCSubBrandgroup only the header is coloured, MSL or grey. An item in both
			// vecMSLItems and vecFocusItems gets the MSL colour.
			if (isSCSubBrandgroup) {
				viewHolder.tvDescription.setVisibility(View.GONE);

				if (vecMSLItems.contains(trxDetailsDO.itemCode)) {
					viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.colour_msl));
				} else {
					viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.gray_dark));
				}
			} else {
				viewHolder.tvDescription.setVisibility(View.VISIBLE);
				/*must sell items are in red*/
				if (vecMSLItems.contains(trxDetailsDO.itemCode)) {
					viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.colour_msl));
					viewHolder.tvDescription.setTextColor(getActivity().getResources().getColor(R.color.colour_msl));
				}
				/*Focus assortment items and promotion items are in Purple*/
				else if (vecFocusItems.contains(trxDetailsDO.itemCode) || vecNewItems.contains(trxDetailsDO.itemCode)
						|| ((DamagedSalesManRecommendedOrder) getActivity()).isPromoItem(trxDetailsDO)) {
					viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.colour_dive_assortment));
					viewHolder.tvDescription.setTextColor(getActivity().getResources().getColor(R.color.colour_dive_assortment));
				} else {
					if (trxDetailsDO.isHistoryItem) {
						viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.colour_on_demand));
						viewHolder.tvDescription.setTextColor(getActivity().getResources().getColor(R.color.colour_on_demand));
					} else {
						viewHolder.tvHeaderText.setTextColor(getActivity().getResources().getColor(R.color.gray_dark));
						viewHolder.tvDescription.setTextColor(getActivity().getResources().getColor(R.color.black));
					}
				}
			}
			String preference = ((BaseActivity) getActivity()).preference.getStringFromPreference("LANGUAGE",
					"");
			if (preference.equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription)) {
					viewHolder.tvDescription.setText(trxDetailsDO.itemAltDescription);
				} else {
					viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
				}
			} else {
				viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}
			viewHolder.tvUOM.setText(trxDetailsDO.UOM);
			/* Views the UOM picker updates when the UOM is changed */
			viewHolder.tvUOM.setTag(R.string.key_details, viewHolder.tvVanQty);
			viewHolder.tvUOM.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);

			if (((BaseActivity) getActivity()).userType == 100) {
				viewHolder.tvVanPCQty.setVisibility(View.GONE);
			} else {
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
			}

			viewHolder.tvMinQty.setText(trxDetailsDO.minOrderQty + " PC");
			viewHolder.tvMaxQty.setText(trxDetailsDO.maxOrderQty + " PC");
			viewHolder.tvShelfQty.setVisibility(View.VISIBLE);
			viewHolder.tvShelfQty.setText(trxDetailsDO.shelfQty + " PC");
			v3 += System.currentTimeMillis() - tempTime;
			/*Apply TextView-END*/

			tempTime = System.currentTimeMillis();
			v4 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			/*Apply Unit Price-Start*/

			viewHolder.tvUnitPrice.setVisibility(View.VISIBLE);
			// Same pricing lookup as the damaged rows: item code, then the row's UOM, with 0.0
			// when a level is missing.
			if (((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing != null
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.containsKey(trxDetailsDO.itemCode)
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.get(trxDetailsDO.itemCode) != null
					&& ((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
					.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {
				viewHolder.tvUnitPrice.setText(curencyCode
						+ " " + String.valueOf(((DamagedSalesManRecommendedOrder) getActivity()).hashMapPricing
								.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM)));
			} else {
				viewHolder.tvUnitPrice.setText(curencyCode + " 0.0");
			}

			if (((DamagedSalesManRecommendedOrder) getActivity()).isPromoItem(trxDetailsDO)) {
				viewHolder.ivStar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivStar.setVisibility(View.INVISIBLE);
			}

			viewHolder.ivStar.setTag(trxDetailsDO);

			viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) v.getTag();
					((DamagedSalesManRecommendedOrder) getActivity()).displayOffers(trxDetailsDO);
				}
			});
			/*Apply Unit Price-END*/

			/*Get Line Item Total value-Start*/
			((DamagedSalesManRecommendedOrder) getActivity()).getModifiedData(trxDetailsDO);
			/*Get Line Item Total value-End*/
			v5 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			v6 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			/*If Quantity is non zero then GSV is shown*/
			if (trxDetailsDO.quantityLevel1 > 0) {
				// The GSV rule matches the damaged rows: hidden at zero, one line per level under
				// the new price logic, and in the old logic a single product such as 4 x 2.5 = 10.
				viewHolder.rlGRVLabel.setVisibility(View.VISIBLE);
				viewHolder.vGRVLabelSep.setVisibility(View.VISIBLE);

				if (isNewPriceLogicApplicable) {
					String gsv = "";
					if (trxDetailsDO.quantityLevel2Temp > 0) {
						gsv = TrxDetailsDO.getItemUomLevel1() 
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + TrxDetailsDO.getItemUomLevel3() +
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = " +
								StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2Temp) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3Temp), 3), 2)));
					} else {
						gsv = TrxDetailsDO.getItemUomLevel1() 
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + TrxDetailsDO.getItemUomLevel3() +
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3) + " X " + 
								((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = " +
								StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3), 3), 2)));
					}

					viewHolder.tvTotalPrice.setText(gsv);

				} else {
					viewHolder.tvTotalPrice.setText(trxDetailsDO.UOM 
							+ " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) + " X " + 
							((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = "
							+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1));
				}
			} else {
				viewHolder.rlGRVLabel.setVisibility(View.GONE);
				viewHolder.vGRVLabelSep.setVisibility(View.GONE);
			}
			v7 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			// setVanQuantity writes the van stock, in the row's UOM, to tvVanPCQty.
			setVanQuantity(trxDetailsDO, viewHolder.tvVanQty, viewHolder.tvVanPCQty);
			v8 += System.currentTimeMillis() - tempTime;
			System.currentTimeMillis();

			/*Sets TrxDetailsDO as tag to EditText UOM level1*/
			viewHolder.evUnits.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evCS.setTag(R.string.key_product, trxDetailsDO);
			/*Sets the image and text to the viewHolder - START*/
			tempTime = System.currentTimeMillis();
			String str;
			// The image path comes from brandImage, with "../" replaced by IMAGE_GLOBAL_URL. A
			// null or empty result falls back to the relative path "brandimages/" +
			// itemGroupLevel5 + ".png", so level 5 "X1" asks for brandimages/X1.png.
			if (trxDetailsDO.brandImage != null) {
				str = trxDetailsDO.brandImage.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else {
				str = "";
			}
			if (TextUtils.isEmpty(str)) {
				str = "brandimages/" + trxDetailsDO.itemGroupLevel5 + ".png";
			}
			Uri uri = Uri.parse(str);
			// The placeholder is set first so a recycled row never keeps the previous item's
			// picture; a bitmap that loadImage returns at once replaces it.
			viewHolder.ivItem.setImageResource(R.drawable.order_no_image);
			if (uri != null) {
				Bitmap bm = getHttpImageManager().loadImage(
						new HttpImageManager.LoadRequest(uri, viewHolder.ivItem, str));
				if (bm != null) {
					viewHolder.ivItem.setImageBitmap(bm);
				}
			}
			viewHolder.ivItem.setTag(trxDetailsDO);
			v9 += System.currentTimeMillis() - tempTime;
			/*Sets the image and text to the viewHolder - END*/

			/*EditText Set Quantity Start*/
			tempTime = System.currentTimeMillis();
			// Watchers are off during the fill, as in the damaged adapter; pieces come from
			// quantityLevel3 and cases from quantityLevel2, cut to an int.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.textChangeListenerforCS.setActive(false);
			if (trxDetailsDO.quantityLevel3 <= 0) {
				viewHolder.evUnits.setText("");
			} else {
				viewHolder.evUnits.setText("" + trxDetailsDO.quantityLevel3);
				viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
			}

			if (trxDetailsDO.quantityLevel2 <= 0) {
				viewHolder.evCS.setText("");
			} else {
				viewHolder.evCS.setText("" + ((int) (trxDetailsDO.quantityLevel2)));
				viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
			}
			viewHolder.textChangeListener.setActive(true);
			viewHolder.textChangeListenerforCS.setActive(true);
			v10 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			// The recommended column shows suggestedBU here, where the damaged rows use roQty.
			viewHolder.tvRecQty.setText("" + trxDetailsDO.suggestedBU);
			v11 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			viewHolder.evUnits.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.evUnits.setTag(R.string.key_promotion_star, viewHolder.ivStar);
			viewHolder.evUnits.setTag(R.string.key_text_change_listener, viewHolder.textChangeListener);
			// Same back-references as in the damaged rows; handleText rewrites both the case and
			// the piece figure through them.
			trxDetailsDO.etCase = viewHolder.evCS;
			trxDetailsDO.etPC = viewHolder.evUnits;
			v12 += System.currentTimeMillis() - tempTime;

			/* Handle on Focus Change of the Selected Element. */
			tempTime = System.currentTimeMillis();
			// Focus marks the piece field as the one being edited; handleText uses isPCQTY to
			// store the typed value as quantityLevel3.
			viewHolder.evUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View view, boolean hasFocus) {
					if (hasFocus) {
						isPCQTY = true;
						isCSQTY = false;
						SalesOrderItemAdapter.this.view = view;
						viewHolder.textChangeListener.setActive(true);
						viewHolder.textChangeListenerforCS.setActive(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evUnits);
									if (viewHolder.evUnits.getText() != null) {
										viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
									}
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evUnits,
											trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			v13 += System.currentTimeMillis() - tempTime;

			tempTime = System.currentTimeMillis();
			viewHolder.evCS.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evCS.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evCS.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.evCS.setTag(R.string.key_promotion_star, viewHolder.ivStar);
			viewHolder.evCS.setTag(R.string.key_text_change_listener, viewHolder.textChangeListenerforCS);
			v12 += System.currentTimeMillis() - tempTime;

			/* Handle on Focus Change of the Selected Element. */
			tempTime = System.currentTimeMillis();
			// Focus on the case field sets isCSQTY, so handleText stores the typed value as
			// quantityLevel2.
			viewHolder.evCS.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View view, boolean hasFocus) {
					if (hasFocus) {
						isPCQTY = false;
						isCSQTY = true;
						SalesOrderItemAdapter.this.view = view;
						viewHolder.textChangeListenerforCS.setActive(true);
						viewHolder.textChangeListener.setActive(false);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {
									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evCS);
									if (viewHolder.evCS.getText() != null) {
										viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
									}
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evCS,
											trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);
					}
				}
			});
			v13 += System.currentTimeMillis() - tempTime;

			// Tapping the UOM label opens the chooser for this row; the label already carries the
			// tags showItemUOM needs.
			viewHolder.tvUOM.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					showItemUOM(v, trxDetailsDO);

				}
			});

			tempTime = System.currentTimeMillis();
			// Row taps are consumed without any action in this adapter.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
			v14 += System.currentTimeMillis() - tempTime;

			return convertView;
		}

		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						handleText(s,null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
				}
			}
		}

		class TextChangeListenerCS implements TextWatcher {

			private boolean isActive;

			void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isActive) {
						handleText(s,null);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
				}
			}
		}

		/**
		 * Combines both fields into one piece total, checked against stock, under APP_DB_LOCK. The
		 * typed value goes to quantityLevel2 when the case field has focus and a level-1
		 * conversion record exists, or to quantityLevel3 when the piece field has focus. Total =
		 * cases x level-1 factor + pieces, so 2 cases and 5 pieces at factor 12 give 29. After the
		 * isInventoryAvail value is subtracted, quantityBU and requestedSalesBU hold the result.
		 */
		private void handleText(CharSequence s,TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {

				try {
					SalesOrderItemAdapter.TextChangeListener textChangeListener = null;
					SalesOrderItemAdapter.TextChangeListenerCS textChangeListnerCS = null;

					/*Checks for object type*/
					if (view != null) {
						trxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
						if (view.getTag(R.string.key_text_change_listener) instanceof SalesOrderItemAdapter.TextChangeListener) {
							textChangeListener = (SalesOrderItemAdapter.TextChangeListener) view.getTag(R.string.key_text_change_listener);
						} else if(view.getTag(R.string.key_text_change_listener) instanceof SalesOrderItemAdapter.TextChangeListenerCS){
							textChangeListnerCS = (SalesOrderItemAdapter.TextChangeListenerCS) view.getTag(R.string.key_text_change_listener);
						}
					}

					if (trxDetailsDO != null) {
						trxDetailsDO.requestedSalesBU = StringUtils.getFloat(s == null ? "" : s.toString());
						/*Initialize UOM*/
						UOMConversionFactorDO uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode
								+ TrxDetailsDO.getItemUomLevel1());
						// The factor always comes from the level-1 UOM record, not from the row's
						// current UOM.
						if (isCSQTY && uomcfdo != null){
							trxDetailsDO.quantityLevel2 = trxDetailsDO.requestedSalesBU;
						} else if(isPCQTY){
							trxDetailsDO.quantityLevel3 = (int) trxDetailsDO.requestedSalesBU;
						}
						
						int intTotalPC = (int) (uomcfdo!=null?(trxDetailsDO.quantityLevel2*uomcfdo.eaConversion):0) + trxDetailsDO.quantityLevel3;
						trxDetailsDO.missedBU = ((DamagedSalesManRecommendedOrder) getActivity()).isInventoryAvail(trxDetailsDO,
								intTotalPC);
						if (uomcfdo != null) {
							trxDetailsDO.upcforPrinting = uomcfdo.eaConversion;
						}
						trxDetailsDO.quantityBU = intTotalPC - trxDetailsDO.missedBU;
						trxDetailsDO.requestedSalesBU = trxDetailsDO.quantityBU;
						// quantityLevel1 and quantityLevel2 are passed through the activity's
						// decimalFormat and parsed back, which rounds them to that format's
						// precision.
						trxDetailsDO.quantityLevel1 = StringUtils.getFloat(((BaseActivity) getActivity()).decimalFormat
								.format(trxDetailsDO.quantityBU));
						trxDetailsDO.quantityLevel2 = StringUtils.getFloat(((BaseActivity) getActivity()).decimalFormat
								.format(trxDetailsDO.quantityLevel2));
						if (trxDetailsDO.missedBU > 0) {
							/*Added to stop update quantity via TextChange Listener*/
							if (textChangeListener != null) {
								textChangeListener.setActive(false);
							}
							if (textChangeListnerCS!= null) {
								textChangeListnerCS.setActive(false);
							}
							// With missedBU above 0 and a positive factor, the remaining pieces
							// are split back into whole cases and leftover pieces, and both fields
							// are rewritten: 20 pieces at factor 12 become 1 case and 8 pieces.
							// The focused field's watcher is silenced for this, and its focus
							// listener has already switched the other one off.
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								Toast.makeText(((DamagedSalesManRecommendedOrder) getActivity()), "Van stock not available", Toast.LENGTH_LONG)
										.show();
								trxDetailsDO.quantityLevel2 = (int) (trxDetailsDO.quantityBU / uomcfdo.eaConversion);
								trxDetailsDO.quantityLevel3 = (int) (trxDetailsDO.quantityBU % uomcfdo.eaConversion);

								if (trxDetailsDO.etCase != null) {
									trxDetailsDO.etCase.setText("" + (int) (trxDetailsDO.quantityLevel2));
								}
								if (trxDetailsDO.etPC != null) {
									trxDetailsDO.etPC.setText("" + trxDetailsDO.quantityLevel3);
								}
							}
							if (textChangeListener != null) {
								textChangeListener.setActive(true);
							}
							if (textChangeListnerCS != null) {
								textChangeListnerCS.setActive(true);
							}
						}

						((DamagedSalesManRecommendedOrder) getActivity()).updateDistinctItem(trxDetailsDO);
						// After updateDistinctItem, the thread waits 50 ms while still holding the
						// lock, as in the damaged adapter.
						Thread.sleep(50);
						if (view != null) {
							Log.d("PriceUsedlevel1", "" + trxDetailsDO.priceUsedLevel1);
							if (trxDetailsDO.quantityBU > 0) {

								RelativeLayout rlgsvLable = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								ImageView ivGRVDiv = (ImageView) view.getTag(R.string.key_gsv_iv_div);
								ivGRVDiv.setVisibility(View.VISIBLE);
								rlgsvLable.setVisibility(View.VISIBLE);
								final TextView tvTotalPrice = ((TextView) view.getTag(R.string.key_gsv));
								final TextView tvOrderQtyVal = ((TextView) view.getTag(R.string.ordered_qty));
								final TextView tvWastageQty = ((TextView) view.getTag(R.string.wastage_qty));
								// Labels refresh 100 ms later from the item as read again from the
								// focused field's tag at that moment.
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										TrxDetailsDO tempTrxDetailsDO = (TrxDetailsDO) view.getTag(R.string.key_product);
										String gsv = "";
										if (isNewPriceLogicApplicable) {
											UOMConversionFactorDO uomcfdo = tempTrxDetailsDO.hashArrUoms.get(tempTrxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1());
											if (uomcfdo != null && uomcfdo.eaConversion > 0) {
												tempTrxDetailsDO.quantityLevel2Temp = (int) (tempTrxDetailsDO.quantityBU / uomcfdo.eaConversion);
												tempTrxDetailsDO.quantityLevel3Temp = (int) (tempTrxDetailsDO.quantityBU % uomcfdo.eaConversion);
												gsv = TrxDetailsDO.getItemUomLevel1() 
														+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel2) 
														+ " X " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel2) + " + " 
														+ TrxDetailsDO.getItemUomLevel3() +
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel3) + " X " + 
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel3) + " = " +
														StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((tempTrxDetailsDO.priceUsedLevel2 * tempTrxDetailsDO.quantityLevel2Temp) + (tempTrxDetailsDO.priceUsedLevel3 * tempTrxDetailsDO.quantityLevel3Temp), 3), 2)));
											} else {
												gsv = TrxDetailsDO.getItemUomLevel1() 
														+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel2) 
														+ " X " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel2) + " + " 
														+ TrxDetailsDO.getItemUomLevel3() +
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel3) + " X " + 
														((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel3) + " = " +
														StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces((tempTrxDetailsDO.priceUsedLevel2 * tempTrxDetailsDO.quantityLevel2) + (tempTrxDetailsDO.priceUsedLevel3 * tempTrxDetailsDO.quantityLevel3), 3), 2)));
											}
										} else {
											gsv = tempTrxDetailsDO.UOM 
													+ " " + ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel1) + " X " + 
													((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.priceUsedLevel1) + " = "
													+ ((BaseActivity) getActivity()).decimalFormat.format(tempTrxDetailsDO.quantityLevel1 * tempTrxDetailsDO.priceUsedLevel1);
										}
										tvTotalPrice.setText(gsv);
										tvOrderQtyVal.setText("" + (int) tempTrxDetailsDO.quantityLevel1);
										tvWastageQty.setText("" + tempTrxDetailsDO.wastageQty);
									}
								}, 100);
							} else {
								RelativeLayout rlgsvLable = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								ImageView ivGRVDiv = (ImageView) view.getTag(R.string.key_gsv_iv_div);
								rlgsvLable.setVisibility(View.GONE);
								ivGRVDiv.setVisibility(View.GONE);
							}
						}

						if (view != null) {
							view.requestFocus();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public int getCount() {
			// A null or empty vector reports 0 rows.
			if ((vecSalesItem != null) && (vecSalesItem.size() > 0)) {
				return vecSalesItem.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Swaps in the new vector by reference and redraws; later changes the caller makes to it
		 * show on the next redraw.
		 */
		public void refreshList(Vector<TrxDetailsDO> vecSalesOrderItem) {
			vecSalesItem = vecSalesOrderItem;
			notifyDataSetChanged();
		}

		/**
		 * Cached views of one sales-order row, stored as the row's tag so a recycled row skips
		 * findViewById.
		 */
		private class ViewHolder {
			TextView tvHeaderText;
			TextView tvDescription;
			TextView tvVanQty;
			TextView tvUOM;
			TextView tvPromoAplied;
			TextView tvMSL;
			ImageView ivItem;
			CustomEditText evUnits;
			CustomEditText evCS;
			TextView tvTotalPrice;
			TextView tvUnitPrice;
			TextView tvUnitPriceLabel;
			TextView tvTotalPriceLabel;
			TextView tvVanPCQty;
			RelativeLayout rlGRVLabel;
			ImageView vGRVLabelSep;
			TextChangeListener textChangeListener;
			SalesOrderItemAdapter.TextChangeListenerCS textChangeListenerforCS;
			TextView tvRecQty;
			ImageView ivStar;
			public TextView tvShelfQty;
			public TextView tvMinQty;
			public TextView tvMaxQty;
		}
	}

	/**
	 * Cached views of one damaged-order row, including the three watchers bound to its fields; it
	 * is created once per inflated row and stored as that row's tag.
	 */
	private class ViewHolder {
		TextView tvHeaderText;
		TextView tvDescription;
		TextView tvOrderQty;
		TextView tvVanQty;
		TextView tvUOM;
		TextView tvROQty;
		TextView tvPromoAplied;
		TextView tvMSL;
		TextView tvDiscountAplied;
		ImageView ivItem;
		CustomEditText evUnits;
		CustomEditText evCS;
		TextView tvTotalPrice;
		TextView tvUnitPrice;
		TextView tvUnitPriceLabel;
		TextView tvTotalPriceLabel;
		TextView tvVanPCQty;
		ImageView iv_div_vanqty;
		RelativeLayout rlGRVLabel;
		ImageView vGRVLabelSep;
		CaptureInventaryAdapter.TextChangeListener textChangeListener;
		CaptureInventaryAdapter.TextChangeListenerCS textChangeListenerforCS;
		TextView tvRecQty;
		ImageView ivStar, ivPlus;
		TextView tvShelfQty;
		TextView tvMinQty;
		TextView tvMaxQty;
		TextView tvWastageQty;
		CustomEditText evWastage;
		CaptureInventaryAdapter.TextChangeListenerWastage textChangeListenerWastage;
		TextView tvOrderQtyVal;

	}
}
