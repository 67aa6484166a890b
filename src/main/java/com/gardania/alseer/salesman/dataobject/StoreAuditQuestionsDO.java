/*
 * Combines an audit question with its category, survey type, customer and the captured answer,
 * status and date in one object; every field is text defaulting to empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreAuditQuestionsDO extends BaseObject {

	public String QuestionId ="";
	public String question ="";
	public String CategoryCode ="";
	public String CategoryName ="";
	public String StoreCheckId ="";
	public String SurveyType ="";
	public String customerid ="";
	public String QuestionType ="";
	public String Answer ="";
	public String status ="";
	public String date ="";
}
