/*
 * Customer document record holding name, number, expiry, server path, creation time and status as
 * strings. It also exposes fixed status codes and a module name through static getters.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class AddCustomerFilesDO implements Serializable {

	public String CustomerCode = "";
	public String DocumentName = "";
	public String DocName = "";
	public String DocNo = "";
	public String ExpiryDate = "";
	public String ServerFilePath = "";
	public String CreatedOn = "";
	public String Status = "";

	/**
	 * Returns 100, the same value as STATUS_UPLOADED; getError below returns -100, the same value
	 * as STATUS_ERROR_WHILE_UPLOADING.
	 */
	public static final int getUploaded() {

		return 100;

	}

	public static final int getError() {

		return -100;

	}

	private static final int STATUS_UPLOADED = 100;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -100;

	public static final String getOuletCapturesModule() {
		return "outletcaptures";
	}

	private static final String OUTLETCAPTURE_MODULE = "outletcaptures";

}
