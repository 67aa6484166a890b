/*
 * Represents an auditor request header whose item lines live in vecDetails, along with the
 * salesman and auditor signatures, dates, and integer status fields. generateAuditorID builds a
 * request id by concatenation, and the static getters return the three status constants.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * @Description NOTEs: ThisDO is used for Auditor
 * 
 */
public class AuditorRequestDO extends BaseComparableDO
{
    /**
     * The status codes are processed 9, submitted 0 and cancelled -1. A new object's Status field
     * starts at 0, which equals the submitted value.
     */
    public static final int AUDITOR_REQUEST_STATUS_PROCESSED = 9;
    public static final int AUDITOR_REQUEST_STATUS_SUBMITTED = 0;
    public static final int AUDITOR_REQUEST_STATUS_CANCELLED = -1;

    public String AuditID = "", AuditNumber = "";
    public String AuditorCode = "", UserCode = "";
    public String RouteCode = "", CreatedOn = "", ModifiedOn = "", Attribute1 = "", Attribute2 = "", Attribute3 = "", Attribute4 = "";
    public String Attribute5="";
    public int Status;
    public int AuditStatus;
    public String salesmanSignature = "";
    public String auditorSignature = "";
    /**
     * Each request owns a separate Vector of item lines, and Vector's methods are synchronized.
     */
    public Vector<AuditorRequestItemDO> vecDetails = new Vector<AuditorRequestItemDO>();
    public String AuditDate="";
    public String tripDate="";
    public String Remarks="" ;
    public String type = "";

    /**
     * Puts "A" before the user code and then the request part, with no separator. For example,
     * userCode "U12" and req "0005" give "AU120005". A null argument becomes the text "null" under
     * string concatenation.
     */
    public static String generateAuditorID(String userCode, String req)
    {
        return "A" + userCode + req;
    }

    public static int getAuditorRequestStatusProcessed()
    {
        return AUDITOR_REQUEST_STATUS_PROCESSED;
    }

    public static int getAuditorRequestStatusSubmitted()
    {
        return AUDITOR_REQUEST_STATUS_SUBMITTED;
    }

    public static int getAuditorRequestStatusCancelled()
    {
        return AUDITOR_REQUEST_STATUS_CANCELLED;
    }
}
