/*
 * Reads customer chain records from XML through SAX callbacks and stores them all in one insert
 * through InventoryDA. startElement resets the text buffer at every tag, creates the list at
 * CustomerChain and creates a new CustomerGroupDO at each CustomerChainDco. endElement copies the
 * buffer into the matching field and adds the finished record at CustomerChainDco. It writes the
 * whole list when CustomerChain closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.CustomerGroupDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomerChainParser extends BaseHandler {

	private CustomerGroupDO storeGroupKPIDO;
	private Vector<CustomerGroupDO> vecStoreGroupKPIDOS;
	
	
	public CustomerChainParser(Context applicationContext, String merchandiserGUID) {
		super(applicationContext);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text may arrive in several chunks, so it is appended; chunks after a closing tag are
		// ignored because currentElement is then false.
		if (currentElement) {
			currentValue.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		this.currentElement = false;
		// Each leaf tag writes into the CustomerGroupDO opened by the enclosing CustomerChainDco,
		// and every value is kept as the raw string.
		if (localName.equalsIgnoreCase("ChainId")) {
			storeGroupKPIDO.ChainId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Code")) {
			storeGroupKPIDO.Code = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Name")) {
			storeGroupKPIDO.Name = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute1")) {
			storeGroupKPIDO.Attribute1 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			storeGroupKPIDO.Attribute2 = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Attribute3")) {
			storeGroupKPIDO.Attribute3 = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Attribute4")) {
			storeGroupKPIDO.Attribute4 = currentValue.toString();
		} 
		else if (localName.equalsIgnoreCase("Attribute5")) {
			storeGroupKPIDO.Attribute5 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CustomerChainDco")) {
			vecStoreGroupKPIDOS.add(storeGroupKPIDO);
		}
		else if (localName.equalsIgnoreCase("CustomerChain")) {
			// All records stay in memory until the wrapper closes and go out in a single call; an
			// empty list skips the database entirely.
			if(vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0)
			{
				InventoryDA inventoryDA = new InventoryDA();
				inventoryDA.insertCustomerChains(vecStoreGroupKPIDOS);
			}
		}
	}

	@Override
	public void startElement(String uri, String name, String qName,	Attributes atts) throws SAXException {
		this.currentElement = true;
		this.currentValue = new StringBuilder();
		if (name.equalsIgnoreCase("CustomerChain")) {
			vecStoreGroupKPIDOS = new Vector<CustomerGroupDO>();
		} else if (name.equalsIgnoreCase("CustomerChainDco")) {
			storeGroupKPIDO = new CustomerGroupDO();
		}
	}
}
