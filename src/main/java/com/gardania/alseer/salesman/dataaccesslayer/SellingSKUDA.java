package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.SellingSKU;

import java.util.Vector;

/** Selling SKUs with their minimum and maximum quantities (tblSellingSKU). */
public class SellingSKUDA extends BaseDA {

	public void insertSellingSKUQty(Vector<SellingSKU> vecSellingSKUs) {
		insertAll("tblSellingSKU", vecSellingSKUs);
	}
}
