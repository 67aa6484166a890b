/*
 * Header of a sampling request for a customer: type, status, date range and totals. It holds its
 * detail lines in a vector.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class SamplingDO extends BaseObject {

	private static final long serialVersionUID = 1L;

	public String SQCode = "";
	
	public String Name = "";

	public String CustomerCode = "";

	public String TotalQuantity = "";

	public String TotalAmount = "";

	public String FromDate = "";

	public String ToDate = "";

	public String SQType = "";
	
	public String SQStatus = "";

	public String CreatedDate = "";

	public String UserCode = "";

	public String OrgCode = "";

	public String AppTrxId = "";

	public String ModifiedDate = "";

	/**
	 * Starts empty rather than null, so detail lines can be added without a check.
	 */
	public Vector<SamplingDetailsDO> vecSamplingDetailsDO = new Vector<SamplingDetailsDO>();
}
