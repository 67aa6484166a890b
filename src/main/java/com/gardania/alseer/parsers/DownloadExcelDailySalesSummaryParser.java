/*
 * Takes the Status and Message values from a DownloadExcelDailySalesSummaryResult response and
 * makes them available through getters; the Message text is kept as URLstring.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DownloadExcelDailySalesSummaryParser extends BaseHandler
{

	/**
	 * These private fields hide the inherited ones of the same name, and this class's handlers use
	 * only these.
	 */
	private boolean currentElement = false;
	private StringBuilder currentValue;

	private final int ENABLE = 100;
	private final int DISABLE = 200;
	private int ENABLE_PARSING = DISABLE;
	/**
	 * Status is an empty string and URLstring is null until their tags are parsed.
	 */
	private String Status = "";
	private String URLstring;

	public DownloadExcelDailySalesSummaryParser(Context con) {
		super(con);
	}

	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();    
		if(localName.equalsIgnoreCase("DownloadExcelDailySalesSummaryResult"))
		{
			ENABLE_PARSING = ENABLE;
		}

	}


	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;

		// Status or Message tags that close before the result element opens are ignored.
		if(ENABLE_PARSING == ENABLE)
		{
			if(localName.equalsIgnoreCase("Status"))
			{
				Status = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("Message"))
			{
				URLstring = currentValue.toString();
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException 
	{
		if(currentElement)
		{
			currentValue.append(new String(ch,start,length));
		}
	}

	/**
	 * Returns null when no Message tag was parsed after the result element.
	 */
	public String getURLstring() {
		return URLstring;
	}
	public String getStatus() {
		return Status;
	}

}
