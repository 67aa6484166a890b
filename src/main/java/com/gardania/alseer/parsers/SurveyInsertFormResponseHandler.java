/*
 * Reads the XML reply to a form submission and keeps the text of its Status element, which
 * getStatus returns after parsing. Each start tag resets the text buffer and each end tag stops
 * collection, so only text directly inside an element is captured.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.FormDCO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SurveyInsertFormResponseHandler extends BaseHandler {

    private StringBuilder currentValue;
    private String Status = null;
    private FormDCO formDCO;
    private Vector<FormDCO> vecFormDCO;
    private boolean currentElement = false;
    private String count = "";
    private boolean isStatus = false;

    public SurveyInsertFormResponseHandler(Context context) {
        super(context);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        currentElement = false;



        if (localName.equalsIgnoreCase("Status")) {
            // If several Status elements appear, the last one to close wins; Status stays null
            // when none appear, so callers must handle a null result.
            Status = currentValue.toString();
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        currentElement = true;
        currentValue = new StringBuilder();

    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (currentElement) {
            currentValue.append(new String(ch, start, length));
        }
    }

    public String getStatus() {
        return Status;
    }



}
