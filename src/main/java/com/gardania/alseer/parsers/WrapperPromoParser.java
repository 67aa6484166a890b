/*
 * Parses wrapper-promotion XML through SAX into WrapperPromoDO records and stores them in batches.
 * An ObjWrapperPromotionDetailsDco element opens a new batch vector, and each
 * WrapperPromotionDetailsDco element starts a record. Child end tags fill that record's fields,
 * and the record's own end tag adds it to the batch. insertWrapperPromos writes the batch through
 * a new CommonDA whenever it reaches 400 records, and once more for the remainder when
 * ObjWrapperPromotionDetailsDco closes. Text is gathered in the inherited currentValue buffer,
 * which startElement resets for every element.
 */
package com.gardania.alseer.parsers;

import android.content.Context;
import android.util.Log;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.WrapperPromoDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WrapperPromoParser  extends BaseHandler {

    private WrapperPromoDO objWrapperPromoDO;
    private Vector<WrapperPromoDO> vecWrapperPromoDOs;
    private int completedCount;

    public WrapperPromoParser(Context context) {
        super(context);

    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("ObjWrapperPromotionDetailsDco")) {
            vecWrapperPromoDOs = new Vector<WrapperPromoDO>();
        } else if (localName.equalsIgnoreCase("WrapperPromotionDetailsDco")) {
            objWrapperPromoDO = new WrapperPromoDO();
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#endElement(java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        currentElement = false;
        if (localName.equalsIgnoreCase("PromotionId")) {
            objWrapperPromoDO.promotionId = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Id")) {
            objWrapperPromoDO.id = currentValue.toString();
        } else if (localName.equalsIgnoreCase("OrderItemCode")) {
            objWrapperPromoDO.orderItemcode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("OfferItemCode")) {
            objWrapperPromoDO.offerItemcode = currentValue.toString();
        }  else if (localName.equalsIgnoreCase("StepQuantity")) {
            // The StepQuantity value is kept in the maxQuantity field; the number text is turned
            // into an int by StringUtils.getInt.
            objWrapperPromoDO.maxQuantity = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("Multiplier")) {
            objWrapperPromoDO.multiplier = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("IsActive")) {
            objWrapperPromoDO.isActive = StringUtils.getInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("WrapperPromotionDetailsDco")) {
            vecWrapperPromoDOs.add(objWrapperPromoDO);
            // After a flush the same vector is cleared and reused, so 401 records give one insert
            // of 400 here and one insert of 1 when the list element closes.
            if(vecWrapperPromoDOs.size() >= 400) {
                insertWrapperPromos(vecWrapperPromoDOs);
                vecWrapperPromoDOs.clear();
                Log.e("completedCount", "" + completedCount);
            }
        } else if (localName.equalsIgnoreCase("ObjWrapperPromotionDetailsDco")) {
            // The size check skips the final insert when the list held no records or the last
            // flush emptied it, as with exactly 400 records.
            if (vecWrapperPromoDOs != null && vecWrapperPromoDOs.size() > 0)
                insertWrapperPromos(vecWrapperPromoDOs);
        }
    }

    /* (non-Javadoc)
     * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // Text may arrive in several chunks for one element, so it is appended; text outside an
        // open element is dropped.
        if (currentElement)
            currentValue.append(new String(ch, start, length));
    }
    /**
     * A new CommonDA is created for each batch; the caller clears the same vector right after this
     * returns.
     */
    private void insertWrapperPromos(Vector<WrapperPromoDO> vecWrapperPromoDOs) {
        CommonDA commonDA = new CommonDA();
        commonDA.insertWrapperPromoDetails(vecWrapperPromoDOs);

    }
}
