package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.SyncData;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads the master data replies. GetCommonMasterDataSync is sectioned: each known section element
 * and all of its content go to a new parser for it (which stores the section when its element
 * closes), and ModifiedDate / ModifiedTime / ServerTime outside the sections become the
 * "GetCommonMasterDataSync" sync log. GetSalesHistoryData answers with a FileUrl: a format string
 * whose %s the caller fills with ServiceURLs.MASTER_GLOBAL_URL before downloading the file.
 */
public class GetMasterDataParser extends BaseHandler {

	private String masterDataURL = "";
	private final SyncData.SyncProcessListner syncListner;
	private final SynLogDO synLogDO = new SynLogDO();
	private BaseHandler currentHandler;
	private String section;
	private int depth, sectionDepth, sections;

	public GetMasterDataParser(Context context) {
		this(context, null);
	}

	public GetMasterDataParser(Context context, SyncData.SyncProcessListner syncListner) {
		super(context);
		this.syncListner = syncListner;
	}

	private BaseHandler handlerFor(String tag) {
		switch (tag.toLowerCase()) {
			case "routes": return new RouteParser(context);
			case "vehicles": return new VehicleParser(context);
			case "customers": return new GetCustomersByUserIdParserNew(context, "GetCustomersByUserId");
			case "materialgroups": return new MaterialGroupParser(context);
			case "objitemsubgrouplst": return new SubBrandGroupParser(context);
			case "pricelistassignments": return new GetPriceListAssignmentParser(context);
			case "customeritemmappingdetails": return new CustomerItemMappingParser(context);
			case "lstdelisteditemmappingdco": return new DelistItemMappingParser(context);
			case "salesorgdiscounts": return new SalesOrganisationDiscountParser(context);
			case "earlypaymentdiscoundcolst": return new EarlypaymentDiscountParser(context);
			case "objwrapperpromotiondetailsdco": return new WrapperPromoParser(context);
			case "objscratchcardallocationdetailsdcoarray": return new ScratchCardAllocationDetailsParser(context);
			case "objscratchcarddetailsdcoarray": return new ScratchCardDetailsParser(context);
			case "objscratchcardpromotiondetailslst": return new ScratchCardPromoDetailsParser(context);
			case "npditemss": return new NPDItemsParser(context);
			case "recitems": return new RecQuantityParser(context);
			case "objsellingskuqtylst": return new SellingSKUQtyParser(context);
			case "routedailyvanloads": return new GetRouteDailyLoadParser(context);
			case "collectionsettlements": return new CollectionSettlementsParser(context);
			case "settlements": return new GetSettlementsReceiptBySalesmanCodeParser(context);
			case "auditadjustmentresponse": return new AuditReceiptParser(context);
			case "paymentheaders": return new PaymentHeaderParser(context);
			case "paymentdetails": return new PaymentDetailParser(context);
			case "paymentinvoices": return new PaymentInvoiceParser(context);
			case "eots": return new GetAllEOTParser(context);
			case "planograms": return new GetPlanogramsParserNew(context);
			case "planogramgroups":
			case "planogramimages":
			case "planogramcustomerimages": return new GetPlanogramsParser(context);
			case "bdas": return new GetBDAParser(context);
			case "initiatives": return new InitiativeParser(context);
			case "storechecks": return new StoreCheckParser(context);
			case "storecheckgroups": return new StoreCheckGroupsParser(context);
			case "storecheckitems": return new StoreCheckItemsParser(context);
			case "storeaudits": return new StoreAuditsParser(context);
			case "shareofshelfs": return new ShareOfShelfSyncParser(context);
			case "shareofshelfbrands": return new ShareOfShelfBrandSyncParser(context);
			case "visibilityitems": return new VisibilityItemParser(context);
			case "claimtypedcos": return new ClaimTypeParser(context);
			case "claimdetaildcos": return new ClaimsParser(context);
			case "displaytypes": return new DisplayTypeParser(context);
			case "perfectstoregroups": return new PerfectStoreGroupsParser(context);
			case "perfectstoregroupkpis": return new PerfectStoreGroupKPIParser(context);
			case "crossmerchandisingsections": return new PerfectStoreCrossMerchandisingSectionParser(context);
			case "customertoperfectstoregroupmaps": return new CustomerToPerfectStoreGroupMapsParser(context);
			case "objcommontargetdcos": return new CommonTargetParser(context);
			case "objkpidcos": return new KPIDashBoardOptionsParser(context);
			case "objkpiclassificationdcos": return new KPIClassificationParser(context);
			case "leaderboardlist": return new LeaderBoardParser(context);
			case "commissionpaymentresponse": return new CommissionPaymentParser(context);
			case "objcommissionroutepayoutdcos": return new GetAllCommisionDetailsParser(context, "GetCommonMasterDataSync");
			case "routeincentivedetailsdcos": return new RouteIncentiveDetailsParser(context, "RouteIncentiveDetailsDcos");
			case "lstassetlognew": return new AssetLogParser(context, "lstAssetLogNew");
			case "lstassetservicerequest": return new AssetServiceRequestParser(context, "lstAssetServiceRequest");
			case "customerchain": return new CustomerChainParser(context, "");
			case "fti_level4datas": return new FTILevelParser(context, true, false, false);
			case "fti_level5datas": return new FTILevelParser(context, false, true, false);
			case "fti_level6datas": return new FTILevelParser(context, false, false, true);
			case "acneilsoncoordinatesresponses": return new GetAcNeilsonParser(context);
			case "productivitysettingresponses": return new ProductiveCallConfigurationParser(context);
			case "distributionkeydcos": return new DistrubutionHeaderParser(context);
			case "distributionkeydetaildcos": return new DistrubutionDetailParser(context);
			case "objdistributordco": return new DistributorParser(context);
			case "factsheets": return new GetFactsheetParser(context);
			case "factsheetusershares": return new GetFactsheetUserShareParser(context);
			case "customersaleshistory": return new CustomerSalesHistoryParser(context);
			case "forms": return new SurveyFormsHandler(context);
			case "offlinedatas": return new OfflineDataParser(context);
			case "journeyplans": return new JourneyPlanParser(context);
			case "settings": return new SettingsParser(context);
			default: return null;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		depth++;
		if (currentHandler == null && (currentHandler = handlerFor(localName)) != null) {
			section = localName;
			sectionDepth = depth;
		}
		if (currentHandler != null)
			currentHandler.startElement(uri, localName, qName, attributes);
		else {
			currentElement = true;
			currentValue = new StringBuilder();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (currentHandler != null)
			currentHandler.characters(ch, start, length);
		else
			super.characters(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (currentHandler != null) {
			currentHandler.endElement(uri, localName, qName);
			if (depth == sectionDepth && localName.equalsIgnoreCase(section)) {
				currentHandler = null;
				sections++;
				if (syncListner != null)
					syncListner.progress("Syncing Master Data..." + section + " (" + sections + ")");
			}
		} else {
			currentElement = false;
			if (localName.equalsIgnoreCase("FileUrl"))
				masterDataURL = currentValue.toString().trim();
			else if (localName.equalsIgnoreCase("ModifiedDate"))
				synLogDO.UPMJ = currentValue.toString();
			else if (localName.equalsIgnoreCase("ModifiedTime"))
				synLogDO.UPMT = currentValue.toString();
			else if (localName.equalsIgnoreCase("ServerTime"))
				synLogDO.TimeStamp = currentValue.toString();
			else if (localName.equalsIgnoreCase("GetCommonMasterDataSyncResult") && synLogDO.UPMJ.length() > 0) {
				synLogDO.entity = "GetCommonMasterDataSync";
				new SynLogDA().insertSynchLog(synLogDO);
			}
		}
		depth--;
	}

	/** Empty (never null) when the reply held no file address. */
	public String getMasterDataURL() {
		return masterDataURL;
	}
}
