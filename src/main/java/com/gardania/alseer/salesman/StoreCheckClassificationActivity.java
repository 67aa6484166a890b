/*
 * Runs a store check for one category at one site. A background load fetches the classifications
 * with their brand-grouped products, the audit questions, the share-of-shelf rows and the brands.
 * A pager then shows one tab per classification followed by three fixed tabs. Products marked in a
 * classification tab reach hmStoreCheckedItems through a StoreCheck callback, which also
 * recomputes the percentage shown in the progress bars. The search box and brand picker rebuild a
 * filtered copy of the classifications for the pager, and the add-item dialog attaches extra SKUs
 * to the selected classification. Confirming save writes audit answers, share of shelf and an
 * InventoryDO built from the checked items, then closes the screen.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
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
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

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
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.dataobject.StoreAuditQuestionsDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckClassificationDO;
import com.gardania.alseer.salesman.listeners.StoreCheck;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * Fields such as inflater, llBody, mallsDetails, routeType, preference and percentFormat are not
 * declared here and are inherited from BaseActivity, as are the loader and dialog helpers;
 * BaseActivity calls initialize to build the screen.
 */
public class StoreCheckClassificationActivity extends BaseActivity
{

	private LinearLayout	 llLayout, llProgressbar;

	private PagerSlidingTabStrip tabs;

	private ViewPager pager;

	private TextView tvPageTitle, txtvName, tvBrands, tvNoDataFound;

	private EditText edtSearch;

	private ImageView ivSearchCross;

	private Button		btnSave, btnAddItem;

	/**
	 * Monitor for the add-item overload of getSearchItems, separate from the one guarding the
	 * pager search.
	 */
	private final String SYNC_SEARCH_LOCK = "sync_search_lock";

	private Vector<StoreCheckClassificationDO> vecClassifications	= null;

	/**
	 * Checked products keyed by SKU; the linked map keeps insertion order. loadData replaces it
	 * with the map from CategoriesDA, and the ListBrandFragment callback adds or overwrites
	 * entries.
	 */
	private HashMap<String, ProductDO>		   hmStoreCheckedItems	= new LinkedHashMap<String, ProductDO>();

	/**
	 * Denominator of the store percentage, taken from the classification query; getStorePercent
	 * raises it to 1 when it is zero or below.
	 */
	private int								   totalDistinctItemsInStore	= 0;

	/**
	 * Comes from the intent and keys every audit, share-of-shelf and inventory read and write on
	 * this screen.
	 */
	private String							   storeCheckID				= "";

	/**
	 * Candidate SKUs for the add dialog, loaded per selected classification when btnAddItem is
	 * tapped.
	 */
	private Vector<AddItemSKUDO> vecAddItemSkuDO;

	private CategorieDO objcategorie;

	private ListBrandFragment listBrandFragment;

	private StoreCheckFragmentShareofShelf		 storeCheckFragmentShareofShelf;

	private StoreCheckFragmentPrimaryShelfPlacement storeCheckFragmentPrimaryShelfPlacement;

	private StoreCheckFragmentPOSMAvailability storeCheckFragmentPOSMAvailability;

	/**
	 * Set to null by showAddNewSkuPopUp; each path that refreshes the pager creates a new one when
	 * it finds it null.
	 */
	private CategoryPagerAdapter adapter;

	/**
	 * Holds the chosen brand's brandId; empty or null means no brand filter, and picking "ALL"
	 * stores null.
	 */
	private String						 selectedBrand		= "";

	/**
	 * Titles of the tabs placed after the classification tabs, in this order; getItem maps the
	 * same offsets to the share-of-shelf, shelf-placement and visibility fragments.
	 */
	private final String[]				 arrTabTitles	= { "Share of Shelf", "Secondary Shelf", "Store Visibility" };

	/**
	 * Read-only mode copied from StoreCheckKhimjiActivity.isDone; it hides the add and save
	 * buttons and is passed to the list and share-of-shelf fragments.
	 */
	private boolean						 isDone				= false;

	private ProgressBar					 pbperfectStore, pbunrefectStore;

	private double						 storePercent		= 0.0;

	private TextView					 txtvStoreItemPercent, tvShelfOosHeader;

	/**
	 * At or above this percentage pbunrefectStore is shown, below it pbperfectStore.
	 */
	private double						 goldenSrorepercent	= 80.0;

	/**
	 * Monitor for the pager search overload of getSearchItems.
	 */
	private final String				 STORE_CHECK_ITEMS_SEARCH	= "STORE_CHECK_ITEMS_SEARCH";

	private Vector<BrandDO>				 vecBrands			= new Vector<BrandDO>();

	private Vector<StoreAuditQuestionsDO> vecPOSMAvailability, vecStoreAuditQuestionsDO;

	private Vector<ShareOfShelfDO>		 vecShareofShelf;

	public boolean						 isStoreCheckSumbitted	= false;
	/**
	 * True when exactly one classification loaded; then the add button stays hidden and the
	 * percentage is never computed.
	 */
	private boolean isOnlyAllClassification;

	/**
	 * SKUs added by the last Add press; every add-dialog predicate excludes them, so they are not
	 * offered again.
	 */
	private ArrayList<AddItemSKUDO> vecOrdProduct = new ArrayList<>();


	/**
	 * Item codes of the last Add press, passed to CategoriesDA.getAddItem to load the matching
	 * products.
	 */
	private ArrayList<String> selectedItems = new ArrayList<>();

	AddItemCaptureInventoryAdapter addItemAdapter;

	/**
	 * The layout's btnSkip view serves as the add-item button; initialize later extends the title
	 * with the category name when intent extras are present.
	 */
	private void setHeaderBar()
	{
		tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
		btnSave = (Button) llLayout.findViewById(R.id.btn);
		btnAddItem=(Button)llLayout.findViewById(R.id.btnSkip);

		tvPageTitle.setText("Flag");
		btnSave.setText("SAVE");
	}

	@Override
	public void initialize()
	{
		// Must come before initialiseScreenControls, which looks up every view inside llLayout.
		llLayout = (LinearLayout) inflater.inflate(R.layout.store_check_classifications, null);
		initialiseScreenControls();
		tvShelfOosHeader.setVisibility(View.VISIBLE);
		llProgressbar.setVisibility(View.VISIBLE);
		setHeaderBar();

		// Converts a 4dp gap between pages into pixels for the current screen density.
		int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
				.getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		// ViewPager keeps up to five pages on each side of the current one instantiated, so
		// fixed-tab fragments exist as soon as they fall within that range.
		pager.setOffscreenPageLimit(5);


		llBody.addView(llLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		setTypeFaceRobotoNormal(llLayout);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvShelfOosHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		// With extras present, "selectedcategorie" is dereferenced right away; loadData and
		// insertStoreCheck also dereference objcategorie.
		if (getIntent().getExtras() != null)
		{
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
			storeCheckID = getIntent().getExtras().getString("storeCheckID");
			objcategorie = (CategorieDO) getIntent().getExtras().get("selectedcategorie");
			tvPageTitle.setText("Flag"+" (" + objcategorie.CategoryName + ")");
		}
		if(StoreCheckKhimjiActivity.isDone){
			isDone=true;
		}
		if (mallsDetails != null)
			txtvName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());

		// Created empty so listeners have an adapter; loadData binds it to the pager once data
		// arrives.
		adapter = new CategoryPagerAdapter(getSupportFragmentManager(), new Vector<StoreCheckClassificationDO>());

		// Loads on a background thread, so the listeners registered below can fire before
		// vecClassifications is set and guard against null.
		loadData();

		btnSave.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A "Finish" label just closes the screen; any other label asks for confirmation
				// with tag "Flag", and Yes reaches postStoreCheck through onButtonYesClick.
				if (btnSave.getText().toString().equalsIgnoreCase("Finish"))
				{
					finish();
				}
				else
				{
					showCustomDialog(StoreCheckClassificationActivity.this,
							StoreCheckClassificationActivity.this.getString(R.string.alert),
							getString(R.string.do_you_want_to_save_Flag), getString(R.string.Yes), getString(R.string.No), "Flag");
				}
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
				{
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else
				{
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Each edit re-filters every classification against the current text and brand and
				// refreshes the pager.
				getSearchItems(s.toString());
			}
		});

		ivSearchCross.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				edtSearch.setText("");
			}
		});

		tvBrands.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(final View v)
			{
				// tvBrands' tag holds the currently chosen BrandDO, which the picker receives as
				// its preselected item.
				if (vecBrands != null && vecBrands.size() > 0)
					showAllBrands(v, vecBrands);
				else
				{
					showCustomDialog(StoreCheckClassificationActivity.this,
							StoreCheckClassificationActivity.this.getString(R.string.alert),
							getString(R.string.no_Brands_Avilable), getString(R.string.OK), null, "");
				}
				// Disabling the view for 500 ms keeps a quick second tap from opening another
				// picker.
				tvBrands.setClickable(false);
				tvBrands.setEnabled(false);

				new Handler().postDelayed(new Runnable()
				{
					public void run()
					{
						tvBrands.setClickable(true);
						tvBrands.setEnabled(true);
					}
				}, 500);
			}
		});

		btnAddItem.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The SKU query runs off the UI thread. tabs.getSelectedTab must index a
				// classification; onPageSelected hides this button on the fixed tabs, whose
				// positions lie past the end of vecClassifications.
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						if (vecClassifications != null)
						{
							vecAddItemSkuDO = new StoreCheckDA().getItemSKU(mallsDetails, objcategorie.CategoryId,
									vecClassifications.get(tabs.getSelectedTab()).SellingSKUClassificationId);
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									showAddNewSkuPopUp(vecAddItemSkuDO);
								}
							});
						}
					}
				}).start();
			}
		});
		tabs.setOnPageChangeListener(new OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageSelected(int position)
			{
				// The add button shows only on classification tabs other than "ALL" and never in
				// read-only mode; with classifications ALL, A, B, positions 1 and 2 show it, while
				// position 0 and positions 3 to 5 (the fixed tabs) hide it.
				if (vecClassifications != null && vecClassifications.size() > position && !StoreCheckClassificationActivity.this.isDone)
				{

					if(vecClassifications.get(position).Description.equalsIgnoreCase("ALL"))
					{
						btnAddItem.setVisibility(View.GONE);
					}
					else
					{
						btnAddItem.setVisibility(View.VISIBLE);
					}

				}
				else
				{
					btnAddItem.setVisibility(View.GONE);
				}
			}
		});
	}


	/**
	 * Each fixed-tab field is set only when the pager creates that fragment, so a tab not yet
	 * created leaves its field null and nothing is written for it.
	 */
	private void insertOtherData()
	{
		if (storeCheckFragmentPrimaryShelfPlacement != null
				&& storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter() != null)
		{
			new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID,
					storeCheckFragmentPrimaryShelfPlacement.getDataFromAdapter());
		}
		if (storeCheckFragmentPOSMAvailability != null
				&& storeCheckFragmentPOSMAvailability.getDataFromAdapter() != null)
		{
			new StoreAuditAnswersDA().insertStoreAuditAnswers(storeCheckID,
					storeCheckFragmentPOSMAvailability.getDataFromAdapter());
		}
		if (storeCheckFragmentShareofShelf != null
				&& storeCheckFragmentShareofShelf.getDataFromAdapter() != null)
		{
			new ShareOfShelfDA().insertShareOfShelfVec(storeCheckID, storeCheckFragmentShareofShelf.getDataFromAdapter());
		}

	}

	/**
	 * Runs off the UI thread: audit answers and share of shelf are written first, then the
	 * inventory record, and only then the loader is hidden and the screen closes.
	 */
	public void postStoreCheck()
	{
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable()
		{

			@Override
			public void run()
			{
				insertOtherData();
				insertStoreCheck();
				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						hideLoader();
						finish();

					}
				});

			}
		}).start();
	}

	/**
	 * Builds a parallel list of classifications holding only matching products per brand, and
	 * drops brands with no match; for example, text "cola" turns brand A [Cola Zero, Water] and
	 * brand B [Juice] into A [Cola Zero]. The source vecClassifications is never changed, so each
	 * search starts from the full data.
	 */
	public void getSearchItems(final String s)
	{

		synchronized (STORE_CHECK_ITEMS_SEARCH)
		{
			try
			{
				final Vector<StoreCheckClassificationDO> vecTemp = new Vector<>();

				Predicate<ProductDO> predicate =
						getPredicate(s);

				if (vecClassifications != null)
				{
					StoreCheckClassificationDO vectorClass = null;
					LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = null;

					for (StoreCheckClassificationDO sccdo : vecClassifications)
					{
						vectorClass = new StoreCheckClassificationDO();
						hmProducts = new LinkedHashMap<>();

						for (BrandDO bdo : sccdo.hmProducts.keySet())
						{
							// getPredicate returns null only when both text and brand are empty,
							// so this branch shares the original product map unfiltered.
							if (predicate == null || (TextUtils.isEmpty(s) && TextUtils.isEmpty(selectedBrand)))
							{
								hmProducts = sccdo.hmProducts;
								break;
							}
							else
							{
								// The cast requires filter to hand back an ArrayList.
								Collection<ProductDO> vec = filter(sccdo.hmProducts.get(bdo), predicate);
								if (vec != null && vec.size() > 0)
									hmProducts.put(bdo, (ArrayList<ProductDO>) vec);
							}
						}
						// Only the identifying fields are copied, so the fragments see the same
						// classification ids and titles with a reduced product map.
						vectorClass.hmProducts = hmProducts;
						vectorClass.Code = sccdo.Code;
						vectorClass.Description = sccdo.Description;
						vectorClass.SellingSKUClassificationId = sccdo.SellingSKUClassificationId;
						vectorClass.Sequence = sccdo.Sequence;
						vecTemp.add(vectorClass);

					}
				}

				// The pager is touched only on the UI thread. While adapter is null, as it is
				// after showAddNewSkuPopUp, a new adapter is created and bound first.
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						// The existing comment covers this; the strip is notified afterwards so
						// tab titles follow the refreshed adapter.
						if (adapter == null)
						{
							adapter = new CategoryPagerAdapter(getSupportFragmentManager(),
									new Vector<StoreCheckClassificationDO>());
							pager.setAdapter(adapter);
						}
						adapter.refresh(vecTemp);
						tabs.notifyDataSetChanged();
					}
				});

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}


	}

	/**
	 * Picks one of four cases: brand only matches the product's brandcode to selectedBrand
	 * ignoring case; text and brand require a case-insensitive substring match in Description, SKU
	 * or UnitBarCode plus that brand; text only requires the substring match; neither returns
	 * null.
	 */
	private Predicate<ProductDO> getPredicate(final String s)
	{
		return TextUtils.isEmpty(s) ? (!TextUtils.isEmpty(selectedBrand) ? new Predicate<ProductDO>()
		{
			@Override
			public boolean apply(ProductDO productDO)
			{
				return productDO.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand);
			}
		} : null) : (!TextUtils.isEmpty(selectedBrand) ? new Predicate<ProductDO>()
		{
			@Override
			public boolean apply(ProductDO productDO)
			{
				return (productDO.Description.toLowerCase().contains(s.toLowerCase())
						|| productDO.SKU.toLowerCase().contains(s.toLowerCase())
						|| productDO.UnitBarCode.toLowerCase().contains(s.toLowerCase()))
						&& productDO.brandcode.toLowerCase().equalsIgnoreCase(selectedBrand);
			}
		} : new Predicate<ProductDO>()
		{
			@Override
			public boolean apply(ProductDO productDO)
			{
				return productDO.Description.toLowerCase().contains(s.toLowerCase())
						|| productDO.UnitBarCode.toLowerCase().contains(s.toLowerCase())
						|| productDO.SKU.toLowerCase().contains(s.toLowerCase());
			}
		});
	}


	/**
	 * Opens a single-choice brand list preselected from the view's tag. On a choice the search box
	 * is cleared, the tag and label take the new brand, and the pager is re-filtered by brand
	 * alone through getSearchItems(null).
	 */
	private void showAllBrands(final View v, final Vector<BrandDO> vecBrands)
	{
		CustomBuilder cb = new CustomBuilder(this, getString(R.string.Select_Brands1),
				getString(R.string.search_brands1), false);
		cb.setSingleChoiceItems(vecBrands, v.getTag(),
				new CustomBuilder.OnClickListener()
				{
					@Override
					public void onClick(CustomBuilder cb, Object data)
					{
						edtSearch.setText("");
						cb.dismiss();
						BrandDO brandDO = (BrandDO) data;
						v.setTag(brandDO);
						((TextView) v).setText("" + brandDO.brandName);
						selectedBrand = brandDO.brandId;

						// null is treated like empty by getPredicate, so the "ALL" entry removes
						// the brand filter.
						if (selectedBrand.equalsIgnoreCase("ALL"))
							selectedBrand = null;

						getSearchItems(null);
					}
				});
		cb.show();
	}


	/**
	 * Filters vecAddItemSkuDO for the add dialog and returns a new Vector, empty when there are no
	 * candidates. With text, both text branches match it against Description, barcode, CatagoryId
	 * or ItemCode, so categoryId does not narrow a text search; with only a category, CatagoryId
	 * must equal it ignoring case; with neither, everything passes. Every branch excludes items
	 * already in vecOrdProduct.
	 */
	public Vector<AddItemSKUDO> getSearchItems(final String s,final String categoryId)
	{
		Log.d("edtSearch",edtSearch.getText().toString());
		synchronized (SYNC_SEARCH_LOCK)
		{
			// Posted to the UI thread because showAddNewSkuPopUp calls this from a worker thread;
			// it toggles the screen's cross icon, not the dialog's.
			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if (TextUtils.isEmpty(s))
					{
						ivSearchCross.setVisibility(View.GONE);
					}
					else
					{
						ivSearchCross.setVisibility(View.VISIBLE);
					}
				}
			});
			Predicate<AddItemSKUDO> predicate = !TextUtils.isEmpty(s)&&!TextUtils.isEmpty(categoryId) ? new Predicate<AddItemSKUDO>()
			{
				@Override
				public boolean apply(AddItemSKUDO orderDO)
				{
					return (orderDO.Description.toLowerCase().contains(s.toLowerCase())
							|| orderDO.barcode.toLowerCase().contains(s.toLowerCase())
							||orderDO.CatagoryId.toLowerCase().contains(s.toLowerCase())
							|| orderDO.ItemCode.toLowerCase().contains(s.toLowerCase()))&&!(vecOrdProduct.contains(orderDO));
				}
			}:  (!TextUtils.isEmpty(s)&&TextUtils.isEmpty(categoryId) ? new Predicate<AddItemSKUDO>()
			{
				@Override
				public boolean apply(AddItemSKUDO orderDO)
				{
					return (orderDO.Description.toLowerCase().contains(s.toLowerCase())
							|| orderDO.barcode.toLowerCase().contains(s.toLowerCase())
							||orderDO.CatagoryId.toLowerCase().contains(s.toLowerCase())
							|| orderDO.ItemCode.toLowerCase().contains(s.toLowerCase()))
							&&!(vecOrdProduct.contains(orderDO));
				}
			}:(TextUtils.isEmpty(s) && !TextUtils.isEmpty(categoryId) ? new Predicate<AddItemSKUDO>()
			{
				@Override
				public boolean apply(AddItemSKUDO orderDO)
				{
					return orderDO.CatagoryId.equalsIgnoreCase(categoryId)&&!(vecOrdProduct.contains(orderDO));
				}
			} :  new Predicate<AddItemSKUDO>()
			{
				@Override
				public boolean apply(AddItemSKUDO orderDO)
				{
					return !(vecOrdProduct.contains(orderDO));
				}
			}));
			if (vecAddItemSkuDO != null)
			{
				Collection<AddItemSKUDO> vec = filter(vecAddItemSkuDO, predicate);
				if(vec!=null)
				return new Vector<>((ArrayList<AddItemSKUDO>) vec);
			}
			return new Vector<>();
		}
	}


	private void initialiseScreenControls() {
		tabs = (PagerSlidingTabStrip) llLayout.findViewById(R.id.tabs);
		pager = (ViewPager) llLayout.findViewById(R.id.pager);

		txtvName = (TextView) llLayout.findViewById(R.id.txtvName);
		txtvStoreItemPercent = (TextView) llLayout.findViewById(R.id.txtvStoreItemPercent);
		tvBrands = (TextView) llLayout.findViewById(R.id.tvBrands);
		tvNoDataFound = (TextView) llLayout.findViewById(R.id.tvNoDataFound);

		edtSearch = (EditText) llLayout.findViewById(R.id.edtSearch);
		ivSearchCross = (ImageView) llLayout.findViewById(R.id.ivSearchCross);

		pbperfectStore = (ProgressBar) llLayout.findViewById(R.id.pbperfectStore);
		pbunrefectStore = (ProgressBar) llLayout.findViewById(R.id.pbunrefectStore);
		llProgressbar = (LinearLayout) llLayout.findViewById(R.id.llProgressbar);
		tvShelfOosHeader = (TextView) llLayout.findViewById(R.id.tvShelfOosHeader);
	}

	/**
	 * array holds, in order, the classifications, the checked-item map, the Integer item count and
	 * the brands. vecShareofShelf is loaded after the brands because it needs them. View changes
	 * are posted back to the UI thread.
	 */
	private void loadData()
	{
		showLoader("Loading Items...");
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				vecStoreAuditQuestionsDO = new StoreAuditQuestionsDA().getAllStoreAuditQuestions(objcategorie.CategoryId,
						"Secondary Shelf Placement", storeCheckID);
				vecPOSMAvailability = new StoreAuditQuestionsDA().getAllStoreAuditQuestions2(
						objcategorie.CategoryId, "Store Visibility", storeCheckID);

				Object[] array = new CategoriesDA().getStoreCheckClassifications(mallsDetails, objcategorie.CategoryId, true,
						routeType.equalsIgnoreCase(AppConstants.ROUTE_TYPE_FROZEN), storeCheckID);

				vecClassifications = (Vector<StoreCheckClassificationDO>) array[0];

				hmStoreCheckedItems = (HashMap<String, ProductDO>) array[1];
				totalDistinctItemsInStore = (Integer) array[2];
				vecBrands = (Vector<BrandDO>) array[3];


				vecShareofShelf = new ShareOfShelfDA().getAllShareOfShelfDO(objcategorie.CategoryId, storeCheckID,
						vecBrands);

				if (vecBrands != null && vecBrands.size() > 0)
					tvBrands.setTag(vecBrands.get(0));
				// Keeps the public submitted flag equal to read-only mode.
				isStoreCheckSumbitted = isDone;

				runOnUiThread(new Runnable()
				{

					@Override
					public void run()
					{
						if (vecClassifications != null && vecClassifications.size() > 0)
						{
							if (adapter == null)
								adapter = new CategoryPagerAdapter(getSupportFragmentManager(),
										new Vector<StoreCheckClassificationDO>());

							// The adapter is bound and filled before setViewPager, so the tab
							// strip reads the classification titles.
							pager.setAdapter(adapter);
							adapter.refresh(vecClassifications);
							tabs.setViewPager(pager);
							pager.setVisibility(View.VISIBLE);
							tabs.setVisibility(View.VISIBLE);
							tvNoDataFound.setVisibility(View.GONE);
							// A single classification means only the "ALL" tab is present
							if(vecClassifications.size()==1)
							{
								isOnlyAllClassification=true;
								btnAddItem.setVisibility(View.GONE);

							}
							else
							{
								isOnlyAllClassification=false;
								btnAddItem.setVisibility(View.VISIBLE);
								if(isDone)
								{
									btnAddItem.setVisibility(View.GONE);
								}
							}
						}
						else
						{
							pager.setVisibility(View.GONE);
							tabs.setVisibility(View.GONE);
							tvNoDataFound.setVisibility(View.VISIBLE);
							btnAddItem.setVisibility(View.GONE);
							btnSave.setVisibility(View.GONE);
							showCustomDialog(StoreCheckClassificationActivity.this,
									StoreCheckClassificationActivity.this.getString(R.string.warning),
									getString(R.string.No_data_available), getString(R.string.OK),
									null, "NoData", false);
						}

						if(isDone)
						{
							btnSave.setVisibility(View.INVISIBLE);
						}
						else
						{
							btnSave.setVisibility(View.VISIBLE);
						}


						// After 50 ms the percentage is computed, or, with only the "ALL"
						// classification, its header and bars are hidden; the loader is hidden in
						// both cases.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								if(!isOnlyAllClassification)
								{
									getStorePercent();
								}
								else
								{
									tvShelfOosHeader.setVisibility(View.GONE);
									llProgressbar.setVisibility(View.GONE);
								}
								hideLoader();
							}
						}, 50);
					}
				});
			}
		}).start();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Counts checked items that are missing: reason "2" or "3" on a product whose
	 * itemClassification is not 111, or captured with any reason but "5". The percentage is (total
	 * - count) / total * 100; for example, 20 items with 3 counted give 85, which is at least 80,
	 * so pbunrefectStore shows 85.
	 */
	private void getStorePercent()
	{
		int itemCount = 0;
		Iterator<String> it = hmStoreCheckedItems.keySet().iterator();
		while (it.hasNext())
		{
			String itemCode = it.next();
			ProductDO pdo = hmStoreCheckedItems.get(itemCode);
			if (((pdo.reason.equalsIgnoreCase("2") || pdo.reason.equalsIgnoreCase("3")) && pdo.itemClassification != 111)
					|| (pdo.isCaptureInventoryDone && !pdo.reason.equalsIgnoreCase("5")))
			{
				itemCount++;
			}

		}
		// Keeps the division below from dividing by zero.
		if (totalDistinctItemsInStore <= 0)
			totalDistinctItemsInStore = 1;

		storePercent = ((double) (totalDistinctItemsInStore - itemCount) / totalDistinctItemsInStore) * 100;

		if (storePercent >= goldenSrorepercent)
		{
			// The isShown checks switch visibility only when the percentage crosses the threshold;
			// the progress value is updated every time.
			if (!pbunrefectStore.isShown())
			{
				llProgressbar.setVisibility(View.VISIBLE);
				pbperfectStore.setVisibility(View.GONE);
				pbunrefectStore.setVisibility(View.VISIBLE);
			}
			pbunrefectStore.setProgress((int) storePercent);
		}
		else if (storePercent < goldenSrorepercent)
		{
			if (!pbperfectStore.isShown())
			{
				llProgressbar.setVisibility(View.VISIBLE);
				pbunrefectStore.setVisibility(View.GONE);
				pbperfectStore.setVisibility(View.VISIBLE);
			}
			pbperfectStore.setProgress((int) storePercent);
		}

		String storeData = percentFormat.format((float) storePercent);
		txtvStoreItemPercent.setText(storeData + "%");

	}

	/**
	 * Builds one InventoryDO header from the site, the user's preferences and the customer record,
	 * then walks every classification, brand and product. Detail rows are added only for SKUs in
	 * hmStoreCheckedItems, while group rows count every product of the brand.
	 */
	private void insertStoreCheck()
	{
		InventoryDO objGroupItemsDO = new InventoryDO();
		objGroupItemsDO.vecInventoryDOs = new Vector<InventoryDetailDO>();
		objGroupItemsDO.vecGroupDOs = new Vector<InventoryGroupDO>();

		objGroupItemsDO.inventoryId = storeCheckID;
		objGroupItemsDO.site = mallsDetails.site;
		objGroupItemsDO.date = CalendarUtils.getCurrentDateTime();
		objGroupItemsDO.uplaodStatus = 0;
		objGroupItemsDO.Status = "" + objGroupItemsDO.uplaodStatus;
		objGroupItemsDO.createdBy = preference.getStringFromPreference(Preference.USER_ID, "");
		objGroupItemsDO.VisitCode = mallsDetails.VisitCode;
		objGroupItemsDO.JourneyCode = mallsDetails.JourneyCode;
		objGroupItemsDO.SalesmanName = preference.getStringFromPreference(Preference.USER_NAME, "");
		objGroupItemsDO.ClientName = mallsDetails.siteName;
		CustomerDao customer = new CustomerDA().getCustomerforStoreCheck(mallsDetails.site);
		if (customer != null)
		{
			objGroupItemsDO.ChannelCode = customer.ChannelCode;
			objGroupItemsDO.Region = customer.RegionCode;
			objGroupItemsDO.RegionCode = customer.RegionCode;
		}
		objGroupItemsDO.Role = new UserInfoDA().getUserRoleID(preference.getStringFromPreference(Preference.USER_ID, ""));

		InventoryGroupDO objgroupItemDO = null;
		LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = null;
		BrandDO brandDO = null;
		ArrayList<ProductDO> vecProducts = null;
		InventoryDetailDO objGrpDtlDO = null;
		ProductDO itemDO = null;
		Vector<String> vecPresent = new Vector<String>();

		int notAvailableCount = 0;
		for (StoreCheckClassificationDO sccdo: vecClassifications)
		{

			hmProducts = sccdo.hmProducts;

			for (int j = 0; j < hmProducts.keySet().size(); j++)
			{
				// Index j follows the map's insertion order, because the keys come from a
				// LinkedHashMap converted to an array on each pass.
				brandDO = (BrandDO) hmProducts.keySet().toArray()[j];
				vecProducts = hmProducts.get(brandDO);
				notAvailableCount = 0;

				for (int p = 0; p < vecProducts.size(); p++)
				{
					itemDO = vecProducts.get(p);
					objGrpDtlDO = new InventoryDetailDO();
					objGrpDtlDO.itemCode = itemDO.SKU;
					objGrpDtlDO.ItemDescription = itemDO.Description;
					objGrpDtlDO.CategoryCode = objcategorie.CategoryId;
					objGrpDtlDO.CategoryName = itemDO.categoryName;
					objGrpDtlDO.AgencyCode = objcategorie.CategoryId;
					objGrpDtlDO.AgencyName = objcategorie.CategoryName;
					objGrpDtlDO.BrandCode = itemDO.brandcode;
					objGrpDtlDO.BrandName = itemDO.brand;
					objGrpDtlDO.inventoryQty = StringUtils.getFloat(itemDO.preUnits);
					objGrpDtlDO.recmQty = StringUtils.getFloat(itemDO.preUnits);
					// The recorded reason overrides the product's own, so a product checked in the
					// fragment carries its chosen reason.
					if (hmStoreCheckedItems.get(itemDO.SKU) != null)
						itemDO.reason = hmStoreCheckedItems.get(itemDO.SKU).reason;

					// Reasons "1", "2" and "3" are kept as the status; any other reason, such as
					// an empty one, becomes 5.
					if (itemDO.reason.equalsIgnoreCase("3"))
						objGrpDtlDO.status = StringUtils.getInt("3");
					else if (itemDO.reason.equalsIgnoreCase("1"))
						objGrpDtlDO.status = StringUtils.getInt("1");
					else if (itemDO.reason.equalsIgnoreCase("2"))
						objGrpDtlDO.status = StringUtils.getInt("2");
					else
						objGrpDtlDO.status = StringUtils.getInt("5");

					if (hmStoreCheckedItems.get(itemDO.SKU) != null )
						objGrpDtlDO.ItemStatus = 1;
					else
						objGrpDtlDO.ItemStatus = 0;

					objGrpDtlDO.StoreUOM = itemDO.StoreUOM;
					objGrpDtlDO.ShelfUOM = itemDO.ShelfUOM;
					objGrpDtlDO.StoreQTY = StringUtils.getInt(itemDO.StoreQTY);
					objGrpDtlDO.ShelfQTY = StringUtils.getInt(itemDO.ShelfQTY);
					objGrpDtlDO.itemClassification = itemDO.itemClassification;

					// This reads the product's own status, not the detail row's; an uncaptured
					// product or one with status 5 counts as not available for its brand.
					if (!itemDO.isCaptured || itemDO.status == StringUtils.getInt("5"))
					{
						notAvailableCount++;
					}
					
					if(hmStoreCheckedItems.get(itemDO.SKU) != null )
						objGroupItemsDO.vecInventoryDOs.add(objGrpDtlDO);
				}
				// A brand gets one group row even when it appears under several classifications;
				// the first occurrence's product count and not-available count are kept. For
				// example, brand X with 4 products under A and 2 under B gets TotalCount 4.
				if (!vecPresent.contains("" + brandDO.brandId))
				{
					objgroupItemDO = new InventoryGroupDO();
					objgroupItemDO.ItemGroupCode = brandDO.brandId;
					objgroupItemDO.ItemGroupLevelName = brandDO.brandName;
					objgroupItemDO.TotalCount = vecProducts.size();
					objgroupItemDO.ItemGroupLevel = "1";
					objgroupItemDO.TotalNotAvailableCount = notAvailableCount;
					objGroupItemsDO.vecGroupDOs.add(objgroupItemDO);
					vecPresent.add(brandDO.brandId);
				}
			}
		}
		// TotalCount is the store-wide item count and NotApplicableItemCount the number of checked
		// entries, not the number of detail rows built above.
		objGroupItemsDO.TotalCount = totalDistinctItemsInStore;
		objGroupItemsDO.NotApplicableItemCount = hmStoreCheckedItems.size();
		new CaptureInventryDA().insertInventory(objGroupItemsDO, true, false);
		objGroupItemsDO.BrandCode = "";

	}

	/**
	 * Copies recorded state onto a product: with a checked entry, reasons "3", "2" and "5" mark it
	 * captured, "1" marks it not captured, otherwise a status of 1 marks it not captured and any
	 * other case leaves isCaptured as it was; the reason, shelf UOM, shelf and store quantities
	 * are always copied. A product with no entry is marked captured.
	 */
	public void updateItem(ProductDO selectedProdDO)
	{
		ProductDO productDO = hmStoreCheckedItems.get(selectedProdDO.SKU);
		if (productDO != null)
		{
			if (productDO.reason.equalsIgnoreCase("3"))
			{
				selectedProdDO.isCaptured = true;
			}
			else if (productDO.reason.equalsIgnoreCase("2"))
			{
				selectedProdDO.isCaptured = true;
			}
			else if (productDO.reason.equalsIgnoreCase("5"))
			{
				selectedProdDO.isCaptured = true;
			}
			else if (productDO.reason.equalsIgnoreCase("1"))
			{
				selectedProdDO.isCaptured = false;
			}
			else if (productDO.status == 1)
				selectedProdDO.isCaptured = false;
			selectedProdDO.reason = productDO.reason;

			selectedProdDO.ShelfUOM = productDO.ShelfUOM;
			selectedProdDO.ShelfQTY = productDO.ShelfQTY;
			selectedProdDO.StoreQTY = productDO.StoreQTY;

		}
		else
		{
			selectedProdDO.isCaptured = true;
		}
	}

	/**
	 * Dispatches on the tag given to showCustomDialog: "NoData" and "Storecheck" close, "Flag"
	 * saves, "checkout" calls performCheckouts, and "ExpiryCheck" opens ExpiryCheckActivity with
	 * the site and category and closes this screen.
	 */
	@Override
	public void onButtonYesClick(String from)
	{
		if (from.equalsIgnoreCase("NoData") || from.equalsIgnoreCase("Storecheck"))
		{
			finish();
		}
		else if (from.equalsIgnoreCase("Flag"))
		{
			postStoreCheck();
		}
		else if (from.equalsIgnoreCase("checkout"))
		{
			performCheckouts(true);
		}
		else if (from.equalsIgnoreCase("ExpiryCheck"))
		{
			Intent intentExpiryCheck = new Intent(this, ExpiryCheckActivity.class);
			intentExpiryCheck.putExtra("mallsDetails", mallsDetails);
			intentExpiryCheck.putExtra("selectedcategorie", objcategorie);
			startActivity(intentExpiryCheck);
			finish();
		}
	}

	@Override
	public void onButtonNoClick(String from)
	{
		super.onButtonNoClick(from);
		// Declining the expiry check prompt also closes the screen, after the base handling.
		if (from.equalsIgnoreCase("ExpiryCheck"))
		{
			finish();
		}
	}


	/**
	 * Shows the add-SKU dialog for the current classification. The pager adapter is dropped here,
	 * and the next search or add rebuilds it.
	 */
	private void showAddNewSkuPopUp(final Vector<AddItemSKUDO> vecProductDOs)
	{
		// The pager keeps its current adapter bound until a later refresh replaces it.
		adapter = null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(this);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		objAddNewSKUDialog.show();

		final TextView tvCategory = objAddNewSKUDialog.tvCategory;
		final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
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
		// The category and search rows stay hidden, so the worker thread below reads whatever text
		// the dialog's tvCategory holds; when it matches no category name, categoryId stays empty.
		tvCategory.setVisibility(View.GONE);
		llSearch.setVisibility(View.GONE);
		// A tap anywhere on the list row acts like tapping the select-all box.
		llList.setOnClickListener(
				new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						cbList.performClick();
					}
				});

		lvPopupList.setCacheColorHint(0);
		lvPopupList.setScrollbarFadingEnabled(true);

		// The passed candidates are shown at once; the worker thread below then swaps in the
		// filtered list that leaves out items already in vecOrdProduct.
		if (vecProductDOs != null && vecProductDOs.size() > 0)
		{
			cbList.setVisibility(View.VISIBLE);
			tvNoItemFound.setVisibility(View.GONE);
			addItemAdapter = new AddItemCaptureInventoryAdapter(vecProductDOs, this);
			lvPopupList.setAdapter(addItemAdapter);
		}
		else
		{
			if (addItemAdapter == null)
			{
				addItemAdapter = new AddItemCaptureInventoryAdapter(
						new Vector<AddItemSKUDO>(),
						this);
				lvPopupList.setAdapter(addItemAdapter);
			}
			else
				addItemAdapter.refresh(new Vector<AddItemSKUDO>(), cbList);

			cbList.setVisibility(View.INVISIBLE);
			tvNoItemFound.setVisibility(View.VISIBLE);

		}

		cbList.setTag("False");
		cbList.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				if (addItemAdapter != null)
				{
					addItemAdapter.selectAll(cbList);
				}
			}
		});
		// The dialog opens with the soft keyboard hidden.
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String categoryCode = tvCategory.getText().toString();
				String categoryId = "";
				for (int i = 0; AppConstants.vecCategories != null && i < AppConstants.vecCategories.size(); i++)
				{
					if (categoryCode.equalsIgnoreCase(AppConstants.vecCategories.get(i).categoryName))
					{
						categoryId = AppConstants.vecCategories.get(i).categoryId;
						break;
					}
				}
				// With empty search text and no category id, the last predicate applies, so every
				// candidate not already added is listed; for example, 5 candidates with 2 added
				// last time list 3.
				final Vector<AddItemSKUDO> vecTemp = getSearchItems(etSearch.getText().toString(),categoryId);

				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (vecTemp != null && vecTemp.size() > 0)
						{
							cbList.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(vecTemp,
									StoreCheckClassificationActivity.this));

						}
						else
						{
							lvPopupList.setAdapter(addItemAdapter = new AddItemCaptureInventoryAdapter(new Vector<AddItemSKUDO>(),
									StoreCheckClassificationActivity.this));

							cbList.setVisibility(View.GONE);
							tvNoItemFound.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		}).start();

		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// This watcher goes on the screen's edtSearch, not the dialog's etSearch, and one more is
		// registered each time the dialog opens; each re-filters the pager and toggles the
		// dialog's cross icon.
		edtSearch.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
				{
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else
				{
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				getSearchItems(s.toString());
			}
		});

		// Clears the screen's search box, which runs its watchers and restores the unfiltered
		// pager.
		ivSearchCross.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				edtSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);

			}
		});

		// Collects the ticked SKUs; with none selected the user is warned and the dialog stays
		// open. Otherwise the dialog closes, the SKUs are stored against the selected
		// classification, their products are loaded and merged into that classification by
		// matching brandId, and the pager is rebuilt.
		btnAdd.setOnClickListener(new OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								Vector<AddItemSKUDO> vecItems = new Vector<AddItemSKUDO>();
								if (addItemAdapter != null)
								{
									vecItems = addItemAdapter.getSelectedItems();

								}
								// Reset on every press so getAddItem receives only this press's
								// item codes.
								selectedItems = new ArrayList<>();
								if (vecItems != null && vecItems.size() > 0)
								{
									// Replaced rather than appended, so the add-dialog exclusion
									// covers only the most recent addition.
									vecOrdProduct = new ArrayList<>();
									objAddNewSKUDialog.dismiss();
									vecOrdProduct.addAll(vecItems);
									for (AddItemSKUDO itemsDO : vecItems)
									{
										selectedItems.add(itemsDO.ItemCode);
									}
									showLoader("Please wait..");
									new Thread(new Runnable()
									{
										@Override
										public void run()
										{
											if (vecOrdProduct != null && vecOrdProduct.size()>0)
											{
												new StoreCheckDA().insertSellingSKU(vecOrdProduct, vecClassifications.get(tabs.getSelectedTab()).SellingSKUClassificationId);
												LinkedHashMap<BrandDO, ArrayList<ProductDO>> hmProducts = vecClassifications.get(tabs.getSelectedTab()).hmProducts;
												HashMap<BrandDO, ArrayList<ProductDO>> hmProductsClassification = new CategoriesDA().getAddItem(mallsDetails, objcategorie.CategoryId, selectedItems);
												// Products whose brand does not already appear in
												// the selected classification are not added to its
												// map; for example, new items of brands X and Z join
												// a tab holding only X, and only the X items appear.
												for (BrandDO brandDOClassification : hmProductsClassification.keySet())
												{
													for (BrandDO brandDO : hmProducts.keySet())
													{
														if (brandDOClassification.brandId.equalsIgnoreCase(brandDO.brandId))
														{
															ArrayList<ProductDO> vec = hmProducts.get(brandDO);
															if (vec != null)
															vec.addAll(hmProductsClassification.get(brandDOClassification));
															else hmProducts.put(brandDO,hmProductsClassification.get(brandDOClassification));
														}
													}
												}
												runOnUiThread(new Runnable()
												{
													@Override
													public void run()
													{
														if (adapter == null)
														{
															adapter = new CategoryPagerAdapter(getSupportFragmentManager(),
																	new Vector<StoreCheckClassificationDO>());

														}
														// The full, unfiltered classifications are shown
														// after adding, even when search text remains in the
														// box.
														adapter.refresh(vecClassifications);
														pager.setAdapter(adapter);
														tabs.setViewPager(pager);

														hideLoader();
													}
												});

											}
										}
									}).start();
								}
								else
									{
										showCustomDialog(StoreCheckClassificationActivity.this,
												StoreCheckClassificationActivity.this.getString(R.string.warning),
												getString(R.string.Please_select_Items), getString(R.string.OK), null, "");

									}
							}
						}
		);
		btnCancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				objAddNewSKUDialog.dismiss();
			}
		});
	}


	/**
	 * Positions 0 to n-1 show the n classifications and n to n+2 the fixed tabs; for example, with
	 * 2 classifications getCount is 5 and position 3 is "Secondary Shelf", backed by the
	 * shelf-placement fragment.
	 */
	public class CategoryPagerAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * May be the loaded list or a filtered copy from getSearchItems, depending on the last
		 * refresh.
		 */
		private Vector<StoreCheckClassificationDO> vecClassifications;

		public CategoryPagerAdapter(FragmentManager fm, Vector<StoreCheckClassificationDO> vecClassifications)
		{
			super(fm);
			this.vecClassifications = vecClassifications;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			if (position >= vecClassifications.size())
			{
				return arrTabTitles[position - vecClassifications.size()];
			}
			else
			{
				return vecClassifications.get(position).Description;
			}
		}

		@Override
		public int getCount()
		{
			return vecClassifications.size() + arrTabTitles.length;
		}

		@Override
		public Fragment getItem(int position)
		{

			if (position < vecClassifications.size())
			{

				// The callback stores the item under its code, replacing any earlier entry, and
				// recomputes the percentage unless only "ALL" is loaded or the product's
				// classification is 111.
				listBrandFragment = new ListBrandFragment(position, mallsDetails,
						vecClassifications.get(position).hmProducts, StoreCheckClassificationActivity.this.isDone,
						new StoreCheck()
						{
							@Override
							public void getStoreCheckItem(String itemCode, ProductDO prodDO)
							{
								hmStoreCheckedItems.put(itemCode, prodDO);

								if(!isOnlyAllClassification && prodDO.itemClassification != 111)
								{
									getStorePercent();
								}
							}
						});

				return listBrandFragment;
			}
			else if (position == vecClassifications.size())
			{
				// Each creation replaces the activity field, so insertOtherData reads the most
				// recently created instance.
				storeCheckFragmentShareofShelf = new StoreCheckFragmentShareofShelf(mallsDetails,
						vecShareofShelf, isDone);
				return storeCheckFragmentShareofShelf;
			}
			else if (position == vecClassifications.size() + 1)
			{
				storeCheckFragmentPrimaryShelfPlacement = new StoreCheckFragmentPrimaryShelfPlacement(
						mallsDetails, vecStoreAuditQuestionsDO);
				return storeCheckFragmentPrimaryShelfPlacement;
			}
			else if (position == vecClassifications.size() + 2)
			{
				storeCheckFragmentPOSMAvailability = new StoreCheckFragmentPOSMAvailability(mallsDetails,
						vecPOSMAvailability);
				return storeCheckFragmentPOSMAvailability;
			}
			else
				return null;
		}

		/**
		 * Swapping the list and notifying recreates the pages because getItemPosition returns
		 * POSITION_NONE.
		 */
		public void refresh(Vector<StoreCheckClassificationDO> vecClassifications)
		{
			this.vecClassifications = vecClassifications;
			notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
			// so filtered product lists appear and the fixed-tab fragment fields are reassigned.
			return POSITION_NONE;
		}
	}
}
