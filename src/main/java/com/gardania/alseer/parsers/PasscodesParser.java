package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses the Passcodes section of GetCommonMasterDataSync: PasscodeDco{PassCode, PassCodeType,
 * RequestKey, CustomerCode, UserCode}, the passcodes the back office issued to the user for an
 * action that needs a supervisor (the passcode screens show the request key, the supervisor gives
 * its passcode), each stored in tblPasscode.
 */
public class PasscodesParser extends BaseHandler {

	private String passCode, type, requestKey, customerCode, userCode;

	public PasscodesParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("PasscodeDco"))
			passCode = type = requestKey = customerCode = userCode = "";
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("PassCode"))
			passCode = value;
		else if (localName.equalsIgnoreCase("PassCodeType"))
			type = value;
		else if (localName.equalsIgnoreCase("RequestKey"))
			requestKey = value;
		else if (localName.equalsIgnoreCase("CustomerCode"))
			customerCode = value;
		else if (localName.equalsIgnoreCase("UserCode"))
			userCode = value;
		else if (localName.equalsIgnoreCase("PasscodeDco") && passCode.length() > 0)
			new CommonDA().insertPasscode(passCode, type, requestKey, customerCode, userCode);
	}
}
