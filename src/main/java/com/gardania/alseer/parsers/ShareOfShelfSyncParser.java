/*
 * Parses share-of-shelf definitions from a SAX stream and inserts or updates them locally through
 * ShareOfShelfDA. A start tag resets the text buffer and creates either the list or a new record.
 * Each field end tag stores the text as a string, except ModifiedDate and ModifiedTime, which
 * StringUtils.getLong converts to longs. Records are queued at their end tags, and the full list
 * is written in one call when the outer element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShareOfShelfSyncParser extends BaseHandler {

	/**
	 * Every definition parsed from the current list. Nothing is written until the list's end tag.
	 */
	private Vector<ShareOfShelfDO> vecShareOfShelfDOS;
	private ShareOfShelfDO shareOfShelfDO;

	public ShareOfShelfSyncParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName.equalsIgnoreCase("ShareOfShelfs")) {
			vecShareOfShelfDOS = new Vector<ShareOfShelfDO>();
		} else if (localName.equalsIgnoreCase("ShareOfShelfDco")) {
			shareOfShelfDO = new ShareOfShelfDO();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// Field names are matched case-insensitively on the local name, so namespace prefixes do
		// not affect matching.
		if (localName.equalsIgnoreCase("Id")) {
			shareOfShelfDO.Id = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CustomerCode")) {
			shareOfShelfDO.CustomerCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CategoryCode")) {
			shareOfShelfDO.CategoryCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SubCategoryCode")) {
			shareOfShelfDO.SubCategoryCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("TargetPercentage")) {
			shareOfShelfDO.TargetPercentage = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ActivityType")) {
			shareOfShelfDO.ActivityType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SelectionType")) {
			shareOfShelfDO.SelectionType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute1")) {
			shareOfShelfDO.Attribute1 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			shareOfShelfDO.Attribute2 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute3")) {
			shareOfShelfDO.Attribute3 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute4")) {
			shareOfShelfDO.Attribute4 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute5")) {
			shareOfShelfDO.Attribute5 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedDate")) {
			// The date and time fields are converted only when a record is open. Other fields
			// assume one exists.
			if (shareOfShelfDO != null) {
				shareOfShelfDO.ModifiedDate = StringUtils.getLong(currentValue.toString());
			}
		} else if (localName.equalsIgnoreCase("ModifiedTime")) {
			if (shareOfShelfDO != null) {
				shareOfShelfDO.ModifiedTime = StringUtils.getLong(currentValue.toString());
			}
		} else if (localName.equalsIgnoreCase("ShareOfShelfDco")) {
			// Adding at the end tag means a record's fields are complete before it is queued.
			vecShareOfShelfDOS.add(shareOfShelfDO);
		} else if (localName.equalsIgnoreCase("ShareOfShelfs")) {
			// One call writes the whole list, with no batch size limit.
			insertPlanograDetails(vecShareOfShelfDOS);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The chunk is appended directly, joining split text for the same element.
		if (currentElement) {
			currentValue.append(ch, start, length);
		}
	}

	/**
	 * Hands the complete list to a newly created ShareOfShelfDA for insert or update.
	 */
	public void insertPlanograDetails(Vector<ShareOfShelfDO> shareOfShelfs) {
		ShareOfShelfDA shareOfShelfDA = new ShareOfShelfDA();
		shareOfShelfDA.insertUpdateShareOfShelfDOs(shareOfShelfs);
	}
}
