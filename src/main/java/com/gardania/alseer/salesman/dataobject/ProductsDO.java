package com.gardania.alseer.salesman.dataobject;

/**
 * An item with its case size and batch.
 */
public class ProductsDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String ItemCode = "";
	public String Description = "";
	public String UnitsPerCases = "";
	public String BatchCode = "";
	public double EAPrice = 0;
	public double CSPrice = 0;
}
