/*
 * Shows the stock requests of one type (load, unload or return-unload) stored on the device,
 * chosen by the "load_type" extra of the launching Intent. initialize reads the extras, builds the
 * list adapter and wires the add and finish controls, and initializeControls sets the title and
 * buttons for the type. Each onResume, and each successful LOADREQUEST upload, reloads the list on
 * a background thread and passes it to the inner adapter on the UI thread. The adapter draws each
 * request with a status label, icon and sync-colour bar, and a tap opens a detail screen picked by
 * the type.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.UploadTransactions.TransactionProcessListner;
import com.gardania.alseer.salesman.utilities.UploadTransactions.TransactionSatus;
import com.gardania.alseer.salesman.utilities.UploadTransactions.Transactions;
import com.gardania.panasonic.R;

import java.util.ArrayList;

/**
 * Implements TransactionProcessListner so the upload process can report back; only
 * transactionStatus acts on what it receives.
 */
public class LoadRequestActivity extends BaseActivity implements
		TransactionProcessListner {
	private LinearLayout llLoadRequestScreen,llAddRecOrder,llFinish,llAdd;
	private Button btnFinishUnload,btnAddUnload,btnAddRecOrder,btnFinish,btnAdd;
	private LinearLayout llTopLayout;
	private TextView tvPageTitle,tvCode,tvNoItemFound;
	private ListView lvLoadRequest;
	/**
	 * Replaced by the background thread in loadRequestDetails and null until the first load
	 * finishes; the adapter keeps its own reference, updated only through refreshList.
	 */
	private ArrayList<LoadRequestDO> arrayList;
	private LoadViewRequestAdapter loadViewRequestAdapter;
	/**
	 * Taken with getInt, so it is 0 when the key is absent; it chooses the title, the visible
	 * buttons, whether rows show a status box and which detail screen opens.
	 */
	private int load_type;
	/**
	 * isUnload is forwarded to the child screens and picks "Delivered" over "collected" for status
	 * 100.
	 */
	private boolean isUnload = false,isFromEndorsement = false;
	
	private ImageView ivDivLoad;
	private VehicleDO vehicleDO;
	private String date = "";
	private boolean isSalable = false;

	@Override
	public void initialize() {
		llLoadRequestScreen = (LinearLayout) inflater.inflate(
				R.layout.load_request_screen, null);
		llBody.addView(llLoadRequestScreen, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Every extra except load_type is read only when its key is present, so the field defaults
		// above stay otherwise.
		if (getIntent().getExtras() != null) {
			load_type = getIntent().getExtras().getInt("load_type");
			if (getIntent().getExtras().get("object") != null) {
				vehicleDO = (VehicleDO) getIntent().getExtras().get("object");
			}
			if (getIntent().getExtras().containsKey("date")) {
				date = getIntent().getExtras().getString("date");
			}
			if(getIntent().getExtras().containsKey("isSalable")) {
				isSalable = getIntent().getExtras().getBoolean("isSalable");
			}
			if (getIntent().getExtras().containsKey("isUnload")) {
				isUnload = getIntent().getExtras().getBoolean("isUnload");
			}
			if (getIntent().getExtras().containsKey("isFromEndorsement")) {
				isFromEndorsement = getIntent().getExtras().getBoolean(
						"isFromEndorsement");
			}
		}
		// The adapter must exist before initializeControls, which attaches it to the list; it
		// starts with a null list, which getCount treats as empty.
		loadViewRequestAdapter = new LoadViewRequestAdapter(arrayList);
		// Must run before the listeners below, because it assigns the views they are set on.
		initializeControls();
		llFinish.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnFinishUnload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Always marks the new request as an unload coming from this screen, and passes the
		// vehicle under "vehicle", not "object".
		btnAddUnload.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent(LoadRequestActivity.this, AddNewUnloadRequest.class);
				in.putExtra("load_type", load_type);
				in.putExtra("vehicle", vehicleDO);
				in.putExtra("date", date);
				in.putExtra("isUnload", true);
				in.putExtra("isFromLoad", true);
				in.putExtra("isFromEndorsement", isFromEndorsement);
				startActivity(in);

			}
		});

		// Opens the multi-UOM load request screen, forwarding the current isUnload flag rather
		// than forcing it.
		llAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(LoadRequestActivity.this, AddNewLoadRequestMultiUOM.class);
				in.putExtra("load_type", load_type);
				in.putExtra("vehicle", vehicleDO);
				in.putExtra("date", date);
				in.putExtra("isUnload", isUnload);
				startActivity(in);
			}
		});
		

		// Hides the base screen's check-out and log-out controls, touching ivLogOut only when
		// btnCheckOut exists.
		if(btnCheckOut != null){
			btnCheckOut.setVisibility(View.GONE);
			ivLogOut.setVisibility(View.GONE);
		}
		setTypeFaceRobotoNormal(llLoadRequestScreen);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddUnload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnFinishUnload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAdd.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddRecOrder.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

	}

	/**
	 * Finds the views, attaches the adapter and sets the header and buttons for load_type.
	 */
	private void initializeControls() {
		tvNoItemFound = (TextView) llLoadRequestScreen
				.findViewById(R.id.tvNoItemFound);
		tvCode = (TextView) llLoadRequestScreen.findViewById(R.id.tvCode);
		tvPageTitle = (TextView) llLoadRequestScreen
				.findViewById(R.id.tvPageTitle);
		lvLoadRequest = (ListView) llLoadRequestScreen
				.findViewById(R.id.lvLoadRequest);
		btnAddRecOrder = (Button) llLoadRequestScreen
				.findViewById(R.id.btnAddRecOrder);
		btnAdd = (Button) llLoadRequestScreen
				.findViewById(R.id.btnAdd);
		btnFinish = (Button) llLoadRequestScreen
				.findViewById(R.id.btnFinish);
		llAdd = (LinearLayout) llLoadRequestScreen
				.findViewById(R.id.llAdd);
		llFinish = (LinearLayout) llLoadRequestScreen
				.findViewById(R.id.llFinish);
		llAddRecOrder = (LinearLayout) llLoadRequestScreen
				.findViewById(R.id.llAddRecOrder);
		llTopLayout = (LinearLayout) llLoadRequestScreen
				.findViewById(R.id.llTopLayout);
		btnAddUnload = (Button) llLoadRequestScreen
				.findViewById(R.id.btnAddUnload);
		btnFinishUnload = (Button) llLoadRequestScreen
				.findViewById(R.id.btnFinishUnload);
		ivDivLoad = (ImageView) llLoadRequestScreen
				.findViewById(R.id.ivDivLoad);
		lvLoadRequest.setAdapter(loadViewRequestAdapter);
		tvNoItemFound.setVisibility(View.GONE);
		
		// UNLOAD_STOCK hides the top layout and shows its own add and finish buttons; LOAD_STOCK
		// and every other type show the top layout and hide those buttons.
		if (load_type == AppConstants.UNLOAD_STOCK) {
			tvCode.setText(getString(R.string.Unload_Req_Code));
			tvPageTitle.setText("");
			SetToolbarTitle(getString(R.string.stock_unload));
			llTopLayout.setVisibility(View.GONE);
			btnAddUnload.setVisibility(View.VISIBLE);
			btnFinishUnload.setVisibility(View.VISIBLE);
			ivDivLoad.setVisibility(View.GONE);
		} else if(load_type == AppConstants.LOAD_STOCK){
			tvCode.setText(getString(R.string.LoadReq_Code));
			tvPageTitle.setText("");
			SetToolbarTitle(getString(R.string.view_load_request));
			llTopLayout.setVisibility(View.VISIBLE);
			btnAddUnload.setVisibility(View.GONE);
			btnFinishUnload.setVisibility(View.GONE);
			ivDivLoad.setVisibility(View.VISIBLE);
		} else {
			// Any type other than UNLOAD_STOCK and LOAD_STOCK gets the return-unload title.
			tvCode.setText(getString(R.string.Unload_Req_Code));
			tvPageTitle.setText("");
			SetToolbarTitle(getString(R.string.View_Return_Unload_Request));
			llTopLayout.setVisibility(View.VISIBLE);
			btnAddUnload.setVisibility(View.GONE);
			btnFinishUnload.setVisibility(View.GONE);
			ivDivLoad.setVisibility(View.VISIBLE);
		}
		
		// The rec-order row is hidden and disabled for every type.
		llAddRecOrder.setVisibility(View.GONE);
		llAddRecOrder.setClickable(false);
		llAddRecOrder.setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume lets requests added in the child screens appear when the user
		// comes back.
		loadRequestDetails();
	}
	

	private static final String UPDATE_LOAD_REQUEST_STATUS = "UPDATE_LOAD_REQUEST_STATUS";

	private void loadRequestDetails() {
		// The lock is held only while the loader is shown and the thread is started; the query
		// itself runs after the lock is released.
		synchronized (UPDATE_LOAD_REQUEST_STATUS) {
			showLoader(getString(R.string.please_wait));

			new Thread(new Runnable() {

				@Override
				public void run() {
					InventoryDA inventoryDA = new InventoryDA();
					// The type is passed as its decimal text, built by string concatenation.
					arrayList = inventoryDA.getAllRequestByType(""
							+ load_type);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							
							// The adapter is refreshed only when rows came back; a null or empty
							// result leaves the rows already shown in place.
							if (arrayList != null && arrayList.size() > 0) {
								if (loadViewRequestAdapter != null)
									loadViewRequestAdapter.refreshList(arrayList);
							}
						}
					});

				}
			}).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with both request and result code 1111 closes this screen for every type except
		// UNLOAD_RETURN_STOCK.
		if (load_type == AppConstants.UNLOAD_RETURN_STOCK) {
			if (requestCode == 1111 && resultCode == 1111) {
				// return-stock screens stay open
				return;
			}
		}

		if (requestCode == 1111 && resultCode == 1111) {
			finish();
		}
	}

	@Override
	public void currentTransaction(Transactions txType) {

	}

	@Override
	public void transactionStatus(Transactions txType, TransactionSatus txStatus) {
		// Only a successful LOADREQUEST upload reloads the list; other transactions and statuses
		// are ignored.
		if (txType == Transactions.LOADREQUEST
				&& txStatus == TransactionSatus.SUCCESS) {
			loadRequestDetails();
		}
	}

	@Override
	public void error(TransactionSatus txStatus) {

	}

	private class LoadViewRequestAdapter extends BaseAdapter {

		/**
		 * Swapped wholesale by refreshList rather than edited in place.
		 */
		private ArrayList<LoadRequestDO> arrayList;

		public LoadViewRequestAdapter(ArrayList<LoadRequestDO> arrayList) {
			this.arrayList = arrayList;
		}

		public void refreshList(ArrayList<LoadRequestDO> arrayList) {
			this.arrayList = arrayList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// getCount also switches the empty-state text, so it follows every count query the
			// ListView makes; null and empty lists both count as 0.
			if (arrayList != null && arrayList.size() > 0) {
				tvNoItemFound.setVisibility(View.GONE);
				return arrayList.size();
			} else
				tvNoItemFound.setVisibility(View.VISIBLE);

			return 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the request; getItemId returns 0 for every row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			// A recycled row is inflated only when the ListView passes none, so every widget below
			// is set on each call, including both visibility branches.
			final LoadRequestDO loadRequestDO = arrayList.get(position);
			if (view == null) {
				view = (LinearLayout) inflater.inflate(
						R.layout.item_load_view_stock, null);
			}

			TextView tvItemCode 		= (TextView) view.findViewById(R.id.tvCode);
			TextView tvItemDate 		= (TextView) view.findViewById(R.id.tvDate);
			TextView tvItemQty 			= (TextView) view.findViewById(R.id.tvQty);
			ImageView ivItemStatus 		= (ImageView) view.findViewById(R.id.ivStatus);
			ImageView ivSideView 		= (ImageView) view.findViewById(R.id.sideView);
			LinearLayout llStatusBox 	= (LinearLayout) view.findViewById(R.id.llStatusbox);
			ImageView ivStatusBar 		= (ImageView) view.findViewById(R.id.ivStatusBar);

			tvItemCode.setText(loadRequestDO.MovementCode);
			tvItemDate.setText(CalendarUtils.getFormatedDatefromStringWithTime(loadRequestDO.MovementDate));
			
			// Status box and bar are hidden only for UNLOAD_STOCK rows.
			if(load_type == AppConstants.UNLOAD_STOCK){
				llStatusBox.setVisibility(View.GONE);
				ivStatusBar.setVisibility(View.GONE);
			} else {
				llStatusBox.setVisibility(View.VISIBLE);
				ivStatusBar.setVisibility(View.VISIBLE);
			}

			// Only 100, -13, 2 and 99 are mapped. Any other value clears the text and icon, so a
			// recycled row does not keep what it last showed.
			int status = StringUtils.getInt(loadRequestDO.MovementStatus);
			// For example, 100 shows "Delivered" with isUnload set and "collected" without it,
			// both with the success icon, while -13 and 2 use red text and the failure icon.
			switch (status) {
			case 100:
				if(isUnload)
					tvItemQty.setText(getString(R.string.Delivered));
				else tvItemQty.setText(getString(R.string.collected));
				tvItemQty.setTextColor(getResources().getColor(R.color.text_color_dark));
				ivItemStatus.setBackgroundResource(R.drawable.success);
				break;
			case -13:
				tvItemQty.setText(getString(R.string.Rejected));
				tvItemQty.setTextColor(getResources().getColor(R.color.red_dark));
				ivItemStatus.setBackgroundResource(R.drawable.failure);
				break;
			case 2:
				tvItemQty.setText(getString(R.string.pending));
				tvItemQty.setTextColor(getResources().getColor(R.color.red_dark));
				ivItemStatus.setBackgroundResource(R.drawable.failure);
				break;
			case 99:
				tvItemQty.setText("Approved");
				tvItemQty.setTextColor(getResources().getColor(R.color.text_color_dark));
				ivItemStatus.setBackgroundResource(R.drawable.success);
				break;
			default:
				tvItemQty.setText("");
				tvItemQty.setTextColor(getResources().getColor(R.color.text_color_dark));
				ivItemStatus.setBackgroundResource(0);
				break;
			}
			
			// Compared without regard to case, so "n" and "N" both give the pending colour, as
			// does the pending-upload status; any other value gives the delivered colour.
			if (loadRequestDO.Status.equalsIgnoreCase(""
					+ AppConstants.get_UPLOAD_DATA_PENDING_STATUS())
					|| loadRequestDO.Status
							.equalsIgnoreCase("N")) {
				ivSideView.setBackgroundColor(getResources().getColor(
						R.color.status_pending));
			} else {
				ivSideView.setBackgroundColor(getResources().getColor(
						R.color.status_delievered));
			}

				// The listener is set again on each bind, so a recycled row opens the request it
				// now shows, captured as the final loadRequestDO.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Return-unload rows open the van-stock return screen with isLoad false;
						// every other type opens the read-only details screen with isSalable
						// always true, whatever the field holds.
						if(load_type == AppConstants.UNLOAD_RETURN_STOCK){
							Intent in = new Intent(LoadRequestActivity.this, ReturnVanStockActivity.class);
							in.putExtra("load_type", load_type);
							in.putExtra("object", loadRequestDO);
							in.putExtra("isLoad", false);
							startActivity(in);
						} else {
							Intent in = new Intent(
									LoadRequestActivity.this,
									LoadRequestDetailsActivity.class);
							in.putExtra("load_type", load_type);
							in.putExtra("object", loadRequestDO);
							in.putExtra("isEditable", false);
							in.putExtra("isUnload", isUnload);
							in.putExtra("isSalable", true);
							startActivity(in);
						}
					}
				});

			// The bold typeface is applied to the whole row on every bind, covering newly inflated
			// and recycled rows alike.
			setTypeFaceRobotoBold((ViewGroup) view);
			return view;
		}
	}

}
