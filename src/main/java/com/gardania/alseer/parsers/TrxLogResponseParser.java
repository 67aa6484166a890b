/*
 * Builds a TrxLogDetailsDO for each TrxLogDco, filling its fields as the child tags close, and
 * keeps the finished rows in memory. Nothing reaches the database while the tags are read. Only
 * endDocument passes the rows, one by one, to TransactionsLogsDA.updateLogReport.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses GetTrxLogDataSync: TrxLogs/TrxLogDco{Date, CustomerCode, CustomerName, IsJp, TrxType,
 * DocumentNumber, Amount, TimeStamp, ColumnName} of the salesman, and writes each row
 * into the local transaction log that the score card and route activity report read.
 */
public class TrxLogResponseParser extends BaseHandler {

	/**
	 * Final and created with the parser, so the rows of every TrxLogDco in the document collect
	 * here; one instance serves one document.
	 */
	private final Vector<TrxLogDetailsDO> vecTrxLogs = new Vector<TrxLogDetailsDO>();
	private TrxLogDetailsDO trxLogDO;

	public TrxLogResponseParser(Context context, String empNo) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("TrxLogDco"))
			trxLogDO = new TrxLogDetailsDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// Tags outside a row, such as the TrxLogs wrapper, find trxLogDO null and are skipped.
		if (trxLogDO == null)
			return;
		// Names match case-insensitively. Amount is the only field turned into a number, through
		// StringUtils.getDouble; the rest keep the tag text.
		if (localName.equalsIgnoreCase("Date"))
			trxLogDO.Date = value;
		else if (localName.equalsIgnoreCase("CustomerCode"))
			trxLogDO.CustomerCode = value;
		else if (localName.equalsIgnoreCase("CustomerName"))
			trxLogDO.CustomerName = value;
		else if (localName.equalsIgnoreCase("IsJp"))
			trxLogDO.IsJp = value;
		else if (localName.equalsIgnoreCase("TrxType"))
			trxLogDO.TrxType = value;
		else if (localName.equalsIgnoreCase("DocumentNumber"))
			trxLogDO.DocumentNumber = value;
		else if (localName.equalsIgnoreCase("Amount"))
			trxLogDO.Amount = StringUtils.getDouble(value);
		else if (localName.equalsIgnoreCase("TimeStamp"))
			trxLogDO.TimeStamp = value;
		else if (localName.equalsIgnoreCase("ColumnName"))
			trxLogDO.columnName = value;
		else if (localName.equalsIgnoreCase("TrxLogDco")) {
			// A row counts only at its closing tag; clearing it afterwards keeps later tags out of
			// it.
			vecTrxLogs.add(trxLogDO);
			trxLogDO = null;
		}
	}

	@Override
	public void endDocument() throws SAXException {
		// One data-access object serves all rows, with a separate updateLogReport call for each
		// row in document order.
		TransactionsLogsDA transactionsLogsDA = new TransactionsLogsDA();
		for (TrxLogDetailsDO logDO : vecTrxLogs)
			transactionsLogsDA.updateLogReport(logDO);
	}
}
