package com.gardania.alseer.salesman;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.GreenCallHistoryDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class SalesManRecommendedOrder7DLoadReq extends BaseActivity implements SyncData.SyncProcessListner {

	private DecimalFormat decimalFormat;

	private LinkedHashMap<String, TrxDetailsDO> hmDistinctModifiedItem;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctReplacementModifiedItem;
	private LinkedHashMap<String, TrxDetailsDO> hmDistinctSampleFOCModifiedItem;

	private boolean isFOCOrder;
	private boolean isGreenCall;

	private PromotionHandler promotionHandler;

	private TextView tvAchievedLineTarget;
	private TextView tvAchievedValueTarget;
	private TextView tvAchievedVolumeTarget;

	private int TRX_TYPE = 0;
	private int TRX_SUB_TYPE = 0;

	private String selectedSubCategory = "";

	private String searchTerm = "";

	private HashMap<String, Double> hashDisDiscount = new HashMap<String, Double>();

	private String tripDate;

	private int ORDER_PAYMENT_MODE;

	private float finalachievedValueTarget;
	private float finalachievedVolumeTarget;
	private float finalachievedLineTarget;

	private GreenCallHistoryDO greenCallHistoryDO;

	private boolean isMissingItemFunctionalityEnabled;
	private boolean isNewPriceLogicApplicable;

	private float totalPCSKUS;
	private float totalCSAKUS;
	private float totalReturnedPCSKUS;
	private float totalReturnedCSAKUS;

	private HashMap<String, Integer> hmItemQty;

	/** sales order prepare method */
	private TrxHeaderDO prepareSalesOrder() {

		// These totals are fields that add up across the loops below, so they are reset on every
		// call; otherwise a second call would add to the figures left from the first.
		totalPCSKUS = 0;
		totalCSAKUS = 0;
		totalReturnedPCSKUS = 0;
		totalReturnedCSAKUS = 0;
		finalachievedValueTarget = 0f;
		finalachievedVolumeTarget = 0f;
		finalachievedLineTarget = 0f;
		isFOCOrder = false;

		TrxHeaderDO optm = null;

		if (hmDistinctModifiedItem != null
				&& hmDistinctModifiedItem.size() > 0) {
			ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<TrxDetailsDO>();

			boolean isOrderAvail = false;
			TrxDetailsDO tddo;
			double totalDiscountAmountLocal = 0f, formatedAmount = 0d, totalAmount = 0d, tax = 0d, vat = 0d, noOfBussingUnits = 0, price = 0d, exciseTax = 0d;
			for (String key : hmDistinctModifiedItem.keySet()) {
				// With missing-item functionality the map entry itself gets the item type,
				// discount and tax written into it. Otherwise a clone takes those writes and the
				// map entry stays as it was.
				if (isMissingItemFunctionalityEnabled) {
					tddo = hmDistinctModifiedItem.get(key);
				} else {
					tddo = (TrxDetailsDO) hmDistinctModifiedItem
							.get(key).clone();
				}

				// Any line with a positive base-unit quantity makes this an order. Lines with zero
				// or negative quantity are left out of both the lines and the totals.
				if (tddo.quantityBU > 0) {
					isOrderAvail = true;
				}
				if (tddo.quantityBU > 0) {
					tddo.itemType = TrxDetailsDO.get_TRX_ORDER_ITEM();
					if (hashDisDiscount.containsKey(tddo.itemCode)) {
						// The distributor discount is charged per level-2 unit, e.g. 3 units at a
						// discount of 1.5 gives 4.5.
						tddo.totalDiscountAmount = (float) (tddo.quantityLevel2 * hashDisDiscount
								.get(tddo.itemCode));
						tddo.DistributorDiscount = (float) (tddo.quantityLevel2 * hashDisDiscount
								.get(tddo.itemCode));

					} else {

						tddo.totalDiscountAmount = 0;
						tddo.DistributorDiscount = 0;
					}
					// The header discount also counts the user's own discount on top of the
					// distributor discount.
					totalDiscountAmountLocal += tddo.totalDiscountAmount + tddo.userDiscountAmount;

					// The line amount is rounded through decimalFormat and parsed back, so
					// totalAmount adds up rounded line values.
					if (isNewPriceLogicApplicable) {
						price = tddo.priceUsedLevel2 * tddo.quantityLevel2
								+ tddo.priceUsedLevel3 * tddo.quantityLevel3;
						formatedAmount = StringUtils.getDouble(decimalFormat
								.format(price));
					} else {
						price = tddo.priceUsedLevel1 * tddo.quantityLevel1;
						formatedAmount = StringUtils.getDouble(decimalFormat
								.format(price));
					}

					totalAmount += formatedAmount;

					if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
						// The VAT base is always the rounded level-1 amount, e.g. 100 at 5% gives
						// 5, whichever price logic is in use.
						vat = StringUtils.getDouble(decimalFormat.format(tddo.priceUsedLevel1
								* tddo.quantityLevel1)) * tddo.taxPercentage / 100;
						tddo.taxAmount = vat;
					} else {
						vat = 0;
						tddo.taxAmount = vat;
					}

					// Excise is the per-unit duty times the base units, rounded to 2 places, e.g.
					// 0.5 × 4 = 2.00. It is added to the line tax, so tax already includes excise.
					tddo.exciseDutyAmount = StringUtils.roundDouble(
							tddo.exciseDutyValue * tddo.quantityBU, 2);
					exciseTax += tddo.exciseDutyAmount;
					tddo.taxAmount += tddo.exciseDutyAmount;
					tax += tddo.taxAmount;

					noOfBussingUnits += tddo.quantityBU;
					arrTrxDetailsDOs.add(tddo);

					totalPCSKUS += tddo.quantityLevel3;
					totalCSAKUS += tddo.quantityLevel2;
				}
			}

			// Editing a saved order keeps its code, app id, status and types, so the order is
			// updated rather than created again.
			if (isOrderAvail && trxSavedHeader != null) {
				optm = new TrxHeaderDO();
				optm.trxCode = trxSavedHeader.trxCode;
				optm.appTrxId = trxSavedHeader.appTrxId;
				optm.clientBranchCode = mallsDetails.site;
				optm.clientCode = mallsDetails.site;
				optm.currencyCode = curencyCode;
				optm.deliveryDate = CalendarUtils.getCurrentDate();
				optm.journeyCode = mallsDetails.JourneyCode;
				optm.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				optm.paymentType = mallsDetails.customerPaymentType
						.equalsIgnoreCase("CASH") ? 1 : 0;
				optm.printingTimes = 0;
				optm.status = trxSavedHeader.status;
				optm.totalAmount = totalAmount;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalTAXAmount = tax;
				optm.totalExciseDutyAmount = exciseTax;
				optm.trxStatus = trxSavedHeader.trxStatus;
				optm.trxType = trxSavedHeader.trxType;
				optm.trxSubType = trxSavedHeader.trxSubType;
				optm.userCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				optm.visitCode = mallsDetails.VisitCode;
				optm.deliveryDate = "" + trxSavedHeader.deliveryDate;
				optm.freeNote = "" + trxSavedHeader.freeNote;
				optm.focReason = "" + trxSavedHeader.focReason;
				optm.channelCode = trxSavedHeader.channelCode;
				optm.isZcash = trxSavedHeader.isZcash;
				optm.isVanSales = trxSavedHeader.isVanSales;
				optm.isOnline = trxSavedHeader.isOnline;
				optm.totalOrderQuantity = noOfBussingUnits;

				// For trip type "S" the first order stores tripDate in preferences and later
				// orders reuse that stored value. Type "E" clears it. Any other type leaves
				// tripDate unset.
				if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("S")) {
					if (TextUtils.isEmpty(preference
							.getStringFromPreference("TRIP_DATE", ""))) {
						preference.saveStringInPreference("TRIP_DATE",
								tripDate);
						preference.commitPreference();
					}

					optm.tripDate = preference.getStringFromPreference(
							"TRIP_DATE", "");
				} else if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("E")) {
					optm.tripDate = "";
				}
				optm.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);

			} else if (arrTrxDetailsDOs.size() > 0 && isOrderAvail) {
				optm = new TrxHeaderDO();

				optm.appTrxId = StringUtils.getUniqueUUID();
				optm.clientBranchCode = mallsDetails.site;
				optm.clientCode = mallsDetails.site;
				optm.currencyCode = curencyCode;
				optm.deliveryDate = CalendarUtils.getCurrentDate();
				optm.journeyCode = mallsDetails.JourneyCode;
				optm.orgCode = preference.getStringFromPreference(
						"ORG_CODE", "");
				optm.paymentType = mallsDetails.customerPaymentType
						.equalsIgnoreCase("CASH") ? 1 : 0;
				optm.printingTimes = 0;
				optm.status = 0;
				optm.totalAmount = totalAmount;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalTAXAmount = tax + exciseTax;
				optm.totalExciseDutyAmount = exciseTax;
				optm.channelCode = mallsDetails.channelCode;
				optm.trxStatus = TrxHeaderDO
						.get_TRX_STATUS_SALES_ORDER_DELIVERED();
				optm.lPOCode = "";
				optm.isZcash = ORDER_PAYMENT_MODE;
				optm.referenceCode = "";
				optm.userCreditAccountCode = "";
				if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("S")) {
					if (TextUtils.isEmpty(preference
							.getStringFromPreference("TRIP_DATE", ""))) {
						preference.saveStringInPreference("TRIP_DATE",
								tripDate);
						preference.commitPreference();
					}

					optm.tripDate = preference.getStringFromPreference(
							"TRIP_DATE", "");
				} else if (!TextUtils.isEmpty(tripDateType)
						&& tripDateType.equalsIgnoreCase("E")) {
					optm.tripDate = "";
				}
				routeCode = preference.getStringFromPreference(
						"ROUTE_CODE", "");
				optm.totalOrderQuantity = noOfBussingUnits;
				// An advance order takes priority, then a PreSales salesman, and everything else
				// is a plain sales order.
				if (TRX_TYPE == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER();
				} else if (preference.getStringFromPreference(
						Preference.SALESMAN_TYPE, "").equalsIgnoreCase(
						"PreSales")) {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER();
				} else {
					optm.trxType = TrxHeaderDO.get_TRXTYPE_SALES_ORDER();
				}

				if (TRX_SUB_TYPE == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
					optm.trxSubType = TrxHeaderDO
							.get_TRX_SUBTYPE_TELE_ORDER();
				} else {
					optm.trxSubType = TrxHeaderDO
							.get_TRX_SUBTYPE_SALES_ORDER();
				}
				optm.userCode = preference.getStringFromPreference(
						Preference.EMP_NO, "");
				optm.visitCode = mallsDetails.VisitCode;
				optm.arrTrxDetailsDOs.addAll(arrTrxDetailsDOs);

			}

			// Both branches above create optm whenever isOrderAvail is true, so optm is never null
			// in this block.
			if (isOrderAvail) {

				optm.cutomertype = mallsDetails.customerType;
				optm.totalDiscountAmount = totalDiscountAmountLocal;

				// Promotions run before replacement and sample lines are added, so only the order
				// lines count toward them. Their free items still add to the base-unit total.
				promotionHandler.applyPromotions(optm, promotionHandler,
						new HashMap<>());

				optm.arrTrxDetailsDOs.addAll(promotionHandler
						.getFreeItems());
				for (TrxDetailsDO freeDo : promotionHandler.getFreeItems()) {
					noOfBussingUnits += freeDo.quantityBU;
				}
				double replacementAmount = 0;
				if (hmDistinctReplacementModifiedItem != null
						&& hmDistinctReplacementModifiedItem.size() > 0) {
					TrxDetailsDO tempDo = null;
					ArrayList<TrxDetailsDO> arrTrxDetail = new ArrayList<TrxDetailsDO>();
					for (String key : hmDistinctReplacementModifiedItem
							.keySet()) {
						tempDo = null;
						tempDo = hmDistinctReplacementModifiedItem
								.get(key);
						tempDo.itemType = TrxDetailsDO
								.get_TRX_ITEM_REPLACE();

						// This splits base units into level-2 and level-3 counts, e.g. 25 units
						// with a conversion of 12 gives 2 and 1. The split is skipped when the
						// factor is missing or not positive.
						UOMConversionFactorDO uomConvfactorDO = tempDo.hashArrUoms
								.get(tempDo.itemCode
										+ TrxDetailsDO.getItemUomLevel1());
						if (uomConvfactorDO != null
								&& uomConvfactorDO.eaConversion > 0) {
							tempDo.quantityLevel2 = (int) (tempDo.quantityBU / uomConvfactorDO.eaConversion);
							tempDo.quantityLevel3 = (int) (tempDo.quantityBU % uomConvfactorDO.eaConversion);
						}

						if (hashDisDiscount.containsKey(tempDo.itemCode)) {
							// Replacement discounts are negative, so they reduce the header
							// discount.
							tempDo.totalDiscountAmount = (float) (-tempDo.quantityLevel2 * hashDisDiscount
									.get(tempDo.itemCode));
							tempDo.DistributorDiscount = (float) (-tempDo.quantityLevel2 * hashDisDiscount
									.get(tempDo.itemCode));

						} else {
							tempDo.totalDiscountAmount = 0;
							tempDo.DistributorDiscount = 0;
						}
						totalDiscountAmountLocal += tempDo.totalDiscountAmount;

						if (isNewPriceLogicApplicable) {
							price = tempDo.priceUsedLevel2
									* tempDo.quantityLevel2
									+ tempDo.priceUsedLevel3
									* tempDo.quantityLevel3;
							// The amount is kept positive here and subtracted from the order total
							// when the header is finished.
							formatedAmount = Math.abs(StringUtils.getDouble(decimalFormat
									.format(price)));
						} else {
							price = tempDo.priceUsedLevel1
									* tempDo.quantityLevel1;
							formatedAmount = Math.abs(StringUtils.getDouble(decimalFormat
									.format(price)));
						}

						replacementAmount += formatedAmount;
						noOfBussingUnits += tempDo.quantityBU;
						if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
							formatedAmount = StringUtils.getDouble(decimalFormat
									.format(tempDo.priceUsedLevel2
											* tempDo.quantityLevel2
											+ tempDo.priceUsedLevel3
											* tempDo.quantityLevel3));
							vat = formatedAmount * tempDo.taxPercentage / 100;
							tempDo.taxAmount = StringUtils.roundDouble(vat, 2);
						} else {
							vat = 0;
							tempDo.taxAmount = vat;
						}

						// Excise on replacements is negative and reduces both the line tax and the
						// header tax.
						tempDo.exciseDutyAmount = -StringUtils.roundDouble(
								tempDo.exciseDutyValue * tempDo.quantityBU, 2);
						exciseTax += tempDo.exciseDutyAmount;
						tempDo.taxAmount += tempDo.exciseDutyAmount;
						tax += tempDo.taxAmount;

						// Every replacement entry affects the totals above, but only entries with
						// positive quantity become lines and count as returned SKUs.
						if (tempDo.quantityBU > 0) {
							totalReturnedPCSKUS += tempDo.quantityLevel3;
							totalReturnedCSAKUS += tempDo.quantityLevel2;

							arrTrxDetail.add(tempDo);
						}
					}
					optm.arrTrxDetailsDOs.addAll(arrTrxDetail);
				}

				if (hmDistinctSampleFOCModifiedItem != null
						&& hmDistinctSampleFOCModifiedItem.size() > 0) {
					ArrayList<TrxDetailsDO> arrSampleFOCDetails = new ArrayList<TrxDetailsDO>();
					for (String key : hmDistinctSampleFOCModifiedItem.keySet()) {
						TrxDetailsDO trxDetailsDO = hmDistinctSampleFOCModifiedItem
								.get(key);
						// Sample free-of-charge lines are priced at zero and only add to the unit
						// count and to hmItemQty, which must be non-null here.
						trxDetailsDO.itemType = TrxDetailsDO
								.get_TRX_ITEM_SAMPLE_FOC();
						trxDetailsDO.priceUsedLevel1 = 0;
						trxDetailsDO.priceUsedLevel2 = 0;
						trxDetailsDO.priceUsedLevel3 = 0;
						if (trxDetailsDO.quantityBU > 0) {
							noOfBussingUnits += trxDetailsDO.quantityBU;
							if (hmItemQty.containsKey(trxDetailsDO.itemCode)) {
								hmItemQty
										.put(trxDetailsDO.itemCode,
												hmItemQty
														.get(trxDetailsDO.itemCode)
														+ trxDetailsDO.quantityBU);
							} else {
								hmItemQty.put(trxDetailsDO.itemCode,
										trxDetailsDO.quantityBU);
							}
							isFOCOrder = true;
							arrSampleFOCDetails.add(trxDetailsDO);
						}
					}
					optm.arrTrxDetailsDOs.addAll(arrSampleFOCDetails);
				}

				// The header totals are set here once all sections are known, which replaces the
				// values set earlier.
				optm.totalAmount = totalAmount - replacementAmount;
				optm.totalTAXAmount = tax;
				optm.totalNoOfSKU = noOfBussingUnits;
				optm.totalDiscountAmount = totalDiscountAmountLocal;
				optm.totalExciseDutyAmount = exciseTax;
				optm.replacementAmount = replacementAmount;

				optm.totalNoOfCSSKU = totalCSAKUS;
				optm.totalNoOfPCSKU = totalPCSKUS;
				optm.totalNoOfRetCSSKU = totalReturnedCSAKUS;
				optm.totalNoOfRetPCSKU = totalReturnedPCSKUS;
				// Only the priced order lines are written to the temp table. Free, replacement and
				// sample lines are not.
				new OrderDA().insertTempTrxdetails(arrTrxDetailsDOs);
			}

			// Green-call data is built whenever modified items exist, even when no order results.
			prepareGreenCallData();
		}

		// Returns null when there are no modified items or none has a positive quantity.
		return optm;
	}

	/**
	 * Actual values are parsed from the text shown on screen, so they match what the user saw.
	 */
	private void prepareGreenCallData() {
		greenCallHistoryDO = new GreenCallHistoryDO();
		if (isGreenCall) {
			greenCallHistoryDO.IsGreen = 1;
		} else {
			greenCallHistoryDO.IsGreen = 0;
		}
		greenCallHistoryDO.TargetValue = "" + mallsDetails.TargetValue;
		greenCallHistoryDO.TargetVolume = "" + mallsDetails.TargetVolume;
		greenCallHistoryDO.TargetLines = "" + mallsDetails.TargetLines;
		greenCallHistoryDO.ActualValue = ""
				+ StringUtils.getFloat(tvAchievedValueTarget.getText().toString());
		greenCallHistoryDO.ActualVolume = ""
				+ StringUtils.getFloat(tvAchievedVolumeTarget.getText().toString());
		greenCallHistoryDO.ActualLines = ""
				+ StringUtils.getFloat(tvAchievedLineTarget.getText().toString());
		greenCallHistoryDO.JPStatus = "" + "0";
		greenCallHistoryDO.UserCode = ""
				+ preference.getStringFromPreference(Preference.EMP_NO, "");
		greenCallHistoryDO.ClientCode = "" + mallsDetails.site;
		greenCallHistoryDO.JourneyPlanId = "" + mallsDetails.JourneyPlanId;
	}

	public boolean isPromoItem(TrxDetailsDO trxDetailsDO) {
		return promotionHandler.isPromoItem(trxDetailsDO);
	}

	private TrxHeaderDO trxSavedHeader = null;

	private EditText edtSearch;
	
	/**
	 * Show all sub category list method
	 */
	private void showAllSubCategories(final View v, Vector<CategoryDO> categories) {
		CustomBuilder builder = new CustomBuilder(
				SalesManRecommendedOrder7DLoadReq.this,
				getString(com.gardania.panasonic.R.string.Select_sub_category),
				getString(com.gardania.panasonic.R.string.search_sub_category), false);

		Object obj = v.getTag();
		builder.setSingleChoiceItems(categories, obj,
				new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(CustomBuilder builder, Object value) {
						edtSearch.setText("");
						builder.dismiss();
						CategoryDO category = (CategoryDO) value;
						v.setTag(category);
						((TextView) v).setText("" + category.categoryName);

						selectedSubCategory = "" + category.categoryName;
						if (selectedSubCategory.equalsIgnoreCase("ALL")) {
							selectedSubCategory = null;
						}
						getSearchItems("");
					}
				});
		builder.show();
	}

	private Thread searchThread;
	private CustomSearchRunnable searchRunnable;

	/**
	 * Runs the search on a new thread, interrupting any search still running.
	 **/
	public void getSearchItems(String constraint) {

		// String literals are interned, so every instance of this activity shares this one lock.
		synchronized ("SALES_RECOMEMDED_SEARCH") {
			if (searchThread != null && searchThread.isAlive()
					&& searchRunnable != null) {
				// The running search is only flagged through its runnable, and the newest search
				// becomes the current one.
				searchRunnable.setInterrupted(true);
				searchRunnable = null;
				searchThread = null;
			}

			searchTerm = constraint;
			searchRunnable = new CustomSearchRunnable(constraint);
			searchThread = new Thread(searchRunnable, "Search Thread");
			searchThread.start();
		}
	}
}
