/*
 * Parses a customer sales history XML stream with SAX callbacks. It builds one CustomerReportDO
 * per CustomerSalesHistoryDco element and saves the records through CustomerHistoryBL in batches.
 * startElement clears the text buffer and creates the list or the record, characters gathers text,
 * and endElement copies that text into the current record by tag name. The root element must open
 * before any record so the list exists, and each record must open before its child tags arrive.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerHistoryBL;
import com.gardania.alseer.salesman.dataobject.CustomerReportDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CustomerSalesHistoryParser extends BaseHandler {
	
	private Vector<CustomerReportDO> vecCustomerSales;
	private CustomerReportDO salesDO;
	/**
	 * Running total of records parsed across all batches; it is only written to the log and is
	 * never reset here.
	 */
	private long completedCount = 0;
	private CustomerHistoryBL customerHistoryBL= null;
	public CustomerSalesHistoryParser(Context pContext) {
		super(pContext);
		customerHistoryBL = new CustomerHistoryBL();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// A fresh buffer per start tag means endElement sees only the text of the element just
		// closed, not text from earlier siblings.
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("CustomerSalesHistory")) {
			vecCustomerSales = new Vector<CustomerReportDO>();
		} else if (localName.equalsIgnoreCase("CustomerSalesHistoryDco")) {
			salesDO = new CustomerReportDO();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("CustomerSalesHistoryId")) {
			salesDO.customerSalesHistoryId = StringUtils
					.getInt(currentValue.toString());
		}

		else if (localName.equalsIgnoreCase("CustomerCode")) {
			salesDO.customerCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Year")) {
			salesDO.year = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Month")) {
			salesDO.month = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("Amount")) {
			salesDO.amount = StringUtils.getDouble(currentValue.toString());
		}

		else if (localName.equalsIgnoreCase("Qty")) {
			salesDO.quantity = StringUtils.getInt(currentValue.toString());
		}

		else if (localName.equalsIgnoreCase("Description")) {
			salesDO.description = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ItemCode")) {
			salesDO.itemCode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("ModifiedDate")) {
			if (salesDO != null)
				salesDO.modifiedDate = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedTime")) {
			if (salesDO != null)
				salesDO.modifiedTime = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("CustomerSalesHistoryDco")) {
			vecCustomerSales.add(salesDO);
			completedCount = completedCount + 1;
			// The batch is flushed once it passes 400, so each batch holds 401 records: with 1000
			// records, inserts happen at records 401 and 802, and the root close writes the last
			// 198.
			if (vecCustomerSales.size() > 400) {
				
				insertCustomerHistory(vecCustomerSales);
				vecCustomerSales.clear();
				Log.e("vecSellingSKU", "" + completedCount);
			}
		} else if (localName.equalsIgnoreCase("CustomerSalesHistory")) {
			// Writes whatever remains from the last partial batch; it is skipped when no records
			// came or the last batch was just flushed and cleared.
			if (vecCustomerSales != null && vecCustomerSales.size() > 0) {
				
				insertCustomerHistory(vecCustomerSales);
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
	private void insertCustomerHistory(Vector<CustomerReportDO> pVecCustSales)
	{
		customerHistoryBL.insertCustomerHistoryFromParser(pVecCustSales);
	}

}
