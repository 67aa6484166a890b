/*
 * Reads NPD item records from a SAX stream and stores them through CommonDA in one batch.
 * startElement resets the inherited text buffer on every tag, starts a new list at NPDItemss and
 * starts a new NPDItemDo at each NPDItemsDco. characters appends text only while a tag is open.
 * endElement matches the closing tag by name, copies the buffer into the current record, appends
 * the record when NPDItemsDco closes and inserts the list when NPDItemss closes. No section scope
 * is tracked, so a matching leaf tag anywhere in the stream writes into whichever record was
 * opened last.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.NPDItemDo;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser to parse the NPD items xml and store them in DB.
 *
 */
public class NPDItemsParser extends BaseHandler {
    /**
     * Record being filled; it is replaced at each NPDItemsDco start tag and keeps its values until
     * then.
     */
    private NPDItemDo npdItemDo;
    /**
     * Created when NPDItemss opens, so items closing before that tag have no list to join.
     */
    private Vector<NPDItemDo> vecNPDItem;

    /**
     * Constructor to initiate this class
     *
     * @param context instance of {@link Context}
     */
    public NPDItemsParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
            throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("NPDItemss")) {
            vecNPDItem = new Vector<>();
        } else if (localName.equalsIgnoreCase("NPDItemsDco")) {
            npdItemDo = new NPDItemDo();
        }
    }

    @Override
    public void characters(char buf[], int offset, int len) throws SAXException {
        if (currentElement) {
            // Text can arrive in several chunks for one element, so chunks are appended rather
            // than assigned.
            currentValue.append(buf, offset, len);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;

        // Integer.parseInt throws NumberFormatException on an empty or non-numeric Id, and that
        // exception leaves the handler and stops the parse.
        if (localName.equalsIgnoreCase("Id")) {
            npdItemDo.Id = Integer.parseInt(currentValue.toString());
        } else if (localName.equalsIgnoreCase("SalesOrgCode")) {
            npdItemDo.SalesOrgCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ItemCode")) {
            npdItemDo.ItemCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ItemType")) {
            npdItemDo.ItemType = currentValue.toString();
        } else if (localName.equalsIgnoreCase("SelectionType")) {
            npdItemDo.SelectionType = currentValue.toString();
        } else if (localName.equalsIgnoreCase("SelectionValue")) {
            npdItemDo.SelectionValue = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ValidFrom")) {
            npdItemDo.ValidFrom = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ValidTo")) {
            npdItemDo.ValidTo = currentValue.toString();
        } else if (localName.equalsIgnoreCase("CreatedBy")) {
            // CreatedBy, ModifiedBy, ModifiedDate and ModifiedTime are written only when a record
            // has been opened; without one, these tags are skipped.
            if (npdItemDo != null) {
                npdItemDo.CreatedBy = currentValue.toString();
            }
        } else if (localName.equalsIgnoreCase("ModifiedBy")) {
            if (npdItemDo != null) {
                npdItemDo.ModifiedBy = currentValue.toString();
            }
        } else if (localName.equalsIgnoreCase("IsActive")) {
            // Only "true" or "1", compared without case, mark the item active; for example "TRUE"
            // gives true, while "yes", "0" or an empty value gives false.
            if (currentValue.toString().equalsIgnoreCase("true") || currentValue.toString().equalsIgnoreCase("1")) {
                npdItemDo.IsActive = true;
            } else {
                npdItemDo.IsActive = false;
            }
        } else if (localName.equalsIgnoreCase("ModifiedDate")) {
            if (npdItemDo != null) {
                npdItemDo.ModifiedDate = currentValue.toString();
            }
        } else if (localName.equalsIgnoreCase("ModifiedTime")) {
            if (npdItemDo != null) {
                npdItemDo.ModifiedTime = currentValue.toString();
            }
        } else if (localName.equalsIgnoreCase("Attribute1")) {
            npdItemDo.Attribute1 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute2")) {
            npdItemDo.Attribute2 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute3")) {
            npdItemDo.Attribute3 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute4")) {
            npdItemDo.Attribute4 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("NPDItemsDco")) {
            // The record is added once, when its NPDItemsDco closes, and a new object is created
            // at the next NPDItemsDco open.
            vecNPDItem.add(npdItemDo);
        } else if (localName.equalsIgnoreCase("NPDItemss")) {
            // Nothing is inserted when the section holds no items or when NPDItemss never opened.
            if (vecNPDItem != null && vecNPDItem.size() > 0)
                new CommonDA().insertNPDItems(vecNPDItem);
        }
    }

}
