/*
 * Holds one order status line as text fields only, covering header, item and delivery details.
 * Every field defaults to "", so numeric values such as REQ_QTY, NET_VALUE and NET_PRICE, and date
 * fields such as DOC_DATE, must be parsed by callers, and a missing value reads as empty text
 * rather than null.
 */
package com.gardania.alseer.salesman.dataobject;

public class StatusInfoDO extends BaseObject {
	public String ORDERNUMBER="";
	public String DOC_NUMBER="";
	public String DOC_DATE="";
	public String PURCH_NO="";
	public String PRC_STAT_H="";
	public String DLV_STAT_H="";
	public String REQ_DATE_H="";
	public String DLV_BLOCK="";
	public String ITM_NUMBER="";
	public String MATERIAL="";
	public String SHORT_TEXT="";
	public String REQ_DATE="";
	public String REQ_QTY="";
	public String CUM_CF_QTY="";
	public String SALES_UNIT="";
	public String NET_VALUE="";
	public String CURRENCY="";
	public String NET_PRICE="";
	public String COND_P_UNT="";
	public String COND_UNIT="";
	public String DLV_STAT_I="";
	public String DELIV_NUMB="";
	public String DELIV_ITEM="";
	public String DELIV_DATE="";
	public String DLV_QTY="";
	public String REF_QTY="";
	public String S_UNIT_ISO="";
	public String CD_UNT_ISO="";
	public String CURR_ISO="";
	public String MATERIAL_EXTERNAL="";
	public String MATERIAL_GUID="";
	public String MATERIAL_VERSION="";
	public String PO_ITM_NO="";
	public String CREATION_DATE="";
	public String CREATION_TIME="";
	public String S_UNIT_DLV="";
	public String DLV_UNIT_ISO="";
	public String REA_FOR_RE="";
	public String PURCH_NO_C="";
}
