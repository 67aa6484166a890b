/*
 * Pairs an employee name with an employee id, both empty by default.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class EmployeeDo implements Serializable {
	
	public String strEmpName = "";
	public String strEmpId = "";

}
