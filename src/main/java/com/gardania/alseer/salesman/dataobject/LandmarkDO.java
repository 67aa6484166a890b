/*
 * Holds LandmarkId, LandmarkName and LOCATIONID; the strings default to empty and the int to 0.
 */
package com.gardania.alseer.salesman.dataobject;

public class LandmarkDO extends BaseObject
{
	public int LandmarkId;
	public String LandmarkName = "";
	public String LOCATIONID = "";
	
	public LandmarkDO()
	{
		
	}
}
