/*
 * Records one shelf-space capture for a product sub-category and company on a visit. It holds the
 * measured and target space in centimetres and percent, the visit keys and ten free attributes.
 */
package com.gardania.alseer.salesman.dataobject;

public class SOSCaptureDetailsDO extends BaseObject {

	public String ProductSubCategory = "";
	public String Company = "";
	/**
	 * Unlike the other measures this is an int, so any fraction of a metre is dropped when it is
	 * set.
	 */
	public int SpaceWidthInMeters;
	public double Shelves;
	public double ToFillSpaceInCM;
	public double ToFillPercent;
	public double SOSTargetInCM;
	public double SOSInCM;
	public double SOSTargetPercentage;
	public double SOSPercentage;

	public String VisitCode = "";
	public String SalesOrgCode = "";
	public String CustomerCode = "";
	public String RouteCode = "";
	public String UserCode = "";

	public String CreatedBy = "";
	public String CreatedOn = "";
	/**
	 * Starts at "0", a string, not a number.
	 */
	public String PushStatus = "0";

	public String Attribute1 = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String Attribute4 = "";
	public String Attribute5 = "";
	public String Attribute6 = "";
	public String Attribute7 = "";
	public String Attribute8 = "";
	public String Attribute9 = "";
	public String Attribute10 = "";
}
