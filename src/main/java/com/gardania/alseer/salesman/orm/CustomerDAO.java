/*
 * Maps JourneyPlanDONew objects to and from rows of the customer table through greenDAO's
 * AbstractDao, with Void as the key type so no key value is ever produced or tracked. Writing and
 * reading do not use the CustomerProperties descriptors; both walk JourneyPlanDONew's declared
 * fields by reflection. bindValues puts each field into the next 1-based statement slot, and the
 * three-argument readEntity fills each field from cursor column offset plus the field's position.
 * Both sides therefore depend on the same field order, and on the greenDAO statement and query
 * listing columns in that order. CustomerProperties holds column descriptors with ordinals running
 * from 1 to 183, none flagged as primary key and each with a property name equal to its column
 * name, for building queries by column.
 */
package com.gardania.alseer.salesman.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDONew;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Date;

/**
 * The DAO is typed on JourneyPlanDONew, and table columns are named in TABLENAME and
 * CustomerProperties, but the row layout actually written and read is decided by
 * JourneyPlanDONew's declared fields, not by those descriptors.
 */
public class CustomerDAO extends AbstractDao<JourneyPlanDONew, Void> {

    /**
     * The table name is used by dropTable, which wraps it in single quotes, so a name containing a
     * quote character would break that statement.
     */
    public static final String TABLENAME = "tblCustomer";

    /**
     * Properties of entity Customer.<br/>
     * Can be used for QueryBuilder and for references
     */
    public static class CustomerProperties {

        // ID,
        public final static Property Id = new Property(1, Integer.class, "id",
                false, "id");
        // Site,
        public final static Property Site = new Property(2, String.class,
                "Site", false, "Site");
        // SiteName
        public final static Property SiteName = new Property(3, String.class,
                "SiteName", false, "SiteName");
        // CusotmerID
        public final static Property CustomerId = new Property(4, String.class,
                "CustomerId", false, "CustomerId");
        // CustomerStatus
        public final static Property CustomerStatus = new Property(5,
                String.class, "CustomerStatus", false, "CustomerStatus");
        // Creation Date
        public final static Property CustAcctCreationDate = new Property(6,
                Date.class, "CustAcctCreationDate", false, "CustAcctCreationDate");
        // party Name
        public final static Property PartyName = new Property(7,
                String.class, "PartyName", false, "PartyName");
        // Channel Code
        public final static Property ChannelCode = new Property(8,
                String.class, "ChannelCode", false, "ChannelCode");
        // Sub Channel Code
        public final static Property SubChannelCode = new Property(9,
                String.class, "SubChannelCode", false, "SubChannelCode");
        // Region Code
        public final static Property RegionCode = new Property(10,
                String.class, "RegionCode", false, "RegionCode");
        // Country Code
        public final static Property CountryCode = new Property(11,
                String.class, "CountryCode", false, "CountryCode");
        // catagory
        public final static Property Category = new Property(12,
                String.class, "Category", false, "Category");
        // Address1
        public final static Property Address1 = new Property(13,
                String.class, "Address1", false, "Address1");
        // Address2
        public final static Property Address2 = new Property(14,
                String.class, "Address2", false, "Address2");
        // Address3
        public final static Property Address3 = new Property(15,
                String.class, "Address3", false, "Address3");
        // Address4
        public final static Property Address4 = new Property(16,
                String.class, "Address4", false, "Address4");
        // PoNumber
        public final static Property PoNumber = new Property(17,
                String.class, "PoNumber", false, "PoNumber");
        // City
        public final static Property City = new Property(18,
                String.class, "City", false, "City");
        // Payment Type
        public final static Property PaymentType = new Property(19,
                String.class, "PaymentType", false, "PaymentType");
        // Payment Term Code
        public final static Property PaymentTermCode = new Property(20,
                String.class, "PaymentTermCode", false, "PaymentTermCode");
        // Credit Limit
        public final static Property CreditLimit = new Property(21,
                Float.class, "CreditLimit", false, "CreditLimit");
        // Geo Code x
        public final static Property GeoCodeX = new Property(22,
                String.class, "GeoCodeX", false, "GeoCodeX");
        // Geo Code Y
        public final static Property GeoCodeY = new Property(23,
                String.class, "GeoCodeY", false, "GeoCodeY");
        // PASSCODE
        public final static Property PASSCODE = new Property(24,
                String.class, "PASSCODE", false, "PASSCODE");
        // Email
        public final static Property Email = new Property(25,
                String.class, "Email", false, "Email");
        // Contact Person Name
        public final static Property ContactPersonName = new Property(26,
                String.class, "ContactPersonName", false, "ContactPersonName");
        // PhoneNumber
        public final static Property PhoneNumber = new Property(27,
                String.class, "PhoneNumber", false, "PhoneNumber");
        // AppCustomerId
        public final static Property AppCustomerId = new Property(28,
                String.class, "AppCustomerId", false, "AppCustomerId");
        // MobileNumber1
        public final static Property MobileNumber1 = new Property(29,
                String.class, "MobileNumber1", false, "MobileNumber1");
        // MobileNumber2
        public final static Property MobileNumber2 = new Property(30,
                String.class, "MobileNumber2", false, "MobileNumber2");
        // WebSite
        public final static Property Website = new Property(31,
                String.class, "Website", false, "Website");
        // CustomerType
        public final static Property CustomerType = new Property(32,
                String.class, "CustomerType", false, "CustomerType");
        // CreatedBy
        public final static Property CreatedBy = new Property(33,
                String.class, "CreatedBy", false, "CreatedBy");
        // ModifiedBy
        public final static Property ModifiedBy = new Property(34,
                String.class, "ModifiedBy", false, "ModifiedBy");
        // Source
        public final static Property Source = new Property(35,
                String.class, "Source", false, "Source");

        // CustomerCategory
        public final static Property CustomerCategory = new Property(36,
                String.class, "CustomerCategory", false, "CustomerCategory");

        // subCategory
        public final static Property CustomerSubCategory = new Property(37,
                String.class, "CustomerSubCategory", false, "CustomerSubCategory");

        //CustomerGroupCode
        public final static Property CustomerGroupCode = new Property(38,
                String.class, "CustomerGroupCode", false, "CustomerGroupCode");

        //ModifiedDate
        public final static Property ModifiedDate = new Property(39,
                Integer.class, "ModifiedDate", false, "ModifiedDate");

        //ModifiedTime
        public final static Property ModifiedTime = new Property(40,
                Integer.class, "ModifiedTime", false, "ModifiedTime");

        //Currency Code
        public final static Property CurrencyCode = new Property(41,
                String.class, "CurrencyCode", false, "CurrencyCode");

        //Store Growth
        public final static Property StoreGrowth = new Property(42,
                String.class, "StoreGrowth", false, "StoreGrowth");

        // Price List
        public final static Property PriceList = new Property(43,
                String.class, "PriceList", false, "PriceList");

        // Sales Person
        public final static Property SalesPerson = new Property(44,
                String.class, "SalesPerson", false, "SalesPerson");

        // Payment Mode
        public final static Property PaymentMode = new Property(45,
                String.class, "PaymentMode", false, "PaymentMode");

        // Sales Org Code
        public final static Property SalesOrgCode = new Property(46,
                String.class, "SalesOrgCode", false, "SalesOrgCode");

        // Sales Office Code
        public final static Property SalesOfficeCode = new Property(47,
                String.class, "SalesOfficeCode", false, "SalesOfficeCode");

        // Division Code
        public final static Property DivisionCode = new Property(48,
                String.class, "DivisionCode", false, "DivisionCode");

        // Attribute1
        public final static Property Attribute1 = new Property(49,
                String.class, "Attribute1", false, "Attribute1");

        // Attribute2
        public final static Property Attribute2 = new Property(50,
                String.class, "Attribute2", false, "Attribute2");

        // Attribute3
        public final static Property Attribute3 = new Property(51,
                String.class, "Attribute3", false, "Attribute3");

        // Attribute4
        public final static Property Attribute4 = new Property(52,
                String.class, "Attribute4", false, "Attribute4");

        // Attribute5
        public final static Property Attribute5 = new Property(53,
                String.class, "Attribute5", false, "Attribute5");

        // Attribute6
        public final static Property Attribute6 = new Property(54,
                String.class, "Attribute6", false, "Attribute6");

        // Attribute7
        public final static Property Attribute7 = new Property(55,
                String.class, "Attribute7", false, "Attribute7");

        // Attribute8
        public final static Property Attribute8 = new Property(56,
                String.class, "Attribute8", false, "Attribute8");

        // Attribute9
        public final static Property Attribute9 = new Property(57,
                String.class, "Attribute9", false, "Attribute9");

        // Attribute10
        public final static Property Attribute10 = new Property(58,
                String.class, "Attribute10", false, "Attribute10");

        // CreatedDate
        public final static Property CreatedDate = new Property(59,
                Integer.class, "CreatedDate", false, "CreatedDate");

        // CreatedTime
        public final static Property CreatedTime = new Property(60,
                Integer.class, "CreatedTime", false, "CreatedTime");

        // BlockedStatus
        public final static Property BlockedStatus = new Property(61,
                Boolean.class, "BlockedStatus", false, "BlockedStatus");

        // BlockedByUserCode
        public final static Property BlockedByUserCode = new Property(62,
                String.class, "BlockedByUserCode", false, "BlockedByUserCode");

        // BlockedReason
        public final static Property BlockedReason = new Property(63,
                String.class, "BlockedReason", false, "BlockedReason");

        // BlockedDate
        public final static Property BlockedDate = new Property(64,
                Integer.class, "BlockedDate", false, "BlockedDate");

        // BlockedTime
        public final static Property BlockedTime = new Property(65,
                Integer.class, "BlockedTime", false, "BlockedTime");

        // StoreGrowthYTD
        public final static Property StoreGrowthYTD = new Property(66,
                String.class, "StoreGrowthYTD", false, "StoreGrowthYTD");

        //CustomerCreditLimit
        public final static Property CustomerCreditLimit = new Property(67,
                String.class, "CustomerCreditLimit", false, "CustomerCreditLimit");

        // IsDeleted
        public final static Property IsDeleted = new Property(68,
                Boolean.class, "IsDeleted", false, "IsDeleted");

        // IsFromApp
        public final static Property IsFromApp = new Property(69,
                Integer.class, "IsFromApp", false, "IsFromApp");

        // Status
        public final static Property Status = new Property(70,
                Integer.class, "Status", false, "Status");

        // SiteName_ar
        public final static Property SiteName_ar = new Property(71,
                String.class, "SiteName_ar", false, "SiteName_ar");
        // CreditDays
        public final static Property CreditDays = new Property(72,
                Integer.class, "CreditDays", false, "CreditDays");
        // NoofOutstandingInvoices
        public final static Property NoofOutstandingInvoices = new Property(73,
                Integer.class, "NoofOutstandingInvoices", false, "NoofOutstandingInvoices");
        // AuthorizedItemGRPKey
        public final static Property AuthorizedItemGRPKey = new Property(74,
                String.class, "AuthorizedItemGRPKey", false, "AuthorizedItemGRPKey");

        // MessageKey
        public final static Property MessageKey = new Property(75,
                String.class, "MessageKey", false, "MessageKey");

        // IsAllowCashOnCreditExceed
        public final static Property IsAllowCashOnCreditExceed = new Property(76,
                Boolean.class, "IsAllowCashOnCreditExceed", false, "IsAllowCashOnCreditExceed");

        // IsOutstandingBillControl
        public final static Property IsOutstandingBillControl = new Property(77,
                Boolean.class, "IsOutstandingBillControl", false, "IsOutstandingBillControl");

        // TaxKeyField
        public final static Property TaxKeyField = new Property(78,
                String.class, "TaxKeyField", false, "TaxKeyField");

        // SubSubChannelCode
        public final static Property SubSubChannelCode = new Property(79,
                String.class, "SubSubChannelCode", false, "SubSubChannelCode");

        // CustomerArabicName
        public final static Property CustomerArabicName = new Property(80,
                String.class, "CustomerArabicName", false, "CustomerArabicName");

        // RouteCode
        public final static Property RouteCode = new Property(81,
                String.class, "RouteCode", false, "RouteCode");

        // UserCode
        public final static Property UserCode = new Property(82,
                String.class, "UserCode", false, "UserCode");

        // ArabicAddress
        public final static Property ArabicAddress = new Property(83,
                String.class, "ArabicAddress", false, "ArabicAddress");

        // AlternateCode
        public final static Property AlternateCode = new Property(84,
                String.class, "AlternateCode", false, "AlternateCode");

        // ANCustomerCode
        public final static Property ANCustomerCode = new Property(85,
                String.class, "ANCustomerCode", false, "ANCustomerCode");

        // ParentCode
        public final static Property ParentCode = new Property(86,
                String.class, "ParentCode", false, "ParentCode");

        // PromotionKey
        public final static Property PromotionKey = new Property(87,
                String.class, "PromotionKey", false, "PromotionKey");

        // DistributionKey
        public final static Property DistributionKey = new Property(88,
                String.class, "DistributionKey", false, "DistributionKey");

        // AllowEditGeoCode
        public final static Property AllowEditGeoCode = new Property(89,
                Integer.class, "AllowEditGeoCode", false, "AllowEditGeoCode");

        // OutletOffDay
        public final static Property OutletOffDay = new Property(90,
                String.class, "OutletOffDay", false, "OutletOffDay");

        // OutletSize
        public final static Property OutletSize = new Property(91,
                Integer.class, "OutletSize", false, "OutletSize");

        // NoOfCashier
        public final static Property NoOfCashier = new Property(92,
                Integer.class, "NoOfCashier", false, "NoOfCashier");

        // AssetEnabled
        public final static Property AssetEnabled = new Property(93,
                Integer.class, "AssetEnabled", false, "AssetEnabled");

        // SurveyEnabled
        public final static Property SurveyEnabled = new Property(94,
                Integer.class, "SurveyEnabled", false, "SurveyEnabled");

        // Attribute11
        public final static Property Attribute11 = new Property(95,
                String.class, "Attribute11", false, "Attribute11");

        // Attribute12
        public final static Property Attribute12 = new Property(96,
                String.class, "Attribute12", false, "Attribute12");

        // Attribute13
        public final static Property Attribute13 = new Property(97,
                String.class, "Attribute13", false, "Attribute13");

        // Attribute14
        public final static Property Attribute14 = new Property(98,
                String.class, "Attribute14", false, "Attribute14");

        // Attribute15
        public final static Property Attribute15 = new Property(99,
                String.class, "Attribute15", false, "Attribute15");

        // RTV
        public final static Property RTV = new Property(100,
                Integer.class, "RTV", false, "RTV");

        // Type
        public final static Property Type = new Property(101,
                String.class, "Type", false, "Type");

        // IsNegativeStockAllowed
        public final static Property IsNegativeStockAllowed = new Property(102,
                Boolean.class, "IsNegativeStockAllowed", false, "IsNegativeStockAllowed");

        // MinimumInvoiceValue
        public final static Property MinimumInvoiceValue = new Property(103,
                BigDecimal.class, "MinimumInvoiceValue", false, "MinimumInvoiceValue");

        // MaximumInvoiceValue
        public final static Property MaximumInvoiceValue = new Property(104,
                BigDecimal.class, "MaximumInvoiceValue", false, "MaximumInvoiceValue");

        // Classification
        public final static Property Classification = new Property(105,
                String.class, "Classification", false, "Classification");

        // Attribute16
        public final static Property Attribute16 = new Property(106,
                String.class, "Attribute16", false, "Attribute16");

        // Attribute17
        public final static Property Attribute17 = new Property(107,
                String.class, "Attribute17", false, "Attribute17");

        // Attribute18
        public final static Property Attribute18 = new Property(108,
                String.class, "Attribute18", false, "Attribute18");

        // Attribute19
        public final static Property Attribute19 = new Property(109,
                String.class, "Attribute19", false, "Attribute19");

        // Attribute20
        public final static Property Attribute20 = new Property(110,
                String.class, "Attribute20", false, "Attribute20");

        // Attribute21
        public final static Property Attribute21 = new Property(111,
                String.class, "Attribute21", false, "Attribute21");

        // Attribute22
        public final static Property Attribute22 = new Property(112,
                String.class, "Attribute22", false, "Attribute22");

        // Attribute23
        public final static Property Attribute23 = new Property(113,
                String.class, "Attribute23", false, "Attribute23");

        // Attribute24
        public final static Property Attribute24 = new Property(114,
                String.class, "Attribute24", false, "Attribute24");

        // Attribute25
        public final static Property Attribute25 = new Property(115,
                String.class, "Attribute25", false, "Attribute25");


        // VisitFrequency
        public final static Property VisitFrequency = new Property(116,
                String.class, "VisitFrequency", false, "VisitFrequency");

        // ModeOfDelivery
        public final static Property ModeOfDelivery = new Property(117,
                String.class, "ModeOfDelivery", false, "ModeOfDelivery");

        // RouteDay
        public final static Property RouteDay = new Property(118,
                String.class, "RouteDay", false, "RouteDay");

        // WeekDay
        public final static Property WeekDay = new Property(119,
                String.class, "WeekDay", false, "WeekDay");

        // ZipCode
        public final static Property ZipCode = new Property(120,
                String.class, "ZipCode", false, "ZipCode");

        // OutletName
        public final static Property OutletName = new Property(121,
                String.class, "OutletName", false, "OutletName");

        // VATNo
        public final static Property VATNo = new Property(122,
                String.class, "VATNo", false, "VATNo");

        // VATExpiryDate
        public final static Property VATExpiryDate = new Property(123,
                String.class, "VATExpiryDate", false, "VATExpiryDate");

        // CRNo
        public final static Property CRNo = new Property(124,
                String.class, "CRNo", false, "CRNo");

        // CRExpiryDate
        public final static Property CRExpiryDate= new Property(125,
                String.class, "CRExpiryDate", false, "CRExpiryDate");

        // MunicipalityNo
        public final static Property MunicipalityNo = new Property(126,
                String.class, "MunicipalityNo", false, "MunicipalityNo");

        // MunicipalityExpiryDate
        public final static Property MunicipalityExpiryDate = new Property(127,
                String.class, "MunicipalityExpiryDate", false, "MunicipalityExpiryDate");

        // IqamaNo
        public final static Property IqamaNo = new Property(128,
                String.class, "IqamaNo", false, "IqamaNo");

        // IqamaExpiryDate
        public final static Property IqamaExpiryDate = new Property(129,
                String.class, "IqamaExpiryDate", false, "IqamaExpiryDate");

        // InvoiceAccount
        public final static Property InvoiceAccount = new Property(130,
                String.class, "InvoiceAccount", false, "InvoiceAccount");

        // Attribute26
        public final static Property Attribute26 = new Property(131,
                String.class, "Attribute26", false, "Attribute26");

        // Attribute27
        public final static Property Attribute27 = new Property(132,
                String.class, "Attribute27", false, "Attribute27");

        // Attribute28
        public final static Property Attribute28 = new Property(133,
                String.class, "Attribute28", false, "Attribute28");

        // Attribute29
        public final static Property Attribute29 = new Property(134,
                String.class, "Attribute29", false, "Attribute29");

        // Attribute30
        public final static Property Attribute30 = new Property(135,
                String.class, "Attribute30", false, "Attribute30");

        // Attribute31
        public final static Property Attribute31 = new Property(136,
                String.class, "Attribute31", false, "Attribute31");

        // Attribute32
        public final static Property Attribute32 = new Property(137,
                String.class, "Attribute32", false, "Attribute32");

        // Attribute33
        public final static Property Attribute33 = new Property(138,
                String.class, "Attribute33", false, "Attribute33");

        // Attribute34
        public final static Property Attribute34 = new Property(139,
                String.class, "Attribute34", false, "Attribute34");

        // Attribute35
        public final static Property Attribute35 = new Property(140,
                String.class, "Attribute35", false, "Attribute35");

        // Attribute36
        public final static Property Attribute36 = new Property(141,
                String.class, "Attribute36", false, "Attribute36");

        // Attribute37
        public final static Property Attribute37 = new Property(142,
                String.class, "Attribute37", false, "Attribute37");

        // Attribute38
        public final static Property Attribute38 = new Property(143,
                String.class, "Attribute38", false, "Attribute38");

        // Attribute39
        public final static Property Attribute39 = new Property(144,
                String.class, "Attribute39", false, "Attribute39");

        // Attribute40
        public final static Property Attribute40 = new Property(145,
                String.class, "Attribute40", false, "Attribute40");

        // VisitingDays
        public final static Property VisitingDays = new Property(146,
                String.class, "VisitingDays", false, "VisitingDays");

        // DeliveryDays
        public final static Property DeliveryDays = new Property(147,
                String.class, "DeliveryDays", false, "DeliveryDays");

        // DropsPerWeek
        public final static Property DropsPerWeek = new Property(148,
                String.class, "DropsPerWeek", false, "DropsPerWeek");

        // ReceivingTiming
        public final static Property ReceivingTiming = new Property(149,
                String.class, "ReceivingTiming", false, "ReceivingTiming");

        // TruckType
        public final static Property TruckType = new Property(150,
                String.class, "TruckType", false, "TruckType");

        // ReceivingMode
        public final static Property ReceivingMode = new Property(151,
                String.class, "ReceivingMode", false, "ReceivingMode");

        // Location
        public final static Property Location = new Property(152,
                String.class, "Location", false, "Location");

        // Deliverymode
        public final static Property Deliverymode = new Property(153,
                String.class, "Deliverymode", false, "Deliverymode");

        // IsAutoAllocation
        public final static Property IsAutoAllocation = new Property(154,
                Integer.class, "IsAutoAllocation", false, "IsAutoAllocation");
        // IsCreditLimitExceeded
        public final static Property IsCreditLimitExceeded = new Property(155,
                Integer.class, "IsCreditLimitExceeded", false, "IsCreditLimitExceeded");

        // IsWarehouse
        public final static Property IsWarehouse = new Property(156,
                Integer.class, "IsWarehouse", false, "IsWarehouse");


        // Address_StreetName
        public final static Property Address_StreetName = new Property(157,
                String.class, "Address_StreetName", false, "Address_StreetName");

        // Address_AdditionalStreetName
        public final static Property Address_AdditionalStreetName = new Property(158,
                String.class, "Address_AdditionalStreetName", false, "Address_AdditionalStreetName");

        // Address_BuildingNumber
        public final static Property Address_BuildingNumber = new Property(159,
                String.class, "Address_BuildingNumber", false, "Address_BuildingNumber");

        // Address_PlotIdentification
        public final static Property Address_PlotIdentification = new Property(160,
                String.class, "Address_PlotIdentification", false, "Address_PlotIdentification");

        // Address_CityName
        public final static Property Address_CityName = new Property(161,
                String.class, "Address_CityName", false, "Address_CityName");

        // Address_CitySubdivisionName
        public final static Property Address_CitySubdivisionName = new Property(162,
                String.class, "Address_CitySubdivisionName", false, "Address_CitySubdivisionName");

        // Address_CountrySubentity
        public final static Property Address_CountrySubentity = new Property(163,
                String.class, "Address_CountrySubentity", false, "Address_CountrySubentity");

        // Address_AdditionalNumber
        public final static Property Address_AdditionalNumber = new Property(164,
                String.class, "Address_AdditionalNumber", false, "Address_AdditionalNumber");

        // Address_District
        public final static Property Address_District = new Property(165,
                String.class, "Address_District", false, "Address_District");

        // Attribute41
        public final static Property Attribute41 = new Property(166,
                String.class, "Attribute41", false, "Attribute41");

        // Attribute42
        public final static Property Attribute42 = new Property(167,
                String.class, "Attribute42", false, "Attribute42");

        // Attribute43
        public final static Property Attribute43 = new Property(168,
                String.class, "Attribute43", false, "Attribute43");

        // Attribute44
        public final static Property Attribute44 = new Property(169,
                String.class, "Attribute44", false, "Attribute44");

        // Attribute45
        public final static Property Attribute45 = new Property(170,
                String.class, "Attribute45", false, "Attribute45");

        // Attribute46
        public final static Property Attribute46 = new Property(171,
                String.class, "Attribute46", false, "Attribute46");

        // Attribute47
        public final static Property Attribute47 = new Property(172,
                String.class, "Attribute47", false, "Attribute47");

        // Attribute48
        public final static Property Attribute48 = new Property(173,
                String.class, "Attribute48", false, "Attribute48");

        // Attribute49
        public final static Property Attribute49 = new Property(174,
                String.class, "Attribute49", false, "Attribute49");

        // Attribute50
        public final static Property Attribute50 = new Property(175,
                String.class, "Attribute50", false, "Attribute50");



        // Attribute51
        public final static Property Attribute51 = new Property(176,
                String.class, "Attribute51", false, "Attribute51");

        // FTI_Level4
        public final static Property FTI_Level4 = new Property(177,
                String.class, "FTI_Level4", false, "FTI_Level4");

        // FTI_Level5
        public final static Property FTI_Level5 = new Property(178,
                String.class, "FTI_Level5", false, "FTI_Level5");


        // FTI_Level6
        public final static Property FTI_Level6 = new Property(179,
                String.class, "FTI_Level6", false, "FTI_Level6");

        // Address_AdditionalStreet_Arabic
        public final static Property Address_AdditionalStreet_Arabic = new Property(180,
                String.class, "Address_AdditionalStreet_Arabic", false, "Address_AdditionalStreet_Arabic");

        // Address_District_Arabic
        public final static Property Address_District_Arabic = new Property(181,
                String.class, "Address_District_Arabic", false, "Address_District_Arabic");

        // Address_COuntrySubdivisionName
        public final static Property Address_COuntrySubdivisionName = new Property(182,
                String.class, "Address_COuntrySubdivisionName", false, "Address_COuntrySubdivisionName");

        // Address_COuntrySubdivisionName_Arabic
        public final static Property Address_COuntrySubdivisionName_Arabic = new Property(183,
                String.class, "Address_COuntrySubdivisionName_Arabic", false, "Address_COuntrySubdivisionName_Arabic");


    }

    /**
     * Hands the config straight to AbstractDao; no session is attached, so the DAO works only with
     * what DaoConfig carries.
     */
    public CustomerDAO(DaoConfig config) {
        // All table and statement setup is left to the greenDAO base constructor.
        super(config);
    }

    /**
     * Same as the one-argument constructor, but also passes the owning session to AbstractDao so
     * the DAO is tied to it.
     */
    public CustomerDAO(DaoConfig config, AbstractDaoSession daoSession) {
        // Nothing beyond the base constructor runs; neither argument is checked or kept here.
        super(config, daoSession);
    }

    /**
     * Runs no SQL: db and ifNotExists are not read, so calling it leaves the schema exactly as it
     * was, whatever flag is passed.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {

    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement is DROP TABLE IF EXISTS 'tblCustomer'; with false it is
        // DROP TABLE 'tblCustomer', which SQLite rejects when the table is absent. SQLite accepts
        // the single-quoted name as a table identifier in this position.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'"
                + TABLENAME + "'";
        // execSQL runs the statement at once and returns nothing; an SQLite error, such as a
        // missing table without IF EXISTS, surfaces as an exception from this call.
        db.execSQL(sql);
    }

    /**
     * Binds one value per declared field of JourneyPlanDONew to the statement greenDAO prepared.
     * Values go in the order getDeclaredFields returns the fields, so the statement's column order
     * has to match that order.
     */
    @Override
    protected void bindValues(SQLiteStatement statement, JourneyPlanDONew entity) {
        // Starts at 1 because SQLiteStatement bind positions are 1-based. Every path below
        // advances it exactly once per field, whether null, a handled type or an unhandled one, so
        // the nth field always lands at position n. Example: fields a=null, b="x", c=true bind
        // NULL at 1, "x" at 2 and 1 at 3.
        int index = 1;
        // Reflection runs on every call; the order of this array is the column order the statement
        // must have, and each declared field, whatever its modifiers, takes one slot.
        Field[] fields = JourneyPlanDONew.class.getDeclaredFields();
        // One iteration per declared field; no field is skipped, which keeps the bind positions in
        // step with readEntity's column positions.
        for (final Field field : fields) {
            // Lets field.get read private fields; without it, reading a private field would throw
            // IllegalAccessException on the next call.
            field.setAccessible(true);
            Object fieldValue = null;
            try {
                // Field.get boxes primitive values, so an int field arrives as Integer and a
                // boolean as Boolean and reaches the matching branch below; a float field arrives
                // as Float, which has no branch.
                fieldValue = field.get(entity);
            } catch (IllegalAccessException e) {
                // Rethrown unchecked because the overridden method cannot declare
                // IllegalAccessException; binding stops at this field with earlier positions
                // already bound, and the message names the field.
                throw new RuntimeException("Failed to access field: " + field.getName(), e);
            }
            // Null is tested before any instanceof check, so a null of any declared type binds SQL
            // NULL.
            if (fieldValue == null) {
                // The post-increment still moves to the next position, so a null field does not
                // shift the fields after it.
                statement.bindNull(index++);
                // Skips the type branches, which would otherwise fall to the else branch and bind
                // a second NULL at the same field.
                continue;
            }

            // Values of any other type bind SQL NULL and still consume a bind index
            if (fieldValue instanceof Long) {
                // A Long binds unchanged as an SQLite integer.
                statement.bindLong(index++, (Long) fieldValue);
            } else if (fieldValue instanceof Double) {
                // A Double binds as an SQLite real; readEntity reads it back with getDouble.
                statement.bindDouble(index++, (Double) fieldValue);
            } else if (fieldValue instanceof String) {
                // Strings bind as text unchanged.
                statement.bindString(index++, (String) fieldValue);
            } else if (fieldValue instanceof BigDecimal) {
                // BigDecimal is stored as its toString text, so new BigDecimal("12.50") binds
                // "12.50" with its scale kept; readEntity rebuilds it with the BigDecimal string
                // constructor, which also accepts exponent forms such as "1E+3" that toString can
                // produce.
                statement.bindString(index++, fieldValue.toString());
            } else if (fieldValue instanceof Boolean) {
                // Booleans are stored as integers: true binds 1 and false binds 0. readEntity
                // turns any non-zero back into true.
                statement.bindLong(index++, (Boolean) fieldValue ? 1L : 0L);
            } else if (fieldValue instanceof Integer) { // Handle Integer type
                // The int is widened to long for bindLong, so 42 binds as 42L; Short and Byte
                // values are not Integer and fall to the else branch.
                statement.bindLong(index++, (Integer) fieldValue);
            } else {
                // Reached for types such as Float, Date or Short; the slot still gets NULL and the
                // index still advances.
                statement.bindNull(index++);
            }
        }
    }

    /**
     * Fills entity from the row starting at cursor column offset, taking one column per
     * JourneyPlanDONew field in the order bindValues uses. As in bindValues, every field here
     * uses up a column, including fields whose type has no branch below.
     */
    @Override
    protected void readEntity(Cursor cursor, JourneyPlanDONew entity,
                              int offset) {
        // Serves both as the position in the fields array and as the distance from offset, so
        // field n always reads column offset plus n.
        int index;
        // Same reflection call as bindValues, so both methods see the same field order and stay
        // aligned only if that order matches.
        Field[] fields = JourneyPlanDONew.class.getDeclaredFields();
        // Loops over every declared field with no early exit, so a cursor with fewer columns than
        // offset plus the field count fails on the first out-of-range column.
        for (index = 0; index < fields.length; index++) {
            final Field field = fields[index];
            // Needed so field.set can write private fields, as in bindValues.
            field.setAccessible(true);
            // Cursor columns are 0-based while bind positions are 1-based. Example: with offset 3,
            // field 0 reads column 3 and field 4 reads column 7; with offset 0, the field bound at
            // position 5 is field 4 and is read from column 4.
            int columnIndex = offset + index;
            // Reset for every field so a value from the previous field never carries over into
            // this one.
            Object value = null;
            try {
                // Checks for NULL first so a NULL column leaves value null instead of being read
                // as a number such as 0 by getLong or getInt.
                if (!cursor.isNull(columnIndex)) {
                    // Matches both wrapper and primitive types here, whereas bindValues only ever
                    // sees boxed values from Field.get.
                    if (field.getType() == Long.class || field.getType() == long.class) {
                        // The long is autoboxed into value; field.set unboxes it again for a
                        // primitive long field.
                        value = cursor.getLong(columnIndex);
                    } else if (field.getType() == Double.class || field.getType() == double.class) {
                        // Covers Double and double fields, the counterpart of bindDouble in
                        // bindValues.
                        value = cursor.getDouble(columnIndex);
                    } else if (field.getType() == String.class) {
                        // Strings are taken as stored; a numeric column still comes back as its
                        // text form.
                        value = cursor.getString(columnIndex);
                    } else if (field.getType() == BigDecimal.class) {
                        // Parses the stored text back into a BigDecimal; text that is not a
                        // number, such as "n/a", throws NumberFormatException, which is caught
                        // below.
                        value = new BigDecimal(cursor.getString(columnIndex));
                    } else if (field.getType() == Boolean.class || field.getType() == boolean.class) {
                        // Any non-zero integer becomes true and only 0 becomes false, so stored
                        // values 1 and 2 both read as true.
                        value = cursor.getInt(columnIndex) != 0;
                    } else if (field.getType() == Integer.class || field.getType() == int.class) { // Handle Integer type
                        // Last branch of the chain: for a field type with no branch, such as Float
                        // or Date, value stays null even when the column holds data.
                        value = cursor.getInt(columnIndex);
                    }
                }
                // Runs even when value is null, so a NULL column replaces whatever the field held
                // before; a primitive field, which cannot hold null, keeps its value.
                if (value != null || !field.getType().isPrimitive())
                    field.set(entity, value);
            } catch (IllegalAccessException e) {
                // Wrapped unchecked because the overridden method cannot declare it; fields before
                // this one are already set on the entity when it is thrown.
                throw new RuntimeException("Failed to access field: " + field.getName(), e);
            } catch (NumberFormatException e) {
                // Comes only from the BigDecimal branch; it is rethrown with the field name so the
                // failing column can be traced, leaving earlier fields already written.
                throw new RuntimeException("Failed to parse number for field: " + field.getName(), e);
            }
        }
    }

    /**
     * Key type is Void, which has no instances, so null is the only possible result; the row is
     * not read and offset is not used.
     */
    @Override
    protected Void readKey(Cursor cursor, int offset) {
        // No key column is read from the cursor, whatever the offset.
        return null;
    }

    /**
     * The rowId SQLite assigned to the inserted row is discarded and the entity is not changed.
     */
    @Override
    protected Void updateKeyAfterInsert(JourneyPlanDONew entity, long rowId) {
        // Null is the only value Void allows, so nothing from the insert flows back to the caller
        // as a key.
        return null;
    }

    /**
     * Gives no key for any entity, including one just inserted, because Void has no other value.
     */
    @Override
    protected Void getKey(JourneyPlanDONew entity) {
        // The entity argument is not read.
        return null;
    }

    /**
     * Answers greenDAO's check on whether entities of this DAO can be changed in place.
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Fixed at true, whatever the entity or table state.
        return true;
    }

    /**
     * Returns null without touching the cursor; filling a JourneyPlanDONew from a row goes through
     * the three-argument readEntity, which needs an instance supplied by the caller.
     */
    @Override
    protected JourneyPlanDONew readEntity(Cursor cursor, int offset) {
        // Neither cursor nor offset is read, so the cursor position is left unchanged.
        return null;
    }


    /**
     * Package-private helper: true for any non-null reference, so a boxed 0 or false gives true,
     * and only null gives false.
     */
    boolean isNotNull(Object object) {
        // Compares by reference to null only and never calls a method on the object, so it cannot
        // throw.
        return object != null;
    }


}
