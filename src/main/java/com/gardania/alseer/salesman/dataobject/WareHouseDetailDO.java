/*
 * Serializable warehouse entry: isSelected starts false, sequence starts at zero, and codes and
 * names start empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class WareHouseDetailDO implements Serializable {
	public boolean isSelected = false;

	public String WareHouseCode= "";

	public String WareHouseName = "";

	public String Code = "";
	public String SalesOrgCode = "";
    public int  sequence;
	
}
