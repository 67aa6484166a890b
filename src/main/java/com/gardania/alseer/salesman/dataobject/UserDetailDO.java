/*
 * Serializable user profile of four text fields, all defaulting to empty strings.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class UserDetailDO implements Serializable {
	public String userId = "";
	public String userName = "";
	public String VehicleNo = "";
	public String Route = "";
}
