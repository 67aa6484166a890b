package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

/**
 * The first seven fields start empty. Variance and every field after it start null, so check them
 * before string calls.
 */
public class SalesmanLoadShipmentVarianceDO implements Serializable {

	/** @member Unique identifier of the Variance. */
	public String Id = "";

	/** @member Salesman code. */
	public String SalesmanCode = "";

	/** @member Route Code. */
	public String RouteCode = "";

	/** @member Sales Org */
	public String SalesOrgCode = "";

	/** @member Movement Date */
	public String MovementDate = "";

	/** @member Movement Code */
	public String MovementCode = "";

	/** @member Item Code */
	public String ItemCode = "";

	public String Variance;

	public String UOM;

	/** @member  Remarks */
	public String Remarks;

	/** @member  ERP Approved Qty */
	public String ERPApprovedQty;
	
	/** @member  Approval Status */
	public String ApprovalStatus;

	/** @member  Status */
	public String Status;
	
	/** @member  Available Qty */
	public String AvailableQty;
	
	/** @member  Pass Code */
	public String PassCode;

}
