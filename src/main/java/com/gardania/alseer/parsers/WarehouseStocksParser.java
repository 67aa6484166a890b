/*
 * Streams a warehouse-stock XML response through SAX and saves it to the database in batches.
 * startElement resets the text buffer and, on a WareHouseStocks or GetWarehouseStockOnlineResult
 * root, creates the CommonDA and an empty batch, while a WareHouseStockDco or WareHouseStock
 * element starts a new VanLoadDO. characters collects text, and endElement copies it into the
 * current record's fields. When a record closes, endElement adds it to the batch, flushing every
 * 400 records and once more when the root closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WarehouseStocksParser extends BaseHandler {
	private CommonDA commonDA;
	private Vector<VanLoadDO> vecDetails;
	private VanLoadDO vanLoadDO;
	private int completedCount;

	public WarehouseStocksParser(Context context) {
		super(context);
	}
	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
	{
		currentElement = true;
		// A fresh buffer per start tag means each field sees only its own text; text after a
		// nested end tag and before the parent's end tag is skipped because currentElement is
		// false then.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("WareHouseStocks") || localName.equalsIgnoreCase("GetWarehouseStockOnlineResult")) {
			LogUtils.debug("Parsing_new", "WareHouseStocks");
			commonDA = new CommonDA();
			vecDetails = new Vector<VanLoadDO>();
		}else if (localName.equalsIgnoreCase("WareHouseStockDco")|| localName.equalsIgnoreCase("WareHouseStock")) {
			vanLoadDO = new VanLoadDO();
		} 
	}


	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException 
	{
		currentElement = false;
		if (localName.equalsIgnoreCase("ItemCode")) {
			vanLoadDO.ItemCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("OrgCode") || localName.equalsIgnoreCase("SalesOrg") ) {
			vanLoadDO.SalesOrgCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("WHCode")) {
			vanLoadDO.WHCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("QtyBU")) {
			vanLoadDO.SellableQuantity = StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("WareHouseStockDco") || localName.equalsIgnoreCase("WareHouseStock")) {
			vecDetails.add(vanLoadDO);
			completedCount++;
			// Example: with 950 records the batch is written at the 400th and 800th record, and
			// the 150 left over are written when the root element closes.
			if(vecDetails.size() >= 400) {
				commonDA.insertWarehouseStock(vecDetails);
				vecDetails.clear();
				Log.e("completedCount", "" + completedCount); 
			}
		} else if (localName.equalsIgnoreCase("WareHouseStocks") || localName.equalsIgnoreCase("GetWarehouseStockOnlineResult")) {
			// The size check skips the final insert when the last flush already emptied the batch,
			// for example with exactly 800 records.
			if(vecDetails != null && vecDetails.size() > 0)
				commonDA.insertWarehouseStock(vecDetails);
		}
	}

	/* (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
		// SAX may split one element's text over several calls, so the chunks are appended rather
		// than assigned.
		if(currentElement)
			currentValue.append(new String(ch, start, length));
	}
}
