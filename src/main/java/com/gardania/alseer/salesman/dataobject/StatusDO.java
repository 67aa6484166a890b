/*
 * Carries one status record as ten text fields, each defaulting to empty text so unset values read
 * as "" rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

public class StatusDO extends BaseObject {
	public String UUid ="";
	public String Userid ="";
	public String Customersite ="";
	public String Date ="";
	public String Visitcode ="";
	public String JourneyCode ="";
	public String Status ="";
	public String Action ="";
	public String Type ="";
	public String CategoryCode ="";

}
