/*
 * Writes coordinate objects to tblACNeilsonCoordinates in one transaction, replacing rows whose
 * key matches.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.ACNeilsonCoordinatesDO;

import java.util.Vector;

/** The customers' AC Nielsen coordinates. */
public class ACNeilsonDA extends BaseDA {

	public void insertACNeilsonData(Vector<ACNeilsonCoordinatesDO> vecCoordinates) {
		insertAll("tblACNeilsonCoordinates", vecCoordinates);
	}
}
