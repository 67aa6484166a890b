/*
 * Reads an ObjCustomerCollectionRequestDco XML list into CustomerCollectionRequestDo records and
 * passes them to CustomerDA.updateCollectionRequests when the list closes. startElement clears the
 * shared text buffer and creates the vector or a new record. characters adds text only while an
 * element is open, and endElement assigns the buffered text to the matching field of the current
 * record. Records join the vector when their CustomerCollectionRequestDco tag closes. The vector
 * and current record are fields because SAX spreads one record across many callbacks, so the list
 * tag must open before the records.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CustomerCollectionRequestDo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CollectionRequestParser extends BaseHandler {
    /**
     * Holds every parsed request; created when ObjCustomerCollectionRequestDco opens.
     */
    private Vector<CustomerCollectionRequestDo> vecJourneyDivesion;
    /**
     * The request currently being filled; a new instance starts at each
     * CustomerCollectionRequestDco.
     */
    private CustomerCollectionRequestDo journeyPlanDivertDO;

    public CollectionRequestParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Starting a new buffer at each tag ensures a field gets only its own text, not leftovers
        // from the previous element.
        currentValue = new StringBuilder();
        currentElement = true;

        if (localName.equalsIgnoreCase("ObjCustomerCollectionRequestDco")) {
            vecJourneyDivesion = new Vector<CustomerCollectionRequestDo>();
        } else if (localName.equalsIgnoreCase("CustomerCollectionRequestDco")) {
            journeyPlanDivertDO = new CustomerCollectionRequestDo();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Turning the flag off means text between end tags never reaches the buffer.
        currentElement = false;

        // Each end tag is compared case-insensitively, and the first match wins.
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
            // Unlike the other fields, RequestStatus is stored as an int, converted from its text
            // by StringUtils.getInt.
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
        } else if (localName.equalsIgnoreCase("CustomerCollectionRequestDco")) {
            vecJourneyDivesion.add(journeyPlanDivertDO);

        } else if (localName.equalsIgnoreCase("ObjCustomerCollectionRequestDco")) {
            // The collected vector is handed on here without a size check, so an empty list is
            // also passed to the update.
            insertsalesOrderDetails(vecJourneyDivesion);
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            // Appends the char range directly; several calls can build one value because SAX may
            // split text.
            currentValue.append(ch, start, length);
        }
    }

    /**
     * Public, so it can be called with any vector; it creates a new CustomerDA for each call.
     */
    public void insertsalesOrderDetails(Vector<CustomerCollectionRequestDo> vecCollectionRequestDO) {
        CustomerDA da = new CustomerDA();
        da.updateCollectionRequests(vecCollectionRequestDO);
    }
}
