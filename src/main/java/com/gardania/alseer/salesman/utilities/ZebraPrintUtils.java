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

import com.norvazo.app.port.bluetooth.ZebraPrinterConnectorBackup;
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
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import java.util.ArrayList;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import java.net.URLDecoder;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import android.content.res.AssetManager;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.HashMap;
import java.util.LinkedHashMap;
import android.util.Log;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import android.graphics.Rect;
import java.util.Iterator;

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
            ((ZebraPrinterConnectorBackup) context).disconnect();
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

        // If mkdirs above failed, this throws, and nothing is drawn or written.
        try (FileOutputStream out = new FileOutputStream(file)) {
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




            // Quality 90 is lossy. The stream is closed on every path.
            localBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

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
        return printStr.split("\n");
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

        return printStr.split("\n");
    }

	private String headerText = "";
	private String footerText = "";

    public Paint centerOrginal() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        // This second setTypeface replaces the first, so every Paint here ends up bold default;
        // they differ only in text size.
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD,
                Typeface.BOLD));
        paint.setTextSize(25f);
        return paint;
    }

    public Paint centerOrginal_New() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(25f);
        return paint;
    }

    public Paint checkNum() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(18f);
        return paint;
    }

    public Paint centerOrginalFooter() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // MONOSPACE is replaced by the bold default on the setTypeface call two lines down.
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(23f);
        return paint;
    }

    public Paint centerHeader() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(28f);
        return paint;
    }

    public Paint centerHeader_NEW() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(33f);
        return paint;
    }

    public Paint centerNumber() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(30f);
        return paint;
    }

    private String printOrderHeaderVanStock(String orderNo,String trxCode,
                                            CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                            String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                            String userName, boolean sales) {



        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String header = "";

        if (journeyPlanDO != null) {
            // Each %n$-W.Ws field is padded or cut to exactly W characters, so columns stay
            // aligned in a monospace layout. This row is 12+1+60+1+10+1+25 = 110 characters before
            // the trailing space and CRLF. The fourth field has no minus sign, so it is
            // right-aligned.
            String orderNoHeader = String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: " ,(journeyPlanDO.addresss1+","+journeyPlanDO.addresss2), ""+journeyPlanDO.addresss3, context.getString(R.string.accept)+" \n");
            header = header + orderNoHeader;

            // Salesman names are capped at 20 characters so they fit the name column.
            String customerNameHeader =String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "salesman: ", (
            salesman.length() >= 20 ?
                    salesman.trim().substring(0,20) :
                    salesman.trim()), "", "\n");
            header = header + customerNameHeader;

            // Return orders get no payment-terms or due-date row. Every other transaction type
            // gets one of the four variants below.
            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                // An empty paymentTermCode prints "N/A" for the terms, but the due date is still
                // taken from getOverDueDate.
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",(journeyPlanDO.paymentTermCode), "Due Date: ", getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",("N/A"), "Due Date: ", getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",((journeyPlanDO.paymentTermCode)), "Due Date: ","N/A \n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms:   ",("N/A"), "Due Date: ","N/A \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "salesman: ", (
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim()), "Req Date: ", allItemReqDate+"\n");
            header = header + customerNameHeader;

        }else{
            String customerNameHeader =String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "salesman: ", (
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim()), "Req Date: ", (salesdate.trim().length()>=20?salesdate.trim().substring(0,20):salesdate.trim())+"\n");
            header = header + customerNameHeader;
        }

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            // Only LOAD_STOCK prints "L.Req No"; every other code prints "UL.Req No". No
            // request-number row appears unless the print type is PRINT_STOCK_MOVEMENT_DETAILS.
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                header = header+ String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n","L.Req No:" ,orderNo+"","","\n");
            }else{
                header = header+ String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n","UL.Req No:" ,orderNo+"","","\n");
            }
        }
        return header;
    }

    /**
     * Single-column variant of printOrderHeaderVanStock. Each piece of information gets its own
     * 105-wide row instead of sharing a row in separate columns.
     */
    private String printOrderHeaderVanStock1(String orderNo,String trxCode,
                                             CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                             String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                             String userName, boolean sales) {


        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String header = "";

        if (journeyPlanDO != null) {
            // In the 105-wide single-column format, the "\n" appended to the text counts toward
            // the 105 characters. Text of 105 characters or more loses that newline, and shorter
            // text is followed by the newline, then padding spaces, then CRLF.
            String orderNoHeader = String.format("%1$-105.105s \r\n","Address#: "+(journeyPlanDO.addresss1+","+journeyPlanDO.addresss2+journeyPlanDO.addresss3+" \n"));
            header = header + orderNoHeader;



            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+(journeyPlanDO.paymentTermCode+"\n"));
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+"N/A"+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+(journeyPlanDO.paymentTermCode)+"\n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Payment Terms:   "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            // Without a journey plan, the row for payment terms is replaced by the route code kept
            // in preferences. If none is stored, an empty string is used.
            String dueDateHeader =String.format("%1$-105.105s \r\n", "Route:  "+(preference.getStringFromPreference("ROUTE_CODE", ""))+"\n");
            header = header + dueDateHeader;

        }else{
            String customerNameHeader =String.format("%1$-105.105s \r\n", "salesman: "+(
                    salesman.length() >= 20 ?
                            salesman.trim().substring(0,20) :
                            salesman.trim())+"\n");
            header = header + customerNameHeader;

            String dueDateHeader =String.format("%1$-105.105s \r\n", "Route:  "+(preference.getStringFromPreference("ROUTE_CODE", ""))+"\n");
            header = header + dueDateHeader;
        }

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                header = header+ String.format("%1$-105.105s \r\n","L.Req No:"+orderNo+"\n");
            }else{
                header = header+ String.format("%1$-105.105s \r\n","UL.Req No:"+orderNo+"\n");
            }
        }
        return header;
    }

    /**
     * Right-hand counterpart of printOrderHeaderVanStock1. It prints the Arabic site name, due
     * date, request date and time.
     */
    private String printOrderHeaderVanStockRight(String orderNo,String trxCode,
                                                 CONSTANTOBJ stockConstantObj, String allItemReqDate, TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                                 String deliveryDate, String deliveryTime, String salesdate, String salesTime, String salesman, String itemreqTime,
                                                 String userName, boolean sales) {




        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);


        String header = "";


        if (journeyPlanDO != null) {
            String orderNoHeader = String.format("%1$-105.105s \r\n",journeyPlanDO.addresss3+journeyPlanDO.SiteName_ar+" \n");
            header = header + orderNoHeader;

            // Blank 105-wide row, so the due date lands on the third row, as the payment terms do
            // in printOrderHeaderVanStock1.
            String customerNameHeader =String.format("%1$-105.105s \r\n", "\n");
            header = header + customerNameHeader;

            if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                if(trxHeaderDO!=null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO!=null&&TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+getOverDueDate(trxHeaderDO,journeyPlanDO)+"\n");
                    header = header + dueDateHeader;
                }else if(trxHeaderDO==null&&!TextUtils.isEmpty(journeyPlanDO.paymentTermCode)){
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }else{
                    String dueDateHeader =String.format("%1$-105.105s \r\n", "Due Date: "+"N/A"+" \n");
                    header = header + dueDateHeader;
                }

            }


        }else if(allItemReqDate!=null){
            String customerNameHeader =String.format("%1$-105.105s \r\n", "Req Date: "+allItemReqDate+"\n");
            header = header + customerNameHeader;

        }else{
            String customerNameHeader =String.format("%1$-105.105s \r\n", "Req Date: "+(salesdate.trim().length()>=20?salesdate.trim().substring(0,20):salesdate.trim())+"\n");
            header = header + customerNameHeader;
        }


        // TIME is printed on every call, whichever branch above ran.
        String dueDateHeader =String.format("%1$-105.105s \r\n", "TIME: "+CalendarUtils.getHoursAndMins()+" \n");
        header = header + dueDateHeader;

        header = header + "\n";
        header = header + "\n";

        if (stockConstantObj == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(trxCode) == AppConstants.LOAD_STOCK) {
                // Both codes print a blank row here; the request number itself appears only in the
                // left-hand variant.
                header = header+ String.format("%1$-105.105s \r\n","\n");
            }else{
                header = header+ String.format("%1$-105.105s \r\n","\n");
            }
        }
        return header;
    }

    /**
     * Left column of the order header. Rows are: tax number (only with a transaction), customer,
     * an optional second name line, address, salesman and route (only with a journey plan), and
     * reference code (only with a transaction).
     */
    private String printOrderHeader(TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                    String customer_no, String customer_Name, String customer_site_ID,
                                    String customer_site_name, String SalesDate,  String userType, String deliveryDate, boolean isFromSecond){
        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String  header = "";

        String header_extra = "";

        if (trxHeaderDO != null) {
            header_extra = String.format("%1$-100.100s\r\n", "TAX NO: "+trxHeaderDO.taxCode+"\n");
        }

        // Trimmed customer name cut to 20 characters.
        String customerNameHeader =String.format("%1$-100.100s\r\n", "Customer#: "+(customer_Name.trim().length()>=20?customer_Name.trim().substring(0,20):customer_Name.trim())+"\n");
        header = header + header_extra;

        header = header + customerNameHeader;
        // The extra line joins the customer name and site name, each capped at 20 characters,
        // separated by a space.
        if(isFromSecond){
             customerNameHeader =String.format("%1$-100.100s\r\n", (customer_Name.length()>=20?customer_Name.trim().substring(0,20):customer_Name.trim())+" "+(customer_site_name.length()>=20?customer_site_name.substring(0,20):customer_site_name.trim())+"\n");

            header = header + customerNameHeader;
        }

        if (journeyPlanDO != null) {
            // An addresss1 of "", "," or ",," counts as no address, and only the label is printed.
            // addresss1 must not be null here.
            if(journeyPlanDO.addresss1.equalsIgnoreCase("")||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",")||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",,")){
                String orderNoHeader = String.format("%1$-100.100s\r\n", "Address#: "+"\n");
                header = header + orderNoHeader;
            }else{
                String orderNoHeader = String.format("%1$-100.100s\r\n", "Address#: "+(journeyPlanDO.addresss1+"+"+journeyPlanDO.addresss2)+" \n");
                header = header + orderNoHeader;
            }

            // The value shown after "salesman:" comes from the SalesDate parameter, so callers
            // pass the text for this row in that slot.
            String salesManHeader =String.format("%1$-100.100s\r\n", "salesman: "+(SalesDate.length()>=20?SalesDate.trim().substring(0,20):SalesDate.trim())+"\n");
            header = header + salesManHeader;
            String salesManRouteHeader =String.format("%1$-100.100s\r\n", "Route: "+(preference.getStringFromPreference("ROUTE_CODE", ""))+" \n");
            header = header + salesManRouteHeader;



        }else{
            String salesManHeader =String.format("%1$-100.100s\r\n", "salesman: "+(SalesDate.length()>=20?SalesDate.trim().substring(0,20):SalesDate.trim())+"\n");
            header = header + salesManHeader;
        }

        if(trxHeaderDO!=null){
            // Both an empty code and the literal text "null" print as "N/A".
            if (TextUtils.isEmpty(trxHeaderDO.lPOCode) || trxHeaderDO.lPOCode.equalsIgnoreCase("null")) {
                String refCode = String.format("%1$-100.100s\r\n", "Reference Code: "+("N/A") + " \n");
                header = header + refCode;
            }else {
                String refCode = String.format("%1$-100.100s\r\n", "Reference Code: "+(trxHeaderDO.lPOCode) + " \n");
                header = header + refCode;
            }
        }

        return header;
    }

    /**
     * Right column paired with printOrderHeader. The "Sales Date" row, the Arabic address, a blank
     * row, and then the delivery date, due date and time are printed only for non-return
     * transactions.
     */
    private String printOrderHeaderRight(TrxHeaderDO trxHeaderDO, JourneyPlanDO journeyPlanDO,
                                         String customer_no, String customer_Name, String customer_site_ID,
                                         String customer_site_name, String SalesDate,  String userType, String deliveryDate, boolean isFromSecond){
        Paint paint=new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20f);

        String  header = "";


        // The value shown after "Sales Date:" comes from the customer_site_ID parameter, trimmed
        // and cut to 20 characters.
        String dateHeader =String.format("%1$-100.100s\r\n", "Sales Date: "+(customer_site_ID.trim().length()>=20?customer_site_ID.trim().substring(0,20):customer_site_ID.trim())+"\n");
        header = header + dateHeader;

        if(isFromSecond){

            // SiteName_ar is read before the journey-plan null check below, so isFromSecond
            // callers must supply a journey plan.
            dateHeader =String.format("%1$-100.100s\r\n", (journeyPlanDO.SiteName_ar+customer_Name.trim())+"\n");

            header = header + dateHeader;
        }


        if (journeyPlanDO != null) {
            // This uses the same empty-address test as printOrderHeader, so both columns treat
            // addresss1 the same way. addresss3 is appended only when an address is present.
            if (journeyPlanDO.addresss1.equalsIgnoreCase("") ||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",") ||
                    journeyPlanDO.addresss1.equalsIgnoreCase(",,")) {
                String arab_address1 = String.format("%1$-100.100s\r\n", journeyPlanDO.ArabicAddress + " \n");
                header = header + arab_address1;
            } else {
                String arab_address1 = String.format("%1$-100.100s\r\n", journeyPlanDO.ArabicAddress  +journeyPlanDO.addresss3+" \n");
                header = header + arab_address1;
            }
            // Blank row that follows the address row.
            String empty_value = String.format("%1$-100.100s\r\n", "\n");
            header = header + empty_value;

            if (trxHeaderDO != null && trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
                    // The delivery date is converted from the "yyyy-MM-dd'T'HH:mm:ss" pattern to
                    // "dd/MM/yy". The result is 8 characters, well under the 20-character cap.
                    String deliveryDates = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss","dd/MM/yy",trxHeaderDO.deliveryDate);
                    String dateHeaders = String.format("%1$-100.100s\r\n", "Delivery Date: " + (deliveryDates.trim().length() >= 20 ? deliveryDates.trim().substring(0, 20) : deliveryDates.trim()) + "\n");
                    header = header + dateHeaders;
                }

                // Both branches that have a transaction print the computed due date, whether or
                // not a payment term exists. With the outer check in place, the "N/A" branches
                // cannot be reached.
                if (trxHeaderDO != null && !TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(trxHeaderDO, journeyPlanDO) + "\n");
                    header = header + dateHeader;
                } else if (trxHeaderDO != null && TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + getOverDueDate(trxHeaderDO, journeyPlanDO) + "\n");
                    header = header + dateHeader;
                } else if (trxHeaderDO == null && !TextUtils.isEmpty(journeyPlanDO.paymentTermCode)) {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + "N/A" + " \n");
                    header = header + dateHeader;
                } else {
                    dateHeader = String.format("%1$-100.100s\r\n", "Due Date: " + "N/A" + " \n");
                    header = header + dateHeader;
                }

                dateHeader = String.format("%1$-100.100s\r\n", "TIME: " + CalendarUtils.getHoursAndMins() + " \n");
                header = header + dateHeader;
            }

        } else {
            // Without a journey plan, a single blank row stands in for the address and date block.
            String empty_value = String.format("%1$-100.100s\r\n", "\n");
            header = header + empty_value;
        }
        return header;
    }

    /**
     * Prepares pre / trx order to print ,
     * generates invoice
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return a string value for printing
     */

    private String printOrderHeaderArabicFull(TrxHeaderDO thdo,
                                              JourneyPlanDO jpdo,
                                              String custId,
                                              String name,
                                              String address,
                                              String arabicAddress,
                                              String addressArabic2,
                                              String area,
                                              String customerVat,
                                              boolean isPrint,
                                              String arabicSiteDes,
                                              String arabicParent) {
        // Every row is built with %-N.Ns, which left-justifies the argument and both pads and
        // truncates it to exactly N characters. The "\n" appended inside most arguments counts
        // toward N, so it survives only when the text is shorter than N. A 60-character title in a
        // 55 column keeps 55 characters and loses its newline.
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        // Return orders get their own title. Every other trx type falls through to the GC/TC
        // titles below.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            // 35 blank columns push the title right, and the title itself is capped at 55
            // characters.
            invoice = invoice + String.format("%1$-35.35s %2$-55.55s \r\n", "", "RETURN INVOICE# " + " " + thdo.trxCode + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        } else {

            // "General Credit" customers print as GC, all others as TC
            String customerType = "";
            if (TextUtils.isEmpty(thdo.cutomertype)) {
                customerType = "TC";
            } else {
                if (thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                    customerType = "GC";
                } else {
                    customerType = "TC";
                }
            }
            // Presales orders print as pre-orders and everything else as an invoice. In the
            // non-presales cash branch customerType can only be TC, so the title reads "CASH/TC
            // INVOICE# : " plus trxCode.
            invoice = invoice + String.format("%1$-35.35s %2$-55.55s \r\n", "", ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) ?
                    (customerType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : " + thdo.trxCode : "CASH/TC PRE-ORDER : " + thdo.trxCode) :
                    customerType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : " + thdo.trxCode : "CASH/" + customerType + " INVOICE# : " + thdo.trxCode)
                    + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        }

        // A "\n" padded to 100 gives a line break, then 99 spaces, then \r\n, so each of these
        // calls adds two line breaks of vertical space.
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");

        // arabicSiteDes must be non-null. Above 21 characters it is split over two rows, the first
        // holding exactly 21 characters.
        if (arabicSiteDes.length() > 21) {
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes.substring(0, 21) + "\n");
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes.substring(21) + "\n");

        } else {
            invoice = invoice + String.format("%1$-50.50s\r\n", arabicSiteDes + "\n");
        }

        // jpdo and all four of its name fields must be non-null, since each is length-checked
        // below.
        String arabicSiteName = jpdo.arabicSiteName;
        String siteName = jpdo.siteName;
        String arabicParentName = jpdo.arabicParentName;
        String parentName = jpdo.parentName;
        String addressArabic = "";

        String shiptoEngC = "";
        String engThree = "";

        double spaceforArabic = 25;
        double spaceforEng = 40;

        String displayArc = "";
        String displayEng = "";

        if (arabicSiteName.length() > 20) {
            displayArc = arabicSiteName.substring(0, 20);
        } else {
            displayArc = arabicSiteName;
        }

        // The Arabic column width grows from the English siteName's full length, not the Arabic
        // name's. The division by 1.5 is done in double and the cast drops the fraction. A
        // siteName of 8 characters gives 25 + 12 / 1.5 = 33, so "%33s" right-aligns the Arabic
        // name. A 29-character siteName gives 25 - 6 = 19.
        spaceforArabic = spaceforArabic + (20 - siteName.length()) / 1.5;
        String printfieldArc = "%" + (int) (spaceforArabic) + "s";
        addressArabic = String.format(printfieldArc, displayArc);

        String parentArabic = "";
        if (arabicParentName.length() > 80) {
            parentArabic = arabicParentName.substring(0, 80);
        } else {
            parentArabic = arabicParentName;
        }
        // Right-justified in 95 columns so the Arabic parent name sits against the right edge. At
        // most 80 characters arrive here, so at least 15 leading spaces remain.
        parentArabic = String.format("%95s", parentArabic);

        if (siteName.length() > 20) {
            displayEng = siteName.substring(0, 20);
        } else {
            displayEng = siteName;
        }
        // displayEng is at most 20 characters, so the width runs from 40 (20 characters) to 53
        // (empty: 40 + 13.33, cast down). For example, 5 characters gives 40 + 10 = 50 and
        // "%-50s".
        spaceforEng = spaceforEng + (20 - displayEng.length()) / 1.5;
        String printfield = "%-" + (int) (spaceforEng) + "s";
        engThree = String.format(printfield, displayEng);

        if (parentName.length() > 63) {
            shiptoEngC = parentName.substring(0, 63);
        } else {
            shiptoEngC = parentName;
        }
        // The parent name is capped at 63 characters and then left-padded to 95. With the
        // 9-character "Bill To: " prefix and the newline, that makes 105, which fits the 121
        // column.
        shiptoEngC = String.format("%-95s", shiptoEngC);


        invoice = invoice + String.format("%1$-100.100s\r\n", "Acme Trading VAT NO# " + thdo.taxCode + "\n");
        invoice = invoice + String.format("%1$-121.121s\r\n", "Bill To: " + shiptoEngC + "\n");
        invoice = invoice + String.format("%1$-121.121s\r\n", parentArabic + ":" + context.getResources().getString(R.string.bill_to) + "\n");

        // This row joins the bracketed site code, the padded English name and the right-aligned
        // Arabic name. The whole row, trailing label included, is capped at 121 characters.
        invoice = invoice + String.format("%1$-121.121s\r\n", "Ship To: [" + jpdo.site + "]" + engThree + "  " + addressArabic + " :" + context.getResources().getString(R.string.ship_to) + "\n");
        // The value printed as the customer VAT number is jpdo.phoneNumber.
        invoice = invoice + String.format("%1$-100.100s\r\n", "Customer VAT NO#" + jpdo.phoneNumber + "\n");
        // Only the first 14 characters of addresss1 print, keeping the row and its Arabic label
        // inside 50 columns.
        if (jpdo.addresss1.length() > 14) {
            invoice = invoice + String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1.substring(0, 14) + " " + context.getResources().getString(R.string.address_arabic) + "\n");
        } else {
            invoice = invoice + String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1 + " " + context.getResources().getString(R.string.address_arabic) + "\n");
        }
        // trxDate is expected as yyyy-MM-dd, optionally followed by 'T' and a time. Only the part
        // before the first 'T' is reparsed to dd/MM/yyyy, and a value without 'T' is passed on
        // whole.
        String orderDate = thdo.trxDate.split("T")[0];
        orderDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", orderDate);
        invoice = invoice + String.format("%1$-50.50s\r\n", "INVOICE DATE:  " + orderDate + context.getResources().getString(R.string.inv_date) + "\n");
        return invoice;
    }

    /**
     * Prepares pre / trx order to print ,
     * generates order detail
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return a string value for printing
     */

    private String printOrderHeaderRightArabicFull(TrxHeaderDO thdo,
                                                   JourneyPlanDO jpdo,
                                                   String custId,
                                                   String name,
                                                   String address,
                                                   String arabicAddress,
                                                   String addressArabic2,
                                                   String area,
                                                   String customerVat,
                                                   boolean isPrint,
                                                   String arabicSiteDes,
                                                   String arabicParent) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);
        thdo.trxDate.split("T");

        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        // arabicParent must be non-null. Above 21 characters it splits over two rows, the first
        // holding exactly 21 characters.
        if (arabicParent.length() > 21) {
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent.substring(0, 21) + "\n");
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent.substring(21) + "\n");
        } else {
            invoice = invoice + String.format("%1$-100.100s\r\n", arabicParent + "\n");
        }
        invoice = invoice + String.format("%1$-100.100s\r\n", thdo.taxCode + context.getResources().getString(R.string.sadafco_vat) + "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", jpdo.phoneNumber + context.getResources().getString(R.string.customer_vat) + "\n");
        // The salesman number comes from the USER_ID preference, not from any parameter.
        invoice = invoice + String.format("%1$-100.100s\r\n", "Salesman#: " + preference.getStringFromPreference(Preference.USER_ID, "") + " " + context.getResources().getString(R.string.salesman) + "\n");
        invoice = invoice + String.format("%1$-100.100s\r\n", "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " " + context.getResources().getString(R.string.route) + "\n");

        // lPOCode must be non-null. An empty value or the literal text "null" (any case) prints
        // N/A.
        if (!thdo.lPOCode.equalsIgnoreCase("") && !thdo.lPOCode.equalsIgnoreCase("null")) {
            invoice = invoice + String.format("%1$-100.100s\r\n", "Reference Number: " + thdo.lPOCode + " " + context.getResources().getString(R.string.ref_no) + "\n");

        } else {
            invoice = invoice + String.format("%1$-100.100s\r\n", "Reference Number: " + "N/A" + " " + context.getResources().getString(R.string.ref_no) + "\n");
        }

        if (jpdo == null) {
            invoice = invoice + String.format("%1$-100.100s\r\n", "\n");
        }
        return invoice;

    }

    /**
     * returns the over due date, credit customers get the over due date, others the order post date
     *
     * @param thdo trx header object
     * @param jpdo journey plan object
     * @return the formatted date
     */
    private String getOverDueDate(TrxHeaderDO thdo, JourneyPlanDO jpdo) {
        // A null payment type takes the post date. "CREDIT" matches in any case and with
        // surrounding spaces.
        if (jpdo.customerPaymentType != null && jpdo.customerPaymentType.trim().equalsIgnoreCase("CREDIT")) {
            return CalendarUtils.getOverDueDate(0);
        }
        return CalendarUtils.getOrderPostDate();
    }

    /**
     * returns payment order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receipt(JourneyPlanDO jpdo,
                                                    String area,
                                                    String custId,
                                                    String trxDate,
                                                    String pymtModeCd,
                                                    String salesmanName,
                                                    String addressss,
                                                    String routeCode,
                                                    boolean isSkipPayment) {
        // Four columns of 12, 70, 15 and 8 characters. Values are trimmed and cut to 20 characters
        // before they go in.
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;
        String pymtTime = routeCode;

        // The date column is only 8 wide and also holds the appended newline. A date of 8 or more
        // characters prints its first 8 and no newline.
        invoice = invoice + String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n",
                "Customer#: ",
                custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                "Payment Date: ",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + "\r\n";


        // The payment mode and area row prints only when payment is skipped. Its third column is
        // one character wide and carries just the newline.
        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n",
                    pymtMode.length() >= 20 ? pymtMode.trim().substring(0, 20) : pymtMode.trim(),
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    "\n");

        }


        // addresss1 and addresss2 share one 75-column field joined by a comma. addresss3 goes in
        // the last 15-column field after the accept label. A null field prints as the text "null".
        invoice = invoice + String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n",
                "Address#: ", jpdo.addresss1 + "," + jpdo.addresss2,
                "" + context.getString(R.string.accept), jpdo.addresss3 + " \n");


        // The value printed after "Time:" is routeCode, copied into pymtTime above.
        invoice = invoice + String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n",
                "salesman: ", salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Time:", (pymtTime.trim().length() >= 20 ? pymtTime.trim().substring(0, 20) : pymtTime.trim()) + "\n");


        return invoice;
    }

    /**
     * return paymnet order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receiptone(JourneyPlanDO jpdo,
                                                       String area,
                                                       String custId,
                                                       String trxDate,
                                                       String pymtModeCd,
                                                       String salesmanName,
                                                       String addressss,
                                                       String routeCode,
                                                       boolean isSkipPayment) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;
        String pymtTime = routeCode;

        invoice = invoice + String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n",
                "Customer#: ",
                custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                "Payment Date: ",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + "\r\n";


        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n",
                    pymtMode,
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    "\n");

        }
        // && binds tighter than ||, so the full address row prints when either addresss1 or
        // addresss2 is something other than "", "," or ",,". Otherwise only the label and the
        // accept text print. Both fields must be non-null.
        if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,") ||
                !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")) {
            // The extra \n after \r\n leaves a blank row below a printed address.
            invoice = invoice + String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n",
                    "Address#: ", jpdo.addresss1 + "," + jpdo.addresss2, "" + context.getString(R.string.accept), jpdo.addresss3 + "");

        } else {
            invoice = invoice + String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n",
                    "Address#: ", "" + context.getString(R.string.accept), " \n");

        }

        invoice = invoice + String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n",
                "salesman: ", salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Time:", (pymtTime.trim().length() >= 20 ? pymtTime.trim().substring(0, 20) : pymtTime.trim()) + "\n");


        return invoice;
    }

    /**
     * returns payment order header format
     *
     * @param jpdo          Journey plan object
     * @param area          route area
     * @param custId        customer id
     * @param trxDate       order date
     * @param pymtModeCd    payment mode code
     * @param salesmanName  salesman name
     * @param addressss     shipping address
     * @param routeCode     route code
     * @param isSkipPayment is payment skipped
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO jpdo,
                                                        String area,
                                                        String custId,
                                                        String trxDate,
                                                        String pymtModeCd,
                                                        String salesmanName,
                                                        String addressss,
                                                        String routeCode,
                                                        boolean isSkipPayment) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String salesmanCode = salesmanName;
        String pymtMode = pymtModeCd;

        // Single-column layout: every row is one 105-character field.
        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "Customer#: " + (custId.trim().length() >= 20 ? custId.trim().substring(0, 20) : custId.trim()) + "");
        invoice = invoice + "\r\n";


        if (isSkipPayment) {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    pymtMode + "\n");

        }
        String finaladdr = jpdo.addresss1 + " " + jpdo.addresss2;
        // The joined address is capped at 54 characters. Two 30-character lines plus the space (61
        // characters) lose the last 7.
        if (finaladdr.length() > 54) {
            finaladdr = finaladdr.substring(0, 54);
        }

        if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,") ||
                !jpdo.addresss2.equalsIgnoreCase("") && !jpdo.addresss2.equalsIgnoreCase(",") && !jpdo.addresss2.equalsIgnoreCase(",,")) {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    "Address#: " + finaladdr + "" + "\n");

        } else {
            invoice = invoice + String.format("%1$-105.105s  \r\n",
                    "Address#: " + " \n");

        }

        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");
        // The route comes from the ROUTE_CODE preference and is empty when unset.
        invoice = invoice + String.format("%1$-105.105s  \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " \n");

        return invoice;
    }

    /**
     * returns pre / trx order header format
     *
     * @param custId       customer id
     * @param name         customer name
     * @param trxDate      order date
     * @param area         route area
     * @param salesmanName salesman name
     * @param routeCode    route code
     * @param pymtModeCd   payment mode code
     * @param isBlank      is print booker copy
     * @return a string value of arabic printable format
     */
    private String printOrderHeader_SALESSUMMARY(String custId,
                                                 String name,
                                                 String trxDate,
                                                 String area,
                                                 String salesmanName,
                                                 String routeCode,
                                                 String pymtModeCd,
                                                 boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        // isBlank adds a customer row built from name, area and custId, each trimmed and cut to 20
        // characters.
        if (isBlank) {

            invoice = invoice + String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n",
                    name.length() >= 20 ? name.trim().substring(0, 20) : name.trim(),
                    area.length() >= 20 ? area.trim().substring(0, 20) : area.trim(),
                    custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim(),
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim()) + "\n");
        }

        // Column widths are 14, 52, 15 and 15, and the date field is right-justified.
        invoice = invoice + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n",
                "salesman: ",
                salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim(),
                "Invoice Date:",
                (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");

        return invoice;
    }

    private String printOrderHeader_SALESSUMMARYRight(String custId,
                                                      String name,
                                                      String trxDate,
                                                      String area,
                                                      String salesmanName,
                                                      String routeCode,
                                                      String pymtModeCd,
                                                      boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        if (isBlank) {

            // custId and name are joined with no separator, each cut to 20 characters.
            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim())
                            + (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Date:" + (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");

        return invoice;
    }

    private String printOrderHeader_SALESSUMMARY1(String custId,
                                                  String name,
                                                  String trxDate,
                                                  String area,
                                                  String salesmanName,
                                                  String routeCode,
                                                  String pymtModeCd,
                                                  boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + (area.length() >= 20 ? area.trim().substring(0, 20) : area.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");

        // The time is the current hours and minutes when the header is built, not taken from
        // trxDate.
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Time: " + CalendarUtils.getHoursAndMins() + "" + "\n");

        return invoice;
    }

    private String printOrderHeader_ROUTSUMMARYRight(String custId,
                                                     String name,
                                                     String trxDate,
                                                     String area,
                                                     String salesmanName,
                                                     String routeCode,
                                                     String pymtModeCd,
                                                     boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (custId.length() >= 20 ? custId.trim().substring(0, 20) : custId.trim())
                            + (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + "\n");
        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Date: " + (trxDate.trim().length() >= 20 ? trxDate.trim().substring(0, 20) : trxDate.trim()) + "\n");
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Doc: 11021512545" + "\n");
        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Time: " + CalendarUtils.getHoursAndMins() + "" + "\n");

        return invoice;
    }

    private String printOrderHeader_ROUTSUMMARY1(String custId,
                                                 String name,
                                                 String trxDate,
                                                 String area,
                                                 String salesmanName,
                                                 String routeCode,
                                                 String pymtModeCd,
                                                 boolean isBlank) {
        String invoice = "";

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);

        paint.setTextSize(20);
        String salesmanCode = "";

        salesmanCode = salesmanName;

        if (isBlank) {

            invoice = invoice + String.format("%1$-105.105s \r\n",
                    (name.length() >= 20 ? name.trim().substring(0, 20) : name.trim())
                            + (area.length() >= 20 ? area.trim().substring(0, 20) : area.trim())
                            + "\n");

        }

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "salesman: " + (salesmanCode.length() >= 20 ? salesmanCode.trim().substring(0, 20) : salesmanCode.trim()) + "\n");

        invoice = invoice + String.format("%1$-105.105s \r\n",
                "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");

        return invoice;
    }

	public String getItemCode(String itemCode) {
		// Strips leading zeros but keeps the last digit, so "00120" becomes "120" and "000"
		// becomes "0" rather than an empty string. A null code throws.
		return itemCode.replaceFirst("^0+(?!$)", "");
	}

	/**
	 * Builds two side-by-side signature boxes as text rows for the canvas, with the two labels
	 * under the boxes and the stamp text on the last row.
	 */
	public String[] printSignature(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String
				.format("%1$1.1s %2$-130.130s \r\n",
						"",
						"------------------------------------------------------ -----------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                                    | |                                                   |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"------------------------------------------------------ -----------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"                   " + saleSign
								+ "                                     "
								+ custSign + "                  \n");
		// The stamp field is 65 wide, so a custStamp longer than 24 characters pushes its trailing
		// "\n" out of the field and joins this row to the next.
		component1 = component1
				+ String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", "",
						"                                       ", custStamp
								+ "                                        \n");
		// Each row's own "\n" sits inside the padded 130-wide field, so splitting gives a
		// padding-only entry after every content row. Callers step 10 px per entry, which spaces
		// real rows 20 px apart.
		return component1.split("\n");
	}

	public String[] printSignaturenew(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String.format(
				"%1$1.1s %2$-130.130s \r\n",
				"",
				"------------------------------------ -----------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"|                                  | |                                  |\n");
		component1 = component1
				+ String.format(
						"%1$1.1s %2$-130.130s \r\n",
						"",
						"------------------------------------ -----------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"                 " + saleSign
								+ "                                                                  "
								+ custSign + "                  \n");
		component1 = component1
				+ String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "",
						custStamp + "                                        \n");
		return component1.split("\n");
	}

	/**
	 * Same row layout as the signature boxes, with a single rule and a fixed SUPERVISOR label
	 * between the two signature labels.
	 */
	public String[] printcASHrECsIGN(String saleSign, String custSign,
			String custStamp) {
		String component1 = "";
		component1 = String.format("%1$1.1s %2$-130.130s \r\n", "", "");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "",
						"-------------------------------------------------------------------------\n");
		component1 = component1
				+ String.format("%1$1.1s %2$-130.130s \r\n", "", "  "
						+ saleSign + "        SUPERVISOR                "
						+ custSign + "                  \n");

		component1 = component1
				+ String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", "", "",
						custStamp + "                                        \n");
		return component1.split("\n");
	}

	private String printOrderHeader_Payment_ReceiptoneRight(
			JourneyPlanDO jpDO, String customerArabic, String site,
			String paymentDate, String siteName, String userName,
			String routeNmae, String time, boolean isPrint) {
		java.lang.String result = "";

		Paint nn = new Paint();
		nn.setTypeface(Typeface.MONOSPACE);
		nn.setTextSize(20);

		// The date is capped at 20 characters so the line fits within the 105-wide field.
		result += String.format(
				"%1$-105.105s  \r\n",
				"Payment Date: "
						+ (paymentDate.trim().length() >= 20 ? paymentDate
								.trim().substring(0, 20) : paymentDate.trim())
						+ "\n");

		if (isPrint) {
			result += String.format("%1$-105.105s  \r\n", jpDO.SiteName_ar
					+ "\n");
		}

		// These become "\r" entries after the split, which leaves blank vertical gaps before the
		// address.
		result += "\r\n";
		result += "\r\n";
		// Both address lines empty or only separators: no third address line
		if ((jpDO.addresss1.equalsIgnoreCase("") || jpDO.addresss1
				.equalsIgnoreCase(",") || jpDO.addresss1.equalsIgnoreCase(",,"))
				&& (jpDO.addresss2.equalsIgnoreCase("") || jpDO.addresss2
						.equalsIgnoreCase(",") || jpDO.addresss2.equalsIgnoreCase(",,"))) {
			result += String.format("%1$-105.105s  \r\n", jpDO.ArabicAddress
					+ " " + "" + "\n");
		} else {
			// ArabicAddress and addresss3 are joined with no separator.
			result += String.format("%1$-105.105s  \r\n", jpDO.ArabicAddress
					+ jpDO.addresss3 +  "\n");
		}

		result += String.format("%1$-105.105s  \r\n", "" + "Time:"
				+ (time.trim().length() >= 20 ? time.trim().substring(0, 20)
						: time.trim()) + "\n");

		return result;

	}

	private Paint getPaintObjHeader() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(20.0f);

		return paint;
	}

	private Paint getPaintObjSig() {
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(16);

		return paint;

	}

	private Paint getPaintObjNormal() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(20.0f);

		return paint;

	}

	private Paint getPaintObjNormalSales() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(16);

		return paint;

	}

	private Paint getPaintObjNormalSalessummary() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12.0f);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(17);

		return paint;

	}

	/**
	 * Draws the account receivable receipt into a JPEG under /PrinterTest
	 * and returns the saved image decoded again.
	 */
	public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpDO,
			PaymentHeaderDO paymentHeaderDO,
			ArrayList<PendingInvicesDO> pendingInvicesDO, String paymentTotal,
			String paymentMode, int from,
			ArrayList<PaymentHeaderDO> paymentHeaderDO2, String chequeNumbeStr,
			String logoUrl) {
		// The file name is "Image-" plus 100 to 200, so at most 101 files accumulate. A same-named
		// earlier receipt is deleted and replaced.
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		String pa = ("Image-" + ((new Random().nextInt(101) + 100)) + ".jpg");

		File reportFile = new File(file, pa);
		if (reportFile.exists()) {
			reportFile.delete();
		}

		Bitmap myBitmap = null;
		Bitmap logoBitmap = null;
		try (FileOutputStream network_pMapStream = new FileOutputStream(
					reportFile)) {

			String[] printC;
			String vc = "";
			int basicHeigh = 0;
			if (pendingInvicesDO != null && paymentHeaderDO2 != null) {
				// Each invoice and each payment row adds 30 px. For example, 3 invoices and 2
				// payments give 950+90+100+60+100 = 1300.
				basicHeigh = 950 + pendingInvicesDO.size() * 30 + 100
						+ paymentHeaderDO2.size() * 30;

				basicHeigh = basicHeigh + 100;
			} else if (pendingInvicesDO != null) {
				basicHeigh = 950 + pendingInvicesDO.size() * 30 + 100;

				basicHeigh = basicHeigh + 100;
			} else if ((paymentHeaderDO2 == null)) {

			} else {
				basicHeigh = 1050 + paymentHeaderDO2.size() * 30;

				basicHeigh = basicHeigh + 100;
			}
			myBitmap = Bitmap.createBitmap(930, basicHeigh,
					Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(myBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// A new ARGB_8888 bitmap is transparent, and JPEG has no alpha channel, so the white
			// fill sets the printed background.
			myCanvas.drawRect(0, 0, 930, basicHeigh, paint);
			int gh = 0;

			// Logo
			logoBitmap = getBitmapLogo(logoUrl);
			myCanvas.drawBitmap(logoBitmap, 60, gh, null);
			String paytdate = CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils
							.getCurrentDateAsStringForJourneyPlan());
			// The first 201 px are left for the logo drawn at the top.
			gh = gh + 201;
			String siteC = jpDO.site;

			printC = printOrderHeader_Payment_Receiptone1(jpDO,
					jpDO.CustomerArabicName, siteC, paytdate, jpDO.siteName, ""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "") + "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(),true).split("\n");

			// Left header
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjHeader());
				// This is 10 px per split entry because every content line is followed by a
				// padding entry.
				gh = gh + 10;
			}

			siteC = jpDO.site;

			printC = printOrderHeader_Payment_ReceiptoneRight(jpDO,
					jpDO.CustomerArabicName, siteC,
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
							"dd/MM/yy", paymentHeaderDO.paymentDate), jpDO.siteName, ""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "") + "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(),true).split("\n");

			// Right header, aligned to the right edge
			int bn = 201;
			for (int i = 0; i < printC.length; i++) {
				// The width is measured on the trimmed text, so x = 850 - width ends each line at
				// x = 850.
				int dummLen = getlength(printC[i].trim(), getPaintObjHeader());
				int headerXValue = 850 - dummLen;

				myCanvas.drawText(printC[i], headerXValue, bn,
						getPaintObjHeader());
				bn = bn + 10;
			}

			String copyVal = "ORIGINAL";

			// An empty or null mode prints ORIGINAL. Any other value except "Original" (in any
			// case) prints DUPLICATE.
			if (TextUtils.isEmpty(paymentMode)) {

			} else {
				if (!paymentMode.equalsIgnoreCase("Original")) {
					copyVal = "DUPLICATE";
				}
			}

			myCanvas.drawText("ACCOUNT RECEIVABLE-", 260, gh + 55,
					centerHeader_NEW());
			gh = gh + 18;

			myCanvas.drawText(paymentHeaderDO.receiptId, 330, gh + 65,
					centerNumber());

			printC = printTopPayment().split("\n");
			gh = gh + 120;

			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjofHeaderInnerNew());
				gh = gh + 10;
			}

			printC = printPaymentDetailNew(jpDO, paymentHeaderDO,
					pendingInvicesDO, paymentTotal, copyVal, from,
					paymentHeaderDO2, chequeNumbeStr).split("\n");

			gh = gh + 20;
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjNormal());
				gh = gh + 20;
			}

			// Right footer starts on the same line as the left footer
			int bn2 = gh;
			// Footernew and FooternewRight are read from this instance. If either is null, it
			// throws inside the try and no image is written.
			for (int i = 0; i < Footernew.length; i++) {
				vc = Footernew[i];
				myCanvas.drawText(vc, 60, gh, getPaintObjHeader());
				gh = gh + 20;
			}

			for (int i = 0; i < FooternewRight.length; i++) {
				int dummLen = getlength(FooternewRight[i].trim(),
						getPaintObjHeader());
				int headerXValue = 850 - dummLen;

				myCanvas.drawText(FooternewRight[i], headerXValue, bn2,
						getPaintObjHeader());
				bn2 = bn2 + 20;
			}

			// This recomputes the same label as above from the same paymentMode.
			copyVal = "ORIGINAL";

			if (TextUtils.isEmpty(paymentMode)) {

			} else {
				if (!paymentMode.equalsIgnoreCase("Original")) {
					copyVal = "DUPLICATE";
				}
			}

			gh = gh + 30;
			myCanvas.drawText(copyVal, 400, gh + 17, centerOrginal_New());

			// Compression must finish before the finally block recycles myBitmap. The caller gets
			// a separate bitmap decoded from the file.
			myBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
					network_pMapStream);
			network_pMapStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (myBitmap != null) {
				myBitmap.recycle();
			}

			if (logoBitmap != null) {

				logoBitmap.recycle();
			}
		}
		// This returns null when the file was not written, for example after an exception before
		// compress.
		return BitmapFactory.decodeFile(reportFile.getAbsolutePath());

	}

	public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpDO,
			PaymentHeaderDO paymentHeaderDO,
			ArrayList<PendingInvicesDO> pendingInvicesDO, String paymentTotal,
			String paymentMode, int from, String logoUrl) {
		File file = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		String pa = ("Image-" + ((new Random().nextInt(101) + 100)) + ".jpg");

		File reportFile = new File(file, pa);
		if (reportFile.exists()) {
			reportFile.delete();
		}

		Bitmap myBitmap = null;
		Bitmap logoBitmap = null;
		try (FileOutputStream network_pMapStream = new FileOutputStream(
					reportFile)) {

			String[] printC;
			String vc = "";
			// The canvas is a fixed 830 x 2000 px whatever the number of invoices.
			myBitmap = Bitmap.createBitmap(830, 2000,
					Bitmap.Config.ARGB_8888);
			Canvas myCanvas = new Canvas(myBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			myCanvas.drawRect(0, 0, 830, 2000, paint);

			logoBitmap = getBitmapLogo(logoUrl);
			myCanvas.drawBitmap(logoBitmap, 0, 0, null);

			int gh = 201;

			// This header uses the custArabicName field, not jpDO.CustomerArabicName as the newer
			// receipt does.
			printC = printOrderHeader(null, jpDO,
					custArabicName, jpDO.site,
					CalendarUtils.parseDate(
							"yyyy-MM-dd'T'HH:mm:ss",
							"dd/MM/yy",
							CalendarUtils
									.getCurrentDateAsStringForJourneyPlan()),
					jpDO.siteName,
					""
							+ preference.getStringFromPreference(
									Preference.USER_ID, "")
							+ "-"
							+ preference.getStringFromPreference(
									Preference.USER_NAME, ""),
					preference.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), true).split("\n");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjofHeaderInner());
				gh = gh + 10;
			}

			myCanvas.drawText("ACCOUNTS RECEIVABLE", 250, gh + 50,
					centerHeader_NEW());
			gh = gh + 80;

			myCanvas.drawText(paymentHeaderDO.receiptId, 320, gh,
					centerNumber());

			printC = printTopPayment().split("\n");

			// The payment block starts below the receipt number
			gh = gh + 55;

			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjHeader());
				gh = gh + 10;
			}
			gh = gh + 20;
			printC = printPaymentDetail(jpDO, paymentHeaderDO, pendingInvicesDO,
					paymentTotal, paymentMode, from).split("\n");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				myCanvas.drawText(vc, 10, gh, getPaintObjNormal());
				gh = gh + 20;
			}
			gh = gh + 30;
			printC = printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE",
					"");
			for (int i = 0; i < printC.length; i++) {
				vc = printC[i];
				// Signature rows are drawn 20 px below the running position. Only the 10 px step
				// advances gh.
				myCanvas.drawText(vc, 10, gh + 20, getPaintObjSig());
				gh = gh + 10;
			}

			myBitmap.compress(Bitmap.CompressFormat.JPEG, 90,
					network_pMapStream);
			network_pMapStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			
			if(myBitmap !=null){
				myBitmap.recycle();
			}
			
			if(logoBitmap !=null){
				
				logoBitmap.recycle();
			}
		}
		return BitmapFactory.decodeFile(reportFile.getAbsolutePath());

	}

	public String[] printOrderDetailsInner(String tempPath, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO,
										   String sHeaderText, int _TRX_TYPE_ORDER) {
		String[] orderDetailLines = null;
		try {
			// The three bucket lists are rebuilt from arrTrxDetailsDOs on every call, so repeated
			// calls do not duplicate items.
			trxHeaderDO.arrNormalTrxDetailsDOs.clear();
			trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
			trxHeaderDO.arrFOCTrxDetailsDOs.clear();

			// Item types are matched ignoring case. Replacement goes first, then FOC, and any
			// other or unknown type counts as a normal sale. Input order is kept within each
			// bucket.
			for (int iCount = 1; iCount <= trxHeaderDO.arrTrxDetailsDOs.size(); iCount++) {
				if (trxHeaderDO.arrTrxDetailsDOs.get(iCount-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
					trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				} else if (trxHeaderDO.arrTrxDetailsDOs.get(iCount-1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
					trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				} else {
					trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(iCount-1));
				}
			}

			// With no detail lines at all, the sales section is skipped.
			if (trxHeaderDO.arrTrxDetailsDOs.size() == 0) {
				isFirstObjCompleted = true;
			}
			if (!isFirstObjCompleted) {
				// The running totals are reset before each section so every section sums only its
				// own items.
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				asSales = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", _TRX_TYPE_ORDER);
			}

			// FOC lines print only for sales and pre-sales orders, and only once the first stage
			// is marked complete.
			if (isFirstObjCompleted && !isSecondObjCompleted
					&& (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
					|| trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
				// With no FOC items the second stage is marked complete without output.
				if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0)
					isSecondObjCompleted = true;
				else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
					totalCasesNew = 0;
					totalUnitNew = 0;
					totalDiscount = 0;
					totalOrderValue = 0;
					asReplaceGoods = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
							"FOC-PRODUCT", _TRX_TYPE_ORDER);
				}
			}

			// Replacement lines print only after both earlier stages are complete and at least one
			// replacement item exists.
			if (isFirstObjCompleted && isSecondObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
				totalCasesNew = 0;
				totalUnitNew = 0;
				totalDiscount = 0;
				totalOrderValue = 0;
				asDamage = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
						"DAMAGED - PRODUCTION", _TRX_TYPE_ORDER);
			}
			String _string1 = "";
			String _string2 = "";
			// The summary block is added only once a stage flag is set. Otherwise both columns
			// hold just line breaks.
			if (isFirstObjCompleted || isSecondObjCompleted) {
				String getStringAmountEN = "";
				String AmountEN = "";
				int _length = 0;
				NumberUtils numberUtils = new NumberUtils();
				// The amount in words is taken from the net of totalAmount minus
				// totalDiscountAmount, after rounding it through amountFormate. Text longer than
				// 43 chars is split: a 60-char text keeps chars 0-43 in the first part and 43-60
				// (17 chars) in AmountEN.
				_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
						- trxHeaderDO.totalDiscountAmount))))
						.length());
				if (_length > 43) {
					getStringAmountEN = numberUtils
							.convertNumtoLetter(
									StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
											- trxHeaderDO.totalDiscountAmount))))
							.substring(0, 43);
					getStringAmountEN = "";

					_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
							- trxHeaderDO.totalDiscountAmount)))).length());
					AmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))))
							.substring(43, _length);
				} else {
					getStringAmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))));
				}

				// This second pass sets both parts again and overrides the values from the first
				// pass.
				_length = (numberUtils.convertNumtoLetter(StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
						- trxHeaderDO.totalDiscountAmount))))
						.length());
				if (_length > 43) {
					getStringAmountEN = numberUtils
							.convertNumtoLetter(
									StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
											- trxHeaderDO.totalDiscountAmount))))
							.substring(0, 43);

					AmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))))
							.substring(43, _length);
				} else {
					getStringAmountEN = numberUtils.convertNumtoLetter(
							StringUtils.getFloat(amountFormate.format((trxHeaderDO.totalAmount
									- trxHeaderDO.totalDiscountAmount))));
				}

				_string1 += "\r\n";
				_string2 += "\r\n";

				// Attribute1 is read as the invoice VAT rounded to 2 decimals. A value of zero or
				// below falls back to invoiceTAXAmount.
				double invoiceTaxAmountLocal = StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2);
				if (invoiceTaxAmountLocal <= 0d) {
					invoiceTaxAmountLocal = trxHeaderDO.invoiceTAXAmount;
				}

				if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

					// Each row is left-aligned and padded or cut to 105 chars, then followed by "
					// \n". The label's own "\n" makes the split below yield the label and then a
					// blank spacer row. Row i of _string1 pairs with row i of _string2, so both
					// lists must keep the same count and order.
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "PREVIOUS TC BALANCE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "REDISTRIBUTION FEE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DAMAGED RETURNS\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET DUE THIS INVOICE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DISCOUNT AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "EXCISE DUTY AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "INVOICE VAT AMNT("+trxHeaderDO.Attribute2+"%)\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "TAX AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "AMOUNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "0.00\n");
					// Worked example: totalAmount 100 and replacementAmount 10 give SALES 110,
					// DAMAGED RETURNS -10 and NET SALES 100. Discount 5 plus promo 2 then gives
					// NET DUE +93 and DISCOUNT -7.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount  + trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-" + amountFormate.format(trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+"+amountFormate.format(trxHeaderDO.totalAmount - (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalExciseDutyAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(invoiceTaxAmountLocal) + "\n");
					// The printed excise, VAT and tax rows add up to totalTAXAmount +
					// invoiceTAXAmount. For example, tax 15, excise 5, invoice tax 4 and local 4
					// give 5 + 4 + 10 = 19.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount + trxHeaderDO.invoiceTAXAmount - invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-----------------------------\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount- (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)+(trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

				}else {

					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "PREVIOUS TC BALANCE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "REDISTRIBUTION FEE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DAMAGED RETURNS\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET SALES\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "NET DUE THIS INVOICE\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "DISCOUNT AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "EXCISE DUTY AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "INVOICE VAT AMNT("+trxHeaderDO.Attribute2+"%)\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "TAX AMNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "AMOUNT\n");
					_string1 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");

					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount  + trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+0.00\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-" + amountFormate.format(trxHeaderDO.replacementAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "+"+amountFormate.format(trxHeaderDO.totalAmount - (trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount)) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-"+amountFormate.format(trxHeaderDO.totalDiscountAmount+ trxHeaderDO.totalPromoDiscountAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalExciseDutyAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount + trxHeaderDO.invoiceTAXAmount - invoiceTaxAmountLocal) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "-----------------------------\n");
					// For returns the total subtracts only totalDiscountAmount, not the promo
					// discount.
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount) + "\n");
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
				}

				// When the words ran past 43 chars, one extra blank row is added to the right
				// column only.
				if (!TextUtils.isEmpty(AmountEN)) {
					_string2 += String.format("%1$-" + 105 + "." + 105 + "s \n", "\n");
				}
				// The 66 '=' chars are cut to 55 by the precision, which also drops the trailing
				// "\n". The row then ends with " \r\n".
				_string1 += String.format("%1$-" + 55 + "." + 55 + "s \r\n",
						"==================================================================\n");
			}
			_string1 += "\r\n";
			_string2 += "\r\n";
			// The left column is returned, while the right column is kept in
			// asOrderDetailInnerRight for the caller to pair by index.
			orderDetailLines = _string1.split("\n");
			asOrderDetailInnerRight = _string2.split("\n");
		} catch (Exception e) {
			// If the failure happens before the split, null is returned.
			e.printStackTrace();
		} catch (Throwable throwable) {
			// errors are swallowed as well; whatever was built so far is returned
		}
		return orderDetailLines;
	}

	public Bitmap printOrderDetails(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String tempPath, boolean flag,
									int value, String orgName, String orgVatNumber,
									String orgAdd, String orgTnC) {
		String invoiceTitle = "";
		// The per-invoice totals, the stage flags and the FOC and damage sections are reset on
		// every call, because they live on this instance.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		isFirstObjCompleted=false;
		isSecondObjCompleted=false;
		asReplaceGoods = null;
		asDamage = null;

		String XXID = "ORIGINAL";
		try {
			{
				String trxCode;
				if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
					trxCode = trxHeaderDO.trxCode;
				} else {
					trxCode = "N/A";
				}

				String headerString = "";
				int headerLength = 0;
				if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					headerString = "Return Order#:" + trxCode;
					headerLength = headerString.length();
				} else {
					headerString = "CASH INVOICE/DELIVERY CHALLAN:" + trxCode;
					headerLength = headerString.length();
				}

				// Return orders and audit orders get their own titles. Pre-orders and all other
				// types are split by customer type: only "General Credit", in any letter case,
				// gives a credit title, and an empty or different type gives the cash/TC title.
				int padSize = (68 - headerLength) / 2;

				String padstring = "%1$-" + padSize + "." + padSize + "s %2$-" + headerLength + "." + headerLength + "s \r\n";

				if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					invoiceTitle = "RETURN ORDER:";
				} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
					invoiceTitle = "SHORTAGE INVOICE:";
				} else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
					if (!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
						invoiceTitle = "CREDIT PRE-ORDER :";
					} else {
						invoiceTitle = "CASH/TC PRE-ORDER :";
					}
				} else {
					if (!TextUtils.isEmpty(trxHeaderDO.cutomertype) && trxHeaderDO.cutomertype.equalsIgnoreCase("General Credit")) {
						invoiceTitle = "CREDIT INVOICE# :";
					} else {
						invoiceTitle = "CASH/TC INVOICE# :";
					}
				}

				// Only a stored ORG_CODE equal to the Saudi sales org code uses the Arabic layout.
				// An empty or missing preference uses the English layout.
				if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
					if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
						isReturn = true;
						asOrderDetailInner = printOrderDetailsInnerArabicFull(orgName, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
					} else {
						isReturn = false;
						asOrderDetailInner = printOrderDetailsInnerArabicFull(orgName, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
					}
				} else {
					if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
						isReturn = true;
						asOrderDetailInner = printOrderDetailsInner(orgName, journeyPlanDO, trxHeaderDO, "Returns", TRX_TYPE_ORDER);
					} else {
						isReturn = false;
						asOrderDetailInner = printOrderDetailsInner(orgName, journeyPlanDO, trxHeaderDO, "Sales", TRX_TYPE_ORDER);
					}
				}

				// XXID changes to "Original" only if the whole block above ran without an
				// exception. Otherwise it stays "ORIGINAL".
				XXID = "Original";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is built even after an exception, using whatever title and detail lines were
		// set by then.
		return saveImageOrder(journeyPlanDO, trxHeaderDO, invoiceTitle, XXID, orgName, orgVatNumber,
				orgAdd, orgTnC);
	}

    /**
     * Fills asSales, asReplaceGoods and asDamage as side effects and returns the footer lines. The
     * text is split on "\n", so each line keeps its trailing "\r". Returns null when neither
     * section flag is set, or on any exception.
     */
    public String[] printOrderDetailsInnerArabicFull(String header, JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO, String footer, int showChequeNo) {
        try {
            try {
                trxHeaderDO.arrNormalTrxDetailsDOs.clear();
                trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
                trxHeaderDO.arrFOCTrxDetailsDOs.clear();

                // Rebuilds the three split lists from scratch on every call, so repeated calls
                // don't duplicate lines. A null itemType throws, and the catch below turns that
                // into a null result.
                for (int i = 1; i <= trxHeaderDO.arrTrxDetailsDOs.size(); i++) {
                    if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE())) {
                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else if (trxHeaderDO.arrTrxDetailsDOs.get(i - 1).itemType.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
                        trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    } else {
                        trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(i - 1));
                    }
                }

               
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isFOCExists = true;
                } else {
                    trxHeaderDO.isFOCExists = false;
                }
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    trxHeaderDO.isReplacementExists = true;
                } else {
                    trxHeaderDO.isReplacementExists = false;
                }





                // With no detail lines at all the sales section is skipped. The FOC list is then
                // empty too, so a sales order reaches the footer in one call.
                if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0) {
                    isFirstObjCompleted = true;
                }
                /**Sales**/
                if (!isFirstObjCompleted) {
                    // Zeroed before each section so its totals don't carry over from the previous
                    // section.
                    totalCasesNew = 0.0f;
                    totalUnitNew = 0.0f;
                    totalDiscount = 0.0f;
                    totalOrderValue = 0.0f;

                    asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES", showChequeNo);
                }
                /* Replace Goods */
                if (isFirstObjCompleted && !isSecondObjCompleted
                        && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() ||
                        trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {

                    // An empty FOC list marks the second section done at once. That lets the
                    // damaged block below run in this same call, so the order of the three blocks
                    // matters.
                    if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                        isSecondObjCompleted = true;
                    } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                        totalCasesNew = 0.0f;
                        totalUnitNew = 0.0f;
                        totalDiscount = 0.0f;
                        totalOrderValue = 0.0f;
                        asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs, "FOC-PRODUCT", showChequeNo);
                    }
                }

                /* Damage Goods */
                if (isFirstObjCompleted && isSecondObjCompleted && trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {

                        totalCasesNew = 0.0f;
                        totalUnitNew = 0.0f;
                        totalDiscount = 0.0f;
                        totalOrderValue = 0.0f;
                        asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs, "DAMAGED - PRODUCTION", showChequeNo);

                }

                float taxPercentage = 0.0f;
                if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                    // The VAT rate in the labels comes from the first detail line only.
                    taxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
                }

                if (isFirstObjCompleted || isSecondObjCompleted) {
                    String footerText = "";
                    if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Three fixed columns: 30 characters left-aligned, 15 right-aligned and 25
                        // left-aligned. The precision truncates longer text so the columns stay
                        // aligned.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Invoice Summary", "", "" + context.getResources().getString(R.string.inv_summary));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------", "", "------------------");
                    }



                    // Return orders get these lines first and then the Net Amount block in the
                    // else branch below. They never get the Invoice Summary heading.
                    if(trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()){
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales", "" + amountFormate.format(trxHeaderDO.totalAmount), "" + context.getResources().getString(R.string.gross_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee", "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.re_distribution));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT " + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.vat_net_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty", "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.excise_duty));
                    }

                    if(trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // Gross Sales adds replacementAmount so that the Damaged Returns line
                        // below can take it back out. Example: totalAmount 100 and
                        // replacementAmount 10 print 110, then -10.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Gross Sales", amountFormate.format(trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount), "" + context.getResources().getString(R.string.gross_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Redistribution Fee", "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.re_distribution));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Damaged Returns", "-" + amountFormate.format(trxHeaderDO.replacementAmount), "" + context.getResources().getString(R.string.damaged_return));
                        // Trade Discount leaves out the distributor share, which is already
                        // printed as Redistribution Fee, so the two lines together equal discount
                        // plus promo. Example: discount 8, promo 2 and distributor 3 print -3 and
                        // -7, which sum to -10.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Trade Discount", "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount - trxHeaderDO.totalDistributorDiscountAmount), "" + context.getResources().getString(R.string.trade_disc));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Excise Duty", "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.excise_duty));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Sales", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.net_sales));
                        // totalTAXAmount includes excise here, so VAT is shown net of excise, and
                        // Net Sales plus this VAT equals Total Invoice amount. Example: total 100,
                        // discount 8, promo 2, excise 5 and tax 14 give Net Sales 95, VAT 9 and
                        // invoice 104.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "VAT " + amountFormate.format(taxPercentage) + " @ net Sales", "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount), "" + context.getResources().getString(R.string.vat_net_sales));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Invoice amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_inv_amt));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others", "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount), "" + context.getResources().getString(R.string.others_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "For Payment",  "", "" + context.getResources().getString(R.string.for_payment));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "----------------",  "", "------------------");

                        // The previous balance always prints as zero, so Current Invoice amount
                        // and Total Amount to be Paid both equal Total Net Invoice Amount.
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Previous TC Balance", amountFormate.format(0L), "" + context.getResources().getString(R.string.pre_tc_bal));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "CurrentInvoice amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),  context.getResources().getString(R.string.cur_inv_amnt));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Amount to be Paid", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),  context.getResources().getString(R.string.total_amnt_to_pay));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "EXAMPLE TRADING OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "MANUAL RECEIPTS ISSUED BY ANY EXAMPLE TRADING REPRESENTATIVE ");
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line1));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line2));
                        footerText = footerText + String.format("%1$-70.70s  \r\n", "" + context.getResources().getString(R.string.footer_line3));

                        footerText = footerText + String.format("%1$-70.70s  \r\n", "");
                    } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                        // The 80-character precision cuts the dash string to 80 characters.
                        footerText = footerText + String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Net Amount", "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount), context.getResources().getString(R.string.net_amount_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Others", "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount), "" + context.getResources().getString(R.string.others_ar));
                        footerText = footerText + String.format("%1$-30.30s %2$15.15s %3$-25.25s \r\n", "Total Net Invoice Amount", amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount), "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                    }

                    // split drops only trailing empty strings, and these blank lines survive as
                    // "\r" entries.
                    footerText = footerText + "\r\n";
                    footerText = footerText + "\r\n";


                    footerText = footerText + "\r\n";
                    return footerText.split("\n");
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Builds the item lines and a totals row for one section. It also adds to the instance running
     * totals and flips the section flags.
     */
    private String[] printOrderDetailsItemInner(TrxHeaderDO trxHeaderDO, ArrayList<TrxDetailsDO> trxDetailsDOs, String title, int showChequeNo)
            throws UnsupportedEncodingException, IOException {
        // Only the tax total is reset per section; count and netSalesOrderAmount keep growing
        // across calls.
        totalTaxAmnt = 0.0f;
        // The fraction settings override the pattern, so rates always print with two decimals, for
        // example 5 as "5.00".
        DecimalFormat taxFormat = new DecimalFormat("##.###");
        taxFormat.setMinimumFractionDigits(2);
        taxFormat.setMaximumFractionDigits(2);
        float totalNetAmount = 0.0f;
        double totalItemDiscount = 0.0;
        int totalCases = 0;
        int totalUnits = 0;
        String itemLines = "";
        for (int i = 0; i < trxDetailsDOs.size(); i++) {
            TrxDetailsDO trxDetailsDO = trxDetailsDOs.get(i);
            count++;
            float discountAmount = trxDetailsDO.totalDiscountAmount;
            float quantityLevel1 = trxDetailsDO.quantityLevel1;
            double priceUsedLevel1 = trxDetailsDO.priceUsedLevel1;
            // The level 2 and level 3 amounts are formatted through deffAmt and parsed back before
            // the line discount is subtracted, so the net carries deffAmt's precision. The level 1
            // price does not enter the net.
            float netAmount = StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2
                    + trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)) - discountAmount;
            netSalesOrderAmount += netAmount;
            String uom = trxDetailsDO.UOM;
            float eaConversion;
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS") != null) {
                eaConversion = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS").eaConversion;
            } else {
                eaConversion = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                String lowestUom = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms).UOM;
            }
            if (eaConversion > 0.0f) {
                double unitPriceLevel1 = trxDetailsDOs.get(i).priceUsedLevel1;
            } else {
                eaConversion = 1.0f;
            }
            String casePrice = "" + trxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + eaConversion);
            // quantity column is shown as "+cases/units"
            String quantityText;
            int units;
            // Cases count toward totalCases only on this branch. When neither the level 2 nor the
            // level 3 quantity is positive, the level 1 quantity is printed and counted as units.
            if (trxDetailsDO.quantityLevel2 > 0.0f) {
                quantityText = "+" + StringUtils.getInt("" + trxDetailsDO.quantityLevel2) + "/" + trxDetailsDO.quantityLevel3;
                totalCases += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else if (trxDetailsDO.quantityLevel3 > 0) {
                quantityText = "+0/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            } else {
                quantityText = "+0/ " + StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
                units = StringUtils.getInt("" + trxDetailsDO.quantityLevel1);
            }
            totalUnits += units;
            String unitPrice = deffAmt.format(trxDetailsDO.priceUsedLevel1);
            double itemPrice = trxDetailsDO.priceUsedLevel1;
            double itemDiscount = discountAmount;
            totalItemDiscount += itemDiscount;
            totalNetAmount += netAmount;
            totalCasesNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel2);
            totalDiscount += StringUtils.getInt("" + trxDetailsDO.totalDiscountAmount);
            totalUnitNew += StringUtils.getInt("" + trxDetailsDO.quantityLevel3);
            totalOrderValue += netAmount;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);
            // One row of eight fixed columns, with the last one right-aligned. The VAT column
            // shows tax minus excise, and the last column shows net plus tax.
            itemLines = itemLines + String.format("%1$-10.10s %2$-10.10s %3$-6.6s %4$-6.6s %5$-6.6s %6$-8.8s %7$-6.6s %8$9.9s\r\n",
                    trxDetailsDO.itemCode, quantityText, deffAmt.format(trxDetailsDO.priceUsedLevel2), unitPrice, amountFormate.format(itemDiscount),
                    amountFormate.format(trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount),
                    amountFormate.format(netAmount + trxDetailsDO.taxAmount));
            itemLines = itemLines + String.format("%1$-70.70s\r\n", trxDetailsDO.itemDescription + " (" + taxFormat.format(trxDetailsDO.taxPercentage) + "%)");
            // Right-aligned to 70 characters, unlike the left-aligned description above.
            itemLines = itemLines + String.format("%1$70.70s\r\n", "" + trxDetailsDO.itemAltDescription);
        }
        // Each call marks one more section as done. The first call sets isFirstObjCompleted and
        // any later call sets isSecondObjCompleted, so the order of calls decides which section
        // each call counts as.
        if (isFirstObjCompleted) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }
        itemLines = itemLines + String.format("%1$-20.20s %2$45.45s \r\n", "",
                "==================================================================");
        itemLines = itemLines + String.format("%1$-10.10s %2$-8.8s %3$-10.10s %4$10.10s %5$-8.8s %6$-6.6s %7$9.9s\r\n", "",
                totalCases + "/" + totalUnits, "", amountFormate.format(totalItemDiscount), amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                amountFormate.format(totalTaxAmnt - trxHeaderDO.totalExciseDutyAmount), amountFormate.format(totalNetAmount + totalTaxAmnt));
        itemLines = itemLines + "\r\n";
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.0f;
        return itemLines.split("\n");
    }

    /**
     * Builds the printable item block for one transaction. The first call on an instance records
     * the distributor discount and sets isFirstObjCompleted, and the next call sets
     * isSecondObjCompleted. Lines are returned split on "\n", so each element still ends with
     * "\r".
     */
    private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> arrTrxDetailsDOs, String Code, int length) throws UnsupportedEncodingException, IOException {

        String strLine = "";
        totalTaxAmnt = 0;

        // The min/max settings override the "##.###" pattern, so values always print with exactly
        // two decimals, e.g. 3.5 becomes "3.50".
        DecimalFormat decimalFormat = new DecimalFormat("##.###");

        decimalFormat.setMinimumFractionDigits(2);
        decimalFormat.setMaximumFractionDigits(2);

        float tCases = 0, tUnits = 0;
        double DistributorDiscount = 0, totalExciseDutyÏAmount = 0;
        double GrossAmount = 0, sumTaxAmnt = 0, sumGrossTotal = 0;

        for (int i = 0; i < arrTrxDetailsDOs.size(); i++) {
            TrxDetailsDO trxDetailsDO = arrTrxDetailsDOs.get(i);
            count = count + 1;
            float totalDiscountAmount = trxDetailsDO.totalDiscountAmount;
            float quantityLevel1 = trxDetailsDO.quantityLevel1;
            double ActualPrice = trxDetailsDO.priceUsedLevel1;
            double taxxxPerc = trxDetailsDO.taxAmount;
            // Net is the gross of case and unit levels, rounded through deffAmt, minus the line
            // discount. Example: 2 cases at 10.5 plus 3 units at 1.25 gives 24.75, and a discount
            // of 1.0 leaves 23.75.
            float NetlPrice = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            ))) - (totalDiscountAmount);

            float gTotal = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            )));

            float nTotal = StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2 +
                    trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3
            )));

            netSalesOrderAmount += NetlPrice;
            String unitcode = trxDetailsDO.UOM;
            float upc;
            UOMConversionFactorDO uomcfdo;
            String upcBU;
            // The test looks up the line's own UOM key and the "CS" entry, and reads the "CS"
            // entry's conversion.
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS") != null) {
                uomcfdo = trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + "CS");
                upc = uomcfdo.eaConversion;
            } else {
                upc = trxDetailsDO.upcforPrinting;
            }
            if (trxDetailsDO.hashArrUoms != null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + trxDetailsDO.UOM) != null) {
                uomcfdo = ((BaseActivity) context).getLowestUom(trxDetailsDO.hashArrUoms);
                upcBU = uomcfdo.UOM;
            }

            // A non-positive conversion is treated as 1, so the price is never multiplied by zero
            // or a negative factor.
            if (upc > 0) {
                ActualPrice = arrTrxDetailsDOs.get(i).priceUsedLevel1;
            } else {
                upc = 1;
            }
            String priceformate = ActualPrice * StringUtils.getInt(upc + "") + "";

            String qntBoxBU;
            if (trxDetailsDO.quantityLevel2 > 0) {
                qntBoxBU = "+" + StringUtils.getInt(trxDetailsDO.quantityLevel2 + "") + "/" + (trxDetailsDO.quantityLevel3);
                StringUtils.getInt(trxDetailsDO.quantityLevel2 + "");
                StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
            } else {
                if (trxDetailsDO.quantityLevel3 > 0) {
                    qntBoxBU = "+0" + "/ " + StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
                    StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
                } else {
                    qntBoxBU = "+0" + "/ " + StringUtils.getInt(trxDetailsDO.quantityLevel1 + "");
                    StringUtils.getInt(trxDetailsDO.quantityLevel1 + "");
                }
            }

            String unitNetPrice = deffAmt.format(trxDetailsDO.priceUsedLevel2);
            String unitQTY = deffAmt.format(trxDetailsDO.priceUsedLevel3);
            double Price = trxDetailsDO.priceUsedLevel1;
            DistributorDiscount = DistributorDiscount + trxDetailsDO.DistributorDiscount;
            totalCasesNew = totalCasesNew + StringUtils.getInt(trxDetailsDO.quantityLevel2 + "");
            totalDiscount = totalDiscount + StringUtils.roundFloat(trxDetailsDO.totalDiscountAmount, 2);
            totalUnitNew = totalUnitNew + StringUtils.getInt(trxDetailsDO.quantityLevel3 + "");
            totalOrderValue = totalOrderValue + NetlPrice;
            totalTaxAmnt = (float) (totalTaxAmnt + trxDetailsDO.taxAmount);

            double TotNetPrice = NetlPrice;
            double totalexciseDutyAmount = trxDetailsDO.exciseDutyAmount;
            String taxp = StringUtils.getStringFromDouble(trxDetailsDO.taxPercentage);
            // Keeps only the integer part of the tax percentage text, e.g. "5.0" becomes "5"; text
            // without a dot is kept whole.
            String[] arr = taxp.split("\\.");
            taxp = arr[0];
            // Sales lines take three rows: the case quantity and case price, then the unit
            // quantity and unit price, then the description. Each %-N.Ns field pads and also
            // truncates, so the item code is cut to 5 characters.
            if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // taxAmount is treated as including excise. With net 100, excise 10 and taxAmount
                // 15, the columns show excise 10, net plus excise 110, tax 5 and total 115.
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        trxDetailsDO.itemCode.trim(),
                        "",
                        (int) trxDetailsDO.quantityLevel2 + "/",
                        amountFormate.format(StringUtils.getDouble(unitNetPrice)) + "/",
                        "" + amountFormate.format(trxDetailsDO.totalDiscountAmount),
                        "" + amountFormate.format(trxDetailsDO.exciseDutyAmount),
                        amountFormate.format(trxDetailsDO.exciseDutyAmount + TotNetPrice),
                        amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount) + " " + taxp + "%",
                        "" + amountFormate.format(trxDetailsDO.taxAmount + TotNetPrice)
                );
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                        "",
                        "",
                        trxDetailsDO.quantityLevel3 + "",
                        "" + amountFormate.format(StringUtils.getDouble(unitQTY)),
                        "",
                        "",
                        "",
                        "",
                        ""
                );
                strLine += String.format("%1$-5.5s %2$-70.70s  \r\n", "", trxDetailsDO.itemDescription.trim() + " " + trxDetailsDO.itemAltDescription.trim());
            } else {
                // Return lines show the level-1 conversion factor; it prints as 0 when the entry
                // is missing or not positive.
                UOMConversionFactorDO Uomcfdo = trxDetailsDO.hashArrUoms != null ? trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1()) : null;
                int uom = 0;
                if (Uomcfdo != null) {
                    if (((int) Uomcfdo.eaConversion) > 0) {
                        uom = (int) (Uomcfdo.eaConversion);
                    }
                }
                // Return rows have their own ten-column layout; the total row below uses the same
                // format string so the columns line up.
                strLine += String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        trxDetailsDO.itemCode.trim(),
                        "",
                        trxDetailsDO.reason,
                        trxDetailsDO.batchCode,
                        uom + "",
                        (int) trxDetailsDO.quantityLevel2 + "/",
                        amountFormate.format(StringUtils.getDouble(unitNetPrice)) + "/",
                        amountFormate.format(trxDetailsDO.exciseDutyAmount),
                        amountFormate.format(trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount) + " " + taxp + "%",
                        "" + amountFormate.format(trxDetailsDO.taxAmount + TotNetPrice)
                );
                strLine += String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                        "",
                        "",
                        "",
                        "",
                        "",
                        trxDetailsDO.quantityLevel3 + "",
                        "" + amountFormate.format(StringUtils.getDouble(unitQTY)),
                        "",
                        "",
                        ""
                );
                strLine += String.format("%1$-5.5s %2$-70.70s  \r\n", "", trxDetailsDO.itemDescription.trim() + " " + trxDetailsDO.itemAltDescription.trim());
            }
            // The case count is truncated to int before summing, so 1.5 cases adds 1 here, while
            // units are summed as floats.
            tCases = tCases + (int) trxDetailsDO.quantityLevel2;
            tUnits = tUnits + trxDetailsDO.quantityLevel3;
            float taxx = trxDetailsDO.taxPercentage;
            sumGrossTotal = sumGrossTotal + (totalexciseDutyAmount + TotNetPrice);
            sumTaxAmnt = sumTaxAmnt + (trxDetailsDO.taxAmount - trxDetailsDO.exciseDutyAmount);
            GrossAmount = GrossAmount + (TotNetPrice + trxDetailsDO.taxAmount);
            totalExciseDutyÏAmount = totalExciseDutyÏAmount + trxDetailsDO.exciseDutyAmount;
        }

        // The distributor discount is only recorded on the first call; the second call marks the second section as done.
        if (!isFirstObjCompleted) {
            thdo.totalDistributorDiscountAmount = DistributorDiscount;
        }
        if (isFirstObjCompleted) {
            isSecondObjCompleted = true;
        } else {
            isFirstObjCompleted = true;
        }

        // The dash string is longer than needed; the format cuts it to 80 characters.
        strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
        strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            strLine += new StringBuilder()
                    .append(String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                            "",
                            "",
                            " Total ",
                            (int) (tCases) + "/" + (int) (tUnits),
                            amountFormate.format(totalDiscount),
                            "" + amountFormate.format(totalExciseDutyÏAmount),
                            "" + amountFormate.format(sumGrossTotal),
                            "" + amountFormate.format(sumTaxAmnt),
                            "" + amountFormate.format(GrossAmount)
                    ))
                    .append("")
                    .toString();
        } else {
            strLine += new StringBuilder()
                    .append(String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                            "",
                            "",
                            "",
                            "",
                            "Total",
                            (int) (tCases) + "/" + (int) (tUnits),
                            "",
                            "" + amountFormate.format(totalExciseDutyÏAmount),
                            "" + amountFormate.format(sumTaxAmnt),
                            "" + amountFormate.format(GrossAmount)
                    ))
                    .toString();
        }

        if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            // After the flag update above, isSecondObjCompleted is false only on the first call,
            // so the zero FOC section prints at most once per instance, and only when no FOC lines
            // exist.
            if (!isSecondObjCompleted && !thdo.isFOCExists) {
                strLine += String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                        "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", "");
                strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        "",
                        "",
                        " Total ",
                        "0/ 0",
                        "",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00"
                );

            }

            // isFirstObjCompleted is always true at this point, so the zero damaged-return section
            // depends only on isReplacementExists.
            if (isFirstObjCompleted && !thdo.isReplacementExists) {
                strLine += String.format("%1$-70.70s  \r\n", "");
                strLine += String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN " + context.getResources().getString(R.string.damage));
                strLine += String.format("%1$-80.80s  \r\n", "------------------------------------------------------------------------------------------------------------------------------------------");
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "", "" + context.getResources().getString(R.string.total));
                strLine += String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                        "",
                        "",
                        " Total ",
                        "0/ 0",
                        "",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00"
                );
                strLine += String.format("%1$-70.70s  \r\n", "");
                strLine += String.format("%1$-70.70s  \r\n", "");
            }
        }
        strLine += "\r\n";
        // Resets totals this method does not use; the other running totals remain as they are.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0.00f;
        return strLine.split("\n");
    }

    /**
     * Builds the return-order item table. The quantity shown depends on status: requested for
     * pending or rejected, approved for approved, and collected otherwise.
     */
    private String[] printRetrunOrderDetailsInner(JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeaderDO) throws UnsupportedEncodingException, IOException {
        String strLine = "";
        strLine += "" + "\r\n";
        strLine += "" + "\r\n";
        // Header widths must match the row format string below, or the columns will drift.
        strLine += String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n", "S.no",
                "CUST ART CODE",
                "ART SAP CODE",
                "PRODUCT DESCRIPTION",
                "BARCODE",
                "UOM",
                "RETURN QTY",
                "REASON",
                "REMARKS",
                "EXPIRY DATE");
        strLine += writehorinzontaldivider();
        strLine += "" + "\r\n";
        for (int i = 0; i < trxHeaderDO.arrTrxDetailsDOs.size(); i++) {
            String itemUOM = "" + trxHeaderDO.arrTrxDetailsDOs.get(i).UOM;
            int qtyEA = itemUOM.length();
            String qtyBox = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).quantityLevel1);
            String qtyBU = "";
            if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (trxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {

                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                qtyBU = "" + deffAmt.format(trxHeaderDO.arrTrxDetailsDOs.get(i).collectedBU);
            }
            int qtyBU1 = qtyBU.length();

            // Reformats the expiry date from yyyy-MM-dd to dd/MM/yyyy for printing.
            String expDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", trxHeaderDO.arrTrxDetailsDOs.get(i).expiryDate);
            String itemDesc = trxHeaderDO.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // Description is cut to 16 characters, although the column itself is 21 wide.
            if (itemDesc.length() > 16) {
                itemDesc = itemDesc.substring(0, 16);
            }
            String comments = "N/A";
            if (!trxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                // Escape stray '%' signs so that URL decoding does not fail on them.
                String txtNotes = trxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                // The deprecated one-argument decode is used, and it also turns '+' into a space.
                // Example: "50% off" is escaped to "50%25 off" and decodes back to "50% off",
                // while "%41" is left alone and decodes to "A".
                comments = "" + URLDecoder.decode("" + txtNotes).trim();
            }
            // The REMARKS field is 10 wide, so the format trims this to 10 characters anyway.
            if (comments.length() > 11) {
                comments = comments.substring(0, 11);
            }

            String reason = trxHeaderDO.arrTrxDetailsDOs.get(i).reason + "";
            // For the "Other" reason the entered reason code is printed instead, when one exists.
            if (trxHeaderDO.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                if (!trxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                    reason = "" + ("" + trxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode).trim();
                } else {
                    reason = "" + trxHeaderDO.arrTrxDetailsDOs.get(i).reason;
                }
            }
            if (reason.length() > 11) {
                reason = reason.substring(0, 11);
            }
            strLine += String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s\r\n",
                    (i + 1),
                    "",
                    getItemCode("" + trxHeaderDO.arrTrxDetailsDOs.get(i).itemCode.trim()),
                    itemDesc,
                    "N/A",
                    itemUOM ,
                    qtyBU,
                    reason,
                    comments,
                    expDate
            );
        }
        // The closing rule is 68 characters, right-aligned in a 68-wide field.
        strLine += String.format("%1$68.68s\r\n", "--------------------------------------------------------------------");
        strLine += "" + "\r\n";
        return strLine.split("\n");
    }

    /**
     * Adds borderSize white pixels on every side and keeps the source config; e.g. 100×50 with
     * border 10 becomes 120×70.
     */
    private Bitmap addWhiteBorder1(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Renders the order receipt into a 920 px wide bitmap, writes it as a JPEG under /PrinterTest
     * and returns a fresh decode of that file. The bitmap that was drawn on is recycled before
     * returning, so the caller only ever gets the decoded copy.
     */
    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String position, String totalamount, String ORGCODE, String orderType, String totUnit, String orderName) {

        boolean typeOfPrinter = false;

        SettingsOrgDA settingsDA = new SettingsOrgDA();
        // typeOfPrinter below only mirrors this flag. True selects the taller layouts, where FOC
        // goods get their own pass.
        boolean flag = settingsDA.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        Bitmap bitmap = null;

        // Folder that receives the rendered image
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        path.mkdirs();


        if (flag) {
            typeOfPrinter = true;
        } else {
            typeOfPrinter = false;
        }


        Random ran = new Random();
        int max = 201, min = 100;
        int range = max - min;
        // nextInt(101) + 100 gives 100..200 inclusive, so file names range from Image-100.jpg to
        // Image-200.jpg and can repeat between prints.
        int random = ran.nextInt(range) + min;

        String prefix, suffix;
        prefix = "Image-";

        suffix = ".jpg";
        String imageFileName = prefix + random + suffix;

        File imageFile = new File(path, imageFileName);
        // An earlier image that drew the same random name is removed before it is rewritten.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Canvas canvas = null;
        try (FileOutputStream outputStream1 = new FileOutputStream(imageFile)) {
            int iterations = 0;
            if (orderType.equalsIgnoreCase("OrderSummary")) {


                if (asSales != null)
                    iterations += asSales.length;

                if (asReplaceGoods != null)
                    iterations += asReplaceGoods.length;

                if (asDamage != null)
                    iterations += asDamage.length;
                int len = 0;

                if (typeOfPrinter) {
                    // n is the number of sales, FOC and damage lines. With FOC lines and n = 20,
                    // the height is 2572 + (200 - 40) * 3 = 3052.
                    if (asReplaceGoods != null)
                        len = 2572 + (((iterations + len) * 10) - 40) * 3;
                    else
                        len = 1286 + (((iterations + len) * 20) - 40) * 3;
                } else {
                    // With n = 20, the height is 961 + (420 - 40) * 3 = 2101. With n = 0 it is
                    // still positive: 961 - 120 = 841.
                    len = 961 + (((iterations + len) * 21) - 40) * 3;
                }

                bitmap = Bitmap.createBitmap(920, len, Bitmap.Config.ARGB_8888);

                // the summary is printed as a single copy
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0f, 0f, 920, len, paint);
                // The stored ORG_CODE is compared case-insensitively. Only the Saudi org code gets
                // the Arabic layout.
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {

                    if (typeOfPrinter) {
                        // Type 1 draws sales and damage starting at y 40. The FOC pass below
                        // continues from the y this call returns.
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 1, totUnit, orderName);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2, totUnit, orderName);
                        }
                    } else {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 3, totUnit, orderName);
                    }

                } else {
                    if (typeOfPrinter) {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 1);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2);
                        }
                    } else {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", 40, 3);
                    }
                }

                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream1);
                outputStream1.flush();
            } else {
                iterations = 0;

                if (asSales != null)
                    iterations += asSales.length;

                if (asReplaceGoods != null)
                    iterations += asReplaceGoods.length;

                if (asDamage != null)
                    iterations += asDamage.length;

                int len = 0;

                if (typeOfPrinter) {
                    if (asReplaceGoods != null)
                        len = 1286 + (((iterations + len) * 10) - 40) * 3 / 2;
                    else
                        len = (1286 + (((iterations + len) * 20) - 40) * 3) / 2;
                } else
                    len = 961 + (((iterations + len) * 21) - 40) * 3;

                // original and copy are printed one below the other
                bitmap = Bitmap.createBitmap(920, 2 * len, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(bitmap);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                canvas.drawRect(0f, 0f, 920, 2 * len, paint);
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {

                    if (typeOfPrinter) {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 1, totUnit, orderName);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2, totUnit, orderName);
                        }
                    } else {
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 3, totUnit, orderName);
                        // The COPY starts at the y where the ORIGINAL ended. That is why the
                        // canvas is 2 * len tall.
                        iterations = getSalesInnerArabicFull(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 3, totUnit, orderName);
                    }
                } else {
                    if (typeOfPrinter) {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 1);
                        if (asReplaceGoods != null) {
                            iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 2);
                        }
                    } else {
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "ORIGINAL", 40, 3);
                        iterations = getSalesInner(canvas, ORGCODE, jpdo, 161, totalamount, position, trxHeaderDO, "COPY", iterations, 3);
                    }
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream1);
                outputStream1.flush();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }


        // decodeFile returns null if rendering failed before a readable JPEG was written.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

    /**
     * Returns a new bitmap that is borderSize larger on every side. A 920 px width with a border
     * of 10 becomes 940 px. The source bitmap is left as is.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas4 = new Canvas(bmpWithBorder);
        canvas4.drawColor(Color.WHITE);
        canvas4.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Draws one receipt starting at y = u. Type 1 draws sales and damage, type 2 draws FOC goods
     * only, and type 3 draws all three. Returns the bottom y of the left detail column, or 0 on
     * any exception, so a following call would draw from the top again.
     */
    private int getSalesInner(Canvas canvas2, String orgCode, JourneyPlanDO jpdo, int headerOffset, String totalamount, String position, TrxHeaderDO trxHeaderDO, String orderType, int u, int type) {
        Paint paint;
        Bitmap bitmap = null;
        try {

            bitmap = getBitmapLogo(orgCode);


            // An ORIGINAL always puts its logo at the top of the canvas and ignores u. A COPY
            // places the logo below u and shifts everything after it down by 40.
            if (!orderType.equalsIgnoreCase("copy"))
                canvas2.drawBitmap(bitmap, 60.0f, 0.0f, null);
            else {
                canvas2.drawBitmap(bitmap, 60.0f, u + 20, null);
                u += 40;
            }

            // paint for the item lines
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            String[] aslHeaderInner = null;
            String[] aslHeaderInnerRight = null;

            // Without a journey plan no header text is drawn, but the title block is still placed
            // at u + headerOffset.
            if (jpdo != null) {
                String date_ = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate);

                String USERID = preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, "");
                String MDROUTCODE = preference.getStringFromPreference("ROUTE_CODE", "");
                String MDTIME = CalendarUtils.getHoursAndMins();

                String strHeader = printOrderHeader(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, date_, jpdo.siteName, USERID, MDROUTCODE, MDTIME, true);

                aslHeaderInner = strHeader.split("\n");

            }

            int i = u + headerOffset;


            if (aslHeaderInner != null) {
                for (int j = 0; j < aslHeaderInner.length; j++) {
                    canvas2.drawText(aslHeaderInner[j], 60.0f, i, getPaintObjHeader());
                    i += 10;

                }
            }


            if (jpdo != null) {
                String strHeaderRight = printOrderHeaderRight(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true);


                aslHeaderInnerRight = strHeaderRight.split("\n");

            }

            // The right header starts at the same height as the left one, so the two columns print
            // side by side.
            int m = (u + headerOffset);

            // right header is aligned to end at x = 850
            if (aslHeaderInnerRight != null) {
                for (int j = 0; j < aslHeaderInnerRight.length; j++) {
                    int length = getlength(aslHeaderInnerRight[j].trim(), getPaintObjHeader());
                    // x is chosen so that the trimmed text ends at x = 850.
                    int lengthNew = 850 - length;
                    canvas2.drawText(aslHeaderInnerRight[j], lengthNew, m, getPaintObjHeader());
                    m += 10;

                }
            }
            if (orderType.equalsIgnoreCase("Copy")) {
                canvas2.drawText(orderType, 390.0f, i + 17, centerOrginal_New());
            } else
                canvas2.drawText(orderType, 360.0f, i + 17, centerOrginal_New());


            // Return orders have their position label shifted 10 px to the right.
            if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                canvas2.drawText(position, 290.0f, i + 50, centerHeader_NEW());
            } else
                canvas2.drawText(position, 280.0f, i + 50, centerHeader_NEW());


            canvas2.drawText(trxHeaderDO.trxCode, 320.0f, i + 80, centerNumber());


            // item sections start below the title block
            int yStart3 = i + 180;

            if (asSales != null && (type == 3 || type == 1)) {
                // Return orders get no section title above their item lines. Audit orders are
                // titled SHORTAGE instead of SALES.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                        // The empty first argument is padded to 35 spaces, which pushes the title
                        // right. The title itself is cut to 25 characters.
                        canvas2.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10.0f, yStart3 - 70, centerOrginal());
                    } else {
                        canvas2.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SALES"), 10.0f, yStart3 - 70, centerOrginal());
                    }
                }
                String[] asHeader = listHeader();
                for (int j = 0; j < asHeader.length; j++) {
                    // Column header lines are drawn 20 px above yStart3 and 10 px apart. Item
                    // lines follow 30 px apart.
                    canvas2.drawText(asHeader[j], 60.0f, yStart3 - 20, getPaintObjofHeaderInner());
                    yStart3 += 10;
                }


                for (int j = 0; j < asSales.length; j++) {
                    String asSales_ = asSales[j];
                    yStart3 += 30;
                    canvas2.drawText(asSales_, 60.0f, yStart3, paint);

                }

            }
            // A 20 px gap is added even when a section is skipped, so empty sections still take up
            // space.
            yStart3 += 20;


            if (asReplaceGoods != null && (type == 3 || type == 2)) {
                // The section title sits at yStart3, and its column headers sit 27 px lower.
                canvas2.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 10.0f, yStart3, centerOrginal());

                yStart3 += 10;
                String[] asFOCHeader = listHeader();

                for (int j = 0; j < asFOCHeader.length; j++) {

                    canvas2.drawText(asFOCHeader[j], 60.0f, yStart3 + 27, getPaintObjofHeaderInner());
                    yStart3 += 10;


                }

                yStart3 += 30;


                for (int j = 0; j < asReplaceGoods.length; j++) {
                    String asFoc_ = asReplaceGoods[j];
                    yStart3 += 30;
                    canvas2.drawText(asFoc_, 60.0f, yStart3, paint);

                }
            }
            yStart3 += 20;

            if (asDamage != null && (type == 3 || type == 1)) {
                canvas2.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10.0f, yStart3, centerOrginal());
                String[] dameHeader = listHeader();
                for (int j = 0; j < dameHeader.length; j++) {
                    canvas2.drawText(dameHeader[j], 60.0f, yStart3 + 27, getPaintObjofHeaderInner());
                    yStart3 += 10;


                }

                yStart3 += 30;


                for (int j = 0; j < asDamage.length; j++) {
                    String asDamage_ = asDamage[j];
                    yStart3 += 30;
                    canvas2.drawText(asDamage_, 60.0f, yStart3, paint);

                }


            }


            // left and right detail columns both start at the same height
            int yDetailLeft = yStart3;

            // lines up to the "========" separator, then one header-styled line, then the rest
            if (asOrderDetailInner != null) {
                int printState = 0;
                for (int j = 0; j < asOrderDetailInner.length; j++) {

                    if (printState == 0) {
                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 15;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, centerOrginalFooter());
                        if (asOrderDetailInner[j].startsWith("========"))
                            printState = 1;

                    } else if (printState == 1) {

                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 50;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, centerHeader());
                        printState = 2;

                    } else {
                        String printDetail = asOrderDetailInner[j];
                        yDetailLeft += 20;
                        canvas2.drawText(printDetail, 60.0f, yDetailLeft, checkNum());

                    }
                }
            }



            // The right column advances yStart3, not yDetailLeft, so its height does not affect
            // the returned y.
            if (asOrderDetailInnerRight != null) {
                int printState = 0;
                for (int j = 0; j < asOrderDetailInnerRight.length; j++) {

                    if (printState == 0) {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), centerOrginalFooter());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 15;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, centerOrginalFooter());
                        if (asOrderDetailInnerRight[j].startsWith("========"))
                            printState = 1;

                    } else if (printState == 1) {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), centerHeader());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 50;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, centerHeader());
                        printState = 2;

                    } else {
                        int length = getlength(asOrderDetailInnerRight[j].trim(), checkNum());
                        int lengjthNew = 850 - length;

                        String printDetailRight = asOrderDetailInnerRight[j];
                        yStart3 += 20;
                        canvas2.drawText(printDetailRight, lengjthNew, yStart3, checkNum());

                    }
                }
            }

            // Only the left column's bottom is reported. The next receipt drawn on this canvas
            // starts from here.
            return yDetailLeft;

        } catch (Exception e2) {
            e2.printStackTrace();

            return 0;
        } finally {
            // The logo bitmap is recycled after every draw, so each call loads its own logo.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Draws the logo, the Arabic order header and the sales, FOC, damage and
     * summary sections onto the canvas.
     * @return the height reached by the left column, or 0 on failure
     */
    private int getSalesInnerArabicFull(Canvas canvas, String strImagePath, JourneyPlanDO jpdo, int iHeight, String copyType, String OrderType, TrxHeaderDO thdo, String orderRefNumberAR, int iXaxisHeader, int copycount, String comments, String lpoNumber) {

        Bitmap bmp = null;
        String[] asHeaderLeftSide = null, asHeaderRightSide = null;
        try {

            bmp = getBitmapLogo(strImagePath);
            // A "copy" page is drawn below earlier content. Both the logo and the header are
            // pushed down, by iXaxisHeader + 20 and by 40 more pixels.
            if (orderRefNumberAR.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bmp, 60, iXaxisHeader + 20, null);
                iXaxisHeader = iXaxisHeader + 40;
            } else
                canvas.drawBitmap(bmp, 60, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);

            Paint paintsmall = new Paint();
            paintsmall.setColor(Color.BLACK);
            paintsmall.setTypeface(Typeface.MONOSPACE);
            paintsmall.setStrokeWidth(12);
            paintsmall.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paintsmall.setTextSize(16);


            // If jpdo is null, no header lines are built and the header block is skipped. Building
            // the header also reads thdo.trxDate, so a null thdo with a non-null jpdo ends in the
            // catch and returns 0.
            if (jpdo != null) {

                asHeaderLeftSide = printOrderHeaderArabicFull(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName,
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, comments, lpoNumber).split("\n");
            }

            // The starting height is saved before the left loop advances iHeight, so both header
            // columns begin on the same baseline.
            iHeight = iXaxisHeader + iHeight;
            // the right header column starts at the same height as the left one
            int iRightHeight = iHeight;
            if (asHeaderLeftSide != null) {

                int length = asHeaderLeftSide.length;

                for (int i = 0; i < length; i++) {
                    canvas.drawText(asHeaderLeftSide[i], 60, iHeight, getPaintObjHeader());
                    iHeight = iHeight + 10;
                }

            }

            if (jpdo != null) {

                asHeaderRightSide = printOrderHeaderRightArabicFull(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site,
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", thdo.trxDate), jpdo.siteName,
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, comments, lpoNumber).split("\n");
            }

            if (asHeaderRightSide != null) {
                int length = asHeaderRightSide.length;

                for (int i = 0; i < length; i++) {
                    String name = asHeaderRightSide[i];
                    // Right alignment: the x position is 850 minus the measured width of the
                    // trimmed text. For example, a width of 230 gives x = 620.
                    int x = 850 - getlength(name.trim(), getPaintObjHeader());
                    canvas.drawText(asHeaderRightSide[i], x, iRightHeight, getPaintObjHeader());
                    iRightHeight = iRightHeight + 10;
                }

            }

            // This leaves a 120-pixel gap. The section titles below are drawn 70 above the running
            // height, so they land about 50 pixels under the header.
            iHeight = iHeight + 120;

            // Sales and damage print only when copycount is 1 or 3. FOC prints only when copycount
            // is 2 or 3, so 3 produces every section.
            if (asSales != null && (copycount == 3 || copycount == 1)) {
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    String orderName = "Return Sales - ";
                    if (thdo.arrTrxDetailsDOs != null && thdo.arrTrxDetailsDOs.size() > 0) {
                        // Only the first detail line's reason decides the label. If that reason
                        // contains "non" in any case, the label is Bad; otherwise it is Good. With
                        // no detail lines, neither word is added, so the Good branch prints. A
                        // null reason throws and the method returns 0.
                        String strReason = thdo.arrTrxDetailsDOs.get(0).reason.toLowerCase();
                        orderName = orderName + (strReason.contains("non") ? "Bad" : "Good");
                    }

                    if (orderName.contains("Bad")) {
                        // The empty first argument pads to 40 spaces in the monospace font, which
                        // pushes the title right. The second argument is padded or cut to exactly
                        // 35 characters.
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", orderName + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, iHeight - 70, centerOrginal());
                    } else {
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", orderName + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, iHeight - 70, centerOrginal());
                    }

                } else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER())
                    canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, iHeight - 70, centerOrginal());
                else {
                    canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES - " + context.getResources().getString(R.string.sales)), 10, iHeight - 70, centerOrginal());
                }

                String[] strSalesHDR = listHeaderArabicFull();
                int size = strSalesHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strSalesHDR[i], 60, iHeight - 20, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                int length = asSales.length;
                for (int i = 0; i < length; i++) {
                    // Return orders use the 16-point paint so their rows stay narrower; other
                    // orders use the 20-point paint.
                    if (isReturn)
                        canvas.drawText(asSales[i], 60, iHeight + 30, paintsmall);
                    else
                        canvas.drawText(asSales[i], 60, iHeight + 30, paint);

                    // Each row is drawn 30 below the running height before it advances, so rows
                    // sit 30 pixels apart.
                    iHeight = iHeight + 30;
                }
            }

            iHeight = iHeight + 20;

            if (asReplaceGoods != null && (copycount == 3 || copycount == 2)) {
                canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, iHeight, paint);

                iHeight = iHeight + 10;

                String[] strReplacedHDR = listHeaderArabicFull();
                int size = strReplacedHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strReplacedHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                iHeight = iHeight + 30;

                int length = asReplaceGoods.length;
                for (int i = 0; i < length; i++) {
                    String Name = asReplaceGoods[i];
                    iHeight = iHeight + 30;

                    canvas.drawText(Name, 60, iHeight, paint);

                }
            }

            iHeight = iHeight + 20;

            if (asDamage != null && (copycount == 3 || copycount == 1)) {
                canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN " + context.getResources().getString(R.string.damage)), 10, iHeight, paint);

                String[] strDamageHDR = listHeaderArabicFull();
                int size = strDamageHDR.length;

                for (int i = 0; i < size; i++) {

                    canvas.drawText(strDamageHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;

                }
                iHeight = iHeight + 30;

                int length = asDamage.length;
                for (int i = 0; i < length; i++) {
                    String Name = asDamage[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);

                }
            }

            // left and right summary columns start at the same height
            int iLeftHeight = iHeight;
            // The left summary advances only iLeftHeight. The right summary below advances iHeight
            // from the same start, so the two columns are laid out side by side.
            if (asOrderDetailInner != null) {

                int length = asOrderDetailInner.length;
                for (int i = 0; i < length; i++) {
                    String Name = asOrderDetailInner[i];
                    iLeftHeight = iLeftHeight + 30;
                    canvas.drawText(Name, 60, iLeftHeight, paint);

                }
            }

            if (asOrderDetailInnerRight != null) {
                int cnt = 0;
                int length = asOrderDetailInnerRight.length;
                for (int i = 0; i < length; i++) {

                    // Lines are styled in phases. Lines up to and including the first one that
                    // starts with "========" use the footer paint, 15 apart. The single line after
                    // that uses centerHeader, 50 below. All later lines use checkNum, 20 apart. If
                    // no separator appears, every line stays in the first phase.
                    if (cnt == 0) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerOrginalFooter());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 15;
                        canvas.drawText(Name, x, iHeight, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerHeader());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 50;
                        canvas.drawText(Name, x, iHeight, centerHeader());
                        cnt = 2;

                    } else {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), checkNum());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 20;
                        canvas.drawText(Name, x, iHeight, checkNum());

                    }
                }
            }

            // Only the left column's height is returned. A right summary column that runs taller
            // is not reflected in the value.
            return iLeftHeight;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a null thdo or resource lookup failure, yields 0 instead of
            // a height.
            return 0;
        } finally {
            // Recycling is safe here only because drawBitmap has already copied the pixels into
            // the canvas. Moving this before the draw calls would draw a recycled bitmap.
            if (bmp != null)
                bmp.recycle();
        }
    }

    /**
     * Draws the logo, the sales summary header, the copy label, the order
     * sections, terms and conditions and the signature block onto the canvas.
     * @return the height reached by the left column, or 0 on failure
     */
    private int getSalesInnerEOT(Canvas canvas, String strImagePath, JourneyPlanDO jpdo, int iHeight, String copyType, String OrderType, TrxHeaderDO thdo, String orderRefNumberAR, int iXaxisHeader) {

        String[] asHeaderLeftSide = null, asHeaderRightSide = null;

        try {

            Bitmap bmp = getBitmapLogo(strImagePath);
            // Here the shifted-logo layout is chosen by the exact text "Internal copy", ignoring
            // case, rather than "copy".
            if (orderRefNumberAR.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bmp, 60, iXaxisHeader + 20, null);
                iXaxisHeader = iXaxisHeader + 40;
            } else
                canvas.drawBitmap(bmp, 60, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20);


            if (jpdo != null) {

                asHeaderLeftSide = printOrderHeader_SALESSUMMARY1("N/A", "N/A",
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            } else {
                asHeaderLeftSide = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }
            // Both header columns start from this shared height; the right column keeps its own
            // counter.
            iHeight = iXaxisHeader + iHeight;
            // the right header column starts at the same height as the left one
            int iRightHeight = iHeight;

            if (asHeaderLeftSide != null) {
                int length = asHeaderLeftSide.length;
                for (int i = 0; i < length; i++) {
                    canvas.drawText(asHeaderLeftSide[i], 60, iHeight, getPaintObjHeader());
                    iHeight = iHeight + 10;
                }
            }

            if (jpdo != null) {

                asHeaderRightSide = printOrderHeader_SALESSUMMARYRight("N/A", "N/A",
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            } else {
                asHeaderRightSide = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                        preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                        preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            if (asHeaderRightSide != null) {
                int length = asHeaderRightSide.length;
                for (int i = 0; i < length; i++) {
                    String name = asHeaderRightSide[i];
                    int x = 850 - getlength(name.trim(), getPaintObjHeader());
                    canvas.drawText(asHeaderRightSide[i], x, iRightHeight, getPaintObjHeader());
                    iRightHeight = iRightHeight + 10;
                }

            }


            String strCopy;
            // Both an empty or null copyType and "Original" in any case print ORIGINAL. Every
            // other value prints DUPLICATE.
            if (TextUtils.isEmpty(copyType) || copyType.equalsIgnoreCase("Original")) {
                strCopy = "ORIGINAL";
            } else {
                strCopy = "DUPLICATE";
            }

            canvas.drawText(strCopy, 360, iHeight + 17, centerOrginal_New());
            canvas.drawText(OrderType, 330, iHeight + 50, centerHeader_NEW());
            // The 180-pixel gap makes room for the copy label and order type drawn just above, at
            // +17 and +50.
            iHeight = iHeight + 180;


            if (asSales != null) {

                // Return orders get no SALES title, but their column headers and rows still print.
                if (thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, iHeight - 70, centerOrginal());
                String[] strSalesHDR = listHeaderArabicFull();
                int size = strSalesHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strSalesHDR[i], 60, iHeight - 20, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                int length = asSales.length;
                for (int i = 0; i < length; i++) {
                    String Name = asSales[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            iHeight = iHeight + 20;

            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, iHeight, centerOrginal());
                iHeight = iHeight + 10;
                String[] strReplacedHDR = listHeaderArabicFull();
                int size = strReplacedHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strReplacedHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                iHeight = iHeight + 30;
                int length = asReplaceGoods.length;
                for (int i = 0; i < length; i++) {
                    String Name = asReplaceGoods[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            iHeight = iHeight + 20;

            if (asDamage != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "DAMAGED - PRODUCTION"), 10, iHeight, centerOrginal());
                String[] strDamageHDR = listHeaderArabicFull();
                int size = strDamageHDR.length;
                for (int i = 0; i < size; i++) {
                    canvas.drawText(strDamageHDR[i], 60, iHeight + 27, getPaintObjofHeaderInner());
                    iHeight = iHeight + 10;
                }
                iHeight = iHeight + 30;
                int length = asDamage.length;
                for (int i = 0; i < length; i++) {
                    String Name = asDamage[i];
                    iHeight = iHeight + 30;
                    canvas.drawText(Name, 60, iHeight, paint);
                }
            }

            // left and right summary columns start at the same height
            int iLeftHeight = iHeight;
            // This uses the same three-phase styling as the right column: footer paint up to the
            // "========" line, then one centerHeader line, then checkNum lines.
            if (asOrderDetailInner != null) {
                int cnt = 0;
                int length = asOrderDetailInner.length;
                for (int i = 0; i < length; i++) {
                    if (cnt == 0) {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 15;
                        canvas.drawText(Name, 60, iLeftHeight, centerOrginalFooter());
                        if (asOrderDetailInner[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 50;
                        canvas.drawText(Name, 60, iLeftHeight, centerHeader());
                        cnt = 2;
                    } else {
                        String Name = asOrderDetailInner[i];
                        iLeftHeight = iLeftHeight + 20;
                        canvas.drawText(Name, 60, iLeftHeight, checkNum());
                    }
                }
            }

            if (asOrderDetailInnerRight != null) {
                int cnt = 0;
                int length = asOrderDetailInnerRight.length;
                for (int i = 0; i < length; i++) {
                    if (cnt == 0) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerOrginalFooter());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 15;
                        canvas.drawText(Name, x, iHeight, centerOrginalFooter());
                        if (asOrderDetailInnerRight[i].startsWith("========")) {
                            cnt = 1;
                        }
                    } else if (cnt == 1) {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), centerHeader());
                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 50;
                        canvas.drawText(Name, x, iHeight, centerHeader());
                        cnt = 2;
                    } else {
                        String name = asOrderDetailInnerRight[i];
                        int x = 850 - getlength(name.trim(), checkNum());

                        String Name = asOrderDetailInnerRight[i];
                        iHeight = iHeight + 20;
                        canvas.drawText(Name, x, iHeight, checkNum());

                    }
                }
            }

            // Terms and conditions continue from the left column height, so they follow the left
            // summary, not the right one.
            String[] asTandCreplaced = printTermsAndCondition();

            int sizeTandCrep = asTandCreplaced.length;

            for (int i = 0; i < sizeTandCrep; i++) {

                canvas.drawText(asTandCreplaced[i], 60, iLeftHeight + 20, getPaintObjNormal());
                iLeftHeight = iLeftHeight + 10;
            }

            iLeftHeight = iLeftHeight + 20;

            // The trailing spaces after SALESMAN are part of the label. In monospace they set the
            // distance to the CUSTOMER label.
            String[] signature = printSignaturenew("SALESMAN                             ", "CUSTOMER", orderRefNumberAR);
            int lengthSignature = signature.length;

            for (int i = 0; i < lengthSignature; i++) {
                // Entry 14 of the signature block is drawn at x=10 with the header paint, while
                // every other entry uses x=60 and the signature paint. Reordering the lines that
                // printSignaturenew returns moves this special styling to a different line.
                if (i != 14) {
                    canvas.drawText(signature[i], 60, iLeftHeight + 20, getPaintObjSig());

                } else {
                    canvas.drawText(signature[i], 10, iLeftHeight + 20, getPaintObjHeader());
                }

                iLeftHeight = iLeftHeight + 10;
            }

            return iLeftHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only after an exception. The logo bitmap is not recycled in this method.
        return 0;
    }

    private String[] printTermsAndCondition() {
        String str = "";
        Paint paint = new Paint();
        Typeface font = Typeface.MONOSPACE;
        paint.setTypeface(font);
        paint.setTextSize(20);
        str += String.format("%1$-120.120s  \r\n", "Terms and condition: " + "\n");
        str += String.format("%1$-120.120s  \r\n", "1. All Products under US Government trade restrictions/denial " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   orders are not to be resold/re-exported to any " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   embargoed/sanctioned country or any denied customer." + " \n");
        str += String.format("%1$-120.120s  \r\n", "2. Product sold are to be re-sold in KSA." + " \n");
        str += String.format("%1$-120.120s  \r\n", "3. Goods sold cannot be returned." + " \n");
        str += String.format("%1$-120.120s  \r\n", "4. Warranty will be as per manufacture's Terms & Conditions." + " \n");
        str += "\n";
        str += "\n";
        str += String.format("%1$-120.120s  \r\n", " **This is system generated document & company's    " + " \n");
        str += String.format("%1$-120.120s  \r\n", "   stamp not required**  " + " \n");
        str += "\n";
        str += "\n";

        // Each argument carries its own newline inside the padded field, so splitting on \n gives
        // separate entries for the text and for the padding that follows it.
        return str.split("\n");
    }

    /**
     * The argument is not used; the logo always comes from the addresspng.png asset.
     */
    public Bitmap getBitmapLogo(String logoUrl){
        return getBitmapFromAsset("addresspng.png");

    }

    /**
     * If the asset cannot be opened, the error is only printed and a null stream is decoded, which
     * yields a null bitmap.
     */
    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    public String getSeprator() {
        // The .80 precision cuts the longer dash run to exactly 80 characters.
        return String.format("%1$-80.80s\r\n", "------------------------------------------------------------------------------------------------------------------------------------");
    }

    public String  printCommonHeadernew(CONSTANTOBJ printConstants, boolean isLeftAlign, String fromCode, String load_stc) {
        // Both start at 1 because a 0 in the format spec below would be parsed as a flag and the
        // spec would fail. Constants without a case print blanks and an empty title.
        int width_type = 1,
                padding = 1;
      String messageText = "";
        switch (printConstants) {
            case PRINT_INVENTORY:
                padding = 6;
                width_type = 35;
                 messageText =  "Salable Van Stock Summary Report \r\n";
                break;
            case PRINT_NON_SALEABLE_INVENTORY:
                padding = 14;
                width_type = 39;
                messageText = "Non Salable Van Stock Summary Report \r\n";
                break;



            case PRINT_STOCK_MOVEMENT_DETAILS:
                if (StringUtils.getInt(load_stc) == AppConstants.LOAD_STOCK) {
                    messageText = "Daily Load Request";
                } else {
                    messageText = "Unload Request";
                }
                width_type = messageText.length();
                // This centres the title within 68 columns. "Unload Request" is 14 characters,
                // giving (68 - 14) / 2 = 27 leading blanks.
                padding = (68 - width_type) / 2;

                break;
        }
        // Precision equals width, so a longer title is cut rather than widening the line.
        return String.format("%1$-" + padding + "." + padding + "s %2$-" + width_type + "." + width_type + "s \r\n", "", messageText.toUpperCase());
    }

    public String printTop(CONSTANTOBJ printConstants) throws UnsupportedEncodingException, IOException {

        String ss = "";

            ss += writehorinzontaldividerNewPaymentnew();
            ss += "\n";
            ss += "\n";

        if (printConstants == CONSTANTOBJ.PRINT_INVENTORY) {
                ss += String.format("%1$-7.7s %2$-20.20s %3$-40.40s %4$-11.11s %5$-8.8s %6$-7.7s %7$14.14s\r\n",

                        "S N", "IT.CODE", "ITEM DESC", "CS", "PC", "T.QTY", "T.AMOUNT \r\n");

        } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                ss += String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n",
                        "S NO", "ITEM CODE ", "ITEM DESCRIPTION",
                        "QTY (PC) \r\n");
        } else {
                ss += String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n",
                        "S NO", "ITEM CODE", "", "QTY (CS)", "QTY (PC)\r\n");
        }
        // Divider errors are logged here so the header text built so far is still returned.
        try {
            ss += writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }

    public String printTopPayment() throws UnsupportedEncodingException, IOException {
        String ss = "";
        ss += writehorinzontaldividerNew1();
        ss += "\r\n";
        ss += "\r\n";
        ss += String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s",
                "S.NO", "INVOICE NO", "INVOICE DATE", "REMARKS", "CURR","AMOUNT");

        ss += "\r\n";
        try {
            ss += writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }

    public String printTopBadReturnReport() {

        String ss = "";
        ss += String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n",
                "ITEM#","DESCRIPTION", "CREDIT","IN","QTY","AMOUNT");
        try {
            ss += writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ss;

    }

    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> list, CONSTANTOBJ printConstants, boolean isVerify, HashMap<String, UOMConversionFactorDO> productUomConversionData) throws IOException {

        String ss = "";
        double totalAmt = 0;
        int totalQtycs = 0;
        int totalQtypcs = 0;
        totalStockInventorySummaryInventory = 0;

        for (int i = 0; i < list.size(); i++) {
            VanLoadDO rowItem = list.get(i);
            int pp = i + 1;

            String levelQtyString = "";
            String levelQtyStringcs = "";
            float itembase_qty = 0;
            int none_base_item_qty = 0;
            if (productUomConversionData != null && productUomConversionData.containsKey(rowItem.ItemCode + TrxDetailsDO.getItemUomLevel1())) {
                UOMConversionFactorDO itemRecord = productUomConversionData.get(rowItem.ItemCode + TrxDetailsDO.getItemUomLevel1());
                // A known item without a usable conversion leaves both quantities empty
                if (itemRecord != null && itemRecord.eaConversion != 0) {
                    // Cases are the whole multiples of eaConversion and pieces are the remainder,
                    // so 25 sellable with an eaConversion of 12 prints 2 cases and 1 piece. Items
                    // with no entry under code plus level-1 UOM print everything as pieces and 0
                    // cases.
                    itembase_qty = rowItem.SellableQuantity % itemRecord.eaConversion;
                    none_base_item_qty = (int) (rowItem.SellableQuantity / itemRecord.eaConversion);

                    levelQtyString = (int) itembase_qty + "";
                    levelQtyStringcs = none_base_item_qty + "";
                }

            } else {
                levelQtyString += rowItem.SellableQuantity + "";
                levelQtyStringcs = "0";

            }

            int resellable = 0;
            // Only stock movement reports count shipped quantity. Every other report counts
            // sellable quantity, truncated to int.
            if (printConstants == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                resellable = (int) rowItem.SellableQuantity;
            } else if (printConstants == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                resellable = (int) rowItem.SellableQuantity;
            } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                resellable = rowItem.ShippedQuantity;
            } else {
                resellable = (int) rowItem.SellableQuantity;

            }

            // The line amount is cases times casePrice plus pieces times defaultSalesPrice. It is
            // rounded through deffAmt and parsed back, so the running total adds the same figures
            // that are printed. For example, 2 cases at 30.00 and 1 piece at 2.50 give 62.50.
            double totallinePcswise = StringUtils.getDouble(deffAmt.format((StringUtils.getInt(levelQtyStringcs)) * rowItem.casePrice + StringUtils.getInt(levelQtyString) * rowItem.defaultSalesPrice));

            totalAmt = totalAmt + totallinePcswise;
            totalQtycs = totalQtycs + StringUtils.getInt(levelQtyStringcs);
            totalQtypcs = totalQtypcs + StringUtils.getInt(levelQtyString);
            String itemName1Str = "";
            String itemName2Str = "";

            String itemCode1Str = "";
            String itemCode2Str = "";
            if(printConstants == CONSTANTOBJ.PRINT_INVENTORY){
                int descStrLen = ("" + rowItem.Description).trim().length();
                // Descriptions over 26 trimmed characters are split after 20 characters, with the
                // rest going on a continuation row. Shorter ones stay whole and are cut by the
                // 27-wide column.
                if (descStrLen > 26) {
                    itemName1Str = ("" + rowItem.Description).substring(0, 20);
                    itemName2Str = ("" + rowItem.Description).substring(20, descStrLen);

                } else {
                    itemName1Str = ("" + rowItem.Description);

                }

                descStrLen = ("" + rowItem.ItemCode).trim().length();
                // Item codes over 20 characters are split after 11, with the remainder going on
                // the continuation row.
                if (descStrLen > 20) {
                    itemCode1Str = ("" + rowItem.ItemCode).substring(0, 11);
                   itemCode2Str = ("" + rowItem.ItemCode).substring(11, descStrLen);


                } else {
                    itemCode1Str = ("" + rowItem.ItemCode);

                }

            }



            // This is an instance field that is cleared at the start of this method, so the total
            // rows printed below cover only this call's rows.
            totalStockInventorySummaryInventory += resellable;



            if (printConstants == CONSTANTOBJ.PRINT_INVENTORY) {
                ss += String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n", "" + pp, "" + itemCode1Str, "" + itemName1Str, levelQtyStringcs, levelQtyString, (int) rowItem.SellableQuantity + "", deffAmt.format(totallinePcswise) + "\r\n");
                // A continuation row is printed only when the description or the code overflowed,
                // and it carries whichever parts did.
                if(!TextUtils.isEmpty(itemName2Str.trim()) && !TextUtils.isEmpty(itemCode2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + itemCode2Str, "" + itemName2Str.trim(), "", "", "\r\n");
                else if(!TextUtils.isEmpty(itemName2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "      " + itemName2Str.trim(), "", "", "", "\r\n");

                else if(!TextUtils.isEmpty(itemCode2Str.trim()))
                    ss += String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + itemCode2Str, "", "", "", "\r\n");



            } else if (printConstants == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                ss += String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n",
                        "" + (pp), ((""+rowItem.ItemCode)), ("" + rowItem.Description).trim(),
                     resellable + "", "\r\n");

            } else {


                ss += String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        "" + (pp), ((""+rowItem.ItemCode)), ("" + rowItem.Description).trim(),
                        levelQtyString + "", levelQtyStringcs + "\r\n");

                ss += String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                         "",("" + rowItem.Description).trim(),"", "", "\r\n");

            }



        }

        ss += writehorinzontaldivider();
        ss += "\r\n";

        if(printConstants == CONSTANTOBJ.PRINT_INVENTORY)
            ss+=String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n","","", "Total ", "" + totalQtycs, "" + totalQtypcs,(totalStockInventorySummaryInventory + ""), deffAmt.format(totalAmt) + "\r\n");


        else if(("" + totalStockInventorySummaryInventory).trim().length() == 1)
        ss += String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                "", "Total", "",
                ( totalStockInventorySummaryInventory + ""), "\r" + "");
        else
            ss += String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                    "", "Total", "",
                    ( totalStockInventorySummaryInventory + ""), "\r" + "");




        ss += writehorinzontaldivider();
        return ss;
    }

    public Bitmap printCashReconcilation(double beigninveory,double value3,String value4,String value5,String value6,
                                         String value7,String value9,String bcollection,String[] value11,double[] value12,double[] value13, double tcSale,
                                         String TRorSord,
                                         String ltotalDiscount,Double extract,String orderReturn) {


        // Per-report totals and the first-object flag are cleared so each bitmap starts from zero.
        // totalStockInventorySummaryInventory is not among them.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;
        // The image is written under a PrinterTest folder on external storage. mkdirs does nothing
        // when the folder already exists.
        File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest");
        directory.mkdirs();
        // File names run from Image-100.jpg to Image-200.jpg, so an earlier image with the same
        // name is deleted and overwritten.
        String randomStr = "Image-" + (new Random().nextInt(101) + 100) + ".jpg";
        File f = new File(directory, randomStr);

        if (f.exists())
            f.delete();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // A new bitmap starts transparent, so it is filled white first. JPEG has no alpha, and
            // transparent areas would not come out white.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, 930, 1150, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap icon = getBitmapLogo("");
            canvas.drawBitmap(icon, 60, 0, null);

            // Insertion order decides print order. Every key must be distinct, which is why the
            // divider row uses a key of blanks and a colon. A repeated key would replace the
            // earlier row in its original position.
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("BEGINNING INVENTORY", convertToEnglishDigits( deffAmt.format(beigninveory)));
            map.put("LOAD FRESH", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(value4))));
            map.put("SUM OF GOODS SOLD                            :", "+"+TRorSord);
            map.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(value5))));
            map.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            map.put("TOTAL DISCOUNT                               :", "+"+convertToEnglishDigits(deffAmt.format( StringUtils.getDouble(ltotalDiscount))+"")) ;
            map.put("SUM OF FREE GOODS                            :", "+"+value6);
            map.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            map.put("UNLOAD(GOOD+BAD RETURN)                      :", "+"+deffAmt.format(StringUtils.getDouble(value9)));
            double cStock = value3;
            map.put("CALCULATED ENDING INVENTORY                  :", "+"+deffAmt.format(cStock));
            map.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+"+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(bcollection))));
            map.put("CASH SALE ON TC (DISPLAY ONLY)               :", convertToEnglishDigits(deffAmt.format(tcSale)+""));
            map.put("SHORTAGE STOCK VARIANCE                      :", "+"+value11[0]);
            map.put("                                             :", "----------------------------");
            double finalcashVal = 0.0;

            finalcashVal = StringUtils.getDouble(bcollection) - StringUtils.getDouble(value11[0]);
            map.put("CASH DUE FROM SALESMAN                       :", "0.00");

            String productListString = printInner(map);

            String[] productList = productListString.split("\n");


            String orderHeaaderString1 = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);

            String[] orderHeaderArrToPrint1 = orderHeaaderString1.split("\n");

            int yposForHeader = 201;


            for (int a = 0; a < orderHeaderArrToPrint1.length; a++) {
                canvas.drawText(orderHeaderArrToPrint1[a], 60, yposForHeader, getPaintObjHeader());
                yposForHeader += 10;
            }

            String orderHeaaderString = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false);

            String[] orderHeaderArrToPrint = orderHeaaderString.split("\n");

            // The right-aligned header block has its own line position; the title follows the left block
            int yposForRightHeader = 201;
            int stringLength = 0;

            for (int a = 0; a < orderHeaderArrToPrint.length; a++) {
                // Each right-hand line starts at 850 minus getlength of its trimmed text, so lines
                // of different lengths share a right edge. The untrimmed text is what gets drawn.
                stringLength = 850 - getlength(orderHeaderArrToPrint[a].trim(), getPaintObjHeader());

                canvas.drawText(orderHeaderArrToPrint[a], stringLength, yposForRightHeader, getPaintObjHeader());
                yposForRightHeader += 10;

            }

            // The title is placed 40 px below the left header block only. The right block's height
            // is not taken into account.
            yposForHeader += 40;


            canvas.drawText("CASH RECONCILATION REPORT", 280, yposForHeader, centerHeader_NEW());


            int yposForProduct = yposForHeader + 40;

            for (int a = 0; a < productList.length; a++) {
                canvas.drawText(productList[a], 60, yposForProduct, getPaintObjNormal());
                // The index counts lines after splitting on newlines, not map entries, and a
                // printInner row can give more than one line. Adding, removing or re-formatting
                // rows moves where this 18 px gap lands.
                if (a == 8) {
                    yposForProduct = yposForProduct + 18;
                } else {
                    yposForProduct = yposForProduct + 12;
                }
            }

            yposForProduct = yposForProduct+35;
            canvas.drawText("OTHER ADDITION/DEDUCTION", 100, yposForProduct, getPaintObjNormal());
            yposForProduct = yposForProduct + 50;
            canvas.drawText("1._____________________________________________", 100, yposForProduct, getPaintObjNormal());
            yposForProduct = yposForProduct + 50;
            canvas.drawText("2._____________________________________________", 100, yposForProduct, getPaintObjNormal());


            yposForProduct = yposForProduct + 50;
               canvas.drawText( "FINAL CASH AMOUNT DUE FROM SALESMAN  _______________", 100, yposForProduct,getPaintObjNormal());

            yposForProduct = yposForProduct + 60;

            String leNo1 = "SALESMAN             ";
            String leNo2="CUSTOMER";
            String leNo = "";
            String[] co = printcASHrECsIGN(leNo1, leNo2, leNo);

            for (int a = 0; a < co.length; a++) {
                // The entry at index 14 is drawn at x 10 with the header paint; all others are
                // drawn at x 60 with the signature paint.
                if (a != 14) {
                    canvas.drawText(co[a], 60, yposForProduct + 20, getPaintObjSig());
                } else {
                    canvas.drawText(co[a], 10, yposForProduct + 20, getPaintObjHeader());
                }
                yposForProduct = yposForProduct + 10;
            }

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The returned bitmap is read back from the written file. If any step in the try failed,
        // this decodes whatever is on disk and yields null when that cannot be decoded.
        return BitmapFactory.decodeFile(f.getAbsolutePath());

    }

    /**
     * A fixed set of two-character sequences is replaced with ASCII digits, then every comma
     * becomes a dot, grouping commas included, so "1,234.50" comes out as "1.234.50". A null value
     * throws.
     */
    public static String convertToEnglishDigits(String value){
        String newValue = ((((((((((value.replace("\u00d9\u00a8", "1")).replace("\u00d9\u00a7", "2")).replace("\u00d9\u00a6", "3")).replace("\u00d9\u00a5", "4")).replace("\u00d9\u00a4", "5")).replace("\u00d9\u00a3", "6")).replace("\u00d9\u00a2", "7")).replace("\u00d9\u00a1", "8")).replace("\u00d9\u00a0", "9")).replace("\u00d9\u00a9", "0")).replace(",",".");
        String XX = "\u00d9\u00ab";
        String YY = ".";
        if(newValue.contains(XX)){
            return newValue.replace(XX, YY);
        }

        return newValue;
    }

    private String printInner(LinkedHashMap<String,String> list){
        String str = "";
        for (String item : list.keySet()) {
            String value = list.get(item);
            // The key column is cut to 45 characters and the value column to 10, with the appended
            // newline counted. A value of ten or more characters loses that newline and anything
            // past the tenth character.
            str += String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n","", "" + item,value + "\n");
        }

        return str;
    }

    private String printFooter1(Double cashAmount, Double otherAdditions, String invoiceShortages) {

        String finalPrint = "";
        int noOfLines = 1;
        String appropriateText = "-----------------------------------------";

        finalPrint = finalPrint + "\r\n";
        for (int i = 0; i < noOfLines; i++) {
            // %3$10.10s keeps only the first 10 characters, so the 41-dash rule and its "\n" print
            // as 10 dashes.
            finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", appropriateText + "\n");
        }
        finalPrint = finalPrint + "\r\n";

        // Cash due is cashAmount minus otherAdditions. For example, 500.00 - 20.00 prints 480.00.
        // Amounts longer than 10 characters lose their tail.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ", deffAmt.format(cashAmount - otherAdditions) + "\n");
        // The "-" is part of the 10-character field, so it leaves 9 characters for the amount.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ", "-" + deffAmt.format(StringUtils.getDouble(invoiceShortages)) + "\n");

        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ", appropriateText + "\n");
        // This continues the example: 480.00 less a 30.00 shortage prints 450.00.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ", deffAmt.format(cashAmount - otherAdditions - StringUtils.getDouble(invoiceShortages)) + "\n");
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.", "-------------------------------------------\n");
        finalPrint = finalPrint + "\r\n\r\n";
        finalPrint = finalPrint + String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.", "-------------------------------------------\n");

        finalPrint = finalPrint + "\n\n";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");
        finalPrint = finalPrint + "\r\n\n\n\n\n\n\n";
        finalPrint = finalPrint + String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------", "-----------------------------", "--------------------------\n");
        finalPrint = finalPrint + "\r\n\n";
        finalPrint = finalPrint + String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE", "ACCOUNTANT SIGNATURE\n");
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }

    public String getInventoryStatusForRouteSummary(double closingInventory, String load, String currentSold, String currentUnload, String[] stockVariance, String calculatedInventory){

        String appropriateText = "-----------------------------------------";
        String finalPrint = "";
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "", "" + deffAmt.format(closingInventory));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");
        // load is printed as given, without the amount format.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + load);
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "", "+"+deffAmt.format(StringUtils.getDouble(currentSold)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "", "+"+deffAmt.format(StringUtils.getDouble(currentUnload)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", appropriateText, "", "");
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+"+deffAmt.format(StringUtils.getDouble("0.00")));
        // Only stockVariance[0] is read, so the array needs at least one element.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", ""+convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(stockVariance[0]))));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", appropriateText, "", "");
        // This is 0 minus the stock variance, so a variance of 12.50 prints -12.50.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", ""+deffAmt.format(StringUtils.getDouble("0.00")-StringUtils.getDouble(stockVariance[0])));
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }

    public String getCashStatusForRouteSummary(String totalCashAmount){
        String appropriateText = "-----------------------------------------";
        String finalPrint = "";
        // The total arrives as text and is parsed to float before formatting.
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "", "" + amountFormate.format(StringUtils.getFloat(totalCashAmount)));
        finalPrint = finalPrint + String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", appropriateText);
        return finalPrint;
    }

    public String getPaymentHeadder(boolean isCashPayment, boolean isCash) {
        // isCash is read only when isCashPayment is true.
        String paymentHeadderText = isCashPayment ? (isCash ? "CASH PAYMENTS RECEIVED SUMMARY" : "CHEQUE PAYMENTS RECEIVED SUMMARY") : "PAYMENTS RECEIVED SUMMARY";
        int paymentHeadderLenth = paymentHeadderText.length();
        // centre the heading on a 68-column line
        int fillSpece = (68 - paymentHeadderLenth) / 2;
        String finalPrint = "";
        // The widths are built at run time. For example, "PAYMENTS RECEIVED SUMMARY" is 25
        // characters, so fill is (68-25)/2 = 21 with integer division, plus the separating space.
        // The three fixed headings are 25 to 32 characters, so fill stays at 18 or more.
        finalPrint = finalPrint + String.format("%1$-" + fillSpece + "." + fillSpece + "s %2$-" + paymentHeadderLenth + "." + paymentHeadderLenth + "s \r\n", "", paymentHeadderText);
        return finalPrint;

    }

    public String getPaymentTop(String fromDate, String ToDate) {

        String finalPrint = "";

        String text1 = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        String text2 = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");
        // Both period dates are expected as yyyy-MM-dd and shown as dd/MM/yyyy. The left column is
        // cut at 42 characters.
        String text5 = "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", fromDate) + " to " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", ToDate);
        String text6 = "Print Date: " + new CalendarUtils().getCurrentDateAsStringInFormat().trim();
        String text7 = "Print Time: " + new CalendarUtils().getCurrentTime().trim();

        // This block opens with two line breaks before the period line.
        finalPrint = finalPrint + "\r\n \r\n" + String.format("%1$-42.42s %2$-50.50s\r\n", text5, text6);
        finalPrint = finalPrint + String.format("%1$-42.42s %2$-50.50s\r\n", text1, text7);
        finalPrint = finalPrint + String.format("%1$-42.42s %2$-50.50s\r\n", text2, "");
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }

    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {

        String finalPrint = "";
        // The header starts and ends with the payment divider. Divider failures are only logged,
        // so the header text is still returned.
        String Receipt =
                writehorinzontaldividerNewPaymentnew() + String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n", "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(), "" + "".toUpperCase());
        // toUpperCase applies only to ")", so the currency code prints in its stored case.
        Receipt = Receipt + String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n", "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(), "".toUpperCase());

        finalPrint = Receipt;
        try {
            finalPrint = finalPrint + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return finalPrint;
    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> vecCustomerInvoiceDOs) {
        totalPaymentSummeryPrice = 0;
        totalPaymentPDCPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalNoOfChequesCollected = 0;

        String finalPrint = "";
        for (int i = 0; i < vecCustomerInvoiceDOs.size(); i++) {

            Log.e("Printed", i + "");
            Customer_InvoiceDO customerInvoce = vecCustomerInvoiceDOs.get(i);

            // A customer with a null or empty detail list prints nothing and adds nothing to the
            // totals.
            if (customerInvoce.vecPaymentDetailDOs != null && customerInvoce.vecPaymentDetailDOs.size() > 0) {
                for (int j = 0; j < customerInvoce.vecPaymentDetailDOs.size(); j++) {
                    PaymentDetailDO paymentDetailDO = customerInvoce.vecPaymentDetailDOs.get(j);
                    // Every detail adds to the grand total whatever its type, so the grand total
                    // equals cash plus current cheques plus PDCs.
                    totalPaymentSummeryPrice = totalPaymentSummeryPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                    String ChequeDate;
                    String ChequeNo;
                    // paymentType, receiptNo, bankName and siteName are dereferenced for every
                    // row, cash ones included, so none may be null. Any type other than "CHEQUE"
                    // in any case is totalled as cash.
                    if (customerInvoce.paymentType.equalsIgnoreCase("CHEQUE")) {
                        String ReceiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoce.reciptDate);
                        ChequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", customerInvoce.chequeDate);
                        ChequeNo = customerInvoce.chequeNo;
                        // A cheque dated PDC_DATE_CONSTANT or more days after its receipt date
                        // counts as PDC, otherwise as a current cheque. An unparseable date makes
                        // the difference 0.
                        if (dateDiffence(ReceiptDate, ChequeDate) >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice = totalPaymentPDCPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice = totalPaymentCheckPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        }
                        // This counts payment detail lines, so one cheque split over two invoices
                        // is counted twice.
                        totalNoOfChequesCollected++;
                    } else {
                        totalPaymentCashPrice = totalPaymentCashPrice + StringUtils.getFloat(paymentDetailDO.invoiceAmount);
                        ChequeDate = "";
                        ChequeNo = "";
                    }

                    // receipt numbers longer than 12 characters wrap onto the second line
                    int pno_line = customerInvoce.receiptNo.length();
                    String ReceiptNo;
                    String ReceiptNoRest;
                    // For example, a 15-character receipt prints 12 characters on the first line
                    // and 3 on the second. The second line is cut at 13, so characters past the
                    // 25th are lost.
                    if (customerInvoce.receiptNo.length() > 12) {
                        ReceiptNo = customerInvoce.receiptNo.substring(0, 12);
                        ReceiptNoRest = customerInvoce.receiptNo.substring(12, pno_line);
                    } else {
                        ReceiptNo = customerInvoce.receiptNo;
                        ReceiptNoRest = "";
                    }
                    int bankName_line = customerInvoce.bankName.length();

                    String BankName;
                    // 20 characters plus the 5-character "Bank:" prefix fill the 25-wide column
                    // used below.
                    if (customerInvoce.bankName.length() > 20)
                        BankName = customerInvoce.bankName.substring(0, 20);
                    else
                        BankName = customerInvoce.bankName;
                    int remarks_line = customerInvoce.bankName.length();
                    if (customerInvoce.bankName.length() > 20)
                        customerInvoce.bankName.substring(20, remarks_line);
                    String SiteID = "" + customerInvoce.customerSiteId;
                    String SiteName = "" + customerInvoce.siteName;
                    if (!customerInvoce.siteName.equals("0")) {

                        String siteName = customerInvoce.siteName;
                    }
                    String printPaymentAmount = "" + amountFormate.format(StringUtils.getFloat(paymentDetailDO.invoiceAmount));
                    // The row layout depends on whether ChequeDate is empty, not on paymentType. A
                    // cheque whose date comes back empty prints as a CASH row but is still
                    // totalled as a cheque.
                    if (TextUtils.isEmpty(ChequeDate)) {
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", ReceiptNo, SiteID, paymentDetailDO.invoiceNumber, "CASH", printPaymentAmount, "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", ReceiptNoRest, SiteName, "", "", "", "", "");
                    } else {
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", ReceiptNo, SiteID, paymentDetailDO.invoiceNumber, "CHEQUE", printPaymentAmount, "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", ReceiptNoRest, SiteName, "", "Dt:" + ChequeDate, "", "", "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "No:" + ChequeNo.trim(), "", "", "");
                        finalPrint = finalPrint + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "", "Bank:" + BankName, "", "", "");
                    }
                }
            }
        }
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + "\r\n";

        String text17 = "" + amountFormate.format(totalPaymentCashPrice);
        String text19 = "" + amountFormate.format(totalPaymentCheckPrice);

        // The cheque count goes through the amount format like the sums.
        String text20 = "" + amountFormate.format(totalNoOfChequesCollected);
        String text22 = "" + amountFormate.format(totalPaymentPDCPrice);

        String text14 = "" + amountFormate.format(totalPaymentSummeryPrice);

        // The label and the value share one right-aligned 42-wide field, and precision keeps the
        // first 42 characters. "TOTAL NO. OF CHEQUES COLLECTED : " is 33 characters, which leaves
        // 9 for the value before its tail is cut.
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + text17);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + text19);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + text20);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " + text22);
        finalPrint = finalPrint + String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + text14);
        try {
            // A divider failure is logged and the totals are returned without it.
            finalPrint = finalPrint + writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        finalPrint = finalPrint + "\r\n";
        return finalPrint;
    }

    public long dateDiffence(String firstDateString, String secondDateString) {

        String dateStart = firstDateString;
        String dateStop = secondDateString;

        // difference in whole days; 0 if either date cannot be parsed
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        long difference = 0;
        try {
            Date d1 = null;
            Date d2 = null;

            d1 = format.parse(dateStart);
            d2 = format.parse(dateStop);

            //in milliseconds
            difference = d2.getTime() - d1.getTime();
            // convert truncates toward zero. Whole days come out positive when the second date is
            // later, for example 01/03/yyyy to 31/03/yyyy gives 30, and negative when it is
            // earlier. Only ParseException is caught.
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return difference;
    }

    public String printPaymentDetail(JourneyPlanDO journeyPlanDO, PaymentHeaderDO selectedPayment, ArrayList<PendingInvicesDO> pendingInvicesDos, String toDate, String fromDate, int pagePosition) {
        // The detail total is reset before each printout. Any failure, checked or not, returns ""
        // rather than propagating.
        totalPaymentDetailAmount = 0;
        try {

            return printPaymentDetailInner(journeyPlanDO, selectedPayment, pendingInvicesDos, pagePosition);

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            // any other failure yields an empty printout
        }
        return "";

    }

    public String printPaymentDetailInner(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesDoss, int pendingListingIndex) throws IOException {
        double currentBalanceBalance = 0.0;
        // Every invoice row takes its payment type, cheque number and paid total from the first
        // payment detail only. An empty vecPaymentDetails throws here, and the Throwable catch in
        // printPaymentDetail turns that into an empty printout.
        PaymentDetailDO paymentDetailDO = paymentHeaderDO.vecPaymentDetails.get(0);

        String finalPrint = "";
        for (int i = 0; i < pendingInvicesDoss.size(); i++) {
            PendingInvicesDO pendingInvoice = pendingInvicesDoss.get(i);
            // The input dates must match yyyy-MM-dd'T'HH:mm:ss and print as dd/MM/yy. The "\r\n"
            // added after the paying amount lies inside the 12-character field, so an amount
            // longer than 10 characters loses the break.
            finalPrint = finalPrint + String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", pendingInvoice.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvoice.invoiceDate), deffAmt.format(StringUtils.getDouble(pendingInvoice.totalAmount)), deffAmt.format(StringUtils.getDouble(pendingInvoice.lastbalance)), deffAmt.format(StringUtils.getDouble(pendingInvoice.payingAmount)) + "\r\n");
        }
        // The 13 "=" plus "\r\n" are cut to 12 characters, so 12 "=" print with no embedded break.
        finalPrint = finalPrint + String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "", "=============\r\n");
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "", "TOTAL AMOUNT PAID", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)) + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS" + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE", "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE" + "\r\n");

        for (int i = 0; i < pendingInvicesDoss.size(); i++) {
            PendingInvicesDO pendingInvoice = pendingInvicesDoss.get(i);
            double currentBalance = 0.0;
            double currentLastbalance = StringUtils.getDouble(pendingInvoice.lastbalance);
            double currentPaymentAmount = StringUtils.getDouble(pendingInvoice.payingAmount);

            // The unclamped balance goes into the running sum, so an overpayment lowers the total.
            // For example, balance 100 paying 120 gives -20, which the row prints as 0.00. Balance
            // 50 paying 0 gives 50. The footer shows 30.
            currentBalance = currentLastbalance - currentPaymentAmount;

            currentBalanceBalance = currentBalanceBalance + currentBalance;
            currentBalance = currentBalance < 0.0 ? 0.0 : currentBalance;
            finalPrint = finalPrint + String.format("%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n", pendingInvoice.invoiceNo, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", pendingInvoice.invoiceDate), CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", paymentHeaderDO.paymentDate), paymentDetailDO.PaymentTypeCode, paymentDetailDO.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(pendingInvoice.lastbalance)), "" + deffAmt.format(StringUtils.getDouble(pendingInvoice.payingAmount)),
                    "", deffAmt.format(currentBalance) + "\r\n");
        }
        // The total is clamped only after all rows are summed, so only a net overpayment prints as
        // 0.00.
        currentBalanceBalance = currentBalanceBalance < 0.0 ? 0.0 : currentBalanceBalance;
        finalPrint = finalPrint + "\r\n";
        // This line shows paymentDetailDO.Amount, not the sum of the payingAmount values printed
        // above.
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "TOTALS", "", deffAmt.format(StringUtils.getDouble(paymentDetailDO.Amount)), "", "" + "\r\n");
        finalPrint = finalPrint + "\r\n";
        finalPrint = finalPrint + String.format("%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n", "", "", "", "", "CURRENT BALANCE", deffAmt.format(currentBalanceBalance), "", "", "" + "\r\n");
        finalPrint = finalPrint + String.format("%1$68.68s\r\n", "--------------------------------------------------------------------" + "\r\n");
        finalPrint = finalPrint + "\r\n";

        return finalPrint;
    }

    public String printPaymentDetailNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO selectedPayment, ArrayList<PendingInvicesDO> pendingInvicesDos, String toDate, String fromDate, int pagePosition, ArrayList<PaymentHeaderDO> vecPayment, String collected) {
        // This follows the same rule as printPaymentDetail: reset first, and any failure gives "".
        totalPaymentDetailAmount = 0;
        try {
            return printPaymentDetailInnerNew(journeyPlanDO, selectedPayment, pendingInvicesDos, pagePosition, vecPayment, collected);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            // any other failure yields an empty printout
        }
        return "";
    }

    public String printPaymentDetailInnerNew(JourneyPlanDO journeyPlanDo, PaymentHeaderDO paymentHeaderDo, ArrayList<PendingInvicesDO> invoiceList, int pc, ArrayList<PaymentHeaderDO> paymentHeaderDoList, String strPayMode) throws IOException {
        // Only the first header's payment details are printed. An empty paymentHeaderDoList throws
        // here, before anything is built.
        Vector<PaymentDetailDO> vecPaymentDetails = (paymentHeaderDoList.get(0)).vecPaymentDetails;

        Double total = 0.0;
        String str_Receipt = "";
        ArrayList<String> arInvoices = new ArrayList<>();
        for (PendingInvicesDO inv : invoiceList) {
            arInvoices.add(inv.invoiceNo);
        }

        for (int j = 0; j < vecPaymentDetails.size(); j++) {
            PaymentDetailDO obj = vecPaymentDetails.get(j);

            boolean isFirst = true;
            // Every invoice is listed under each payment detail. Only the first row carries the
            // serial number, date, currency and amount. The following rows show just the invoice
            // number.
            for (String invoice : arInvoices) {
                if (isFirst) {
                    str_Receipt += String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s", "" + (j + 1), invoice, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", obj.invoiceDate), "N/A", curencyCode, obj.Amount + "\r\n");
                } else {
                    str_Receipt += String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s", "", invoice, "", "", "", "\r\n");
                }
                isFirst = false;
            }
            // The total sums the amounts of all payment details, parsed with StringUtils.getFloat.
            total = total + StringUtils.getFloat(obj.Amount);

            // An empty cheque number means no cheque block is printed for that detail.
            if (!obj.ChequeNo.equalsIgnoreCase("")) {
                str_Receipt += "\r\n";
                str_Receipt += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "CHEQUE NO", ":", "" + obj.ChequeNo);
                str_Receipt += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "BANK", ":", "" + obj.BankName);
                str_Receipt += String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "CHEQUE DATE", ":", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", obj.ChequeDate) + "\r\n");
            }
        }
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";
        str_Receipt = str_Receipt + "\r\n";

        // The footer is built separately from the receipt body
        String str_Footer = "" + writehorinzontaldividerNew1();
        str_Footer = str_Footer + "\r\n";

        // The words are built from the deffAmt-formatted total, so they follow the same rounding
        // as the printed figure.
        String total_amt_in_words = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total))));
        String firstString = "";
        String secondString = "";
        int total_length = total_amt_in_words.length();
        // Words longer than 50 characters are split into two strings at character 50. For example,
        // 62 characters become 50 and 12.
        if (total_length > 50) {
            firstString = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total)))).substring(0, 50);
            secondString = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total)))).substring(50, total_length);
        } else {
            firstString = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total))));
        }
        String firstStringRight = "";
        String secondStringRight = "";
        int total_length1 = total_amt_in_words.length();
        if (total_length1 > 47) {
            firstStringRight = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total)))).substring(0, 47);
            secondStringRight = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total)))).substring(47, total_length1);
        } else {
            firstStringRight = new NumberUtils().convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + total))));
        }

        str_Footer = str_Footer + String.format("%1$105.105s %2$20.20s\r\n", "TOTAL AMOUNT(" + curencyCode + "):", deffAmt.format(StringUtils.getDouble("" + total)));
        str_Footer = str_Footer + "" + writehorinzontaldividerNew1();
        str_Footer = str_Footer + "\r\n";
        str_Footer = str_Footer + "\r\n";
        str_Footer = str_Footer + "\r\n";
        str_Footer = str_Footer + "\r\n";
        str_Footer = str_Footer + String.format("%1$-120.120s  \r\n", " **This is system generated document & company's stamp not required**  \n");


        String strEmpty = "";
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + "\r\n";

        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + String.format("%1$-105.105s \n", "\n");//"\n" is must
        // A second word line on the left needs one more blank line on the right so both footers
        // keep the same height.
        if (!TextUtils.isEmpty(secondString)) {
            strEmpty = strEmpty + String.format("%1$-105.105s \n", "\n");//"\n" is must

        }
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + "\r\n";
        strEmpty = strEmpty + String.format("%1$-120.120s  \r\n", "");

        // The footer is returned through Footernew and FooternewRight, not the return value.
        // Splitting on "\n" leaves the "\r" at the end of each element.
        Footernew = str_Footer.split("\n");
        FooternewRight = strEmpty.split("\n");


        // Only the receipt body is returned.
        return str_Receipt + "\r\n";
    }

    public Bitmap saveSalesSummaryReport(String logoCode, Vector<TrxHeaderDO> trxHeaderDos, Vector<PaymentHeaderDO> paymentHeaderDos, double totalNet) {
        File file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        file1.mkdirs();
        // The name is Image-100 to Image-200. A file with the same name is deleted first and then
        // overwritten.
        String fname = "Image-" + (100 + new Random().nextInt(101)) + ".jpg"; // image name
        File file = new File(file1, fname);
        if (file.exists())
        {
            file.delete();

        }
        try (FileOutputStream outputStream = new FileOutputStream(file)) {

            // long site names take two lines
            int temp = 0;
            for (int i = 0; i < trxHeaderDos.size(); i++) {
                if (trxHeaderDos.get(i).siteName.length() > 22) {
                    temp += 2;
                } else {
                    temp += 1;
                }
            }

            // long customer names take two lines
            int temp2 = 0;
            for (int i = 0; i < paymentHeaderDos.size(); i++) {
                // The 23-character limit matches the split in printCollections, where longer names
                // take a second row.
                if (paymentHeaderDos.get(i).CustomerName.length() > 23) {
                    temp2 += 2;
                } else {
                    temp2 += 1;
                }
            }

            // The bitmap height grows with the rows. It is 1100, plus 40 per site line, plus 30
            // per customer line, plus 100 bottom padding. For example, 3 transactions with one
            // long site name give temp 4, and 2 short customer names give temp2 2. That makes 1100
            // + 160 + 60 + 100 = 1420.
            int mandatoryLength = (1000 + 100);
            int totalLength = (mandatoryLength + (temp * 40) + (temp2 * 30));
            int netBitmapBottomPadding = 100;
            int netBitmapHeight = totalLength + netBitmapBottomPadding;
            int bitmapWidth = 930;

            Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, netBitmapHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // A new ARGB_8888 bitmap starts fully transparent, so the background is painted white
            // before the JPEG is written.
            canvas.drawRect(0, 0, 930, netBitmapHeight, paint);
            canvas.drawBitmap(getBitmapLogo(logoCode), 60, 0, null);

            // This must run before drawing. It fills asSalesSummary, asSalesSummary1,
            // asCollections and the total strings read below.
            printSalesSummary(trxHeaderDos, paymentHeaderDos, totalNet, logoCode);

            String header = "N/A";
            String to = "N/A";
            String date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
            String from = "N/A";
            String user = preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, "");
            String routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
            String time = CalendarUtils.getHoursAndMins();

            // left side header
            String[] splitHeader = printOrderHeader_SALESSUMMARY1(header, to, date, from, user, routeCode, time, false).split("\n");
            // Header text starts at y 201, below the logo drawn at the top. Each header line
            // advances y by 10.
            int y = 201;
            for (int i = 0; i < splitHeader.length; i++) {
                canvas.drawText(splitHeader[i], 60, y, getPaintObjHeader());
                y += 10;
            }

            // right side header, right aligned
            splitHeader = printOrderHeader_SALESSUMMARYRight(header, to, date, from, user, routeCode, time, false).split("\n");
            int staticTextRightSide = 850;
            int headerLogoHeightFixForRightSide = 201;
            for (int i = 0; i < splitHeader.length; i++) {
                // Each right-side line is right-aligned to x 850: its start is 850 minus the
                // measured width of the trimmed text.
                int currentStringWidth = getlength(splitHeader[i].trim(), getPaintObjHeader());
                canvas.drawText(splitHeader[i], staticTextRightSide - currentStringWidth, headerLogoHeightFixForRightSide, getPaintObjHeader());
                headerLogoHeightFixForRightSide += 10;
            }

            // sales summary title
            String str_SalesSummary_headder;
            str_SalesSummary_headder = String.format("%1$-" + 32 + "." + 32 + "s %2$-" + 13 + "." + 13 + "s \r\n", "", "SALES SUMMARY");
            y = y + 10 + 10;
            canvas.drawText(str_SalesSummary_headder, 60, y, centerHeader_NEW());
            y = y + 30 + 30;

            splitHeader = printSalesSummaryHeadder.split("\n");
            for (int i = 0; i < splitHeader.length; i++)
            {
                canvas.drawText(splitHeader[i], 60, y, getPaintObjofHeaderInner());
                y += 10;
            }
            y =  y + 10;

            if (asSalesSummary != null)
            {
                for (int i = 0; i < asSalesSummary.length; i++)
                {
                    canvas.drawText(asSalesSummary[i], 60, y, getPaintObjNormalSalessummary());
                    y += 30;
                }
            }
            y =  y + 30;


            // The column header is drawn a second time only when the TC section has rows.
            if (asSalesSummary1 != null && asSalesSummary1.length != 0)
            {
                splitHeader = printSalesSummaryHeadder.split("\n");
                for (int i = 0; i < splitHeader.length; i++)  {
                    canvas.drawText(splitHeader[i], 60, y, getPaintObjofHeaderInner());
                    y += 10;
                }
                y =  y + 10;
            }

            if (asSalesSummary1 != null)
            {
                for (int i = 0; i < asSalesSummary1.length; i++)
                {
                    canvas.drawText(asSalesSummary1[i], 60, y, getPaintObjNormalSalessummary());
                    y += 30;
                }
            }
            y =  y + 30;

            // total number of invoices
            String[] InvoicesRefer;
            InvoicesRefer = strTotalNoOfInvoices.split("\n");
            for (int i = 0; i < InvoicesRefer.length; i++) {
                canvas.drawText(InvoicesRefer[i], 60, y, centerOrginal());
                y += 30;
            }
            y =  y + 20;

            // collections
            str_SalesSummary_headder = String.format("%1$-" + 52 + "." + 52 + "s %2$-" + 25 + "." + 25 + "s\r\n", "", "COLLECTIONS");
            canvas.drawText(str_SalesSummary_headder, 60, y, centerOrginal());
            y = y + 30;
            splitHeader = printCollectionsHeadder.split("\n");
            for (int i = 0; i < splitHeader.length; i++) {
                canvas.drawText(splitHeader[i], 60, y, getPaintObjofHeaderInner());
                y += 10;
            }
            y =  y + 30;

            if (asCollections != null) {
                for (int i = 0; i < asCollections.length; i++) {
                    canvas.drawText(asCollections[i], 60, y, getPaintObjNormalSalessummary());
                    y += 30;
                }
            }
            y =  y + 30;

            // collection totals
            InvoicesRefer = strTotalCollections_bottom.split("\n");
            for (int i = 0; i < InvoicesRefer.length; i++) {
                canvas.drawText(InvoicesRefer[i], 60, y, getPaintObjNormalSalessummary());
                y += 30;
            }

            // Any exception above is only printed. The method still decodes the file, and
            // decodeFile returns null if nothing decodable was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public void printSalesSummary(Vector<TrxHeaderDO> trxHeaderDos, Vector<PaymentHeaderDO> paymentHeaderDos, double totalNet, String logoCode) {
        // The running totals and isFirstObjCompleted are reset before each build. A failure inside
        // is only printed, so fields built by earlier calls stay as they were.
        totalQty = 0;
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        isFirstObjCompleted = false;
        try {
            printSalesDetailInner(trxHeaderDos, paymentHeaderDos, totalNet, logoCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printSalesDetailInner(Vector<TrxHeaderDO> trxHeaderDos, Vector<PaymentHeaderDO> paymentHeaderDos, double totalNet, String logoCode) throws UnsupportedEncodingException, IOException {
        strTotalNoOfInvoices = "";
        strTotalCollections_bottom = "";
        printCollectionsHeadder = "";
        Vector<TrxHeaderDO> vecNormalOrderList = new Vector<>();
        Vector<TrxHeaderDO> vecTcOrderList = new Vector<>();
        Vector<TrxHeaderDO> vecCashTrx = new Vector<>();

// A transaction with isZcash equal to 1 goes to the cash list. Any other value goes to the TC
// list, so every transaction lands in exactly one of them.
for (TrxHeaderDO obj : trxHeaderDos) {
            if (obj.isZcash == 1)
                vecCashTrx.add(obj);//value is 1 for cash customers
            else
                vecTcOrderList.add(obj);
        }


        //check whether all obj printed

        if (vecNormalOrderList.size() <= 0) {
            // Nothing is added to vecNormalOrderList, so this flag is always set and the cash
            // check below always runs.
            isFirstObjCompleted = true;
        }
        // check second obj
        if (isFirstObjCompleted && !isSecondObjCompleted) {
            // isSecondObjCompleted becomes true only when there are no cash transactions. With
            // cash rows present it stays false, so the TC section and the collections below are
            // not rebuilt in the same call.
            if (vecCashTrx.size() <= 0)
                isSecondObjCompleted = true;
            else if (vecCashTrx.size() > 0) {
                // The section totals restart at zero for each section.
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                String strHeader = "INVOICES";
                String strTitle = "CASH INVOICES";
                // asSalesSummary and asSalesSummary1 are only assigned in their branch. When a
                // branch is skipped, the field keeps its value from an earlier call, and
                // saveSalesSummaryReport draws whatever it holds.
                asSalesSummary = printSalesSummaryDetailsItemInner(vecCashTrx, strTitle, strHeader).split("\n");
            }
        }
        //check third object
        if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
            if (vecTcOrderList.size() <= 0)
                isThirdObjCompleted = true;
            else if (vecTcOrderList.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                String strHeader = "CREDIT INVOICES";
                String strTitle = "TC INVOICES";
                asSalesSummary1 = printSalesSummaryDetailsItemInner(vecTcOrderList, strTitle, strHeader).split("\n");
            }
        }
        vecNormalOrderList.size();
        vecTcOrderList.size();
        vecCashTrx.size();
        // strTotalNoOfInvoices, strTotalCollections_bottom and printCollectionsHeadder are
        // cleared at the start of this method and then appended with +=.
        strTotalNoOfInvoices += "\r\n";


        // asCollections is refreshed only when one of these conditions holds. Otherwise the
        // earlier array stays in place.
        if ((isFirstObjCompleted && isSecondObjCompleted) || isThirdObjCompleted) {
            try {
                asCollections = printCollections(paymentHeaderDos).split("\n");
            } catch (Exception e) {
                LogUtils.errorLog("printCollections", e.getMessage());
            }
        }

        double amntpaid = 0.00;

        for (int i = 0; i < paymentHeaderDos.size(); i++) {
            // The collections total sums amntpaid over all payment headers, whether or not their
            // rows were rebuilt above.
            amntpaid = amntpaid + paymentHeaderDos.get(i).amntpaid;
        }
        strTotalCollections_bottom += writehorinzontaldividerforlineSalesSummary();


        strTotalCollections_bottom += String.format("%1$-" + 30 + "." + 30 + "s %2$-" + 17 + "." + 17 + "s %3$-" + 1 + "." + 1 + "s %4$-" + 1 + "." + 1 + "s %5$-" + 1 + "." + 1 + "s %6$-" + 1 + "." + 1 + "s %7$-" + 1 + "." + 1 + "s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$-" + 1 + "." + 1 + "s %11$" + 15 + "." + 15 + "s \r\n", "TOTAL COLLECTIONS(" + curencyCode + "):", "", "", "", "", "", "", "", "", "", "" + deffAmt.format(amntpaid));


        strTotalCollections_bottom += writehorinzontaldividerforlineSalesSummary();
        strTotalCollections_bottom += "\r\n";

        strTotalCollections_bottom += "\r\n";
        strTotalCollections_bottom += "\r\n";

        strTotalCollections_bottom += "\r\n\n";
        strTotalCollections_bottom += "\r\n\n";
        strTotalCollections_bottom += "\r\n\n";
        strTotalCollections_bottom += "\r\n\n";

        // The flags are cleared at the end so the next call starts the section chain again.
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
    }

    private String printCollections(Vector<PaymentHeaderDO> paymentHeaderDos) throws UnsupportedEncodingException, IOException {
        // The divider and column titles are appended to the printCollectionsHeadder field, which
        // saveSalesSummaryReport draws above the collection rows.
        printCollectionsHeadder += writehorinzontaldividerNew_ForSalesSummary();
        printCollectionsHeadder += "\r\n";

        printCollectionsHeadder += String.format("%1$-" + 30 + "." + 30 + "s %2$-" + 12 + "." + 12 + "s %3$-" + 5 + "." + 5 + "s %4$-" + 25 + "." + 25 + "s %5$-" + 1 + "." + 1 + "s %6$-" + 1 + "." + 1 + "s %7$30.30s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$-" + 15 + "." + 15 + "s \r\n", "RECEIPT NO", "CUSTOMER NO", "", "CUST NAME", "", "", "CASH/CHEQUE", "", "", "AMOUNT");
        printCollectionsHeadder += writehorinzontaldividerNew_ForSalesSummary();

        String str = "";
        for (int i = 0; i < paymentHeaderDos.size(); i++)  {
            PaymentHeaderDO obj = paymentHeaderDos.get(i);
            int len = obj.CustomerName.length();
            String name1 = "";
            String name2 = "";
            // Names longer than 23 characters print their first 23 characters on the row. The rest
            // goes on a continuation row whose 24-wide column truncates it. For example, a
            // 30-character name prints as 23 and 7.
            if (len > 23)  {
                name1 = obj.CustomerName.substring(0, 23);
                name2 = obj.CustomerName.substring(23, len);
            }
            else   {
                name1 = obj.CustomerName;
            }

            StringUtils.getDouble(obj.amount);
                if (obj.currencyCode != null)  {
                    // Row amounts use amountFormate, while the collections total uses deffAmt.
                    str += String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 10 + "." + 10 + "s %3$-" + 1 + "." + 1 + "s %4$-" + 24 + "." + 24 + "s %5$-" + 1 + "." + 1 + "s %6$" + 1 + "." + 1 + "s %7$-" + 6 + "." + 6 + "s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$" + 8 + "." + 8 + "s \r\n", "" + obj.DoCNo, "" + obj.CustomerCode, "", "" + name1, "", "", "" + obj.CashCheque, "", "", "" + amountFormate.format(obj.amntpaid));
                    if (!TextUtils.isEmpty(name2)) {
                        str += String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 10 + "." + 10 + "s %3$-" + 1 + "." + 1 + "s %4$-" + 24 + "." + 24 + "s %5$-" + 1 + "." + 1 + "s %6$" + 1 + "." + 1 + "s %7$-" + 6 + "." + 6 + "s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$" + 8 + "." + 8 + "s \r\n", "", "", "", "" + name2, "", "", "", "", "", "");
                    }
                } else {
                    str += String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 10 + "." + 10 + "s %3$-" + 1 + "." + 1 + "s %4$-" + 24 + "." + 24 + "s %5$-" + 1 + "." + 1 + "s %6$" + 1 + "." + 1 + "s %7$-" + 6 + "." + 6 + "s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$" + 8 + "." + 8 + "s \r\n", "" + obj.DoCNo, "" + obj.CustomerCode, "", "" + name1, "", "", "" + obj.CashCheque, "", "", "" + amountFormate.format(obj.amntpaid));
                    if (!TextUtils.isEmpty(name2)) {
                        str += String.format("%1$-" + 18 + "." + 18 + "s %2$-" + 10 + "." + 10 + "s %3$-" + 1 + "." + 1 + "s %4$-" + 24 + "." + 24 + "s %5$-" + 1 + "." + 1 + "s %6$" + 1 + "." + 1 + "s %7$-" + 6 + "." + 6 + "s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$" + 8 + "." + 8 + "s \r\n", "", "", "", "" + name2, "", "", "", "", "", "");
                    }
                }
        }
        return str;
    }

    private String printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> dataset1, String earnings, String strAllObj) throws UnsupportedEncodingException, IOException {
        String printData = "";


        double totalOrderValue=0D;
        // Label row for strAllObj: 52 blank columns, then strAllObj padded or cut to 25
        // characters.
        strSalesSummaryLeble = String.format("%1$-52.52s %2$-25.25s\r\n","",strAllObj);

        printSalesSummaryHeadder=writehorinzontaldividerNew_ForSalesSummarynew();
        printSalesSummaryHeadder=printSalesSummaryHeadder + "\r\n";
        if(!earnings.contains("CREDIT")){
            printSalesSummaryHeadder = printSalesSummaryHeadder+String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n","INVOICE NO","CUST. NO.","CUST NAME","GROSS AMNT","DISC","NET SALES");
        }
        else {
            printSalesSummaryHeadder = printSalesSummaryHeadder+String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n","INVOICE NO","CUST. NO.","CUST NAME","GROSS AMNT","DISC","NET SALES");
        }
        printSalesSummaryHeadder=printSalesSummaryHeadder+writehorinzontaldividerNew_ForSalesSummarynew();
        printSalesSummaryHeadder=printSalesSummaryHeadder+"\r\n";
        String splitNameOne = "",splitNameLast = "";
        double totalDicountAmount = 0;double totalNetAmount=0;double totalGrossAmount=0;
        for (int i = 0; i < dataset1.size(); i++) {
            TrxHeaderDO trxHeaderDO = dataset1.get(i);
            // The running total goes back through deffAmt after every addition, so it is rounded
            // at each step, not once at the end.
            totalOrderValue=StringUtils.getDouble(deffAmt.format(totalOrderValue+StringUtils.getDouble(trxHeaderDO.OrderValue)));
            double replcamnt = StringUtils.getDouble(deffAmt.format(trxHeaderDO.replacementAmount));
            double grtns = StringUtils.getDouble(deffAmt.format(trxHeaderDO.goodrtns));
            double grandAmout = StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
            double tot_dis_amt = StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
            // Gross is summed from raw totalAmount, while discount and net are summed from values
            // rounded through deffAmt, so the three totals can differ by rounding.
            totalGrossAmount = totalGrossAmount+ trxHeaderDO.totalAmount;
            totalDicountAmount = totalDicountAmount +StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
            // Net per transaction is round(amount + tax) minus round(discount + other discount),
            // with each part rounded separately before subtracting.
            totalNetAmount=totalNetAmount+((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount+trxHeaderDO.totalTAXAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))));


            // Names longer than 22 characters are split at index 22, and the rest goes on a
            // continuation row. For a 50-character name, characters 0-21 go on the first row and
            // 22-49 on the second, where the 23-wide column keeps only the first 23 of those 28. A
            // null siteName throws here.
            int siteNameLength = trxHeaderDO.siteName.length();
            if (trxHeaderDO.siteName.length() > 22) {
                splitNameOne = trxHeaderDO.siteName.substring(0, 22);
                splitNameLast = trxHeaderDO.siteName.substring(22, siteNameLength);
            } else {
                splitNameOne = trxHeaderDO.siteName;
                splitNameLast = "";
            }
            if(!earnings.contains("CREDIT")){
                // Column widths are 15/12/23/10/5/10, and each field is cut to its width. The
                // discount field keeps only the first 5 characters of the formatted amount. The
                // row's net is round(amount) - round(discount + other discount) + round(tax).
                printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",""+trxHeaderDO.trxCode,""+trxHeaderDO.clientCode,""+splitNameOne,""+amountFormate.format(trxHeaderDO.totalAmount),""+ amountFormate.format(trxHeaderDO.totalDiscountAmount),""+amountFormate.format(((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))))+StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount))));
                if (!TextUtils.isEmpty(splitNameLast)) {
                    printData=printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n","","","" + splitNameLast,"","","");
                }
            }else {
                // The full siteName is passed, but the 23-wide column keeps only its first 23
                // characters.
                printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",""+trxHeaderDO.trxCode,""+trxHeaderDO.clientCode,""+trxHeaderDO.siteName,""+amountFormate.format(trxHeaderDO.totalAmount),""+amountFormate.format(trxHeaderDO.totalDiscountAmount),""+amountFormate.format(((StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount)))-(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount+trxHeaderDO.totalOtherDiscountAmount))))+StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount))));
                if (!TextUtils.isEmpty(splitNameLast)) {
                    printData = printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n","","","" + splitNameLast,"","","");

                }
            }

        }
        // Each call sets the next unset flag in order. After the third call no flag changes.
        if (!isFirstObjCompleted) {
            isFirstObjCompleted=true;
        } else if (isFirstObjCompleted&&!isSecondObjCompleted) {
            isSecondObjCompleted=true;
        }else if (isFirstObjCompleted&&isSecondObjCompleted&&!isThirdObjCompleted) {
            isThirdObjCompleted=true;
        }
        // The totals row is written only for non-CREDIT groups. The closing divider below is
        // written in both cases.
        if(!earnings.contains("CREDIT")){
            printData+=writehorinzontaldividerforlineSalesSummary();
            printData=printData+String.format("%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",earnings + ":","","","" + amountFormate.format(totalGrossAmount),"" + amountFormate.format(totalDicountAmount),"" + amountFormate.format(totalNetAmount));
        }
        printData+=writehorinzontaldividerforlineSalesSummary();
        printData=printData+"\r\n";
        // These quantity totals are reset on every call. This method does not otherwise read or
        // write them.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;

        return printData;
    }

    public Bitmap saveImageVanStock(String emp, ArrayList<VanLoadDO> vanLoadDOArrListnew, CONSTANTOBJ printSerlizableObj, boolean isDuplicate, String header,  HashMap<String, UOMConversionFactorDO> hm_UOM, String ReferenceNum
            ,String tempAddress,   String strOrderTypeTMPVRSC) {
        // Output goes under external storage in PrinterTest. The result of mkdirs is not checked.
        File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        filenew.mkdirs();
        // nextInt(101) returns 0-100, so the name is one of Image-100.jpg to Image-200.jpg. A file
        // already at that name is deleted and overwritten.
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (100 + n) + ".jpg";
        File file = new File(filenew, fname);
        if (file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(file)) {
            int j=0;
            int imageHeight=0;
             int canvasWidth  = 880;
            // For inventory, each item counts as one row, plus one more when its trimmed
            // Description is over 26 characters or its trimmed ItemCode is over 20. A null
            // Description or ItemCode throws here.
            if (printSerlizableObj == CONSTANTOBJ.PRINT_INVENTORY){
                for (int i = 0; i < vanLoadDOArrListnew.size(); i++) {
                    VanLoadDO vanLoadDO = vanLoadDOArrListnew.get(i);
                    if (vanLoadDO.Description.trim().length() > 26 || vanLoadDO.ItemCode.trim().length() > 20) {
                        j = j + 1;
                    }
                    j = j + 1;
                }
                 // Fixed parts add up to 831 px, plus 60 px per counted row. For example, 10 items
                 // with 3 long ones gives j = 13 and 831 + 780 = 1611. An empty list still gives
                 // 831, so the height is always positive.
                 imageHeight =150+100+(20*j*3)+420+161;
            }
            else{
                 imageHeight =150+100+(20*vanLoadDOArrListnew.size()*2)+420+161;
            }
            Bitmap bmp =  Bitmap .createBitmap(canvasWidth,imageHeight,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // The new ARGB bitmap starts transparent. Filling it white gives the JPEG a white
            // background.
            canvas.drawRect(0, 0, canvasWidth, imageHeight, paint);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap logoimg = getBitmapLogo(tempAddress);
            canvas.drawBitmap(logoimg,60,0,null);
            int y=0;
            // title
            canvas.drawText(printCommonHeadernew(printSerlizableObj, isDuplicate, header,  ReferenceNum), 60, 150 + 91, centerHeader_NEW());
            // The left header starts at baseline 296 (205 + 91), the same start as the right
            // column below, so both columns advance 10 px per line in step.
            y = 205 + 91;
            String[] strSplit1=printOrderHeaderVanStock1(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            for(int i=0;i<strSplit1.length;i++){

                canvas.drawText(strSplit1[i], 60, y, getPaintObjHeader());
                y = y + 10;
            }
            String[] leftheaderArray=printOrderHeaderVanStockRight(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            // right-aligned header column, drawn beside the left one
            int rightY=296;
            for(int i=0;i<leftheaderArray.length;i++){
                String value1 = leftheaderArray[i].trim();
                int length = getlength(value1, getPaintObjHeader());
                // Right-aligns each line so that its trimmed text ends at x = 825.
                int curuntPos = 825 - length;
                canvas.drawText(leftheaderArray[i], curuntPos, rightY, getPaintObjHeader());
                rightY=rightY+10;
            }

            y=y+30;
            String[] strSplitTop=printTop(printSerlizableObj).split("\n");
            for(int i=0;i<strSplitTop.length;i++){
                canvas.drawText(strSplitTop[i], 60,y, getPaintObjHeader());
                y=y+10;
            }
            y=y+20;
            // Body lines step 20 px. Anything past imageHeight is drawn outside the bitmap and
            // does not appear in the image.
            String[] strSplitReceiptData=printStockInventorySummaryInner(vanLoadDOArrListnew,printSerlizableObj,isDuplicate,hm_UOM).split("\n");
            for(int i=0;i<strSplitReceiptData.length;i++){
                canvas.drawText(strSplitReceiptData[i], 60,y, getPaintObjNormal());
                y=y+20;
            }


            y=y+30;
            String[] strSplitReceiptSignature=printSignaturenew("SALESMAN", "LOGISTICS", "");
            for(int i=0;i<strSplitReceiptSignature.length;i++) {
                if(i==14){
                    canvas.drawText(strSplitReceiptSignature[i], 70+15, y+20, getPaintObjHeader());
                }else{
                    canvas.drawText(strSplitReceiptSignature[i], 70, y+20, getPaintObjSig());
                }

                y=y+10;
            }

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The returned bitmap is re-read from the JPEG, not bmp itself. decodeFile returns null if
        // the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public Bitmap saveImageVanStock1(String emp, ArrayList<VanLoadDO> vanLoadDOArrListnew, CONSTANTOBJ printSerlizableObj, boolean isDuplicate, String header,  HashMap<String, UOMConversionFactorDO> hm_UOM, String ReferenceNum
            ,String tempAddress,   String strOrderTypeTMPVRSC, HashMap<String, Float> hashMapQuantity) {
        File filenew = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        filenew.mkdirs();
        Random generator = new Random();
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (100 + n) + ".jpg";
        File file = new File(filenew, fname);
        if (file.exists())
            file.delete();

        try (FileOutputStream out = new FileOutputStream(file)) {
            int j=0;
            int imageHeight=0;
            int canvasWidth  = 880;
            // Same row count as saveImageVanStock, but each counted row adds 40 px instead of 60.
            // For 10 items with 3 long ones: 831 + 520 = 1351.
            if (printSerlizableObj == CONSTANTOBJ.PRINT_INVENTORY){
                for (int i = 0; i < vanLoadDOArrListnew.size(); i++) {
                    VanLoadDO vanLoadDO = vanLoadDOArrListnew.get(i);
                    if (vanLoadDO.Description.trim().length() > 26 || vanLoadDO.ItemCode.trim().length() > 20) {
                        j = j + 1;
                    }
                    j = j + 1;
                }
                imageHeight =150+100+(20*j*2)+420+161;
            }
            else{
                imageHeight =150+100+(20*vanLoadDOArrListnew.size()*2)+420+161;
            }
            Bitmap bmp =  Bitmap .createBitmap(canvasWidth,imageHeight,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, canvasWidth, imageHeight, paint);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            Bitmap logoimg = getBitmapLogo(tempAddress);
            canvas.drawBitmap(logoimg,60,0,null);
            int y=0;
            // title
            canvas.drawText(printCommonHeadernew(printSerlizableObj, isDuplicate, header,  ReferenceNum), 60, 150 + 91, centerHeader_NEW());
            y = 205 + 91;
            String[] strSplit1=printOrderHeaderVanStock1(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            for(int i=0;i<strSplit1.length;i++){

                canvas.drawText(strSplit1[i], 60, y, getPaintObjHeader());
                y = y + 10;
            }
            String[] leftheaderArray=printOrderHeaderVanStockRight(strOrderTypeTMPVRSC, ReferenceNum,printSerlizableObj,emp,null,null,"N/A","N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate())
                    ,  "N/A",preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),preference.getStringFromPreference("ROUTE_CODE", ""),CalendarUtils.getHoursAndMins(),false).split("\n");
            // right-aligned header column, drawn beside the left one
            int rightY=296;
            for(int i=0;i<leftheaderArray.length;i++){
                String value1 = leftheaderArray[i].trim();
                int length = getlength(value1, getPaintObjHeader());
                int curuntPos = 825 - length;
                canvas.drawText(leftheaderArray[i], curuntPos, rightY, getPaintObjHeader());
                rightY=rightY+10;
            }

            y=y+30;
            String[] strSplitTop=printTop(printSerlizableObj).split("\n");
            for(int i=0;i<strSplitTop.length;i++){
                canvas.drawText(strSplitTop[i], 60,y, getPaintObjHeader());
                y=y+10;
            }
            y=y+20;
            String[] strSplitReceiptData=printStockInventorySummaryInner(vanLoadDOArrListnew,printSerlizableObj,isDuplicate,hm_UOM).split("\n");
            for(int i=0;i<strSplitReceiptData.length;i++){
                canvas.drawText(strSplitReceiptData[i], 60,y, getPaintObjNormal());
                y=y+20;
            }


            y=y+30;
            String[] strSplitReceiptSignature=printSignaturenew("SALESMAN", "LOGISTICS", "");
            for(int i=0;i<strSplitReceiptSignature.length;i++) {
                if(i==14){
                    canvas.drawText(strSplitReceiptSignature[i], 70+15, y+20, getPaintObjHeader());
                }else{
                    canvas.drawText(strSplitReceiptSignature[i], 70, y+20, getPaintObjSig());
                }

                y=y+10;
            }

            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Re-reads the written JPEG. The result is null if nothing decodable was written.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Every digit and '.' becomes a two-character sequence, so "12.5" becomes 8 characters. None
     * of the inserted characters is a digit or '.', so later replacements in the chain never alter
     * earlier output. A null argument throws.
     */
    public static String convertToArabicDigits(String number) {

        return number.replace("1", "\u00d9\u00a8")
                .replace("2", "\u00d9\u00a7").replace("3", "\u00d9\u00a6")
                .replace("4", "\u00d9\u00a5").replace("5", "\u00d9\u00a4")
                .replace("6", "\u00d9\u00a3").replace("7", "\u00d9\u00a2")
                .replace("8", "\u00d9\u00a1").replace("9", "\u00d9\u00a0").replace("0", "\u00d9\u00a9").replace(".","\u00db\u00b0").replace(".","\u00db\u00b0");
    }

    /**
     * Draws one payment receipt. Header and body lines are placed in fixed pixel steps, so the
     * bitmap height must be computed before anything is drawn.
     */
    public Bitmap saveSingleReciept(String logo, JourneyPlanDO data, ArrayList<PaymentHeaderDO> lPaymentHeader, ArrayList<PendingInvicesDO> lPendingInvices, String reNumber,String reNumbe){

        File pictureFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/PrinterTest");
        pictureFileDir.mkdirs();
        Random generator = new Random();
        // nextInt(101) gives 0..100, so the file name runs from Image-100.jpg to Image-200.jpg. An
        // existing file with the chosen name is replaced.
        int imageNumber = generator.nextInt(101) + 100;
        String photoFile = "Image-" + imageNumber + ".jpg";
        File file = new File(pictureFileDir, photoFile);
        if(file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            int totalHeight = 0;
            if(lPendingInvices != null && lPaymentHeader != null){


                // Example with both lists present, 3 invoices and 2 headers: 950 + 90 + 100 + 60 +
                // 100 = 1300 px. If both lists are null the height stays 0, Bitmap.createBitmap
                // throws, and the catch below takes over.
                totalHeight = 950 + (lPendingInvices.size() * 30);
                totalHeight = totalHeight + 100;

                totalHeight = totalHeight + (lPaymentHeader.size() * 30);
                totalHeight = totalHeight + 100;
            }else if(lPendingInvices != null){

                totalHeight = 950 + (lPendingInvices.size() * 30);
                totalHeight = totalHeight + 100;
                totalHeight = totalHeight + 100;
            }else if(lPaymentHeader != null){
                totalHeight = 800;
                totalHeight = totalHeight + (lPaymentHeader.size() * 30);
                totalHeight = totalHeight + 100;
            }


            // Width is fixed at 930 px. Left text starts at x = 60 and right text ends at x = 850.
            Bitmap myBitmap = Bitmap.createBitmap(930, totalHeight, Bitmap.Config.ARGB_8888);
            Canvas myCanvas = new Canvas(myBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);



            myCanvas.drawRect(0,0,930,totalHeight,paint);
            myCanvas.drawBitmap(getBitmapLogo(logo), 60, 0, null);

            // Header lines start at y = 201, below the logo, and are 10 px apart. length1 ends
            // below the last line and anchors everything drawn after it.
            String[] sourceStringHeader = printOrderHeader_Payment_Receiptone1(data, data.CustomerArabicName, data.customerId, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), data.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            int length1 = 201;
            for (int i = 0; i < sourceStringHeader.length; i++) {
                myCanvas.drawText(sourceStringHeader[i], 60, length1, getPaintObjHeader());
                length1 = length1 + 10;
            }

            String[] sourceStringHeader2 = printOrderHeader_Payment_ReceiptoneRight(data, data.CustomerArabicName, data.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), data.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            // Starts at the same y as the left column, so left and right header lines pair up row
            // by row.
            int length = 201;
            for (int i = 0; i < sourceStringHeader2.length; i++) {
                // right-aligned against x = 850
                int spaceCount = getlength(sourceStringHeader2[i].trim(), getPaintObjHeader());
                // Example: a line measured at 300 px starts at x = 550.
                int margin = 850 - spaceCount;
                myCanvas.drawText(sourceStringHeader2[i], margin, length, getPaintObjHeader());
                length = length + 10;
            }

            StringBuilder stringBuilder = new StringBuilder();

            String trxCode = reNumbe;
            String paymentDetailCash="";
            // The title and receipt number are drawn at the same y on every pass, so with several
            // headers they land on the same spot. Only the detail text accumulates.
            for (PaymentHeaderDO paymentHeaderDO : lPaymentHeader) {
                // Reset before each header because printPaymentDetailInnernew accumulates into
                // these fields.
                totalPaymentDetailAmount = 0;
                amount = 0;
                amountVas = 0;
                headerText = "";
                footerText = "";
                String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.paymentDate);
                String chequeDate = "";

                if (paymentHeaderDO.vecPaymentDetails != null && paymentHeaderDO.vecPaymentDetails.size() > 0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CASH")) {

                } else if (paymentHeaderDO.vecPaymentDetails != null && paymentHeaderDO.vecPaymentDetails.size() > 0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                    chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.vecPaymentDetails.get(0).ChequeDate);
                }
                else if (paymentHeaderDO.vecPaymentDetails != null && paymentHeaderDO.vecPaymentDetails.size() > 0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("ONLINE")) {

                } else if (paymentHeaderDO.vecPaymentDetails != null && paymentHeaderDO.vecPaymentDetails.size() > 0 && paymentHeaderDO.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CR")) {

                }
                // Each pass adds another "\r\n". The length that printPaymentDetailInnernew
                // receives therefore grows by 2 per header.
                trxCode = trxCode + "\r\n";
                String cashReceiptTitle = "" + "CASH RECEIPT";
                float titleY = length1 + 55;
                myCanvas.drawText(cashReceiptTitle, 220, titleY, centerHeader_NEW());
                myCanvas.drawText(reNumber, 480, titleY, centerNumber());
                paymentDetailCash += printPaymentDetailInnernew(data, paymentHeaderDO, reNumber, trxCode);
            }


            // Each body line adds 10 before it is drawn, so the first line sits at length1 + 90.
            int length2 = length1 + 80;
            // headerText and footerText are only filled inside the header loop above, so that loop
            // must run before these drawing loops.
            String[] removalSpaceArrays = headerText.split("\n");

            for (int i = 0; i < removalSpaceArrays.length; i++) {
                String list = removalSpaceArrays[i];
                length2 = length2 + 10;
                myCanvas.drawText(list, 60, length2, getPaintObjofHeaderInnerNew());
            }





            length2 = length2 + 20;
            removalSpaceArrays = paymentDetailCash.split("\n");
            for (int i = 0; i < removalSpaceArrays.length; i++) {
                String list = removalSpaceArrays[i];
                length2 = length2 + 10;
                myCanvas.drawText(list, 60, length2, getPaintObjNormal());
            }


            length2 = length2 + 20;
            removalSpaceArrays = footerText.split("\n");
            for (int i = 0; i < removalSpaceArrays.length; i++) {
                String list = removalSpaceArrays[i];
                length2 = length2 + 10;
                myCanvas.drawText(list, 60, length2, getPaintObjofHeaderInnerNew());
            }

            length2 = length2 + 30;
            String[] signature = printSignaturenew("SALESMAN                             ", "CUSTOMER", "");
            for (int i = 0; i < signature.length; i++) {
                String list1 = signature[i];
                if (i != 14) {
                    length2 = length2 + 10;
                    myCanvas.drawText(list1, 60, length2 + 10, getPaintObjSig());
                } else {
                    length2 = length2 + 10;
                    myCanvas.drawText(list1, 10, length2 + 10, getPaintObjHeader());
                }
            }


            // The returned bitmap is decoded from this JPEG at quality 90, not taken from
            // myBitmap, so it carries the compression loss.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        }catch(Exception ex){
            ex.printStackTrace();
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Builds the body text for one payment header. As side effects it appends the table heading to
     * headerText and a divider to footerText. vecPaymentDetails must hold at least one entry,
     * because only get(0) is read.
     */
    public String printPaymentDetailInnernew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO, String number,String trxCode) throws IOException{
        StringBuilder receiptBuilder = new StringBuilder();

        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.paymentDate);
        PaymentDetailDO paymentDetailsObj = new PaymentDetailDO();
        paymentDetailsObj = paymentHeaderDO.vecPaymentDetails.get(0);
        int receiptTitleLength = ("CASH RECEIPT" + trxCode).length();
        int spaceForWhiteSpace = (76 - receiptTitleLength) / 2;
        String CashReceiptString = "%1$3.3s %2$-" + spaceForWhiteSpace + "." + spaceForWhiteSpace + "s %3$-" + receiptTitleLength + "." + receiptTitleLength + "s\r\n";

        String site = !TextUtils.isEmpty(journeyPlanDO.clientBranchCode) ? journeyPlanDO.siteName : journeyPlanDO.siteName;
        if (site.length() > 28) {
            String sitethreedigitCode = journeyPlanDO.siteName.substring(28);
        }

        if (journeyPlanDO != null && !TextUtils.isEmpty(journeyPlanDO.customerId)) {
            String aCustomer = journeyPlanDO.customerId + " [" + journeyPlanDO.site + "]";
        } else {
            String aCustomer = journeyPlanDO.site;
        }

        String mobileNumber = "";
        if (userMobileNumber != null && !userMobileNumber.equalsIgnoreCase("") && !userMobileNumber.equalsIgnoreCase("null")) {
            mobileNumber = " - " + userMobileNumber;
        }

        headerText += writehorinzontaldividerNewPayment();
        headerText += "\n";
        headerText += "\n";

        headerText+= String.format("%1$-10.10s %2$-38.38s %3$-30.30s %4$-24.24s %5$-24.24s\r\n","S.No","Invoice No","Invoice Date","Remarks","Amount");

        headerText += writehorinzontaldividerNewPayment();
        headerText += "\n";
        headerText += "\n";

        int k = 0;
        String InvoiceContent = "";
        // serial number counts only the invoices that are printed (VAS invoices are skipped)
        int serialNo = 1;
        int i = 0;
        for (i = 0; i < paymentHeaderDO.vecPaymentInvoices.size(); i++) {
            // The cap of maxPaymentDetailCount (24) counts VAS invoices too. Invoices past the cap
            // are neither printed nor summed.
            if (k >= maxPaymentDetailCount) {
                break;
            }
            k++;

            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", paymentHeaderDO.vecPaymentInvoices.get(i).invoiceDate);

            // VAS invoices are matched by TrxCode or TrxType and are not printed as rows.
            // amountVas keeps only the last one: with two VAS invoices of 10 and 20, amountVas is
            // 20.
            if (paymentHeaderDO.vecPaymentInvoices.get(i).TrxCode.equalsIgnoreCase("CC_VAS_INV") || paymentHeaderDO.vecPaymentInvoices.get(i).TrxType.equalsIgnoreCase("CC_VAS_INV")) {
                float invoiceAmount = StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount);
                String invoiceAmountString = "" + deffAmt.format(invoiceAmount);

                amountVas = StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount);
            } else {
                float invoiceAmount = StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount);
                String invoiceAmountString = "" + deffAmt.format(invoiceAmount);

                if (!TextUtils.isEmpty(paymentHeaderDO.vecPaymentInvoices.get(i).consolidatedTrxCode)) {
                    // consolidatedTrxCode is printed instead of TrxCode when it is non-empty. The
                    // "\n" appended to the amount, together with the trailing "\r\n", leaves an
                    // empty piece after each row when the text is split on "\n".
                    InvoiceContent += String.format("%1$-5.5s %2$-20.20s %3$-15.15s %4$-7.7s %5$15.15s" + "\r\n", "" + serialNo, "" + paymentHeaderDO.vecPaymentInvoices.get(i).consolidatedTrxCode, invoiceDate + "", "", invoiceAmountString + "\n");
                } else {
                    InvoiceContent += String.format("%1$-5.5s %2$-20.20s %3$-15.15s %4$-7.7s %5$15.15s" + "\r\n", "" + serialNo, "" + paymentHeaderDO.vecPaymentInvoices.get(i).TrxCode, invoiceDate + "", "", invoiceAmountString + "\n");
                }
                // Incremented only for printed rows, so the serial numbers stay consecutive when
                // VAS rows are skipped.
                serialNo++;

            }
            totalPaymentDetailAmount += StringUtils.getFloat(paymentHeaderDO.vecPaymentInvoices.get(i).Amount);
        }


        InvoiceContent += "\n";

        InvoiceContent += "\n";

        String CashReceipt = "" + InvoiceContent;

        // The cheque rows are always added, whatever the payment type, and take their values from
        // the first payment detail.
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s"+"\r\n", "", "PDC No", ": "+paymentDetailsObj.ChequeNo,"Bank",":",paymentDetailsObj.BankName + "\n");
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s"+"\r\n", "", "PDC Date", ": "+"","Branch",":",paymentDetailsObj.branchName + "\n");

        DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(new Locale("en_US"));
        // Always two decimals and no grouping: 1234.5 prints as "1234.50".
        DecimalFormat df = new DecimalFormat("##.##");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        DecimalFormatSymbols unusualSymbols = new DecimalFormatSymbols(new Locale("en_US"));
        df.setDecimalFormatSymbols(unusualSymbols);

        footerText+= writehorinzontaldividerNewPayment();
        footerText+= "\n";
        footerText+= "\n";
        // The printed total is the first payment detail's amount, which replaces the invoice sum
        // from the loop. Example: detail 500, VAS 50 prints Invoice Amt 450.00, VAS 50.00, Total
        // 500.00.
        totalPaymentDetailAmount = StringUtils.getFloat(paymentHeaderDO.vecPaymentDetails.get(0).Amount);

        // The value column is at least 7 characters including the appended "\n". "450.00" fits,
        // while longer amounts such as "12345.67" widen the column rather than being cut.
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s" + "\r\n", "", "", "", "Invoice Amt", ":", ""+ df.format(totalPaymentDetailAmount-amountVas)+"\n");
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s" + "\r\n", "", "", "", "VAS", ":", df.format(amountVas)+"\n");
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s" + "\r\n", "", "", "", "Total("+curencyCode+")", ":", df.format(totalPaymentDetailAmount)+"\n");

        CashReceipt+=writehorinzontaldividerNewPayment();
        return CashReceipt;
    }

    /**
     * Route summary on a fixed 800 px canvas. The header fields that do not apply are filled with
     * "N/A".
     */
    public Bitmap saveRouteSummary(double totalInv, String totalcollection, String invoiceCollection, String colectionBalace, String[] PDCcashCOllection, String outletVisits, String zeroSales,
                                   String billNumber, String routeCode){



        File pictureFileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/PrinterTest");
        pictureFileDir.mkdirs();
        Random generator = new Random();
        int imageNumber = generator.nextInt(101) + 100;
        String photoFile = "Image-" + imageNumber + ".jpg";
        File file = new File(pictureFileDir, photoFile);
        if(file.exists()) {
            file.delete();
        }
        try (FileOutputStream fos = new FileOutputStream(file)) {
            int totalHeight = 0;

                totalHeight = 800;

            Bitmap myBitmap = Bitmap.createBitmap(930, totalHeight, Bitmap.Config.ARGB_8888);

            Canvas myCanvas = new Canvas(myBitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);



            myCanvas.drawRect(0,0,930,totalHeight,paint);
            BitmapFactory.Options option = new BitmapFactory.Options();
            myCanvas.drawBitmap(getBitmapLogo(""), 60, 0, null);




            String[] sourceStringHeader = printOrderHeader_ROUTSUMMARY1("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                            CalendarUtils.getCurrentDate()), "N/A",
                    preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""),
                    CalendarUtils.getHoursAndMins(), false).split("\n");

            int length1 = 201;
            for (int i = 0; i < sourceStringHeader.length; i++) {
                myCanvas.drawText(sourceStringHeader[i], 60, length1, getPaintObjHeader());
                length1 = length1 + 10;
            }






            String[] sourceStringHeader2 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int length = 201;
            for (int i = 0; i < sourceStringHeader2.length; i++) {
                // right-aligned against x = 850
                int spaceCount = getlength(sourceStringHeader2[i].trim(), getPaintObjHeader());
                int margin = 850 - spaceCount;
                myCanvas.drawText(sourceStringHeader2[i], margin, length, getPaintObjHeader());
                length = length + 10;
            }


            // The title sits 30 px below the left header, and the inventory heading (length22)
            // sits 35 px below the title.
            int length2 = length1 + 30;

            String routeSummaryTitle = ("ROUTE SUMMARY");
            myCanvas.drawText(routeSummaryTitle, 370, length2, centerHeader_NEW());



            int length22 = length2 + 35;
            String footerTitle = "INVENTORY STATUS";

            // Pads or cuts the heading to exactly 50 characters.
            String footerPades = String.format("%1$-50.50s \r\n", footerTitle);

            myCanvas.drawText(footerPades, 60, length22, centerOrginal_New());

            length22=length22+20;

                // Negates the first collection value, for example "150.00" becomes -150.
                // PDCcashCOllection must hold at least one element.
                double a = StringUtils.getDouble("0.00") - StringUtils.getDouble(PDCcashCOllection[0]);

                String stat = getInventoryStatusForRouteSummary(totalInv, totalcollection, invoiceCollection, colectionBalace, PDCcashCOllection, deffAmt.format(a));

                String[] removalSpace3 = stat.split("\n");
                for(int j = 0; j < removalSpace3.length; ++j) {
                    String list = removalSpace3[j];
                    myCanvas.drawText(list, 60.0F, (float)length22, getPaintObjNormal());
                    // Summary lines are 20 px apart, unlike the 10 px spacing on the receipt.
                    length22 += 20;

                }


                length22+=20;

                String cashstatus = "CASH STATUS";

                String cashstatuss = String.format("%1$-50.50s \r\n",cashstatus);

                myCanvas.drawText(cashstatuss, 60, length22, centerOrginal_New());
                length22+=20;
                String test = getCashStatusForRouteSummary(outletVisits);

                String[] removalSpace4 = test.split("\n");
                for(int j = 0; j < removalSpace4.length; ++j) {
                    String list = removalSpace4[j];
                    myCanvas.drawText(list, 60.0F, (float)length22, getPaintObjNormal());
                    length22 += 20;
                }






            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return BitmapFactory.decodeFile(file.getAbsolutePath());

    }

    /**
     * Each field is first cut to 20 characters and then padded or cut again to its column width.
     * For example, a 25-character customer keeps its first 20 characters, padded to 60. With
     * ispdf, one extra detail row is inserted after the first line.
     */
    private String printOrderHeader(String site, String aCustomer, String startDate, String driverIncharge, String salesRep, String location, String date, boolean ispdf) {

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        String aHeader = String.format("%1$-12.12s %2$-60.60s %3$-15.15s %4$15.15s \r\n", "Customer#: ", aCustomer.trim().length() >= 20 ? aCustomer.trim().substring(0, 20) : aCustomer.trim(), "Sales Date: ", (startDate.trim().length() >= 20 ? startDate.trim().substring(0, 20) : startDate.trim()) + "\n");

        String withDetails = ispdf
                ? aHeader + String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$25.25s \r\n", aCustomer.length() >= 20 ? aCustomer.trim().substring(0, 20) : aCustomer.trim(), driverIncharge.length() >= 20 ? driverIncharge.trim().substring(0, 20) : driverIncharge.trim(), site.length() >= 20 ? site.trim().substring(0, 20) : site.trim(), (aCustomer.length() >= 20 ? aCustomer.trim().substring(0, 20) : aCustomer.trim()) + "\n")
                : aHeader;

        String withSalesman = withDetails + String.format("%1$-14.14s %2$-51.51s %3$-15.15s %4$15.15s \r\n", "salesman: ", salesRep.length() >= 20 ? salesRep.trim().substring(0, 20) : salesRep.trim(), "Invoice Date:", (startDate.trim().length() >= 20 ? startDate.trim().substring(0, 20) : startDate.trim()) + "\n");

        return withSalesman + String.format("%1$-15.15s %2$-64.64s %3$-15.15s %4$17.17s \r\n", "ROUTE: ", location.length() >= 20 ? location.trim().substring(0, 20) : location.trim(), "Time :", (date.length() >= 20 ? date.trim().substring(0, 20) : date.trim()) + "\n");
    }

	// Builds the EOT report bitmap
	public Bitmap printOrderDetailsEOT(JourneyPlanDO JourneyPlanDO,
			TrxHeaderDO trxHeader, String sLPONumber, boolean isPrintNow,
			int paperWidth, String salesMan) {
		// Resets the per-report totals. count and the EOT totals are not reset here, so they carry
		// across calls on the same instance.
		totalSalesOrderPrice = 0;
		netSalesOrderAmount = 0;
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		Bitmap bitmap = null;
		isFirstObjCompleted = false;
		String type = "ORIGINAL";
		if (trxHeader.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
            if(trxHeader.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() || trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()
                    || trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {
			} else if (trxHeader.trxType == TrxHeaderDO
					.get_TRXTYPE_SALES_ORDER()) {
			}


		} else if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()
				|| trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
				|| trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {


		} else if (trxHeader.trxType == TrxHeaderDO
				.get_TRXTYPE_SALES_ORDER()
				&& trxHeader.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
				&& !TextUtils.isEmpty(trxHeader.trxCode)) {


		} else if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
				&& trxHeader.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

		}
		String orderNumber = "N/A";
		if (!TextUtils.isEmpty(trxHeader.trxCode)) {
			orderNumber = trxHeader.trxCode;
		}
		String strHeading = "";
		try {
			int nHeaderLength;

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				nHeaderLength = ("Return Order#:" + orderNumber).length();
			else
				nHeaderLength = 10;

			// Worked example: the non-return header length is 10, giving (68 - 10) / 2 = 29.
			// "Return Order#:N/A" has 17 characters, giving (68 - 17) / 2 = 25 after integer
			// division.
			int nDivisionLength = (68 - nHeaderLength) / 2;

			String strHederFormat = "%1$-" + nDivisionLength + "."
					+ nDivisionLength + "s %2$-" + nHeaderLength + "."
					+ nHeaderLength + "s \r\n";

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				strHeading = "RETURN ORDER:";
			else
				strHeading = "EOT REPORT";

			if (trxHeader.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
				asOrderDetailInner = printOrderDetailsInnerEot(salesMan,
						JourneyPlanDO, trxHeader, "Returns", TRX_TYPE_ORDER);
			else
				asOrderDetailInner = printOrderDetailsInnerEot(salesMan,
						JourneyPlanDO, trxHeader, "Sales", TRX_TYPE_ORDER);

			if (!TextUtils.isEmpty(type))
				type = "Original";
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even if the block above throws. strHeading may then still be empty, and the section
		// arrays keep their values from the previous call.
		bitmap = saveImageOrderEOT(JourneyPlanDO, trxHeader, strHeading, type, salesMan);

		return bitmap;
	}

	public String[] printOrderDetailsInnerEot(String salesMan,
			JourneyPlanDO journeyPlanDO, TrxHeaderDO trxHeader,
			String sLPONumber, int OptionOrderDeliveryNotes) {
		// Stays null if anything below throws, since the catch only logs the error.
		String[] orderDetailsInner = null;

		try {

			String orderDetailsInnerText = "";
			String orderDetailsInnerTextRight = "";
			TrxHeaderDO SalesDataTot = new TrxHeaderDO();

			// A sellable item goes into the sales list and a non-sellable item into the replacement
			// list. A FOC item goes only into the FOC list. An item whose type matches none of these
			// is left out. A null itemType throws here.
			for (TrxDetailsDO details : trxHeader.arrTrxDetailsDOs) {
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM())) {
					SalesDataTot.arrFOCTrxDetailsDOs.add(details);
				}
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_NON_SELLABLE())) {
					SalesDataTot.arrReplacementTrxDetailsDOs.add(details);
				}
				if (details.itemType
						.equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_SELLABLE())) {
					SalesDataTot.arrTrxDetailsDOs.add(details);
				}
			}
			if (SalesDataTot.arrTrxDetailsDOs.size() > 0) {

			} else {
				isFirstObjCompleted = true;

			}

			if (isFirstObjCompleted)
				orderDetailsInnerText = "";

			/** Get Order Details for Sellable Items */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			totalOrderValue = 0;
			// SALES has to run before the amount-in-words step below, because only this section
			// sets totalSalesEOT and totalDiscountEOT. The running totals are zeroed before each
			// section because the item method adds into them.
			asSales = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrTrxDetailsDOs, "SALES",
					OptionOrderDeliveryNotes);

			if (SalesDataTot.arrFOCTrxDetailsDOs.size() > 0) {

			} else {
				isSecondObjCompleted = true;

			}

			/** Get Order Details for FREE BIES */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			isSecondObjCompleted = true;
			totalOrderValue = 0;
			asReplaceGoods = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrFOCTrxDetailsDOs, "REPLACED GOODS",
					OptionOrderDeliveryNotes);

			boolean isThirdObjCompleted = false;

			if (SalesDataTot.arrReplacementTrxDetailsDOs.size() > 0) {

			} else {
				isThirdObjCompleted = true;
			}

			/** Get Order Details for Replacement Items */

			totalCasesNew = 0;
			totalUnitNew = 0;
			totalDiscount = 0;
			totalOrderValue = 0;
			asDamage = printOrderDetailsItemInnereot(SalesDataTot,
					SalesDataTot.arrReplacementTrxDetailsDOs,
					"DAMAGED - PRODUCTION", OptionOrderDeliveryNotes);

			// Net amount in words is split at 43 characters for the top line. A 50-character
			// result gives characters 0 to 43 on top and the remaining 7 below.
			int iLength = (new NumberUtils()).convertNumtoLetter(
					StringUtils.getFloat(amountFormate.format(totalSalesEOT
							- totalDiscountEOT))).length();
			String str_Top = "";
			String str_Bottom = "";
			if (iLength > 43) {
				str_Top = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(0, 43);
				str_Bottom = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(43, iLength);
			} else {
				str_Top = (new NumberUtils()).convertNumtoLetter(StringUtils
						.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT)));
			}

			int iLengthAccept = (new NumberUtils()).convertNumtoLetter(
					StringUtils.getFloat(amountFormate.format(totalSalesEOT
							- totalDiscountEOT))).length();
			String str_TopAccept = "";
			String str_BottomAccept = "";
			// The accept line uses a 38-character split, which leaves room for the label and
			// currency code before it.
			if (iLengthAccept > 38) {
				str_TopAccept = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(0, 38);
				str_BottomAccept = (new NumberUtils()).convertNumtoLetter(
						StringUtils.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT))).substring(38,
						iLengthAccept);
			} else {
				str_TopAccept = (new NumberUtils()).convertNumtoLetter(StringUtils
						.getFloat(amountFormate.format(totalSalesEOT
								- totalDiscountEOT)));
			}

			// =============First Colomn----
			orderDetailsInnerText += "\r\n";
			// Each line is padded or cut to 105 characters.
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "SALES\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n",
					"NET SALES\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n",
					"DISCOUNT AMOUNT\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n", "\n");

			orderDetailsInnerText += String.format("%1$-105.105s  \n", "AMOUNT\n");
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "\n");
			orderDetailsInnerText += String.format("%1$-105.105s  \n", "\n");
			// ================SECOND COLOMN---------

			orderDetailsInnerTextRight += "\r\n";
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					amountFormate.format(totalSalesEOT) + "\n");
			orderDetailsInnerTextRight += String
					.format("%1$-105.105s  \n",
							amountFormate.format(totalSalesEOT
									- totalDiscountEOT)
									+ "\n");
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"-" + amountFormate.format(totalDiscountEOT) + "\n");
			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"--------------------------\n");

			orderDetailsInnerTextRight += String
					.format("%1$-105.105s  \n",
							amountFormate.format(totalSalesEOT
									- totalDiscountEOT)
									+ "\n");

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"\n");

			// Adds one more blank right-column line when the words overflow the 43-character
			// split.
			if (!TextUtils.isEmpty(str_Bottom)) {
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", "\n");
			}

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					context.getString(R.string.accept) + "("
							+ curencyCode + ")" + str_TopAccept + "\n");

			if (!TextUtils.isEmpty(str_BottomAccept)) {
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", str_BottomAccept + "\n");
				orderDetailsInnerTextRight += String.format(
						"%1$-105.105s  \n", "\n");
			}

			orderDetailsInnerTextRight += String.format("%1$-105.105s  \n",
					"\n");

			// =============---------

			orderDetailsInnerText += String.format(
					"%1$-55.55s \r\n",
					"=================================================================="
							+ "\n");
			orderDetailsInnerText += "\r\n";

			orderDetailsInnerTextRight += "\r\n";

			// Split the Order Details Inner Text
			orderDetailsInner = orderDetailsInnerText.split("\n");
			asOrderDetailInnerRight = orderDetailsInnerTextRight.split("\n");

		} catch (Exception exp) {
			exp.printStackTrace();
		}

		return orderDetailsInner;
	}

	private String[] printOrderDetailsItemInnereot(TrxHeaderDO trxHeader,
			ArrayList<TrxDetailsDO> alOrderedItems, String sLPONumber,
			int OptionOrderDeliveryNotes) throws UnsupportedEncodingException,
			IOException {
		String strOrderDetailsItemInner = "";
		float dConvertionFactor = 0;
		for (int iCount = 0; iCount < alOrderedItems.size(); iCount++) {
			TrxDetailsDO details = alOrderedItems.get(iCount);

			count++;
			float dQuantity = details.quantityLevel1;
			// A level-2 price below 0.1 is treated as unset, and the level-1 price is used
			// instead.
			float dPrice = details.priceUsedLevel2 >= 0.1 ? (float) details.priceUsedLevel2
					: (float) details.priceUsedLevel1;

			{
				netSalesOrderAmount += ((dQuantity) * dPrice);
			}

			if (details.hashArrUoms != null
					&& details.hashArrUoms.get(details.itemCode + details.UOM) != null
					&& details.hashArrUoms.get(details.itemCode + "CS") != null) {
				dConvertionFactor = details.hashArrUoms.get(details.itemCode
						+ "CS").eaConversion;
			}
			// The factor carries over from the previous item unless it is unset
			if (dConvertionFactor <= 0) {
				dConvertionFactor = 1;
			}
			String strPrice = "";

			if (details.priceUsedLevel2 >= 0.1) {
				strPrice = details.priceUsedLevel2
						* StringUtils.getInt(dConvertionFactor + "") + "";
			} else {
				strPrice = details.priceUsedLevel1
						* StringUtils.getInt(dConvertionFactor + "") + "";
			}

			String strCaseQuantity = "";
			// Shows the level-3 quantity when either the level-2 or the level-3 quantity is
			// positive. Otherwise it shows the level-1 quantity.
			if (details.quantityLevel2 > 0) {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel3
						+ "")
						+ "";
			} else if (details.quantityLevel3 > 0) {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel3
						+ "")
						+ "";
			} else {
				strCaseQuantity = StringUtils.getInt(details.quantityLevel1
						+ "")
						+ "";
			}

			String strPrice3 = "";

			if (details.priceUsedLevel2 >= 0.1) {
				strPrice3 = deffAmt.format(details.priceUsedLevel2);
			} else {
				strPrice3 = deffAmt.format(details.priceUsedLevel1);
			}
			// for item description
			String strSubDescription = "";

			// Text past character 13 goes on its own 70-wide line. The main column is still cut by
			// the 15-character field.
			if (details.itemDescription.length() > 13) {
				details.itemDescription.substring(0, 13);
				strSubDescription = details.itemDescription.substring(13,
						details.itemDescription.length());
			} else {
				details.itemDescription.substring(0,
						details.itemDescription.length());
			}
			// for item description
			totalCasesNew = totalCasesNew
					+ StringUtils.getInt(details.quantityLevel2 + "");

			totalDiscount = totalDiscount
					+ StringUtils.getFloat(details.totalDiscountAmount + "");

			totalUnitNew = (totalUnitNew)
					+ StringUtils.getFloat(details.quantityLevel3 + "");

			totalOrderValue = totalOrderValue + (dQuantity * dPrice);

			// REPLACED GOODS rows use a 12-wide discount column. Other sections use 10.
			if (sLPONumber.equalsIgnoreCase("REPLACED GOODS")) {
				strOrderDetailsItemInner += String.format(
						"%1$-12.12s %2$-15.15s "
								+ "%3$-10.10s %4$-8.8s %5$-12.12s "
								+ "%6$-10.10s\r\n", details.itemCode, ""
								+ details.itemDescription + "", ""
								+ strCaseQuantity + "", ""
								+ amountFormate.format(StringUtils.getDouble(strPrice3))
								+ "", ""
								+ amountFormate.format(details.totalDiscountAmount)
								+ "", ""
								+ amountFormate.format(dQuantity * dPrice) + "");

			} else {

				strOrderDetailsItemInner += String.format(
						"%1$-12.12s %2$-15.15s "
								+ "%3$-10.10s %4$-8.8s %5$-10.10s "
								+ "%6$-10.10s\r\n", details.itemCode, ""
								+ details.itemDescription + "", ""
								+ strCaseQuantity + "", ""
								+ amountFormate.format(StringUtils.getDouble(strPrice3))
								+ "", ""
								+ amountFormate.format(details.totalDiscountAmount)
								+ "", ""
								+ amountFormate.format(dQuantity * dPrice) + "");

			}
			if (!TextUtils.isEmpty(strSubDescription)) {
				strOrderDetailsItemInner += String.format(
						"%1$-70.70s\r\n", ""
								+ strSubDescription + "");
			}

			if (details.itemDescriptionAR.trim().contains("%")) {
				strOrderDetailsItemInner += "N/A\r\n";
			} else {
				strOrderDetailsItemInner += String.format(
						"%1$30.30s\r\n", "" + details.itemDescriptionAR.trim());
			}
		}

		// The first section processed sets isFirstObjCompleted. Every later one sets
		// isSecondObjCompleted.
		if (isFirstObjCompleted) {
			isSecondObjCompleted = true;
		} else {
			isFirstObjCompleted = true;

		}

		strOrderDetailsItemInner += String.format(
				"%1$-20.20s %2$45.45s \r\n",
				"",
				"==================================================================");
		// The discount total sits in a 6-character field and is cut past 6 characters. The order
		// value gets 13.
		strOrderDetailsItemInner += String.format(

				"%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s "
						+ "%6$7.7s %7$6.6s %8$13.13s\r\n", "", "TOTAL", "", "", "", "", ""
						+ amountFormate.format(totalDiscount), amountFormate.format(totalOrderValue));
		
		
		if (sLPONumber.equalsIgnoreCase("SALES")) {

			// Totals go through amountFormate so the stored EOT figures carry the same rounding as
			// the printed text.
			totalSalesEOT = StringUtils.getFloat(""
					+ amountFormate.format(totalOrderValue));
			totalDiscountEOT = StringUtils.getFloat(""
					+ amountFormate.format(totalDiscount));
		}

		
		if (sLPONumber.equalsIgnoreCase("DAMAGED - PRODUCTION")) {

			totaldamageEOT =StringUtils.getFloat(amountFormate.format(totalOrderValue) + "");
			totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount) + "");
			
		}

		strOrderDetailsItemInner = strOrderDetailsItemInner + "\r\n";
		// Reset to Default values
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		totalSalesOrderPrice = 0;

		// Splitting on "\n" leaves the "\r" at the end of each entry. The entry count sizes the
		// bitmap height.
		return strOrderDetailsItemInner.split("\n");
	}

	public Bitmap saveImageOrderEOT(JourneyPlanDO JourneyPlanDO,
			TrxHeaderDO trxHeader, String sLPONumber, String type, String salesMan) {
		Random random = new Random();  
		// Gives a name from Image-100.jpg to Image-200.jpg, so a file left by an earlier call with
		// the same number is deleted and replaced.
		int i = random.nextInt(101) + 100;
		String fileName = "Image-" + i + ".jpg";
		
		// Writing to external storage needs the storage write permission.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		file.mkdirs();

		File sd = new File(file, fileName);

		if (sd.exists()) {
			sd.delete();
		}
		try (FileOutputStream fOut = new FileOutputStream(sd)) {

			int offsetValue = 40 - 40;

			/**
			 * The image height grows with the number of item lines in all
			 * sections
			 */

			int nNoOfLine = 0;

			if (asSales != null) {
				nNoOfLine += asSales.length;
			}

			if (asReplaceGoods != null) {
				nNoOfLine += asReplaceGoods.length;
			}

			if (asDamage != null) {
				nNoOfLine += asDamage.length;
			}

			// Height is 1861 + lines * 20 - 40 + 350 pixels. Example: 30 lines gives 1861 + 560 +
			// 350 = 2771.
			offsetValue += 1861
					+ (nNoOfLine * 20 - 40) + 350;

			Bitmap source = Bitmap.createBitmap(920, offsetValue,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(source);

			/** Draw Bitmap on canvas */

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// Fills the canvas white first, because a new ARGB_8888 bitmap starts fully
			// transparent and JPEG has no alpha.
			canvas.drawRect(0, 0, 920, offsetValue, paint);

			getSalesInnerEOT(
					canvas,
					salesMan, 
					JourneyPlanDO , 161, type,
					sLPONumber,
					trxHeader,
					"Customer copy",
					40);

			/** END Draw Bitmap on canvas */

			source.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Returns the bitmap decoded back from the saved JPEG, not source. It is null when the
		// file could not be written or decoded.
		return BitmapFactory.decodeFile(sd.getAbsolutePath());
	}

	/**
	 * Returns the pixel width of the text as measured with this paint. Both width and height are
	 * logged.
	 */
	private int getlength(String powervalue, Paint paint) {
		Rect bounds = new Rect();
		paint.getTextBounds(powervalue, 0, powervalue.length(), bounds);

		Log.d("WIDTH        :",String.valueOf(bounds.width()));
		Log.d("HEIGHT       :",String.valueOf(bounds.height()));

		return StringUtils.getInt(String.valueOf(bounds.width()));
	}

	/**
	 * Renders the GOOD RETURN report into a JPEG image under "PrinterTest".
	 *
	 * @param goodreturn_lst returned items to be listed
	 * @return Bitmap - decoded from the saved image file
	 */
	public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> goodreturn_lst) {
		File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest");
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		// nextInt(101) gives 0 to 100, so the name runs from Image-100.jpg to Image-200.jpg, and a
		// new report can reuse the name of an earlier one.
		n = generator.nextInt(n);
		String fname = "Image-" + (100 + n) + ".jpg";
		File file = new File(myDir, fname);
		// An earlier image with the same name is removed, so it is replaced rather than kept.
		if (file.exists())
			file.delete();
		try (FileOutputStream fout = new FileOutputStream(file)) {
			// Each item takes 60 px of height on top of a fixed 800 px for the logo, headers and
			// totals. For example, 5 items give 300 + 800 = 1100 px, and an empty list gives 800
			// px.
			int noofgoods = (goodreturn_lst.size() * 30) * 2;
			Bitmap bitmap = Bitmap.createBitmap(930, noofgoods + 800, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			// The whole canvas is filled white first so the text is drawn on a solid background.
			canvas.drawRect(0, 0, 930, noofgoods + 800, paint);
			BitmapFactory.Options options = new BitmapFactory.Options();
			canvas.drawBitmap(getBitmapLogo(""), 60, 0, null);
			String folio_no = "N/A";
			String lpo_number = "N/A";
			String lpo_date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number = "N/A";
			String cust_name = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number = preference.getStringFromPreference("ROUTE_CODE", "");
			String date = CalendarUtils.getHoursAndMins();
			String salesman_details = printOrderHeader_ROUTSUMMARY1(folio_no, lpo_number, lpo_date, invoice_number, cust_name, vat_number, date, false);
			// x is the vertical baseline here. Left header lines start at 201 px, below the logo,
			// and step down 10 px each.
			int x = 201;
			int y = 10;
			String[] lines = salesman_details.split("\n");
			for (int i = 0; i < lines.length; ++i) {
				canvas.drawText(lines[i], 60, x, getPaintObjHeader()); // drawText
				x += y;
			}
			String folio_no1 = "N/A";
			String lpo_number1 = "N/A";
			String lpo_date1 = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number1 = "N/A";
			String cust_name1 = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number1 = preference.getStringFromPreference("ROUTE_CODE", "");
			String date1 = CalendarUtils.getHoursAndMins();
			String salesman_details1 = printOrderHeader_ROUTSUMMARYRight(folio_no1, lpo_number1, lpo_date1, invoice_number1, cust_name1, vat_number1, date1, false);
			int x1 = 201;
			int y1 = 10;
			String[] lines1 = salesman_details1.split("\n");
			for (int i = 0; i < lines1.length; ++i) {
				int length = getlength(lines1[i].trim(), getPaintObjHeader());
				int pos = 850 - length;
				canvas.drawText(lines1[i], pos, x1, getPaintObjHeader());
				x1 += y1;
			}
			String overall_discount = "GOOD RETURN";
			// The title is placed 30 px below the last left header line. The height of the right
			// header does not move it.
			int itemx = x + 30;
			int gap = 0;
			canvas.drawText(overall_discount, 370, itemx, centerHeader_NEW());
			int col0x = itemx + 35;
			int dwatlinegap = 17;
			// The table starts 85 px below the title baseline.
			int MainItem_gap = col0x + 50;
			{
				String mytest = printTopCash();
				gap = 20;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			MainItem_gap += 20;
			{
				String mytest = printInnerCash(goodreturn_lst);
				gap = dwatlinegap;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The image is read back from the saved file, not taken from the bitmap in memory.
		// BitmapFactory.decodeFile returns null if the file cannot be decoded.
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/**
	 * Builds the GOOD RETURN table body in the same 9/35/13/30 column layout as printTopCash.
	 */
	private String printInnerCash(Vector<TrxDetailsDO> dataObject) throws UnsupportedEncodingException, IOException {
		String sb = "";
		float tvalue1 = 0;
		float totalqty=0;
		TrxDetailsDO tDo = null;
		for (Iterator<TrxDetailsDO> it = dataObject.iterator(); it.hasNext(); ) {
			tDo = it.next();
			// Overwrites requestedBU on the caller's item with quantityLevel2, with the fraction
			// dropped. The caller sees this change.
			tDo.requestedBU = (int) tDo.quantityLevel2;
			// The precision in each conversion cuts off longer values. For example, a description
			// over 35 characters is shortened to 35.
			sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
					""+ tDo.itemCode, ""+ tDo.itemDescription,
					""+ tDo.requestedBU, ""+  amountFormate
							.format(tDo.calculatedamnt));
			sb += "\r\n";
			// The alternate description has no minus flag, so it is right-aligned in its 35
			// columns. itemAltDescription must not be null because trim() is called on it.
			sb += String.format("%1$-9.9s %2$35.35s %3$-13.13s %4$-30.30s\r\n",
					"", ""+  tDo.itemAltDescription.trim(), "", "\r\n");
			tvalue1 = (float) (tvalue1 + tDo.calculatedamnt);
			totalqty=totalqty+(float)( tDo.requestedBU);
		}
		try {
			sb += this.writehorinzontaldividerforline();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Only the first four arguments are printed; String.format ignores the extra ones.
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n", "", "Grand-Total :", "" + totalqty,
				"" +  amountFormate
						.format(tvalue1),
				"" + totalqty, ""+  amountFormate
								.format(tvalue1)
						+ "\r\n");
		sb += this.writehorinzontaldividerforline();
		sb += "\n";
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"", "Tot. GD.Returns", "", tvalue1 + "\r\n");
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"", "", "Tot. Value", ""+  amountFormate
						.format(tvalue1)
						+ "\r\n");

		return sb;
	}

	/**
	 * Builds the BAD RETURN table body in the seven-column layout of printTopCash1. CREDIT and IN
	 * are always "N/A".
	 */
	private String printInnerCash1(Vector<TrxDetailsDO> dataObject) throws UnsupportedEncodingException, IOException {
		String sb = "";
		float totalqty=0;
		float tvalue1 = 0;
		TrxDetailsDO tDo = null;
		for (Iterator<TrxDetailsDO> it = dataObject.iterator(); it.hasNext(); ) {
			tDo = it.next();
			// CS shows quantityLevel2 and PC shows quantityLevel3, each cut to 7 characters.
			sb += String.format(
					"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
					"" + tDo.itemCode, ""
							+ tDo.itemDescription, "N/A", "N/A",
					"" + tDo.quantityLevel2, ""
							+ tDo.quantityLevel3,  amountFormate
							.format((tDo.calculatedamnt))
							+ "\r\n");
			sb += String.format("%1$-9.9s %2$-20.20s %3$-10.10s %4$-10.10s %5$-7.7s %6$-30.30s\r\n",
					"   ", ""
							+ tDo.itemAltDescription, "", "", "", "\r\n");
			tvalue1 = (float) (tvalue1 + tDo.calculatedamnt);
			// requestedBU is summed as each item already holds it; this method does not set it.
			totalqty=totalqty+(float)( tDo.requestedBU);
		}
		sb += this.writehorinzontaldividerforline();
		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "Sub-Total :", "N/A",
				"N/A", "",  "" + totalqty,
				amountFormate
						.format(tvalue1) + "\r\n");
		sb += this.writehorinzontaldividerforline();

		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "Grand-Total :", "N/A",
				"N/A", "", ""+ totalqty,
				amountFormate.format((tvalue1))
						+ "\r\n");
		sb += "\n";
		sb += "\n";
		sb += "\n";
		sb += "\n";
		// The unformatted total goes into the 30-wide last column, next to "Tot. Returns".
		sb += String.format(
				"%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"", "", "", "",
				"", "Tot. Returns", tvalue1
						+ "\r\n");

		return sb;
	}

	/**
	 * Header widths match the rows of printInnerCash, so the columns line up.
	 */
	public String printTopCash() throws UnsupportedEncodingException, IOException {
		String sb = "";
		sb += this.writehorinzontaldividerforline();
		sb += String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
				"ITEM#", "ENG. DESC", "QTY", "AMOUNT\r\n");
		sb += this.writehorinzontaldividerforline();
		return sb;
	}

	/**
	 * Header widths match the rows of printInnerCash1.
	 */
	public String printTopCash1() throws UnsupportedEncodingException, IOException {
		String sb = "";
		sb += String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
				"ITEM#", "DESC", "CREDIT", "IN", "CS", "PC", "AMOUNT\r\n");
		sb += this.writehorinzontaldividerforline();
		return sb;
	}

	public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> goodreturn_lst) {
		// Uses the shared myDir field; file naming and image size follow the same rules as
		// saveGoodReturnReport.
		myDir.mkdirs();
		Random generator = new Random();
		int n = 101;
		n = generator.nextInt(n);
		String fname = "Image-" + (100 + n) + ".jpg";
		File file = new File(myDir, fname);
		if (file.exists())
			file.delete();
		try (FileOutputStream fout = new FileOutputStream(file)) {
			int noofgoods = (goodreturn_lst.size() * 30) * 2;
			Bitmap bitmap = Bitmap.createBitmap(930, noofgoods + 800, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, 930, noofgoods + 800, paint);
			BitmapFactory.Options options = new BitmapFactory.Options();
			canvas.drawBitmap(getBitmapLogo(""), 60, 0, null);
			String folio_no = "N/A";
			String lpo_number = "N/A";
			String lpo_date = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number = "N/A";
			String cust_name = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number = preference.getStringFromPreference("ROUTE_CODE", "");
			String date = CalendarUtils.getHoursAndMins();
			String salesman_details = printOrderHeader_ROUTSUMMARY1(folio_no, lpo_number, lpo_date, invoice_number, cust_name, vat_number, date, false);
			int x = 201;
			int y = 10;
			String[] lines = salesman_details.split("\n");
			for (int i = 0; i < lines.length; ++i) {
				canvas.drawText(lines[i], 60, x, getPaintObjHeader()); // drawText
				x += y;
			}
			String folio_no1 = "N/A";
			String lpo_number1 = "N/A";
			String lpo_date1 = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate());
			String invoice_number1 = "N/A";
			String cust_name1 = preference.getStringFromPreference(Preference.USER_ID, "") + "-" +
					preference.getStringFromPreference(Preference.USER_NAME, "");
			String vat_number1 = preference.getStringFromPreference("ROUTE_CODE", "");
			String date1 = CalendarUtils.getHoursAndMins();
			String salesman_details1 = printOrderHeader_ROUTSUMMARYRight(folio_no1, lpo_number1, lpo_date1, invoice_number1, cust_name1, vat_number1, date1, false);
			int x1 = 201;
			int y1 = 10;
			String[] lines1 = salesman_details1.split("\n");
			for (int i = 0; i < lines1.length; ++i) {
				int length = getlength(lines1[i].trim(), getPaintObjHeader());
				int pos = 850 - length;
				canvas.drawText(lines1[i], pos, x1, getPaintObjHeader());
				x1 += y1;
			}
			String overall_discount = "BAD RETURN";
			int itemx = x + 30;
			int gap = 0;
			canvas.drawText(overall_discount, 370, itemx, centerHeader_NEW());
			int col0x = itemx + 35;
			int dwatlinegap = 20;
			int MainItem_gap = col0x + 50;
			{
				String mytest = printTopCash1();
				gap = 20;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal()); // drawText
					MainItem_gap = MainItem_gap + gap;
				}
			}
			MainItem_gap += 20;
			{
				String mytest = printInnerCash1(goodreturn_lst);
				gap = dwatlinegap;
				String[] lines_ = mytest.split("\n"); // Split text into lines
				for (int i_ = 0; i_ < lines_.length; ++i_) {
					canvas.drawText(lines_[i_], 60, MainItem_gap, getPaintObjNormal());// drawText
					// Rows always step down a fixed 20 px, which is equal to dwatlinegap here.
					MainItem_gap = MainItem_gap + 20;
				}
			}
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
