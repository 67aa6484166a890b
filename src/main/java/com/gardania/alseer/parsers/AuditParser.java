/*
 * Reads an audit status result with SAX and writes the statuses back through AuditorDA. Each Audit
 * element becomes an AuditorRequestDO. Its four fields are filled from child end tags, and the
 * object is added to a list when the Audit element closes. When GetAuditStatusResult closes, the
 * list is passed to AuditorDA only if it holds entries.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class AuditParser extends BaseHandler {
	
		/**
		 * Initialized here and again at each GetAuditStatusResult start, so a second result
		 * element in one document starts with an empty list.
		 */
		private ArrayList<AuditorRequestDO> arrList = new ArrayList<>();
		private AuditorRequestDO auditorRequestDO;
		
		public AuditParser(Context applicationcontext) {
			super(applicationcontext);
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes attributes) throws SAXException {
			currentElement = true;
			currentValue = new StringBuilder();
			if (localName.equalsIgnoreCase("GetAuditStatusResult")) {
				arrList = new ArrayList<>();
			} else if (localName.equalsIgnoreCase("Audit")) {
				auditorRequestDO = new AuditorRequestDO();
			}
		}

		@Override
		public void endElement(String uri, String localName, String name)
				throws SAXException {
			this.currentElement = false;

			/* set value */
			if (localName.equalsIgnoreCase("AuditId")) {
				auditorRequestDO.AuditID =currentValue.toString();
			}else if(localName.equalsIgnoreCase("AuditNumber")){
				auditorRequestDO.AuditNumber=currentValue.toString();
			}else if(localName.equalsIgnoreCase("AuditorCode")){
				auditorRequestDO.AuditorCode=currentValue.toString();
			}else if(localName.equalsIgnoreCase("AuditStatus")){
				// AuditStatus is the only number here, parsed with StringUtils.getInt. The other
				// three fields stay strings.
				auditorRequestDO.AuditStatus= StringUtils.getInt(currentValue.toString());
			}

			/* add to vector */
			else if (localName.equalsIgnoreCase("Audit")) {
				arrList.add(auditorRequestDO);
			} else if (localName.equalsIgnoreCase("GetAuditStatusResult")) {
				// For example, a result with two Audit elements updates both in one call, while a
				// result with none makes no update.
				if (arrList != null && arrList.size() > 0)
					updateAudits(arrList);
			}

		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (currentElement)
				currentValue.append(new String(ch,start, length));
		}

		
		private void updateAudits(	ArrayList<AuditorRequestDO> arrList){		
			AuditorDA auditorDA=new AuditorDA();
			auditorDA.updateAuditorRequestStatus(arrList);
		}
		
		

	}
