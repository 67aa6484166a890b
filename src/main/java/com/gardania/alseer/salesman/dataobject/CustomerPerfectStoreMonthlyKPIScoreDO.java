/*
 * Serializable score for one KPI in a month, linked to the monthly score by both id and UID. Its
 * numeric fields start as the text "0" rather than empty, so parsing an untouched object yields
 * zero.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerPerfectStoreMonthlyKPIScoreDO implements Serializable {

    public String CustomerPerfectStoreMonthlyKPIScoreId = "";
    public String CustomerPerfectStoreMonthlyScoreId ="";
    public String CustomerPerfectStoreMonthlyScoreUID ="";
    public String PerfectStoreGroupKPIId ="";
    public String Target ="0";
    public String SoSTotal ="0";
    public String SoSActual ="0";
    public String Actual ="0";
    public String Cutoff ="0";
    public String MaxPoints ="0";
    public String ActualPoints ="0";
}
