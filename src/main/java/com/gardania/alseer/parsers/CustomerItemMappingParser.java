/*
 * Collects customer-to-article mapping records from XML through SAX callbacks and saves them
 * together through CommonDA. A list is created when CustomerItemMappingDetails opens, and a fresh
 * CustomerItemMappingDO is created at each CustomerItemMappingDetailDco. Closing leaf tags copy
 * the buffered text into that record, closing the record adds it to the list, and closing the
 * wrapper inserts the list if it is not empty.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CustomerItemMappingDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomerItemMappingParser extends BaseHandler {

	private CustomerItemMappingDO customerItemMappingDO;
	private Vector<CustomerItemMappingDO> vecDetails;


	public CustomerItemMappingParser(Context applicationContext) {
		super(applicationContext);
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) throws SAXException {
		this.currentElement = true;
		// Reset at every tag so each leaf value is captured without text left over from earlier
		// elements.
		this.currentValue = new StringBuilder();
		if (name.equalsIgnoreCase("CustomerItemMappingDetails")) {
			vecDetails = new Vector<CustomerItemMappingDO>();
		} else if (name.equalsIgnoreCase("CustomerItemMappingDetailDco")) {
			customerItemMappingDO = new CustomerItemMappingDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		this.currentElement = false;

		if (localName.equalsIgnoreCase("CustomerCode")) {
			customerItemMappingDO.CustomerCode = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("CustomerArticleCode")) {
			customerItemMappingDO.CustomerArticleCode = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("ItemDescription")) {
			customerItemMappingDO.ItemDescription = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SalesOrgCode")) {
			customerItemMappingDO.SalesOrgCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SAPArticleCode")) {
			customerItemMappingDO.SAPArticleCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CustomerItemMappingDetailDco")) {
			vecDetails.add(customerItemMappingDO);
			
		}
		else if (localName.equalsIgnoreCase("CustomerItemMappingDetails")) {
			if(vecDetails != null && vecDetails.size() > 0)
			{
				insertCustomerItemMapping(vecDetails);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// Chunks are appended because SAX may split one value across calls; text after a closing
		// tag is dropped.
		if (this.currentElement) {
			String currentString = new String(ch, start, length);
			this.currentValue.append(currentString );
		}

	}
	
	private void insertCustomerItemMapping(Vector<CustomerItemMappingDO> vecCustomerItemMappingDO) {
		// Repeats the caller's non-empty check, so a null or empty list never reaches CommonDA.
		if(vecCustomerItemMappingDO != null && vecCustomerItemMappingDO.size() > 0)
		{
			CommonDA commonDA = new CommonDA();
			commonDA.insertCustomerItemMappingDetails(vecCustomerItemMappingDO);
		}
		
	}

}
