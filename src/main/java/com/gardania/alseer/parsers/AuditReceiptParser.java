/*
 * Parses an audit adjustment response with SAX and saves each adjustment receipt through
 * CollectionSettlementDA. AuditAdjustmentResponse starts a new Vector and AuditAdjustmentDco
 * starts a new AuditReceiptDO. Six child fields are copied as strings into that receipt, which is
 * appended when its record element closes. At the response end tag, a non-empty Vector is passed
 * to insertAuditReceipts.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CollectionSettlementDA;
import com.gardania.alseer.salesman.dataobject.AuditReceiptDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuditReceiptParser extends BaseHandler {

    /**
     * Receipt under construction. Field end tags write into whichever receipt was started last, so
     * field elements need an enclosing AuditAdjustmentDco.
     */
    private AuditReceiptDO auditReceiptDO;
    private Vector<AuditReceiptDO> vecAuditReceiptDOs;

    public AuditReceiptParser(Context applicationcontext) {
        super(applicationcontext);
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("AuditAdjustmentResponse")) {
            vecAuditReceiptDOs = new Vector<>();
        } else if (localName.equalsIgnoreCase("AuditAdjustmentDco")) {
            auditReceiptDO = new AuditReceiptDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;

        /* set value */
        if (localName.equalsIgnoreCase("AuditAdjustmentId")) {
            auditReceiptDO.AuditAdjustmentId = currentValue.toString();
        } else if (localName.equalsIgnoreCase("AuditNumber")) {
            auditReceiptDO.AuditNumber = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ReceiptDate")) {
            auditReceiptDO.ReceiptDate = currentValue.toString();
        } else if (localName.equalsIgnoreCase("AdjustedAmount")) {
            // The amount is stored as the raw text, with no conversion to a number in this parser.
            auditReceiptDO.AdjustedAmount = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ReceiptNumber")) {
            auditReceiptDO.ReceiptNumber = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Remarks")) {
            auditReceiptDO.Remarks = currentValue.toString();
        }

        /* add to vector */
        else if (localName.equalsIgnoreCase("AuditAdjustmentDco")) {
            vecAuditReceiptDOs.add(auditReceiptDO);
        } else if (localName.equalsIgnoreCase("AuditAdjustmentResponse")) {
            // Only a Vector holding at least one receipt is inserted. A response with one
            // AuditAdjustmentDco leads to one call with a single-element Vector.
            if(vecAuditReceiptDOs!=null && vecAuditReceiptDOs.size()>0)
                insertAuditReceipts(vecAuditReceiptDOs);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Chunks are wrapped in a new String before appending. The result matches appending the
        // char range directly.
        if (currentElement)
            currentValue.append(new String(ch,start, length));
    }

    private void insertAuditReceipts(Vector<AuditReceiptDO> vecAuditReceiptDOs){
        // A new CollectionSettlementDA is created per call, and the whole Vector is passed to
        // insertAuditReceipts.
        CollectionSettlementDA collectionSettlementDA=new CollectionSettlementDA();
        collectionSettlementDA.insertAuditReceipts(vecAuditReceiptDOs);
    }
}
