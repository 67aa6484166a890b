package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.ArrayList;

/**
 * Parses GetPendingInvoiceFromSAP: PendingInvoices/PendingInvoiceDco{InvoiceNo, InvoiceDate,
 * DueDate, TotalAmount, Balance, TrxType, OrgCode} of one customer (site) and stores them as the
 * customer's pending invoices, which the payment screens read.
 */
public class CustomerPendingInvoiceParserFromSAP extends BaseHandler {

	private final String site;
	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	private PendingInvicesDO pendingInvoiceDO;
	private String orgCode = "";

	public CustomerPendingInvoiceParserFromSAP(Context context, String site) {
		super(context);
		this.site = site;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("PendingInvoices"))
			arrPendingInvoices = new ArrayList<PendingInvicesDO>();
		else if (localName.equalsIgnoreCase("PendingInvoiceDco"))
			pendingInvoiceDO = new PendingInvicesDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (pendingInvoiceDO == null) {
			if (localName.equalsIgnoreCase("PendingInvoices"))
				new CustomerDetailsDA().insertPendingInvoice(site, arrPendingInvoices, orgCode);
		} else if (localName.equalsIgnoreCase("InvoiceNo"))
			pendingInvoiceDO.invoiceNo = pendingInvoiceDO.orgInvoiceNo = value;
		else if (localName.equalsIgnoreCase("InvoiceDate"))
			pendingInvoiceDO.invoiceDate = value;
		else if (localName.equalsIgnoreCase("DueDate"))
			pendingInvoiceDO.invoiceDueDate = value;
		else if (localName.equalsIgnoreCase("TotalAmount"))
			pendingInvoiceDO.totalAmount = value;
		else if (localName.equalsIgnoreCase("Balance"))
			pendingInvoiceDO.balance = pendingInvoiceDO.lastbalance = value;
		else if (localName.equalsIgnoreCase("TrxType"))
			pendingInvoiceDO.TRX_TYPE = value;
		else if (localName.equalsIgnoreCase("OrgCode"))
			orgCode = value;
		else if (localName.equalsIgnoreCase("PendingInvoiceDco")) {
			pendingInvoiceDO.IsOutStanding = "true";
			arrPendingInvoices.add(pendingInvoiceDO);
			pendingInvoiceDO = null;
		}
	}
}
