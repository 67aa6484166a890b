/*
 * Unit-of-measure entry for one item, pairing its conversion data with quantity counters for that
 * unit.
 */
package com.gardania.alseer.salesman.dataobject;

public class UOMConversionFactorDO extends BaseObject {

	private static final long serialVersionUID = 1L;
	public String ItemCode = "";
	public String UOM = "";
	/**
	 * Conversion is text, while factor and eaConversion are floats. Nothing here keeps the two
	 * forms in step.
	 */
	public String Conversion = "";
	public String internalUOM = "";
	public int tempQty = 0;

	public float factor = 0.0f;
	public float eaConversion = 0f;
	public int orderQty = 0;
	public int vanQty = 0;
	public int goodQty = 0;
	public int damageQty = 0;
	public int wastageQty = 0;
	public int expiryQty = 0;
	public boolean isReturnEditableBlock = false;
	
}
