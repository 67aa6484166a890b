/*
 * Either a price list assignment or an item price condition, in one set of String fields that all
 * start empty. Dates, condition values and prices stay text and need parsing before arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * A price condition of an item, or a price list assignment.
 */
public class PricingDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String PriceListAssignmentId = "";
	public String Code = "";
	public String PriceListCode = "";
	public String AssignmentType = "";
	public String CustomerCode = "";
	public String IsExcluded = "";
	public String ItemCode = "";
	public String itemNumber = "";
	public String UOM = "";
	public String StartDate = "";
	public String EndDate = "";
	public String ConditionType = "";
	public String ConditionValue = "";
	public String CalcType = "";
	public String PriceValue = "";
	public String priceCases = "";
}
