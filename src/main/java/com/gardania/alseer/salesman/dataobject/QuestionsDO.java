/*
 * Gives the yes/no survey question type code through a static getter over a private constant.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * Survey question types.
 */
public class QuestionsDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	private static final String QUESTION_TYPE_YESNO = "YESNO";

	public static String getQuestionType_YESNO() { return QUESTION_TYPE_YESNO; }
}
