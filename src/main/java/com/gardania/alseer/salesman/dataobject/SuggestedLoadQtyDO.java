/*
 * Holds a suggested load for one item on a route as case and piece counts, plus an
 * available-for-load quantity starting at 0.
 */
package com.gardania.alseer.salesman.dataobject;

public class SuggestedLoadQtyDO extends BaseObject {
	
	public String RouteCode ="";
	public String ItemCode ="";
	public int Quantity_CASE;
	public int Quantity_PCS;
	public int Quantity_Available_for_LOAD=0;
	private int RecommendedLoadId;
		
}
