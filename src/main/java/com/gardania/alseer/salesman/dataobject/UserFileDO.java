/*
 * Holds one file record as public mutable fields that start as empty strings, two empty lists and
 * zero ints. Fixed module and file-type codes are private constants reachable only through the
 * static getters, so callers compare against those getters instead of repeating the literal text.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.ArrayList;

public class UserFileDO extends BaseObject {

	private static final String MODULE_TYPE_STORE_CHECK = "StoreCheck";
	private static final String MODULE_TYPE_QUESTIONS = "Questions";

	private static final String FILE_TYPE_BEFORE_IMAGE = "BI";
	private static final String FILE_TYPE_AFTER_IMAGE = "AI";
	private static final String FILE_TYPE_IMAGE = "Image";
	private static final String FILE_TYPE_DOCUMENT = "Document";
	private static final String FILE_TYPE_PLANOGRAM = "PI";
	private static final String FILE_TYPE_DER = "DER";

	public String RefAppId = "";
	public String Module = "";
	public String FileType = "";
	public String FilePath = "";
	public String GroupCode = "";
	public String CustomerCode = "";
	public String itemCode = "";
	public String Date = "";
	public String GroupType = "";
	public String AccessPointName = "";
	/**
	 * Both lists are created with each instance, so callers can add paths without a null check and
	 * two instances never share a list.
	 */
	public ArrayList<String> arrBeforeImages = new ArrayList<String>();
	public ArrayList<String> arrAfterImages = new ArrayList<String>();
	public int status = 0;

	/**
	 * Stays 0 until a caller assigns it, because nothing in this class sets it.
	 */
	public int UserFileId = 0;

	public static String getFileTypeAfterImage() {
		return FILE_TYPE_AFTER_IMAGE;
	}

	public static String getFileTypeBeforeImage() {
		return FILE_TYPE_BEFORE_IMAGE;
	}

	public static String getFileTypeImage() {
		return FILE_TYPE_IMAGE;
	}

	public static String getFileTypePlanogramImage() {
		return FILE_TYPE_PLANOGRAM;
	}

	public static String getModuleTypeStoreCheck() {
		return MODULE_TYPE_STORE_CHECK;
	}

	public static String getModuleTypeQuestions() {
		return MODULE_TYPE_QUESTIONS;
	}
	public static String getFileTypeDERImage() {
		return FILE_TYPE_DER;
	}

}
