package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.text.TextUtils;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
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

/**
 * Running totals, page counters and completion flags are fields, so they carry over from one call
 * to the next. Of these, the code here resets only linePrintedCount (after a full list) and
 * maxPrintLenth (at a page wrap).
 */
public class DOTPrinterUtilsArabic {

	LinePrinter linePrinter = null;

	private int maxPrintLenth = 60;
	float totalOrderValue = 0;
	float totalDiscountAmount = 0;
	float totalQuantity;
	float totalPrice;
	private int remainingLinesPerPage;
	private int remainingLineItems;
	double totalDiscount, totalTaxAmount, totalDistributorDisc,
			totalNetAmount,totalExciseDutyAmount;
	float totalCasesNew, totalUnitNew, totalSalesPrice, totalSalesPriceAfDiscount;
	private double netSalesOrderAmount;
	private int linePrintedCount = 0;
	float totalSalesPriceAfDiscount_ORD, totalSalesPriceAfDiscount_WST;
	double totalDiscount_ORD, totalTaxAmount_ORD, totalDiscount_WST,
			totalTaxAmount_WST;
	float totalOrderValue_ORD, totalOrderValue_WST;
	private boolean isSalesHeaderPrinted;
	private boolean isFirstObjCompleted, isSecondObjCompleted,
			isThirdObjCompleted;

	private Context context;

	private int header;
	private int logoSpace;
	private StringBuilder sbIssueLog;
	private int salesFooter;

	private DecimalFormat amountFormate;
	private arabic864 Arabic6822;
	int count;
	
	
	/**
	 * Prints the line items of a transaction with English and Arabic column headers, followed by the totals.
	 */
	private void printOrderDetailsItemInnerArabicFullEPD(
			TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsDOs,
			String orderType, int pastID,
			ArrayList<RoundDO> mRoundOffDetailsDOList,
			boolean showZeroPriceItem, boolean showExtras,
			HashMap<String, String> itemCodeCustomerHashMap)
			throws UnsupportedEncodingException, IOException {

		// Twelve columns, 131 characters plus CRLF. Where the width is one more than the precision
		// (description 31.30, sell 11.10), a value cut at full length still keeps a blank before
		// the next column.
		final String columnFormatiPMobileEPD = "%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n";

		sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
		sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);

		int footerWithTotalLength = 6;
		int logoPagerSpace = (isSalesHeaderPrinted ? header : 0) + logoSpace;
		// The page holds 66 lines. The footer is considered only while the page has lost nothing
		// beyond the logo and the optional header.
		int footerCheckLength = 66 - logoPagerSpace;

		// Items that fit with the footer on one page: 66 minus header, logo, column header (8), 4,
		// sales footer, totals (6) and 8. With header 10, logo 4 and sales footer 10: 66 - 50 = 16
		// lines, which is 8 items after halving.
		int isFooterCanPrintlimit = 66 - ((isSalesHeaderPrinted ? header
				: 0)
				+ logoSpace + 8 + 4 + salesFooter + footerWithTotalLength + 8);

		// its is calculated like 2 lines for one line item
		isFooterCanPrintlimit = isFooterCanPrintlimit / 2;

		boolean isFooterCanPrint = false;

		if (remainingLinesPerPage >= footerCheckLength
				&& remainingLineItems <= isFooterCanPrintlimit) {
			// The footer may share the page only for a credit sales order, once the first list is
			// done, or when there are no replacement lines.
			if ((trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && trxHeaderDO.paymentType == TrxHeaderDO
					.get_TRX_PAYMENT_TYPE_CREDIT()) || isFirstObjCompleted
					|| trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
				// footer can able to print
				isFooterCanPrint = true;
			}
		}
		sbIssueLog.append("\nisFooterCanPrint = " + isFooterCanPrint);
		sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);

		sbIssueLog.append("\nisPageAvailable = " + isPageAvailable(20));
		if (isPageAvailable(20)) {
			// If a single item is left and it cannot share a page with the footer, the table is
			// skipped. The call then falls through to the 4 blank lines below.
			if (!(remainingLineItems == 1 && !isFooterCanPrint && (isFirstObjCompleted
					|| trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0))) {
				addNewLines(2);
				writehorinzontaldivider();
				if (trxHeaderDO.currencyCode
						.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.sl_no_arabic), 6);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.item_code_arabic), 7);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.item_desc_arabic), 30);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.list_price_arabic), 11);
					addArabicPaddingLeftWithoutNewLineCompressBold(context
							.getResources().getString(R.string.uom_arabic), 5);
					addArabicPaddingLeftWithoutNewLineCompressBold(context
							.getResources().getString(R.string.qty_arabic), 6);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.sell_price_arabic), 11);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.amount_arabic), 12);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.vat_percent_arabic), 5);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.vat_amount_arabic), 8);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.amount_incl_arabic), 12);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.promo_code_arabic), 7);

					addNewLines(1);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.sl_no_arabic2), 6);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.item_code_arabic2), 7);
					addArabicPaddingLeftWithoutNewLineCompressBold("", 30);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.list_price_arabic2), 11);
					addArabicPaddingLeftWithoutNewLineCompressBold("", 5);
					addArabicPaddingLeftWithoutNewLineCompressBold("", 6);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.sell_price_arabic2), 11);
					addArabicPaddingLeftWithoutNewLineCompressBold("", 12);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.vat_percent_arabic2), 5);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.vat_amount_arabic2), 8);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.amount_incl_arabic2), 12);
					addArabicPaddingLeftWithoutNewLineCompressBold(
							context.getResources().getString(
									R.string.promo_code_arabic2), 7);

				}
				addNewLines(1);
				// S No Item Code Description List Price UOM Qty Sell Amount VAT%
				// Vat Amount Amount Incl
				if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
					writeTextCompressBold(String
							.format(columnFormatiPMobileEPD,
									"SNo", "Item", "Description",
									"List Price",
									"UOM", "Qty", " Sell", "Amount", "VAT%",
									"Vat Amount","Amount Incl","PromoCode" ));
				} else {
					writeTextCompressBold(String
							.format(columnFormatiPMobileEPD,
									"SNo", "Item", "Description",
									"List Price",
									"UOM", "Qty", " Sell", "Amount", "VAT%",
									"Vat Amount","Amount Incl","" ));
				}
				// S No Item Code Description List Price UOM Qty Sell Amount VAT%
				// Vat Amount Amount Incl
				writeTextCompressBold(String
						.format(columnFormatiPMobileEPD,
								"","","", "","","", "Price","","", "","VAT  ","" ));
				writehorinzontaldivider();
				// maxPrintLenth and remainingLinesPerPage are separate counters and are charged
				// differently: 4 and 8 here, 2 and 2 per item.
				maxPrintLenth = maxPrintLenth - 4;
				addNewLines(1);
				// 8 lines are always charged for the header block, even when the Arabic rows were
				// not printed.
				remainingLinesPerPage = remainingLinesPerPage - 8;
				sbIssueLog.append("\nremainingLinesPerPage = "
						+ remainingLinesPerPage);
				sbIssueLog.append("\ntotalSalesPriceAfDiscount1 = "
						+ totalSalesPriceAfDiscount);
				// The loop starts at linePrintedCount, so a later call resumes at the first item
				// not yet printed.
				for (int index = linePrintedCount; index < trxDetailsDOs.size(); index++) {
					// Once the footer is known to fit, the per-item page check is bypassed.
					if (isFooterCanPrint || isPageAvailable(12)) {
						linePrintedCount++;
						remainingLineItems--;
						TrxDetailsDO trxDetailsDO = trxDetailsDOs.get(index);
						count++;
						float totalLineItemDiscountAmount = trxDetailsDO.totalDiscountAmount;
						float unitDiscount = 0;
						// A zero or negative quantity leaves the unit discount at 0 rather than
						// dividing by it.
						if (trxDetailsDO.quantityLevel1 > 0) {
							unitDiscount = trxDetailsDO.totalDiscountAmount
									/ trxDetailsDO.quantityLevel1;
						}
						

						float qty = trxDetailsDO.quantityLevel1;
						// Example: price 12.5, qty 4, discount 5 gives totalprice 50 and amount
						// 45. With tax 2.25, amountWithTax is 47.25.
						float totalprice = (float) trxDetailsDO.priceUsedLevel1 * qty;
						float amount = totalprice
								- totalLineItemDiscountAmount;

						float amountWithTax = (float) (amount + trxDetailsDO.taxAmount);
						// Formatting and parsing back rounds to amountFormate's decimals before
						// the value enters totalNetAmount.
						double roundOff = StringUtils.getDouble(amountFormate
								.format(amount + trxDetailsDO.exciseDutyAmount));
						// This takes amountWithTax from the level-1 price, before the
						// showZeroPriceItem branch replaces it.
						netSalesOrderAmount = netSalesOrderAmount
								+ amountWithTax;
						String cost = trxDetailsDO.priceUsedLevel1 + "";
						// The level-2 and level-3 prices and quantities replace the level-1
						// figures for the printed amount and roundOff. The audit order truncates
						// quantityLevel2 to int first.
						if (showZeroPriceItem) {
							if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
								amountWithTax = (float) (trxDetailsDO.priceUsedLevel2
										* ((int) trxDetailsDO.quantityLevel2)
										+ trxDetailsDO.priceUsedLevel3
										* trxDetailsDO.quantityLevel3
										- totalLineItemDiscountAmount + trxDetailsDO.taxAmount);
								roundOff = (trxDetailsDO.priceUsedLevel2
										* ((int) trxDetailsDO.quantityLevel2)
										+ trxDetailsDO.priceUsedLevel3
										* trxDetailsDO.quantityLevel3
										- totalLineItemDiscountAmount + trxDetailsDO.exciseDutyAmount);
							} else {
								amountWithTax = (float) (trxDetailsDO.priceUsedLevel2
										* trxDetailsDO.quantityLevel2
										+ trxDetailsDO.priceUsedLevel3
										* trxDetailsDO.quantityLevel3
										- totalLineItemDiscountAmount + trxDetailsDO.taxAmount);
								roundOff = (trxDetailsDO.priceUsedLevel2
										* trxDetailsDO.quantityLevel2
										+ trxDetailsDO.priceUsedLevel3
										* trxDetailsDO.quantityLevel3
										- totalLineItemDiscountAmount + trxDetailsDO.exciseDutyAmount);
							}
							cost = trxDetailsDO.priceUsedLevel3 + "";
						}

						totalCasesNew = totalCasesNew
								+ StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
						totalDiscount = totalDiscount
								+ StringUtils.roundFloat(
										trxDetailsDO.totalDiscountAmount, 2);
						totalTaxAmount = totalTaxAmount
								+ trxDetailsDO.taxAmount;
						totalExciseDutyAmount = totalExciseDutyAmount + trxDetailsDO.exciseDutyAmount;
						
						totalUnitNew = totalUnitNew
								+ StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
						totalDistributorDisc = totalDistributorDisc
								+ trxDetailsDO.DistributorDiscount;
						totalNetAmount = totalNetAmount
								+ roundOff;
						totalOrderValue = totalOrderValue
								+ (totalprice);
						

						totalQuantity = totalQuantity + trxDetailsDO.quantityLevel1;
						totalPrice = (float) (totalPrice
								+ trxDetailsDO.priceUsedLevel1);

						totalSalesPrice = totalSalesPrice
								+ (totalprice);
						totalSalesPriceAfDiscount = totalSalesPriceAfDiscount
								+ amount;
						// These copy cumulative totals, so each _ORD or _WST value holds the
						// running total at the last matching item, not that order type's share.
						if (orderType.equalsIgnoreCase("Sales")) {
							totalOrderValue_ORD = totalOrderValue;
							totalDiscount_ORD = totalDiscount;
							totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
							totalTaxAmount_ORD = totalTaxAmount;
						} else if (orderType
								.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
							totalOrderValue_WST = totalOrderValue;
							totalDiscount_WST = totalDiscount;
							totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
							totalTaxAmount_WST = totalTaxAmount;
						}
						double price = StringUtils.getDouble(cost);
						double taxPercentage = trxDetailsDO.taxPercentage;
						// A FOC item shows its base price and 0% VAT in the list-price and VAT%
						// columns only. The other columns still use cost.
						if (trxDetailsDO.itemType
								.equalsIgnoreCase(TrxDetailsDO
										.get_TRX_FOC_ITEM())) {
							price = trxDetailsDO.basePrice;
							taxPercentage = 0;
						}
						if (trxHeaderDO.currencyCode
								.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
							String promoID = "";
							// Zero or negative promo ids print as N/A.
							if (trxDetailsDO.promoID > 0) {
								promoID = trxDetailsDO.promoID + "";
							} else {
								promoID = "N/A";
							}
							writeTextCompressBold(String
									.format(columnFormatiPMobileEPD,
											(index + 1) + "",
											itemCodeCustomerHashMap != null
													&& itemCodeCustomerHashMap
															.containsKey(trxDetailsDO.itemCode) ? itemCodeCustomerHashMap
													.get(trxDetailsDO.itemCode)
													: trxDetailsDO.itemCode
															+ "",
											trxDetailsDO.itemDescription
													+ "",
											amountFormate
													.format(price),
											trxDetailsDO.UOM,
											(int) (trxDetailsDO.quantityLevel1),
											amountFormate
													.format(StringUtils
															.getDouble(cost)
															- unitDiscount),
											amountFormate
													.format((((int) (trxDetailsDO.quantityLevel1))
															* StringUtils
																	.getDouble(cost) - totalLineItemDiscountAmount)),
											amountFormate
													.format(taxPercentage),
											amountFormate
													.format(trxDetailsDO.taxAmount),
											amountFormate
													.format(amountWithTax),
											promoID + ""));
						} else {// without promo code
							writeTextCompressBold(String
									.format(columnFormatiPMobileEPD,
											(index + 1) + "",
											itemCodeCustomerHashMap != null
													&& itemCodeCustomerHashMap
															.containsKey(trxDetailsDO.itemCode) ? itemCodeCustomerHashMap
													.get(trxDetailsDO.itemCode)
													: trxDetailsDO.itemCode
															+ "",
											trxDetailsDO.itemDescription + "",
											amountFormate.format(price),
											trxDetailsDO.UOM,
											(int) (trxDetailsDO.quantityLevel1),
											amountFormate
													.format(StringUtils
															.getDouble(cost)
															- unitDiscount),
											amountFormate
													.format((((int) (trxDetailsDO.quantityLevel1))
															* StringUtils
																	.getDouble(cost) - totalLineItemDiscountAmount)),
											amountFormate
													.format(taxPercentage),
											amountFormate
													.format(trxDetailsDO.taxAmount),
											amountFormate.format(amountWithTax),
											"" + ""));

						}
						// printing bar code
						if (TextUtils.isEmpty(trxDetailsDO.unitBarCode)
								&& itemCodeCustomerHashMap != null
								&& itemCodeCustomerHashMap.containsKey(trxDetailsDO.itemCode
										+ "," + AppConstants.BARCODE)) {
							trxDetailsDO.unitBarCode = itemCodeCustomerHashMap
									.get(trxDetailsDO.itemCode + ","
											+ AppConstants.BARCODE);

						}
						// UAE and Oman print the barcode as a second table row under the
						// description column. Other currencies print it as a plain line, preceded
						// for Saudi by the Arabic alternative description.
						if (trxHeaderDO.currencyCode
								.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
								|| trxHeaderDO.currencyCode
										.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
							writeTextCompressBold(String
									.format(columnFormatiPMobileEPD, "", "",
											trxDetailsDO.unitBarCode, "", "",
											"", "", "", "", "", "", ""));
						} else {
							if (!TextUtils
									.isEmpty(trxDetailsDO.itemAltDescription)) {
								if (trxHeaderDO.currencyCode
										.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
									// 12 blanks are printed before the converted Arabic
									// description.
									writeTextCompressBold(String.format("%12s",""));
									writeTextCompressBold(Arabic6822.Convert(trxDetailsDO.itemAltDescription, false));	
								}
								
							}
							writeTextCompressBold(String.format("%1$-3.3s %2$-10.10s %3$-31.30s ","","",trxDetailsDO.unitBarCode));
							addNewLines(1);
						}
						// Each item is charged two lines in both counters, whatever the rows
						// printed above.
						maxPrintLenth = maxPrintLenth - 2;
						remainingLinesPerPage = remainingLinesPerPage - 2;
						// remainingLineItems has already been decremented, so this stops with
						// exactly one item left, leaving it for a later call.
						if (remainingLineItems == 1
								&& !isFooterCanPrint
								&& ((trxHeaderDO.trxType == TrxHeaderDO
										.get_TRXTYPE_SALES_ORDER() && trxHeaderDO.paymentType == TrxHeaderDO
										.get_TRX_PAYMENT_TYPE_CREDIT())
										|| isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs
											.size() <= 0)) {
							// not enough page to print details
							break;
						}

					} else {
						break;
					}
				}

				// The distributor discount is copied to the header only while the first list is
				// being printed.
				if (!isFirstObjCompleted) {
					trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
				}
				trxHeaderDO.totalTAXAmountPrint = totalTaxAmount;

				sbIssueLog.append("\ntotalSalesPriceAfDiscount2 = "
						+ totalSalesPriceAfDiscount);
				sbIssueLog.append("\ntotalTaxAmount = " + totalTaxAmount);
				sbIssueLog.append("\ntrxHeaderDO.totalTAXAmountPrint = "
						+ trxHeaderDO.totalTAXAmountPrint);
			}
		}
		sbIssueLog.append("\nremainingLinesPerPage3 = " + remainingLinesPerPage);
		sbIssueLog.append("\nlinePrintedCount = " + linePrintedCount);
		sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);

		// Totals print only after every item of the list is out. Resetting linePrintedCount lets
		// the next list start from its first item.
		if (linePrintedCount >= trxDetailsDOs.size()) {

			addNewLines(1);
			// totals,VAT Amount,amountInclVAT
			writehorinzontaldoubledivider();
			writeTextCompressBold(String
					.format(columnFormatiPMobileEPD,
							"","","", "","","", "",amountFormate.format(totalSalesPriceAfDiscount), "",amountFormate.format(totalTaxAmount),amountFormate.format((totalSalesPriceAfDiscount)+ totalTaxAmount), "" ));
			addNewLines(1);
			remainingLinesPerPage -= 4;
			linePrintedCount = 0;
			// A completed call sets isFirstObjCompleted if it was unset, otherwise
			// isSecondObjCompleted.
			if (!isFirstObjCompleted) {
				isFirstObjCompleted = true;
			} else if (isFirstObjCompleted) {
				isSecondObjCompleted = true;
			} else if (isSecondObjCompleted) {
				isThirdObjCompleted = true;
			}
		} else {
			// An unfinished list ends with 4 blank lines, charged like the totals block.
			addNewLines(4);
			remainingLinesPerPage -= 4;
		}

	}
	
	/**
	 * Deduct from total page length.
	 */
	public void deductFromTotalPageLength() {
		// maxPrintLenth counts lines left on a 60-line page. A negative value only feeds 8 lines
		// and leaves the counter as it is.
		if (maxPrintLenth < 0) {
			addNewLines(8);
		} else {
			int lines = 8;
			// With 8 or fewer lines left, the page is fed to its end and then 8 more lines are
			// fed. For example, 5 left feeds 55, resets to 60, feeds 8 and ends at 52. Otherwise
			// one line is fed, so 20 becomes 19.
			if (maxPrintLenth >= 0 && maxPrintLenth - 8 <= 0) {
				// fill the rest of the page before starting over
				try {
					linePrinter.newLine(60 - maxPrintLenth);
				} catch (LinePrinterException e) {
					e.printStackTrace();
				}
				maxPrintLenth = 60;
			} else {
				lines = 1;
			}
			try {
				linePrinter.newLine(lines);
			} catch (LinePrinterException e) {
				e.printStackTrace();
			}
			for (int line = 0; line < lines; line++) {
				maxPrintLenth--;
			}
		}

	}

}
