/*
 * Groups four text values, each an empty string until assigned.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserCommisionDO extends BaseObject {

	public String Attendance = "";
	public String Frozen = "";
	public String JP_Adherence = "";
	public String TC = "";
	
}
