/*
 * One order line by SKU, with ordered and delivered amounts split into float cases and int units;
 * the strings start null.
 */
package com.gardania.alseer.salesman.dataobject;

public class OrderDetailsDO {
    public String OrderId;
    public String SKU;
    public String description;

    public float Cases;
    public int Units;
    public int UnitsPerCase;
    public float CasesDelivered;
    public int UnitsDelivered;
    public String UOM;
}
