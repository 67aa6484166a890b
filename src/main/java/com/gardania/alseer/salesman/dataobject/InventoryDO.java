/*
 * One visit's store check inventory capture: header fields plus two lists, one of item lines and
 * one of groups. Both lists are created empty, so callers can add to them without a null check.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * A store check inventory capture of one visit.
 */
public class InventoryDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String BrandCode = "";
	public String ChannelCode = "";
	public String ClientName = "";
	public String createdBy = "";
	public String date = "";
	public String inventoryId = "";
	public String JourneyCode = "";
	public int NotApplicableItemCount = 0;
	public String Region = "";
	public String RegionCode = "";
	public String Role = "";
	public String SalesmanName = "";
	public String site = "";
	public String Status = "";
	public int storeType = 0;
	/**
	 * The counts start at zero, and this class does not keep them in step with vecInventoryDOs.
	 */
	public int TotalCount = 0;
	public int uplaodStatus = 0;
	public Vector<InventoryGroupDO> vecGroupDOs = new Vector<InventoryGroupDO>();
	public Vector<InventoryDetailDO> vecInventoryDOs = new Vector<InventoryDetailDO>();
	public String VisitCode = "";
}
