/*
 * Collects one JourneyPlanDO per JourneyPlanDco while the section is open. The whole list is
 * written through JourneyPlanDA.insertDailyJourneyPlan when the JourneyPlans element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the JourneyPlans section of GetCommonMasterDataSync: JourneyPlanDco{UserCode,
 * JourneyPlanId, ClientCode, JourneyDate, RouteCode, Stop, JourneyCode}, the customers to visit
 * per day, stored in tblDailyJourneyPlan when the section closes.
 */
public class JourneyPlanParser extends BaseHandler {

	/**
	 * Created by the JourneyPlans start tag, so there is one list per section; it stays null if
	 * that tag never opened.
	 */
	private Vector<JourneyPlanDO> vecJourneyPlan;
	/**
	 * The open row; it is null between rows, so field tags outside a JourneyPlanDco are ignored.
	 */
	private JourneyPlanDO journeyPlanDO;

	public JourneyPlanParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("JourneyPlans"))
			vecJourneyPlan = new Vector<JourneyPlanDO>();
		else if (localName.equalsIgnoreCase("JourneyPlanDco"))
			journeyPlanDO = new JourneyPlanDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// Texts are stored as read, without trimming or conversion, so dates and the stop stay
		// strings.
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("JourneyPlans")) {
			// The insert runs only for a non-empty list, so an empty section makes no database
			// call.
			if (vecJourneyPlan != null && vecJourneyPlan.size() > 0)
				new JourneyPlanDA().insertDailyJourneyPlan(vecJourneyPlan);
		} else if (journeyPlanDO == null)
			return;
		else if (localName.equalsIgnoreCase("UserCode"))
			journeyPlanDO.userID = value;
		else if (localName.equalsIgnoreCase("JourneyPlanId"))
			journeyPlanDO.JourneyPlanId = value;
		else if (localName.equalsIgnoreCase("ClientCode"))
			journeyPlanDO.site = value;
		else if (localName.equalsIgnoreCase("JourneyDate"))
			journeyPlanDO.dateOfJourny = value;
		else if (localName.equalsIgnoreCase("RouteCode"))
			journeyPlanDO.RouteCode = value;
		else if (localName.equalsIgnoreCase("Stop"))
			journeyPlanDO.stop = value;
		else if (localName.equalsIgnoreCase("JourneyCode"))
			journeyPlanDO.JourneyCode = value;
		else if (localName.equalsIgnoreCase("JourneyPlanDco")) {
			// A row joins the list only at its own end tag, after all its fields have been read.
			vecJourneyPlan.add(journeyPlanDO);
			journeyPlanDO = null;
		}
	}
}
