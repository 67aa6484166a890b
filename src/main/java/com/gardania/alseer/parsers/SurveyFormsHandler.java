/*
 * Builds a list of survey form records from a SAX XML stream. startElement empties the text buffer
 * at every tag and opens a new list on Forms or a new record on FormDco. characters collects the
 * element's text. endElement copies that text into the matching field of the current record by tag
 * name, compared case-insensitively, and adds the record to the list when its FormDco closes.
 * getAllForms returns the list once parsing is done.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.FormDCO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SurveyFormsHandler extends BaseHandler {
	/**
	 * Text of the element being read; it is replaced with an empty builder at each start tag, so
	 * only text after the latest start tag is kept.
	 */
	private StringBuilder currentValue;
	private String Status = "";
	private FormDCO formDCO;
	private Vector<FormDCO> vecFormDCO;
	private boolean currentElement = false;
	private String count = "";
	private boolean isStatus = false;

	public SurveyFormsHandler(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = new StringBuilder();

		if (localName.equalsIgnoreCase("Forms")) {
			// A new Vector here means a second Forms element drops the records gathered under an
			// earlier one.
			vecFormDCO = new Vector<FormDCO>();
		} else if (localName.equalsIgnoreCase("FormDco")) {
			isStatus = true;
			formDCO = new FormDCO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;

		if (localName.equalsIgnoreCase("FormId")) {
			formDCO.FormId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("FormName")) {
			formDCO.FormName = currentValue.toString();
		} else if (localName.equalsIgnoreCase("FormTitle")) {
			formDCO.FormTitle = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Description")) {
			formDCO.Description = currentValue.toString();
		} else if (localName.equalsIgnoreCase("LabelPacement")) {
			formDCO.LabelPacement = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ConfirmationOption")) {
			formDCO.ConfirmationOption = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ConfirmationText")) {
			formDCO.ConfirmationText = currentValue.toString();
		} else if (localName.equalsIgnoreCase("StatusCode")) {
			formDCO.StatusCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsPublished")) {
			formDCO.IsPublished = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			formDCO.IsActive = currentValue.toString();
		} else if (localName.equalsIgnoreCase("UserId")) {
			formDCO.UserId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedOn")) {
			formDCO.CreatedOn = currentValue.toString();
		} else if (localName.equalsIgnoreCase("CreatedBy")) {
			formDCO.CreatedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedOn")) {
			formDCO.ModifiedOn = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ModifiedBy")) {
			formDCO.ModifiedBy = currentValue.toString();
		} else if (localName.equalsIgnoreCase("FormDco")) {
			// The record joins the list only when FormDco closes; its fields were already filled
			// as their child tags closed before this point.
			vecFormDCO.add(formDCO);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		// Text arriving between an end tag and the next start tag is ignored, because
		// currentElement is false then.
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}

	}

	public String getChengedPassword() {
		return Status;
	}

	public String getId() {
		return count;
	}

	/**
	 * Returns null, not an empty list, when no Forms element was seen or it held no FormDco
	 * entries, so callers must check for null.
	 */
	public Vector<FormDCO> getAllForms() {

		if (vecFormDCO != null && vecFormDCO.size() > 0) {
			return vecFormDCO;
		} else {
			return null;
		}

	}
}
