/*
 * Pairs a survey answer id with a message; unlike most of these objects it extends no base class.
 */
package com.gardania.alseer.salesman.dataobject;

public class SubmitReviewDO {
	public String UserSurveyAnswerId="";
	public String Message="";
}
