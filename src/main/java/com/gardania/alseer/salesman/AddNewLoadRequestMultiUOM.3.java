package com.gardania.alseer.salesman;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.WareHouseDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.SuggestedLoadQtyDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Screen for a load or unload request whose items carry several UOMs; load_type and loadRequestDO
 * decide which item list is loaded.
 */
public class AddNewLoadRequestMultiUOM extends BaseActivity {

	private ListView lvItems;
	private ItemListAdapter ordersheetadapter;

	private Vector<BrandDO> vecBrands;
	public HashMap<String, ProductDO> hmTarget = new HashMap<String, ProductDO>();
	public HashMap<String, Integer> hmROQty = new HashMap<String, Integer>();
	private String tripDate;

	private Vector<CategoryDO> vecCategory;
	private ArrayList<VanLoadDO> vecOrdProduct;
	private Vector<CategoryDO> vecSubCategory;
	private Vector<VanLoadDO> vecAllItems;

	private HashMap<String, HHInventryQTDO> hmInventory;
	private Vector<CategoryDO> vecCategory_new = null;
	private Vector<CategoryDO> vecSubCategoriesNew = null;
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
	public LinkedHashMap<String, SuggestedLoadQtyDO> hmRecomendedLoadDetails;

	HashMap<String, String> hmHighestUOM = new HashMap<String, String>();

	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<String, Boolean>();
	private int load_type = -1;

	private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();
	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails, hmItemAllUOMDetails1;
	private boolean isUnload = false;

	private LoadRequestDO loadRequestDO;
	private Vector<WareHouseDetailDO> vecWareHouseDetail;
	private WareHouseDetailDO objWareHouseDetail;
	private TextView tvWareHouse;

	private HashMap<String, Vector<String>> hmUomDetails;
	private TextView tvNoItemFound;
	private String whCode;
	private String allowEditItems;

	private String unloadMessage;

	public class ProductTypeComparator implements Comparator<VanLoadDO> {

		@Override
		public int compare(VanLoadDO objVanLoadDO1, VanLoadDO objVanLoadDO2) {
			// Orders items by ascending sequence. Equal sequences return 0, and Collections.sort
			// is stable, so those items keep their order from the query.
			if (objVanLoadDO1.sequence < objVanLoadDO2.sequence)
				return -1;
			else if (objVanLoadDO1.sequence > objVanLoadDO2.sequence)
				return 1;
			else
				return 0;
		}
	}

	/**
	 * This method is used to check the availablity of items
	 */
	private boolean checkItemAvailability() {
		// Cleared first so that only messages set during this pass decide the result.
		unloadMessage = "";
		if (loadRequestDO != null) {

			if (vecOrdProduct != null) {
				for (VanLoadDO objVanLoadDO : vecOrdProduct) {
					isInventoryAvailForUnload(objVanLoadDO);
				}
			}
		}

		// True when no message was set. This includes the case where loadRequestDO or
		// vecOrdProduct is null and nothing is checked.
		return TextUtils.isEmpty(unloadMessage) ? true : false;
	}

	@Override
	public void onBackPressed() {
		// Back press asks for confirmation instead of closing the screen.
		showCustomDialog(this, getString(R.string.alert), getString(R.string.do_you_want_to_exit), getString(R.string.Yes), getString(R.string.No), "Alert", false);
	}

	private void loadData() {
		showLoader(getString(R.string.please_wait));

		Runnable r = new Runnable() {

			@Override
			public void run() {
				// Must be loaded before getRecomendedLoad, which takes hmInventory as an argument.
				hmInventory = new OrderDetailsDA().getAvailInventoryQtys();

				vecCategory_new = new CategoriesDA().getAllCategory();
				vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
				Object[] ret = new InventoryDA().getUomDetailsForEmenrgency();

				// The UOM maps are replaced only when exactly two results come back. Otherwise
				// they keep their earlier values, which start as empty maps.
				if (ret != null && ret.length == 2) {

					hmUomFactor = (HashMap<String, UOMConversionFactorDO>) ret[0];
					hmHighestUOM = (HashMap<String, String>) ret[1];
				}

				// Filled twice with the same call, so the recommended-load query and
				// getProductsVan each get their own map.
				hmItemAllUOMDetails1 = new CommonDA().getHMItemAllUOMDetails();

				hmItemAllUOMDetails = new CommonDA().getHMItemAllUOMDetails();

				vecCategory = new CategoriesDA().getAllCategory();
				vecSubCategory = new CategoriesDA().getAllSubCategory();

				hmRecomendedLoadDetails = new CommonDA().getRecomendedLoad(preference.getStringFromPreference("ROUTE_CODE", ""), hmInventory, hmItemAllUOMDetails1);

				vecBrands = new Vector<BrandDO>();

				hashMapMSLitems = new CommonDA().getMSLItems();

				HashMap<String, String> hashMapMaxUOM = new CommonDA().getItemMaxUOM();

				HashMap<String, HashMap<String, Double>> hmAuditPricing = new CaptureInventryDA().getAuditPricing(preference.getStringFromPreference("ORG_CODE", ""));

				// hmUomFactor from the step above is passed in here, so this call has to stay
				// after it.
				vecAllItems = new ProductsDA().getProductsVanByCategoryId_Emergency(null, "", load_type, preference, hmUomFactor, hashMapMSLitems, hashMapMaxUOM, hmAuditPricing, true);
				if (vecAllItems != null)
					Collections.sort(vecAllItems, new ProductTypeComparator());

				vecBrands = new CategoriesDA().getAllBrands("");

				tripDateType = new CustomerDetailsDA().getTripDateType();
				SettingsOrgDA settingsOrg = new SettingsOrgDA();
				SettingsDO objSetting = settingsOrg.getSettingValueByName(SettingsDO.get_Allow_Edit_Items());
				tripDate = new OrderDA().getTripDate();

				// If the first read was empty, the value is read a second time.
				if (TextUtils.isEmpty(tripDateType))
					tripDateType = new CustomerDetailsDA().getTripDateType();

				hmROQty = new OrderDetailsDA().getROQty("");

				hmTarget = new OrderDetailsDA().getTargetValueVolumeByUser("");

				if (objSetting != null) {
					allowEditItems = objSetting.SettingValue;
				}

				// hmUomDetails is loaded only when not unloading. In unload mode it stays null.
				if (!isUnload) {
					Object[] result = new CaptureInventryDA().getUomDetails();
					hmUomDetails = (HashMap<String, Vector<String>>) result[0];
				}
				// Unload with a request loads the items of that movement. Unload without a request
				// builds the list from van stock. Loading only fetches warehouses and leaves
				// vecOrdProduct unset.
				if (loadRequestDO != null || load_type != AppConstants.UNLOAD_STOCK) {

					if (load_type == AppConstants.UNLOAD_STOCK && loadRequestDO != null)
						vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO.MovementCode, hmUomFactor);

					vecWareHouseDetail = new WareHouseDA().getAllWareHouseforthisSalesPerson(preference.getStringFromPreference("ORG_CODE", ""));

				} else {
					Vector<VanLoadDO> vectVanLoadDO = new ProductsDA().getProductsVan("", load_type, preference, hmItemAllUOMDetails);
					vecOrdProduct = getArrVanLoad(vectVanLoadDO);
				}

				whCode = new WareHouseDA().getWarehouseCodeFromRoute("" + preference.getStringFromPreference("ROUTE_CODE", ""), preference.getStringFromPreference(Preference.EMP_NO, ""));

				// All view updates run on the main thread, because this code runs on a worker
				// thread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (vecBrands != null) {
							BrandDO objAllBrands = new BrandDO();
							objAllBrands.brandId = "All Brands";
							objAllBrands.brandName = "All Brands";
							// Inserted at index 0 so the "All Brands" entry is listed first.
							vecBrands.add(0, objAllBrands);
						}

						if (vecOrdProduct != null && vecOrdProduct.size() > 0) {

							ordersheetadapter.refreshList(vecOrdProduct);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							hideLoader();

						} else if (load_type != AppConstants.UNLOAD_STOCK) {

							if (vecWareHouseDetail != null && vecWareHouseDetail.size() >= 1) {
								// The first warehouse is preselected, and the user can change it
								// in showWareHouseSelector.
								objWareHouseDetail = vecWareHouseDetail.get(0);

								tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");
							}

							// This Handler is created on the main thread, so the popup opens there
							// after 100 ms.
							Handler h = new Handler();
							h.postDelayed(new Runnable() {

								@Override
								public void run() {
									showAddNewSkuPopUp();

									hideLoader();
								}
							}, 100);
						}

					}
				});

				if (vecOrdProduct != null) {
					for (VanLoadDO objVanLoadDO : vecOrdProduct) {
						// The key joins item code and UOM, for example "A1" and "PCS" become
						// "A1,PCS". A later row with the same key replaces the earlier one.
						hmApprovedItems.put(objVanLoadDO.ItemCode + "," + objVanLoadDO.UOM, objVanLoadDO.inProccessQty);
					}
				}
				hideLoader();
			}
		};

		// All data access in loadData runs off the main thread.
		new Thread(r).start();
	}

	private void showWareHouseSelector() {
		final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, "Select Warehouse", true);
		customBuilder.setSingleChoiceItems(vecWareHouseDetail, null, new CustomBuilder.OnClickListener() {

			@Override
			public void onClick(CustomBuilder builder, Object value) {

				objWareHouseDetail = (WareHouseDetailDO) value;
				tvWareHouse.setText(objWareHouseDetail.WareHouseName + " (" + objWareHouseDetail.WareHouseCode + ")");

				builder.dismiss();

				// In unload mode with items, picking a warehouse shows the list. In every other
				// case it opens the add-SKU popup.
				if (load_type == AppConstants.UNLOAD_STOCK && vecOrdProduct != null && vecOrdProduct.size() > 0) {
					ordersheetadapter.refreshList(vecOrdProduct);
					lvItems.setVisibility(View.VISIBLE);
					tvNoItemFound.setVisibility(View.GONE);
				} else
					showAddNewSkuPopUp();
			}
		});
		customBuilder.show();

	}

}
