package com.gardania.alseer.salesman;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

/**
 * Screen for creating or viewing a load or unload request; MovementStatus codes "99", "100",
 * "101", "1" and -13 drive which buttons, columns and title suffix are shown.
 */
public class AddNewUnloadRequest extends BaseActivity {

	/**
	 * Stays -1 until set, which matches neither LOAD_STOCK nor UNLOAD_STOCK.
	 */
	private int load_type = -1;
	private Vector<CategoryDO> vecSubCategoriesNew;
	private ArrayList<VanLoadDO> vecOrdProduct;
	private ItemListAdapter ordersheetadapter;
	private String selectedCategory, selectedSubCategory;
	private boolean isEditable = true, isUnload = false, isFromLoad = false, isRefreshClicked;
	private LoadRequestDO loadRequestDO;
	private String movementCode = "";

	private Button btnVerify, btnRefresh, btnPrint, btnSubmit;
	private Button btnAddItem;
	private TextView tvSubCategory, tvCSQty, tvSAPNO, tvSAPMessage, tvPageTitle;
	private RelativeLayout rlWareHouse;
	private LinearLayout llSAPNO;
	private TextView tvApprovedQt, tvFullFilQty, tvQty, tvUOM;
	private ImageView ivApproved, ivCollected;

	private void showAllSubCategories(final View v, Vector<CategoryDO> vecOverSeasBrands) {
		CustomBuilder customBuilder = new CustomBuilder(this,
				getString(R.string.Select_sub_category),getString(R.string.search_sub_category), false);
		customBuilder.setSingleChoiceItems(vecOverSeasBrands, v.getTag(), new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder customBuilder, Object data) {
				customBuilder.dismiss();
				CategoryDO category = (CategoryDO) data;
				v.setTag(category);
				((TextView) v).setText("" + category.categoryName);
				
				selectedSubCategory = "" + category.categoryName;
				// Choosing the "ALL" entry clears the sub-category, which performFiltering treats
				// as no sub-category filter.
				if(selectedSubCategory.equalsIgnoreCase("ALL") || selectedSubCategory.equalsIgnoreCase("ALL SUBCATEGORY")){
					selectedSubCategory = null;
				}
				performFiltering("");
			}
		});
		customBuilder.show();

	}

	private void showAllCategories(final View v, Vector<CategoryDO> vecCategories) {
		CustomBuilder customBuilder = new CustomBuilder(this,
				getString(R.string.Select_Category1), getString(R.string.search_category),
				false);
		customBuilder.setSingleChoiceItems(vecCategories, v.getTag(), new CustomBuilder.OnClickListener() {
			@Override
			public void onClick(CustomBuilder customBuilder, Object data) {
				customBuilder.dismiss();
				CategoryDO category = (CategoryDO) data;
				v.setTag(category);

				// Only reset the sub-category selection when a different category is picked
				if(TextUtils.isEmpty(selectedCategory) || !selectedCategory.equalsIgnoreCase(category.categoryName)) {
					((TextView) v).setText("" + category.categoryName);

					selectedCategory = "" + category.categoryName;

					if(selectedCategory.equalsIgnoreCase("ALL") || selectedCategory.equalsIgnoreCase("All CATEGORY")){
						// A null category means no category filter; the sub-category list then
						// comes from all categories.
						selectedCategory = null;
					}
					// A new category invalidates the previous sub-category, so it is cleared
					// before the list is reloaded.
					selectedSubCategory = null;
					tvSubCategory.setText(getResources().getString(R.string.All_SubCategories));

					if (!TextUtils.isEmpty(selectedCategory) && (!selectedCategory.equalsIgnoreCase("All")
							&& !selectedCategory.equalsIgnoreCase("All CATEGORY")))
						vecSubCategoriesNew = (new CategoriesDA()).getAllSubCategory(selectedCategory);
					else
						vecSubCategoriesNew = (new CategoriesDA()).getAllSubCategory();
				}

				performFiltering("");
			}
		});
		customBuilder.show();
	}

	private void performFiltering(final String strText) {
		// The string literal is interned, so every block in the process that locks on this same
		// literal shares one monitor with this filter.
		synchronized ("VIEW_STOCK_SEARCH") {
			ArrayList<VanLoadDO> tempList = new ArrayList<VanLoadDO>();
			Predicate<VanLoadDO> predicate = null;
			if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)
					&& !TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						// A match on description or barcode admits an item whatever its category
						// or sub-category; only the item-code match is tied to the selection.
						// strText is compared as given against lower-cased fields, so callers pass
						// it lower-cased.
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory) && orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText) 
								|| (orderDo.barCode.toLowerCase().contains(strText)));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)&& !TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText)) || (orderDo.barCode.toLowerCase().contains(strText)) ;
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& TextUtils.isEmpty(selectedSubCategory)&& TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								|| orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory));
					}
				};
			} else if (!TextUtils.isEmpty(selectedCategory)
					&& !TextUtils.isEmpty(selectedSubCategory)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.CategoryId.equalsIgnoreCase(selectedCategory)
								&& orderDo.subCategoryId.equalsIgnoreCase(selectedSubCategory));
					}
				};
			} else if (!TextUtils.isEmpty(strText)) {
				predicate = new Predicate<VanLoadDO>() {
					@Override
					public boolean apply(VanLoadDO orderDo) {
						return (orderDo.ItemCode.toLowerCase().contains(strText))
								|| (orderDo.Description.toLowerCase().contains(strText) ||
								(orderDo.barCode.toLowerCase().contains(strText)));
					}
				};
			}

			if (predicate != null) {
				Collection<VanLoadDO> tempCol = filter(vecOrdProduct, predicate);
				if (tempCol != null && tempCol.size() > 0)
					tempList = (ArrayList<VanLoadDO>) new ArrayList<VanLoadDO>(
							(ArrayList<VanLoadDO>) tempCol).clone();
			} else if (vecOrdProduct != null) {
				// With no category, sub-category or text, the whole list is shown as a shallow
				// copy, so the adapter never holds vecOrdProduct itself.
				tempList = (ArrayList<VanLoadDO>) vecOrdProduct.clone();
			}

			if (ordersheetadapter != null) {
				ordersheetadapter.refreshList(tempList);
			}
		}
	}

	private void refreshView() {

		if (loadRequestDO != null) {
			showLoader(getResources().getString(R.string.loading));
			// The items are read off the UI thread; views are only touched inside runOnUiThread.
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					vecOrdProduct = (new InventoryDA()).getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// An empty or null result leaves the rows already in the adapter
							// unchanged.
							if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
								ordersheetadapter.refreshList(vecOrdProduct);
							}
							// "99" adds the approved-quantity column; "100" adds both approved and
							// fulfilled columns.
							if (loadRequestDO != null && (loadRequestDO.MovementStatus.equalsIgnoreCase("99") || loadRequestDO.MovementStatus.equalsIgnoreCase("100"))) {
								if (loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
									tvApprovedQt.setVisibility(View.VISIBLE);
									tvApprovedQt.setText("App. Qty");
									ivApproved.setVisibility(View.VISIBLE);

								} else {
									tvApprovedQt.setVisibility(View.VISIBLE);
									tvApprovedQt.setText("App. Qty");
									tvFullFilQty.setText("Fulfill Qty");
									tvFullFilQty.setVisibility(View.VISIBLE);
									ivApproved.setVisibility(View.VISIBLE);
									ivCollected.setVisibility(View.VISIBLE);
								}
								if (load_type == AppConstants.UNLOAD_STOCK)
									tvQty.setText("Req\n Qty");
							} else {
								tvApprovedQt.setVisibility(View.GONE);
							}
							// Runs after the column setup so its button visibility applies last,
							// before the loader is hidden.
							updateLoadRequest();
							hideLoader();
						}
					});
				}
			});
			t.start();
		}
	}


	private void updateLoadRequest() {
		// Only a load request with a known status is editable; every other case, unload included,
		// is read-only.
		if (loadRequestDO != null && loadRequestDO.MovementStatus != null && load_type == AppConstants.LOAD_STOCK) {
			isEditable = true;
			movementCode = loadRequestDO.MovementCode;
			btnSubmit.setVisibility(View.VISIBLE);
			// A status "1" request whose movement date is at least 2 days from today keeps Add
			// Item and Submit; otherwise they appear only when opened from the load flow.
			if (CalendarUtils.getNumberOfDaysDifference(loadRequestDO.MovementDate) >= 2 && loadRequestDO.MovementStatus.equalsIgnoreCase("1")) {
				btnAddItem.setVisibility(View.VISIBLE);
				btnSubmit.setVisibility(View.VISIBLE);
			} else {
				if (isFromLoad) {
					btnAddItem.setVisibility(View.VISIBLE);
					btnSubmit.setVisibility(View.VISIBLE);
				} else
				{
					btnAddItem.setVisibility(View.GONE);
					btnSubmit.setVisibility(View.GONE);
				}
			}
			tvCSQty.setVisibility(View.GONE);
			tvUOM.setVisibility(View.GONE);
			// Status "101" is the only one here that shows Verify, relabelled Continue.
			if (loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
				btnVerify.setVisibility(View.VISIBLE);
				btnVerify.setText("Continue");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
			} else {
				btnVerify.setVisibility(View.GONE);
			}

		} else {
			isEditable = false;
			btnSubmit.setVisibility(View.GONE);
			if (loadRequestDO != null) {
				// The verify button reads Continue only on the movement date itself, Refresh on
				// any other day.
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText("Continue");
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnVerify.setText("Refresh");
				}
			}
			btnAddItem.setVisibility(View.GONE);
			btnSubmit.setVisibility(View.GONE);
			tvCSQty.setVisibility(View.GONE);
			tvUOM.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (loadRequestDO != null) {

			// An approved unload request becomes read-only but keeps Refresh and Print.
			if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99") && isUnload) {
				btnSubmit.setVisibility(View.GONE);
				btnRefresh.setVisibility(View.VISIBLE);
				btnPrint.setVisibility(View.VISIBLE);
				btnVerify.setVisibility(View.VISIBLE);
				isEditable = false;
				movementCode = loadRequestDO.MovementCode;
			} else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
				isEditable = false;
				btnRefresh.setVisibility(View.GONE);
				btnPrint.setVisibility(View.GONE);
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText("Continue");
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnVerify.setText("Refresh");
				}
			} else if(loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")){
				btnRefresh.setVisibility(View.GONE);
				btnPrint.setVisibility(View.GONE);
				btnVerify.setText("Finish");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
			}else {
				isRefreshClicked=false;
				btnRefresh.setVisibility(View.GONE);
				btnVerify.setText("Refresh");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.refresh, 0, 0, 0);
				loadRequestStatus();
			}
			// Checked after the status branches so a rejected request always ends with the Finish
			// label.
			if (StringUtils.getInt(loadRequestDO.MovementStatus) == -13) {
				btnRefresh.setVisibility(View.GONE);
				btnVerify.setText("Finish");
				btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.tick_payment, 0, 0, 0);
			}
			llSAPNO.setVisibility(View.GONE);


		} else {
			llSAPNO.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.GONE);
			btnVerify.setText("Submit ");
		}

		if (loadRequestDO == null) {
			if (isUnload) {
				tvPageTitle.setText("");
				SetToolbarTitle(getString(R.string.add_New_Unload_Request));
				rlWareHouse.setVisibility(View.GONE);
			} else {
				tvPageTitle.setText("");
				SetToolbarTitle(getString(R.string.add_New_Load_Request));
				rlWareHouse.setVisibility(View.VISIBLE);
			}
		} else {
			if (isFromLoad)
				btnAddItem.setVisibility(View.VISIBLE);
			else
				btnAddItem.setVisibility(View.GONE);
			int status = StringUtils.getInt(loadRequestDO.MovementStatus);

			// Page title shows the movement code with its status label
			switch (status) {
				case 99:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Approved)");
					break;
				case -13:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Rejected)");
					break;
				case 2:
					tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Pending)");
					break;
				case 100:
					if (isUnload)
						tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Delivered)");
					else
						tvPageTitle.setText("Movement Code: \n" + loadRequestDO.MovementCode + " (Collected)");
					break;
			}
		}
	}

	private void initializeSAPContents() {
		if (loadRequestDO != null) {
			// The literal text "null" is treated the same as a missing value.
			if (!TextUtils.isEmpty(loadRequestDO.SAP_MOVEMENT_CODE) && !loadRequestDO.SAP_MOVEMENT_CODE.equalsIgnoreCase("null"))
				tvSAPNO.setText("" + loadRequestDO.SAP_MOVEMENT_CODE);
			else {
				tvSAPNO.setText(getString(R.string.na));
			}

			if (!TextUtils.isEmpty(loadRequestDO.PushMessage) && !loadRequestDO.PushMessage.equalsIgnoreCase("null"))
				tvSAPMessage.setText(loadRequestDO.PushMessage.replace("<br/>", " "));
			else {
				tvSAPMessage.setText(getString(R.string.na));
			}
			if (!isUnload && loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
				if (!tvSAPMessage.getText().equals("N/A") && tvSAPNO.getText().equals("N/A"))
					btnVerify.setVisibility(View.GONE);
				else
					btnVerify.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// The argument is the tag of the confirmation dialog that was accepted.
		if (from.equalsIgnoreCase("finish")) {
			// The caller gets result code 1111, the same code used when this screen starts
			// VerifyItemInVehicle.
			setResult(1111);
			finish();
		}else if (from.equalsIgnoreCase("unload_req")) {
			showSignatureDialog();
		} else if (from.equalsIgnoreCase("Verify")) {
			// The status is set to approved locally before any check, so the unload branch below
			// always sees "99"; refreshView then reloads the items with the approved columns.
			loadRequestDO.MovementStatus = "99";
			btnSubmit.setVisibility(View.GONE);
			btnRefresh.setVisibility(View.VISIBLE);
			if (!isUnload) {
				if (CalendarUtils.getDiffBtwDatesInDaysForStoreCheck(loadRequestDO.MovementDate) == 0) {
					btnVerify.setText(getString(R.string.continue_one));
					btnRefresh.setVisibility(View.VISIBLE);
					btnVerify.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_submit, 0, 0, 0);
				} else {
					btnRefresh.setVisibility(View.GONE);
					btnVerify.setText(getString(R.string.refresh));
				}
			}

			if (isUnload) {
				if (loadRequestDO != null) {
					if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")) {
						isEditable = false;
						movementCode = loadRequestDO.MovementCode;
					}
				}
			}
			refreshView();
		} else if (from.equalsIgnoreCase("vanunload")) {
			// loadRequestDO must be non-null here; its code, type and the object itself are passed
			// on, and the result comes back under request code 1111.
			Intent intent = new Intent(AddNewUnloadRequest.this, VerifyItemInVehicle.class);
			intent.putExtra("movementId", loadRequestDO.MovementCode);
			intent.putExtra("movementType", loadRequestDO.MovementType);
			intent.putExtra("isMenu", false);
			intent.putExtra("isUnload", isUnload);
			intent.putExtra("loadRequestDO", loadRequestDO);
			startActivityForResult(intent, 1111);
		} else if(from.equalsIgnoreCase("Alert")){
			finish();
		}
	}
}
