/*
 * Shows each item's warehouse quantity in a list. When the screen starts, a worker thread requests
 * the user's warehouse stock from the server through WarehouseStocksParser and then reads
 * quantities from the local database through CommonDA. On the UI thread it hands them to the
 * adapter, or shows the no-data text when none come back. The list stays empty until that load
 * finishes, and the Next label closes the screen.
 */
package com.gardania.alseer.salesman;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardania.alseer.parsers.WarehouseStocksParser;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.WareHouseDO;
import com.gardania.alseer.salesman.webAccessLayer.BuildXMLRequest;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;

import java.util.Vector;

public class WareHouseStockActivity extends BaseActivity {
    private LinearLayout llWareHouse;
    private ListView lvWareHouse;
    private WareHouseListAdapter wareHouseListAdapter;
    private TextView tvNoData, tvNxt, tvARHead, tvUOM, tvCustomerName, tvCustomerLocation;
    /**
     * Rows from the last load; the worker thread replaces this vector and the UI thread passes
     * that same vector to the adapter.
     */
    private Vector<WareHouseDO> vecWareHouseDO;

    @Override
    public void initialize() {
        llWareHouse = (LinearLayout) getLayoutInflater().inflate(R.layout.warehouse_items_layout, null);
        llBody.addView(llWareHouse, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Controls must exist before loadData, because its UI step uses the adapter, list and
        // no-data view. loadData returns at once, so the close action is bound while loading is
        // still running.
        initializeControls();
        loadData();
        bindControls();
    }

    private void initializeControls() {
        lvWareHouse = (ListView) llWareHouse.findViewById(R.id.lv);
        tvNoData = (TextView) llWareHouse.findViewById(R.id.tvNoDataFound);
        tvNxt = (TextView) llWareHouse.findViewById(R.id.tvNxt);
        tvARHead = (TextView) llWareHouse.findViewById(R.id.tvARHead);
        TextView tvUOMPrice = (TextView) llWareHouse.findViewById(R.id.tvUOMPrice);
        TextView tvPriceUnit = (TextView) llWareHouse.findViewById(R.id.tvPriceUnit);
        // Both price header columns show the session's currency code.
        tvUOMPrice.setText(curencyCode);
        tvPriceUnit.setText(curencyCode);


        tvNxt.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvARHead.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        vecWareHouseDO = new Vector<>();
        // Starts with an empty vector, so the list is blank rather than backed by null until
        // loadData refreshes it.
        wareHouseListAdapter = new WareHouseListAdapter(new Vector<WareHouseDO>());
        lvWareHouse.setAdapter(wareHouseListAdapter);
    }

    private void bindControls() {

        tvNxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * No loader is shown here; the list just stays empty until the worker posts its result.
     */
    private void loadData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The warehouse's stock as the server has it now (WarehouseStocksParser stores it).
                new ConnectionHelper(null).sendRequest(WareHouseStockActivity.this, BuildXMLRequest.getWarehouseStockOnline(
                        preference.getStringFromPreference(Preference.USER_ID, ""), "0", "0"),
                        new WarehouseStocksParser(WareHouseStockActivity.this), "GetWarehouseStockOnline", preference);
                // Runs only after sendRequest returns, so the local read follows the server
                // request; a null or empty result leads to the no-data view.
                vecWareHouseDO = new CommonDA().getWareHouseQtyforItems("");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (vecWareHouseDO != null && vecWareHouseDO.size() > 0) {
                            wareHouseListAdapter.refresh(vecWareHouseDO);
                            lvWareHouse.setVisibility(View.VISIBLE);
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            lvWareHouse.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        }).start();
    }


    /**
     * List adapter over a vector that can be replaced; refresh swaps the reference and redraws the
     * list.
     */
    class WareHouseListAdapter extends BaseAdapter {

        private Vector<WareHouseDO> vecWareHouseDO;

        public WareHouseListAdapter(Vector<WareHouseDO> vecWareHouseDO) {
            this.vecWareHouseDO = vecWareHouseDO;
        }

        public void refresh(Vector<WareHouseDO> vecWareHouseDO) {
            this.vecWareHouseDO = vecWareHouseDO;
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            // A null vector counts as empty, giving 0 rows.
            if (vecWareHouseDO != null && vecWareHouseDO.size() > 0) {
                return vecWareHouseDO.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (vecWareHouseDO != null && vecWareHouseDO.size() > 0) {
                return vecWareHouseDO.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Fetched before any inflation; the list calls getView only for positions below
            // getCount.
            WareHouseDO whdo = vecWareHouseDO.get(position);
            if (convertView == null) {
                convertView = (LinearLayout) inflater.inflate(
                        R.layout.price_list_item_cell, null);
                holder = new ViewHolder();
                holder.tvItemCode = (TextView) convertView
                        .findViewById(R.id.tvItemCode);
                holder.tvItemDescription = (TextView) convertView
                        .findViewById(R.id.tvItemDescription);
                holder.tvPrice = (TextView) convertView
                        .findViewById(R.id.tvPrice);
                holder.tvUOM = (TextView) convertView
                        .findViewById(R.id.tvUOM);
                holder.tvUOMUNIT = (TextView) convertView
                        .findViewById(R.id.tvUOMUNIT);
                holder.tvPriceUnit = (TextView) convertView
                        .findViewById(R.id.tvPriceUnit);

                // Currency labels are set once when the row is inflated, because they are the same
                // for every row and stay in place when the row is reused.
                holder.tvUOMUNIT.setText(curencyCode);
                holder.tvPriceUnit.setText(curencyCode);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (whdo != null) {
                holder.tvItemCode.setText(whdo.ItemCode);
                holder.tvItemDescription.setText(whdo.ItemDescription);
                // This reuses the price_list_item_cell layout: the price column shows the
                // warehouse quantity formatted through amountFormate, and the UOM column shows the
                // warehouse code.
                holder.tvPrice.setText("" + amountFormate.format((whdo.wareQty)));
                holder.tvUOM.setText("" + whdo.wareCode);
            }
            return convertView;
        }

        /**
         * Caches the row's views in the row's tag, so a reused row skips the findViewById lookups.
         */
        class ViewHolder {
            TextView tvItemCode, tvItemDescription, tvUOM, tvPrice, tvUOMUNIT, tvPriceUnit;
        }

    }


}
