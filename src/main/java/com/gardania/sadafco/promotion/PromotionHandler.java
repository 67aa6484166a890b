/*
 * Loads one customer's promotions and applies them to a transaction. Constructors store the
 * customer, inventory, pricing and UOM data. initalize must run first: it fills the public
 * promotion maps from PromotionalItemsDA. applyPromotions then hands the header to
 * InstantPromoUtil, StructuralPromoUtil, InvoicePromoUtil and SlabPromoUtil in turn, each only
 * when its map is non-empty. Each util receives a PromotionHandler, so data is shared through
 * these public fields. The query methods check item membership in those maps and build offer lists
 * through DisplayOffers.
 */
package com.gardania.sadafco.promotion;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.PromotionalItemsDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.InvoicePromotionDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PromotionOrderItemsDO;
import com.gardania.alseer.salesman.dataobject.PromotionsDO;
import com.gardania.alseer.salesman.dataobject.SlabBasedDiscountDO;
import com.gardania.alseer.salesman.dataobject.StructuralPromotionDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

public class PromotionHandler
{
	/**
	 * Filled by initalize; isPromoItem(TrxDetailsDO) looks entries up by the item's brandId rather
	 * than its item code.
	 */
	public LinkedHashMap<String,Vector<StructuralPromotionDO>> hmStructPromotions;
	public LinkedHashMap<String,InvoicePromotionDO> hmInvoicePromotions;
	/**
	 * Filled by initalize and keyed by item code, as isPromoItem checks it with itemCode.
	 */
	public HashMap<String,Vector<SlabBasedDiscountDO>> hashInstantPromotion;
	//hashInstantPromotionFuture- Dont merge with hashInstantPromotion. Should be used only inteh Future offer display
	public HashMap<String,Vector<SlabBasedDiscountDO>> hashInstantPromotionFuture;
	/**
	 * Element 0 of getSlabPromotions; slab promotions run only when both this map and
	 * hashSlabOfferItems are non-empty.
	 */
	public LinkedHashMap<String,Vector<PromotionOrderItemsDO>> hashSlabOrderItems;
	/**
	 * Element 1 of getSlabPromotions.
	 */
	public LinkedHashMap<String,Vector<PromotionOrderItemsDO>> hashSlabOfferItems;
//itemcode based
	public LinkedHashMap<String,Vector<SlabBasedDiscountDO>> hashInstantPromotionCPSItem;
//itemgrp based
	public LinkedHashMap<String,Vector<SlabBasedDiscountDO>> hashInstantPromotionCPSItemGroup;
	

	/**
	 * Supplied by the constructors that take it; otherwise it stays null.
	 */
	public DecimalFormat decimalFormat;
	
	/**
	 * Created by every constructor except the no-argument one, and initalize calls it directly.
	 */
	private PromotionalItemsDA promotionalItemsDA;
	/**
	 * Holds the caller's map itself, so the tempTotalQt values written by
	 * isInventoryAvailForOfferItem are seen by the caller too.
	 */
	private HashMap<String,HHInventryQTDO> hmInventory;
	private boolean isNearExpiry;
	/**
	 * Compared with the tele, advance and presales order types to decide whether offer items are
	 * checked against stock.
	 */
	private int TRX_TYPE;
	/**
	 * Passed to every DisplayOffers created by the offer methods.
	 */
	private String curencyCode="";
	
	public JourneyPlanDO mallsDetails;
	
	/**
	 * Working copy for one transaction, replaced by a clone of hashTempFact at the start of each
	 * apply call.
	 */
	public LinkedHashMap<String,Double> hashFact=new LinkedHashMap<String,Double>();
	public HashMap<String,UOMConversionFactorDO> hmUomFactor;

	public ArrayList<String> arrAddedPromos=new ArrayList<String>();
	/**
	 * Passed unchanged to InvoicePromoUtil by applyPromotions and getInvoicelevelDisc.
	 */
	public HashMap<String,HashMap<String,Double>> hashMapPricing;
	
//UOM details of the Item
	public HashMap<String,UOMConversionFactorDO> hmUomDetails;
	
	//Itemcode and a list of promoids
	public LinkedHashMap<String,Vector<PromotionsDO>> hashBundlePromoItems=new LinkedHashMap<String,Vector<PromotionsDO>>();
	//Promoid and hashMap of Itemcode and Promotion @Used while adding and removing
	public LinkedHashMap<PromotionsDO,LinkedHashMap<String,Vector<PromotionOrderItemsDO>>> hashBundlePromotion=new LinkedHashMap<PromotionsDO,LinkedHashMap<String,Vector<PromotionOrderItemsDO>>>();
	
	/**
	 * Future counterpart of hashBundlePromoItems, filled from element 1 of
	 * getDisplayBundledPromotionsFuture.
	 */
	public LinkedHashMap<String,Vector<PromotionsDO>> hashBundlePromoItemsFuture=new LinkedHashMap<String,Vector<PromotionsDO>>();
	/**
	 * Future counterpart of hashBundlePromotion, filled from element 0 of
	 * getDisplayBundledPromotionsFuture.
	 */
	public LinkedHashMap<PromotionsDO,LinkedHashMap<String,Vector<PromotionOrderItemsDO>>> hashBundlePromotionFuture=new LinkedHashMap<PromotionsDO,LinkedHashMap<String,Vector<PromotionOrderItemsDO>>>();
	 /**
	  * Fact sheet as loaded by initalize; each apply call clones it into hashFact, so this copy is
	  * never handed to a header.
	  */
	 public LinkedHashMap<String,Double> hashTempFact=new LinkedHashMap<String,Double>();
	 public DisplayOffers displayOffers;
	 
	 /**
	  * Replaced by an empty list at the start of each apply call and returned as is by
	  * getFreeItems.
	  */
	 public ArrayList<TrxDetailsDO> arrFocItems=new ArrayList<TrxDetailsDO>();

	/**
	 * Sets no fields, so promotionalItemsDA stays null and initalize would fail on its first call
	 * to it.
	 */
	public PromotionHandler()
	{
		
	}
	public PromotionHandler(JourneyPlanDO mallsDetails)
	{
		this.mallsDetails = mallsDetails;
		promotionalItemsDA = new PromotionalItemsDA();
	}
	
	public PromotionHandler(JourneyPlanDO mallsDetails,DecimalFormat decimalFormat,String curencyCode)
	{
		this.mallsDetails = mallsDetails;
		this.decimalFormat = decimalFormat;
		this.curencyCode=curencyCode;
		promotionalItemsDA =  new PromotionalItemsDA();
	}
	

	/**
	 * Full constructor for sales: only an instance built this way has the inventory and
	 * transaction type that isInventoryAvailForOfferItem needs.
	 */
	public PromotionHandler(JourneyPlanDO mallsDetails,HashMap<String,HHInventryQTDO>hmInventory,int TRX_TYPE,DecimalFormat decimalFormat,HashMap<String,HashMap<String,Double>> hashMapPricing,String curencyCode,HashMap<String,UOMConversionFactorDO>hmUomDetails,boolean isNearExpiry)
	{
		this.mallsDetails = mallsDetails;
		this.hmInventory=hmInventory;
		this.TRX_TYPE=TRX_TYPE;
		this.decimalFormat = decimalFormat;
		this.curencyCode=curencyCode;
		promotionalItemsDA = new PromotionalItemsDA();
		this.hashMapPricing=hashMapPricing;
		this.hmUomDetails=hmUomDetails;
		this.isNearExpiry=isNearExpiry;
	}

	
	/**
	 * Before you use any of the methods, make sure this is called.
	 */
	public void initalize()
	{
		hmUomFactor= new InventoryDA().getUomDetailsParent();
		
//get active promotions into the promotion DA
		promotionalItemsDA.setApplicablePromotions(mallsDetails);
		promotionalItemsDA.setApplicablePromotionsFuture(mallsDetails);
		
//Get Instant promotion details
		hashInstantPromotion=promotionalItemsDA.getInstantPromotion();
		hashInstantPromotionFuture=promotionalItemsDA.getInstantPromotionFuture();
//Get Structural promotion details
		hmStructPromotions=promotionalItemsDA.getStructPromotions();
//Get Invoice promotion details
		hmInvoicePromotions=promotionalItemsDA.getInvoicePromotions();
//Get Fact sheet
		hashTempFact=promotionalItemsDA.getFactSheet();
//Get Slab promotion details
		Object []arrSlabDiscountDOsInstantPromo=promotionalItemsDA.getSlabPromotions();
		// The array's two entries are cast unchecked, so a wrong element type fails only later,
		// when a map value is read.
		hashSlabOrderItems=(LinkedHashMap)arrSlabDiscountDOsInstantPromo[0];
		hashSlabOfferItems=(LinkedHashMap)arrSlabDiscountDOsInstantPromo[1];
		
		Object []currentPromotion=promotionalItemsDA.getDisplayBundledPromotions();
		Object []futurePromotion=promotionalItemsDA.getDisplayBundledPromotionsFuture();
		// Element 0 maps each bundle promotion to its items; element 1 maps each item code to its
		// promotions.
		hashBundlePromotion=(LinkedHashMap)currentPromotion[0];
		hashBundlePromoItems=(LinkedHashMap)currentPromotion[1];
		
		hashBundlePromotionFuture=(LinkedHashMap)futurePromotion[0];
		hashBundlePromoItemsFuture=(LinkedHashMap)futurePromotion[1];
		
		
//get cps: each level builds on the result of the previous one
		HashMap<String,String> hmPriceHierCodes=new HashMap<String,String>();
		Object[] temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"Customer", mallsDetails.site,hmPriceHierCodes,null);
		temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"CustomerGroupCode",mallsDetails.customerGroupCode,hmPriceHierCodes,temp1);
		temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"Classification", mallsDetails.Classification,hmPriceHierCodes,temp1);
		temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"PriceHierarchy6",mallsDetails.FTI_Level6,hmPriceHierCodes,temp1);
		temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"PriceHierarchy5",mallsDetails.FTI_Level5,hmPriceHierCodes,temp1);
		temp1=promotionalItemsDA.getInstantPromotionCPS(mallsDetails,"PriceHierarchy4",mallsDetails.FTI_Level4,hmPriceHierCodes,temp1);
        // The CPS maps are set only from a three-element result whose first entry is non-null;
        // otherwise they keep their earlier values, null before the first successful load. The
        // third entry is not read here.
        if(temp1!=null&&temp1.length==3&&temp1[0]!=null)
        {
			hashInstantPromotionCPSItem=(LinkedHashMap)temp1[0];
			hashInstantPromotionCPSItemGroup=(LinkedHashMap)temp1[1];
        }
	}
	
	
	
	/**
	 * The util classes get the promotionHandler argument rather than this, so callers normally
	 * pass the same instance. Steps run in the order written: CPS instant, instant, structural,
	 * invoice and slab.
	 */
	public void applyPromotions(TrxHeaderDO thdo,PromotionHandler promotionHandler,HashMap<String,TrxDetailsDO>hmTrxDetails)
	{
		arrFocItems=new ArrayList<TrxDetailsDO>();
		// When no fact sheet was loaded, hashFact keeps its previous value and thdo.hashFact is
		// left untouched.
		if(hashTempFact!=null)
		{
			//Dont remove the clone. Whatever sheet needs to be used should be done through this hash
			this.hashFact=(LinkedHashMap)hashTempFact.clone();
			thdo.hashFact=this.hashFact;
		}
		
	// && binds tighter than ||, so the CPS step runs when either the item-code or the item-group
	// map has entries.
	if(hashInstantPromotionCPSItem!=null&&hashInstantPromotionCPSItem.size()>0||hashInstantPromotionCPSItemGroup!=null&&hashInstantPromotionCPSItemGroup.size()>0)
		{
		InstantPromoUtil promoUtil=new InstantPromoUtil(promotionHandler);
		promoUtil.applyInstantPromotionCPS(thdo);
		}

//hashInstantPromotion are the promotions that are applied on invoice basis
		if(hashInstantPromotion!=null&&hashInstantPromotion.size()>0)
		{
		InstantPromoUtil promoUtil=new InstantPromoUtil(promotionHandler);
		// Only this step receives the per-item detail map.
		promoUtil.applyInstantPromotion(thdo,hmTrxDetails);
		}
		
		
//struct and invoice are inherently invoice based, the order in fact having no importance.
		if(hmStructPromotions!=null&&hmStructPromotions.size()>0)
		{
		StructuralPromoUtil promoUtil=new StructuralPromoUtil(promotionHandler);
		promoUtil.applyStructuralPromotion(thdo);
		}

		if(hmInvoicePromotions!=null&&hmInvoicePromotions.size()>0)
		{
		InvoicePromoUtil promoUtil=new InvoicePromoUtil(promotionHandler);
		promoUtil.applyInvoicePromotion(thdo,this.hashMapPricing);
		}
		
//Slab promotion is inherentaly invoice based.
		if(hashSlabOrderItems!=null&&hashSlabOrderItems.size()>0)
		{
		// Slab promotions need both the order-item and offer-item sides; if either is empty, the
		// step is skipped.
		if(hashSlabOfferItems!=null&&hashSlabOfferItems.size()>0)
		{
		SlabPromoUtil promoUtil=new SlabPromoUtil(promotionHandler);
		promoUtil.applySlabPromotion(thdo);
		}
		}
	}
	
	
	//Returns the invoice level discount from the invoice promotions, 0 if there are none.
	public double getInvoicelevelDisc(TrxHeaderDO thdo,PromotionHandler promotionHandler,double discount)
	{
		if(hmInvoicePromotions!=null&&hmInvoicePromotions.size()>0)
		{
		InvoicePromoUtil promoUtil=new InvoicePromoUtil(promotionHandler);
		return promoUtil.applyInvoicePromotionNew(thdo,this.hashMapPricing,discount);
		}
		return 0.0;
	}
	
	
//Used for Store Check related sales returns	
	public void applyPromotionsFromStoreCheck(TrxHeaderDO thdo,PromotionHandler promotionHandler)
	{
		arrFocItems=new ArrayList<TrxDetailsDO>();
		if(hashTempFact!=null)
		{
			//Dont remove the clone. Whatever sheet needs to be used should be done through this hash
			this.hashFact=(LinkedHashMap)hashTempFact.clone();
			thdo.hashFact=this.hashFact;
		}

			if(hashInstantPromotionCPSItem!=null&&hashInstantPromotionCPSItem.size()>0||hashInstantPromotionCPSItemGroup!=null&&hashInstantPromotionCPSItemGroup.size()>0)
			{
			InstantPromoUtil promoUtil=new InstantPromoUtil(promotionHandler);
	        promoUtil.applyInstantPromotionCPSForReturn(thdo);
			}

//hashInstantPromotion are the promotions that are applied on invoice basis
		if(hashInstantPromotion!=null&&hashInstantPromotion.size()>0)
		{
		InstantPromoUtil promoUtil=new InstantPromoUtil(promotionHandler);
		promoUtil.applyInstantPromotionFromStoreCheck(thdo);
		}
			
		
	//struct and invoice are inherently invoice based, the order in fact having no importance.
			if(hmStructPromotions!=null&&hmStructPromotions.size()>0)
			{
			StructuralPromoUtil promoUtil=new StructuralPromoUtil(promotionHandler);
			promoUtil.applyStructuralPromotion(thdo);
			}
			
	//Slab promotion is inherentaly invoice based.
			if(hashSlabOrderItems!=null&&hashSlabOrderItems.size()>0)
			{
			if(hashSlabOfferItems!=null&&hashSlabOfferItems.size()>0)
			{
			SlabPromoUtil promoUtil=new SlabPromoUtil(promotionHandler);
			promoUtil.applySlabPromotion(thdo);
			}
			}
	
	}
	/**
	 * Returns how much of tempTotalQt stock cannot cover. Order types return 0 with no check. An
	 * item missing from inventory returns the full quantity. Otherwise expiry and batch are copied
	 * onto tddo. Example: a request of 10 against a stock of 6 returns 4 and sets the entry's
	 * tempTotalQt to 0; a request of 5 sets it to 5 and returns 0.
	 */
	public int isInventoryAvailForOfferItem(TrxDetailsDO tddo,int tempTotalQt)
	{
			if(TRX_TYPE!=TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()&&TRX_TYPE!=TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()&&TRX_TYPE!=TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
			{
		if(hmInventory!=null&&hmInventory.size()>0&&hmInventory.containsKey(tddo.itemCode))
		{
		HHInventryQTDO inventoryDO=hmInventory.get(tddo.itemCode);
		tddo.expiryDate=inventoryDO.expiryDate;
		tddo.batchCode=inventoryDO.batchCode;
		if(tempTotalQt>inventoryDO.totalQt)
		{
		tempTotalQt-=inventoryDO.totalQt;
//updates the TempQty in inventory hash
		hmInventory.get(tddo.itemCode).tempTotalQt=0;
		}
		else
		{
//updates the TempQty in inventory hash
		hmInventory.get(tddo.itemCode).tempTotalQt=tempTotalQt;
		tempTotalQt=0;
		}
		}
		return tempTotalQt;
			}
		
							
		return 0;
	}
	
	/**
	 * Builds a new list of the elements the predicate accepts, in iteration order, without
	 * changing target; a null target gives an empty list.
	 */
	public static<T> Collection<T> filter(Collection<T> target, BaseActivity.Predicate<T> predicate)
	{
		Collection<T> result = new ArrayList<T>();
		if(target!=null){
		      for (T element: target)
		      {
		            if (predicate.apply(element))
		            {
		                  result.add(element);
		            }
		      }
		}
		return result;
	}
	
	
	
	/**
	 * Each call builds a fresh DisplayOffers from the given handler and this currency code.
	 */
	public ArrayList<OfferDO> getApplicableOffersForItem(PromotionHandler promotionHandler,TrxDetailsDO itemDO)
	{
		return new DisplayOffers(promotionHandler,this.curencyCode).getApplicableOffersForItem(itemDO);
	}
	
	public ArrayList<OfferDO> getApplicableInvoiceOffers(PromotionHandler promotionHandler)
	{
		return new DisplayOffers(promotionHandler,this.curencyCode).getApplicableInvoiceOffers();
	}
	
	/**
	 * Only the item-code CPS map is checked; item-group CPS promotions do not make an item count
	 * here.
	 */
	public boolean isCPSPromoItem(TrxDetailsDO itemDO)
	{
		if(hashInstantPromotionCPSItem!=null&&hashInstantPromotionCPSItem.containsKey(itemDO.itemCode))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Returns the stored Vector itself, so changes to it change the promotion data; returns null
	 * when the item has no entry.
	 */
	public Vector<SlabBasedDiscountDO> getCPSPromoItemDetails(TrxDetailsDO itemDO)
	{
		if(hashInstantPromotionCPSItem!=null&&hashInstantPromotionCPSItem.containsKey(itemDO.itemCode))
		{
			return hashInstantPromotionCPSItem.get(itemDO.itemCode);
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * True when the item appears in the instant, slab order-item or current bundle maps by item
	 * code, or in the structural map by brand id. CPS, invoice and future promotions are not
	 * checked.
	 */
	public boolean isPromoItem(TrxDetailsDO itemDO)
	{
		if((hashInstantPromotion!=null&&hashInstantPromotion.containsKey(itemDO.itemCode))||(hmStructPromotions!=null&&hmStructPromotions.containsKey(itemDO.brandId))
				||(hashSlabOrderItems!=null&&hashSlabOrderItems.containsKey(itemDO.itemCode))||(hashBundlePromoItems!=null&&hashBundlePromoItems.containsKey(itemDO.itemCode)))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Uses the given code for all four maps, including the structural map that the other overload
	 * checks by brand id.
	 */
	public boolean isPromoItem(String itemCode){
		if((hashInstantPromotion!=null&&hashInstantPromotion.containsKey(itemCode))||(hmStructPromotions!=null&&hmStructPromotions.containsKey(itemCode))
				||(hashSlabOrderItems!=null&&hashSlabOrderItems.containsKey(itemCode)) || (hashBundlePromoItems!=null&&hashBundlePromoItems.containsKey(itemCode))){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * Returns the live list, so later apply calls replace what a caller sees only if the caller
	 * asks again.
	 */
	public ArrayList<TrxDetailsDO> getFreeItems()
	{
		return arrFocItems;
	}
	/**
	 * Offers from the current promotions.
	 */
	public ArrayList<OfferDO> getAllActiveOffers(PromotionHandler promotionHandler)
	{
		return new DisplayOffers(promotionHandler,this.curencyCode).getApplicableOffers();
	}
	/**
	 * Offers from the future promotion data, such as hashInstantPromotionFuture.
	 */
	public ArrayList<OfferDO> getAllActiveOffersFuture(PromotionHandler promotionHandler)
	{
		return new DisplayOffers(promotionHandler,this.curencyCode).getApplicableOffersFuture();
	}
	
}
