/*
 * Holds one line of a visibility request with three double amounts and, next to the text dates,
 * separate day, month and year ints for each end of its date range. clone gives a field-by-field
 * copy of the object.
 */
package com.gardania.alseer.salesman.dataobject;

public class VisibilityDetailsDO extends BaseObject implements Cloneable {

	private static final long serialVersionUID = 1L;
	public String visibilityid = "";
	public String LineNo = "";
	public String itemDesc = "";
	public String ItemCode = "";
	public double ReqAmt = 0;
	public double AppAmt = 0;
	public double ExeAmt = 0;
	public String PromoCode = "";
	public String DisplayType = "";
	public String fromdate = "";
	public String todate = "";
	public String Notes = "";
	public String Brand = "";
	public String BrandDesc = "";
	public String BrandCode = "";
	/**
	 * The date parts start at -1 rather than 0, so an unset part can be told apart from a set one.
	 */
	public int toDay =  -1 ;
	public int toMonth =  -1 ;
	public int toYear =  -1 ;
	public int fromDay =  -1 ;
	public int fromMonth =  -1 ;
	public int fromYear =  -1 ;

	
	// No error throwing: returns null if cloning fails
	@Override
	public Object clone() {
		// super.clone makes a shallow copy; since the fields declared here are only strings,
		// doubles and ints, the copy shares no mutable state from them with the original.
		try {
			return super.clone();
		} catch (Exception e) {
			return null;
		}
	}
}
