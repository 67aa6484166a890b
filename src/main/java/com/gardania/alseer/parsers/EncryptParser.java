/*
 * Collects each element's text into sBuffer and, when a result tag closes, sets status. The text
 * of CheckMobilityStatusResult is converted to an int, and IsEncryptResult sets status to 1 when
 * its text is "Yes" in any case.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;

public class EncryptParser extends BaseHandler {

	private StringBuffer sBuffer = null;
	/**
	 * Stays -1 until a recognised result tag changes it.
	 */
	private int status= -1;

	public EncryptParser(Context con) {
		super(con);
	}

	@Override
	public void characters(char[] chars, int ofset, int arg2) 
	{
		// Zero-length chunks, and text that arrives before the first startElement, are skipped.
		if(chars != null && arg2!=0)
		{
			if(sBuffer != null)
			{
				try {
					sBuffer.append(chars, ofset, arg2);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}




	@Override
	public void startElement(String namespaceURI, String localName,
			String qName, Attributes attrs)
	{
		// A new buffer for each element keeps only the text of the innermost open element.
		sBuffer = new StringBuffer();
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		if(localName.equalsIgnoreCase("CheckMobilityStatusResult"))
		{
			status = StringUtils.getInt(sBuffer.toString());
		}else if(localName.equalsIgnoreCase("IsEncryptResult")){
			// Any other text, such as "No", leaves status as it was.
			if (sBuffer.toString().equalsIgnoreCase("Yes")) {
				status = 1;
			}
		}
	}


	/**
	 * Returns 0 whatever value status holds.
	 */
	public int getData() {
		return 0;
	}

}
