/*
 * Turns a PaymentHeaders XML stream into PaymentHeaderDO records and inserts them in batches
 * through PaymentDetailDA.insertPaymentHeaderFromParser. startElement resets the shared text
 * buffer from BaseHandler and, on the PaymentHeaders tag, creates the queue and the data access
 * object. On each PaymentHeaderDco tag it starts a new record. characters gathers text while an
 * element is open, and endElement copies it into the current record's field. Closing a record
 * queues it and flushes the queue once it passes 400 entries; closing PaymentHeaders writes the
 * rest. Every value is kept as the raw string from the XML, with no conversion of dates, amounts
 * or flags.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PaymentHeaderParser extends BaseHandler
{

	/**
	 * Pending header records; cleared after each batch insert.
	 */
	private ArrayList<PaymentHeaderDO> arlPaymentHeaderDO;
	private PaymentHeaderDO paymentHeaderDO;
	/**
	 * Created only when PaymentHeaders opens; any record closed before that point would fail on
	 * the null queue and data access object.
	 */
	private PaymentDetailDA paymentDetailDA;
	/**
	 * Running count of parsed headers, used only for the log line written at each flush.
	 */
	private int completedCount = 0;

	public PaymentHeaderParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// Each start tag discards earlier text, so a field's value holds only the characters read
		// since its own opening tag.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("PaymentHeaders"))
		{
			arlPaymentHeaderDO = new ArrayList<PaymentHeaderDO>();
			paymentDetailDA = new PaymentDetailDA();
		}
		else if (localName.equalsIgnoreCase("PaymentHeaderDco"))
		{
			/** Create a new PaymentHeaderDO object when the start tag is found */
			paymentHeaderDO = new PaymentHeaderDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Stops characters() from collecting the whitespace that follows a closing tag.
		currentElement = false;

		if (localName.equalsIgnoreCase("Receipt_Number"))
		{
			paymentHeaderDO.receiptId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AppId"))
		{
			// AppId is stored as appPaymentId, and several later tags map to fields with different
			// names, such as VehicleCode to vehicleNo, CollectedBy to salesmanCode and Reason to
			// partialReason.
			paymentHeaderDO.appPaymentId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SITE_NUMBER"))
		{
			paymentHeaderDO.siteId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ReceiptDate"))
		{
			paymentHeaderDO.paymentDate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("EmpNo"))
		{
			paymentHeaderDO.empNo = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Amount"))
		{
			paymentHeaderDO.amount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CustomerSignature"))
		{
			paymentHeaderDO.customerSignature = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("CurrencyCode"))
		{
			paymentHeaderDO.currencyCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("VisitCode"))
		{
			paymentHeaderDO.visitCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("PaymentStatus"))
		{
			// This field and strPaymentStatus below come from two separate tags and are stored
			// independently.
			paymentHeaderDO.paymentStatus = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SalesOrgCode"))
		{
			paymentHeaderDO.salesOrgCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("VehicleCode"))
		{
			paymentHeaderDO.vehicleNo = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("CollectedBy"))
		{
			paymentHeaderDO.salesmanCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Reason"))
		{
			paymentHeaderDO.partialReason = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ClientBranchCode"))
		{
			paymentHeaderDO.clientBranchCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ConsolidatedPaymentCode"))
		{
			paymentHeaderDO.ConsolidatedPaymentCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("strPaymentStatus"))
		{
			paymentHeaderDO.strPaymentStatus = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsFinanceApproved"))
		{
			paymentHeaderDO.IsFinanceApproved = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsCancelled"))
		{
			paymentHeaderDO.IsCancelled = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PushedStatus"))
		{
			paymentHeaderDO.pushedStatus = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("PaymentHeaderDco"))
		{
			// Adding DO to the Array list, flushing to the database in batches
			arlPaymentHeaderDO.add(paymentHeaderDO);
			completedCount++;
			// With 900 headers, inserts run at 401 and 802, and 98 headers remain for the closing
			// PaymentHeaders tag.
			if (arlPaymentHeaderDO.size() > 400)
			{
				paymentDetailDA.insertPaymentHeaderFromParser(arlPaymentHeaderDO);
				arlPaymentHeaderDO.clear();
				LogUtils.errorLog("completedCount", completedCount+"");
			}
		}
		else if (localName.equalsIgnoreCase("PaymentHeaders"))
		{
			/** Insert in database tables */
			if (arlPaymentHeaderDO != null && arlPaymentHeaderDO.size() > 0)
			{
				// Final insert of the leftover queue; it is skipped when the queue is empty, so no
				// call is made with an empty list.
				paymentDetailDA.insertPaymentHeaderFromParser(arlPaymentHeaderDO);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// Text for one element may arrive over several calls, which is why it is appended.
		if (currentElement)
			currentValue.append(new String(ch, start, length));
	}
}
