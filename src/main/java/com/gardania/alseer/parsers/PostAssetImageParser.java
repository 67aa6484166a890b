/*
 * Parses asset image status replies from a SAX stream and passes the accepted entries to
 * AssetNewDA when the status list closes. The list element creates the vector and turns on
 * isPostAssetLog, and each status element creates an AssetImageDO. The child tags fill that
 * object, and its end tag keeps it only when its status is positive.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataobject.AssetImageDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PostAssetImageParser extends BaseHandler {


	/**
	 * The handler methods in this class read and write these private fields for the text buffer
	 * and the in-element flag.
	 */
	private StringBuilder currentValue;

	private AssetImageDO postAssetImageDO;
	private Vector<AssetImageDO> vecAssetImageDOs;
	private boolean currentElement = false;
	/**
	 * Set once the list element starts and never cleared, so a Status tag is stored only after the
	 * list has begun.
	 */
	private boolean isPostAssetLog = false;


	public PostAssetImageParser(Context context) {
		super(context);
		preference = new Preference(context);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException  {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("AssetLogStatusList"))
		{
			vecAssetImageDOs = new Vector<AssetImageDO>();
			isPostAssetLog = true;
		} 			
		else if (localName.equalsIgnoreCase("AssetLogStatusDco"))
		{
			postAssetImageDO = new AssetImageDO();
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException  {

		currentElement = false;
		if (localName.equalsIgnoreCase("AssetId"))
		{
			postAssetImageDO.AssetId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetImageId")) { 
			postAssetImageDO.AssetImageId = currentValue.toString();
		}
		else if (isPostAssetLog && localName.equalsIgnoreCase("Status")) { 
			postAssetImageDO.Status = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Type")) {
			postAssetImageDO.Type = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetImageGUID")) {
			postAssetImageDO.AssetImageGUID = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetLogGUID")) {
			postAssetImageDO.AssetLogGUID = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetLogStatusDco"))
		{
			// Entries are kept only when StringUtils.getInt of their Status is above zero; the
			// rest are dropped before the update.
			if(StringUtils.getInt(postAssetImageDO.Status) > 0){
				vecAssetImageDOs.add(postAssetImageDO);
			}
		}
		
		else if (localName.equalsIgnoreCase("AssetLogStatusList"))
		{
			new AssetNewDA().updateImagePostUpdate(vecAssetImageDOs);
		}

	}
	
	/**
	 * Returns false for any argument and reads no parsed state.
	 */
	public boolean UpdateDiscrepancyAcknowledgemen(String discrepancyRefIds) {
		return false;
	}


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException  {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
			
		}

	}

	

	

}
