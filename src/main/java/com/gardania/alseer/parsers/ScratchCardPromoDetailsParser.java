/*
 * Reads scratch card promotion records from a SAX stream and stores them locally through CommonDA,
 * in batches. A list start tag creates the pending vector and a record start tag creates a fresh
 * promotion object. Field end tags fill that object from the text gathered since its start tag. A
 * record end tag queues the object and flushes the queue once it exceeds 400 entries. The list end
 * tag writes the remainder.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.ScratchCardPromoDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScratchCardPromoDetailsParser extends BaseHandler{
	/**
	 * Queue of parsed promotions awaiting insert. It is emptied after every batch write.
	 */
	private Vector<ScratchCardPromoDO> vecScratchCardPromos;
	private ScratchCardPromoDO scratchCardPromoDO;
	/**
	 * Counts every promotion parsed, including those already flushed. The flush log line reports
	 * it.
	 */
	private int completedCount;

	public ScratchCardPromoDetailsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes atts) throws SAXException {
		currentElement = true;
		// A fresh buffer per start tag keeps text from earlier elements out of the next field
		// value.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("ObjScratchCardPromotionDetailslst")) {
			vecScratchCardPromos = new Vector<ScratchCardPromoDO>();
		} else if (localName.equalsIgnoreCase("ScratchCardPromotionDetailsDCO")) {
			scratchCardPromoDO = new ScratchCardPromoDO();
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName)
			throws SAXException {

		// Turning collection off here keeps inter-element whitespace out of the buffer until the
		// next start tag.
		currentElement = false;

		// Every field value is stored as the raw trimmed-free string, including amounts and
		// quantities, so any numeric conversion happens elsewhere.
		if (localName.equalsIgnoreCase("PromotionId")) {
			scratchCardPromoDO.PromotionId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("PromotionDescription")) {
			scratchCardPromoDO.PromotionDescription = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SalesOrgCode")) {
			scratchCardPromoDO.SalesOrgCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MinInvoiceAmount")) {
			scratchCardPromoDO.MinInvoiceAmount = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MaxInvoiceAmount")) {
			scratchCardPromoDO.MaxInvoiceAmount = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ScratchCardQty")) {
			scratchCardPromoDO.ScratchCardQty = currentValue.toString();
		} else if (localName.equalsIgnoreCase("PerAmount")) {
			scratchCardPromoDO.PerAmount = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedOn")) {
			scratchCardPromoDO.CreatedOn = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute1")) {
			scratchCardPromoDO.Attribute1= currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			scratchCardPromoDO.Attribute2 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute3")) {
			scratchCardPromoDO.Attribute3 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute4")) {
			scratchCardPromoDO.Attribute4 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute5")) {
			scratchCardPromoDO.Attribute5 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedBy")) {
			scratchCardPromoDO.CreatedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedBy")) {
			scratchCardPromoDO.ModifiedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedOn")) {
			scratchCardPromoDO.ModifiedOn = currentValue.toString();
		}  

		if (localName.equalsIgnoreCase("ScratchCardPromotionDetailsDCO")) {
			vecScratchCardPromos.add(scratchCardPromoDO);
			completedCount = completedCount + 1;
			// The queue is written at its 401st entry. For example, 450 promotions give one insert
			// of 401 here and an insert of 49 at the list's end tag.
			if (vecScratchCardPromos.size() > 400) {
				insertData(vecScratchCardPromos);
				vecScratchCardPromos.clear();
				Log.e("vecBrands", "" + completedCount);

			}
		} else if (localName
				.equalsIgnoreCase("ObjScratchCardPromotionDetailslst")) {
			// Nothing is written if the list never opened or if the last flush already emptied it.
			if (vecScratchCardPromos != null
					&& vecScratchCardPromos.size() > 0) {
				insertData(vecScratchCardPromos);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text for one element can arrive in several chunks, which are joined in order.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	/**
	 * Each call opens its own CommonDA. The passed vector is cleared by the caller straight
	 * afterwards.
	 */
	private void insertData(Vector<ScratchCardPromoDO> vecScratchCardPromos) {
		CommonDA commonDA = new CommonDA();
		commonDA.insertScratchCardPromoDetails(vecScratchCardPromos);
	}

}
