/*
 * Holds one detail row under a distribution key, giving an item code, a value and an active flag.
 */
package com.gardania.alseer.salesman.dataobject;

public class DistriButionDetailDco {

	public String DetailId = "";
	public String DistributionKey = "";
	public String Value = "";
	public String ItemCode = "";
	public String IsActive = "";

}
