package com.gardania.alseer.salesman.dataobject;

/**
 * TitleObj object contains the field and raw string details for DB Table
 */
public class TitleObj extends BaseComparableDO
{
	/**
	 * rawStr starts empty, but title starts null until set.
	 */
	public String rawStr 	= "";
	public String title 	= null; 
}
