/*
 * Serializable record of one cross-merchandising section: its ids, section name and description,
 * image path, linked group KPI and monthly score ids, and an active flag.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class PerfectStoreCrossMerchandisingSectionDO implements Serializable{
	public String PerfectStoreCrossMerchandisingSectionId = "";
	public String PerfectStoreGroupId = "";
	public String Section = "";
	public String imagePath = "";
	public String SectionDescription = "";
	public String PerfectStoreGroupKPIId = ""; 
	public String CustomerPerfectStoreMonthlyScoreUID = "";
	public boolean IsActive = false;
}
