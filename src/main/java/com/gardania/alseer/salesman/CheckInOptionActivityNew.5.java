package com.gardania.alseer.salesman;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InitiativesDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.StaticSurveyDL;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.PerfectStoreGroupLevelDetailsDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.StoreCheckItemDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/*
 * Check-in options screen: dialogs, button-click handling and navigation helpers.
 */
public class CheckInOptionActivityNew extends BaseActivity implements GPSCallback
{
	private ArrayList<PendingInvicesDO> arrPendingInvoices;
	private boolean isOverDueSkipCustomerGroup;
	boolean isSalesAllowed;
	public Vector<String> vecstatusDO;
	private int ORDER_PAYMENT_MODE = -1;
	Intent intent = null;
	private boolean isSalesDoneForDay;
	private JourneyPlanDO mallsDetails;
	private String storeCheckID = "";
	private String PerfectStoreGroupId = "";
	private HashMap<String, HashMap<String, PerfectStoreGroupLevelDetailsDO>> hashMapPerfectStoreGroupLevelDetailsDO = new HashMap<>();
	private boolean isDone = false;
	private int pendingSurvey = -1;
	String creditModeDisplay = "";
	boolean isSTCInvoiceSelected = false;
	
	
	
	
	public void statusUpdate() {
		// Records a check-in row for the store-check type against the current visit and journey.
		// mallsDetails must be set first.
		StatusDO sdo = new StatusDO();
		sdo.UUid 				= "";
		sdo.Userid 				= user_id;
		sdo.Customersite 		= mallsDetails.site;
		sdo.Date 				= CalendarUtils.getCurrentDate();
		sdo.Visitcode 			= mallsDetails.VisitCode;
		sdo.JourneyCode 		= mallsDetails.JourneyCode;
		sdo.Status 				= "1";
		sdo.Action 				= AppConstants.Action_CheckIn;
		sdo.Type 				= AppConstants.Type_StoreCheck;
		new StatusDA().insertOptionStatus(sdo);
		
	}
	@Override
	public void onButtonYesClick(String from) 
	{
		super.onButtonYesClick(from);
		if(from.equalsIgnoreCase("goldenStoreCheck"))
		{
			
		}
		else if(from.equalsIgnoreCase("checkoutInitiative")){
			if(pendingSurvey > 0)
			{
				// "Later" is the positive button here, so Yes on "checkoutSurvey" goes on to the
				// checkout prompt. No opens the survey screen.
				showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.Survey_pending), getString(R.string.Later), getString(R.string.Execute_Now), "checkoutSurvey");
				
			}
			else
			{
				showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
				
			}
		}
		else if(from.equalsIgnoreCase("checkoutSurvey"))
		{
			showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
		}
		else if(from.equalsIgnoreCase("checkoutSavedOrder"))
		{
			new Thread(new Runnable() {
				
				@Override
				public void run() 
				{
					// The delete runs off the UI thread. The dialog must be shown through
					// runOnUiThread.
					final boolean isDeleted = new OrderDA().deleteSavedOrder(mallsDetails.site);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() 
						{
							// If the delete fails, no dialog is shown and the user stays on this
							// screen.
							if(isDeleted)
								showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), getString(R.string.want_to_checkout), getString(R.string.Yes), getString(R.string.No), "checkout");
							
						}
					});
					
				}
			}).start();
			
		}
		
		else if(from.equalsIgnoreCase("menuCheckout"))
		{
			// The location fix is requested before checkout starts.
			gpsUtills.getCurrentLatLng();
			checkoutFromOUtlet();
		}
		else if(from.equalsIgnoreCase("replace"))
		{
			navigateToSalesmanReplacementOrder();
		}
		else if (from.equalsIgnoreCase("advorderdone_checkout")) {
			navigateToSalesOrder7DaysLoad();
		}else if(from.equalsIgnoreCase("AfterImage_checkout")){
			Intent in = new Intent(this,CaptureInventoryActivity.class);
			// isDone is only ever set to true here, never back to false. Once the store check is
			// in vecstatusDO, later launches keep passing true.
			if(vecstatusDO!=null && vecstatusDO.size()>0 && vecstatusDO.contains(AppConstants.Type_StoreCheck))
        		isDone = true;
			in.putExtra("name", "" + getString(R.string.Capture_Inventory));
			in.putExtra("storeCheckID", storeCheckID);
			in.putExtra("isForAfterImageDone", false);
			in.putExtra("mallsDetails", mallsDetails);
			in.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);
			in.putExtra("from", "checkin");
			in.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
			in.putExtra("isDone", isDone);
			in.putExtra("isFromCheckOut", true);
			in.putExtra("isSalesDoneForDay", isSalesDoneForDay);
			// checkType 1001 marks the after-image capture at checkout. The store-check launches
			// below use 1000.
			in.putExtra("checkType", 1001);
			startActivity(in);
		}
		else if(from.equalsIgnoreCase("INVALID_LOCATION")){
			performCheckOutOperation(false);
		}
	}

	@Override
	public void onButtonNoClick(String from) 
	{
		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("goldenStoreCheck"))
		{
		}
		else if(from.equalsIgnoreCase("checkoutSavedOrder"))
		{
			Intent intent = new Intent(this,OrderSummary.class);
			intent.putExtra("mallsDetails",mallsDetails);
			intent.putExtra("isFromCustomer",true);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("checkoutInitiative")){
			Intent intent= new Intent(CheckInOptionActivityNew.this,InitiativesListActivity.class);
			intent.putExtra("mallsDetails",mallsDetails);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("checkoutSurvey"))
		{
			Intent intent= new Intent(CheckInOptionActivityNew.this,SurveyNewActivity.class);
			intent.putExtra("SURVEY", 2);
			intent.putExtra("mallsDetails",mallsDetails);
			startActivity(intent);
		}
		else if(from.equalsIgnoreCase("replace"))
		{
			navigateToSalesmanReplacementOrder();
		}
	}
	
	@Override
	public void onButtonNoClick(String tag, Object objet) 
	{
		super.onButtonNoClick(tag);
		
		// The unboxing cast throws if objet is null or is not a Boolean, so every caller using
		// this tag must pass a Boolean.
		boolean b = (Boolean)objet;
		
		if (tag.equalsIgnoreCase("advorderdone_checkout")) {
			// When b is true the pre-checkout popup always shows. When it is false, it shows only
			// if no passcode is required.
			if(b){
				showPreCheckoutPopup(true, true);
			}else{
				if(!isPasscodeRequired){
					showPreCheckoutPopup(true, true);
				}
			}
		}
	}
	
	private void moveToExpiryCheckActivity(){
		Intent expiryCheckIntent = new Intent(CheckInOptionActivityNew.this, ExpiryCheckDetailActivity.class);
		expiryCheckIntent.putExtra("mallsDetails", mallsDetails);
		startActivity(expiryCheckIntent);
	}

	private void showPaymentModePopup(){
		
		View dialogView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, dialogView);
		customDialog.setCancelable(true);
		
		Button btn_CashPayment = (Button) dialogView.findViewById(R.id.btn_CashPayment);
		Button btn_ChequePayment = (Button) dialogView.findViewById(R.id.btn_ChequePayment);
		Button btn_CreditPayment = (Button) dialogView.findViewById(R.id.btn_CreditPayment);
		
		// With no credit label, the credit button keeps its layout text. Its label is still
		// compared below, so it must not be null.
		if (!TextUtils.isEmpty(creditModeDisplay))
		{
			btn_CreditPayment.setText(""+creditModeDisplay);
		}
		
			// Recomputed each time the popup opens, so the flag always matches the label just
			// shown.
			if(creditModeDisplay.equalsIgnoreCase("STC Invoice"))
			 {
				isSTCInvoiceSelected = true;
			 }
			 else
			 {
				 isSTCInvoiceSelected = false;
			 }
		 
		 // Only cash and credit are offered; the cheque button is always hidden.
		 btn_ChequePayment.setVisibility(View.GONE);
		 btn_CreditPayment.setVisibility(View.VISIBLE);
		 
		btn_CashPayment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				customDialog.dismiss();
				// Cash sets the payment mode before the sales-allowed check, so the value is kept
				// even when the order is blocked.
				ORDER_PAYMENT_MODE = 1;
				
				// if customer is selected as a STC Invoice and customer type is cash then set customer type as CASH
				if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH"))
					mallsDetails.customerType = "CASH";
				
				if (!isSalesAllowed) {
					showCustomDialog(
							CheckInOptionActivityNew.this,
							getString(R.string.alert),
							"" + "Only "+ mallsDetails.NoofOutstandingInvoices+ " outstanding invoices allowed.Please collect payment to proceed further.",
							"OK", null, "");
				} else {
					navigateToSalesOrder(false);
				}

			
			}
		});
		
		btn_CreditPayment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				customDialog.dismiss();
				// if customer is selected as a STC Invoice and customer type is cash then set customer type as Temporary Credit 
				if (isSTCInvoiceSelected && !TextUtils.isEmpty(mallsDetails.customerTypeOroginal) && mallsDetails.customerTypeOroginal.equalsIgnoreCase("CASH"))
					mallsDetails.customerType = "Temporary Credit";
				
				if (!isSalesAllowed) {
					showCustomDialog(
							CheckInOptionActivityNew.this,
							getString(R.string.alert),
							"" + "Only "+ mallsDetails.NoofOutstandingInvoices+ " outstanding invoices allowed.",
							"OK", null, "");
				} else {
					// Customers in the overdue-skip group, or with no pending invoices, go
					// straight to a credit order. Otherwise the pending-invoice popup is shown and
					// ORDER_PAYMENT_MODE keeps its earlier value.
					if (!isOverDueSkipCustomerGroup	&& arrPendingInvoices != null && arrPendingInvoices.size() > 0)
					{
						showPendingInvoicePopup(arrPendingInvoices);
					} else {

						ORDER_PAYMENT_MODE = 2;
						navigateToSalesOrder(false);
					}
				}
				
				
				
			}
		});
		
		// Guards against showing the same dialog a second time.
		if (!customDialog.isShowing()) {

			customDialog.showCustomDialog();
		}
	}
	
	// Lets the user choose between a normal and a near-expiry order
	
	private void showOrderModePopup(){
		
		// Reuses the payment-mode layout. The cash button becomes "Near Expiry", the credit button
		// becomes "Normal", and cheque is hidden.
		View dialogView = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, dialogView);
		customDialog.setCancelable(true);
		
		Button btn_CashPayment = (Button) dialogView.findViewById(R.id.btn_CashPayment);
		Button btn_ChequePayment = (Button) dialogView.findViewById(R.id.btn_ChequePayment);
		Button btn_CreditPayment = (Button) dialogView.findViewById(R.id.btn_CreditPayment);
		
		btn_CreditPayment.setText(getResources().getString(R.string.normal));
		btn_CashPayment.setText(getResources().getString(R.string.Near_Expiry));
		
		btn_ChequePayment.setVisibility(View.GONE);
		 
		 btn_CreditPayment.setVisibility(View.VISIBLE);
		 btn_CreditPayment.setOnClickListener(new View.OnClickListener() {
		 			
		 			@Override
		 			public void onClick(View v) {
		 				
		 				customDialog.dismiss();
		 				// ORDER_PAYMENT_MODE is not set here. The order screen gets whatever was
		 				// last chosen, or -1 if no payment mode has been picked yet.
		 				navigateToSalesOrder(false);// false: normal order
		 				
		 				
		 			}
		 		});
		 btn_CashPayment.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
			
			public void onClick(View v) {
				customDialog.dismiss();
				navigateToSalesOrder(true);// true: near expiry order
			}
		});
		 
		if (!customDialog.isShowing()) {

			customDialog.showCustomDialog();
		}
	}
	private void navigateToSalesOrder(boolean isNearExpiry)
	{
		// vecstatusDO is dereferenced without a null check, so it must be loaded before any order
		// button can be pressed. The order screen opens only once a store-check status has been
		// recorded for this visit.
		if(!vecstatusDO.contains(AppConstants.Type_StoreCheck))
		{
			showCustomDialog(CheckInOptionActivityNew.this, getString(R.string.warning), "Please complete store check first.", getString(R.string.OK), null,"");
		}
		else
		{
			Intent intent = new Intent(this,SalesManRecommendedOrder.class);
			
			// The preference defaults to "", so an unset salesman type produces a regular sales
			// order.
			if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
			{
				intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
			}
			else{
				
				intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
			}
			
			intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
			intent.putExtra("mallsDetails", mallsDetails);
			intent.putExtra("from", "checkin");
			
			intent.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
			intent.putExtra("isNearExpiry", isNearExpiry);
			intent.putExtra("TRX_SUB_TYPE",TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
			intent.putExtra("ORDER_PAYMENT_MODE",ORDER_PAYMENT_MODE);
			startActivity(intent);
		}
	}

	/**
	 * Unlike navigateToSalesOrder, this path has no store-check gate. Non-PreSales users get an
	 * advance order instead of a sales order.
	 */
	private void navigateToSalesOrder7DaysLoad()
	{
		Intent intent = new Intent(this,SalesManRecommendedOrder7DLoadReq.class);
		
		if(preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales"))
		{
			intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
		}else{
			intent.putExtra("TRX_TYPE",TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER());
		}
		
		intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
		intent.putExtra("mallsDetails", mallsDetails);
		intent.putExtra("from", "checkin");
		
		intent.putExtra("TRX_SUB_TYPE",TrxHeaderDO.get_TRX_SUBTYPE_SALES_ORDER());
		intent.putExtra("ORDER_PAYMENT_MODE",ORDER_PAYMENT_MODE);
		startActivity(intent);
		
	}
	
	
	private Dialog dialogDetails = null;
	private void showOrderTypesDialog() {
		// If the dialog is already on screen, nothing happens, so repeated taps cannot stack
		// dialogs.
		if(dialogDetails != null && dialogDetails.isShowing()) 
		{

		}
		else
		{
			
			InitiativesDA initiativesDA = new InitiativesDA();
			initiativesDA.getAllInitiativesIdsForCustomer(mallsDetails, preference.getStringFromPreference(Preference.USER_ID, ""));

			StaticSurveyDL staticSurveyDL = new StaticSurveyDL();
			staticSurveyDL.getCompletedSurveyCount(preference.getStringFromPreference(Preference.INT_USER_ID, ""));
			
			LinearLayout llPopup = (LinearLayout) inflater.inflate(R.layout.storecheck_popup, null);
			final LinearLayout llStoreCheck = (LinearLayout) llPopup.findViewById(R.id.llStoreCheck);
			LinearLayout llCaptureInventory = (LinearLayout) llPopup.findViewById(R.id.llCaptureInventory);
			TextView tvTaskHeader = (TextView) llPopup.findViewById(R.id.tvTaskHeader);
			TextView tvPrimaryStore = (TextView) llPopup.findViewById(R.id.tvPrimaryStore);
			TextView tvBackStore = (TextView) llPopup.findViewById(R.id.tvBackStore);
			Button btnSkip = (Button) llPopup.findViewById(R.id.btnSkip);
			ImageView ivYesNO = (ImageView) llPopup.findViewById(R.id.ivYesNO);
			ImageView ivCaptureInventory = (ImageView) llPopup.findViewById(R.id.ivCaptureInventory);
			
			btnSkip.setText("DONE");
			
			tvPrimaryStore.setText("Primary Store Check");
			tvBackStore.setText("Back Store Check");

			btnSkip.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
			
			
			dialogDetails = new Dialog(this,android.R.style.Theme_Holo_Dialog);
			dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The popup width is the stored display width minus 160 pixels. For example, a stored
			// width of 720 gives a 560-pixel popup.
			dialogDetails.addContentView(llPopup, new LinearLayout.LayoutParams(preference.getIntFromPreference(AppConstants.Device_Display_Width, AppConstants.DEVICE_DISPLAY_WIDTH_DEFAULT)-160, LinearLayout.LayoutParams.WRAP_CONTENT));			
			dialogDetails.show();
			
			llStoreCheck.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {

					// This row opens the store check with the back-store type and isBackStore set
					// to true. The row below opens it with the primary type.
					Intent intent = new Intent(CheckInOptionActivityNew.this,StoreCheckKhimjiActivity.class);
					intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isBackStore", true);
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype", ""	+ StoreCheckItemDO.getStoreCheckTypeBackStore());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					// The dialog is dismissed after the next screen starts. Returning to this
					// screen shows no popup until it is reopened.
					dialogDetails.dismiss();
				}
			});
			
			llCaptureInventory.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(CheckInOptionActivityNew.this,StoreCheckKhimjiActivity.class);
					intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
					intent.putExtra("mallsDetails", mallsDetails);
					intent.putExtra("from", "checkin");
					intent.putExtra("isDone", isDone);
					intent.putExtra("storechecktype", ""	+ StoreCheckItemDO.getStoreCheckTypePrimary());
					intent.putExtra("checkType", 1000);
					startActivity(intent);
					dialogDetails.dismiss();
				}
			});
			
			btnSkip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					dialogDetails.dismiss();
				}
			});
			
			setTypeFaceRobotoNormal(llPopup);

			tvTaskHeader.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		}
	}
	
	
	private void performAssetCapture() {
		
		// Asset capture needs a camera. Without one, only a toast is shown.
		if(isDeviceSupportCamera()){
						
			Intent intent = new Intent(CheckInOptionActivityNew.this,AssetScanListActivityNew.class);
			intent.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
			intent.putExtra("mallsDetails", mallsDetails);
			
			intent.putExtra("PerfectStoreGroupId", PerfectStoreGroupId);
			intent.putExtra("hashMapPerfectStoreGroupLevelDetailsDO", hashMapPerfectStoreGroupLevelDetailsDO);								
			startActivity(intent);
			
		}else{
			Toast.makeText(CheckInOptionActivityNew.this, "Sorry Device not supported to camera.", Toast.LENGTH_SHORT).show();
		}	
	}
	
	
 }
