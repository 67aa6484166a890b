package com.gardania.alseer.salesman;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Vector;

public class AddNewLoadRequestMultiUOM extends BaseActivity
{
	private ArrayList<VanLoadDO> vecOrdProduct;
	private ItemListAdapter ordersheetadapter;

	private ListView lvItems;
	private TextView  tvUOM,tvNoItemFound, tvSubCategory;
	private String selectedSubCategory, selectedCategory;
	private Vector<CategoryDO> vecSubCategoriesNew = null;

	/**
	 * Method used to show all sub categories
	 */
	private void showAllSubCategories(final View v,Vector<CategoryDO> vecSubCategoriesNew)
	{

		CustomBuilder builder = new CustomBuilder(AddNewLoadRequestMultiUOM.this,
				getString(R.string.Select_sub_category),
				getString(R.string.search_sub_category), false);

		// The view's tag holds the last chosen CategoryDO (set in the listener below) and is
		// passed back in when the dialog is reopened.
		builder.setSingleChoiceItems(vecSubCategoriesNew, v.getTag(),
				new CustomBuilder.OnClickListener()
		{
			@Override
			public void onClick(CustomBuilder builder, Object obj)
			{
				builder.dismiss();
				CategoryDO cdo = (CategoryDO) obj;
				v.setTag(cdo);
				((TextView) v).setText("" + cdo.categoryName);
				selectedSubCategory = "" + cdo.categoryName;
				// An "all" entry clears the sub-category filter, because null means no
				// sub-category restriction.
				if (selectedSubCategory.equalsIgnoreCase("ALL")
						|| selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY"))
				{
					selectedSubCategory = null;
				}
				// Changing the sub-category refilters with empty search text.
				performFiltering("");
			}
		});

		builder.show();
	}


	private void showAllCategories(final View v,Vector<CategoryDO> vecCategories)
	{
		CustomBuilder builder = new CustomBuilder(AddNewLoadRequestMultiUOM.this,
				getString(R.string.Select_Category1),
				getString(R.string.search_category), false);

		builder.setSingleChoiceItems(vecCategories, v.getTag(),
				new CustomBuilder.OnClickListener()
		{
			@Override
			public void onClick(CustomBuilder builder, Object obj)
			{
				builder.dismiss();
				CategoryDO cdo = (CategoryDO) obj;
				v.setTag(cdo);

				// Picking the category that is already selected keeps the current sub-category;
				// only a different category resets it and reloads the sub-category list.
				if (TextUtils.isEmpty(selectedCategory)
						|| !selectedCategory.equalsIgnoreCase(cdo.categoryName))
				{

					((TextView) v).setText("" + cdo.categoryName);
					selectedCategory = "" + cdo.categoryName;

					if (selectedCategory.equalsIgnoreCase("ALL")
							|| selectedCategory.equalsIgnoreCase("All CATEGORY"))
					{
						selectedCategory = null;
					}

					// The previous sub-category may not belong to the new category, so it is
					// cleared.
					selectedSubCategory = null;
					tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
					if (!TextUtils.isEmpty(selectedCategory)
							&& !selectedCategory.equalsIgnoreCase("All")
							&& !selectedCategory.equalsIgnoreCase("All CATEGORY"))
					{
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory(selectedCategory);
					}
					else
					{
						// A null category means all categories, so sub-categories of every
						// category are loaded.
						vecSubCategoriesNew = new CategoriesDA().getAllSubCategory();
					}
				}

				performFiltering("");
			}
		});

		builder.show();
	}

	/**
	 * perform filtering according to category, sub-category and search text
	 * 
	 * @param strText search text matched against item code, description and bar code
	 */
	private void performFiltering(final String strText)
	{
		// Synchronizing on a string literal locks the interned instance, so this lock is shared
		// with any other code in the process that synchronizes on the same literal.
		synchronized ("VIEW_STOCK_SEARCH")
		{
			ArrayList<VanLoadDO> vecFiltered = new ArrayList<VanLoadDO>();

			// With no category chosen, a sub-category choice is ignored, and with no category and
			// no text the predicate stays null and the full list is shown.
			Predicate<VanLoadDO> predicate = null;
			if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& type.subCategoryId.equalsIgnoreCase(selectedSubCategory)
								&& (type.ItemCode.toLowerCase().contains(strText)
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText));

					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& (type.ItemCode.toLowerCase().contains(strText)
								|| type.Description.toLowerCase().contains(strText)
								|| type.barCode.toLowerCase().contains(strText));
					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)
					&& TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								|| type.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};
			}
			else if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.CategoryId.equalsIgnoreCase(selectedCategory)
								&& type.subCategoryId.equalsIgnoreCase(selectedSubCategory);
					}
				};
			}
			else if (!TextUtils.isEmpty(strText))
			{
				predicate = new Predicate<VanLoadDO>()
				{
					public boolean apply(VanLoadDO type)
					{
						return type.ItemCode.toLowerCase().contains(
								strText)
								|| (type.Description.toLowerCase()
								.contains(strText))
								|| (type.barCode.toLowerCase().contains(strText));
					}
				};
			}

			if (predicate != null)
			{
				Collection<VanLoadDO> vldoCollection = filter(vecOrdProduct, predicate);
				// When nothing matches, vecFiltered stays an empty list, which makes the adapter
				// show the no-item message.
				if (vldoCollection != null && vldoCollection.size() > 0)
				{
					// The cast requires filter to return an ArrayList, otherwise this throws
					// ClassCastException.
					vecFiltered = new ArrayList<VanLoadDO>((ArrayList<VanLoadDO>) vldoCollection);
					vecFiltered = (ArrayList<VanLoadDO>) vecFiltered.clone();
				}
			}
			else
			{
				if (vecOrdProduct != null)
				{
					// The clone is a shallow copy, so the adapter gets its own list while the
					// VanLoadDO objects stay shared with vecOrdProduct.
					vecFiltered = (ArrayList<VanLoadDO>) vecOrdProduct.clone();
				}
			}

			// Before the adapter exists, filtering computes the list but displays nothing.
			if(ordersheetadapter!=null)
			{
				ordersheetadapter.refreshList(vecFiltered);
			}

		}
	}

	/**
	 * Sorts by sequence in ascending order, and equal sequences compare as 0.
	 */
	public class ProductTypeComparator implements Comparator<VanLoadDO>
	{
		public int compare(VanLoadDO vldo1, VanLoadDO vldo2)
		{
			if (vldo1.sequence < vldo2.sequence)
			{
				return -1;
			}
			else if (vldo1.sequence > vldo2.sequence)
				return 1;
			else
				return 0;
		}
	}

	private class ItemListAdapter extends BaseAdapter
	{
		private ArrayList<VanLoadDO> vecVanLoadDOs;
		private View view;

		public ItemListAdapter(ArrayList<VanLoadDO> vecVanLoadDOs)
		{
			this.vecVanLoadDOs = vecVanLoadDOs;
		}

		@Override
		public int getCount()
		{
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0)
			{
				return vecVanLoadDOs.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			// getItem returns the position, not the product, so callers must index the list
			// themselves.
			return position;
		}

		public void refreshList(ArrayList<VanLoadDO> vecVLDOs)
		{
			vecVanLoadDOs = vecVLDOs;

			// A null or empty list hides the list and shows the no-item message.
			if(vecVanLoadDOs!=null&&vecVanLoadDOs.size()>0) {
				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFound.setVisibility(View.GONE);
			}else {
				lvItems.setVisibility(View.GONE);
				tvNoItemFound.setVisibility(View.VISIBLE);
			}

			notifyDataSetChanged();
		}

	}
	public class EnterQuantityPopupAdapter extends BaseAdapter
	{
		private ArrayList<UOMConversionFactorDO> arrOfferDO;
		public View view;
		public View viewWastage;
		private boolean isStoreCheck;

		public EnterQuantityPopupAdapter(ArrayList<UOMConversionFactorDO> arrOfferDO1, boolean isStoreCheck)
		{
			this.arrOfferDO = arrOfferDO1;
			this.isStoreCheck = isStoreCheck;
		}

		public void refresh(ArrayList<UOMConversionFactorDO> arrOfferDO1)
		{
			arrOfferDO = arrOfferDO1;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			if (arrOfferDO != null && arrOfferDO.size() > 0)
			{
				return arrOfferDO.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final UOMConversionFactorDO uomcfdo = arrOfferDO.get(position);

			ViewHolder viewHolder;
			View rowView = convertView;

			if (rowView == null)
			{

				rowView = inflater.inflate(R.layout.enter_uom_wise_quantity_popup_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.tvUOM = (TextView) rowView.findViewById(R.id.tvUOM);
				viewHolder.tvConversion = (TextView) rowView.findViewById(R.id.tvConversion);
				viewHolder.tvPrice = (TextView) rowView.findViewById(R.id.tvPrice);
				viewHolder.etOrder = (EditText) rowView.findViewById(R.id.etOrder);
				viewHolder.etWastage = (EditText) rowView.findViewById(R.id.etWastage);

				viewHolder.textChangeListener = new TextChangeListener();
				viewHolder.textChangeListenerWastage = new TextChangeListenerWastage();

				viewHolder.etOrder.addTextChangedListener(viewHolder.textChangeListener);
				viewHolder.etWastage.addTextChangedListener(viewHolder.textChangeListenerWastage);

				rowView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) rowView.getTag();
			}
			// apply text,tag & listener.
			viewHolder.tvUOM.setText(uomcfdo.UOM);
			viewHolder.tvConversion.setText(uomcfdo.Conversion);
			viewHolder.etOrder.setClickable(true);
			viewHolder.etOrder.setEnabled(true);
			// Recycled rows can carry old visibility, so price and wastage are hidden on every
			// bind.
			viewHolder.tvPrice.setVisibility(View.GONE);


			viewHolder.etWastage.setVisibility(View.GONE);
			// Rows are recycled, so the product is re-tagged on every bind and the watchers read
			// the current product from this tag.
			viewHolder.etOrder.setTag(R.string.key_product, uomcfdo);
			viewHolder.etWastage.setTag(R.string.key_product, uomcfdo);

			// Setting the text below fires onTextChanged, so the watcher is switched off first;
			// otherwise the programmatic fill would be written into whatever product the last
			// focused box points at.
			viewHolder.textChangeListener.setActive(false);
			// Zero or negative quantities are shown as an empty box rather than "0".
			if (uomcfdo.orderQty > 0)
			{
				viewHolder.etOrder.setText("" + uomcfdo.orderQty);
			}
			else
			{
				viewHolder.etOrder.setText("");
			}
			viewHolder.textChangeListener.setActive(true);

			viewHolder.textChangeListenerWastage.setActive(false);
			if (uomcfdo.wastageQty > 0)
			{
				viewHolder.etWastage.setText("" + uomcfdo.wastageQty);
			}
			else
			{
				viewHolder.etWastage.setText("");
			}
			viewHolder.textChangeListenerWastage.setActive(true);


			final ViewHolder vh = viewHolder;

			viewHolder.etOrder.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{

				@Override
				public void onFocusChange(View v, boolean hasFocus)
				{
					// Track the focused order box and enable its text change listener.
					if(hasFocus)
					{
						// Remember the focused box so the watcher knows which product to update,
						// and re-enable the watcher in case a bind left it off.
						view = v;
						vh.textChangeListener.setActive(true);

					}

				}
			});

			return rowView;
		}



		class TextChangeListener implements TextWatcher
		{
			private boolean isActive;

			void setActive(boolean active)
			{
				isActive = active;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The quantity goes to the product tagged on the last focused order box, not to
				// the row whose watcher fired, so a box must gain focus before typing in it is
				// stored.
				if (view != null && isActive)
				{
					try
					{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) view.getTag(
								R.string.key_product);
						if (uomcfdo != null)
						{
							uomcfdo.orderQty = StringUtils.getInt(s.toString());
							if (view != null) view.requestFocus();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		}

		class TextChangeListenerWastage implements TextWatcher
		{
			private boolean isActive;

			void setActive(boolean active)
			{
				isActive = active;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// This mirrors the order watcher but writes wastageQty to the product tagged on
				// viewWastage.
				if (viewWastage != null && isActive)
				{
					try
					{
						UOMConversionFactorDO uomcfdo = (UOMConversionFactorDO) viewWastage.getTag(
								R.string.key_product);

						if (uomcfdo != null)
						{
							uomcfdo.wastageQty = StringUtils.getInt(s.toString());
							if (viewWastage != null) viewWastage.requestFocus();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();

					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		}

		class ViewHolder
		{
			TextView tvUOM;
			TextView tvConversion;
			EditText etOrder;
			EditText etWastage;
			TextView tvPrice;
			TextChangeListener textChangeListener;
			TextChangeListenerWastage textChangeListenerWastage;
		}

	}

	private static class ViewHolder
	{

		TextView tvItemBatchCodeText;
		TextView tvItemBatchCode;
		TextView tvExpiryDate;
		TextView tvLoadQt;
		EditText etApprovedQt,etTotalQtUn,etShippedQty,etLoadQt,etQtView;

		CustomEditText etCSQt;
		CustomEditText etQt;
		TextView tvExpiryDateText;
		TextView tvUOM;
		TextView tvProductKey;
		TextView tvLoadUOM;
		TextView tvTarget;
		TextView tvMSL;
		ImageView ivVanStockEdit;
		ImageView ivShippedQty;
		LinearLayout llLoadUOM;
		ImageView sep11;
		ImageView ivTotal;
		ImageView ivTotalUN;
		ImageView ivAcceptCheckItems;
		TextView tvROQty;
		ImageView ivRoQty;
		TextView tvVendorName;

		ItemListAdapter.TextChangeListener textChangeListener;
		ItemListAdapter.TextChangeUOMListener textChangeUOMListener;
	}

	public void sortCategory()
	{

	}

}
