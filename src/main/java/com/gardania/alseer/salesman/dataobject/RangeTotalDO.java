/*
 * Pairs a range label with its total, both held as strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class RangeTotalDO implements Serializable{
	
	public String Range = "";
	public String Total = "";
}
