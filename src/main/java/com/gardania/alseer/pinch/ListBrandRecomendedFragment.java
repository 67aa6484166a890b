/*
 * Shows the order lines of a recommended-order screen as a scrolling list and turns quantity edits
 * into updated TrxDetailsDO rows. The constructor hands over item maps and vectors by reference.
 * CaptureInventaryAdapter flattens them into vecTrxDetailsData and binds one cell per row, while
 * SalesOrderItemAdapter binds a plain vector with separate case and piece fields. Focus listeners
 * record the field being edited in the adapter's view field. Text watchers, gated by the list
 * scroll state and their own active flag, pass the text to handleText, which reports back to the
 * host through isInventoryAvail and updateDistinctItem. getActivity() is cast to
 * SalesManRecommendedOrder and BaseActivity throughout, so the host activity must be both.
 */
package com.gardania.alseer.pinch;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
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
import com.gardania.alseer.salesman.MyApplication;
import com.gardania.alseer.salesman.MyApplicationNew;
import com.gardania.alseer.salesman.SalesManRecommendedOrder;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.RecDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Row binding reads fragment fields such as isCaseEnabled, curencyCode, TRXTYPE_ORDER and
 * listScrollState directly from the inner adapters, so these must be set, by the constructor and
 * onCreateView, before the list asks for its first row.
 */
public class ListBrandRecomendedFragment extends Fragment {

	private ListView lvListItem;
	/**
	 * The constructor stores the caller's vector itself rather than a copy, so the "All Brands"
	 * entry it may insert is also seen by whoever passed the vector in.
	 */
	private Vector<String> arrBrands = new Vector<String>();
	private int widthFor2Views = 0;
	/**
	 * Prefixed to every unit price and price label, and compared with AppConstants.CURRENCY_SAUDI
	 * to choose between the case barcode and the unit barcode.
	 */
	private String curencyCode = "";
	/**
	 * handleWastageText accepts a wastage quantity only when this object is non-null and its
	 * Attribute7 equals "1" ignoring case; otherwise the entry is reset to zero.
	 */
	private JourneyPlanDO mallsDetails;
	private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();
	/**
	 * The source of rows when the category name is empty or "ALL CATEGORY"; in that case
	 * initializeCategories copies this vector and ignores the item map.
	 */
	private Vector<TrxDetailsDO> vecSalesItem2 = new Vector<TrxDetailsDO>();
	/**
	 * Compared with TrxHeaderDO.get_TRXTYPE_SALES_ORDER() in the header and in every cell to
	 * choose between showing van-quantity columns and the warehouse-quantity column.
	 */
	private int TRXTYPE_ORDER;
	private TextView tvNoSearchResult;
	private LinearLayout llMissed;
	/**
	 * Chooses how the GSV line is built: true gives the two-level text (level-1 count × price +
	 * level-3 count × price = total), false gives one UOM count × one price.
	 */
	private boolean isNewPriceLogicApplicable;
	/**
	 * Loaded from MasterDA in onCreateView. When true, each cell shows a read-only ordered
	 * quantity and a tap opens the activity's UOM quantity popup; when false, the evqty field is
	 * shown instead.
	 */
	private boolean isCaseEnabled=false;
	/**
	 * Public so that showItemUOM can rerun its handleText after a UOM change;
	 * CaptureInventaryAdapter.refresh replaces it with a new adapter instance.
	 */
	public CaptureInventaryAdapter adapterForCapture;
	/**
	 * Item-code lists used only for text colouring in SalesOrderItemAdapter; that adapter calls
	 * contains on them without a null check, so they must be non-null when it binds rows.
	 */
	private Vector<String> vecMSLItems, vecFocusItems, vecNewItems,
			vecHistoryItems;
	/**
	 * Rows grouped under string keys; when a specific category is selected, initializeCategories
	 * appends every vector in this map into one flat row list.
	 */
	private HashMap<String, Vector<TrxDetailsDO>> hmItems;
	private HashMap<String, RecDO> hmRecItems;
	private ExpandableListView expandableList;
	private TextView tvBrands;
	private LayoutInflater inflater;
	/**
	 * An empty value or "ALL CATEGORY" (any case) makes the list show vecSalesItem2; any other
	 * value makes it show the contents of the item map.
	 */
	private String cateGoryName = "";
	/**
	 * The flat row list behind CaptureInventaryAdapter: group position N binds element N. It
	 * belongs to the fragment, so a new adapter built by refresh rebuilds it, and the rebuilt list
	 * is the one every later bind reads.
	 */
	private Vector<TrxDetailsDO> vecTrxDetailsData = new Vector<TrxDetailsDO>();
	/**
	 * When true, cells hide the item description line; in SalesOrderItemAdapter it also limits
	 * colouring to MSL versus plain grey.
	 */
	private boolean isSCSubBrandgroup;
	private View viewImage;
	/**
	 * Static counters, so they add up across all instances in the process. Each bind phase adds
	 * the milliseconds between two System.currentTimeMillis calls around it; some phases wrap no
	 * statements and so add about zero.
	 */
	static int inflateTimeMs, bindQuantityTimeMs, bindRecQtyTimeMs,
			bindTagsTimeMs, bindFocusTimeMs, bindClickTimeMs, spareTimeMs,
			reuseHolderTimeMs, bindTextTimeMs, bindPlaceholderTimeMs,
			bindPricingTimeMs, bindPromoTimeMs, bindTotalTimeMs, bindVanQtyTimeMs, bindImageTimeMs;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Updated by the scroll listener set in onCreateView. Every text watcher ignores changes
	 * unless this equals SCROLL_STATE_IDLE, which is 0, so edits are processed before any scroll
	 * event arrives and dropped while the list moves.
	 */
	private int listScrollState;
	private boolean isGoodReturnEnabled;
	private boolean isBadReturnEnabled;
	/** Language */
	private String  PCS_UOM_Arabic, CASE_UOM_Arabic;

	/**
	 * Requires the application object to be a MyApplicationNew; SalesOrderItemAdapter uses the
	 * returned manager to load brand images.
	 */
	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) getActivity().getApplication())
				.getHttpImageManager();
	}

	/**
	 * An instance built this way receives no data: hmItems, the item-code vectors and mallsDetails
	 * stay null and the category name stays empty.
	 */
	public ListBrandRecomendedFragment() {

	}

	/**
	 * Stores every argument by reference. The adapter is built later in onCreateView from these
	 * fields, so a caller that changes the passed map or vectors before the view is created
	 * changes what the list will show.
	 */
	public ListBrandRecomendedFragment(JourneyPlanDO mallsDetails,
			int whichList, HashMap<String, Vector<TrxDetailsDO>> hmItems,
			Vector<String> vectBrands, int trxtypeOrder,
			HashMap<String, RecDO> hmRecItem, boolean isNewPriceLogicApplicable,
			String curencyCode, Vector<String> vecMSLItems,
			Vector<String> vecFocusItems, Vector<String> vecNewItems,
			Vector<String> vecHistoryItems, Vector<TrxDetailsDO> vecSalesItem,
			boolean isSCSubBrandgroup, boolean isTradeProgram,
			boolean isGoodReturnEnabled, boolean isBadReturnEnabled,
			String categoryName,Vector<TrxDetailsDO> vecSalesItem2) {

		this.hmItems = hmItems;
		this.arrBrands = vectBrands;
		this.hmRecItems = hmRecItem;
		this.isNewPriceLogicApplicable = isNewPriceLogicApplicable;

		// The contains check means that building several fragments from the same brand vector
		// inserts the entry only once, at index 0.
		if (arrBrands != null && !arrBrands.contains("All Brands"))
			this.arrBrands.add(0, "All Brands");

		TRXTYPE_ORDER = trxtypeOrder;
		cateGoryName = categoryName;
		this.curencyCode = curencyCode;
		this.vecMSLItems = vecMSLItems;
		this.vecFocusItems = vecFocusItems;
		this.vecNewItems = vecNewItems;
		this.vecHistoryItems = vecHistoryItems;
		this.vecSalesItem = vecSalesItem;
		this.isSCSubBrandgroup = isSCSubBrandgroup;
		this.mallsDetails = mallsDetails;
		this.vecSalesItem2 = vecSalesItem2;
		this.isGoodReturnEnabled = isGoodReturnEnabled;
		this.isBadReturnEnabled = isBadReturnEnabled;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both Arabic UOM labels are read on a background thread; until it has set them, both
		// fields are null, and getUomTitle returns whatever the fields hold at that moment.
		new Thread(new Runnable() {
			@Override
			public void run() {
				/** Language Settings */
				PCS_UOM_Arabic = new SettingsOrgDA().getSettingValueStringByName(SettingsDO.getPCS_UOM_Arabic());
				CASE_UOM_Arabic = new SettingsOrgDA().getSettingValueStringByName(SettingsDO.getCASE_UOM_Arabic());
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/** Called to have the fragment instantiate its user interface view */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		LinearLayout llOrderList = (LinearLayout) inflater.inflate(
				R.layout.brand_recommended_order_list, null);
		this.inflater = inflater;
		// The expandable list, not lvListItem, is the view that receives the adapter and the
		// scroll listener below.
		expandableList = (ExpandableListView) llOrderList
				.findViewById(R.id.expandableList);
		tvNoSearchResult = (TextView) llOrderList
				.findViewById(R.id.tvNoSearchResult);
		tvBrands = (TextView) llOrderList.findViewById(R.id.tvAgencies);

		TextView tvUnits = (TextView) llOrderList.findViewById(R.id.tvUnits);
		TextView tvPces = (TextView) llOrderList.findViewById(R.id.tvPces);
		TextView tvVanQty = (TextView) llOrderList.findViewById(R.id.tvVanQty);
		TextView tvWastage = (TextView) llOrderList
				.findViewById(R.id.tvWastage);
		TextView tvVanPQty = (TextView) llOrderList
				.findViewById(R.id.tvVanPCQty);
		TextView tvMissedQty = (TextView) llOrderList
				.findViewById(R.id.tvMissedQty);
		ImageView ivVanQtyDivider = (ImageView) llOrderList
				.findViewById(R.id.ivVanQtyDivider);
		ImageView ivMissedDivider2 = (ImageView) llOrderList
				.findViewById(R.id.ivMissedDividerNew);
		ImageView ivMissedDivider = (ImageView) llOrderList
				.findViewById(R.id.ivMissedDivider);
		TextView tvRecQty = (TextView) llOrderList.findViewById(R.id.tvRecQty);
		TextView tvOrderQty = (TextView) llOrderList
				.findViewById(R.id.tvOrderQty);
		TextView tvWastageQty = (TextView) llOrderList
				.findViewById(R.id.tvWastageQty);

		llMissed = (LinearLayout) llOrderList.findViewById(R.id.llMissed);
		lvListItem = (ListView) llOrderList.findViewById(R.id.lvListItem);
		LinearLayout llCode = (LinearLayout) llOrderList
				.findViewById(R.id.llCode);
		LinearLayout llVanQty = (LinearLayout) llOrderList
				.findViewById(R.id.llVanQty);

		// Header column labels are set from string resources before the transaction-type branch
		// decides which columns stay visible.
		tvRecQty.setVisibility(View.GONE);
		tvOrderQty.setVisibility(View.VISIBLE);
		tvWastageQty.setVisibility(View.VISIBLE);
		tvUnits.setText(getResources().getString(R.string.uom));
		tvPces.setText(getResources().getString(R.string.qty));
		tvVanPQty.setText(getResources().getString(R.string.van_qty_));
		tvWastageQty.setText(getResources().getString(R.string.WH_Qty));

		// Any transaction type other than a sales order hides the van-quantity column, its
		// dividers and the missed-quantity section; a sales order shows the van columns.
		if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
			tvVanQty.setText(Html.fromHtml(getResources().getString(
					R.string.WH_Qty)));
			ivVanQtyDivider.setVisibility(View.GONE);
			tvVanQty.setVisibility(View.GONE);
			llVanQty.setVisibility(View.GONE);
			llMissed.setVisibility(View.GONE);
			llMissed.setVisibility(View.GONE);
			ivMissedDivider.setVisibility(View.GONE);
			ivMissedDivider2.setVisibility(View.GONE);
			tvVanPQty.setVisibility(View.GONE);
		}

		else {
			tvVanQty.setText(Html.fromHtml(getResources().getString(
					R.string.W_Qty)));
			ivVanQtyDivider.setVisibility(View.VISIBLE);
			tvVanQty.setVisibility(View.VISIBLE);
			llVanQty.setVisibility(View.VISIBLE);
			tvVanPQty.setVisibility(View.VISIBLE);
		}

		// Runs after the branch, so llVanQty ends hidden for both transaction types, as do the
		// missed quantity, pieces and wastage headers.
		llVanQty.setVisibility(View.GONE);
		tvMissedQty.setVisibility(View.GONE);

		tvPces.setVisibility(View.GONE);
		tvWastage.setVisibility(View.GONE);


		// Read before the adapter is created; getGroupView checks it on every bind to choose
		// between the evqty field and the read-only ordered-quantity text.
		isCaseEnabled = new MasterDA().getSettingsValue("isCaseEnable");

		int userType = ((BaseActivity) getActivity()).userType ;

		tvNoSearchResult.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		// The adapter constructor immediately runs initializeCategories, which reads cateGoryName
		// and vecSalesItem2, so the constructor fields must already be set when this line runs.
		adapterForCapture = new CaptureInventaryAdapter(hmItems);
		expandableList.setAdapter(adapterForCapture);

		// Only the scroll state is kept; the text watchers compare it with SCROLL_STATE_IDLE so
		// that text set on recycled cells during a fling is not treated as user input.
		expandableList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llOrderList);
		((BaseActivity) getActivity()).setTypeFaceRobotoBold(llCode);
		return llOrderList;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Writes the van stock for the item, expressed in whole units of its max UOM (or the row UOM),
	 * into tvVanPQty only. For example, totalQt 30 with a conversion of 12 gives 2 full units plus
	 * a remainder of 6, and 6/12 = 0.5 rounds up to 3; totalQt 29 leaves 5/12 ≈ 0.42 and shows 2.
	 */
	private void setVanQuantity(TrxDetailsDO tddo, TextView tvVanQty,
			TextView tvVanPQty) {
		if (((SalesManRecommendedOrder) getActivity()).hmInventory != null
				&& ((SalesManRecommendedOrder) getActivity()).hmInventory
						.containsKey(tddo.itemCode)) {
			HHInventryQTDO hhimva = ((SalesManRecommendedOrder) getActivity()).hmInventory
					.get(tddo.itemCode);
			String uom = tddo.UOM;
			// The activity's per-item max UOM, when present, overrides the row UOM, so the stock
			// is shown in the largest unit known for that item.
			if (((SalesManRecommendedOrder) getActivity()).hmItemMaxUOM
					.containsKey(tddo.itemCode))
				uom = ((SalesManRecommendedOrder) getActivity()).hmItemMaxUOM
						.get(tddo.itemCode);
			UOMConversionFactorDO uomcfdo = tddo.hashArrUoms
					.get(tddo.itemCode + uom);
			// A missing conversion entry or a zero conversion shows "0" instead of dividing.
			if (uomcfdo != null && uomcfdo.eaConversion != 0f) {
				// The conversion is truncated to an int before the division; the quotient is whole
				// units and the remainder is converted to a fraction that decides rounding.
				int temp = (int) uomcfdo.eaConversion;
				int main = hhimva.totalQt;
				int datavlPCS = (main / temp);
				double pcsValue = main % temp;
				double value = StringUtils.roundDoubleNew(
						pcsValue / (double) temp,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				// Fractions of exactly one half or more round the count up by one; smaller
				// remainders are dropped.
				if (value >= 0.5)
					datavlPCS++;

				tvVanPQty.setText("" + datavlPCS);
			} else {
				// Items with inventory but no usable conversion, and items missing from
				// hmInventory, both display "0".
				tvVanPQty.setText("0");
			}
		} else {
			tvVanPQty.setText("0");
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}



	/**
	 * Walks the view tree recursively, giving every TextView descendant the semibold face; Button
	 * and EditText are TextView subclasses, so the first test already covers them. Other views are
	 * left unchanged, and nested groups are searched at any depth.
	 */
	public void setTypeFaceRobotoBold(ViewGroup parent) {
		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TextView || child instanceof Button
					|| child instanceof EditText) {
				((TextView) child)
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			} else if (child instanceof ViewGroup) {
				setTypeFaceRobotoBold((ViewGroup) child);
			}
		}
	}

	/**
	 * Same recursive walk as setTypeFaceRobotoBold but applies the medium face.
	 */
	public void setTypeFaceRobotoNormal(ViewGroup parent) {
		int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TextView || child instanceof Button
					|| child instanceof EditText) {
				((TextView) child)
						.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
			} else if (child instanceof ViewGroup) {
				setTypeFaceRobotoNormal((ViewGroup) child);
			}
		}
	}

	/**
	 * Used as a flat list: every row is a group with zero children, so groups never expand. Rows
	 * come from the fragment's vecTrxDetailsData. Focus listeners set the shared view and
	 * viewWastage fields, and the handle methods read the row and the watcher from those fields'
	 * keyed tags.
	 */
	public class CaptureInventaryAdapter extends BaseExpandableListAdapter {
		private HashMap<String, Vector<TrxDetailsDO>> hmItemsL;
		private Vector<String> vecCategoryIds;
		/**
		 * The most recently focused evqty, evUnits or evCS field. handleText reads the row from
		 * its key_product tag when non-null; showItemUOM sets it to null so that handleText uses
		 * the row passed in instead.
		 */
		public View view;
		/**
		 * The most recently focused wastage field; handleWastageText reads the row, the field
		 * itself and its watcher from this view's tags.
		 */
		public View viewWastage;
		public boolean isPCQTY = false;
		public boolean isCSQTY = false;

		/**
		 * Calls initializeCategories at once, so getGroupCount has a row list before the list
		 * first asks for it.
		 */
		public CaptureInventaryAdapter(
				HashMap<String, Vector<TrxDetailsDO>> hmItemsL) {
			this.hmItemsL = hmItemsL;
			initializeCategories();
		}

		/**
		 * Turns the typed text into an order in the row's UOM. The count is converted to base
		 * units, the activity reports how many cannot be supplied, and the rest is stored. When
		 * stock is short, the count is cut to whole units. Example: conversion 12, entry 3 gives
		 * 36; if isInventoryAvail returns 10, quantityBU is 26, then quantityLevel1 becomes 2 and
		 * quantityBU 24, and the case field shows "2". The whole update, including a 50 ms pause,
		 * runs under APP_DB_LOCK.
		 */
		private void handleText(CharSequence s, TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					TrxDetailsDO trxDetails = null;
					CaptureInventaryAdapter.TextChangeListener textChangeListener = null;
					CaptureInventaryAdapter.TextChangeListenerCS textChangeListenerCS = null;

					// The focused field takes priority: its tags supply the row and the watcher to
					// mute. The row argument is used only when view is null, as when called from
					// showItemUOM.
					if (view != null) {
						trxDetails = (TrxDetailsDO) view
								.getTag(R.string.key_product);
						Object obj = view
								.getTag(R.string.key_text_change_listener);
						if (obj instanceof CaptureInventaryAdapter.TextChangeListener)
							textChangeListener = (CaptureInventaryAdapter.TextChangeListener) obj;
						else if (obj instanceof CaptureInventaryAdapter.TextChangeListenerCS)
							textChangeListenerCS = (CaptureInventaryAdapter.TextChangeListenerCS) obj;

					} else if (trxDetailsDO != null) {
						trxDetails = trxDetailsDO;
					}

					if (trxDetails != null) {
						// Null text is treated as an empty string so that toString below does not
						// fail.
						if (s == null)
							s = "";

						trxDetails.requestedSalesBU = StringUtils
								.getFloat((s.toString()));

						// The conversion is looked up under itemCode + the row's current UOM, so
						// changing the UOM changes how many base units the same count represents.
						UOMConversionFactorDO uomcfdo = trxDetails.hashArrUoms
								.get(trxDetails.itemCode + trxDetails.UOM);

						trxDetails.quantityLevel1 = trxDetails.requestedSalesBU;

						// The int cast truncates: 1.5 units at a conversion of 12 give 18, and
						// 1.55 units give 18 as well. Without a conversion entry the entered
						// quantity is 0.
						int enteredQty = (int) (uomcfdo != null ? trxDetails.quantityLevel1
								* uomcfdo.eaConversion : 0);

						// The result is treated as the base units that cannot be supplied: it is
						// subtracted from the entered quantity below, and any positive value
						// triggers the cap.
						trxDetails.missedBU = ((SalesManRecommendedOrder) getActivity())
								.isInventoryAvail(trxDetails, enteredQty);
						if (uomcfdo != null)
							trxDetails.upcforPrinting = uomcfdo.eaConversion;
						trxDetails.quantityBU = enteredQty - trxDetails.missedBU;
						trxDetails.quantityLevel3 = trxDetails.quantityBU;

						// The watcher found on the focused field is turned off while the case
						// field is rewritten, so the setText below does not call handleText again
						// with the capped value.
						if (trxDetails.missedBU > 0) {
							if (textChangeListener != null)
								textChangeListener.setActive(false);
							if (textChangeListenerCS != null)
								textChangeListenerCS.setActive(false);
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								Toast.makeText(
										(SalesManRecommendedOrder) getActivity(),
										"Van stock not available",
										Toast.LENGTH_LONG).show();

								// Re-derives whole units from what can be supplied and rebuilds
								// quantityBU from them, dropping any partial unit: 26 base units
								// at 12 give 2 units and 24 base units.
								trxDetails.quantityLevel1 = (int) (trxDetails.quantityBU / uomcfdo.eaConversion);
								trxDetails.quantityBU = (int) (trxDetails.quantityLevel1 * uomcfdo.eaConversion);
								trxDetails.quantityLevel3 = trxDetails.quantityBU;

								if (trxDetails.etCase != null)
									trxDetails.etCase.setText("" + (int) trxDetails.quantityLevel1);
								trxDetails.etCase.setSelection(trxDetails.etCase.getText().toString().length());
							}
							if (textChangeListener != null)
								textChangeListener.setActive(true);
							if (textChangeListenerCS != null)
								textChangeListenerCS.setActive(true);
						}

						((SalesManRecommendedOrder) getActivity())
								.updateDistinctItem(trxDetails);

						// Sleeps 50 ms on the calling thread while still holding APP_DB_LOCK, so
						// any other code waiting on that lock waits at least that long.
						Thread.sleep(50);

						if (view != null) {
							Log.d("PriceUsedlevel1", "" + trxDetails.priceUsedLevel1);

							// A positive base quantity shows the GSV row and its divider. The
							// total text is built 100 ms later, and that runnable reads the
							// adapter's view field when it runs, not when it is posted.
							if (trxDetails.quantityBU > 0) {
								RelativeLayout RLGSV = (RelativeLayout) view
										.getTag(R.string.key_gsv_ll);
								((ImageView) view.getTag(R.string.key_gsv_iv_div))
										.setVisibility(View.VISIBLE);
								RLGSV.setVisibility(View.VISIBLE);
								final TextView tvTotal = (TextView) view
										.getTag(R.string.key_gsv);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										TrxDetailsDO taggedDetails = (TrxDetailsDO) view
												.getTag(R.string.key_product);
										String orderedQty;
										// With the new price logic, the base-unit total is split
										// into level-1 units and a remainder. For example, 26
										// units at 12 give 2 and 2, and the total is price2 × 2 +
										// price3 × 2, rounded to 3 places and then to 2. The
										// printed counts are the same split.
										if (isNewPriceLogicApplicable) {
											UOMConversionFactorDO uomcfdoLevel1 = taggedDetails.hashArrUoms
													.get(taggedDetails.itemCode + TrxDetailsDO.getItemUomLevel1());
											if (uomcfdoLevel1 != null && uomcfdoLevel1.eaConversion > 0) {
												taggedDetails.quantityLevel2Temp = (int) (taggedDetails.quantityBU / uomcfdoLevel1.eaConversion);
												taggedDetails.quantityLevel3Temp = (int) (taggedDetails.quantityBU % uomcfdoLevel1.eaConversion);
												orderedQty = TrxDetailsDO.getItemUomLevel1()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel2Temp)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel2)
														+ " + "
														+ TrxDetailsDO.getItemUomLevel3()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel3Temp)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel3)
														+ " = "
														+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
														StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																taggedDetails.priceUsedLevel2 * taggedDetails.quantityLevel2Temp
																		+ taggedDetails.priceUsedLevel3 * taggedDetails.quantityLevel3Temp, 3), 2)));
											} else {
												// Without a level-1 conversion there is nothing to
												// split, so the stored quantityLevel2 and
												// quantityLevel3 are used as they stand.
												orderedQty = TrxDetailsDO.getItemUomLevel1()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel2)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel2)
														+ " + "
														+ TrxDetailsDO.getItemUomLevel3()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel3)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel3)
														+ " = "
														+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
														StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																taggedDetails.priceUsedLevel2 * taggedDetails.quantityLevel2
																		+ taggedDetails.priceUsedLevel3 * taggedDetails.quantityLevel3, 3), 2)));
											}
										} else {
											// Single-level text: UOM, count, unit price and their
											// product, formatted only by the activity's
											// decimalFormat with no separate rounding step.
											orderedQty = taggedDetails.UOM + " "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel1)
													+ " X "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel1)
													+ " = "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel1 * taggedDetails.priceUsedLevel1);
										}
										tvTotal.setText(orderedQty);
									}
								}, 100);
							} else {
								// A zero or negative base quantity hides the GSV row and divider
								// at once, with no delayed work.
								RelativeLayout RLGSV = (RelativeLayout) view
										.getTag(R.string.key_gsv_ll);
								ImageView IVLine = (ImageView) view
										.getTag(R.string.key_gsv_iv_div);
								RLGSV.setVisibility(View.GONE);
								IVLine.setVisibility(View.GONE);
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

		/**
		 * Stores a wastage quantity for the row, or refuses it. When refused, the field is cleared
		 * with its watcher muted so that the clearing does not re-enter this method, and the row
		 * is still passed to updateReplacementItem with wastage 0. Like handleText, it runs under
		 * APP_DB_LOCK and pauses 50 ms.
		 */
		private void handleWastageText(CharSequence s, TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					TrxDetailsDO trxDetails = null;
					CustomEditText evWastage = null;
					CaptureInventaryAdapter.TextChangeListenerWastage textChangeListenerWastage = null;

					if (viewWastage != null) {
						trxDetails = (TrxDetailsDO) viewWastage
								.getTag(R.string.key_product);
						evWastage = (CustomEditText) viewWastage
								.getTag(R.string.key_product_11);
						Object obj = viewWastage
								.getTag(R.string.key_text_change_listener1);
						if (obj instanceof CaptureInventaryAdapter.TextChangeListenerWastage)
							textChangeListenerWastage = (CaptureInventaryAdapter.TextChangeListenerWastage) obj;
					} else if (trxDetailsDO != null) {
						trxDetails = trxDetailsDO;
					}

					if (trxDetails != null) {
						if (s == null)
							s = "";

						// A null mallsDetails falls through to the refusal branch.
						if (mallsDetails != null
								&& mallsDetails.Attribute7.equalsIgnoreCase("1")) {
							// The text is parsed as a whole number with StringUtils.getInt.
							trxDetails.wastageQty = StringUtils.getInt(s.toString());
						} else {
							// Muting the watcher is what keeps the setText("") below from calling
							// this method again.
							if (textChangeListenerWastage != null)
								textChangeListenerWastage.setActive(false);
							trxDetails.wastageQty = 0;
							if (evWastage != null)
								evWastage.setText("");
							evWastage.setSelection(evWastage.getText().toString().length());
							Toast.makeText(
									(SalesManRecommendedOrder) getActivity(),
									"You are not allowed to take Wastage",
									Toast.LENGTH_LONG).show();
							if (textChangeListenerWastage != null)
								textChangeListenerWastage.setActive(true);
						}

						((SalesManRecommendedOrder) getActivity())
								.updateReplacementItem(trxDetails);

						// Sleeps 50 ms while APP_DB_LOCK is held, as in handleText.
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
		 * A non-empty map builds a new adapter from it and installs that on the list, so the
		 * adapter this method is called on is replaced. A null or empty map only swaps in the
		 * no-result text and hides the list, leaving the current adapter and its rows in place.
		 */
		public void refresh(HashMap<String, Vector<TrxDetailsDO>> hmItemsL) {
			if (hmItemsL != null && hmItemsL.size() > 0) {
				this.hmItemsL = hmItemsL;
				adapterForCapture = new CaptureInventaryAdapter(this.hmItemsL);
				expandableList.setAdapter(adapterForCapture);
				tvNoSearchResult.setVisibility(View.GONE);
				expandableList.setVisibility(View.VISIBLE);
			} else {
				tvNoSearchResult.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
			}
		}

		/**
		 * Rebuilds the flat row list. An empty or "ALL CATEGORY" name copies vecSalesItem2. Any
		 * other name appends each map vector in the map's key iteration order, which for a HashMap
		 * is not insertion order: {A:[r1,r2], B:[r3]} yields three rows in either A-then-B or
		 * B-then-A order. A null map leaves the previous rows untouched.
		 */
		public void initializeCategories() {
			if (hmItemsL != null) {
				vecCategoryIds = new Vector<String>();
				Set<String> keys = hmItemsL.keySet();

				if (cateGoryName.equalsIgnoreCase("ALL CATEGORY")
						|| TextUtils.isEmpty(cateGoryName)) {

					// A new vector is created instead of clearing the old one, so earlier adapters
					// keep no shared reference to it.
					vecTrxDetailsData = new Vector<TrxDetailsDO>();
					vecTrxDetailsData.addAll(vecSalesItem2);
				} else {
					vecTrxDetailsData = new Vector<TrxDetailsDO>();
					Iterator<String> itr = keys.iterator();
					while (itr.hasNext()) {
						String key = itr.next();
						vecTrxDetailsData.addAll(hmItemsL.get(key));
					}
				}
			}
		}

		/**
		 * One group per row; an empty or null row list gives zero rows.
		 */
		@Override
		public int getGroupCount() {

			if (vecTrxDetailsData != null && vecTrxDetailsData.size() > 0) {
				return vecTrxDetailsData.size();
			} else
				return 0;
		}

		/**
		 * Zero children for every group, which makes the expandable list behave as a flat list.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {

			return 0;
		}

		@Override
		public Object getGroup(int groupPosition) {

			return null;
		}

		@Override
		public Object getChild(int groupPosition, int groupChildPosition) {

			return null;
		}

		/**
		 * Group and child ids are all 0 and hasStableIds reports false, so the list does not rely
		 * on ids to track rows.
		 */
		@Override
		public long getGroupId(int groupPosition) {

			return 0;
		}

		@Override
		public long getChildId(int groupPosition, int groupChildPosition) {

			return 0;
		}

		@Override
		public boolean hasStableIds() {

			return false;
		}

		@Override
		public View getChildView(int groupPosition, int groupChildPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			return null;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int groupChildPosition) {

			return false;
		}

		/**
		 * Binds row groupPosition. A new cell gets its ViewHolder and its four watchers once; a
		 * recycled cell reuses them. Every bind then resets texts, visibility, tags and focus
		 * listeners for the current row, muting the watchers while field text is set so that
		 * rebinding writes no quantities.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final TrxDetailsDO trxDetailsDO = vecTrxDetailsData
					.get(groupPosition);
			// Creation path: watchers are added only here, so a recycled cell keeps the same
			// watcher objects, and they are switched with setActive instead of being added again.
			if (convertView == null) {
				long startTimeB = System.currentTimeMillis();
				convertView = inflater.inflate(R.layout.sales_order_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvHeaderText = (TextView) convertView
						.findViewById(R.id.tvHeaderText);
				viewHolder.tvDescription = (TextView) convertView
						.findViewById(R.id.tvDescription);
				viewHolder.tvBarCode = (TextView) convertView
						.findViewById(R.id.tvBarCode);
				viewHolder.tvOrderQty = (TextView) convertView
						.findViewById(R.id.tvOrderQty);
				viewHolder.tvVanQty = (TextView) convertView
						.findViewById(R.id.tvVanQty);
				viewHolder.tvUOM = (TextView) convertView
						.findViewById(R.id.tvUOM);
				viewHolder.tvROQty = (TextView) convertView
						.findViewById(R.id.tvROQty);
				viewHolder.evUnits = (CustomEditText) convertView
						.findViewById(R.id.evUnits);
				viewHolder.evCS = (CustomEditText) convertView
						.findViewById(R.id.evCS);
				viewHolder.evWastage = (CustomEditText) convertView
						.findViewById(R.id.evWastage);
				viewHolder.ivItem = (ImageView) convertView
						.findViewById(R.id.ivItem);
				viewHolder.tvVanPCQty = (TextView) convertView
						.findViewById(R.id.tvVanPCQty);
				viewHolder.tvPromoID = (TextView) convertView
						.findViewById(R.id.tvPromoID);
				viewHolder.iv_div_vanqty = (ImageView) convertView
						.findViewById(R.id.iv_div_vanqty);
				viewHolder.tvMSL = (TextView) convertView
						.findViewById(R.id.tvMSL);
				viewHolder.rlGRVLabel = (RelativeLayout) convertView
						.findViewById(R.id.rlGRVLabel);
				viewHolder.llPromotionTag = (LinearLayout) convertView
						.findViewById(R.id.llPromotionTag);
				viewHolder.vGRVLabelSep = (ImageView) convertView
						.findViewById(R.id.ivGRVLabelSep);
				viewHolder.tvUnitPriceLabel = (TextView) convertView
						.findViewById(R.id.tvUnitPriceLabel);
				viewHolder.tvUnitPrice = (TextView) convertView
						.findViewById(R.id.tvUnitPrice);
				viewHolder.tvTotalPrice = (TextView) convertView
						.findViewById(R.id.tvTotalPrice);
				viewHolder.tvTotalPriceLabel = (TextView) convertView
						.findViewById(R.id.tvTotalPriceLabel);
				viewHolder.tvRecQty = (TextView) convertView
						.findViewById(R.id.tvRecQty);
				viewHolder.ivStar = (ImageView) convertView
						.findViewById(R.id.ivStar);
				viewHolder.tvStarCPS = (TextView) convertView
						.findViewById(R.id.tvStarCPS);
				viewHolder.ivPlus = (ImageView) convertView
						.findViewById(R.id.ivPlus);
				viewHolder.tvMinQty = (TextView) convertView
						.findViewById(R.id.tvMinQty);
				viewHolder.tvMaxQty = (TextView) convertView
						.findViewById(R.id.tvMaxQty);
				viewHolder.tvShelfQty = (TextView) convertView
						.findViewById(R.id.tvShelfQty);
				viewHolder.tvWastageQty = (TextView) convertView
						.findViewById(R.id.tvWastageQty);
				viewHolder.tvWHQty = (TextView) convertView
						.findViewById(R.id.tvWHQty);

				viewHolder.tvOrderQtyVal = (TextView) convertView.findViewById(R.id.tvOrderQtyVal);

				viewHolder.evqty = (CustomEditText) convertView.findViewById(R.id.evqty);

				viewHolder.tvlastsolddate = (TextView) convertView.findViewById(R.id.tvlastsolddate);
				viewHolder.tvselligstore = (TextView) convertView.findViewById(R.id.tvselligstore);

				// The recommended-quantity text stays hidden; the ordered-quantity value text is
				// shown by default and may be swapped for evqty below.
				viewHolder.tvRecQty.setVisibility(View.GONE);
				viewHolder.tvOrderQtyVal.setVisibility(View.VISIBLE);

				viewHolder.textChangeListener = new CaptureInventaryAdapter.TextChangeListener();
				viewHolder.textChangeListenerEvQty = new TextChangeListenerEvQty();
				viewHolder.evqty.addTextChangedListener(viewHolder.textChangeListenerEvQty);

				viewHolder.evUnits.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);

				viewHolder.textChangeListenerforCS = new CaptureInventaryAdapter.TextChangeListenerCS();
				viewHolder.evCS.addTextChangedListener(viewHolder.textChangeListenerforCS);

				viewHolder.textChangeListenerWastage = new CaptureInventaryAdapter.TextChangeListenerWastage();
				viewHolder.evWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);

				setTypeFaceRobotoBold(((ViewGroup) convertView));
				viewHolder.tvHeaderText
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

				// Outside sales orders, the warehouse-quantity text replaces the van columns and
				// receives the stock figure; sales orders write it into the van PC text. The same
				// call runs again on every bind further down.
				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					viewHolder.tvVanQty.setVisibility(View.GONE);
					viewHolder.tvVanPCQty.setVisibility(View.GONE);
					viewHolder.iv_div_vanqty.setVisibility(View.GONE);
					viewHolder.tvWastageQty.setVisibility(View.GONE);
					viewHolder.tvWHQty.setVisibility(View.VISIBLE);
					setVanQuantity(trxDetailsDO, viewHolder.tvVanQty,
							viewHolder.tvWHQty);

				}

				else {
					viewHolder.tvVanQty.setVisibility(View.VISIBLE);
					viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
					viewHolder.iv_div_vanqty.setVisibility(View.GONE);
					viewHolder.tvWastageQty.setVisibility(View.VISIBLE);

					viewHolder.tvWHQty.setVisibility(View.GONE);
					setVanQuantity(trxDetailsDO, viewHolder.tvVanQty,
							viewHolder.tvVanPCQty);
				}

				viewHolder.tvUnitPriceLabel.setText(getString(R.string.price)
						+ "(" + curencyCode + "):");
				viewHolder.tvTotalPriceLabel.setText("GSV :");

				// The plain tag holds only the ViewHolder; row data and linked views are stored
				// under keyed tags, which do not disturb it.
				convertView.setTag(viewHolder);
				long endTimeB = System.currentTimeMillis();
				inflateTimeMs += (endTimeB - startTimeB);
			} else {
				long startTimeB = System.currentTimeMillis();
				viewHolder = (ViewHolder) convertView.getTag();
				long endTimeB = System.currentTimeMillis();
				reuseHolderTimeMs += (endTimeB - startTimeB);
			}

			// Keyed tags on tvOrderQty carry this row's GSV views; tvOrderQty itself is passed to
			// the activity's showUOMWiseQuantityEnterPopup.
			viewHolder.tvOrderQty.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvOrderQty.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);

			viewHolder.tvOrderQtyVal.setTag(R.string.ordered_qty, viewHolder.tvOrderQtyVal);
			viewHolder.tvWastageQty.setTag(R.string.wastage_qty, viewHolder.tvWastageQty);

			// With cases enabled the quantity is read-only text and entry goes through the popup;
			// without cases, evqty is the entry field.
			if (isCaseEnabled) {
				viewHolder.evqty.setVisibility(View.GONE);
				viewHolder.tvOrderQtyVal.setVisibility(View.VISIBLE);
			}else{
				viewHolder.evqty.setVisibility(View.VISIBLE);
				viewHolder.tvOrderQtyVal.setVisibility(View.GONE);
			}

			// evqty carries the row in its plain tag, and TextChangeListenerEvQty reads getTag()
			// rather than the key_product tag.
			viewHolder.evqty.setTag(trxDetailsDO);
			// The evqty watcher is off while its text is set, so binding does not write
			// quantities; a positive quantityLevel1 is shown truncated (2.7 shows "2"), zero or
			// less shows empty.
			viewHolder.textChangeListenerEvQty.setActive(false);
			if (trxDetailsDO.quantityLevel1 > 0) {
				viewHolder.evqty.setText("" + (int) trxDetailsDO.quantityLevel1);
			}
			else
				viewHolder.evqty.setText("");
			viewHolder.textChangeListenerEvQty.setActive(true);

			viewHolder.evqty.setFocusable(true);
			viewHolder.evqty.setFocusableInTouchMode(true);
			// TYPE_NULL keeps the system keyboard from editing the field; on focus the code hides
			// the keyboard and hands the field to the activity's onKeyboardFocus.
			viewHolder.evqty.setInputType(InputType.TYPE_NULL);

			// A new focus listener is set on every bind, replacing the old one, so it captures the
			// row now shown in this cell rather than the one bound earlier.
			viewHolder.evqty.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View v, boolean hasFocus) {

					((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evqty);
					// Gaining focus makes this field the adapter's current view and leaves only
					// the evqty watcher active. The 10 ms delay lets the focus change finish
					// before the cursor is moved to the end and the activity is told.
					if (hasFocus) {
						isPCQTY = true;
						isCSQTY = false;
						view = v;
						viewHolder.textChangeListenerEvQty.setActive(true);
						viewHolder.textChangeListener.setActive(false);
						viewHolder.textChangeListenerforCS.setActive(false);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evqty);
									if (null != viewHolder.evqty.getText())
										viewHolder.evqty.setSelection(viewHolder.evqty.getText().toString().length());
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evqty, trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);

					}
				}
			});

			// A row with no wastage and no total shows "0" for both; otherwise the rounded totals
			// are shown. tvOrderQty stays hidden in both branches, though its text is still
			// filled.
			if (trxDetailsDO.wastageQty <= 0
					&& trxDetailsDO.totalQty <= 0) {

				viewHolder.tvOrderQty.setVisibility(View.GONE);
				viewHolder.tvOrderQtyVal.setText("0");
				viewHolder.tvWastageQty.setText("0");
			}

			else {

				viewHolder.tvOrderQty.setVisibility(View.GONE);
				viewHolder.tvOrderQty.setText("Order("+trxDetailsDO.UOM+"): "+(int) trxDetailsDO.quantityLevel1);
				viewHolder.tvOrderQtyVal.setText(trxDetailsDO.totalQtyRounded+"");
				viewHolder.tvWastageQty.setText(trxDetailsDO.wastageQtyRounded + "");
			}

			// Rows flagged with isWastageVisible get a disabled, unclickable case field; others
			// are re-enabled, which matters because cells are reused.
			if (trxDetailsDO.isWastageVisible) {
				viewHolder.evCS.setClickable(false);
				viewHolder.evCS.setEnabled(false);
			} else {
				viewHolder.evCS.setClickable(true);
				viewHolder.evCS.setEnabled(true);
			}

			// The units, case and wastage fields are hidden in every bind, so in this adapter
			// quantities come in through evqty or the popup.
			viewHolder.evWastage.setVisibility(View.GONE);
			viewHolder.evUnits.setVisibility(View.GONE);
			viewHolder.evCS.setVisibility(View.GONE);


			viewHolder.tvVanQty.setVisibility(View.GONE);
			viewHolder.ivPlus.setVisibility(View.GONE);
			viewHolder.tvBarCode.setVisibility(View.VISIBLE);
			viewHolder.tvlastsolddate.setVisibility(View.GONE);
			viewHolder.tvselligstore.setVisibility(View.GONE);

			String barCode;
			// Saudi currency shows the case barcode; any other currency shows the unit barcode. An
			// empty result prints "N/A".
			if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI))
				barCode = trxDetailsDO.caseBarCode;
			else
				barCode = trxDetailsDO.unitBarCode;

			// The UOM label follows the entry mode: the item's max UOM when cases are enabled, its
			// min UOM otherwise, the row UOM when the activity has no entry. getUomTitle then
			// swaps CASE and PCS for Arabic labels.
			if (isCaseEnabled) {
				if (((SalesManRecommendedOrder) getActivity()).hmItemMaxUOM.containsKey(trxDetailsDO.itemCode)) {
					viewHolder.tvUOM.setText(getUomTitle(((SalesManRecommendedOrder) getActivity()).hmItemMaxUOM.get(trxDetailsDO.itemCode)));
				}
				else {
					viewHolder.tvUOM.setText(getUomTitle(trxDetailsDO.UOM));
				}
			}
			else {
				if (((SalesManRecommendedOrder) getActivity()).hmItemMinUOM.containsKey(trxDetailsDO.itemCode)) {
					viewHolder.tvUOM.setText(getUomTitle(((SalesManRecommendedOrder) getActivity()).hmItemMinUOM.get(trxDetailsDO.itemCode)));
				}
				else {
					viewHolder.tvUOM.setText(getUomTitle(trxDetailsDO.UOM));
				}
			}

			if (TextUtils.isEmpty(barCode))
				viewHolder.tvBarCode.setText("Barcode : N/A");
			else
				viewHolder.tvBarCode.setText("Barcode : " + barCode);
			viewHolder.tvROQty.setText("RO QTY : " + trxDetailsDO.roQty);

			// These keyed tags match the keys showItemUOM reads from the view it is given (stock
			// text, price text, GSV views).
			viewHolder.tvUOM.setTag(R.string.key_details, viewHolder.tvVanPCQty);
			viewHolder.tvUOM.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);

			long start1B = System.currentTimeMillis();

			// The header shows the item code as formatted by the activity's getItemCode.
			viewHolder.tvHeaderText.setText(((BaseActivity) getActivity())
					.getItemCode("" + trxDetailsDO.itemCode));

			if (isSCSubBrandgroup)
				viewHolder.tvDescription.setVisibility(View.GONE);
			else
				viewHolder.tvDescription.setVisibility(View.VISIBLE);

			/** Language */
			if (((BaseActivity) getActivity()).preference.getStringFromPreference("LANGUAGE", "")
					.equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription))
					viewHolder.tvDescription.setText(trxDetailsDO.itemAltDescription);
				else
					viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}
			else {
				viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}

			// Overrides the visibility chosen at creation on every bind; userType 100 hides the
			// van PC quantity.
			if (((BaseActivity) getActivity()).userType == 100)
				viewHolder.tvVanPCQty.setVisibility(View.GONE);
			else
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);

			viewHolder.tvlastsolddate.setText("LastSold Date :" + trxDetailsDO.lastsoldDate);

			// Whatever this choice sets, the statement after it hides tvselligstore again, so it
			// ends hidden for every row.
			if(trxDetailsDO.Attribute13 !=""){
				viewHolder.tvselligstore.setVisibility(View.VISIBLE);
				viewHolder.tvselligstore.setText(trxDetailsDO.Attribute13);
			}
			else {
				viewHolder.tvselligstore.setVisibility(View.GONE);
			}
			viewHolder.tvselligstore.setVisibility(View.GONE);

			// The MSL marker appears for classification "Must Sell" or "MSL", ignoring case.
			if (trxDetailsDO.classification.equalsIgnoreCase("Must Sell") || trxDetailsDO.classification.equalsIgnoreCase("MSL")) {
				viewHolder.tvMSL.setVisibility(View.VISIBLE);
			}
			else
				viewHolder.tvMSL.setVisibility(View.GONE);

			viewHolder.tvMinQty.setText( trxDetailsDO.minOrderQty+" PC");
			viewHolder.tvMaxQty.setText( trxDetailsDO.maxOrderQty+" PC");
			viewHolder.tvShelfQty.setVisibility(View.VISIBLE);
			viewHolder.tvShelfQty.setText(trxDetailsDO.shelfQty+" PC");


			long start1E = System.currentTimeMillis();
			bindTextTimeMs += (start1E - start1B);
			long start2B = System.currentTimeMillis();

			long start2E = System.currentTimeMillis();
			bindPlaceholderTimeMs += (start2E - start2B);
			long start3B = System.currentTimeMillis();
			viewHolder.tvUnitPrice.setVisibility(View.VISIBLE);
			// The unit price is taken in the item's min UOM when the activity maps one, otherwise
			// in the row UOM. Each level of hashMapPricing is null-checked, and any gap shows the
			// currency with "0.0".
			String unitPriceUom=trxDetailsDO.UOM;
			if (((SalesManRecommendedOrder) getActivity()).hmItemMinUOM.containsKey(trxDetailsDO.itemCode)) {
				unitPriceUom=((SalesManRecommendedOrder) getActivity()).hmItemMinUOM.get(trxDetailsDO.itemCode);
			}
			if(((SalesManRecommendedOrder) getActivity()).hashMapPricing!=null &&
					((SalesManRecommendedOrder) getActivity()).hashMapPricing.containsKey(trxDetailsDO.itemCode)
					&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode)!=null
					&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(unitPriceUom)!=null){

				viewHolder.tvUnitPrice.setText(curencyCode+" "+ ""+String.valueOf(((SalesManRecommendedOrder) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(unitPriceUom)));
			}
			else{
				viewHolder.tvUnitPrice.setText(curencyCode+" 0.0");
			}




			// INVISIBLE rather than GONE keeps the star's space, so the layout does not shift
			// between promo and non-promo rows.
			if (((SalesManRecommendedOrder) getActivity())
					.isPromoItem(trxDetailsDO))
				viewHolder.ivStar.setVisibility(View.VISIBLE);
			else
				viewHolder.ivStar.setVisibility(View.INVISIBLE);

			// The click handler reads the row from the star's tag at click time, and the tag is
			// reset on every bind, so a reused cell opens offers for its current row.
			viewHolder.ivStar.setTag(trxDetailsDO);
			viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDet = (TrxDetailsDO) v.getTag();
					((SalesManRecommendedOrder) getActivity())
							.displayOffers(trxDet);
				}
			});

			
			if (((SalesManRecommendedOrder) getActivity()).isCPSPromoItem(trxDetailsDO))
				viewHolder.tvStarCPS.setVisibility(View.VISIBLE);
			else
				viewHolder.tvStarCPS.setVisibility(View.INVISIBLE);

			viewHolder.tvStarCPS.setTag(trxDetailsDO);

			viewHolder.tvStarCPS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDo = (TrxDetailsDO) v.getTag();
					((SalesManRecommendedOrder) getActivity())
							.displayOffersCPS(trxDetailsDo);
				}
			});

			// The plus button is hidden on every bind, but its listener is still replaced with one
			// that opens the popup for this row.
			viewHolder.ivPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getActivity() instanceof SalesManRecommendedOrder) {
						((SalesManRecommendedOrder) getActivity())
								.showUOMWiseQuantityEnterPopup(trxDetailsDO,viewHolder.tvOrderQty,
										viewHolder.tvOrderQtyVal,viewHolder.tvWastageQty);
					}
				}
			});

			((SalesManRecommendedOrder) getActivity())
					.getModifiedData(trxDetailsDO);

			long start3E = System.currentTimeMillis();
			bindPricingTimeMs += (start3E - start3B);
			long start4B = System.currentTimeMillis();

			long start4E = System.currentTimeMillis();
			bindPromoTimeMs += (start4E - start4B);
			long start5B = System.currentTimeMillis();

			// The GSV block is filled when wastage, total or quantityLevel1 is positive.
			// rlGRVLabel is set GONE in both branches; only the divider differs.
			if (trxDetailsDO.wastageQty <= 0
					&& trxDetailsDO.totalQty <= 0 && !(trxDetailsDO.quantityLevel1 > 0)) {
				viewHolder.rlGRVLabel.setVisibility(View.GONE);
				viewHolder.vGRVLabelSep.setVisibility(View.GONE);

			} else {

				viewHolder.rlGRVLabel.setVisibility(View.GONE);
				viewHolder.vGRVLabelSep.setVisibility(View.VISIBLE);

				String orderedQty ="";
				// Uses the split held in quantityLevel2Temp and quantityLevel3Temp when the
				// level-2 part is positive, otherwise the stored quantityLevel2 and
				// quantityLevel3. Example: price2 10.5 × 2 + price3 1.2 × 3 = 24.6, rounded to 3
				// places then 2.
				if (isNewPriceLogicApplicable) {

					if (trxDetailsDO.quantityLevel2Temp > 0) {
						orderedQty = TrxDetailsDO.getItemUomLevel1() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2Temp)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2)
								+ " + "
								+ TrxDetailsDO.getItemUomLevel3() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3Temp)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat
								.format(trxDetailsDO.priceUsedLevel3)
								+ " = "
								+ StringUtils.getDouble(
										((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(
												StringUtils.roundDoublePlaces
														(trxDetailsDO.priceUsedLevel2 *
																trxDetailsDO.quantityLevel2Temp +
																trxDetailsDO.priceUsedLevel3
																		* trxDetailsDO.quantityLevel3Temp,3),2)));
					}

					else {

						orderedQty = TrxDetailsDO.getItemUomLevel1() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2)
								+ " + "
								+ TrxDetailsDO.getItemUomLevel3() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat
								.format(trxDetailsDO.priceUsedLevel3)
								+ " = "
								+ StringUtils.getDouble(
										((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(
												StringUtils.roundDoublePlaces(
														trxDetailsDO.priceUsedLevel2 *
																trxDetailsDO.quantityLevel2
																+ trxDetailsDO.priceUsedLevel3 *
																trxDetailsDO.quantityLevel3,3),2)));
					}

				} else {

					// Old price logic: totalQty times the price stored for the row UOM, or 0 when
					// no price is stored.
					Number unitPrice = null;
					// The price map is looked up under the row UOM; a missing item or UOM leaves
					// the price null, which becomes 0 below.
					if (((SalesManRecommendedOrder) getActivity()).hashMapPricing
							.get(trxDetailsDO.itemCode) != null)
						unitPrice = ((SalesManRecommendedOrder) getActivity()).hashMapPricing
								.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM);
					double priceValue = unitPrice != null ? unitPrice.doubleValue() : 0;
					// Example: totalQty 5 with a price of 2.5 gives "UOM 5 X 2.5 = 12.5", subject
					// to the activity's decimalFormat.
					orderedQty =
							trxDetailsDO.UOM + " " + ((BaseActivity) getActivity()).decimalFormat
									.format(trxDetailsDO.totalQty)
									+ " X "
									+ ((BaseActivity) getActivity()).decimalFormat
									.format(priceValue)
									+ " = "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.totalQty
									* priceValue);


				}
				viewHolder.tvTotalPrice.setText(orderedQty);
			}

			long start5E = System.currentTimeMillis();
			bindTotalTimeMs += (start5E - start5B);
			long start6B = System.currentTimeMillis();
			// The stock figure is rewritten on every bind, into the warehouse text outside sales
			// orders and into the van PC text for sales orders.
			if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				setVanQuantity(trxDetailsDO, viewHolder.tvVanQty, viewHolder.tvWHQty);
			else
				setVanQuantity(trxDetailsDO, viewHolder.tvVanQty, viewHolder.tvVanPCQty);
			long start6E = System.currentTimeMillis();
			bindVanQtyTimeMs += (start6E - start6B);

			// key_product tags let handleText and handleWastageText find the row from whichever
			// field has focus.
			viewHolder.evUnits.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evCS.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evWastage.setTag(R.string.key_product, trxDetailsDO);
			// The wastage field is tagged with itself so that handleWastageText can clear it
			// through viewWastage.
			viewHolder.evWastage.setTag(R.string.key_product_11, viewHolder.evWastage);
			long start8B = System.currentTimeMillis();
			// Builds the image URL from itemGroupLevel5. A "../" path, or otherwise "~/", has
			// every such prefix replaced by IMAGE_GLOBAL_URL; spaces become %20 and backslashes
			// become slashes. For example "~/img/a b.png" becomes IMAGE_GLOBAL_URL +
			// "img/a%20b.png". An empty value falls back to a fixed logo image.
			String imageUrl;
			if (trxDetailsDO != null && trxDetailsDO.itemGroupLevel5 != null && !trxDetailsDO.itemGroupLevel5.isEmpty()) {

				imageUrl=trxDetailsDO.itemGroupLevel5;

				if(!TextUtils.isEmpty(trxDetailsDO.itemGroupLevel5)){
				
					if(trxDetailsDO.itemGroupLevel5.contains("../"))
						imageUrl = trxDetailsDO.itemGroupLevel5.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
					else
						imageUrl = trxDetailsDO.itemGroupLevel5.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
					}
				imageUrl=imageUrl.replace(" ","%20");
				if (imageUrl.contains("\\")) {
					imageUrl = imageUrl.replace("\\", "/");
				}
			}
			else
				imageUrl = "http://assets.example/Img/LogoNew.png";
			((BaseActivity) getActivity()).setImageUrl(viewHolder.ivItem, imageUrl);
			// The row is stored under the R.string.arabic key, which the image click handler reads
			// to open the popup.
			viewHolder.ivItem.setTag(R.string.arabic, trxDetailsDO);

			long start8E = System.currentTimeMillis();
			bindImageTimeMs += (start8E - start8B);
			long start9B = System.currentTimeMillis();

			// All three watchers are turned off before the fields are filled; otherwise each
			// setText would run handleText or handleWastageText against the adapter's current view
			// with this row's text.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.textChangeListenerforCS.setActive(false);
			viewHolder.textChangeListenerWastage.setActive(false);
			// evUnits shows quantityLevel3 and evCS shows quantityLevel1 truncated to an int; zero
			// or negative values leave the field empty, and the cursor is put at the end of
			// non-empty text.
			if (trxDetailsDO.quantityLevel3 <= 0) {
				viewHolder.evUnits.setText("");
			}
			else {
				viewHolder.evUnits.setText("" + trxDetailsDO.quantityLevel3);
				viewHolder.evUnits.setSelection(viewHolder.evUnits.getText()
						.toString().length());
			}

			if (trxDetailsDO.quantityLevel1 <= 0) {
				viewHolder.evCS.setText("");
			}
			else {
				viewHolder.evCS
						.setText("" + (int) trxDetailsDO.quantityLevel1);
				viewHolder.evCS.setSelection(viewHolder.evCS.getText()
						.toString().length());
			}

			if (trxDetailsDO.wastageQty <= 0) {
				viewHolder.evWastage.setText("");
			}
			else {
				viewHolder.evWastage.setText("" + trxDetailsDO.wastageQty);
				viewHolder.evWastage.setSelection(viewHolder.evWastage.getText()
						.toString().length());
			}

			// Watchers are switched back on so that later user typing reaches the handle methods.
			viewHolder.textChangeListener.setActive(true);
			viewHolder.textChangeListenerforCS.setActive(true);
			viewHolder.textChangeListenerWastage.setActive(true);

			long start9E = System.currentTimeMillis();
			bindQuantityTimeMs += (start9E - start9B);
			long start10B = System.currentTimeMillis();
			// tvRecQty is hidden in this adapter, but it still gets roQty on every bind.
			viewHolder.tvRecQty.setText("" + trxDetailsDO.roQty);

			long start10E = System.currentTimeMillis();
			bindRecQtyTimeMs += (start10E - start10B);
			long start11B = System.currentTimeMillis();

			// These keyed tags let handleText reach this row's price, GSV row, divider, star and
			// watcher from the focused field alone.
			viewHolder.evUnits.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			viewHolder.evUnits.setTag(R.string.key_promotion_star, viewHolder.ivStar);
			viewHolder.evUnits.setTag(R.string.key_text_change_listener, viewHolder.textChangeListener);
			viewHolder.evWastage.setTag(R.string.key_text_change_listener1, viewHolder.textChangeListenerWastage);

			// The row keeps references to the case and piece fields that last showed it, so
			// handleText can rewrite the case count; each bind overwrites them.
			trxDetailsDO.etCase = viewHolder.evCS;
			trxDetailsDO.etPC = viewHolder.evUnits;

			long start11E = System.currentTimeMillis();
			bindTagsTimeMs += (start11E - start11B);
			long start12B = System.currentTimeMillis();

			// The popup receives the raw itemGroupLevel5 value, not the rewritten URL built above.
			viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDO1 = (TrxDetailsDO) v.getTag(R.string.arabic);
					ArrayList<String> productImaged = new ArrayList<String>();
					if (trxDetailsDO1 != null) {
						productImaged.add(trxDetailsDO1.itemGroupLevel5);
						((BaseActivity) getActivity()).showImagePopUp(
								productImaged, trxDetailsDO1);
					}
				}
			});

			// Focus makes evUnits the current view with its watcher on and the case watcher off;
			// the evqty watcher is left as it was.
			viewHolder.evUnits.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(final View v, boolean hasFocus) {
					if (hasFocus) {
						isPCQTY = true;
						isCSQTY = false;
						view = v;
						viewHolder.textChangeListener.setActive(true);
						viewHolder.textChangeListenerforCS.setActive(false);

						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								try {

									((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evUnits);
									if (null != viewHolder.evUnits.getText())
										viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
									((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evUnits, trxDetailsDO.uomLevelUsed, true);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}, 10);

					}
				}
			});

			long start12E = System.currentTimeMillis();
			bindFocusTimeMs += (start12E - start12B);

			long start13B = System.currentTimeMillis();

			viewHolder.evCS.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evCS.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);

			viewHolder.evCS.setTag(R.string.key_gsv_label,
					viewHolder.tvTotalPriceLabel);

			viewHolder.evCS.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_iv_div,
					viewHolder.vGRVLabelSep);
			viewHolder.evCS.setTag(R.string.key_promotion_star,
					viewHolder.ivStar);
			viewHolder.evCS.setTag(R.string.key_text_change_listener,
					viewHolder.textChangeListenerforCS);
			long start13E = System.currentTimeMillis();
			bindTagsTimeMs += (start13E - start13B);

			long start144B = System.currentTimeMillis();
			// Focus makes evCS the current view with the case watcher on and the units watcher
			// off, then moves the cursor after 10 ms.
			viewHolder.evCS
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(final View v, boolean hasFocus) {
							if (hasFocus) {
								isPCQTY = false;
								isCSQTY = true;
								view = v;
								viewHolder.textChangeListenerforCS
										.setActive(true);
								viewHolder.textChangeListener.setActive(false);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										try {

											((BaseActivity) getActivity())
													.hideKeyBoard(viewHolder.evCS);

											if (null != viewHolder.evCS
													.getText())
												viewHolder.evCS
														.setSelection(viewHolder.evCS
																.getText()
																.toString()
																.length());
											((BaseActivity) getActivity())
													.onKeyboardFocus(
															viewHolder.evCS,
															trxDetailsDO.uomLevelUsed,
															true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, 10);

							}
						}
					});

			// Focus on the wastage field sets only viewWastage, so the view used by handleText
			// stays pointing at the last quantity field.
			viewHolder.evWastage
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(final View v, boolean hasFocus) {
							if (hasFocus) {
								viewWastage = v;
								viewHolder.textChangeListenerWastage.setActive(true);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										try {

											((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evWastage);

											if (null != viewHolder.evWastage.getText())
												viewHolder.evWastage.setSelection(viewHolder.evWastage.getText().toString().length());
											((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evWastage, trxDetailsDO.uomLevelUsed, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, 10);

							}
						}
					});


			long start14E = System.currentTimeMillis();
			long diff1 = start14E - start144B;
			bindFocusTimeMs += diff1;

			long start15B = System.currentTimeMillis();

			// With cases enabled, tapping the row hides the keyboard for the activity's search
			// field and opens the UOM quantity popup 10 ms later. Without cases, no row click
			// listener is set in this bind.
			if (isCaseEnabled) {
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (getActivity() instanceof SalesManRecommendedOrder) {
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									try {

										((SalesManRecommendedOrder) getActivity())
												.hideKeyBoard(((SalesManRecommendedOrder) getActivity()).edtSearch);

										((SalesManRecommendedOrder) getActivity())
												.showUOMWiseQuantityEnterPopup(trxDetailsDO, viewHolder.tvOrderQty,
														viewHolder.tvOrderQtyVal, viewHolder.tvWastageQty);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}, 10);

						}
					}
				});
			}

			long start15E = System.currentTimeMillis();
			bindClickTimeMs += (start15E - start15B);

			return convertView;
		}

		public void sort(Vector<String> vector) {
		}

		/**
		 * Watches evqty. It reads the row from the focused view's plain tag and writes the parsed
		 * whole number into quantityLevel1, quantityLevel3 and quantityBU alike, with no UOM
		 * conversion, before calling QuantitySetter. Typing "4" sets all three to 4. Positive and
		 * non-positive values take the same path.
		 */
		class TextChangeListenerEvQty implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				try {
					if (view != null) {
						// Changes count only when the list is at rest and the watcher is active,
						// so binding and scrolling do not write quantities.
						if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							if (isActive) {
								TrxDetailsDO trxDetails = (TrxDetailsDO) view
										.getTag();

								if (trxDetails != null) {

									int qty = StringUtils.getInt(s.toString());
									if (qty > 0) {

										trxDetails.quantityLevel1 = qty;
										trxDetails.quantityLevel3 = qty;
										trxDetails.quantityBU = qty;
										((SalesManRecommendedOrder) getActivity())
												.QuantitySetter(trxDetails);
									} else {
										trxDetails.quantityLevel1 = qty;
										trxDetails.quantityLevel3 = qty;
										trxDetails.quantityBU = qty;
										((SalesManRecommendedOrder) getActivity())
												.QuantitySetter(trxDetails);
									}
								}

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Watches evUnits and forwards the text to handleText with a null row, so handleText takes
		 * the row from the focused view's tags.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleText(s, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Watches evCS; same gating as the units watcher and the same handleText, since this
		 * adapter treats both fields as a count in the row UOM.
		 */
		class TextChangeListenerCS implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleText(s, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Watches evWastage and forwards the text to handleWastageText, which reads the row from
		 * viewWastage.
		 */
		class TextChangeListenerWastage implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleWastageText(s, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void refreshFragmentList(Vector<TrxDetailsDO> vecSalesItem) {
	}

	/**
	 * Cell views plus the four watcher instances attached when the cell was inflated; kept as the
	 * cell's plain tag and reused whenever the list recycles the cell.
	 */
	private class ViewHolder {
		TextView tvHeaderText, tvDescription, tvUOM, tvVanQty, tvPromoID,
				tvMSL, tvBarCode, tvVanPCQty, tvUnitPriceLabel, tvUnitPrice,
				tvTotalPrice, tvTotalPriceLabel, tvRecQty, tvStarCPS,
				tvPromoAplied, tvDiscountAplied,tvMinQty,tvMaxQty,tvWHQty,
				tvOrderQty, tvWastageQty, tvROQty, tvlastsolddate, tvselligstore, tvShelfQty, tvOrderQtyVal;
		CustomEditText evUnits, evCS, evWastage, evqty;
		ImageView ivStar, ivItem, vGRVLabelSep, iv_div_vanqty, ivPlus;
		RelativeLayout rlGRVLabel;
		LinearLayout llPromotionTag;
		CaptureInventaryAdapter.TextChangeListener textChangeListener;
		CaptureInventaryAdapter.TextChangeListenerCS textChangeListenerforCS;
		CaptureInventaryAdapter.TextChangeListenerWastage textChangeListenerWastage;
		CaptureInventaryAdapter.TextChangeListenerEvQty textChangeListenerEvQty;
	}

	/**
	 * List adapter with separate case (level-1) and piece (level-3) fields whose counts are
	 * combined into base units by its own handleText. It keeps its own view, isPCQTY and isCSQTY,
	 * apart from CaptureInventaryAdapter's, and reads the fragment's item-code vectors to colour
	 * rows.
	 */
	public class SalesOrderItemAdapter extends BaseAdapter {
		private Vector<TrxDetailsDO> vecSalesItem;
		public View view;
		public boolean isPCQTY = false;
		public boolean isCSQTY = false;

		public SalesOrderItemAdapter(Vector<TrxDetailsDO> vecSalesItem) {
			this.vecSalesItem = vecSalesItem;
		}

		/**
		 * Swaps in the given vector by reference and asks the list to rebind all rows.
		 */
		public void refreshList(Vector<TrxDetailsDO> vecSalesItem) {
			this.vecSalesItem = vecSalesItem;
			notifyDataSetChanged();

		}

		@Override
		public int getCount() {
			if (vecSalesItem != null && vecSalesItem.size() > 0)
				return vecSalesItem.size();
			else
				return 0;
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ViewHolder viewHolder;
			// Row position indexes straight into vecSalesItem.
			final TrxDetailsDO trxDetailsDO = vecSalesItem.get(position);
			if (convertView == null) {
				long startTimeB = System.currentTimeMillis();
				convertView = inflater.inflate(R.layout.sales_order_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvHeaderText = (TextView) convertView
						.findViewById(R.id.tvHeaderText);
				viewHolder.tvDescription = (TextView) convertView
						.findViewById(R.id.tvDescription);
				viewHolder.tvVanQty = (TextView) convertView
						.findViewById(R.id.tvVanQty);
				viewHolder.tvUOM = (TextView) convertView
						.findViewById(R.id.tvUOM);
				viewHolder.evUnits = (CustomEditText) convertView
						.findViewById(R.id.evUnits);
				viewHolder.evCS = (CustomEditText) convertView
						.findViewById(R.id.evCS);
				viewHolder.ivItem = (ImageView) convertView
						.findViewById(R.id.ivItem);
				viewHolder.tvVanPCQty = (TextView) convertView
						.findViewById(R.id.tvVanPCQty);
				viewHolder.rlGRVLabel = (RelativeLayout) convertView
						.findViewById(R.id.rlGRVLabel);
				viewHolder.vGRVLabelSep = (ImageView) convertView
						.findViewById(R.id.ivGRVLabelSep);
				viewHolder.tvUnitPriceLabel = (TextView) convertView
						.findViewById(R.id.tvUnitPriceLabel);
				viewHolder.tvUnitPrice = (TextView) convertView
						.findViewById(R.id.tvUnitPrice);
				viewHolder.tvTotalPrice = (TextView) convertView
						.findViewById(R.id.tvTotalPrice);
				viewHolder.tvTotalPriceLabel = (TextView) convertView
						.findViewById(R.id.tvTotalPriceLabel);
				viewHolder.tvRecQty = (TextView) convertView
						.findViewById(R.id.tvRecQty);
				viewHolder.ivStar = (ImageView) convertView
						.findViewById(R.id.ivStar);
				viewHolder.tvStarCPS = (TextView) convertView
						.findViewById(R.id.tvStarCPS);
				viewHolder.tvMinQty = (TextView) convertView.findViewById(R.id.tvMinQty);
				viewHolder.tvMaxQty = (TextView) convertView.findViewById(R.id.tvMaxQty);
				viewHolder.tvShelfQty = (TextView) convertView.findViewById(R.id.tvShelfQty);

				// Watchers are created and attached once per inflated cell and toggled with
				// setActive afterwards.
				viewHolder.textChangeListener = new ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListener();
				viewHolder.evUnits
						.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);

				viewHolder.textChangeListenerforCS = new ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListenerCS();
				viewHolder.evCS
						.addTextChangedListener(viewHolder.textChangeListenerforCS);
				setTypeFaceRobotoBold(((ViewGroup) convertView));
				viewHolder.tvHeaderText
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					viewHolder.tvVanQty.setVisibility(View.GONE);
					viewHolder.tvVanPCQty.setVisibility(View.GONE);
				} else {
					viewHolder.tvVanQty.setVisibility(View.VISIBLE);
					viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);
				}

				viewHolder.tvUnitPriceLabel.setText(getString(R.string.price)
						+ "(" + curencyCode + "):");
				viewHolder.tvTotalPriceLabel.setText("GSV :");

				convertView.setTag(viewHolder);
				long endTimeB = System.currentTimeMillis();
				inflateTimeMs += (endTimeB - startTimeB);
			} else {
				long startTimeB = System.currentTimeMillis();
				viewHolder = (ViewHolder) convertView.getTag();
				long endTimeB = System.currentTimeMillis();
				reuseHolderTimeMs += (endTimeB - startTimeB);
			}

			long start1B = System.currentTimeMillis();

			viewHolder.tvHeaderText.setText(((BaseActivity) getActivity())
					.getItemCode("" + trxDetailsDO.itemCode));

			// Colour precedence: MSL first, then focus, new or promo items, then history items,
			// then default grey and black. With sub-brand grouping only MSL versus grey is applied
			// and the description is hidden.
			if (isSCSubBrandgroup) {
				viewHolder.tvDescription.setVisibility(View.GONE);
				if (vecMSLItems.contains(trxDetailsDO.itemCode)) {
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(R.color.colour_msl));
				} else
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(R.color.gray_dark));
			} else {
				viewHolder.tvDescription.setVisibility(View.VISIBLE);
				if (vecMSLItems.contains(trxDetailsDO.itemCode)) {
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(R.color.colour_msl));
					viewHolder.tvDescription.setTextColor(getActivity()
							.getResources().getColor(R.color.colour_msl));
				} else if (vecFocusItems.contains(trxDetailsDO.itemCode)
						|| vecNewItems.contains(trxDetailsDO.itemCode)
						|| ((SalesManRecommendedOrder) getActivity())
								.isPromoItem(trxDetailsDO)) {
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(
									R.color.colour_dive_assortment));
					viewHolder.tvDescription.setTextColor(getActivity()
							.getResources().getColor(
									R.color.colour_dive_assortment));
				} else if (trxDetailsDO.isHistoryItem) {
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(R.color.colour_on_demand));
					viewHolder.tvDescription.setTextColor(getActivity()
							.getResources().getColor(R.color.colour_on_demand));

				} else {
					viewHolder.tvHeaderText.setTextColor(getActivity()
							.getResources().getColor(R.color.gray_dark));
					viewHolder.tvDescription.setTextColor(getActivity()
							.getResources().getColor(R.color.black));
				}
			}
			
			/** Language */
			if (((BaseActivity)getActivity()).preference.getStringFromPreference("LANGUAGE", "")
					.equalsIgnoreCase("Arabic")) {
				if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription))
					viewHolder.tvDescription.setText(trxDetailsDO.itemAltDescription);
				else
					viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}
			else {
				viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
			}
			
			// Unlike the other adapter, the label always uses the row UOM, and key_details points
			// at tvVanQty, so a UOM change through showItemUOM writes the converted stock there.
			viewHolder.tvUOM.setText(getUomTitle(trxDetailsDO.UOM));
			viewHolder.tvUOM.setTag(R.string.key_details, viewHolder.tvVanQty);
			viewHolder.tvUOM.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv_label,
					viewHolder.tvTotalPriceLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_ll,
					viewHolder.rlGRVLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_iv_div,
					viewHolder.vGRVLabelSep);


			if (((BaseActivity) getActivity()).userType == 100)
				viewHolder.tvVanPCQty.setVisibility(View.GONE);
			else
				viewHolder.tvVanPCQty.setVisibility(View.VISIBLE);

			viewHolder.tvMinQty.setText(trxDetailsDO.minOrderQty+" PC");
			viewHolder.tvMaxQty.setText(trxDetailsDO.maxOrderQty+" PC");

			viewHolder.tvShelfQty.setVisibility(View.VISIBLE);
			viewHolder.tvShelfQty.setText(trxDetailsDO.shelfQty+" PC");

			long start1E = System.currentTimeMillis();
			bindTextTimeMs += (start1E - start1B);
			long start2B = System.currentTimeMillis();

			long start2E = System.currentTimeMillis();
			bindPlaceholderTimeMs += (start2E - start2B);
			long start3B = System.currentTimeMillis();
			viewHolder.tvUnitPrice.setVisibility(View.VISIBLE);

			

			// The unit price is taken in the row UOM; a gap at any level of the map shows the
			// currency with "0.0".
			if (((SalesManRecommendedOrder) getActivity()).hashMapPricing != null
					&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
							.containsKey(trxDetailsDO.itemCode)
					&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
							.get(trxDetailsDO.itemCode) != null
					&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
							.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {

				viewHolder.tvUnitPrice.setText(curencyCode+" "+
								""
								+ String.valueOf(((SalesManRecommendedOrder) getActivity()).hashMapPricing
										.get(trxDetailsDO.itemCode).get(
												trxDetailsDO.UOM)));
			} else {
				viewHolder.tvUnitPrice.setText(curencyCode+" 0.0");
			}

			if (((SalesManRecommendedOrder) getActivity())
					.isPromoItem(trxDetailsDO))
				viewHolder.ivStar.setVisibility(View.VISIBLE);
			else
				viewHolder.ivStar.setVisibility(View.INVISIBLE);

			viewHolder.ivStar.setTag(trxDetailsDO);
			viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDet = (TrxDetailsDO) v.getTag();
					((SalesManRecommendedOrder) getActivity())
							.displayOffers(trxDet);
				}
			});
						
			if (((SalesManRecommendedOrder) getActivity()).isCPSPromoItem(trxDetailsDO))
				viewHolder.tvStarCPS.setVisibility(View.VISIBLE);
			else
				viewHolder.tvStarCPS.setVisibility(View.GONE);

			viewHolder.tvStarCPS.setTag(trxDetailsDO);

			viewHolder.tvStarCPS.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TrxDetailsDO trxDetailsDo = (TrxDetailsDO) v.getTag();
					((SalesManRecommendedOrder) getActivity())
							.displayOffersCPS(trxDetailsDo);
				}
			});

			((SalesManRecommendedOrder) getActivity())
					.getModifiedData(trxDetailsDO);

			long start3E = System.currentTimeMillis();
			bindPricingTimeMs += (start3E - start3B);
			long start4B = System.currentTimeMillis();

			long start4E = System.currentTimeMillis();
			bindPromoTimeMs += (start4E - start4B);
			long start5B = System.currentTimeMillis();

			// The GSV row appears only for a positive quantityLevel1. In the new price logic the
			// displayed counts are quantityLevel2 and quantityLevel3TempNew, but when
			// quantityLevel2Temp is positive the total uses the Temp split instead. Example:
			// level2 2 at 10 plus a Temp remainder of 2 at 1 gives 22.
			if (trxDetailsDO.quantityLevel1 > 0) {
				viewHolder.rlGRVLabel.setVisibility(View.VISIBLE);
				viewHolder.vGRVLabelSep.setVisibility(View.VISIBLE);
				String orderedQty ="";

				if (isNewPriceLogicApplicable) {

					if (trxDetailsDO.quantityLevel2Temp > 0) {
						orderedQty = TrxDetailsDO.getItemUomLevel1()
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2)
								+ " + "
								+ TrxDetailsDO.getItemUomLevel3() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3TempNew)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3)
								+ " = "
								+ StringUtils.getDouble((((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(
										(StringUtils.roundDoublePlaces(
												(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2Temp)
														+ (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3Temp),3))
										,2))));
					}

					else {

						orderedQty = TrxDetailsDO.getItemUomLevel1()
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2)
								+ " + "
								+ TrxDetailsDO.getItemUomLevel3() + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3TempNew)
								+ " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3)
								+ " = "
								+ StringUtils.getDouble((((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(
										(trxDetailsDO.priceUsedLevel2) * trxDetailsDO.quantityLevel2
												+ (trxDetailsDO.priceUsedLevel3) * trxDetailsDO.quantityLevel3TempNew,3)
												,2))));
					}

				} else {

					// Old logic: UOM, quantityLevel1, priceUsedLevel1 and their product.
					orderedQty = trxDetailsDO.UOM + " "
							+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) + " X "
							+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = "
							+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1);
				}

				viewHolder.tvTotalPrice.setText(orderedQty);
			} else {
				viewHolder.rlGRVLabel.setVisibility(View.GONE);
				viewHolder.vGRVLabelSep.setVisibility(View.GONE);
			}

			long start5E = System.currentTimeMillis();
			bindTotalTimeMs += (start5E - start5B);
			long start6B = System.currentTimeMillis();
			setVanQuantity(trxDetailsDO, viewHolder.tvVanQty,
					viewHolder.tvVanPCQty);
			long start6E = System.currentTimeMillis();
			bindVanQtyTimeMs += (start6E - start6B);

			viewHolder.evUnits.setTag(R.string.key_product, trxDetailsDO);
			viewHolder.evCS.setTag(R.string.key_product, trxDetailsDO);

			long start8B = System.currentTimeMillis();
			
			// brandImage has "../" replaced by IMAGE_GLOBAL_URL. When it is absent or empty, a
			// relative path "brandimages/<itemGroupLevel5>.png" is used instead.
			String imageUrl="";
			if(trxDetailsDO.brandImage!=null)
				imageUrl = trxDetailsDO.brandImage.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);

			if (TextUtils.isEmpty(imageUrl))
				imageUrl ="brandimages/"+trxDetailsDO.itemGroupLevel5+".png";
			
			Uri imgUri = Uri.parse(imageUrl);
			// The placeholder is set before loading so that a recycled cell does not keep the
			// previous row's picture; a non-null bitmap returned by loadImage replaces it right
			// away.
			viewHolder.ivItem.setImageResource(R.drawable.order_no_image);

			if (imgUri != null) {
				Bitmap bitmapCatalog = getHttpImageManager().loadImage(
						new HttpImageManager.LoadRequest(imgUri,
								viewHolder.ivItem, imageUrl));
				if (bitmapCatalog != null)
					viewHolder.ivItem.setImageBitmap(bitmapCatalog);
			}
			viewHolder.ivItem.setTag(trxDetailsDO);

			long start8E = System.currentTimeMillis();
			bindImageTimeMs += (start8E - start8B);
			long start9B = System.currentTimeMillis();

			// Watchers muted while filling the fields: evUnits shows quantityLevel3TempNew and
			// evCS shows quantityLevel2 truncated to an int, with zero or less left empty.
			viewHolder.textChangeListener.setActive(false);
			viewHolder.textChangeListenerforCS.setActive(false);
			if (trxDetailsDO.quantityLevel3TempNew <= 0)
				viewHolder.evUnits.setText("");
			else {
				viewHolder.evUnits.setText("" + trxDetailsDO.quantityLevel3TempNew);
				viewHolder.evUnits.setSelection(viewHolder.evUnits.getText()
						.toString().length());
			}
			if (trxDetailsDO.quantityLevel2 <= 0)
				viewHolder.evCS.setText("");
			else {
				viewHolder.evCS
						.setText("" + (int) trxDetailsDO.quantityLevel2);
				viewHolder.evCS.setSelection(viewHolder.evCS.getText()
						.toString().length());
			}
			viewHolder.textChangeListener.setActive(true);
			viewHolder.textChangeListenerforCS.setActive(true);
			long start9E = System.currentTimeMillis();
			bindQuantityTimeMs += (start9E - start9B);
			long start10B = System.currentTimeMillis();
			// The recommended quantity shown here is suggestedBU, not roQty as in the other
			// adapter.
			viewHolder.tvRecQty.setText("" + trxDetailsDO.suggestedBU);

			long start10E = System.currentTimeMillis();
			bindRecQtyTimeMs += (start10E - start10B);
			long start11B = System.currentTimeMillis();

			viewHolder.evUnits.setTag(R.string.key_price,
					viewHolder.tvUnitPrice);
			viewHolder.evUnits
					.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.evUnits.setTag(R.string.key_gsv_label,
					viewHolder.tvTotalPriceLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_ll,
					viewHolder.rlGRVLabel);
			viewHolder.evUnits.setTag(R.string.key_gsv_iv_div,
					viewHolder.vGRVLabelSep);
			viewHolder.evUnits.setTag(R.string.key_promotion_star,
					viewHolder.ivStar);
			viewHolder.evUnits.setTag(R.string.key_text_change_listener,
					viewHolder.textChangeListener);
			// tvOrderQtyVal and tvWastageQty are not kept in this ViewHolder, so they are looked
			// up by id on each bind and tagged onto both fields for the delayed update in
			// handleText.
			View tvOrderQtyVal = convertView.findViewById(R.id.tvOrderQtyVal);
			View tvWastageQty = convertView.findViewById(R.id.tvWastageQty);
			viewHolder.evUnits.setTag(R.string.ordered_qty, tvOrderQtyVal);
			viewHolder.evUnits.setTag(R.string.wastage_qty, tvWastageQty);
			viewHolder.evCS.setTag(R.string.ordered_qty, tvOrderQtyVal);
			viewHolder.evCS.setTag(R.string.wastage_qty, tvWastageQty);

			trxDetailsDO.etCase = viewHolder.evCS;
			trxDetailsDO.etPC = viewHolder.evUnits;

			long start11E = System.currentTimeMillis();
			bindTagsTimeMs += (start11E - start11B);
			long start12B = System.currentTimeMillis();

			// Focus marks a piece entry (isPCQTY), makes evUnits the current view, and turns on
			// only its watcher, so handleText writes the text into quantityLevel3.
			viewHolder.evUnits
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(final View v, boolean hasFocus) {
							if (hasFocus) {
								isPCQTY = true;
								isCSQTY = false;
								view = v;
								viewHolder.textChangeListener.setActive(true);
								viewHolder.textChangeListenerforCS
										.setActive(false);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										try {

											((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evUnits);
											if (null != viewHolder.evUnits.getText())
												viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
											((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evUnits, trxDetailsDO.uomLevelUsed, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, 10);

							}
						}
					});

			long start12E = System.currentTimeMillis();
			bindFocusTimeMs += (start12E - start12B);

			long start13B = System.currentTimeMillis();

			viewHolder.evCS.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.evCS.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);

			viewHolder.evCS.setTag(R.string.key_gsv_label,
					viewHolder.tvTotalPriceLabel);

			viewHolder.evCS.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.evCS.setTag(R.string.key_gsv_iv_div,
					viewHolder.vGRVLabelSep);
			viewHolder.evCS.setTag(R.string.key_promotion_star,
					viewHolder.ivStar);
			viewHolder.evCS.setTag(R.string.key_text_change_listener,
					viewHolder.textChangeListenerforCS);
			long start13E = System.currentTimeMillis();
			bindTagsTimeMs += (start13E - start13B);

			long start144B = System.currentTimeMillis();
			// Focus marks a case entry (isCSQTY), makes evCS the current view, and turns on only
			// its watcher, so handleText writes the text into quantityLevel2.
			viewHolder.evCS
					.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(final View v, boolean hasFocus) {
							if (hasFocus) {
								isPCQTY = false;
								isCSQTY = true;
								view = v;
								viewHolder.textChangeListenerforCS
										.setActive(true);
								viewHolder.textChangeListener.setActive(false);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										try {

											((BaseActivity) getActivity()).hideKeyBoard(viewHolder.evCS);
											if (null != viewHolder.evCS.getText())
												viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
											((BaseActivity) getActivity()).onKeyboardFocus(viewHolder.evCS, trxDetailsDO.uomLevelUsed, true);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}, 10);

							}
						}
					});

			long start14E = System.currentTimeMillis();
			long diff1 = start14E - start144B;
			bindFocusTimeMs += diff1;

			// Tapping the UOM label opens the UOM chooser for this row, using the keyed tags set
			// on tvUOM above.
			viewHolder.tvUOM.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showItemUOM(v, trxDetailsDO);
				}
			});

			long start15B = System.currentTimeMillis();

			// Setting a click listener makes the whole row clickable, so taps on it are consumed
			// here without further action.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			long start15E = System.currentTimeMillis();
			bindClickTimeMs += (start15E - start15B);

			return convertView;

		}

		/**
		 * Holds this adapter's cell views and its two watchers; separate from the fragment-level
		 * ViewHolder.
		 */
		private class ViewHolder {
			TextView tvHeaderText, tvDescription, tvUOM, tvVanQty, tvMSL,
					tvVanPCQty, tvUnitPriceLabel, tvUnitPrice, tvTotalPrice,
					tvTotalPriceLabel, tvRecQty, tvStarCPS, tvPromoAplied;
			public TextView tvMinQty, tvMaxQty, tvShelfQty;
			CustomEditText evUnits, evCS;
			ImageView ivStar, ivItem, vGRVLabelSep;
			RelativeLayout rlGRVLabel;
			TextChangeListener textChangeListener;
			TextChangeListenerCS textChangeListenerforCS;
		}

		/**
		 * Forwards units-field text to this adapter's handleText when the list is idle and the
		 * watcher is active.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleText(s, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Forwards case-field text to this adapter's handleText under the same gating; the isCSQTY
		 * flag set on focus tells handleText which level the text belongs to.
		 */
		class TextChangeListenerCS implements TextWatcher {

			private boolean isActive;

			/* package */void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO trxDetailsDO = (TrxDetailsDO) view
							.getTag(R.string.key_product);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive)
							handleText(s, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Combines a case count and a piece count into base units, caps them at what the activity
		 * can supply, and splits the result back. Example: conversion 12, 2 cases and 5 pieces
		 * give 29. If 10 are missed, quantityBU is 19, and the fields are rewritten to 1 case and
		 * 7 pieces. Runs under APP_DB_LOCK with a 50 ms pause.
		 */
		private void handleText(CharSequence s, TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					TrxDetailsDO trxDetails = null;
					ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListener textChangeListener = null;
					ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListenerCS textChangeListenerCS = null;

					if (view != null) {
						trxDetails = (TrxDetailsDO) view
								.getTag(R.string.key_product);
						Object obj = view
								.getTag(R.string.key_text_change_listener);
						if (obj instanceof ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListener)
							textChangeListener = (ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListener) obj;
						else if (obj instanceof ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListenerCS)
							textChangeListenerCS = (ListBrandRecomendedFragment.SalesOrderItemAdapter.TextChangeListenerCS) obj;

					} else if (trxDetailsDO != null) {
						trxDetails = trxDetailsDO;
					}

					if (trxDetails != null) {
						if (s == null)
							s = "";

						trxDetails.requestedSalesBU = StringUtils
								.getFloat((s.toString()));

						// Unlike the other adapter, the conversion is always the item's level-1
						// UOM, not the row UOM.
						UOMConversionFactorDO uomcfdo = trxDetails.hashArrUoms
								.get(trxDetails.itemCode
										+ TrxDetailsDO.getItemUomLevel1());
						
						// A case entry is stored only when a level-1 conversion exists; a piece
						// entry is truncated to an int. If neither flag is set, the text changes
						// neither level.
						if(isCSQTY && uomcfdo!=null){
							trxDetails.quantityLevel2 =  trxDetails.requestedSalesBU;
						}
						else if(isPCQTY)
							trxDetails.quantityLevel3 =  (int)trxDetails.requestedSalesBU;
						
						// Base units = cases × conversion + pieces; without a conversion only the
						// pieces count.
						int enteredQty = (int) (uomcfdo != null ? trxDetails.quantityLevel2
								* uomcfdo.eaConversion
								: 0) + trxDetails.quantityLevel3;
						
						
						trxDetails.missedBU = ((SalesManRecommendedOrder) getActivity())
								.isInventoryAvail(trxDetails, enteredQty);
						if (uomcfdo != null)
							trxDetails.upcforPrinting = uomcfdo.eaConversion;
						// requestedSalesBU is overwritten with the supplied base units, so after
						// this call it no longer holds the typed text.
						trxDetails.quantityBU = enteredQty - trxDetails.missedBU;
						trxDetails.requestedSalesBU = trxDetails.quantityBU;

						// quantityLevel1 holds the base-unit total, passed through decimalFormat
						// and parsed back, so it carries the formatter's rounding.
						trxDetails.quantityLevel1= StringUtils.getFloat(((BaseActivity) getActivity()).decimalFormat
								.format(trxDetails.quantityBU));
						trxDetails.quantityLevel2 =StringUtils.getFloat(((BaseActivity) getActivity()).decimalFormat
								.format(trxDetails.quantityLevel2)) ;

						if (trxDetails.missedBU > 0) {

							// Only the watcher tagged on the focused field is muted before both
							// fields are rewritten.
							if (textChangeListener != null)
								textChangeListener.setActive(false);
							if (textChangeListenerCS != null)
								textChangeListenerCS.setActive(false);
							if (uomcfdo != null && uomcfdo.eaConversion > 0) {
								Toast.makeText(
										(SalesManRecommendedOrder) getActivity(),
										"Van stock not available",
										Toast.LENGTH_LONG).show();

								// Splits the capped total back into whole cases and leftover
								// pieces: 19 at 12 gives 1 and 7.
								trxDetails.quantityLevel2 = (int) (trxDetails.quantityBU / uomcfdo.eaConversion);
								trxDetails.quantityLevel3 = (int) (trxDetails.quantityBU % uomcfdo.eaConversion);
								
								if(trxDetails.etCase!=null)
									trxDetails.etCase.setText((int)trxDetails.quantityLevel2+"");
								if(trxDetails.etPC!=null)
									trxDetails.etPC.setText(trxDetails.quantityLevel3+"");

							}
							if (textChangeListener != null)
								textChangeListener.setActive(true);
							if (textChangeListenerCS != null)
								textChangeListenerCS.setActive(true);
						}

						((SalesManRecommendedOrder) getActivity())
								.updateDistinctItem(trxDetails);

						// Sleeps 50 ms while APP_DB_LOCK is held, as the other handleText does.
						Thread.sleep(50);

						if (view != null) {
							Log.d("PriceUsedlevel1", "" + trxDetails.priceUsedLevel1);

							// A positive result shows the GSV row. After 100 ms the total text,
							// the ordered-quantity text and the wastage text are updated from the
							// row that the view field points to at that moment.
							if (trxDetails.quantityBU > 0) {
								RelativeLayout RLGSV = (RelativeLayout) view
										.getTag(R.string.key_gsv_ll);
								final ImageView IVLine = (ImageView) view
										.getTag(R.string.key_gsv_iv_div);
								IVLine.setVisibility(View.VISIBLE);
								RLGSV.setVisibility(View.VISIBLE);
								final TextView tvTotal = (TextView) view
										.getTag(R.string.key_gsv);
								final TextView tvOrderQtyVal=(TextView) view
										.getTag(R.string.ordered_qty);
								final TextView tvWastageQty=(TextView) view
										.getTag(R.string.wastage_qty);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										TrxDetailsDO taggedDetails = (TrxDetailsDO) view
												.getTag(R.string.key_product);
										String orderedQty;
										if (isNewPriceLogicApplicable) {
											UOMConversionFactorDO uomcfdoLevel1 = taggedDetails.hashArrUoms
													.get(taggedDetails.itemCode + TrxDetailsDO.getItemUomLevel1());
											if (uomcfdoLevel1 != null && uomcfdoLevel1.eaConversion > 0) {
												taggedDetails.quantityLevel2Temp = (int) (taggedDetails.quantityBU / uomcfdoLevel1.eaConversion);
												taggedDetails.quantityLevel3Temp = (int) (taggedDetails.quantityBU % uomcfdoLevel1.eaConversion);
												// The displayed counts are quantityLevel2 and
												// quantityLevel3, while the total uses the Temp
												// split just computed from quantityBU.
												orderedQty = TrxDetailsDO.getItemUomLevel1()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel2)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel2)
														+ " + "
														+ TrxDetailsDO.getItemUomLevel3()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel3)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel3)
														+ " = "
														+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
														StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																taggedDetails.priceUsedLevel2 * taggedDetails.quantityLevel2Temp
																		+ taggedDetails.priceUsedLevel3 * taggedDetails.quantityLevel3Temp, 3), 2)));
											} else {
												orderedQty = TrxDetailsDO.getItemUomLevel1()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel2)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel2)
														+ " + "
														+ TrxDetailsDO.getItemUomLevel3()
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel3)
														+ " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel3)
														+ " = "
														+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
														StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																taggedDetails.priceUsedLevel2 * taggedDetails.quantityLevel2
																		+ taggedDetails.priceUsedLevel3 * taggedDetails.quantityLevel3, 3), 2)));
											}
										} else {
											orderedQty = taggedDetails.UOM + " "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel1)
													+ " X "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.priceUsedLevel1)
													+ " = "
													+ ((BaseActivity) getActivity()).decimalFormat.format(taggedDetails.quantityLevel1 * taggedDetails.priceUsedLevel1);
										}

										tvTotal.setText(orderedQty);
										// The ordered quantity is shown as quantityLevel1
										// truncated to an int, which here is the base-unit total.
										tvOrderQtyVal.setText("" + (int) taggedDetails.quantityLevel1);
										tvWastageQty.setText("" + taggedDetails.wastageQty);
									}
								}, 100);
							} else {
								RelativeLayout RLGSV = (RelativeLayout) view
										.getTag(R.string.key_gsv_ll);
								ImageView IVLine = (ImageView) view
										.getTag(R.string.key_gsv_iv_div);
								RLGSV.setVisibility(View.GONE);
								IVLine.setVisibility(View.GONE);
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
	}

	/**
	 * Orders rows by ascending sequence: 3 before 5 returns -1, equal sequences return 0. It uses
	 * comparisons rather than subtraction.
	 */
	public class ProductTypeComparator implements
			Comparator<TrxDetailsDO> {
		@Override
		public int compare(TrxDetailsDO trxDetailsDO1, TrxDetailsDO trxDetailsDO2) {
			if (trxDetailsDO1.sequence < trxDetailsDO2.sequence)
				return -1;
			else if (trxDetailsDO1.sequence > trxDetailsDO2.sequence)
				return 1;
			else
				return 0;
		}
	}

	/**
	 * Opens a single-choice UOM dialog only when the item has UOMs. The pick sets the view's plain
	 * tag and text and the row UOM, then refreshes stock, quantities, GSV and price. Stock is
	 * shown in the new UOM to 2 places, e.g. 30 at a conversion of 12 shows 2.5, and a conversion
	 * of 1 shows the raw total.
	 */
	private void showItemUOM(final View v, final TrxDetailsDO trxDetailsDO) {
		if (trxDetailsDO.arrUoms.size() > 0) {
			CustomBuilder customBuilder = new CustomBuilder(
					getActivity(), "UOM", false);

			customBuilder.setSingleChoiceItems(trxDetailsDO.arrUoms,
					trxDetailsDO.UOM,
					new CustomBuilder.OnClickListener() {

						@Override
						public void onClick(CustomBuilder dialog,
											Object item) {

							// Only the plain tag is replaced; the keyed tags read below stay as
							// they were set at bind time.
							v.setTag(item);
							((TextView) v)
									.setText((CharSequence) item);
							trxDetailsDO.UOM = (String) item;

							TextView details = (TextView) v
									.getTag(R.string.key_details);

							TextView tvPrice = (TextView) v
									.getTag(R.string.key_price);
							if (((SalesManRecommendedOrder) getActivity()).hmInventory != null
									&& ((SalesManRecommendedOrder) getActivity()).hmInventory
									.containsKey(trxDetailsDO.itemCode)) {
								HHInventryQTDO hhimva = ((SalesManRecommendedOrder) getActivity()).hmInventory
										.get(trxDetailsDO.itemCode);

								UOMConversionFactorDO uomcfdo = trxDetailsDO.hashArrUoms
										.get(trxDetailsDO.itemCode
												+ trxDetailsDO.UOM);
								if (uomcfdo != null
										&& uomcfdo.eaConversion != 0f) {
									if (uomcfdo.eaConversion == 1f)
										details.setText(""
												+ hhimva.totalQt);
									else
										details.setText(""
												+ StringUtils
												.roundDoubleNew(
														hhimva.totalQt
																/ uomcfdo.eaConversion,
														2));

								} else {
									details.setText("0");
								}
							} else {
								details.setText("0");
							}
							// Clearing view forces handleText to use this row rather than a
							// focused field; it stays null until a quantity field gains focus
							// again. The same requestedSalesBU count is reconverted with the new
							// UOM, e.g. 3 at a conversion of 6 gives 18 base units.
							if (adapterForCapture != null) {
								adapterForCapture.view = null;
								adapterForCapture
										.handleText(
												(trxDetailsDO.requestedSalesBU
														+ ""),
												trxDetailsDO);
							}

							// The GSV text uses the single-level form (quantityLevel1 ×
							// priceUsedLevel1) whatever the price logic flag says.
							if (trxDetailsDO.quantityBU > 0) {
								RelativeLayout RLGSV = (RelativeLayout) v
										.getTag(R.string.key_gsv_ll);
								ImageView IVLine = (ImageView) v
										.getTag(R.string.key_gsv_iv_div);
								RLGSV.setVisibility(View.VISIBLE);
								IVLine.setVisibility(View.VISIBLE);

								TextView tvTotal = (TextView) v
										.getTag(R.string.key_gsv);
								tvTotal.setText(trxDetailsDO.UOM
										+ " "
										+ ((BaseActivity) getActivity()).decimalFormat
										.format(trxDetailsDO.quantityLevel1)
										+ " X "
										+ ((BaseActivity) getActivity()).decimalFormat
										.format(trxDetailsDO.priceUsedLevel1)
										+ " = "
										+ ((BaseActivity) getActivity()).decimalFormat
										.format((
														trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1)));
							} else {
								RelativeLayout RLGSV = (RelativeLayout) v
										.getTag(R.string.key_gsv_ll);
								ImageView IVLine = (ImageView) v
										.getTag(R.string.key_gsv_iv_div);
								RLGSV.setVisibility(View.GONE);
								IVLine.setVisibility(View.GONE);
							}

							// The new UOM's price is formatted with amountFormate; a gap at any
							// level of the price map shows a formatted zero.
							if (((SalesManRecommendedOrder) getActivity()).hashMapPricing != null
									&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
									.containsKey(trxDetailsDO.itemCode)
									&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
									.get(trxDetailsDO.itemCode) != null
									&& ((SalesManRecommendedOrder) getActivity()).hashMapPricing
									.get(trxDetailsDO.itemCode)
									.get(trxDetailsDO.UOM) != null) {
								tvPrice.setText(curencyCode
										+ " "
										+ ""
										+ ((BaseActivity) getActivity()).amountFormate
										.format(((SalesManRecommendedOrder) getActivity()).hashMapPricing
												.get(trxDetailsDO.itemCode)
												.get(trxDetailsDO.UOM)));
							}

							else {
								tvPrice.setText(curencyCode
										+ ""
										+ ((BaseActivity) getActivity()).amountFormate
										.format(0L));
							}
							// The dialog is closed only after all fields for the new UOM have been
							// refreshed.
							dialog.dismiss();
						}
					});

			customBuilder.show();
		}

	}

	/**
	 * In Arabic, the exact, case-sensitive values "CASE" and "PCS" are swapped for the labels
	 * loaded in onCreate; any other UOM, including null or empty ones, is returned unchanged. A
	 * new Preference is created on each call.
	 */
	public String getUomTitle(String uom) {
		if (new Preference(getContext()).getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
			if (!TextUtils.isEmpty(uom)) {
				if (uom.equals("CASE"))
					return CASE_UOM_Arabic;
				else if (uom.equals("PCS"))
					return PCS_UOM_Arabic;
				else
					return uom;
			}
		}
		return uom;
	}

}
