/*
 * Serializable record of one working day's journey: user, vehicle and route codes, start and end
 * times, odometer readings, start- and end-of-day signature fields, in and out coordinates, and
 * spare attributes. Fields are strings starting empty, except TotalTimeInMins, an int starting at
 * zero.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class JouneyStartDO implements Serializable {
	public String userCode = "";
	public String userCodeTemp = "";
	public String date = "";
	public String startTime = "";
	public String endTime = "";
	public String endTimeOfficeInOutDetails = "";
	public int TotalTimeInMins = 0;
	public String odometerReading = "";
	public String journeyAppId = "";
	public String journeyId = "";
	public String officeInOutDetailsId = "";
	public String journeyCode = "";
	public String IsVanStockVerified = "";
	public String VerifiedBy = "";
	public String OdometerReadingStart = "";
	public String OdometerReadingEnd = "";
	public String StoreKeeperSignatureStartDay = "";
	public String SalesmanSignatureStartDay = "";
	public String StoreKeeperSignatureEndDay = "";
	public String SalesmanSignatureEndDay = "";
	public String vehicleCode = "";
	public String routeCode = "";
	/**
	 * The four coordinates start as the string "0", so an unset position reads as zero rather than
	 * empty.
	 */
	public String inLatitude = "0";
	public String inLongitude = "0";
	public String outLatitude = "0";
	public String outLongitude = "0";
	public String createdOn = "";
	public String Attribute1="";
	public String Attribute2="";
	public String Attribute3="";
	public String Attribute4="";
	public String Attribute5="";
}
