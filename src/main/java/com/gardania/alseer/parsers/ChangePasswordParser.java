package com.gardania.alseer.parsers;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the Status and the new record's Id of a single-result reply. The message screens use it
 * for InsertMessage (the id of the stored message) and DeleteMessages (Status "Success").
 */
public class ChangePasswordParser extends BaseHandler {

	private String status = "";
	private String id = "";

	public ChangePasswordParser(Context context) {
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
		if (localName.equalsIgnoreCase("Status"))
			status = currentValue.toString();
		else if (localName.equalsIgnoreCase("Id") || localName.equalsIgnoreCase("MessageId"))
			id = currentValue.toString();
	}

	public String getId() {
		return id;
	}

	public String getChengedPassword() {
		return status;
	}
}
