/*
 * Reads early payment discount records into EarlyPaymentDiscDO objects and saves them through
 * JourneyPlanDA when the "EarlyPaymentDiscounDcolst" list closes. startElement opens the list
 * vector or a new record. characters collects text. endElement maps each field tag into the
 * current record and adds the record to the list when "EarlyPaymentDiscounDco" closes. There is no
 * enable flag, so any element with a matching local name writes to the current record.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataobject.EarlyPaymentDiscDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class EarlypaymentDiscountParser extends BaseHandler {

	public EarlypaymentDiscountParser(Context con) {
		super(con);
	}

	private EarlyPaymentDiscDO earlyPaymentDiscDO;
	private Vector<EarlyPaymentDiscDO> vecEarlyPaymentDiscount;


	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs) throws SAXException {

		currentValue =new StringBuilder();
		currentElement = true;
		// A second list tag would replace the vector and drop records collected before it.
		if(localName.equalsIgnoreCase("EarlyPaymentDiscounDcolst"))
		{
			vecEarlyPaymentDiscount =new Vector<EarlyPaymentDiscDO>();
		}
		else if(localName.equalsIgnoreCase("EarlyPaymentDiscounDco"))
		{
			earlyPaymentDiscDO= new EarlyPaymentDiscDO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement =false;

		// Every field branch expects a record to be open, so field tags must sit inside an
		// EarlyPaymentDiscounDco element.
		if(localName.equalsIgnoreCase("Id"))
		{
			// Id and IsDeleted are the only fields converted with StringUtils.getInt;
			// DiscountPercentage and AdvancePaidDays stay as text.
			earlyPaymentDiscDO.Id=StringUtils.getInt(currentValue.toString());
		}
		else if(localName.equalsIgnoreCase("SalesOrgCode"))
		{
			earlyPaymentDiscDO.SalesOrgCode=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("GroupType"))
		{
			earlyPaymentDiscDO.GroupType=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("GroupCode"))
		{
			earlyPaymentDiscDO.GroupCode=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("DiscountPercentage"))
		{
			earlyPaymentDiscDO.DiscountPercentage=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("AdvancePaidDays"))
		{
			earlyPaymentDiscDO.AdvancePaidDays=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("PaymentType"))
		{
			earlyPaymentDiscDO.PaymentType=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("IsDeleted"))
		{
			earlyPaymentDiscDO.IsDeleted=StringUtils.getInt(currentValue.toString());
		}
		else if(localName.equalsIgnoreCase("createdon"))
		{
			earlyPaymentDiscDO.createdon=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute1"))
		{
			earlyPaymentDiscDO.Attribute1=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute2"))
		{
			earlyPaymentDiscDO.Attribute2=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute3"))
		{
			earlyPaymentDiscDO.Attribute3=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute4"))
		{
			earlyPaymentDiscDO.Attribute4=currentValue.toString();
		}
		else if(localName.equalsIgnoreCase("Attribute5"))
		{
			earlyPaymentDiscDO.Attribute5=currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("EarlyPaymentDiscounDco"))
		{
			// Each record start makes a new object, so records already added keep their values.
			vecEarlyPaymentDiscount.add(earlyPaymentDiscDO);
		}
		else if(localName.equalsIgnoreCase("EarlyPaymentDiscounDcolst"))
		{
			// The list is passed on without a size check, so an empty list still reaches
			// insertOrUpdateEarlyPayementDiscountDetails.
			insertEarlyPayemntDiscDetails(vecEarlyPaymentDiscount);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(currentElement)
		{
			// Appends the character range directly, with no temporary String.
			currentValue.append(ch, start, length);
		}

	}
	/**
	 * Public so it can be called apart from parsing; it creates a new JourneyPlanDA on each call.
	 */
	public void insertEarlyPayemntDiscDetails(Vector<EarlyPaymentDiscDO> earlyPaymentDiscDO)
	{
		JourneyPlanDA journeyPlanDA = new JourneyPlanDA();
		journeyPlanDA.insertOrUpdateEarlyPayementDiscountDetails(earlyPaymentDiscDO);
	}

}
