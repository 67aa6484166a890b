/*
 * Shows the item lines of one stock movement request passed in through the intent extras, with a
 * header, a status line and quantity columns chosen by the request's MovementType and
 * MovementStatus. Item rows come from InventoryDA on background threads and are posted back with
 * runOnUiThread into ItemListAdapter. The full list is kept in vecOrdProduct, and search text
 * filters it afresh on every change. A single action button carries most of the flow. onResume
 * sets its label from the status, and a tap dispatches on that label: refresh from the server,
 * open VerifyItemInVehicleVTOV for a result, or close. Dialog confirmations come back through
 * onButtonYesClick with a tag that updates the status held in memory and redraws.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncVanLoad;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class MovementDetailVTOV extends BaseActivity {

	private LinearLayout llOrdersheetVerify, llOrdersheetPrint, llOrderSheet, llOrderListView, llItemHeader,llApproved,llCollectedQty;
	private Button btnOrdersheetVerify, btnOrdersheetPrint;
	private ListView lvItems;
	private TextView tvOrdersheetHeader,tvNoItemFoundBase, tvQty,tvMovement,tvMovementTag,tvStatus,tvTotalQtUN,tvVanQty,tvApprovedQty;
	private ItemListAdapter ordersheetadapter;
	private LoadRequestDO loadRequestDO;
	/**
	 * Stays -1 when no extras arrive. A value of 3 switches the tag label to vehicle number and
	 * changes how onResume labels the button. A value of 10 hides the button.
	 */
	private int load_type = -1;
	/**
	 * Keyed by ItemCode concatenated with UOM. It is filled only by the loadData thread and read
	 * in getView, which treats null as no conversion.
	 */
	private HashMap<String, UOMConversionFactorDO> hmUomFactor = null;
	private EditText etSearch;
	private ImageView ivSearchCross,ivSepUN,ivSeprator,ivCollectedSep,ivApprovedSep;
	/**
	 * Full, unfiltered item list shared by the load threads, the search filter, the search clear
	 * button and onActivityResult. The threads replace it as a whole; onActivityResult appends to
	 * it.
	 */
	private ArrayList<VanLoadDO> vecOrdProduct;
	private RelativeLayout rlWareHouse;
	private LinearLayout llTopLayout;
	/**
	 * Stays -1 unless the "loadStatus" extra is present. It is forwarded unchanged to the verify
	 * screen.
	 */
	private int loadStatus = -1;

	@Override
	public void initialize() {
		llOrderSheet = (LinearLayout) inflater.inflate(R.layout.movementdetail_vtov, null);
		llBody.addView(llOrderSheet, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Extras must be read before intialiseControls, because that method reads loadRequestDO
		// and load_type to decide whether the action button is hidden.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			load_type = bundle.getInt("load_type");			
			loadRequestDO = (LoadRequestDO) bundle.get("object");
			if (bundle.containsKey("loadStatus")) 
				loadStatus  = bundle.getInt("loadStatus");
			
		}
		intialiseControls();
		// When WHCode is empty the field shows N/A whatever loadStatus is. Otherwise loadStatus
		// 200 or 201 replaces the warehouse code with SourceVehicleCode.
		if (!(TextUtils.isEmpty(loadRequestDO.WHCode))) {
			tvMovement.setText(loadRequestDO.WHCode);
			if(loadStatus == 200){
				tvMovement.setText(loadRequestDO.SourceVehicleCode);
			}else if(loadStatus == 201){
				tvMovement.setText(loadRequestDO.SourceVehicleCode);
			}
		} else {
			tvMovement.setText(getString(R.string.na));
		}

		if(load_type == 3){
			tvMovementTag.setText(getString(R.string.Vehicle_No));
		}

		// Re-sets the header to its current text; the real header text is set later in onResume
		// from the status.
		tvOrdersheetHeader.setText(tvOrdersheetHeader.getText().toString());

		// The list stays hidden behind the no-items message until a background load posts a
		// non-empty list.
		lvItems.setVisibility(View.GONE);
		tvNoItemFoundBase.setVisibility(View.VISIBLE);

		lvItems.setVerticalScrollBarEnabled(false);
		lvItems.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItems.setCacheColorHint(0);
		lvItems.setFadingEdgeLength(0);

		// Starts with an empty list so getCount returns 0 until a load thread hands over
		// vecOrdProduct through refreshList.
		ordersheetadapter = new ItemListAdapter(new ArrayList<VanLoadDO>());
		lvItems.setAdapter(ordersheetadapter);
		
		// A second background read that also fills hmUomFactor, which refreshLoad does not. Rows
		// drawn before it finishes show shipped quantities without conversion.
		loadData();
		// Tapping the surrounding layout forwards to the button, so both share one handler.
		llOrdersheetVerify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnOrdersheetVerify.performClick();
			}
		});

		btnOrdersheetVerify.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dispatch depends on the visible label set by onResume and onButtonYesClick,
				// compared with English literals. The strings R.string.Refresh, continue_one and
				// finish must read Refresh, Continue and Finish for a tap to act, and a Submit
				// label matches no branch.
				if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Refresh")) {
					loadRequestStatus();
				} else if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Continue")) {

					// Movement fields travel as separate extras, with editing turned off. Request
					// code 1111 pairs with onActivityResult, which closes this screen too when the
					// child answers 1111.
					Intent intent = new Intent(MovementDetailVTOV.this, VerifyItemInVehicleVTOV.class);
					intent.putExtra("movementId", loadRequestDO.MovementCode);
					intent.putExtra("movementType", loadRequestDO.MovementType);
					intent.putExtra("movementStatus", loadRequestDO.MovementStatus);
					intent.putExtra("SourceVehicleCode", loadRequestDO.SourceVehicleCode);
					intent.putExtra("DestinationVehicleCode", loadRequestDO.DestinationVehicleCode);
					intent.putExtra("WHCode", loadRequestDO.WHCode);
					intent.putExtra("loadStatus", loadStatus);
					intent.putExtra("MovementSubType", loadRequestDO.MovementSubType);
					intent.putExtra("isEditable", false);
					intent.putExtra("isMenu", false);
					startActivityForResult(intent, 1111);
				} else if (btnOrdersheetVerify.getText().toString().equalsIgnoreCase("Finish")) {
					finish();
				}
			}
		});

		llOrdersheetPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnOrdersheetPrint.performClick();
			}
		});

		btnOrdersheetPrint.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {}
		});

		// Gives search and onActivityResult a non-null list if no load thread has assigned
		// vecOrdProduct yet; the thread later replaces it.
		if (vecOrdProduct == null)
			vecOrdProduct = new ArrayList<VanLoadDO>();
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		ivSearchCross.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text also fires afterTextChanged, which refreshes with the full
				// list as well.
				etSearch.setText("");
				ivSearchCross.setVisibility(View.GONE);
				if(ordersheetadapter != null){
					ordersheetadapter.refreshList(vecOrdProduct);					
				}
			}
		});
		
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, final int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);	
				} else {
					ivSearchCross.setVisibility(View.GONE);	
				}
				
				// Each change filters the full vecOrdProduct rather than the previous result, so
				// deleting characters widens the match again.
				ArrayList<VanLoadDO> vecFilterProduct = searchUnloadItems(s.toString());
				if(ordersheetadapter != null){
					ordersheetadapter.refreshList(vecFilterProduct);					
				}
			}
		});
		
		// The whole sheet gets the normal face first, so the bold settings that follow must come
		// after this call to take effect.
		setTypeFaceRobotoNormal(llOrderSheet);
		tvOrdersheetHeader.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
		btnOrdersheetVerify.setTypeface(Typeface.DEFAULT_BOLD);
		btnOrdersheetPrint.setTypeface(Typeface.DEFAULT_BOLD);
		tvStatus.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
		tvStatus.setTypeface(Typeface.DEFAULT_BOLD);
	}

	/**
	 * Reads the conversion map and the request's item lines off the main thread, then shows the
	 * list only when it is non-empty. An empty result leaves the no-items message in place and
	 * skips hideLoader here.
	 */
	private void loadData() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				InventoryDA objInventoryDA = new InventoryDA();
				// These factors are what getView divides shipped quantities by.
				hmUomFactor = objInventoryDA.getUomDetails();

				if (loadRequestDO != null) {
					vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO);
				}

				runOnUiThread(new Runnable() {
					public void run() {

						if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
							ordersheetadapter.refreshList(vecOrdProduct);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFoundBase.setVisibility(View.GONE);
							hideLoader();
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Binds every view from the inflated sheet, hides the action button in the cases below, then
	 * starts refreshLoad. It dereferences loadRequestDO, so the extras must already be read.
	 */
	public void intialiseControls() {
		llOrderListView = (LinearLayout) llOrderSheet.findViewById(R.id.llordersheet);
		llItemHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llItemHeader);
		llApproved  = (LinearLayout) llOrderSheet.findViewById(R.id.llApproved);
		llCollectedQty  = (LinearLayout) llOrderSheet.findViewById(R.id.llCollectedQty);
		ivCollectedSep  = (ImageView) llOrderSheet.findViewById(R.id.ivCollectedSep);
		ivApprovedSep  = (ImageView) llOrderSheet.findViewById(R.id.ivApprovedSep);
		rlWareHouse = (RelativeLayout) llOrderSheet.findViewById(R.id.rlWareHouse);
		btnOrdersheetVerify = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetVerify);
		llOrdersheetVerify = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetVerify);
		lvItems = (ListView) llOrderSheet.findViewById(R.id.lvItems);
		tvOrdersheetHeader = (TextView) llOrderSheet.findViewById(R.id.tvOrdersheetHeader);
		tvStatus = (TextView) llOrderSheet.findViewById(R.id.tvStatus);
		tvMovement = (TextView) llOrderSheet.findViewById(R.id.tvMovement);
		tvMovementTag = (TextView) llOrderSheet.findViewById(R.id.tvMovementTag);
		tvNoItemFoundBase = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
		llTopLayout = (LinearLayout) llOrderSheet.findViewById(R.id.llTopLayout);
		etSearch = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet.findViewById(R.id.ivSearchCross);
		llHeader = (LinearLayout) llOrderSheet.findViewById(R.id.llHeader);
		tvTotalQtUN = (TextView) llOrderSheet.findViewById(R.id.tvTotalQtUN);
		tvVanQty = (TextView) llOrderSheet.findViewById(R.id.tvVanQty);
		ivSepUN = (ImageView) llOrderSheet.findViewById(R.id.ivSepUN);
		tvQty = (TextView) llOrderSheet.findViewById(R.id.tvQty);
		tvApprovedQty = (TextView) llOrderSheet.findViewById(R.id.tvApprovedQty);
		llOrdersheetPrint = (LinearLayout) llOrderSheet.findViewById(R.id.llOrdersheetPrint);
		btnOrdersheetPrint = (Button) llOrderSheet.findViewById(R.id.btnOrdersheetPrint);
		llTopLayout.setVisibility(View.VISIBLE);
		llOrdersheetPrint.setVisibility(View.GONE);
		tvOrdersheetHeader.setVisibility(View.VISIBLE);
		tvOrdersheetHeader.setTypeface(AppConstants.SanFranciscoDisplay_Bold);

		if (loadRequestDO.WHCode != null) {
			// The button is hidden for load_type 10, or for load_type 3 when the warehouse code
			// equals the signed-in user_id and the status is "101". With load_type 3, a matching
			// WHCode and status "99", it stays visible.
			if (load_type == 10 || (load_type == 3 && loadRequestDO.WHCode.equalsIgnoreCase(user_id) && loadRequestDO.MovementStatus.equalsIgnoreCase("101"))) {
				btnOrdersheetVerify.setVisibility(View.GONE);
			}
		}
		// Unload requests opened by a non-driver also lose the action button.
		if (load_type == AppConstants.UNLOAD_STOCK && !isDriver) {
			btnOrdersheetVerify.setVisibility(View.GONE);
		}

		// Started before initialize creates the adapter. Its posted UI runnable uses
		// ordersheetadapter, so the adapter must exist by the time that runnable runs.
		refreshLoad();
	}

	/**
	 * Shows the loader, reloads the item lines, then sets which header columns are visible from
	 * the type and status, and always hides the loader. onButtonYesClick calls it again after
	 * changing the status in memory.
	 */
	private void refreshLoad() {		
		showLoader(getResources().getString(R.string.loading));

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				if (loadRequestDO != null) {
					vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadId(loadRequestDO);
				}
				
				runOnUiThread(new Runnable() {
					public void run() {

						if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
							ordersheetadapter.refreshList(vecOrdProduct);
							lvItems.setVisibility(View.VISIBLE);
							tvNoItemFoundBase.setVisibility(View.GONE);
							
						}

						if (loadRequestDO != null) {							
							// MovementType "5" gets a single Qty column, with the approved and
							// collected columns and their separators hidden whatever the status.
							if (loadRequestDO.MovementType.equalsIgnoreCase("5")) {
								tvQty.setText(getString(R.string.Qty));
								llApproved.setVisibility(View.GONE);
								llCollectedQty.setVisibility(View.GONE);
								ivApprovedSep.setVisibility(View.GONE);
								ivCollectedSep.setVisibility(View.GONE);
							}else{
								// These cases only make views visible. Columns shown under an
								// earlier status stay shown when this runs again after a status
								// change.
								switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
								case 2:
									llApproved.setVisibility(View.VISIBLE);
									break;
								case 99:
									// Type 3 labels the approved column plainly, other types add
									// an MW line, and status 101 below uses an ERP line.
									if(StringUtils.getInt(loadRequestDO.MovementType) == 3)
										tvApprovedQty.setText("App. QTY"); 
									else
										tvApprovedQty.setText("App. QTY \n MW");

									llApproved.setVisibility(View.VISIBLE);
									ivApprovedSep.setVisibility(View.VISIBLE);
									break;
								// Status 100 is the only case here that shows the collected
								// column.
								case 100:
									llApproved.setVisibility(View.VISIBLE);
									llCollectedQty.setVisibility(View.VISIBLE);
									ivApprovedSep.setVisibility(View.VISIBLE);
									ivCollectedSep.setVisibility(View.VISIBLE);
									break;
								case 101:
									tvApprovedQty.setText("App. QTY \n ERP"); 
									llApproved.setVisibility(View.VISIBLE);
									ivApprovedSep.setVisibility(View.VISIBLE);
									break;
								default:
									break;
								}
							}							
						}
						hideLoader();
					}
				});
			}
		});
		thread.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (loadRequestDO != null) {
			// Label mapping: "101" gives Continue, or Finish for load_type 3. "100" and "-13" give
			// Finish. "99" gives Continue only for load_type 3 with a WHCode that is not the
			// user's. Anything else, including "1" and "2", gives Refresh. For example, "99" with
			// load_type 3 and WHCode equal to user_id yields Refresh.
			if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("101")) {
				if (load_type != 3) {
					btnOrdersheetVerify.setText(getString(R.string.continue_one));
				} else {
					btnOrdersheetVerify.setText(getString(R.string.finish));
				}
			} else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("100")) {
				btnOrdersheetVerify.setText(getString(R.string.finish));
			} else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("-13")) {
				btnOrdersheetVerify.setText(getString(R.string.finish));
			} else if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99")
					&& load_type == 3
					&& (loadRequestDO.WHCode == null || !loadRequestDO.WHCode.equalsIgnoreCase(user_id))) {
				btnOrdersheetVerify.setText(getString(R.string.continue_one));
			} else {
				btnOrdersheetVerify.setText(getString(R.string.Refresh));
			}
		} else {
			// Shown only when no request object was passed; the click handler has no branch for
			// this label.
			btnOrdersheetVerify.setText(getString(R.string.Submit));
		}

		if (loadRequestDO == null) {
			tvOrdersheetHeader
					.setText(getString(R.string.Add_New_Request));
			tvStatus.setVisibility(View.GONE);
			if(load_type != AppConstants.UNLOAD_STOCK)
				rlWareHouse.setVisibility(View.VISIBLE);
		} else {
			// Status 1 for a type other than 3, and any unlisted status, leave the header and
			// status text as inflated.
			switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
			case 1:
				if(StringUtils.getInt(loadRequestDO.MovementType) == 3) {
					tvOrdersheetHeader
							.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
					tvStatus.setText("Status:  Requested");
				}
				break;
			case 2:
				// For status 2, type 3 reads as Approved while other types still read as
				// Requested.
				if(StringUtils.getInt(loadRequestDO.MovementType) == 3) { 
					tvOrdersheetHeader
							.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
					tvStatus.setText("Status:  Approved");
				} else {
					tvOrdersheetHeader
							.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
					tvStatus.setText("Status:  Requested");
				}
				break;
			case 99:
				tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
				tvStatus.setText("Status:  Approved");
				break;
			case 100:
			tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
				tvStatus.setText("Status:  Received");
				break;
			case 101:
				tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
				tvStatus.setText("Status:  Processed");
				break;
			case -13:
				tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode);
				tvStatus.setText("Status:  Rejected");
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// The rejection dialog passes getString(R.string.finish) as its tag, so confirming it sets
		// result 1111 and closes.
		if (from.equalsIgnoreCase(getString(R.string.finish))) {
			setResult(1111);
			finish();
		} else if (from.equalsIgnoreCase("Verify")) {
			loadRequestDO.MovementStatus = "99";
			btnOrdersheetVerify.setText(getString(R.string.finish));
			refreshLoad();
		} else if (from.equalsIgnoreCase("VerifyERP")) {
			loadRequestDO.MovementStatus = "101";
			btnOrdersheetVerify.setText(getString(R.string.finish));
			refreshLoad();
		} else if (from.equalsIgnoreCase("Alert") || (from.equalsIgnoreCase("GoBack"))) {
			finish();
		}
	}

	/**
	 * Caches a cell's views in its tag so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		LinearLayout  llApprovedQty,llCollectedQty;
		TextView tvItemCode, tvItemDescription, tvReqQtyInCs,tvAppQtyInCs,tvCollQtyInCs,tvCollQtyInEA, tvUOMDetail,tvSRNO,tvReqQtyInEA,tvAppQtyInEA; 
	}

	/**
	 * Holds the list reference it is given rather than a copy, so both vecOrdProduct and search
	 * results pass straight through refreshList.
	 */
	private class ItemListAdapter extends BaseAdapter {

		private ArrayList<VanLoadDO> vecVanLoadDOs;

		public ItemListAdapter(ArrayList<VanLoadDO> vanLoadDOs) {
			vecVanLoadDOs = vanLoadDOs;
		}

		@Override
		public int getCount() {
			// A null or empty list counts as zero rows.
			if (vecVanLoadDOs != null && vecVanLoadDOs.size() > 0) {
				return vecVanLoadDOs.size();
			} else {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Also toggles the list against the no-items message, so a search with no match shows that
		 * message.
		 */
		public void refreshList(ArrayList<VanLoadDO> vanLoadDOs) {
			this.vecVanLoadDOs = vanLoadDOs;
			if(vecVanLoadDOs != null && vecVanLoadDOs.size() > 0){
				lvItems.setVisibility(View.VISIBLE);
				tvNoItemFoundBase.setVisibility(View.GONE);
			}else{
				lvItems.setVisibility(View.GONE);
				tvNoItemFoundBase.setVisibility(View.VISIBLE);
			}
			notifyDataSetChanged();
		}

		/**
		 * Fills one cell. Which quantity field feeds each column depends on the request status,
		 * and the movement type decides which columns show.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			VanLoadDO loadDO = vecVanLoadDOs.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.movement_detail_cell_vtov, null);
				holder = new ViewHolder();

				holder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
				holder.tvItemDescription = (TextView) convertView.findViewById(R.id.tvItemDescription);
				holder.tvReqQtyInCs = (TextView) convertView.findViewById(R.id.tvQtyInCS);
				holder.tvReqQtyInEA = (TextView) convertView.findViewById(R.id.tvQtyInEA);
				holder.tvAppQtyInCs = (TextView) convertView.findViewById(R.id.tvApprovedQtyInCS);
				holder.tvAppQtyInEA = (TextView) convertView.findViewById(R.id.tvApprovedQtyInEA);
				holder.tvCollQtyInCs = (TextView) convertView.findViewById(R.id.tvCollectedQtyInCS);
				holder.tvCollQtyInEA = (TextView) convertView.findViewById(R.id.tvCollectedQtyInEA);
				holder.llApprovedQty =  (LinearLayout) convertView.findViewById(R.id.llApprovedQty);
				holder.llCollectedQty =  (LinearLayout) convertView.findViewById(R.id.llCollectedQty);

				holder.tvSRNO = (TextView) convertView.findViewById(R.id.tvSRNO);
				holder.tvUOMDetail = (TextView) convertView.findViewById(R.id.tvUOMDetail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			UOMConversionFactorDO objCnvFactor=null;
			// The key is the two strings joined, so ItemCode "A1" with UOM "CS" is looked up as
			// "A1CS".
			if(hmUomFactor != null && hmUomFactor.containsKey(loadDO.ItemCode + loadDO.UOM))
				objCnvFactor = hmUomFactor.get(loadDO.ItemCode + loadDO.UOM);

			int eaConversion = 0;
			// The cast drops any fraction, so a factor of 0.5 becomes 0 and no division happens
			// below.
			if (objCnvFactor != null)
				eaConversion = (int) objCnvFactor.eaConversion;

			// The serial number is 1-based within the list shown now, so it renumbers under a
			// search filter.
			holder.tvSRNO.setText(""+(position + 1));
			holder.tvItemCode.setText(loadDO.ItemCode);
			holder.tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
			

			// For status 2 the requested case column and both approved columns show
			// SellableQuantity, and requested EA shows OriginalQuantityLevel1. Statuses 99 and 100
			// take approved values from InProcessQuantity. Any other status shows SellableQuantity
			// in both requested columns.
			if (StringUtils.getInt(loadRequestDO.MovementStatus) == 2) {
				holder.tvReqQtyInCs.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
				holder.tvReqQtyInEA.setText(""+StringUtils.getInt("" + loadDO.OriginalQuantityLevel1));
				holder.tvAppQtyInCs.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
				holder.tvAppQtyInEA.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
			} else if(StringUtils.getInt(loadRequestDO.MovementStatus) == 99 || StringUtils.getInt(loadRequestDO.MovementStatus) == 100){
				holder.tvReqQtyInCs.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
				holder.tvReqQtyInEA.setText(""+StringUtils.getInt("" + loadDO.OriginalQuantityLevel1));
				holder.tvAppQtyInCs.setText(""+StringUtils.getInt("" + loadDO.InProcessQuantity));
				holder.tvAppQtyInEA.setText(""+StringUtils.getInt("" + loadDO.InProcessQuantity));
			} else {
				holder.tvReqQtyInCs.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
				holder.tvReqQtyInEA.setText(""+StringUtils.getInt("" + loadDO.SellableQuantity));
				holder.tvAppQtyInCs.setText(""+StringUtils.getInt("" + loadDO.InProcessQuantity));
				holder.tvAppQtyInEA.setText(""+StringUtils.getInt("" + loadDO.InProcessQuantity));
			}
			holder.tvCollQtyInCs.setText("" + StringUtils.getInt("" + loadDO.ShippedQuantity));
			holder.tvCollQtyInEA.setText("" + StringUtils.getInt("" + loadDO.ShippedQuantity));
			
			// Collected values are divided only when the factor is positive and InProcessQuantity
			// is above zero. A ShippedQuantity of 24 with factor 12 shows the result of 24 / 12
			// instead of 24, and the check keeps the divisor from being zero.
			if(eaConversion > 0 && loadDO.InProcessQuantity > 0){
				holder.tvCollQtyInCs.setText(""+loadDO.ShippedQuantity / eaConversion);				
				holder.tvCollQtyInEA.setText("" + loadDO.ShippedQuantity / eaConversion);
			}
			holder.tvUOMDetail.setText("" + loadDO.UOM);
			holder.tvItemDescription.setText(loadDO.Description);
			holder.tvItemDescription.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
			
			// Type "5" hides the approved and requested values and keeps only the collected ones.
			if(loadRequestDO.MovementType.equalsIgnoreCase("5")){				
				holder.llApprovedQty.setVisibility(View.GONE);
				holder.tvReqQtyInCs.setVisibility(View.GONE);
				holder.tvReqQtyInEA.setVisibility(View.GONE);
				holder.llCollectedQty.setVisibility(View.VISIBLE);
			}else{
				// Text colors are set only in the 99 and 101 branch, so a recycled cell shown
				// under another status keeps whatever color it last had.
				switch (StringUtils.getInt(loadRequestDO.MovementStatus)) {
				case 2:
					holder.llApprovedQty.setVisibility(View.VISIBLE);
					holder.llCollectedQty.setVisibility(View.GONE);
					break; 
				case 100: 
					holder.llApprovedQty.setVisibility(View.VISIBLE);
					holder.llCollectedQty.setVisibility(View.VISIBLE);
					break;
				case 99:
				case 101:
					// An approved quantity that differs from the requested SellableQuantity is
					// highlighted. The case column uses the yellow_bg resource and the EA column a
					// fixed colour.
					if(vecVanLoadDOs.get(position).SellableQuantity != vecVanLoadDOs.get(position).InProcessQuantity){
						holder.tvAppQtyInCs.setTextColor(MovementDetailVTOV.this.getResources().getColor(R.color.yellow_bg));
						holder.tvAppQtyInEA.setTextColor(Color.parseColor("#FF6117"));
					}else{
						holder.tvAppQtyInCs.setTextColor(MovementDetailVTOV.this.getResources().getColor(R.color.text_color_dark));
						holder.tvAppQtyInEA.setTextColor(MovementDetailVTOV.this.getResources().getColor(R.color.text_color_dark));
					}
					holder.llApprovedQty.setVisibility(View.VISIBLE);
					holder.llCollectedQty.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}

			return convertView;
		}
	}

	public void sortCategory() {
	}

	/**
	 * Filters the loaded items by description or item code.
	 */
	public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {

		// Matches case-insensitive substrings of Description or ItemCode, so "ab" matches code
		// "XAB1". Empty text returns the vecOrdProduct reference itself, which may be null, and a
		// null list with non-empty text yields a new empty list.
		if (!TextUtils.isEmpty(searchText)) {
			Predicate<VanLoadDO> predicate = new Predicate<VanLoadDO>() {
				@Override
				public boolean apply(VanLoadDO item) {
					return (item.Description.toLowerCase().contains(
							searchText.toLowerCase()) || (item.ItemCode
							.toLowerCase().contains(searchText.toLowerCase())));
				}
			};
			if (vecOrdProduct != null) {
				Collection<VanLoadDO> result = filter(vecOrdProduct, predicate);
				// The cast requires filter to return an ArrayList instance.
				if (result != null)
					return (ArrayList<VanLoadDO>) result;
			}
			return new ArrayList<VanLoadDO>();
		} else
			return vecOrdProduct;
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A 1111 answer from the verify screen is passed up with the same code and this screen
		// closes.
		if( requestCode == 1111 && resultCode == 1111){
			setResult(1111);
			finish();
		}else if(requestCode == 1000 && AppConstants.objScanResultObject != null){

		}else if (resultCode == 5000 && data != null && data.getExtras() != null) {
			// Result 5000 with an extra "dco" appends that item to the full list. The adapter then
			// shows the full list even while search text is still entered.
			VanLoadDO dco = (VanLoadDO) data.getExtras().get("dco");
			if (dco != null) {
				vecOrdProduct.add(dco);
				ordersheetadapter.refreshList(vecOrdProduct);
			}

		}
	}

	/**
	 * Works only with a network connection. It syncs all movements for the stored employee number
	 * off the main thread, then reads this movement's status from the local store. It shows a
	 * dialog whose tag is then handled by onButtonYesClick.
	 */
	private void loadRequestStatus() {
		if (isNetworkConnectionAvailable(MovementDetailVTOV.this)) {
			showLoader(getString(R.string.Refreshing));
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					// Falls back to an empty string when no employee number is stored, and passes
					// it to the sync as is.
					String empNumber = preference.getStringFromPreference(Preference.EMP_NO, "");
					new SyncVanLoad(MovementDetailVTOV.this).loadAllMovements_Sync(preference,empNumber);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							InventoryDA objInventoryDA = new InventoryDA();
							// Read on the main thread only after the sync call has returned, so it
							// reflects the rows that sync wrote.
							int status = objInventoryDA.getPendingStatusVTOV(loadRequestDO.MovementCode);
							switch (status) {
							case 101:								
								// Confirming this dialog sets the status to 101 in memory through
								// the "VerifyERP" tag.
								showCustomDialog(MovementDetailVTOV.this,getString(R.string.successful),"Request has been approved.",getString(R.string.OK), null, "VerifyERP");
								tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode+"("+getString(R.string.approved)+")");
								break;
							case 100:
								// Status 100 only updates the header and shows no dialog.
								tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode +" (Received)");
								break;
							case -13:
								tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode+ "("+ getString(R.string.Rejected) + ")");
								// A load request and an unload request get different rejection
								// wording; both tags close the screen with result 1111.
								if (load_type == AppConstants.LOAD_STOCK) {
									showCustomDialog(MovementDetailVTOV.this,getString(R.string.alert),getString(R.string.your_Load_request_has_been_rejected_by_admin), getString(R.string.OK), null,getString(R.string.finish));
								} else {
									showCustomDialog(MovementDetailVTOV.this,getString(R.string.alert),getString(R.string.your_Unload_request_has_been_rejected_by_admin),getString(R.string.OK), null,getString(R.string.finish));
								}
								break;
							case 99:
								String mesg;
								// Type 3 credits the salesman and other types the portal; both
								// confirm through the "Verify" tag, which sets status 99.
								if(load_type == 3){
									mesg = "Request has been approved by Salesman.";
								}else{
									mesg = "Request has been approved from Portal.";
								}
								showCustomDialog(MovementDetailVTOV.this,getString(R.string.successful),mesg,getString(R.string.OK), null, "Verify");
								tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode+ "("+ getString(R.string.approved) + ")");
								break;
							case 2:
								// Status 2 counts as approved only for movement type 3. Other
								// types get a pending warning whose empty tag does nothing.
								if(StringUtils.getInt(loadRequestDO.MovementType) == 3) {									
									tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode +" (Approved By Supervisor)");
									showCustomDialog(MovementDetailVTOV.this,getString(R.string.successful),"Request has been approved from Portal.",getString(R.string.OK), null, "Verify");
								}else{
									tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode +" (" +getString(R.string.Requested)+")");
									showCustomDialog(MovementDetailVTOV.this,getString(R.string.warning),"Request is still pending, Please try after some time.", getString(R.string.OK), null, "");
								}
								break;
							case 1:
								// Status 1 reacts only for type 3; for other types the refresh
								// ends silently.
								if(StringUtils.getInt(loadRequestDO.MovementType) == 3)  {									
									tvOrdersheetHeader.setText(getString(R.string.Movement_Code_col)+ loadRequestDO.MovementCode +" (" +getString(R.string.Requested)+")");
									showCustomDialog(MovementDetailVTOV.this,getString(R.string.warning),getString(R.string.Request_is_still_pending_Please_tryafter_some_time), getString(R.string.OK), null, "");
								}
								break;
							default:
								break;
							}
						}
					});

				}
			});
			thread.start();
		} else {
			// Without a connection nothing is synced and only a warning shows.
			showCustomDialog(MovementDetailVTOV.this,getString(R.string.warning),getString(R.string.no_internet), getString(R.string.OK), null, "");
		}
	}
	
	@Override
	public void onBackPressed() {
		// Confirmation is asked only for a new load request, one with no request object and
		// LOAD_STOCK, that already has rows. Its "GoBack" tag finishes through onButtonYesClick,
		// and every other case uses the default back behaviour.
		if (loadRequestDO == null && load_type == AppConstants.LOAD_STOCK) {
			if (ordersheetadapter != null && ordersheetadapter.getCount()>0) {
				showCustomDialog(MovementDetailVTOV.this, getString(R.string.warning),"Are you sure you don't want to save current data?",getString(R.string.Yes), getString(R.string.No), "GoBack");
				return;
			}
		}
		super.onBackPressed();
	}
}
