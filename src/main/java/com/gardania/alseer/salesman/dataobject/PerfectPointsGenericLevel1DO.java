/*
 * Top level of a three-level perfect-points tree: level code and description, string target,
 * achievement and percentage defaulting to "0", level-2 children in a Vector, and an isExpanded
 * flag starting false.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class PerfectPointsGenericLevel1DO extends BaseComparableDO {
	public String levelCode = "";
	public String level = "";
	public String levelGroupCode = "";
	public String levelDesc = "";
	public String levelTarget = "0";
	public String levelAchivement = "0";
	public String levelTAchvPercentage = "0";
	public Vector<PerfectPointsGenericLevel2DO> vecPerfect2Dos = new Vector<PerfectPointsGenericLevel2DO>();
	public boolean isExpanded = false;
}
