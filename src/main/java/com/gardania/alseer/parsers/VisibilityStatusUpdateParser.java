/*
 * Parses visibility agreements from a SAX stream into VisibilityHeaderDO headers, each carrying a
 * vector of VisibilityDetailsDO lines, and passes the full list to
 * VisibilityAssignmentDA.UpdateVisibilityHeaderFromServer. A scope value switches between header
 * fields and detail fields: opening objVisibilityAgreementItemDco moves into detail scope and
 * closing it returns to header scope. Because both levels use a tag named Notes, the scope decides
 * whether a Notes value lands in the header's Remarks or in a detail's Notes. Header tags such as
 * Code must come before the item list, since each detail copies the header's visibilityid when it
 * is created.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VisibilityStatusUpdateParser extends BaseHandler {

    private Vector<VisibilityHeaderDO> vecVisibilityHeaderDO;
    private VisibilityHeaderDO visibilityHeaderDO;
    /**
     * Scope values; the parser starts in the invalid scope, where endElement ignores every tag
     * until VisibilityAgreements opens.
     */
    private final int ParsingScopeInvalid = 1;
    private final int ParsingScopeHeader = 2;
    private final int ParsingScopeDetails = 3;
    private int ParsingScope = ParsingScopeInvalid;
    /**
     * Detail lines of the agreement being parsed; rebuilt at each objVisibilityAgreementItemDco
     * and copied into the header when that list closes.
     */
    Vector<VisibilityDetailsDO> vecsDetails;
    VisibilityDetailsDO visibilityDetailsDO;


    public VisibilityStatusUpdateParser(Context context) {
        super(context);
    }

    @Override
    public void startElement(String nsURI, String localName, String name, Attributes attribs) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("VisibilityAgreements")) {
            vecVisibilityHeaderDO = new Vector<VisibilityHeaderDO>();
            ParsingScope = ParsingScopeHeader;
        } else if (localName.equalsIgnoreCase("VisibilityAgreementDco")) {
            visibilityHeaderDO = new VisibilityHeaderDO();
        } else if (localName.equalsIgnoreCase("objVisibilityAgreementItemDco")) {
            vecsDetails = new Vector<>();
            ParsingScope = ParsingScopeDetails;
        } else if (localName.equalsIgnoreCase("VisibilityAgreementItemDco")) {
            visibilityDetailsDO = new VisibilityDetailsDO();
            // The id is copied at creation time, so the header's Code must already have been read
            // for the detail to carry it.
            visibilityDetailsDO.visibilityid = visibilityHeaderDO.visibilityid;

        }
    }

    @Override
    public void endElement(String nsURI, String localName, String name)
            throws SAXException {
        currentElement = false;

        switch (ParsingScope) {
            case ParsingScopeHeader: {
                if (localName.equalsIgnoreCase("Code")) {
                    visibilityHeaderDO.visibilityid = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ClientCode")) {
                    visibilityHeaderDO.customersiteid = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CreditNumber")) {
                    visibilityHeaderDO.CreditNumber = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CreditAmount")) {
                    visibilityHeaderDO.CreditAmount = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CreatedDate")) {
                    visibilityHeaderDO.CreatedOn = currentValue.toString();
                } else if (localName.equalsIgnoreCase("SalesOrgCode")) {
                    visibilityHeaderDO.CompanyName = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Notes")) {
                    visibilityHeaderDO.Remarks = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Status")) {
                    // Any Status tag marks the header with status 1, while its text is converted
                    // by StringUtils.getInt into visibilitystatus.
                    visibilityHeaderDO.status = 1;
                    visibilityHeaderDO.visibilitystatus = StringUtils.getInt(currentValue.toString());
                }  else if (localName.equalsIgnoreCase("VisibilityAgreementDco")) {
                    // Headers are stored when their record closes, after their fields and detail
                    // list have been set.
                    vecVisibilityHeaderDO.add(visibilityHeaderDO);
                } else if (localName.equalsIgnoreCase("VisibilityAgreements")) {
                    // The update runs once for the whole batch and only if at least one header was
                    // collected.
                    if (vecVisibilityHeaderDO != null && vecVisibilityHeaderDO.size() > 0) {
                        insertVisibilityStatus(vecVisibilityHeaderDO);
                    }
                }
                break;
            }
            case ParsingScopeDetails: {
                if (localName.equalsIgnoreCase("Notes")) {
                    visibilityDetailsDO.Notes = currentValue.toString();
                } else if (localName.equalsIgnoreCase("DisplayType")) {
                    visibilityDetailsDO.DisplayType = currentValue.toString();
                } else if (localName.equalsIgnoreCase("FromDate")) {
                    visibilityDetailsDO.fromdate = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ToDate")) {
                    visibilityDetailsDO.todate = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ItemName")) {
                    visibilityDetailsDO.itemDesc = currentValue.toString();
                } else if (localName.equalsIgnoreCase("ItemCode")) {
                    visibilityDetailsDO.ItemCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("SAPPromoNo")) {
                    visibilityDetailsDO.PromoCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("Amount")) {
                    // Amounts are parsed to doubles with StringUtils.getDouble; the other detail
                    // values stay as text.
                    visibilityDetailsDO.ReqAmt = StringUtils.getDouble(currentValue.toString());
                } else if (localName.equalsIgnoreCase("ApprovedAmount")) {
                    visibilityDetailsDO.AppAmt = StringUtils.getDouble(currentValue.toString());
                } else if (localName.equalsIgnoreCase("ExecutedAmount")) {
                    visibilityDetailsDO.ExeAmt = StringUtils.getDouble(currentValue.toString());
                } else if (localName.equalsIgnoreCase("LineNo")) {
                    visibilityDetailsDO.LineNo = currentValue.toString();
                } else if (localName.equalsIgnoreCase("VisibilityAgreementItemDco")) {
                    vecsDetails.add(visibilityDetailsDO);
                } else if (localName.equalsIgnoreCase("objVisibilityAgreementItemDco")) {
                    // A fresh vector is filled from the collected details, so the header keeps its
                    // own list even after the next item list replaces vecsDetails.
                    visibilityHeaderDO.vecsDetails = new Vector<>();
                    visibilityHeaderDO.vecsDetails.addAll(vecsDetails);
                    // Returning to header scope lets header tags that follow the item list, such
                    // as Notes or Status, fill the header.
                    ParsingScope = ParsingScopeHeader;
                }

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // Characters are appended only while an element is open, building the value that
        // endElement reads when the element closes.
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    private void insertVisibilityStatus(Vector<VisibilityHeaderDO> vecHeaders) {
        VisibilityAssignmentDA visibilityAssignmentDA = new VisibilityAssignmentDA();
        visibilityAssignmentDA.UpdateVisibilityHeaderFromServer(vecHeaders);
    }

}
