/*
 * Parses a SAX response and keeps the text of a few leaf elements. Text is gathered in a builder
 * between each element's start and end. On the end of an AuthenticationToken element, the token is
 * kept in a field and written to preferences under AUTH_TOKEN. AuthStatus and IsValidToken are
 * only stored in fields, and the other matched names do nothing.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetNewAuthTokenParser extends BaseHandler {

    private boolean currentElement = false;
    private StringBuilder currentValue;
    private Preference preference;

    /**
     * These start as empty strings, so the getter returns an empty string if no
     * AuthenticationToken element was parsed.
     */
    private String AuthenticationToken = "", AuthStatus = "", IsValidToken = "";

    public String getAuthenticationToken() {
        return AuthenticationToken;
    }

    public GetNewAuthTokenParser(Context context) {
        super(context);
        preference = new Preference(context);

    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        currentElement = true;
        // A new builder at every start means a parent element's text is dropped once a child
        // opens, so only leaf text survives to endElement.
        currentValue = new StringBuilder();

        if (localName.equalsIgnoreCase("GetVanStockLogDetailResult")) {

        }

    }

    @Override
    public void endElement(final String uri, final String localName, final String qName)
            throws SAXException {


        currentElement = false;

        /** set value */

        if (localName.equalsIgnoreCase("Status")) {

        } else

        if (localName.equalsIgnoreCase("Message")) {

        } else if (localName.equalsIgnoreCase("ModifiedDate")) {

        } else if (localName.equalsIgnoreCase("ModifiedTime")) {

        } else if (localName.equalsIgnoreCase("IsEOTDone")) {

        } else if (localName.equalsIgnoreCase("AuthenticationToken")) {
            AuthenticationToken = currentValue.toString();
            // The save is followed by a commit so the token is persisted, not just staged.
            preference.saveStringInPreference("AUTH_TOKEN", AuthenticationToken);
            preference.commitPreference();
        } else if (localName.equalsIgnoreCase("AuthStatus")) {
            AuthStatus = currentValue.toString();
        } else if (localName.equalsIgnoreCase("IsValidToken")) {
            IsValidToken = currentValue.toString();
        } else if (localName.equalsIgnoreCase("AuthenticateUserResult")) {

        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length)
            throws SAXException {

        // The flag is cleared in endElement, so whitespace between a closing tag and the next
        // opening tag is not appended.
        if (currentElement) {
            // The parser may deliver one element's text in several chunks, so the pieces are
            // appended rather than assigned.
            currentValue.append(new String(ch, start, length));

        }

    }
}
