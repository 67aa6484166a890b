/*
 * Shows the items of one load request, passed in the "object" extra, as a searchable list of
 * requested, approved and shipped quantities. initialize adds the layout and reads the extra, then
 * calls initializeControls to wire views, adapter and listeners, then loadMovementData.
 * loadMovementData reads unit factors and items from InventoryDA on a worker thread, then on the
 * UI thread fills the adapter and picks the visible columns and button label from MovementStatus.
 * Each search edit filters the loaded list and passes the result to the adapter. The button either
 * opens VerifyItemInVehicleWithVariance with request 1111 or finishes, and onActivityResult passes
 * result 1111 back to the caller.
 */
package com.gardania.alseer.salesman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PickListDetailsActivity extends BaseActivity{

	private Button btnSubmit;
	private LinearLayout llLoadRequestDetails,llReqQty, llApproved, llShipedQty;
	private ListView lvVanItems;
	/**
	 * Keyed by item code joined with the level-1 unit code; filled on the worker thread and read
	 * by the adapter through its context cast.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = null;
	/**
	 * Full item list of the request; search always filters this list, never the subset currently
	 * shown.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct = null;
	private LoadRequestDO loadRequestDO;
	private TextView tvNoItemFound, tvPageTitle;
	private EditText etSearch;
	private ImageView ivSearchicon, ivSearchCross, ivsep;
	private VanItemListAdapter vanItemListAdapter = null;
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	/**
	 * Result of the latest search, read later by the UI-thread runnable posted from
	 * getSearchItems.
	 */
	private ArrayList<VanLoadDO> tmpSearched;
	private final String VAN_LOAD_ITEMS_SEARCH = "VAN_LOAD_ITEMS_SEARCH";

	@Override
	public void initialize() {
		llLoadRequestDetails = (LinearLayout) inflater.inflate(R.layout.activity_add_new_load, null);
		llBody.addView(llLoadRequestDetails, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			// Stays null without extras; loadMovementData then skips the item query and the list
			// stays empty.
			loadRequestDO=(LoadRequestDO) bundle.get("object");
		}
		// Must run before loadMovementData, whose UI callback uses the adapter, the views and the
		// list created here.
		initializeControls();
		loadMovementData();
	}

	private void initializeControls() {
		btnSubmit = (Button) llLoadRequestDetails.findViewById(R.id.btnSubmit);
		llReqQty  = (LinearLayout) llLoadRequestDetails.findViewById(R.id.llReqQty);
		llApproved= (LinearLayout) llLoadRequestDetails.findViewById(R.id.llApproved);
		llShipedQty= (LinearLayout) llLoadRequestDetails.findViewById(R.id.llShipedQty);
		tvNoItemFound = (TextView) llLoadRequestDetails.findViewById(R.id.tvNoItemFound);
		tvPageTitle = (TextView) llLoadRequestDetails.findViewById(R.id.tvPageTitle);
		etSearch = (EditText) llLoadRequestDetails.findViewById(R.id.etSearch);
		ivSearchicon = (ImageView) llLoadRequestDetails.findViewById(R.id.ivSearchicon);
		ivSearchCross = (ImageView) llLoadRequestDetails.findViewById(R.id.ivSearchCross);
		ivsep = (ImageView) llLoadRequestDetails.findViewById(R.id.ivsep);
		lvVanItems = (ListView) llLoadRequestDetails.findViewById(R.id.lvVanItems);

		tvPageTitle.setText(getString(R.string.view_load_request));
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
		vecOrdProduct = new ArrayList<VanLoadDO>();

		// Starts with an empty list so getCount returns 0 until the load finishes.
		vanItemListAdapter = new VanItemListAdapter(this, new ArrayList<VanLoadDO>());
		lvVanItems.setAdapter(vanItemListAdapter);


		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The label is set by loadMovementData, so it chooses the action: "Continue" opens
				// verification, any other label closes the screen.
				if(btnSubmit.getText().toString().equalsIgnoreCase("Continue")){
					Intent iVerifyVehicle = new Intent(PickListDetailsActivity.this, VerifyItemInVehicleWithVariance.class);
					iVerifyVehicle.putExtra("movementId",loadRequestDO.MovementCode);
					iVerifyVehicle.putExtra("movementType",loadRequestDO.MovementType);
					iVerifyVehicle.putExtra("isMenu",false);
					iVerifyVehicle.putExtra("isUnload",false);
					iVerifyVehicle.putExtra("loadRequestDO",loadRequestDO);
					// Request code 1111 is the one onActivityResult checks.
					startActivityForResult(iVerifyVehicle, 1111);
				}else{
					finish();
				}
			}
		});

		ivSearchCross.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting empty text also fires afterTextChanged, so the full list is shown again.
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
				getSearchItems("");
			}
		});
		vecVanLoadTemp = new ArrayList<VanLoadDO>();
		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else
					ivSearchCross.setVisibility(View.GONE);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit filters again from the full list, so deleting characters widens the
				// result.
				getSearchItems(s.toString());

			}
		});
	}


	/**
	 * Builds the result from vecOrdProduct with the predicate and posts an adapter refresh to the
	 * UI thread. A non-empty text with no match leaves tmpSearched as a new empty list, so the
	 * list shows no rows; tvNoItemFound is not changed here.
	 */
	public void getSearchItems(String strText){
		synchronized (VAN_LOAD_ITEMS_SEARCH) {
			try {

				Predicate<VanLoadDO> predicate= getPredicate(strText);
				tmpSearched = new ArrayList<VanLoadDO>();
				if(predicate != null && !TextUtils.isEmpty(strText)){
					// Filter the items by description or item code
					Collection<VanLoadDO> filteredCollection = filter(vecOrdProduct, predicate);
					if (filteredCollection != null && filteredCollection.size() > 0) {
						tmpSearched =  (ArrayList<VanLoadDO>) filteredCollection;
					}
				}else{
					// Empty text shows vecOrdProduct itself, not a copy.
					tmpSearched = vecOrdProduct;
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						vanItemListAdapter.refresh(tmpSearched);

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches when the text is inside the description or item code, ignoring case; "abc" matches
	 * the description "ABC Juice". Returns null for empty text, which getSearchItems treats as no
	 * filter.
	 */
	private Predicate<VanLoadDO> getPredicate(final String strText) {
		if (TextUtils.isEmpty(strText)) {
			return null;
		} else {
			return new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO basePojo) {
					return (basePojo.Description.toLowerCase().contains(strText.toLowerCase()) || basePojo.ItemCode.toLowerCase().contains(strText.toLowerCase()));
				}
			};
		}
	}

	/**
	 * Shows the loader until the UI-thread part ends. If the query returns null or an empty list,
	 * the "no item" text replaces the list.
	 */
	private void loadMovementData() {
		showLoader(getString(R.string.please_wait));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				InventoryDA inventoryDA = new InventoryDA();
				hmUomFactor = inventoryDA.getUomDetails();
				if (loadRequestDO != null) {
					vecOrdProduct = inventoryDA.getAllItemToVerifyByLoadId(loadRequestDO.MovementCode);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {

						if(vecOrdProduct!=null&&vecOrdProduct.size()>0){
							vanItemListAdapter.refresh(vecOrdProduct);
							tvNoItemFound.setVisibility(View.GONE);
							lvVanItems.setVisibility(View.VISIBLE);
						} else {
							tvNoItemFound.setVisibility(View.VISIBLE);
							lvVanItems.setVisibility(View.GONE);
						}

						// "Finish" is the default; only status 101 with a zero day difference
						// changes it below.
						btnSubmit.setText("Finish");

						if(loadRequestDO != null){
							 // Status 101 shows only the approved column; status 100 shows all
							 // three; any other status hides the shipped column.
							 if(StringUtils.getInt(loadRequestDO.MovementStatus) == 101){
								llReqQty.setVisibility(View.GONE);
								llApproved.setVisibility(View.VISIBLE);
								llShipedQty.setVisibility(View.GONE);
								// Compares the movement date with the current date string; only a
								// zero difference makes the button "Continue".
								if(CalendarUtils.getDateDiffInInt(loadRequestDO.MovementDate,CalendarUtils.getCurrentDateAsStringforStoreCheck()) == 0){
									btnSubmit.setText("Continue");
								}
							}else if(StringUtils.getInt(loadRequestDO.MovementStatus) ==  100){
								llReqQty.setVisibility(View.VISIBLE);
								llApproved.setVisibility(View.VISIBLE);
								llShipedQty.setVisibility(View.VISIBLE);
							}else{
								llReqQty.setVisibility(View.VISIBLE);
								llApproved.setVisibility(View.VISIBLE);
								llShipedQty.setVisibility(View.GONE);
							}
						}

						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	class VanItemListAdapter extends BaseAdapter {
		Context context;
		/**
		 * Field holding the factor for the current row; getView resets it to 1 each time.
		 */
		int eaConversion = 1;

		ArrayList<VanLoadDO> vecOrdProducts;
		UOMConversionFactorDO uomConversionFactorDO;



		public VanItemListAdapter(Context c ,ArrayList<VanLoadDO> vecOrdProducts){
			this.vecOrdProducts = vecOrdProducts;
			context = c;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			if(vecOrdProducts != null && vecOrdProducts.size() > 0){
				return vecOrdProducts.size();
			}else
				return 0;

		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final VanLoadDO vanLoadDO = vecOrdProducts.get(position);

			int shipedCS = 0, shipedPC = 0;

			ViewHolder holder;
			// Column visibility is set only when a row is inflated; recycled rows keep it, since
			// the status is fixed for this screen.
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(R.layout.list_add_qty_item_cell, null);

				holder = new ViewHolder();
				holder.llRequested = (LinearLayout) convertView.findViewById(R.id.llRequested);
				holder.llApproved = (LinearLayout) convertView.findViewById(R.id.llApproved);
				holder.llShiped = (LinearLayout) convertView.findViewById(R.id.llShiped);
				holder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				holder.tvDescription = (TextView) convertView.findViewById(R.id.tvDescription);
				holder.tvReqPCQty = (TextView) convertView.findViewById(R.id.tvReqPCQty);
				holder.tvReqCSQty = (TextView) convertView.findViewById(R.id.tvReqCSQty);
				holder.tvAPCQty = (TextView) convertView.findViewById(R.id.tvAPCQty);
				holder.tvACSQty = (TextView) convertView.findViewById(R.id.tvACSQty);
				holder.tvSPCQty = (TextView) convertView.findViewById(R.id.tvSPCQty);
				holder.tvSCSQty = (TextView) convertView.findViewById(R.id.tvSCSQty);

				if(StringUtils.getInt(loadRequestDO.MovementStatus) ==  101){
					holder.llRequested.setVisibility(View.GONE);
					holder.llApproved.setVisibility(View.VISIBLE);
					holder.llShiped.setVisibility(View.GONE);
				}else if(StringUtils.getInt(loadRequestDO.MovementStatus) ==  100){
					holder.llRequested.setVisibility(View.VISIBLE);
					holder.llApproved.setVisibility(View.VISIBLE);
					holder.llShiped.setVisibility(View.VISIBLE);
				}else{
					holder.llRequested.setVisibility(View.VISIBLE);
					holder.llApproved.setVisibility(View.VISIBLE);
					holder.llShiped.setVisibility(View.GONE);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Reset for each row so a factor found for an earlier row is not applied to an item
			// without one.
			eaConversion = 1;
			if (vanLoadDO != null) {
				holder.tvItemCode.setText(vanLoadDO.ItemCode);
				if(preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("Arabic")){
					if(!TextUtils.isEmpty(vanLoadDO.arabicDescription)) {
						holder.tvDescription.setText(vanLoadDO.arabicDescription);
					}else{
						holder.tvDescription.setText(vanLoadDO.Description);
					}
				} else
					holder.tvDescription.setText(vanLoadDO.Description);

				// Cleared so the factor from the previous row is not reused when this item has no
				// entry.
				uomConversionFactorDO = null;
				if (((PickListDetailsActivity) context).hmUomFactor != null && ((PickListDetailsActivity) context).hmUomFactor.containsKey(vanLoadDO.ItemCode+TrxDetailsDO.getItemUomLevel1())) {
					uomConversionFactorDO = ((PickListDetailsActivity) context).hmUomFactor.get(vanLoadDO.ItemCode+TrxDetailsDO.getItemUomLevel1());
				}

				if (uomConversionFactorDO != null) {
					// The factor is truncated to int before it splits the shipped quantity.
					eaConversion = (int) uomConversionFactorDO.eaConversion;
				}

				// Approved values are written when at least one level is positive, otherwise zero.
				if (vanLoadDO.QuantityLevel1 > 0 || vanLoadDO.QuantityLevel3 > 0) {
					// The level-3 quantity goes in the piece column and the level-1 quantity in
					// the case column.
					holder.tvAPCQty.setText("" + vanLoadDO.QuantityLevel3);
					holder.tvACSQty.setText("" + vanLoadDO.QuantityLevel1);
				} else {
					holder.tvAPCQty.setText("0");
					holder.tvACSQty.setText("0");
				}

				// Splits shipped units into cases and pieces: 27 units with a factor of 12 give 2
				// cases and 3 pieces. With a factor of 1 or no entry, all 27 show as pieces and
				// cases stay 0.
				if(vanLoadDO.ShippedQuantity > 0){
					if(eaConversion > 1){
						shipedPC = vanLoadDO.ShippedQuantity%eaConversion;
						shipedCS = vanLoadDO.ShippedQuantity/eaConversion;
					}else{
						shipedPC = vanLoadDO.ShippedQuantity;
					}
				}
				holder.tvSPCQty.setText("" + shipedPC);
				holder.tvSCSQty.setText("" + shipedCS);

				// Requested quantities use the original level values, with the same column order
				// as approved.
				if (vanLoadDO.OriginalQuantityLevel1 > 0 || vanLoadDO.OriginalQuantityLevel3 > 0) {
					holder.tvReqPCQty.setText("" + vanLoadDO.OriginalQuantityLevel3);
					holder.tvReqCSQty.setText("" + vanLoadDO.OriginalQuantityLevel1);
				} else {
					holder.tvReqPCQty.setText("0");
					holder.tvReqCSQty.setText("0");
				}
			}

			return convertView;
		}

		/**
		 * Replaces the list reference without copying, so later changes to the passed list affect
		 * what is shown.
		 */
		private void refresh(ArrayList<VanLoadDO> vecOrdProducts){
			this.vecOrdProducts = vecOrdProducts;
			notifyDataSetChanged();
		}

		class ViewHolder {

			TextView tvItemCode;
			TextView tvDescription;
			TextView tvReqPCQty;
			TextView tvReqCSQty;
			TextView tvAPCQty; //Approved Quantity
			TextView tvACSQty;
			TextView tvSPCQty; //Shipped Quantity
			TextView tvSCSQty;
			LinearLayout llRequested, llApproved, llShiped;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 1111 for the verification request is set on this activity too before closing;
		// result 1000 closes without setting one.
		if (requestCode == 1111 && resultCode == 1111) {
			setResult(1111);
			finish();
		} else if (requestCode == 1111 && resultCode == 1000) {
			finish();
		} else if (resultCode == 5000) {
			if (data != null) {
				data.getExtras();
			}
		}
	}
}
