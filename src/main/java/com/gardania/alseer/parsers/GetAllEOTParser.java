package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.EOTDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetAllEOTParser extends BaseHandler
{
	private EOTDO eotDO;

	private Vector<EOTDO> vecEOTDO;

	private boolean status;

	private boolean isPresales;

	public GetAllEOTParser (Context context, boolean isPresales)
	{
		super(context);
		this.isPresales = isPresales;
	}

	public GetAllEOTParser (Context context)
	{
		super(context);
		// Without the flag, records are stored as presales.
		this.isPresales = true;
	}

	/**
	 * This event is fired when parser encounters a new tag. A new StringBuilder
	 * object will be created to store the tag value
	 */
	public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		this.currentElement = true;
		// Each start tag resets the buffer, so every field gets only its own text.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("EOTs"))
			this.vecEOTDO = new Vector<EOTDO>();
		else if (localName.equalsIgnoreCase("EOTDco"))
			eotDO = new EOTDO();
	}

	/**
	 * This event is fired when parser reaches the end of a tag. A completed EOT
	 * object is added to the vector, and the whole list is stored at the end
	 */
	public void endElement (String uri, String localName, String qName) throws SAXException
	{
		this.currentElement = false;
		// Field tags write into the record opened by the latest EOTDco start tag.
		if (localName.equalsIgnoreCase("EOTType"))
			eotDO.EOTType = currentValue.toString();
		else if (localName.equalsIgnoreCase("Reason"))
			eotDO.Reason = currentValue.toString();
		else if (localName.equalsIgnoreCase("EOTTime"))
			eotDO.EOTTime = currentValue.toString();
		else if (localName.equalsIgnoreCase("EOTId"))
			eotDO.EOTId = currentValue.toString();
		else if (localName.equalsIgnoreCase("RouteCode"))
			eotDO.RouteCode = currentValue.toString();
		else if (localName.equalsIgnoreCase("TripDate"))
			eotDO.TripDate = currentValue.toString();
		else if (localName.equalsIgnoreCase("TripDateType"))
			eotDO.TripDateType = currentValue.toString();
		else if (localName.equalsIgnoreCase("UserCode"))
			eotDO.UserCode = currentValue.toString();
		else if (localName.equalsIgnoreCase("TripId"))
			eotDO.TripId = currentValue.toString();
		else if (localName.equalsIgnoreCase("EOTDoneBy"))
			eotDO.EOTDoneBy = currentValue.toString();
		else if (localName.equalsIgnoreCase("Latitude"))
			eotDO.Latitude = currentValue.toString();
		else if (localName.equalsIgnoreCase("Longitude"))
			eotDO.Longitude = currentValue.toString();
		else if (localName.equalsIgnoreCase("EOTDco"))
			this.vecEOTDO.add(eotDO);
		else if (localName.equalsIgnoreCase("EOTs"))
		{
			// Storage runs only when the closing EOTs tag holds at least one record, so an empty
			// or missing list leaves the status false.
			if (vecEOTDO != null && vecEOTDO.size() > 0)
			{
				insertEOTDetails(vecEOTDO);
			}
		}
	}

	/**
	 * This event is fired when parser encounters text within a tag. The text
	 * will be appended to the StringBuilder currently created
	 */
	public void characters (char[] ch, int start, int length) throws SAXException
	{
		// Text arriving after a closing tag, such as whitespace between elements, is ignored.
		if (this.currentElement)
		{
			currentValue.append(new String(ch, start, length));
		}
	}

	/**
	 * Stores all the synched EOT records in the database and updates the journey plan
	 * @param vecEOTDO
	 */
	private void insertEOTDetails (Vector<EOTDO> vecEOTDO)
	{
		EOTDA eotDA = new EOTDA();
		
		// The status reflects only the EOT insert, not the journey plan update that follows.
		status = eotDA.insertEOTDetails(vecEOTDO, isPresales);
		JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
		// The journey plan is updated even when the EOT insert reports failure.
		journeyPlanDA.updaateJourneyEndsWithbackoffice(vecEOTDO);
	}
	
	/**
	 * Stays false until a non-empty EOTs list has been stored.
	 */
	public boolean getStatus()
	{
		return status;
	}
}
