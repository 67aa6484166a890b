/*
 * Reads journey-plan divert requests from an XML response and passes them to CustomerDA. Opening
 * ObjJourneyPlanDivertRequestDco creates the list, and each JourneyPlanDivertRequestDco creates a
 * JourneyPlanDivertDO. endElement fills that object's fields by tag name and adds it to the list
 * at its closing tag. When the outer tag closes, insertsalesOrderDetails sends the whole list to
 * updateSalesOrderRequests. Field tags must sit inside a request element, and request elements
 * must sit inside the outer element, because each step writes into the object the previous start
 * created.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JouneySalesAllowParser extends BaseHandler {


	/**
	 * Replaced at each request start, so field tags fill the most recently opened request.
	 */
	private JourneyPlanDivertDO journeyPlanDivertDO;
	/**
	 * Replaced when the outer element starts, so a second outer element begins with an empty list.
	 */
	private Vector<JourneyPlanDivertDO> vecJourneyDivesion;


	public JouneySalesAllowParser(Context context) {

		super(context);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		// A new buffer per start tag means each field holds only its own text when it closes.
		currentValue = new StringBuilder();
		currentElement = true;

		if (localName.equalsIgnoreCase("ObjJourneyPlanDivertRequestDco")) {

			vecJourneyDivesion = new Vector<JourneyPlanDivertDO>();
		} else if (localName
				.equalsIgnoreCase("JourneyPlanDivertRequestDco")) {
			journeyPlanDivertDO=new JourneyPlanDivertDO();

		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Clearing the flag keeps whitespace between a closing tag and the next opening tag out of
		// the buffer.
		currentElement = false;

		if (localName.equalsIgnoreCase("RouteCode")) {
			journeyPlanDivertDO.RouteCode = currentValue.toString();

		} else if (localName.equalsIgnoreCase("UserCode")) {
			journeyPlanDivertDO.UserCode = currentValue.toString();

		} else if (localName.equalsIgnoreCase("CustomerCode")) {
			journeyPlanDivertDO.CustomerCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("RequestDate")) {
			journeyPlanDivertDO.RequestDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ApprovedBy")) {
			journeyPlanDivertDO.ApprovedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ApprovedDate")) {
			journeyPlanDivertDO.ApprovedDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("RequestReason")) {
			journeyPlanDivertDO.RequestReason = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ApprovalComments")) {
			journeyPlanDivertDO.ApprovalComments = currentValue.toString();
		} else if (localName.equalsIgnoreCase("RequestStatus")) {
			// RequestStatus is stored as an integer via StringUtils.getInt, so "2" becomes 2;
			// every other field is kept as text.
			journeyPlanDivertDO.RequestStatus = StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("Attribute1")) {
			journeyPlanDivertDO.Attribute1 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute2")) {
			journeyPlanDivertDO.Attribute2 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute3")) {
			journeyPlanDivertDO.Attribute3 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute4")) {
			journeyPlanDivertDO.Attribute4 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Attribute5")) {
			journeyPlanDivertDO.Attribute5 = currentValue.toString();
		} else if (localName.equalsIgnoreCase("JourneyPlanDivertRequestDco")) {
			// The request is added at its closing tag, after all of its fields have been set.
			vecJourneyDivesion.add(journeyPlanDivertDO);
		} else if (localName
				.equalsIgnoreCase("ObjJourneyPlanDivertRequestDco")) {

			// The list is saved at the outer close; an empty list is still passed on.
			insertsalesOrderDetails(vecJourneyDivesion);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement)
		{
			// Appends the chars directly, joining text that the parser delivers in several chunks.
			currentValue.append(ch, start, length);
		}

	}

	/**
	 * Creates a new CustomerDA on each call and passes the list unchanged; nothing is returned.
	 */
	public void insertsalesOrderDetails(
			Vector<JourneyPlanDivertDO> vecJourneyDivesion) {

        CustomerDA customerDA = new CustomerDA();
		customerDA.updateSalesOrderRequests(vecJourneyDivesion);
	}

}
