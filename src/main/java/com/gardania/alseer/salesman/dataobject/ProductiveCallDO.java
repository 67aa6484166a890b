/*
 * Serializable data holder of seven string fields, each empty by default, with serialVersionUID
 * fixed at 1 to keep serialized streams compatible.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ProductiveCallDO implements Serializable {
	private static final long serialVersionUID = 1L;
	public String CustomerGroupCode = "";
	public String SalesAmount = "";
	public String NoLineItems = "";
	public String CollectionAmount = "";
	public String Condition = "";
	public String ProductivitySettingsID = "";
	public String SalesOrgCode = "";

}
