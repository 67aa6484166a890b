package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * @description Customer History Data Object for Saving the Customer History
 */
public class CustomerHistoryDO extends BaseComparableDO {
	public String CustomerSiteID = "";

	/**
	 * Not initialized, so it is null until assigned.
	 */
	public Vector<CustomerReportDO> vecReportDO;
}
