package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.gardania.alseer.salesman.adapter.PlanogramListAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDA;
import com.gardania.alseer.salesman.dataobject.CustomerCreditLimitDo;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PlanogramDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.loaders.CreditLimitLoader;
import com.gardania.alseer.salesman.loaders.OtherCustomersDataLoader;
import com.gardania.alseer.salesman.loaders.PendingInvoiceLoader;
import com.gardania.alseer.salesman.loaders.SettingsLoader;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Vector;

public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {

	private PopupWindow promotionsPopup;
	private RecyclerView Recylerview;
	private boolean isFCPasscodeRequired;

	//for getting  pending amount and due time
	private double overDueAmt, dueAmt;

	private TextView tv_OverDue, tv_Due;
	private boolean isGeoFenceAllowed, isRegisteredCustomerEditable, isCustomerEditAllowed;
	private Vector<PlanogramDO> vecPlanogramDOs;
	private ImageView img_edit;
	private Button btnCheckIn;

	private int ORDER_PAYMENT_MODE, MAX_CALLBACKS, noOfCallBacks;
	private Vector<TrxHeaderDO> vecLastOrders;
	private CustomerCreditLimitDo creditLimit;
	LinearLayout noORders;
	PopupWindow planogramPopup;


	private ArrayList<OfferDO> arrOfferItems, arrOfferItemsFuture;
	private boolean isRemoteSales;
	private TextView tvCustomerCreditValue, tvCustomerCreditAvailValue, tvCustomerOutStandingBalanceValue,
			tv_lastorderdatevalue12, tv_lastavgamountvalue, tv_lastorderdatevalue, tv_lastamountvalue, tvmonthlysalesvalue;
	private LinearLayout llLastFiveOrder, ll_lastorder, llBlock, llMain;




	/**
	 * Returns the ImageView's bitmap after also saving it as a JPEG at quality 100 under a folder
	 * on external storage. The drawable must be a BitmapDrawable or the cast throws. Returns null
	 * when there is no drawable. Still returns the bitmap when the save fails, because write
	 * errors are only logged.
	 */
	public Bitmap getUri(ImageView inImage){
		BitmapDrawable workingBitmap = (BitmapDrawable) inImage.getDrawable();
		Bitmap bmp;
		OutputStream outputStream = null;
		if(workingBitmap != null) {
			bmp =  workingBitmap.getBitmap();;
			try {
				File filepath = new File(Environment.getExternalStorageDirectory() + File.separator + "MeeguImages");
				filepath.mkdirs();
				// The file name is "image_1000" plus the current millis, e.g. millis 123 gives
				// "image_1000123.jpg".
				String name = "image" + "_1000" + System.currentTimeMillis() +".jpg";
				File file = new File(filepath,name);
				outputStream = new FileOutputStream(file);
				bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
				outputStream.flush();
				outputStream.close();
				// Broadcasts ACTION_MEDIA_MOUNTED on the storage root after the file is closed.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
			}catch (Exception e){
				e.printStackTrace();
			}
			return bmp;

		}else {
			return null;
		}
	}

	@Override
	public android.content.Loader<Object[]> onCreateLoader(int id, Bundle args) {
		// The loader opened here is hidden only in onLoadFinished, once noOfCallBacks reaches
		// MAX_CALLBACKS. An id that matches no loader returns null and never adds a callback.
		showLoader(getString(R.string.please_wait));
		if (id == PendingInvoiceLoader.getLoaderId()) {
			return new PendingInvoiceLoader(this, PendingInvoiceLoader.DataTypes.REFRSH_DATA_FROM_SERVER, mallsDetails);
		} else if (id == SettingsLoader.getLoaderId()) {
			return new SettingsLoader(this, SettingsLoader.DataTypes.CHECK_IN, mallsDetails);
		}
		else if (id == OtherCustomersDataLoader.getLoaderId()) {
			return new OtherCustomersDataLoader(this, mallsDetails);
		} else if (id == CreditLimitLoader.getLoaderId()) {
			return new CreditLimitLoader(this, CreditLimitLoader.DataTypes.CREDIT_LIMIT_LAST_ORDERS, mallsDetails);
		}
		return null;
	}

	@Override
	public void onLoadFinished(android.content.Loader<Object[]> loader, Object[] data) {
		// Counts every finished loader, including ones with no branch below, so MAX_CALLBACKS must
		// equal the number of loaders started.
		noOfCallBacks++;
		if (loader.getId() == SettingsLoader.getLoaderId()) {
			((Boolean) data[2]).booleanValue();

			// Settings results are read by position: index 3 for geo-fence, 4 for customer edit, 6
			// for the FC passcode flag.
			isGeoFenceAllowed = (boolean) data[3];
			isCustomerEditAllowed = (boolean) data[4];
			CustomerDA da = new CustomerDA();
			isRegisteredCustomerEditable = da.getCustomerUpdate(mallsDetails.site);
			if (img_edit != null) {
				if (isRegisteredCustomerEditable) {
					img_edit.setVisibility(View.VISIBLE);
				} else {
					img_edit.setVisibility(View.VISIBLE);
				}
			}
			isFCPasscodeRequired = (boolean) data[6];
			isGeoFenceAllowed =true;
			isCustomerEditAllowed= true;
			llBlock.setVisibility(View.GONE);


		}
		else if (loader.getId() == CreditLimitLoader.getLoaderId()) {
			// Credit results are read by position: limit object, last orders, overdue amount, due
			// amount.
			creditLimit = (CustomerCreditLimitDo) data[0];
			vecLastOrders = (Vector<TrxHeaderDO>) data[1];
			overDueAmt = (double) data[2];
			dueAmt = (double) data[3];

			// For this user type the limit comes from the customer record, and available is
			// rebuilt as limit minus outstanding. For example, "5000" and "1200" give the string
			// "3800.0".
			if(userType == 100) {
				creditLimit.creditLimit = mallsDetails.CustomerCreditLimit;
				creditLimit.availbleLimit = "" + (StringUtils.getDouble(creditLimit.creditLimit) - StringUtils.getDouble(creditLimit.outStandingAmount));
			}
			tvCustomerCreditValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.creditLimit)));

			double avaliLimit = StringUtils.getFloat(creditLimit.availbleLimit);
			// A negative available limit is shown as 0. For example, limit 1000 with 1500
			// outstanding gives -500, displayed as 0.
			if (avaliLimit < 0) {
				tvCustomerCreditAvailValue.setText("" + amountFormate.format(0));
			} else {
				tvCustomerCreditAvailValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.availbleLimit)));
			}

			tvCustomerOutStandingBalanceValue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.outStandingAmount)));
			tv_OverDue.setText(amountFormate.format(overDueAmt));
			tv_Due.setText(amountFormate.format(dueAmt));


			if (vecLastOrders != null && vecLastOrders.size() > 0) {
				// Element 0 is treated as the latest order for both the date and the last-amount
				// fields.
				String orderDate=vecLastOrders.get(0).trxDate;
				Log.e("lastOrder1111", " " + vecLastOrders.size());
				noORders.setVisibility(View.GONE);
				Recylerview.setVisibility(View.VISIBLE);
				CustomerAdapter customerAdapter = new CustomerAdapter(vecLastOrders);

				Recylerview.setAdapter(customerAdapter);
				tv_lastorderdatevalue.setText(CalendarUtils.getFormatedDatefromString(orderDate));
				double total_last_5_amount_value=0;
				// number of orders (at most 5) averaged below
				int total_last_5_amount_divide;

				// Averages the first five orders only. Each net amount is total - discount + tax -
				// other discount + Attribute9, rounded before summing. For example, 100 - 10 + 5 -
				// 2 + 3 = 96.
				if (vecLastOrders != null && vecLastOrders.size() > 5) {
					for (int i = 0; i < 5; i++) {
						TrxHeaderDO thdo = vecLastOrders.get(i);
						double nullSafeAmount = (thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount - thdo.totalOtherDiscountAmount + StringUtils.getDouble(thdo.Attribute9));
						double roundedNewValue = StringUtils.roundDoubleNew(nullSafeAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						total_last_5_amount_value = total_last_5_amount_value + roundedNewValue;
					}
					total_last_5_amount_divide=5;
				}else if (vecLastOrders != null && vecLastOrders.size() < 6){
					for (int i = 0; i < vecLastOrders.size(); i++) {
						TrxHeaderDO thdo = vecLastOrders.get(i);
						double roundedNewValue = StringUtils.roundDoubleNew((thdo.totalAmount - thdo.totalDiscountAmount + thdo.totalTAXAmount - thdo.totalOtherDiscountAmount + StringUtils.getDouble(thdo.Attribute9)), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
						total_last_5_amount_value = total_last_5_amount_value + roundedNewValue;
					}
					total_last_5_amount_divide=vecLastOrders.size();
				} else {
					total_last_5_amount_divide=0;
				}

				// The divisor is at least 1 here, because the outer check requires a non-empty
				// list. For example, orders of 96, 100 and 104 over 3 give 100.
				double ytes= total_last_5_amount_value/total_last_5_amount_divide;

				tv_lastorderdatevalue12.setText((getResources().getString(R.string.Last))+total_last_5_amount_divide+(getResources().getString(R.string.INVOICE))+"(s)");
				llLastFiveOrder.setClickable(true);
				llLastFiveOrder.setEnabled(true);
				ll_lastorder.setClickable(true);
				ll_lastorder.setEnabled(true);
				tv_lastavgamountvalue.setText(""+amountFormate.format(ytes));
				// Uses the same net formula as the average but without rounding.
				tv_lastamountvalue.setText(""+amountFormate.format(vecLastOrders.get(0).totalAmount-vecLastOrders.get(0).totalDiscountAmount+vecLastOrders.get(0).totalTAXAmount-vecLastOrders.get(0).totalOtherDiscountAmount+StringUtils.getDouble(vecLastOrders.get(0).Attribute9)));
				tvmonthlysalesvalue.setText("" + amountFormate.format(StringUtils.getFloat(creditLimit.monthlySalesAmount)));


			} else {
				tv_lastorderdatevalue.setText(getResources().getString(R.string.na));
				tv_lastorderdatevalue12.setText(getResources().getString(R.string.na));
				llLastFiveOrder.setClickable(false);
				llLastFiveOrder.setEnabled(false);
				ll_lastorder.setClickable(false);
				ll_lastorder.setEnabled(false);
				Recylerview.setVisibility(View.GONE);
				noORders.setVisibility(View.VISIBLE);
				tv_lastavgamountvalue.setText(""+amountFormate.format(0d));
				tv_lastamountvalue.setText(""+amountFormate.format(0d));
				tvmonthlysalesvalue.setText("" + amountFormate.format(0d));


			}
		}
		// The check-in button appears only after every expected loader has reported.
		if (noOfCallBacks >= MAX_CALLBACKS) {
			hideLoader();
			btnCheckIn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Shows active and upcoming offers in one list and swaps the adapter when a tab is tapped. The
	 * active tab is filled first. Any popup already showing is dismissed so only one stays open.
	 */
	public void showPromotionsPopup(final ArrayList<OfferDO> offerAll, final ArrayList<OfferDO> offerFuture) {
		if (promotionsPopup != null && promotionsPopup.isShowing())
			promotionsPopup.dismiss();
		promotionsPopup = new PopupWindow(this);
		final View promoView = inflater.inflate(R.layout.promotions_popup, null);
		promotionsPopup = new PopupWindow(promoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		promotionsPopup.setOutsideTouchable(false);
		final ListView lvPromotions = (ListView) promoView.findViewById(R.id.lv_promotions);
		final TextView tvNoDataFound = (TextView) promoView.findViewById(R.id.tvNoDataFound);
		final ImageView ivNormal = (ImageView) promoView.findViewById(R.id.iv_normal);
		final ImageView ivFuture = (ImageView) promoView.findViewById(R.id.iv_future);
		Button btnNo = (Button) promoView.findViewById(R.id.btnNoPopup);
		Button btnYes = (Button) promoView.findViewById(R.id.btnYesPopup);
		lvPromotions.setCacheColorHint(0);
		lvPromotions.setFadingEdgeLength(0);
		if (offerAll != null && offerAll.size() > 0) {
			lvPromotions.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerAll));
		} else {
			lvPromotions.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}
		ivNormal.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ivNormal.setImageResource(R.drawable.active_select);
				ivFuture.setImageResource(R.drawable.upcoming_unselect);
				if (offerAll != null && offerAll.size() > 0) {
					lvPromotions.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerAll));
				} else {
					lvPromotions.setVisibility(View.GONE);
					tvNoDataFound.setVisibility(View.VISIBLE);
				}
			}
		});

		ivFuture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ivNormal.setImageResource(R.drawable.active_unselect);
				ivFuture.setImageResource(R.drawable.upcoming_select);

				if (offerFuture != null && offerFuture.size() > 0) {
					lvPromotions.setVisibility(View.VISIBLE);
					tvNoDataFound.setVisibility(View.GONE);
					lvPromotions.setAdapter(new ShowAllActivePromotionsAdapter(offerFuture));
				} else {
					lvPromotions.setVisibility(View.GONE);
					tvNoDataFound.setVisibility(View.VISIBLE);
				}

			}
		});

		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Disables the button for 600 ms so a quick second tap cannot start check-in
				// twice.
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				}, 600);
				promotionsPopup.dismiss();


				// Planograms, when present, are shown before check-in, and check-in then starts
				// from that popup's Yes button.
				if (vecPlanogramDOs != null && vecPlanogramDOs.size() > 0) {
					showPlanogramPopup(vecPlanogramDOs);
				} else {
					showLoader(getString(R.string.validating_your_current_location));
					// The 100 ms delay lets the location loader appear before performCheckIn runs
					// on the UI thread.
					new Handler().postDelayed(new Runnable() {

						public void run() {
							performCheckIn();
						}
					}, 100);
				}

			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				promotionsPopup.dismiss();
			}
		});

		try {
			// Showing can throw when the activity window is not available. The error is only
			// logged and no popup appears.
			promotionsPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists planograms and lets the user go on to check-in or close. An empty or null list shows
	 * the no-data text instead.
	 */
	public void showPlanogramPopup(Vector<PlanogramDO> vecPlanogram) {
		if (planogramPopup != null && planogramPopup.isShowing())
			planogramPopup.dismiss();
		planogramPopup = new PopupWindow(this);
		final View promoView = inflater.inflate(R.layout.planogram_list, null);
		planogramPopup = new PopupWindow(promoView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		planogramPopup.setOutsideTouchable(false);
		ListView lvPlanogram = (ListView) promoView.findViewById(R.id.lv_planogram);
		TextView tvNoDataFound = (TextView) promoView.findViewById(R.id.tvNoDataFound);
		Button btnNo = (Button) promoView.findViewById(R.id.btnNoPopup);
		Button btnYes = (Button) promoView.findViewById(R.id.btnYesPopup);
		ImageView ivPopupClose = (ImageView) promoView.findViewById(R.id.ivPopupClose);
		lvPlanogram.setCacheColorHint(0);
		lvPlanogram.setFadingEdgeLength(0);
		if (vecPlanogram != null && vecPlanogram.size() > 0) {
			lvPlanogram.setVisibility(View.VISIBLE);
			tvNoDataFound.setVisibility(View.GONE);
			lvPlanogram.setAdapter(new PlanogramListAdapter(this, vecPlanogramDOs, mallsDetails, lvPlanogram, tvNoDataFound, true));
		} else {
			lvPlanogram.setVisibility(View.GONE);
			tvNoDataFound.setVisibility(View.VISIBLE);
		}

		ivPopupClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				planogramPopup.dismiss();
			}
		});
		btnYes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// Disables the button for 600 ms to block a repeated check-in from double taps.
				v.setClickable(false);
				v.setEnabled(false);
				new Handler().postDelayed(new Runnable() {
					public void run() {
						v.setClickable(true);
						v.setEnabled(true);

					}
				}, 600);
				planogramPopup.dismiss();
				showLoader(getString(R.string.validating_your_current_location));
				// The delay lets the loader draw before performCheckIn starts.
				new Handler().postDelayed(new Runnable() {

					public void run() {
						performCheckIn();
					}
				}, 100);

			}
		});
		btnNo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				planogramPopup.dismiss();

			}
		});

		try {
			planogramPopup.showAtLocation(llMain, Gravity.CENTER, 0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cheque is hidden, so only cash (mode 1) or credit (mode 2) can be chosen. The mode must be
	 * set before navigating, which reads it.
	 */
	private void showPaymentModePopup() {
		final View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog paymentDialog = new CustomDialog(this, paymentView);
		paymentDialog.setCancelable(true);

		Button btnCash = (Button) paymentView.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) paymentView.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) paymentView.findViewById(R.id.btn_CreditPayment);
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);

		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				ORDER_PAYMENT_MODE = 1;
				navigateToSalesOrderRemotely();
			}
		});

		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				ORDER_PAYMENT_MODE = 2;
				navigateToSalesOrderRemotely();
			}
		});

		if (!paymentDialog.isShowing()) {
			paymentDialog.showCustomDialog();
		}

	}

	/**
	 * Reuses the payment layout as a choice between sales (cash button) and returns (credit
	 * button).
	 */
	private void showRemotePopup(){
		final View paymentView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog paymentDialog = new CustomDialog(this, paymentView);
		paymentDialog.setCancelable(true);

		Button btnCash = (Button) paymentView.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) paymentView.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) paymentView.findViewById(R.id.btn_CreditPayment);
		TextView tv_poptitle = (TextView) paymentView.findViewById(R.id.tv_poptitle);
		tv_poptitle.setText(getResources().getString(R.string.Please_select_type));
		btnCash.setBackgroundResource(R.drawable.btn_sales);
		btnCredit.setBackgroundResource(R.drawable.btn_return);
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);

		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				// blockedStatus and customerType must be non-null, since equalsIgnoreCase is
				// called on them. A blocked customer gets only an alert and no order.
				if (mallsDetails.blockedStatus.equalsIgnoreCase("true")) {
					showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getResources().getString(R.string.Customer_has_been_blocked_please_contact_to_sales_manager), getResources().getString(R.string.OK), null, "");

				} else if (mallsDetails.customerType.equalsIgnoreCase("General Credit")) {
					ORDER_PAYMENT_MODE = 2;
					navigateToSalesOrderRemotely();
				}else if (mallsDetails.customerType.equalsIgnoreCase("Temporary Credit")) {
					showPaymentModePopup();
				} else {
					ORDER_PAYMENT_MODE = 1;
					navigateToSalesOrderRemotely();
				}
			}
		});

		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				paymentDialog.dismiss();
				// The flag stays true only while the visit is recorded on the worker thread. It is
				// cleared on the UI thread before the returns screen opens.
				isRemoteSales = true;
				// Location is requested before the visit is inserted.
				gpsUtills.getCurrentLatLng();
				new Thread(new Runnable() {
					@Override
					public void run() {
						insertCustomerVisit(getResources().getString(R.string.Remote_Sales));

						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isRemoteSales = false;
								Intent intent = new Intent(SalesmanCheckIn.this, ReturnOrderStatusActivity.class);
								intent.putExtra("mallsDetails", mallsDetails);
								intent.putExtra("from", "checkINOption");
								startActivity(intent);
							}
						});
					}
				}).start();
			}
		});

		// The guard avoids showing the same dialog twice.
		if (!paymentDialog.isShowing()) {
			paymentDialog.showCustomDialog();
		}
	}


}
