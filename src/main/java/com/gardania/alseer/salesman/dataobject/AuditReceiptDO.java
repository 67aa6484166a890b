/*
 * Holds one audit receipt adjustment: the audit and receipt numbers, the receipt date, the
 * adjusted amount as text, and remarks. It implements Serializable directly with a fixed
 * serialVersionUID.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class AuditReceiptDO implements Serializable {

    private static final long serialVersionUID = 1L;

    public String AuditNumber = "";
    public String ReceiptDate = "";
    public String AuditAdjustmentId = "";
    public String AdjustedAmount = "";
    public String ReceiptNumber = "";
    public String Remarks = "";
}
