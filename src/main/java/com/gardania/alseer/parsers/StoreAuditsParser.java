/*
 * Reads store audit questions from XML into StoreAuditDO objects and saves them through CommonDA
 * once the StoreAudits element closes. Each StoreAuditDco element becomes one object, and its
 * child tags fill the fields. The handler keeps the current object and the list between SAX
 * callbacks, so a question is added to the list only when its own element closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.StoreAuditDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreAuditsParser extends BaseHandler
{

	private StoreAuditDO storeAuditDO;
	private Vector<StoreAuditDO> vecStoreAuditDOs;

	public StoreAuditsParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("StoreAudits"))
		{
			vecStoreAuditDOs = new Vector<StoreAuditDO>();
		}
		else if (localName.equalsIgnoreCase("StoreAuditDco"))
		{
			storeAuditDO = new StoreAuditDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		currentElement = false;
		// Tags are matched by local name, ignoring case, so <questionid> also fills QuestionId.
		if (localName.equalsIgnoreCase("QuestionId"))
		{
			storeAuditDO.QuestionId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Question"))
		{
			storeAuditDO.Question = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Category"))
		{
			storeAuditDO.Category = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Type"))
		{
			storeAuditDO.Type = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("QuestionType"))
		{
			storeAuditDO.QuestionType = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreAuditDco"))
		{
			vecStoreAuditDOs.add(storeAuditDO);
		}
		else if (localName.equalsIgnoreCase("StoreAudits"))
		{
			// A StoreAudits element with no StoreAuditDco children produces an empty list, and no
			// database call is made.
			if (vecStoreAuditDOs != null && vecStoreAuditDOs.size() > 0)
			{
				insertStoreAudits(vecStoreAuditDOs);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (currentElement)
		{
			// SAX may split one text node across several characters calls, so each piece is
			// appended rather than assigned.
			currentValue.append(new String(ch, start, length));
		}
	}

	private void insertStoreAudits(Vector<StoreAuditDO> storeAuditDOs)
	{
		if (storeAuditDOs != null && storeAuditDOs.size() > 0)
		{
			CommonDA commonDA = new CommonDA();
			commonDA.insertStoreAudits(storeAuditDOs);
		}
	}

}
