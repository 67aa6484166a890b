/*
 * Data holder for one item line under a promotion article. It carries material, unit, price,
 * allocation, status and audit fields, each a public String that starts empty. No field is typed
 * or validated here, so dates, quantities and prices stay as text and must be converted by
 * whatever reads them. Several status codes are paired with a matching description field. Some
 * material identifiers come in external, guid and version triples.
 */
package com.gardania.alseer.salesman.dataobject;

public class PromoArticleItemDO extends BaseObject {
	
	/**
	 * PromoArticleDO has a field with the same name and type.
	 */
	public String PromotionArticleId = "";
	public String Promotion = "";
	public String Description = "";
	public String Material = "";
	public String MaterialDescription = "";
	public String SalesUnit = "";
	public String SalesUnitIso = "";
	public String MaterialCategory = "";
	public String ConfMaterial = "";
	public String PrRefMaterial = "";
	public String MaterialGroup = "";
	public String ItemNumber = "";
	public String Theme = "";
	public String ThemeDescription = "";
	/**
	 * From here the quantity and price fields hold text. A freshly built object has empty strings
	 * here, which make numeric parsing throw instead of reading as zero.
	 */
	public String MinimumOrderQty = "";
	public String PlndSalesQty = "";
	public String SalesPrice = "";
	public String SalesCurrency = "";
	public String SalesCurrencyIso = "";
	public String SalesPerUnit = "";
	public String StandardSp = "";
	public String PpGross = "";
	public String PpCurrency = "";
	public String PpCurrencyIso = "";
	public String PpUnit = "";
	public String OrderPerUnit = "";
	public String OrderPerUnitIso = "";
	public String ReturnType = "";
	public String OrderTo = "";
	public String DeliveryFrom = "";
	public String DeliveryTo = "";
	public String OrderDateVendor = "";
	public String PlndAllocQty = "";
	public String alloc_unit = "";
	public String alloc_unit_iso = "";
	public String alloc_tbl = "";
	public String alloc_tbl_item = "";
	public String item_category = "";
	public String alloc_rule = "";
	public String block_reason = "";
	public String block_reasn_desc = "";
	public String block_date = "";
	public String turnover_sales_price = "";
	public String turnover_purch_price = "";
	public String created_by = "";
	public String created_on = "";
	public String changed_by = "";
	public String changed_on = "";
	public String price_point_group = "";
	/**
	 * Each status field has its own description field right after it, and the two are set
	 * independently.
	 */
	public String sales_price_status = "";
	public String sales_price_status_desc = "";
	public String purch_price_status = "";
	public String purch_price_status_desc = "";
	public String dc_price_status = "";
	public String dc_price_status_desc = "";
	public String supply_source_status = "";
	public String supply_source_status_desc = "";
	public String listing_status = "";
	public String listing_status_desc = "";
	public String alloc_strategy = "";
	/**
	 * conf_matl, material and pr_ref_mat each have external, guid and version fields, all stored
	 * as plain strings.
	 */
	public String conf_matl_external = "";
	public String conf_matl_guid = "";
	public String conf_matl_version = "";
	public String material_external = "";
	public String material_guid = "";
	public String material_version = "";
	public String pr_ref_mat_external = "";
	public String pr_ref_mat_guid = "";
	public String pr_ref_mat_version = "";

	/**
	 * These two fields are declared apart from the rest but, like them, are plain strings that
	 * start empty.
	 */
	public String ReturnTypeDescription = "";
	public String order_from = "";

}
