package com.gardania.alseer.salesman;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.sadafco.promotion.PromotionHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {

	double orderTPrice;
	double totalDiscount;
	double totalTaxAmount;
	double totalExciseDutyAmount;
	private double overdue;
	private HashMap<String, HashMap<String, UOMConversionFactorDO>> hmUomDetails;
	private HashMap<String, HashMap<String, Double>> hashMapPricing;
	private HashMap<String, TrxDetailsDO> hmItemReturnDetails;
	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;
	private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales;
	String returnOrderAmount;
	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetailsCapturedData;
	private PromotionHandler promotionHandler;
	private JourneyPlanDO mallsDetails;


	/**
	 * This publishes the captured data through MyApplicationNew, then splits lines that have a
	 * quantity into two groups. Sellable lines use self collection and are approved or left
	 * pending against returnOrderAmount. All other lines use warehouse collection and are marked
	 * collected or approved against the overdue balance. Each group becomes one return header,
	 * which is split by item mode and inserted; the second group also creates pending invoices.
	 */
	private void insertReturns() {
		MyApplicationNew.setData("StoreCheck", hmItemReturnDetails);
		MyApplicationNew.setData("StoreCheck_All_UOM",
				hmItemAllUOMDetailsCapturedData);
		CommonDA commonDA = new CommonDA();
		HashMap<String, String> hashMapMinUOM = commonDA.getItemMinUOM();

		ArrayList<TrxDetailsDO> arrTrx = new ArrayList<TrxDetailsDO>();
		ArrayList<TrxDetailsDO> arrTrxDetailsDOsForApprovedCost = new ArrayList<TrxDetailsDO>();
		ArrayList<String> arrItm = new ArrayList<String>();
		StringBuilder buffer = new StringBuilder();
		String uomStr = "";
		Iterator<String> itrReturnsItems = hmItemReturnDetails.keySet()
				.iterator();
		String key = "";
		double qtyPrice = 0;
		TrxDetailsDO trxDetailsDO = null;
		ArrayList<UOMConversionFactorDO> arrUOM = null;
		double priceLevelVal = 0;

		// Split the captured returns into sellable items and the rest
		while (itrReturnsItems.hasNext()) {
			key = itrReturnsItems.next();
			trxDetailsDO = hmItemReturnDetails.get(key);
			if (trxDetailsDO.requestedBU > 0) {
				uomStr = "";
				if (key.split(",").length > 2)
					uomStr = key.split(",")[2];

				// The third comma-separated key field is the UOM. With fewer fields, the lookup
				// key is the item code followed by a bare comma. Entries without a UOM breakdown
				// add nothing to either list.
				arrUOM = hmItemAllUOMDetails.get(trxDetailsDO.itemCode + ","
						+ uomStr);
				if (arrUOM != null && arrUOM.size() > 0) {
					for (UOMConversionFactorDO uomConversionFactorDO2 : arrUOM) {
						if (uomConversionFactorDO2.orderQty > 0) {
							// One clone is made per UOM with a positive order quantity, so one
							// captured item can yield several detail lines.
							TrxDetailsDO obj = ((TrxDetailsDO) trxDetailsDO
									.clone());
							obj.UOM = uomConversionFactorDO2.UOM;
							obj.quantityLevel1 = uomConversionFactorDO2.orderQty;
							// The cast binds to quantityLevel1 alone, so a fractional quantity is
							// truncated before the multiply. For example, orderQty 2.5 with
							// Conversion "12" gives requestedBU 24, not 30. The base-unit fields
							// below all copy this value.
							obj.requestedBU = (int) obj.quantityLevel1
									* StringUtils
											.getInt(uomConversionFactorDO2.Conversion);
							obj.quantityLevel3 = obj.requestedBU;
							obj.quantityBU = obj.requestedBU;
							obj.approvedBU = obj.requestedBU;
							// Sellable lines count as collected in full, and every other item type
							// goes to the approved-cost list.
							if (obj.itemType
									.equalsIgnoreCase(TrxDetailsDO
											.get_TRX_ITEM_SELLABLE())) {
								obj.collectedBU = obj.quantityBU;
								arrTrx.add(obj);
							} else {
								arrTrxDetailsDOsForApprovedCost.add(obj);
							}
						}
					}
					// Each item code enters the comma list once, and the trailing comma is cut
					// before pricing.
					if (!arrItm.contains(trxDetailsDO.itemCode)) {
						arrItm.add(trxDetailsDO.itemCode);
						buffer.append(trxDetailsDO.itemCode + ",");
					}
				}
			}

		}

		double totalAmount;
		double totalTAXAmount;
		double totalExciseDutyAmout;

		if (arrTrx != null && arrTrx.size() > 0) {

			TrxHeaderDO trxHeaderDO;

			if (buffer != null && buffer.toString().contains(","))
				buffer = new StringBuilder(buffer.substring(0,
						buffer.lastIndexOf(",")));

			Vector<String> arrPrices = null;
			HashMap<String, Vector<String>> codeVSPriceList = new HashMap<String, Vector<String>>();
			double tempPrice = 0;
			UOMConversionFactorDO uomConversionFactorDO2;
			totalAmount = 0;
			totalTAXAmount = 0;
			totalExciseDutyAmout = 0;

			for (TrxDetailsDO trxDetailsDO2 : arrTrx) {
				// hashArrUoms is keyed by item code and UOM joined with no separator, unlike the
				// comma-joined keys above.
				uomConversionFactorDO2 = trxDetailsDO2.hashArrUoms
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);

				arrPrices = codeVSPriceList.get(trxDetailsDO2.itemCode);
				if (arrPrices != null && arrPrices.size() > 0) {
					String price = arrPrices.get(0);
					String priceTypeSplit[] = price.split(",");
					qtyPrice = 0;
					if (priceTypeSplit.length > 11) {
						tempPrice = StringUtils.getDouble(priceTypeSplit[12]);
						tempPrice = StringUtils.roundDoubleNew(tempPrice, 5);

						String pUOM = priceTypeSplit[5];
						priceLevelVal = 0;
						UOMConversionFactorDO uomDO = trxDetailsDO2.hashArrUoms
								.get(trxDetailsDO2.itemCode + pUOM);

						if (uomConversionFactorDO2 != null && uomDO != null
								&& uomDO.eaConversion > 0) {
							priceLevelVal = uomConversionFactorDO2.eaConversion
									/ uomDO.eaConversion;
							priceLevelVal = (StringUtils
									.roundDoubleNew(priceLevelVal,
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
						if (priceLevelVal == 0) {
							priceLevelVal = 1;
						}
						tempPrice *= priceLevelVal;
						trxDetailsDO2.priceUsedLevel1 = StringUtils
								.roundDoubleNew(tempPrice, 5);
						trxDetailsDO2.priceUsedLevel2 = trxDetailsDO2.priceUsedLevel1;
						if (uomConversionFactorDO2 != null
								&& uomConversionFactorDO2.eaConversion > 0) {
							qtyPrice = trxDetailsDO2.priceUsedLevel1
									/ uomConversionFactorDO2.eaConversion;
							qtyPrice = (StringUtils.roundDoubleNew(qtyPrice, 5));
							trxDetailsDO2.priceUsedLevel3 = qtyPrice;
						} else {
							trxDetailsDO2.priceUsedLevel3 = trxDetailsDO2.priceUsedLevel1;
						}
					}
				} else {
					String itemCode = trxDetailsDO2.itemCode;
					String uomCode = TrxDetailsDO.getItemUomLevel3();
					// The level-3 price uses the item's minimum UOM when one is known, otherwise
					// the default level-3 UOM. Items absent from hashMapPricing keep the prices
					// they were cloned with.
					if (hashMapMinUOM.containsKey(trxDetailsDO2.itemCode)) {
						uomCode = hashMapMinUOM.get(trxDetailsDO2.itemCode);
					}

					if (hashMapPricing.containsKey(itemCode)) {

						if (hashMapPricing.get(itemCode).containsKey(
								trxDetailsDO2.UOM))
							trxDetailsDO2.priceUsedLevel1 = (double) hashMapPricing
									.get(itemCode).get(trxDetailsDO2.UOM);

						trxDetailsDO2.priceUsedLevel1Temp = StringUtils
								.roundDoublePlaces(
										trxDetailsDO2.priceUsedLevel1, 5);

						if (hashMapPricing.get(itemCode).containsKey(uomCode))
							trxDetailsDO2.priceUsedLevel3 = (double) hashMapPricing
									.get(itemCode).get(uomCode);
					}
				}

				// Tax applies only when the customer's Attribute5 is "True" in any case. It is
				// taken on the extended price after decimalFormat rounding: 10.5 × 3 = 31.5 at 5%
				// gives 1.575 before the final rounding.
				if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
					double priceTemp = (double) (StringUtils
							.getDouble(decimalFormat
									.format(trxDetailsDO2.priceUsedLevel1
											* trxDetailsDO2.quantityLevel1)));
					trxDetailsDO2.taxAmount = ((priceTemp
							* trxDetailsDO2.taxPercentage / 100.0));
					trxDetailsDO2.taxAmount = (StringUtils
							.roundDouble(
									trxDetailsDO2.taxAmount,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				} else {
					trxDetailsDO2.taxAmount = 0;
				}

				trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDouble(
						trxDetailsDO2.exciseDutyValue
								* trxDetailsDO2.quantityBU, 2));
				// Excise is folded into taxAmount, so header totalTAXAmount already includes it,
				// while totalExciseDutyAmount tracks the same money separately. Here excise is a
				// per-base-unit value: 0.5 per unit times quantityBU 24 gives 12.00.
				trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;

				qtyPrice = (StringUtils.roundDoubleNew(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				// totalAmount is net of tax, since tax and excise are summed separately.
				totalAmount += qtyPrice;
				totalTAXAmount += trxDetailsDO2.taxAmount;
				totalExciseDutyAmout += trxDetailsDO2.exciseDutyAmount;
			}

			trxHeaderDO = new TrxHeaderDO();
			trxHeaderDO.appTrxId = (StringUtils.getUniqueUUID());
			trxHeaderDO.clientBranchCode = (mallsDetails.site);
			trxHeaderDO.clientCode = (mallsDetails.site);
			trxHeaderDO.currencyCode = (curencyCode);
			trxHeaderDO.collectionType = (TrxHeaderDO
					.get_TRX_COLLECTION_TYPE_SELF());
			trxHeaderDO.trxDate = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.createdOn = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.tripDate = (CalendarUtils.getCurrentDateTime());
			trxHeaderDO.deliveryDate = (CalendarUtils.getCurrentDate());
			trxHeaderDO.journeyCode = (mallsDetails.JourneyCode);
			trxHeaderDO.orgCode = (preference.getStringFromPreference(
					"ORG_CODE", ""));
			trxHeaderDO.RouteCode = (preference.getStringFromPreference(
					"ROUTE_CODE", ""));
			trxHeaderDO.paymentType = ((mallsDetails.customerPaymentType
					.equalsIgnoreCase("CASH")) ? 1 : 0);

			trxHeaderDO.printingTimes = (0);
			trxHeaderDO.status = 0;
			trxHeaderDO.isFromStoreCheck = true;
			trxHeaderDO.totalAmount = (totalAmount);
			trxHeaderDO.totalDiscountAmount = (0);
			trxHeaderDO.totalTAXAmount = (totalTAXAmount);
			trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmout;
			trxHeaderDO.channelCode = (mallsDetails.channelCode);
			trxHeaderDO.trxType = (TrxHeaderDO.get_TRXTYPE_RETURN_ORDER());
			trxHeaderDO.trxStatus = TrxHeaderDO
					.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
			trxHeaderDO.userCode = (preference.getStringFromPreference(
					Preference.EMP_NO, ""));
			trxHeaderDO.visitCode = mallsDetails.VisitCode;
			trxHeaderDO.arrTrxDetailsDOs.addAll(arrTrx);
			// A sellable return whose net total stays strictly below the returnOrderAmount
			// threshold is approved at once. An equal or larger one stays pending, which
			// overwrites the status set above.
			if ((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount) < StringUtils
					.getDouble(returnOrderAmount))
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
			else
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
			arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
			arrTrxHeaderDOMultiSales = prepareMultiOrgSalesOrder(trxHeaderDO);
			new OrderDA().insertOrderDetails_Promo_MultiOrder(
					arrTrxHeaderDOMultiSales, decimalFormat, null, null, null,
					false);
		} else {
			// Both branches assign the three totals because the approved-cost block below adds
			// onto them without resetting. Its header totals therefore start from whatever the
			// sellable block summed.
			totalAmount = 0;
			totalTAXAmount = 0;
			totalExciseDutyAmout = 0;
		}

		if (arrTrxDetailsDOsForApprovedCost != null
				&& arrTrxDetailsDOsForApprovedCost.size() > 0) {

			TrxHeaderDO trxHeaderDO;

			if (buffer != null && buffer.toString().contains(","))
				buffer = new StringBuilder(buffer.substring(0,
						buffer.lastIndexOf(",")));

			Vector<String> arrPrices = null;
			HashMap<String, Vector<String>> codeVSPriceList = new HashMap<String, Vector<String>>();
			double tempPrice = 0;
			UOMConversionFactorDO uomConversionFactorDO2;

			for (TrxDetailsDO trxDetailsDO2 : arrTrxDetailsDOsForApprovedCost) {
				uomConversionFactorDO2 = trxDetailsDO2.hashArrUoms
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);

				arrPrices = codeVSPriceList.get(trxDetailsDO2.itemCode);
				if (arrPrices != null && arrPrices.size() > 0) {
					String price = arrPrices.get(0);
					String priceTypeSplit[] = price.split(",");
					qtyPrice = 0;
					if (priceTypeSplit.length > 11) {
						tempPrice = StringUtils.getDouble(priceTypeSplit[12]);
						tempPrice = (StringUtils.roundDoubleNew(tempPrice, 5));

						String pUOM = priceTypeSplit[5];
						priceLevelVal = 0;
						UOMConversionFactorDO uomDO = trxDetailsDO2.hashArrUoms
								.get(trxDetailsDO2.itemCode + pUOM);

						if (uomConversionFactorDO2 != null && uomDO != null
								&& uomDO.eaConversion > 0) {
							priceLevelVal = uomConversionFactorDO2.eaConversion
									/ uomDO.eaConversion;
							priceLevelVal = (StringUtils
									.roundDoubleNew(priceLevelVal,
											AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
						}
						if (priceLevelVal == 0) {
							priceLevelVal = 1;
						}

						tempPrice *= priceLevelVal;

						trxDetailsDO2.priceUsedLevel1 = (StringUtils
								.roundDoubleNew(tempPrice, 5));
						trxDetailsDO2.priceUsedLevel2 = trxDetailsDO2.priceUsedLevel1;
						if (uomConversionFactorDO2 != null
								&& uomConversionFactorDO2.eaConversion > 0) {
							qtyPrice = trxDetailsDO2.priceUsedLevel1
									/ uomConversionFactorDO2.eaConversion;
							qtyPrice = (StringUtils.roundDoubleNew(qtyPrice, 5));
							trxDetailsDO2.priceUsedLevel3 = qtyPrice;
						} else {
							trxDetailsDO2.priceUsedLevel3 = trxDetailsDO2.priceUsedLevel1;
						}

					}
				} else {
					String itemCode = trxDetailsDO2.itemCode;
					String uomCode = TrxDetailsDO.getItemUomLevel3();
					if (hashMapMinUOM.containsKey(trxDetailsDO2.itemCode)) {
						uomCode = hashMapMinUOM.get(trxDetailsDO2.itemCode);
					}

					if (hashMapPricing.containsKey(itemCode)) {

						if (hashMapPricing.get(itemCode).containsKey(
								trxDetailsDO2.UOM))
							trxDetailsDO2.priceUsedLevel1 = (double) hashMapPricing
									.get(itemCode).get(trxDetailsDO2.UOM);

						trxDetailsDO2.priceUsedLevel1Temp = StringUtils
								.roundDoublePlaces(
										trxDetailsDO2.priceUsedLevel1, 5);

						if (hashMapPricing.get(itemCode).containsKey(uomCode))
							trxDetailsDO2.priceUsedLevel3 = (double) hashMapPricing
									.get(itemCode).get(uomCode);
					}
				}

				if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
					double priceTemp = (double) (StringUtils
							.getDouble(decimalFormat
									.format(trxDetailsDO2.priceUsedLevel1
											* trxDetailsDO2.quantityLevel1)));
					trxDetailsDO2.taxAmount = ((priceTemp
							* trxDetailsDO2.taxPercentage / 100.0));
					trxDetailsDO2.taxAmount = (StringUtils
							.roundDouble(
									trxDetailsDO2.taxAmount,
									AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				} else {
					trxDetailsDO2.taxAmount = 0;
				}
				trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDouble(
						trxDetailsDO2.exciseDutyValue
								* trxDetailsDO2.quantityBU, 2));
				trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;

				qtyPrice = (StringUtils.roundDoubleNew(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
				totalAmount += qtyPrice;
				totalTAXAmount += trxDetailsDO2.taxAmount;
				totalExciseDutyAmout += trxDetailsDO2.exciseDutyAmount;

			}

			trxHeaderDO = new TrxHeaderDO();
			trxHeaderDO.appTrxId = (StringUtils.getUniqueUUID());
			trxHeaderDO.clientBranchCode = (mallsDetails.site);
			trxHeaderDO.clientCode = (mallsDetails.site);
			trxHeaderDO.currencyCode = (curencyCode);
			trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();
			trxHeaderDO.createdOn = CalendarUtils.getCurrentDateTime();
			trxHeaderDO.tripDate = tripDate;
			trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
			trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
			trxHeaderDO.orgCode = preference.getStringFromPreference(
					"ORG_CODE", "");
			trxHeaderDO.RouteCode = preference.getStringFromPreference(
					"ROUTE_CODE", "");
			trxHeaderDO.paymentType = ((mallsDetails.customerPaymentType
					.equalsIgnoreCase("CASH")) ? 1 : 0);
			trxHeaderDO.printingTimes = 0;
			trxHeaderDO.status = 0;
			trxHeaderDO.isFromStoreCheck = true;
			// Non-sellable returns go to warehouse collection, whereas the sellable header above
			// uses self collection.
			trxHeaderDO.collectionType = TrxHeaderDO
					.get_TRX_COLLECTION_TYPE_WAREHOUSE();
			trxHeaderDO.totalAmount = (totalAmount);
			trxHeaderDO.totalDiscountAmount = (0);
			trxHeaderDO.totalTAXAmount = (totalTAXAmount);
			trxHeaderDO.totalExciseDutyAmount = totalExciseDutyAmout;
			trxHeaderDO.channelCode = mallsDetails.channelCode;
			trxHeaderDO.trxType = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER();
			qtyPrice = StringUtils.roundDoubleNew(trxHeaderDO.totalAmount
					- trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalTAXAmount,
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
			// The status is COLLECTED only when the overdue balance is above zero and this
			// return's net total, rounded the same way, covers it. An overdue of 0 or a smaller
			// return leaves it APPROVED. For example, overdue 100.00 with net 120.00 gives
			// COLLECTED, while net 80.00 gives APPROVED.
			if ((StringUtils.roundDoubleNew(overdue,
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > 0)
					&& (qtyPrice >= StringUtils.roundDoubleNew(overdue,
							AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)))
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
			else
				trxHeaderDO.trxStatus = TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
			trxHeaderDO.userCode = preference.getStringFromPreference(
					Preference.EMP_NO, "");
			trxHeaderDO.visitCode = mallsDetails.VisitCode;
			trxHeaderDO.arrTrxDetailsDOs
					.addAll(arrTrxDetailsDOsForApprovedCost);
			arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
			arrTrxHeaderDOMultiSales = prepareMultiOrgSalesOrder(trxHeaderDO);
			new OrderDA().insertOrderDetails_Promo_MultiOrder(
					arrTrxHeaderDOMultiSales, decimalFormat, null, null, null,
					false);
			String overDueDate = getOverDueDate();

			double intTotal;
			for (TrxHeaderDO trxHeaderDO2 : arrTrxHeaderDOMultiSales) {
				intTotal = StringUtils.roundDoubleNew(
						trxHeaderDO2.totalAmount
								- trxHeaderDO2.totalDiscountAmount
								+ trxHeaderDO2.totalTAXAmount,
						AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

				// Every split header whose trxCode does not contain "DO" is also recorded as a
				// return pending invoice for the site. All of them share one overdue date.
				if (!trxHeaderDO2.trxCode.contains("DO")) {
					new CustomerDetailsDA().insertCurrentInvoice(
							mallsDetails.site, decimalFormat.format(intTotal),
							trxHeaderDO2.trxCode, overDueDate,
							PendingInvicesDO.getReturnPendingInvoice());
				}
			}

		}

	}

	/**
	 * Credit customers, meaning CREDIT, Temporary Credit or General Credit after trimming and in
	 * any case, get a due date from their payment term code. When no term is set they get the
	 * collections date. A null or any other payment type gets the order post date.
	 */
	private String getOverDueDate() {
		String overDueDate = "";
		if (mallsDetails.customerPaymentType != null
				&& (mallsDetails.customerPaymentType.trim().equalsIgnoreCase(
						"CREDIT")
						|| mallsDetails.customerPaymentType.trim()
								.equalsIgnoreCase("Temporary Credit") || mallsDetails.customerPaymentType
							.trim().equalsIgnoreCase("General Credit"))) {
			if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
				overDueDate = getPayementTermsDaysFromCode(
						mallsDetails.paymentTermCode,
						CalendarUtils.getCurrentDateCollections());
			} else {
				overDueDate = ""
						+ CalendarUtils.getCurrentDateCollections();
			}
		} else {
			overDueDate = CalendarUtils.getOrderPostDate();
		}
		
		return overDueDate;

	}

	public void applyCPSonRetunrs(TrxHeaderDO retuenTrx) {
		// Promotions run first so that the line prices and discounts read below reflect them.
		promotionHandler.applyPromotionsFromStoreCheck(retuenTrx, promotionHandler);
		orderTPrice = 0;
		totalTaxAmount = 0;
		totalDiscount = 0;
		totalTaxAmount = 0;
		double qtyPrice = 0;

		for (TrxDetailsDO trxDetailsDO2 : retuenTrx.arrTrxDetailsDOs) {
			UOMConversionFactorDO uomConversionFactorDO = null;
			if (hmUomDetails != null
					&& hmUomDetails.containsKey(trxDetailsDO2.itemCode)) {
				uomConversionFactorDO = hmUomDetails.get(trxDetailsDO2.itemCode)
						.get(trxDetailsDO2.itemCode + trxDetailsDO2.UOM);
			}

			if (uomConversionFactorDO != null
					&& uomConversionFactorDO.eaConversion > 0) {
				// The per-base-unit price comes from the top-level price: 12.0 with eaConversion
				// 24 gives 0.5. This is skipped when the UOM is unknown or its conversion is not
				// positive, which leaves the earlier priceUsedLevel3 in place.
				qtyPrice = (double) (trxDetailsDO2.priceUsedLevel1 / uomConversionFactorDO.eaConversion);
				qtyPrice = (StringUtils.roundDoublePlaces(qtyPrice, 5));
				trxDetailsDO2.priceUsedLevel3 = qtyPrice;
			}

			// A line with no whole top-level quantity but with missed base units is priced per
			// base unit instead. For example, 0 top-level units and quantityLevel3 6 at 0.5 give
			// 3.0.
			if ((int) trxDetailsDO2.quantityLevel1 == 0
					&& trxDetailsDO2.missedBU > 0) {
				qtyPrice = (StringUtils.roundDoublePlaces(
						trxDetailsDO2.priceUsedLevel3
								* trxDetailsDO2.quantityLevel3, 5));
			} else {
				qtyPrice = (StringUtils.roundDoublePlaces(
						trxDetailsDO2.priceUsedLevel1
								* trxDetailsDO2.quantityLevel1, 5));
			}

			orderTPrice += qtyPrice;
			totalTaxAmount += trxDetailsDO2.taxAmount;
			totalDiscount += trxDetailsDO2.totalDiscountAmount;

			if (mallsDetails.Attribute5.equalsIgnoreCase("True")) {
				// Tax is charged on the line price after its discount.
				trxDetailsDO2.taxAmount = ((qtyPrice - trxDetailsDO2.totalDiscountAmount)
						* trxDetailsDO2.taxPercentage / 100.0);
				trxDetailsDO2.taxAmount = (StringUtils
						.roundDoublePlaces(
								trxDetailsDO2.taxAmount,
								AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			} else {
				trxDetailsDO2.taxAmount = 0;
			}

			// Unlike insertReturns, excise here is a percentage of the line price: qtyPrice 200 at
			// 5 gives 10.00.
			trxDetailsDO2.exciseDutyAmount = (StringUtils.roundDoublePlaces(
					(qtyPrice * trxDetailsDO2.exciseDutyValue / 100.0),
					AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
			totalExciseDutyAmount += trxDetailsDO2.exciseDutyAmount;
			trxDetailsDO2.taxAmount += trxDetailsDO2.exciseDutyAmount;
		}
		// Only the amount and tax are written back to the header; the summed discount stays in the
		// field.
		retuenTrx.totalAmount = orderTPrice;
		retuenTrx.totalTAXAmount = totalTaxAmount;
	}

	/**
	 * This builds one header per distinct itemMode. Because a HashMap holds the groups, the order
	 * of the returned headers is not fixed. Lines with a null itemMode share one group.
	 */
	private ArrayList<TrxHeaderDO> prepareMultiOrgSalesOrder(TrxHeaderDO trxHeaderDO) {
		ArrayList<TrxHeaderDO> arrTrxDetDO = new ArrayList<TrxHeaderDO>();

		// Group the detail lines by item mode, one header per group
		HashMap<String, ArrayList<TrxDetailsDO>> hashMultiorg = new HashMap<String, ArrayList<TrxDetailsDO>>();
		ArrayList<TrxDetailsDO> arrDetailDOs;
		for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
			if (hashMultiorg.containsKey(trxDetailsDO.itemMode)) {
				arrDetailDOs = ((ArrayList<TrxDetailsDO>) hashMultiorg
						.get(trxDetailsDO.itemMode));
				arrDetailDOs.add(trxDetailsDO);
			} else {
				arrDetailDOs = new ArrayList<TrxDetailsDO>();
				arrDetailDOs.add(trxDetailsDO);
				hashMultiorg.put(trxDetailsDO.itemMode, arrDetailDOs);
			}
		}

		for (String temp : hashMultiorg.keySet()) {
			arrTrxDetDO
					.add(prepareTrxHeaderforSalesOrg(hashMultiorg.get(temp), temp,trxHeaderDO));
		}
		return arrTrxDetDO;
	}





}
