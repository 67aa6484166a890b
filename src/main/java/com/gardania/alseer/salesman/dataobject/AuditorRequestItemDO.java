/*
 * One item line of an auditor request, keyed by AuditNumber and ItemCode. It holds quantities,
 * prices and descriptions as text, together with integer sellable and non-sellable counts before
 * and after update.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * @Description NOTEs: This DO is used for Auditor
 * 
 */
public class AuditorRequestItemDO extends BaseComparableDO
{
    public String AuditItemID = "", UOM = "";
    public String AuditNumber = "";
    public String ItemCode = "", ActualQuantity = "", barCode = "", VanQuantity = "";
    public String ActualPrice = "", VariablePrice = "", ItemDescription = "", ItemArabicDescription = "";
    public String Attribute1 = "", Attribute2 = "", Attribute3 = "", Attribute4 = "";
    public String Attribute5 = "", trxCodes = "", remarks = "";
    public String ActualQuantitySelectedUOM = "";
    /**
     * These four counts are ints that start at 0, and they are kept apart from the text quantity
     * fields above.
     */
    public int actualSellableQuantity;
    public int actualNonSellableQuantity;
    public int updatedSellableQuantity;
    public int updatedNonSellableQuantity;
    
}
