/*
 * Runs the near-expiry check step of a customer visit. A background load fetches the store's items
 * and product images, then a popup lets the user pick items, which are cloned into added lines
 * shown in the main expandable list. Each line needs an expiry date from a date picker and a
 * quantity typed into its row; both are written straight into the line's ProductDO through view
 * tags. Submit validates those two fields, stores one near-expiry record per line plus a check-in
 * status, uploads, and after the alert's Yes moves on to share of shelf, while skip records a skip
 * status instead. vecAddedItem is the state shared by the popup, the search box, the list adapter
 * and submit.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NearExpiryDateDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.ShareOfShelfDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * initialize overrides BaseActivity; llBody, inflater, user_id, userType, preference and the
 * dialog callbacks are inherited rather than declared here.
 */
public class ExpiryCheckActivity extends BaseActivity
{
	private LinearLayout llExpiryList;
	private Button btnSubmit, btnSkip;
	private EditText edtSearch;
	private ImageView ivSearchCross;
	private ShareOfShelfDO objbrands;
	private CategorieDO objcategorie;
	private TextView tvAgenciesName, tvBrands, tvHeader,tvNoSearchResult;
	private JourneyPlanDO mallsDetails;
	private ExpandableListView expandableList;
	/**
	 * Adapter of the main list. CaptureInventaryAdapter.refresh replaces this field with a new
	 * instance, so reach the current adapter through this field rather than through a saved copy.
	 */
	public CaptureInventaryAdapter adapterForCapture;
	/**
	 * Brand-to-products map, created empty in initializeControls and read by getBrands,
	 * filterCategoryByBrands and the popup check in loadOrderList.
	 */
	private HashMap<BrandDO, ArrayList<ProductDO>> hmDetails;
	/**
	 * Store items loaded by loadOrderList on a worker thread; null until that load finishes, which
	 * is why btnSkip checks it before opening the popup.
	 */
	private Vector<ProductDO> vecSearchedItemd;
	/**
	 * Option types already completed for this site; onButtonYesClick uses it so the expiry check
	 * is not counted twice in the progress count.
	 */
	public Vector<String> vecstatusDO;
	public DatePickerDialog datePicker;
	/**
	 * dateFormatforExpiry holds the date string produced by the last accepted picker choice.
	 */
	private String dateFormatforExpiry = "", dateformat = "";
	private Vector<BrandDO> vecBrands;
	private Button btnSKIPExpiryCheck;
	/**
	 * Lock for getSearchItems; being a static final string literal, every instance synchronizes on
	 * the same object.
	 */
	private static final String SYNC_SEARCH_LOACK = "sync_search_loack";
	private ExpandableListView lvExPopupList;
	/**
	 * Popup adapter, replaced each time showAddNewSkuPopUp finds items; the popup's Add button
	 * reads its selection.
	 */
	private AddNewItemAdapter adapter;
	/**
	 * Lines the user has added. The main list, the search box and submit all read this vector; the
	 * Add button creates it on first use.
	 */
	private Vector<ProductDO> vecAddedItem;
	/**
	 * SKU to image path, replaced by loadOrderList; it starts empty so a row bound before the load
	 * simply finds no image.
	 */
	private HashMap<String, String> hmImages = new HashMap<String, String>();
	/**
	 * Alternate search source: both search methods filter this instead of vecSearchedItemd once a
	 * popup adapter exists and this vector holds items.
	 */
	Vector<ProductDO> vecTemp = new Vector<ProductDO>();

	@Override
	public void initialize()
	{
		// The layout is added to the base body before any lookup, because initializeControls
		// searches for its views inside llExpiryList.
		llExpiryList = (LinearLayout) inflater.inflate(R.layout.expirycheckitemlist, null);
		llBody.addView(llExpiryList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Must run before the listeners below are attached, since it assigns every view field they
		// use.
		initializeControls();
		// Visit, category and brand come from the launching intent; loading, submit and skip all
		// read mallsDetails.site, so they depend on the visit extra being present.
		if (getIntent().getExtras() != null)
		{
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get("mallsDetails");
			objcategorie = (CategorieDO) getIntent().getExtras().get("selectedcategorie");
			objbrands = (ShareOfShelfDO) getIntent().getExtras().get("selectedBrands");

		}
		setTypeFaceRobotoNormal(llExpiryList);
		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSKIPExpiryCheck.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAgenciesName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		if (mallsDetails != null)
		{
			tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());
		}

		// Brands are taken from hmDetails' keys at this moment; an empty result makes the brand
		// view show the no-brands alert instead of a picker.
		vecBrands = getBrands();

		btnSubmit.setText(getResources().getString(R.string.Submit));

		btnSubmit.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// validateReason returns the codes of incomplete lines, so an empty string means
				// every added line has both a date and a quantity, or that nothing has been added
				// yet.
				String strMessage = validateReason(vecAddedItem);
				if (TextUtils.isEmpty(strMessage))
				{
					Vector<NearExpiryDateDO> vecExpiryItems = new Vector<NearExpiryDateDO>();
					// With nothing added, strMessage is empty here, so the else alert only asks
					// the user to add an item.
					if (vecAddedItem != null && vecAddedItem.size() > 0)
					{
						for (int i = 0; i < vecAddedItem.size(); i++)
						{
							NearExpiryDateDO neddo = new NearExpiryDateDO();
							ProductDO pdo = vecAddedItem.get(i);
							// Each record gets a fresh UUID and a 1-based line number in list
							// order; three added lines get LineNo "1", "2" and "3".
							neddo.StrId = StringUtils.getUniqueUUID().toString();
							neddo.CustomerCode = mallsDetails.site;
							neddo.ItemCode = pdo.SKU;
							neddo.ItemDescription = pdo.Description;
							neddo.Qty = pdo.ActpreUnits;
							neddo.ExpiryDate = pdo.strExpiryDate;
							neddo.Status = "0";
							neddo.LineNo = "" + (i + 1);
							vecExpiryItems.add(neddo);
						}

						// Records are written first, then the check-in status, then uploadData
						// runs; the alert tagged "submit" leads to onButtonYesClick, which moves
						// on to share of shelf.
						new CommonDA().insertNearExpiryCheck(vecExpiryItems);

						// This status row marks the expiry check done for the visit with the
						// check-in action; the skip path in onButtonYesClick writes the same row
						// with the skip action.
						StatusDO sdo = new StatusDO();
						sdo.UUid = "";
						sdo.Userid = user_id;
						sdo.Customersite = mallsDetails.site;
						sdo.Date = CalendarUtils.getCurrentDate();
						sdo.Visitcode = mallsDetails.VisitCode;
						sdo.JourneyCode = mallsDetails.JourneyCode;
						sdo.Status = "1";
						sdo.Action = AppConstants.Action_CheckIn;
						sdo.Type = AppConstants.Type_Expiry_Check;

						new StatusDA().insertOptionStatus(sdo);

						uploadData();
						showCustomDialog(ExpiryCheckActivity.this, getString(R.string.alert), getString(R.string.expiry_check), getString(R.string.OK),
								null, "submit");

					}
					else
					{
						showCustomDialog(ExpiryCheckActivity.this, getString(R.string.alert), getString(R.string.Please_add_atleast_one_item) + " \n"
								+ strMessage, getString(R.string.OK), null, "");
					}
				}
				else
				{
					showCustomDialog(ExpiryCheckActivity.this, getString(R.string.warning), getString(R.string.please_enter_details_for_the_following_items) + " \n"
							+ strMessage, getString(R.string.OK), null, "");
				}

			}
		});

		btnSkip.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The popup lists store items, so it opens only once loadOrderList has filled
				// vecSearchedItemd with at least one item; otherwise the tap does nothing.
				if (vecSearchedItemd != null && vecSearchedItemd.size() > 0)
				{
					showAddNewSkuPopUp();
				}
			}
		});

		btnSKIPExpiryCheck.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The tag "submit_skip" is matched in onButtonYesClick, which writes the skip
				// status and leaves; No goes to the base class handling.
				showCustomDialog(ExpiryCheckActivity.this, getString(R.string.alert), getString(R.string.doyouwant_toproceed_tonext_activity),
						getString(R.string.Yes), getString(R.string.No), "submit_skip");

			}
		});

		edtSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The clear icon shows only while the box holds text.
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The main list is rebuilt from the added lines that match the typed text.
				Vector<ProductDO> vecFiltered = new Vector<ProductDO>();
				// Matching is a case-insensitive substring test over SKU, unit barcode and
				// description; an empty box matches every line because contains("") is true.
				// Typing "ab" keeps a line with SKU "XAB1".
				String text = s.toString().toLowerCase();
				if (vecAddedItem != null)
				{
					for (ProductDO pdo : vecAddedItem)
					{
						if (pdo.SKU.toLowerCase().contains(text) || pdo.UnitBarCode.toLowerCase().contains(text)
						        || pdo.Description.toLowerCase().contains(text))
							vecFiltered.add(pdo);
					}
				}
				// refresh builds a new adapter for a non-empty result; for an empty one it only
				// hides the list behind the no-result text.
				adapterForCapture.refresh(vecFiltered);
			}
		});

		ivSearchCross.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Clearing the text runs the watcher above, which hides the clear icon and shows
				// every added line again.
				edtSearch.setText("");
			}
		});

		// -1 is the initial tag handed to the brand picker as the current choice; after a pick,
		// showAllBrands replaces it with the chosen BrandDO.
		tvBrands.setTag(-1);
		tvBrands.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (vecBrands != null && vecBrands.size() > 0)
				{
					showAllBrands(v, vecBrands);
				}
				else
				{
					showCustomDialog(ExpiryCheckActivity.this, getString(R.string.alert), getString(R.string.no_Brands_Avilable), getString(R.string.OK), null, "");
				}

			}
		});

		// The background load starts last, after all views and listeners exist, because its
		// UI-thread step opens the popup.
		loadOrderList();
	}

	@Override
	public void onBackPressed()
	{
		// Back closes the screen without writing any status row.
		finish();
	}

	private void initializeControls()
	{
		tvHeader = (TextView) llExpiryList.findViewById(R.id.tvHeader);
		tvAgenciesName = (TextView) llExpiryList.findViewById(R.id.tvAgenciesName);
		btnSubmit = (Button) llExpiryList.findViewById(R.id.btnSubmit);
		btnSkip = (Button) llExpiryList.findViewById(R.id.btnSkip);
		btnSKIPExpiryCheck = (Button) llExpiryList.findViewById(R.id.btnSKIPExpiryCheck);
		tvNoSearchResult = (TextView) llExpiryList.findViewById(R.id.tvNoSearchResult);
		edtSearch = (EditText) llExpiryList.findViewById(R.id.edtSearch);
		ivSearchCross = (ImageView) llExpiryList.findViewById(R.id.ivSearchCross);
		// tvBrands is bound to the view with id tvAgencies.
		tvBrands = (TextView) llExpiryList.findViewById(R.id.tvAgencies);
		expandableList = (ExpandableListView) llExpiryList.findViewById(R.id.expandableList);
		// A transparent cache colour hint keeps the list background from being painted over while
		// scrolling.
		expandableList.setCacheColorHint(0x00000000);
		// hmDetails is created here, so the check in loadOrderList's UI step finds it non-null and
		// opens the popup.
		hmDetails = new HashMap<BrandDO, ArrayList<ProductDO>>();
		// vecSearchedItemd is still null here because loadOrderList runs later, so the list starts
		// with zero groups until refresh supplies the added lines.
		adapterForCapture = new CaptureInventaryAdapter(vecSearchedItemd);
		expandableList.setAdapter(adapterForCapture);
	}

	/**
	 * Builds the item-picker dialog: it is shown only while the activity is not finishing, its
	 * search row is hidden, its list is filled from getSearchItemsAdd(""), and its Add button
	 * copies the selected items into vecAddedItem.
	 */
	public void showAddNewSkuPopUp()
	{
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(ExpiryCheckActivity.this);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		if (getActivityFromWeakReference() != null && !getActivityFromWeakReference().isFinishing())
		{
			objAddNewSKUDialog.show();
		}

		// Not cancelable, so the dialog closes only through Add with a selection or through
		// Cancel.
		objAddNewSKUDialog.setCancelable(false);

		LinearLayout llResult = objAddNewSKUDialog.llResult;
		final LinearLayout llBottomButtons = objAddNewSKUDialog.llBottomButtons;
		final TextView tvItemCodeLabel = objAddNewSKUDialog.tvItemCodeLabel;
		final TextView tvItem_DescriptionLabel = objAddNewSKUDialog.tvItem_DescriptionLabel;
		final TextView tvAdd_New_SKU_Item = objAddNewSKUDialog.tvAdd_New_SKU_Item;
		TextView tvCategory = objAddNewSKUDialog.tvCategory;
		final EditText etSearch = objAddNewSKUDialog.etSearch;
		final ImageView cbList = objAddNewSKUDialog.cbList;
		final ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
		lvExPopupList = objAddNewSKUDialog.lvExPopupList;
		final LinearLayout llList = objAddNewSKUDialog.llList;
		Button btnAdd = objAddNewSKUDialog.btnAdd;
		Button btnCancel = objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
		final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
		final View vwSeprator = objAddNewSKUDialog.vwSeprator;
		final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;

		// The search row and its separator start hidden.
		llSearch.setVisibility(View.GONE);
		vwSeprator.setVisibility(View.GONE);

		lvExPopupList.setCacheColorHint(0);
		lvExPopupList.setScrollbarFadingEnabled(true);
		lvExPopupList.setDividerHeight(0);
		// Tapping the list header row forwards to the select-all icon.
		llList.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				cbList.performClick();
			}
		});

		ivSearchCross.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});

		tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItem_DescriptionLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAdd_New_SKU_Item.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		final Button btn = new Button(this);

		// Empty search text selects the productStatus filter, so this lists every candidate item
		// whose productStatus is not -100. When nothing qualifies, no new adapter is set on the
		// list.
		Vector<ProductDO> vecData = getSearchItemsAdd("");
		if (vecData != null && vecData.size() > 0)
		{
			cbList.setVisibility(View.VISIBLE);
			tvNoItemFound.setVisibility(View.GONE);
			lvPopupList.setVisibility(View.GONE);
			llBottomButtons.setVisibility(View.VISIBLE);

			adapter = new AddNewItemAdapter(vecData, this);
			lvExPopupList.setAdapter(adapter);
		}

		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				if (!TextUtils.isEmpty(s))
					ivSearchCross.setVisibility(View.VISIBLE);
				else
					ivSearchCross.setVisibility(View.GONE);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Results come from getSearchItems; with no matches or no adapter, the no-item
				// text replaces the list.
				Vector<ProductDO> data = getSearchItems(s.toString());
				if (data != null && data.size() > 0 && adapter != null)
				{
					adapter.refresh(data);
					tvNoItemFound.setVisibility(View.GONE);
					lvExPopupList.setVisibility(View.VISIBLE);
				}
				else
				{
					tvNoItemFound.setVisibility(View.VISIBLE);
					lvExPopupList.setVisibility(View.GONE);
				}

			}
		});

		cbList.setTag("False");
		// Each tap on the select-all icon flips the adapter between all items selected and none.
		cbList.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (adapter != null)
					adapter.selectAll(cbList);
			}
		});

		btnAdd.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				Vector<ProductDO> vecItems = new Vector<ProductDO>();
				if (adapter != null)
				{
					// getSelectedItems returns the adapter's own vector, not a copy.
					vecItems = adapter.getSelectedItems();
				}

				if (vecItems != null && vecItems.size() > 0)
				{
					ProductDO pdo = null;
					if (vecAddedItem == null)
					{
						vecAddedItem = new Vector<ProductDO>();
					}

					// Batch numbers continue from the current line count: with 3 lines already
					// added and 2 selected, the new lines get BatchCode "4" and "5".
					int count = vecAddedItem.size();
					for (int i = 0; i < vecItems.size(); i++)
					{
						if (vecItems.get(i) != null)
						{
							pdo = new ProductDO();
							try
							{
								// Each selection is cloned and the copy's date and quantity are
								// cleared, so every added line starts empty and needs both values
								// before submit; if cloning throws, the blank ProductDO created
								// above is used.
								pdo = (ProductDO) vecItems.get(i).clone();
							}
							catch (CloneNotSupportedException e)
							{
								e.printStackTrace();
							}
							pdo.BatchCode = "" + (count + (i + 1));
							pdo.strExpiryDate = "";
							pdo.ActpreUnits = "";
							vecAddedItem.add(pdo);
						}
					}
					// The main list is rebuilt from the whole added vector, regardless of any text
					// in the main search box.
					adapterForCapture.refresh(vecAddedItem);
					objAddNewSKUDialog.dismiss();
				}
				else
				{
					showCustomDialog(ExpiryCheckActivity.this, getString(R.string.warning), getString(R.string.Please_select_Items), getString(R.string.OK), null,
							"");
				}
			}
		});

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
	 * Row views of the main list, kept in each row's tag so recycled rows skip the lookups.
	 */
	private class ViewHolder
	{
		TextView tvHeaderText, tvDescription, tvExpiryDate, tvCases, tvDiscountAplied, tvDescription2;
		CustomEditText evUnits;
		ImageView ivItem;
	}
	/**
	 * Row views of the popup's detail cell, kept in the cell's tag.
	 */
	private static class ViewHolderAdd
	{
		TextView tvExpiryDate, tvUOM,tvsellable,tvnonsellable;
		EditText etRemark,etBatch;
		CheckBox ivReturnReason1, ivReturnReason2, ivReturnReason3;
		LinearLayout llHeader, llReasion, llnonsellable, llBottom;
		ImageView btnCaptureImages, ivIcon;
	}

	/**
	 * An entry is complete only with both strExpiryDate and ActpreUnits. For lines A (both), B (no
	 * date) and C (no units), the result is B's item code and C's item code, each followed by a
	 * newline; a null or empty vector yields "".
	 */
	private String validateReason(Vector<ProductDO> vecItems)
	{
		CalendarUtils.getOrderPostDate();
		String errorMsg = "";
		if (vecItems != null && vecItems.size() > 0)
		{
			for (ProductDO pdo : vecItems)
			{
				if (TextUtils.isEmpty(pdo.strExpiryDate) || TextUtils.isEmpty(pdo.ActpreUnits))
				{
					errorMsg = errorMsg + getItemCode(pdo.SKU) + "\n";
				}
			}
		}
		return errorMsg;
	}

	/**
	 * Popup adapter: each searched item is one group row with a checkbox image, and the chosen
	 * items live in vecSelectedItems, which the rows read to draw their checkbox and expanded
	 * state.
	 */
	public class AddNewItemAdapter extends BaseExpandableListAdapter
	{
		/**
		 * Select-all toggle; a single-row tap resets it to false.
		 */
		boolean isAllSelected = false;
		private Vector<ProductDO> vecSearchedItems;
		private Vector<ProductDO> vecSelectedItems;
		/**
		 * Remembered from selectAll so a row tap can reset the select-all icon.
		 */
		private ImageView ivSelectAll;
		private Context context;

		public AddNewItemAdapter(Vector<ProductDO> vecItems, Context ctx)
		{
			this.vecSearchedItems = vecItems;
			vecSelectedItems = new Vector<ProductDO>();
			this.context = ctx;
		}

		public Vector<ProductDO> getAssignedItems()
		{
			return vecSearchedItems;
		}

		/**
		 * Both branches clear the selection first, so rows picked one by one are dropped either
		 * way. With 5 items and 2 picked, one tap gives 5 selected and a second tap gives 0.
		 */
		public void selectAll(ImageView imgvw)
		{
			this.ivSelectAll = imgvw;
			vecSelectedItems.clear();
			if (isAllSelected == false)
			{
				imgvw.setImageResource(R.drawable.checkbox_white);
				vecSelectedItems.addAll(vecSearchedItems);
				isAllSelected = true;
			}
			else if (isAllSelected == true)
			{
				imgvw.setImageResource(R.drawable.uncheckbox_all);
				isAllSelected = false;
			}
			notifyDataSetChanged();
		}

		/**
		 * Clears the selection without touching isAllSelected or the select-all icon.
		 */
		public void deSelectAll()
		{
			if (vecSelectedItems != null)
			{
				vecSelectedItems.clear();
			}
			notifyDataSetChanged();
		}

		public Vector<ProductDO> getSelectedItems()
		{
			return vecSelectedItems;
		}

		public void setExpiryDate(ProductDO pdo)
		{
			if (vecSelectedItems != null && vecSelectedItems.size() > 0)
			{
				for (ProductDO pdo2 : vecSelectedItems)
				{
				}
			}
		}

		public void setReason(ProductDO pdo)
		{
			if (vecSelectedItems != null && vecSelectedItems.size() > 0)
			{
				for (ProductDO pdo2 : vecSelectedItems)
				{
				}
			}
		}
		public Vector<ProductDO> getSearchedItems()
		{
			return vecSearchedItems;
		}

		/**
		 * Replaces the shown items and redraws; the selection is kept, so items chosen before a
		 * search stay selected even when filtered out.
		 */
		public void refresh(Vector<ProductDO> vec)
		{
			vecSearchedItems = vec;
			notifyDataSetChanged();
		}

		/**
		 * Same as refresh but without notifyDataSetChanged, so the caller must trigger the redraw.
		 */
		public void refreshList(Vector<ProductDO> vec)
		{
			vecSearchedItems = vec;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return 0;
		}

		/**
		 * No group has children, so each row is a single header line.
		 */
		@Override
		public int getChildrenCount(int groupPosition)
		{
			return 0;
		}

		/**
		 * Binds the detail cell for an item: unit of measure, damage-image icon, expiry date,
		 * remark and batch text, and three reason checkboxes kept mutually exclusive.
		 */
		@Override
		public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			final ProductDO objiItem = vecSearchedItems.get(groupPosition);
			final ViewHolderAdd viewHolder;
			if (convertView == null)
			{
				viewHolder = new ViewHolderAdd();
				convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.result_cell, null);

				viewHolder.llHeader = (LinearLayout) convertView.findViewById(R.id.llHeader);
				viewHolder.llReasion = (LinearLayout) convertView.findViewById(R.id.llReasion);
				viewHolder.llBottom = (LinearLayout) convertView.findViewById(R.id.llBottom);
				viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
				viewHolder.etRemark = (EditText) convertView.findViewById(R.id.etRemark);
				viewHolder.etBatch =  (EditText) convertView.findViewById(R.id.etBatch);
				viewHolder.btnCaptureImages = (ImageView) convertView.findViewById(R.id.btnCaptureImages);
				viewHolder.tvUOM = (TextView) convertView.findViewById(R.id.tvUOM);
				viewHolder.ivReturnReason1 = (CheckBox) convertView.findViewById(R.id.ivReturnReason1);
				viewHolder.ivReturnReason2 = (CheckBox) convertView.findViewById(R.id.ivReturnReason2);
				viewHolder.ivReturnReason3 = (CheckBox) convertView.findViewById(R.id.ivReturnReason3);
				viewHolder.tvsellable = (TextView) convertView.findViewById(R.id.tvsellable);
				viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
				viewHolder.tvnonsellable = (TextView) convertView.findViewById(R.id.tvnonsellable);
				viewHolder.llnonsellable = (LinearLayout) convertView.findViewById(R.id.llnonsellable);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolderAdd) convertView.getTag();
			}
			viewHolder.tvUOM.setText("" + objiItem.UOM);
			viewHolder.llHeader.setVisibility(View.GONE);

			// The icon is tagged with the row position, and the capture button is tagged with the
			// icon.
			viewHolder.ivIcon.setTag(groupPosition);
			if (objiItem.vecDamageImages != null && objiItem.vecDamageImages.size() > 0)
			{
				viewHolder.ivIcon.setVisibility(View.VISIBLE);

				Uri url = Uri.parse("");
				if (url != null)
				{
					Bitmap loadedImage = getHttpImageManager().loadImage(new HttpImageManager.LoadRequest(url, viewHolder.ivIcon, ""));
					if (loadedImage != null)
					{
						viewHolder.ivIcon.setImageBitmap(loadedImage);
					}
				}
			}
			else
			{
				viewHolder.ivIcon.setVisibility(View.INVISIBLE);
			}
			viewHolder.tvExpiryDate.setText(CalendarUtils.getDateFromReturnOrderString(objiItem.strExpiryDate));
			viewHolder.etRemark.setTag(objiItem);
			viewHolder.etRemark.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);
			viewHolder.etBatch.setTag(objiItem);
			viewHolder.etBatch.setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);
			viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);

			viewHolder.btnCaptureImages.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ProductDO pdo = vecSearchedItems.get(groupPosition);
					Intent capture = new Intent(context, CaptureDamagedItemImage.class);
					capture.putExtra("objiItem", pdo);
					// Opens the damaged-item capture screen for this row's item with request code
					// 500.
					startActivityForResult(capture, 500);
				}
			});

			viewHolder.etRemark.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote = s.toString();
				}
			});
			
			viewHolder.etBatch.addTextChangedListener(new TextWatcher()
			{
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode = s.toString();
				}
			});

			viewHolder.tvExpiryDate.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
				}
			});

			// The stored reason is compared ignoring case with the three reason resources to
			// restore exactly one checked box; any other value leaves all three unchecked.
			if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason1)))
			{
				viewHolder.ivReturnReason1.setChecked(true);
				viewHolder.ivReturnReason2.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);
			}
			else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason2)))
			{
				viewHolder.ivReturnReason2.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason3.setChecked(false);
			}

			else if (objiItem.reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReason3)))
			{
				viewHolder.ivReturnReason3.setChecked(true);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}
			else
			{
				viewHolder.ivReturnReason3.setChecked(false);
				viewHolder.ivReturnReason1.setChecked(false);
				viewHolder.ivReturnReason2.setChecked(false);
			}

			// Checking a box unchecks the other two and stores its resource text as the reason;
			// unchecking clears the reason. The remark box is emptied after every tap.
			viewHolder.ivReturnReason1.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (((CheckBox) v).isChecked())
					{
						if (viewHolder.tvExpiryDate.getText().toString() != null
						        && !viewHolder.tvExpiryDate.getText().toString().equals(""))
						{

							// If the shown expiry date is later than now, the date text is
							// cleared. The reason is still set a few lines below, so only the date
							// stays cleared.
							long diff = CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate
							        .getText().toString(), CalendarUtils.getCurrentDateTime());
							if (diff < 0)
							{
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason = "";
							}
						}
						viewHolder.ivReturnReason2.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason1);
					}
					else
					{
						objiItem.reason = "";
					}
					setReason(objiItem);
					viewHolder.etRemark.setText("");

				}
			});

			// Same rule as the first reason box, with the second reason resource.
			viewHolder.ivReturnReason2.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (((CheckBox) v).isChecked())
					{
						if (viewHolder.tvExpiryDate.getText().toString() != null
						        && !viewHolder.tvExpiryDate.getText().toString().equals(""))
						{
							long diff = CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate
							        .getText().toString(), CalendarUtils.getCurrentDateTime());
							if (diff < 0)
							{
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason = "";
							}

						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason3.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason2);
					}
					else
					{
						objiItem.reason = "";
					}
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			// Same rule as the first reason box, with the third reason resource.
			viewHolder.ivReturnReason3.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (((CheckBox) v).isChecked())
					{
						if (viewHolder.tvExpiryDate.getText().toString() != null
						        && !viewHolder.tvExpiryDate.getText().toString().equals(""))
						{
							long diff = CalendarUtils.getDateDifferenceInMinutesNew(viewHolder.tvExpiryDate
							        .getText().toString(), CalendarUtils.getCurrentDateTime());
							if (diff < 0)
							{
								viewHolder.tvExpiryDate.setText("");
								objiItem.reason = "";
							}
						}
						viewHolder.ivReturnReason1.setChecked(false);
						viewHolder.ivReturnReason2.setChecked(false);
						objiItem.reason = context.getResources().getString(R.string.ReturnReason3);
					}
					else
					{
						objiItem.reason = "";
					}
					setReason(objiItem);
					viewHolder.etRemark.setText("");
				}
			});
			return convertView;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return null;
		}

		/**
		 * A null or empty item vector gives zero rows.
		 */
		@Override
		public int getGroupCount()
		{
			if (vecSearchedItems != null && vecSearchedItems.size() > 0)
			{
				return vecSearchedItems.size();
			}
			else
			{
				return 0;
			}

		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return 0;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			final ViewHolderGroup viewHolderGroup;
			if (convertView == null)
			{
				viewHolderGroup = new ViewHolderGroup();
				convertView = inflater.inflate(R.layout.return_order_header, null);

				viewHolderGroup.tvItemDescription = (TextView) convertView.findViewById(R.id.tvItemDescription);
				viewHolderGroup.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				viewHolderGroup.cbList1 = (ImageView) convertView.findViewById(R.id.cbList1);
				convertView.setTag(viewHolderGroup);
			}
			else
			{
				viewHolderGroup = (ViewHolderGroup) convertView.getTag();
			}

			// Skips binding when the position lies beyond the current items, as can happen after a
			// refresh shrinks the vector.
			if (vecSearchedItems.size() > groupPosition)
			{
				final ProductDO objiItem = vecSearchedItems.get(groupPosition);
				// Checkbox image, tag and expanded state are rebuilt from vecSelectedItems on
				// every bind, because the view may be recycled from another item.
				if (vecSelectedItems.contains(objiItem))
				{
					viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
					viewHolderGroup.cbList1.setTag("1");
					lvExPopupList.expandGroup(groupPosition);
				}
				else
				{
					viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
					viewHolderGroup.cbList1.setTag("0");
					lvExPopupList.collapseGroup(groupPosition);
				}

				viewHolderGroup.tvItemCode.setText(getItemCode(objiItem.SKU));
				viewHolderGroup.tvItemDescription.setText(objiItem.Description);
				viewHolderGroup.tvItemDescription.setTextColor(context.getResources().getColor(
				        R.color.text_color_dark));
				viewHolderGroup.tvItemCode.setTextColor(context.getResources().getColor(R.color.text_color_dark));
				convertView.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// Changing a single row breaks select-all, so the icon and flag are reset
						// first.
						if (ivSelectAll != null)
						{
							ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
							isAllSelected = false;
						}
						// The "0" or "1" tag records the row's current state; a tap moves the item
						// into or out of vecSelectedItems and flips image, tag and expansion
						// together.
						if (viewHolderGroup.cbList1.getTag().toString().equalsIgnoreCase("0"))
						{
							if (vecSelectedItems == null)
								vecSelectedItems = new Vector<ProductDO>();
							vecSelectedItems.add(objiItem);
							viewHolderGroup.cbList1.setImageResource(R.drawable.checkbox);
							viewHolderGroup.cbList1.setTag("1");
							lvExPopupList.expandGroup(groupPosition);
						}
						else
						{
							vecSelectedItems.remove(objiItem);
							viewHolderGroup.cbList1.setImageResource(R.drawable.uncheckbox);
							viewHolderGroup.cbList1.setTag("0");
							lvExPopupList.collapseGroup(groupPosition);
						}
					}
				});
			}
			return convertView;
		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return false;
		}
	}

	/**
	 * Non-empty text keeps items whose SKU, unit barcode or description contains it ignoring case,
	 * so "1l" matches the description "Juice 1L"; empty text keeps every item whose productStatus
	 * is not -100. The source is vecTemp when a popup adapter exists and vecTemp has items,
	 * otherwise vecSearchedItemd.
	 */
	public Vector<ProductDO> getSearchItemsAdd(final String searchText)
	{
		Predicate<ProductDO> predicate;

		if (!TextUtils.isEmpty(searchText))
		{
			predicate = new Predicate<ProductDO>()
			{
				@Override
				public boolean apply(ProductDO type)
				{
					return (type.SKU.toLowerCase().contains(searchText.toLowerCase())
					        || type.UnitBarCode.toLowerCase().contains(searchText.toLowerCase())
					|| type.Description.toLowerCase().contains(searchText.toLowerCase()));
				}
			};
		}
		else
		{
			predicate = new Predicate<ProductDO>()
			{
				@Override
				public boolean apply(ProductDO type)
				{
					return (type.productStatus != -100);
				}
			};
		}
		Collection<ProductDO> result;
		if (adapter != null && vecTemp != null && vecTemp.size() != 0)
			result = filter(vecTemp, predicate);
		else
			result = filter(vecSearchedItemd, predicate);

		if (result != null)
		{
			// The cast requires filter to return an ArrayList; a null result becomes an empty
			// vector, so this method never returns null.
			return new Vector<ProductDO>((ArrayList<ProductDO>) result);
		}
		else
			return new Vector<ProductDO>();
	}
	/**
	 * Same filtering as getSearchItemsAdd, but run under the shared search lock after logging the
	 * main screen's search text.
	 */
	public Vector<ProductDO> getSearchItems(final String searchText)
	{
		Log.d("edtSearch", edtSearch.getText().toString());
		synchronized (SYNC_SEARCH_LOACK)
		{
			Predicate<ProductDO> predicate;

			if (!TextUtils.isEmpty(searchText))
			{
				predicate = new Predicate<ProductDO>()
				{
					@Override
					public boolean apply(ProductDO type)
					{
						return (type.SKU.toLowerCase().contains(searchText.toLowerCase())
						        || type.UnitBarCode.toLowerCase().contains(searchText.toLowerCase())
						        || type.Description.toLowerCase().contains(searchText.toLowerCase()));
					}
				};
			}
			else
			{
				predicate = new Predicate<ProductDO>()
				{
					@Override
					public boolean apply(ProductDO type)
					{
						return (type.productStatus != -100);
					}
				};
			}
			Collection<ProductDO> result;
			if (adapter != null && vecTemp != null && vecTemp.size() != 0)
				result = filter(vecTemp, predicate);
			else
				result = filter(vecSearchedItemd, predicate);

			if (result != null)
			{
				return new Vector<ProductDO>((ArrayList<ProductDO>) result);
			}
			else
				return new Vector<ProductDO>();
		}
	}

	/**
	 * Sorts the given vector in place, alphabetically ignoring case; "beta", "Alpha" becomes
	 * "Alpha", "beta".
	 */
	public void sort(Vector<String> productsCategory)
	{
		Collections.sort(productsCategory, new Comparator<String>()
		{
			@Override
			public int compare(String str1, String str2)
			{
				return str1.compareToIgnoreCase(str2);
			}

		});

	}

	/**
	 * Copies hmDetails' keys into a new vector in HashMap iteration order; a null or empty map
	 * gives an empty vector.
	 */
	public Vector<BrandDO> getBrands()
	{
		Vector<BrandDO> vecBrands = new Vector<BrandDO>();
		Set<BrandDO> brandDO = null;
		if (hmDetails != null)
		{
			vecBrands = new Vector<BrandDO>();
			brandDO = hmDetails.keySet();
			for (BrandDO brand : brandDO)
			{
				vecBrands.add(brand);
			}
		}
		return vecBrands;
	}

	/**
	 * Main list adapter: one group row per added line, with no children. Each row shows code,
	 * description, brand, unit and image, plus an editable quantity and a tappable expiry date,
	 * and writes edits straight into that line's ProductDO.
	 */
	public class CaptureInventaryAdapter extends BaseExpandableListAdapter
	{

		private Vector<ProductDO> hmItemsL;
		private Vector<BrandDO> vecBrands;
		private View view;

		public CaptureInventaryAdapter(Vector<ProductDO> hmItems)
		{
			hmItemsL = hmItems;
			initializeCategories();
		}

		public void initializeCategories()
		{
		}

		/**
		 * A non-empty vector builds a fresh adapter, sets it on the list and assigns
		 * adapterForCapture; this instance keeps the vector but is no longer attached. An empty or
		 * null vector only swaps visibility to the no-result text.
		 */
		public void refresh(Vector<ProductDO> hmItems)
		{
			if (hmItems != null && hmItems.size() > 0)
			{
				this.hmItemsL = hmItems;
				adapterForCapture = new CaptureInventaryAdapter(hmItemsL);
				expandableList.setAdapter(adapterForCapture);
				tvNoSearchResult.setVisibility(View.GONE);
				expandableList.setVisibility(View.VISIBLE);
			}
			else
			{
				tvNoSearchResult.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);

			}
		}

		@Override
		public Object getChild(int groupPosition, int childPosition)
		{
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition)
		{
			return 0;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
		{
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition)
		{
			return 0;
		}

		@Override
		public Object getGroup(int groupPosition)
		{
			return null;
		}

		@Override
		public int getGroupCount()
		{
			if (hmItemsL != null && hmItemsL.size() > 0)
			{
				return hmItemsL.size();
			}
			else
			{
				return 0;
			}

		}

		@Override
		public long getGroupId(int groupPosition)
		{
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
		{
			final ViewHolder viewHolder;
			final ProductDO productDO = hmItemsL.get(groupPosition);
			String imgUrl ="";
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.expiry_check_list_item_cell, null);
				viewHolder = new ViewHolder();				
				viewHolder.tvHeaderText = (TextView) convertView.findViewById(R.id.tvHeaderText);
				viewHolder.tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				viewHolder.tvExpiryDate = (TextView) convertView.findViewById(R.id.tvExpiryDate);
				viewHolder.tvCases = (TextView) convertView.findViewById(R.id.tvCases);
				viewHolder.tvDescription2 = (TextView) convertView.findViewById(R.id.tvDescription2);
				viewHolder.tvDescription2.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvCases.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				viewHolder.tvDiscountAplied = (TextView) convertView.findViewById(R.id.tvDiscountAplied);
				viewHolder.ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
				viewHolder.evUnits = (CustomEditText) convertView.findViewById(R.id.evUnits);
				// The watcher is attached once per created view and writes to whatever ProductDO
				// the quantity box is tagged with, so a recycled row edits its current line, not
				// the one it was built for.
				viewHolder.evUnits.addTextChangedListener(new TextWatcher()
				{
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after)
					{
					}

					@Override
					public void afterTextChanged(Editable s)
					{
						((ProductDO) viewHolder.evUnits.getTag()).ActpreUnits = "" + s.toString();
					}
				});
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The tag must be set before the setText calls below: setText fires the watcher, which
			// would otherwise write this row's text into the previous line's ProductDO.
			viewHolder.evUnits.setTag(productDO);
			// Image paths are looked up by SKU; an SKU with no entry leaves imgUrl empty.
			if (hmImages != null && hmImages.containsKey(productDO.SKU))
			{
				imgUrl = hmImages.get(productDO.SKU);
			}
			
			// Resolve relative image paths against the image server
			if (productDO != null)
			{
				if (!TextUtils.isEmpty(imgUrl))
				{
					if (!TextUtils.isEmpty(imgUrl))
					{
						// Every "../", or when there is none every "~/", becomes the image base
						// URL, then spaces become %20 and backslashes become slashes: "~/img\a
						// b.png" turns into the base URL followed by "img/a%20b.png".
						if (imgUrl.contains("../"))
						{
							imgUrl = imgUrl.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
						}
						else
						{
							imgUrl = imgUrl.replace("~/", ServiceURLs.IMAGE_GLOBAL_URL);
						}
					}
					imgUrl = imgUrl.replace(" ", "%20");
					if (imgUrl.contains("\\"))
						imgUrl = imgUrl.replace("\\", "/");
				}
			}
			
			// Called for every row, including rows with no image path.
			setImageUrl(viewHolder.ivItem, imgUrl);
			
			viewHolder.evUnits.setOnFocusChangeListener(new OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					if (hasFocus)
					{
						// Both calls are posted 50 ms later on a Handler of the current thread, so
						// they run after this focus callback returns.
						new Handler().postDelayed(new Runnable()
						{
							@Override
							public void run()
							{
								hideKeyBoard(viewHolder.evUnits);
								onKeyboardFocus(viewHolder.evUnits, 0, true);
							}
						}, 50);
					}
				}
				});
			
			viewHolder.tvCases.setText(""+productDO.UOM);

			viewHolder.tvHeaderText.setText(getItemCode(productDO.SKU));
			viewHolder.tvHeaderText.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.tvDescription.setText(productDO.Description);
			viewHolder.tvDescription2.setText(productDO.brand);
			viewHolder.tvDescription2.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			// The date view carries the line's ProductDO, which showDatePickerDialog reads to
			// store the picked date.
			viewHolder.tvExpiryDate.setTag(productDO);
			// A null or empty quantity shows an empty box; the text set here passes back through
			// the watcher to the same line.
			if (productDO.ActpreUnits != null && !productDO.ActpreUnits.equalsIgnoreCase(""))
				viewHolder.evUnits.setText(productDO.ActpreUnits);
			else
				viewHolder.evUnits.setText("");

			// A stored date is shown formatted; otherwise the row shows the select-date prompt.
			if (productDO.strExpiryDate != null && !productDO.strExpiryDate.equalsIgnoreCase(""))
				viewHolder.tvExpiryDate.setText(CalendarUtils.getFormattedSummaryDate(productDO.strExpiryDate));

			else
				viewHolder.tvExpiryDate.setText(ExpiryCheckActivity.this.getResources().getString(R.string.select_date));

			viewHolder.tvExpiryDate.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					showDatePickerDialog(viewHolder.tvExpiryDate);
				}
			});

			return convertView;

		}

		@Override
		public boolean hasStableIds()
		{
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition)
		{
			return false;
		}

	}

	private static class ViewHolderGroup
	{
		TextView tvItemCode, tvItemDescription;
		ImageView cbList1;
	}

	/**
	 * Loads on a worker thread: completed option statuses for the site, the store items, and the
	 * SKU image map. The UI-thread step hides the loader and opens the add-item popup.
	 */
	private void loadOrderList()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				showLoader(getString(R.string.please_wait));
				vecstatusDO = new StatusDA().getCompletedOptionsStatus(mallsDetails.site,
				        AppConstants.Action_CheckIn);

				// Category and brand filters go together: if either extra is absent, both are
				// passed as null and the store's items are loaded unfiltered by them.
				if (objcategorie != null && objbrands != null)
					vecSearchedItemd = new CategoriesDA().getStoreItem(mallsDetails, objcategorie.CategoryId,
					        objbrands.BrandCode);
				else
					vecSearchedItemd = new CategoriesDA().getStoreItem(mallsDetails, null, null);
				
				hmImages = new ProductsDA().getProductsImages();
			
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						hideLoader();
						if (hmDetails != null)
						{
							showAddNewSkuPopUp();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Single-choice brand picker; the current choice comes from the view's tag, and a pick writes
	 * the brand name as text and the BrandDO as the new tag. The dialog is dismissed even when no
	 * brand comes back.
	 */
	private void showAllBrands(final View v, Vector<BrandDO> vec)
	{
		CustomBuilder build = new CustomBuilder(this, getString(R.string.Select_Brand), getString(R.string.search_brands1), false);
		build.setSingleChoiceItems(vec, v.getTag(), new CustomBuilder.OnClickListener()
		{
			@Override
			public void onClick(CustomBuilder dialog, Object selectedObject)
			{
				BrandDO brand = (BrandDO) selectedObject;
				if (brand != null)
				{
					((TextView) v).setText(brand.brandName);
					((TextView) v).setTag(brand);
				}
				dialog.dismiss();
			}
		});
		build.show();
	}

	/**
	 * Returns the entries whose brandId equals the given brand's ignoring case, keyed by the given
	 * brand; with no hmDetails or no match, the map is empty.
	 */
	private HashMap<BrandDO, ArrayList<ProductDO>> filterCategoryByBrands(BrandDO brand)
	{
		HashMap<BrandDO, ArrayList<ProductDO>> hmFilterHashMap = new HashMap<BrandDO, ArrayList<ProductDO>>();
		if (hmDetails != null)
		{
			for (BrandDO brandDO : hmDetails.keySet())
			{
				if (brandDO.brandId.equalsIgnoreCase(brand.brandId))
				{
					hmFilterHashMap.put(brand, hmDetails.get(brand));
				}
			}
		}
		return hmFilterHashMap;
	}

	/**
	 * The picker opens on today's date. Only a date that passes validateSelectedDate is stored
	 * into the ProductDO tagged on edtDate and displayed, so a refused pick leaves the line
	 * unchanged.
	 */
	private void showDatePickerDialog(final TextView edtDate)
	{
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener()
		{
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
			{
				if (validateSelectedDate(year, monthOfYear, dayOfMonth))
				{
					ProductDO returnProductDO = (ProductDO) edtDate.getTag();
					dateFormatforExpiry = CalendarUtils.getSetDateTime(year, monthOfYear, dayOfMonth);
					returnProductDO.strExpiryDate = dateFormatforExpiry;
					edtDate.setText(CalendarUtils.getFormattedSummaryDate(returnProductDO.strExpiryDate));
				}
			}
		}, year, month, day);
		datePicker.show();
	}

	/**
	 * Counts days between the order post date and the picked date; a negative count shows the
	 * past-date alert and is refused, while zero or more passes.
	 */
	private boolean validateSelectedDate(int year, int month, int day)
	{
		String orderPostDate = CalendarUtils.getOrderPostDate();
		String selectedDate = CalendarUtils.getSetDate(year, month, day);
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(orderPostDate, selectedDate);
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);
		if (dateDiff < 0)
		{
			showCustomDialog(this, getString(R.string.alert), getString(R.string.near_expiry_date_cant_be_past_date), getString(R.string.OK), null, "");
			return false;
		}
		return true;
	}
	
	@Override
	public HttpImageManager getHttpImageManager()
	{
	  // The image manager is shared through the application object.
	  return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}
	
	@Override
	public void onButtonYesClick(String from)
	{
		// The progress count rises only when vecstatusDO is loaded and does not already contain
		// the expiry-check type, so a repeat submit for the same site is not counted twice.
		if (from.equalsIgnoreCase("submit"))
		{
			if (vecstatusDO != null && !vecstatusDO.contains(AppConstants.Type_Expiry_Check))
			{
				AppConstants.Activity_Progress_count += 1;
			}

			navigateTOSOSCheck();
			this.finish();

		}
		else if (from.equalsIgnoreCase("submit_skip"))
		{
			// Skip writes the same status row as submit but with the skip action and no expiry
			// records.
			StatusDO sdo = new StatusDO();
			sdo.UUid = "";
			sdo.Userid = user_id;
			sdo.Customersite = mallsDetails.site;
			sdo.Date = CalendarUtils.getCurrentDate();
			sdo.Visitcode = mallsDetails.VisitCode;
			sdo.JourneyCode = mallsDetails.JourneyCode;
			sdo.Status = "1";
			sdo.Action = AppConstants.Action_CheckIn_Skip;
			sdo.Type = AppConstants.Type_Expiry_Check;

			new StatusDA().insertOptionStatus(sdo);

			navigateTOSOSCheck();
			this.finish();
		}
	}

	/**
	 * Opens share of shelf with the visit details and a true arcollection flag, then finishes this
	 * screen.
	 */
	private void navigateTOSOSCheck()
	{
		Intent i = new Intent(ExpiryCheckActivity.this, ShareOfShelfActivity.class);
		i.putExtra("arcollection", true);
		i.putExtra("mallsDetails", mallsDetails);
		startActivity(i);
		finish();
	}

	@Override
	public void onButtonNoClick(String from)
	{
		super.onButtonNoClick(from);
	}

	/**
	 * Returns this activity read back through a fresh weak reference; showAddNewSkuPopUp uses it
	 * to check isFinishing before showing the dialog.
	 */
	public ExpiryCheckActivity getActivityFromWeakReference()
	{
		WeakReference<ExpiryCheckActivity> weakActivity = new WeakReference<ExpiryCheckActivity>(this);
		return weakActivity.get();
	}
	/**
	 * Payment mode for the sales order screen: -1 until chosen, then 1 for cash or 2 for credit as
	 * set by the popup buttons.
	 */
	private int ORDER_PAYMENT_MODE = -1;
	/**
	 * Blocked customers get only an alert. A userType of 200 with a CREDIT payment type, or a
	 * Temporary Credit customer type, must pick cash or credit in a popup; any other customer gets
	 * mode 1 when isZCash is true, else 2, and goes straight to the sales order screen. All string
	 * checks ignore case.
	 */
	public void navigateToSalesOrderCheck()
	{
		if (mallsDetails.blockedStatus.equalsIgnoreCase("true"))
		{
			showCustomDialog(this, getString(R.string.alert),
			        "Customer has been blocked, please contact to sales manager.", "OK", null, "");
		}
		else
		{
			if (userType == 200
			        && mallsDetails.customerPaymentType != null
			        && mallsDetails.customerPaymentType
			                .equalsIgnoreCase("CREDIT"))
			{
				showPaymentModePopup();
			}
			else
			{
				if (mallsDetails.customerType
				                .equalsIgnoreCase("Temporary Credit"))
				{
					showPaymentModePopup();
				}
				else
				{
					ORDER_PAYMENT_MODE = (isZCash()) ? 1
					        : 2;
					navigateToSalesOrder();
				}
			}
		}
	}
	
	/**
	 * Only cash and credit are offered, since the cheque button is hidden; each choice dismisses
	 * the dialog, records its mode and opens the sales order screen.
	 */
	private void showPaymentModePopup()
	{
		View vwConfirmation = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, vwConfirmation);
		customDialog.setCancelable(true);
		Button btnCashPayment = (Button) vwConfirmation.findViewById(R.id.btn_CashPayment);
		Button btnChequePayment = (Button) vwConfirmation.findViewById(R.id.btn_ChequePayment);
		Button btnCreditPayment = (Button) vwConfirmation.findViewById(R.id.btn_CreditPayment);
		btnChequePayment.setVisibility(View.GONE);
		btnCreditPayment.setVisibility(View.VISIBLE);
		
		btnCashPayment.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
				ORDER_PAYMENT_MODE = 1;
				navigateToSalesOrder();
			}
		});
	
		btnCreditPayment.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				customDialog.dismiss();
				ORDER_PAYMENT_MODE = 2;
				navigateToSalesOrder();
			}
		});
	
		if (customDialog.isShowing() == false)
			customDialog.showCustomDialog();
	}
	
	/**
	 * TRX_TYPE is the presales order type when the stored salesman type equals "PreSales" ignoring
	 * case, otherwise the sales order type; the visit details and the chosen payment mode go with
	 * it.
	 */
	private void navigateToSalesOrder()
	{
		Intent intent = new Intent(this, SalesManRecommendedOrder.class);
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase(
		        "PreSales"))
			intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
		else
			intent.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());

		intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("from", "checkin");
		intent.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
		intent.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		startActivity(intent);
	}
}
