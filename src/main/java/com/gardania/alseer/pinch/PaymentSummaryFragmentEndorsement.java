/*
 * Shows the collected payment receipts held in a map as cards in an ExpandableListView, one card
 * per receipt, newest receipt first. Each receipt is one group whose header is hidden and which
 * has exactly one child row holding the whole card. Items arrive through the constructor or the
 * arguments, and onCreateView hands them to PaymentDetailAdapter, which copies the values into a
 * vector and sorts it by receipt date. getChildView then fills each card: cheque or cash block,
 * invoice lines, status text, stage image, SAP reference and message, tick/cross choice and
 * print/share buttons. The host activity must be a BaseActivity, because its typeface helpers and
 * amountFormate are used throughout, and onCreateView must run before any row or dialog is built,
 * since they use the saved inflater.
 */
package com.gardania.alseer.pinch;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.CustomerPaymentSummaryActivity;
import com.gardania.alseer.salesman.PaymentSummaryActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class PaymentSummaryFragmentEndorsement extends Fragment {
    /**
     * Put before every amount on the card, on the cheque rows and on the invoice rows; stays empty
     * until a constructor or the arguments set it.
     */
    private String curencyCode = "";

    /**
     * Only the values are displayed; the keys serve only to fetch the values when the adapter
     * builds its vectors.
     */
    private HashMap<String, Customer_InvoiceDO> hmItems;
    /**
     * Saved in onCreateView and used later by the adapter and both dialog builders, so none of
     * them may run before the view exists.
     */
    private LayoutInflater inflater;
    /**
     * Null until onCreateView runs, which is why setUserVisibleHint checks it before notifying.
     */
    public PaymentDetailAdapter adapterForCapture;
    private ExpandableListView expandableList;
    private TextView tvNoItem;
    /**
     * When true, the share button is hidden on every card.
     */
    private boolean isDualCurrenyPopupEnabled;
    /**
     * dialogsapDetails keeps the one SAP message popup so that a new popup can close the previous
     * one first; dialogDetails is set only by showDetails.
     */
    private Dialog dialogDetails,dialogsapDetails;

    /**
     * Built this way without arguments, hmItems stays null, so the list has no groups and the
     * empty message is shown. A fragment the system recreates this way (rotation, process restore)
     * gets its items back from the arguments.
     */
    public PaymentSummaryFragmentEndorsement() {

    }

    /**
     * Items and currency reach this fragment only through this constructor. The map is kept by
     * reference, not copied, and the dual-currency setting is read once here. All three are also
     * kept in the arguments for a recreation by the system.
     */
    public PaymentSummaryFragmentEndorsement(HashMap<String, Customer_InvoiceDO> items, String currencyCode) {
        this.hmItems = items;
        this.curencyCode = currencyCode;
        isDualCurrenyPopupEnabled = new MasterDA().getSettingsValue(SettingsDO.getDual_Currency_Popup_Enable());
        Bundle arguments = new Bundle();
        arguments.putSerializable("hmItems", items);
        arguments.putString("curencyCode", currencyCode);
        arguments.putBoolean("isDualCurrenyPopupEnabled", isDualCurrenyPopupEnabled);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites whatever a constructor set. A fragment made with the empty constructor and no
        // arguments keeps its defaults: null items, empty currency and the share button shown.
        if (getArguments() != null) {
            // Unchecked cast; the stored value is the HashMap that the constructor put under this
            // key.
            hmItems = (HashMap<String, Customer_InvoiceDO>) getArguments().getSerializable("hmItems");
            curencyCode = getArguments().getString("curencyCode");
            isDualCurrenyPopupEnabled = getArguments().getBoolean("isDualCurrenyPopupEnabled");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LinearLayout mainView = (LinearLayout) inflater.inflate(R.layout.fragment_payment_summary,
                null);
        this.inflater = inflater;

        expandableList = (ExpandableListView) mainView.findViewById(R.id.expandableList);
        tvNoItem = (TextView) mainView.findViewById(R.id.tvNoItem);
        // A null map is passed on as is; the adapter then keeps null vectors and reports zero
        // groups.
        adapterForCapture = new PaymentDetailAdapter(hmItems);
        expandableList.setAdapter(adapterForCapture);

        // Exactly one of the list and the empty message is visible: a null or empty map shows the
        // no_payments_collected text in place of the list.
        if (null != hmItems && hmItems.size() > 0) {
            expandableList.setVisibility(View.VISIBLE);
             tvNoItem.setVisibility(View.GONE);
        } else {
            tvNoItem.setText(getString(R.string.no_payments_collected));
            expandableList.setVisibility(View.GONE);
             tvNoItem.setVisibility(View.VISIBLE);
        }

        ((BaseActivity) getActivity()).setTypeFaceRobotoNormal(mainView);
        return mainView;
    }

    /**
     * Picks the stage image for receipts whose transaction is not pending. The status is compared
     * as text against each PaymentHeaderDO constant turned into a string with "" +. Cheques have
     * six mapped statuses (stage two to stage seven); every other type has two (stage two and
     * stage three). Any unmatched status hides the image, which is why the caller sets it visible
     * again before each call.
     */
    private void setStaging(ImageView ivStage, Customer_InvoiceDO do1) {
        if (do1.paymentType.equalsIgnoreCase("CHEQUE")) {
            if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.COLLECTED_SALESMAN)) {
                ivStage.setImageResource(R.drawable.stage_two_cheque);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.SUBMITTED_APPROVAL)) {
                ivStage.setImageResource(R.drawable.stage_three_cheque);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.APPROVED_BANK)) {
                ivStage.setImageResource(R.drawable.stage_four_cheque);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.BOUNCED_CHEQUE)) {
                ivStage.setImageResource(R.drawable.stage_five_cheque);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.REJECTED)) {
                ivStage.setImageResource(R.drawable.stage_six_cheque);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.CANCELLED)) {
                ivStage.setImageResource(R.drawable.stage_seven_cheque);
            } else {
                ivStage.setVisibility(View.GONE);
            }
        } else {
            if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.COLLECTED_SALESMAN)) {
                ivStage.setImageResource(R.drawable.stage_two_cash);
            } else if (do1.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.SUBMITTED_APPROVAL)) {
                ivStage.setImageResource(R.drawable.stage_three_cash);
            } else {
                ivStage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts the vector in place, ascending and ignoring case; for example "b", "A" becomes "A",
     * "b".
     */
    public void sort(Vector<String> items) {
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareToIgnoreCase(rhs);
            }
        });
    }

    /**
     * Sorts in place, newest first: object2 is compared with object1, so the order is descending.
     * The comparison is on the reciptDate text, ignoring case, so it follows time order only when
     * the stored text sorts that way.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> items) {
        Collections.sort(items, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(final Customer_InvoiceDO object1, final Customer_InvoiceDO object2) {
                return object2.reciptDate.compareToIgnoreCase(object1.reciptDate);
            }
        });
    }

    /**
     * Every receipt in the sorted vector is one group, and getChildrenCount gives each group one
     * child, so groupPosition alone picks the receipt.
     */
    public class PaymentDetailAdapter extends BaseExpandableListAdapter {

        private HashMap<String, Customer_InvoiceDO> hmItemsL;
        /**
         * Keys in the map's iteration order; used only while the receipt vector is built.
         */
        private Vector<String> vecKeys;
        /**
         * The order the list shows, sorted newest first; null while the map is null or empty.
         */
        private Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs;

        public PaymentDetailAdapter(HashMap<String, Customer_InvoiceDO> items) {
            this.hmItemsL = items;
            initializeCategories();
        }

        /**
         * Runs only from the constructor. The vector holds references to the map's objects, so
         * changes to their fields show on the next redraw, but entries added to or removed from
         * the map afterwards do not appear unless this method runs again.
         */
        public void initializeCategories() {
            if (null != hmItemsL && !hmItemsL.isEmpty()) {

                vecCustomerInvoiceDOs = new Vector<Customer_InvoiceDO>();
                vecKeys = new Vector<String>();
                Iterator<String> keyList = hmItemsL.keySet().iterator();
                while (keyList.hasNext()) {
                    String key = keyList.next();
                    vecKeys.add(key);
                }

                for (int i = 0; i < vecKeys.size(); i++) {
                    vecCustomerInvoiceDOs.add(hmItemsL.get(vecKeys.get(i)));
                }
                // Sorting here, once, means getChildView can index the vector directly by group
                // position.
                sortByDate(vecCustomerInvoiceDOs);
            }
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Rows are looked up through vecCustomerInvoiceDOs, not through getChild or getGroup,
            // so both return null and every id is 0, which hasStableIds false allows.
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View view, ViewGroup viewGroup) {

            ViewHolder vholder = null;

            // childPosition is ignored because every group has a single child.
            final Customer_InvoiceDO customerInvoiceDO = vecCustomerInvoiceDOs.get(groupPosition);

            // Row views are reused: the holder is built once per inflated view, and every field
            // below is set again on each bind so a reused view shows nothing from its previous
            // receipt.
            if (view == null) {
                view = inflater.inflate(R.layout.payment_summary_list_item_cell_end, null);
                vholder = new ViewHolder();

                vholder.tvReceiptNO = (TextView) view.findViewById(R.id.tvReceiptNO);
                vholder.tvReceiptNOValue = (TextView) view.findViewById(R.id.tvReceiptNOValue);

                vholder.tvCustomerName = (TextView) view.findViewById(R.id.tvCustomerName);
                vholder.tvCustomerSiteName = (TextView) view.findViewById(R.id.tvCustomerSiteName);
                vholder.tvCashAmountHeader = (TextView) view.findViewById(R.id.tvCashAmountHeader);

                vholder.tvCashAmount = (TextView) view.findViewById(R.id.tvCashAmount);
                vholder.tvTotalInvoiceAmount = (TextView) view.findViewById(R.id.tvTotalInvoiceAmount);
                vholder.tvTotalInvoiceAmountTag = (TextView) view.findViewById(R.id.tvTotalInvoiceAmountTag);
                vholder.llInvoiceDetailsSale = (LinearLayout) view.findViewById(R.id.llInvoiceDetailsSale);
                vholder.llInvoiceDetailsReturn = (LinearLayout) view.findViewById(R.id.llInvoiceDetailsReturn);
                vholder.llCheck = (LinearLayout) view.findViewById(R.id.llCheck);
                vholder.llCash = (LinearLayout) view.findViewById(R.id.llCash);
                vholder.tvPaymentDate = (TextView) view.findViewById(R.id.tvPaymentDate);
                vholder.tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                vholder.ivLineCheckTopBar = (ImageView) view.findViewById(R.id.ivLineCheckTopBar);
                vholder.ivPrintReceipt = (ImageView) view.findViewById(R.id.ivPrintReceipt);
                vholder.ivShareReceipt = (ImageView) view.findViewById(R.id.ivShareReceipt);
                vholder.ivStage = (ImageView) view.findViewById(R.id.ivStage);
                vholder.ivCross = (ImageView) view.findViewById(R.id.ivCross);
                vholder.ivTick = (ImageView) view.findViewById(R.id.ivTick);

                vholder.ivPaymentStatus = (ImageView) view.findViewById(R.id.ivPaymentStatus);

                vholder.llSAPNO = (LinearLayout) view.findViewById(R.id.llSAPNO);
                vholder.tvSAPNOTitle = (TextView) view.findViewById(R.id.tvSAPNOTitle);
                vholder.tvSAPNO = (TextView) view.findViewById(R.id.tvSAPNO);
                vholder.tvSAPMessageTitle = (TextView) view.findViewById(R.id.tvSAPMessageTitle);
                vholder.tvSAPMessage = (TextView) view.findViewById(R.id.tvSAPMessage);

                vholder.tvTotalInvoiceAmountCurrency = (TextView) view.findViewById(R.id.tvTotalInvoiceAmountCurrency);
                vholder.tvCashAmountCurrency = (TextView) view.findViewById(R.id.tvCashAmountCurrency);

                view.setTag(vholder);
            } else {
                vholder = (ViewHolder) view.getTag();
            }

            vholder.tvTotalInvoiceAmountCurrency.setText(curencyCode);
            vholder.tvCashAmountCurrency.setText(curencyCode + " ");
            // Hidden on every bind, and nothing in this file shows it again.
            vholder.llSAPNO.setVisibility(View.GONE);

            // Types are matched case-insensitively. CASH shows the cash block. ONLINE, POS and CR
            // hide the cheque block and show the cash block. Any other type is drawn as a cheque.
            if (customerInvoiceDO.paymentType.equalsIgnoreCase("CASH")) {
                vholder.llCheck.setVisibility(View.GONE);
                vholder.llCash.setVisibility(View.VISIBLE);
                vholder.ivLineCheckTopBar.setVisibility(View.GONE);
            } else if (customerInvoiceDO.paymentType.equalsIgnoreCase("ONLINE") || customerInvoiceDO.paymentType.equalsIgnoreCase("POS") || customerInvoiceDO.paymentType.equalsIgnoreCase("CR")) {
                vholder.llCheck.setVisibility(View.GONE);
                vholder.llCash.setVisibility(View.VISIBLE);
            } else {
                // Clears cheque rows left by a previous bind before one row is added for each
                // cheque detail.
                vholder.llCheck.removeAllViews();
                vholder.llCheck.setVisibility(View.VISIBLE);
                vholder.llCash.setVisibility(View.GONE);
                vholder.ivLineCheckTopBar.setVisibility(View.VISIBLE);

                // A null cheque list adds no rows and leaves the cheque block empty but visible.
                for (int i = 0; customerInvoiceDO.vecChequeDetails != null && i < customerInvoiceDO.vecChequeDetails.size(); i++) {
                    NameIDDo nidd = customerInvoiceDO.vecChequeDetails.get(i);
                    LinearLayout chequeDetailsView = (LinearLayout) inflater.inflate(R.layout.cheque_details_cell, null);
                    TextView tvCheckNumber = (TextView) chequeDetailsView.findViewById(R.id.tvCheckNumber);
                    TextView tvCheckAmount = (TextView) chequeDetailsView.findViewById(R.id.tvCheckAmount);
                    TextView tvDate = (TextView) chequeDetailsView.findViewById(R.id.tvDate);
                    TextView tvBankNameNumber = (TextView) chequeDetailsView.findViewById(R.id.tvBankNameNumber);
                    TextView tvCheckAmountCurrency = (TextView) chequeDetailsView.findViewById(R.id.tvCheckAmountCurrency);
                    ImageView ivDivCheckItem = (ImageView) chequeDetailsView.findViewById(R.id.ivDivCheckItem);

                    tvCheckAmountCurrency.setText(curencyCode);
                    tvCheckNumber.setText(nidd.chequeNumber);
                    // The stored amount text is parsed with StringUtils.getFloat and then
                    // formatted by the activity's amountFormate.
                    tvCheckAmount.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils.getFloat(nidd.chequeAmount)));
                    // Date and bank come from the receipt, not from the cheque detail, so every
                    // cheque row of one receipt shows the same date and bank; only the number and
                    // the amount differ.
                    tvDate.setText(CalendarUtils.getDateToShow(customerInvoiceDO.chequeDate));
                    tvBankNameNumber.setText(customerInvoiceDO.bankName);
                    // Only the last row drops its divider; with three cheques, rows 0 and 1 keep
                    // theirs.
                    if (i == customerInvoiceDO.vecChequeDetails.size() - 1) {
                        ivDivCheckItem.setVisibility(View.GONE);
                    }

                    vholder.llCheck.addView(chequeDetailsView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }

            vholder.ivPrintReceipt.setVisibility(View.VISIBLE);
            // The listener is set again on each bind and captures this bind's receipt, so a reused
            // view prints the receipt it currently shows. Print passes 300 and share passes 600;
            // any other host activity makes the tap do nothing.
            vholder.ivPrintReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof PaymentSummaryActivity) {
                        ((PaymentSummaryActivity) getActivity()).printReceipt(customerInvoiceDO, 300);
                    } else if (getActivity() instanceof CustomerPaymentSummaryActivity) {
                        ((CustomerPaymentSummaryActivity) getActivity()).printReceipt(customerInvoiceDO, 300);
                    }
                }
            });

            // With the dual-currency popup setting on, only the print button stays visible.
            if (isDualCurrenyPopupEnabled) {
                vholder.ivShareReceipt.setVisibility(View.GONE);
            } else {
                vholder.ivShareReceipt.setVisibility(View.VISIBLE);
            }
            vholder.ivShareReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof PaymentSummaryActivity) {
                        ((PaymentSummaryActivity) getActivity()).printReceipt(customerInvoiceDO, 600);
                    } else if (getActivity() instanceof CustomerPaymentSummaryActivity) {
                        ((CustomerPaymentSummaryActivity) getActivity()).printReceipt(customerInvoiceDO, 600);
                    }
                }
            });
            // Shows the receipt date through getDateToShowForPayment, while the cheque rows above
            // use getDateToShow.
            vholder.tvPaymentDate.setText(CalendarUtils.getDateToShowForPayment(customerInvoiceDO.reciptDate));

            ((BaseActivity) getActivity()).setTypeFaceRobotoNormal((ViewGroup) view);

            // Applied after setTypeFaceRobotoNormal so these fonts override the normal face set on
            // the whole row.
            vholder.tvCashAmountHeader.setTypeface(AppConstants.SanFranciscoDisplay_Medium);
            vholder.tvReceiptNOValue.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            vholder.tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
            vholder.tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

            vholder.tvReceiptNO.setText(getString(R.string.Receipt_No));
            vholder.tvReceiptNOValue.setText("" + customerInvoiceDO.receiptNo);
            // Shows the site name followed by the site id in square brackets, for example siteName
            // "Main" and id "42" give "Main[42]".
            vholder.tvCustomerName.setText(customerInvoiceDO.siteName+"["+customerInvoiceDO.customerSiteId+"]");
            vholder.tvCustomerSiteName.setVisibility(View.GONE);

            // The receipt amount and the invoice total are both parsed from text and formatted the
            // same way as the cheque amounts.
            float cashAmount = StringUtils.getFloat(customerInvoiceDO.amount);
            vholder.tvCashAmount.setText(((BaseActivity) getActivity()).amountFormate.format(cashAmount));

            vholder.tvTotalInvoiceAmount.setText(((BaseActivity) getActivity()).amountFormate.format(StringUtils.getFloat(customerInvoiceDO.invoiceTotal)));
            // Clears invoice rows left by a previous bind; one row is added per payment detail
            // below, and a null list adds none.
            vholder.llInvoiceDetailsSale.removeAllViews();

            for (int i = 0; customerInvoiceDO.vecPaymentDetailDOs != null && i < customerInvoiceDO.vecPaymentDetailDOs.size(); i++) {
                final PaymentDetailDO pddo = customerInvoiceDO.vecPaymentDetailDOs.get(i);
                LinearLayout saleDetailsView = (LinearLayout) inflater.inflate(R.layout.payment_details_cell, null);
                TextView tvInvoiceNumber = (TextView) saleDetailsView.findViewById(R.id.tvInvoiceNumber);
                TextView tvInvoiceAmmount = (TextView) saleDetailsView.findViewById(R.id.tvInvoiceAmmount);
                TextView tvInvoiceNumberCurrency = (TextView) saleDetailsView.findViewById(R.id.tvInvoiceNumberCurrency);
                ImageView ivDivChild = (ImageView) saleDetailsView.findViewById(R.id.ivDivChild);
                tvInvoiceNumber.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
                tvInvoiceAmmount.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

                tvInvoiceNumberCurrency.setText(curencyCode + " ");

                // As with cheques, the divider is hidden only on the last invoice row.
                if (i == customerInvoiceDO.vecPaymentDetailDOs.size() - 1) {
                    ivDivChild.setVisibility(View.GONE);
                }

                tvInvoiceNumber.setText(pddo.invoiceNumber);

                float amount = StringUtils.getFloat(pddo.invoiceAmount);

                tvInvoiceAmmount.setText("" + ((BaseActivity) getActivity()).amountFormate.format(amount));

                vholder.llInvoiceDetailsSale.addView(saleDetailsView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

                saleDetailsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }

            // "Pending" shows only for a cheque whose status is collected by salesman; "Cheque
            // Bounced" shows for the bounced status whatever the type; every other case hides the
            // text.
            if (!TextUtils.isEmpty(customerInvoiceDO.paymentStatus) && customerInvoiceDO.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.COLLECTED_SALESMAN) && customerInvoiceDO.paymentType.equalsIgnoreCase(PaymentDetailDO.getPaymentTypeCheque())) {
                vholder.tvStatus.setText("Receipt Status: (Pending)");
                vholder.tvStatus.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(customerInvoiceDO.paymentStatus) && customerInvoiceDO.paymentStatus.equalsIgnoreCase("" + PaymentHeaderDO.BOUNCED_CHEQUE)) {
                vholder.tvStatus.setText("Receipt Status: (Cheque Bounced)");
                vholder.tvStatus.setVisibility(View.VISIBLE);
            } else {
                vholder.tvStatus.setVisibility(View.GONE);
            }

            // A pending transaction always shows stage one, chosen by type alone, whatever its
            // payment status; other transactions go through setStaging. The image is set visible
            // first because setStaging or an earlier bind may have hidden it.
            if (customerInvoiceDO.status == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS()) {
                vholder.ivStage.setVisibility(View.VISIBLE);
                if (customerInvoiceDO.paymentType.equalsIgnoreCase("CHEQUE")) {
                    vholder.ivStage.setImageResource(R.drawable.stage_one_cheque);
                } else {
                    vholder.ivStage.setImageResource(R.drawable.stage_one_cash);
                }
            } else {
                vholder.ivStage.setVisibility(View.VISIBLE);
                setStaging(vholder.ivStage, customerInvoiceDO);
            }


            // Both an empty value and the literal text "null" count as missing and show the na
            // string.
            if (!TextUtils.isEmpty(customerInvoiceDO.SAPReferenceNumber) && !customerInvoiceDO.SAPReferenceNumber.equalsIgnoreCase("null")) {
                vholder.tvSAPNO.setText(customerInvoiceDO.SAPReferenceNumber);
            } else {
                vholder.tvSAPNO.setText(getString(R.string.na));
            }

            if (!TextUtils.isEmpty(customerInvoiceDO.PushedMessage) && !customerInvoiceDO.PushedMessage.equalsIgnoreCase("null")) {
                // In the row only "<br/>" is replaced with a space; the popup also replaces
                // backslash-n sequences and trims.
                vholder.tvSAPMessage.setText(customerInvoiceDO.PushedMessage.replace("<br/>", " "));
            } else {
                vholder.tvSAPMessage.setText(getString(R.string.na));
            }

            // A tap opens the popup only when a real message is present, by the same test as
            // above; otherwise it does nothing.
            vholder.tvSAPMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(customerInvoiceDO.PushedMessage) && !customerInvoiceDO.PushedMessage.equalsIgnoreCase("null")) {
                        showSAPMessageDetails(customerInvoiceDO.PushedMessage);
                    }
                }
            });

            // The tick and cross images are drawn from the two flags kept on the receipt itself:
            // neither set shows both unselected, and only one set highlights that one.
            if ((!customerInvoiceDO.isCrossSelected && !customerInvoiceDO.isTickSelected)) {
                vholder.ivTick.setImageResource(R.drawable.storecheck_opt_select_h);
                vholder.ivCross.setImageResource(R.drawable.storecheck_uopt_select_h);
            } else if (!customerInvoiceDO.isCrossSelected && customerInvoiceDO.isTickSelected) {
                vholder.ivTick.setImageResource(R.drawable.tick_imei);
                vholder.ivCross.setImageResource(R.drawable.storecheck_uopt_select_h);
            } else if ((customerInvoiceDO.isCrossSelected && !customerInvoiceDO.isTickSelected)) {
                vholder.ivTick.setImageResource(R.drawable.storecheck_opt_select_h);
                vholder.ivCross.setImageResource(R.drawable.cross_imei);
            }
            // The receipt is stored on both buttons so their listeners read it from the tapped
            // view, not from the bind that set them.
            vholder.ivCross.setTag(customerInvoiceDO);
            vholder.ivTick.setTag(customerInvoiceDO);


            final ViewHolder finalVholder1 = vholder;
            // A tap writes the choice onto the receipt object, so it survives view reuse and is
            // redrawn from the flags on later binds; the images of this row are updated at once
            // without notifying the adapter.
            vholder.ivTick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Customer_InvoiceDO customerInvoiceDO = (Customer_InvoiceDO) v.getTag();
                    // Tick and cross exclude each other: choosing tick clears cross.
                    customerInvoiceDO.isCrossSelected = false;
                    customerInvoiceDO.isTickSelected = true;

                    if (!customerInvoiceDO.isCrossSelected && !customerInvoiceDO.isTickSelected) {

                        finalVholder1.ivTick.setImageResource(R.drawable.storecheck_opt_select_h);
                        finalVholder1.ivCross.setImageResource(R.drawable.storecheck_uopt_select_h);
                    } else if (!customerInvoiceDO.isCrossSelected && customerInvoiceDO.isTickSelected) {
                        finalVholder1.ivTick.setImageResource(R.drawable.tick_imei);
                        finalVholder1.ivCross.setImageResource(R.drawable.storecheck_uopt_select_h);
                    }
                    v.setTag(customerInvoiceDO);
                }
            });

            final ViewHolder finalVholder = vholder;
            vholder.ivCross.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Customer_InvoiceDO customerInvoiceDO = (Customer_InvoiceDO) v.getTag();
                    // Choosing cross clears tick, the mirror of the tick listener.
                    customerInvoiceDO.isCrossSelected = true;
                    customerInvoiceDO.isTickSelected = false;
                    if (!customerInvoiceDO.isCrossSelected && !customerInvoiceDO.isTickSelected) {

                        finalVholder.ivTick.setImageResource(R.drawable.storecheck_opt_select_h);
                        finalVholder.ivCross.setImageResource(R.drawable.storecheck_uopt_select_h);
                    } else if (customerInvoiceDO.isCrossSelected && !customerInvoiceDO.isTickSelected) {
                        finalVholder.ivTick.setImageResource(R.drawable.storecheck_opt_select_h);
                        finalVholder.ivCross.setImageResource(R.drawable.cross_imei);
                    }
                    v.setTag(customerInvoiceDO);
                }
            });

            vholder.ivPaymentStatus.setVisibility(View.VISIBLE);
            // Pending shows the status_pending color and pushed shows status_delievered; any other
            // status makes the bar INVISIBLE, which keeps its space in the layout, unlike GONE.
            if (customerInvoiceDO.status == TrxHeaderDO.get_TRX_DATA_PENDING_STATUS()) {
                vholder.ivPaymentStatus.setBackgroundColor(getActivity().getResources().getColor(R.color.status_pending));
            } else if (customerInvoiceDO.status == TrxHeaderDO.get_TRX_DATA_PUSHED_STATUS()) {
                vholder.ivPaymentStatus.setBackgroundColor(getActivity().getResources().getColor(R.color.status_delievered));
            } else {
                vholder.ivPaymentStatus.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One child per group; the whole card lives in that child.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public int getGroupCount() {
            // Returns 0 while the vector is null, which happens whenever the map was null or
            // empty.
            if (null != vecCustomerInvoiceDOs && vecCustomerInvoiceDOs.size() > 0) {
                return vecCustomerInvoiceDOs.size();
            } else {
                return 0;
            }
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup viewGroup) {

            View view;

            // Group headers are hidden and every group is kept expanded
            view = inflater.inflate(R.layout.list_item_header_small, null);
            // A fresh header is inflated on each call and convertView is ignored.
            view.setVisibility(View.GONE);
            // Groups are expanded as their headers are requested, so every card shows without any
            // tap.
            expandableList.expandGroup(groupPosition);
            expandableList.setDividerHeight(-10);
            return view;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; taps are handled by the listeners on the views inside each
            // card.
            return false;
        }
    }

    /**
     * Holds the view lookups of one inflated row so a reused view skips findViewById; stored as
     * the row view's tag.
     */
    private class ViewHolder {
        TextView tvReceiptNO;
        TextView tvReceiptNOValue;

        TextView tvCustomerName;
        TextView tvCustomerSiteName;
        TextView tvCashAmountHeader;
        TextView tvCashAmount;
        TextView tvTotalInvoiceAmount;
        TextView tvTotalInvoiceAmountTag;
        TextView tvTotalInvoiceAmountCurrency, tvCashAmountCurrency;
        LinearLayout llInvoiceDetailsSale;
        LinearLayout llInvoiceDetailsReturn;
        LinearLayout llCash, llCheck;
        LinearLayout llSAPNO;

        TextView tvPaymentDate;
        TextView tvStatus;
        ImageView ivLineCheckTopBar;
        ImageView ivPrintReceipt;
        ImageView ivShareReceipt;
        ImageView ivCross;
        ImageView ivTick;
        ImageView ivStage;

        ImageView ivPaymentStatus;
        TextView tvSAPNOTitle,tvSAPNO;
        TextView tvSAPMessageTitle,tvSAPMessage;
    }

    /**
     * When the fragment becomes visible, the rows are redrawn from the existing vector; groups are
     * not rebuilt, so entries added to the map do not appear.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, when the adapter is still null.
        if (isVisibleToUser && null != adapterForCapture) {
            adapterForCapture.notifyDataSetChanged();

        }
    }

    /**
     * Builds a dialog from the competitor_details layout showing the currency code and a fixed
     * 200. It is sized to the AppConstants device width and height minus 20 each, and each call
     * makes a new dialog.
     */
    private void showDetails() {
        LinearLayout competitorDetails = (LinearLayout) inflater.inflate(R.layout.competitor_details, null);

        TextView tvPrice = (TextView) competitorDetails.findViewById(R.id.tvPrice);

        tvPrice.setText(curencyCode + " " + 200);

        dialogDetails = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog);
        dialogDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background show.
        dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialogDetails.addContentView(competitorDetails, new ViewGroup.LayoutParams(AppConstants.DEVICE_WIDTH - 20, AppConstants.DEVICE_HEIGHT - 20));
        dialogDetails.show();
        ((BaseActivity)getActivity()).setTypeFaceRobotoNormal(competitorDetails);
    }

    private void showSAPMessageDetails(String message) {
        // At most one SAP popup stays open: an open one is closed before its replacement is built.
        if (dialogsapDetails != null && dialogsapDetails.isShowing()) {
            dialogsapDetails.dismiss();
        }

        LinearLayout sapMessageDetails = (LinearLayout) inflater.inflate(R.layout.sapmessagepopup, null);

        LinearLayout llHeader = (LinearLayout) sapMessageDetails.findViewById(R.id.llHeader);
        Button btnClose = (Button) sapMessageDetails.findViewById(R.id.btnClose);

        TextView tvPrice = (TextView) sapMessageDetails.findViewById(R.id.tvsapMessage);
        // Lets a long message scroll inside its TextView.
        tvPrice.setMovementMethod(new ScrollingMovementMethod());
        // "\\n" in Java source is a backslash followed by n, not a newline, so the typed text A\nB
        // becomes "A B"; "<br/>" also becomes a space, then outer spaces are trimmed.
        tvPrice.setText(message.replace("<br/>"," ").replace("\\n"," ").trim());

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes whatever dialog the field holds at the time of the tap, which is this
                // popup, since any older one was closed before it was replaced.
                if (dialogsapDetails != null) {
                    dialogsapDetails.dismiss();
                }
            }
        });

        dialogsapDetails = new Dialog(getActivity(), android.R.style.Theme_Holo_Dialog);
        dialogsapDetails.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogsapDetails.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Width and height come from saved display size preferences minus 200 and 600. With
        // neither saved, the defaults 800 and 1200 give a 600 by 600 popup.
        dialogsapDetails.addContentView(sapMessageDetails, new ViewGroup.LayoutParams(((BaseActivity)getActivity()).preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 800) - 200, ((BaseActivity)getActivity()).preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 1200)- 600));
        dialogsapDetails.show();
        ((BaseActivity)getActivity()).setTypeFaceRobotoNormal(sapMessageDetails);
        ((BaseActivity)getActivity()).setTypeFaceRobotoBold(llHeader);
    }
}
