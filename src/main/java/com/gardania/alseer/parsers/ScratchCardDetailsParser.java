/*
 * Streams a SAX document of scratch card records into the local database in batches. startElement
 * opens a new list at the array element, opens a new record at each record element, and resets the
 * text buffer. endElement copies the buffered text into the matching field of the current record.
 * When a record closes, endElement adds it to the list and writes out any batch of more than 400.
 * When the array closes, it inserts whatever is left. Field elements must sit inside a record
 * element, because the record object is created only there.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.ScratchCardDetailsDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScratchCardDetailsParser extends BaseHandler{

	/**
	 * Records not yet written to the database. It is cleared after each batch insert and replaced
	 * at each array start tag.
	 */
	private Vector<ScratchCardDetailsDO> vecScratchCardDetails;
	private ScratchCardDetailsDO scratchCardDetailDO;
	/**
	 * Running total of parsed records across all batches. It is never reset and is only used in
	 * the flush log line.
	 */
	private int completedCount;

	public ScratchCardDetailsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		currentElement = true;
		// The buffer is replaced at every start tag, so at a field's end tag it holds only that
		// field's text.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ObjScratchCardDetailsDcoArray")) {
			vecScratchCardDetails = new Vector<ScratchCardDetailsDO>();
		} else if (localName.equalsIgnoreCase("ScratchCardDetailsDco")) {
			scratchCardDetailDO = new ScratchCardDetailsDO();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		
		// Cleared at every end tag, so whitespace between a closing tag and the next opening tag
		// is not collected.
		currentElement = false;
		
		if (localName.equalsIgnoreCase("ScratchCardNumber")) {
			scratchCardDetailDO.ScratchCardNumber = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GiftSerialNumber")) {
			scratchCardDetailDO.GiftSerialNumber = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GiftItemCode")) {
			scratchCardDetailDO.GiftItemCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GiftItemDescription")) {
			scratchCardDetailDO.GiftItemDescription = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GiftItemArabicDescription")) {
			scratchCardDetailDO.GiftItemArabicDescription = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Quantity")) {
			scratchCardDetailDO.Quantity = currentValue.toString();
		} else if (localName.equalsIgnoreCase("UOM")) {
			scratchCardDetailDO.UOM = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ExpiryDate")) {
			scratchCardDetailDO.ExpiryDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			scratchCardDetailDO.IsActive = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedBy")) {
			scratchCardDetailDO.CreatedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedBy")) {
			scratchCardDetailDO.ModifiedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedOn")) {
			scratchCardDetailDO.CreatedOn = currentValue.toString();
		} else if (localName.equalsIgnoreCase("AllocatedOn")) {
			scratchCardDetailDO.AllocatedOn = currentValue.toString();
		} else if (localName.equalsIgnoreCase("AllocatedRouteCode")) {
			scratchCardDetailDO.AllocatedRouteCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("AllocatedSalesmanCode")) {
			scratchCardDetailDO.AllocatedSalesmanCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("AllocatedBy")) {
			scratchCardDetailDO.AllocatedBy = currentValue.toString();
		}
		if (localName.equalsIgnoreCase("ScratchCardDetailsDco")) {
			vecScratchCardDetails.add(scratchCardDetailDO);
			completedCount = completedCount + 1;
			// The batch is flushed when the list reaches 401 entries. With 1000 records, batches
			// of 401 are written at counts 401 and 802, and the last 198 are written at the
			// array's end tag.
			if (vecScratchCardDetails.size() > 400) {
				insertData(vecScratchCardDetails);
				vecScratchCardDetails.clear();
				Log.e("vecBrands", "" + completedCount);

			}
		} else if (localName.equalsIgnoreCase("ObjScratchCardDetailsDcoArray")) {
			// The insert is skipped when no array start was seen or when the last flush left the
			// list empty.
			if (vecScratchCardDetails != null
					&& vecScratchCardDetails.size() > 0) {
				insertData(vecScratchCardDetails);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one text node over several calls, so chunks are appended rather than
		// assigned.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	/**
	 * A new CommonDA is built per call. The caller clears this same vector right after this
	 * returns, so the insert has to be finished with its contents by then.
	 */
	private void insertData(Vector<ScratchCardDetailsDO> vecScratchCardDetails) {
		CommonDA commonDA = new CommonDA();
		commonDA.insertScratchCardDetails(vecScratchCardDetails);
	}

}
