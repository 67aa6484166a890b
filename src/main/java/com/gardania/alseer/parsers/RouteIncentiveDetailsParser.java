/*
 * Turns an XML list of route incentive records into CommissionRoutePayoutDO objects and saves them
 * through InventoryDA. startElement clears the shared text buffer for every tag. It opens a new
 * list on RouteIncentiveDetailsDcos and a new record on RouteIncentiveDetailsDco. characters
 * collects text while a tag is open. endElement copies that text into the matching field of the
 * current record, appends the record when its element closes, and hands the whole list to
 * insertRouteIncentiveDetails when the list element closes. Records are therefore expected inside
 * the list element, and each field inside its record element.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.CommissionRoutePayoutDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RouteIncentiveDetailsParser extends BaseHandler {
    public RouteIncentiveDetailsParser(Context context, String serviceDTOname) {
        super(context);
    }

    /**
     * Record being filled; it is replaced at each RouteIncentiveDetailsDco start, so field tags
     * write into the most recently opened record.
     */
    private CommissionRoutePayoutDO storeGroupKPIDO;
    /**
     * Records collected for one list element; it stays null until RouteIncentiveDetailsDcos opens.
     */
    private Vector<CommissionRoutePayoutDO> vecStoreGroupKPIDOS;

    @Override
    public void endElement(String uri, String localName, String name)
            throws SAXException {
        // Clearing the flag stops whitespace between this closing tag and the next opening tag
        // from being added to the value just read.
        this.currentElement = false;

        // Tag names are compared case-insensitively and as whole names, so "Id" does not match
        // "UserCode". Every field keeps the raw text, with no number conversion.
        if (localName.equalsIgnoreCase("Id")) {
            this.storeGroupKPIDO.Id = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("SalesOrgCode")) {
            this.storeGroupKPIDO.SalesOrgCode = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("RouteCode")) {
            this.storeGroupKPIDO.RouteCode = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("UserCode")) {
            this.storeGroupKPIDO.UserCode = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("MonthNo")) {
            this.storeGroupKPIDO.MonthNo = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("YearNo")) {
            this.storeGroupKPIDO.YearNo = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("IncentiveType")) {
            this.storeGroupKPIDO.IncentiveType = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("KPIName")) {
            this.storeGroupKPIDO.KPIName = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Target")) {
            this.storeGroupKPIDO.Target = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Achieved")) {
            this.storeGroupKPIDO.Achieved = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("AchievedPercent")) {
            this.storeGroupKPIDO.AchievedPercent = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("CommissionPayout")) {
            this.storeGroupKPIDO.CommissionPayout = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("MaximumPayout")) {
            this.storeGroupKPIDO.MaximumPayout = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute1")) {
            this.storeGroupKPIDO.Attribute1 = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute2")) {
            this.storeGroupKPIDO.Attribute2 = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute3")) {
            this.storeGroupKPIDO.Attribute3 = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute4")) {
            this.storeGroupKPIDO.Attribute4 = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute5")) {
            this.storeGroupKPIDO.Attribute5 = this.currentValue.toString();
        } else if (localName.equalsIgnoreCase("RouteIncentiveDetailsDco")) {
            this.vecStoreGroupKPIDOS.add(this.storeGroupKPIDO);
        } else if (localName.equalsIgnoreCase("RouteIncentiveDetailsDcos")) {
            // An empty list, such as a response with no records, skips the database call entirely.
            if (this.vecStoreGroupKPIDOS != null
                    && this.vecStoreGroupKPIDOS.size() > 0) {
                InventoryDA da = new InventoryDA();
                da.insertRouteIncentiveDetails(this.vecStoreGroupKPIDOS);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            currentValue.append(ch, start, length);
        }
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes atts) throws SAXException {
        currentElement = true;
        // A fresh buffer per tag means each field gets only its own text, not that of earlier
        // sibling tags.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("RouteIncentiveDetailsDcos")) {
            vecStoreGroupKPIDOS = new Vector<CommissionRoutePayoutDO>();
        } else if (localName.equalsIgnoreCase("RouteIncentiveDetailsDco")) {
            storeGroupKPIDO = new CommissionRoutePayoutDO();
        }
    }
}
