/*
 * Reads distribution key detail records into DistriButionDetailDco objects and writes them through
 * a CommonDA that is created at the list tag. Records are flushed to the database in batches while
 * parsing, so the vector never holds the whole response. There is no enable flag: any field tag
 * that closes is written to the current record.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.DistriButionDetailDco;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class DistrubutionDetailParser extends BaseHandler 
{
	private DistriButionDetailDco distriButionDetailDco;
	private Vector<DistriButionDetailDco> vecDistriButionDetailDcos;
	private CommonDA commonDA;
	/**
	 * Counts every completed record across all batches; it is not reset when a batch is flushed.
	 */
	private int completedCount = 0;
	public DistrubutionDetailParser(Context con) {
		super(con);
	}
	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();

		if(localName.equalsIgnoreCase("DistriButionKeyDetailDcos"))
		{
			vecDistriButionDetailDcos = new Vector<DistriButionDetailDco>();
			// commonDA is created only here, so the list tag must open before any record can
			// trigger a flush.
			commonDA =new CommonDA(); 
		}
		else if(localName.equalsIgnoreCase("DistriButionKeyDetailDco"))
		{
			distriButionDetailDco = new DistriButionDetailDco();

		}

	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false; 

			if(localName.equalsIgnoreCase("DetailId"))
			{
				distriButionDetailDco.DetailId = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("DistributionKey"))
			{
				distriButionDetailDco.DistributionKey = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("Value"))
			{
				distriButionDetailDco.Value = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("ItemCode"))
			{
				distriButionDetailDco.ItemCode = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("IsActive"))
			{
				distriButionDetailDco.IsActive = currentValue.toString();
			}
			else if(localName.equalsIgnoreCase("DistriButionKeyDetailDco"))
			{
				vecDistriButionDetailDcos.add(distriButionDetailDco);
				
				completedCount++;
				//If detail list exceeds 400, then dump in DB
				if(vecDistriButionDetailDcos.size() > 400)
				{
					commonDA.insertAllDistubutionDetails(vecDistriButionDetailDcos);
					// Clearing after the insert reuses the same vector for the next batch.
					vecDistriButionDetailDcos.clear();
				}
			}
			else if(localName.equalsIgnoreCase("DistriButionKeyDetailDcos"))
			{
				// Writes only what is left since the last flush. With exactly 401 records the
				// vector is already empty here, so nothing more is written.
				if(vecDistriButionDetailDcos != null && vecDistriButionDetailDcos.size() > 0)
				{
					commonDA.insertAllDistubutionDetails(vecDistriButionDetailDcos);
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
