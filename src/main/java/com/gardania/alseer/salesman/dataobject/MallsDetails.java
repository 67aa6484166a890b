package com.gardania.alseer.salesman.dataobject;

/**
 * The order settings of one customer site (return order types, stock and invoice limits), read on
 * check-in into the route customer.
 */
public class MallsDetails extends JourneyPlanDO
{
	private static final long serialVersionUID = 1L;
}
