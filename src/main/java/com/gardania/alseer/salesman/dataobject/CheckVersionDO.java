/*
 * Holds an app version check result: description, status code, version id, device type, a numeric
 * version number starting at 1.0, and a file name.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CheckVersionDO implements Serializable
{
	public String Description = "";
	public int StatusCode = 0;
	public int VersionManagementId = 0;
	public String DeviceType = "";
	public double VersionNo = 1.0;
	public String APKFileName = "";
}
