package com.gardania.alseer.salesman.dataobject;

/**
 * @description Customer Report Data Object.
 *              <p>
 *              Each Customer Report Data object, provides, the information of
 *              the each customer month wise and Year wise.
 *              </P>
 */
public class CustomerReportDO extends BaseComparableDO {
	/**
	 * Fixed serialVersionUID keeps instances serialized earlier readable.
	 */
	private static final long serialVersionUID = 1L;
	public int customerSalesHistoryId;
	public String itemCode = "";
	public String customerCode = "";
	public String description = "";
	public int Achieved;
	public int PreviousMonthAchieved;
	public int CurrentMonthAchieved;
	/**
	 * The quantity and achieved counts are ints that default to 0, while year and month are
	 * Strings.
	 */
	public int quantity;
	public double amount;
	public String modifiedDate= "";
	public String modifiedTime= "";
	public String year= "";
	public String month= "";
}
