/*
 * Holds an item, quantity and expiry date for a customer with barcode, line and brand details, all
 * as strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class NearExpiryDateDO implements Serializable {

    public String StrId = "";
    public String CustomerCode = ""; //SiteNumber
    public String ItemCode = "";
    public String ItemDescription = "";//ItemDesc
    public String Qty = "";
    public String ExpiryDate = "";
    /**
     * BacthCode starts as B1 rather than empty, so an unset batch still carries that value.
     */
    public String BacthCode = "B1";
    public String Status = "";
    public String Barcode = ""; //MISC Code as barcode
    public String LineNo = "";
    public String BrandId = "";
    public String BrandImage = "";
    public String BrandName = "";

}
