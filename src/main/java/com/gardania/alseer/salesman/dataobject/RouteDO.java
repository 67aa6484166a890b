package com.gardania.alseer.salesman.dataobject;

/**
 * Name, Description and every field from ModifiedDate to AssetTracking start as null rather than
 * empty, so string calls on them need a null check first.
 */
public class RouteDO {

	/** Unique identifier of a RouteDto. */
	public String Code = "";
	/** Name of a RouteDto. */
	public String Name;
	/** Description of a RouteDto. */
	public String Description;
	/** Day of a RouteDto. */
	public String DayNumber = "";
	/** Loading days of a RouteDto. */
	public String LoadingDays = "";
	/** AttrId1 of a RouteDto. */
	public String Attribute1 = "";
	/** AttrId2 of a RouteDto. */
	public String Attribute2 = "";
	/** AttrId3 of a RouteDto. */
	public String Attribute3 = "";
	/** AttrId4 of a RouteDto. */
	public String Attribute4 = "";
	/** AttrId5 of a RouteDto. */
	public String Attribute5 = "";

	/** Attribute6 of a RouteDto. */
	public String Attribute6 = "";

	/** Attribute7 of a RouteDto. */
	public String Attribute7 = "";

	/** Attribute8 of a RouteDto. */
	public String Attribute8 = "";

	/** Attribute9 of a RouteDto. */
	public String Attribute9 = "";

	/** Attribute10 of a RouteDto. */
	public String Attribute10 = "";

	/** Attribute11 of a RouteDto. */
	public String Attribute11 = "";

	/** Attribute12 of a RouteDto. */
	public String Attribute12 = "";

	/** Attribute13 of a RouteDto. */
	public String Attribute13 = "";

	/** Attribute14 of a RouteDto. */
	public String Attribute14 = "";

	/** Attribute15 of a RouteDto. */
	public String Attribute15 = "";

	/** Area Code */
	public String AreaCode = "";

	/** SubArea Code */
	public String SubAreaCode = "";
	
	/**
	 * A text flag like IsActive, empty until set.
	 */
	public String IsForceJPOnly = "";
	
	public String ArabicName = "";
	
	public String CreatedOn = "";

	public String SalesmanCode = "";
	
	public String CreditLimit = "";
	
	public String IsActive = "";
	
	public String RouteItemGroupCode = "";
	
	public int routeId;
	
	public String RouteCatCode = "";

	public String Capacity = "";

	public String AltDescription = "";

	public String WHCode = "";

	public String RouteCatName = "";

	public String RouteType = "";
	
	public String SalesOrgCode = "";

	public String ModifiedDate;

	public String ModifiedTime;
	
	public String EndDay;
	
	public String StartDay;
	
	public String Status;

	public String IsClone;

	public String CloneForRouteId;

	public String JourneyPlanId;
	
	public boolean AllowEditGeoCode;
	
	/**
	 * 0 until set, as are routeId and IsSKUQtyNeedtoCheck. AllowEditGeoCode starts false.
	 */
	public int CustomerCheckInRadius;
	
	public String TripDateType;
	
    public int IsSKUQtyNeedtoCheck;

	public String NoofGatePasses;
	
	/**
	 * Required Serial number based on customer and item
	 */
	public String AssetTracking;            
}
