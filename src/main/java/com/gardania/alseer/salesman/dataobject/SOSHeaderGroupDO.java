/*
 * Middle level of the record. It links to its header through SOSHeaderUID and holds the target and
 * achieved percentages for one sub-category.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

/**
 * SOSHeaderGroupDO class
 */

public class SOSHeaderGroupDO extends BaseComparableDO {

	public String Id = "";
	public String SOSHeaderGroupUID = "";
	public String SOSHeaderUID = "";
	public String SubCategoryCode = "";
	public String TargetPercentage = "";
	public String AchievedPercentage = "";
	public String OurArea = "";
	public String OtherArea = "";
	public double Total = 0;
	public String CreatedBy = "";
	public String CreatedOn = "";

	/**
	 * Null until detail rows are attached; check before use.
	 */
	public Vector<SOSHeaderGroupDetailDO> vecSOSHeaderGroupDetailDOS = null;
}
