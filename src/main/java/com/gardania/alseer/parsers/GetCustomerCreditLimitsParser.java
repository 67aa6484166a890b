/*
 * Parses an XML response of customer credit limit records through SAX callbacks and stores the
 * collected list through CommonDA. The list and each record are each recognised by either of two
 * element names, and the limit value by CreditLimit or CustomerCreditLimit, so two response shapes
 * fill the same CustomerLimitDO fields. The callbacks share the list, the current record and the
 * text buffer, so they depend on being called in document order.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.CustomerLimitDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetCustomerCreditLimitsParser extends BaseHandler{
	/**
	 * Replaced at each record start tag; end tags copy the buffered text into it.
	 */
	private CustomerLimitDO customerLimitDO;
	private Vector<CustomerLimitDO> vecLimitDOs;
	public GetCustomerCreditLimitsParser(Context mContext) {
		super(mContext);
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// A fresh buffer per start tag keeps each field's value separate from text gathered for
		// earlier elements.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("CustomerCreditLimits") || localName.equalsIgnoreCase("GetCustomerCreditLimitResult"))
			vecLimitDOs = new Vector<CustomerLimitDO>();
		else if(localName.equalsIgnoreCase("CustomerCreditLimitDco") || localName.equalsIgnoreCase("CustomerCreditLimit_new"))
			customerLimitDO = new CustomerLimitDO();
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// Field tags do not check the record for null, so they are expected only inside a record
		// element.
		if(localName.equalsIgnoreCase("CustomeCreditLimitId"))
			customerLimitDO.CustomerCreditLimitId = currentValue.toString();
		else if(localName.equalsIgnoreCase("CustomerCode"))
			customerLimitDO.CustomerCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("SalesOrgCode"))
			customerLimitDO.SalesOrgCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("DistributionChannelCode"))
			customerLimitDO.DistributionChannelCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("DivisionCode"))
			customerLimitDO.DivisionCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("CreditControlArea"))
			customerLimitDO.CreditControlArea = currentValue.toString();
		else if(localName.equalsIgnoreCase("SalesmanCode"))
			customerLimitDO.SalesmanCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("OldSalesmanCode"))
			customerLimitDO.OldSalesmanCode = currentValue.toString();
		else if(localName.equalsIgnoreCase("CreditLimit") || localName.equalsIgnoreCase("CustomerCreditLimit"))
			customerLimitDO.CreditLimit = currentValue.toString();
		else if(localName.equalsIgnoreCase("SellerCreditLimit"))
			customerLimitDO.SellerCreditLimit = currentValue.toString();
		else if(localName.equalsIgnoreCase("Currency"))
			customerLimitDO.Currency = currentValue.toString();
		else if(localName.equalsIgnoreCase("MANDT"))
			customerLimitDO.MANDT = currentValue.toString();
		else if(localName.equalsIgnoreCase("CustomerCreditLimitDco") || localName.equalsIgnoreCase("CustomerCreditLimit_new"))
			vecLimitDOs.add(customerLimitDO);
		else if (localName.equalsIgnoreCase("CustomerCreditLimits") || localName.equalsIgnoreCase("GetCustomerCreditLimitResult")) {
			// Only a non-empty list reaches the data layer, so a response with no record elements
			// writes nothing.
			if (vecLimitDOs != null && vecLimitDOs.size()>0) {
				insertCustomerCreditLimitDetails(vecLimitDOs);
			}
		}
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is gathered only between a start tag and the next end tag, and appending keeps a
		// value whole when SAX delivers it in several chunks.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}
	/**
	 * Creates a new CommonDA on each call and passes the vector unchanged.
	 */
	private void insertCustomerCreditLimitDetails(Vector<CustomerLimitDO> vecCreditLimitDOs) {
		CommonDA commonDA=new CommonDA();
		commonDA.insertCustomerCreditLimitDetails(vecCreditLimitDOs);
	}
}
