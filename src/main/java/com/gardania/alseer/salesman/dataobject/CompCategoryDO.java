/*
 * Competitor category entry with id, name and active flag, all held as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CompCategoryDO extends BaseObject {
	public String CategoryId = "";
	public String Category = "";
	public String IsActive = "";
}
