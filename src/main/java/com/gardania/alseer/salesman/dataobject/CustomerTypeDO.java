/*
 * Pairs a customer type id with its name; both start as empty strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerTypeDO extends BaseObject {

	public String customerTypeId = "";
	public String customerTypeName = "";
}
