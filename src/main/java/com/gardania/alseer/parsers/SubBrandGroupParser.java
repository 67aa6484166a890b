/*
 * Streams item sub-group records from SAX events into SubBrandGroupDO objects and writes them
 * through CommonDA in batches. An objItemSubGrouplst start opens the vector, and each
 * ItemSubGroupDco start opens a record. Closing tags copy text into the record's string fields.
 * Each closed record is appended; past 400 entries the vector is inserted and cleared, and
 * whatever remains is inserted when objItemSubGrouplst closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.SubBrandGroupDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SubBrandGroupParser extends BaseHandler {

	public SubBrandGroupParser(Context context) {
		super(context);
	}

	private SubBrandGroupDO subBrandGroupDO;
	private Vector<SubBrandGroupDO> vecSubBrandGroupDO;
	/**
	 * Running total of closed records across all batches; unlike the vector it is never cleared,
	 * and it is only used for logging.
	 */
	private int completedCount;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// Reset at every start tag so each leaf's value is only its own text.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("objItemSubGrouplst")) {
			vecSubBrandGroupDO = new Vector<SubBrandGroupDO>();
		} else if (localName.equalsIgnoreCase("ItemSubGroupDco")) {

			subBrandGroupDO = new SubBrandGroupDO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// All values, including IsActive and the ten Attribute slots, are kept as raw strings;
		// names match in full ignoring case, so Attribute1 never catches Attribute10.
		if (localName.equalsIgnoreCase("GroupType")) {
			subBrandGroupDO.GroupType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Id")) {
			subBrandGroupDO.Id = currentValue.toString();
		} else if (localName.equalsIgnoreCase("GroupCode")) {
			subBrandGroupDO.GroupCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("RouteType")) {
			subBrandGroupDO.RouteType = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemCode")) {
			subBrandGroupDO.ItemCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Category")) {
			subBrandGroupDO.Category = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SubCategory")) {
			subBrandGroupDO.SubCategory = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Tier")) {
			subBrandGroupDO.Tier = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemSubGroupDescription")) {
			subBrandGroupDO.ItemSubGroupDescription = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemSubgroup_Display")) {
			
			subBrandGroupDO.ItemSubgroup_Display = currentValue.toString();
			
			
		} else if (localName.equalsIgnoreCase("IsSTockTakingItem")) {
			subBrandGroupDO.IsSTockTakingItem = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			subBrandGroupDO.IsActive = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Attribute1")) {
			subBrandGroupDO.Attribute1 = currentValue.toString();	
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			subBrandGroupDO.Attribute2 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute3")) {
			subBrandGroupDO.Attribute3 = currentValue.toString();
			
		} else if (localName.equalsIgnoreCase("Attribute4")) {
			subBrandGroupDO.Attribute4 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute5")) {
			subBrandGroupDO.Attribute5 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute6")) {
			subBrandGroupDO.Attribute6 = currentValue.toString();
			
		} else if (localName.equalsIgnoreCase("Attribute7")) {
			subBrandGroupDO.Attribute7 = currentValue.toString();
			
		} else if (localName.equalsIgnoreCase("Attribute8")) {
			subBrandGroupDO.Attribute8 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute9")) {
			subBrandGroupDO.Attribute9 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute10")) {
			subBrandGroupDO.Attribute10 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ItemSubGroupDco")) {
			vecSubBrandGroupDO.add(subBrandGroupDO);
			
			// Counted before the size check, so the logged number includes the record that
			// triggers the flush.
			completedCount++;
			// flush to the database in batches
			if (vecSubBrandGroupDO.size() > 400) {
				insertData(vecSubBrandGroupDO);
				// Cleared so the next batch starts empty and no record is inserted twice.
				vecSubBrandGroupDO.clear();
				Log.e("vecBrands", "" + completedCount);
			}
		} else if (localName.equalsIgnoreCase("objItemSubGrouplst")) {
			if (vecSubBrandGroupDO != null) {
				// Skips the insert when the last flush left nothing; with exactly 401 records the
				// batch flush already wrote them all.
				if (vecSubBrandGroupDO.size() > 0) {
					insertData(vecSubBrandGroupDO);
				}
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

	private void insertData(Vector<SubBrandGroupDO> vecBrands) {
		CommonDA commonDA = new CommonDA();
		commonDA.insertSubBrandGroups(vecBrands);
	}
}
