package com.gardania.alseer.salesman.dataobject;

public class CustomerSpecialDayDO {
	/**
	 * Customer code to which special day assigned
	 */
	public String customerCode = "";
	/**
	 * One string will hold all details about the special days. Special days
	 * will be separated with comma
	 */
	public String specialDay = "";
	/**
	 * description starts empty. status is text, so compare it as "0" or "1".
	 */
	public String description = "";
	public String status = "";// 0= Active;1 = InActive
}
