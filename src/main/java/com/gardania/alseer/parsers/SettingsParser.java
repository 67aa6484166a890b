/*
 * Builds one SettingsDO per SettingDco from its child tags and gathers the rows in a list that
 * Settings opens. When Settings closes, SettingsOrgDA gets the whole list in one insert.
 * startElement and endElement share the list and the current row, and a row exists only between
 * its own SettingDco tags.
 */
package com.gardania.alseer.parsers;

import android.content.Context;

import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import java.util.Vector;

/**
 * Parses the Settings section of GetCommonMasterDataSync: SettingDco{SettingId, SettingName,
 * SettingValue, DataType, SalesOrgCode}, the organisation settings the app reads by name, stored
 * in tblSettings when the section closes.
 */
public class SettingsParser extends BaseHandler {

	/**
	 * Created anew at each Settings start, so a second Settings section begins with an empty list.
	 */
	private Vector<SettingsDO> vecSettings;
	/**
	 * Null outside a SettingDco; endElement relies on that to skip tags that belong to no row.
	 */
	private SettingsDO settingsDO;

	public SettingsParser(Context context) {
		super(context);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = true;
		// A fresh builder at each element start, so a field's value holds only the text after its
		// own open tag.
		currentValue = new StringBuilder();
		if (localName.equalsIgnoreCase("Settings"))
			vecSettings = new Vector<SettingsDO>();
		else if (localName.equalsIgnoreCase("SettingDco"))
			settingsDO = new SettingsDO();
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		currentElement = false;
		String value = currentValue.toString();
		if (localName.equalsIgnoreCase("Settings")) {
			// An empty section, or one that never opened, writes nothing.
			if (vecSettings != null && vecSettings.size() > 0)
				new SettingsOrgDA().insertSettingValues(vecSettings);
		} else if (settingsDO == null)
			return;
		else if (localName.equalsIgnoreCase("SettingId"))
			settingsDO.SettingId = StringUtils.getInt(value);
		else if (localName.equalsIgnoreCase("SettingName"))
			settingsDO.SettingName = value;
		else if (localName.equalsIgnoreCase("SettingValue"))
			settingsDO.SettingValue = value;
		else if (localName.equalsIgnoreCase("DataType"))
			settingsDO.DataType = value;
		else if (localName.equalsIgnoreCase("SalesOrgCode"))
			settingsDO.SalesOrgCode = value;
		else if (localName.equalsIgnoreCase("SettingDco")) {
			// Clearing the row after adding it sends any tag before the next SettingDco to the
			// null check, where it is ignored.
			vecSettings.add(settingsDO);
			settingsDO = null;
		}
	}
}
