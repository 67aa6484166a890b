/*
 * Holds one item entry with selection type and value, a validity window and audit fields;
 * ValidFrom and ValidTo are strings, so range checks need parsing first.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class NPDItemDo implements Serializable {
    public String SalesOrgCode = "";
    /**
     * Id defaults to 0 and IsActive to false until set.
     */
    public int Id;

    public boolean IsActive;
    public String ItemCode = "";
    public String ItemType = "";
    public String SelectionType = "";
    public String SelectionValue = "";
    public String ValidFrom = "";
    public String ValidTo = "";

    public String CreatedBy = "";
    public String CreatedOn = "";
    public String ModifiedBy = "";
    public String ModifiedOn = "";
    public String ModifiedDate = "";
    public String ModifiedTime = "";
    public String Attribute1 = "", Attribute2 = "", Attribute3 = "", Attribute4 = "", Attribute5 = "";
}
