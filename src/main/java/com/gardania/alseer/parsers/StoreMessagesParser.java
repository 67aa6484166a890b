/*
 * Reads a SAX response about customer store messages. Before the first CustomerMessageDco it only
 * keeps a Status value as the response code. From then on it fills StoreMessageDO records with
 * MessageId and Status. When CustomerMessageDcos closes, a non-empty vector goes to CustomerDA to
 * update the stored messages, and callers then read getResponseStatus and getStatus.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.StoreMessageDO;

import java.io.InputStream;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreMessagesParser extends BaseHandler{
	private final int ENABLE = 100;
	private final int DISABLE = 200;
	
	/**
	 * This buffer and flag, declared here, are the ones this class's handlers read and write.
	 */
	private StringBuilder currentValue;

	private boolean currentElement = false;
	private String customerSiteId = "";
	
	private StoreMessageDO objInsertCustomer;
	private Vector<StoreMessageDO> vecCustomerSiteIdDco;
	/**
	 * Starts as DISABLE and becomes ENABLE at the first CustomerMessageDco; nothing sets it back,
	 * so every later Status tag goes to the record branch.
	 */
	private int ENABLE_PARSING = DISABLE;
	private String strStatus = "";
	private String Msg;
	private boolean status = false;

	

	public StoreMessagesParser(Context context) {
		super(context);
	}

	public StoreMessagesParser(InputStream content) {
		super(content);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CustomerMessageDcos")) {
			vecCustomerSiteIdDco = new Vector<StoreMessageDO>();
		} else if (localName.equalsIgnoreCase("CustomerMessageDco")) {
			ENABLE_PARSING = ENABLE;
			objInsertCustomer = new StoreMessageDO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;
		
		switch (ENABLE_PARSING) {
		case ENABLE:
			
			if (localName.equalsIgnoreCase("MessageId"))
				objInsertCustomer.MessageId = currentValue.toString();
			else if (localName.equalsIgnoreCase("Status"))
			{
				objInsertCustomer.Status = currentValue.toString();
				Log.e("status", "status - "+currentValue.toString());
				// Overwritten by each record's Status, so the flag reflects only the last record:
				// Success followed by Failed leaves it false.
				if(currentValue.toString().equalsIgnoreCase("Success"))
				{
					status = true;
				}
				else
				{
					status = false;
				}
			
			}
			else if (localName.equalsIgnoreCase("CustomerMessageDco"))
				vecCustomerSiteIdDco.add(objInsertCustomer);
			else if (localName.equalsIgnoreCase("CustomerMessageDcos"))
			{
				// The vector is null when no CustomerMessageDcos start was seen, and an empty
				// vector skips the database call.
				if(vecCustomerSiteIdDco != null){
					if (vecCustomerSiteIdDco.size() > 0) {
						CustomerDA customerDA = new CustomerDA();
						
						customerDA.updateCustomeStoreMessages(vecCustomerSiteIdDco);
					}
				}
			}
			break;
		case DISABLE:
			// A Status read here is the response code that getResponseStatus compares with 200.
			if (localName.equalsIgnoreCase("Status"))
				strStatus = currentValue.toString();
			break;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	public boolean getResponseStatus() {
		// True only when the Status read before any record equals 200; an empty or any other value
		// gives false.
		return strStatus != null && strStatus.equalsIgnoreCase("200") ? true
				: false;
	}
	
	public boolean getStatus() {

		if(Msg != null && Msg.equalsIgnoreCase("SiteId Already exists."))
		{
			return true;
		}
		else
		{
			return status;
		}
	}

	public String getCustomerSiteId() {
		return customerSiteId;
	}
}
