/*
 * Cheque status holder in which isExpired starts true. Three private status labels are exposed
 * only through static getters.
 */
package com.gardania.alseer.salesman.dataobject;

public class CustomerInfoDO {
	public String SChequeStatus = "";
	public String ExpiryDate = "";
	public boolean isExpired = true;
	public String ChequeMode = "";
	/**
	 * The labels the getters return are Active, In-Active and N/A.
	 */
	private static final String IS_ACTIVE = "Active";
	private static final String IS_INACTIVE = "In-Active";
	private static final String IS_NA = "N/A";
	public static String get_IS_ACTIVE() {
		return IS_ACTIVE;
	}

	public static String get_IS_INACTIVE() {
		return IS_INACTIVE;
	}

	public static String get_IS_NA() {
		return IS_NA;
	}

}
