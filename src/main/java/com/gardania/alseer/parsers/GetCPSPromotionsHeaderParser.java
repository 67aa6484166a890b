/*
 * Converts an XML feed of CPS promotion headers and promotion details into SlabBasedDiscountDO
 * records and stores them through CommonDA in batches. The SAX parser drives the three callbacks.
 * startElement opens a list or a record and clears the text buffer. characters collects the
 * element text. endElement copies that text into the current record, or closes a record or a list.
 * The list start tag seen last sets PARSE_TYPE, which decides whether child tags are read as
 * header fields or detail fields and which insert method runs. Records collect in one shared
 * Vector that is written out every 400 records and again when its list ends.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for CPS promotion headers and details; records are stored in batches.
 */
public class GetCPSPromotionsHeaderParser extends BaseHandler {
	
	/**
	 * Holds the records waiting to be inserted for the current list. A new Vector is created when
	 * a header list or a details list starts, so header and detail records never share a buffer.
	 * It is cleared after each 400-record insert.
	 */
	private Vector<SlabBasedDiscountDO> vecCPSPromotions;
	/**
	 * Holds the record being filled. It is created at each record start tag, filled by the field
	 * end tags that follow, and added to the buffer at its own end tag.
	 */
	private SlabBasedDiscountDO pricingDO;
    
    String empNo;
    public Preference preference;
    
    /**
     * These are the values PARSE_TYPE can take; each names the kind of list currently being read.
     */
    private final int TYPE_HEADER = 1, TYPE_DETAILS = 2;
    /**
     * Counts the records added across both lists. It is never reset between the lists, so the
     * value logged after a details batch also includes the header records.
     */
    private int completedCount;
    
    /**
     * Starts at -1, which matches no case in endElement, so end tags that come before any list
     * start tag are ignored.
     */
    private int PARSE_TYPE = -1;
    private CommonDA commonDA = new CommonDA();
	
	/**
	 * Constructor
	 * @param context
	 */
	public GetCPSPromotionsHeaderParser(Context context , String number) {
        // Keeps the context and the number as empNo, and creates the Preference used to reset the
        // CPS count.
        super(context);
        this.context = context;
        empNo = number;
        preference = new Preference(context);
    }
	
	/**
	 * Every start tag clears the text buffer. A list tag also switches the parse mode and gets a
	 * fresh record buffer, and a record tag gets a fresh record.
	 */
	@Override
	public void startElement(String uri, java.lang.String localName,
			java.lang.String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		// A new builder for each element keeps the previous element's text out of this one, so an
		// element with no text stores an empty string.
		currentValue = new StringBuilder();
		if(localName.equalsIgnoreCase("CPS_PromotionHeaderDcos")) {
			PARSE_TYPE = TYPE_HEADER;
			vecCPSPromotions = new Vector<SlabBasedDiscountDO>();
		} else if(localName.equalsIgnoreCase("CPS_PromotionHeaderDco")) {
			pricingDO = new SlabBasedDiscountDO();
		} else if(localName.equalsIgnoreCase("CPS_PromotionDetailsDcos")) {
			PARSE_TYPE = TYPE_DETAILS;
			vecCPSPromotions = new Vector<SlabBasedDiscountDO>();
		} else if(localName.equalsIgnoreCase("CPS_PromotionDetailsDco")) {
			pricingDO = new SlabBasedDiscountDO();
		}
	}

	
	/**
	 * Tag names are compared without regard to case. Names shared by both lists, such as Id,
	 * ItemCode or UOM, are stored into the current record according to the active mode.
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		switch(PARSE_TYPE) {
		case TYPE_HEADER:
			// Fields of a CPS_PromotionHeaderDco record
			
			if(localName.equalsIgnoreCase("Id")){
				pricingDO.Id = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("PromotionCode")){
				pricingDO.PromotionCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("RegionCode")){
				pricingDO.RegionCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("MaxQuantity")){
				pricingDO.MaxQuantity = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("MaxQuantityBU")){
				pricingDO.MaxQuantityBU = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("BalanceQuantityBU")){
				pricingDO.BalanceQuantityBU = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("UOM")){
				pricingDO.uom = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ItemCode")){
				pricingDO.ItemCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("IsDeleted")){
				pricingDO.IsDeleted =  StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("CreatedOn")){
				pricingDO.CreatedOn = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ModifiedOn")){
				pricingDO.ModifiedOn = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("StartDate")){
				pricingDO.StartDate = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("EndDate")){
				pricingDO.EndDate = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("Min")){
				pricingDO.Min = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("Max")){
				pricingDO.Max = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("CPS_PromotionHeaderDco")){
				// The record is complete, so it is queued. For example, with 1000 header records,
				// inserts run at the 400th and 800th records, and the remaining 200 are written
				// when CPS_PromotionHeaderDcos closes.
				vecCPSPromotions.add(pricingDO);
				completedCount = completedCount +1;
				// Clearing after the insert keeps the buffer at no more than 400 records and stops
				// the same records from being written twice.
				if(vecCPSPromotions.size() >= 400) {
					commonDA.insertCPSPromotionsHeader(vecCPSPromotions);
					vecCPSPromotions.clear();
					Log.e("completedCount", completedCount+"");
				}
				
				
			}else if(localName.equalsIgnoreCase("CPS_PromotionHeaderDcos")){
				// Writes whatever remains after the last full batch, then sets CPS_COUNT to 0 and
				// commits the preference.
				commonDA.insertCPSPromotionsHeader(vecCPSPromotions);
				 preference.saveIntInPreference(Preference.CPS_COUNT, 0);
		    		preference.commitPreference();
			}
			break;
			
		case TYPE_DETAILS:
			// Fields of a CPS_PromotionDetailsDco record
			if(localName.equalsIgnoreCase("Id")){
				// Detail records reuse several header tag names but also carry the quantity slab,
				// discount and selection fields.
				pricingDO.Id = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("PromotionType")){
				pricingDO.PromotionType = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("SequenceNo")){
				pricingDO.SequenceNo = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("PromotionName")){
				pricingDO.PromotionId = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("SkiptoEnd")){
				pricingDO.SkiptoEnd = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("PromoPreferenceType")){
				pricingDO.PromoPreferenceType = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("PromoControlCode")){
				pricingDO.PromoControlCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ItemCode_Short")){
				pricingDO.ItemCode_Short = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ItemCode")){
				pricingDO.ItemCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ItemCode_Alt")){
				pricingDO.ItemCode_Alt = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CustomerCode")){
				pricingDO.CustomerCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ItemGroupKeyID")){
				pricingDO.ItemGroupKeyID = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CustomerGroupKeyID")){
				pricingDO.CustomerGroupKeyID = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CurrencyCode")){
				pricingDO.CurrencyCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("UOM")){
				pricingDO.uom = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("QuantityFrom")){
				// QuantityFrom and QuantityTo become the slab bounds miniMumQty and maxQty.
				// DiscountType is kept as offer_type, and FactorValue is parsed as a double.
				pricingDO.miniMumQty = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("QuantityTo")){
				pricingDO.maxQty = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("DiscountType")){
				pricingDO.offer_type = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("FactorValue")){
				pricingDO.factorValue = StringUtils.getDouble(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("IsFreeGoods")){
				pricingDO.IsFreeGoods = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CPSPromoKeyID")){
				pricingDO.CPSPromoKeyID = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CreatedOn")){
				pricingDO.CreatedOn = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("ModifiedOn")){
				pricingDO.ModifiedOn = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("StartDate")){
				pricingDO.StartDate = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("EndDate")){
				pricingDO.EndDate = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("IsDeleted")){
				pricingDO.IsDeleted = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("DiscountCategory")){
				pricingDO.DiscountCategory = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("SelectionType")){
				pricingDO.SelectionType = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("SelectionValue")){
				pricingDO.SelectionValue = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CPS_Promotion_HeaderId")){
				pricingDO.CPS_Promotion_HeaderId = StringUtils.getInt(currentValue.toString());
				
			}else if(localName.equalsIgnoreCase("RegionCode")){
				pricingDO.RegionCode = currentValue.toString();
				
			}else if(localName.equalsIgnoreCase("CPS_PromotionDetailsDco")){
				// Unlike the header branch, each completed detail record also writes CPS_COUNT as
				// 0 and commits the preference before the batch check.
				vecCPSPromotions.add(pricingDO);
				completedCount = completedCount +1;
				preference.saveIntInPreference(Preference.CPS_COUNT, 0);
	            preference.commitPreference();
				
				if(vecCPSPromotions.size()>=400){
					commonDA.insertCPSPromotions(vecCPSPromotions);
					vecCPSPromotions.clear();
					Log.e("completedCount", completedCount+"");
				}				
			}else if(localName.equalsIgnoreCase("CPS_PromotionDetailsDcos")){
				// When the list ends, the count is reset again. The leftover records are inserted
				// only if a buffer exists and is not empty, so exactly 800 records trigger no
				// third insert.
				preference.saveIntInPreference(Preference.CPS_COUNT, 0);
    			preference.commitPreference();
				if(vecCPSPromotions != null && vecCPSPromotions.size() > 0) {
					commonDA.insertCPSPromotions(vecCPSPromotions);
				}
			}
			break;
		}
		
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text is collected only between a start tag and the next end tag; after endElement clears
		// currentElement, whitespace before a parent's end tag is dropped. SAX may deliver one
		// element's text in several chunks, so each chunk is appended rather than assigned.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}
}
