/*
 * Represents a payment-mode request for a customer, with mode "PDC" or "CDC", a day count,
 * approval status, upload status and audit fields. The constructor fills every instance field so
 * none is null. Static getters expose the two mode strings and the three status codes.
 */
package com.gardania.alseer.salesman.dataobject;

public class ChequeLimitDO
{
    public String CustomerCode;
    public String ParentCode;
    public String SalesOrgCode;
    public String Mode;
    public String NoOfDays;
    public String Description;
    public String Comments;
    public int Status;
    public int UploadStatus;
    public String AppId;
    public String PaymentModeRequestId;
    public String CreatedBy;
    public String CreatedOn;
    public String ModifiedBy;
    public String ModifiedOn;
    public String VerifiedBy;
    public String VerifiedOn;
    public String ExpiresOn;

    private static final String CHEQUE_TYPE_PDC = "PDC";
    private static final String CHEQUE_TYPE_CDC = "CDC";
    /**
     * The codes are pending 0, approved 1 and rejected 2. They are static but not final, so all
     * instances share the same values.
     */
    private static int CHEQUE_LIMIT_PENDING = 0;
    private static int CHEQUE_LIMIT_APPROVED = 1;
    private static int CHEQUE_LIMIT_REJECTED = 2;

    public ChequeLimitDO()
    {
        // Initialising all the parameters.
        CustomerCode = "";
        ParentCode = "";
        SalesOrgCode = "";
        // Mode defaults to "PDC", taken through the getter rather than the constant directly.
        Mode = get_CHEQUE_TYPE_PDC();
        NoOfDays = "";
        Description = "";
        Comments = "";
        // Status 0 equals CHEQUE_LIMIT_PENDING, so a new request starts as pending.
        Status = 0;
        UploadStatus = 0;
        AppId = "";
        PaymentModeRequestId = "";
        CreatedBy = "";
        CreatedOn = "";
        ModifiedBy = "";
        ModifiedOn = "";
        VerifiedBy = "";
        VerifiedOn = "";
        ExpiresOn = "";
    }

    public static int get_CHEQUE_LIMIT_PENDING()
    {
        return CHEQUE_LIMIT_PENDING;
    }

    public static int get_CHEQUE_LIMIT_APPROVED()
    {
        return CHEQUE_LIMIT_APPROVED;
    }

    public static int get_CHEQUE_LIMIT_REJECTED()
    {
        return CHEQUE_LIMIT_REJECTED;
    }

    public static String get_CHEQUE_TYPE_CDC()
    {
        return CHEQUE_TYPE_CDC;
    }

    public static String get_CHEQUE_TYPE_PDC()
    {
        return CHEQUE_TYPE_PDC;
    }
}
