/*
 * Holds before and after images for a store check together with customer, user, date and image
 * type. Status starts at 0 and every text field starts empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class StoreCheckImageDetailDO implements Serializable  {

	public String StoreCheckAppId = "";
	public String CustomerCode = "";
	public String BeforeImage = "";
	public String AfterImage = "";
	public String Date = "";
	public String UserCode = "";
	public int Status = 0;
	public String ImageType = "";
}
