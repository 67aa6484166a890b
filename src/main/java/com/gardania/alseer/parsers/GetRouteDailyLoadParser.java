/*
 * Turns a SAX stream of route daily van-load records into RouteDailyLoadDO objects and stores them
 * in one batch. A RouteDailyVanloads start tag creates the list and the DailyVanloadDA. Each
 * RouteDailyVanloadDco start tag opens a fresh record, child tags fill its fields as they close,
 * and the record is appended when its own tag closes. Closing RouteDailyVanloads hands the whole
 * list to insertDailyVanload, along with the verification date read from preferences at
 * construction.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.DailyVanloadDA;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetRouteDailyLoadParser extends BaseHandler {

    private DailyVanloadDA dailyVanloadBL ;
    /**
     * Collects every completed record between the RouteDailyVanloads tags; a second
     * RouteDailyVanloads start tag replaces it with an empty list.
     */
    private Vector<RouteDailyLoadDO> routeDailyLoads;
    /**
     * Each field tag writes into whichever record the latest RouteDailyVanloadDco start tag
     * created.
     */
    private RouteDailyLoadDO routeDailyVanloadDO;
    private String daliyLoadVerifyDate = "";

    public GetRouteDailyLoadParser(Context context) {
        super(context);
        // Read once here, so a later change to this preference is not seen by this parser
        // instance; "dummy" is passed as the second argument.
        daliyLoadVerifyDate = preference.getStringFromPreference("DAILY_LOAD_VERIFICATION_DATE","dummy");
    }

    @Override
    public void startElement(String uri,String localName,String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // Resetting the buffer on every start tag means each field sees only the text inside its
        // own element.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("RouteDailyVanloads")) {
            routeDailyLoads = new Vector<RouteDailyLoadDO>();
            dailyVanloadBL = new DailyVanloadDA();
        }else if (localName.equalsIgnoreCase("RouteDailyVanloadDco")) {
            routeDailyVanloadDO = new RouteDailyLoadDO();
        }
    }

    @Override
    public void endElement(String uri,String localName,String qName) throws SAXException {
        currentElement = false;
        if (localName.equalsIgnoreCase("DailyVanStockLogId")){
            routeDailyVanloadDO.DailyVanStockLogId = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("SalesOrgCode")){
            routeDailyVanloadDO.SalesOrgCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("UserCode")){
            routeDailyVanloadDO.UserCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ItemCode")){
            routeDailyVanloadDO.ItemCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("RouteCode")){
            routeDailyVanloadDO.RouteCode = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("Quantity")){
            // Only this field is converted; for <Quantity>12.5</Quantity> the buffer holds "12.5",
            // which StringUtils.getFloat turns into the stored float, while other fields keep raw
            // text.
            routeDailyVanloadDO.Quantity = StringUtils.getFloat(currentValue.toString());
        }

        else if (localName.equalsIgnoreCase("UOM")){
            routeDailyVanloadDO.UOM = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("ModifiedDate")){
            routeDailyVanloadDO.ModifiedDate = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("ModifiedTime")){
            routeDailyVanloadDO.ModifiedTime = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("BatchNumber")){
            routeDailyVanloadDO.BatchNumber = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("ExpiryDate")){
            routeDailyVanloadDO.ExpiryDate = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("VehicleCode")){
            routeDailyVanloadDO.VehicleCode = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("ModifiedOn")){
            routeDailyVanloadDO.ModifiedOn = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Description")) {
            routeDailyVanloadDO.Description = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("MovementStatus")) {
            routeDailyVanloadDO.movementStatus = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("StockDate")) {
            routeDailyVanloadDO.StockDate = currentValue.toString();
        }
       else if (localName.equalsIgnoreCase("Date")) {
         routeDailyVanloadDO.Date = currentValue.toString();
       }

        else if (localName.equalsIgnoreCase("RouteDailyVanloadDco")) {
            // The next RouteDailyVanloadDco start tag creates a new object, so entries already
            // added are not overwritten.
            routeDailyLoads.add(routeDailyVanloadDO);
        }else if (localName.equalsIgnoreCase("RouteDailyVanloads")) { //Process your Vector at Once for Inserting into Db.
            saveIntoProductTable(routeDailyLoads);
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // endElement clears the flag, so whitespace between a closing tag and the next opening tag
        // stays out of the buffer; text may arrive in several chunks, hence the append.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    private boolean saveIntoProductTable(Vector<RouteDailyLoadDO> routeDailyLoads){
        boolean success = false;
        // An empty list skips the database call and returns false; otherwise the result is
        // whatever insertDailyVanload reports.
        if(routeDailyLoads.size()>0) {
            success  =  dailyVanloadBL.insertDailyVanload(routeDailyLoads, daliyLoadVerifyDate);
        }
        return success;
    }
}
