/*
 * Creates a VerifyRequestDO when ShipStockMovementsFromXMLResult opens, then fills it from the
 * child tags as they close. Status goes into its own int field, not into the object. Callers read
 * both through the getters after the parse.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses ShipStockMovementsFromXML: Status (100 = shipped and accepted), MovementCode,
 * SAPMovementCode and PushMessage. getStatus is the Status as a number (0 when it is
 * not one, e.g. Failure); getSapDetails carries the server's movement details.
 */
public class VerifyMovementParser extends BaseHandler {

	/**
	 * Stays 0 when no Status tag follows the result element.
	 */
	private int status = 0;
	/**
	 * Null until the result element opens; if it never opens, getSapDetails returns null.
	 */
	private VerifyRequestDO sapDetails;

	public VerifyMovementParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ShipStockMovementsFromXMLResult"))
			sapDetails = new VerifyRequestDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// Tags that close before the result element opens are skipped, Status among them.
		if (sapDetails == null)
			return;
		if (localName.equalsIgnoreCase("Status"))
			status = StringUtils.getInt(value);
		else if (localName.equalsIgnoreCase("MovementCode"))
			sapDetails.movementCode = value;
		else if (localName.equalsIgnoreCase("SAPMovementCode"))
			sapDetails.sapMovementCode = value;
		else if (localName.equalsIgnoreCase("PushMessage"))
			sapDetails.pushMessage = value;
	}

	public int getStatus() {
		return status;
	}

	public VerifyRequestDO getSapDetails() {
		return sapDetails;
	}
}
