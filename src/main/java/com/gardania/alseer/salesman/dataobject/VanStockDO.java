/*
 * Holds one van stock record as public fields: codes, dates and reasons as text starting empty,
 * and quantities as ints starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class VanStockDO {

	public String VanStockId = "";
	public String ItemCode = "";
	public String OrgCode = "";
	public String UserCode = "";
	/**
	 * The int quantities here are independent, and nothing derives totals from them, so callers
	 * keep them consistent.
	 */
	public int QuantityEach = 0;
	public String BatchNumber = "";
	public String ExpiryDate = "";
	public String TrxCode = "";
	public String TrxDate = "";
	public String TrxType = "";
	public String DistributionCode = "";
	public int AvailableQuantity = 0;
	public int SellableQuantity = 0;
	public int ReturnedQuantity = 0;
	public int TotalQuantity = 0;
	public int QuantityBU = 0;
	public String VehicleCode = "";
	public int AllocatedQty = 0;
	public int TotalQty = 0;
	public String Reason = "";
	public String UOM = "";
	public String MovementReason = "";
	public String SourceType = "";
	/**
	 * ModifiedDate and ModifiedTime are ints while TrxDate and LoadedDate are strings, so dates in
	 * this record come in two forms that callers convert between.
	 */
	public int ModifiedDate = 0;
	public int ModifiedTime = 0;
	public String LoadedDate = "";
	public String Remarks = "";
	public String ToLocation = "";
	public String ErpTrxCode = "";
	public String FromLocation = "";
	public String OtherVanStockId = "";
}
