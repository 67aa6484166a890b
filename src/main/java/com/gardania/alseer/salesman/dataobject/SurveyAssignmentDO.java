/*
 * Assigns a question to a code under an assignment type, with its own assignment id and
 * modification date and time.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyAssignmentDO extends BaseObject{

	public String questionId ="";
	public String assignmentType ="";
	public String code ="";
	public String modifiedDate ="";
	public String modifiedTime ="";
	public String surveyAssignmentId ="";
}
