/*
 * Turns the van's stock movement log into current stock per item. Each log row is read into a
 * RouteDailyLoadDO tagged with the constructor's van code, and rows are merged by item code. At
 * the end of the document the merged rows are stored unless the reply reported failure, and the
 * result of that insert is what getStatus returns.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.DailyVanloadDA;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Parses GetVanStockLogDetail: VanStockLogs/VanStockLogDco{VanStockLogId, ItemCode, UserCode,
 * QuantityEach, BatchNumber, ExpiryDate, VehicleCode, ModifiedDate, ModifiedTime}. The log rows
 * of the van are summed per item into its stock, which replaces tblVanStock. getStatus is true
 * once a reply without Status Failure has been stored.
 */
public class GetVanLogParsar extends BaseHandler {

	private final String vanCode;
	/**
	 * Keyed by ItemCode, in first-seen order. The first row of an item becomes its stock row, and
	 * later rows only add their Quantity, so batch, expiry and dates come from the first row.
	 * Example: rows A 10, B 5, A -3 give A 7 and B 5.
	 */
	private final LinkedHashMap<String, RouteDailyLoadDO> hmStock = new LinkedHashMap<String, RouteDailyLoadDO>();
	private RouteDailyLoadDO logDO;
	/**
	 * Set from a Status element read outside any log row; Failure, in any letter case, blocks the
	 * insert.
	 */
	private boolean isFailure = false;
	/**
	 * Stays false whenever nothing is inserted, including on failure.
	 */
	private boolean status = false;

	public GetVanLogParsar(Context context, String vanCode) {
		super(context);
		this.vanCode = vanCode;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("VanStockLogDco")) {
			logDO = new RouteDailyLoadDO();
			// Every row gets the van code passed to the constructor, never a code from the reply.
			logDO.VehicleCode = vanCode;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// Status counts only outside a row. Inside a row it falls through and is ignored, as are
		// all unknown names.
		if (localName.equalsIgnoreCase("Status") && logDO == null)
			isFailure = value.equalsIgnoreCase("Failure");
		else if (logDO == null)
			return;
		else if (localName.equalsIgnoreCase("VanStockLogId"))
			logDO.DailyVanStockLogId = value;
		else if (localName.equalsIgnoreCase("ItemCode"))
			logDO.ItemCode = value;
		else if (localName.equalsIgnoreCase("UserCode"))
			logDO.UserCode = value;
		else if (localName.equalsIgnoreCase("QuantityEach"))
			logDO.Quantity = StringUtils.getFloat(value);
		else if (localName.equalsIgnoreCase("UOM"))
			logDO.UOM = value;
		else if (localName.equalsIgnoreCase("BatchNumber"))
			logDO.BatchNumber = value;
		else if (localName.equalsIgnoreCase("ExpiryDate"))
			logDO.ExpiryDate = value;
		else if (localName.equalsIgnoreCase("ModifiedDate"))
			logDO.ModifiedDate = logDO.StockDate = value;
		else if (localName.equalsIgnoreCase("ModifiedTime"))
			logDO.ModifiedTime = value;
		else if (localName.equalsIgnoreCase("VanStockLogDco")) {
			// Merge step: a new item stores this row object itself, while a known item only gains
			// this row's Quantity and the row is then dropped.
			RouteDailyLoadDO stock = hmStock.get(logDO.ItemCode);
			if (stock == null)
				hmStock.put(logDO.ItemCode, logDO);
			else
				stock.Quantity += logDO.Quantity;
			// Cleared so that the next Status or stray tag is read as top level.
			logDO = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// When no failure was reported, even an empty log reaches insertVanStock, with an empty
		// list.
		if (!isFailure)
			status = new DailyVanloadDA().insertVanStock(new ArrayList<RouteDailyLoadDO>(hmStock.values()));
	}

	public boolean getStatus() {
		return status;
	}
}
