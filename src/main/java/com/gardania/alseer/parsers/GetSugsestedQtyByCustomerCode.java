/*
 * Builds a map of suggested-quantity records from a SAX stream of CustomerSuggestedDco elements,
 * keyed by each record's ItemCode. startElement opens a fresh text buffer for each element and
 * creates either the map or a new record. characters fills the buffer, and endElement copies the
 * buffered text into a field of the current record or files the finished record in the map. The
 * current record is shared between these callbacks, so child elements only make sense inside an
 * open CustomerSuggestedDco.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.GetSuggestedQtyInfoDO;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetSugsestedQtyByCustomerCode extends BaseHandler
{
	/**
	 * Stays null until a CustomerSuggestedDcos start tag is seen; a second such tag replaces the
	 * map and drops any earlier records.
	 */
	private HashMap<String, GetSuggestedQtyInfoDO> hmSalesData=null;
	
	private GetSuggestedQtyInfoDO objGetSuggestedQtyInfo;

	public GetSugsestedQtyByCustomerCode(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		// A new builder at each start tag means a leaf's text holds only what was read since its
		// own opening tag.
		currentValue= new StringBuilder();
		
		if (localName.equalsIgnoreCase("CustomerSuggestedDcos")) 
		{
			hmSalesData=new HashMap<String, GetSuggestedQtyInfoDO>();
		}
		else if ( localName.equalsIgnoreCase("CustomerSuggestedDco"))
		{
			objGetSuggestedQtyInfo = new GetSuggestedQtyInfoDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// Tag names match case-insensitively, so SuggestedQty and suggestedqty fill the same
		// field; every value is kept as a raw string.
		if (localName.equalsIgnoreCase("CustomerCode")) {
			objGetSuggestedQtyInfo.CustomerCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemCode")) {
			objGetSuggestedQtyInfo.ItemCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SuggestedQty")) {
			objGetSuggestedQtyInfo.SuggestedQty = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SuggestedDate")) {
			objGetSuggestedQtyInfo.SuggestedDate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SalesHistoryQty")) {
			objGetSuggestedQtyInfo.SalesHistoryQty = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ShelfQty")) {
			objGetSuggestedQtyInfo.ShelfQty = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("VisitFrequence")) {
			objGetSuggestedQtyInfo.VisitFrequence = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute1")) {
			objGetSuggestedQtyInfo.Attribute1 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute2")) {
			objGetSuggestedQtyInfo.Attribute2 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute3")) {
			objGetSuggestedQtyInfo.Attribute3 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute4")) {
			objGetSuggestedQtyInfo.Attribute4 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute5")) {
			objGetSuggestedQtyInfo.Attribute5 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CustomerSuggestedDco")) {
			 // Records that share an ItemCode overwrite each other: two records for item A leave
			 // only the later one. A record with no ItemCode element is stored under a null key.
			 hmSalesData.put(objGetSuggestedQtyInfo.ItemCode, objGetSuggestedQtyInfo);
		}
		else if (localName.equalsIgnoreCase("CustomerSuggestedDcos")) {
		}
	}

	
	public HashMap<String, GetSuggestedQtyInfoDO> getHistoryData()
	{
		// Callers get an empty map rather than null when no list element was parsed.
		if(hmSalesData==null)
			hmSalesData=new HashMap<String, GetSuggestedQtyInfoDO>();
		return hmSalesData;
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// currentElement turns false at each end tag, so whitespace between a closing tag and the
		// next opening tag is not collected.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}
}
