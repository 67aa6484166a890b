/*
 * Shows the products of one category for a store check, one pager tab per classification, and
 * saves the quantities the salesman enters as an inventory record. loadData fills
 * vecClassifications, hashItemMissingInInventory, the distinct-item total and the brands on a
 * background thread, then attaches CategoryPagerAdapter on the UI thread. Each tab's
 * ListBrandFragment reports edits through a StoreCheck callback into addInMissingInVentory and
 * getStorePercent. Search text and brand selection rebuild filtered copies of the classifications
 * for the pager. Saving writes the audit and share-of-shelf answers first, then insertStoreCheck,
 * and finishes the activity; the add-SKU dialog can append products to the selected
 * classification.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardania.alseer.pinch.ListBrandFragment;
import com.gardania.alseer.pinch.StoreCheckFragmentPOSMAvailability;
import com.gardania.alseer.pinch.StoreCheckFragmentPrimaryShelfPlacement;
import com.gardania.alseer.pinch.StoreCheckFragmentShareofShelf;
import com.gardania.alseer.salesman.adapter.AddItemCaptureInventoryAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.ShareOfShelfDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreAuditAnswersDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreAuditQuestionsDA;
import com.gardania.alseer.salesman.dataaccesslayer.StoreCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataobject.AddItemSKUDO;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CustomerDao;
import com.gardania.alseer.salesman.dataobject.InventoryDO;
import com.gardania.alseer.salesman.dataobject.InventoryDetailDO;
import com.gardania.alseer.salesman.dataobject.InventoryGroupDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

public class StoreCaptureInventoryActivity extends BaseActivity {

	private CategorieDO objcategorie;
	private LinearLayout llLayout;
	private TextView tvPageTitle;
	private Button btnSave, btnAddItem;
	/**
	 * Extra tab titles that getPageTitle reads only for positions at or past the classification
	 * count; the array starts empty.
	 */
	private String[] arrTabTitles = new String[0];
	private PagerSlidingTabStrip tabs;// this is the slide bar for tabs
	private ViewPager pager; // to switch between the fragments
	private TextView tvNoDataFound, tvShelfOosHeader;
	private JourneyPlanDO mallsDetails;
	private EditText edtSearch;
	private ImageView ivSearchCross;
	/**
	 * Once true, the save and add-item buttons are hidden; the value is taken from the store-check
	 * screen's static done flag during initialize.
	 */
	private boolean isDone = false;
	private Vector<ShareOfShelfDO> vecShareofShelf;
	private Vector<StoreAuditQuestionsDO> vecStoreAuditQuestionsDO;
	private Vector<StoreAuditQuestionsDO> vecPOSMAvailability;
	private StoreCheckFragmentShareofShelf storeCheckFragmentShareofShelf;
	private StoreCheckFragmentPrimaryShelfPlacement storeCheckFragmentPrimaryShelfPlacement;
	private StoreCheckFragmentPOSMAvailability storeCheckFragmentPOSMAvailability;
	/**
	 * Brand filter combined with the search text by getPredicate; showAllBrands sets it to null
	 * when "ALL" is picked, and TextUtils.isEmpty treats null as empty.
	 */
	private String selectedBrand = "";
	private ListBrandFragment listBrandFragment;
	/**
	 * Copied from isDone at the end of loadData's background work.
	 */
	public boolean isStoreCheckSumbitted = false;
	/**
	 * SKUs that were already captured before and whose store and shelf quantities have since both
	 * been set to zero; insertStoreCheck writes them with toDelete set.
	 */
	public Vector<String>vecToRemove = new Vector<>();
	/**
	 * Set to null while the add-SKU dialog is open so that search results posted in the meantime
	 * are dropped; the cancel listener or the add path puts an adapter back.
	 */
	private CategoryPagerAdapter adapter;
	/**
	 * String literals are interned by Java, so any code that synchronizes on this same literal
	 * shares one lock with the add-SKU search.
	 */
	private final String SYNC_SEARCH_LOCK = "sync_search_lock";
	/**
	 * Threshold in percent; getStorePercent shows pbunrefectStore at or above it and
	 * pbperfectStore below it.
	 */
	private float goldenSrorepercent = 80;
	private double storePercent = 0;
	private LinearLayout llProgressbar;
	private boolean isBackStore = false;
	/***
	 * for add SKU
	 */
	private Vector<String> vecCategory;
	AddItemCaptureInventoryAdapter addItemAdapter;
	/**
	 * Items chosen in the add-SKU dialog; the dialog search excludes any item this list contains,
	 * using the item's equals.
	 */
	private ArrayList<AddItemSKUDO> vecOrdProduct = new ArrayList<AddItemSKUDO>();
	/**
	 * Item codes of the chosen items, passed to getAddItem to load their product rows.
	 */
	private ArrayList<String> selectedItems = new ArrayList<String>();

	/**
	 * for AddItem Search
	 */
	private Vector<AddItemSKUDO> vecAddItemSkuDO;

	/**
	 * Null until loadData finishes; each entry maps brands to product lists, and the add-SKU path
	 * appends to those lists in place.
	 */
	private Vector<StoreCheckClassificationDO> vecClassifications = null;

	/**
	 * True when loadData finds exactly one classification; the fragment callback then skips the
	 * store-percent update.
	 */
	private boolean isOnlyAllClassification;
	/**
	 * Keyed by SKU. Starts from the loaded data, gains an entry when a product gets a positive
	 * store or shelf quantity and loses it when both become zero.
	 */
	private HashMap<String, ProductDO> hashItemMissingInInventory = new HashMap<String, ProductDO>();
	private TextView tvAgencies, txtvStoreItemPercent;
	private TextView txtvName;
	/**
	 * Denominator of the store percentage; getStorePercent raises a value of zero or below to 1
	 * before dividing.
	 */
	private int totalDistinctItemsInStore = 0;

	/**
	 * Inventory ID from the intent; all saved answers and inventory rows are keyed by it.
	 */
	private String storeCheckID = "";

    public Vector<String> vecstatusDO;
	private ProgressBar pbperfectStore, pbunrefectStore;

	private Vector<NameIDDo> vecAgencies;
	/**
	 * Lock for the pager search; separate from SYNC_SEARCH_LOCK, so the two searches can run at
	 * the same time.
	 */
	private final String STORE_CHECK_ITEMS_SEARCH = "STORE_CHECK_ITEMS_SEARCH";
	private Vector<BrandDO> vecBrands = new Vector<BrandDO>();

	/**
	 * Must run after initialiseScreenControls, because it reads views from llLayout; the save
	 * label is set here and compared with "Finish" in the save click handler.
	 */
	private void setHeaderBar() {
		tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
		btnSave = (Button) llLayout.findViewById(R.id.btn);
		btnAddItem = (Button) llLayout.findViewById(R.id.btnSkip);

		tvPageTitle.setText(getString(R.string.Capture_Inventory));
		btnSave.setText(getString(R.string.save));
		if (isDone) {
			btnSave.setVisibility(View.GONE);
		} else {
			btnSave.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initialize() {
		// Layout is inflated first because initialiseScreenControls and setHeaderBar look up their
		// views inside llLayout.
		llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications, null);
		initialiseScreenControls();
		tvShelfOosHeader.setVisibility(View.VISIBLE);
		
		setHeaderBar();
		// ViewPager keeps this many pages alive on each side of the current one, so tabs keep
		// their fragment state while the user swipes.
		int offScreenPages = 5;
		// Converts 4 dp to pixels and truncates, e.g. a display density of 2.0 gives 8 px and 1.5
		// gives 6 px.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());

		pager.setPageMargin(margin);
		pager.setOffscreenPageLimit(offScreenPages);
		llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		setTypeFaceRobotoNormal(llLayout);
		
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvShelfOosHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// Whenever extras exist, selectedcategorie must be among them, because its CategoryName is
		// read straight away for the title; mallsDetails must be there too, because loadData
		// dereferences it.
		if (getIntent().getExtras() != null) {
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
			storeCheckID = getIntent().getExtras().getString("storeCheckID");
			objcategorie = (CategorieDO) getIntent().getExtras().get("selectedcategorie");
			tvPageTitle.setText(getString(R.string.Capture_Inventory)+ " (" + objcategorie.CategoryName + ")");
			if (getIntent().hasExtra("isBackStore")) {
				isBackStore = getIntent().getExtras().getBoolean("isBackStore", false);
			}
		}

		// Both paths take the same static done flag, so front-store and back-store captures are
		// locked in the same way.
		if (isBackStore) {
			if(StoreCheckKhimjiActivity.isDone)
				isDone = true;
		} else {
			if (StoreCheckKhimjiActivity.isDone)
				isDone = true;
		}
		if (isDone)
			btnAddItem.setVisibility(View.GONE);
		if (mallsDetails != null)
			txtvName.setText("["+mallsDetails.site.trim()+"] "+mallsDetails.siteName.trim());
		// Created empty before loadData so that search callbacks that arrive before the data have
		// an adapter to refresh.
		adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<StoreCheckClassificationDO>());
		loadData();
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label comparison ignores case; any other label asks for confirmation, and a
				// Yes reaches postStoreCheck through onButtonYesClick with the "CaptureInventory"
				// tag.
				if(btnSave.getText().toString().equalsIgnoreCase("Finish")){
					finish();
				} else {
					if (!isBackStore)
						showCustomDialog(StoreCaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.want_to_save_primary_store), getString(R.string.Yes), getString(R.string.No), "CaptureInventory");
					else
						showCustomDialog(StoreCaptureInventoryActivity.this, getString(R.string.alert), getString(R.string.want_to_save_back_store), getString(R.string.Yes), getString(R.string.No), "CaptureInventory");
				}
			}
		});
		edtSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs the pager search on the UI thread on every edit, including the empty text
				// set by the cross icon, which restores the unfiltered lists.
				getSearchItems(s.toString());
			}
		});

		ivSearchCross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				edtSearch.setText("");
			}
		});

		btnAddItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (vecClassifications != null) {
							// vecClassifications stays null until loadData has set it, so a click
							// before then starts a thread that does nothing; the selected tab
							// index picks the classification whose selling SKUs are fetched.
							vecAddItemSkuDO = new StoreCheckDA().getItemSKU(mallsDetails, objcategorie.CategoryId, vecClassifications.get(tabs.getSelectedTab()).SellingSKUClassificationId);
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									showAddNewSkuPopUp(vecAddItemSkuDO);
								}
							});
						}
					}
				}).start();
			}
		});

		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Every branch hides the add-item button, so a page change leaves it hidden
				// whatever the tab.
				if(vecClassifications != null && vecClassifications.size()>position && !isDone){
					if(vecClassifications.get(position).Description.equalsIgnoreCase("ALL"))
						btnAddItem.setVisibility(View.GONE);
					else
						btnAddItem.setVisibility(View.GONE);
				}
				else{
					btnAddItem.setVisibility(View.GONE);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		// Hidden at the end of initialize; loadData may show it again once it knows there is more
		// than one classification and the check is not done.
		btnAddItem.setVisibility(View.GONE);
	}

	/**
	 * Saves each fragment's answers under storeCheckID, skipping any fragment that is null or
	 * whose adapter data is null.
	 */
	private void insertOtherData() {
		if (storeCheckFragmentPrimaryShelfPlacement != null && storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter() != null) {
			StoreAuditAnswersDA dBQaAnswer = new StoreAuditAnswersDA();
			dBQaAnswer.insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter());
		}
		if (storeCheckFragmentPOSMAvailability != null && storeCheckFragmentPOSMAvailability.getDataFromAdapter() != null) {
			StoreAuditAnswersDA dBQaAnswer = new StoreAuditAnswersDA();
			dBQaAnswer.insertStoreAuditAnswers(storeCheckID, storeCheckFragmentPOSMAvailability.getDataFromAdapter());
		}
		if (storeCheckFragmentShareofShelf != null && storeCheckFragmentShareofShelf.getDataFromAdapter() != null) {
			ShareOfShelfDA dBShareOfShelf = new ShareOfShelfDA();
			dBShareOfShelf.insertShareOfShelfVec(storeCheckID, storeCheckFragmentShareofShelf.getDataFromAdapter());
		}
	}

	/**
	 * Both writes run on one background thread in order, other answers then inventory, and the
	 * activity finishes only after both return.
	 */
	public void postStoreCheck() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				insertOtherData();
				insertStoreCheck();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						hideLoader();
						finish();
					}
				});
			}
		}).start();
	}

	/**
	 * Builds a new classification list with the same codes and IDs whose brand maps hold only the
	 * matching products, then posts it to the pager; it runs on the calling thread, which is the
	 * UI thread when called from the text watcher.
	 */
	public void getSearchItems(final String searchText) {
		synchronized (STORE_CHECK_ITEMS_SEARCH) {
			try {
				final Vector<StoreCheckClassificationDO> tmp = new Vector<StoreCheckClassificationDO>();
				// Null only when both the search text and selectedBrand are empty; in that case
				// every classification keeps its full product map.
				Predicate<ProductDO> predicate = getPredicate(searchText);

				if (vecClassifications != null) {
					for (StoreCheckClassificationDO sccdo : vecClassifications) {
						StoreCheckClassificationDO sccdo1 = new StoreCheckClassificationDO();
						LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = new LinkedHashMap<BrandDO, ArrayList<ProductDO>>();
						for (BrandDO bdo : sccdo.hmProducts.keySet()) {
							// Example: text "cola" with no brand keeps, for each brand, only the
							// products whose description, SKU or barcode contains "cola", and
							// leaves out brands with no match.
							if (predicate != null && (!TextUtils.isEmpty(searchText) || !TextUtils.isEmpty(selectedBrand))) {
								Collection<ProductDO> result = filter(sccdo.hmProducts.get(bdo), predicate);
								if (result != null && result.size() > 0) {
									// The cast expects the filter helper to return an ArrayList.
									ArrayList<ProductDO> filteredList = (ArrayList<ProductDO>) result;
									hmProducts.put(bdo, filteredList);
								}
							} else {
								// Without filtering, the copy points at the original map object
								// rather than a copy, so later changes to that map show up in
								// both.
								hmProducts = sccdo.hmProducts;
							}
						}
						sccdo1.hmProducts = hmProducts;
						sccdo1.Code = sccdo.Code;
						sccdo1.Description = sccdo.Description;
						sccdo1.SellingSKUClassificationId = sccdo.SellingSKUClassificationId;
						sccdo1.Sequence = sccdo.Sequence;
						tmp.add(sccdo1);
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// While the add-SKU dialog has cleared the adapter, results are discarded
						// until the adapter is restored or a new adapter is built.
						if (adapter == null)
							return;
						// refresh replaces the adapter's list and, through POSITION_NONE, rebuilds
						// every tab's fragment with the filtered products.
						adapter.refresh(tmp);
						tabs.notifyDataSetChanged();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Four cases: no text and no brand gives null; brand only matches brandcode; text and brand
	 * require both; text only matches description, SKU or barcode. Every comparison ignores case,
	 * e.g. text "ab" with brand "B1" accepts SKU "XAB1" with brandcode "b1".
	 */
	private Predicate<ProductDO> getPredicate(final String searchText) {
		// Check search criteria
		return (TextUtils.isEmpty(searchText)) ? ((TextUtils.isEmpty(selectedBrand)) ? null : new Predicate<ProductDO>() {
			@Override
			public boolean apply(ProductDO type) {
				return (type.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand));
			}
		}) : (!TextUtils.isEmpty(selectedBrand)) ? new Predicate<ProductDO>() {
			@Override
			public boolean apply(ProductDO type) {
				return (type.Description.toLowerCase().contains(searchText.toLowerCase()) || type.SKU.toLowerCase().contains(searchText.toLowerCase()) || type.UnitBarCode.toLowerCase().contains(searchText.toLowerCase()))
						&& type.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand);
			}
		} : new Predicate<ProductDO>() {
			@Override
			public boolean apply(ProductDO type) {
				return (type.Description.toLowerCase().contains(searchText.toLowerCase()) || type.UnitBarCode.toLowerCase().contains(searchText.toLowerCase()) || type.SKU.toLowerCase().contains(searchText.toLowerCase()));
			}
		};
	}

	/**
	 * Shows a single-choice brand list; picking a brand clears the search, stores the brand ID as
	 * the filter and reruns the pager search.
	 */
	private void showAllBrands(final View v, Vector<BrandDO> vecBrands) {
		final CustomBuilder customBuilder = new CustomBuilder(StoreCaptureInventoryActivity.this, getString(R.string.Select_Brands1), getString(R.string.search_brands1), false);
		customBuilder.setSingleChoiceItems(vecBrands, v.getTag(), new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder builder, Object result) {
				// Clearing the text fires the search watcher once with the old brand before the
				// new brand is applied below.
				edtSearch.setText("");
				builder.dismiss();
				BrandDO bdo = ((BrandDO) result);
				v.setTag(bdo);
				((TextView) v).setText("" + bdo.brandName);
				selectedBrand = bdo.brandId;
				// "ALL" becomes null, which getPredicate treats as no brand filter.
				if (selectedBrand.equalsIgnoreCase("ALL"))
					selectedBrand = null;
				getSearchItems(null);
			}
		});
		customBuilder.show();

	}
	
	/**
	 * Filters the add-SKU candidates loaded for the dialog and returns a new Vector; it returns an
	 * empty Vector when no candidates have been loaded. Items already in vecOrdProduct are
	 * excluded in every case.
	 */
	public Vector<AddItemSKUDO> getSearchItems(final String searchText , final String categoryId) {
		Log.d("edtSearch", edtSearch.getText().toString());
		// The cross icon updated here is the activity's own search icon, not the dialog's.
		synchronized (SYNC_SEARCH_LOCK) {
			if (TextUtils.isEmpty(searchText))
				ivSearchCross.setVisibility(View.GONE);
			else
				ivSearchCross.setVisibility(View.VISIBLE);
			// Text with a category ID and text alone both match on description, category ID,
			// barcode or item code, so the ID does not narrow a text search; with no text, a
			// category ID needs an exact match ignoring case, e.g. "c1" against "C1".
			Predicate<AddItemSKUDO> predicate = (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) ? new Predicate<AddItemSKUDO>() {
				@Override
				public boolean apply(AddItemSKUDO type) {
					return (type.Description.toLowerCase().contains(searchText.toLowerCase())
							|| type.CatagoryId.toLowerCase().contains(searchText.toLowerCase())
							|| type.barcode.toLowerCase().contains(searchText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
							&& (!vecOrdProduct.contains(type));
				}
			} : (!TextUtils.isEmpty(searchText) && TextUtils.isEmpty(categoryId)) ? new Predicate<AddItemSKUDO>() {
				@Override
				public boolean apply(AddItemSKUDO type) {
					return (type.Description.toLowerCase().contains(searchText.toLowerCase())
							|| type.CatagoryId.toLowerCase().contains(searchText.toLowerCase())
							|| type.barcode.toLowerCase().contains(searchText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(searchText.toLowerCase()))
							&& !vecOrdProduct.contains(type);
				}
			} : (TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(categoryId)) ? new Predicate<AddItemSKUDO>() {
				@Override
				public boolean apply(AddItemSKUDO type) {
					return type.CatagoryId.equalsIgnoreCase(categoryId) && !vecOrdProduct.contains(type);
				}
			} : new Predicate<AddItemSKUDO>() {
				@Override
				public boolean apply(AddItemSKUDO type) {
					return !vecOrdProduct.contains(type);
				}
			};
			if (vecAddItemSkuDO != null) {
				Collection<AddItemSKUDO> result = filter(vecAddItemSkuDO, predicate);

				if (result != null) {
					return new Vector<AddItemSKUDO>((ArrayList<AddItemSKUDO>) result);
				}
			}
		}
		return new Vector<AddItemSKUDO>();
	}

	/**
	 * Resolves every view this activity uses inside llLayout; all later view access depends on
	 * these lookups.
	 */
	private void initialiseScreenControls() {
		tabs = (PagerSlidingTabStrip) llLayout.findViewById(R.id.tabs);
		pager = (ViewPager) llLayout.findViewById(R.id.pager);
		txtvName = (TextView) llLayout.findViewById(R.id.txtvName);
		tvAgencies = (TextView) llLayout.findViewById(R.id.tvAgencies);
		txtvStoreItemPercent = (TextView) llLayout.findViewById(R.id.txtvStoreItemPercent);
		tvNoDataFound = (TextView) llLayout.findViewById(R.id.tvNoDataFound);
		edtSearch = (EditText) llLayout.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llLayout.findViewById(R.id.ivSearchCross);
		pbperfectStore = (ProgressBar) llLayout.findViewById(R.id.pbperfectStore);
		pbunrefectStore = (ProgressBar) llLayout.findViewById(R.id.pbunrefectStore);
		llProgressbar = (LinearLayout) llLayout.findViewById(R.id.llProgressbar);
		tvShelfOosHeader = (TextView) llLayout.findViewById(R.id.tvShelfOosHeader);
	}

	/**
	 * Reads everything on a background thread and switches to the UI thread only to update the
	 * views. The returned array holds the classifications, the missing-item map, the distinct-item
	 * total and the brand list at indexes 0 to 3.
	 */
	private void loadData() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {
			@Override
			public void run() {
				vecstatusDO=new StatusDA().getCompletedOptionsStatus(mallsDetails.site,AppConstants.Action_CheckIn);
				// The frozen flag comes from routeType compared with the frozen route constant;
				// isBackStore and storeCheckID choose which saved capture is loaded.
				Object[] objects = new CategoriesDA().getStoreCheckClassifications(mallsDetails, "", isBackStore, routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN), storeCheckID);
				vecClassifications = (Vector<StoreCheckClassificationDO>) objects[0];
				hashItemMissingInInventory = (HashMap<String, ProductDO>) objects[1];
				totalDistinctItemsInStore = (int) objects[2];
				vecBrands = (Vector<BrandDO>) objects[3];
				ShareOfShelfDA dBshareOfShelfDO = new ShareOfShelfDA();
				// Share-of-shelf rows and the two audit question sets are all loaded for the
				// selected category under the same storeCheckID.
				vecShareofShelf = dBshareOfShelfDO.getAllShareOfShelfDO(objcategorie.CategoryId, storeCheckID, vecBrands);
				StoreAuditQuestionsDA dBQA = new StoreAuditQuestionsDA();
				vecStoreAuditQuestionsDO = dBQA.getAllStoreAuditQuestions(objcategorie.CategoryId, "Secondary Shelf Placement", storeCheckID);
				vecPOSMAvailability = new StoreAuditQuestionsDA().getAllStoreAuditQuestions2(objcategorie.CategoryId, "Store Visibility", storeCheckID);
				isStoreCheckSumbitted = isDone;
				runOnUiThread(new Runnable() {
					public void run() {
						// With data, the pager and tabs are bound and shown; with an empty or null
						// result, the no-data message and a dialog tagged "NoData" appear, and its
						// Yes finishes the activity.
						if (vecClassifications != null && vecClassifications.size() > 0) {
							if (adapter == null)
								adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<StoreCheckClassificationDO>());
							adapter.refresh(vecClassifications);
							pager.setAdapter(adapter);
							tabs.setViewPager(pager);
							pager.setVisibility(View.VISIBLE);
							tabs.setVisibility(View.VISIBLE);
							tvNoDataFound.setVisibility(View.GONE);
							// check for the add item
							if (vecClassifications.size() == 1) {
								isOnlyAllClassification = true;
								btnAddItem.setVisibility(View.GONE);
							} else {
								isOnlyAllClassification = false;
								btnAddItem.setVisibility(View.VISIBLE);
								if (isDone)
									btnAddItem.setVisibility(View.GONE);
							}
						} else {
							pager.setVisibility(View.GONE);
							tabs.setVisibility(View.GONE);
							tvNoDataFound.setVisibility(View.VISIBLE);
							btnAddItem.setVisibility(View.GONE);
							btnSave.setVisibility(View.GONE);
							showCustomDialog(StoreCaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.No_data_available), getString(R.string.OK), null, "NoData", false);
						}
						// Posted 50 ms later on the UI thread, so the header, progress bar and
						// loader are hidden after the pager's binding work already queued.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								tvShelfOosHeader.setVisibility(View.GONE);
								llProgressbar.setVisibility(View.GONE);
								hideLoader();
							}
						}, 50);

					}
				});

			}
		}).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Counts the map entries whose reason is not "4" and whose classification is not 111, then
	 * computes (total − counted) / total × 100. Example: total 20 with 3 counted gives 85, at or
	 * above 80, so pbunrefectStore shows 85; total 10 with 4 counted gives 60, shown on
	 * pbperfectStore.
	 */
	private void getStorePercent() {
		int missimgSKU = 0;
		for (String sku : hashItemMissingInInventory.keySet()) {
			ProductDO product = hashItemMissingInInventory.get(sku);
			if (!product.reason.equalsIgnoreCase("4") && product.itemClassification != 111)
				missimgSKU = missimgSKU + 1;
		}
		if (totalDistinctItemsInStore <= 0)
			totalDistinctItemsInStore = 1;
		storePercent = (((double) (totalDistinctItemsInStore - missimgSKU)) / totalDistinctItemsInStore) * 100;
		if (storePercent >= goldenSrorepercent) {
			// The bars swap visibility only when the one to show is not already shown; the
			// progress value is updated every time.
			if (!pbunrefectStore.isShown()) {
				llProgressbar.setVisibility(View.VISIBLE);
				pbperfectStore.setVisibility(View.GONE);
				pbunrefectStore.setVisibility(View.VISIBLE);
			}
			pbunrefectStore.setProgress((int) storePercent);
		} else if (storePercent < goldenSrorepercent) {
			if (!pbperfectStore.isShown()) {
				llProgressbar.setVisibility(View.VISIBLE);
				pbunrefectStore.setVisibility(View.GONE);
				pbperfectStore.setVisibility(View.VISIBLE);
			}
			pbperfectStore.setProgress((int) storePercent);
		}
		// percentFormat formats the value as a float before the percent sign is added.
		final String precentage = percentFormat.format((float) storePercent);
		txtvStoreItemPercent.setText(precentage + "%");
	}

	/**
	 * Builds one inventory header from the journey plan, user preferences and customer record,
	 * then one detail row per product the user captured and one group row per distinct brand, and
	 * inserts them in one call. vecClassifications must already be loaded.
	 */
	private void insertStoreCheck() {
		InventoryDO iDo = new InventoryDO();
		iDo.vecInventoryDOs = new Vector<InventoryDetailDO>();
		iDo.vecGroupDOs = new Vector<InventoryGroupDO>();
		iDo.inventoryId = storeCheckID;
		iDo.site = mallsDetails.site;
		iDo.date = CalendarUtils.getCurrentDateTime();
		iDo.uplaodStatus = 0;
		iDo.Status = "" + iDo.uplaodStatus;
		iDo.createdBy = preference.getStringFromPreference(Preference.USER_ID, "");
		iDo.VisitCode = mallsDetails.VisitCode;
		iDo.JourneyCode = mallsDetails.JourneyCode;
		// Store type 1 marks a back-store capture and 0 a front-store one.
		if (isBackStore)
			iDo.storeType = 1;
		else
			iDo.storeType = 0;
		iDo.SalesmanName = preference.getStringFromPreference(Preference.USER_NAME, "");
		iDo.ClientName = mallsDetails.siteName;
		CustomerDA objCustomerDA = new CustomerDA();
		CustomerDao customerDao = objCustomerDA.getCustomerforStoreCheck(mallsDetails.site);
		if (customerDao != null) {
			iDo.ChannelCode = customerDao.ChannelCode;
			iDo.Region = customerDao.RegionCode;
			iDo.RegionCode = customerDao.RegionCode;
		}
		iDo.Role = new UserInfoDA().getUserRoleID(preference.getStringFromPreference(Preference.USER_ID, ""));
		Vector<String> vecDistinctBrand = new Vector<String>();
		Iterator<BrandDO> itr;
		// Walks every classification, brand and product, using the unfiltered lists rather than
		// any search copy.
		for (StoreCheckClassificationDO sccdo : vecClassifications) {
			HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = sccdo.hmProducts;
			ArrayList<ProductDO> listProducts;
			for (itr = hmProducts.keySet().iterator(); itr.hasNext();) {
				BrandDO bdo = itr.next();
				listProducts = hmProducts.get(bdo);
				InventoryDetailDO iDetailDO;
				for (int i = 0; i < listProducts.size(); i++) {
					ProductDO pDO = listProducts.get(i);
					iDetailDO = new InventoryDetailDO();
					iDetailDO.itemCode = pDO.SKU;
					iDetailDO.ItemDescription = pDO.Description;
					iDetailDO.CategoryCode = objcategorie.CategoryId;
					iDetailDO.CategoryName = pDO.categoryName;
					iDetailDO.AgencyCode = objcategorie.CategoryId;
					iDetailDO.AgencyName = objcategorie.CategoryName;
					iDetailDO.BrandCode = pDO.brandcode;
					iDetailDO.BrandName = pDO.brand;
					// Both inventory and recommended quantities are parsed from preUnits; the
					// store and shelf quantities are parsed as integers below.
					iDetailDO.inventoryQty = StringUtils.getFloat(pDO.preUnits);
					iDetailDO.recmQty = StringUtils.getFloat(pDO.preUnits);
					iDetailDO.status = 4;
					iDetailDO.itemFlag = pDO.itemFlag;
					iDetailDO.itemClassification = pDO.itemClassification;
					iDetailDO.ShelfUOM = pDO.ShelfUOM;
					iDetailDO.StoreUOM = pDO.StoreUOM;
					iDetailDO.StoreQTY = StringUtils.getInt(pDO.StoreQTY);
					iDetailDO.ShelfQTY = StringUtils.getInt(pDO.ShelfQTY);
					iDetailDO.itemClassification = pDO.itemClassification;
					// A row is written when the SKU is in the map with a positive store or shelf
					// quantity, or when the product is flagged captured; such rows get item status
					// 1 and status 2, others keep status 4 and are not written.
					if ((hashItemMissingInInventory.get(pDO.SKU) != null && (iDetailDO.StoreQTY > 0 || iDetailDO.ShelfQTY > 0)) || pDO.isCaptured) {
						iDetailDO.ItemStatus = 1;
						iDetailDO.status = StringUtils.getInt("2");
						iDo.vecInventoryDOs.add(iDetailDO);
					} else {
						iDetailDO.ItemStatus = 0;
					}
					// Previously captured SKUs that have since been zeroed are written with
					// toDelete set, so the insert can mark them for removal.
					if(vecToRemove.contains(pDO.SKU)) {
						iDetailDO.toDelete = true;
						iDo.vecInventoryDOs.add(iDetailDO);
					}
				}
				// One group per brand ID across all classifications; its TotalCount is the product
				// count of the first classification in which the brand appears, e.g. 5 products in
				// one tab and 3 in a later tab give a count of 5.
				if (!vecDistinctBrand.contains(bdo.brandId + "")) {
					InventoryGroupDO iGroupDO = new InventoryGroupDO();
					iGroupDO.ItemGroupCode = bdo.brandId;
					iGroupDO.ItemGroupLevelName = bdo.brandName;
					iGroupDO.TotalCount = listProducts.size();
					iGroupDO.ItemGroupLevel = "2";
					iGroupDO.TotalNotAvailableCount = 0;
					iDo.vecGroupDOs.add(iGroupDO);
					vecDistinctBrand.add(bdo.brandId);
				}
			}
		}
		iDo.TotalCount = totalDistinctItemsInStore;
		// Not-applicable count is the current size of the map, counting every entry, unlike the
		// filtered count in getStorePercent.
		iDo.NotApplicableItemCount = hashItemMissingInInventory.size();
		CaptureInventryDA da = new CaptureInventryDA();
		// The two flags are always opposites, chosen by isBackStore.
		da.insertInventory(iDo, isBackStore, !isBackStore);
		iDo.BrandCode = "";
	}

	/**
	 * Called from each fragment's callback after an edit. Both quantities zero removes the SKU; a
	 * positive quantity updates the stored entry's quantities or adds pDO. Example: SKU A held at
	 * 2/0 and set to 0/0 is removed and, if already captured, queued in vecToRemove; setting it to
	 * 1/0 later adds it back and takes it off the queue.
	 */
	public void addInMissingInVentory(String sku, ProductDO pDO) {
		int storeQty = StringUtils.getInt(pDO.StoreQTY);
		int shelQty = StringUtils.getInt(pDO.ShelfQTY);
		if (storeQty == 0 && shelQty == 0 && hashItemMissingInInventory.containsKey(sku)) {
			hashItemMissingInInventory.remove(sku);
			if(pDO.isAlreadyCaptured)
				vecToRemove.add(sku);
		} else if (storeQty > 0 || shelQty > 0) {
			// An existing entry keeps its own object and UOMs; only its two quantity strings are
			// overwritten from pDO.
			if (hashItemMissingInInventory.containsKey(sku)) {
				ProductDO missinginVentoryProduct = hashItemMissingInInventory.get(sku);
				missinginVentoryProduct.StoreQTY = pDO.StoreQTY;
				missinginVentoryProduct.ShelfQTY = pDO.ShelfQTY;
			} else {
				hashItemMissingInInventory.put(sku, pDO);
			}
			if(pDO.isAlreadyCaptured)
				vecToRemove.remove(sku);
		}

	}

	/**
	 * Copies the stored UOMs and quantities onto pDO, or sets both quantities to "0" when the SKU
	 * is not in the map, so a product shows what was already captured for it.
	 */
	public void updateItem(ProductDO pDO) {
		ProductDO productDO = hashItemMissingInInventory.get(pDO.SKU);
		if (productDO != null) {
			pDO.StoreUOM = productDO.StoreUOM;
			pDO.ShelfUOM = productDO.ShelfUOM;
			pDO.ShelfQTY = productDO.ShelfQTY;
			pDO.StoreQTY = productDO.StoreQTY;
		} else {
			pDO.ShelfQTY = "0";
			pDO.StoreQTY = "0";
		}
	}

	/**
	 * Routes a dialog's Yes by the tag it was shown with; "NoData" and "Storecheck" close the
	 * screen, "CaptureInventory" starts the save and "ExpiryCheck" opens the expiry check for the
	 * same site and category before finishing.
	 */
	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("NoData") || from.equalsIgnoreCase("Storecheck")) {
			finish();
		} else if (from.equalsIgnoreCase("CaptureInventory")) {
			postStoreCheck();
		}else if(from.equalsIgnoreCase("checkout")){
			performCheckouts(true);
		} else if (from.equalsIgnoreCase("ExpiryCheck")) {
			Intent intent = new Intent(this,ExpiryCheckActivity.class);
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("selectedcategorie", objcategorie);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * The base handling runs first; only the "ExpiryCheck" tag also closes this screen.
	 */
	@Override
	public void onButtonNoClick(String from) {

		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("ExpiryCheck")) {
			finish();
		}
	}
	/*
	 * Shows the dialog for adding SKUs to the selected classification
	 */
	private void showAddNewSkuPopUp(final Vector<AddItemSKUDO> vecAddItemSkuDO) {
		// The live adapter is set aside and the field cleared, so pager searches during the dialog
		// are dropped; cancelling puts the saved adapter back only if no other adapter has been
		// set in the meantime.
		final CategoryPagerAdapter pagerAdapter = adapter;
		adapter=null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(this);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		objAddNewSKUDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (adapter == null)
					adapter = pagerAdapter;
			}
		});
		// The weak reference is built from this and read at once, so it yields this activity; the
		// dialog is shown only when the activity is not finishing.
		StoreCaptureInventoryActivity activity = getActivityFromWeakReference();
		if (activity != null && !activity.isFinishing())
			objAddNewSKUDialog.show();
		final TextView tvCategory = objAddNewSKUDialog.tvCategory;
		final EditText etSearch = objAddNewSKUDialog.etSearch;
		final ImageView cbList = objAddNewSKUDialog.cbList;
		final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
		final LinearLayout llList = objAddNewSKUDialog.llList;
		final Button btnAdd = objAddNewSKUDialog.btnAdd;
		final Button btnCancel = objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
		final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
		btnAdd.setText(getString(R.string.Add));
		btnCancel.setText(getString(R.string.cancel));
		tvCategory.setVisibility(View.GONE);

		// Tapping anywhere on the list row forwards to the select-all checkbox.
		llList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cbList.performClick();
			}
		});

		lvPopupList.setCacheColorHint(Color.TRANSPARENT);
		lvPopupList.setScrollbarFadingEnabled(true);

		// With candidates, a fresh list adapter is bound; otherwise an empty adapter is created
		// once or the existing one is emptied, and the no-items text is shown.
		if (vecAddItemSkuDO != null && vecAddItemSkuDO.size()>0) {
			cbList.setVisibility(View.VISIBLE);
			tvNoItemFound.setVisibility(View.GONE);
			addItemAdapter = new AddItemCaptureInventoryAdapter(vecAddItemSkuDO, StoreCaptureInventoryActivity.this);
			lvPopupList.setAdapter(addItemAdapter);
		} else {
			if(addItemAdapter ==null){
				addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), StoreCaptureInventoryActivity.this);
				lvPopupList.setAdapter(addItemAdapter);
			}else{
				addItemAdapter.refresh(new Vector<AddItemSKUDO>(),cbList);
			}
			
			cbList.setVisibility(View.INVISIBLE);
			tvNoItemFound.setVisibility(View.VISIBLE);
		}
		// The select-all checkbox starts tagged "False" before any toggle.
		cbList.setTag("False");

		cbList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(addItemAdapter!=null)
					addItemAdapter.selectAll(cbList);
				
			}
		});

		final Button btnCategory = new Button(this);
		// Only when vecCategory has entries: the first category is preselected, the keyboard is
		// hidden and a background search runs with the typed text and that category.
		if (vecCategory != null && vecCategory.size() > 0) {
			tvCategory.setText(vecCategory.get(0));
			tvCategory.setTag(vecCategory.get(0));
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			if (tvCategory.getText().toString().equalsIgnoreCase("")) {
				showCustomDialog(StoreCaptureInventoryActivity.this,
						getResources().getString(R.string.warning),
						"Category field should not be empty.",
						getResources().getString(R.string.OK), null, "search");
			} else {
				new Thread(new Runnable() {

					@Override
					public void run() {
						String categName = tvCategory.getText().toString();
						String categId = "";
						// Resolves the category ID by case-insensitive name match against the
						// shared category list; the first match wins, and no match leaves the ID
						// empty, which removes the category condition.
						for (int j = 0; AppConstants.vecCategories != null && j < AppConstants.vecCategories.size(); j++) {
							if (categName.equalsIgnoreCase(AppConstants.vecCategories.get(j).categoryName)) {
								categId = AppConstants.vecCategories.get(j).categoryId;
								break;
							}
						}
						// Runs the dialog filter on the background thread under SYNC_SEARCH_LOCK;
						// the adapter is replaced on the UI thread with the result.
						final Vector<AddItemSKUDO> vecTemp = getSearchItems(etSearch.getText().toString(), categId);
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (vecTemp != null && vecTemp .size()>0) {
									cbList.setVisibility(View.VISIBLE);
									tvNoItemFound.setVisibility(View.GONE);
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(vecTemp, StoreCaptureInventoryActivity.this));
								} else {
									lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(), StoreCaptureInventoryActivity.this));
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
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);

				// Every text change reruns the dialog filter synchronously with no category and
				// refreshes the list without the checkbox.
				if (s.toString() != null) {
					final Vector<AddItemSKUDO> vecTemp = getSearchItems(s.toString(), "");
					addItemAdapter.refresh(vecTemp, null);
					
				} else if(addItemAdapter!=null) {
					addItemAdapter.refresh(vecAddItemSkuDO,cbList);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				
			}
		});

		// Takes the checked items; with none, a warning appears and the dialog stays open.
		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<AddItemSKUDO> vecSelectedItems = new Vector<AddItemSKUDO>();
				if (addItemAdapter != null)
					vecSelectedItems = addItemAdapter.getSelectedItems();

				selectedItems = new ArrayList<String>();

				if (vecSelectedItems != null && vecSelectedItems.size()>0) {
					vecOrdProduct = new ArrayList<AddItemSKUDO>();
					// dismiss does not fire the cancel listener, so the adapter field stays null
					// until the UI step below builds a new one.
					objAddNewSKUDialog.dismiss();
					vecOrdProduct.addAll(vecSelectedItems);

					for (AddItemSKUDO data : vecSelectedItems) {
						selectedItems.add(data.ItemCode);
					}
					showLoader(getString(R.string.please_wait));
					if (vecOrdProduct != null && vecOrdProduct.size()>0) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								// The selected tab is read again on this thread to pick the
								// classification for both the insert and the merge.
								new StoreCheckDA().insertSellingSKU(vecOrdProduct, vecClassifications.get(tabs.getSelectedTab()).SellingSKUClassificationId);

								HashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(tabs.getSelectedTab()).hmProducts;

								// Merges the new products into the selected classification only
								// for brands whose IDs already exist there, ignoring case; e.g.
								// new items under B2, with B1 and B2 present, are appended to B2's
								// list, and items under a brand not present are not merged.
								HashMap<BrandDO, ArrayList<ProductDO>> hmProductsNew = new CategoriesDA().getAddItem(mallsDetails, objcategorie.CategoryId, selectedItems);
								Iterator<BrandDO> itBrandDO1 = hmProductsNew.keySet().iterator();
								Iterator<BrandDO> itBrandDO2;
								BrandDO brand1, brand2;
								while (itBrandDO1.hasNext()) {
									
									brand1 = itBrandDO1.next();
									itBrandDO2 = hmProducts.keySet().iterator();
									 while (itBrandDO2.hasNext()) {
										brand2 = itBrandDO2.next();
										 if (brand1.brandId.equalsIgnoreCase(brand2.brandId)) {
											ArrayList<ProductDO> data = hmProducts.get(brand2);
												if (data != null) {
													data.addAll(hmProductsNew.get(brand1));
												} else {
													// Reached only when the brand key is present with a
													// null list; the new list is then stored under the
													// existing key.
													hmProducts.put(brand2, hmProductsNew.get(brand1));
												}
										}
									}
								}
								runOnUiThread(new Runnable() {

									@Override
									public void run() {
										// A new adapter is built because the field was cleared
										// when the dialog opened; rebinding the pager and tabs
										// shows the grown lists.
										if (adapter == null)
											adapter = new CategoryPagerAdapter(getSupportFragmentManager(),	new Vector<StoreCheckClassificationDO>());
										adapter.refresh(vecClassifications);
										pager.setAdapter(adapter);
										tabs.setViewPager(pager);
										hideLoader();
									}
								});
							}
						}).start();

					}
				} else {
					showCustomDialog(StoreCaptureInventoryActivity.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null, "");
				}

			}
		});
		// button Cancel Clicked
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel fires the cancel listener, which restores the adapter saved when the
				// dialog opened.
				objAddNewSKUDialog.cancel();
			}
		});
	}

	/**
	 * Holds the list reference it is given, not a copy; getItemPosition returning POSITION_NONE
	 * makes every notifyDataSetChanged recreate all fragments, which is how refresh shows filtered
	 * or grown lists.
	 */
	public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
		private Vector<StoreCheckClassificationDO> vecClassifications;

		public CategoryPagerAdapter(FragmentManager fragmentManager, Vector<StoreCheckClassificationDO> res) {
			super(fragmentManager);
			this.vecClassifications = res;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// "ALL" and "SHARE OF SHELF" are replaced with localized strings, ignoring case; other
			// titles show the classification description unchanged.
			if (position >= vecClassifications.size()) {
				String name = arrTabTitles[position - vecClassifications.size()];
				if (name.equalsIgnoreCase("ALL"))
					name = getString(R.string.ALL);
				else if (name.equalsIgnoreCase("SHARE OF SHELF"))
					name = getString(R.string.SARE_OF_SHELF);
				return name;
			} else {
				String name = vecClassifications.get(position).Description;
				if (name.equalsIgnoreCase("ALL"))
					name = getString(R.string.ALL);
				else if (name.equalsIgnoreCase("SHARE OF SHELF"))
					name = getString(R.string.SARE_OF_SHELF);
				return name;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return vecClassifications.size();
		}

		@Override
		public Fragment getItem(int position) {

				if (position < vecClassifications.size()) {
					// Each tab gets its classification's brand map and the done flag;
					// listBrandFragment ends up holding only the most recently created fragment.
					listBrandFragment = new ListBrandFragment(position, mallsDetails, vecClassifications.get(position).hmProducts, isDone, new StoreCheck() {
						@Override
						public void getStoreCheckItem(String sku, ProductDO pDO) {
							// Every edit updates the map; the percent is recomputed only with
							// several classifications and for items whose classification is not
							// 111.
							addInMissingInVentory(sku, pDO);
							if (!isOnlyAllClassification) {
								if (pDO.itemClassification != 111)
									getStorePercent();
							}
						}
					});
					return listBrandFragment;
				} 
				return null;

		}

		/**
		 * Swaps in the given list by reference and triggers the full fragment rebuild.
		 */
		public void refresh(Vector<StoreCheckClassificationDO> vecClassifications) {
			this.vecClassifications = vecClassifications;
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns this activity, since the caller holds a strong reference while the weak reference is
	 * read.
	 */
	public StoreCaptureInventoryActivity getActivityFromWeakReference() {
		WeakReference<StoreCaptureInventoryActivity> weakRef = new WeakReference<StoreCaptureInventoryActivity>(this);
		return weakRef.get();
	}
}
