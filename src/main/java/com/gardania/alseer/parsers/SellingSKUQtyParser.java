/*
 * Parses selling SKU quantity records from a SAX stream and writes them through one SellingSKUDA
 * in batches. Start tags reset the text buffer and create the list or a new SellingSKU. End tags
 * of field elements convert the buffered text, parsing identifiers, priorities, dates and times as
 * ints and IsCoreSKU as a boolean. A record end tag queues the object and flushes the queue past
 * 400 entries. The list end tag writes whatever remains.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.SellingSKUDA;
import com.gardania.alseer.salesman.dataobject.SellingSKU;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SellingSKUQtyParser extends BaseHandler {

	private Vector<SellingSKU> vecSellingSKU;
	private SellingSKU objSellingSKU;
	/**
	 * A single data-access object, created in the constructor, is reused for every batch.
	 */
	private SellingSKUDA sellingSKUDA;
	/**
	 * Total records parsed so far. It keeps growing across flushes and is logged at each one.
	 */
	private int completedCount = 0;

	public SellingSKUQtyParser(Context context) {
		super(context);
		sellingSKUDA = new SellingSKUDA();

	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		// The base handler's startElement runs first, before this class resets the buffer and
		// flag.
		super.startElement(namespaceURI, localName, qName, atts);
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("objSellingSkuQtyLst")) {
			vecSellingSKU = new Vector<SellingSKU>();
		} else if (localName.equalsIgnoreCase("SellingSKUQtyDco")) {
			objSellingSKU = new SellingSKU();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		currentElement = false;

		if (localName.equalsIgnoreCase("SellingSKUId")) {
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text, which
			// ends the parse. The same applies to every other parseInt field below.
			objSellingSKU.SellingSKUId = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("GroupType")) {
			objSellingSKU.GroupType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemCode")) {
			objSellingSKU.ItemCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GroupCode")) {
			objSellingSKU.GroupCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsCoreSKU")) {
			// IsCoreSKU is only ever set to true. Any other text, such as "false" or empty, leaves
			// the value a new SellingSKU starts with.
			if (currentValue.toString().equalsIgnoreCase("true"))
				objSellingSKU.IsCoreSKU = true;
		} else if (localName.equalsIgnoreCase("Priority")) {
			objSellingSKU.Priority = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("SellingSKUClassificationId")) {
			objSellingSKU.SellingSKUClassificationId = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("CreatedBy")) {
			objSellingSKU.CreatedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute1")) {
			objSellingSKU.Attribute1 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			objSellingSKU.Attribute2 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute3")) {
			objSellingSKU.Attribute3 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedBy")) {
			objSellingSKU.ModifiedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedDate")) {
			// Unlike the neighbouring numeric fields, ModifiedDate and ModifiedTime are skipped
			// when no record has been started yet.
			if (objSellingSKU != null) {
				objSellingSKU.ModifiedDate = Integer.parseInt(currentValue
						.toString());
			}
		} else if (localName.equalsIgnoreCase("ModifiedTime")) {
			if (objSellingSKU != null) {
				objSellingSKU.ModifiedTime = Integer.parseInt(currentValue.toString());
			}
		} else if (localName.equalsIgnoreCase("CreatedDate")) {
			objSellingSKU.CreatedDate = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("CreatedTime")) {
			objSellingSKU.CreatedTime = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("IsCoreSkuPriority")) {
			objSellingSKU.IsCoreSKUPriority = Integer.parseInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("IsNPD")) {
			objSellingSKU.IsNPD = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MinQty")) {
			objSellingSKU.MinQty = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MaxQty")) {
			objSellingSKU.MaxQty = currentValue.toString();
		}

		if (localName.equalsIgnoreCase("SellingSKUQtyDco")) {

			vecSellingSKU.add(objSellingSKU);
			completedCount = completedCount + 1;
			// The queue is flushed when its size hits 401. With 900 records, inserts of 401 happen
			// at counts 401 and 802, and 98 are left for the list end tag.
			if (vecSellingSKU.size() > 400) {
				sellingSKUDA.insertSellingSKUQty(vecSellingSKU);
				vecSellingSKU.clear();
				Log.e("vecSellingSKU", "" + completedCount);

			}
		} else if (localName.equalsIgnoreCase("objSellingSkuQtyLst")) {

			// This insert has no size check, so the vector is passed even when the last flush left
			// it empty.
			sellingSKUDA.insertSellingSKUQty(vecSellingSKU);

		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text chunks are appended because one element's text may arrive over several calls.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

}
