/*
 * Names a check-in location, with its latitude and longitude as text and the user id linked to it.
 */
package com.gardania.alseer.salesman.dataobject;

public class CheckinLocationDO extends BaseObject {
	public String CheckInLocationId = "";
	public String CheckInLocationName = "";
	public String Latitude = "";
	public String Longitude = "";
	public String CheckInLocationUserId = "";
}
