/*
 * Records a demand quantity for an item, employee and date in primary and secondary units, plus a
 * push status.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CheckInDemandInventoryDO implements Serializable {

	public String Date = "", EmpNo = "", ItemCode = "",
			PrimaryQuantity = "", SecondaryQuantity = "", pushStatus = "";
}
