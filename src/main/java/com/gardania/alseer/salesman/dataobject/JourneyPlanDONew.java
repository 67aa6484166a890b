/*
 * Holds one record of many named values as a flat set of public, mutable fields: codes, names,
 * addresses, contact details, limits, flags, dates and numbered generic attributes. Callers fill
 * it in one of two ways. They can assign fields one by one after the empty constructor, or pass
 * every value at once through the positional constructor. Neither constructor validates, trims,
 * converts or defaults anything, so whatever the caller supplies, including null or empty strings,
 * is exactly what the fields hold.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Date;

/**
 * The class declares only its fields and two constructors, so any behaviour beyond holding data is
 * inherited from BaseComparableDO.
 */
public class JourneyPlanDONew extends BaseComparableDO {
    /**
     * id is the only field whose name starts lower-case. It stays 0 after the empty constructor,
     * and nothing here checks that it is unique or positive.
     */
    public int id;
    public String Site;
    public String SiteName;
    public String CustomerId;
    public String CustomerStatus;
    /**
     * This is the only java.util.Date field. Other date-like values in this class are held as ints
     * or Strings, so the code never compares them or converts between these forms.
     */
    public Date CustAcctCreationDate;
    public String PartyName;
    public String ChannelCode;
    public String SubChannelCode;
    public String RegionCode;
    public String CountryCode;
    public String Category;
    public String Address1;
    public String Address2;
    public String Address3;
    public String Address4;
    public String PoNumber;
    public String City;
    public String PaymentType;
    public String PaymentTermCode;
    /**
     * CreditLimit is a double, while CustomerCreditLimit further down is a String. The two come
     * from separate constructor arguments and nothing keeps them in step, so they can disagree.
     */
    public double CreditLimit;
    public String GeoCodeX;
    public String GeoCodeY;
    public String PASSCODE;
    public String Email;
    public String ContactPersonName;
    public String PhoneNumber;
    public String AppCustomerId;
    public String MobileNumber1;
    public String MobileNumber2;
    public String Website;
    public String CustomerType;
    public String CreatedBy;
    public String ModifiedBy;
    public String Source;
    public String CustomerCategory;
    public String CustomerSubCategory;
    public String CustomerGroupCode;
    /**
     * ModifiedDate and ModifiedTime are split into two plain ints rather than one Date. No format
     * is enforced, so the encoding is whatever the caller writes, and both read 0 until set.
     */
    public int ModifiedDate;
    public int ModifiedTime;
    public String CurrencyCode;
    public String StoreGrowth;
    public String PriceList;
    public String SalesPerson;
    public String PaymentMode;
    public String SalesOrgCode;
    public String SalesOfficeCode;
    public String DivisionCode;
    /**
     * Attribute1 to Attribute10 are generic String slots. Further numbered blocks (11–15, 16–25,
     * 26–40, 41–51) sit between named fields, and the constructor parameters follow this same
     * interleaved order. Adding a field therefore means adding its parameter at the matching
     * position and updating every call.
     */
    public String Attribute1;
    public String Attribute2;
    public String Attribute3;
    public String Attribute4;
    public String Attribute5;
    public String Attribute6;
    public String Attribute7;
    public String Attribute8;
    public String Attribute9;
    public String Attribute10;
    /**
     * CreatedDate and CreatedTime use the same int pair layout as ModifiedDate and ModifiedTime,
     * and are set independently of them.
     */
    public int CreatedDate;
    public int CreatedTime;
    /**
     * BlockedStatus is a boolean, while BlockedDate and BlockedTime are ints. All three are set
     * independently, so a false status can sit alongside non-zero block date and time values.
     */
    public boolean BlockedStatus;
    public String BlockedByUserCode;
    public String BlockedReason;
    public int BlockedDate;
    public int BlockedTime;
    public String StoreGrowthYTD;
    public String CustomerCreditLimit;
    public boolean IsDeleted;
    /**
     * IsFromApp and Status are ints rather than booleans, so any int value is stored as given. The
     * class attaches no meaning to particular values.
     */
    public int IsFromApp;
    public int Status;
    public String SiteName_ar;
    public int CreditDays;
    public int NoofOutstandingInvoices;
    public String AuthorizedItemGRPKey;
    public String MessageKey;
    public boolean IsAllowCashOnCreditExceed;
    public boolean IsOutstandingBillControl;
    public String TaxKeyField;
    public String SubSubChannelCode;
    public String CustomerArabicName;
    public String RouteCode;
    public String UserCode;
    public String ArabicAddress;
    public String AlternateCode;
    public String ANCustomerCode;
    public String ParentCode;
    public String PromotionKey;
    public String DistributionKey;
    /**
     * AllowEditGeoCode, AssetEnabled and SurveyEnabled are int switches, whereas flags such as
     * IsDeleted and IsNegativeStockAllowed are booleans. Readers must treat each field by its own
     * type.
     */
    public int AllowEditGeoCode;
    public String OutletOffDay;
    public int OutletSize;
    public int NoOfCashier;
    public int AssetEnabled;
    public int SurveyEnabled;
    public String Attribute11;
    public String Attribute12;
    public String Attribute13;
    public String Attribute14;
    public String Attribute15;
    public int RTV;
    public String Type;
    public boolean IsNegativeStockAllowed;
    /**
     * MinimumInvoiceValue and MaximumInvoiceValue are independent doubles that both start at 0.0.
     * Nothing checks that the minimum is not above the maximum, or that either is non-negative.
     */
    public double MinimumInvoiceValue;
    public double MaximumInvoiceValue;
    public String Classification;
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
    public String VisitFrequency;
    public String ModeOfDelivery;
    public String RouteDay;
    public String WeekDay;
    public String ZipCode;
    public String OutletName;
    public String VATNo;
    /**
     * The expiry fields in this block are Strings, not dates, so no parsing or range check happens
     * when they are set.
     */
    public String VATExpiryDate;
    public String CRNo;
    public String CRExpiryDate;
    public String MunicipalityNo;
    public String MunicipalityExpiryDate;
    public String IqamaNo;
    public String IqamaExpiryDate;
    public String InvoiceAccount;
    public String Attribute26;
    public String Attribute27;
    public String Attribute28;
    public String Attribute29;
    public String Attribute30;
    public String Attribute31;
    public String Attribute32;
    public String Attribute33;
    public String Attribute34;
    public String Attribute35;
    public String Attribute36;
    public String Attribute37;
    public String Attribute38;
    public String Attribute39;
    public String Attribute40;
    public String VisitingDays;
    public String DeliveryDays;
    public String DropsPerWeek;
    public String ReceivingTiming;
    public String TruckType;
    public String ReceivingMode;
    public String Location;
    public String Deliverymode;
    public int IsAutoAllocation;
    public int IsCreditLimitExceeded;
    public int IsWarehouse;
    /**
     * The structured Address_ fields live alongside Address1 to Address4, ArabicAddress and City.
     * Each is set on its own and none is derived from another.
     */
    public String Address_StreetName;
    public String Address_AdditionalStreetName;
    public String Address_BuildingNumber;
    public String Address_PlotIdentification;
    public String Address_CityName;
    public String Address_CitySubdivisionName;
    public String Address_CountrySubentity;
    public String Address_AdditionalNumber;
    public String Address_District;
    public String Attribute41;
    public String Attribute42;
    public String Attribute43;
    public String Attribute44;
    public String Attribute45;
    public String Attribute46;
    public String Attribute47;
    public String Attribute48;
    public String Attribute49;
    public String Attribute50;
    public String Attribute51;
    public String FTI_Level4;
    public String FTI_Level5;
    public String FTI_Level6;
    public String Address_AdditionalStreet_Arabic;
    public String Address_District_Arabic;
    public String Address_COuntrySubdivisionName;
    public String Address_COuntrySubdivisionName_Arabic;

    /**
     * Leaves every field at its Java default: null for each String and the Date, 0 for ints, 0.0
     * for doubles and false for booleans. Because all fields are public, callers then assign the
     * ones they need directly.
     */
    public JourneyPlanDONew() {
    }

    /**
     * Copies its arguments one-to-one into the like-named fields, in the order the fields are
     * declared. All arguments are positional and most are Strings, so two String values passed in
     * swapped order still compile and are silently stored in each other's fields. Matching each
     * position against the field list is the only guard.
     */
    public JourneyPlanDONew(int id, String site, String siteName, String customerId, String customerStatus, Date custAcctCreationDate, String partyName, String channelCode, String subChannelCode, String regionCode, String countryCode, String category, String address1, String address2, String address3, String address4, String poNumber, String city, String paymentType, String paymentTermCode, double creditLimit, String geoCodeX, String geoCodeY, String PASSCODE, String email, String contactPersonName, String phoneNumber, String appCustomerId, String mobileNumber1, String mobileNumber2, String website, String customerType, String createdBy, String modifiedBy, String source, String customerCategory, String customerSubCategory, String customerGroupCode, int modifiedDate, int modifiedTime, String currencyCode, String storeGrowth, String priceList, String salesPerson, String paymentMode, String salesOrgCode, String salesOfficeCode, String divisionCode, String attribute1, String attribute2, String attribute3, String attribute4, String attribute5, String attribute6, String attribute7, String attribute8, String attribute9, String attribute10, int createdDate, int createdTime, boolean blockedStatus, String blockedByUserCode, String blockedReason, int blockedDate, int blockedTime, String storeGrowthYTD, String customerCreditLimit, boolean isDeleted, int isFromApp, int status, String siteName_ar, int creditDays, int noofOutstandingInvoices, String authorizedItemGRPKey, String messageKey, boolean isAllowCashOnCreditExceed, boolean isOutstandingBillControl, String taxKeyField, String subSubChannelCode, String customerArabicName, String routeCode, String userCode, String arabicAddress, String alternateCode, String ANCustomerCode, String parentCode, String promotionKey, String distributionKey, int allowEditGeoCode, String outletOffDay, int outletSize, int noOfCashier, int assetEnabled, int surveyEnabled, String attribute11, String attribute12, String attribute13, String attribute14, String attribute15, int RTV, String type, boolean isNegativeStockAllowed, double minimumInvoiceValue, double maximumInvoiceValue, String classification, String attribute16, String attribute17, String attribute18, String attribute19, String attribute20, String attribute21, String attribute22, String attribute23, String attribute24, String attribute25, String visitFrequency, String modeOfDelivery, String routeDay, String weekDay, String zipCode, String outletName, String VATNo, String VATExpiryDate, String CRNo, String CRExpiryDate, String municipalityNo, String municipalityExpiryDate, String iqamaNo, String iqamaExpiryDate, String invoiceAccount, String attribute26, String attribute27, String attribute28, String attribute29, String attribute30, String attribute31, String attribute32, String attribute33, String attribute34, String attribute35, String attribute36, String attribute37, String attribute38, String attribute39, String attribute40, String visitingDays, String deliveryDays, String dropsPerWeek, String receivingTiming, String truckType, String receivingMode, String location, String deliverymode, int isAutoAllocation, int isCreditLimitExceeded, int isWarehouse, String address_StreetName, String Address_AdditionalStreetName, String address_BuildingNumber, String address_PlotIdentification, String address_CityName, String address_CitySubdivisionName, String address_CountrySubentity, String address_AdditionalNumber, String address_District, String Attribute41, String Attribute42, String Attribute43, String Attribute44, String Attribute45, String Attribute46, String Attribute47, String Attribute48, String Attribute49, String Attribute50, String Attribute51, String FTI_Level4, String FTI_Level5, String FTI_Level6, String Address_AdditionalStreet_Arabic, String Address_District_Arabic, String Address_COuntrySubdivisionName, String Address_COuntrySubdivisionName_Arabic) {

        // this. is required because the parameter id hides the field id. A bare id = id would
        // assign the parameter to itself and leave the field at 0.
        this.id = id;
        // Most parameters start lower-case while the fields start upper-case, so a plain
        // assignment like this one already reaches the field without this.
        Site = site;
        SiteName = siteName;
        CustomerId = customerId;
        CustomerStatus = customerStatus;
        // Stores the caller's Date reference as is, not a copy. If the caller later changes that
        // Date object, the change shows through this field too.
        CustAcctCreationDate = custAcctCreationDate;
        PartyName = partyName;
        ChannelCode = channelCode;
        SubChannelCode = subChannelCode;
        RegionCode = regionCode;
        CountryCode = countryCode;
        Category = category;
        Address1 = address1;
        Address2 = address2;
        Address3 = address3;
        Address4 = address4;
        PoNumber = poNumber;
        City = city;
        PaymentType = paymentType;
        PaymentTermCode = paymentTermCode;
        // The double is copied unchanged, so negative values or NaN are accepted.
        CreditLimit = creditLimit;
        GeoCodeX = geoCodeX;
        GeoCodeY = geoCodeY;
        // PASSCODE uses the field's exact name as its parameter, so without this. the line would
        // assign the parameter to itself and the field would stay null. The same reasoning applies
        // to every this.-qualified line below.
        this.PASSCODE = PASSCODE;
        Email = email;
        ContactPersonName = contactPersonName;
        PhoneNumber = phoneNumber;
        AppCustomerId = appCustomerId;
        MobileNumber1 = mobileNumber1;
        MobileNumber2 = mobileNumber2;
        Website = website;
        CustomerType = customerType;
        CreatedBy = createdBy;
        ModifiedBy = modifiedBy;
        Source = source;
        CustomerCategory = customerCategory;
        CustomerSubCategory = customerSubCategory;
        CustomerGroupCode = customerGroupCode;
        ModifiedDate = modifiedDate;
        ModifiedTime = modifiedTime;
        CurrencyCode = currencyCode;
        StoreGrowth = storeGrowth;
        PriceList = priceList;
        SalesPerson = salesPerson;
        PaymentMode = paymentMode;
        SalesOrgCode = salesOrgCode;
        SalesOfficeCode = salesOfficeCode;
        DivisionCode = divisionCode;
        Attribute1 = attribute1;
        Attribute2 = attribute2;
        Attribute3 = attribute3;
        Attribute4 = attribute4;
        Attribute5 = attribute5;
        Attribute6 = attribute6;
        Attribute7 = attribute7;
        Attribute8 = attribute8;
        Attribute9 = attribute9;
        Attribute10 = attribute10;
        CreatedDate = createdDate;
        CreatedTime = createdTime;
        BlockedStatus = blockedStatus;
        BlockedByUserCode = blockedByUserCode;
        BlockedReason = blockedReason;
        BlockedDate = blockedDate;
        BlockedTime = blockedTime;
        StoreGrowthYTD = storeGrowthYTD;
        CustomerCreditLimit = customerCreditLimit;
        // IsDeleted is copied as given; nothing in this class behaves differently when it is true.
        IsDeleted = isDeleted;
        IsFromApp = isFromApp;
        Status = status;
        SiteName_ar = siteName_ar;
        CreditDays = creditDays;
        NoofOutstandingInvoices = noofOutstandingInvoices;
        AuthorizedItemGRPKey = authorizedItemGRPKey;
        MessageKey = messageKey;
        IsAllowCashOnCreditExceed = isAllowCashOnCreditExceed;
        IsOutstandingBillControl = isOutstandingBillControl;
        TaxKeyField = taxKeyField;
        SubSubChannelCode = subSubChannelCode;
        CustomerArabicName = customerArabicName;
        RouteCode = routeCode;
        UserCode = userCode;
        ArabicAddress = arabicAddress;
        AlternateCode = alternateCode;
        // ANCustomerCode keeps its upper-case parameter name, hence this., while its neighbours
        // use lower-case parameters.
        this.ANCustomerCode = ANCustomerCode;
        ParentCode = parentCode;
        PromotionKey = promotionKey;
        DistributionKey = distributionKey;
        AllowEditGeoCode = allowEditGeoCode;
        OutletOffDay = outletOffDay;
        OutletSize = outletSize;
        NoOfCashier = noOfCashier;
        AssetEnabled = assetEnabled;
        SurveyEnabled = surveyEnabled;
        Attribute11 = attribute11;
        Attribute12 = attribute12;
        Attribute13 = attribute13;
        Attribute14 = attribute14;
        Attribute15 = attribute15;
        // The parameter RTV shadows the int field of the same name, so this. is what makes the
        // value land in the field instead of leaving it at 0.
        this.RTV = RTV;
        Type = type;
        IsNegativeStockAllowed = isNegativeStockAllowed;
        MinimumInvoiceValue = minimumInvoiceValue;
        MaximumInvoiceValue = maximumInvoiceValue;
        Classification = classification;
        Attribute16 = attribute16;
        Attribute17 = attribute17;
        Attribute18 = attribute18;
        Attribute19 = attribute19;
        Attribute20 = attribute20;
        Attribute21 = attribute21;
        Attribute22 = attribute22;
        Attribute23 = attribute23;
        Attribute24 = attribute24;
        Attribute25 = attribute25;
        VisitFrequency = visitFrequency;
        ModeOfDelivery = modeOfDelivery;
        RouteDay = routeDay;
        WeekDay = weekDay;
        ZipCode = zipCode;
        OutletName = outletName;
        // VATNo, VATExpiryDate, CRNo and CRExpiryDate are each hidden by a same-named parameter,
        // hence this.. From MunicipalityNo onward the parameters are lower-case again.
        this.VATNo = VATNo;
        this.VATExpiryDate = VATExpiryDate;
        this.CRNo = CRNo;
        this.CRExpiryDate = CRExpiryDate;
        MunicipalityNo = municipalityNo;
        MunicipalityExpiryDate = municipalityExpiryDate;
        IqamaNo = iqamaNo;
        IqamaExpiryDate = iqamaExpiryDate;
        InvoiceAccount = invoiceAccount;
        Attribute26 = attribute26;
        Attribute27 = attribute27;
        Attribute28 = attribute28;
        Attribute29 = attribute29;
        Attribute30 = attribute30;
        Attribute31 = attribute31;
        Attribute32 = attribute32;
        Attribute33 = attribute33;
        Attribute34 = attribute34;
        Attribute35 = attribute35;
        Attribute36 = attribute36;
        Attribute37 = attribute37;
        Attribute38 = attribute38;
        Attribute39 = attribute39;
        Attribute40 = attribute40;
        VisitingDays = visitingDays;
        DeliveryDays = deliveryDays;
        DropsPerWeek = dropsPerWeek;
        ReceivingTiming = receivingTiming;
        TruckType = truckType;
        ReceivingMode = receivingMode;
        Location = location;
        Deliverymode = deliverymode;
        IsAutoAllocation = isAutoAllocation;
        IsCreditLimitExceeded = isCreditLimitExceeded;
        IsWarehouse = isWarehouse;
        Address_StreetName = address_StreetName;
        // Only this parameter in the address block starts with a capital A, which matches the
        // field name. That is why this line alone needs this..
        this.Address_AdditionalStreetName = Address_AdditionalStreetName;
        Address_BuildingNumber = address_BuildingNumber;
        Address_PlotIdentification = address_PlotIdentification;
        Address_CityName = address_CityName;
        Address_CitySubdivisionName = address_CitySubdivisionName;
        Address_CountrySubentity = address_CountrySubentity;
        Address_AdditionalNumber = address_AdditionalNumber;
        Address_District = address_District;
        // From here to the end, each parameter shares its field's exact name. Each assignment must
        // therefore keep this., and dropping it would leave that field null.
        this.Attribute41 = Attribute41;
        this.Attribute42 = Attribute42;
        this.Attribute43 = Attribute43;
        this.Attribute44 = Attribute44;
        this.Attribute45 = Attribute45;
        this.Attribute46 = Attribute46;
        this.Attribute47 = Attribute47;
        this.Attribute48 = Attribute48;
        this.Attribute49 = Attribute49;
        this.Attribute50 = Attribute50;
        this.Attribute51 = Attribute51;
        this.FTI_Level4 = FTI_Level4;
        this.FTI_Level5 = FTI_Level5;
        this.FTI_Level6 = FTI_Level6;
        this.Address_AdditionalStreet_Arabic = Address_AdditionalStreet_Arabic;
        this.Address_District_Arabic = Address_District_Arabic;
        this.Address_COuntrySubdivisionName = Address_COuntrySubdivisionName;
        this.Address_COuntrySubdivisionName_Arabic = Address_COuntrySubdivisionName_Arabic;
    }
}
