/*
 * Pairs a client code with a visit code, both defaulting to empty text.
 */
package com.gardania.alseer.salesman.dataobject;

public class SurveyCustomerDeatislDO extends BaseObject{
	
	public String clientCode="";
	public String visitCode="";
	private static final long serialVersionUID = 1L;

}
