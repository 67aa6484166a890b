/*
 * Reads a customer-list XML reply through SAX callbacks and saves the customers to the local
 * database in batches. startElement resets the text buffer for every tag, and it starts a new
 * batch vector on Customers or a new record on CustomerDco. characters collects the tag's text,
 * and endElement copies that text into the open record, or into the shared sync-log object for the
 * timestamp tags. Each closed CustomerDco joins the batch, which is written out once it passes 300
 * records and again when Customers closes. Each successful write also inserts a sync-log row
 * carrying the timestamp values read so far.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDONew;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetCustomersByUserIdParserNew extends BaseHandler
{

    /**
     * Record being filled. It is replaced on each CustomerDco start and is null until the first
     * one, so field tags are expected inside a CustomerDco element.
     */
    private JourneyPlanDONew objCustomer;

    /**
     * Pending batch. It is created when Customers opens, emptied after each mid-stream flush, and
     * null before Customers opens.
     */
    private Vector<JourneyPlanDONew> vecCustomerDOs;

    /**
     * True from a tag's start until the next end tag. characters only collects text while it is
     * set, so whitespace after a closing tag never reaches the buffer.
     */
    private boolean currentElement = false;

    /**
     * One log object serves the whole parse. CurrentTime, ModifiedDate and ModifiedTime overwrite
     * its fields, and this same object is inserted after every batch that is written.
     */
    private SynLogDO synLogDO = new SynLogDO();

	public GetCustomersByUserIdParserNew(Context aContext, String aServiceName)
	{
		// The context goes to BaseHandler, which also supplies the currentValue buffer used by the
		// callbacks below.
		super(aContext);

	}

    @Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = true;
		// A fresh buffer for every tag means endElement sees only the text of the most recently
		// opened element. Text a parent holds before its first child is dropped when the child
		// starts.
		currentValue = new StringBuilder();
		// Names are matched case-insensitively on localName. SAX fills localName only when the
		// parser is namespace-aware, so every branch here depends on that setting.
		if (localName.equalsIgnoreCase("Customers"))
		{
			// Opening Customers starts a new batch and drops any vector left from an earlier
			// Customers element.
			vecCustomerDOs = new Vector<JourneyPlanDONew>();
		}
		else if (localName.equalsIgnoreCase("CustomerDco"))
		{
			// Each customer gets a new object, so fields never set by its tags keep the values a
			// new JourneyPlanDONew starts with.
			objCustomer = new JourneyPlanDONew();
		}
	}

    @Override
	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		// Cleared first so that text between this end tag and the next start tag is ignored.
		currentElement = false;

		// Branches are tried in order and the first name match wins. Tags not listed, and listed
		// ones with empty bodies such as CustomerGrade, ParentName or BlockedBy, leave the record
		// unchanged.
		if (localName.equalsIgnoreCase("CurrentTime"))
		{
			// The three timestamp tags go to synLogDO rather than the record, so they are accepted
			// even when no CustomerDco is open.
			synLogDO.TimeStamp = (currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("ModifiedDate"))
		{
			synLogDO.UPMJ = (currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("ModifiedTime"))
		{
			synLogDO.UPMT = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("CustomerSiteId"))
		{
			// Several tags land in fields with other names: CustomerSiteId goes to Site,
			// CustomerName to PartyName, Latitude and Longitude to GeoCodeX and GeoCodeY, WeekDays
			// to WeekDay, VatNumber to VATNo and CRNumber to CRNo.
			objCustomer.Site = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("SiteName"))
		{

			objCustomer.SiteName = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CustomerId"))
        {
			objCustomer.CustomerId = currentValue.toString();
        }
		else if (localName.equalsIgnoreCase("CustomerName"))
		{
			objCustomer.PartyName = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Address1"))
		{
			objCustomer.Address1 = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Address2"))
		{
			objCustomer.Address2 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Address3"))
		{

			objCustomer.Address3 = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Address4"))
		{

			objCustomer.Address4 = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("City"))
		{
			objCustomer.City = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Latitude"))
		{
			// Latitude is stored as Java's text form of the double returned by
			// StringUtils.getDouble, not as the raw text. Longitude on the next branch is kept
			// exactly as received.
			objCustomer.GeoCodeX = String.valueOf(StringUtils.getDouble(currentValue.toString()));

		}
		else if (localName.equalsIgnoreCase("Longitude"))
		{
			objCustomer.GeoCodeY = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CreditLimit"))
		{
			// Double.parseDouble throws NumberFormatException on empty or non-numeric text.
			// Nothing here catches it, so it leaves endElement and ends the parse. Every
			// Integer.parseInt branch below behaves the same way, for example on an empty
			// BlockedDate.
			objCustomer.CreditLimit = (Double.parseDouble(currentValue.toString()));

		}
		else if (localName.equalsIgnoreCase("PaymentType"))
		{
			objCustomer.PaymentType = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("PaymentTermCode"))
		{
			objCustomer.PaymentTermCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("SubChannelCode"))
		{
			objCustomer.SubChannelCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("DistributionKey"))
		{
			objCustomer.DistributionKey = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("ChannelCode"))
		{
			objCustomer.ChannelCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("RegionCode"))
		{
			objCustomer.RegionCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("StoreGrowth"))
		{
			objCustomer.StoreGrowth = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("MOBILENO1"))
		{
			objCustomer.MobileNumber1 = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("MOBILENO2"))
		{
			objCustomer.MobileNumber2 = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Website"))
		{

			objCustomer.Website = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CustomerGrade"))
		{

		}
        else if (localName.equalsIgnoreCase("LandmarkId"))
        {

        }
		else if (localName.equalsIgnoreCase("SalesmanlandmarkId"))
		{

		}
        else if (localName.equalsIgnoreCase("Source"))
        {
            objCustomer.Source = currentValue.toString();
        }
		else if (localName.equalsIgnoreCase("CountryId"))
		{

		}
		else if (localName.equalsIgnoreCase("ParentGroup"))
		{

		}
        else if (localName.equalsIgnoreCase("CustomerPostingGroup"))
        {

        }
		else if (localName.equalsIgnoreCase("CustomerCategory"))
		{

			objCustomer.CustomerCategory = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CustomerSubCategory"))
		{

			objCustomer.CustomerSubCategory = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CurrencyCode"))
		{
			objCustomer.CurrencyCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("IsBlocked"))
		{
			// The text is trimmed, then read as blocked for "true" in any case or for "1". So "
			// TRUE " gives true, while "0", "yes" or an empty tag give false.
			objCustomer.BlockedStatus = "true".equalsIgnoreCase(currentValue.toString().trim()) || "1".equals(currentValue.toString().trim());
		}
		else if (localName.equalsIgnoreCase("IsSchemeApplicable"))
		{

		}
		else if (localName.equalsIgnoreCase("PriceList"))
		{

			objCustomer.PriceList = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CustomerType"))
		{

			objCustomer.CustomerType = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CustomerStatus"))
		{

			objCustomer.CustomerStatus = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("CountryCode"))
		{

			objCustomer.CountryCode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Category"))
		{

			objCustomer.Category = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("PASSCODE"))
		{

			objCustomer.PASSCODE = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("Email"))
		{

			objCustomer.Email = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("ContactPersonName"))
		{

			objCustomer.ContactPersonName = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("PhoneNumber"))
		{

			objCustomer.PhoneNumber = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("AppCustomerId"))
		{
			objCustomer.AppCustomerId = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("PoNumber"))
		{
			objCustomer.PoNumber = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("SalesPerson"))
		{
			objCustomer.SalesPerson = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("PaymentMode"))
		{
			objCustomer.PaymentMode = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("BlockedBy"))
		{

		}
		else if (localName.equalsIgnoreCase("BlockedReason"))
		{
			objCustomer.BlockedReason = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("BlockedDate"))
		{
			// BlockedDate and BlockedTime are stored as plain integers, so the text must be digits
			// with an optional sign, with no spaces or separators.
			objCustomer.BlockedDate = Integer.parseInt(currentValue.toString());
		}

		else if (localName.equalsIgnoreCase("BlockedTime"))
		{
			objCustomer.BlockedTime = Integer.parseInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("Attribute1"))
		{
			objCustomer.Attribute1 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute2"))
		{
			objCustomer.Attribute2 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute3"))
		{
			objCustomer.Attribute3 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute4"))
		{
			objCustomer.Attribute4 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute5"))
		{
			objCustomer.Attribute5 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute6"))
		{
			objCustomer.Attribute6 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute7"))
		{
			objCustomer.Attribute7 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute8"))
		{
			objCustomer.Attribute8 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute9"))
		{
			objCustomer.Attribute9 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute10"))
		{
			objCustomer.Attribute10 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute11"))
		{
			objCustomer.Attribute11 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute12"))
		{
			objCustomer.Attribute12 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute13"))
		{
			objCustomer.Attribute13 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute14"))
		{
			objCustomer.Attribute14 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("Attribute15"))
		{
			objCustomer.Attribute15 = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("AssetEnabled"))
		{
			objCustomer.AssetEnabled = Integer.parseInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("SurveyEnabled"))
		{
			objCustomer.SurveyEnabled = Integer.parseInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("IsFromApp"))
		{
			objCustomer.IsFromApp = Integer.parseInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("Status"))
		{
			objCustomer.Status = Integer.parseInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("CustomerCreditLimit"))
		{
			objCustomer.CustomerCreditLimit = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("IsDeleted"))
		{
			// Boolean.parseBoolean does not trim. Only "true" in any case gives true, so " true"
			// or "1" give false.
			objCustomer.IsDeleted = Boolean.parseBoolean(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("CustAcctCreationDate"))
		{
			try
			{
                // The pattern has no zone part, so the text is read in the device's default time
                // zone. SimpleDateFormat is lenient by default, so an out-of-range field such as
                // month 13 rolls over into the next year instead of failing.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				try
				{
					// DateFormat.parse(String) ignores text after the seconds, such as fractional
					// seconds or an offset. It fails only when nothing at the start matches. On
					// failure CustAcctCreationDate keeps the new record's starting value.
					Date date1 = sdf.parse(currentValue.toString());
					objCustomer.CustAcctCreationDate = date1;
                    System.out.println("Date: " + date1);
				}
				catch (ParseException e)
				{

					e.printStackTrace();
				}
			}
            catch (Exception e)
            {
                // Catches any other exception from the inner block, including one raised while
                // assigning to the record. It prints the exception with the raw text, so a bad
                // date never ends the parse.
                System.out.println("myparser" + e.getMessage() + "  current values      = " + currentValue.toString());
            }
		}
		else if (localName.equalsIgnoreCase("CreditDays"))
		{
			// CreditDays must be a plain integer, like the other parseInt fields.
			objCustomer.CreditDays = (Integer.parseInt(currentValue.toString()));
		}
		else if (localName.equalsIgnoreCase("NoofOutstandingInvoices"))
		{
			// Unlike the parseInt branches, this count goes through StringUtils.getInt, as RTV
			// does further down.
			objCustomer.NoofOutstandingInvoices = StringUtils.getInt(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("AuthorizedItemGRPKey"))
		{
			objCustomer.AuthorizedItemGRPKey = currentValue.toString();

		}

		else if (localName.equalsIgnoreCase("MessageKey"))
		{
			objCustomer.MessageKey = currentValue.toString();

		}
		else if (localName.equalsIgnoreCase("IsAllowCashOnCreditExceed"))
		{
            // Only the text "true", in any case, changes the field. Any other value leaves
            // whatever the new record started with, so a false is never written.
            if (currentValue.toString().equalsIgnoreCase("true"))
			{
				objCustomer.IsAllowCashOnCreditExceed = true;
			}
		}
		else if (localName.equalsIgnoreCase("IsOutstandingBillControl"))
		{
			objCustomer.IsOutstandingBillControl = Boolean.parseBoolean(currentValue.toString());
		}
		else if (localName.equalsIgnoreCase("TaxKeyField"))
		{
			objCustomer.TaxKeyField = currentValue.toString();
		}
        else if (localName.equalsIgnoreCase("SubSubChannelCode"))
        {
            objCustomer.SubSubChannelCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CustomerArabicName"))
        {
            objCustomer.CustomerArabicName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("RouteCode"))
        {
            objCustomer.RouteCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("UserCode"))
        {
            objCustomer.UserCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ArabicAddress"))
        {
            objCustomer.ArabicAddress = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("AlternateCode"))
        {
            objCustomer.AlternateCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ANCustomerCode"))
        {
            objCustomer.ANCustomerCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ParentCode"))
        {
            objCustomer.ParentCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ParentName"))
        {

        }
        else if (localName.equalsIgnoreCase("RTV"))
        {
            objCustomer.RTV = StringUtils.getInt(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("IsNegativeStockAllowed"))
        {
            // Only the exact text "0" gives false. An empty tag, "false" or "00" all give true.
            objCustomer.IsNegativeStockAllowed = currentValue.toString().equalsIgnoreCase("0") ? false : true;
        }
        else if (localName.equalsIgnoreCase("MinimumInvoiceValue"))
        {
            // Both invoice limits go through StringUtils.getDouble rather than Double.parseDouble,
            // unlike CreditLimit above.
            objCustomer.MinimumInvoiceValue = StringUtils.getDouble(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("MaximumInvoiceValue"))
        {
            objCustomer.MaximumInvoiceValue = StringUtils.getDouble(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("ArabicParentName"))
        {

        }
        else if (localName.equalsIgnoreCase("CustomerGroupCode"))
        {
            objCustomer.CustomerGroupCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Classification"))
        {
            objCustomer.Classification = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("DivisionCode"))
        {
            objCustomer.DivisionCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute16"))
        {
            objCustomer.Attribute16 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute17"))
        {
            objCustomer.Attribute17 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute18"))
        {
            objCustomer.Attribute18 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute19"))
        {
            objCustomer.Attribute19 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute20"))
        {
            objCustomer.Attribute20 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute21"))
        {
            objCustomer.Attribute21 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute22"))
        {
            objCustomer.Attribute22 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute23"))
        {
            objCustomer.Attribute23 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute24"))
        {
            objCustomer.Attribute24 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Attribute25"))
        {
            objCustomer.Attribute25 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("VisitFrequency"))
        {
            objCustomer.VisitFrequency = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ModeOfDelivery"))
        {
            objCustomer.ModeOfDelivery = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("RouteDay"))
        {
            objCustomer.RouteDay = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("WeekDays"))
        {
            objCustomer.WeekDay = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ZipCode"))
        {
            objCustomer.ZipCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("OutletName"))
        {
            objCustomer.OutletName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("VatNumber"))
        {
            objCustomer.VATNo = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("VATExpiryDate"))
        {
            objCustomer.VATExpiryDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CRNumber"))
        {
            objCustomer.CRNo = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CRExpiryDate"))
        {
            objCustomer.CRExpiryDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("MunicipalityNo"))
        {
            objCustomer.MunicipalityNo = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("MunicipalityExpiryDate"))
        {
            objCustomer.MunicipalityExpiryDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IqamaNo"))
        {
            objCustomer.IqamaNo = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IqamaExpiryDate"))
        {
            objCustomer.IqamaExpiryDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("OutletSize"))
        {
            // OutletSize and NoOfCashier must be plain integers, because Integer.parseInt throws
            // on anything else.
            objCustomer.OutletSize = Integer.parseInt(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("NoOfCashier"))
        {
            objCustomer.NoOfCashier = Integer.parseInt(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("VisitingDays"))
        {
            objCustomer.VisitingDays = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("DeliveryDays"))
        {
            objCustomer.DeliveryDays = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("DropsPerWeek"))
        {
            objCustomer.DropsPerWeek = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ReceivingTiming"))
        {
            objCustomer.ReceivingTiming = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("TruckType"))
        {
            objCustomer.TruckType = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ReceivingMode"))
        {
            objCustomer.ReceivingMode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Location"))
        {
            objCustomer.Location = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Deliverymode"))
        {
            objCustomer.Deliverymode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IsCreditLimitExceeded"))
        {
            // These two flags are kept as integers such as "1" or "0", not as booleans, and must
            // parse as whole numbers.
            objCustomer.IsCreditLimitExceeded = Integer.parseInt(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("IsWarehouse"))
        {
            objCustomer.IsWarehouse = Integer.parseInt(currentValue.toString());
        }
        else if (localName.equalsIgnoreCase("FTI_Level4"))
        {
            objCustomer.FTI_Level4 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("FTI_Level5"))
        {
            objCustomer.FTI_Level5 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("FTI_Level6"))
        {
            objCustomer.FTI_Level6 = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_StreetName"))
        {
            objCustomer.Address_StreetName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_AdditionalStreetName"))
        {
            objCustomer.Address_AdditionalStreetName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_BuildingNumber"))
        {
            objCustomer.Address_BuildingNumber = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_PlotIdentification"))
        {
            objCustomer.Address_PlotIdentification = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_CityName"))
        {
            objCustomer.Address_CityName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_CitySubdivisionName"))
        {
            objCustomer.Address_CitySubdivisionName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_CountrySubentity"))
        {
            objCustomer.Address_CountrySubentity = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_AdditionalNumber"))
        {
            objCustomer.Address_AdditionalNumber = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_District"))
        {
            objCustomer.Address_District = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_AdditionalStreet_Arabic"))
        {
            objCustomer.Address_AdditionalStreet_Arabic = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_District_Arabic"))
        {
            objCustomer.Address_District_Arabic = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_COuntrySubdivisionName"))
        {
            objCustomer.Address_COuntrySubdivisionName = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("Address_COuntrySubdivisionName_Arabic"))
        {
            objCustomer.Address_COuntrySubdivisionName_Arabic = currentValue.toString();
        }

		else if (localName.equalsIgnoreCase("CustomerDco"))
		{
			// The vector holds the same object that objCustomer points to. Field tags that appear
			// after this close and before the next CustomerDco start would still change the queued
			// record.
			vecCustomerDOs.add(objCustomer);
			// flush to the database in batches
			if (vecCustomerDOs.size() > 300)
			{
				// The test is strictly greater than 300, so batches flush at 301 entries. For
				// example, 650 customers are written as 301, then 301, then the last 48 when
				// Customers closes.
				insertCustomerDao(vecCustomerDOs);
				// The vector is emptied whether or not the insert reported success, and the same
				// vector object is reused for the next batch.
				vecCustomerDOs.clear();
			}
		}
		else if (localName.equalsIgnoreCase("Customers"))
		{
			// Writes the tail left after the last flush. If there were no customers, or the count
			// was an exact multiple of 301 such as 602, the vector is empty: insertCustomerDao
			// then writes nothing and adds no sync-log row.
			insertCustomerDao(vecCustomerDOs);
		}

	}

	/**
	 * Saves one batch through CustomerDetailsDA.insertcustomerupdate and logs the sync only when
	 * that call returns true. It returns the insert result, or false for a null or empty batch,
	 * and the callers ignore the result.
	 */
	private boolean insertCustomerDao(Vector<JourneyPlanDONew> vecCustomerDos2)
	{
        boolean isExecuted = false;
        // The entity name is set again on each call, so every sync-log row from this parser
        // carries the same entity.
        synLogDO.entity = "GetCustomersByUserId";

        // A null or empty batch skips both the database and the sync log.
        if (vecCustomerDos2 != null && vecCustomerDos2.size() > 0)
		{
			isExecuted = new CustomerDetailsDA().insertcustomerupdate(vecCustomerDos2);
			if (isExecuted)
            {
				// One log row is written per successful batch, each holding the synLogDO
				// timestamps read up to that point in the stream.
				new SynLogDA().insertSynchLog(synLogDO);
            }
		}

        return isExecuted;
	}

	/**
	 * Same steps as insertCustomerDao, but it takes JourneyPlanDO records and saves them through
	 * CustomerDetailsDA.insertCustomerInforWithSync.
	 */
	private boolean insertCustomer(Vector<JourneyPlanDO> vecCustomerDos2)
	{
        boolean isExecuted = false;
        synLogDO.entity = "GetCustomersByUserId";

        if (vecCustomerDos2 != null && vecCustomerDos2.size() > 0)
		{
			isExecuted = new CustomerDetailsDA().insertCustomerInforWithSync(vecCustomerDos2);
			if (isExecuted)
            {
				new SynLogDA().insertSynchLog(synLogDO);
            }
		}

        return isExecuted;
	}

    /**
     * SAX may deliver one text node in several chunks. Appending them rebuilds the whole value
     * before endElement reads it.
     */
    @Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{

		if (currentElement)
		{
			// Nothing is trimmed here, so leading and trailing whitespace reaches every field.
			// Only the IsBlocked branch trims.
			currentValue.append(new String(ch, start, length));
		}
	}
}
