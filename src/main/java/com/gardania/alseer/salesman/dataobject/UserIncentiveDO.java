/*
 * Plain holder of two text fields and two double amounts, both amounts starting at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserIncentiveDO {

	public String ParameterName = "";
	public String SettingValue = "";
	public double Achived = 0;
	public double IncentiveAmount = 0;

}
