/*
 * Turns a PaymentDetails XML stream into PaymentDetailDO records and writes them to the database
 * in batches through PaymentDetailDA. The SAX parser calls startElement, characters and endElement
 * in document order. startElement resets the shared text buffer inherited from BaseHandler,
 * characters fills it, and endElement copies it into the matching field of the record being built.
 * Each closed PaymentDetailDco record is queued, and the queue is flushed when it grows past 400
 * and again when PaymentDetails closes. The PaymentDetails tag must open before any record,
 * because the queue and the data access object are created only there.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PaymentDetailParser extends BaseHandler
{

	/**
	 * Records parsed but not yet inserted; it is cleared after each batch insert, so it never
	 * holds more than one batch.
	 */
	private ArrayList<PaymentDetailDO> arlPaymentDetailDO;
	private PaymentDetailDO paymentDetailDO;
	private PaymentDetailDA paymentDetailDA;
	/**
	 * Running total of records parsed; it is only used in the log line at each flush.
	 */
	private int completedCount = 0;

	public PaymentDetailParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A new buffer per start tag means endElement only sees text gathered since the most
		// recent opening tag, so a field's value holds nothing from earlier siblings.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("PaymentDetails"))
		{
			arlPaymentDetailDO = new ArrayList<PaymentDetailDO>();
			paymentDetailDA = new PaymentDetailDA();
		}
		else if (localName.equalsIgnoreCase("PaymentDetailDco"))
		{
			/** Create a new PaymentDetailDO object when the start tag is found */
			paymentDetailDO = new PaymentDetailDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Clearing the flag stops whitespace between this closing tag and the next opening tag
		// from being appended to the buffer.
		currentElement = false;

		if (localName.equalsIgnoreCase("Receipt_Number"))
		{
			paymentDetailDO.ReceiptNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("LineNo"))
		{
			paymentDetailDO.LineNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PaymentMode"))
		{
			// The PaymentMode text is stored twice, as both the type code and the note.
			paymentDetailDO.PaymentTypeCode = currentValue.toString();
			paymentDetailDO.PaymentNote = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PaymentStatus"))
		{
			paymentDetailDO.PaymentStatus = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("BankCode"))
		{
			paymentDetailDO.BankCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ChequeDate"))
		{
			paymentDetailDO.ChequeDate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ChequeNo"))
		{
			paymentDetailDO.ChequeNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CCNo"))
		{
			paymentDetailDO.CCNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CCExpiry"))
		{
			paymentDetailDO.CCExpiry = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Amount"))
		{
			paymentDetailDO.Amount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ChequeImagePath"))
		{
			paymentDetailDO.ChequeImagePath = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Branch"))
		{
			paymentDetailDO.branchName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PaymentDetailDco"))
		{
			// Adding DO to the Array list, flushing to the database in batches
			arlPaymentDetailDO.add(paymentDetailDO);
			completedCount++;
			// Flushes at 401 queued records; with 1000 records, inserts happen at record 401 and
			// 802, and the remaining 198 wait for the closing PaymentDetails tag.
			if (arlPaymentDetailDO.size() > 400)
			{
				paymentDetailDA.insertPaymentDetailsFromParser(arlPaymentDetailDO);
				arlPaymentDetailDO.clear();
				LogUtils.errorLog("completedCount", completedCount+"");
			}
		}
		else if (localName.equalsIgnoreCase("PaymentDetails"))
		{
			/** Insert in database tables */
			if (arlPaymentDetailDO != null && arlPaymentDetailDO.size() > 0)
			{
				// Writes whatever the last batch left behind; nothing is inserted when the count
				// was an exact multiple of 401 or when there were no records.
				paymentDetailDA.insertPaymentDetailsFromParser(arlPaymentDetailDO);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// The parser may deliver one element's text in several pieces, so each piece is appended
		// rather than assigned.
		if (currentElement)
			currentValue.append(new String(ch, start, length));
	}
}
