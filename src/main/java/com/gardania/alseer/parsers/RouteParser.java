/*
 * Reads an XML list of routes into RouteDO objects and stores them with CommonDA. Parsing follows
 * a start, characters, end cycle over the shared currentElement flag and currentValue buffer.
 * startElement resets the buffer and opens a list on Routes or a record on RouteDco, characters
 * gathers text, and endElement assigns that text to the field named by the closing tag. A closing
 * RouteDco appends the record. A closing Routes passes the list to insertRouteData, which first
 * reads the offline order and payment status and then saves the routes together with it.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RouteParser extends BaseHandler{
	
	public RouteParser(Context context) {
		super(context);
	}

	/**
	 * Routes collected between the Routes start and end tags; it is null before the first Routes
	 * tag.
	 */
	private Vector<RouteDO> vecRouteDO;
	/**
	 * Route whose fields the next closing tags fill; a new one is made for each RouteDco.
	 */
	private RouteDO objRouteDO;
	
	@Override
	public void startElement(String nsURI, String strippedName, String tagName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		// Each tag starts with an empty buffer, so a field's value never carries over text from
		// the tag before it.
		currentValue = new StringBuilder();
		if (strippedName.equalsIgnoreCase("Routes"))
			vecRouteDO = new Vector<RouteDO>();
		else if (strippedName.equalsIgnoreCase("RouteDco"))
			objRouteDO = new RouteDO();
	}
	
	@Override
	public void endElement(String uri, String strippedName, String tagName)
			throws SAXException {
		// Turned off so that text arriving after this closing tag, such as indentation, is not
		// added to the buffer.
		currentElement = false;	
		// Names match whole and ignoring case, so "Code", "SalesmanCode" and "RouteCatCode" each
		// land in their own field. Most values stay strings. RouteId, CustomerCheckInRadius and
		// IsSKUQtyNeedtoCheck go through StringUtils.getInt, and AllowEditGeoCode goes through
		// StringUtils.getBoolean. The Attribute and LoadingDays branches prepend an empty string,
		// which leaves the text as read. Field tags are expected inside a RouteDco, since they
		// write into objRouteDO.
		if (strippedName.equalsIgnoreCase("RouteId"))
			objRouteDO.routeId = StringUtils.getInt(currentValue.toString());
		else if (strippedName.equalsIgnoreCase("Name"))
			objRouteDO.Name = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Description"))
			objRouteDO.Description = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("JourneyPlanId"))
			objRouteDO.JourneyPlanId = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("DayNumber"))
			objRouteDO.DayNumber = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AreaCode"))
			objRouteDO.AreaCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("SubAreaCode"))
			objRouteDO.SubAreaCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("IsForceJPOnly"))
			objRouteDO.IsForceJPOnly = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("ArabicName"))
			objRouteDO.ArabicName = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("CreatedOn"))
			objRouteDO.CreatedOn = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("SalesmanCode"))
			objRouteDO.SalesmanCode = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Code"))
			objRouteDO.Code = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("SalesOrgCode"))
			objRouteDO.SalesOrgCode= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteType"))
			objRouteDO.RouteType= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("CreditLimit"))
			objRouteDO.CreditLimit= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("IsActive"))
			objRouteDO.IsActive= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteItemGroupCode"))
			objRouteDO.RouteItemGroupCode= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteCatCode"))
			objRouteDO.RouteCatCode= currentValue.toString();	
		else if (strippedName.equalsIgnoreCase("Capacity"))
			objRouteDO.Capacity= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AltDescription"))
			objRouteDO.AltDescription= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("WHCode"))
			objRouteDO.WHCode= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteCatName"))
			objRouteDO.RouteCatName= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("TripDateType"))
			objRouteDO.TripDateType= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("NoofGatePasses"))
			objRouteDO.NoofGatePasses= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AssetTracking"))
			objRouteDO.AssetTracking= currentValue.toString();
		else if (strippedName.equalsIgnoreCase("CustomerCheckInRadius"))
			objRouteDO.CustomerCheckInRadius = StringUtils.getInt(currentValue.toString());
		else if (strippedName.equalsIgnoreCase("IsSKUQtyNeedtoCheck"))
			objRouteDO.IsSKUQtyNeedtoCheck = StringUtils.getInt(currentValue.toString());
		else if (strippedName.equalsIgnoreCase("AllowEditGeoCode"))
			objRouteDO.AllowEditGeoCode = StringUtils.getBoolean(currentValue.toString());
		else if (strippedName.equalsIgnoreCase("Attribute1"))
			objRouteDO.Attribute1 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute2"))
			objRouteDO.Attribute2 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute3"))
			objRouteDO.Attribute3 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute4"))
			objRouteDO.Attribute4 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute5"))
			objRouteDO.Attribute5 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute6"))
			objRouteDO.Attribute6 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute7"))
			objRouteDO.Attribute7 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute8"))
			objRouteDO.Attribute8 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute9"))
			objRouteDO.Attribute9 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute10"))
			objRouteDO.Attribute10 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute11"))
			objRouteDO.Attribute11 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute12"))
			objRouteDO.Attribute12 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute13"))
			objRouteDO.Attribute13 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute14"))
			objRouteDO.Attribute14 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Attribute15"))
			objRouteDO.Attribute15 = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("LoadingDays"))
			objRouteDO.LoadingDays = "" + currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteDco"))
			vecRouteDO.add(objRouteDO);		
		else if (strippedName.equalsIgnoreCase("Routes")) {			
			// Saving happens once per Routes element, and only when at least one RouteDco was
			// read.
			if (vecRouteDO != null && vecRouteDO.size() > 0)
			insertRouteData(vecRouteDO);			
			}
		}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// SAX may split one value over several calls, so pieces are appended rather than
			// assigned.
			currentValue.append(new String(ch, start, length));
		}
	}
	
	private void insertRouteData(Vector<RouteDO> vecRouteDO2) {
		// Two separate CommonDA instances are used, one for the status lookup and one for the
		// insert, and the status is read before any route is written.
		boolean offlineOrderAndPaymentStatus = new CommonDA()
		.getOfflineOrdersAndPaymentStatus();
		new CommonDA().insertRouteData(vecRouteDO2, offlineOrderAndPaymentStatus);
	}
}
