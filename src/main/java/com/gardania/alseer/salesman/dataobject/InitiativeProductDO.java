/*
 * Links an item code to an initiative id, with int modification date and time.
 */
package com.gardania.alseer.salesman.dataobject;

public class InitiativeProductDO extends BaseObject {
    public int InitiativeId = 0;
    public String InitiativeProductId = "";
    public String ItemCode = "";
    public int ModifiedDate = 0;
    public int ModifiedTime = 0;
}
