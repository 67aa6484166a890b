/*
 * Country entry holding an id, a name and a description as Strings that start empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class CountryDO extends BaseObject {
	public String countryId = "";
	public String countryName = "";
	public String countryDesc = "";
}
