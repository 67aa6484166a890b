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
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

public class ZebraPrintUtilsYaumiNew {

    private Preference preference;
    private Context context;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothSocket mmSocket;
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;

    private float amount, amountVas;
    private int totalQty;
    boolean stopWorker;

    private Bitmap bmpLogo;

    private String curencyCode = "";
    private String trxcode;
    private int totaUnitQty;
    private int totalCaseQty;

    private String userMobileNumber = "";
    private String userVehicleNumber = "";
    private String userMovementNumber = "";
    private boolean isTestMode = false;
    private boolean isSinglelineDesc = false;

    private boolean status;
    private float totalPaymentSummeryPrice,netSalesOrderAmount;
    private float netSalesOrderAmountNew;
    private float totalSalesOrderPrice;
    private float totalPaymentDetailAmount;
    private float totalPaymentDetailAmountNew;

    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;

    private boolean isReturn;

    String App_SupervisorName;
    String App_FinanceManagerName;
    String App_SupervisorMobile;
    String App_FinanceManagerMobile;
    String App_SupervisorEmail;
    String App_FinanceManagerEmail;

    private int printcount = 0;

    private boolean isFakePrice = true;

    private String custArabicName;
    private String salesmansignature;
    private String clintsignature;
    private String[] Footernew;
    private String[] FooternewRight;

    private int TRX_TYPE_ORDER = 0;

    private float totalPaymentCashPrice;
    private float totalPaymentCheckPrice;
    private float totalPaymentPDCPrice;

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

    private String[] asSales = null;
    private String[] asSalesPricechange = null;
    private String[] asReplaceGoods = null;
    private String[] asDamage = null;
    private String[] asOrderDetailInner = null;
    private String[] asOrderDetailInnerRight = null;
    private String[] asRetrunOrderDetailsInner = null;
    private String[] asSalesSummary = null;
    private String[] asSalesSummary1 = null;
    private String[] asCollections = null;
    private String printSalesSummaryHeadder = "";
    private String printCollectionsHeadder = "";
    String strSalesSummaryLeble = "";
    String strTotalNoOfInvoices = "";
    String strTotalCollections_bottom = "";

    private String s3 = "";
    private String s4 = "";

    private int totalStockInventorySummaryInventory = 0;
    private int totalNoOfChequesCollected = 0;
    private int maxPaymentSummeryCount = 26;
    private int outerCount = 0;
    private int innerCount = 0;
    private int maxPaymentDetailCount = 24;
    private int maxPaymentDetailBottom = 20;
    private int maxPaymentSingleDetailBottom = 20;
    private float totalSalesEOT = 0.0F;
    private float totalNetSalesEOT = 0.0F;
    private float totalDiscountEOT = 0.0F;
    private float totalDiscountEOTReturn = 0.0F;
    private float totaldamageEOT = 0.0F;
    /**
     * This resolves to the same folder that savePaymentSummary writes into.
     */
    File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

    int count = 0;
    private DecimalFormat deffAmt,deffQty;
    private DecimalFormat qtyFormater;
    private DecimalFormat amountFormate;

    String website="";

    public ZebraPrintUtilsYaumiNew(Context context, String companyPrefix, String curencyCode, int decimalPlaces) {
        this.context = context;
        this.curencyCode = curencyCode;
        preference = new Preference(context);
        deffAmt = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
        deffAmt = new DecimalFormat("###.###");
        // Minimum and maximum fraction digits are equal, so amounts always show exactly
        // decimalPlaces digits. With 2, the value 12.5 prints as "12.50".
        deffAmt.setMinimumFractionDigits(decimalPlaces);
        deffAmt.setMaximumFractionDigits(decimalPlaces);
        // Symbols come from an explicit locale rather than the device default, so printed
        // separators do not follow the phone's language setting.
        deffAmt.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));
        // ----------------------------
        qtyFormater = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
        // Quantities use the same fixed fraction digits as amounts, but the pattern has no
        // grouping separator.
        qtyFormater = new DecimalFormat("##.###");
        qtyFormater.setMinimumFractionDigits(decimalPlaces);
        qtyFormater.setMaximumFractionDigits(decimalPlaces);
        qtyFormater.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));
        // ----------------------------
        amountFormate = (DecimalFormat) DecimalFormat.getNumberInstance(new Locale("en_US"));
        // DecimalFormat applies only the last grouping interval, so this groups by threes. For
        // example, 1234567.5 with 2 decimal places formats as "1,234,567.50".
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(decimalPlaces);
        amountFormate.setMaximumFractionDigits(decimalPlaces);
        amountFormate.setDecimalFormatSymbols(new DecimalFormatSymbols(new Locale("en_US")));

        custArabicName = context.getResources().getString(R.string.cancel);
    }


    /**
     * Sends a prepared bitmap to the Zebra printer. The context must be both a BaseActivity and a
     * ZebraPrinterConnector, because both casts are made on it.
     */
    public void print(Bitmap paymentSummary1) {
        try {
            ((BaseActivity) context).hideLoader();

            // The image setup command is sent before the image data, and its height is taken from
            // the bitmap.
            String buffer = PrintLibrary.getPrinterZebraService().setImageToPrinter();
            PrintLibrary.getPrinterZebraService().sendText(buffer);
            PrintLibrary.getPrinterZebraSingleton().printImage(0, paymentSummary1, 830, paymentSummary1.getHeight());
        } catch (Exception e) {
            // Any failure, including a failed cast or a send error, ends with the printer
            // connection being dropped.
            e.printStackTrace();
            ((ZebraPrinterConnector) context).disconnect();
        }
    }

    public Bitmap savePaymentSummary(final String menuLogoFileName,final Vector<Customer_InvoiceDO> asSales, final String strSalesManCode, String companyPrefix, final boolean companyAlphaBeticalInvoice,final boolean doubleCheckSignature, final String SeriesNo) {

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        folder.mkdirs();
        // The file name uses a number from 100 to 200 inclusive. A leftover file with the same
        // name is deleted first so the new JPEG replaces it.
        String imageTitle = "Image-" + (new Random().nextInt((200 - 100) + 1) + 100) + ".jpg";
        File file = new File(folder, imageTitle);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fileout = new FileOutputStream(file);

            int innercount=0;
            int countPDC=0;
            int size=0;
            int newFooterSize=0;
            int InnerSize=0;
            for(int i=0;i<asSales.size();i++){
                Customer_InvoiceDO customerInvoicedo=asSales.get(i);
                if(customerInvoicedo.vecPaymentDetailDOs!=null){
                    // each invoice with payment details is counted only once
                    for(int j=0;j<customerInvoicedo.vecPaymentDetailDOs.size();j++){
                        // reciptType is read for every invoice whose detail list is non-empty, so
                        // it must be non-null there. Any value other than "CASH" (case ignored)
                        // counts toward the extra 25-pixel rows.
                        if(!customerInvoicedo.reciptType.equalsIgnoreCase("CASH"))
                            countPDC=countPDC+1;
                        // This adds the whole detail count of the invoice, not 1. An empty or null
                        // detail list adds nothing.
                        innercount+=customerInvoicedo.vecPaymentDetailDOs.size();
                        break;
                    }

                }
            }
             // Worked example: 3 invoices with 2 payment details each give innercount 6, so
             // InnerSize is (6 + 3) * 35 = 315; if 2 of them are non-cash, size is 2 * 25 = 50.
             InnerSize=(innercount+asSales.size())*35;
             size=countPDC*25;
             newFooterSize=350;

            // The canvas height is fixed here before anything is drawn, so text drawn below
            // footerSize is clipped. With the numbers above it is 315 + 50 + 350 + 500 = 1215
            // pixels.
            int footerSize=InnerSize+size+newFooterSize+500;
            int count1 = 0;
            int HorizontalCount=30;
            // The image is 930 pixels wide, while print() passes 830 as the width argument.
            Bitmap paymentSummary1 = Bitmap.createBitmap(930, footerSize, Bitmap.Config.ARGB_8888);
            Canvas canvas1 = new Canvas(paymentSummary1);
            Paint paint1 = new Paint();
            paint1.setColor(Color.WHITE);
            canvas1.drawRect(0, 0, 930, footerSize, paint1);
            canvas1.drawBitmap(getBitmapLogo(menuLogoFileName), HorizontalCount, 0, null);


            // A non-empty SeriesNo marks a reprint, which is stamped DUPLICATE; otherwise it is
            // stamped ORIGINAL.
            if (!TextUtils.isEmpty(SeriesNo)) {
                canvas1.drawText("DUPLICATE", 400, 201, centerOrginal_New());
            } else {
                canvas1.drawText("ORIGINAL", 400, 201, centerOrginal_New());
            }

            // All body rows are drawn at 201 + count1, below the logo. count1 grows by 50 after
            // the title, 20 per header or list-header line, and 30 per payment row.
            count1 = 40;
            HorizontalCount=60;
            canvas1.drawText(getPaymentHeadder(companyAlphaBeticalInvoice, doubleCheckSignature), HorizontalCount, 201 + count1, centerHeader_NEW());
            count1 += 50;
            String[] header = getPaymentTop(strSalesManCode, companyPrefix).split("\n");
            for (int i = 0; i < header.length; i++) {
                canvas1.drawText(header[i], HorizontalCount, 201 + count1, getPaintObjNormal());
                count1 += 20;
            }
            count1 += 20;
            header = getPaymentListHeadder().split("\n");
            for (int i = 0; i < header.length; i++) {
                canvas1.drawText(header[i], HorizontalCount, 201 + count1, getPaintObjofHeaderInner());
                count1 += 20;
            }
            count1 += 10;
            header = getPaymentInner(asSales).split("\n");
            for (int i = 0; i < header.length; i++) {
                canvas1.drawText(header[i], HorizontalCount, 201 + count1, getPaintObjNormal());
                count1 += 30;
            }
            // website starts empty and is only drawn at a fixed spot in the logo area, independent
            // of count1.
            canvas1.drawText(website,390,110,checkNum());//website
            // The JPEG file on disk is the output. The bitmap returned below is decoded from it,
            // not the canvas bitmap itself.
            paymentSummary1.compress(Bitmap.CompressFormat.JPEG, 90, fileout);
            fileout.flush();
            fileout.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs even after an exception above. If the file was never written or cannot be
        // decoded, BitmapFactory returns null.
        Bitmap myBitmap2 = BitmapFactory.decodeFile(file.getAbsolutePath());
        return myBitmap2;
    }

    private Paint getPaintObjofHeaderInner() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(17);
        return paint;
    }

    private Paint getPaintObjofHeaderInnerNew() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paint.setTextSize(20);
        return paint;
    }

    public Paint horizontalLine() {
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStrokeWidth(12);
        paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
        paint.setTextSize(15);
        return paint;
    }

    /**
     * "%1$-66.66s" pads or cuts the dash pattern to exactly 66 characters, then appends a space
     * and CRLF. The other divider methods differ only in this width.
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

    public String writehorinzontaldividerNew() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-107.107s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNewPayment() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-100.100s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNewPaymentnew() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-133.133s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew1() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-100.100s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew12() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-127.127s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew_ForSalesSummary() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-130.130s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNew_ForSalesSummarynew() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-133.133s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    public String writehorinzontaldividerNewForSalesSummarynew() throws UnsupportedEncodingException, IOException {
        return String.format("%1$-133.133s \r\n",
                "_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ ");
    }

    /**
     * The returned array is split on "\n" only, so every non-blank entry keeps a trailing '\r'.
     * The newline after the first divider adds an empty entry. The "\n" inside the last column
     * splits the column row, so its padding spaces land on a separate entry.
     */
    public String[] listHeader() throws UnsupportedEncodingException, IOException {
        String header = "" + writehorinzontaldividerNewForSalesSummarynew();
        header = header + "\n";
        // Each column is padded and truncated to a fixed width (44, 21, 13, 19, 22, 30), so the
        // headings line up only in a monospaced font.
        header = header + String.format("%1$-44.44s %2$-21.21s %3$-13.13s %4$-19.19s %5$-22.22s %6$-30.30s \r\n",
                "Item Code", "  QTY-UoM", "MRP", "Billing Rate", "      Tax%", "Billing Amount\n");
        return (header + writehorinzontaldividerNewForSalesSummarynew()).split("\n");
    }

}
