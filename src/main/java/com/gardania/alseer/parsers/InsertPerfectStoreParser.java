/*
 * Reads the response from posting perfect-store monthly scores and updates the stored records. It
 * uses the same ENABLE/DISABLE mode switch as the order parser. TrxCode and Status inside each
 * TrxStatusDco fill an AllUsersDo, and Status after the list closes fills strStatus. When
 * PostCustomerPerfectStoreMonthlyScoreFromXMLResult closes, updateOrders calls
 * CommonDA.updatePerfectStoreKIP only if that overall status is "Success". The invoice, reference
 * and push-message fields are not assigned by this handler, so they are passed as empty strings.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.AllUsersDo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class InsertPerfectStoreParser extends BaseHandler {
	private AllUsersDo objOrders;
	private Vector<AllUsersDo> vecOrderNumbers;

	private StringBuilder currentValue;
	private final int ENABLE = 100;
	private final int DISABLE = 200;
	private Preference preference;
	private boolean currentElement = false;
	private String newOrderId = "";
	/**
	 * DISABLE until the first TrxStatusDco starts, so earlier tags are treated as response-level.
	 */
	private int ENABLE_PARSING = DISABLE;

	private String strStatus = "";
	private String invoiceNumber = "";
	private String referenceCode = "";
	private String pushMesage = "";

	public InsertPerfectStoreParser(Context context) {
		super(context);
		preference = new Preference(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("TrxStatusList")) {
			vecOrderNumbers = new Vector<AllUsersDo>();

		} else if (localName.equalsIgnoreCase("TrxStatusDco")) {
			// The mode switches at each record start; it is switched back only when the list
			// closes.
			ENABLE_PARSING = ENABLE;
			objOrders = new AllUsersDo();

		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		currentElement = false;
		// Status inside the list becomes the integer pushStatus for the record, and after the list
		// it becomes the string strStatus.
		switch (ENABLE_PARSING) {
		case ENABLE:
			if (localName.equalsIgnoreCase("TrxCode")) {
				objOrders.strOldOrderNumber = currentValue.toString();

			} else if (localName.equalsIgnoreCase("Status")) {
				objOrders.pushStatus = StringUtils.getInt(currentValue
						.toString());
			}else if(localName.equalsIgnoreCase("TrxStatusDco")) {
				vecOrderNumbers.add(objOrders);
            }else if(localName.equalsIgnoreCase("TrxStatusList")) {
				// After this, only Status and the result tag are acted on.
				ENABLE_PARSING = DISABLE;
            }
			break;

		case DISABLE:
			if (localName.equalsIgnoreCase("Status")) {
				strStatus = currentValue.toString();
			}
			else if (localName
					.equalsIgnoreCase("PostCustomerPerfectStoreMonthlyScoreFromXMLResult")) {
				// The overall Status must close before this tag does, because updateOrders checks
				// it first.
				updateOrders(vecOrderNumbers, invoiceNumber, referenceCode,
						pushMesage);
			}
			break;
		}
	}

	public boolean updateOrders(Vector<AllUsersDo> vecTrxStatus,
			String invoiceNumber, String referenceCode, String pushMessage) {
		// When the status is not "Success", nothing is written and the method returns false.
		if (getStatus()) {
			CommonDA objBL = new CommonDA();
			return objBL.updatePerfectStoreKIP(vecTrxStatus, invoiceNumber,
					referenceCode, pushMessage);
		}
		return false;
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			currentValue.append(new String(ch, start, length));
		}
	}

	/**
	 * Compares ignoring case, so "success" counts and the initial empty string does not.
	 */
	public boolean getStatus() {
		if (strStatus != null && strStatus.equalsIgnoreCase("Success")) {
			return true;
		}
		return false;
	}

}
