/*
 * Flattens a perfect-store group, one of its KPIs and a customer-to-group mapping into one
 * serializable row, adding the actual result, points and share-of-shelf figures.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class PerfectStoreGroupLevelDetailsDO implements Serializable {
	
	/**
	 * KPI labels held as plain text: two are short forms (NPD, MSL) and three are multi-word
	 * names, so any comparison with them depends on exact spelling and spacing.
	 */
	public static final String KPI_NPD = "NPD";
	public static final String KPI_SOS = "Share Of Shelf";
	public static final String KPI_CROSS_MERCH = "Cross Merchandising";
	public static final String KPI_MSL = "MSL";
	public static final String KPI_ASSET = "Asset Count";

	public String PerfectStoreGroupId = "";
	public String SalesOrgCode = "";
	public String Code = "";
	public String Name = "";
	public String FromDate = "";
	public String ToDate = "";
	public boolean IsActive = false;
	public String PerfectStoreGroupKPIId = "";
	public String KPIType = "";
	public String KPIName = "";
	public String ProductGroupCode = "";
	public String Target = "";
	public String Cutoff = "";
	public String MaxPoints = "";
	public String KPIPercentShare = "";
	public String SelectionType = "";
	public String CustomerToPerfectStoreGroupMapId = "";
	public String GroupType = "";
	public String GroupCode = "";
	/**
	 * These results are strings that default to empty rather than "0", so they need parsing, and a
	 * guard for empty text, before any arithmetic.
	 */
	public String Actual = "";
	public String ActualPoints = "";
	public String SOSTotal = "";
	public String SoSActual = "";

}
