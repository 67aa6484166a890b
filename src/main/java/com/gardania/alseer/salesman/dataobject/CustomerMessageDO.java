/*
 * One office–salesman message as public String fields that all start empty; ISREAD and
 * strMessageDate stay text as received.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * A message between the office and a salesman.
 */
public class CustomerMessageDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String strMessageID = "";
	public String strFROMID = "";
	public String strTOID = "";
	public String strMessage = "";
	public String strMessageDate = "";
	public String Title = "";
	public String ISREAD = "";
	public String Conversation_Id = "";
}
