/*
 * Holds the header of a distribution key: two descriptions, an active flag and a sales org, all as
 * strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class DistriButionHeaderDco {

	public String HeaderId = "";
	public String DistributionKey = "";
	public String Description = "";
	public String ArbDescription = "";
	public String IsActive = "";
	public String SalesOrg = "";

}
