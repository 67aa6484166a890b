/*
 * Shows the lines of one return order passed in through the intent, lets the user tick them, and
 * records an unload of the returned stock. initialize reads the TrxHeaderDO extra, fills the
 * header texts, and chooses the buttons from its movmentStatus and trxStatus.
 * ReturnVanStockAdapter lists arrTrxDetails and tracks the selection in vecSelectedItems and
 * isAllSelected. The unload button first converts the lines into VanLoadDO objects on a worker
 * thread. It then either opens the two-pad signature dialog, which sends both signatures through
 * InventoryDA.updateReturnMovementStatus, or, once every line is ticked, stores a new
 * LoadRequestDO through insertUpdateRequest; both paths end in a dialog tagged "finish" that
 * onButtonYesClick turns into result 1111 and finish.
 */
package com.gardania.alseer.salesman;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Vector;

/**
 * State is shared between the main thread and short worker threads. vecDetails is written by the
 * unload worker and read back by unloadItems, and the two signature flags are set by MyView touch
 * handling and checked by the dialog's OK button.
 */
public class ReturnVanStockActivity extends BaseActivity {

	private LinearLayout llReturnVanStock, llCheckBox, llMovementInfo,
			llCreditInfo;
	private ListView lvReturnStock;
	private TextView tvNoItemFound, tvMovementSAP, tvMovementCode;
	private ReturnVanStockAdapter returnVanStockAdapter;
	private Button btnFinish, btnUnload;
	private ImageView sep1;
	private Paint mPaint;
	/**
	 * The two pads of the current signature dialog. showSignatureDialog replaces both each time it
	 * opens, and the clear buttons and getBitmap act on these references.
	 */
	private MyView myViewManager, myViewDriver;
	/**
	 * VanLoadDO copies of the order lines, rebuilt by getUnloadDetails on every unload click;
	 * unloadItems, getTotalQty and insertUpdateRequest all read this one vector.
	 */
	private Vector<VanLoadDO> vecDetails;
	/**
	 * Set true by MyView on an ACTION_MOVE over its pad (isVarifcationSignatureDone for the pad
	 * built with isDriver false, isVarSignDoneDriver for the other). Both are reset to false when
	 * the dialog opens and each when its pad is cleared; OK refuses to submit until both are true.
	 */
	private boolean isVarifcationSignatureDone = false,
			isVarSignDoneDriver = false;
	private TextView tvDate, tvOrder, tvCustomer, tvUOM, tvItemCodeDesc,
			tvReqQty, tvApproved, tvCollected,
			tvCreditNumber, tvCreditAmount, tvHeader;
	private ImageView cbList;
	/**
	 * Lines ticked in the list, taken from the adapter's list and matched through Vector.contains
	 * and remove, which compare with equals.
	 */
	private Vector<TrxDetailsDO> vecSelectedItems;
	/**
	 * Becomes true when selectAll ticks every line or a row tap brings the selection count up to
	 * the row count; the Submit path of the unload button requires it.
	 */
	private boolean isAllSelected;
	/**
	 * Same list object as trxHeaderDO.arrTrxDetailsDOs, so the adapter, getUnloadDetails and the
	 * select-all check all work on the lines from the intent.
	 */
	private ArrayList<TrxDetailsDO> arrTrxDetails;
	private TrxHeaderDO trxHeaderDO;
	private LoadRequestDO loadRequestDO;
	String itemCodes = "";

	@Override
	public void initialize() {
		llReturnVanStock = (LinearLayout) inflater.inflate(
				R.layout.activity_return_van_stock, null);

		llBody.addView(llReturnVanStock, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// arrTrxDetails is still null here, so the adapter starts with zero rows and receives the
		// real list later through refresh. The adapter must exist before initializeControls, which
		// attaches it to the ListView.
		returnVanStockAdapter = new ReturnVanStockAdapter(arrTrxDetails);

		initializeControls();

		// Created before loadStockList starts, because the adapter's refresh and getView call
		// contains on it.
		vecSelectedItems = new Vector<TrxDetailsDO>();

		// The rest of initialize dereferences trxHeaderDO, so the activity needs the "trxHeaderDO"
		// extra to start.
		if (getIntent().getExtras() != null) {
			trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().get(
					"trxHeaderDO");
			arrTrxDetails = trxHeaderDO.arrTrxDetailsDOs;
			loadStockList(trxHeaderDO);
			// Only a default: the movmentStatus branches below hide this button or change its
			// text.
			btnUnload.setVisibility(View.VISIBLE);
		}

		// The formatted date must contain the "zz" separator so that at least two parts come back;
		// they are shown as "part0, part1".
		String[] dateArr = CalendarUtils.getRequiredDateFormat(""
				+ trxHeaderDO.trxDate).split("zz");

		tvDate.setText("Date : " + dateArr[0] + ", " + dateArr[1]);
		tvOrder.setText("Order No : " + trxHeaderDO.trxCode);
		
		// Each movmentStatus value gets its own setup. "0" shows Submit with the select-all box
		// and hides the movement info; "100" hides the unload controls and fills the SAP and
		// credit texts according to trxStatus; "99" shows Unload with the select-all box; any
		// other value hides both.
		if (trxHeaderDO.movmentStatus.equalsIgnoreCase("0")) {
			llMovementInfo.setVisibility(View.GONE);
			btnUnload.setVisibility(View.VISIBLE);
			btnUnload.setText(getString(R.string.Submit));
			llCheckBox.setVisibility(View.VISIBLE);
		} else {
			if (trxHeaderDO.movmentStatus.equalsIgnoreCase("100")) {

				if (trxHeaderDO.trxStatus == TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_PROCESSED()) {
					llCreditInfo.setVisibility(View.VISIBLE);
					btnUnload.setVisibility(View.GONE);
					llCheckBox.setVisibility(View.GONE);
					// The credit note number is shown only when it is non-null, non-empty and not
					// the literal text "null" in any case; otherwise the label reads "N/A".
					if (trxHeaderDO.CreditNumber != null
							&& !trxHeaderDO.CreditNumber
									.equalsIgnoreCase("")
							&& !trxHeaderDO.CreditNumber
									.equalsIgnoreCase("null")) {
						tvCreditNumber.setText("Credit Note Number : "
								+ trxHeaderDO.CreditNumber);
					} else {
						tvCreditNumber.setText("Credit Note Number : N/A");

					}
					// An amount of exactly 0 prints "N/A"; any other value is prefixed with
					// curencyCode and formatted by amountFormate.
					if (trxHeaderDO.CreditAmount != 0) {
						tvCreditAmount.setText("Credit Amount : "
								+ curencyCode
								+ " "
								+ amountFormate.format(trxHeaderDO.CreditAmount));
					} else {
						tvCreditAmount.setText("Credit Amount : N/A");
					}
					if (trxHeaderDO.movmentSap != null
							&& !trxHeaderDO.movmentSap.equalsIgnoreCase("")) {
						tvMovementSAP.setText("SAP No : "
								+ trxHeaderDO.movmentSap);
					} else {
						tvMovementSAP.setText("SAP No : N/A");

					}
					if (trxHeaderDO.movmentCode != null
							&& !trxHeaderDO.movmentCode.equalsIgnoreCase("")) {
						tvMovementCode.setText("Movement Code : "
								+ trxHeaderDO.movmentCode);
					} else {
						tvMovementCode.setText("Movement Code : N/A");

					}
				} else if (trxHeaderDO.trxStatus == TrxHeaderDO
						.get_TRXTYPE_RETURN_ORDER_STATUS_DELIVERED()) {
					
					// Delivered orders show the SAP number and movement code but no credit info,
					// and unloading is hidden.
					btnUnload.setVisibility(View.GONE);
					llCheckBox.setVisibility(View.GONE);
					if (trxHeaderDO.movmentSap != null
							&& !trxHeaderDO.movmentSap
									.equalsIgnoreCase("")) {
						tvMovementSAP.setText("SAP No : "
								+ trxHeaderDO.movmentSap);
					} else {
						tvMovementSAP.setText("SAP No : N/A");

					}
					if (trxHeaderDO.movmentCode != null
							&& !trxHeaderDO.movmentCode.equalsIgnoreCase("")) {
						tvMovementCode.setText("Movement Code : "
								+ trxHeaderDO.movmentCode);
					} else {
						tvMovementCode.setText("Movement Code : N/A");

					}
				} else {
					// For any other trxStatus under status "100", the SAP label reads "N/A" even
					// if movmentSap is set.
					btnUnload.setVisibility(View.GONE);
					llCheckBox.setVisibility(View.GONE);
					tvMovementSAP.setText("SAP No : N/A");
					if (trxHeaderDO.movmentCode != null
							&& !trxHeaderDO.movmentCode.equalsIgnoreCase("")) {
						tvMovementCode.setText("Movement Code : "
								+ trxHeaderDO.movmentCode);
					} else {
						tvMovementCode.setText("Movement Code : N/A");

					}
				}

			}else{
				// Statuses other than "0" and "100" show no SAP number, only the movement code, or
				// "N/A" when it is null or empty.
				tvMovementSAP.setText("SAP No : N/A");
				if (trxHeaderDO.movmentCode != null
						&& !trxHeaderDO.movmentCode.equalsIgnoreCase("")) {
					tvMovementCode.setText("Movement Code : "
							+ trxHeaderDO.movmentCode);
				} else {
					tvMovementCode.setText("Movement Code : N/A");

				}
				// Only "99" allows unloading from this branch. The literal "Unload" set here is
				// the text the click handler matches to open the signature dialog.
				if (trxHeaderDO.movmentStatus.equalsIgnoreCase("99")) {
					btnUnload.setVisibility(View.VISIBLE);
					btnUnload.setText("Unload");
					llCheckBox.setVisibility(View.VISIBLE);
				}else{
					btnUnload.setVisibility(View.GONE);
					llCheckBox.setVisibility(View.GONE);
				}
			}
		}

		tvCustomer.setText("[" + trxHeaderDO.clientCode + "]"
				+ trxHeaderDO.siteName);
		btnFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same result code that updateReturnOrderStatus sets after a successful unload.
				setResult(1111);
				finish();
			}
		});
		btnUnload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button text chooses the path. "Unload" in any case opens the signature
				// dialog; anything else, such as the Submit text set for status "0", goes to the
				// all-selected check. The text is read on the main thread before the worker
				// starts.
				final String tag = btnUnload.getText().toString();
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						showLoader("unloading..");
						// Built on the worker thread before either continuation runs, since
						// unloadItems copies this vector and getTotalQty sums it.
						vecDetails = getUnloadDetails();
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								hideLoader();
								if (tag.equalsIgnoreCase("Unload")) {
									showSignatureDialog();
								} else {
									// Submit needs every line ticked. With even one line unticked,
									// only a warning is shown and nothing is stored.
									if (isAllSelected) {
										unloadItems();
									} else {
										showCustomDialog(
												ReturnVanStockActivity.this,
												getString(R.string.warning),
												getString(R.string.please_select_all_items_for_unload_request),
												getString(R.string.OK), null,
												"");
									}
								}
							}
						});
					}
				});
				thread.start();
			}
		});

		// MyView.onDraw and touch_up both stroke with this activity-level paint rather than the
		// view's own mBitmapPaint, so this 2 px black round style is how signatures look.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(2);

		setTypeFaceRobotoNormal(llReturnVanStock);
		btnUnload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvUOM.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvItemCodeDesc.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvReqQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvApproved.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvCollected.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}

	/**
	 * Opens a dialog with two drawing pads and two name fields. OK checks, in order, the pad in
	 * llSignSupervisor, the pad in llSignDriver, the logistics name and the salesman name; only
	 * when all four pass does it encode both pads and record them against the order's movement
	 * code.
	 */
	private void showSignatureDialog() {
		final Dialog dialog = new Dialog(ReturnVanStockActivity.this,
				R.style.Dialog);
		LinearLayout llSignatureCapture = (LinearLayout) inflater.inflate(
				R.layout.signature_driver_supervsor_new, null);
		final LinearLayout llSignSupervisor = (LinearLayout) llSignatureCapture
				.findViewById(R.id.llSignSupervisor);
		final LinearLayout llSignDriver = (LinearLayout) llSignatureCapture
				.findViewById(R.id.llSignDriver);
		TextView tvSalesmanSignature = (TextView) llSignatureCapture
				.findViewById(R.id.tvSalesmanSignature);
		TextView tvLogisticsSignature = (TextView) llSignatureCapture
				.findViewById(R.id.tvLogisticsSignature);
		Button btnOK = (Button) llSignatureCapture.findViewById(R.id.btnOK);
		Button btnSKCear = (Button) llSignatureCapture
				.findViewById(R.id.btnSKCear);
		Button btnDriverCear = (Button) llSignatureCapture
				.findViewById(R.id.btnDriverCear);
		Button btnCancel = (Button) llSignatureCapture
				.findViewById(R.id.btnCancle);

		// The field with id edtCustomer serves as the logistics name: it gets the logistics hint,
		// is cleared, and its text becomes logisticSignatureName.
		final EditText edtLogistics = (EditText) llSignatureCapture
				.findViewById(R.id.edtCustomer);
		final EditText edtSalesman = (EditText) llSignatureCapture
				.findViewById(R.id.edtSalesman);
		EditText edtCustomerLPO = (EditText) llSignatureCapture
				.findViewById(R.id.edtCustomerLPO);

		llSignatureCapture.requestFocus();

		dialog.addContentView(llSignatureCapture, new ActionBar.LayoutParams(
				ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
		dialog.show();

		edtCustomerLPO.setVisibility(View.GONE);
		edtLogistics.setHint(getString(R.string.enter_logistics_name));
		edtSalesman.setHint(getString(R.string.enter_salesman_name));
		edtLogistics.setText("");

		// The salesman name is prefilled from USER_NAME, falling back to USER_NAME_LOG when
		// USER_NAME is empty; the user can still edit it.
		if (!TextUtils.isEmpty(preference.getStringFromPreference(
				Preference.USER_NAME, ""))) {
			edtSalesman.setText(preference.getStringFromPreference(
					Preference.USER_NAME, ""));
		} else {
			edtSalesman.setText(preference.getStringFromPreference(
					Preference.USER_NAME_LOG, ""));
		}

		// Resetting both flags on every opening means strokes made in an earlier dialog do not
		// count.
		isVarifcationSignatureDone = false;
		isVarSignDoneDriver = false;

		// Built with isDriver false, so strokes here set isVarifcationSignatureDone; its image is
		// later encoded as the salesman signature. The height is 180 scaled by px.
		myViewManager = new MyView(this, false);
		// getBitmap reads the drawing cache, so caching has to be enabled on each pad.
		myViewManager.setDrawingCacheEnabled(true);
		myViewManager.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * px)));
		myViewManager.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignSupervisor.addView(myViewManager);

		// Built with isDriver true, so strokes here set isVarSignDoneDriver; its image becomes
		// driverSignatureBase64.
		myViewDriver = new MyView(this, true);
		myViewDriver.setDrawingCacheEnabled(true);
		myViewDriver.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (180 * px)));
		myViewDriver.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
		llSignDriver.addView(myViewDriver);

		setTypeFaceRobotoBold(llSignatureCapture);

		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isVarifcationSignatureDone) {
					showCustomDialog(ReturnVanStockActivity.this,
							getString(R.string.warning),
							getString(R.string.take_logistics_signature),
							getString(R.string.OK), null, "");
				} else if (!isVarSignDoneDriver) {
					showCustomDialog(ReturnVanStockActivity.this,
							getString(R.string.warning),
							getString(R.string.sign_before_submitting),
							getString(R.string.OK), null, "");
				} else if (TextUtils.isEmpty(edtLogistics.getText()
						.toString())) {
					showCustomDialog(ReturnVanStockActivity.this,
							getString(R.string.warning),
							getString(R.string.please_enter_logistics_name),
							getString(R.string.OK), null, "");
				} else if (TextUtils.isEmpty(edtSalesman.getText().toString())) {
					showCustomDialog(
							ReturnVanStockActivity.this,
							getString(R.string.warning),
							getString(R.string.please_enter_name_before_submitting_the_stock_verification),
							getString(R.string.OK), null, "");
				} else {

					showLoader(getString(R.string.Uploading));
					// Both bitmaps are taken on the main thread before the worker starts; the
					// worker only compresses and encodes them.
					final Bitmap salesmanBitMap = getBitmap(myViewManager);
					final Bitmap logisticBitMap = getBitmap(myViewDriver);
					Thread thr = new Thread(new Runnable() {

						@Override
						public void run() {

							String movementCode = trxHeaderDO.movmentCode;
							String driverSignatureBase64 = "";
							String salesmanSignatureName = "" + edtSalesman.getText().toString();
							String logisticSignatureName = "" + edtLogistics.getText().toString();
							ByteArrayOutputStream salesmanStream = new ByteArrayOutputStream();

							String salesmanSignatureBase64;

							// A pad with no cached image yields an empty string instead of an
							// encoded one. The driver string starts out empty, so it behaves the
							// same way.
							if (salesmanBitMap != null) {
								// JPEG at quality 100, turned into Base64 text by the project's
								// Base64 helper, so each stored signature is a string.
								salesmanBitMap.compress(
										Bitmap.CompressFormat.JPEG, 100,
										salesmanStream);
								salesmanSignatureBase64 = com.gardania.alseer.salesman.common.Base64
										.encodeBytes(salesmanStream.toByteArray());
							} else {
								salesmanSignatureBase64 = "";
							}

							ByteArrayOutputStream logisticStream = new ByteArrayOutputStream();

							if (logisticBitMap != null) {
								logisticBitMap
										.compress(Bitmap.CompressFormat.JPEG,
												100, logisticStream);
								driverSignatureBase64 = com.gardania.alseer.salesman.common.Base64
										.encodeBytes(logisticStream
												.toByteArray());
							}

							// Updates the existing movement identified by trxHeaderDO.movmentCode
							// with both encoded images and both typed names; this path builds no
							// LoadRequestDO.
							new InventoryDA().updateReturnMovementStatus(
									movementCode, driverSignatureBase64,
									salesmanSignatureBase64,salesmanSignatureName,logisticSignatureName);
							
							hideLoader();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Cancel may already have dismissed the dialog while the
									// upload ran, so it is dismissed only if still showing.
									if (dialog.isShowing()) {
										dialog.dismiss();
									}
									// The "finish" tag is the value onButtonYesClick matches to
									// end the activity with result 1111.
									showCustomDialog(
											ReturnVanStockActivity.this,
											getString(R.string.successful),
											getString(R.string.unload_has_been_made_successfully),
											getString(R.string.OK), null,
											"finish", false);
									// Called after the local update on both unload paths, here and
									// in unloadItems.
									uploadData();
									hideLoader();
								}
							});
						}
					});
					thr.start();
				}
			}
		});

		// Clearing a pad also drops its flag, so OK demands a fresh stroke on that pad.
		btnDriverCear.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isVarSignDoneDriver = false;
				if (myViewDriver != null) {
					myViewDriver.clearCanvas();
				}
			}
		});

		btnSKCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isVarifcationSignatureDone = false;
				if (myViewManager != null) {
					myViewManager.clearCanvas();
				}
			}
		});

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * Handles the Submit path. It stores a new unload movement built from vecDetails without
	 * signatures, then shows success or a sequence-sync alert depending on whether a movement code
	 * came back.
	 */
	private void unloadItems() {
		showLoader(getString(R.string.Uploading));
		Thread thr = new Thread(new Runnable() {

			@Override
			public void run() {
				
				final ArrayList<VanLoadDO> vanLoadDOs = new ArrayList<VanLoadDO>();
				// Copied into a list for VerifyRequestDO, while insertUpdateRequest itself reads
				// the vecDetails vector.
				vanLoadDOs.addAll(vecDetails);

				final VerifyRequestDO verifyRequestDO = new VerifyRequestDO();
				// The new movement code comes from InventoryDA.getMovementId, turned into a String
				// by concatenation. The empty check below decides which dialog appears.
				verifyRequestDO.movementCode = ""+new InventoryDA().getMovementId();
				verifyRequestDO.movementType = ""+AppConstants.UNLOAD_RETURN_STOCK;
				verifyRequestDO.movementStatus = "100";
				// Both signature names are empty on this path, and insertUpdateRequest copies them
				// into the request as they are.
				verifyRequestDO.salesmanSignatureName = "";
				verifyRequestDO.logisticSignatureName = "";
				verifyRequestDO.vecVanLodDOs = vanLoadDOs;
				// Runs on the worker thread, so the database writes finish before the dialog is
				// posted to the main thread.
				insertUpdateRequest(verifyRequestDO.movementCode,vecDetails,verifyRequestDO);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// An empty code shows the alert instead of success. The request has
						// already gone through insertUpdateRequest by this point.
						if (verifyRequestDO.movementCode != null
								&& !verifyRequestDO.movementCode
										.equals("")) {
							showCustomDialog(
									ReturnVanStockActivity.this,
									getString(R.string.successful),
									getString(R.string.unload_has_been_made_successfully),
									getString(R.string.OK),
									null, "finish",false);
						} else {
							showCustomDialog(
									ReturnVanStockActivity.this,
									getString(R.string.alert),
									getString(R.string.Sequence_number_not_sync),
									getString(R.string.OK),
									null, ""); 
						}
						// uploadData and hideLoader run after either dialog.
						uploadData();
						hideLoader();
					}
				});
			}
		});
		thr.start();

	}

	/**
	 * Sums SellableQuantity over every entry of vecDetails, zero lines included; a null or empty
	 * vector gives 0. Example: quantities 3, 0 and 2.7 give 5.7.
	 */
	private float getTotalQty() {
		float totalQty = 0;
		if (vecDetails != null && vecDetails.size() > 0) {
			for (VanLoadDO vanLoadDO : vecDetails) {
				totalQty += vanLoadDO.SellableQuantity;
			}
		}
		return totalQty;
	}

	/**
	 * Returns the view's drawing cache, which may be null. The OK handler checks for null before
	 * compressing.
	 */
	private Bitmap getBitmap(MyView myView) {
		return myView.getDrawingCache(true);
	}

	/**
	 * Builds one LoadRequestDO header from preferences, the current time and vrdo, and attaches
	 * line items from getVector. It inserts the request with movement type UNLOAD_RETURN_STOCK,
	 * then passes the same items to ProductsDA.updateUnlod.
	 */
	protected void insertUpdateRequest(String movementCode,
			Vector<VanLoadDO> vecVan, final VerifyRequestDO vrdo) {

		InventoryDA inventoryDA = new InventoryDA();
		loadRequestDO = new LoadRequestDO();

		// The same movement code fills MovementCode, PreMovementCode and JDETRXNumber, and
		// getVector copies it into every detail line.
		loadRequestDO.MovementCode = movementCode + "";
		loadRequestDO.PreMovementCode = loadRequestDO.MovementCode + "";
		// A fresh UUID per request, so two submits of the same order get different AppMovementId
		// values.
		loadRequestDO.AppMovementId = StringUtils.getUniqueUUID() + "";
		loadRequestDO.OrgCode = preference.getStringFromPreference(
				"ORG_CODE", "") + "";
		loadRequestDO.UserCode = preference.getStringFromPreference(
				Preference.EMP_NO, "")
				+ "";
		// UserCode and WHKeeperCode both come from EMP_NO, as source and destination vehicle both
		// come from LAST_TRUCK.
		loadRequestDO.WHKeeperCode = preference.getStringFromPreference(
				Preference.EMP_NO, "")
				+ "";
		loadRequestDO.CurrencyCode = preference.getStringFromPreference(
				"Currency_Code", "")
				+ "";
		loadRequestDO.JourneyCode = "DUB";
		// This one timestamp is reused for CreatedOn, ApprovedDate, ISStampDate, PushedOn and
		// ModifiedOn, so they match. ModifiedDate and ModifiedTime come from separate
		// CalendarUtils calls.
		loadRequestDO.MovementDate = CalendarUtils.getCurrentDateTime();
		loadRequestDO.MovementNote = "TEST";
		loadRequestDO.MovementType = AppConstants.UNLOAD_RETURN_STOCK + "";
		loadRequestDO.SourceVehicleCode = preference
				.getStringFromPreference("LAST_TRUCK", "")
				+ "";
		loadRequestDO.DestinationVehicleCode = preference
				.getStringFromPreference("LAST_TRUCK", "")
				+ "";
		loadRequestDO.Status = "N";
		loadRequestDO.VisitID = "0";
		loadRequestDO.MovementStatus = "2";
		loadRequestDO.CreatedOn = loadRequestDO.MovementDate;
		loadRequestDO.ApproveByCode = "0";
		loadRequestDO.ApprovedDate = loadRequestDO.MovementDate;
		loadRequestDO.JDETRXNumber = loadRequestDO.MovementCode;
		loadRequestDO.ISStampDate = loadRequestDO.MovementDate;
		loadRequestDO.ISFromPC =  "0";
		loadRequestDO.OperatorCode = "0";
		loadRequestDO.IsDummyCount = "0";
		// Amount holds the summed quantity from getTotalQty, not a price.
		loadRequestDO.Amount = getTotalQty();
		loadRequestDO.ModifiedDate = CalendarUtils.getOrderPostDate();
		loadRequestDO.ModifiedTime = CalendarUtils.getRetrunTime();
		loadRequestDO.PushedOn = loadRequestDO.MovementDate;
		loadRequestDO.ModifiedOn = loadRequestDO.MovementDate;

		loadRequestDO.trxCode = trxHeaderDO.trxCode;
		loadRequestDO.SalesmanSignature = vrdo.salesmanSignature;
		loadRequestDO.WHManagerSignature = vrdo.logisticSignature;

		loadRequestDO.SalesmanSignatureName = vrdo.salesmanSignatureName;
		loadRequestDO.WHManagerSignatureName = vrdo.logisticSignatureName;

		loadRequestDO.ProductType = "Non Sellable";
		// getVector reads MovementCode, OrgCode and the date fields from this header, so all of
		// them must be set before this call.
		loadRequestDO.vecItems = getVector(vecVan, loadRequestDO);

		// Inserts first, then calls updateUnlod with the same item list. That list leaves out
		// lines whose quantity is not above 0.
		inventoryDA.insertReturnUnLoadRequest(loadRequestDO, AppConstants.UNLOAD_RETURN_STOCK);

		ProductsDA productsDA = new ProductsDA();
		productsDA.updateUnlod(true, loadRequestDO.vecItems);
	}

	/**
	 * Turns each VanLoadDO with SellableQuantity above 0 into a LoadRequestDetailDO, and skipped
	 * lines do not use up a line number. Example: quantities 3, 0 and 2.7 give two lines, LineNo
	 * "1" with 3 and LineNo "2" with 2, because the int cast drops the fraction.
	 */
	private ArrayList<LoadRequestDetailDO> getVector(Vector<VanLoadDO> vector,
			LoadRequestDO loadRequestDO2) {
		ArrayList<LoadRequestDetailDO> vecItems = new ArrayList<LoadRequestDetailDO>();

		int lineNo = 1;
		for (VanLoadDO vanLoadDO : vector) {

			if (vanLoadDO.SellableQuantity > 0) {

				LoadRequestDetailDO loadRequestDetailDO = new LoadRequestDetailDO();

				loadRequestDetailDO.LineNo = lineNo + "";
				loadRequestDetailDO.MovementCode = loadRequestDO2.MovementCode
						+ "";
				loadRequestDetailDO.ItemCode = vanLoadDO.ItemCode + "";
				loadRequestDetailDO.BatchCode = vanLoadDO.BatchCode + "";
				loadRequestDetailDO.OrgCode = loadRequestDO2.OrgCode + "";
				loadRequestDetailDO.ItemDescription = vanLoadDO.Description
						+ "";
				loadRequestDetailDO.ItemAltDescription = vanLoadDO.Description
						+ "";
				loadRequestDetailDO.MovementStatus = "100";
				loadRequestDetailDO.UOM = vanLoadDO.UOM + "";
				// Every quantity field, including CancelledQuantity, InProcessQuantity and
				// ShippedQuantity, gets this same truncated value. A quantity of 0.5 passes the
				// filter above and is stored as 0.
				loadRequestDetailDO.QuantityLevel1 = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.QuantityLevel2 = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.QuantityLevel3 = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.QuantityBU = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.QuantitySU = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.NonSellableQty = 0;
				loadRequestDetailDO.CurrencyCode = preference
						.getStringFromPreference("Currency_Code", "")
						+ "";
				// Prices are zero on every line.
				loadRequestDetailDO.PriceLevel1 = 0;
				loadRequestDetailDO.PriceLevel2 = 0;
				loadRequestDetailDO.PriceLevel3 = 0;
				loadRequestDetailDO.MovementReasonCode = "NONE";
				loadRequestDetailDO.ExpiryDate = vanLoadDO.ExpiryDate + "";
				loadRequestDetailDO.ReturnType = vanLoadDO.ReturnType + "";
				loadRequestDetailDO.Note = vanLoadDO.Reason + "";
				loadRequestDetailDO.Remarks = vanLoadDO.Remarks + "";
				loadRequestDetailDO.AffectedStock = (int) vanLoadDO.SellableQuantity + "";
				loadRequestDetailDO.Status = "Pending";
				loadRequestDetailDO.DistributionCode = loadRequestDO2.OrgCode
						+ "";
				loadRequestDetailDO.CreatedOn = loadRequestDO2.CreatedOn + "";
				loadRequestDetailDO.ModifiedDate = loadRequestDO2.ModifiedDate
						+ "";
				loadRequestDetailDO.ModifiedTime = loadRequestDO2.ModifiedTime
						+ "";
				loadRequestDetailDO.PushedOn = loadRequestDO2.PushedOn + "";
				loadRequestDetailDO.CancelledQuantity = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.InProcessQuantity = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.ShippedQuantity = (int) vanLoadDO.SellableQuantity;
				loadRequestDetailDO.ModifiedOn = loadRequestDO2.ModifiedOn
						+ "";
				vecItems.add(loadRequestDetailDO);
				lineNo++;
			}
		}
		return vecItems;
	}

	/**
	 * Maps each TrxDetailsDO in arrTrxDetails, in order, to a VanLoadDO that carries collectedBU
	 * as sellable, in-process and shipped quantity. A null or empty list gives an empty vector.
	 */
	private Vector<VanLoadDO> getUnloadDetails() {
		Vector<VanLoadDO> detailVect = new Vector<VanLoadDO>();
		if (arrTrxDetails != null && arrTrxDetails.size() > 0) {
			for (TrxDetailsDO detailsDO : arrTrxDetails) {
				VanLoadDO vanLoadDO = new VanLoadDO();
				vanLoadDO.ItemCode = detailsDO.itemCode;
				vanLoadDO.lineNo = detailsDO.lineNo;
				vanLoadDO.Description = detailsDO.itemDescription;
				vanLoadDO.UOM = detailsDO.UOM;
				vanLoadDO.SellableQuantity = detailsDO.collectedBU;
				// Empty expiry dates and batch codes are copied as they are.
				vanLoadDO.ExpiryDate = detailsDO.expiryDate;
				vanLoadDO.BatchCode = detailsDO.batchCode;
				vanLoadDO.Remarks = detailsDO.trxDetailsNote;
				// itemType "D" keeps the reason and marks the line non-sellable. "L" uses
				// trxReasonCode when the reason equals the ReturnReasonOther text, otherwise the
				// reason, with the reason text as return type; any other type is sellable with no
				// reason. getView applies the same rule, and itemType (plus reason for "L") must
				// be non-null.
				if (detailsDO.itemType.equalsIgnoreCase("D")) {
					vanLoadDO.Reason = detailsDO.reason;
					vanLoadDO.ReturnType = getString(R.string.non_sellable);
				} else {
					if (detailsDO.itemType.equalsIgnoreCase("L")) {
						if (detailsDO.reason.equalsIgnoreCase(getResources()
								.getString(R.string.ReturnReasonOther))) {
							vanLoadDO.Reason = detailsDO.trxReasonCode;
						} else {
							vanLoadDO.Reason = detailsDO.reason;
						}
						vanLoadDO.ReturnType = ""+detailsDO.reason;
					} else {
						vanLoadDO.Reason = "";
						vanLoadDO.ReturnType = getString(R.string.sellable);
					}

				}

				vanLoadDO.inProccessQty = detailsDO.collectedBU;
				vanLoadDO.ShippedQuantity = detailsDO.collectedBU;
				detailVect.add(vanLoadDO);
			}
		}

		return detailVect;
	}

	/**
	 * Finds the views in the inflated layout and wires select-all. It also hides the requested and
	 * approved columns, so each row shows only the collected quantity under the " Qty " heading.
	 */
	private void initializeControls() {
		tvNoItemFound = (TextView) llReturnVanStock
				.findViewById(R.id.tvNoItemFound);
		lvReturnStock = (ListView) llReturnVanStock
				.findViewById(R.id.lvReturnStock);
		btnUnload = (Button) llReturnVanStock.findViewById(R.id.btnUnload);
		btnFinish = (Button) llReturnVanStock.findViewById(R.id.btnFinish);

		llCreditInfo = (LinearLayout) llReturnVanStock
				.findViewById(R.id.llCreditInfo);
		llMovementInfo = (LinearLayout) llReturnVanStock
				.findViewById(R.id.llMovementInfo);

		ImageView ivSep1 = (ImageView) llReturnVanStock.findViewById(R.id.sep1);
		ImageView sep2 = (ImageView) llReturnVanStock.findViewById(R.id.sep2);
		tvUOM = (TextView) llReturnVanStock.findViewById(R.id.tvUOM);
		tvItemCodeDesc = (TextView) llReturnVanStock
				.findViewById(R.id.tvItemCodeDesc);
		tvReqQty = (TextView) llReturnVanStock.findViewById(R.id.tvReqQty);
		tvApproved = (TextView) llReturnVanStock.findViewById(R.id.tvApproved);
		tvCollected = (TextView) llReturnVanStock
				.findViewById(R.id.tvCollected);
		llCheckBox = (LinearLayout) llReturnVanStock
				.findViewById(R.id.llCheckBox);
		tvCustomer = (TextView) llReturnVanStock.findViewById(R.id.tvCustomer);
		tvDate = (TextView) llReturnVanStock.findViewById(R.id.tvDate);
		tvOrder = (TextView) llReturnVanStock.findViewById(R.id.tvOrder);
		cbList = (ImageView) llReturnVanStock.findViewById(R.id.cbList);

		tvMovementSAP = (TextView) llReturnVanStock
				.findViewById(R.id.tvMovementSAP);
		tvMovementCode = (TextView) llReturnVanStock
				.findViewById(R.id.tvMovementCode);

		tvCreditNumber = (TextView) llReturnVanStock
				.findViewById(R.id.tvCreditNumber);
		tvCreditAmount = (TextView) llReturnVanStock
				.findViewById(R.id.tvCreditAmount);
		tvHeader = (TextView) llReturnVanStock.findViewById(R.id.tvHeader);

		llCheckBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when there are lines; selectAll then toggles between all ticked and
				// none ticked.
				if (null != arrTrxDetails && arrTrxDetails.size() > 0) {
					returnVanStockAdapter.selectAll();
				}
			}
		});

		tvCollected.setText(" Qty ");
		ivSep1.setVisibility(View.GONE);
		sep2.setVisibility(View.GONE);
		tvReqQty.setVisibility(View.GONE);
		tvApproved.setVisibility(View.GONE);
		// The adapter field must already hold the adapter here; initialize creates it just before
		// calling this method.
		lvReturnStock.setAdapter(returnVanStockAdapter);
		// Stays hidden until loadStockList finds the list empty.
		tvNoItemFound.setVisibility(View.GONE);
	}

	/**
	 * Hops through a worker back to the main thread. Because that posted work runs after
	 * initialize returns, an empty list hides the unload button whatever the status branch chose;
	 * otherwise the adapter is refreshed with the lines.
	 */
	private void loadStockList(final TrxHeaderDO trxHeaderDO) {

		Thread inventoryThread = new Thread(new Runnable() {

			@Override
			public void run() {

				preference.getStringFromPreference(Preference.EMP_NO, "");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (null != arrTrxDetails && arrTrxDetails.size() > 0) {
							returnVanStockAdapter.refresh(arrTrxDetails);
						} else {
							tvNoItemFound.setVisibility(View.VISIBLE);
							btnUnload.setVisibility(View.GONE);
						}
					}
				});
			}
		});
		inventoryThread.start();
	}

	/**
	 * Lists order lines and keeps the activity's vecSelectedItems, the cbList header icon and
	 * isAllSelected in step with taps.
	 */
	public class ReturnVanStockAdapter extends BaseAdapter {

		private ArrayList<TrxDetailsDO> arrayList;

		public ReturnVanStockAdapter(final ArrayList<TrxDetailsDO> arrayList) {
			this.arrayList = arrayList;
		}

		/**
		 * A null list counts as zero rows, which is the state before refresh is first called.
		 */
		public int getCount() {
			return null != arrayList && arrayList.size() > 0 ? arrayList.size()
					: 0;
		}

		/**
		 * Returns the position itself, not the line; getView reads lines from arrayList directly.
		 */
		public Object getItem(int position) {
			return position;
		}

		/**
		 * Replaces the list, updates the empty text, and checks the header icon only if every line
		 * is already in vecSelectedItems. The flag in this method is local, so the activity's
		 * isAllSelected field is left unchanged.
		 */
		public void refresh(final ArrayList<TrxDetailsDO> data) {
			arrayList = data;
			if (null != data && data.size() > 0) {
				tvNoItemFound.setVisibility(View.GONE);
			} else {
				tvNoItemFound.setVisibility(View.VISIBLE);
			}
			if (null != data && data.size() > 0) {

				boolean isAllSelected = true;
				for (TrxDetailsDO orderSummrayDO : data) {
					if (!vecSelectedItems.contains(orderSummrayDO)) {
						isAllSelected = false;
						break;
					}
				}
				if (isAllSelected) {
					cbList.setImageResource(R.drawable.checkbox_white);
				} else {
					cbList.setImageResource(R.drawable.uncheckbox_all);
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Toggle driven by isAllSelected. When false, it adds each missing line and checks the
		 * header; when true, it removes every listed line and unchecks the header.
		 * notifyDataSetChanged then redraws the rows so their boxes follow vecSelectedItems.
		 */
		public void selectAll() {
			if (!isAllSelected) {
				cbList.setImageResource(R.drawable.checkbox_white);
				for (TrxDetailsDO detailsDO : arrayList) {
					if (!vecSelectedItems.contains(detailsDO)) {
						vecSelectedItems.add(detailsDO);
					}
				}
				isAllSelected = true;
			} else {
				if (isAllSelected) {

					for (TrxDetailsDO detailsDO : arrayList) {
						if (vecSelectedItems.contains(detailsDO)) {
							vecSelectedItems.remove(detailsDO);
						}
					}

					cbList.setImageResource(R.drawable.uncheckbox_all);
					isAllSelected = false;
				}
			}
			notifyDataSetChanged();
		}

		public long getItemId(int position) {
			return position;
		}

		public class ViewHolder {
			public TextView tvItemCode, tvItemDesc, tvUOM, tvReqQty,
					tvApproved, tvCollected, tvReturnType, tvReason,
					tvRemarkTag, tvExpiryDate, tvRemark, tvReturnTypeTag,
					tvExpiryDateTag, tvBatchCode;
			public ImageView ivThumb, cbList1, sep1, sep2, sep3;
			public LinearLayout llThumb;
			public TextView tvTotalPriceLabel;
		}

		/**
		 * Reuses the ViewHolder of a recycled row and hides the columns not used here. It fills
		 * item code, description, UOM, quantity, return type, reason, expiry, batch and remark,
		 * and sets the row box from vecSelectedItems.
		 */
		public View getView(int position, View cv, ViewGroup viewgroup) {

			ViewHolder viewHolder;
			if (cv == null) {
				cv = (LinearLayout) inflater.inflate(
						R.layout.return_order_summary_list_item, null);
				viewHolder = new ViewHolder();
				viewHolder.tvItemCode = (TextView) cv
						.findViewById(R.id.tvItemCode);
				viewHolder.tvItemDesc = (TextView) cv
						.findViewById(R.id.tvItemDesc);
				viewHolder.tvUOM = (TextView) cv.findViewById(R.id.tvUOM);
				viewHolder.tvReqQty = (TextView) cv.findViewById(R.id.tvReqQty);
				viewHolder.tvApproved = (TextView) cv
						.findViewById(R.id.tvApproved);
				viewHolder.tvCollected = (TextView) cv
						.findViewById(R.id.tvCollected);
				viewHolder.ivThumb = (ImageView) cv.findViewById(R.id.ivThumb);
				viewHolder.tvReturnType = (TextView) cv
						.findViewById(R.id.tvReturnType);
				viewHolder.tvReason = (TextView) cv.findViewById(R.id.tvReason);
				viewHolder.tvRemarkTag = (TextView) cv
						.findViewById(R.id.tvRemarkTag);
				viewHolder.tvExpiryDate = (TextView) cv
						.findViewById(R.id.tvExpiryDate);
				viewHolder.tvRemark = (TextView) cv.findViewById(R.id.tvRemark);
				viewHolder.tvReturnTypeTag = (TextView) cv
						.findViewById(R.id.tvReturnTypeTag);
				viewHolder.tvExpiryDateTag = (TextView) cv
						.findViewById(R.id.tvExpiryDateTag);
				viewHolder.tvBatchCode = (TextView) cv
						.findViewById(R.id.tvBatchCode);
				viewHolder.cbList1 = (ImageView) cv.findViewById(R.id.cbList1);
				viewHolder.llThumb = (LinearLayout) cv
						.findViewById(R.id.llThumb);
				viewHolder.sep1 = (ImageView) cv.findViewById(R.id.sep1);
				viewHolder.sep2 = (ImageView) cv.findViewById(R.id.ivsep2);
				viewHolder.sep3 = (ImageView) cv.findViewById(R.id.ivsep3);
				viewHolder.tvTotalPriceLabel = (TextView) cv
						.findViewById(R.id.tvTotalPriceLabel);

				cv.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) cv.getTag();
			}

			viewHolder.tvTotalPriceLabel
					.setText(getString(R.string.price) + "("
							+ curencyCode + ")");

			final TrxDetailsDO trxDetailsDO = arrayList.get(position);

			viewHolder.sep1.setVisibility(View.GONE);
			viewHolder.sep2.setVisibility(View.GONE);
			viewHolder.sep3.setVisibility(View.GONE);
			viewHolder.tvReqQty.setVisibility(View.GONE);
			viewHolder.tvApproved.setVisibility(View.GONE);
			viewHolder.llThumb.setVisibility(View.GONE);
			// Row boxes are hidden for movmentStatus "2" or "100" and shown for every other value.
			if (trxHeaderDO.movmentStatus.equalsIgnoreCase("2")
					|| trxHeaderDO.movmentStatus.equalsIgnoreCase("100")) {
				viewHolder.cbList1.setVisibility(View.GONE);
			} else {
				viewHolder.cbList1.setVisibility(View.VISIBLE);
			}
			viewHolder.tvCollected.setText("" + trxDetailsDO.collectedBU);

			// Same itemType rule as getUnloadDetails, and both non-sellable and "L" lines get the
			// red_dark colour. For "L" with a reason other than ReturnReasonOther, the reason view
			// is hidden because the return type already shows that text.
			if (trxDetailsDO.itemType.equalsIgnoreCase("D")) {
				viewHolder.tvReason.setVisibility(View.VISIBLE);
				viewHolder.tvReason.setText(trxDetailsDO.reason);
				viewHolder.tvReturnType
						.setText(getString(R.string.non_sellable));
				viewHolder.tvReturnType.setTextColor(getResources().getColor(
						R.color.red_dark));
			} else {
				if (trxDetailsDO.itemType.equalsIgnoreCase("L")) {
					if (trxDetailsDO.reason.equalsIgnoreCase(getResources()
							.getString(R.string.ReturnReasonOther))) {
						viewHolder.tvReason.setVisibility(View.VISIBLE);
						viewHolder.tvReason.setText(""
								+ trxDetailsDO.trxReasonCode);
					} else {
						viewHolder.tvReason.setVisibility(View.GONE);
						viewHolder.tvReason.setText(trxDetailsDO.reason);
					}
					viewHolder.tvReturnType.setText("" + trxDetailsDO.reason);
					viewHolder.tvReturnType.setTextColor(getResources()
							.getColor(R.color.red_dark));
				} else {
					viewHolder.tvReason.setVisibility(View.GONE);
					viewHolder.tvReturnType
							.setText(getString(R.string.sellable));
					viewHolder.tvReturnType
							.setTextColor(getResources()
									.getColor(
											R.color.customer_list_item_time_color));
				}

			}

			viewHolder.tvItemCode.setText(getItemCode("" + trxDetailsDO.itemCode));
			viewHolder.tvItemDesc.setText("" + trxDetailsDO.itemDescription);
			viewHolder.tvUOM.setText("" + trxDetailsDO.UOM);

			// The "1"/"0" tag stores the box state on the recycled view itself, and the click
			// handler reads this tag rather than searching vecSelectedItems.
			if (vecSelectedItems.contains(trxDetailsDO)) {
				viewHolder.cbList1.setImageResource(R.drawable.checkbox);
				viewHolder.cbList1.setTag("1");
			} else {
				viewHolder.cbList1.setImageResource(R.drawable.uncheckbox);
				viewHolder.cbList1.setTag("0");
			}

			// An empty expiry date or batch code is shown as "N/A" in the label only. Both
			// fields must be non-null here.
			if (trxDetailsDO.expiryDate.equalsIgnoreCase("")) {
				viewHolder.tvExpiryDate.setText("N/A");

			} else {
				viewHolder.tvExpiryDate
						.setText(CalendarUtils
								.getFormatedDatefromStringWithOnlyTime(""
										+ trxDetailsDO.expiryDate));
			}

			if (trxDetailsDO.batchCode.equalsIgnoreCase("")) {
				viewHolder.tvBatchCode.setText("N/A");

			} else {
				viewHolder.tvBatchCode.setText(""
						+ trxDetailsDO.batchCode);
			}

			viewHolder.tvRemark.setText("" + trxDetailsDO.trxDetailsNote);

			setTypeFaceRobotoNormal((ViewGroup) cv);
			viewHolder.tvItemCode
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.tvReturnTypeTag
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.tvExpiryDateTag
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			viewHolder.tvRemarkTag
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

			viewHolder.tvRemarkTag.setText("Remark: ");
			viewHolder.tvReturnTypeTag.setText("Return Type: ");

			// Copied into a final local so the click listener can reach this row's box.
			final ViewHolder viewHolder2 = viewHolder;
			// Any tap first unchecks the header and clears isAllSelected, then toggles this line,
			// and rechecks the header when the selection size equals the row count. Example: with
			// three lines and two ticked, ticking the third makes 3 equal 3, so isAllSelected
			// becomes true again.
			cv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if (null != cbList) {
						cbList.setImageResource(R.drawable.uncheckbox_all);
						isAllSelected = false;
					}
					if (viewHolder2.cbList1.getTag().toString()
							.equalsIgnoreCase("0")) {
						vecSelectedItems.add(trxDetailsDO);
						viewHolder2.cbList1.setImageResource(R.drawable.checkbox);
						viewHolder2.cbList1.setTag("1");
					} else {
						vecSelectedItems.remove(trxDetailsDO);
						viewHolder2.cbList1
								.setImageResource(R.drawable.uncheckbox);
						viewHolder2.cbList1.setTag("0");
					}
					if (vecSelectedItems.size() == arrayList.size()) {
						cbList.setImageResource(R.drawable.checkbox_white);
						isAllSelected = true;
					}
				}
			});

			return cv;
		}
	}

	/**
	 * Signature pad: finished strokes are drawn into an offscreen bitmap, and the stroke in
	 * progress is drawn on top of it until the finger lifts.
	 */
	public class MyView extends View {
		/**
		 * Minimum movement in pixels, along either axis, before touch_move extends the path.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		float x, y;
		private Bitmap mBitmap;
		private Paint mBitmapPaint;
		private float mX, mY;
		private Path mPath;
		/**
		 * Defaults that the constructor replaces with the display size; clearCanvas reuses that
		 * size for each new bitmap.
		 */
		int width = 480;
		int height = 800;

		/**
		 * Chooses which activity flag a drag sets.
		 */
		private boolean isDriver = false;

		public MyView(Context context, boolean isDriver) {
			super(context);

			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();

			this.isDriver = isDriver;
			if (mBitmap != null)
				mBitmap.recycle();
			// Sized to the whole display rather than to the view. onDraw places it at 0,0, so only
			// the part under the view shows.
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
			mBitmapPaint.setStrokeWidth(2);
		}

		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Drawing order matters: white background, then the committed strokes, then the live
			// path, so the current stroke stays on top.
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
		}

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			// A tiny circle at the start point lets a tap with no movement leave a visible dot.
			mPath.addCircle(x, y, .3f, Path.Direction.CW);
			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Smooths the line: each accepted point adds a quadratic curve whose control point is
			// the previous point and whose end is the midpoint. Example: from (10,10), a move to
			// (13,12) is ignored; a move to (16,12) adds a curve ending at (13,11), and the last
			// point becomes (16,12).
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		/**
		 * Ends the stroke at the last accepted point before it is committed and the path is
		 * emptied.
		 */
		private void touch_up() {
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();
		}

		/**
		 * Starts a blank bitmap of the same size and redraws. The signature flags are left alone;
		 * the dialog's clear buttons reset them.
		 */
		public void clearCanvas() {
			mBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_4444);
			mCanvas = new Canvas(mBitmap);
			this.invalidate();
		}

		private Canvas mCanvas;

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			x = event.getX();
			y = event.getY();

			// Returning true consumes every event, so this view keeps receiving the MOVE and UP
			// events after a DOWN. A plain tap (down then up) draws a dot but sets no flag.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touch_start(x, y);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:

				// a drag on the pad counts as a signature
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
	 * Only the "finish" tag, which both success dialogs use, leads anywhere.
	 */
	@Override
	public void onButtonYesClick(String from) {
		if (from.equalsIgnoreCase("finish")) {
			updateReturnOrderStatus();
		}
	}

	/**
	 * Starts a worker whose only job is to post setResult(1111) and finish back to the main
	 * thread.
	 */
	private void updateReturnOrderStatus() {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setResult(1111);
							finish();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		thread.start();
	}

	/**
	 * Hands back the image manager held by the application object, cast to MyApplicationNew.
	 */
	@Override
	public HttpImageManager getHttpImageManager() {
		return ((MyApplicationNew) getApplication()).getHttpImageManager();
	}
}
