package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

/**
 * @description Coupon Data Object for Saving the Coupon Data or Loading the
 *              Coupon data.
 */
public class CouponDO extends BaseComparableDO {
	/**
	 * Created empty and never null, so callers can add to it directly.
	 */
	public ArrayList<PendingInvicesDO> arrPendingInvices = new ArrayList<PendingInvicesDO>();
	public String oldReceiptId = "";
	public String newReceiptId = "";
}
