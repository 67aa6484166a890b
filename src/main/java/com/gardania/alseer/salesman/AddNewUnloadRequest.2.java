package com.gardania.alseer.salesman;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.panasonic.R;
import java.util.ArrayList;

/**
 * Screen for building, submitting and verifying a load or unload request. The intent extras decide
 * its mode, and the label on btnVerify decides what that button does.
 */
public class AddNewUnloadRequest extends BaseActivity {

	private LinearLayout llLoadRequest;
	private ImageView ivSearchCross, ivCheckAllItems;
	private EditText etSearch;
	private ListView lvItems;
	private Button btnAddItem, btnVerify, btnRefresh, btnScan, btnSubmit, btnPrint;
	private TextView tvPageTitle;
	private TextView tvSAPNOTitle, tvSAPMessageTitle;

	private ArrayList<VanLoadDO> vecVanLoadTemp;
	private int load_type = -1;
	private ItemListAdapter ordersheetadapter;
	private boolean isEditable = true;
	private boolean isSalable = false;
	private boolean isUnload = false;
	private ArrayList<VanLoadDO> vecOrdProduct;
	private LoadRequestDO loadRequestDO;
	private int listScrollState;
	private boolean isRefreshClicked;
	private boolean isFromLoad = false;
	private boolean isFromEndorsement = false;
	private RelativeLayout rlWareHouse;
	private int resource = -1;
	private String dateFormatforOrder, deliveryDate;
	private Button btnDateselection;
	private boolean isFinalizeClicked;

	private ArrayList<VanLoadDO> vecChecked;

	private TextView tvSAPMessage;
	private String unloadMessage;

	@Override
	public void initialize() {
		llLoadRequest = (LinearLayout) inflater.inflate(R.layout.add_stock_inventory_new, null);
		llBody.addView(llLoadRequest, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			load_type = extras.getInt("load_type");
			loadRequestDO = (LoadRequestDO) extras.get("object");
			// Flags missing from the extras keep their field defaults.
			if (extras.containsKey("isEditable"))
				isEditable = extras.getBoolean("isEditable");
			if (extras.containsKey("isSalable"))
				isSalable = extras.getBoolean("isSalable");
			if (extras.containsKey("isUnload"))
				isUnload = extras.getBoolean("isUnload");

			if (extras.containsKey("isFromLoad"))
				isFromLoad = extras.getBoolean("isFromLoad");

			if (extras.containsKey("isFromEndorsement"))
				isFromEndorsement = extras.getBoolean("isFromEndorsement");

			// A request opened from load with no movement status has no delivery date yet.
			// Otherwise the date is the text of MovementDate before the first "T", so an ISO-style
			// timestamp keeps only its date part.
			if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
				deliveryDate = "";
			} else if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.MovementDate)) {
				deliveryDate = loadRequestDO.MovementDate.split("T")[0];
			}
		}
		intializeControls();
		loadData();

		lvItems.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listScrollState = scrollState;
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		btnRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This marks the refresh as coming from the Refresh button. The Verify button
				// clears the flag before its own calls.
				isRefreshClicked = true;
				loadRequestStatus();
			}
		});

		btnPrint.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
					Intent printintent = new Intent(AddNewUnloadRequest.this, PrinterConnector.class);
					printintent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_VERIFY_INVENTOTY);
					printintent.putExtra("movementId", loadRequestDO.MovementCode);
					// A MovementStatus of "99" sends isCollected as false. Any other or missing
					// status sends true.
					if (loadRequestDO.MovementStatus != null && loadRequestDO.MovementStatus.equalsIgnoreCase("99"))
						printintent.putExtra("isCollected", false);
					else
						printintent.putExtra("isCollected", true);
					printintent.putExtra("isUnload", isUnload);
					startActivity(printintent);

				}
			}
		});

		btnVerify.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isRefreshClicked = false;
				// The action depends on the button's current text, compared ignoring case.
				// Changing these label strings changes the behaviour.
				if (btnVerify.getText().toString().equalsIgnoreCase("Refresh")) {
					loadRequestStatus();
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Submit")) {
					insertUpdateRequest(vecOrdProduct);
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Continue")) {
					boolean toShow = false;
					// For an unload, checkItemAvailability must pass before verification.
					// Otherwise the user is asked to confirm through the "vanunload" dialog.
					if (isUnload) {
						if (checkItemAvailability()) {
							toShow = true;
						} else {
							toShow = false;
						}
					} else {
						toShow = true;
					}

					if (toShow) {
						// The status is reloaded before VerifyItemInVehicle starts. That screen's
						// result comes back with request code 1111.
						loadRequestStatus();
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}
						Intent i = new Intent(AddNewUnloadRequest.this, VerifyItemInVehicle.class);
						i.putExtra("movementId", loadRequestDO.MovementCode);
						i.putExtra("movementType", loadRequestDO.MovementType);
						i.putExtra("isMenu", false);
						i.putExtra("isUnload", isUnload);
						i.putExtra("loadRequestDO", loadRequestDO);
						startActivityForResult(i, 1111);
					} else {
						if (customDialog != null && customDialog.isShowing()) {
							customDialog.dismiss();
						}

						showCustomDialog(AddNewUnloadRequest.this, getString(R.string.alert),
								getString(R.string.unload_requested) + "\n " + unloadMessage + "  \n "
										+ getString(R.string.in_your_inventory) + " \n "
										+ getString(R.string.Do_you_want_to_continue) + " \n",
								getString(R.string.Yes), getString(R.string.No), "vanunload");
					}
				} else if (btnVerify.getText().toString().equalsIgnoreCase("Finish")) {
					finish();
				} else {
					// Unload requests need a network connection. The checked items are collected
					// off the UI thread, and vecChecked is read back on the UI thread.
					if (load_type == AppConstants.UNLOAD_STOCK) {
						if (isNetworkConnectionAvailable(AddNewUnloadRequest.this)) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									vecChecked = getCheckedItem(vecOrdProduct);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (vecChecked != null && vecChecked.size() > 0) {
												if (validateItems(vecChecked)) {
													showCustomDialog(AddNewUnloadRequest.this,
															getString(R.string.warning),
															"" + getString(R.string.do_you_want_to_submit_unload_request),
															getString(R.string.Yes), getString(R.string.No), "unload_req");
												} else
													showCustomDialog(AddNewUnloadRequest.this,
															getString(R.string.warning),
															"" + getString(R.string.Please_select_atleast_one_item),
															"" + getString(R.string.OK), null, "");
											} else {
												showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
														"" + getString(R.string.Please_select_atleast_one_unload_request),
														"" + getString(R.string.OK), null, "");
											}
										}
									});
								}
							}).start();
						} else {
							showCustomDialog(
									AddNewUnloadRequest.this,
									getString(R.string.warning),
									"Please check your internet connection.",
									"" + getString(R.string.OK),
									null, "");
						}
					} else if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
						if (validateItems(vecOrdProduct)) {
							insertUpdateRequest(vecOrdProduct);
						} else {
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
									"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
									null, "");
						}
					} else {
						if (load_type == AppConstants.LOAD_STOCK)
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), ""
									+ getString(R.string.Please_select_atleast_one_load_request), "" + getString(R.string.OK),
									null, "");
						else
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning), ""
									+ getString(R.string.Please_select_atleast_one_unload_request), "" + getString(R.string.OK),
									null, "");
					}
				}
			}
		});

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This guard and the disabled button block repeat taps while a submit is running.
				if (!isFinalizeClicked) {
					isFinalizeClicked = true;
					btnSubmit.setClickable(false);
					btnSubmit.setEnabled(false);
					// A delivery date is required before anything is validated or sent.
					if (deliveryDate != null && !TextUtils.isEmpty(deliveryDate)) {

						if (validateItems(vecOrdProduct)) {
							// Uses the same test as in initialize. A new request from load is
							// inserted, and an existing one goes through updatePickList.
							if (isFromLoad && (loadRequestDO == null || TextUtils.isEmpty(loadRequestDO.MovementStatus))) {
								insertUpdateRequest(vecOrdProduct);
							} else {
								updatePickList(vecOrdProduct);
							}
						} else {
							showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
									"" + getString(R.string.Please_select_atleast_one_item), "" + getString(R.string.OK),
									null, "");
						}
					} else {
						showCustomDialog(AddNewUnloadRequest.this, getString(R.string.warning),
								"" + getString(R.string.Please_select_DeliveryDate), "" + getString(R.string.OK), null, "");
					}

				}
				// This runs on every tap, even one the guard ignored, and re-enables the button
				// 800 ms later whatever the outcome.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isFinalizeClicked = false;
						btnSubmit.setClickable(true);
						btnSubmit.setEnabled(true);
					}
				}, 800);
			}
		});

		// This keeps the list non-null after loadData, because the select-all toggle and the print
		// check iterate over it.
		if (vecOrdProduct == null) {
			vecOrdProduct = new ArrayList<>();
		}
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);
		vecVanLoadTemp = new ArrayList<>();

		etSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					ivSearchCross.setVisibility(View.VISIBLE);
				} else {
					ivSearchCross.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit re-filters the list. The adapter's cached view is cleared before the
				// filtered list is shown.
				vecVanLoadTemp = searchUnloadItems(s.toString());
				if (ordersheetadapter != null) {
					ordersheetadapter.view = null;
					ordersheetadapter.refreshList(vecVanLoadTemp);
				}
			}
		});

		rlWareHouse.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showWareHouseSelector();
			}
		});

		btnAddItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddNewSkuPopUp();
			}
		});

		// The tag holds the select-all state and is flipped on each tap.
		ivCheckAllItems.setTag("unchecked");
		ivCheckAllItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				showLoader("" + getString(R.string.please_wait));
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (v.getTag().toString().equalsIgnoreCase("unchecked")) {
							v.setTag("checked");
							// The drawable is stored in a field so the UI-thread runnable can
							// apply it after the loop.
							resource = R.drawable.checkbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = true;
							}
						} else {
							v.setTag("unchecked");
							resource = R.drawable.uncheckbox_white;
							for (int i = 0; i < vecOrdProduct.size(); i++) {
								vecOrdProduct.get(i).itemChecked = false;
							}
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								hideLoader();
								((ImageView) v).setImageResource(resource);
								ordersheetadapter.refreshList(vecOrdProduct);
							}
						});
					}
				}).start();
			}
		});

		tvSAPMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A PushMessage holding the literal text "null" counts as no message.
				if (loadRequestDO != null && !TextUtils.isEmpty(loadRequestDO.PushMessage)
						&& !loadRequestDO.PushMessage.equalsIgnoreCase("null")) {
					showSAPMessageDetails(loadRequestDO.PushMessage);
				}
			}
		});

		setTypeFaceRobotoNormal(llLoadRequest);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnScan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnAddItem.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnRefresh.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnSubmit.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnVerify.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

		dateFormatforOrder = CalendarUtils.getCurrentDateTime();

		btnDateselection.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Endorsement requests use a separate date picker.
				if (isFromEndorsement) {
					showDatePickerDialogEndorsement();
				} else {
					showDatePickerDialog();
				}

			}
		});
	}
}
