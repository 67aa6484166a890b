package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;

import java.util.ArrayList;
import java.util.Vector;

/** Messages shown to the salesman on a page (tblThingstoFocus). */
public class ThingstoFocusDA extends BaseDA {

	public ArrayList<ThingstofocusDO> getAllThingstofocus(String pageType) {
		return new ArrayList<>(list(ThingstofocusDO.class, "SELECT * FROM tblThingstoFocus WHERE PageType = ? ORDER BY DisplayTime", pageType));
	}

	/** Stores the messages the sync brought; one already stored (its FocusId) is replaced. */
	public void insertThingstofocus(Vector<ThingstofocusDO> vecThingstofocus) {
		for (ThingstofocusDO thingstofocusDO : vecThingstofocus)
			exec("DELETE FROM tblThingstoFocus WHERE FocusId = ?", thingstofocusDO.FocusId);
		insertAll("tblThingstoFocus", vecThingstofocus);
	}
}
