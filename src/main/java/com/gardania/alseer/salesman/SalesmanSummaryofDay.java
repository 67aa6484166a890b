/*
 * Shows the salesman's end-of-day summary and drives either end-of-trip (EOT) submission or an
 * endorsement. The summary covers the upload status of orders, payments, audit and unload, plus
 * cash and cheque totals and van stock. loaddata reads flags and totals from the local data-access
 * classes on a worker thread and paints the checkboxes on the UI thread; it runs again whenever an
 * UploadTransactions run reports END. EOT submission is a chain of steps linked by dialog tags:
 * the submit button posts any pending unload request and checks the flags, a Yes on "EOTSubmit"
 * rechecks them in isAllDataUploaded, performDepotValidation optionally asks the GPS helper
 * whether the device is inside the depot radius, the valid-location callback opens the signature
 * dialog, and its OK starts uploadEOT. GPS callbacks keep currentLatLng and isLocationFound
 * current, and both depot validation and the stored EOT record read them.
 */
package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.EOTDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataobject.EOTDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.RouteDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.StockReportDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.UploadTransactions;
import com.gardania.alseer.salesman.utilities.UploadTransactions.TransactionProcessListner;
import com.gardania.alseer.salesman.utilities.UploadTransactions.TransactionSatus;
import com.gardania.alseer.salesman.utilities.UploadTransactions.Transactions;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSErrorCode;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Implements four listener interfaces: connection exceptions from ConnectionHelper, progress from
 * UploadTransactions, geofence removal results, and GPS validation results from gpsUtills all
 * arrive as callbacks on this activity.
 */
public class SalesmanSummaryofDay extends BaseActivity implements
		ConnectionHelper.ConnectionExceptionListener,
		TransactionProcessListner, ResultCallback<Status>, GPSCallback {

	private LinearLayout llSummaryofDay;
	private TextView tvOrderSummary, tvPaymentSummary, tvCashAmt, tvCreditAmt,
			tvHeader, tvGreenCallAmt;
	private Button btnSubmitEOT, btnUpload, btnEndorsment, btnFinish;
	private EditText etCashAmt, etChequeAmt;

	/**
	 * These three flags come from entries 0, 1 and 2 of the EOT details array, filled by loaddata
	 * and refreshed by isAllDataUploaded, and they decide which warning the submit button shows.
	 */
	boolean isOrdersUploaded = false;
	boolean isPaymentsUploaded = false;
	boolean isAuditUpload = false;

	/**
	 * Set in uploadEOT to the current post date and reused for the InsertEOT request, the stored
	 * EOTDO, the latest-trip preferences and the header table update.
	 */
	private String tripDateEOT = "";
	/**
	 * Mirrors of the cash and cheque fields, kept by their text watchers so updateCheckSelectment
	 * can decide the settlement checkbox image.
	 */
	private String cash = "", chaque = "";

	private LinearLayout llUnload, llViewload, llAuditorVerification,
			llGreenCall, llSettledAmount;
	private ImageView ivAuditsign, ivCheckSelectment, iv_Unload;

	private SignatureView driveSignatureView;
	private SignatureView managerSignatureView;

	/**
	 * Becomes true when there are no pending unload rows and no unload entry in the van stock log;
	 * the submit dialog then reports the unload as not completed.
	 */
	private boolean isLeftOverStockAvailable;
	private boolean isForEndorsement;
	/**
	 * True only after an EC_LOCATION_FOUND callback while GPS is enabled; depot validation does
	 * nothing further while it is false.
	 */
	private boolean isLocationFound;
	private Vector<StockReportDO> vecStock = new Vector<StockReportDO>();
	/**
	 * objects holds the EOT status array, read at indexes 0, 1, 2 and 5; cashCheckvalues holds the
	 * cash total at index 0 and the cheque total at index 1.
	 */
	private Object[] objects, cashCheckvalues;
	private String tripDate = "";
	private String greenCallAmt = "";
	/**
	 * Stays null until the first GPS callback that carries a location, so uploadEOT leaves the EOT
	 * coordinates unset when no fix has arrived.
	 */
	private LatLng currentLatLng = null;

	/**
	 * isUnloadPosted is assumed true at the start of a submit and cleared while pending unload
	 * rows exist but have not been posted; isUnloadUploaded comes from index 5 of the status array
	 * or from a successful unload post.
	 */
	boolean isUnloadPosted, isUnloadUploaded;

	@Override
	public void initialize() {
		llSummaryofDay = (LinearLayout) inflater.inflate(
				R.layout.summaryofday, null);
		llBody.addView(llSummaryofDay, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Must run before the endorsement and preference checks below, because they change the
		// visibility of the views looked up here.
		intialiseControls();
		// The IsForEndorsement extra switches the screen into endorsement mode; when it is absent
		// or false, the screen stays in EOT mode.
		if (getIntent().getExtras() != null) {
			if (getIntent().getExtras().getBoolean("IsForEndorsement")) {
				this.isForEndorsement = true;
			}
		}
		setTypeFaceRobotoBold(llSummaryofDay);
		// Registers the activity as GPS listener before the provider check, so the enabled or
		// not-enabled answer reaches gotGpsValidationResponse.
		gpsUtills.setListner(this);
		gpsUtills.isGpsProviderEnabled();

		loaddata();

		btnSubmitEOT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isUnloadPosted = true;
				isLeftOverStockAvailable = false;
				// The whole submit path needs the network, because both the unload post and the
				// EOT request go to the server.
				if (isNetworkConnectionAvailable(SalesmanSummaryofDay.this)) {

					// Database reads and the unload post run off the UI thread; only the dialog
					// decision is posted back to it.
					new Thread(new Runnable() {

						@Override
						public void run() {

							showLoader(getString(R.string.please_wait));
							ArrayList<LoadRequestDO> arrUnload = new InventoryDA()
									.getUnloadRequestToUpdateStock(tripDate);
							// Checked before the branch but read only when there are no pending
							// unload rows.
							boolean isStockAvailable = new CommonDA()
									.getVanstockLogUnloadExists(
											CalendarUtils.getOrderPostDate(),
											tripDate);

							if (arrUnload != null && arrUnload.size() > 0) {
								isUnloadPosted = false;
								showLoader("Please wait. Updating stock...");
								int count = 0;
								boolean updated = false;
								// count rises before each attempt and the loop repeats while count
								// <= 3, so up to four posts are tried. If all fail, count reaches
								// 4 and the loop ends. If the second post succeeds, count is 2,
								// the loop repeats, and the check at its top breaks out. A lost
								// connection also ends it early.
								do {
									if (updated
											|| !isNetworkConnectionAvailable(SalesmanSummaryofDay.this)) {
										break;
									}
									count++;
									updated = uploadUnloadRequest(arrUnload);
									if (updated) {
										isUnloadPosted = true;
										isUnloadUploaded = true;
										// After a successful unload post, the van stock is synced
										// from the server for the employee number.
										loadVanStock_Sync(
												"unloading stock...",
												preference
														.getStringFromPreference(
																Preference.EMP_NO,
																""));
									}

								} while (count <= 3);

							} else {
								// With nothing pending and no unload logged, the stock is synced,
								// and the leftover flag stops the EOT dialog for this tap.
								if (!isStockAvailable) {
									loadVanStock_Sync(
											"unloading stock...",
											preference
													.getStringFromPreference(
															Preference.EMP_NO,
															""));
									isLeftOverStockAvailable = true;
								}

							}

							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									hideLoader();
									// The EOT prompt can appear only when no leftover stock was
									// found and the unload either needed no post or was posted;
									// otherwise the unload alert is shown.
									if (!isLeftOverStockAvailable
											&& isUnloadPosted) {
										// PreSales salesmen need only orders and payments
										// uploaded; other types also need the audit and the
										// unload. The first missing step found produces the
										// warning. When none is missing, the Yes/No prompt tagged
										// "EOTSubmit" continues in onButtonYesClick.
										if (preference
												.getStringFromPreference(
														Preference.SALESMAN_TYPE,
														"").equalsIgnoreCase(
														"PreSales")) {
											if (!isOrdersUploaded) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_ordersummary),
														getString(R.string.OK),
														null, "");
											} else if (!isPaymentsUploaded) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_paymentsummary),
														getString(R.string.OK),
														null, "");
											} else {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.are_you_sure_you_want_to_submit_EOT),
														getString(R.string.Yes),
														getString(R.string.No),
														"EOTSubmit");
											}
										} else {
											if (!isOrdersUploaded) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_ordersummary),
														getString(R.string.OK),
														null, "");
											} else if (!isPaymentsUploaded) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_paymentsummary),
														getString(R.string.OK),
														null, "");
											} else if (!isAuditUpload) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_loadsummary),
														getString(R.string.OK),
														null, "");
											} else if (!isUnloadUploaded) {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.please_go_through_unload),
														getString(R.string.OK),
														null, "");
											} else {
												showCustomDialog(
														SalesmanSummaryofDay.this,
														getString(R.string.warning),
														getString(R.string.are_you_sure_you_want_to_submit_EOT),
														getString(R.string.Yes),
														getString(R.string.No),
														"EOTSubmit");
											}
										}
									} else {
										showCustomDialog(
												SalesmanSummaryofDay.this,
												getString(R.string.alert),
												getString(R.string.unload_request_not_completed),
												getString(R.string.OK),
												null, "");
									}
								}
							});
						}
					}).start();

				} else {
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_connect_to_internet_before_submitting_EOT),
							getString(R.string.OK), null, "");
				}

			}
		});

		btnUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is registered as progress listener before uploadData, so
				// currentTransaction, transactionStatus and error receive this run's events;
				// onDestroy removes the registration.
				if (isNetworkConnectionAvailable(SalesmanSummaryofDay.this)) {
					UploadTransactions
							.setTransactionProcessListner(SalesmanSummaryofDay.this);
					uploadData();
				} else {
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_connect_to_internet_before_submitting_EOT),
							getString(R.string.OK), null, "");
				}

			}
		});

		btnEndorsment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isNetworkConnectionAvailable(SalesmanSummaryofDay.this)) {
					// The "Submit" tag routes a Yes to onButtonYesClick, which marks the
					// endorsement as done.
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.are_you_sure_you_want_to_submit_Eondorsment),
							getString(R.string.Yes), getString(R.string.No),
							"Submit");
				} else {
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_connect_to_internet_before_submitting_EOT),
							getString(R.string.OK), null, "");
				}

			}
		});

		tvOrderSummary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SalesmanSummaryofDay.this,
						OrderSummary.class));

			}
		});

		tvPaymentSummary.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SalesmanSummaryofDay.this,
						PaymentSummaryActivity.class));

			}
		});

		// Endorsement mode hides the EOT submit, unload and audit parts and shows the green-call
		// total instead.
		if (isForEndorsement) {
			btnSubmitEOT.setVisibility(View.GONE);
			llUnload.setVisibility(View.GONE);
			llAuditorVerification.setVisibility(View.GONE);
			tvHeader.setText("Endorsement");
			llGreenCall.setVisibility(View.VISIBLE);
		} else {
			llGreenCall.setVisibility(View.GONE);
		}
		// ENDORSEMENT is set by the "Submit" Yes reply; once it is stored, Finish replaces the
		// Endorsement button on every later opening.
		if (preference.getbooleanFromPreference("ENDORSEMENT", false)) {
			btnFinish.setVisibility(View.VISIBLE);
			btnEndorsment.setVisibility(View.GONE);
		} else {
			btnEndorsment.setVisibility(View.VISIBLE);
			btnFinish.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the listener registered in the upload click, so upload progress no longer calls
		// back into this activity.
		UploadTransactions.resetTransactionProcessListner();
	}

	/**
	 * Shows a loader, reads every summary value on a worker thread, then posts the checkbox and
	 * amount updates to the UI thread. It runs at start and again after each completed upload.
	 */
	private void loaddata() {
		showLoader(getString(R.string.please_wait));
		new Thread(new Runnable() {

			@Override
			public void run() {

				EOTDA eotDA = new EOTDA();
				// tripDateType is an inherited field; uploadEOT later sends it with the EOT
				// request and uses it to decide the header update.
				tripDateType = new CustomerDetailsDA().getTripDateType();
				tripDate = new JourneyPlanDA()
						.getCurrentRunningTripDateOnly();
				greenCallAmt = new OrderDA().getTotalGreenAmt();
				objects = eotDA.getEOTDetailsForPreSales(tripDate);
				vecStock = new CommonDA().getStockReport();
				cashCheckvalues = eotDA.getCashCheckPayments();
				// The casts need objects to be non-null and to hold Boolean values at indexes 0,
				// 1, 2 and 5.
				isOrdersUploaded = (Boolean) objects[0];
				isPaymentsUploaded = (Boolean) objects[1];
				isAuditUpload = (Boolean) objects[2];
				isUnloadUploaded = (Boolean) objects[5];
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The plain checkbox image marks a completed step, and checkbox_click
						// marks one still pending; the unload row below uses the same scheme.
						if (isAuditUpload) {
							ivAuditsign
									.setImageResource(R.drawable.checkbox);
						} else {
							ivAuditsign
									.setImageResource(R.drawable.checkbox_click);
						}
						if (isUnloadUploaded) {
							iv_Unload.setImageResource(R.drawable.checkbox);
						} else {
							iv_Unload.setImageResource(R.drawable.checkbox_click);
						}
						// When no cash or cheque values are returned, the amount fields keep their
						// earlier text.
						if (cashCheckvalues != null) {
							tvCashAmt
									.setText(decimalFormat.format(StringUtils
											.getDouble(""
													+ cashCheckvalues[0])));
							tvCreditAmt
									.setText(decimalFormat.format(StringUtils
											.getDouble(""
													+ cashCheckvalues[1])));
						}
						tvGreenCallAmt.setText("SAR " + greenCallAmt);

					}
				});
				hideLoader();

			}
		}).start();

	}

	public void intialiseControls() {

		tvOrderSummary = (TextView) llSummaryofDay
				.findViewById(R.id.tvOrderSummary);
		tvPaymentSummary = (TextView) llSummaryofDay
				.findViewById(R.id.tvPaymentSummary);
		tvCashAmt = (TextView) llSummaryofDay.findViewById(R.id.tvCashAmt);
		tvCreditAmt = (TextView) llSummaryofDay.findViewById(R.id.tvCreditAmt);
		tvHeader = (TextView) llSummaryofDay.findViewById(R.id.tvHeader);
		tvPaymentSummary = (TextView) llSummaryofDay
				.findViewById(R.id.tvPaymentSummary);
		tvGreenCallAmt = (TextView) llSummaryofDay
				.findViewById(R.id.tvGreenCallAmt);

		btnSubmitEOT = (Button) llSummaryofDay.findViewById(R.id.btnSubmitEOT);
		btnUpload = (Button) llSummaryofDay.findViewById(R.id.btnUpload);
		btnEndorsment = (Button) llSummaryofDay.findViewById(R.id.btnEndorsment);
		btnFinish = (Button) llSummaryofDay.findViewById(R.id.btnFinish);

		ivAuditsign = (ImageView) llSummaryofDay.findViewById(R.id.ivAuditsign);
		ivCheckSelectment = (ImageView) llSummaryofDay
				.findViewById(R.id.ivCheckSelectment);
		iv_Unload = (ImageView) llSummaryofDay
				.findViewById(R.id.iv_Unload);

		etCashAmt = (EditText) llSummaryofDay.findViewById(R.id.etCashAmt);
		etChequeAmt = (EditText) llSummaryofDay.findViewById(R.id.etChequeAmt);
		llUnload = (LinearLayout) llSummaryofDay.findViewById(R.id.llUnload);
		llViewload = (LinearLayout) llSummaryofDay.findViewById(R.id.llViewload);
		llAuditorVerification = (LinearLayout) llSummaryofDay
				.findViewById(R.id.llAuditorVerification);
		llGreenCall = (LinearLayout) llSummaryofDay.findViewById(R.id.llGreenCall);
		llSettledAmount = (LinearLayout) llSummaryofDay.findViewById(R.id.llSettledAmount);

		// The adapter keeps the Vector the field refers to at the moment of the tap. A later
		// loaddata replaces the field but not a popup that is already open.
		llViewload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final View stockPopup = inflater.inflate(
						R.layout.vanstock_report_eot_popup, null);
				ListView lvItems = (ListView) stockPopup
						.findViewById(R.id.lvItems);
				TextView tvNoItemFound = (TextView) stockPopup
						.findViewById(R.id.tvNoItemFound);
				final VanStockReportAdapter vanStockReportAdapter = new VanStockReportAdapter(
						vecStock);
				lvItems.setAdapter(vanStockReportAdapter);
				final Dialog stockDialog = new Dialog(SalesmanSummaryofDay.this,
						R.style.Dialog);
				stockDialog.addContentView(stockPopup, new ViewGroup.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				stockDialog.show();
			}
		});

		// PreSales salesmen get no unload, auditor or settlement rows and no EOT submit button.
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("PreSales")) {
			llUnload.setVisibility(View.GONE);
			llAuditorVerification.setVisibility(View.GONE);
			llSettledAmount.setVisibility(View.GONE);
			btnSubmitEOT.setVisibility(View.GONE);
		}
		// The inherited check-out and log-out controls are hidden on this screen.
		btnCheckOut.setVisibility(View.GONE);
		ivLogOut.setVisibility(View.GONE);

		etCashAmt.addTextChangedListener(new TextWatcher() {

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
				// Only the final text is needed, so the other two watcher callbacks stay empty.
				cash = s.toString();
				updateCheckSelectment();
			}
		});

		etChequeAmt.addTextChangedListener(new TextWatcher() {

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
				chaque = s.toString();
				updateCheckSelectment();
			}
		});
	}

	/**
	 * Shows the unchecked image only when both fields are empty. For example, cash "" with cheque
	 * "50" shows the checked image, and clearing the cheque field switches it back.
	 */
	private void updateCheckSelectment() {
		if (TextUtils.isEmpty(cash.toString())
				&& TextUtils.isEmpty(chaque.toString())) {
			ivCheckSelectment.setImageResource(R.drawable.checkbox_click);
		} else {
			ivCheckSelectment.setImageResource(R.drawable.checkbox);
		}
	}

	/**
	 * When the inherited dashboard menu is open, Back closes it; otherwise the activity finishes
	 * with result code 2000.
	 */
	@Override
	public void onBackPressed() {
		if (llDashBoard != null && llDashBoard.isShown()) {
			TopBarMenuClick();
		} else {
			setResult(2000);
			finish();
		}
	}

	/**
	 * List adapter for the van stock popup, showing item code, sold quantity and van quantity for
	 * each StockReportDO.
	 */
	public class VanStockReportAdapter extends BaseAdapter {

		private Vector<StockReportDO> vecStock = new Vector<StockReportDO>();

		public VanStockReportAdapter(Vector<StockReportDO> vecStock) {
			this.vecStock = vecStock;
		}

		@Override
		public int getCount() {
			return vecStock.size();
		}

		/**
		 * Returns the position instead of the row object; callers that need the row must index the
		 * vector themselves.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a cell only when there is no view to recycle and caches its three text views in
		 * a ViewHolder tag, so recycled cells skip the findViewById calls.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final StockReportDO stockReportDO = vecStock.get(position);
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = (LinearLayout) getLayoutInflater().inflate(
						R.layout.vanstock_report_eot_cell, null);
				holder = new ViewHolder();
				holder.tvitem_Description = (TextView) convertView
						.findViewById(R.id.tvitem_Description);
				holder.tvvanQty = (TextView) convertView
						.findViewById(R.id.tvTotalQtUN);
				holder.tvSoldQty = (TextView) convertView
						.findViewById(R.id.tvQty);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Appending "" turns each field into text; a null item code shows as "null".
			holder.tvitem_Description.setText(stockReportDO.itemCode + "");
			holder.tvSoldQty.setText(stockReportDO.sales + "");
			holder.tvvanQty.setText(stockReportDO.vanStock + "");

			return convertView;
		}

	}

	private static class ViewHolder {
		TextView tvitem_Description;
		TextView tvvanQty;
		TextView tvSoldQty;
	}

	/**
	 * Reloads the order, payment and audit flags through the no-argument EOT details query and
	 * returns true only when all three are set. It leaves the loader showing for the caller to
	 * hide.
	 */
	private boolean isAllDataUploaded(boolean cashCheckUpload) {

		showLoader("Performing EOT...");

		Object[] objects = new EOTDA().getEOTDetailsForPreSales();
		isOrdersUploaded = (Boolean) objects[0];
		isPaymentsUploaded = (Boolean) objects[1];
		isAuditUpload = (Boolean) objects[2];

		return (isOrdersUploaded && isPaymentsUploaded && isAuditUpload);
	}

	/**
	 * Sends the InsertEOT request on a worker thread. On success it recomputes the inherited
	 * journey flags, logs the EOT transaction, records the end-of-day position, stores an EOTDO
	 * with status 1, and saves the EOT preferences on the UI thread. On failure it stores
	 * IS_EOT_UPLOADED as false and warns the user.
	 */
	private void uploadEOT() {
		showLoader("Uploading EOT..");
		new Thread(new Runnable() {

			@Override
			public void run() {
				ConnectionHelper connectionHelper = new ConnectionHelper(
						SalesmanSummaryofDay.this);
				// EOT type and reason come from preferences and default to empty strings.
				String eotType = preference.getStringFromPreference("EOTType",
						"");
				String eotReason = preference.getStringFromPreference(
						"EOTReason", "");
				String eotTime = CalendarUtils.getOrderPostDate()
						+ "T"
						+ CalendarUtils
								.getRetrunTime();
				eotTime = eotTime + ":00";
				tripDateEOT = CalendarUtils
						.getOrderPostDate();

				// When loaddata found a running trip date, that value is sent as the EOT time;
				// otherwise the time is the post date, "T", the return time and ":00".
				if (!TextUtils.isEmpty(tripDate)) {
					eotTime = tripDate;
				} else {
					eotTime = CalendarUtils.getOrderPostDate()
							+ "T"
							+ CalendarUtils
									.getRetrunTime() + ":00";
				}

				// A true result from the bulk send counts as a successful EOT; every local update
				// below depends on it.
				if (connectionHelper.sendRequest_Bulk(
						SalesmanSummaryofDay.this,
						BuildXMLRequest.insertEOT(
								preference.getStringFromPreference(
										Preference.EMP_NO, ""), eotType,
								eotReason, eotTime, "", "", "", "",
								tripDateEOT, tripDateType, routeCode, "", ""),
						"InsertEOT", preference)) {

					// When a journey is still running, the inherited flags mark it as started and
					// the EOT as not done; otherwise the EOT state is derived from the ended date
					// of the current journey.
					isJourneyCurrentlyRunning = new JourneyPlanDA()
							.isJourneyCurrentlyRunning();
					if (isJourneyCurrentlyRunning) {
						isJourneyStarted = true;
						isJourneyExistsForTheStartDay = true;
						isJourneyEnded = false;
						isEOTDone = false;
					} else {
						isJourneyStarted = false;
						isJourneyExistsForTheStartDay = false;
						String currentEOTDate = new JourneyPlanDA()
								.getStartDayForCurrentRunningJourney();
						String journeyEndedDate = new JourneyPlanDA()
								.getJourneyEndedDate(currentEOTDate);
						isEOTDone = isEOTDoneForJourney(journeyEndedDate);
					}

					isStartDayAllowed = new JourneyPlanDA().isStartDayAllowed(
							tripDateType,
							CalendarUtils.getOrderPostDate());
					// Read on the worker thread and marked final so the UI runnable can store it
					// as BEGINNING_INVENTORY.
					final double beginningInventoryStock = new InventoryDA()
							.getInventoryValue();
					new OrderDA().updateShortageOrderTripDate(tripDateEOT);

					// The log entry uses the user id and name as customer fields, zero as amount
					// and the trip date type as document number.
					ArrayList<TrxLogDetailsDO> arrTrxLogDetailsDOs = new ArrayList<TrxLogDetailsDO>();
					TrxLogDetailsDO trxLogDetailsDO = new TrxLogDetailsDO();
					trxLogDetailsDO.Amount = 0.0;
					trxLogDetailsDO.CustomerCode = preference
							.getStringFromPreference(Preference.USER_ID, "");
					trxLogDetailsDO.CustomerName = preference
							.getStringFromPreference(Preference.USER_NAME, "");
					trxLogDetailsDO.TrxType = AppConstants.EOT;
					trxLogDetailsDO.columnName = "";
					trxLogDetailsDO.DocumentNumber = tripDateType;
					trxLogDetailsDO.Date = CalendarUtils.getOrderPostDate();
					trxLogDetailsDO.TimeStamp = CalendarUtils
							.getCurrentDateAsStringForJourneyPlan();
					arrTrxLogDetailsDOs.add(trxLogDetailsDO);
					new TransactionsLogsDA()
							.updateLogReport_Array(arrTrxLogDetailsDOs);
					// Passes currentLatLng even when it is null.
					insertStartEndDayDetails("", currentLatLng);

					EOTDO eotDO = new EOTDO();
					eotDO.EmpNo = preference.getStringFromPreference(
							Preference.EMP_NO, "");
					eotDO.EOTType = eotType;
					eotDO.Reason = eotReason;
					eotDO.EOTTime = eotTime;
					eotDO.RouteCode = routeCode;
					eotDO.TripDate = tripDateEOT;
					eotDO.TripDateType = tripDateType;
					eotDO.EOTDoneBy = preference.getStringFromPreference(
							Preference.EMP_NO, "");
					// Without a GPS fix, Latitude and Longitude keep the defaults EOTDO starts
					// with.
					if (currentLatLng != null) {
						eotDO.Latitude = currentLatLng.latitude + "";
						eotDO.Longitude = currentLatLng.longitude + "";
					}

					// posted above: stored as sent
					eotDO.status = 1;
					new EOTDA().insertEOT(eotDO);

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							preference.saveStringInPreference(
									Preference.BEGINNING_INVENTORY, ""
											+ beginningInventoryStock);
							preference.saveBooleanInPreference(
									Preference.IS_EOT_DONE, true);
							preference
									.saveBooleanInPreference(
											Preference.IS_EOT_UPLOADED,
											true);

							// Stored as "<trip date>,<employee number>", so a later reader can
							// match both the day and the salesman.
							preference.saveStringInPreference(
									Preference.IS_EOT_DONE_LATEST,
									tripDateEOT
											+ ","
											+ preference
													.getStringFromPreference(
															Preference.EMP_NO,
															""));
							preference.saveStringInPreference(
									Preference.TRIP_DATE_LATEST, tripDateEOT);
							preference.saveBooleanInPreference(
									Preference.IS_EOT_LASTDAY_DONE, true);
							preference.commitPreference();
							btnSubmitEOT.setVisibility(View.GONE);
							// The "EOT" tag makes the OK reply finish the activity through
							// onButtonYesClick.
							showCustomDialog(
									SalesmanSummaryofDay.this,
									getString(R.string.successful),
									getString(R.string.EOT_submitted),
									getString(R.string.OK), null, "EOT", false);
						}
					});

					// Runs on the worker thread after the UI update has been posted, and only for
					// trip date type "E", compared without regard to case.
					if (!TextUtils.isEmpty(tripDateType)
							&& tripDateType.equalsIgnoreCase("E")) {
						new EOTDA().updateHeaderTables(tripDateEOT);
					}
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							hideLoader();
							preference.saveBooleanInPreference(
									Preference.IS_EOT_UPLOADED, false);
							preference.commitPreference();
							showCustomDialog(
									SalesmanSummaryofDay.this,
									getString(R.string.warning),
									getString(R.string.EOT_not_submitted),
									getString(R.string.OK), null, "");
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onConnectionException(Object exception) {

	}

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		// A No on the EOT prompt re-enables the submit button.
		if (from.equalsIgnoreCase("EOTSubmit")) {
			btnSubmitEOT.setEnabled(true);
			btnSubmitEOT.setClickable(true);
		}
		// An "UnloadStatus" No opens the unload request screen for the current post date with the
		// unload load type.
		if (from.equalsIgnoreCase("UnloadStatus")) {
			Intent intent = new Intent(SalesmanSummaryofDay.this,
					AddNewLoadRequestMultiUOM.class);
			intent.putExtra("load_type", AppConstants.UNLOAD_STOCK);
			intent.putExtra("date", CalendarUtils.getOrderPostDate());
			intent.putExtra("isUnload", true);
			startActivity(intent);
		}
	}

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		if (from.equalsIgnoreCase("EOTSubmit")) {
			// Moves on to depot validation only when orders, payments and audit are all uploaded;
			// otherwise it just hides the loader and shows no message.
			if (isAllDataUploaded(false)) {
				hideLoader();
				performDepotValidation();
			} else {
				hideLoader();
			}
		} else if (from.equalsIgnoreCase("Submit")) {
			// Storing ENDORSEMENT makes initialize show Finish instead of Endorsement from then
			// on.
			preference.saveBooleanInPreference("ENDORSEMENT", true);
			preference.commitPreference();
			// Closes the inherited dialog before the success dialog opens, so the two do not
			// stack.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();

			}
			showCustomDialog(
					this,
					getString(R.string.successful),
					"Endorsement Done Scccessfully",
					getString(R.string.OK), null, "EndorsementDone");
		} else if (from.equalsIgnoreCase("EndorsementDone")){
			finish();
		} else if (from.equalsIgnoreCase("EOT")) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is set again and updates restart here because onPause stops them; this
		// keeps currentLatLng fresh while the screen is visible.
		gpsUtills.setListner(this);
		gpsUtills.startLocationUpdates();

		// After a stored EOT, the submit button stays hidden when the user returns to this screen.
		if (preference.getbooleanFromPreference(Preference.IS_EOT_DONE, false)) {
			btnSubmitEOT.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The Google API client is connected in onStart and disconnected in onStop, while location
		// updates run from onResume to onPause.
		gpsUtills.connectGoogleApiClient();
	}

	@Override
	public void onStop() {
		super.onStop();
		gpsUtills.disConnectGoogleApiClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		gpsUtills.stopLocationUpdates();
	}

	/**
	 * Builds a non-cancelable dialog with new storekeeper and driver SignatureViews, replacing the
	 * fields each time. It checks both signatures and the logistics name before starting
	 * uploadEOT.
	 */
	private void showSignatureDialog() {

		final Dialog dialog = new Dialog(SalesmanSummaryofDay.this,
				R.style.Dialog);
		LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.signature_driver_supervsor_new, null);
		LinearLayout llSignSupervisor = (LinearLayout) ll
				.findViewById(R.id.llSignSupervisor);
		LinearLayout llSignDriver = (LinearLayout) ll
				.findViewById(R.id.llSignDriver);
		final EditText edtLogistics = (EditText) ll
				.findViewById(R.id.edtCustomer);
		final EditText edtSalesman = (EditText) ll
				.findViewById(R.id.edtSalesman);
		Button btnOk = (Button) ll.findViewById(R.id.btnOK);
		Button btnClearSkSignature = (Button) ll.findViewById(R.id.btnSKCear);
		Button btnClearDriverSignature = (Button) ll
				.findViewById(R.id.btnDriverCear);
		Button btnCancel = (Button) ll.findViewById(R.id.btnCancle);

		setTypeFaceRobotoBold(ll);
		dialog.setCancelable(false);
		dialog.addContentView(ll, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		dialog.show();

		managerSignatureView = new SignatureView(SalesmanSummaryofDay.this);
		managerSignatureView.setDrawingCacheEnabled(true);
		// Each pad is full width and 180 units high, scaled by the inherited px factor.
		managerSignatureView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (180 * px)));
		managerSignatureView
				.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignSupervisor.addView(managerSignatureView);
		edtLogistics.setHint(getString(R.string.please_enter_logistics_name));

		driveSignatureView = new SignatureView(SalesmanSummaryofDay.this);
		driveSignatureView.setDrawingCacheEnabled(true);
		driveSignatureView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (180 * px)));
		driveSignatureView
				.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignDriver.addView(driveSignatureView);
		// Prefills the salesman name from USER_NAME, falling back to USER_NAME_LOG when it is
		// empty.
		if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
			edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
		} else {
			edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
		}

		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String gdriverName = edtLogistics.getText().toString();
				// Checked in order: a missing storekeeper signature, alone or with the driver's,
				// gives the storekeeper warning; then the driver signature; then a non-empty
				// logistics name.
				if (!managerSignatureView.isSigned()
						&& !driveSignatureView.isSigned()) {
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_take_storekeeper_signature),
							getString(R.string.OK), null, "");
				} else if (!managerSignatureView.isSigned()) {
					showCustomDialog(
							SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_take_storekeeper_signature),
							getString(R.string.OK), null, "");
				} else if (!driveSignatureView.isSigned()) {
					showCustomDialog(SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.sign_before_submitting),
							getString(R.string.OK), null, "");
				} else if (TextUtils.isEmpty(gdriverName)) {
					showCustomDialog(SalesmanSummaryofDay.this,
							getString(R.string.warning),
							getString(R.string.please_enter_logistics_name),
							getString(R.string.OK), null, "");
				} else {
					showLoader(getString(R.string.please_wait));
					// The worker thread only posts back to the UI thread, where the dialog is
					// dismissed and uploadEOT starts its own thread.
					new Thread(new Runnable() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									dialog.dismiss();
									uploadEOT();
								}
							});
						}
					}).start();
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnClearDriverSignature.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (driveSignatureView != null) {
					driveSignatureView.resetSign();
				}
			}
		});

		btnClearSkSignature.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (managerSignatureView != null) {
					managerSignatureView.resetSign();
				}
			}
		});

		// Re-enables the submit button half a second after the signature dialog opens.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				btnSubmitEOT.setEnabled(true);
				btnSubmitEOT.setClickable(true);
			}
		}, 500);
	}

	@Override
	public void transactionStatus(Transactions transactions,
			TransactionSatus satus) {
		// Only the END status reloads the summary, so the checkboxes show what the upload changed.
		if (satus == TransactionSatus.END) {
			hideLoader();
			loaddata();
		}
	}

	@Override
	public void error(TransactionSatus status) {
		hideLoader();
		// A missing connection gets its own message; every other error status shows the generic
		// EOT failure dialog.
		switch (status) {
		case ERROR_NO_INTERNETCONNECTION:
			showCustomDialog(this, getString(R.string.warning),
					getString(R.string.no_internet), getString(R.string.OK),
					null, "");
			break;
		default:
			showCustomDialog(this, getString(R.string.warning), "EOT FAILURE",
					getString(R.string.OK), null, "");
			break;
		}
	}

	/**
	 * Shared with the UI runnable in currentTransaction: isDisplay picks showing or hiding the
	 * loader, and message is its text.
	 */
	boolean isDisplay = true;
	String message = "";

	@Override
	public void currentTransaction(Transactions transactions) {
		isDisplay = true;
		message = "Uploading data...";
		// ORDERS maps to "Uploading Orders", PAYMENTS and COLLECTEDRETURNORDER to "Uploading
		// Payments", and any other transaction keeps "Uploading data...".
		switch (transactions) {
		case ORDERS:
			message = "Uploading Orders";
			break;
		case PAYMENTS:
		case COLLECTEDRETURNORDER:
			message = "Uploading Payments";
			break;

		default:
			break;

		}
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (isDisplay) {
					showLoader(message);
				} else {
					hideLoader();
				}

			}
		});
	}

	/**
	 * Shows a toast with the result status of the geofence removal.
	 */
	@Override
	public void onResult(Status status) {

		if (status.isSuccess()) {
			showToast("success");
		} else {
			showToast("failed in removings geofence");
		}
	}

	/**
	 * Posts all unload rows in one PostMovementDetailsFromXML request and, on success, updates the
	 * movement status using the first row's MovementCode. A null or empty list, a failed send or
	 * any exception gives false.
	 */
	private boolean uploadUnloadRequest(ArrayList<LoadRequestDO> uploadRequestDOs) {
		boolean isSuccess = false;
		try {
			if (uploadRequestDOs != null && uploadRequestDOs.size() > 0) {
				ConnectionHelper connectionHelper = new ConnectionHelper(null);
				isSuccess = connectionHelper
						.sendRequest(
								SalesmanSummaryofDay.this,
								BuildXMLRequest
										.uploadLoadRequests(uploadRequestDOs),
								"PostMovementDetailsFromXML", preference);
			}
			if (isSuccess) {
				new InventoryDA().updateMovementStatus(uploadRequestDOs.get(0).MovementCode);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	// GPS validation

	@Override
	public void gotGpsValidationResponse(Object obj, GPSErrorCode statusCode) {
		// Handles every GPS status: provider state only logs, or opens the settings alert;
		// location results update currentLatLng and isLocationFound; and depot results either open
		// the signature dialog or block the EOT.
		String empNo = preference.getStringFromPreference(Preference.EMP_NO, "");
		if (statusCode == GPSErrorCode.EC_GPS_PROVIDER_NOT_ENABLED) {
			gpsUtills.createdLogDataForApp("GpsProviderNotEnabled", empNo,
					site_id, "");
			showSettingsAlert();
		} else if (statusCode == GPSErrorCode.EC_GPS_PROVIDER_ENABLED) {
			gpsUtills
					.createdLogDataForApp("GpsProviderEnabled", empNo, site_id, "");
		} else if (statusCode == GPSErrorCode.EC_UNABLE_TO_FIND_LOCATION) {
			// The reported location is still stored and logged, but isLocationFound stays false,
			// so depot validation will not use it.
			isLocationFound = false;
			currentLatLng = (LatLng) obj;
			gpsUtills
					.createdLogDataForApp(
							"UnableFindLocation",
							empNo,
							site_id,
							"Current Lattitude: " + currentLatLng.latitude
									+ ", Current Longitude: "
									+ currentLatLng.longitude);
			showToast("unable to find location");
		} else if (statusCode == GPSErrorCode.EC_LOCATION_FOUND) {
			// A fix counts only while GPS is enabled; otherwise the settings alert opens and the
			// location is not marked as found.
			if (isGPSEnable(this)) {
				currentLatLng = (LatLng) obj;
				gpsUtills
						.createdLogDataForApp(
								"LocationFound",
								empNo,
								site_id,
								"Currnet Lattitude: "
										+ currentLatLng.latitude
										+ ", Currnet Longitude: "
										+ currentLatLng.longitude);
				isLocationFound = true;
			} else {
				isLocationFound = false;
				showSettingsAlert();
			}
		} else if (statusCode == GPSErrorCode.EC_CUSTOMER_LOCATION_IS_VALID) {
			// This answer comes from isCustomerLocationVaild in performDepotValidation, and it
			// continues the EOT at the signature step.
			gpsUtills.createdLogDataForApp("CustomerLocationIsVaild", empNo,
					site_id, "OfficeInOut");
			showSignatureDialog();
			
		} else if (statusCode == GPSErrorCode.EC_CUSTOMER_lOCATION_IS_INVAILD) {
			// Outside the depot radius the EOT stops with an alert; the user has to tap submit
			// again from a valid place.
			gpsUtills.createdLogDataForApp(
					"CustomerLocationIsNotVaild",
					preference.getStringFromPreference(Preference.EMP_NO, ""),
					site_id, "OfficeInOut Not Allowed");
			showCustomDialog(SalesmanSummaryofDay.this,
					getString(R.string.alert),
					getString(R.string.you_are_not_at_depot_location),
					getString(R.string.OK), null, "", false);
		}
	}
	
	/**
	 * Requests a fresh location, then reads the route and the depot check-in radius on a worker
	 * thread. The decision on the UI thread uses whatever currentLatLng and isLocationFound hold
	 * at that moment, because the new location arrives later through gotGpsValidationResponse.
	 */
	private void performDepotValidation() {
		gpsUtills.getCurrentLatLng();
		gpsUtills.createdLogDataForApp("getCurrentLatLng",
				preference.getStringFromPreference(Preference.EMP_NO, ""), site_id, "");
		new Thread(new Runnable() {

			@Override
			public void run() {
				final RouteDO routeDO = new CustomerDA().getRouteDetails();
				// The radius setting is read as an integer through StringUtils.getInt and passed
				// to the GPS helper with the two positions.
				int checkInRadius = StringUtils.getInt(new MasterDA()
						.getSettings(SettingsDO.getDepotCheckinRadiusSettingsValue()).SettingValue);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Attribute10 set means the salesman must be at the depot
						boolean isDepotCheckRequired = (routeDO.Attribute10.equalsIgnoreCase("True") || routeDO.Attribute10
								.equalsIgnoreCase("1"));
						// Attribute10 counts as set for "True" in any case or for "1". When a
						// depot check is needed but no location has been found, nothing further
						// happens on this tap.
						if (isDepotCheckRequired) {
							if (isLocationFound) {
								// Attribute8 and Attribute9 hold the depot latitude and longitude;
								// the validation result arrives as EC_CUSTOMER_LOCATION_IS_VALID
								// or as the invalid code.
								double destinationLattitude = StringUtils.getDouble(routeDO.Attribute8);
								double destinationLongitude = StringUtils.getDouble(routeDO.Attribute9);
								gpsUtills.isCustomerLocationVaild(currentLatLng, new LatLng(
										destinationLattitude, destinationLongitude),
										checkInRadius);
								gpsUtills.createdLogDataForApp(
										"DepotValidation - InOut",
										preference.getStringFromPreference(
												Preference.EMP_NO, ""), site_id,
										"depotLattitude: " + destinationLattitude
												+ ", depotLongitude: "
												+ destinationLongitude);
							}
						} else {
							// Routes that need no depot check go straight to the signature step.
							showSignatureDialog();
						}
					}
				});
			}
		}).start();
	}
}
