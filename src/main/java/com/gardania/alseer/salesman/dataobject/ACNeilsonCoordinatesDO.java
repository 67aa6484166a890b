/*
 * Serializable record of a store's identifiers, name, city, sales office, coordinates and active
 * flag, all held as strings that default to empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ACNeilsonCoordinatesDO implements Serializable {

	private static final long serialVersionUID = 1L;
	public String ACNeilsonCoordinatesID = "";
	public String TDLinx = "";
	public String StoreName = "";
	public String CityName = "";
	public String SalesOffice = "";
	public String Latitude = "";
	public String Longitude = "";
	public String IsActive = "";
}
