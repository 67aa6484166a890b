/*
 * Parses a SAX stream of perfect store groups into PerfectStoreGroupDO objects and saves them
 * through UserInfoDA when the list closes. The list element creates the vector, and each group
 * element creates a new object. The leaf end tags copy their buffered text into that object's
 * fields, and the group end tag appends it. startElement, characters and endElement share the
 * current object, the vector and the inherited text buffer and flag, so they depend on the parser
 * calling them in document order.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

class PerfectStoreGroupsParser extends BaseHandler
{

    private PerfectStoreGroupDO perfectStoreGroupDO;
    private Vector<PerfectStoreGroupDO> vecPerfectStoreGroupDOS;

    public PerfectStoreGroupsParser(Context context)
    {
        super(context);

    }

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException
    {
        currentElement = true;
        // A fresh buffer at every start tag means a leaf's end tag reads only that leaf's text,
        // not text left from earlier elements.
        currentValue = new StringBuilder();
        if (localName.equalsIgnoreCase("PerfectStoreGroups")) {
            vecPerfectStoreGroupDOS = new Vector<PerfectStoreGroupDO>();
        } else if (localName.equalsIgnoreCase("PerfectStoreGroupDco")) {
            perfectStoreGroupDO = new PerfectStoreGroupDO();
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException
    {
        if (currentElement)
        {
            // The text of one element can arrive over several calls, so it is appended rather than
            // assigned.
            currentValue.append(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException
    {
        // Clearing the flag stops whitespace between a closing tag and the next start tag from
        // being added to the value just read.
        currentElement = false;

        if (localName.equalsIgnoreCase("PerfectStoreGroupId"))
        {
            perfectStoreGroupDO.PerfectStoreGroupId = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Code"))
        {
            perfectStoreGroupDO.Code = currentValue.toString();
        }else if (localName.equalsIgnoreCase("Name"))
        {
            perfectStoreGroupDO.Name = currentValue.toString();
        }else if (localName.equalsIgnoreCase("SalesOrgCode"))
        {
            perfectStoreGroupDO.SalesOrgCode = currentValue.toString();
        }else if (localName.equalsIgnoreCase("FromDate"))
        {
            perfectStoreGroupDO.FromDate = currentValue.toString();
        }else if (localName.equalsIgnoreCase("ToDate"))
        {
            perfectStoreGroupDO.ToDate = currentValue.toString();
        }

        else if ((localName.equalsIgnoreCase("CreatedBy")))
        {
            if (perfectStoreGroupDO != null)
                perfectStoreGroupDO.CreatedBy = currentValue.toString();
        }

        else if ((localName.equalsIgnoreCase("ModifiedBy")))
        {
            if (perfectStoreGroupDO != null)
                perfectStoreGroupDO.ModifiedBy = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("IsActive"))
        {
            // Matching ignores case, so "TRUE" or "1" sets true, while any other text, including
            // an empty element, sets false.
            if(currentValue.toString().equalsIgnoreCase("true") || currentValue.toString().equalsIgnoreCase("1"))
            {
                perfectStoreGroupDO.IsActive = true;
            }
            else
            {
                perfectStoreGroupDO.IsActive = false;
            }
        }

        else if ((localName.equalsIgnoreCase("ModifiedDate")))
        {
            if (perfectStoreGroupDO != null)
                perfectStoreGroupDO.ModifiedDate = currentValue.toString();
        }
        else if ((localName.equalsIgnoreCase("ModifiedTime")))
        {
            if (perfectStoreGroupDO != null)
                perfectStoreGroupDO.ModifiedTime = currentValue.toString();
        }

        else if (localName.equalsIgnoreCase("PerfectStoreGroupDco"))
        {
            // The object is added only once its closing tag is seen, after all its child values
            // have been filled in.
            vecPerfectStoreGroupDOS.add(perfectStoreGroupDO);
        }

        else if (localName.equalsIgnoreCase("PerfectStoreGroups"))
        {
            // The list is written only when at least one group was parsed, so an empty list
            // element saves nothing.
            if(vecPerfectStoreGroupDOS != null && vecPerfectStoreGroupDOS.size() > 0)
            {
                new UserInfoDA().insertPerfectStoreGroupDO(vecPerfectStoreGroupDOS);
            }
        }
    }
}
