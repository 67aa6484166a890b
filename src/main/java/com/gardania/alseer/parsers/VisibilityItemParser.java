/*
 * Reads a SAX stream of visibility items into VisibilityItemDO objects and hands the whole batch
 * to VisibilityAssignmentDA.insertVisibilityItem once the closing VisibilityItems tag arrives.
 * startElement opens the list and each item record, characters collects the text of the open
 * element, and endElement copies that text into the matching field. Fields and records are handled
 * only while parsingScope holds the value set by the opening VisibilityItems tag, so the list must
 * open before any item.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.VisibilityItemDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VisibilityItemParser extends BaseHandler {

    private Vector<VisibilityItemDO> vecVisibilityItemDO;
    private VisibilityItemDO visibilityItemDO;
    /**
     * Scope markers; only the visibility-item scope lets endElement store values, and the invalid
     * scope makes it ignore every tag.
     */
    private final int PARSING_SCOPE_INVALID = -1;
    private final int PARSING_SCOPE_VISIBILTY_ITEM = 1;


    private int parsingScope = PARSING_SCOPE_INVALID;


    public VisibilityItemParser(Context context) {
        super(context);
    }


    @Override
    public void startElement(String nsURI, String localName, String name, Attributes attribs) throws SAXException {
        // Each start tag resets the text buffer, so a leaf's value holds only its own characters;
        // tag names here and below are matched without regard to case.
        currentElement = true;
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("VisibilityItems")) {
            LogUtils.debug("Parsing_new","VisibilityItems");
            vecVisibilityItemDO = new Vector<VisibilityItemDO>();
            parsingScope = PARSING_SCOPE_VISIBILTY_ITEM;
        } else if (localName.equalsIgnoreCase("VisibilityItemDco")) {
            visibilityItemDO = new VisibilityItemDO();
        }

    }
    @Override
    public void endElement(String nsURI, String localName, String name)
            throws SAXException {
        currentElement = false;

        if (parsingScope == PARSING_SCOPE_VISIBILTY_ITEM) {
            if (localName.equalsIgnoreCase("ItemCode")){
                visibilityItemDO.ItemCode = currentValue.toString();
                LogUtils.infoLog("Parsing_new", "ItemCode " + visibilityItemDO.ItemCode);
            }
            else if (localName.equalsIgnoreCase("OrgCode")){
                visibilityItemDO.SalesOrgCode = currentValue.toString();
                LogUtils.infoLog("Parsing_new", "OrgCode " + visibilityItemDO.SalesOrgCode);


            }
            else if (localName.equalsIgnoreCase("IsVisibility")){
                visibilityItemDO.IsVisibility = currentValue.toString();
                LogUtils.infoLog("Parsing_new", "IsVisibility " + visibilityItemDO.IsVisibility);


            }
            else if (localName.equalsIgnoreCase("ItemName")){
                visibilityItemDO.ItemName = currentValue.toString();
                LogUtils.infoLog("Parsing_new", "ItemName " + visibilityItemDO.ItemName);


            }
            else if (localName.equalsIgnoreCase("VisibilityItemDco")) {
                LogUtils.infoLog("Parsing_new", "VisibilityItems added");
                // The record is added only when its VisibilityItemDco closes, after its child
                // fields have been filled.
                vecVisibilityItemDO.add(visibilityItemDO);
            }
            else if (localName.equalsIgnoreCase("VisibilityItems")) {
                // An empty or absent list writes nothing to the database; the scope is reset
                // afterwards so later tags are ignored until the next VisibilityItems opens.
                if (vecVisibilityItemDO != null && vecVisibilityItemDO.size() > 0) {
                    new VisibilityAssignmentDA().insertVisibilityItem(vecVisibilityItemDO);
                }
                parsingScope = PARSING_SCOPE_INVALID;
            }
        }

    }
    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Text is kept only between a start tag and the next end tag, so whitespace that follows a
        // closed child inside a container is not appended.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }


}
