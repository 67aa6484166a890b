/*
 * Builds one NameIDDo per RegionDco, with LocationID as strId, LocationName as strName, plus the
 * code, delivery days and cut-off time. The list is written through UserInfoDA.insertRegionList
 * when the Regions element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Regions section of GetCommonMasterDataSync: RegionDco{LocationID, LocationName,
 * LocationCode, DeliveryDays, CutOffTime}, the regions (states) a new stockist or customer is
 * placed in, stored in tblRegions through UserInfoDA.insertRegionList when the section closes.
 */
public class RegionsParser extends BaseHandler {

	/**
	 * Created by the Regions start tag; if that tag never opened, it stays null and nothing is
	 * stored.
	 */
	private Vector<NameIDDo> vecRegions;
	/**
	 * The open row; null between rows, so field-named tags outside a RegionDco fall to the null
	 * check and are ignored.
	 */
	private NameIDDo region;

	public RegionsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Regions"))
			vecRegions = new Vector<NameIDDo>();
		else if (localName.equalsIgnoreCase("RegionDco"))
			region = new NameIDDo();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// Every value, including DeliveryDays and CutOffTime, is kept as read, untrimmed and
		// unparsed.
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Regions")) {
			// Written once per section, and only when rows were collected.
			if (vecRegions != null && vecRegions.size() > 0)
				new UserInfoDA().insertRegionList(vecRegions);
		} else if (region == null)
			return;
		else if (localName.equalsIgnoreCase("LocationID"))
			region.strId = value;
		else if (localName.equalsIgnoreCase("LocationName"))
			region.strName = value;
		else if (localName.equalsIgnoreCase("LocationCode"))
			region.LocationCode = value;
		else if (localName.equalsIgnoreCase("DeliveryDays"))
			region.DeliveryDays = value;
		else if (localName.equalsIgnoreCase("CutOffTime"))
			region.CutOffTime = value;
		else if (localName.equalsIgnoreCase("RegionDco")) {
			// A region is listed only at its own end tag.
			vecRegions.add(region);
			region = null;
		}
	}
}
