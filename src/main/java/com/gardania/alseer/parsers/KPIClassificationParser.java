/*
 * Turns a KPI classification feed into KPIClassificationDo records and stores them through
 * KPIDashboardDA.insertKpiClassificationDetails. A new list begins at objKPIClassificationDcos and
 * a new record at each KPIClassificationDco. Leaf tags fill the current record from the text that
 * characters buffers. The list is stored once, when the wrapper closes, and only if it holds at
 * least one record.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.KPIDashboardDA;
import com.gardania.alseer.salesman.dataobject.KPIClassificationDo;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class KPIClassificationParser extends BaseHandler {

	private KPIClassificationDo kPIClassificationDo;
	private Vector<KPIClassificationDo> vecKpiClasificationDo;

	public KPIClassificationParser(Context cntx) {
		super(cntx);
	}

	@Override
	public void startElement(String url, String localName,
			String qualifiedName, Attributes attribute) throws SAXException {
		currentElement = true;
		// Resetting the buffer at every start tag means each end tag reads only the text of its
		// own innermost element.
		currentValue = new StringBuilder();
		if (localName
				.equalsIgnoreCase("objKPIClassificationDcos")) {
			vecKpiClasificationDo = new Vector<KPIClassificationDo>();
		} else if (localName.equalsIgnoreCase("KPIClassificationDco")) {
			kPIClassificationDo = new KPIClassificationDo();
		}
	}

	@Override
	public void endElement(String url, String localName, String qualifiedName)
			throws SAXException {
		currentElement = false;
		if (localName.equalsIgnoreCase("Priority")) {
			kPIClassificationDo.Priority = currentValue.toString();
		} else if (localName.equalsIgnoreCase("IsActive")) {
			// Flags arrive as numbers but are stored as the strings True or False. Text for which
			// StringUtils.getInt gives 1 becomes True, and any other result, such as for 0,
			// becomes False.
			if (StringUtils.getInt(currentValue.toString()) == 1)
				kPIClassificationDo.IsActive = "True";
			else
				kPIClassificationDo.IsActive = "False";
		}

		else if (localName.equalsIgnoreCase("KPICode")) {
			kPIClassificationDo.KPICode = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("IsMandatory")) {
			if (StringUtils.getInt(currentValue.toString()) == 1)
				kPIClassificationDo.IsMandatory = "True";
			else
				kPIClassificationDo.IsMandatory = "False";
		}
		else if (localName.equalsIgnoreCase("CustomerGroup")) {
			// The CustomerGroup element is stored in the CUSTOMERGROUPCODE field, so the element
			// and field names differ here.
			kPIClassificationDo.CUSTOMERGROUPCODE = currentValue.toString();
		}
		else if (localName.equalsIgnoreCase("KPIClassificationId")) {
			kPIClassificationDo.KPIClassificationId = currentValue.toString();
		}
		
		else if (localName.equalsIgnoreCase("CustomerType")) {
			kPIClassificationDo.CustomerType = currentValue.toString();
		}

		else if (localName.equalsIgnoreCase("KPIClassificationDco")) {
			vecKpiClasificationDo.add(kPIClassificationDo);
		}

		else if (localName
				.equalsIgnoreCase("objKPIClassificationDcos")) {
			// A wrapper with no classification records skips the database call entirely.
			if (vecKpiClasificationDo!=null && vecKpiClasificationDo.size()>0) {
				insertKpiClassificationData(vecKpiClasificationDo);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (currentElement) {
			// Chunks are appended because SAX may deliver a single value in pieces.
			currentValue.append(new String(ch, start, length));
		}
	}

	private void insertKpiClassificationData(
			Vector<KPIClassificationDo> vecKpiClasificationDo) {
		new KPIDashboardDA().insertKpiClassificationDetails(vecKpiClasificationDo);
	}

}
