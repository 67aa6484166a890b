/*
 * Lowest level of the record: one brand's area, meters and shelves. It links to its group through
 * SOSHeaderGroupUID, and the measures are held as strings.
 */
package com.gardania.alseer.salesman.dataobject;

/**
 * SOSHeaderGroupDetailDO class
 */

public class SOSHeaderGroupDetailDO extends BaseComparableDO {

	public String Id = "";
	public String SOSHeaderGroupDetailUID = "";
	public String SOSHeaderGroupUID = "";
	public String BrandCode = "";
	public String OurBrandCode = "";
	public String IsOurBrand = "";
	public String Area = "";
	public String Meters = "";
	public String Shelves = "";
	public String CreatedBy = "";
	public String CreatedOn = "";

}
