/*
 * Target and achievement figures for one agency and period. Most values are text, while the
 * monthly and daily achievement values are floats.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserAgencyTargetDO {
	public String AgencyCode = "";
	public String Acheived = "";
	public String Target = "";
	public String Year = "";
	public String Month = "";
	public String AliasName = "";
	public float monthlyAcheived = 0f;
	public float dayAcheived = 0f;
	public String QuantityTarget = "";
	public String UOMCode = "";
	public String QuantityAcheived = "";
}
