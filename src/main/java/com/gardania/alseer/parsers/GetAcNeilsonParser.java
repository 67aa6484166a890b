/*
 * Reads an XML response with a SAX handler, turning each ACNeilsonCoordinatesDco element into an
 * ACNeilsonCoordinatesDO and saving the records through ACNeilsonDA in batches of 400.
 * startElement resets the shared text buffer and creates either the list or a new record.
 * characters gathers text into that buffer, and endElement copies the text into the matching field
 * of the current record. When a record closes, it is queued; when the outer
 * ACNeilsonCoordinatesResponses element closes, any records left over are written.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.ACNeilsonDA;
import com.gardania.alseer.salesman.dataobject.ACNeilsonCoordinatesDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetAcNeilsonParser extends BaseHandler 
{
	private ACNeilsonCoordinatesDO acNeilsonCoordinatesDO;
	private Vector<ACNeilsonCoordinatesDO> vecAcNeilsonCoordinatesDOs;
	/**
	 * Running total of finished records across all batches. It is not reset when a batch is
	 * flushed, so it counts every record parsed.
	 */
	private int completedCount = 0;
	
	private ACNeilsonDA acNeilsonDA;
	
	public GetAcNeilsonParser(Context context) 
	{
		super(context);
		acNeilsonDA = new ACNeilsonDA();
	}

	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException 
	{
		currentElement = true;
		// Each element gets a new buffer, so text from the previous element never carries over. An
		// element with no text yields an empty string.
		currentValue = new StringBuilder();

		if(localName.equalsIgnoreCase("ACNeilsonCoordinatesResponses"))
		{
			// The list exists only once this container opens, so every record element must be
			// nested inside it.
			vecAcNeilsonCoordinatesDOs = new Vector<ACNeilsonCoordinatesDO>();
		}
		else if (localName.equalsIgnoreCase("ACNeilsonCoordinatesDco"))
		{
			acNeilsonCoordinatesDO = new ACNeilsonCoordinatesDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException 
	{
		currentElement = false;
		
		if (localName.equalsIgnoreCase("ACNeilsonCoordinatesID"))
		{
			// Field tags are matched without regard to case and fill the record most recently
			// opened by ACNeilsonCoordinatesDco.
			acNeilsonCoordinatesDO.ACNeilsonCoordinatesID = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("TDLinx"))
		{
			acNeilsonCoordinatesDO.TDLinx = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreName"))
		{
			acNeilsonCoordinatesDO.StoreName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CityName"))
		{
			acNeilsonCoordinatesDO.CityName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SalesOffice"))
		{
			acNeilsonCoordinatesDO.SalesOffice = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Latitude"))
		{
			acNeilsonCoordinatesDO.Latitude = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Longitude"))
		{
			acNeilsonCoordinatesDO.Longitude = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsActive"))
		{
			acNeilsonCoordinatesDO.IsActive = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ACNeilsonCoordinatesDco"))
		{
			// For example, with 1,000 records the list is flushed at 400 and at 800, and the last
			// 200 are written when the container closes.
			vecAcNeilsonCoordinatesDOs.add(acNeilsonCoordinatesDO);
			++completedCount;
			// Flush to the database in batches of 400 records
			if(vecAcNeilsonCoordinatesDOs.size() >= 400)
			{
				acNeilsonDA.insertACNeilsonData(vecAcNeilsonCoordinatesDOs);
				// Clearing after each insert keeps at most 400 records in memory between flushes.
				vecAcNeilsonCoordinatesDOs.clear();
				Log.e("completedCount", ""+completedCount);
			}
		}
		else if(localName.equalsIgnoreCase("ACNeilsonCoordinatesResponses"))
		{
			// Writes the partial last batch. This is skipped when the most recent flush emptied
			// the list.
			if (vecAcNeilsonCoordinatesDOs != null && vecAcNeilsonCoordinatesDOs.size() > 0) 
				acNeilsonDA.insertACNeilsonData(vecAcNeilsonCoordinatesDOs);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// The parser may deliver one element's text in several chunks, and appending joins them.
		// Text that arrives after an end tag is dropped because currentElement is then false.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}
}
