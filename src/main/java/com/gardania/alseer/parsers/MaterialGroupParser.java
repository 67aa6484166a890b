/*
 * Collects material group records from a SAX stream and writes them to the database in one batch.
 * startElement resets the inherited text buffer on every tag, starts a new list at MaterialGroups
 * and starts a new record at MaterialGroupDco. characters fills the buffer while a tag is open.
 * endElement copies the buffer into the open record, adds the record to the list when its
 * MaterialGroupDco closes, and passes the whole list to CategoriesDA when MaterialGroups closes.
 * Field tags are read only while the material group scope is set, that is, between the
 * MaterialGroups open and close tags.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataobject.MaterialGroupDO;
import com.gardania.alseer.salesman.utilities.LogUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parser to parse the material group xml and store them in DB.
 *
 */
public class MaterialGroupParser extends BaseHandler {
    private MaterialGroupDO materialGroupDO;
    private Vector<MaterialGroupDO> vecMaterialGroupDO;
    private final int PARSING_SCOPE_INVALID = -1;
    private final int PARSING_SCOPE_MATERIAL_GROUP = 1;
    /**
     * Set when MaterialGroups opens and reset when it closes, so leaf tags outside that section
     * are ignored by endElement.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;

    /**
     * Constructor to initiate this class
     *
     * @param context
     */
    public MaterialGroupParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName,
                             String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // A fresh buffer per start tag means each leaf value holds only the text of that tag.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("MaterialGroups")) {
            LogUtils.debug("Parsing_new", "MaterialGroups");
            parsingScope = PARSING_SCOPE_MATERIAL_GROUP;
            vecMaterialGroupDO = new Vector<>();
        } else if (localName.equalsIgnoreCase("MaterialGroupDco")) {
            materialGroupDO = new MaterialGroupDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;
        if (parsingScope == PARSING_SCOPE_MATERIAL_GROUP) {
            if (localName.equalsIgnoreCase("MaterialGroupId")) {
                // MaterialGroupId and CODE both write the id, so when a record carries both, the
                // one that closes later wins.
                materialGroupDO.MaterialGroupId = currentValue.toString();
            } else if (localName.equalsIgnoreCase("CODE")) {
                materialGroupDO.MaterialGroupId = currentValue.toString();
            } else if (localName.equalsIgnoreCase("Description")) {
                materialGroupDO.MaterialGroupName = currentValue.toString();
            } else if (localName.equalsIgnoreCase("MaterialGroupImage")) {
                materialGroupDO.MaterialGroupImage = currentValue.toString();
            } else if (localName.equalsIgnoreCase("ParentCode")) {
                materialGroupDO.ParentCode = currentValue.toString();
            } else if (localName.equalsIgnoreCase("Priority")) {
                materialGroupDO.Priority = currentValue.toString();
            } else if (localName.equalsIgnoreCase("MaterialGroupDco")) {
                LogUtils.debug("Parsing_new", "MaterialGroups added");
                // Each record is added once, when its MaterialGroupDco closes; the next
                // MaterialGroupDco open creates a new object, so records do not share fields.
                vecMaterialGroupDO.add(materialGroupDO);
            } else if (localName.equalsIgnoreCase("MaterialGroups")) {
                // An empty section writes nothing. The list always exists while the scope is set,
                // because the same MaterialGroups start tag creates both.
                if (vecMaterialGroupDO != null && vecMaterialGroupDO.size() > 0)
                    new CategoriesDA().insertMaterialGroup(vecMaterialGroupDO);
                parsingScope = PARSING_SCOPE_INVALID;
            }
        }
    }
    @Override
    public void characters(char buf[], int offset, int len) throws SAXException {
        // currentElement is cleared by every end tag, so whitespace between a closing tag and the
        // next opening tag is not added to the buffer.
        if (currentElement) {
            currentValue.append(new String(buf, offset, len));
        }
    }
}
