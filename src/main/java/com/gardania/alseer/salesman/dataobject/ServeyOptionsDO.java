/*
 * Holds one survey option and whether it is selected; ids and text start empty, and the flag
 * starts false.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ServeyOptionsDO implements Serializable {
	public String SurveyOptionId = "";
	public String SurveyQuestionId = "";
	public String SurveyOption = "";
	public boolean isSelected = false;
}
