/*
 * Parses a planogram list with SAX into PlanogramDO objects carrying customer, category, suggested
 * image and name, and stores them through PlanogramDA when the Planograms list closes.
 * startElement opens the scope and creates each object, and endElement fills fields and appends
 * each finished object.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetPlanogramsParserNew extends BaseHandler {

    private final int PARSING_SCOPE_PLANOGRAMS = 201;
    private final int PARSING_SCOPE_INVALID = -201;
    /**
     * Stays INVALID until Planograms opens, so the switch ignores any field tags seen before that.
     */
    private int parsingScope = PARSING_SCOPE_INVALID;
    private PlanogramDO objPlanogramDO;
    private Vector<PlanogramDO> vecPlanograms;

    public GetPlanogramsParserNew(Context context) {
        super(context);
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes attr) throws SAXException {
        // Each start tag resets the buffer, so a field holds only its own text.
        currentElement = true;
        currentValue = new StringBuilder();


        if (localName.equalsIgnoreCase("Planograms")) {
            parsingScope = PARSING_SCOPE_PLANOGRAMS;
            vecPlanograms = new Vector<PlanogramDO>();
        } else if (localName.equalsIgnoreCase("PlanogramDco")) {
            objPlanogramDO = new PlanogramDO();
        }

    }

    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        currentElement = false;
        // Checked before the switch so that the list's closing tag triggers the insert and nothing
        // else.
        if (localName.equalsIgnoreCase("Planograms")) {
            insertPlanogramsData(vecPlanograms);
            return;
        }

        switch (parsingScope) {
            case PARSING_SCOPE_PLANOGRAMS:
                if (localName.equalsIgnoreCase("PlanogramId")) {
                    objPlanogramDO.planogramId = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CustomerCode")) {
                    objPlanogramDO.CustomerCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("CategoryCode")) {
                    objPlanogramDO.CategoryCode = currentValue.toString();
                } else if (localName.equalsIgnoreCase("SuggestedImage")) {
                    objPlanogramDO.SuggestedImage = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramName")) {
                    objPlanogramDO.PlanogramName = currentValue.toString();
                } else if (localName.equalsIgnoreCase("PlanogramDco")) {
                    // An object is appended only when its Dco tag closes, once all its fields are
                    // set.
                    vecPlanograms.add(objPlanogramDO);
                }
                break;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    private void insertPlanogramsData(Vector<PlanogramDO> vecPlanograms) {
        PlanogramDA planogramDA = new PlanogramDA();
        // Only the planogram vector is supplied; groups, images and customer images are passed as
        // null.
        planogramDA.insertPlanogramData(vecPlanograms, null, null, null);
    }

}
