/*
 * Carries one share-of-shelf measurement for a store check: brand and category identity, sizes and
 * a percentage, and customer, target and free attribute text. The constructor resets every field
 * to an empty string or zero, so a new instance has no null references.
 */
package com.gardania.alseer.salesman.dataobject;

public class ShareOfShelfDO extends BaseObject {

    /**
     * A fixed value stops Java serialization from deriving a version from the field layout.
     */
    private static final long serialVersionUID = 1L;

    public String StoreCheckId;
    public String BrandCode;
    public String BrandName;
    public String CategoryCode;
    public String CategoryName;

    /**
     * The two sizes and the percentage are separate fields, and nothing here derives
     * BrandPercentage from BrandSize and TotalSize.
     */
    public int TotalSize;
    public float BrandSize;
    public double BrandPercentage;

    public String date;
    public String status;
    public String Id;

    public String CustomerCode;
    public String SubCategoryCode;

    public String TargetPercentage;
    public String ActivityType;
    public String SelectionType;

    public String Attribute1;
    public String Attribute2;
    public String Attribute3;
    public String Attribute4;
    public String Attribute5;
    public long ModifiedDate;
    public long ModifiedTime;

    public ShareOfShelfDO() {
        StoreCheckId = "";
        BrandCode = "";
        BrandName = "";
        CategoryCode = "";
        CategoryName = "";

        TotalSize = 0;
        BrandSize = 0;
        BrandPercentage = 0;

        date = "";
        status = "";
        Id = "";

        CustomerCode = "";
        SubCategoryCode = "";

        TargetPercentage = "";
        ActivityType = "";
        SelectionType = "";

        Attribute1 = "";
        Attribute2 = "";
        Attribute3 = "";
        Attribute4 = "";
        Attribute5 = "";

        ModifiedDate = 0;
        ModifiedTime = 0;

    }
}
