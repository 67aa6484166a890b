/*
 * Holds a question with an int Answer starting at 0 and a list of strings in vecString that starts
 * empty rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class SurveyQuestionsDO extends BaseObject {
	
	public String QuestionName = "";
	public String QuestionId = "";
	public int Answer = 0;
	public Vector<String> vecString = new Vector<String>();

}
