package com.gardania.alseer.salesman.dataobject;

/**
 * The Class InsertCustoDo.
 */
public class InsertCustoDo extends BaseComparableDO {

	/** The str old site id. */
	public String strOldSiteId;
	
	/** The str new site id. */
	public String strNewSiteId;
}
