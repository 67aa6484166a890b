/*
 * Describes a delivery check header for one customer and salesman. Its detail lines go in
 * arrDeliveryCheckDetailDos, and deliveryCheckDetailsDO holds a single working detail. Static
 * getters expose the text labels for saved and finalized checks and the numeric pending and pushed
 * sync statuses, so callers compare against these rather than literals.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

public class DeliveryCheckHeaderDo extends BaseObject {

    private static final long serialVersionUID = 1L;

    public String DeliveryCheckAppId = "";
    public long DeliveryCheckId;
    public String UserCode = "";
    public String SalesmanName = "";
    public String Date = "";
    public String ClientCode = "";
    public String ClientName = "";
    public String ChannelCode = "";
    public String Role = "";
    public String Region = "";
    public String RegionCode = "";
    public String LPONo = "";
    public String Comments = "";
    public String Status = "";
    public String ModifiedBy = "";
    public String ModifiedByName = "";
    public String DeliveryType = "";
    /**
     * Each header gets its own detail object, separate from the entries in the list below.
     */
    public DeliveryCheckDetailDo deliveryCheckDetailsDO = new DeliveryCheckDetailDo();

    /**
     * These labels are private statics, so the two getters are the only way code outside this
     * class can read them.
     */
    private static String INVENTORY_TYPE_SUBMITTED = "Finalized";
    private static String INVENTORY_TYPE_SAVED = "Saved";

    public static String get_INVENTORY_TYPE_SUBMITTED() {
        return INVENTORY_TYPE_SUBMITTED;
    }

    public static String get_INVENTORY_TYPE_SAVED() {
        return INVENTORY_TYPE_SAVED;
    }

    /**
     * Pending is 0 and pushed is 1, so a record whose int status was never set reads as pending.
     */
    private static final int INVENTORY_DATA_PENDING_STATUS = 0;
    private static final int INVENTORY_DATA_PUSHED_STATUS = 1;

    public static int get_INVENTORY_DATA_PENDING_STATUS() {
        return INVENTORY_DATA_PENDING_STATUS;
    }

    public static int get_INVENTORY_DATA_PUSHED_STATUS() {
        return INVENTORY_DATA_PUSHED_STATUS;
    }

    /**
     * Starts as an empty list, so detail lines can be added without a null check.
     */
    public ArrayList<DeliveryCheckDetailDo> arrDeliveryCheckDetailDos = new ArrayList<DeliveryCheckDetailDo>();


}
