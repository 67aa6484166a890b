/*
 * Holds one return message for an order number: type, code, message text, log numbers and four
 * message variables, all as strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class BapireturnsDO extends BaseObject {

	public String Ordernumber = "", Type = "", Code = "", Message = "",
			Log_no = "", Log_msg_no = "", Message_v1 = "", Message_v2 = "",
			Message_v3 = "", Message_v4 = "";

}
