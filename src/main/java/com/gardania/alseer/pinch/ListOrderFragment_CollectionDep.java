/*
 * Shows a list of collection deposits passed in through the constructor, one row per deposit with
 * its date, order number, a coloured side strip and a deposit status, and opens
 * CollectionDepositDetails when a row is tapped. onCreateView inflates the layout and calls
 * initializeControls, which either attaches an OrderListAdapter or shows the no-data text. The
 * adapter reads the fragment's views and stored context, so it only works after onCreateView has
 * run and when that context is a BaseActivity.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.CollectionDepositDetails;
import com.gardania.alseer.salesman.dataobject.CollectionDepositDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.TrxStatusUtil;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * This class is used to display the list of collection deposits
 */
public class ListOrderFragment_CollectionDep extends Fragment {

    private LinearLayout ll_order_type;
    private JourneyPlanDO mallsDetails;
    private OrderListAdapter orderListAdapter;
    /**
     * Set only by the list constructor; the adapter uses it to inflate rows, start the details
     * screen and apply the font, casting it to BaseActivity for the font.
     */
    private Context context;
    /**
     * Stays null when the no-argument constructor is used, which makes initializeControls show the
     * no-data text instead of a list.
     */
    private Vector<CollectionDepositDO> vecOrderList;
    private Vector<String> vecFinalizedOrders, vecFinalizedLineOrders;
    private TextView tvNoDataFound;
    private ListView lvOrderList;
    private int APPROVED_RETURN_ORDER_REQUEST = 1000;
    private LinearLayout llMain;

    public ListOrderFragment_CollectionDep() {

    }

    /**
     * Keeps a reference to dataList rather than a copy, so later changes to that Vector show up
     * the next time the adapter redraws.
     */
    public ListOrderFragment_CollectionDep(Context context, int listType,
                                           Vector<CollectionDepositDO> dataList) {

        this.vecOrderList = dataList;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so the layout params of the XML root are not applied; this view
        // is what the fragment shows.
        llMain = (LinearLayout) inflater.inflate(R.layout.listview, null);


        // Must run after llMain is set, because every view is looked up inside it.
        initializeControls();
        return llMain;
    }

    private void initializeControls() {
        tvNoDataFound = (TextView) llMain.findViewById(R.id.tvNoDataFound);
        lvOrderList = (ListView) llMain.findViewById(R.id.lv);
        ll_order_type = (LinearLayout) llMain.findViewById(R.id.ll_order_type);
        lvOrderList.setCacheColorHint(0);
        lvOrderList.setScrollbarFadingEnabled(true);
        ll_order_type.setVisibility(View.GONE);
        // With a null or empty list no adapter is ever attached, so refresh cannot be reached
        // through orderListAdapter in that case.
        if (vecOrderList != null && vecOrderList.size() > 0) {
            orderListAdapter = new OrderListAdapter(vecOrderList);
            lvOrderList.setAdapter(orderListAdapter);
            tvNoDataFound.setVisibility(View.GONE);
            lvOrderList.setVisibility(View.VISIBLE);
        } else {
            tvNoDataFound.setVisibility(View.VISIBLE);
            lvOrderList.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter class to populate list data
     */
    public class OrderListAdapter extends BaseAdapter {

        private Vector<CollectionDepositDO> vecOrderList;


        public OrderListAdapter(Vector<CollectionDepositDO> vecOrderList) {

            this.vecOrderList = vecOrderList;
        }

        @Override
        public int getCount() {
            // Guards against a null vector, which can reach the adapter only through refresh.
            if (vecOrderList == null || vecOrderList.size() <= 0)
                return 0;

            return vecOrderList.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Returns the position itself as an Integer, not the deposit; rows get their deposit
            // through the view tag instead.
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * to refresh data
         *
         * @param vecOrderList
         */
        public void refresh(Vector<CollectionDepositDO> vecOrderList) {
            // Expects a non-null vector, since size() is called on it directly; the empty case
            // swaps the list for the no-data text.
            this.vecOrderList = vecOrderList;
            if (this.vecOrderList.size() > 0) {
                tvNoDataFound.setVisibility(View.GONE);
                lvOrderList.setVisibility(View.VISIBLE);

            } else {
                tvNoDataFound.setVisibility(View.VISIBLE);
                lvOrderList.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int position, View itemView,
                            ViewGroup viewgroup) {
            final CollectionDepositDO deliveryModeDO = vecOrderList.get(position);

            // Reuses a recycled row when one is offered, so every field below is reset on each
            // call rather than relying on earlier values.
            if (itemView == null) {
                itemView = (LinearLayout) LayoutInflater.from(context).inflate(
                        R.layout.delivery_status_list_item, null);
            }


            TextView tvJournyeDate = (TextView) itemView.findViewById(R.id.tvJournyeDate);
            TextView tvJournyeDateYear = (TextView) itemView.findViewById(R.id.tvJournyeDateYear);

            TextView tvOrderType = (TextView) itemView
                    .findViewById(R.id.tvOrderType);
            LinearLayout llDelete = (LinearLayout) itemView
                    .findViewById(R.id.llDelete);


            TextView tvOrderNo = (TextView) itemView.findViewById(R.id.tvOrderNo);
            TextView tvCustomerName = (TextView) itemView
                    .findViewById(R.id.tvCustomerName);
            TextView tvCustomerLocation = (TextView) itemView
                    .findViewById(R.id.tvCustomerLocation);
            TextView tvStatus = (TextView) itemView
                    .findViewById(R.id.tvStatus);
            TextView tvCustomerPrice = (TextView) itemView
                    .findViewById(R.id.tvCustomerPrice);
            TextView tvCustomerPriceUnit = (TextView) itemView
                    .findViewById(R.id.tvCustomerPriceUnit);
            ImageView sideView = (ImageView) itemView.findViewById(R.id.sideView);

            llDelete.setVisibility(View.GONE);

            tvStatus.setVisibility(View.GONE);

            // The helper's text is split on the "zz" marker; part 0 fills the date view and part 1
            // the year view, so the text must contain the marker or arrData[1] throws.
            String strToShow = CalendarUtils.getRequiredDate_CD(deliveryModeDO.depositDate + "");
            String[] arrData = strToShow.split("zz");
            tvJournyeDate.setText(arrData[0]);
            tvJournyeDateYear.setText(arrData[1]);

            // Cleared first because a recycled row may still carry the previous deposit's status
            // text.
            tvOrderType.setVisibility(View.GONE);
            tvOrderType.setText("");

            // This text can be replaced further down: tvOrderType is forced visible again, and a
            // trxStatus matching the pending, approved or rejected code overwrites it.
            String status = TrxStatusUtil.getCollectionTrxStatus(deliveryModeDO);

            if (!TextUtils.isEmpty(status)) {
                tvOrderType.setVisibility(View.VISIBLE);
                tvOrderType.setText(status + "");
            }

            if (deliveryModeDO.orderNo != null && !TextUtils.isEmpty(deliveryModeDO.orderNo)) {
                tvOrderNo.setText("Order No: " + deliveryModeDO.orderNo);
            } else {
                tvOrderNo.setText("Order No: N/A");
            }

            sideView.setVisibility(View.VISIBLE);
            // status is read as an int. It equals the pending code, giving the pending colour, or
            // is at or above the pushed code, giving the delivered colour; anything else makes the
            // strip INVISIBLE, which keeps its space in the row.
            if (StringUtils.getInt(deliveryModeDO.status) == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS()) {
                sideView.setBackgroundColor(getResources().getColor(R.color.status_pending));
            } else if (StringUtils.getInt(deliveryModeDO.status) >= TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) {
                sideView.setBackgroundColor(getResources().getColor(R.color.status_delievered));
            } else {
                sideView.setVisibility(View.INVISIBLE);
            }

            tvOrderType.setVisibility(View.VISIBLE);

            // trxStatus must not be null, since equalsIgnoreCase is called on it; each code is
            // turned into a string before comparing.
            if (deliveryModeDO.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_PENDING() + "")) {
                tvOrderType.setText(getString(R.string.Pending));
            } else if (deliveryModeDO.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_APPROVED() + "")) {
                tvOrderType.setText(getString(R.string.Approved));
            } else if (deliveryModeDO.trxStatus.equalsIgnoreCase(CollectionDepositDO.get_STATUS_COLLECTION_DEPOSITE_REJECTED() + "")) {
                tvOrderType.setText(getString(R.string.Rejected));
            }

            tvCustomerPriceUnit.setVisibility(View.GONE);
            tvCustomerPrice.setVisibility(View.GONE);

            // The click listener reads the deposit back from this tag and sends it to
            // CollectionDepositDetails under the "collection" extra.
            itemView.setTag(deliveryModeDO);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CollectionDepositDO colldepo = (CollectionDepositDO) v.getTag();

                    Intent intent = new Intent(context, CollectionDepositDetails.class);
                    intent.putExtra("collection", colldepo);
                    startActivity(intent);
                }
            });

            ((BaseActivity) context).setTypeFaceRobotoNormal((ViewGroup) itemView);
            // Deposit rows use only the date, order number and status, so the customer fields of
            // the shared row layout are hidden.
            tvCustomerName.setVisibility(View.GONE);
            tvCustomerLocation.setVisibility(View.GONE);


            return itemView;
        }


    }

}
