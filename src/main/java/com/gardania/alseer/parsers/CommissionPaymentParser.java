/*
 * Converts a CommissionPaymentResponse XML list into CommissionPaymentDO records and writes them
 * with JourneyPlanDA.insertOrUpdateCommission when the response closes. startElement starts a new
 * text buffer and creates the vector or a new record. characters fills the buffer while an element
 * is open. endElement stores the buffered text in the matching field, adds the record at
 * CommissionPaymentDco, and triggers the save at CommissionPaymentResponse. Figures such as sales,
 * targets and commission amounts stay as raw strings, so any calculation on them happens
 * elsewhere.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.CommissionPaymentDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CommissionPaymentParser extends BaseHandler {

    /**
     * Created when CommissionPaymentResponse opens, then filled one record per
     * CommissionPaymentDco.
     */
    private Vector<CommissionPaymentDO> vecCommission;
    /**
     * The record whose fields the next closing child tags fill.
     */
    private CommissionPaymentDO commissionPaymentDO;

    public CommissionPaymentParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // A new buffer per start tag keeps each field to its own text; for <Bonus>250</Bonus> the
        // buffer holds just "250" at the end tag.
        currentValue = new StringBuilder();
        currentElement = true;

        if (localName.equalsIgnoreCase("CommissionPaymentResponse")) {
            vecCommission = new Vector<CommissionPaymentDO>();
        } else if (localName.equalsIgnoreCase("CommissionPaymentDco")) {
            commissionPaymentDO = new CommissionPaymentDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Text after this end tag is dropped until another start tag turns collection back on.
        currentElement = false;

        // Matching ignores case but needs the whole name, so CommissionCode and Code fill separate
        // fields.
        if (localName.equalsIgnoreCase("CommissionCode")) {
            commissionPaymentDO.CommissionCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Code")) {
            commissionPaymentDO.Code = currentValue.toString();
        } else if (localName.equalsIgnoreCase("RouteName")) {
            commissionPaymentDO.RouteName = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Brand")) {
            commissionPaymentDO.Brand = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ItemCategoryDescription")) {
            commissionPaymentDO.ItemCategoryDescription = currentValue.toString();
        } else if (localName.equalsIgnoreCase("GrossSales")) {
            commissionPaymentDO.GrossSales = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Wastage")) {
            commissionPaymentDO.Wastage = currentValue.toString();
        } else if (localName.equalsIgnoreCase("NetSales")) {
            commissionPaymentDO.NetSales = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Target")) {
            commissionPaymentDO.Target = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ExcessShortage")) {
            commissionPaymentDO.ExcessShortage = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Achievement")) {
            commissionPaymentDO.Achievement = currentValue.toString();
        } else if (localName.equalsIgnoreCase("GrossCommission")) {
            commissionPaymentDO.GrossCommission = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Bonus")) {
            commissionPaymentDO.Bonus = currentValue.toString();
        } else if (localName.equalsIgnoreCase("WastagePerc")) {
            commissionPaymentDO.WastagePerc = currentValue.toString();
        } else if (localName.equalsIgnoreCase("WastageDeduction")) {
            commissionPaymentDO.WastageDeduction = currentValue.toString();
        } else if (localName.equalsIgnoreCase("SubTotal")) {
            commissionPaymentDO.SubTotal = currentValue.toString();
        } else if (localName.equalsIgnoreCase("TotalDeduction")) {
            commissionPaymentDO.TotalDeduction = currentValue.toString();
        } else if (localName.equalsIgnoreCase("CommissionEarned")) {
            commissionPaymentDO.CommissionEarned = currentValue.toString();
        } else if (localName.equalsIgnoreCase("CommissionCreatedDate")) {
            commissionPaymentDO.CommissionCreatedDate = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ReportDateKey")) {
            commissionPaymentDO.ReportDateKey = currentValue.toString();
        } else if (localName.equalsIgnoreCase("CommissionPaymentDco")) {
            vecCommission.add(commissionPaymentDO);

        } else if (localName.equalsIgnoreCase("CommissionPaymentResponse")) {
            // The whole vector goes to the save at the end of the response.
            insertLeaderBoardDetails(vecCommission);
        }
    }


    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            // Appends the char range directly; several calls can make up one value.
            currentValue.append(ch, start, length);
        }
    }

    public void insertLeaderBoardDetails(Vector<CommissionPaymentDO> vecCommission) {
        // An empty vector causes no database call; JourneyPlanDA is created only when there is
        // data.
        if(vecCommission.size()>0)
        {
            JourneyPlanDA da = new JourneyPlanDA();
            da.insertOrUpdateCommission(vecCommission);
        }
    }
}
