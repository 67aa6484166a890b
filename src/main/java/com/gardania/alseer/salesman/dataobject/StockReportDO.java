/*
 * Holds one row of a stock report for an item and unit. The quantity fields default to "0" but
 * identity fields default to "", so summing code can parse untouched quantities as zero.
 */
package com.gardania.alseer.salesman.dataobject;

public class StockReportDO extends BaseObject {
	
	public String itemCode="";
	public String uom="";
	public String itemName="";
	public String description="";
	public String issuedReturn="";
	/**
	 * Quantities are stored as text, so every arithmetic use must parse them first.
	 */
	public String vanStock="0";
	public String load="0";
	public String unload="0";
	public String closingStock="0";
	public String sales="0";
	public String salesfoc="0";
	public String returns="0";
	public String returnsfoc="0";
	public String issued="0";
	public String redeemed="0";
	public String redeemedReturn="0";
	public String routeCode="0";
	public String trxcode ="";
	public String siteNo ="";
	public String siteName ="";
	
}
