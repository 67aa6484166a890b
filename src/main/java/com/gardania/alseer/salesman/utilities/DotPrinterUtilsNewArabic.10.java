package com.gardania.alseer.salesman.utilities;

import android.content.Context;

import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Dot-matrix receipt printing: replacement, free-of-charge and sales line items,
 * plus the low-level helpers that write text and toggle printer styles.
 */
public class DotPrinterUtilsNewArabic {

	private DecimalFormat deffAmt;
	private DecimalFormat amountFormate;
	private static int maxTotalDetailLenth = 10;

	private static int maxbottomLenthNew = 13;

	int count = 0;

	private int maxPrintLenth = 66;

	private LinePrinter linePrinter = null;

	private float netSalesOrderAmount;

	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;

	float totalCasesforFOC;
	float totalUnitforFOC;
	float totalDiscountforFOC;
	float totalDiscountAmount = 0;

	private float netSalesOrderAmountNew;

	float totalCasesNewforReplace;
	float totalUnitNewforReplace;
	float totalDiscountforReplace;

	boolean stopWorker;

	private Context context;

	private int linePrintedCount = 0;

	/**
	 * Prints replacement rows and their totals only when the header has a replacement amount. The
	 * three totals are zeroed here, but netSalesOrderAmountNew keeps adding across calls and is
	 * also fed by free-of-charge rows.
	 */
	private void printReplacementItems(TrxHeaderDO thdo) {
		totalCasesNewforReplace=0;
		totalDiscountforReplace=0;
		totalUnitNewforReplace=0;
		if (thdo.replacementAmount > 0) {
			String headingSales = "%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n";
			printHeaderForDamageProduts(headingSales);

			// Resumes at linePrintedCount, which all three item methods share, so each one
			// continues from the row where the previous one stopped. The loop also stops when
			// isPageAvailable(13 + 10 + 5 = 28) is false.
			for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
					&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth
							+ 5);) {
				TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
				if (tddo != null && tddo.itemType != null
						&& tddo.itemType
								.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
					count++;
					StringBuffer sb = new StringBuffer();
					float totalDiscount = tddo.totalDiscountAmount;
					// Net line value is price times quantity minus the line discount, e.g. 2.5 * 4
					// - 1 = 9.0.
					float extendedAmount = (float) tddo.priceUsedLevel1
							* tddo.quantityLevel1 - totalDiscount;
					netSalesOrderAmountNew = netSalesOrderAmountNew
							+ extendedAmount;
					float UPC = tddo.upcforPrinting;
					String UOM = tddo.UOM;
					String lowestUOMString = null;
					// When an entry exists for the row's own UOM, UPC is replaced by the
					// eaConversion of the itemCode + "CS" entry, not of the entry that was
					// matched.
					if (tddo.hashArrUoms.get(tddo.itemCode
									+ tddo.UOM) != null) {
						UPC = tddo.hashArrUoms
								.get(tddo.itemCode + "CS").eaConversion;
					}

					if (tddo.hashArrUoms.get(tddo.itemCode
									+ tddo.UOM) != null) {
						lowestUOMString = ((BaseActivity) context)
								.getLowestUom(tddo.hashArrUoms).UOM;
					}
					// product price
					double facotr = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
					
					// Pack price is the unit price times the integer form of UPC, e.g. 2.5 * 12
					// gives "30.0".
					String proProce=""+tddo.priceUsedLevel1*StringUtils.getInt(UPC+"");
					
					String qtyCase = "";
					// Quantity column reads "+cases/units". Without cases it falls back to units,
					// then to quantityLevel1, e.g. "+0/ 5".
					if (tddo.quantityLevel2 > 0) {
						qtyCase = "+" + StringUtils.getInt(tddo.quantityLevel2+"")+"/"+tddo.quantityLevel3;
					} else if (tddo.quantityLevel3 > 0) {
						qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel3+"");
					} else {
						qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel1+"");
					}
					String unitPrice = deffAmt.format(tddo.priceUsedLevel1);

					totalCasesNewforReplace=totalCasesNewforReplace+ StringUtils.getInt(tddo.quantityLevel2+"");
					totalDiscountforReplace=totalDiscountforReplace+StringUtils.getInt(tddo.totalDiscountAmount+"");
					totalUnitNewforReplace=totalUnitNewforReplace+ StringUtils.getInt(tddo.quantityLevel3+"");
					String itemDes = "";
					
					// The English description is cut to 22 characters before it goes into the
					// 25-wide column.
					if(tddo.itemDescription.length()>22){
						itemDes=tddo.itemDescription.substring(0,22);
					}else{
						itemDes=tddo.itemDescription;
					}
					
					String itemRow = "";
					// The ten columns are 12+25+25+5+12+12+8+10+8+11 = 128 characters plus 9
					// single spaces, 137 in all before CRLF. The total rows below use the same
					// layout so that TOTAL lines up with the UPC column.
					String detailsOfRow = String
							.format(headingSales,
									"" + tddo.itemCode,
									"" + itemDes.trim(),
									"" + tddo.itemDescriptionAR.trim(),
									"" + StringUtils.getInt(UPC+""),
									"" + qtyCase,
									"" + amountFormate.format(StringUtils.getDouble(proProce)),
									"" + amountFormate.format(StringUtils.getDouble(unitPrice)),
									"" + amountFormate.format(totalDiscount),
									"+0.000",
									"" + amountFormate.format(extendedAmount));
					itemRow = itemRow + detailsOfRow;
					sb.append(itemRow);
					writeTextBold(sb + "");
				}
				// Advances for every row, including rows of another item type, so a skipped row is
				// never revisited.
				linePrintedCount++;
				i++;
			}

			// The separator is 70 blank columns followed by 66 '=' signs, 138 characters with its
			// spaces.
			writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "",
					"=================================================================="));
			String itemRow = "";
			String detailsOfRow = String.format(headingSales, "", "", "",
					"TOTAL", "+"+StringUtils.getInt(totalCasesNewforReplace + "") + "/ "+StringUtils.getInt(totalUnitNewforReplace + ""),
					"",
					"","" + amountFormate.format(totalDiscountforReplace),
					"+" + (thdo.totalTAXAmount),amountFormate.format(netSalesOrderAmountNew));
			itemRow = itemRow + detailsOfRow;
			writeTextBold(itemRow);

			writeText("\r\n");

		}
	}

	/**
	 * Selects rows whose itemType is "f", ignoring case. Their values are added to
	 * netSalesOrderAmountNew, while the totals row prints netSalesOrderAmount.
	 */
	private void printFOCItems(TrxHeaderDO thdo) {
		totalCasesforFOC=0;
		totalDiscountforFOC=0;
		totalUnitforFOC=0;
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth
						+ 5);) {

			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
			if (tddo != null && tddo.itemType != null
					&& tddo.itemType.equalsIgnoreCase("f")) {
				count++;
				StringBuffer sb = new StringBuffer();
				float totalDiscount = tddo.totalDiscountAmount;
				float extendedAmount = (float) tddo.priceUsedLevel1
						* tddo.quantityLevel1 - totalDiscount;
				netSalesOrderAmountNew = netSalesOrderAmountNew
						+ extendedAmount;
				float UPC = tddo.upcforPrinting;
				String UOM = tddo.UOM;
				String lowestUOMString = null;
				if (tddo.hashArrUoms != null
						&& tddo.hashArrUoms.get(tddo.itemCode
								+ tddo.UOM) != null) {
					UPC = tddo.hashArrUoms
							.get(tddo.itemCode + "CS").eaConversion;

				}
				if (tddo.hashArrUoms != null
						&& tddo.hashArrUoms.get(tddo.itemCode
								+ tddo.UOM) != null) {
					lowestUOMString = ((BaseActivity) context)
							.getLowestUom(tddo.hashArrUoms).UOM;
				}
				// product price
				double facotr = tddo.priceUsedLevel1;
				// A UPC of zero or less is treated as 1, so the pack price falls back to the unit
				// price.
				if (UPC > 0) {
					facotr = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				} else {
					UPC = 1;
				}
				String proProce = facotr * StringUtils.getInt(UPC + "") + "";
				String qtyCase = "";
				if (tddo.quantityLevel2 > 0) {
					qtyCase = "+" + StringUtils.getInt(tddo.quantityLevel2+"")+"/"+tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel3+"");
				} else {
					qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel1+"");
				}
				String unitPrice = deffAmt.format(tddo.priceUsedLevel1);

				totalCasesforFOC=totalCasesforFOC+ StringUtils.getInt(tddo.quantityLevel2+"");
				 totalDiscountforFOC=totalDiscountforFOC+StringUtils.getInt(tddo.totalDiscountAmount+"");
				totalUnitforFOC=totalUnitforFOC+ StringUtils.getInt(tddo.quantityLevel3+"");
				String itemDes = "";
				
				if(tddo.itemDescription.length()>22){
					itemDes=tddo.itemDescription.substring(0,22);
				}else{
					itemDes=tddo.itemDescription;
				}
				
				String itemRow = "";
				String detailsOfRow = String
						.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
								"" + tddo.itemCode,
								"" + itemDes.trim(),
								"" + tddo.itemDescriptionAR.trim(),
								"" + StringUtils.getInt(UPC+""),
								"" + qtyCase,
								"" + amountFormate.format(StringUtils.getDouble(proProce)),
								"" + amountFormate.format(StringUtils.getDouble(unitPrice)),
								""
										+ amountFormate
												.format(totalDiscount),
								"+0.000",
								"" + amountFormate.format(extendedAmount));
				itemRow = itemRow + detailsOfRow;
				sb.append(itemRow);
				writeTextBold(sb + "");
			}
			linePrintedCount++;
			i++;

		}

		writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "",
				"=================================================================="));
		String itemRow = "";
		String detailsOfRow = String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", 
				"", "", "",
				"TOTAL", "+"+StringUtils.getInt(totalCasesforFOC + "") + "/ "+StringUtils.getInt(totalUnitforFOC + ""), 
				"",
				"",
				 ""+amountFormate.format(totalDiscountforFOC),  "+" + (thdo.totalTAXAmount),
				amountFormate.format(netSalesOrderAmount));
		itemRow = itemRow + detailsOfRow;
		writeTextBold(itemRow);
		writeText("\r\n");

	}

	/**
	 * Selects rows whose itemType is "O", ignoring case. The row's own value goes into
	 * netSalesOrderAmount, which this method does not reset.
	 */
	private void printSalesItems(TrxHeaderDO thdo) {
		totalCasesNew=0;
		totalUnitNew=0;
		totalDiscount=0;
		
		for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size()
				&& isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth
						+ 5);) {

			TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
			if (tddo != null && tddo.itemType != null
					&& tddo.itemType.equalsIgnoreCase("O")) {
				count++;
				StringBuffer sb = new StringBuffer();
				float totalDiscount = tddo.totalDiscountAmount;
				float extendedAmount = (float) tddo.priceUsedLevel1
						* tddo.quantityLevel1 - totalDiscount;
				netSalesOrderAmount = netSalesOrderAmount + extendedAmount;
				float UPC = tddo.upcforPrinting;
				String UOM = tddo.UOM;
				String lowestUOMString = null;
				if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
					UPC = tddo.hashArrUoms
							.get(tddo.itemCode + "CS").eaConversion;

				}
				if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
					lowestUOMString = ((BaseActivity) context)
							.getLowestUom(tddo.hashArrUoms).UOM;
				}
				// product price
				double facotr = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				String proProce = tddo.priceUsedLevel1 * StringUtils.getInt(UPC + "") + "";
				String qtyCase = "";
				if (tddo.quantityLevel2 > 0) {
					qtyCase = "+" + StringUtils.getInt(tddo.quantityLevel2+"")+"/"+tddo.quantityLevel3;
				} else if (tddo.quantityLevel3 > 0) {
					qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel3+"");
				} else {
					qtyCase = "+0" + "/ " + StringUtils.getInt(tddo.quantityLevel1+"");
				}
				String unitPrice = deffAmt.format(tddo.priceUsedLevel1);

				totalCasesNew=totalCasesNew+ StringUtils.getInt(tddo.quantityLevel2+"");
				 // The local totalDiscount hides the field, so "this." is needed to reach the
				 // running total.
				 this.totalDiscount=this.totalDiscount+StringUtils.getInt(tddo.totalDiscountAmount+"");
				 totalUnitNew=totalUnitNew+ StringUtils.getInt(tddo.quantityLevel3+"");

				String itemDes = "";
				
				if(tddo.itemDescription.length()>22){
					itemDes=tddo.itemDescription.substring(0,22);
				}else{
					itemDes=tddo.itemDescription;
				}

				String itemRow = "";
				String detailsOfRow = String
						.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", 
								"" + tddo.itemCode,
								"" + itemDes.trim(),"" + tddo.itemDescriptionAR.trim(),"" + StringUtils.getInt(UPC+""),
								"" + qtyCase,"" + amountFormate.format(StringUtils.getDouble(proProce)),"" + amountFormate.format(StringUtils.getDouble(unitPrice)),
								""+ amountFormate.format(totalDiscount),"+0.000","" + amountFormate.format(extendedAmount));
				itemRow = itemRow + detailsOfRow;
				sb.append(itemRow);
				writeTextBold(sb + "");
			}
			i++;
			linePrintedCount++;

		}

		writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "",
				"=================================================================="));
		String itemRow = "";
		String detailsOfRow = String.format(
				"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
				"", "", "",
				"TOTAL", "+"+StringUtils.getInt(totalCasesNew + "") + "/ "+StringUtils.getInt(totalUnitNew + ""), "",
				"",
				 ""+amountFormate.format(totalDiscount), "+" + (thdo.totalTAXAmount),
				amountFormate.format(netSalesOrderAmount));
		itemRow = itemRow + detailsOfRow;
		writeTextBold(itemRow);
		
				writeText("\r\n");

	}

	/**
	 * stopWorker is set before the printer is released. Every exception is printed and swallowed,
	 * so nothing reaches the caller, and a failure in disconnect skips close.
	 */
	public void closeBlueTooth() throws IOException {
		try {
			stopWorker = true;
			linePrinter.disconnect();
			linePrinter.close();

		} catch (NullPointerException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
	}

	}

	/**
	 * Replacements are literal and run in order, and the comma is turned into a period as well, so
	 * a grouped number such as "1,234" becomes "1.234".
	 */
	public static String convertToEnglishDigits(String value) {
		value = value.replace("\u00d9\u00a8", "1");

		value = value.replace("\u00d9\u00a7", "2");
		value = value.replace("\u00d9\u00a6", "3");

		value = value.replace("\u00d9\u00a5", "4");
		value = value.replace("\u00d9\u00a4", "5");
		value = value.replace("\u00d9\u00a3", "6");

		value = value.replace("\u00d9\u00a2", "7");
		value = value.replace("\u00d9\u00a1", "8");
		value = value.replace("\u00d9\u00a0", "9");

		value = value.replace("\u00d9\u00a9", "0");

		value = value.replace(",", ".");
		return value = value.replace("\u00d9\u00ab", ".");
	}
	

	public void writeText(String text) {
		// The counter drops once per write call, whatever the number of line breaks in the text.
		maxPrintLenth--;
		try {
			// Printer errors are only logged, so the rest of the receipt keeps printing.
			linePrinter.write(text);
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bold is switched off after every call, so callers never need to reset the style themselves.
	 */
	public void writeTextBold(String text) {
		selectBold();
		// Upper-casing with Locale.ENGLISH keeps the result the same whatever the device locale
		// is, for example the Turkish dotted i. Arabic letters have no case and pass through
		// unchanged.
		writeText(text.toUpperCase(Locale.ENGLISH));
		cancleBold();
	}

	public void writeTextLarge(String text) {
		selectDoubleWidth();
		writeText(text);
		cancleDoubleWidth();
	}

	/**
	 * Double size wraps bold, so both styles are cleared before the next write.
	 */
	public void writeTextLargeBold(String text) {
		selectDoubleWidth();
		writeTextBold(text);
		cancleDoubleWidth();
	}


	// ************************** Helper methods **************************** //
	public void selectBold() {
		try {
			linePrinter.setBold(true);
		} catch (LinePrinterException e) {
			e.printStackTrace();
		}
	}

	public void cancleBold() {
		try {
			linePrinter.setBold(false);
		} catch (LinePrinterException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Double width and double height are always set together and cleared together in
	 * cancleDoubleWidth.
	 */
	public void selectDoubleWidth() {
		try {
			linePrinter.setDoubleWide(true);
			linePrinter.setDoubleHigh(true);
		} catch (LinePrinterException e) {
			e.printStackTrace();
		}

	}

	public void cancleDoubleWidth() {
		try {
			linePrinter.setDoubleWide(false);
			linePrinter.setDoubleHigh(false);
		} catch (LinePrinterException e) {
			e.printStackTrace();
		}

	}
	
	public void writeTextBoldSummary(String text) {
		selectBold();
		writeTextSummary(text.toUpperCase(Locale.ENGLISH));
		cancleBold();
	}

	public void writeTextLargeSummary(String text) {
		selectDoubleWidth();
		writeTextSummary(text);
		cancleDoubleWidth();
	}

	public void writeTextLargeBoldSummary(String text) {
		selectDoubleWidth();
		writeTextBoldSummary(text);
		cancleDoubleWidth();
	}

	public void writeBytes(byte[] bytes) {
		try {
			linePrinter.write(bytes);
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	public void printMyData() {
	}
	

}
