package com.gardania.alseer.parsers;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the reply of ShipStockMovementsFromXML / ApproveAppMovementDetailsFromXML for a
 * van-to-van transfer: getStatus is true when the Status is 100 or Success.
 */
public class VerifyMovementParserVTOV extends BaseHandler {

	private boolean status = false;

	public VerifyMovementParserVTOV(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("Status")) {
			String value = currentValue.toString().trim();
			status = value.equals("100") || value.equalsIgnoreCase("Success");
		}
	}

	public boolean getStatus() {
		return status;
	}
}
