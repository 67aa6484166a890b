/*
 * Holds one perfect-points row: category, sub-category and description text, string targets
 * defaulting to "0", an int actual, and level code, description, target, achievement and
 * percentage strings.
 */
package com.gardania.alseer.salesman.dataobject;

public class PerfectPointsDO extends BaseObject {

	/*
	 * Category code
	 */
	public String Category = "";
	public String SubCategory = "";
	public String Description = "";
	
	public String SubCatName = "";
	public String Target = "0";
	public String SubTarget = "0";
	public int Actual = 0;
	
	public String levelCode = "";
	public String levelGroupCode = "";
	public String levelDesc = "";
	public String levelTarget = "0";
	public String levelAchivement = "0";
	public String levelTAchvPercentage = "0";
}
