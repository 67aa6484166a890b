/*
 * Describes one offer on an item: the offered item, quantities, promotion and offer types, UOM,
 * expiry, selection criteria and case and piece price texts.
 */
package com.gardania.alseer.salesman.dataobject;

public class OfferDO extends BaseObject {
    /**
     * These four strings have no initialiser and stay null until set, unlike the empty-string
     * fields below.
     */
    public String itemCode, itemDescription, OfferitemCode, OfferitemDesc;
    public String qty = "";
    public String offer = "";
    public String promotionType = "";
    public String offerType = "";
    public String offerQty = "";
    public boolean isMinInvoice = false;
    public String offerUOM = "";
    private static final long serialVersionUID = 1L;
    public String expDate = "";
    public String promotionId = "";

    public String SelectionType = "";
    public String SelectionValue = "";

    public String tvUnitPriceValue_CS = "";
    public String tvUnitPriceValue_PC = "";
    public String tvSpecialPriceValue_CS = "";
    public String tvSpecialPriceValue_PC = "";
    public String tvCSSpecialPrice = "";
    public String tvPCSSpecialPrice = "";

}
