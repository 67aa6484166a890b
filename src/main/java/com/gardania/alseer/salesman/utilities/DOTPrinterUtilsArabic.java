package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lorrovo.iarabic.arabic864;
import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

public class DOTPrinterUtilsArabic {
	private static int maxPageLenth = 51;
	private static int maxTotalDetailLenth = 10;
	private static int maxbottomLenth = 20;
	private static int maxbottomLenthNew = 13;
	private Context context;
	PaymentHeaderDO paymentHeaderDOTwo;
	float total, totalPrice_ORD;
	float price, totalPrice_WST;
	int totstrQty, totstrPCQty;
	public boolean isPageFinished = false;
	int printedLinesGlobalCount = 0;
	private StringBuilder sbIssueLog;
	private boolean status;
	private boolean isExpiryPrintCompleted;
	private boolean isDamagePrintCompleted;
	private boolean isGoodPrintCompleted;
	private boolean isDamagedInitialized;
	private boolean isFOCInitialized;
	private boolean isNormalInitialized;
	private boolean isFirstObjCompletedRPL;
	private boolean isSecondObjCompletedRPL;
	private boolean isThirdObjCompleted;
	public boolean isPageFinishedRPL = false;
	private int totalCaseQty;
	private int totaUnitQty;
	private int totalQty;
	private double totalSalesOrderPrice;
	private double netSalesOrderAmount,netSalesOrderAmountNew;

	private float totalPaymentDetailAmount,totalPaymentDetailAmountNew;
	private boolean isSecondObjCompleted;
	public boolean isRecieptNoPrinted = true;


	private int totalStockInventorySummaryInventory;
	private float totalPendingInvoiceSummaryPrice, totalPendingPaymentSummaryPrice, totalPendingRetrunSummaryPrice;
	private float totalPaymentSummeryPrice;
	private float totalPaymentCashPrice;
	private double totalPaymentOnlinePrice;
	private float totalPaymentCheckPrice;
	private float totalPaymentPDCPrice;


	private BluetoothAdapter mBAdap;
	private arabic864 Arabic6822;
	private Preference preference;
	private DecimalFormat deffAmt, qtyFormater, qtyFormaterNew,amountFormate,percentFormat;
	private int maxPrintLenth = 60;
	private int pageCount = 0;
	LinePrinter linePrinter = null;
	public DOTPrinterUtilsArabic(Context context, String curencyCode) {
		this.context = context;
		this.curencyCode = curencyCode;
		Arabic6822 = new arabic864();
		preference = new Preference(context);
		// The min and max fraction digits set below override the three decimals written in the
		// pattern.
		deffAmt = new DecimalFormat("##.###");
		deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		qtyFormater = new DecimalFormat("##.###");
		qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		// DecimalFormat applies the interval after the last grouping separator, so this pattern
		// groups every three digits, e.g. 1234567 prints as 1,234,567 with the fraction digits set
		// from AppConstants.
		amountFormate = new DecimalFormat("#,##,##,##,###.###");
		amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		percentFormat = new DecimalFormat("#,##,##,##,###.###");
		// Always two decimals, e.g. 12.5 prints as 12.50.
		percentFormat.setMinimumFractionDigits(2);
		percentFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Field initializers run before the constructor body, so the value assigned in the constructor
	 * replaces this empty default.
	 */
	private String curencyCode = "";
	private int TRX_TYPE_ORDER = 0;

	public boolean Connect(LinePrinter lp) {
		return establishedConnection(lp);
	}

	/**
	 * Does nothing when no printer is stored. Every disconnect exception is printed and swallowed,
	 * so no IOException leaves this method.
	 */
	public void closeBT() throws IOException {
		try {
			if (linePrinter != null) {
				linePrinter.disconnect();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// position in the payment list where the next collections page continues
	private int outerCount = 0;
	/**
	 * Position inside the current invoice's payment detail list where the next page continues.
	 */
	private int innerCount = 0;

	/**
	 * All totals and the resume positions are reset on every call, so each call prints the whole
	 * summary from the start.
	 */
	public void printCollections(String[] shortageMessages, Vector<Customer_InvoiceDO> paymentSummery,
								 String availBalanceAmount, String session, boolean isCollectionsCompleted, boolean isBalanceAmount, String copyStr) {
		// A null or empty summary prints nothing and shows no message.
		if (paymentSummery != null && paymentSummery.size() > 0) {
			totalPaymentSummeryPrice = 0f;
			totalPaymentCashPrice = 0f;
			totalPaymentOnlinePrice = 0f;
			totalPaymentCheckPrice = 0f;
			totalPaymentPDCPrice = 0f;
			outerCount = 0;
			innerCount = 0;
			int totalRecordCount = 0;
			for (Customer_InvoiceDO customerInvoiceDO : paymentSummery) {
				// Counting dereferences every vecPaymentDetailDOs, so each must be non-null here,
				// even though the printing loop skips null lists.
				totalRecordCount = totalRecordCount + customerInvoiceDO.vecPaymentDetailDOs.size();
			}
			// The float cast avoids integer division, e.g. 53 detail rows / 26 = 2.04, which
			// rounds up to 3 pages.
			int totalOrderPrintPages = (int) Math.ceil(totalRecordCount/(float)maxPaymentSummeryCount);

			int page = 0;
			if (linePrinter != null) {
				try {
					do {
						isPageFinished = false;

						// Header
						String topHead = "COLLECTIONS";
						int topHeadSize = topHead.length();
						// The 28 blank columns before the title push it towards the centre of the
						// large-font line.
						writeTextLargeBold(String.format(
								"%1$-" + 28 + "." + 28 + "s %2$-" + topHeadSize + "." + topHeadSize + "s \r\n", "", topHead));
						printCollectionsInner(shortageMessages, paymentSummery, page, availBalanceAmount, session,
								totalOrderPrintPages, isCollectionsCompleted, isBalanceAmount);

						copyStr = !TextUtils.isEmpty(copyStr)?"DUPLICATE":"Original";
						page++;
					} while (!isPageFinished);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}


	public void printCollectionsInner(String[] shortageMessages, Vector<Customer_InvoiceDO> paymentSummery,
									  int page, String availBalanceAmount, String session,
									  int totalNumOfPagePrint, boolean isCollectionsCompleted, boolean isBalanceAmount)
			throws UnsupportedEncodingException, IOException {
		writeText("\r\n" + " " + "\r\n");
		writeText("\r\n");



		writeTextBold(String.format(
				"%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
				"DOCUMENT#".toUpperCase(),
				"CUSTOMER#".toUpperCase(),
				"Customer Name".toUpperCase(),
				"TYPE".toUpperCase(),
				"AMOUNT PAID".toUpperCase(),
				"CASH/CHEQUE#".toUpperCase(),
				"AMOUNT".toUpperCase()));

		writehorinzontaldivider();
		int totalCount = 0;

		float totalAmount = 0f;
		for (int i = outerCount; i < paymentSummery.size(); i++) {
			Log.e("Printed", "" + i);

			Customer_InvoiceDO customerInvoiceDO = paymentSummery.get(i);
			if (customerInvoiceDO.vecPaymentDetailDOs != null) {

				for (int k = innerCount; k < customerInvoiceDO.vecPaymentDetailDOs.size(); k++) {
					// The check runs before a row is written, so a page takes rows while
					// totalCount is 0 to 26, up to 27 rows; the next row stops the page and leaves
					// outerCount and innerCount pointing at it.
					if ((totalCount) > maxPaymentSummeryCount) {
						isPageFinished = true;
						break;
					}

					isPageFinished = false;

					PaymentDetailDO paymentDetailDO = customerInvoiceDO.vecPaymentDetailDOs.get(k);
					totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);

					// paymentType must be non-null. Cheques whose date difference reaches
					// AppConstants.PDC_DATE_CONSTANT go to the PDC total and other cheques to the
					// cheque total, and every non-cheque type counts as cash.
					if (customerInvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {

						String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDO.reciptDate);
						String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDO.chequeDate);

						String bankName = customerInvoiceDO.bankName;
						String chequeNumber = customerInvoiceDO.chequeNo;

						long diffDays = dateDiffence(paymentDate, chequeDate);
						if (diffDays >= AppConstants.PDC_DATE_CONSTANT) {
							totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						} else {
							totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
						}
					} else {
						totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
					}

					String customerNo = "" + customerInvoiceDO.customerSiteId;
					String customerName = "" + customerInvoiceDO.siteName;
					String type = "" + customerInvoiceDO.paymentType;
					String amount = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));

					String item = String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$12.12s  %6$-25.25s %7$-12.12s\r\n",
							customerInvoiceDO.receiptNo,
							customerNo,
							customerName,
							type,
							amount,
							type,
							amount);

					writeTextBold(item);
					totalAmount += StringUtils.getFloat(paymentDetailDO.invoiceAmount);

					totalCount++;
					// innerCount moves in step with k, so after a stop the next call restarts this
					// invoice at the first row not yet printed.
					innerCount++;
				}
			}
			if (isPageFinished) {
				break;
			} else {
				// The invoice's rows are all printed, so the next invoice starts from its first
				// payment detail.
				innerCount = 0;
				outerCount = outerCount + 1;
			}
		}


		if (!isPageFinished) {
			// Pads the unused row space with blank lines, one more than the free rows because the
			// loop uses <=. For example, 20 rows printed gives 26 - 20 = 6 and 7 blank lines.
			int totalAvilInvoiceDOSize = maxPaymentSummeryCount - (totalCount);

			for (int p = 0; p <= totalAvilInvoiceDOSize; p++) {
				addNewLines(1);
			}
			// Clears the row index used by the account receivable section, so a following print
			// starts from its first row.
			linePrintedCount = 0;
			isPageFinished = true;

			writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "----------"));
			writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n","TOTAL COLLECTIONS:",""+ totalAmount));
			writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "", "=========="));

			// shortageMessages must hold at least one element, and element 0 is both shown here
			// and added into the grand total below.
			String shortageMessage = "SHORTAGE INVOICE-COLLECTION :"+ shortageMessages[0];
			int itemNoSize = shortageMessage.length();
			addNewLines(2);
			// Centres the message in 68 columns, e.g. a 36-character message gets (68 - 36) / 2 =
			// 16 leading spaces. A message over 68 characters makes spaceSize negative, and
			// String.format rejects the resulting pattern.
			int spaceSize = (68 - itemNoSize) / 2;
			writeTextLarge(String.format(
					"%1$-" + spaceSize + "." + spaceSize + "s %2$-" + itemNoSize + "." + itemNoSize + "s \r\n", "", shortageMessage));
			writeTextLarge(String.format("%1$24.24s %2$42.42s\r\n", "COLLECTIONS GRAND TOTAL:", ""+ (totalAmount + StringUtils.getFloat(shortageMessages[0]))));
		}
		else {
			addNewLines(6);
		}

		writehorinzontaldivider();
		addNewLines(1);
	}

	/**
	 * Only stores the printer for the write methods and closeBT. It returns true whenever it
	 * returns, even for a null printer.
	 */
	private boolean establishedConnection(LinePrinter lp) {
		boolean isConnected = false;
		try {
			linePrinter = lp;
			isConnected = true;
			return isConnected;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isConnected;
	}

	public int globalVanStockPrintCount = 0;
	public int globalMaxVanStockPrintCount = 41;

	private int printedLinesGlobal = 0;
	private int remainingLineCount = 0;
	private int remainingLinesPerPage = 0;
	private float totalSalesCollection, totalSalesCredit;
	private int linePrintedCount = 0, linePrintedCounttwo = 0;

	private final int maxLinesPerPage = 66;
	private int logoSpace = 6;
	private int logoSpaceAudit = 8;
	private int header = 10;
	private final int itemHeaderEnglish = 8;
	private final int itemTotal = 4;
	private int salesFooter = 8;
	private final int footer = 6;
	private final int bottomSpace = 8;
	private final int delayInMS = 15 * 1000;
	private boolean isSalesHeaderPrinted;


	int count = 0;
	private int orderPageCount = 0;
	private int maxPaymentSummeryCount = 26;

	public String strTotalPage = "#STRING_TOTAL_PAGE#";
	public boolean isInnerLoopPrinted = true;
	private final int auditFooter = 6;

	/**
	 * Resets totals and page state, then prints pages until isPageFinished. The printer is
	 * disconnected after the last page and also when any exception occurs.
	 */
	public void printAccountReceivablenew(String siteName,Vector<AccountReceivablePrintDO> accDetailList,Vector<AccountReceivablePrintTypeDO> accDetailTypeList) {

		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;

		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount  = 0;
		isFirstObjCompleted = false;
		isPageFinished  = false;

		try {
            if (linePrinter != null) {
                do {
                    printHeaderofaccRec(siteName);
                    printOrderDetailsInnerLatest(accDetailList, accDetailTypeList);
                    printCommonFooter("Salesman Signature", "Customer Signature", "ORIGINAL");
                } while (!isPageFinished);

                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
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


	private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> accDetailTypeList) throws UnsupportedEncodingException, IOException {
		// 20 + 10 + 6 = 36 free lines are needed to start this section, and each row needs 35.
		int maxTotalLenthNew = maxbottomLenth + maxTotalDetailLenth +6;
		if (isPageAvailable(maxTotalLenthNew)) {
			float total = 0;
			float currentBal = 0;
			writeTextLargeBold(String.format(

					"%1$-" + 1 + "." + 1 + "s %2$-" + (25) + "." + (25) + "s\r\n"
					,"" ,"TOTAL PAYMENTS"));

			writeText(String.format(

					"%1$-" + 12 + "." + 12 + "s %2$-" + (15) + "." + (15) + "s %3$-" + (13) + "." + (13) + "s %4$-" + (15) + "." + ((15)) + "s %5$-" + (16) + "." + (16) + "s %6$-" + (15) + "." + (15) + "s %7$-" + (15) + "." + (15) + "s %8$-" + (10) + "." + (10) + "s %9$-" + (15) + "." + (15) + "s \r\n"
					, "INVOICE NO."
					, "INVOICE DATE"
					, "PAYMENT DATE"
					, "PAYMENT TYPE"
					, "CHEQUE NUMBER"
					, "INVOICE BAL"
					, "PAYMENT AMNT"
					, "PDC"
					, "CURRENT BAL"));

			writehorinzontaldivider();
			addNewLines(1);

			// linePrintedCount is the index of the next row, so a section cut off by
			// isPageAvailable resumes there on the next page.
			for (int i = linePrintedCount; i < accDetailTypeList.size(); i++) {
				if(isPageAvailable(maxTotalLenthNew-1)){
					AccountReceivablePrintTypeDO cust_invoiceDO = accDetailTypeList.get(i);
					String invoiceNumber = cust_invoiceDO.InvoiceNumber;
					String invoiceDate = cust_invoiceDO.InvoiceDate;
					// InvoiceDate must contain a "T" separator, or invdate[1] is out of bounds.
					// PaymentDate is split the same way.
					String invdate[] = invoiceDate.split("T");
					String paymentDate = cust_invoiceDO.PaymentDate;
					String paydate[] =  paymentDate.split("T");
					String payType = cust_invoiceDO.PaymentType;
					String chequeNo = cust_invoiceDO.ChequeNo;
					String invoiceBal = cust_invoiceDO.InvoiceBalance;
					String paymentAmnt = cust_invoiceDO.PaymentAmount;
					String pdc = cust_invoiceDO.PDC;
					String currentBalance = cust_invoiceDO.CurrentBalance;

					writeText(String.format(
							"%1$-" + 12 + "." + 12 + "s %2$-" + (15) + "." + (15) + "s %3$-" + (13) + "." + (13) + "s %4$-" + (15) + "." + (15) + "s %5$-" + (16) + "." + ((16)) + "s %6$-" + (15) + "." + (15) + "s %7$-" + (15) + "." + (15) + "s %8$-" + (((10))) + "." + (((10))) + "s %9$-" + (15) + "." + (15) + "s \r\n"
							, ""+invoiceNumber
							, ""+invdate[0]
							, ""+invdate[1]
							, ""+payType
							, ""+chequeNo
							, ""+invoiceBal
							, ""+paymentAmnt
							, ""+pdc
							, ""+currentBalance));
					// InvoiceBalance and CurrentBalance must parse as numbers, since
					// Float.parseFloat throws on null or non-numeric text. Both totals are local,
					// so they cover only the rows printed in this call.
					total = total + Float.parseFloat(invoiceBal);
					currentBal = currentBal + Float.parseFloat(currentBalance);
					linePrintedCount = linePrintedCount+1;
				} else {
					break;
				}

			}
			// The first time the list runs out only isFirstObjCompleted is set. isPageFinished,
			// which ends the page loop, is set only when it runs out a second time.
			if(linePrintedCount>= accDetailTypeList.size()) {
				linePrintedCount = 0;
				if(isFirstObjCompleted) {
					isPageFinished  = true;
				} else {
					isFirstObjCompleted  = true;
				}
				writeText("\r\n");
				writeText("\r\n");
				// Places the rule under the amount columns by padding 75 blank columns first.
				writeTextBold(String.format(

						"%1$-" + 75 + "." + 75 + "s %2$-" + (30) + "." + (30) + "s\r\n"
						, ""
						, "=================================================================="));
				writeTextBold(String.format(

						"%1$-" + 12 + "." + 12 + "s %2$-" + (15) + "." + (15) + "s %3$-" + (13) + "." + (13) + "s %4$-" + (25) + "." + (25) + "s %5$-" + (16) + "." + (16) + "s %6$-" + (15) + "." + (15) + "s %7$-" + (15) + "." + (15) + "s %8$-" + (10) + "." + (10) + "s %9$-" + (15) + "." + (15) + "s \r\n"
						, ""
						, ""
						, ""
						, ""
						, "TOTAL"
						, total
						, ""
						, ""
						, ""));
				writeText("\r\n");
				writeTextBold(String.format(

						"%1$-" + 12 + "." + 12 + "s %2$-" + (15) + "." + (15) + "s %3$-" + (13) + "." + (13) + "s %4$-" + (25) + "." + (25) + "s %5$-" + (16) + "." + (16) + "s %6$-" + (15) + "." + (15) + "s %7$-" + (15) + "." + (15) + "s %8$-" + (10) + "." + (10) + "s %9$-" + (15) + "." + (15) + "s \r\n"
						, ""
						, ""
						, ""
						, ""
						, "CURRENT BAL"
						, currentBal
						, ""
						, ""
						, ""));
			}

		}

	}

	private void printFooter() throws UnsupportedEncodingException, IOException {
		writehorinzontaldividernew();
	}


	private ArrayList<PaymentHeaderDO> getHardcodedPayment() {
		ArrayList<PaymentHeaderDO> list = new ArrayList<PaymentHeaderDO>();
		PaymentHeaderDO paymentHeaderDO;
		for (int i = 0; i < 5; i++) {
			paymentHeaderDO = new PaymentHeaderDO();
			paymentHeaderDO.preReceiptId = "123456789";
			paymentHeaderDO.paymentDate = "12/06/2016";
			paymentHeaderDO.amount = "942.00";
			paymentHeaderDO.paymentType = "CASH";

			list.add(paymentHeaderDO);
		}
		return list;
	}
	private void printHeaderofaccRec(String customerNumber) {
		String userName = preference.getStringFromPreference(Preference.USER_NAME, "");
		String userNumber = preference.getStringFromPreference(Preference.USER_ID, "");
		String routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
		writeTextLarge(String.format(

				"%1$-" + 14 + "." + 14 + "s %2$-" + 11 + "." + 11 + "s %3$-" + 20 + "." + 20 + "s %4$" + 20 + "." + 20 + "s \r"
				, "ROUTE#"+" "+routeCode
				, "SMAN#"+" "+userNumber
				, userName
				, "DATE"+" "+CalendarUtils.getDateTimePatternOn()
		));

		writeTextLarge(String.format(

				"%1$-" + 18 + "." + 18 + "s %2$" + 20 + "." + 20 + "s %3$" + 11 + "." + 11 + "s %4$" + 16 + "." + 16 + "s \r"
				,CalendarUtils.getDateTimePatternOns()+" "+ "DATE"
				,userName
				,"SMAN#"+" "+userNumber
				,"ROUTE#"+" "+routeCode

		));

		writeTextLarge(String.format(

				"%1$-" + 5 + "." + 5 + "s %2$-" + 16 + "." + 16 + "s %3$-" + 20 + "." + 20 + "s %4$16.16s %5$5.5s \r"
				, pageCount+"page"
				,"11021512545 Receipt#"
				,"SALESDATE"+" "+CalendarUtils.getCurrentDateAsStringForPrint()
				,"Receipt#"+" "+"11021512545"
				,"PAGE"+pageCount
		));


		writeTextLarge("\r\n");
		writeTextLarge("\r\n");



		String topHead = "" + "ACCOUNTS RECEIVABLE".toUpperCase();
		writeTextLargeBold(String.format(
				"%1$-" + 27 + "." + 27 + "s %2$-" + 19 + "." + 19 + "s \r\n", "", topHead));

		addNewLines(1);

		String rN = "CUST#" + " " + customerNumber;
		writeTextLargeBold(String.format(

				"%1$-" + 50 + "." + 50 + "s \r\n"
				, "" + rN));


		rN = preference.getStringFromPreference(Preference.USER_NAME, "");
		writeTextLargeBold(String.format(

				"%1$-" + 50 + "." + 50 + "s \r\n"
				, "" + rN));


		addNewLines(1);

	}


	float totalOrderValue,totalOrderValue_ORD,totalOrderValue_WST;
	private int lineNo = 1;

	float totalPrice, totalSalesPriceAfDiscount, totaltax;
	double totalTaxAmount, totalTaxAmount_ORD, totalTaxAmount_WST;
	double totalExciseDutyAmount, totalExciseDutyAmount_ORD, totalExciseDutyAmount_WST;

	float totalSalesPrice, totalSalesPriceAfDiscount_ORD, totalSalesPriceAfDiscount_WST;
	float totalSalesPrice_ORD, totalSalesPrice_WST;
	float totalDiscountforFOC = 0;
	float totalUnitforFOC = 0, totalDiscountforReplace, totalUnitNewforReplace;
	float totalCasesforFOC = 0, totalUnitNew, totalCasesNew, totalCasesNewforReplace;

	double totalAmount, totalDiscount,totalNetAmount, totalQtyReturn;

	int replaceItemSize, salesOrderSize;
	double totalDiscount_ORD, totalNetAmount_ORD;
	double totalDiscount_WST, totalNetAmount_WST;
	float totalQuantity;
	int focItemSize;
	private boolean isFirstObjCompleted;

	float totalDAmount = 0, totalGAmount = 0, totalDiscountAmount = 0;

	private int promotionLineCount = 0;
	private int remainingLineItems = 0;


	float totalSalesAmount = 0f;

	private int tempLenght = 48;


	double totalDistributorDisc;

	private float totalSalesRecipt = 0f;
	private float totalOrderAmount = 0f;

	double totalsales = 0.0;
	double totalnetsales = 0.0;
	double totaldisc = 0.0;
	double totalTax = 0.0;
	double totalamntpaid = 0.0;
}
