package com.gardania.alseer.salesman.dataobject;

/**
 * A saved order state (see MaintainStateDO).
 */
public class OrderDO extends BaseObject
{
	private static final long serialVersionUID = 1L;
}
