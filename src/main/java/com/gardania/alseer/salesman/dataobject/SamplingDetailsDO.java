/*
 * Holds one sampling line: item, UOM, and the requested and approved quantity and base-UOM price.
 * All are stored as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class SamplingDetailsDO extends BaseObject {

	private static final long serialVersionUID = 1L;

	public String LineNo = "";

	public String ItemCode = "";

	public String ReqQuantity = "";

	public String AppQuantity = "";
	
	public String ReqPricePerBaseUOM = "";
	
	public String AppPricePerBaseUOM = "";
	
	public String UOM = "";
}
