/*
 * Single-choice picker dialog: setSingleChoiceItems copies the rows and remembers the checked row
 * and the listener, then show() builds the dialog from the shared layout. The list's ListAdapter
 * draws each row with getLabel() and tags the row view with its object. The search box filters the
 * full copied list afresh on every change. A tapped row becomes the checked row and is reported to
 * the listener. The dialog stays open after a tap unless the listener calls dismiss(); the close
 * icon dismisses it and then calls the cancel listener.
 */
package com.gardania.alseer.salesman.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategorieDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.ChequePaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.ClaimTypeDO;
import com.gardania.alseer.salesman.dataobject.CompBrandDO;
import com.gardania.alseer.salesman.dataobject.CompCategoryDO;
import com.gardania.alseer.salesman.dataobject.EmployeeDo;
import com.gardania.alseer.salesman.dataobject.LoginUserInfo;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OptionsDO;
import com.gardania.alseer.salesman.dataobject.PricingDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.PromotionArticleDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.UserDetailDO;
import com.gardania.alseer.salesman.dataobject.UserSurveyAnswerDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.VisibilityDetailsDO;
import com.gardania.alseer.salesman.dataobject.WareHouseDetailDO;
import com.gardania.panasonic.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.Vector;

/**
 * The app's single-choice dialog: lists the rows with the current one checked, filters them as
 * the user types in the search box, and reports the tapped row object through OnClickListener.
 * Built on the same layouts as CustomBuilderCheckBox.
 */
public class CustomBuilder
{
	/**
	 * Used for inflating layouts and reading the display-size preferences in show().
	 */
	private Context context;
	private String title;
	/**
	 * Hint of the search box; the three-argument constructor reuses the title for it.
	 */
	private String searchHint;
	private boolean isCancellable;
	/**
	 * False unless the five-argument constructor sets it; when true the search box is hidden.
	 */
	private boolean isSearchInvisible;
	private CustomDialog customDialog;
	/**
	 * The full row list, filled by setSingleChoiceItems; search results are built from it and
	 * never replace it.
	 */
	private Vector<Object> vecData;
	/**
	 * The row drawn checked; it starts as the caller's choice and changes to each tapped row.
	 */
	private Object selObj;
	private OnClickListener listener;
	private OnCancelListener onCancelListener;

	public CustomBuilder(Context context, String title, boolean enableCancellable)
	{
		this(context, title, title, enableCancellable);
	}

	public CustomBuilder(Context context, String title, String searchHint, boolean enableCancellable)
	{
		this.context = context;
		this.title = title;
		this.searchHint = searchHint;
		this.isCancellable = enableCancellable;
	}

	public CustomBuilder(Context context, String title, String searchHint, boolean enableCancellable, boolean isSearchInvisible)
	{
		this(context, title, searchHint, enableCancellable);
		this.isSearchInvisible = isSearchInvisible;
	}

	/**
	 * Rows may be a Vector or other Collection, or an array. selObj is the row shown checked: the
	 * same object, an equal one, or a String equal to its label.
	 */
	public void setSingleChoiceItems(Object array, Object selObj, OnClickListener listener)
	{
		// Copies the rows into a new Vector, so later changes to the caller's collection do not
		// reach the dialog. Anything else, null or a primitive array, gives an empty list.
		if (array instanceof Collection)
			vecData = new Vector<Object>((Collection<?>) array);
		else if (array instanceof Object[])
			vecData = new Vector<Object>(Arrays.asList((Object[]) array));
		else
			vecData = new Vector<Object>();
		this.selObj = selObj;
		this.listener = listener;
	}

	public void setCancelListener(OnCancelListener onCancelListener)
	{
		this.onCancelListener = onCancelListener;
	}

	public void show()
	{
		// show() does nothing until setSingleChoiceItems has been called, so that call must come
		// first.
		if (vecData == null)
			return;
		View dialoglayout = LayoutInflater.from(context).inflate(R.layout.custom_builder, null);
		Preference preference = new Preference(context);
		// Dialog size comes from the saved display width and height, falling back to 800 by 1280
		// when none is stored.
		customDialog = new CustomDialog(context, dialoglayout, preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT),
				preference.getIntFromPreference(AppConstants.Device_Display_Height, AppConstants.DEVICE_DISPLAY_HEIGHT_DEFAULT), isCancellable);

		TextView tvTitleBulder = (TextView) dialoglayout.findViewById(R.id.tvTitleBuider);
		TextView tvHeader = (TextView) dialoglayout.findViewById(R.id.tvHeader);
		LinearLayout llHeader = (LinearLayout) dialoglayout.findViewById(R.id.llHeader);
		final EditText etSearch = (EditText) dialoglayout.findViewById(R.id.etSearch);
		ImageView ivClose = (ImageView) dialoglayout.findViewById(R.id.ivPopupClose);
		final ImageView ivSearchCross = (ImageView) dialoglayout.findViewById(R.id.ivSearchCross);
		final TextView tvNoSearchFound = (TextView) dialoglayout.findViewById(R.id.tvNoSearchFound);
		ListView listView = (ListView) dialoglayout.findViewById(R.id.lvSelectCountry);
		GridView gridView = (GridView) dialoglayout.findViewById(R.id.gvSelectCountry);

		// The layout is shared with other dialogs: the single-line header and the grid are hidden,
		// and only the title bar and list are used.
		tvHeader.setVisibility(View.GONE);
		llHeader.setVisibility(View.VISIBLE);
		gridView.setVisibility(View.GONE);
		tvTitleBulder.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvTitleBulder.setText(title);
		tvNoSearchFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvNoSearchFound.setVisibility(View.GONE);
		etSearch.setHint(searchHint);
		etSearch.setVisibility(isSearchInvisible ? View.GONE : View.VISIBLE);

		// Starts with vecData itself; search refreshes swap in filtered copies.
		final ListAdapter adapter = new ListAdapter(vecData);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setVerticalScrollBarEnabled(false);
		listView.setSelector(android.R.color.transparent);
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				// The row object is read from the view's tag, not from position. After a search,
				// position indexes the filtered rows, not vecData. The redraw moves the tick
				// before the listener runs.
				selObj = v.getTag();
				adapter.notifyDataSetChanged();
				listener.onClick(CustomBuilder.this, v.getTag());
			}
		});

		ivClose.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
				if (onCancelListener != null)
					onCancelListener.onCancel();
			}
		});

		ivSearchCross.setVisibility(View.GONE);
		// Clearing the text on finger-up or cancel fires afterTextChanged, which restores every
		// row and hides this icon. Returning true keeps the touch from reaching anything else.
		ivSearchCross.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					etSearch.setText("");
				return true;
			}
		});

		etSearch.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Case-insensitive substring match on each row's label; empty text shows all rows.
				String query = s.toString().toLowerCase();
				ivSearchCross.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
				Vector<Object> vecTemp = new Vector<Object>();
				// Scans vecData rather than the rows now shown, so deleting characters widens the
				// results again. Example: "ca" keeps "Cash" and "Cheque Card"; "cas" keeps only
				// "Cash".
				for (Object object : vecData)
				{
					if (getLabel(object).toLowerCase().contains(query))
						vecTemp.add(object);
				}
				// The "no search found" text appears only after typing; an empty row list on
				// opening shows no message.
				tvNoSearchFound.setVisibility(vecTemp.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.refresh(vecTemp);
			}
		});
		customDialog.show();
	}

	public void dismiss()
	{
		// Tolerates being called before show() or after the dialog is already gone.
		if (customDialog != null && customDialog.isShowing())
			customDialog.dismiss();
	}

	private boolean isSelected(Object object)
	{
		if (selObj == null)
			return false;
		// Both an identical object and one equal by equals() count as checked.
		if (selObj == object || selObj.equals(object))
			return true;
		// A String selection also matches a row whose label equals it ignoring case, e.g. "cash"
		// checks the row labelled "Cash". An empty String never matches this way.
		return selObj instanceof String && !TextUtils.isEmpty((String) selObj) && ((String) selObj).equalsIgnoreCase(getLabel(object));
	}

	/** The text a row shows and is searched by. */
	private String getLabel(Object object)
	{
		String name;
		// Picks the display field by the row's type; the first matching instanceof wins. Combined
		// labels read as "code - name" for warehouses, "type=cases" for pricing, and "name
		// (vehicle)" for users. Survey answers show the date part before "T", then the first name.
		if (object instanceof String)
			name = (String) object;
		else if (object instanceof NameIDDo)
			name = ((NameIDDo) object).strName;
		else if (object instanceof CategoryDO)
			name = ((CategoryDO) object).categoryName;
		else if (object instanceof CategorieDO)
			name = ((CategorieDO) object).CategoryName;
		else if (object instanceof BrandDO)
			name = ((BrandDO) object).brandName;
		else if (object instanceof UOMConversionFactorDO)
			name = ((UOMConversionFactorDO) object).UOM;
		else if (object instanceof VehicleDO)
			name = ((VehicleDO) object).VEHICLE_NO;
		else if (object instanceof WareHouseDetailDO)
			name = ((WareHouseDetailDO) object).WareHouseCode + " - " + ((WareHouseDetailDO) object).WareHouseName;
		else if (object instanceof EmployeeDo)
			name = ((EmployeeDo) object).strEmpName;
		else if (object instanceof CompBrandDO)
			name = ((CompBrandDO) object).Brand;
		else if (object instanceof CompCategoryDO)
			name = ((CompCategoryDO) object).Category;
		else if (object instanceof OptionsDO)
			name = ((OptionsDO) object).OptionName;
		else if (object instanceof PromotionArticleDO)
			name = ((PromotionArticleDO) object).promotionName;
		else if (object instanceof PricingDO)
			name = ((PricingDO) object).ConditionType + "=" + ((PricingDO) object).priceCases;
		else if (object instanceof UserSurveyAnswerDO)
			name = ((UserSurveyAnswerDO) object).CreatedOn.split("T")[0] + "    " + ((UserSurveyAnswerDO) object).FirstName;
		else if (object instanceof ProductDO)
			name = ((ProductDO) object).Description;
		else if (object instanceof VisibilityDetailsDO)
			name = ((VisibilityDetailsDO) object).itemDesc;
		else if (object instanceof UserDetailDO)
			name = ((UserDetailDO) object).userName + " (" + ((UserDetailDO) object).VehicleNo + ")";
		else if (object instanceof LoginUserInfo)
			name = ((LoginUserInfo) object).strUserName;
		else if (object instanceof ClaimTypeDO)
			name = ((ClaimTypeDO) object).Description;
		else if (object instanceof ChequePaymentDetailDO)
			name = ((ChequePaymentDetailDO) object).BankName;
		else
			name = String.valueOf(object);
		// A null field becomes "" so the search's toLowerCase and the case-insensitive selection
		// compare get a string.
		return name == null ? "" : name;
	}

	private class ListAdapter extends BaseAdapter
	{
		private Vector<Object> vecRows;

		ListAdapter(Vector<Object> vecRows)
		{
			this.vecRows = vecRows;
		}

		@Override
		public int getCount()
		{
			return vecRows.size();
		}

		@Override
		public Object getItem(int position)
		{
			return vecRows.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_builder_cell, null);
			Object object = vecRows.get(position);
			TextView tvSelectName = (TextView) convertView.findViewById(R.id.tvSelectName);
			ImageView ivSelected = (ImageView) convertView.findViewById(R.id.ivSelected);
			convertView.findViewById(R.id.tvCount).setVisibility(View.GONE);
			convertView.findViewById(R.id.ivImageDialog).setVisibility(View.GONE);
			tvSelectName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			tvSelectName.setText(getLabel(object));
			// Redrawn from selObj on each call, so notifyDataSetChanged after a tap moves the
			// check mark.
			ivSelected.setBackgroundResource(isSelected(object) ? R.drawable.check_hover : R.drawable.check_normal);
			// The click handler reports the row object from this tag.
			convertView.setTag(object);
			return convertView;
		}

		private void refresh(Vector<Object> vecTemp)
		{
			// Replaces only the rows shown; vecData keeps the full list for the next filter.
			vecRows = vecTemp;
			notifyDataSetChanged();
		}
	}

	/** Called after the close icon dismisses the dialog. */
	public interface OnCancelListener
	{
		public void onCancel();
	}

	/** selectedObject is the tapped row object. */
	public interface OnClickListener
	{
		/**
		 * Called after the checked row has already been updated; the dialog is still showing at
		 * that point.
		 */
		public void onClick(CustomBuilder builder, Object selectedObject);
	}
}
