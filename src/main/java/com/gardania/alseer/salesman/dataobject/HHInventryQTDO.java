/*
 * Holds two int quantities plus batch code and expiry date strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class HHInventryQTDO {
	public int totalQt = 0;
	public int tempTotalQt = 0;
	public String batchCode="";
	public String expiryDate="";
}
