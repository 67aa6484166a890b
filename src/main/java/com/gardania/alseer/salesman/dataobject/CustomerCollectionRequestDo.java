/*
 * Customer collection request holding route, user, customer and approval details, with an int
 * RequestStatus. The status codes are private constants, so other code can only read them through
 * the static getters: requested 0, pushed 1, approved 100, rejected -100.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerCollectionRequestDo extends BaseObject {


    private static final int            Requested = 0;
    private static final int            Approved  = 100;
    private static final int            Rejected  = -100;
    private static final int            Pushed    =  1;

    public String   RouteCode          =  "";
    public String   UserCode           =  "";
    public String   CustomerCode       =  "";
    public String   RequestDate        =  "";
    public String   ApprovedBy         =  "";
    public String   ApprovedDate       =  "";
    public String   RequestReason      =  "";
    public String   ApprovalComments   =  "";
    /**
     * Starts at -1, which matches none of the four codes, so a request whose status was never set
     * reads as having no status.
     */
    public int      RequestStatus      =  -1;
    public String   CreatedOn          =  "";
    public String   Attribute1         =  "";
    public String   Attribute2         =  "";
    public String   Attribute3         =  "";
    public String   Attribute4         =  "";
    public String   Attribute5         =  "";


    public static int get_Requested_Status(){
        return Requested;
    }

    public static int get_Approved_Status(){
        return Approved;
    }

    public static int get_Rejected_Status(){
        return Rejected;
    }

    public static int get_Pushed_Status(){
        return Pushed;
    }
}
