/*
 * Stores survey answers for upload, marks them as sent, and counts the surveys assigned, answered
 * and still pending for a customer. getPendingSurvey subtracts the customer's distinct answered
 * surveys from the surveys currently assigned to it.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;

import java.util.UUID;
import java.util.Vector;

/** Counts of the surveys assigned (tblUserSurvey) and answered (tblUserSurveyAnswer). */
public class StaticSurveyDL extends BaseDA {

	/**
	 * A blank customer code assigns the survey to every customer, and a missing start or end date
	 * leaves that side open.
	 */
	private static final String ASSIGNED = "SELECT COUNT(*) FROM tblUserSurvey WHERE IFNULL(CustomerCode,'') IN ('', ?) "
			+ "AND date('now','localtime') BETWEEN date(IFNULL(StartDate,'0001-01-01')) AND date(IFNULL(EndDate,'9999-12-31'))";

	/** Stores a submitted survey's answers, to be sent (UploadStatus "0"). */
	public boolean insertSurveyAnswers(Vector<UserSurveyAnswerDO> vecAnswers) {
		for (UserSurveyAnswerDO answerDO : vecAnswers) {
			// Answers without an id get a random UUID; ids that are already set are kept.
			if (answerDO.UserSurveyAnswerId == null || answerDO.UserSurveyAnswerId.length() == 0)
				answerDO.UserSurveyAnswerId = UUID.randomUUID().toString();
			// Every stored answer starts as unsent, even one that was sent before.
			answerDO.UploadStatus = "0";
		}
		return insertAll("tblUserSurveyAnswer", vecAnswers);
	}

	/** The answers not sent yet (UploadStatus 0). */
	public Vector<UserSurveyAnswerDO> getSurveyAnswersToPost() {
		return list(UserSurveyAnswerDO.class, "SELECT * FROM tblUserSurveyAnswer WHERE IFNULL(UploadStatus, 0) = 0");
	}

	public void updateSurveyAnswerPosted(String userSurveyAnswerId) {
		// Marks the answer as sent, so getSurveyAnswersToPost no longer returns it.
		exec("UPDATE tblUserSurveyAnswer SET UploadStatus = 1 WHERE UserSurveyAnswerId = ?", userSurveyAnswerId);
	}

	public boolean getSurveyDoneTodayOrNOt(String date) {
		// Matches answers whose CreatedOn starts with the formatted day, at any customer.
		return exists("SELECT 1 FROM tblUserSurveyAnswer WHERE CreatedOn LIKE ?", day(date) + "%");
	}

	/** Surveys of the customer not answered at it yet. */
	public int getPendingSurvey(String userCode, String intUserId, String site, String siteName, String customerType, JourneyPlanDO customer,
								String routeCode, String depotCode) {
		// The result is clamped at zero: with 3 surveys running and 4 distinct ones answered (one
		// of them since ended), it returns 0, not -1.
		return Math.max(0, getAllSurveyListcount(userCode, site, customerType, intUserId, customer, routeCode, depotCode)
				- num("SELECT COUNT(DISTINCT SurveyCode) FROM tblUserSurveyAnswer WHERE CustomerCode = ?", site));
	}

	/** Surveys assigned to the customer (or to every customer) and running today. */
	public int getAllSurveyListcount(String userCode, String site, String customerType, String intUserId, JourneyPlanDO customer,
									 String routeCode, String depotCode) {
		return num(ASSIGNED, site);
	}

	public int getCompletedSurveyCount(String intUserId) {
		// Counts distinct pairs of survey and customer across all stored answers.
		return num("SELECT COUNT(DISTINCT SurveyCode || CustomerCode) FROM tblUserSurveyAnswer");
	}

	public String getCustomerName(String site) {
		return str("SELECT SiteName FROM tblCustomer WHERE Site = ?", site);
	}
}
