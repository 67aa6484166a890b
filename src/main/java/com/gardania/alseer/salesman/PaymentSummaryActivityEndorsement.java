/*
 * Lists a salesman's collected payments for a chosen from and to date, split into cheque, cash,
 * credit card and online tabs, and lets the user print summaries, reprint a single receipt and
 * submit the collection endorsement. loadPayments reads four maps and a total from
 * PaymentSummeryDA on a worker thread, then on the UI thread creates or refreshes the pager
 * adapter, whose fragments each take the map for their tab position. The date pickers, the refresh
 * button and the "ONE MONTH DATA" dialog answer change fromDate or toDate and then call
 * loadPayments, so the maps and totalCollection are shared state that is replaced on every load.
 * isCashSelected remembers the chosen tab and drives the print button label and whether the print
 * bar shows. Dialog answers come back through onButtonYesClick and onButtonNoClick, keyed by the
 * tag string given to showCustomDialog.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.gardania.alseer.parsers.GetPaymentSummaryParser;
import com.gardania.alseer.pinch.PaymentSummaryFragmentEndorsement;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentSummeryDA;
import com.gardania.alseer.salesman.dataaccesslayer.StatusDA;
import com.gardania.alseer.salesman.dataaccesslayer.SynLogDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.StatusDO;
import com.gardania.alseer.salesman.dataobject.SynLogDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.viewpager.extensions.PagerSlidingTabStrip;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

/**
 * The layout host llBody, the inflater, preference, the loader, showCustomDialog, the amount
 * formatters and curencyCode are inherited from BaseActivity, and initialize is where this screen
 * builds its views and listeners.
 */
public class PaymentSummaryActivityEndorsement extends BaseActivity {

    private LinearLayout llCustomerInvoice;
    private TextView tvPageTitle, tvTotalCollectionTag, tvPreviewHeadDate, tvTotalCollection, tvTotalCollectionCurrency, tvFromDate, tvToDate, tvFromDateTag, tvToDateTag, tvCustomerName, tvVarianceAmt;
    private ViewPager pager;
    private LinearLayout llPrint;
    private Button btnPrint, btnPrint_Summarry, btnRefresh, btnSubmit;
    private PagerSlidingTabStrip tabs;
    private PaymentPagerAdapter paymentPagerAdapter;
    private RelativeLayout rlFrom, rlTo;
    private int yearFrom, monthFrom, dayFrom, yearTo, monthTo, dayTo;
    private String fromDate, toDate;
    private EditText etActualAmount;
    /**
     * These are static, so they are shared by every instance of the screen, and loadTabs
     * overwrites them with localized strings each time it runs.
     */
    private static String CHEQUE = "", CASH = "", CreditCard, Online;
    /**
     * loadTabs replaces these defaults. The array length of four sets the page count, and the
     * order must match the position checks in getItem and onPageSelected: 0 cheque, 1 cash, 2
     * credit card, 3 online.
     */
    private String[] TITLES = {"Cheque", "Cash", "Credit Card", "Online"};

    /**
     * The four maps are replaced as whole objects on every loadPayments. Whether a map is empty
     * decides if the print bar shows for its tab and if a summary print may start.
     */
    private HashMap<String, Customer_InvoiceDO> hmCashDetails = new HashMap<>();
    private HashMap<String, Customer_InvoiceDO> hmChequeDetails = new HashMap<>();
    private HashMap<String, Customer_InvoiceDO> hmCreditCardDetails = new HashMap<>();
    private HashMap<String, Customer_InvoiceDO> hmOnlinePaymentDetails = new HashMap<>();
    private HashMap<String, String> hsTotal;
    /**
     * Taken from objects[2] in loadPayments. The actual amount watcher subtracts the typed amount
     * from it.
     */
    private float totalCollection = 0;
    private static final int DATE_DIALOG_ID = 0;
    /**
     * Set by printReceipt. printeReceipt and the single receipt popup read its fields, so it must
     * be assigned before either of them runs.
     */
    private Customer_InvoiceDO customer_InvoiceDO;
    /**
     * These three are built by printeReceipt on its worker thread and then passed as extras to the
     * printer activity.
     */
    PaymentHeaderDO paymentHeaderDO;
    JourneyPlanDO mallsDetails;
    ArrayList<PendingInvicesDO> arrInvoiceNumbers;
    private String strSelectedDateToPrint = "";
    /**
     * Stays "" until a tab is selected. After that it holds "CHEQUE", "CASH", "CR" or "ONLINE",
     * and both btnPrint and the label refresh in loadPayments read it.
     */
    private String isCashSelected = "";


    @Override
    public void initialize() {
        // The inflated screen is added to the inherited llBody so that it fills the body in both
        // directions.
        llCustomerInvoice = (LinearLayout) inflater.inflate(R.layout.activity_payment_summary_end, null);
        llBody.addView(llCustomerInvoice, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // TITLES must hold the localized names before loadPayments creates the adapter, because
        // getPageTitle reads them.
        loadTabs();
        intialiseControls();
        loadTabs();
        // The picker fields for both ends start at today's year, month and day. The fromDate
        // string shown on screen instead comes from CalendarUtils.getPreviousDate.
        Calendar calendar = Calendar.getInstance();
        monthFrom = calendar.get(Calendar.MONTH);
        yearFrom = calendar.get(Calendar.YEAR);
        dayFrom = calendar.get(Calendar.DAY_OF_MONTH);

        monthTo = calendar.get(Calendar.MONTH);
        yearTo = calendar.get(Calendar.YEAR);
        dayTo = calendar.get(Calendar.DAY_OF_MONTH);
        fromDate = CalendarUtils.getPreviousDate();
        tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
        // The tag keeps the raw date string, and the text shows the formatted form.
        tvFromDate.setTag(fromDate);
        // getOrderSummaryDate receives the zero-based month, the same way both Calendar and
        // DatePicker supply it.
        toDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);

        tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
        tvToDate.setTag(toDate);
        // First load, using the default range set just above.
        loadPayments();
        // Prints only the current tab's summary. isCashSelected goes out as a String extra here,
        // while the summary popup sends a boolean under the same key.
        btnPrint.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent printer = new Intent(PaymentSummaryActivityEndorsement.this, PrinterConnectorArabic.class);
                printer.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
                printer.putExtra("isSingleMode", true);
                printer.putExtra("isCashSelected", isCashSelected);
                printer.putExtra("isCustomerSummary", false);
                printer.putExtra("customerId", "");
                printer.putExtra("fromDate", fromDate);
                printer.putExtra("toDate", toDate);
                startActivity(printer);
            }
        });

        btnPrint_Summarry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled for one second, so a quick double tap cannot open two
                // print flows. The Handler made here posts the re-enable back to this UI thread's
                // looper.
                btnPrint_Summarry.setClickable(false);
                btnPrint_Summarry.setEnabled(false);
                showPrintModePopup();

                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        btnPrint_Summarry.setClickable(true);
                        btnPrint_Summarry.setEnabled(true);
                    }
                }, 1000);


            }
        });

        tvPreviewHeadDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the Activity managed-dialog API, keyed by DATE_DIALOG_ID.
                showDialog(DATE_DIALOG_ID);
            }
        });

        tvFromDate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date text is forwarded to its surrounding layout, so both open the
                // same picker.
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

            @Override
            public void onClick(View v) {
                // The picker opens at the from date that was last accepted, because
                // fromDateListner updates these fields only on success.
                new DatePickerDialog(PaymentSummaryActivityEndorsement.this, fromDateListner, yearFrom, monthFrom, dayFrom).show();
            }
        });

        rlTo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PaymentSummaryActivityEndorsement.this, toDateListner, yearTo, monthTo, dayTo).show();
            }
        });
        btnRefresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A refresh needs a network connection. Without one, the warning dialog shows with
                // a single OK button and an empty tag.
                if (isNetworkConnectionAvailable(PaymentSummaryActivityEndorsement.this)) {
                    refreshPayments();
                } else {
                    showCustomDialog(PaymentSummaryActivityEndorsement.this,
                            getString(R.string.warning),
                            getString(R.string.no_internet),
                            getString(R.string.OK), "", "");
                }
            }
        });
        setTypeFaceRobotoNormal(llCustomerInvoice);
        tvTotalCollectionTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalCollectionCurrency.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalCollection.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvFromDateTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvToDateTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        // The variance is recalculated on every edit, and also when loadPayments writes the
        // field's own text back.
        etActualAmount.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.toString() != null) {
                    if (s.toString().isEmpty() || StringUtils.getFloat(s.toString()) >= 0) {
                        // variance = total collection minus the entered actual amount
                        String amt = s.toString().isEmpty() ? "0" : s.toString();
                        // Worked example with totalCollection 500: typing 120 shows 380, and an
                        // empty field counts as "0" and shows 500. Typing 600, or any value while
                        // the total is 0, shows the "na" string. A value that parses below zero
                        // skips both branches and leaves the last variance on screen.
                        if (totalCollection > 0 && (totalCollection >= StringUtils.getFloat(amt.toString())))
                            tvVarianceAmt.setText("" + amountFormate.format((totalCollection - StringUtils.getFloat(amt.toString()))));
                        else
                            tvVarianceAmt.setText(getString(R.string.na));

                    }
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


        // Asks for confirmation under the tag "SUBMIT". Answering yes reaches insertStatus through
        // onButtonYesClick.
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.warning), getString(R.string.do_you_want_to_submit), getString(R.string.Yes), getString(R.string.No), "SUBMIT");

            }
        });



    }

    /**
     * Downloads payment details on a background thread, then reloads the local data whatever the
     * outcome.
     */
    private void refreshPayments() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    showLoader(getString(R.string.please_wait));
                    GetPaymentSummaryParser getPaymentSummaryParser = new GetPaymentSummaryParser(PaymentSummaryActivityEndorsement.this, user_id);

                    // Both values fall back to "0" when SynLogDA has no row for
                    // "GetCommonMasterDataSync", and they are passed on into the request.
                    String uPMJ = "0", uPMT = "0";
                    SynLogDA synLogDA = new SynLogDA();
                    SynLogDO synLogDO = synLogDA.getSynchLog("GetCommonMasterDataSync");

                    if (synLogDO != null) {
                        uPMJ = synLogDO.UPMJ;
                        uPMT = synLogDO.UPMT;
                    }

                    ConnectionHelper connectionHelper = new ConnectionHelper(null);

                    // The request built by BuildXMLRequest.getPaymentDetails goes out with
                    // GetPaymentSummaryParser as its handler and "GetPaymentDetailsSync" as its
                    // label.
                    connectionHelper.sendRequest(PaymentSummaryActivityEndorsement.this, BuildXMLRequest
                                    .getPaymentDetails(user_id, uPMJ, uPMT), getPaymentSummaryParser, "GetPaymentDetailsSync",
                            preference);
                } catch (Exception e) {
                    // Any failure raises an alert on the UI thread. The stored data is still
                    // reloaded by the finally block.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.alert),
                                    "Unable to refresh payments from the server. Showing saved data.", getString(R.string.OK), "", "");
                        }
                    });
                } finally {
                    // Runs after success or failure, so the screen always shows what is in the
                    // database after a refresh attempt. loadPayments starts its own worker thread.
                    loadPayments();
                }
            }
        }).start();
    }

    /**
     * Picking the current fromDate again does nothing. Otherwise the new date is accepted only
     * when getDiffBtwDatesInDays(new date, toDate) is zero or more, for example a new date equal
     * to toDate gives 0 and is accepted. A rejected date shows the alert and leaves fromDate and
     * the picker fields unchanged.
     */
    private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            String date = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            if (!date.equalsIgnoreCase(fromDate)) {
                if (CalendarUtils.getDiffBtwDatesInDays(date, toDate) >= 0) {
                    yearFrom = year;
                    monthFrom = monthOfYear;
                    dayFrom = dayOfMonth;
                    fromDate = date;
                    tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
                    tvFromDate.setTag(fromDate);
                    // A reload is needed only when the range actually changed, so it sits inside
                    // both checks.
                    loadPayments();
                } else {
                    showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.alert),
                            getString(R.string.from_date_should_not_be_greater_than_to_date), getString(R.string.OK), null, null);
                }
            }

        }
    };


    /**
     * Mirrors fromDateListner: the same toDate is ignored, and a new date is accepted only when
     * getDiffBtwDatesInDays(fromDate, new date) is zero or more. Otherwise the alert shows and
     * nothing changes.
     */
    private DatePickerDialog.OnDateSetListener toDateListner = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            String date = CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
            if (!date.equalsIgnoreCase(toDate)) {
                if (CalendarUtils.getDiffBtwDatesInDays(fromDate, date) >= 0) {
                    yearTo = year;
                    monthTo = monthOfYear;
                    dayTo = dayOfMonth;
                    toDate = date;
                    tvToDate.setText(CalendarUtils.getFormatedDatefromString(toDate));
                    tvToDate.setTag(toDate);
                    loadPayments();
                } else {
                    showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.alert),
                            getString(R.string.to_date_should_not_be_lesser_than_from_date), getString(R.string.OK), null, null);
                }
            }
        }
    };


    /**
     * Looks up every view in the inflated layout, writes today's date into the header and
     * registers the tab listener. It must run after llCustomerInvoice is inflated and before any
     * listener in initialize uses these fields.
     */
    private void intialiseControls() {
        btnPrint_Summarry = (Button) llCustomerInvoice
                .findViewById(R.id.btnPrint_Summarry);
        btnPrint = (Button) llCustomerInvoice
                .findViewById(R.id.btnPrint);
        llPrint = (LinearLayout) llCustomerInvoice
                .findViewById(R.id.llPrint);

        tvPageTitle = (TextView) llCustomerInvoice
                .findViewById(R.id.tvPageTitle);
        tvPreviewHeadDate = (TextView) llCustomerInvoice
                .findViewById(R.id.tvPreviewHeadDate);
        tvTotalCollection = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollection);
        btnRefresh = (Button) llCustomerInvoice
                .findViewById(R.id.btnRefresh);
        tvTotalCollectionTag = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollectionTag);


        tvTotalCollectionCurrency = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollectionCurrency);
        tabs = (PagerSlidingTabStrip) llCustomerInvoice
                .findViewById(R.id.tabs);
        pager = (ViewPager) llCustomerInvoice
                .findViewById(R.id.pager);

        tvFromDate = (TextView) llCustomerInvoice
                .findViewById(R.id.tvFromDate);
        tvToDate = (TextView) llCustomerInvoice
                .findViewById(R.id.tvToDate);

        tvFromDateTag = (TextView) llCustomerInvoice
                .findViewById(R.id.tvFromDateTag);
        tvToDateTag = (TextView) llCustomerInvoice
                .findViewById(R.id.tvToDateTag);

        tvVarianceAmt = (TextView) llCustomerInvoice
                .findViewById(R.id.tvVarianceAmt);
        etActualAmount = (EditText) llCustomerInvoice
                .findViewById(R.id.etActualAmount);

        btnSubmit = (Button) llCustomerInvoice
                .findViewById(R.id.btnSubmit);

        rlFrom = (RelativeLayout) llCustomerInvoice
                .findViewById(R.id.rlFrom);
        rlTo = (RelativeLayout) llCustomerInvoice
                .findViewById(R.id.rlTo);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Example: day 7 is padded to "07", while days 10 and above stay as they are. month + 1
        // turns Calendar's zero-based month into the one-based number that getMonthFromNumber
        // receives.
        strSelectedDateToPrint = (day < 10 ? "0" + day : day) + " " + CalendarUtils.getMonthFromNumber(month + 1) + ", " + year;
        tvPreviewHeadDate.setText("" + strSelectedDateToPrint);
        // The listener is set on the tab strip, which reports page changes of the pager it is
        // bound to.
        tabs.setOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each branch records the tab in isCashSelected, sets the matching print label,
                // and shows the print bar only when that tab's map has entries.
                if (position == 0) {
                    isCashSelected = "CHEQUE";
                    btnPrint.setText(getString(R.string.Print_ChequeSummary));
                    if (hmChequeDetails != null && !hmChequeDetails.isEmpty())
                        llPrint.setVisibility(View.VISIBLE);
                    else
                        llPrint.setVisibility(View.GONE);
                } else if (position == 1) {
                    isCashSelected = "CASH";
                    btnPrint.setText(getString(R.string.Print_Cash_Summary));
                    if (hmCashDetails != null && !hmCashDetails.isEmpty())
                        llPrint.setVisibility(View.VISIBLE);
                    else
                        llPrint.setVisibility(View.GONE);
                } else if (position == 2) {
                    isCashSelected = "CR";
                    btnPrint.setText(getString(R.string.Print_credit_cardSummary));
                    if (hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty())
                        llPrint.setVisibility(View.VISIBLE);
                    else
                        llPrint.setVisibility(View.GONE);
                } else if (position == 3) {
                    isCashSelected = "ONLINE";
                    btnPrint.setText(getString(R.string.Print_onlineSummary));
                    if (hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty())
                        llPrint.setVisibility(View.VISIBLE);
                    else
                        llPrint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Hides the inherited check-out and log-out controls on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
    }

    /**
     * The loader is shown on the calling UI thread. The database read and the assignments to the
     * shared maps and total happen on the worker thread, and every view change is then posted back
     * with runOnUiThread.
     */
    private void loadPayments() {
        showLoader(getString(R.string.loading_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                PaymentSummeryDA paymentDA = new PaymentSummeryDA();
                // The result array is indexed as 0 cash map, 1 cheque map, 2 total as a Float, 3
                // credit card map, 4 online map, all for fromDate to toDate and the stored EMP_NO.
                final Object[] objects = paymentDA.getPaymentSummary(fromDate, toDate, preference.getStringFromPreference(Preference.EMP_NO, ""));
                hmCashDetails = (HashMap<String, Customer_InvoiceDO>) objects[0];
                hmChequeDetails = (HashMap<String, Customer_InvoiceDO>) objects[1];
                totalCollection = (Float) objects[2];
                hmCreditCardDetails = (HashMap<String, Customer_InvoiceDO>) objects[3];
                hmOnlinePaymentDetails = (HashMap<String, Customer_InvoiceDO>) objects[4];
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (objects != null && objects.length > 0) {
                            // The first load creates the adapter and binds the tab strip to the
                            // pager. Later loads call refresh, and because getItemPosition returns
                            // POSITION_NONE, every fragment is rebuilt through getItem with the
                            // new maps.
                            if (paymentPagerAdapter == null) {
                                paymentPagerAdapter = new PaymentPagerAdapter(getSupportFragmentManager());
                                pager.setAdapter(paymentPagerAdapter);
                                tabs.setViewPager(pager);
                            } else {
                                paymentPagerAdapter.refresh();
                            }
                        }

                        // The label and print bar are re-applied for the remembered tab, because
                        // the new maps may now be empty or filled. While isCashSelected is "", no
                        // branch matches and they stay as they are.
                        if (isCashSelected.equalsIgnoreCase("CASH")) {
                            btnPrint.setText(getString(R.string.Print_Cash_Summary));
                            if (hmCashDetails != null && !hmCashDetails.isEmpty())
                                llPrint.setVisibility(View.VISIBLE);
                            else
                                llPrint.setVisibility(View.GONE);
                        } else if (isCashSelected.equalsIgnoreCase("CHEQUE")) {
                            btnPrint.setText(getString(R.string.Print_ChequeSummary));
                            if (hmChequeDetails != null && !hmChequeDetails.isEmpty())
                                llPrint.setVisibility(View.VISIBLE);
                            else
                                llPrint.setVisibility(View.GONE);
                        } else if (isCashSelected.equalsIgnoreCase("CR")) {
                            btnPrint.setText(getString(R.string.Print_credit_cardSummary));
                            if (hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty())
                                llPrint.setVisibility(View.VISIBLE);
                            else
                                llPrint.setVisibility(View.GONE);
                        } else if (isCashSelected.equalsIgnoreCase("ONLINE")) {
                            btnPrint.setText(getString(R.string.Print_onlineSummary));
                            if (hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty())
                                llPrint.setVisibility(View.VISIBLE);
                            else
                                llPrint.setVisibility(View.GONE);
                        }

                        tvTotalCollection.setText(amountFormate.format((totalCollection)));
                        // Writing the field's own text back fires the TextWatcher, so the variance
                        // is recalculated against the new totalCollection.
                        etActualAmount.setText(etActualAmount.getText().toString());
                        tvTotalCollectionCurrency.setText(curencyCode);
                        hideLoader();
                    }
                });
            }
        }).start();
    }


    /**
     * Adds every value in hsTotal, parsed with StringUtils.getFloat, and shows the sum. For
     * example, values "10.5" and "4.5" show 15. A null or empty map shows 0.
     */
    private void setTotalAmount() {
        float totalAmount = 0f;
        if (hsTotal != null && hsTotal.size() > 0) {
            for (String strCashAmount : hsTotal.keySet()) {
                totalAmount += StringUtils.getFloat(hsTotal.get(strCashAmount));
            }
        }
        tvTotalCollection.setText(amountFormate.format((totalAmount)));
        tvTotalCollectionCurrency.setText(curencyCode);
    }

    @Override
    public void onButtonYesClick(String from) {
        // The base class handles the answer first. Then the tag chooses the action, and tags that
        // match nothing here do nothing further.
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("ONE MONTH DATA")) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.add carries into the earlier month or year as needed. Only the from side
            // moves, and toDate is not compared against the new fromDate before the reload.
            calendar.add(Calendar.DATE, -30);
            yearFrom = calendar.get(Calendar.YEAR);
            monthFrom = calendar.get(Calendar.MONTH);
            dayFrom = calendar.get(Calendar.DAY_OF_MONTH);
            fromDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
            tvFromDate.setText(CalendarUtils.getFormatedDatefromString(fromDate));
            tvFromDate.setTag(fromDate);
            loadPayments();
        } else if (from.equalsIgnoreCase("print_type"))
            printeReceipt(100);
        else if (from.equalsIgnoreCase("SUBMIT"))
            insertStatus();
        else if (from.equalsIgnoreCase("FINISH"))
            finish();
    }

    /**
     * Writes one StatusDO on a worker thread. The user id fills both Userid and Customersite,
     * Status is "2", and Action and Type are both the collection endorsement type. The success
     * dialog is tagged "FINISH", so its button closes the screen through onButtonYesClick.
     */
    private void insertStatus() {
        showLoader("Please wait...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                StatusDO sdo = new StatusDO();
                sdo.Userid = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.JourneyCode = "";
                sdo.Visitcode = "";
                // The date is written in the yyyy-MM-dd pattern.
                sdo.Date = CalendarUtils.getCurrentPostDate("yyyy-MM-dd");
                sdo.Customersite = preference.getStringFromPreference(Preference.USER_ID, "");
                sdo.Action = AppConstants.Type_CollectionEndorsement;
                sdo.Status = "2";
                sdo.Type = AppConstants.Type_CollectionEndorsement;
                StatusDA statusDA=new StatusDA();statusDA.insertActionStatus(sdo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.success), "Collection Endorsement Done Successfully.", getString(R.string.finish), null, "FINISH");
                    }
                });
            }
        }).start();

    }

    @Override
    public void onButtonNoClick(String from) {
        // The "print_type" prompt maps yes to printeReceipt(100) and no to printeReceipt(-100).
        // That value reaches the printer activity unchanged as the "print_type" extra.
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("print_type"))
            printeReceipt(-100);
    }


    /**
     * Copies the localized tab names into the static fields and into TITLES, in the cheque, cash,
     * credit card, online order the adapter expects.
     */
    public void loadTabs() {
        CHEQUE = getString(R.string.Cheque);
        CASH = getString(R.string.Cash1);
        CreditCard = getString(R.string.creditCard);
        Online = getString(R.string.online);
        TITLES[0] = CHEQUE;
        TITLES[1] = CASH;
        TITLES[2] = CreditCard;
        TITLES[3] = Online;


    }

    /**
     * Serves one fragment per payment type. hmDetails is only scratch space holding the map for
     * the position currently being built.
     */
    public class PaymentPagerAdapter extends FragmentStatePagerAdapter {
        private HashMap<String, Customer_InvoiceDO> hmDetails;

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

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged drop and recreate all pages,
         * which is how refresh shows newly loaded maps.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }


        /**
         * The position checks follow the TITLES order. Each fragment receives the map current at
         * creation time together with the currency code.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                hmDetails = hmChequeDetails;
            } else if (position == 1) {
                hmDetails = hmCashDetails;
            } else if (position == 2) {
                hmDetails = hmCreditCardDetails;
            } else if (position == 3) {
                hmDetails = hmOnlinePaymentDetails;

            }
            return new PaymentSummaryFragmentEndorsement(hmDetails, curencyCode);
        }

    }

    /**
     * Stores the chosen invoice so that the worker thread in printeReceipt and the later popup
     * read the same object.
     */
    public void printReceipt(Customer_InvoiceDO customer_InvoiceDO) {
        this.customer_InvoiceDO = customer_InvoiceDO;
        printeReceipt(100);
    }

    /**
     * Builds the receipt data on a worker thread. It looks up the customer by site id, creates one
     * PaymentHeaderDO holding a single PaymentDetailDO for the whole receipt, and adds one
     * PendingInvicesDO for each invoice line. It then hides the loader and opens the printer
     * choice with print_type on the UI thread.
     */
    public void printeReceipt(final int print_type) {
        showLoader(getString(R.string.please_wait));
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    CustomerDetailsDA customerDetailsDA = new CustomerDetailsDA();
                    mallsDetails = customerDetailsDA
                            .getCustometBySiteId(customer_InvoiceDO.customerSiteId);
                    paymentHeaderDO = new PaymentHeaderDO();
                    paymentHeaderDO.rowStatus = "1";
                    paymentHeaderDO.receiptId = customer_InvoiceDO.receiptNo;
                    paymentHeaderDO.preReceiptId = customer_InvoiceDO.receiptNo;
                    paymentHeaderDO.paymentDate = customer_InvoiceDO.reciptDate;
                    paymentHeaderDO.siteId = mallsDetails.site;
                    paymentHeaderDO.empNo = preference.getStringFromPreference(Preference.EMP_NO, "");

                    // The amount string is parsed to a float and re-rendered through
                    // decimalFormat, so the header carries the formatted value rather than the raw
                    // text.
                    paymentHeaderDO.amount = "" + (decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
                    paymentHeaderDO.currencyCode = "" + curencyCode;
                    paymentHeaderDO.rate = "1";
                    paymentHeaderDO.visitCode = "" + mallsDetails.VisitCode;
                    paymentHeaderDO.paymentStatus = "0";
                    paymentHeaderDO.status = "0";
                    paymentHeaderDO.salesOrgCode = preference
                            .getStringFromPreference("ORG_CODE", "");
                    paymentHeaderDO.appPayementHeaderId = paymentHeaderDO.appPaymentId;
                    paymentHeaderDO.paymentType = "Collection";
                    paymentHeaderDO.salesmanCode = mallsDetails.salesmanCode;
                    paymentHeaderDO.customerSignature = customer_InvoiceDO.CustomerSignature;
                    // The header is newly built, so the vehicle number is looked up by employee
                    // number whenever it is null or empty.
                    if (paymentHeaderDO.vehicleNo == null || paymentHeaderDO.vehicleNo.equalsIgnoreCase("")) {
                        VehicleDA vehicleDA = new VehicleDA();
                        paymentHeaderDO.vehicleNo = vehicleDA.getVechicleNO(paymentHeaderDO.empNo);
                    }
                    PaymentDetailDO paymentDetailDO = new PaymentDetailDO();

                    paymentDetailDO.PaymentTypeCode = customer_InvoiceDO.paymentType;
                    // Missing cheque, bank and branch fields become empty strings rather than
                    // null.
                    paymentDetailDO.ChequeNo = customer_InvoiceDO.chequeNo == null ? "" : customer_InvoiceDO.chequeNo;
                    paymentDetailDO.ChequeDate = customer_InvoiceDO.chequeDate == null ? "" : customer_InvoiceDO.chequeDate;
                    paymentDetailDO.BankName = customer_InvoiceDO.bankName == null ? "" : customer_InvoiceDO.bankName;
                    paymentDetailDO.branchName = customer_InvoiceDO.branch == null ? "" : customer_InvoiceDO.branch;
                    paymentDetailDO.Amount = customer_InvoiceDO.amount;
                    paymentHeaderDO.vecPaymentDetails.add(paymentDetailDO);
                    arrInvoiceNumbers = new ArrayList<>();
                    for (PaymentDetailDO detailDO : customer_InvoiceDO.vecPaymentDetailDOs) {
                        PendingInvicesDO pendingInvicesDO = new PendingInvicesDO();
                        pendingInvicesDO.payingAmount = detailDO.invoiceAmount;
                        pendingInvicesDO.invoiceNo = detailDO.invoiceNumber;
                        pendingInvicesDO.invoiceDate = detailDO.invoiceDate;
                        pendingInvicesDO.printBalanceAmount = detailDO.lastbalanceAmount;
                        // Worked example: lastbalanceAmount "200" and invoiceAmount "50" give
                        // "250.0", because a double is added to an empty string.
                        pendingInvicesDO.lastbalance = "" + (StringUtils.getDouble(detailDO.lastbalanceAmount) + StringUtils.getDouble(detailDO.invoiceAmount));
                        // totalAmount uses the line's Amount when it parses above zero, and
                        // otherwise falls back to invoiceAmount. For example, Amount "0" with
                        // invoiceAmount "50" gives "50".
                        if (StringUtils.getDouble(detailDO.Amount) > 0) {
                            pendingInvicesDO.totalAmount = detailDO.Amount;
                        } else {
                            pendingInvicesDO.totalAmount = detailDO.invoiceAmount;
                        }
                        arrInvoiceNumbers.add(pendingInvicesDO);
                    }


                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            hideLoader();
                            showPrintModePopup(print_type);
                        }
                    });

                }

            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mode dialog, but the printer is picked from the "PrinterType" preference by a
     * programmatic click, and that click also dismisses the dialog. "Thermal", in any letter case,
     * takes the btn_CreditPayment path. Any other value, including unset, takes the
     * PrinterConnectorArabic path.
     */
    private void showPrintModePopup() {
        View dialogContent = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, dialogContent);
        customDialog.setCancelable(true);
        final Button btn_CashPayment = (Button) dialogContent.findViewById(R.id.btn_CashPayment);
        final Button btn_CreditPayment = (Button) dialogContent.findViewById(R.id.btn_CreditPayment);
        final Button btn_ChequePayment = (Button) dialogContent.findViewById(R.id.btn_ChequePayment);
        TextView tv_poptitle = (TextView) dialogContent.findViewById(R.id.tv_poptitle);
        tv_poptitle.setText(getString(R.string.Please_select_nprint_mode));
        btn_CashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btn_CreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);
        btn_CashPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                // A summary print starts only if at least one of the four maps has entries.
                // Otherwise the "nothing to print" alert shows.
                if ((hmCashDetails != null && !hmCashDetails.isEmpty() )||(hmChequeDetails != null && !hmChequeDetails.isEmpty() )||(hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty())||
                        (hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty())){

                    Intent printer = new Intent(PaymentSummaryActivityEndorsement.this, PrinterConnectorArabic.class);
                    printer.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
                    // These extras ask for a summary of all payment types over fromDate to toDate,
                    // not a single tab.
                    printer.putExtra("isSingleMode", false);
                    printer.putExtra("isCashSelected", false);
                    printer.putExtra("isCustomerSummary", false);
                    printer.putExtra("customerId", "");
                    printer.putExtra("fromDate", fromDate);
                    printer.putExtra("toDate", toDate);
                    startActivity(printer);
                } else
                    showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.alert),
                            getString(R.string.there_is_no_summary_to_print), getString(R.string.OK), "", "");

            }
        });
        btn_CreditPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                if ((hmCashDetails != null && !hmCashDetails.isEmpty()) || (hmChequeDetails != null && !hmChequeDetails.isEmpty())||
                        (hmCreditCardDetails != null && !hmCreditCardDetails.isEmpty()) || (hmOnlinePaymentDetails != null && !hmOnlinePaymentDetails.isEmpty())){

                    Intent printer = new Intent(PaymentSummaryActivityEndorsement.this, ZebraPrinterConnectorBackup.class);
                    printer.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_SUMMARY);
                    printer.putExtra("isSingleMode", false);
                    printer.putExtra("isCashSelected", false);
                    printer.putExtra("isCustomerSummary", false);
                    printer.putExtra("customerId", "");
                    printer.putExtra("fromDate", fromDate);
                    printer.putExtra("toDate", toDate);
                    startActivity(printer);
                } else
                    showCustomDialog(PaymentSummaryActivityEndorsement.this, getString(R.string.alert),
                            getString(R.string.there_is_no_summary_to_print), getString(R.string.OK), "", "");

            }
        });
        // The toast tells the user which default printer was applied before the automatic click.
        String defaultPrinter = preference.getStringFromPreference("PrinterType", "");
        if (defaultPrinter.equalsIgnoreCase("Thermal")) {
            Toast.makeText(this, getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
            btn_CreditPayment.performClick();
        } else {
            Toast.makeText(this, getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
            btn_CashPayment.performClick();
        }

    }

    /**
     * Same automatic printer choice as the summary popup, but for one receipt. The
     * PrinterConnectorArabic path sends PAYMENT_RECEIPT_DUPLICATE. The other path sends
     * PAYMENT_RECEIPT and also wraps the header in a one-element Vector. Both mark the print
     * "Duplicate" and start with request code 1000.
     */
    private void showPrintModePopup(final int print_type) {
        View dialogContent = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, dialogContent);
        customDialog.setCancelable(true);
        final Button btn_CashPayment = (Button) dialogContent.findViewById(R.id.btn_CashPayment);
        final Button btn_CreditPayment = (Button) dialogContent.findViewById(R.id.btn_CreditPayment);
        final Button btn_ChequePayment = (Button) dialogContent.findViewById(R.id.btn_ChequePayment);
        TextView tv_poptitle = (TextView) dialogContent.findViewById(R.id.tv_poptitle);
        tv_poptitle.setText(getString(R.string.Please_select_nprint_mode));
        btn_CashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btn_CreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        btn_ChequePayment.setVisibility(View.GONE);
        btn_CreditPayment.setVisibility(View.VISIBLE);
        btn_CashPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent printer = new Intent(PaymentSummaryActivityEndorsement.this, PrinterConnectorArabic.class);
                printer.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_RECEIPT_DUPLICATE);
                printer.putExtra("totalAmount", decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
                // These objects go through Intent extras, so their types must be Serializable or
                // Parcelable for the putExtra overloads to accept them.
                printer.putExtra("paymentHeaderDO", paymentHeaderDO);
                printer.putExtra("mallsDetails", mallsDetails);
                printer.putExtra("arrInvoiceNumbers", arrInvoiceNumbers);
                printer.putExtra("print_type", print_type);
                printer.putExtra("str", "Duplicate");
                startActivityForResult(printer, 1000);
            }
        });
        btn_CreditPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent printer = new Intent(PaymentSummaryActivityEndorsement.this, ZebraPrinterConnectorBackup.class);
                printer.putExtra("CALLFROM", CONSTANTOBJ.PAYMENT_RECEIPT);
                printer.putExtra("totalAmount", decimalFormat.format(StringUtils.getFloat(customer_InvoiceDO.amount)));
                printer.putExtra("paymentHeaderDO", paymentHeaderDO);
                Vector<PaymentHeaderDO> vecHeader = new Vector<>();
                vecHeader.add(paymentHeaderDO);
                printer.putExtra("vecPaymentHeaderDO", vecHeader);
                printer.putExtra("mallsDetails", mallsDetails);
                printer.putExtra("arrInvoiceNumbers", arrInvoiceNumbers);
                printer.putExtra("print_type", print_type);
                printer.putExtra("str", "Duplicate");
                startActivityForResult(printer, 1000);
            }
        });
        String defaultPrinter = preference.getStringFromPreference("PrinterType", "");
        if (defaultPrinter.equalsIgnoreCase("Thermal")) {
            Toast.makeText(this, getString(R.string.Default_printer_Thermal_selected), Toast.LENGTH_SHORT).show();
            btn_CreditPayment.performClick();
        } else {
            Toast.makeText(this, getString(R.string.Default_printer_DotMatrix_selected), Toast.LENGTH_SHORT).show();
            btn_CashPayment.performClick();
        }

    }

    private void printSummary(final String arAR) {
    }


}
