/*
 * BaseObject holding an agency's ID, name and priority as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class AgencyDO extends BaseObject {

	public String AgencyId = "";
	public String AgencyName = "";
	public String Priority = "";

}
