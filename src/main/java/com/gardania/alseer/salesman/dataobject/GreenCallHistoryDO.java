/*
 * Mutable record of one store visit's target and actual figures, all held as strings, with an int
 * IsGreen flag and JPStatus starting at "0".
 */
package com.gardania.alseer.salesman.dataobject;

public class GreenCallHistoryDO extends BaseObject implements Cloneable {
	public String JobPositionUID = "";
	public String BeatHistoryUID = "";
	public String StoreHistoryUID = "";
	public String VisitDate = "";
	public String StoreUID = "";
	public int IsGreen = 0;
	public String TargetValue = "";
	public String TargetVolume = "";
	public String TargetLines = "";
	public String ActualValue = "";
	public String ActualVolume = "";
	public String ActualLines = "";
	public String JPStatus = "0";
	public String UserCode = "";
	public String ClientCode = "";
	public String JourneyPlanId = "";

	/**
	 * Returns the field-by-field copy from Object.clone; any exception is swallowed and null is
	 * returned instead, so callers must check for null.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}
}
