/*
 * Credit limit record for a customer within a sales org, distribution channel, division and credit
 * control area. It holds the salesman and old salesman codes, CreditLimit, SellerCreditLimit,
 * currency and MANDT, all as Strings that start empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerLimitDO {

    public String CustomerCreditLimitId = "";
    public String CustomerCode          = "";
    public String SalesOrgCode          = "";
    public String DistributionChannelCode = "";
    public String DivisionCode          = "";
    public String CreditControlArea     = "";
    public String SalesmanCode          = "";
    public String OldSalesmanCode       = "";
    public String CreditLimit           = "";
    public String SellerCreditLimit     = "";
    public String Currency              = "";
    public String MANDT                 = "";
}
