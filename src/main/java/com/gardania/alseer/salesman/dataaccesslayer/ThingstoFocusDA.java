package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.ThingstofocusDO;

import java.util.ArrayList;

/** Messages shown to the salesman on a page (tblThingstoFocus). */
public class ThingstoFocusDA extends BaseDA {

	public ArrayList<ThingstofocusDO> getAllThingstofocus(String pageType) {
		return new ArrayList<>(list(ThingstofocusDO.class, "SELECT * FROM tblThingstoFocus WHERE PageType = ? ORDER BY DisplayTime", pageType));
	}
}
