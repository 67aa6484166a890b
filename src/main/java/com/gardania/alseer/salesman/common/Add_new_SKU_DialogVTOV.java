/*
 * A popup dialog that inflates the add-SKU layout, looks up its search box, category labels,
 * lists, separators and buttons into public fields, and sets their typefaces. Callers fill and
 * wire those fields, then call showAdd_new_SKU_Dialog with the window layout they want. The owning
 * activity is held only weakly, and the show method checks that it still exists and is not
 * finishing before displaying.
 */
package com.gardania.alseer.salesman.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.panasonic.R;

import java.lang.ref.WeakReference;

public class Add_new_SKU_DialogVTOV extends Dialog

{

	/**
	 * Weak so an open or cached dialog does not keep a finished activity in memory; it is read
	 * again at show time.
	 */
	private WeakReference<BaseActivity> baseActivity;

	public EditText etSearch;
	public TextView tvMainCategory;
	public TextView tvSubCategory;
	public TextView tvBrand;
	public TextView tvCategory;
	public TextView tvWHQty;
	public ListView lvPopupList;
	public ExpandableListView lvExPopupList;
	public LinearLayout llResult, llButtonGreen, llButtonYellow,
			llBottomButtons, llList;
	public Button btnAdd, btnCancel;

	public TextView tvItemCodeLabel, tvItem_DescriptionLabel, tvInventoryQty,
			tvAdd_New_SKU_Item, tvNoItemFound;
	public View ivViewSep, ivViewSep0, ivViewSep1, ivViewSep2;
	public LinearLayout llFilterByCategory, llSearch;
	public TextView tvOSQty;
	public ImageView ivSearchCross;
	public ImageView cbList;

	/**
	 * The context must be a BaseActivity, because the constructor casts it and calls its typeface
	 * helper.
	 */
	public Add_new_SKU_DialogVTOV(Context context) {
		super(context, R.style.Dialog);

		LayoutInflater layoutInflater = this.getLayoutInflater();

		// Android requires window features to be requested before content is set, so this has to
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Inflated without a parent, so the root's own layout params are dropped; the explicit
		// MATCH_PARENT params passed to setContentView below take their place.
		LinearLayout llAddNewSKU = (LinearLayout) layoutInflater.inflate(
				R.layout.add_new_sku_popup_vtov, null);
		setCancelable(true);

		setContentView(llAddNewSKU, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.baseActivity = new WeakReference<BaseActivity>(
				((BaseActivity) context));

		// This whole-tree pass runs before the per-view Semibold assignments below, so those later
		// calls are the last to set the typeface on the views they name.
		baseActivity.get().setTypeFaceRobotoNormal(llAddNewSKU);

		tvItemCodeLabel = (TextView) llAddNewSKU
				.findViewById(R.id.tvItemCodeLabel);
		llFilterByCategory = (LinearLayout) llAddNewSKU
				.findViewById(R.id.llFilterByCategory);
		llSearch = (LinearLayout) llAddNewSKU.findViewById(R.id.llSearch);
		tvItem_DescriptionLabel = (TextView) llAddNewSKU
				.findViewById(R.id.tvItem_DescriptionLabel);
		tvInventoryQty = (TextView) llAddNewSKU
				.findViewById(R.id.tvInventoryQty);
		tvSubCategory = (TextView) llAddNewSKU.findViewById(R.id.tvSubCategory);
		ivViewSep = llAddNewSKU.findViewById(R.id.ivViewSep);
		tvMainCategory = (TextView) llAddNewSKU
				.findViewById(R.id.tvMainCategory);
		tvAdd_New_SKU_Item = (TextView) llAddNewSKU
				.findViewById(R.id.tvAdd_New_SKU_Item);
		tvCategory = (TextView) llAddNewSKU.findViewById(R.id.tvCategory);
		tvBrand = (TextView) llAddNewSKU.findViewById(R.id.tvBrand);
		tvWHQty = (TextView) llAddNewSKU.findViewById(R.id.tvWHQty);
		tvOSQty = (TextView) llAddNewSKU.findViewById(R.id.tvOSQty);

		etSearch = (EditText) llAddNewSKU.findViewById(R.id.etSearch);
		cbList = (ImageView) llAddNewSKU.findViewById(R.id.cbList);
		lvPopupList = (ListView) llAddNewSKU.findViewById(R.id.lvPopupList);
		lvExPopupList = (ExpandableListView) llAddNewSKU
				.findViewById(R.id.lvExPopupList);
		this.llList = (LinearLayout) llAddNewSKU.findViewById(R.id.llList);

		// The layout's generic button ids are mapped here: btnOne becomes the add action and
		// btnTwo the cancel action.
		this.btnAdd = (Button) llAddNewSKU.findViewById(R.id.btnOne);
		this.btnCancel = (Button) llAddNewSKU.findViewById(R.id.btnTwo);
		tvNoItemFound = (TextView) llAddNewSKU.findViewById(R.id.tvNoItemFound);
		llResult = (LinearLayout) llAddNewSKU.findViewById(R.id.llResult);
		llBottomButtons = (LinearLayout) llAddNewSKU
				.findViewById(R.id.llBottomButtons);
		llButtonGreen = (LinearLayout) llAddNewSKU
				.findViewById(R.id.llButtonGreen);
		llButtonYellow = (LinearLayout) llAddNewSKU
				.findViewById(R.id.llButtonYellow);
		ivSearchCross = (ImageView) llAddNewSKU
				.findViewById(R.id.ivSearchCross);
		ivViewSep0 = llAddNewSKU.findViewById(R.id.ivViewSep0);
		ivViewSep1 = llAddNewSKU.findViewById(R.id.ivViewSep1);
		ivViewSep2 = llAddNewSKU.findViewById(R.id.ivViewSep2);

		// Every view given Semibold here must exist in the inflated layout, or findViewById
		// returns null and this call throws during construction.
		tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItem_DescriptionLabel
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAdd.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnCancel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAdd_New_SKU_Item
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		etSearch.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvAdd_New_SKU_Item
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvInventoryQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvWHQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

	}

	/**
	 * Takes the window size and position from the caller rather than from the layout.
	 */
	public void showAdd_new_SKU_Dialog(
			WindowManager.LayoutParams addNewSKUDialogeLayoutParams) {

		try {
			// Only show while the owning activity is still alive
			if (baseActivity.get() != null && !baseActivity.get().isFinishing()) {
				this.show();
				// The attributes are applied after show(), so they replace the layout of the
				// window that is now on screen.
				this.getWindow().setAttributes(addNewSKUDialogeLayoutParams);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
