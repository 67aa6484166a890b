package com.gardania.alseer.salesman.dataobject;

/**
 * <b>QuestionOptionDO is the Data Object for the QuestionOptions table in database.</b><br>
 * <tt>
 * This class is used to represent the options available in a particular Question type
 * like- dropdown, radio button, etc. to display in a mobile device table.</tt>
 */
public class QuestionOptionDO extends BaseComparableDO {

	/** @member Unique identifier of the Option corresponding to the choice. */
	public String optionId = "";

	/** @member Description of the Option. */
	public String optionDesc = "";

	/** @member Unique identifier of the Question. */
	public String questionId = "";

	/** @member Description of the Question. */
	public String questionDesc = "";

}
