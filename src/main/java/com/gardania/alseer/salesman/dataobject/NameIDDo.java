/*
 * Holds a name and ids together with optional amount, currency, cheque, contract and location
 * fields, plus a shared set of static label strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class NameIDDo implements Serializable {
    public String strName = "";
    public String PassCodeType = "";
    public String strId = "";
    public String Id = "";
    public String strType = "";
    public String strbrand = "";
    public String CustomerCode = "";
    public String UsedDate = "";
    public double amount;
    public double dAmount;
    public double exchangeRate;
    public double ratio;
    public double mainCurrencyAmount;
    public double mainCurrencyDAmount;
    /**
     * factor starts at 1, not 0, so multiplying by it leaves a value unchanged until a caller sets
     * it.
     */
    public float factor = 1;
    public String UOM = "";
    public String parentID = "";
    public String chequeNumber = "";
    public String chequeAmount = "";
    /**
     * AssetType has no initialiser, so it is null while the other strings default to empty.
     */
    public String AssetType;
    public String SAPContractNumber = "";
    public String AltTrxNo = "";
    public boolean isUsed;
    public boolean IsDefaultPOS;
    public double ERP_ExchangeRate;
    public String LocationCode = "";
    public String DeliveryDays = "";
    public String CutOffTime = "";

    /**
     * These labels are static but not final, so assigning one changes it for every user of the
     * class; Passcode holds the text Void.
     */
    public static String My_Customer = "My Customer",
            OVER_DUE = "Over due",
            EOT = "EOT",
            Skip_Customer = "Skip Customer",
            Customer_Credit_Limit_Exceed = "Customer Credit Limit Exceed",
            CheckOut_Validation = "CheckOut Validation",
            CustomerEdit = "CustomerEdit",
            Edit_Customer_Location = "Edit Customer Location",
            Passcode = "Void",
            VanStock_Transfer = "VanStock Transfer",
            force_check_in = "Force Check In",
            Missed_Customer = "Skip Customer in Missed Tab";

}
