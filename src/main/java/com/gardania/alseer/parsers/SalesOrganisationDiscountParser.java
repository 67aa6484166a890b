/*
 * Parses sales organisation discount entries from XML into SalesOrganisationDO objects and saves
 * them in one CaptureInventryDA call. The list is created on SalesOrgDiscounts and a record on
 * each SalesOrgDiscountDco. Field text is buffered between start and end tags, and the full list
 * is inserted when SalesOrgDiscounts closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataobject.SalesOrganisationDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SalesOrganisationDiscountParser extends BaseHandler {
	
	
	public SalesOrganisationDiscountParser(Context context) {
		super(context);
	}

	private SalesOrganisationDO salesOrganisationDO;
	private Vector<SalesOrganisationDO> vecSalesOrganisationDOs;
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes atts) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("SalesOrgDiscounts")) {
			vecSalesOrganisationDOs = new Vector<SalesOrganisationDO>();
		} else if (localName.equalsIgnoreCase("SalesOrgDiscountDco")) {
			salesOrganisationDO = new SalesOrganisationDO();
		}
	}	
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("SalesOrgDiscountId")) {
			// Only the id is converted, to an int through StringUtils.getInt; Discount and
			// IsApplicable keep the raw text.
			salesOrganisationDO.SalesOrgDiscountId =  StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("SalesOrgCode")) {
			salesOrganisationDO.SalesOrgCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Discount")) {
			salesOrganisationDO.Discount = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsApplicable")) {
			salesOrganisationDO.IsApplicable = currentValue.toString();
		} else if (localName.equalsIgnoreCase("SalesOrgDiscountDco")) {
			vecSalesOrganisationDOs.add(salesOrganisationDO);
		} else if (localName.equalsIgnoreCase("SalesOrgDiscounts")) {
			// An empty list, meaning no SalesOrgDiscountDco was read, skips the insert.
			if (vecSalesOrganisationDOs != null && vecSalesOrganisationDOs.size() > 0){
				CaptureInventryDA da = new CaptureInventryDA();
				da.insertSalesOrganisationDiscount(vecSalesOrganisationDOs);
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {			
			// Text pieces are appended because SAX can deliver one value across several calls; the
			// flag limits this to text inside an open tag.
			currentValue.append(new String(ch, start, length));
		}
	}
}
