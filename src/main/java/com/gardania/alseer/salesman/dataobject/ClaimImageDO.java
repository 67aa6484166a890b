/*
 * Holds an image captured for an order line or item, with its path, capture date and integer
 * upload status. Static getters expose two module names and four status codes.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ClaimImageDO implements Serializable {
	private static final String MODULE = "ClaimImages";
	private static final String COMPETITOR_MODULE = "COMPETITORIMAGES";
	/**
	 * Status codes are uploaded 100, error -100, not uploaded 0 (the octal literal 000 is zero),
	 * and 200 from getUploaded. A new object's status field starts at 0, which equals the
	 * not-uploaded code.
	 */
	private static final int STATUS_IMAGE_UPLOADED = 100;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -100;
	private static final int STATUS_IMAGE_NOT_UPLOADED = 000;
	private static final int STATUS_UPLOADED = 200;
	private static final long serialVersionUID = 1L;

	public static final String getModule() {
		return MODULE;
	}
	public static final String getCompetetiorModule() {
		return COMPETITOR_MODULE;
	}
	public static final int getImageUploadStatus() {
		return STATUS_IMAGE_UPLOADED;
	}

	public static final int getImageNotUploadedStatus() {
		return STATUS_IMAGE_NOT_UPLOADED;
	}

	public static final int getError() {
		return STATUS_ERROR_WHILE_UPLOADING;
	}

	public static final int getUploaded() {
		return STATUS_UPLOADED;
	}

	public String OrderNo = "", ItemCode = "", trxCode;
	public int LineNo = 0, status;

	public String ImagePath = "", CapturedDate = "";
}
