/*
 * Holds one option for a survey question, with its modification date and time kept as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveryOptionDO extends BaseObject {
	
	public String questionId="";
	public String optionId="";
	public String option="";
	public String modifiedDate ="";
	public String modifiedTime="";

}
