/*
 * Shows the van's stock for a chosen load date and lets the salesman enter and submit a load
 * request for a later date. loadData reads the stock, whether a request is already stored and
 * whether the odometer reading is done, all on a worker thread, then fills the adapter on the UI
 * thread. The adapter gets two lists: vecProduct for display and vecProductNew for request
 * quantities, which holds the same item objects. Search replaces only the displayed list. The date
 * picker sets state, which together with isSubmitted decides whether rows show an editable request
 * column. Submitting stores a load request through InventoryDA, and confirming the success dialog
 * reloads the screen.
 */
package com.gardania.alseer.salesman;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

public class DailyLoadCheckActivity extends BaseActivity {

    private LinearLayout llOrderSheet, llTopLayout, llVan, llReq;
    private Button btnPrintInventoryLoad, btnStartday, btn;
    private TextView tvPageTitle, tvPreviewHeadDateTag, tvPreviewHeadDate,
            tvUOM, tvNoItemFound, tvVan, tvReq, tvTotalQt, tvQty, tvTotalQt1, tvQty1, tvItemCode;
    private ListView lvStockItems;
    private EditText etSearch;
    private ImageView ivSearchCross, ivsep1, ivsep2, ivsep3;
    private InventoryItemAdapter inventoryItemAdapter;

    /**
     * Latest search result passed to the adapter; it is replaced on every change to the search
     * text.
     */
    private ArrayList<VanLoadDO> vecVanLoadTemp;
    /**
     * Stock list, fetched only when the selected date equals the order post date; for any other
     * date the list loaded earlier is kept. Search, Start Day and loadData all read it.
     */
    public ArrayList<VanLoadDO> vecProduct;
    private String selectedDate = "";
    /**
     * Both are set by loadData. isSubmitted picks the Submit or Finish label and read-only rows,
     * and isOdometerReadingDone decides whether Start Day does anything.
     */
    private boolean isSubmitted, isOdometerReadingDone = false;


    /**
     * Request list rebuilt by loadData from vecProduct's items, which are the same objects.
     * Quantities typed into the request column are written to these items, and Submit sends this
     * list.
     */
    public ArrayList<VanLoadDO> vecProductNew = new ArrayList<VanLoadDO>();
    /**
     * Dialog id that onCreateDialog maps to the date picker.
     */
    private final int START_DATE_DIALOG_ID_FROM = 1;
    /**
     * Today's day, month and year, set once in initialize and used only to seed the date picker.
     */
    private int dayFrom;
    private int monthFrom;
    private int yearFrom;
    /**
     * 0 when the selected date is the order post date and 1 when it is later; getView shows the
     * editable request column only for 1 when nothing is submitted.
     */
    private int state = 0;

    @Override
    public void initialize() {
        // The layout goes into llBody first because intialiseControls looks up every control
        // inside llOrderSheet.
        llOrderSheet = (LinearLayout) inflater.inflate(
                R.layout.daily_load_check, null);
        llBody.addView(llOrderSheet, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        intialiseControls();

        btnPrintInventoryLoad.setVisibility(View.GONE);
        btnPrintInventoryLoad.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        btnStartday.setText(getString(R.string.Start_Day));
        btnStartday.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Start Day needs at least one stock item. If the odometer reading is already done
                // for the day, the tap does nothing and shows no message.
                if (vecProduct != null && vecProduct.size() > 0) {
                    if (!isOdometerReadingDone) {
                        Intent intent = new Intent(DailyLoadCheckActivity.this,
                                OdometerReadingActivityNew.class);
                        intent.putExtra("isStartDay", true);
                        startActivity(intent);
                        // The result code is set before finish so the calling screen receives it.
                        setResult(1111);
                        finish();
                    }
                } else {
                    showCustomDialog(DailyLoadCheckActivity.this,
                            getString(R.string.warning),
                            "" + getString(R.string.no_item_in_your_inventory),
                            "" + getString(R.string.OK), null, "");
                }

            }
        });


        if (btnCheckOut != null) {
            btnCheckOut.setVisibility(View.GONE);
            ivLogOut.setVisibility(View.GONE);
        }
        ivSearchCross.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher, which restores the full list;
                // refresh then also reassigns the request list.
                etSearch.setText("");
                ivSearchCross.setVisibility(View.GONE);
                inventoryItemAdapter.refresh(vecProduct, vecProductNew);
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                v.setEnabled(false);
                v.setClickable(false);

                // Re-enable shortly afterwards to block repeated taps
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        btn.setEnabled(true);
                        btn.setClickable(true);

                    }
                }, 200L);

                // The action is chosen by the label that loadData sets from string resources, so a
                // branch runs only when that resource text reads Submit or Finish, ignoring case.
                if (btn.getText().toString().equalsIgnoreCase("Submit")) {
                    if (vecProductNew != null && vecProductNew.size() > 0) {
                        // At least one request quantity must be above zero; otherwise the tap does
                        // nothing and shows no message.
                        if (validateItems(vecProductNew)) {
                            insertUpdateRequest(vecProductNew);
                        }
                    }
                } else if (btn.getText().toString().equalsIgnoreCase("Finish")) {
                    finish();
                }
            }
        });


        vecVanLoadTemp = new ArrayList<VanLoadDO>();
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
                // Runs on every edit. Empty text returns vecProduct itself, so clearing the search
                // shows the whole stock again.
                vecVanLoadTemp = searchUnloadItems(s.toString());
                if (inventoryItemAdapter != null) {
                    inventoryItemAdapter.refreshList(vecVanLoadTemp);
                }
            }
        });


        // The screen opens on today's date. selectedDate is built from it and drives the title,
        // the header and loadData.
        final Calendar c = Calendar.getInstance();
        monthFrom = c.get(Calendar.MONTH);
        yearFrom = c.get(Calendar.YEAR);
        dayFrom = c.get(Calendar.DAY_OF_MONTH);
        selectedDate = CalendarUtils.getOrderSummaryDate(yearFrom, monthFrom, dayFrom);
        tvPreviewHeadDate.setText(CalendarUtils.getFormatedDatefromString(selectedDate));
        tvPreviewHeadDate.setTag(selectedDate);

        tvPageTitle.setText("Van Stock : " + selectedDate);

        setTypeFaceRobotoNormal(llOrderSheet);
        btn.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnStartday.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvPreviewHeadDateTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvVan.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvItemCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvQty.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalQt.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // Called last, because loadData needs the adapter created in intialiseControls and the
        // selectedDate set above.
        loadData();
    }

    /**
     * Filters vecProduct by a case-insensitive substring of the item code or the description. For
     * example, "ab" keeps an item coded "XAB-1". Non-empty text with no stock gives an empty list,
     * and empty text gives vecProduct unchanged, which may be null and then shows the no-data
     * label.
     */
    public ArrayList<VanLoadDO> searchUnloadItems(final String searchText) {

        ArrayList<VanLoadDO> searchList = new ArrayList<VanLoadDO>();
        ArrayList<VanLoadDO> vecVanLoadTemp = null;
        if (!TextUtils.isEmpty(searchText)) {
            Predicate predicate = new Predicate<VanLoadDO>() {
                @Override
                public boolean apply(VanLoadDO vldo) {
                    return (vldo.ItemCode).toLowerCase().contains(
                            searchText.toLowerCase())
                            || (vldo.Description).toLowerCase()
                            .contains(
                                    searchText.toLowerCase());
                }
            };
            if (vecProduct != null) {
                // The result is cast to ArrayList, so filter must return one.
                Collection collection = filter(vecProduct, predicate);
                if (collection != null) {
                    vecVanLoadTemp = (ArrayList<VanLoadDO>) collection;
                }
            }
            if (vecVanLoadTemp == null) {
                vecVanLoadTemp = new ArrayList<VanLoadDO>();
            }
        } else {
            vecVanLoadTemp = vecProduct;
        }
        return vecVanLoadTemp;
    }

    /**
     * Returns true as soon as one item has a quantity above zero. For example, quantities 0, 0, 5
     * give true at the third item, while an empty list or all zeros give false.
     */
    private boolean validateItems(ArrayList<VanLoadDO> vecVanLoadTemp) {
        boolean isEnteredQtyOk = false;

        for (VanLoadDO vldo : vecVanLoadTemp) {
            if (vldo.SellableQuantity > 0) {
                isEnteredQtyOk = true;
                break;
            } else {
                isEnteredQtyOk = false;
            }
        }

        return isEnteredQtyOk;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("deprecation")
    public void intialiseControls() {
        tvTotalQt = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt);
        tvPageTitle = (TextView) llOrderSheet.findViewById(R.id.tvPageTitle);
        tvUOM = (TextView) llOrderSheet.findViewById(R.id.tvUOM);
        tvNoItemFound = (TextView) llOrderSheet.findViewById(R.id.tvNoItemFound);
        tvVan = (TextView) llOrderSheet.findViewById(R.id.tvVan);
        btnPrintInventoryLoad = (Button) llOrderSheet
                .findViewById(R.id.btnPrintInventoryLoad);
        etSearch = (EditText) llOrderSheet
                .findViewById(R.id.etSearch);
        ivSearchCross = (ImageView) llOrderSheet
                .findViewById(R.id.ivSearchCross);
        tvPreviewHeadDateTag = (TextView) llOrderSheet
                .findViewById(R.id.tvPreviewHeadDateTag);
        tvPreviewHeadDate = (TextView) llOrderSheet
                .findViewById(R.id.tvPreviewHeadDate);
        llTopLayout = (LinearLayout) llOrderSheet.findViewById(R.id.llTopLayout);
        llReq = (LinearLayout) llOrderSheet.findViewById(R.id.llReq);
        llVan = (LinearLayout) llOrderSheet.findViewById(R.id.llVan);
        btn = (Button) llOrderSheet.findViewById(R.id.btn);
        lvStockItems = (ListView) llOrderSheet.findViewById(R.id.lvStockItems);
        tvTotalQt1 = (TextView) llOrderSheet.findViewById(R.id.tvTotalQt1);
        tvQty1 = (TextView) llOrderSheet.findViewById(R.id.tvQty1);
        tvReq = (TextView) llOrderSheet.findViewById(R.id.tvReq);
        ivsep1 = (ImageView) llOrderSheet.findViewById(R.id.ivsep1);
        ivsep2 = (ImageView) llOrderSheet.findViewById(R.id.ivsep2);
        ivsep3 = (ImageView) llOrderSheet.findViewById(R.id.ivSep3);
        btnStartday = (Button) llOrderSheet.findViewById(R.id.btnStartday);
        tvItemCode = (TextView) llOrderSheet.findViewById(R.id.tvItemCode);
        tvQty = (TextView) llOrderSheet.findViewById(R.id.tvQty);


        tvUOM.setText(getString(R.string.uom));
        btn.setText(getString(R.string.Submitcaps));
        tvPageTitle.setText(getString(R.string.Van_Stock_Log));
        tvNoItemFound.setText(getString(R.string.No_data_found));
        btnCheckOut.setVisibility(View.GONE);
        llTopLayout.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        tvTotalQt.setVisibility(View.VISIBLE);

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        btnLogo.setEnabled(false);
        btnLogo.setClickable(false);
        btnMenu.setVisibility(View.VISIBLE);
        lvStockItems.setVisibility(View.VISIBLE);
        tvNoItemFound.setVisibility(View.GONE);
        lvStockItems.setCacheColorHint(0);
        inventoryItemAdapter = new InventoryItemAdapter(
                new ArrayList<VanLoadDO>());
        lvStockItems.setAdapter(inventoryItemAdapter);
        btnPrintInventoryLoad.setVisibility(View.VISIBLE);

    }

    private void loadData() {
        // The data-access calls run on a new thread; views are touched only inside runOnUiThread,
        // and the loader stays up until the list is refreshed.
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {
            public void run() {

                // Stock is read only for the order post date itself. For a later date the list
                // from the earlier load is reused.
                if (selectedDate.equalsIgnoreCase(CalendarUtils
                        .getOrderPostDate())) {
                    vecProduct = new VehicleDA().getAllItemsInVehicleNEW();
                }

                // Only a date with no load request stored yet counts as not submitted and offers
                // Submit. A date that already has one shows Finish.
                if (!new InventoryDA().getAllRequestByTypeDailyEndorsementCount("" + AppConstants.LOAD_STOCK, selectedDate)) {
                    isSubmitted = false;
                } else {
                    isSubmitted = true;
                }

                // The odometer check uses the order post date, not the selected date.
                isOdometerReadingDone = new JourneyPlanDA().isOdometerReadingDoneForTheDay(CalendarUtils.getOrderPostDate());


                runOnUiThread(new Runnable() {
                    public void run() {
                        // Submitted dates show Finish and hide the request column headers; other
                        // dates show Submit with the headers.
                        if (isSubmitted) {
                            btn.setText(getString(R.string.finish));
                            tvTotalQt1.setVisibility(View.GONE);
                            tvQty1.setVisibility(View.GONE);
                        } else {
                            btn.setText(getString(R.string.Submit));
                            tvTotalQt1.setVisibility(View.VISIBLE);
                            tvQty1.setVisibility(View.VISIBLE);
                        }

                        // For the order post date itself, the button and request headers are
                        // hidden whatever isSubmitted says, so a request can only be made for a
                        // later date.
                        if (selectedDate.equalsIgnoreCase(CalendarUtils.getOrderPostDate())) {
                            tvTotalQt1.setVisibility(View.GONE);
                            tvQty1.setVisibility(View.GONE);
                            btn.setVisibility(View.GONE);
                        } else {
                            btn.setVisibility(View.VISIBLE);
                        }


                        // Clear then addAll copies the item references, so getView's indexOf finds
                        // each displayed item in this list.
                        vecProductNew.clear();
                        vecProductNew.addAll(vecProduct);

                        inventoryItemAdapter.refresh(vecProduct, vecProductNew);
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds the date picker for START_DATE_DIALOG_ID_FROM, seeded with the date captured in
     * initialize; any other id gets null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case START_DATE_DIALOG_ID_FROM:
                return new DatePickerDialog(this, fromDateListner, yearFrom,
                        monthFrom, dayFrom);

        }
        return null;
    }

    private DatePickerDialog.OnDateSetListener fromDateListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            SimpleDateFormat dateVersionFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Date d = dateVersionFormat.parse("04/05/2010");
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
                String formattedDate = outputFormat.format(d);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar c = Calendar.getInstance();
            final Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // selectedDate is overwritten before the range checks, so each rejecting branch
            // restores the previous value.
            String previousDate = selectedDate;
            selectedDate = CalendarUtils.getSetDate(year, monthOfYear, dayOfMonth);
            // Only day differences from 0 to 3 are accepted. For example, a difference of 4 or
            // more, or below 0, restores the previous date and shows an alert, while 2 sets state
            // 1 and reloads.
            if (CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedDate) >= 4) {
                selectedDate = previousDate;
                showCustomDialog(DailyLoadCheckActivity.this, getString(R.string.alert),
                        getString(R.string.not_be_greater_than_three_days),
                        getString(R.string.OK), null, "");
            } else if (CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedDate) < 0) {
                selectedDate = previousDate;
                showCustomDialog(DailyLoadCheckActivity.this, getString(R.string.alert),
                        getString(R.string.not_Less_than_current_date),
                        getString(R.string.OK), null, "");
            } else if (CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedDate) == 0) {
                // Same day as the order post date: state 0 makes rows read-only, and loadData
                // recomputes isSubmitted for this date.
                state = 0;
                tvPreviewHeadDate.setText(CalendarUtils.
                        getFormatedDatefromString(selectedDate) + "");
                tvPreviewHeadDate.setTag(selectedDate);
                loadData();
            } else if (CalendarUtils.getDiffBtwDatesInDays(CalendarUtils.getOrderPostDate(), selectedDate) > 0) {
                // Later date: state 1 shows the editable request column unless loadData finds a
                // request already stored for this date.
                state = 1;
                CalendarUtils.getOrderSummaryDate(year, monthOfYear, dayOfMonth);
                tvPreviewHeadDate.setText(CalendarUtils.
                        getFormatedDatefromString(selectedDate) + "");
                tvPreviewHeadDate.setTag(selectedDate);
                loadData();
            }


        }
    };


    /**
     * Caches a row's views; it also keeps the row's current text listener so a recycled row can
     * detach it before being bound to another item.
     */
    public class ViewHolder {
        TextView tvProductKey, tvVendorName, evUOM, etInvoice2, tvItemBatchCodeText, tvExpiryDate, tvExpiryDateText;
        EditText etQt, etTotalQt;
        TextView tvItemBatchCode;
        ImageView ivAcceptCheckItems;
        InventoryItemAdapter.TextChangeListener textChangeListener;
    }

    /**
     * Holds two lists. vecOrdProduct supplies the displayed stock and vecOrdProductsNew the
     * request quantities for the same item.
     */
    public class InventoryItemAdapter extends BaseAdapter {

        /**
         * Displayed list. Search swaps it through refreshList, so it can be a filtered subset.
         */
        ArrayList<VanLoadDO> vecOrdProduct;
        /**
         * Request list, set only by refresh. refreshList leaves it alone, so filtered rows still
         * find their request item in the full list.
         */
        ArrayList<VanLoadDO> vecOrdProductsNew;

        public InventoryItemAdapter(ArrayList<VanLoadDO> vecOrdProductTemp) {
            vecOrdProduct = vecOrdProductTemp;
        }

        /**
         * Replaces only the displayed list and toggles between the list and the no-data label; a
         * null or empty list shows the label.
         */
        public void refreshList(ArrayList<VanLoadDO> vecOrdProduct) {
            this.vecOrdProduct = vecOrdProduct;
            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                lvStockItems.setVisibility(View.VISIBLE);

            } else {
                tvNoItemFound.setVisibility(View.VISIBLE);
                lvStockItems.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the displayed list, not the request list.
         */
        public ArrayList<VanLoadDO> getModifiedData() {
            return vecOrdProduct;
        }

        /**
         * Private, yet the activity can call it because the adapter is a nested class. It sets
         * both lists, with the same empty check as refreshList.
         */
        private void refresh(ArrayList<VanLoadDO> vecOrdProduct, ArrayList<VanLoadDO> vecOrdProductsNew) {
            this.vecOrdProduct = vecOrdProduct;
            this.vecOrdProductsNew = vecOrdProductsNew;

            if (vecOrdProduct != null && vecOrdProduct.size() > 0) {
                tvNoItemFound.setVisibility(View.GONE);
                lvStockItems.setVisibility(View.VISIBLE);

            } else {
                tvNoItemFound.setVisibility(View.VISIBLE);
                lvStockItems.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null and empty both give 0 rows.
            return (vecOrdProduct != null && vecOrdProduct.size() > 0) ? vecOrdProduct
                    .size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Rows are reached by position in vecOrdProduct, not through getItem or getItemId.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View row = convertView;
            final VanLoadDO vldo = vecOrdProduct.get(position);
            // The request item is the entry of the second list that matches the displayed item.
            // The second list must contain every displayed item.
            final VanLoadDO vldoNew = vecOrdProductsNew.get(vecOrdProductsNew.indexOf(vldo));

            // A new row is set up once: stock quantity, request UOM and UOM are read-only, and
            // batch, expiry and the check icon are hidden.
            if (row == null) {
                holder = new ViewHolder();
                row = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.item_list_add_stock, null);
                holder.tvProductKey = (TextView) row
                        .findViewById(R.id.tvProductKey);
                holder.tvVendorName = (TextView) row
                        .findViewById(R.id.tvVendorName);
                holder.evUOM = (TextView) row.findViewById(R.id.etUOM);
                holder.etQt = (EditText) row.findViewById(R.id.et_pieces);
                holder.tvExpiryDate = (TextView) row.findViewById(R.id.tvExpiryDate);
                holder.tvItemBatchCodeText = (TextView) row.findViewById(R.id.tvItemBatchCodeText);
                holder.tvExpiryDateText = (TextView) row.findViewById(R.id.tvExpiryDateText);
                holder.etTotalQt = (EditText) row.findViewById(R.id.etTotalQt);
                holder.tvItemBatchCode = (TextView) row.findViewById(R.id.tvItemBatchCode);
                holder.ivAcceptCheckItems = (ImageView) row.findViewById(R.id.ivAcceptCheckItems);
                holder.etInvoice2 = (TextView) row.findViewById(R.id.etInvoice2);

                holder.tvProductKey.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                holder.tvVendorName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                holder.tvExpiryDate.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                holder.tvItemBatchCode.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                holder.etQt.setEnabled(false);
                holder.etQt.setClickable(false);
                holder.etQt.setFocusable(false);

                holder.etInvoice2.setEnabled(false);
                holder.etInvoice2.setClickable(false);
                holder.etInvoice2.setFocusable(false);

                holder.tvItemBatchCode.setVisibility(View.GONE);
                holder.tvExpiryDate.setVisibility(View.GONE);
                holder.tvItemBatchCodeText.setVisibility(View.GONE);
                holder.tvExpiryDateText.setVisibility(View.GONE);
                holder.ivAcceptCheckItems.setVisibility(View.GONE);

                holder.evUOM.setEnabled(false);
                holder.evUOM.setFocusable(false);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Besides the row, this also toggles the activity's header views (llVan, separators,
            // tvReq), so each bound row repeats the same header state.
            if (state == 0 || isSubmitted) {
                holder.etTotalQt.setVisibility(View.GONE);
                holder.etInvoice2.setVisibility(View.GONE);
                llVan.setVisibility(View.VISIBLE);
                ivsep1.setVisibility(View.GONE);
                ivsep2.setVisibility(View.GONE);
                ivsep3.setVisibility(View.GONE);
                tvReq.setText("Requested");
            } else {
                holder.etTotalQt.setVisibility(View.VISIBLE);
                holder.etInvoice2.setVisibility(View.VISIBLE);
                holder.etTotalQt.setEnabled(true);
                holder.etTotalQt.setClickable(true);
                llVan.setVisibility(View.VISIBLE);
                ivsep1.setVisibility(View.VISIBLE);
                ivsep2.setVisibility(View.VISIBLE);
                ivsep3.setVisibility(View.VISIBLE);
                tvReq.setText("Request");
            }

            holder.tvProductKey.setText(getItemCode(vldo.ItemCode));

            holder.tvVendorName.setText("" + vldo.Description);

            // The stock quantity is cast to int, so 12.7 shows as "12"; zero or below shows blank.
            if (vldo.SellableQuantity > 0) {
                holder.etQt.setText("" + (int) vldo.SellableQuantity);
            } else {
                holder.etQt.setText("");
            }


            holder.evUOM.setText("" + vldo.UOM);
            // The second UOM field shows the request item's UOM.
            holder.etInvoice2.setText("" + vldoNew.UOM);

            // The old listener must come off before setText. Otherwise setText would fire it while
            // the tag still points at the item this row showed before, writing this row's value
            // into that item.
            if (holder.textChangeListener != null) {
                holder.etTotalQt.removeTextChangedListener(holder.textChangeListener);
            }

            // The request field shows "0" rather than blank when the quantity is zero or less; no
            // listener is attached yet, so this setText writes nothing back.
            if (vldoNew.SellableQuantity > 0) {
                holder.etTotalQt.setText("" + (int) vldoNew.SellableQuantity);
            } else {
                holder.etTotalQt.setText("0");
            }


            // The tag is set before the listener is attached; the listener reads the tag on every
            // edit, so it always updates the item this row currently shows.
            holder.etTotalQt.setTag(R.string.key_product, vldoNew);
            holder.textChangeListener = new TextChangeListener(
                    holder.etTotalQt);
            holder.etTotalQt.addTextChangedListener(holder.textChangeListener);

            return row;
        }

        /**
         * Writes each edit of a request field back into the item stored in that field's tag.
         */
        class TextChangeListener implements TextWatcher {

            private EditText et;

            /**
             * With this constructor et stays null, and afterTextChanged then does nothing.
             */
            public TextChangeListener() {
            }

            public TextChangeListener(EditText et) {
                this.et = et;
            }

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
                if (et != null) {
                    VanLoadDO vdVanLoadDO = (VanLoadDO) et.getTag(R.string.key_product);
                    // The text is parsed by StringUtils.getFloat; for example, "7" stores 7.0 on
                    // the tagged item.
                    vdVanLoadDO.SellableQuantity = StringUtils
                            .getFloat(s.toString());
                }
            }
        }
    }


    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);
        // "LoadSubmit" is the tag of the success dialog in insertUpdateRequest. Reloading then
        // finds the stored request, so the button turns into Finish.
        if (from.equalsIgnoreCase("LoadSubmit")) {
            loadData();
        }

        if (from.equalsIgnoreCase("StartDay")) {
            // PreSales salesmen stay on this screen; every other type moves on to the odometer
            // reading and this screen closes with result 1111.
            if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                Intent intent = new Intent(DailyLoadCheckActivity.this,
                        OdometerReadingActivityNew.class);
                intent.putExtra("isStartDay", true);
                startActivity(intent);
                setResult(1111);
                finish();
            }
        }
    }


    /**
     * Builds one load request from the given items and stores it through InventoryDA on a worker
     * thread, then reports back on the UI thread.
     */
    protected void insertUpdateRequest(final ArrayList<VanLoadDO> vecOrdProductNew) {
        showLoader(getString(R.string.Uploading));
        new Thread(new Runnable() {

            @Override
            public void run() {
                InventoryDA ida = new InventoryDA();

                // An empty movement id only hides the loader: nothing is stored and no message is
                // shown.
                String MovementId = "" + ida.getMovementId();
                if (MovementId == null || MovementId.equals("")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoader();
                        }
                    });
                } else {
                    // The new request gets a fresh app-side UUID, and its movement code, previous
                    // code and JDE number all take the movement id.
                    LoadRequestDO lrdo = new LoadRequestDO();
                    lrdo.AppMovementId = "" + StringUtils.getUniqueUUID();
                    if (TextUtils.isEmpty(MovementId)) {
                        lrdo.MovementCode = "" + lrdo.AppMovementId;
                    } else {
                        lrdo.MovementCode = MovementId;
                    }
                    lrdo.PreMovementCode = "" + lrdo.MovementCode;
                    lrdo.OrgCode = "" + preference.getStringFromPreference("ORG_CODE", "");
                    lrdo.UserCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    lrdo.WHKeeperCode = "" + preference.getStringFromPreference(Preference.EMP_NO, "");
                    lrdo.CurrencyCode = "" + preference.getStringFromPreference("Currency_Code", "");
                    lrdo.JourneyCode = "DUB";
                    // Movement, creation, approval, stamp, push and modified-on dates all use the
                    // selected load date, while ModifiedDate and ModifiedTime come from the order
                    // post date and current time.
                    lrdo.MovementDate = selectedDate;
                    lrdo.MovementNote = "TEST";
                    lrdo.MovementType = "" + AppConstants.LOAD_STOCK;
                    lrdo.SourceVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    lrdo.DestinationVehicleCode = "" + preference.getStringFromPreference("LAST_TRUCK", "");
                    lrdo.Status = "N";
                    lrdo.VisitID = "0";
                    lrdo.MovementStatus = "99";
                    lrdo.CreatedOn = lrdo.MovementDate;
                    lrdo.ApproveByCode = "0";
                    lrdo.ApprovedDate = lrdo.MovementDate;
                    lrdo.JDETRXNumber = lrdo.MovementCode;
                    lrdo.ISStampDate = lrdo.MovementDate;
                    lrdo.ISFromPC = "0";
                    lrdo.OperatorCode = "0";
                    lrdo.IsDummyCount = "0";
                    lrdo.ModifiedDate = CalendarUtils.getOrderPostDate();
                    lrdo.ModifiedTime = CalendarUtils.getRetrunTime();
                    lrdo.PushedOn = lrdo.MovementDate;
                    lrdo.ModifiedOn = lrdo.MovementDate;
                    // The list itself is attached, including items whose request quantity is zero;
                    // the quantities are the ones typed into the request column.
                    lrdo.vecVanItems = vecOrdProductNew;
                    ida.insertLoad(lrdo, lrdo.MovementType);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            hideLoader();
                            // The "LoadSubmit" tag routes the OK press to onButtonYesClick, which
                            // reloads the screen.
                            showCustomDialog(DailyLoadCheckActivity.this,
                                    getString(R.string.successful),
                                    "" + getString(R.string.Load_Request_submitted) + " " + selectedDate,
                                    "" + getString(R.string.OK), null, "LoadSubmit", false);


                        }
                    });

                }

            }
        }).start();
    }
}
