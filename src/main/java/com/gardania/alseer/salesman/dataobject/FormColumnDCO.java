/*
 * Describes one form field: type, column and display names, length limit, position, required flag,
 * checked state and the answer given.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

public class FormColumnDCO extends BaseObject {

	public String FieldId = "";
	public String Type = "";
	public String ColumnName = "";
	public int MaxLength = 0;
	public int DisplayPosition = 0;
	public String BaseValue = "";
	public String Value = "";
	public String IsRequired = "";
	public boolean isChecked = false;
	public String DisplayColumnName = "";
	public String Answer = "";
	public String IsActive = "";
	/**
	 * Holds multiple answers separately from the single Answer string; it starts empty, so no null
	 * check is needed before adding.
	 */
	public ArrayList<String> arrAnswers = new ArrayList<String>();
}
