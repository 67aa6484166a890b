/*
 * Pairs an id with a status that starts at -1, so an unassigned status differs from zero.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class UnUploadedDataDO implements Serializable{
	public String strId = "";
	public int status = -1;
}
