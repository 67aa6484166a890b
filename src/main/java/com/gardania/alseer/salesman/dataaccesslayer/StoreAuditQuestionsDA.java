/*
 * Lists a category's audit questions for one survey type, each with the answer already stored for
 * the store check.
 */
package com.gardania.alseer.salesman.dataaccesslayer;

import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;

import java.util.Vector;

/** Store audit questions of a category and survey type (tblStoreAudits) with the store check's answers. */
public class StoreAuditQuestionsDA extends BaseDA {

	public Vector<StoreAuditQuestionsDO> getAllStoreAuditQuestions(String categoryCode, String surveyType, String storeCheckId) {
		// The LEFT JOIN keeps unanswered questions, with a null answer and status. Answers match
		// on the question text and on a customerid equal to the store check id, which is also
		// returned as each row's StoreCheckId.
		return list(StoreAuditQuestionsDO.class, "SELECT Q.QuestionId, Q.question, Q.CategoryCode, Q.CategoryName, Q.SurveyType, Q.QuestionType, "
				+ "A.answer AS Answer, A.status, ? AS StoreCheckId FROM tblStoreAudits Q LEFT JOIN tblStoreAuditAnswers A ON A.question = Q.question "
				+ "AND A.customerid = ? WHERE Q.CategoryCode = ? AND Q.SurveyType = ? ORDER BY Q.QuestionId", storeCheckId, storeCheckId, categoryCode, surveyType);
	}

	public Vector<StoreAuditQuestionsDO> getAllStoreAuditQuestions2(String categoryCode, String surveyType, String storeCheckId) {
		return getAllStoreAuditQuestions(categoryCode, surveyType, storeCheckId);
	}
}
