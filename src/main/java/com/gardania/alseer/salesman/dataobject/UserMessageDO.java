/*
 * Message record extending BaseObject; its strings start empty while rowid, having no initializer,
 * starts at zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class UserMessageDO extends BaseObject{

	private static final long serialVersionUID = 1L;
	public String UserCode = "";
	public String Content = "";
	public String IsActive = "";
	public int rowid;

}
