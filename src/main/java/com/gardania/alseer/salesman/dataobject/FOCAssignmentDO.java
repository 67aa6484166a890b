/*
 * Holds a code, a sales org, an assignment type and a deletion flag, all as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class FOCAssignmentDO {

	public String code = "";
	public String salesOrgCode = "";
	public String isDeleted = "";
	public String assignmentType = "";
}
