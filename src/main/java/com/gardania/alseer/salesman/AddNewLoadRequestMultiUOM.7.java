package com.gardania.alseer.salesman;

import android.app.Activity;
import android.os.Handler;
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
import com.gardania.alseer.salesman.adapter.AddItemVanAdapter;
import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Vector;

@SuppressWarnings({ "unchecked", "unused" })
public class AddNewLoadRequestMultiUOM extends BaseActivity {
		
	private TextView tvCategory;
	private ListView lvItems;
	private AddItemVanAdapter adapter;
	private boolean isUnload = false;
	private ArrayList<VanLoadDO> vecOrdProduct;
	private TextView tvNoItemFound;
	private EditText etSearch;
	private ImageView ivSearchCross;
	private ItemListAdapter ordersheetadapter;
	public HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<>();
	public LinkedHashMap<String, ArrayList<UOMConversionFactorDO>> hmItemAllUOMDetails;
	private Vector<CategoryDO> vecCategory;
	private Vector<CategoryDO> vecSubCategory;
	private Vector<VanLoadDO> vecAllItems;
	private String selectedCategory;
	private String selectedSubCategory;
	private android.widget.TextView tvSubCategory;
	private HashMap<String, Boolean> hashMapMSLitems = new HashMap<>();
	private HashMap<String, Float> hmApprovedItems = new HashMap<>();

	private void showAddNewSkuPopUp(){
		// The adapter is cleared so each dialog starts without one. Select-all taps are ignored
		// and typed searches show "no item" until the first background search below sets a new
		// adapter.
		adapter=null;
		final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(AddNewLoadRequestMultiUOM.this, false);
		objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		// The dialog is shown only while this activity is still alive and not finishing. The
		// listeners below are wired either way.
		final AddNewLoadRequestMultiUOM addNewLoadRequestAct = this.getActivityFromWeakReference();
		if (addNewLoadRequestAct != null && !addNewLoadRequestAct.isFinishing())
		{
			objAddNewSKUDialog.show();
		}
		final LinearLayout llSearch = objAddNewSKUDialog.llSearch;
		final android.widget.TextView tvCategory 	= objAddNewSKUDialog.tvCategory;
		final android.widget.TextView tvSubCategory = objAddNewSKUDialog.tvSubCategory;
		final EditText etSearch 	= objAddNewSKUDialog.etSearch;
		final ImageView cbList 		= objAddNewSKUDialog.cbList;
		final ListView lvPopupList  = objAddNewSKUDialog.lvPopupList;
		final LinearLayout llList 	= objAddNewSKUDialog.llList;
		final Button btnAdd 		= objAddNewSKUDialog.btnAdd;
		final Button btnCancel 		= objAddNewSKUDialog.btnCancel;
		final TextView tvNoItemFound= objAddNewSKUDialog.tvNoItemFound;
		final ImageView ivSearchCross= objAddNewSKUDialog.ivSearchCross;

		btnAdd.setText(getString(R.string.Add));
		btnCancel.setText(getString(R.string.cancel));
		objAddNewSKUDialog.ivViewSep.setVisibility(View.VISIBLE);
		llSearch.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvInventoryQty.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvPCQty.setVisibility(View.VISIBLE);
		objAddNewSKUDialog.tvPCQty.setText("Qty(CS)");
		// Tapping the list header row acts like tapping the select-all icon.
		llList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				cbList.performClick();
			}
		});
		// A transparent cache hint stops the list background from flashing while it scrolls.
		lvPopupList.setCacheColorHint(0x00000000);
		lvPopupList.setScrollbarFadingEnabled(true);
		ivSearchCross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
			}
		});
		// This is the starting tag of the select-all icon; the icon itself is passed to
		// adapter.selectAll.
		cbList.setTag("False");
		cbList.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(adapter!=null){
					adapter.selectAll(cbList);
				}
			}
		});

		// Never shown; clicked programmatically to re-run the search after a category change
		final Button hiddenButton=new Button(AddNewLoadRequestMultiUOM.this);
		// The keyboard is hidden when the dialog opens, so the list is not covered.
		InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// The first search runs on a worker thread. List and visibility changes are posted back
		// with runOnUiThread because views may only be changed on the UI thread.
		Runnable runnable = new Runnable() {
		    public void run() {
				String categoryId = "";
				if(vecCategory != null){
					for(int i=0;i<vecCategory.size();i++){
						// The displayed text is compared with each categoryId. With no match,
						// categoryId stays empty and the search covers every category.
						if(tvCategory.getText().toString().equalsIgnoreCase(vecCategory.get(i).categoryId)){
							categoryId = vecCategory.get(i).categoryId;
							break;
						}
					}
				}
				if(categoryId.equalsIgnoreCase("All Category"))
					categoryId = "";

				// The "ALL" and "All CATEGORY" choices are stored as null by the category picker,
				// and either one means no category filter.
				if(selectedCategory != null && (selectedCategory.equalsIgnoreCase("ALL")||
						selectedCategory.equalsIgnoreCase("All CATEGORY")))
					categoryId = "";
				final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(vecTemp != null && vecTemp.size() > 0){
							cbList.setVisibility(View.VISIBLE);
							tvNoItemFound.setVisibility(View.GONE);
							lvPopupList.setAdapter(adapter = new AddItemVanAdapter(vecTemp, AddNewLoadRequestMultiUOM.this, isUnload,
									hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails));
						}
						else{
							// An empty adapter is still set, so later refreshes and the Add button
							// always have an adapter to use.
							lvPopupList.setAdapter(adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewLoadRequestMultiUOM.this, isUnload,
									hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails));
							cbList.setVisibility(View.GONE);
							tvNoItemFound.setVisibility(View.VISIBLE);
						}

					}
				});
		    }
		};
		new Thread(runnable).start();

		tvSubCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if(!TextUtils.isEmpty(selectedCategory)) {
					// The view is disabled so quick repeated taps cannot open a second picker. The
					// Handler turns it back on after 100 ms.
					tvSubCategory.setClickable(false);
					tvSubCategory.setEnabled(false);
					final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, getString(R.string.select_subcategory), true);
					customBuilder.setSingleChoiceItems(vecSubCategory, v.getTag(), new CustomBuilder.OnClickListener() {
						@Override
						public void onClick(final CustomBuilder customBuilder, final Object o) {
							final CategoryDO category = (CategoryDO) o;
							final String doc = category.categoryId;
							customBuilder.dismiss();
							customBuilder.dismiss();
							((android.widget.TextView) v).setText(doc);
							((android.widget.TextView) v).setTag(category);


							// The "" + prefix turns a null name into the text "null" instead of
							// throwing.
							selectedSubCategory = "" + category.categoryName;
							// An "all" subcategory is stored as null, meaning no subcategory
							// filter.
							if(selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY"))
								selectedSubCategory = null;
							// The hidden button reruns the search with the current category and
							// search text.
							hiddenButton.performClick();

						}
					});

					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							tvSubCategory.setClickable(true);
							tvSubCategory.setEnabled(true);
						}
					}, 100);

					customBuilder.show();
				}
				else
				{
					showCustomDialog(AddNewLoadRequestMultiUOM.this,
							getString(R.string.warning),
							getString(R.string.Please_select_Category_first),
							getString(R.string.OK), null, "");
					return;
				}

			}
		});

		tvCategory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				tvCategory.setClickable(false);
				tvCategory.setEnabled(false);
				final CustomBuilder customBuilder = new CustomBuilder(AddNewLoadRequestMultiUOM.this, getString(R.string.Select_Category1), true);
				customBuilder.setSingleChoiceItems(vecCategory, v.getTag(), new CustomBuilder.OnClickListener() {
					@Override
					public void onClick(final CustomBuilder customBuilder, final Object o) {
						CategoryDO category = (CategoryDO) o;
						final String doc = category.categoryId;
						customBuilder.dismiss();
						customBuilder.dismiss();
						((android.widget.TextView) v).setText(doc);
						((android.widget.TextView) v).setTag(category);


						// Subcategories are reloaded and reset only when the category actually
						// changes. Picking the same category again still reruns the search.
						if (TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(category.categoryName)) {
							((android.widget.TextView) v).setText("" + category.categoryName);
							selectedCategory = "" + category.categoryName;

							if (selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY"))
								selectedCategory = null;
							selectedSubCategory = null;
							tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));
							// A specific category loads only its own subcategories, while "all"
							// loads every subcategory.
							if (!TextUtils.isEmpty(selectedCategory) && !selectedCategory.equalsIgnoreCase("All")
									&& !selectedCategory.equalsIgnoreCase("All CATEGORY")) {
								vecSubCategory = new CategoriesDA().getAllSubCategory(selectedCategory);
							} else {
								vecSubCategory = new CategoriesDA().getAllSubCategory();
							}
						}
						hiddenButton.performClick();
					}
				});

				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						tvCategory.setClickable(true);
						tvCategory.setEnabled(true);
					}
				}, 100);

				customBuilder.show();
			}
		});


		// This search runs on a worker thread behind a loader. An existing adapter is refreshed in
		// place rather than replaced, so the ListView keeps the same adapter.
		hiddenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etSearch.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				showLoader(getResources().getString(R.string.loading));
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						String categoryId = "";
						if(vecCategory != null){
							for(int i=0;i<vecCategory.size();i++){
								if(tvCategory.getText().toString().equalsIgnoreCase(vecCategory.get(i).categoryId)){
									categoryId = vecCategory.get(i).categoryId;
									break;
								}
							}
						}
						if(categoryId.equalsIgnoreCase("All Category"))
							categoryId = "";

						final Vector<VanLoadDO> vecTemp = getSearchItems(etSearch.getText().toString(), categoryId);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								if(vecTemp != null && vecTemp.size() > 0){
									cbList.setVisibility(View.VISIBLE);
									tvNoItemFound.setVisibility(View.GONE);
									if(adapter!=null)
									{
										adapter.refresh(vecTemp,cbList,hashMapMSLitems);
									}
									else
									{
										adapter = new AddItemVanAdapter(vecAllItems, AddNewLoadRequestMultiUOM.this, isUnload,
												hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails);
										lvPopupList.setAdapter(adapter);
									}
								}
								else{
									if(adapter!=null)
									{
										adapter.refresh(new Vector<VanLoadDO>(),cbList,hashMapMSLitems);
									}
									else
									{
										adapter = new AddItemVanAdapter(new Vector<VanLoadDO>(), AddNewLoadRequestMultiUOM.this, isUnload,
												hashMapMSLitems, hmUomFactor, true, hmItemAllUOMDetails);
										lvPopupList.setAdapter(adapter);
									}
									cbList.setVisibility(View.GONE);
									tvNoItemFound.setVisibility(View.VISIBLE);
								}
							}
						});
					}
				}).start();
			}

		});

		etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!TextUtils.isEmpty(s)){
					ivSearchCross.setVisibility(View.VISIBLE);
				}
				else{
					ivSearchCross.setVisibility(View.GONE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				if(s.toString() != null){
					// A null category means the typed text is matched across all categories. This
					// search runs on the UI thread on every keystroke.
					Vector<VanLoadDO> vec = getSearchItems(s.toString(), null);
					// When no adapter exists yet, matches are not shown and the "no item" state is
					// displayed instead.
					if(vec != null && vec.size() > 0 && adapter!=null){
						adapter.refresh(vec,cbList,hashMapMSLitems);
						cbList.setVisibility(View.VISIBLE);
						tvNoItemFound.setVisibility(View.GONE);
						lvPopupList.setVisibility(View.VISIBLE);
					}
					else{
						cbList.setVisibility(View.GONE);
						tvNoItemFound.setVisibility(View.VISIBLE);
						lvPopupList.setVisibility(View.GONE);
					}
				}
				else{
					if(adapter!= null && vecAllItems != null) 
						adapter.refresh(vecAllItems,cbList,hashMapMSLitems);
				}
			}
		});

		final Add_new_SKU_Dialog objAddNewSKUDialog_final = objAddNewSKUDialog;
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Vector<VanLoadDO> vec = new Vector<>();
				if(adapter != null){
					vec = adapter.getSelectedItems();
				}
				// With nothing selected, a warning is shown and the dialog stays open.
				if(vec == null || vec.size() <=0){
					showCustomDialog(AddNewLoadRequestMultiUOM.this, ""+getResources().getString(R.string.warning),
							""+getResources().getString(R.string.Please_select_Items), ""+getResources().getString(R.string.OK),
							null, "");
				}
				else{
					for(VanLoadDO  objVanLoadDO : vec){
						// Each pick is keyed as "ItemCode,UOM" with an approved quantity of 0. The
						// same item in two UOMs gets two entries, and picking a pair again resets
						// it to 0.
						hmApprovedItems.put(objVanLoadDO.ItemCode+","+objVanLoadDO.UOM, 0f);
					}
					if(vecOrdProduct == null)
					{
						vecOrdProduct = new ArrayList<>();
					}
					// The dialog is closed before the order sheet is refreshed with the new items.
					objAddNewSKUDialog_final.dismiss();

					// Picks are appended without a duplicate check, so an item chosen in two
					// separate dialogs appears twice in the order sheet.
					vecOrdProduct.addAll(vec);

					if(vecOrdProduct != null && vecOrdProduct.size() > 0){
						ordersheetadapter.refreshList(vecOrdProduct);
						lvItems.setVisibility(View.VISIBLE);
						tvNoItemFound.setVisibility(View.GONE);
					}



				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(objAddNewSKUDialog_final!=null)
					objAddNewSKUDialog_final.dismiss();
			}
		});
	}

}
