/*
 * Turns a SAX stream of factsheet records into FactsheetUserShareDO objects and stores the batch
 * through PromotionalItemsDA. startElement opens a list on the Factsheets root and a new record on
 * each FactsheetDco. characters gathers text into the inherited currentValue buffer, and
 * endElement copies it into the current record's field by tag name. A record joins the list when
 * its FactsheetDco closes, and the list is stored once, when Factsheets closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PromotionalItemsDA;
import com.gardania.alseer.salesman.dataobject.FactsheetUserShareDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetFactsheetParser extends BaseHandler 
{	
	/**
	 * Records finished so far; recreated on each Factsheets start, so a second root would drop
	 * earlier unsaved records.
	 */
	private Vector<FactsheetUserShareDO> vecFactsheetUserShareDOs;
	/**
	 * Record being filled; field tags only land here once a FactsheetDco start has created it.
	 */
	private FactsheetUserShareDO objFactsheetUserShareDO;
	
	private int completedCount = 0;
	
	public GetFactsheetParser(final Context context)
	{
		super(context);
	}
	
	@Override
	public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A fresh buffer per element keeps each leaf value to its own text.
		currentValue = new StringBuilder();
		
		if (localName.equalsIgnoreCase("Factsheets"))
		{
			vecFactsheetUserShareDOs = new Vector<FactsheetUserShareDO>();
		}
		else if (localName.equalsIgnoreCase("FactsheetDco"))
		{
			objFactsheetUserShareDO = new FactsheetUserShareDO();
		}
	}

	@Override
	public void endElement(final String uri, final String localName, final String qName) throws SAXException 
	{
		// Clearing the flag stops whitespace after a closing tag from being appended to the
		// finished value.
		currentElement = false;
		
		if (localName.equalsIgnoreCase("Code"))
		{
			objFactsheetUserShareDO.factsheetCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Description"))
		{
			objFactsheetUserShareDO.description = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StartDate"))
		{
			objFactsheetUserShareDO.StartDate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("EndDate"))
		{
			objFactsheetUserShareDO.EndDate = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsActive"))
		{
			objFactsheetUserShareDO.IsActive = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Share"))
		{
			objFactsheetUserShareDO.share = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("TotalBudget"))
		{
			// The TotalBudget tag fills the budget field; Share and UsedBudget are float-converted
			// the same way.
			objFactsheetUserShareDO.budget = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("UsedBudget"))
		{
			objFactsheetUserShareDO.usedBudget = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("FactsheetDco"))
		{
			vecFactsheetUserShareDOs.add(objFactsheetUserShareDO);
		}
		else if (localName.equalsIgnoreCase("Factsheets"))
		{
			// An empty or absent list skips the database call.
			if (vecFactsheetUserShareDOs != null && vecFactsheetUserShareDOs.size() > 0)
				insertFactsheetUsershareDetails(vecFactsheetUserShareDOs);
		}
	}
	
	@Override
	public void characters(final char[] ch, final int start, final int length) throws SAXException 
	{
		if (currentElement)
		{
			// SAX can split one element's text into several chunks, so each is appended.
			currentValue.append(new String(ch, start, length));
		}
	}
	
	private void insertFactsheetUsershareDetails(final Vector<FactsheetUserShareDO> factsheetUserShareDOs)
	{
		new PromotionalItemsDA().insertFactSheetDetails(factsheetUserShareDOs);
	}


}
