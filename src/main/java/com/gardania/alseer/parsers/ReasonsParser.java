package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.BlaseUserDco;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Reasons section of GetCommonMasterDataSync: ReasonDco{ReasonId, Type, Name, GroupType,
 * GroupCode, Name_ar}, the reasons the screens offer by type (skipping a customer, returns, ...),
 * stored in tblReasons through UserInfoDA.insertReasons (which takes them as BlaseUserDco: id, role
 * as the type, user name as the name) when the section closes.
 */
public class ReasonsParser extends BaseHandler {

	private Vector<BlaseUserDco> vecReasons;
	private BlaseUserDco reason;

	public ReasonsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Reasons"))
			vecReasons = new Vector<BlaseUserDco>();
		else if (localName.equalsIgnoreCase("ReasonDco"))
			reason = new BlaseUserDco();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Reasons")) {
			if (vecReasons != null && vecReasons.size() > 0)
				new UserInfoDA().insertReasons(vecReasons);
		} else if (reason == null)
			return;
		else if (localName.equalsIgnoreCase("ReasonId"))
			reason.strUserid = value;
		else if (localName.equalsIgnoreCase("Type"))
			reason.strRole = value;
		else if (localName.equalsIgnoreCase("Name"))
			reason.strUserName = value;
		else if (localName.equalsIgnoreCase("GroupType"))
			reason.GroupType = value;
		else if (localName.equalsIgnoreCase("GroupCode"))
			reason.GroupCode = value;
		else if (localName.equalsIgnoreCase("Name_ar"))
			reason.strUserNameAr = value;
		else if (localName.equalsIgnoreCase("ReasonDco")) {
			vecReasons.add(reason);
			reason = null;
		}
	}
}
