/*
 * Holds a form's header: names, title, description, label placement, confirmation option and text,
 * status, publish and active flags, owner and audit stamps, all as strings that default to empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class FormDCO implements Serializable {

	public  String FormId = "";
	public  String FormName  = "";
	public  String FormTitle = "";
	public  String Description = "";
	public  String LabelPacement = "";
	public  String ConfirmationOption = "";
	public  String ConfirmationText = "";
	public  String StatusCode = "";
	public  String IsPublished = "";
	public  String IsActive = "";
	public  String UserId = "";
	public  String CreatedOn = "";
	public  String CreatedBy = "";
	public  String ModifiedOn = "";
	public  String ModifiedBy = "";
}
