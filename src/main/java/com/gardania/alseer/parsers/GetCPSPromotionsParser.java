/*
 * Reads an XML feed of CPS promotion detail records into SlabBasedDiscountDO objects and stores
 * them through CommonDA in batches of 400. startElement creates a fresh buffer for the list tag
 * and a fresh record for each record tag, and characters gathers element text. endElement copies
 * that text into the current record's fields, or queues and inserts records when a record or the
 * list ends. Field tags are matched by name alone, so they must appear inside a
 * CPS_PromotionDetailsDco, where the current record has already been created.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetCPSPromotionsParser extends BaseHandler {
    
    /**
     * Holds the records waiting to be inserted. It is created when the list starts and cleared
     * after each 400-record insert.
     */
    private Vector<SlabBasedDiscountDO> vecCPSPromotions;
    /**
     * Holds the record being filled; it is replaced at every CPS_PromotionDetailsDco start tag.
     */
    private SlabBasedDiscountDO pricingDO;
    private CommonDA commonDA = new CommonDA();

    String empNo;
    /**
     * Set only by the three-argument constructor; it stays null when the one-argument constructor
     * is used.
     */
    private SyncData.SyncProcessListner syncProcessListner=null;
    public Preference preference;
    /**
     * Counts the records completed so far; the total is logged after each batch insert.
     */
    private int completedCount;

    /**
     * Constructor
     * @param context
     */
    public GetCPSPromotionsParser(Context context) {
        // Sets up only the context and the Preference, leaving empNo and the listener unset.
        super(context);
        this.context = context;
        preference = new Preference(context);
    }

    /**
     * Does the same as the one-argument constructor, and also keeps empNo and the sync listener.
     */
    public GetCPSPromotionsParser(Context context, String empNo, SyncData.SyncProcessListner syncProcessListner) {
        super(context);
        this.context = context;
        this.empNo = empNo;
        this.syncProcessListner=syncProcessListner;
        preference = new Preference(context);

    }

    @Override
    public void startElement(String uri, java.lang.String localName,
            java.lang.String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // Clearing the builder on every start tag means each field's text starts empty, even for
        // an element with no text.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("CPS_PromotionDetailsDcos")) {
            vecCPSPromotions = new Vector<SlabBasedDiscountDO>();
        } else if (localName.equalsIgnoreCase("CPS_PromotionDetailsDco")) {
            pricingDO = new SlabBasedDiscountDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        // Every end tag turns off text collection. The name matching below ignores case and does
        // not depend on the enclosing element.
        currentElement = false;
        // Fields of a CPS_PromotionDetailsDco record
        if (localName.equalsIgnoreCase("Id")) {
            pricingDO.Id = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("PromotionType")) {
            pricingDO.PromotionType = currentValue.toString();

        } else if (localName.equalsIgnoreCase("SequenceNo")) {
            pricingDO.SequenceNo = currentValue.toString();

        } else if (localName.equalsIgnoreCase("PromotionName")) {
            pricingDO.PromotionId = currentValue.toString();

        } else if (localName.equalsIgnoreCase("SkiptoEnd")) {
            pricingDO.SkiptoEnd = currentValue.toString();

        } else if (localName.equalsIgnoreCase("PromoPreferenceType")) {
            pricingDO.PromoPreferenceType = currentValue.toString();

        } else if (localName.equalsIgnoreCase("PromoControlCode")) {
            pricingDO.PromoControlCode = currentValue.toString();

        } else if (localName.equalsIgnoreCase("ItemCode_Short")) {
            pricingDO.ItemCode_Short = currentValue.toString();

        } else if (localName.equalsIgnoreCase("ItemCode")) {
            pricingDO.ItemCode = currentValue.toString();

        } else if (localName.equalsIgnoreCase("ItemCode_Alt")) {
            pricingDO.ItemCode_Alt = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CustomerCode")) {
            pricingDO.CustomerCode = currentValue.toString();

        } else if (localName.equalsIgnoreCase("ItemGroupKeyID")) {
            pricingDO.ItemGroupKeyID = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CustomerGroupKeyID")) {
            pricingDO.CustomerGroupKeyID = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CurrencyCode")) {
            pricingDO.CurrencyCode = currentValue.toString();

        } else if (localName.equalsIgnoreCase("UOM")) {
            pricingDO.uom = currentValue.toString();

        } else if (localName.equalsIgnoreCase("QuantityFrom")) {
            // QuantityFrom and QuantityTo become the slab bounds miniMumQty and maxQty.
            // DiscountType is kept as offer_type, and FactorValue is parsed as a double.
            pricingDO.miniMumQty = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("QuantityTo")) {
            pricingDO.maxQty = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("DiscountType")) {
            pricingDO.offer_type = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("FactorValue")) {
            pricingDO.factorValue = StringUtils.getDouble(currentValue.toString());

        } else if (localName.equalsIgnoreCase("IsFreeGoods")) {
            pricingDO.IsFreeGoods = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CPSPromoKeyID")) {
            pricingDO.CPSPromoKeyID = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CreatedOn")) {
            pricingDO.CreatedOn = currentValue.toString();

        } else if (localName.equalsIgnoreCase("ModifiedOn")) {
            pricingDO.ModifiedOn = currentValue.toString();

        } else if (localName.equalsIgnoreCase("StartDate")) {
            pricingDO.StartDate = currentValue.toString();

        } else if (localName.equalsIgnoreCase("EndDate")) {
            pricingDO.EndDate = currentValue.toString();

        } else if (localName.equalsIgnoreCase("IsDeleted")) {
            pricingDO.IsDeleted = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("DiscountCategory")) {
            pricingDO.DiscountCategory = currentValue.toString();

        } else if (localName.equalsIgnoreCase("SelectionType")) {
            pricingDO.SelectionType = currentValue.toString();

        } else if (localName.equalsIgnoreCase("SelectionValue")) {
            pricingDO.SelectionValue = currentValue.toString();

        } else if (localName.equalsIgnoreCase("CPS_Promotion_HeaderId")) {
            pricingDO.CPS_Promotion_HeaderId = StringUtils.getInt(currentValue.toString());

        } else if (localName.equalsIgnoreCase("RegionCode")) {
            pricingDO.RegionCode = currentValue.toString();

        } else if (localName.equalsIgnoreCase("IsNearExpiry")) {
            // IsNearExpiry is stored as text.
            pricingDO.IsNearExpiry = currentValue.toString();

        }else if (localName.equalsIgnoreCase("CPS_PromotionDetailsDco")) {
            // The record is complete: it is queued, then CPS_COUNT is set to 0 and committed. For
            // example, 900 records give inserts at the 400th and 800th records and a final insert
            // of 100 when the list closes.
            vecCPSPromotions.add(pricingDO);
            completedCount = completedCount +1;
            preference.saveIntInPreference(Preference.CPS_COUNT, 0);
            preference.commitPreference();

            // Clearing after the insert keeps the buffer at no more than 400 records and stops the
            // same records from being inserted again.
            if(vecCPSPromotions.size()>=400){
                commonDA.insertCPSPromotions(vecCPSPromotions);
                vecCPSPromotions.clear();
                Log.e("completedCount", completedCount+"");
            }


        } else if (localName.equalsIgnoreCase("CPS_PromotionDetailsDcos")) {
            // Flushes the remainder after resetting the count. The insert is skipped when the
            // buffer is empty; with exactly 800 records, the two full batches have already written
            // everything.
            preference.saveIntInPreference(Preference.CPS_COUNT, 0);
    		preference.commitPreference();
            if(vecCPSPromotions != null && vecCPSPromotions.size() > 0) {
                commonDA.insertCPSPromotions(vecCPSPromotions);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text is appended only while an element is open, because SAX may split one element's text
        // across several calls.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }
}
