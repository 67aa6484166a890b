package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * The master data's Reasons section (ReasonDco: ReasonId, Type, Name, GroupType, GroupCode,
 * Name_ar, RouteType) into tblReasons when the list closes: the lists the screens offer by type
 * (claim statuses, asset check conditions, asset models...).
 */
public class ReasonsParser extends BaseHandler {

	private static final String[] COLUMNS = {"ReasonId", "Type", "Name", "GroupType", "GroupCode", "Name_ar", "RouteType"};
	private Vector<String[]> vecReasons;
	private String[] reason;

	public ReasonsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Reasons"))
			vecReasons = new Vector<String[]>();
		else if (localName.equalsIgnoreCase("ReasonDco"))
			reason = new String[]{"", "", "", "", "", "", ""};
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("ReasonDco"))
			vecReasons.add(reason);
		else if (localName.equalsIgnoreCase("Reasons")) {
			if (vecReasons != null && !vecReasons.isEmpty())
				new CommonDA().insertReasons(vecReasons);
		} else if (reason != null)
			for (int i = 0; i < COLUMNS.length; i++)
				if (COLUMNS[i].equalsIgnoreCase(localName))
					reason[i] = currentValue.toString();
	}
}
