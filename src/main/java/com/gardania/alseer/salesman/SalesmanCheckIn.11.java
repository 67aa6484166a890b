package com.gardania.alseer.salesman;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.ProductDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.gpsutills.lib.GPSCallback;
import com.gardania.panasonic.R;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Check-in screen for a customer visit. It captures the outlet's location, shows overdue invoices
 * in a popup and opens the sales order screen with the visit's context passed as extras.
 */
public class SalesmanCheckIn extends BaseActivity implements GPSCallback, LoaderManager.LoaderCallbacks<Object[]> {
    private boolean isOverDueMandatory;

    private LinearLayout llMain;

    private JourneyPlanDO object;
    private boolean edit = false;
    private LatLng currentLatLng;

    private TextView tv_lastorderdatevalue;
    private TextView tv_lastamountvalue;
    private double latitude, longitude;
    private int ORDER_PAYMENT_MODE;
    private Vector<ProductDO> vecMSLItems;
    private TextView currencyCodeLastinvoice;

    private Vector<TrxHeaderDO> vecLastOrders;

    boolean isSTCInvoiceSelected;
    private EditText et_editlatlang;
    private GoogleMap googleMap;
    private boolean isCustomerEditAllowed;

    /**
     * Re-captures the customer's coordinates. This only runs when isCustomerEditAllowed is set;
     * otherwise an alert is shown and nothing changes. edit is set before the GPS check, so it
     * stays true even if GPS is off and the settings alert is shown instead.
     */
    public void updateloacation() {
        if (!isCustomerEditAllowed) {
            showCustomDialog(this, getString(R.string.alert), getString(R.string.customer_edit_not_allowed), getString(R.string.OK), null, "");
        } else {
            edit = true;
            if (isGPSEnable(this)) {
                showLoader(getString(R.string.Capturing_please_wait));
                // Waits 2000 ms behind a loader before reading currentLatLng, so a location fix
                // has time to arrive first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();
                        gpsUtills.getCurrentLatLng();
                        // Only strictly positive latitude and longitude are accepted. A null fix,
                        // or zero or a negative value on either axis, shows the unable-to-fetch
                        // alert instead.
                        if (currentLatLng != null && currentLatLng.latitude > 0
                                && currentLatLng.longitude > 0) {
                            // Written as "lat,lng", for example "25.2048,55.2708".
                            String latlang = "" + currentLatLng.latitude + "," + currentLatLng.longitude;
                            et_editlatlang.setText(latlang);
                            if (googleMap != null) {
                                // Clearing first leaves exactly one marker, the new position, on
                                // the map.
                                googleMap.clear();
                                MarkerOptions markerOpt11 = new MarkerOptions().position(currentLatLng);
                                markerOpt11.icon(BitmapDescriptorFactory
                                        .fromResource(R.drawable.map_new_1));
                                markerOpt11.title(site_name);
                                googleMap.addMarker(markerOpt11);
                                // Zoom level 16 centres the camera closely on the captured point.
                                googleMap.animateCamera(CameraUpdateFactory
                                        .newLatLngZoom(currentLatLng, 16));
                            }
                        } else {
                            showCustomDialog(SalesmanCheckIn.this, getString(R.string.alert), getString(R.string.unable_to_fetch_your_current_location), getString(R.string.OK), "", "LatLongs");
                        }

                    }
                }, 2000);
            } else {
                showSettingsAlert();
            }
        }
    }


    /**
     * Due date used for overdue checks. Only the payment types "CREDIT", "Temporary Credit" and
     * "General Credit" get a payment-term date, compared trimmed and case-insensitively. A credit
     * customer with no term code gets the current collection date. A null mallsDetails, a null
     * type or any other type falls back to the order post date.
     */
    private String getOverDueDate() {

        if (mallsDetails != null && mallsDetails.customerPaymentType != null &&
                (mallsDetails.customerPaymentType.trim().equalsIgnoreCase("CREDIT") ||
                        mallsDetails.customerPaymentType.trim().equalsIgnoreCase("Temporary Credit")
                        || mallsDetails.customerPaymentType.trim().equalsIgnoreCase("General Credit"))) {
            if (!TextUtils.isEmpty(mallsDetails.paymentTermCode)) {
                return getPayementTermsDaysFromCodeInDays(mallsDetails.paymentTermCode, CalendarUtils.getCurrentDateCollections());
            } else {
                return CalendarUtils.getCurrentDateCollections() + "";
            }


        } else {
            return CalendarUtils.getOrderPostDate();
        }


    }


    /**
     * Opens the sales order screen for this customer. The trx type comes from the salesman type,
     * and every other extra is passed as is.
     */
    private void navigateToSalesOrder(boolean isNearExpiry) {
        Intent intentSO = new Intent(SalesmanCheckIn.this, SalesManRecommendedOrder.class);
        if (mallsDetails != null) {
            // VisitCode joins user id, site and current date-time with no separator. object is
            // only dereferenced when mallsDetails is non-null.
            mallsDetails.VisitCode = preference.getStringFromPreference(Preference.USER_ID, "") + object.site + CalendarUtils.getCurrentDateTime();
        }
        // "PreSales" is matched case-insensitively; any other or missing salesman type creates a
        // normal sales order.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {

            intentSO.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER());
        } else {
            intentSO.putExtra("TRX_TYPE", TrxHeaderDO.get_TRXTYPE_SALES_ORDER());
        }

        intentSO.putExtra("name", "" + getResources().getString(R.string.Capture_Inventory));
        intentSO.putExtra("mallsDetails", mallsDetails);
        intentSO.putExtra("from", "checkin");
        intentSO.putExtra("isSTCInvoiceSelected", isSTCInvoiceSelected);
        intentSO.putExtra("isNearExpiry", isNearExpiry);
        intentSO.putExtra("TRX_SUB_TYPE", TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER());
        intentSO.putExtra("ORDER_PAYMENT_MODE", ORDER_PAYMENT_MODE);
        // The customer record is inserted before the next screen starts.
        insertCustomer("");
        startActivity(intentSO);
    }

    PopupWindow pendingInvoicesPopup;

    /**
     * Shows the pending invoices in a full-screen modal popup. Any popup already showing is
     * dismissed first, so only one is open at a time.
     */
    public void showPendingInvoicePopup(ArrayList<PendingInvicesDO> vecPendingInvices) {
        if (pendingInvoicesPopup != null && pendingInvoicesPopup.isShowing()) {
            pendingInvoicesPopup.dismiss();
        }
        pendingInvoicesPopup = new PopupWindow(this);
        View layout = inflater.inflate(R.layout.pending_invoices_popup, null);
        pendingInvoicesPopup = new PopupWindow(layout,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        // Outside touches don't close it. It is left through its buttons, or through the back key
        // since the popup is focusable.
        pendingInvoicesPopup.setOutsideTouchable(false);
        ListView lvPendingInvoices = (ListView) layout
                .findViewById(R.id.lvPendingInvoices);
        Button btnNoPopup = (Button) layout.findViewById(R.id.btnNoPopup);
        Button btnYesPopup = (Button) layout.findViewById(R.id.btnYesPopup);

        lvPendingInvoices.setAdapter(new PendingInvoiceAdapter(vecPendingInvices));

        TextView tvAmountCurrency = (TextView) layout.findViewById(R.id.tvAmountCurrency);
        TextView tvBalanceCurrency = (TextView) layout.findViewById(R.id.tvBalanceCurrency);
        tvAmountCurrency.setText(curencyCode);
        tvBalanceCurrency.setText(curencyCode);

        // When overdue invoices are not mandatory, the No button is relabelled "Passcode" and only
        // closes the popup.
        if (!isOverDueMandatory) {
            btnNoPopup.setText("Passcode");
        }
        btnYesPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // The button is disabled for 600 ms so a double tap can't start PendingInvoices
                // twice.
                v.setClickable(false);
                v.setEnabled(false);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        v.setClickable(true);
                        v.setEnabled(true);

                    }
                }, 600);


                Intent intent = new Intent(SalesmanCheckIn.this, PendingInvoices.class);
                intent.putExtra("isFromOrderPreview", false);
                intent.putExtra("isExceed", true);
                intent.putExtra("isCreditExceed", false);
                intent.putExtra("mallsDetails", mallsDetails);
                // The result comes back to this activity under request code 1000.
                startActivityForResult(intent, 1000);

            }
        });
        btnNoPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pendingInvoicesPopup.dismiss();
                // Checkout runs only when the overdue invoices are mandatory.
                if (isOverDueMandatory) {
                    performCheckouts(true);
                }
            }
        });

        // showAtLocation can throw if the activity's window is not attached. The error is printed
        // and the popup simply doesn't appear.
        try {
            pendingInvoicesPopup.showAtLocation(llMain, Gravity.CENTER,
                    0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connection failures from the GPS library are ignored on this screen.
     */
    @Override
    public void onConnectionException(Object status) {

    }

    @Override
    public void onLoaderReset(Loader<Object[]> arg0) {

    }

    /**
     * Lists the customer's last orders, one row per TrxHeaderDO.
     */
    public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.ViewHolder> {
        private Vector<TrxHeaderDO> vecLastOrders;

        public CustomerAdapter(Vector<TrxHeaderDO> vecLastOrders) {

            this.vecLastOrders = vecLastOrders;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView currencyCodeLastinvoice;
            public TextView tvavailimittext1;
            public TextView tv_lastorderdatevalue;
            public TextView tv_lastamountvalue;

            public ViewHolder(View v) {
                super(v);
                currencyCodeLastinvoice = (TextView) v.findViewById(R.id.currencyCodeLastinvoice);
                tvavailimittext1 = (TextView) v.findViewById(R.id.tv_availimittext1);
                tv_lastorderdatevalue = (TextView) v.findViewById(R.id.tv_lastorderdatevalue);
                tv_lastamountvalue = (TextView) v.findViewById(R.id.tv_lastamountvalue);

            }
        }

        // Create new views (invoked by the layout manager)
        @Override
        public CustomerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                             int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.customeorderlist, parent, false);
            final ViewHolder vh = new ViewHolder(v);


            return vh;

        }


        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(CustomerAdapter.ViewHolder holder, final int position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            String Date = vecLastOrders.get(position).trxDate;
            Log.e("lastOrder1111", " " + vecLastOrders.size());
            holder.tv_lastorderdatevalue.setText(CalendarUtils.getFormatedDatefromString(Date));
            // The amount is truncated, not rounded, to one digit after the point. For example,
            // "1234.567" is shown as "1234.5".
            String amount = String.valueOf(vecLastOrders.get(position).totalAmount);

            holder.tv_lastamountvalue.setText("" + amount.substring(0, amount.indexOf(".") + 2));
        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return vecLastOrders.size();
        }
    }

    /**
     * Rows for the pending invoices popup. A null or empty list gives zero rows.
     */
    public class PendingInvoiceAdapter extends BaseAdapter {

        private ArrayList<PendingInvicesDO> vctPendingInvicesDOs;


        public PendingInvoiceAdapter(ArrayList<PendingInvicesDO> vecInvoices) {
            vctPendingInvicesDOs = vecInvoices;
        }

        @Override
        public int getCount() {
            if (vctPendingInvicesDOs != null && vctPendingInvicesDOs.size() > 0) {
                return vctPendingInvicesDOs.size();

            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            // getItem and getItemId carry no data; rows are read straight from the list.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void refresh() {
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PendingInvicesDO pido = vctPendingInvicesDOs.get(position);

            // Every row is freshly inflated and convertView is ignored, so the red colour set
            // below never carries over to a reused row.
            LinearLayout cellLayout = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.pending_invoice_cell, null);


            TextView tvAmount = (TextView) cellLayout
                    .findViewById(R.id.tvAmount);
            TextView tvBalance = (TextView) cellLayout
                    .findViewById(R.id.tvBalance);
            TextView tvDueDate = (TextView) cellLayout
                    .findViewById(R.id.tvDueDate);
            TextView tvInvoiceName = (TextView) cellLayout
                    .findViewById(R.id.tvInvoiceName);
            tvBalance
                    .setText(""
                            + amountFormate.format(StringUtils
                            .getFloat(pido.balance)));
            tvAmount.setText(""
                    + amountFormate.format(StringUtils.getFloat(pido.totalAmount)));
            tvInvoiceName.setText(pido.invoiceNo);
            tvDueDate
                    .setText(CalendarUtils.getFormatedDatefromString(pido.invoiceDate));
            // IsOutStanding must be non-null. "true", in any case, marks the invoice name red.
            if (pido.IsOutStanding.equalsIgnoreCase("true")) {
                tvInvoiceName.setTextColor(getResources().getColor(
                        R.color.red_dark));// Out standing
            }
            setTypeFaceRobotoNormal(cellLayout);
            return cellLayout;

        }

    }

    /**
     * Lists active promotions and reuses row views through the ViewHolder tag.
     */
    class ShowAllActivePromotionsAdapter extends BaseAdapter {
        ArrayList<OfferDO> arrOfferDO;

        public ShowAllActivePromotionsAdapter(ArrayList<OfferDO> products) {
            this.arrOfferDO = products;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws.
         */
        public void refresh(ArrayList<OfferDO> arrOfferDO) {
            this.arrOfferDO = arrOfferDO;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (arrOfferDO != null && arrOfferDO.size() > 0) {
                return arrOfferDO.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {

            // Returns the position, not the OfferDO.
            return position;

        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            OfferDO odo = arrOfferDO.get(position);
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.active_promotionlist_item_cell_new, null);
                holder = new ViewHolder();
                holder.tvPromoType = (TextView) convertView.findViewById(R.id.tvPromoType);
                holder.tvItemCode = (TextView) convertView.findViewById(R.id.tvItemCode);
                holder.tvOfferType = (TextView) convertView.findViewById(R.id.tvOfferType);
                holder.tvOrdered = (TextView) convertView.findViewById(R.id.tvOrdered);
                holder.tvOffered = (TextView) convertView.findViewById(R.id.tvOffered);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (odo != null) {
                holder.tvPromoType.setText(odo.promotionType);
                holder.tvItemCode.setText(odo.itemDescription);
                holder.tvOfferType.setText(odo.offerType);
                String qty = odo.qty;
                holder.tvOrdered.setText(qty);
                holder.tvOffered.setText(odo.offer);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvPromoType;
            TextView tvItemCode;
            TextView tvOfferType;
            TextView tvOrdered;
            TextView tvOffered;


        }
    }

    /**
     * Lists the MSL items for the customer. It is static, so it reaches resources only through the
     * context it is given.
     */
    public static class NoBuyingitemsAdaptor extends BaseAdapter {
        Context context;
        Vector<ProductDO> vecMSLItems;

        public NoBuyingitemsAdaptor(Context context,
                                    Vector<ProductDO> vecMSLItems) {
            this.context = context;
            this.vecMSLItems = vecMSLItems;
        }

        @Override
        public int getCount() {
            // vecMSLItems must be non-null; unlike the other adapters, there is no null check
            // here.
            return vecMSLItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // First let's verify the convertView is not null
            ViewHolder holder;
            ProductDO pdo = vecMSLItems.get(position);
            if (convertView == null) {
                // if it's not recycled, inflate a new view
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(
                        R.layout.item_description_list, parent, false);
                holder = new ViewHolder();
                holder.tvItems = (TextView) convertView
                        .findViewById(R.id.tv_items);

                holder.tvDescription = (TextView) convertView
                        .findViewById(R.id.tv_description);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvItems.setText("" + pdo.SKU);

            holder.tvDescription.setText("" + pdo.Description);

            return convertView;
        }

        static class ViewHolder {
            TextView tvItems;
            TextView tvDescription;

        }

        /**
         * Swaps in the new list reference and redraws.
         */
        public void refresh(Vector<ProductDO> vecMSLItems) {
            this.vecMSLItems = vecMSLItems;
            notifyDataSetChanged();

        }

    }
}
