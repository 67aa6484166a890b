/*
 * Parses store check items from XML into StoreCheckItemsDO objects and stores the list through
 * StoreCheckDA when the StoreCheckItems element closes. Each StoreCheckItemDco element yields one
 * object. Its child tags are matched by local name, ignoring case, and their text is copied as raw
 * strings into the fields of the same name. The list and the current item sit in package-private
 * fields, so the opening wrapper tag must come before any item, and each item's opening tag must
 * come before its fields.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemsDO;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class StoreCheckItemsParser extends BaseHandler
{

	/**
	 * Created by the opening StoreCheckItems tag and filled at each closing StoreCheckItemDco tag.
	 */
	ArrayList<StoreCheckItemsDO> arrayList;
	/**
	 * Replaced at each opening StoreCheckItemDco tag, so fields are written to the item whose
	 * element is currently open.
	 */
	StoreCheckItemsDO itemsDO;

	public StoreCheckItemsParser(Context context)
	{
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A fresh buffer for every opening tag keeps text from earlier siblings out of the next
		// field.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("StoreCheckItems"))
		{
			arrayList = new ArrayList<StoreCheckItemsDO>();
		}
		else if (localName.equalsIgnoreCase("StoreCheckItemDco"))
		{
			itemsDO = new StoreCheckItemsDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		currentElement = false;
		// Matching uses only the tag name, not its depth, so a tag such as Status fills itemsDO
		// wherever it appears inside the stream.
		if (localName.equalsIgnoreCase("StoreCheckItemId"))
		{
			itemsDO.StoreCheckItemId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckId"))
		{
			itemsDO.StoreCheckId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemCode"))
		{
			itemsDO.ItemCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemDescription"))
		{
			itemsDO.ItemDescription = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CategoryCode"))
		{
			itemsDO.CategoryCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CategoryName"))
		{
			itemsDO.CategoryName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("BrandCode"))
		{
			itemsDO.BrandCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("BrandName"))
		{
			itemsDO.BrandName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AgencyCode"))
		{
			itemsDO.AgencyCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AgencyName"))
		{
			itemsDO.AgencyName = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Status"))
		{
			itemsDO.Status = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckAppId"))
		{
			itemsDO.StoreCheckAppId= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckItemAppId"))
		{
			itemsDO.StoreCheckItemAppId= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemStatus"))
		{
			itemsDO.ItemStatus= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreQuantity"))
		{
			itemsDO.StoreQuantity= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ShelfQuantity"))
		{
			itemsDO.ShelfQuantity= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckStatus"))
		{
			itemsDO.StoreCheckStatus= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CaptureInventoryStatus"))
		{
			itemsDO.CaptureInventoryStatus= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemFlag"))
		{
			itemsDO.ItemFlag= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemClasification"))
		{
			itemsDO.ItemClasification= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Quantity"))
		{
			// Quantity, StoreQuantity and ShelfQuantity all stay strings, and no numeric
			// conversion happens in this parser.
			itemsDO.Quantity= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ItemUOM"))
		{
			itemsDO.ItemUOM= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("ShelfUOM"))
		{
			itemsDO.ShelfUOM= currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("StoreCheckItemDco"))
		{
			arrayList.add(itemsDO);
		}
		else if (localName.equalsIgnoreCase("StoreCheckItems"))
		{
			// Saving waits for the wrapper to close, so all items in the document go to
			// StoreCheckDA in one call.
			insertData(arrayList);
		}
	}

	private void insertData(ArrayList<StoreCheckItemsDO> arrayList)
	{
		StoreCheckDA storeCheckDA = new StoreCheckDA();
		// The two boolean flags are passed unchanged to insertStorecheckitems, which sets what
		// they mean.
		storeCheckDA.insertStorecheckitems(arrayList,false,true);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if (currentElement)
		{
			// Appending handles text that SAX delivers in several chunks for one element.
			currentValue.append(new String(ch, start, length));
		}
	}

}
