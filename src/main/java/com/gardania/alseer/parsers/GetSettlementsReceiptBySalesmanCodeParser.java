/*
 * Parses a SAX stream of settlement receipts into CollectionSettlementDO objects and then replaces
 * the stored settlements with them. A Settlements start tag creates the list, each SettlementDco
 * start tag opens a new record, closing field tags copy their text into it, and a closing
 * SettlementDco appends it. When Settlements closes with at least one record, the list is written
 * on a background thread, so parsing finishes before the database work does.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CollectionSettlementDA;
import com.gardania.alseer.salesman.dataobject.CollectionSettlementDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetSettlementsReceiptBySalesmanCodeParser extends BaseHandler {

    private CollectionSettlementDO collectionSettlementDO;
    private Vector<CollectionSettlementDO> vecCollectionSettlementDOs;

    public GetSettlementsReceiptBySalesmanCodeParser(Context context) {
        super(context);

    }

    @Override
    public void startElement(String uri, String localName,String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // Cleared on each start tag, so a field's value is only the text inside that element.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("Settlements")) {
            vecCollectionSettlementDOs = new Vector<>();
        }else if (localName.equalsIgnoreCase("SettlementDco")) {
            collectionSettlementDO = new CollectionSettlementDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        currentElement = false;
        if (localName.equalsIgnoreCase("CashierCode")){
            collectionSettlementDO.CashierCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("SalesMancode")){
            collectionSettlementDO.SalesMancode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ReceiptDate")){
            collectionSettlementDO.ReceiptDate = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IsSetteled")){
            collectionSettlementDO.IsSetteled = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("TrxCode")){
            // The TrxCode element is stored as the receipt number.
            collectionSettlementDO.ReceiptNumber = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("CashAmount")){
            // Amounts are kept as raw text; no numeric conversion happens here.
            collectionSettlementDO.CashAmount = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ChequeAmount")){
            collectionSettlementDO.ChequeAmount = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IsCashVerified")){
            collectionSettlementDO.IsCashVerified = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("IsCheckVerified")){
            collectionSettlementDO.IsCheckVerified = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("SettlementDco")){
            vecCollectionSettlementDOs.add(collectionSettlementDO);
        }
        else if (localName.equalsIgnoreCase("Settlements")){
            // With an empty or absent list the stored settlements are left untouched, because the
            // delete only runs inside insertSettlements.
            if (vecCollectionSettlementDOs != null && vecCollectionSettlementDOs.size() > 0) {
                insertSettlements(vecCollectionSettlementDOs);
            }
        }
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    /*
   * Insert Settlements
   */
    private void insertSettlements(final Vector<CollectionSettlementDO> vecCollectionSettlementDOs){
        // The thread keeps the vector passed in, so a later Settlements start tag that assigns a
        // new list to the field does not change what gets inserted; endElement returns without
        // waiting.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The old settlements are removed before the parsed ones are written, both on this
                // thread and in that order.
                new CollectionSettlementDA().deleteSettlement();
                new CollectionSettlementDA().insertSettlements(vecCollectionSettlementDOs);
            }
        });
        thread.start();
    }
}
