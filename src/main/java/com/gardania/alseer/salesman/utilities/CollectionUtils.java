package com.gardania.alseer.salesman.utilities;

/**
 * Sorting support for the comparable data objects.
 */
public class CollectionUtils
{
	/** The key a comparable data object sorts by. */
	public enum SortedType
	{
		DEFAULT
	}
}
