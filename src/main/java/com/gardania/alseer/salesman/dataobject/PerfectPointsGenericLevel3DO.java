/*
 * Leaf level of the perfect-points tree: level code, group, description, and target, achievement
 * and percentage strings defaulting to "0".
 */
package com.gardania.alseer.salesman.dataobject;

public class PerfectPointsGenericLevel3DO extends BaseComparableDO {
	public String levelCode = "";
	public String levelGroupCode = "";
	public String levelDesc = "";
	public String levelTarget = "0";
	public String levelAchivement = "0";
	public String levelTAchvPercentage = "0";
}
