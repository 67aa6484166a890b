package com.gardania.alseer.salesman.dataobject;

/**
 * The fields are public and also have getters and setters, and both routes read and write the same
 * fields.
 */
public class SupervisorUserDO extends BaseObject{
	
	public String SupervisorName ="";
	public String SupervisorCode ="";

	/**
	 * @return the supervisorCode
	 */
	public String getSupervisorCode() {
		return SupervisorCode;
	}
	/**
	 * @return the supervisorName
	 */
	public String getSupervisorName() {
		return SupervisorName;
	}
	/**
	 * @param supervisorCode the supervisorCode to set
	 */
	public void setSupervisorCode(String supervisorCode) {
		// Stores the argument as given, including null.
		SupervisorCode = supervisorCode;
	}
	/**
	 * @param supervisorName the supervisorName to set
	 */
	public void setSupervisorName(String supervisorName) {
		SupervisorName = supervisorName;
	}

	

}
