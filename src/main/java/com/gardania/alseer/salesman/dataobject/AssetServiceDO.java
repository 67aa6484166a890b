/*
 * Holds one asset service request as a record of public string fields, each starting as an empty
 * string so a fresh object never hands out null. It extends BaseObject and so is Serializable.
 */
package com.gardania.alseer.salesman.dataobject;

public class AssetServiceDO extends BaseObject {

	/**
	 * Latitude and longitude start as the text "0.0", not empty. Double.parseDouble on a fresh
	 * object's coordinates therefore gives 0.0, where an empty string would throw
	 * NumberFormatException.
	 */
	public String assetServiceRequestId = "", userCode = "", siteNo = "",
			requestDate = "", requestImage = "", status = "", notes = "",
			multipart_Url = "", isApproved = "", journeyCode = "",
			visitCode = "", serviceRequestAppId = "", routeCode = "",
			customerCode = "", assetCode = "", latitude = "0.0",
			longitude = "0.0";

	/**
	 * Attribute1 through Attribute25 are spare string slots, and each starts empty.
	 */
	public String priority = "", typeOfIssue = "", Last_Maintainance_Date = "",
			requestStatus = "", createdBy = "", createdOn = "",
			ApprovedBy = "", ApprovedOn = "", ApprovalRemarks = "",
			ModifiedBy = "", ModifiedOn = "", Attribute1 = "", Attribute2 = "",
			Attribute3 = "", Attribute4 = "", Attribute5 = "", Attribute6 = "",
			Attribute7 = "", Attribute8 = "", Attribute9 = "",

			Attribute10 = "", Attribute11 = "", Attribute12 = "",
			Attribute13 = "", Attribute14 = "", Attribute15 = "",
			Attribute16 = "", Attribute17 = "", Attribute18 = "",
			Attribute19 = "", Attribute20 = "", Attribute21 = "",
			Attribute22 = "", Attribute23 = "", Attribute24 = "",
			Attribute25 = "";

}
