/*
 * Builds a VehicleDO for each VehicleDco from its child tags and, when Vehicles closes, stores the
 * gathered list through VehicleDA.insertVehicles. It overrides characters so that text is appended
 * to currentValue only while an element is open. startElement opens and clears the buffer, and
 * endElement closes it.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.VehicleDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses VehicleDco elements inside Vehicles (the vans and their salesmen) into VehicleDO objects
 * and stores them all in tblVehicle once Vehicles closes.
 */
public class VehicleParser extends BaseHandler {

	/**
	 * Made when Vehicles opens; a row is added at each VehicleDco close.
	 */
	private Vector<VehicleDO> vecVehicleDO;
	/**
	 * The row being built; it still points at the last row after that row is added, until the next
	 * VehicleDco replaces it.
	 */
	private VehicleDO objVehicleDO;

	public VehicleParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String nsURI, String strippedName, String tagName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (strippedName.equalsIgnoreCase("Vehicles"))
			vecVehicleDO = new Vector<VehicleDO>();
		else if (strippedName.equalsIgnoreCase("VehicleDco"))
			objVehicleDO = new VehicleDO();
	}

	@Override
	public void endElement(String uri, String strippedName, String tagName) throws SAXException {
		// Clearing the flag here keeps the text between this closing tag and the next tag out of
		// currentValue.
		currentElement = false;
		// RouteCode goes into ROUTE and EmpNo into EMPNO; each other tag fills the field named
		// after it.
		if (strippedName.equalsIgnoreCase("VehicleNo"))
			objVehicleDO.VEHICLE_NO = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("EmpNo"))
			objVehicleDO.EMPNO = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("RouteCode"))
			objVehicleDO.ROUTE = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("VehicleModel"))
			objVehicleDO.VEHICLE_MODEL = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("VehicleType"))
			objVehicleDO.VEHICLE_TYPE = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("AgentName"))
			objVehicleDO.AGENT_NAME = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("Location"))
			objVehicleDO.LOCATION = currentValue.toString();
		else if (strippedName.equalsIgnoreCase("VehicleDco"))
			vecVehicleDO.add(objVehicleDO);
		else if (strippedName.equalsIgnoreCase("Vehicles"))
			new VehicleDA().insertVehicles(vecVehicleDO);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// SAX may deliver one element's text in several chunks, so they are appended here and read
		// only in endElement.
		if (currentElement)
			currentValue.append(ch, start, length);
	}
}
