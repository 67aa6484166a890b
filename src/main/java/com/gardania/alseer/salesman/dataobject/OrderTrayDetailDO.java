/*
 * Holds a transaction, user and item code with invoice and customer int quantities, both 0 until
 * set.
 */
package com.gardania.alseer.salesman.dataobject;

public class OrderTrayDetailDO extends BaseObject {
    public String TrxCode = "";
    public String UserCode = "";
    public String ItemCode = "";
    public int InvoiceQuantity;
    public int CustomerQuantity;

}
