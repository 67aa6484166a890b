/*
 * One item line of a stock movement: item and batch, quantities at three UOM levels with their
 * original values and prices, shipped, cancelled, approved and in-process counts, and push state.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One item line of a stock movement.
 */
public class LoadRequestDetailDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String AffectedStock = "";
	public String BatchCode = "";
	public int CancelledQuantity = 0;
	public String CreatedOn = "";
	public String CurrencyCode = "";
	public String DistributionCode = "";
	public String ExpiryDate = "";
	public int InProcessQuantity = 0;
	public String ItemAltDescription = "";
	public String ItemCode = "";
	public String ItemDescription = "";
	public String LineNo = "";
	public String ModifiedDate = "";
	public String ModifiedOn = "";
	public String ModifiedTime = "";
	public String MovementCode = "";
	public String MovementReasonCode = "";
	public String MovementStatus = "";
	public int NonSellableQty = 0;
	public String Note = "";
	public String OrgCode = "";
	/**
	 * OriginalQuantityLevel1 to 3 are fields apart from QuantityLevel1 to 3, so changing one set
	 * leaves the other as it was.
	 */
	public int OriginalQuantityLevel1 = 0;
	public int OriginalQuantityLevel2 = 0;
	public int OriginalQuantityLevel3 = 0;
	/**
	 * Prices are doubles and quantities are ints; all start at zero.
	 */
	public double PriceLevel1 = 0;
	public double PriceLevel2 = 0;
	public double PriceLevel3 = 0;
	public String PushedOn = "";
	public int QuantityBU = 0;
	public int QuantityLevel1 = 0;
	public int QuantityLevel2 = 0;
	public int QuantityLevel3 = 0;
	public int QuantitySU = 0;
	public String Remarks = "";
	public String ReturnType = "";
	public int ShippedQuantity = 0;
	public String Status = "";
	public String UOM = "";
	public int WHApprovedQty = 0;
}
