/*
 * Competitor item capture with brand, category, promotion, company, store, price, activity and
 * media paths. status is the only int field and starts at 0; every other field is a String that
 * starts empty.
 */
package com.gardania.alseer.salesman.dataobject;

public class CompetitorItemDO extends BaseObject {
  public String UID ="";
    public String competetor_id ="";
	public String brandID="";
	public String category="";
	public String ourBrand="";
	public String brandname="";
	public String promotiontype="";
	public String company="";
	public String imagepath="";
	public String imageUploadpath="";
	public String videopath="";
	public String store="";
	public String price="";
	public String activity="";
	public String createdon="";
	public String mvideoUri ="";
	public String  item_name="";
	public int status=0;
    /**
     * These code and name pairs for category and competitor brand, plus Others, are separate from
     * the lowercase brandID, category and brandname fields above.
     */
    public String CategoryName ="";
    public String CategoryCode ="";
    public String CompititorBrandCode ="";
    public String CompititorBrandName ="";
    public String Others ="";
}
