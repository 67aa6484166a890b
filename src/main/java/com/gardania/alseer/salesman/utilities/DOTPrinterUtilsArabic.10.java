package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class DOTPrinterUtilsArabic {

	private int printedLinesGlobal;
	private int remainingLineCount;
	private DecimalFormat amountFormate;
	private Context context;
	private StringBuilder sbIssueLog;

	private boolean isFirstObjCompleted,isSecondObjCompleted;
	public boolean isPageFinished;

	private int totalQty;
	private int totalCaseQty;
	private int totaUnitQty;
	int count;
	float totalQuantity;
	float totalCasesNew;
	float totalUnitNew;
	double totalDiscount;
	double totalDistributorDisc;
	double totalTaxAmount;
	double totalExciseDutyAmount;
	double totalNetAmount;
	double totalTaxAmount_ORD, totalTaxAmount_WST;
	double totalDiscount_ORD, totalDiscount_WST;
	float totalPrice;
	float totalSalesPrice;
	float totalSalesPriceAfDiscount;
	float totalOrderValue;

	float totalSalesPriceAfDiscount_ORD, totalSalesPriceAfDiscount_WST;
	float totalOrderValue_ORD, totalOrderValue_WST;

	private int maxPrintLenth = 60;
	float totalDiscountAmount = 0.0F;
	private int linePrintedCount = 0;

    private arabic864 Arabic6822;

	private int orderPageCount;

	private double netSalesOrderAmount;

	private double totalSalesOrderPrice;

	// Prints the item table of one transaction section: column headings, one row per item and the section totals.
	private void printOrderDetailsItemInnerArabicFull(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsDOs,
													  String trxName, int pageCount,
                                                      ArrayList<RoundDO> roundDOArrayList, boolean isAgallavariant, boolean isSecondPrint,
													  HashMap<String, String> hashMapAgallaProds) throws UnsupportedEncodingException, IOException {
		int taxValue = 0;

		// Takes only the first positive rate and truncates it to int, so 15.5 gives 15 and a list
		// with no positive rate leaves 0.
		if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
			for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
				if (trxDetailsDO.taxPercentage > 0) {
					taxValue = (int) trxDetailsDO.taxPercentage;
					break;
				}
			}
		}

		addNewLines(1);
		writeTextLarge(String.format("%1$-25.25s %2$-15.15s %3$-5.5s", new Object[]{"", trxName, ""}));
		addNewLines(1);
		// The Arabic heading row is printed only for Saudi or Oman currency. Each number is the
		// padding width for that column.
		if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sl_no_arabic), 8);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_code_arabic), 12);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_desc_arabic), 24);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.list_price_arabic), 10);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.uom_arabic), 7);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.qty_arabic), 7);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sell_price_arabic), 11);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.amount_arabic), 9);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_percent_arabic), 20);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_amount_arabic), 15);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.amount_incl_arabic), 25);
			addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.promo_code_arabic), 12);
			addNewLines(1);
		}
		writehorinzontaldivider();
		// UAE and Oman leave the last English heading blank, matching the empty promo column in
		// their rows. Other currencies print "PromoCode" here and "N/A" in each row.
		if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
			writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
					"SNo", "Item", "Description", "List Price", "UOM", "Qty", " Sell", "Amount", "VAT%", "Vat Amount", "Amount Incl", ""));
		} else {
			writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
					"SNo", "Item", "Description", "List Price", "UOM", "Qty", " Sell", "Amount", "VAT%", "Vat Amount", "Amount Incl", "PromoCode"));
		}
		writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
				"", "", "", "", "", "", "Price","", "", "", "VAT  " ,""));
		writehorinzontaldivider();
		// maxPrintLenth is a line budget. The heading block takes 4, each item takes 2, and the
		// TOTAL block takes 2.
		maxPrintLenth -= 4;
		addNewLines(1);

		// True only on the first call, because orderPageCount is incremented after every call.
		boolean isForPrinting = orderPageCount>0?false:true;
		String specialOffer="";

		int printedLines = 0;
		int i = 0;
		for (i = 0; i < trxDetailsDOs.size(); i++) {
			remainingLineCount--;
			printedLines++;
			printedLinesGlobal++;
			TrxDetailsDO trxDetails = (TrxDetailsDO) trxDetailsDOs.get(i);
			count += 1;

			float specialOffers = trxDetails.totalDiscountAmount;
			// A zero quantity gives 0 instead of dividing by zero. A discount of 6 on 3 units
			// gives 2 per unit.
			float discountPerItem = trxDetails.quantityLevel1 > 0 ? trxDetails.totalDiscountAmount / trxDetails.quantityLevel1:0;
			float price = (float) trxDetails.priceUsedLevel1;
			// With a price of 10 and quantity 3, netSellPrice is 30. A discount of 6 makes
			// netSaleAmount 24, and tax of 1.2 makes amountInclTax 25.2.
			float netSellPrice = price * trxDetails.quantityLevel1;
			float netSaleAmount = netSellPrice - specialOffers;

			float amountInclTax = (float) (netSaleAmount + trxDetails.taxAmount);

			// The amount is formatted and parsed back, so totalNetAmount adds rounded values.
			double amountInclExcise = StringUtils.getDouble(amountFormate.format(netSaleAmount + trxDetails.exciseDutyAmount));
			// This is added before the Agalla branch recomputes amountInclTax, so it always holds
			// the level-1 value.
			netSalesOrderAmount += amountInclTax;
			float uomConv = -1;
			// The conversion comes from hashArrUoms under the key itemCode + UOM, or from
			// upcforPrinting when that entry is absent. A value of zero or below becomes 1.
			if (trxDetails.hashArrUoms != null && trxDetails.hashArrUoms.get(trxDetails.itemCode + trxDetails.UOM) != null) {
				uomConv = trxDetails.hashArrUoms.get(trxDetails.itemCode + trxDetails.UOM).eaConversion;
			} else {
				uomConv = trxDetails.upcforPrinting;
			}

			if (trxDetails.hashArrUoms != null && trxDetails.hashArrUoms.get(trxDetails.itemCode + trxDetails.UOM) != null) {
				// This requires context to be a BaseActivity, or the cast throws.
				BaseActivity baseActivity = (BaseActivity) context;
				specialOffer = baseActivity.getLowestUom(trxDetails.hashArrUoms).UOM;
			}

			uomConv = uomConv > 0 ? uomConv : 1;
			double amtPrice = trxDetails.priceUsedLevel1 * StringUtils.getInt("" + uomConv);

			String uom2 = "N/A";

			if(trxDetails.quantityLevel2 > 0) {
				uom2 = "+" + StringUtils.getInt("" + trxDetails.quantityLevel2)+"/"+trxDetails.quantityLevel3;
			} else if(trxDetails.quantityLevel3 > 0) {
				uom2 = "+" + "0"+"/ "+StringUtils.getInt("" + trxDetails.quantityLevel3);
			} else {
				uom2 = "+" + "0"+ "/ "+StringUtils.getInt("" + trxDetails.quantityLevel1);
			}

			String unitAmount = "" + trxDetails.priceUsedLevel1;

			// The Agalla variant prices from levels 2 and 3, and the sell price shown becomes
			// priceUsedLevel3. For audit orders the level-2 quantity is truncated first, so 2.5
			// counts as 2.
			if (isAgallavariant) {
				double compoundValue2;
				double compoundValue3;

				if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
					double sum;

					compoundValue2 = trxDetails.priceUsedLevel2 * (int)trxDetails.quantityLevel2;


					compoundValue3 = trxDetails.priceUsedLevel3 * trxDetails.quantityLevel3;

					sum = compoundValue2 + compoundValue3;

					double netAmountWithDisc = sum - specialOffers;

					amountInclTax = (float) (netAmountWithDisc + trxDetails.taxAmount);

					amountInclExcise = netAmountWithDisc + trxDetails.exciseDutyAmount;

				} else {

					double sum;
					compoundValue2 = trxDetails.priceUsedLevel2 * trxDetails.quantityLevel2;

					compoundValue3 = trxDetails.priceUsedLevel3 * trxDetails.quantityLevel3;

					sum = compoundValue2 + compoundValue3;

					double netAmountWithDisc = sum - specialOffers;

					amountInclTax = (float) (netAmountWithDisc + trxDetails.taxAmount);

					amountInclExcise = netAmountWithDisc + trxDetails.exciseDutyAmount;
				}

				unitAmount = "" + trxDetails.priceUsedLevel3;
			}

			// These sums are fields, so they grow across calls. Apart from totalQuantity, none of
			// them is cleared in this method, and a later section's TOTAL includes earlier
			// sections.
			totalCasesNew = totalCasesNew + (float) (StringUtils.getInt(""+trxDetails.quantityLevel2));
			totalDiscount += StringUtils.roundFloat(trxDetails.totalDiscountAmount,2);

			totalTaxAmount += trxDetails.taxAmount;
			totalExciseDutyAmount += trxDetails.exciseDutyAmount;
			totalUnitNew = totalUnitNew + (float) (StringUtils.getInt(""+trxDetails.quantityLevel3));
			totalDistributorDisc += trxDetails.DistributorDiscount;
			totalNetAmount += amountInclExcise;
			totalOrderValue += netSellPrice;
			totalQuantity += trxDetails.quantityLevel1;
			totalPrice += trxDetails.priceUsedLevel1;
			totalSalesPrice += netSellPrice;
			totalSalesPriceAfDiscount += netSaleAmount;

			// The section snapshot is overwritten on every row, so it ends with the totals after
			// the section's last row.
			if(trxName.equalsIgnoreCase("Sales")) {

				totalOrderValue_ORD = totalOrderValue;
				totalDiscount_ORD = totalDiscount;
				totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
				totalTaxAmount_ORD = totalTaxAmount;

			} else if(trxName.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {

				totalOrderValue_WST = totalOrderValue;
				totalDiscount_WST = totalDiscount;
				totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
				totalTaxAmount_WST = totalTaxAmount;

			}


			String sellPrice = unitAmount;

			if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
				// The Amount column multiplies the int-truncated quantity by the sell price. A
				// quantity of 2.5 prints as 2 and is charged as 2 in this column.
				writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
						((i + 1) + ""),
						(hashMapAgallaProds != null && hashMapAgallaProds.containsKey(trxDetails.itemCode)) ? hashMapAgallaProds.get(trxDetails.itemCode) : trxDetails.itemCode + "",
						trxDetails.itemDescription + "",
						amountFormate.format(StringUtils.getDouble(sellPrice)),
						trxDetails.UOM, (int)trxDetails.quantityLevel1,
						amountFormate.format(StringUtils.getDouble(sellPrice) - discountPerItem),
						amountFormate.format(((int)trxDetails.quantityLevel1) * StringUtils.getDouble(sellPrice) - specialOffers),
						amountFormate.format(trxDetails.taxPercentage),
						amountFormate.format(trxDetails.taxAmount),
						amountFormate.format(amountInclTax), "")
						+ "");
			} else {
				writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
						((i + 1) + ""),
						(hashMapAgallaProds != null && hashMapAgallaProds.containsKey(trxDetails.itemCode)) ? hashMapAgallaProds.get(trxDetails.itemCode) : trxDetails.itemCode + "",
						trxDetails.itemDescription + "",
						amountFormate.format(StringUtils.getDouble(sellPrice)),
						trxDetails.UOM, (int)trxDetails.quantityLevel1,
						amountFormate.format(StringUtils.getDouble(sellPrice) - discountPerItem),
						amountFormate.format(((int)trxDetails.quantityLevel1) * StringUtils.getDouble(sellPrice) - specialOffers),
						amountFormate.format(trxDetails.taxPercentage),
						amountFormate.format(trxDetails.taxAmount),
						amountFormate.format(amountInclTax), "N/A")
						+ "");
			}
			// The alternate description goes on its own line, indented 12 spaces, for Saudi or
			// Oman currency only.
			if (!TextUtils.isEmpty(trxDetails.itemAltDescription) && (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
				writeTextCompressBold(String.format("%12s",""));
				writeTextCompressBold(Arabic6822.Convert(trxDetails.itemAltDescription, false));
				addNewLines(1);
			}
			// The barcode prints on a separate line under the description column.
			writeTextCompressBold("" + String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n",
					"", "", trxDetails.unitBarCode + "", "", "", "", "","","","","",""));
			maxPrintLenth -= 2;
			linePrintedCount++;
		}
		if(isForPrinting) {
			addNewLines(1);
		}

		// Copied to the header only until the first object is marked completed.
		if (!isFirstObjCompleted) {
			trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
		}
		orderPageCount++;

		trxHeaderDO.totalTAXAmountPrint = totalTaxAmount;
		sbIssueLog.append("\ntotalTaxAmount = "+totalTaxAmount);
		sbIssueLog.append("\ntrxHeaderDO.totalTAXAmountPrint = "+trxHeaderDO.totalTAXAmountPrint);

		// Sections of 15 rows or more feed 10 blank lines when not every row has been counted yet.
		// Shorter sections skip that feed.
		if (printedLines >= 15) {

			sbIssueLog.append("\nmaxPrintLenth = "+maxPrintLenth);
			sbIssueLog.append("\nprintedLines = "+printedLines);


			// linePrintedCount keeps counting across calls and is reset to 0 once it reaches this
			// list's size.
			if(linePrintedCount >= trxDetailsDOs.size()) {
				linePrintedCount = 0;
				if(trxName.equalsIgnoreCase("Sales")) {
					trxHeaderDO.isReplacementToPrint = true;
				}

			    // Completion advances over successive calls. The first finished section sets both
			    // flags, and the next finished section then sets isPageFinished.
			    if(isFirstObjCompleted && isSecondObjCompleted) {
					isPageFinished = true;
				} else if(isFirstObjCompleted) {
					isSecondObjCompleted = true;
				} else if(!isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
					isFirstObjCompleted = true;
					isSecondObjCompleted = true;
					isPageFinished = false;
					// With no main items and a replacement list as long as the rows counted so
					// far, the page is finished at once.
					if(trxHeaderDO.arrTrxDetailsDOs.size() <= 0 && trxHeaderDO.arrReplacementTrxDetailsDOs.size() == printedLinesGlobal) {
						isPageFinished = true;
					}
				} else if(!isFirstObjCompleted) {
					isSecondObjCompleted = true;
					isFirstObjCompleted = true;
				} else {
					isFirstObjCompleted = true;
					orderPageCount = 0;
					printedLinesGlobal = 0;
				}
				writehorinzontaldoubledivider();
				maxPrintLenth -= 1;
				// TOTAL prints the running totals before tax, the tax, and their sum.
				writeTextCompressBold(String.format("%1$-10.10s %2$-30.30s %3$1.1s %4$9.9s %5$12.12s %6$9.9s %7$10.10s %8$13.13s %9$14.14s %10$13.13s\r\n"
						, new Object[]{"", "TOTAL", "", "", "", "",""	, amountFormate.format(totalSalesPriceAfDiscount),  amountFormate.format(totalTaxAmount) + " "
						,"" + amountFormate.format(totalSalesPriceAfDiscount + totalTaxAmount)}));
				maxPrintLenth -= 1;
				totalQuantity = 0;
				totalCaseQty = 0;
				totaUnitQty = 0;
				totalQty = 0;
				totalSalesOrderPrice = 0;

			} else {
				sbIssueLog.append("\nmaxPrintLenth = "+maxPrintLenth);
				addNewLines(10);
			}
		}  else if(linePrintedCount >= trxDetailsDOs.size()) {
			sbIssueLog.append("\nmaxPrintLenth5 = "+maxPrintLenth);
			linePrintedCount = 0;
			if(trxName.equalsIgnoreCase("Sales")) {
				trxHeaderDO.isReplacementToPrint = true;
			}

			if(isFirstObjCompleted && isSecondObjCompleted) {
				isPageFinished = true;
			} else if(isFirstObjCompleted) {
				isSecondObjCompleted = true;
			} else if(!isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
				isFirstObjCompleted = true;
				isSecondObjCompleted = true;
				isPageFinished = false;
				if(trxHeaderDO.arrTrxDetailsDOs.size() <= 0 && trxHeaderDO.arrReplacementTrxDetailsDOs.size() == printedLinesGlobal) {
					isPageFinished = true;
				}
			} else if(!isFirstObjCompleted) {
				isSecondObjCompleted = true;
				isFirstObjCompleted = true;
			} else {
				isFirstObjCompleted = true;
				orderPageCount = 0;
				printedLinesGlobal = 0;
			}
			writehorinzontaldoubledivider();
			maxPrintLenth -= 1;
			writeTextCompressBold(String.format("%1$-10.10s %2$-30.30s %3$1.1s %4$9.9s %5$12.12s %6$9.9s %7$10.10s %8$13.13s %9$14.14s %10$13.13s\r\n"
					, new Object[]{"", "TOTAL", "", "", "", "",""	, amountFormate.format(totalSalesPriceAfDiscount),  amountFormate.format(totalTaxAmount) + " "
					,"" + amountFormate.format(totalSalesPriceAfDiscount + totalTaxAmount)}));
			maxPrintLenth -= 1;
			totalQuantity = 0;
			totalCaseQty = 0;
			totaUnitQty = 0;
			totalQty = 0;
			totalSalesOrderPrice = 0;

		}
	}

}
