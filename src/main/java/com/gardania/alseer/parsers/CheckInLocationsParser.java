package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CheckinLocationDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the CheckInLocations section of GetCommonMasterDataSync: CheckInLocationDco{CheckInLocationId,
 * CheckInLocationName, Latitude, Longitude, CheckInLocationUserId}, the offices where the user checks in
 * and out (OfficeCheckinActivity), stored in tblCheckInLocationUser when the section closes.
 */
public class CheckInLocationsParser extends BaseHandler {

	private Vector<CheckinLocationDO> vecLocations;
	private CheckinLocationDO location;

	public CheckInLocationsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CheckInLocations"))
			vecLocations = new Vector<CheckinLocationDO>();
		else if (localName.equalsIgnoreCase("CheckInLocationDco"))
			location = new CheckinLocationDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("CheckInLocations")) {
			if (vecLocations != null && vecLocations.size() > 0)
				new CustomerDA().insertUserLocations(vecLocations);
		} else if (location == null)
			return;
		else if (localName.equalsIgnoreCase("CheckInLocationId"))
			location.CheckInLocationId = value;
		else if (localName.equalsIgnoreCase("CheckInLocationName"))
			location.CheckInLocationName = value;
		else if (localName.equalsIgnoreCase("Latitude"))
			location.Latitude = value;
		else if (localName.equalsIgnoreCase("Longitude"))
			location.Longitude = value;
		else if (localName.equalsIgnoreCase("CheckInLocationUserId"))
			location.CheckInLocationUserId = value;
		else if (localName.equalsIgnoreCase("CheckInLocationDco"))
			vecLocations.add(location);
	}
}
