/*
 * Collects transaction headers, with their detail lines, into memory from a streamed reply and
 * writes them in one batch when the document ends. Two nullable cursors, headerDO and detailDO,
 * record where the parser is: in a detail inside a header, in a header only, or at top level. Each
 * end tag's text is stored in a field of the innermost open object. Top-level time stamps fill a
 * sync log object, which is written after the transactions.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses GetTrxHeaderForApp: the user's transactions as the server holds them,
 * TrxHeaders/TrxHeaderDco{TrxCode, AppTrxId, TrxDate, TrxType, TrxStatus, ClientCode, UserCode,
 * RouteCode, OrgCode, JourneyCode, VisitCode, CurrencyCode, TotalAmount, TotalDiscountAmount,
 * TotalTAXAmount, InvoiceNumber, ReferenceCode, TrxDetails/TrxDetailDco{LineNo, ItemCode, UOM, QuantityLevel1,
 * QuantityBU, ApprovedBU (of an approved return), BasePrice, PriceUsedLevel1, TotalDiscountAmount, TaxAmount}}, stored into
 * tblTrxHeader/tblTrxDetail at the end, and the reply's stamps as the "GetTrxHeaderForApp" sync log.
 */
public class GetTrxHeaderForAppParser extends BaseHandler {

	/**
	 * Holds every completed header of the reply until endDocument, so the database is written
	 * once.
	 */
	private final Vector<TrxHeaderDO> vecTrxHeaders = new Vector<TrxHeaderDO>();
	/**
	 * Non-null from the TrxHeaderDco start tag to its end tag. While it is set, unmatched names
	 * inside the header are dropped, so a header's own ModifiedDate cannot reach the sync log.
	 */
	private TrxHeaderDO headerDO;
	/**
	 * Non-null only inside a TrxDetailDco; endElement checks it first.
	 */
	private TrxDetailsDO detailDO;
	private final SynLogDO synLogDO = new SynLogDO();

	public GetTrxHeaderForAppParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		// Only the two row elements create objects; the TrxDetails wrapper needs none.
		if (localName.equalsIgnoreCase("TrxHeaderDco"))
			headerDO = new TrxHeaderDO();
		else if (localName.equalsIgnoreCase("TrxDetailDco"))
			detailDO = new TrxDetailsDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		// The detail branch wins while a detail is open. So a TotalDiscountAmount inside
		// TrxDetailDco goes to the line as a float, and only one outside it goes to the header, as
		// a double.
		if (detailDO != null) {
			// Numbers are converted with StringUtils.getInt, getFloat or getDouble; text fields
			// are kept as read, untrimmed.
			if (localName.equalsIgnoreCase("LineNo"))
				detailDO.lineNo = StringUtils.getInt(value);
			else if (localName.equalsIgnoreCase("ItemCode"))
				detailDO.itemCode = value;
			else if (localName.equalsIgnoreCase("UOM"))
				detailDO.UOM = value;
			else if (localName.equalsIgnoreCase("QuantityLevel1"))
				detailDO.quantityLevel1 = StringUtils.getFloat(value);
			else if (localName.equalsIgnoreCase("QuantityBU"))
				detailDO.quantityBU = StringUtils.getInt(value);
			else if (localName.equalsIgnoreCase("ApprovedBU"))
				detailDO.approvedBU = StringUtils.getInt(value);
			else if (localName.equalsIgnoreCase("BasePrice"))
				detailDO.basePrice = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("PriceUsedLevel1"))
				detailDO.priceUsedLevel1 = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("TotalDiscountAmount"))
				detailDO.totalDiscountAmount = StringUtils.getFloat(value);
			else if (localName.equalsIgnoreCase("TaxAmount"))
				detailDO.taxAmount = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("TrxDetailDco")) {
				// Copies the header's trxCode as set so far to link the line to its header. It
				// carries the right code only when TrxCode comes before TrxDetails inside
				// TrxHeaderDco.
				detailDO.trxCode = headerDO.trxCode;
				// The line is kept only on its header, so lines reach the database only through
				// their header in vecTrxHeaders.
				headerDO.arrTrxDetailsDOs.add(detailDO);
				detailDO = null;
			}
		} else if (headerDO != null) {
			if (localName.equalsIgnoreCase("TrxCode"))
				headerDO.trxCode = value;
			else if (localName.equalsIgnoreCase("AppTrxId"))
				headerDO.appTrxId = value;
			else if (localName.equalsIgnoreCase("TrxDate"))
				headerDO.trxDate = value;
			else if (localName.equalsIgnoreCase("TrxType"))
				headerDO.trxType = StringUtils.getInt(value);
			else if (localName.equalsIgnoreCase("TrxStatus"))
				headerDO.trxStatus = StringUtils.getInt(value);
			else if (localName.equalsIgnoreCase("ClientCode"))
				headerDO.clientCode = value;
			else if (localName.equalsIgnoreCase("UserCode"))
				headerDO.userCode = value;
			else if (localName.equalsIgnoreCase("RouteCode"))
				headerDO.RouteCode = value;
			else if (localName.equalsIgnoreCase("OrgCode"))
				headerDO.orgCode = value;
			else if (localName.equalsIgnoreCase("JourneyCode"))
				headerDO.journeyCode = value;
			else if (localName.equalsIgnoreCase("VisitCode"))
				headerDO.visitCode = value;
			else if (localName.equalsIgnoreCase("CurrencyCode"))
				headerDO.currencyCode = value;
			else if (localName.equalsIgnoreCase("TotalAmount"))
				headerDO.totalAmount = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("TotalDiscountAmount"))
				headerDO.totalDiscountAmount = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("TotalTAXAmount"))
				headerDO.totalTAXAmount = StringUtils.getDouble(value);
			else if (localName.equalsIgnoreCase("InvoiceNumber"))
				headerDO.invoiceNumber = value;
			else if (localName.equalsIgnoreCase("ReferenceCode"))
				headerDO.referenceCode = value;
			else if (localName.equalsIgnoreCase("TrxHeaderDco")) {
				// A header is listed only once its end tag is read.
				vecTrxHeaders.add(headerDO);
				headerDO = null;
			}
		} else if (localName.equalsIgnoreCase("ModifiedDate"))
			synLogDO.UPMJ = value;
		else if (localName.equalsIgnoreCase("ModifiedTime"))
			synLogDO.UPMT = value;
		else if (localName.equalsIgnoreCase("ServerTime"))
			synLogDO.TimeStamp = value;
	}

	@Override
	public void endDocument() throws SAXException {
		// Skipped for a reply with no headers, so insertTrxFromServer is never called with an
		// empty list.
		if (vecTrxHeaders.size() > 0)
			new OrderDA().insertTrxFromServer(vecTrxHeaders);
		// Runs after the transactions and only when UPMJ holds text, that is, when a top-level
		// ModifiedDate was read. The entity name is set just before the insert.
		if (synLogDO.UPMJ.length() > 0) {
			synLogDO.entity = "GetTrxHeaderForApp";
			new SynLogDA().insertSynchLog(synLogDO);
		}
	}
}
