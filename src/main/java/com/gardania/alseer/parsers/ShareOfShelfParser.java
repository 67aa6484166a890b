/*
 * Reads the server's status reply for posted share-of-shelf headers and updates the matching local
 * records. Each status record yields a header object carrying the server's identifier, the
 * app-side Id and a numeric status. Headers are collected into a list, and once the list element
 * closes, each one is passed to ShareOfShelfDA in turn.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataobject.SOSHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ShareOfShelfParser extends BaseHandler {

	/**
	 * All status entries from the reply. They are applied only after the list element ends.
	 */
	private Vector<SOSHeaderDO> vecSOSHeaderDOS;
	private SOSHeaderDO sosHeaderDO;

	public ShareOfShelfParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName.equalsIgnoreCase("SOSStatusList")) {
			vecSOSHeaderDOS = new Vector<SOSHeaderDO>();
		} else if (localName.equalsIgnoreCase("SOSStatusDco")) {
			sosHeaderDO = new SOSHeaderDO();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// The server identifier arrives under the element name PromotionCheckHeaderUID, not an
		// SOS-specific name.
		if (localName.equalsIgnoreCase("PromotionCheckHeaderUID")) {
			// server id
			sosHeaderDO.SOSHeaderUID = currentValue.toString();
		} else if (localName.equalsIgnoreCase("AppTrxId")) {
			// mobile App id.
			sosHeaderDO.Id = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Status")) {
			// A Status element seen before any record start is ignored rather than applied.
			if (sosHeaderDO != null) {
				// status of share of shelf
				sosHeaderDO.status = StringUtils.getInt(currentValue.toString());
			}
		} else if (localName.equalsIgnoreCase("SOSStatusDco")) {
			// The header is queued once all of its fields have been read.
			vecSOSHeaderDOS.add(sosHeaderDO);
		} else if (localName.equalsIgnoreCase("SOSStatusList")) {
			insertPlanograDetails(vecSOSHeaderDOS);
		}
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(ch, start, length);
		}
	}

	/**
	 * Updates are applied one header at a time, in document order, through a single
	 * ShareOfShelfDA.
	 */
	public void insertPlanograDetails(Vector<SOSHeaderDO> sosHeaders) {
		ShareOfShelfDA shareOfShelfDA = new ShareOfShelfDA();
		for (SOSHeaderDO sosHeader : sosHeaders) {
			shareOfShelfDA.updateShareOfShelfWhenPostedToServer(sosHeader);
		}
	}
}
