/*
 * Reads price-list assignments from a SAX stream into PricingDO objects and writes them to the
 * database through CommonDA in batches. A final write stores the remainder when the list closes.
 * Field tags are matched by name alone, with no scope tracking.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.PricingDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetPriceListAssignmentParser extends BaseHandler {

    private Vector<PricingDO> vecPriceListAssignment;
    private PricingDO pricingDO;
    /**
     * One instance serves every batch write this parser makes.
     */
    private CommonDA commonDA = new CommonDA();
    /**
     * Running total of parsed assignments across all batches; it is never reset and is only
     * logged.
     */
    private int completedCount;

    public GetPriceListAssignmentParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attr) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("PriceListAssignments")) {
            vecPriceListAssignment = new Vector<PricingDO>();
        } else if (localName.equalsIgnoreCase("PriceListAssignmentDco")) {
            pricingDO = new PricingDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        currentElement = false;
        if (localName.equalsIgnoreCase("PriceListAssignmentId")) {
            pricingDO.PriceListAssignmentId = currentValue.toString();
        } else if (localName.equalsIgnoreCase("PriceListCode")) {
            pricingDO.PriceListCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Code")) {
            pricingDO.Code = currentValue.toString();
        } else if (localName.equalsIgnoreCase("AssignmentType")) {
            pricingDO.AssignmentType = currentValue.toString();
        } else if (localName.equalsIgnoreCase("IsExcluded")) {
            // Normalises the flag: false in any casing gives False, and every other value, empty
            // text included, gives True.
            if(currentValue.toString().equalsIgnoreCase("false"))
            {
                pricingDO.IsExcluded = "False";
            }
            else
            {
                pricingDO.IsExcluded = "True";
            }

        } else if (localName.equalsIgnoreCase("PriceListAssignmentDco")) {
            vecPriceListAssignment.add(pricingDO);
            completedCount++;
            // A batch is written when the vector reaches 401 items, and the vector is then
            // cleared. Example: 1000 assignments are written as 401 at the 401st, 401 more at the
            // 802nd, and the remaining 198 when PriceListAssignments closes; completedCount is
            // logged as 401 and then 802.
            if (vecPriceListAssignment.size() > 400) {
                commonDA.insertPriceListAssignment(vecPriceListAssignment);
                vecPriceListAssignment.clear();
                Log.e("completedCount", "" + completedCount);
            }
        } else if (localName.equalsIgnoreCase("PriceListAssignments")) {
            Log.e("insertPriceListAssignment", "insertPriceListAssignment ended");
            // Skips the final write when the list never opened or the last batch left nothing
            // behind.
            if (vecPriceListAssignment != null && vecPriceListAssignment.size() > 0)
                commonDA.insertPriceListAssignment(vecPriceListAssignment);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }
}
