package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.ScoreCardDA;
import com.gardania.alseer.salesman.dataobject.AgencyDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Agencies section of GetCommonMasterDataSync: AgencyDco{AgencyId, AgencyName, Priority}, the
 * agencies (item categories, tblProducts.CategoryLevel0) the score card reports on, stored in tblAgency when
 * the section closes.
 */
public class AgenciesParser extends BaseHandler {

	private Vector<AgencyDO> vecAgencies;
	private AgencyDO agency;

	public AgenciesParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Agencies"))
			vecAgencies = new Vector<AgencyDO>();
		else if (localName.equalsIgnoreCase("AgencyDco"))
			agency = new AgencyDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Agencies")) {
			if (vecAgencies != null && vecAgencies.size() > 0)
				new ScoreCardDA().insertAgencies(vecAgencies);
		} else if (agency == null)
			return;
		else if (localName.equalsIgnoreCase("AgencyId"))
			agency.AgencyId = value;
		else if (localName.equalsIgnoreCase("AgencyName"))
			agency.AgencyName = value;
		else if (localName.equalsIgnoreCase("Priority"))
			agency.Priority = value;
		else if (localName.equalsIgnoreCase("AgencyDco"))
			vecAgencies.add(agency);
	}
}
