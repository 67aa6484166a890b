package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class DOTPrinterUtilsArabicYaumi {

	private Context context;
	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;
	private int pageCount = 0;
	/**
	 * Together with maxTotalDetailLenth and a margin of 5, this sets the space every row loop asks
	 * isPageAvailable for: 13 + 10 + 5 = 28.
	 */
	private static int maxbottomLenthNew = 13;
	private static int maxTotalDetailLenth = 10;

	double totalTaxAmount;
	double totalExciseDutyAmount;
	double totalDistributorDisc;
	double totalNetAmount;

	float totalDiscountAmount = 0f;
	private Preference preference;
	private int linePrintedCount = 0;
	/**
	 * No method here resets this, so it keeps growing across calls on the same instance.
	 */
	private float netSalesOrderAmount;
	/**
	 * Also never reset here; replacement and FOC rows both add to it.
	 */
	private float netSalesOrderAmountNew;
	float totalDiscount;
	float totalUnitNew;
	float totalCasesNew;
	float totalUnitNewforReplace;
	float totalCasesNewforReplace;
	float totalDiscountforReplace;
	float totalDiscountforFOC;
	float totalUnitforFOC;
	float totalCasesforFOC;
	int count = 0;

	public void printGoodStockMovement(JourneyPlanDO jpdo, TrxHeaderDO thdo, String arabicFontProduct, int refundCount)
			throws UnsupportedEncodingException, IOException {

		// Column widths add up to 12 + 11 + 21 + 19 + 19 plus four separating spaces; longer
		// values are cut to fit.
		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n",
				"ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference
						.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#"
						+ preference.getStringFromPreference(Preference.USER_ID, ""), " " + jpdo.siteName, "DOC DATE "
						+ CalendarUtils.getCurrentDateAsStringForPrint() + " ", "TIME "
						+ CalendarUtils.getHoursAndMins()));

		// Same fields as the line above in reverse order, with the words of the date label
		// reversed too.
		writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n",
				"" + CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE DOC",
				" " + jpdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
				"ROUTE# " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference
						.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

		// The page count is printed at both ends of the line.
		writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page",
				"", "SALES DATE "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
						CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "", "PAGE" + pageCount));

		int desclength = 24;
		addNewLines(2);
		writeTextLargeBold(String.format("%1$-" + desclength + "." + desclength
				+ "s %2$-" + (20 - 1) + "." + (20 - 1) + "s \r\n", "", "GOOD STOCK MOVEMENT"));

		addNewLines(1);
		writeTextBold(String
				.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
						"     ", "           ", "START", "STOCK  ", "     ", "REPLACE-", " FREE", "GOOD", "GOOD RTN", " ",
						"RETURN", "ACTUAL", ""));
		writeTextBold(String
				.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
						"ITEM#", "DESCRIPTION", "INVEN", "TRANSFER", "SALES", "MENT", "GOODS", "RETURNS", "FREE",
						"SPOILAGE ", "TO W.H", "ON TRUCK", "VARIANCE"));
		// Totals are reset on every call so figures from an earlier print do not carry over.
		totalCasesNew = 0f;
		totalUnitNew = 0f;
		totalDiscount = 0f;
		totalTaxAmount = 0d;
		totalExciseDutyAmount = 0d;
		totalNetAmount = 0d;
		totalDistributorDisc = 0d;
		writehorinzontaldivider();
		// Resumes at linePrintedCount and stops at index 10 or when isPageAvailable(28) is false.
		// linePrintedCount carries the position into the next call.
		for (int i = linePrintedCount; i < 10 && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {
			count++;
			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			writeTextBold((String.format(
					"%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
					"12012",
					"" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22)
							: tddo.itemDescription).trim(), "+0/" + "12", "+0/" + "12", "+0/" + "12"
							, "+0/" + "12", "+0/" + "12", "+0/" + "12",
					"+0/" + "12", "+0/" + "12", "+0/" + "12", "+0/" + "12", "+0/" + "12")) + "");
			linePrintedCount++;
		}
		writehorinzontaldivider();

		addNewLines(1);
		// Pad the rest of the page with blank lines
		while (isPageAvailable(2)) {
			addNewLines(1);
		}

		// A 68-dash rule, right-aligned in a 68-wide field.
		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

		addNewLines(1);

	}

	public void printHeaderForDamageProduts(String pFormat) {

		// Failures are printed and swallowed, so a header error never reaches the caller.
		try {

			writeTextLarge(String.format("%1$68.68s\r\n",
					"--------------------------------------------------------------------"));
			addNewLines(1);
			writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));
			// pFormat must accept at least ten %s arguments: two header rows of ten columns each.
			writeTextBold(String.format(pFormat, "       ", "                ", "                  ", "   ", "         ",
					"  CASE", " UNIT", "    CASH", "TOTAL", " "));
			writeTextBold(String.format(pFormat, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC",
					"CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
			writehorinzontaldivider();
			addNewLines(1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns on the first non-null row whose itemType is "f" in any case. An empty list gives
	 * false; a null list throws.
	 */
	public boolean isFocItemAvailable(TrxHeaderDO thdo) {
		for (TrxDetailsDO tddo : thdo.arrTrxDetailsDOs) {
			if (tddo != null && "f".equalsIgnoreCase(tddo.itemType))
				return true;
		}
		return false;
	}

	private void printReplacementItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		// Totals are cleared even when the section is skipped because replacementAmount is not
		// positive.
		totalCasesNewforReplace = 0;
		totalDiscountforReplace = 0;
		totalUnitNewforReplace = 0;
		if (thdo.replacementAmount > 0d) {

			printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");

			// Resumes from linePrintedCount so a section cut off by the page check can continue on
			// a later call.
			for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
					&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

				TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

				if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
					count++;
					float itemDiscountAmount = tddo.totalDiscountAmount;

					float quantiTyLevel1 = (float) tddo.quantityLevel1;
					float oprice = (float) (tddo.priceUsedLevel1);

					// Level-1 price times level-1 quantity minus discount, e.g. 2.5 × 10 − 1 = 24.
					// The running total takes this value; the replcedQuantities branch below
					// changes only the printed row.
					float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
					netSalesOrderAmountNew = netSalesOrderAmountNew + netAmount;

					String itemCode = tddo.itemCode;
					String itemDescription = tddo.itemDescription;
					String itemDescriptionAR = tddo.itemDescriptionAR;

					float upc = 0f;
					String caseUom = tddo.UOM;

					// The check uses the row's own UOM key, but the factor is read from the
					// itemCode + "CS" entry. Without a map entry, upcforPrinting is used.
					if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
						upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
					} else {
						upc = tddo.upcforPrinting;
					}

					String eaUom = "";
					if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
						eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

					caseUom = "";
					// A non-positive upc becomes 1, so the UPC column and the price product below
					// never use 0 or a negative factor.
					if (upc > 0) {
						caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
					} else {
						upc = 1;
					}

					// Unit price times upc, e.g. 2.5 × 12 gives a case price of 30.
					String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
					String casesQty = "";

					// Printed as "+cases/units", e.g. level2 = 3 and level3 = 5 give "+3/5".
					// Without cases, level3 is shown, or level1 when level3 is not positive.
					if (tddo.quantityLevel2 > 0) {
						casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
					} else if (tddo.quantityLevel3 > 0) {
						casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
					} else {
						casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
					}
					// Replaces the value assigned above, so this column always shows the formatted
					// level-1 price unless replcedQuantities overrides it.
					caseUom = deffAmt.format(tddo.priceUsedLevel1);
					if (replcedQuantities) {
						// Case price times cases plus unit price times units, minus discount, e.g.
						// 30 × 2 + 2.5 × 4 − 1 = 69.
						netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
								* tddo.quantityLevel3 - itemDiscountAmount);

						touPrice = "" + tddo.priceUsedLevel2;
						caseUom = "" + tddo.priceUsedLevel3;
					}
					totalCasesNewforReplace = (float) (totalCasesNewforReplace + StringUtils.getInt(""
							+ tddo.quantityLevel2));
					totalDiscountforReplace = (float) ((totalDiscountforReplace + StringUtils.roundFloat(
							tddo.totalDiscountAmount, 2)));
					totalUnitNewforReplace = (float) (totalUnitNewforReplace + StringUtils.getInt(""
							+ tddo.quantityLevel3));

					writeTextBold((String.format(
							"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
							itemCode,
							""
									+ (itemDescription.length() > 22 ? itemDescription.substring(0, 22)
											: itemDescription).trim(), itemDescriptionAR.trim() + "",
							StringUtils.getInt(upc + "") + "", casesQty + "",
							"" + amountFormate.format(StringUtils.getDouble(touPrice)),
							"" + amountFormate.format(StringUtils.getDouble(caseUom)),
							"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount)
									+ ""))
							+ "");

				}
				// Counted for every row visited, matching or not, so it always equals the index of
				// the next unvisited row.
				linePrintedCount++;
			}

			// 70 blank columns, then 66 '=' under the amount columns.
			writeTextBold(String
					.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
			writeTextBold((String.format(
					"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
					"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNewforReplace) + "/ "
							+ StringUtils.getInt("" + totalUnitNewforReplace), "", "",
					"" + amountFormate.format(totalDiscountforReplace) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
					amountFormate.format(netSalesOrderAmountNew + thdo.invoiceTAXAmount) + ""))
					+ "");

			addNewLines(1);

		}
	}

	private void printFOCItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		totalCasesforFOC = 0;
		totalDiscountforFOC = 0;
		totalUnitforFOC = 0;
		// Shares linePrintedCount with the other sections, so it starts where the previous section
		// stopped.
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase("f")) {
				count++;
				float itemDiscountAmount = tddo.totalDiscountAmount;

				float quantiTyLevel1 = (float) tddo.quantityLevel1;
				float oprice = (float) (tddo.priceUsedLevel1);

				// Added to netSalesOrderAmountNew, the accumulator shared with replacement rows.
				float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
				netSalesOrderAmountNew = netSalesOrderAmountNew + netAmount;

				String itemCode = tddo.itemCode;
				String itemDescription = tddo.itemDescription;
				String itemDescriptionAR = tddo.itemDescriptionAR;

				float upc = 0f;
				String caseUom = tddo.UOM;

				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
					upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
				} else {
					upc = tddo.upcforPrinting;
				}

				String eaUom = "";
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
					eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

				caseUom = "";
				if (upc > 0) {
					caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				} else {
					upc = 1;
				}

				String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
				String casesQty = "";

				if (tddo.quantityLevel2 > 0) {
					casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
				} else {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
				}
				caseUom = deffAmt.format(tddo.priceUsedLevel1);
				if (replcedQuantities) {
					netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
							* tddo.quantityLevel3 - itemDiscountAmount);

					touPrice = "" + tddo.priceUsedLevel2;
					caseUom = "" + tddo.priceUsedLevel3;
				}
				totalCasesforFOC = (float) (totalCasesforFOC + StringUtils.getInt(""
						+ tddo.quantityLevel2));
				totalDiscountforFOC = (float) (totalDiscountforFOC + StringUtils.roundFloat(
						tddo.totalDiscountAmount, 2));
				totalUnitforFOC = (float) (totalUnitforFOC + StringUtils.getInt(""
						+ tddo.quantityLevel3));

				writeTextBold(String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						itemCode,
						"" + (itemDescription.length() > 22 ? itemDescription.substring(0, 22)
								: itemDescription).trim(),
						"" + itemDescriptionAR.trim(),
						"" + StringUtils.getInt(upc + "") + "", casesQty + "",
						"" + amountFormate.format(StringUtils.getDouble(touPrice)),
						"" + amountFormate.format(StringUtils.getDouble(caseUom)),
						"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount) + ""));

			}

			linePrintedCount++;
		}

		writeTextBold(String
				.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
		writeTextBold(String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
				"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesforFOC) + "/ "
						+ StringUtils.getInt("" + totalUnitforFOC), "", "",
				"" + amountFormate.format(totalDiscountforFOC) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
				amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount) + ""));

		addNewLines(1);

	}

	private void printSalesItems(TrxHeaderDO thdo, boolean replcedQuantities) {

		// Only the per-section totals are reset; netSalesOrderAmount keeps earlier sums.
		totalCasesNew = 0;
		totalUnitNew = 0;
		totalDiscount = 0;
		totalTaxAmount = 0d;
		totalExciseDutyAmount = 0d;
		totalNetAmount = 0d;
		totalDistributorDisc = 0d;
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++) {

			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);

			// Only rows whose itemType is "O" in any case are printed and totalled.
			if (tddo!= null && tddo.itemType != null && tddo.itemType.equalsIgnoreCase("O")) {
				count++;
				float itemDiscountAmount = tddo.totalDiscountAmount;

				float quantiTyLevel1 = (float) tddo.quantityLevel1;
				float oprice = (float) (tddo.priceUsedLevel1);

				float netAmount = oprice * quantiTyLevel1 - (itemDiscountAmount);
				netSalesOrderAmount = netSalesOrderAmount + netAmount;

				String itemCode = tddo.itemCode;
				String itemDescription = tddo.itemDescription;
				String itemDescriptionAR = tddo.itemDescriptionAR;

				float upc = 0f;
				String caseUom = tddo.UOM;

				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
					upc = tddo.hashArrUoms.get(tddo.itemCode + "CS").eaConversion;
				} else {
					upc = tddo.upcforPrinting;
				}

				String eaUom = "";
				if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null)
					eaUom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;

				caseUom = "";
				if (upc > 0) {
					caseUom = "" + thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				} else {
					upc = 1;
				}

				String touPrice = tddo.priceUsedLevel1 * StringUtils.getInt(upc + "") + "";
				String casesQty = "";

				if (tddo.quantityLevel2 > 0) {
					casesQty = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
				} else {
					casesQty = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
				}
				caseUom = deffAmt.format(tddo.priceUsedLevel1);
				if (replcedQuantities) {
					netAmount = (float) (tddo.priceUsedLevel2 * (tddo.quantityLevel2) + tddo.priceUsedLevel3
							* tddo.quantityLevel3 - itemDiscountAmount);

					touPrice = "" + tddo.priceUsedLevel2;
					// Unlike the other sections, the unit price here goes through deffAmt.
					caseUom = deffAmt.format(tddo.priceUsedLevel3);
				}
				totalCasesNew = (float) (totalCasesNew + StringUtils.getInt("" + tddo.quantityLevel2));
				totalDiscount = (float) (totalDiscount + StringUtils.roundFloat(tddo.totalDiscountAmount, 2));
				totalUnitNew = (float) (totalUnitNew + StringUtils.getInt("" + tddo.quantityLevel3));

				writeTextBold((String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						itemCode,
						"" + (itemDescription.length() > 22 ? itemDescription.substring(0, 22) : itemDescription)
								.trim(), itemDescriptionAR.trim() + "", StringUtils.getInt(upc + "") + "",
						casesQty + "", "" + amountFormate.format(StringUtils.getDouble(touPrice)),
						"" + amountFormate.format(StringUtils.getDouble(caseUom)),
						"" + amountFormate.format(itemDiscountAmount), "+0.000", amountFormate.format(netAmount) + ""))
						+ "");

			}
			linePrintedCount++;
		}
		writeTextBold(String
				.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
		writeTextBold((String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
				"", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNew) + "/ "
						+ StringUtils.getInt("" + totalUnitNew), "", "",
				"" + amountFormate.format(totalDiscount) + "", "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
				amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount) + "")) + "");

		addNewLines(1);

	}

	/**
	 * Non-ASCII characters, Arabic included, are replaced by '?' in the ASCII encoding. All errors
	 * are printed and swallowed.
	 */
	public void writeTextSummary(String str) {
		try {
			try {
				writeBytes(str.getBytes("ASCII"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
