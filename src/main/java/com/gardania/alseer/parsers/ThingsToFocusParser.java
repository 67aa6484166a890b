package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ThingstoFocusDA;
import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * The master data's ThingsToFocus section (ThingsToFocusDco rows: the messages the salesman's pages
 * show, by PageType: THINGS_TO_FOCUS, NEW_LAUNCH), stored in tblThingstoFocus when the list closes.
 * A row's tags fill the data object's fields of the same name.
 */
public class ThingsToFocusParser extends BaseHandler {

	private Vector<ThingstofocusDO> rows;
	private ThingstofocusDO row;

	public ThingsToFocusParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ThingsToFocus"))
			rows = new Vector<>();
		else if (localName.equalsIgnoreCase("ThingsToFocusDco"))
			row = new ThingstofocusDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("ThingsToFocusDco")) {
			rows.add(row);
			row = null;
		} else if (localName.equalsIgnoreCase("ThingsToFocus")) {
			if (rows != null && !rows.isEmpty())
				new ThingstoFocusDA().insertThingstofocus(rows);
		} else if (row != null)
			for (Field field : ThingstofocusDO.class.getFields())
				if (field.getName().equalsIgnoreCase(localName)) {
					try {
						field.set(row, field.getType() == int.class ? (Object) (int) Double.parseDouble(currentValue.toString()) : currentValue.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
	}
}
