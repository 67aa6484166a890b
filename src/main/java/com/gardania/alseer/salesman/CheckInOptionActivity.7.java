package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.BitmapUtilsLatLang;
import com.gardania.alseer.salesman.utilities.FileUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.gpsutills.lib.common.GPSPreference;
import com.gardania.panasonic.R;

import java.io.File;
import java.util.Vector;

public class CheckInOptionActivity extends BaseActivity implements GPSCallback {

	private LinearLayout llStoreCheck;
	private JourneyPlanDO mallsDetails;
	private Vector<String> vecReasons, vecAssetTypes;
	boolean isSalesAllowedBasedOnOrders;
	boolean isSalesAllowed;
	private boolean isSalesDoneForDay;
	private int ORDER_PAYMENT_MODE = -1;
	boolean isTargetAchieved = false;
	boolean isMSLSold = false;
	private AssetDO assetDO = null;
	private String storeCheckID = "";
	private int pendingSurvey = -1;

	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// Dialog buttons report the tag given as the last argument of showCustomDialog. Tags are
		// matched without regard to case, and an unknown tag does nothing.
		if (from.equalsIgnoreCase("goldenStoreCheck")) {
			// nothing to do for the golden store check
		} else if (from.equalsIgnoreCase("checkoutInitiative")) {
			// Only a positive count shows the survey warning. The initial -1 and 0 both go
			// straight to the checkout confirmation.
			if (pendingSurvey > 0) {
				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.Survey_pending),
						getString(R.string.Later),
						getString(R.string.Execute_Now), "checkoutSurvey");
			} else {
				showCustomDialog(
						CheckInOptionActivity.this,
						getString(R.string.warning),
						getString(R.string.want_to_checkout),
						getString(R.string.Yes),
						getString(R.string.No), "checkout");
			}
		} else if (from.equalsIgnoreCase("checkoutSurvey")) {
			showCustomDialog(
					CheckInOptionActivity.this,
					getString(R.string.warning),
					getString(R.string.want_to_checkout),
					getString(R.string.Yes),
					getString(R.string.No), "checkout");
		} else if (from.equalsIgnoreCase("checkoutSavedOrder")) {

			// The saved order is deleted off the UI thread, and the checkout prompt is posted back
			// with runOnUiThread. If the delete fails, no prompt appears and the user stays on
			// this screen.
			new Thread(new Runnable() {
				@Override
				public void run() {
					final boolean isDeleted = new OrderDA()
							.deleteSavedOrder(mallsDetails.site);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isDeleted) {
								showCustomDialog(CheckInOptionActivity.this,
										getString(R.string.warning),
										getString(R.string.want_to_checkout),
										getString(R.string.Yes),
										getString(R.string.No), "checkout");
							}
						}
					});
				}
			}).start();

		} else if (from.equalsIgnoreCase("menuCheckout")) {
			// A fresh location fix is requested before checking out.
			gpsUtills.getCurrentLatLng();
			checkoutFromOUtlet();
		} else if (from.equalsIgnoreCase("replace")) {
			navigateToSalesmanReplacementOrder();
		} else if (from.equalsIgnoreCase("advorderdone_checkout")) {
			navigateToSalesOrder7DaysLoad();
		} else if (from.equalsIgnoreCase("AfterImage_checkout")) {
			Intent intent = new Intent(CheckInOptionActivity.this, CaptureInventoryActivity.class);
			intent.putExtra("name",
					"" + getString(R.string.Capture_Inventory));
			intent.putExtra("storeCheckID", storeCheckID);
			intent.putExtra("isForAfterImageDone", false);
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("from", "checkin");
			intent.putExtra("isDone", isDone);
			intent.putExtra("isFromCheckOut",true);
			intent.putExtra("isSalesDoneForDay", isSalesDoneForDay);
			// 1001 marks this launch apart from the store check launches, which pass 1000.
			intent.putExtra("checkType", 1001);
			 startActivity(intent);
		} else if (from.equalsIgnoreCase("INVALID_LOCATION")) {
			performCheckOutOperation(false);
		}

	}

	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if (from.equalsIgnoreCase("goldenStoreCheck")) {
			// nothing to do for the golden store check
		} else if (from.equalsIgnoreCase("checkoutSavedOrder")) {
			Intent intent = new Intent(this, OrderSummary.class);
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("isFromCustomer", true);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("checkoutInitiative")) {
			Intent intent = new Intent(this, InitiativesListActivity.class);
			intent.putExtra("mallsDetails", mallsDetails);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("checkoutSurvey")) {
			Intent intent = new Intent(this, SurveyNewActivity.class);
			intent.putExtra("SURVEY", 2);
			intent.putExtra("mallsDetails", mallsDetails);
			startActivity(intent);
		} else if (from.equalsIgnoreCase("replace")) {
			navigateToSalesmanReplacementOrder();
		}
	}

	@Override
	public void onButtonNoClick(String from, Object obj) {
		super.onButtonNoClick(from);
		// obj must be a Boolean. A null throws NullPointerException on unboxing, and any other
		// type throws ClassCastException.
		boolean isCancel = (boolean) obj;

		if (from.equalsIgnoreCase("advorderdone_checkout")) {

			// A cancel skips the passcode step and goes straight to the pre-checkout popup.
			if (isCancel == true) {
				showPreCheckoutPopup(isTargetAchieved, isMSLSold);
			} else {

				if (isPasscodeRequired) {
					showPassCodeDialog_InvalidCheckOut("CheckOut_INVALID_LOCATION");
				} else {
					showPreCheckoutPopup(isTargetAchieved, isMSLSold);
				}

			}

		}
	}

	private void moveToExpiryCheckActivity() {
		Intent intent = new Intent(this, ExpiryCheckDetailActivity.class);
		intent.putExtra("mallsDetails", mallsDetails);
		startActivity(intent);
	}


	/**
	 * Method to show payment mode popup
	 */
	private void showPaymentModePopup() {
		View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, paymentView);
		customDialog.setCancelable(true);

		Button btnCashPayment = (Button) paymentView
				.findViewById(R.id.btn_CashPayment);
		Button btnChequePayment = (Button) paymentView
				.findViewById(R.id.btn_ChequePayment);
		Button btnCreditPayment = (Button) paymentView
				.findViewById(R.id.btn_CreditPayment);
		// Cheque payment is hidden and only cash and credit are offered.
		btnChequePayment.setVisibility(View.GONE);
		btnCreditPayment.setVisibility(View.VISIBLE);

		btnCashPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				customDialog.dismiss();
				// The mode stays -1 until a payment button is pressed. Cash sets 1 and credit sets
				// 2, and the value is passed on to the order screen.
				ORDER_PAYMENT_MODE = 1;
				navigateToSalesOrder();
			}
		});

		btnCreditPayment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				// Credit is refused first by the outstanding-invoice limit and then by the
				// invoice-count limit. Each message quotes the limit stored on the outlet.
				if (!isSalesAllowed) {
					showCustomDialog(CheckInOptionActivity.this,
							getString(R.string.alert), "Only "
									+ mallsDetails.NoofOutstandingInvoices
									+ " outstanding invoices allowed.", "OK", null, "");
				} else if (!isSalesAllowedBasedOnOrders) {
					showCustomDialog(CheckInOptionActivity.this,
							getString(R.string.alert), "Only "
									+ mallsDetails.Attribute15
									+ " invoices allowed.", "OK", null, "");
				} else {
					ORDER_PAYMENT_MODE = 2;
					navigateToSalesOrder();
				}
			}
		});


		// Guards against showing the same dialog twice.
		if (!customDialog.isShowing())
			customDialog.showCustomDialog();
	}

	private void navigateToSalesOrder() {
		// Only non-PreSales salesmen are blocked by the invoice-count limit. Cash orders are
		// checked here too, not only credit.
		if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("PreSales")
				&& !isSalesAllowedBasedOnOrders) {
			showCustomDialog(CheckInOptionActivity.this, getString(R.string.alert),
					"Only " + mallsDetails.Attribute15 + " invoices allowed." ,
					"OK", null, "");
		} else {
			Intent returnInventoryCapture = new Intent(this, SalesManRecommendedOrder.class);
			if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
					.equalsIgnoreCase("PreSales")) {
				returnInventoryCapture.putExtra("TRX_TYPE",
						TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
			} else {
				returnInventoryCapture.putExtra("TRX_TYPE",
						TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
			}

			returnInventoryCapture.putExtra("name",
					"" + getResources().getString(R.string.Capture_Inventory));
			returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
			returnInventoryCapture.putExtra("from", "checkin");
			returnInventoryCapture.putExtra("TRX_SUB_TYPE",
					TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());


			returnInventoryCapture.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
			startActivity(returnInventoryCapture);
		}
	}

	/**
	 * Unlike navigateToSalesOrder, no invoice limit is checked here. Non-PreSales salesmen get the
	 * advance order type.
	 */
	private void navigateToSalesOrder7DaysLoad() {
		Intent returnInventoryCapture = new Intent(this, SalesManRecommendedOrder7DLoadReq.class);
		if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "")
				.equalsIgnoreCase("PreSales")) {
			returnInventoryCapture.putExtra("TRX_TYPE",
					TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
		} else {
			returnInventoryCapture.putExtra("TRX_TYPE",
					TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER());
		}

		returnInventoryCapture.putExtra("name",
				"" + getResources().getString(R.string.Capture_Inventory));
		returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
		returnInventoryCapture.putExtra("from", "checkin");
		returnInventoryCapture.putExtra("TRX_SUB_TYPE",
				TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());


		returnInventoryCapture.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
		startActivity(returnInventoryCapture);

	}


	private Dialog dialogDetails = null;
	private String camera_imagepath = "";

	private void showOrderTypesDialog() {
		// A new dialog is built on every call, but only when none is showing, so repeated taps do
		// not stack dialogs.
		if (dialogDetails == null || !dialogDetails.isShowing()) {

			InitiativesDA initiativesDA = new InitiativesDA();
			initiativesDA.getAllInitiativesIdsForCustomer(
							mallsDetails,
							preference.getStringFromPreference(
									Preference.USER_ID, ""));
			new StaticSurveyDL()
					.getCompletedSurveyCount(preference.getStringFromPreference(
							Preference.INT_USER_ID, ""));

			LinearLayout llNojourney = (LinearLayout) inflater.inflate(
					R.layout.storecheck_popup, null);
			LinearLayout llNoJourneyPlan = (LinearLayout) llNojourney
					.findViewById(R.id.llStoreCheck);
			LinearLayout llCaptureInventory = (LinearLayout) llNojourney
					.findViewById(R.id.llCaptureInventory);

			TextView tv_header = (TextView) llNojourney
					.findViewById(R.id.tvTaskHeader);
			TextView tvPrimaryStore = (TextView) llNojourney
					.findViewById(R.id.tvPrimaryStore);
			TextView tvBackStore = (TextView) llNojourney
					.findViewById(R.id.tvBackStore);
			Button btnSkip = (Button) llNojourney.findViewById(R.id.btnSkip);
			ImageView ivYesNo = (ImageView) llNojourney.findViewById(R.id.ivYesNO);
			ImageView ivCaptureInventory = (ImageView) llNojourney
					.findViewById(R.id.ivCaptureInventory);
			btnSkip.setText("DONE");
			tvPrimaryStore.setText("Primary Store Check");
			tvBackStore.setText("Back Store Check");
			btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			dialogDetails = new Dialog(this, android.R.style.Theme_Holo_Dialog);
			dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDetails.getWindow().setBackgroundDrawable(
					new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// The dialog is the stored display width minus 160 px. For example, 1080 gives 920.
			dialogDetails.addContentView(llNojourney, new LinearLayout.LayoutParams(
					preference.getIntFromPreference(
							AppConstants.Device_Display_Width,
							AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT) - 160,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			dialogDetails.show();

			// The view found as llStoreCheck opens the back store check with isBackStore true.
			llNoJourneyPlan.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
					intent.putExtra("name",
							""
									+ getResources().getString(
											R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isBackStore", true);
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype",
							"" + StoreCheckItemDO.getStoreCheckTypeBackStore());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});

			// The capture inventory row opens the primary store check without isBackStore.
			llCaptureInventory.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CheckInOptionActivity.this, StoreCheckKhimjiActivity.class);
					intent.putExtra("name",
							""
									+ getResources().getString(
									R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype",
							"" + StoreCheckItemDO.getStoreCheckTypePrimary());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});

			// DONE only closes the dialog and starts nothing.
			btnSkip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogDetails.dismiss();
				}
			});

			setTypeFaceRobotoNormal(llNojourney);
			tv_header
					.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		}
	}

	private boolean isDone = false;

	private void performAssetCapture() {

		if (isDeviceSupportCamera()) {
			Intent returnInventoryCapture = new Intent(this,
					AssetScanListActivity.class);
			returnInventoryCapture.putExtra("name",
					"" + getResources().getString(R.string.Capture_Inventory));
			returnInventoryCapture.putExtra("mallsDetails", mallsDetails);
			startActivity(returnInventoryCapture);
		} else {
			// Without a camera, asset scanning is not started at all.
			Toast.makeText(this, "Sorry Device not supported to camera.",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showAssetReasonPopup() {

		// The list is made non-null and, when empty, given a single "Other Reasons" entry, so the
		// picker always has a choice.
		if (vecReasons == null) {
			vecReasons = new Vector<String>();
		}

		if (vecReasons == null || vecReasons.size() == 0) {
			vecReasons = new Vector<String>();
			vecReasons.add("Other Reasons");
		}
		CustomBuilder builder = null;
		builder = new CustomBuilder(this, getString(R.string.Select_Reason),
				getString(R.string.search_reason), false);
		builder.setSingleChoiceItems(vecReasons, "",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder dialog, Object which) {

						if (which != null && which instanceof String) {
							// An empty selection only warns, and the picker is still dismissed
							// below.
							if (TextUtils.isEmpty(((String) which))) {
								showCustomDialog(
										CheckInOptionActivity.this,
										getString(R.string.warning),
										getString(R.string.please_Select_Reason),
										getString(R.string.OK), "", "");
							} else {
								// Only "new asset", matched without regard to case, opens the
								// camera. Any other reason is inserted at once with no image.
								if (((String) which)
										.equalsIgnoreCase("new asset")) {
									assetDO = new AssetDO();
									File file = FileUtils
											.getOutputImageFile("Initiatives");

									// When no output file can be made, the camera is not opened
									// and the picker still closes.
									if (file != null) {
										// The camera result carries no path, so the target path is
										// kept in a field and onActivityResult reads it back from
										// there.
										camera_imagepath = file
												.getAbsolutePath();

										Uri outputFileUri = null;

										// From API 23 the camera gets a FileProvider content URI,
										// and the authority string must match the provider
										// declared for this app. A plain file URI passed to
										// another app throws FileUriExposedException on API 24 and
										// above, so only older devices get one.
										if (Build.VERSION.SDK_INT >= 23) {
											outputFileUri = FileProvider
													.getUriForFile(CheckInOptionActivity.this,
															"com.gardania.panasonic.provider",
															file);
										} else {
											outputFileUri = Uri
													.fromFile(file);
										}

										Intent intent = new Intent(
												MediaStore.ACTION_IMAGE_CAPTURE);
										intent.putExtra(
												MediaStore.EXTRA_OUTPUT,
												outputFileUri);
										intent.putExtra(
												"fileName",
												file.getName());
										intent.putExtra(
												"filePath",
												file.getAbsolutePath());
										// Request code 100 must stay in step with the check in
										// onActivityResult.
										startActivityForResult(
												intent,
												100);
									}

								} else {
									// Each selection starts from a fresh AssetDO.
									assetDO = new AssetDO();
									insertAssetData((String) which, null, "", "");
								}
							}
						}

						dialog.dismiss();

					}
				});
		builder.show();
	}

	/**
	 * Custom Builder pop up for asset type
	 */
	private void showAssetTypePopup(final EditText edtAssetType) {

		if (vecAssetTypes == null) {
			vecAssetTypes = new Vector<String>();
		}

		// As with reasons, an empty list falls back to a single "Permanent" entry.
		if (vecAssetTypes == null || vecAssetTypes.size() == 0) {
			vecAssetTypes = new Vector<String>();
			vecAssetTypes.add("Permanent");
		}
		CustomBuilder builder = null;
		builder = new CustomBuilder(this, "Select Asset Type",
				"Search Asset type", false);
		builder.setSingleChoiceItems(vecAssetTypes, "",
				new CustomBuilder.OnClickListener() {

					@Override
					public void onClick(CustomBuilder dialog, Object which) {

						if (which != null && which instanceof String) {
							if (TextUtils.isEmpty(((String) which))) {
								showCustomDialog(CheckInOptionActivity.this,
										getString(R.string.warning),
										"Please select Asset type",
										getString(R.string.OK), "", "");
							} else {
								// The chosen type is written straight into the caller's field, and
								// an empty pick leaves it unchanged.
								edtAssetType.setText((String) which);
							}
						}

						dialog.dismiss();

					}
				});
		builder.show();
	}

	/**
	 * Returns true only when the device reports PackageManager.FEATURE_CAMERA.
	 */
	private boolean isDeviceSupportCamera() {
		if (getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {

			return false;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100) {
			// -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED. Any other result code is ignored.
			if (resultCode == -1) {
				// Decoding is sampled down to about 720x1280 to limit memory before the location
				// stamp is applied.
				mBtBitmap = getBitMap(BitmapUtilsLatLang
						.decodeSampledBitmapFromResource(new File(
								camera_imagepath), 720, 1280),
						camera_imagepath);
				showPopup();
			} else if (resultCode == 0) {
				Log.i("Camera", "User cancelled");
			}

		}
	}

	private Bitmap mBtBitmap = null;
	private Bitmap bitmapProcessed;

	/**
	 * Stamps the stored GPS latitude and longitude and the outlet site onto the image. If no
	 * location is stored, empty strings are passed. Returns null for a null input, and the input
	 * bitmap is recycled, so callers must use only the returned one.
	 */
	private Bitmap getBitMap(Bitmap mybitmap, String path1) {
		if (mybitmap != null) {
			bitmapProcessed = BitmapUtilsLatLang.processBitmapAssets(
					mybitmap,
					preference
							.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LATTITUDE,
									""),
					preference
							.getStringFromPreference(
									GPSPreference.CURRENT_LOCATION_LONGITUDE,
									""),"",mallsDetails.site);
			if (mybitmap != null && !mybitmap.isRecycled()) {
				mybitmap.recycle();
			}
			return bitmapProcessed;
		}
		return null;
	}

    private void showPopup() {
        // getBitMap recycles its argument, so after this call mBtBitmap is recycled and only the
        // returned bitmap may be drawn.
        showDetails(getBitMap(mBtBitmap, camera_imagepath));
    }
	}
