package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.SettingsDO;

import java.util.HashMap;
import java.util.Vector;

/** Settings and the customer master lists (channels, customer groups). */
public class MasterDA extends BaseDA {

	/** True when the setting's value is 1. */
	public boolean getSettingsValue(String settingName) {
		return SettingsOrgDA.getSettingValue(settingName);
	}

	/** The setting, or an empty one when it is not there, so its value reads as "". */
	public SettingsDO getSettings(String settingName) {
		SettingsDO settingsDO = SettingsOrgDA.getSettingValueByName(settingName);
		return settingsDO != null ? settingsDO : new SettingsDO();
	}

	public String getSettingsValueStr(String settingName) {
		return SettingsOrgDA.getSettingValueStringByName(settingName);
	}

	public Vector<NameIDDo> getChannel(HashMap<String, NameIDDo> hmChannel) {
		return codes("SELECT Code AS strId, Name AS strName FROM tblChannel ORDER BY Name", hmChannel);
	}

	public Vector<NameIDDo> getCustomerGroup(HashMap<String, NameIDDo> hmCustomerGroup) {
		return codes("SELECT Code AS strId, Name AS strName FROM tblCustomerGroup ORDER BY Name", hmCustomerGroup);
	}

	/** The list of the query's rows, each also put into the map under its code. */
	static Vector<NameIDDo> codes(String query, HashMap<String, NameIDDo> hmByCode, String... args) {
		Vector<NameIDDo> vector = list(NameIDDo.class, query, args);
		if (hmByCode != null)
			for (NameIDDo nameIDDo : vector)
				hmByCode.put(nameIDDo.strId, nameIDDo);
		return vector;
	}

	/** Stores the channels (tblChannel) or sub channels (tblSubChannel, under their channel) of the master data. */
	public boolean insertChannels(Vector<NameIDDo> vecChannels, boolean isSubChannel) {
		return inTransaction(db -> {
			for (NameIDDo channel : vecChannels)
				if (isSubChannel) {
					db.execSQL("DELETE FROM tblSubChannel WHERE COde = ?", new Object[]{channel.strId});
					db.execSQL("INSERT INTO tblSubChannel (COde, NAME, ParentCode) VALUES (?,?,?)", new Object[]{channel.strId, channel.strName, channel.parentID});
				} else
					db.execSQL("INSERT OR REPLACE INTO tblChannel (Code, Name) VALUES (?,?)", new Object[]{channel.strId, channel.strName});
		});
	}
}
