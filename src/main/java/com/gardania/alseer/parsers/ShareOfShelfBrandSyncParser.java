/*
 * Collects share-of-shelf brand links from a SAX stream and saves them all at once through
 * ShareOfShelfDA. Each record element gets a new object whose Id, ShareOfShelfId and BrandCode are
 * filled from buffered text. Records are added to a list when they close, and the whole list is
 * inserted or updated when the outer element closes, with no batching.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfBrandsDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShareOfShelfBrandSyncParser extends BaseHandler {

	/**
	 * Holds every brand record until the outer element's end tag.
	 */
	private Vector<ShareOfShelfBrandsDO> vecShareOfShelfBrandsDOS;
	private ShareOfShelfBrandsDO shareOfShelfBrandsDO;

	public ShareOfShelfBrandSyncParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName.equalsIgnoreCase("ShareOfShelfBrands")) {
			vecShareOfShelfBrandsDOS = new Vector<ShareOfShelfBrandsDO>();
		} else if (localName.equalsIgnoreCase("ShareOfShelfBrandDco")) {
			shareOfShelfBrandsDO = new ShareOfShelfBrandsDO();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("Id")) {
			shareOfShelfBrandsDO.Id = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ShareOfShelfId")) {
			shareOfShelfBrandsDO.ShareOfShelfId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("BrandCode")) {
			shareOfShelfBrandsDO.BrandCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ShareOfShelfBrandDco")) {
			vecShareOfShelfBrandsDOS.add(shareOfShelfBrandsDO);
		} else if (localName.equalsIgnoreCase("ShareOfShelfBrands")) {
			// The entire list is written in one call at the end of the document section.
			insertPlanograDetails(vecShareOfShelfBrandsDOS);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Characters are appended straight from the array, so no temporary String is made per
			// chunk.
			currentValue.append(ch, start, length);
		}
	}

	/**
	 * A new ShareOfShelfDA is built for each call.
	 */
	public void insertPlanograDetails(Vector<ShareOfShelfBrandsDO> shareOfShelfBrands) {
		ShareOfShelfDA shareOfShelfDA = new ShareOfShelfDA();
		shareOfShelfDA.insertUpdateShareOfShelfBrandsDOs(shareOfShelfBrands);
	}
}
