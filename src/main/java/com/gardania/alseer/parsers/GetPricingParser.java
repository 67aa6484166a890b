/*
 * Builds one PricingDO per PriceDco from the texts of its child elements. The whole list goes to
 * CommonDA.insertPricing when the Price element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.PricingDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Price section of GetAllDataSync: PriceDco{ItemCode, PriceListCode, CustomerCode,
 * UOM, PriceValue, StartDate, EndDate} into PricingDO objects, stored in one call when Price closes.
 */
public class GetPricingParser extends BaseHandler {

	private Vector<PricingDO> vecPricing;
	private PricingDO pricingDO;

	public GetPricingParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		// A Price start tag replaces the list, so each Price element starts with no rows.
		if (localName.equalsIgnoreCase("Price"))
			vecPricing = new Vector<PricingDO>();
		else if (localName.equalsIgnoreCase("PriceDco"))
			pricingDO = new PricingDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// Read at every end tag; only the field branches below use it.
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Price")) {
			// Skipped when no PriceDco was completed, so an empty section makes no database call.
			if (vecPricing != null && vecPricing.size() > 0)
				new CommonDA().insertPricing(vecPricing);
		} else if (pricingDO == null)
			return;
		else if (localName.equalsIgnoreCase("ItemCode"))
			pricingDO.ItemCode = value;
		else if (localName.equalsIgnoreCase("PriceListCode"))
			pricingDO.PriceListCode = value;
		else if (localName.equalsIgnoreCase("CustomerCode"))
			pricingDO.CustomerCode = value;
		else if (localName.equalsIgnoreCase("UOM"))
			pricingDO.UOM = value;
		else if (localName.equalsIgnoreCase("PriceValue"))
			pricingDO.PriceValue = value;
		else if (localName.equalsIgnoreCase("StartDate"))
			pricingDO.StartDate = value;
		else if (localName.equalsIgnoreCase("EndDate"))
			pricingDO.EndDate = value;
		else if (localName.equalsIgnoreCase("PriceDco")) {
			// A row is added only when its PriceDco closes. Clearing it sends field-named tags
			// outside a row to the null check, where they are ignored.
			vecPricing.add(pricingDO);
			pricingDO = null;
		}
	}
}
