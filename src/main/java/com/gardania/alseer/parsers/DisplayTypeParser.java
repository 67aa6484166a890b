/*
 * SAX handler that collects each DisplayTypeDco element into a DisplayTypeDO, keeping Id, Code,
 * Name and Status as raw strings. It inserts the full list through CommonDA when the DisplayTypes
 * element closes. The root must open first so the list exists.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.DisplayTypeDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DisplayTypeParser extends BaseHandler {

	private Vector<DisplayTypeDO> vecDisplayTypes;
	private DisplayTypeDO displayTypeDO;
	public DisplayTypeParser(Context pContext) {
		super(pContext);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// Reset on every start tag so each closing tag reads only its own text.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("DisplayTypes")) {
			vecDisplayTypes = new Vector<DisplayTypeDO>();
		} else if (localName.equalsIgnoreCase("DisplayTypeDco")) {
			displayTypeDO = new DisplayTypeDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("DisplayTypeId")) {
			displayTypeDO.DisplayTypeId = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Code")) {
			displayTypeDO.Code = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Name")) {
			displayTypeDO.Name = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Status")) {
			displayTypeDO.Status = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("DisplayTypeDco")) {
			vecDisplayTypes.add(displayTypeDO);
		} else if (localName.equalsIgnoreCase("DisplayTypes")) {
			// Skips the insert when the list is missing or empty, so a response without records
			// makes no database call.
			if (vecDisplayTypes != null && vecDisplayTypes.size() > 0)
				insertDisplayTypes(vecDisplayTypes);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text can arrive in several chunks, so it is appended while inside an element.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	private void insertDisplayTypes(Vector<DisplayTypeDO> pVecDisplayTypes) {
		new CommonDA().insertDisplayTypesDetails(pVecDisplayTypes);
	};

}
