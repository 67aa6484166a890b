/*
 * A Fragment that shows a flat list of order lines from vecSalesItem, one row per item, in which
 * the user types a quantity. CaptureInventaryAdapter builds each row and fills it from the item
 * and from maps on the host activity: pricing, inventory, UOM factors and each item's highest UOM.
 * An edit in a quantity field reaches handleText through a TextWatcher. handleText writes the new
 * quantities into the item, passes it to the activity's updateDistinctItem, then redraws the row's
 * total and highest-UOM texts a little later. The adapter's view field holds the last focused
 * quantity field, and that field's tags connect it to its row's widgets. The host activity must be
 * a SalesManRecommendedOrder7DLoadReq that is also a BaseActivity, because the code casts
 * getActivity() to both.
 */
package com.gardania.alseer.pinch;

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
import com.gardania.alseer.salesman.SalesManRecommendedOrder7DLoadReq;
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
 * The data comes only through the long constructor. With the no-arg constructor, hmItems stays
 * null and vecSalesItem stays an empty vector, so getCount returns 0 and the list shows no rows.
 */
public class ListBrandRecomendedFragment7DLoadReq extends Fragment {

	// Accumulated time (ms) spent in the individual parts of getView
	static int viewCreateMillis, quantityBindMillis, recQtyBindMillis, listenerTagMillis, focusListenerMillis, clickListenerMillis, totalBindMillis, viewReuseMillis, headerBindMillis, sectionProbeMillis,
			priceBindMillis, promoBindMillis, gsvBindMillis, vanQuantityBindMillis, imageBindMillis;

	/**
	 * The constructor replaces this with the caller's vector and stores the reference, not a copy.
	 * Inserting "All Brands" at index 0 therefore also changes the caller's vector.
	 */
	private Vector<String> arrBrands = new Vector<String>();
	private int widthFor2Views = 0;
	/**
	 * Placed before prices as "<code> <amount>", and used in the unit price label
	 * "price(<code>):".
	 */
	private String curencyCode = "";
	private ListView lvListItem;
	private TextView tvBrands, tvNoSearchResult;
	private View viewImage;
	/**
	 * Public so other code can reach it. refresh() replaces it with a new adapter, and showItemUOM
	 * calls handleText through it.
	 */
	public CaptureInventaryAdapter adapterForCapture;
	/**
	 * The row source: getCount returns its size and getView reads the item at each position.
	 */
	private Vector<TrxDetailsDO> vecSalesItem = new Vector<TrxDetailsDO>();

	private LayoutInflater inflater;
	/**
	 * Assigned nowhere in this class, so it keeps its default of 0, which equals
	 * SCROLL_STATE_IDLE. As a result, the scroll check in both text watchers always passes.
	 */
	private int listScrollState;
	/**
	 * Passed to the adapter, which reads only its keys (into vecCategoryIds). The rows themselves
	 * come from vecSalesItem.
	 */
	private HashMap<String, Vector<TrxDetailsDO>> hmItems;
	private Timer timer;
	private TimerTask timerTask;
	private HashMap<String, RecDO> hmRecItems;
	/**
	 * When true, totals are shown as two UOM levels (level-1 count times its price plus level-3
	 * count times its price). When false, a single line of quantityLevel1 times priceUsedLevel1 is
	 * shown.
	 */
	private boolean isNewPriceLogicApplicable;
	/**
	 * Compared with TrxHeaderDO.get_TRXTYPE_SALES_ORDER() to pick the row layout and to show or
	 * hide the van quantity columns.
	 */
	private int TRXTYPE_ORDER;
	private ExpandableListView expandableList;

	private Vector<String> vecMSLItems, vecFocusItems, vecNewItems, vecHistoryItems;
	private LinearLayout llMissed;
	/**
	 * When true, the item description in each row is hidden.
	 */
	private boolean isSCSubBrandgroup;

	public ListBrandRecomendedFragment7DLoadReq() {

	}

	/**
	 * Stores references to the caller's maps and vectors rather than copies. "All Brands" is
	 * prepended only when it is missing, so passing the same vector again does not add a second
	 * entry.
	 */
	public ListBrandRecomendedFragment7DLoadReq(JourneyPlanDO jouneyPlanDO, int trxType, HashMap<String, Vector<TrxDetailsDO>> hmItems,
			Vector<String> arrBrands, int TRXTYPE, HashMap<String, RecDO> hmRecItems, boolean isNewPriceLogicApplicable, String selectedLocaleCode,
			Vector<String> vecMSLItems, Vector<String> vecFocusItems, Vector<String> vecNewItems, Vector<String> vecHistoryItems,
			Vector<TrxDetailsDO> vecSalesItem, boolean isSCSubBrandgroup, boolean isSCSubBrandGroups) {
		this.hmItems = hmItems;
		this.arrBrands = arrBrands;
		this.hmRecItems = hmRecItems;
		this.isNewPriceLogicApplicable = isNewPriceLogicApplicable;

		// A null arrBrands is stored as null and left unchanged.
		if (arrBrands != null) {
			if (!arrBrands.contains("All Brands"))
				this.arrBrands.add(0, "All Brands");
		}

		this.TRXTYPE_ORDER = TRXTYPE;
		this.curencyCode = selectedLocaleCode;
		this.vecMSLItems = vecMSLItems;
		this.vecFocusItems = vecFocusItems;
		this.vecNewItems = vecNewItems;
		this.vecHistoryItems = vecHistoryItems;
		this.vecSalesItem = vecSalesItem;
		this.isSCSubBrandgroup = isSCSubBrandgroup;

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
		// Sets up the column header row once per view creation. The rows themselves are built
		// later by the adapter.
		LinearLayout llMain = (LinearLayout) inflater.inflate(R.layout.brand_recommended_order_list7_days, null);
		this.inflater = inflater;

		expandableList = (ExpandableListView) llMain.findViewById(R.id.expandableList);
		tvNoSearchResult = (TextView) llMain.findViewById(R.id.tvNoSearchResult);
		tvBrands = (TextView) llMain.findViewById(R.id.tvAgencies);
		TextView tvRecQty = (TextView) llMain.findViewById(R.id.tvRecQty);
		TextView tvUnits = (TextView) llMain.findViewById(R.id.tvUnits);
		TextView tvPces = (TextView) llMain.findViewById(R.id.tvPces);
		TextView tvVanQty = (TextView) llMain.findViewById(R.id.tvVanQty);
		TextView tvVanPCQty = (TextView) llMain.findViewById(R.id.tvVanPCQty);
		TextView tvMissedQty = (TextView) llMain.findViewById(R.id.tvMissedQty);
		ImageView ivVanQtyDivider = (ImageView) llMain.findViewById(R.id.ivVanQtyDivider);
		ImageView ivMissedDividerNew = (ImageView) llMain.findViewById(R.id.ivMissedDividerNew);
		ImageView ivMissedDivider = (ImageView) llMain.findViewById(R.id.ivMissedDivider);
		ImageView ivBarRo = (ImageView) llMain.findViewById(R.id.iv_bar_ro);
		llMissed = (LinearLayout) llMain.findViewById(R.id.llMissed);
		lvListItem = (ListView) llMain.findViewById(R.id.lvListItem);
		LinearLayout llCode = (LinearLayout) llMain.findViewById(R.id.llCode);
		LinearLayout llVanQty = (LinearLayout) llMain.findViewById(R.id.llVanQty);

		TextView tvWastage = (TextView) llMain.findViewById(R.id.tvWastage);
		tvWastage.setVisibility(View.GONE);
		ivBarRo.setVisibility(View.VISIBLE);
		tvRecQty.setVisibility(View.VISIBLE);
		tvUnits.setText(getResources().getString(R.string.UOM));
		tvPces.setText(getResources().getString(R.string.Qty));
		tvVanPCQty.setText(getResources().getString(R.string.van_qty_));

		expandableList.setVisibility(View.GONE);
		lvListItem.setVisibility(View.VISIBLE);

		// For any transaction type other than sales order, the van quantity, missed quantity and
		// their dividers are hidden in the header.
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
			ivVanQtyDivider.setVisibility(View.VISIBLE);
			tvVanQty.setVisibility(View.VISIBLE);
			llVanQty.setVisibility(View.VISIBLE);
		}
		// This runs after both branches, so llVanQty ends up hidden even for sales orders. Only
		// the divider and tvVanQty keep the visibility set in the else branch.
		llVanQty.setVisibility(View.GONE);
		tvMissedQty.setVisibility(View.GONE);

		int userType = ((BaseActivity) getActivity()).userType;
		tvNoSearchResult.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// The adapter gets hmItems only for its category keys; its row count comes from
		// vecSalesItem.
		adapterForCapture = new CaptureInventaryAdapter(hmItems);
		lvListItem.setAdapter(adapterForCapture);
		((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llMain);
		((BaseActivity) getActivity()).setTypeFaceRobotoBold(llCode);

		return llMain;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	public void refreshFragmentList(Vector<TrxDetailsDO> items) {
	}

	/**
	 * Binds vecSalesItem rows to cell views and sends quantity edits to handleText. The focus
	 * listeners record which field is active in the view field, and handleText reads that field's
	 * tags to find the item and the row widgets it must update.
	 */
	public class CaptureInventaryAdapter extends BaseAdapter {

		/**
		 * The quantity field that last gained focus, set by the focus listeners in getView.
		 * handleText uses its tags to find the item and the row's total and order-quantity views.
		 * showItemUOM sets it to null so handleText uses the item passed in instead.
		 */
		public View view;
		/**
		 * Together with isCSQTY, records which of the two row fields gained focus last: evUnits
		 * sets this one, evCS sets isCSQTY.
		 */
		public boolean isPCQTY = false;
		public boolean isCSQTY = false;
		/**
		 * Keys of hmItemsL in the map's iteration order, filled by initializeCategories. It stays
		 * null when the map is null.
		 */
		private Vector<String> vecCategoryIds;
		private HashMap<String, Vector<TrxDetailsDO>> hmItemsL;

		public CaptureInventaryAdapter(HashMap<String, Vector<TrxDetailsDO>> hmItemsL) {
			this.hmItemsL = hmItemsL;
			initializeCategories();

		}

		/**
		 * Runs while holding MyApplication.APP_DB_LOCK. It parses the typed text as the requested
		 * quantity and stores it as quantityLevel1. It then converts that to base units with the
		 * UOM's eaConversion factor and stores the result in quantityBU and quantityLevel3. For
		 * example, "3" with factor 12 gives quantityLevel1 3, quantityBU 36 and upcforPrinting 12.
		 * With no factor, "2.7" gives quantityLevel1 2.7 and quantityBU 2, because of the int
		 * cast. The item then goes to the activity, and the row's texts are refreshed.
		 */
		private void handleText(CharSequence s, TrxDetailsDO trxDetailsDO) {
			synchronized (MyApplication.APP_DB_LOCK) {
				try {
					TrxDetailsDO product = null;
					TextChangeListener textChangeListener = null;
					TextChangeListenerCS textChangeListenerCS = null;
					// A focused field takes priority: its key_product tag names the item, and the
					// trxDetailsDO argument is used only when view is null.
					if (view != null) {

						product = (TrxDetailsDO) view.getTag(R.string.key_product);

						// The listener is stored under key_text_change_listener. Its class (units
						// or case watcher) tells which field the edit came from.
						Object object = view.getTag(R.string.key_text_change_listener);
						if (object instanceof TextChangeListener) {
							textChangeListener = (TextChangeListener) object;
						} else if (object instanceof TextChangeListenerCS) {
							textChangeListenerCS = (TextChangeListenerCS) object;
						}

					} else if (trxDetailsDO != null) {
						product = trxDetailsDO;
					}
					if (product != null) {

						// Null text is turned into an empty string before parsing.
						if (s == null)
							s = "";
						String tempString = s + "";
						product.requestedSalesBU = StringUtils.getFloat(tempString);
						// UOM factors are keyed by itemCode and UOM joined together, with no
						// separator.
						UOMConversionFactorDO uomDo = product.hashArrUoms.get(product.itemCode + product.UOM);
						product.quantityLevel1 = product.requestedSalesBU;

						// The int cast truncates, so a fractional quantity without a factor, or a
						// fractional product with one, loses its fraction in quantityBU.
						int totalqty = (int) ((uomDo != null && uomDo.eaConversion > 0) ? (product.quantityLevel1 * uomDo.eaConversion)
								: product.quantityLevel1);
						product.missedBU = 0;
						// Holds the conversion factor, or 0 when the UOM has no positive factor.
						product.upcforPrinting = uomDo != null && uomDo.eaConversion > 0 ? uomDo.eaConversion : 0;
						product.quantityBU = (totalqty - product.missedBU);
						product.quantityLevel3 = product.quantityBU;

						if (product.missedBU > 0) {
							if (textChangeListener != null) {
								textChangeListener.setActive(false);
							}
							if (textChangeListenerCS != null) {
								textChangeListenerCS.setActive(false);
							}

							if (uomDo != null && uomDo.eaConversion > 0) {

								Toast.makeText(((SalesManRecommendedOrder7DLoadReq) getActivity()), "Van stock not available", Toast.LENGTH_LONG).show();
								product.quantityLevel1 = (int) (product.quantityBU / uomDo.eaConversion);
								product.quantityBU = (int) (product.quantityLevel1 * uomDo.eaConversion);
								product.quantityLevel3 = product.quantityBU;

								if (product.etCase != null) {
									product.etCase.setText("" + (int) product.quantityLevel1);
								}

								product.etCase.setSelection(product.etCase.getText().toString().length());
							}

							if (textChangeListener != null) {
								textChangeListener.setActive(true);
							}
							if (textChangeListenerCS != null) {
								textChangeListenerCS.setActive(true);
							}

						}

						((SalesManRecommendedOrder7DLoadReq) getActivity()).updateDistinctItem(product);
						Thread.sleep(50);
						// The row widgets are updated only when a focused field is known.
						// key_product_11 is tagged only on evCS, so tv1 is null when the edit came
						// through evUnits.
						if (view != null) {
							Log.d("PriceUsedlevel1", "" + product.priceUsedLevel1);
							TextView tv1 = (TextView) view.getTag(R.string.key_product_11);
							// For a positive quantity, the separator is hidden and the texts are
							// rebuilt by a runnable posted 100 ms later on this thread's Handler.
							if (product.quantityBU > 0) {
								final RelativeLayout rlGRVLabel = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								final ImageView vGRVLabelSep = (ImageView) view.getTag(R.string.key_gsv_iv_div);
								vGRVLabelSep.setVisibility(View.GONE);
								final TextView tvTotalValue = (TextView) view.getTag(R.string.key_gsv);
								Handler handl = new Handler();
								Runnable r = new Runnable() {

									@Override
									public void run() {
										// Reads the item from the field's tag when the runnable
										// runs, not when it is posted. If the field is rebound
										// within those 100 ms, the text describes the newly bound
										// item.
										TrxDetailsDO trxDetailsDO1 = (TrxDetailsDO) view.getTag(R.string.key_product);
										int highestUom = 1;
										String GRV = "";

										// In the two-level format, when the level-1 UOM has a
										// factor, quantityBU is split into whole level-1 units and
										// a remainder. For example, quantityBU 38 with factor 12
										// gives 3 and 2, and the total is priceUsedLevel2*3 +
										// priceUsedLevel3*2, rounded to 3 places and then to 2.
										if (isNewPriceLogicApplicable) {
											UOMConversionFactorDO uomDo = trxDetailsDO1.hashArrUoms
													.get(trxDetailsDO1.itemCode + trxDetailsDO1.getItemUomLevel1());
											if (uomDo == null || uomDo.eaConversion <= 0) {
												GRV = trxDetailsDO1.getItemUomLevel1() + "" + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.quantityLevel2) + " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.priceUsedLevel2) + " + " + trxDetailsDO1.getItemUomLevel3() + ""
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.quantityLevel3) + " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.priceUsedLevel3) + " = " + StringUtils.getDouble(
																((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																		(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2)
																				+ (trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3),
																		3), 2)));

											} else {
												// The split is stored in the Temp fields, which
												// getView uses the next time it binds this item.
												trxDetailsDO1.quantityLevel2Temp = (int) (trxDetailsDO1.quantityBU / uomDo.eaConversion);
												trxDetailsDO1.quantityLevel3Temp = (int) (trxDetailsDO1.quantityBU % uomDo.eaConversion);
												GRV = trxDetailsDO1.getItemUomLevel1() + "" + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.quantityLevel2Temp) + " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.priceUsedLevel2) + " + " + trxDetailsDO1.getItemUomLevel3() + ""
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.quantityLevel3Temp) + " X "
														+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.priceUsedLevel3) + " = " + StringUtils.getDouble(
																((BaseActivity) getActivity()).decimalFormat.format(StringUtils.roundDouble(StringUtils.roundDoublePlaces(
																		(trxDetailsDO1.priceUsedLevel2 * trxDetailsDO1.quantityLevel2Temp)
																				+ (trxDetailsDO1.priceUsedLevel3 * trxDetailsDO1.quantityLevel3Temp),
																		3), 2)));

											}

										} else {
											// Single-level format: UOM, quantity, " X ", unit
											// price, " = ", and their product.
											GRV = trxDetailsDO1.UOM + " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.quantityLevel1) + " X "
													+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO1.priceUsedLevel1) + " = " + ((BaseActivity) getActivity()).decimalFormat
															.format(trxDetailsDO1.quantityLevel1 * trxDetailsDO1.priceUsedLevel1);
										}
										if (tv1 != null) {
											tv1.setVisibility(View.VISIBLE);

											// The current UOM factor defaults to 1. It is looked
											// up only when quantityLevel1 is positive and the
											// activity has hmUomFactorNew.
											int factor = 1;
											UOMConversionFactorDO UOMConversionFactorDO = null;
											if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew != null) {
												if (trxDetailsDO1.quantityLevel1 > 0) {
													UOMConversionFactorDO = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew
															.get(trxDetailsDO1.itemCode + trxDetailsDO1.UOM);
												}
												if (UOMConversionFactorDO != null) {
													factor = (int) UOMConversionFactorDO.eaConversion;
												}
											}
											// Expresses the quantity in base units, then divides
											// by the highest UOM's factor. For example, 3 of a
											// 12-unit UOM with a highest factor of 24 gives 36/24
											// = 1.5. When the highest UOM has no factor, the
											// current factor is used instead, giving 3.0.
											float caseqty = trxDetailsDO1.quantityLevel1 * factor;
											if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM != null
													&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM.containsKey(trxDetailsDO1.itemCode)) {
												String hUom = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM.get(trxDetailsDO1.itemCode);
												UOMConversionFactorDO UOMConversionFactorDO2 = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew
														.get(trxDetailsDO1.itemCode + hUom);
												if (UOMConversionFactorDO2 != null) {
													highestUom = (int) UOMConversionFactorDO2.eaConversion;
												} else {
													highestUom = factor;
												}
												tv1.setText("Highest UOM : "
														+ StringUtils.round((StringUtils.getDouble("" + (caseqty / highestUom))) + "", 2) + " " + hUom);
											}
										}
										// The total text is set even when tv1 is null.
										tvTotalValue.setText(GRV);
									}
								};
								handl.postDelayed(r, 100);
							} else {
								final RelativeLayout rlGRVLabel = (RelativeLayout) view.getTag(R.string.key_gsv_ll);
								final ImageView vGRVLabelSep = (ImageView) view.getTag(R.string.key_gsv_iv_div);

								rlGRVLabel.setVisibility(View.GONE);
								vGRVLabelSep.setVisibility(View.GONE);
								tv1.setText("Highest UOM : " + "0.0" + " " + ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM.get(product.itemCode));
							}

						}

						// Returns focus to the edited field after the widget updates.
						if (view != null)
							view.requestFocus();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * For a non-empty map, a new adapter is built and set on the list, and the fragment's
		 * adapterForCapture then points to it. The new adapter still counts rows from
		 * vecSalesItem. A null or empty map hides the list and shows the no-result text instead.
		 */
		public void refresh(HashMap<String, Vector<TrxDetailsDO>> items) {

			if (items != null && items.size() > 0) {
				this.hmItemsL = items;
				adapterForCapture = new CaptureInventaryAdapter(hmItemsL);
				lvListItem.setAdapter(adapterForCapture);
				tvNoSearchResult.setVisibility(View.GONE);
				lvListItem.setVisibility(View.VISIBLE);
			} else {
				tvNoSearchResult.setVisibility(View.VISIBLE);
				lvListItem.setVisibility(View.GONE);
			}
		}

		/**
		 * Copies the map's keys in HashMap iteration order, which is not sorted. sort can order
		 * them afterwards.
		 */
		public void initializeCategories() {

			if (hmItemsL != null) {
				vecCategoryIds = new Vector<String>();
				Iterator<String> iterator = hmItemsL.keySet().iterator();
				while (iterator.hasNext()) {
					vecCategoryIds.add(iterator.next());
				}

			}

		}

		/**
		 * Sorts the given vector in place, ignoring case, so "beta" sorts between "Alpha" and
		 * "Gamma".
		 */
		public void sort(Vector<String> vector) {
			Collections.sort(vector, new Comparator<String>() {
				@Override
				public int compare(String lhs, String rhs) {
					return lhs.compareToIgnoreCase(rhs);
				}
			});
		}

		/**
		 * Returns 0 for a null or empty vecSalesItem, so getView is never asked for a row in that
		 * case.
		 */
		@Override
		public int getCount() {
			if (vecSalesItem != null && vecSalesItem.size() > 0) {
				return vecSalesItem.size();
			} else {
				return 0;
			}
		}

		/**
		 * Builds a ViewHolder once for each newly inflated cell, then rebinds every widget on each
		 * call, because ListView passes back recycled cells that still show another item. The
		 * order of the steps matters: the text watchers are switched off before the quantity
		 * fields are filled, and switched on again afterwards.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final TrxDetailsDO trxDetailsDO = vecSalesItem.get(position);
			ViewHolder viewHolder;

			if (view == null) {
				long start = System.currentTimeMillis();
				// The cell layout depends on the transaction type; only sales orders use the sales
				// cell.
				if (TRXTYPE_ORDER != TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
					view = inflater.inflate(R.layout.presales_order_cell7days, null);

				} else {
					view = inflater.inflate(R.layout.sales_order_cell_7days, null);
				}

				viewHolder = new ViewHolder();

				viewHolder.tvHeaderText = (TextView) view.findViewById(R.id.tvHeaderText);
				viewHolder.tvDescription = (TextView) view.findViewById(R.id.tvDescription);
				viewHolder.tvVanQty = (TextView) view.findViewById(R.id.tvVanQty);
				viewHolder.tvUOM = (TextView) view.findViewById(R.id.tvUOM);
				viewHolder.evUnits = (CustomEditText) view.findViewById(R.id.evUnits);
				viewHolder.evCS = (CustomEditText) view.findViewById(R.id.evCS);
				viewHolder.ivItem = (ImageView) view.findViewById(R.id.ivItem);
				viewHolder.tvVanPCQty = (TextView) view.findViewById(R.id.tvVanPCQty);
				viewHolder.iv_div_vanqty = (ImageView) view.findViewById(R.id.iv_div_vanqty);
				viewHolder.iv_pc_left_bar = (ImageView) view.findViewById(R.id.iv_pc_left_bar);
				viewHolder.tvMSL = (TextView) view.findViewById(R.id.tvMSL);
				viewHolder.tvMslPre = (TextView) view.findViewById(R.id.tvMslPre);

				viewHolder.rlGRVLabel = (RelativeLayout) view.findViewById(R.id.rlGRVLabel);
				viewHolder.vGRVLabelSep = (ImageView) view.findViewById(R.id.ivGRVLabelSep);
				viewHolder.tvUnitPriceLabel = (TextView) view.findViewById(R.id.tvUnitPriceLabel);
				viewHolder.tvUnitPrice = (TextView) view.findViewById(R.id.tvUnitPrice);
				viewHolder.tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
				viewHolder.tvTotalPriceLabel = (TextView) view.findViewById(R.id.tvTotalPriceLabel);

				viewHolder.tvRecQty = (TextView) view.findViewById(R.id.tvRecQty);
				viewHolder.tvOrderQty = (TextView) view.findViewById(R.id.tvOrderQty);

				viewHolder.ivStar = (ImageView) view.findViewById(R.id.ivStar);

				viewHolder.ivPlus = (ImageView) view.findViewById(R.id.ivPlus);

				viewHolder.tvMinQty = (TextView) view.findViewById(R.id.tvMinQty);
				viewHolder.tvMaxQty = (TextView) view.findViewById(R.id.tvMaxQty);
				viewHolder.tvShelfQty =  (TextView) view.findViewById(R.id.tvShelfQty);

				// The watchers are attached once per inflated cell and stay with it when the cell
				// is recycled. This is why each bind turns them off before calling setText.
				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.evUnits.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.tvVanPCQty.setVisibility(View.GONE);
				viewHolder.textChangeListenerforCS = new TextChangeListenerCS();
				viewHolder.evCS.addTextChangedListener(viewHolder.textChangeListenerforCS);

				setTypeFaceRobotoBold((ViewGroup) view);

				viewHolder.iv_pc_left_bar.setVisibility(View.VISIBLE);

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
				viewHolder.tvUnitPriceLabel.setVisibility(View.GONE);

				// The holder stored in the plain tag is what the reuse branch reads back.
				view.setTag(viewHolder);
				viewCreateMillis += System.currentTimeMillis() - start;
			} else {
				long start = System.currentTimeMillis();
				viewHolder = (ViewHolder) view.getTag();
				viewReuseMillis += System.currentTimeMillis() - start;
			}

			// Hidden on every bind, which overrides the visibility set at creation. Only evCS is
			// left for typing.
			viewHolder.evUnits.setVisibility(View.GONE);
			viewHolder.tvVanQty.setVisibility(View.GONE);

			viewHolder.tvUOM.setText(trxDetailsDO.UOM);
			// These tags let showItemUOM, when given this label as its anchor, find the row's van
			// quantity, price, total and total-block views.
			viewHolder.tvUOM.setTag(R.string.key_details, viewHolder.tvVanPCQty);
			viewHolder.tvUOM.setTag(R.string.key_price, viewHolder.tvUnitPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
			viewHolder.tvUOM.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
			viewHolder.tvUOM.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
			// Disabled and not clickable here, so the label only shows the UOM.
			viewHolder.tvUOM.setClickable(false);
			viewHolder.tvUOM.setEnabled(false);

			{
				long start = System.currentTimeMillis();
				viewHolder.tvHeaderText.setText(((BaseActivity) getActivity()).getItemCode(trxDetailsDO.itemCode + ""));

				if (isSCSubBrandgroup) {
					viewHolder.tvDescription.setVisibility(View.GONE);
				} else {
					viewHolder.tvDescription.setVisibility(View.VISIBLE);
				}

				// When the language preference is "Arabic", the alternate description is shown; an
				// empty one falls back to itemDescription.
				if (((BaseActivity) getActivity()).preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")) {
					if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription)) {
						viewHolder.tvDescription.setText(trxDetailsDO.itemAltDescription);
					} else {
						viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);

					}
				} else {
					viewHolder.tvDescription.setText(trxDetailsDO.itemDescription);
				}
				if (((BaseActivity) getActivity()).userType == 100) {
					viewHolder.tvVanPCQty.setVisibility(View.GONE);
				} else {
					viewHolder.tvVanPCQty.setVisibility(View.GONE);

				}

				// Items classified "Must Sell" or "MSL" (case-insensitive) show tvMslPre; tvMSL
				// stays hidden either way.
				if (trxDetailsDO.classification.equalsIgnoreCase("Must Sell") || trxDetailsDO.classification.equalsIgnoreCase("MSL")) {
					viewHolder.tvMSL.setVisibility(View.GONE);
					viewHolder.tvMslPre.setVisibility(View.VISIBLE);

				} else {
					viewHolder.tvMSL.setVisibility(View.GONE);
					viewHolder.tvMslPre.setVisibility(View.GONE);

				}

				// Minimum, maximum and shelf quantities are shown with a " PC" suffix.
				viewHolder.tvMinQty.setText(trxDetailsDO.minOrderQty + " PC");

				viewHolder.tvMaxQty.setText(trxDetailsDO.maxOrderQty + " PC");
				viewHolder.tvShelfQty.setVisibility(View.VISIBLE);
				viewHolder.tvShelfQty.setText(trxDetailsDO.shelfQty + " PC");
				headerBindMillis += System.currentTimeMillis() - start;
			}

			{
				long start = System.currentTimeMillis();
				sectionProbeMillis += System.currentTimeMillis() - start;
			}

			// ***************************************
			// SET PRICE
			long start = System.currentTimeMillis();
			viewHolder.tvUnitPrice.setVisibility(View.GONE);
			// The price comes from a nested map: itemCode, then UOM. If any level is missing or
			// null, "<code> 0.0" is shown. The price view itself stays hidden.
			if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing != null
					&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.containsKey(trxDetailsDO.itemCode)
					&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode) != null
					&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {
				viewHolder.tvUnitPrice.setText(curencyCode + " "
						+ String.valueOf(((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM)));
			} else {
				viewHolder.tvUnitPrice.setText(curencyCode + " 0.0");
			}

			// ***************************************
			// SET PROMOTION ICON
			if (((SalesManRecommendedOrder7DLoadReq) getActivity()).isPromoItem(trxDetailsDO)) {
				viewHolder.ivStar.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivStar.setVisibility(View.INVISIBLE);
			}

			// The item is held in the tag, so the click handler gets the item bound at the time of
			// the click.
			viewHolder.ivStar.setTag(trxDetailsDO);
			viewHolder.ivStar.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					TrxDetailsDO tag = (TrxDetailsDO) v.getTag();
					((SalesManRecommendedOrder7DLoadReq) getActivity()).displayOffers(tag);
				}
			});

			((SalesManRecommendedOrder7DLoadReq) getActivity()).getModifiedData(trxDetailsDO);
			priceBindMillis += System.currentTimeMillis() - start;

			{
				start = System.currentTimeMillis();
				promoBindMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();

				// *************************************
				// SET TOTAL PRICE
				if (trxDetailsDO.quantityLevel1 > 0) {
					viewHolder.rlGRVLabel.setVisibility(View.GONE);
					viewHolder.vGRVLabelSep.setVisibility(View.GONE);

					String GRV = "";
					if (isNewPriceLogicApplicable) {
						// A positive quantityLevel2Temp means handleText has split quantityBU for
						// this item, so that split is shown. Otherwise the stored quantityLevel2
						// and quantityLevel3 are used.
						if (trxDetailsDO.quantityLevel2Temp > 0) {
							GRV = trxDetailsDO.getItemUomLevel1() + ""
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2Temp) + " X "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + trxDetailsDO.getItemUomLevel3() + ""
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3Temp) + " X "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = "
									+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
											StringUtils.roundDouble(StringUtils.roundDoublePlaces(
													(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2Temp) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3Temp), 3), 2)));
						} else {
							GRV = trxDetailsDO.getItemUomLevel1() + ""
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel2) + " X "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel2) + " + " + trxDetailsDO.getItemUomLevel3() + ""
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel3) + " X "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel3) + " = "
									+ StringUtils.getDouble(((BaseActivity) getActivity()).decimalFormat.format(
											StringUtils.roundDouble(StringUtils.roundDoublePlaces(
													(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3), 3), 2)));
						}
					} else {
						GRV = trxDetailsDO.UOM + " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) + " X "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = "
								+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1);
					}
					viewHolder.tvTotalPrice.setText(GRV);
				} else {
					viewHolder.rlGRVLabel.setVisibility(View.GONE);
					viewHolder.vGRVLabelSep.setVisibility(View.GONE);
				}
			}
			gsvBindMillis += System.currentTimeMillis() - start;

			{
				start = System.currentTimeMillis();
				// Fills the van quantity text from the activity's inventory.
				setVanQuantity(trxDetailsDO, viewHolder.tvVanQty, viewHolder.tvVanPCQty);
				vanQuantityBindMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();

				// Both fields point to the item, so handleText can find it from whichever field
				// has focus.
				viewHolder.evUnits.setTag(R.string.key_product, trxDetailsDO);
				viewHolder.evCS.setTag(R.string.key_product, trxDetailsDO);

			}

			{
				start = System.currentTimeMillis();
				String itemPath = "";
				// Builds the image URL from itemGroupLevel5. A leading "../" or "~/" is replaced
				// by IMAGE_GLOBAL_URL, spaces become %20 and backslashes become slashes. For
				// example, "~/img\a b.png" becomes IMAGE_GLOBAL_URL + "img/a%20b.png". Without a
				// path, an empty string is passed.
				if (trxDetailsDO != null && trxDetailsDO.itemGroupLevel5 != null && !trxDetailsDO.itemGroupLevel5.isEmpty()) {
					String tempString = trxDetailsDO.itemGroupLevel5;
					if (!TextUtils.isEmpty(trxDetailsDO.itemGroupLevel5))
						if (trxDetailsDO.itemGroupLevel5.contains("../")) {
							tempString = trxDetailsDO.itemGroupLevel5.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
						} else {
							tempString = trxDetailsDO.itemGroupLevel5.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
						}
					itemPath = tempString.replace(" ", "%20");

					if (itemPath.contains("\\")) {
						itemPath = itemPath.replace("\\", "/");
					}

				}
				((BaseActivity) getActivity()).setImageUrl(viewHolder.ivItem, itemPath);
				// The item is stored under this key for the image click handler, which passes the
				// raw itemGroupLevel5 to the popup rather than the converted URL.
				viewHolder.ivItem.setTag(R.string.arabic, trxDetailsDO);
				imageBindMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();
				// Filling the fields programmatically would otherwise fire the watchers and run
				// handleText for a recycled cell. Both watchers are active again after this block,
				// until a focus change switches one of them off.
				viewHolder.textChangeListener.setActive(false);
				viewHolder.textChangeListenerforCS.setActive(false);

				// A zero or negative quantity shows an empty field. evCS shows quantityLevel1
				// truncated to an int, so 2.7 appears as "2", and the cursor is placed at the end
				// of the text.
				if (trxDetailsDO.quantityLevel3 <= 0) {
					viewHolder.evUnits.setText("");
				} else {

					viewHolder.evUnits.setText("" + trxDetailsDO.quantityLevel3);
					viewHolder.evUnits.setSelection(viewHolder.evUnits.getText().toString().length());
				}

				if (trxDetailsDO.quantityLevel1 <= 0) {
					viewHolder.evCS.setText("");
				} else {
					viewHolder.evCS.setText("" + (int) trxDetailsDO.quantityLevel1);

					viewHolder.evCS.setSelection(viewHolder.evCS.getText().toString().length());
				}
				viewHolder.textChangeListener.setActive(true);
				viewHolder.textChangeListenerforCS.setActive(true);

				quantityBindMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();
				viewHolder.tvRecQty.setVisibility(View.VISIBLE);
				viewHolder.tvOrderQty.setVisibility(View.VISIBLE);

				// Shows the item's roQty as given.
				viewHolder.tvRecQty.setText(trxDetailsDO.roQty + "");
				recQtyBindMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();

				viewHolder.evUnits.setTag(R.string.key_price, viewHolder.tvUnitPrice);
				viewHolder.evUnits.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
				viewHolder.evUnits.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
				viewHolder.evUnits.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
				viewHolder.evUnits.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
				viewHolder.evUnits.setTag(R.string.key_promotion_star, viewHolder.ivStar);
				viewHolder.evUnits.setTag(R.string.key_text_change_listener, viewHolder.textChangeListener);

				// The item keeps references to the fields it is currently bound to; handleText
				// reaches evCS through product.etCase.
				trxDetailsDO.etCase = viewHolder.evCS;
				trxDetailsDO.etPC = viewHolder.evUnits;

				listenerTagMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();
				viewHolder.ivItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Reads the item from the tag at click time, so the popup shows the
						// currently bound item's image.
						TrxDetailsDO trxDetailsDO = (TrxDetailsDO) v.getTag(R.string.arabic);
						ArrayList<String> arrUrl = new ArrayList<>();
						if (trxDetailsDO != null) {
							arrUrl.add(trxDetailsDO.itemGroupLevel5);
							((BaseActivity) getActivity()).showImagePopUp(arrUrl);
						}
					}
				});

				// On focus, this field becomes the adapter's view and only its own watcher stays
				// active. After 10 ms the keyboard is hidden, the cursor moves to the end and
				// onKeyboardFocus is called with the item's uomLevelUsed. The listener is replaced
				// on each bind, so trxDetailsDO is always the current row's item.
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
										if (viewHolder.evUnits.getText() != null)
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

				focusListenerMillis += System.currentTimeMillis() - start;
			}

			{
				viewHolder.tvOrderQty.setVisibility(View.VISIBLE);

				// Same calculation as in handleText: quantityLevel1 times the current UOM factor,
				// divided by the highest UOM's factor. For example, 2 of a 6-unit UOM with a
				// highest factor of 24 gives 12/24 = 0.5.
				int factor = 1;
				UOMConversionFactorDO UOMConversionFactorDO = null;
				if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew != null) {
					if (trxDetailsDO.quantityLevel1 > 0) {
						UOMConversionFactorDO = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
					}
					if (UOMConversionFactorDO != null) {
						factor = (int) UOMConversionFactorDO.eaConversion;
					}
				}

				float caseqty = trxDetailsDO.quantityLevel1 * factor;

				if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM != null
						&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM.containsKey(trxDetailsDO.itemCode)) {
					String highestUOM = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmHighestUOM.get(trxDetailsDO.itemCode);

					// When the highest UOM has no factor entry, the current factor is used, so the
					// result equals quantityLevel1.
					int highestFactor = factor;
					UOMConversionFactorDO UOMConversionFactorDO2 = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmUomFactorNew
							.get(trxDetailsDO.itemCode + highestUOM);
					if (UOMConversionFactorDO2 != null) {
						highestFactor = (int) UOMConversionFactorDO2.eaConversion;
					}
					viewHolder.tvOrderQty.setText(
							"Highest UOM : " + StringUtils.round((StringUtils.getDouble("" + (caseqty / highestFactor))) + "", 2) + " " + highestUOM);
				}
			}

			{
				start = System.currentTimeMillis();
				// These tags mirror evUnits, and additionally key_product_11 points to tvOrderQty,
				// so an edit in evCS also updates the highest-UOM text.
				viewHolder.evCS.setTag(R.string.key_price, viewHolder.tvUnitPrice);
				viewHolder.evCS.setTag(R.string.key_gsv, viewHolder.tvTotalPrice);
				viewHolder.evCS.setTag(R.string.key_gsv_label, viewHolder.tvTotalPriceLabel);
				viewHolder.evCS.setTag(R.string.key_gsv_ll, viewHolder.rlGRVLabel);
				viewHolder.evCS.setTag(R.string.key_gsv_iv_div, viewHolder.vGRVLabelSep);
				viewHolder.evCS.setTag(R.string.key_promotion_star, viewHolder.ivStar);
				viewHolder.evCS.setTag(R.string.key_product_11, viewHolder.tvOrderQty);

				// handleText uses the watcher's class to tell an evCS edit from an evUnits edit.
				viewHolder.evCS.setTag(R.string.key_text_change_listener, viewHolder.textChangeListenerforCS);

				listenerTagMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();
				// Mirrors the evUnits focus listener: evCS becomes the adapter's view, its watcher
				// is activated and the units watcher is switched off.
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
										if (viewHolder.evCS.getText() != null)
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

				focusListenerMillis += System.currentTimeMillis() - start;
			}

			{
				start = System.currentTimeMillis();

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)

					{
					}
				});

				clickListenerMillis += System.currentTimeMillis() - start;
			}

			return view;

		}

		/**
		 * Shows the van stock for the item's current UOM: inventory totalQt divided by that UOM's
		 * factor, rounded to 2 places. For example, 30 with factor 12 shows 2.5, and a factor of 1
		 * shows totalQt unchanged. If the inventory or the factor is missing, or the factor is 0,
		 * "0" is shown.
		 */
		private void setVanQuantity(TrxDetailsDO item, TextView tvVanQty, TextView tvVanPCQty) {

			if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory != null && ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory.containsKey(item.itemCode)) {
				HHInventryQTDO hhInventryQTDO = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory.get(item.itemCode);
				UOMConversionFactorDO UOMConversionFactorDO = item.hashArrUoms.get(item.itemCode + item.UOM);
				if (UOMConversionFactorDO != null && UOMConversionFactorDO.eaConversion != 0) {
					if (UOMConversionFactorDO.eaConversion == 1) {
						tvVanPCQty.setText("" + hhInventryQTDO.totalQt);
					} else {
						tvVanPCQty.setText("" + StringUtils.roundDoubleNew(hhInventryQTDO.totalQt / UOMConversionFactorDO.eaConversion, 2));
					}
				} else {
					tvVanPCQty.setText("0");
				}
			} else {
				tvVanPCQty.setText("0");
			}

		}

		/**
		 * Rows are read straight from vecSalesItem, so item lookup through the adapter returns
		 * null and every id is 0.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		/**
		 * Caches the views found once for each inflated cell, so rebinding does not search the
		 * view tree again.
		 */
		private class ViewHolder {
			TextChangeListener textChangeListener;
			TextChangeListenerCS textChangeListenerforCS;

			TextView tvHeaderText;
			TextView tvPromoAplied;
			TextView tvDiscountAplied;
			TextView tvDescription;
			TextView tvVanQty, tvUOM;
			CustomEditText evUnits;
			CustomEditText evCS;
			ImageView ivItem;

			TextView tvVanPCQty;
			ImageView iv_div_vanqty;
			ImageView iv_pc_left_bar;
			TextView tvMSL;
			TextView tvMslPre;

			RelativeLayout rlGRVLabel;
			ImageView vGRVLabelSep;

			TextView tvUnitPriceLabel;
			TextView tvUnitPrice;
			TextView tvTotalPriceLabel;
			TextView tvTotalPrice;
			TextView tvRecQty, tvOrderQty;
			ImageView ivStar;
			ImageView ivPlus;
			TextView tvMinQty;
			TextView tvMaxQty;
			TextView tvShelfQty;

		}

		/**
		 * Requires the application object to be a MyApplicationNew.
		 */
		public HttpImageManager getHttpImageManager() {
			return ((MyApplicationNew) (getActivity().getApplication())).getHttpImageManager();
		}

		/**
		 * Walks the view tree recursively and applies the semibold font to every TextView, Button
		 * and EditText. The cast to TextView works because Button and EditText are TextView
		 * subclasses. Other leaf views are skipped.
		 */
		public void setTypeFaceRobotoBold(ViewGroup llMain1) {
			View child;
			int count = llMain1.getChildCount();
			for (int i = 0; i < count; i++) {
				child = llMain1.getChildAt(i);
				if (!((child instanceof TextView || child instanceof Button) || (child instanceof EditText))) {
					if (child instanceof ViewGroup) {
						setTypeFaceRobotoBold((ViewGroup) child);
					}

				} else {
					((TextView) child).setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				}
			}
		}

		/**
		 * Same traversal as setTypeFaceRobotoBold, but applies the medium font.
		 */
		public void setTypeFaceRobotoNormal(ViewGroup llMain1) {
			View child;
			int count = llMain1.getChildCount();
			for (int i = 0; i < count; i++) {
				child = llMain1.getChildAt(i);
				if (!((child instanceof TextView || child instanceof Button) || (child instanceof EditText))) {
					if (child instanceof ViewGroup) {
						setTypeFaceRobotoNormal((ViewGroup) child);
					}

				} else {
					((TextView) child).setTypeface(AppConstants.SanFranciscoDisplay_Medium);
				}
			}
		}

		/**
		 * Shows a single-choice UOM dialog only when the item has at least one UOM. The anchor
		 * must be a TextView carrying the tags that getView sets on tvUOM.
		 */
		private void showItemUOM(final View anchorView, final TrxDetailsDO trxDetailsDO) {
			if (trxDetailsDO.arrUoms.size() > 0) {
				CustomBuilder customBuilder = new CustomBuilder(getActivity(), "UOM", false);
				customBuilder.setSingleChoiceItems(trxDetailsDO.arrUoms, trxDetailsDO.UOM, new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object selectedTitle) {
						// The plain tag is overwritten with the chosen UOM, and the item's UOM
						// changes before any recalculation, so each lookup below uses the new UOM.
						anchorView.setTag(selectedTitle);
						((TextView) anchorView).setText((CharSequence) selectedTitle);
						trxDetailsDO.UOM = ((String) selectedTitle);

						TextView tvDetails = (TextView) anchorView.getTag(R.string.key_details);
						TextView tvPrice = (TextView) anchorView.getTag(R.string.key_price);

						// Recomputes the van stock text for the new UOM with the same rules as
						// setVanQuantity.
						if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory != null
								&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory.containsKey(trxDetailsDO.itemCode)) {
							HHInventryQTDO hhInventryQTDO = ((SalesManRecommendedOrder7DLoadReq) getActivity()).hmInventory.get(trxDetailsDO.itemCode);
							UOMConversionFactorDO UOMConversionFactorDO = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM);
							if (UOMConversionFactorDO != null && UOMConversionFactorDO.eaConversion != 0) {
								if (UOMConversionFactorDO.eaConversion == 1) {
									tvDetails.setText("" + hhInventryQTDO.totalQt);
								} else {
									tvDetails.setText("" + StringUtils.roundDoubleNew(hhInventryQTDO.totalQt / UOMConversionFactorDO.eaConversion, 2));
								}
							} else {
								tvDetails.setText("0");
							}
						} else {

							tvDetails.setText("0");

						}
						if (adapterForCapture != null) {
							// With view cleared, handleText uses this item and skips its own
							// widget updates. Re-running it with requestedSalesBU converts the
							// same count with the new factor; for example, 2 with a 6-unit UOM
							// gives quantityBU 12. The total block is then updated here.
							adapterForCapture.view = null;
							adapterForCapture.handleText((trxDetailsDO.requestedSalesBU) + "", trxDetailsDO);
						}

						// After the recalculation, the total block is shown with the single-level
						// text when quantityBU is positive, and hidden otherwise.
						if (trxDetailsDO.quantityBU > 0) {
							RelativeLayout rlGRVLabel = (RelativeLayout) anchorView.getTag(R.string.key_gsv_ll);
							ImageView vGRVLabelSep = (ImageView) anchorView.getTag(R.string.key_gsv_iv_div);
							rlGRVLabel.setVisibility(View.VISIBLE);
							vGRVLabelSep.setVisibility(View.VISIBLE);
							String GRV = "";
							GRV = trxDetailsDO.UOM + " " + ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1) + " X "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.priceUsedLevel1) + " = "
									+ ((BaseActivity) getActivity()).decimalFormat.format(trxDetailsDO.quantityLevel1 * trxDetailsDO.priceUsedLevel1);

							((TextView) anchorView.getTag(R.string.key_gsv)).setText(GRV);
						} else {
							RelativeLayout rlGRVLabel = (RelativeLayout) anchorView.getTag(R.string.key_gsv_ll);
							ImageView vGRVLabelSep = (ImageView) anchorView.getTag(R.string.key_gsv_iv_div);
							rlGRVLabel.setVisibility(View.GONE);
							vGRVLabelSep.setVisibility(View.GONE);
						}
						// The price is looked up again for the new UOM and formatted with
						// amountFormate. A missing entry shows a zero amount.
						if (((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing != null
								&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.containsKey(trxDetailsDO.itemCode)
								&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode) != null
								&& ((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM) != null) {
							tvPrice.setText(curencyCode + " " + ((BaseActivity) getActivity()).amountFormate.format(
									((SalesManRecommendedOrder7DLoadReq) getActivity()).hashMapPricing.get(trxDetailsDO.itemCode).get(trxDetailsDO.UOM)));
						} else {
							tvPrice.setText(curencyCode + ((BaseActivity) getActivity()).amountFormate.format(0L));
						}

						builder.dismiss();
					}
				});
				customBuilder.show();
			}
		}

		/**
		 * Watches the units field. Edits reach handleText only while this watcher is active and
		 * the scroll state is idle. The item is passed as null, so handleText finds it from the
		 * focused field.
		 */
		class TextChangeListener implements TextWatcher {

			private boolean isActive;

			void setActive(boolean active) {
				isActive = active;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive) {
							handleText(s, null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (view != null) {
					TrxDetailsDO product = (TrxDetailsDO) view.getTag(R.string.key_product);

				}
			}

		}

		/**
		 * Watches the case field with the same rules as TextChangeListener. It is a separate class
		 * so handleText can tell which field changed by checking the listener's type.
		 */
		class TextChangeListenerCS implements TextWatcher {

			private boolean isActive;

			void setActive(boolean active) {
				isActive = active;

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try {
					if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						if (isActive) {
							handleText(s, null);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (view != null) {
					TrxDetailsDO product = (TrxDetailsDO) view.getTag(R.string.key_product);

				}
			}

		}
	}

}
