/*
 * Declares the same twelve empty-string String fields as GetSuggestedQtyInfo, with no methods.
 */
package com.gardania.alseer.salesman.dataobject;

public class GetSuggestedQtyInfoDO {
	public String CustomerCode="", ItemCode="",SuggestedQty="", SuggestedDate="",SalesHistoryQty="",ShelfQty="", VisitFrequence="",Attribute1="", Attribute2="", Attribute3="", Attribute4="", Attribute5="";
}
