/*
 * Carries one pending invoice for collection: identifiers, amounts and dates as strings, discount
 * settings, currency values as doubles, and its customer invoice lines in a Vector. Static helpers
 * return the single-letter transaction type codes and the invoice-type numbers.
 * getPendingInvoiceType translates a code into its full label. Cloning gives a shallow copy.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;
import java.util.Vector;

public class PendingInvicesDO implements Serializable, Cloneable{

	/**
	 * Single-letter type codes; getPendingInvoiceType maps I, R, C and M to the full labels
	 * declared below.
	 */
	private static final String SALES_INVOICE = "I";
	private static final String RETURN_INVOICE = "R";
	public static final String EarlyPaymentDiscount = "EarlyPaymentDiscount";
	public static final String Cash_Discount = "Cash Discount";
	private static final String COLLECTION_INVOICE = "C";
	private static final String MANUAL_INVOICE = "M";
	private static final String SALES_INVOICE_FULL = "Invoice";
	private static final String RETURN_INVOICE_FULL = "Return";
	private static final String COLLECTION_INVOICE_FULL = "Collection";
	private static final String MANUAL_INVOICE_FULL = "Miscellaneous";
	private static final String ON_ACCOUNT = "ONACCOUNT";
	private static final String ON_ACCOUNT_INVOICE = "O";
	/**
	 * Maps to ONACCOUNT in getPendingInvoiceType, the same as "O".
	 */
	public static final String ONACCOUNT_HH_INVOICE = "H";
	private static final String SBS = "SBS";
	private static final String DZS = "DZS";
	private static final String RVS = "RVS";
	public static final String MORE_AMOUNT_INVOICE = "Z";
	/**
	 * Invoice-type numbers 0, 1 and 2, returned by the get_Invoice_Type_* getters.
	 */
	private static int invoice_type_user = 0;
	private static int invoice_type_division = 1;
	private static int invoice_type_all_division = 2;
	public String orderId = "";
	public String invoiceNo = "";
	public String orgInvoiceNo = "";
	public String tempinvoiceNo = "";
	/**
	 * Balances and amounts in these fields are strings and must be parsed before arithmetic; the
	 * double fields at the end hold numeric values separately.
	 */
	public String balance = "";
	public String lastbalance = "";
	public String invoiceDate = "";
	public String invoiceDateToShow = "";
	/**
	 * Kept as the text "false", not a boolean, so checks must compare strings.
	 */
	public String IsOutStanding = "false";
	public boolean isNewleyAdded = false;
	public String totalAmount = "";
	public String detailUUID = "";
	public String TRX_TYPE = "";
	public String payingAmount = "";
	public String printBalanceAmount = "";
	public String userCode = "";
	public String invoiceDueDate = "";
	public String consolidatedTrxCode = "";
	public String blockedAmt = "";
	public int invoiceType;
	public String discount = "";
	public String INV_TYPE = "";
	/**
	 * Each instance starts with its own empty Vector.
	 */
	public Vector<Customer_InvoiceDO> vecCustomer_InvoiceDO = new Vector<Customer_InvoiceDO>();
	public int dueDayDiff;
	public String EarlypaymentDicountAmount = "";
	public double EarlypaymentDicountAmountPercentage = 0;
	public boolean IsEarlypaymentDicountAmountApplicable = false;
	public boolean IsEarlypaymentDicountAmountApplicableNew = false;
	public String DiscountPercentage = "";
	public String AdvancePaidDays = "";
	public String Attribute8 = "";
	public String Attribute9 = "";
	public double mainCurrencyAmount;
	public double mainCurrencyAmountExact;
	public double exchangeRate;
	public double balanceD;
	public double usedAmount;


	

	/**
	 * Method providing mapping of invoice types
	 * 
	 * @param invoiceType
	 * @return
	 */
	public static String getPendingInvoiceType(String invoiceType) {

		// Stays empty when no code matches; for example "X" returns "".
		String pendingInvoiceType = "";
		// A null code makes equalsIgnoreCase throw a NullPointerException, which is caught here
		// and printed, so the method returns "".
		try {

			// Matching ignores case, so "i" gives "Invoice" and "h" gives "ONACCOUNT";
			// "EarlyPaymentDiscount" maps to itself.
			if (invoiceType.equalsIgnoreCase(SALES_INVOICE))
				pendingInvoiceType = SALES_INVOICE_FULL;
			else if (invoiceType.equalsIgnoreCase(RETURN_INVOICE))
				pendingInvoiceType = RETURN_INVOICE_FULL;
			else if (invoiceType.equalsIgnoreCase(EarlyPaymentDiscount))
				pendingInvoiceType = EarlyPaymentDiscount;
			else if (invoiceType.equalsIgnoreCase(COLLECTION_INVOICE))
				pendingInvoiceType = COLLECTION_INVOICE_FULL;
			else if (invoiceType.equalsIgnoreCase(MANUAL_INVOICE))
				pendingInvoiceType = MANUAL_INVOICE_FULL;
			else if (invoiceType.equalsIgnoreCase(ON_ACCOUNT_INVOICE) || invoiceType.equalsIgnoreCase(ONACCOUNT_HH_INVOICE))
				pendingInvoiceType = ON_ACCOUNT;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return pendingInvoiceType;
	}

	public static String getSalesPendingInvoice() {
		return SALES_INVOICE;
	}

	public static String getReturnPendingInvoice() {
		return RETURN_INVOICE;
	}

	public static String getCollectionPendingInvoice() {
		return COLLECTION_INVOICE;
	}

	public static String getManualPendingInvoice() {
		return MANUAL_INVOICE;
	}

	public static String getOnAccountInvoice() {
		return ON_ACCOUNT_INVOICE;
	}

	public static String getSalesSBS() {
		return SBS;
	}

	public static String getSalesDZS() {
		return DZS;
	}

	public static String getSalesRVS() {
		return RVS;
	}

	public static int get_Invoice_Type_User() {
		return invoice_type_user;
	}

	public static int get_Invoice_Type_Division() {
		return invoice_type_division;
	}

	public static int get_Invoice_Type_All_Division() {
		return invoice_type_all_division;
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
