/*
 * Builds the OfferDO rows that list the promotions held in a shared PromotionHandler, for one
 * transaction line, for the whole invoice, for all current promotions, or for future ones. Each
 * method reads the handler's promotion maps (instant, structural, bundle, slab, invoice and their
 * future variants), formats an offer text, a qualifying-quantity text and type labels, and appends
 * one row per promotion entry. The handler and currency code are fixed at construction and read by
 * every call. The list-wide methods skip a row whose description matches one already collected,
 * through contains.
 */
package com.gardania.sadafco.promotion;

import android.text.TextUtils;

import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.InvoicePromotionDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PromotionOfferItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionOrderItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionTypesDO;
import com.gardania.alseer.salesman.dataobject.PromotionsDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.StructuralPromotionDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

public class DisplayOffers {
	/**
	 * Every public method dereferences this without a null check, so it must be non-null before
	 * any getter is called; the maps are read live, so results follow whatever the handler
	 * currently holds.
	 */
	private PromotionHandler promotionHandler= null;
	/**
	 * Appended after amount values; some branches below print a literal " INR" instead of this
	 * code.
	 */
	private String curencyCode = "";

	public DisplayOffers(PromotionHandler promotionHandler,String curencyCode)
	{
		this.promotionHandler = promotionHandler;
		this.curencyCode = curencyCode;
	}
	/**
	 * Collects offers for one transaction line in four passes: instant promotions keyed by
	 * itemCode, structural ones keyed by brandId, bundles keyed by itemCode, then slabs keyed by
	 * itemCode. Unlike getApplicableOffers it keeps duplicates and labels every row "Discount"; it
	 * returns an empty list when nothing matches.
	 */
	public ArrayList<OfferDO> getApplicableOffersForItem(TrxDetailsDO tddo)
	{
		final ArrayList<OfferDO> vec = new ArrayList<OfferDO>();
		OfferDO odo = null;
		// The containsKey guard makes the later get non-null, but the vector it returns is
		// iterated as is.
		if(promotionHandler.hashInstantPromotion!=null && promotionHandler.hashInstantPromotion.containsKey(tddo.itemCode)){
			
			Vector<SlabBasedDiscountDO> invoicePromotionDOs= promotionHandler.hashInstantPromotion.get(tddo.itemCode);
			for (SlabBasedDiscountDO sbddo : invoicePromotionDOs)
			{
				odo = new OfferDO();
				odo.itemCode = tddo.itemCode;
				odo.OfferitemCode=sbddo.offerItemCode;
				
				// A description lookup opens a new OrderDA for each offer row that names an offer
				// item; rows without one keep OfferitemDesc at its default.
				if(!TextUtils.isEmpty(odo.OfferitemCode)){
					odo.OfferitemDesc=new OrderDA().getItemDescription(odo.OfferitemCode);
				}
				odo.itemDescription = tddo.itemDescription;
				String noUnits = "";
				
				// The suffix picks the display: percent gives " %", quantity gives " Qty", and any
				// other offer type falls back to the currency code.
				if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT())
				{
					noUnits = " %";
				} else if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()){
					
					noUnits =" Qty";
					
				}
				else
				{
					noUnits = " " + curencyCode;
				}
				// Quantity offers show the amount as an integer, then the offer UOM and the offer
				// item's description in brackets; the other kinds show the value rounded to two
				// places through the handler's decimalFormat.
				if(noUnits.equalsIgnoreCase(" Qty")){
					
					odo.offer = StringUtils.getInt(""+sbddo.discPercent)+ " "+sbddo.offerUOM+ " [ "+odo.OfferitemDesc+" ]";
				}else{
					odo.offer = promotionHandler.decimalFormat.format(StringUtils.roundFloat(sbddo.discPercent, 2))  + noUnits;
				
				}
				odo.offerType = "Discount";
				odo.promotionType="Instant";
				odo.promotionId=sbddo.PromotionId;
				
				// populating offer Qty
				if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE())
				{
					odo.qty = String.valueOf(sbddo.miniMumQty)+ " "+ curencyCode;
				}
				else if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY())
				{
					odo.qty = String.valueOf(sbddo.miniMumQty) + " "+sbddo.uom;
				}
				vec.add(odo);
			}
		}
		
		//Structural ************************************************************************************************************************************
		
		
		if(promotionHandler.hmStructPromotions!=null && promotionHandler.hmStructPromotions.containsKey(tddo.brandId)){

			Vector<StructuralPromotionDO> vecStruct= promotionHandler.hmStructPromotions.get(tddo.brandId);
			for (StructuralPromotionDO spdo : vecStruct)
			{
				odo = new OfferDO();
				odo.itemCode = spdo.ItemGroupCode;
				odo.itemDescription = spdo.Description;
				odo.offer = "Offer : ";
				odo.promotionType="Structural";
				
				// Offer items are joined with " or " and the trailing four-character separator is
				// cut, so items A 2 and B 3 give "Offer : A 2 or B 3"; with no offer items the
				// text stays "Offer : ".
				for(PromotionOfferItemsDO promOfferItems: spdo.vecOfferItems){
					odo.offer = odo.offer + promOfferItems.ItemCode+" "+promOfferItems.Quantity+" or ";
				}
				if(odo.offer.endsWith(" or "))
					odo.offer = odo.offer.substring(0,odo.offer.length()-4);
				
				odo.offerType = "Discount";
				
				// populating offer Qty
				if(spdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_AMOUNT())
				{
					// Amount types show Value with the currency, quantity types with a literal "
					// PCS"; other order types leave qty unset.
					odo.qty = spdo.Value + " "+ curencyCode;
				}
				else if(spdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_QUANTITY())
				{
					odo.qty = spdo.Value + " PCS";
				}
				vec.add(odo);
			}
			
		}
		/**************************************** Structural ******************************************************************************/


		//Simple Bundle ************************************************************************************************************************************
		
		if(promotionHandler.hashBundlePromoItems!=null && promotionHandler.hashBundlePromoItems.containsKey(tddo.itemCode))
		{
			// hashBundlePromoItems maps an item code to its bundle promotions, and
			// hashBundlePromotion maps each promotion to a map with "Order Items" and "Offer"
			// lists; only promotions present in the second map produce a row.
			Vector<PromotionsDO> vecPromotion= promotionHandler.hashBundlePromoItems.get(tddo.itemCode);
			for (PromotionsDO pdo : vecPromotion)
			{
				if(promotionHandler.hashBundlePromotion.containsKey(pdo))
				{
					HashMap<String,Vector<PromotionOrderItemsDO>>  hashbundleOrerItems =  promotionHandler.hashBundlePromotion.get(pdo);
					// "Order Items" is iterated without a null check, so it must exist for every
					// bundle in hashBundlePromotion, while "Offer" may be absent or empty.
					Vector<PromotionOrderItemsDO> vecOrderItems = hashbundleOrerItems.get("Order Items");
					Vector<PromotionOrderItemsDO> vecOfferItems = hashbundleOrerItems.get("Offer");
					
					odo = new OfferDO();
					odo.itemCode = pdo.PromotionId;
					odo.promotionId=pdo.PromotionId;
					odo.itemDescription = pdo.Description;
					odo.promotionType="Bundle";
					
					for(PromotionOrderItemsDO promOfferItems: vecOrderItems){
						  // For the percent-FOC and percent-invoice types the qty lists bare item
						  // codes, since the threshold is the invoice minimum appended later;
						  // other types list "code - quantity UOM".
						  if(pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_FOC || pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_INVOICE){
							odo.qty = odo.qty+ promOfferItems.ItemCode+", " ;
						}else{
						odo.qty = odo.qty+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;	
						} 
					}

					
					// FOC bundle start
					if(pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_FOC || pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_INVOICE || vecOfferItems == null || vecOfferItems.size() <=0)
					{
						String noUnits = "";
						if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT){
							noUnits = " %";
						}			
						else if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_ABSOLUTE){
							noUnits = " "+curencyCode;
						} else if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_FOC){
							noUnits = " % Value FOC";
						}else if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_INVOICE){
							noUnits = " % Invoice";
						}
						odo.offer = promotionHandler.decimalFormat.format(StringUtils.round(pdo.Discount, 2))  + noUnits;
					}
					else{
						for(PromotionOrderItemsDO promOfferItems: vecOfferItems){
							odo.offer = odo.offer+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;
						}
					}
					
					// FOC bundle end
					
					if(odo.qty.contains(","))
					{
						int index = odo.qty.lastIndexOf(",");
						odo.qty = odo.qty.substring(0,index);
					}
					
					if(odo.offer.contains(","))
					{
						int index = odo.offer.lastIndexOf(",");
						odo.offer = odo.offer.substring(0,index);
					}
					
					// FOC bundle start
					if(pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_FOC || pdo.OfferType == PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT_INVOICE)
					{
						odo.qty = odo.qty + " - "+ pdo.MinInvoice + " " + curencyCode;

					}
					// FOC bundle End
					
					
					
					odo.offerType = "Discount";
					vec.add(odo);
				}
			}
		}
		
		
		
		/***************************************** Simple Bundle ****************************************************************************/
		// Slab Promotion ************************************************************************************************************************
		if(promotionHandler.hashSlabOrderItems!=null && promotionHandler.hashSlabOrderItems.size()>0 && promotionHandler.hashSlabOfferItems!=null && promotionHandler.hashSlabOfferItems.size()>0)
		{
			
			if(promotionHandler.hashSlabOrderItems.containsKey(tddo.itemCode))
			{
				Vector<PromotionOrderItemsDO> vecOrderItems = promotionHandler.hashSlabOrderItems.get(tddo.itemCode);
				for (PromotionOrderItemsDO vecOrderItemDO : vecOrderItems)
				{
					odo = new OfferDO();
					odo.itemCode = vecOrderItemDO.ItemCode;
					odo.itemDescription  = vecOrderItemDO.ItemDescription;
					odo.promotionType="Slab";
					// Offer items are found through the order row's PromotionDetailId; a missing
					// entry becomes an empty list, so the row is still added with only its
					// quantity range.
					Vector<PromotionOrderItemsDO> vecOfferItem = promotionHandler.hashSlabOfferItems.get(vecOrderItemDO.PromotionDetailId);
					if(vecOfferItem == null)
						vecOfferItem = new Vector<PromotionOrderItemsDO>();
					
					for (PromotionOrderItemsDO pDO : vecOfferItem)
					{
						// Only offer items whose code equals this order row's item code, ignoring
						// case, are listed in the offer text.
						if(odo.itemCode.equalsIgnoreCase(pDO.ItemCode))
						{
							// CTN and CS are replaced with the level-1 UOM and written back into
							// the handler's shared object, so later calls, including
							// getApplicableOffers, see the replaced unit.
							if(pDO.UOM.equalsIgnoreCase("CTN") || pDO.UOM.equalsIgnoreCase("CS"))
								pDO.UOM = TrxDetailsDO.getItemUomLevel1();
							
							
							// Item offers show "code-MinQuantity UOM", offerType 2 shows the
							// discount with "%", and any other value shows it with the currency
							// code; every entry ends in a comma that is trimmed below.
							if(pDO.offerType == PromotionOfferItemsDO.OFFER_TYPE_ITEM)
								odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.MinQuantity+" "+pDO.UOM +", ";
							else if(pDO.offerType == 2)
								odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.discount+" %,";
							else
								odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.discount+" "+ curencyCode +",";
						}
					}
					odo.offerType = "Discount";
					
					if(vecOrderItemDO.UOM.equalsIgnoreCase("CTN") || vecOrderItemDO.UOM.equalsIgnoreCase("CS"))
						vecOrderItemDO.UOM = TrxDetailsDO.getItemUomLevel1();
					
					// OrderType is a string parsed with StringUtils.getInt; the slab-quantity type
					// shows "MinQuantity - MaxQtyValue UOM" and every other type shows "MinValue -
					// MaxQtyValue" with the currency code.
					if(StringUtils.getInt(vecOrderItemDO.OrderType)==PromotionTypesDO.get_ORDER_TYPE_SLAB_QUANTITY())
					{
						odo.qty = String.valueOf(vecOrderItemDO.MinQuantity) + " - "+ String.valueOf(vecOrderItemDO.MaxQtyValue) + " "+vecOrderItemDO.UOM;
					}else
						odo.qty = String.valueOf(vecOrderItemDO.MinValue) + " - "+ String.valueOf(vecOrderItemDO.MaxQtyValue) + " "+curencyCode;
					
					// Removes the final separator, so "X-10 %," becomes "X-10 %".
					if(odo.offer.contains(","))
					{
						int index = odo.offer.lastIndexOf(",");
						odo.offer = odo.offer.substring(0,index);
					}
					vec.add(odo);
				}
			}
		}
		return vec;
	}
	
	
	
	
	/**
	 * method to get applicable offers based on invoice
	 */
	public ArrayList<OfferDO> getApplicableInvoiceOffers()
	{
		// One row per invoice promotion, in the key-set order of hmInvoicePromotions; the
		// promotion name goes into itemCode with an " (Invoice Promo)" tag and itemDescription is
		// left empty.
		final ArrayList<OfferDO> vecPromotions = new ArrayList<OfferDO>();

		if(promotionHandler.hmInvoicePromotions!=null && promotionHandler.hmInvoicePromotions.size()>0)
		{
			
			Set<String> keys = promotionHandler.hmInvoicePromotions.keySet();
			for ( String key : keys )
			{
				InvoicePromotionDO ipdo = promotionHandler.hmInvoicePromotions.get(key);
				OfferDO odo = new OfferDO();
				odo.itemCode = ipdo.Description + " (Invoice Promo)";
				
				odo.itemDescription = "";
				String offerText = "";
				// Amount, percentage and quantity discount types get their own suffix; any other
				// type leaves the offer text empty.
				if(ipdo.promotionOfferType==PromotionTypesDO.get_DISCOUNT_TYPE_AMOUNT())
				{
					offerText = StringUtils.getDouble(ipdo.OfferValue) + " "+ curencyCode;
				}	
				else if(ipdo.promotionOfferType==PromotionTypesDO.get_DISCOUNT_TYPE_PERCENTAGE())
				{
					offerText = StringUtils.getDouble(ipdo.OfferValue)+ " %";
				}
				else if(ipdo.promotionOfferType==PromotionTypesDO.get_DISCOUNT_TYPE_QUANTITY())
				{
					offerText = StringUtils.getDouble(ipdo.OfferValue)+  " PC";
				}
				odo.offer = offerText;
				odo.offerType = "Discount";
				odo.promotionType="Invoice";
				odo.promotionId=ipdo.PromotionId;
				// populating offer Qty
				if(ipdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_AMOUNT())
				{
					odo.qty = ipdo.OrderValue + " "+ curencyCode;
				}
				else if(ipdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_QUANTITY())
				{
					odo.qty = ipdo.OrderValue + " PC";
				}
				vecPromotions.add(odo);
			}
		}
		return vecPromotions;
	}

	/**
	 * Lists instant, structural, bundle and slab promotions across every key of the handler's
	 * maps, without invoice promotions. Rows are deduplicated by description, ignoring case,
	 * across all four kinds, so the first row with a given description wins, and offerType is set
	 * to Discount, Quantity or Amount by the offer's unit.
	 */
	public ArrayList<OfferDO> getApplicableOffers()
	{
		final ArrayList<OfferDO> vec = new ArrayList<OfferDO>();
		OfferDO odo = null;
		if(promotionHandler.hashInstantPromotion!=null)
		{
			Set<String> keys = promotionHandler.hashInstantPromotion.keySet();
			if(keys!=null && keys.size()>0)
			{
				for ( String key : keys )
				{
					Vector<SlabBasedDiscountDO> invoicePromotionDOs= promotionHandler.hashInstantPromotion.get(key);
					for (SlabBasedDiscountDO sbddo : invoicePromotionDOs)
					{
						odo = new OfferDO();
						odo.itemCode = key;
						odo.offerType = "Discount";
						odo.itemDescription = sbddo.PromotionDesc;
						String noUnits = "";
		
						// Percent offers are a Discount, quantity offers a Quantity with the offer
						// UOM, and anything else an Amount with the currency code appended
						// directly after the number, with no space.
						if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT())
						{
							odo.offerType = "Discount";
							noUnits = " %";
						} else if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()){
							noUnits =" "+sbddo.offerUOM;
							odo.offerType = "Quantity";
						}
						else
						{
							noUnits = curencyCode;
							odo.offerType = "Amount";
						}
						odo.offer = promotionHandler.decimalFormat.format(StringUtils.roundFloat(sbddo.discPercent, 2))  + noUnits;
						odo.promotionType="Instant";
						// populating offer Qty
						if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE())
						{
							// Absolute minimums are printed with a literal " INR" here rather than
							// curencyCode.
							odo.qty = String.valueOf(sbddo.miniMumQty)+ " INR";
						}
						else if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY())
						{
							odo.qty = String.valueOf(sbddo.miniMumQty) + " "+sbddo.uom;
						}
						// A row is kept only when no earlier row has the same non-empty
						// description; rows with a null description are always added.
						if(!contains(vec,odo.itemDescription))
						vec.add(odo);
					}
				}
			}
		}
		// Structural
		
		if(promotionHandler.hmStructPromotions!=null)
		{
			// Structural rows are gathered from every brand key; the order type overrides
			// offerType to Amount or Quantity.
			Set<String> keys = promotionHandler.hmStructPromotions.keySet();
			if(keys!=null && keys.size()>0)
			{
				for ( String key : keys )
				{
					Vector<StructuralPromotionDO> invoicePromotionDOs= promotionHandler.hmStructPromotions.get(key);
					for (StructuralPromotionDO spdo : invoicePromotionDOs)
					{
						
						odo = new OfferDO();
						odo.itemCode = spdo.ItemGroupCode;
						odo.itemDescription = spdo.Description;
						odo.offer = "Offer : ";
						odo.promotionType="Structural";
	
						for(PromotionOfferItemsDO promOfferItems: spdo.vecOfferItems){
							odo.offer = odo.offer + promOfferItems.ItemCode+" "+promOfferItems.Quantity+" or ";
						}
						if(odo.offer.endsWith(" or "))
							odo.offer = odo.offer.substring(0,odo.offer.length()-4);
						
						odo.offerType = "Discount";
						// populating offer Qty
						if(spdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_AMOUNT())
						{
							odo.qty = spdo.Value+ " INR";
							odo.offerType = "Amount";
						}
						else if(spdo.promotionOrderType==PromotionTypesDO.get_ORDER_TYPE_QUANTITY())
						{
							// The pieces label comes from the app's string resources through
							// StringUtils.getString.
							odo.qty = spdo.Value + " "+StringUtils.getString(R.string.PCS);
							odo.offerType = "Quantity";
						}
						if(!contains(vec,odo.itemDescription))
							vec.add(odo);
					}
				}
			}
		}
		// Structural	
		
		/********************************************
		 * ********************************************
		 * Add Code to get Bundle Promotion 
		 */
		if(promotionHandler.hashBundlePromoItems!=null)
		{
			
			// The same bundle promotion listed under several item codes yields one row per key,
			// and the description check below collapses them. Here qty always lists "code -
			// quantity UOM", with no special case for the FOC or invoice types.
			Set<String> bundleKeys = promotionHandler.hashBundlePromoItems.keySet();
			if(bundleKeys!=null && bundleKeys.size()>0)
			{
				for ( String key : bundleKeys )
				{
					Vector<PromotionsDO> vecPromotion= promotionHandler.hashBundlePromoItems.get(key);
					for (PromotionsDO pdo : vecPromotion)
					{
						if(promotionHandler.hashBundlePromotion.containsKey(pdo))
						{
							HashMap<String,Vector<PromotionOrderItemsDO>>  hashbundleOrerItems =  promotionHandler.hashBundlePromotion.get(pdo);
							Vector<PromotionOrderItemsDO> vecOrderItems = hashbundleOrerItems.get("Order Items");
							Vector<PromotionOrderItemsDO> vecOfferItems = hashbundleOrerItems.get("Offer");
							
							odo = new OfferDO();
							
							odo.itemCode = pdo.PromotionId;
							odo.itemDescription = pdo.Description;
							odo.promotionType="Bundle";
							
							for(PromotionOrderItemsDO promOfferItems: vecOrderItems){
								odo.qty = odo.qty+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;
							}
							
									
							// Without offer items only the percent and absolute types set a suffix
							// and offerType; other types show the bare discount and leave
							// offerType unset here.
							if(vecOfferItems == null || vecOfferItems.size() <=0)
							{
								String noUnits = "";
								if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT){
									noUnits = " %";
									odo.offerType = "Discount";
								}			
								else if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_ABSOLUTE){
									noUnits = curencyCode;
									odo.offerType = "Amount";
								}
								odo.offer = promotionHandler.decimalFormat.format(StringUtils.round(pdo.Discount, 2))  + noUnits;
							}
							else{
								// Free-item bundles list every offer item and mark the row as
								// Quantity.
								for(PromotionOrderItemsDO promOfferItems: vecOfferItems){
									odo.offer = odo.offer+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;
									odo.offerType = "Quantity";
								}
								
								
							}
							
							
							if(odo.qty.contains(","))
							{
								int index = odo.qty.lastIndexOf(",");
								odo.qty = odo.qty.substring(0,index);
							}
							
							if(odo.offer.contains(","))
							{
								int index = odo.offer.lastIndexOf(",");
								odo.offer = odo.offer.substring(0,index);
							}
							
							
							// Added only when the bundle has a hashBundlePromotion entry.
							if(!contains(vec,odo.itemDescription))
								vec.add(odo);
						}
					}
				}
			}
		}
		// Bundle promotion end
		
		// Slab Promotion ************************************************************************************************************************
		if(promotionHandler.hashSlabOrderItems!=null && promotionHandler.hashSlabOrderItems.size()>0 && promotionHandler.hashSlabOfferItems!=null && promotionHandler.hashSlabOfferItems.size()>0)
		{
			// Slab rows for every ordered item; UOM values are used as stored, or as already
			// rewritten by getApplicableOffersForItem.
			Set<String> keys = promotionHandler.hashSlabOrderItems.keySet();
			if(keys!=null && keys.size()>0)
			{
				for ( String key : keys )
				{
					Vector<PromotionOrderItemsDO> vecOrderItems = promotionHandler.hashSlabOrderItems.get(key);
					for (PromotionOrderItemsDO vecOrderItemDO : vecOrderItems)
					{
						odo = new OfferDO();
						odo.itemCode = vecOrderItemDO.ItemCode;
						odo.itemDescription  = vecOrderItemDO.ItemDescription;
						odo.promotionType="Slab";
						Vector<PromotionOrderItemsDO> vecOfferItem = promotionHandler.hashSlabOfferItems.get(vecOrderItemDO.PromotionDetailId);
						if(vecOfferItem == null)
							vecOfferItem = new Vector<PromotionOrderItemsDO>();
						
						for (PromotionOrderItemsDO pDO : vecOfferItem)
						{
							if(odo.itemCode.equalsIgnoreCase(pDO.ItemCode))
							{
								// The offerType label follows the last matching offer item, since
								// each branch overwrites it.
								if(pDO.offerType == PromotionOfferItemsDO.OFFER_TYPE_ITEM)
								{
									odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.MinQuantity+" "+pDO.UOM +", ";
									odo.offerType = "Quantity";
								}
								else if(pDO.offerType == 2)
								{
									odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.discount+" %,";
									odo.offerType = "Discount";
								}
								else
								{
									odo.offer = odo.offer +pDO.ItemCode+"-"+pDO.discount+" INR,";
									odo.offerType = "Amount";
								}
							}
						}
						// The same range formats as the per-item slab pass, but amount ranges
						// carry a literal " INR".
						if(StringUtils.getInt(vecOrderItemDO.OrderType)==PromotionTypesDO.get_ORDER_TYPE_SLAB_QUANTITY())
						{
							odo.qty = String.valueOf(vecOrderItemDO.MinQuantity) + " - "+ String.valueOf(vecOrderItemDO.MaxQtyValue) + " "+vecOrderItemDO.UOM;
						}else
							odo.qty = String.valueOf(vecOrderItemDO.MinValue) + " - "+ String.valueOf(vecOrderItemDO.MaxQtyValue) + " INR";
						
						if(odo.offer.contains(","))
						{
							int index = odo.offer.lastIndexOf(",");
							odo.offer = odo.offer.substring(0,index);
						}
						if(!contains(vec,odo.itemDescription))
							vec.add(odo);
					}
				}
			}
		}
		
		return vec;
	}
	
	/**
	 * Mirrors getApplicableOffers for instant and bundle promotions only, reading the handler's
	 * Future maps; structural and slab promotions are not included.
	 */
	public ArrayList<OfferDO> getApplicableOffersFuture()
	{
		final ArrayList<OfferDO> vec = new ArrayList<OfferDO>();
		OfferDO odo = null;
		// The instant-promotion formatting matches getApplicableOffers line for line, including
		// the " INR" minimum.
		if(promotionHandler.hashInstantPromotionFuture!=null)
		{
			Set<String> keys = promotionHandler.hashInstantPromotionFuture.keySet();
			if(keys!=null && keys.size()>0)
			{
				for ( String key : keys )
				{
					Vector<SlabBasedDiscountDO> invoicePromotionDOs= promotionHandler.hashInstantPromotionFuture.get(key);
					for (SlabBasedDiscountDO sbddo : invoicePromotionDOs)
					{
						odo = new OfferDO();
						odo.itemCode = key;
						odo.offerType = "Discount";
						odo.itemDescription = sbddo.PromotionDesc;
						String noUnits = "";
		
						if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_PERCENT())
						{
							noUnits = " %";
							odo.offerType = "Discount";
						} else if(sbddo.offer_type==SlabBasedDiscountDO.get_OFFER_TYPE_Quantity()){
							noUnits =" "+sbddo.offerUOM;
							odo.offerType = "Quantity";
						}
						else
						{
							noUnits = curencyCode;
							odo.offerType = "Amount";
						}
						odo.offer = promotionHandler.decimalFormat.format(StringUtils.roundFloat(sbddo.discPercent, 2))  + noUnits;
						odo.promotionType="Instant";
						// populating offer Qty
						if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_ABSOLUTE())
						{
							odo.qty = String.valueOf(sbddo.miniMumQty)+ " INR";
						}
						else if(sbddo.order_type==SlabBasedDiscountDO.get_ORDER_TYPE_QUANTITY())
						{
							odo.qty = String.valueOf(sbddo.miniMumQty) + " "+sbddo.uom;
						}
						if(!contains(vec,odo.itemDescription))
						vec.add(odo);
					}
				}
			}
		}

		
		/********************************************
		 * ********************************************
		 * Add Code to get Bundle Promotion 
		 */
		if(promotionHandler.hashBundlePromoItemsFuture!=null)
		{
			
			// Bundle rows follow the same rules as the current-bundle pass, with
			// hashBundlePromotionFuture supplying the order and offer lists.
			Set<String> bundleKeys = promotionHandler.hashBundlePromoItemsFuture.keySet();
			if(bundleKeys!=null && bundleKeys.size()>0)
			{
				for ( String key : bundleKeys )
				{
					Vector<PromotionsDO> vecPromotion= promotionHandler.hashBundlePromoItemsFuture.get(key);
					for (PromotionsDO pdo : vecPromotion)
					{
						if(promotionHandler.hashBundlePromotionFuture.containsKey(pdo))
						{
							HashMap<String,Vector<PromotionOrderItemsDO>>  hashbundleOrerItems =  promotionHandler.hashBundlePromotionFuture.get(pdo);
							Vector<PromotionOrderItemsDO> vecOrderItems = hashbundleOrerItems.get("Order Items");
							// "Order Items" is iterated without a null check here as well, while
							// "Offer" may be missing.
							Vector<PromotionOrderItemsDO> vecOfferItems = hashbundleOrerItems.get("Offer");
							
							odo = new OfferDO();
							
							odo.itemCode = pdo.PromotionId;
							odo.itemDescription = pdo.Description;
							
							odo.promotionType = "Bundle";
							
							for(PromotionOrderItemsDO promOfferItems: vecOrderItems){
								odo.qty = odo.qty+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;
							}
							
									
							if(vecOfferItems == null || vecOfferItems.size() <=0)
							{
								String noUnits = "";
								if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_PERCENT){
									noUnits = " %";
									odo.offerType = "Discount";
								}			
								else if(pdo.OfferType==PromotionOfferItemsDO.OFFER_TYPE_DISCOUNT_ABSOLUTE){
									noUnits = curencyCode;
									odo.offerType = "Amount";
								}
								odo.offer = promotionHandler.decimalFormat.format(StringUtils.round(pdo.Discount, 2))  + noUnits;
							}
							else{
								for(PromotionOrderItemsDO promOfferItems: vecOfferItems){
									odo.offer = odo.offer+ promOfferItems.ItemCode+" - "+promOfferItems.Quantity+" "+promOfferItems.UOM +", " ;
									odo.offerType = "Quantity";
								}
							}
							
							// The trailing-comma trims work as in the other bundle passes.
							if(odo.qty.contains(","))
							{
								int index = odo.qty.lastIndexOf(",");
								odo.qty = odo.qty.substring(0,index);
							}
							
							if(odo.offer.contains(","))
							{
								int index = odo.offer.lastIndexOf(",");
								odo.offer = odo.offer.substring(0,index);
							}
							// Added only when the bundle has a hashBundlePromotionFuture entry, as in
							// getApplicableOffers.
							if(!contains(vec,odo.itemDescription))
								vec.add(odo);
						}
					}
				}
			}
		}
		
		return vec;
	}


	// matches offers by description, ignoring case
	private boolean contains(ArrayList<OfferDO> vec, String itemDescription) {
		// A linear scan, so building a list costs one pass per added row; null rows and rows with
		// empty descriptions never match, and a null itemDescription returns false.
		for(OfferDO offerDO : vec){
			if(offerDO!=null && !TextUtils.isEmpty(offerDO.itemDescription) && offerDO.itemDescription.equalsIgnoreCase(itemDescription)){
				return true;
			}
		}
		return false;
	}
}
