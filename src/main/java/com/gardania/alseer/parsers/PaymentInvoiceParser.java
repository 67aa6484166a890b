/*
 * Turns a PaymentInvoices XML stream into PaymentInvoiceDO records that link receipts to invoices,
 * and inserts them through PaymentDetailDA.insertPaymentInvoiceFromParser. startElement resets the
 * text buffer inherited from BaseHandler, creates the queue and data access object on
 * PaymentInvoices, and starts a record on each PaymentInvoiceDco. characters fills the buffer, and
 * endElement assigns the text to the current record's field. Finished records are queued and
 * flushed in batches of 401, with the remainder written when the list closes. All values stay as
 * raw strings.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.PaymentInvoiceDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PaymentInvoiceParser extends BaseHandler
{

	/**
	 * Pending invoice records; cleared after each batch insert so memory use stays bounded.
	 */
	private ArrayList<PaymentInvoiceDO>	arlPaymentInvoiceDO;
	private PaymentInvoiceDO			paymentInvoiceDO;
	private PaymentDetailDA				paymentDetailDA;
	/**
	 * Running count of parsed invoices, used only in the log at each flush.
	 */
	private int completedCount = 0;

	public PaymentInvoiceParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A fresh buffer per start tag means each field's value excludes text seen before its own
		// opening tag.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("PaymentInvoices"))
		{
			arlPaymentInvoiceDO = new ArrayList<PaymentInvoiceDO>();
			paymentDetailDA = new PaymentDetailDA();
		}
		else if (localName.equalsIgnoreCase("PaymentInvoiceDco"))
		{
			/** Create a new PaymentInvoiceDO object when the start tag is found */
			paymentInvoiceDO = new PaymentInvoiceDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Keeps the whitespace after a closing tag out of the buffer.
		currentElement = false;

		if (localName.equalsIgnoreCase("Receipt_Number"))
		{
			paymentInvoiceDO.ReceiptId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Invoice_Number"))
		{
			// The invoice number is stored in the TrxCode field.
			paymentInvoiceDO.TrxCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Amount"))
		{
			paymentInvoiceDO.Amount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("TrxType"))
		{
			paymentInvoiceDO.TrxType = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("InvoiceDate"))
		{
			paymentInvoiceDO.invoiceDate = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("PaymentRefCode"))
		{
			paymentInvoiceDO.PaymentRefCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CurrencyCode"))
		{
			paymentInvoiceDO.CurrencyCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Rate"))
		{
			paymentInvoiceDO.Rate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PaymentStatus"))
		{
			paymentInvoiceDO.PaymentStatus = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("CashDiscount"))
		{
			paymentInvoiceDO.CashDiscount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Status"))
		{
			// Status is the only field here checked for null, so a Status tag that closes before
			// any record has started is ignored instead of throwing.
			if(paymentInvoiceDO != null){
				paymentInvoiceDO.RowStatus = currentValue.toString();
			}
		}

		else if (localName.equalsIgnoreCase("PaymentInvoiceDco"))
		{
			// Adding DO to the Array list, flushing to the database in batches
			arlPaymentInvoiceDO.add(paymentInvoiceDO);
			completedCount++;
			// Flushes when the 401st record is queued; with 500 invoices, 401 are inserted here
			// and 99 at the closing PaymentInvoices tag.
			if (arlPaymentInvoiceDO.size() > 400)
			{
				paymentDetailDA.insertPaymentInvoiceFromParser(arlPaymentInvoiceDO);
				arlPaymentInvoiceDO.clear();
				LogUtils.errorLog("completedCount", completedCount+"");
			}
		}
		else if (localName.equalsIgnoreCase("PaymentInvoices"))
		{
			/** Insert in database tables */
			if (arlPaymentInvoiceDO != null && arlPaymentInvoiceDO.size() > 0)
			{
				// Inserts the leftover batch; skipped when nothing is queued.
				paymentDetailDA.insertPaymentInvoiceFromParser(arlPaymentInvoiceDO);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// The parser may split one element's text over several calls, so pieces are appended.
		if (currentElement)
			currentValue.append(new String(ch, start, length));
	}
}
