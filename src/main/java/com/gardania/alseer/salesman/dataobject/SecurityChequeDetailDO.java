/*
 * Holds one customer security cheque: bank, cheque, approval and upload fields, with its status
 * codes exposed through static getters. Two int states start at the not-uploaded code 0: Status
 * for the record's data and ImageUploadStatus for the image. The approval codes pending, approved
 * and rejected are int constants, while ApprovedStatus itself is a String.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class SecurityChequeDetailDO {
	
	

	private static final long serialVersionUID = 1L;
	private static final String MODULE="CUSTOMERSECURITYCHEQUE";
	
	private static final int STATUS_DATA_TO_UPLOAD = 0;
	private static final int STATUS_UPLOADED = 1;
	/**
	 * The image-uploaded and error codes lie outside 0 and 1, so the four upload codes stay
	 * distinct from one another.
	 */
	private static final int STATUS_IMAGE_UPLOADED = 100;
	private static final int STATUS_ERROR_WHILE_UPLOADING = -100;
	

	/**
	 * pending has the same value, 0, as STATUS_DATA_TO_UPLOAD, so a bare int cannot show which set
	 * it belongs to. Compare each field only against its own set of codes.
	 */
	public static final int pending = 0;
	public static final int  approved = 1;
	public static final int rejected=2;
	
    public static final int getApproved(){
        return approved;
    }
        
    public static final int getPending(){
        return pending;
    }
    
    public static final int getRejected(){
        return rejected;
    }
    public static final String getModule(){
        return MODULE;
    }
    
    public static final int getStatusNotUploadedData(){
    	return STATUS_DATA_TO_UPLOAD;
    }
    public static final int getStatusUploaded(){
    	return STATUS_UPLOADED;
    }
    public static final int getStatusUploadedImage(){
    	return STATUS_IMAGE_UPLOADED;
    }
    public static final int getStatusError(){
    	return STATUS_ERROR_WHILE_UPLOADING;
    }
    
	public String   BankName = "";
	public String   BankID = "";
	public String   Branch = "";
	public String 	ImageUrl ="";
	public String Date = "";
	public String 	TrxCode = "";
	public String 	CustomerSecurityChequeId = "";
	
	public String 	CustomerCode = "";
	public String 	ChequeNumber = "";
	public String 	MaturityDate = "";
	public String 	Amount = "";
	public String 	 SubmittedBy = "";
	public boolean  IsActive = false;
	public String 	InActiveDate = "";
	
	public String 	Reason = "";
	public String 	ApprovedBy = "";
	public String 	ApprovedOn = "";
	public String 	ApprovedStatus = "";
    /**
     * Starts as not uploaded, independently of ImageUploadStatus, which starts with the same code.
     */
    public int      Status = STATUS_DATA_TO_UPLOAD;
	
	public boolean VerifiedPhysicalCheque=false;

	public String imageUploadpath ="";
    public int ImageUploadStatus = STATUS_DATA_TO_UPLOAD;
    
    public String   comments = "";
    
	/**
	 * Starts as an empty Vector rather than null, so callers can add entries straight away.
	 */
	public Vector<String> vecCheckList = new Vector<String>();
		

	
	
}
