package com.gardania.alseer.salesman.dataobject;

public class ClaimTypeDO extends BaseComparableDO {
	public String Code = "";
	public String Description = "";
	public String CreatedBy = "";
	public String ModifiedBy = "";
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedDate = "";
	/**
	 * IsActive is text starting empty, not a boolean, so callers compare its string value.
	 */
	public String IsActive = "";
	public String CreatedOn = "";
	public String ModifiedOn = "";

}
