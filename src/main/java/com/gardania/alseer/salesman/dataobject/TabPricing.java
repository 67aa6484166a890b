package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

/**
 * Holds one tab pricing row.
 */
public class TabPricing implements Serializable{

	private static final long serialVersionUID = 1L;
	public String ConditionType = null; // VARCHAR,
	public int From             = 0;    // INTEGER,
	public int To               = 0;    // INTEGER,
	/**
	 * Price is a boxed Double with no initializer, so it stays null until assigned; unboxing it
	 * then throws.
	 */
	public Double Price;                // MONEY,
	public String CalcType = null;      // TEXT,
	public int Step             = 0;    // INTEGER,
	public String Procedure = null;     // TEXT,
	public String Description = null;   // varchar(300)
	
	
	public String trxCode = "";
	public String itemCode = "";
}
