/*
 * Item-level status record: order number, Vbeln, Posnr, seven further status strings, then
 * material code and item name, all starting empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class IVbupStatusDO extends BaseObject {

	public String Ordernumber = "";
	public String Vbeln = "";
	public String Posnr = "";
	public String Rfgsa = "";
	public String Lfsta = "";
	public String Lfgsa = "";
	public String Wbsta = "";
	public String Fksta = "";
	public String Absta = "";
	public String Gbsta = "";
	public String Material = "";
	public String ItemName = "";
}
