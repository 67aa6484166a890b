/*
 * Carries one attendance entry for a user, route and date: presence, day type, remarks, profile
 * picture and server file path, plus a map of attendance images keyed by string. Static getters
 * expose a module name and an image-upload status code.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.HashMap;

public class AttendanceDO extends BaseComparableDO {

	private static final String MODULE = "Attendance";
	/**
	 * The literal 000 is a Java octal literal, so this constant's value is 0.
	 */
	private static final int STATUS_IMAGE_UPLOADED = 000;

	public static final String getModule() {
		return MODULE;
	}

	public static final int getImageUploadStatus() {
		return STATUS_IMAGE_UPLOADED;
	}

	public int Id = 0;
	public String UID = "", UserCode = "", Present = "", DriverCode = "",
			Attribute1 = "", Attribute2 = "", Attribute3 = "", ProfilePic = "",
			ServerFilePath = "", Date = "", RouteCode="", Daytype="", Remarks="";;
	public int PushStatus;
	public int Field5 = 0;
	/**
	 * The map is created per instance, so each attendance record holds its own images and never
	 * shares them with another.
	 */
	public HashMap<String, String> hmAttendenceImages = new HashMap<String, String>();
}
