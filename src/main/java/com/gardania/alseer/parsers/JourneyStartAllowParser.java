/*
 * Parses a SAX stream of journey plan divert requests and passes them to
 * CustomerDA.updateSalesOrderRequests when the wrapper element closes. startElement creates the
 * list on ObjJourneyPlanDivertRequestDco and a fresh JourneyPlanDivertDO on each
 * JourneyPlanDivertRequestDco. characters fills the inherited currentValue buffer, and endElement
 * copies that text into the matching field of the current record. Tag names match without regard
 * to case, so RouteCode and routecode land in the same field.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDivertDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class JourneyStartAllowParser  extends BaseHandler {
	/**
	 * Field tags must appear inside a JourneyPlanDivertRequestDco element, because this record is
	 * created only when that element opens.
	 */
	private JourneyPlanDivertDO journeyPlanDivertDO;
	private Vector<JourneyPlanDivertDO> vecJourneyDivesion;
	public JourneyStartAllowParser(Context cntx) {
		super(cntx);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// Each start tag resets the buffer, so a parent's text is dropped when a child opens, and
		// only leaf text reaches endElement.
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName
				.equalsIgnoreCase("ObjJourneyPlanDivertRequestDco")) {
			vecJourneyDivesion = new Vector<>();
		} else if (localName
				.equalsIgnoreCase("JourneyPlanDivertRequestDco")) {
			journeyPlanDivertDO = new JourneyPlanDivertDO();
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Clearing the flag stops whitespace between this close tag and the next open tag from
		// being added to the finished value.
		currentElement = false;
		if (localName.equalsIgnoreCase("RouteCode")) {
			journeyPlanDivertDO.RouteCode = currentValue.toString();
		} else if (localName
				.equalsIgnoreCase("UserCode")) {
			journeyPlanDivertDO.UserCode = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("CustomerCode")) {
			journeyPlanDivertDO.CustomerCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("RequestDate")) {
			journeyPlanDivertDO.RequestDate = currentValue.toString();
			
		}

		else if (localName
				.equalsIgnoreCase("ApprovedBy")) {
			journeyPlanDivertDO.ApprovedBy = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("ApprovedDate")) {
			journeyPlanDivertDO.ApprovedDate = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("RequestReason")) {
			journeyPlanDivertDO.RequestReason = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ApprovalComments")) {
			journeyPlanDivertDO.ApprovalComments = currentValue.toString();
			
		}

		else if (localName
				.equalsIgnoreCase("RequestStatus")) {
			// RequestStatus is the only field converted, through StringUtils.getInt; the others
			// are stored as the raw text.
			journeyPlanDivertDO.RequestStatus = StringUtils.getInt(currentValue
					.toString());
		}
		
		else if (localName
				.equalsIgnoreCase("Attribute1")) {
			journeyPlanDivertDO.Attribute1 = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("Attribute2")) {
			journeyPlanDivertDO.Attribute2 = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("Attribute3")) {
			journeyPlanDivertDO.Attribute3 = currentValue.toString();
		}
		else if (localName
				.equalsIgnoreCase("Attribute4")) {
			journeyPlanDivertDO.Attribute4 = currentValue.toString();
		}
		
		else if (localName
				.equalsIgnoreCase("Attribute5")) {
			journeyPlanDivertDO.Attribute5 = currentValue.toString();
		}
		
		else if (localName.equalsIgnoreCase("JourneyPlanDivertRequestDco")) {
			// The list exists only after ObjJourneyPlanDivertRequestDco has opened, so a request
			// element outside that wrapper would meet a null list.
			vecJourneyDivesion.add(journeyPlanDivertDO);
		}
		else if (localName
				.equalsIgnoreCase("ObjJourneyPlanDivertRequestDco")) {
			// The whole batch is written in one call, even when the wrapper held no requests.
			insertsalesOrderDetails(vecJourneyDivesion);
		}
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX may split one text value across several calls, so chunks are appended rather
			// than assigned.
			currentValue.append(ch, start, length);
		}
	}
	public void insertsalesOrderDetails(Vector<JourneyPlanDivertDO> vecJourneyPlanDivertDO) {
		new CustomerDA().updateSalesOrderRequests(vecJourneyPlanDivertDO);
	}
}
