/*
 * Reads planogram execution statuses from a SAX stream and hands them to PlanogramDA when the
 * status list closes. Each status element gets a new PlanogramExecutionDo, and its AppTrxId,
 * UserCode and Status children fill it. Its end tag then appends it to the vector that the list
 * element created.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.PlanogramDA;
import com.gardania.alseer.salesman.dataobject.PlanogramExecutionDo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlanogramParser extends BaseHandler {

	private PlanogramExecutionDo planogramExecutionDo;
	private Vector<PlanogramExecutionDo> vecPlanogramExecutionDOS;



	public PlanogramParser(Context context) {
		super(context);

	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attr) throws SAXException {
		// The buffer is reset at every start tag, so each leaf's end tag sees just its own text.
		currentValue = new StringBuilder();
		currentElement = true;
		if (localName.equalsIgnoreCase("PlanogramExecutionStatusList")) {
			vecPlanogramExecutionDOS = new Vector<PlanogramExecutionDo>();
		} else if (localName.equalsIgnoreCase("PlanogramExecutionStatusDco")) {
			planogramExecutionDo = new PlanogramExecutionDo();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("AppTrxId")) {
			planogramExecutionDo.AppTrxId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("UserCode")) {
			planogramExecutionDo.UserCode = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Status")) {
			// Status is the only field stored as a number, converted with StringUtils.getInt.
			if(planogramExecutionDo != null)
				planogramExecutionDo.Status= StringUtils.getInt(currentValue.toString());
		} else if (localName.equalsIgnoreCase("PlanogramExecutionStatusDco")) {
			vecPlanogramExecutionDOS.add(planogramExecutionDo);
		} else if (localName.equalsIgnoreCase("PlanogramExecutionStatusList")) {
			// The whole vector is passed on as built, with no size check, so an empty list still
			// reaches the update call.
			insertPlanograDetails(vecPlanogramExecutionDOS);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		if (currentElement) {
			currentValue.append(ch, start, length);
		}
	}

	/**
	 * Updates the stored planograms with the execution statuses returned by the server.
	 *
	 * @param vecPlanogramExecutionStatusDcoDOs the parsed planogram execution statuses
	 */
	public void insertPlanograDetails(Vector<PlanogramExecutionDo> vecPlanogramExecutionStatusDcoDOs) {
		// Delegates straight to PlanogramDA; the update itself happens there, not in this parser.
		new PlanogramDA().updatePlanogramWhenPosterToServer(vecPlanogramExecutionStatusDcoDOs);
	}

}
