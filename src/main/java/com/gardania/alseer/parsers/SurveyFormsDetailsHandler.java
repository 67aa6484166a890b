/*
 * Builds form layout data from SAX events. Each FormRowDco holds FormColumnDco entries whose id,
 * type, names, length, position, flags and value are copied from their child tags. A closed column
 * is added both to its row's vecFormColumnDco and to a shared column vector. A closed row is added
 * to the row vector that getAllRowsData returns.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataobject.FormColumnDCO;
import com.gardania.alseer.salesman.dataobject.FormRowDCO;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SurveyFormsDetailsHandler extends BaseHandler {
	private String Status = "";

	private boolean currentElement = false;

	private StringBuffer currentValue;
	private Vector<FormRowDCO> vecFormRowDCO;
	private Vector<FormColumnDCO> vecFormColumnDCO;
	private FormRowDCO formRowDCO;
	private FormColumnDCO formColumnDCO;
	private String count = "";
	/**
	 * Becomes true at the first FormColumnDco and is never reset, so an IsActive tag that closes
	 * before any column starts is ignored, and every later one is stored.
	 */
	private boolean isActive = false;

	public SurveyFormsDetailsHandler(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		currentElement = true;
		currentValue = new StringBuffer();
		if (localName.equalsIgnoreCase("FormRows")) {
			vecFormRowDCO = new Vector<FormRowDCO>();
		} else if (localName.equalsIgnoreCase("FormRowDco")) {
			formRowDCO = new FormRowDCO();
		} else if (localName.equalsIgnoreCase("Columns")) {
			// Re-created at each Columns start, so it holds only the latest block's columns, while
			// each row keeps its own list.
			vecFormColumnDCO = new Vector<FormColumnDCO>();
		} else if (localName.equalsIgnoreCase("FormColumnDco")) {
			isActive = true;
			formColumnDCO = new FormColumnDCO();
		}

	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		currentElement = false;
		if (localName.equalsIgnoreCase("FieldId")) {
			formColumnDCO.FieldId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Type")) {
			formColumnDCO.Type = currentValue.toString();
		} else if (localName.equalsIgnoreCase("ColumnName")) {
			formColumnDCO.ColumnName = currentValue.toString();
		} else if (localName.equalsIgnoreCase("DisplayColumnName")) {
			formColumnDCO.DisplayColumnName = currentValue.toString();
		} else if (localName.equalsIgnoreCase("MaxLength")) {
			// MaxLength and DisplayPosition go through sb2Int; the other column values are stored
			// as text.
			formColumnDCO.MaxLength = sb2Int(currentValue);
		} else if (localName.equalsIgnoreCase("DisplayPosition")) {
			formColumnDCO.DisplayPosition = sb2Int(currentValue);
		} else if (localName.equalsIgnoreCase("IsRequired")) {
			formColumnDCO.IsRequired = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			if (isActive)
				formColumnDCO.IsActive = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Value")) {
			formColumnDCO.Value = currentValue.toString();
		} else if (localName.equalsIgnoreCase("FormColumnDco")) {
			// Writes into the current row, so column tags must appear inside a FormRowDco.
			formRowDCO.vecFormColumnDco.add(formColumnDCO);
			vecFormColumnDCO.add(formColumnDCO);
		} else if (localName.equalsIgnoreCase("FormRowDco")) {
			vecFormRowDCO.add(formRowDCO);

		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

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

	public Vector<FormRowDCO> getAllRowsData() {
		// Returns null both when no FormRows was parsed and when it held no rows.
		if (vecFormRowDCO != null && vecFormRowDCO.size() > 0) {
			return vecFormRowDCO;
		}
		return null;
	}

}
