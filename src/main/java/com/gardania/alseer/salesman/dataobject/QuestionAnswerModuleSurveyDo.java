/*
 * Holds one survey question with its answer, customer, date, linked item and display order. It is
 * Serializable, so it can be passed or stored whole.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class QuestionAnswerModuleSurveyDo implements Serializable {
	
	public String QuestionId = "";
	public String QuestionName = "";
	public String AnswerType = "";
	public String Answer = "";
	public String AnswerId = "";
	public String customerCode = "";
	public String date = "";
	public String LinkItemType = "";
	public String LinkItemCode = "";
	public int DisplaySequence;
	public boolean isAvailable = false;
	
	public boolean isMandatory = false;

	/**
	 * Only runs Object's constructor; every field keeps its declared default.
	 */
	public QuestionAnswerModuleSurveyDo() {
		super();
	}
}
