/*
 * Shows one site's near-expiry stock records as a read-only list that can be searched. Each time
 * the screen resumes, the site's records are read through CommonDA on a worker thread and handed
 * to the adapter on the UI thread. Typing in the search box filters the loaded records, and each
 * refresh binds a brand-new adapter to the list instead of updating the old one. The Add Request
 * button opens ExpiryCheckActivity for the same journey plan, and the Submit button closes this
 * screen.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NearExpiryDateDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.webAccessLayer.ServiceURLs;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * Needs the journey plan under the extra key "mallsDetails", because its site code selects which
 * records are loaded.
 */
public class ExpiryCheckDetailActivity extends BaseActivity {

	private LinearLayout llExpiryList;
	private Button btnSubmit, btnSkip;
	private TextView tvBrands, tvAgenciesName, tvHeader, tvNoSearchResult;
	/**
	 * Maps each brand to its products. It is created empty in initializeControls, and getBrands
	 * and filterCategoryByBrands read only its keys.
	 */
	private HashMap<BrandDO, ArrayList<ProductDO>> hmDetails;
	private ExpandableListView expandableList;
	private JourneyPlanDO mallsDetails;
	private Vector<BrandDO> vecBrands;
	private ImageView ivSearchCross;
	/**
	 * vecItem holds the latest load from loadOrderList and is the list that search filters, unless
	 * vecTemp has entries.
	 */
	private Vector<NearExpiryDateDO> vecSearchedItemd, vecItem;
	public CaptureInventaryAdapter adapterForCapture;
	public DatePickerDialog datePicker;
	private EditText edtSearch;
	private String dateFormatforExpiry = "", dateformat = "";
	private boolean isExpCmpltd = false;
	private Vector<ProductDO> vecAddedItem;
	/**
	 * When this has entries, getSearchItems filters it instead of vecItem.
	 */
	Vector<NearExpiryDateDO> vecTemp = new Vector<NearExpiryDateDO>();

	@Override
	public void initialize() {
		// The inflated layout goes into llBody, which BaseActivity provides, and fills it in both
		// directions.
		llExpiryList = (LinearLayout) inflater.inflate(R.layout.expirycheckitemlist, null);
		llBody.addView(llExpiryList, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Must run before any listener is attached, because it looks up the views and creates
		// adapterForCapture, which the search watcher refreshes.
		initializeControls();
		// mallsDetails stays null when the intent has no extras, and the site label below is then
		// left unset.
		if (getIntent().getExtras() != null) {
			mallsDetails = (JourneyPlanDO) getIntent().getExtras().get(
					"mallsDetails");
		}
		setTypeFaceRobotoNormal(llExpiryList);

		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAgenciesName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		if (mallsDetails != null) {
			tvAgenciesName.setText("[" + mallsDetails.site.trim() + "] "
					+ mallsDetails.siteName.trim());
		}

		// The brands are read once, just after initializeControls created hmDetails, so this holds
		// whatever keys hmDetails has at this moment.
		vecBrands = getBrands();
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The button is relabelled here and opens the request screen, passing the same journey
		// plan on.
		btnSkip.setText("Add Request");
		btnSkip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ExpiryCheckDetailActivity.this,
						ExpiryCheckActivity.class);
				intent.putExtra("mallsDetails", mallsDetails);
				startActivity(intent);
				overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			}
		});

		edtSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown only while the field contains text.
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The list is filtered again after every edit, including the clear done by the
				// cross icon. An empty field takes the batch-code branch of getSearchItems.
				Vector<NearExpiryDateDO> vecItems = getSearchItems(s
						.toString());
				adapterForCapture.refresh(vecItems);

			}
		});

		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edtSearch.setText("");
			}
		});

		// A tag of -1 means no brand has been chosen yet. showAllBrands passes the tag as the
		// preselected item, and after a choice the tag holds that BrandDO.
		tvBrands.setTag(-1);
		tvBrands.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vecBrands != null && vecBrands.size() > 0) {
					showAllBrands(v, vecBrands);
				} else {
					showCustomDialog(
							ExpiryCheckDetailActivity.this,
							getString(R.string.alert),
							getString(R.string.no_Brands_Avilable),
							getString(R.string.OK),
							null, "");

				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The records are read again every time the screen comes back to the foreground, for
		// example after ExpiryCheckActivity closes.
		loadOrderList();
	}

	private void initializeControls() {
		tvHeader = (TextView) llExpiryList.findViewById(R.id.tvHeader);
		tvAgenciesName = (TextView) llExpiryList
				.findViewById(R.id.tvAgenciesName);
		btnSubmit = (Button) llExpiryList.findViewById(R.id.btnSubmit);
		btnSkip = (Button) llExpiryList.findViewById(R.id.btnSkip);
		tvNoSearchResult = (TextView) llExpiryList
				.findViewById(R.id.tvNoSearchResult);
		edtSearch = (EditText) llExpiryList.findViewById(R.id.edtSearch);

		ivSearchCross = (ImageView) llExpiryList
				.findViewById(R.id.ivSearchCross);
		tvBrands = (TextView) llExpiryList.findViewById(R.id.tvAgencies);

		expandableList = (ExpandableListView) llExpiryList
				.findViewById(R.id.expandableList);
		// A cache colour hint of 0 makes the list's scrolling background transparent.
		expandableList.setCacheColorHint(0);
		hmDetails = new HashMap<BrandDO, ArrayList<ProductDO>>();
		// The adapter starts with an empty vector, so getGroupCount is 0 until the first load
		// finishes.
		adapterForCapture = new CaptureInventaryAdapter(
				new Vector<NearExpiryDateDO>());
		expandableList.setAdapter(adapterForCapture);
	}

	private void loadOrderList() {
		// The database read runs off the UI thread. vecItem is assigned on the worker, and the
		// adapter is refreshed through runOnUiThread because views may only be changed on the main
		// thread.
		Thread workerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				CommonDA commonDA = new CommonDA();
				// Concatenating with "" turns the site value into the String argument the call
				// takes.
				vecItem = commonDA.getAllNearExpiryCheck(""
						+ mallsDetails.site);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapterForCapture.refresh(vecItem);
					}
				});
			}
		});
		workerThread.start();
	}

	/**
	 * Sorts the vector in place, ignoring case, so "apple" comes before "Banana" even though 'B'
	 * sorts before 'a' by character code.
	 */
	public void sort(Vector<String> dataVector) {
		Collections.sort(dataVector, new Comparator<String>() {
			@Override
			public int compare(String object1, String object2) {
				return object1.compareToIgnoreCase(object2);
			}
		});
	}

	/**
	 * This one static string is the monitor, so concurrent calls to getSearchItems run one at a
	 * time.
	 */
	private final static String SYNC_SEARCH_LOACK = "sync_search_loack";

	public Vector<NearExpiryDateDO> getSearchItems(final String searchText) {
		Log.d("edtSearch", edtSearch.getText().toString());

		synchronized (SYNC_SEARCH_LOACK) {
			Predicate predicate;
			// With text, a record matches when its item code, barcode or description contains the
			// text, ignoring case. For example, "ab" matches the item code "XAB12".
			if (!TextUtils.isEmpty(searchText)) {
				predicate = new Predicate<NearExpiryDateDO>() {
					@Override
					public boolean apply(NearExpiryDateDO type) {
						return (type.ItemCode.toLowerCase().contains(searchText
								.toLowerCase())
								|| type.Barcode.toLowerCase().contains(
										searchText.toLowerCase()) || (type.ItemDescription
								.toLowerCase().contains(searchText
								.toLowerCase())));
					}
				};
			} else {
				// With no text, only records whose BacthCode is not exactly "" are kept.
				predicate = new Predicate<NearExpiryDateDO>() {
					@Override
					public boolean apply(NearExpiryDateDO type) {
						return !"".equals(type.BacthCode);
					}
				};
			}
			Collection<NearExpiryDateDO> result;
			// vecTemp is searched when it has entries; otherwise the last loaded vecItem is
			// searched.
			if (adapterForCapture != null && vecTemp != null
					&& vecTemp.size() != 0) {
				result = filter(vecTemp, predicate);
			} else {
				result = filter(vecItem, predicate);
			}
			Vector<NearExpiryDateDO> vecSearchItems;
			// A null result becomes an empty vector, which refresh shows as the no-results label.
			if (result == null) {
				vecSearchItems = new Vector<NearExpiryDateDO>();
			} else {
				// This cast requires filter to return an ArrayList; any other collection type
				// throws ClassCastException here.
				vecSearchItems = new Vector<NearExpiryDateDO>(
						(ArrayList<NearExpiryDateDO>) result);
			}

			return vecSearchItems;
		}
	}

	public Vector<BrandDO> getBrands() {
		// Always returns a non-null vector, which is empty when hmDetails is null or has no keys.
		Vector<BrandDO> vecBrands = new Vector<BrandDO>();
		if (hmDetails != null) {
			vecBrands = new Vector<BrandDO>();
			Set<BrandDO> set = hmDetails.keySet();
			for (BrandDO brandDO : set) {
				vecBrands.add(brandDO);
			}
		}
		return vecBrands;
	}

	private void showAllBrands(final View v, Vector<BrandDO> allBrands) {
		CustomBuilder cb = new CustomBuilder(this, getString(R.string.Select_Brands1),
				getString(R.string.search_brands1), false);
		// The view's tag marks the preselected choice: -1 before any pick, and the last chosen
		// BrandDO after one.
		cb.setSingleChoiceItems(allBrands, v.getTag(),
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder builder, Object whichBrand) {

						final BrandDO brandDO = (BrandDO) whichBrand;
						// A null choice leaves the label and tag unchanged. The dialog is
						// dismissed either way.
						if (brandDO != null) {
							((TextView) v).setText((brandDO).brandName);
							((TextView) v).setTag(brandDO);
						}
						builder.dismiss();
					}
				});
		cb.show();
	}

	private HashMap<BrandDO, ArrayList<ProductDO>> filterCategoryByBrands(
			BrandDO selectedBrand) {
		// Every key whose brandId equals the selected one, ignoring case, writes the same entry
		// keyed by selectedBrand, so the result holds at most one entry.
		HashMap<BrandDO, ArrayList<ProductDO>> filteredCategory = new HashMap<BrandDO, ArrayList<ProductDO>>();
		if (hmDetails != null) {
			Set<BrandDO> set = hmDetails.keySet();

			for (BrandDO brandDO : set) {
				if (brandDO.brandId.equalsIgnoreCase(selectedBrand.brandId)) {
					filteredCategory.put(selectedBrand,
							hmDetails.get(selectedBrand));
				}
			}
		}

		return filteredCategory;
	}

	private void showDatePickerDialog(final TextView edtDate) {
		// The picker opens on today's date.
		Calendar calendar = Calendar.getInstance();
		int mYear = calendar.get(Calendar.YEAR);
		int mMonth = calendar.get(Calendar.MONTH);
		int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		datePicker = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// A rejected date leaves both the ProductDO and the label unchanged. The
						// label's tag must be a ProductDO, or the cast fails.
						if (validateSelectedDate(year, monthOfYear, dayOfMonth)) {
							ProductDO productDO = (ProductDO) edtDate.getTag();
							dateFormatforExpiry = CalendarUtils.getSetDateTime(
									year, monthOfYear, dayOfMonth);
							productDO.strExpiryDate = dateFormatforExpiry;
							edtDate.setText(CalendarUtils
									.getFormattedSummaryDate(productDO.strExpiryDate));
						}
					}
				}, mYear, mMonth, mDay);
		datePicker.show();
	}

	/**
	 * Each NearExpiryDateDO is one group row. Every group has zero children, so the list behaves
	 * as a flat list.
	 */
	public class CaptureInventaryAdapter extends BaseExpandableListAdapter {

		private Vector<NearExpiryDateDO> hmItemsL;
		private View view;
		private Vector<BrandDO> vecBrands;

		public CaptureInventaryAdapter(Vector<NearExpiryDateDO> vector) {
			hmItemsL = vector;
			initializeCategories();
		}

		/**
		 * A non-empty vector creates a new adapter, stores it in the activity's adapterForCapture
		 * and binds it, replacing this one. A null or empty vector keeps the current adapter and
		 * only swaps the list for the no-results label.
		 */
		public void refresh(Vector<NearExpiryDateDO> vecItems) {
			if (vecItems != null && vecItems.size() > 0) {
				hmItemsL = vecItems;
				adapterForCapture = new CaptureInventaryAdapter(hmItemsL);
				expandableList.setAdapter(adapterForCapture);
				tvNoSearchResult.setVisibility(View.GONE);
				expandableList.setVisibility(View.VISIBLE);
			} else {
				tvNoSearchResult.setVisibility(View.VISIBLE);
				expandableList.setVisibility(View.GONE);
			}

		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return null;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return 0;
		}

		/**
		 * No group ever has children, so expanding a row shows nothing under it.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return 0;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			final NearExpiryDateDO details = hmItemsL.get(groupPosition);
			final ViewHolder holder;
			// Recycled rows reuse the child views stored in the holder, so each lookup runs only
			// once per inflated row.
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.expiry_check_list_item_cell, null);
				holder = new ViewHolder();
				holder.tvHeaderText = (TextView) convertView
						.findViewById(R.id.tvHeaderText);
				holder.tvHeaderText
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				holder.tvDescription = (TextView) convertView
						.findViewById(R.id.tvDescription);
				holder.tvExpiryDate = (TextView) convertView
						.findViewById(R.id.tvExpiryDate);
				holder.tvDescription2 = (TextView) convertView
						.findViewById(R.id.tvDescription2);
				holder.tvDescription2
						.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
				holder.tvDiscountAplied = (TextView) convertView
						.findViewById(R.id.tvDiscountAplied);
				holder.ivItem = (ImageView) convertView
						.findViewById(R.id.ivItem);
				holder.evUnits = (CustomEditText) convertView
						.findViewById(R.id.evUnits);
				// The units and expiry fields are disabled, which keeps each row read-only.
				holder.evUnits.setEnabled(false);
				holder.evUnits.setClickable(false);
				holder.tvExpiryDate.setEnabled(false);
				holder.tvExpiryDate.setClickable(false);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tvHeaderText
					.setText(getItemCode(details.ItemCode));
			holder.tvHeaderText
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvDescription.setText(details.ItemDescription);
			// The batch code is still filled in but stays hidden.
			holder.tvDescription2.setVisibility(View.INVISIBLE);
			holder.tvDescription2.setText(details.BacthCode);
			holder.tvDescription2
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			holder.tvExpiryDate.setTag(details);
			// Quantity is written when present. A row with an empty Qty shows an empty field.
			if (details.Qty != null && !details.Qty.equalsIgnoreCase("")) {
				holder.evUnits.setText(details.Qty);
			} else {
				holder.evUnits.setText("");
			}
			holder.tvExpiryDate.setText(CalendarUtils
					.getFormattedSummaryDate(details.ExpiryDate));
			// Image loading
			String decodedImg = "";
			String Image = "";
			// BrandImage has each "../" replaced by the global image URL. When that yields
			// nothing, the path falls back to the brand id, for example BrandId 12 gives
			// "brandimages/12.png".
			if (details.BrandImage != null) {
				decodedImg = details.BrandImage;
				Image = decodedImg.replace("../", ServiceURLs.IMAGE_GLOBAL_URL);
			}
			if (TextUtils.isEmpty(Image)) {
				Image = "brandimages/" + details.BrandId + ".png";
			}
			Uri loc = Uri.parse(Image);
			Bitmap content = null;
			// The placeholder is set first so a recycled row never shows the previous item's
			// image. A non-null bitmap from loadImage replaces it at once; otherwise the
			// placeholder stays, and the request carries the ImageView.
			holder.ivItem.setImageResource(R.drawable.order_no_image);
			if (loc != null) {
				content = getHttpImageManager().loadImage(
						new HttpImageManager.LoadRequest(loc, holder.ivItem,
								Image));
				if (content != null) {
					holder.ivItem.setImageBitmap(content);
				}

			}

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		public void initializeCategories() {
		}

		@Override
		public Object getGroup(int groupPosition) {
			return null;
		}

		@Override
		public int getGroupCount() {
			// A null or empty vector gives a count of 0.
			if (hmItemsL != null && hmItemsL.size() > 0) {
				return hmItemsL.size();
			}
			return 0;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return 0;
		}

	}

	/**
	 * Rejects a selected expiry date that lies before the order post date.
	 */
	private boolean validateSelectedDate(int year, int monthOfYear,
			int dayOfMonth) {
		// A negative difference means the chosen date is before the order post date. A difference
		// of 0, the same day, is accepted.
		int dateDiff = CalendarUtils.getDiffBtwDatesInDays(
				CalendarUtils.getOrderPostDate(),
				CalendarUtils.getSetDate(year, monthOfYear, dayOfMonth));
		LogUtils.debug("date_check", "dateDiff: " + dateDiff);
		boolean flag = true;
		if (dateDiff < 0) {
			flag = false;
			showCustomDialog(ExpiryCheckDetailActivity.this,
					getString(R.string.alert),
					getString(R.string.near_expiry_date_cant_be_past_date),
					getString(R.string.OK), null, "");
		}

		return flag;
	}

	private class ViewHolder {
		TextView tvHeaderText, tvDescription, tvExpiryDate, tvDescription2,
				tvDiscountAplied;
		ImageView ivItem;
		CustomEditText evUnits;
	}

	@Override
	public HttpImageManager getHttpImageManager() {
		// The image manager is the one held by the application, so every screen that uses it
		// shares the same instance.
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}

	@Override
	public void onButtonYesClick(String from) {
		// Only the "submit" tag closes the screen; any other tag is ignored.
		if (from.equalsIgnoreCase("submit")) {
			finish();
		}
	}

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
	}
}
