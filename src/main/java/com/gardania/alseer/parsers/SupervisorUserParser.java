/*
 * Collects supervisor names and codes from a GetChatGroupUserResult SAX response into a list of
 * SupervisorUserDO objects, one per ChatData element, which callers read with getData after
 * parsing.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.SupervisorUserDO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SupervisorUserParser extends BaseHandler {

	private SupervisorUserDO supervisorUserDO;
	private String message;
	/**
	 * Initialised so that getData returns an empty list rather than null if the result element
	 * never appears; it is replaced when GetChatGroupUserResult starts.
	 */
	private ArrayList<SupervisorUserDO> arrSupervisorUserDOs=new  ArrayList<SupervisorUserDO>();

	public SupervisorUserParser(Context context) {
		super(context);
	}

	public ArrayList<SupervisorUserDO> getData() {
		return arrSupervisorUserDOs;
	}
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("GetChatGroupUserResult")) {
			arrSupervisorUserDOs = new ArrayList<SupervisorUserDO>();
		} else if (localName.equalsIgnoreCase("ChatData")) {
			supervisorUserDO = new SupervisorUserDO();
		} 

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		if (localName.equalsIgnoreCase("SupervisorName")) {
			supervisorUserDO.setSupervisorName(currentValue.toString());
		} else if (localName.equalsIgnoreCase("SupervisorCode")) {
			supervisorUserDO.setSupervisorCode(currentValue.toString());
		}else if (localName.equalsIgnoreCase("ChatData")) {
			arrSupervisorUserDOs.add(supervisorUserDO);
		} 

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Appends with no open-element check, but since the buffer is replaced at every start tag,
		// a leaf read at its end tag holds only its own text.
		currentValue.append(ch, start, length);

	}

}
