package com.gardania.alseer.salesman.dataobject;

/**
 * A survey of the survey list.
 */
public class SurveyListDO extends BaseObject
{
	private static final long serialVersionUID = 1L;
}
