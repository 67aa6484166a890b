/*
 * Ties an image path, status and type to a BDA id, all as empty-defaulted strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class BDAImageDO extends BaseObject {
	public String BDAImageId = "";
	public String BDAId = "";
	public String ImagePath = "";
	public String Status = "";
	public String Type="";
}
