/*
 * Builds a screen where a salesman records a market report for a site: a free-form table of up to
 * ten columns with editable column headers, a note, and camera photos that each carry a note.
 * Table rows are views inflated into llTable. Each photo is a tile in llDocuments paired with an
 * entry in vecsImages. Delete icons mark their own view, and a confirmation dialog routes back
 * through onButtonYesClick to the matching remove method. On submit, getItemDetails runs on a
 * worker thread to collect the non-empty rows and check their headers. submitMarketReport then
 * gives every row and image one new report id, appends a header row with line number 0, stores
 * everything through VisibilityAssignmentDA, calls uploadData and records a status; confirming the
 * success dialog finishes the activity with RESULT_OK.
 */
package com.gardania.alseer.salesman;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.gardania.alseer.pinch.SignatureView;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Base64;
import com.gardania.alseer.salesman.common.LocationUtility;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.VisibilityAssignmentDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.MarketReportDetailsDO;
import com.gardania.alseer.salesman.dataobject.MarketReportHeaderDO;
import com.gardania.alseer.salesman.dataobject.MarketReportImagesDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.alseer.salesman.utilities.StatusUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;
import java.util.Vector;

/**
 * Implements LocationResult so that gotLocation can receive a fix, store its coordinates and
 * re-stamp the most recently captured photo.
 */
public class MarketReportActivity extends BaseActivity implements LocationUtility.LocationResult {

	/**
	 * One header object per activity instance, created in initialize and filled in on submit; its
	 * MarketReportId is replaced on every submission.
	 */
	private MarketReportHeaderDO objReportHeader;
	/**
	 * Rows returned by getItemDetails; an empty vector means validation failed or the table had no
	 * data, and submission is skipped.
	 */
	private Vector<MarketReportDetailsDO> vecsDetails;
	/**
	 * One entry per photo tile in llDocuments, kept in the order the photos were added; submit
	 * numbers the images from this order.
	 */
	private Vector<MarketReportImagesDO> vecsImages;

	private LinearLayout llMain;
	private TextView edtcompanyName, edtcustomer;
	private EditText edtNote;
	/**
	 * llTable holds one brand_list_cell row per table line, and getItemDetails reads its children
	 * top to bottom; llDocuments holds the photo tiles.
	 */
	private LinearLayout llPhotos, llAddPhotBtn, llDocuments, llTable;

	private Button btn_submit;
	private Button btnAddDocuments;
	private Paint mPaint;
	private String uuid = "";
	Dialog dialog;
	private JourneyPlanDO malldetail;

	private String trxCode = "";

	/**
	 * Coordinates used to stamp photos; set by gotLocation or, while still empty, fetched once in
	 * getBitMap and then reused for later photos.
	 */
	private String lat = "", lang = "";

	/**
	 * Both pads are created in showSignatureDialog and stay null until it runs.
	 */
	private SignatureView customerSignature;
	private SignatureView presellerSignature;
	/**
	 * Date-picker state: year, month and day are seeded with today in initialize, and dobListener
	 * updates them only when a picked date is accepted; year1, month1 and day1 serve the second
	 * picker.
	 */
	private int year;
	private int month;
	private int day;
	private String fromDate;
	private String toDate;
	private int year1;
	private int month1;
	private int day1;

	private Calendar calendar;

	/**
	 * Never assigned in this class, so it keeps the int default 0; captureImage and
	 * onActivityResult both use this same field, so the two stay matched.
	 */
	private int CAMERA_CAPTURE_IMAGE_REQUEST_CODE;

	private ImageView ivAdd;

	private HorizontalScrollView hsvHeader;

	/**
	 * Captions for table columns 1 to 10; any column that has data in a kept row must have a
	 * non-empty caption here before submit is allowed.
	 */
	private EditText etHeader0;
	private EditText etHeader1;
	private EditText etHeader2;
	private EditText etHeader3;
	private EditText etHeader4;
	private EditText etHeader5;
	private EditText etHeader6;
	private EditText etHeader7;
	private EditText etHeader8;
	private EditText etHeader9;

	@Override
	public void initialize() {

		// The layout is added to llBody, which this class uses but does not declare.
		llMain = (LinearLayout) inflater.inflate(R.layout.market_report, null);
		llBody.addView(llMain, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Must run before the typeface calls and listener setup below, because it assigns the
		// views they use; it also adds the first four empty rows.
		initialiseScreenControls();

		setTypeFaceRobotoBold(llMain);
		edtcustomer.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		edtcompanyName.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
		edtNote.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

		objReportHeader = new MarketReportHeaderDO();
		vecsImages = new Vector<MarketReportImagesDO>();
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		if (getIntent().getExtras() != null) {
			malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
		}

		// "customerContract" takes priority: when it is present, the "OrderTrace" branch is
		// skipped and trxCode stays "".
		if (getIntent().hasExtra("customerContract")) {
			malldetail = (JourneyPlanDO) getIntent().getExtras()
					.getSerializable("customerContract");
		} else if (getIntent().hasExtra("OrderTrace")) {
			malldetail = (JourneyPlanDO) getIntent().getExtras().getSerializable("OrderTrace");

			trxCode = (String) getIntent().getExtras().getSerializable("trxCode");
		}

		edtcustomer.setText("[" + malldetail.site + "] " + malldetail.siteName);

		// Shows "[code] name" from preferences; both default to "", so a missing organisation
		// shows as "[] ".
		edtcompanyName.setText("[" + preference.getStringFromPreference("ORG_CODE", "") + "] "
				+ preference.getStringFromPreference("ORG_NAME", ""));

		btnAddDocuments.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				captureImage();
			}
		});

		ivAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Appends one more empty row to the table.
				addBrandLayout();
			}
		});

		btn_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button at once stops a second tap from starting another validation
				// thread while this one is starting.
				btn_submit.setClickable(false);
				btn_submit.setEnabled(false);
				showLoader("Validating...");
				// Rows are collected on a worker thread, and the result is passed back to the UI
				// thread. There, a non-empty vector starts submitMarketReport; an empty one only
				// hides the loader, because getItemDetails has already shown its warning.
				new Thread(new Runnable() {

					@Override
					public void run() {
						vecsDetails = getItemDetails();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (vecsDetails.size() > 0) {
									submitMarketReport();
								} else {
									hideLoader();
								}
							}
						});
					}
				}).start();

				// Re-enables the button after 500 ms whatever the outcome, so the lock above only
				// covers taps in that half-second; submitMarketReport re-enables it again when it
				// finishes.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						btn_submit.setClickable(true);
						btn_submit.setEnabled(true);
					}
				}, 500);
			}
		});
	}

	/**
	 * Saves the validated report on a worker thread; it expects vecsDetails to hold the rows just
	 * returned by getItemDetails. Signature images are left empty on this path, and the names come
	 * from the user preference and the site.
	 */
	private void submitMarketReport() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				objReportHeader.SalesmanSignature = "";
				objReportHeader.SalesmanSignatureName = "" + preference.getStringFromPreference(
						Preference.USER_NAME, "");
				objReportHeader.ClientSignature = "";
				objReportHeader.ClientSignatureName = "" + malldetail.siteName;

				// A new id is made on each call, and every detail row, the header row and each
				// image below receive it, which is what ties them to this header.
				objReportHeader.MarketReportId = "" + StringUtils.getUniqueUUID();
				objReportHeader.Status = 0;
				objReportHeader.Notes = edtNote.getText().toString();
				objReportHeader.SiteId = malldetail.site;
				objReportHeader.SiteName = malldetail.siteName;
				objReportHeader.Date = CalendarUtils.getCurrentDateAsString();
				objReportHeader.CompanyName = ""
						+ preference.getStringFromPreference("ORG_CODE", "");
				objReportHeader.UserID = ""
						+ preference.getStringFromPreference(Preference.USER_ID, "");
				// The header shares the vecsDetails vector itself, so the header row appended
				// below also ends up in vecsDetails.
				objReportHeader.vecsMarketReportDetailDO = vecsDetails;

				// Renumbers the kept rows 1..n in list order. For example, rows kept from table
				// positions 1, 3 and 4 (LineNo 1, 3, 4 from getItemDetails) become 1, 2, 3.
				for (int i = 0; i < objReportHeader.vecsMarketReportDetailDO.size(); i++) {
					objReportHeader.vecsMarketReportDetailDO.get(i).MarketReportId = objReportHeader.MarketReportId;
					objReportHeader.vecsMarketReportDetailDO.get(i).LineNo = (i + 1);
				}

				// Extra row carrying the ten column captions, marked isHeader 1 with LineNo 0; it
				// is appended after the data rows, so it is last in the list but numbered 0.
				MarketReportDetailsDO objrepoDoDetailsDO = new MarketReportDetailsDO();

				objrepoDoDetailsDO.MarketReportId = objReportHeader.MarketReportId;
				objrepoDoDetailsDO.LineNo = 0;
				objrepoDoDetailsDO.isHeader = 1;
				objrepoDoDetailsDO.Column0 = etHeader0.getText().toString() != null ? etHeader0
						.getText().toString() : "";
				objrepoDoDetailsDO.Column1 = etHeader1.getText().toString() != null ? etHeader1
						.getText().toString() : "";
				objrepoDoDetailsDO.Column2 = etHeader2.getText().toString() != null ? etHeader2
						.getText().toString() : "";
				objrepoDoDetailsDO.Column3 = etHeader3.getText().toString() != null ? etHeader3
						.getText().toString() : "";
				objrepoDoDetailsDO.Column4 = etHeader4.getText().toString() != null ? etHeader4
						.getText().toString() : "";
				objrepoDoDetailsDO.Column5 = etHeader5.getText().toString() != null ? etHeader5
						.getText().toString() : "";
				objrepoDoDetailsDO.Column6 = etHeader6.getText().toString() != null ? etHeader6
						.getText().toString() : "";
				objrepoDoDetailsDO.Column7 = etHeader7.getText().toString() != null ? etHeader7
						.getText().toString() : "";
				objrepoDoDetailsDO.Column8 = etHeader8.getText().toString() != null ? etHeader8
						.getText().toString() : "";
				objrepoDoDetailsDO.Column9 = etHeader9.getText().toString() != null ? etHeader9
						.getText().toString() : "";

				objReportHeader.vecsMarketReportDetailDO.add(objrepoDoDetailsDO);

				// The data-access call takes a vector, so the single header is wrapped in one.
				final Vector<MarketReportHeaderDO> vecObj = new Vector<MarketReportHeaderDO>();
				vecObj.add(objReportHeader);

				new VisibilityAssignmentDA().insertMarketReportHeader(vecObj);

				// Images are numbered "1".."n" in the order they were added; here LineNo is a
				// String, whereas detail rows use an int.
				for (int j = 0; j < vecsImages.size(); j++) {
					vecsImages.get(j).MarketReportId = objReportHeader.MarketReportId;
					vecsImages.get(j).LineNo = "" + (j + 1);
				}
				new VisibilityAssignmentDA().insertMarketReportImages(vecsImages);

				// uploadData is called only after both the header and the images have been
				// inserted.
				uploadData();
				// Records status code 1006, passing mallsDetails and user_id, which this class
				// uses but does not declare.
				new StatusUtils().updateStatus(1006, mallsDetails, user_id);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						// The "isApprovedReturnOrder" tag makes onButtonYesClick set RESULT_OK and
						// finish once the user confirms.
						showCustomDialog(MarketReportActivity.this,
								getString(R.string.warning),
								getString(R.string.market_Report_submitted_successfully),
								getString(R.string.OK), null, "isApprovedReturnOrder");
						btn_submit.setClickable(true);
						btn_submit.setEnabled(true);
						hideLoader();
					}
				});

			}
		}).start();
	}

	/**
	 * Shows a dialog with a customer pad and a salesman pad. OK requires both pads to be signed,
	 * then encodes each signature as a Base64 JPEG into the header and saves the report the same
	 * way submitMarketReport does, except that no Date is set, no status is recorded and the
	 * loader is not touched.
	 */
	private void showSignatureDialog() {

		// Submit stays disabled while the dialog is open; Cancel re-enables it, and the OK path
		// re-enables it after saving.
		btn_submit.setClickable(false);
		btn_submit.setEnabled(false);
		dialog = new Dialog(this, R.style.Dialog);

		LinearLayout drivers_supervisor = (LinearLayout) inflater.inflate(
				R.layout.signature_driver_supervsor_new, null);

		TextView tvSuperviserSignature = (TextView) drivers_supervisor
				.findViewById(R.id.tvLogisticsSignature);
		TextView tvDriverSignature = (TextView) drivers_supervisor
				.findViewById(R.id.tvSalesmanSignature);
		LinearLayout llSuperviserSignature = (LinearLayout) drivers_supervisor
				.findViewById(R.id.llSignSupervisor);

		LinearLayout llPresellerSignature = (LinearLayout) drivers_supervisor
				.findViewById(R.id.llSignDriver);
		Button btnOK = (Button) drivers_supervisor.findViewById(R.id.btnOK);
		Button btnSKCear = (Button) drivers_supervisor.findViewById(R.id.btnSKCear);
		Button btnDriverCear = (Button) drivers_supervisor.findViewById(R.id.btnDriverCear);
		Button btnCancle = (Button) drivers_supervisor.findViewById(R.id.btnCancle);
		final EditText edtCustomer = (EditText) drivers_supervisor.findViewById(R.id.edtCustomer);
		EditText edtCustomerLPO = (EditText) drivers_supervisor.findViewById(R.id.edtCustomerLPO);
		final EditText edtSalesman = (EditText) drivers_supervisor.findViewById(R.id.edtSalesman);

		setTypeFaceRobotoBold(drivers_supervisor);
		edtCustomerLPO.setVisibility(android.view.View.GONE);
		edtCustomer.setText(mallsDetails.siteName);
		// Falls back to the USER_NAME_LOG preference when USER_NAME is empty.
		if (!TextUtils.isEmpty(preference.getStringFromPreference(Preference.USER_NAME, ""))) {
			edtSalesman
					.setText(preference.getStringFromPreference(Preference.USER_NAME, ""));
		} else {
			edtSalesman.setText(preference.getStringFromPreference(Preference.USER_NAME_LOG, ""));
		}
		dialog.addContentView(drivers_supervisor,
				new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		if (!dialog.isShowing())
			dialog.show();

		tvSuperviserSignature.setText(getString(R.string.Customer_Signature));
		tvDriverSignature.setText(getString(R.string.Salesman_Signature));

		// Each pad is 180 units tall, scaled by px; drawing cache is enabled so that getBitmap can
		// read the strokes through getDrawingCache.
		presellerSignature = new SignatureView(this);
		presellerSignature.setDrawingCacheEnabled(true);
		presellerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (180.0f * px)));

		presellerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		customerSignature = new SignatureView(this);
		customerSignature.setDrawingCacheEnabled(true);
		customerSignature.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (180.0f * px)));

		customerSignature.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

		// The customer pad goes into the slot captioned Customer Signature (llSignSupervisor), and
		// the salesman pad into the slot captioned Salesman Signature (llSignDriver).
		llSuperviserSignature.addView(customerSignature);
		llPresellerSignature.addView(presellerSignature);

		btnSKCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (customerSignature != null) {
					customerSignature.resetSign();
				}
			}
		});

		btnDriverCear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (presellerSignature != null) {
					presellerSignature.resetSign();
				}
			}
		});

		btnCancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_submit.setClickable(true);
				btn_submit.setEnabled(true);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		btnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The customer pad is checked first, so its warning appears even when the salesman
				// pad is also unsigned; only one warning shows per tap.
				if (!customerSignature.isSigned()) {
					showCustomDialog(MarketReportActivity.this, getString(R.string.alert),
							getString(R.string.please_tak_Customer_Signature),
							getString(R.string.OK), null, "scroll");
				} else if (!presellerSignature.isSigned()) {
					showCustomDialog(MarketReportActivity.this, getString(R.string.alert),
							getString(R.string.please_sig_before_submitting_the_order),
							getString(R.string.OK), null, "scroll");
				} else {
					// Compression, encoding and database work run on a worker thread to keep the
					// dialog responsive.
					new Thread(new Runnable() {
						@Override
						public void run() {
							Bitmap signBitmap = getBitmap(presellerSignature);
							ByteArrayOutputStream os = new ByteArrayOutputStream();
							if (signBitmap != null) {
								// Quality 100 keeps the JPEG as close to the drawn strokes as the
								// format allows; the bytes are stored as Base64 text and the
								// bitmap is also saved through storeImage.
								signBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
								objReportHeader.SalesmanSignature = Base64.encodeBytes(os
										.toByteArray());
								objReportHeader.SalesmanSignatureName = ""
										+ edtSalesman.getText().toString();
								storeImage(signBitmap, "salesman");
							}

							Bitmap customerBitmap = getBitmap(customerSignature);
							ByteArrayOutputStream f = new ByteArrayOutputStream();
							if (customerBitmap != null) {
								customerBitmap.compress(Bitmap.CompressFormat.JPEG, 100, f);
								objReportHeader.ClientSignature = Base64.encodeBytes(f
										.toByteArray());
								objReportHeader.ClientSignatureName = ""
										+ edtCustomer.getText().toString();
								storeImage(customerBitmap, "customer");
							}

							// A new report id is made each time OK succeeds; the steps from here
							// on match submitMarketReport.
							objReportHeader.MarketReportId = "" + StringUtils.getUniqueUUID();
							objReportHeader.Status = 0;
							objReportHeader.Notes = edtNote.getText().toString();
							objReportHeader.SiteId = malldetail.site;
							objReportHeader.SiteName = malldetail.siteName;
							objReportHeader.CompanyName = ""
									+ preference.getStringFromPreference("ORG_CODE", "");
							objReportHeader.UserID = ""
									+ preference.getStringFromPreference(Preference.USER_ID, "");
							objReportHeader.vecsMarketReportDetailDO = vecsDetails;

							for (int i = 0; i < objReportHeader.vecsMarketReportDetailDO.size(); i++) {
								objReportHeader.vecsMarketReportDetailDO.get(i).MarketReportId = objReportHeader.MarketReportId;
								objReportHeader.vecsMarketReportDetailDO.get(i).LineNo = (i + 1);
							}

							MarketReportDetailsDO objrepoDoDetailsDO = new MarketReportDetailsDO();

							objrepoDoDetailsDO.MarketReportId = objReportHeader.MarketReportId;
							objrepoDoDetailsDO.LineNo = 0;
							objrepoDoDetailsDO.isHeader = 1;
							objrepoDoDetailsDO.Column0 = etHeader0.getText().toString() != null ? etHeader0
									.getText().toString() : "";
							objrepoDoDetailsDO.Column1 = etHeader1.getText().toString() != null ? etHeader1
									.getText().toString() : "";
							objrepoDoDetailsDO.Column2 = etHeader2.getText().toString() != null ? etHeader2
									.getText().toString() : "";
							objrepoDoDetailsDO.Column3 = etHeader3.getText().toString() != null ? etHeader3
									.getText().toString() : "";
							objrepoDoDetailsDO.Column4 = etHeader4.getText().toString() != null ? etHeader4
									.getText().toString() : "";
							objrepoDoDetailsDO.Column5 = etHeader5.getText().toString() != null ? etHeader5
									.getText().toString() : "";
							objrepoDoDetailsDO.Column6 = etHeader6.getText().toString() != null ? etHeader6
									.getText().toString() : "";
							objrepoDoDetailsDO.Column7 = etHeader7.getText().toString() != null ? etHeader7
									.getText().toString() : "";
							objrepoDoDetailsDO.Column8 = etHeader8.getText().toString() != null ? etHeader8
									.getText().toString() : "";
							objrepoDoDetailsDO.Column9 = etHeader9.getText().toString() != null ? etHeader9
									.getText().toString() : "";

							objReportHeader.vecsMarketReportDetailDO.add(objrepoDoDetailsDO);

							final Vector<MarketReportHeaderDO> vecObj = new Vector<MarketReportHeaderDO>();
							vecObj.add(objReportHeader);

							new VisibilityAssignmentDA().insertMarketReportHeader(vecObj);

							for (int j = 0; j < vecsImages.size(); j++) {
								vecsImages.get(j).MarketReportId = objReportHeader.MarketReportId;
								vecsImages.get(j).LineNo = "" + (j + 1);
							}
							new VisibilityAssignmentDA().insertMarketReportImages(vecsImages);

							uploadData();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									showCustomDialog(MarketReportActivity.this,
											getString(R.string.warning),
											getString(R.string.market_Report_submitted_successfully),
											getString(R.string.OK), null, "isApprovedReturnOrder");
									btn_submit.setClickable(true);
									btn_submit.setEnabled(true);
								}
							});
						}

					}).start();
				}
			}
		});
	}

	/**
	 * Builds one detail object per table row and keeps only rows with at least one non-empty cell.
	 * It tracks which columns hold data in any kept row and requires a caption for each of those
	 * columns. Every missing caption shows its own warning, so several dialogs can appear at once.
	 * It returns the kept rows only when every check passes, and otherwise an empty vector.
	 */
	private Vector<MarketReportDetailsDO> getItemDetails() {
		int count = llTable.getChildCount();

		Vector<MarketReportDetailsDO> vectorDo = new Vector();
		boolean isValid = true;
		boolean is0Filled = false;
		boolean is1Filled = false;
		boolean is2Filled = false;
		boolean is3Filled = false;
		boolean is4Filled = false;
		boolean is5Filled = false;
		boolean is6Filled = false;
		boolean is7Filled = false;
		boolean is8Filled = false;
		boolean is9Filled = false;

		for (int i = 0; i < llTable.getChildCount(); i++) {
			LinearLayout rootLayout = (LinearLayout) llTable.getChildAt(i);
			MarketReportDetailsDO marketReportDetailsDO = new MarketReportDetailsDO();
			// The id here is whatever the header holds at this moment; submitMarketReport
			// overwrites it on every row.
			marketReportDetailsDO.MarketReportId = objReportHeader.MarketReportId;
			// LineNo is the table position, including skipped empty rows; submit compacts it
			// later.
			marketReportDetailsDO.LineNo = i + 1;
			marketReportDetailsDO.isHeader = 0;
			// Each row layout must contain the views etData0 to etData9; each is read as text,
			// giving "" for an empty cell.
			marketReportDetailsDO.Column0 = ((TextView) rootLayout.findViewById(R.id.etData0))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData0)).getText().toString() : "";
			marketReportDetailsDO.Column1 = ((TextView) rootLayout.findViewById(R.id.etData1))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData1)).getText().toString() : "";
			marketReportDetailsDO.Column2 = ((TextView) rootLayout.findViewById(R.id.etData2))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData2)).getText().toString() : "";
			marketReportDetailsDO.Column3 = ((TextView) rootLayout.findViewById(R.id.etData3))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData3)).getText().toString() : "";
			marketReportDetailsDO.Column4 = ((TextView) rootLayout.findViewById(R.id.etData4))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData4)).getText().toString() : "";
			marketReportDetailsDO.Column5 = ((TextView) rootLayout.findViewById(R.id.etData5))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData5)).getText().toString() : "";
			marketReportDetailsDO.Column6 = ((TextView) rootLayout.findViewById(R.id.etData6))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData6)).getText().toString() : "";
			marketReportDetailsDO.Column7 = ((TextView) rootLayout.findViewById(R.id.etData7))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData7)).getText().toString() : "";
			marketReportDetailsDO.Column8 = ((TextView) rootLayout.findViewById(R.id.etData8))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData8)).getText().toString() : "";
			marketReportDetailsDO.Column9 = ((TextView) rootLayout.findViewById(R.id.etData9))
					.getText().toString() != null ? ((TextView) rootLayout
					.findViewById(R.id.etData9)).getText().toString() : "";

			// A row is kept if any cell has text; rows with all ten cells empty are dropped
			// without a message.
			if (!marketReportDetailsDO.Column0.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column1.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column2.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column3.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column4.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column5.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column6.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column7.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column8.equalsIgnoreCase("")
					|| !marketReportDetailsDO.Column9.equalsIgnoreCase("")) {

				// The flags build up across rows. For example, if row 1 fills column 1 and row 2
				// fills column 5, both is0Filled and is4Filled are true, so captions 1 and 5 are
				// both required.
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column0)) {
					is0Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column1)) {
					is1Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column2)) {
					is2Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column3)) {
					is3Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column4)) {
					is4Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column5)) {
					is5Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column6)) {
					is6Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column7)) {
					is7Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column8)) {
					is8Filled = true;
				}
				if (!TextUtils.isEmpty(marketReportDetailsDO.Column9)) {
					is9Filled = true;
				}

				vectorDo.add(marketReportDetailsDO);
			}

		}

		if (vectorDo.size() > 0) {
			// The messages count from 1: etHeader0 is reported as "column 1", and so on up to
			// etHeader9 as "column 10".
			if (is0Filled
					&& TextUtils.isEmpty(etHeader0.getText().toString() != null ? etHeader0
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 1 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is1Filled
					&& TextUtils.isEmpty(etHeader1.getText().toString() != null ? etHeader1
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 2 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is2Filled
					&& TextUtils.isEmpty(etHeader2.getText().toString() != null ? etHeader2
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 3 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is3Filled
					&& TextUtils.isEmpty(etHeader3.getText().toString() != null ? etHeader3
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 4 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is4Filled
					&& TextUtils.isEmpty(etHeader4.getText().toString() != null ? etHeader4
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 5 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is5Filled
					&& TextUtils.isEmpty(etHeader5.getText().toString() != null ? etHeader5
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 6 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is6Filled
					&& TextUtils.isEmpty(etHeader6.getText().toString() != null ? etHeader6
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 7 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is7Filled
					&& TextUtils.isEmpty(etHeader7.getText().toString() != null ? etHeader7
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 8 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is8Filled
					&& TextUtils.isEmpty(etHeader8.getText().toString() != null ? etHeader8
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 9 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
			if (is9Filled
					&& TextUtils.isEmpty(etHeader9.getText().toString() != null ? etHeader9
							.getText().toString() : "")) {
				showCustomDialog(this, getString(R.string.warning),
						"Please enter Header for column 10 in table.", getString(R.string.OK),
						null, "");
				isValid = false;
			}
		} else {
			// No row had any data, so submission stops with this warning.
			showCustomDialog(this, getString(R.string.warning),
					"Please enter Data in table.", getString(R.string.OK), null, "");
			isValid = false;
		}
		if (isValid) {
			return vectorDo;
		}

		// An empty vector tells the caller to stop; it cannot be told apart from a table with no
		// data.
		return new Vector();
	}

	/**
	 * Capturing Camera Image will lauch camera app request image capture
	 */
	private void captureImage() {
		// When FileUtils cannot supply an output file, nothing happens and no message is shown.
		if (isDeviceSupportCamera()) {
			File fileUri = FileUtils.getOutputImageFile("Initiatives");

			if (fileUri != null) {
				// The path is kept because the camera app writes the full image to EXTRA_OUTPUT,
				// and onActivityResult later reads the file back from camera_imagepath.
				camera_imagepath = fileUri.getAbsolutePath();

				Uri mImageCaptureUri = Uri.fromFile(fileUri);
				final Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent1.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
				intent1.putExtra("fileName", fileUri.getName());
				intent1.putExtra("filePath", fileUri.getAbsolutePath());

				startActivityForResult(intent1, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
			}
		} else {
			Toast.makeText(this, getString(R.string.sorry_Device_not_supported_to_camera),
					Toast.LENGTH_SHORT).show();
		}
	}

	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the pad's drawing cache, or null when the pad has not been created.
	 */
	private Bitmap getBitmap(SignatureView signView) {
		if (signView != null) {
			return signView.getDrawingCache(true);
		}
		return null;
	}

	/**
	 * Looks up every view from llMain, so it must run after llMain is inflated; it ends by adding
	 * four empty rows as the starting table.
	 */
	private void initialiseScreenControls() {
		btn_submit = (Button) llMain.findViewById(R.id.btn_submit);

		edtcustomer = (TextView) llMain.findViewById(R.id.edtcustomer);
		edtcompanyName = (TextView) llMain.findViewById(R.id.edtcompanyName);
		edtNote = (EditText) llMain.findViewById(R.id.edtNote);

		llPhotos = (LinearLayout) llMain.findViewById(R.id.llPhotos);
		llAddPhotBtn = (LinearLayout) llMain.findViewById(R.id.llAddPhotBtn);
		btnAddDocuments = (Button) llMain.findViewById(R.id.btnAddDocuments);
		llDocuments = (LinearLayout) llMain.findViewById(R.id.llDocuments);
		llTable = (LinearLayout) llMain.findViewById(R.id.llTable);
		ivAdd = (ImageView) llMain.findViewById(R.id.ivAdd);

		hsvHeader = (HorizontalScrollView) llMain.findViewById(R.id.hsv_header);
		etHeader0 = (EditText) llMain.findViewById(R.id.etHeader0);
		etHeader1 = (EditText) llMain.findViewById(R.id.etHeader1);
		etHeader2 = (EditText) llMain.findViewById(R.id.etHeader2);
		etHeader3 = (EditText) llMain.findViewById(R.id.etHeader3);
		etHeader4 = (EditText) llMain.findViewById(R.id.etHeader4);
		etHeader5 = (EditText) llMain.findViewById(R.id.etHeader5);
		etHeader6 = (EditText) llMain.findViewById(R.id.etHeader6);
		etHeader7 = (EditText) llMain.findViewById(R.id.etHeader7);
		etHeader8 = (EditText) llMain.findViewById(R.id.etHeader8);
		etHeader9 = (EditText) llMain.findViewById(R.id.etHeader9);

		for (int i = 0; i < 4; i++) {
			addBrandLayout();
		}
	}

	/**
	 * Appends one table row whose remove icon asks for confirmation; the row is removed later, in
	 * removeSeletedLayout, only after the user answers Yes.
	 */
	private void addBrandLayout() {
		final LinearLayout llPlannogram = (LinearLayout) inflater.inflate(
				R.layout.brand_list_cell, null);
		ImageView ivRemove = (ImageView) llPlannogram.findViewById(R.id.ivRemove);
		TextView edtNotes = (TextView) llPlannogram.findViewById(R.id.edtNotes);
		EditText edtTitle = (EditText) llPlannogram.findViewById(R.id.edtTitle);

		ivRemove.setTag(llPlannogram);

		ivRemove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the delete mark on every row before marking this one, so that exactly one
				// row is marked when "DeleteLayout" is confirmed.
				for (int i = 0; i < llTable.getChildCount(); i++) {
					llTable.getChildAt(i).findViewById(R.id.ivRemove).setTag(R.string.delete, null);
				}
				v.setTag(R.string.delete, "delete");
				showCustomDialog(MarketReportActivity.this, getString(R.string.alert),
						"Are you sure you want to delete ?", "Yes", "No", "DeleteLayout");

			}
		});
		llTable.addView(llPlannogram);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for the camera request code are handled; a cancelled capture is just
		// logged.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {

			if (resultCode == Activity.RESULT_OK) {
				if (!TextUtils.isEmpty(camera_imagepath)) {
					File f = new File(camera_imagepath);
					// Decodes a downsampled copy bounded by 720 by 1280 rather than the full
					// camera image.
					Bitmap b = BitmapUtilsLatLang.decodeSampledBitmapFromResource(f, 720, 1280);

					// Stamps the bitmap with coordinates; the decoded original is recycled inside
					// getBitMap.
					b = getBitMap(b, camera_imagepath);
					// camera_imagepath is replaced by the path of the saved, stamped file, which
					// addFilesToLayout later records for this image.
					camera_imagepath = BitmapUtilsLatLang.saveVerifySignature(b, camera_imagepath);

					showDetails(b);
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// user cancelled Image capture
				Log.i("Camera", "User cancelled");
			}
		}
	}

	/**
	 * Returns a new bitmap from processBitmap2 stamped with lat and lang, or null when given null.
	 * The input is recycled once processBitmap2 returns, so callers must use only the returned
	 * bitmap.
	 */
	private Bitmap getBitMap(Bitmap b, String camera_imagepath2) {
		if (b != null) {

			// Coordinates are fetched from gpsUtills only while either value is still empty; after
			// that, later photos reuse them.
			if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lang)) {
				LatLng latLang = gpsUtills.getLatLngOnly();
				lat = "" + latLang.latitude;
				lang = "" + latLang.longitude;
			}

			Bitmap b1 = BitmapUtilsLatLang.processBitmap2(b, lat, lang, "");
			if (b != null && !b.isRecycled()) {
				b.recycle();
			}

			return b1;
		}
		return null;
	}

	/**
	 * Kept as a field so that the Submit listener in showDetails can dismiss the dialog.
	 */
	private Dialog dialogDetails;

	/**
	 * Shows the captured photo with a note field; Submit dismisses the popup and adds the photo
	 * tile, and the popup has no other button.
	 */
	private void showDetails(final Bitmap imageData) {

		LinearLayout popup = (LinearLayout) inflater.inflate(
				R.layout.capture_planogram_popup, null);
		Button btnSubmit = (Button) popup.findViewById(R.id.btnSubmit);
		TextView tvTitle = (TextView) popup.findViewById(R.id.tvAddComments);
		final EditText edtNote = (EditText) popup.findViewById(R.id.edtNotes);
		ImageView img = (ImageView) popup.findViewById(R.id.ivCapturedPlanImage);

		tvTitle.setText(getResources().getString(R.string.Add_Notes));
		edtNote.setHint(getResources().getString(R.string.Enter_Notes));
		edtNote.setText("");

		btnSubmit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (dialogDetails != null) {
					dialogDetails.dismiss();
				}

				// The note is passed exactly as typed and may be empty.
				addFilesToLayout(imageData, edtNote.getText().toString());
			}
		});

		if (imageData != null) {
			img.setImageBitmap(imageData);

		}

		// A transparent, untitled dialog sized to the device width and height minus 20 each.
		dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
		dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(
				android.graphics.Color.TRANSPARENT));
		dialogDetails.addContentView(popup, new android.view.ViewGroup.LayoutParams(
				AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
		dialogDetails.show();
		setTypeFaceRobotoNormal(popup);
	}

	/**
	 * Adds a photo tile and its vecsImages entry together, so the tiles and the vector stay in the
	 * same order. The entry takes the current camera_imagepath, so this must run before the next
	 * capture changes that path.
	 */
	public void addFilesToLayout(final Bitmap bitmapDetails, final String note) {

		RelativeLayout rlBase = (RelativeLayout) inflater.inflate(R.layout.image_bg_cell, null);
		LinearLayout llImageLL = (LinearLayout) rlBase.findViewById(R.id.llImageLL);
		ImageView ivCross = (ImageView) rlBase.findViewById(R.id.ivCross);
		ImageView ivImage = (ImageView) rlBase.findViewById(R.id.ivImage);
		TextView tvFileName = (TextView) rlBase.findViewById(R.id.tvFileName);

		tvFileName.setText(note);
		ivImage.setImageBitmap(bitmapDetails);
		ivCross.setTag(rlBase);

		final MarketReportImagesDO marketReportImagesDO = new MarketReportImagesDO();
		marketReportImagesDO.ImagePath = camera_imagepath;
		marketReportImagesDO.note = note;
		marketReportImagesDO.status = 0;
		vecsImages.add(marketReportImagesDO);

		ivCross.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears both keyed tags on every tile, then marks only the tapped icon with
				// "delete" and its image object; removeSeletedItem relies on exactly one tile
				// being marked.
				for (int i = 0; i < llDocuments.getChildCount(); i++) {
					View ivOther = llDocuments.getChildAt(i).findViewById(R.id.ivCross);
					ivOther.setTag(R.string.delete, null);
					ivOther.setTag(R.string.image_object_delete, null);
				}
				v.setTag(R.string.delete, "delete");
				v.setTag(R.string.image_object_delete, marketReportImagesDO);
				showCustomDialog(MarketReportActivity.this, getString(R.string.alert),
						getString(R.string.want_to_delete_image), "Yes", "No", "DeleteImage");

			}
		});

		// The tile stores its bitmap as a tag, but tapping the tile does nothing.
		llImageLL.setTag(bitmapDetails);
		llImageLL.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		setTypeFaceRobotoNormal(rlBase);
		llDocuments.addView(rlBase);
	}

	/**
	 * Removes the marked photo tile from llDocuments and its MarketReportImagesDO from vecsImages.
	 */
	private void removeSeletedItem() {

		if (llDocuments == null || llDocuments.getChildCount() <= 0) {
			return;
		}
		for (int i = 0; i < llDocuments.getChildCount(); i++) {

			RelativeLayout rlRoot = (RelativeLayout) llDocuments.getChildAt(i);
			LinearLayout llImageLL = (LinearLayout) rlRoot.findViewById(R.id.llImageLL);
			ImageView ivCross = (ImageView) rlRoot.findViewById(R.id.ivCross);

			if (ivCross.getTag(R.string.delete) != null
					&& ivCross.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {
				// Removing the tile does not end the loop; the object tag on the same icon is
				// checked next, and the break after removing that object limits the change to one
				// tile.
				llDocuments.removeView(rlRoot);
			}

			if (ivCross.getTag(R.string.image_object_delete) != null) {
				MarketReportImagesDO marketReportImagesDO = (MarketReportImagesDO) ivCross
						.getTag(R.string.image_object_delete);
				// Vector.remove(Object) removes the first element equal to the tagged object, so
				// the image entry leaves the list the submit stores.
				vecsImages.remove(marketReportImagesDO);
				break;
			}
		}
	}

	/**
	 * Removes the first table row whose remove icon is marked "delete"; the break stops the loop
	 * right after the removal.
	 */
	private void removeSeletedLayout() {

		if (llTable == null || llTable.getChildCount() <= 0) {
			return;
		}
		for (int i = 0; i < llTable.getChildCount(); i++) {

			LinearLayout llRoot = (LinearLayout) llTable.getChildAt(i);
			ImageView ivRemove = (ImageView) llRoot.findViewById(R.id.ivRemove);

			if (ivRemove.getTag(R.string.delete) != null
					&& ivRemove.getTag(R.string.delete).toString().equalsIgnoreCase("delete")) {
				llTable.removeView(llRoot);
				break;
			}
		}
	}

	/**
	 * Routes confirmed dialogs by their tag: the success dialog finishes with RESULT_OK, and the
	 * two delete tags run the matching removal.
	 */
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);

		if (from.equalsIgnoreCase("isApprovedReturnOrder")) {
			setResult(Activity.RESULT_OK, new Intent());
			finish();
		} else if (from.equalsIgnoreCase("DeleteImage")) {
			removeSeletedItem();
		} else if (from.equalsIgnoreCase("DeleteLayout")) {
			removeSeletedLayout();
		}
	}

	/**
	 * Dialog ids that onCreateDialog maps to the first (from) and second (to) date picker.
	 */
	private final int START_DATE_DIALOG_ID_DOB = 1, START_DATE_DIALOG_ID_DOB2 = 2;

	/**
	 * Returns a picker opened at the stored date for each id; any other id gives null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case START_DATE_DIALOG_ID_DOB:
			return new DatePickerDialog(this, dobListener, year, month, day);
		case START_DATE_DIALOG_ID_DOB2:
			return new DatePickerDialog(this, dobListener1, year1,
					month1, day1);
		}
		return null;
	}

	/**
	 * Builds a date string for the picked day. Picking the current fromDate changes nothing.
	 * Another date is accepted only when CalendarUtils.getDiffBtwDatesInDays(sDate, toDate) is at
	 * least 1; otherwise the stored date is kept and an alert is shown.
	 */
	private OnDateSetListener dobListener = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String sDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);

			if (!sDate.equalsIgnoreCase(fromDate)) {
				if (CalendarUtils.getDiffBtwDatesInDays(sDate, toDate) >= 1) {
					MarketReportActivity.this.year = year;
					MarketReportActivity.this.month = monthOfYear;
					MarketReportActivity.this.day = dayOfMonth;
					fromDate = sDate;
				} else {
					showCustomDialog(MarketReportActivity.this, "Alert",
							getString(R.string.from_date_should_not_be_greater_than_to_date),
							getString(R.string.OK), null, null);
				}
			}
		}

	};

	/**
	 * Mirrors dobListener for the to-date: a new date is accepted only when
	 * getDiffBtwDatesInDays(fromDate, sDate) is at least 1, and otherwise an alert is shown.
	 */
	private OnDateSetListener dobListener1 = new OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			String sDate = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
			if (!sDate.equalsIgnoreCase(toDate)) {
				if (CalendarUtils.getDiffBtwDatesInDays(fromDate, sDate) >= 1) {
					MarketReportActivity.this.year1 = year;
					MarketReportActivity.this.month1 = monthOfYear;
					MarketReportActivity.this.day1 = dayOfMonth;
					toDate = sDate;
				} else {
					showCustomDialog(MarketReportActivity.this, "Alert",
							getString(R.string.to_date_should_not_be_lesser_than_from_date),
							getString(R.string.OK), null, null);
				}
			}
		}

	};

	/**
	 * Stores the fix as strings, records the screen density in AppConstants, and then re-processes
	 * the image at camera_imagepath on the UI thread. This assumes camera_imagepath already names
	 * a captured file; a null fix is ignored.
	 */
	@Override
	public void gotLocation(Location location) {
		if (location != null) {
			// With lat and lang now non-empty, getBitMap stops asking gpsUtills and stamps photos
			// with these values.
			lat = StringUtils.getStringFromDouble(location.getLatitude());
			lang = StringUtils.getStringFromDouble(location.getLongitude());

			DisplayMetrics metrics = getResources().getDisplayMetrics();
			float density = metrics.density;

			Log.e("Density ", "" + density);

			AppConstants.DEVICE_DENSITY = density;

			this.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Repeats the decode, stamp and save steps from onActivityResult with the new
					// coordinates, replacing camera_imagepath with the newly saved path; no tile
					// is added here.
					File f = new File(camera_imagepath);
					Bitmap b = BitmapUtilsLatLang.decodeSampledBitmapFromResource(f, 720, 1280);

					b = getBitMap(b, camera_imagepath);
					camera_imagepath = BitmapUtilsLatLang
							.saveVerifySignature(b, camera_imagepath);

				}
			});

		}
	}
}
