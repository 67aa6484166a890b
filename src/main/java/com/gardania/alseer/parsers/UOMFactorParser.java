/*
 * Fills a UOMFactorDO from each UOMFactorDco's child tags and collects the rows under UOMFactors.
 * The close of UOMFactors hands the list to CommonDA.insertUOMFactors. Factor and EAConversion
 * become floats, and ModifiedDate and ModifiedTime become ints, through StringUtils; the other
 * fields keep the tag text.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.UOMFactorDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the UOMFactors section of GetAllDataSync: UOMFactorDco{ItemCode, UOM, Factor,
 * EAConversion, IsActive, ModifiedDate, ModifiedTime} into tblUomFactor in one call when the
 * section closes.
 */
public class UOMFactorParser extends BaseHandler {

	/**
	 * Null until UOMFactors opens, then a new list each time it opens.
	 */
	private Vector<UOMFactorDO> vecUOMFactors;
	private UOMFactorDO uomFactorDO;

	public UOMFactorParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("UOMFactors"))
			vecUOMFactors = new Vector<UOMFactorDO>();
		else if (localName.equalsIgnoreCase("UOMFactorDco"))
			uomFactorDO = new UOMFactorDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// The section's close is tested before the null-row check, because no row is open when
		// UOMFactors closes.
		if (localName.equalsIgnoreCase("UOMFactors")) {
			// An empty section writes nothing.
			if (vecUOMFactors != null && vecUOMFactors.size() > 0)
				new CommonDA().insertUOMFactors(vecUOMFactors);
		} else if (uomFactorDO == null)
			return;
		else if (localName.equalsIgnoreCase("ItemCode"))
			uomFactorDO.ItemCode = value;
		else if (localName.equalsIgnoreCase("UOM"))
			uomFactorDO.UOM = value;
		else if (localName.equalsIgnoreCase("Factor"))
			uomFactorDO.Factor = StringUtils.getFloat(value);
		else if (localName.equalsIgnoreCase("EAConversion"))
			uomFactorDO.EAConversion = StringUtils.getFloat(value);
		else if (localName.equalsIgnoreCase("IsActive"))
			uomFactorDO.IsActive = value;
		else if (localName.equalsIgnoreCase("ModifiedDate"))
			uomFactorDO.ModifiedDate = StringUtils.getInt(value);
		else if (localName.equalsIgnoreCase("ModifiedTime"))
			uomFactorDO.ModifiedTime = StringUtils.getInt(value);
		else if (localName.equalsIgnoreCase("UOMFactorDco")) {
			// Nulling the row after it is added makes any tag between rows hit the null check and
			// be dropped.
			vecUOMFactors.add(uomFactorDO);
			uomFactorDO = null;
		}
	}
}
