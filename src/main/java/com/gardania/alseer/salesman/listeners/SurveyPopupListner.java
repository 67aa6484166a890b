/*
 * Single-method callback that hands a SurveyListDO to its implementer.
 */
package com.gardania.alseer.salesman.listeners;

import com.gardania.alseer.salesman.dataobject.SurveyListDO;

public interface SurveyPopupListner {
	void onSelectedSurveyCount(SurveyListDO listDO);
}
