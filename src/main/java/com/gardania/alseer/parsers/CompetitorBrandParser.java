package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.HashMap;

/**
 * The master data's competitor brands (CompetitorBrands / CompetitorBrandDco), stored in
 * tblCompetitorBrand, which the competitor check lists and share of shelf joins with our brands.
 */
public class CompetitorBrandParser extends BaseHandler {

	private HashMap<String, String> brand;

	public CompetitorBrandParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CompetitorBrandDco"))
			brand = new HashMap<String, String>();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("CompetitorBrandDco")) {
			new CommonDA().insertCompetitorBrand(brand);
			brand = null;
		} else if (brand != null)
			brand.put(localName, currentValue.toString());
	}
}
