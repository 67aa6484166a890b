/*
 * Holds twelve public String fields for a customer and item, each starting empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class GetSuggestedQtyInfo {
	public String CustomerCode="", ItemCode="",SuggestedQty="", SuggestedDate="",SalesHistoryQty="",ShelfQty="", VisitFrequence="",Attribute1="", Attribute2="", Attribute3="", Attribute4="", Attribute5="";
}
