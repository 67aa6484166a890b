package com.gardania.alseer.salesman.dataobject;

/**
 * A saved payment state (see MaintainStateDO).
 */
public class PostPaymentDO extends BaseObject
{
	private static final long serialVersionUID = 1L;
}
