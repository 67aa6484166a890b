/*
 * Holds wastage figures per category entirely as strings starting empty, so amounts and
 * percentages need parsing before any arithmetic.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class WastageDO implements Serializable {
	public String Category = "";

	public String GSalesAmt = "";
	public String GRetAmt = "";
	public String ExpiredReturn = "";
	public String DamageReturn = "";

	public String ReturnPercent = "";
	public String NSalesAmt = "";
}
