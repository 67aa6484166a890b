/*
 * Serializable row recording an item code and type against a monthly perfect-store score, which it
 * references by both id and UID.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CustomerPerfectStoreMonthlyUniqueItemsDO implements Serializable {

    public String tblCustomerPerfectStoreMonthlyUniqueItemsId   ="";
    public String CustomerPerfectStoreMonthlyScoreId             ="";
    public String CustomerPerfectStoreMonthlyScoreUID             ="";
    public String ItemType   ="";
    public String ItemCode   ="";

}
