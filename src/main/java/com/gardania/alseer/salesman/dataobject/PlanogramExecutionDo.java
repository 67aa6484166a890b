/*
 * Records one planogram execution during a customer visit: user, journey and visit, customer and
 * category, captured pre and post images with their server paths, compliance flags, and push and
 * status codes. It also holds the planograms involved in a Vector. Static getters return the
 * module name and the upload status codes.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class PlanogramExecutionDo extends BaseObject {
	private static final String MODULE = "planogram";
	/**
	 * Has the same value as MODULE, so getModule and getPlanogramModule return equal strings.
	 */
	private static final String COMPETITOR_MODULE = "planogram";
	/**
	 * Upload outcome codes are 0 for uploaded and -1 for error. The STATUS_IMAGE_* codes reuse 0
	 * and -1 and add -2, so a value alone does not show which set it came from.
	 */
	private static final int STATUS_UPLOADED = 0;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -1;

	private static final int STATUS_IMAGE_UPLOADED = 0;
	private static final int STATUS_IMAGE_UPLOADED_BEFORE_VISIBILITY = -2;
	private static final int STATUS_IMAGE_NOT_UPLOADED = -1;
	public Vector<PlanogramDO> vecPlanogramDos = new Vector<PlanogramDO>();

	public String Id = "";
	public String AppTrxId = "";
	public String UserCode = "";
	public String JourneyCode = "";
	public String VisitCode = "";
	public String CustomerCode = "";
	public String PerformedOn = "";
	public String CategoryCode = "";
	public boolean IsMaricoFollowed = false;
	public String SuggestedImage = "";
	public String PlanogramName = "";
	public String CapturedPreImage = "";
	public String CapturedPostImage = "";
	public String CapturedPreImageServerFilePath = "";
	public String CapturedPostImageServerFilePath = "";
	public boolean LocationAsPerPlanogram = false;
	public boolean RangeDisplayedTogether = false;
	public String ModifiedDate = "";
	public String ModifiedTime = "";
	public String CreatedBy = "";
	public String CreatedOn = "";
	public String ModifiedBy = "";
	public String ModifiedOn = "";
	/**
	 * Both start at 0, the value getUploaded and getImageUploadStatus return, so a new record
	 * already equals the uploaded code if compared with those getters.
	 */
	public int PushStatus = 0;
	public int Status = 0;
	public String POSMCount = "";
	public boolean isChecked = false;

	public static final String getPlanogramModule() {
		return MODULE;
	}

	public static final String getModule() {
		return COMPETITOR_MODULE;
	}

	public static final int getError() {
		return STATUS_ERROR_WHILE_UPLOADING;
	}

	public static final int getUploaded() {
		return STATUS_UPLOADED;
	}

	public static final int getImageUploadStatus() {
		return STATUS_IMAGE_UPLOADED;
	}

	/**
	 * Returns -2, the only status code here that neither the upload nor the not-uploaded getters
	 * share.
	 */
	public static final int getSTATUS_IMAGE_UPLOADED_BEFORE_VISIBILITY() {
		return STATUS_IMAGE_UPLOADED_BEFORE_VISIBILITY;
	}

	public static final int getImageNotUploadedStatus() {
		return STATUS_IMAGE_NOT_UPLOADED;

	}
}
