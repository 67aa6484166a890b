/*
 * Plain survey assignment record whose six string fields all start empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserSurveyDO {

	public String UserSurveyId = "";
	public String SurveyId = "";
	public String UserId = "";
	public String isActive = "";
	public String GroupType = "";
	public String GroupCode = "";

}
