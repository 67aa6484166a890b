/*
 * Holds a survey option with numeric ids; its text fields have no initialiser, so they start as
 * null rather than empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyOptionDO {
	public long OptionId;
	public long questionId;
	public String Otpion;
	public String ModifiedDate;
	public String ModifiedTime;
}
