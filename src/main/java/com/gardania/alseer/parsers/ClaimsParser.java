/*
 * Builds ClaimDetailsDO records from a ClaimDetailDcos XML list and, when that list closes, writes
 * them through VisibilityAssignmentDA.insertClaimDetailsDataFromSync. Each start tag resets the
 * shared text buffer and may create the list or a new record. characters appends text only between
 * a start tag and its end tag. endElement maps each closing child tag to one string field of the
 * current record, then appends the record at ClaimDetailDco and saves the batch at
 * ClaimDetailDcos. All values, including amounts and dates, are stored as the raw text received,
 * without parsing.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.ClaimDetailsDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ClaimsParser extends BaseHandler {
    /**
     * Exists only after ClaimDetailDcos opens; null before that.
     */
    private Vector<ClaimDetailsDO> vecClaimDetailsDOs;
    /**
     * The record receiving field values; a new one is made at every ClaimDetailDco start tag.
     */
    private ClaimDetailsDO claimDetailsDO;

    public ClaimsParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        currentElement = true;
        // Resetting here limits each field value to text read after the most recent start tag.
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("ClaimDetailDcos")) {
            vecClaimDetailsDOs = new Vector<ClaimDetailsDO>();
        } else if (localName.equalsIgnoreCase("ClaimDetailDco")) {
            claimDetailsDO = new ClaimDetailsDO();
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // With the flag off, text between closing tags is ignored until another element starts.
        currentElement = false;
        // Matching is case-insensitive and stops at the first branch that fits, so each closing
        // tag sets at most one field.
        if (localName.equalsIgnoreCase("UserCode")) {
            claimDetailsDO.UserCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ClaimType")) {
            claimDetailsDO.ClaimType = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("RouteCode")) {
            claimDetailsDO.RouteCode = currentValue.toString();
        }
        else if (localName.equalsIgnoreCase("ClaimDate")) {
            claimDetailsDO.ClaimDate = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ClaimReason")) {
            claimDetailsDO.ClaimReason = currentValue.toString();
        } else if (localName.equalsIgnoreCase("RequestedAmount")) {
            claimDetailsDO.RequestedAmount = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ApprovedBy")) {
            claimDetailsDO.ApprovedBy = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ApprovedAmount")) {
            claimDetailsDO.ApprovedAmount = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ApprovedOn")) {
            claimDetailsDO.ApprovedOn = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ClaimStaus")) {
            claimDetailsDO.ClaimStaus = currentValue.toString();
        } else if (localName.equalsIgnoreCase("TrxCode")) {
            claimDetailsDO.TrxCode = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Kilometers")) {
            claimDetailsDO.Kilometers = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Liters")) {
            claimDetailsDO.Litres = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Status")) {
            // Only Status is guarded, so a Status tag outside a ClaimDetailDco is ignored.
            if (claimDetailsDO != null) {
                claimDetailsDO.Status = currentValue.toString();
            }
        } else if (localName.equalsIgnoreCase("Attribute1")) {
            claimDetailsDO.Attribute1 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute2")) {
            claimDetailsDO.Attribute2 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute3")) {
            claimDetailsDO.Attribute3 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute4")) {
            claimDetailsDO.Attribute4 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("Attribute5")) {
            claimDetailsDO.Attribute5 = currentValue.toString();
        } else if (localName.equalsIgnoreCase("IsVatApplicable")) {
            claimDetailsDO.isVatApplicable = currentValue.toString();
        } else if (localName.equalsIgnoreCase("ClaimDetailDco")) {
            vecClaimDetailsDOs.add(claimDetailsDO);

        } else if (localName.equalsIgnoreCase("ClaimDetailDcos")) {
            // The write happens only when at least one record was collected.
            if (vecClaimDetailsDOs != null) {
                if (vecClaimDetailsDOs.size() > 0)
                    insertSettlements(vecClaimDetailsDOs);
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    /**
     * Receives the complete list at the container's end tag and hands it to the data access layer.
     */
    private void insertSettlements(Vector<ClaimDetailsDO> vecClaimDetailsDO) {
        VisibilityAssignmentDA da = new VisibilityAssignmentDA();
        da.insertClaimDetailsDataFromSync(vecClaimDetailsDO);
    }

}
