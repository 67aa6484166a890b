/*
 * Parses delisted item mapping XML through SAX, filling one DelistItemMappingDO per
 * DelistedItemMappingDco element and writing the records through CommonDA. startElement resets the
 * text buffer and creates either the list at lstDelistedItemMappingDco or a new record. endElement
 * copies each child's text into the current record, keeping every value as a string, including
 * IsDelisted and IsActive. Records are flushed in batches once more than 400 accumulate, and the
 * remainder is written when the list element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.DelistItemMappingDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DelistItemMappingParser extends BaseHandler {

	/**
	 * Current batch of records; it is created when the list element opens and cleared after each
	 * batch insert.
	 */
	private Vector<DelistItemMappingDO> vecSubBrandGroupDO;
	private DelistItemMappingDO subBrandGroupDO;
	/**
	 * Count of records parsed so far across all batches, used only in the log line.
	 */
	private int completedCount;

	public DelistItemMappingParser(Context pContext) {
		super(pContext);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("lstDelistedItemMappingDco")) {
			vecSubBrandGroupDO = new Vector<DelistItemMappingDO>();
		} else if (localName.equalsIgnoreCase("DelistedItemMappingDco")) {
			subBrandGroupDO = new DelistItemMappingDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		// Child tags are matched ignoring case; a record tag must have opened first, because the
		// values go into the record created there.
		if (localName.equalsIgnoreCase("GroupType")) {
			subBrandGroupDO.GroupType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Id")) {
			subBrandGroupDO.Id = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GroupCode")) {
			subBrandGroupDO.GroupCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SalesOrgCode")) {
			subBrandGroupDO.SalesOrgCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ItemCode")) {
			subBrandGroupDO.ItemCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("IsDelisted")) {
			subBrandGroupDO.IsDelisted = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			subBrandGroupDO.IsActive = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MappingType")) {
			subBrandGroupDO.MappingType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedOn")) {
			subBrandGroupDO.CreatedOn = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute1")) {
			subBrandGroupDO.Attribute1 = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute2")) {
			subBrandGroupDO.Attribute2 = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute3")) {
			subBrandGroupDO.Attribute3 = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute4")) {
			subBrandGroupDO.Attribute4 = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute5")) {
			subBrandGroupDO.Attribute5 = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute6")) {
			subBrandGroupDO.Attribute6 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("DelistedItemMappingDco")) {

			vecSubBrandGroupDO.add(subBrandGroupDO);
			completedCount = completedCount + 1;

			// With more than 400 pending records, they are inserted and the list is emptied; for
			// example, 900 records are saved as 401, 401 and a final 98 at the list close.
			if (vecSubBrandGroupDO.size() > 400) {

				insertData(vecSubBrandGroupDO);

				vecSubBrandGroupDO.clear();

				Log.e("vecBrands", "" + completedCount);
			}
		}

		else if (localName.equalsIgnoreCase("lstDelistedItemMappingDco")) {
			// Writes only the leftover partial batch; an empty list means every record was already
			// saved by the batch step.
			if (vecSubBrandGroupDO != null && vecSubBrandGroupDO.size() > 0) {

				insertData(vecSubBrandGroupDO);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	private void insertData(Vector<DelistItemMappingDO> vecSubBrandGroupDO) {
		new CommonDA().insertDelistedItemMapping(vecSubBrandGroupDO);
	}
}
