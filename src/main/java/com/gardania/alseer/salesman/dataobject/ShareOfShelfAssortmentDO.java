/*
 * Holds one share-of-shelf assortment row as public string fields, including target and achieved
 * percentages and our-brand versus competitor brand codes. The constructor sets every field to an
 * empty string, so a new instance has no null references.
 */
package com.gardania.alseer.salesman.dataobject;

public class ShareOfShelfAssortmentDO extends BaseComparableDO {

    public String CategoryCode;
    public String SubCategoryCode;
    public String TargetPercentage;
    public String OurBrandCode;
    public String OurBrandName;
    public String CompetitorBrandCode;
    public String CompetitorBrandName;
    public String AchievedPercentage;
    public String value;
    public String metersvalue;
    public String shelvesvalue;
    public String IsOurBrand;
    public String SOSHeaderGroupUID;
    public String SOSHeaderGroupDetailUID;

    /**
     * Percentages and the brand flag are kept as text, and nothing here parses or checks them.
     */
    public ShareOfShelfAssortmentDO() {
        CategoryCode = "";
        SubCategoryCode = "";
        TargetPercentage = "";
        OurBrandCode = "";
        OurBrandName = "";
        CompetitorBrandCode = "";
        CompetitorBrandName = "";
        AchievedPercentage = "";
        value = "";
        metersvalue = "";
        shelvesvalue = "";
        IsOurBrand = "";
        SOSHeaderGroupUID = "";
        SOSHeaderGroupDetailUID = "";
    }
}
