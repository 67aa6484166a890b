/*
 * Single-method callback that hands a SurveyQuestionNewDO to its implementer.
 */
package com.gardania.alseer.salesman.listeners;

import com.gardania.alseer.salesman.dataobject.SurveyQuestionNewDO;

public interface DropdownSelectionListner {
	void onOptionSelected(SurveyQuestionNewDO sqnDo);
}
