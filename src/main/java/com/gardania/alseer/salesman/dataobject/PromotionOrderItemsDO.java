package com.gardania.alseer.salesman.dataobject;

/**
 * <b>PromotionOrderItemsDO is the Data Object for the PromotionOrderItemsTable
 * in database.</b><br>
 * <tt>This class is used to represent the details of the items
 * present in any promotion in a mobile device table..</tt>
 */
public class PromotionOrderItemsDO extends BaseComparableDO{

	/**
	 * Values for PromotionApplied. That field starts at -1, which matches neither constant.
	 */
	public static final int FOC_PROMO_APPLIED = 1;
	public static final int BASKET_PROMO_APPLIED = 2;
		
	/**
	 * @member Unique identifier of PromotionOrderItem
	 */
	public String PromotionOrderItemId = "";

	/** @member  Unique identifier of PromotionDetails */
	public String PromotionDetailId = "";

	/** @member Unique identifier of Promotion */
	public String PromotionId = "";
	
	/** @member  item code of a item */
	public String ItemCode = "";
	
	/** @member factsheet code of a item */
	public String factsheetCode = "";

	/** @member  Order type specifies the type of promotion. */
	public String OrderType = "";

	/** @member  minimum quantity specifies the minimum quantity of the active items to apply
	*            the promotion for the offer items present in other tables.
	*/
	public String Quantity = "";
	
	/**
	 * A float, unlike the text Quantity field above. It is 0 until set, and so is MaxQtyValue.
	 */
	public float MinQuantity;

	/** @member Minimum value specifies the minimum price with quantity of the active items to apply
	 *            the promotion for the offer items present in other tables.
	 */
	public float MinValue = 0;
	
	public float MaxQtyValue;

	/** @member Offer quantity specifies the number of offers that can be got for applying 
	 * 			the promotion for the offer items present in other tables.
	*/
	public String OfferQuantity = "";
	
	/** @member Offer Unit of measure specifies the unit of measure in which the offer item is offered.
	 * 			 
	*/
	public String OfferUOM = "";

	/** @member Offer Item Code specifies the Offer Item Code of the offer item to be offered, if promotion is applied           
	 */
	public String OfferItemCode = "";
	
	/** @member UOM eg:cases */
	public String UOM = "";
	
	/** @member  Value of the particular promotion. */
	public String Value = "";
	
	/** @member  Price of a item */
	public String Price = "";
	
	/** @member  Discount category. eg: VAT, Serial No */
	public String DiscountCategory = "";
	
	/** @member  item description of a item */
	public String ItemDescription = "";

	/**
	 * -1 until set. That lies outside every OFFER_TYPE value in PromotionOfferItemsDO, which all
	 * fall between 0 and 5.
	 */
	public int offerType = -1;
	
	public float discount = 0;

	/**
	 * @member Quantity
	*/
	public String orderredQty = "0";
	
	/**
	 * Both start empty. isSelected and isPromotionByQty start false.
	 */
	public String PromotionItemPack = "";
	public String PromotionItemBarCode = "";
	
	public boolean isSelected;
	
	/*Promo Applied or not to indicate which promo applied*/
	public int PromotionApplied = -1;
	
	public String Offered = "";

	public boolean isPromotionByQty;
}
