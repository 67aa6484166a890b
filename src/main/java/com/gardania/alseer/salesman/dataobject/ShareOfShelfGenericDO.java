/*
 * Holds one editable share-of-shelf row: category codes, target and actual percentages, our brand
 * and a competitor brand, three text values, and flags for edits and for a mandatory category.
 */
package com.gardania.alseer.salesman.dataobject;

public class ShareOfShelfGenericDO extends BaseComparableDO {

    public String Type;
    public String categoryCode;
    public String subCategoryCode;
    public String TargetPercentage;
    public String ActualPercentage;
    public String ourBrandCode;
    public String ourBrandName;
    public String compBrandName;
    public String compBrandCode;
    public String value, metersvalue, shelvesvalue;
    public boolean isEdited;
    public boolean isshelveEdited;
    public boolean isCategoryMandatory;
    public String position_uuid;
    public String SOSHeaderGroupUID;
    public String SOSHeaderGroupDetailUID;

    {
        Type = "";
        categoryCode = "";
        subCategoryCode = "";
        TargetPercentage = "";
        ActualPercentage = "";
        ourBrandCode = "";
        ourBrandName = "";
        compBrandName = "";
        compBrandCode = "";
        value = "";
        metersvalue = "";
        shelvesvalue = "";
        isEdited = false;
        isshelveEdited = false;
        isCategoryMandatory = false;
        position_uuid = "";
        SOSHeaderGroupUID = "";
        SOSHeaderGroupDetailUID = "";
    }
}
