package com.gardania.alseer.salesman.dataobject;

/**
 * Every field is text, including coordinates and counts. The numeric ones (Id, Latitude,
 * Longitude, CashCounters, ShopSize, CurrentApprove, isRejected, Status) default to "0" rather
 * than empty, so parsing them does not throw before they are set. This class does not extend
 * BaseObject.
 */
public class RegisteredCustomerDO {

	/** @member Local database Id - unique and to fetch */
	public String Id = "0";

	/** @member Unique identifier of a Customer. */
	public String UUID = "";

	/** @member Unique identifier of a Customer. */
	public String CustomerCode = "";

	/** @member Name of a Customer. */
	public String Name = "";

	/** @member Search name of a Customer. */
	public String SearchName = "";

	/** @member Classification name of a Customer. */
	public String ClassificationGroup = "";

	/** @member Name of a Customer. */
	public String KnownName = "";

	/** @member Visit frequency of a Customer. */
	public String VisitFrequency = "";

	/** @member Latitude coordinate of a Customer. */
	public String Latitude = "0";

	/** @member Longitude coordinate of a Customer. */
	public String Longitude = "0";

	/** @member Route code of a Customer. */
	public String RouteCode = "";

	/** @member Route Day of a Customer. */
	public String RouteDay = "";

	/** @member Week Days of a Customer. */
	public String WeekDays = "";

	/** @member Channel type of a Customer. */
	public String Channel = "";

	/** @member Account type of a Customer. */
	public String Account = "";

	/** @member SubChannel type of a Customer. */
	public String SubChannel = "";

	/** @member Description of a Customer type. */
	public String NameofDescription = "";

	/** @member Address of a Customer. */
	public String Address = "";

	/** @member Zip Code of a Customer. */
	public String ZIPorPostalcode = "";

	/** @member VAT of a Customer. */
	public String VAT = "";

	/** @member CR of a Customer. */
	public String CR = "";

	/** @member Description of a Customer. */
	public String Description = "";

	/** @member Contact of a Customer. */
	public String ContactNumber = "";

	/** @member Chain of a customer group */
	public String Chain = "";

	/** @member Invoice Account of a customer group */
	public String InvoiceAccount = "";

	/** @member Mode Of Delivery of a Customer. */
	public String ModeOfDelivery = "";

	/** @member CashCounters of a Customer. */
	public String CashCounters = "0";

	/** @member Shop size of a Customer. */
	public String ShopSize = "0";

	/** @member Current Approval Number */
	public String CurrentApprove = "0";

	/** @member Doc1 Path of a Customer. */
	public String Document1 = "";

	/** @member Doc2 Path of a Customer. */
	public String Document2 = "";

	/** @member Doc3 Path of a Customer. */
	public String Document3 = "";

	/** @member Doc4 Path of a Customer. */
	public String Document4 = "";

	/** @member Doc1 Expiry Date of a Customer. */
	public String Document1_ExpiryDate = "";

	/** @member Doc2 Expiry Date of a Customer. */
	public String Document2_ExpiryDate = "";

	/** @member Doc3 Expiry Date of a Customer. */
	public String Document3_ExpiryDate = "";

	/** @member Doc4 Expiry Date of a Customer. */
	public String Document4_ExpiryDate = "";

	/** @member Doc1 Number of a Customer. */
	public String Document1_Number = "";

	/** @member Doc2 Number of a Customer. */
	public String Document2_Number = "";

	/** @member Doc3 Number of a Customer. */
	public String Document3_Number = "";

	/** @member Doc4 Number of a Customer. */
	public String Document4_Number = "";

	/** @member User code */
	public String CreatedBy = "";

	/** @member Created on */
	public String CreatedOn = "";

	/** @member Rejected Customer */
	public String isRejected = "0";

	/** @member Attribute1 */
	public String Attribute1 = "";

	/** @member Attribute2 */
	public String Attribute2 = "";

	/** @member Attribute3 */
	public String Attribute3 = "";

	/** @member Attribute4 */
	public String Attribute4 = "";

	/** @member Attribute5 */
	public String Attribute5 = "";

	/** @member Id from table */
	public String RegisteredCustomerChangeUID = "";

	/** @member Status of Approval */
	public String Status = "0";

	/** @member Channel Code */
	public String FTI_Level4 = "";

	/** @member Group Channel Code */
	public String FTI_Level5 = "";

	/** @member Outlet Code */
	public String FTI_Level6 = "";
	
	/**
	 * These structured address parts are separate from the single Address field above, and nothing
	 * here keeps the two in step.
	 */
	public String Address_StreetName = "";
	
	public String Address_AdditionalStreetName = "";
	
	public String Address_BuildingNumber = "";
	
	public String Address_PlotIdentification = "";
	
	public String Address_CityName = "";
	
	public String Address_CitySubdivisionName = "";
	
	public String Address_CountrySubentity = "";
	
	public String Address_AdditionalNumber = "";
	
	public String Address_District = "";
	
	/**
	 * Only AdditionalStreetName, District and CountrySubdivisionName have an Arabic variant. Each
	 * variant is its own field beside the plain one.
	 */
	public String Address_AdditionalStreetName_Arabic = "";
	
	public String Address_District_Arabic = "";
	
	public String Address_CountrySubdivisionName = "";
	
	public String Address_CountrySubdivisionName_Arabic = "";

}
