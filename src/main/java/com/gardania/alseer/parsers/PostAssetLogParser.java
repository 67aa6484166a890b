/*
 * Parses asset log push results from a SAX stream and passes the accepted entries to
 * AssetNewDA.updatePushStatus when the status list closes. It also records whether any entries
 * were accepted. Each status element creates a PostAssetLogDO that its child tags fill, and its
 * end tag keeps it only when its status is positive. isPosted means something only after parsing
 * has reached the list's end tag.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.AssetNewDA;
import com.gardania.alseer.salesman.dataobject.PostAssetLogDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PostAssetLogParser extends BaseHandler {




	private StringBuilder currentValue;

	private PostAssetLogDO postAssetLogDO;
	private Vector<PostAssetLogDO> vecAssetLogDOs;
	
	private boolean currentElement = false;
	/**
	 * Turned on at the list start tag and never reset, so Status values are taken only inside a
	 * list.
	 */
	private boolean isPostAssetLog = false;
	private boolean isPostSuccess = false;


	public PostAssetLogParser(Context context) {
		super(context);
		preference = new Preference(context);
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException  {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("AssetLogStatusList"))
		{
			vecAssetLogDOs = new Vector<PostAssetLogDO>();
			isPostAssetLog = true;
		} 			
		else if (localName.equalsIgnoreCase("AssetLogStatusDco"))
		{
			postAssetLogDO = new PostAssetLogDO();
		}

	}

	public void endElement(String uri, String localName, String qName) throws SAXException  {

		currentElement = false;
		if (localName.equalsIgnoreCase("AssetId"))
		{
			postAssetLogDO.AssetId = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetCode")) { 
			postAssetLogDO.AssetCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("BarCode")) { 

			postAssetLogDO.BarCode = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetLogGUID")) {
			postAssetLogDO.AssetLogGUID = currentValue.toString();
		}
		else if (isPostAssetLog && localName.equalsIgnoreCase("Status")) {
			postAssetLogDO.Status = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetLogStatusDco"))
		{
			// Only entries whose Status converts through StringUtils.getInt to a value above zero
			// are kept.
			if(StringUtils.getInt(postAssetLogDO.Status) > 0){
				vecAssetLogDOs.add(postAssetLogDO);
			}
		}

		else if (localName.equalsIgnoreCase("AssetLogStatusList"))
		{
			if(vecAssetLogDOs != null && vecAssetLogDOs.size() > 0){
				// Success means at least one entry passed the status check; the update call below
				// still runs when none did.
				isPostSuccess = true;
			}
			new AssetNewDA().updatePushStatus(vecAssetLogDOs);
		}

	}

	public boolean isPosted(){
		// Stays false until a list end tag closes with kept entries, and is never set back to
		// false.
		return isPostSuccess;
	}
	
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
