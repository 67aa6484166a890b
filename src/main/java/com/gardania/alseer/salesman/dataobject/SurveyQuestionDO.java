/*
 * Holds one survey question with its creator, modifier and modification date and time, all stored
 * as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyQuestionDO extends BaseObject {

	public String questionId ="";
	public String question ="";
	public String createdBy ="";
	public String modifiedBy ="";
	public String modifiedDate ="";
	public String modifiedTime ="";

}
