/*
 * Lists audit receipts from the collection-settlement data layer. initialize looks up the controls
 * and attaches an adapter over an empty vector. loadData then fetches the receipts on a worker
 * thread and passes them to the adapter on the UI thread. The adapter shows either the list or the
 * empty message based on its count, and opens the detail screen for a tapped row. As a sync
 * listener, the activity shows progress and reloads when a finished sync reports success.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CollectionSettlementDA;
import com.gardania.alseer.salesman.dataobject.AuditReceiptDO;
import com.gardania.alseer.salesman.utilities.SyncData;
import com.gardania.panasonic.R;

import java.util.Vector;

public class AuditReceiptActivity extends BaseActivity implements SyncData.SyncProcessListner {

    private LinearLayout llAuditReceipts, llTopListBar;
    private TextView tvPreviewHead;
    private ListView lv;
    /**
     * Replaced as a whole by each loadData; the adapter holds its own reference, which changes
     * only through refreshList.
     */
    private Vector<AuditReceiptDO> vecAuditReceiptDOs;
    private AuditReceiptAdapter auditReceiptAdapter;
    private TextView tvNoDataFound;

    @Override
    public void initialize() {
        llAuditReceipts = (LinearLayout) inflater.inflate(
                R.layout.audit_receipt, null);
        llBody.addView(llAuditReceipts, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        intialiseControls();
        setTypeFaceRobotoNormal(llAuditReceipts);
        tvPreviewHead.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        setTypeFaceRobotoBold(llTopListBar);
        // The adapter is attached while still empty, and rows appear once loadData calls
        // refreshList.
        lv.setAdapter(auditReceiptAdapter);
        loadData();
    }

    private void intialiseControls() {
        llTopListBar = (LinearLayout) llAuditReceipts.findViewById(R.id.llTopListBar);
        tvPreviewHead = (TextView) llAuditReceipts.findViewById(R.id.tvPreviewHead);
        lv = (ListView) llAuditReceipts.findViewById(R.id.lv);
        tvNoDataFound = (TextView) llAuditReceipts.findViewById(R.id.tvNoDataFound);

        btnCheckOut.setVisibility(View.GONE);
        ivLogOut.setVisibility(View.GONE);
        vecAuditReceiptDOs = new Vector<>();
        // The adapter gets its own empty vector rather than vecAuditReceiptDOs. Until loading
        // ends, getCount returns 0 and the no-data text shows.
        auditReceiptAdapter = new AuditReceiptAdapter(new Vector<AuditReceiptDO>());
    }

    private void loadData() {
        // The loader shows here and is hidden on the UI thread only after the adapter has the new
        // data.
        showLoader(getString(R.string.loading_data));
        new Thread(new Runnable() {
            @Override
            public void run() {
                CollectionSettlementDA collectionSettlementDA = new CollectionSettlementDA();
                vecAuditReceiptDOs = collectionSettlementDA.getAllAuditReceipts();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        auditReceiptAdapter.refreshList(vecAuditReceiptDOs);
                        hideLoader();
                    }
                });
            }
        }).start();
    }

    public class AuditReceiptAdapter extends BaseAdapter {
        private Vector<AuditReceiptDO> vecAuditReceiptDOs;

        public AuditReceiptAdapter(Vector<AuditReceiptDO> vecAuditReceiptDOs) {
            this.vecAuditReceiptDOs = vecAuditReceiptDOs;
        }

        @Override
        public int getCount() {

            // Also sets visibility. A null or empty vector hides the list, shows tvNoDataFound and
            // returns 0, while 3 receipts show the list and return 3. Because the list view asks
            // for the count after each refresh, visibility follows the data.
            if (vecAuditReceiptDOs != null && vecAuditReceiptDOs.size() > 0) {
                lv.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);
                return vecAuditReceiptDOs.size();
            } else {
                lv.setVisibility(View.GONE);
                tvNoDataFound.setVisibility(View.VISIBLE);
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the receipt; getView reads the receipt straight
            // from the vector.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            LinearLayout ll = null;
            final AuditReceiptDO auditReceiptDO = vecAuditReceiptDOs.get(position);
            // A row is inflated and its five text views cached in a ViewHolder tag only when no
            // recycled view is given. Recycled rows reuse the cached holder, so every field below
            // is set again for the current receipt.
            if (convertView == null) {
                holder = new ViewHolder();
                ll = (LinearLayout) inflater.inflate(R.layout.audit_receipt_cell, null);
                holder.tvAuditNumber = (TextView) ll.findViewById(R.id.tvAuditNumber);
                holder.tvReceiptDate = (TextView) ll.findViewById(R.id.tvReceiptDate);
                holder.tvAmount = (TextView) ll.findViewById(R.id.tvAmount);
                holder.tvReceiptNumber = (TextView) ll.findViewById(R.id.tvReceiptNumber);
                holder.tvRemarks = (TextView) ll.findViewById(R.id.tvRemarks);

                ll.setTag(holder);
            } else {
                ll = (LinearLayout) convertView;
                holder = (AuditReceiptAdapter.ViewHolder) ll.getTag();
            }

            holder.tvAuditNumber.setText(auditReceiptDO.AuditNumber);
            holder.tvReceiptDate.setText(auditReceiptDO.ReceiptDate);
            holder.tvAmount.setText(auditReceiptDO.AdjustedAmount);
            holder.tvReceiptNumber.setText(auditReceiptDO.ReceiptNumber);
            // Concatenation turns Remarks into text, so a null value shows as "null".
            holder.tvRemarks.setText("" + auditReceiptDO.Remarks);

            // The listener is replaced on each bind, so a recycled row opens the receipt it now
            // shows. It passes the inherited mallsDetails and this row's audit number to
            // AuditorRequestDetailActivity.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AuditReceiptActivity.this, AuditorRequestDetailActivity.class);
                    intent.putExtra("mallsDetails", mallsDetails);
                    intent.putExtra("auditNumber", auditReceiptDO.AuditNumber);
                    startActivity(intent);
                }
            });
            ll.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setTypeFaceRobotoBold((ViewGroup) ll);
            return ll;
        }

        public void refreshList(Vector<AuditReceiptDO> vecAuditReceiptDOs) {
            // Swaps in the given vector without copying it and tells the list to redraw, which
            // calls getCount again.
            this.vecAuditReceiptDOs = vecAuditReceiptDOs;
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView tvAuditNumber, tvReceiptDate, tvAmount, tvReceiptNumber, tvRemarks;
        }
    }

    @Override
    public void start() {
        // Sync callbacks: start shows a syncing loader, and progress replaces its message.
        showLoader(getString(R.string.Syncing_Data));
    }

    @Override
    public void end() {
        hideLoader();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the sync outcome from the SYNC_STATUS preference, defaulting to 0. Only a
                // value of 1 reloads the receipts. Any other value, including a missing one, shows
                // a warning and keeps the current list.
                int status = preference.getIntFromPreference(Preference.SYNC_STATUS, 0);
                if (status == 1) {
                    loadData();

                } else {
                    showCustomDialog(AuditReceiptActivity.this, getString(R.string.warning),
                            getString(R.string.Data_sync_failed),
                            getString(R.string.OK), null, null);
                }
            }
        });
    }

    @Override
    public void error() {

    }

    @Override
    public void progress(String msg) {
        showLoader(msg);
    }
}
