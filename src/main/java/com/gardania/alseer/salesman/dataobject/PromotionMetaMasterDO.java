/*
 * Typed counterpart of PromoMetaDO's fields. Strings start null, and ints start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionMetaMasterDO {

	public String U = null;
	public String App = null;
	public String Procedure = null;
	public int Step;
	public int Counter;
	public String ConditionType;
	/**
	 * Boxed, so it starts null, and unboxing it before it is set throws NullPointerException.
	 */
	public Boolean IsPercent;
	public String Description;
	public int ApplicationLevel;
	public int From;
	public int To;
	public String Attribute1;
}
