/*
 * Shows a salesman's collected payments for a chosen date range in cheque, cash, online and POS
 * tabs, and starts printing either a summary of the range or a duplicate of one receipt.
 * initialize builds the views, sets the range to yesterday through today and calls loadPayments.
 * loadPayments reads the stored summary on a worker thread into the five payment maps and the
 * total, then updates the pager, print bar and total on the UI thread. The date pickers, the
 * refresh button and the tab listener all lead back to loadPayments or the print bar. printReceipt
 * fills customer_InvoiceDO, paymentHeaderDO, mallsDetails and arrInvoiceNumbers, which the receipt
 * popup and mailPrint then read, so it has to run before them.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvazo.app.port.bluetooth.PrinterConnector;
import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.google.android.material.tabs.TabLayout;
import com.gardania.alseer.parsers.GetPaymentSummaryParser;
import com.gardania.alseer.pinch.PaymentSummaryFragmentEndorsement;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentSummeryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiBackup;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiEnglish;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

/**
 * Relies on fields and helpers inherited from BaseActivity that are not declared here, such as
 * inflater, llBody, preference, user_id, curencyCode, amountFormate, decimalFormat, showLoader and
 * showCustomDialog.
 */
public class PaymentSummaryActivity extends BaseActivity{
	
	private RelativeLayout rlFrom, rlTo;
	/**
	 * Request id handed to showDialog when the header date text is tapped.
	 */
	private static final int DATE_DIALOG_ID = 0;
	/**
	 * Month values are 0-based, as Calendar and DatePickerDialog use them. They seed each picker
	 * and change only when a picked date passes the range check, so a picker reopens on the last
	 * accepted date.
	 */
	private int yearFrom, monthFrom, dayFrom, yearTo, monthTo, dayTo;
	/**
	 * Raw range bounds in the getOrderSummaryDate format. They go to the summary query and into
	 * every summary print intent, while the text views show a reformatted copy.
	 */
	private String fromDate, toDate;
	private TextView tvPageTitle, tvPreviewHeadDate, tvTotalCollection,
			tvTotalCollectionTag, tvFromDate, tvToDate,tvFromDateTag, tvToDateTag;
	
	private TextView tvCustomerName,tvTotalCollectionCurrency;
	private Button btnRefresh,btnPrint,btnPrint_Summarry;
	private LinearLayout llCustomerInvoice,llPrint;

	private TabLayout tabs;
	private ViewPager pager;
	/**
	 * Supplies both page titles and the page count (4) to the adapter. loadTabs replaces the first
	 * three with localized strings, and "POS" stays literal.
	 */
	private String[] TITLES = { "Cheque", "Cash","Online","POS" };

	/**
	 * Each map is replaced as a whole by loadPayments rather than cleared. The credit card map has
	 * no tab, but it still counts when the summary print checks whether anything exists to print.
	 */
	private HashMap<String, Customer_InvoiceDO> hmCashDetails = new HashMap<String, Customer_InvoiceDO>();
	private HashMap<String, Customer_InvoiceDO> hmChequeDetails = new HashMap<String, Customer_InvoiceDO>();
	private HashMap<String, Customer_InvoiceDO> hmCreditCardDetails = new HashMap<String, Customer_InvoiceDO>();
	private HashMap<String, Customer_InvoiceDO> hmOnlinePaymentDetails = new HashMap<String, Customer_InvoiceDO>();

	private HashMap<String, Customer_InvoiceDO> hmPOSPaymentDetails = new HashMap<String, Customer_InvoiceDO>();
	/**
	 * Range total taken from slot 2 of the summary array and shown formatted under the tabs.
	 */
	private float totalCollection = 0;
	/**
	 * Static, so every instance of this activity shares the localized titles that loadTabs last
	 * wrote.
	 */
	private static String CHEQUE = "",CASH="",Online;
	/**
	 * isCashSelected stays "" until a tab is selected, then holds CHEQUE, CASH, ONLINE or POS. The
	 * single-type print sends true only for CASH.
	 */
	private String strSelectedDateToPrint = "",isCashSelected="";
	private PaymentPagerAdapter paymentPagerAdapter;

	/**
	 * Holds string amounts that setTotalAmount parses and sums.
	 */
	private HashMap<String, String> hsTotal;
	
	/**
	 * Fields from here down are written by the receipt worker in printeReceipt and read later on
	 * the UI thread by the print popup and mailPrint.
	 */
	private Customer_InvoiceDO customer_InvoiceDO;
	ArrayList<PendingInvicesDO> arrInvoiceNumbers;
	JourneyPlanDO mallsDetails;
	PaymentHeaderDO paymentHeaderDO;

	@Override
	public void initialize() {
		
		// The screen layout is inflated without a parent and then added to the inherited body
		// container at full size.
		llCustomerInvoice = (LinearLayout) inflater.inflate(
				R.layout.activity_payment_summary, null);
		llBody.addView(llCustomerInvoice, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		SetToolbarTitle(getString(R.string.Payment_Summary));

		loadTabs();
		// Binds every view field, so it has to run before the date setup below and before
		// loadPayments touches tvFromDate, tvToDate or the pager.
		intialiseControls();
		loadTabs();
		
		// The from picker opens on yesterday's day number and the to picker on today's. On the
		// 15th, for example, dayFrom is 14 and dayTo is 15.
		Calendar cal = Calendar.getInstance();
		monthFrom = cal.get(Calendar.MONTH);
		yearFrom = cal.get(Calendar.YEAR);
		dayFrom = cal.get(Calendar.DAY_OF_MONTH)-1;
		monthTo= cal.get(Calendar.MONTH);
		yearTo= cal.get(Calendar.YEAR);
		dayTo = cal.get(Calendar.DAY_OF_MONTH);
		// Each date view shows the formatted date and keeps the raw string as its tag, matching
		// what the pickers later write.
		String currentDate = CalendarUtils.getPreviousDate();
		fromDate = currentDate;
		tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
		tvFromDate.setTag(fromDate);
		toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
		tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
		tvToDate.setTag(toDate);
		// First load of the default yesterday-to-today range.
		loadPayments();
		
		btnPrint.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Prints only the payment type of the current tab (isSingleMode true) over the
				// same range the screen shows.
				Intent intent = new Intent(PaymentSummaryActivity.this, PrinterConnectorArabic.class);
				intent.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
				intent.putExtra("isSingleMode",true);
				intent.putExtra("isCashSelected",isCashSelected.equalsIgnoreCase("CASH"));
				intent.putExtra("isCustomerSummary",false);
				intent.putExtra("customerId","");
				intent.putExtra("fromDate",fromDate);
				intent.putExtra("toDate",toDate);
				startActivity(intent);
			}
		});

	
		
		btnPrint_Summarry.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
				// The button stays disabled for 1000 ms. showPrintModePopup clicks a printer
				// button and starts an activity at once, so a quick second tap would start a
				// second print.
				btnPrint_Summarry.setClickable(false);
				btnPrint_Summarry.setEnabled(false);
				showPrintModePopup();

				final Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						btnPrint_Summarry.setClickable(true);
						btnPrint_Summarry.setEnabled(true);
					}
				}, 1000);

			}
		});
		
		tvPreviewHeadDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the header date opens the dialog registered under DATE_DIALOG_ID.
				showDialog(DATE_DIALOG_ID);
			}
		});
		
		// The date text views forward taps to their enclosing layouts, so a tap on either one
		// opens the same picker.
		tvFromDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlFrom.performClick();
			}
		});
		
		tvToDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				rlTo.performClick();
			}
		});
		
		rlFrom.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new picker is built on each tap, starting from the last accepted from date,
				// and its result goes to fromDateListner.
				new DatePickerDialog(
						PaymentSummaryActivity.this,
						fromDateListner, yearFrom,
						monthFrom, dayFrom).show();
			}
		});

		rlTo.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				new DatePickerDialog(PaymentSummaryActivity.this, 
						toDateListner, yearTo,monthTo, dayTo).show();
			}
		});
		
		btnRefresh.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh needs a connection. It uploads pending data and then pulls payment
				// details from the server. Offline, only a warning is shown and the list is left
				// as it is.
				if(isNetworkConnectionAvailable(PaymentSummaryActivity.this)) {
					uploadData();
					refreshPayments();
				} else {
					showCustomDialog(PaymentSummaryActivity.this, getString(R.string.warning), getString(R.string.no_internet), getString(R.string.OK), "", "");
				}
			}
		});
		
		// The normal typeface is applied to the whole layout first, so the semibold calls after it
		// override it for the headline labels.
		setTypeFaceRobotoNormal(llCustomerInvoice);
		tvTotalCollectionTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvTotalCollectionCurrency.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvTotalCollection.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvFromDateTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
		tvToDateTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
	}
	
	/**
	 * Picking the same from date again does nothing. A date that gives a negative day difference
	 * to toDate is rejected with an alert, which leaves fields, views and data unchanged. Only an
	 * accepted date updates the picker fields and reloads.
	 */
	private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month,
				int day) {
			String selectedDate = CalendarUtils.getOrderSummaryDate(year, month, day);
			if(!selectedDate.equalsIgnoreCase(fromDate)) {
				if (CalendarUtils.getDiffBtwDatesInDays(selectedDate,
						toDate) >= 0) {
					yearFrom = year;
					monthFrom = month;
					dayFrom = day;
					fromDate = selectedDate;
					tvFromDate.setText(CalendarUtils
							.getFormatedDatefromString(fromDate));
					tvFromDate.setTag(fromDate);
					loadPayments();
				} else {
					showCustomDialog(
							PaymentSummaryActivity.this,
							getString(R.string.alert),
							getString(R.string.from_date_should_not_be_greater_than_to_date),
							getString(R.string.OK),null,null);
				}
			}
		}
	};
	
	/**
	 * Mirrors the from-date listener. The picked date is checked against fromDate, and a negative
	 * difference shows the to-date alert without changing anything.
	 */
	private DatePickerDialog.OnDateSetListener toDateListner = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int month,
				int day) {
			String selectedDate = CalendarUtils.getOrderSummaryDate(year, month, day);
			if(!selectedDate.equalsIgnoreCase(toDate)) {
				if (CalendarUtils.getDiffBtwDatesInDays(fromDate,
						selectedDate) >= 0) {
					yearTo = year;
					monthTo = month;
					dayTo = day;
					toDate = selectedDate;
					tvToDate.setText(CalendarUtils
							.getFormatedDatefromString(toDate));
					tvToDate.setTag(toDate);
					loadPayments();
				} else {
					showCustomDialog(
							PaymentSummaryActivity.this,
							getString(R.string.alert),
							getString(R.string.to_date_should_not_be_lesser_than_from_date),
							getString(R.string.OK),null,null);
				}
			}
		}
	};
	
	private void refreshPayments() {
		// The network call and the database reads run off the UI thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					showLoader(getString(R.string.please_wait));
					
					GetPaymentSummaryParser parser = new GetPaymentSummaryParser(PaymentSummaryActivity.this,user_id);
					
					// The sync stamps of the common master data log become the UPMJ and UPMT
					// request values. With no log row, both are "0".
					SynLogDO synLog = new SynLogDA().getSynchLog("GetCommonMasterDataSync");					
					String upmj = "0";
					String upmt = "0";					
					if(synLog != null)
					{
						upmj = synLog.UPMJ;
						upmt = synLog.UPMT;
					}
					ConnectionHelper helper = new ConnectionHelper(null);
					// The response is handed to GetPaymentSummaryParser under the
					// "GetPaymentDetailsSync" name.
					helper.sendRequest(PaymentSummaryActivity.this, BuildXMLRequest.getPaymentDetails(user_id,upmj,upmt), parser, "GetPaymentDetailsSync", preference);
				
				} catch(Exception e) {
					e.printStackTrace();
				} finally {
					// Runs in finally, so the stored data is reloaded even when the request
					// throws, and the screen still shows whatever is in the local tables.
					loadPayments();
				}
			}
		}).start();
	}

	private void intialiseControls() {
		btnPrint_Summarry=(Button) llCustomerInvoice.findViewById(R.id.btnPrint_Summarry);
		btnPrint=(Button) llCustomerInvoice.findViewById(R.id.btnPrint);
		llPrint=(LinearLayout) llCustomerInvoice.findViewById(R.id.llPrint);
		tvPageTitle = (TextView) llCustomerInvoice.findViewById(R.id.tvPageTitle);

		tvPreviewHeadDate = (TextView) llCustomerInvoice.findViewById(R.id.tvPreviewHeadDate);
		tvTotalCollection = (TextView) llCustomerInvoice.findViewById(R.id.tvTotalCollection);
		btnRefresh = (Button) llCustomerInvoice.findViewById(R.id.btnRefresh);
		tvTotalCollectionTag = (TextView) llCustomerInvoice.findViewById(R.id.tvTotalCollectionTag);
		tvTotalCollectionCurrency = (TextView) llCustomerInvoice.findViewById(R.id.tvTotalCollectionCurrency);
		tabs=(TabLayout)llCustomerInvoice.findViewById(R.id.tabs);
		pager=(ViewPager)llCustomerInvoice.findViewById(R.id.pager);
		tvFromDate = (TextView) llCustomerInvoice.findViewById(R.id.tvFromDate);
		tvToDate = (TextView) llCustomerInvoice.findViewById(R.id.tvToDate);
		tvFromDateTag = (TextView) llCustomerInvoice.findViewById(R.id.tvFromDateTag);
		tvToDateTag = (TextView) llCustomerInvoice.findViewById(R.id.tvToDateTag);
		rlFrom = (RelativeLayout) llCustomerInvoice.findViewById(R.id.rlFrom);
		rlTo = (RelativeLayout) llCustomerInvoice.findViewById(R.id.rlTo);

		// White tab strip. Unselected titles take unselected_tab and the selected title takes
		// color_highlited.
		tabs.setBackgroundColor(getResources().getColor(R.color.white));

		tabs.setTabTextColors(getResources().getColor(R.color.unselected_tab), getResources().getColor(R.color.color_highlited));

		Calendar cal = Calendar.getInstance();
		int yr_curr = cal.get(Calendar.YEAR);
		int mnth_curr = cal.get(Calendar.MONTH);
		int day_curr = cal.get(Calendar.DAY_OF_MONTH);
		// Builds the header date from today. A day below 10 gets a leading zero, so 5 becomes "05"
		// while 12 stays "12". The month index is 0-based, so 1 is added before
		// getMonthFromNumber.
		strSelectedDateToPrint = (day_curr < 10 ? "0" + day_curr : day_curr) + " " + CalendarUtils.getMonthFromNumber(mnth_curr + 1) + ", " + yr_curr;
		tvPreviewHeadDate.setText(""+strSelectedDateToPrint);
		
	
		
        // Each tab selection sets the print button label and the isCashSelected code, and shows
        // the print bar only when that payment type's map has entries. Positions follow TITLES
        // (0 cheque, 1 cash, 2 online, 3 POS); there is no credit card page, so "CR" is not reached.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(final TabLayout.Tab tab) {
            	
            	if (tab.getPosition()==0){
            		isCashSelected="CHEQUE";
            		btnPrint.setText("Print Cheque Summary");
            		if(hmChequeDetails!=null&&!hmChequeDetails.isEmpty())
        			{
        				llPrint.setVisibility(View.VISIBLE);
        			}
        			else
        			{
        				llPrint.setVisibility(View.GONE);
        			}
            	}
            	else if (tab.getPosition()==1){
            		isCashSelected="CASH";
            		btnPrint.setText("Print Cash Summary");
                    if(hmCashDetails!=null&&!hmCashDetails.isEmpty())
        			{
        				llPrint.setVisibility(View.VISIBLE);
        			}
        			else
        			{
        				llPrint.setVisibility(View.GONE);
        			}
            	}
            	else if (tab.getPosition()==4){
            		isCashSelected="CR";
            		btnPrint.setText("Print Credit Card Summary");
                    if(hmCreditCardDetails!=null&&!hmCreditCardDetails.isEmpty())
        			{
        				llPrint.setVisibility(View.VISIBLE);
        			}
        			else
        			{
        				llPrint.setVisibility(View.GONE);
        			}
            	}
            	else if (tab.getPosition()==2){
            		isCashSelected="ONLINE";
            		btnPrint.setText("Print Online Summary");
                    if(hmOnlinePaymentDetails!=null&&!hmOnlinePaymentDetails.isEmpty())
        			{
        				llPrint.setVisibility(View.VISIBLE);
        			}
        			else
        			{
        				llPrint.setVisibility(View.GONE);
        			}
            	}
            	else if (tab.getPosition()==3){
            		isCashSelected="POS";
            		btnPrint.setText("Print POS Summary");
                    if(hmPOSPaymentDetails!=null&&!hmPOSPaymentDetails.isEmpty())
        			{
        				llPrint.setVisibility(View.VISIBLE);
        			}
        			else
        			{
        				llPrint.setVisibility(View.GONE);
        			}
            	}
                
            }
            @Override public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override public void onTabReselected(final TabLayout.Tab tab) {
            }

        });
        // Hides the inherited checkout and logout controls on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
	}

	/** The summary of the payments of the dates (PaymentSummeryDA.getPaymentSummary's positional array). */
	Object[] loadPaymentSummary(String fromDate, String toDate, String empNo) {
		return new PaymentSummeryDA().getPaymentSummary(fromDate, toDate, empNo);
	}

	private void loadPayments() {
		// The loader opens on the calling thread and is hidden at the end of the UI-thread block
		// below.
		showLoader(getString(R.string.loading_data));
		new Thread(new Runnable() {

			@Override
			public void run() {
				
				// Queries by the employee number stored in preferences, with "" when none is
				// saved.
				Object[] objects = loadPaymentSummary(fromDate, toDate,preference.getStringFromPreference(Preference.EMP_NO, ""));
				// Slot order of the summary array: 0 cash map, 1 cheque map, 2 total as a Float, 3
				// credit card map, 4 online map, 5 POS map. These fields are written on this
				// worker thread and read by the UI-thread block below.
				hmCashDetails = (HashMap<String, Customer_InvoiceDO>) objects[0];
				hmChequeDetails = (HashMap<String, Customer_InvoiceDO>) objects[1];
				totalCollection = (Float) objects[2];
				hmCreditCardDetails = (HashMap<String, Customer_InvoiceDO>) objects[3];
				hmOnlinePaymentDetails = (HashMap<String, Customer_InvoiceDO>) objects[4];
				hmPOSPaymentDetails = (HashMap<String, Customer_InvoiceDO>) objects[5];
				
				// View work has to run on the UI thread, so the pager, print bar and total are
				// updated here.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						
						if(objects != null && objects.length > 0) {
							// The adapter is created and linked to the tabs only on the first
							// load. Later loads call refresh, and because getItemPosition returns
							// POSITION_NONE, every page is rebuilt from the new maps.
							if(paymentPagerAdapter==null) {
								paymentPagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager());
								pager.setAdapter(paymentPagerAdapter);
								tabs.setupWithViewPager(pager);
							} else {
								paymentPagerAdapter.refresh();
							}
						}
						
						// Only the cash and cheque selections update the print bar here. For the
						// online and POS tabs the bar keeps its last state until the tab is
						// selected again, and with isCashSelected still "" neither branch runs.
						if(isCashSelected.equalsIgnoreCase("CASH"))
						{
							btnPrint.setText("Print Cash Summary");
							if(hmCashDetails!=null&&!hmCashDetails.isEmpty())
							{
								llPrint.setVisibility(View.VISIBLE);
							}
							else
							{
								llPrint.setVisibility(View.GONE);
							}
						}
						else if(isCashSelected.equalsIgnoreCase("CHEQUE"))
						{
							btnPrint.setText("Print Cheque Summary");
							if(hmChequeDetails!=null&&!hmChequeDetails.isEmpty())
							{
								llPrint.setVisibility(View.VISIBLE);
							}
							else
							{
								llPrint.setVisibility(View.GONE);
							}
						}
						
						tvTotalCollection.setText(amountFormate.format(totalCollection));
						tvTotalCollectionCurrency.setText(curencyCode);
						
						// The range summary button appears only after a load completes.
						btnPrint_Summarry.setVisibility(View.VISIBLE);
						hideLoader();
					}
				});
			}
		}).start();
	}
	
	/**
	 * Parses each value of hsTotal with StringUtils.getFloat and adds it up. A null or empty map
	 * gives 0, and values "10.5" and "4.5" give 15.
	 */
	private void setTotalAmount() {
		float total = 0;
    	if(hsTotal != null && hsTotal.size() > 0) {
    		Iterator<String>iterator = hsTotal.keySet().iterator();
    		while (iterator.hasNext()) {
				String string = iterator.next();
				total = total + StringUtils.getFloat(hsTotal.get(string));
			}
    	}
		
		tvTotalCollection.setText(amountFormate.format(total));
		
		tvTotalCollectionCurrency.setText(curencyCode);
	}
	
	/**
	 * Stores the chosen receipt and passes its own argument on as printeReceipt's second
	 * parameter, with 100 as the print type. So printReceipt(x, 600) becomes printeReceipt(100,
	 * 600), which takes the mail path.
	 */
	public void printReceipt(Customer_InvoiceDO customer_InvoiceDO,int print_type) {
		this.customer_InvoiceDO = customer_InvoiceDO;
		 printeReceipt(100, print_type);
	}

	/**
	 * print_type travels on to the printer screens. print picks the output: 600 renders and mails
	 * the receipt, and any other value opens the printer choice.
	 */
	public void printeReceipt(final int print_type,final int print) {
		showLoader(getString(R.string.please_wait));
		try {

			Thread thread = new Thread(new Runnable() {
				@SuppressWarnings("static-access")
				@Override
				public void run() {
					
						CustomerDetailsDA customerDetailsDA = new CustomerDetailsDA();
						PaymentDetailDA paymentDetailDA = new PaymentDetailDA();
						// Looks up the customer record by the receipt's site id. Its site, visit
						// code and salesman code go into the header.
						mallsDetails = customerDetailsDA.getCustometBySiteId(customer_InvoiceDO.customerSiteId);
						paymentHeaderDO = new PaymentHeaderDO();
						// Fixed values: row status "1", rate "1", and payment status and status
						// "0". The amount is formatted with the inherited decimalFormat.
						paymentHeaderDO.rowStatus = "1";
						paymentHeaderDO.receiptId = customer_InvoiceDO.receiptNo;
						paymentHeaderDO.preReceiptId = customer_InvoiceDO.receiptNo;

						paymentHeaderDO.paymentDate = customer_InvoiceDO.reciptDate;
						paymentHeaderDO.siteId = mallsDetails.site;

						paymentHeaderDO.empNo = preference.getStringFromPreference(preference.EMP_NO, "");
						paymentHeaderDO.amount = "" + decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount));
						paymentHeaderDO.currencyCode = "" + curencyCode;
						paymentHeaderDO.rate = "1";
						paymentHeaderDO.visitCode = "" + mallsDetails.VisitCode;
						paymentHeaderDO.paymentStatus = "0";
						paymentHeaderDO.status = "0";

						paymentHeaderDO.salesOrgCode = preference.getStringFromPreference("ORG_CODE", "");

						paymentHeaderDO.appPayementHeaderId = paymentHeaderDO.appPaymentId;

						paymentHeaderDO.paymentType = getString(R.string.COLLECTION);
						paymentHeaderDO.salesmanCode = mallsDetails.salesmanCode;
						paymentHeaderDO.customerSignature = customer_InvoiceDO.CustomerSignature;
						
						paymentHeaderDO.LocalCurrencyCode = customer_InvoiceDO.LocalCurrencyCode;
						paymentHeaderDO.LocalAmount = customer_InvoiceDO.LocalAmount;
						paymentHeaderDO.ExchangeRate = customer_InvoiceDO.ExchangeRate;
						
						// The vehicle number is looked up from the employee number only when the
						// header has none.
						if (paymentHeaderDO.vehicleNo == null || paymentHeaderDO.vehicleNo.equalsIgnoreCase(""))
							paymentHeaderDO.vehicleNo = new VehicleDA().getVechicleNO(paymentHeaderDO.empNo);


						// Payment Details
						PaymentDetailDO pddo = new PaymentDetailDO();

						// A single payment detail built from the receipt, with null cheque fields
						// turned into "" and the amount copied as is.
						pddo.PaymentTypeCode = customer_InvoiceDO.paymentType;
						pddo.ChequeNo = customer_InvoiceDO.chequeNo == null ? "" : customer_InvoiceDO.chequeNo;
						pddo.ChequeDate = customer_InvoiceDO.chequeDate == null ? "" : customer_InvoiceDO.chequeDate;
						pddo.BankName = customer_InvoiceDO.bankName == null ? "" : customer_InvoiceDO.bankName;
						pddo.branchName = customer_InvoiceDO.branch == null ? "" : customer_InvoiceDO.branch;
						pddo.Amount = customer_InvoiceDO.amount;
						paymentHeaderDO.vecPaymentDetails.add(pddo);
						arrInvoiceNumbers = new ArrayList<PendingInvicesDO>();
						// Replaces customer_InvoiceDO with the record returned from the payment
						// tables. The loop below and the later popup read this returned record.
						customer_InvoiceDO = paymentDetailDA.getPaymentPaymentInvoice(customer_InvoiceDO);
						// The header takes the invoice list from the record only when it has none
						// of its own.
						if (paymentHeaderDO.vecPaymentInvoices == null
								|| paymentHeaderDO.vecPaymentInvoices.size() == 0)
							paymentHeaderDO.vecPaymentInvoices = customer_InvoiceDO.vecPaymentInvoices;
						// Adds one PendingInvicesDO per payment detail. totalAmount uses the
						// detail's Amount when it is above 0 and otherwise its invoiceAmount, so
						// Amount "0" with invoiceAmount "250" gives 250.
						for (PaymentDetailDO paymentDetailDO : customer_InvoiceDO.vecPaymentDetailDOs) {
							PendingInvicesDO pido = new PendingInvicesDO();
							pido.payingAmount = paymentDetailDO.invoiceAmount;
							pido.invoiceNo = paymentDetailDO.invoiceNumber;
							pido.invoiceDate = paymentDetailDO.invoiceDate;
							if (StringUtils.getDouble(paymentDetailDO.Amount) > 0)
								pido.totalAmount = paymentDetailDO.Amount;
							else
								pido.totalAmount = paymentDetailDO.invoiceAmount;
							pido.balance = customer_InvoiceDO.amount;
							// The blocked amount is the first cheque's amount and is set only when
							// cheque details exist.
							if(customer_InvoiceDO.vecChequeDetails!=null && customer_InvoiceDO.vecChequeDetails.size()>0)
								pido.blockedAmt = customer_InvoiceDO.vecChequeDetails.get(0).chequeAmount;
							// These three fields come from the first payment detail, so every row
							// gets the same values.
							pido.invoiceDateToShow = customer_InvoiceDO.vecPaymentDetailDOs.get(0).invoiceDate;
							pido.lastbalance = customer_InvoiceDO.vecPaymentDetailDOs.get(0).lastbalanceAmount;
							pido.mainCurrencyAmount =  StringUtils.getDouble(customer_InvoiceDO.vecPaymentDetailDOs.get(0).Amount);
							pido.EarlypaymentDicountAmount = paymentDetailDO.EarlypaymentDicountAmount;
							pido.EarlypaymentDicountAmountPercentage = paymentDetailDO.EarlypaymentDicountAmountPercentage;
							arrInvoiceNumbers.add(pido);
						}
					// Back on the UI thread the loader is hidden before the mail or popup path
					// begins.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							hideLoader();
							if(print==600) {
								ArrayList<PaymentHeaderDO> headerDos = new ArrayList<PaymentHeaderDO>();
								headerDos.add(paymentHeaderDO);
								mailPrint(mallsDetails, paymentHeaderDO, headerDos, arrInvoiceNumbers, print_type, "Duplicate", null ,"","");
								
							}else{
								showPrintModePopup(print_type);
							}
							
						}
					});
						
					
				}
			});
			thread.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onButtonYesClick(String from) {
		super.onButtonYesClick(from);
		// Sets the from date to 30 days back, keeps the to date and reloads. The picker fields are
		// updated as well, so the from picker reopens on the new date.
		if(from.equalsIgnoreCase("ONE MONTH DATA")) {
			
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.DATE, -30);
			yearFrom = cal.get(Calendar.YEAR);
			monthFrom = cal.get(Calendar.MONTH);
			dayFrom = cal.get(Calendar.DAY_OF_MONTH);
			fromDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
			tvFromDate.setText(CalendarUtils
					.getFormatedDatefromString(fromDate));
			tvFromDate.setTag(fromDate);
			loadPayments();
		}else if(from.equalsIgnoreCase("print_type")){
		printeReceipt(100,300);
	}
	}
	
	@Override
	public void onButtonNoClick(String from) {
		super.onButtonNoClick(from);
		if(from.equalsIgnoreCase("print_type")){
			printeReceipt(-100, 300);
		}
	}
	
	/**
	 * Overwrites the first three titles with localized strings. It has to run before the adapter
	 * is created, because getPageTitle reads TITLES.
	 */
	public void loadTabs()
	{
		CHEQUE = getString(R.string.Cheque);
		CASH=getString(R.string.Cash1);
		Online=getString(R.string.online);
		TITLES[0]=CHEQUE;
		TITLES[1]=CASH;
		TITLES[2]=Online;
	}
	/**
	 * Prints the whole range summary, not a single type. The dialog is built, and then one of its
	 * buttons is clicked at once according to the saved printer type.
	 */
	private void showPrintModePopup() {
		View view = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, view);
		customDialog.setCancelable(true);
		Button btnCash = (Button) view.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) view.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) view.findViewById(R.id.btn_CreditPayment);

		TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);
		tv_poptitle.setText("Please select \nprint mode.");

		btnCash.setBackgroundResource(R.drawable.btn_dotmatrix);
		btnCredit.setBackgroundResource(R.drawable.btn_zebra);

		// Only the dot-matrix and thermal buttons are used. The cheque button is hidden.
		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);
		
		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				
				// The summary prints only when at least one of the five payment maps has entries.
				// Otherwise the no-summary alert is shown.
				if((hmCashDetails != null && !hmCashDetails.isEmpty()) || 
						(hmChequeDetails != null && !hmChequeDetails.isEmpty()) ||
						(hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty()) || 
						(hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty()) ||
						(hmPOSPaymentDetails != null && !hmPOSPaymentDetails.isEmpty())) {
					Intent intent = new Intent(PaymentSummaryActivity.this, PrinterConnectorArabic.class);
					intent.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
					intent.putExtra("isSingleMode",false);
					intent.putExtra("isCashSelected",false);
					intent.putExtra("isCustomerSummary",false);
					intent.putExtra("customerId","");
					intent.putExtra("fromDate",fromDate);
					intent.putExtra("toDate",toDate);
					startActivity(intent);
				} else
					showCustomDialog(PaymentSummaryActivity.this, 
							getString(R.string.alert), getString(R.string.there_is_no_summary_to_print), getString(R.string.OK), "", "");
			}
		});
		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				if((hmCashDetails != null && !hmCashDetails.isEmpty()) || 
						(hmChequeDetails != null && !hmChequeDetails.isEmpty()) ||
						(hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty()) ||
						(hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty()) ||
						(hmPOSPaymentDetails != null && !hmPOSPaymentDetails.isEmpty())) {
					// The thermal path starts ZebraPrinterConnectorBackup with the same extras as
					// the dot-matrix path.
					Intent intent = new Intent(PaymentSummaryActivity.this, ZebraPrinterConnectorBackup.class);
					intent.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
					intent.putExtra("isSingleMode",false);
					intent.putExtra("isCashSelected",false);
					intent.putExtra("isCustomerSummary",false);
					intent.putExtra("customerId","");
					intent.putExtra("fromDate",fromDate);
					intent.putExtra("toDate",toDate);
					startActivity(intent);
				} else
					showCustomDialog(PaymentSummaryActivity.this, 
							getString(R.string.alert), getString(R.string.there_is_no_summary_to_print), getString(R.string.OK), "", "");
			}
		});
		

		// "Thermal", in any case, clicks the thermal button. Any other value, including no saved
		// value, clicks the dot-matrix button. A toast names the printer chosen.
		if(preference.getStringFromPreference("PrinterType","").equalsIgnoreCase("Thermal")){
			Toast.makeText(PaymentSummaryActivity.this, getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
			btnCredit.performClick();
		}else{
			Toast.makeText(PaymentSummaryActivity.this, getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
			btnCash.performClick();

		}
	}// end of function


	private void printSummary(String printMode) {
	}

	/**
	 * Builds one page per title, each showing one payment map. The adapter holds no data of its
	 * own and reads the activity's maps when a page is built.
	 */
	public class PaymentPagerAdapter extends FragmentStatePagerAdapter {
		
		/**
		 * Keeps the map picked for the last page built. A position with no matching branch reuses
		 * it.
		 */
		private HashMap<String, Customer_InvoiceDO>hmDetails;
		
		public PaymentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position) {
			
			Fragment fragment = null;
			
			// Position order matches the tab listener: 0 cheque, 1 cash, 2 online, 3 POS.
			if(position == 0) {
				hmDetails = hmChequeDetails;
			} else if (position == 1) {
				hmDetails = hmCashDetails;
			} else if (position == 2) {
				hmDetails = hmOnlinePaymentDetails;
			}else if (position == 3) {
				hmDetails = hmPOSPaymentDetails;
			}
			
			// Each page gets the map reference that is current when it is built, together with the
			// currency code.
			fragment = new PaymentSummaryFragmentEndorsement(hmDetails, curencyCode);
			
			return fragment;
		}
		@Override
		 public int getItemPosition(Object object) {
		        // Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every
		        // page, so reloaded maps show up on pages already created.
		        return POSITION_NONE;
		    }
	}
	
	/**
	 * Reprints the single receipt prepared by printeReceipt. Like the summary popup, it clicks the
	 * dot-matrix or thermal button straight away based on the saved printer type.
	 */
	private void showPrintModePopup(final int print_type) {
		View view = inflater.inflate(R.layout.payment_mode_popup, null);
		final CustomDialog customDialog = new CustomDialog(this, view);
		customDialog.setCancelable(true);
		Button btnCash = (Button) view.findViewById(R.id.btn_CashPayment);
		Button btnCheque = (Button) view.findViewById(R.id.btn_ChequePayment);
		Button btnCredit = (Button) view.findViewById(R.id.btn_CreditPayment);

		TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);
		tv_poptitle.setText("Please select \nprint mode.");

		btnCash.setBackgroundResource(R.drawable.btn_dotmatrix);
		btnCredit.setBackgroundResource(R.drawable.btn_zebra);

		btnCheque.setVisibility(View.GONE);
		btnCredit.setVisibility(View.VISIBLE);
		
		btnCash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				
				// The dot-matrix reprint marks the receipt as a duplicate and labels it " -
				// Reprint".
				Intent intentPrintReceipt = new Intent(PaymentSummaryActivity.this, PrinterConnector.class);
				intentPrintReceipt.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_RECEIPT_DUPLICATE);
				intentPrintReceipt.putExtra("totalAmount", "" + decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
				intentPrintReceipt.putExtra("strReceiptNo", customer_InvoiceDO.receiptNo);
				intentPrintReceipt.putExtra("selectedAmount", ""+ decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
				intentPrintReceipt.putExtra("paymentHeaderDO", paymentHeaderDO);
				intentPrintReceipt.putExtra("mallsDetails", mallsDetails);
				intentPrintReceipt.putExtra("arrInvoiceNumbers", arrInvoiceNumbers);
				intentPrintReceipt.putExtra("str", " - Reprint");
				intentPrintReceipt.putExtra("print_type",print_type);
				startActivity(intentPrintReceipt);
			}
		});
		btnCredit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				customDialog.dismiss();
				
				// The thermal reprint also sends the header inside a one-element Vector, labels it
				// "Duplicate" and waits for a result under request code 1000.
				Intent intentPrintReceipt = new Intent(PaymentSummaryActivity.this, ZebraPrinterConnectorBackup.class);
				intentPrintReceipt.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_RECEIPT);
				intentPrintReceipt.putExtra("totalAmount", "" + decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
				intentPrintReceipt.putExtra("paymentHeaderDO", paymentHeaderDO);
				Vector<PaymentHeaderDO> vecPaymentHeaderDO = new Vector<PaymentHeaderDO>();
				vecPaymentHeaderDO.add(paymentHeaderDO);
				intentPrintReceipt.putExtra("vecPaymentHeaderDO", vecPaymentHeaderDO);
				intentPrintReceipt.putExtra("mallsDetails", mallsDetails);
				intentPrintReceipt.putExtra("arrInvoiceNumbers", arrInvoiceNumbers);
				intentPrintReceipt.putExtra("print_type", print_type);
				intentPrintReceipt.putExtra("str", "Duplicate");
				startActivityForResult(intentPrintReceipt,1000);
			}
		});
		

		if(preference.getStringFromPreference("PrinterType","").equalsIgnoreCase("Thermal")){
			Toast.makeText(PaymentSummaryActivity.this, getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
			btnCredit.performClick();
		}else{
			Toast.makeText(PaymentSummaryActivity.this, getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
			btnCash.performClick();

		}
	}// end of function
	private void mailPrint(JourneyPlanDO mallDetailsDO,PaymentHeaderDO paymentHeaderDO,ArrayList<PaymentHeaderDO> vecPaymentHeaderDO,ArrayList<PendingInvicesDO> arrInvoiceNumbers,int print_type,String isFrom,String pdfFile ,String str,String isAccountStatement) {
		// When a header is given, the customer record is fetched again by the header's site id.
		// That record, not the one passed in, decides the layout.
		JourneyPlanDO mallDetailsDO1= mallDetailsDO;
		
		if (paymentHeaderDO != null) mallDetailsDO1 = new CustomerDetailsDA().getCustometBySiteId(paymentHeaderDO.siteId);
		
		// Both renderers get the same label, stored currency code and rounding setting. Which one
		// draws the receipt depends on the country code below.
		ZebraPrintUtilsYaumiBackup printUtils1 = new ZebraPrintUtilsYaumiBackup(this, str, preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
		ZebraPrintUtilsYaumiEnglish printUtils2 = new ZebraPrintUtilsYaumiEnglish(this, str, preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
    	
    	Bitmap bitmap = null;
		
    	// With no header list the single-receipt layout is used, and with a list the newer list
    	// layout. The country code is lowercased first. "oman" and "uae", plus "ksa" in the list
    	// branch, go to the second renderer with a fixed tag, and every other country goes to the
    	// first renderer with str.
    	if(vecPaymentHeaderDO== null) {
						
			if (mallDetailsDO1.coutryCode.toLowerCase().equals("oman")){
				 bitmap = printUtils2.saveImagePaymentAndAccountReceivable(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers,isAccountStatement,isFrom, print_type, "aomn");
    		}else{
    			if (mallDetailsDO1.coutryCode.toLowerCase().equals("uae")){
    				bitmap = printUtils2.saveImagePaymentAndAccountReceivable(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement,  isFrom, print_type, "auae");
    			}else{
    				bitmap = printUtils1.saveImagePaymentAndAccountReceivable(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement,  isFrom, print_type, str);
    			}
    		}
	    	
			
		} else {
			
			if (mallDetailsDO1.coutryCode.toLowerCase().equals("oman")){
				
				bitmap = printUtils2.saveImagePaymentAndAccountReceivableNewFormate(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement, isFrom, print_type, vecPaymentHeaderDO, pdfFile, "aomn");
				
    		}else{
    			if (mallDetailsDO1.coutryCode.toLowerCase().equals("uae")){
    				bitmap = printUtils2.saveImagePaymentAndAccountReceivableNewFormate(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement,  isFrom, print_type, vecPaymentHeaderDO, pdfFile, "auae");
    			}else if (mallDetailsDO1.coutryCode.toLowerCase().equals("ksa")){
    				bitmap = printUtils2.saveImagePaymentAndAccountReceivableNewFormate(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement,  isFrom, print_type, vecPaymentHeaderDO, pdfFile, "dfml");
    			}else{
    				bitmap = printUtils1.saveImagePaymentAndAccountReceivableNew(mallDetailsDO1, paymentHeaderDO, arrInvoiceNumbers, isAccountStatement,  isFrom, print_type, vecPaymentHeaderDO, pdfFile, str);
    			}
    		}
		
		
		} 
		
		 
		 
		 // Images are saved to a req_images folder under external storage. mkdirs has no effect
		 // when the folder already exists.
		 File f = new File(Environment.getExternalStorageDirectory() + "/req_images");
	        f.mkdirs();

	        // The file name is the current time down to the second. If that name already exists,
	        // createNewFile returns false, nothing is written, and the existing file is still
	        // attached.
	        String datetime = new SimpleDateFormat("yyyy_MM_dd_H_mm_ss", Locale.getDefault()).format(new Date());
	        File file = new File(f, datetime + "_Image-Report.jpg");

	        // An ACTION_SEND intent with a fixed recipient, the subject "Receipt", a blank body
	        // and an image type.
	        Intent email = new Intent(Intent.ACTION_SEND);

	        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"receipts@mail.example"});
	        email.putExtra(Intent.EXTRA_SUBJECT, "Receipt");
	        email.putExtra(Intent.EXTRA_TEXT, " ");
	        email.setType("image/*");


	        try {
	            if (file.createNewFile()) {
	                FileOutputStream fOut = new FileOutputStream(file);
	                // Written at full quality. A save failure is only logged, and sending goes
	                // ahead anyway.
	                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
	                fOut.close();
	            }
	        } catch (IOException e) {
	            Log.d("SAVE FAILED", "could not save file");
	        }


	        Uri uri;
	        // From API 23 the file is shared through a FileProvider content URI. Below that, a
	        // plain file URI is used.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	            uri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
	        } else {
	            uri = Uri.fromFile(file);
	        }


	        email.putExtra(Intent.EXTRA_STREAM, uri);

	        // Grants the receiving app read access to the URI, which it needs to open the
	        // FileProvider content.
	        email.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	        // Opens a chooser so the user picks which app sends the message.
	        startActivity(Intent.createChooser(email, "Send your email in:"));
    }
}
