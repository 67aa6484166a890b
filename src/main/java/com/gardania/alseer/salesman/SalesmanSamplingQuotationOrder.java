/*
 * Builds a sampling or quotation request for the visited customer from the items that
 * CaptureInventryDA.getSamplingOrderItems loads. Lines come in under the "Data" extra or are
 * picked in an add-item dialog; either way they are kept in hmModifiedItem, grouped by brand name,
 * and shown through CaptureInventaryAdapter. In the dialog, AddNewItemAdapter lists items as
 * groups, each with one child form for price, remarks, dates and images. Loading and price totals
 * run on worker threads, which share the line map and the totals with the UI thread under the
 * SYNCPRICECAL lock. Submit needs an order sequence number, builds a TrxHeaderDO from the lines
 * that have a positive quantity and are not deleted, and opens SalesmanOrderPreviewUpdated; the
 * back key returns the current lines to the caller.
 */
package com.gardania.alseer.salesman;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.Add_new_SKU_Dialog;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomEditText;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CategoriesDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.BrandDO;
import com.gardania.alseer.salesman.dataobject.CategoryDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import httpimage.HttpImageManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileNotFoundException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

/**
 * Implements SyncData.SyncProcessListner so that a sync started from the sequence-number warning
 * drives this screen's loader through start, progress and end.
 */
public class SalesmanSamplingQuotationOrder extends BaseActivity implements
        SyncData.SyncProcessListner {

    /**
     * Header sections of the recommendedorder layout; intializeControls shows llAdvanceOrderDate
     * for sampling and llFromToDate otherwise, and hides the notes and today's-date sections in
     * both cases.
     */
    private LinearLayout llAdvanceOrderDate;
    private LinearLayout llFromToDate;
    private LinearLayout ll_Notes;
    private LinearLayout ll_todaydate;
    private LinearLayout llrecommended_order;

    private Button btnAddItem;
    private Button btnEditItem;
    private Button btnSubmit;

    private TextView tvCustomer;
    private TextView tvHeader;
    private TextView tvDeliveryDate;
    private TextView tvDelivery_Date;
    private TextView tvFromDate;
    private TextView tvToDate;
    private TextView tvNoItems;

    private ImageView ivdivider1;
    private ImageView ivdivider2;
    private ExpandableListView expandableListView;

    /**
     * Adapter of the main list; it draws hmModifiedItem and its getData is what the back key
     * returns and what the edit dialog starts from.
     */
    private CaptureInventaryAdapter adapterForCapture;
    /**
     * Chosen lines keyed by brandName. refreshList replaces it or adds to it on the UI thread,
     * while calculatePriceWithSync and prepareSalesOrder read it on worker threads, so every
     * change to it is made while holding SYNCPRICECAL.
     */
    private HashMap<String, Vector<TrxDetailsDO>> hmModifiedItem;

    /* For Add Items */
    private AddNewItemAdapter adapter;
    /**
     * Every item loaded by loadData for this customer; brand and category filters and a plain
     * search in add mode all start from this list.
     */
    private Vector<TrxDetailsDO> vecSearchedItemd;
    /**
     * In edit mode, the current lines taken from adapterForCapture; getSearchItems searches this
     * list instead of the loaded items when the dialog is editing.
     */
    private Vector<TrxDetailsDO> vecAddedItemd;
    /**
     * List view of the dialog that is open now; both adapters' group views expand and collapse it,
     * so it is reassigned each time showAddNewSkuPopUp runs.
     */
    private ExpandableListView lvExPopupList;
    /**
     * Last scroll state of the main list; TextChangeListener applies a quantity edit only while
     * this equals SCROLL_STATE_IDLE, so text changes that arrive mid-scroll are ignored.
     */
    private int listScrollState;
    /**
     * Thumbnail of the dialog row whose image capture is open; its tag holds the group position
     * that onActivityResult uses to find the item again.
     */
    private ImageView ivIconSel;
    /**
     * Date field that setDate last pointed at; DateListener writes the picked date to it and reads
     * the TrxDetailsDO tagged on it.
     */
    private TextView tempView;

    /**
     * Today's year, zero-based month and day, read by onCreateDialog as the picker's start value.
     */
    private int cyear;
    private int cmonth;
    private int cday;
    /**
     * Text last shown in a header date field, in the form that getMonthFormatedDate returns.
     */
    private String dateFormat = "";
    /**
     * Brands and categories from CategoriesDA; loadData puts an "All Brands" or "All Categories"
     * entry at index 0, and getCategoryItems and getBrandItems match those exact names to return
     * every loaded item.
     */
    private Vector<BrandDO> vecBrands = null;
    private Vector<CategoryDO> vecCategories = null;
    /**
     * Last header date picked, as zero-padded year-month-day, then T, the time from getRetrunTime
     * and ":00".
     */
    private String dateFormatforOrder = "";
    /**
     * Lines passed in under "Data"; when there are any, loadData shows them through refreshList's
     * add path, which clears their reason, expiry, batch, note and images.
     */
    private Vector<TrxDetailsDO> vecsData;
    /**
     * Lines of the passed-in header; the loops in calculatePriceWithSync and prepareSalesOrder
     * declare locals with the same name that hide this field.
     */
    private Vector<TrxDetailsDO> vecItems = new Vector<TrxDetailsDO>();
    /**
     * Header passed in, then replaced on submit by the one prepareSalesOrder builds, which is null
     * when no line qualifies.
     */
    private TrxHeaderDO trxHeaderDO;
    /**
     * Group keys of the main list in display order, rebuilt from hmModifiedItem's keys whenever
     * CaptureInventaryAdapter is built, refreshed or asked for data; group positions index into
     * it.
     */
    private Vector<String> vecCategoryIds;
    /**
     * Price per UOM for each item code, from getSamplingPricing; when a line's UOM has an entry,
     * that price replaces the line's base price in the totals.
     */
    private HashMap<String, HashMap<String, Double>> htPrising = new HashMap<String, HashMap<String, Double>>();

    /**
     * Totals written by calculatePriceWithSync under SYNCPRICECAL: gross price times quantity, net
     * price times quantity, and the sum of the lines' discount amounts.
     */
    float orderTPrice;
    float totalIPrice;
    float totalDiscount;
    /**
     * Request type from the intent; when both flags are set, sampling wins for the header title,
     * the visible sections and the transaction type.
     */
    private boolean isSampling = false;
    private boolean isQuotation = false;

    /**
     * Adds the recommendedorder layout to llBody, reads the extras, finds and wires the views, and
     * then starts loadData; the list and dialog fill in only when loading ends.
     */
    @Override
    public void initialize() {
        llrecommended_order = (LinearLayout) inflater.inflate(
                R.layout.recommendedorder, null);
        llBody.addView(llrecommended_order, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Created before intializeControls because the main adapter is built around this map
        // there.
        hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();

        // With no extras none of the fields below are set here and vecsData stays null, so
        // loadData later opens the add dialog.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("trxHeaderDO")) {
                trxHeaderDO = (TrxHeaderDO) bundle.get("trxHeaderDO");
            }
            if (trxHeaderDO != null) {
                // arrTrxDetailsDOs must be non-null whenever a header is passed, since addAll is
                // called on it.
                vecItems.addAll(trxHeaderDO.arrTrxDetailsDOs);
            }
            if (bundle.containsKey("mallsDetails")) {
                mallsDetails = (JourneyPlanDO) bundle.get("mallsDetails");
            }

            // A fresh vector even when "Data" is absent, so loadData sees an empty list and opens
            // the add dialog.
            vecsData = new Vector<TrxDetailsDO>();
            if (bundle.containsKey("Data")) {
                ArrayList<TrxDetailsDO> mList = (ArrayList<TrxDetailsDO>) bundle
                        .getSerializable("Data");
                if (mList != null)
                    vecsData.addAll(mList);
            }

            // Read from the intent directly; an absent flag leaves its field false.
            if (getIntent().hasExtra("SamplingRequest")) {
                isSampling = getIntent().getBooleanExtra("SamplingRequest",
                        false);
            }
            if (getIntent().hasExtra("QuotationRequest")) {
                isQuotation = getIntent().getBooleanExtra("QuotationRequest",
                        false);
            }
        }
        // intializeControls must run before bindControls and the listeners below, which use the
        // views it finds; it also reads mallsDetails for the customer title.
        intializeControls();
        bindControls();

        // With neither flag set, the header keeps the text from the layout.
        if (isSampling) {
            tvHeader.setText("Sampling Request");
        } else if (isQuotation) {
            tvHeader.setText("Quotation Request");
        }
        // Add opens the dialog over the loaded items with nothing selected; Edit opens it over the
        // current lines with all of them selected.
        btnAddItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddNewSkuPopUp(false);
            }
        });
        btnEditItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddNewSkuPopUp(true);
            }
        });

        // Only the scroll state is tracked; it gates quantity edits in the main list.
        expandableListView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e("scrollState", "" + scrollState);
                listScrollState = scrollState;
            }
        });

        // Loading runs on a worker; when it finishes, either the passed lines fill the list or the
        // add dialog opens.
        loadData();

        btnAddItem.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the current lines back under "Data", the same key that initialize reads. The list is
     * always built from the adapter here, so it holds the lines as they are now.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("Data", adapterForCapture.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Listener for the picker that onCreateDialog builds when setDate calls showDialog(0). It
     * checks the picked day against the reason of the item tagged on tempView, testing the
     * branches in order so the first match wins. A rejected day clears the item's expiryDate and
     * the field and shows a warning; an accepted one is shown through getCommonDateFormat, stored
     * as zero-padded year-month-day and copied to matching selected dialog items.
     */
    private DatePickerDialog.OnDateSetListener DateListener = new DatePickerDialog.OnDateSetListener() {

        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            Calendar temp = Calendar.getInstance();
            temp.set(year, monthOfYear, dayOfMonth);
            if (tempView != null) {
                String month = "";
                // monthOfYear is zero-based, so indexes 0 to 8 become 01 to 09; for example index
                // 2 gives 03 and index 11 gives 12.
                if (monthOfYear < 9) {
                    month += "0" + (monthOfYear + 1);
                } else {
                    month = "" + (monthOfYear + 1);
                }
                String day = "";
                // Days 1 to 9 get a leading zero, so day 7 gives 07 and day 15 stays 15.
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = "" + dayOfMonth;
                }
                // Item set by setDate; its reason must be non-null, because every branch calls
                // equalsIgnoreCase on it.
                TrxDetailsDO objTrxDetailsDO = (TrxDetailsDO) tempView.getTag();
                // For ReturnReason2, a positive result from getDateDifferenceInMinutesNew between
                // the picked day and the current date-time rejects the day.
                if (objTrxDetailsDO.reason
                        .equalsIgnoreCase(getResources()
                                .getString(R.string.ReturnReason2))
                        && CalendarUtils
                        .getDateDifferenceInMinutesNew(
                                (year + "-" + month + "-" + day),
                                CalendarUtils.getCurrentDateTime()) > 0) {
                    objTrxDetailsDO.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(
                            SalesmanSamplingQuotationOrder.this,
                            getString(R.string.warning),
                            getString(R.string.expired_Item_cant_be_part_of_liquidation_scheme),
                            "OK", null, "");

                } else if (objTrxDetailsDO.reason.equalsIgnoreCase(getResources()
                        .getString(R.string.ReturnReason2))
                        && Math.abs(CalendarUtils.getDateDiffInInt(
                        (year + "-" + month + "-" + day),
                        CalendarUtils.getCurrentDateTime())) >= 30) {
                    // Reached for ReturnReason2 when the first check passed but the picked day is
                    // 30 or more days from now in either direction, since the absolute value of
                    // getDateDiffInInt is compared.
                    objTrxDetailsDO.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(
                            SalesmanSamplingQuotationOrder.this,
                            getString(R.string.warning),
                            getString(R.string.soon_to_expire_date_should_not_be_more_than_one_month),
                            "OK", null, "");

                } else if ((objTrxDetailsDO.reason.equalsIgnoreCase(getResources()
                        .getString(R.string.ReturnReason3)) || objTrxDetailsDO.reason
                        .equalsIgnoreCase(getResources().getString(
                                R.string.return_)))
                        && CalendarUtils.getDateDifferenceInMinutesNew(
                        (year + "-" + month + "-" + day),
                        CalendarUtils.getCurrentDateTime()) > 0) {
                    // Reached for ReturnReason3 or return_ when getDateDifferenceInMinutesNew
                    // between the picked day and now is positive.
                    objTrxDetailsDO.expiryDate = "";
                    tempView.setText("");
                    showCustomDialog(
                            SalesmanSamplingQuotationOrder.this,
                            getString(R.string.warning),
                            getString(R.string.near_expiry_date_cant_be_past_date),
                            "OK", null, "");

                } else {
                    // getCommonDateFormat takes the month 1-based, while expiryDate keeps the
                    // padded form; month index 0 and day 4 store "<year>-01-04".
                    tempView.setText(CalendarUtils.getCommonDateFormat(
                            monthOfYear + 1, dayOfMonth, year));
                    objTrxDetailsDO.expiryDate = year + "-" + month + "-" + day;
                    // Copies the date to every selected dialog item with the same item code,
                    // whatever its line number.
                    if (adapter != null) {
                        adapter.setExpiryDate(objTrxDetailsDO);
                    }
                }

            }
        }
    };

    /**
     * Wires the three header date fields to showDatePickerDialog and the submit button to the
     * background order build.
     */
    private void bindControls() {
        // All three date fields write the same dateFormat and dateFormatforOrder fields, so those
        // fields hold only the last pick made in any of them.
        tvFromDate.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                showDatePickerDialog(tvFromDate);
            }
        });
        tvToDate.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                showDatePickerDialog(tvToDate);
            }
        });
        tvDelivery_Date.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                showDatePickerDialog(tvDelivery_Date);
            }
        });

        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabled until the worker reports back, so further taps cannot start more builds
                // meanwhile.
                btnSubmit.setEnabled(false);
                btnSubmit.setClickable(false);
                showLoader(getString(R.string.please_wait));
                Thread orderUpdateThread = new Thread(new Runnable() {
                    boolean isSequenceNumberAvailable = true;

                    @Override
                    public void run() {
                        // The database lookup runs off the UI thread; an empty sequence for type
                        // Order means sequence numbers are not available on the device.
                        String orderSequence = new OrderDA()
                                .getOrderIdBasedOnType("Order");
                        if (TextUtils.isEmpty(orderSequence)) {
                            isSequenceNumberAvailable = false;
                        }
                        if (isSequenceNumberAvailable) {
                            // The header is built only when a sequence exists; the field is
                            // overwritten with the result, null when no line qualifies.
                            trxHeaderDO = prepareSalesOrder();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // The dialog tag "Syncnow" routes the positive button to syncData
                                // through onButtonYesClick.
                                if (!isSequenceNumberAvailable) {
                                    btnSubmit.setClickable(true);
                                    btnSubmit.setEnabled(true);
                                    showCustomDialog(
                                            SalesmanSamplingQuotationOrder.this,
                                            getString(R.string.warning),
                                            getString(R.string.sequence_numbers_not_synced),
                                            getString(R.string.sync_now),
                                            getString(R.string.not_now),
                                            "Syncnow");
                                } else {
                                    // Request code 1000 marks the preview; the extras carry the
                                    // header, the customer, both request flags and
                                    // isApprovedReturnOrder set to false.
                                    if (trxHeaderDO != null) {
                                        Intent intent = new Intent(
                                                SalesmanSamplingQuotationOrder.this,
                                                SalesmanOrderPreviewUpdated.class);
                                        intent.putExtra("trxHeaderDO",
                                                trxHeaderDO);
                                        intent.putExtra("mallsDetails",
                                                mallsDetails);
                                        intent.putExtra("QuotationRequest",
                                                isQuotation);
                                        intent.putExtra("SamplingRequest",
                                                isSampling);
                                        intent.putExtra("isApprovedReturnOrder",
                                                false);
                                        startActivityForResult(intent, 1000);
                                    } else {
                                        showCustomDialog(
                                                SalesmanSamplingQuotationOrder.this,
                                                getString(R.string.warning),
                                                getString(R.string.Please_select_atleast_one_item),
                                                getString(R.string.OK), null,
                                                "");
                                    }

                                    // Re-enabled 200 ms later, after the preview start or the
                                    // warning; the missing-sequence branch re-enabled it at once
                                    // instead.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            btnSubmit.setEnabled(true);
                                            btnSubmit.setClickable(true);
                                        }
                                    }, 200);
                                }
                                // Runs on every path, closing the loader opened before the worker
                                // started.
                                hideLoader();
                            }
                        });
                    }
                });
                orderUpdateThread.start();
            }
        });
    }

    /**
     * Opens a picker for one header date field, starting two days after today. A pick sets
     * dateFormat to day-month-year passed through getMonthFormatedDate and shows it in the field,
     * and sets dateFormatforOrder to the padded year-month-day followed by a time.
     */
    @SuppressLint("DefaultLocale")
    @SuppressWarnings("deprecation")
    private void showDatePickerDialog(final TextView edtDate) {

        Calendar calendar = Calendar.getInstance();
        // The start value is today plus two days; no minimum or maximum date is set on the picker.
        calendar.add(Calendar.DATE, 2);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Built unpadded first; day 5 of month index 2 gives "5-3-<year>" before
                        // getMonthFormatedDate reformats it.
                        dateFormat = "" + dayOfMonth + "-" + (monthOfYear + 1)
                                + "-" + year;
                        dateFormat = CalendarUtils.getMonthFormatedDate(dateFormat);
                        String strDay = "" + dayOfMonth;
                        // Same padding as the month: day 5 gives 05 and month index 2 gives 03, so
                        // dateFormatforOrder reads "<year>-03-05T<time>:00".
                        if (dayOfMonth <= 9) {
                            strDay = "0" + dayOfMonth;
                        }
                        String strMonth = "" + (monthOfYear + 1);
                        if (monthOfYear < 9) {
                            strMonth = "0" + (monthOfYear + 1);
                        }
                        dateFormatforOrder = year + "-" + strMonth + "-" + strDay
                                + "T" + CalendarUtils.getRetrunTime() + ":00";
                        edtDate.setText(dateFormat);
                    }
                }, year, month, day);
        datePicker.show();
    }

    /**
     * Handles the positive button of dialogs by their tag after BaseActivity's own handling.
     * "isApprovedReturnOrder" uploads, returns RESULT_OK with an empty intent and closes the
     * screen; "Syncnow" starts a sync with this activity as listener. Other tags, such as the
     * empty tag of plain warnings, need nothing more here; from must be non-null.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("isApprovedReturnOrder")) {
            uploadData();
            Intent mIntent = new Intent();
            setResult(RESULT_OK, mIntent);
            finish();
        } else if (from.equalsIgnoreCase("Syncnow")) {
            syncData(this);
        }
    }

    /**
     * Loads categories, brands, this customer's items and prices on a worker, then on the UI
     * thread adds the "All" entries, hides the loader and shows the passed lines or opens the add
     * dialog.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        Thread loadingDataThread = new Thread(new Runnable() {

            @Override
            public void run() {
                vecCategories = new CategoriesDA().getAllCategory();
                vecBrands = new CategoriesDA().getAllBrands("");
                // The item query gets the user id through mallsDetails, so it is set first; with
                // no customer, null is passed to both queries.
                if (mallsDetails != null)
                    mallsDetails.userID = user_id;
                vecSearchedItemd = new CaptureInventryDA()
                        .getSamplingOrderItems(mallsDetails, isZCash(),
                                isVanSales());
                // Replaces the initial empty map with prices keyed by item code and then UOM.
                htPrising = new CaptureInventryDA()
                        .getSamplingPricing(mallsDetails);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Index 0 is where showAddNewSkuPopUp reads its default brand, so "All
                        // Brands" becomes the default filter; that method calls vecBrands.get(0)
                        // unchecked, and this entry keeps a non-null list non-empty.
                        if (vecBrands != null) {
                            BrandDO objBrandDO = new BrandDO();
                            objBrandDO.brandName = "All Brands";
                            objBrandDO.brandId = "All Brands";
                            vecBrands.add(0, objBrandDO);
                        }
                        // Same for categories: "All Categories" becomes the default shown in the
                        // category picker.
                        if (vecCategories != null) {
                            CategoryDO objCategoryDO = new CategoryDO();
                            objCategoryDO.categoryId = "All Categories";
                            objCategoryDO.categoryName = "All Categories";
                            vecCategories.add(0, objCategoryDO);
                        }
                        hideLoader();
                        // Passed lines go in through the add path of refreshList, so their
                        // reasons, dates, notes and images are cleared and zero quantities become
                        // 1.
                        if (vecsData != null && vecsData.size() > 0) {
                            refreshList(vecsData, false);
                        } else {
                            showAddNewSkuPopUp(false);
                        }
                    }
                });
            }
        });
        loadingDataThread.start();
    }

    /**
     * Finds the views in the inflated layout, builds the main adapter around hmModifiedItem, shows
     * the customer and chooses the header sections for the request type.
     */
    private void intializeControls() {
        llFromToDate = (LinearLayout) llrecommended_order
                .findViewById(R.id.llFromToDate);
        llAdvanceOrderDate = (LinearLayout) llrecommended_order
                .findViewById(R.id.llAdvanceOrderDate);
        ll_Notes = (LinearLayout) llrecommended_order
                .findViewById(R.id.ll_Notes);
        ll_todaydate = (LinearLayout) llrecommended_order
                .findViewById(R.id.ll_todaydate);
        btnSubmit = (Button) llrecommended_order.findViewById(R.id.btnSubmit);
        btnAddItem = (Button) llrecommended_order
                .findViewById(R.id.btnAddItem);
        btnEditItem = (Button) llrecommended_order
                .findViewById(R.id.btnEditItem);

        tvHeader = (TextView) llrecommended_order.findViewById(R.id.tvHeader);
        tvDeliveryDate = (TextView) llrecommended_order
                .findViewById(R.id.tvDeliveryDate);
        tvDelivery_Date = (TextView) llrecommended_order
                .findViewById(R.id.tvDelivery_Date);
        tvNoItems = (TextView) llrecommended_order.findViewById(R.id.tvNoItems);
        tvFromDate = (TextView) llrecommended_order
                .findViewById(R.id.tvFromDate);
        tvToDate = (TextView) llrecommended_order.findViewById(R.id.tvToDate);
        tvCustomer = (TextView) llrecommended_order
                .findViewById(R.id.tvCustomer);

        // The layout's image label and icon are hidden on this screen.
        TextView tvImages = (TextView) llrecommended_order
                .findViewById(R.id.tvImage);
        ImageView ivImages = (ImageView) llrecommended_order
                .findViewById(R.id.ivImage);
        tvImages.setVisibility(View.GONE);
        ivImages.setVisibility(View.GONE);

        expandableListView = (ExpandableListView) llrecommended_order
                .findViewById(R.id.expandableListView);
        setTypeFaceRobotoBold(llrecommended_order);
        // The refresh right after construction sets the empty-state views: with an empty map
        // tvNoItems shows and the edit button and list are hidden.
        adapterForCapture = new CaptureInventaryAdapter(hmModifiedItem);
        adapterForCapture.refresh(hmModifiedItem);
        expandableListView.setAdapter(adapterForCapture);

        // mallsDetails and its site and siteName must be non-null here; both are trimmed and shown
        // as "[site] name".
        tvCustomer.setText("[" + mallsDetails.site.trim() + "] " + mallsDetails.siteName.trim());

        ivdivider1 = (ImageView) llrecommended_order
                .findViewById(R.id.ivdivider1);
        ivdivider2 = (ImageView) llrecommended_order
                .findViewById(R.id.ivdivider2);

        // Sampling shows the advance order date section and hides both dividers; quotation and
        // other types show the from and to dates.
        tvDeliveryDate.setText("Expected Delivery Date");
        if (isSampling) {
            llAdvanceOrderDate.setVisibility(View.VISIBLE);
            llFromToDate.setVisibility(View.GONE);
            ll_Notes.setVisibility(View.GONE);
            ll_todaydate.setVisibility(View.GONE);

            ivdivider1.setVisibility(View.GONE);
            ivdivider2.setVisibility(View.GONE);
        } else {
            llFromToDate.setVisibility(View.VISIBLE);
            llAdvanceOrderDate.setVisibility(View.GONE);
            ll_Notes.setVisibility(View.GONE);
            ll_todaydate.setVisibility(View.GONE);
        }
        // Placeholder so the category picker has a non-null list until loadData replaces it.
        vecCategories = new Vector<CategoryDO>();
    }

    /**
     * Returns the UOM-to-price map for the line's item code, or null when that code has no prices.
     */
    private HashMap<String, Double> gethmPrising(TrxDetailsDO trxDetailsDO) {
        return htPrising.get(trxDetailsDO.itemCode);
    }

    /**
     * Lock that refreshList, calculatePriceWithSync and prepareSalesOrder take on this same string
     * object.
     */
    private final String SYNCPRICECAL = "SYNCPRICECAL";

    /**
     * Recalculates the totals on a new thread each call, so the caller does not wait; the results
     * land in the total fields and the loader is hidden when done.
     */
    private void calculatePrice() {
        Thread priceCalcuationThread = new Thread(new Runnable() {

            @Override
            public void run() {
                calculatePriceWithSync();
            }
        });
        priceCalcuationThread.start();
    }

    /**
     * Runs on the worker that calculatePrice starts, and on the submit worker through
     * prepareSalesOrder. The lock is a string constant, and Java
     * interns constant strings, so every instance of this activity shares one monitor, as does any
     * other code that locks the same literal. Two recalculations never interleave their resets and
     * sums. refreshList changes the map under this lock, and prepareSalesOrder recalculates and
     * reads the totals under it.
     */
    private void calculatePriceWithSync() {
        synchronized (SYNCPRICECAL) {
            // Totals restart at zero each call, so the fields hold the sums of the current lines
            // only.
            orderTPrice = 0;
            totalIPrice = 0;
            totalDiscount = 0;
            // lineNo is reassigned from 1 in the map's iteration order on every call; setReason,
            // setRemarks and setRequestedPrice match items by this number together with the item
            // code.
            int sequnceNumber = 1;
            for (String categoryId : hmModifiedItem.keySet()) {
                Vector<TrxDetailsDO> vecItems = hmModifiedItem.get(categoryId);
                for (TrxDetailsDO trxDetailsDO : vecItems) {
                    trxDetailsDO.lineNo = sequnceNumber++;
                    // Example: base price 10, a price of 12 for the line's UOM, discount 2 and
                    // quantity 3 give pricevalue 12, priceUsedLevel1 10, orderTPrice plus 36,
                    // totalDiscount plus 2 and totalIPrice plus 30.
                    double pricevalue = trxDetailsDO.basePrice;
                    HashMap<String, Double> hmPrising = gethmPrising(trxDetailsDO);
                    // Falls back to basePrice when the item has no prices at all or none for its
                    // UOM.
                    if (hmPrising != null
                            && hmPrising.containsKey(trxDetailsDO.UOM)) {
                        pricevalue = gethmPrising(trxDetailsDO).get(
                                trxDetailsDO.UOM);
                    }
                    trxDetailsDO.priceUsedLevel1 = pricevalue
                            - trxDetailsDO.totalDiscountAmount;
                    // Each product is computed in double and the running sum is stored back as
                    // float after every line.
                    orderTPrice = (float) (orderTPrice + pricevalue
                            * trxDetailsDO.quantityLevel1);
                    totalDiscount += trxDetailsDO.totalDiscountAmount;
                    totalIPrice = (float) (totalIPrice
                            + (trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1));
                }
            }
            // Hides the loader shown by the caller's path; posted to the UI thread because this
            // runs on a worker.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoader();
                }
            });
        }
    }

    /**
     * Builds the header for submit from the chosen lines; returns null when the map is empty or no
     * line qualifies, which the submit handler turns into a select-at-least-one warning.
     */
    private TrxHeaderDO prepareSalesOrder() {
        if (hmModifiedItem != null && hmModifiedItem.size() > 0) {
            ArrayList<TrxDetailsDO> mlist = new ArrayList<TrxDetailsDO>();
            for (String category : hmModifiedItem.keySet()) {
                Vector<TrxDetailsDO> vecItems = hmModifiedItem.get(category);
                for (TrxDetailsDO objTrxDetailsDO : vecItems) {
                    // Only lines with a positive requested quantity that were not deleted go in;
                    // productStatus 2 is what the delete button sets.
                    if (objTrxDetailsDO.requestedBU > 0
                            && objTrxDetailsDO.productStatus != 2) {
                        mlist.add(objTrxDetailsDO);
                    }
                }
            }
            if (mlist.size() > 0) {
                TrxHeaderDO trxHeaderDO = new TrxHeaderDO();
                // Each call makes a new application transaction id, so every submit attempt gets a
                // fresh header.
                trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
                trxHeaderDO.clientBranchCode = mallsDetails.site;
                // Both branch and client code come from the customer's site.
                trxHeaderDO.clientCode = mallsDetails.site;
                trxHeaderDO.currencyCode = curencyCode;
                // The delivery date is today's date from CalendarUtils, not any of the dates
                // picked in the header fields.
                trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDate();
                trxHeaderDO.journeyCode = mallsDetails.JourneyCode;
                trxHeaderDO.RouteCode = preference.getStringFromPreference("ROUTE_CODE", "");
                trxHeaderDO.orgCode = preference.getStringFromPreference(
                        "ORG_CODE", "");
                // customerPaymentType must be non-null; "CASH" in any letter case gives 1 and
                // anything else gives 0.
                trxHeaderDO.paymentType = mallsDetails.customerPaymentType
                        .equalsIgnoreCase("CASH") ? 1 : 0;
                trxHeaderDO.printingTimes = 0;
                trxHeaderDO.status = 0;
                // The totals are recalculated here under the lock that calculatePrice's worker
                // holds, so they match the current lines.
                synchronized (SYNCPRICECAL) {
                    // Java monitors are reentrant, so calculatePriceWithSync taking the same lock
                    // again inside this block does not block the submit worker.
                    calculatePriceWithSync();
                    trxHeaderDO.totalAmount = orderTPrice;
                    trxHeaderDO.totalDiscountAmount = totalDiscount;
                }
                trxHeaderDO.channelCode = mallsDetails.channelCode;
                // The header starts in the pending return-order status with status 0.
                trxHeaderDO.trxStatus = TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_PENDING();
                // With neither flag set, trxType keeps TrxHeaderDO's default.
                if (isSampling) {
                    trxHeaderDO.trxType = TrxHeaderDO
                            .get_TRX_TYPE_SAMPLING_ORDER();
                } else if (isQuotation) {
                    trxHeaderDO.trxType = TrxHeaderDO
                            .get_TRX_TYPE_QUOTATION_ORDER();
                }
                trxHeaderDO.userCode = preference.getStringFromPreference(
                        Preference.EMP_NO, "");
                trxHeaderDO.visitCode = mallsDetails.VisitCode;
                // The header holds the same line objects as the map, so later edits to those lines
                // also show in it.
                trxHeaderDO.arrTrxDetailsDOs.addAll(mlist);
                return trxHeaderDO;
            }
        }
        return null;
    }

    /**
     * Marks the current header as collected with status 100 and copies the last computed totals
     * into it; trxHeaderDO must be non-null.
     */
    private void updateApprovedOrder() {
        trxHeaderDO.status = 100;
        trxHeaderDO.totalAmount = orderTPrice;
        trxHeaderDO.totalDiscountAmount = totalDiscount;
        trxHeaderDO.trxStatus = TrxHeaderDO
                .get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED();
    }

    /**
     * Result of the last brand or category filter; getSearchItems searches it instead of the full
     * list while it is non-empty, and showAddNewSkuPopUp clears it on open so each dialog starts
     * unfiltered.
     */
    private Vector<TrxDetailsDO> vecTemp = new Vector<TrxDetailsDO>();

    /**
     * Opens the item dialog in add mode, listing the loaded items with none selected, or in edit
     * mode, listing the current lines all selected and without the search bar. The brand and
     * category pickers and the search box refresh the dialog adapter in place. Add hands the
     * selection to refreshList, which merges it in add mode and replaces all lines in edit mode.
     */
    public void showAddNewSkuPopUp(final boolean isEdit) {
        final Add_new_SKU_Dialog objAddNewSKUDialog = new Add_new_SKU_Dialog(
                this);
        objAddNewSKUDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        objAddNewSKUDialog.show();

        // Clears the last filter so the getSearchItems call below searches the full list.
        if (vecTemp != null && vecTemp.size() > 0) {
            vecTemp.clear();
        }

        LinearLayout llResult = objAddNewSKUDialog.llResult;
        LinearLayout llBottomButtons = objAddNewSKUDialog.llBottomButtons;
        TextView tvItemCodeLabel = objAddNewSKUDialog.tvItemCodeLabel;
        TextView tvItem_DescriptionLabel = objAddNewSKUDialog.tvItem_DescriptionLabel;
        TextView tvAdd_New_SKU_Item = objAddNewSKUDialog.tvAdd_New_SKU_Item;
        TextView tvCategory = objAddNewSKUDialog.tvCategory;
        final EditText etSearch = objAddNewSKUDialog.etSearch;
        final ImageView cbList = objAddNewSKUDialog.cbList;
        ListView lvPopupList = objAddNewSKUDialog.lvPopupList;
        lvExPopupList = objAddNewSKUDialog.lvExPopupList;
        LinearLayout llList = objAddNewSKUDialog.llList;
        Button btnAdd = objAddNewSKUDialog.btnAdd;
        Button btnCancel = objAddNewSKUDialog.btnCancel;
        final TextView tvNoItemFound = objAddNewSKUDialog.tvNoItemFound;
        TextView tvInventoryQty = objAddNewSKUDialog.tvInventoryQty;
        View ivViewSep = objAddNewSKUDialog.ivViewSep;
        LinearLayout llSearch = objAddNewSKUDialog.llSearch;
        View vwSeprator = objAddNewSKUDialog.vwSeprator;
        final ImageView ivSearchCross = objAddNewSKUDialog.ivSearchCross;
        final TextView tvBrand = objAddNewSKUDialog.tvBrand;

        // Edit mode retitles the dialog and hides the search bar and its separator.
        if (isEdit) {
            tvAdd_New_SKU_Item.setText("Edit Item");
            llSearch.setVisibility(View.GONE);
            vwSeprator.setVisibility(View.GONE);
        }

        lvExPopupList.setCacheColorHint(0);
        lvExPopupList.setScrollbarFadingEnabled(true);
        lvExPopupList.setDividerHeight(0);

        ivViewSep.setVisibility(View.VISIBLE);
        tvInventoryQty.setVisibility(View.VISIBLE);
        tvInventoryQty.setText("Qty");

        // Tapping anywhere on the select-all row acts like tapping its checkbox.
        llList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cbList.performClick();
            }
        });

        ivSearchCross.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
            }
        });

        tvNoItemFound.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItemCodeLabel.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItem_DescriptionLabel
                .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvCategory.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvAdd_New_SKU_Item
                .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // The category picker starts at index 0, which after loading is "All Categories".
        if (vecCategories != null && vecCategories.size() > 0) {
            tvBrand.setText(vecCategories.get(0).categoryName);
            tvBrand.setTag(vecCategories.get(0));
        }

        tvBrand.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Category picker; a pick filters the loaded items by categoryId through
                // getBrandItems and shows the no-items text when nothing matches.
                if (vecCategories != null && vecCategories.size() > 0) {
                    final CustomBuilder builder = new CustomBuilder(
                            SalesmanSamplingQuotationOrder.this,
                            getString(R.string.Select_Category1),
                            getString(R.string.search_brands1), true);
                    builder.setSingleChoiceItems(vecCategories, v.getTag(),
                            new CustomBuilder.OnClickListener() {

                                @Override
                                public void onClick(CustomBuilder builder,
                                                    Object mClickedObject) {
                                    if (mClickedObject != null
                                            && mClickedObject instanceof CategoryDO) {
                                        CategoryDO objCategoryDO = (CategoryDO) mClickedObject;
                                        builder.dismiss();
                                        ((TextView) v)
                                                .setText(objCategoryDO.categoryName);
                                        ((TextView) v).setTag(objCategoryDO);
                                        // getBrandItems also stores its result in vecTemp, so
                                        // later searches in this dialog look only within this
                                        // category.
                                        Vector<TrxDetailsDO> vecItemd = getBrandItems(objCategoryDO.categoryId);
                                        if (vecItemd != null
                                                && vecItemd.size() > 0
                                                && adapter != null) {
                                            adapter.refresh(vecItemd);
                                            tvNoItemFound
                                                    .setVisibility(View.GONE);
                                            lvExPopupList
                                                    .setVisibility(View.VISIBLE);
                                        } else {
                                            tvNoItemFound
                                                    .setVisibility(View.VISIBLE);
                                            lvExPopupList
                                                    .setVisibility(View.GONE);
                                        }
                                        builder.dismiss();
                                    }
                                }
                            });
                    builder.show();
                } else {
                    // Reached only when the category list is null or empty.
                    showCustomDialog(SalesmanSamplingQuotationOrder.this,
                            getString(R.string.warning),
                            getString(R.string.no_Categories_exists),
                            getString(R.string.OK), "", "");
                }
            }
        });
        new Button(this);

        // vecBrands must be non-null and non-empty here; after loadData index 0 is "All Brands".
        tvCategory.setText(vecBrands.get(0).brandName);
        tvCategory.setTag(vecBrands.get(0));
        // Brand picker; a pick filters the loaded items by brandName through getCategoryItems,
        // which likewise stores its result in vecTemp.
        tvCategory.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
                final CustomBuilder builder = new CustomBuilder(
                        SalesmanSamplingQuotationOrder.this,
                        getString(R.string.Select_Brands1),
                        getString(R.string.search_brands1), true);
                builder.setSingleChoiceItems(vecBrands, v.getTag(),
                        new CustomBuilder.OnClickListener() {

                            @Override
                            public void onClick(CustomBuilder builder,
                                                Object mClickedObject) {
                                if (mClickedObject != null
                                        && mClickedObject instanceof BrandDO) {
                                    BrandDO objBrandDO = (BrandDO) mClickedObject;
                                    builder.dismiss();
                                    ((TextView) v)
                                            .setText(objBrandDO.brandName);
                                    ((TextView) v).setTag(objBrandDO);
                                    Vector<TrxDetailsDO> vecItemd = getCategoryItems(objBrandDO.brandName);
                                    if (vecItemd != null && vecItemd.size() > 0
                                            && adapter != null) {
                                        adapter.refresh(vecItemd);
                                        tvNoItemFound.setVisibility(View.GONE);
                                        lvExPopupList
                                                .setVisibility(View.VISIBLE);
                                    } else {
                                        tvNoItemFound.setVisibility(View.VISIBLE);
                                        lvExPopupList.setVisibility(View.GONE);
                                    }
                                    builder.dismiss();
                                }
                            }
                        });
                builder.show();
            }
        });

        // Local that hides the field of the same name; only the edit branch also writes the field.
        Vector<TrxDetailsDO> vecAddedItemd;
        if (isEdit) {
            // Also stored in the field so that getSearchItems searches these lines.
            this.vecAddedItemd = adapterForCapture.getData();
            vecAddedItemd = this.vecAddedItemd;
        } else {
            // Empty search text uses the predicate that matches every item, so add mode lists all
            // loaded items.
            vecAddedItemd = getSearchItems("", false);
        }

        // With items, a new adapter is built: in edit mode with every item preselected, in add
        // mode with an empty selection.
        if (vecAddedItemd != null && vecAddedItemd.size() > 0) {
            cbList.setVisibility(View.VISIBLE);
            tvNoItemFound.setVisibility(View.GONE);
            lvPopupList.setVisibility(View.GONE);
            llBottomButtons.setVisibility(View.VISIBLE);
            if (isEdit) {
                adapter = new AddNewItemAdapter(vecAddedItemd,
                        SalesmanSamplingQuotationOrder.this, true);
            } else {
                adapter = new AddNewItemAdapter(vecAddedItemd,
                        new Vector<TrxDetailsDO>(),
                        SalesmanSamplingQuotationOrder.this);
            }

            lvExPopupList.setAdapter(adapter);
        } else {
            // Without items an existing adapter is kept and given the empty list; the select-all
            // box and bottom buttons are hidden and the no-items text shown.
            if (adapter == null) {
                if (isEdit) {
                    adapter = new AddNewItemAdapter(new Vector<TrxDetailsDO>(),
                            SalesmanSamplingQuotationOrder.this, true);
                } else {
                    adapter = new AddNewItemAdapter(new Vector<TrxDetailsDO>(),
                            new Vector<TrxDetailsDO>(),
                            SalesmanSamplingQuotationOrder.this);
                }
                lvExPopupList.setAdapter(adapter);
            } else {
                adapter.refresh(vecAddedItemd);
            }
            cbList.setVisibility(View.INVISIBLE);
            tvNoItemFound.setVisibility(View.VISIBLE);
            llBottomButtons.setVisibility(View.GONE);
        }
        etSearch.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Each change recomputes the list through getSearchItems; the clear icon shows only while
        // there is text.
        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!TextUtils.isEmpty(s)) {
                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    ivSearchCross.setVisibility(View.GONE);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Vector<TrxDetailsDO> vecItemd = getSearchItems(s.toString(),
                        isEdit);
                // An empty result hides the list and shows the no-items text, leaving the
                // adapter's previous items in place.
                if (vecItemd != null && vecItemd.size() > 0 && adapter != null) {
                    adapter.refresh(vecItemd);
                    tvNoItemFound.setVisibility(View.GONE);
                    lvExPopupList.setVisibility(View.VISIBLE);
                } else {
                    tvNoItemFound.setVisibility(View.VISIBLE);
                    lvExPopupList.setVisibility(View.GONE);
                }
            }
        });

        // The tag starts as "False"; the select-all state itself is kept in the adapter's
        // isAllSelected.
        cbList.setTag("False");
        cbList.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.selectAll(cbList);
                }
            }
        });

        // Add takes the adapter's selection; in add mode an empty selection only warns, while in
        // edit mode it goes to refreshList and leaves no lines at all.
        btnAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Vector<TrxDetailsDO> vecSelectedItems = new Vector<TrxDetailsDO>();
                if (adapter != null) {
                    vecSelectedItems = adapter.getSelectedItems();
                }
                if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                    // The returned text is listed after "Please enter details for the following
                    // items"; the selection goes through only when it is empty.
                    String returnErrorMessage = validateReason(vecSelectedItems);
                    if (TextUtils.isEmpty(returnErrorMessage)) {
                        refreshList(vecSelectedItems, isEdit);
                        objAddNewSKUDialog.dismiss();
                    } else {
                        showCustomDialog(
                                SalesmanSamplingQuotationOrder.this,
                                getString(R.string.warning),
                                "Please enter details for the following items: \n"
                                        + returnErrorMessage, "OK", null, "");
                    }
                } else {
                    if (isEdit) {
                        refreshList(vecSelectedItems, isEdit);
                        objAddNewSKUDialog.dismiss();
                    } else {
                        showCustomDialog(
                                SalesmanSamplingQuotationOrder.this,
                                getString(R.string.warning),
                                getString(R.string.Please_select_Items),
                                getString(R.string.OK), null, "");
                    }
                }
            }
        });
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                objAddNewSKUDialog.dismiss();
            }
        });
    }

    /**
     * Merges picked items into hmModifiedItem, grouped by brandName; that key is also the group
     * header text in the main list. In edit mode the pick is the full set of lines to keep, so the
     * map is rebuilt from scratch and an empty pick leaves no lines at all. Otherwise items are
     * appended, and an item already held in its group is not added again.
     */
    private void refreshList(Vector<TrxDetailsDO> mVector, boolean isEdit) {
        // The map is replaced or created under the lock, so a running total calculation never sees
        // it half set up.
        synchronized (SYNCPRICECAL) {
            if (isEdit) {
                hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();
            } else {
                if (hmModifiedItem == null) {
                    hmModifiedItem = new HashMap<String, Vector<TrxDetailsDO>>();
                }
            }
        }
        for (int i = 0; mVector != null && i < mVector.size(); i++) {
            TrxDetailsDO objTrxDetailsDO = mVector.get(i);
            // Add mode clears per-line details of the picked items, dropping details left on the
            // same objects from earlier; edit mode keeps them.
            if (!isEdit) {
                objTrxDetailsDO.reason = "";
                objTrxDetailsDO.expiryDate = "";
                objTrxDetailsDO.batchCode = "";
                objTrxDetailsDO.trxDetailsNote = "";
                objTrxDetailsDO.trxReasonCode = "";
                objTrxDetailsDO.vecDamageImages = null;
            }
            // A zero quantity becomes 1 in all three quantity fields; other values, negative ones
            // included, are kept.
            if (objTrxDetailsDO.requestedBU == 0) {
                objTrxDetailsDO.requestedBU = 1;
                objTrxDetailsDO.quantityLevel1 = 1;
                objTrxDetailsDO.quantityBU = 1;
            }
            // Resets any delete mark, so a line that was marked or deleted and is picked again
            // shows as normal and counts on submit.
            objTrxDetailsDO.productStatus = 0;
            synchronized (SYNCPRICECAL) {
                Vector<TrxDetailsDO> vecItems = hmModifiedItem
                        .get(objTrxDetailsDO.brandName);
                if (vecItems == null) {
                    Vector<TrxDetailsDO> vecItm = new Vector<TrxDetailsDO>();
                    vecItm.add(objTrxDetailsDO);
                    hmModifiedItem.put(objTrxDetailsDO.brandName, vecItm);
                } else if (!vecItems.contains(objTrxDetailsDO)) {
                    vecItems.add(objTrxDetailsDO);
                }
            }
        }
        // The refresh rebuilds the main list's group order from the map's keys.
        if (adapterForCapture != null) {
            adapterForCapture.refresh(hmModifiedItem);
        }
        // Totals are recalculated in the background after every change.
        calculatePrice();

    }

    /**
     * Builds the text that the Add handler lists in its warning; the handler lets the selection
     * through only when the text is empty. Each picked item's itemType is read with
     * equalsIgnoreCase, so it must be non-null.
     */
    private String validateReason(Vector<TrxDetailsDO> vecSelectedItems) {
        String messageToDisaply = "";
        String orderDate = CalendarUtils.getOrderPostDate();
        for (TrxDetailsDO objTrxDetailsDO : vecSelectedItems) {
            if (objTrxDetailsDO.itemType
                    .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_LIQUIDIFICATION())) {

            }

        }
        return messageToDisaply;
    }

    // This Method used to Return List of the items user entered in search area
    public Vector<TrxDetailsDO> getSearchItems(
            final String searchText, boolean isEdit) {

        // With text, an item matches when its description, unit barcode or item code contains the
        // text ignoring case; "ab" matches item code "X-AB12". All three fields must be non-null.
        Predicate predicate;
        if (!TextUtils.isEmpty(searchText)) {
            predicate = new Predicate<TrxDetailsDO>() {

                @Override
                public boolean apply(TrxDetailsDO type) {
                    return type.itemDescription.toLowerCase().contains(
                            searchText.toLowerCase())
                            || type.unitBarCode.toLowerCase().contains(
                            searchText.toLowerCase())
                            || type.itemCode.toLowerCase().contains(
                            searchText.toLowerCase());
                }
            };
        } else {
            // Without text the condition holds for every productStatus, so every item matches.
            predicate = new Predicate<TrxDetailsDO>() {

                @Override
                public boolean apply(TrxDetailsDO type) {
                    return type.productStatus != -100
                            || type.productStatus == -100;
                }
            };

        }

        Collection<TrxDetailsDO> realSearchedResults;
        // Source order: the last filter result when a dialog adapter exists and a filter is
        // active, otherwise the current lines in edit mode or the loaded items in add mode.
        if (adapter != null && vecTemp != null && vecTemp.size() != 0) {
            realSearchedResults = filter(vecTemp, predicate);
        } else {
            if (isEdit) {
                realSearchedResults = filter(vecAddedItemd,
                        predicate);
            } else {
                realSearchedResults = filter(vecSearchedItemd,
                        predicate);
            }
        }

        Vector<TrxDetailsDO> searchedResults;
        // A null result becomes an empty list, so callers always get a non-null Vector, copied
        // from the filter result.
        if (realSearchedResults != null) {
            searchedResults = new Vector<TrxDetailsDO>(realSearchedResults);
        } else {
            searchedResults = new Vector<TrxDetailsDO>();
        }
        return searchedResults;

    }

    // This Method used to Return List of the items belonging to the Selected
    // Brand.
    public Vector<TrxDetailsDO> getCategoryItems(String categoryId) {
        // A new list each call, kept in vecTemp so later searches stay within this selection; the
        // parameter holds a brand name, compared ignoring case with each item's brandName.
        vecTemp = new Vector<TrxDetailsDO>();

        // The "All Brands" entry added by loadData copies every loaded item.
        if (categoryId.equalsIgnoreCase("All Brands")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO type : vecSearchedItemd) {
                if (type.brandName.equalsIgnoreCase(categoryId)) {
                    vecTemp.add(type);
                }
            }
        }
        return vecTemp;
    }

    // This Method used to Return List of the items belongs to the Selected
    // Category.
    public Vector<TrxDetailsDO> getBrandItems(String categoryId) {
        // Same pattern, matching the parameter against each item's categoryId; "All Categories"
        // copies every loaded item.
        vecTemp = new Vector<TrxDetailsDO>();

        if (categoryId.equalsIgnoreCase("All Categories")) {
            vecTemp.addAll(vecSearchedItemd);
        } else {
            for (TrxDetailsDO type : vecSearchedItemd) {
                if (type.categoryId.equalsIgnoreCase(categoryId)) {
                    vecTemp.add(type);
                }
            }
        }
        return vecTemp;
    }

    /**
     * Dialog adapter: each shown item is a group with exactly one child, where the group row holds
     * the checkbox and quantity and the child the form for prices, remarks, dates and images. The
     * selection is a separate vector holding the same objects, and edits write straight into those
     * objects, so the picked TrxDetailsDOs reach refreshList already carrying their changes.
     */
    public class AddNewItemAdapter extends BaseExpandableListAdapter {

        /* Variables */
        private Context context;
        /**
         * Items shown now; refresh replaces it and group positions index into it.
         */
        private Vector<TrxDetailsDO> vecSearchedItems;
        /**
         * Picked items; membership is tested with contains against the same objects as the shown
         * list.
         */
        private Vector<TrxDetailsDO> vecSelectedItems;
        /**
         * Select-all icon, kept once selectAll runs so that a row tap can reset it.
         */
        private ImageView ivSelectAll;
        boolean isAllSelected = false;

        /***
         * Constructor used in edit mode; every given item starts out selected.
         */
        public AddNewItemAdapter(Vector<TrxDetailsDO> vector,
                                 Context context, boolean isEdit) {
            this.vecSearchedItems = vector;
            vecSelectedItems = new Vector<TrxDetailsDO>();
            // Each element is copied into a separate vector, so unchecking a row removes it from
            // the selection but not from the shown list.
            for (TrxDetailsDO trxDetailsDO : this.vecSearchedItems) {
                vecSelectedItems.add(trxDetailsDO);
            }
            this.context = context;

        }

        /***
         * Constructor taking the shown items and the already selected items.
         */
        public AddNewItemAdapter(Vector<TrxDetailsDO> vector,
                                 Vector<TrxDetailsDO> objSelectedItemd, Context context) {
            this.vecSearchedItems = vector;
            // The given vector is used as the selection itself, not copied.
            this.vecSelectedItems = objSelectedItemd;

            this.context = context;

        }

        public Vector<TrxDetailsDO> getAssignedItems() {
            return vecSearchedItems;
        }

        /**
         * Toggles select-all: the selection is always cleared first, then filled with every shown
         * item when turning on; turning off leaves it empty.
         */
        public void selectAll(final ImageView ivSelectAll) {
            this.ivSelectAll = ivSelectAll;
            vecSelectedItems.clear();
            if (!isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.checkbox_white);
                vecSelectedItems.addAll(vecSearchedItems);
                isAllSelected = true;
            } else if (isAllSelected) {
                ivSelectAll.setImageResource(R.drawable.uncheckbox_all);
                isAllSelected = false;
            }
            notifyDataSetChanged();
        }

        public void deSelectAll() {
            if (vecSelectedItems != null) {
                vecSelectedItems.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live selection vector, not a copy; the Add handler passes it straight to
         * refreshList.
         */
        public Vector<TrxDetailsDO> getSelectedItems() {
            return vecSelectedItems;
        }

        /**
         * Copies the date to every selected item with the same code, ignoring case, whatever its
         * line number.
         */
        public void setExpiryDate(TrxDetailsDO mTrxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : vecSelectedItems) {
                    if (trxDetailsDO.itemCode
                            .equalsIgnoreCase(mTrxDetailsDO.itemCode)) {
                        trxDetailsDO.expiryDate = mTrxDetailsDO.expiryDate;
                    }
                }
            }
        }

        /**
         * Matches both item code and lineNo, so only the line with that number gets the value;
         * setRemarks and setRequestedPrice below work the same way.
         */
        public void setReason(TrxDetailsDO mTrxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : vecSelectedItems) {
                    if (trxDetailsDO.itemCode
                            .equalsIgnoreCase(mTrxDetailsDO.itemCode)
                            && trxDetailsDO.lineNo == mTrxDetailsDO.lineNo) {
                        trxDetailsDO.reason = mTrxDetailsDO.reason;
                    }
                }
            }
        }

        public void setRemarks(TrxDetailsDO mTrxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : vecSelectedItems) {
                    if (trxDetailsDO.itemCode
                            .equalsIgnoreCase(mTrxDetailsDO.itemCode)
                            && trxDetailsDO.lineNo == mTrxDetailsDO.lineNo) {
                        trxDetailsDO.remarks = mTrxDetailsDO.remarks;
                    }
                }
            }
        }

        public void setRequestedPrice(TrxDetailsDO mTrxDetailsDO) {
            if (vecSelectedItems != null && vecSelectedItems.size() > 0) {
                for (TrxDetailsDO trxDetailsDO : vecSelectedItems) {
                    if (trxDetailsDO.itemCode
                            .equalsIgnoreCase(mTrxDetailsDO.itemCode)
                            && trxDetailsDO.lineNo == mTrxDetailsDO.lineNo) {
                        trxDetailsDO.reqPrice = mTrxDetailsDO.reqPrice;
                    }
                }
            }
        }

        /**
         * Same list as getAssignedItems; onActivityResult indexes into it with the group position
         * stored on the thumbnail.
         */
        public Vector<TrxDetailsDO> getSearchedItems() {
            return vecSearchedItems;
        }

        /**
         * Replaces the shown items and refreshes the list.
         */
        public void refresh(Vector<TrxDetailsDO> objVector) {
            // Only the shown list changes; the selection keeps items that may no longer be shown,
            // and getSelectedItems still returns them.
            this.vecSearchedItems = objVector;
            notifyDataSetChanged();
        }

        /**
         * One group per shown item; zero for a null or empty list.
         */
        public int getGroupCount() {
            if (vecSearchedItems != null && vecSearchedItems.size() > 0) {
                return vecSearchedItems.size();
            }
            return 0;
        }

        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Every group has exactly one child, the item's form.
         */
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return groupPosition;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Binds the checkbox, code, description and quantity of the item at this position and
         * keeps the group expanded only while the item is selected, so the form shows just for
         * picked items.
         */
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            final ViewHolderGroup viewHolderGroup;
            // Rows are reused through the holder stored in the row's tag.
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroup();
                convertView = inflater.inflate(
                        R.layout.return_order_header, null);
                viewHolderGroup.tvItemDescription = (TextView) convertView
                        .findViewById(R.id.tvItemDescription);
                viewHolderGroup.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                viewHolderGroup.cbList1 = (ImageView) convertView
                        .findViewById(R.id.cbList1);
                viewHolderGroup.ivSep = (ImageView) convertView
                        .findViewById(R.id.ivSep);
                viewHolderGroup.etQty = (EditText) convertView
                        .findViewById(R.id.etQty);
                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroup) convertView.getTag();
            }

            setTypeFaceRobotoBold((ViewGroup) convertView);

            // Guards against a position beyond the shown list after a refresh; such a row is
            // returned without rebinding.
            if (vecSearchedItems.size() > groupPosition) {
                final TrxDetailsDO objiItem = vecSearchedItems
                        .get(groupPosition);
                viewHolderGroup.ivSep.setVisibility(View.VISIBLE);
                viewHolderGroup.etQty.setVisibility(View.VISIBLE);

                // The tag is set before any setText below, so watchers left on this reused field
                // by earlier binds write to the item bound now.
                viewHolderGroup.etQty.setTag(objiItem);
                if (vecSelectedItems.contains(objiItem)) {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.checkbox);
                    viewHolderGroup.cbList1.setTag("1");
                    viewHolderGroup.etQty.setEnabled(true);
                    viewHolderGroup.etQty.setClickable(true);
                    // A selected item shows at least 1; a zero or negative quantity is raised to 1
                    // on the item itself.
                    if (objiItem.requestedBU <= 0) {
                        objiItem.requestedBU = 1;
                    }
                    viewHolderGroup.etQty.setText("" + objiItem.requestedBU);
                    lvExPopupList.expandGroup(groupPosition);
                } else {
                    viewHolderGroup.cbList1
                            .setImageResource(R.drawable.uncheckbox);
                    viewHolderGroup.cbList1.setTag("0");
                    viewHolderGroup.etQty.setEnabled(false);
                    viewHolderGroup.etQty.setClickable(false);
                    // Setting "0" fires the watchers already on a reused field, which then write 0
                    // into this unselected item's three quantities.
                    viewHolderGroup.etQty.setText("0");
                    lvExPopupList.collapseGroup(groupPosition);
                }

                viewHolderGroup.tvItemCode.setText(getItemCode(""
                        + objiItem.itemCode));
                viewHolderGroup.tvItemDescription
                        .setText(objiItem.itemDescription);

                viewHolderGroup.tvItemDescription.setTextColor(context
                        .getResources().getColor(R.color.text_color_dark));
                viewHolderGroup.tvItemCode.setTextColor(context.getResources()
                        .getColor(R.color.text_color_dark));

                // A watcher is added on every bind; each one reads the item from the tag when the
                // text changes and copies the parsed number into requestedBU, quantityLevel1 and
                // quantityBU.
                viewHolderGroup.etQty.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    public void afterTextChanged(Editable edtable) {
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).requestedBU = StringUtils
                                .getInt(edtable.toString());
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).quantityLevel1 = StringUtils
                                .getInt(edtable.toString());
                        ((TrxDetailsDO) viewHolderGroup.etQty.getTag()).quantityBU = StringUtils
                                .getInt(edtable.toString());

                    }
                });

                // A row tap clears the select-all icon and flag, then toggles the item using the
                // box's tag, "0" for off and "1" for on.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ivSelectAll != null) {
                            ivSelectAll
                                    .setImageResource(R.drawable.uncheckbox_all);
                            isAllSelected = false;
                        }
                        if (viewHolderGroup.cbList1.getTag().toString()
                                .equalsIgnoreCase("0")) {
                            vecSelectedItems.add(objiItem);
                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.checkbox);
                            viewHolderGroup.cbList1.setTag("1");
                            // A newly picked item with no type gets the sampling type on a
                            // sampling request and the quotation type otherwise.
                            if (objiItem.itemType == null
                                    || objiItem.itemType.equalsIgnoreCase("")) {
                                if (isSampling) {
                                    objiItem.itemType = TrxDetailsDO
                                            .get_TRX_ITEM_SAMPLING();
                                } else {
                                    objiItem.itemType = TrxDetailsDO
                                            .get_TRX_ITEM_QUOTATION();
                                }
                            }
                            lvExPopupList.expandGroup(groupPosition);
                        } else {
                            vecSelectedItems.remove(objiItem);
                            viewHolderGroup.cbList1
                                    .setImageResource(R.drawable.uncheckbox);
                            viewHolderGroup.cbList1.setTag("0");
                            lvExPopupList.collapseGroup(groupPosition);
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Binds the form for the group's item: base price, first captured image, dates, remarks,
         * reason, batch and requested price, with watchers writing each edit back to the item.
         * Views are reused through the holder, and every watcher reads its item from the field's
         * tag, set here before any text, when the text changes.
         */
        @SuppressWarnings("unused")
        public View getChildView(final int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final TrxDetailsDO objiItem = vecSearchedItems.get(groupPosition);
            final ViewHolder viewHolder;

            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater inflater = getLayoutInflater();
                convertView = (LinearLayout) inflater.inflate(
                        R.layout.result_cell, null);

                // Sets View Attributes
                viewHolder.llHeader = (LinearLayout) convertView
                        .findViewById(R.id.llHeader);
                viewHolder.llType = (LinearLayout) convertView
                        .findViewById(R.id.llType);
                viewHolder.llReasion = (LinearLayout) convertView
                        .findViewById(R.id.llReasion);
                viewHolder.llExpireDate = (LinearLayout) convertView
                        .findViewById(R.id.llExpireDate);
                viewHolder.ll_liquidation = (LinearLayout) convertView
                        .findViewById(R.id.ll_liquidation);
                viewHolder.ll_samplingreq = (LinearLayout) convertView
                        .findViewById(R.id.ll_samplingreq);
                viewHolder.ll_reqPrice = (LinearLayout) convertView
                        .findViewById(R.id.ll_reqPrice);
                viewHolder.llBottom = (LinearLayout) convertView
                        .findViewById(R.id.llBottom);
                viewHolder.tvExpiryDate = (TextView) convertView
                        .findViewById(R.id.tvExpiryDate);
                viewHolder.tvToDate = (TextView) convertView
                        .findViewById(R.id.tvToDate);
                viewHolder.tvFromDate = (TextView) convertView
                        .findViewById(R.id.tvFromDate);
                viewHolder.tvBasePrice = (TextView) convertView
                        .findViewById(R.id.tvBasePrice);
                viewHolder.etRemark = (EditText) convertView
                        .findViewById(R.id.etRemark);
                viewHolder.setRemark = (EditText) convertView
                        .findViewById(R.id.setRemark);
                viewHolder.etBatch = (EditText) convertView
                        .findViewById(R.id.etBatch);
                viewHolder.etReason = (EditText) convertView
                        .findViewById(R.id.etReason);
                viewHolder.etReqPrice = (EditText) convertView
                        .findViewById(R.id.etReqPrice);
                viewHolder.btnCaptureImages = (ImageView) convertView
                        .findViewById(R.id.btnCaptureImages);
                viewHolder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                viewHolder.ivReturnReason1 = (CheckBox) convertView
                        .findViewById(R.id.ivReturnReason1);
                viewHolder.ivReturnReason2 = (CheckBox) convertView
                        .findViewById(R.id.ivReturnReason2);
                viewHolder.ivReturnReason3 = (CheckBox) convertView
                        .findViewById(R.id.ivReturnReason3);
                viewHolder.ivReturnReason4 = (CheckBox) convertView
                        .findViewById(R.id.ivReturnReason4);
                viewHolder.tvsellable = (TextView) convertView
                        .findViewById(R.id.tvsellable);
                viewHolder.ivIcon = (ImageView) convertView
                        .findViewById(R.id.ivIcon);
                viewHolder.tvnonsellable = (TextView) convertView
                        .findViewById(R.id.tvnonsellable);
                viewHolder.llnonsellable = (LinearLayout) convertView
                        .findViewById(R.id.llnonsellable);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Sampling keeps the requested-price area's space but hides it; quotation and other
            // types show it.
            if (isSampling) {
                viewHolder.ll_reqPrice.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.ll_reqPrice.setVisibility(View.VISIBLE);
            }

            viewHolder.llHeader.setVisibility(View.GONE);

            viewHolder.tvBasePrice.setText(curencyCode
                    + " "
                    + decimalFormat.format(objiItem.basePrice));
            // The icon's tag holds the group position, later used by the capture button and
            // onActivityResult.
            viewHolder.ivIcon.setTag(groupPosition);
            // The thumbnail uses the first captured image; a bitmap that loadImage returns at once
            // is scaled to 50 by 50 pixels.
            if (objiItem.vecDamageImages != null
                    && objiItem.vecDamageImages.size() > 0) {
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
                Uri imageUri = Uri.parse(objiItem.vecDamageImages.get(0).ImagePath);
                if (imageUri != null) {
                    Bitmap bitmap = getHttpImageManager().loadImage(
                            new HttpImageManager.LoadRequest(imageUri,
                                    viewHolder.ivIcon,
                                    objiItem.vecDamageImages.get(0).ImagePath));
                    if (bitmap != null) {
                        Bitmap bitmapResized;
                        bitmapResized = Bitmap.createScaledBitmap(bitmap, 50,
                                50, false);
                        viewHolder.ivIcon.setImageBitmap(bitmapResized);
                    }
                }
            } else {
                viewHolder.ivIcon.setVisibility(View.INVISIBLE);
            }

            viewHolder.ivIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showImagePopUp(objiItem.vecDamageImages);

                }
            });
            // Stored dates are shown through getDateFromReturnOrderString.
            viewHolder.tvExpiryDate.setText(CalendarUtils
                    .getDateFromReturnOrderString(objiItem.expiryDate));
            viewHolder.tvFromDate.setText(CalendarUtils
                    .getDateFromReturnOrderString(objiItem.fromDate));
            viewHolder.tvToDate.setText(CalendarUtils
                    .getDateFromReturnOrderString(objiItem.toDate));

            viewHolder.etRemark.setHint("Liquidation Scheme");

            viewHolder.etRemark.setTag(objiItem);
            viewHolder.setRemark.setTag(objiItem);
            viewHolder.setRemark
                    .setText(((TrxDetailsDO) viewHolder.setRemark.getTag()).remarks);
            viewHolder.etRemark
                    .setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).trxDetailsNote);

            viewHolder.etReason.setTag(objiItem);
            viewHolder.etReason
                    .setText(((TrxDetailsDO) viewHolder.etReason.getTag()).trxReasonCode);
            viewHolder.etBatch.setTag(objiItem);
            viewHolder.etBatch
                    .setText(((TrxDetailsDO) viewHolder.etRemark.getTag()).batchCode);
            viewHolder.btnCaptureImages.setTag(viewHolder.ivIcon);

            viewHolder.etReqPrice.setTag(objiItem);
            // The requested price shows only when it is positive; zero or less leaves the field
            // empty.
            if (((TrxDetailsDO) viewHolder.etReqPrice.getTag()).reqPrice > 0) {
                viewHolder.etReqPrice
                        .setText(""
                                + decimalFormat
                                .format(((TrxDetailsDO) viewHolder.etReqPrice
                                        .getTag()).reqPrice));
            } else {
                viewHolder.etReqPrice.setText("");
            }
            // A bind sets the bound item's itemType to the liquidation type only while it is blank.
            if (TextUtils.isEmpty(objiItem.itemType)) {
                objiItem.itemType = TrxDetailsDO.get_TRX_ITEM_LIQUIDIFICATION();
            }

            // Sampling and quotation hide the liquidation and type sections and show the sampling
            // section instead.
            if (isSampling || isQuotation) {
                viewHolder.ll_liquidation.setVisibility(View.GONE);
                viewHolder.llType.setVisibility(View.GONE);
                viewHolder.ll_samplingreq.setVisibility(View.VISIBLE);
            }
            // The button's tag is this row's ivIcon; it is kept in ivIconSel and tagged with the
            // group position so that onActivityResult for request 5001 can find the item again.
            viewHolder.btnCaptureImages.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ivIconSel = (ImageView) v.getTag();
                    ivIconSel.setTag(groupPosition);
                    TrxDetailsDO objTrxDetailsDO = vecSearchedItems
                            .get(groupPosition);
                    Intent objIntent = new Intent(context,
                            CaptureDamagedItemImage.class);
                    objIntent.putExtra("objiItem", objTrxDetailsDO);
                    startActivityForResult(objIntent, 5001);
                }
            });

            final ViewHolder objviewHolder = viewHolder;
            viewHolder.etReqPrice.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Parses the text to a double, stores it on the tagged item, then copies it to
                // selected items with the same code and line number.
                public void afterTextChanged(Editable edtable) {
                    ((TrxDetailsDO) objviewHolder.etReqPrice.getTag()).reqPrice = StringUtils
                            .getDouble(edtable.toString());
                    setRequestedPrice((TrxDetailsDO) objviewHolder.etReqPrice
                            .getTag());
                }
            });

            viewHolder.setRemark.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Stores the typed remarks on the tagged item and copies them to the selected item
                // with the same code and line number; the main list shows them as the sampling
                // remarks.
                public void afterTextChanged(Editable edtable) {
                    ((TrxDetailsDO) objviewHolder.setRemark.getTag()).remarks = edtable
                            .toString();
                    setRemarks((TrxDetailsDO) objviewHolder.setRemark.getTag());
                }
            });

            viewHolder.etRemark.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // Writes trxDetailsNote, which the main list shows after "Liquidation Scheme: ".
                public void afterTextChanged(Editable edtable) {
                    ((TrxDetailsDO) objviewHolder.etRemark.getTag()).trxDetailsNote = edtable
                            .toString();
                }
            });
            viewHolder.etReason.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                // etRemark carries the same item tag as etReason, so the reason code lands on this
                // row's item.
                public void afterTextChanged(Editable edtable) {
                    ((TrxDetailsDO) objviewHolder.etRemark.getTag()).trxReasonCode = edtable
                            .toString();
                }
            });
            viewHolder.etBatch.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                public void afterTextChanged(Editable edtable) {
                    ((TrxDetailsDO) objviewHolder.etRemark.getTag()).batchCode = edtable
                            .toString();
                }
            });

            // The picker starts at the stored fromDate, split by getDateForDatePicker into year,
            // 1-based month and day, with the month made zero-based for the dialog. A pick is
            // shown through getCommonDateFormat and stored padded; month index 8 and day 30 store
            // "<year>-09-30".
            viewHolder.tvFromDate.setOnClickListener(new OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(final View v) {
                    String[] DateStringArray = CalendarUtils
                            .getDateForDatePicker(objiItem.fromDate);
                    DatePickerDialog datePicker = new DatePickerDialog(
                            SalesmanSamplingQuotationOrder.this,
                            new DatePickerDialog.OnDateSetListener() {

                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear, int dayOfMonth) {
                                    Calendar temp = Calendar.getInstance();
                                    temp.set(year, monthOfYear, dayOfMonth);
                                    String month = "";
                                    if (monthOfYear < 9) {
                                        month += "0" + (monthOfYear + 1);
                                    } else {
                                        month = "" + (monthOfYear + 1);
                                    }
                                    String day = "";
                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else {
                                        day = "" + dayOfMonth;
                                    }
                                    ((TextView) v)
                                            .setText(CalendarUtils
                                                    .getCommonDateFormat(
                                                            monthOfYear + 1,
                                                            dayOfMonth, year));
                                    objiItem.fromDate = year + "-" + month
                                            + "-" + day;
                                }
                            }, StringUtils.getInt(DateStringArray[0]),
                            StringUtils.getInt(DateStringArray[1]) - 1,
                            StringUtils.getInt(DateStringArray[2]));
                    datePicker.show();
                }
            });

            // Works the same way for toDate.
            viewHolder.tvToDate.setOnClickListener(new OnClickListener() {

                @SuppressWarnings("deprecation")
                @Override
                public void onClick(final View v) {
                    String[] DateStringArray = CalendarUtils
                            .getDateForDatePicker(objiItem.toDate);
                    DatePickerDialog datePicker = new DatePickerDialog(
                            SalesmanSamplingQuotationOrder.this,
                            new DatePickerDialog.OnDateSetListener() {

                                public void onDateSet(DatePicker view,
                                                      int year, int monthOfYear, int dayOfMonth) {
                                    Calendar temp = Calendar.getInstance();
                                    temp.set(year, monthOfYear, dayOfMonth);
                                    String month = "";
                                    if (monthOfYear < 9) {
                                        month += "0" + (monthOfYear + 1);
                                    } else {
                                        month = "" + (monthOfYear + 1);
                                    }
                                    String day = "";
                                    if (dayOfMonth < 10) {
                                        day = "0" + dayOfMonth;
                                    } else {
                                        day = "" + dayOfMonth;
                                    }
                                    ((TextView) v)
                                            .setText(CalendarUtils
                                                    .getCommonDateFormat(
                                                            monthOfYear + 1,
                                                            dayOfMonth, year));
                                    objiItem.toDate = year + "-" + month + "-"
                                            + day;
                                }
                            }, StringUtils.getInt(DateStringArray[0]),
                            StringUtils.getInt(DateStringArray[1]) - 1,
                            StringUtils.getInt(DateStringArray[2]));
                    datePicker.show();
                }
            });

            return convertView;
        }
    }

    /**
     * Views of a dialog group row, kept in the row's tag for reuse.
     */
    private static class ViewHolderGroup {
        TextView tvItemCode;
        TextView tvItemDescription;
        EditText etQty;
        ImageView cbList1;
        ImageView ivSep;
    }

    /**
     * Views of the dialog form, kept in the child row's tag for reuse.
     */
    private static class ViewHolder {
        CheckBox ivReturnReason1;
        CheckBox ivReturnReason2;
        CheckBox ivReturnReason3;
        CheckBox ivReturnReason4;
        EditText etReason;
        LinearLayout ll_Samplebottom;
        TextView tvBasePrice;
        TextView tvUOM;
        TextView tvToDate;
        TextView tvFromDate;
        TextView tvExpiryDate;
        TextView tvsellable;
        TextView tvnonsellable;
        EditText etRemark;
        EditText setRemark;
        EditText etReqPrice;
        EditText etBatch;
        LinearLayout ll_liquidation;
        LinearLayout ll_samplingreq;
        LinearLayout ll_reqPrice;
        LinearLayout llExpireDate;
        LinearLayout llFromToDate;
        LinearLayout llReasion;
        LinearLayout llType;
        LinearLayout llHeader;
        LinearLayout llBottom;
        LinearLayout llnonsellable;
        ImageView btnCaptureImages;
        ImageView ivIcon;

    }

    /*********************************
     * Inner class Starts
     ********************************/
    public class CaptureInventaryAdapter extends BaseExpandableListAdapter {
        /**
         * Lines keyed by brand name; after each refresh this is the same map object as
         * hmModifiedItem, and group order comes from the outer vecCategoryIds.
         */
        HashMap<String, Vector<TrxDetailsDO>> hmReturnItem;
        /**
         * Quantity field that last gained focus; handleText reads the line from its key_product
         * tag.
         */
        private View view;

        /**
         * Keeps the map and snapshots its keys into vecCategoryIds; with a null map the old key
         * list is left in place.
         */
        public CaptureInventaryAdapter(
                HashMap<String, Vector<TrxDetailsDO>> hmReturnItem) {
            this.hmReturnItem = hmReturnItem;
            if (hmReturnItem != null) {
                vecCategoryIds = new Vector<String>();
                for (String category : hmReturnItem.keySet()) {
                    vecCategoryIds.add(category);
                }
            }
        }

        /**
         * Flattens every line into a new Vector, group by group in key order, rebuilding
         * vecCategoryIds as it goes; a null map gives an empty Vector.
         */
        public Vector<TrxDetailsDO> getData() {
            Vector<TrxDetailsDO> vecdata = new Vector<TrxDetailsDO>();
            if (hmReturnItem != null) {
                vecCategoryIds = new Vector<String>();
                for (String category : hmReturnItem.keySet()) {
                    vecCategoryIds.add(category);
                    vecdata.addAll(hmReturnItem.get(category));
                }
            } else {
                vecdata = new Vector<TrxDetailsDO>();
            }
            return vecdata;
        }

        /**
         * Swaps in the map; a non-empty one shows the list and the edit button and rebuilds the
         * group keys, while a null or empty one shows tvNoItems and hides both. With an empty map
         * vecCategoryIds keeps its old keys, but the list is hidden.
         */
        public void refresh(HashMap<String, Vector<TrxDetailsDO>> hmReturnItem) {
            this.hmReturnItem = hmReturnItem;
            if (hmReturnItem != null && hmReturnItem.size() > 0) {
                tvNoItems.setVisibility(View.GONE);
                btnEditItem.setVisibility(View.VISIBLE);
                expandableListView.setVisibility(View.VISIBLE);
                vecCategoryIds = new Vector<String>();
                for (String category : hmReturnItem.keySet()) {
                    vecCategoryIds.add(category);
                }
            } else {
                tvNoItems.setVisibility(View.VISIBLE);
                btnEditItem.setVisibility(View.GONE);
                expandableListView.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * A key without a vector counts as a group with no rows.
         */
        public int getChildrenCount(int groupPosition) {
            if (hmReturnItem.get(vecCategoryIds.get(groupPosition)) != null) {
                return hmReturnItem.get(vecCategoryIds.get(groupPosition))
                        .size();
            } else {
                return 0;
            }
        }

        public Object getGroup(int groupPosition) {
            return null;
        }

        /**
         * The count is the key snapshot's size, so vecCategoryIds must be rebuilt whenever the
         * map's keys change, as refresh does.
         */
        public int getGroupCount() {
            return vecCategoryIds.size();
        }

        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Inflates a fresh header row on each call and shows the brand name; every group is
         * expanded as it is drawn, so its lines are always visible.
         */
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            convertView = inflater.inflate(R.layout.list_brand_group_item, null);
            TextView tvBandName = (TextView) convertView
                    .findViewById(R.id.tvBrandName);
            ImageView ivDiv = (ImageView) convertView.findViewById(R.id.ivDiv);
            ivDiv.setVisibility(View.GONE);
            tvBandName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvBandName.setText(vecCategoryIds.get(groupPosition));

            expandableListView.expandGroup(groupPosition);
            return convertView;
        }

        public boolean hasStableIds() {
            return false;
        }

        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Inflates a fresh row for each line and fills it read-only from the item: code,
         * description, UOM, base and requested price, remarks, dates, reason, batch, expiry and
         * image thumbnail. The quantity field is the only input, and tap, long press and delete
         * change the line's productStatus, which sets the row colour.
         */
        public View getChildView(final int groupPosition,
                                 final int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            convertView = inflater.inflate(R.layout.return_item_cell, null);
            TextView tvHeaderText = (TextView) convertView
                    .findViewById(R.id.tvHeaderText);
            TextView tvDescription = (TextView) convertView
                    .findViewById(R.id.tvDescription);
            TextView tvDescription1 = (TextView) convertView
                    .findViewById(R.id.tvDescription1);
            TextView tvRemarks = (TextView) convertView
                    .findViewById(R.id.tvRemarks);
            TextView tvFromDateValue = (TextView) convertView
                    .findViewById(R.id.tvFromDateValue);
            TextView tvToDateValue = (TextView) convertView
                    .findViewById(R.id.tvTwoDateValue);
            TextView tvDescription2 = (TextView) convertView
                    .findViewById(R.id.tvDescription2);
            TextView tvCases = (TextView) convertView
                    .findViewById(R.id.tvCases);
            LinearLayout llReason = (LinearLayout) convertView
                    .findViewById(R.id.llReason);
            LinearLayout llBottomOne = (LinearLayout) convertView
                    .findViewById(R.id.ll_bottom_one);
            LinearLayout llBottom = (LinearLayout) convertView
                    .findViewById(R.id.ll_bottom);
            TextView tvReason = (TextView) convertView
                    .findViewById(R.id.tvReason);
            TextView tvReasonHeader = (TextView) convertView
                    .findViewById(R.id.tvReasonHeader);
            LinearLayout llBatchHeader = (LinearLayout) convertView
                    .findViewById(R.id.llBatchHeader);
            LinearLayout llExpiry = (LinearLayout) convertView
                    .findViewById(R.id.llExpiry);
            LinearLayout llType = (LinearLayout) convertView
                    .findViewById(R.id.llType);
            TextView tvExpiryDateHeader = (TextView) convertView
                    .findViewById(R.id.tvExpiryDateHeader);
            TextView tvExpiryDate = (TextView) convertView
                    .findViewById(R.id.tvExpiryDate);
            final Button btnDelete = (Button) convertView
                    .findViewById(R.id.btnDelete);
            final CustomEditText et = (CustomEditText) convertView
                    .findViewById(R.id.evUnits);
            ImageView ivItem = (ImageView) convertView
                    .findViewById(R.id.ivItem);
            ImageView ivdivider = (ImageView) convertView
                    .findViewById(R.id.ivdivider);
            ImageView ivHardevider = (ImageView) convertView
                    .findViewById(R.id.ivHardevider);
            TextView tvDiscountAplied = (TextView) convertView
                    .findViewById(R.id.tvDiscountAplied);
            ImageView tvImages = (ImageView) convertView
                    .findViewById(R.id.tvImages);
            TextView tvBatchCode = (TextView) convertView
                    .findViewById(R.id.tvBatchCode);
            TextView tvBatchHeader = (TextView) convertView
                    .findViewById(R.id.tvBatchHeader);
            LinearLayout llDescDateHeader = (LinearLayout) convertView
                    .findViewById(R.id.llDescDateHeader);
            TextView tvDescDateHeader = (TextView) convertView
                    .findViewById(R.id.tvDescDateHeader);
            TextView tvDescription3 = (TextView) convertView
                    .findViewById(R.id.tvDescription3);
            TextView tvBasePrice = (TextView) convertView
                    .findViewById(R.id.tvBasePrice);
            TextView tvReqPrice = (TextView) convertView
                    .findViewById(R.id.tvRequestedPrice);
            TextView tvSamRemarks = (TextView) convertView
                    .findViewById(R.id.tvSamRemarks);
            LinearLayout llImages = (LinearLayout) convertView
                    .findViewById(R.id.llImages);
            LinearLayout ll_reqPrice = (LinearLayout) convertView
                    .findViewById(R.id.ll_reqPrice);
            LinearLayout ll_Samplebottom = (LinearLayout) convertView
                    .findViewById(R.id.ll_Samplebottom);
            ProgressBar pbThumb = (ProgressBar) convertView
                    .findViewById(R.id.pbThumb);

            TextView tvTotalTitle = (TextView) convertView
                    .findViewById(R.id.tvTotalPriceLabel);
            tvTotalTitle.setText(getString(R.string.price) + "("
                    + curencyCode + ")");
            ivHardevider.setVisibility(View.GONE);
            tvDescription2.setVisibility(View.GONE);
            llBatchHeader.setVisibility(View.VISIBLE);
            llDescDateHeader.setVisibility(View.GONE);
            ll_Samplebottom.setVisibility(View.VISIBLE);
            // The line is found by the brand key at this group position and the child position
            // within that brand's vector.
            final TrxDetailsDO objiItem = hmReturnItem.get(
                    vecCategoryIds.get(groupPosition)).get(childPosition);

            tvHeaderText
                    .setText(getItemCode("" + objiItem.itemCode));
            tvHeaderText
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvDescription.setText(objiItem.itemDescription);
            tvCases.setText(objiItem.UOM);
            tvBasePrice.setText(curencyCode
                    + " "
                    + decimalFormat
                    .format(objiItem.basePrice));
            tvReqPrice.setText(curencyCode
                    + " "
                    + decimalFormat
                    .format(objiItem.reqPrice));
            tvSamRemarks.setText("" + objiItem.remarks);
            // Sampling and quotation show only the sampling footer; sampling also hides the
            // requested price.
            if (isSampling || isQuotation) {
                llBottom.setVisibility(View.GONE);
                llBottomOne.setVisibility(View.GONE);
                ll_Samplebottom.setVisibility(View.VISIBLE);
            }
            if (isSampling) {
                ll_reqPrice.setVisibility(View.INVISIBLE);
            }
            llImages.setVisibility(View.GONE);
            tvRemarks.setText(objiItem.remarks);
            tvFromDateValue.setText(""
                    + CalendarUtils.getDateFromReturnOrderString(objiItem.fromDate));
            tvToDateValue.setText(""
                    + CalendarUtils.getDateFromReturnOrderString(objiItem.toDate));
            llReason.setVisibility(View.VISIBLE);
            tvReasonHeader.setText("Liquidation Scheme: ");
            tvDescDateHeader.setText("Type: ");

            // reason must be non-null. For ReturnReasonOther the free-text reason code shows in
            // tvDescription3; for any other reason that view is hidden.
            if (objiItem.reason.equalsIgnoreCase(getResources().getString(
                    R.string.ReturnReasonOther))) {
                tvDescription3.setVisibility(View.VISIBLE);
                tvDescription3.setText("" + objiItem.trxReasonCode);
            } else {
                tvDescription3.setVisibility(View.GONE);
                tvDescription3.setText(objiItem.reason);
            }
            tvDescription1.setText("" + objiItem.reason);
            tvDescription1.setTextColor(getResources().getColor(
                    R.color.red_dark));
            tvReason.setText("" + objiItem.trxDetailsNote);
            tvDescription1.setText(objiItem.reason);
            tvDescription1.setTextColor(getResources().getColor(
                    R.color.red_dark));
            // A null or empty batch code or expiry date shows "N/A".
            if (objiItem.batchCode != null
                    && !objiItem.batchCode.equalsIgnoreCase("")) {
                tvBatchCode.setText(objiItem.batchCode);
            } else {
                tvBatchCode.setText("N/A");
            }
            if (objiItem.expiryDate != null
                    && !objiItem.expiryDate.equalsIgnoreCase("")) {
                tvExpiryDate
                        .setText(""
                                + CalendarUtils
                                .getFormatedDatefromStringWithOnlyTime(""
                                        + objiItem.expiryDate));
            } else {
                tvExpiryDate.setText("N/A");
            }
            // These sections are hidden whatever was set above, so batch, expiry, type and item
            // image never show on this screen.
            llType.setVisibility(View.GONE);
            llBatchHeader.setVisibility(View.GONE);
            llExpiry.setVisibility(View.GONE);
            ivdivider.setVisibility(View.GONE);
            ivItem.setVisibility(View.GONE);
            // The line is stored under key_product so handleText can find it from the focused
            // field.
            et.setTag(R.string.key_product, objiItem);
            // A progress bar shows while the first captured image is requested; a bitmap returned
            // at once is scaled to 50 by 50, otherwise the no_image drawable is shown.
            if (objiItem.vecDamageImages != null
                    && objiItem.vecDamageImages.size() > 0) {
                tvImages.setVisibility(View.GONE);
                pbThumb.setVisibility(View.VISIBLE);
                Uri imageUri = Uri
                        .parse(objiItem.vecDamageImages.get(0).ImagePath);
                if (imageUri != null) {
                    Bitmap bitmap = getHttpImageManager().loadImage(
                            new HttpImageManager.LoadRequest(imageUri, tvImages,
                                    objiItem.vecDamageImages.get(0).ImagePath));
                    if (bitmap != null) {
                        Bitmap bitmapResized;
                        bitmapResized = Bitmap.createScaledBitmap(bitmap, 50,
                                50, false);
                        tvImages.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        tvImages.setImageBitmap(bitmapResized);
                    } else {
                        tvImages.setVisibility(View.VISIBLE);
                        pbThumb.setVisibility(View.GONE);
                        tvImages.setImageDrawable(getResources().getDrawable(
                                R.drawable.no_image));
                    }
                }
            } else {
                tvImages.setVisibility(View.VISIBLE);
                pbThumb.setVisibility(View.GONE);
                tvImages.setImageDrawable(getResources().getDrawable(
                        R.drawable.no_image));
            }

            // Tapping the thumbnail opens the image pop-up only when the line has images.
            tvImages.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objiItem.vecDamageImages != null
                            && objiItem.vecDamageImages.size() > 0) {
                        showImagePopUp(objiItem.vecDamageImages);
                    }

                }
            });
            // The brand image path is built from itemGroupLevel5, as "brandimages/<value>.png",
            // and loaded into ivItem, which is hidden above.
            String url = "brandimages/"
                    + objiItem.itemGroupLevel5 + ".png";
            Uri imageUri = Uri.parse(url);
            ivItem.setImageResource(R.drawable.empty_photo);
            if (imageUri != null) {
                Bitmap bitmap = getHttpImageManager().loadImage(
                        new HttpImageManager.LoadRequest(imageUri, ivItem, url));
                if (bitmap != null) {
                    ivItem.setImageBitmap(bitmap);
                }
            }
            // Shows requestedBU; this setText runs before any listener exists on this freshly
            // inflated field.
            et.setText("" + objiItem.requestedBU);

            tvDiscountAplied.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // On focus a TextChangeListener is added and the field is remembered in view; 100 ms
            // later the keyboard is hidden and onKeyboardFocus is called with the field. Each new
            // focus adds one more listener.
            et.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        et.addTextChangedListener(new TextChangeListener());
                        view = v;
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                hideKeyBoard(et);
                                onKeyboardFocus(et, -1, false);
                            }
                        }, 100);
                    }
                }
            });

            // The delete button starts hidden; a long press reveals it.
            btnDelete.setTag(objiItem);
            btnDelete.setVisibility(View.GONE);

            // A tap on a row marked for deletion, status 1, unmarks it and hides the button; other
            // states ignore the tap.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (objiItem.productStatus == 1) {
                        objiItem.productStatus = 0;
                        btnDelete.setVisibility(View.GONE);
                    }

                }
            });

            // A long press marks an unmarked row, status 0, as 1 and slides the delete button in;
            // false is returned, leaving the event unconsumed.
            convertView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (objiItem.productStatus == 0) {
                        objiItem.productStatus = 1;
                        btnDelete.setVisibility(View.VISIBLE);
                        Animation slideLeftAnimation = AnimationUtils
                                .loadAnimation(SalesmanSamplingQuotationOrder.this,
                                        R.anim.right_to_left);
                        btnDelete.startAnimation(slideLeftAnimation);
                    }
                    return false;
                }
            });
            // Delete sets status 2, which prepareSalesOrder skips, then redraws the list; the line
            // stays in hmModifiedItem and still shows, in the deleted colour.
            btnDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    objiItem.productStatus = 2;
                    removeProduct(groupPosition, childPosition);
                    btnDelete.setVisibility(View.GONE);
                }
            });

            // Status colours: 0 white, 1 base_bg_color, 2 bg_list_item_light.
            if (objiItem.productStatus == 0) {
                convertView.setBackgroundColor(Color.WHITE);
            } else if (objiItem.productStatus == 1) {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.base_bg_color));
            } else if (objiItem.productStatus == 2) {
                convertView.setBackgroundColor(getResources().getColor(
                        R.color.bg_list_item_light));
            }

            setTypeFaceRobotoNormal((ViewGroup) convertView);
            tvDescription1
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvHeaderText
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvExpiryDateHeader
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvReasonHeader
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvBatchHeader
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            tvDescDateHeader
                    .setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            return convertView;
        }

        /**
         * Quantity watcher of the main list; it applies a change only while the list is idle and
         * prints any exception instead of letting it escape.
         */
        class TextChangeListener implements TextWatcher {
            public TextChangeListener() {
            }

            public void afterTextChanged(Editable text) {
                try {
                    if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        handleText(text);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        }

        /**
         * Writes the typed number into all three quantity fields of the focused line and starts a
         * background total recalculation. The work holds MyApplication.APP_DB_LOCK, and a null
         * text counts as empty.
         */
        private void handleText(CharSequence text) {
            synchronized (MyApplication.APP_DB_LOCK) {
                TrxDetailsDO objiItem = null;
                if (view != null) {
                    objiItem = (TrxDetailsDO) view
                            .getTag(R.string.key_product);
                }
                if (objiItem != null) {
                    if (text == null) {
                        text = "";
                    }
                    objiItem.requestedBU = StringUtils.getInt(text.toString());

                    objiItem.quantityLevel1 = StringUtils.getInt(text
                            .toString());
                    objiItem.quantityBU = StringUtils.getInt(text.toString());
                    calculatePrice();
                }
            }
        }

        /**
         * Redraws the main list; the deletion itself is carried by the line's productStatus.
         */
        private void removeProduct(int groupPosition, int childPosition) {
            // notify that dataset is changed
            adapterForCapture.notifyDataSetChanged();
        }
    }

    /**
     * The image loader comes from the application object, which must be a MyApplicationNew.
     */
    @Override
    public HttpImageManager getHttpImageManager() {
        return ((MyApplicationNew) getApplication()).getHttpImageManager();
    }

    /**
     * Builds the picker that setDate's showDialog(0) asks for, starting at today's date and
     * reporting to DateListener. Android calls this only on the first showDialog for an id and
     * reuses the dialog after that, so the start date is the day it was first built.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Calendar temp = Calendar.getInstance();
        temp.add(Calendar.DATE, 0);
        cyear = temp.get(Calendar.YEAR);
        cmonth = temp.get(Calendar.MONTH);
        cday = temp.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(this, DateListener, cyear, cmonth, cday);

    }

    /**
     * Handles only the image capture result, request 5001 with result code 500. The item is found
     * at the group position stored in ivIconSel's tag and gets vecDamageImages from the returned
     * "objIntent" extra; any exception, such as a missing icon or an index outside the list, is
     * printed and the result dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 500 && requestCode == 5001) {
            if (data != null) {
                if (adapter != null && adapter.getSearchedItems() != null) {
                    try {
                        TrxDetailsDO objTrxDetailsDO = adapter
                                .getSearchedItems().get(
                                        (Integer) ivIconSel.getTag());
                        objTrxDetailsDO.vecDamageImages = ((TrxDetailsDO) data
                                .getExtras().get("objIntent")).vecDamageImages;
                        ivIconSel.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Cleared so a later result cannot reuse this row.
                        ivIconSel = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Decodes the file at about 44 times px per side and sets it on the view from the UI thread,
     * so it can be called from a worker; a file that cannot be read leaves the view unchanged.
     */
    private void setBitmapImage(final ImageView imageView,
                                final String filePath) {

        Bitmap bitmap = decodeFile(new File(filePath),
                (int) (44 * px), (int) (44 * px));

        if (bitmap != null) {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

            // The bitmap reaches the UI runnable through a WeakReference.
            final WeakReference<Bitmap> listImage = new WeakReference<Bitmap>(
                    bitmap);
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    imageView.setImageBitmap(listImage.get());
                }
            });
        }
    }

    /**
     * Reads only the image bounds first, then picks a power-of-two sample size and decodes again
     * through a new stream, because the first one has already been read. Returns null on an I/O
     * error.
     */
    public static Bitmap decodeFile(File f, int WIDTH, int HIGHT) {
        try {
            // Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            try (FileInputStream fis = new FileInputStream(f)) {
                BitmapFactory.decodeStream(fis, null, o);
            }

            // Doubles scale while halving once more still leaves both sides at or above the
            // target; 1000 by 800 with a target of 88 goes 2, 4, then 8, since 1000/8/2 is 62,
            // below 88.
            int scale = 1;
            while (o.outWidth / scale / 2 >= WIDTH
                    && o.outHeight / scale / 2 >= HIGHT) {
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            try (FileInputStream fis2 = new FileInputStream(f)) {
                return BitmapFactory.decodeStream(fis2, null, o2);
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Points DateListener at a field and its item, then shows managed dialog 0.
     */
    @SuppressWarnings("deprecation")
    private void setDate(TextView tv, TrxDetailsDO objTrxDetailsDO) {
        this.tempView = tv;
        tempView.setTag(objTrxDetailsDO);
        showDialog(0);
    }

    /**
     * Sync callbacks: start and progress show the loader with a message and end hides it; error
     * and refreshPager do nothing on this screen.
     */
    @Override
    public void start() {
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void end() {
        hideLoader();
    }

    @Override
    public void error() {

    }

    @Override
    public void progress(String data) {
        showLoader(data);
    }

    @Override
    public void refreshPager(int position) {

    }
}
