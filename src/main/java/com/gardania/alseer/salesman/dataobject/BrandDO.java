/*
 * Describes a brand within a category: its codes, image, discount and selection flags. It prints a
 * readable multi-line summary of itself, and its booleans start false except isOOS.
 */
package com.gardania.alseer.salesman.dataobject;

public class BrandDO extends BaseObject {
	public String categoryId = "";
	public String categoryName = "";
	public String brandId = "";
	public String code = "";
	public String parentCode = "";
	public String itemMode = "";
	public String brandName = "";
	public String agency = "";
	public String image = "";
	public int discount;
	public int isApplicable;
	public int brandDiscountID;
	public boolean isDone;
	public String Guidline = "";
	public boolean isAvailable;
	/**
	 * Starts true, unlike the other flags, so a new brand is marked out of stock until it is set
	 * otherwise.
	 */
	public boolean isOOS = true;
	public String Priority = "";
	public String BrandCode = "";
	public boolean isSelected;

	/**
	 * Builds one "name : value" line per field, each ending in a newline. It covers twelve fields
	 * and leaves out itemMode, Guidline, isAvailable, isOOS, Priority, BrandCode and isSelected.
	 */
	@Override
	public String toString() {
		StringBuffer toString = new StringBuffer()
				.append("categoryId : " + categoryId + "\n")
				.append("categoryName : " + categoryName + "\n")
				.append("brandId : " + brandId + "\n").append("code : " + code + "\n")
				.append("parentCode : " + parentCode + "\n")
				.append("brandName : " + brandName + "\n").append("agency : " + agency + "\n")
				.append("image : " + image + "\n").append("discount : " + discount + "\n")
				.append("isApplicable : " + isApplicable + "\n")
				.append("isDone : " + isDone + "\n")
				.append("brandDiscountID : " + brandDiscountID + "\n");
		return toString.toString();
	}
}
