/*
 * Builds StoreCheckGroupDO objects from StoreCheckGroupDco elements and hands the finished list to
 * StoreCheckDA.insertStoreCheckGroups when StoreCheckGroups closes. startElement resets the text
 * buffer and creates the list or a group. characters collects text only while an element is open,
 * and endElement stores that text in the field matching the closing tag. The list and the current
 * group are package-private fields shared across these callbacks.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.StoreCheckGroupDO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreCheckGroupsParser extends BaseHandler
{

	/**
	 * Created when StoreCheckGroups opens; groups are added to it at each closing
	 * StoreCheckGroupDco tag.
	 */
	ArrayList<StoreCheckGroupDO> arrayList;
	StoreCheckGroupDO groupDO;

	public StoreCheckGroupsParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("StoreCheckGroups"))
		{
			arrayList = new ArrayList<StoreCheckGroupDO>();
		}
		else if (localName.equalsIgnoreCase("StoreCheckGroupDco"))
		{
			groupDO = new StoreCheckGroupDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		currentElement = false;
		// Every value, including TotalCount and TotalNotAvailableCount, is stored as the raw
		// string and is never parsed into a number.
		if (localName.equalsIgnoreCase("StorecheckGroupId"))
		{
			groupDO.StorecheckGroupId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckId"))
		{
			groupDO.StoreCheckId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemGroupLevel"))
		{
			groupDO.ItemGroupLevel = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemGroupCode"))
		{
			groupDO.ItemGroupCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemGroupLevelName"))
		{
			groupDO.ItemGroupLevelName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("TotalCount"))
		{
			groupDO.TotalCount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("TotalNotAvailableCount"))
		{
			groupDO.TotalNotAvailableCount = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckGroupDco"))
		{
			arrayList.add(groupDO);
		}
		else if (localName.equalsIgnoreCase("StoreCheckGroups"))
		{
			// The list is passed on even when it holds no groups, because there is no size check
			// here.
			insertData(arrayList);
		}
	}

	private void insertData(ArrayList<StoreCheckGroupDO> arrayList)
	{
		StoreCheckDA storeCheckDA = new StoreCheckDA();
		storeCheckDA.insertStoreCheckGroups(arrayList);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (currentElement)
		{
			// Pieces are appended because one text node can arrive over several calls.
			currentValue.append(new String(ch, start, length));
		}
	}

}
