/*
 * Holds a BDA id, title and status, together with a Vector of image paths that belongs to each
 * object.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class BdaDO extends BaseObject {
	public String BDAId = "";
	public String Title = "";
	public String status="";
	public Vector<String> vecImagePath = new Vector<>();
}
