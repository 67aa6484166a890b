/*
 * Holds one order header as plain public fields with no behavior, so callers fill and read it
 * directly. Every String field starts as an empty string rather than null, and the three quantity
 * fields start at 0.0, so a freshly built header can be read without null checks.
 */
package com.gardania.alseer.salesman.dataobject;

public class LastOrderHeaderDO extends BaseComparableDO {
    public String OrderId = "";
    public String OrderNumber = "";
    public String AppId = "";
    public String JourneyCode = "";
    public String VisitCode = "";
    public String EmpNo = "";
    public String Site_Number = "";
    public String Site_Name = "";
    public String Order_Date = "";
    public String Order_Type = "";
    public String OrderSubType = "";
    public String OrderBookingType = "";
    public String CurrencyCode = "";
    public String PaymentType = "";
    public String TrxReasonCode = "";
    /**
     * The remaining, total, discount and tax amounts are kept as text, so any arithmetic on them
     * needs parsing first, and an empty string means no value was set.
     */
    public String RemainingAmount = "";
    public String TotalAmount = "";
    public String TotalDiscountAmount = "";
    public String TotalTAXAmount = "";
    public String ReferenceCode = "";
    public String CustomerSignature = "";
    public String SalesmanSignature = "";
    public String Status = "";
    public String VisitID = "";
    public String FreeNote = "";
    public String PreTrxCode = "";
    public String TRXStatus = "";
    public String ConsolidatedTrxCode = "";
    public String BranchPlantCode = "";
    public String PaymentCode = "";
    public String ApproveByCode = "";
    public String ApprovedDate = "";
    public String LPOCode = "";
    public String TrxSequence = "";
    public String StampImage = "";
    public String DeliveryDate = "";
    public String StampDate = "";
    public String UserCreditAccountCode = "";
    public String PushedOn = "";
    public String SettlementCode = "";
    public double ShippedQuantity = 0.0;
    public double CancelledQuantity = 0.0;
    public double InProcessQuantity = 0.0;
    public String VehicleCode = "";
    public String DeliveredBy = "";
}
