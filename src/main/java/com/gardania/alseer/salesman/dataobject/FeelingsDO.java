/*
 * Holds a feeling's id, name and two image URLs, one for normal display and one for hover.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class FeelingsDO implements Serializable{
	public String FeelingId = "";;
	public String Name = "";
	public String ImageUrl = "";
	public String ImageHoverUrl = "";
	
}
