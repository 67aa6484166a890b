package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Vector;

/**
 * Prints sales, return and collection summaries to mOStrm. Running totals and section flags live
 * in fields, so one instance must not print two reports at once.
 */
public class DotPrinterUtilsNew {

	private Context context;

	private OutputStream mOStrm;
	private int linePrintedCount = 0;
	public boolean isPageFinished = false;
	private float totalSalesOrderPrice;
	private float totalPaymentCheckPrice;
	private float totalPaymentPDCPrice;
	private float totalPaymentCashPrice;
	private float totalPaymentSummeryPrice;
	private float netSalesOrderAmount;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	/**
	 * Maximum number of payment rows on one collections page.
	 */
	private int maxPaymentSummeryCount = 26;
	private int outerCount = 0;
	private int innerCount = 0;
	private DecimalFormat deffAmt;

	float totalCasesNew;
	float totalUnitNew;
	float totalDiscount;
	float totalOrderValue;
	double totalsales = 0.0;
	double totalnetsales = 0.0;
	double totaldisc = 0.0;
	double totalamntpaid = 0.0;
	private boolean isFirstObjCompleted, isSecondObjCompleted, isThirdObjCompleted, isFourthObjCompleted;

	public void printSalesSummary(final Vector<TrxHeaderDO> arrTrxHeaderDO,
			Vector<PaymentHeaderDO> Vecpheaddo, double collectionsTotalForShortageInvoice, final String[] shortageData,
			Vector<TrxHeaderDO> vecShortageTrxHeadersDOs) {
		
		// Counters and flags are reset because the instance is reused across prints.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				printHeaderSummary();

				writeTextSummary("\r\n");
				// 27 spaces of padding followed by the 13-character title, which puts the title
				// near the middle of the line.
				writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s " + "%2$-" + 13 + "."
						+ 13 + "s \r\n", "", "SALES SUMMARY"));
				writeTextSummary("\r\n");
				totalsales = 0.0;
				totalnetsales = 0.0;
				totaldisc = 0.0;
				totalamntpaid = 0.0;
				printSalesDetailInner(arrTrxHeaderDO, Vecpheaddo, collectionsTotalForShortageInvoice, shortageData,
						vecShortageTrxHeadersDOs);

				writeFormFeedForSalessummary();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					public void run() {
						// A duration of 1 is Toast.LENGTH_LONG.
						Toast.makeText(context, "Device out reach", 1).show();
					}
				});
			}
		} catch (Exception e) {
			// Any failure calls closeBT, and the exception is swallowed, so the caller gets no
			// error.
			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	public void printBadReturnSummary(Vector<TrxDetailsDO> badRetrunProducts) {

		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;

		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		try {
			if (mOStrm != null) {
				printHeaderSummary();

				writeText("\r\n");
				// 28 spaces of padding followed by the 11-character title.
				writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s " + "%2$-" + 11 + "."
						+ 11 + "s \r\n", "", "BAD RETURNS"));
				writeText("\r\n");

				TrxHeaderDO mtrxHead = new TrxHeaderDO();
				for (int i = 0; i < 5; i++) {
					TrxDetailsDO mtrxdetail = new TrxDetailsDO();
					mtrxdetail.itemCode = "123456789";
					mtrxdetail.agencyName = "Item Description";
					mtrxdetail.taxType = "NET";
					mtrxdetail.priceUsedLevel1 = 1;
					mtrxdetail.priceUsedLevel2 = 1;
					mtrxdetail.priceUsedLevel3 = 0;
					mtrxdetail.calculatedDiscountAmount = 0;
					mtrxHead.arrReplacementTrxDetailsDOs.add(mtrxdetail);
				}
				isPageFinished = true;

				// Condensed mode wraps only the table; cancleCondence restores the normal pitch
				// for the footer.
				selectCondence();
				printBadReturnInner(badRetrunProducts);

				cancleCondence();
				writeTextSummary("\r\n");
				writeTextSummary("\r\n");
				writeFormFeed();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					public void run() {
						Toast.makeText(context, "Device out reach", 1).show();
					}
				});
			}
		} catch (Exception e) {
			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	public void printGoodReturnSummary(Vector<TrxDetailsDO> goodReturnProducts) {

		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;

		linePrintedCount = 0;

		isFirstObjCompleted = false;

		isPageFinished = false;
		try {
			if (mOStrm != null) {
				// isPageFinished is set true inside the body, so it runs exactly once.
				do {
					printHeaderSummary();

					writeText("\r\n");
					// 14 spaces of padding followed by the 12-character title.
					writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s " + "%2$-" + 12 + "."
							+ 12 + "s \r\n", "", "GOOD RETURNS"));
					writeText("\r\n");

					TrxHeaderDO mtrxHead = new TrxHeaderDO();
					for (int i = 0; i < 5; i++) {
						TrxDetailsDO mtrxdetail = new TrxDetailsDO();
						mtrxdetail.itemCode = "123456789";
						mtrxdetail.agencyName = "Item Description";
						mtrxdetail.taxType = "NET";
						mtrxdetail.priceUsedLevel1 = 1;
						mtrxdetail.priceUsedLevel2 = 1;
						mtrxdetail.priceUsedLevel3 = 0;
						mtrxdetail.calculatedDiscountAmount = 0;
						mtrxHead.arrReplacementTrxDetailsDOs.add(mtrxdetail);
					}
					isPageFinished = true;

					printGoodReturnInner(goodReturnProducts);

					cancleCondence();
				} while (!isPageFinished);

				writeFormFeed();

			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					public void run() {
						Toast.makeText(context, "Device out reach", 1).show();
					}
				});
			}
		} catch (Exception e) {
			try {
				closeBT();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	private void printGoodReturnInner(Vector<TrxDetailsDO> goodReturnProducts) {

		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "ITEM#",
				"ENGLISH DESCRIPTION", "", "", "QTY(CS/PC)", "AMOUNT"));
		writeText("\r\n");
		String strItemCode = "", strItemDescription = "";
		float totalValue = 0;
		int count = 0;
		// the page body starts after 20 header lines and ends at line 55
		int lineCount = 20;
		// At most 35 rows fit (55 - 20). With 40 products only the first 35 are printed, and
		// totalValue covers only those.
		while (count < goodReturnProducts.size() && lineCount < 55) {
			TrxDetailsDO mObjTrxDetailsDO = goodReturnProducts.get(count);
			strItemCode = "" + mObjTrxDetailsDO.itemCode;
			strItemDescription = "" + mObjTrxDetailsDO.itemDescription;

			writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n",
					strItemCode, strItemDescription, "", "", mObjTrxDetailsDO.quantityLevel2 + "/"
							+ mObjTrxDetailsDO.quantityLevel1, "+" + mObjTrxDetailsDO.calculatedamnt));

			totalValue += mObjTrxDetailsDO.calculatedamnt;
			count++;
			lineCount++;
		}

		writeText("\r\n");
		writeText("\r\n");
		writeText("\r\n");

		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "", "", "",
				"", "", "__________________"));
		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n", "", "", "",
				"", "TOTAL VALUE:", "" + totalValue));
		// pad the page so the signature line lands at its bottom
		while (lineCount < 55) {
			lineCount++;
			writeText("\r\n");

		}
		// After the padding loop lineCount is always 55, so the signature block always prints.
		if (lineCount == 55) {
			writeTextBold(String.format("%1$-80.80s \r\n",
					"_______________________________________________________________________________________________________________________________________________________________________________"));
			writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s " + "%4$-1.1s %5$-18.18s %6$-8.8s \r\n",
					"STORE KEEPER", "", "", "", "SALESMAN", ""));

		}

	}

	private void printBadReturnInner(Vector<TrxDetailsDO> badRetrunProducts) {

		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "ITEM#", "DESCRIPTION", "CREDIT",
				"IN", "QTY(CS/PC)", "AMOUNT"));
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "________________________________________________________________________________________________________________________________________________________________________"));

		TrxDetailsDO mClsTrxDetailsDO;
		String strItemCode = "", strItemDescription = "";
		double amount = 0;
		double subInSaleableQty = 0, subCreditQty = 0;

		for (int i = 0; i < badRetrunProducts.size(); i++) {
			mClsTrxDetailsDO = badRetrunProducts.get(i);
			amount += mClsTrxDetailsDO.calculatedamnt;
			// quantityLevel3 goes into the credit subtotal and quantityLevel2 into the in-saleable
			// subtotal. Rows and totals print them as level2/level3.
			subCreditQty += mClsTrxDetailsDO.quantityLevel3;
			subInSaleableQty += mClsTrxDetailsDO.quantityLevel2;

			strItemCode = "" + mClsTrxDetailsDO.itemCode;
			strItemDescription = "" + mClsTrxDetailsDO.itemDescription;

			writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
					+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", strItemCode, strItemDescription, "N/A", "N/A",
					mClsTrxDetailsDO.quantityLevel2 + "/" + mClsTrxDetailsDO.quantityLevel3, "" + mClsTrxDetailsDO.calculatedamnt));

		}
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "______________________________________________________________________________________________________________________________________________________________________"));
		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "", "SUB TOTAL:", "N/A", "N/A", subInSaleableQty + "/" + subCreditQty, "" + amount));
		writeTextLargeSummary(String
				.format("%1$-60.60s \r\n", "______________________________________________________________________________________________________________________________________________________________________"));
		// The grand total repeats the subtotal, since there is only one group.
		writeTextLargeSummary(String.format("%1$-6.6s %2$-20.20s %3$8.8s "
				+ "%4$-4.4s %5$-15.15s %6$-7.7s \r\n", "",
				"GRAND TOTAL:", "N/A", "N/A", subInSaleableQty + "/" + subCreditQty, "" + amount));
		writeTextLargeSummary("\r\n");

		// deffAmt must be set before any summary that formats amounts is printed.
		writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n", "TOTAL RETURNS", ":",
				convertToEnglishDigits(deffAmt.format((double) amount))));

	}

	public void printSalesDetailInner(Vector<TrxHeaderDO> arrTrxHeaderDO, Vector<PaymentHeaderDO> mVecPaymentHeaderDO,
			double collectionsTotalForShortageInvoice, String[] shortageData, Vector<TrxHeaderDO> vecShortageTrxHeadersDOs)
			throws UnsupportedEncodingException, IOException {
		Vector<TrxHeaderDO> arrCashInvoicesList = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> arrGCInvoicesList = new Vector<TrxHeaderDO>();
		Vector<TrxHeaderDO> arrTcInvoicesList = new Vector<TrxHeaderDO>();

		// cutomertype must be non-null. It is matched ignoring case, and anything other than Cash
		// or General Credit falls into the TC list.
		for (TrxHeaderDO obtrxHeaderDO : arrTrxHeaderDO) {
			if (obtrxHeaderDO.cutomertype.equalsIgnoreCase("Cash")) {
				arrCashInvoicesList.add(obtrxHeaderDO);
			} else if (obtrxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
				arrGCInvoicesList.add(obtrxHeaderDO);
			} else {
				arrTcInvoicesList.add(obtrxHeaderDO);
			}
		}

		if (arrCashInvoicesList.size() <= 0) {
			isFirstObjCompleted = true;
		}

		// if first object is completed then here checking for second obj
		// completion

		selectCondence();
		// Sections print in the order cash, TC, GC, shortage. Each one is gated on the completion
		// flags of the sections before it.
		if (!isFirstObjCompleted) {

			printSalesSummaryDetailsItemInner(arrCashInvoicesList, "TOTAL CASH INVOICES", "CASH INVOICES");

		}

		if (isFirstObjCompleted && !isSecondObjCompleted) {
			if (arrTcInvoicesList.size() <= 0) {
				isSecondObjCompleted = true;
			} else if (arrTcInvoicesList.size() > 0) {
				// Running totals are cleared so one section's figures do not carry into the next.
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(arrTcInvoicesList, "TOTAL TC INVOICES", "TC INVOICES");
			}
		}

		if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted && !isFourthObjCompleted) {
			if (arrGCInvoicesList.size() <= 0) {
				isThirdObjCompleted = true;
			} else if (arrGCInvoicesList.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(arrGCInvoicesList, "TOTAL GC INVOICES", "GC INVOICES");
			}
		}

		if (isThirdObjCompleted && !isFourthObjCompleted) {
			// The vector must be non-null because size() is called before any null test. An empty
			// vector marks the shortage section done.
			if (vecShortageTrxHeadersDOs.size() <= 0) {
				isFourthObjCompleted = true;
			} else if (vecShortageTrxHeadersDOs != null && vecShortageTrxHeadersDOs.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				printSalesSummaryDetailsItemInner(vecShortageTrxHeadersDOs, "TOTAL SHORTAGE INVOICES", "SHORTAGE INVOICES");
			}
		}

		// Shortage invoices are not included in the issued-invoice count.
		int total_no_invoices = arrCashInvoicesList.size() + arrGCInvoicesList.size() + arrTcInvoicesList.size();
		int totalCustVisitedNum = getcustomerVisit(arrTrxHeaderDO);

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL NUMBER OF ISSUED INVOICE   :", "" + total_no_invoices));
		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL NUMBER OF CUSTOMER VISITED :", "" + totalCustVisitedNum));
		writeTextSummary("\r\n");

		// Collections print only when all four sections are marked complete. Failures there are
		// logged and printing continues.
		if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && isFourthObjCompleted) {
			try {
				printCollections(mVecPaymentHeaderDO);
			} catch (Exception e) {
				LogUtils.errorLog("printCollections", e.getMessage());
			}
		}
		double collectionsGrandTotal = 0.0;
		for (int i = 0; i < mVecPaymentHeaderDO.size(); i++) {
			// Payment amounts are strings. Each is parsed with StringUtils.getDouble before
			// summing.
			collectionsGrandTotal += StringUtils.getDouble(mVecPaymentHeaderDO.get(i).amount);
		}

		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "", "", "", "__________________"));
		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "TOTAL COLLECTIONS:", "", "", "" + convertToEnglishDigits(deffAmt.format((double) collectionsGrandTotal))));

		writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n", "", "", "", "",
				"", "", "", "", "", "", "=================="));

		writeTextSummary("\r\n");
		writeTextSummary("\r\n");
		writeTextSummary("\r\n");

		// shortageData needs at least two entries: [0] is the shortage collection amount and [1]
		// is the invoice number. An empty number prints as N/A.
		String shortageInvoiceNumber = shortageData[1];
		if (TextUtils.isEmpty(shortageInvoiceNumber))
			shortageInvoiceNumber = "N/A";

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"COLLECTIONS GRAND TOTAL:", "" + convertToEnglishDigits(deffAmt.format((double) collectionsGrandTotal))));

		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"SHORTAGE INVOICE-COLLECTION (" + shortageInvoiceNumber + ") :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(shortageData[0])))));

		// The collections total is first formatted with deffAmt and then parsed back. The payable
		// sum therefore uses the same rounded value that was printed above.
		writeTextLargeBoldSummary(String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n", "",
				"TOTAL PAYABLE BY SALESMAN :", "" + convertToEnglishDigits(deffAmt.format(
						StringUtils.getDouble(shortageData[0]) + StringUtils.getDouble(convertToEnglishDigits((deffAmt.format((double) collectionsGrandTotal))))))));

		// All flags are cleared so the next summary starts with every section pending.
		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isThirdObjCompleted = false;
		isFourthObjCompleted = false;
	}

	// counts changes of client code between consecutive invoices
	private int getcustomerVisit(Vector<TrxHeaderDO> arrTrxHeaderDO) {
		// Counts runs of equal client codes, so a customer visited again after another counts
		// twice. Codes A,A,B,A give 1 + 2 changes = 3; an empty list gives 0. Every clientCode
		// except the last is dereferenced and must be non-null.
		int count = arrTrxHeaderDO.isEmpty() ? 0 : 1, i = 0;
		while (i < arrTrxHeaderDO.size() - 1) {
			String code = arrTrxHeaderDO.get(i++).clientCode;
			String codeti = arrTrxHeaderDO.get(i).clientCode;
			if (!code.equalsIgnoreCase(codeti)) {
				count++;
			}
		}
		return count;
	}


	public void printCollections(String[] strRebateData, Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO, String receiptNo, String customerNo, boolean isCheckImage,
			boolean isCheckCopy, String paymentMode) {

		if (vecCustomer_InvoiceDO != null && vecCustomer_InvoiceDO.size() > 0) {
			totalPaymentSummeryPrice = 0;

			totalPaymentCashPrice = 0;
			totalPaymentCheckPrice = 0;
			totalPaymentPDCPrice = 0;
			outerCount = 0;
			innerCount = 0;

			int totalPaymentCount = 0;

			for (Customer_InvoiceDO obj : vecCustomer_InvoiceDO) {
				totalPaymentCount += obj.vecPaymentDetailDOs.size();
			}

			// Ceiling division into pages: 26 payments give 51/26 = 1 page and 27 give 52/26 = 2.
			// Entries with no payment details add nothing, and a total of 0 gives 0 pages.
			int noOfPages = (totalPaymentCount + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;

			if (mOStrm != null) {
				try {
					isPageFinished = false;
					// 28 spaces of padding followed by the 11-character title. It is printed
					// before condensed mode is selected.
					writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s " + "%2$-" + 11 + "."
							+ 11 + "s \r\n", "", "COLLECTIONS"));

					selectCondence();
					// Collections printing starts at page index 0 of noOfPages.
					printCollectionsInner(strRebateData, vecCustomer_InvoiceDO, 0, receiptNo, customerNo, noOfPages, isCheckImage, isCheckCopy);
					cancleCondence();

					printCommonFooter("Salesman Signature", "Customer Signature", "");

					writeFormFeed();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", 1).show();
					}
				});
			}

		}

	}

}
