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
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.panasonic.R;
import java.util.HashMap;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import java.net.URLDecoder;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.honeywell.mobility.print.LinePrinterException;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestItemDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedHashMap;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.Locale;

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
					// InvoiceDate and PaymentDate are split at "T", and the part before it is
					// printed as the date.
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
							, ""+paydate[0]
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

	public void printSampleEnglish() {
		// Sample to just print
		for (int counter = 0; counter < 400; counter++) {
			if (counter < 100) {
				writeTextLarge(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));

			} else if (counter < 200) {
				writeTextLargeBold(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));
			} else {
				writeTextCompressBold(String
						.format("",
								counter
										+ " Samaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print Samaple Print Samaple PrintSamaple Print Samaple Print"));
			}
			if (counter % 65 == 0) {
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void printSampleArabic() {
		// Sample to just print
		for (int counter = 0; counter < 500; counter++) {
			writeTextCompressBold(Arabic6822
					.Convert(counter + "", false));
			if (counter % 50 == 0) {
				try {
					Thread.sleep(15000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void printDummy() {
		// Sample to just print
		for (int counter = 0; counter < 300; counter++) {
			if (counter < 100) {
				writeTextLarge(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + " "
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "\r\n");

			} else if (counter < 200) {
				writeTextLargeBold(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + " "
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + "\r\n");
			} else {
				writeTextCompressBold(counter + "" + counter + "" + counter + ""
						+ counter + "" + counter + " " + counter + ""
						+ counter + "\r\n");
			}
			if (counter % 65 == 0) {
				try {
					Thread.sleep(15000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method is used to print all the order details
	 *
	 * @param jpdo
	 * @param thdo
	 */
	public void printOrderDetails(JourneyPlanDO jpdo, final TrxHeaderDO thdo,
								  String invLabel, boolean isCompressedPrint_, int verticalSpaceCountPara,
								  boolean newSecondBlock_, int printTypeValuePara, String endTime,
								  String journeySumaryLAstStartTime, JourneyPlanDO nextJPDO,
								  String previousReceipt, String orderCounter,
								  String numberOfPendingOrdersPara, String journeyStartTimePara,
								  String numberoftheLatestOrder,
								  String numberoftheSecondLatestOrder,
								  HashMap<String, String> detailsMap, int MesWordCount) {

		sbIssueLog = new StringBuilder();
		isNormalInitialized = false;
		isFOCInitialized = false;
		isDamagedInitialized = false;
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		linePrintedCount = 0;

		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isPageFinished = false;

		String cpStr = "";
		if (MesWordCount > 0) {
			cpStr = " COPY";
		}

			if (thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
				if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()
						|| thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_PRESALES_ORDER()
						|| thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_ADVANCE_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_SALES_ORDER()) {
				}
			} else {
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_ADVANCE_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_PRESALES_ORDER()) {
				} else if (thdo.trxType == TrxHeaderDO
						.get_TRXTYPE_SALES_ORDER()) {
					if (thdo.trxStatus == TrxHeaderDO
							.get_TRX_STATUS_SALES_ORDER_DELIVERED()
							&& !TextUtils.isEmpty(thdo.trxCode)) {
						if (thdo.isZcash == 1) {
						}
					} else {
						if (thdo.trxSubType == TrxHeaderDO
								.get_TRX_SUBTYPE_TELE_ORDER()) {
						}
					}
				} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

				}
			}

		// Separate the replacement and FOC items from the normal items for
		// printing.

		thdo.arrNormalTrxDetailsDOs.clear();
		thdo.arrReplacementTrxDetailsDOs.clear();
		thdo.arrFOCTrxDetailsDOs.clear();

		thdo.arrNormalTrxDetailsDOs.addAll(thdo.arrTrxDetailsDOs);

		for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
			if (thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
					|| thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO
							.get_TRX_ITEM_NON_SELLABLE())) {
				thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs
						.get(i - 1));
				thdo.arrTrxDetailsDOs.remove(i - 1);
				i--;
			}
		}

		for (int i = 1; i <= thdo.arrTrxDetailsDOs.size(); i++) {
			if (thdo.arrTrxDetailsDOs.get(i - 1).itemType
					.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
				thdo.arrFOCTrxDetailsDOs
						.add(thdo.arrTrxDetailsDOs.get(i - 1));
				// Since we have removed from arraylist, need to process the new
				// item in the same index. So decrement i by 1 here

				thdo.arrTrxDetailsDOs.remove(i - 1);
				i--;
			}
		}

		if (printTypeValuePara == 3) {

		} else if (printTypeValuePara == 2) {
			thdo.arrReplacementTrxDetailsDOs.clear();
			thdo.arrNormalTrxDetailsDOs.clear();
			thdo.isToPrintFOC = false;
		} else if (printTypeValuePara == 1) {
			if (thdo.arrFOCTrxDetailsDOs.size() > 0) {
				thdo.arrFOCTrxDetailsDOs.clear();
				thdo.isToPrintFOC = true;
			} else {
				thdo.isToPrintFOC = false;
			}
		}

		String trxCode;
		if (!TextUtils.isEmpty(thdo.trxCode)) {
			trxCode = thdo.trxCode;
		} else {
			trxCode = "Invoice Proforma";
		}

		try {

			if (linePrinter != null) {
				String copyType = invLabel;

				int pageCountLocal = 1;
				// Pages are printed until the detail printing marks the page as finished
				while (true) {
					if (pageCountLocal == 1) {
						addNewLines(8);
					}
					String invoice = "";
					if (!TextUtils.isEmpty(thdo.cutomertype)
							&& thdo.cutomertype
							.equalsIgnoreCase("General Credit")) {
						invoice = "";
					}

					if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
						String tmpTitle2 = "SHORTAGE INVOICE# : " + trxCode;
						int len = tmpTitle2.length();
						int fillLen = ((40 - len) / 2);
						writeTextLargeBold(String.format("%1$-" + fillLen + "."
								+ fillLen + "s%2$" + len + "." + len + "s", "",
								tmpTitle2));
					} else if (thdo.trxType == TrxHeaderDO
							.get_TRXTYPE_PRESALES_ORDER()
							&& thdo.trxStatus == TrxHeaderDO
							.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
						if (invoice.equalsIgnoreCase("")) {
							String tmpTitle2 = "CREDIT PRE-ORDER : " + trxCode;
						} else {
							String tmpTitle2 = "CASH PRE-ORDER : " + trxCode;
						}
					} else if (thdo != null
							&& thdo.trxType == TrxHeaderDO
							.get_TRXTYPE_SALES_ORDER()
							&& thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_DAMAGE_ORDER()) {
						String header = "";
						if (thdo.trxType == TrxHeaderDO
								.get_TRXTYPE_RETURN_ORDER()) {
							header = "EXPIRY RETURNS # : " + trxCode;
						}
						int len = header.length();
						int fillLen = ((78 - len) / 2);
						writeTextLargeHeader(String.format("%1$-" + fillLen
								+ "." + fillLen + "" + len + "." + len + "",
								"", header));
					} else {
						String tmpTitle2 = "";
						String arabicTitle = "";
						if (!thdo.cutomertype
								.equalsIgnoreCase("CASH")) {

							if (thdo.arrTrxDetailsDOs != null
									&& thdo.arrTrxDetailsDOs.size() <= 0
									&& thdo.arrReplacementTrxDetailsDOs.size() > 0) {
								tmpTitle2 = "TAX CREDIT NOTE # : " + trxCode
										+ cpStr;
								arabicTitle = "TAX CREDIT NOTE # : "
										+ trxCode
										+ cpStr
										+ "  "
										+ context
										.getResources()
										.getString(
												R.string.Taxcreditmemo_ar);

							} else {
								tmpTitle2 = "TAX INVOICE CREDIT  # : " + trxCode
										+ cpStr;
								arabicTitle = "TAX INVOICE CREDIT  # : "
										+ trxCode
										+ cpStr
										+ "  "
										+ context
										.getResources()
										.getString(
												R.string.TaxinvoiceCredit_ar);
							}

						} else {// cash customer
							tmpTitle2 = "TAX INVOICE - CASH # : " + trxCode
									+ cpStr;
							arabicTitle = "TAX INVOICE - CASH # : "
									+ trxCode
									+ cpStr
									+ "   "
									+ context
									.getResources()
									.getString(R.string.Taxinvoicecash_ar);
						}

						if (thdo.trxType == TrxHeaderDO
								.get_TRXTYPE_RETURN_ORDER()) {
							tmpTitle2 = "TAX CREDIT NOTE # : " + trxCode + cpStr;
						}

						int len = tmpTitle2.length();
						int fillLen = ((78 - len) / 2);

						writeTextLargeHeader(String.format("%1$-" + fillLen
								+ "." + fillLen + "s%2$" + len + "." + len + "s",
								"", tmpTitle2));

						if (thdo.paymentType == TrxHeaderDO
								.get_TRX_PAYMENT_TYPE_CREDIT()) {

							if (thdo.arrTrxDetailsDOs != null
									&& thdo.arrTrxDetailsDOs.size() <= 0
									&& thdo.arrReplacementTrxDetailsDOs.size() > 0) {

								addArabicPaddingLeftHeader(context
												.getResources().getString(
														R.string.Taxcreditmemo_ar),
										10);
							} else {
								addArabicPaddingLeftHeader(context
												.getResources().getString(
														R.string.TaxinvoiceCredit_ar),
										10);
							}
						} else {
							addArabicPaddingLeftHeader(
									context.getResources().getString(
											R.string.Taxinvoicecash_ar), 10);
						}
					}
					addNewLines(1);
					boolean isPrintHeader = false;

					if (pageCountLocal == 1) {
						pageCountLocal = 2;
						isPrintHeader = true;
						if (jpdo != null) {
							printOrderHeaderArabicFull(jpdo, thdo, endTime,
									journeySumaryLAstStartTime,
									nextJPDO);
						} else {
							printOrderHeaderArabicFull(thdo, endTime,
									journeySumaryLAstStartTime);
							addNewLines(4);
						}
					}
					if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
						printOrderDetailsInnerArabicFull(jpdo, thdo,
								"SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(), newSecondBlock_,
								isPrintHeader, detailsMap, false);
					} else {
						printOrderDetailsInnerArabicFull(jpdo, thdo, "Sales",
								TRX_TYPE_ORDER, new ArrayList<>(), newSecondBlock_,
								isPrintHeader, detailsMap, false);
					}

					if (TextUtils.isEmpty(copyType)
							|| copyType.equalsIgnoreCase("Original")) {
						copyType = "Original";
						((BaseActivity) context)
								.getString(R.string.original);
					} else {
						copyType = "DUPLICATE";
						((BaseActivity) context)
								.getString(R.string.duplicate);
					}

					if (!TextUtils.isEmpty(copyType)) {
						int len = copyType.length();
						int fillLen = 60 - len;
						String format = "%1$" + fillLen + "." + fillLen + ""
								+ len + "." + len + "";
					}

					Thread.sleep(15000);
					if (isPageFinished) {
						// Print the active promotions, if any.
						if (isPageFinished && thdo != null && thdo.arrOfferItems != null && thdo.arrOfferItems.size() > 0) {
							printALLActivePromotionArabicFull_new(thdo, "ACTIVE PROMOTIONS");
						}

						printCommonFooternew_("Number of baskets delivered:",
								"Number of baskets collected:", "", thdo,
								previousReceipt, orderCounter,
								numberOfPendingOrdersPara, journeyStartTimePara,
								numberoftheLatestOrder, numberoftheSecondLatestOrder, jpdo);
						break;
					}
				}

				try {
					if (maxPrintLenth > 0
							&& maxPrintLenth < maxPageLenth) {
						linePrinter.newLine(maxPrintLenth);
						maxPrintLenth = maxPageLenth;
					}
				} catch (Exception e) {

				}
			}// end of if
			else {
				((Activity) context).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(context,
								"Device out reach", Toast.LENGTH_LONG).show();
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
		} finally {
			try {
				if (linePrinter != null) {
					linePrinter.flush();
				}
			} catch (PrinterException e) {
				e.printStackTrace();
			}

		}
	}

    /**
     * For each header this method merges shared fields, splits the detail lines, prints paged
     * documents and appends to a crash log. arrTrxHeaderDO and jpdo must be non-null. An empty
     * list prints nothing and writes no log.
     */
    public void printOrderDetailsNew(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDONormal,
                                     String copyMeg, boolean forcePrint,
                                     int typeOfPrint, boolean isToPrintTax, int PRINT_TYPE,
                                     String emiratesID, String docId, JourneyPlanDO poeJourneyPlanDO,
                                     String paymentInfo, String deliverToName1, String packReference1, String lPOCode2,
                                     String InvoicNo2, String tripNo2,
                                     HashMap<String, String> poeTaxInfo, int menu_print_type, ArrayList<TrxHeaderDO> arrTrxHeaderDO, HashMap<String, String> poeTaxInfoPrint) {

        // A fresh log per call collects the state of every transaction in the batch.
        sbIssueLog = new StringBuilder();
        sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
        sbIssueLog.append("\n\narrTrxHeaderDOMultiSales.size() : " + arrTrxHeaderDO.size());


        for (TrxHeaderDO trxHeaderDO : arrTrxHeaderDO) {


            // Without a normal header, each transaction keeps its own tax code, phone, branch and
            // company name.
            if (trxHeaderDONormal != null) {
                trxHeaderDO.taxCode = trxHeaderDONormal.taxCode;
                trxHeaderDO.phoneNumber = trxHeaderDONormal.phoneNumber;
                trxHeaderDO.branch = trxHeaderDONormal.branch;
                trxHeaderDO.companyName = trxHeaderDONormal.companyName;
                // A null LPO code is replaced with "" only when trxHeaderDONormal is given.
                if (trxHeaderDO.lPOCode == null) {
                    trxHeaderDO.lPOCode = "";
                }

            }

            // Totals and section flags are fields, so they are reset per transaction to stop one
            // document's sums carrying into the next.
            isNormalInitialized = false;
            isFOCInitialized = false;
            isDamagedInitialized = false;
            totalSalesOrderPrice = 0;
            netSalesOrderAmount = 0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            trxHeaderDO.totalTAXAmountPrint = 0.0;

            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
                if (trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || trxHeaderDO.trxType
                        == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
                        || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {


                }
            } else {

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || trxHeaderDO.trxType == TrxHeaderDO
                        .get_TRXTYPE_ADVANCE_ORDER() || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {

                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                    if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils
                            .isEmpty(trxHeaderDO.trxCode)) {
                    } else {
                        if (trxHeaderDO.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

                        }
                    }
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {

                }
            }


            // The print list is filled only when empty. It lives on the header object, so a later
            // call for the same header reuses what was stored here.
            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() == 0) {
                trxHeaderDO.arrTrxDetailsDOsPrint.addAll(trxHeaderDO.arrTrxDetailsDOs);
            }

            sbIssueLog.append("\n\nTrxCode : " + trxHeaderDO.trxCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + PRINT_TYPE);
            sbIssueLog.append("\n\nstrCopy : " + copyMeg);

            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOsPrint.size() : " + trxHeaderDO.arrTrxDetailsDOsPrint.size());
            sbIssueLog.append("\nbefore trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());


            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            // arrNormalTrxDetailsDOs copies arrTrxDetailsDOs before the swap below, so it keeps
            // the detail list as it stood on entry.
            trxHeaderDO.arrNormalTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOs);

            // When the print list holds more rows, it replaces the working list. This copies
            // elements rather than aliasing the list.
            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() > trxHeaderDO.arrTrxDetailsDOs.size()) {
                trxHeaderDO.arrTrxDetailsDOs.clear();
                trxHeaderDO.arrTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOsPrint);
            }

            sbIssueLog.append("\nafter trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());

            for (int i = 0; i < trxHeaderDO.arrTrxDetailsDOs.size(); i++) {

                // itemType must be non-null, and it is matched case-insensitively. Replacement,
                // sellable, non-sellable and non-sellable-expiry lines all go to the replacement
                // list.
                if (trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
                        || trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE()) ||
                        trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE()) ||
                        trxHeaderDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY())) {

                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i));

                }

            }
            // removeAll uses equals, so any line equal to a moved replacement line also leaves the
            // main list.
            trxHeaderDO.arrTrxDetailsDOs.removeAll(trxHeaderDO.arrReplacementTrxDetailsDOs);
            trxHeaderDO.arrTrxDetailsDOs.removeAll(trxHeaderDO.arrFOCTrxDetailsDOs);


            // PRINT_TYPE 3 and any value other than 1 or 2 leave the lists unchanged. Type 2 keeps
            // only the main list and turns FOC off. Type 1 turns FOC on only when the FOC list had
            // entries, and then clears that list.
            if (PRINT_TYPE != 3) {
                if (PRINT_TYPE == 2) {
                    trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                    trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                    trxHeaderDO.isToPrintFOC = false;
                } else if (PRINT_TYPE == 1) {
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        trxHeaderDO.arrFOCTrxDetailsDOs.clear();
                        trxHeaderDO.isToPrintFOC = true;
                    } else {
                        trxHeaderDO.isToPrintFOC = false;
                    }
                }
            }

            // This fallback label is used only in the issue log, for transactions without a code.
            final String testLog = (TextUtils.isEmpty(trxHeaderDO.trxCode) ? "Invoice Proforma" : trxHeaderDO
                    .trxCode);

            pageCount = 0;

            trxHeaderDO.isReplacementToPrint = false;
            trxHeaderDO.isReplacementPrinted = false;

            sbIssueLog.append("\n\ntrxCode test : " + testLog);

            sbIssueLog.append("\n\nLPO Code : " + trxHeaderDO.lPOCode);
            sbIssueLog.append("\ntrxHeaderDO.phoneNumber : " + trxHeaderDO.phoneNumber);
            sbIssueLog.append("\ntrxHeaderDONormal.phoneNumber : " + (trxHeaderDONormal != null ? trxHeaderDONormal.phoneNumber : null));
            sbIssueLog.append("\n\nmallsDetails.customerGroupCode : " + jpdo.customerGroupCode);

            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + PRINT_TYPE);

            // header is set only for Saudi. For other currencies it keeps the value from a
            // previous header, or 0 on first use.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                header = 18;
            }
            try {
                // With no printer, only a toast is shown for this header. context must be an
                // Activity for this cast, and the crash log is not written.
                if (linePrinter == null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                } else {

                    // STC payments are printed as cash. Attribute8 must not be null here, or the
                    // outer catch closes the connection.
                    if (trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC)) {
                        trxHeaderDO.paymentType = TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH();
                    }

                    // Non-STC credit sales orders print the main items and the replacement items
                    // as two separate documents, each with its own page numbering and footer.
                    // Every other case prints one combined run.
                    if (!trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC) && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {

                        // Pagination state is reset before each document so page numbers and line
                        // counts restart at the first page.
                        maxPrintLenth = maxPageLenth;
                        pageCount = 0;
                        linePrintedCount = 0;
                        isFirstObjCompleted = false;
                        isSecondObjCompleted = false;
                        isThirdObjCompleted = false;
                        isPageFinished = false;

                        if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {

                            do {

                                // Saudi documents leave no gap on page 1 and 2 lines on later
                                // pages. Every other currency leaves 6 lines on every page.
                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    if (pageCount > 0) {
                                        logoSpace = 2;
                                    } else {
                                        logoSpace = 0;
                                    }
                                } else {
                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                        logoSpace = 6;
                                    } else {
                                        logoSpace = 6;
                                    }
                                }

                                lineNo = 1;
                                // lines available on one page
                                remainingLinesPerPage = 66;
                                addNewLines(logoSpace);
                                remainingLinesPerPage = remainingLinesPerPage - logoSpace;

                                /**
                                 * here header content which needs to be printed is passed which will be printed at the top
                                 */
                                pageCount++;
                                // The header is reprinted on every page, with the current page
                                // number.
                                isSalesHeaderPrinted = true;
                                printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, false, poeTaxInfoPrint, copyMeg);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                /**
                                 * its used to print the content that would be present in the some format and print continuously
                                 */
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, false, poeTaxInfo, false);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                                if (!isPageFinished) {

                                    // The page is padded down to 8 remaining lines, and those 8
                                    // are then used for the continuation block. For example, 20
                                    // remaining gives 12 blank lines, leaving 8. If 8 or fewer
                                    // remain, no padding is added and the count can drop to zero
                                    // or below; it is reset to 66 on the next page.
                                    int bottomSpace = 8;

                                    sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                    if (remainingLinesPerPage > bottomSpace) {
                                        addNewLines(remainingLinesPerPage - bottomSpace);
                                        remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                    }

                                    sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);

                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        // The first column is an empty field padded to 33
                                        // characters, then "Continued..." fills its 12-character
                                        // column exactly. With the 7 newlines that follow, this
                                        // uses the 8 reserved lines.
                                        writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                        addNewLines(7);
                                    } else {
                                        addNewLines(8);
                                    }

                                    remainingLinesPerPage -= bottomSpace;

                                }

                                sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                                // Every page, including the last, blocks the calling thread for 15
                                // seconds, so this method must not run on the UI thread. An
                                // interrupt here jumps to the outer catch, which calls closeBT.
                                Thread.sleep(15000);
                            } while (!isPageFinished);
                            sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                            // The signature footer is printed once, after the last page, followed
                            // by 8 blank lines.
                            printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                    deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);

                            addNewLines(8);
                            remainingLinesPerPage = remainingLinesPerPage - 8;
                        }

                        // The replacement document is printed only when replacement lines exist.
                        // Its header and details are called with the replacement flag set to true.
                        if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {

                            maxPrintLenth = maxPageLenth;
                            pageCount = 0;
                            linePrintedCount = 0;
                            isFirstObjCompleted = false;
                            isSecondObjCompleted = false;
                            isThirdObjCompleted = false;
                            isPageFinished = false;

                            do {

                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    if (pageCount > 0) {
                                        logoSpace = 2;
                                    } else {
                                        logoSpace = 0;
                                    }
                                } else {
                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                        logoSpace = 6;
                                    } else {
                                        logoSpace = 6;
                                    }
                                }
                                lineNo = 1;
                                // lines available on one page
                                remainingLinesPerPage = 66;
                                addNewLines(logoSpace);
                                remainingLinesPerPage = remainingLinesPerPage - logoSpace;
                                /**
                                 * here header content which needs to be printed is passed which will be printed at the top
                                 */
                                pageCount++;
                                isSalesHeaderPrinted = true;
                                printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, true, poeTaxInfoPrint, copyMeg);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint : " + (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));

                                /**
                                 * its used to print the content that would be present in the some format and print continuously
                                 */
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, false, poeTaxInfo, true);

                                sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                                sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                                if (!isPageFinished) {
                                    int bottomSpace = 8;

                                    sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                    if (remainingLinesPerPage > bottomSpace) {
                                        addNewLines(remainingLinesPerPage - bottomSpace);
                                        remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                    }

                                    sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);

                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                        addNewLines(7);
                                    } else {
                                        addNewLines(8);
                                    }

                                    remainingLinesPerPage -= bottomSpace;

                                }

                                sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                                Thread.sleep(15000);
                            } while (!isPageFinished);

                            sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                            printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                    deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);
                            addNewLines(8);
                            remainingLinesPerPage = remainingLinesPerPage - 8;


                        }

                    } else {

                        maxPrintLenth = maxPageLenth;
                        pageCount = 0;
                        linePrintedCount = 0;
                        isFirstObjCompleted = false;
                        isSecondObjCompleted = false;
                        isThirdObjCompleted = false;
                        isPageFinished = false;

                        do {

                            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                if (pageCount > 0) {
                                    logoSpace = 2;
                                } else {
                                    logoSpace = 0;
                                }
                            } else {
                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                    logoSpace = 6;
                                } else {
                                    logoSpace = 6;
                                }
                            }
                            lineNo = 1;
                            // lines available on one page
                            remainingLinesPerPage = 66;
                            addNewLines(logoSpace);
                            remainingLinesPerPage = remainingLinesPerPage - logoSpace;
                            /**
                             * here header content which needs to be printed is passed which will be printed at the top
                             */
                            pageCount++;
                            isSalesHeaderPrinted = true;
                            printOrderHeaderFullNew(jpdo, trxHeaderDO, emiratesID, docId, pageCount, false, poeTaxInfoPrint, copyMeg);
                            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                            sbIssueLog.append("\n!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint : " + (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));

                            /**
                             * its used to print the content that would be present in the some format and print continuously
                             */
                            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                                // Audit orders print their rows under the "SHORTAGE" label instead
                                // of "Sales".
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, true, poeTaxInfo, false);
                            } else {
                                // The last argument is true when no main items remain, or when a
                                // replacement is flagged to print and not yet printed.
                                printOrderDetailsInnerArabicFullNew(jpdo, trxHeaderDO, "Sales", TRX_TYPE_ORDER, new ArrayList<>(), isToPrintTax, true, poeTaxInfo,
                                        trxHeaderDO.arrTrxDetailsDOs.size() <= 0 || (!trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint));
                            }

                            sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                            sbIssueLog.append("\n isPageFinished = " + isPageFinished);

                            if (!isPageFinished) {
                                int bottomSpace = 8;
                                boolean isReplaceExtraSpaceAdded = false;

                                sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));

                                if (remainingLinesPerPage > bottomSpace) {
                                    addNewLines(remainingLinesPerPage - bottomSpace);
                                    remainingLinesPerPage -= (remainingLinesPerPage - bottomSpace);

                                }

                                sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
                                sbIssueLog.append("\n isReplaceExtraSpaceAdded = " + isReplaceExtraSpaceAdded);

                                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                    writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "Continued..."));
                                    addNewLines(7);
                                } else {
                                    addNewLines(8);
                                }

                                remainingLinesPerPage -= bottomSpace;

                            }

                            sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                            Thread.sleep(15000);
                        } while (!isPageFinished);

                        sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);

                        printCommonFooternew_("Salesman Signature", "Customer Signature", copyMeg, trxHeaderDO, paymentInfo,
                                deliverToName1, packReference1, lPOCode2, InvoicNo2, tripNo2, jpdo);
                        addNewLines(8);
                        remainingLinesPerPage = remainingLinesPerPage - 8;
                    }

                    // The issue log is written only on the printing path, and any failure while
                    // writing it is ignored.
                    try {
                        sbIssueLog.append("\n maxPrintLenth = " + maxPrintLenth);
                        sbIssueLog.append("\n remainingLinesPerPage final = " + remainingLinesPerPage);

                        if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                            ConnectionHelper.writeIntoCrashLog("" + sbIssueLog.toString());
                        }

                    } catch (Exception e) {

                    }
                }
            } catch (Exception ex) {
                // Any exception during printing calls closeBT and ends this transaction. The outer
                // loop still moves on to the next header.
                try {
                    closeBT();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ex.printStackTrace();
            } finally {
                // A flush is attempted after every transaction, even after a failure, whenever a
                // printer object exists.
                try {
                    if (linePrinter != null) {
                        linePrinter.flush();
                    }
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void printOrderDetailsEPD(JourneyPlanDO mallsDetails,
                                     TrxHeaderDO orderDetails,
                                     String TYPE_OF_PRINT, boolean isEFixedAssetEnabled,
                                     int trxTypeOrder, boolean mIsEPOSEnabled,
                                     int customOrSCSTrx,
                                     String mTrxCaption, String mTrxOrgName,
                                     JourneyPlanDO mReturnMallsDetails, String footer1, String footer2, String footer3,
                                     String footer4,
                                     String footer5, String footer6,
                                     HashMap<String, String> hmFromStringResources,
                                     int counter,
                                     ArrayList<TrxHeaderDO> mArrTrxHeaderDOs,
                                     HashMap<String, String> hmFromStringResources2) {

        for (TrxHeaderDO trxHeaderDO : mArrTrxHeaderDOs) {
            if (orderDetails != null) {
                trxHeaderDO.taxCode = orderDetails.taxCode;
                trxHeaderDO.phoneNumber = orderDetails.phoneNumber;
                trxHeaderDO.branch = orderDetails.branch;
                trxHeaderDO.companyName = orderDetails.companyName;
                if (trxHeaderDO.lPOCode == null) {
                    trxHeaderDO.lPOCode = "";
                }
            }
            isNormalInitialized = false;
            isFOCInitialized = false;
            isDamagedInitialized = false;

            totalSalesOrderPrice = 0.0;
            netSalesOrderAmount = 0.0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;

            trxHeaderDO.totalTAXAmountPrint = 0;

            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() == 0) {
                trxHeaderDO.arrTrxDetailsDOsPrint.addAll(trxHeaderDO.arrTrxDetailsDOs);
            }
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append(trxHeaderDO.trxCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + customOrSCSTrx);
            sbIssueLog.append(TYPE_OF_PRINT);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOsPrint.size() : " + trxHeaderDO.arrTrxDetailsDOsPrint.size());

            sbIssueLog.append("\nbefore trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());


            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            trxHeaderDO.arrNormalTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOs);

            if (trxHeaderDO.arrTrxDetailsDOsPrint.size() > trxHeaderDO.arrTrxDetailsDOs.size()) {
                trxHeaderDO.arrTrxDetailsDOs.clear();
                trxHeaderDO.arrTrxDetailsDOs.addAll(trxHeaderDO.arrTrxDetailsDOsPrint);
            }

            sbIssueLog.append("\nafter trxHeaderDO.arrTrxDetailsDOs.size() : " + trxHeaderDO.arrTrxDetailsDOs.size());

            pageCount = 0;
            trxHeaderDO.isReplacementToPrint = false;
            trxHeaderDO.isReplacementPrinted = false;
            sbIssueLog.append(trxHeaderDO.lPOCode);
            sbIssueLog.append("\n\nmallsDetails.customerGroupCode : " + mallsDetails.customerGroupCode);
            sbIssueLog.append("\n\nTYPE_OF_PRINT : " + customOrSCSTrx);
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                header = 18;
            }


            try {
                if (linePrinter != null) {
                    pageCount = 0;
                    linePrintedCount = 0;
                    isFirstObjCompleted = false;
                    isSecondObjCompleted = false;
                    isThirdObjCompleted = false;
                    isPageFinished = false;
                    boolean isAddSomeExtraLineOnly = false;
                    do {

                        lineNo = 1;
                        remainingLinesPerPage = 66;
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addNewLines(logoSpace - 1);
                        } else {
                            addNewLines(logoSpace);
                        }

                        remainingLinesPerPage -= logoSpace;
                        pageCount++;


                        isSalesHeaderPrinted = true;
                        printOrderHeaderFullNew(mallsDetails, trxHeaderDO, mTrxCaption, mTrxOrgName, pageCount, false, hmFromStringResources2, TYPE_OF_PRINT);
                        //only details
                        sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);

                        printOrderDetailsInnerArabicFullEPD(mallsDetails, trxHeaderDO, "Sales", TRX_TYPE_ORDER,
                                new ArrayList<>(), mIsEPOSEnabled, false, hmFromStringResources, false);

                        sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
                        sbIssueLog.append("\n isPageFinished = " + isPageFinished);
                        if (!isPageFinished) {
                        int bottomSpace = 8;

                        sbIssueLog.append("\n remainingLinesPerPage-bottomSpace = " + (remainingLinesPerPage - bottomSpace));
                        if (remainingLinesPerPage > bottomSpace) {
                            addNewLines(remainingLinesPerPage - bottomSpace);
                            remainingLinesPerPage -= remainingLinesPerPage - bottomSpace;
                        }

                        sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLargeHeader(String.format("%1$-" + 33 + "." + 33 + "s %2$-" + 12 + "." + 12 + "s \r\n",
                                    "", "Continued..."));
                            addNewLines(7);
                        } else {
                            addNewLines(8);
                        }
                        remainingLinesPerPage -= 8;


                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
                                || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {

                            //extra lines are added only once, after the first object when replacements exist
                            if (!isAddSomeExtraLineOnly) {
                                if (isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                                    sbIssueLog.append("\n adding two line extras");
                                    addNewLines(2);
                                    isAddSomeExtraLineOnly = true;
                                }
                            }
                            if (pageCount % 3 == 0) {
                                sbIssueLog.append("\n adding four lines extra");
                                addNewLines(5);
                            } else {

                                if (pageCount % 2 == 0) {
                                    sbIssueLog.append("\n adding three lines extra");
                                    addNewLines(3);
                                } else {

                                    sbIssueLog.append("\n adding two line extras");
                                    addNewLines(2);

                                }
                            }

                        }

                        }

                        sbIssueLog.append("\n remainingLinesPerPage5 = " + remainingLinesPerPage);

                        Thread.sleep(15000);
                    } while (!isPageFinished);


                    sbIssueLog.append("\n remainingLinesPerPage6 = " + remainingLinesPerPage);


                    printCommonFooternew_("Salesman Signature", "Customer Signature", TYPE_OF_PRINT, trxHeaderDO, footer1, footer2, footer3,
                            footer4,
                            footer5, footer6, mallsDetails);
                    addNewLines(8);
                    remainingLinesPerPage -= 8;
                } else {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } catch (Exception ex) {
                try {
                    closeBT();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                ex.printStackTrace();
            } finally {
                try {
                    if (linePrinter != null) {
                        linePrinter.flush();
                    }
                } catch (PrinterException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    public void printOrderDetailsWithoutBTClose(JourneyPlanDO mallsDetails2, TrxHeaderDO orderDetails, String TYPE_OF_PRINT, boolean isEFixedAssetEnabled, int trxTypeOrder, boolean mIsEPOSEnabled, int customOrSCSTrx, String mTrxCaption,
                                                String mTrxOrgName, JourneyPlanDO mReturnMallsDetails, HashMap<String, String> hmStringResources) {

        sbIssueLog = new StringBuilder();
        isNormalInitialized = false;
        isFOCInitialized = false;
        isDamagedInitialized = false;

        totalSalesOrderPrice = 0.0;
        netSalesOrderAmount = 0.0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;


        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isPageFinished = false;
        String orderNo = "";


        if (orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {

            if (orderDetails.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                orderNo = "Tele Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                orderNo = "Presales Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                orderNo = "Presales Order Saved";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                orderNo = "Saved Order";
            }
        } else {
            if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                orderNo = "Return Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                orderNo = "Presales Order Finalized";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                orderNo = "Presales Order";
            } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                if (orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
                        && !TextUtils.isEmpty(orderDetails.trxCode)) {
                    if (orderDetails.isZcash == 1) {
                        orderNo = "Sales";
                    } else {
                        orderNo = "Sales";
                    }

                } else {


                    if (orderDetails.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {
                        orderNo = "Tele Order";
                    } else {
                        orderNo = "Sales Order";
                    }
                }
            }
        }


        orderDetails.arrNormalTrxDetailsDOs.clear();
        orderDetails.arrReplacementTrxDetailsDOs.clear();
        orderDetails.arrFOCTrxDetailsDOs.clear();


        orderDetails.arrNormalTrxDetailsDOs.addAll(orderDetails.arrTrxDetailsDOs);

        if (customOrSCSTrx == 2) {//replacement
            orderDetails.arrReplacementTrxDetailsDOs.clear();
            orderDetails.arrNormalTrxDetailsDOs.clear();
            orderDetails.isToPrintFOC = false;
        } else if (customOrSCSTrx == 1) {//foc print
            if (orderDetails.arrFOCTrxDetailsDOs.size() > 0) {
                orderDetails.arrFOCTrxDetailsDOs.clear();
                orderDetails.isToPrintFOC = true;

            } else {
                orderDetails.isToPrintFOC = false;
            }
        }
        String orderNumber = "";

        if (!TextUtils.isEmpty(orderDetails.trxCode)) {
            orderNumber = orderDetails.trxCode;
        } else {
            orderNumber = "";
        }

        try {
            if (linePrinter != null) {

                boolean isFirstObjectPrinted = false;
                boolean isFirstPage = true;
                if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                    do {
                        addNewLines(8);
                        String status = "";
                        if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                            if (orderDetails.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()) {
                                status = "For Self Collection";
                            } else {
                                status = "For WH Collection";
                            }
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                            status = "Approved for Collection";
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED()) {
                            status = "Collection Acknowledgment ";
                        } else if (orderDetails.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                            status = "Rejected";
                        } else {
                            status = "Deliverd";
                        }
                        if (!orderNo.contains(status)) {
                            orderNo = orderNo + "-" + status;
                        }
                        if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_) ||
                                preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {
                            if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {
                                orderNo = "TAX CREDIT NOTE# " + orderDetails.trxCode + " - Collected";
                            } else {
                                orderNo = "RETURN INVOICE# " + orderDetails.trxCode + " - Collected";
                            }

                        }
                        int newSize = orderNo.length();

                        int width = (60 - newSize) / 2;
                        if (width <= 0)
                            width = 2;

                        writeTextLarge(String.format("%1$-" + width + "." + width + "s%2$" + newSize + "." + newSize + "s",
                                "", orderNo));

                        addArabicPaddingLeft(context.getResources().getString(R.string.return_invoice_ar), 20);

                        writeText("\n");
                        if (!preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_) &&
                                !preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)) {


                            printOrderHeader(mallsDetails2, orderDetails);


                            printRetrunOrderDetailsInner(mallsDetails2, orderDetails);


                        } else {
                            printOrderHeaderArabicFull(mallsDetails2, orderDetails, mTrxCaption, mTrxOrgName, mReturnMallsDetails);


                            printRetrunOrderDetailsInnerArabicFull(mallsDetails2, orderDetails);

                        }

                        if (TextUtils.isEmpty(TYPE_OF_PRINT) || TYPE_OF_PRINT.equalsIgnoreCase("Original")) {
                            TYPE_OF_PRINT = "Original";
                        } else {
                            TYPE_OF_PRINT = "DUPLICATE";
                        }


                        printCommonFooterArabic("Salesman Signature", "Customer Signature", TYPE_OF_PRINT, "");

                        Thread.sleep(15000);
                    } while (!isPageFinished);


                } else {
                    do {

                        if (isFirstPage) {
                            addNewLines(8);
                        } else {
                            addNewLines(9);
                        }
                        String tradingLicNo = "";
                        String docType = "";
                        if (!TextUtils.isEmpty(orderDetails.cutomertype) && orderDetails.cutomertype.equalsIgnoreCase("General Credit")) {
                            tradingLicNo = "";
                        }
                        if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            orderNo = "SHORTAGE INVOICE# : " + orderNumber;


                            int newSize = orderNo.length();

                            int width = (40 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "s%2$" + newSize + "."
                                            + newSize + "s",
                                    "", orderNo));
                        } else if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() &&
                                orderDetails.trxStatus == TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
                            if (tradingLicNo.equalsIgnoreCase("")) {
                                orderNo = "CREDIT PRE-ORDER : " + orderNumber;
                            } else {
                                orderNo = "CASH PRE-ORDER : " + orderNumber;
                            }
                            int newSize = orderNo.length();
                            int width = (60 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "s%2$" + newSize + "."
                                            + newSize + "s",
                                    "", orderNo));
                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcreditmemo_ar), 60);
                            } else {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcashtmemo_ar), 60);
                            }
                        } else {
                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                orderNo = "TAX INVOICE - CREDIT # : " + orderNumber;
                                docType = "TAX INVOICE - CREDIT # : " + orderNumber + " " + context.getString(R.string.Taxcreditmemo_ar);
                            } else {
                                orderNo = "TAX INVOICE - CASH # : " + orderNumber;
                                docType = "TAX INVOICE - CASH # : " + orderNumber + " " + context.getString(R.string.Taxcashtmemo_ar);

                            }


                            if (orderDetails.arrTrxDetailsDOs.size() <= 0 && orderDetails.arrReplacementTrxDetailsDOs.size() > 0) {
                                orderNo = "TAX CREDIT NOTE  # : " + orderNumber;
                                docType = "TAX CREDIT NOTE # : " + orderNumber + " " + context.getString(R.string.Taxcreditmemo_ar);
                            }

                            int newSize = docType.length();

                            int width = (60 - newSize) / 2;
                            writeTextLargeBold(String.format("%1$-" + width + "." + width + "s%2$" + newSize + "." + newSize + "s",
                                    "", orderNo));

                            if (orderDetails.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcreditmemo_ar), 60);
                            } else {
                                addArabicPaddingLeft(context.getResources().getString(R.string.Taxcashtmemo_ar), 60);

                            }

                        }
                        addNewLines(1);

                        if (isFirstPage) {
                            if (mallsDetails2 != null) {
                                printOrderHeaderArabicFull(mallsDetails2, orderDetails, mTrxCaption, mTrxOrgName,
                                        mReturnMallsDetails);
                            } else {
                                printOrderHeaderArabicFull(orderDetails, mTrxCaption, mTrxOrgName);
                                addNewLines(4);
                            }

                            isFirstPage = false;
                            isFirstObjectPrinted = true;
                        } else {
                            isFirstObjectPrinted = false;
                        }


                        if (orderDetails.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                            printOrderDetailsInnerArabicFull(mallsDetails2, orderDetails, "SHORTAGE", TRX_TYPE_ORDER, new ArrayList<>(),
                                    mIsEPOSEnabled, isFirstObjectPrinted, hmStringResources, false);
                        } else {
                            printOrderDetailsInnerArabicFull(mallsDetails2, orderDetails, "Sales", TRX_TYPE_ORDER, new ArrayList<>(),
                                    mIsEPOSEnabled, isFirstObjectPrinted, hmStringResources, false);
                        }

                        if (TextUtils.isEmpty(TYPE_OF_PRINT) || TYPE_OF_PRINT.equalsIgnoreCase("Original")) {
                            ((BaseActivity) context).getString(R.string.original);
                            TYPE_OF_PRINT = "Original";
                        } else {
                            ((BaseActivity) context).getString(R.string.duplicate);
                            TYPE_OF_PRINT = "DUPLICATE";
                        }
                        if (!TextUtils.isEmpty(TYPE_OF_PRINT)) {
                            orderNo = TYPE_OF_PRINT;
                            int newSize = orderNo.length();
                            int width = 60 - newSize;
                            orderNo = "%1$" + width + "." + width + "" + newSize + "." + newSize + "";
                        }
                        addNewLines(8);

                        Thread.sleep(15000);
                    } while (!isPageFinished);

                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            ex.printStackTrace();
        }

    }

	private void printOrderHeader(JourneyPlanDO jpDO, TrxHeaderDO trxHeaderDO) {
		// Only audit and return orders print a number line. Other transaction types start directly
		// with the tax number.
		if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "SHORTAGE INVOICE NO: ", "" + trxHeaderDO.trxCode ));
		} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "RETURN ORDER NO: ", "" + trxHeaderDO.trxCode));
		}
		writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "TAX NO: ", "" + trxHeaderDO.taxCode));

		// Audit orders skip the whole customer block. For other orders an empty Arabic site name
		// is first overwritten on jpDO with the English one.
		if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			// Customer name and other details

			if (TextUtils.isEmpty(jpDO.arabicSiteName))
				jpDO.arabicSiteName = jpDO.siteName;

			String strCust = new StringBuilder().append("").append(jpDO.site).toString();

			writeTextLarge(String
					.format("%1$-15.15s %2$17.17s %3$20.20s %4$10.10s",
							"CUST# " + jpDO.site,
							"TEL# " + jpDO.mobileNo1,
							"SALES DATE "
									+ CalendarUtils.parseDate(
									"yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
									trxHeaderDO.trxDate), strCust));
			addArabicPaddingLeft(jpDO.arabicSiteName,15);

			writeTextLarge(String.format("%1$-40.40s",
					jpDO.site.trim() + "-"  + jpDO.siteName));
			addArabicPaddingLeft(jpDO.arabicSiteName+jpDO.site.trim() + "-",40);
			if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
				writeTextLarge(String.format("%1$-15.15s %2$17.17s %3$20.20s %4$10.10s",
						"CUST. BARCODE: N/A", "N/A  :CUST. BARCODE", "DELIVERY DATE "
								+ CalendarUtils.parseDate(
								"yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
								trxHeaderDO.deliveryDate),""));
			}else{
				writeTextLarge(String.format("%1$-15.15s %2$-25.25s",
						"CUST. BARCODE: ", jpDO.site.trim()));
				String cust_barcode=context.getResources().getString(R.string.cust_barcode);

				// The site code is right-aligned after the Arabic barcode label. The column is 25
				// minus the label length, floored at 0, plus 15. A 10-character label gives 15 +
				// 15 = 30 columns, and a label of 25 or more characters gives 15.
				int barcodelength=25-cust_barcode.length();
				if(barcodelength<=0){
					barcodelength=0;
				}
				barcodelength=15+barcodelength;
				writeTextLarge(String.format("%" + barcodelength + "s",
						 jpDO.site.trim()));
				writeTextLarge(Arabic6822.Convert(cust_barcode, false));
				addNewLines(1);
			}
			writeTextLarge(String.format("%1$-15.15s",  "CUST. ADDRESS: "));

			writeTextLarge(Arabic6822.Convert(jpDO.ArabicAddress, false));
			addNewLines(1);

		}

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
				" - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate)));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ",
				"          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

		// A literal "null" string in lPOCode is treated as absent and prints "N/A".
		if(!TextUtils.isEmpty(trxHeaderDO.lPOCode) && !trxHeaderDO.lPOCode.equalsIgnoreCase("null"))
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": " + trxHeaderDO.lPOCode, " ",
					"          SOP#  O-   "));
		else
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": N/A", " ", "          SOP#  O-   "));

		// maxPrintLenth is an instance field and is not reset here, so every header printed by the
		// same object lowers it again. It starts at 60, so one full header leaves 56, and a second
		// leaves 52.
		maxPrintLenth -=4;
	}

	/**
	 * This is the header without customer details. It prints the same number, tax, salesman, route
	 * and reference lines as the longer overload.
	 */
	private void printOrderHeader( TrxHeaderDO trxHeaderDO) {
		if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "SHORTAGE INVOICE NO: ", "" + trxHeaderDO.trxCode ));
		} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
			writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "RETURN ORDER NO: ", "" + trxHeaderDO.trxCode));
		}
		writeTextLarge(String.format("%1$-23.23s %2$-25.25s\r\n", "TAX NO: ", "" + trxHeaderDO.taxCode));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
				" - " + preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate)));

		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
				"Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ",
				"          TIME: " + CalendarUtils.getHoursAndMins() + "   "));

		if(!TextUtils.isEmpty(trxHeaderDO.lPOCode) && !trxHeaderDO.lPOCode.equalsIgnoreCase("null"))
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": " + trxHeaderDO.lPOCode, " ",
					"          SOP#  O-   "));
		else
			writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-33.33s %4$-23.23s\r\n",
					"Reference Code", ": N/A", " ", "          SOP#  O-   "));

		// This header-only variant lowers maxPrintLenth by 5 rather than 4. The reduction
		// accumulates with any earlier header printed through this instance.
		maxPrintLenth -=5;
	}

	public String getAddress(JourneyPlanDO jpDO){
		String custAdd="";

			// addresss1 must be non-null because it is trimmed for the log and compared to "".
			// addresss2 may be null.
			custAdd=jpDO.addresss1;
			LogUtils.infoLog("addresss1", ""+jpDO.addresss1
					.trim());
			// With an empty addresss1, addresss2 is used alone. Otherwise it is appended after ",
			// ", and only when it is non-blank after trimming.
			if(custAdd.equalsIgnoreCase("")){
				if(jpDO.addresss2!=null
						&& !jpDO.addresss2.equalsIgnoreCase("")){
					custAdd=jpDO.addresss2.trim();
					LogUtils.infoLog("addresss2", ""+jpDO.addresss2
							.trim());
				}
			}else {
				if (jpDO.addresss2 != null
						&& !jpDO.addresss2.trim().equalsIgnoreCase("")) {
					custAdd += ", " + jpDO.addresss2.trim();
					LogUtils.infoLog("addresss2", "" + jpDO.addresss2
							.trim());
				}
			}
			try {
				// The address is decoded twice, first as UTF-8 and then as ISO-8859-1, so a
				// %-sequence left by the first pass is decoded by the second. Each pass also turns
				// '+' into a space.
				custAdd = URLDecoder.decode(custAdd, "UTF-8");
				custAdd = URLDecoder.decode(custAdd, "ISO-8859-1");


				// Stripping runs after decoding, so '-', '+', '.', '^' and ':' produced by
				// %-escapes are removed as well.
				custAdd=custAdd.replaceAll("[-+.^:]","");


			} catch (Exception e) {
				e.printStackTrace();
			}

			return custAdd;

	}

	/**
	 * This method writes back to jpDO: it trims siteName, arabicSiteName, ArabicAddress,
	 * Attribute11 and addresss4, and it replaces an empty ArabicAddress with "N/A". Callers
	 * holding jpDO see these changes.
	 */
	private void printOrderHeaderArabicFull(JourneyPlanDO jpDO,
										   TrxHeaderDO trxHeaderDO, String vTEl, String ArabicAddEnglishLang, JourneyPlanDO jpDOParent) {

		String custName = "";

		custName = jpDO.siteName;
		//parent
		String parentCustName="";
		parentCustName=jpDO.parentName;

		String parentPhoneNO = jpDO.parentCode;
		String ArabicAdd = "";
		String vAddEnglishLang = "";

		if(!TextUtils.isEmpty(jpDO.arabicSiteName))
			ArabicAdd = jpDO.arabicSiteName;

		if(!TextUtils.isEmpty(jpDO.ArabicAddress))
			vAddEnglishLang = jpDO.ArabicAddress.trim();
		vAddEnglishLang = jpDO.ArabicAddress;

		writeTextLarge(String.format("%1$-8.8s %2$-7.7s ", "", "Route/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.route), false));
		writeTextCompressBold(String.format("%18s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + preference.getStringFromPreference("ROUTE_CODE", "")));
		addNewLines(1);

		if(!TextUtils.isEmpty(jpDO.siteName))
			jpDO.siteName = jpDO.siteName.trim();
		writeTextLarge(String.format("%1$-16.16s",
				 "Salesman Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.site_name), false));
		writeTextCompressBold(String.format("%11s", ""));
		writeTextLarge(String.format("%1$-25.25s",
				":" + preference.getStringFromPreference(Preference.USER_NAME,"N/A")));addNewLines(1);

		// trxDate must be non-null; only the part before 'T' is parsed. Delivered presales orders
		// print deliveryDate instead, and it must also be non-null.
		String salesOrDieverDt=CalendarUtils.parseDate(
				"yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate.split("T")[0]);

		if (trxHeaderDO.trxType == TrxHeaderDO
				.get_TRXTYPE_PRESALES_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
			salesOrDieverDt=CalendarUtils.parseDate(
					"yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.deliveryDate.split("T")[0]);

		}

		writeTextLarge(String.format("%1$-16.16s",
				 "Delivery Date/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.delivery_date), false));
		writeTextCompressBold(String.format("%16s", ""));
		writeTextLarge(String.format("%1$-15.15s",
				":"+salesOrDieverDt));addNewLines(1);

		String shiptoNo = "" + jpDO.site.trim();
		writeTextLarge(String.format("%1$-16.16s",
				 "Ship To:Num/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
		writeTextCompressBold(String.format("%15s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + shiptoNo));

		addNewLines(1);

		String tempName = "N/A";
		String arabicName = "N/A";
		if(!TextUtils.isEmpty(jpDO.siteName)){
			tempName = jpDO.siteName.trim();
			jpDO.siteName = tempName;
		}
		if (!TextUtils.isEmpty(jpDO.arabicSiteName)) {
			arabicName = jpDO.arabicSiteName.trim();
			jpDO.arabicSiteName = arabicName;
		}
/** Logic to print the cust name in normal and arabic format***/

		writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "","Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_name), false));
		writeTextCompressBold(String.format("%25s", ""));
		if (!TextUtils.isEmpty(arabicName)) {
			int width= tempName.length()+2;
			writeTextLarge(String.format("%1$-" + width + "." + width + "s",
					":" + tempName+" /"));
			writeTextCompressBold(Arabic6822.Convert("" + arabicName, false));

		}
		else
		{
				int width=tempName.length()+2;
				writeTextLarge(String.format("%1$-"+width+"."+width+"s",
						":" + custName+" /"));
		}
		addNewLines(1);


		writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "","Address/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
		writeTextCompressBold(String.format("%22s", ""));
		String tempAddress="N/A";

	    if (!TextUtils.isEmpty(jpDO.ArabicAddress)) {
			tempAddress = jpDO.ArabicAddress.trim();
			jpDO.ArabicAddress = tempAddress;
		}else{
			// From here on, an empty Arabic address reads as "N/A" on jpDO itself, not only on the
			// printout.
			jpDO.ArabicAddress = "N/A";
		}
		String custAddress = getAddress(jpDO);
		// An empty English address still gets a 25-column field, so the " /" separator stays in
		// place.
		int width = 25;
		if(!TextUtils.isEmpty(custAddress)){
			width = custAddress.length();
		}

		writeTextLarge(String
				.format("%1$-" + width + "." + width + "s", ":" + custAddress) + " /");

		writeTextCompressBold(Arabic6822.Convert("" + tempAddress, false));

		addNewLines(1);

		String parentTempName = "N/A";
		String parentTempAddress = "N/A";
		String ArabicParentName = "N/A";
		String ArabicParentAddress = "N/A";
		// parentCode must be non-null; it is trimmed before the empty check.
		String parentCustCode = "" + jpDO.parentCode.trim();

		if (TextUtils.isEmpty(parentCustCode)) {
			// without a parent code the ship-to details are printed again
			parentTempName = "" + tempName;
			ArabicParentName = "" + arabicName;
			// The English sold-to address stays empty, so the address line takes the 4-column
			// branch and prints only ": /".
			parentTempAddress = "";
			ArabicParentAddress = "" + tempAddress;
		} else {
			if (!TextUtils.isEmpty(jpDO.Attribute10)) {
				parentTempName = jpDO.Attribute10.trim();
			}
			if (!TextUtils.isEmpty(jpDO.addresss3)) {
				ArabicParentName = jpDO.addresss3.trim();
			}
			if (!TextUtils.isEmpty(jpDO.Attribute11)) {
				parentTempAddress = jpDO.Attribute11.trim();
				jpDO.Attribute11 = parentTempAddress;
			}
			if (!TextUtils.isEmpty(jpDO.addresss4)) {
				ArabicParentAddress = jpDO.addresss4.trim();
				jpDO.addresss4 = ArabicParentAddress;
			}
		}

// sold to

		writeTextLarge(String.format("%1$-16.16s", "Sold To:Num/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
		writeTextCompressBold(String.format("%15s", ""));
		if (jpDO != null && !TextUtils.isEmpty(parentCustCode)) {
			// The width is the code length plus 3, leaving two trailing spaces after ":" + code.
			// For code "1234" the width is 7 and the field is ":1234  ".
			int custWidth = parentCustCode.length()+3;

			writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
					+ "s", ":"+parentCustCode));
		} else {
			writeTextLarge(String.format("%1$-" + 4 + "." + 4 + "s",
					":N/A"));
		}

		addNewLines(1);

		writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "","Name/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_name), false));
		writeTextCompressBold(String.format("%25s", ""));
		if (jpDO != null && !TextUtils.isEmpty(parentTempName)) {
			// ":" + name + " /" is exactly the name length plus 3, so the field fits the text
			// without truncation.
			int custWidth = parentTempName.length()+3;
			writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
					+ "s", ":" + parentTempName+" /"));
			writeTextCompressBold(Arabic6822.Convert(ArabicParentName, false));
		} else {
			writeTextLarge(String.format("%1$-" + 4 + "." + 4 + "s",
					":N/A /"));
		}

		addNewLines(1);


		writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
		writeTextCompressBold(String.format("%22s", ""));
		if (jpDO != null) {
			if (!TextUtils.isEmpty(parentTempAddress)) {
				int custWidth = parentTempAddress.length()+3;

				writeTextLarge(String.format("%1$-" + custWidth + "." + custWidth
						+ "s", ":" + parentTempAddress
						+" /"));
			} else {

				writeTextLarge(String.format("%1$-" + 4 + "." + 4
						+ "s", ":" + parentTempAddress + " /"));
			}

			if (!TextUtils.isEmpty(ArabicParentAddress)) {
				writeTextCompressBold(Arabic6822.Convert(ArabicParentAddress, false));
			}
		}

		addNewLines(1);

		writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "VAT/"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.VAT), false));
		writeTextCompressBold(String.format("%8s", ""));
		writeTextLarge(String.format("%1$-25.25s", ":" + (!TextUtils.isEmpty(jpDO.phoneNumber) ? jpDO.phoneNumber : "N/A")));
		addNewLines(1);

		if (trxHeaderDO != null
				&& !TextUtils.isEmpty(trxHeaderDO.lPOCode)) {
			writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "RTV/"));
			writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.RTV), false));
			writeTextCompressBold(String.format("%18s", ""));
			writeTextLarge(String.format("%1$-25.25s", ":" + (!TextUtils.isEmpty(trxHeaderDO.lPOCode) ? trxHeaderDO.lPOCode : "N/A")));
			addNewLines(1);
		}

		writeTextLarge(String.format("%1$-25.25s %2$-35.35s ","","All currencies are in Saudi Riyal"));
		writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.All_currencies_are_in_SAR), false));
		addNewLines(1);

	}

	private void printOrderHeaderArabicFullNew(JourneyPlanDO jpDO,
											TrxHeaderDO trxHeaderDO, String vTEl, String ArabicAddEnglishLang) {

		//parent
		String parentCustName="";
		parentCustName=jpDO.parentName;

		String parentPhoneNO = jpDO.parentCode;
		String ArabicAdd = "";
		String vAddEnglishLang = "";

		if(!TextUtils.isEmpty(jpDO.arabicSiteName))
			ArabicAdd = jpDO.arabicSiteName;

		if(!TextUtils.isEmpty(jpDO.ArabicAddress))
			vAddEnglishLang = jpDO.ArabicAddress.trim();
		vAddEnglishLang = jpDO.ArabicAddress;

		//shipping

		if (vTEl.length() > 30) {
			writeTextLarge(String.format("%1$-60.60s",
					vTEl.substring(0, 30)));
			if (ArabicAddEnglishLang.length() > 30)
				addArabicPaddingLeft(ArabicAddEnglishLang.substring(0, 30), 37);
			else
				addArabicPaddingLeft(ArabicAddEnglishLang, 37);

			writeTextLarge(String.format("%1$-60.60s",
					vTEl.substring(30)));
			if (ArabicAddEnglishLang.length() > 30)
				addArabicPaddingLeft(
						ArabicAddEnglishLang.substring(30), 37);
		} else {
			writeTextLarge(String.format("%1$-60.60s", vTEl));
			addArabicPaddingLeft(ArabicAddEnglishLang, 37);
		}

		int arabicCustNameLength = 25;
		int custNameLength = 25;
		if (!TextUtils.isEmpty(ArabicAdd)) {
			// The Arabic name is cut to 25 characters, matching the 25-column Arabic field.
			if (ArabicAdd.length() > custNameLength) {
				ArabicAdd = ArabicAdd.substring(0, custNameLength);

			}

			writeTextLarge(String.format("%1$-8.8s %2$-34.34s",
					"Customer  : ", (jpDO.site + " - " + jpDO.siteName)));
			addArabicPaddingLeftWithoutNewLine(ArabicAdd,arabicCustNameLength);
		} else {
			// Without an Arabic name, the English site name is repeated right-aligned in the
			// 27-column field where the Arabic text would go.
			writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
					"Customer  : ", (jpDO.site + " - " + jpDO.siteName),(jpDO.siteName)));
		}
		addArabicPaddingLeft(context.getResources().getString(R.string.customer_arabic), 12);

		if (!TextUtils.isEmpty(vAddEnglishLang)) {
			// The Arabic address is cut to 25 characters. The English side still prints addresss1
			// in 34 columns.
			if (vAddEnglishLang.length() > custNameLength) {
				vAddEnglishLang = vAddEnglishLang.substring(0, custNameLength);

			}
			writeTextLarge(String.format("%1$-8.8s %2$-34.34s",
					"Address  : ",jpDO.addresss1));
			addArabicPaddingLeftWithoutNewLine(vAddEnglishLang,arabicCustNameLength);
		} else {
			writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
					"Address  : ",
					(jpDO.addresss1),(jpDO.addresss1)));
		}
		addArabicPaddingLeft(context.getResources().getString(R.string.address_arabic), 12);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Customer VAT : ", trxHeaderDO.taxCode, ""));
		addArabicPaddingLeft(context.getResources().getString(R.string.customer_vat), 22);

		String dt = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate.split("T")[0]);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Date : ",dt,""));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);

		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s", "Invoice No. :",dt,""));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);

		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s", "Salesman : ",
				preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")",""));
		addArabicPaddingLeft(context.getResources().getString(R.string.salesman), 14);

	}

    /**
     * The layout depends on the currency code. Saudi prints a bilingual row per field, mostly only
     * on page 1. Oman, UAE and others print English only. deadline is overwritten and used as
     * scratch text.
     */
    private void printOrderHeaderFullNew(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String deadline, String isDeal, int pageCount, boolean isGRVCopy, HashMap<String, String> returnRefMap, String strDeliveryShipment) {

        String siteName = journeyPlanDO.arabicSiteName, address1 = journeyPlanDO.ArabicAddress;

        // Only Saudi continuation pages reserve 4 lines for the header. On other calls the
        // previous value of header is kept.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount > 1)
            header = 4;

        String completeCompanyName = "";

        String companyName = trxHeaderDO.companyName;
        int companyNameLength = companyName.length();
        // The same (78 - length) / 2 centring is used at 120, 127 and 143. For example, a 20
        // character name gives 29.
        int maxColumnLength = 60, companyNamePaddingLength = (78 - companyNameLength) / 2;
        String completeColumnPadding = "%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n";

        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
            // %1$-60.60s pads or truncates to exactly 60 columns, so longer names are cut.
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName));
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", "VAT No. : " + trxHeaderDO.taxCode));
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            // Saudi continuation pages print neither the company block nor the title; they go
            // straight to the page number.
            if (pageCount == 1) {
                addNewLines(1);
                // An Attribute7 equal to "DML", ignoring case, selects the first fixed company
                // block. Any other value selects the second.
                if (trxHeaderDO.Attribute7.equalsIgnoreCase("DML")) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dml_arabic), 136);
                    companyName = "Capital SR 1,000,000 - C.R. 10001";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dml_arabic), 136);
                    companyName = "Example Trading Company";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tin_arabic), 136);
                    companyName = "TIN : 300000000000001";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);
                } else {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dfl_arabic), 136);
                    companyName = "Capital SR 27,670,000 - C.R. 10002";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dfl_arabic), 136);
                    companyName = "Example Dairy Company";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tin_arabic), 136);
                    companyName = "TIN : 300000000000002";
                    completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName);
                    writeTextLarge(completeCompanyName);
                }
            }
        } else {
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", companyName));
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", "VAT No. : " + trxHeaderDO.taxCode));
        }

        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {

            if (pageCount == 1) {
                // This sales document test is repeated at 107, 216, 228 and 274. It requires: not
                // a GRV copy, first object not yet completed, at least one detail line, not a
                // return order, and either a non-credit payment or a replacement already printed
                // or not due. Change all copies together.
                if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {

                    deadline = "TAX INVOICE";

                    // An empty trxCode replaces the chosen title with PROFORMA INVOICE. At 114
                    // this also applies to DELIVERY RECEIPT.
                    if (TextUtils.isEmpty(trxHeaderDO.trxCode)) {

                        deadline = "PROFORMA INVOICE";
                    }


                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tax_invoice_arabic), 136);

                    // The Saudi title is padded or truncated to 30 columns, not centred as in the
                    // other branch.
                    completeCompanyName = String.format("%1$-" + 30 + "." + 30 + "s\r\n", deadline);
                    writeTextLargeHeader(completeCompanyName);
                } else {
                    deadline = "TAX CREDIT NOTE";
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.tax_credit_note_arabic), 136);

                    completeCompanyName = String.format("%1$-" + 30 + "." + 30 + "s\r\n", deadline);
                    writeTextLargeHeader(completeCompanyName);
                }
            }
        } else {

            // Because && binds tighter than ||, an STC payment in Attribute8 or a cash payment
            // alone selects the invoice title, even for a GRV copy, a return order or an empty
            // detail list.
            if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint) || trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC) || trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH()) {
                if (journeyPlanDO.customerGroupCode.equalsIgnoreCase("ADNOC"))
                    deadline = "DELIVERY RECEIPT";
                else
                    deadline = "TAX INVOICE";


                if (TextUtils.isEmpty(trxHeaderDO.trxCode)) {

                    deadline = "PROFORMA INVOICE";
                }
                // Centre the title on a 78 character line
                companyNameLength = deadline.length();
                // For example, "TAX INVOICE" is 11 characters, giving (78 - 11) / 2 = 33 blank
                // columns plus one space, so the title starts at column 35.
                companyNamePaddingLength = (78 - companyNameLength) / 2;
                completeCompanyName = String.format("%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n", "", deadline);
                writeTextLargeHeader(completeCompanyName);

            } else {
                deadline = "TAX CREDIT NOTE";
                companyNameLength = deadline.length();
                companyNamePaddingLength = (78 - companyNameLength) / 2;
                completeCompanyName = String.format("%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n", "", deadline);
                writeTextLargeHeader(completeCompanyName);
            }
        }

        // Saudi pages after the first print no branch line.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount != 1) {

        } else {
            String branch = "Branch : " + trxHeaderDO.branch;

            // UAE and Oman label the branch as AREA, all others as Branch.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE) || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))
                branch = "AREA : " + trxHeaderDO.branch;


            companyNameLength = branch.length();
            companyNamePaddingLength = (78 - companyNameLength) / 2;
            completeColumnPadding = "%1$-" + companyNamePaddingLength + "." + companyNamePaddingLength + "s %2$-" + companyNameLength + "." + companyNameLength + "s \r\n";
            // The branch line is left aligned in 60 columns rather than centred.
            completeCompanyName = String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", branch);
            writeTextLargeHeader(completeCompanyName);
        }

        // The delivery shipment line appears only on the first Saudi page.
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && pageCount == 1) {
            writeTextLargeHeader(String.format("%1$-" + maxColumnLength + "." + maxColumnLength + "s\r\n", strDeliveryShipment));
        }

            // Right aligned in 136 columns, so the page number ends at the right edge of the
            // Arabic label width.
            writeTextLarge(String.format("%1$" + 136 + "." + 136 + "s\r\n", "Page : " + pageCount));
            // Converts the stored timestamp to a 12 hour display with AM/PM, for example
            // 31/01/2024 02:05:00 PM.
            String strTrxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a", trxHeaderDO.trxDate);

            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.credit_note_no_arabic), 136);
                    // Saudi rows use a 19 wide label, a 52 wide value and a blank 19 wide right
                    // column. The English format supplies the closing \r\n after the Arabic label
                    // call.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Credit Note No. :", trxHeaderDO.trxCode, ""));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.credit_note_date_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Credit Note Date : ", strTrxDate, ""));
				} else {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.invoice_no_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice No. :", trxHeaderDO.trxCode, ""));
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.invoice_date_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Date : ", strTrxDate, ""));
				}

                if (pageCount == 1) {
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_arabic), 136);
                    if (TextUtils.isEmpty(siteName))
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer : ", journeyPlanDO.site + " - " + journeyPlanDO.siteName, ""));
                    else {
                        if (siteName.length() > 45)
                            siteName = siteName.substring(0, 45);
                        // This row has no line end, so the Arabic site name, capped at 45
                        // characters to fit its 45 wide field, is written on the same line.
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "Customer : ", journeyPlanDO.site + " - " + journeyPlanDO.siteName));
                        addArabicPaddingLeft(siteName, 45);
                    }
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_vat), 136);
                    // The VAT row widens the value column to 60.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 60 + "." + 60 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer VAT : ", journeyPlanDO.Attribute15, ""));
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_address_arabic), 136);
                    deadline = "";
                    String addresss1 = journeyPlanDO.addresss1;
                    // Long addresses continue on a second line
                    if (journeyPlanDO.addresss1.length() > 35) {
                        addresss1 = journeyPlanDO.addresss1.substring(0, 35);
                        deadline = journeyPlanDO.addresss1.substring(35);
                    }
                    // address1 (one s) holds the Arabic address taken from ArabicAddress, while
                    // addresss1 is the English one; the emptiness test here is on the Arabic text.
                    if (TextUtils.isEmpty(address1)) {
                        if (TextUtils.isEmpty(deadline))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Address  : ", journeyPlanDO.addresss1, journeyPlanDO.addresss1));
                        else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Address  : ", addresss1, addresss1));
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "", deadline, deadline));
                        }
                    } else {
                        if (address1.length() > 45)
                            address1 = address1.substring(0, 45);

                        if (TextUtils.isEmpty(deadline))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "Customer Address  : ", journeyPlanDO.addresss1));
                        else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s\r\n", "Customer Address  : ", addresss1));
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 49 + "." + 49 + "s", "", deadline));
                        }
                        addArabicPaddingLeft(address1, 45);
                    }

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.customer_phone_arabic), 136);
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Customer Phone : ", journeyPlanDO.phoneNumber, ""));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.salesman_arabic), 136);
                    // Saudi shows the salesman as NAME(ID); the other layout at 270 shows
                    // (ID)NAME.
                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Salesman : ", preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")", ""));

                    // Sales documents show the salesman phone here. Others show lPOCode as the GRV
                    // reference.
                    if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.salesman_phone_arabic), 136);
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Salesman Phone : ", trxHeaderDO.phoneNumber, ""));
                    } else {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_ref_arabic), 136);
                        writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", trxHeaderDO.lPOCode, ""));
                    }


                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.route_code_arabic), 136);

                    writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Route Code : ", preference.getStringFromPreference("ROUTE_CODE", ""), ""));
                    // A sales document prints its entry in returnRefMap as the GRV reference. Any
                    // other document prints the same map entry as the invoice reference.
                    if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                        if (sbIssueLog != null)
                            sbIssueLog.append("\n\nGRV Ref Code : " + returnRefMap.get(trxHeaderDO.trxCode));
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_ref_arabic), 136);
                        if (returnRefMap.containsKey(trxHeaderDO.trxCode))
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", returnRefMap.get(trxHeaderDO.trxCode), ""));
                        else
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "GRV Ref No : ", "N/A", ""));
                    } else {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_ref_arabic), 136);
                        if (sbIssueLog != null)
                            sbIssueLog.append("\n\nInvoice Ref Code : " + returnRefMap.get(trxHeaderDO.trxCode));

                        if (returnRefMap.containsKey(trxHeaderDO.trxCode)) {
                            // For a credit note collection, the invoice reference gets Attribute6
                            // through StringUtils.getInt as a percentage, as in "ref (N%)".
                            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {
                                writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", returnRefMap.get(trxHeaderDO.trxCode) + " (" + StringUtils.getInt(trxHeaderDO.Attribute6) + "%)", ""));
                            } else {
                                writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", returnRefMap.get(trxHeaderDO.trxCode), ""));
                            }
                        } else {
                            writeTextLarge(String.format("%1$-" + 19 + "." + 19 + "s %2$-" + 52 + "." + 52 + "s %3$" + 19 + "." + 19 + "s \r\n", "Invoice Ref No : ", "N/A", ""));
                        }
                    }

                    // maxPrintLenth and remainingLinesPerPage are never reset in this method, so
                    // each call lowers them further. For example, a Saudi first page takes 60 down
                    // to 56 here and to 46 at the end.
                    maxPrintLenth = maxPrintLenth - 4;
                }
        } else {

            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // The two pair layout is 17 + 43 + 20 + 40 columns plus three spaces, so 123
                // characters per row.
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n"
                        , "Customer Code : ", journeyPlanDO.site, "Credit Note No : ", trxHeaderDO.trxCode));
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n",
                        "Customer Name : ", journeyPlanDO.siteName, "Credit Note Date : ", strTrxDate));
            } else {
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n"
                        , "Customer Code : ", journeyPlanDO.site, "Invoice No : ", trxHeaderDO.trxCode));
                writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", "Customer Name : ", journeyPlanDO.siteName, "Invoice Date : ", strTrxDate));
            }

            String customerVatLabel = "Customer VAT # : ";
            String customerVat = journeyPlanDO.Attribute15;

            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", customerVatLabel, customerVat,
                    "Salesman : ", "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")" + preference.getStringFromPreference(Preference.USER_NAME, "")));

            String value2Label, value1, value2;
            if (!isGRVCopy && !isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0 && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() || trxHeaderDO.isReplacementPrinted || !trxHeaderDO.isReplacementToPrint)) {
                value2Label = "Salesman Phone : ";
                value2 = trxHeaderDO.phoneNumber;
            } else {
                value2Label = "GRV Ref No: ";
                value2 = trxHeaderDO.lPOCode;
            }
            String value1Label = "Customer Address : ";

            value1 = journeyPlanDO.addresss1;
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", value1Label, value1, value2Label, value2));

            value1Label = "Customer Phone : ";
            value1 = journeyPlanDO.phoneNumber;
            value2Label = "Route Code : ";
            value2 = preference.getStringFromPreference("ROUTE_CODE", "");
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-20.20s %4$-40.40s\r\n", value1Label, value1, value2Label, value2));

        }
        // Every call takes 10 from maxPrintLenth, on top of the 4 for a Saudi first page.
        maxPrintLenth = maxPrintLenth - 10;
        // header is only set for Saudi pages after the first; on other calls the value left by an
        // earlier call is subtracted.
        remainingLinesPerPage = remainingLinesPerPage - header;
    }

	/**
	 * Prints the ship-to and sold-to header. Saudi and Oman currencies get bilingual rows; any
	 * other currency gets plain "label : value" lines. currentjp.site, currentjp.parentCode and
	 * paymentHeaderDO.currencyCode must be non-null, because trim and equalsIgnoreCase are called
	 * on them. Several currentjp fields are overwritten with their trimmed value, and
	 * ArabicAddress becomes "N/A" when it is empty.
	 */
	private void printOrderHeaderArabicFull_payment(JourneyPlanDO currentjp,
													TrxHeaderDO currentTrx, String sItemCount, String printedDate,
													JourneyPlanDO summaryJP, PaymentHeaderDO paymentHeaderDO) {

		/*Ship To*/
		String shipToEn = currentjp.siteName;
		String shipToAr = currentjp.parentName;
		// When there is no parent code, the site number is used in place of the parent name.
		if (TextUtils.isEmpty(currentjp.parentCode)) {
			shipToAr = currentjp.site;
		}
		String shipToName = currentjp.parentCode;
		String shipToAdr_En = currentjp.arabicSiteName;
		if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
			currentjp.ArabicAddress.trim();
		}
		String shipToAdr_Ar = currentjp.ArabicAddress;
		String shipToNum = "" + currentjp.site.trim();

		/*Sold To*/
		String soldToNum = "" + currentjp.parentCode.trim();
		String soldToName;
		String soldToName_Ar;
		String soldToAdrsss1;
		String soldToAdrsss1_Ar;
		// With no parent code, every sold-to field is an empty string rather than "N/A". The rows
		// below then fall into their ":N/A" or blank branches.
		if (TextUtils.isEmpty(soldToNum)) {
			soldToName = "" + "".trim();
			soldToName_Ar = "" + "".trim();
			soldToAdrsss1 = "" + "".trim();
			soldToAdrsss1_Ar = "" + "".trim();
		} else {
			soldToNum = "" + currentjp.parentCode.trim();
			if (!TextUtils.isEmpty(currentjp.Attribute10)) {
				soldToName = currentjp.Attribute10.trim();
			} else {
				soldToName = "N/A";
			}
			soldToName_Ar = !TextUtils.isEmpty(currentjp.addresss3) ? currentjp.addresss3.trim() : "N/A";
			if (!TextUtils.isEmpty(currentjp.Attribute11)) {
				soldToAdrsss1 = currentjp.Attribute11.trim();
				currentjp.Attribute11 = soldToAdrsss1;
			} else {
				soldToAdrsss1 = "N/A";
			}
			if (!TextUtils.isEmpty(currentjp.addresss4)) {
				soldToAdrsss1_Ar = currentjp.addresss4.trim();
				currentjp.addresss4 = soldToAdrsss1_Ar;
			} else {
				soldToAdrsss1_Ar = "N/A";
			}
		}
		// Each bilingual row writes, in order: the English label, the converted Arabic label from
		// resources, a run of spaces, then ":" and the value. The spacer width belongs to its
		// row's label, so change them together.
		if (paymentHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)
                || paymentHeaderDO.currencyCode
                .equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {

            writeTextLarge(String.format("%1$-8.8s %2$-7.7s ", "", "Route/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.route), false));
            writeTextCompressBold(String.format("%18s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ preference.getStringFromPreference("ROUTE_CODE", "")));
            addNewLines(1);
            if (!TextUtils.isEmpty(currentjp.siteName)){
                currentjp.siteName = currentjp.siteName.trim();
            }

            writeTextLarge(String.format("%1$-16.16s", "Salesman Name/"));
            writeTextCompressBold(
                    Arabic6822.Convert(context.getResources().getString(R.string.site_name), false));
            writeTextCompressBold(String.format("%11s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ preference.getStringFromPreference(Preference.USER_NAME, "N/A")));
            addNewLines(1);
            writeTextLarge(String.format("%1$-16.16s", "Ship To:Num/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
            writeTextCompressBold(String.format("%15s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":" + shipToNum));
            addNewLines(1);
            String shipToName_EN;
            String shipToName_Ar;

            if (!TextUtils.isEmpty(currentjp.siteName)) {
                shipToName_EN = currentjp.siteName.trim();
                currentjp.siteName = shipToName_EN;
            } else {
                shipToName_EN = "N/A";
            }

            if (!TextUtils.isEmpty(currentjp.arabicSiteName)) {
                shipToName_Ar = currentjp.arabicSiteName.trim();
                currentjp.arabicSiteName = shipToName_Ar;
            } else {
                shipToName_Ar = "N/A";
            }

            writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "", "Name/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources()
                    .getString(R.string.ship_to_name), false));
            writeTextCompressBold(String.format("%25s", ""));
            // The width is the name length plus 2. For "ABC" the width is 5, while ":ABC /" is 6
            // characters long.
            int i = shipToName_EN.length() + 2;
            if (!TextUtils.isEmpty(shipToName_Ar)) {
                writeTextLarge(String.format("%1$-" + i + "." + i + "s", ":" + shipToName_EN
                        + " /"));
                writeTextCompressBold(Arabic6822.Convert(""+shipToName_Ar,false));
            } else
                writeTextLarge(String.format("%1$-" + i + "." + i + "s", ":" + shipToEn + " /"));

            addNewLines(1);
            String shipToAdrss_R;
            if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
                shipToAdrss_R = currentjp.ArabicAddress.trim();
                currentjp.ArabicAddress = shipToAdrss_R;
            } else {
                currentjp.ArabicAddress = "N/A";
                shipToAdrss_R = "N/A";
            }
            writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
            writeTextCompressBold(String.format("%22s", ""));
            // Falls back to 25 columns when getAddress returns an empty string.
            int size = 25;
            String add = getAddress(currentjp);
            if (!TextUtils.isEmpty(add)) {
                size = add.length();
            }
            writeTextLarge(String.format("%1$-" + size + "." + size + "s", ":" + add) + " /");
            writeTextCompressBold(Arabic6822.Convert(""+shipToAdrss_R,false));
            addNewLines(1);
            writeTextLarge(String.format("%1$-16.16s", "Sold To:Num/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_num), false));
            writeTextCompressBold(String.format("%15s", ""));
            if (currentjp != null && !TextUtils.isEmpty(soldToNum)) {
                // The width is 3 more than the number, so ":" plus a 4-digit number (5 characters)
                // is padded to 7.
                size = soldToNum.length() + 3;
                writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToNum));
            } else {
                // ":N/A" is exactly 4 characters, so it prints whole.
                writeTextLarge(String.format("%1$-4.4s", ":N/A"));
            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-8.8s %2$-6.6s ", "", "Name/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources()
                    .getString(R.string.ship_to_name), false));
            writeTextCompressBold(String.format("%25s", ""));
            if (currentjp != null && !TextUtils.isEmpty(soldToName)) {
                // ":" + name + " /" is exactly the name length plus 3, so it fits with no padding.
                size = soldToName.length() + 3;
                writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToName + " /"));
                writeTextCompressBold(Arabic6822.Convert(soldToName_Ar,false));
            } else {
                // The precision of 4 cuts ":N/A /" down to ":N/A".
                writeTextLarge(String.format("%1$-4.4s", ":N/A /"));
            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-6.6s %2$-8.8s ", "", "Address/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.ship_to_Add), false));
            writeTextCompressBold(String.format("%22s", ""));
            if (currentjp != null) {
                if (!TextUtils.isEmpty(soldToAdrsss1)) {
                    size = soldToAdrsss1.length() + 3;
                    writeTextLarge(String.format("%1$-"+size+"."+size+"s", ":" + soldToAdrsss1 + " /"));
                } else {
                    // Reached with an empty address, which prints ": /" padded to 4 columns.
                    writeTextLarge(String.format("%1$-4.4s", ":" + soldToAdrsss1 + " /"));
                }
                if (!TextUtils.isEmpty(soldToAdrsss1_Ar)) {

                    writeTextCompressBold(Arabic6822.Convert(soldToAdrsss1_Ar,false));
                }

            }
            addNewLines(1);
            writeTextLarge(String.format("%1$-10.10s %2$-5.5s ", "", "VAT/"));
            writeTextCompressBold(Arabic6822.Convert(context.getResources().getString(R.string.VAT), false));
            writeTextCompressBold(String.format("%7s", ""));
            writeTextLarge(String.format("%1$-25.25s", ":"
					+ (!TextUtils.isEmpty(currentjp.phoneNumber) ? currentjp.phoneNumber
					: "N/A")));
            addNewLines(1);
        } else {
			// Each row is a 20-column label, a space, and the value cut to 100 columns, ended by
			// CRLF.
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Route :",
					preference.getStringFromPreference("ROUTE_CODE", "")));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Salesman Name :",
					preference.getStringFromPreference(Preference.USER_NAME, "N/A")));
			if (!TextUtils.isEmpty(currentjp.siteName)) {
				currentjp.siteName = currentjp.siteName.trim();
			}
			String shipToName_EN;
			if (!TextUtils.isEmpty(currentjp.siteName)) {
				shipToName_EN = currentjp.siteName.trim();
				currentjp.siteName = shipToName_EN;
			} else {
				shipToName_EN = "N/A";
			}
			if (!TextUtils.isEmpty(currentjp.arabicSiteName)) {
				currentjp.arabicSiteName = currentjp.arabicSiteName.trim();
			}
			String shipToAdrss;
			if (!TextUtils.isEmpty(currentjp.ArabicAddress)) {
				shipToAdrss = currentjp.ArabicAddress.trim();
				currentjp.ArabicAddress = shipToAdrss;
			} else {
				currentjp.ArabicAddress = "N/A";
				shipToAdrss = "N/A";
			}
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Num :", shipToNum));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Name :", shipToName_EN));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Ship To Address :", shipToAdrss));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Num :", soldToNum));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Name :", soldToName));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Sold To Address :", soldToAdrsss1));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "VAT :",
					!TextUtils.isEmpty(currentjp.phoneNumber) ? currentjp.phoneNumber : "N/A"));
			writeTextLarge(String.format("%1$-20.20s %2$-100.100s \r\n", "Route :", shipToNum));
		}
    }

	/**
	 * Prints the receipt header. Saudi currency gets a full bilingual block with reference codes
	 * and payment mode; any other currency gets four two-column rows. currencyCode, paymentDate
	 * and the invoice and detail lists must be non-null.
	 */
	private void printPaymentHeader(JourneyPlanDO currentjp, String sItemCount,
									String printedDate, JourneyPlanDO summaryJP,
									PaymentHeaderDO paymentHeaderDO, HashMap<String, String> invoiceGrvMap) {

		// Only the part of paymentDate before "T" is read as yyyy-MM-dd. It is printed as
		// dd/MM/yyyy.
		String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
				paymentHeaderDO.paymentDate.split("T")[0]);

		if (paymentHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
			String finalString = "%1$-" + 35 + "." + 35 + "s %2$-" + 7 + "." + 7 + "s \r\n";

			writeTextLargeHeader(String.format("%1$-60.60s\r\n","Receipt"));
			addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.capital_dfl_arabic),136);
			writeTextLarge(String.format("%1$-60.60s\r\n", "Capital SR 1,000,000 - C.R. 12345"));
			addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.dfl_arabic),136);
			writeTextLarge(String.format("%1$-60.60s\r\n", "Northwind Dairy Company"));
			writeTextLargeHeader(String.format("%1$-60.60s\r\n","Branch : " + paymentHeaderDO.branch));
			String customerName = currentjp.arabicSiteName;
			String customerNameShortened;
			// With no Arabic name, the English text fills 19+1+52+1+19 = 92 columns. Otherwise it
			// is cut to 36 columns and the shortened Arabic name follows on the same line.
			if (TextUtils.isEmpty(customerName)){

                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer : ",
						currentjp.site + " - " + currentjp.siteName, ""));
			}
			else {
				// the Arabic name is cut to 35 characters to fit the line
				customerNameShortened = customerName.length() > 35 ? customerName.substring(0, 35) : customerName;
				writeTextLarge(String.format("%1$-19.19s %2$-36.36s", "Customer : ",
						currentjp.site + " - " + currentjp.siteName));
				addArabicPaddingLeftWithoutNewLine(customerNameShortened,35);
			}
			// Every English row here is followed by its Arabic label from resources.
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_arabic), 30);


			writeTextLarge(String.format("%1$-19.19s %2$-60.60s %3$19.19s", "Customer VAT : ",
					 currentjp.Attribute15, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_vat), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer Address  : ",
					 currentjp.addresss1, currentjp.addresss1));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_address_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Customer Phone : ",
					 currentjp.phoneNumber, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.customer_phone_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Receipt Date : ",
					 invoiceDate, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.invoice_date_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Receipt No. :",
					 paymentHeaderDO.receiptId, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.invoice_no_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Salesman : ",
					(preference.getStringFromPreference(Preference.USER_NAME, "") + "(" + preference.getStringFromPreference(Preference.USER_ID, "")+")"), ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.salesman_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Salesman Phone : ",
					 paymentHeaderDO.phoneNumber, ""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.salesman_phone_arabic), 30);

			writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Route Code : ",
					 preference.getStringFromPreference("ROUTE_CODE", ""),""));
			addArabicPaddingLeft(context.getResources()
					.getString(R.string.route_code_arabic), 30);


            StringBuilder returnOrder = new StringBuilder();
            StringBuilder gravs = new StringBuilder();

            // map keys are "<TrxCode>;<trxType>", the reference code is the first ';' part of the value
            for(PaymentInvoiceDO invoiceDO : paymentHeaderDO.vecPaymentInvoices){
                if(invoiceGrvMap.containsKey(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())){
                    returnOrder.append(invoiceGrvMap.get(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()).split(";")[0] + ",");
                }else if(invoiceGrvMap.containsKey(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_SALES_ORDER())){
                    gravs.append(invoiceGrvMap.get(invoiceDO.TrxCode + ";"+TrxHeaderDO.get_TRXTYPE_SALES_ORDER()).split(";")[0] + ",");
                }
            }

            String returnOrderStr = returnOrder.toString(), gravStr = gravs.toString();

            // Drops the final trailing comma, so "A,B," becomes "A,B".
            if(returnOrderStr.contains(",")){
                returnOrderStr = returnOrderStr.substring(0, returnOrderStr.lastIndexOf(","));
            }

            if(gravStr.contains(",")){
                gravStr = gravStr.substring(0, gravStr.lastIndexOf(","));
            }

            // A blank line takes the place of a reference row that has nothing to show.
            if(!TextUtils.isEmpty(returnOrderStr)){
                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Invoice Ref Code : ",
                        returnOrderStr, ""));

                addArabicPaddingLeft(context.getResources()
                        .getString(R.string.route_code_arabic), 30);
            }else{
                addNewLines(1);
            }

            if(!TextUtils.isEmpty(gravStr)){
                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "GRV Ref Code : ",
                        gravStr, ""));

                addArabicPaddingLeft(context.getResources()
                        .getString(R.string.route_code_arabic), 30);
            }else{
                addNewLines(1);
            }

            // Only the first payment detail sets the mode. Any code other than CHEQUE, ONLINE or
            // POS prints as CASH. PaymentTypeCode must be non-null.
            if(paymentHeaderDO.vecPaymentDetails.size() > 0 ){
                PaymentDetailDO paymentDetailDO = paymentHeaderDO.vecPaymentDetails.get(0);

                writeTextLarge(String.format("%1$-19.19s %2$-52.52s %3$19.19s", "Payment Mode : ",
                        paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE") ? "CHEQUE" :
                            paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("ONLINE") ? "ONLINE" :
                                paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("POS") ? "POS" :"CASH",""));
            }else{
                addNewLines(1);
            }
			// This change persists across calls; see the field.
			maxPrintLenth -= 4;
		}else {
			addNewLines(1);

			// Each row is 17+1+43+1+17+1+43 = 123 columns plus CRLF: left label and value, then
			// right label and value.
			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Code : ", currentjp.site,
					"Receipt No : ", paymentHeaderDO.receiptId));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Name : ", currentjp.siteName,
					"Receipt Date : ", invoiceDate));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Address : ", currentjp.addresss1,
					"Salesman : ",
					"(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")" + preference
							.getStringFromPreference(Preference.USER_NAME, "")));

			writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n",
					"Customer Phone : ", currentjp.phoneNumber,
					"Salesman Phone : ", paymentHeaderDO.phoneNumber));
			addNewLines(1);
		}

		// Applies to both layouts, and runs after the header has been printed.
		remainingLinesPerPage -= header;
	}

	/**
	 * Prints the date, salesman and delivery rows of an order header. trxDate and deliveryDate
	 * must be non-null.
	 */
	private void printOrderHeaderArabicFull(TrxHeaderDO currentTrx,
			String sItemCount, String printedDate) {

		String orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
				currentTrx.trxDate.split("T")[0]);
		// A delivered presales order shows its delivery date instead of its transaction date.
		if (currentTrx.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
				&& currentTrx.trxStatus == TrxHeaderDO
				.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
			orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
					currentTrx.deliveryDate.split("T")[0]);
		}
		// 19+1+17+1+19 = 57 columns, with the date in both value columns.
		writeTextLarge(String.format("%1$-19.19s %2$-17.17s %3$19.19s",
				"INVOICE DATE     : ", orderDate, orderDate));
		addArabicPaddingLeft(context.getResources().getString(R.string.inv_date), 22);
		// 11+1+25+1+27 = 65 columns. The salesman id fills both value columns.
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "SR Num : ", preference.getStringFromPreference(Preference.USER_ID, ""),
                preference.getStringFromPreference(Preference.USER_ID, "")));
		addArabicPaddingLeft(context.getResources().getString(R.string.sr_num), 14);
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "SR Name : ", preference.getStringFromPreference(Preference.USER_NAME, ""),
                preference.getStringFromPreference(Preference.USER_NAME, "")));
		addArabicPaddingLeft(context.getResources().getString(R.string.sr_name), 14);
		// deliveryDate is printed as stored, not reformatted the way the invoice date is.
		writeTextLarge(String.format("%1$-11.11s %2$-25.25s %3$27.27s",
                "Delivery Date   : ", currentTrx.deliveryDate, currentTrx.deliveryDate));
		addArabicPaddingLeft(context.getResources().getString(R.string.deliverydate), 14);
	}

    private void printOrderHeaderArabic(JourneyPlanDO jpdo, TrxHeaderDO thdo) {
        if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
            writeTextLarge(String.format("", "SHORTAGE INVOICE NO: ", thdo.trxCode + ""));
        }else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
            writeTextLarge(String.format("", "RETURN ORDER NO: ", thdo.trxCode + ""));
        }
        writeTextLarge(String.format("", "", thdo.taxCode + ""));
        if(thdo.trxType != TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()){
            if(TextUtils.isEmpty(jpdo.arabicSiteName)){
                jpdo.arabicSiteName = jpdo.siteName;
            }
            writeTextLarge(String.format("",
                    "CUST# " + jpdo.site,
                    "" + jpdo.mobileNo1,
                    "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate),
                    jpdo.site + "" ));
            addArabicPaddingLeft( jpdo.arabicSiteName, 15);
            writeTextLarge(String.format("", (jpdo.site.trim()+"-"+jpdo.siteName) ));
            addArabicPaddingLeft(jpdo.arabicSiteName + (jpdo.site.trim()+"-"), 40);
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()){
                writeTextLarge(String.format("",
                        "CUST. BARCODE: N/A",
                        "N/A  :CUST. BARCODE",
                        "DELIVERY DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.deliveryDate),
                        ""));
            }else{
                writeTextLarge(String.format("", "CUST. BARCODE: ", jpdo.site.trim()));
                writeTextLarge(String.format("%" + 15 + "", jpdo.site.trim()));
                writeTextLarge(Arabic6822.Convert("", false));
                addNewLines(1);
            }
            writeTextLarge(String.format("",
                    "CUST. ADDRESS: "));
            writeTextLarge(Arabic6822.Convert(jpdo.ArabicAddress, false));
            addNewLines(1);
        }
        writeTextLarge(String.format("",
                "SALESMAN",
                ": " + preference.getStringFromPreference(Preference.USER_ID, ""),
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                " INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "", thdo.trxDate)));
        writeTextLarge(String.format("",
                "Route",
                ": " + preference.getStringFromPreference("ROUTE_CODE", ""),
                " ",
                "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
        if(!TextUtils.isEmpty(thdo.lPOCode) && !thdo.lPOCode.equalsIgnoreCase("null")){
            writeTextLarge(String.format("",
                    "Reference Code",
                    ": " + thdo.lPOCode,
                    " ", ""));
        }
        else{
            writeTextLarge(String.format("",
                    "Reference Code",
                    "",
                    " ", ""));
        }
        maxPrintLenth-=4;
    }

    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException{
        addNewLines(2);
        writeTextCompressBold(String.format("",
                "",
                "",
                "",
                "PRODUCT DESCRIPTION",
                "",
                "",
                "",
                "PRICE",
                "TOTAL TAX",
                "AMOUNT",
                "REASON",
                "REMARKS",
                "EXPIRY DATE"));
        writehorinzontaldivider();
        maxPrintLenth -= 2;
        int i = 0;
        int lineTotal = linePrintedCount+1;
        addNewLines(1);
        // Prints detail lines as long as they fit on the current page; the rest continues on the next call
        for(i = linePrintedCount; i< thdo.arrTrxDetailsDOs.size(); i++){
            if(!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4))
                break;
            String unit = thdo.arrTrxDetailsDOs.get(i).UOM + "";

            String value1 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1) + "";
            String value2;
            if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU)+"";
            }else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).requestedBU)+"";
            }else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()){
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).approvedBU)+"";
            }else{
                value2 = percentFormat.format(thdo.arrTrxDetailsDOs.get(i).collectedBU)+"";
            }
            int lenth = value2.length();
            totalQtyReturn += StringUtils.getDouble(value2);
            totalAmount += (StringUtils.getDouble(value2)*thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1)+ thdo.arrTrxDetailsDOs.get(i).taxAmount;

            String date = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(i).expiryDate);

            String productName = thdo.arrTrxDetailsDOs.get(i).itemDescription.trim();
            if(productName.length() > 16)
                productName = productName.substring(0, 16);

            String barCode = "";
            if(!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase(""))
                barCode = ""+thdo.arrTrxDetailsDOs.get(i).unitBarCode.trim();
            if(barCode.length() > 10)
                barCode = barCode.substring(0, 10);

            String note;
            if(!thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase(""))
                note = "" + URLDecoder.decode((thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("", "%25"))).trim();
            else
                note = "";

            if(note.length() > 11)
                note = note.substring(0, 11);

            String reasonName = thdo.arrTrxDetailsDOs.get(i).reason + "";
            if (thdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                if (!thdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase(""))
                    reasonName = ("" + thdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                else
                    reasonName = "" + thdo.arrTrxDetailsDOs.get(i).reason;
            }

            if(reasonName.length() > 11)
                reasonName = reasonName.substring(0, 11);

            if(thdo.arrTrxDetailsDOs.get(i).custArtCode != null && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("null")){
                getItemCode(thdo.arrTrxDetailsDOs.get(i).custArtCode);
            }

            writeTextCompressBold(String.format("",
                    lineTotal++,
                    "",
                    getItemCode(thdo.arrTrxDetailsDOs.get(i).itemCode.trim()),
                    productName,
                    deffAmt.format(thdo.arrTrxDetailsDOs.get(i).exciseDutyAmount),
                    unit,
                    value2,
                    deffAmt.format(thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1),
                    deffAmt.format((thdo.arrTrxDetailsDOs.get(i).taxAmount - thdo.arrTrxDetailsDOs.get(i).exciseDutyAmount))+ "("+ percentFormat.format(thdo.arrTrxDetailsDOs.get(i).taxPercentage)+"%)",
                    deffAmt.format((StringUtils.getDouble(value2)*thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1) + thdo.arrTrxDetailsDOs.get(i).taxAmount),
                    reasonName,
                    note,
                    date));
            writeTextCompressBold(String.format("", ""));
            if(!thdo.arrTrxDetailsDOs.get(i).itemAltDescription.equalsIgnoreCase(""))
                writeTextCompressBold(Arabic6822.Convert(thdo.arrTrxDetailsDOs.get(i).itemAltDescription, false));
            else
                writeTextCompressBold(thdo.arrTrxDetailsDOs.get(i).itemAltDescription);
            addNewLines(1);
            maxPrintLenth--;
            linePrintedCount = linePrintedCount+1;
        }
        writeTextCompressBold(String.format("", "", "=================================================================="));
        writeTextCompressBold(String.format("",
                "",
                "",
                "",
                "",
                "TOTAL",
                "",
                deffAmt.format(totalQtyReturn) + "",
                "",
                "",
                deffAmt.format(totalAmount) + "",
                "",
                "",
                ""));
        maxPrintLenth-=2;
        if(linePrintedCount >= thdo.arrTrxDetailsDOs.size()){
            while(isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)){
                addNewLines(1);
            }
            writeTextLarge(String.format("", "TOTAL AMOUNT", amountFormate.format(thdo.totalAmount), ""));
            addArabicPaddingLeft("", 32);
            writeTextLarge(String.format("", "DISCOUNT AMOUNT", amountFormate.format(thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount), ""));
            addArabicPaddingLeft( "", 32);
            writeTextLarge(String.format("", "EXCISE DUTY AMOUNT", amountFormate.format(thdo.totalExciseDutyAmount), ""));
            addArabicPaddingLeft("", 32);
            double vatAmt = StringUtils.roundDouble(StringUtils.getDouble(thdo.Attribute1), 2);
            if(vatAmt<=0)
                vatAmt = thdo.invoiceTAXAmount;
            writeTextLarge(String.format("", "INVOICE VAT AMOUNT"+"(" + thdo.Attribute2+"%"+")", "+" + amountFormate.format(vatAmt), ""));
            addNewLines(1);
            writeTextLarge(String.format("", "TAX AMOUNT", amountFormate.format(thdo.totalTAXAmount-thdo.totalExciseDutyAmount + thdo.invoiceTAXAmount-vatAmt), ""));
            addArabicPaddingLeft("", 32);
            double totalAmt = StringUtils.roundDouble(thdo.totalAmount,2) + StringUtils.roundDouble((thdo.totalTAXAmount + thdo.invoiceTAXAmount),2)-
                    StringUtils.roundDouble((thdo.totalDiscountAmount+thdo.totalPromoDiscountAmount),2);
            writeTextLarge(String.format("", "NET AMOUNT", amountFormate.format(totalAmt), ""));
            addArabicPaddingLeft("", 32);

            linePrintedCount =0;
            isPageFinished = true;
        }

        while(isPageAvailable(maxbottomLenth + 3 + 2)){
            addNewLines(1);
        }
        writeTextLarge(String.format("", "--------------------------------------------------------------------"));
        addNewLines(1);
    }

    /**
     * Prints one page of a return order. It resumes at linePrintedCount and sets isPageFinished
     * when all lines are printed.
     */
    private void printRetrunOrderDetailsInnerArabicFull(JourneyPlanDO customer,
            TrxHeaderDO printDo) throws UnsupportedEncodingException, IOException {

        addNewLines(2);
        String headerTitle = "Return Sales - ";
        // Good or Bad is decided from the first line's item type only. An empty list leaves the
        // title without a suffix, and the Arabic heading then takes the "good" branch.
        if (printDo.arrTrxDetailsDOs != null
                && printDo.arrTrxDetailsDOs.size() > 0) {
            if (printDo.arrTrxDetailsDOs.get(0).itemType
                    .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
                headerTitle += "Good";
            } else {
                headerTitle += "Bad";
            }
        }

        writeTextLarge(String.format("%1$-15.15s %2$-20.20s %3$-5.5s", "",
                headerTitle, ""));
        if (headerTitle.contains("Bad")) {
            writeTextLarge(Arabic6822.Convert(context.getResources()
                    .getString(R.string.return_sales_ar)
                    + "-"
                    + context.getResources().getString(R.string.bad), false));
        } else {
            writeTextLarge(Arabic6822.Convert(context.getResources()
                    .getString(R.string.return_sales_ar)
                    + "-"
                    + context.getResources().getString(R.string.good),
                    false));
        }
        addNewLines(1);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_no),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.eng_desc),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.reason_ar),35);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.batch_number_ar),10);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.case_1),15);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.price_1),15);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.excise_1),16);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_1),13);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.amnt),10);
        addNewLines(1);

        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.unit_1),80);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.unit_1)+ "/"
                + context.getResources().getString(R.string.case_1),22);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.excise_2),12);
        addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_2),13);
        addNewLines(1);

        writeTextCompressBold(String.format(
                "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n", "", "             ", "", "", "", "", "  CASE/", "  PRICE", "EXCISE", "", ""));

        writeTextCompressBold(String.format(
                "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n", "ITEM NO", "DESCRIPTION", "", "Reason","ORG. INVOICE", "UPC", "UNIT", "CASE/UNIT",
                "DUTY", "VAT", "AMOUNT"));

        writehorinzontaldivider();

        // Reserves two lines of page space for the column header block.
        maxPrintLenth = maxPrintLenth - 2;

        addNewLines(1);

        double totalVAT = 0;
        double totalExcise = 0;
        float vatui = 0;
        if (printDo.arrTrxDetailsDOs != null
                && printDo.arrTrxDetailsDOs.size() > 0) {
            vatui = printDo.arrTrxDetailsDOs.get(0).taxPercentage;
        }

        int ci = linePrintedCount;
        int totalUnitCount=0;
        int totalCaseCount = 0;
        // Resumes from linePrintedCount, so a call after a page break continues where the last
        // page stopped. The loop leaves once isPageAvailable refuses room for the footer and
        // totals reserve plus 4 lines.
        while (ci < printDo.arrTrxDetailsDOs.size()) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 4)) {

                TrxDetailsDO _do = printDo.arrTrxDetailsDOs.get(ci);

                String strInvQty = "";

                strInvQty = ""
                        + percentFormat
                        .format(printDo.arrTrxDetailsDOs.get(ci).quantityLevel1);

                // Returned quantity depends on the state of the return order
                String returnBQty = "";
                // Pending and rejected returns print the requested quantity, approved returns
                // print the approved quantity, and any other status prints the collected quantity.
                if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).requestedBU);

                } else if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).requestedBU);
                } else if (printDo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).approvedBU);
                } else {
                    returnBQty = ""
                            + percentFormat
                            .format(printDo.arrTrxDetailsDOs
                                    .get(ci).collectedBU);
                }

                // Totals are built from the formatted returnBQty string, so any rounding done by
                // percentFormat carries into the totals.
                totalQtyReturn += StringUtils.getDouble(returnBQty);
                // totalAmount is a field and is never reset in this method, so it keeps adding
                // across calls. The line amount is quantity times unit price plus the full tax
                // amount.
                totalAmount += StringUtils.getDouble(returnBQty) * _do.priceUsedLevel1 + _do.taxAmount;
                // taxAmount includes excise duty, so VAT is the difference: a tax amount of 15
                // with excise of 5 gives a VAT of 10.
                totalVAT += _do.taxAmount - _do.exciseDutyAmount;
                totalExcise += _do.exciseDutyAmount;

                CalendarUtils.parseDate("yyyy-MM-dd",
                        "dd/MM/yyyy", _do.expiryDate);

                String itemDescription = _do.itemDescription.trim()
                        .toString();
                if (itemDescription.length() > 16) {
                    itemDescription = itemDescription.substring(0, 16);
                }

                String upc = "";
                if (!printDo.arrTrxDetailsDOs.get(ci).unitBarCode
                        .equalsIgnoreCase("")) {
                    upc = upc + _do.unitBarCode.trim().toString();
                } else {
                    upc = "N/A";
                }
                if (upc.length() > 10) {
                    upc = upc.substring(0, 10);
                }
                String resctionCode = "";
                if (!_do.trxDetailsNote.equalsIgnoreCase("")) {
                    // Escape stray '%' signs so the note can be URL-decoded
                    resctionCode = "" + URLDecoder.decode(""+_do.trxDetailsNote.replaceAll( "%(?![0-9a-fA-F]{2})", "%25")).trim();
                } else {
                    resctionCode = "N/A";
                }
                if (resctionCode.length() > 11) {
                    resctionCode = resctionCode.substring(0, 11);
                }

                String invoiceNumber = "";
                invoiceNumber += printDo.arrTrxDetailsDOs
                        .get(ci).reason;

                // The ORG. INVOICE column carries the reason text. For the "Other" reason it is
                // replaced by trxReasonCode when that is not empty.
                if (_do.reason.toString().equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!_do.trxReasonCode.equalsIgnoreCase("")) {
                        invoiceNumber = "";
                        invoiceNumber += ""+_do.trxReasonCode.trim();
                    } else {
                        invoiceNumber = ""+_do.reason;
                    }
                }

                if (invoiceNumber.length() > 11) {
                    invoiceNumber = invoiceNumber.substring(0, 11);
                }

                String upcc = "";
                if (_do.custArtCode != null && !_do.custArtCode.equalsIgnoreCase("") && !_do.custArtCode.equalsIgnoreCase("null")) {
                    upcc = getItemCode(_do.custArtCode);
                }
                strInvQty = "";
                // Level 2 and level 3 quantities as "+L2/L3", for example "+3/2". If level 2 is
                // zero the string falls back to level 3, and if both are zero it falls back to
                // level 1.
                if (_do.quantityLevel2 > 0)
                    strInvQty = "+"+StringUtils.getInt(_do.quantityLevel2 + "")+"/"+_do.quantityLevel3;
                else if (_do.quantityLevel3 > 0)
                    strInvQty = "+0"+"/ "+StringUtils.getInt(_do.quantityLevel3 + "");
                else
                    strInvQty = "+0"+"/ "+StringUtils.getInt(_do.quantityLevel1 + "");
                // The totals add levels 2 and 3 whatever branch was printed, so a row that shows
                // only a level 1 quantity adds nothing here.
                totalUnitCount += StringUtils.getInt(_do.quantityLevel2 + "");
                totalCaseCount += _do.quantityLevel3;

                UOMConversionFactorDO uomDO = null;

                if (_do.hashArrUoms != null) {
                    // The map key is the item code joined to the level 1 UOM code. uomconver stays
                    // 0 when there is no entry or when the int cast of eaConversion is not above
                    // 0, for example 0.5.
                    uomDO = _do.hashArrUoms.get(_do.itemCode + TrxDetailsDO.getItemUomLevel1());
                }
                int uomconver = 0;
                if(uomDO != null) {
                    if ((int) uomDO.eaConversion > 0) {
                        uomconver = (int) uomDO.eaConversion;
                    }
                }


                Object[] returnDeamoOrder = new Object[] {
                        getItemCode(""+_do.itemCode.trim()),
                        itemDescription,
                        "",
                        "" + invoiceNumber,
                        _do.batchCode,
                        "" + uomconver,
                        strInvQty,
                        deffAmt.format(_do.priceUsedLevel2)+"/"+deffAmt.format(_do.priceUsedLevel3),
                        deffAmt.format(_do.exciseDutyAmount),
                        amountFormate.format((_do.taxAmount - _do.exciseDutyAmount))+"("+percentFormat
                                .format((_do.taxPercentage))+"%)",
                        deffAmt.format(StringUtils.getDouble(returnBQty) * _do.priceUsedLevel1 + _do.taxAmount)};

                // Eleven slots, the same widths as the header lines above, so the columns line up;
                // the array must keep exactly eleven values.
                String formatString = "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                        + "\r\n";
                writeTextCompressBold(String.format(formatString, returnDeamoOrder));
                writeTextCompressBold(String.format("%20s",""));
                // "N/A" is printed as is, without Arabic conversion.
                if (!_do.itemAltDescription.equalsIgnoreCase("N/A"))
                    writeTextCompressBold(Arabic6822.Convert(_do.itemAltDescription,false));
                else
                    writeTextCompressBold(_do.itemAltDescription);
                addNewLines(1);
                ci++;
                maxPrintLenth--;
                linePrintedCount++;
            } else {
                break;
            }
        }

        writeTextCompressBold(String
                .format("%1$-60.60s %2$76.76s "
                                + "\r\n",
                        "",
                        "=================================================================="));

        String formatString = "%1$-10.10s %2$-28.28s %3$1.1s %4$12.12s %5$12.12s %6$5.5s %7$7.7s %8$20.20s %9$9.9s %10$12.12s %11$10.10s"
                + "\r\n";
        String totalDeamoOrder[] = new String[]{
                "",
                "",
                "",
                "",
                "",
                "TOTAL",
                totalUnitCount+"/"+totalCaseCount,
                "",
                deffAmt.format(totalExcise),
                deffAmt.format(totalVAT),
                deffAmt.format(totalAmount)
        };
        // The cast passes the array as the varargs list, filling the eleven slots.
        writeTextCompressBold(String.format(formatString, (Object[]) totalDeamoOrder));

        maxPrintLenth -= 2;
        // Only once every row has printed does the page pad down, reset linePrintedCount to 0 and
        // mark the page finished. A partial list keeps its position for the next call.
        if (linePrintedCount >= printDo.arrTrxDetailsDOs.size()) {

            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth
                    + 3)) {
                addNewLines(1);
            }
            addNewLines(2);

            maxPrintLenth -= 1;
            linePrintedCount = 0;
            isPageFinished = true;
        }
        while (isPageAvailable(maxbottomLenth + 5)) {
            addNewLines(1);
        }
        writeTextLarge(String
                .format("%1$68.68s"
                                + "\r\n",
                        "--------------------------------------------------------------------"));

        addNewLines(1);
    }

    public String getItemCode(String _iCode) {
        // Strips leading zeros but keeps a lone zero, since the lookahead stops the match before
        // the end of the string: "00123" becomes "123" and "000" becomes "0".
        return _iCode.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Prints one page of receivables. The field counter advances alongside the local one so the
     * next call resumes where this one stopped.
     */
    private void printAccRecInner(Vector<AccountReceivablePrintDO> accRecDo) throws UnsupportedEncodingException,
            IOException {

        writeTextLarge(String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s " + "\r\n",
                "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID"));
        writehorinzontaldividerlargenew();
        addNewLines(1);
        int linePrinteCount = this.linePrintedCount;
        // This local float hides the totalAmount field inside this method.
        float totalAmount = 0;
        while ((linePrinteCount < accRecDo.size())
                && (isPageAvailable(maxbottomLenth
                + maxTotalDetailLenth + 1))) {

            AccountReceivablePrintDO inner = accRecDo
                    .get(linePrinteCount);

            String formatString = "%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s " + "\r\n";

            // Only the date part of the invoice date is printed
            String dateElement = inner.InvoiceDate;
            // With no "T" in the value, the whole string is printed.
            String[] separated = dateElement.split("T");

            writeTextLarge(String.format(formatString,
                    inner.InvoiceNumber,
                    "" +  separated[0],
                    inner.InvoiceAmount, inner.InvoiceBalance, deffAmt.format(StringUtils.getDouble(inner.AmountPaid))));
            // Float.parseFloat throws NumberFormatException on a null or non-numeric AmountPaid.
            totalAmount += Float.parseFloat(inner.AmountPaid);

            linePrinteCount++;
            linePrintedCount++;

        }
        if ((linePrintedCount) >= accRecDo.size()) {
            linePrintedCount = 0;

            // isPageFinished is set only when the second list completes. The first completion only
            // records isFirstObjCompleted.
            if (isFirstObjCompleted)
                isPageFinished = true;
            else
                isFirstObjCompleted = true;

            writeTextLarge(String.format("%1$-40.40s %2$27.27s" + "\r\n",
                    "", "=========================="
            ));
            // The total is passed as a raw float, printed by its toString form and cut to 8
            // characters.
            writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s " + "\r\n",
                    "", "", "", "TOTAL AMNT PAID", totalAmount
            ));
            // Clears the sales-order counters so the next document starts from zero.
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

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
			TrxDetailsDO trxDetails = trxDetailsDOs.get(i);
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

    /**
     * Prints as many items of trxDetailsMainList as fit the page, from linePrintedCount on. When
     * the list is finished it also prints the totals row. It is meant to be called again for the
     * rest of the list.
     */
    private void printOrderDetailsItemInnerArabicFullNew(
            TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsMainList,
            String trxType, int maxRecords, ArrayList<RoundDO> roundDOS, boolean isPrintRound,
            boolean isNextRecordAvailable, HashMap<String, String> itemCodeAndUnitBarCodeAndItemSequence)
            throws UnsupportedEncodingException, IOException {
        int linesPerPageinner = 66;
        int atstartoffooter = 8;
        int atstartofBody = 8;
        int atstartofhead = 6;
        // Each item takes 2 lines, hence the division. For example, logoSpace 10, no sales header
        // and salesFooter 12 give (66 - (10+8+4+12+6+8)) / 2 = 9 items that fit alongside the
        // footer.
        int FullLoopRecord = (linesPerPageinner - (logoSpace + (isSalesHeaderPrinted ? header : 0) + atstartofBody + 4 + salesFooter + atstartofhead + atstartoffooter)) / 2;

        sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);

        boolean isFooterCanPrint = false;
        // Holds only while the page still has everything below the logo and header free, so the
        // footer is planned only on a fresh page.
        if (remainingLinesPerPage >= (linesPerPageinner - (logoSpace + (isSalesHeaderPrinted ? header : 0)))) {
            if (remainingLineItems <= FullLoopRecord) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                        && trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT()) {
                    isFooterCanPrint = true;
                } else if (isFirstObjCompleted) {
                    isFooterCanPrint = true;
                } else if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                    isFooterCanPrint = true;
                }
            }
        }

        sbIssueLog.append("\nmaxLineItemsWithFooter = " + FullLoopRecord);
        sbIssueLog.append("\nisFooterCanPrint = " + isFooterCanPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisPageAvailable = " + isPageAvailable(20));

        if (isPageAvailable(20)) {
            // Skips the table when the single remaining item must wait for the footer, unless
            // replacement details still follow the first list.
            if (!(remainingLineItems == 1 && !isFooterCanPrint)
                    || (!isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)) {
                addNewLines(1);
                // Saudi invoices skip the extra blank line
                if (!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    addNewLines(1);
                }
                writehorinzontaldivider();

                // Two lines of Arabic column headings, placed from right to left
                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Each heading is placed by padding spaces to its column, then the head is
                    // returned with a carriage return without a line feed. All headings therefore
                    // land on the same printed line, roughly over the English columns that follow.
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.promo_code_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 114 + "." + 114 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 96 + "." + 96 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 76 + "." + 76 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 65 + "." + 65 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.list_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 13 + "." + 13 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_desc_arabic), 30);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_code_arabic), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // This last heading ends without a carriage return, and the line feed below
                    // moves to the second heading row.
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sl_no_arabic), 6);


                    addNewLines(1);

                    // The second row has no total or quantity heading, and some offsets differ
                    // from the first row (95 vs 96, 86 vs 82).
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.promo_code_arabic2), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 86 + "." + 86 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 76 + "." + 76 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.list_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context.getResources().getString(R.string.item_code_arabic2), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // Cut to 6 characters so the heading stays inside the 6-wide column before the
                    // next line feed.
                    String slno = context.getResources().getString(R.string.sl_no_arabic2);
                    if (slno.length() > 6) {
                        slno = slno.substring(0, 6);
                    }
                    addArabicPaddingLeftWithoutNewLineCompressBold(slno, 6);
                }
                addNewLines(1);

                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Widths 3,10,31,10,5,6,11,12,5,8,12,10 plus one space each make a
                    // 135-character row. Fields with a smaller precision (for example 31.30) are
                    // truncated to one less than their width, so one blank always separates
                    // columns. Data rows and the totals row must keep this same pattern to stay
                    // aligned.
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "SNo", "   Item", "Description", "List Price", "UOM",
                                    "Qty", " Sell", "Taxable", "VAT%", " Vat", "Total",
                                    "PromoCode"));
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "", "", "", "", "", "", "Price",
                                    "Amount", "", "Amount", "", ""));
                } else {
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "SNo", "Item", "Description", "List Price", "UOM",
                                    "Qty", " Sell", "Amount", "VAT%", " Vat", "Amount Incl",
                                    "Item type"));
                    writeTextCompressBold(String
                            .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                    "", "", "", "", "", "", "Price", "",
                                    "", "Amount", "VAT  ", ""));
                }
                writehorinzontaldivider();

                maxPrintLenth -= 4;
                addNewLines(1);

                // A fixed 8 lines is charged for the heading block whether the Saudi or the other
                // layout was printed.
                remainingLinesPerPage -= atstartofBody;
                sbIssueLog.append("\ngetEmptyString = " + getEmptyString(6));
                sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
                sbIssueLog.append("\ntotalSalesPriceAfDiscount1 = " + totalSalesPriceAfDiscount);
                // Serial numbers come from i + 1, so they stay continuous when a list resumes on a
                // new page.
                for (int i = linePrintedCount; i < trxDetailsMainList.size(); i++) {
                    // Once the footer is known to fit, all remaining items print without checking
                    // page space.
                    if (!isFooterCanPrint && !isPageAvailable(12)) {
                        break;
                    }
                    linePrintedCount++;
                    remainingLineItems--;
                    TrxDetailsDO trxDetailsDO = trxDetailsMainList.get(i);

                    count++;

                    // Example: quantity 4, price 10, discount 4, tax 2 gives order value 40,
                    // per-unit discount 1, sell price 9, sales amount 36 and total incl. VAT 38.
                    double totalDiscountAmt = StringUtils
                            .roundDoubleNew(
                                    trxDetailsDO.totalDiscountAmount,
                                    AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double discountamt = 0;
                    // With zero quantity the per-unit discount stays 0 instead of dividing by
                    // zero.
                    if (trxDetailsDO.quantityLevel1 > 0) {
                        discountamt = StringUtils.roundDoubleNew(trxDetailsDO.totalDiscountAmount / trxDetailsDO.quantityLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    }
                    // The cast drops any fraction of the quantity for the line math. totalQuantity
                    // below still adds the unrounded float.
                    int quantity_Input = (int) trxDetailsDO.quantityLevel1;
                    double priceUsed_Input = StringUtils.roundDoubleNew(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    double totalOrderValue_Input = quantity_Input
                            * priceUsed_Input;
                    double roundedOrderValue = StringUtils.roundDoubleNew(
                            totalOrderValue_Input,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double salesAmount = roundedOrderValue
                            - totalDiscountAmt;
                    double salesAmount1 = StringUtils.roundDoubleNew(salesAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    // Adds the tax to the unrounded sales amount and rounds once at the end.
                    double totalAmountIncVAT = salesAmount
                            + trxDetailsDO.taxAmount;
                    totalAmountIncVAT = StringUtils.roundDoubleNew(
                            totalAmountIncVAT,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


                    totalOrderValue_Input = StringUtils.roundDoubleNew(totalOrderValue_Input, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    // Unlike the printed sales amount, this value includes excise duty.
                    double totalOrderValue_all = totalOrderValue_Input - totalDiscountAmt + trxDetailsDO.exciseDutyAmount;


                    netSalesOrderAmount += totalAmountIncVAT;

                    totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);

                    totalDiscount += StringUtils
                            .roundDoubleNew(trxDetailsDO.totalDiscountAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalTaxAmount += StringUtils
                            .roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalExciseDutyAmount += trxDetailsDO.exciseDutyAmount;
                    totalUnitNew += StringUtils.getInt(""
                            + trxDetailsDO.quantityLevel3);
                    totalDistributorDisc += trxDetailsDO.DistributorDiscount;
                    totalNetAmount += totalOrderValue_all;
                    totalOrderValue += totalOrderValue_Input;
                    totalQuantity += trxDetailsDO.quantityLevel1;
                    totalPrice += StringUtils
                            .roundDoubleNew(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalSalesPrice += totalOrderValue_Input;
                    totalSalesPriceAfDiscount += salesAmount1;
                    // Copies the running totals, which include earlier calls, into the Sales or
                    // damaged-return set. Any other trxType updates neither set.
                    if (trxType.equalsIgnoreCase("Sales")) {
                        totalOrderValue_ORD = totalOrderValue;
                        totalDiscount_ORD = totalDiscount;
                        totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                        totalTaxAmount_ORD = totalTaxAmount;
                    } else if (trxType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                        totalOrderValue_WST = totalOrderValue;
                        totalDiscount_WST = totalDiscount;
                        totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                        totalTaxAmount_WST = totalTaxAmount;
                    }
                    double vatPercent1 = trxDetailsDO.taxPercentage;
                    double itemPriceBasedOnItemType = priceUsed_Input;

                    // FOC items show their base price as the list price. The sell price still
                    // comes from priceUsedLevel1.
                    if (trxDetailsDO.itemType.equalsIgnoreCase((TrxDetailsDO.get_TRX_FOC_ITEM()))) {
                        itemPriceBasedOnItemType = trxDetailsDO.basePrice;
                    }
                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "" + (i + 1),
                                        "" + (itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode) ? itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode) : trxDetailsDO.itemCode),
                                        "" + trxDetailsDO.itemDescription,
                                        amountFormate.format(itemPriceBasedOnItemType), trxDetailsDO.UOM,
                                        (int) trxDetailsDO.quantityLevel1,

                                        amountFormate.format(StringUtils.roundDoubleNew(priceUsed_Input - discountamt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),

                                        amountFormate.format(StringUtils.roundDoubleNew(salesAmount1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)), (int) vatPercent1,

                                        amountFormate.format(StringUtils.roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(totalAmountIncVAT),
                                        trxDetailsDO.promoID > 0 ? ("" + trxDetailsDO.promoID
                                        ) : "N/A")
                                + "");
                    } else {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "" + (i + 1),
                                        "" + (itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode) ? itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode) : trxDetailsDO.itemCode),
                                        "" + trxDetailsDO.itemDescription,

                                        amountFormate.format(itemPriceBasedOnItemType), trxDetailsDO.UOM,
                                        (int) trxDetailsDO.quantityLevel1,

                                        amountFormate.format(StringUtils.roundDoubleNew(priceUsed_Input - discountamt, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),

                                        amountFormate.format(StringUtils.roundDoubleNew(salesAmount1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)), (int) vatPercent1,

                                        amountFormate.format(StringUtils.roundDoubleNew(trxDetailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(totalAmountIncVAT),

                                        trxDetailsDO.itemType
                                                .equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM()) ? "Order"
                                                : "FOC")
                                + "");
                    }

                    // Fills an empty bar code from the map entry keyed "itemCode,BARCODE". This
                    // writes into the detail object itself.
                    if (TextUtils.isEmpty(trxDetailsDO.unitBarCode) && itemCodeAndUnitBarCodeAndItemSequence.containsKey(trxDetailsDO.itemCode + "," + AppConstants.BARCODE)) {
                        trxDetailsDO.unitBarCode = itemCodeAndUnitBarCodeAndItemSequence.get(trxDetailsDO.itemCode + "," + AppConstants.BARCODE);
                    }
                    // Saudi invoices also print the Arabic item description before the bar code
                    if ((trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) || (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN))) {
                        // For UAE and Oman the bar code gets its own row under the description
                        // column, ending in CRLF.
                        writeTextCompressBold(""
                                + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "", "", trxDetailsDO.unitBarCode, "", "", "", "", "", "", "", "", ""));
                    } else {
                        // The Arabic description is printed only for Saudi. Other currencies in
                        // this branch print just the bar code.
                        if (!TextUtils.isEmpty(trxDetailsDO.itemAltDescription) && trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            // No line break is written between the Arabic text and the bar code,
                            // so both share one printed line ending at the line feed below.
                            writeTextCompressBold(String.format("%12s", ""));
                            writeTextCompressBold(Arabic6822.Convert(trxDetailsDO.itemAltDescription, false));
                        }
                        writeTextCompressBold(""
                                + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s ", "", "", trxDetailsDO.unitBarCode));
                        addNewLines(1);
                    }

                    // Each item is charged 2 lines, matching the division by 2 in FullLoopRecord.
                    maxPrintLenth -= 2;
                    remainingLinesPerPage -= 2;

                    // Hold back the last line item so it is printed together with the footer
                    if (remainingLineItems == 1 && !isFooterCanPrint) {
                        // The hold-back applies only when no replacement details remain to follow.
                        // Otherwise printing continues.
                        if (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                            break;
                        }
                    }
                }

                // The distributor discount is written to the header only while the first list is
                // printing.
                if (!isFirstObjCompleted) {
                    trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
                }
                // Overwritten on every call with the running tax total, so the last call's value
                // wins.
                trxHeaderDO.totalTAXAmountPrint = totalTaxAmount;
                sbIssueLog.append("\ntotalSalesPriceAfDiscount2 = " + totalSalesPriceAfDiscount);
                sbIssueLog.append("\ntotalTaxAmount = " + totalTaxAmount);
                sbIssueLog.append("\ntrxHeaderDO.totalTAXAmountPrint = " + trxHeaderDO.totalTAXAmountPrint);
            }
        }

        sbIssueLog.append("\nremainingLinesPerPage3 = " + remainingLinesPerPage);
        sbIssueLog.append("\nlinePrintedCount = " + linePrintedCount);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // The totals row is reached only once every item of the list has printed, whether in this
        // call or in earlier ones.
        if (linePrintedCount >= trxDetailsMainList.size()) {

            addNewLines(1);
            writehorinzontaldoubledivider();

            // The sales-after-discount total goes under the Taxable/Amount column, the tax under
            // Vat and their sum under Total, using the same widths as the item rows.
            writeTextCompressBold(""
                    + String
                    .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                            "", "", "", "", "", "", "", amountFormate.format(totalSalesPriceAfDiscount),
                            "", amountFormate.format(totalTaxAmount),
                            amountFormate.format(totalSalesPriceAfDiscount + totalTaxAmount), ""));
            addNewLines(1);
            remainingLinesPerPage -= 4;
            // Reset so the next list printed by this instance starts from its first item.
            linePrintedCount = 0;

            // The first completed list sets isFirstObjCompleted. Every later completed list sets
            // isSecondObjCompleted.
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isSecondObjCompleted) {
                isThirdObjCompleted = true;
            }
        } else {

            // An unfinished list still consumes 4 blank lines and charges them to the page count.
            addNewLines(4);
            remainingLinesPerPage -= 4;

        }
    }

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

    /**
     * Prints the replacement item table. Running totals are instance fields, so they build up
     * across calls until every line of trxDetailsDOs has been counted in linePrintedCount; only
     * then is the TOTAL row written.
     */
    private void printOrderDetailsItemInnerArabicFull_REPL(TrxHeaderDO transHeaderObj,
                                                  ArrayList<TrxDetailsDO> trxDetailsDOs,
                                                  String tranType,
                                                  int page,
                                                  ArrayList<RoundDO> roundDoArrayList,
                                                  boolean isReprints, boolean isItemPrinted,
                                                  HashMap<String, String> itemMastersDescMap)
        throws UnsupportedEncodingException, IOException
    {


        float taxPercentage = 0;

        if(transHeaderObj.arrTrxDetailsDOs != null && transHeaderObj.arrTrxDetailsDOs.size() >0) {
            for(TrxDetailsDO obj : transHeaderObj.arrTrxDetailsDOs) {
                if(obj.taxPercentage > 0) {
                    taxPercentage = obj.taxPercentage;

                    break;
                }
            }
        }

        // The Arabic heading row is written only for Saudi currency. Each label is padded to its
        // column width and the row is ended with one newline.
        if(transHeaderObj.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI))
        {
            int[] alignments =
                    new int[]{3, 10, 31, 10, 5, 6, 11, 12, 5, 8, 12, 12
                    };
            String totalPriceLabelAr = context.getResources().getString(R.string.sl_no_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[0]);

            totalPriceLabelAr = context.getResources().getString(R.string.item_code_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[1]);
            totalPriceLabelAr = context.getResources().getString(R.string.item_desc_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[2]);
            totalPriceLabelAr = context.getResources().getString(R.string.list_price_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[3]);
            totalPriceLabelAr = context.getResources().getString(R.string.uom_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[4]);
            totalPriceLabelAr = context.getResources().getString(R.string.qty_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[5]);
            totalPriceLabelAr = context.getResources().getString(R.string.sell_price_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[6]);

            totalPriceLabelAr = context.getResources().getString(R.string.amount_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, alignments[7]);

            totalPriceLabelAr = context.getResources().getString(R.string.vat_percent_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 5);

            totalPriceLabelAr = context.getResources().getString(R.string.vat_amount_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 8);

            totalPriceLabelAr = context.getResources().getString(R.string.amount_incl_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 12);
            totalPriceLabelAr = context.getResources().getString(R.string.reason_arabic);
            addArabicPaddingLeftWithoutNewLineCompressBold(totalPriceLabelAr, 12);
            addNewLines(1);

        }

        // Column layout shared by the header rows and the item rows
        String detailFormat = "%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n";

        String str = "";
        str = String.format(detailFormat, "SNo", "Item",
                "Description", "List Price", "UOM",
                "Qty", " Sell", "Amount", "VAT%",
                "Vat Amount","Amount Incl","Reason");

        writehorinzontaldivider();
        writeTextCompressBold(str);
        str = "";

        // This second header line carries the wrapped half of two-word headings: "Price" under
        // Sell and "VAT" under Amount Incl.
        str = String.format(detailFormat, "", "",
                "", "", "",
                "", "Price", "", "",
                "","VAT  ","");
        writeTextCompressBold(str);
        str = "";

        writehorinzontaldivider();
        // maxPrintLenth is a line budget. The header block takes 4 of it and each item takes 2,
        // for the item row plus the barcode row.
        maxPrintLenth = maxPrintLenth-4;
        addNewLines(1);

        int bottomPadding = 12;
        // printedLinesGlobal grows by one per item across calls. After exactly 12, the second
        // object is marked complete before any new rows are added.
        int merginalSpace = bottomPadding - printedLinesGlobal;

        if(merginalSpace == 0)
        {
            isSecondObjCompletedRPL = true;
        }

        for (int j = 0; j < trxDetailsDOs.size(); j++)
        {
            remainingLineCount--;
            printedLinesGlobal++;
            TrxDetailsDO trxDetail = trxDetailsDOs.get(j);

            count++;
            float upc;

            float quantity = trxDetail.quantityLevel1;
            float unit_conversions;
            float totalDiscountAmount = trxDetail.totalDiscountAmount;
            // Line gross is price times quantity, and VAT is added after the discount. For
            // example, 5.5 x 4 = 22, less 2 discount = 20, plus 1 tax = 21.
            float totalPrice_ = (float) trxDetail.priceUsedLevel1 * quantity;

            float salesPrice = totalPrice_-totalDiscountAmount;
            double salesPriceDouble = salesPrice;
            float salesPriceWithVat= (float) (salesPriceDouble+trxDetail.taxAmount);
            // The net line amount is rounded through amountFormate and parsed back. It adds excise
            // duty but not VAT.
            double totalNetLineitemAmt = StringUtils.getDouble(amountFormate.format(salesPriceDouble + trxDetail.exciseDutyAmount));
            netSalesOrderAmount=netSalesOrderAmount + salesPriceWithVat;

            String ItemCode="",ItemDesc="";

            ItemCode = trxDetail.UOM;

            // Units per case come from the UOM map keyed by itemCode+UOM, falling back to
            // upcforPrinting.
            if(trxDetail.hashArrUoms!=null && trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM)!=null)
                upc = trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM).eaConversion;
            else
                upc = trxDetail.upcforPrinting;

            if(trxDetail.hashArrUoms != null && (trxDetail.hashArrUoms.get(trxDetail.itemCode+trxDetail.UOM) != null)){
                String lowestUom = ((BaseActivity)context).getLowestUom(trxDetail.hashArrUoms).UOM;
            }

            // A zero or negative conversion is replaced by 1.
            if(upc > 0)
            {
                unit_conversions = upc;
            } else {
                unit_conversions = 1;
            }

            String unitPrice = "" + trxDetail.priceUsedLevel1 * StringUtils.getInt("" + unit_conversions);

            ItemDesc = "" + trxDetail.itemDescription;

            String sellPrice = "",strTemp1="";
            if(trxDetail.quantityLevel2>0)
                strTemp1 = "+"+StringUtils.getInt(""+trxDetail.quantityLevel2)+ "/"+trxDetail.quantityLevel3;
            else if(trxDetail.quantityLevel3>0){
                strTemp1 = "+0/ "+StringUtils.getInt(""+trxDetail.quantityLevel3);
            }else{
                strTemp1 = "+0/ "+StringUtils.getInt(""+trxDetail.quantityLevel1);
            }

            sellPrice = deffAmt.format(trxDetailsDOs.get(j).priceUsedLevel1);

            // Cases and units are taken from quantityLevel2 and quantityLevel3 through an int
            // parse, which drops any fraction.
            totalCasesNew = totalCasesNew + (float) StringUtils.getInt("" + trxDetailsDOs.get(j).quantityLevel2);
            totalDiscount =
                            totalDiscount + (double) StringUtils.roundFloat(trxDetail.totalDiscountAmount,2);
            totalTaxAmount = totalTaxAmount + trxDetailsDOs.get(j).taxAmount;
            totalExciseDutyAmount = totalExciseDutyAmount + trxDetailsDOs.get(j).exciseDutyAmount;
            totalUnitNew = totalUnitNew + (float) StringUtils.getInt("" + trxDetailsDOs.get(j).quantityLevel3);

            totalDistributorDisc = totalDistributorDisc + trxDetail.DistributorDiscount;
            totalNetAmount = totalNetAmount+totalNetLineitemAmt;
            totalOrderValue = totalOrderValue +totalPrice_;
            totalQuantity = totalQuantity+ trxDetailsDOs.get(j).quantityLevel1;
            totalPrice = (float) (totalPrice+trxDetailsDOs.get(j).priceUsedLevel1);
            totalSalesPrice = totalSalesPrice + totalPrice_;
            totalSalesPriceAfDiscount = totalSalesPriceAfDiscount + salesPrice;


            // These copy the combined running totals at this point rather than adding only this
            // type's lines. Any other tranType leaves both sets unchanged.
            if (tranType.equalsIgnoreCase("Sales"))
            {
                totalOrderValue_ORD = totalOrderValue;
                totalDiscount_ORD = totalDiscount;
                totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                totalTaxAmount_ORD = totalTaxAmount;
            } else if (tranType.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {

                totalOrderValue_WST = totalOrderValue;
                totalDiscount_WST = totalDiscount;
                totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                totalTaxAmount_WST = totalTaxAmount;
            }

            String listPrice;

            int convertedUnits;

            // This is the absolute value of the quantity, truncated to int. It is negated again in
            // the Qty column.
            if(trxDetail.quantityLevel1 < 0 ) {
                convertedUnits = (int) (trxDetail.quantityLevel1 * -1);
            } else {
                convertedUnits = (int) trxDetail.quantityLevel1;
            }

            // The list price is printed as a positive value even when the selling price is
            // negative.
            if(StringUtils.getDouble(sellPrice) < 0) {
                listPrice = ""+ (StringUtils.getDouble(sellPrice)* (-1));

            } else {
                listPrice = sellPrice;
            }

             // This is the discount per unit, and the guard keeps a zero or negative quantity from
             // dividing. For example, a discount of 2 on 4 units gives 0.5, so a price of 5.5
             // shows Sell as -5.00.
             float itemDiscount = trxDetail.quantityLevel1>0?trxDetail.totalDiscountAmount/trxDetail.quantityLevel1:0;

            // Item column shows the mapped code when the map has one for this item
            String strName = itemMastersDescMap != null && itemMastersDescMap.containsKey(trxDetail.itemCode)
                    ? itemMastersDescMap.get(trxDetail.itemCode) : "" + trxDetail.itemCode;

            StringBuilder strBuilder = new StringBuilder();
            {
                // The Qty and Sell columns are negated, so a quantity of 3 prints as -3. Amount
                // truncates quantity to int before multiplying, so 2.5 units at 4.00 with no
                // discount gives 8.00.
                strBuilder.append(String.format(detailFormat, "" + (j + 1), strName, ItemDesc,
                        amountFormate.format(StringUtils.getDouble(listPrice)),

                        ItemCode, -convertedUnits,
                        amountFormate.format(-(StringUtils.getDouble(sellPrice) - itemDiscount)),
                        amountFormate.format(((int) trxDetail.quantityLevel1 * StringUtils.getDouble(sellPrice)) - totalDiscountAmount),
                        amountFormate.format(trxDetail.taxPercentage),
                        amountFormate.format(trxDetail.taxAmount), amountFormate.format(salesPriceWithVat),
                        trxDetail.reason));
            }

            writeTextCompressBold(strBuilder.toString());

            writeTextCompressBold("" + String.format(detailFormat, "", "",
                    trxDetail.unitBarCode, "", "", "", "", "", "", "", "", ""));
            // Each item writes two lines, the detail row and the barcode row, so the budget drops
            // by 2.
            maxPrintLenth = maxPrintLenth - 2;

            linePrintedCount++;
        }

        // The header's distributor discount is set only while the first replacement object is
        // still incomplete. It holds the running total so far.
        if(!isFirstObjCompletedRPL)
        {
            transHeaderObj.totalDistributorDiscountAmount = totalDistributorDisc;
        }

        orderPageCount++;
        // This is reached only after every detail line has been counted. The counters and
        // completion flags are reset or set here, so the next call starts a new table.
        if (linePrintedCount >= trxDetailsDOs.size())
        {
            linePrintedCount = 0;
            isFirstObjCompleted = true;
            orderPageCount = 0;
            printedLinesGlobal = 0;
            transHeaderObj.isReplacementPrinted = true;
            isFirstObjCompleted = true;
            isFirstObjCompletedRPL = true;
            isSecondObjCompleted = true;
            isSecondObjCompletedRPL = true;

            isPageFinished = true;

            if(transHeaderObj.arrTrxDetailsDOs.size() <= 0 && transHeaderObj.arrReplacementTrxDetailsDOs.size() == printedLinesGlobal)
            {
                isPageFinished = true;
            }

            String documentSummery = "";

            writehorinzontaldoubledivider();
            maxPrintLenth--;

            // The incl-VAT total is after-discount plus tax. For example, 20 + 1 = 21.
            documentSummery = String.format("%1$-10.10s %2$-27.27s %3$1.1s %4$9.9s %5$11.11s %6$9.9s %7$10.10s %8$12.12s %9$12.12s %10$10.10s %11$10.10s\r\n"
                    , "", "TOTAL", "", "", "", "", "",
                    amountFormate.format(totalSalesPriceAfDiscount), amountFormate.format(totalTaxAmount),
                    ""+amountFormate.format(totalSalesPriceAfDiscount+totalTaxAmount), "");
            writeTextCompressBold(documentSummery);
            maxPrintLenth--;

            // The header keeps these totals for use after printing.
            transHeaderObj.replacementAmount = totalSalesPriceAfDiscount;
            transHeaderObj.replacementTaxAmount = totalTaxAmount;
            addNewLines(1);

            // The quantity counters are cleared here once the summary has been written.
            totalQuantity = 0.00f;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;

        }
    }

    // ------------------------------- Arabic Replacement -------------------------------//

    private void printOrderDetailsItemInnerArabicFull_REPLNew(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailDOList,
                                                              String typeText, int quantityLevel, ArrayList<RoundDO> roundDOs,
                                                              boolean isReprint, boolean isPrintRevisedAfterRound,
                                                              HashMap<String, String> itemCodeBarcodeMap) throws UnsupportedEncodingException, IOException {


        // Prints as much of one replacement list as fits on the current page, with the totals row
        // once the list is complete. Call it again on the next page until linePrintedCount returns
        // to 0.
        sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // Page budget for a 66-line page, minus the logo, the header (only if already printed),
        // the fixed blocks and the sales footer, halved because each item takes two lines. For
        // example, logoSpace 10, header 6, salesFooter 4 gives (66 - 46) / 2 = 10 items. Integer
        // division drops an odd leftover line.
        int maxLineItemsWithFooter = (66 - (logoSpace + (isSalesHeaderPrinted ? header : 0) + 8 + 4 + salesFooter + 6 + 8)) / 2;
        // The footer fits only if three things hold. The page has 12 + salesFooter + 6 + 8 lines
        // plus 2 per remaining item; with salesFooter 4 and 3 items left that is 36 lines. The
        // remaining items fit within maxLineItemsWithFooter. Either the first list is finished or
        // there are no replacement details.
        boolean isFooterCanPrint = remainingLinesPerPage >= (12 + salesFooter + 6 + 8 + (remainingLineItems * 2)) && remainingLineItems <= maxLineItemsWithFooter
                && (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) ? true : false;
        sbIssueLog.append("\nmaxLineItemsWithFooter = " + maxLineItemsWithFooter);
        sbIssueLog.append("\nisFooterCanPrint = " + isFooterCanPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisPageAvailable = " + isPageAvailable(20));

        // && binds tighter than ||, so the last clause is (!isFirstObjCompleted && replacements
        // exist). The header and items are skipped only when exactly one item remains, the footer
        // will not fit and that clause is false. linePrintedCount then stays unchanged and the
        // else branch at the end only feeds blank lines.
        if (isPageAvailable(20) && ((remainingLineItems != 1) || isFooterCanPrint
                || !isFirstObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)) {
            addNewLines(1);
            // Non-Saudi layouts get an extra blank line in place of the Arabic caption rows.
            if (!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                addNewLines(1);
            }
            writehorinzontaldivider();

            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {

                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Each Arabic caption is positioned by a run of spaces, a space, the caption,
                    // then two spaces and a carriage return back to column 0. "%1$121.121s" of ""
                    // gives exactly 121 spaces, because width pads and precision truncates. The
                    // padding number therefore sets the caption's starting column: 121 + 1 puts
                    // "total" at column 122. Captions are written from the rightmost to the
                    // leftmost offset on the same printed line.
                    writeTextCompressBold(String.format("%1$" + 121 + "." + 121 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 110 + "." + 110 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 103 + "." + 103 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 88 + "." + 88 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 72 + "." + 72 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 64 + "." + 64 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 56 + "." + 56 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 40 + "." + 40 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.invoice_no_arabic), 13);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 12 + "." + 12 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_desc_arabic), 28);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic), 10);
                    // Second caption line: the lower halves of the two-line captions, at the
                    // offsets of the first line.
                    addNewLines(1);
                    writeTextCompressBold(String.format("%1$" + 110 + "." + 110 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 89 + "." + 89 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 82 + "." + 82 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 64 + "." + 64 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 56 + "." + 56 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic2), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic2), 10);
                }

                addNewLines(1);

                // This format string must match the value row and the TOTAL row of the credit-note
                // layout character for character, or the columns drift. The layout has 11 columns
                // and no serial number or reason.
                writeTextCompressBold(String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "Item", "Description", "Invoice No",
                                "List Price", "UOM", "Qty", " Sell",
                                "Taxable", "VAT%", "Vat", "Total"));

                writeTextCompressBold(String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "", "", "", "", "", "", "Price",
                                "Amount", "", "Amount", ""));


            } else {
                if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    writeTextCompressBold(String.format("%1$" + 126 + "." + 126 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.reason_arabic), 10);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 114 + "." + 114 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.total_arabic), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 81 + "." + 81 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic1), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 75 + "." + 75 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 65 + "." + 65 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.qty_arabic), 6);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic1), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 13 + "." + 13 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_desc_arabic), 30);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sl_no_arabic), 6);
                    addNewLines(1);
                    writeTextCompressBold(String.format("%1$" + 101 + "." + 101 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_amount_arabic2), 8);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 95 + "." + 95 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.vat_percent_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 89 + "." + 89 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.taxable_amount_arabic2), 12);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 75 + "." + 75 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.sell_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 58 + "." + 58 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.uom_arabic2), 5);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 48 + "." + 48 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.list_price_arabic2), 11);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    writeTextCompressBold(String.format("%1$" + 6 + "." + 6 + "s ", ""));
                    addArabicPaddingLeftWithoutNewLineCompressBold(context
                            .getResources().getString(R.string.item_code_arabic2), 7);
                    writeTextCompressBold(String.format("%1$1.1s \r", ""));
                    // Only this caption is cut to 6 characters before padding to its 6-wide field.
                    String serialNo = context
                            .getResources().getString(R.string.sl_no_arabic2);
                    if (serialNo.length() > 6) {
                        serialNo = serialNo.substring(0, 6);
                    }
                    addArabicPaddingLeftWithoutNewLineCompressBold(serialNo, 6);
                }

                addNewLines(1);

                // Same rule for the other layout: header, value, barcode and TOTAL rows share this
                // 12-column format with serial number and reason.
                writeTextCompressBold(String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "SNo", "   Item", "Description",
                                "List Price", "UOM", "Qty", " Sell",
                                "Taxable", "VAT%", " Vat", "Total", "Reason"));


                writeTextCompressBold(String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "", "", "", "", "", "", "Price",
                                "Amount", "", "Amount", "", ""));
            }

            // maxPrintLenth drops by 12 in total for the header block and by 2 per item.
            maxPrintLenth = maxPrintLenth - 4;


            writehorinzontaldivider();
            addNewLines(1);
            maxPrintLenth = maxPrintLenth - 8;

            // The header block is charged a fixed 8 lines whichever branch printed it.
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 4);

            // Marks isSecondObjCompletedRPL only when printedLinesGlobal is exactly 12.
            if (12 - printedLinesGlobal == 0) {
                isSecondObjCompletedRPL = true;
            }

            sbIssueLog.append("\nremainingLinesPerPage = " + remainingLinesPerPage);
            // Resume from linePrintedCount so a list split across pages continues where the
            // previous call stopped. The serial number, index + 1, keeps counting across pages for
            // the same reason.
            int tempCounter = linePrintedCount;
            // linePrintedCount is reset to 0 only after the whole list is printed, so a later call
            // never restarts a list midway.
            for (int index = tempCounter; index < trxDetailDOList.size(); index++) {
                // Once the footer is known to fit, page space is not checked again. Otherwise
                // every item needs isPageAvailable(12).
                boolean isContinue = isFooterCanPrint || isPageAvailable(12);
                if (isContinue) {
                    linePrintedCount = linePrintedCount + 1;
                    remainingLineItems = remainingLineItems - 1;
                    TrxDetailsDO detailsDO = trxDetailDOList.get(index);
                    // Worked example: quantity 3, price 10.00, discount 1.50, tax 1.40. Line total
                    // is 30.00, taxable amount 28.50, line total with tax 29.90. The per-unit
                    // discount is 0.50, so the sell price is 9.50.
                    double lineDistDiscAmount = StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double discountPerUnit = 0.0;
                    // The test truncates the quantity first, so a quantity below 1 also counts as
                    // zero. The per-unit discount then stays 0 instead of becoming infinite or
                    // NaN.
                    if ((int) detailsDO.quantityLevel1 != 0)
                        discountPerUnit = StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount / detailsDO.quantityLevel1,
                                AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // The fractional part of the quantity is dropped from the line total and from
                    // the printed quantity.
                    int totalQuatity = (int) detailsDO.quantityLevel1;
                    double price = StringUtils.roundDoubleNew(detailsDO.priceUsedLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    double lineTotal = (totalQuatity * price);
                    double roundedLineTotal = StringUtils.roundDoubleNew(lineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double netLineTotal = roundedLineTotal - lineDistDiscAmount;

                    double taxableAmount = StringUtils.roundDoubleNew(netLineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    double lineTotalWithTax = StringUtils.roundDoubleNew(netLineTotal + detailsDO.taxAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

                    // Unlike lineTotalWithTax, this net amount adds excise duty and leaves out
                    // VAT.
                    double lineNetAmount = StringUtils.roundDoubleNew(lineTotal,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)
                            - lineDistDiscAmount
                            + detailsDO.exciseDutyAmount;

                    // netSalesOrderAmount is a field and keeps accumulating across calls.
                    netSalesOrderAmount = netSalesOrderAmount + lineTotalWithTax;

                    totalCasesNew = totalCasesNew + (float) StringUtils.getInt(detailsDO.quantityLevel2 + "");
                    totalDiscount = totalDiscount + StringUtils.roundDoubleNew(detailsDO.totalDiscountAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalTaxAmount = totalTaxAmount + StringUtils.roundDoubleNew(detailsDO.taxAmount,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    totalExciseDutyAmount = totalExciseDutyAmount + detailsDO.exciseDutyAmount;

                    totalUnitNew = totalUnitNew + (float) StringUtils.getInt(detailsDO.quantityLevel3 + "");
                    totalDistributorDisc = totalDistributorDisc + detailsDO.DistributorDiscount;
                    totalNetAmount = totalNetAmount + lineNetAmount;
                    totalOrderValue = (float) (totalOrderValue + roundedLineTotal);
                    totalQuantity = totalQuantity + detailsDO.quantityLevel1;
                    totalPrice = (float) (totalPrice + StringUtils.roundDoubleNew(detailsDO.priceUsedLevel1,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND));
                    totalSalesPrice = (float) (totalSalesPrice + roundedLineTotal);
                    totalSalesPriceAfDiscount = (float) (totalSalesPriceAfDiscount + taxableAmount);

                    // Only "Sales" and DAMAGED_RETURN snapshot the running totals. Any other
                    // typeText leaves the _ORD and _WST fields untouched. The snapshot is
                    // overwritten on every line, so it ends up holding the totals after the last
                    // line.
                    if (typeText.equalsIgnoreCase("Sales")) {
                        totalOrderValue_ORD = totalOrderValue;
                        totalDiscount_ORD = totalDiscount;
                        totalSalesPriceAfDiscount_ORD = totalSalesPriceAfDiscount;
                        totalTaxAmount_ORD = totalTaxAmount;
                    } else if (typeText.equalsIgnoreCase(AppConstants.DAMAGED_RETURN)) {
                        totalOrderValue_WST = totalOrderValue;
                        totalDiscount_WST = totalDiscount;
                        totalSalesPriceAfDiscount_WST = totalSalesPriceAfDiscount;
                        totalTaxAmount_WST = totalTaxAmount;
                    }

                    int quan = (int) detailsDO.quantityLevel1;
                    double sellPrice = StringUtils.roundDoubleNew(price - discountPerUnit,
                            AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
                    sbIssueLog.append("\nquan=" + quan);
                    sbIssueLog.append("\n-quan=" + (-quan));
                    // Quantity and sell price are printed as stored only for return orders; every
                    // other transaction type prints them negated. List price, taxable amount, tax
                    // and total are never negated.
                    if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {
                        writeTextCompressBold("" + String
                                .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                        itemCodeBarcodeMap != null && itemCodeBarcodeMap.containsKey(detailsDO.itemCode) ? itemCodeBarcodeMap.get(detailsDO.itemCode) : ("" + detailsDO.itemCode),
                                        "" + detailsDO.itemDescription,
                                        trxHeaderDO.referenceCode,
                                        amountFormate.format(price),
                                        detailsDO.UOM,
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? "" + quan : "" +
                                                (-quan),
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? amountFormate.format(sellPrice) : amountFormate.format(-sellPrice),
                                        amountFormate.format(StringUtils.roundDoubleNew(taxableAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        (int) detailsDO.taxPercentage,
                                        amountFormate.format(StringUtils.roundDoubleNew(detailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(lineTotalWithTax))
                                + "");
                    } else {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        (index + 1) + "",
                                        itemCodeBarcodeMap != null && itemCodeBarcodeMap.containsKey(detailsDO.itemCode) ? itemCodeBarcodeMap.get(detailsDO.itemCode) : ("" + detailsDO.itemCode),
                                        "" + detailsDO.itemDescription,
                                        amountFormate.format(price),
                                        detailsDO.UOM,
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? "" + quan : "" +
                                                (-quan),
                                        (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) ? amountFormate.format(sellPrice) : amountFormate.format(-sellPrice),
                                        amountFormate.format(StringUtils.roundDoubleNew(taxableAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        (int) detailsDO.taxPercentage,
                                        amountFormate.format(StringUtils.roundDoubleNew(detailsDO.taxAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)),
                                        amountFormate.format(lineTotalWithTax),
                                        detailsDO.reason)
                                + "");
                    }

                    // This writes the barcode back into the detail object, so it persists beyond
                    // this print. It is taken only when the object has none and the map holds the
                    // "itemCode,BARCODE" key.
                    if (TextUtils.isEmpty(detailsDO.unitBarCode) && itemCodeBarcodeMap != null
                            && itemCodeBarcodeMap.containsKey(detailsDO.itemCode + "," + AppConstants.BARCODE)) {
                        detailsDO.unitBarCode = itemCodeBarcodeMap.get(detailsDO.itemCode + "," + AppConstants.BARCODE);
                    }

                    // UAE and Oman print the barcode in the description column of a full-width
                    // row. Other currencies print the barcode row, preceded for Saudi by the
                    // converted alternative description when there is one.
                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)
                            || trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                        "", "", detailsDO.unitBarCode, "", "", "",
                                        "", "", "", "", "", ""));
                    } else {
                        if (!TextUtils.isEmpty(detailsDO.itemAltDescription) && trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextCompressBold((String.format("%12s", "")));
                            writeTextCompressBold(Arabic6822.Convert(detailsDO.itemAltDescription, false));
                        }
                        writeTextCompressBold("" + String
                                .format("%1$-3.3s %2$-10.10s %3$-31.30s ",
                                        "", "", detailsDO.unitBarCode));
                        addNewLines(1);
                    }


                    maxPrintLenth = maxPrintLenth - 2;

                    // Each item is charged as two lines, matching the item row plus the barcode
                    // row.
                    remainingLinesPerPage = remainingLinesPerPage
                            - 2;
                    // Stop with one item still unprinted when the footer cannot follow it. The
                    // next call then prints that item together with the footer. remainingLineItems
                    // has already been decremented, so this tests what is left, not what was just
                    // printed.
                    if (remainingLineItems == 1 && !isFooterCanPrint && (isFirstObjCompleted || trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0)) {
                        break;
                    }

                } else {
                    break;
                }
            }

            // The distributor discount is copied to the header only until isFirstObjCompletedRPL
            // is set.
            if (!isFirstObjCompletedRPL) {
                trxHeaderDO.totalDistributorDiscountAmount = totalDistributorDisc;
            }

        }

        sbIssueLog.append("\nremainingLinesPerPage3 = " + remainingLinesPerPage);
        sbIssueLog.append("\nlinePrintedCount = " + linePrintedCount);
        sbIssueLog.append("\nremainingLineItems = " + remainingLineItems);
        // The TOTAL row appears only once every item of the list is printed. Otherwise four blank
        // lines are fed and charged instead.
        if (linePrintedCount >= trxDetailDOList.size()) {
            addNewLines(1);
            writehorinzontaldoubledivider();

            if (trxHeaderDO.collectionType == TrxHeaderDO.get_TRX_TRX_COLLECTION_TYPE_CREDIT_NOTE()) {

                writeTextCompressBold("" + String
                        .format("%1$-10.10s %2$-28.27s %3$13.12s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s\r\n",
                                "", "TOTAL", "", "", "", "",
                                "",
                                "" + amountFormate.format(totalSalesPriceAfDiscount),
                                "",
                                "" + (amountFormate.format(totalTaxAmount)),
                                "" + (amountFormate.format((totalSalesPriceAfDiscount + totalTaxAmount))))
                        + "");

            } else {

                writeTextCompressBold("" + String
                        .format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s%7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$10.10s \r\n",
                                "", "TOTAL", "", "", "", "",
                                "",
                                "" + amountFormate.format(totalSalesPriceAfDiscount),
                                "",
                                "" + (amountFormate.format(totalTaxAmount)),
                                "" + (amountFormate.format((totalSalesPriceAfDiscount + totalTaxAmount))),
                                "")
                        + "");

            }
            // The replacement amount stored on the header excludes tax; the tax goes to its own
            // field.
            trxHeaderDO.replacementAmount = totalSalesPriceAfDiscount;
            trxHeaderDO.replacementTaxAmount = totalTaxAmount;
            addNewLines(1);
            // Charges 4 lines: the blank line, the double divider, the TOTAL row and the trailing
            // blank line.
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 2);
            linePrintedCount = 0;
            // The first finished list sets isFirstObjCompleted and every later one sets
            // isSecondObjCompleted.
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isSecondObjCompleted) {
                isThirdObjCompleted = true;
            }
            // Only quantity counters reset here. Money totals carry into the next call.
            totalQuantity = 0;
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;

        } else {
            addNewLines(4);
            remainingLinesPerPage = remainingLinesPerPage
                    - (2 * 2);

        }
    }

    private void printAllActivePromotions(TrxHeaderDO trxHeaderDO, boolean isPageLandScape, int baseLineCount, int pageNo) throws IOException {
        int mRemainingLines = 0;
        boolean hasPartLines = false;
        addNewLines(1);
        writeTextLarge(String.format("", "", "ACTIVE PROMOTION"));
        addNewLines(1);
        writeTextCompressBold(String.format("", "PROMOTION TYPE", "PROMOTION DESCRIPTION", "OFFER TYPE", "ORDER QTY", "OFFER QTY/AMT"));
        writehorinzontaldivider();
        addNewLines(1);
        // upper bound for the line counter on this page
        int maxLines;
        if (pageNo == 1) {
            maxLines = 8;
        } else if (pageNo == 2) {
            if (!isPageLandScape) {
                maxLines = 12;
            } else {
                mRemainingLines = (trxHeaderDO.arrOfferItems.size() - linePrintedCount);
                if (mRemainingLines <= (20 - 4)) {
                    maxLines = (mRemainingLines - 1);
                    hasPartLines = true;
                } else {
                    maxLines = (20 - 4);
                }
            }
        } else if (!isPageLandScape) {
            if (pageNo == orderPageCount + 1) {
                maxLines = 12;
            } else if (pageNo == orderPageCount + 2
                    && (mRemainingLines = (trxHeaderDO.arrOfferItems.size() - linePrintedCount)) <= (23 - 4)) {
                maxLines = (mRemainingLines - 1);
                hasPartLines = true;
            } else {
                maxLines = (23 - 4);
            }
        } else {
            maxLines = (20 - 4);
        }
        boolean isFirstPage = orderPageCount <= 0;
        if (hasPartLines) {
            if (pageNo == 2) {
                addNewLines(((20 - 4) - maxLines) * 2);
            } else {
                addNewLines(((23 - 4) - maxLines) * 2);
            }
        }
        for (int i = linePrintedCount; i < trxHeaderDO.arrOfferItems.size() && baseLineCount < maxLines; i++) {
            remainingLineCount--;
            baseLineCount++;
            printedLinesGlobal++;
            OfferDO offerDO = trxHeaderDO.arrOfferItems.get(i);
            writeTextCompressBold(String.format("", offerDO.promotionType, offerDO.itemDescription.trim(), offerDO.offerType, offerDO.qty, offerDO.offer));
            addNewLines(1);
            linePrintedCount++;
        }
        if (isFirstPage) {
            addNewLines(1);
        }
        orderPageCount++;
        if (linePrintedCount >= trxHeaderDO.arrOfferItems.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted && isSecondObjCompleted) {
                isPageFinished = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else {
                isFirstObjCompleted = true;
                orderPageCount = 0;
                printedLinesGlobal = 0;
            }
        }
    }

    public static String convertToEnglishDigits(String string){
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        string = string.replace("","");
        return string;
    }

    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException {
        if (accountReceivablePrintDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            printAccRecInner(accountReceivablePrintDOs);
            if (isFirstObjCompleted) {
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5 + 1)) {
                    printAccRecSecond(accountReceivablePrintTypeDOs);
                } else {
                    if (accountReceivablePrintTypeDOs.size() <= 0) {
                        isPageFinished = true;
                    }
                }
            }
        } else {
            if (accountReceivablePrintTypeDOs.size() <= 0) {
                isPageFinished = true;
            } else {
                printAccRecSecond(accountReceivablePrintTypeDOs);
            }
        }
        if (isPageFinished) {
            addNewLines(2);
        }
        while (isPageAvailable(maxbottomLenth)) {
            addNewLines(1);
        }
    }

    public void printOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String headerLabel, int baseLineCount, ArrayList<RoundDO> arrRoundDO, boolean isAuditOrder, HashMap<String, String> hmpBarcodeData) throws UnsupportedEncodingException, IOException {
        if (trxHeaderDO.arrNormalTrxDetailsDOs.size() <= 0)
            isFirstObjCompleted = true;
        if (!isFirstObjCompleted) {
            if (!isNormalInitialized) {
                totalCasesNew = 0f;
                totalUnitNew = 0f;
                totalDiscount = 0d;
                totalSalesPriceAfDiscount = 0f;
                totalTaxAmount = 0d;
                totalExciseDutyAmount = 0d;
                totalNetAmount = 0d;
                totalOrderValue = 0f;
                isNormalInitialized = true;
            }
            printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;
            } else {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5 + 1)) {
                    if (!isFOCInitialized) {
                        totalCasesNew = 0f;
                        totalUnitNew = 0f;
                        totalDiscount = 0d;
                        totalTaxAmount = 0d;
                        totalExciseDutyAmount = 0d;
                        totalNetAmount = 0d;
                        totalOrderValue = 0f;
                        isFOCInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FREE GOODS", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
                }
            }
        }

        if (isFirstObjCompleted && isSecondObjCompleted) {
            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 5 + 1)) {
                    if (!isDamagedInitialized) {
                        totalCasesNew = 0f;
                        totalUnitNew = 0f;
                        totalDiscount = 0d;
                        totalTaxAmount = 0d;
                        totalExciseDutyAmount = 0d;
                        totalNetAmount = 0d;
                        totalOrderValue = 0f;
                        isDamagedInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", baseLineCount, arrRoundDO, isAuditOrder, true, hmpBarcodeData);
                }
            }
        }

        if (isPageFinished) {
            if (isFirstObjCompleted && isSecondObjCompleted) {
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 5 - 2)) {
                    addNewLines(1);
                }
                linePrintedCount = 0;
                isPageFinished = true;
                try {
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    writeTextLarge(String.format("", "    SHORTAGE AMOUNT", "" + amountFormate.format(trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount), ""));
                    maxPrintLenth--;
                } else {
                    writeTextLarge(String.format("", "PREVIOUS TC BALANCE", "", ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "SALES", "" + amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.sales), 32);
                    writeTextLarge(String.format("", "REDISTRIBUTION FEE", "", ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.re_distribution), 32);
                    writeTextLarge(String.format("", "DAMAGED RETURNS", "" + amountFormate.format(trxHeaderDO.replacementAmount), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.damaged_return), 32);
                    writeTextLarge(String.format("", "NET SALES", "" + amountFormate.format(trxHeaderDO.totalAmount), ""));
                    addArabicPaddingLeft(context.getResources().getString(R.string.net_sales), 32);
                    double invoiceVATAmount = StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2);
                    if (invoiceVATAmount <= 0.0)
                        invoiceVATAmount = trxHeaderDO.invoiceTAXAmount;
                    writeTextLarge(String.format("", "INVOICE VAT AMOUNT(" + trxHeaderDO.Attribute2 + "", "" + amountFormate.format(invoiceVATAmount), ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "", "-------------------", ""));
                    addNewLines(1);

                    double netAMount = StringUtils.roundDouble(trxHeaderDO.totalAmount, 2) +
                            StringUtils.roundDouble(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount, 2) -
                            StringUtils.roundDouble(trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount, 2);
                    writeTextLarge(String.format("", "           AMOUNT", "" + amountFormate.format(netAMount), ""));
                    addNewLines(1);
                    writeTextLarge(String.format("", "==================================================================") );
                    writeTextBold(String.format("", "CASH/CHEQUE DETAILS"));
                    writeTextLarge(String.format("", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
                    if (trxHeaderDO.isZcash == 1) {
                        writeTextLarge(String.format("", "", "       ", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)));
                    } else {
                        writeTextLarge(String.format("", " ", "", ""));
                    }
                    maxPrintLenth -= 4;
                }
            }
            while (isPageAvailable(maxbottomLenth+5)) {
                addNewLines(1);
            }
            writeTextLarge(String.format("", "--------------------------------------------------------------------"));
            maxPrintLenth--;
            addNewLines(1);
        }
        while (isPageAvailable(maxbottomLenth)) {
            addNewLines(1);
        }
    }

    /**
     * Runs one step of the section sequence per call. Nothing reaches the footer until
     * isFirstObjCompleted, isSecondObjCompleted and isPageFinished are all set, which may take
     * several calls.
     */
    public void printOrderDetailsInnerArabicFull(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                                 String bDiscount, int bType,
                                                 ArrayList<RoundDO> arrOffers,
                                                 boolean isWeightNoticeRequired,
                                                 boolean isMeasurementRequired,
                                                 HashMap<String, String> mapImeiNumbers,
                                                 boolean isReplacementPrint)
            throws UnsupportedEncodingException, IOException {

        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        // With no normal lines, the sales section counts as done at once, so this call goes on to
        // the replacement or FOC branches.
        if (trxHeaderDO.arrNormalTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
            totalDistributorDisc = 0;
        }


        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        if (!isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            remainingLineCount = trxHeaderDO.arrTrxDetailsDOs.size();

            // Totals are cleared only on the first pass into the sales section, so lines printed
            // by later calls keep adding to the same sums.
            if (!isNormalInitialized) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalDiscount_ORD = 0;
                totalSalesPriceAfDiscount = 0;
                totalTaxAmount = 0;
                totalTaxAmount_ORD = 0;
                totalExciseDutyAmount = 0;
                totalExciseDutyAmount_ORD = 0;
                totalNetAmount = 0;
                totalNetAmount_ORD = 0;
                totalDistributorDisc = 0;
                totalOrderValue = 0;
                totalOrderValue_ORD = 0;
                isNormalInitialized = true;
            }
            printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrTrxDetailsDOs,
                    "SALES",
                    bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);

        }

        sbIssueLog.append("\nisReplacementPrint1 = " + isReplacementPrint);
        sbIssueLog.append("\ntrxHeaderDO.paymentType!=TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() = "
                + (trxHeaderDO.paymentType != TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT()));
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
        sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = "
                + (trxHeaderDO.arrTrxDetailsDOs.size() <= 0));
        sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = "
                + (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0));
        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        // Replacement lines print only when a replacement print is requested or the payment is not
        // credit. They also need either a transaction with replacement lines but no sales lines,
        // or both earlier flags already set.
        if ((isReplacementPrint || (trxHeaderDO.paymentType != TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT()))
                && ((!isFirstObjCompleted && trxHeaderDO.arrTrxDetailsDOs.size() <= 0 && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) || (isFirstObjCompleted && isSecondObjCompleted))
                ) {
            remainingLineCount = trxHeaderDO.arrReplacementTrxDetailsDOs.size();
            // An empty replacement list still ends the page and marks the replacement as printed.
            // The FOC branch below depends on isReplacementPrinted.
            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
                trxHeaderDO.isReplacementPrinted = true;
            } else if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                // Subtype 6 gets a "Damage Products" heading after two blank lines. Other subtypes
                // get "TAX CREDIT NOTE", and only for non-credit payments.
                if (trxHeaderDO.trxSubType != TrxHeaderDO.get_TRX_SUBTYPE_DAMAGE_ORDER()) {
                    if (trxHeaderDO.paymentType != TrxHeaderDO
                            .get_TRX_PAYMENT_TYPE_CREDIT()) {
                        addNewLines(1);
                        // 31 blank columns plus a space start the title at column 33. The title is
                        // cut at 15 characters, which both headings fill exactly.
                        writeTextLargeHeader(String.format("%1$-" + 31 + "." + 31 + "s %2$-"
                                        + 15 + "." + 15 + "s ", "",
                                "TAX CREDIT NOTE"));
                        addNewLines(1);
                    }
                } else {
                    addNewLines(2);
                    writeTextLargeHeader(String.format("%1$-" + 31 + "." + 31 + "s %2$-"
                                    + 15 + "." + 15 + "s ", "",
                            "Damage Products"));
                    addNewLines(1);
                }
                // The item type is DAMAGED_RETURN whichever heading was printed.
                String replacementType = AppConstants.DAMAGED_RETURN;
                // Replacement totals, including the _WST ones, are cleared once so later calls
                // keep accumulating.
                if (!isDamagedInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalDiscount_WST = 0;
                    totalTaxAmount = 0;
                    totalTaxAmount_WST = 0;
                    totalExciseDutyAmount = 0;
                    totalExciseDutyAmount_WST = 0;
                    totalNetAmount = 0;
                    totalNetAmount_WST = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    totalOrderValue_WST = 0;
                    totalSalesPrice = 0;
                    totalSalesPrice_WST = 0;
                    totalSalesPriceAfDiscount = 0;
                    totalSalesPriceAfDiscount_WST = 0;
                    isDamagedInitialized = true;
                }
                printOrderDetailsItemInnerArabicFull_REPL(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, replacementType,
                        bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);
            }
        }
        float taxPercentage = 0;

        // Tax percentage is taken from the first line once any order item is present
        if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
                if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                    taxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                    break;
                }
            }
        }

        // The sub-unit name is passed to the number-to-words conversion. Any currency code other
        // than the three listed falls back to "Fils".
        String currencyConverted = "";
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            currencyConverted = "Halala";
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
            currencyConverted = "Fils";
        } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
            currencyConverted = "Baiza";
        } else {
            currencyConverted = "Fils";
        }

        sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
        sbIssueLog.append("\n(trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted) = " + (trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted));
        // For a credit sales order whose replacement lines are still pending, the footer merges
        // replacement into sales. With totalAmount 100, replacementAmount 20, discount 10 and VAT
        // 5.5, it prints 120, 110 and 115.5.
        if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
                && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                && trxHeaderDO.paymentType == TrxHeaderDO
                .get_TRX_PAYMENT_TYPE_CREDIT() && trxHeaderDO.isReplacementToPrint && !trxHeaderDO.isReplacementPrinted) {

            // The Saudi layout prints a 30-column English label and a 15-column amount, with the
            // Arabic label padded below each line. Other currencies use a 100-column right-aligned
            // label and a 20-column amount on one line.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Vat Amount",
                        amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                addArabicPaddingLeft(context.getResources().getString(R.string.vat_percent_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Incl VAT",
                        amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))));
                addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 25);
                writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Currency", trxHeaderDO.currencyCode));
                addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 25);
            } else {
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount",
                        amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT",
                        amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))));
                writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                        trxHeaderDO.currencyCode));
                // Six lines were written just above, so six are taken from the remaining length.
                maxPrintLenth -= 6;
            }
            // The words are built from the amount after amountFormate has formatted it, so they
            // follow the same rounding as the printed figure.
            writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint))), currencyConverted)));
            maxPrintLenth--;

        } else {

            // FOC lines are only reached after the replacement has been printed and the sales
            // section is done.
            if (trxHeaderDO.isReplacementPrinted && isFirstObjCompleted && !isSecondObjCompleted) {

                remainingLineCount = trxHeaderDO.arrFOCTrxDetailsDOs.size();

                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6)) {
                    String replacementType = AppConstants.FOC;
                    // FOC totals are cleared once. Only the plain totals are reset; the _WST and
                    // _ORD sums keep their values.
                    if (!isFOCInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalTaxAmount = 0;
                        totalExciseDutyAmount = 0;
                        totalNetAmount = 0;
                        totalSalesPrice = 0;
                        totalSalesPriceAfDiscount = 0;
                        totalDistributorDisc = 0;
                        totalOrderValue = 0;
                        isFOCInitialized = true;
                    }
                    printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, replacementType,
                            bType, arrOffers, isWeightNoticeRequired, isMeasurementRequired, mapImeiNumbers);
                }
            }

            // The footer prints only once every section has finished.
            if (isPageFinished && isFirstObjCompleted && isSecondObjCompleted) {
                // The line count restarts before the footer, and the printer buffer is flushed
                // first.
                linePrintedCount = 0;

                isPageFinished = true;
                // A PrinterException during the flush is only logged, so the footer is still
                // written.
                try {
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                sbIssueLog.append("\nmaxPrintLenth = " + maxPrintLenth);
                sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                    // A credit sales order with replacement lines, printed as a replacement, shows
                    // only the return total. That total is negated and includes its tax, so
                    // replacementAmount 20 and replacementTaxAmount 1 print -21.
                    if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0
                            && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                            && trxHeaderDO.paymentType == TrxHeaderDO
                            .get_TRX_PAYMENT_TYPE_CREDIT() && isReplacementPrint) {
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Retutn Total", amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.return_total_arabic), 25);
                        } else {
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))));

                            writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                                    trxHeaderDO.currencyCode));
                            // Two lines (return total and currency) are taken from the remaining
                            // length.
                            maxPrintLenth -= 2;
                        }

                        writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                                .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((-(trxHeaderDO.replacementAmount) - trxHeaderDO.replacementTaxAmount))), currencyConverted)));
                        maxPrintLenth--;

                    } else {
                        // Here totalAmount already includes the returns. Sales and return are
                        // shown split, but the VAT lines use the whole amount. With totalAmount
                        // 120, replacement 20, discount 10 and VAT 5.5, it prints 100, 20, 10,
                        // 110, 5.5 and 115.5.
                        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.replacementAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Return Total", amountFormate.format((trxHeaderDO.replacementAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.return_total_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Vat Amount",
                                    amountFormate.format(trxHeaderDO.totalTAXAmount)));
                            addArabicPaddingLeft(context.getResources().getString(R.string.vat_percent_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Total Incl VAT",
                                    amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))));
                            addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 25);
                            writeTextLarge("" + String.format("%1$-30.30s %2$15.15s", "Currency", trxHeaderDO.currencyCode));
                            addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 25);
                        } else {
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.replacementAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Retutn Total", amountFormate.format((trxHeaderDO.replacementAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", amountFormate.format((trxHeaderDO.totalDiscountAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount))));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount",
                                    amountFormate.format(trxHeaderDO.totalTAXAmount)));
                            writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT",
                                    amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))));
                            writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency",
                                    trxHeaderDO.currencyCode));

                            // Seven lines were written above, so seven are taken from the
                            // remaining length.
                            maxPrintLenth -= 7;
                        }
                        writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils()
                                .convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount))), currencyConverted)));
                        maxPrintLenth--;

                    }
                }
            }

        }
    }

    /**
     * Called once per printed page of the same transaction. Progress lives in the instance flags,
     * so each call picks up the section the previous call left unfinished. Nothing here clears
     * isFirstObjCompleted, isSecondObjCompleted, isNormalInitialized or isDamagedInitialized, so
     * they must be cleared before the first call for a new transaction. sbIssueLog, context,
     * linePrinter, amountFormate and thdo.currencyCode are used without null checks.
     */
    public void printOrderDetailsInnerArabicFullNew(JourneyPlanDO jpdo, TrxHeaderDO thdo,
                                                    String custName, int visitCount, final ArrayList<RoundDO> arrRounds,
                                                    boolean isFirstPageOfTrx, boolean isLastPageOfTrx, HashMap<String, String> hmVatCatID, boolean isReplacementPrint) throws UnsupportedEncodingException, IOException {

        // Diagnostic trace only. Nothing in this method reads it back.
        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\ntotalSalesPriceAfDiscount = " + totalSalesPriceAfDiscount);

        if ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT())) {
            if (!isReplacementPrint) {

                if (!isFirstObjCompleted) {

                    // Zeroed only on the first call for this section, so totals kept across page
                    // calls are not lost. The shared totals are zeroed again when the replacement
                    // section starts, so the two lists never add into each other.
                    if (!isNormalInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalDiscount_ORD = 0;
                        totalSalesPriceAfDiscount = 0;
                        totalTaxAmount = 0;
                        totalTaxAmount_ORD = 0;
                        totalExciseDutyAmount = 0;
                        totalExciseDutyAmount_ORD = 0;
                        totalNetAmount = 0;
                        totalNetAmount_ORD = 0;
                        totalDistributorDisc = 0;
                        totalOrderValue = 0;
                        totalOrderValue_ORD = 0;
                        isNormalInitialized = true;
                    }

                    // An empty list completes the section at once and nothing is printed, so the
                    // page is finished and the footer follows in this same call.
                    if (thdo.arrTrxDetailsDOs.size() <= 0) {
                        isFirstObjCompleted = true;
                    } else {
                        // linePrintedCount counts the lines of this list already printed on
                        // earlier pages. For example, 25 lines with 18 printed leaves 7.
                        remainingLineItems = thdo.arrTrxDetailsDOs.size() - linePrintedCount;

                        printOrderDetailsItemInnerArabicFullNew(thdo, thdo.arrTrxDetailsDOs,
                                "", visitCount, arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                    }


                }
                if (isFirstObjCompleted) {
                    isPageFinished = true;
                }
            } else {
                // A replacement print marks the sale lines as done without printing them, so only
                // the replacement lines and the return footer come out.
                isFirstObjCompleted = true;

                if (isFirstObjCompleted && !isSecondObjCompleted) {

                    // Same one-time reset as for the sale lines, but it also clears the _WST
                    // totals and the sales price totals.
                    if (!isDamagedInitialized) {
                        totalCasesNew = 0;
                        totalUnitNew = 0;
                        totalDiscount = 0;
                        totalDiscount_WST = 0;
                        totalTaxAmount = 0;
                        totalTaxAmount_WST = 0;
                        totalExciseDutyAmount = 0;
                        totalExciseDutyAmount_WST = 0;
                        totalNetAmount = 0;
                        totalNetAmount_WST = 0;

                        totalDistributorDisc = 0;

                        totalOrderValue = 0;
                        totalOrderValue_WST = 0;

                        totalSalesPrice = 0;
                        totalSalesPrice_WST = 0;

                        totalSalesPriceAfDiscount = 0;
                        totalSalesPriceAfDiscount_WST = 0;
                        isDamagedInitialized = true;
                    }
                    if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else {
                        remainingLineItems = thdo.arrReplacementTrxDetailsDOs.size() - linePrintedCount;
                        printOrderDetailsItemInnerArabicFull_REPLNew(thdo, thdo.arrReplacementTrxDetailsDOs,
                                "", visitCount,
                                arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                    }
                }

                if (isSecondObjCompleted) {
                    isPageFinished = true;
                }
            }

            sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
            sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = " + (thdo.arrTrxDetailsDOs.size() <= 0));
            sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = " + (thdo.arrReplacementTrxDetailsDOs.size() > 0));
            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
            sbIssueLog.append("\n isPageFinished = " + isPageFinished);

        } else {

            if (!isFirstObjCompleted) {

                if (!isNormalInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalDiscount_ORD = 0;
                    totalTaxAmount = 0;
                    totalSalesPriceAfDiscount = 0;
                    totalTaxAmount_ORD = 0;
                    totalExciseDutyAmount = 0;
                    totalExciseDutyAmount_ORD = 0;
                    totalNetAmount = 0;
                    totalNetAmount_ORD = 0;
                    totalDistributorDisc = 0;
                    totalOrderValue = 0;
                    totalOrderValue_ORD = 0;
                    isNormalInitialized = true;
                }

                // An empty sale list completes at once, and the replacement lines can then print
                // in this same call.
                if (thdo.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                } else {
                    remainingLineItems = thdo.arrTrxDetailsDOs.size() - linePrintedCount;

                    printOrderDetailsItemInnerArabicFullNew(thdo, thdo.arrTrxDetailsDOs, AppConstants.SALES_PRINT_TITLE, visitCount,
                            arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                }

            }

            sbIssueLog.append("\n remainingLinesPerPage4 = " + remainingLinesPerPage);
            // For non-credit transactions the replacement lines follow the sale lines. They can
            // start in the same call that finishes the sale lines.
            if (isFirstObjCompleted && !isSecondObjCompleted) {


                if (!isDamagedInitialized) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalDiscount_WST = 0;
                    totalTaxAmount = 0;
                    totalTaxAmount_WST = 0;
                    totalExciseDutyAmount = 0;
                    totalExciseDutyAmount_WST = 0;
                    totalNetAmount = 0;
                    totalNetAmount_WST = 0;
                    totalDistributorDisc = 0;

                    totalOrderValue = 0;
                    totalOrderValue_WST = 0;

                    totalSalesPrice = 0;
                    totalSalesPrice_WST = 0;

                    totalSalesPriceAfDiscount = 0;
                    totalSalesPriceAfDiscount_WST = 0;
                    isDamagedInitialized = true;
                }


                if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else {
                    remainingLineItems = thdo.arrReplacementTrxDetailsDOs.size() - linePrintedCount;
                    printOrderDetailsItemInnerArabicFull_REPLNew(thdo, thdo.arrReplacementTrxDetailsDOs, "Returns", visitCount,
                            arrRounds, isFirstPageOfTrx, isLastPageOfTrx, hmVatCatID);
                }
            }

            if (isSecondObjCompleted) {
                isPageFinished = true;
            }


            sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
            sbIssueLog.append("\nisSecondObjCompleted = " + isSecondObjCompleted);
            sbIssueLog.append("\ntrxHeaderDO.arrTrxDetailsDOs.size()<=0 = " + (thdo.arrTrxDetailsDOs.size() <= 0));
            sbIssueLog.append("\ntrxHeaderDO.arrReplacementTrxDetailsDOs.size()>0 = " + (thdo.arrReplacementTrxDetailsDOs.size() > 0));
            sbIssueLog.append("\n remainingLinesPerPage = " + remainingLinesPerPage);
            sbIssueLog.append("\n isPageFinished = " + isPageFinished);
            sbIssueLog.append("\n trxHeaderDO.replacementAmount = " + thdo.replacementAmount);
            sbIssueLog.append("\n trxHeaderDO.replacementTaxAmount = " + thdo.replacementTaxAmount);

        }


        // The footer is printed only after the active section has no lines left, so it appears
        // once, after the last item page.
        if (isPageFinished) {

            // average VAT percentage over all sale and replacement lines
            int arrSize = 0;
            int arrReplSize = 0;
            int arrVatPercentPriceAddition = 0;
            double averageVatPercentValue = 0;

            if (thdo.arrTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : thdo.arrTrxDetailsDOs) {

                    // The (int) cast drops the fraction of each rate, so 5.5 counts as 5. Lines
                    // from both lists weigh equally. For example, rates 5, 15 and 15 give 35 / 3 =
                    // 11.666…, which is then rounded to NUMBER_OF_DECIMALS_TO_ROUND places.
                    arrVatPercentPriceAddition = arrVatPercentPriceAddition + ((int) trxDetailsDO.taxPercentage);

                    arrSize = arrSize + 1;

                }
            }
            if (thdo.arrReplacementTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : thdo.arrReplacementTrxDetailsDOs) {

                    arrVatPercentPriceAddition = arrVatPercentPriceAddition + ((int) trxDetailsDO.taxPercentage);
                    arrReplSize = arrReplSize + 1;

                }
            }

            // Guards the division when both lists are empty. The VAT label then shows 0.0%.
            if ((arrSize + arrReplSize) > 0) {
                averageVatPercentValue = StringUtils.roundDoubleNew((double) arrVatPercentPriceAddition / (double) (arrSize + arrReplSize), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
            }

            String fractionsName = "";
            if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                fractionsName = "Halala";
            } else if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
                fractionsName = "Fils";
            } else if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                fractionsName = "Baiza";
            } else {
                // Any currency not listed above falls back to Fils.
                fractionsName = "Fils";
            }

            // Credit sales footer. Here the sales figures add replacementAmount to totalAmount,
            // and VAT comes from totalTAXAmountPrint rather than totalTAXAmount.
            if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && !isReplacementPrint) {

                if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    // Saudi layout: each row is the Arabic label padded to 136, written without a
                    // line break. It is followed on the same row by the English label,
                    // left-aligned and cut at 30 characters, and the amount right-aligned in 55.
                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_total_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Total", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.trade_discount_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_excl_vat_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmountPrint)));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                    // Attribute9 is added on top of net plus VAT. The amount in words uses the
                    // same expression, so the figure and the words agree.
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))));

                    addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                    writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));

                } else {
                    // Other currencies: the English label is right-aligned in 100 columns and the
                    // amount right-aligned in 20, giving 121 characters before the line break.
                    // Labels longer than 100 are cut.
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format(thdo.totalAmount + thdo.replacementAmount)));
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount)));
                    // For Oman the VAT label leaves out the average rate.
                    if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmountPrint)));
                    } else {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmountPrint)));

                    }
                    writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))));

                    writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                    // Six rows were written above, and maxPrintLenth is reduced by that count. The
                    // Saudi branch leaves it unchanged.
                    maxPrintLenth = maxPrintLenth - 6;
                }

                // The total goes through amountFormate before conversion, so the words follow the
                // same rounding as the printed figure. The line is cut at 120 characters.
                writeTextLarge(String.format("%1$-120.120s\r\n",

                        "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount + thdo.replacementAmount - thdo.totalDiscountAmount + thdo.totalTAXAmountPrint + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));

                maxPrintLenth = maxPrintLenth - 1;

                addNewLines(1);
                // Once the footer is written, salesFooter is taken off the lines left on the page.
                remainingLinesPerPage = remainingLinesPerPage - salesFooter;

            } else {
                // Resets the count so the next list starts from its first line. Only this
                // non-credit-sales footer path resets it.
                linePrintedCount = 0;
                try {
                    // Pushes buffered output ahead of the footer. A printer error is only logged
                    // to the stack trace, and the footer is still written.
                    linePrinter.flush();
                } catch (PrinterException e) {
                    e.printStackTrace();
                }
                sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);

                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

                    if (isReplacementPrint) {
                        if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.return_total_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Return Total", amountFormate.format(thdo.replacementAmount + thdo.replacementTaxAmount)));
                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format(thdo.replacementAmount + thdo.replacementTaxAmount)));
                        }


                        writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                        // Two rows were written above: Return Total and Currency.
                        maxPrintLenth = maxPrintLenth - 2;

                        writeTextLarge(String.format("%1$-120.120s\r\n",
                                "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(-thdo.replacementAmount - thdo.replacementTaxAmount)), fractionsName))));

                        maxPrintLenth = maxPrintLenth - 1;

                        addNewLines(5);
                        remainingLinesPerPage = remainingLinesPerPage - salesFooter;

                    } else {

                        if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_total_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Total", amountFormate.format(thdo.totalAmount - thdo.replacementAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.trade_discount_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.sales_excl_vat_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));


                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                            addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                            writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));

                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format(thdo.totalAmount - thdo.replacementAmount)));
                            // Only the non-Saudi layout prints a separate Return Total row.
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Total", amountFormate.format(thdo.replacementAmount)));
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(thdo.totalDiscountAmount)));
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));
                            if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                                writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));
                            } else {
                                writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmount)));

                            }


                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                            writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));
                            // Seven rows were written above in this layout, from Sales Total
                            // through Currency.
                            maxPrintLenth = maxPrintLenth - 7;
                        }
                        writeTextLarge(String.format("%1$-120.120s\r\n",
                                "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));


                        // Only the Saudi layout adds a blank line after the amount in words.
                        if(thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            addNewLines(1);
                        }

                        maxPrintLenth = maxPrintLenth - 1;


                        remainingLinesPerPage = remainingLinesPerPage - salesFooter;
                    }

                } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    if (thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_amount_excl_vat_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Amount Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.vat_amount_arabic_full), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.total_incl_vat_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                        addArabicPaddingLeftWithoutNewLineAndReturn(context.getResources().getString(R.string.currency_arabic), 136);
                        writeTextLarge("" + String.format( "%1$-30.30s %2$55.55s \r\n", "Currency", thdo.currencyCode));


                    } else {
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Return Excl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount)));
                        if (!thdo.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount @("+averageVatPercentValue+"%)", amountFormate.format(thdo.totalTAXAmount)));
                        } else {
                            writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(thdo.totalTAXAmount)));

                        }
                        writeTextLarge("" + String.format( "%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))));

                        writeTextLarge(String.format( "%1$100.100s %2$20.20s\r\n", "Currency", thdo.currencyCode));

                        maxPrintLenth = maxPrintLenth - 7;
                    }


                    writeTextLarge(String.format("%1$-120.120s\r\n",
                            "Amount In Words : " + thdo.currencyCode + " " + (new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount + StringUtils.getDouble(thdo.Attribute9))), fractionsName))));

                    maxPrintLenth = maxPrintLenth - 1;
                    addNewLines(3);
                    remainingLinesPerPage = remainingLinesPerPage - salesFooter;


                }

            }

            // fill the remaining page space, leaving 14 lines
            int spaceHeight = (remainingLinesPerPage - 14);
            // For example, with 40 lines left, 26 blank lines are fed. With 14 or fewer left,
            // nothing is added.
            if (spaceHeight > 0) {
                addNewLines(spaceHeight);
                remainingLinesPerPage = remainingLinesPerPage - spaceHeight;
            }

            sbIssueLog.append("\nspaceHeight = " + spaceHeight);

        }
    }

    public void printOrderDetailsInnerArabicFullEPD(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
                                                    String type,
                                                    int pageCount,
                                                    ArrayList<RoundDO> routeList,
                                                    boolean isReturn,
                                                    boolean isReplace,
                                                    HashMap<String, String> itemSerialMap, boolean isReplacementPrint)
            throws UnsupportedEncodingException, IOException {

        sbIssueLog.append("\nisReplacementPrint = " + isReplacementPrint);
        sbIssueLog.append("\nisFirstObjCompleted = " + isFirstObjCompleted);
        sbIssueLog.append("\ntotalSalesPriceAfDiscount = " + totalSalesPriceAfDiscount);


        if (!isFirstObjCompleted) {
            // Totals are zeroed only on the first call. Later page calls for the same document
            // keep accumulating until isNormalInitialized is cleared.
            if (!isNormalInitialized) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalDiscount_ORD = 0;
                totalSalesPriceAfDiscount = 0;
                totalTaxAmount = 0;
                totalTaxAmount_ORD = 0;
                totalExciseDutyAmount = 0;
                totalExciseDutyAmount_ORD = 0;
                totalNetAmount = 0;
                totalNetAmount_ORD = 0;
                totalDistributorDisc = 0;
                totalOrderValue = 0;
                totalOrderValue_ORD = 0;
                isNormalInitialized = true;

            }
            if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                // Rows of this transaction not yet printed on earlier pages.
                remainingLineItems = trxHeaderDO.arrTrxDetailsDOs.size() - linePrintedCount;
                printOrderDetailsItemInnerArabicFullNew(trxHeaderDO, trxHeaderDO.arrTrxDetailsDOs,
                        "",
                        pageCount,
                        routeList,
                        isReturn,
                        isReplace,
                        itemSerialMap);
            } else {
                // With no detail rows there is nothing to page through, so the summary block
                // prints on this call.
                isFirstObjCompleted = true;
            }
        }

        if (isFirstObjCompleted) {
            isPageFinished = true;

        }

        // The totals block prints only once the page is marked finished.
        if (isPageFinished) {
            int percentage = 0;
            // percentage stays 0 when no detail row has the order item type. The int cast
            // truncates, so a 5.5 rate prints as 5.
            if (trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : trxHeaderDO.arrTrxDetailsDOs) {
                    if (trxDetailsDO.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ORDER_ITEM())) {
                        percentage = (int) trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                        break;
                    }
                }
            }


            // Used for the amount in words. Any currency other than the three checked keeps
            // "Fils".
            String currencyUnit = "Fils";

            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                currencyUnit = "Halala";
            } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)) {
                currencyUnit = "Fils";
            } else if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                currencyUnit = "Baiza";
            }



            // The Saudi layout prints each English label with its amount, then the Arabic label on
            // its own line, padded toward column 35. Other currencies print English only, with a
            // 100-wide right-aligned label and a 20-wide amount.
            if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))) + "");
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_total_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount)));
                addArabicPaddingLeft(context.getResources().getString(R.string.trade_discount_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Sales Excl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount))));
                addArabicPaddingLeft(context.getResources().getString(R.string.sales_excl_vat_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Vat Amount @(" + percentage + "%)", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                addArabicPaddingLeft(context.getResources().getString(R.string.vat_amount_arabic_full), 35);
                // Total = (totalAmount + replacementAmount) - totalDiscountAmount +
                // totalTAXAmountPrint + Attribute9 parsed as a number. For example 100 + 0 - 10 +
                // 4.5 + 0 = 94.5.
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Total Incl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint + StringUtils.getDouble(trxHeaderDO.Attribute9)))));
                addArabicPaddingLeft(context.getResources().getString(R.string.total_incl_vat_arabic), 35);
                writeTextLarge("" + String.format("%1$-30.30s %2$55.55s", "Currency", trxHeaderDO.currencyCode));
                addArabicPaddingLeft(context.getResources().getString(R.string.currency_arabic), 35);
            } else {
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Total", amountFormate.format((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount))));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount)));
                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Sales Excl VAT", amountFormate.format(((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount))));

                // Omani invoices print the VAT label without the rate.
                if(!trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)) {
                    writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount @(" + percentage + "%)", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));
                } else  {
                    writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Vat Amount", amountFormate.format(trxHeaderDO.totalTAXAmountPrint)));

                }

                writeTextLarge("" + String.format("%1$100.100s %2$20.20s\r\n", "Total Incl VAT", amountFormate.format((((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount) - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmountPrint + StringUtils.getDouble(trxHeaderDO.Attribute9))))));
                writeTextLarge(String.format("%1$100.100s %2$20.20s\r\n", "Currency", trxHeaderDO.currencyCode));
                maxPrintLenth = maxPrintLenth - 6;
            }
            // The total is formatted with amountFormate and parsed back, so the words follow the
            // printed rounding, not the raw double.
            writeTextLarge(String.format("%1$-120.120s\r\n", "Amount In Words : " + trxHeaderDO.currencyCode + " " + new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format((((trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)
                    - trxHeaderDO.totalDiscountAmount
                    + trxHeaderDO.totalTAXAmountPrint
                    + StringUtils.getDouble(trxHeaderDO.Attribute9))))), currencyUnit)));
            maxPrintLenth = maxPrintLenth - 1;

            addNewLines(1);
            // The footer's share is taken first; blank lines then fill the page so that 14 lines
            // remain. For example, 30 remaining lines give 16 blank lines. With 14 or fewer,
            // nothing is added.
            remainingLinesPerPage = remainingLinesPerPage - salesFooter;


            int emptyRows = remainingLinesPerPage - 14;
            if (emptyRows > 0) {
                addNewLines(emptyRows);
                remainingLinesPerPage = remainingLinesPerPage - emptyRows;
            }
            sbIssueLog.append("\nspaceHeight = " + emptyRows);
        }

    }

    /**
     * Left-pads so the Arabic text ends near column padding. Width is taken from the string before
     * conversion. For example, 12 characters with padding 35 give 23 spaces. At least one space is
     * written even when the text is longer than padding.
     */
    private void addArabicPaddingLeft(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        addNewLines(1);
    }

    private void addArabicPaddingLeftHeader(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLargeHeader(String.format("%" + length + "s", ""));
        writeTextLargeHeader(Arabic6822.Convert(content, false));
        addNewLines(1);
    }

    private void addArabicPaddingLeftWithoutNewLine(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
    }

    /**
     * Ends with a bare carriage return and no line feed, so the printer returns to the start of
     * the same line.
     */
    private void addArabicPaddingLeftWithoutNewLineAndReturn(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        writeTextLarge(String.format("%" + length + "s", ""));
        writeTextLarge(Arabic6822.Convert(content, false));
        writeText("\r");
    }

    /**
     * Unlike the other variants, the padding goes after the content, and it is converted together
     * with it in one compressed bold write.
     */
    private void addArabicPaddingLeftWithoutNewLineCompressBold(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
        String finalDisp = "";

        if (length > 0)
            finalDisp = content + getEmptyString(length);
        else
            finalDisp = content;

        writeTextCompressBold(Arabic6822.Convert(finalDisp, false));
    }

    /**
     * Returns an empty string for space <= 0.
     */
    private String getEmptyString(int space){
        StringBuilder sb = new StringBuilder();
        for(int i =0; i < space; i++){
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * The content is cut or padded to exactly 5 characters. For example, "123456" prints as
     * "12345".
     */
    private void addEngPaddingLeftWithoutNewLineCompressBold(String content, int padding) {
        int extraSpace = padding - content.length();
        int length;
        if (extraSpace <= 0) {
            length = 1;
        } else {
            length = extraSpace;
        }
       writeTextCompressBold(String.format("%" + length + "s", ""));
        writeTextLarge(String.format("%1$-5.5s",content));
    }

    /**
     * Prints collection rows from linePrintedCount while isPageAvailable accepts 30 reserved lines
     * (bottom plus totals). When it refuses, the loop stops and the next call continues from the
     * same row. totalSalesCollection is not reset here, so the sub total covers every page of the
     * run.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> mArrTrxHeaderDO)
            throws UnsupportedEncodingException, IOException {



        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));


        writehorinzontaldivider();

        for (int i = linePrintedCount; i < mArrTrxHeaderDO.size(); i++) {
            if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                Customer_InvoiceDO collectionDO = mArrTrxHeaderDO.get(i);

                totalSalesCollection += StringUtils.getFloat(collectionDO.amount);
                // Rows that are not cheques show "0" in the cheque and bank columns.
                String bankName = "0",
                        checkNo = "0",
                        checkDate = "0";
                if (collectionDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    // Cheque dates are stored as yyyy-MM-dd and printed as dd/MM/yyyy.
                    checkDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", collectionDO.chequeDate);
                    bankName = collectionDO.bankName;
                    checkNo = collectionDO.chequeNo;

                }

                String custCode = "" + collectionDO.customerSiteId;
                String custName = "" + collectionDO.siteName;
                String amount = "" + amountFormate.format(StringUtils.getFloat(collectionDO.amount));

                writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n"
                        , "" + collectionDO.receiptNo
                        , "" + custCode
                        , "" + custName
                        , "" + checkNo
                        , "" + checkDate
                        , "" + bankName
                        , "" + amount));
                linePrintedCount++;
            } else {

                break;
            }
        }
        // The sub total and the page-finished flag appear only after the last row. The counter is
        // reset so the next report starts at row 0.
        if (linePrintedCount >= mArrTrxHeaderDO.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n",
                    "", "", "Sub Total", "",
                    "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }

    /**
     * mArrTrxHeaderDO is only checked for emptiness. When it has entries, collections start only
     * if 35 lines are free. With no collections, the page is finished at once.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> mArrTrxHeaderDO, Vector<Customer_InvoiceDO> mArrCollections)
            throws UnsupportedEncodingException, IOException {
        if (mArrTrxHeaderDO.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            if (mArrCollections.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5)) {
                printSalesSummaryReportCollectionInner(mArrCollections);
            } else if (mArrCollections.size() <= 0) {
                isPageFinished = true;
            }
        } else {
            if (mArrCollections.size() > 0) {
                printSalesSummaryReportCollectionInner(mArrCollections);
            } else {
                isPageFinished = true;
            }
        }
        // Pads with blank lines until only the bottom reserve is left, so the footer lands at the
        // same place on every page.
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * Does nothing when the list is null or empty. The running totals and counters are reset for
     * each new summary.
     */
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> vecCustomer_InvoiceDOs,
                                    String companyName,
                                    String salesManCode,
                                    boolean isPaymentTypeFiltered,
                                    boolean isPaymentTypeCash,
                                    String isDuplicatePrint) {

        if (vecCustomer_InvoiceDOs != null && vecCustomer_InvoiceDOs.size() > 0) {
            totalPaymentSummeryPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentOnlinePrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;
            int totalPaymentCount = 0;
            for (Customer_InvoiceDO customer_invoiceDO : vecCustomer_InvoiceDOs) {
                totalPaymentCount = totalPaymentCount + customer_invoiceDO.vecPaymentDetailDOs.size();
            }
            // Ceiling division. For example, 25 payments at 10 per page give 3 pages.
            // maxPaymentSummeryCount must be non-zero, or this throws ArithmeticException.
            int totalpages = totalPaymentCount / maxPaymentSummeryCount;
            if (totalPaymentCount % maxPaymentSummeryCount > 0) {
                ++totalpages;
            }
            // With no printer connected, a toast is shown instead. context must be an Activity for
            // that cast.
            if (linePrinter != null) {

                try {
                    int pageNo = 0;
                    String titleType = "PAYMENTS RECEIVED SUMMARY";
                    if (isPaymentTypeFiltered) {
                        if (isPaymentTypeCash) {
                            titleType = "CASH PAYMENTS RECEIVED SUMMARY";
                        } else {
                            titleType = "CHEQUE PAYMENTS RECEIVED SUMMARY";
                        }
                    }
                    // One pass prints one page. isPageFinished is cleared at the start of each
                    // pass, so the page printer has to set it, or the loop never ends.
                    do {
                        isPageFinished = false;
                        int titleLength = titleType.length();
                        // Centres the title in 68 columns. For example, "PAYMENTS RECEIVED
                        // SUMMARY" (25 chars) gets (68-25)/2 = 21 spaces, plus the separator.
                        int bottomLineLength = 68 - titleLength;
                        bottomLineLength = bottomLineLength / 2;
                        writeTextLargeBold(String.format("%1$-" + bottomLineLength + "." + bottomLineLength + "s %2$-" + titleLength + "." + titleLength + "s \r\n", "", titleType));
                        printPaymentSummaryInner(vecCustomer_InvoiceDOs, pageNo, companyName, salesManCode, totalpages, isPaymentTypeFiltered, isPaymentTypeCash);

                        isDuplicatePrint = TextUtils.isEmpty(isDuplicatePrint) ? "Original" : "DUPLICATE";
                        printCommonFooter("Salesman Signature", "Supervisor Sign", isDuplicatePrint);
                        ++pageNo;
                    } while (isPageFinished != true);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });

            }

        }
    }

    public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices, int pageCount, String period, String reps, int maxInvoicePerLength, boolean fromReceiptSummary, boolean isTwoColumn)
            throws UnsupportedEncodingException, IOException {
        // Lines printed on the current page
        int count = 0;

        writeText("\r\n \r\n");
        String userDetail = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", period) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", reps)));
        writeTextLarge(String.format("%1$-50.50s\r\n", userDetail));
        writeText("\r\n");
        // Each %n$-W.Ws spec pads the field and also cuts it to W characters, for example a
        // 40-character customer name prints as its first 28. This keeps the data rows lined up
        // under these headings.
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                "Receipt No".toUpperCase(), "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (" + curencyCode + ")".toUpperCase(), "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()));
        writehorinzontaldivider();

        // Printing resumes from outerCount/innerCount, which persist between calls, so each call
        // prints one page and continues where the previous page stopped.
        for (int i = outerCount; i < vecPaymentInvoices.size(); i++) {
            Log.e("Printed", "" + i);
            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            if (customer_invoiceDO.vecPaymentDetailDOs != null) {
                for (int j = innerCount; j < customer_invoiceDO.vecPaymentDetailDOs.size(); j++) {
                    // The size check runs before a row is printed and uses ">", so a page holds up
                    // to maxPaymentSummeryCount + 1 detail rows before isPageFinished is raised
                    // and both loops stop.
                    if (count > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    } else {
                        isPageFinished = false;
                    }
                    PaymentDetailDO paymentDetailDO = customer_invoiceDO.vecPaymentDetailDOs.get(j);
                    // The grand total gets every detail amount, whatever the payment type, so it
                    // is the sum of the cash, cheque, PDC and online amounts.
                    totalPaymentSummeryPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String cheqDate;
                    String cheqNo;
                    String bankName;
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {

                        String currentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
                        cheqDate = chequeDate;
                        bankName = customer_invoiceDO.bankName;
                        cheqNo = customer_invoiceDO.chequeNo;
                        // Both dates are first converted to dd/MM/yyyy and then compared. A cheque
                        // dated PDC_DATE_CONSTANT or more days after the receipt counts as PDC;
                        // any other cheque counts as a current cheque.
                        if (dateDiffence(currentDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                    } else {
                        if (customer_invoiceDO.paymentType.equalsIgnoreCase("ONLINE")) {
                            // Online amounts are summed in a separate double field, apart from the
                            // float totals.
                            totalPaymentOnlinePrice += StringUtils.getDouble(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCashPrice += StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        cheqNo = "";
                        bankName = "";
                        cheqDate = "";
                    }

                    String custCode = "" + customer_invoiceDO.customerSiteId;
                    String custName = "" + customer_invoiceDO.siteName;
                    String invoiceValue = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));

                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                            customer_invoiceDO.receiptNo, custCode, custName, paymentDetailDO.invoiceNumber, invoiceValue, cheqNo, cheqDate, bankName));
                    count++;
                    innerCount++;
                }
            }
            if (isPageFinished) {
                break;
            }
            // innerCount is reset only once an invoice's details are all printed; a page break
            // leaves it pointing at the next unprinted detail of the same invoice.
            innerCount = 0;
            outerCount++;
        }
        if (!isPageFinished) {
            int remainingTransaction = maxPaymentSummeryCount - count;
            // The loop runs remainingTransaction + 1 times, so with maxPaymentSummeryCount 20 and
            // 5 rows printed it pads 16 blank lines and keeps short pages the same height as full
            // ones.
            for (int k = 0; k <= remainingTransaction; k++) {
                addNewLines(1);
            }
            linePrintedCount = 0;
            // The totals block prints only after the last invoice. Because the totals are fields
            // that this method never resets, they cover every page of the report.
            if (outerCount >= vecPaymentInvoices.size()) {
                isPageFinished = true;
                String paymentTypeTotalValue = "" + amountFormate.format(totalPaymentCashPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentCheckPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentPDCPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + paymentTypeTotalValue));
                paymentTypeTotalValue = "" + amountFormate.format(totalPaymentSummeryPrice);
                writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + paymentTypeTotalValue));
            } else {
                addNewLines( 4);
            }
        } else {
            addNewLines(6);
        }
        writehorinzontaldivider();
        addNewLines(1);
    }

    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices)
            throws UnsupportedEncodingException, IOException {

        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();

        // Printing resumes at linePrintedCount and stops once fewer than 33 lines (20 + 10 + 3)
        // are left, which keeps room for the total and footer.
        for (int i = linePrintedCount; i < vecPaymentInvoices.size(); i++) {
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                break;
            }
            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            totalPaymentCashPrice += StringUtils.getFloat(customer_invoiceDO.amount);
            String amount = "" + amountFormate.format(StringUtils.getFloat(customer_invoiceDO.amount));
            String custCode = "" + customer_invoiceDO.customerSiteId;
            String custName = "" + customer_invoiceDO.siteName;
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "" + customer_invoiceDO.receiptNo, "" + custCode, "" + custName, "" + amount));
            linePrintedCount++;
        }
        // An unfinished list returns before the total is printed, so the total appears only on the
        // page holding the last row. Resetting linePrintedCount to 0 lets the next section begin
        // at its first row.
        if (!(linePrintedCount >= vecPaymentInvoices.size())) {
            return;
        } else {
            linePrintedCount = 0;
        }

        // Marks the cash section done, which is set only after every cash row and the total are
        // printed.
        isFirstObjCompleted = true;
        writehorinzontaldivider();
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n",
                "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
        writeText("\r\n");

    }

    private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecPaymentInvoices)
            throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "Number", "Code", "No", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecPaymentInvoices.size(); i++) {
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                break;
            }

            Customer_InvoiceDO customer_invoiceDO = vecPaymentInvoices.get(i);
            totalPaymentCheckPrice += StringUtils.getFloat(customer_invoiceDO.amount);
            String cheqDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customer_invoiceDO.chequeDate);
            String amount = "" + amountFormate.format(StringUtils.getFloat(customer_invoiceDO.amount));
            String custCode = "" + customer_invoiceDO.customerSiteId;
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                    "" + customer_invoiceDO.receiptNo, "" + custCode, "" + customer_invoiceDO.chequeNo, "" + cheqDate,
                    "" + customer_invoiceDO.bankName, "" + amount));

            linePrintedCount++;
        }

        // This uses the same resume rule as the cash section. Here, finishing the list also ends
        // the whole page sequence through isPageFinished.
        if (!(linePrintedCount >= vecPaymentInvoices.size())) {
            return;
        } else {
            linePrintedCount = 0;
        }
        isPageFinished = true;

        writehorinzontaldivider();
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n",
                "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
        writeText("\r\n");
    }

    public void printStockInventorySummary(ArrayList<VanLoadDO> vecArrayList,
                                                CONSTANTOBJ constantobj, String userName, boolean verifyUnload, String xmlData,
                                                HashMap<String, UOMConversionFactorDO> hmUomFactors,
                                                HashMap<String, Float> hmUomFactorsAvg) {

        try {
            // The log is built again further down, so only the second builder reaches the crash
            // log.
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            totalStockInventorySummaryInventory = 0;
            linePrintedCount = 0;
            isPageFinished = false;
            String reportTitle;
            switch (constantobj) {
                case PRINT_INVENTORY:
                    reportTitle = "Salable Van Stock Summary Report";
                    break;

                case PRINT_NON_SALEABLE_INVENTORY:
                    reportTitle = "Non Salable Van Stock Summary Report";
                    break;

                case PRINT_VERIFY_INVENTOTY:
                    reportTitle = (verifyUnload) ? "Unload Stock Report" : "Load Stock Report";

                    userName = "" + userName;
                    break;

                case PRINT_RETURN_INVENTORY:
                    reportTitle = "Return Order Unload";
                    userName = "" + userName;
                    break;
                default:
                    reportTitle = "Van Stock Summary Report";
            }
            globalVanStockPrintCount = 0;
            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append("\nvecArrayList.size() : " + vecArrayList.size());
            // Page budget is 66 lines, made up of logo space, 6 header lines, printed rows, and 8
            // trailing lines.
            int maxLinesPerPage = 66;
            sbIssueLog.append("\nmaxLinesPerPage : " + maxLinesPerPage);
            sbIssueLog.append("\nlogoSpace : " + logoSpace);
            int headerRow = 6;
            int footerRow = 0;
            int summaryRow = 0;
            int spaceSecondParty = 8;
            int spaceRequired;
            sbIssueLog.append("\nlogoSpace : 8");
            if (linePrinter != null) {
                // Each pass prints one page. The inner method sets isPageFinished after the last
                // item, which ends the loop.
                do {
                    addNewLines(logoSpace);
                    printCommonHeadernew(reportTitle);

                    int printedRow = printStockInventorySummaryInner(vecArrayList, constantobj, verifyUnload, hmUomFactors, hmUomFactorsAvg);
                    // Blank lines fill the rest of the page. With logoSpace 8 and 30 rows printed
                    // this is 66 - (8 + 6 + 30 + 8) = 14. A negative value adds nothing.
                    spaceRequired = maxLinesPerPage - (logoSpace + headerRow + printedRow + footerRow + summaryRow + spaceSecondParty);
                    sbIssueLog.append("\nPrinted Lines : " + printedRow);
                    sbIssueLog.append("\nspaceRequired : " + spaceRequired);
                    if (spaceRequired > 0) {
                        addNewLines(spaceRequired);
                    }
                    addNewLines( spaceSecondParty);

                } while (!isPageFinished);
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
                closeBT();

            }
            else{
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one page of items starting at linePrintedCount and returns the number of item rows
     * printed, which the caller uses to work out padding.
     */
    public int printStockInventorySummaryInner(ArrayList<VanLoadDO> vecArrayList,
                                                       CONSTANTOBJ constantobj, boolean verifyUnload,
                                                       HashMap<String, UOMConversionFactorDO> hmUomFactors,
                                                       HashMap<String, Float> hmUomFactorsAvg)
            throws IOException {

        float eaConversion;
        int qty;
        int remainderQty;
        int pcQty;
        int totalPrice = 0;
        String userDetail;
        userDetail = preference.getStringFromPreference(Preference.USER_ID, "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + userDetail, " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
        userDetail = preference.getStringFromPreference("ROUTE_CODE", "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + userDetail, " ", "TIME: " + CalendarUtils.getTimeSpecificFormatNew() + "   "));

        if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
            writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", "S NO",
                    "ITEM CODE", "DESCRIPTION", TrxDetailsDO.getItemUomLevel1(), TrxDetailsDO.getItemUomLevel3()));
        } else {
            addNewLines(1);
        }
        writehorinzontaldoubledivider();
        VanLoadDO vanLoadDO;
        int index = linePrintedCount;
        int rowCompleted = 0;

        /* Print body */
        while (index < vecArrayList.size()
                && isPageAvailable(logoSpace + 6 + rowCompleted, 9 + ((linePrintedCount == vecArrayList.size() - 1) ? totalPrice : 0))) {
            vanLoadDO = vecArrayList.get(index);
            index++;
            rowCompleted++;

            sbIssueLog.append("\nvanLoadDO.ItemCode" + vanLoadDO.ItemCode);
            sbIssueLog.append("\nvanLoadDO.UOM" + vanLoadDO.UOM);
            sbIssueLog.append("\nvanLoadDO.SellableQuantity" + vanLoadDO.SellableQuantity);
            sbIssueLog.append("\nhmUomFactors.containsKey(vanLoadDO.ItemCode+TrxDetailsDO.getItemUomLevel1())" + hmUomFactorsAvg.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1()));

            // Items without an entry keyed by item code plus the level-1 UOM get a factor of 0, so
            // their quantity is not split.
            if ((hmUomFactorsAvg != null) && hmUomFactorsAvg.containsKey(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                eaConversion = hmUomFactorsAvg.get(vanLoadDO.ItemCode + TrxDetailsDO.getItemUomLevel1());
            } else {
                eaConversion = 0.0F;
            }
            sbIssueLog.append("\neaConversion" + eaConversion);

            // Split the sellable quantity into whole units and the remainder
            qty = (int) vanLoadDO.SellableQuantity;
            if (vanLoadDO.SellableQuantity > 0 && eaConversion > 0) {
                remainderQty = ((int) vanLoadDO.SellableQuantity) % ((int) eaConversion);
                qty = ((int) vanLoadDO.SellableQuantity) / ((int) eaConversion);
            } else {
                remainderQty = 0;
            }
            // For Price Cal
            price = StringUtils.getFloat(deffAmt.format(StringUtils.getInt("") * vanLoadDO.casePrice + StringUtils.getInt("") * vanLoadDO.defaultSalesPrice));
            totalPrice = (int) (totalPrice + price);

            int totalQty;
            if (constantobj == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY)
                totalQty = (int) vanLoadDO.SellableQuantity;
            else if (constantobj == CONSTANTOBJ.PRINT_RETURN_INVENTORY)
                totalQty = (int) vanLoadDO.SellableQuantity;
            else
                totalQty = (int) vanLoadDO.SellableQuantity;

            totalStockInventorySummaryInventory += totalQty;
            // pcQty comes from the same division as qty, so it equals qty whenever a factor exists
            // and is 0 otherwise.
            if (vanLoadDO.SellableQuantity > 0 && eaConversion > 0) {
                int totalUsedQty = (int) vanLoadDO.SellableQuantity;
                int totalUsedEaQty = (int) eaConversion;
                pcQty = (totalUsedQty / totalUsedEaQty);
            } else {
                pcQty = 0;
            }

            String uomCode;
            // The salable inventory layout shows whole units and the remainder. Every other report
            // shows the UOM text and pcQty in those two columns.
            if (constantobj == CONSTANTOBJ.PRINT_INVENTORY) {
                // index has already been incremented, so serial numbers start at 1.
                String strMasterItemCode = "" + index;
                String strMasterItemDescription = "" + vanLoadDO.ItemCode;
                String strMasterItemSellableQuantity = ("" + vanLoadDO.Description).trim();
                String strQty = "" + qty;
                uomCode = "" + remainderQty;
                writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", strMasterItemCode,
                        strMasterItemDescription, strMasterItemSellableQuantity, strQty, uomCode));

            } else {
                String strMasterItemCode = "" + index;
                String strMasterItemDescription = "" + vanLoadDO.ItemCode;
                String strMasterItemSellableQuantity = ("" + vanLoadDO.Description).trim();
                String strQty = "" + vanLoadDO.UOM;
                uomCode = "" + pcQty;
                writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", strMasterItemCode,
                        strMasterItemDescription, strMasterItemSellableQuantity, strQty, uomCode));

            }
            globalVanStockPrintCount++;

            totstrPCQty += StringUtils.getInt("");
            totstrQty += StringUtils.getInt("");
            linePrintedCount++;
        }
        // The counter resets to 0 after the last item, so the next report starts fresh.
        if (linePrintedCount >= vecArrayList.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
        }
        return rowCompleted;
    }

    private int printAuditHeader(String date, String stationName, String stationAddress, String stationPhone,
                                      String title) {
        addNewLines(1);
        // Centres the title within 78 columns, for example a 20-character title gets 29 columns of
        // padding. The title must be 1 to 76 characters long, because a padding or title width of
        // 0 produces an invalid format spec and the format call throws.
        int padding = (78 - title.length()) / 2;
        writeTextLargeHeader(String.format("%1$-" + padding + "." + padding + "s %2$-" + title.length() + "."
                + title.length() + "s \r\n", "", title));
        addNewLines(1);

        String userDetail = "";
        userDetail = preference.getStringFromPreference(Preference.USER_ID, "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + userDetail,
                " - " + preference.getStringFromPreference(Preference.USER_NAME, ""),
                "DATE: " + CalendarUtils.getCurrentDate()));
        userDetail = preference.getStringFromPreference("ROUTE_CODE", "");
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + userDetail,
                " ", "TIME: " + CalendarUtils.getTimeSpecificFormatNew() + "   "));

        addNewLines(1);

        // Returns the 6 lines written here: the blank, the title, the blank, the two detail lines,
        // and the last blank.
        return 6;
    }

    private int printAuditFooter(String counterColleague, String salesmanName, String title)
            throws UnsupportedEncodingException, IOException {
        addNewLines(4);

        // Both names are uppercased and underlined. The salesman signature prints on the left and
        // the counter colleague signature on the right.
        String strCounterName = counterColleague.toUpperCase() + "___________________";
        String strSalesManName = salesmanName.toUpperCase() + "___________________";

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", strSalesManName, strCounterName));

        int padding = (78 - title.length()) / 2;
        writeTextLargeHeader(String.format("%1$-" + padding + "." + padding + "s %2$-" + title.length() + "."
                + title.length() + "s \r\n", "", title));

        // The returned 6 is the fixed line count the caller allows for this footer.
        return 6;
    }

	public void printAuditSummary(Vector<AuditorRequestDO> vecregular, HashMap<String, Float> hmBOM) {
		try {
			sbIssueLog = new StringBuilder();
			sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
			isPageFinished = false;
			linePrintedCount = 0;
			Vector<AuditorRequestItemDO> vecGoodDetails = new Vector<AuditorRequestItemDO>();
			Vector<AuditorRequestItemDO> vecDamageDetails = new Vector<AuditorRequestItemDO>();
			Vector<AuditorRequestItemDO> vecExpiryDetails = new Vector<AuditorRequestItemDO>();
			// Attribute2 picks the section: D is damage, R is expiry, G is good. Other codes are
			// dropped. A null Attribute2 throws and ends in the NullPointerException handler.
			for (AuditorRequestDO aurDo : vecregular) {
				if (aurDo.Attribute2.equalsIgnoreCase("D")) {
					vecDamageDetails.addAll(aurDo.vecDetails);
				} else if (aurDo.Attribute2.equalsIgnoreCase("R")) {
					vecExpiryDetails.addAll(aurDo.vecDetails);
				} else if (aurDo.Attribute2.equalsIgnoreCase("G")) {
					vecGoodDetails.addAll(aurDo.vecDetails);
				}
			}
			// Sections always print in the order good, damage, expiry. A later section starts only
			// after the earlier one is flagged complete.
			isGoodPrintCompleted = false;
			isDamagePrintCompleted = false;
			isExpiryPrintCompleted = false;
			int pageNo = 0;
			if (linePrinter != null) {
				// One page of 66 lines per pass: header, the sections that still fit, footer.
				do {

					pageNo++;
					sbIssueLog.append("\npageNo : " + pageNo);
					sbIssueLog.append("\ntotalLinesRemaining : " + 66);
					addNewLines(logoSpaceAudit);
					// Page budget: 66 lines, minus the logo space, minus 6 for the header. With 10
					// logo lines that leaves 50 lines for rows.
					int totalLinesRemaining = 66 - logoSpaceAudit;
					printAuditHeader("HHT", "Temperature/Category", "Good/Damage/Expiry", "Grid Required",
							"Van Stock Summary - Day Closing");
					totalLinesRemaining -= 6;
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					sbIssueLog.append("\nvecGoodDetails.size() : " + vecGoodDetails.size());
					sbIssueLog.append("\nvecDamageDetails.size() : " + vecDamageDetails.size());
					sbIssueLog.append("\nvecExpiryDetails.size() : " + vecExpiryDetails.size());
					if (!isGoodPrintCompleted) {
						if (vecGoodDetails.size() > 0) {
							// The fourth argument is lines already used on this page, not lines
							// remaining.
							int linesAdded = printAuditSummaryInner(vecGoodDetails, "Van Stock Summary - Day Closing",
									hmBOM, 66 - totalLinesRemaining, "Good Inventory");
							totalLinesRemaining -= linesAdded;
							sbIssueLog.append("\ntotalLinesRemaining good : " + totalLinesRemaining);
							if (isPageFinished) {
								isGoodPrintCompleted = true;
								isPageFinished = false;
							}
						} else {
							// An empty section counts as complete at once, so it prints no title
							// block.
							isGoodPrintCompleted = true;
							isPageFinished = false;
						}
					}
					sbIssueLog.append("\nisGoodPrintCompleted : " + isGoodPrintCompleted);
					sbIssueLog.append("\nisDamagePrintCompleted : " + isDamagePrintCompleted);
					if (isGoodPrintCompleted && !isDamagePrintCompleted) {
						if (vecDamageDetails.size() > 0) {
							// Damage and expiry titles start on this page only if isPageAvailable
							// accepts 20 more lines. Otherwise they wait for the next pass.
							if (isPageAvailable(66 - totalLinesRemaining, 20)) {
								int linesAdded = printAuditSummaryInner(vecDamageDetails,
										"Van Stock Summary - Day Closing", hmBOM,
										66 - totalLinesRemaining, "Damage Inventory");
								totalLinesRemaining -= linesAdded;
								sbIssueLog.append("\ntotalLinesRemaining damage : " + totalLinesRemaining);
								if (isPageFinished) {
									isDamagePrintCompleted = true;
									isPageFinished = false;
								}
							}
						} else {
							isDamagePrintCompleted = true;
							isPageFinished = false;
						}
					}
					sbIssueLog.append("\nisDamagePrintCompleted after damage: " + isDamagePrintCompleted);
					sbIssueLog.append("\nisExpiryPrintCompleted after damage: " + isExpiryPrintCompleted);
					if (isDamagePrintCompleted && !isExpiryPrintCompleted) {
						if (vecExpiryDetails.size() > 0) {
							if (isPageAvailable(66 - totalLinesRemaining, 20)) {
								int linesAdded = printAuditSummaryInner(vecExpiryDetails,
										"Van Stock Summary - Day Closing", hmBOM,
										66 - totalLinesRemaining, "Expiry Inventory");
								totalLinesRemaining -= linesAdded;
								sbIssueLog.append("\ntotalLinesRemaining expiry : " + totalLinesRemaining);
								if (isPageFinished) {
									isExpiryPrintCompleted = true;
									isPageFinished = false;
								}
							}
						} else {
							isExpiryPrintCompleted = true;
						}
					}
					sbIssueLog.append("\nisDamagePrintCompleted after expiry: " + isDamagePrintCompleted);
					sbIssueLog.append("\nisExpiryPrintCompleted after expiry: " + isExpiryPrintCompleted);

					// Pads so the footer lands at the same height on every page. The 14 kept lines
					// are the 6-line footer plus the 8 feed lines. Example: 50 left after header,
					// 30 used by rows, 20 left, so 6 blank lines are added. When the rows already
					// used more, nothing is padded.
					int blankLinesLines = totalLinesRemaining - 14;
					sbIssueLog.append("\nspaceReqd : " + blankLinesLines);
					if (blankLinesLines > 0) {
						addNewLines(blankLinesLines);
						totalLinesRemaining -= blankLinesLines;
					}
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					printAuditFooter("Store keeper", "Salesman", pageNo + "");
					totalLinesRemaining -= 6;
					sbIssueLog.append("\ntotalLinesRemaining : " + totalLinesRemaining);
					addNewLines(8);
					sbIssueLog.append("\ntotalLinesRemaining final : " + (totalLinesRemaining - 6));
					// give the printer time to finish the page
					Thread.sleep(15000);

				} while (!(isGoodPrintCompleted && isDamagePrintCompleted && isExpiryPrintCompleted));
				if (!TextUtils.isEmpty(sbIssueLog.toString()))
					ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
					}
				});
			}

		} catch (NullPointerException ex) {
			StringWriter errors = new StringWriter();
			ex.printStackTrace(new PrintWriter(errors));
			sbIssueLog.append("\nExeption : " + errors.toString());
			sbIssueLog.append("\nEnd Time exeption : " + CalendarUtils.getCurrentDateAsString());
			try {
				ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			StringWriter errors = new StringWriter();
			e.printStackTrace(new PrintWriter(errors));
			sbIssueLog.append("\nExeption : " + errors.toString());
			sbIssueLog.append("\nEnd Time exeption : " + CalendarUtils.getCurrentDateAsString());
			try {
				ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		} finally {
			// Runs after success and after any exception, even when linePrinter is null.
			try {
				if (linePrinter != null)
					linePrinter.flush();
			} catch (PrinterException ignore) {
				ignore.printStackTrace();
			}
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	public int printAuditSummaryInner(Vector<AuditorRequestItemDO> vecDetails, String audReportHead,
			HashMap<String, Float> hmBOM, int linesAlreadyAdded, String title) throws IOException {

		int length = title.length();
		// Centres the title on a 78-column line. For "Good Inventory" (14 chars), 32 blank columns
		// come first.
		int spaceReqd = (78 - length) / 2;
		writeTextLargeHeader(String.format(
				"%1$-" + spaceReqd + "." + spaceReqd + "s %2$-" + length + "." + length + "s \r\n", "", title));

		writehorinzontaldoubledivider();
		writeTextBold(String.format("%1$-3.3s %2$-14.14s %3$-35.35s %4$5.5s %5$5.5s %6$5.5s %7$5.5s \r\n", "SN#",
				"SKU", "Description", "Conversion", "Avl_Cs", "Avl_Pc", "Tot_Pcs"));

		writehorinzontaldoubledivider();
		// 4 lines so far: the title, two dividers and the column header.
		int linesAdded = 4;
		sbIssueLog.append("\nalreadyPrintedLines : " + linesAlreadyAdded);
		sbIssueLog.append("\nprintedLines : " + linesAdded);
		// Starts at linePrintedCount so a continued section skips rows printed on earlier pages.
		// The SN# column keeps counting across pages too.
		for (int j = linePrintedCount; j < vecDetails.size(); j++) {
			if (isPageAvailable(linesAlreadyAdded + linesAdded, 16)) {
				AuditorRequestItemDO arido = vecDetails.get(j);
				float bomQty = 0;
				if (hmBOM != null && hmBOM.containsKey(arido.ItemCode + TrxDetailsDO.getItemUomLevel1()))
					bomQty = hmBOM.get(arido.ItemCode + TrxDetailsDO.getItemUomLevel1());
				int caseQty = 0;
				int peiceQty = 0;
				int totalQty = StringUtils.getInt(arido.ActualQuantity);
				if (totalQty > 0 && bomQty > 0) {
					// Splits the quantity into whole cases and leftover pieces, using the item's
					// BOM entry for the level-1 UOM. Example: 53 units with 12 per case gives 4
					// cases and 5 pieces. With no BOM entry or a non-positive quantity, everything
					// is reported as cases.
					peiceQty = totalQty % (int) bomQty;
					caseQty = totalQty / (int) bomQty;
				} else {
					caseQty = totalQty;
				}
				writeTextBold(
						String.format("%1$-3.3s %2$-14.14s %3$-35.35s %4$5.5s %5$5.5s %6$5.5s %7$5.5s \r\n",
								"" + (linePrintedCount + 1), arido.ItemCode, arido.ItemDescription, "" + (int) bomQty, "" + caseQty,
								"" + peiceQty, "" + totalQty));
				writehorinzontaldivider();
				// Each item takes 2 lines: its row and a divider.
				linesAdded += 2;
				linePrintedCount++;

			} else {
				break;
			}

		}

		sbIssueLog.append("\nprintedLines again : " + linesAdded);
		sbIssueLog.append("\nlinePrintedCount : " + linePrintedCount);
		sbIssueLog.append("\nvecDetails.size() : " + vecDetails.size());

		// Resets the index so the next section starts at its first row. isPageFinished tells the
		// caller this section is done.
		if (linePrintedCount >= vecDetails.size()) {
			linePrintedCount = 0;
			isPageFinished = true;
		}
		sbIssueLog.append("\nisPageFinished : " + isPageFinished);
		return linesAdded;
	}

	public void printRouteActiviyLog(TrxLogHeaders trxLogHeaders, String dateFrom, String dateTo) {
		linePrintedCount = 0;
		totalSalesRecipt = 0;
		isPageFinished = false;

		if (linePrinter != null) {
			try {
				do {

					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateFrom);
					CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", dateTo);

					printCommonHeader("Route Activity Log");
					printRouteActiviyLog(trxLogHeaders);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);

				closeBT();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
				}
			});
		}

	}

	public void printRouteActiviyLog(TrxLogHeaders trxLogHeaders) throws UnsupportedEncodingException, IOException {
		writeText(String.format(
				"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "Transaction",
				"Time", "Time", "Customer", "Customer", "Transaction", "Total"));
		writeText(String.format(
				"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", "No",
				"In", "Out","code", "Name", "Type", "Amount"));
		writehorinzontaldivider();
		for (int i = linePrintedCount; i < trxLogHeaders.vecTrxLogDetailsDO.size(); i++) {
			// The reserve passed is 20 + 10 + 3 = 33 lines.
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				TrxLogDetailsDO tldo = trxLogHeaders.vecTrxLogDetailsDO.get(i);

				if (tldo != null) {
					// An empty document number prints as N/A. A null one prints as the text
					// "null".
					String trxCode = tldo.DocumentNumber != null && tldo.DocumentNumber.equalsIgnoreCase("") ? "N/A"
							: ("" + tldo.DocumentNumber);
					String amount = ("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))) != null
							&& !("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))).equalsIgnoreCase("")
									? ("" + deffAmt.format(StringUtils.getFloat("" + tldo.Amount))) : "0.00";
					totalSalesRecipt += StringUtils.getFloat("" + tldo.Amount);
					// Time In and Time Out both print this single timestamp.
					String time = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm", tldo.TimeStamp);
					String customerName = "" + tldo.CustomerName;
					writeText(String.format(
							"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n", ""
									+ trxCode, "" + time, "" + time, "" + tldo.CustomerCode, "" + customerName, "" + tldo.TrxType,
									"" + amount));
				}
			} else {
				break;
			}
			// A null entry is skipped without printing but still counts as consumed.
			linePrintedCount++;
		}

		// The totals and odometer lines print only after the last row, once the list is exhausted.
		if (linePrintedCount >= trxLogHeaders.vecTrxLogDetailsDO.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
			writehorinzontaldivider();
			writeText(String.format(
					"%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n", "", "", "", "", "Total Sales Receipt".toUpperCase(),
					""+amountFormate.format(totalSalesRecipt)));

			long endDayValue = preference.getLongInPreference("ENDDAY_VALUE");
			long startDayValue = preference.getLongInPreference("STARTDAY_VALUE");
			if (endDayValue < startDayValue) {
				endDayValue = startDayValue;
			}
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Ending Odometer Reading", ":", "", "" + endDayValue));
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Starting Odometer Reading", ":", "", "" + startDayValue));
			writeTextBold(String.format(
					"%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
					"", "Total Kilometers", ":", "", "" + (endDayValue- startDayValue)));
		}

		// Fills the page with blank lines so the footer always starts at the same position.
		while (isPageAvailable(maxbottomLenth)) {
			writeText("\r\n");
		}

	}

	/**
	 * Always returns null.
	 */
	public String printOrderStatement(Vector<TrxHeaderDO> vecSchemeFreebiesTemp, String title)
			 {
		try{
			totalOrderAmount = 0;
			linePrintedCount = 0;
			isPageFinished = true;
			title = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", title);
			if (linePrinter != null) {

				do {

					printCommonHeader("Daily Sales Summary");
					printOrderStatementInner(vecSchemeFreebiesTemp);
					printCommonFooter("SALESMAN", "");
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void printOrderStatementInner(
			Vector<TrxHeaderDO> vecOrderSummary) {
		try {
			writeText(String.format(
					"%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s", "S No",
					"Invoice Date", "Invoice No","Customer No", "Customer Name", "Amount  "));

			writehorinzontaldivider();

			for (int i = linePrintedCount; i < vecOrderSummary.size(); i++) {
				if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
					TrxHeaderDO vecTemp = vecOrderSummary.get(i);
					int counter = i + 1;
					String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", ""+vecTemp.trxDate);

					// Net amount is total minus regular and promo discounts. Example: 100 - (5 +
					// 2) = 93.
					String amountVal = ""+deffAmt.format(StringUtils.getFloat(""+(vecTemp.totalAmount-(vecTemp.totalDiscountAmount+vecTemp.totalPromoDiscountAmount))));

					writeText(String
							.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
									"" + counter, "" + invoiceDate, "" + vecTemp.trxCode,vecTemp.clientCode, vecTemp.siteName,
									amountVal+"\r\n"));
					totalOrderAmount += (StringUtils.getFloat(""+(vecTemp.totalAmount-(vecTemp.totalDiscountAmount+vecTemp.totalPromoDiscountAmount))));
					linePrintedCount++;
				} else {
					break;
				}
			}

			// The grand total is printed only after the last row.
			if (linePrintedCount >= vecOrderSummary.size()) {
				linePrintedCount = 0;
				writehorinzontaldivider();
				writeText(String.format(
						"%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n",
						"",	"Total", ":",  ""+deffAmt.format(StringUtils.getFloat(""+totalOrderAmount))));
			}

			while (isPageAvailable(maxbottomLenth)) {
				writeText("\r\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void printPaymentDetail(JourneyPlanDO deliveryPaymentCustDO,
								   PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesDOs,
								   String copy, String transactionPrintCount, int paymentType) {
		try {
			totalPaymentDetailAmount = 0;
			isPageFinished = false;
			linePrintedCount = 0;
			if (linePrinter != null) {
				boolean isFirstPage = true;
				do {

					// Only the first page gets 8 leading blank lines.
					if (isFirstPage)
						addNewLines(8);

					// pageCount is not reset here, so it keeps counting across calls on the same
					// instance.
					pageCount++;
					printPaymentDetailInner(deliveryPaymentCustDO, paymentHeaderDO, pendingInvicesDOs, paymentType);

					// The copy argument is ignored. A non-empty print count marks the slip
					// DUPLICATE.
					copy = TextUtils.isEmpty(transactionPrintCount) ? "ORIGINAL" : "DUPLICATE";

					printCommonFooterCenter("Salesman Signature", "Customer Signature", "" + copy);
					isFirstPage = false;
				} while (!isPageFinished);
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(context, "Device out reach",Toast.LENGTH_LONG).show();
					}
				});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				// Closes the connection on failure too. The normal path closes it after the loop.
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    public void printPaymentDetailNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO,
                                      ArrayList<PendingInvicesDO> pendingInvoicesDOArrayList, String vanStock,
                                      String copyStatus, int imagePart, ArrayList<PaymentHeaderDO> paymentHeaderDOArrayList,
                                      HashMap<String, String> map) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;

            sbIssueLog = new StringBuilder();
            sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
            sbIssueLog.append("\narrInvoiceNumbers.size() : " + pendingInvoicesDOArrayList.size());

            // With no printer nothing is printed. The message is posted to the UI thread, so this
            // method can be called from a worker thread, and context must be an Activity for the
            // cast. A failed cast is caught below.
            if (linePrinter != null) {
                int titleHeight = 2;
                int currencyNameHeight = 6;
                if (curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                    currencyNameHeight = 16;
                }
                String str = copyStatus;
                int salesRepNameHeight = 4;

                int addressHeight = 4;

                int salesNoHeight = 2;

                int footerHeight = 8;

                // One pass prints one page. Nothing in this loop sets isPageFinished, so the loop
                // ends only when the detail call sets it to true.
                do {
                    addNewLines(logoSpace);
                    // pageCount is not reset here, so it keeps counting across calls on the same
                    // instance.
                    pageCount++;

                    int detailHeight = printPaymentDetailInnerNew(journeyPlanDO, paymentHeaderDO, pendingInvoicesDOArrayList, imagePart, paymentHeaderDOArrayList, map);

                    sbIssueLog.append("\ndetailPrintedCount before adjustment : " + detailHeight);

                    // An odd detail height gets one blank line so it is always even before the
                    // space calculation. The padding line is counted in detailHeight, so the
                    // subtraction still totals 66.
                    if (detailHeight % 2 == 1) {
                        addNewLines(1);
                        detailHeight++;
                    }

                    sbIssueLog.append("\ndetailPrintedCount after adjustment : " + detailHeight);

                    // The page is treated as 66 lines. Every fixed block, the padded detail height
                    // and the logo space are subtracted, and the rest is fed as blank lines so the
                    // footer follows a fixed page length. With the 6-line currency block this
                    // leaves 40 - detailHeight - logoSpace. For example, a detail of 20 and a logo
                    // of 6 give 14 blank lines. The 16-line currency block leaves 10 fewer.
                    int spaceHeight = 66 - (salesRepNameHeight+salesNoHeight+currencyNameHeight+addressHeight+detailHeight+titleHeight+footerHeight+logoSpace);

                    sbIssueLog.append("\nspaceHeight : " + spaceHeight);

                    // A zero or negative result means the detail filled or overran the page. No
                    // feed is added then, and the footer follows the detail directly.
                    if (spaceHeight > 0) addNewLines(spaceHeight);

                    sbIssueLog.append("\nstr Before : " + str);

                    // str is reassigned on every pass. An empty copyStatus gives ORIGINAL on the
                    // first page, but from the second page on str is never empty, so every later
                    // page is marked DUPLICATE.
                    str = (!TextUtils.isEmpty(str)) ? "DUPLICATE" : "ORIGINAL";

                    sbIssueLog.append("\nstr After : " + str);

                    printCommonFooterCenter("Salesman Signature", "Customer Signature", "" + str);
                    addNewLines(footerHeight);

                } while (!isPageFinished);
                // The issue log goes to the crash log on success too, holding the heights computed
                // for every page.
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (Exception e) {
            // Any failure lands here, including a null invoice list at the size() call. The stack
            // trace is added to the issue log, the printer is still closed, and nothing is
            // rethrown to the caller.
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            try {
                if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                    sbIssueLog.append("\n" + sw.toString());
                    ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                }
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void printRouteSummary(double closingInventorySold, String loadInventorySold, String currentSoldSold, String currentUnloadSold, String[] stockTakeCount, String saleSummaryTodaySale,
                                  String accountingAdjustement, String focAdjSold, String spoilageAdjSold) {

        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;

        isFirstObjCompleted = false;

        isPageFinished = false;

        // The split runs outside the try. A null spoilageAdjSold, or one with no comma, throws to
        // the caller, and closeBT is not called.
        String[] spoilageAdjParts = spoilageAdjSold.split(",");
        String spoilageAdjFirst = spoilageAdjParts[0];
        String spoilageAdjSecond = spoilageAdjParts[1];

        try {

            if (linePrinter != null) {

                printHeaderSummary();

                // 27 blank columns plus the separating space put the title at column 29. The
                // 13-wide field holds ROUTE SUMMARY (13 characters) without truncation.
                writeTextLargeBold(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "ROUTE SUMMARY"));

                writeText("\r\n");

                writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
                // Each column is padded and cut to its width: 5, 30, 10, then 20 right-aligned.
                // Longer text is truncated. For example, the 35-character cash-sales label prints
                // as its first 30 characters, and a 28-underscore rule prints as 20.
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CLOSING INVENTORY:", "", "" + closingInventorySold));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "BEGINNING INVENTORY:", "0.00", ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LOAD:", "+" + loadInventorySold, ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "LESS:", "", ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT SOLD:", "+" + currentSoldSold, ""));

                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "       CURRENT UNLOAD:", "+" + currentUnloadSold, ""));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "CALCULATED INVENTORY:", "", "+" + "0.00"));

                if (stockTakeCount != null && stockTakeCount.length > 0) {
                    // A null or empty stockTakeCount reads as zero. deffAmt must be non-null by
                    // this point.
                    writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble(stockTakeCount[0]))));
                } else {
                    writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "STOCK VARIANCE:", "", "" + deffAmt.format(0)));
                }
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "____________________________"));
                // Variance is 0.00 minus the first stock-take count, so a count of 3.5 prints as
                // -3.5 in deffAmt's format. A null or empty array gives 0.
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00")
                        - (stockTakeCount != null && stockTakeCount.length > 0 ? StringUtils.getDouble(stockTakeCount[0]) : 0))));
                writeTextSummary("\r\n");
                writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+" + saleSummaryTodaySale));
                writeTextLargeSummary(String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r", "", "", "", "==========================================="));

                // 22 blank lines are fed after the last row before the connection is closed.
                for (int i = 0; i < 22; i++) {
                    writeTextSummary("\r\n");
                }
                isPageFinished = true;
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {

            // Failures are only printed as a stack trace after the printer is closed; the caller
            // is not told.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }

    }

    private void printRouteDetailInnernew() {
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
        writeText("\r\n");
        // Rows here are 5, 35, 15 and 22 columns with a space after each, 81 characters before the
        // CRLF. The last column is right-aligned.
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACTUAL INVENTORY:", "", "+41.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "BEGINNING INVENTORY:", "+24521.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LOAD:", "+5451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY ADJUSTEMENT:", "+891.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS", "", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SOLD:", "+211.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT UNSOLD:", "+891.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       CURRENT SPOILS:", "+145.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       INVENTORY ROUNDING:", "+178.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULATED INVENTORY:", "", "+541.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "FRESH VARIANCE:", "", "+541.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RETURNS VARIANCE:", "", "+131.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CONTAINERS VARIANCE:", "", "+147.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "INVENTORY VARIANCE:", "", "+1.17"));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TODAY'S CASH,CHEQUE & CHARGE SALES:", "", "+145424.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "==========================================="));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH SUBMITTED:", "", "+2121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CHEQUE SUBMITTED:", "", "+121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "SALES + BALANCE FORWARD:", "+451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "RECEIVED ON ACCOUNT:", "+145.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TAXES:", "+165.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "LESS:", "", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       AUTHORIZED CHARGES:", "+98.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       UNAUTHORIZED CHARGES:", "+451.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       EXPENSES:", "+781.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "       DISCOUNT:", "+6391.17", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "____________________________", ""));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CALCULTAED CASH/CHEQUE DUE:", "", "+2121.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "CASH VARIANCE:", "", "+12211.17"));
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "PREVIOUS ROUTE VARIANCE:", "", "+211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "ACCOUNTING ADJUSTEMENT:", "", "+1211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "TOTAL VARIANCE:", "", "+1211.17"));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n", "", "", "", "____________________________"));


    }

    public void printSalesSummary(final Vector<TrxHeaderDO> vectoralltrxhdo, final Vector<PaymentHeaderDO> vectorallpaydo, final double cashsales, String[] collectionsales) {
        // These fields live on the instance and carry over between jobs, so each entry point
        // zeroes the totals, the line count and the page flags before printing.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

        totalCaseQty = 0;

        totaUnitQty = 0;
        totalQty = 0;

        linePrintedCount = 0;

        isFirstObjCompleted = false;
        isPageFinished = false;
        try {
            if (linePrinter != null) {
                printHeaderSummary();
                writeTextSummary("\r\n");
                writeTextLargeBoldSummary(String.format("%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "SALES SUMMARY"));
                writeTextSummary("\r\n");
                // The five sales totals are zeroed after the header is written, just before the
                // detail call.
                totalsales = 0;
                totalnetsales = 0;
                totaldisc = 0;
                totalTax = 0;
                totalamntpaid = 0;
                printSalesDetailInner(vectoralltrxhdo, vectorallpaydo, cashsales, collectionsales);
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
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

    public void printBadReturnSummary(final Vector<TrxDetailsDO> needToBePrintedTrx) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

        totalCaseQty = 0;

        totaUnitQty = 0;
        totalQty = 0;

        linePrintedCount = 0;

        isFirstObjCompleted = false;

        isPageFinished = false;
        try {
            if (linePrinter != null) {
                do {
                    printHeaderSummary();
                    writeText("\r\n");
                    // 28 blank columns plus a space put the title at column 30. The 11-wide field
                    // holds BAD RETURNS exactly.
                    writeTextLargeBold(String.format("%1$-" + 28 + "." + 28 + "s %2$-" + 11 + "." + 11 + "s \r\n", "", "BAD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO thdo = new TrxHeaderDO();

                    for (int k = 0; k < 5; k++) {
                        TrxDetailsDO tddo = new TrxDetailsDO();
                        tddo.itemCode = "123456789";
                        tddo.agencyName = "Item Description";
                        tddo.taxType = "NET";
                        tddo.priceUsedLevel1 = 1;
                        tddo.priceUsedLevel2 = 1;
                        tddo.priceUsedLevel3 = 0;
                        tddo.calculatedDiscountAmount = 0;
                        thdo.arrReplacementTrxDetailsDOs.add(tddo);
                    }
                    // isPageFinished is set before the inner call, so the loop runs once unless
                    // printBadReturnInner sets it back to false.
                    isPageFinished = true;
                    printBadReturnInner(needToBePrintedTrx);
                } while (!isPageFinished);
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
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

    public void printGoodReturnSummary(final Vector<TrxDetailsDO> needToBePrintedTrx) {
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;

        totalCaseQty = 0;

        totaUnitQty = 0;
        totalQty = 0;

        linePrintedCount = 0;

        isFirstObjCompleted = false;

        isPageFinished = false;
        try {
            if (linePrinter != null) {
                do {
                    printHeaderSummary();
                    writeText("\r\n");
                    // 14 blank columns plus a space put the title at column 16. The 12-wide field
                    // holds GOOD RETURNS exactly.
                    writeTextLargeBold(String.format("%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n", "", "GOOD RETURNS"));
                    writeText("\r\n");
                    TrxHeaderDO thdo = new TrxHeaderDO();

                    for (int k = 0; k < 5; k++) {
                        TrxDetailsDO tddo = new TrxDetailsDO();
                        tddo.itemCode = "123456789";
                        tddo.agencyName = "Item Description";
                        tddo.taxType = "NET";
                        tddo.priceUsedLevel1 = 1;
                        tddo.priceUsedLevel2 = 1;
                        tddo.priceUsedLevel3 = 0;
                        tddo.calculatedDiscountAmount = 0;
                        thdo.arrReplacementTrxDetailsDOs.add(tddo);
                    }
                    // isPageFinished is set before the inner call, so the loop runs once unless
                    // printGoodReturnInner sets it back to false.
                    isPageFinished = true;
                    printGoodReturnInner(needToBePrintedTrx);
                } while (!isPageFinished);
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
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

    //BEGIN - Good Return Inner Body
    private void printGoodReturnInner(Vector<TrxDetailsDO> in)
    {
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "ITEM#",
                "ENGLISH DESCRIPTION",
                "",
                "",
                "QTY",
                "AMOUNT"));

        addNewLines(1);
        float totalAmt = 0;
        // i counts printed lines from 20 and rows stop at 55. At most 35 items print; any further
        // items are neither printed nor added to the total.
        int i =20;
        for (int j = 0; j < in.size() && i < 55; i++, j++) {
            TrxDetailsDO det = in.get(j);

            // The %-N.Ns columns both pad and cut. A quantityLevel1 of 1234 becomes "+1234" in the
            // 5-wide column and loses its "/".
            writeText(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                    "" + det.itemCode,
                    "" + det.itemDescription,
                    "",
                    "+" + det.quantityLevel1 + "/",
                    "+" + det.quantityLevel2,
                    "+" + det.calculatedamnt));

            totalAmt += det.calculatedamnt;

        }
        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "",
                "",
                "",
                "",
                "",
                "__________________"));

        writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                "",
                "",
                "",
                "",
                "TOTAL VALUE:",
                "" + totalAmt));

        // Blank lines pad i up to 55 so the signature line lands at the same height on every page.
        // For example, 10 items leave i at 30 and add 25 blank lines.
        while (55 - i > 0) {
            writeText("\r\n");
            i++;
        }


        //Printing Storekeeper && Salesman
        if (i == 55) {

            // The long underscore string is cut to 80 characters by the format.
            writeTextBold(String.format("%1$-80.80s \r\n",
                    "_______________________________________________________________________________________________________________________________________________________________"));

            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$-2.2s %4$-5.5s %5$-13.13s %6$-8.8s \r\n",
                    "STORE KEEPER",
                    "",
                    "",
                    "",
                    "SALESMAN",
                    ""));
        }
    }

    //END - Good Return Inner Body

    //BEGIN - Bad Return Inner Body
    private void printBadReturnInner(Vector<TrxDetailsDO> badres)
    {

        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "ITEM#",
                "DESCRIPTION",
                "CREDIT",
                "IN",
                "QTY",
                "AMOUNT"));

        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        double totalqtyLevel1 = 0;
        double totalqtyLevel2 = 0;
        double totalamnt = 0;
        // This loop only sums; no per-item row is printed. The first quantity comes from
        // requestedBU, not quantityLevel1.
        for(int i = 0; i< badres.size(); i++)
        {
            TrxDetailsDO det = badres.get(i);
            totalamnt = totalamnt+det.calculatedamnt;
            totalqtyLevel1 = totalqtyLevel1+det.requestedBU;
            totalqtyLevel2 = totalqtyLevel2+det.quantityLevel2;
        }


        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        // The quantity cell is 7 wide, so double totals such as "12.0/3.0" print as "12.0/3.". An
        // empty list prints "0.0/0.0" and an amount of 0.0.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "",
                "SUB TOTAL:",
                "N/A",
                "N/A",
                totalqtyLevel1 + "/" + totalqtyLevel2,
                ""+totalamnt));

        writeTextLargeSummary(String.format("%1$-60.60s \r\n",
                "_______________________________________________________________________________________________________________________________________________________________"));

        // The grand total repeats the subtotal because only one list is summed.
        writeTextLargeSummary(String.format("%1$-6.6s %2$-24.24s %3$8.8s %4$-8.8s %5$-7.7s %6$-7.7s \r\n",
                "",
                "GRAND TOTAL:",
                "N/A",
                "N/A",
                totalqtyLevel1 + "/" + totalqtyLevel2,
                ""+totalamnt));

        writeTextLargeSummary("\r\n");
        writeTextLargeSummary(String.format("%1$-24.24s %2$-2.2s %3$20.20s \r\n",
                "TOTAL RETURNS",
                ":",
                ""+totalamnt));
    }

    //END - Bad Return Inner Body

    public void printSalesDetailInner(Vector<TrxHeaderDO> thdnew, Vector<PaymentHeaderDO> phdol, double collectionSummary, String summaryArr[]) throws UnsupportedEncodingException, IOException{
        ArrayList customerTempList = new ArrayList<String>();
        Vector<TrxHeaderDO> trxHeaderDOsCash = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> trxHeaderDOsCredit = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> trxHeaderDOsCSV = new Vector<TrxHeaderDO>();


        for (TrxHeaderDO header : thdnew) {

            // Matching ignores case. Any type other than "Cash" or "General Credit", including an
            // empty one, is grouped under TC invoices. A null cutomertype throws
            // NullPointerException.
            if (header.cutomertype.equalsIgnoreCase("Cash")) {
                trxHeaderDOsCash.add(header);
            } else if(header.cutomertype.equalsIgnoreCase("General Credit")){
                trxHeaderDOsCredit.add(header);
            }else{
                trxHeaderDOsCSV.add(header);
            }

            // Each clientCode is counted once, however many invoices it has. This gives the
            // visited-customer count printed below.
            if (!customerTempList.contains(header.clientCode)) {
                customerTempList.add(header.clientCode);
            }
        }

        // An empty cash list is marked done without printing, so the later sections are not held
        // back.
        if(trxHeaderDOsCash.size()<=0)
        isFirstObjCompleted=true;

        // When the cash section finishes it sets isFirstObjCompleted, so the TC block below runs
        // in this same call. The flags enforce the order cash, TC, credit.
        if (isFirstObjCompleted==false) {
        printSalesSummaryDetailsItemInner(trxHeaderDOsCash, "TOTAL CASH INVOICES", "CASH INVOICES");
    }

        if (isFirstObjCompleted==true && isSecondObjCompleted==false) {

            if(trxHeaderDOsCSV.size()<=0) {
                isSecondObjCompleted = true;
            }

            if (trxHeaderDOsCSV.size() > 0) {
                //reseting data before printing next section
                totalCasesNew=0;
                totalUnitNew=0;
                totalDiscount=0;
                totalTaxAmount=0;
                totalExciseDutyAmount=0;
                totalNetAmount=0;
                totalDistributorDisc=0;
                totalOrderValue=0;
                // Only the fields cleared above start from zero. totalsales, totalnetsales,
                // totaldisc, totalTax and totalamntpaid keep adding across sections, so the
                // INVOICE GRAND TOTAL printed with the credit section covers every section printed
                // before it in this call.
                printSalesSummaryDetailsItemInner(trxHeaderDOsCSV, "TOTAL TC INVOICES", "TC INVOICES");
            }
        }
        if (isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==false) {

            if(trxHeaderDOsCredit.size()<=0)
            {
                isThirdObjCompleted=true;
            }
            if(trxHeaderDOsCredit.size()>0) {

                //reseting data before printing next section
                totalCasesNew=0;
                totalUnitNew=0;
                totalDiscount=0;
                totalTaxAmount=0;
                totalExciseDutyAmount=0;
                totalNetAmount=0;
                totalDistributorDisc=0;
                totalOrderValue=0;
                 printSalesSummaryDetailsItemInner(trxHeaderDOsCredit, "TOTAL CREDIT INVOICES", "CREDIT INVOICES");
            }
        }

        // The invoice count is the sum of the three lists, so every header passed in is counted
        // exactly once.
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL NUMBER OF ISSUED INVOICE   :",
                        ""+ (trxHeaderDOsCash.size() + trxHeaderDOsCredit.size() + trxHeaderDOsCSV.size() )));

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL NUMBER OF CUSTOMER VISITED :",
                        ""+ customerTempList.size()));

        writeTextSummary("\r\n");

        // print collection
        if(isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==true) {
            // A failure while printing collections is only logged. The totals below are still
            // printed.
            try {
                printCollections(phdol);
            } catch (Exception e) {
                LogUtils.errorLog("printCollections",e.getMessage());
            }
        }

        double totalCollection = 0.0;
        //Adding total collection amount
        for(int i = 0; i< phdol.size(); i++)
            totalCollection = totalCollection + StringUtils.getDouble(phdol.get(i).amount);

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "__________________"));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "TOTAL COLLECTIONS:",
                "",
                "",
                "" + deffAmt.format(totalCollection)));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "=================="));

        writeTextBoldSummary(String.format("%1$-15.15s %2$-12.12s %3$-15.15s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$-25.25s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                "COLLECTIONS GRAND TOTAL:",
                "",
                "",
                "" + deffAmt.format(totalCollection)));

        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");

        // summaryArr needs at least two entries: [0] is the shortage amount and [1] its reason. A
        // null or empty reason prints as "N/A".
        String shortageReason = summaryArr[1];
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "SHORTAGE INVOICE-COLLECTION ("+ (TextUtils.isEmpty(shortageReason)? "N/A" : shortageReason) +") : ",
                        ""+ deffAmt.format(StringUtils.getDouble(summaryArr[0]))));

        // Collections are rounded through deffAmt and parsed back before the shortage is added, so
        // the payable matches the printed TOTAL COLLECTIONS.
        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-50.50s %3$-10.10s \r\n",
                        "",
                        "TOTAL PAYABLE BY SALESMAN :",
                        ""+ deffAmt.format(StringUtils.getDouble(summaryArr[0]) + StringUtils.getDouble(deffAmt.format(totalCollection)))));
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        writeTextSummary("\r\n\n");
        // The flags are cleared so the next call starts again from the cash section.
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
    }

    private void printCollections(Vector<PaymentHeaderDO> thdnew) throws UnsupportedEncodingException, IOException {

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-25.25s\r\n",
                        "",
                        "COLLECTIONS"));
        writeTextSummary("\r\n");

        writeTextBoldSummary(
                String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                        "DOCUMENT#",
                        "CUSTOMER#",
                        "CUSTOMER NAME",
                        "",
                        "TYPE",
                        "",
                        "AMOUNT PAID",
                        "CASH/CHEQUE#",
                        "",
                        "",
                        "AMOUNT"));
        writehorinzontaldividerSummary();

        PaymentHeaderDO paymentout;
        // FilteredPayment is the same vector as thdnew; every payment passed in is printed.
        Vector<PaymentHeaderDO> FilteredPayment = thdnew;
        for (int i = 0; i < FilteredPayment.size(); i++) {
            paymentout = FilteredPayment.get(i);
            StringUtils.getDouble(paymentout.amount);
            writeTextBoldSummary(
                    String.format("%1$-15.15s %2$-12.12s %3$-25.25s %4$-5.5s %5$-8.8s %6$-1.1s %7$-15.15s %8$15.15s %9$-5.5s %10$-5.5s %11$-15.15s \r\n",
                            "" + paymentout.DoCNo,
                            "" + paymentout.CustomerCode,
                            "" + paymentout.CustomerName,
                            "",
                            "" + paymentout.paymentType,
                            "",
                            "" + paymentout.amntpaid,
                            "" + paymentout.CashCheque,
                            "",
                            "",
                            "" + paymentout.amount));
        }
    }

    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> thdnew, String heading1, String heading2) throws UnsupportedEncodingException, IOException {
        TrxHeaderDO header;

        writeTextLargeBoldSummary(
                String.format("%1$-1.1s %2$-25.25s\r\n",
                        "",
                        heading2));
        writeTextSummary("\r\n");

        // A heading1 containing "CREDIT" selects the layout with a blank DUE column. The header,
        // rows and totals must keep the same twelve column widths to stay aligned.
        if(!heading1.contains("CREDIT"))
        writeTextBoldSummary(
                String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                        "DOCUMENT NO",
                        "CUST. NO.",
                        "CUSTOMER",
                        "TYPE",
                        "G.SALES",
                        "RETURNS",
                        "GOOD RTNS",
                        "DISC",
                        "TAX",
                        "NET SALES",
                        "AMNT PAID",
                        "DUE"));
        else
            writeTextBoldSummary(
                    String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                            "DOCUMENT NO",
                            "CUST. NO.",
                            "CUSTOMER",
                            "TYPE",
                            "G.SALES",
                            "RETURNS",
                            "GOOD RTNS",
                            "DISC",
                            "TAX",
                            "NET SALES",
                            "AMNT PAID",
                            ""));
        writehorinzontaldividerSummary();

        int i;
        double totalGross, totalDiscountpp, totaltax, totalnetamnt, totalamntpaid, dueamt;
        totalGross = totalDiscountpp = totaltax = totalnetamnt = totalamntpaid = dueamt = 0;
        double replacementAmt = 0;
        double amntRTNS = 0;
        // continues from the line where the previous call stopped
        for (i = this.linePrintedCount; i < thdnew.size(); i++) {
            header = thdnew.get(i);

            // OrderValue is added as parsed, without the deffAmt rounding used for the other
            // totals.
            amntRTNS = amntRTNS + StringUtils.getDouble(header.OrderValue);
            replacementAmt = replacementAmt + StringUtils.getDouble(deffAmt.format(header.replacementAmount));
            // Each row is formatted with deffAmt and parsed back before it is added, so section
            // totals equal the sum of the printed values. For example, with a two-decimal pattern,
            // two rows of 1.004 add to 2.00, not 2.01.
            totalGross = totalGross + StringUtils.getDouble(deffAmt.format(header.goodrtns));
            totalnetamnt = totalnetamnt + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount));
            totalDiscountpp = totalDiscountpp + StringUtils.getDouble(deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount));
            totaltax = totaltax + StringUtils.getDouble(deffAmt.format(header.totalTAXAmount));
            totalamntpaid = totalamntpaid + StringUtils.getDouble(deffAmt.format(header.AmntPaid));


            totalsales = totalsales + StringUtils.getDouble(header.OrderValue);
            totalnetsales = totalnetsales + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount));
            totaldisc = totaldisc + StringUtils.getDouble(deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount));
            totalTax = totalTax + StringUtils.getDouble(deffAmt.format(header.totalTAXAmount));
            this.totalamntpaid = this.totalamntpaid + StringUtils.getDouble(deffAmt.format(header.AmntPaid));

            // Due is grand amount minus amount paid, so it goes negative when a customer overpays:
            // 100 with 120 paid gives -20.
            dueamt = dueamt + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount - header.AmntPaid));
            this.linePrintedCount++;

            String str;
            if(!heading1.contains("CREDIT")){
            str = String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                    "" + header.trxCode,
                    "" + header.clientCode,
                    "" + header.siteName,
                    "" + header.itemType,
                    "" + StringUtils.getDouble(header.OrderValue),
                    "" + deffAmt.format(header.replacementAmount),
                    "" + header.goodrtns,
                    "" + deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount),
                    "" + deffAmt.format(header.totalTAXAmount),
                    "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount)),
                    "" + StringUtils.getDouble(deffAmt.format(header.AmntPaid)),
                    "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount - header.AmntPaid)));

            writeTextBoldSummary(str);
            }
            else{
                String bldStr;
                    bldStr = String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                            "" + header.trxCode,
                            "" + header.clientCode,
                            "" + header.siteName,
                            "" + header.itemType,
                            "" + StringUtils.getDouble(header.OrderValue),
                            "" + deffAmt.format(header.replacementAmount),
                            "" + header.goodrtns,
                            "" + deffAmt.format(header.totalDiscountAmount + header.totalPromoDiscountAmount),
                            "" + deffAmt.format(header.totalTAXAmount),
                            "" + StringUtils.getDouble(deffAmt.format(header.totalGrandAmount)),
                            "" + StringUtils.getDouble(deffAmt.format(header.AmntPaid)),
                            "");

                writeTextBoldSummary(bldStr);
            }
        }
        // When the last row has printed, this sets the first flag still false to true, in order.
        // Sections must therefore be printed cash, then TC, then credit, or the wrong flag would
        // be marked.
        if (this.linePrintedCount == thdnew.size()) {
            this.linePrintedCount = 0;
            if(isFirstObjCompleted==false)
            {
                isFirstObjCompleted=true;
            }else if(isFirstObjCompleted==true && isSecondObjCompleted==false)
            {
                isSecondObjCompleted=true;
            }else if(isFirstObjCompleted==true && isSecondObjCompleted==true && isThirdObjCompleted==false)
            {
                isThirdObjCompleted=true;
            }

            if(!heading1.contains("CREDIT")) {
                writeTextBoldSummary(
                        String.format("%1$-70.70s %2$66.66s \r\n",
                                "",
                                "=================================================================="));
                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                heading1 + ":",
                                "",
                                "" + StringUtils.getDouble(deffAmt.format(amntRTNS)),
                                "" + replacementAmt,
                                "" + totalGross,
                                "" + deffAmt.format(totalDiscountpp),
                                "" + deffAmt.format(totaltax),
                                "" + StringUtils.getDouble(deffAmt.format(totalnetamnt)),
                                "" + StringUtils.getDouble(deffAmt.format(totalamntpaid)),
                                "" + deffAmt.format(dueamt)));
            }

            // Only the credit section prints the INVOICE GRAND TOTAL row, so credit must be the
            // last section printed.
            if(heading1.contains("CREDIT"))
            {
                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n",
                        "",
                        "=================================================================="));

                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                heading1 + ":",
                                "",
                                "" + StringUtils.getDouble(deffAmt.format(amntRTNS)),
                                "" + replacementAmt,
                                "" + totalGross,
                                "" + deffAmt.format(totalDiscountpp),
                                "" + deffAmt.format(totaltax),
                                "" + StringUtils.getDouble(deffAmt.format(totalnetamnt)),
                                "" + StringUtils.getDouble(deffAmt.format(totalamntpaid)),
                                ""));

                writeTextBoldSummary(String.format("%1$-70.70s %2$66.66s \r\n",
                        "",
                        "=================================================================="));

                writeTextBoldSummary(
                        String.format("%1$-14.14s %2$-12.12s %3$-22.22s %4$-5.5s %5$-10.10s %6$-10.10s %7$-10.10s %8$-10.10s %9$-10.10s %10$-10.10s %11$-11.11s %12$-7.7s \r\n",
                                "",
                                "",
                                "INVOICE GRAND TOTAL:",
                                "",
                                ""+deffAmt.format(totalsales),
                                "",
                                "",
                                deffAmt.format(totaldisc),
                                deffAmt.format(totalTax),
                                deffAmt.format(totalnetsales),
                                deffAmt.format(this.totalamntpaid),
                                ""));
            }
            writeTextSummary("\r\n");
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    public void printCashReconcilation(double beginningInventory,
                                       String loadFresh, String expiryReturns, String freeGoods,
                                       String rentGiven, String unloadAmount,
                                       String accountCollections, String[] arrBadReturns,
                                       double[] arrBadTotals, double[] arrBadWeights, double cashSaleOnTc,
                                       String goodsSold, String discount, Double finalCash,String salesmanNote) {


        // Totals and page state are reset so a previous print leaves nothing behind.
        totalSalesOrderPrice = 0.00;
        netSalesOrderAmount = 0.00;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;

        // LinkedHashMap keeps insertion order, which is the order the rows print in.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("BEGINNING INVENTORY", "");
        map.put("LOAD FRESH", "+" + deffAmt.format(StringUtils.getDouble(loadFresh)));
        map.put("SUM OF GOODS SOLD", "+" + goodsSold);
        map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE", "+" + deffAmt.format(StringUtils.getDouble(expiryReturns)));
        map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+" + "0.00");
        map.put("TOTAL DISCOUNT ", "+" + deffAmt.format(StringUtils.getDouble(discount)));

        map.put("SUM OF FREE GOODS", "+" + freeGoods);
        map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+" + "0.00");
        map.put("UNLOAD(GOOD+BAD RETURN)", "+" + unloadAmount);
        map.put("CALCULATED ENDING INVENTORY", "0.00");
        map.put("ACCOUNT RECEIVABLE COLLECTIONS", "+" + deffAmt.format(StringUtils.getDouble(accountCollections)));
        map.put("CASH SALE ON TC (DISPLAY ONLY)", "" + deffAmt.format(cashSaleOnTc));
        // Only the first element of arrBadReturns is used; a null or empty array prints 0.
        if (arrBadReturns != null && arrBadReturns.length > 0) {
            map.put("SHORTAGE STOCK VARIANCE", "+" + deffAmt.format(StringUtils.getDouble(arrBadReturns[0])));
        } else {
            map.put("SHORTAGE STOCK VARIANCE", "+" + deffAmt.format(0));
        }


        double convertAccountCollectionToDouble = StringUtils.getDouble(accountCollections);
        double convertShortageStockVarianceToDouble = (arrBadReturns != null && arrBadReturns.length > 0)
                ? StringUtils.getDouble(arrBadReturns[0]) : 0;
        // Cash due is account collections plus the first shortage variance only; the cash sale on
        // TC is printed but not added. For 150.00 collected and 25.50 shortage this prints 175.50.
        double cashDueWithAccounts =  convertAccountCollectionToDouble + convertShortageStockVarianceToDouble;

        try {
            if (linePrinter != null) {
                // The 7-character blank column indents the title; "CASH RECONCILIATION REPORT" is
                // exactly 26 characters, so it fills the second column without being cut.
                String titleFormat = "%1$-" + 7 + "." + 7 + "s %2$-" + 26 + "." + 26 + "s \r\n";
                printHeaderSummary();

                writeTextLargeBoldSummary(String.format(titleFormat, "", "CASH RECONCILIATION REPORT"));
                writeTextLargeBoldSummary("\r\n");
                writeTextLargeBoldSummary("\r\n");
                printInner(map);

                // Double.parseDouble throws on a null or non-numeric accountCollections; the
                // exception lands in the catch below, which closes the connection.
                printFooter1(Double.parseDouble(accountCollections), finalCash, salesmanNote,cashDueWithAccounts);


                writeText("\r\n");
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                    }
                });
            }


        } catch (Exception e) {
            // closeBT can throw IOException itself; it is caught separately so the first exception
            // is still printed.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Every field in this header is literal text; nothing comes from preferences or the
     * transaction.
     */
    private void printHeader() {

        addNewLines(1);

        writeTextLarge(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 15 + "." + 15 + "s %3$" + 24 + "." + 24 + "s %4$" + 14 + "." + 14 + "s  %5$" + 11 + "." + 11 + "s \r\n", "ROUTE# 1103", "SMAN# 7623", "JOHN SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeTextLarge(String.format("%1$-" + 12 + "." + 12 + "s %2$" + 16 + "." + 146 + "s %3$" + 22 + "." + 22 + "s %4$" + 13 + "." + 13 + "s %5$" + 12 + "." + 12 + "s \r\n", "11:28 ARABIC", "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));


        writeTextLarge("\r\n");

        writeTextLarge(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 12 + "." + 12 + "s %3$" + 21 + "." + 21 + "s %4$" + 21 + "." + 21 + "s %5$" + 10 + "." + 10 + "s \r\n", "1 ARBIC", "", "SALESMAN DATE 19/06/16", "", "PAGE 1"));


        writeTextLarge("\r\n");
        writeTextLarge("\r\n");

    }

    private void printHeaderReturns() {

        writeText(String.format("%1$-" + 11 + "." + 11 + "s %2$" + 15 + "." + 15 + "s %3$" + 24 + "." + 24 + "s %4$" + 14 + "." + 14 + "s  %5$" + 11 + "." + 11 + "s", "ROUTE# 1103", "SMAN# 7623", "JOHN SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
        writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$" + 22 + "." + 22 + "s %3$" + 17 + "." + 17 + "s %4$" + 13 + "." + 13 + "s %5$" + 13 + "." + 13 + "s", "11:28", "19/06/16 ARABIC ARABIC", "          ", "7817 ARABIC", " 11013 ARABIC"));


        addNewLines(1);

        writeText(String.format("%1$-" + 15 + "." + 15 + "s %2$" + 8 + "." + 8 + "s %3$" + 21 + "." + 21 + "s %4$" + 21 + "." + 21 + "s %5$" + 10 + "." + 10 + "s", "1 ARBIC 123456", "ARABIC", "SALESMAN DATE 19/06/16", "Receipt# 123456", "PAGE 1"));

        addNewLines(2);

    }

    private void printInner(LinkedHashMap<String, String> map) {
        for (String key : map.keySet()) {

            String value = map.get(key);
            // Five-space indent, label left-aligned and cut at 45 characters, value right-aligned
            // in 10; a value longer than 10 characters is truncated.
            writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "" + key, "" + value));
        }
    }

    private void printFooter1(Double accountCollections, Double finalCash, String salesmanNote, double cashDueWithAccounts) {
        writeText("\r\n");
        // The value column is 10 wide, so only the first 10 of the 20 dashes print, giving a rule
        // as wide as the amounts.
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "", "--------------------"));
        addNewLines(1);
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "CASH DUE FROM SALESMAN",""+deffAmt.format(cashDueWithAccounts)));
        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n\n");
        writeText("\r\n");


        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 52 + "." + 52 + "s ", "","OTHER ADDITIONS/DEDUCTIONS"));
        writeTextLargeSummary("\r\n");

        writeTextLargeSummary(String.format("%1$-" + 7 + "." + 7 + "s %2$-" + 5 + "." + 5 + "s %3$" + 40 + "." + 40 + "s \r\n", "", "1.", "-------------------------------------------"));

        writeTextLargeSummary("\r\n\r\n");
        writeTextLargeSummary(String.format("%1$-" + 7 + "." + 7 + "s %2$-" + 5 + "." + 5 + "s %3$" + 40 + "." + 40 + "s \r\n", "","2.", "-------------------------------------------"));

        writeTextLargeSummary("\n\n");


        // This amount prints as a rule, not a computed value.
        writeTextLargeSummary(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 45 + "." + 45 + "s %3$" + 10 + "." + 10 + "s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN", "-----------------"));
        writeTextLargeSummary("\r\n\n");


        writeTextLargeSummary(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 22 + "." + 22 + "s %3$" + 20 + "." + 20 + "s", "-------------------", "--------------------", "--------------------"));
        writeTextLargeSummary("\r\n");

        writeTextLargeSummary(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 22 + "." + 22 + "s %3$" + 20 + "." + 20 + "s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE"));
        writeTextLargeSummary("\r\n");


    }

    public void printDailyJPCustomers(ArrayList<JourneyPlanDO> dailyCustomers) {
        linePrintedCount = 0;
        // The do-while prints at least one page, so an empty list still produces a header and a
        // blank page.
        do {


            writeTextLarge(String.format("%1$-" + 12 + "." + 12 + "s %2$" + 11 + "." + 11 + "s %3$" + 15 + "." + 15 + "s %4$" + 25 + "." + 25 + "s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""), "  ", "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " TIME " + CalendarUtils.getHoursAndMins()));
            // Same fields as the line above in reverse order: time, date, salesman, route.
            writeTextLarge(String.format("%1$-" + 25 + "." + 25 + "s %2$-" + 15 + "." + 15 + "s %3$" + 11 + "." + 11 + "s %4$" + 12 + "." + 12 + "s \r\n", CalendarUtils.getHoursAndMins() + " TIME " + CalendarUtils.getCurrentDateAsStringForPrint() + " DOC DATE", "", "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, "") + "  " + preference.getStringFromPreference(Preference.USER_NAME, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?  preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
            writeTextLarge(String.format("%1$-" + 8 + "." + 8 + "s %2$-" + 15 + "." + 15 + "s %3$" + 20 + "." + 20 + "s %4$" + 15 + "." + 15 + "s %5$-" + 8 + "." + 8 + "s", pageCount + " page", "", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), " ", "PAGE " + pageCount));
            addNewLines(1);
            printCommonHeader( "CUSTOMER LIST - TODAY'S SCHEDULE");
            addNewLines(1);

            String strHeader = "CUSTOMERS";
            String strHeader2 = "English Name";
            String strHeader3 = "ARABIC Name";
            String strHeader4 = "Payment Type";
            String strHeader5 = "PHONE";
            String strHeader6 = "CONTACT NAME";
            writeTextBold(String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 25 + "." + 25 + "s %3$" + 25 + "." + 25 + "s %4$-" + 25 + "." + 25 + "s  %5$-" + 15 + "." + 15 + "s  %6$-" + 20 + "." + 20 + "s\r\n", strHeader.toUpperCase(), strHeader2.toUpperCase(), strHeader3.toUpperCase(), strHeader4.toUpperCase(), strHeader5, strHeader6.toUpperCase()));

            writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));
            printJPInner(dailyCustomers);
        }
        while (!isPageFinished);

        // The closing rule prints only if there is room; blank lines then fill the page down to
        // the maxbottomLenth reserve.
        if (isPageAvailable(maxbottomLenth)){
            writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));        }

        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    private void printJPInner(ArrayList<JourneyPlanDO> dailyCustomers) {
        pageCount++;
        int size = 0;
        int startFrom = linePrintedCount;
        // at most 40 customers per page
        for (int i = startFrom; i < dailyCustomers.size(); i++) {

            // Caps a page at 40 customers; the next page resumes from linePrintedCount.
            if (size==40) {
                break;
            }
            else {
                JourneyPlanDO jp = dailyCustomers.get(i);
                writeTextBold(String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 25 + "." + 25 + "s %3$" + 25 + "." + 25 + "s %4$-" + 25 + "." + 25 + "s  %5$-" + 15 + "." + 15 + "s  %6$-" + 20 + "." + 20 + "s\r\n", jp.site, jp.siteName, jp.SiteName_ar, jp.printPaymentType, jp.phoneNumber, jp.contectPersonName));
                size++;
                linePrintedCount++;
            }
        }

        // Every page advances the same number of lines: the printed rows, one blank for each
        // unused row slot, plus 8. With 25 customers that is 15 + 8 = 23 blank lines after the
        // rows, 48 lines in all.
        int remainingLines = 40-size;
        int totalAddNewLine = remainingLines + 8;

        for (int i = 0; i <  totalAddNewLine; i++) {
            addNewLines(1);
        }

        // Resetting the index once the list is exhausted lets the next call start at the first
        // customer; otherwise the caller's loop prints another page from where this one stopped.
        if(linePrintedCount>=dailyCustomers.size()){
            isPageFinished =true;
            linePrintedCount =0;
        }
        else {
            isPageFinished =false;
        }

    }

    public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> listRecepItems, int originalFrom) throws IOException {
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));


        // No line break here: this date text, the padded Arabic site name and the SMAN/ROUTE
        // fields that follow share one printed line.
        writeTextLarge(String.format("%1$-19.19s", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE"));

        addArabicPaddingLeftWithoutNewLine(jpdo.arabicSiteName, 21);

        writeTextLarge(String.format("%1$" + 11 + "." + 11 + "s %2$" + 12 + "." + 12 + "s \r\n", "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        // Each block below lowers maxPrintLenth by the amount given, and each invoice row by one.
        maxPrintLenth = maxPrintLenth - 2;
        writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount + " page", phdo.preReceiptId+"Receipt# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "Receipt# "+phdo.preReceiptId, "PAGE " + pageCount));
        maxPrintLenth -= 1;
        addNewLines(1);
        printCommonHeader("ACCOUNTS RECEIVABLE");
        maxPrintLenth -= 1;
        addNewLines(1);
        writeTextLarge(String.format("%1$-20.20s \r\n","CUST # "+jpdo.site));

        writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n","" + jpdo.siteName, "", ""));


        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID" ));

        writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s \r\n", "--------------------------------------------------------------------"));
        maxPrintLenth = maxPrintLenth - 4;

        // Totals, payment type and cheque number come from the first payment detail only; the
        // vector must hold at least one entry or get(0) throws.
        PaymentDetailDO pmt = phdo.vecPaymentDetails.get(0);
        int startFrom = linePrintedCount;
        for (int i = startFrom; i < listRecepItems.size(); i++) {

            // Stops listing invoices once isPageAvailable reports no room for 20 + 10 + 9 = 39
            // lines.
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9))
                break;

            PendingInvicesDO recepItem = listRecepItems.get(i);
            writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                    recepItem.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",recepItem.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(recepItem.totalAmount)),
                    deffAmt.format(StringUtils.getDouble(recepItem.lastbalance)),
                    deffAmt.format(StringUtils.getDouble(recepItem.payingAmount))));

            maxPrintLenth -=1;
            linePrintedCount++;
        }
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                "",
                "",
                "",
                "",
                "============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n",
                "",
                "",
                "",
                "TOTAL AMOUNT PAID",
                deffAmt.format(StringUtils.getDouble(pmt.Amount))));

        addNewLines(1);

        // PaymentTypeCode must be non-null, since equalsIgnoreCase is called on it; the
        // per-invoice payment table prints only for CREDIT.
        if(pmt.PaymentTypeCode.equalsIgnoreCase("CREDIT")){
            writeTextLarge(String.format("%1$-20.20s \r\n","TOTAL PAYMENTS"));
            addNewLines(1);

            writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));
            maxPrintLenth = maxPrintLenth - 4;

            double tempBal = 0;
            double actualBal = 0;
            // This table starts from the first invoice regardless of linePrintedCount.
            for (int i = 0; i < listRecepItems.size(); i++) {

                if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9))
                    break;

                PendingInvicesDO recepItem = listRecepItems.get(i);
                // The row shows this balance clamped at zero, but tempBal adds the signed value,
                // so an overpaid invoice offsets the others. With balances 50 and -20 the rows
                // show 50.00 and 0.00, and the current balance line shows 30.00.
                double currentBal = StringUtils.getDouble(recepItem.lastbalance) - StringUtils.getDouble(recepItem.payingAmount);
                tempBal += currentBal;

                if (!(currentBal < 0))
                    actualBal = currentBal;
                else
                    actualBal = 0;

                writeTextCompressBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                        recepItem.invoiceNo,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", recepItem.invoiceDate),
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
                        pmt.PaymentTypeCode,
                        pmt.ChequeNo,
                        "" + deffAmt.format(StringUtils.getDouble(recepItem.lastbalance)),
                        "" + deffAmt.format(StringUtils.getDouble(recepItem.payingAmount)),
                        "",
                        deffAmt.format(actualBal)));
                maxPrintLenth -=1;
                linePrintedCount++;
            }


            double finalBal = 0;
            // A net overpayment prints as a current balance of 0.00, never as a negative figure.
            if(!(tempBal<0)){
                finalBal = tempBal;
            }
            addNewLines(1);

            writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "",
                    "TOTALS", "", deffAmt.format(StringUtils.getDouble(pmt.Amount)), "", ""));
            addNewLines(1);

            writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "",
                    "CURRENT BALANCE", deffAmt.format(finalBal), "", "", ""));
            maxPrintLenth = maxPrintLenth - 2;

        }



        // Pads with blank lines down to a reserve of 20 + 5 = 25 before the closing rule.
        while (isPageAvailable(maxbottomLenth+5)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$" + 68 + "." + 68 + "s\r\n", "--------------------------------------------------------------------"));
        maxPrintLenth -= 1;
        addNewLines(1);
        // Always marks the receipt finished and resets the index, so the next receipt starts from
        // its first invoice.
        linePrintedCount =0;
        isPageFinished =true;

    }

    private int getItemSize(TrxHeaderDO lastPrinted, String type) {
        int size = 0;
        for (TrxDetailsDO trxDetailsDO : lastPrinted.arrTrxDetailsDOs) {
            // Case-insensitive match; a null itemType throws here.
            if (trxDetailsDO.itemType.equalsIgnoreCase(type)) {
                size++;
            }
        }
        return size;
    }

	/**
	 * Prints the order header, then the sales, replacement and FOC sections. The totals block is
	 * added only once every detail row has been printed. Every call ends by padding to the bottom
	 * divider and setting isPageFinished.
	 */
	public void printOrderDetailsInnerNew(JourneyPlanDO from,TrxHeaderDO mOrderObject, String printConfigName,int pCopyCount,boolean isFullPage)
			throws UnsupportedEncodingException, IOException {
		focItemSize=0;
		replaceItemSize=0;
		salesOrderSize=0;
		// Each %n$-W.Ws cuts a value to exactly W characters and pads it. A 20-character "CUST#
		// ..." value keeps only its first 16 characters, so the columns stay aligned.
		writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# "+from.site, "TEL# "+from.mobileNo1,"SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", mOrderObject.trxDate),from.site+"    "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", from.site.trim()+"-"+from.siteName, "Arbic site name N/A"+from.site));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "N/A  :CUST. BARCODE"));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN",": "+preference.getStringFromPreference(Preference.USER_ID, ""), " - "+preference.getStringFromPreference(Preference.USER_NAME, ""), " INVOICE DATE: "+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", mOrderObject.trxDate)));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route",": "+preference.getStringFromPreference("ROUTE_CODE", ""),  " ","          TIME: "+ CalendarUtils.getHoursAndMins()+"   "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-",""));
		addNewLines(1);
		writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "","SALES"));
		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "       ", "                ", "                  ","   ","         ","  CASE"," UNIT","    CASH","TOTAL"," "));
		writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n", "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION","UPC","CASE/UNIT","PRICE","PRICE","DISCOUNT","TAX","AMOUNT"));
		writehorinzontaldivider();
		addNewLines(1);
		// These totals are instance fields and would otherwise carry over from an earlier order.
		// They are zeroed before any section writes into them.
		totalCasesNew=0;totalUnitNew=0;totalDiscount=0;totalTaxAmount=0;totalExciseDutyAmount=0;totalNetAmount=0;totalDistributorDisc=0;
		salesOrderSize=getItemSize(mOrderObject, "o");
		replaceItemSize=getItemSize(mOrderObject, "R");
		focItemSize=getItemSize(mOrderObject, "f");
		// Each section walks the rows for its own item type from where the sales section started.
		int sectionStartLine = linePrintedCount;
		printSalesItems(mOrderObject, isFullPage);
		if(mOrderObject.replacementAmount>0){linePrintedCount=sectionStartLine;printReplacementItems(mOrderObject, isFullPage);}
		if(isFocItemAvailable(mOrderObject)){linePrintedCount=sectionStartLine;printFOCItems(mOrderObject, isFullPage);}
		// This method never changes count; it is only compared here. While count is below the
		// number of detail rows, the totals block is skipped and only the bottom divider is
		// printed.
		if(count>=mOrderObject.arrTrxDetailsDOs.size())
		{
			// Reserves 20 + 10 + 3 = 33 lines for the totals and payment block by printing blank
			// lines until that space is all that remains.
			while (isPageAvailable(maxbottomLenth+maxTotalDetailLenth+3)) {
				addNewLines(1);
			}
			linePrintedCount=0;
			isPageFinished=true;
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n","PREVIOUS TC BALANCE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n","SALES", "+"+amountFormate.format(netSalesOrderAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n","REDISTRIBUTION FEE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n","DAMAGED RETURNS", ""+amountFormate.format(netSalesOrderAmountNew), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n"," NET DUE THIS INVOICE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n"," DISCOUNT AMOUNT", "-"+amountFormate.format(mOrderObject.totalDiscountAmount+mOrderObject.totalPromoDiscountAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n"," TOTAL AMOUNT DUE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
			// The net amount is sales plus damaged returns minus both discounts. For example,
			// 100.000 + (-5.000) - (2.000 + 1.000) = 92.000. Damaged returns are printed with no
			// sign prefix added, unlike the "+" used for SALES.
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", ""+amountFormate.format(netSalesOrderAmount+netSalesOrderAmountNew-(mOrderObject.totalDiscountAmount+mOrderObject.totalPromoDiscountAmount)), ""));
			writeTextLarge(String.format("%1$-66.66s \r\n","=================================================================="));
			writeTextLargeBold(String.format("%1$43.43s \r\n","CASH/CHEQUE DETAILS"));
			writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE","CHEQUE NUMBER","AMOUNT"));

			// customerPaymentType must not be null here. CASH prints a dash placeholder under
			// CHEQUE DATE; any other type prints an empty row.
			if(from.customerPaymentType.equalsIgnoreCase("CASH")){
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n","--------- ", "       ", ""));
			}else {
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n"," ","", ""));
			}
		}
		// Runs on every call, including unfinished pages. It pads until 20 + 5 = 25 lines remain,
		// then prints the divider.
		while (isPageAvailable(maxbottomLenth+5)) {
			addNewLines(1);
		}
		writeTextLarge(String.format("%1$68.68s\r\n","--------------------------------------------------------------------"));
		addNewLines(1);
		isPageFinished=true;
	}

	/**
	 * Returns the number of body lines it counted: invoice rows plus the payment table. Header
	 * lines and blank lines are not all counted. Invoice rows come from arrInvoiceNumbers when it
	 * is non-empty, otherwise from vecPaymentInvoices.
	 */
	public int printPaymentDetailInnerNew(JourneyPlanDO from,PaymentHeaderDO objPaymentDO, ArrayList<PendingInvicesDO> arrInvoiceNumbers, int pCopyCount, ArrayList<PaymentHeaderDO> arrPayments, HashMap<String, String> hmChequeReturns) throws IOException
	{
		int totalLines = 0;
		String bankName="";
		String chequeDate="";
		double currentBalcalc=0;
		printCommonHeader("ACCOUNTS RECEIVABLE Receipt# "+objPaymentDO.preReceiptId);
		// A null customer only skips the customer header; the rest of the receipt still prints.
		if( from != null )
			printPaymentHeader(from, null, null, null, objPaymentDO, hmChequeReturns);
		addNewLines(1);
		writeTextLarge(String.format("%1$-20.20s %2$-20.20s %3$-20.20s %4$-20.20s %5$-20.20s", "INVOICE#","INVOICE DATE","INVOICE AMOUNT", "AMOUNT PAID","INVOICE BAL."));
		addNewLines(1);
		writehorinzontaldivider();
		addNewLines(1);
		// This field is decremented once here and once per payment row. Nothing in this method
		// restores it, so the count keeps dropping across calls on the same instance.
		maxPrintLenth--;
		// vecPaymentDetails must hold at least one entry. Only the first detail supplies the
		// payment type, cheque number, bank and cheque date.
		PaymentDetailDO paymentDetailDO = objPaymentDO.vecPaymentDetails.get(0);
		Double totalAmountPaid = 0.0;
		double earlyPaymentDiscAmount = 0.0,earlyPaymentDiscPercent=0.0;

		if (arrInvoiceNumbers.size() > 0)
		{
			for (int i = 0; i < arrInvoiceNumbers.size(); i++)
			{
				PendingInvicesDO pendingInvicesDO = arrInvoiceNumbers.get(i);
				// The balance left is lastbalance minus payingAmount, e.g. 500 - 200 = 300. In
				// this first table the value is not clamped, so overpayments print as negative.
				double payingAmount = StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.payingAmount);

				writeTextLarge(String.format("%1$-20.20s %2$-20.20s %3$-20.20s %4$-20.20s %5$-20.20s", pendingInvicesDO.invoiceNo,
						CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), deffAmt.format(StringUtils.getDouble(pendingInvicesDO.totalAmount)),deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)), deffAmt.format(payingAmount)));
				totalAmountPaid+= StringUtils.getDouble(pendingInvicesDO.payingAmount);
				totalLines++;
				addNewLines(1);
			}
		}
		else
		{

			// In this fallback each invoice counts as fully paid. Its Amount is shown both as
			// invoice amount and as amount paid, and the balance is shown as 0.
			for (PaymentInvoiceDO outstandingInvoice : objPaymentDO.vecPaymentInvoices)
			{
				writeTextLarge(String.format("%1$-20.20s %2$-20.20s %3$-20.20s %4$-20.20s %5$-20.20s", outstandingInvoice.TrxCode,
						CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", outstandingInvoice.invoiceDate), deffAmt.format(StringUtils.getDouble(outstandingInvoice.Amount)),deffAmt.format(StringUtils.getDouble(outstandingInvoice.Amount)), deffAmt.format(0)));
				totalAmountPaid+= StringUtils.getDouble(outstandingInvoice.Amount);
				totalLines++;
				addNewLines(1);

				// The discount is overwritten, not summed. With invoices carrying 5.000 and then
				// 3.000, only 3.000 and its percent are printed.
				if(StringUtils.roundDoubleNew(outstandingInvoice.earlyPaymentDiscAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND) > 0){
					earlyPaymentDiscAmount = StringUtils.roundDoubleNew(outstandingInvoice.earlyPaymentDiscAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
					earlyPaymentDiscPercent = StringUtils.roundDoubleNew(outstandingInvoice.earlyPaymentDiscPercent, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
				}
			}
		}
		writehorinzontaldoubledivider();
		addNewLines(1);
		writeTextLarge(String.format("%1$-20.20s %2$-20.20s %3$-20.20s %4$-20.20s %5$-20.20s", "","","","TOTAL AMOUNT PAID",deffAmt.format(StringUtils.getDouble(totalAmountPaid+"")) ));
		addNewLines(1);
		writeTextLarge(String.format("%1$-20.20s %2$-20.20s %3$40.40s %4$-20.20s ","","","Early Payment Disc ("+earlyPaymentDiscPercent+"%)",deffAmt.format(StringUtils.getDouble(earlyPaymentDiscAmount+"") )));
		addNewLines(1);
		sbIssueLog.append("\npaymentDetailDO.PaymentTypeCode : "+paymentDetailDO.PaymentTypeCode);
		// The payment table prints only for CHEQUE, ONLINE or POS, compared case-insensitively.
		// Any other type stops after the early payment line. PaymentTypeCode must not be null.
		if(paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE") || paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("ONLINE") || paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("POS") )
		{
			writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
			addNewLines(1);
			if (paymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE")){
				writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHEQUE NUMBER", "INVOICE BAL", "PAYMENT AMT", "BANK", "CURRENT BAL", "CHEQUE DATE"));
			}else {
				writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "Ref NUMBER", "INVOICE BAL", "PAYMENT AMT", "BANK", "CURRENT BAL", "Tx DATE"));
			}
			addNewLines(1);
			totalLines+=3;
			if (arrInvoiceNumbers.size() > 0) {
				sbIssueLog.append("\narrInvoiceNumbers.size() inside : "+arrInvoiceNumbers.size());
				for (int i = 0; i < arrInvoiceNumbers.size(); i++) {
					PendingInvicesDO pendingInvicesDO = arrInvoiceNumbers.get(i);
					// The outcome depends only on ChequeNo. Without a cheque number, bank prints
					// blank and the cheque date prints "N/A".
					if (TextUtils.isEmpty("") && !TextUtils.isEmpty(objPaymentDO.vecPaymentDetails.get(0).ChequeNo)){
						bankName=objPaymentDO.vecPaymentDetails.get(0).BankName;
						chequeDate=CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.vecPaymentDetails.get(0).ChequeDate);
					}else {
						bankName="";
						chequeDate="N/A";
					}
					String paymentType="";
					String ChequeNo="";
					if(arrPayments.indexOf(objPaymentDO)<arrPayments.size()-1){
						paymentType=""+objPaymentDO.vecPaymentDetails.get(0).PaymentTypeCode;
						ChequeNo=" "+objPaymentDO.vecPaymentDetails.get(0).ChequeNo;
					}else {
						paymentType=""+objPaymentDO.vecPaymentDetails.get(0).PaymentTypeCode;
						ChequeNo=" "+objPaymentDO.vecPaymentDetails.get(0).ChequeNo;
					}
					double payingAmount = StringUtils.getDouble(pendingInvicesDO.lastbalance) - StringUtils.getDouble(pendingInvicesDO.payingAmount);
					// The total adds balances before clamping. For balances 300 and -50, CURRENT
					// BALANCE shows 250, while the second row shows 0. The total itself is clamped
					// to 0 only after the loop.
					currentBalcalc+=payingAmount;
					if(payingAmount<0){
						payingAmount=0;
					}

					// payment types longer than 11 characters wrap onto a second line
					if (paymentType.length() <= 11) {
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.paymentDate),
								paymentType,
								ChequeNo,""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)), bankName, deffAmt.format(payingAmount), chequeDate));
						addNewLines(1);
						totalLines++;
					} else {
						// The first row takes the first 11 characters of the type. The second row
						// repeats invoice number and date and holds the rest, e.g.
						// "ABCDEFGHIJKLMNO" splits into "ABCDEFGHIJK" and "LMNO". A remainder
						// longer than 13 characters is cut by the column width.
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.paymentDate),
								paymentType.substring(0, 11),
								ChequeNo,""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.lastbalance)), ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.payingAmount)), bankName, deffAmt.format(payingAmount), chequeDate));
						addNewLines(1);
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), "",
								paymentType.substring(11, paymentType.length()),
								"","","", "", "", ""));
						addNewLines(1);
						totalLines+=2;
					}
					maxPrintLenth--;
				}
			} else {
				sbIssueLog.append("\nobjPaymentDO.vecPaymentInvoices.size() inside : "+objPaymentDO.vecPaymentInvoices.size());
				for (int i = 0; i < objPaymentDO.vecPaymentInvoices.size(); i++) {
					PaymentInvoiceDO pendingInvicesDO = objPaymentDO.vecPaymentInvoices.get(i);
					if (TextUtils.isEmpty("") && !TextUtils.isEmpty(objPaymentDO.vecPaymentDetails.get(0).ChequeNo)){
						bankName=objPaymentDO.vecPaymentDetails.get(0).BankName;
						chequeDate=CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.vecPaymentDetails.get(0).ChequeDate);
					}else {
						bankName="";
						chequeDate="N/A";
					}
					String paymentType="";
					String ChequeNo="";

					if(arrPayments.indexOf(objPaymentDO)<arrPayments.size()-1){
						paymentType=""+objPaymentDO.vecPaymentDetails.get(0).PaymentTypeCode;
						ChequeNo=" "+objPaymentDO.vecPaymentDetails.get(0).ChequeNo;
					}else {
						paymentType=""+objPaymentDO.vecPaymentDetails.get(0).PaymentTypeCode;
						ChequeNo=" "+objPaymentDO.vecPaymentDetails.get(0).ChequeNo;
					}
					// In this branch currentBalcalc is never increased, so CURRENT BALANCE prints
					// 0. Each row shows Amount as both invoice balance and payment, with a current
					// balance of 0.0.
					if (paymentType.length() <= 11) {
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.TrxCode, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.paymentDate),
								paymentType,
								ChequeNo,""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.Amount)), ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.Amount)), bankName, deffAmt.format(0.0), chequeDate));
						addNewLines(1);
						totalLines++;
					} else {
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.TrxCode, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", objPaymentDO.paymentDate),
								paymentType.substring(0, 11),
								ChequeNo,""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.Amount)), ""+deffAmt.format(StringUtils.getDouble(pendingInvicesDO.Amount)), bankName, deffAmt.format(0.0), chequeDate));
						addNewLines(1);
						writeTextCompressBold(String.format("%1$-14.14s %2$-13.13s %3$-13.13s %4$-13.13s %5$14.14s %6$13.13s %7$12.12s %8$-10.10s %9$12.12s %10$-12.12s",
								pendingInvicesDO.TrxCode, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvicesDO.invoiceDate), "",
								paymentType.substring(11, paymentType.length()),
								"","","", "", "", ""));
						addNewLines(1);
						totalLines+=2;
					}
					maxPrintLenth--;
				}
			}
			if(currentBalcalc<0){
				currentBalcalc=0;
			}

			addNewLines(1);
			writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s ","", "","","","TOTALS","",deffAmt.format(StringUtils.getDouble(totalAmountPaid+"")),"",""));
			addNewLines(1);
			writeTextCompressBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s ","", "","","","CURRENT BALANCE",""+deffAmt.format(currentBalcalc),"","",""));
			addNewLines(1);
			writeTextLarge(String.format("%1$80.80s \r\n", "--------------------------------------------------------------------------------"));
			totalLines+=4;
		}

		// Set even when the payment table was skipped.
		isPageFinished=true;
		return totalLines;
	}

    public void sortByDate(Vector<Customer_InvoiceDO> customer_invoiceDOs) {
        Collections.sort(customer_invoiceDOs, new Comparator<Customer_InvoiceDO>() {
            public int compare(Customer_InvoiceDO prod1, Customer_InvoiceDO prod2) {
                return prod1.chequeDate.compareTo(prod2.chequeDate);
            }
        });
    }

    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> customer_invoiceDOs) {
        Collections.sort(customer_invoiceDOs, new Comparator<Customer_InvoiceDO>() {
            public int compare(Customer_InvoiceDO prod1, Customer_InvoiceDO prod2) {
                return prod1.receiptNo.compareTo(prod2.receiptNo);
            }
        });
    }

    public long dateDiffence(String dateStart, String dateStop) {

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");

        long diff = 0;
        try {
            Date d1 = format.parse(dateStart);
            Date d2 = format.parse(dateStop);

            // in milliseconds
            diff = d2.getTime() - d1.getTime();
            // convert truncates toward zero, and stop before start gives a negative count. Dates 4
            // days apart give 4. Parsing uses the default time zone, so a span across a
            // daylight-saving switch can come out an hour short and truncate to one day fewer.
            // Unparseable input returns 0.
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    private void printHeaderSummary() {
        writeTextLargeSummary("\r\n");

        String smanName = preference.getStringFromPreference(Preference.USER_NAME, "");
        String smanNo = preference.getStringFromPreference(Preference.USER_ID, "");
        String routeNo = preference.getStringFromPreference("ROUTE_CODE", "");
        String currTime = CalendarUtils.getDateTimePatternOn();
        // Fields are cut to fixed widths, so long route, salesman or name values are truncated
        // rather than wrapped.
        writeTextLargeSummary(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r", ("ROUTE# " + routeNo), ("SMAN# " + smanNo), (smanName + "        DOC"), "DATE " + currTime));
        String from = CalendarUtils.getDateTimePatternOns() + " DATE";
        // Mirrors the line above: the same fields in reverse order, with the outer ones
        // right-aligned.
        writeTextLargeSummary(String.format("%1$-20.20s %2$20.20s %3$11.11s %4$14.14s \r", from, smanName, "SMAN# " + smanNo, "ROUTE# " + routeNo));
        String pageCont = pageCount + "PAGE";
        String docno = "11021512545 DOC#";
        String pageNo = "PAGE" + pageCount;
        String docNo = "DOC# 11021512545";
        String from1 = "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint();
        // Page and document number appear on both edges in mirrored order. For example, page 3
        // prints "3PAGE" on the left and "PAGE3" on the right.
        writeTextLargeSummary(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r", pageCont, docno, from1, docNo, pageNo));
        writeTextLargeSummary("\r\n");
        writeTextLargeSummary("\r\n");
    }

    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {

        // The underscore run is longer than needed and is cut to 136 columns by the precision.
        writeTextBoldSummary(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public boolean isPageAvailable(int linesNeeded) {
        // True only while more lines remain than are asked for. With 0, the footer loops keep
        // adding blank lines until remainingLinesPerPage is no longer above zero, which fills out
        // the page.
        return (remainingLinesPerPage - linesNeeded) > 0;
    }

    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {

        writeTextCompressBold(String.format("%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldoubledivider() throws UnsupportedEncodingException, IOException {

        writeTextCompressBold(String.format("%1$-136.136s \r\n", "============================================================================================================================================="));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {

        // Same divider cut to 77 columns, for a narrower layout.
        writeTextCompressBold(String.format("%1$-77.77s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {

        // In the large font the divider is cut to 68 columns.
        writeTextLargeBold(String.format("%1$-68.68s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {

        // Returns the format and the pattern separately, so the caller formats and writes the
        // divider itself.
        String[] val = {"%1$-136.136s \r\n", "____________________________________________________________________________________________________________________________________________________"};

        return val;
    }

    public void sort(Vector<String> values) {
        Collections.sort(values, new Comparator<String>() {
            @Override
            public int compare(String value1, String value2) {
                // Ascending order, ignoring case.
                return value1.compareToIgnoreCase(value2);
            }
        });
    }

    void enableBlueTooth() {

        // The default adapter is null on devices without Bluetooth. This only warns with a toast
        // and never turns Bluetooth on.
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        } else if (mBAdap != null) {
            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
            }

        }


    }

    public void Pageout() {
        try {
            closeBT();
            // If closing fails, tempLenght keeps its previous value.
            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void printCommonFooter(String customerSign, String preparedBy, String helperOrderTrip, String approvedBy) throws UnsupportedEncodingException, IOException {

        customerSign = customerSign.toUpperCase() + "___________________";
        preparedBy = preparedBy.toUpperCase() + "___________________";
        helperOrderTrip = helperOrderTrip.toUpperCase() + "___________________";
        //recSign
        int customerSign_len = customerSign.length();
        // Each signature is centred in a 44-column third. For example, "CUSTOMER" plus 19
        // underscores is 27 characters, giving (44-27)/2 = 8 leading columns. The label plus
        // underline must leave at least 2 free columns, or the width in the format string stops
        // being a positive number.
        int recSign_fr = (44 - customerSign_len) / 2;
        int recSign_bk = customerSign_len;
        //DeliverySign
        int preparedBy_len = preparedBy.length();
        int delSign_fr = (44 - preparedBy_len) / 2;
        int delSign_bk = preparedBy_len;
        //PickerSign
        int helperOrderTrip_len = helperOrderTrip.length();
        int pickSign_fr = (44 - helperOrderTrip_len) / 2;
        int pickSign_bk = helperOrderTrip_len;
        // padding before the second and third signature blocks
        int delSign_pad = recSign_fr + 1 + delSign_fr;
        int pickSign_pad = pickSign_fr + 1 + delSign_fr;
        writeText(String.format("%1$" + recSign_fr + "." + recSign_fr + "s %2$" + recSign_bk + "." + recSign_bk + "s %3$" + delSign_pad + "." + delSign_pad + "s %4$" + delSign_bk + "." + delSign_bk
                + "s %5$" + pickSign_pad + "." + pickSign_pad + "s %6$" + pickSign_bk + "." + pickSign_bk + "s \r\n", "", "" + customerSign, "", "" + preparedBy, "", "" + helperOrderTrip));

        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            // Right-aligns approvedBy so that it ends at column 130.
            int approvedBy_fr = 130 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            writeTextLargeBold(String.format("%1$" + approvedBy_fr + "." + approvedBy_fr + "s %2$" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy.toUpperCase()));
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }

        // The line budget is restored to the full page length for the next document.
        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooter(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "____________";

        preparedBy = preparedBy.toUpperCase() + "____________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        // maxPrintLenth is counted down by hand for each printed line. The check below then pads
        // the remainder beyond the last 6 lines.
        maxPrintLenth--;
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            // approvedBy starts after a 30-column indent and is cut to 10 characters.
            writeTextBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", approvedBy.toUpperCase()));
            maxPrintLenth--;
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        if (maxPrintLenth >= 6)
            addNewLines(maxPrintLenth - 6);

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooterArabic(String customerSign, String preparedBy, String approvedBy, String thanks) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "____________";

        preparedBy = preparedBy.toUpperCase() + "____________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        maxPrintLenth--;
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            // In this variant approvedBy is not printed. Six blank lines stand in its place so the
            // footer keeps its height.
            addNewLines(6);

        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }
        if (maxPrintLenth >= 6)
            addNewLines(maxPrintLenth - 6);

        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooternew(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "________________________________  ";
        preparedBy = preparedBy.toUpperCase() + "___________________________________";

        int customerSign_len = customerSign.length();

        int preparedBy_len = preparedBy.length();

        writeTextCompressBold(String.format("%1$2.2s %2$" + customerSign_len + "." + customerSign_len + "s %3$2.2s %4$" + preparedBy_len + "." + preparedBy_len + "s \r\n", "", "" + customerSign, "", "" + preparedBy));
        addNewLines(1);
        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();
            int approvedBy_fr = 60 - approvedBy_len;
            int approvedBy_bk = approvedBy_len;

            writeTextCompressBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", approvedBy.toUpperCase()));
        }

        writeTextCompressBold(String.format("%1$-100.100s\r\n", " In case of any sales inquiries please contact John Doe,Phone: 0500000001, Email: john.doe@company.example"));
        writeTextCompressBold(String.format("%1$-100.100s\r\n", " In case of any financial inquiries please contact Jane Roe, 0500000002, Email: jane.roe@company.example"));

        while (isPageAvailable(0)) {
            addNewLines(1);
        }


        maxPrintLenth = maxPageLenth;
    }

    private void printCommonFooternew_(String customerSign, String preparedBy, String approvedBy, TrxHeaderDO trxHeaderDO, String rm_name, String rm_phone, String rm_email,
                                       String cm_name, String cm_email, String intr_customer_name, JourneyPlanDO journeyPlanDO)
            throws UnsupportedEncodingException, IOException {
        // The payment inputs are recorded in the issue log before the due date is worked out.
        sbIssueLog.append("\n journeyPlanDO.paymentTermCode=" + journeyPlanDO.paymentTermCode);
        sbIssueLog.append("\n journeyPlanDO.paymentTermCodeTemp=" + journeyPlanDO.paymentTermCodeTemp);
        sbIssueLog.append("\n trxHeaderDO.paymentType=" + trxHeaderDO.paymentType);

        String overdueDate = "N/A";
        String creditType = "CASH";
        int creditDays = 0;

        // A sale counts as credit either by payment type, or by Saudi currency together with STC
        // in Attribute8. currencyCode and Attribute8 are only read when the payment type is not
        // credit.
        if (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() ||
                (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) && trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC))) {
            //calculate over due date
            if (!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {

                String paymentTermCode = journeyPlanDO.paymentTermCode;

                if (paymentTermCode.contains("D") || paymentTermCode.contains("DBL")) {
                    // The number of days is the text before the first "D". For example, "45D"
                    // gives creditDays 45 and a due date 45 days after trxDate.
                    String days = paymentTermCode.split("D")[0];
                    creditDays = StringUtils.getInt(days);
                    overdueDate = new CommonDA().getInvoiceDueDate(trxHeaderDO.trxDate, "+" + days + " days");
                } else if (paymentTermCode.contains("W")) {
                    // The count before "W" is doubled. For example, "2W" gives creditDays 4 and a
                    // due date 4 days after trxDate.
                    creditDays = StringUtils.getInt(paymentTermCode.split("W")[0] + "") * 2;
                    overdueDate = new CommonDA().getInvoiceDueDate(trxHeaderDO.trxDate, "+" + creditDays + " days");
                } else if (paymentTermCode.contains("CM")) {
                    // days counted from the last day of the current month
                    String daysAfterMonthEnd = paymentTermCode.split("CM")[1];
                    creditDays = StringUtils.getInt(daysAfterMonthEnd);
                    Calendar calendar = Calendar.getInstance();
                    int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    // Calendar.MONTH is zero-based, so it is incremented and zero-padded. A month
                    // index of 1 becomes "02", and a 30-day month gives day "30".
                    String lastDate = year + "-" + ((month < 9) ? "0" + (month + 1) : "" + (month + 1)) + "-" + ((days < 10) ? "0" + days : "" + days);
                    overdueDate = new CommonDA().getInvoiceDueDate(lastDate, "+" + daysAfterMonthEnd + " days");
                } else {
                    // A term code with none of D, W or CM falls back to today, and creditDays
                    // stays 0.
                    overdueDate = CalendarUtils.getCurrentDateCollections();
                }
                sbIssueLog.append("\n creditDays=" + creditDays);
                sbIssueLog.append("\n overdueDate=" + overdueDate);
            } else {
                overdueDate = "" + CalendarUtils.getCurrentDateCollections();
            }
            // Every branch above must leave overdueDate as yyyy-MM-dd, because it is converted
            // here to dd-MM-yyyy. "N/A" survives only for non-credit sales.
            overdueDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd-MM-yyyy", overdueDate);
            sbIssueLog.append("\n creditDays:" + creditDays);
            sbIssueLog.append("\n overdueDate:" + overdueDate);
            creditType = "CREDIT";
        }


        // STC replaces the sales type label even when the credit branch above was not taken.
        if (trxHeaderDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC)) {
            creditType = AppConstants.PAYMENT_TYPE_STC;
        }

        boolean isRmDetailsAvailable = false;
        String contactLine = "";
        // An empty rm_email prints everything on one line and then gets an extra blank line below.
        // Otherwise the email goes on its own line and the blank line is skipped, so both paths
        // take two lines.
        if (TextUtils.isEmpty(rm_email)) {
            contactLine = "In case of any sales inquiries please contact " + rm_name + "," + "Phone: " + rm_phone + ", Email: " + rm_email;
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", contactLine));
        } else {
            isRmDetailsAvailable = true;
            contactLine = "In case of any sales inquiries please contact " + rm_name + "," + "Phone: " + rm_phone;
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", contactLine));
            writeTextCompressBold(String.format("%1$-1.1s %2$-100.100s\r\n", "", "Email: " + rm_email));
        }

        // Return orders and already-printed credit replacements skip the sales type and terms
        // lines. The two blank lines keep the footer the same height.
        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && trxHeaderDO.isReplacementPrinted)) {
            addNewLines(2);
        } else {
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", "SALES TYPE", creditType, "", ""));
            writeTextLarge(String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", "TERMS OF CREDIT", "" + creditDays, "NEXT DUE DATE", overdueDate));
        }
        String customerSignNew = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";


        if (!isRmDetailsAvailable)
            addNewLines(1);

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", preparedBy, customerSignNew));
        if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
            // For Saudi currency, the caller's approvedBy is replaced by the "Final Page" marker.
            approvedBy = "Final Page";
        }

        int approvedBy_len = approvedBy.length();
        int approvedBy_fr = (78 - approvedBy_len) / 2;
        int approvedBy_bk = approvedBy_len;

        writeTextLargeHeader(String.format("%1$-" + approvedBy_fr + "." + approvedBy_fr + "s %2$-" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy));

        // This footer takes a fixed 6 lines off the page budget rather than counting the lines it
        // actually printed.
        remainingLinesPerPage = remainingLinesPerPage - 6;
    }

    public void printFourLines() {

        // The call is logged to the crash log whether or not a printer is attached.
        boolean linePrinterNotNull = linePrinter != null;
        String msg = "\nprintFourLines"
                + "\nlinePrinter!=null : " + linePrinterNotNull;
        if (linePrinterNotNull) {
            try {
                linePrinter.newLine(4);
            } catch (LinePrinterException e) {
                // The full stack trace is captured as text for the crash log.
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                e.printStackTrace(pw);
                try {
                    ConnectionHelper.writeIntoCrashLog("\nLinePrinterException in printFourLines : " + sw.toString());
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        try {
            ConnectionHelper.writeIntoCrashLog(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void printEmptyLines(int numbofempty) {
        // With no printer attached, nothing is printed and no error is raised.
        if (linePrinter != null) {
            try {
                linePrinter.newLine(numbofempty);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }

        }

    }

    private void printCommonFooternew_(String customerSign, String preparedBy, String approvedBy, TrxHeaderDO trxheader
            , JourneyPlanDO journeyPlanDO)
            throws UnsupportedEncodingException, IOException {
        addNewLines(2);
        customerSign = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";


        addNewLines(1);

        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s", preparedBy, customerSign));
    }

    private void printCommonFooterCenter(String customerSign, String preparedBy, String approvedBy) throws UnsupportedEncodingException, IOException {
        customerSign = customerSign.toUpperCase() + "___________________";

        preparedBy = preparedBy.toUpperCase() + "___________________";

        int customerSign_len = customerSign.length();
        int preparedBy_len = preparedBy.length();
        writeTextCompressBold(String.format("%1$-60.60s %2$-60.60s\r\n", preparedBy, customerSign));

        int approvedBy_len = approvedBy.length();
        int approvedBy_fr = (78 - approvedBy_len) / 2;
        int approvedBy_bk = approvedBy_len;

        writeTextLargeHeader(String.format("%1$-" + approvedBy_fr + "." + approvedBy_fr + "s %2$-" + approvedBy_bk + "." + approvedBy_bk + "s \r\n", "", "" + approvedBy));

    }

    private void printCommonFooter(String headerTitle, String approvedBy) throws UnsupportedEncodingException, IOException {
        headerTitle = headerTitle.toUpperCase() + "___________________";

        int recSign_len = headerTitle.length();
        // Centres the title and underline in the full 136-column width.
        int recSign_fr = (136 - recSign_len) / 2;
        int recSign_bk = recSign_len;
        writeText(String.format("%1$" + recSign_fr + "." + recSign_fr + "s %2$" + recSign_bk + "." + recSign_bk + "s \r\n", "", "" + headerTitle));

        if (!approvedBy.isEmpty()) {
            int approvedBy_len = approvedBy.length();

            writeTextLargeBold(String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + approvedBy.toUpperCase()));
        }

        while (isPageAvailable(0)) {
            addNewLines(1);
        }

        maxPrintLenth = maxPageLenth;
    }

    public void printCommonHeader(String headerTitle) {

        // Centres the title in 78 columns. For example, an 18-character title gets (78-18)/2 = 30
        // pad columns. The title must stay under 77 characters so the pad width is a positive
        // number.
        int headerTitle_len = headerTitle.length();
        int headerTitle_fr = (78 - headerTitle_len) / 2;
        int headerTitle_bk = headerTitle_len;

        writeTextLargeHeader(String.format("%1$-" + headerTitle_fr + "." + headerTitle_fr + "s %2$-" + headerTitle_bk + "." + headerTitle_bk + "s \r\n", "", "" + headerTitle.toUpperCase()));
        addNewLines(1);
    }

    public void printCommonHeadernew(String headerTitle) {

        int headerTitle_len = headerTitle.length();
        // Same centring in 60 columns, so titles must stay under 59 characters.
        int headerTitle_fr = (60 - headerTitle_len) / 2;
        int headerTitle_bk = headerTitle_len;

        writeTextBold(String.format("%1$-" + headerTitle_fr + "." + headerTitle_fr + "s %2$-" + headerTitle_bk + "." + headerTitle_bk + "s \r\n", "", "" + headerTitle.toUpperCase()));
        addNewLines(1);
    }

    public void printCustomerDetails(JourneyPlanDO journeyPlanDO) throws UnsupportedEncodingException, IOException {
        String adr = "", city = "";
        // Only non-null, non-empty address parts are joined, each followed by a space except the
        // last.
        if (journeyPlanDO.addresss1 != null && !journeyPlanDO.addresss1.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss1 + " ";

        }
        if (journeyPlanDO.addresss2 != null && !journeyPlanDO.addresss2.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss2 + " ";

        }
        if (journeyPlanDO.addresss3 != null && !journeyPlanDO.addresss3.equalsIgnoreCase("")) {
            adr = adr + journeyPlanDO.addresss3;

        }
        if (journeyPlanDO.city != null && !journeyPlanDO.city.equalsIgnoreCase("")) {
            city = journeyPlanDO.city + " ";
        }

        String accountNo = journeyPlanDO.site + "       " + journeyPlanDO.siteName;
        // Cut to 107 to match the field precision below.
        accountNo = accountNo.length() > 107 ? accountNo.substring(0, 107) : accountNo;

        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s ", "Customer", ":", accountNo));

        addNewLines(1);

        final int full_address_lenth = 75;
        // Cut to 75 to match the address field width.
        adr = adr.length() > full_address_lenth ? adr.substring(0, full_address_lenth) : adr;
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  ", "Address", ":", "" + adr));

        addNewLines(1);

        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  ", "", "", "" + city));

        addNewLines(2);
    }

    /**************************************************************************************************************
     ********************************* this method is used to print customer pending invoices
     ************************************************************************************************************/

    public void printPendingPaymentSummary(final ArrayList<PendingInvicesDO>
                                                   colPendingInvoiceSummary, final JourneyPlanDO jdo) {
        try {
            isPageFinished = false;
            // Must be reset before the row loop, since that loop uses this field as its start
            // index.
            linePrintedCount = 0;
            if (linePrinter != null) {
                totalPendingPaymentSummaryPrice = 0.0f;
                totalPendingInvoiceSummaryPrice = 0.0f;
                totalPendingRetrunSummaryPrice = 0.0f;
                addNewLines(8);

                printCommonHeader("Customer Pending Invoice");
                printCustomerDetails(jdo);

                printPendingPaymentSummaryInner(colPendingInvoiceSummary);

                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the printer connection even after a failure part-way through, so the link is
            // not left open. closeBT can itself throw IOException, hence the nested catch.
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> col) throws UnsupportedEncodingException, IOException {


        // Each field is padded and cut to its width, so a line is 4+12+12+15+15+15 characters plus
        // 5 spaces, which is 78. The currency suffix counts toward the 15 characters, and anything
        // beyond that is dropped.
        writeText(String.format("%1$-4.4s %2$-12.12s %3$-12.12s %4$-15.15s %5$-15.15s %6$-15.15s", "Sl#", "Invoice No", "Invoice Type", "Invoice Dt", "Inv  Amount" + " (" + curencyCode + ")", "Amount Due" + " (" + curencyCode + ")"));
        addNewLines(1);
        writehorinzontaldivider();
        addNewLines(1);

        PendingInvicesDO pDo = null;
        // Starts at linePrintedCount, which the caller resets to 0, so every row is printed in one
        // pass. iCount is incremented inside get(), so the serial column is 1-based: the first row
        // prints "1".
        for (int iCount = linePrintedCount; iCount < col.size(); ) {
            pDo = col.get(iCount++);
            // Turns yyyy-MM-dd into dd/MM/yyyy. The 10 characters fit the 15-wide column.
            String date = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pDo.invoiceDate);
            float balance = StringUtils.getFloat(pDo.balance);

            // The invoice amount is printed unsigned, while the balance keeps its sign.
            writeText(String.format("%1$-4.4s %2$-12.12s %3$-12.12s %4$-15.15s %5$-15.15s %6$-15.15s",
                    "" + iCount, "" + pDo.invoiceNo, PendingInvicesDO.getPendingInvoiceType(pDo.INV_TYPE),
                    "" + date, "" + deffAmt.format(Math.abs(StringUtils.getFloat(pDo.totalAmount))), "" + deffAmt.format(balance)));
            addNewLines(1);
            linePrintedCount++;


        }

        // Marks the page finished only once every row has been counted. An empty list ends here at
        // once with 0 >= 0.
        if(linePrintedCount >= col.size())
            isPageFinished = true;

    }

    /**
     * Keeps the reference for later printing; the object is not copied here.
     */
    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeaderDO) {
        paymentHeaderDOTwo = paymentHeaderDO;
    }

    public void printEndingInventarySummary(JourneyPlanDO jdo, TrxHeaderDO trxHeaderDO, String pageHeaderFormat_Return, int pageIndex) throws UnsupportedEncodingException, IOException {

        // The route falls back to "N/A" only when the preference returns null; an empty value
        // prints as empty. The next line repeats the same fields in reverse order.
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + jdo.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint()  + " DATE DOC", " " + jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
        //
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", trxHeaderDO.trxCode+" DOC# ", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),"Receipt# " + trxHeaderDO.trxCode, "PAGE" + pageCount));
        addNewLines(2);

        // The empty first argument is padded to 22 spaces, which indents the title.
        writeTextLargeBold(String.format("%1$-" + 22 + "." + 22 + "s %2$-" + 24 + "." + 24 + "s \r\n", "", "ENDING INVENTARY SUMMARY"));
        addNewLines(1);

        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n", "     ", "", "INVENTOTY", "RETURN  ", "TRUCK ", "ACTUAL", " NON", "RENTAL", "GONDALA", "----VARIANCE------ ", "END"));
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n", "ITEM#", "DESCRIPTION", "CALCULATED", "TO STOCK", "SPOILS", "ON TRUCK", "SALES", "QTY", "QTY", "QUANTITY ", "AMOUNT", "INV.VALUE"));


        // Used to generate summary of document details
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0;
        TrxDetailsDO tdo = null;

        writehorinzontaldivider();


        // Prints at most ten rows in total, resuming at linePrintedCount. arrTrxDetailsDOs must
        // hold at least that many entries, or get() throws.
        for (int iCount = linePrintedCount; iCount < 10; ) {


            // Asks isPageAvailable for 13 + 10 + 5 = 28 lines. If that room is not there, the rest
            // of the rows wait for the next page.
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }


            // count is a field that is not reset in this method, so it keeps growing across pages
            // and calls.
            count++;
            tdo = trxHeaderDO.arrTrxDetailsDOs.get(iCount);
            iCount++;

            writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                    "12012", "" + (tdo.itemDescription.length() > 22 ? tdo.itemDescription.substring(0, 22) : tdo.itemDescription).trim(), "" + "+0/12", "" + "+0/12", ""
                            + "+0/12", "" + "+0/12", "+0/12" + "", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12") + "");

            linePrintedCount++;
        }
        writehorinzontaldivider();
        //


        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "", "TOTAL", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12", "+" + "+0/12"));
        // The summary block prints only after ten rows have been counted, across all pages.
        if (count >= 10) {

            // Feeds blank lines while isPageAvailable(20 + 10 + 3 = 33) holds, which pushes the
            // summary toward the bottom of the page.
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                addNewLines(1);
            }
            // Clears the resume index so the next document starts from its first row.
            linePrintedCount = 0;
            isPageFinished = true;

            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "CALCULATED INVENTORY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS RETURN TO STOCK", "", "+" + amountFormate.format(netSalesOrderAmount)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "LESS TRUCK SPOILAGE", "+0.000", ""));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "INVENTORY MATH ROUNDING", "", ""+ amountFormate.format(netSalesOrderAmountNew)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "-------------------"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "NET CALCULATED INVENTARY", "", "+" + amountFormate.format(netSalesOrderAmount)  ));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "ACTUAL INVENTARY", "", "+0.000"));
            writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "", "", "--------- "));
        }
        // Pads the page until isPageAvailable(2) fails, so the closing rule lands at the same
        // place on every page.
        while (isPageAvailable(2)) {
            addNewLines(1);
        }

        // The rule is exactly 68 characters, so %68.68s neither pads nor cuts it.
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

    }

    public void printGoodStockMovement(JourneyPlanDO jdo, TrxHeaderDO trxHeaderDO, String pageHeaderFormat_Return, int pageIndex) throws UnsupportedEncodingException, IOException {
        //
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), " " + jdo.siteName, "DOC DATE " + CalendarUtils.getCurrentDateAsStringForPrint() +" ", "TIME " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint()  + " DATE DOC", " " + jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));
        //PAGE
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page", "", "SALES DATE " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "", "PAGE" + pageCount));
        addNewLines(2);

        writeTextLargeBold(String.format("%1$-" + 24 + "." + 24 + "s %2$-" + 19 + "." + 19 + "s \r\n", "",  "GOOD STOCK MOVEMENT"));
        addNewLines(1);

        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "     ", "           ", "START", "STOCK  ", "     ", "REPLACE-", " FREE", "GOOD", "GOOD RTN", " ", "RETURN", "ACTUAL", ""));
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n", "ITEM#", "DESCRIPTION", "INVEN", "TRANSFER", "SALES", "MENT", "GOODS", "RETURNS", "FREE", "SPOILAGE ", "TO W.H","ON TRUCK",  "VARIANCE"));


        // Used to generate summary of document details
        totalCasesNew = 0;
        totalUnitNew = 0;
        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;
        totalDistributorDisc = 0;
        TrxDetailsDO tdo = null;

        writehorinzontaldivider();


        for (int iCount = linePrintedCount; iCount < 10; ) {


            // This uses the same 28-line check as the ending-inventory table, so both reports
            // break pages at the same point.
            if (!isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
                break;
            }


            count++;
            tdo = trxHeaderDO.arrTrxDetailsDOs.get(iCount);
            iCount++;

            writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                    "12012", "" + (tdo.itemDescription.length() > 22 ? tdo.itemDescription.substring(0, 22) : tdo.itemDescription).trim(), "" + "+0/12", "" + "+0/12", ""
                            + "+0/12", "" + "+0/12", "+0/12" + "", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12", "" + "+0/12") + "");

            linePrintedCount++;
        }
        writehorinzontaldivider();
        addNewLines(1);
        //

        while (isPageAvailable(2)) {
            addNewLines(1);
        }
        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
        addNewLines(1);

    }

    public void printHeaderForDamageProduts(String productDetailsVanSales) {

        try {
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            addNewLines(1);
            writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGE - PRODUCTION"));
            // productDetailsVanSales must be a format string that takes ten arguments. This first
            // call fills it with spaces and short words to make the upper caption line.
            writeTextBold(String.format(productDetailsVanSales, "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
            writeTextBold(String.format(productDetailsVanSales, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            addNewLines(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops at the first detail whose itemType is "f", ignoring case. An empty list returns false.
     */
    public boolean isFocItemAvailable(TrxHeaderDO trxHeaderDO) {
        for (TrxDetailsDO tdo : trxHeaderDO.arrTrxDetailsDOs) {
            if ("f".equalsIgnoreCase(tdo.itemType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prints the replacement rows and their totals. The per-section totals are zeroed on each
     * call, but netSalesOrderAmountNew is not.
     */
    private void printReplacementItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesNewforReplace = 0;
        totalUnitNewforReplace = 0;
        totalDiscountforReplace = 0;

        // When replacementAmount is zero or negative, nothing is printed: no header, no rows, no
        // totals. linePrintedCount is also left unchanged.
        if (thdo.replacementAmount > 0) {
            printHeaderForDamageProduts("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n");
            double baseUnitPrice = 0;
            // Starts from the row where the sales section started (the caller moves the shared cursor
            // back), while the page has room.
            for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
                TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
                // Null entries and rows of other item types print nothing, yet they still use up
                // an index of the shared cursor.
                if (tddo != null) {
                    if (tddo.itemType != null && tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        count++;
                        float totalDiscount = tddo.totalDiscountAmount;
                        float qty = tddo.quantityLevel1;
                        // Example: price 2.5, quantity 10 and discount 1.5 give 25 - 1.5 = 23.5.
                        float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                        float grossvalue = totalPrice - totalDiscount;
                        float TotalLineAmount = grossvalue;
                        netSalesOrderAmountNew += TotalLineAmount;
                        String uom = tddo.UOM;
                        float eaConvValue = 1;
                        // The UOM map is keyed by item code and UOM joined together. Without a
                        // matching entry, upcforPrinting is used as the conversion.
                        if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                        } else {
                            eaConvValue = tddo.upcforPrinting;
                        }
                        if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                            uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                        }

                        // A conversion of zero or less is treated as 1, so the printed conversion
                        // column never shows zero.
                        if (eaConvValue > 0) {
                            baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                        } else {
                            eaConvValue = 1;
                        }

                        // Example: price 2.5 with a conversion that reads as 12 gives a base unit
                        // price of 30.0.
                        baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                        String conversationRatio = "";
                        // Gives "+cases/units". With no cases it gives "+0/ units", and with
                        // neither, quantityLevel1 is shown in the units place.
                        if (tddo.quantityLevel2 > 0) {
                            conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                        } else if (tddo.quantityLevel3 > 0) {
                            conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                        } else {
                            conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                        }
                        String unitPrice = "" + baseUnitPrice;
                        String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                        double priceUsedLevel3 = 0.0;
                        // Example: case price 30 × 2 plus unit price 2.5 × 4, less a discount of
                        // 5, gives 65. The running net total was already increased above by the
                        // level-1 figure, so it does not follow this override.
                        if (showPerUnit) {
                            TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - totalDiscount);
                            unitPrice = "" + tddo.priceUsedLevel2;
                            priceUsedLevel3 = tddo.priceUsedLevel3;
                            unitPriceStr = "" + tddo.priceUsedLevel3;
                        }

                        totalCasesNewforReplace += StringUtils.getInt("" + tddo.quantityLevel2);
                        totalDiscountforReplace += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                        totalUnitNewforReplace += StringUtils.getInt("" + tddo.quantityLevel3);
                        // Every field is padded and cut to its exact width
                        // (12+25+25+5+12+12+8+10+8+11 = 128, plus 9 spaces), so columns stay
                        // aligned. Both description fields must be non-null.
                        String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                                tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                                "" + (tddo.itemDescriptionAR.trim()),
                                "" + StringUtils.getInt("" + eaConvValue),
                                "" + conversationRatio,
                                "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                                "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                                "" + amountFormate.format(totalDiscount),
                                "+0.000",
                                "" + amountFormate.format(TotalLineAmount)
                        ));
                        writeTextBold(line1 + "");
                    }
                }
            }
            // Indented 71 columns, so the rule sits under the right-hand amount columns.
            writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
            // The tax column is a plain double concatenation, not passed through amountFormate.
            // The net column adds invoiceTAXAmount to the running net total.
            writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "",
                    "",
                    "",
                    "TOTAL",
                    "+" + StringUtils.getInt("" + totalCasesNewforReplace) + "/ " + StringUtils.getInt("" + totalUnitNewforReplace),
                    "",
                    "",
                    "" + amountFormate.format(totalDiscountforReplace),
                    "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                    amountFormate.format(netSalesOrderAmountNew + thdo.invoiceTAXAmount))));
            addNewLines(1);
        }
    }

    /**
     * Prints rows whose item type is "f", with any case accepted.
     */
    private void printFOCItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesforFOC = 0;
        totalDiscountforFOC = 0;
        totalUnitforFOC = 0;
        double baseUnitPrice = 0;
        // Rows of other types still advance linePrintedCount; the caller moves it back to the row
        // where the sales section started before this section.
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            if (tddo != null) {
                if (tddo.itemType != null && tddo.itemType.equalsIgnoreCase("f")) {
                    count++;
                    float totalDiscount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                    float grossvalue = totalPrice - totalDiscount;
                    float TotalLineAmount = grossvalue;
                    netSalesOrderAmountNew += TotalLineAmount;
                    String uom = tddo.UOM;
                    float eaConvValue = 1;
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                    } else {
                        eaConvValue = tddo.upcforPrinting;
                    }
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }

                    if (eaConvValue > 0) {
                        baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConvValue = 1;
                    }

                    baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                    String conversationRatio = "";
                    if (tddo.quantityLevel2 > 0) {
                        conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                    } else if (tddo.quantityLevel3 > 0) {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                    } else {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                    }
                    String unitPrice = "" + baseUnitPrice;
                    String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                    double priceUsedLevel3 = 0.0;
                    if (showPerUnit) {
                        TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - totalDiscount);
                        unitPrice = "" + tddo.priceUsedLevel2;
                        priceUsedLevel3 = tddo.priceUsedLevel3;
                        unitPriceStr = "" + tddo.priceUsedLevel3;
                    }

                    totalCasesforFOC += StringUtils.getInt("" + tddo.quantityLevel2);
                    totalDiscountforFOC += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                    totalUnitforFOC += StringUtils.getInt("" + tddo.quantityLevel3);
                    String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (tddo.itemDescriptionAR.trim()),
                            "" + StringUtils.getInt("" + eaConvValue),
                            "" + conversationRatio,
                            "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                            "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                            "" + amountFormate.format(totalDiscount),
                            "+0.000",
                            "" + amountFormate.format(TotalLineAmount)
                    ));
                    writeTextBold(line1 + "");
                }
            }
        }
        writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
        writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "",
                "",
                "",
                "TOTAL",
                "+" + StringUtils.getInt("" + totalCasesforFOC) + "/ " + StringUtils.getInt("" + totalUnitforFOC),
                "",
                "",
                "" + amountFormate.format(totalDiscountforFOC),
                "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount))));
        addNewLines(1);
    }

    /**
     * Prints rows whose item type is "O". The per-section totals are zeroed on each call, but
     * netSalesOrderAmount is not.
     */
    private void printSalesItems(TrxHeaderDO thdo, boolean showPerUnit) {
        totalCasesNew = 0;
        totalUnitNew = 0;

        totalDiscount = 0;
        totalTaxAmount = 0;
        totalExciseDutyAmount = 0;
        totalNetAmount = 0;

        totalDistributorDisc = 0.0;


        double baseUnitPrice = 0;
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size() && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5); i++, linePrintedCount += 1) {
            TrxDetailsDO tddo = thdo.arrTrxDetailsDOs.get(i);
            if (tddo != null) {
                if (tddo.itemType != null && (tddo.itemType.equalsIgnoreCase("O"))) {
                    count++;

                    float lineDiscount = tddo.totalDiscountAmount;
                    float qty = tddo.quantityLevel1;
                    float totalPrice = (float) (tddo.priceUsedLevel1) * qty;
                    float grossvalue = totalPrice - lineDiscount;
                    float TotalLineAmount = grossvalue;
                    netSalesOrderAmount += TotalLineAmount;
                    String uom = tddo.UOM;
                    float eaConvValue = 1;

                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        eaConvValue = tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM).eaConversion;
                    } else {
                        eaConvValue = tddo.upcforPrinting;
                    }
                    if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                        uom = ((BaseActivity) context).getLowestUom(tddo.hashArrUoms).UOM;
                    }
                    if (eaConvValue > 0) {
                        baseUnitPrice = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
                    } else {
                        eaConvValue = 1;
                    }
                    baseUnitPrice = tddo.priceUsedLevel1 * StringUtils.getInt("" + eaConvValue);
                    String conversationRatio = "";
                    if (tddo.quantityLevel2 > 0) {
                        conversationRatio = "+" + StringUtils.getInt("" + tddo.quantityLevel2) + "/" + tddo.quantityLevel3;
                    } else if (tddo.quantityLevel3 > 0) {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel3);
                    } else {
                        conversationRatio = "+0/ " + StringUtils.getInt("" + tddo.quantityLevel1);
                    }
                    String unitPrice = "" + baseUnitPrice;
                    String unitPriceStr = deffAmt.format(tddo.priceUsedLevel1);
                    double priceUsedLevel3 = 0.0;
                    if (showPerUnit) {
                        TotalLineAmount = (float) (tddo.priceUsedLevel2 * tddo.quantityLevel2 + tddo.priceUsedLevel3 * tddo.quantityLevel3 - lineDiscount);
                        unitPrice = "" + tddo.priceUsedLevel2;
                        priceUsedLevel3 = tddo.priceUsedLevel3;
                        unitPriceStr = deffAmt.format(tddo.priceUsedLevel3);
                    }
                    totalCasesNew += StringUtils.getInt("" + tddo.quantityLevel2);
                    // Each line's discount is rounded to 2 decimals before it is summed.
                    totalDiscount += StringUtils.roundFloat(tddo.totalDiscountAmount, 2);
                    totalUnitNew += StringUtils.getInt("" + tddo.quantityLevel3);
                    String line1 = (String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            tddo.itemCode, "" + (tddo.itemDescription.length() > 22 ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (tddo.itemDescriptionAR.trim()),
                            "" + StringUtils.getInt("" + eaConvValue),
                            "" + conversationRatio,
                            "" + amountFormate.format(StringUtils.getDouble(unitPrice)),
                            "" + amountFormate.format(StringUtils.getDouble(unitPriceStr)),
                            "" + amountFormate.format(lineDiscount),
                            "+0.000",
                            "" + amountFormate.format(TotalLineAmount)
                    ));
                    writeTextBold(line1 + "");
                }
            }
        }
        writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
        writeTextBold((String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                "",
                "",
                "",
                "TOTAL",
                "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew),
                "",
                "",
                "" + amountFormate.format(totalDiscount),
                "+" + (thdo.totalTAXAmount + thdo.invoiceTAXAmount),
                amountFormate.format(netSalesOrderAmount + thdo.invoiceTAXAmount))));
        addNewLines(1);
    }

    /**
     * Characters outside ASCII cannot be encoded, so Arabic text does not survive this path. The
     * outer catch also absorbs runtime failures, such as a null printer, that writeBytes does not
     * catch.
     */
    public void writeTextSummary(String textSummary) {
        try {
            try {
                writeBytes(textSummary.getBytes("ASCII"));

            } catch (UnsupportedEncodingException e) {

                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void writeText(String text) {

        try {
            linePrinter.write(text);

        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * If write throws, setCompress(false) is skipped and compress mode stays on.
     */
    public void writeTextCompress(String text) {
        maxPrintLenth -= 1;
        try {
            linePrinter.setCompress(true);
            linePrinter.write(text);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompressBold(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    /**
     * On a failed write, both bold and compress stay switched on.
     */
    public void writeTextCompressBold(byte[] text) {

        try {
            linePrinter.setCompress(true);
            linePrinter.setBold(true);
            linePrinter.write(text);
            linePrinter.setBold(false);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeTextCompress(byte[] text) {

        try {
            linePrinter.setCompress(true);
            linePrinter.write(text);
            linePrinter.setCompress(false);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    public void writeText(byte[] text) {
        try {
            linePrinter.write(text);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * writeText catches its own failure, so bold is always cancelled. Uppercasing with
     * Locale.ENGLISH avoids locale-specific case rules, and Arabic letters have no case, so they
     * pass through unchanged.
     */
    public void writeTextBold(String text) {
        selectBold();
        writeText(text.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextBold(byte[] text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    /**
     * Sets both double width and double height. If setDoubleWide throws, double height is not set.
     */
    public void writeTextLargeDoubleWidth(String text) {
        selectDoubleWidth();
        writeText(text);
        cancleDoubleWidth();
    }

    /**
     * Prints compressed, bold and uppercased, the same as writeTextLargeBold.
     */
    public void writeTextLarge(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    /**
     * Bold without the uppercasing that writeTextBold applies.
     */
    public void writeTextLargeHeader(String text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    public void writeTextLarge(byte[] text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    public void writeTextLargeHeader(byte[] text) {
        selectBold();
        writeText(text);
        cancleBold();
    }

    public void writeTextLargeBold(String text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

    public void writeTextLargeBold(byte[] text) {
        selectCompress();
        writeTextBold(text);
        cancelCompress();
    }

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

    public void selectCompress() {
        try {
            linePrinter.setCompress(true);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }

    }

    public void cancelCompress() {
        try {
            linePrinter.setCompress(false);
        } catch (LinePrinterException e) {
            e.printStackTrace();
        }
    }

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

    /**
     * A count of zero or less prints nothing.
     */
    private void addNewLines(int countingLine) {
        if (countingLine > 0) {
            try {
                linePrinter.newLine(countingLine);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns to the line start without a line feed.
     */
    private void writeCarriageReturn() {
        writeText("\r");
    }

    public void writeTextBoldSummary(String text) {
        selectBold();
        writeTextSummary(text.toUpperCase(Locale.ENGLISH));
        cancleBold();
    }

    public void writeTextLargeSummary(String textLarge) {
        selectCompress();
        writeTextBold(textLarge);
        cancelCompress();
    }

    public void writeTextLargeBoldSummary(String textLargeBold) {
        selectCompress();
        writeTextBold(textLargeBold);
        cancelCompress();
    }

    public void writeBytes(byte[] data) {
        try {
            linePrinter.write(data);
        } catch (PrinterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints the label five times. Each copy pads "Original-" to 60 columns plus one space before
     * the Arabic text.
     */
    void printOriginalLabel() {
        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);

        writeTextLarge(String.format("%1$-60.60s ", "Original-"));
        addArabicPaddingLeft(context.getResources().getString(R.string.originalar), 1);
    }

    public void printALLActivePromotionArabicFull(TrxHeaderDO thdo, String str) throws UnsupportedEncodingException, IOException {
        orderPageCount = 0;
        linePrintedCount = 0;
        remainingLineCount = 60;

        // offer lines that fit on one page
        int invoiceLineItemCount = 38;

        // Page count is size / 38 + 1, so 40 offers give 2 pages (38 then 2). Exactly 38 also
        // gives 2, but the loop breaks after the first page once every offer is printed.
        int numberOfpages = thdo.arrOfferItems.size() / invoiceLineItemCount + 1;
        int localPrintedLines;

        orderPageCount = 0;

        while (orderPageCount < numberOfpages) {
            localPrintedLines = 0;
            String toDay = "ORDER QTY";
            String ytd = "OFFER QTY/AMT";
            String fromDay = "PROMOTION TYPE";
            String receivableLimit = "OFFER TYPE";
            String receivableBalance = "PROMOTION DESCRIPTION";

            addNewLines(8);
            // Each %n$-w.ws field is padded and cut to exactly w characters, so columns line up on
            // the fixed-width printer.
            writeTextLarge(String.format("%1$-10.10s %2$-25.25s\r\n", "", str));
            addNewLines(1);

            writeTextCompressBold(String.format("%1$-26.26s %2$-50.50s %3$15.15s %4$18.18s %5$20.20s  \r\n", fromDay, receivableBalance, receivableLimit, toDay, ytd));
            writehorinzontaldivider();
            addNewLines(1);

            // Starts from linePrintedCount so each page continues where the previous page stopped.
            // At most invoiceLineItemCount rows go on one page.
            for (int i = linePrintedCount; i < thdo.arrOfferItems.size() && localPrintedLines < invoiceLineItemCount; i++) {
                remainingLineCount--;
                localPrintedLines++;
                printedLinesGlobal++;

                OfferDO orderDO = thdo.arrOfferItems.get(i);
                count++;

              writeTextCompressBold(String.format("%1$-26.26s %2$-50.50s %3$15.15s %4$18.18s %5$20.20s  \r\n", orderDO.promotionType, orderDO.itemDescription.trim(), orderDO.offerType, orderDO.qty, orderDO.offer));

                linePrintedCount++;

            }

            // Offers remain, so feed 8 blank lines and go round for another page with its header.
            if (linePrintedCount < thdo.arrOfferItems.size()) {
                addNewLines(8);

                orderPageCount++;
            } else {
                linePrintedCount = 0;
                isPageFinished = true;
                // Pads the last page to full height. For example, 10 offers on the last page add
                // 28 blank lines before the 9-line footer feed.
                int lintsThatAreToBeAdded = invoiceLineItemCount - localPrintedLines;
                if ((lintsThatAreToBeAdded) > 0)
                    addNewLines(lintsThatAreToBeAdded);
                addNewLines(9);
                break;
            }
        }

    }

    public void printALLActivePromotionArabicFull_new(TrxHeaderDO thdo, String str) throws UnsupportedEncodingException, IOException {

        orderPageCount = 0;
        linePrintedCount = 0;

        addNewLines(2);
        writeTextLargeDoubleWidth(String.format("%1$-35.35s %2$-20.20s  ", "PROMOTION DESCRIPTION", " "));
        addNewLines(1);
        writehorinzontaldivider();
        addNewLines(1);


        for (int i = linePrintedCount; i < thdo.arrOfferItems.size(); i++) {
            remainingLineCount--;
            printedLinesGlobal++;

            OfferDO orderDO = thdo.arrOfferItems.get(i);
            count++;

            // Prints only the text before the first "T" of expDate. A null or empty date part
            // prints "N/A".
            if(orderDO.expDate!=null && !TextUtils.isEmpty(orderDO.expDate.split("T")[0])){
                writeTextCompressBold(String.format("%1$-35.35s %2$-20.20s  ", orderDO.itemDescription.trim(), orderDO.expDate.split("T")[0]));
                addNewLines(1);
            }else{
                writeTextCompressBold(String.format("%1$-35.35s %2$-20.20s  ", orderDO.itemDescription.trim(), "N/A"));
                addNewLines(1);
            }

            linePrintedCount++;
        }

        // The loop above prints every offer, so this always holds and resets the shared counter
        // for the next print job.
        if (linePrintedCount >= thdo.arrOfferItems.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
        }
    }

    public void printStockInventorySummary_WST(ArrayList<VanLoadDO> vanLoadDOArrayList, CONSTANTOBJ obj, String title, boolean isExchange,
                                               String ParentActivity, HashMap<String, UOMConversionFactorDO> caseConversionMap,
                                               HashMap<String, Float> caseRebateMap, HashMap<String, ArrayList<String>> swipeRebateMap) {
        try {
            totalStockInventorySummaryInventory = 0;

            linePrintedCount = 0;
            isPageFinished = false;

            String truckDetailsHeader = "Wastage Stock Summary Report";

            switch (obj) {

                case PRINT_VERIFY_INVENTOTY:
                    String str = "" + title;
                    truckDetailsHeader = "";
                    break;

                case PRINT_RETURN_INVENTORY:
                    truckDetailsHeader = "Return Order Unload";
                    str = "" + title;
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    truckDetailsHeader = isExchange ? "Expiry Returns" :
                            "Wastage Van Stock Summary Report";
                    break;
            }

            // Counts rows across all pages of this job. The inner method compares it with
            // globalMaxVanStockPrintCount to end a page.
            globalVanStockPrintCount = 0;

            if (linePrinter != null){
                // Each pass prints one page with its header. The inner method keeps its place in
                // linePrintedCount and sets isPageFinished after the last item.
                do {
                    addNewLines(8);
                    printCommonHeadernew(truckDetailsHeader);
                    printStockInventorySummaryInner_WST(vanLoadDOArrayList, obj, isExchange, caseConversionMap, caseRebateMap, swipeRebateMap);
                }while (!isPageFinished);
                closeBT();
            } else {
                ((Activity) context).runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }

        } catch (NullPointerException e){
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printStockInventorySummaryInner_WST(ArrayList<VanLoadDO> vanLoadDOArrayList, CONSTANTOBJ obj, boolean isSupervisor, HashMap<String, UOMConversionFactorDO> caseConversionMap, HashMap<String, Float> caseRebateMap, HashMap<String, ArrayList<String>> swipeRebateMap) throws IOException {
        int localCount = 0;
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));
        writeText(String.format("%1$-13.13s %2$-15.15s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n","S NO","ITEM CODE","DESCRIPTION","UOM","QTY"));
        writehorinzontaldoubledivider();

        for (int i = linePrintedCount; i < vanLoadDOArrayList.size(); i++) {
            VanLoadDO vanLoadDO = vanLoadDOArrayList.get(i);

            // Writes selectedUOM back into the caller's object when UOM is empty.
            if(TextUtils.isEmpty(vanLoadDO.UOM)){
                vanLoadDO.UOM = vanLoadDO.selectedUOM;
            }
            int quantity = vanLoadDO.auditorPCQuantityBad;
            totalStockInventorySummaryInventory += quantity;
            writeText(String.format("%1$6.6s %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s \r\n", (i + 1) + "", vanLoadDO.ItemCode + "", (vanLoadDO.Description + "").trim(), vanLoadDO.UOM + "", quantity + ""));
            globalVanStockPrintCount++;
            localCount++;
            linePrintedCount++;

            // page is full
            if ((globalVanStockPrintCount >= globalMaxVanStockPrintCount) && localCount == globalMaxVanStockPrintCount) {
                break;
            }

        }

        if (linePrintedCount >= vanLoadDOArrayList.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            if (localCount <= globalMaxVanStockPrintCount) {
                // Blank lines fill the unused rows, then 12 more feed past the page end. For
                // example, a max of 40 with 15 rows printed adds 25 + 12 lines.
                int linesThatAreToBeAdded = (globalMaxVanStockPrintCount - localCount);
                addNewLines(linesThatAreToBeAdded);
                addNewLines(12);
            }
        }

    }

	public boolean isPageAvailable(int linesUsed, int linesThatWillBeAdded) {
		boolean isSpaceAvblForAdditionalLines = false;
		int remainingLines = 0;

		// Assumes a 66-line page. It returns true only if lines remain after the addition: 60 + 5
		// leaves 1 (true), 60 + 6 leaves 0 (false).
		remainingLines = 66 - (linesUsed + linesThatWillBeAdded);
		if (remainingLines > 0) {
			isSpaceAvblForAdditionalLines = true;
		}
		return isSpaceAvblForAdditionalLines;
	}
}
