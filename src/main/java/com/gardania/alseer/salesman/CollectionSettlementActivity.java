/*
 * Shows a list of collection settlement records for a salesman and the total of their cash and
 * cheque amounts, and lets the user sync that data. initialize puts the layout into the base
 * screen and binds its views through intialiseControls. It then wires the buttons and calls
 * loadData. loadData reads the records on a worker thread, then on the UI thread passes them to
 * SettlementAdapter and writes the summed total. The sync button passes this activity to syncData.
 * The start, progress and end callbacks drive the loader, and a successful sync reloads the list.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CollectionSettlementDA;
import com.gardania.alseer.salesman.dataobject.CollectionSettlementDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.LogUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import java.util.Calendar;
import java.util.Vector;

/**
 * Relies on BaseActivity members such as inflater, llBody, preference, decimalFormat, curencyCode
 * and the loader methods, and implements the sync listener so sync callbacks land here.
 */
public class CollectionSettlementActivity extends BaseActivity implements
        SyncData.SyncProcessListner {

    private LinearLayout llCustomerInvoice, llTopListBar;
    private Button btnFinish, btnPrint_Summarry, btnSync;
    private TextView tvPreviewHead, tvPreviewHeadDate, tvTotalCollection,
            tvTotalCollectionTag, tvAmountCurrency, tvTotalCollectionCurrency;
    private ListView lv;
    private TextView tvNoDataFound;

    /**
     * Replaced as a whole by each loadData run on the worker thread and read only inside the
     * runnable posted back to the UI thread; the adapter keeps its own reference, set through
     * refreshList.
     */
    private Vector<CollectionSettlementDO> vecCollectionSettlementDOs;
    private SettlementAdapter settlementAdapter;

    /**
     * Dialog id passed to showDialog when the date header is tapped.
     */
    private static final int DATE_DIALOG_ID = 0;

    /**
     * Today's date as shown in the header, built in intialiseControls with a zero-padded day: day
     * 5 becomes "05", day 12 stays "12".
     */
    private String strSelectedDateToPrint = "";

    @Override
    public void initialize() {
        // Inflated without a parent and then added to llBody so it fills the body area in both
        // directions.
        llCustomerInvoice = (LinearLayout) inflater.inflate(
                R.layout.collection_settlement, null);
        llBody.addView(llCustomerInvoice, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Must run before the listeners and typefaces below, because it assigns every view field
        // and creates the adapter that setAdapter uses further down.
        intialiseControls();

        btnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CollectionSettlementActivity.this.finish();
            }
        });

        btnPrint_Summarry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        tvPreviewHeadDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog(DATE_DIALOG_ID);
            }
        });

        btnSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no connection only the alert is shown and no sync starts.
                if (!isNetworkConnectionAvailable(CollectionSettlementActivity.this)) {
                    showCustomDialog(CollectionSettlementActivity.this, getString(R.string.alert),
                            getString(R.string.no_internet), getString(R.string.OK), null, "");
                } else {
                    syncData(CollectionSettlementActivity.this);
                }
            }
        });

        // The whole tree gets the normal face first, then the later calls override selected views
        // with the semibold face; reversing the order would lose those overrides.
        setTypeFaceRobotoNormal((ViewGroup) llCustomerInvoice);
        tvPreviewHead.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalCollectionTag.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalCollectionCurrency.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvTotalCollection.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnPrint_Summarry.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // The currency code from the base class labels the total and prefixes the amount column
        // header, giving "(code)" followed by the amount string.
        tvTotalCollectionCurrency.setText(curencyCode);
        tvAmountCurrency.setText("(" + curencyCode + ")"
                + getString(R.string.amount));

        setTypeFaceRobotoBold((ViewGroup) llTopListBar);
        btnSync.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        // The adapter starts with an empty vector, so the no-data message shows until loadData's
        // refresh arrives.
        lv.setAdapter(settlementAdapter);
        loadData();

    }

    private void intialiseControls() {
        llTopListBar = (LinearLayout) llCustomerInvoice
                .findViewById(R.id.llTopListBar);
        btnFinish = (Button) llCustomerInvoice.findViewById(R.id.btnFinish);
        btnPrint_Summarry = (Button) llCustomerInvoice
                .findViewById(R.id.btnPrint_Summarry);
        tvPreviewHead = (TextView) llCustomerInvoice
                .findViewById(R.id.tvPreviewHead);
        tvPreviewHeadDate = (TextView) llCustomerInvoice
                .findViewById(R.id.tvPreviewHeadDate);
        tvTotalCollection = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollection);
        tvTotalCollectionTag = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollectionTag);
        tvTotalCollectionCurrency = (TextView) llCustomerInvoice
                .findViewById(R.id.tvTotalCollectionCurrency);
        tvAmountCurrency = (TextView) llCustomerInvoice
                .findViewById(R.id.tvAmountCurrency);

        btnPrint_Summarry.setVisibility(View.GONE);

        lv = (ListView) llCustomerInvoice.findViewById(R.id.lv);
        tvNoDataFound = (TextView) llCustomerInvoice.findViewById(R.id.tvNoDataFound);
        btnSync = (Button) llCustomerInvoice.findViewById(R.id.btnSync);

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int mon = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, so one is added before the month name is looked up, and
        // January (0) is passed as 1.
        strSelectedDateToPrint = "" + (day < 10 ? ("0" + (day)) : (day))
                + " " + (CalendarUtils.getMonthFromNumber(mon + 1)) + ", "
                + year;
        tvPreviewHeadDate.setText("" + strSelectedDateToPrint);

        // Hides the base screen's checkout and logout controls on this screen.
        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);

        vecCollectionSettlementDOs = new Vector<CollectionSettlementDO>();
        // The adapter gets its own empty vector rather than the field, and is pointed at the
        // loaded vector later by refreshList.
        settlementAdapter = new SettlementAdapter(new Vector<CollectionSettlementDO>());
    }

    /**
     * Called from initialize and again from end after a successful sync; the loader stays up until
     * the UI-thread runnable hides it.
     */
    private void loadData() {
        showLoader(getString(R.string.loading_data));
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The database read runs off the main thread; the view updates that use its result
                // are posted with runOnUiThread.
                vecCollectionSettlementDOs = new CollectionSettlementDA()
                        .getAllCollectionSettlementDOs();

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        settlementAdapter
                                .refreshList(vecCollectionSettlementDOs);
                        // The total adds both amounts of each record and skips null or empty
                        // strings. A record with cash "100.5" and cheque "" adds 100.5; cash "50"
                        // with cheque "25" adds 75.
                        double totalCollection = 0;
                        for (int i = 0; i < vecCollectionSettlementDOs.size(); i++) {

                            CollectionSettlementDO collectionSettlementDO =
                                    vecCollectionSettlementDOs
                                            .get(i);
                            if (collectionSettlementDO.CashAmount != null
                                    && !collectionSettlementDO.CashAmount
                                    .equalsIgnoreCase("")) {
                                totalCollection = totalCollection
                                        + StringUtils.getDouble(collectionSettlementDO.CashAmount);
                            }
                            if (collectionSettlementDO.ChequeAmount != null
                                    && !collectionSettlementDO.ChequeAmount
                                    .equalsIgnoreCase("")) {
                                totalCollection = totalCollection
                                        + StringUtils.getDouble(collectionSettlementDO.ChequeAmount);
                            }
                            LogUtils.infoLog("totalCollection", totalCollection
                                    + "---" + collectionSettlementDO.CashAmount
                                    + "---"
                                    + collectionSettlementDO.ChequeAmount);
                        }
                        LogUtils.infoLog("vecCollectionSettlementDOs",
                                vecCollectionSettlementDOs.size() + "");
                        // Formatted with the base class's decimalFormat, while the rows show the
                        // raw amount strings.
                        tvTotalCollection.setText(decimalFormat
                                .format(totalCollection));
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    /**
     * Builds one row per record; getCount also switches between the list and the no-data text.
     */
    public class SettlementAdapter extends BaseAdapter {

        private Vector<CollectionSettlementDO> vecCollectionSettlementDOs;

        public SettlementAdapter(
                Vector<CollectionSettlementDO> vecCollectionSettlementDOs) {
            this.vecCollectionSettlementDOs = vecCollectionSettlementDOs;
        }

        @Override
        public int getCount() {
            // Toggles between the list and the "no data" message depending on content
            if (vecCollectionSettlementDOs != null && vecCollectionSettlementDOs.size() > 0) {
                lv.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                return vecCollectionSettlementDOs.size();
            } else {
                lv.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                // A null or empty vector returns 0, which covers the first layout pass before
                // loadData finishes.
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            CollectionSettlementDO collectionSettlementDO = vecCollectionSettlementDOs
                    .get(position);
            ViewHolder holder;
            // Child views are inflated and looked up only when no recycled row is supplied; a
            // recycled row brings its holder back through its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                row = (LinearLayout) inflater.inflate(
                        R.layout.collection_settlement_cell, null);
                holder.tvSalesMancode = (TextView) row
                        .findViewById(R.id.tvSalesMancode);
                // The receipt number goes into the view whose id is tvInvNo.
                holder.tvReceiptNo = (TextView) row.findViewById(R.id.tvInvNo);
                holder.tvPaymentType = (TextView) row
                        .findViewById(R.id.tvPaymentType);
                holder.tvAmount = (TextView) row.findViewById(R.id.tvAmount);
                holder.tvReceiptDate = (TextView) row
                        .findViewById(R.id.tvReceiptDate);

                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            holder.tvSalesMancode.setText(collectionSettlementDO.SalesMancode);
            holder.tvReceiptNo.setText(collectionSettlementDO.ReceiptNumber
                    + "");

            // Text is cleared first because rows are recycled; otherwise a record with neither
            // amount set would keep the previous record's payment type.
            holder.tvPaymentType.setText("");
            // Cash wins: the cheque amount is checked only when cash is empty or parses to zero.
            // Cash "0" with cheque "30" shows the cheque label, and if both are zero the label
            // stays blank.
            if(!collectionSettlementDO.CashAmount.equalsIgnoreCase("") && StringUtils.getFloat(collectionSettlementDO.CashAmount) != 0) {
                holder.tvPaymentType.setText(CollectionSettlementActivity.this.getString(R.string.cash));
            }

            else if(!collectionSettlementDO.ChequeAmount.equalsIgnoreCase("") && StringUtils.getFloat(collectionSettlementDO.ChequeAmount) != 0) {
                holder.tvPaymentType.setText(CollectionSettlementActivity.this.getString(R.string.cheque_caps));
            }

            // The amount follows the same precedence as the payment type, so the shown amount
            // always matches the label chosen above.
            holder.tvAmount.setText("");
            if(!collectionSettlementDO.CashAmount.equalsIgnoreCase("") && StringUtils.getFloat(collectionSettlementDO.CashAmount) != 0) {
                holder.tvAmount.setText(collectionSettlementDO.CashAmount);
            }
            else if (!collectionSettlementDO.ChequeAmount.equalsIgnoreCase("") && StringUtils.getFloat(collectionSettlementDO.ChequeAmount) != 0) {
                holder.tvAmount.setText(collectionSettlementDO.ChequeAmount);
            }


            holder.tvReceiptDate.setText(CalendarUtils
                    .getFormatedDatefromString(collectionSettlementDO.ReceiptDate));

            // The row was inflated without a parent, so it gets list layout params here to span
            // the full width and wrap its height.
            row.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            setTypeFaceRobotoNormal((ViewGroup) row);
            return row;
        }

        /**
         * Swaps in the new vector, and notifyDataSetChanged makes the list call getCount again,
         * which updates the list and no-data visibility.
         */
        public void refreshList(
                Vector<CollectionSettlementDO> vecCollectionSettlementDOs) {
            this.vecCollectionSettlementDOs = vecCollectionSettlementDOs;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvSalesMancode, tvReceiptNo, tvPaymentType, tvAmount,
                    tvReceiptDate;
        }
    }

    /**
     * Called when a sync begins; shows the syncing message in the loader.
     */
    @Override
    public void start() {
        showLoader(getString(R.string.Syncing_Data));
    }

    /**
     * The loader is hidden first, and the result is then checked on the UI thread. A stored
     * SYNC_STATUS of 1 reloads the list; any other value, including the default 0 when none is
     * stored, shows a warning dialog.
     */
    @Override
    public void end() {
        hideLoader();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (preference.getIntFromPreference(Preference.SYNC_STATUS, 0) == 1) {
                    loadData();
                } else {
                    showCustomDialog(CollectionSettlementActivity.this, getString(R.string.warning), getString(R.string.Data_sync_failed),
                            getString(R.string.OK), null, null);
                }
            }
        });
    }

    /**
     * Each progress message replaces the text in the loader.
     */
    @Override
    public void progress(String progressMsg) {
        showLoader(progressMsg);
    }

    @Override
    public void error() {

    }
}
