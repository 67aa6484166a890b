/*
 * Pairs an item with an offer item, order and promotion code and a float qty; only promotionCode
 * defaults to empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class OfferItemDO implements Serializable {
    public String itemcode;
    public float qty;
    public String offerItemCode;
    public String orderId;
    public String promotionCode = "";
}
