package com.gardania.alseer.salesman;

import android.view.View;
import android.widget.TextView;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.sadafco.promotion.InstantPromoUtil;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {
	private TextView tvnoofsku,tvnoofskureplaced,tvtotalExciseDuty;
	private int TRX_TYPE = 0;
	private float totalPCSKUS=0,totalCSAKUS=0;
	private float totalReturnedPCSKUS=0,totalReturnedCSAKUS=0;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem, hmDistinctSampleFOCModifiedItem;
	private float  totalExciseDutyAmount=0.0f,orderTPrice=0.0f,replacementAmount=0.0f;
	private boolean isFOCOrder=false, isNewPriceLogicApplicable = false;

	private void updateQuantities() {
		// The totals are cast to int, so any fraction is dropped in the display.
		tvnoofsku.setText((int) totalCSAKUS + " CS, " + (int) totalPCSKUS + " PC");
		tvnoofskureplaced.setText((int) totalReturnedCSAKUS + " CS, " + (int) totalReturnedPCSKUS + " PC");
		if(TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || TRX_TYPE == TrxHeaderDO.get_TRXTYPE_SAVED_ORDER() ){
			tvtotalExciseDuty.setText("Total Excise Duty Amount : " + amountFormate.format(totalExciseDutyAmount));
			
			// The excise duty line is filled in but kept hidden
			tvtotalExciseDuty.setVisibility(View.GONE);
		}
		else
			tvtotalExciseDuty.setVisibility(View.GONE);
	}
	
	/**
	 * Lowers quantityBU and quantityLevel3 by the missed quantity from isInventoryAvail. Nothing
	 * changes when no UOM entry exists under itemCode+UOM. Exceptions are printed and swallowed.
	 */
	private void updateSavedObject(TrxDetailsDO tddo) {
		if (tddo != null) {
			try {
				UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM);
				if (uomcfdo != null) {
					int tempTotalQt = tddo.quantityBU;
					tddo.missedBU = isInventoryAvail(tddo, tempTotalQt);
					if (uomcfdo != null && uomcfdo.eaConversion > 0) {
						tddo.quantityLevel3 = tempTotalQt - tddo.missedBU;
					}else{
						tddo.quantityLevel3 = tempTotalQt - tddo.missedBU;
					}
					tddo.quantityBU = tempTotalQt - tddo.missedBU;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies quantities, prices and promo fields from the edited line with the same item code, and
	 * does nothing when that code is absent. hmDistinctModifiedItem must already be set.
	 */
	public void getModifiedData(TrxDetailsDO tddo) {
		if (hmDistinctModifiedItem.size() > 0 && hmDistinctModifiedItem.containsKey(tddo.itemCode)) {
			TrxDetailsDO tddo1 = hmDistinctModifiedItem.get(tddo.itemCode);

			tddo.requestedSalesBU = tddo1.requestedSalesBU;
			tddo.missedBU = tddo1.missedBU;
			tddo.UOM = tddo1.UOM;
			tddo.quantityLevel1 = tddo1.quantityLevel1;
			tddo.quantityLevel2 = tddo1.quantityLevel2;
			tddo.quantityLevel3 = tddo1.quantityLevel3;
			tddo.quantityBU =  tddo1.quantityBU;
			tddo.DistributorDiscount = tddo1.DistributorDiscount;
			tddo.basePrice = tddo1.basePrice;
			tddo.priceUsedLevel1 = tddo1.priceUsedLevel1;
			tddo.priceUsedLevel2 = tddo1.priceUsedLevel2;
			tddo.priceUsedLevel3 = tddo1.priceUsedLevel3;
			tddo.upcforPrinting = tddo1.upcforPrinting;
			tddo.productStatus = tddo1.productStatus;
			tddo.promoType = tddo1.promoType;
			tddo.PromoTypeCode = tddo1.PromoTypeCode;
		}
	}
	private PromotionHandler promotionHandler;

	private DecimalFormat decimalFormat;
	/**
	 * Builds the per-item groups for the instant promotion check and recomputes the order and
	 * replacement totals. Returns null when no modified item has a positive base quantity, so
	 * callers must handle null.
	 */
	private ArrayList<TrxDetailsDO> prepareSalesOrderForInstantCheck() {
		isFOCOrder = false;
		int i = 0;
		double itemQtyToCompute = 0;
		HashMap<String, ArrayList<TrxDetailsDO>> itemsToCompute = new HashMap<String, ArrayList<TrxDetailsDO>>();
		HashMap<String, String> itemsCategory = new HashMap<String, String>();
		// The FOC item list, the FOC flag and both totals are reset on every call, so repeated
		// checks do not add up.
		promotionHandler.arrFocItems.clear();
		
		orderTPrice = 0.0f;
		replacementAmount = 0.0f;
		if (hmDistinctModifiedItem!=null && hmDistinctModifiedItem.size() > 0){
			for (String itemCode : hmDistinctModifiedItem.keySet()) {
				TrxDetailsDO tddo = hmDistinctModifiedItem.get(itemCode);
				itemsCategory.put(tddo.itemCode, tddo.categoryId);

				tddo.arrApplicableInstantPromos = new ArrayList<>();

				// i becomes 1 once any order line has a positive quantity. Replacements and
				// promotions are only evaluated in that case.
				if(tddo.quantityBU>0)
				i=1;
				
				itemQtyToCompute = 0;
				if (tddo.quantityBU > 0) {
					tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
					itemQtyToCompute += tddo.quantityBU;
					// Each line amount is formatted with decimalFormat and parsed back before it
					// is added, so rounding happens per line and not on the total.
					if(isNewPriceLogicApplicable)
						orderTPrice += StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3)));
					else
						orderTPrice += StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1)));
				}
				if (itemQtyToCompute > 0) {
					// Grouping by item code lets an order line and a replacement line for the same
					// item share one list.
					ArrayList<TrxDetailsDO> hmTemp = itemsToCompute.get(tddo.itemCode);
					if (hmTemp == null) {
						hmTemp = new ArrayList<TrxDetailsDO>();
						itemsToCompute.put(tddo.itemCode, hmTemp);
					}
					hmTemp.add(tddo);
				}
			}
			if (i==1) {
				if (hmDistinctReplacementModifiedItem!=null && hmDistinctReplacementModifiedItem.size() > 0) {
					for (String itemCode : hmDistinctReplacementModifiedItem.keySet()) {
						TrxDetailsDO tddo = hmDistinctReplacementModifiedItem.get(itemCode);
						tddo.itemType = TrxDetailsDO.get_TRX_ITEM_REPLACE();
						// The replacement base quantity is split with the level-1 conversion
						// factor. For example, 27 BU with eaConversion 12 gives quantityLevel2 2
						// and quantityLevel3 3.
						UOMConversionFactorDO uomcfdo = tddo.hashArrUoms.get(tddo.itemCode + TrxDetailsDO.getItemUomLevel1());
						if (uomcfdo != null && uomcfdo.eaConversion > 0) {
							tddo.quantityLevel2 = (int)(tddo.quantityBU / uomcfdo.eaConversion);
							tddo.quantityLevel3 = (int)(tddo.quantityBU % uomcfdo.eaConversion);
						}
						// The absolute value is added, so a negative line amount still raises
						// replacementAmount.
						if(isNewPriceLogicApplicable)
							replacementAmount +=  Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel2 * tddo.quantityLevel2) + (tddo.priceUsedLevel3 * tddo.quantityLevel3))));
						else
							replacementAmount +=  Math.abs(StringUtils.getDouble(decimalFormat.format((tddo.priceUsedLevel1 * tddo.quantityLevel1))));
						if (tddo.quantityBU > 0) {
							ArrayList<TrxDetailsDO> hmTemp = itemsToCompute.get(tddo.itemCode);
							if (hmTemp == null) {
								hmTemp = new ArrayList<TrxDetailsDO>();
								itemsToCompute.put(tddo.itemCode, hmTemp);
							}
							hmTemp.add(tddo);
						}
					}
				}
				//Call InstantPromotionUtil to get list of promotions applicable
				ArrayList<TrxDetailsDO> arrApplicablePromoItems = new InstantPromoUtil(promotionHandler).getApplicableInstantPromotions(itemsToCompute, itemsCategory, false);
				// The FOC flag is set only after the promotion call, and only when some sample/FOC
				// line has a positive quantity.
				if (hmDistinctSampleFOCModifiedItem!=null && hmDistinctSampleFOCModifiedItem.size() > 0) {
					for (String itemCode : hmDistinctSampleFOCModifiedItem.keySet()) {
						TrxDetailsDO tddo = hmDistinctSampleFOCModifiedItem.get(itemCode);
						if (tddo.quantityBU > 0) {
							isFOCOrder = true;
							break;
						}
					}
				}
				return arrApplicablePromoItems;
			}
		}
		return null;
	}
	
}
