/*
 * Holds one van stock log row as serializable string fields that all start empty, with the
 * quantity also kept as text so callers parse it before any arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class VanLogDO implements Serializable {

	public String VanStockLogId = "";
	public String OrgCode = "";
	public String TrxCode = "";
	public String TrxType = "";
	public String ItemCode = "";
	public String UserCode = "";
	public String JDETrxCode = "";
	public String QuantityEach = "";
	public String DistributionCode = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String BatchNumber = "";
	public String ExpiryDate = "";
	public String VehicleCode = "";

}
