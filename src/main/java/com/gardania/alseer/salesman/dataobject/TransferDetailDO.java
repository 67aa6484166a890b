/*
 * Serializable holder for a transfer detail line; values such as cases, units and totals are kept
 * as strings, all starting empty rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

/**
 * TransferDetail object contains details of TransferDetail table columns
 */
public class TransferDetailDO implements Serializable {

	public String InventoryUID	= "";
	public String itemCode = "";
	public String itemDescription = "";
	public String cases = "";
	public String units = "";
	public String totalCases = "";
	public String requestedTotaCases = "";
	public String transferDetailID = "";
}
