/*
 * Turns a ClaimTypeDcos XML list into ClaimTypeDO objects and saves the whole batch through
 * VisibilityAssignmentDA once the list closes. startElement resets the text buffer for every tag
 * and creates either the list or the record being built. characters collects text while a tag is
 * open, and endElement copies that text into the matching field. The record is added to the list
 * when its ClaimTypeDco tag closes, and the list is written when ClaimTypeDcos closes. The list
 * and record fields carry state between callbacks, so the container tag has to open before any
 * record tag.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.ClaimTypeDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClaimTypeParser extends BaseHandler {
    /**
     * Created only when ClaimTypeDcos opens, so it stays null if that tag never appears.
     */
    private Vector<ClaimTypeDO> vecClaimTypeDOs;
    /**
     * Replaced at each ClaimTypeDco start; after the last record it keeps pointing at that record.
     */
    private ClaimTypeDO claimTypeDO;

    public ClaimTypeParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // A fresh buffer per start tag means endElement sees only text after the latest start tag,
        // e.g. <Code>A1</Code> yields "A1" with no parent text mixed in.
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("ClaimTypeDcos")) {
            vecClaimTypeDOs = new Vector<ClaimTypeDO>();
        } else if (localName.equalsIgnoreCase("ClaimTypeDco")) {
            claimTypeDO = new ClaimTypeDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Clearing the flag keeps whitespace between closing tags out of the buffer until the next
        // start tag.
        currentElement = false;
        // Tag names match case-insensitively, and only the first matching branch runs per closing
        // tag.
        if (localName.equalsIgnoreCase("Code")) {
            claimTypeDO.Code = currentValue.toString();
        } else if (localName.equalsIgnoreCase("IsActive")) {
            claimTypeDO.IsActive = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Description")) {
            claimTypeDO.Description = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("CreatedBy")) {
            claimTypeDO.CreatedBy = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("ModifiedBy")) {
            claimTypeDO.ModifiedBy = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("ModifiedDate")) {
            claimTypeDO.ModifiedDate = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("ModifiedTime")) {
            claimTypeDO.ModifiedTime = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("CreatedDate")) {
            claimTypeDO.CreatedDate = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("CreatedOn")) {
            claimTypeDO.CreatedOn = currentValue.toString();
        } else if (claimTypeDO != null && localName.equalsIgnoreCase("ModifiedOn")) {
            claimTypeDO.ModifiedOn = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ClaimTypeDco")) {
            vecClaimTypeDOs.add(claimTypeDO);

        } else if (localName.equalsIgnoreCase("ClaimTypeDcos")) {
            // A missing or empty list skips the database write.
            if (vecClaimTypeDOs != null) {
                if (vecClaimTypeDOs.size() > 0)
                    insertSettlements(vecClaimTypeDOs);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // SAX may split one element's text into several chunks, so they are appended, not
        // assigned.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    private void insertSettlements(Vector<ClaimTypeDO> vecClaimTypeDO) {
        VisibilityAssignmentDA da = new VisibilityAssignmentDA();
        da.insertClaimTypesData(vecClaimTypeDO);
    }

}
