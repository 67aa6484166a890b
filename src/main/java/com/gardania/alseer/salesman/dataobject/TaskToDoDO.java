/*
 * Serializable holder for one task row; every field is a public string initialised empty, so unset
 * fields read as empty text rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

/**
 * TaskToDo object contains details about TaskToDo table columns
 * 
 */
public class TaskToDoDO implements Serializable {

	public String TaskID = "";

	public String TaskName = "";

	public String TaskDesc = "";

	public String TaskDate = "";
	
	public String routeCustomerID = "";

	public String Status = "";

	public String IsAcknowledge = "";

	public String AcknowledgeOn = "";
	
	public String Rating = "";
	
	public String SITE = "";
	
}
