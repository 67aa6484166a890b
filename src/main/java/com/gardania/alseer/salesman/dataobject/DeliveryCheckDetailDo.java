/*
 * Holds one item line of a delivery check, with quantities in two units, a status, the expiry date
 * in stored and display forms, and the item's unit conversions.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class DeliveryCheckDetailDo extends BaseObject {

    private static final long serialVersionUID = 1L;

    public String DeliveryCheckAppId = "";
    /**
     * A primitive long, so an unset id reads 0 rather than null.
     */
    public long DeliveryCheckId;
    public String DeliveryCheckItemId = "";
    public String ItemCode = "";
    public String ItemDescription = "";
    public String ItemArabicDescription = "";
    public int Quantity = 0;
    public int QuantityBU = 0;
    /**
     * Status starts as the text "0" rather than empty.
     */
    public String Status = "0";
    public String ModifiedBy = "";
    public String ModifiedByName = "";
    public String ExpiryDate = "";
    public String displayExpiryDateFormat = "";
    public String UOM = "";
    public String SubCategoryCode = "";
    
    /**
     * Created empty for each instance, so callers can add conversions without a null check.
     */
    public Vector<UOMConversionFactorDO> vecUoms = new Vector<UOMConversionFactorDO>();

}
