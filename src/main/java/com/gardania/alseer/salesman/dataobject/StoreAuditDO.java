/*
 * Holds one audit question as text fields defaulting to empty; the declared serialVersionUID is
 * used by Java serialization instead of a computed one.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class StoreAuditDO implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public String QuestionId ="";
	public String Question ="";
	public String Category ="";
	public String customerid ="";
	public String Type ="";
	public String QuestionType ="";
}
