/*
 * Pairs a note text with an image path, both defaulting to empty strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class EditDO implements Serializable {
	
	public String strNote = "";
	public String imagePath = "";

}
