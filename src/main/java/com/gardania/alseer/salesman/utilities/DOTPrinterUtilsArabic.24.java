package com.gardania.alseer.salesman.utilities;

import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Builds printed sales invoices and payment receipts as fixed-width text rows sent through the
 * writeText helpers. Per-order totals and the page state live in fields, so one instance carries
 * state from one call to the next.
 */
public class DOTPrinterUtilsArabic
{
	private static int maxTotalDetailLenth=10;
	private static int maxbottomLenth=20;
	private Preference preference;
	private DecimalFormat deffAmt,amountFormate;

	private StringBuilder sbIssueLog ;
	int focItemSize,salesOrderSize,replaceItemSize;
	private double netSalesOrderAmount,netSalesOrderAmountNew;
	private int maxPrintLenth=60;
	public boolean isPageFinished;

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
		printSalesItems(mOrderObject, isFullPage);
		if(mOrderObject.replacementAmount>0)printReplacementItems(mOrderObject, isFullPage);
		if(isFocItemAvailable(mOrderObject))printFOCItems(mOrderObject, isFullPage);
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

	float totalCasesNew,totalUnitNew;
	double totalDiscount,totalTaxAmount,totalExciseDutyAmount,totalNetAmount,totalDistributorDisc;
	private int linePrintedCount=0;
		int count;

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

}
