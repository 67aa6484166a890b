/*
 * Turns a CrossMerchandisingSections XML stream into StoreGroupKPIDO records and writes them all
 * at once through UserInfoDA.PerfectStoreCrossMerchandisingSection. startElement resets the text
 * buffer inherited from BaseHandler, creates the list on CrossMerchandisingSections, and starts a
 * record on each CrossMerchandisingSectionDco. characters gathers text, and endElement stores it
 * in the current record's field. There is no batching: every record stays in memory until the list
 * closes, and then one insert call receives them all. IsActive is normalised to "1" or "0", while
 * all other values stay as raw text.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.StoreGroupKPIDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PerfectStoreCrossMerchandisingSectionParser extends BaseHandler
{

	/**
	 * Collects every record in the stream until the closing list tag; it is not cleared after the
	 * insert.
	 */
	private Vector<StoreGroupKPIDO>	vecStoreGroupKPIDOS;
	private StoreGroupKPIDO			storeGroupKPIDO;

	public PerfectStoreCrossMerchandisingSectionParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A fresh buffer per start tag means each field's value contains only text read since its
		// own opening tag.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("CrossMerchandisingSections"))
		{
			vecStoreGroupKPIDOS = new Vector<StoreGroupKPIDO>();
		}
		else if (localName.equalsIgnoreCase("CrossMerchandisingSectionDco"))
		{
			/** Create a new StoreGroupKPIDO object when the start tag is found */
			storeGroupKPIDO = new StoreGroupKPIDO();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (currentElement)
		{
			// Appends straight from the character array; the parser may split one value over
			// several calls.
			currentValue.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Stops whitespace between tags from being added to the buffer.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("PerfectStoreGroupKPIId"))
		{
			storeGroupKPIDO.PerfectStoreGroupKPIId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PerfectStoreCrossMerchandisingSectionId"))
		{
			storeGroupKPIDO.PerfectStoreCrossMerchandisingSectionId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PerfectStoreGroupId"))
		{
			storeGroupKPIDO.PerfectStoreGroupId = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Section"))
		{
			storeGroupKPIDO.Section = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("SectionDescription"))
		{
			storeGroupKPIDO.SectionDescription = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CreatedBy"))
		{
			// The audit fields check for null, so they are ignored when they appear before any
			// record has started.
			if (storeGroupKPIDO != null)
			{
				storeGroupKPIDO.CreatedBy = currentValue.toString();
			}
		}
		else if (localName.equalsIgnoreCase("ModifiedBy"))
		{
			if (storeGroupKPIDO != null)
			{
				storeGroupKPIDO.ModifiedBy = currentValue.toString();
			}
		}
		else if (localName.equalsIgnoreCase("IsActive"))
		{
			// "true" in any case, or "1", becomes "1"; anything else, including an empty or
			// missing value, becomes "0", so "yes" would be stored as inactive.
			if (currentValue.toString().toLowerCase().equalsIgnoreCase("true") || currentValue.toString().equalsIgnoreCase("1"))
			{
				storeGroupKPIDO.IsActive = "1";
			}
			else
			{
				storeGroupKPIDO.IsActive = "0";
			}
		}
		else if (localName.equalsIgnoreCase("ModifiedDate"))
		{
			if (storeGroupKPIDO != null)
			{
				storeGroupKPIDO.ModifiedDate = currentValue.toString();
			}
		}
		else if (localName.equalsIgnoreCase("ModifiedTime"))
		{
			if (storeGroupKPIDO != null)
			{
				storeGroupKPIDO.ModifiedTime = currentValue.toString();
			}
		}

		else if (localName.equalsIgnoreCase("CrossMerchandisingSectionDco"))
		{
			/** add the completed object to the Vector */
			vecStoreGroupKPIDOS.add(storeGroupKPIDO);
		}
		else if (localName.equalsIgnoreCase("CrossMerchandisingSections"))
		{

			// The insert is skipped when no records were collected, so an empty list never reaches
			// the database layer.
			if (vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0)
			{
				/** Insert all collected cross merchandising sections */
				UserInfoDA userInfoDA = new UserInfoDA();
				userInfoDA.PerfectStoreCrossMerchandisingSection(vecStoreGroupKPIDOS);
			}
		}
	}
}
