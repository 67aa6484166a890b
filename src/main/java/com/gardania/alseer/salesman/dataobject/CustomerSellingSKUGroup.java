/*
 * SKU group with Code, Name, FieldName and Priority; its id starts at -1 rather than 0.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerSellingSKUGroup extends BaseComparableDO {

	public int CustomerSellingSKUGroupId = -1;
	public String Code = "";
	public String Name = "";
	public String FieldName = "";
	public int Priority = 0;
}
