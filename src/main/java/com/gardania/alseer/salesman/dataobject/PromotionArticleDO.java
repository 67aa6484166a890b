/*
 * Data holder for one promotion applied to an item. Its string fields start empty and its
 * isSelected flag starts false. clone builds a fresh instance and assigns each field declared in
 * this class, instead of calling Object.clone.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromotionArticleDO extends BaseObject implements Cloneable {

    private static final long serialVersionUID = 1L;
    public String promotionId = "";
    public String promotionName = "";
    public String itemCode = "";
    public String itemType = "";
    public String itemUOM = "";
    public String itemMasterUOM = "";
    public String itemDescription = "";
    public String promotionType = "";
    public String discount = "";
    public String valueDiscount = "";
    public String zScaleQTY = "";
    public String zScaleUnitUOM = "";
    public String zScaleValue = "";
    public String brand = "";
    public String TrxCode = "";
    public String OrgCode = "";
    public String TrxStatus = "";
    public String TrxSubType = "";
    public String Status = "";
    public String TrxType = "";
    public String UtilizedValue = "";
    public String Allocationvalue = "";
    public boolean isSelected = false;

    /**
     * Fields inherited from BaseObject are not copied. The copy keeps whatever the constructor
     * gave them. Sharing the String references is enough because strings are immutable, so later
     * assignments on the copy leave the original unchanged.
     */
    @Override
    public Object clone() {
        try {
            PromotionArticleDO pado = new PromotionArticleDO();
            pado.promotionId = this.promotionId;
            pado.promotionName = this.promotionName;
            pado.itemCode = this.itemCode;
            pado.itemType = this.itemType;
            pado.itemUOM = this.itemUOM;
            pado.itemMasterUOM = this.itemMasterUOM;
            pado.itemDescription = this.itemDescription;
            pado.promotionType = this.promotionType;
            pado.discount = this.discount;
            pado.valueDiscount = this.valueDiscount;
            pado.zScaleQTY = this.zScaleQTY;
            pado.zScaleUnitUOM = this.zScaleUnitUOM;
            pado.zScaleValue = this.zScaleValue;
            pado.brand = this.brand;
            pado.TrxCode = this.TrxCode;
            pado.OrgCode = this.OrgCode;
            pado.TrxStatus = this.TrxStatus;
            pado.TrxSubType = this.TrxSubType;
            pado.Status = this.Status;
            pado.TrxType = this.TrxType;
            pado.UtilizedValue = this.UtilizedValue;
            pado.Allocationvalue = this.Allocationvalue;
            // The selection flag is copied as well, so cloning a selected promotion gives a copy
            // that also starts selected.
            pado.isSelected = this.isSelected;
            return pado;
        } catch (Exception e) {

        }
        return null;
    }

}
