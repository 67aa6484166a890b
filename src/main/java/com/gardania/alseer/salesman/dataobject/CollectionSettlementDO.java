/*
 * Serializable record of one settlement between a cashier and a salesman. All values, including
 * the amounts and the Is... fields, are Strings that start empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class CollectionSettlementDO implements Serializable {

	/**
	 * A fixed value, so serialized instances keep matching while the field set stays the same.
	 */
	private static final long serialVersionUID = 1L;
	
	public String CashierCode 			="";
	public String SalesMancode 			="";
	public String ReceiptDate 			="";
	public String IsSetteled 			="";
	public String ReceiptNumber			="";
	public String CashAmount			="";
	public String ChequeAmount     		="";
	public String IsCashVerified		="";
	public String IsCheckVerified		="";
	public String TrxCode		="";
	


}
