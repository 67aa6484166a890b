/*
 * Holds one user's share of a factsheet: share, budget and used budget as floats, a validity
 * period as date strings, and an active flag.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class FactsheetUserShareDO implements Serializable  {

	public int factsheetUserShareId = 0;
	public int factsheetUserGroupShareId = 0;
	public String userCode = "";
	public String description = "";
	public String factsheetCode = "";
	public float share = 0;
	public float budget = 0;
	public float usedBudget = 0;
	public String StartDate = "";
	public String EndDate = "";
	public String IsActive = "";
	
}
