package com.gardania.alseer.salesman.utilities;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.norvazo.app.port.bluetooth.ZebraPrinterConnector;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.panasonic.R;
import com.zebraprintinglibrary.PrintLibrary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class ZebraPrintUtils {

    private Preference preference;

    private DecimalFormat deffAmt,qtyFormater;
    private DecimalFormat amountFormate;
    private Context context;
    private float amount;
    private float amountVas;
    int count = 0;
    private DecimalFormat deffQty;
    private String custArabicName;
    private int totaUnitQty;
    private int totalQty;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private float netSalesOrderAmountNew;

    private boolean isReturn;
    private int totalCaseQty;
    private float totalPaymentDetailAmount;
    private float totalPaymentDetailAmountNew;
    private float totalPaymentSummeryPrice;
    private float totalPaymentPDCPrice;
    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private String[] asRetrunOrderDetailsInner = null;
    private String[] asSales = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String[] asSalesSummary = null;
    private String[] asSalesSummary1 = null;
    private String[] asCollections = null;

    private String printSalesSummaryHeadder = "";
    private String printCollectionsHeadder = "";
    String strSalesSummaryLeble = "";
    String strTotalNoOfInvoices = "";
    String strTotalCollections_bottom = "";

    private String userMobileNumber = "";
    private String userVehicleNumber = "";
    private String userMovementNumber = "";


    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;

    private boolean isTestMode = false;
    private boolean isSinglelineDesc = false;


    private int printcount = 0;


    private boolean isFakePrice = true;

    private String s3 = "";
    private String s4 = "";
    private String curencyCode = "";

    private int TRX_TYPE_ORDER = 0;

    private BluetoothAdapter mBluetoothAdapter;
    private boolean status;
    private String[] Footernew;
    private String[] FooternewRight;
    private BluetoothSocket mmSocket;

    boolean stopWorker;

    private OutputStream mmOutputStream;
    private InputStream mmInputStream;

    float totalCasesNew;
    float totalCasesNewforReplace;
    float totalCasesforFOC;
    float totalDiscount;
    float totalDiscountforFOC;
    float totalDiscountforReplace;
    float totalOrderValue;
    float totalTaxAmnt;
    float totalUnitNew;
    float totalUnitNewforReplace;
    float totalUnitforFOC;

    private int totalStockInventorySummaryInventory = 0;
    private int totalNoOfChequesCollected = 0;
    private int maxPaymentSummeryCount = 26;
    private int outerCount = 0;
    private int innerCount = 0;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;
    private int maxPaymentDetailCount = 24;
    private int maxPaymentDetailBottom = 20;
    private int maxPaymentSingleDetailBottom = 20;
    private float totalSalesEOT = 0.0F;
    private float totalNetSalesEOT = 0.0F;
    private float totalDiscountEOT = 0.0F;
    private float totalDiscountEOTReturn = 0.0F;
    private float totaldamageEOT = 0.0F;




    public ZebraPrintUtils(Context context, String currencyLabel, String curencyCode, int decimalPlaces) {
        this.context = context;
        this.curencyCode = curencyCode;
        preference = new Preference(this.context);


        // The first assignment is replaced on the next line. Only the pattern and the settings
        // below take effect.
        deffAmt = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en_US"));
        deffAmt = new DecimalFormat("##.###");
        // Minimum and maximum fraction digits are equal, so every value shows exactly
        // decimalPlaces digits. With 2, 5 prints as "5.00" and 1.2 as "1.20".
        deffAmt.setMinimumFractionDigits(decimalPlaces);
        deffAmt.setMaximumFractionDigits(decimalPlaces);
        // new DecimalFormat(pattern) takes the default locale's symbols. Setting them here keeps
        // separators from following the device locale.
        deffAmt.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));

        qtyFormater = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en_US"));
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(decimalPlaces);
        qtyFormater.setMaximumFractionDigits(decimalPlaces);
        qtyFormater.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));

        amountFormate = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en_US"));
        // DecimalFormat uses only the last grouping interval of a pattern, so this groups by
        // three. With 2 decimal places, 1234567 prints as "1,234,567.00".
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(decimalPlaces);
        amountFormate.setMaximumFractionDigits(decimalPlaces);
        amountFormate.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));
        custArabicName = context.getResources().getString(R.string.cancel);

    }

    public void print(Bitmap itemPrintBitMap) {
        try {
            ((BaseActivity) context).hideLoader();
            String cp = PrintLibrary.getPrinterZebraService().setImageToPrinter();
            PrintLibrary.getPrinterZebraService().sendText(cp);
            // The width is fixed at 830 whatever the bitmap's own width, here 930 from
            // savePaymentSummary, while the height follows the bitmap.
            PrintLibrary.getPrinterZebraSingleton().printImage(0, itemPrintBitMap, 830, itemPrintBitMap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
            ((ZebraPrinterConnector) context).disconnect();
        }
    }

    File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");


    public Bitmap savePaymentSummary(String retId, Vector<Customer_InvoiceDO> paymentSummeryDOs, String strReportFromDate, String strReportEndDate, boolean isDupliacated, boolean isEOT, String aedCurrency) {
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        dir.mkdirs();
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        // nextInt(101) yields 0..100, so names run from Image-100 to Image-200. A name already
        // taken is deleted and overwritten, so two calls can share one file.
        String fname = "Image-" + (n + 100) + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();

        try {
            // If mkdirs above failed, this throws, and nothing is drawn or written.
            FileOutputStream out = new FileOutputStream(file);
            int detailCount = 0;
            int chequeCount = 0;
            for (int i = 0; i < paymentSummeryDOs.size(); i++) {
                Customer_InvoiceDO customer_invoiceDO = paymentSummeryDOs.get(i);
                if (customer_invoiceDO.vecPaymentDetailDOs != null) {
                    // each receipt with details is counted once
                    for (int j = 0; j < customer_invoiceDO.vecPaymentDetailDOs.size(); j++) {
                        // The type is compared ignoring case, and any type other than CASH counts
                        // one cheque for the whole receipt. A null reciptType throws, which the
                        // catch below absorbs, and the method then returns a decode of a partly
                        // written file.
                        if (!customer_invoiceDO.reciptType.equalsIgnoreCase("CASH")) {
                            chequeCount++;
                        }
                        detailCount += customer_invoiceDO.vecPaymentDetailDOs.size();
                        break;
                    }
                }
            }


            // Height is budgeted before drawing. Each receipt and each detail row gets 35px, each
            // non-cash receipt another 25px, and a fixed 14*25 plus 500 covers the logo, titles
            // and headers. For example, 3 receipts, one non-cash with 2 details, gives (2+3)*35 +
            // 1*25 + 350 + 500 = 1050px. Lines drawn past that height fall off the bitmap.
            int height = ((detailCount + paymentSummeryDOs.size()) * 35) + (chequeCount * 25) + (14 * 25) + 500;
            Bitmap localBitmap = Bitmap.createBitmap(930, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(localBitmap);

            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, 930, height, paint);


            Bitmap itemPrintBitMap = getBitmapLogo(retId);

            int y = 0;

            canvas.drawBitmap(itemPrintBitMap, 60, y, null);

            // The first text baseline sits 201px below the logo's top, so a logo taller than that
            // overlaps the label.
            y = y+ 201;




            // The label depends only on whether aedCurrency is empty or null. isDupliacated is not
            // consulted here.
            canvas.drawText(TextUtils.isEmpty(aedCurrency)?"ORIGINAL":"DUPLICATE", 400, y, centerOrginal_New());

            y = y+ 40;

            canvas.drawText(getPaymentHeadder(isDupliacated, isEOT), 60, y, centerHeader_NEW());

            y = y+ 50;




            String[] getPaymentTop_summery=getPaymentTop(strReportFromDate,strReportEndDate).split("\n");
            for (int i=0;i<getPaymentTop_summery.length;i++){
                canvas.drawText(getPaymentTop_summery[i], 60, y, getPaintObjNormal());
                y = y+ 20;


            }
            y = y+ 20;


            String[] getPaymentListHeadder_summery = getPaymentListHeadder().split("\n");
            for (int i = 0; i < getPaymentListHeadder_summery.length; i++) {
                canvas.drawText(getPaymentListHeadder_summery[i], 60, y, getPaintObjofHeaderInner());
                y = y+ 20;


            }

            y = y+ 10;

            // Inner rows advance 30px each, against the 35px per row budgeted in the height.
            String getPaymentInnerSum[] = getPaymentInner(paymentSummeryDOs).split("\n");

            for (int i = 0; i < getPaymentInnerSum.length; i++) {

                canvas.drawText(getPaymentInnerSum[i], 60, y, getPaintObjNormal());
                y = y+30;


            }




            // Quality 90 is lossy. The stream is closed only on the success path.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The result is decoded from the JPEG on disk, not taken from localBitmap, so it carries
        // JPEG loss. If the folder or file could not be written, or drawing failed, decodeFile
        // returns null, and the caller must handle that.
        return  BitmapFactory.decodeFile(file.getAbsolutePath());

    }

    /**
     * setTypeface is called twice, and the later call is the one kept. Stroke width has no effect
     * on text drawn in the default FILL style. Only the text size differs from the New variant.
     */
    private Paint getPaintObjofHeaderInner() {

        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

         mPaint.setStrokeWidth(12f);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        mPaint.setTextSize(17f);

        return mPaint;
    }
    private Paint getPaintObjofHeaderInnerNew() {

        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        mPaint.setStrokeWidth(12f);
        mPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        mPaint.setTextSize(20f);

        return mPaint;
    }
    /**
     * A monospace face keeps String.format padding, which counts characters, aligned on the
     * canvas.
     */
    public Paint horizontalLine() {

        Paint mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setTypeface(Typeface.MONOSPACE);

        mPaint.setStrokeWidth(12f);
        mPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        mPaint.setTextSize(15f);

        return mPaint;
    }






    /**
     * The %-N.Ns format pads or cuts the pattern to exactly N characters, then adds " \r\n". Here
     * that is 66 characters plus 3, making 69 per line. The other dividers differ only in N.
     */
    public String writehorinzontaldivider() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-66.66s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
    }
    public String writehorinzontaldividerforline() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-80.80s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
    }
    public String writehorinzontaldividerforlineSalesSummary() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-83.83s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _");
    }

    public String writehorinzontaldividerNew() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-107.107s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }
    public String writehorinzontaldividerNewPayment() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-100.100s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }
    public String writehorinzontaldividerNewPaymentnew() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-117.117s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew1() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-100.100s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }
    public String writehorinzontaldividerNew12() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-127.127s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew_ForSalesSummary() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-130.130s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }
    public String writehorinzontaldividerNew_ForSalesSummarynew() throws UnsupportedEncodingException,
            IOException {
        return String.format("%1$-133.133s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }


    /**
     * Each divider ends in "\r\n", and another "\n" is appended. Splitting on "\n" therefore
     * leaves a trailing "\r" on lines and an empty entry after the top divider. Trailing empty
     * strings are dropped by split.
     */
    public String[] listHeader() throws UnsupportedEncodingException, IOException {
        String printStr = "";
        printStr = printStr + writehorinzontaldividerNew_ForSalesSummarynew() + "\n";

        printStr = printStr
                + String.format(
                "%1$-20.20s %2$-20.20s %3$-10.10s %4$-10.10s %5$-17.17s %6$-20.20s %7$-17.14s %8$-21.21s \r\n",
                "ITEM CODE", "CASE/UNIT", "C.PRICE", "U.PRICE", "  DISC", "EXC. TAX", "TAX", "  AMNT" +"\n");
        printStr = printStr + writehorinzontaldividerNew_ForSalesSummarynew();
        String[] asDiscount = printStr.split("\n");
        return asDiscount;
    }

    /**
     * The layout is chosen by isReturn as it stands when this is called. The return layout adds
     * reason, batch and UPC columns.
     */
    public String[] listHeaderArabicFull() throws UnsupportedEncodingException, IOException {
        String printStr = "";
        printStr = printStr + writehorinzontaldividerNew_ForSalesSummarynew() + "\n";

        if (!isReturn) {
            // The localized rows list columns in the reverse order of the English rows, amount
            // first and item last, so they read from right to left. Widths are set per row and do
            // not match the English rows.
            printStr = printStr
                    + String.format(
                    "%1$-17.17s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n",
                    ""+ context.getResources().getString(R.string.amnt),
                    " "+ context.getResources().getString(R.string.vat_1), ""+context.getResources().getString(R.string.net1),
                    ""+context.getResources().getString(R.string.excise_1), ""+context.getResources().getString(R.string.cash_desc),
                    ""+context.getResources().getString(R.string.price_1),
                    ""+context.getResources().getString(R.string.case_1),
                    ""+context.getResources().getString(R.string.eng),
                    context.getResources().getString(R.string.item) +"\n");

            printStr = printStr
                    + String.format(
                    "%1$-30.30s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n",
                    "",
                    " "+context.getResources().getString(R.string.vat_2),
                    ""+ context.getResources().getString(R.string.net2),
                    ""+context.getResources().getString(R.string.excise_2), "",
                    context.getResources().getString(R.string.unit_1) +"/"+context.getResources().getString(R.string.case_1),
                    ""+context.getResources().getString(R.string.unit_1),
                    ""+ context.getResources().getString(R.string.desc),
                    context.getResources().getString(R.string.number) +"\n"

            );

            // The final "\n" argument is padded to 10, so splitting leaves a row of spaces after
            // this line. The same holds for the return branch's third row.
            printStr = printStr
                    + String.format(
                    "%1$-12.12s %2$-12.12s %3$-10.10s %4$-18.18s %5$-15.15s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n",
                    "ITEM", "       ", "CASE/",
                    "  PRICE  ",
                    "CASH",
                    "EXCISE",
                    "NET",
                    "", "\n");

            printStr = printStr
                    + String
                    .format("%1$-14.14s %2$-16.16s %3$-12.12s %4$-12.12s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n",
                            "NO", "DESCRIPTION", "UNIT", "CASE/UNIT", "DISC.",
                            "DUTY",
                            "AMOUNT",
                            "VAT", "AMOUNT" +"\n");
        } else {
            // Unlike the other rows, the first four fields here have no '-' flag, so they are
            // right-justified in their widths.
            printStr = printStr
                    + String.format(
                    "%1$14.14s %2$20.20s %3$15.15s %4$22.22s %5$-75.75s  %6$-20.20s %7$-10.10s \r\n",
                    context.getResources().getString(R.string.amnt), context.getResources().getString(R.string.vat_1) +
                            "        ", context.getResources().getString(R.string.excise_1) + "        ", context.getResources().getString(R.string.price_1)+
                            "      ",context.getResources().getString(R.string.case_1),context.getResources().getString(R.string.eng),context.getResources().getString(R.string.item) +"\n");


            // This row takes ten fields, one more than the layout above it, to hold the batch and
            // reason labels.
            printStr = printStr
                    + String.format("%1$-20.20s %2$30.30s %3$-20.20s %4$-18.18s %5$-17.17s %6$-8.8s %7$-17.17s %8$-15.15s %9$-15.15s %10$-15.15s\r\n",
                    "",
                    context.getResources().getString(R.string.vat_2) +"           ",
                    context.getResources().getString(R.string.excise_2),
                    context.getResources().getString(R.string.unit_1) +"/"+context.getResources().getString(R.string.case_1),
                    context.getResources().getString(R.string.unit_1),
                    "",
                    context.getResources().getString(R.string.batch_number_ar),
                    context.getResources().getString(R.string.reason_ar),
                    context.getResources().getString(R.string.desc),
                    context.getResources().getString(R.string.number) +"\n");


            printStr = printStr
                    + String.format(
                    "%1$-14.14s %2$-20.20s %3$55.55s %4$-24.24s %5$-15.15s  %6$-10.10s %7$-10.10s \r\n",
                    "ITEM", "       ", "  CASE/",
                    "      PRICE",
                    "EXCISE",
                    "",
                    "\n");

            printStr = printStr
                    + String
                    .format("%1$-14.14s %2$-20.20s %3$-13.13s %4$-9.9s %5$-5.5s %6$-12.12s %7$-12.12s %8$-15.15s  %9$-10.10s %10$-10.10s \r\n",
                            "NO", " DESCRIPTION",
                            "Reason",
                            "BATCH No",
                            "UPC",
                            "UNIT",
                            "CASE/UNIT",
                            "DUTY",
                            "VAT",
                            "AMOUNT" +"\n");
        }

        printStr = printStr + writehorinzontaldividerNew_ForSalesSummarynew();

        String[] asDiscount = printStr.split("\n");
        return asDiscount;
    }

   


}
