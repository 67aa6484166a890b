/*
 * Serializable holder whose string fields mostly start null; only DisplayTime and PageType start
 * empty, and the int fields MappingId and FocusId default to zero.
 */
package com.gardania.alseer.salesman.dataobject;

import java.io.Serializable;

public class ThingstofocusDO  implements Serializable
{
	public String Code;
	public String Title;
	public String SubTitle;
	public int MappingId;
	public String DisplayAt;
	public String DisplayTime="";
	public String Content;
	public String ModifiedDate;
	public String ModifiedTime;
	public String HAlign;
	public String VAlign;
	public String Type;
	public int FocusId;
	public String PageType="";
	
	/**
	 * Object carries the image path.
	 */
	public String ImagePath;
}
