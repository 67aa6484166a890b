/*
 * Shows one stored transaction (header and detail lines taken from the launching Intent) as a
 * read-only summary, with void, reprint and share actions. initialize binds the layout through
 * intializeControls and starts loadData, whose worker thread loads customer, setting and passcode
 * data. loadData then decides on the UI thread which buttons stay visible. Voiding runs
 * showReason, then optionally showPassCodeDialog, then cancleOrder or canclePayment; each writes
 * through the data-access classes off the UI thread and ends in a dialog whose tag
 * onButtonYesClick uses to close the screen. createPDF lays out a paged text invoice with iText
 * through shared page counters that writeLine and the print helpers update in a fixed order.
 */
package com.gardania.alseer.salesman;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.norvazo.app.port.bluetooth.PrinterConnectorArabic;
import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
import com.itextpdf.text.Document;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.gardania.alseer.salesman.adapter.OrderPreviewAdapter;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.CustomBuilder;
import com.gardania.alseer.salesman.common.CustomDialog;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.OfferDO;
import com.gardania.alseer.salesman.dataobject.PostReasonDO;
import com.gardania.alseer.salesman.dataobject.RoundDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.NumberUtils;
import com.gardania.alseer.salesman.utilities.OrderStatusUtil;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiNew;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

public class OrderSummaryDetail extends BaseActivity {
    private TextView tvPageTitle, tvInvoiceMode,tvOrderNoTitle, tvOrderNoVal, tvOrderStatusTitle;
    private TextView tvOtherDiscount;
    private Button btnFinish,btnUpload, btnOrderStaus,btnVoid;
    /**
     * Piece and case totals summed once in initialize from the detail lines; lines of the
     * replacement item type go into the Replaced pair, every other item type into the main pair.
     */
    private int totalNoOfPC = 0, totalNoOfPCReplaced = 0;
    private int totalNoOfCS = 0, totalNoOfCSReplaced = 0;
    private TrxHeaderDO trxHeaderDO;
    /**
     * Refers to the same list object as trxHeaderDO.arrTrxDetailsDOs, so anything that adds or
     * removes detail lines on the header is seen here too; intializeControls uses it to choose
     * between the list and the empty-state text.
     */
    private ArrayList<TrxDetailsDO> arrayList;
    private LinearLayout llDiscount,llTaxAmount,llTax,llPriceHeader;
    private LinearLayout llSummaryofDay;
    private ListView lvSalesOrder;
    private TextView tvNoOrderFound, tvOrderPreviewunits;
    private LinearLayout llSAPNO, llMainPriceBottom, llHeaderWithTitle;
    private TextView tvCustomerName, tvCustomerLocation, tvOrderStatusVal, tvSAPStatusTitle, tvSAPNO, tvSAPNOTitle, tvSAPStatus,tvSAPMessage,tvSAPMessageTitle;
    private TextView tvCurrentTime, tvnoofsku, tvnoofskureplaced;
    private TextView tvOrderValue,tvReplacementValue, tvDiscValue, tvTotalValue,tvTaxValue,tvtotalExciseDuty,tvInvoiceTax;
    private Bundle bundle;
    private LinearLayout llDeliveryStatus;
    private OrderPreviewAdapter orderPreviewAdapter;
    private TextView tvRoundOffAmt;
    private boolean isMissedOrder;
    /**
     * Read from the settings table in loadData and passed both to OrderPreviewAdapter and to the
     * PDF item printer.
     */
    private boolean isNewPriceApplicable;
    /**
     * Today's date parts taken from Calendar on the UI thread after loading; monthTo is
     * zero-based, as Calendar.MONTH returns it.
     */
    private int monthTo, yearTo, dayTo;
    /**
     * Maps an item code to the code this customer uses for it; filled by createPDF, and the PDF
     * prints the mapped code for any line whose item code is a key.
     */
    private HashMap<String, String> hmCustomerSpecificItemCodes;
    /**
     * Page number shown in the PDF header; createPDF resets it to 0 and adds 1 at the start of
     * each page.
     */
    private int pageCount;
    /**
     * Index of the next line to print in the list currently being printed; reset to 0 when that
     * list is finished so the following list starts at its first line.
     */
    private int linePrintedCount;
    /**
     * Lines of the current list still to print, recomputed before each section and decremented per
     * printed row; its value decides whether a section may start on the current page.
     */
    private int remainingLineItems;
    /**
     * Text lines still free on the current PDF page; set to maxLinesPerPage when a page starts and
     * reduced by one for every writeLine call, blank lines included.
     */
    private int remainingLinesPerPage;
    /**
     * Set once the normal item list is fully printed or found empty; from then on the replacement
     * list is printed and the header title changes to the credit note text.
     */
    private boolean isFirstObjCompleted;
    /**
     * Set once the replacement list is printed or found empty; printOrderDetailsInnerArabicFull
     * turns this into isPageFinished.
     */
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    /**
     * Ends the do-while page loop in createPDF and makes the last page print the totals block
     * instead of padding.
     */
    private boolean isPageFinished;
    /**
     * Receipt id found by canclePayment for this transaction; while it is empty,
     * cancleOrderWithPayment is not called and the failure dialog is shown.
     */
    String receiptId = "";
    /**
     * Transaction codes to void together: the codes linked to the receipt in canclePayment, or the
     * codes sharing the header's Attribute10 invoice group in cancleOrder.
     */
    private ArrayList<String> arrReceiptsForTrxCode = new ArrayList<String>();
    private boolean isPaymentAllowedToVoid = false;
    /**
     * Result of getTrxCodeagainstReceiptDetails: element 0 is the receipt id string and element 1
     * the list of linked transaction codes.
     */
    Object[] objectsReceipts=new Object[2];
    Object[] objects=new Object[2];
    /**
     * Read from the isFromCustomer extra; when true the check-in timer starts and the void button
     * may be shown, when false loadData hides it.
     */
    private boolean isFromCustomer = false;
    /**
     * Passcodes loaded in loadData; an entered passcode found here is rejected as already used
     * before the unused list is checked.
     */
    Vector<String> vecUnusedPasscodes_VOID = new Vector<String>();
    Vector<String> vecUsedPasscodes_VOID = new Vector<String>();
    /**
     * Request key to expected passcode; showPassCodeDialog displays one key and accepts only the
     * value mapped to it.
     */
    public HashMap<String,String> hmPasscodeKeyValue= new HashMap<String, String>();
    /**
     * Name of the reason picked in showReason; used as the reason code when a payment void goes
     * through the passcode dialog.
     */
    String voidReason ="";
    boolean isVoidDone = false;
    String  App_SupervisorName;
    String  App_SupervisorMobile;
    String App_SupervisorEmail;
    String App_FinanceManagerName;
    String App_FinanceManagerMobile;
    String  App_FinanceManagerEmail;
    /**
     * True when cancleOrder finds other invoices with the same Attribute10 value; then every
     * transaction in that group is voided, not just this one.
     */
    boolean isContainsOtherInvoice = false;
    /**
     * Reset to false before each payment void and set only by a successful cancleOrderWithPayment;
     * false selects the failure dialog.
     */
    boolean isVoidOrderWithPaymentDone = false;
    /**
     * True when the VISIT_CODE preference differs from the order's visit code, false when they
     * match.
     */
    private boolean isCustomerVisitedMoreThanOnce=false;
    /**
     * Days between the order date and today, set in loadData; 0 means the order is from today,
     * which the void button needs.
     */
    int dateDiff = 0;
    private PromotionHandler promotionHandler;
    String requestKey = "";
    /**
     * Text lines per PDF page; every page budget calculation starts from this value.
     */
    private final int maxLinesPerPage = 66;
    /**
     * Blank lines written at the top of each page before the header; with the 10 header lines, a
     * fresh page has 66 - 16 = 50 lines left for items.
     */
    private final int logoSpace = 6;
    /**
     * Matches the 10 lines printOrderHeaderFullNew writes: company, TRN, title, branch, page, and
     * five customer/order rows.
     */
    private int header = 10;
    private final int itemHeaderEnglish = 8;
    private final int itemTotal = 4;
    private int salesFooter = 8;
    private final int footer = 6;
    /**
     * Blank lines kept at the foot of each page; createPDF writes them after padding and again
     * after the common footer.
     */
    private final int bottomSpace = 8;
    /**
     * Running line number over the whole document, prefixed to each paragraph by writeLine;
     * createPDF resets it to 0 for each new PDF.
     */
    private int lineNo = 0;
    /**
     * Offer items read in mailPrint and attached to the header only when the list is not empty.
     */
    private ArrayList<OfferDO> arrOfferItems = null;

    /**
     * Screen entry point: reads the header from the extras, inflates and binds the layout, starts
     * the background load, then fills status, reference, quantities and amounts and wires the
     * buttons. It expects a trxHeaderDO extra, since intializeControls and updateQuantities read
     * its fields directly.
     */
    @Override
    public void initialize() {

        bundle = getIntent().getExtras();
        if (bundle != null) {
            trxHeaderDO = (TrxHeaderDO) bundle.get("trxHeaderDO");
            // arrayList and the header share one list, so a line removed from the header's list is
            // also gone from arrayList.
            arrayList = trxHeaderDO.arrTrxDetailsDOs;
            if(getIntent().hasExtra("isFromCustomer")){
                isFromCustomer = getIntent().getExtras().getBoolean("isFromCustomer");
            }
        }
        // Inflated into the base activity's body container; every findViewById in
        // intializeControls searches this layout, so it must be added before that call.
        llSummaryofDay = (LinearLayout) inflater.inflate(R.layout.order_summaryofday, null);
        llBody.addView(llSummaryofDay, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        intializeControls();
        // loadData posts its UI work from a worker thread, so that work runs only after initialize
        // returns and has the final say on the void and upload buttons.
        loadData();

        if(isFromCustomer){
            startTimerAfterCheckin();
        }

        if (trxHeaderDO != null) {
            tvOrderNoTitle.setText(getString(R.string.Order_No2));
            tvOrderStatusVal.setText(OrderStatusUtil.getOrderStatus(trxHeaderDO.status));
            // For advance orders the status text is replaced by a delivery check: a positive day
            // difference between the delivery date and today shows Delivered, zero or a negative
            // value shows Pending.
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
                // This local hides the field of the same name, so the field that loadData fills is
                // not changed here; split("T")[0] keeps the date part of a date-time string.
                int dateDiff = CalendarUtils.getDiffBtwDatesInDays(trxHeaderDO.deliveryDate.split("T")[0], CalendarUtils.getCurrentDateAsStringforStoreCheck());
                if (dateDiff > 0) {
                    tvOrderStatusVal.setText(getString(R.string.Delivered));
                } else {
                    tvOrderStatusVal.setText(getString(R.string.Pending));
                }
            } else if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                llDeliveryStatus.setVisibility(View.GONE);
            }else if(trxHeaderDO.trxSubType==TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()){
                llDeliveryStatus.setVisibility(View.GONE);
            }
            // The reference block is hidden in both branches; for any status other than saved, its
            // reference, status and message texts are still filled.
            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
                llSAPNO.setVisibility(View.GONE);
            } else {
                llSAPNO.setVisibility(View.GONE);
                // A reference stored as the text "null" shows N/A, the same as an empty one.
                if (TextUtils.isEmpty(trxHeaderDO.referenceCode) || trxHeaderDO.referenceCode.equalsIgnoreCase("null")) {
                    tvSAPNO.setText("N/A");
                } else {
                    tvSAPNO.setText(trxHeaderDO.referenceCode);
                }


                // Counts as processed only when a reference exists and differs from the invoice
                // number. Example: invoice A1 with reference A1 is not processed, reference B7 is
                // processed, and a sales order with no invoice number is never processed.
                if (TextUtils.isEmpty(trxHeaderDO.invoiceNumber)&&trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {
                    tvSAPStatus.setText("NOT PROCESSED IN SAP");
                }
                else{
                    if (TextUtils.isEmpty(trxHeaderDO.referenceCode)||trxHeaderDO.invoiceNumber.equalsIgnoreCase(trxHeaderDO.referenceCode)) {
                        tvSAPStatus.setText("NOT PROCESSED IN SAP");
                    }
                    else
                    {
                        tvSAPStatus.setText("SUCCESSFULLY PROCESSED");
                    }
                }
                if (!TextUtils.isEmpty(trxHeaderDO.pushMessage)&&!trxHeaderDO.pushMessage.equalsIgnoreCase("null")) {
                    // Replaces HTML break tags and the two-character sequence backslash-n with
                    // spaces before trimming; an empty message or the text "null" shows N/A.
                    tvSAPMessage.setText(trxHeaderDO.pushMessage.replace("<br/>", " ").replace("\\n", " ").trim());
                }else{
                    tvSAPMessage.setText("N/A");
                }
            }

            // Sums quantities per item type; the case total is cast to int after each addition, so
            // fractions drop on every step: adding 1.5 twice to 0 gives 1, then (int)(1 + 1.5) =
            // 2.
            if (trxHeaderDO != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                for (TrxDetailsDO tddo : trxHeaderDO.arrTrxDetailsDOs) {
                    if (tddo.itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        totalNoOfPCReplaced = totalNoOfPCReplaced + tddo.quantityLevel3;
                        totalNoOfCSReplaced = (int) (totalNoOfCSReplaced + tddo.quantityLevel2);
                    } else {
                        totalNoOfPC = totalNoOfPC + tddo.quantityLevel3;
                        totalNoOfCS = (int) (totalNoOfCS + tddo.quantityLevel2);
                    }
                }
            }
        }

        // Must run after the counting loop above, because it prints the totals that loop computes.
        updateQuantities();

        btnFinish.setText(getString(R.string.finish));
        btnFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSummaryDetail.this.finish();
            }
        });
        btnBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderSummaryDetail.this.finish();
            }
        });
        btnOrderStaus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (trxHeaderDO.referenceCode != null && (!trxHeaderDO.referenceCode.equalsIgnoreCase("") || !trxHeaderDO.referenceCode.equalsIgnoreCase("null"))) {
                    Intent intent = new Intent(OrderSummaryDetail.this, OrderStatusActivity.class);
                    intent.putExtra("orderNo", trxHeaderDO.trxCode);
                    intent.putExtra("docNo", trxHeaderDO.referenceCode);
                    startActivity(intent);
                }
            }
        });


        // Runs after updateQuantities so its other-discount text, when Attribute4 is set, replaces
        // the one updateQuantities wrote.
        getTotalAmountWithDiscountAfterDelivery();

        btnUpload.setText(getString(R.string.Print_Order));
        btnUpload.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.print), null, null, null);
        // Hidden here; the rules applied when loadData finishes decide its final state.
        btnUpload.setVisibility(View.GONE);
        btnUpload.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The customer lookup runs on a worker thread; the print popup opens only after it
                // returns, on the UI thread.
                showLoader(getResources().getString(R.string.loading));
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                hideLoader();
                                // Disabled before the popup opens and re-enabled by the delayed
                                // Handler 1000 ms later, so taps within that second do nothing.
                                btnUpload.setClickable(false);
                                btnUpload.setEnabled(false);

                                // Printing needs a header and at least one detail line; with an
                                // empty list the user gets a warning dialog instead.
                                if (arrayList != null && arrayList.size() > 0 && trxHeaderDO != null) {
                                    showPrintModePopup();
                                } else {
                                    showCustomDialog(OrderSummaryDetail.this, getString(R.string.warning), getString(R.string.error_occurred_while_printing), getString(R.string.OK), null, "");
                                }

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnUpload.setClickable(true);
                                        btnUpload.setEnabled(true);
                                    }
                                }, 1000);
                            }
                        });
                    }
                });
                thread.start();
            }
        });

        setTypeFaceRobotoNormal(llSummaryofDay);
        tvPageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvOrderNoTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvOrderStatusTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvCustomerName.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnFinish.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnUpload.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvSAPNOTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvSAPStatusTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        tvSAPMessageTitle.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);

        setTypeFaceRobotoBold(llHeaderWithTitle);

        btnVoid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A Yes answer comes back to onButtonYesClick with the tag "Void", which opens the
                // reason picker.
                showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning),getString(R.string.Are_you_sure_you_want_to_Void), getResources().getString(R.string.Yes), getResources().getString(R.string.No), "Void", false);

            }
        });
    }

    /**
     * Dispatches Yes answers by the tag given to showCustomDialog. print_type starts the Arabic
     * printer screen with print type 1, Void opens the reason list, PaymentVoid asks for a
     * passcode when isPasscodeRequired is set and otherwise voids the payment with an empty reason
     * code, and the three VOID_ tags close the screen.
     */
    @Override
    public void onButtonYesClick(String from) {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("print_type")) {

            Intent intent = new Intent(OrderSummaryDetail.this, PrinterConnectorArabic.class);
            intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES);
            intent.putExtra("trxHeaderDO", trxHeaderDO);
            intent.putExtra("mallsDetails", mallsDetails);
            intent.putExtra("str", " - Reprint");
            intent.putExtra("print_type", 1);
            startActivity(intent);

        } else if (from.equalsIgnoreCase("Void")) {
            // Cleared so a reason from an earlier attempt is not reused by this void.
            voidReason = "";
            if (trxHeaderDO != null) {
                showReason(trxHeaderDO.clientCode, trxHeaderDO.trxCode);
            }
        } else if(from.equalsIgnoreCase("PaymentVoid")){
            if(isPasscodeRequired)
                showPassCodeDialog("PaymentVoid");
            else
                canclePayment("");
        }else if(from.equalsIgnoreCase("VOID_CANCLE")){
            // The base class dialog is dismissed if still showing before the screen closes.
            if (customDialog != null)
                if (customDialog.isShowing())
                    customDialog.dismiss();
            finish();
        }else if(from.equalsIgnoreCase("VOID_DONE")){
            finish();
        }else if(from.equalsIgnoreCase("VOID_FAILURE")){
            finish();
        }
    }

    /**
     * Lists void reasons from the local store in a searchable single-choice picker. On a pick it
     * builds the reason record on a worker thread. Back on the UI thread it sends a paid order to
     * canclePayment and any other order to cancleOrder, putting showPassCodeDialog in front of
     * either when isPasscodeRequired is set.
     */
    public void showReason(String clientCode, String trxCode) {
        Vector<NameIDDo> vec = new CommonDA().getReasonsByType(AppConstants.Invoice_void);
        CustomBuilder customBuilder = new CustomBuilder(this, "Select void reason", "Search void reason", false);
        customBuilder.setSingleChoiceItems(vec, -1, new CustomBuilder.OnClickListener() {
            @Override
            public void onClick(final CustomBuilder builder, Object which) {
                final NameIDDo objNameIDDo = (NameIDDo) which;
                showLoader(getResources().getString(R.string.please_wait));
                builder.dismiss();

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        voidReason = objNameIDDo.strName;

                        Vector<PostReasonDO> unPostedReasons = new Vector<PostReasonDO>();
                        PostReasonDO prdo = new PostReasonDO();
                        // An order with no client code takes the customer id of the current visit
                        // from preferences.
                        if (clientCode != null && !clientCode.isEmpty()) {
                            prdo.customerSiteID = "" + clientCode;
                        } else {
                            prdo.customerSiteID = preference.getStringFromPreference(Preference.CUSTOMER_SITE_ID, "");
                        }
                        prdo.presellerId = preference.getStringFromPreference(Preference.EMP_NO, "");
                        prdo.reason = "" + objNameIDDo.strName;
                        prdo.reasonType = "" + objNameIDDo.strType;
                        prdo.reasonId = "" + objNameIDDo.strId;
                        prdo.skippingDate = CalendarUtils.getCurrentDateAsStringForJourneyPlan();
                        // The reason record stores the transaction code as its visit id.
                        prdo.customerVisitId = trxHeaderDO.trxCode;
                        unPostedReasons.add(prdo);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideLoader();

                                // A paid order with a non-empty code is voided with its payment;
                                // every other case is a plain order void.
                                if (trxHeaderDO != null && !trxHeaderDO.trxCode.isEmpty() && trxHeaderDO.isPaymentDone) {
                                    if(isPasscodeRequired)
                                        showPassCodeDialog("PaymentVoid");
                                    else
                                        canclePayment(objNameIDDo.strName);
                                }else{
                                    if(isPasscodeRequired)
                                        showPassCodeDialog(getString(R.string.Void));
                                    else
                                        cancleOrder(objNameIDDo.strName);
                                }
                            }
                        });
                    }
                });
                thread.start();
            }
        });
        customBuilder.setCancelListener(new CustomBuilder.OnCancelListener() {
            @Override
            public void onCancel() {

            }
        });
        customBuilder.show();
    }
    /**
     * Voids the order together with its receipt. On a worker thread it looks up the receipt id and
     * its linked transaction codes, cancels each linked transaction and marks it void, then calls
     * cancleOrderWithPayment for this header if a receipt id was found. On the UI thread it calls
     * uploadData and shows a success or failure dialog, each of which closes the screen.
     */
    private void canclePayment(final String reasonCode){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                objectsReceipts=new CommonDA().getTrxCodeagainstReceiptDetails(trxHeaderDO.trxCode);
                // Only a two-element result is unpacked; any other result leaves receiptId and the
                // code list with their earlier values.
                if(objectsReceipts!=null&& objectsReceipts.length==2){
                    receiptId=(String)objectsReceipts[0];
                    arrReceiptsForTrxCode=(ArrayList<String>)objectsReceipts[1];
                }

                if(arrReceiptsForTrxCode!=null&&arrReceiptsForTrxCode.size()>0){
                    for(String trxCode:arrReceiptsForTrxCode){
                        // Each linked transaction is reloaded from the store by user and code, so
                        // the cancel works on the stored header rather than the one shown here.
                        TrxHeaderDO headerDO = new CommonDA().getAllSalesOrderToPost(trxHeaderDO.userCode, trxCode);
                        new OrderDA().cancelOrder_From_ReturnSummary(headerDO,decimalFormat,trxCode);
                        ArrayList<String> arrRequiredOrderCodes=new ArrayList<String>();
                        arrRequiredOrderCodes.add(headerDO.trxCode);
                        // Marks the transaction void with its current status and an empty remark.
                        new CommonDA().updateStatusOnVoid(arrRequiredOrderCodes,headerDO.status,"");
                    }

                }
                // Reset before the attempt, so when no receipt id was found the failure dialog is
                // shown.
                isVoidOrderWithPaymentDone = false;
                if(trxHeaderDO!=null&&receiptId!=null&&!receiptId.isEmpty())
                {
                    // Void the order together with its receipt
                    trxHeaderDO.trxReasonCode=reasonCode;
                    isVoidOrderWithPaymentDone = new OrderDA().cancleOrderWithPayment(trxHeaderDO, trxHeaderDO.trxCode, receiptId,trxHeaderDO.status);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // uploadData runs on both the success and the failure path, before the
                        // dialog.
                        uploadData();
                        if (!isVoidOrderWithPaymentDone) {
                            // The VOID_FAILURE tag makes the OK answer close the screen.
                            showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning), "Your Order " + "(" + trxHeaderDO.trxCode + ")" + " and its Receipt could not be voided.", getResources().getString(R.string.OK), null, "VOID_FAILURE", false);
                            return;
                        }
                        String strDone = "";
                        strDone = "Your Order " + "(" + trxHeaderDO.trxCode + ")" + " and Receipt (" + receiptId + ") void successfully.";
                        showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.success), strDone, getResources().getString(R.string.done), null, "VOID_DONE", false);
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Voids the order without touching a receipt. It moves the header status, gathers the
     * transaction codes to void, and for each one reloads it, cancels it, marks it void with the
     * remarks and, for salesmen whose type is not PreSales, passes its rounded total to the route
     * outstanding update when its payment type is STC. The UI part then hides the loader, uploads
     * and shows the done dialog.
     */
    private void cancleOrder(final String ordercancelRemarks){
        showLoader("Please wait..");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                trxHeaderDO.trxReasonCode = ordercancelRemarks;

                // Status 1 becomes 2 and any other value becomes 0: 1 to 2, 2 to 0, 0 to 0.
                trxHeaderDO.status = trxHeaderDO.status == 1 ? 2 : 0;

                // Attribute10 groups invoices; when other invoices share the value, all codes
                // returned for the group are voided, otherwise only this order's code is added.
                if (!TextUtils.isEmpty(trxHeaderDO.Attribute10)) {
                    isContainsOtherInvoice = new OrderDA().isContainOtherInvoices(trxHeaderDO.userCode, trxHeaderDO.clientCode, trxHeaderDO.Attribute10);
                }
                if (isContainsOtherInvoice) {
                    arrReceiptsForTrxCode = new CommonDA().getOtherTrxCodeagainstCurrentInvoice(trxHeaderDO.Attribute10);
                }else {
                    arrReceiptsForTrxCode.add(trxHeaderDO.trxCode);
                }
                for (String trxCode : arrReceiptsForTrxCode) {
                    TrxHeaderDO headerDO = new CommonDA().getAllSalesOrderToPost(trxHeaderDO.userCode, trxCode);
                    new OrderDA().cancelOrder_From_ReturnSummary(headerDO, decimalFormat, trxCode);
                    headerDO.trxReasonCode = ordercancelRemarks;
                    headerDO.status = headerDO.status == 1 ? 2 : 0;
                    // Total = rounded amount + rounded (line tax + invoice tax) + round-off from
                    // Attribute9 - rounded (discount + other discount). Example: 100.004 + 5.00 +
                    // 0.01 - 10.00 = 95.01; the next line rounds it again through decimalFormat.
                    double totalOrderAmount = +StringUtils.roundDouble(headerDO.totalAmount, 2) + StringUtils.roundDouble((headerDO.totalTAXAmount + headerDO.invoiceTAXAmount), 2) + StringUtils.getDouble(headerDO.Attribute9) - (StringUtils.roundDouble((headerDO.totalDiscountAmount + headerDO.totalOtherDiscountAmount), 2));
                    totalOrderAmount = StringUtils.getDouble(decimalFormat.format(totalOrderAmount));

                    // Update order as a void order
                    ArrayList<String> arrRequiredOrderCodes=new ArrayList<String>();
                    arrRequiredOrderCodes.add(headerDO.trxCode);
                    new CommonDA().updateStatusOnVoid(arrRequiredOrderCodes,headerDO.status,ordercancelRemarks);

                    // Outstanding is changed only for a salesman type other than PreSales and only
                    // when Attribute8 equals PAYMENT_TYPE_STC, ignoring case.
                    if (!preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
                        if(headerDO.Attribute8.equalsIgnoreCase(AppConstants.PAYMENT_TYPE_STC)){
                            new CommonDA().updateRouteOutstandingAmountWhileOrderOnVoid(totalOrderAmount,preference.getStringFromPreference("ROUTE_CODE", ""));
                        }

                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();
                        uploadData();

                        String strDone = "";
                        strDone = "Void done successfully.";
                        // The VOID_DONE tag makes the done answer close the screen.
                        showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.success), strDone, getResources().getString(R.string.done), null, "VOID_DONE", false);
                    }
                });

            }
        });
        thread.start();
    }

    /**
     * A No answer to the print_type dialog starts the same printer screen as Yes, but with print
     * type 2, so the two answers choose the print type.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("print_type")) {
            Intent intent = new Intent(OrderSummaryDetail.this, PrinterConnectorArabic.class);
            intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES);
            intent.putExtra("trxHeaderDO", trxHeaderDO);
            intent.putExtra("mallsDetails", mallsDetails);
            intent.putExtra("str", " - Reprint");
            intent.putExtra("print_type", 2);
            startActivity(intent);
        }
    }
    /**
     * On a worker thread, loads Arabic descriptions, the customer record, the new-price setting,
     * the visit check and the three passcode sources. On the UI thread it computes the order's age
     * in days, builds the list adapter and applies the button rules in sequence. Later rules
     * overwrite earlier ones: the block guarded by isFromCustomer sets the void button in every
     * case, and the checks after it can only hide it.
     */
    private void loadData() {
        showLoader(getString(R.string.please_wait));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                getBaseDataForUser();

                for (TrxDetailsDO tddo : trxHeaderDO.arrTrxDetailsDOs) {
                    // Each line's Arabic description is read from the product table before the
                    // adapter is created on the UI thread.
                    tddo.itemAltDescription = new ProductsDA().getArabicDiscription(tddo.itemCode);
                }

                // mallsDetails is the customer record that the print and share paths pass on.
                mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                isNewPriceApplicable = new MasterDA().getSettingsValue(SettingsDO.get_NEW_PRICE_LOGIC_SETTINGS_NAME());
                if (preference.getStringFromPreference("VISIT_CODE", "").equalsIgnoreCase(""+trxHeaderDO.visitCode)) {
                    isCustomerVisitedMoreThanOnce =false;
                } else {
                    isCustomerVisitedMoreThanOnce =true;
                }
                vecUnusedPasscodes_VOID = new CommonDA().getUnusedPasscodes_new(NameIDDo.Passcode);
                vecUsedPasscodes_VOID = new CommonDA().getUsedPasscodes_new(NameIDDo.Passcode);
                hmPasscodeKeyValue=new CommonDA().getUnusedPasscodes_new_key_value(NameIDDo.Passcode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        Calendar cal = Calendar.getInstance();
                        monthTo = cal.get(Calendar.MONTH);
                        yearTo = cal.get(Calendar.YEAR);
                        dayTo = cal.get(Calendar.DAY_OF_MONTH);
                        // Today's date is built from the Calendar parts and compared with the
                        // order date; a difference of 0 means the order was made today.
                        String strToDate = CalendarUtils.getOrderSummaryDate(yearTo, monthTo, dayTo);
                        String OrderDate = CalendarUtils.getDate(trxHeaderDO.trxDate);
                        dateDiff = CalendarUtils.getDiffBtwDatesInDays(OrderDate, strToDate);

                        if(!isEOTDone&&(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())){
                            if((dateDiff==0)&&(trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_CREDIT_LIMIT_EXCEED()||trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED())){
                                btnVoid.setVisibility(View.VISIBLE);
                            }else{
                                btnVoid.setVisibility(View.GONE);
                            }
                        }else{
                            btnUpload.setVisibility(View.GONE);
                            btnVoid.setVisibility(View.GONE);
                        }

                        // Reset to hidden before the later rules decide.
                        btnVoid.setVisibility(View.GONE);
                        if(!isEOTDone&&((dateDiff==0))){
                            btnUpload.setVisibility(View.VISIBLE);
                        }else {
                            btnVoid.setVisibility(View.GONE);
                        }
                        // The last argument is true only for a presales order with delivered
                        // status; every other type passes false.
                        orderPreviewAdapter = new OrderPreviewAdapter(OrderSummaryDetail.this, trxHeaderDO.arrTrxDetailsDOs, isMissedOrder, isMissedOrder, isNewPriceApplicable, trxHeaderDO.trxType, trxHeaderDO.trxSubType, trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ? trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() : false);
                        lvSalesOrder.setAdapter(orderPreviewAdapter);


                        // A cancelled or void order that already has a reference hides both
                        // buttons.
                        if(trxHeaderDO!=null&&(trxHeaderDO.trxStatus==TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER()||trxHeaderDO.trxStatus==TrxHeaderDO.get_TRXTYPE_CANCELLED_ORDER()||trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_VOID_ORDER())&&!TextUtils.isEmpty(trxHeaderDO.referenceCode)){
                            btnVoid.setVisibility(View.GONE);
                            btnUpload.setVisibility(View.GONE);
                        }
                        if(trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_VOID_ORDER()){
                            btnVoid.setVisibility(View.GONE);
                            btnUpload.setVisibility(View.GONE);
                        }else{
                            btnUpload.setVisibility(View.GONE);
                        }

                        // While a journey runs and today's end of trip is not done, the void
                        // button shows only for an order made today.
                        if (isJourneyCurrentlyRunning&&!isEOTDoneForTodaysDate) {
                            btnVoid.setVisibility(View.VISIBLE);
                            if(dateDiff==0){
                                btnVoid.setVisibility(View.VISIBLE);
                            }else{
                                btnVoid.setVisibility(View.GONE);
                            }
                        }else{
                            btnVoid.setVisibility(View.GONE);
                        }

                        if(trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_VOID_ORDER()||trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()||trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER()){
                            btnVoid.setVisibility(View.GONE);
                        }

                        // Screens not opened from a customer visit and transaction types 12 to 16
                        // hide the void button here; the block below applies the same test as a
                        // range.
                        if (!isFromCustomer
                                || trxHeaderDO.trxType == 12
                                || trxHeaderDO.trxType == 13
                                || trxHeaderDO.trxType == 14
                                || trxHeaderDO.trxType == 15
                                || trxHeaderDO.trxType == 16){
                            btnVoid.setVisibility(View.GONE);
                        }

                        // After this block, btnVoid is visible only under six conditions: the
                        // screen was opened from a customer visit, the trx type is not 12-16, the
                        // journey is running, end of trip for today is not done, the status is
                        // advance-order-delivered, and the order is from today. The two checks
                        // below can still hide it.
                        if (isFromCustomer && (trxHeaderDO.trxType < 12 || trxHeaderDO.trxType > 16)
                                && isJourneyCurrentlyRunning && !isEOTDoneForTodaysDate
                                && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_ADVANCE_ORDER_DELIVERED()) {
                            btnVoid.setVisibility(View.VISIBLE);
                            if (dateDiff == 0) {
                                btnVoid.setVisibility(View.VISIBLE);
                            } else {
                                btnVoid.setVisibility(View.GONE);
                            }
                        } else {
                            btnVoid.setVisibility(View.GONE);
                        }

                        // Void orders and both audit types stay hidden even when the block above
                        // showed the button.
                        if(trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_VOID_ORDER()||trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()||trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_EXCESS_AUDIT_ORDER()){
                            btnVoid.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(trxHeaderDO.pushMessage)
                                && trxHeaderDO.pushMessage.equalsIgnoreCase("Reversed")) {
                            // Reversed orders can't be voided
                            btnVoid.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Binds every view from llSummaryofDay, writes curencyCode into the currency labels, sets the
     * empty-state and header visibility, and fills the customer, LPO, delivery and title texts
     * from the header. It runs before loadData and needs trxHeaderDO and arrayList set by
     * initialize; the title, order number and date steps read trxHeaderDO directly.
     */
    public void intializeControls() {

        tvPageTitle = (TextView) llSummaryofDay.findViewById(R.id.tvPageTitle);
        tvInvoiceMode = (TextView) llSummaryofDay.findViewById(R.id.tvInvoiceMode);
        tvOrderNoTitle = (TextView) llSummaryofDay.findViewById(R.id.tvOrderNoTitle);
        tvOrderNoVal = (TextView) llSummaryofDay.findViewById(R.id.tvOrderNoVal);
        tvOrderStatusTitle = (TextView) llSummaryofDay.findViewById(R.id.tvOrderStatusTitle);
        btnFinish = (Button) llSummaryofDay.findViewById(R.id.btnOK);
        btnUpload = (Button) llSummaryofDay.findViewById(R.id.btnUpload);
        btnOrderStaus = (Button) llSummaryofDay.findViewById(R.id.btnOrderStaus);
        btnVoid = (Button) llSummaryofDay.findViewById(R.id.btnVoid);
        tvNoOrderFound = (TextView) llSummaryofDay.findViewById(R.id.tvNoOrderFound);
        tvOrderPreviewunits = (TextView) llSummaryofDay.findViewById(R.id.tvOrderPreviewunits);
        tvCustomerName = (TextView) llSummaryofDay.findViewById(R.id.tvCustomerName);
        tvCustomerLocation = (TextView) llSummaryofDay.findViewById(R.id.tvCustomerLocation);
        tvOrderStatusVal = (TextView) llSummaryofDay.findViewById(R.id.tvOrderStatusVal);
        tvSAPNO = (TextView) llSummaryofDay.findViewById(R.id.tvSAPNO);
        tvSAPNOTitle = (TextView) llSummaryofDay.findViewById(R.id.tvSAPNOTitle);
        tvSAPStatus = (TextView) llSummaryofDay.findViewById(R.id.tvSAPStatus);
        tvSAPStatusTitle = (TextView) llSummaryofDay.findViewById(R.id.tvSAPStatusTitle);
        tvSAPMessage = (TextView) llSummaryofDay.findViewById(R.id.tvSAPMessage);
        tvSAPMessageTitle = (TextView) llSummaryofDay.findViewById(R.id.tvSAPMessageTitle);
        tvCurrentTime = (TextView) llSummaryofDay.findViewById(R.id.tvCurrentTime);
        lvSalesOrder = (ListView) llSummaryofDay.findViewById(R.id.lvOrderList);
        llSAPNO = (LinearLayout) llSummaryofDay.findViewById(R.id.llSAPNO);
        llMainPriceBottom = (LinearLayout) llSummaryofDay.findViewById(R.id.llMainPriceBottom);
        llDeliveryStatus = (LinearLayout) llSummaryofDay.findViewById(R.id.llDeliveryStatus);
        llPriceHeader = (LinearLayout) llSummaryofDay.findViewById(R.id.llPriceHeader);
        tvOrderValue = (TextView) llSummaryofDay.findViewById(R.id.tvOrderValue);
        tvDiscValue = (TextView) llSummaryofDay.findViewById(R.id.tvDiscValue);
        tvTotalValue = (TextView) llSummaryofDay.findViewById(R.id.tvTotalValue);
        tvTaxValue=(TextView)llSummaryofDay.findViewById(R.id.tvTaxValue);
        llTaxAmount =(LinearLayout)llSummaryofDay.findViewById(R.id.llTaxAmount);
        llTax=(LinearLayout)llSummaryofDay.findViewById(R.id.llTax);
        llDiscount=(LinearLayout)llSummaryofDay.findViewById(R.id.llDiscount);
        tvnoofsku = (TextView) llSummaryofDay.findViewById(R.id.tvnoofsku);
        tvnoofskureplaced = (TextView) llSummaryofDay.findViewById(R.id.tvnoofskureplaced);
        tvtotalExciseDuty = (TextView) llSummaryofDay.findViewById(R.id.tv_total_excise_duty);
        tvInvoiceTax = (TextView) llSummaryofDay.findViewById(R.id.tv_invoice_tax);
        tvOtherDiscount = (TextView) llSummaryofDay.findViewById(R.id.tv_other_discount);
        tvReplacementValue = (TextView) llSummaryofDay.findViewById(R.id.tvReplacementValue);
        tvRoundOffAmt = (TextView) llSummaryofDay.findViewById(R.id.tvRoundOffAmt);
        llHeaderWithTitle = (LinearLayout) llSummaryofDay.findViewById(R.id.llHeaderWithTitle);
        // Views used only in this method are kept as locals, not fields.
        TextView tvCreditLimitCurrency = (TextView) llSummaryofDay.findViewById(R.id.tvCreditLimitCurrency);
        TextView tvCreditLimitValueCurrency = (TextView) llSummaryofDay.findViewById(R.id.tvCreditLimitValueCurrency);
        TextView tvAvailableLimitLabel = (TextView) llSummaryofDay.findViewById(R.id.tvAvailableLimitLabel);
        TextView tvAvailableLimitValueCurrency = (TextView) llSummaryofDay.findViewById(R.id.tvAvailableLimitValueCurrency);
        TextView tvLpoNumerval = (TextView) llSummaryofDay.findViewById(R.id.tvLpoNumerval);
        TextView tvIsLPOFinalized = (TextView) llSummaryofDay.findViewById(R.id.tvIsLPOFinalized);
        TextView tvInvoiceLevelDiscountApplicable = (TextView) llSummaryofDay.findViewById(R.id.tvInvoiceLevelDiscountApplicable);
        TextView tvDeliveryDate = (TextView) llSummaryofDay.findViewById(R.id.tvDeliveryDate);
        TextView tvDeliveryNote = (TextView) llSummaryofDay.findViewById(R.id.tvDeliveryNote);
        LinearLayout llDeliveryHeader = (LinearLayout) llSummaryofDay.findViewById(R.id.llDeliveryHeader);
        TextView tvReferenceCode = (TextView)llSummaryofDay.findViewById(R.id.tvReferenceCode);
        LinearLayout llOrderBtm = (LinearLayout) llSummaryofDay.findViewById(R.id.llOrderBtm);
        LinearLayout llTotalSkuReplaced = (LinearLayout) llSummaryofDay.findViewById(R.id.totalSkuReplaced);

        LinearLayout llLPONumber = (LinearLayout) llSummaryofDay.findViewById(R.id.llLPONumber);
        // LPO, delivery date, delivery note and finalised fields are hidden for every order; they
        // are still filled below, so showing one needs only a visibility change.
        llLPONumber.setVisibility(View.GONE);
        tvDeliveryDate.setVisibility(View.GONE);
        tvDeliveryNote.setVisibility(View.GONE);
        tvIsLPOFinalized.setVisibility(View.GONE);
        // Shown here, then hidden again below whenever a header is present.
        tvInvoiceLevelDiscountApplicable.setVisibility(View.VISIBLE);

        // Currency labels take the base class currency code, e.g. "Credit Limit (SAR):" when the
        // code is SAR.
        tvCreditLimitCurrency.setText("Credit Limit (" + curencyCode + "):");
        tvAvailableLimitLabel.setText("Available Limit (" + curencyCode + "):");
        tvCreditLimitValueCurrency.setText(curencyCode);
        tvAvailableLimitValueCurrency.setText(curencyCode);


        TextView tvTotalOrderCurr = (TextView) llSummaryofDay.findViewById(R.id.tvTotal_Order_curr);
        TextView tvTotalDisCurr = (TextView) llSummaryofDay.findViewById(R.id.tvTotal_Dis_curr);
        TextView tvReplacementValueCurr = (TextView) llSummaryofDay.findViewById(R.id.tvReplacement_value_curr);
        TextView tvTotalValueCurr = (TextView) llSummaryofDay.findViewById(R.id.tvTotal_value_curr);
        TextView tvTaxValueCurr = (TextView) llSummaryofDay.findViewById(R.id.tvTax_value_curr);
        Button btnShare = (Button) llSummaryofDay.findViewById(R.id.btn_share);

        tvTotalOrderCurr.setText("(" + curencyCode + ")");
        tvTotalDisCurr.setText("(" + curencyCode + ")");
        tvReplacementValueCurr.setText("(" + curencyCode + ")");
        tvTotalValueCurr.setText("(" + curencyCode + ")");
        tvTaxValueCurr.setText("(" + curencyCode + ")");

        TextView tvOmrUom = (TextView) llSummaryofDay.findViewById(R.id.tvOmrUom);
        TextView tvOmrUnit = (TextView) llSummaryofDay.findViewById(R.id.tvOmrUnit);
        TextView tvItemCSCurrency = (TextView) llSummaryofDay.findViewById(R.id.tvItemCSCurrency);
        TextView tvPriceUnit = (TextView) llSummaryofDay.findViewById(R.id.tvPriceUnit);
        TextView tvTotalPriceUnit = (TextView) llSummaryofDay.findViewById(R.id.tvTotalPriceUnit);
        TextView tvDiscountUnit = (TextView) llSummaryofDay.findViewById(R.id.tvDiscountUnit);
        TextView tvTaxUnit = (TextView) llSummaryofDay.findViewById(R.id.tvTaxUnit);
        TextView tvInvoiceAmountUnit = (TextView) llSummaryofDay.findViewById(R.id.tvInvoiceAmountUnit);

        tvOmrUom.setText(curencyCode);
        tvOmrUnit.setText(curencyCode);
        tvItemCSCurrency.setText(curencyCode);
        tvPriceUnit.setText(curencyCode);
        tvTotalPriceUnit.setText(curencyCode);
        tvDiscountUnit.setText(curencyCode);
        tvTaxUnit.setText(curencyCode);
        tvInvoiceAmountUnit.setText(curencyCode);
        btnUpload.setVisibility(View.GONE);


        // A transparent cache colour hint, no scrollbar, the separator drawable as divider and no
        // fading edge.
        lvSalesOrder.setCacheColorHint(0);
        lvSalesOrder.setVerticalScrollBarEnabled(false);
        lvSalesOrder.setDivider(getResources().getDrawable(R.drawable.saparetor));
        lvSalesOrder.setFadingEdgeLength(0);


        // Lets a long server message scroll inside its TextView.
        tvSAPMessage.setMovementMethod(new ScrollingMovementMethod());

        // The list shows only when there is at least one line; a null or empty list shows the
        // no-order text instead.
        if (arrayList != null
                && arrayList.size() != 0) {
            tvNoOrderFound.setVisibility(View.GONE);
            lvSalesOrder.setVisibility(View.VISIBLE);
        } else {
            tvNoOrderFound.setVisibility(View.VISIBLE);
            lvSalesOrder.setVisibility(View.GONE);
        }
        llTaxAmount.setVisibility(View.GONE);
        llDiscount.setVisibility(View.GONE);
        llTax.setVisibility(View.GONE);

        if (trxHeaderDO!= null) {
            // A delivered presales order shows the delivery header and its reference code in place
            // of the price header; an empty reference shows N/A.
            if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()&&trxHeaderDO.trxStatus==TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()){
                tvReferenceCode.setVisibility(View.VISIBLE);
                llDeliveryHeader.setVisibility(View.VISIBLE);
                llPriceHeader.setVisibility(View.GONE);
                if(TextUtils.isEmpty(trxHeaderDO.referenceCode)){
                    tvReferenceCode.setText("Reference Code : N/A");
                }else{
                    tvReferenceCode.setText("Reference Code : "+trxHeaderDO.referenceCode);
                }
            }else{
                llDeliveryHeader.setVisibility(View.GONE);
                llPriceHeader.setVisibility(View.VISIBLE);
            }

            // Shown as "[code] name", e.g. "[C100] Main Store".
            tvCustomerName.setText("[" + trxHeaderDO.clientCode + "] " + trxHeaderDO.siteName);
            tvCustomerLocation.setText(trxHeaderDO.address);

            if(TextUtils.isEmpty(trxHeaderDO.lPOCode)) {
                tvLpoNumerval.setText(getResources().getString(R.string.na));
            } else {
                tvLpoNumerval.setText(trxHeaderDO.lPOCode);
            }
            if(TextUtils.isEmpty(trxHeaderDO.deliveryDate)) {
                tvDeliveryDate.setText(getResources().getString(R.string.delivery_date_n_a));
            } else {
                tvDeliveryDate.setText(getResources().getString(R.string.Delivery_Date) + CalendarUtils.getFormattedSummaryDate("" + trxHeaderDO.deliveryDate));
            }
            if(TextUtils.isEmpty(trxHeaderDO.freeNote)) {
                tvDeliveryNote.setText(getResources().getString(R.string.Delivery_Note_N_A));
            } else {
                tvDeliveryNote.setText(getResources().getString(R.string.Delivery_Note_col) + trxHeaderDO.freeNote);
            }
            tvIsLPOFinalized.setText(getResources().getString(R.string.Is_LPO_Finalized_col) + trxHeaderDO.Attribute6);
            tvInvoiceLevelDiscountApplicable.setVisibility(View.GONE);
            // A stored flag of 1 reads Yes; any other value reads No.
            tvInvoiceLevelDiscountApplicable.setText(getString(R.string.invoice_level_discount_applicable_value) + (trxHeaderDO.InvoiceLevelDiscountApplicable == 1 ? "Yes" : "No"));

        }

        // The title and toolbar follow the order kind; advance orders also hide the price footer
        // and relabel the order number and the units column.
        if (isMissedOrder) {
            tvPageTitle.setText(getString(R.string.Missed_Order_Details));
            SetToolbarTitle(getString(R.string.Missed_Order_Details));
            llMainPriceBottom.setVisibility(View.GONE);
        } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
            tvPageTitle.setText(getString(R.string.adv_load));
            SetToolbarTitle(getString(R.string.adv_load));
            llMainPriceBottom.setVisibility(View.GONE);
            tvOrderNoTitle.setText(getString(R.string.adv_Order_No2));
            tvOrderPreviewunits.setText(getResources().getString(R.string.Qty));
        } else {
            tvPageTitle.setText(getString(R.string.Order_Details));
            SetToolbarTitle(getString(R.string.Order_Details));
        }
        if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
                || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
            btnOrderStaus.setVisibility(View.GONE);
        } else {
            btnOrderStaus.setVisibility(View.GONE);
        }

        int order_Type = trxHeaderDO.trxType;

        if (order_Type == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
        }
        tvOrderNoVal.setText("" + trxHeaderDO.trxCode);

        // The order mode line is set only when Attribute8 has text; otherwise the layout's own
        // text stays.
        if (trxHeaderDO != null && !TextUtils.isEmpty(trxHeaderDO.Attribute8)){
            tvInvoiceMode.setText(getResources().getString(R.string.Order_Mode_col) + trxHeaderDO.Attribute8);
        }

        tvCurrentTime.setText(CalendarUtils.getFormattedSummaryDate("" + trxHeaderDO.trxDate));
        btnFinish.setVisibility(View.GONE);
        // Share renders and sends the order image; if mallsDetails is not loaded yet, mailPrint
        // looks the customer up itself.
        btnShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mailPrint(mallsDetails,"KSA");
            }
        });
    }

    /**
     * While the dashboard menu is on screen, back calls TopBarMenuClick instead of leaving;
     * otherwise the screen sets result code 2000 and finishes.
     */
    @Override
    public void onBackPressed() {
        if (llDashBoard.isShown()) {
            TopBarMenuClick();
        } else {
            OrderSummaryDetail.this.setResult(2000);
            OrderSummaryDetail.this.finish();
        }
    }



    /**
     * Writes the case/piece totals, the excise and tax split and the other-discount text. The
     * excise and tax lines appear only for the five listed transaction types, and for a PreSales
     * salesman the SKU text becomes the line count while those three lines are hidden.
     */
    private void updateQuantities() {
        // The round-off text is hidden but still filled from Attribute9 when present.
        tvRoundOffAmt.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(trxHeaderDO.Attribute9)) {
            tvRoundOffAmt.setText(getResources().getString(R.string.RoundOff_Amount_col) + trxHeaderDO.Attribute9);
        }
        tvnoofsku.setText(totalNoOfCS + " CS, " + totalNoOfPC + " PC");
        tvnoofskureplaced.setText(totalNoOfCSReplaced + " CS, " + totalNoOfPCReplaced + " PC");
        if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_SALES_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()){
            tvtotalExciseDuty.setText("Total Excise Duty Amount : " + amountFormate.format(trxHeaderDO.totalExciseDutyAmount));
            tvtotalExciseDuty.setVisibility(View.VISIBLE);
        }else{
            tvtotalExciseDuty.setVisibility(View.GONE);
        }

        if(trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_SALES_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()||
                trxHeaderDO.trxType==TrxHeaderDO.get_TRXTYPE_SAVED_ORDER()){

            // Attribute1 holds the free-goods tax, rounded to 2 places. Example: tax 15, excise 5,
            // free-goods 2.5 prints 7.5 + 2.5 = 10 in amountFormate's pattern; the excise is left
            // out of both sides.
            double totalFreeGoodsTax=StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1),2);
            tvInvoiceTax.setText("Tax Value(Tax + Order VAT) : " + amountFormate.format(
                    trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount-totalFreeGoodsTax)+" + " + amountFormate.format(totalFreeGoodsTax)+" = " + amountFormate.format(
                            trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount));
            tvInvoiceTax.setVisibility(View.VISIBLE);
            // The other-discount line shows only when the ORG_CODE preference matches the Saudi
            // sales organisation code.
            if(preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)){
                tvOtherDiscount.setText("Other Discount Amount : " + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount));
                tvOtherDiscount.setVisibility(View.VISIBLE);
            }else{
                tvOtherDiscount.setVisibility(View.GONE);
            }
        }else{
            tvInvoiceTax.setVisibility(View.GONE);
            tvOtherDiscount.setVisibility(View.GONE);
        }


        // Overrides the texts and visibility set above for PreSales salesmen; "5" means five
        // detail lines, whatever their quantities.
        if (preference.getStringFromPreference(Preference.SALESMAN_TYPE, "").equalsIgnoreCase("PreSales")) {
            tvnoofsku.setText("" + trxHeaderDO.arrTrxDetailsDOs.size());
            tvInvoiceTax.setVisibility(View.GONE);
            tvOtherDiscount.setVisibility(View.GONE);
            tvtotalExciseDuty.setVisibility(View.GONE);
        } else {
            tvnoofsku.setText(totalNoOfCS + " CS, " + totalNoOfPC + " PC");
        }
    }

    /**
     * Fills discount, tax, order value and net total. Delivered presales orders read the Ref
     * fields, all others the plain ones. Net = amount - discount - other discount + tax +
     * round-off: 100 - 10 - 2 + 13.5 + 0.01 = 101.51. Tax shown excludes excise while the net adds
     * the full tax, and the order value includes replacementAmount.
     */
    private void getTotalAmountWithDiscountAfterDelivery() {
        if (trxHeaderDO != null) {

            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() && trxHeaderDO.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()) {
                tvDiscValue.setText(amountFormate.format(trxHeaderDO.totalDiscountAmountRef));
                tvTaxValue.setText(amountFormate.format(trxHeaderDO.totalTAXAmountRef-trxHeaderDO.totalExciseDutyAmountRef));
                tvOrderValue.setText(amountFormate.format(trxHeaderDO.totalAmountRef+trxHeaderDO.replacementAmount));
                tvTotalValue.setText(amountFormate.format(trxHeaderDO.totalAmountRef - trxHeaderDO.totalDiscountAmountRef - trxHeaderDO.totalOtherDiscountAmountRef + trxHeaderDO.totalTAXAmountRef + StringUtils.getDouble(trxHeaderDO.Attribute9Ref)));
            } else {
                tvDiscValue.setText(amountFormate.format(trxHeaderDO.totalDiscountAmount));
                tvTaxValue.setText(amountFormate.format(trxHeaderDO.totalTAXAmount-trxHeaderDO.totalExciseDutyAmount));
                tvOrderValue.setText(amountFormate.format(trxHeaderDO.totalAmount+trxHeaderDO.replacementAmount));
                tvTotalValue.setText(amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount + trxHeaderDO.totalTAXAmount + StringUtils.getDouble(trxHeaderDO.Attribute9)));
            }
            // The replacement value is shown with a leading minus sign, e.g. "-12.50".
            tvReplacementValue.setText("-"+amountFormate.format(trxHeaderDO.replacementAmount));
            // Show the order level discount amount when present
            if(!TextUtils.isEmpty(trxHeaderDO.Attribute4)){
                tvOtherDiscount.setVisibility(View.VISIBLE);
                tvOtherDiscount.setText(getResources().getString(R.string.Order_Discount_Amount_col)+amountFormate.format(StringUtils.getDouble(trxHeaderDO.Attribute4)));
            }
        }
    }

    /**
     * Reuses the payment-mode popup as a printer chooser: the cash button opens the Arabic
     * connector with the duplicate-sales call code, the credit button opens the backup connector
     * with the plain sales code. Both pass print type 1 and the Reprint suffix.
     */
    private void showPrintModePopup() {

        View view = inflater.inflate(R.layout.payment_mode_popup, null);
        final CustomDialog customDialog = new CustomDialog(this, view);
        customDialog.setCancelable(true);
        Button btnCashPayment = (Button) view.findViewById(R.id.btn_CashPayment);
        Button btnChequePayment = (Button) view.findViewById(R.id.btn_ChequePayment);
        Button btnCreditPayment = (Button) view.findViewById(R.id.btn_CreditPayment);

        TextView tv_poptitle = (TextView) view.findViewById(R.id.tv_poptitle);
        tv_poptitle.setText("Please select \nprint mode.");

        btnCashPayment.setBackgroundResource(R.drawable.btn_dotmatrix);
        btnCreditPayment.setBackgroundResource(R.drawable.btn_zebra);
        btnChequePayment.setVisibility(View.GONE);
        btnCreditPayment.setVisibility(View.VISIBLE);

        btnCashPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
                Intent intent = new Intent(OrderSummaryDetail.this, PrinterConnectorArabic.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES_DUPLICATE);
                intent.putExtra("trxHeaderDO", trxHeaderDO);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("str", " - Reprint");
                intent.putExtra("print_type", 1);
                startActivity(intent);
            }
        });

        btnCreditPayment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                customDialog.dismiss();
                Intent intent = new Intent(OrderSummaryDetail.this, ZebraPrinterConnectorBackup.class);
                intent.putExtra("CALLFROM", CONSTANTOBJ.PRINT_SALES);
                intent.putExtra("trxHeaderDO", trxHeaderDO);
                intent.putExtra("mallsDetails", mallsDetails);
                intent.putExtra("str", " - Reprint");
                intent.putExtra("print_type", 1);
                intent.putExtra("From","OrderSummary");
                startActivity(intent);
            }
        });

        // Clicks the credit button at once, so that printer path starts without waiting for a
        // choice and the dialog is dismissed by that handler.
        btnCreditPayment.performClick();
    }
    /**
     * Builds a warning for a paid order from arrReceiptsForTrxCode. A comma in the result means
     * the invoice sits on another receipt: the user is told to cancel that first and the
     * VOID_CANCLE tag closes the screen. Without a comma the user is asked to revert the payment,
     * tagged PaymentVoid.
     */
    private void showReceiptListAgainstOrder() {

        if (trxHeaderDO != null && trxHeaderDO.trxCode != null && arrReceiptsForTrxCode != null && arrReceiptsForTrxCode.size() > 0) {
            String strReceiptStatus = "";

            // Look for receipts other than the current invoice
            if (arrReceiptsForTrxCode.size() > 1) {
                // Each non-matching code overwrites the text, so it ends as the last one plus a
                // comma: for [T1, T2] with header T1 the result is "T2,".
                for (String trxCode : arrReceiptsForTrxCode) {
                    if (!trxCode.equalsIgnoreCase(trxHeaderDO.trxCode)) {
                        strReceiptStatus = trxCode + ",";
                    }
                }
            } else {
                strReceiptStatus = "" + arrReceiptsForTrxCode.get(0);
            }

            if (trxHeaderDO != null && !trxHeaderDO.trxCode.isEmpty() && trxHeaderDO.isPaymentDone) {
                if(strReceiptStatus.contains(",")){
                    // Need to cancle the receipt first
                    showCustomDialog(this, getResources().getString(R.string.warning), "Current invoice [" + trxHeaderDO.trxCode + "] is available in Other receipts(" + strReceiptStatus+")" +". Please cancle the receipt first.", getResources().getString(R.string.OK), null, "VOID_CANCLE", false);
                }else{
                    // when reciept not avaiable for any other invoices
                    showCustomDialog(this, getResources().getString(R.string.warning), "Payment is done against this invoice with Receipt No:" + receiptId + ", Do you want to revert the payment?", getResources().getString(R.string.Yes), getResources().getString(R.string.No), "PaymentVoid", false);

                }


            }
        }
    }

    /**
     * Shows the passcode popup and checks the entry. Empty, already used, or not matching the
     * value mapped to the shown request key gets a warning and the popup stays. A match closes it
     * and starts the void that str names: cancleOrder with the passcode as its remarks, or
     * canclePayment with the chosen reason.
     */
    public void showPassCodeDialog(final String str) {
        View view = inflater.inflate(R.layout.passcode_popup, null);
        // Popup width is the stored display width minus 40, e.g. 280 when the preference holds its
        // default of 320.
        final CustomDialog customDialog = new CustomDialog(this, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvTitlePopup = (TextView) view
                .findViewById(R.id.tvTitlePopup);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        Button btnOk = (Button) view.findViewById(R.id.btnOk);
        final EditText etPassCode = (EditText) view
                .findViewById(R.id.etPassCode);
        final TextView tvPasscodeKey = (TextView) view
                .findViewById(R.id.tvPasscodeKey);

        TextView tvPasscodeTitle = (TextView) view.findViewById(R.id.tvPasscodeTitle);
        tvPasscodeTitle.setText(getString(R.string.Void));
        customDialog.setCancelable(true);

        etPassCode.setHint("" + getString(R.string.Enter_Passcode));

        tvTitlePopup.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        btnOk.setTypeface(AppConstants.SanFranciscoDisplay_Semibold);
        etPassCode.setTypeface(AppConstants.SanFranciscoDisplay_Medium);

        ivClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if(customDialog !=null) {
                    if (customDialog.isShowing())
                        customDialog.dismiss();
                }

            }
        });

        // Only the first key the iterator returns is used; HashMap order is unspecified, so which
        // key appears depends on the map's contents.
        if(hmPasscodeKeyValue!=null && hmPasscodeKeyValue.keySet()!=null && hmPasscodeKeyValue.keySet().size()>0){
            Set<String> setKeys=hmPasscodeKeyValue.keySet();
            if(setKeys!=null&& setKeys.size()>0){
                Iterator<String>iterator=setKeys.iterator();
                if(iterator.hasNext()){
                    requestKey=iterator.next();
                }
                tvPasscodeKey.setVisibility(View.VISIBLE);
                tvPasscodeKey.setText("Request Key : "+requestKey);
            }else {
                tvPasscodeKey.setVisibility(View.GONE);
            }
        }

        btnOk.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (etPassCode.getText().toString().equalsIgnoreCase("")) {
                    showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "ReasonShowAgain");
                } else {
                    String passCode = etPassCode.getText().toString();
                    // The entry is also kept in the base class field passCodeTemp.
                    passCodeTemp = etPassCode.getText().toString();
                    if (TextUtils.isEmpty(passCode)) {
                        showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning), getString(R.string.Passcode_field_not_empty), getResources().getString(R.string.OK), null, "");
                    } else if (vecUsedPasscodes_VOID != null && vecUsedPasscodes_VOID.contains(passCode)) {
                        showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning), getString(R.string.Entered_passcode_already_used), getResources().getString(R.string.OK), null, "");
                    } else if (vecUnusedPasscodes_VOID != null && vecUnusedPasscodes_VOID.contains(passCode)&&(hmPasscodeKeyValue!=null&&
                            hmPasscodeKeyValue.get(requestKey).equalsIgnoreCase(""+passCode))) {

                        if (customDialog != null)
                            if (customDialog.isShowing())
                                customDialog.dismiss();
                        // A plain void goes through cancleOrder with the passcode passed as the
                        // remarks, and a payment void goes through canclePayment with the chosen
                        // reason. The first branch matches only when str equals "Void"
                        // ignoring case.
                        if (!str.isEmpty() && str.equalsIgnoreCase("Void")) {
                            cancleOrder(""+passCode);
                        }else if(!str.isEmpty() && str.equalsIgnoreCase("PaymentVoid")){
                            canclePayment(voidReason);
                        }
                    } else {
                        showCustomDialog(OrderSummaryDetail.this, getResources().getString(R.string.warning), getString(R.string.enter_valid_passcode), getResources().getString(R.string.OK), null, "");
                    }

                }

            }
        });

        // Shown only if not already visible, so a second call does not show the same dialog twice.
        if (!customDialog.isShowing())
            customDialog.showCustomDialog();
    }

    /**
     * Builds a text-style invoice PDF. A worker thread loads contact settings, tax code, phone,
     * branch, company name and customer item codes, and moves every replacement or non-sellable
     * line out of headerDO's detail list into its replacement list. The UI thread then writes
     * pages until isPageFinished and adds the common footer.
     */
    private void createPDF(TrxHeaderDO headerDO, final JourneyPlanDO journeyPlanDO) {
        showLoader("Creating PDF`...");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                App_SupervisorName=SettingsOrgDA.getSettingValueStringByName("App_SupervisorName");
                App_SupervisorMobile=SettingsOrgDA.getSettingValueStringByName("App_SupervisorMobile");
                App_SupervisorEmail=SettingsOrgDA.getSettingValueStringByName("App_SupervisorEmail");
                App_FinanceManagerName=SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerName");
                App_FinanceManagerMobile=SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerMobile");
                App_FinanceManagerEmail=SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerEmail");
                headerDO.taxCode=new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                headerDO.phoneNumber=new CommonDA().getUserPhoneNumber(preference.getStringFromPreference(Preference.EMP_NO,""));
                headerDO.branch=new CommonDA().getRouteArea(preference.getStringFromPreference("ROUTE_CODE",""));
                headerDO.companyName=new MasterDA().getSettingsValueStr(SettingsDO.get_COMPANY_NAME());
                hmCustomerSpecificItemCodes = new CommonDA().getCustomerSpecificItemCodes(headerDO, preference.getStringFromPreference(Preference.EMP_NO, ""));
                String Office_Address_English=SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                String Office_Address_Arabic=SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");

                // The split lists are cleared first so a repeat call does not add lines twice; the
                // FOC list stays empty since nothing adds to it here.
                headerDO.arrNormalTrxDetailsDOs.clear();
                headerDO.arrReplacementTrxDetailsDOs.clear();
                headerDO.arrFOCTrxDetailsDOs.clear();
                for (int i = 0; i < headerDO.arrTrxDetailsDOs.size(); i++) {
                    if (headerDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())
                            || headerDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())
                            || headerDO.arrTrxDetailsDOs.get(i).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE_EXPIRY())
                            ) {
                        headerDO.arrReplacementTrxDetailsDOs.add(headerDO.arrTrxDetailsDOs.get(i));
                    }
                }
                // Changes headerDO's own detail list; when headerDO is the screen's header,
                // arrayList and the adapter see the shorter list.
                headerDO.arrTrxDetailsDOs.removeAll(headerDO.arrReplacementTrxDetailsDOs);
                headerDO.arrTrxDetailsDOs.removeAll(headerDO.arrFOCTrxDetailsDOs);
                OrderSummaryDetail.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoader();
                        try {

                            // Files go under the app's external Invoice directory in a pdfdemo
                            // folder; mkdir creates only that last folder.
                            File docsFolder = new File(getExternalFilesDir("Invoice"), "pdfdemo");
                            if (!docsFolder.exists()) {
                                docsFolder.mkdir();
                            }
                            Date now = new Date();
                            // Names the file to the second, so two PDFs made within one second
                            // share a name and the second write replaces the first.
                            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(now);

                            File pdfFile = new File(docsFolder + "/" + timestamp + ".pdf");
                            FileOutputStream fileOutputStream = new FileOutputStream(pdfFile);
                            Document document = new Document();
                            PdfWriter.getInstance(document, fileOutputStream);
                            document.open();

                            // All pagination state is reset before page one, because these fields
                            // keep their values from any earlier run.
                            pageCount = 0;
                            lineNo=0;
                            linePrintedCount=0;
                            isFirstObjCompleted = false;
                            isSecondObjCompleted=false;
                            isThirdObjCompleted=false;
                            isPageFinished=false;
                            do {
                                remainingLinesPerPage = maxLinesPerPage;
                                pageCount++;
                                addNewLines(document, logoSpace);
                                // Print Header
                                printOrderHeaderFullNew(document, journeyPlanDO, headerDO, Office_Address_English, Office_Address_Arabic, pageCount);
                                // Print all items
                                printOrderDetailsInnerArabicFull(document, journeyPlanDO, headerDO, getString(R.string.sales), headerDO.trxType, new ArrayList<RoundDO>(), isNewPriceApplicable, true, hmCustomerSpecificItemCodes, headerDO.arrTrxDetailsDOs.size() <= 0 || (!headerDO.isReplacementPrinted && headerDO.isReplacementToPrint));
                                // An unfinished page is padded to exactly zero lines left: with 30
                                // lines free, 22 blank lines then the 8 bottom lines are written.
                                // With 5 free, only the 8 bottom lines go out, ending 3 lines over
                                // budget.
                                if (!isPageFinished) {
                                    // Fill the rest of the page
                                    if (remainingLinesPerPage > bottomSpace) {
                                        addNewLines(document, remainingLinesPerPage - bottomSpace);
                                    }
                                    addNewLines(document, bottomSpace);
                                }
                            } while (!isPageFinished);

                            // Print common footer
                            String data1=getString(R.string.Preseller_Signature);
                            String data2=getString(R.string.Customer_Signature);
                            String data3="";
                            // Written once, after the page loop, under the totals on the last
                            // page.
                            printCommonFooternew_(document, data1, data2, data3, headerDO, App_SupervisorName, App_SupervisorMobile, App_SupervisorEmail, App_FinanceManagerName, App_FinanceManagerMobile,App_FinanceManagerEmail, journeyPlanDO);

                            addNewLines(document, bottomSpace);

                            document.close();
                            hideLoader();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Each blank line goes through writeLine, so it also costs one line of the page budget and
     * takes a line number.
     */
    private void addNewLines(Document document, int count) {
        for (int i = 0; i < count; i++) {
            writeLine(document, "\n");
        }
    }

    public void writehorinzontaldivider(Document document)
    {
        String line = "____________________________________________________________________________________________________________________________________________________";
        // The underscore run is cut to 136 characters, then a space and CRLF are added.
        String formatted = String.format("%1$-136.136s \r\n", line);
        writeLine(document, formatted);
    }
    /**
     * Writes the footer on the last page: the contact line, sales type and credit terms, then the
     * signature line, six lines in all. For any payment type other than cash, the due days come
     * from the customer's payment term code and the due date from CalendarUtils.getOverDueDate;
     * cash keeps 0 days, N/A and the CASH label.
     */
    private void printCommonFooternew_(Document document,String salesSignatue,String custSignatue,String StampSignatue, TrxHeaderDO trxHeaderDO, String App_SupervisorName,String App_SupervisorMobile,String App_SupervisorEmail,String App_FinanceManagerName,String App_FinanceManagerMobile,String App_FinanceManagerEmail,final JourneyPlanDO journeyPlanDO) {

        addNewLines(document, 1);
        String paymentTerms ="N/A";
        int cintNext_DueDays=0;
        String salesType="CASH";
        if (trxHeaderDO.paymentType != TrxHeaderDO.get_TRX_PAYMENT_TYPE_CASH()) {
            cintNext_DueDays=  StringUtils.getInt(journeyPlanDO.paymentTermCode);
            paymentTerms=CalendarUtils.getOverDueDate(cintNext_DueDays);
            salesType="CREDIT";
        }
        writeLine(document, String.format("%1$-20.40s %2$-120.120s\r\n", "", " In case of any sales inquiries please contact "+ App_SupervisorName + ",Phone: "+ App_SupervisorMobile + ", Email: "+ App_SupervisorEmail));

        // A credit order whose replacement is already printed gets two blank lines instead of the
        // two terms rows, so the footer stays six lines either way.
        if (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && trxHeaderDO.isReplacementPrinted) {
            addNewLines(document, 2);
        } else{
            String str1 = "SALES TYPE";
            String str2 = salesType;
            String str3 = "";
            String str4 = "";
            // Four columns of 17, 43, 17 and 43 characters with single spaces between them; longer
            // values are cut to their width.
            String formatted = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1, str2, str3, str4);
            writeLine(document, formatted);
            String str1a = "TERMS OF CREDIT";
            String str2a = "" + cintNext_DueDays;
            String str3a = "NEXT DUE DATE";
            String str4a = paymentTerms;

            formatted = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1a, str2a, str3a, str4a);
            writeLine(document, formatted);
        }
        String strTitle,
                strName;
        String TitleDetailsNewPL = salesSignatue.toUpperCase() + "___________________";
        String NameDetails = custSignatue.toUpperCase() + "___________________";
        strTitle = TitleDetailsNewPL;
        strName = NameDetails;
        addNewLines(document, 1);
        // The customer signature prints on the left and the preseller's on the right, each padded
        // or cut to 60 characters.
        String formatted = String.format("%1$-60.60s %2$-60.60s", strName, strTitle);
        writeLine(document, formatted);
    }
    /**
     * Called once per page. Prints the next part of the normal item list until
     * isFirstObjCompleted, then the replacement list until isSecondObjCompleted. When both are
     * done it sets isPageFinished and writes the totals block on this same page.
     */
    private void printOrderDetailsInnerArabicFull(Document document, JourneyPlanDO journeyPlanDO, TrxHeaderDO headerDO, String str, int orderType, ArrayList<RoundDO> rdoArray, boolean isNewPriceApplicable, boolean isVATApplicable, HashMap<String, String> hmCustomerSpecificItemCodes, boolean isReplacementPrinted) {

        if (!isFirstObjCompleted) {
            if (headerDO.arrTrxDetailsDOs.size() <= 0) {
                isFirstObjCompleted = true;
            } else {
                // Lines left to print in this list: with 20 lines and 12 already printed, 8
                // remain.
                remainingLineItems = headerDO.arrTrxDetailsDOs.size() - linePrintedCount;
                printOrderDetailsItemInnerArabicFull(document, headerDO, headerDO.arrTrxDetailsDOs, AppConstants.SALES_PRINT_TITLE, orderType, rdoArray, isNewPriceApplicable, isVATApplicable, hmCustomerSpecificItemCodes);
            }
        }

        if (isFirstObjCompleted && !isSecondObjCompleted) {
            if (headerDO.arrReplacementTrxDetailsDOs.size() <= 0) {
                isSecondObjCompleted = true;
            } else {
                remainingLineItems = headerDO.arrReplacementTrxDetailsDOs.size() - linePrintedCount;
                printOrderDetailsItemInnerArabicFull(document, headerDO, headerDO.arrReplacementTrxDetailsDOs, AppConstants.RETURN_PRINT_TITLE, orderType, rdoArray, isNewPriceApplicable, isVATApplicable, hmCustomerSpecificItemCodes);
            }
        }

        if (isSecondObjCompleted) {
            isPageFinished = true;
        }
        // The amount-in-words subunit follows the currency: Halala for Saudi, Baiza for Oman, Fils
        // for the UAE and any other code.
        if (isPageFinished) {
            String word = "Fils";
            if(headerDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)){
                word = "Halala";
            }else if(headerDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_UAE)){
                word ="Fils";
            }else if(headerDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_OMAN)){
                word="Baiza";
            }

            String str1 = "Sales Total";
            // Sales Total subtracts replacementAmount from totalAmount, while Sales Excl VAT
            // subtracts only the trade discount: amount 200, replacement 20, discount 10 give 180
            // and 190.
            String str2 = "" + amountFormate.format(headerDO.totalAmount-headerDO.replacementAmount);
            String formattedRound = String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);

            str1 = "Retutn Total";str2= "" + amountFormate.format(headerDO.replacementAmount);
              formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);

            str1 = "Trade Discount";str2= "" + amountFormate.format(headerDO.totalDiscountAmount);
            formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);


            str1 = "Sales Excl VAT";str2= "" + amountFormate.format(headerDO.totalAmount-headerDO.totalDiscountAmount);
            formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);

            str1 = "Vat Amount";str2= "" + amountFormate.format(headerDO.totalTAXAmount);
            formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);

            // Total Incl VAT = amount - discount + tax; with 200, 10 and 9.5 it prints 199.5.
            str1 = "Total Incl VAT";str2= "" + amountFormate.format(headerDO.totalAmount-headerDO.totalDiscountAmount+headerDO.totalTAXAmount);
            formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);

            str1 = "Currency";str2= headerDO.currencyCode;
            formattedRound = "" + String.format("%1$100.100s %2$20.20s\r\n", str1, str2);
            writeLine(document, formattedRound);
            // The formatted total is parsed back to a float and turned into words with the
            // currency code in front and the subunit word chosen above.
            String RuppeesWord=headerDO.currencyCode+ " " +new NumberUtils().convertNumtoLetter(StringUtils.getFloat(amountFormate.format(headerDO.totalAmount-headerDO.totalDiscountAmount+headerDO.totalTAXAmount)), word);
            formattedRound = String.format("%1$-120.120s\r\n", "Amount In Words : "+ RuppeesWord);
            writeLine(document, formattedRound);

            // The totals block wrote 8 lines; padding down to 14 free lines leaves room for the
            // 6-line footer and the 8 bottom lines createPDF writes after it.
            int remaining = remainingLinesPerPage - 14;
            if (remaining > 0)
                addNewLines(document, remaining);
        }
    }


    /**
     * Prints one section for the given list: a blank line, title, dividers, two-row column header,
     * as many item rows as fit from linePrintedCount on, and a TOTAL row. The price, amount and
     * total columns print amountFormate.format(0); quantity, UOM, VAT percent and VAT amount come
     * from the line. When the list runs out, the next completion flag is set.
     */
    private void printOrderDetailsItemInnerArabicFull(Document document, TrxHeaderDO headerDO, ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String title, int orderType, ArrayList<RoundDO> rdoArray, boolean isNewPriceApplicable, boolean isVATApplicable, HashMap<String, String> hmCustomerSpecificItemCodes) {

        boolean isTaxAvailable = false;
        if (headerDO.arrTrxDetailsDOs != null && headerDO.arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO tddo : headerDO.arrTrxDetailsDOs) {
                if (tddo.taxPercentage > 0) {
                    isTaxAvailable = true;
                    break;
                }
            }
        }

        // Items that fit on one page with header, totals and footer, at two lines per item: (66 -
        // (10 + 6 + 8 + 8 + 4 + 6 + 8)) / 2 = (66 - 50) / 2 = 8.
        int maxLineItemsPages = ((maxLinesPerPage - (header + logoSpace + itemHeaderEnglish + 8 + itemTotal + footer + bottomSpace)) / 2);

        // True on a fresh page (at least 50 lines left after logo and header) when no more than 8
        // lines remain and no list follows; then every remaining row prints without a per-row
        // space check.
        boolean isItemCountAdded = ((remainingLinesPerPage >= maxLinesPerPage - (header + logoSpace)) && remainingLineItems <= maxLineItemsPages && (isFirstObjCompleted || headerDO.arrReplacementTrxDetailsDOs.size() <= 0)) ? true : false;

        // A section starts only with more than 20 lines free, and not for a single last line
        // unless it fits with the totals or a replacement list still follows; such a line waits
        // for the next page.
        if (isPageAvailable(20) && (remainingLineItems != 1 || isItemCountAdded
                || (!isFirstObjCompleted && headerDO.arrReplacementTrxDetailsDOs.size() > 0))) {

            addNewLines(document, 1);
            String formattedHeadNew = "";
            // The section title is placed after 25 blank columns.
            formattedHeadNew = String.format("%1$-25.25s %2$-15.15s %3$-5.5s", "", title, "");
            writeLine(document, formattedHeadNew);
            addNewLines(document, 1);
            writehorinzontaldivider(document);

            formattedHeadNew = String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n", "SNo", "Item", "Description", "List Price", "UOM", "Qty", " Sell", "Amount", "VAT%", "Vat Amount", "Amount Incl", "");
            writeLine(document, formattedHeadNew);
            formattedHeadNew = String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n", "", "", "", "", "", "", "Price", "", "", "", "VAT  ", "");
            writeLine(document, formattedHeadNew);

            writehorinzontaldivider(document);

            addNewLines(document, 1);


            // Print the item lines that fit on this page
            for (int i = linePrintedCount; ((i < arrTrxDetailsDOs.size()) && ((isItemCountAdded) ? true : isPageAvailable(12))); i++) {

                // Unless isItemCountAdded already ensured room, each row needs
                // isPageAvailable(12), more than 12 free lines, to keep space for the section's
                // closing lines.
                remainingLineItems--;
                TrxDetailsDO tdo = arrTrxDetailsDOs.get(i);
                String formattedRound2 = "";
                String value5 = tdo.unitBarCode;
                // The first column is the 1-based position in the list; a customer-specific code
                // replaces the item code when the map has it, and the quantity is quantityLevel1
                // cut to int.
                String formatted = String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n", "" + (i + 1), "" + hmCustomerSpecificItemCodes != null && hmCustomerSpecificItemCodes.containsKey(tdo.itemCode) ? hmCustomerSpecificItemCodes.get(tdo.itemCode) : "" + tdo.itemCode,
                        "" + tdo.itemDescription, amountFormate.format(0), tdo.UOM, (int) tdo.quantityLevel1, amountFormate.format(0), amountFormate.format(0), amountFormate.format(tdo.taxPercentage), amountFormate.format(tdo.taxAmount), amountFormate.format(0), "");
                formattedRound2 = formattedRound2 + formatted;
                writeLine(document, formattedRound2);

                // A line with a unit barcode gets a second row showing it in the description
                // column, which costs one more page line.
                if (!TextUtils.isEmpty(value5)) {
                    formatted = "" + String.format("%1$-3.3s %2$-10.10s %3$-31.30s %4$10.10s %5$5.5s %6$6.6s %7$11.10s %8$12.11s %9$5.5s %10$8.7s %11$12.11s %12$7.7s \r\n", "", "", value5, "", "", "", "", "", "", "", "", "");
                    writeLine(document, formatted);
                }

                // With one line left after this row and no following list, the loop stops here
                // without advancing linePrintedCount, so the next page resumes at this same index.
                if (remainingLineItems == 1 && !isItemCountAdded && (isFirstObjCompleted || headerDO.arrReplacementTrxDetailsDOs.size() <= 0)) {
                    break;
                }

                linePrintedCount++;
            }
            addNewLines(document, 1);
            writehorinzontaldivider(document);
            String line3 = String.format("%1$-10.10s %2$-30.30s %3$1.1s %4$9.9s %5$12.12s %6$9.9s %7$10.10s %8$13.13s %9$14.14s %10$13.13s\r\n", "", "TOTAL", "", "", "", "", "", amountFormate.format(0), amountFormate.format(0) + " ", "" + amountFormate.format(0));
            writeLine(document, line3);
            addNewLines(document, 1);
        }

        // When the list is exhausted, the index resets for the next list and the first unset
        // completion flag is set: the normal list first, then the replacement list.
        if (linePrintedCount >= arrTrxDetailsDOs.size()) {
            linePrintedCount = 0;
            if (!isFirstObjCompleted) {
                isFirstObjCompleted = true;
            } else if (isFirstObjCompleted) {
                isSecondObjCompleted = true;
            } else if (isSecondObjCompleted) {
                isThirdObjCompleted = true;
            }
        }
    }

    /**
     * True only when more than copySpace lines remain: 21 free with copySpace 20 gives true, 20
     * gives false.
     */
    private boolean isPageAvailable(int copySpace) {

        int remainingPages = remainingLinesPerPage - copySpace;
        if (remainingPages > 0) {
            return true;
        }
        return false;

    }

    /**
     * Writes the 10 header lines of each page: company, TRN, document title, branch, page number,
     * then five two-column customer/order rows. The title reads TAX CREDIT NOTE once the sales
     * list is done, when there are no sales lines, for return orders, or for a credit order with a
     * replacement still to print; otherwise TAX INVOICE.
     */
    private void printOrderHeaderFullNew(Document document, final JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,String innerOfficeAddressEng,String innerOfficeAddressArabic, int i) {

        String str, formattedRound, value1 = "";
        str = journeyPlanDO.arabicSiteName;
        String str1 = journeyPlanDO.ArabicAddress;

        value1 = trxHeaderDO.companyName;
        int totalLineMax = 78;
        int lengthValue = value1.length();
        int max1 = (totalLineMax - lengthValue) / 2;
        String format = "%1$-" + max1 + "." + max1 + "s %2$-" + lengthValue + "." + lengthValue + "s \r\n";
        formattedRound = String.format("%1$-120.120s\r\n", value1);
        writeLine(document, formattedRound);
        value1 = "" + "TRN No. : " + trxHeaderDO.taxCode;
        formattedRound = String.format("%1$-120.120s\r\n", value1);
        writeLine(document, formattedRound);


        String InvoieOrCN="";
        if (isFirstObjCompleted || trxHeaderDO.arrTrxDetailsDOs.size() <= 0 || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() || (trxHeaderDO.paymentType == TrxHeaderDO.get_TRX_PAYMENT_TYPE_CREDIT() && !trxHeaderDO.isReplacementPrinted && trxHeaderDO.isReplacementToPrint)) {
            InvoieOrCN="TAX CREDIT NOTE";
            // Each title is centred by hand: 31 pad columns for the 15-character credit note
            // title, 33 for the 11-character invoice title.
            max1 = 31;
            int rightMaxAlign = 15;
            format = "%1$-" + max1 + "." + max1 + "s %2$-" + rightMaxAlign + "." + rightMaxAlign + "s \r\n";
            formattedRound = String.format(format, "", InvoieOrCN);
            writeLine(document, formattedRound);
        }else{
            InvoieOrCN="TAX INVOICE";
            max1 = 33;
            int rightMaxAlign = 11;
            format = "%1$-" + max1 + "." + max1 + "s %2$-" + rightMaxAlign + "." + rightMaxAlign + "s \r\n";
            formattedRound = String.format(format, "", InvoieOrCN);
            writeLine(document, formattedRound);
        }

        String destination="Branch : "+ trxHeaderDO.branch;
        totalLineMax = 78;
        lengthValue = destination.length();
        // The branch line is centred on 78 columns: for "Branch : North" (14 characters) the pad
        // is (78 - 14) / 2 = 32.
        max1=     (totalLineMax - lengthValue) / 2;
        format = "%1$-" + max1 + "." + max1 + "s %2$-" + lengthValue + "." + lengthValue + "s \r\n";
        formattedRound = String.format(format, "", destination);
        writeLine(document, formattedRound);


        // Page number is right-aligned in a 120-character field.
        formattedRound = String.format("%1$120.120s\r\n", "Page : " + i);
        writeLine(document, formattedRound);

        // The date part before "T" is reformatted from yyyy-MM-dd to dd/MM/yyyy.
        String dateTemp1=CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.trxDate.split("T")[0]);

        String str1a= "Customer Code : ";
        String str2a= journeyPlanDO.site;
        String str3a= "Order No : ";
        String str4a= trxHeaderDO.trxCode;

        String formatted = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1a, str2a, str3a, str4a);
        writeLine(document, formatted);

        String str1b= "Customer Name : ";
        String str2b= journeyPlanDO.siteName;
        String str3b= "Order Date : ";
        String str4b= dateTemp1;
        String formatted1 = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1b, str2b, str3b, str4b);
        writeLine(document, formatted1);

        String str1c= "Customer VAT # : ";
        String str2c= journeyPlanDO.Attribute15;
        String str3c= "Salesman : ";
        // Salesman is printed as "(user id)user name" from preferences.
        String str4c= "(" + preference.getStringFromPreference(Preference.USER_ID, "") + ")" + preference.getStringFromPreference(Preference.USER_NAME, "");
        String formatted2 = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1c, str2c, str3c, str4c);
        writeLine(document, formatted2);

        String str1d= "Customer Address : ";
        String str2d= journeyPlanDO.addresss1;
        String str3d= "Salesman Phone : ";
        String str4d= trxHeaderDO.phoneNumber;
        String formatted3 = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1d, str2d, str3d, str4d);
        writeLine(document, formatted3);

        String str1e= "Customer Phone : ";
        String str2e= journeyPlanDO.phoneNumber;
        String str3e= "Route Code : ";
        String str4e= preference.getStringFromPreference("ROUTE_CODE", "");
        String formatted4 = String.format("%1$-17.17s %2$-43.43s %3$-17.17s %4$-43.43s\r\n", str1e, str2e, str3e, str4e);
        writeLine(document, formatted4);
    }


    /**
     * Every PDF line passes through here: it spends one line of the page budget and prefixes the
     * running line number, so the 12th line starts with "12 ". Both counters change before
     * document.add, so they advance even when adding the paragraph fails.
     */
    private void writeLine(Document document, final String text) {
        try {
            remainingLinesPerPage--;
            lineNo++;
            document.add(new Paragraph((lineNo) + " " + text));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Renders the order as an image through the print utility, saves it to the req_images folder
     * on external storage and opens a share chooser with it attached. Before rendering it loads
     * promotions and offer items for the customer and collects the lines whose price was changed.
     */
    private void mailPrint(final JourneyPlanDO journeyPlanDO, final String arabicTag) {

        JourneyPlanDO tempDO = journeyPlanDO;
        // A null customer record is replaced by a lookup on the header's client code.
        if (journeyPlanDO == null)
            tempDO = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
        // Initialize promotions
        if (tempDO != null) {
            tempDO.userID = preference.getStringFromPreference(Preference.EMP_NO, "");
            promotionHandler = new PromotionHandler(tempDO, decimalFormat,curencyCode);
            promotionHandler.initalize();
            arrOfferItems=new VehicleDA().getOfferItems();
        }
        if(arrOfferItems!=null&& arrOfferItems.size()>0){
            trxHeaderDO.arrOfferItems=arrOfferItems;
        }


        ZebraPrintUtilsYaumiNew zebraPrintUtils = new ZebraPrintUtilsYaumiNew(this, arabicTag, preference.getStringFromPreference("Currency_Code", ""),AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);


        // A new list each time, holding only the lines with a positive priceUsedLevel1changevalue.
        trxHeaderDO.arrTrxDetailsDOsPrice = new ArrayList<>();

        if (trxHeaderDO.arrTrxDetailsDOs != null
                && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO trxDetailDo : trxHeaderDO.arrTrxDetailsDOs) {
                if (trxDetailDo.priceUsedLevel1changevalue > 0) {
                    trxHeaderDO.arrTrxDetailsDOsPrice.add(trxDetailDo);
                }
            }
        }

        final Bitmap bitmap = zebraPrintUtils.printOrderDetails(tempDO, trxHeaderDO, "", true, 1, "KSA", "", "abcdefgh","");
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/req_images");
        mediaStorageDir.mkdirs();
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_H_mm_ss", Locale.getDefault());
        // File names follow yyyy_MM_dd_H_mm_ss plus "_Image-Report.jpg".
        String date = df.format(new Date()) + "_Image-Report.jpg";
        File file = new File(mediaStorageDir, date);
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"receipts@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Receipt");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, " ");
        emailIntent.setType("image/*");
        try {
            // The image is written only when the file did not already exist. If saving fails,
            // nothing is shared.
            if (file.createNewFile()) {

                FileOutputStream ostream = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                ostream.close();
            }
        } catch (IOException e) {
            Log.d("SAVE FAILED", "could not save file");
            showCustomDialog(OrderSummaryDetail.this, getString(R.string.warning), "Could not save the image to share.", getString(R.string.OK), null, "");
            return;
        }
        // From Android 6 on, the file goes out as a content URI through the app's FileProvider
        // authority; older versions attach a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.gardania.panasonic.provider", file);
            emailIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        } else {
            Uri photoURI = Uri.fromFile(file);
            emailIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        // Gives the receiving app read access to the attached URI.
        emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(emailIntent, "Send your email in:"));
    }

}
