/*
 * Groups products under brands for one classification. hmProducts is a LinkedHashMap, so iterating
 * it yields brands in the order they were first put.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class StoreCheckClassificationDO extends BaseObject {
	
	public String Code = "";
	public String Description = "";
	public int Sequence;
	public int SellingSKUClassificationId ;
	public LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = new LinkedHashMap<BrandDO, ArrayList<ProductDO>>();
}
