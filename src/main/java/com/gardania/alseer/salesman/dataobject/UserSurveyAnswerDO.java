/*
 * Holds one survey answer as public fields on top of BaseObject, with most strings starting empty
 * and the answer options kept in a Vector created up front.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class UserSurveyAnswerDO extends BaseObject {
	public String CreatedBy = "";
	public String CreatedOn = "";
	public String EmotionName = "";
	public String Ex1 = "";
	public String FirstName = "";
	public String From = "";
	public String ImagePath = "";
	public String IsActive = "";
	public String LastName = "";
	public String ModifiedBy = "";
	public String ModifiedOn = "";
	/**
	 * Starts as the text "0" rather than empty, unlike most fields here, and so does
	 * UserSurveyAnswerDetailsDco below.
	 */
	public String UploadStatus = "0";

	public String Remarks = "";
	public String CustomerCode = "";
	public String Answer = "";
	public String SurveyId = "";
	public String SurveyCode = "";
	public String SurveyOptionId = "";
	public String SurveyQuestionId = "";
	public String To = "";
	public String UserId = "";
	public String UserSurveyAnswerDetailsDco = "0";
	public String UserSurveyAnswerId = "";
	public String AnswerType = "";
	/**
	 * Created per instance, so it is never null unless reassigned, and options added to one answer
	 * never appear in another.
	 */
	public Vector<OptionsDO> vecOptions = new Vector<OptionsDO>();

}
