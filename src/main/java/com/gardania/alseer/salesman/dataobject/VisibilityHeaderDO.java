/*
 * Holds a visibility request header with its detail lines in a Vector, plus status codes 0 to 5,
 * upload result codes and a module name exposed through static getters. The header carries two
 * separate ints, visibilitystatus and status, both starting at zero, which equals
 * VISIBILITY_STATUS_PENDING. clone is shallow, so a copy and its original share detail lines.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class VisibilityHeaderDO extends BaseObject implements Cloneable {
	private static final long serialVersionUID = 1L;

	public String visibilityid = "";
	public String customersiteid = "";
	public int visibilitystatus;
	public int status = 0;

	/**
	 * The statuses are consecutive ints from 0 to 5, so a fresh header with visibilitystatus 0
	 * reads as pending.
	 */
	public static final int VISIBILITY_STATUS_PENDING = 0;
	public static final int VISIBILITY_STATUS_APPROVED = 1;
	public static final int VISIBILITY_STATUS_COLLECTED = 2;
	public static final int VISIBILITY_STATUS_CANCELLED = 3;
	public static final int VISIBILITY_STATUS_CREDIT_NOTE = 4;
	public static final int VISIBILITY_STATUS_SAVED = 5;
	public String appvisibiulityid = "";

	/**
	 * The upload results are 100 and -100, outside the 0 to 5 status range, so they cannot be
	 * mistaken for a visibility status held in the same int.
	 */
	private static final int STATUS_UPLOADED = 100;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -100;
	private static final String MODULE = "visibilityimages";
	public String CompanyName = "";
	public String ClientSignature = "";
	public String SalesmanSignature = "";
	public String ClientSignatureName = "";
	public String SalesmanSignatureName = "";
	public String CreditNote = "";
	public String CreditImage = "";
	public String CreditNumber = "";
	public String CreditAmount = "";
	public String CreatedOn = "";
	public String Remarks = "";

	/**
	 * Created per instance, so a new header starts with no detail lines and never with a null
	 * Vector.
	 */
	public Vector<VisibilityDetailsDO> vecsDetails = new Vector<VisibilityDetailsDO>();

	public static int get_TRXTYPE_VISBILITY_STATUS_APPROVED() {
		return VISIBILITY_STATUS_APPROVED;
	}

	public static int get_TRXTYPE_VISBILITY_STATUS_COLLECTED() {
		return VISIBILITY_STATUS_COLLECTED;
	}

	public static int get_TRXTYPE_VISBILITY_STATUS_CANCELLED() {
		return VISIBILITY_STATUS_CANCELLED;
	}

	public static int get_TRXTYPE_VISBILITY_STATUS_PENDING() {
		return VISIBILITY_STATUS_PENDING;
	}

	public static int get_TRXTYPE_VISBILITY_STATUS_CREDIT_NOTE() {
		return VISIBILITY_STATUS_CREDIT_NOTE;
	}

	public static int get_TRXTYPE_VISBILITY_STATUS_SAVED() {
		return VISIBILITY_STATUS_SAVED;
	}

	/**
	 * The private upload codes and module name are reachable only through these getters.
	 */
	public static final int getUploaded() {
		return STATUS_UPLOADED;
	}

	public static final int getError() {
		return STATUS_ERROR_WHILE_UPLOADING;
	}

	public static final String getModule() {
		return MODULE;
	}

	// No error throwing: returns null if cloning fails
	@Override
	public Object clone() {
		// super.clone copies the vecsDetails reference, not the Vector, so adding or removing
		// lines on the copy changes the original too.
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}

}
