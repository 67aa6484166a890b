/*
 * Holds a city, state, villa and building, each defaulting to an empty string.
 */
package com.gardania.alseer.salesman.dataobject;

public class LocationDO extends BaseObject {
    public String City = "";
    public String state = "";
    public String villa = "";
    public String building = "";
}
