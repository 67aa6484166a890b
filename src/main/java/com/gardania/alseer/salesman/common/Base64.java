package com.gardania.alseer.salesman.common;

/**
 * Base64 text of binary data (signatures and photos sent to the server).
 */
public class Base64
{
	/** Standard Base64 on one line, without line breaks. */
	public static String encodeBytes(byte[] source)
	{
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}
}
