/*
 * Planogram data object for several uses at once: base planogram details, a suggested planogram
 * per customer and category, pre and post images, compliance flags and questionnaire answers, each
 * in its own section.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class PlanogramDO extends BaseObject {

	public String planogramId = "";
	public String title = "";
	public String status = "";
	public String imagePath = "";
	public String uploadImagePath = "";
	public String customerCode = "";
	public String notes = "";
	public String code = "";

	/*
	 * Suggested Planogram
	 */
	public String CustomerCode = "";
	public String CategoryCode = "";
	public String SuggestedImage = "";
	public String PlanogramName = "";
	public Vector<String> vecImagePath = new Vector<String>();

	/*
	 * Pre and post images fields.
	 */
	public String type = "";
	public String suggestedPlanogramImage = "";
	public String prePlanogram = "";
	public String postPlanogram = "";

	/*
	 * As per planogram
	 */
	public boolean loacationOfSelfasPerPlanogram = false;
	public boolean rangeDisplayTogether = false;
	public boolean isMaricofollowed = false;

	/* Planogram Questionnaire*/
	public String PlanogramId = "";
	public String QuestionCode = "";
	public String Question = "";
	public String VisitCode = "";
	/**
	 * The answer is the text "false", not a boolean.
	 */
	public String Answer = "false";
	public String Date = "";
	public String UserCode = "";
}
