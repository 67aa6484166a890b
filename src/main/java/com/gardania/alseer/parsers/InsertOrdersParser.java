/*
 * Reads the transaction-status response from posting orders and applies it to the stored orders. A
 * mode flag (ENABLE_PARSING) decides where each closing tag's text goes. It switches to ENABLE
 * when the first TrxStatusDco starts and back to DISABLE when TrxStatusList closes. In ENABLE mode
 * the tags fill the AllUsersDo for each transaction. In DISABLE mode the same tag names fill
 * response-level fields, and signatures are attached to the first transaction. When
 * PostTrxDetailsFromXMLResult closes, updateOrders passes the list and the response fields to
 * CommonDA.updateOrderNumbers. getStatus then reports the overall Status, and each step is written
 * to the order log through Utils.writeIntoLogForOrders.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AllUsersDo;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.common.Utils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsertOrdersParser extends BaseHandler {
    private AllUsersDo objOrders;
    private Vector<AllUsersDo> vecOrderNumbers;
    private StringBuilder currentValue;
    /**
     * The two mode values only need to differ for the switch in endElement.
     */
    private final int ENABLE = 100;
    private final int DISABLE = 200;
    private Preference preference;
    private boolean currentElement = false;
    private String newOrderId = "";
    /**
     * Starting in DISABLE means any tag closing before the first TrxStatusDco is treated as a
     * response-level field.
     */
    private int ENABLE_PARSING = DISABLE;

    /**
     * Overall response status, filled only in DISABLE mode and read by getStatus.
     */
    private String strStatus = "";
    private String invoiceNumber = "";
    private String referenceCode = "";
    private String pushMesage = "";

    public InsertOrdersParser(Context context) {
        super(context);
        preference = new Preference(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        // Each TrxStatusList start replaces the list, so earlier entries are dropped.
        if (localName.equalsIgnoreCase("TrxStatusList")) {
            vecOrderNumbers = new Vector<AllUsersDo>();
            Utils.writeIntoLogForOrders(context, "Start parsing <TrxStatusList>");
        } else if (localName.equalsIgnoreCase("TrxStatusDco")) {
            // The switch to ENABLE happens at the first record, not at the list start, so tags
            // between the list start and that record are still read in DISABLE mode.
            ENABLE_PARSING = ENABLE;
            objOrders = new AllUsersDo();
            Utils.writeIntoLogForOrders(context, "Start parsing <TrxStatusDco>");
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;
        // One tag name can land in two places. Status inside the list becomes the integer
        // objOrders.pushStatus, while Status after the list has closed becomes the string
        // strStatus.
        switch (ENABLE_PARSING) {
            case ENABLE:
                if (localName.equalsIgnoreCase("TrxCode")) {
                    objOrders.strOldOrderNumber = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed TrxCode: " + objOrders.strOldOrderNumber);
                } else if (localName.equalsIgnoreCase("AppTrxId")) {
                    objOrders.strUUID = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed AppTrxId: " + objOrders.strUUID);
                } else if (localName.equalsIgnoreCase("Status")) {
                    // StringUtils.getInt turns text such as "1" into 1.
                    objOrders.pushStatus = StringUtils.getInt(currentValue.toString());
                    Utils.writeIntoLogForOrders(context, "Parsed Status: " + objOrders.pushStatus);
                } else if (localName.equalsIgnoreCase("TrxStatus")) {
                    objOrders.trxStatus = StringUtils.getInt(currentValue.toString());
                    Utils.writeIntoLogForOrders(context, "Parsed TrxStatus: " + objOrders.trxStatus);
                } else if (localName.equalsIgnoreCase("TrxType")) {
                    objOrders.trxType = StringUtils.getInt(currentValue.toString());
                    Utils.writeIntoLogForOrders(context, "Parsed TrxType: " + objOrders.trxType);
                } else if (localName.equalsIgnoreCase("Message")) {
                    objOrders.message = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed Message: " + objOrders.message);
                } else if (localName.equalsIgnoreCase("ReferenceCode")) {
                    objOrders.refCode = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed ReferenceCode: " + objOrders.refCode);
                } else if (localName.equalsIgnoreCase("PushMessage")) {
                    objOrders.PushMessage = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed PushMessage: " + objOrders.PushMessage);
                } else if (localName.equalsIgnoreCase("TrxStatusDco")) {
                    // Added at its closing tag, after its fields. ENABLE stays set between
                    // records, so stray tags there would also write into the last record.
                    vecOrderNumbers.add(objOrders);
                    Utils.writeIntoLogForOrders(context, "Finished parsing one TrxStatusDco. Added to list.");
                } else if (localName.equalsIgnoreCase("TrxStatusList")) {
                    // Returning to DISABLE sends the remaining result tags, such as InvoiceNumber,
                    // to the response-level fields.
                    ENABLE_PARSING = DISABLE;
                    Utils.writeIntoLogForOrders(context, "Finished parsing <TrxStatusList>");
                }
                break;

            case DISABLE:
                if (localName.equalsIgnoreCase("Status")) {
                    strStatus = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed overall Status: " + strStatus);
                } else if (localName.equalsIgnoreCase("InvoiceNumber")) {
                    invoiceNumber = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed InvoiceNumber: " + invoiceNumber);
                } else if (localName.equalsIgnoreCase("ReferenceCode")) {
                    referenceCode = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed ReferenceCode: " + referenceCode);
                } else if (localName.equalsIgnoreCase("PushMessage")) {
                    pushMesage = currentValue.toString();
                    Utils.writeIntoLogForOrders(context, "Parsed PushMessage: " + pushMesage);
                } else if (localName.equalsIgnoreCase("ClientSignature")) {
                    // Signatures belong only to the first transaction. When no list arrived or the
                    // list is empty, the value is only logged.
                    if (vecOrderNumbers != null && vecOrderNumbers.size() > 0) {
                        vecOrderNumbers.get(0).clientSignature = currentValue.toString();
                    }
                    Utils.writeIntoLogForOrders(context, "Parsed ClientSignature: " + currentValue.toString());
                } else if (localName.equalsIgnoreCase("SalesmanSignature")) {
                    if (vecOrderNumbers != null && vecOrderNumbers.size() > 0) {
                        vecOrderNumbers.get(0).salesmanSignature = currentValue.toString();
                    }
                    Utils.writeIntoLogForOrders(context, "Parsed SalesmanSignature: " + currentValue.toString());
                } else if (localName.equalsIgnoreCase("PostTrxDetailsFromXMLResult")) {
                    // This tag closes the result, so the orders are updated here
                    Utils.writeIntoLogForOrders(context, "Calling updateOrders()...");
                    // This is reached only in DISABLE mode. If TrxStatusList never closed, the
                    // mode stays ENABLE and no update runs. The list is passed as is, and it is
                    // null when no TrxStatusList started.
                    updateOrders(vecOrderNumbers, invoiceNumber, referenceCode, pushMesage);
                    Utils.writeIntoLogForOrders(context, "Completed updateOrders()");
                }
                break;
        }
    }

    public String getNewOrderId() {
        return newOrderId;
    }

    /**
     * Creates a new CommonDA on each call and returns its result, which endElement ignores. Unlike
     * InsertPerfectStoreParser, it updates whatever the overall status is.
     */
    public boolean updateOrders(Vector<AllUsersDo> vecTrxStatus,
                                String invoiceNumber, String referenceCode, String pushMessage) {
        Utils.writeIntoLogForOrders(context, "updateOrders() called with InvoiceNumber: "
                + invoiceNumber + ", ReferenceCode: " + referenceCode
                + ", PushMessage: " + pushMessage);
        CommonDA objBL = new CommonDA();
        boolean res = objBL.updateOrderNumbers(vecTrxStatus, invoiceNumber,
                referenceCode, pushMessage);
        Utils.writeIntoLogForOrders(context, "updateOrders() result: " + res);
        return res;
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    /**
     * Compares ignoring case, so "SUCCESS" gives true, while the initial empty string or a missing
     * Status gives false.
     */
    public boolean getStatus() {
        return (strStatus != null && strStatus.equalsIgnoreCase("Success"));
    }

}
