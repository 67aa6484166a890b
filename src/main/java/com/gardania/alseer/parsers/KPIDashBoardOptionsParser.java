/*
 * Reads a list of KPI definitions from SAX events and saves them through
 * KPIDashboardDA.insertKpiDetails. objKPIDcos opens the list, each KPIDco opens a new
 * KpiDashboardDo, and KPIId, Code, IsActive and Description fill it from the buffered text.
 * Closing a KPIDco adds the record to the list. The save runs once, when the list closes, and is
 * skipped if no records were gathered.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.KPIDashboardDA;
import com.gardania.alseer.salesman.dataobject.KpiDashboardDo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class KPIDashBoardOptionsParser extends BaseHandler {

	private KpiDashboardDo kpiDashboardDo;
	private Vector<KpiDashboardDo> vecKpiDashboardDo;

	public KPIDashBoardOptionsParser(Context cntx) {
		super(cntx);
	}

	@Override
	public void startElement(String url, String localName,
			String qualifiedName, Attributes attribute) throws SAXException {
		currentElement = true;
		// The buffer is reset on every start tag, so only the innermost element's text is read at
		// its end tag.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("objKPIDcos")) {
			vecKpiDashboardDo = new Vector<KpiDashboardDo>();
		} else if (localName.equalsIgnoreCase("KPIDco")) {
			kpiDashboardDo = new KpiDashboardDo();
		}
	}

	@Override
	public void endElement(String url, String localName, String qualifiedName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("KPIId")) {
			kpiDashboardDo.KPIId = currentValue.toString();
		} else if (localName.equalsIgnoreCase("Code")) {
			kpiDashboardDo.Code = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("IsActive")) {
			// IsActive is stored as the string True only when StringUtils.getInt of the text is 1;
			// for example, 0 is stored as False.
			if (StringUtils.getInt(currentValue.toString()) == 1)
				kpiDashboardDo.IsActive = "True";
			else
				kpiDashboardDo.IsActive = "False";
		}
		else if (localName.equalsIgnoreCase("Description")) {
			kpiDashboardDo.Description = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("KPIDco")) {
			// The list exists only after objKPIDcos has opened, so a KPIDco element outside it
			// would meet a null list.
			vecKpiDashboardDo.add(kpiDashboardDo);
		}

		else if (localName
				.equalsIgnoreCase("objKPIDcos")) {
			if (vecKpiDashboardDo!=null && vecKpiDashboardDo.size()>0) {
				insertKpiData(vecKpiDashboardDo);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Appending keeps values that SAX delivers over several calls intact.
			currentValue.append(new String(ch, start, length));
		}
	}

	private void insertKpiData(
			Vector<KpiDashboardDo> vecKpiDashboardDo) {
		new KPIDashboardDA().insertKpiDetails(vecKpiDashboardDo);
	}

}
