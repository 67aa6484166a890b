/*
 * Parses customer store messages from SAX events into StoreMessageDO objects and stores them with
 * CustomerDetailsDA. A CustomerMessageDcos start opens the vector, and each CustomerMessageDco
 * start opens a record. Closing tags copy the buffered text into the current record and add it to
 * the vector. When the outer element closes, the whole vector goes to the database.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreMessagesByCustomerParser extends BaseHandler {

	private StoreMessageDO customerPendingInvoices;

	/**
	 * Public so callers can read the parsed messages after parsing; it stays null if no
	 * CustomerMessageDcos element was seen.
	 */
	public Vector<StoreMessageDO> vecCustomerPendingInvoices;

	private String customerCode;

	public StoreMessagesByCustomerParser(Context context, String customerCode) {
		super(context);
		this.customerCode = customerCode;
	}

	public StoreMessagesByCustomerParser(Context context) {
		super(context);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CustomerMessageDcos")) {
			vecCustomerPendingInvoices = new Vector<StoreMessageDO>();
		} else if (localName.equalsIgnoreCase("CustomerMessageDco")) {
			customerPendingInvoices = new StoreMessageDO();
		}

	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("UserCode")) {
			customerPendingInvoices.UserCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CustomerCode")) {
			customerPendingInvoices.CustomerCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MessageDate")) {
			customerPendingInvoices.MessageDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Title")) {
			customerPendingInvoices.Title = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Description")) {
			customerPendingInvoices.Description = currentValue.toString();
		} else if (localName.equalsIgnoreCase("RouteCode")) {
			customerPendingInvoices.RouteCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsRead")) {
			customerPendingInvoices.IsRead = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MessageId")) {
			customerPendingInvoices.MessageId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CustomerMessageDco")) {

			// A record joins the vector only at its closing tag, after its field tags have been
			// copied.
			vecCustomerPendingInvoices.add(customerPendingInvoices);

		} else if (localName.equalsIgnoreCase("CustomerMessageDcos")) {

			CustomerDetailsDA customerDA = new CustomerDetailsDA();
			// There is no size check, so an empty CustomerMessageDcos block still passes an empty
			// vector to the insert.
			customerDA.insertCustomerStoreMessgaes(vecCustomerPendingInvoices);

		}
	}

	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Text is kept only between a start tag and its end, and is appended because one text
			// node may arrive in pieces.
			currentValue.append(new String(ch, start, length));
		}
	}
}
