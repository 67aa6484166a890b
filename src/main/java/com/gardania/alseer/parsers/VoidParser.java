/*
 * Reads void-order results from a SAX stream, keeps the orders whose Status is Success, and passes
 * them to CommonDA.updateVoidOrders when VoidOrders closes. ENABLE_PARSING switches from DISABLE
 * to ENABLE at the first VoidOrder tag, and endElement ignores every tag before that. getStatus
 * reports afterwards whether any successful order was parsed.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.VoidOrderswithPaymentDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VoidParser extends BaseHandler {

    private Vector<VoidOrderswithPaymentDO> vecOrderNumbers;
    private VoidOrderswithPaymentDO objOrders;


    /**
     * Flag values for ENABLE_PARSING; they are only compared with each other.
     */
    private final int ENABLE = 100;
    private final int DISABLE = 200;
    private boolean currentElement = false;
    private String newOrderId = "";
    /**
     * Starts disabled and is never set back, so once a VoidOrder has been seen every later end tag
     * is handled.
     */
    private int ENABLE_PARSING = DISABLE;
    private String strStatus = "";
    private String invoiceNumber = "";
    private String referenceCode = "";

    private String pushMesage = "";

    private StringBuilder currentValue;
    private Preference preference;

    public VoidParser(Context context) {
        super(context);
        preference = new Preference(context);
    }

    @Override
    public void startElement(String nsURI, String localName, String name, Attributes attribs) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("VoidOrders")) {
            vecOrderNumbers = new Vector<VoidOrderswithPaymentDO>();
        } else if (localName.equalsIgnoreCase("VoidOrder")) {
            ENABLE_PARSING = ENABLE;
            objOrders = new VoidOrderswithPaymentDO();
        }
    }

    @Override
    public void endElement(String nsURI, String localName, String name)
            throws SAXException {
        currentElement = false;
        if (ENABLE_PARSING == ENABLE) {
            if (localName.equalsIgnoreCase("Status")) {
                objOrders.Status = currentValue.toString();
            } else if (localName.equalsIgnoreCase("OrderNumber")) {
                objOrders.OrderNumber = currentValue.toString();
            } else if (localName.equalsIgnoreCase("OrderType")) {
                objOrders.OrderType = currentValue.toString();
            } else if (localName.equalsIgnoreCase("VoidOrder")) {
                // Only successful orders reach the list and set strStatus; records with any other
                // status are dropped.
                if (objOrders.Status.equalsIgnoreCase("Success")) {
                    vecOrderNumbers.add(objOrders);
                    strStatus = objOrders.Status;
                }
            } else if (localName.equalsIgnoreCase("VoidOrders")) {
                // When at least one VoidOrder was read but none succeeded, the vector passed here
                // is empty.
                updateOrders(vecOrderNumbers);
            }
        }
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    /**
     * Creates a CommonDA and returns its result; the boolean is discarded when this is called from
     * endElement.
     */
    public boolean updateOrders(Vector<VoidOrderswithPaymentDO> orders) {
        CommonDA commDA = new CommonDA();
        return commDA.updateVoidOrders(orders);

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }


    public boolean getStatus() {
        // True once any VoidOrder with Status Success has been parsed, compared without regard to
        // case.
        if (strStatus != null && strStatus.equalsIgnoreCase("Success")) {
            return true;
        } else {
            return false;
        }
    }

}
