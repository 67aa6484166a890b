/*
 * Records how many notes of one denomination code were counted for a payment code. Serial numbers
 * are kept both as a Vector and as a single text field.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class CashDenominationDetailDO
{
    public String PaymentCode;
    public String CashDenamationCode;
    public int TotalCount;
    public Vector<String> vecSerialNumbers;
    public String CreatedOn;
    public String SerialNumber;

    /**
     * Gives every field a non-null start value, including a new empty Vector of serial numbers for
     * each object.
     */
    public CashDenominationDetailDO()
    {
        PaymentCode = "";
        CashDenamationCode = "";
        vecSerialNumbers = new Vector<>();
        TotalCount = 0;
        CreatedOn = "";
        SerialNumber = "";
    }
}
