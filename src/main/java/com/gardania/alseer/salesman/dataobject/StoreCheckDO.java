/*
 * Holds the header of one store check as public fields, plus private integer codes for the kind of
 * check that callers read only through static getters. Counts, status, push status and the
 * modified date and time are ints, while the identifiers, names, times and before and after images
 * are text defaulting to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreCheckDO extends BaseObject {

	private static final long serialVersionUID = 1L;
	/**
	 * The codes are primary 1, secondary 2, back store 3, price check 4 and SOS_CHECK 5, while
	 * DEFAULT_STORECHECK is -1; they are final, so each getter always returns the same value.
	 */
	private static final int PRIMARY_STORECHECK = 1;
	private static final int SECONDARY_STORECHECK = 2;
	private static final int BACKSTORE_STORECHECK = 3;
	private static final int DEFAULT_STORECHECK = -1;
	private static final int PRICE_CHECK = 4;
	private static final int SOS_CHECK = 5;

	public static int get_BACKSTORE_STORECHECK() {
		return BACKSTORE_STORECHECK;
	}

	public static int get_DEFAULT_STORECHECK() {
		return DEFAULT_STORECHECK;
	}

	public static int get_PRICE_CHECK() {
		return PRICE_CHECK;
	}

	public static int get_PRIMARY_STORECHECK() {
		return PRIMARY_STORECHECK;
	}

	public static int get_SECONDARY_STORECHECK() {
		return SECONDARY_STORECHECK;
	}

	public static int get_SOS_CHECK() {
		return SOS_CHECK;
	}

	public int Status;
	public int TotalNotAvailableCount;
	public int TotalApplicableCount;
	public int ModifiedDate;
	public int ModifiedTime;
	public int pushStatus;

	public String UserCode = "";
	public String JourneyCode = "";
	public String VisitCode = "";

	public String Date = "";
	public String ClientCode = "";
	public String StoreCheckAppId = "";
	public String CustomerVisitAppId = "";
	public String StoreCheckShelfShareAppId = "";

	public String categoryCode = "";
	public String StoreCheckGroupAppId = "";
	public String SalesmanName = "";
	public String UnitManagerCode = "";
	public String UnitManagerName = "";
	public String ClientName = "";
	public String ChannelCode = "";
	public String Role = "";
	public String Region = "";
	public String RegionCode = "";
	public String StartTime = "";
	public String EndTime = "";
	public String VehicleCode = "";
	
	public String ImageBefore = "";
	public String ImageAfter = "";
}
