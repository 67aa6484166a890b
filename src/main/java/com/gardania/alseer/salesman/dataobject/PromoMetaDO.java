/*
 * Data holder of twelve string fields, all empty by default. PromotionMetaMasterDO uses the same
 * field names but with typed values.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromoMetaDO extends BaseObject {

	public String U = "";
	public String App = "";
	public String Procedure = "";
	public String Step = "";
	public String Counter = "";
	public String ConditionType = "";
	public String IsPercent = "";
	public String Description = "";
	public String ApplicationLevel = "";
	public String From = "";
	public String To = "";
	public String Attribute1 = "";
}
