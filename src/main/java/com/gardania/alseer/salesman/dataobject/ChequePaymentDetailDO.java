/*
 * Holds one cheque's number, bank, branch, date, amount as text and a file path. Each object also
 * has its own Vectors of file paths and checklist entries, and CNAmount is a double starting at
 * 0.0.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class ChequePaymentDetailDO extends BaseObject {
	private static final long serialVersionUID = 1L;

	public String ChequeNumber = "";
	public String BankName = "";
	public String BankID = "";
	public String Date = "";
	public String Amount = "";
	public String filePath = "";
	public String BranchName = "";
	public String BankCode = "";
	public Vector<String> vecFilePaths = new Vector<String>();
	public Vector<String> vecCheckList = new Vector<String>();

	public double CNAmount;
}
