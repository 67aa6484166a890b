/*
 * Links an image path and capture date to an order and item, with status 0 and an empty
 * DamageImageDO vector.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class OrderImageDO extends BaseComparableDO {
    public String orderNo = "";
    public String itemCode = "";
    public String ImagePath = "";
    public String capturedDate = "";
    public int status = 0;
    public Vector<DamageImageDO> vecDamageImages = new Vector<DamageImageDO>();
}
