/*
 * Formats route-sales documents as fixed-width text and sends them to a LinePrinter stored by
 * Connect. The documents are invoices, return orders, receivables statements, payment and
 * collection summaries, stock reports and end-of-day summaries. Most document methods reset shared
 * counters, then repeat a header, a resumable inner section and a footer until isPageFinished is
 * set. The inner sections resume from linePrintedCount and from section flags such as
 * isFirstObjCompleted, so several tables can share and span pages. Page fit is tracked by
 * maxPrintLenth: writeText lowers it by one per call, isPageAvailable compares against it, and
 * each footer restores it. Summary reports write through writeTextSummary instead, which leaves
 * that budget alone, and end with a form feed.
 */
package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.honeywell.mobility.print.LinePrinter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.panasonic.R;
import java.net.URLDecoder;
import android.util.Log;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.HashMap;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import java.util.LinkedHashMap;
import android.os.SystemClock;
import com.honeywell.mobility.print.LinePrinterException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import com.honeywell.mobility.print.PrinterException;

public class DotPrinterUtilsNewArabic {
	
	PaymentHeaderDO paymentHeaderDOTwo;
	private Context context;
	/**
	 * Section progress flags for documents with several tables. When a table's last row prints,
	 * its inner method sets the first flag that is still clear. The dispatching methods test these
	 * flags to choose which table to continue on the next page. Document methods clear the flags
	 * they use before they start.
	 */
	private boolean status, isFirstObjCompleted = false,isSecondObjCompleted = false,isThirdObjCompleted = false,isFourthObjCompleted = false;
	private BluetoothAdapter mBAdap;
	/**
	 * Remaining line budget for the current page. writeText subtracts one per call, however many
	 * line breaks the text holds. isPageAvailable(n) is true while this value exceeds n. Each
	 * footer restores it to maxPageLenth, so a page is 66 writes long.
	 */
	private int maxPrintLenth = 66;
	/**
	 * Page number shown in headers. printPaymentDetail, printPaymentDetailNew and printJPInner
	 * raise it, and no method here sets it back, so it keeps counting across documents printed
	 * with the same instance.
	 */
	private int pageCount = 0, totaUnitQty, totalCaseQty;
	/**
	 * netSalesOrderAmount adds up the line totals of sales rows. netSalesOrderAmountNew adds up
	 * replacement and free-goods rows in printReplacementItems and printFOCItems. The invoice
	 * summaries print both.
	 */
	private float netSalesOrderAmount, totalSalesOrderPrice, netSalesOrderAmountNew;
	/**
	 * Printer set by Connect and used by every write. When it is null, many public print methods
	 * show a "Device out reach" toast instead of printing.
	 */
	private LinePrinter linePrinter = null;
	/**
	 * Line reserves used by the page checks: maxPageLenth is the budget restored after each page.
	 * The other three are added together in isPageAvailable calls. For example, a detail row needs
	 * maxbottomLenth + maxTotalDetailLenth + 1 = 20 + 10 + 1 = 31 lines left, and free-goods
	 * sections test 10 + 13 + 6 = 29.
	 */
	private static int maxPageLenth = 66, maxbottomLenthNew = 13, maxbottomLenth = 20, maxTotalDetailLenth = 10;
	/**
	 * Base line count for form feeds. writeFormFeed adds 20 and writeFormFeedForSalessummary adds
	 * 32 before feeding, and both then set it to 45. Pageout also sets it to 45, so only a feed
	 * before any of those starts from 48.
	 */
	private int tempLenght = 48;
	float totalSalesAmount = 0, totalDAmount = 0, totalGAmount = 0, totalDiscountAmount = 0;
	private float totalPaymentCashPrice,totalPaymentCheckPrice;
	private float totalPaymentPDCPrice;
	private float totalPaymentSummeryPrice, totalPendingInvoiceSummaryPrice, totalPendingPaymentSummaryPrice, totalPendingRetrunSummaryPrice;
	private int totalStockInventorySummaryInventory;
	/**
	 * Index of the next row to print in the table being paged. Inner methods start their loops
	 * from it and raise it per row. They set it to 0 when the table is done, so the next table, or
	 * the next page of the same table, starts in the right place.
	 */
	private int totalQty,linePrintedCount = 0, linePrintedCounttwo = 0;
	private float totalPaymentDetailAmount, totalPaymentDetailAmountNew;
	private float totalSalesCredit;
	private String curencyCode = "";
	private int TRX_TYPE_ORDER = 0;
	int count = 0;
	/**
	 * Loop condition for the page loops. An inner method sets it once the last row and the totals
	 * are printed, and the public method repeats header, body and footer while it is false.
	 */
	public boolean isPageFinished = false;
	private float totalSalesCollection;
	/**
	 * Row limit for payment and collection pages. The inner loops test their counter with > before
	 * each row, so up to 27 rows fit on a page. The page counts computed before printing divide by
	 * 26.
	 */
	private int maxPaymentSummeryCount = 26;
	/**
	 * Resume position for paged payment tables. outerCount is the receipt being printed and
	 * innerCount is the payment detail within it. Both survive between calls to
	 * printPaymentSummaryInner or printCollectionsInner.
	 */
	private int outerCount = 0, innerCount = 0;
	private Preference preference;
	public String strTotalPage = "#STRING_TOTAL_PAGE#";
	private DecimalFormat qtyFormater;
	private DecimalFormat qtyFormaterNew;
	private DecimalFormat deffAmt;
	public boolean isRecieptNoPrinted = true;
	public boolean isInnerLoopPrinted = true;
	int totstrQty=0;
	int totstrPCQty=0;
	float total=0;
	float price=0;
	private float totalSalesRecipt = 0;
	private float totalAccRecAmountPaid;
	private float totalOrderAmount=0;
	double totalsales=0;
	double totalnetsales=0;
	double totaldisc=0;
	double totalTax=0;
	double totalamntpaid=0;
	int focItemSize;
	int replaceItemSize;
	int salesOrderSize;
	float totalCasesNew;
	float totalCasesNewforReplace;
	float totalCasesforFOC;
	float totalDiscount;
	float totalDiscountforFOC;
	float totalDiscountforReplace;
	float totalOrderValue;
	float totalUnitNew;
	float totalUnitNewforReplace;
	float totalUnitforFOC;

	/**
	 * Amount formatter with grouping. DecimalFormat uses only the last grouping interval of a
	 * pattern, so digits are grouped in threes, e.g. 1234567 prints as 1,234,567 followed by the
	 * configured decimals.
	 */
	private DecimalFormat amountFormate;

	/**
	 * Keeps the context and the currency code. The context serves toasts, string resources and the
	 * Activity and BaseActivity casts. The currency code appears in the pending-invoice headings.
	 * The constructor then builds the three formatters.
	 */
	public DotPrinterUtilsNewArabic(Context context, String currencyCode) {
	this.context = context;
	this.curencyCode = currencyCode;
	NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en_us"));
	NumberFormat nf2 = NumberFormat.getNumberInstance(new Locale("en_us"));
	NumberFormat nf3 = NumberFormat.getNumberInstance(new Locale("en_us"));
	preference = new Preference(context);
	// The cast instance is replaced on the next line. The formatter that remains is built from a
	// pattern with the default locale's symbols. Its fraction digits are pinned to
	// AppConstants.NUMBER_OF_DECIMALS_TO_ROUND, so every amount prints with that exact number of
	// decimals.
	deffAmt = (DecimalFormat) nf;
	deffAmt = new DecimalFormat("##.###");
	deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
	deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

	qtyFormater = (DecimalFormat) nf2;
	qtyFormater = new DecimalFormat("##.###");
	qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
	qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

	amountFormate = (DecimalFormat) nf3;
	amountFormate = new DecimalFormat("#,##,##,##,###.###");
		amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

}




	boolean stopWorker;
    /**
     * Stores the printer for all later writes and returns true. No connect or open call happens
     * here, so every write assumes the printer passed in is already usable.
     */
    public boolean Connect(LinePrinter printer)
    {
        boolean connected=true;
		connected =  establishedConnection(printer);
        return connected;
    }

	public void closeBT() throws IOException {
        // Disconnects and then closes the printer when one is stored. Any exception is printed and
        // swallowed, so callers carry on even if closing fails. The field keeps its reference
        // after closing.
        try {
            stopWorker = true;
           if(linePrinter != null){
        	   linePrinter.disconnect();
        	   linePrinter.close();

           }
        } 
        catch (NullPointerException e) {
        	e.printStackTrace();
        }
        catch (Exception e) {
			e.printStackTrace();
        }
    }
    /**
     * Only assigns the printer. The result turns true once the assignment runs, and the catch
     * blocks just print.
     */
    private boolean establishedConnection(LinePrinter printer) {
    	boolean  result = false;
        try {
			linePrinter = printer;
            result = true;
        } 
        catch (NullPointerException  e) {
        	e.printStackTrace();
        }
		catch (Exception e) {
			e.printStackTrace();
        }
        return result;
    }



	/**
	 * Statement of receivables: resets the counters and section flags, then prints pages of
	 * header, invoice and payment tables and an ORIGINAL footer. It repeats until
	 * printOrderDetailsInnerLatest sets isPageFinished, and closes the printer afterwards.
	 */
	public void printAccountReceivablenew(String customerNo, Vector<AccountReceivablePrintDO> arrayAccountRec, Vector<AccountReceivablePrintTypeDO> arrayAccountRecType) {
		totalAccRecAmountPaid = 0;
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totaUnitQty = 0;
		totalCaseQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		try {
			
			if (linePrinter != null) {
					// Each pass is one page. printOrderDetailsInnerLatest pads the page towards
					// the footer area, and printCommonFooter restores the line budget for the next
					// pass.
					do {
						printHeaderofaccRec(customerNo);
						printOrderDetailsInnerLatest(arrayAccountRec, arrayAccountRecType);
						String title = "ORIGINAL";
						
						printCommonFooter("Salesman Signature",  "Customer Signature", title);
					} while (!isPageFinished);
				
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context,
								"Device out reach",Toast.LENGTH_LONG).show();
					}
				});

			}

		} catch (Exception ex) {
			// Any failure while printing closes the printer before the stack trace is printed.
			// Nothing is rethrown to the caller.
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	}


/**
 * Prints the payments table of the receivables statement from linePrintedCount while the page has
 * room, and the totals once the last row is out. It ends the document if the first section was
 * already marked done; otherwise it marks the first section done.
 */
private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> arrayAccountRecType) throws UnsupportedEncodingException, IOException{


	// The heading and column rows need 36 lines spare (20 + 10 + 6). If they do not fit, the whole
	// method prints nothing and changes no state, completion check included.
	if (isPageAvailable(maxbottomLenth+maxTotalDetailLenth + 6)) {
		writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "","TOTAL PAYMENTS"));
		writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
				"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE","PAYMENT TYPE","CHEQUE NUMBER","INVOICE BAL","PAYMENT AMNT","PDC","CURRENT BAL"));
		writehorinzontaldivider();

		float totinvoicebal = 0f;

		float curtbal =0f;
		writeText("\r\n");

		// Rows resume at linePrintedCount, and the loop keeps 35 lines free (20 + 10 + 5). The
		// local i and the field advance together.
		int i = this.linePrintedCount;
		while (i < arrayAccountRecType.size() && isPageAvailable(maxbottomLenth+maxTotalDetailLenth + 5)) {
				AccountReceivablePrintTypeDO arpt = arrayAccountRecType
						.get(i);
				// InvoiceDate and PaymentDate are split at 'T', and the part before it is printed
				// as the date.
				String[] invoiceDate=arpt.InvoiceDate.split("T");
				// The part before T is used, so a value without a T prints whole.
				String[] paymentDate=arpt.PaymentDate.split("T");

				writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
						arpt.InvoiceNumber, invoiceDate[0]+"", paymentDate[0]+"", arpt.PaymentType,arpt.ChequeNo,arpt.InvoiceBalance,arpt.PaymentAmount,arpt.PDC,arpt.CurrentBalance));

				// Float.parseFloat throws on a blank or non-numeric balance;
				// printAccountReceivablenew's catch then closes the printer. The two totals are
				// locals, so they add only the rows printed in this call.
				totinvoicebal = totinvoicebal + Float.parseFloat(arpt.InvoiceBalance);
				curtbal = curtbal + Float.parseFloat(arpt.CurrentBalance);

				i++;
				this.linePrintedCount++;
		}

		// All rows are out: the row index returns to 0 for the next table and the section flags
		// advance.
		if (this.linePrintedCount >= arrayAccountRecType.size()) {
			this.linePrintedCount = 0;

			if (isFirstObjCompleted)
				isPageFinished = true;
			else
				isFirstObjCompleted = true;

			writeText("\r\n");
			writeText("\r\n");
			writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "","=================================================================="));

			// The totals are floats handed to %s fields, so they print through their plain string
			// form, not through a formatter, cut to the column width.
			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
					"", "", "", "", "TOTAL",totinvoicebal,"","",""));
			writeText("\r\n");

			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
					"", "", "", "", "CURRENT BAL",curtbal,"","",""));
		}
	}
}
/**
 * Prints a divider and a double-wide bold signature line for salesman and customer. It neither
 * pads the page nor restores the line budget.
 */
private void printFooter() throws UnsupportedEncodingException, IOException {
	writehorinzontaldividernew();
    writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n",
	"", "SALESMAN SIGNATURE",	"___________________________", "", "CUSTOMER SIGNATURE",	"__________________________", ""));
}
	/**
	 * Builds five identical payment records whose fields are all fixed literals. Nothing from the
	 * caller or from stored data is used.
	 */
	private  ArrayList<PaymentHeaderDO> getHardcodedPayment(){
		ArrayList<PaymentHeaderDO> paymentHeaderDOS = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			PaymentHeaderDO paymentHeaderDO = new PaymentHeaderDO();
			paymentHeaderDO.preReceiptId = "123456789";
			paymentHeaderDO.paymentDate = "12/06/2016";
			paymentHeaderDO.amount = "942.00";
			paymentHeaderDO.paymentType = "CASH";
			paymentHeaderDOS.add(paymentHeaderDO);
		}

		return paymentHeaderDOS;
	}

	/**
	 * Statement header: a route, salesman and date line, then the same fields in reverse order,
	 * then a page line with pageCount and a fixed document number literal. It ends with the
	 * centred title, the customers argument as customer number, and the salesman name from
	 * preferences.
	 */
	private void printHeaderofaccRec(String customers) {





		writeTextLarge(String.format(
				"%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r",
				"ROUTE# "+preference.getStringFromPreference("ROUTE_CODE",""), "SMAN# "+preference.getStringFromPreference(Preference.USER_ID,""), preference.getStringFromPreference(Preference.USER_NAME,""),
				"DATE "+CalendarUtils.getDateTimePatternOn()));
		writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r",
				CalendarUtils.getDateTimePatternOns()+" DATE",
				preference.getStringFromPreference(Preference.USER_NAME,""), "SMAN# "+preference.getStringFromPreference(Preference.USER_ID,""),
				"ROUTE# "+preference.getStringFromPreference("ROUTE_CODE","")));

		// The document number is the same fixed literal in both positions, and pageCount is
		// printed as it stands, without being raised.
		writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r",
				pageCount+"page",
				"11021512545"+" DOC#",
				"SALESDATE "+CalendarUtils.getCurrentDateAsStringForPrint(),
				"DOC# "+"11021512545",
				"PAGE"+pageCount));

		writeTextLarge("\r\n");

		writeTextLarge("\r\n");
		// Centring: temp = (27 - 10) / 2 + 19 = 8 + 19 = 27 blank columns. The 19-character title
		// then sits in a field exactly its own length.
		String titledoctype = "ACCOUNTS RECEIVABLE".toUpperCase();
		int fieldSize = titledoctype.length();
		int feildSizetwo = 27;
		int stringLenth = 10; 
		int temp = ((feildSizetwo - stringLenth) / 2) + 19;
		writeTextLargeBold(String.format("%1$-" + temp + "." + temp + "s %2$-"
				+ fieldSize + "." + fieldSize + "s \r\n", "", titledoctype));


		writeText("\r\n");
		writeTextLargeBold(String.format("%1$-50.50s \r\n","CUST# "+customers));
		writeTextLargeBold(String.format("%1$-50.50s \r\n", preference.getStringFromPreference(Preference.USER_NAME,"")));
		writeText("\r\n");

	}


	/**
	 * Prints a sales invoice or a return/advance order. It picks a label from status and type,
	 * moves replacement and free-goods rows out of the main detail list, then repeats heading,
	 * order header, detail tables and footer until isPageFinished is set. The printer is closed at
	 * the end.
	 */
	public void printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO thdo, String title, boolean deliveryAddressHeader, int pageNumber) {
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totaUnitQty = 0;
		totalCaseQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isSecondObjCompleted = false;
		isPageFinished = false;
		String id="";
		// Saved transactions are labelled by sub-type first, then by type; a type not listed gets
		// an empty label.
		if(thdo.trxStatus==TrxHeaderDO.get_TRX_STATUS_SAVED())
		{
			if(thdo.trxSubType==TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
			{
				id="Tele Order";
			}

			else
			{
				if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
				{
					id="Presales Order";
				}
				else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
				{
					id="Presales Order Saved";
				}

				else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
				{
					id="Saved Order";
				}
				else
				{
					id="";
				}
			}

		}
		else
		{
			// Unsaved transactions are tested as return, advance, presales, then sales. A sales
			// order reads Sales only when it is delivered and has a non-empty code; otherwise it
			// reads Tele Order or Sales Order by sub-type.
			if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
			{
				id="Return Order";
			}
			else
			{
				if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
				{
					id="Presales Order Finalized";
				}
				else
				{
					if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
					{
						id="Presales Order";
					}
					else
					{
						if(thdo.trxType ==TrxHeaderDO.get_TRXTYPE_SALES_ORDER() )
						{
							if(thdo.trxStatus==TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(thdo.trxCode))
							{
								id="Sales";
							}
							else
							{
								if(thdo.trxSubType==TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
								{
									id="Tele Order";
								}
								else
								{
									id="Sales Order";
								}
							}
						}
						else
						{
							id="";
						}
					}
				}
			}
		}

		// Moves REPLACE rows into arrReplacementTrxDetailsDOs. After a removal i steps back, so
		// the row that slid into position i - 1 is tested too. This changes the caller's header
		// object, so a second call finds those rows already moved.
		for (int i=1;i<=thdo.arrTrxDetailsDOs.size();i++){
			if (thdo.arrTrxDetailsDOs.get(i-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())){
				thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i-1));
				thdo.arrTrxDetailsDOs.remove(i-1);
				i=i-1;
			}
		}

		// Same pass for free-of-charge rows into arrFOCTrxDetailsDOs. What stays in
		// arrTrxDetailsDOs is the SALES table.
		for (int i=1;i<=thdo.arrTrxDetailsDOs.size();i++){
			if (thdo.arrTrxDetailsDOs.get(i-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())){
				thdo.arrFOCTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i-1));
				thdo.arrTrxDetailsDOs.remove(i-1);
				i=i-1;
			}
		}



		String docnum = thdo.trxCode;

		try {

			// An empty or null code prints as N/A in the invoice heading.
			if(!TextUtils.isEmpty(docnum)){
				docnum=thdo.trxCode;
			}
			else
			{
				docnum="N/A";
			}


			if (linePrinter != null) {
				// Return and advance orders use the return layout with a status-based heading;
				// every other type uses the invoice layout.
				if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()||thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
				{

					do {
						// built per copy so the status suffix is not appended again on every page
						String heading=id+"-"+(thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()?thdo.collectionType==TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()?"For Self Collection":"For WH Collection":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()?"Approved for Collection":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED()?"Collection Acknowledgment ":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()?"Rejected":"Deliverd");
						// Centring on 68 columns: "Return Order-Rejected" is 21 characters, so
						// temp = (68 - 21) / 2 = 23 leading blanks.
						int fieldSize = heading.length();
						int feildSizetwo = 68;
						int temp = (feildSizetwo - fieldSize) / 2;
						writeTextLargeBold(String.format("%1$-" + temp + "." + temp
								+ "s %2$-"	+ fieldSize + "." + fieldSize + "s \r\n", "", heading));
						writeText("\n");
						printOrderHeader(jpdo, thdo);
						printRetrunOrderDetailsInner(jpdo,thdo);
						// Any non-empty title other than Original, ignoring case, marks the copy
						// DUPLICATE; an empty title keeps Original.
						String type="Original";
						if(!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("Original"))
							type="DUPLICATE";
						printCommonFooter("Salesman Signature",  "Customer Signature", type);
					} while (!isPageFinished);
				}
				else {
					do {

						String iout="";
						// Only a customer type of General Credit gets the GC label; an empty or
						// any other type gets TC.
						if (!TextUtils.isEmpty(thdo.cutomertype)) {
							if (thdo.cutomertype.equalsIgnoreCase("General Credit")) {
								iout="CASH/GC INVOICE";
							} else {
								iout="CASH/TC INVOICE";
							}
						} else {
							iout="CASH/TC INVOICE";
						}
						iout=iout+"# : "+docnum;
						// Example: "CASH/TC INVOICE# : N/A" is 22 characters, giving (68 - 22) / 2
						// = 23 leading blanks.
						int fieldSize = iout.length();
						int feildSizetwo = 68;
						int temp = (feildSizetwo - fieldSize) / 2;
						writeTextBold(String.format("%1$-" + temp + "." + temp + "s %2$-"
								+ fieldSize + "." + fieldSize + "s \r\n", "",iout));
						writeText("\n");
						printOrderHeader(jpdo, thdo);
						// Continues the SALES, FREE GOODS and DAMAGED tables from the shared flags
						// and row index. It sets isPageFinished after the last table and the money
						// summary.
						printOrderDetailsInner(jpdo,thdo,"Sales",TRX_TYPE_ORDER, new ArrayList<>());

						String type="Original";
						if(!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("Original"))
							type="DUPLICATE";
						printCommonFooter("Salesman Signature",  "Customer Signature", type);
					} while (!isPageFinished);
				}
				// Closed after the last page; on an exception the catch below closes it instead.
				closeBT();
			} else {
				((Activity) context).runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(context,
								"Device out reach",Toast.LENGTH_LONG).show();
					}
				});

			}

		} catch (Exception ex) {
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	}

	/**
	 * Customer and salesman block of an invoice. trxDate is read as yyyy-MM-dd'T'HH:mm:ss and
	 * printed as dd/MM/yy. Route, salesman id and name come from preferences, and the time is the
	 * current clock time.
	 */
	private void printOrderHeader(JourneyPlanDO jpdo, TrxHeaderDO thdo) {
		String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",thdo.trxDate);
		// The Arabic name, barcodes, SOP prefix and day-sale text are fixed literals in this
		// method, not values from the data.
		String site = jpdo.site;
		String sitename=jpdo.siteName;
		String sitenorabic="Arabic site name N/A";
		String MobileNo1=jpdo.mobileNo1;
		String cBarcode="CUST. BARCODE: N/A";
		String cBarcode1="N/A  :CUST. BARCODE";
		String sopno="SOP#  O-";
		String daysale="";


		writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s",
				"CUST# "+site, "TEL# "+MobileNo1,	"SALES DATE "+invoiceDate,site+"    "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", site.trim()+"-"+sitename,sitenorabic+site));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", cBarcode,cBarcode1));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
				"SALESMAN",	": "+preference.getStringFromPreference(Preference.USER_ID,"") , " - "+preference.getStringFromPreference(Preference.USER_NAME,""), " INVOICE DATE: "+invoiceDate));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
				"Route",": "+preference.getStringFromPreference("ROUTE_CODE","") , " ", "          TIME: "+CalendarUtils.getHoursAndMins()+"   "));

		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", sopno,daysale));
	}

    /**
     * Prints the return items table from linePrintedCount. After the last row it pads towards the
     * totals area and marks the page finished. Every call then pads to 25 lines before the page
     * end and draws a closing rule.
     */
    private void printRetrunOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo) throws UnsupportedEncodingException, IOException {
        /* Start Header for Details Information */
        writeText("\r\n");
        writeText("\r\n");
        // Ten bold columns. The row format below uses the same widths, so the values line up under
        // these headings.
        writeTextBold(String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                "S.no", "CUST ART CODE", "ART SAP CODE", "PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE"));
        writehorinzontaldivider();
        writeText("\r\n");
        /* End Header for Details Information */
        for (int i = linePrintedCount; i < thdo.arrTrxDetailsDOs.size(); i = i + 1) {
            // A row needs 35 lines spare (10 + 20 + 5). A row that does not fit ends the loop, and
            // the next page resumes from linePrintedCount.
            if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5)) {
                String UOM = "" + thdo.arrTrxDetailsDOs.get(i).UOM;
                int len = UOM.length();
                String totalUnitQty;
                totalUnitQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).quantityLevel1);
                String returnQty;
                // The quantity column follows the return's status: the requested quantity while
                // pending or rejected, the approved quantity once approved, and the collected
                // quantity otherwise.
                if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).requestedBU);
                } else if (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).approvedBU);
                } else {
                    returnQty = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(i).collectedBU);
                }
                String returnQty2 = returnQty;
                len = returnQty2.length();
                String expiryDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(i).expiryDate);


                // Text columns are cut before formatting: description to 16 characters, barcode to
                // 10, remarks and reason to 11.
                String itemDescription = thdo.arrTrxDetailsDOs.get(i).itemDescription.trim();

                if (itemDescription.length() > 16) {
                    itemDescription = itemDescription.substring(0, 16);
                }

                String barcode;
                if (!thdo.arrTrxDetailsDOs.get(i).unitBarCode.equalsIgnoreCase("")) {
                    barcode = "" + thdo.arrTrxDetailsDOs.get(i).unitBarCode.trim();
                } else {
                    barcode = "N/A";
                }

                if (barcode.length() > 10) {
                    barcode = barcode.substring(0, 10);
                }


                String remarks;
                if (!thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                    // A % not followed by two hex digits is first turned into %25, so URLDecoder
                    // reads it as a literal percent instead of rejecting the escape. For example,
                    // "50% off" decodes back to "50% off". A + in the note decodes to a space.
                    remarks = "" + URLDecoder.decode("" + thdo.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25")).trim();
                } else {
                    remarks = "N/A";
                }
                if (remarks.length() > 11) {
                    remarks = remarks.substring(0, 11);
                }


                String rsCode = "" + thdo.arrTrxDetailsDOs.get(i).reason;
                // When the reason is the resource's Other text, the line's own reason code is
                // shown if it is set; otherwise the reason text itself.
                if (thdo.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther))) {
                    if (!thdo.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                        rsCode = "" + ("" + thdo.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                    } else {
                        rsCode = "" + thdo.arrTrxDetailsDOs.get(i).reason;
                    }
                }
                if (rsCode.length() > 11) {
                    rsCode = rsCode.substring(0, 11);
                }

                String custArtCode = "";
                // The customer article code prints only when it is set and is not the text null;
                // getItemCode strips its leading zeros.
                if (thdo.arrTrxDetailsDOs.get(i).custArtCode != null && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(i).custArtCode.equalsIgnoreCase("null")) {
                    custArtCode = getItemCode(thdo.arrTrxDetailsDOs.get(i).custArtCode);
                }
                writeTextBold(String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                        (i + 1), custArtCode, getItemCode("" + thdo.arrTrxDetailsDOs.get(i).itemCode.trim()), itemDescription, barcode, UOM, returnQty2, rsCode, remarks, expiryDate));

                linePrintedCount++;
            } else {
                break;
            }
        }

        // After the last row, blank lines are written until 33 lines of budget remain (20 + 10 +
        // 3).
        if (linePrintedCount >= thdo.arrTrxDetailsDOs.size()) {
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;
        }

        // Then padding continues down to 25 lines, where the closing rule is drawn; the caller's
        // footer follows.
        while (isPageAvailable(maxbottomLenth + 5)) {
            writeText("\r\n");
        }

        this.writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        this.writeText("\r\n");


    }

    /**
     * Strips leading zeros but keeps a lone zero. The lookahead refuses to match up to the end of
     * the text, so "000120" becomes "120" and "000" becomes "0".
     */
    public String getItemCode(String itemCode) {
        return itemCode.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Invoice table of the receivables statement, from linePrintedCount while 31 lines stay free.
     * Each AmountPaid is added to totalAccRecAmountPaid, which printAccountReceivablenew zeroes,
     * so the printed total covers every page.
     */
    private void printAccRecInner(Vector<AccountReceivablePrintDO> arrAR) throws UnsupportedEncodingException, IOException {
        writeTextLarge(String.format("%1$-12.12s %2$-14.14s %3$14.14s %4$15.15s %5$-11.11s \r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMNT PAID"));
        writehorinzontaldividerlargenew();
        writeText("\r\n");

        for (int i = linePrintedCount; i < arrAR.size(); i = i + 1) {
            if (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 1)) {
                AccountReceivablePrintDO arPrintDO = arrAR.get(i);
                // Only the date part before T is printed.
                String[] date = arPrintDO.InvoiceDate.split("T");
                writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", arPrintDO.InvoiceNumber, "" + date[0], arPrintDO.InvoiceAmount, arPrintDO.InvoiceBalance, arPrintDO.AmountPaid));
                // Float.parseFloat throws on an empty or non-numeric AmountPaid, which ends the
                // document through the caller's catch.
                totalAccRecAmountPaid += Float.parseFloat(arPrintDO.AmountPaid);
                linePrintedCount++;
            } else {
                break;
            }
        }

        // Completion marks the invoice table done, so printOrderDetailsInnerLatest moves on to the
        // payments table.
        if (linePrintedCount >= arrAR.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted) {
                isPageFinished = true;
            } else {
                isFirstObjCompleted = true;
            }

            this.writeTextLarge(String.format("%1$-40.40s %2$27.27s\r\n", "", "=========================="));
            // The total is a float handed to an 8-character %s field, so it prints in plain form,
            // cut to eight characters.
            this.writeTextLarge(String.format("%1$-12.12s %2$-16.16s %3$12.12s %4$15.15s %5$8.8s \r\n", "", "", "", "TOTAL AMNT PAID", totalAccRecAmountPaid));
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }
    }

    /**
     * Prints one titled item table (SALES, FREE GOODS or DAMAGED - PRODUCTION) from
     * linePrintedCount. It adds each row to section totals that printOrderDetailsInner zeroes
     * first, and prints the totals row when the last item is out.
     */
    private void printOrderDetailsItemInner(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrItems, String type, int count1, ArrayList<RoundDO> roundDOs) throws UnsupportedEncodingException, IOException {
        // The title and two heading rows need 36 lines spare; each row then needs 31.
        if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 6)) {
            this.writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", type));
            /* Start Header for Details Information */
            this.writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
            this.writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            writeText("\r\n");


            for (int i = linePrintedCount; i < arrItems.size(); i++) {
                if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 1)) {
                    // count is the shared item counter; printOrderDetailsInnerNew and the
                    // inventory reports read it too.
                    count++;
                    float totalDiscountAmount = arrItems.get(i).totalDiscountAmount;
                    float itemQuantity = arrItems.get(i).quantityLevel1;
                    // Worked line: price 2.5 × quantity 12 = 30, less a discount of 3, gives a
                    // line total of 27. That value is added to netSalesOrderAmount and
                    // totalOrderValue.
                    float itemPriceAfterDis = (float) arrItems.get(i).priceUsedLevel1 * itemQuantity;
                    float lineTotal = itemPriceAfterDis - totalDiscountAmount;
                    netSalesOrderAmount = netSalesOrderAmount + lineTotal;
                    float CS;
                    String CSTEXT;
                    String sUOM = arrItems.get(i).UOM;
                    // When the item's current UOM and its "CS" entry both have conversion entries,
                    // the units per case come from the "CS" entry. Otherwise upcforPrinting is used.
                    if (arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + arrItems.get(i).UOM) != null
                            && arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + "CS") != null) {
                        CS = arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + "CS").eaConversion;
                    } else {
                        CS = arrItems.get(i).upcforPrinting;
                    }
                    if (arrItems.get(i).hashArrUoms.get(arrItems.get(i).itemCode + arrItems.get(i).UOM) != null) {
                        // This cast requires context to be a BaseActivity whenever a conversion
                        // entry exists for the row's UOM.
                        CSTEXT = ((BaseActivity) context).getLowestUom(arrItems.get(i).hashArrUoms).UOM;
                    }

                    double result = arrItems.get(i).priceUsedLevel1;
                    // case price: unit price times units per case
                    String eachPrice = "" + arrItems.get(i).priceUsedLevel1 * StringUtils.getInt("" + CS);
                    // Case/unit text: "+0/ quantity" by default, "+cases/units" when there are
                    // cases, and "+0/ units" when there are units only. For example, 2 cases print
                    // as +2/ followed by the units value.
                    String sCaseUnit = "+" + "0" + "/ " + StringUtils.getInt("" + itemQuantity);
                    String UnitPrice = "" + deffAmt.format(arrItems.get(i).priceUsedLevel1);

                    if (arrItems.get(i).quantityLevel2 > 0) {
                        sCaseUnit = "+" + StringUtils.getInt("" + arrItems.get(i).quantityLevel2) + "/" + arrItems.get(i).quantityLevel3;
                    } else if (arrItems.get(i).quantityLevel3 > 0) {
                        sCaseUnit = "+" + "0" + "/ " + StringUtils.getInt("" + arrItems.get(i).quantityLevel3);
                    }


                    // Section totals for the TOTAL row. printOrderDetailsInner zeroes them before
                    // it starts or continues each table.
                    totalCasesNew = totalCasesNew + StringUtils.getInt("" + arrItems.get(i).quantityLevel2);
                    totalDiscount = totalDiscount + StringUtils.getInt("" + arrItems.get(i).totalDiscountAmount);
                    totalUnitNew = totalUnitNew + StringUtils.getInt("" + arrItems.get(i).quantityLevel3);

                    totalOrderValue = totalOrderValue + lineTotal;

                    // The TAX column prints the literal +0.000 on every row; only the totals row
                    // shows the header's tax.
                    this.writeTextBold("" + String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                            arrItems.get(i).itemCode, "" + ((arrItems.get(i).itemDescription.length() > 22) ? arrItems.get(i).itemDescription.substring(0, 22) : arrItems.get(i).itemDescription).trim(), "" + arrItems.get(i).itemDescriptionAR.trim(), "" + StringUtils.getInt("" + CS), "" + sCaseUnit, "" + amountFormate.format(StringUtils.getDouble(eachPrice)), "" + amountFormate.format(StringUtils.getDouble(UnitPrice)), "" + amountFormate.format(totalDiscountAmount)
                            , "+0.000", "" + amountFormate.format(lineTotal)));
                    linePrintedCount++;
                } else {
                    break;
                }
            }
        }
        // Completion advances first, then second, then page finished. With all three tables
        // present, the DAMAGED table's completion ends the document.
        if (linePrintedCount >= arrItems.size()) {
            linePrintedCount = 0;
            if (isFirstObjCompleted && isSecondObjCompleted) {
                isPageFinished = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else {
                isFirstObjCompleted = true;
            }


            // The totals row shows cases/units, the summed discount, the header's totalTAXAmount
            // as plain text and the section's line-total sum.
            writeTextBold(String.format("%1$-70.70s %2$66.66s \r\n", "", "=================================================================="));
            writeTextBold(String.format("%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
                    "", "", "", "TOTAL", "+" + StringUtils.getInt("" + totalCasesNew) + "/ " + StringUtils.getInt("" + totalUnitNew),
                    "", "", "" + amountFormate.format(totalDiscount), "+" + thdo.totalTAXAmount, amountFormate.format(totalOrderValue)));

            writeText("\r\n");
            totalCaseQty = 0;
            totaUnitQty = 0;
            totalQty = 0;
            totalSalesOrderPrice = 0;
        }

    }

    /**
     * Chooses which receivables table to continue. With invoices left, it prints them and, if they
     * finish with 36 lines spare, starts the payments table on the same page. With no invoices, or
     * the invoices done, it prints payments, or finishes when there are none. Each call ends
     * padded for the footer.
     */
    public void printOrderDetailsInnerLatest(Vector<AccountReceivablePrintDO> accountReceivablePrintDOs, Vector<AccountReceivablePrintTypeDO> accountReceivablePrintTypeDOs) throws UnsupportedEncodingException, IOException {

        if (accountReceivablePrintDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            printAccRecInner(accountReceivablePrintDOs);
            if (isFirstObjCompleted) {
                if (accountReceivablePrintTypeDOs.size() > 0 && isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 6)) {
                    printAccRecSecond(accountReceivablePrintTypeDOs);
                } else if (accountReceivablePrintTypeDOs.size() <= 0) {
                    isPageFinished = true;
                }
            }
        } else {
            if (accountReceivablePrintTypeDOs.size() <= 0) {
                isPageFinished = true;
            } else {
                printAccRecSecond(accountReceivablePrintTypeDOs);
            }

        }
        // Two blank lines separate the last table from the footer on the final page.
        if (isPageFinished) {
            this.writeText("\r\n");
            this.writeText("\r\n");
        }
        // Blank lines until 20 lines of budget remain, the point where every page reaches the
        // footer.
        while (isPageAvailable(maxbottomLenth)) {
            this.writeText("\r\n");
        }


    }

    /**
     * Continues the invoice's three tables in order: SALES, FREE GOODS, then DAMAGED - PRODUCTION.
     * Empty tables are skipped. On the final page it adds the money summary and the cash/cheque
     * block.
     */
    public void printOrderDetailsInner(JourneyPlanDO jpdo, TrxHeaderDO thdo, String type, int count1, ArrayList<RoundDO> roundDOs) throws UnsupportedEncodingException, IOException {

        if (thdo.arrTrxDetailsDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }


        // Section totals are zeroed before the table is started or continued;
        // printOrderDetailsItemInner fills them.
        if (!isFirstObjCompleted) {
            totalCasesNew = 0;
            totalUnitNew = 0;
            totalDiscount = 0;
            totalOrderValue = 0;

            printOrderDetailsItemInner(thdo, thdo.arrTrxDetailsDOs, "SALES", count1, roundDOs);

        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            // An empty free-goods list just marks the second section done. A non-empty one starts
            // on this page only with 29 lines spare (10 + 13 + 6); otherwise it waits for the next
            // page.
            if (thdo.arrFOCTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;

            } else if (thdo.arrFOCTrxDetailsDOs.size() > 0 && (isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))) {


                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;


                printOrderDetailsItemInner(thdo, thdo.arrFOCTrxDetailsDOs, "FREE GOODS", count1, roundDOs);

            }
        }
        // With both earlier sections done, an empty replacement list ends the document; otherwise
        // the DAMAGED table runs under the same 29-line test.
        if (isFirstObjCompleted && isSecondObjCompleted) {
            if (thdo.arrReplacementTrxDetailsDOs.size() <= 0) {
                isPageFinished = true;
            } else if (thdo.arrReplacementTrxDetailsDOs.size() > 0 && (isPageAvailable(maxTotalDetailLenth + maxbottomLenthNew + 6))) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;


                printOrderDetailsItemInner(thdo, thdo.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", count1, roundDOs);
            }

        }


        // Summary example: totalAmount 100, replacementAmount 20 and discount 5 print SALES +120,
        // DAMAGED RETURNS -20, NET SALES +100, NET DUE 95 and AMOUNT 95.
        if (isPageFinished) {
            if (isFirstObjCompleted && isSecondObjCompleted) {
                while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                    this.writeText("\r\n");
                }
                linePrintedCount = 0;
                isPageFinished = true;
                // The previous-balance and redistribution-fee lines are fixed +0.000 literals.
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(thdo.totalAmount + thdo.replacementAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGED RETURNS", "-" + amountFormate.format(thdo.replacementAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET SALES", "+" + amountFormate.format(thdo.totalAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount)), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
                this.writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT", "" + amountFormate.format((thdo.totalAmount - thdo.totalDiscountAmount)), ""));

                this.writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));
                writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
                this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
                // With isZcash equal to 1 the cash row shows the invoice total; otherwise the row
                // is blank.
                if (thdo.isZcash == 1) {
                    this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", "" + amountFormate.format(thdo.totalAmount)));
                } else {
                    this.writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
                }
            }

            while (isPageAvailable(maxbottomLenth + 5)) {
                this.writeText("\r\n");
            }

            this.writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
            this.writeText("\r\n");

        }

        // Every call ends padded to 20 lines before the page end, finished or not, so each page
        // reaches printCommonFooter with the same budget left.
        while (isPageAvailable(maxbottomLenth)) {
            this.writeText("\r\n");
        }
    }

    /**
     * Prints collection receipts from linePrintedCount while 30 lines stay free. Cheque receipts
     * show cheque number, date and bank; other types show 0 in those columns. The sub-total is
     * totalSalesCollection, which this method adds to but does not reset.
     */
    public void printSalesSummaryReportCollectionInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "COLLECTION"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Transaction", "Customer", "Customer", "Check", "Check", "Bank", "Total"));
        writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "Number", "Code", "Name", "Number", "Date", "Name", "Amount"));
        writehorinzontaldivider();

        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable((maxbottomLenth + maxTotalDetailLenth))) {
                break;
            }
            Customer_InvoiceDO unitLoadPrintDo = vecInvoiceDOs.get(i);
            totalSalesCollection += StringUtils.getFloat(unitLoadPrintDo.amount);
            String chequeDate = "0", bankName = "0", checkNum = "0";
            if (unitLoadPrintDo.paymentType.equalsIgnoreCase("CHEQUE")) {
                chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", unitLoadPrintDo.chequeDate);
                bankName = unitLoadPrintDo.bankName;
                checkNum = unitLoadPrintDo.chequeNo;
            }
            String invoiceNum = "" + unitLoadPrintDo.receiptNo + "";
            customerCode = "" + unitLoadPrintDo.customerSiteId + "";
            String customerName = "" + unitLoadPrintDo.siteName + "";
            String checkNumber = "" + checkNum + "";
            String checkDate = "" + chequeDate + "";
            String bank = "" + bankName + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(unitLoadPrintDo.amount)) + "";
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", invoiceNum, customerCode, customerName, checkNumber, checkDate, bank, totalAmount));
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-14.14s %3$-41.41s %4$-12.12s %5$-12.12s %6$-25.25s %7$12.12s \r\n", "", "", "Sub Total", "", "", "", "" + amountFormate.format(totalSalesCollection)));
        }
    }

    /**
     * Decides whether to print the collection table. vecTrxHeaderDOs is only checked for emptiness
     * and vecTemHead supplies the rows; with no collection rows the page is marked finished. Each
     * call ends padded to 20 lines.
     */
    public void printSalesSummaryReportInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, Vector<Customer_InvoiceDO> vecTemHead) throws UnsupportedEncodingException, java.io.IOException {
        if (vecTrxHeaderDOs.size() <= 0) {
            isFirstObjCompleted = true;
        }
        if (!isFirstObjCompleted) {
            if ((vecTemHead.size() > 0) && (isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 5))) {
                printSalesSummaryReportCollectionInner(vecTemHead);
            } else {
                if (vecTemHead.size() <= 0) {
                    isPageFinished = true;
                }
            }
        } else {
            if (vecTemHead.size() > 0) {
                printSalesSummaryReportCollectionInner(vecTemHead);
            } else {
                isPageFinished = true;
            }
        }
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }
    }

    /**
     * Prints the payments-received summary page by page until printPaymentSummaryInner finishes.
     * Null or empty input prints nothing, and a missing printer shows a toast. The footer reads
     * DUPLICATE whenever paperCopyType is non-empty. The printer is left open.
     */
    public void printPaymentSummary(final Vector<Customer_InvoiceDO> vecPayment, String fromDate, String toDate, boolean checkType, boolean isPayCash, String paperCopyType) {
        int innerDetailsCount = 0;
        if ((vecPayment == null) || (vecPayment.size() <= 0))
            return;
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        outerCount = 0;
        innerCount = 0;
        // Counts payment detail rows across all receipts; every receipt's vecPaymentDetailDOs must
        // be non-null here.
        for (Customer_InvoiceDO customerInvoiceDo : vecPayment) {
            innerDetailsCount += customerInvoiceDo.vecPaymentDetailDOs.size();
        }

        // Example: 53 detail rows at 26 per page give (53 + 25) / 26 = 3 pages.
        int remainDetails = innerDetailsCount;
        // number of pages needed, rounded up
        int totalPapers = ((remainDetails + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount);

        String title = "PAYMENTS RECEIVED SUMMARY";
        if (linePrinter == null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                }
            });
            return;
        }

        // With checkType set, the title names cash or cheque payments according to isPayCash.
        if (checkType) {
            if (isPayCash) {
                title = "CASH PAYMENTS RECEIVED SUMMARY";
            } else {
                title = "CHEQUE PAYMENTS RECEIVED SUMMARY";
            }
        }

        int j = 0;
        try {
            String printCopyType = "";
            do {
                // Cleared at the start of each page, so only the inner method decides whether
                // another page follows.
                isPageFinished = false;
                {
                    // Centring: "PAYMENTS RECEIVED SUMMARY" is 25 characters, so sp = (68 - 25) /
                    // 2 = 21.
                    int index = title.length();
                    int sp = (68 - index) / 2;
                    writeTextLargeBold(String.format("%1$-" + sp + "." + sp + "s %2$-" + index + "." + index + "s \r\n", "", title));

                }

                // j counts pages from 0 and is passed as the page number.
                printPaymentSummaryInner(vecPayment, j, fromDate, toDate, totalPapers, checkType, isPayCash);
                printCopyType = !TextUtils.isEmpty(paperCopyType) ? "DUPLICATE" : "Original";

                printCommonFooter("Salesman Signature", "Customer Signature", printCopyType);


                j++;

            }
            while (!isPageFinished);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();

        }

    }

    /**
     * Prints one page of payment rows, resuming at the stored outerCount and innerCount, and
     * splits each amount into cash, current-cheque and post-dated totals. When all rows are out it
     * pads and prints the four totals. Otherwise it leaves isPageFinished false, so the caller
     * prints another page.
     */
    public void printPaymentSummaryInner(final Vector<Customer_InvoiceDO> vecPayment, int pageNumber, String fromDate, String toDate, int totalPapers, boolean checkType, boolean isPayCash) throws UnsupportedEncodingException, java.io.IOException {

        writeText("\r\n \r\n");

        String userName1 = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        writeTextLarge(String.format("%1$-50.50s\r\n", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", toDate)));
        writeTextLarge(String.format("%1$-50.50s\r\n", userName1));
        writeText("\r\n");
        writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n", "Receipt No".toUpperCase(), "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (AED)".toUpperCase(), "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()));
        writehorinzontaldivider();
        String chequeDate = "", bankName = "", checkNum = "";
        // rows printed on this page
        int printedRows = 0;
        // The local copy and the field advance together; the next page resumes from the field.
        int outerCount = this.outerCount;
        while (outerCount < vecPayment.size()) {
            Log.e("Printed", "" + outerCount);

            Customer_InvoiceDO customerInvoiceDo = vecPayment.get(outerCount);

            if (customerInvoiceDo.vecPaymentDetailDOs != null)
                for (int innerCount = this.innerCount; innerCount < customerInvoiceDo.vecPaymentDetailDOs.size(); innerCount++) {
                    // The check runs before each row, so rows 0 to 26 print and the 28th attempt
                    // ends the page. this.innerCount then still points at the unprinted row.
                    if (printedRows > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    } else {
                        isPageFinished = false;
                    }
                    PaymentDetailDO unitLoadPrintDo = customerInvoiceDo.vecPaymentDetailDOs.get(innerCount);
                    totalPaymentSummeryPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                    String referrenceNum = "" + customerInvoiceDo.receiptNo + "";
                    chequeDate = "";
                    bankName = "";
                    checkNum = "";
                    if (customerInvoiceDo.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDo.reciptDate);
                        chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoiceDo.chequeDate);
                        bankName = customerInvoiceDo.bankName;
                        checkNum = customerInvoiceDo.chequeNo;
                        // dateDiffence counts days from the receipt date to the cheque date, both
                        // converted first to dd/MM/yyyy. At or above
                        // AppConstants.PDC_DATE_CONSTANT the amount goes to the PDC total, below
                        // it to current cheques. A cheque dated before the receipt gives a
                        // negative count, and unparsable dates give 0.
                        long diffDates = dateDiffence(paymentDate, chequeDate);
                        if (diffDates >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(unitLoadPrintDo.invoiceAmount);
                    }
                    String invoiceNum = "" + unitLoadPrintDo.invoiceNumber + "";
                    String customerCode = "" + customerInvoiceDo.customerSiteId + "";
                    String customerName = "" + customerInvoiceDo.siteName + "";
                    String checkNumber = "" + checkNum + "";
                    String checkDate = "" + chequeDate + "";
                    String bank = "" + bankName + "";
                    String invoiceAmount = "" + amountFormate.format(StringUtils.getFloat(unitLoadPrintDo.invoiceAmount)) + "";

                    writeTextBold(String.format("%1$-18.18s %2$-12.12s %3$-28.28s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s\r\n",
                            referrenceNum, customerCode, customerName, invoiceNum, invoiceAmount, checkNumber, checkDate, bank));

                    printedRows++;
                    this.innerCount++;
                }
            // A full page stops the outer loop; otherwise the next receipt starts from its first
            // detail.
            if (isPageFinished) {
                break;
            } else {
                this.innerCount = 0;
                outerCount++;
                this.outerCount++;
            }

        }

        if (!isPageFinished) {
            // Pads the unused row slots: with 10 rows printed, remainingRows is 26 - 10 = 16 and
            // the <= loop writes 17 blank lines.
            int remainingRows = maxPaymentSummeryCount - printedRows;
            for (int i = 0; i <= remainingRows; i++) {
                writeText("\r\n");
            }

            // linePrintedCount is cleared although this table pages by outerCount and innerCount.
            linePrintedCount = 0;
            isPageFinished = true;
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + "" + amountFormate.format(totalPaymentCashPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + "" + amountFormate.format(totalPaymentCheckPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "PDCs TOTAL : " + "" + amountFormate.format(totalPaymentPDCPrice) + ""));
            writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "", "TOTAL : " + "" + amountFormate.format(totalPaymentSummeryPrice) + ""));

        } else {
            // Six blank lines take the place of the totals block on a continued page.
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            // page is full but rows remain; continue on the next page
            isPageFinished = false;

        }


        writehorinzontaldivider();

        writeText("\r\n");

    }

    /**
     * Prints the cash deposit details.
     */
    private void printDepositCashSummaryInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CASH"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Transaction", "Customer", "Customer", "Amount"));
        writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "Number", "Code", "Name", ""));
        writehorinzontaldivider();


        // Rows resume at linePrintedCount while 33 lines stay free. Each amount is added to
        // totalPaymentCashPrice, which this method does not reset.
        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                break;
            }
            Customer_InvoiceDO transactionDo = vecInvoiceDOs.get(i);
            totalPaymentCashPrice += StringUtils.getFloat(transactionDo.amount);
            String roughInvoiceNum = "" + transactionDo.receiptNo + "";
            customerCode = "" + transactionDo.customerSiteId + "";
            String customerName = "" + transactionDo.siteName + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(transactionDo.amount)) + "";
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", roughInvoiceNum, customerCode, customerName, totalAmount));
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isFirstObjCompleted = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-21.21s %3$-78.78s %4$12.12s \r\n", "", "    Total", "", "" + amountFormate.format(totalPaymentCashPrice)));
            writeText("\r\n");
        }
    }

    /**
     * Prints the cheque deposit details.
     */
    private void printDepositCheckSummaryInner(Vector<Customer_InvoiceDO> vecInvoiceDOs) throws UnsupportedEncodingException, java.io.IOException {
        String customerCode = "";
        writeTextBold(String.format("%1$-3.3s %2$-15.15s \r\n", "", "CHEQUE"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Transaction", "Customer", "Cheque", "Cheque", "Bank", "Cheque"));
        writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "Number", "Code", "No", "Date", "Name", "Amount"));
        writehorinzontaldivider();
        // Same paging as the cash table, with cheque number, date (read as yyyy-MM-dd, printed as
        // dd/MM/yyyy) and bank columns; amounts go to totalPaymentCheckPrice.
        for (int i = linePrintedCount; i < vecInvoiceDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxTotalDetailLenth + maxbottomLenth + 3)) {
                break;
            }
            Customer_InvoiceDO transactionDo = vecInvoiceDOs.get(i);
            totalPaymentCheckPrice += StringUtils.getFloat(transactionDo.amount);
            String roughInvoiceNum = "" + transactionDo.receiptNo + "";
            String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", transactionDo.chequeDate);
            customerCode = "" + transactionDo.customerSiteId + "";
            String totalAmount = "" + amountFormate.format(StringUtils.getFloat(transactionDo.amount)) + "";
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", roughInvoiceNum, customerCode, "" + transactionDo.chequeNo, "" + chequeDate, "" + transactionDo.bankName, totalAmount));
            linePrintedCount += 1;
        }
        // all rows have been printed
        if (linePrintedCount >= vecInvoiceDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;
            writehorinzontaldivider();
            writeText(String.format("%1$-20.20s %2$-20.20s %3$-14.14s %4$-12.12s %5$-50.50s %6$12.12s \r\n", "", "", "", "  Total", "", "" + amountFormate.format(totalPaymentCheckPrice)));
            writeText("\r\n");
        }
    }

    /**
     * Prints a van stock report titled by mType. Each page has a bold centred title, the item
     * table and a SALES REP/SUPERVISOR footer, repeated until the table is done; the printer is
     * then closed. Any exception is printed and swallowed.
     */
    public void printStockInventorySummary(final ArrayList<VanLoadDO> vecVanLoadDOs, final CONSTANTOBJ mType,
                                           final String headerText, final boolean isUnLoad,
                                           final String footerText, final HashMap<String, UOMConversionFactorDO> vanStockOutUOMHash) {
        try {
            // Totals and row index are fields, zeroed here so the report's totals run across all
            // its pages.
            totalStockInventorySummaryInventory = 0;
            total = 0;
            totstrQty = 0;
            totstrPCQty = 0;

            linePrintedCount = 0;

            isPageFinished = false;
            String inventTitle = "Van Stock Summary Report";
            switch (mType) {
                case PRINT_INVENTORY:
                    inventTitle = "Salable Van Stock Summary Report";
                    break;
                case PRINT_NON_SALEABLE_INVENTORY:
                    inventTitle = "Non Salable Van Stock Summary Report";
                    break;
                case PRINT_VERIFY_INVENTOTY:
                    inventTitle = (isUnLoad ? "Unload Stock Report" : "Load Stock Report");

                    String titleText = "" + headerText;
                    break;
                case PRINT_RETURN_INVENTORY:
                    inventTitle = "Return Order Unload";

                    String titleText1 = "" + headerText;
                    break;
                default:
                    inventTitle = "Van Stock Summary Report";
                    break;
            }

            if (linePrinter == null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();

                    }
                });
                return;
            }
            {

                do {
                    printCommonHeadernew(inventTitle);
                    printStockInventorySummaryInner(vecVanLoadDOs, mType, isUnLoad, vanStockOutUOMHash);
                    printCommonFooternew("SALES REP", "SUPERVISOR", "");
                }
                while (!isPageFinished);

                closeBT();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints the salesman and route lines and the item table from linePrintedCount while 30 lines
     * stay free. Each sellable quantity is split into cases and pieces and both are priced. Each
     * call ends padded to 20 lines before the page end.
     */
    public void printStockInventorySummaryInner(ArrayList<VanLoadDO> vecVanLoadDOs, CONSTANTOBJ mType, boolean isUnLoad, HashMap<String, UOMConversionFactorDO> vanStockOutUOMHash
    ) throws IOException {


        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN", ": " + preference.getStringFromPreference(Preference.USER_ID, ""), " - " + preference.getStringFromPreference(Preference.USER_NAME, ""), "DATE: " + CalendarUtils.getCurrentDate()));

        writeText(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route", ": " + preference.getStringFromPreference("ROUTE_CODE", ""), " ", "TIME: " + CalendarUtils.getHoursAndMins() + "   "));

        // PRINT_INVENTORY adds a TOTAL QTY IN PC column; other types use the narrower six-column
        // layout.
        if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
            writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "TOTAL QTY IN PC", "AMOUNT"));
        } else {
            writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "S NO", "ITEM CODE", "DESCRIPTION", "QTY (CS)", "QTY (PC)", "AMOUNT"));
        }

        writehorinzontaldividernew();

        for (int i = linePrintedCount; i < vecVanLoadDOs.size(); i++) {
            // stop when the current row no longer fits on this page
            if (!isPageAvailable(maxbottomLenth + maxTotalDetailLenth)) {
                break;
            }
            VanLoadDO unitLoadPrintDo = vecVanLoadDOs.get(i);

            // Serial numbers follow the list position, so they continue across pages.
            int serialNo = i + 1;
            String strQty = "";
            String strPCQty = "";
            // Split by the level-1 UOM's conversion factor: 50 pieces with eaConversion 12 give 50
            // / 12 = 4 cases and 50 % 12 = 2 pieces. Without an entry the whole quantity counts as
            // pieces and cases are 0. An entry that is null or has factor 0 leaves both texts
            // empty.
            if ((vanStockOutUOMHash != null) && (vanStockOutUOMHash.containsKey(unitLoadPrintDo.ItemCode + TrxDetailsDO.getItemUomLevel1()))) {
                UOMConversionFactorDO uomFactorDo = vanStockOutUOMHash.get(unitLoadPrintDo.ItemCode + TrxDetailsDO.getItemUomLevel1());
                if ((uomFactorDo != null) && (uomFactorDo.eaConversion != 0)) {
                    strPCQty = "" + (int) (unitLoadPrintDo.SellableQuantity % uomFactorDo.eaConversion);
                    strQty = "" + (int) (unitLoadPrintDo.SellableQuantity / uomFactorDo.eaConversion);
                }
            } else {
                strPCQty = "" + unitLoadPrintDo.SellableQuantity;
                strQty = "0";
            }

            // Row value = cases × casePrice + pieces × defaultSalesPrice, e.g. 4 × 30 + 2 × 2.5 =
            // 125, added to the running total.
            price = (float) (StringUtils.getInt(strQty) * unitLoadPrintDo.casePrice + StringUtils.getInt(strPCQty) * unitLoadPrintDo.defaultSalesPrice);
            total = total + price;

            int printStocks = 0;
            // All three branches take the sellable quantity; it feeds the TOTAL QTY IN PC total.
            if (mType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            } else if (mType == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            } else {
                printStocks = (int) unitLoadPrintDo.SellableQuantity;
            }

            totalStockInventorySummaryInventory += printStocks;

            String invoiceNum = "" + serialNo + "";
            String itemCode = "" + unitLoadPrintDo.ItemCode + "";
            String itemDesc = "" + unitLoadPrintDo.Description + "";
            itemDesc = itemDesc.trim();
            String stkInventory = "" + unitLoadPrintDo.SellableQuantity + "";

            if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", invoiceNum, itemCode, itemDesc, strQty, strPCQty, stkInventory, "" + price));
            } else {
                writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", invoiceNum, itemCode, itemDesc, strQty, strPCQty, "" + price));
            }
            totstrPCQty = totstrPCQty + StringUtils.getInt(strPCQty);
            totstrQty = totstrQty + StringUtils.getInt(strQty);
            linePrintedCount += 1;
        }

        // all rows have been printed
        if (linePrintedCount >= vecVanLoadDOs.size()) {
            linePrintedCount = 0;
            isPageFinished = true;

            // The totals row appears only for PRINT_INVENTORY.
            if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                writehorinzontaldivider();
                if (mType == CONSTANTOBJ.PRINT_INVENTORY) {
                    writeText(String.format("%1$6.6s %2$-15.15s %3$-27.27s %4$8.8s %5$-12.12s %6$15.15s %7$10.10s \r\n", "", "", "Total", "" + totstrQty, "" + totstrPCQty, "" + totalStockInventorySummaryInventory, "" + total));
                } else {
                    writeText(String.format("%1$6.6s %2$-10.10s %3$-25.25s %4$12.12s %5$9.9s %6$9.9s\r\n", "", "", "Total", "", "" + totalStockInventorySummaryInventory, "" + total));
                }
            }
        }
        while (isPageAvailable(maxbottomLenth)) {
            writeText("\r\n");
        }


    }

    /**
     * Prints the route activity log page by page with a centred title and a SALESMAN footer, then
     * closes the printer. Only encoding and I/O exceptions are caught here.
     */
    public void printRouteActiviyLog(TrxLogHeaders totalSalesdata, String startDate, String endDate) {
        linePrintedCount = 0;
        totalSalesRecipt = 0;
        isPageFinished = false;
        try {
            if (linePrinter != null) {

                do {
                    CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate);
                    CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate);

                    printCommonHeader("Route Activity Log");
                    printRouteActiviyLog(totalSalesdata);

                    printCommonFooter("SALESMAN", "");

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
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints one page of the route activity log, continuing from linePrintedCount,
     * and the totals and odometer readings once all rows are printed.
     *
     * @throws IOException
     * @throws UnsupportedEncodingException
     */
    public void printRouteActiviyLog(TrxLogHeaders totalSalesdata) throws UnsupportedEncodingException, IOException {

        writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                "Transaction", "Time", "Time", "Customer", "Customer", "Transaction", "Total"));

        writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                "No", "In", "Out", "code", "Name", "Type", "Amount"));
        writehorinzontaldivider();

        // Rows resume at linePrintedCount while 33 lines stay free. A null entry prints nothing
        // but still counts, because linePrintedCount is set to i + 1.
        for (int i = linePrintedCount; i < totalSalesdata.vecTrxLogDetailsDO.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3); i++) {

            TrxLogDetailsDO data = totalSalesdata.vecTrxLogDetailsDO.get(i);
            if (data != null) {

                // Only a non-null empty document number becomes N/A; a null one prints as the text
                // null.
                String docCode = data.DocumentNumber != null && data.DocumentNumber.equalsIgnoreCase("") ? "N/A"
                        : data.DocumentNumber + "";

                // By operator precedence the test is ((formatted + "") != null) && formatted is
                // not empty. So the formatted amount prints unless it is empty, when 0.00 prints.
                String amount = deffAmt.format(StringUtils.getFloat(data.Amount + ""))
                        + "" != null
                        && !(deffAmt.format(StringUtils.getFloat(data.Amount + "")) + "")
                        .equalsIgnoreCase("") ? deffAmt
                        .format(StringUtils.getFloat(data.Amount + "")) + "" : "0.00";

                totalSalesRecipt += StringUtils.getFloat(data.Amount + "");

                // The same time fills both the In and Out columns.
                String time = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                        "hh:mm", data.TimeStamp);

                String customerName = data.CustomerName + "";


                writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$-48.48s %6$-16.16s %7$12.12s \r\n",
                        docCode + "",
                        time + "",
                        time + "",
                        data.CustomerCode + "",
                        customerName + "",
                        data.TrxType + "",
                        amount + ""
                ));


            }
            linePrintedCount = i + 1;
        }
        if (linePrintedCount >= totalSalesdata.vecTrxLogDetailsDO.size()) {
            isPageFinished = true;
            linePrintedCount = 0;


            writehorinzontaldivider();
            writeText(String.format("%1$-14.14s %2$-8.8s %3$-8.8s %4$-14.14s %5$65.65s %6$12.12s \r\n",
                    "",
                    "",
                    "",
                    "",
                    "Total Sales Receipt".toUpperCase(),
                    amountFormate.format(totalSalesRecipt) + ""

            ));


            // Odometer values come from preferences. An ending value below the start is raised to
            // it, so a start of 1200 and an end of 1150 print 1200, 1200 and 0 km.
            long starting = preference.getLongInPreference("STARTDAY_VALUE");

            long ending = preference.getLongInPreference("ENDDAY_VALUE");

            if (ending < starting)
                ending = starting;

            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Ending Odometer Reading",
                    ":",
                    "",
                    ending + ""

            ));
            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Starting Odometer Reading",
                    ":",
                    "",
                    starting + ""

            ));

            writeTextBold(String.format("%1$72.72s %2$-25.25s %3$1.1s %4$4.4s %5$15.15s \r\n",
                    "",
                    "Total Kilometers",
                    ":",
                    "",
                    (ending - starting) + ""

            ));
        }
        while (isPageAvailable(maxbottomLenth))
            writeText("\r\n");
    }

    /**
     * Prints the daily sales summary of the given orders.
     *
     * @return always null
     */
    public String printOrderStatement(Vector<TrxHeaderDO> trxHeaderDOvec, String orderTo) {
        String error = null;
        try {
            totalOrderAmount = 0f;
            linePrintedCount = 0;
            isPageFinished = false;
            orderTo = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                    orderTo);

            // A missing printer shows a toast; otherwise pages print until
            // printOrderStatementInner leaves isPageFinished true, and the printer is closed.
            if (linePrinter != null) {
                do {
                    // The loop ends after this pass unless printOrderStatementInner sets
                    // isPageFinished back to false for another page.
                    isPageFinished = true;
                    printCommonHeader("Daily Sales Summary");
                    printOrderStatementInner(trxHeaderDOvec);
                    printCommonFooter("SALESMAN", "");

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

            e.printStackTrace();
        }

        return error;
    }

    /**
     * Prints the daily sales rows from linePrintedCount while 30 lines stay free, each as the
     * amount less discount, and adds them to totalOrderAmount. After the last row it prints the
     * total; otherwise it clears isPageFinished so printOrderStatement prints another page.
     */
    private void printOrderStatementInner(Vector<TrxHeaderDO> trxHeaderDOvec) {
        try {

            writeText(String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",
                    "S No",
                    "Invoice Date",
                    "Invoice No",
                    "Customer No",
                    "Customer Name",
                    "Amount  "));


            writehorinzontaldivider();

            for (int i = linePrintedCount; i < trxHeaderDOvec.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth); i++) {

                TrxHeaderDO trxHeaderDO = trxHeaderDOvec.get(i);

                int m = i + 1;
                String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd",
                        "dd/MM/yyyy", trxHeaderDO.trxDate + "");
                // Amount less discount is turned to text, back into a float by
                // StringUtils.getFloat, then formatted by deffAmt. For example, 150 - 12.5 prints
                // as 137.5 with the configured decimals.
                String orderPrice = deffAmt.format(StringUtils.getFloat(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + ""));


                // The line break travels in the last argument, inside the 12-character amount
                // field, so it is printed only while the formatted amount is at most 10
                // characters.
                String value = String.format("%1$-5.5s %2$-16.16s %3$-16.16s %4$-16.16s %5$-67.67s %6$12.12s",

                        m + "",
                        invoiceDate + "",
                        trxHeaderDO.trxCode + "",
                        trxHeaderDO.clientCode,
                        trxHeaderDO.siteName,
                        orderPrice + "\r\n");


                writeText(value);

                totalOrderAmount += StringUtils.getFloat(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + "");
                linePrintedCount = i + 1;
            }
            if (linePrintedCount >= trxHeaderDOvec.size()) {
                linePrintedCount = 0;
                writehorinzontaldivider();


                // 110 blank columns push the total to the right side of the wide layout.
                writeText(String.format("%1$110.110s %2$-11.11s %3$1.1s %4$12.12s\r\n",
                        "",
                        "Total",
                        ":",
                        deffAmt.format(StringUtils.getFloat(totalOrderAmount + ""))
                ));


            } else {
                isPageFinished = false;
            }
            while (isPageAvailable(maxbottomLenth))
                writeText("\r\n");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Prints a payment receipt page by page, marked ORIGINAL or DUPLICATE.
     *
     * @param jpdo
     * @param phdo
     * @param duplicate
     * @param paidPendingInvoice
     */
    public void printPaymentDetail(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> paidPendingInvoice, String msshop,
                                   String duplicate, int locale) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {

                // printPaymentDetailInner ends by setting isPageFinished, so this loop makes one
                // pass and pageCount rises by one per receipt.
                do {
                    pageCount++;
                    printPaymentDetailInner(jpdo, phdo, paidPendingInvoice, locale);
                    // The footer reads ORIGINAL when duplicate is empty or null and DUPLICATE
                    // otherwise; the msshop argument is overwritten.
                    msshop = TextUtils.isEmpty(duplicate) ? "ORIGINAL"
                            : "DUPLICATE";
                    printCommonFooterCenter("Salesman Signature",
                            "Customer Signature", msshop + "");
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
            // Failures are printed and the printer is closed; nothing is rethrown.
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Prints a payment receipt page by page, marked ORIGINAL or DUPLICATE,
     * together with the existing payments.
     *
     * @param jpdo
     * @param phdo
     * @param duplicate
     * @param paidPendingInvoice
     */
    public void printPaymentDetailNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> paidPendingInvoice, String msshop,
                                      String duplicate, int locale, ArrayList<PaymentHeaderDO> existingPaymentList) {

        try {
            totalPaymentDetailAmount = 0;
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                // Single-pass loop as in printPaymentDetail, since printPaymentDetailInnerNew also
                // ends by setting isPageFinished. existingPaymentList supplies the payment types
                // listed on each invoice row.
                do {
                    pageCount++;
                    printPaymentDetailInnerNew(jpdo, phdo, paidPendingInvoice, locale, existingPaymentList);
                    msshop = TextUtils.isEmpty(duplicate) ? "ORIGINAL"
                            : "DUPLICATE";

                    printCommonFooterCenter("Salesman Signature",
                            "Customer Signature", "" + msshop);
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
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Prints the end-of-route summary: inventory status lines from the amounts passed in and a
     * cash status line, then a paper feed. The split below runs before the try, so an
     * autorizedBalance with fewer than two comma-separated parts throws straight to the caller.
     */
    public void printRouteSummary(double initialRecievedAmount, double totalRemainingAmountPrice, String
            availableProductPrice, String approvalReturnPrice, String discountedAmounttText, String[] totalCmiCash, String
                                          salesOrderQty,
                                  String salesOrderCash,
                                  String AccInSalesInquiryQty,
                                  String autorizedBalance) {
        totalSalesOrderPrice = 0f;
        netSalesOrderAmount = 0f;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        linePrintedCount = 0;
        isFirstObjCompleted = false;
        isPageFinished = false;

        String totalCounter[] = autorizedBalance.split(",");
        String totalAuthorised = totalCounter[0];
        String totalUAuthorised = totalCounter[1];

        try {
            if (linePrinter != null) {

                // Summary writes skip the page budget, so these eight blank lines only move the
                // paper.
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                printHeaderSummary();

                writeTextLargeBold(String.format("%1$27.20s \r\n", "ROUTE SUMMARY"));

                writeText("\r\n");
                writeTextLargeBold(String.format("%1$-10.20s \r\n", "INVENTORY STATUS"));
                writeText("\r\n");

                // The value field is %-65.5s: at most five characters of the value, left-aligned
                // and padded to 65. For example, 12345.678 prints as 12345.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "CLOSING INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(totalRemainingAmountPrice)),
                        ""
                ));

                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "BEGINNING INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(initialRecievedAmount)),
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "LOAD:",
                        availableProductPrice + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "LESS:",
                        "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "       CURRENT SOLD:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(approvalReturnPrice))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "       CURRENT UNLOAD:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(discountedAmounttText))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "____________________________",
                        "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "CALCULATED INVENTORY:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00"))) + "",
                        ""
                ));
                // totalCmiCash needs at least one entry; its first value is the stock variance.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "STOCK VARIANCE:",
                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalCmiCash[0]))) + "",
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "____________________________",
                        "",
                        ""
                ));


                // Inventory variance = 0.00 - stock variance, so a stock variance of 12.5 prints
                // as -12.5 with the configured decimals.
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "INVENTORY VARIANCE:",

                        convertToEnglishDigits(deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(totalCmiCash[0]))),
                        ""
                ));


                writeTextSummary("\r\n");

                writeTextLargeBold(String.format("%1$-10.20s \r\n", "CASH STATUS"));
                writeText("\r\n");

                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "TODAY'S CASH,CHEQUE & CHARGE SALES:",
                        "+" + salesOrderQty,
                        ""
                ));
                writeText(String.format("%1$-5.3s %2$-30.35s %3$-65.5s %4$-45.15s \r",
                        "",
                        "========================================",
                        "",
                        ""
                ));


                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                // Marks the summary done and feeds the paper; the printer stays open.
                isPageFinished = true;
                writeFormFeed();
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

    /**
     * Prints a fixed inventory, cash and sales-rep status layout whose figures are all literals in
     * this method. No field, preference or parameter value appears in it.
     */
    private void printRouteDetailInnernew() {
        writeTextLargeBold(String.format("%1$-50.50s \r\n", "INVENTORY STATUS"));
        writeText("\r\n");

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "ACTUAL INVENTORY:",
                "",
                "+41.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "BEGINNING INVENTORY:",
                "+24521.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LOAD:",
                "+5451.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "INVENTORY ADJUSTEMENT:",
                "+891.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LESS",
                "",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT SOLD:",
                "+211.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT UNSOLD:",
                "+891.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       CURRENT SPOILS:",
                "+145.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       INVENTORY ROUNDING:",
                "+178.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CALCULATED INVENTORY:",
                "",
                "+541.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "FRESH VARIANCE:",
                "",
                "+541.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "RETURNS VARIANCE:",
                "",
                "+131.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CONTAINERS VARIANCE:",
                "",
                "+147.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "INVENTORY VARIANCE:",
                "",
                "+1.17"
        ));

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "CASH STATUS"));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TODAY'S CASH,CHEQUE & CHARGE SALES:",
                "",
                "+145424.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "==========================================="
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CASH SUBMITTED:",
                "",
                "+2121.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CHEQUE SUBMITTED:",
                "",
                "+121.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "SALES + BALANCE FORWARD:",
                "+451.17",
                ""
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "RECEIVED ON ACCOUNT:",
                "+145.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TAXES:",
                "+165.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "LESS:",
                "",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       AUTHORIZED CHARGES:",
                "+98.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       UNAUTHORIZED CHARGES:",
                "+451.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       EXPENSES:",
                "+781.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "       DISCOUNT:",
                "+6391.17",
                ""
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "____________________________",
                ""
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CALCULTAED CASH/CHEQUE DUE:",
                "",
                "+2121.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "CASH VARIANCE:",
                "",
                "+12211.17"
        ));

        writeTextLargeBold(String.format("%1$-50.50s \r\n", "SALES REP STATUS"));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "PREVIOUS ROUTE VARIANCE:",
                "",
                "+211.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "ACCOUNTING ADJUSTEMENT:",
                "",
                "+1211.17"
        ));

        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));


        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "TOTAL VARIANCE:",
                "",
                "+1211.17"
        ));
        writeText(String.format("%1$-5.5s %2$-35.35s %3$-15.15s %4$22.22s \r\n",
                "",
                "",
                "",
                "____________________________"
        ));
    }

    /**
     * Prints the sales summary: header, centred title, then the invoice sections, collections and
     * payable totals from printSalesDetailInner, then a feed sized for this report. The day-total
     * fields are zeroed first, so each call starts a new report.
     */
    public void printSalesSummary(final Vector<TrxHeaderDO> vectorPrintSales, final Vector<PaymentHeaderDO> vectorPrintingPayment,
                                  final double totalpharmacyShortageInvoiceAmount,
                                  final String[] pharmacyShortageSummaryDetail,
                                  final Vector<TrxHeaderDO> vectorPrinShortageSales){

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

                String salesdetails = "%1$-" + 27 + "." + 27 + "s %2$-" + 13 + "." + 13 + "s \r\n";
                // Title layout: 13 blank columns, then the 13-character title.
                salesdetails = "%1$-" + 13 + "." + 13 + "s %2$-" + 13 + "." + 13 + "s \r\n";

                String titlesales = String.format(salesdetails,
                        "", "SALES SUMMARY");

                writeTextLargeBold(titlesales);
                writeTextSummary("\r\n");

                totalsales = 0;
                totalnetsales = 0;
                totaldisc = 0;
                totalTax = 0;
                totalamntpaid = 0;
                printSalesDetailInner(vectorPrintSales, vectorPrintingPayment, totalpharmacyShortageInvoiceAmount, pharmacyShortageSummaryDetail, vectorPrinShortageSales);

                writeFormFeedForSalessummary();
            }else {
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

    /**
     * Prints the bad returns report in one pass: blank lead-in, summary header, title, the item
     * table with totals, two blank lines and a form feed. Failures close the printer.
     */
    public void printBadReturnSummary(final Vector<TrxDetailsDO> badReturn) {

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

                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                printHeaderSummary();
                writeText("\r\n");

                String title = "%1$-" + 14 + "." + 14 + "s %2$-" + 11 + "." + 11 + "s \r\n";
                String title1 = String.format(title,
                        "", "BAD RETURNS");

                writeTextLargeBold(title1);
                writeText("\r\n");

                TrxHeaderDO trxHeaderDO = new TrxHeaderDO();


                for (int i = 0; i < 5; i++) {
                    TrxDetailsDO trxDetailsDO = new TrxDetailsDO();

                    trxDetailsDO.itemCode = "123456789";
                    trxDetailsDO.agencyName = "Item Description";
                    trxDetailsDO.taxType = "NET";
                    trxDetailsDO.priceUsedLevel1 = 1;
                    trxDetailsDO.priceUsedLevel2 = 1;
                    trxDetailsDO.priceUsedLevel3 = 0;
                    trxDetailsDO.calculatedDiscountAmount = 0;

                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                }
                // Set before the table; printBadReturnInner prints every row without paging.
                isPageFinished = true;
                printBadReturnInner(badReturn);

                writeTextSummary("\r\n");
                writeTextSummary("\r\n");

                writeFormFeed();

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

    public void printGoodReturnSummary(final Vector<TrxDetailsDO> goodreturnVec) {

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

                // Runs once: isPageFinished is set true before printGoodReturnInner, which does
                // not change it; the form feed follows the loop.
                do {

                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");
                    writeTextSummary("\r\n");

                    printHeaderSummary();
                    writeText("\r\n");
                    String title = "%1$-" + 14 + "." + 14 + "s %2$-" + 12 + "." + 12 + "s \r\n";
                    String title1 = String.format(title,
                            "", "GOOD RETURNS");
                    writeTextLargeBold(title1);
                    writeText("\r\n");

                    TrxHeaderDO trxHeaderDO = new TrxHeaderDO();


                    for (int i = 0; i < 5; i++) {
                        TrxDetailsDO trxDetailsDO = new TrxDetailsDO();

                        trxDetailsDO.itemCode = "123456789";
                        trxDetailsDO.agencyName = "Item Description";
                        trxDetailsDO.taxType = "NET";
                        trxDetailsDO.priceUsedLevel1 = 1;
                        trxDetailsDO.priceUsedLevel2 = 1;
                        trxDetailsDO.priceUsedLevel3 = 0;
                        trxDetailsDO.calculatedDiscountAmount = 0;

                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxDetailsDO);
                    }
                    isPageFinished = true;
                    printGoodReturnInner(goodreturnVec);


                } while (isPageFinished == false);

                writeFormFeed();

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

    /**
     * Prints up to 35 return rows (j runs from 20 while below 55), the total value, blank lines
     * down to j = 55 and the store-keeper/salesman signature line. Quantity shows level-2/level-1,
     * and amount shows the calculated amount.
     */
    private void printGoodReturnInner
            (Vector<TrxDetailsDO> vecDetails) {

        float totalGoodReturns = 0;
        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "ITEM#", "ENGLISH DESCRIPTION", "", "", "QTY(CS/PC)", "AMOUNT"));

        writeText("\r\n");

        int j = 20;
        for (int i = 0; i < vecDetails.size() && j < 55; i++, j++) {
            TrxDetailsDO doDetails = vecDetails.get(i);
            writeText(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                    "" + doDetails.itemCode, "" + doDetails.itemDescription, "", "", (doDetails.quantityLevel2) + "/" + (doDetails.quantityLevel1), "+" + doDetails.calculatedamnt));

            totalGoodReturns = (float) (totalGoodReturns + doDetails.calculatedamnt);

        }


        writeText("\r\n");
        writeText("\r\n");
        writeText("\r\n");

        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "", "", "", "", "", "__________________"));
        writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                "", "", "", "", "TOTAL VALUE:", "" + (totalGoodReturns)));

        // Pad the page with blank lines down to the footer position
        int remainingLines;
        // Pads 55 - j lines. j ends at 55 or less, so the loop always stops with remainingLines at
        // 0 and the signature block below prints.
        for (remainingLines = 55 - j; remainingLines > 0; remainingLines--) {
            writeText("\r\n");
        }

        if (remainingLines == 0) {
            writeTextBold(String.format("%1$-" + 80 + "." + 80 + "s \r\n",
                    "_______________________________________________________________________________________________________________________________________________________________"));
            writeTextBold(String.format("%1$-" + 12 + "." + 12 + "s %2$-" + 25 + "." + 25 + "s %3$-" + 2 + "." + 2 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 18 + "." + 18 + "s %6$-" + 8 + "." + 8 + "s \r\n",
                    "STORE KEEPER", "", "", "", "SALESMAN", ""));
        }


    }

    /**
     * Prints every bad return row without page checks, summing calculatedamnt as the money total
     * and the level-2 and level-3 quantities. SUB TOTAL and GRAND TOTAL show the same sums, and
     * TOTAL RETURNS prints the money total through deffAmt.
     */
    private void printBadReturnInner(Vector<TrxDetailsDO> vecDetails) {

        writeTextBold(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "ITEM#  ", "DESCRIPTION", "CREDIT", "IN", "QTY(CS/PC)", "AMOUNT"));

        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));
        double total_qty = 0;
        double total_outer = 0;
        double total_inner = 0;

        for (int i = 0; i < vecDetails.size(); i++) {
            TrxDetailsDO doDetails = vecDetails.get(i);
            total_qty += doDetails.calculatedamnt;
            // Rows print level-2/level-3, so the totals print total_inner/total_outer in that same
            // order.
            total_outer += doDetails.quantityLevel3;
            total_inner += doDetails.quantityLevel2;

            writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                    "" + doDetails.itemCode, "" + doDetails.itemDescription, "N/A", "N/A", (doDetails.quantityLevel2) + "/" + (doDetails.quantityLevel3), "" + doDetails.calculatedamnt));
        }


        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));
        writeText(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "", "SUB TOTAL:", "N/A", "N/A", (total_inner) + "/" + (total_outer), "" + total_qty));
        writeText(String.format("%1$-" + 78 + "." + 78 + "s \r\n",
                "______________________________________________________________________________________________________________________________________________________________________________________________________"));

        writeTextBold(String.format("%1$-" + 10 + "." + 10 + "s %2$-" + 26 + "." + 26 + "s %3$" + 10 + "." + 10 + "s %4$" + 6 + "." + 6 + "s %5$-" + 13 + "." + 13 + "s %6$" + 7 + "." + 7 + "s \r\n",
                "", "GRAND TOTAL:", "N/A", "N/A", (total_inner) + "/" + (total_outer), "" + total_qty));

        writeText("\r\n");

        writeTextBold(String.format("%1$-" + 24 + "." + 24 + "s %2$-" + 2 + "." + 2 + "s %3$" + 20 + "." + 20 + "s \r\n",
                "TOTAL RETURNS:", "", convertToEnglishDigits(deffAmt.format(total_qty))));

    }

    /**
     * Splits the day's invoices by customer type into cash, general-credit and other (TC) lists.
     * It prints them and the shortage invoices as four sections, then invoice and visit counts,
     * the collections table and the payable totals. All four section flags are cleared at the end,
     * so the next summary starts from the first section.
     */
    public void printSalesDetailInner(final Vector<TrxHeaderDO> vecSalesDetail,
                                       final Vector<PaymentHeaderDO> vectorPrintingPayment,
                                       double totalpharmacyShortageInvoiceAmount,
                                       String[] pharmacyShortageSummaryDetail,
                                       Vector<TrxHeaderDO> pharmacyShortageInvoiceHeaderDO)
            throws UnsupportedEncodingException, IOException {

        Vector<TrxHeaderDO> vecTrxHeaderCantractDO = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> vecTrxHeaderTCDO = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> vecTrxHeaderGCDO = new Vector<TrxHeaderDO>();

        int totalInvoice = 0;


        //Seperate out each type objects in a separate vector
        for (TrxHeaderDO headerDO : vecSalesDetail) {

            // cutomertype must be non-null. Cash and General Credit match ignoring case, and every
            // other value goes to TC.
            if (headerDO.cutomertype.equalsIgnoreCase("Cash")) {
                vecTrxHeaderCantractDO.add(headerDO);
            } else if (headerDO.cutomertype.equalsIgnoreCase("General Credit")) {
                vecTrxHeaderGCDO.add(headerDO);
            } else
                vecTrxHeaderTCDO.add(headerDO);

        }


        if (vecTrxHeaderCantractDO != null && vecTrxHeaderCantractDO.size() > 0) {

        } else {
            isFirstObjCompleted = true;
        }
        //first cash
        if (isFirstObjCompleted == false) {
            // printSalesSummaryDetailsItemInner prints a whole list and sets the next flag. So all
            // four sections complete in this one call, in the order cash, TC, GC, shortage.
            printSalesSummaryDetailsItemInner(vecTrxHeaderCantractDO, "TOTAL CASH INVOICES", "CASH INVOICES");
        }

        //second TC
        if (isFirstObjCompleted && !isSecondObjCompleted) {

            if (vecTrxHeaderTCDO != null && vecTrxHeaderTCDO.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(vecTrxHeaderTCDO, "TOTAL TC INVOICES", "TC INVOICES");


            } else {

                isSecondObjCompleted = true;
            }
        }

        //third GC
        if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted && !isFourthObjCompleted) {

            // An empty GC list just marks the third section done, which lets the shortage section
            // run.
            if (vecTrxHeaderGCDO != null && vecTrxHeaderGCDO.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(vecTrxHeaderGCDO, "TOTAL GC INVOICES", "GC INVOICES");

            } else {
                isThirdObjCompleted = true;
            }


        }
        if (isThirdObjCompleted && !isFourthObjCompleted) {

            // Shortage invoices come from their own vector, not from the split above.
            if (pharmacyShortageInvoiceHeaderDO.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;

                printSalesSummaryDetailsItemInner(pharmacyShortageInvoiceHeaderDO, "TOTAL SHORTAGE INVOICES", "SHORTAGE INVOICES");

            } else {

                isFourthObjCompleted = true;
            }


        }
        // The invoice count leaves out shortage invoices; 3 cash, 2 TC and 1 GC give 6.
        totalInvoice = vecTrxHeaderCantractDO.size() + vecTrxHeaderTCDO.size() + vecTrxHeaderGCDO.size();
        int customerVisited = getcustomerVisit(vecSalesDetail);

        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL NUMBER OF ISSUED INVOICE   :", "" + totalInvoice));
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL NUMBER OF CUSTOMER VISITED :", "" + customerVisited));

        writeTextSummary("\r\n");
        // Collections print only once all four sections have finished. A failure there is logged,
        // and the totals below still print.
        if (isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && isFourthObjCompleted) {

            // Print collection;
            try {
                printCollections(vectorPrintingPayment);
            } catch (Exception e) {
                LogUtils.errorLog("printCollections", e.getMessage());
            }

        }


        // mTotal sums every payment amount, whether or not the collections table printed.
        double mTotal = 0;
        for (int i = 0; i < vectorPrintingPayment.size(); i++) {
            PaymentHeaderDO doDetails = vectorPrintingPayment.get(i);
            mTotal = mTotal + StringUtils.getDouble(doDetails.amount);
        }

        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "", "__________________"));
        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "TOTAL COLLECTIONS:", "" + convertToEnglishDigits(deffAmt.format(mTotal))));

        writeText(String.format("%1$-" + 5 + "." + 5 + "s %2$-" + 15 + "." + 15 + "s %3$" + 40 + "." + 40 + "s  \r\n",
                "", "", "=================="));

        writeTextSummary("\r\n");
        writeTextSummary("\r\n");

        writeTextSummary("\r\n");
        String temSHORTAGEINVOICEPERCENTAGES = "";
        // pharmacyShortageSummaryDetail needs two entries. [1] is the text shown in parentheses
        // (N/A when empty) and [0] is the shortage amount.
        temSHORTAGEINVOICEPERCENTAGES = pharmacyShortageSummaryDetail[1];
        if (TextUtils.isEmpty(temSHORTAGEINVOICEPERCENTAGES))
            temSHORTAGEINVOICEPERCENTAGES = "N/A";

        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","COLLECTIONS GRAND TOTAL:", "" + convertToEnglishDigits(deffAmt.format(mTotal))));
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","SHORTAGE INVOICE-COLLECTION (" + temSHORTAGEINVOICEPERCENTAGES + ") :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pharmacyShortageSummaryDetail[0])))));
        // Payable = shortage amount + collections total. The collections total is formatted and
        // parsed back first, so it is rounded to the configured decimals; 50 and 1000 print 1050.
        writeText(String.format("%1$-" + 1 + "." + 1 + "s %2$-" + 35 + "." + 35 + "s %3$-" + 10 + "." + 10 + "s \r\n",
                "","TOTAL PAYABLE BY SALESMAN :", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(pharmacyShortageSummaryDetail[0]) + StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(mTotal)))))));


        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
        isFourthObjCompleted = false;
    }

    /**
     * Counts runs of equal client codes in list order: A, A, B, A gives 3. An empty or one-element
     * list returns 1, and a code that returns after another is counted again.
     */
    private int getcustomerVisit(Vector<TrxHeaderDO> objects) {

        int count = 1;
        for (int i = 0; i < objects.size() - 1; i++) {

            TrxHeaderDO previosItem = objects.get(i);
            TrxHeaderDO nextItem = objects.get(i + 1);
            if (!previosItem.clientCode.equalsIgnoreCase(nextItem.clientCode)) {
                count = count + 1;
            }

        }
        return count;
    }

    /**
     * Prints the collections section when invoiceDOs is non-empty. It resets the payment totals
     * and resume position and prints the title. It then calls printCollectionsInner until
     * outerCount passes the last receipt, and ends with a signature footer and a form feed.
     */
    public void printCollections(final String[] arrSummery,
                                 final Vector<Customer_InvoiceDO> invoiceDOs,
                                 final String vatTRNNo,
                                 final String currencySymbol,
                                 final boolean isOmanVATStampUrl,
                                 final boolean isTakePicture,
                                 final String trnnumberPaylaod) {

        if (invoiceDOs != null && invoiceDOs.size() > 0) {

            totalPaymentSummeryPrice = 0;
            totalPaymentCashPrice = 0;
            totalPaymentCheckPrice = 0;
            totalPaymentPDCPrice = 0;
            outerCount = 0;
            innerCount = 0;

            int totalPayments = 0;
            for (Customer_InvoiceDO customer_invoiceDO : invoiceDOs) {
                totalPayments = totalPayments + customer_invoiceDO.vecPaymentDetailDOs.size();
            }
            // Page count at 26 per page, rounded up: 30 payment details give (30 + 25) / 26 = 2.
            int totalPagesToBeGenerated = ((totalPayments + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount);

            if (linePrinter != null) {

                try {
                    isPageFinished = false;


                    writeTextSummary("\r\n");
                    writeTextLargeBold(String.format("%1$-" + 15 + "." + 15 + "s %2$-" + 20 + "." + 20 + "s \r\n", "", "COLLECTIONS"));

                    writeTextSummary("\r\n");

                    // Each call prints its own heading block and advances outerCount; the loop
                    // ends only through that advance.
                    do {
                    printCollectionsInner(arrSummery,
                            invoiceDOs,
                            0,
                            vatTRNNo, currencySymbol,
                            totalPagesToBeGenerated, isOmanVATStampUrl, isTakePicture);
                    } while (outerCount < invoiceDOs.size());


                    /*customer signature block*/

                    TextUtils.isEmpty(trnnumberPaylaod);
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
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    /**
     * Prints one page of the collection summary, resuming at outerCount/innerCount.
     * The totals are printed once all rows have been written.
     */
    public void printCollectionsInner(String[] value, Vector<Customer_InvoiceDO> vecPaySummery, int mPrintRowCount, String fromDate, String toDate, int firstPrintpageNo,boolean isFirstPage,boolean isLastPage) throws UnsupportedEncodingException, IOException {
        writeText("\r\n" + " " + "\r\n");

        String salesmanName = "Sls.Man: " +
                preference.getStringFromPreference(preference.USER_NAME, "")+" ( "+preference.getStringFromPreference(preference.USER_ID, "")+" ) ";

        String format = "%1$-"+50+"."+50+"s"+"\r\n";
        writeText(String.format(format, "Period: From " +
                CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",fromDate)+ " to " +
                CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",toDate)));

        writeText(String.format(format,salesmanName));
        writeText("\r\n");
        format = "%1$-"+10+"."+10+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+20+"."+20+"s"+" %4$-"+4+"."+4+"s"+" %5$"+10+"."+10+"s"+"  %6$-"+7+"."+7+"s"+" %7$"+8+"."+8+"s"+" "+"\r\n";
        writeText(String.format(format,"","","","","AMOUNT","CASH/",""));
        writeText(String.format(format,"DOCUMENT#",
                "CUSTOMER#",
                "CUSTOMER NAME","TYPE","PAID","CHEQUE#","AMOUNT"));
        writehorinzontaldivider();

        String strDocNu="",strCustomerNumber="",strCustomerName="",strTypeName="",strAmount="",strAmountPAid="";
        // Per-page row counter. As in printPaymentSummaryInner, up to 27 rows print before count >
        // 26 ends the page, and innerCount stays on the unprinted detail.
        int count = 0;

        // Resumes at the stored receipt and detail. A full page breaks out with both positions
        // kept; otherwise innerCount returns to 0 for the next receipt.
        for(int i = outerCount; i < vecPaySummery.size(); i++) {
            Log.e("Printed", i+"");
            Customer_InvoiceDO customer_invoiceDO = vecPaySummery.get(i);
            if(customer_invoiceDO.vecPaymentDetailDOs != null ) {

                for (int j = innerCount; j < customer_invoiceDO.vecPaymentDetailDOs.size(); j++) {
                    if (count > maxPaymentSummeryCount) {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO paymentDetailDO = customer_invoiceDO.vecPaymentDetailDOs.get(j);
                    totalPaymentSummeryPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);

                    // Cheque receipts are split by the day count between receipt and cheque date
                    // against PDC_DATE_CONSTANT; every other type adds to the cash total.
                    if (customer_invoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",customer_invoiceDO.reciptDate);
                        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd","dd/MM/yyyy",customer_invoiceDO.chequeDate);
                        String bankName = customer_invoiceDO.bankName;
                        String chequeNumber = customer_invoiceDO.chequeNo;
                        if (dateDiffence(paymentDate, chequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                    } else {
                        totalPaymentCashPrice +=  StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    }

                    strDocNu = customer_invoiceDO.receiptNo;
                    strCustomerNumber = customer_invoiceDO.customerSiteId + "";
                    strCustomerName = customer_invoiceDO.siteName + "";
                    strAmountPAid =convertToEnglishDigits(deffAmt.format( StringUtils.getFloat(paymentDetailDO.invoiceAmount)))  + "";
                    strAmount = strAmountPAid;
                    strTypeName = customer_invoiceDO.paymentType;

                    // The payment type fills both the TYPE and CASH/CHEQUE# columns, and the same
                    // formatted amount fills both amount columns.
                    writeText(String.format(format, strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmountPAid,strTypeName, strAmount));
                    innerCount++;
                    count++;
                }
            }
            if(isPageFinished){
                break;
            }else{
                innerCount = 0;
            }
            outerCount++;
        }

        if(!isPageFinished) {
            // Blank lines pad the unused slots: with count at 20, 26 - 20 + 1 = 7 lines are
            // written.
            int remainCount = (maxPaymentSummeryCount - count);
            for(int i = 0;i <= remainCount;i++){
                writeText("\r\n");
            }
            linePrintedCount = 0;
            isPageFinished = true;
            format = "%1$-"+25+"."+25+"s"+" %2$"+20+"."+20+"s"+"\r\n";
            String horinzontaldivider = "----------";
            writeText(String.format(format,"",horinzontaldivider));
            // totalPaymentSummeryPrice keeps adding across the pages of one printCollections
            // call, so this figure covers every row.
            writeText(String.format(format,"TOTAL COLLECTIONS:",totalPaymentSummeryPrice+""));
            String horinzontaldivider1 = "==========";
            writeText(String.format(format,"",horinzontaldivider1));

            // A null shortage amount is replaced in the caller's array, so later readers of
            // value[0] see 0.00.
            if(value[0]==null){
                value[0] = "0.00";
            }
            String collectionSummary="";
            if(value[1] == null || TextUtils.isEmpty(value[1])) {
                collectionSummary = "SHORTAGE INVOICE-COLLECTION(N/A):"+value[0];
            }else{
                collectionSummary = "SHORTAGE INVOICE-COLLECTION(" + value[1] + "):"+value[0];
            }
            String tolbl = "COLLECTIONS GRAND TOTAL";
            // centre the shortage line on a 68 column page
            int startPadding = 68 - collectionSummary.length();
            // Example: "SHORTAGE INVOICE-COLLECTION(N/A):0.00" is 37 characters, so startPadding =
            // (68 - 37) / 2 = 15.
            startPadding = startPadding / 2;
            format = "%1$-"+startPadding+"."+startPadding+"s"+" %2$-"+collectionSummary.length()+"."+collectionSummary.length()+"s"+" "+"\r\n";
            writeText(String.format(format,"",collectionSummary));
            format = "%1$-25.25s"+" %2$"+(20)+"."+(20)+"s"+"\r\n";
            // The grand total is the collections total plus the shortage amount in value[0].
            writeText(String.format(format,tolbl+":",totalPaymentSummeryPrice + StringUtils.getFloat(value[0])+""));

        }else {
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
        }

        writehorinzontaldivider();
        writeText("\r\n");

    }

    /**
     * Prints the collections table of the sales summary, one row per payment header, with no page
     * checks. The columns take document number, customer code and name, payment type, amntpaid,
     * CashCheque and amount, in that order.
     */
    private void printCollections(Vector<PaymentHeaderDO> vecPaySummary)  throws UnsupportedEncodingException, IOException {

        writeTextSummary("\r\n");
        String header = "%1$-" + 28 + "." + 28 + "s" + " %2$-" + 11 + "." + 11 + "s" + " " + "\r\n";
        String companyName = "COLLECTIONS";
        writeTextLargeBold(String.format("%1$-15.15s %2$-20.20s"+" "+"\r\n", "", companyName));
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        writeTextSummary("\r\n");
        String format = "%1$-"+10+"."+10+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+20+"."+20+"s"+" %4$-"+4+"."+4+"s"+" %5$"+10+"."+10+"s"+"  %6$-"+7+"."+7+"s"+" %7$"+8+"."+8+"s"+" "+"\r\n";
        writeText(String.format(format,"","","","","AMOUNT","CASH/",""));
        writeText(String.format(format,"DOCUMENT#",
                "CUSTOMER#",
                "CUSTOMER NAME","TYPE","PAID","CHEQUE#","AMOUNT"));

        writehorinzontaldividerSummary();
        for(int i = 0; i < vecPaySummary.size(); i++) {
            PaymentHeaderDO payObj = vecPaySummary.get(i);
            double paidAmtSummary = StringUtils.getDouble(payObj.amount);
            String invoiceNu = payObj.DoCNo + "";
            String custNu = payObj.CustomerCode + "";
            String custName = payObj.CustomerName + "";
            String typeCs = payObj.paymentType + "";
            String amount = payObj.amntpaid + "";
            String cashCheque = payObj.CashCheque +"";
            String amntpaid = payObj.amount + "";

            writeText(String.format(format,invoiceNu, custNu, custName ,typeCs,amount,cashCheque,amntpaid));
        }
    }

    /**
     * Prints one invoice section of the sales summary as two text lines per invoice. It keeps
     * section totals in locals and day totals in the totalsales family of fields, then prints the
     * section's totals and advances the next flag. Labels containing CREDIT take a layout without
     * the DUE value and add an invoice grand total.
     */
    private void printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecTrxHeaders, String creditType, String cashReceipt)  throws UnsupportedEncodingException, IOException {
        writeTextSummary("\r\n" );

        String strDocNu="",strCustomerNumber="",strCustomerName="",strTypeName="",strAmount="",strAmountPAid="",strDiscount="",strSplQty="", strGoodReturn,strReplacement,strTax,strStdQty,strRegQty="",grnTotal="",strDueQty;
        double totalAmtPAid = 0.0;
        double totalTaxAmt = 0.0;
        double totalReplacement = 0.0;
        double totalGrandTotal = 0.0;
        double totalActualPaid = 0.0;
        double totalDue=0.0;
        double totalGoodReturn=0.0;
        double totalDisc = 0.0;

        // The labels passed by printSalesDetailInner contain no CREDIT, so those sections use this
        // layout, whose second heading line includes DUE.
        if(!creditType.contains("CREDIT")){
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", "DOCUMENT NO", "CUST. NO.", "CUSTOMER", "TYPE", "G.SALES", "RETURNS", "GOOD RTNS"));
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", "DISC", "TAX", "NET SALES", "AMNT PAID", "DUE", "", ""));
        }else{
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                    "DOCUMENT NO", "CUST. NO.", "CUSTOMER", "TYPE", "G.SALES", "RETURNS", "GOOD RTNS"));
            writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                    "DISC", "TAX", "NET SALES", "AMNT PAID", "", "", ""));
        }

        writehorinzontaldividerSummary();
        // All rows print in this call, starting at linePrintedCount and with no page check, so the
        // completion test below passes once the loop ends.
        for(int i = linePrintedCount; i < vecTrxHeaders.size(); i++) {
            TrxHeaderDO trxHeaderDO = vecTrxHeaders.get(i);

            totalGrandTotal += StringUtils.getDouble(trxHeaderDO.OrderValue);
            // Each amount is formatted by deffAmt, passed through convertToEnglishDigits and
            // parsed back before adding, so the totals sum values already rounded to the
            // configured decimals.
            totalReplacement +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.replacementAmount)));
            totalGoodReturn +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.goodrtns)));
            totalAmtPAid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)));//actuultotal
            totalDisc +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalDiscountAmount)));
            totalTaxAmt +=StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount));
            totalActualPaid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.AmntPaid)));

            totalsales += StringUtils.getDouble(trxHeaderDO.OrderValue);
            totalnetsales +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)));//actuultotal
            totaldisc +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalDiscountAmount)));
            totalTax +=StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount));
            totalamntpaid +=StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.AmntPaid)));

            // Due per invoice = grand amount - amount paid, e.g. 105.5 - 100 = 5.5.
            totalDue += StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount-trxHeaderDO.AmntPaid)));

            linePrintedCount++;

            if(!creditType.contains("CREDIT")){
                strDocNu = trxHeaderDO.trxCode+"";
                strCustomerNumber = trxHeaderDO.clientCode+"";
                strCustomerName = trxHeaderDO.siteName+"";
                strTypeName = trxHeaderDO.itemType+"";
                strAmount = convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(trxHeaderDO.OrderValue)));
                strDiscount = deffAmt.format(trxHeaderDO.replacementAmount)+"";
                grnTotal = trxHeaderDO.goodrtns+"";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmount, strDiscount, grnTotal));

                strStdQty = deffAmt.format(trxHeaderDO.totalDiscountAmount)+"";
                strRegQty = deffAmt.format(trxHeaderDO.totalTAXAmount);
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)))+"";
                strReplacement = deffAmt.format(trxHeaderDO.AmntPaid)+"";
                strAmountPAid = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount-trxHeaderDO.AmntPaid)))+"";
                strTax = "";
                strSplQty = "";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strStdQty, strRegQty, strGoodReturn, strReplacement, strAmountPAid,strTax,strSplQty));
            }else{
                strDocNu = trxHeaderDO.trxCode+"";
                strCustomerNumber = trxHeaderDO.clientCode+"";
                strCustomerName = trxHeaderDO.siteName+"";
                strTypeName = trxHeaderDO.itemType+"";
                strAmount = deffAmt.format(StringUtils.getDouble(trxHeaderDO.OrderValue))+"";
                strDiscount = deffAmt.format(trxHeaderDO.replacementAmount)+"";
                grnTotal = trxHeaderDO.goodrtns+"";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                        strDocNu, strCustomerNumber, strCustomerName, strTypeName, strAmount, strDiscount, grnTotal));

                strStdQty = deffAmt.format(trxHeaderDO.totalDiscountAmount)+"";
                strRegQty = deffAmt.format(trxHeaderDO.totalTAXAmount);
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(trxHeaderDO.totalGrandAmount)))+"";
                strReplacement = deffAmt.format(trxHeaderDO.AmntPaid)+"";
                strTax = "";
                strSplQty = "";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n",
                        strStdQty, strRegQty, strGoodReturn, strReplacement, "",strTax,strSplQty));

            }

            writeText("\r\n");
        }
        // Completion sets the first flag still clear, which is how printSalesDetailInner moves on
        // to the next section.
        if(linePrintedCount == vecTrxHeaders.size()) {

            linePrintedCount = 0;
            if(!isFirstObjCompleted){
                isFirstObjCompleted = true;
            }else if(isFirstObjCompleted && !isSecondObjCompleted) {
                isSecondObjCompleted = true;
            }else if(isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
                isThirdObjCompleted = true;
            }else if(isFirstObjCompleted && isSecondObjCompleted && isThirdObjCompleted && !isFourthObjCompleted) {
                isFourthObjCompleted = true;
            }
            if(!creditType.contains("CREDIT")){
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                // The totals lines reuse the row variables. The first line holds the label in the
                // third column, then gross sales, returns, good returns and discount; the second
                // holds tax, net, paid and due.
                grnTotal = creditType+":";
                strDocNu = "";
                strCustomerNumber = "";
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalGrandTotal)))+"";
                strReplacement = totalReplacement+"";
                strAmountPAid = totalGoodReturn+"";
                strCustomerName = deffAmt.format(totalDisc);
                strStdQty ="";
                strSplQty="";
                strRegQty ="";

                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, grnTotal, strGoodReturn, strReplacement,strAmountPAid,strCustomerName));
                strTax = deffAmt.format(totalTaxAmt);
                strDueQty = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalAmtPAid)))+"";
                strDiscount = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalActualPaid)))+"";
                strAmount = deffAmt.format(totalDue);
                strStdQty ="";
                strSplQty="";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strTax, strDueQty, strDiscount, strAmount, strStdQty,strSplQty,strSplQty));
            }


            if(creditType.contains("CREDIT")){
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                grnTotal = creditType+":";
                strDocNu = "";
                strCustomerNumber = "";
                strGoodReturn = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalGrandTotal)))+"";
                strReplacement = totalReplacement+"";
                strAmountPAid = totalGoodReturn+"";
                strCustomerName = deffAmt.format(totalDisc);
                strStdQty ="";
                strSplQty="";
                strRegQty ="";

                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strDocNu, strCustomerNumber, grnTotal, strGoodReturn, strReplacement,strAmountPAid,strCustomerName));
                strTax = deffAmt.format(totalTaxAmt);
                strDueQty = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalAmtPAid)))+"";
                strDiscount = StringUtils.getDouble(convertToEnglishDigits(deffAmt.format(totalActualPaid)))+"";
                strAmount = "";
                strStdQty ="";
                strSplQty="";
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+7+"."+7+"s"+"  "+"\r\n", strCustomerName, strTax, strDueQty, strDiscount, strAmount,strStdQty,strStdQty));
                writeText(String.format("%1$-"+78+"."+78+"s"+"  "+"\r\n","==============================================================================" ));
                writeText(String.format("%1$-"+13+"."+13+"s"+" %2$-"+10+"."+10+"s"+" %3$-"+17+"."+17+"s"+" %4$-"+5+"."+5+"s"+" %5$-"+10+"."+10+"s"+" %6$-"+10+"."+10+"s"+" %7$-"+10+"."+10+"s"+" %8$-"+10+"."+10+"s"+" %9$-"+10+"."+10+"s"+" %10$-"+10+"."+10+"s"+" %11$-"+11+"."+11+"s"+" %12$-"+7+"."+7+"s"+" \r\n",
                        "", "", "INVOICE GRAND TOTAL:", "", convertToEnglishDigits(deffAmt.format(totalsales))+"", "", "", convertToEnglishDigits(deffAmt.format(totaldisc)), deffAmt.format(totalTax), convertToEnglishDigits(deffAmt.format(totalnetsales)), convertToEnglishDigits(deffAmt.format(totalamntpaid)), ""));
            }

            writeTextSummary("\r\n");

            totalCaseQty=0;
            totaUnitQty=0;
            totalQty=0;
            totalSalesOrderPrice =0;
        }
    }

    /**
     * Prints the cash reconciliation report: the figures gathered into an insertion-ordered map,
     * then a footer with the cash due from the salesman. StringUtils.getDouble parses most values,
     * but the footer call uses Double.parseDouble, which throws on a bad cash_invoiceAmount; the
     * catch then closes the printer.
     */
    public void printCashReconcilation(double cash_beginning_inventory,
                                       double cal_ending_inventory,
                                       String loadFresh,
                                       String expiryReturn,
                                       String freeGoods,
                                       String rentSalesMan,
                                       String unload,
                                       String cash_invoiceAmount,
                                       String[] shortageInfo,
                                       double[] goodReturnFree,
                                       double[] returnAmount,
                                       double cashSaleTc,
                                       String goodssold,
                                       String totalDiscount,
                                       Double footerAmount,
                                       String shortageQty) {
        totalSalesOrderPrice =0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        linePrintedCount=0;
        isFirstObjCompleted = false;
        isPageFinished = false;

        // LinkedHashMap keeps insertion order, so the lines print in the order they are put here.
        LinkedHashMap<String,String> itMapList = new LinkedHashMap<>();
        // Most figures go through deffAmt and convertToEnglishDigits. goodssold, freeGoods, unload
        // and the shortage value print as passed, behind a plus sign.
        itMapList.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(cash_beginning_inventory)));
        itMapList.put("LOAD FRESH","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
        itMapList.put("SUM OF GOODS SOLD","+"+goodssold+"");
        itMapList.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturn))));
        itMapList.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE ", "+0.00");
        itMapList.put("TOTAL DISCOUNT ", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
        itMapList.put("SUM OF FREE GOODS","+"+freeGoods);
        itMapList.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE", "+0.00");
        itMapList.put("UNLOAD(GOOD+BAD RETURN)", "+"+unload+"");
        itMapList.put("CALCULATED ENDING INVENTORY" , convertToEnglishDigits(deffAmt.format(cal_ending_inventory)));
        itMapList.put("ACCOUNT RECEIVABLE COLLECTIONS","+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(cash_invoiceAmount))));
        itMapList.put("CASH SALE ON TC (DISPLAY ONLY)", convertToEnglishDigits(deffAmt.format(cashSaleTc)));
        itMapList.put("SHORTAGE STOCK VARIANCE","+"+shortageInfo[0]+"");
        // Cash due = collections + shortage, e.g. 1000 + 25.5 = 1025.5; shortageInfo needs at
        // least one entry.
        double removedShortageAmount = StringUtils.getDouble(cash_invoiceAmount) + StringUtils.getDouble(shortageInfo[0]);
        try {
            if (linePrinter != null) {
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                writeTextSummary("\r\n");
                final int value = 7;
                final int value2 = 26;
                // Title line: 7 blank columns, then the 26-character title.
                String header = "%1$-" + value + "." + value + "s" + " %2$-" + value2 + "." + value2 + "s" + " " + "\r\n";
                String companyName = "CASH RECONCILIATION REPORT";
                printHeaderSummary();
                writeTextLargeBoldSummary(String.format(header, "", companyName));
                writeText("\r\n");
                writeText("\r\n");
                printInner(itMapList);
                printFooter1(Double.parseDouble(cash_invoiceAmount),footerAmount,shortageQty,removedShortageAmount);
                writeFormFeed();
            } else {
                ((Activity)context).runOnUiThread(new Runnable() {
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

	/**
	 * Prints a header made only of literal text, with no preference, date or parameter values.
	 */
	private void printHeader() {
		writeText("\r\n");
		writeTextLarge(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s \r\n", "ROUTE# 1103", "SMAN# 7623",
				"ALEX SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));
		writeTextLarge(String.format("%1$-12.12s %2$16.146s %3$22.22s %4$13.13s %5$12.12s \r\n", "11:28 ARABIC", "19/06/16 ARABIC", "A MARAK NEED LA HALA", "7623 ARABIC", " 11013 ARABIC"));

		writeTextLarge("\r\n");
		writeTextLarge(String.format("%1$-11.11s %2$12.12s %3$21.21s %4$21.21s %5$10.10s \r\n", "1 ARBIC", "", "SALESMAN DATE 19/06/16",
				"", "PAGE 1"));
		writeTextLarge("\r\n");
		writeTextLarge("\r\n");

	}

	/**
	 * Returns-layout header made only of literal text, like printHeader.
	 */
	private void printHeaderReturns() {
		writeText(String.format("%1$-11.11s %2$15.15s %3$24.24s %4$14.14s  %5$11.11s", "ROUTE# 1103", "SMAN# 7623",
				"ALEX SAMPLE DOC ", "DATE 19/06/16 11:28", "TIME 11:28"));

		writeText(String.format("%1$-10.10s %2$22.22s %3$17.17s %4$13.13s %5$13.13s", "11:28", "19/06/16 ARABIC ARABIC", "          ", "7817 ARABIC", " 11013 ARABIC"));
		writeText(("\r\n"));
		writeText(String.format("%1$-15.15s %2$8.8s %3$21.21s %4$21.21s %5$10.10s", "1 ARBIC 123456", "ARABIC", "SALESMAN DATE 19/06/16", "DOC# 123456",
				"PAGE 1"));
		writeText("\r\n");
		writeText(("\r\n"));

	}

	/**
	 * Writes each entry on its own line: 5 blank columns, the key cut to 45 characters, and the
	 * value right-aligned in 10.
	 */
	private void printInner(LinkedHashMap<String, String> returnItems) {
		for (String key : returnItems.keySet()) {
			// you can get the value from the hashmap like this:

			String value = returnItems.get(key);
			writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "" + key, "" + value));

		}

	}

	/**
	 * Reconciliation footer: a rule, CASH DUE FROM SALESMAN from balanceDueToOffice, blank lines,
	 * and two numbered lines for other additions or deductions. It ends with the final-due line
	 * and the three signature captions.
	 */
	private void printFooter1(Double oldBalanceAmount,Double openingBalance, String countOfCash,double balanceDueToOffice) {

		writeText(("\r\n"));

		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "", "-----------------------------------------"));
		writeText(("\r\n"));
		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN", "" +convertToEnglishDigits(deffAmt.format(balanceDueToOffice))));

		writeText(("\r\n\n"));
		writeText(("\r\n\n"));
		writeText(("\r\n\n"));
		writeText(("\r\n"));
		writeText(String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS"));
		writeText(("\r\n"));

		writeText(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------"));
		writeText("\r\n" + "\r\n");
		writeText(String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------"));
		writeText("\n\n");
		writeText(String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN", "-----------------"));
		writeText(("\r\n\n"));

		writeText(String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------", "--------------------", "--------------------"));
		writeText(("\r\n"));
		writeText(String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE"));
		writeText(("\r\n"));

	}

	/**
	 * Prints today's customer list. Each page repeats route, salesman and date lines, a page line,
	 * the title and headings, then up to 40 customers from printJPInner, until printJPInner sets
	 * isPageFinished. A final rule and padding follow while the budget allows.
	 */
	public void printDailyJPCustomers( ArrayList<JourneyPlanDO> myReceiptsDOs) {
		linePrintedCount= 0;
		do {
			
			// A null route code prints N/A; otherwise the stored code, empty by default.
			writeTextLarge(
					String.format("%1$-12.12s %2$11.11s %3$15.15s %4$25.25s \r\n", "ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A"), 
							"SMAN# "+preference.getStringFromPreference(preference.USER_ID, "")+"  "+preference.getStringFromPreference(preference.USER_NAME,""), 
							"  ", "DOC DATE "+CalendarUtils.getCurrentDateAsStringForPrint()+" TIME " +CalendarUtils.getHoursAndMins()));

			writeTextLarge(
					String.format("%1$-25.25s %2$-15.15s %3$11.11s %4$12.12s \r\n",  CalendarUtils.getHoursAndMins()+" TIME " +CalendarUtils.getCurrentDateAsStringForPrint()+" DOC DATE","", 
							"SMAN# "+preference.getStringFromPreference(preference.USER_ID, "")+"  "+preference.getStringFromPreference(preference.USER_NAME,""), 
							"ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A")));

			
			writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount +" page", "",
					"SALES DATE "
							+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					" ", "PAGE " + pageCount));

			writeText(("\r\n"));
			printCommonHeader("CUSTOMER LIST - TODAY'S SCHEDULE");

			writeText(("\r\n"));
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					"CUSTOMERS".toUpperCase(), "English Name".toUpperCase(), "ARABIC Name".toUpperCase(), "Payment Type".toUpperCase(), "PHONE", "CONTACT NAME".toUpperCase()));
			writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
			printJPInner( myReceiptsDOs);
		} while (!isPageFinished);
		if (isPageAvailable(maxbottomLenth)) {
			writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		}
		while (isPageAvailable(maxbottomLenth)) {
			writeText(("\r\n"));
		}

	}

	/**
	 * Raises pageCount and prints customers from linePrintedCount until 40 have gone on this page
	 * or the list ends. It then pads with 40 - printed + 8 blank lines, so 15 customers leave 33.
	 * isPageFinished is set only when the list is exhausted.
	 */
	private void printJPInner(ArrayList<JourneyPlanDO> myReceiptsDOs) {

		pageCount++;
		int linePrintedInternal = 0;
		for (int i = linePrintedCount; i < myReceiptsDOs.size(); i++) {
			JourneyPlanDO myReceiptsDO = myReceiptsDOs.get(i);
			writeTextBold(String.format("%1$-18.18s %2$-25.25s %3$25.25s %4$-25.25s  %5$-15.15s  %6$-20.20s\r\n",
					myReceiptsDO.site, myReceiptsDO.siteName, myReceiptsDO.SiteName_ar, myReceiptsDO.printPaymentType,
					myReceiptsDO.phoneNumber, myReceiptsDO.contectPersonName));

			linePrintedInternal++;
			linePrintedCount++;
			// at most 40 customers per page
			if (linePrintedInternal == 40) {
				break;
			}
		}
		int emptyLines = 40 - linePrintedInternal + 8;

		for (int i = 0; i < emptyLines; i++) {
			writeText("\r\n");

		}

		if (linePrintedCount >= myReceiptsDOs.size()) {
			isPageFinished = true;
			linePrintedCount = 0;
		} else {
			isPageFinished = false;
		}

	}

	/**
	 * Prints a one-receipt receivables page: header lines, the paid invoices from
	 * linePrintedCount, the amount of the receipt's first payment detail as total paid, and a
	 * payments table with balances per invoice. It ends by resetting linePrintedCount and setting
	 * isPageFinished, so the receipt fits one page.
	 */
	public void printPaymentDetailInner(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvices,int counter)
			throws IOException {

		writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A"), 
				"SMAN#" + preference.getStringFromPreference(preference.USER_ID, ""), "  " + jpdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint()+" "+CalendarUtils.getHoursAndMins()));
		
		writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins()+ CalendarUtils.getCurrentDateAsStringForPrint()+" DATE",jpdo.siteName,
				"SMAN#" + preference.getStringFromPreference(preference.USER_ID, ""),"ROUTE# "+(preference.getStringFromPreference("ROUTE_CODE", "")!=null?preference.getStringFromPreference("ROUTE_CODE", ""):"N/A")));
		
		writeTextLarge(String.format("%1$-8.8s %2$-15.15s %3$20.20s %4$15.15s %5$-8.8s", pageCount +" page", (phdo.preReceiptId +" DOC# "),
				 "SALES DATE "+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()) ,"DOC# "+ (phdo.preReceiptId),"PAGE " + pageCount));

		writeText(("\r\n"));

		printCommonHeader("ACCOUNTS RECEIVABLE");

		writeText(("\r\n"));

		writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jpdo.site));
		writeTextLarge(String.format("%1$-26.26s %2$-14.14s %3$26.26s \r\n\r\n", "" + jpdo.siteName, "", ""));
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE",
				"INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));
		writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));
		// phdo.vecPaymentDetails must hold at least one entry; its Amount, PaymentTypeCode and
		// ChequeNo are used on every row.
		PaymentDetailDO pddo = (phdo.vecPaymentDetails.get(0));
		// Rows print while 39 lines stay spare (20 + 10 + 9); a row that does not fit ends the
		// table.
		for (int i = linePrintedCount; i < pendingInvices.size(); i++) {
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
				PendingInvicesDO myReceiptsDO = pendingInvices.get(i);
				writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", myReceiptsDO.invoiceNo,
						CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", myReceiptsDO.invoiceDate),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.totalAmount)),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.lastbalance)),
						deffAmt.format(StringUtils.getDouble(myReceiptsDO.payingAmount))));
				linePrintedCount++;
			} else {
				break;
			}
		}
		writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "============="));
		writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID",
				deffAmt.format(StringUtils.getDouble(pddo.Amount))));
		writeText("\r\n");
		writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
		writeText("\r\n");

		writeTextBold(
				String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",

						"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC",
						"CURRENT BALANCE"));

		double lastBalance =0.00,currentBalance =0.00,tempamount = 0.00;
		// Per-invoice balance = last balance - paying amount, printed as 0 when negative; the
		// running sum is clamped only after the loop. For example, 100 - 40 = 60 and 50 - 70 = -20
		// print 60 and 0, and CURRENT BALANCE shows 40.
		for (int i = 0; i < pendingInvices.size(); i++) {
			if (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9)) {
				PendingInvicesDO myReceiptsDO = pendingInvices.get(i);
				tempamount = (StringUtils.getDouble(myReceiptsDO.lastbalance) - StringUtils.getDouble(myReceiptsDO.payingAmount));
				currentBalance	 =	currentBalance+tempamount	;
				if(tempamount < 0){
					lastBalance = 0;
				}
				else{
					lastBalance = tempamount;
				}

				writeTextBold(
						String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",

								myReceiptsDO.invoiceNo,
								CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", myReceiptsDO.invoiceDate),
								CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", phdo.paymentDate),
								pddo.PaymentTypeCode, pddo.ChequeNo,
								""+deffAmt.format(StringUtils.getDouble(myReceiptsDO.lastbalance)), ""+deffAmt.format(StringUtils.getDouble(myReceiptsDO.payingAmount)),
								"", deffAmt.format(lastBalance)));
				linePrintedCount++;
			} else {
				break;
			}
		}
		if(currentBalance < 0){
			currentBalance = 0;
		}
		writeText("\r\n");
		writeTextBold(
				String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",

						 "", "", "", "","TOTALS",  "",	deffAmt.format(StringUtils.getDouble(pddo.Amount)), "", 
						""));
		writeText("\r\n");
		writeTextBold(
				String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",

						 "", "", "", "","CURRENT BALANCE",  deffAmt.format(currentBalance),"", "", 
						""));
	


		while (isPageAvailable(maxbottomLenth + 5)) {
			writeText(("\r\n"));
		}

		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		writeText("\r\n");
		linePrintedCount = 0;
		isPageFinished = true;

	}

	/**
	 * Counts detail rows whose itemType equals the given code, ignoring case; every itemType must
	 * be non-null.
	 */
	private int getItemSize(TrxHeaderDO thdo,String itemType) {

		int size =0;
		for(TrxDetailsDO tdd:thdo.arrTrxDetailsDOs){
			if(tdd.itemType.equalsIgnoreCase(itemType)){
				size++;
			}
		}
		return size;
	}

	/**
	 * Prints a whole invoice body on one page: customer block, SALES heading, then sales,
	 * replacement and free-goods rows, and the money summary once every detail row has printed. It
	 * resets count and the section sizes first.
	 */
	public void printOrderDetailsInnerNew(JourneyPlanDO jpd,TrxHeaderDO thdo, String countOfCash,int counter)
			throws UnsupportedEncodingException, IOException {

		focItemSize =0;
		count = 0;
		replaceItemSize =0;
		salesOrderSize =0;
		writeTextLarge(String.format("%1$-16.16s %2$12.12s %3$22.22s %4$16.16s", "CUST# " + jpd.site,
				"TEL# " + jpd.mobileNo1, "SALES DATE "
						+ CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpd.site+"    "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", jpd.site.trim()+"-" + jpd.siteName, "Arbic site name N/A" + jpd.site));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "CUST. BARCODE: N/A", "" + "N/A" + "  :CUST. BARCODE"));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "SALESMAN","" + ": "+preference.getStringFromPreference(preference.USER_ID, "") , "" + " - "+preference.getStringFromPreference(preference.USER_NAME,""),
				" INVOICE DATE: " + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate)));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n", "Route","" +": "+preference.getStringFromPreference("ROUTE_CODE", ""), " ", "          TIME: " + CalendarUtils.getHoursAndMins() + "   "));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", "SOP#  O-", ""));
		writeText(("\r\n"));
		writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"));
		writeTextBold(
				String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						"       ", "                ","                  " , "   ","         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));
		writeTextBold(
				String.format(
						"%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n",
						"ITEM NO", "ENGLISH DESCRIPTION","ARABIC DESCRIPTION",  "UPC", "CASE/UNIT", "PRICE", "PRICE",
						"DISCOUNT", "TAX", "AMOUNT"));
		writehorinzontaldivider();
		writeText(("\r\n"));
		totalCasesNew = 0;
		totalUnitNew = 0;
		totalDiscount = 0;
		// item types: "o" sales, "R" replacement, "f" free of charge
		salesOrderSize = getItemSize(thdo, "o");
		replaceItemSize = getItemSize(thdo, "R");
		focItemSize = getItemSize(thdo, "f");
		// Each section scans the list from the same start and picks out its own item type, so the
		// start is restored before each section.
		int firstLine = linePrintedCount;
		printSalesItems(thdo);
		// The replacement section prints only when the header's replacementAmount is positive.
		if (thdo.replacementAmount > 0) {
			linePrintedCount = firstLine;
			printReplacementItems(thdo);
		}
		if (isFocItemAvailable(thdo)) {
			linePrintedCount = firstLine;
			printFOCItems(thdo);
		}
		// count gains one per printed row across the three sections. Reaching the list size means
		// every row has printed, and the summary follows.
		if (count >= thdo.arrTrxDetailsDOs.size()) {
			while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
				writeText(("\r\n"));
			}
			linePrintedCount = 0;
			isPageFinished = true;
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "PREVIOUS TC BALANCE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "SALES", "+" + amountFormate.format(netSalesOrderAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "REDISTRIBUTION FEE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "DAMAGEd RETURNS", "" + amountFormate.format(netSalesOrderAmountNew), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " NET DUE THIS INVOICE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " DISCOUNT AMOUNT", "-" + amountFormate.format(thdo.totalDiscountAmount), ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", " TOTAL AMOUNT DUE", "+0.000", ""));
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "", "-------------------", ""));
			// AMOUNT = sales + replacement/free-goods value - discount, e.g. 120 + 30 - 10 = 140.
			writeTextLarge(String.format("%1$-23.23s %2$11.11s %3$30.30s \r\n", "           AMOUNT",
					"" + amountFormate.format(netSalesOrderAmount + netSalesOrderAmountNew - thdo.totalDiscountAmount), ""));
			writeTextLarge(String.format("%1$-66.66s \r\n", "=================================================================="));
			writeTextLargeBold(String.format("%1$43.43s \r\n", "CASH/CHEQUE DETAILS"));
			writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "CHEQUE DATE", "CHEQUE NUMBER", "AMOUNT"));
			// A CASH customer gets a dashed cheque row; other payment types leave it blank.
			if (jpd.customerPaymentType.equalsIgnoreCase("CASH")) {
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", "--------- ", "       ", ""));
			} else {
				writeTextLarge(String.format("%1$14.14s %2$19.19s %3$20.20s \r\n", " ", "", ""));
			}

		}
		while (isPageAvailable(maxbottomLenth + 5)) {
			writeText(("\r\n"));
		}

		writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));
		writeText("\r\n");
		// Set unconditionally, so callers treat this body as a single page.
		isPageFinished = true;

	}

    /**
     * Prints a receipt page like printPaymentDetailInner, but the total paid is the sum of the
     * paying amounts printed. Each invoice row lists the payment types and cheque numbers of every
     * header in paymentHeaderDOList. It ends with linePrintedCount reset and isPageFinished set.
     */
    public void printPaymentDetailInnerNew(JourneyPlanDO jdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> invoiceList, int curentCount, ArrayList<PaymentHeaderDO> paymentHeaderDOList) throws IOException {

        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s \r\n", "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?
                preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"), "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "  " + jdo.siteName, "DATE " + CalendarUtils.getCurrentDateAsStringForPrint() + " " + CalendarUtils.getHoursAndMins()));
        writeTextLarge(String.format("%1$-19.19s %2$-21.21s %3$11.11s %4$12.12s \r\n", CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " DATE", jdo.siteName, "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""), "ROUTE# " + (preference.getStringFromPreference("ROUTE_CODE", "") != null ?
                preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")));

        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s", pageCount + "page",
                phdo.preReceiptId + " " + "DOC# ",
                "SALESDATE "
                        + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), "DOC#" + phdo.preReceiptId, "PAGE" + pageCount));
        writeText("\r\n");

        printCommonHeader("ACCOUNTS RECEIVABLE");
        writeText("\r\n");

//            ------------------------------------------Sold to -----------------------------------------------------------
        writeTextLarge(String.format("%1$-20.20s \r\n", "CUST # " + jdo.site));
        writeTextLarge(String.format("%1$-32.32s %2$-10.10s %3$20.20s \r\n\r\n", "" + jdo.siteName, "", ""));

//            ----------------------------------------- Column headers ----------------------------------------------------------
        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "INVOICE#", "INVOICE DATE", "INVOICE AMOUNT", "INVOICE BAL.", "AMOUNT PAID"));
        writeTextLarge(String.format("%1$68.68s \r\n", "--------------------------------------------------------------------"));

        // Only the first payment detail is read; phdo.vecPaymentDetails must be non-empty.
        PaymentDetailDO pdo = phdo.vecPaymentDetails.get(0);
        Double totalInvoiceAmountInt = 0.0;

        for (int itr = linePrintedCount; itr < invoiceList.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9); itr++) {
            PendingInvicesDO pido = invoiceList.get(itr);
            writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n",
                    pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                            pido.invoiceDate), deffAmt.format(StringUtils.getDouble(pido.totalAmount)), deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount))));
            // Total paid sums the paying amounts of the rows printed on this page, e.g. 40 + 70 =
            // 110.
            totalInvoiceAmountInt = totalInvoiceAmountInt + StringUtils.getDouble(pido.payingAmount);

            linePrintedCount++;
        }

        writeTextLarge(String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "============="));
        writeTextLarge(String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble("" + totalInvoiceAmountInt))));
        writeText("\r\n");

        writeTextLarge(String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS"));
        writeText("\r\n");

//            ------------------------------------ Column headers --------------------------------------------------------
        writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE"));

        Double currentBalanceInt = 0.0;
        Double finalBalance = 0.0;
        boolean printMore = false;

        // This table restarts at index 0 and is bounded only by the invoice count and the page
        // budget; the type and cheque text is rebuilt for every row.
        for (int itr = 0; itr < invoiceList.size() && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 9); itr++) {
            PendingInvicesDO pido = invoiceList.get(itr);
            String paymentTypeCode = "";
            String chequeNumber = " ";

            boolean isFirstPaymentHeader = true;
            int index = 0;

            // Collect the payment type codes and cheque numbers of all payment headers
            for (PaymentHeaderDO phdoinner : paymentHeaderDOList) {
                // The first header's first-detail code starts the list, and later ones follow
                // after a comma, so CASH then CHEQUE gives CASH,CHEQUE. Cheque numbers start from
                // a single space and are appended with no separator, so 12 and 34 give " 1234".
                if (paymentHeaderDOList.indexOf(phdoinner) < paymentHeaderDOList.size() - 1) {
                    if (!paymentTypeCode.equalsIgnoreCase("")) {
                        paymentTypeCode = paymentTypeCode + "," + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                    } else {
                        if (isFirstPaymentHeader) {
                            paymentTypeCode = paymentTypeCode + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                            isFirstPaymentHeader = false;
                        }
                    }
                    if (!chequeNumber.equalsIgnoreCase("")) {
                        chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    } else {
                        if (index == 0)
                            chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    }
                } else {
                    if (!paymentTypeCode.equalsIgnoreCase("")) {
                        paymentTypeCode = paymentTypeCode + "," + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                    } else {
                        if (isFirstPaymentHeader) {
                            paymentTypeCode = paymentTypeCode + phdoinner.vecPaymentDetails.get(0).PaymentTypeCode;
                            isFirstPaymentHeader = false;
                        }
                    }
                    if (!chequeNumber.equalsIgnoreCase("")) {
                        chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    } else {
                        if (index == 0)
                            chequeNumber = chequeNumber + phdoinner.vecPaymentDetails.get(0).ChequeNo;
                    }
                }
                index++;
            }

            // The row balance prints as 0 when negative, while finalBalance adds the raw value and
            // is clamped only after the loop.
            currentBalanceInt = StringUtils.getDouble(pido.lastbalance) - StringUtils.getDouble(pido.payingAmount);
            finalBalance = finalBalance + currentBalanceInt;
            if (currentBalanceInt < 0)
                currentBalanceInt = 0.0;

            // A type list longer than 11 characters is split. CASH,CHEQUE,PDC prints CASH,CHEQUE
            // on the row and ,PDC on an extra row showing only invoice number and date. printMore
            // then drops the final blank line.
            if (paymentTypeCode.length() <= 11) {
                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                phdo.paymentDate), paymentTypeCode, chequeNumber, deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBalanceInt)));
            } else {
                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                phdo.paymentDate), paymentTypeCode.substring(0, 11), chequeNumber, deffAmt.format(StringUtils.getDouble(pido.lastbalance)), deffAmt.format(StringUtils.getDouble(pido.payingAmount)), "", deffAmt.format(currentBalanceInt)));

                writeTextBold(String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$6.6s %9$19.19s \r\n",
                        pido.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                pido.invoiceDate), "", paymentTypeCode.substring(11, paymentTypeCode.length()), "", "", "", "", ""));

                printMore = true;
            }
            linePrintedCount++;

        }

        if (finalBalance < 0)
            finalBalance = 0.0;

        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble("" + totalInvoiceAmountInt)), "", ""));
        writeText("\r\n");
        writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "CURRENT BALANCE", deffAmt.format(finalBalance), "", "", ""));

        while (isPageAvailable(maxbottomLenth + 5))
            writeText("\r\n");
        //------------------------- Separator ----------------------------------

        writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

        if (!printMore)
            writeText("\r\n");
        linePrintedCount = 0;
        isPageFinished = true;

    }

    /**
     * Sorts in place by chequeDate compared as text. The order is chronological only when all
     * dates share a zero-padded, year-first format, and null dates throw.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> cList) {
        Collections.sort(cList, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO obj1,
                               Customer_InvoiceDO obj2) {

                return obj1.chequeDate.compareTo(obj2.chequeDate);
            }
        });
    }

    /**
     * Sorts in place by receipt number as text, so R10 comes before R9; receipt numbers must be
     * non-null.
     */
    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> cList) {
        Collections.sort(cList, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO obj1,
                               Customer_InvoiceDO obj2) {

                return obj1.receiptNo.compareTo(obj2.receiptNo);
            }
        });
    }

    /**
     * Returns whole days from the first dd/MM/yyyy date to the second, negative when the second is
     * earlier. TimeUnit.convert drops any part day, and a parse failure returns 0. For example, a
     * cheque dated 14 days after the receipt gives 14.
     */
    public long dateDiffence(String firstDayinput, String lastDayinput) {
        long dayscount = 0;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date date1 = format.parse(firstDayinput);
            Date date2 = format.parse(lastDayinput);
            long diff = date2.getTime() - date1.getTime();

            dayscount = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dayscount;

    }

    /**
     * Summary header: route, salesman, name and date, then a page line with pageCount and a fixed
     * document number literal. These go through writeText, so they spend page budget.
     */
    private void printHeaderSummary() {
        writeText("\r\n");
        writeText(String.format("%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r\n", "ROUTE# " + preference.getStringFromPreference("ROUTE_CODE", ""), "SMAN# " + preference.getStringFromPreference(Preference.USER_ID, ""), "" + preference.getStringFromPreference(Preference.USER_NAME, "") + "        DOC", "DATE " + CalendarUtils.getDateTimePatternOn()));
        writeText(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r\n", pageCount + "PAGE", "11021512545 DOC#", "SALES DATE " + CalendarUtils.getCurrentDateAsStringForPrint(), "DOC# 11021512545", "PAGE" + pageCount));
        writeText("\r\n");
        writeText("\r\n");
    }

    /**
     * Writes the text as ASCII bytes straight to the printer without touching the page budget.
     * Characters outside ASCII are sent as ?, the encoder's replacement byte.
     */
    public void writeTextSummary(String msg) {
        byte[] buffer = null;
        try {
            byte[] msgBuffer = msg.getBytes("ASCII");
            buffer = msgBuffer;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        this.writeBytes(buffer);
    }

    /**
     * Moves the paper tempLenght + 20 lines through newLine, with short sleeps before and after.
     * It then sets tempLenght to 45, so the first feed after construction is 68 lines and later
     * ones 65.
     */
    public void writeFormFeed() {
        try {
            SystemClock.sleep(40);
            tempLenght += 20;
            Log.d("sadafco", "" + tempLenght);
            SystemClock.sleep(30);
            try {
                linePrinter.newLine(tempLenght);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }
            tempLenght = 45;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as writeFormFeed with 32 added: 80 lines on the first feed after construction and 77
     * after any earlier feed or Pageout.
     */
    public void writeFormFeedForSalessummary() {
        try {
            tempLenght += 32;
            Log.d("sadafco", "" + tempLenght);

            SystemClock.sleep(30);
            try {
                linePrinter.newLine(tempLenght);
            } catch (LinePrinterException e) {
                e.printStackTrace();
            }
            tempLenght = 45;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A 78-column underscore rule, cut from a longer string, written in normal weight; it spends
     * one budget line.
     */
    public void writehorinzontaldividerSummary() throws UnsupportedEncodingException, IOException {
        writeText(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * True while the remaining budget exceeds spaceRequired. With 40 lines left,
     * isPageAvailable(31) is true and isPageAvailable(40) is false.
     */
    public boolean isPageAvailable(int spaceRequired) {
        return maxPrintLenth > spaceRequired;
    }

    /**
     * Bold 78-column rule cut from a longer underscore string.
     */
    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    public void writehorinzontaldividernew() throws UnsupportedEncodingException, IOException {
        writeTextBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Double-size bold version of the same 78-character rule.
     */
    public void writehorinzontaldividerlargenew() throws UnsupportedEncodingException, IOException {
        writeTextLargeBold(String.format("%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"));
    }

    /**
     * Returns the rule's format string and its underscore text for a caller to pass to
     * String.format; nothing is written.
     */
    public String[] gethorinzontaldivider() throws UnsupportedEncodingException, IOException {
        String[] line = {"%1$-78.78s \r\n", "____________________________________________________________________________________________________________________________________________________"};
        return line;
    }

    /**
     * Sorts in place alphabetically, ignoring case.
     */
    public void sort(Vector<String> cList) {
        Collections.sort(cList, new Comparator<String>() {
            @Override
            public int compare(String obj1, String obj2) {

                return obj1.compareToIgnoreCase(obj2);

            }
        });
    }

    /**
     * Only reports Bluetooth state through toasts: one when the device has no adapter, another
     * when it is off. Toast.makeText needs a thread with a Looper, so this belongs on the UI
     * thread.
     */
    void enableBlueTooth() {
        mBAdap = BluetoothAdapter.getDefaultAdapter();
        if (mBAdap == null) {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        }

        if (mBAdap != null) {

            if (!mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Closes the printer and resets the form-feed base to 45.
     */
    public void Pageout() {
        try {
            closeBT();
            tempLenght = 45;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prints three signature captions, each upper-cased with 19 underscores and spaced from the
     * caption lengths. An optional large bold footer text follows near column 130. It then pads to
     * the end of the page and restores the budget.
     */
    private void printCommonFooter(String salesman, String accountant, String cashier, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "___________________";
        String accountantStr = accountant.toUpperCase() + "___________________";
        String cashierStr = cashier.toUpperCase() + "___________________";

        // Example: SALESMAN (27 with underscores), ACCOUNTANT (29) and CASHIER (26) give
        // salesManLen = (44 - 29) / 2 = 7, accountantStrLen = (44 - 27) / 2 = 8 and
        // accountantStrLen1 = (44 - 26) / 2 = 9. From those, LenSpace = 8 + 1 + 7 = 16 and
        // formatLen = 9 + 1 + 7 = 17.
        int accountantLen = accountantStr.length();
        int salesManLen = (44 - accountantLen) / 2;
        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (44 - salesManStrLen) / 2;
        int cashierStrLen = cashierStr.length();
        int accountantStrLen1 = (44 - cashierStrLen) / 2;

        int LenSpace = accountantStrLen + 1 + salesManLen;
        int formatLen = accountantStrLen1 + 1 + salesManLen;

        writeText(String.format("%1$" + accountantStrLen + "." + accountantStrLen + "s %2$" + salesManStrLen + "." + salesManStrLen + "s" +
                        " %3$" + LenSpace + "." + LenSpace + "s %4$" + accountantLen + "." + accountantLen + "s" +
                        " %5$" + formatLen + "." + formatLen + "s %6$" + cashierStrLen + "." + cashierStrLen + "s \r\n", "", "" + salesManStr, "", "" + accountantStr,
                "", "" + cashierStr));

        // The footer text is right-aligned: a 10-character text sits after 120 blank columns.
        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 130 - footerTextLen;
            writeTextLargeBold(String.format("%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n", "", "" + footerText.toUpperCase()));
        }
        // Blank lines until the budget reaches 0 finish the physical page; restoring maxPrintLenth
        // then starts the next page at 66.
        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Prints salesman and customer captions, a blank line and, when footerText is non-empty, the
     * copy mark after 30 blank columns. Unlike the other footers it does not pad, so the inner
     * method must already have filled the page before the budget returns to 66.
     */
    private void printCommonFooter(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "____________";
        String accountantStr = accountant.toUpperCase() + "____________";

        int accountantLen = accountantStr.length();
        int salesManStrLen = salesManStr.length();
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeText(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeText(String.format("%1$-30.30s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Stock-report footer: two captions with longer underline runs, an optional large bold footer
     * text, padding to the page end, then the budget reset.
     */
    private void printCommonFooternew(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "_____________________  ";
        String accountantStr = accountant.toUpperCase() + "___________________________";

        int accountantLen = accountantStr.length();
        int salesManStrLen = salesManStr.length();
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeText(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeTextLargeBold(String.format("%1$-30.30s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Receipt footer: captions in double size, then the copy mark in large bold after 29 blank
     * columns, padding to the page end and the budget reset.
     */
    private void printCommonFooterCenter(String salesman, String accountant, String footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = salesman.toUpperCase() + "________";
        String accountantStr = accountant.toUpperCase() + "_________";

        int accountantLen = accountantStr.length();
        int salesManLen = (40 - accountantLen) / 2;
        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (40 - salesManStrLen) / 2;
        String format = "%1$2.2s %2$" + salesManStrLen + "." + salesManStrLen + "s" + " %3$2.2s %4$" + accountantLen + "." + accountantLen + "s \r\n";

        writeTextLarge(String.format(format, "", "" + salesManStr, "", "" + accountantStr));
        writeText("\r\n");

        if (!footerText.isEmpty()) {
            String footerTextStr = footerText;
            int footerTextLen = footerTextStr.length();
            int footerforma = 60 - footerTextLen;
            String footerFormat = "%1$" + footerforma + "." + footerforma + "s %2$" + footerTextLen + "." + footerTextLen + "s \r\n";
            writeTextLargeBold(String.format("%1$-29.29s %2$-10.10s\r\n", "", footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Centres one caption in 136 columns: SALESMAN with its 19 underscores is 27 long, giving (136
     * - 27) / 2 = 54 blank columns. An optional footer text follows, then padding and the budget
     * reset.
     */
    private void printCommonFooter(String try_salesman, String try_footerText) throws UnsupportedEncodingException, IOException {

        String salesManStr = try_salesman.toUpperCase() + "___________________";

        int salesManStrLen = salesManStr.length();
        int accountantStrLen = (136 - salesManStrLen) / 2;
        writeText(String.format("%1$" + accountantStrLen + "." + accountantStrLen + "s %2$" + salesManStrLen + "." + salesManStrLen + "s \r\n", "", "" + salesManStr));

        if (!try_footerText.isEmpty()) {
            writeTextLargeBold(String.format("%1$-5.5s %2$-10.10s\r\n", "", "" + try_footerText.toUpperCase()));
        }

        while (isPageAvailable(0))
            writeText("\r\n");

        maxPrintLenth = maxPageLenth;
    }

    /**
     * Centres the upper-cased title in 68 double-width columns: Customer Statement (18 characters)
     * gets (68 - 18) / 2 = 25 blank columns. A blank line follows.
     */
    public void printCommonHeader(String header) {
        int stringLength = header.length();
        int stringLengthFromStart = (68 - stringLength) / 2;
        writeTextLargeBold(String.format("%1$-" + stringLengthFromStart + "." + stringLengthFromStart + "s %2$-" + stringLength + "." + stringLength + "s \r\n",
                "", "" + header.toUpperCase()));
        writeText("\r\n");


    }

    /**
     * Centres a bold title in 40 columns: Van Stock Summary Report (24 characters) gets (40 - 24)
     * / 2 = 8.
     */
    public void printCommonHeadernew(String header) {
        int stringLength = header.length();
        int stringLengthFromStart = (40 - stringLength) / 2;
        writeTextBold(String.format("%1$-" + stringLengthFromStart + "." + stringLengthFromStart + "s %2$-" + stringLength + "." + stringLength + "s \r\n",
                "", "" + header.toUpperCase()));
        writeText("\r\n");
    }

    /**
     * Prints the customer number and name, the non-empty address parts joined by spaces, and the
     * city on its own line; four budget lines in all.
     */
    public void printCustomerDetails(JourneyPlanDO jpdo) throws UnsupportedEncodingException, IOException {
        String address = "";
        if (jpdo.addresss1 != null && !jpdo.addresss1.equalsIgnoreCase("")) {
            address = jpdo.addresss1 + " ";
        }
        if (jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase("")) {
            address = address + jpdo.addresss2 + " ";
        }
        if (jpdo.addresss3 != null && !jpdo.addresss3.equalsIgnoreCase("")) {
            address = address + jpdo.addresss3;
        }
        String city = "";
        if (jpdo.city != null && !jpdo.city.equalsIgnoreCase("")) {
            city = jpdo.city + " ";

        }
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-107.107s  \r\n", "Customer", ":", jpdo.site + "       " + jpdo.siteName));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "Address", ":", "" + address));
        writeText(String.format("%1$-15.15s %2$-1.1s %3$-75.75s  \r\n", "", "", "" + city));
        writeText("\r\n");
    }

    /**
     * Prints a customer statement of pending invoices page by page with a centred title, the
     * customer block and a signature footer. The totals are reset once before the loop, so they
     * cover all pages. The printer is closed afterwards, and also on failure.
     */
    public void printPendingPaymentSummary(ArrayList<PendingInvicesDO> arrPendingPayment, JourneyPlanDO journeyPlanDO) {
        try {
            isPageFinished = false;
            linePrintedCount = 0;
            if (linePrinter != null) {
                totalPendingPaymentSummaryPrice = 0;
                totalPendingInvoiceSummaryPrice = 0;
                totalPendingRetrunSummaryPrice = 0;
                do {
                    printCommonHeader("Customer Statement");
                    printCustomerDetails(journeyPlanDO);
                    printPendingPaymentSummaryInner(arrPendingPayment);
                    printCommonFooter("Salesman Signature", "Customer Signature", "");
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
            e.printStackTrace();
            try {
                closeBT();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Prints pending invoices from linePrintedCount while 32 lines stay free, numbering rows from
     * 1 and splitting balances into invoice and credit totals; the totals follow the last row. It
     * writes at least one blank line and pads until 30 lines remain.
     */
    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> arrPendingPayment)
            throws UnsupportedEncodingException, IOException {

        writeText(String
                .format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "S1#", "Invoice No",
                        "Invoice Type", "Invoice Dt", "Inv  Amount (" + curencyCode + ")", "Amount Due (" + curencyCode + ")"));
        writehorinzontaldivider();
        // The local counter picks the row and the field advances in step; the next page resumes
        // from the field, and the completion test reads it.
        int linePrintedCount = this.linePrintedCount;
        while (linePrintedCount < arrPendingPayment.size()
                && isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 2)) {
            PendingInvicesDO pendingInvicesDO = arrPendingPayment.get(linePrintedCount);
            linePrintedCount = linePrintedCount + 1;
            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pendingInvicesDO.invoiceDate);
            float price = StringUtils.getFloat(pendingInvicesDO.balance);
            // The amount column shows the absolute total amount, while the due column keeps the
            // balance's sign.
            writeText(String.format("%1$-11.11s %2$-30.30s %3$30.30s %4$20.20s %5$20.20s %6$20.20s\r\n", "" + linePrintedCount,
                    pendingInvicesDO.invoiceNo, PendingInvicesDO.getPendingInvoiceType(pendingInvicesDO.INV_TYPE), invoiceDate,
                    deffAmt.format(Math.abs(StringUtils.getFloat(pendingInvicesDO.totalAmount))), deffAmt.format(price)));
            // A negative balance is a credit note; the rest are pending invoices.
            if (price < 0)
                totalPendingRetrunSummaryPrice += price;
            else
                totalPendingInvoiceSummaryPrice += price;
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        if (this.linePrintedCount >= arrPendingPayment.size()) {
            isPageFinished = true;
            writehorinzontaldivider();
            writeTextBold(String.format("%1$136.136s\r\n",
                    "Total Pending Invoice (" + curencyCode + ") : "
                            + deffAmt.format(totalPendingInvoiceSummaryPrice)));
            writeTextBold(String.format("%1$136.136s\r\n",
                    "Total Credit Notes(" + curencyCode + ") : "
                            + deffAmt.format(totalPendingRetrunSummaryPrice)));

        }
        do {
            writeText("\r\n");
        } while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth));
    }

    /**
     * Stores the given payment header in paymentHeaderDOTwo.
     */
    void getPaymentHaeaderDOTwo(PaymentHeaderDO paymentHeadersDO) {
        this.paymentHeaderDOTwo = paymentHeadersDO;
    }

    /**
     * Prints the ending inventory table: header lines including a reversed second line, the title
     * and headings, and up to 10 rows. Only the description comes from the data; every other cell
     * is a literal. Once count reaches 10 a summary block follows.
     */
    public void printEndingInventarySummary(JourneyPlanDO jpdo, TrxHeaderDO tHDO, String createDate, int paginationCount)
            throws UnsupportedEncodingException, IOException {
        String routeID = "ROUTE#";
        String docId = "DOC#";
        String docDate = "DOC DATE";
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$20.20s \r\n",
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                " " + jpdo.siteName,
                docDate + " " + CalendarUtils.getCurrentDateAsStringForPrint() + " "
                        + CalendarUtils.getHoursAndMins()));

        // Mirrored (right-to-left) version of the line above
        writeTextLarge(String.format("%1$-20.20s %2$-21.21s %3$11.11s %4$12.12s \r\n",
                CalendarUtils.getHoursAndMins() +
                        CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC",
                " " + jpdo.siteName,
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")
        ));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",
                pageCount + "page",
                tHDO.trxCode + " " + docId + " ",
                "SALES DATE " +
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                                "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                docId + " " + tHDO.trxCode,
                "PAGE" + pageCount
        ));
        writeText("\r\n");
        writeText("\r\n");

        writeTextLargeBold(String.format("%1$-" + "22" + "." + "22" + "s %2$-" + "24" + "." + "24" + "s \r\n",
                "",
                "ENDING INVENTARY SUMMARY"));

        writeText("\r\n");

        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                "     ",
                "",
                "INVENTOTY",
                "RETURN  ",
                "TRUCK ",
                "ACTUAL",
                " NON",
                "RENTAL",
                "GONDALA",
                "----VARIANCE------ ",
                "END"));
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "ITEM#",
                "DESCRIPTION",
                "CALCULATED",
                "TO STOCK",
                "SPOILS",
                "ON TRUCK",
                "SALES",
                "QTY",
                "QTY",
                "QUANTITY ",
                "AMOUNT",
                "INV.VALUE"));
        totalCasesNew = 0.00f;
        totalUnitNew = 0.00f;
        totalDiscount = 0.00f;
        writehorinzontaldivider();
        int linePrintedCount = this.linePrintedCount;
        // The loop indexes from linePrintedCount up to 9 without checking the list size, so
        // tHDO.arrTrxDetailsDOs needs at least 10 rows.
        while (linePrintedCount < 10
                && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
            count++;
            TrxDetailsDO tddo = tHDO.arrTrxDetailsDOs.get(linePrintedCount);
            String itemCode = "12012";
            String quantityEn = "+0/12";
            String cash = "+0/12";
            String tobacco_lbs = "+0/12";
            String mm = "+0/12";
            String mm_val = "+0/12";
            String price = "+0/12";
            String amount = "+0/12";
            String balance = "+0/12";

            writeTextBold("" +
                    String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$19.19s %11$10.10s\r\n",
                            itemCode,
                            "" + ((tddo.itemDescription.length() > 22) ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (quantityEn),
                            "" + (cash),
                            "" + (tobacco_lbs),
                            "" + (mm),
                            "" + "+0/12",
                            "" + (mm_val),
                            "" + (price),
                            "" + (amount),
                            "" + (balance),
                            "" + ("" + "+0/12").trim()) +
                    "");
            linePrintedCount = linePrintedCount + 1;
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        writehorinzontaldivider();
        writeTextBold(String.format("%1$-7.7s %2$-25.25s %3$12.12s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$8.8s %10$9.9s %11$10.10s %12$10.10s\r\n",
                "",
                 "TOTAL",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12",
                 "+" + "+0/12"))
        ;
        // count is a shared field not reset in this method, so rows counted by earlier printing
        // also count towards the 10.
        if (count >= 10) {
            while (isPageAvailable(maxbottomLenth + maxTotalDetailLenth + 3)) {
                writeText("\r\n");
            }
            this.linePrintedCount = 0;
            isPageFinished = true;
                // The summary mixes literal zero figures with netSalesOrderAmount and
                // netSalesOrderAmountNew as earlier printing left them.
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "CALCULATED INVENTORY", "", "+"+""+"0.000"));

                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "LESS RETURN TO STOCK", "", "+"+"" + amountFormate.format(netSalesOrderAmount)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "LESS TRUCK SPOILAGE", "+"+""+"0.000", ""));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "INVENTORY MATH ROUNDING", "", ""
                                + amountFormate.format(netSalesOrderAmountNew)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "", "", "-------------------"));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "NET CALCULATED INVENTARY", "", "+"+""
                                + amountFormate.format(netSalesOrderAmount)));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "",
                        "ACTUAL INVENTARY", "", "+"+""+"0.000"));
                writeTextLarge(String.format("%1$13.13s %2$-15.15s %3$11.11s %4$-20.20s \r\n", "", "","", "--------- "));

        }
        // Pads until only 2 lines of budget remain, then draws the closing rule.
        while (isPageAvailable(1 + 1)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    /**
     * Good stock movement table with the same header and row loop as printEndingInventarySummary:
     * 13 columns, only the description from the data, up to 10 rows, then a rule and padding.
     * There is no summary block.
     */
    public void printGoodStockMovement(JourneyPlanDO jpdo, TrxHeaderDO tHDO, String createDate, int paginationCount)
            throws UnsupportedEncodingException, IOException {
        String routeID = "ROUTE#";
        String docDate = "DOC DATE";
        writeTextLarge(String.format("%1$-12.12s %2$11.11s %3$21.21s %4$19.19s %5$19.19s \r\n",
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A"),
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                " " + jpdo.siteName,
                docDate + " " + CalendarUtils.getCurrentDateAsStringForPrint() + " ",
                "TIME " + CalendarUtils.getHoursAndMins()));

        writeTextLarge(String.format("%1$-19.19s %2$-19.19s %3$-21.21s %4$11.11s %5$12.12s \r\n",
                CalendarUtils.getHoursAndMins() + CalendarUtils.getCurrentDateAsStringForPrint() + " " + "DATE DOC",
                " " + jpdo.siteName,
                "SMAN#" + preference.getStringFromPreference(Preference.USER_ID, ""),
                routeID + " " + ((preference.getStringFromPreference("ROUTE_CODE", "") != null) ? preference.getStringFromPreference("ROUTE_CODE", "") : "N/A")
        ));
        writeTextLarge(String.format("%1$-5.5s %2$-15.15s %3$20.20s %4$17.17s %5$-5.5s",
                pageCount + "page",
                "",
                "SALES DATE " +
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                                "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
                "",
                "PAGE" + pageCount
        ));
        writeText("\r\n");
        writeText("\r\n");

        writeTextLargeBold(String.format("%1$-" + "24" + "." + "24" + "s %2$-" + "19" + "." + "19" + "s \r\n",
                "",
                "GOOD STOCK MOVEMENT"));

        writeText("\r\n");

        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                "     ",
                "           ",
                "START",
                "STOCK  ",
                "     ",
                "REPLACE-",
                " FREE",
                "GOOD",
                "GOOD RTN",
                " ",
                "RETURN",
                "ACTUAL",
                ""));
        writeTextBold(String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                "ITEM#",
                "DESCRIPTION",
                "INVEN",
                "TRANSFER",
                "SALES",
                "MENT",
                "GOODS",
                "RETURNS",
                "FREE",
                "SPOILAGE ",
                "TO W.H",
                "ON TRUCK",
                "VARIANCE"));

        totalCasesNew = 0.00f;
        totalUnitNew = 0.00f;
        totalDiscount = 0.00f;
        writehorinzontaldivider();
        int linePrintedCount = this.linePrintedCount;
        while (linePrintedCount < 10
                && isPageAvailable(maxbottomLenthNew + maxTotalDetailLenth + 5)) {
            count++;
            TrxDetailsDO tddo = tHDO.arrTrxDetailsDOs.get(linePrintedCount);
            String itemCode = "12012";
            String quantityEn = "+0/12";
            String cash = "+0/12";
            String tobacco_lbs = "+0/12";
            String mm = "+0/12";
            String mm_val = "+0/12";
            String price = "+0/12";
            String amount = "+0/12";
            String balance = "+0/12";

            writeTextBold("" +
                    String.format("%1$-7.7s %2$-20.20s %3$10.10s %4$10.10s %5$8.8s %6$10.10s %7$8.8s %8$8.8s %9$10.10s %10$9.9s %11$8.8s %12$10.10s %13$10.10s\r\n",
                            itemCode,
                            "" + ((tddo.itemDescription.length() > 22) ? tddo.itemDescription.substring(0, 22) : tddo.itemDescription).trim(),
                            "" + (quantityEn),
                            "" + (cash),
                            "" + (tobacco_lbs),
                            "" + (mm),
                            "" + "+0/12",
                            "" + (mm_val),
                            "" + (price),
                            "" + (amount),
                            "" + (balance),
                            "" + ("" + "+0/12").trim(),
                            "" + "+0/12") +
                    "");
            linePrintedCount = linePrintedCount + 1;
            this.linePrintedCount = this.linePrintedCount + 1;
        }
        writehorinzontaldivider();
        writeText("\r\n");

        while (isPageAvailable(1 + 1)) {
            writeText("\r\n");
        }
        writeTextLarge(String.format("%1$68.68s\r\n",
                "--------------------------------------------------------------------"));
        writeText("\r\n");
    }

    /**
     * Prints the DAMAGE - PRODUCTION title and its two heading rows with the caller's format
     * string, which takes ten arguments. Any exception is printed and swallowed.
     */
    public void printHeaderForDamageProduts(String productDettails) {
        try {
            writeTextLarge(String.format("%1$68.68s\r\n", "--------------------------------------------------------------------"));

            writeText("\r\n");
            String docTypeStr = "DAMAGE - PRODUCTION";
            writeTextLargeBold(String.format("%1$-25.25s %2$-25.25s\r\n", "", docTypeStr));
            writeTextBold(String.format(productDettails, "       ", "                ", "                  ", "   ", "         ", "  CASE", " UNIT", "    CASH", "TOTAL", " "));

            writeTextBold(String.format(productDettails, "ITEM NO", "ENGLISH DESCRIPTION", "ARABIC DESCRIPTION", "UPC", "CASE/UNIT", "PRICE", "PRICE", "DISCOUNT", "TAX", "AMOUNT"));
            writehorinzontaldivider();
            writeText("\r\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one row's itemType is f, ignoring case; a null itemType throws.
     */
    public boolean isFocItemAvailable(TrxHeaderDO tHDO) {
        for (TrxDetailsDO tddo : tHDO.arrTrxDetailsDOs) {
            if (tddo.itemType.equalsIgnoreCase("f")) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Prints the damaged/replacement table when replacementAmount is positive: heading, one row
	 * per REPLACE item, and a totals row. Row values go to netSalesOrderAmountNew, which is also
	 * printed as the section total.
	 */
	private void printReplacementItems(TrxHeaderDO thdo) {
		totalCasesNewforReplace=0;
		totalDiscountforReplace=0;
		totalUnitNewforReplace=0;
		if (thdo.replacementAmount > 0) {
			String headingSales = "%1$-12.12s %2$-25.25s %3$25.25s %4$5.5s %5$12.12s %6$12.12s %7$8.8s %8$10.10s %9$8.8s %10$11.11s\r\n";
			printHeaderForDamageProduts(headingSales);

			// Starts at linePrintedCount, which the caller sets back to the sales section's first
			// row before each section. The loop also stops when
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
					// Extended amount = price × quantity - discount, e.g. 4 × 6 - 2 = 22.
					float extendedAmount = (float) tddo.priceUsedLevel1
							* tddo.quantityLevel1 - totalDiscount;
					netSalesOrderAmountNew = netSalesOrderAmountNew
							+ extendedAmount;
					float UPC = tddo.upcforPrinting;
					String UOM = tddo.UOM;
					String lowestUOMString = null;
					// When entries exist for the row's own UOM and for itemCode + "CS", UPC is
					// replaced by the eaConversion of the "CS" entry, not of the entry that was
					// matched.
					if (tddo.hashArrUoms.get(tddo.itemCode
									+ tddo.UOM) != null
							&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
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
					
					String proProce=""+tddo.priceUsedLevel1*StringUtils.getInt(UPC+"");
					
					String qtyCase = "";
					// Quantity text: "+cases/units" with cases, "+0/ units" with units only, and
					// otherwise "+0/ " followed by the level-1 quantity.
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
					
					if(tddo.itemDescription.length()>22){
						itemDes=tddo.itemDescription.substring(0,22);
					}else{
						itemDes=tddo.itemDescription;
					}
					
					String itemRow = "";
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
				// Index and linePrintedCount advance on every row scanned, matching or not, so the
				// count stays equal to the list position.
				linePrintedCount++;
				i++;
			}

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
	 * netSalesOrderAmountNew, and the totals row prints their own sum.
	 */
	private void printFOCItems(TrxHeaderDO thdo) {
		totalCasesforFOC=0;
		totalDiscountforFOC=0;
		totalUnitforFOC=0;
		float totalFOCAmount = 0;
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
								+ tddo.UOM) != null
						&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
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
				// A UPC of 0 or less becomes 1, so the case price equals the unit price, e.g. 3.5
				// × 1 = 3.5.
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
				// totalFOCAmount is local and covers only free-goods rows. The totals row
				// therefore shows less than netSalesOrderAmountNew when replacement rows were
				// printed first.
				totalFOCAmount = totalFOCAmount + extendedAmount;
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
				amountFormate.format(totalFOCAmount));
		itemRow = itemRow + detailsOfRow;
		writeTextBold(itemRow);
		writeText("\r\n");

	}

	/**
	 * Prints the SALES rows (itemType O, ignoring case) scanned from linePrintedCount while 28
	 * lines stay free. Each extended amount goes to netSalesOrderAmount, and cases, units and
	 * discount go to the section totals. The totals row then shows netSalesOrderAmount.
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
				// This local hides the field: the row's own discount prints here, while
				// this.totalDiscount below gathers the section total.
				float totalDiscount = tddo.totalDiscountAmount;
				float extendedAmount = (float) tddo.priceUsedLevel1
						* tddo.quantityLevel1 - totalDiscount;
				netSalesOrderAmount = netSalesOrderAmount + extendedAmount;
				float UPC = tddo.upcforPrinting;
				String UOM = tddo.UOM;
				String lowestUOMString = null;
				if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null
						&& tddo.hashArrUoms.get(tddo.itemCode + "CS") != null) {
					UPC = tddo.hashArrUoms
							.get(tddo.itemCode + "CS").eaConversion;

				}
				if (tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
					lowestUOMString = ((BaseActivity) context)
							.getLowestUom(tddo.hashArrUoms).UOM;
				}
				// product price
				double facotr = thdo.arrTrxDetailsDOs.get(i).priceUsedLevel1;
				// Case price = unit price × units per case, e.g. 2.5 × 12 = 30.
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
	 * Disconnects and closes without a null check. With no printer stored, the
	 * NullPointerException is caught and printed, so the call returns normally.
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
	 * Replaces each of ten fixed two-character sequences with an ASCII digit, every comma with a
	 * period, and one more sequence with a period; other characters stay. For example, 12,50
	 * becomes 12.50. A null value throws.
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

	/**
	 * Spends one line of budget per call, before writing. Printer errors are printed and
	 * swallowed, while a null printer throws NullPointerException to the caller.
	 */
	public void writeText(String text) {
		maxPrintLenth--;
		try {
			linePrinter.write(text);
		} catch (PrinterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upper-cases with English rules, so locale-specific case mappings cannot alter the text, then
	 * wraps the write in bold on and off.
	 */
	public void writeTextBold(String text) {
		selectBold();
		writeText(text.toUpperCase(Locale.ENGLISH));
		cancleBold();
	}

	/**
	 * Double wide and double high for this one write; it still counts as one budget line.
	 */
	public void writeTextLarge(String text) {
		selectDoubleWidth();
		writeText(text);
		cancleDoubleWidth();
	}

	/**
	 * Bold inside double size; the text is also upper-cased by writeTextBold.
	 */
	public void writeTextLargeBold(String text) {
		selectDoubleWidth();
		writeTextBold(text);
		cancleDoubleWidth();
	}

	// ************************** Helper methods **************************** //
	public void selectBold() {
		// Printer errors from the style setters are printed and ignored, so the text still prints
		// in the previous style.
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
	 * Sets both width and height; cancleDoubleWidth clears both.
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

	/**
	 * Summary variants: the same styling as the writeText ones, written through writeTextSummary,
	 * so they spend no page budget.
	 */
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

	/**
	 * Writes raw bytes; printer errors are printed and swallowed.
	 */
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
