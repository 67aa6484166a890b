/*
 * Walks a response, keeping each element's text in the inherited buffer, but stores nothing and
 * exposes nothing, so parsing with it only reads through the document.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EmptyParser extends BaseHandler
{

	public EmptyParser(Context con) {
		super(con);
	}
	
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{
		currentElement = true;
		// The buffer is replaced at every element and is read by nothing in this class.
		currentValue = new StringBuilder();    		
	}
	
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		currentElement = false;
	 
	}
	
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement)
		{
			currentValue.append(new String(ch,start,length));
		}

	}
}
