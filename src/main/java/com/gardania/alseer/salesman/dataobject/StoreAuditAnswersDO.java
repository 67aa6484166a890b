/*
 * Holds one audit answer as five text fields, all defaulting to empty text.
 */
package com.gardania.alseer.salesman.dataobject;

public class StoreAuditAnswersDO extends BaseObject {
	
	public String question="";
	public String customerid="";
	public String date="";
	public String answer="";
	public String status="";

}
