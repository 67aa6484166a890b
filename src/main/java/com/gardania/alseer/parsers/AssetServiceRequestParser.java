/*
 * Parses an XML list of asset service requests with SAX and saves them through InventoryDA. The
 * callbacks share the text buffer from the base handler and keep a Vector for the open list and
 * one AssetServiceDO for the open record. Start tags create the list and the record, and field end
 * tags copy text into the record. A record end tag appends the record, and the list end tag sends
 * the whole list to insertAssetServiceRequestSync when it is non-empty.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.AssetServiceDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AssetServiceRequestParser extends BaseHandler {

    /**
     * Requests gathered for the open list. A new list element starts a new Vector, so each list in
     * the response is stored by its own insert call.
     */
    private Vector<AssetServiceDO> vecStoreGroupKPIDOS;
    /**
     * Request being filled. A field element outside a record element has no object to write into,
     * since this is created only by a record start tag.
     */
    private AssetServiceDO storeGroupKPIDO;
    public AssetServiceRequestParser(Context context, String tagName) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        // Fresh buffer per element, so the text of one field never leaks into the next field.
        currentValue = new StringBuilder();
        if(localName.equalsIgnoreCase("lstAssetServiceRequest")) {
            vecStoreGroupKPIDOS = new Vector<>();
        } else if(localName.equalsIgnoreCase("AssetServiceRequestDco")) {
            storeGroupKPIDO = new AssetServiceDO();
        }
    }

    @Override
    public void characters(char ch[], int start, int length)
            throws SAXException {
        // Text chunks for one element are concatenated. After an end tag the flag stays false
        // until the next start tag, so whitespace between sibling elements is skipped.
        if(currentElement) {
            currentValue.append(ch, start, length);
        }
    }
    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;

    /* set value */
        if (localName.equalsIgnoreCase("AssetServiceRequestId")) {
            // Every field, including dates, flags and coordinates, is stored as the raw string. No
            // value is parsed to a number or boolean here.
            storeGroupKPIDO.assetServiceRequestId = currentValue.toString();
        }else if (localName.equalsIgnoreCase("UserCode")) {
            storeGroupKPIDO.userCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("SiteNo")) {
            storeGroupKPIDO.siteNo = currentValue.toString();
        }else if (localName.equalsIgnoreCase("RequestDate")) {
            storeGroupKPIDO.requestDate = currentValue.toString();
        }else if (localName.equalsIgnoreCase("RequestImage")) {
            storeGroupKPIDO.requestImage = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Notes")) {
            storeGroupKPIDO.notes = currentValue.toString();
        }else if (localName.equalsIgnoreCase("IsApproved")) {
            storeGroupKPIDO.isApproved = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ServiceRequestAppId")) {
            storeGroupKPIDO.serviceRequestAppId = currentValue.toString();
        }else if (localName.equalsIgnoreCase("JourneyCode")) {
            storeGroupKPIDO.journeyCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("VisitCode")) {
            storeGroupKPIDO.visitCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("RouteCode")) {
            storeGroupKPIDO.routeCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("CustomerCode")) {
            storeGroupKPIDO.customerCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("AssetCode")) {
            storeGroupKPIDO.assetCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Latitude")) {
            storeGroupKPIDO.latitude = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Longitude")) {
            storeGroupKPIDO.longitude = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Priority")) {
            storeGroupKPIDO.priority = currentValue.toString();
        }else if (localName.equalsIgnoreCase("TypeofIssue")) {
            storeGroupKPIDO.typeOfIssue = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Last_Maintainance_Date")) {
            // The element name here is Last_Maintainance_Date with underscores. It must match that
            // spelling, apart from case, for the value to be kept.
            storeGroupKPIDO.Last_Maintainance_Date = currentValue.toString();
        }else if (localName.equalsIgnoreCase("RequestStatus")) {
            storeGroupKPIDO.requestStatus = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ApprovedBy")) {
            storeGroupKPIDO.ApprovedBy = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ApprovedOn")) {
            storeGroupKPIDO.ApprovedOn = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ApprovalRemarks")) {
            storeGroupKPIDO.ApprovalRemarks = currentValue.toString();
        }else if (localName.equalsIgnoreCase("CreatedBy")) {
            storeGroupKPIDO.createdBy = currentValue.toString();
        }else if (localName.equalsIgnoreCase("CreatedOn")) {
            storeGroupKPIDO.createdOn = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ModifiedBy")) {
            storeGroupKPIDO.ModifiedBy = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ModifiedOn")) {
            storeGroupKPIDO.ModifiedOn = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Attribute1")) {
            storeGroupKPIDO.Attribute1 = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Attribute2")) {
            storeGroupKPIDO.Attribute2 = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Attribute3")) {
            storeGroupKPIDO.Attribute3 = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Attribute4")) {
            storeGroupKPIDO.Attribute4 = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Attribute5")) {
            storeGroupKPIDO.Attribute5 = currentValue.toString();
        }

    /* add to vector */

        if (localName.equalsIgnoreCase("AssetServiceRequestDco")) {
            // A separate if after the field chain handles record and list ends. Since no field
            // shares these names, only one branch of either chain can act for a given end tag.
            vecStoreGroupKPIDOS.add(storeGroupKPIDO);
        } else if (localName.equalsIgnoreCase("lstAssetServiceRequest")) {

      	/* save the parsed service requests */
            if (vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0) {
                // Guarded by the null and size checks, so a list element with no request records
                // causes no insert. Three records produce one call with a Vector of size 3.
                new InventoryDA().insertAssetServiceRequestSync(vecStoreGroupKPIDOS);
            }
        }
    }
}
