/*
 * One market report row as ten generic text columns, with isHeader set for a header row and
 * detailsLineNo holding a detail line's number.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * One row of a market report (header row or detail line).
 */
public class MarketReportSummaryDO extends BaseObject
{
	private static final long serialVersionUID = 1L;

	public String marketNote = "";
	public String column1 = "";
	public String column2 = "";
	public String column3 = "";
	public String column4 = "";
	public String column5 = "";
	public String column6 = "";
	public String column7 = "";
	public String column8 = "";
	public String column9 = "";
	public String column10 = "";
	public int detailsLineNo = 0;
	public boolean isHeader = false;
}
