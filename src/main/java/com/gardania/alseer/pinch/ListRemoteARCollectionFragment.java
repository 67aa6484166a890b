/*
 * Lists a customer's pending invoices inside a RemoteARCollection screen and lets the user tick
 * invoices whose last balance is above zero and type the amount to collect for each. Ticked
 * invoices live in the activity's hmSelectedInvoices map, keyed by getPendingInvoiceNumber, and
 * typed amounts go into the invoice's balance and are passed to the activity through updateItem.
 * Each row's TextChangeListener is switched off while getView or the checkbox handler sets text in
 * code. It also ignores edits unless the list is idle, so only user typing is stored.
 * getActivity() is cast to both RemoteARCollection and BaseActivity, so the host must be both.
 */
package com.gardania.alseer.pinch;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.RemoteARCollection;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Vector;

/**
 * This fragment is used to display the list of unpaid invoices to collect the
 * amount.
 */
public class ListRemoteARCollectionFragment extends Fragment {

    /**
     * Kept from onCreateView so the adapter can inflate rows; it is null until then.
     */
    private LayoutInflater inflater;
    /**
     * Written by the scroll listener and read by TextChangeListener; its initial 0 equals
     * SCROLL_STATE_IDLE, so edits count before any scroll happens.
     */
    private int listScrollState;
    private JourneyPlanDO mallsDetails;
    private UnPaidInvoiceAdapter objUnPaidInvoiceAdapter;
    private Vector<PendingInvicesDO> vecPendingInvoices;
    private ListView lvUnPaidInvoices;
    private TextView tvNoPendingInvoices;
    private LinearLayout llHeader, llArCollection;

    /**
     * A null list becomes an empty Vector, so the fragment always has a list to hand to the
     * adapter.
     */
    public ListRemoteARCollectionFragment(Context context, Vector<PendingInvicesDO> vecPendingInvoices, JourneyPlanDO mallsDetails) {

        if (vecPendingInvoices == null)
            vecPendingInvoices = new Vector<PendingInvicesDO>();

        this.vecPendingInvoices = vecPendingInvoices;
        this.mallsDetails = mallsDetails;
    }

    /**
     * Leaves vecPendingInvoices null; onCreateView replaces it with an empty Vector.
     */
    public ListRemoteARCollectionFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        llArCollection = (LinearLayout) inflater.inflate(R.layout.remote_ar_collection, null);
        // Must be stored before the adapter is created, because getView inflates rows with this
        // field.
        this.inflater = inflater;

        intialiseControls();

        // The adapter starts empty, and refreshList then swaps in the real list and toggles the
        // no-data text. That call uses views found in intialiseControls, so the order here
        // matters.
        objUnPaidInvoiceAdapter = new UnPaidInvoiceAdapter(new Vector<PendingInvicesDO>());
        lvUnPaidInvoices.setAdapter(objUnPaidInvoiceAdapter);
        if (vecPendingInvoices == null) {
            vecPendingInvoices = new Vector<PendingInvicesDO>();
        }
        objUnPaidInvoiceAdapter.refreshList(vecPendingInvoices);

        // Only the scroll state is recorded; TextChangeListener uses it to skip text changes made
        // while rows are being rebound during a scroll.
        lvUnPaidInvoices.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                listScrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        // For normal fonts
        ((BaseActivity) getActivity()).setTypeFaceRobotoNormal(llArCollection);
        // For bold fonts
        ((BaseActivity) getActivity()).setTypeFaceRobotoBold(llHeader);
        return llArCollection;
    }


    private void intialiseControls() {
        tvNoPendingInvoices = (TextView) llArCollection.findViewById(R.id.tvNoPendingInvoice);
        llHeader = (LinearLayout) llArCollection.findViewById(R.id.llHeader);


        lvUnPaidInvoices = (ListView) llArCollection.findViewById(R.id.lvUnPaidInvoices);

        lvUnPaidInvoices.setCacheColorHint(0);
        lvUnPaidInvoices.setVerticalFadingEdgeEnabled(false);
        // A transparent selector means rows show no pressed highlight.
        lvUnPaidInvoices.setSelector(R.color.transparent);
        lvUnPaidInvoices.setVerticalScrollBarEnabled(false);
    }

    /**
     * Only a last balance above zero can be collected. Zero or negative last balances are shown as
     * credit notes with no checkbox handling.
     */
    private boolean isAllowToCollect(PendingInvicesDO pido) {
        // For example, a last balance reading 12.5 allows collection, while one reading 0 or -3
        // does not.
        return !(StringUtils.getFloat(pido.lastbalance) <= 0);
    }

    /**
     * This class is used to populate data on list view
     *
     */
    public class UnPaidInvoiceAdapter extends BaseAdapter {

        /**
         * The adapter's own reference, separate from the fragment field of the same name;
         * refreshList replaces it.
         */
        private Vector<PendingInvicesDO> vecPendingInvoices;

        public View view;

        public UnPaidInvoiceAdapter(Vector<PendingInvicesDO> vecOrder) {
            this.vecPendingInvoices = vecOrder;
        }

        /**
         * Handles null: getCount then returns 0 and the no-data text is shown.
         */
        public void refreshList(Vector<PendingInvicesDO> vecOrder) {
            this.vecPendingInvoices = vecOrder;
            notifyDataSetChanged();
            if (vecOrder != null && vecOrder.size() > 0) {
                tvNoPendingInvoices.setVisibility(View.GONE);
                lvUnPaidInvoices.setVisibility(View.VISIBLE);
            } else {
                tvNoPendingInvoices.setVisibility(View.VISIBLE);
                lvUnPaidInvoices.setVisibility(View.GONE);
            }
        }

        @Override
        public int getCount() {
            if (vecPendingInvoices == null || vecPendingInvoices.size() <= 0)
                return 0;

            return vecPendingInvoices.size();
        }

        /**
         * Rows carry their invoice in view tags, so item lookup by position is not offered.
         */
        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {


            final PendingInvicesDO pido = vecPendingInvoices.get(position);

            ViewHolder viewHolder = null;
            View rowView = convertView;
            // A new row looks up its views once and gets one TextChangeListener that stays with
            // the row through recycling; a reused row only retargets that listener below.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                rowView = inflater.inflate(
                        R.layout.remote_ar_colloection_cell, null);

                viewHolder.tvAmountDue = (TextView) rowView
                        .findViewById(R.id.tvAmountDue);
                viewHolder.tvUserName = (TextView) rowView
                        .findViewById(R.id.tvUserName);
                viewHolder.tvDescription = (TextView) rowView
                        .findViewById(R.id.tvDescription);
                viewHolder.tvHeaderText = (TextView) rowView.findViewById(R.id.tvHeaderText);
                viewHolder.tvInvType = (TextView) rowView.findViewById(R.id.tvInvType);
                viewHolder.tvInvoiceAmt = (TextView) rowView.findViewById(R.id.tvInvoiceAmt);
                viewHolder.tvRefrenceDocument = (TextView) rowView.findViewById(R.id.tvRefrenceDocument);
                viewHolder.etEnterAmount = (EditText) rowView
                        .findViewById(R.id.etEnterAmount);
                viewHolder.ivCheck = (CheckBox) rowView.findViewById(R.id.ivCheck);
                viewHolder.ivBottom = (ImageView) rowView.findViewById(R.id.ivBottom);

                viewHolder.textChangeListener = new TextChangeListener();
                viewHolder.etEnterAmount.addTextChangedListener(viewHolder.textChangeListener);
                rowView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The watcher finds its invoice through this tag, so retagging on every bind makes
            // typed text update the invoice the row now shows.
            viewHolder.etEnterAmount.setTag(pido);
            viewHolder.tvUserName.setText(pido.userCode + "");
            ((RemoteARCollection) getActivity()).getModifiedData(pido);
            viewHolder.textChangeListener.setInvoiceView(viewHolder.etEnterAmount);
            // Turned off while the amount field is filled below, so these setText calls neither
            // change pido.balance nor call updateItem; it is turned back on after the fields are
            // set.
            viewHolder.textChangeListener.setActive(false);
            viewHolder.tvRefrenceDocument.setText("");
            // A credit note gets a disabled, unticked checkbox and a locked amount field, and its
            // due column shows the total amount rather than the last balance.
            if (!isAllowToCollect(pido)) {
                viewHolder.ivCheck.setChecked(false);
                viewHolder.ivCheck.setClickable(false);
                viewHolder.ivCheck.setEnabled(false);
                viewHolder.ivBottom.setVisibility(View.GONE);
                setActionOnViews(viewHolder.etEnterAmount, false);

                viewHolder.tvAmountDue.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                        .getFloat(pido.totalAmount)) + "");
                viewHolder.etEnterAmount.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                        .getFloat(pido.balance)) + "");


                viewHolder.tvInvType.setText(getString(R.string.CREDIT_NOTE));


            } else {
                // A collectable invoice shows its last balance as due, and its tick and editable
                // amount depend only on the selection map. This keeps a reused row from showing
                // another invoice's tick.
                viewHolder.ivCheck.setClickable(true);
                viewHolder.ivCheck.setEnabled(true);
                viewHolder.ivBottom.setVisibility(View.VISIBLE);
                viewHolder.tvAmountDue.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                        .getFloat(pido.lastbalance)) + "");
                viewHolder.etEnterAmount.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                        .getFloat(pido.balance)) + "");
                viewHolder.tvInvType.setText(getString(R.string.sales_invoice1));
                if (((RemoteARCollection) getActivity()).hmSelectedInvoices != null
                        && ((RemoteARCollection) getActivity()).hmSelectedInvoices.containsKey(getPendingInvoiceNumber(pido))) {
                    viewHolder.ivCheck.setChecked(true);
                    setActionOnViews(viewHolder.etEnterAmount, true);
                } else {
                    setActionOnViews(viewHolder.etEnterAmount, false);
                    viewHolder.ivCheck.setChecked(false);
                }

            }

            viewHolder.textChangeListener.setActive(true);
            viewHolder.tvInvoiceAmt.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                    .getFloat(pido.totalAmount)) + "");

            // The date line is hidden when the text is null or empty, so rows without a date take
            // no space for it.
            if (pido.invoiceDateToShow != null && !pido.invoiceDateToShow.equalsIgnoreCase("")) {
                viewHolder.tvDescription.setText(pido.invoiceDateToShow);
                viewHolder.tvDescription.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDescription.setVisibility(View.GONE);
            }
            viewHolder.tvHeaderText.setText(getPendingInvoiceNumber(pido));

            // IsOutStanding must not be null; "true" in any letter case gives the header the
            // highlight colour.
            if (pido.IsOutStanding.equalsIgnoreCase("true")) {
                viewHolder.tvHeaderText.setTextColor(getResources().getColor(
                        R.color.alserr_line_1));
            } else {
                viewHolder.tvHeaderText.setTextColor(getResources().getColor(
                        R.color.text_color_dark));
            }

            // Stored under data_tag_key because the row's plain tag already holds the ViewHolder.
            rowView.setTag(R.string.data_tag_key, pido);
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // The checkbox carries the row, so the handler reads the invoice the row shows at
            // click time rather than the one bound when the listener was made.
            viewHolder.ivCheck.setTag(rowView);
            final ViewHolder finalViewHolder = viewHolder;
            // Works only for a last balance above zero, and the map, not the checkbox's own
            // toggle, decides the new state. Unticking removes the invoice, shows 0 and locks the
            // field; because the watcher is off, that 0 is not written to the balance. Ticking
            // sets balance to lastbalance (for example 250 becomes 250), adds the invoice and
            // shows the amount.
            finalViewHolder.ivCheck.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    View cellView = (View) v.getTag();
                    PendingInvicesDO pidoProd = (PendingInvicesDO) cellView.getTag(R.string.data_tag_key);
                    if (StringUtils.getFloat(pidoProd.lastbalance) > 0) {
                        finalViewHolder.textChangeListener.setActive(false);
                        if (((RemoteARCollection) getActivity()).hmSelectedInvoices.containsKey(getPendingInvoiceNumber(pidoProd))) {
                            ((CheckBox) v).setChecked(false);
                            if (((RemoteARCollection) getActivity()).hmSelectedInvoices.containsKey(getPendingInvoiceNumber(pidoProd))) {
                                ((RemoteARCollection) getActivity()).hmSelectedInvoices.remove(getPendingInvoiceNumber(pidoProd));
                            }

                            finalViewHolder.etEnterAmount.setText(((BaseActivity)getActivity()).decimalFormat.format(0));
                            setActionOnViews(finalViewHolder.etEnterAmount, false);
                        } else {
                            ((CheckBox) v).setChecked(true);
                            setActionOnViews(finalViewHolder.etEnterAmount, true);
                            pidoProd.balance = pidoProd.lastbalance;
                            if (!((RemoteARCollection) getActivity()).hmSelectedInvoices.containsKey(getPendingInvoiceNumber(pidoProd))) {
                                ((RemoteARCollection) getActivity()).hmSelectedInvoices.put(getPendingInvoiceNumber(pidoProd), pidoProd);
                            }
                            finalViewHolder.etEnterAmount.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils
                                    .getFloat(pidoProd.balance)) + "");
                        }
                        finalViewHolder.textChangeListener.setActive(true);

                    }
                }
            });

            ((BaseActivity) getActivity()).setTypeFaceRobotoNormal((ViewGroup) rowView);

            return rowView;

        }

        /**
         * This class is used hold the row item data of list view
         */
        public class ViewHolder {

            TextView tvInvoiceAmt, tvAmountDue,
                    tvHeaderText, tvInvType, tvUserName, tvDescription, tvRefrenceDocument;
            EditText etEnterAmount;
            View vwUserName;
            ImageView  ivBottom;
            CheckBox ivCheck;
            TextChangeListener textChangeListener;

            public ViewHolder() {

            }
        }

        /**
         * This method is used to get pending invoice number
         * @param pido
         * @return
         */
        private String getPendingInvoiceNumber(PendingInvicesDO pido) {
            // Returns orderId only when userType is 200 and orderId is non-empty. Every other case
            // returns invoiceNo whatever the org_code check gives, so the key can be empty or
            // null. It keys the selection map and fills the row header.
            if(!TextUtils.isEmpty(pido.orderId) && ((BaseActivity)getActivity()).userType ==200){
                return pido.orderId;
            } else if (!TextUtils.isEmpty(pido.invoiceNo) && !pido.invoiceNo.equalsIgnoreCase("null") &&
                    pido.invoiceNo.startsWith(((BaseActivity)getActivity()).org_code)) {
                return pido.invoiceNo;
            }
            return pido.invoiceNo;
        }


        /**
         * This method is used to set action on views
         * @param ediTxt
         * @param isActive
         */
        private void setActionOnViews(EditText ediTxt, boolean isActive) {
            // All four flags are switched together, so an inactive field can be neither typed into
            // nor focused.
            ediTxt.setEnabled(isActive);
            ediTxt.setClickable(isActive);
            ediTxt.setFocusable(isActive);
            ediTxt.setFocusableInTouchMode(isActive);
        }

        /**
         * This class is used to listen refresh of edit text data
         *
         */
        class TextChangeListener implements TextWatcher {
            /**
             * The amount field whose tag gives the invoice to update; set again each time the row
             * is bound.
             */
            private View view;
            private boolean isActive;

            public TextChangeListener() {

            }

            void setActive(boolean isActive) {
                this.isActive = isActive;
            }

            void setInvoiceView(View view) {
                this.view = view;
            }

            @Override
            public void afterTextChanged(Editable s) {


            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                try {
                    // Example: with lastbalance "100", typing "150" stores "100" and puts "100"
                    // back in the field. The watcher is off around that setText, so the nested
                    // text change does nothing, then updateItem gets the clamped invoice.
                    if (listScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        if (isActive) {
                            PendingInvicesDO pido = (PendingInvicesDO) view
                                    .getTag();

                            pido.balance = s.toString();
                            if (StringUtils
                                    .getFloat(pido.balance) > StringUtils
                                    .getFloat(pido.lastbalance)) {
                                pido.balance = pido.lastbalance;
                                setActive(false);
                                ((EditText) view).setText(pido.balance);
                                setActive(true);
                            }
                            ((RemoteARCollection) getActivity()).updateItem(pido);


                        }

                    }
                } catch (Exception e) {
                    // Any failure, such as a missing tag, is only printed, so that text change is
                    // not saved.
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible the rows are rebound, so ticks and amounts are redrawn from the
        // current invoices and the activity's selection map.
        if (isVisibleToUser) {
            if (objUnPaidInvoiceAdapter != null) {
                objUnPaidInvoiceAdapter.notifyDataSetChanged();
            }
        }
    }

}
