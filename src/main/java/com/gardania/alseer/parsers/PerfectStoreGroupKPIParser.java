/*
 * Turns a PerfectStoreGroupKPIs XML stream into StoreGroupKPIDO records and writes them in a
 * single call to UserInfoDA.PerfectStoreGroupKPI. startElement resets the text buffer inherited
 * from BaseHandler, creates the list on PerfectStoreGroupKPIs, and starts a record on each
 * PerfectStoreGroupKPIDco. characters collects text, and endElement assigns it to the matching
 * field of the current record. Completed records stay in memory until the list closes, and then
 * all of them are inserted together. Only IsActive is converted, to "1" or "0"; targets, cutoffs,
 * points and percentage shares are kept as the raw strings from the XML.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.StoreGroupKPIDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PerfectStoreGroupKPIParser extends BaseHandler
{

	/**
	 * Holds every KPI record parsed so far; it is filled only by record-closing tags and read once
	 * at the end.
	 */
	private Vector<StoreGroupKPIDO>	vecStoreGroupKPIDOS;
	/**
	 * The record being filled. Fields without a null check assume a PerfectStoreGroupKPIDco tag
	 * has already opened.
	 */
	private StoreGroupKPIDO			storeGroupKPIDO;

	public PerfectStoreGroupKPIParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// Starting a new buffer at each opening tag keeps a field's value free of text from
		// earlier elements.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("PerfectStoreGroupKPIs"))
		{
			vecStoreGroupKPIDOS = new Vector<StoreGroupKPIDO>();
		}
		else if (localName.equalsIgnoreCase("PerfectStoreGroupKPIDco"))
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
			// One element's text may arrive in several chunks, so each chunk is appended.
			currentValue.append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Prevents whitespace after a closing tag from being collected.
		currentElement = false;

		/** set value */
		if (localName.equalsIgnoreCase("PerfectStoreGroupKPIId"))
		{
			storeGroupKPIDO.PerfectStoreGroupKPIId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("PerfectStoreGroupId"))
		{
			storeGroupKPIDO.PerfectStoreGroupId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("KPIType"))
		{
			storeGroupKPIDO.KPIType = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ProductGroupCode"))
		{
			storeGroupKPIDO.ProductGroupCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("KPIName"))
		{
			storeGroupKPIDO.KPIName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Target"))
		{
			storeGroupKPIDO.Target = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Cutoff"))
		{
			storeGroupKPIDO.Cutoff = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("MaxPoints"))
		{
			storeGroupKPIDO.MaxPoints = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("KPIPercentShare"))
		{
			// These numeric-looking values are not parsed, so malformed numbers pass through
			// unchanged to the insert.
			storeGroupKPIDO.KPIPercentShare = currentValue.toString();
		}
		
		

		else if (localName.equalsIgnoreCase("SelectionType"))
		{
			storeGroupKPIDO.SelectionType = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("CreatedBy"))
		{
			// Audit fields are guarded, so a stray CreatedBy, ModifiedBy, ModifiedDate or
			// ModifiedTime tag outside a record is ignored.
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
			// Maps "true" in any case, or "1", to "1"; every other value, including an empty one,
			// maps to "0".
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

		else if (localName.equalsIgnoreCase("PerfectStoreGroupKPIDco"))
		{
			/** add the completed object to the Vector */
			vecStoreGroupKPIDOS.add(storeGroupKPIDO);
		}
		else if (localName.equalsIgnoreCase("PerfectStoreGroupKPIs"))
		{

			// Inserts only when at least one record was collected; an empty or missing list makes
			// no database call.
			if (vecStoreGroupKPIDOS != null && vecStoreGroupKPIDOS.size() > 0)
			{
				/** Insert all collected group KPIs */
				UserInfoDA userInfoDA = new UserInfoDA();
				userInfoDA.PerfectStoreGroupKPI(vecStoreGroupKPIDOS);
			}
		}
	}
}
