/*
 * Builds daily van-load records from an XML response and saves them in one batch. startElement
 * opens a new batch when RouteDailyVanLoadAddEditDcoArry starts and a new record when
 * RouteDailyVanLoadAddEditDco starts. endElement copies the buffered element text into the current
 * record by tag name, adds the record when its tag closes, and hands the whole batch to
 * DailyVanloadDA when the array tag closes. The array must start before any record closes, because
 * records are added to the vector that the array start creates.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.DailyVanloadDA;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsertLoadParserNew extends BaseHandler {
    /**
     * Created once in the constructor and reused for the batch insert.
     */
    private DailyVanloadDA dailyVanloadBL;


    /**
     * Replaced at each record start, so the field tags always fill the most recently opened
     * record.
     */
    private RouteDailyLoadDO routeDailyVanloadDO;
    /**
     * Replaced at each array start, so a second array in the same document begins with an empty
     * batch.
     */
    private Vector<RouteDailyLoadDO> vectorEdit;
    private Vector<RouteDailyLoadDO> vector;

    /**
     * Sent with every batch to insertDailyVanload; it starts as an empty string.
     */
    private String daliyLoadVerifyDate = "";


    public InsertLoadParserNew(Context context) {
        super(context);
        dailyVanloadBL = new DailyVanloadDA();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        // A fresh buffer for each start tag means a leaf such as Quantity holds only its own text
        // when it closes.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("RouteDailyVanLoadAddEditDcoArry"))
        {
            vectorEdit = new Vector<RouteDailyLoadDO>();
        } else if (localName.equalsIgnoreCase("RouteDailyVanLoadAddEditDco"))
        {
            routeDailyVanloadDO = new RouteDailyLoadDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Clearing the flag stops whitespace between a closing tag and the next opening tag from
        // being appended.
        currentElement = false;

        /** set value */
        if (localName.equalsIgnoreCase("SalesOrgCode"))
        {
            routeDailyVanloadDO.SalesOrgCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("UserCode"))
        {
            routeDailyVanloadDO.UserCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ItemCode"))
        {
            routeDailyVanloadDO.ItemCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("RouteCode"))
        {
            routeDailyVanloadDO.RouteCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("UOM"))
        {
            routeDailyVanloadDO.UOM = currentValue.toString();
        }else if (localName.equalsIgnoreCase("StockDate"))
        {
            // StockDate is converted with CalendarUtils.getParesdate instead of being stored as
            // raw text.
            routeDailyVanloadDO.StockDate = CalendarUtils.getParesdate(currentValue.toString());
        }else if (localName.equalsIgnoreCase("Quantity"))
        {
            // Quantity text is parsed by StringUtils.getFloat, so "12.5" becomes 12.5f.
            routeDailyVanloadDO.Quantity = StringUtils.getFloat(currentValue.toString());
        }

        else if (localName.equalsIgnoreCase("RouteDailyVanLoadAddEditDco"))
        {
            // The record is added only at its closing tag, after all of its field tags have been
            // read.
            vectorEdit.add(routeDailyVanloadDO);
        }
        else if (localName.equalsIgnoreCase("RouteDailyVanLoadAddEditDcoArry"))
        {
            // The insert result is discarded, so a failed save does not stop the parse.
            saveIntoProductTable(vectorEdit);
        }


    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            // The parser may deliver one text node in several chunks, and appending joins them.
            currentValue.append(new String(ch, start, length));
        }
    }

    /**
     * The parameter, not the field of the same name, is inserted; an empty batch returns false
     * without calling the data layer.
     */
    private boolean saveIntoProductTable(Vector<RouteDailyLoadDO> vector) {
        if (vector.size() > 0)
        {
            return dailyVanloadBL.insertDailyVanload(vector,daliyLoadVerifyDate);
        } else
        {
            return false;
        }
    }

}
