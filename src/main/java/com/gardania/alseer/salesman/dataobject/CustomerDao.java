/*
 * Full customer master record with party, channel, region, address, payment, credit, GST and
 * contact data as public fields, plus a Vector of special days. Most Strings start empty and
 * noOfCashier starts as "0".
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class CustomerDao {

	public String SalesOrgCode = "";
	/**
	 * id and CustAcctCreationDate are the only long fields, and both start at 0.
	 */
	public long id = 0;
	public String site = "";
	public String SiteName = "";
	public String CustomerId = "";
	public String CustomerStatus = "";
	public long CustAcctCreationDate = 0;
	public String PartyName = "";
	public String ChannelCode = "";
	public String SubChannelCode = "";
	public String RegionCode = "";
	public String CountryCode = "";
	public String Category = "";
	public String Address1 = "";
	public String Address2 = "";
	public String Address3 = "";
	public String Address4 = "";
	public String landmark = "";
	public String PoNumber = "";
	public String City = "";
	public String PaymentType = "";
	public String PaymentTermCode = "";
	public String CreditLimit = "";
	public String GeoCodeX = "";
	public String GeoCodeY = "";
	/**
	 * These have no initializer, so Classification and MinimumInvoiceValue start null, unlike the
	 * empty-string fields around them. Callers must check for null before using them.
	 */
	public String Classification;
	public String MinimumInvoiceValue;
	public String PASSCODE = "";
	public String Email = "";
	public String ContactPersonName = "";
	public String Attribute2 = "";
	public String Attribute3 = "";
	public String PhoneNumber = "";
	public String imagePath = "";
	public String AppCustomerId = "";
	public String MobileNumber1 = "";
	public String outletOffDay = "";
	public String outletSize = "";
	public String outletName = "";
	public String outletType = "";
	/**
	 * Town name of the customer
	 */
	public String townname = "";
	/**
	 * Number of cashiers
	 */
	public String noOfCashier = "0";
	public String MobileNumber2 = "";
	public String Website = "";
	public String CustomerType = "";
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String Source = "";
	public String CustomerCategory = "";
	public String CustomerSubCategory = "";
	public String CustomerGroupCode = "";
	public String CRNNumber = "";
	/**
	 * createdDate and createdTime also have no initializer and start null.
	 */
	public String createdDate;
	public String createdTime;
	public String PriceList = "";
	public String SubSubChannelCode = "";
	public String Street = "";
	/**
	 * MaximumInvoiceValue starts null, like MinimumInvoiceValue above.
	 */
	public String MaximumInvoiceValue;
	public String specialDay = "";
	public String specialDayDesc = "";
	public String FTI_Level4 = "";
	public String FTI_Level5 = "";
	public String FTI_Level6 = "";
	/**
	 * Attribute15 through Attribute26 all lack an initializer and start null, whereas Attribute2
	 * and Attribute3 start empty.
	 */
	public String Attribute15;
	public String Attribute16;
	public String Attribute17;
	public String Attribute18;
	public String Attribute19;
	public String Attribute20;
	public String Attribute21;
	public String Attribute22;
	public String Attribute23;
	public String Attribute24;
	public String Attribute25;
	public String Attribute26;
	/**
	 * Each instance creates its own empty Vector, so callers can add special days without a null
	 * check. Vector methods are synchronized.
	 */
	public Vector<CustomerSpecialDayDO> vecCustomerSplDay = new Vector<>();

	/**
	 * Structured address parts, several with _Arabic counterparts, all starting as the empty
	 * string.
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
	public String Address_AdditionalStreetName_Arabic = "";
    public String Address_District_Arabic = "";

	public String Address_CountrySubdivisionName= "";
    public String Address_CountrySubdivisionName_Arabic= "";

	/**
	 * GST type, number and date, kept as text.
	 */
	public String gst_Type = "";
	public String gst_Number = "";
	public String gst_Date = "";

    public String DOBRetailer = "";

}
