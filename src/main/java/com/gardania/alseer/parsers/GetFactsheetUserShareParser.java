/*
 * Parses a SAX stream of per-user factsheet share records into FactsheetUserShareDO objects
 * collected in a list. startElement opens the list on FactsheetUserShares and a new record on each
 * FactsheetUserShareDco, and resets the inherited currentValue buffer. characters appends text to
 * that buffer while an element is open. endElement maps each tag's text onto the current record,
 * parsing the two ids as int and the share and budget values as float. It adds the record when its
 * FactsheetUserShareDco closes and passes a non-empty list to insertFactsheetUsershareDetails when
 * the root closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.FactsheetUserShareDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetFactsheetUserShareParser extends BaseHandler 
{
	/**
	 * Created anew on every FactsheetUserShares start, so records from an earlier root element are
	 * discarded.
	 */
	private Vector<FactsheetUserShareDO> vecFactsheetUserShareDOs;
	/**
	 * Field tags write into this record, so they must sit inside a FactsheetUserShareDco.
	 */
	private FactsheetUserShareDO objFactsheetUserShareDO;
	
	private int completedCount = 0;
	
	public GetFactsheetUserShareParser(final Context context)
	{
		super(context);
	}
	
	@Override
	public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException
	{
		currentElement = true;
		// Each element starts with an empty buffer, so its value never includes a sibling's text.
		currentValue = new StringBuilder();
		
		if (localName.equalsIgnoreCase("FactsheetUserShares"))
		{
			vecFactsheetUserShareDOs = new Vector<FactsheetUserShareDO>();
		}
		else if (localName.equalsIgnoreCase("FactsheetUserShareDco"))
		{
			objFactsheetUserShareDO = new FactsheetUserShareDO();
		}
	}

	@Override
	public void endElement(final String uri, final String localName, final String qName) throws SAXException 
	{
		// With the flag off, text between a closing tag and the next opening tag is ignored.
		currentElement = false;
		
		if (localName.equalsIgnoreCase("FactsheetUserShareId"))
		{
			objFactsheetUserShareDO.factsheetUserShareId = StringUtils.getInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("FactsheetUserGroupShareId"))
		{
			objFactsheetUserShareDO.factsheetUserGroupShareId = StringUtils.getInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("UserCode"))
		{
			objFactsheetUserShareDO.userCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Description"))
		{
			objFactsheetUserShareDO.description = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("FactsheetCode"))
		{
			objFactsheetUserShareDO.factsheetCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Share"))
		{
			objFactsheetUserShareDO.share = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("Budget"))
		{
			// Here the tag is Budget, not TotalBudget as in the factsheet feed.
			objFactsheetUserShareDO.budget = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("UsedBudget"))
		{
			objFactsheetUserShareDO.usedBudget = StringUtils.getFloat(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("FactsheetUserShareDco"))
		{
			vecFactsheetUserShareDOs.add(objFactsheetUserShareDO);
		}
		else if (localName.equalsIgnoreCase("FactsheetUserShares"))
		{
			// Both the null check and the size check must pass before the list is handed on.
			if (vecFactsheetUserShareDOs != null && vecFactsheetUserShareDOs.size() > 0)
				insertFactsheetUsershareDetails(vecFactsheetUserShareDOs);
		}
	}
	
	@Override
	public void characters(final char[] ch, final int start, final int length) throws SAXException 
	{
		if (currentElement)
		{
			currentValue.append(new String(ch, start, length));
		}
	}
	
	private void insertFactsheetUsershareDetails(final Vector<FactsheetUserShareDO> factsheetUserShareDOs)
	{
	}

}
