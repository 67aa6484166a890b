package com.gardania.alseer.salesman.dataobject;

/**
 * A product category and its parent.
 */
public class CategoryDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String categoryId = "";
	public String categoryName = "";
	public String parentCode = "";
}
