/*
 * Reads distribution key header records into DistriButionHeaderDco objects and writes the whole
 * list through CommonDA when the list tag closes. Records are opened at "DistriButionKeyDco" and
 * collected in a vector created at "DistriButionKeyDcos". Field tags are mapped whenever they
 * close, with no enable flag.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.DistriButionHeaderDco;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DistrubutionHeaderParser extends BaseHandler 
{
	private DistriButionHeaderDco distriButionHeaderDco;
	private Vector<DistriButionHeaderDco> vecDistriButionHeaderDcos;

	public DistrubutionHeaderParser(Context con) {
		super(con);
	}
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();

		// Each start of a list tag replaces the vector, so records from an earlier list in the
		// same document are dropped.
		if(localName.equalsIgnoreCase("DistriButionKeyDcos"))
		{
			vecDistriButionHeaderDcos = new Vector<DistriButionHeaderDco>();
		}
		else if(localName.equalsIgnoreCase("DistriButionKeyDco"))
		{
			distriButionHeaderDco = new DistriButionHeaderDco();

		}

	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false; 

			// Field tags expect a record to be open and are matched by local name wherever they
			// appear.
			if(localName.equalsIgnoreCase("HeaderId"))
			{
				distriButionHeaderDco.HeaderId = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("DistributionKey"))
			{
				distriButionHeaderDco.DistributionKey = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("Description"))
			{
				distriButionHeaderDco.Description = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ArbDescription"))
			{
				distriButionHeaderDco.ArbDescription = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("IsActive"))
			{
				distriButionHeaderDco.IsActive = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("SalesOrg"))
			{
				distriButionHeaderDco.SalesOrg = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("DistriButionKeyDco"))
			{
				// The next record start makes a new object, so this reference stays unique in the
				// vector.
				vecDistriButionHeaderDcos.add(distriButionHeaderDco);
			}
			else if(localName.equalsIgnoreCase("DistriButionKeyDcos"))
			{
				// Nothing is written for an empty list, or for one whose start tag never appeared.
				if(vecDistriButionHeaderDcos != null && vecDistriButionHeaderDcos.size() > 0)
				{
					// CommonDA is created only when there are records to insert.
					CommonDA commonDA =new CommonDA();
					commonDA.insertAllDistubutionHeaders(vecDistriButionHeaderDcos);
				}
			}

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
