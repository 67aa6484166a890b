/*
 * Turns a SAX stream of store-check records into StoreCheckNewDO objects and stores them through
 * StoreCheckDA. startElement clears the text buffer and opens a new list at StoreChecks or a new
 * record at StoreCheckDco. characters collects text while an element is open. endElement copies
 * that text into the matching field of the current record, adds the record to the list when
 * StoreCheckDco closes, and hands the whole list to the database when StoreChecks closes. Tag
 * names are matched case-insensitively, and records are written only at that final close.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.StoreCheckNewDO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreCheckParser extends BaseHandler{
    public StoreCheckParser(Context context)
    {
        super(context);
    }
    /**
     * The record being filled; every field branch writes into it, so field tags only work after a
     * StoreCheckDco start has created it.
     */
    StoreCheckNewDO storeCheckDO;
    /**
     * Created at each StoreChecks start, so a second StoreChecks block starts with an empty list
     * and its records are inserted separately.
     */
    ArrayList<StoreCheckNewDO> arrayList;
    
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        currentElement = true;
        // A fresh buffer at each start tag keeps one leaf's text from carrying into the next; for
        // <Status>Open</Status> the buffer holds just "Open" when the end tag arrives.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("StoreChecks")){
            arrayList = new ArrayList<StoreCheckNewDO>();
        } else if (localName.equalsIgnoreCase("StoreCheckDco")) {
            storeCheckDO = new StoreCheckNewDO();
        }
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Clearing the flag stops whitespace between a closing child tag and the next tag from
        // being appended to a buffer that has already been read.
        currentElement = false;
        
        // Each branch matches the whole local name ignoring case, so RegionCode does not hit the
        // Region branch, and storecheckid still sets StoreCheckId; counts and times are copied as
        // unparsed strings.
        if (localName.equalsIgnoreCase("StoreCheckId")){
            storeCheckDO.StoreCheckId = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("UserCode")) {
        	storeCheckDO.UserCode = currentValue.toString();
        }

       else if (localName.equalsIgnoreCase("JourneyCode")) {
    	  storeCheckDO.JourneyCode = currentValue.toString();
        }
        
       else if (localName.equalsIgnoreCase("Date")) {
        	storeCheckDO.Date = currentValue.toString();
        }
        
       else if (localName.equalsIgnoreCase("Status")) {
        	storeCheckDO.Status = currentValue.toString();
        }
        
        else if (localName.equalsIgnoreCase("ClientCode")) {
        	storeCheckDO.ClientCode = currentValue.toString();
        }
        
    	else if (localName.equalsIgnoreCase("StoreCheckAppId")){
    		storeCheckDO.StoreCheckAppId = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("CustomerVisitAppId")) {
    		storeCheckDO.CustomerVisitAppId = currentValue.toString();
        }	
    	else if (localName.equalsIgnoreCase("TotalCount")) {
    		storeCheckDO.TotalCount = currentValue.toString();
        }
    	else if (localName.equalsIgnoreCase("FoodCount")) {
    		storeCheckDO.FoodCount = currentValue.toString();
        }
    	else if (localName.equalsIgnoreCase("NonFoodCount")){
    		storeCheckDO.NonFoodCount = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("SalesmanName")) {
    		storeCheckDO.SalesmanName = currentValue.toString();
        }	
    	else if (localName.equalsIgnoreCase("UnitManagerCode")) {
    		storeCheckDO.UnitManagerCode = currentValue.toString();
        }
    	else if (localName.equalsIgnoreCase("UnitManagerName")) {
    		storeCheckDO.UnitManagerName = currentValue.toString();
        }
    	else if (localName.equalsIgnoreCase("ClientName")){
    		storeCheckDO.ClientName = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("ChannelCode")){
    		storeCheckDO.ChannelCode = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("Role")){
    		storeCheckDO.Role = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("Region")){
    		storeCheckDO.Region = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("RegionCode")){
    		storeCheckDO.RegionCode = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("NotApplicableItemCount")){
    		storeCheckDO.NotApplicableItemCount = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("TotalApplicableCount")){
    		storeCheckDO.TotalApplicableCount = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("TotalStoreCorekuCount")){
    		storeCheckDO.TotalStoreCorekuCount = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("StartTime")){
    		storeCheckDO.StartTime = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("EndTime")){
    		storeCheckDO.EndTime = currentValue.toString();
    	}
    	else if (localName.equalsIgnoreCase("StoreCheckDco")){
    		// A record is added only when its own closing tag arrives, after all its field tags
    		// have been copied.
    		arrayList.add(storeCheckDO);
    	}
    	else if (localName.equalsIgnoreCase("StoreChecks")){
    		// The only write: nothing reaches StoreCheckDA until the StoreChecks element closes.
    		insertData(arrayList);
    	}
    }

	public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            // SAX may split one text node across several calls, so chunks are appended rather than
            // assigned.
            currentValue.append(new String(ch, start, length));
        }
    }
	
	private void insertData(ArrayList<StoreCheckNewDO> arrayList)
	{
		StoreCheckDA storecheckDA = new StoreCheckDA();
		storecheckDA.insertStorecheck(arrayList);
	}
}
