/*
 * Lists the instant CPS slab promotions that apply to the customer passed in the intent, each with
 * a unit price and a discounted price at two units of measure. initialize inflates the screen,
 * reads the customer, wires the controls and starts loadData. On a background thread, loadData
 * refreshes customer pricing, builds a PromotionHandler, and turns every slab in the handler's CPS
 * item map into an OfferDO priced from the online price map and the handler's UOM factors. The
 * finished list goes to the inner adapter on the UI thread; when it is null or empty, a no-data
 * message and a toast are shown instead.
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
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerPricingDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class ShowAllActiveCPSPromotions extends BaseActivity {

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
	 * Built on the worker thread and read by the UI runnable posted after it. It stays null when
	 * there is no customer or the handler has no CPS map, and the UI treats that like an empty
	 * list.
	 */
	private ArrayList<OfferDO> arrOfferItems = null;
	private CaptureInventryDA captureInventryDA = new CaptureInventryDA();
	/**
	 * Maps an item code to a map of UOM to price. Every load replaces it with the result of
	 * getOnlinePrcing.
	 */
	public HashMap<String, HashMap<String, Double>> hashMapPricing = new HashMap<String, HashMap<String, Double>>();
	private Vector<CategoryDO> vecCategory_new = null;
	private Vector<CategoryDO> vecSubCategoriesNew = null;
	
	
	@Override
	public void initialize() {

		llAllActivePromotions = (LinearLayout) getLayoutInflater().inflate(
				R.layout.active_promotions_layout_cps, null);
		llBody.addView(llAllActivePromotions, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The customer must be read before intialiseControls, which prints its name and site code
		// in the header. Without the extra, mallsDetails is left as it is.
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
		// The adapter starts with an empty list so the ListView can be attached before loading
		// finishes; refresh swaps in the real list later.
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

		// Both outcomes in the UI runnable reach hideLoader, so any new exit path from the worker
		// must also reach it or the loader stays on screen.
		showLoader("Please wait...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// Runs before the online price map is read. Any exception inside it is printed and
				// swallowed, so loading continues either way.
				loadPricingData();
				
				hashMapPricing = captureInventryDA.getOnlinePrcing();
				
				if (mallsDetails != null) {
					promotionHandler = new PromotionHandler(mallsDetails,decimalFormat,curencyCode);
					promotionHandler.initalize();
					if(promotionHandler != null && promotionHandler.hashInstantPromotionCPSItem != null){
						arrOfferItems = new ArrayList<OfferDO>();
						LinkedHashMap<String, Vector<SlabBasedDiscountDO>> 	
						hashInstantPromotionCPSItem = promotionHandler.hashInstantPromotionCPSItem;
						
						// An empty map leaves arrOfferItems as an empty list, which the UI shows
						// the same way as no data.
						if(hashInstantPromotionCPSItem != null && hashInstantPromotionCPSItem.size() > 0){
							for(String itemCode : hashInstantPromotionCPSItem.keySet()){
								Vector<SlabBasedDiscountDO> vecSBDDO = hashInstantPromotionCPSItem.get(itemCode);
								// Each slab becomes its own row, so an item with three slabs
								// appears three times. Numeric slab fields are stored as text by
								// string concatenation.
								for(SlabBasedDiscountDO sbddo : vecSBDDO){
									OfferDO odo = new OfferDO();
									odo.itemCode = sbddo.ItemCode_Short;
									odo.offerUOM =  sbddo.uom;
									odo.promotionId = sbddo.CPS_Promotion_DetailId+"";
									odo.expDate = sbddo.EndDate+"";
									odo.offer = decimalFormat.format(sbddo.factorValue)+"";
									odo.qty = sbddo.miniMumQty+"";
									odo.promotionType =  sbddo.DiscountCategory+"";
									odo.offerType = sbddo.PromotionType+"";
									odo.SelectionValue = sbddo.SelectionValue+"";
									odo.SelectionType = sbddo.SelectionType+"";
									
									
									// Prices are added only for items present in the online price
									// map. Other rows keep whatever OfferDO holds by default in
									// the price fields.
									if(hashMapPricing != null && hashMapPricing.containsKey(odo.itemCode)){
										
										//Now Populating the Price
										Double priceValue = hashMapPricing.get(odo.itemCode).get(
												TrxDetailsDO.getItemUomLevel3());
										// A missing price for this UOM falls back to 0.0, so the
										// stored difference becomes zero minus the converted slab
										// value.
										double price = priceValue != null ? priceValue : 0.0;
										
										double specialprice = 0.0;
										
										// UOM factors are keyed by item code and UOM joined with
										// no separator. The first lookup is the promotion's UOM;
										// the second is the level-3 UOM that feeds the PC fields.
										UOMConversionFactorDO uomConversionFactorDO1 = promotionHandler.hmUomFactor.get(odo.itemCode+sbddo.uom);
										UOMConversionFactorDO uomConversionFactorDO2 = promotionHandler.hmUomFactor.get(odo.itemCode+TrxDetailsDO.getItemUomLevel3());
										
										// Converts the slab value from the promotion UOM to the
										// target UOM through each-counts. The promotion count is
										// truncated to int, so 2.5 counts as 2. Example:
										// factorValue 12, promotion UOM 12 each, target UOM 1 each
										// gives 12 / 12 * 1 = 1.0. If either UOM has no factor,
										// specialprice stays 0.0.
										if (uomConversionFactorDO1 != null && uomConversionFactorDO2 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
											specialprice = sbddo.factorValue / (int) uomConversionFactorDO1.eaConversion * uomConversionFactorDO2.eaConversion;
											specialprice = (StringUtils.roundDoublePlaces(specialprice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
										}
										
										odo.tvUnitPriceValue_PC  = ""+price;
										odo.tvSpecialPriceValue_PC = ""+specialprice;
										
										// Stores unit price minus converted slab value, formatted
										// with decimalFormat. For example, price 10.0 and special
										// 1.0 give 9 in that format.
										odo.tvPCSSpecialPrice = decimalFormat.format(StringUtils.getDouble(odo.tvUnitPriceValue_PC)-StringUtils.getDouble(odo.tvSpecialPriceValue_PC));
										
									}
									
									
									// Repeats the same pricing for the level-1 UOM and fills the
									// CS fields. The adapter shows these in the ordered column,
									// while the PC fields go to the offered column.
									if(hashMapPricing != null && hashMapPricing.containsKey(odo.itemCode)){
										
										//Now Populating the Price
										Double priceValue = hashMapPricing.get(odo.itemCode).get(
												TrxDetailsDO.getItemUomLevel1());
										double price = priceValue != null ? priceValue : 0.0;
										
										double specialprice = 0.0;
										
										UOMConversionFactorDO uomConversionFactorDO1 = promotionHandler.hmUomFactor.get(odo.itemCode+sbddo.uom);
										UOMConversionFactorDO uomConversionFactorDO2 = promotionHandler.hmUomFactor.get(odo.itemCode+TrxDetailsDO.getItemUomLevel1());
										
										// Example for this UOM: factorValue 12, a promotion UOM of
										// 12 each and a level-1 UOM of 24 each give 12 / 12 * 24 =
										// 24.0 before rounding.
										if (uomConversionFactorDO1 != null && uomConversionFactorDO2 != null && (int) uomConversionFactorDO1.eaConversion > 0) {
											specialprice = sbddo.factorValue / (int) uomConversionFactorDO1.eaConversion * uomConversionFactorDO2.eaConversion;
											specialprice = (StringUtils.roundDoublePlaces(specialprice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
										}
										
										odo.tvUnitPriceValue_CS  = ""+price;
										odo.tvSpecialPriceValue_CS = ""+specialprice;
										
										odo.tvCSSpecialPrice = decimalFormat.format(StringUtils.getDouble(odo.tvUnitPriceValue_CS) - StringUtils.getDouble(odo.tvSpecialPriceValue_CS));
										
									}
									
									arrOfferItems.add(odo);
								}
							}
						}
					}
				}
				// Views are touched only on the UI thread. This runnable is posted only after
				// arrOfferItems is fully built.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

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
	
	/**
	 * Asks CustomerPricingDA to compute pricing for the customer's site, user and route; its
	 * return value is not used here. Any exception, including one from a null customer, is printed
	 * and swallowed.
	 */
	private void loadPricingData() {
		try {
			
			CustomerPricingDA customerPricingDA = new CustomerPricingDA();
			customerPricingDA.getApplicablePricing_(mallsDetails.site, user_id,routeCode, false);
		
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Row adapter over OfferDO entries that recycles row views through a ViewHolder stored in each
	 * view's tag.
	 */
	class showAllActivePromotionsAdapter extends BaseAdapter {

		ArrayList<OfferDO> arrOfferDO;

		class ViewHolder {
			TextView tvPromoType;
			TextView tvItemCode;
			TextView tvOfferType;
			TextView tvOrdered;
			TextView tvOffered;
			TextView tvUnitPrice;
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
		 * Returns the position itself rather than the OfferDO, so callers that need the offer must
		 * index arrOfferDO.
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
			// Fetched before the row is built, so position must be below getCount. A null entry
			// leaves a recycled row showing its previous text.
			final OfferDO odo = arrOfferDO.get(position);
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.active_promotionlist_item_cell_cps, null);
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
				holder.tvItemCode.setText(odo.itemCode);
				// Each column shows two values split by a slash and a line break, here the
				// selection type above the selection value.
				holder.tvOfferType.setText(odo.SelectionType+"/\n"+odo.SelectionValue);
				
				// Shows the CS unit price above the CS discounted price; the PC pair fills the
				// offered column on the next line.
				holder.tvOrdered.setText(odo.tvUnitPriceValue_CS+"/\n"+odo.tvCSSpecialPrice);
				holder.tvOffered.setText(odo.tvUnitPriceValue_PC +"/\n"+ odo.tvPCSSpecialPrice);
			}

			return convertView;
		}
	}
}
