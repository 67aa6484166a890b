/*
 * Competitor brand entry with id, name and active flag, all held as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CompBrandDO extends BaseObject {
	public String BrandId = "";
	public String Brand = "";
	public String IsActive = "";
}
