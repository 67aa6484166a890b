/*
 * Carries one survey question as text fields (display, condition, parent and sequence links) plus
 * four lists for form rows, options and user answers.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * A survey question with its options and answers.
 */
public class SurveyQuestionNewDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String Answer = "";
	public String AnswerType = "";
	public String ConditionType = "";
	public String ConditionValue = "";
	public String CurrentQuestionId = "";
	public String IsMandatory = "";
	public String ParentId = "";
	public String QuestionName = "";
	public String QuestionShortForm = "";
	/**
	 * Held as text, so sorting by it as a string puts 10 before 9.
	 */
	public String SequenceNumber = "";
	public String SurveyCode = "";
	public String SurveyQuestionId = "";
	/**
	 * Lists start empty, never null, so callers can add to them at once.
	 */
	public Vector<FormRowDCO> vecBodyFormRowDCO = new Vector<FormRowDCO>();
	public Vector<FormRowDCO> vecFormRowDCO = new Vector<FormRowDCO>();
	public Vector<OptionsDO> vecOptions = new Vector<OptionsDO>();
	public Vector<UserSurveyAnswerDO> vecUserSurveyAnswers = new Vector<UserSurveyAnswerDO>();
}
