/*
 * Three float conversion values, each zero until a caller assigns it.
 */
package com.gardania.alseer.salesman.dataobject;

public class UOMConversionDO {

	public float conversion12 = 0f;
	public float conversion13 = 0f;
	public float conversion23 = 0f;
}
