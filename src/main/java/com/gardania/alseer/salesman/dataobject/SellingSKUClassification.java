/*
 * Holds one selling-SKU classification entry. The id and Sequence start at -1, unlike the modified
 * date and time, which start at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class SellingSKUClassification extends BaseComparableDO {

    private static final long serialVersionUID = 1L;

    public int SellingSkusClassificationId = -1;
    public String Code = "";
    public String GroupCode = "";
    public String Description = "";
    public String SalesOrgCode = "";
    public String Name = "";
    public String FieldName = "";
    public int Sequence = -1;
    public boolean IsActive = false;
    public int ModifiedDate = 0;
    public int ModifiedTime = 0;
}
