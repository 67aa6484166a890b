/*
 * Serializable holder for an order vector and a payment vector, both created empty at
 * construction.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;
import java.util.Vector;

public class MaintainStateDO implements Serializable {
    public Vector<OrderDO> vecOrderDO = new Vector<OrderDO>();
    public Vector<PostPaymentDO> vecPaymentDO = new Vector<PostPaymentDO>();
}
