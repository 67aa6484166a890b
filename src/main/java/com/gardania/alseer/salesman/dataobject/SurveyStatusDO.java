/*
 * Pairs a survey id with its status text, both defaulting to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyStatusDO extends BaseObject{
	
	public String surveyId="";
	public String status="";

}
