/*
 * Shows the items a salesman unloads from the van, lets the user tick each one, and then records
 * and sends an unload movement. initialize loads the item list and van inventory on a worker
 * thread, and the adapter's listeners keep each VanLoadDO.ischecked flag in step with the shared
 * isClicked code list. The verify button first passes validatingAllItems; then insertUpdateRequest
 * saves a movement locally, uploadLoadData posts pending movements, and updatePartialData opens
 * the two-signature dialog. That dialog checks a passcode and sends the verification through
 * uploadLoadRequest; on status 1 it goes through onButtonYesClick, which finishes with result 1000
 * in unload mode. hmApprovedItems caps the quantity a row may hold.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.gardania.alseer.parsers.InsertLoadParserNew;
import com.gardania.alseer.parsers.VerifyMovementParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.HHInventryQTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Activity built on BaseActivity, which supplies llBody, inflater, preference, the loader and the
 * dialog helpers used throughout.
 */
public class VerifyItemInVehicleNew extends BaseActivity {

	private LinearLayout llOrderListView, llOrderSheet, llNotVerified;
	private EditText etSearchMain;
	private ImageView ivSearchCross;

	private Button btnOrdersheetVerify, btnPrint, btnContinue;
	private TextView tvCases, tvUnits, tvItemCode, tvNoItemFound, tvHeader, tvVanQty;
	/**
	 * Full item list for the screen; the search box filters into vecVanLoadTemp, but the checks,
	 * uploads and line building all read this list.
	 */
	public ArrayList<VanLoadDO> vecOrdProduct;
	private ImageView ivCheckAllItems, ivVantQty;
	private ListView lvItemList;
	private OrderSheetAdapter ordersheetadapter;

	/**
	 * Last scroll state reported by the list. Quantity edits are only applied while it is 0, the
	 * idle state, so text rebinding during a scroll is not taken as user input.
	 */
	private int listScrollState;
	/**
	 * Search results, holding the same VanLoadDO objects as vecOrdProduct, so ticking a filtered
	 * row also marks the item in the full list.
	 */
	private ArrayList<VanLoadDO> vecVanLoadTemp;
	private String movementId = "";
	private String movementCode = "";
	private String movementType;

	/**
	 * Maps each item code to the sellable quantity loaded at start; isAllowed rejects a typed
	 * quantity above this value.
	 */
	private HashMap<String, Float> hmApprovedItems = new HashMap<String, Float>();

	/**
	 * Outcome of the last verification upload, written on the worker thread and read on the UI
	 * thread: 1 success, 2 no network, -101 server rejection, -100 any other failure.
	 */
	private int status = -1;
	/**
	 * Set while insertUpdateRequest runs, so repeated taps on the verify button return at once; it
	 * is cleared on the UI thread when that work ends.
	 */
	private boolean isUploading = false;
	/**
	 * Chooses the unload labels, the van quantity column and the unload-only checks; it starts as
	 * true.
	 */
	private boolean isUnload = true; /* Load or Unload Flag */

	private boolean isValidPasscode = false;

	private LoadRequestDO loadRequestDO;

	private boolean isChecked = false;
	private Paint mPaint;
	/**
	 * Set by updatePartialData when isItemInVehicle finds an item whose requested quantity exceeds
	 * what the inventory holds.
	 */
	private boolean isUnloadVerify = false;
	private MyView myViewManager, myViewDriver;
	/**
	 * Signature flags: MyView sets them on the first drag in the manager or driver pad, and they
	 * are reset when the dialog opens or a pad is cleared. isCollected turns true after a
	 * successful verification and makes back press return result 1111.
	 */
	private boolean isVarifcationSignatureDone = false,
			isVarSignDoneDriver = false, isCollected = false;
	/**
	 * Item codes the user has ticked. isAllVerified and validatingAllItems compare only its size
	 * with vecOrdProduct, so each code must appear here once.
	 */
	private ArrayList<String> isClicked;
	/**
	 * Available van quantity per item code, loaded with the items and used for the van quantity
	 * column and isItemInVehicle.
	 */
	private HashMap<String, HHInventryQTDO> hmInventory;

	@Override
	public void initialize() {

		// The screen layout goes into the base activity's body before controls are looked up,
		// because intialiseControls searches inside llOrderSheet.
		llOrderSheet = (LinearLayout) inflater.inflate(
				R.layout.item_list_to_verify_latest, null);
		llBody.addView(llOrderSheet, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		intialiseControls();

		isClicked = new ArrayList<String>();
		lvItemList.setVerticalScrollBarEnabled(false);
		lvItemList.setDivider(getResources().getDrawable(R.drawable.saparetor));
		lvItemList.setCacheColorHint(0);
		lvItemList.setFadingEdgeLength(0);
		// The adapter starts with an empty list so the list view can be shown before the data
		// arrives from the worker thread.
		lvItemList.setAdapter(ordersheetadapter = new OrderSheetAdapter(
				new ArrayList<VanLoadDO>()));
		llOrderListView.addView(lvItemList, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// Only the scroll state is tracked here; TextChangeListener reads it.
		lvItemList.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		// Data already present skips the database load. Otherwise items are read off the UI thread
		// and bound back with runOnUiThread, because views may only be touched there.
		if ((vecOrdProduct != null && vecOrdProduct.size() != 0)) {
			ordersheetadapter.refresh(vecOrdProduct);
		} else {
			new Thread(new Runnable() {

				@Override
				public void run() {
					showLoader(getString(R.string.please_wait));
					// Inventory is read first because getCollectingItems1 takes the map, and
					// isClicked is passed along with it.
					hmInventory = new OrderDetailsDA()
							.getAvailInventoryQtys(200);
					vecOrdProduct = new VehicleDA().getCollectingItems1(
							StringUtils.getInt(movementType), hmInventory,
							isClicked);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							if (vecOrdProduct != null) {
								// The approved quantity of each item is recorded once, right after
								// loading, so later edits are checked against the loaded value
								// rather than an edited one.
								for (VanLoadDO vldo : vecOrdProduct) {
									hmApprovedItems.put(vldo.ItemCode,
											vldo.SellableQuantity);
								}
							}
							// With nothing to unload the verify button is hidden, while refresh
							// shows the no-items text.
							if (vecOrdProduct == null
									|| vecOrdProduct.size() == 0) {
								btnOrdersheetVerify.setVisibility(View.GONE);
							}
							ordersheetadapter.refresh(vecOrdProduct);
						}
					});
				}
			}).start();
		}

		// The header check starts unchecked; the row listeners keep its tag in step with its icon.
		ivCheckAllItems.setTag("unchecked");
		ivCheckAllItems.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each item's flag is flipped on its own rather than all set to one state: if two
				// of three items are ticked, one tap unticks those two and ticks the third. The
				// header icon ends up showing the state of the last item in the list.
				if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
					for (VanLoadDO vldo : vecOrdProduct) {
						if (!vldo.ischecked) {
							ivCheckAllItems
									.setImageResource(R.drawable.remeber_me_box);
							isClicked.add(vldo.ItemCode);
							vldo.ischecked = true;
						} else {
							ivCheckAllItems
									.setImageResource(R.drawable.remeber_me_uncheck_box);
							isClicked.remove(vldo.ItemCode);
							vldo.ischecked = false;
						}
					}
					ordersheetadapter.refresh(vecOrdProduct);
				}
			}
		});

		// In unload mode the button and header text read as an unload confirmation.
		if (isUnload) {
			btnOrdersheetVerify.setText("Confirm Unload");
			tvHeader.setText("Items To Unload");
		}

		btnOrdersheetVerify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Guards against a second submit while insertUpdateRequest is still working.
				if (isUploading) {
					return;
				}
				showLoader(getString(R.string.please_wait));
				// The button is disabled for 500 ms to swallow quick double taps; the isUploading
				// flag covers the longer upload.
				btnOrdersheetVerify.setClickable(false);
				btnOrdersheetVerify.setEnabled(false);
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						btnOrdersheetVerify.setClickable(true);
						btnOrdersheetVerify.setEnabled(true);
					}
				}, 500);

				// Result 0 means every listed item is ticked. The upload starts only in unload
				// mode and only when at least one item has a quantity above zero. It returns early
				// so the loader stays up until insertUpdateRequest hides it, and every other path
				// falls through to hideLoader.
				switch (validatingAllItems()) {
				case 0:
					if (isUnload) {
						if (validateItems(vecOrdProduct)) {
							isUploading = true;
							insertUpdateRequest(vecOrdProduct);
							return;
						}
					}
					break;
				case 1:
					showCustomDialog(VerifyItemInVehicleNew.this,
							getString(R.string.alert),
							getString(R.string.no_item_for_verification),
							getString(R.string.OK), null, null);
					break;
				case 2:
					// The "ContinuePartial" tag is handed to onButtonYesClick, which in this class
					// only acts on "verify", so any handling of it comes from the base class.
					showCustomDialog(VerifyItemInVehicleNew.this,
							getString(R.string.alert),
							getString(R.string.please_select_all_tems),
							getString(R.string.OK), null, "ContinuePartial");
					break;

				default:
					break;
				}
				hideLoader();
			}
		});

		btnContinue.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Result 1111 tells the calling screen the user left through the continue or
				// finish button.
				setResult(1111);
				finish();
			}
		});

		btnPrint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The printer screen gets the movement id set by insertUpdateRequest; before an
				// upload it is still the empty string.
				Intent intent = new Intent(VerifyItemInVehicleNew.this,
						PrinterConnectorArabic.class);
				intent.putExtra("movementId", movementId);
				intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
				intent.putExtra("isUnload", isUnload);
				startActivity(intent);

			}
		});

		setTypeFaceRobotoNormal(llOrderSheet);

		// Created here, before the search listener below, which clears and refills it on each
		// keystroke.
		vecVanLoadTemp = new ArrayList<VanLoadDO>();

		ivSearchCross.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				etSearchMain.setText("");
				ivSearchCross.setVisibility(View.GONE);

			}
		});

		etSearchMain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s)) {

					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
				// Results are rebuilt from scratch on every change, so deleting characters widens
				// the match again.
				vecVanLoadTemp.clear();

				String searchTxt = s.toString().toLowerCase();

				for (int i = 0; vecOrdProduct != null
						&& i < vecOrdProduct.size(); i++) {

					VanLoadDO vldo = vecOrdProduct.get(i);

					// Matching is a case-insensitive substring test on item code, description or
					// barcode, using the trimmed query: typing "ab" matches an item whose code is
					// "XAB12". The contains check keeps an item that matches on more than one
					// field from being added twice.
					if (vldo.ItemCode.toLowerCase().contains(
							searchTxt.toLowerCase().trim())
							|| vldo.Description.toLowerCase().contains(
									searchTxt.toLowerCase().trim())
							|| vldo.barCode.toLowerCase().contains(
									searchTxt.toLowerCase().trim())) {

						if (!vecVanLoadTemp.contains(vldo)) {
							vecVanLoadTemp.add(vldo);
						}

					}

				}

				// The untrimmed length decides which list is shown. An empty box shows the full
				// list, while a box of spaces shows the filtered list, which then holds every item
				// because an empty trimmed query is contained in every string.
				if (searchTxt.length() > 0) {
					ordersheetadapter.refresh(vecVanLoadTemp);
				} else {
					ordersheetadapter.refresh(vecOrdProduct);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btnContinue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnPrint.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnOrdersheetVerify
				.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCases.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvUnits.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvVanQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	/**
	 * Returns true as soon as one item has a sellable quantity above zero. An empty or all-zero
	 * list gives false, so such a list does not start the upload.
	 */
	private boolean validateItems(ArrayList<VanLoadDO> vecOrdProduct) {

		boolean iR = false;
		for (VanLoadDO vldo : vecOrdProduct) {
			if (vldo.SellableQuantity > 0) {
				iR = true;
				break;
			}
		}
		return iR;
	}

	/***
	 * This method is invoked to check load request status with sap -
	 * "SAP_Material Document no" ,"SAP push Status" , "PushStatus" and Push
	 * message
	 */
	private void loadRequestStatus() {

		// Needs the network because it first resyncs all movements for the employee from the
		// server, then reads the refreshed status from the local database.
		if (isNetworkConnectionAvailable(this)) {

			new Thread(new Runnable() {
				@Override
				public void run() {

					String empNo = preference
							.getStringFromPreference(Preference.EMP_NO, "");

					loadAllMovements_Sync("Refreshing data...", empNo);

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Runs on the UI thread and copies the four push fields of the pending
							// movement into loadRequestDO, which insertUpdateRequest must have
							// created first.
							InventoryDA inventoryDA = new InventoryDA();
							LoadRequestDO loadRequestDO1 = inventoryDA
									.getPendingStatus(loadRequestDO.MovementCode);
							loadRequestDO.PushStatus = loadRequestDO1.PushStatus;
							loadRequestDO.PushMessage = loadRequestDO1.PushMessage;
							loadRequestDO.SAPPushStatus = loadRequestDO1.SAPPushStatus;
							loadRequestDO.SAP_MOVEMENT_CODE = loadRequestDO1.SAP_MOVEMENT_CODE;
							// Only a push status of 99 goes further: the local status is set to
							// 99, the items are reloaded for that movement and the signature step
							// starts through updatePartialData.
							if (StringUtils.getInt(loadRequestDO.PushStatus) == 99) {

								if (loadRequestDO != null) {
									loadRequestDO.MovementStatus = "99";
								}
								vecOrdProduct = new VehicleDA()
										.getAllItemToVerifyByMovementID(loadRequestDO.MovementCode);
								updatePartialData();
								if (ordersheetadapter != null) {
									ordersheetadapter
											.refresh(vecOrdProduct);
								}

							}
						}
					});

					hideLoader();
				}
			}).start();
		} else {
			showCustomDialog(this, getString(R.string.warning),
					getString(R.string.no_internet), getString(R.string.OK),
					null, "");
		}
	}

	/**
	 * Looks up the layout's views, fills the currency labels, builds the list view and the
	 * signature paint, and sets the column headers by mode. initialize calls it right after
	 * inflating and before the adapter is set.
	 */
	public void intialiseControls() {

		llOrderListView = (LinearLayout) llOrderSheet
				.findViewById(R.id.llordersheet);

		btnOrdersheetVerify = (Button) llOrderSheet
				.findViewById(R.id.btnOrdersheetVerify);
		tvCases = (TextView) llOrderSheet.findViewById(R.id.tvCases);
		tvUnits = (TextView) llOrderSheet.findViewById(R.id.tvUnits);
		tvItemCode = (TextView) llOrderSheet.findViewById(R.id.tvItemCode);
		tvVanQty = (TextView) llOrderSheet.findViewById(R.id.tvVanQty);
		tvNoItemFound = (TextView) llOrderSheet
				.findViewById(R.id.tvNoItemFound);
		ivCheckAllItems = (ImageView) llOrderSheet
				.findViewById(R.id.ivCheckAllItems);
		ivVantQty = (ImageView) llOrderSheet.findViewById(R.id.ivVantQty);
		btnPrint = (Button) llOrderSheet.findViewById(R.id.btnPrint);
		btnContinue = (Button) llOrderSheet.findViewById(R.id.btnContinue);
		etSearchMain = (EditText) llOrderSheet.findViewById(R.id.etSearch);
		ivSearchCross = (ImageView) llOrderSheet
				.findViewById(R.id.ivSearchCross);
		llNotVerified = (LinearLayout) llOrderSheet
				.findViewById(R.id.llNotVerified);
		tvHeader = (TextView) llOrderSheet.findViewById(R.id.tvHeader);

		// These credit and order total labels belong to the shared layout. The currency code is
		// written into each, and the credit labels are only touched when the layout has them.
		TextView tvCreditLimitCurrency = (TextView) llOrderSheet
				.findViewById(R.id.tvCreditLimitCurrency);
		TextView tvCreditLimitValueCurrency = (TextView) llOrderSheet
				.findViewById(R.id.tvCreditLimitValueCurrency);
		TextView tvAvailableLimitLabel = (TextView) llOrderSheet
				.findViewById(R.id.tvAvailableLimitLabel);
		TextView tvAvailableLimitValueCurrency = (TextView) llOrderSheet
				.findViewById(R.id.tvAvailableLimitValueCurrency);

		if (tvCreditLimitCurrency != null) {
			tvCreditLimitCurrency.setText("Credit Limit (" + curencyCode
					+ "):");
			tvAvailableLimitLabel.setText("Available Limit (" + curencyCode
					+ "):");
			tvCreditLimitValueCurrency.setText(curencyCode);
			tvAvailableLimitValueCurrency.setText(curencyCode);
		}
		// Total Order Label
		TextView tvTotalOrderCurr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Order_curr);
		TextView tvTotalDisCurr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_Dis_curr);
		TextView tvReplacementValueCurr = (TextView) llOrderSheet
				.findViewById(R.id.tvReplacement_value_curr);
		TextView tvTotalValueCurr = (TextView) llOrderSheet
				.findViewById(R.id.tvTotal_value_curr);

		tvTotalOrderCurr.setText(" (" + curencyCode + ")");
		tvTotalDisCurr.setText(" (" + curencyCode + ")");
		tvReplacementValueCurr.setText(" (" + curencyCode + ")");
		tvTotalValueCurr.setText(" (" + curencyCode + ")");

		// The list view is made in code, and initialize adds it to llOrderListView after the
		// adapter is set.
		lvItemList = new ListView(this);

		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		// Shared stroke paint for both signature pads: MyView draws the live path and commits
		// finished strokes with it, 2 px wide with round joins and caps.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth((float) 2);
		btnLogo.setEnabled(false);
		btnLogo.setClickable(false);

		// The cases column header is reused for the unit of measure, and the units column is
		// hidden.
		tvCases.setText("UOM");
		tvUnits.setText("QTY");
		tvUnits.setVisibility(View.GONE);
		// The van quantity header shows only in unload mode; getView hides the rows' van quantity
		// fields in both modes.
		if (isUnload) {
			ivVantQty.setVisibility(View.VISIBLE);
			tvVanQty.setVisibility(View.VISIBLE);
		} else {
			ivVantQty.setVisibility(View.GONE);
			tvVanQty.setVisibility(View.GONE);
		}
	}

	/**
	 * True when the count of ticked codes equals the item count; it relies on isClicked holding no
	 * duplicates and no codes outside the list.
	 */
	private boolean isAllVerified() {
		boolean isChecked = false;
		if (isClicked.size() == vecOrdProduct.size()) {
			isChecked = true;
		}
		return isChecked;
	}

	/***
	 * To validate all the items and fields are filled in
	 * 
	 * @return 0 - Success 1 - NO_ITEM 2 - ERROR_ITEM_FILEDS
	 */
	private int validatingAllItems() {
		// Example: with 5 items and 3 codes in isClicked the result is 2; with a null or empty
		// list it is 1, whatever isClicked holds.
		int iRetv = 0;

		if (vecOrdProduct == null || vecOrdProduct.size() == 0) {
			iRetv = 1;
		} else if (isClicked.size() != vecOrdProduct.size()) {
			iRetv = 2;
		}
		return iRetv;
	}

	@Override
	/**
	 * This Method is for On Pause
	 */
	public void onPause() {
		super.onPause();
	}

	@Override
	/**
	 * This Method is for On Resume
	 */
	public void onResume() {
		super.onResume();

	}

	@Override
	/**
	 * This Method is for On Destroy
	 */
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Binds VanLoadDO rows. vecOrder is either the full list or the search results, and every row
	 * listener indexes into whichever list is current.
	 */
	public class OrderSheetAdapter extends BaseAdapter {
		/**
		 * The quantity field that last gained focus; TextChangeListener reads the item from this
		 * view's tag.
		 */
		private View view;
		/**
		 * Controls the per-row check icons; refresh(false) hides them once verification is done.
		 */
		private boolean isCheckVisible = true;
		ArrayList<VanLoadDO> vecOrder;

		public OrderSheetAdapter(ArrayList<VanLoadDO> vecOrder) {
			this.vecOrder = vecOrder;
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		public void refresh(boolean isCheckVisible) {
			this.isCheckVisible = isCheckVisible;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (vecOrder != null && vecOrder.size() > 0) ? vecOrder.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the item; rows read their item directly from
			// vecOrder.
			return position;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		/**
		 * Swaps in the new list and shows the no-items text when that list is null or empty.
		 */
		public void refresh(ArrayList<VanLoadDO> vecOrder) {
			this.vecOrder = vecOrder;
			notifyDataSetChanged();
			if (vecOrder != null && vecOrder.size() > 0) {
				tvNoItemFound.setVisibility(View.GONE);
			} else {
				tvNoItemFound.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final VanLoadDO vldo = vecOrder.get(position);
			final ViewHolder viewHolder;
			// New rows look up their views once and cache them in a ViewHolder tag, and recycled
			// rows reuse them. Anything that depends on the item must therefore be set again
			// below, not here.
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.item_list_verify_cell, null);
				viewHolder = new ViewHolder();
				viewHolder.llCellClick = (LinearLayout) convertView
						.findViewById(R.id.llCellClick);
				viewHolder.tvProductKey = (TextView) convertView
						.findViewById(R.id.tvProductKey);
				viewHolder.tvVendorName = (TextView) convertView
						.findViewById(R.id.tvVendorName);
				viewHolder.etQty = (CustomEditText) convertView
						.findViewById(R.id.etQty);
				viewHolder.etUOM = (EditText) convertView
						.findViewById(R.id.etUOM);
				viewHolder.tvExpiryDate = (TextView) convertView
						.findViewById(R.id.tvExpiryDate);
				viewHolder.tvItemBatchCode = (TextView) convertView
						.findViewById(R.id.tvItemBatchCode);

				viewHolder.tvExpiryDateText = (TextView) convertView
						.findViewById(R.id.tvExpiryDateText);
				viewHolder.tvItemBatchCodeText = (TextView) convertView
						.findViewById(R.id.tvItemBatchCodeText);
				viewHolder.etVanQuantity = (EditText) convertView
						.findViewById(R.id.etVanQuantity);
				viewHolder.ivVanQty = (ImageView) convertView
						.findViewById(R.id.ivVanQty);
				viewHolder.ivAcceptCheck = (ImageView) convertView
						.findViewById(R.id.ivAcceptCheckItems);
				viewHolder.textChangeListener = new OrderSheetAdapter.TextChangeListener();
				convertView.setTag(viewHolder);

				// Both branches do the same setup: the van quantity field and icon are hidden, and
				// the quantity field is made read-only without its drawable.
				if (isUnload) {
					viewHolder.etVanQuantity.setVisibility(View.GONE);
					viewHolder.ivVanQty.setVisibility(View.GONE);
					viewHolder.etQty.setCompoundDrawablesWithIntrinsicBounds(0,
							0, 0, 0);
					viewHolder.etQty.setEnabled(false);
					viewHolder.etQty.setFocusable(false);
					viewHolder.etQty.setFocusableInTouchMode(false);
					viewHolder.etQty.setClickable(false);
				} else {
					viewHolder.etVanQuantity.setVisibility(View.GONE);
					viewHolder.ivVanQty.setVisibility(View.GONE);
					viewHolder.etQty.setCompoundDrawablesWithIntrinsicBounds(0,
							0, 0, 0);
					viewHolder.etQty.setEnabled(false);
					viewHolder.etQty.setFocusable(false);
					viewHolder.etQty.setFocusableInTouchMode(false);
					viewHolder.etQty.setClickable(false);
				}
				viewHolder.etUOM.setEnabled(false);
				viewHolder.etUOM.setFocusable(false);
				viewHolder.etUOM.setFocusableInTouchMode(false);
				viewHolder.etVanQuantity.setEnabled(false);
				viewHolder.etVanQuantity.setFocusable(false);
				viewHolder.etVanQuantity.setFocusableInTouchMode(false);
				// The watcher is attached once per created row, not per bind, so recycling a row
				// does not stack listeners.
				viewHolder.etQty.addTextChangedListener(viewHolder.textChangeListener);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.llCellClick.setBackgroundColor(getResources().getColor(
					R.color.white));

			if (isCheckVisible) {
				viewHolder.ivAcceptCheck.setVisibility(View.VISIBLE);
			} else {
				viewHolder.ivAcceptCheck.setVisibility(View.GONE);
			}

			// Van quantity comes from the inventory map's total and shows 0 for items not in the
			// map.
			if (hmInventory != null && hmInventory.containsKey(vldo.ItemCode)) {
				viewHolder.etVanQuantity.setText(""
						+ hmInventory.get(vldo.ItemCode).totalQt);
			} else {
				viewHolder.etVanQuantity.setText("0");
			}
			viewHolder.tvProductKey.setText(""
					+ getItemCode(vldo.ItemCode));
			if (vldo != null && vldo.Description != null
					&& !vldo.Description.equalsIgnoreCase("")) {
				viewHolder.tvVendorName.setText("" + vldo.Description);
			} else {
				viewHolder.tvVendorName.setText("N/A");
			}

			if (vldo != null && vldo.UOM != null
					&& !vldo.UOM.equalsIgnoreCase("")) {
				viewHolder.etUOM.setText("" + vldo.UOM);
			} else {
				viewHolder.etUOM.setText(getResources().getString(R.string.PCS));
			}
			viewHolder.tvExpiryDate.setVisibility(View.GONE);
			viewHolder.tvExpiryDateText.setVisibility(View.GONE);
			viewHolder.tvItemBatchCode.setVisibility(View.GONE);
			viewHolder.tvItemBatchCodeText.setVisibility(View.GONE);
			// The row's item is kept on the quantity field's tag, and TextChangeListener reads it
			// back from the focused field.
			viewHolder.etQty.setTag(vldo);
			// The watcher is switched off while the text is set from the data. Rebinding a
			// recycled row therefore does not run the approval check or overwrite inProccessQty
			// with another row's value.
			viewHolder.textChangeListener.setActive(false);
			// Quantities are shown truncated to whole units, so 3.7 shows as 3, and zero shows an
			// empty field with hint 0.
			if (vldo.SellableQuantity > 0) {
				viewHolder.etQty.setText("" + (int) vldo.SellableQuantity);

			} else {
				viewHolder.etQty.setText("");
			}
			viewHolder.etQty.setHint("0");
			viewHolder.textChangeListener.setActive(true);

			viewHolder.etUOM.setText("" + vldo.UOM);
			viewHolder.tvProductKey
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.tvVendorName
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.etQty
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.etUOM
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.etVanQuantity
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			if (isClicked != null && vldo.ischecked) {
				viewHolder.ivAcceptCheck.setImageResource(R.drawable.checkbox);
			} else {
				viewHolder.ivAcceptCheck.setImageResource(R.drawable.uncheckbox);
			} 

			// Position, item code and item object are stored on the views. The click listeners
			// read the current binding from them, not values captured when a recycled row was
			// first made.
			viewHolder.ivAcceptCheck.setTag(position);
			viewHolder.llCellClick.setTag(position);
			viewHolder.ivAcceptCheck.setTag(R.string.data_tag_key,
					vldo.ItemCode);

			viewHolder.llCellClick.setTag(R.string.data_tag_key, vldo.ItemCode);
			viewHolder.llCellClick.setTag(R.string.data_object_key, vldo);

			viewHolder.llCellClick.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = StringUtils.getInt(v.getTag().toString());
					String code = v.getTag(R.string.data_tag_key).toString();
					VanLoadDO vldo = (VanLoadDO) v
							.getTag(R.string.data_object_key);
					// A row tap ticks an unticked item, but it unticks only when the item's
					// sellable quantity is above zero. An item with zero quantity therefore stays
					// ticked once tapped.
					if (!isClicked.contains(code)) {
						isClicked.add(code);
						vecOrder.get(position).ischecked = true;
						viewHolder.ivAcceptCheck
								.setImageResource(R.drawable.checkbox);
					} else {

						if (vldo.SellableQuantity > 0) {

							isClicked.remove(code);
							vecOrder.get(position).ischecked = false;
							viewHolder.ivAcceptCheck
									.setImageResource(R.drawable.uncheckbox);
						}
					}

					// After every change the header check icon follows isAllVerified, turning
					// checked only when every item is ticked.
					if (isAllVerified()) {
						ivCheckAllItems.setTag("checked");
						ivCheckAllItems
								.setImageResource(R.drawable.checkbox_white);
					} else {
						ivCheckAllItems.setTag("unchecked");
						ivCheckAllItems
								.setImageResource(R.drawable.uncheckbox_white);
					}
				}
			});

			// Unlike a row tap, the check icon toggles in both directions whatever the quantity.
			viewHolder.ivAcceptCheck.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int position = StringUtils.getInt(v.getTag().toString());
					String code = v.getTag(R.string.data_tag_key).toString();

					if (!isClicked.contains(code)) {
						isClicked.add(code);
						vecOrder.get(position).ischecked = true;
						viewHolder.ivAcceptCheck
								.setImageResource(R.drawable.checkbox);
					} else {
						isClicked.remove(code);
						vecOrder.get(position).ischecked = false;
						viewHolder.ivAcceptCheck
								.setImageResource(R.drawable.uncheckbox);
					}

					if (isAllVerified()) {
						ivCheckAllItems.setTag("checked");
						ivCheckAllItems
								.setImageResource(R.drawable.checkbox_white);
					} else {
						ivCheckAllItems.setTag("unchecked");
						ivCheckAllItems
								.setImageResource(R.drawable.uncheckbox_white);
					}
				}
			});

			viewHolder.etQty.setOnFocusChangeListener(new OnFocusChangeListener() {
				@Override
				public void onFocusChange(View paramView,boolean paramBoolean) {
					// On focus the field is remembered and the watcher enabled. After 100 ms the
					// system keyboard is hidden and onKeyboardFocus is called with the field.
					if (paramBoolean) {
						view = paramView;
						viewHolder.textChangeListener.setActive(true);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideKeyBoard(viewHolder.etQty);
								onKeyboardFocus(viewHolder.etQty, 0,true);
							}
						}, 100);
					}
				}
			});
			
			return convertView;
		}

		class TextChangeListener implements TextWatcher {
			/**
			 * When false, afterTextChanged ignores the change; getView turns it off while filling
			 * the field from data.
			 */
			private boolean isActive;

			public void setActive(boolean isActive) {
				this.isActive = isActive;
			}

			public TextChangeListener() {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits count only when a field has focus, the list is idle and the watcher is
				// active. The item comes from the focused field's tag, not from the row this
				// watcher belongs to.
				if (view != null && listScrollState == 0 && isActive) {
					VanLoadDO vlDO = (VanLoadDO) view.getTag();
					if (vlDO != null) {
						int qty = StringUtils.getInt(s.toString());
						// An accepted value is kept in inProccessQty. A rejected one puts the last
						// accepted value back and shows a toast: with an approved 10 and nothing
						// stored yet, typing 12 resets the field to 0. That reset runs this method
						// again with qty equal to inProccessQty, so the inner check keeps the
						// toast from repeating.
						if (isAllowed(vlDO, qty)) {
							vlDO.inProccessQty = qty;
						} else {
							if (vlDO.inProccessQty != qty) {

								((CustomEditText) view).setText(""
										+ (int) vlDO.inProccessQty);
								showToast("Entered quantity should not be greater than approved quantity.");
							}
						}
					}
					view.requestFocus();
				}
			}
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// "verify" comes from the success dialog after the verification upload. The screen moves
		// to its finished state with print and finish buttons and hides the row checks; in unload
		// mode it closes at once with result 1000.
		if (from.equalsIgnoreCase("verify")) {
			ivCheckAllItems.setVisibility(View.GONE);
			btnPrint.setVisibility(View.VISIBLE);
			btnContinue.setText("Finish");
			btnContinue.setVisibility(View.VISIBLE);
			btnOrdersheetVerify.setVisibility(View.GONE);
			ordersheetadapter.refresh(false);
			if (isUnload) {
				setResult(1000);
				finish();
			}

		}
	}

	/**
	 * Runs off the UI thread: every item is marked ticked and given its isItemInVehicle flag.
	 * isUnloadVerify is reset first so it reflects only this pass, and the signature dialog then
	 * opens on the UI thread.
	 */
	private void updatePartialData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				isUnloadVerify = false;
				for(VanLoadDO vldo : vecOrdProduct){
					vldo.ischecked = true;
					vldo.isItemInVehicle = isItemInVehicle(vldo.ItemCode, vldo.SellableQuantity);
				}
				
				
				runOnUiThread(new Runnable() {
					public void run() {
						showSignatureDialog();
					}
				});
			}
		}).start();
	}

	/**
	 * Returns false and sets isUnloadVerify when the van holds less than the requested quantity,
	 * for example 3 in stock against 5 requested. It does the same when the item is missing from
	 * the map and the request is above zero. Otherwise, including when the map is null, it returns
	 * true.
	 */
	private boolean isItemInVehicle(String code, float sq) {

		if (hmInventory != null && hmInventory.containsKey(code) && hmInventory.get(code).totalQt < sq) {
			isUnloadVerify = true;
		} else if (hmInventory != null && !hmInventory.containsKey(code)&& sq > 0) {
			isUnloadVerify = true;
		} else {
			return true;
		}
		return false;
	}
	
	


	/**
	 * Per-row view cache kept on the row's tag, together with the row's own quantity watcher.
	 */
	private static class ViewHolder {
		LinearLayout llCellClick;
		TextView tvProductKey;
		TextView tvVendorName;
		CustomEditText etQty;
		EditText etUOM;
		TextView etVanQuantity;
		TextView tvExpiryDate;
		TextView tvItemBatchCode;
		TextView tvItemBatchCodeText;
		TextView tvExpiryDateText;
		ImageView ivVanQty;
		ImageView ivAcceptCheck;
		public OrderSheetAdapter.TextChangeListener textChangeListener;
	}

	/**
	 * Finger signature pad: finished strokes are drawn into an offscreen bitmap, and the stroke in
	 * progress is held in mPath until the finger lifts.
	 */
	public class MyView extends View {
		private Bitmap mBitmap;
		private Canvas mCanvas;
		private Path mPath;
		private Paint mBitmapPaint;
		int width = 480;
		int height = 800;
		private boolean isDriver = false;

		public MyView(Context c, boolean isDriver) {
			super(c);
			// The bitmap is sized to the whole display rather than the view, so strokes anywhere
			// in the pad fit inside it. ARGB_4444 uses two bytes per pixel, half of ARGB_8888.
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
			this.isDriver = isDriver;
			if (mBitmap != null)
				mBitmap.recycle();
			mBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			mBitmapPaint.setAntiAlias(true);
			mBitmapPaint.setDither(true);
			mBitmapPaint.setColor(Color.BLACK);
			mBitmapPaint.setStyle(Paint.Style.STROKE);
			mBitmapPaint.setStrokeJoin(Paint.Join.ROUND);
			mBitmapPaint.setStrokeCap(Paint.Cap.ROUND);
			mBitmapPaint.setStrokeWidth((float) 2);
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Draw order matters: white background first, then committed strokes, then the live
			// path on top.
			canvas.drawColor(0xFFFFFFFF);
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
		}

		private float mX, mY;
		private static final float TOUCH_TOLERANCE = 4;

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			// The tiny circle leaves a dot even when the finger lifts without moving.
			mPath.addCircle(x, y, 0.3f, Path.Direction.CW);
			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Moves shorter than 4 px on both axes are skipped to smooth jitter. Each kept move
			// draws a curve to the midpoint of the old and new points: from (10,10) to (16,12) dx
			// is 6, so a curve with control (10,10) ends at (13,11).
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		private void touch_up() {
			// lineTo closes the gap from the last midpoint to the last touch point before the
			// stroke is committed.
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();
		}

		/**
		 * A new blank bitmap replaces the old one, dropping every committed stroke; the caller
		 * resets the matching signature flag.
		 */
		public void clearCanvas() {
			mBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			mCanvas = new Canvas(mBitmap);
			invalidate();
		}

		float x, y;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			x = event.getX();
			y = event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				// Only a drag marks the pad as signed; a single tap draws a dot but does not
				// count.
				if (isDriver) {
					isVarSignDoneDriver = true;
				} else {
					isVarifcationSignatureDone = true;
				}
				touch_move(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				touch_up();
				invalidate();
				break;
			}
			return true;
		}
	}

	/**
	 * Builds the two-signature dialog for the logistics person and the driver, with names and a
	 * one-time passcode, and submits the verification once all are given.
	 */
	private void showSignatureDialog() {
		final Dialog dialog = new Dialog(VerifyItemInVehicleNew.this,
				R.style.Dialog);
		LinearLayout llPopup = (LinearLayout) inflater.inflate(
				R.layout.signature_driver_supervsor_new, null);

		final LinearLayout llSignSupervisor = (LinearLayout) llPopup
				.findViewById(R.id.llSignSupervisor);
		final LinearLayout llSignDriver = (LinearLayout) llPopup
				.findViewById(R.id.llSignDriver);
		final TextView tvSalesmanSignature = (TextView) llPopup
				.findViewById(R.id.tvSalesmanSignature);
		final TextView tvLogisticsSignature = (TextView) llPopup
				.findViewById(R.id.tvLogisticsSignature);
		final Button btnOK = (Button) llPopup.findViewById(R.id.btnOK);
		final Button btnSKCear = (Button) llPopup.findViewById(R.id.btnSKCear);
		final Button btnDriverCear = (Button) llPopup
				.findViewById(R.id.btnDriverCear);
		final EditText edtPassCode = (EditText) llPopup
				.findViewById(R.id.edtPassCode);
		final Button btnCancle = (Button) llPopup.findViewById(R.id.btnCancle);

		final EditText edtLogistics = (EditText) llPopup
				.findViewById(R.id.edtCustomer);

		final EditText edtSalesman = (EditText) llPopup
				.findViewById(R.id.edtSalesman);

		setTypeFaceRobotoBold(llPopup);
		llPopup.requestFocus();
		dialog.addContentView(llPopup, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		if (!dialog.isShowing()) {
			dialog.show();
		}

		edtLogistics.setHint(getString(R.string.enter_logistics_name));
		edtSalesman.setHint(getString(R.string.enter_salesman_name));

		edtPassCode.setVisibility(View.VISIBLE);

		edtLogistics.setText("");
		// The salesman name is prefilled from the stored user name, falling back to the login name
		// when that is empty.
		if (!TextUtils.isEmpty(preference.getStringFromPreference(
				Preference.USER_NAME, ""))) {
			edtSalesman.setText(preference.getStringFromPreference(
					Preference.USER_NAME, ""));
		} else {
			edtSalesman.setText(preference.getStringFromPreference(
					Preference.USER_NAME_LOG, ""));
		}

		// The flags start false for each new dialog, so signatures from a previous dialog are not
		// counted.
		isVarifcationSignatureDone = false;
		isVarSignDoneDriver = false;

		myViewManager = new MyView(VerifyItemInVehicleNew.this, false);
		// The drawing cache is enabled so getBitmap can read the pad's pixels later; each pad is
		// 180 units scaled by px tall.
		myViewManager.setDrawingCacheEnabled(true);
		myViewManager.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (180.0f * px)));
		myViewManager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignSupervisor.addView(myViewManager);

		myViewDriver = new MyView(VerifyItemInVehicleNew.this, true);
		myViewDriver.setDrawingCacheEnabled(true);
		myViewDriver.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (180.0f * px)));
		myViewDriver.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignDriver.addView(myViewDriver);

		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order: manager pad, driver pad, logistics name, passcode. A
				// missing driver signature shows a message only in unload mode; in load mode the
				// tap does nothing.
				if (!isVarifcationSignatureDone) {
					showCustomDialog(VerifyItemInVehicleNew.this,
							getString(R.string.warning),
							getString(R.string.take_logistics_signature),
							getString(R.string.OK), null, "");
				} else if (!isVarSignDoneDriver) {
					if (isUnload) {
						showCustomDialog(
								VerifyItemInVehicleNew.this,
								getString(R.string.warning),
								getString(R.string.sign_before_submitting_unload),
								getString(R.string.OK), null, "");
					}
				} else if (TextUtils.isEmpty(edtLogistics.getText().toString())) {
					showCustomDialog(
							VerifyItemInVehicleNew.this,
							getString(R.string.warning),
							getString(R.string.please_enter_logistics_name),
							getString(R.string.OK), null, "");
				} else if (TextUtils.isEmpty(edtPassCode.getText().toString())) {
					showCustomDialog(VerifyItemInVehicleNew.this,
							getString(R.string.warning),
							getString(R.string.enter_PassCode),
							getString(R.string.OK), null, "");

					edtPassCode.setText("");
				} else {
					showLoader(getString(R.string.please_wait));
					new Thread(new Runnable() {

						@Override
						public void run() {
							// The passcode is checked on the worker thread before anything is
							// sent. If it fails, isValidPasscode shows the reason, and the dialog
							// stays open with no upload.
							if (isValidPasscode(edtPassCode.getText().toString())) {
								VerifyRequestDO vrdo = new VerifyRequestDO();
								vrdo.movementCode = movementId;
								// The request goes out as an unload movement with status 100 under
								// the movement id from insertUpdateRequest.
								vrdo.movementType = "" + AppConstants.UNLOAD_STOCK;
								vrdo.movementStatus = "100";
								// The whole item list goes with the request, and uploadLoadRequest
								// passes vecOrdProduct to the XML builder as well.
								vrdo.vecVanLodDOs = vecOrdProduct;

								if (edtSalesman.getText() != null) {
									vrdo.salesmanSignatureName = edtSalesman
											.getText().toString();
								} else {
									vrdo.salesmanSignatureName = "";
								}

								if (edtSalesman.getText() != null) {
									vrdo.logisticSignatureName = edtLogistics
											.getText().toString();
								} else {
									vrdo.logisticSignatureName = "";
								}

								// The manager pad becomes the logistics signature and the driver
								// pad the salesman signature. Each is stored as a JPEG at quality
								// 100 encoded in Base64, and a null cache leaves that field unset.
								Bitmap bmp = getBitmap(myViewManager);
								ByteArrayOutputStream bos = new ByteArrayOutputStream();

								if (bmp != null) {
									bmp.compress(CompressFormat.JPEG, 100, bos);
									vrdo.logisticSignature = Base64
											.encodeBytes(bos.toByteArray());
								}

								Bitmap bmp1 = getBitmap(myViewDriver);
								ByteArrayOutputStream bos1 = new ByteArrayOutputStream();

								if (bmp1 != null) {
									bmp1.compress(CompressFormat.JPEG, 100,
											bos1);
									vrdo.salesmanSignature = Base64
											.encodeBytes(bos1.toByteArray());
								}

								// status ends as 1 when the server answers 100, -101 when it
								// answers -101, and 2 with no network. Any other answer sets
								// status to -100, and the UI thread then shows a failure dialog.
								if (isNetworkConnectionAvailable(VerifyItemInVehicleNew.this)) {
									int iErrorCode = uploadLoadRequest(vrdo);
									if (iErrorCode == 100) {
										status = 1;
										// Only on success is the movement marked 100 locally and
										// the van stock reloaded from the server, both before the
										// UI shows the result.
										InventoryDA inventoryDA = new InventoryDA();
										inventoryDA.updateMovemetStatuStatus(
												movementId, 100, vrdo,
												isUnload);

										String empNo = preference
												.getStringFromPreference(
														Preference.EMP_NO, "");

										loadVanStock_Sync("Loading Stock...",
												empNo);
										isCollected = true;
									} else if (iErrorCode == -101) {
										status = -101;
									} else {
										status = -100;
									}
								} else {
									status = 2;
								}

								runOnUiThread(new Runnable() {
									public void run() {
										// The dialog is closed whatever the outcome. The success
										// message uses the tag "verify", which onButtonYesClick
										// turns into the finished state.
										if (dialog != null
												&& dialog.isShowing()) {
											dialog.dismiss();
										}

										if (status == 1) {
											showCustomDialog(
													VerifyItemInVehicleNew.this,
													getString(R.string.verified),
													getString(R.string.return_stock_verified_in_the_van_as_per_the_order),
													getString(R.string.OK),
													null, "verify", false);

										} else if (status == 2) {
											showCustomDialog(
													VerifyItemInVehicleNew.this,
													getString(R.string.alert),
													getString(R.string.no_internet),
													getString(R.string.OK),
													null, "Alert");
										} else if (status == -101) {
											showCustomDialog(
													VerifyItemInVehicleNew.this,
													getString(R.string.sap_message),
													getString(R.string.request_has_been_failed_in_sap),
													getString(R.string.OK),
													null, "");
										} else if (status == -100) {
											showCustomDialog(
													VerifyItemInVehicleNew.this,
													getString(R.string.warning),
													getString(R.string.error_occured_while_varification),
													getString(R.string.OK),
													null, "");
										}
										hideLoader();
									}
								});
							}
						}
					}).start();

					// Hides the loader right after the worker starts rather than when it ends; the
					// UI callback above hides it again.
					hideLoader();
				}
			}
		});

		btnDriverCear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing a pad also resets its flag, so OK asks for that signature again.
				isVarSignDoneDriver = false;
				if (myViewDriver != null)
					myViewDriver.clearCanvas();
			}
		});

		btnSKCear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same reset for the manager pad, whose flag OK checks first.
				isVarifcationSignatureDone = false;
				if (myViewManager != null)
					myViewManager.clearCanvas();
			}
		});

		btnCancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	@Override
	public void onBackPressed() {
		// After a successful verification, back acts like the finish button and returns 1111.
		if (isCollected) {
			setResult(1111);
			finish();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Looks up the entered passcode for the current employee. Id "0" means valid and unused, and
	 * the code is then marked used through its name. Id "1" means already used, and anything else,
	 * including no record, is invalid. Only the first case returns true.
	 */
	private boolean isValidPasscode(String passCodeInDevice) {
		NameIDDo nameIDDo1 = new CommonDA().validatePassCode(preference
				.getStringFromPreference(Preference.EMP_NO, ""),
				passCodeInDevice);

		if (nameIDDo1 != null && nameIDDo1.strId != null
				&& nameIDDo1.strId.equalsIgnoreCase("0")) {
			CommonDA commonDA = new CommonDA();
			commonDA.updatePasscodeStatus(nameIDDo1.strName);
			return true;
		} else if (nameIDDo1 != null && nameIDDo1.strId != null
				&& nameIDDo1.strId.equalsIgnoreCase("1")) {
			showCustomDialog(VerifyItemInVehicleNew.this,
					getResources().getString(R.string.warning),
					getString(R.string.entered_passcode_already_used),
					getResources().getString(R.string.OK), null, "");
		} else {
			showCustomDialog(VerifyItemInVehicleNew.this,
					getResources().getString(R.string.warning),
					getString(R.string.enter_valid_passcode),
					getResources().getString(R.string.OK), null, "");
		}
		return false;
	}

	/**
	 * Reads the drawing cache, which showSignatureDialog enabled on both pads.
	 */
	private Bitmap getBitmap(MyView v) {

		return v.getDrawingCache(true);
	}

	/**
	 * Starts at -100, so a missing network, a null request or an exception all report a general
	 * failure. On a reply, the parser's server movement code and push message are copied onto the
	 * request, and the parser's status code is returned. The caller treats 100 as success and -101
	 * as a server rejection.
	 */
	private int uploadLoadRequest(VerifyRequestDO loadRequest) {
		int iErrorCode = -100;
		try {
			if (!isNetworkConnectionAvailable(this)) {
				showCustomDialog(this, getString(R.string.alert),
						getString(R.string.Network_connection_not),
						getString(R.string.OK), null, "");
			} else {

				if (loadRequest != null) {
					VerifyMovementParser verifyMovementParser = new VerifyMovementParser(
							this);
					ConnectionHelper connectionHelper = new ConnectionHelper(
							null);
					connectionHelper
							.sendRequest(this, BuildXMLRequest
									.VerifyRequestRequests(loadRequest,
											vecOrdProduct), verifyMovementParser,
									"ShipStockMovementsFromXML", preference);

					VerifyRequestDO vrdo = verifyMovementParser.getSapDetails();
					if (vrdo != null) {
						loadRequest.sapMovementCode = vrdo.sapMovementCode;
						loadRequest.pushMessage = vrdo.pushMessage;
					}

					iErrorCode = verifyMovementParser.getStatus();
				}
			}
		} catch (Exception e) {
			iErrorCode = -100;
			e.printStackTrace();
		}
		return iErrorCode;
	}

	/**
	 * Allowed when the approved quantity, turned into text and read with StringUtils.getInt, is at
	 * least the typed value; a null map refuses every value.
	 */
	private boolean isAllowed(VanLoadDO vlDO, int qty) {
		return hmApprovedItems != null
				&& StringUtils.getInt(""
						+ String.valueOf(hmApprovedItems.get(vlDO.ItemCode))) >= qty;
	}

	/**
	 * Runs on a worker thread: it takes the next movement id, builds the unload header, saves it
	 * with its lines and then posts pending movements through uploadLoadData. The UI thread clears
	 * isUploading and hides the loader in both outcomes.
	 */
	protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecProdCanLoad) {
		showLoader(getString(R.string.Uploading));
		new Thread(new Runnable() {

			@Override
			public void run() {

				InventoryDA inventoryDA = new InventoryDA();
				movementId = "" + inventoryDA.getMovementId();

				if (movementId != null && !movementId.equals("")) {
					loadRequestDO = new LoadRequestDO();
					// A movement code set earlier is reused; otherwise the new movement id becomes
					// the code. The previous code, the transaction number and each line's movement
					// code all copy it.
					if (TextUtils.isEmpty(movementCode)) {
						loadRequestDO.MovementCode = ""
								+ movementId;
					} else {
						loadRequestDO.MovementCode = movementCode;
					}
					loadRequestDO.PreMovementCode = ""
							+ loadRequestDO.MovementCode;
					loadRequestDO.AppMovementId = "" + StringUtils.getUniqueUUID();
					loadRequestDO.OrgCode = ""
							+ preference.getStringFromPreference("ORG_CODE", "");
					loadRequestDO.UserCode = ""
							+ preference.getStringFromPreference(
									Preference.EMP_NO, "");
					loadRequestDO.WHKeeperCode = ""
							+ preference
							.getStringFromPreference(Preference.EMP_NO,
									"");

					loadRequestDO.CurrencyCode = ""
							+ preference.getStringFromPreference(
									"Currency_Code", "");
					loadRequestDO.JourneyCode = "DUB";
					// One timestamp is read once and reused for the created, approved, delivery,
					// stamp, pushed and modified dates, so they match exactly.
					loadRequestDO.MovementDate = CalendarUtils
							.getCurrentDateTime();
					loadRequestDO.MovementNote = "TEST";
					loadRequestDO.MovementType = "" + AppConstants.UNLOAD_STOCK;
					loadRequestDO.SourceVehicleCode = ""
							+ preference.getStringFromPreference("LAST_TRUCK",
									"");
					loadRequestDO.DestinationVehicleCode = ""
							+ preference.getStringFromPreference("LAST_TRUCK",
									"");
					loadRequestDO.Status = "N";
					loadRequestDO.VisitID = "0";
					// The header starts at status 99; the verification step later calls
					// updateMovemetStatuStatus with 100.
					loadRequestDO.MovementStatus = "99";
					loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
					loadRequestDO.ApproveByCode = "0";
					loadRequestDO.ApprovedDate = loadRequestDO.MovementDate;
					loadRequestDO.DeliveryDate = loadRequestDO.MovementDate;
					loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
					loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
					loadRequestDO.ISFromPC = "0";
					loadRequestDO.OperatorCode = "0";
					loadRequestDO.IsDummyCount = "0";
					loadRequestDO.ModifiedDate = CalendarUtils
							.getOrderPostDate();
					loadRequestDO.ModifiedTime = CalendarUtils
							.getRetrunTime();
					loadRequestDO.PushedOn = loadRequestDO.MovementDate;
					loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;

					loadRequestDO.ProductType = "";

					// Lines are built from the vecOrdProduct field and take their movement code
					// and org code from this header.
					loadRequestDO.vecItems = getVector(vecOrdProduct,
							loadRequestDO);

					inventoryDA.insertLoadRequest(loadRequestDO,
							AppConstants.UNLOAD_STOCK);

					// Runs on this worker thread, so the network post in uploadLoadData happens
					// off the UI thread.
					uploadLoadData();

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isUploading = false;
							hideLoader();
						}
					});

				} else {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							isUploading = false;
							hideLoader();
							showCustomDialog(
									VerifyItemInVehicleNew.this,
									getString(R.string.alert),
									getString(R.string.Sequence_number_not_sync),
									getString(R.string.OK), null, "");

						}
					});
				}
			}

		}).start();
	}

	/**
	 * Posts every load request still waiting in the database, not only the one just saved, then
	 * opens the signature step through updatePartialData. With none waiting, no dialog opens.
	 */
	private void uploadLoadData() {
		if (isNetworkConnectionAvailable(VerifyItemInVehicleNew.this)) {
			InventoryDA inventoryDA = new InventoryDA();
			ArrayList<LoadRequestDO> vecLoadRequestDO = inventoryDA
					.getAllLoadRequestToPost();
			if (vecLoadRequestDO != null && vecLoadRequestDO.size() > 0) {
				InsertLoadParserNew _objParser = new InsertLoadParserNew(this);
				ConnectionHelper connectionHelper = new ConnectionHelper(null);
				connectionHelper.sendRequest(this,
						BuildXMLRequest.uploadLoadRequests(vecLoadRequestDO),
						_objParser, "PostMovementDetailsFromXML", preference);

				updatePartialData();
			}
		} else {
			showCustomDialog(this, getString(R.string.alert),
					getString(R.string.Network_connection_not),
					getString(R.string.OK), null, "");
		}
	}

	/**
	 * Only items with a quantity above zero get a line, numbered from 1 with no gaps: quantities
	 * 5, 0 and 3 give lines "1" and "2" for the first and third items. Each quantity field holds
	 * the same value truncated to an int, so 2.7 becomes 2.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(ArrayList<VanLoadDO> vecOrdProduct,
			LoadRequestDO load) {
		ArrayList<LoadRequestDetailDO> _vecOrderDetailRequest = new ArrayList<LoadRequestDetailDO>();
		int lineNo = 1;

		for (VanLoadDO vldo : vecOrdProduct) {
			if (vldo.SellableQuantity > 0) {
				LoadRequestDetailDO _objOrderDetailRequest = new LoadRequestDetailDO();
				_objOrderDetailRequest.LineNo = "" + lineNo++;
				_objOrderDetailRequest.MovementCode = ""
						+ load.MovementCode;
				_objOrderDetailRequest.ItemCode = "" + vldo.ItemCode;
				_objOrderDetailRequest.OrgCode = "" + load.OrgCode;
				_objOrderDetailRequest.ItemDescription = ""
						+ vldo.Description;
				_objOrderDetailRequest.ItemAltDescription = ""
						+ vldo.Description;
				_objOrderDetailRequest.MovementStatus = "2";
				_objOrderDetailRequest.UOM = "" + vldo.UOM;
				_objOrderDetailRequest.QuantityLevel1 = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.QuantityLevel2 = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.QuantityLevel3 = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.QuantityBU = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.QuantitySU = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.NonSellableQty = 0;

				_objOrderDetailRequest.CurrencyCode = ""
						+ preference.getStringFromPreference("Currency_Code", "");
				_objOrderDetailRequest.PriceLevel1 = 0f;
				_objOrderDetailRequest.PriceLevel2 = 0f;
				_objOrderDetailRequest.PriceLevel3 = 0f;
				_objOrderDetailRequest.MovementReasonCode = "NONE";
				// The expiry date and the created date both take the header's creation time.
				_objOrderDetailRequest.ExpiryDate = "" + load.CreatedOn; 
				_objOrderDetailRequest.Note = "NONE";
				_objOrderDetailRequest.AffectedStock = ""
						+ (int) vldo.SellableQuantity; 
				_objOrderDetailRequest.Status = "APProved";
				_objOrderDetailRequest.DistributionCode = ""
						+ load.OrgCode;
				_objOrderDetailRequest.CreatedOn = ""
						+ load.CreatedOn;
				_objOrderDetailRequest.ModifiedDate = ""
						+ load.ModifiedDate;
				_objOrderDetailRequest.ModifiedTime = ""
						+ load.ModifiedTime;
				_objOrderDetailRequest.PushedOn = ""
						+ load.PushedOn;

				_objOrderDetailRequest.CancelledQuantity = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.InProcessQuantity = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.ShippedQuantity = (int) vldo.SellableQuantity;
				_objOrderDetailRequest.ModifiedOn = ""
						+ load.ModifiedOn;

				_vecOrderDetailRequest.add(_objOrderDetailRequest);

			}

		}
		return _vecOrderDetailRequest;
	}
}
