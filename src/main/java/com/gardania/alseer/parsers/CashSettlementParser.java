package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.CashSattlementResponseDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the ValidateLastEOTSettled reply (Status, Message) into a CashSattlementResponseDO.
 * getData is null when no reply was parsed.
 */
public class CashSettlementParser extends BaseHandler {

	private CashSattlementResponseDO responseDO;

	public CashSettlementParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ValidateLastEOTSettledResult"))
			responseDO = new CashSattlementResponseDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (responseDO == null)
			return;
		if (localName.equalsIgnoreCase("Status"))
			responseDO.Status = currentValue.toString();
		else if (localName.equalsIgnoreCase("Message"))
			responseDO.Message = currentValue.toString();
	}

	public CashSattlementResponseDO getData() {
		return responseDO;
	}
}
