/*
 * Records a delivery check for the customer site passed in the intent: it lists items, filters
 * them by text and subcategory, collects reference numbers, a comment and a date, and writes the
 * result to local storage. initialize reads the intent extras and binds the views. It then calls
 * loadData, which reads categories and items on a background thread and fills the adapter on the
 * UI thread. addInMissingInVentory maintains arrStoreCheckItemSel, the list that insertData
 * attaches to the header. Submit, or a confirmed save, sets deliveryType and calls
 * postDeliveryCheck, which runs insertData off the UI thread and then uploadData on it.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.adapter.DeliveryCheckAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.DeliveryCheckDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckDetailDo;
import com.gardania.alseer.salesman.dataobject.DeliveryCheckHeaderDo;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class DeliveryCheckActivity extends BaseActivity {

	/**
	 * Filled by loadData on a background thread; its first entry becomes the subcategory label's
	 * tag, and an empty vector makes a tap on that label show an alert instead of a chooser.
	 */
	private Vector<CategoryDO> vecCategories = new Vector<CategoryDO>();
	private LinearLayout llLayout;
	private TextView tvPageTitle, txtvName, tvNoDataFound, tvSubCategories,tv_submitDate;
	private ListView lvShopItems,lvDANumbers;
	private Button btnSubmit, btnSkip, btnSave,btnShow,btnAddDANos;
	private ImageView ivSearchCross;
	private CustomDialog daNumbersDialog;
    private EditText evLOpNo,evComment;
	private DeliveryCheckAdapter adapter;
	private ExpandableListView eLV_DeliveryItems;
	/**
	 * arrStoreCheckItem is the full item list that is shown and searched, arrStoreCheckItemSel
	 * holds the items given a quantity (the details that get stored), tmpSearched is the latest
	 * filter result and arrdeliveryCheckSavedDetailDo comes from the intent as the source of
	 * prefilled quantities.
	 */
	private ArrayList<DeliveryCheckDetailDo> arrStoreCheckItem,
	arrStoreCheckItemSel,tmpSearched,arrdeliveryCheckSavedDetailDo;

	private static int count;
	private int stockcheckType = 0;
	private boolean isDone=false, isfromSave, isForInsert, isFromDashBoard;
	/**
	 * Lock object for getSearchItems; a final field set from a string literal refers to the one
	 * interned string, so every instance of this activity shares the lock.
	 */
	private final String STORE_CHECK_ITEMS_SEARCH = "STORE_CHECK_ITEMS_SEARCH";
	private EditText edtSearch;
	private boolean isActivityDone;
	/**
	 * Empty or null means no category filter; choosing the "ALL" entry sets it to null.
	 */
	private String selectedSubCategory = "";
	/**
	 * deliveryDate stays empty until the user picks a date, and then replaces the current date in
	 * the stored header.
	 */
	private String strStatus="",deliveryDate="";
	/**
	 * deliveryCheckHeaderDo is the header from the intent, whose app id is reused when isfromSave
	 * is set; deliveryCheckHeader is rebuilt by each insertData call, and loadData points it at
	 * the intent header when not inserting.
	 */
	private DeliveryCheckHeaderDo deliveryCheckHeader, deliveryCheckHeaderDo;
	private ArrayList<DeliveryCheckHeaderDo> arrDeliveryCheckHeader;
	/**
	 * Keys are ItemCode followed directly by UOM, e.g. code "A1" with UOM "CTN" looks up "A1CTN";
	 * the value multiplies Quantity into QuantityBU.
	 */
	public HashMap<String, Float> hmUomDetails = new HashMap<String, Float>();
	private String deliveryType = "";
	/**
	 * Numbers added with the add button, in entry order; duplicates are kept.
	 */
	private Vector<String> vecDANumbers;

	private void setHeaderBar() {
		tvPageTitle = (TextView) llLayout.findViewById(R.id.tvPageTitle);
		btnSubmit = (Button) llLayout.findViewById(R.id.btn);
	}

	@Override
	public void initialize() {
		// The inflated screen fills the body (-1 is MATCH_PARENT for both width and height).
		llLayout = (LinearLayout) inflater.inflate(R.layout.delivery_check_layout, null);
		llBody.addView(llLayout, -1, -1);
		// Without extras the flags stay false and the saved list and intent header stay null.
		if (getIntent().getExtras() != null) {	
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable(
					"mallsDetails");
			isForInsert = getIntent().getBooleanExtra(
					"isForInsert", false);
			isFromDashBoard = getIntent().getBooleanExtra(
					"isFromDashBoard", false);
			isfromSave = getIntent().getBooleanExtra("isfromSave",
					false);
			arrdeliveryCheckSavedDetailDo = (ArrayList<DeliveryCheckDetailDo>) getIntent()
					.getSerializableExtra("arrDeliveryCheckDetailDo");
			deliveryCheckHeaderDo = (DeliveryCheckHeaderDo) getIntent()
					.getSerializableExtra("deliveryCheckHeaderDO");
		}
		// Views must be found before setHeaderBar, the typeface calls, loadData and bindControls
		// touch them.
		initialiseScreenControls();
		vecDANumbers = new Vector<String>();
		arrStoreCheckItem = new ArrayList<DeliveryCheckDetailDo>();
		arrStoreCheckItemSel = new ArrayList<DeliveryCheckDetailDo>();
		setHeaderBar();
		
		setTypeFaceRobotoNormal(llLayout);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		txtvName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		if (StoreCheckKhimjiActivity.isDone) {
			isDone = true;
		}
		tvPageTitle.setText("Delivery Check");
		if (mallsDetails != null) {
			txtvName.setText("[" + mallsDetails.site.trim() + "] "
					+ mallsDetails.siteName.trim());			
		}
		// The adapter starts empty; loadData later refreshes it with the loaded items.
		adapter = new DeliveryCheckAdapter(this, new ArrayList<DeliveryCheckDetailDo>(), isForInsert);
		lvShopItems.setAdapter(adapter);
		lvShopItems.setDividerHeight(3);
		lvShopItems.setDivider(null);
		// loadData returns at once after starting its thread, so the listeners below are bound
		// while the items are still loading.
		loadData();
		bindControls();
	}

	private void initialiseScreenControls() {
		lvShopItems = (ListView) llLayout.findViewById(R.id.lvShopItems);
		txtvName = (TextView) llLayout.findViewById(R.id.txtvName);
		tvNoDataFound = (TextView) llLayout.findViewById(R.id.tvNoDataFound);
		tvSubCategories = (TextView) llLayout.findViewById(R.id.tvBrands);
		edtSearch = (EditText) llLayout.findViewById(R.id.edtSearch);
		ivSearchCross = (ImageView) llLayout.findViewById(R.id.ivSearchCross);
		tv_submitDate = (TextView) llLayout.findViewById(R.id.tv_submitDate);
		evLOpNo = (EditText) llLayout.findViewById(R.id.evLOpNo);
		evComment = (EditText) llLayout.findViewById(R.id.evComment);
		btnSkip = (Button) llLayout.findViewById(R.id.btnSkip);
		btnSave = (Button) llLayout.findViewById(R.id.btnSave);
		btnSkip.setVisibility(View.GONE);
		btnAddDANos = (Button)llLayout.findViewById(R.id.btnAdd);
		btnShow = (Button)llLayout.findViewById(R.id.btnShow);
		eLV_DeliveryItems = (ExpandableListView) llLayout.findViewById(R.id.eLV_DeliveryItems);
		btnSave.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	/**
	 * The view's tag holds the current CategoryDO so the chooser preselects it. Picking an entry
	 * stores it back as the tag, relabels the view and reruns the search.
	 */
	private void showAllSubCategories(final View v,
			Vector<CategoryDO> categoriesDOs) {
		final CustomBuilder customBuilder = new CustomBuilder(
				DeliveryCheckActivity.this, "Select SubCategory", false);
		customBuilder.setSingleChoiceItems(categoriesDOs, v.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder customBuilder,
							Object object) {
						// Clearing the text fires the TextWatcher, which searches with the old
						// category; the explicit getSearchItems(null) below then applies the new
						// one.
						edtSearch.setText("");
						customBuilder.dismiss();
						CategoryDO categoryDO = (CategoryDO) object;
						v.setTag(categoryDO);
						((TextView) v).setText("" + categoryDO.categoryName);
						selectedSubCategory = categoryDO.categoryId;
						if (selectedSubCategory.equalsIgnoreCase("ALL"))
							selectedSubCategory = null;
						getSearchItems(null);
					}

				});
		customBuilder.show();
	}

	private void bindControls() {
		tvSubCategories.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if(vecCategories!=null && vecCategories.size()>0){
					showAllSubCategories(view, vecCategories);
				}else{
					showCustomDialog(DeliveryCheckActivity.this,
							getString(R.string.alert),
							getString(R.string.no_Brands_Avilable),
							getString(R.string.OK), null, "");
				}
				
				// Disabling the label for 500 ms stops a quick double tap from opening two
				// choosers.
				tvSubCategories.setClickable(false);
				tvSubCategories.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						tvSubCategories.setClickable(true);
						tvSubCategories.setEnabled(true);
					}
				}, 500);
			}
		});
		
		btnShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only reports the case where no numbers have been added yet.
				if(vecDANumbers==null || vecDANumbers.size()<=0){
						    showCustomDialog(DeliveryCheckActivity.this,
						    getString(R.string.alert),
						    getString(R.string.no_PO_Numbers),
						    getString(R.string.OK),
						    "", "");	
				}
			}
		});

		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Saving needs confirmation; the "Yes" answer arrives in onButtonYesClick with the
				// tag "deliverySave".
				showCustomDialog(DeliveryCheckActivity.this,
						getString(R.string.warning),
						getString(R.string.do_you_want_to_save),
						getString(R.string.Yes), getString(R.string.No),
						"deliverySave");
			}
		});

		btnAddDANos.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Any non-empty text is appended as typed, without trimming, so a lone space is
				// accepted, and the field is cleared for the next number.
				String lPoNo = evLOpNo.getText().toString();
				if(lPoNo!=null && !lPoNo.equalsIgnoreCase("")){
					evLOpNo.setText("");
					vecDANumbers.add(lPoNo);
					if(vecDANumbers!=null){
						vecDANumbers.size();
					}
			     }  
			}
		});
		
		tv_submitDate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				final SimpleDateFormat dateFormatter = new SimpleDateFormat(
						"dd MMM, yyyy", Locale.US);
				int year, month, day;
				Calendar cal = Calendar.getInstance();
				// Starts the picker at the date already shown, otherwise at today. Splitting on
				// spaces gives day, month name and year in positions 0, 1 and 2, as written by
				// dateFormatter. Calendar.MONTH and the picker both count months from zero.
				String selectedDate = tv_submitDate.getText().toString();
				// start the picker at the date already shown, otherwise today
				if (selectedDate != null && !selectedDate.equalsIgnoreCase("")) {

					String selectedDateStr[] = selectedDate.split(" ");
					year = StringUtils.getInt(selectedDateStr[2]);
					month = CalendarUtils
							.getnumberFromMonth(selectedDateStr[1]);
					day = StringUtils.getInt(selectedDateStr[0]);

				} else {
					year = cal.get(Calendar.YEAR);
					month = cal.get(Calendar.MONTH);
					day = cal.get(Calendar.DAY_OF_MONTH);
				}

				new DatePickerDialog(DeliveryCheckActivity.this,
						new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker arg0, int year,
									int month, int day) {
								// Calendar.getInstance keeps the current time of day; only the
								// year, month and day come from the picker. The stored value uses
								// CalendarUtils' format and the label uses dateFormatter.
								Calendar myCalendar = Calendar.getInstance();
								myCalendar.set(year, month, day);
								deliveryDate = CalendarUtils
										.getDateAsString(myCalendar.getTime());
								tv_submitDate
										.setText(dateFormatter.format(myCalendar
												.getTime()));
							}
						}, year, month, day).show();
			
			}
		});		

		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stores the check with the submitted type once verification returns "Success";
				// any other text is shown as the alert message.
				strStatus = getVerifyStatus();
				if (strStatus.equalsIgnoreCase("Success")) {
					deliveryType = DeliveryCheckHeaderDo.get_INVENTORY_TYPE_SUBMITTED();
					postDeliveryCheck();
				} else {
					showCustomDialog(DeliveryCheckActivity.this,
							getString(R.string.alert), strStatus,
							getString(R.string.OK), "", "");
				}
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2,
					int arg3) {
				// Shows the clear icon only while there is search text; afterTextChanged reruns
				// the filter on every edit.
				if (!TextUtils.isEmpty(cs)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {
				getSearchItems(arg0.toString());
			}
		});
		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Emptying the field fires the watcher, which restores the full list or the
				// category-only filter.
				edtSearch.setText("");
			}
		});

	}

	/**
	 * Writes locally on a worker thread. If the insert succeeded, it uploads on the UI thread and
	 * shows a dialog tagged "DeliveryCheck". The loader is hidden either way, and a failed insert
	 * shows no message.
	 */
	public void postDeliveryCheck() {
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				final boolean isInserted = insertData();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (isInserted) {
							uploadData();
							showCustomDialog(DeliveryCheckActivity.this,
									getString(R.string.successful),
									getString(R.string.delivery_Check_Submitted_Successfully),
									getString(R.string.OK), "",
									"DeliveryCheck");

						}
						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	private boolean insertData() {
		deliveryCheckHeader = new DeliveryCheckHeaderDo();
		// Resuming a saved check keeps its app id, so the new header carries the same identifier;
		// otherwise a fresh UUID is used.
		if (isfromSave && deliveryCheckHeaderDo != null) {
			deliveryCheckHeader.DeliveryCheckAppId = deliveryCheckHeaderDo.DeliveryCheckAppId;
		} else {
			deliveryCheckHeader.DeliveryCheckAppId = StringUtils.getUniqueUUID();
		}
		deliveryCheckHeader.UserCode = preference.getStringFromPreference(
				Preference.USER_ID, "");
		deliveryCheckHeader.SalesmanName = preference.getStringFromPreference(
				Preference.USER_NAME, "");
		// Defaults to the current journey-plan date; a date picked by the user replaces it below.
		deliveryCheckHeader.Date = CalendarUtils
				.getCurrentDateAsStringForJourneyPlan();
		deliveryCheckHeader.ClientCode = mallsDetails.site;
		deliveryCheckHeader.ClientName = mallsDetails.siteName;
		// The numbers added with the add button, then the one still in the field, comma-separated.
		Vector<String> vecLPONos = new Vector<String>(vecDANumbers);
		if (!TextUtils.isEmpty(evLOpNo.getText()))
			vecLPONos.add(evLOpNo.getText().toString());
		deliveryCheckHeader.LPONo = TextUtils.join(",", vecLPONos);
		deliveryCheckHeader.Comments = evComment.getText().toString();
		deliveryCheckHeader.DeliveryType = deliveryType;
		if (!TextUtils.isEmpty(deliveryDate)) {
				deliveryCheckHeader.Date = deliveryDate;
			
		}

		// Header and status row are both written with Status "0".
		deliveryCheckHeader.Status = "0";
		
		// Only items given a quantity through addInMissingInVentory are stored. The header holds
		// this list itself, not a copy.
		deliveryCheckHeader.arrDeliveryCheckDetailDos = arrStoreCheckItemSel;
	
		if (arrDeliveryCheckHeader == null) {
			arrDeliveryCheckHeader = new ArrayList<DeliveryCheckHeaderDo>();
		}
		// Cleared so only the header built in this call is passed to the insert.
		arrDeliveryCheckHeader.clear();
		arrDeliveryCheckHeader.add(deliveryCheckHeader);
		boolean isSaved = false;
		if (arrDeliveryCheckHeader != null
				&& arrDeliveryCheckHeader.size() > 0) {
			isSaved = new DeliveryCheckDA().insertDeliveyCheck(arrDeliveryCheckHeader);
		}
		// The status row is written whether or not the header insert succeeded.
		insertStatus();
		return isSaved;
	}

	/**
	 * Adds a status row for this visit, using the site's journey and visit codes, with action and
	 * type both set to the delivery-check constant.
	 */
	private void insertStatus() {	
		StatusDO statusDO = new StatusDO();		
		statusDO.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
		statusDO.JourneyCode = mallsDetails.JourneyCode;
		statusDO.Visitcode = mallsDetails.VisitCode;
		statusDO.Date = CalendarUtils
				.getDateFromDateOfJourney("yyyy-MM-dd'T'HH:mm:ss");

		statusDO.Customersite = mallsDetails.site;
		statusDO.Action = AppConstants.Type_Delivery_Check;
		statusDO.Status = "0";
		statusDO.Type = AppConstants.Type_Delivery_Check;
		StatusDA statusDA = new StatusDA();
		statusDA.insertOptionStatus(statusDO);
	}

	/**
	 * Uses the full list when there is neither text nor a category. Otherwise it filters, and an
	 * empty match leaves an empty list so the adapter shows nothing. The refresh is posted to the
	 * UI thread, and exceptions are printed and swallowed.
	 */
	private void getSearchItems(final String strText) {
		synchronized (STORE_CHECK_ITEMS_SEARCH) {
			try {
				Predicate<DeliveryCheckDetailDo> predicate = getPredicate(strText);
				tmpSearched = new ArrayList<DeliveryCheckDetailDo>();
				if (predicate != null
						&& (!TextUtils.isEmpty(strText) || !TextUtils
								.isEmpty(selectedSubCategory))) {
					Collection<DeliveryCheckDetailDo> result = filter(
							arrStoreCheckItem, predicate);
					if (result != null && result.size() > 0) {
						tmpSearched = (ArrayList<DeliveryCheckDetailDo>) result;
					}
				} else {
					tmpSearched = arrStoreCheckItem;
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						adapter.refresh(tmpSearched);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Picks one of three predicates. No text and no category returns null (no filter). With text,
	 * an item matches when its description, code or Arabic description contains the text, ignoring
	 * case, e.g. "abc" matches code "XABC1". With a category, SubCategoryCode must also equal it,
	 * ignoring case.
	 */
	private Predicate<DeliveryCheckDetailDo> getPredicate(final String strText) {
		if (TextUtils.isEmpty(strText)) {
			if (!TextUtils.isEmpty(selectedSubCategory)) {
				return new Predicate<DeliveryCheckDetailDo>() {
					@Override
					public boolean apply(DeliveryCheckDetailDo type) {
						return (type.SubCategoryCode.toLowerCase()
								.equalsIgnoreCase(selectedSubCategory));
					}
				};
			}
			return null;
		} else if (!TextUtils.isEmpty(selectedSubCategory)) {
			return new Predicate<DeliveryCheckDetailDo>() {
				@Override
				public boolean apply(DeliveryCheckDetailDo type) {
					return (type.ItemDescription.toLowerCase().contains(
							strText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(
									strText.toLowerCase()) || type.ItemArabicDescription
								.toLowerCase().contains(strText.toLowerCase()))
							&& (type.SubCategoryCode.toLowerCase()
									.equalsIgnoreCase(selectedSubCategory));
				}
			};
		} else {
			return new Predicate<DeliveryCheckDetailDo>() {
				@Override
				public boolean apply(DeliveryCheckDetailDo type) {
					return (type.ItemDescription.toLowerCase().contains(
							strText.toLowerCase())
							|| type.ItemCode.toLowerCase().contains(
									strText.toLowerCase()) || type.ItemArabicDescription
								.toLowerCase().contains(
										strText.toLowerCase()));
				}
			};
		}
	}

	/**
	 * These overrides only delegate to the base class; no screen state is saved or restored here.
	 */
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
	 * itemPosition is used as the new quantity. With 0, the item is removed if present. With a
	 * positive value, an existing entry (found by equals) gets its Quantity and QuantityBU
	 * updated; otherwise the item is added, its QuantityBU computed from the Quantity it already
	 * carries. Negative values and 0 for an absent item change nothing.
	 */
	public void addInMissingInVentory(int itemPosition,
			DeliveryCheckDetailDo item) {
		if (itemPosition == 0
				&& arrStoreCheckItemSel.contains(item)) {
			arrStoreCheckItemSel.remove(item);
		} else if (itemPosition > 0) {
			if (arrStoreCheckItemSel.contains(item)) {
				item = arrStoreCheckItemSel.get(arrStoreCheckItemSel
						.indexOf(item));
				item.Quantity = itemPosition;
				if (hmUomDetails != null
						&& hmUomDetails.containsKey(item.ItemCode
								+ item.UOM)) {
					// The cast truncates: Quantity 3 with factor 12 gives 36, and with factor 0.5
					// gives 1. Without a factor, QuantityBU equals itemPosition.
					item.QuantityBU = (int) (item.Quantity * hmUomDetails
							.get(item.ItemCode + item.UOM));
				} else {
					item.QuantityBU = itemPosition;
				}
				// Items with no expiry date get a fixed default expiry string.
				if (TextUtils.isEmpty(item.ExpiryDate))
					item.ExpiryDate = "2017-04-30T04:53:16";
			} else {
			
				if (hmUomDetails != null
						&& hmUomDetails.containsKey(item.ItemCode
								+ item.UOM)) {
					item.QuantityBU = (int) (item.Quantity * hmUomDetails
							.get(item.ItemCode + item.UOM));
				} else {
					item.QuantityBU = itemPosition;
				}
				if (TextUtils.isEmpty(item.ExpiryDate))
					item.ExpiryDate = "2017-04-30T04:53:16";
				arrStoreCheckItemSel.add(item);
			}
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		// After the success dialog the screen closes only when it was opened from the dashboard.
		if (from.equalsIgnoreCase("DeliveryCheck")) {
			if (isFromDashBoard) {
				finish();
			}
		} 
		 else if (from.equalsIgnoreCase("PONumber")) {
			
			 evLOpNo.setFocusable(true);
		} 
		else if (from.equalsIgnoreCase("NoData")) {
			DeliveryCheckActivity.this.finish();
		}else if(from.equalsIgnoreCase("deliverySave")){
			// Same path as submit, but stored with the saved delivery type.
			strStatus = getVerifyStatus();
			if (strStatus.equalsIgnoreCase("Success")) {
				deliveryType = DeliveryCheckHeaderDo.get_INVENTORY_TYPE_SAVED();
				postDeliveryCheck();
			} else {
				showCustomDialog(DeliveryCheckActivity.this,
						getString(R.string.alert), strStatus,
						"Ok", "", "");
			}
		}
	}

	/**
	 * Lets the base class handle the answer first, then closes the screen on the "ExpiryCheck"
	 * tag.
	 */
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if (from.equalsIgnoreCase("ExpiryCheck")) {
			finish();
		}
	}

	/**
	 * On a worker thread it loads categories and then the items. With isForInsert they come from
	 * DeliveryCheckDA; otherwise they come from the intent header, and if that header or its list
	 * is null, the empty list from initialize stays. UI updates are posted back with
	 * runOnUiThread.
	 */
	public void loadData() {
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				mallsDetails.userID = user_id;
				CategoriesDA categoriesDA = new CategoriesDA();
				vecCategories = categoriesDA.getAllCategory();

				if (isForInsert) {
					DeliveryCheckDA deliveryCheckDA = new DeliveryCheckDA();
					arrStoreCheckItem = deliveryCheckDA.getDeliveryCheckDetailDos();
				} else {
					deliveryCheckHeader = deliveryCheckHeaderDo;
					if (deliveryCheckHeader != null && deliveryCheckHeader.arrDeliveryCheckDetailDos != null) {
						arrStoreCheckItem = deliveryCheckHeader.arrDeliveryCheckDetailDos;
					}
				}
					
					// Copies Quantity and ExpiryDate from saved details onto items with the same
					// ItemCode, ignoring case. When the saved list repeats a code, the later entry
					// wins.
					if (arrdeliveryCheckSavedDetailDo != null&& arrdeliveryCheckSavedDetailDo.size() > 0
							&& arrStoreCheckItem != null&& arrStoreCheckItem.size() > 0) {
						// carry saved quantities and expiry dates over to the matching items
						for (DeliveryCheckDetailDo CheckDetailDo_S : arrdeliveryCheckSavedDetailDo) {
							for (DeliveryCheckDetailDo CheckDetailDo : arrStoreCheckItem) {
								if (CheckDetailDo_S.ItemCode.equalsIgnoreCase(CheckDetailDo.ItemCode)) {
									CheckDetailDo.Quantity = CheckDetailDo_S.Quantity;
									CheckDetailDo.ExpiryDate = CheckDetailDo_S.ExpiryDate;									
								}
							}
						}
					}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (vecCategories != null && vecCategories.size() > 0) {
							tvSubCategories.setTag(vecCategories.get(0));
						}
						// initialize creates the adapter before calling loadData, so from that
						// path the other branches choose between showing the list and showing the
						// no-data text.
						if (adapter == null) {
							adapter = new DeliveryCheckAdapter(
									DeliveryCheckActivity.this,
									new ArrayList<DeliveryCheckDetailDo>(), isForInsert);
							lvShopItems.setAdapter(adapter);
						} else if (arrStoreCheckItem != null
								&& arrStoreCheckItem.size() > 0) {
								tvNoDataFound.setVisibility(View.GONE);
								lvShopItems.setVisibility(View.VISIBLE);
								adapter.refresh(arrStoreCheckItem);
							} else {
								tvNoDataFound.setVisibility(View.VISIBLE);
								lvShopItems.setVisibility(View.GONE);
							}
						// The submit button is hidden only while isActivityDone is true.
						if (isActivityDone) {
							btnSubmit.setVisibility(View.GONE);
						} else {
							btnSubmit.setVisibility(View.VISIBLE);
						}

						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly instead of using the base handling.
		finish();
	}

	/**
	 * Returns "Success" unconditionally, so both submit and confirmed save always go on to
	 * postDeliveryCheck.
	 */
	public String getVerifyStatus() {
		return "Success";
	}

}
