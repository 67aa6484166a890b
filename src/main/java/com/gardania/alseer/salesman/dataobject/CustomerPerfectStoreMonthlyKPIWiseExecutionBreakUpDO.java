/*
 * Serializable execution detail for one item under a perfect-store group KPI and
 * cross-merchandising section, linked to the monthly score by both id and UID. Cutoff, MaxPoints
 * and ActualPoints start as "0" in text.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerPerfectStoreMonthlyKPIWiseExecutionBreakUpDO implements Serializable {

    public String ExecutionId                   ="";
    public String CustomerPerfectStoreMonthlyScoreId ="";
    public String CustomerPerfectStoreMonthlyScoreUID ="";
    public String PerfectStoreGroupId           ="";
    public String PerfectStoreGroupKPIId        ="";
    public String PerfectStoreCrossMerchandisingSectionId="";
    public String ItemCode                      ="";
    public String ItemType                      ="";
    public String IsAvailable                   ="";
    public String ExecutionValue                ="";
    public String Cutoff                        ="0";
    public String MaxPoints                     ="0";
    public String ActualPoints                  ="0";

    /**
     * ItemDesc, isExpanded and mallsDetails come after the score fields. isExpanded starts false
     * and mallsDetails starts null, so callers must check mallsDetails before reading it.
     */
    public String ItemDesc                      ="";
    public boolean isExpanded = false;
    public JourneyPlanDO mallsDetails;
}
