/*
 * Parses an XML payload of BDA records, BDA-customer links and BDA images into three vectors of
 * data objects, then passes all three to PlanogramDA together when the closing BDAData tag
 * arrives. startElement sets parsingScope and creates a vector when a section wrapper opens, and
 * creates a fresh object when a record opens. endElement uses that scope to pick which object a
 * closed field belongs to. characters collects text into the shared currentValue buffer inherited
 * from BaseHandler.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.BDAImageDO;
import com.gardania.alseer.salesman.dataobject.BdaCustomerDO;
import com.gardania.alseer.salesman.dataobject.BdaDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetBDAParser extends BaseHandler {

    private BdaDO objBdaDO;
    private BdaCustomerDO objBdaCustomerDO;
    private BDAImageDO objBdaImageDO;

    private Vector<BdaDO> vecBdas;
    private Vector<BdaCustomerDO> vecCustomerDOs;
    private Vector<BDAImageDO> vecBDAImageDOs;

    private final int PARSING_SCOPE_BDAS = 201;
    private final int PARSING_SCOPE_BDACUSTOMERS = 202;
    private final int PARSING_SCOPE_BDAIMAGES = 203;

    private final int PARSING_SCOPE_INVALID = -201;
    /**
     * Starts as the invalid scope, so field tags that close before any section wrapper match no
     * case in endElement and are ignored.
     */
    private int parsingScope;

    public GetBDAParser(Context context) {
        super(context);
        parsingScope = PARSING_SCOPE_INVALID;
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        // The buffer is replaced at every start tag so a field holds only its own text;
        // currentElement is cleared at each end tag, so text between tags is not appended.
        currentValue = new StringBuilder();
        // A wrapper tag creates a new vector, replacing any vector of that kind built earlier in
        // the same parse.
        if (localName.equalsIgnoreCase("BDAs")) {
            parsingScope = PARSING_SCOPE_BDAS;
            vecBdas = new Vector<BdaDO>();
        } else if (localName.equalsIgnoreCase("BDADco")) {
            objBdaDO = new BdaDO();
        } else if (localName.equalsIgnoreCase("BDACustomers")) {
            parsingScope = PARSING_SCOPE_BDACUSTOMERS;
            vecCustomerDOs = new Vector<BdaCustomerDO>();
        } else if (localName.equalsIgnoreCase("BDACustomerDco")) {
            objBdaCustomerDO = new BdaCustomerDO();
        } else if (localName.equalsIgnoreCase("BDAImages")) {
            parsingScope = PARSING_SCOPE_BDAIMAGES;
            vecBDAImageDOs = new Vector<BDAImageDO>();
        } else if (localName.equalsIgnoreCase("BDAImageDco")) {
            objBdaImageDO = new BDAImageDO();
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        currentElement = false;
        // A section that never appears leaves its vector unchanged, which is null for a newly
        // constructed parser.
        if (localName.equalsIgnoreCase("BDAData")) {
            insertBdasData(vecBdas, vecCustomerDOs, vecBDAImageDOs);
        } else
            switch (parsingScope) {
                // BDAId and Status occur in more than one section, so the scope decides the
                // target. For example, BDAId closing inside BDACustomers sets
                // objBdaCustomerDO.BDAId.
                case PARSING_SCOPE_BDAS:
                    if (localName.equalsIgnoreCase("BDAId"))
                        objBdaDO.BDAId = currentValue.toString();
                    else if (localName.equalsIgnoreCase("Title"))
                        objBdaDO.Title = currentValue.toString();
                    else if (localName.equalsIgnoreCase("Status"))
                        objBdaDO.status = currentValue.toString();
                    else if (localName.equalsIgnoreCase("BDADco"))
                        vecBdas.add(objBdaDO);
                    break;
                case PARSING_SCOPE_BDACUSTOMERS:
                    if (localName.equalsIgnoreCase("BDACustomerId"))
                        objBdaCustomerDO.BDACustomerId = currentValue.toString();
                    else if (localName.equalsIgnoreCase("BDAId"))
                        objBdaCustomerDO.BDAId = currentValue.toString();
                    else if (localName.equalsIgnoreCase("CustomerCode"))
                        objBdaCustomerDO.CustomerCode = currentValue.toString();
                    else if (localName.equalsIgnoreCase("BDACustomerDco")) {
                        // Status is never read from the XML for customer links; every parsed link
                        // is stored with "1".
                        objBdaCustomerDO.Status = "1";
                        vecCustomerDOs.add(objBdaCustomerDO);
                    }
                    break;
                case PARSING_SCOPE_BDAIMAGES:
                    if (localName.equalsIgnoreCase("BDAImageId"))
                        objBdaImageDO.BDAImageId = currentValue.toString();
                    else if (localName.equalsIgnoreCase("BDAId"))
                        objBdaImageDO.BDAId = currentValue.toString();
                    else if (localName.equalsIgnoreCase("ImagePath"))
                        objBdaImageDO.ImagePath = currentValue.toString();
                    else if (localName.equalsIgnoreCase("Status"))
                        objBdaImageDO.Status = currentValue.toString();
                    else if (localName.equalsIgnoreCase("Type"))
                        objBdaImageDO.Type = currentValue.toString();
                    else if (localName.equalsIgnoreCase("BDAImageDco"))
                        vecBDAImageDOs.add(objBdaImageDO);
                    break;
            }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // The parser may deliver one text node in several chunks, so each chunk is appended rather
        // than assigned.
        if (currentElement)
            currentValue.append(new String(ch, start, length));
    }

    private void insertBdasData(Vector<BdaDO> vecBdas2, Vector<BdaCustomerDO> vecCustomerDOs2, Vector<BDAImageDO> vecBDAImageDOs2) {

        // A new PlanogramDA is created on each call and receives all three vectors in a single
        // insert call.
        new PlanogramDA().insertBDAData(vecBdas2, vecCustomerDOs2, vecBDAImageDOs2);
    }
}
