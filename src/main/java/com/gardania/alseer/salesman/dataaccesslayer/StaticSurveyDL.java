package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;

/** Counts of the surveys assigned (tblUserSurvey) and answered (tblUserSurveyAnswer). */
public class StaticSurveyDL extends BaseDA {

	private static final String ASSIGNED = "SELECT COUNT(*) FROM tblUserSurvey WHERE IFNULL(CustomerCode,'') IN ('', ?) "
			+ "AND date('now','localtime') BETWEEN date(IFNULL(StartDate,'0001-01-01')) AND date(IFNULL(EndDate,'9999-12-31'))";

	public boolean getSurveyDoneTodayOrNOt(String date) {
		return exists("SELECT 1 FROM tblUserSurveyAnswer WHERE Date LIKE ?", date + "%");
	}

	/** Surveys of the customer not answered at it yet. */
	public int getPendingSurvey(String userCode, String intUserId, String site, String siteName, String customerType, JourneyPlanDO customer,
								String routeCode, String depotCode) {
		return Math.max(0, getAllSurveyListcount(userCode, site, customerType, intUserId, customer, routeCode, depotCode)
				- num("SELECT COUNT(DISTINCT SurveyId) FROM tblUserSurveyAnswer WHERE CustomerCode = ?", site));
	}

	/** Surveys assigned to the customer (or to every customer) and running today. */
	public int getAllSurveyListcount(String userCode, String site, String customerType, String intUserId, JourneyPlanDO customer,
									 String routeCode, String depotCode) {
		return num(ASSIGNED, site);
	}

	public int getCompletedSurveyCount(String intUserId) {
		return num("SELECT COUNT(DISTINCT SurveyId || CustomerCode) FROM tblUserSurveyAnswer");
	}

	public String getCustomerName(String site) {
		return str("SELECT SiteName FROM tblCustomer WHERE Site = ?", site);
	}
}
