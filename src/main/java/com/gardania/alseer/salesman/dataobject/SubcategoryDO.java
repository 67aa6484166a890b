/*
 * Links a subcategory code to a brand code, both defaulting to empty text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SubcategoryDO extends BaseObject {
	
	
	public String SubCategoryCode ="";
	public String BrandCode="";
}
