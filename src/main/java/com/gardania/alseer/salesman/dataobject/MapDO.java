/*
 * Holds one site's names, address lines, sequence, geoCodeX and geoCodeY coordinates (0 until set)
 * and the isJP and isVisited flags (false until set).
 */
package com.gardania.alseer.salesman.dataobject;

public class MapDO extends BaseComparableDO {
    public String site = "";
    public String siteName = "";
    public String addresss2 = "";
    public String addresss3 = "";
    public String sequence = "";
    public double geoCodeX;
    public double geoCodeY;
    public boolean isJP = false;
    public boolean isVisited = false;
}
