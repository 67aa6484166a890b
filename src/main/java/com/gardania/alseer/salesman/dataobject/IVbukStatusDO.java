/*
 * Status record with an order number plus eight further String fields, all starting empty, and no
 * behaviour beyond BaseObject.
 */
package com.gardania.alseer.salesman.dataobject;

public class IVbukStatusDO extends BaseObject {
	public String Ordernumber = "";
	public String Vbeln = "";
	public String Lfstk = "";
	public String Lfgsk = "";
	public String Wbstk = "";
	public String Fkstk = "";
	public String Abstk = "";
	public String Gbstk = "";
	public String Cmps = "";
}
