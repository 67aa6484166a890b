/*
 * Turns a SAX stream of journey start requests into JourneyStartRequest objects and passes the
 * whole batch to CommonDA when the outer ObjJourneyStartRequestDco element closes. startElement
 * opens a fresh text buffer for every tag and creates either the list or a new request. characters
 * fills that buffer while an element is open, and endElement copies the buffered text into the
 * field named by the closing tag. The list and the current request are kept on the handler between
 * callbacks, so one instance parses one document at a time, and a request must have opened before
 * its child tags close.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyStartRequest;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StartJourneyParser extends BaseHandler
{
	/**
	 * The request being filled; it is replaced at each opening JourneyStartRequestDco tag and
	 * added to the list at its closing tag.
	 */
	private JourneyStartRequest journeyPlanDivertDO;
	/**
	 * Created only by the ObjJourneyStartRequestDco opening tag, so request elements have a list
	 * to join only inside that wrapper.
	 */
	private Vector<JourneyStartRequest> vecJourneyDivesion;

	public StartJourneyParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Resetting on every opening tag makes the buffer hold just the innermost element's text,
		// e.g. "R01" for <RouteCode>R01</RouteCode>.
		currentValue = new StringBuilder();
		this.currentElement = true;

		if (localName.equalsIgnoreCase("ObjJourneyStartRequestDco")) {
			vecJourneyDivesion = new Vector<JourneyStartRequest>();
		} else if (localName.equalsIgnoreCase("JourneyStartRequestDco")) {
			journeyPlanDivertDO = new JourneyStartRequest();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// With the flag cleared, whitespace between a closing tag and the next opening tag is not
		// appended.
		this.currentElement = false;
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
			// RequestStatus is the only field converted, via StringUtils.getInt; every other field
			// keeps the raw text.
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
		} else if (localName.equalsIgnoreCase("JourneyStartRequestDco")) {
			vecJourneyDivesion.add(journeyPlanDivertDO);
		} else if (localName.equalsIgnoreCase("ObjJourneyStartRequestDco")) {
			// Saving when the wrapper closes gives one CommonDA call per document, and the call
			// happens even when the list is empty.
			insertsalesOrderDetails(vecJourneyDivesion);
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if (currentElement) {

			currentValue.append(ch, start, length);
		}

	}

	public void insertsalesOrderDetails(Vector<JourneyStartRequest> vecJourneyPlanDivertDOs) {
		CommonDA commonDA = new CommonDA();
		commonDA.updateStartJourneyRequests(vecJourneyPlanDivertDOs);

	}

}
