/*
 * Mutable, serializable record of one collection deposit. Its text fields start as the empty
 * string, and its three int status codes are exposed both as public constants and through static
 * getters that return the same values.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CollectionDepositDO implements Serializable {

	public String	collectionDepositId	=	"";
	public String	userCode			=	"";
	public String	depositDate			=	"";
	public String	totalCheques		=	"";
	public String	totalAmount			=	"";
	public String	bankName			=	"";
	public String	branch				=	"";
	public String	notes				=	"";
	/**
	 * The status is held as a String, while the status codes below are ints, so comparing the two
	 * needs a conversion.
	 */
	public String	status				=	"";
	public String	orderNo				=	"";
	public String	imagePath				=	"";
	public String	trxStatus				=	"";
	public String	orgCode				=	"";
	public String vehicleCode			="";
	public String	createdBy				=	"";
	public String	modifiedDate				=	"";
	public String	modifiedTime				=	"";
	public String	createdDate				=	"";
	public String	createdTime				=	"";



	public CollectionDepositDO() {
		super();
	}


	public static int get_STATUS_COLLECTION_DEPOSITE_APPROVED() {
		return STATUS_COLLECTION_DEPOSITE_APPROVED;
	}


	/**
	 * The status codes are approved 100, pending 99 and rejected -200. Each get_ method returns
	 * one of these unchanged.
	 */
	public static final int STATUS_COLLECTION_DEPOSITE_APPROVED	    		= 100;
	public static final int STATUS_COLLECTION_DEPOSITE_PENDING	    		= 99;
	public static final int STATUS_COLLECTION_DEPOSITE_REJECTED	    		= -200;


	public static int get_STATUS_COLLECTION_DEPOSITE_PENDING() {
		return STATUS_COLLECTION_DEPOSITE_PENDING;
	}


	public static int get_STATUS_COLLECTION_DEPOSITE_REJECTED() {
		return STATUS_COLLECTION_DEPOSITE_REJECTED;
	}
}
