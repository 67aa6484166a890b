/*
 * Parses an XML response with a SAX handler into one CustomerSellingInvoicesDO, filling its string
 * fields as each matching child element closes. When the result wrapper element closes, the filled
 * object is passed to CommonDA together with the customer code given at construction. The
 * inherited currentElement flag and currentValue buffer carry text between the characters and
 * endElement callbacks.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CustomerSellingInvoicesDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetCustomerbySellerInvoiceDetailsParser extends BaseHandler{
	private CustomerSellingInvoicesDO customerSellingInvoicesDO;
	private String mCustomerCode;
	
	public GetCustomerbySellerInvoiceDetailsParser(Context context,String customerCode) {
		super(context);
		mCustomerCode = customerCode;
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// The buffer is reset at every start tag, so each endElement sees only text collected
		// since the most recent opening tag.
		currentValue = new StringBuilder();
		if(localName.equalsIgnoreCase("CustomerDetailsBySeller")){
			// A fresh object is made for each CustomerDetailsBySeller element; if several appear,
			// only the last one is saved.
			customerSellingInvoicesDO = new CustomerSellingInvoicesDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		currentElement = false;
		if(localName.equalsIgnoreCase("LastInvoiceAmount")){
			customerSellingInvoicesDO.LastInvoiceAmount = currentValue.toString();
		}else if(localName.equalsIgnoreCase("YTD")){
			customerSellingInvoicesDO.YTD = currentValue.toString();
		}else if(localName.equalsIgnoreCase("PaymentTermCode")){
			customerSellingInvoicesDO.PaymentTermCode = currentValue.toString();
		}else if(localName.equalsIgnoreCase("MTD")){
			customerSellingInvoicesDO.MTD = currentValue.toString();
		}else if(localName.equalsIgnoreCase("PrevYearYTD")){
			customerSellingInvoicesDO.PrevYearYTD = currentValue.toString();
		}else if(localName.equalsIgnoreCase("PrevYearMTD")){
			customerSellingInvoicesDO.PrevYearMTD = currentValue.toString();
		}else if(localName.equalsIgnoreCase("GetGetCustomerbySellerInvoiceDetailsResult")){
			// Saving waits until the wrapper closes, so every field read before it is included.
			insertCustomerCreditLimitDetails(customerSellingInvoicesDO);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text arriving after an end tag, such as whitespace between elements, is dropped because
		// endElement cleared the flag.
		if (currentElement) {
				currentValue.append(new String(ch, start, length));
			}	
	}
	
	// Insert Customer Details into table 
	
	private void insertCustomerCreditLimitDetails(
			CustomerSellingInvoicesDO customerSellingInvoices) {
		// The object stays null when no CustomerDetailsBySeller element appeared, and then nothing
		// is written.
		if (customerSellingInvoices != null) {
			new CommonDA().updateCustomerSellingInvoiceDetails(
					customerSellingInvoices, mCustomerCode);
		}
	}
}
