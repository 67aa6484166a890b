/*
 * Reads the response to inserting a visibility agreement and keeps only the text of the Status
 * element. getResponseStatus reports whether that text was "Success".
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.SynLogDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsertVisibiityAgreementResponseParser extends BaseHandler {

	private SynLogDO synLogDO = new SynLogDO();
	/**
	 * Null until a Status tag closes; when there are several, the last one wins because every
	 * Status at any depth overwrites it.
	 */
	private String status;

	public InsertVisibiityAgreementResponseParser(Context context) {
		super(context);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
		currentElement = true;
		// A fresh buffer per start tag keeps Status from including text of earlier elements.
		currentValue = new StringBuilder();

		if (localName
				.equalsIgnoreCase("InsertVisibiityAgreementResult")) {

		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("Status")) {
			status = currentValue.toString();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	/**
	 * Returns false before parsing, when no Status arrived, or for any value other than "Success"
	 * in any letter case.
	 */
	public boolean getResponseStatus() {
		if (status != null && status.equalsIgnoreCase("Success")) {
			return true;
		}
		return false;
	}

}
