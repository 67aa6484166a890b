/*
 * Parses collection deposit results from a SAX stream into CollectionDepositDO objects. Unlike the
 * other parsers here it writes nothing, and the caller reads the results back with getData after
 * parsing. The list element creates the vector, and each deposit element creates an object that
 * its OrderNo and Status children fill.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PostCollectionDepositParser extends BaseHandler {

    private CollectionDepositDO collectionDepositDO;
    private Vector<CollectionDepositDO> vecCollectionDepositDOs;

    public PostCollectionDepositParser(Context context) {
        super(context);

    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("CollectionDepositeList")) {
            vecCollectionDepositDOs = new Vector<CollectionDepositDO>();
        } else if (localName.equalsIgnoreCase("CollectionDepositeDco")) {
            collectionDepositDO = new CollectionDepositDO();
        }

    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        currentElement = false;
        if (localName.equalsIgnoreCase("OrderNo")) {
            collectionDepositDO.orderNo = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Status")) {
            if (collectionDepositDO != null)
                collectionDepositDO.status = currentValue.toString();
        } else if (localName.equalsIgnoreCase("CollectionDepositeDco")) {
            // Every deposit is appended whatever its status, so any filtering is left to the
            // caller.
            vecCollectionDepositDOs.add(collectionDepositDO);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    public Vector<CollectionDepositDO> getData() {
        // Returns null if no list start tag was seen, and an empty vector if the list held no
        // deposits.
        return vecCollectionDepositDOs;
    }
}
