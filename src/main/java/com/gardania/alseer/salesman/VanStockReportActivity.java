/*
 * Shows a read-only list of van stock per item, with sold quantity, van quantity and an opening
 * stock figure looked up by item code. initialize inflates the screen and binds its views, then
 * loadData runs on a worker thread. There it reads the last EOT date for tripDate, the opening
 * stock map for that date and the stock rows. The results go to the list adapter on the UI thread,
 * and getView reads the activity's opening stock map for each row it draws.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataobject.StockReportDO;
import com.gardania.panasonic.R;

import java.util.HashMap;
import java.util.Vector;

public class VanStockReportActivity extends BaseActivity {

    private LinearLayout llDeliveryStatus;
    private TextView tvPageTitle;
    private ListView lvItems;
    private Vector<StockReportDO> vecStock = new Vector<>();
    private VanStockReportAdapter vanStockReportAdapter;
    /**
     * Maps item code to opening stock quantity. loadData replaces the whole map on the worker
     * thread, and the adapter's getView reads it on the UI thread.
     */
    private HashMap<String, Integer> hashMapClosingStock = new HashMap<>();

    @Override
    public void initialize() {
        llDeliveryStatus = (LinearLayout) inflater.inflate(R.layout.vanstock_report_eot_popup, null);
        llBody.addView(llDeliveryStatus, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        llBody.setBackgroundResource(R.drawable.bg_four);
        SetToolbarTitle(getString(R.string.vanStockReportActivity));
        // Must run before loadData and before the title is set, because both use views that
        // intializeControls looks up.
        intializeControls();
        loadData();
        tvPageTitle.setText(getString(R.string.vanstock_report));
    }

    private void loadData() {
        showLoader(getResources().getString(R.string.loading));
        new Thread(new Runnable() {

            @Override
            public void run() {
                String lastEOTDate = new OrderDA().getLastEOTDate(tripDate);
                // Opening stock is looked up for the date returned by getLastEOTDate, not for
                // tripDate itself.
                hashMapClosingStock = new CommonDA().getOpeningStockDetails(lastEOTDate);
                vecStock = new CommonDA().getStockReport();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            // intializeControls has already created the adapter over the empty
                            // vector, so this normally takes the refresh branch.
                            if (vanStockReportAdapter == null) {
                                vanStockReportAdapter = new VanStockReportAdapter(vecStock);
                                lvItems.setAdapter(vanStockReportAdapter);
                            } else {
                                vanStockReportAdapter.refresh(vecStock);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Kept outside the try so the loader is hidden even when setting or
                        // refreshing the adapter throws.
                        hideLoader();

                    }
                });
            }
        }).start();
    }

    private void intializeControls() {
        lvItems = (ListView) findViewById(R.id.lvItems);
        tvPageTitle = (TextView) findViewById(R.id.tvPageTitle);
        TextView tvNoItemFound = (TextView) findViewById(R.id.tvNoItemFound);

        vanStockReportAdapter = new VanStockReportAdapter(vecStock);
        lvItems.setAdapter(vanStockReportAdapter);
    }

    /**
     * Caches a row's four TextViews in the row's tag, so recycled rows skip the findViewById
     * lookups.
     */
    private static class ViewHolder {
        TextView tvitem_Description;
        TextView tvSoldQty, tvvanQty, tvOStkQty;
    }

    public class VanStockReportAdapter extends BaseAdapter {
        private Vector<StockReportDO> vecStock = new Vector<>();

        public VanStockReportAdapter(Vector<StockReportDO> vecStock) {
            this.vecStock = vecStock;
        }

        @Override
        public int getCount() {
            return vecStock.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Swaps in the given vector by reference and redraws; the vector is not copied, so later
         * changes to it appear on the next redraw.
         */
        public void refresh(Vector<StockReportDO> vecStock) {

            this.vecStock = vecStock;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            StockReportDO srdo = vecStock.get(position);
            // Inflates a row only when the list has none to recycle; the ids map tvTotalQtUN to
            // the van quantity and tvQty to the sold quantity.
            if (convertView == null) {
                convertView = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.vanstock_report_eot_cell, null);

                holder = new ViewHolder();
                holder.tvitem_Description = (TextView) convertView.findViewById(R.id.tvitem_Description);
                holder.tvvanQty = (TextView) convertView.findViewById(R.id.tvTotalQtUN);
                holder.tvOStkQty = (TextView) convertView.findViewById(R.id.tvOStkQty);
                holder.tvSoldQty = (TextView) convertView.findViewById(R.id.tvQty);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Shows the item code in brackets, then the description; for example, code A12 with
            // description Soap shows [A12]Soap.
            holder.tvitem_Description.setText("[" + srdo.itemCode + "]" + srdo.description);
            holder.tvSoldQty.setText(srdo.sales + "");
            holder.tvvanQty.setText(srdo.vanStock + "");
            // The opening stock column falls back to the _0 string resource when the map is null
            // or has no entry for the item code.
            if (hashMapClosingStock != null && hashMapClosingStock.containsKey(srdo.itemCode)) {
                holder.tvOStkQty.setText(hashMapClosingStock.get(srdo.itemCode) + "");
            } else {
                holder.tvOStkQty.setText(getString(R.string._0));
            }

            return convertView;
        }

    }

}
