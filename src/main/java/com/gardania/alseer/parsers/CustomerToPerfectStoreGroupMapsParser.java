/*
 * SAX handler that turns each CustomerToPerfectStoreGroupMapDco element into a
 * CustomerToPerfectStoreGroupMapDO. When the enclosing CustomerToPerfectStoreGroupMaps element
 * closes, it hands the whole list to UserInfoDA in one insert. startElement resets the text buffer
 * and creates the list or the record, characters collects text, and endElement stores that text
 * into the current record by tag name. All records stay in memory until the root closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.CustomerToPerfectStoreGroupMapDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class CustomerToPerfectStoreGroupMapsParser extends BaseHandler{
	private Vector<CustomerToPerfectStoreGroupMapDO> vecCustomerToPerfectStoreGroupMapDO;
	private CustomerToPerfectStoreGroupMapDO customerToPerfectStoreGroupMapDO;
	public CustomerToPerfectStoreGroupMapsParser(Context pContext) {
		super(pContext);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CustomerToPerfectStoreGroupMaps")) {
			vecCustomerToPerfectStoreGroupMapDO = new Vector<CustomerToPerfectStoreGroupMapDO>();
		} else if (localName.equalsIgnoreCase("CustomerToPerfectStoreGroupMapDco")) {
			customerToPerfectStoreGroupMapDO = new CustomerToPerfectStoreGroupMapDO();
		}
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement)
		{
			// Appends the char range directly without building an intermediate String; SAX may
			// split one element's text over several calls, so the text is accumulated rather than
			// assigned.
			currentValue.append(ch, start, length);
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// Tag names are matched ignoring case, and each value is stored as the raw text without
		// trimming.
		if (localName.equalsIgnoreCase("CustomerToPerfectStoreGroupMapId")) {
			customerToPerfectStoreGroupMapDO.CustomerToPerfectStoreGroupMapId = currentValue
					.toString();
		}
		else if (localName.equalsIgnoreCase("PerfectStoreGroupId")) {
			customerToPerfectStoreGroupMapDO.PerfectStoreGroupId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("GroupType")) {
			customerToPerfectStoreGroupMapDO.GroupType = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("GroupCode")) {
			customerToPerfectStoreGroupMapDO.GroupCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CreatedBy")) {
			if (customerToPerfectStoreGroupMapDO != null)
				customerToPerfectStoreGroupMapDO.CreatedBy = currentValue
						.toString();
		} 
		else if (localName.equalsIgnoreCase("ModifiedBy")) {
			if (customerToPerfectStoreGroupMapDO != null)
				customerToPerfectStoreGroupMapDO.ModifiedBy = currentValue
						.toString();
		}
		else if (localName.equalsIgnoreCase("IsActive")) {
			// Only the text true (in any case) or 1 sets IsActive; anything else, including empty
			// text, leaves it false.
			if (currentValue.toString().equalsIgnoreCase("true")
					|| currentValue.toString().equalsIgnoreCase("1"))
				customerToPerfectStoreGroupMapDO.IsActive = true;
			else
				customerToPerfectStoreGroupMapDO.IsActive = false;
		} else if (localName.equalsIgnoreCase("ModifiedDate")) {
			if (customerToPerfectStoreGroupMapDO != null)
				customerToPerfectStoreGroupMapDO.ModifiedDate = currentValue
						.toString();
		} else if (localName.equalsIgnoreCase("ModifiedTime")) {
			if (customerToPerfectStoreGroupMapDO != null)
				customerToPerfectStoreGroupMapDO.ModifiedTime = currentValue
						.toString();
		} 
		else if (localName.equalsIgnoreCase("CustomerToPerfectStoreGroupMapDco")) {
			// The record is complete, so it is added to the list for the root close to persist
			// with the rest.
			vecCustomerToPerfectStoreGroupMapDO.add(customerToPerfectStoreGroupMapDO);
		} else if (localName.equalsIgnoreCase("CustomerToPerfectStoreGroupMaps")) {
			// Nothing is inserted when no record element appeared, so an empty response makes no
			// call to UserInfoDA.
			if (vecCustomerToPerfectStoreGroupMapDO != null
					&& vecCustomerToPerfectStoreGroupMapDO.size() > 0) {
				new UserInfoDA().insertCustomerToPerfectStoreGroupMapDO(vecCustomerToPerfectStoreGroupMapDO);
			}
		}
	}
}
