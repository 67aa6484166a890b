/*
 * Passes the request to CategoriesDA.getAllBrands with an empty string and returns its result
 * unchanged.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.BrandDO;

import java.util.Vector;

/** All brands (tblBrand). */
public class BrandsDL extends BaseDA {

	public Vector<BrandDO> getAllBrands() {
		return new CategoriesDA().getAllBrands("");
	}
}
