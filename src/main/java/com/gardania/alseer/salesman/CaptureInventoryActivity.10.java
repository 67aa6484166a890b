package com.gardania.alseer.salesman;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.pinch.ListBrandFragment;
import com.gardania.alseer.salesman.adapter.AddItemCaptureInventoryAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.DamageImageDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class CaptureInventoryActivity extends BaseActivity implements GPSCallback {
	private ViewPager pager;
	private TabLayout tabs;
	private CategoryPagerAdapter adapter;
	private ListBrandFragment listBrandFragment;
	AddItemCaptureInventoryAdapter addItemAdapter;
	private JourneyPlanDO mallsDetails;
	private TextView tvCategory;
	private Vector<String> vecCategory;

	private LinearLayout llBIPreview, llAIPreview;
	private LinearLayout llAfterImage;
	private ImageView ivAfterImage, ivBeforeImage;
	private ImageView ivSearchCross;
	private Vector<AddItemSKUDO> vecAddItemSkuDO;
	private Vector<StoreCheckClassificationDO> vecClassifications;
	private boolean isMSLcustomer;
	private boolean isSalesDoneForDay, isFromCheckOut, isBadReturnEnabled, isGoodReturnEnabled;
	private Vector<String> vecMSLItems;
	private Vector<String> vecFocusItems;
	private Vector<String> vecNewItems;
	private HashMap<String, TrxDetailsDO> hmItemDetails;
	private HashMap<String, TrxDetailsDO> hmItemReturnDetails;
	private HashMap<String, HashMap<String, Double>> hashMapPricing;
	private boolean isOnlyAllClassification;
	private HashMap<String, ProductDO> hashMapNPD;
	private String[] arrTabTitles;
	private String storeCheckID;
	private LatLng currentLatLng;
	HashMap<String, Boolean> hashMultiBarcodeEnable;

	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetailsCapturedData;
	private boolean isDone;
	private Vector<String> vecSellableReasons;
	private HashMap<String, DamageImageDO> hmCapturedImages;
	private  boolean isSCSubBrandgroup;
	private ArrayList<AddItemSKUDO> vecOrdProduct;
	private ArrayList<String> selectedItems ;

	@SuppressWarnings("unchecked")
	private void showAddNewSkuPopUp(Vector<AddItemSKUDO> vecAddItemSkuDO) {
		// Clearing the pager adapter here means the Add action always builds a new
		// CategoryPagerAdapter before refreshing it with the classifications.
		adapter = null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(CaptureInventoryActivity.this);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		CaptureInventoryActivity captureInventoryActivity = getActivityFromWeakReference();
		// The dialog is shown only while this activity is not finishing.
		if (captureInventoryActivity != null && !captureInventoryActivity.isFinishing())
			objAddNewSKUDialog.show();
		final TextView tvCategory = objAddNewSKUDialog.tvCategory;
		final EditText etSearch = objAddNewSKUDialog.etSearch;
		final ImageView cbList = objAddNewSKUDialog.cbList;
		final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
		LinearLayout llList = objAddNewSKUDialog.llList;
		final Button btnAdd = objAddNewSKUDialog.btnAdd;
		final Button btnCancel = objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
		final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
		btnAdd.setText(getString(R.string.Add));
		btnCancel.setText(getString(R.string.cancel));
		tvCategory.setVisibility(View.GONE);
		llList.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping anywhere on the row acts as a tap on the select-all box.
				cbList.performClick();
			}
		});
		lvPopupList.setCacheColorHint(0);
		lvPopupList.setScrollbarFadingEnabled(true);
		// A non-empty input list gets its own adapter. Otherwise an empty list is shown and the
		// select-all box is hidden. An adapter that already exists is reused and refreshed.
		if (vecAddItemSkuDO != null && vecAddItemSkuDO.size() > 0) {
			cbList.setVisibility(View.VISIBLE);
			tvNoItemFound.setVisibility(View.GONE);
			addItemAdapter = new AddItemCaptureInventoryAdapter(vecAddItemSkuDO, CaptureInventoryActivity.this);
			lvPopupList.setAdapter(addItemAdapter);
		} else {
			if (addItemAdapter == null) {
				addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), CaptureInventoryActivity.this);
				lvPopupList.setAdapter(addItemAdapter);
			} else
				addItemAdapter.refresh(new Vector<AddItemSKUDO>(), cbList);
			cbList.setVisibility(View.INVISIBLE);
			tvNoItemFound.setVisibility(View.VISIBLE);
		}

		cbList.setTag("False");
		cbList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (addItemAdapter != null)
					addItemAdapter.selectAll(cbList);
			}
		});
		new Button(CaptureInventoryActivity.this);
		// The first category is preselected and its items are searched off the UI thread. Results
		// are applied on the UI thread.
		if (vecCategory != null && vecCategory.size() > 0) {
			tvCategory.setText(vecCategory.get(0));
			tvCategory.setTag(vecCategory.get(0));
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// An empty category name stops the search and shows a warning instead.
			if (tvCategory.getText().toString().equalsIgnoreCase(""))
				showCustomDialog(CaptureInventoryActivity.this, getResources().getString(R.string.warning), "" + getResources().getString(R.string.Category_field_empty), getResources().getString(R.string.OK), null, "search");
			else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Stays "" when no category name matches, and that empty id is passed on
						// to the search.
						String categoryId = "";
						String tempCategory = tvCategory.getText().toString();
						if (AppConstants.vecCategories != null)
							for (int i = 0; i < AppConstants.vecCategories.size(); i++)
								if (tempCategory.equalsIgnoreCase(AppConstants.vecCategories.get(i).categoryName)) {
									categoryId = AppConstants.vecCategories.get(i).categoryId;
									break;
								}

						final Vector<AddItemSKUDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (vecTemp != null && vecTemp.size() > 0) {
									cbList.setVisibility(View.VISIBLE);
									tvNoItemFound.setVisibility(View.GONE);
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(vecTemp, CaptureInventoryActivity.this));
								} else {
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), CaptureInventoryActivity.this));
									cbList.setVisibility(View.GONE);
									tvNoItemFound.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}).start();
			}
		}
		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while there is search text.
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);
				if (s.toString() != null) {
					// Every keystroke searches across all categories (empty category id) on the UI
					// thread and replaces the list with the results.
					Vector<AddItemSKUDO> addListSearchItems = getSearchItems(s.toString(), "");
					addItemAdapter.refresh(addListSearchItems, null);
				} else {
					if (addItemAdapter != null) {
						addItemAdapter.refresh(vecAddItemSkuDO, cbList);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<AddItemSKUDO> selectedItems = new Vector<>();
				if (addItemAdapter != null)
					selectedItems = addItemAdapter.getSelectedItems();
				CaptureInventoryActivity.this.selectedItems = new ArrayList<>();
				// With nothing selected the dialog stays open and a warning is shown. Otherwise
				// the dialog closes and the item codes are collected for the product lookup.
				if (selectedItems != null && selectedItems.size() > 0) {
					vecOrdProduct = new ArrayList<>();
					objAddNewSKUDialog.dismiss();
					vecOrdProduct.addAll(selectedItems);
					for(AddItemSKUDO selectedItem : selectedItems)
					CaptureInventoryActivity.this.selectedItems.add(selectedItem.ItemCode);
					showLoader(getString(R.string.please_wait));
					if (vecOrdProduct != null && vecOrdProduct.size() > 0)
						new Thread(new Runnable() {
							@Override
							public void run() {
								StoreCheckDA da = new StoreCheckDA();
								// Inserts the selected SKUs against the classification of the tab
								// that is selected now, so the new items land on the page the user
								// is looking at.
								da.insertSellingSKU(vecOrdProduct, vecClassifications.get(tabs.getSelectedTabPosition()).SellingSKUClassificationId);
								HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(tabs.getSelectedTabPosition()).hmProducts;
								HashMap<BrandDO, ArrayList<ProductDO>> items = new CategoriesDA().getAddItem(mallsDetails, "", CaptureInventoryActivity.this.selectedItems);
								Iterator<BrandDO> iterator = items.keySet().iterator();
								while (iterator.hasNext()) {
									BrandDO freshBrandDO = iterator.next();
									Iterator<BrandDO> iterator1 = hmProducts.keySet().iterator();
									while (iterator1.hasNext()) {
										BrandDO availableBrandDO = iterator1.next();
										// Brands match by brandId, ignoring case, because the
										// freshly loaded BrandDO keys are different objects from
										// the ones in hmProducts. A fresh brand with no matching
										// brand in this tab is not added.
										if (freshBrandDO.brandId.equalsIgnoreCase(availableBrandDO.brandId)) {
											ArrayList<ProductDO> availableBrandProducts = hmProducts.get(availableBrandDO);
											// An existing product list for the brand is extended
											// in place, so the classification's own list grows. If
											// it has no list yet, the fresh list is stored under
											// the existing brand key.
											if (availableBrandProducts != null)
												availableBrandProducts.addAll(items.get(freshBrandDO));
											else
												hmProducts.put(availableBrandDO, items.get(freshBrandDO));
										}
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// adapter was nulled when the dialog opened, so this
										// creates a fresh adapter. It is then refreshed and
										// reattached so the tabs show the merged products.
										if (adapter == null)
											adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<StoreCheckClassificationDO>());

										adapter.refresh(vecClassifications);
										pager.setAdapter(adapter);
										tabs.setupWithViewPager(pager);
										hideLoader();
									}
								});
							}
						}).start();
				} else {
					showCustomDialog(CaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				objAddNewSKUDialog.dismiss();
			}
		});
	}

	private void getVisibilityOfButtons() {
		if (hmCapturedImages != null && hmCapturedImages.size() > 0) {
			// "BI" holds the before image and "AI" holds the after image. Paths containing
			// "../Data" are loaded through bindImage, and any other path as a local bitmap.
			if (hmCapturedImages.size() > 0 && hmCapturedImages.containsKey("BI")) {
				llBIPreview.setVisibility(View.VISIBLE);
				// Server paths are loaded over HTTP, anything else is a local file
				if (hmCapturedImages.get("BI").BeforeImage.contains("../Data"))
					bindImage(hmCapturedImages.get("BI").BeforeImage, ivBeforeImage);
				else
					setBitmapImage(ivBeforeImage, hmCapturedImages.get("BI").BeforeImage);

			} else
				llBIPreview.setVisibility(View.GONE);
			if (hmCapturedImages.size() > 0 && hmCapturedImages.containsKey("AI")) {
				llAIPreview.setVisibility(View.VISIBLE);
				if (hmCapturedImages.get("AI").AfterImage.contains("../Data"))
					bindImage(hmCapturedImages.get("AI").AfterImage, ivAfterImage);
				else
					setBitmapImage(ivAfterImage, hmCapturedImages.get("AI").AfterImage);
			} else
				llAIPreview.setVisibility(View.GONE);

		} else {
			// With no captured images, only the before-image preview is offered.
			llBIPreview.setVisibility(View.VISIBLE);
			llAIPreview.setVisibility(View.GONE);
		}
		// The after-image section is shown only once a store check ID exists.
		if (storeCheckID != null && !storeCheckID.isEmpty())
			llAfterImage.setVisibility(View.VISIBLE);
		else
			llAfterImage.setVisibility(View.GONE);
		// When sales are done for the day or the screen was opened from checkout, both after-image
		// views are forced visible, whatever was set above.
		if (isSalesDoneForDay || isFromCheckOut) {
			llAfterImage.setVisibility(View.VISIBLE);
			llAIPreview.setVisibility(View.VISIBLE);

		}
	}

	private void bindImage(String Url, ImageView iv) {
		Uri uri = null;
		if (!TextUtils.isEmpty(Url)) {
			// A leading "../" or "~/" becomes the image base URL. For example, "../Data/a b.jpg"
			// becomes IMAGE_GLOBAL_URL + "Data/a%20b.jpg" after the space and backslash
			// replacements below. String.replace changes every occurrence, not only the prefix.
			if (Url.contains("../")) {
				Url = Url.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			} else
				Url = Url.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
		} else
			Url = "";
		Url = Url.replace(" ", "%20");
		if (Url.contains("\\"))
			Url = Url.replace("\\", "/");
		uri = Uri.parse(Url);

		if (uri != null) {
			Bitmap b = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(uri, iv, Url));
			// When loadImage returns no bitmap, the no_image placeholder is shown.
			if (b != null)
				iv.setImageBitmap(b);
			else
				iv.setImageResource(R.drawable.no_image);
		}
	}

	@Override
	public void gotGpsValidationResponse(Object data, GPSErrorCode gpsErrorCode) {
		if (gpsErrorCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			// For both results the location object is stored. A found location is kept only while
			// GPS is enabled; otherwise the settings alert is shown.
			currentLatLng = (LatLng) data;
			return;
		} else if (gpsErrorCode == GPSErrorCode.EC_LOCATION_FOUND)
			if (isGPSEnable(this))
				currentLatLng = (LatLng) data;
			else
				showSettingsAlert();
	}

	public CaptureInventoryActivity getActivityFromWeakReference() {
		WeakReference<CaptureInventoryActivity> weakReference = new WeakReference<CaptureInventoryActivity>(this);
		return weakReference.get();
	}

	public class ProductTypeComparator implements java.util.Comparator<ProductDO> {
		@Override
		public int compare(ProductDO firstProduct, ProductDO secondProduct) {
			// Orders by sequence only, ascending. Equal sequences compare as 0.
			return firstProduct.sequence < secondProduct.sequence ? -1 : firstProduct.sequence > secondProduct.sequence ? 1 : 0;
		}
	}

	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
		private Vector<StoreCheckClassificationDO> vecClassifications;

		public CategoryPagerAdapter(FragmentManager fragmentManager, Vector<StoreCheckClassificationDO> vecClassifications) {
			super(fragmentManager);
			this.vecClassifications = vecClassifications;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position >= vecClassifications.size()) {
				// Titles for positions past the classifications come from arrTabTitles, counted
				// from zero. For example, with 3 classifications, position 4 gives
				// arrTabTitles[1].
				String description = arrTabTitles[position - vecClassifications.size()];
				if (description.equalsIgnoreCase("SHARE OF SHELF"))
					description = getString(R.string.SARE_OF_SHELF);
				return description;
			} else {
				String description = vecClassifications.get(position).Description;
				if (description.equalsIgnoreCase("SHARE OF SHELF"))
					description = getString(R.string.SARE_OF_SHELF);
				return description;
			}
		}

		@Override
		public int getCount() {
			return vecClassifications.size();
		}

		@Override
		public Fragment getItem(int position) {
			if (position < vecClassifications.size()) {
				ArrayList<ProductDO> vecProducts = new ArrayList<ProductDO>();
				HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(position).hmProducts;
				if (hmProducts != null && hmProducts.size() > 0) {
					Iterator<BrandDO> iterator = hmProducts.keySet().iterator();
					// Only the first brand's product list is shown on a page. HashMap order
					// decides which brand that is when there are several.
					if (iterator.hasNext())
						vecProducts = hmProducts.get(iterator.next());
				}
				if (vecProducts != null && vecProducts.size() > 0) {
					for (int i = 0; i < vecProducts.size(); i++) {
						// Items with multi-barcode enabled are marked available, but only while
						// the capture is not done.
						if (hashMultiBarcodeEnable != null && hashMultiBarcodeEnable.containsKey(vecProducts.get(i).SKU) && hashMultiBarcodeEnable.get(vecProducts.get(i).SKU) && !isDone)
							vecProducts.get(i).isAvailable = true;
						if (hashMapNPD != null && hashMapNPD.containsKey(vecProducts.get(i).SKU))
							vecProducts.get(i).sequence1 = 100;
						else if (!(vecMSLItems.contains(vecProducts.get(i).SKU) || vecFocusItems.contains(vecProducts.get(i).SKU) || vecNewItems.contains(vecProducts.get(i).SKU))
								&& isPromoItem(vecProducts.get(i).SKU))
							vecProducts.get(i).sequence1 = 200;
						else
							vecProducts.get(i).sequence1 = 200;
					}
					// Ascending by sequence. Collections.sort is stable, so products with equal
					// sequence keep their list order.
					Collections.sort(vecProducts, new ProductTypeComparator());
				}
				listBrandFragment = new ListBrandFragment(position, mallsDetails, vecProducts, isDone, new StoreCheck() {
					@Override
					public void getStoreCheckItem(String btnType, ProductDO productDO) {
						addInMissingInVentory(btnType, productDO);

						// The store percentage is recalculated only when the screen is not limited
						// to the "all" classification and the item's classification is not 111.
						if (!isOnlyAllClassification && productDO.itemClassification != 111)
							getStorePercent();
					}
				}, vecMSLItems, vecFocusItems, vecNewItems, isSCSubBrandgroup, isMSLcustomer, hmItemDetails, hmItemReturnDetails, hashMapPricing, vecSellableReasons, hashMapNPD,
						hmItemAllUOMDetailsCapturedData, isGoodReturnEnabled, isBadReturnEnabled);
				return listBrandFragment;
			}
			return null;
		}

		public void refresh(Vector<StoreCheckClassificationDO> vecClassifications) {
			this.vecClassifications = vecClassifications;
			notifyDataSetChanged();
		}

		// Forces every page to be rebuilt on notifyDataSetChanged
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
