/*
 * Pairs a numeric Id with a source name that defaults to empty text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SourceDO extends BaseObject{
	public int Id;
	public String sourcename="";
}
