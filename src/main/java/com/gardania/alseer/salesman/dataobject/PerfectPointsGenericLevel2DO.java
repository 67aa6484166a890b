/*
 * Middle level of the perfect-points tree: the same string level fields as level 1 without an
 * expanded flag, plus a Vector of level-3 children that starts empty.
 */
package com.gardania.alseer.salesman.dataobject;

import java.util.Vector;

public class PerfectPointsGenericLevel2DO extends BaseComparableDO {
	public String levelCode = "";
	public String level = "";
	public String levelGroupCode = "";
	public String levelDesc = "";
	public String levelTarget = "0";
	public String levelAchivement = "0";
	public String levelTAchvPercentage = "0";
	public Vector<PerfectPointsGenericLevel3DO> vecPerfect3Dos = new Vector<PerfectPointsGenericLevel3DO>();
}
