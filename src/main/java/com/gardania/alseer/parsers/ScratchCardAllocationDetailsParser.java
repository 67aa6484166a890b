/*
 * Streams scratch card allocation records from XML into ScratchCardDetailsDO objects and writes
 * them to the database through CommonDA in batches. startElement resets the text buffer and opens
 * the list or a record, characters buffers text, and endElement fills the record's string fields
 * by tag name. Each closing ScratchCardAllocationDetailsDco appends the record and may flush the
 * list early. The closing array element writes whatever remains.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.ScratchCardDetailsDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ScratchCardAllocationDetailsParser extends BaseHandler{
	
	public ScratchCardAllocationDetailsParser(Context context) {
		super(context);
	}

	private Vector<ScratchCardDetailsDO> vecScratchCardDetails;
	private ScratchCardDetailsDO scratchCardDetailDO;
	/**
	 * Total records read by this handler instance across all batches; it is never reset, and only
	 * the log reads it.
	 */
	private int completedCount;

	@Override
	public void startElement(String nsURI, String strippedName, String tagName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (strippedName.equalsIgnoreCase("ObjScratchCardAllocationDetailsDcoArray")) {
			vecScratchCardDetails = new Vector<ScratchCardDetailsDO>();
		} else if (strippedName.equalsIgnoreCase("ScratchCardAllocationDetailsDco")) {
			scratchCardDetailDO = new ScratchCardDetailsDO();
		}
	}

	@Override
	public void endElement(String uri, String strippedName, String tagName)
			throws SAXException {
		currentElement = false;
		if (strippedName.equalsIgnoreCase("ScratchCardNumber"))
			scratchCardDetailDO.ScratchCardNumber = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Id"))
			scratchCardDetailDO.Id = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("CreatedOn"))
			scratchCardDetailDO.CreatedOn = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AllocatedOn"))
			scratchCardDetailDO.AllocatedOn = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AllocatedRouteCode"))
			scratchCardDetailDO.AllocatedRouteCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AllocatedSalesmanCode"))
			scratchCardDetailDO.AllocatedSalesmanCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AllocatedBy"))
			scratchCardDetailDO.AllocatedBy = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("CustomerCode"))
			scratchCardDetailDO.CustomerCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("TrxCode"))
			scratchCardDetailDO.TrxCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("TrxSalesmanCode"))
			scratchCardDetailDO.TrxSalesmanCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("TrxRouteCode"))
			scratchCardDetailDO.TrxRouteCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("ScratchCardAllocationDetailsDco")) {			
			vecScratchCardDetails.add(scratchCardDetailDO);	
			completedCount ++;
			// flush to the database in batches to keep memory use bounded
			if (vecScratchCardDetails.size() > 400) {
				// The size check fires when the list reaches 401. With 1000 records, two batches
				// of 401 are written here and the last 198 at the array's end.
				insertData(vecScratchCardDetails);
				// Cleared only after insertData returns, since the same Vector object is passed to
				// the insert.
				vecScratchCardDetails.clear();
				// Logs the running total at error level after each batch.
				Log.e("vecBrands", "" + completedCount);
			}
		}
		else if (strippedName.equalsIgnoreCase("ObjScratchCardAllocationDetailsDcoArray")) {			
			// Inserts only the tail left over from batching. If the record count is an exact
			// multiple of 401, the list is empty here and nothing more is written.
			if (vecScratchCardDetails != null && vecScratchCardDetails.size() > 0){
				insertData(vecScratchCardDetails);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}		
	}	
	
	private void insertData(Vector<ScratchCardDetailsDO> vecScratchCardDetails2) {
		CommonDA da = new CommonDA();
		da.insertScratchCardAllocationDetails(vecScratchCardDetails2);
	}
}
