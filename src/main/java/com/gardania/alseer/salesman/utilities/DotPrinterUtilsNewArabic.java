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

public class DotPrinterUtilsNewArabic {
	
	PaymentHeaderDO paymentHeaderDOTwo;
	private Context context;
	private boolean status, isFirstObjCompleted = false,isSecondObjCompleted = false,isThirdObjCompleted = false,isFourthObjCompleted = false;
	private BluetoothAdapter mBAdap;
	private int maxPrintLenth = 66;
	private int pageCount = 0, totaUnitQty, totalCaseQty;
	private float netSalesOrderAmount, totalSalesOrderPrice, netSalesOrderAmountNew;
	private LinePrinter linePrinter = null;
	private static int maxPageLenth = 66, maxbottomLenthNew = 13, maxbottomLenth = 20, maxTotalDetailLenth = 10;
	private int tempLenght = 48;
	float totalSalesAmount = 0, totalDAmount = 0, totalGAmount = 0, totalDiscountAmount = 0;
	private float totalPaymentCashPrice,totalPaymentCheckPrice;
	private float totalPaymentPDCPrice;
	private float totalPaymentSummeryPrice, totalPendingInvoiceSummaryPrice, totalPendingPaymentSummaryPrice, totalPendingRetrunSummaryPrice;
	private int totalStockInventorySummaryInventory;
	private int totalQty,linePrintedCount = 0, linePrintedCounttwo = 0;
	private float totalPaymentDetailAmount, totalPaymentDetailAmountNew;
	private float totalSalesCredit;
	private String curencyCode = "";
	private int TRX_TYPE_ORDER = 0;
	int count = 0;
	public boolean isPageFinished = false;
	private float totalSalesCollection;
	private int maxPaymentSummeryCount = 26;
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

	private DecimalFormat amountFormate;

	public DotPrinterUtilsNewArabic(Context context, String currencyCode) {
	this.curencyCode = currencyCode;
	NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en_us"));
	NumberFormat nf2 = NumberFormat.getNumberInstance(new Locale("en_us"));
	NumberFormat nf3 = NumberFormat.getNumberInstance(new Locale("en_us"));
	preference = new Preference(context);
	deffAmt = (DecimalFormat) nf;
	deffAmt = new DecimalFormat("##.###");
	deffAmt.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
	deffAmt.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

	qtyFormater = (DecimalFormat) nf2;
	qtyFormater = new DecimalFormat("##.###");
	qtyFormater.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
	qtyFormater.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

	amountFormate = (DecimalFormat) nf3;
	// DecimalFormat groups using only the interval after the last comma, so this pattern groups in
	// threes. For example, 1234567 prints as 1,234,567.
	amountFormate = new DecimalFormat("#,##,##,##,###.###");
		// Equal minimum and maximum fraction digits pad every amount with zeros to exactly
		// AppConstants.NUMBER_OF_DECIMALS_TO_ROUND decimals.
		amountFormate.setMinimumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		amountFormate.setMaximumFractionDigits(AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);

}




	boolean stopWorker;
    public boolean Connect(LinePrinter printer)
    {
        boolean connected=true;
		connected =  establishedConnection(printer);
        return connected;
    }

	/**
	 * Disconnects before closing. Any exception is printed and swallowed, so callers only see an
	 * IOException from the signature.
	 */
	public void closeBT() throws IOException {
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
     * Only stores the printer reference and opens nothing. This always returns true.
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



	public void printAccountReceivablenew(String customerNo, Vector<AccountReceivablePrintDO> arrayAccountRec, Vector<AccountReceivablePrintTypeDO> arrayAccountRecType) {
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
					do {
						// The header is printed again at the top of every page of the receivable
						// report.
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
			try {
				closeBT();
			} catch (IOException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		}
	}


private void printAccRecSecond(Vector<AccountReceivablePrintTypeDO> arrayAccountRecType) throws UnsupportedEncodingException, IOException{


	// The section header needs one more free line than each row, 36 against 35.
	if (isPageAvailable(maxbottomLenth+maxTotalDetailLenth + 6)) {
		writeTextLargeBold(String.format("%1$-1.1s %2$-25.25s\r\n", "","TOTAL PAYMENTS"));
		writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
				"INVOICE NO.", "INVOICE DATE", "PAYMENT DATE","PAYMENT TYPE","CHEQUE NUMBER","INVOICE BAL","PAYMENT AMNT","PDC","CURRENT BAL"));
		writehorinzontaldivider();

		float totinvoicebal = 0f;

		float curtbal =0f;
		writeText("\r\n");

		int i = this.linePrintedCount;
		// The loop stops early when fewer than maxbottomLenth + maxTotalDetailLenth + 5 lines
		// remain (35 with the current values). That keeps room for the totals and the footer.
		while (i < arrayAccountRecType.size() && isPageAvailable(maxbottomLenth+maxTotalDetailLenth + 5)) {
				AccountReceivablePrintTypeDO arpt = arrayAccountRecType
						.get(i);
				// InvoiceDate must contain a 'T'. The part before it is printed as the date and
				// the part after it as the time. Without a 'T', invoiceDate[1] is out of range.
				String[] invoiceDate=arpt.InvoiceDate.split("T");
				arpt.PaymentDate.split("T");

				writeText(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-15.15s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
						arpt.InvoiceNumber, invoiceDate[0]+"", invoiceDate[1]+"", arpt.PaymentType,arpt.ChequeNo,arpt.InvoiceBalance,arpt.PaymentAmount,arpt.PDC,arpt.CurrentBalance));

				// InvoiceBalance and CurrentBalance must be numeric text. Float.parseFloat throws
				// on null or on text it cannot parse.
				totinvoicebal = totinvoicebal + Float.parseFloat(arpt.InvoiceBalance);
				curtbal = curtbal + Float.parseFloat(arpt.CurrentBalance);

				i++;
				this.linePrintedCount++;
		}

		// linePrintedCount lives across calls, so the next page resumes at the first row not yet
		// printed. It returns to 0 only once every row is out. The first full pass only sets
		// isFirstObjCompleted. The second one sets isPageFinished, which ends the caller's
		// do-while.
		if (this.linePrintedCount >= arrayAccountRecType.size()) {
			this.linePrintedCount = 0;

			if (isFirstObjCompleted)
				isPageFinished = true;
			else
				isFirstObjCompleted = true;

			writeText("\r\n");
			writeText("\r\n");
			writeTextBold(String.format("%1$-75.75s %2$-30.30s\r\n", "","=================================================================="));

			// These totals come from locals that restart at zero on every call, so they cover only
			// the rows printed in this call.
			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
					"", "", "", "", "TOTAL",totinvoicebal,"","",""));
			writeText("\r\n");

			writeTextBold(String.format("%1$-12.12s %2$-15.15s %3$-13.13s %4$-25.25s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-15.15s \r\n",
					"", "", "", "", "CURRENT BAL",curtbal,"","",""));
		}
	}
}
private void printFooter() throws UnsupportedEncodingException, IOException {
	writehorinzontaldividernew();
    writeTextLargeBold(String.format("%1$-3.3s %2$-17.17s %3$-17.17s %4$-3.3s %5$18.18s %6$18.18s  %7$2.2s \r\n",
	"", "SALESMAN SIGNATURE",	"___________________________", "", "CUSTOMER SIGNATURE",	"__________________________", ""));
}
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

	private void printHeaderofaccRec(String customers) {





		writeTextLarge(String.format(
				"%1$-14.14s %2$-11.11s %3$-20.20s %4$20.20s \r",
				"ROUTE# "+preference.getStringFromPreference("ROUTE_CODE",""), "SMAN# "+preference.getStringFromPreference(Preference.USER_ID,""), preference.getStringFromPreference(Preference.USER_NAME,""),
				"DATE "+CalendarUtils.getDateTimePatternOn()));
		writeTextLarge(String.format("%1$-18.18s %2$20.20s %3$11.11s %4$16.16s \r",
				CalendarUtils.getDateTimePatternOns()+" DATE",
				preference.getStringFromPreference(Preference.USER_NAME,""), "SMAN# "+preference.getStringFromPreference(Preference.USER_ID,""),
				"ROUTE# "+preference.getStringFromPreference("ROUTE_CODE","")));

		writeTextLarge(String.format("%1$-5.5s %2$-16.16s %3$-20.20s %4$16.16s %5$5.5s \r",
				pageCount+"page",
				"11021512545"+" DOC#",
				"SALESDATE "+CalendarUtils.getCurrentDateAsStringForPrint(),
				"DOC# "+"11021512545",
				"PAGE"+pageCount));

		writeTextLarge("\r\n");

		writeTextLarge("\r\n");
		String titledoctype = "ACCOUNTS RECEIVABLE".toUpperCase();
		int fieldSize = titledoctype.length();
		int feildSizetwo = 27;
		int stringLenth = 10; 
		// Integer division makes this (17 / 2) + 19 = 8 + 19 = 27, whatever the title's length.
		int temp = ((feildSizetwo - stringLenth) / 2) + 19;
		writeTextLargeBold(String.format("%1$-" + temp + "." + temp + "s %2$-"
				+ fieldSize + "." + fieldSize + "s \r\n", "", titledoctype));


		writeText("\r\n");
		writeTextLargeBold(String.format("%1$-50.50s \r\n","CUST# "+customers));
		writeTextLargeBold(String.format("%1$-50.50s \r\n", preference.getStringFromPreference(Preference.USER_NAME,"")));
		writeText("\r\n");

	}


	public void printOrderDetails(JourneyPlanDO jpdo, TrxHeaderDO thdo, String title, boolean deliveryAddressHeader, int pageNumber) {
		// The same instance is reused for every print, so all running totals and page flags are
		// cleared before the do-while starts.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totaUnitQty = 0;
		totalCaseQty = 0;
		totalQty = 0;
		linePrintedCount = 0;
		isFirstObjCompleted = false;
		isPageFinished = false;
		String id="";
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
							// A sales order counts as "Sales" only once it is delivered and has a
							// code. Otherwise the sub-type decides between Tele Order and Sales
							// Order.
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

		// Replacement lines are moved out of arrTrxDetailsDOs into arrReplacementTrxDetailsDOs,
		// which changes the caller's header object. After a removal, i is stepped back so the
		// element that shifts into the freed slot is still checked. Every itemType must be
		// non-null.
		for (int i=1;i<=thdo.arrTrxDetailsDOs.size();i++){
			if (thdo.arrTrxDetailsDOs.get(i-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())){
				thdo.arrReplacementTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i-1));
				thdo.arrTrxDetailsDOs.remove(i-1);
				i=i-1;
			}
		}

		// This runs after replacements are gone, so it only scans the remaining lines and moves
		// FOC items into arrFOCTrxDetailsDOs. It uses the same step-back rule after each removal.
		for (int i=1;i<=thdo.arrTrxDetailsDOs.size();i++){
			if (thdo.arrTrxDetailsDOs.get(i-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())){
				thdo.arrFOCTrxDetailsDOs.add(thdo.arrTrxDetailsDOs.get(i-1));
				thdo.arrTrxDetailsDOs.remove(i-1);
				i=i-1;
			}
		}



		String docnum = thdo.trxCode;

		try {

			// An empty or null trxCode is printed as N/A.
			if(!TextUtils.isEmpty(docnum)){
				docnum=thdo.trxCode;
			}
			else
			{
				docnum="N/A";
			}


			if (linePrinter != null) {
				if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()||thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
				{

					// The whole page is redrawn until a detail printer sets isPageFinished. The
					// header and footer therefore repeat on every page.
					do {
						// built per copy so the status suffix is not appended again on every page
						String heading=id+"-"+(thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()?thdo.collectionType==TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF()?"For Self Collection":"For WH Collection":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()?"Approved for Collection":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED()?"Collection Acknowledgment ":thdo.trxStatus==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()?"Rejected":"Deliverd");
						int fieldSize = heading.length();
						int feildSizetwo = 68;
						// Centres the heading on a 68-column line. For example, a 20-character
						// heading gives temp (68 - 20) / 2 = 24 leading spaces. Keep headings to
						// 66 characters or fewer so temp stays at least 1.
						int temp = (feildSizetwo - fieldSize) / 2;
						writeTextLargeBold(String.format("%1$-" + temp + "." + temp
								+ "s %2$-"	+ fieldSize + "." + fieldSize + "s \r\n", "", heading));
						writeText("\n");
						printOrderHeader(jpdo, thdo);
						printRetrunOrderDetailsInner(jpdo,thdo);
						String type="Original";
						// Any non-empty title other than "Original" (case ignored) prints
						// DUPLICATE. A null or empty title stays Original.
						if(!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("Original"))
							type="DUPLICATE";
						printCommonFooter("Salesman Signature",  "Customer Signature", type);
					} while (!isPageFinished);
				}
				else {
					do {

						String iout="";
						// Only "General Credit" (case ignored) selects GC. Any other value, and a
						// null or empty type, prints TC.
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
						int fieldSize = iout.length();
						int feildSizetwo = 68;
						int temp = (feildSizetwo - fieldSize) / 2;
						writeTextBold(String.format("%1$-" + temp + "." + temp + "s %2$-"
								+ fieldSize + "." + fieldSize + "s \r\n", "",iout));
						writeText("\n");
						printOrderHeader(jpdo, thdo);
						printOrderDetailsInner(jpdo,thdo,"Sales",TRX_TYPE_ORDER, new ArrayList<>());

						String type="Original";
						if(!TextUtils.isEmpty(title) && !title.equalsIgnoreCase("Original"))
							type="DUPLICATE";
						printCommonFooter("Salesman Signature",  "Customer Signature", type);
					} while (!isPageFinished);
				}
				// The printer is disconnected and closed after every print. The catch below closes
				// it on failure too.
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

	private void printOrderHeader(JourneyPlanDO jpdo, TrxHeaderDO thdo) {
		// trxDate must be in yyyy-MM-dd'T'HH:mm:ss form. It is printed as dd/MM/yy.
		String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",thdo.trxDate);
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
		// site must be non-null because it is trimmed here. Anything past 24 characters on the
		// left and 42 on the right is cut off by the precision.
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", site.trim()+"-"+sitename,sitenorabic+site));
		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", cBarcode,cBarcode1));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
				"SALESMAN",	": "+preference.getStringFromPreference(Preference.USER_ID,"") , " - "+preference.getStringFromPreference(Preference.USER_NAME,""), " INVOICE DATE: "+invoiceDate));
		writeTextLarge(String.format("%1$-13.13s %2$-8.8s %3$-20.20s %4$-23.23s\r\n",
				"Route",": "+preference.getStringFromPreference("ROUTE_CODE","") , " ", "          TIME: "+CalendarUtils.getHoursAndMins()+"   "));

		writeTextLarge(String.format("%1$-24.24s %2$42.42s\r\n", sopno,daysale));
	}

}
