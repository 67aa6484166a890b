package com.gardania.alseer.salesman.dataobject;

/**
 * Holds one trade licence row; text columns default to empty strings.
 */
public class TradeLicenceDetailDO {

	private static final long serialVersionUID = 1L;
	private static final String MODULE	= "CUSTOMERTRADELICENSE";
	/**
	 * Upload status codes: 0 waiting to upload, 1 uploaded, 100 image uploaded, -100 failed; the
	 * values must stay distinct.
	 */
	private static final int STATUS_DATA_TO_UPLOAD  = 0;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -100;
	private static final int STATUS_UPLOADED = 1;
	private static final int STATUS_IMAGE_UPLOADED = 100;

	public String licenseNumber            = ""; // text,
	public String mainLicenseNumber        = ""; // text,
	public String ImageUrl                 = ""; // text,
	public String issueDate                = ""; // text,
	public String CustomerCode             = ""; // text,
	public String CompanyName              = ""; // text,
	public String expiryDate               = ""; // text,
	public String SubmittedBy              = ""; // text,
	public String licenseType              = ""; // text,
	public String isActive                 = ""; // text,
	public String inActiveDate             = ""; // text,
	public String approvedBy               = ""; // text,
	public String approvedOn               = ""; // text,
	/**
	 * New rows start with all three statuses at 0, waiting to upload.
	 */
	public int approvedStatus              = STATUS_DATA_TO_UPLOAD ; // INTEGER,
	public int Status                      = STATUS_DATA_TO_UPLOAD ; // INTEGER,
	public int ImageUploadStatus           = STATUS_DATA_TO_UPLOAD ; // INTEGER,

	/**
	 * Method will return the Module Name.
	 * @return
	 */
	public static final String getModule() {
		return MODULE;
	}

	/**
	 * Method will return the not-uploaded data status.
	 * @return
	 */
	public static final int getStatusNotUploadedData() {
		return STATUS_DATA_TO_UPLOAD;
	}
	
	/**
	 * Method will return the upload error status.
	 * @return
	 */
	public static final int getStatusError() {
		return STATUS_ERROR_WHILE_UPLOADING;
	}
	
	/**
	 * Method will return the uploaded status.
	 * @return
	 */
	public static final int getStatusUploaded() {
		return STATUS_UPLOADED;
	}
	
	/**
	 * Method will return the image uploaded status.
	 * @return
	 */
	public static final int getStatusUploadedImage() {
		return STATUS_IMAGE_UPLOADED;
	}
}
