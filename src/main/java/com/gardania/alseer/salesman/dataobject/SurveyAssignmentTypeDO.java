/*
 * Pairs an assignment type with its code, both defaulting to empty text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyAssignmentTypeDO extends BaseObject{
	
	public String code="";
	public String type="";

}
