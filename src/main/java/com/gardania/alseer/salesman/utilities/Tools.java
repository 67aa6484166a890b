package com.gardania.alseer.salesman.utilities;

/**
 * Small conversions.
 */
public class Tools
{
	/** The number in the text, or 0 when there is none. */
	public static float str2Float(String value)
	{
		return StringUtils.getFloat(value);
	}
}
