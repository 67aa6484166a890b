/*
 * Builds one NameIDDo per OfflineDataDco, putting Id in strId, SalesmanCode in strName, Type in
 * strType and AltTrxNo in AltTrxNo. The list goes to OfflineDA.insertOfflineData when OfflineDatas
 * closes.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.OfflineDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the OfflineDatas section of GetCommonMasterDataSync: the document numbers issued to the
 * salesman, OfflineDataDco{Id, SalesmanCode, Type (Order, Receipt, Movement, Unload, CreditNote,
 * GRV, Draft...), AltTrxNo}, stored as free numbers in tblOfflineData when the section closes.
 */
public class OfflineDataParser extends BaseHandler {

	/**
	 * Replaced by each OfflineDatas start tag, so a second section never re-sends the rows of the
	 * first.
	 */
	private Vector<NameIDDo> vecIds;
	/**
	 * Null outside a row, so stray Id, Type or AltTrxNo tags are ignored.
	 */
	private NameIDDo nameIDDo;

	public OfflineDataParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("OfflineDatas"))
			vecIds = new Vector<NameIDDo>();
		else if (localName.equalsIgnoreCase("OfflineDataDco"))
			nameIDDo = new NameIDDo();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		// Values are kept untrimmed and as strings, including the Id.
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("OfflineDatas")) {
			// Stored once per section end, and only when at least one row was read.
			if (vecIds != null && vecIds.size() > 0)
				new OfflineDA().insertOfflineData(vecIds);
		} else if (nameIDDo == null)
			return;
		else if (localName.equalsIgnoreCase("Id"))
			nameIDDo.strId = value;
		else if (localName.equalsIgnoreCase("SalesmanCode"))
			nameIDDo.strName = value;
		else if (localName.equalsIgnoreCase("Type"))
			nameIDDo.strType = value;
		else if (localName.equalsIgnoreCase("AltTrxNo"))
			nameIDDo.AltTrxNo = value;
		else if (localName.equalsIgnoreCase("OfflineDataDco")) {
			// Added only at the row's end tag, once all four fields are in.
			vecIds.add(nameIDDo);
			nameIDDo = null;
		}
	}
}
