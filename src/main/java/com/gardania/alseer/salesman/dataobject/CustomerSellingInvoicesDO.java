/*
 * Customer sales summary: last invoice amount, YTD and MTD with the prior year's figures, and the
 * payment term code, all as text.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerSellingInvoicesDO {
    public String LastInvoiceAmount = "";
    public String YTD = "";
    public String PaymentTermCode = "";
    public String MTD = "";
    public String PrevYearYTD = "";
    public String PrevYearMTD = "";

}
