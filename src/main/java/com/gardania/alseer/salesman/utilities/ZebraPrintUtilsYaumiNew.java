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
import java.util.Locale;
import java.util.Random;
import java.util.Vector;
import android.widget.Toast;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import android.util.Log;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.NameIDDo;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import java.net.URLDecoder;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import android.content.res.AssetManager;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import java.util.LinkedHashMap;
import java.util.Collection;
import java.util.concurrent.TimeUnit;
import java.text.NumberFormat;
import android.graphics.Rect;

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
     * ZebraPrinterConnectorBackup, because both casts are made on it.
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
            ((ZebraPrinterConnectorBackup) context).disconnect();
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
        return BitmapFactory.decodeFile(file.getAbsolutePath());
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

    private String columnHeaderLine = "";
    private String columnSubHeaderLine = "";

    /**
     * Every paint factory returns a new Paint, so callers may change it freely. The second
     * setTypeface call replaces the first, which leaves bold at size 25.
     */
    public Paint centerOrginal() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }

    public Paint centerOrginalNew() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(22);

        return paintNew;
    }

    public Paint centerOrginal_New() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }

    public Paint checkNum() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(18);
        return paintNew;

    }

    public Paint CheckNumNewFooter() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(15);
        return paintNew;

    }

    public Paint CheckNumNewFooter1() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT);
        paintNew.setStrokeWidth(12);
        paintNew.setTextSize(15);
        return paintNew;

    }

    public Paint centerOrginalFooter() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(23);
        return paintNew;
    }

    public Paint centerOrginalFooterNew() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(20);
        return paintNew;
    }

    public Paint centerHeader() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(28);

        return paintNew;
    }

    public Paint centerHeader_NEW() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(33);

        return paintNew;
    }

    public Paint centerHeaderNEW() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }

    public Paint centerNumber() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(12);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(30);

        return paintNew;
    }

    /**
     * Builds the text header block for van stock prints. Every row uses %-N.Ns, which pads each
     * column to exactly N characters and cuts anything longer, so columns line up when printed in
     * a fixed-width font.
     */
    private String printOrderHeaderVanStock(String orderno, String header,
                                            CONSTANTOBJ constVal, String reqDate, TrxHeaderDO thdo, JourneyPlanDO jpdo, String custName, String customerId, String orderDate, String invoiceno, String salesMan, String trnNum, String deliveryBy, boolean isInvoiceParam) {

        Paint paintNew = new Paint();
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setTextSize(20);
        String headerText = "";
        if (jpdo != null) {

            headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Address#: "
                    ,(jpdo.addresss1 +"," +jpdo.addresss2), ""+jpdo.addresss3, context.getString(R.string.accept) + " " + "\n");
        // The last column carries "\n" ahead of the format's own "\r\n", so every row is followed
        // by a line holding only padding.
        headerText += String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "","\n");

            // Return orders print no payment terms
            if (thdo == null || thdo.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                // A due date is computed only when a transaction header exists. A missing header
                // or an empty payment term code prints "N/A" in place of the missing value.
                if (thdo != null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", jpdo.paymentTermCode ,"Due Date: " ,getOverDueDate(thdo, jpdo) + "\n");

                } else if (thdo != null && TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", "N/A" ,"Due Date: " ,getOverDueDate(thdo, jpdo) + "\n");

                } else if (thdo == null && !TextUtils.isEmpty(jpdo.paymentTermCode)) {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", jpdo.paymentTermCode ,"Due Date: " ,"N/A " + "\n");

                } else {
                    headerText += String.format("%1$-12.12s %2$-60.60s %3$-10.10s %4$25.25s \r\n", "Payment Terms: " + " ", "N/A" ,"Due Date: " ,"N/A " + "\n");

                }
            }

        } else {
            // Without a request date, the order date fills the Req Date column, trimmed and cut to
            // 20 characters, so orderDate must then be non-null.
            if (reqDate != null) {
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "Req Date: ", reqDate + "\n");
            } else {
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "Salesman: ", (salesMan.length() >= 20 ? salesMan.trim().substring(0, 20) : salesMan.trim()), "Req Date: ", (orderDate.trim().length() >= 20 ? orderDate.trim().substring(0, 20) : orderDate.trim()) + "\n");
            }
        }


        headerText += "\n";
        headerText += "\n";


        // Only stock movement detail prints get the request number row. A header equal to
        // LOAD_STOCK is labelled L.Req No; any other value gets UL.Req No.
        if (constVal == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            if (StringUtils.getInt(header) == AppConstants.LOAD_STOCK)
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "L.Req No:", "" + orderno, "", "\n");
            else
                headerText += String.format("%1$-14.14s %2$-42.42s %3$-15.15s %4$30.30s \r\n", "UL.Req No:", "" + orderno, "", "\n");

        }
        return headerText;
    }

    public Bitmap saveImageVanStock123(String BarcodeInt, ArrayList<VanLoadDO> str, CONSTANTOBJ header, boolean UOM, String nearExpDays, HashMap<String, UOMConversionFactorDO> itemsUOM, String itemsUOM2, String itemsUOM3, String itemsUOM4, ArrayList<TrxDetailsDO> list) {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        dir.mkdirs();

        // Names run from Image-100 to Image-200, so at most 101 distinct files exist. A file left
        // with the same name is deleted and then rewritten.
        int genRandom = new Random().nextInt(101);
        genRandom += 100;
        String fname = "Image-" + genRandom + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);

            // One label per unit, 600 px high each
            int siCount = 0;
            for (TrxDetailsDO siCat : list) {
                // The product is a float, but the compound assignment narrows it back to int, so
                // each unit adds exactly 600 px: lines of 3 and 2 units give a 3000 px canvas. An
                // empty list or all-zero quantities leaves the height at 0, which makes
                // createBitmap throw and lands in the catch below.
                siCount += siCat.quantityLevel1 * 600.0F;
            }
            // At 4 bytes per pixel the canvas grows with total quantity: 5 units give 880 × 3000 ×
            // 4 bytes, about 10.6 MB held in memory at once.
            Bitmap cs = Bitmap.createBitmap(880, siCount, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);


            // A new ARGB bitmap starts transparent and JPEG has no alpha, so without this white
            // fill the background would encode as black.
            comboImage.drawRect(0, 0, 880, siCount, paint);
            int nextLoc = 100;
            BitmapFactory.Options options = new BitmapFactory.Options();

            for (TrxDetailsDO proModle : list) {
                // Each unit advances nextLoc by 40 × 4 + 350 = 550 px, inside its 600 px share, so
                // with two units the second label starts at y 650.
                for (int i = 0; i< proModle.quantityLevel1; i++) {
                    bmpLogo = getBitmapLogo2("defaultCurrency");
                    // The 150 px logo sits 90 px above the text baseline at x 700 and ends at x
                    // 850, inside the 880 px width. With nextLoc starting at 100, the first logo's
                    // top is at y 10.
                    comboImage.drawBitmap(bmpLogo, 700, nextLoc - 90, null);
                    comboImage.drawText(proModle.itemCode, 10, nextLoc, centerHeader_NEW3());
                    nextLoc += 40;
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());
                    nextLoc += 40;
                    // The dash string is longer than the canvas is wide; drawing past the right
                    // edge is clipped, so it gives a full-width rule.
                    comboImage.drawText("---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------", 0, nextLoc, centerHeader_NEW2());
                    nextLoc += 40;

                    // A null barcode makes the next drawBitmap throw, which ends the whole image
                    // in the catch below.
                    Bitmap bm1a = generatebarcode(proModle.itemCode);
                    comboImage.drawBitmap(bm1a, 0, nextLoc, null);
                    comboImage.drawText("AED", 600, nextLoc + 35, centerHeader_NEW());
                    nextLoc += 40;
                    double price = proModle.priceUsedLevel1;

                    // "#.###" keeps at most three decimals and drops trailing zeros: 12.5 prints
                    // "12.5", 3.14159 prints "3.142" and 10.0 prints "10".
                    DecimalFormat df = new DecimalFormat("#.###");
                    String addDecimal = df.format(price);
                    comboImage.drawText(addDecimal, 550, nextLoc + 50, centerHeader_NEW1());
                    nextLoc += 40 + 350;
                }
            }
            cs.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller gets the JPEG read back from disk, not the drawn canvas. If writing failed,
        // decoding the empty or missing file yields null.
        return (BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /**
     * Same family as the other header paints but requested with NORMAL style, at size 28; it is
     * used for the dashed rule line.
     */
    public Paint centerHeader_NEW2() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.MONOSPACE);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
        paintNew.setTextSize(28);

        return paintNew;
    }

    public Paint centerHeader_NEW3() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(25);

        return paintNew;
    }

    /**
     * Encodes str as Code 128 at a requested 500 × 100 px; ZXing widens the matrix when the
     * content needs more modules. An empty or unencodable string raises an exception that is shown
     * as a toast through context, and null is returned.
     */
    private Bitmap generatebarcode(String str) {
        Hashtable hints;
        Bitmap bitmap = null;
        try {
            hints = new Hashtable();
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            BitMatrix matrix = new Code128Writer().encode(str, BarcodeFormat.CODE_128, 500, 100, hints);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // One pixel per matrix cell: set cells become black bars and the rest white
                    // space.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK
                            : Color.WHITE);
                }
            }

            Bitmap cs1 = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs1);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            comboImage.drawRect(0, 0, 300, 100, paint);
            comboImage.drawBitmap(bitmap, 0, 20, null);
            return bitmap;


        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        return bitmap;
    }

    /**
     * Largest size, 65, used for the price figures on the labels.
     */
    public Paint centerHeader_NEW1() {
        Paint paintNew = new Paint();
        paintNew.setColor(Color.BLACK);
        paintNew.setTypeface(Typeface.DEFAULT_BOLD);
        paintNew.setStrokeWidth(15);
        paintNew.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        paintNew.setTextSize(65);

        return paintNew;
    }

    /**
     * Scales the asset to a fixed 150 × 150 px square whatever its own size; lang does not change
     * which asset is loaded.
     */
    public Bitmap getBitmapLogo2(String lang) {

        String imgName = "printGlogo.png";
        Bitmap img = getBitmapFromAsset(imgName);
        return Bitmap.createScaledBitmap(img, 150, 150, true);
    }

    public Bitmap saveImageVanStock12(String BarcodeInt, ArrayList<VanLoadDO> str, CONSTANTOBJ header, boolean UOM, String nearExpDays, HashMap<String, UOMConversionFactorDO> itemsUOM, String itemsUOM2, String itemsUOM3, String itemsUOM4, ArrayList<TrxDetailsDO> list) {

        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        dir.mkdirs();

        int genRandom = new Random().nextInt(101);
        genRandom += 100;
        String fname = "Image-" + genRandom + ".jpg";
        File file = new File(dir, fname);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);

            // One label per unit, 700 px high each
            int siCount = 0;
            for (TrxDetailsDO siCat : list) {
                // Same sizing at 700 px per unit, so 3 and 2 units give 3500 px. Each unit
                // advances nextLoc by 130 + 80 + 80 + 350 = 640 px, which leaves room below the
                // last barcode.
                siCount += siCat.quantityLevel1 * 700.0F;
            }
            Bitmap cs = Bitmap.createBitmap(880, siCount, Bitmap.Config.ARGB_8888);
            Canvas comboImage = new Canvas(cs);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);

            comboImage.drawRect(0, 0, 880, siCount, paint);
            int nextLoc = 100;
            BitmapFactory.Options options = new BitmapFactory.Options();

            for (TrxDetailsDO proModle : list) {
                for (int i = 0; i< proModle.quantityLevel1; i++) {
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());
                    bmpLogo = getBitmapLogo2("defaultCurrency");
                    comboImage.drawBitmap(bmpLogo, 700, nextLoc - 90, null);
                    comboImage.drawText(proModle.itemDescription, 10, nextLoc, centerHeader_NEW());

                    nextLoc += 130;
                    comboImage.drawText("kg", 50, nextLoc + 35, centerHeader_NEW());
                    comboImage.drawText("/kg", 390, nextLoc + 35, centerHeader_NEW());
                    comboImage.drawText("AED", 650, nextLoc + 35, centerHeader_NEW());
                    nextLoc += 80;

                    comboImage.drawText("0.03", 40, nextLoc + 50, centerHeader_NEW1());
                    comboImage.drawText("0.03", 340, nextLoc + 50, centerHeader_NEW1());


                    double price = proModle.priceUsedLevel1;

                    DecimalFormat df = new DecimalFormat("#.###");
                    String addDecimal = df.format(price);
                    comboImage.drawText(addDecimal, 600, nextLoc + 50, centerHeader_NEW1());
                    nextLoc += 80;


                    Bitmap bm1a = generatebarcode(proModle.itemCode);
                    // At x 170 a 500 px barcode ends at x 670, within the 880 px canvas.
                    comboImage.drawBitmap(bm1a, 170, nextLoc, null);


                    nextLoc += 350;
                }
            }
            cs.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (BitmapFactory.decodeFile(file.getAbsolutePath()));
    }

    /**
     * Returns the column header as separate lines: two rows of localized labels, then two rows of
     * English labels, between divider lines. isReturn switches to the layout that adds reason,
     * batch number and UPC columns. context must be set for the string lookups.
     */
    public String[] listHeaderArabicFull() throws UnsupportedEncodingException, IOException {


        String horizontal_line = "";

        horizontal_line += writehorinzontaldividerNew_ForSalesSummarynew();

        horizontal_line += "\n";

        String strArr;
        if (!isReturn) {

            strArr = horizontal_line + String.format("%1$-17.17s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n", "" + context.getResources().getString(R.string.amnt) + "",
                    " " + context.getResources().getString(R.string.vat_1), "" + context.getResources().getString(R.string.net1) + "",
                    "" + context.getResources().getString(R.string.excise_1) + "", "" + context.getResources().getString(R.string.cash_desc) + "", "" + context.getResources().getString(R.string.price_1), "" + context.getResources().getString(R.string.case_1), "" + context.getResources().getString(R.string.eng),
                    "" + context.getResources().getString(R.string.item) + "\n");
            strArr += String.format("%1$-30.30s %2$-23.23s %3$-20.20s %4$-18.18s %5$-17.17s %6$-17.17s %7$-17.17s %8$-15.15s %9$-15.15s \r\n", "",
                    " " + context.getResources().getString(R.string.vat_2), "" + context.getResources().getString(R.string.net2) + "", "" + context.getResources().getString(R.string.excise_2) + "",
                    "", "" + context.getResources().getString(R.string.unit_1) + "/" + context.getResources().getString(R.string.case_1) + "", "" + context.getResources().getString(R.string.unit_1) + "", "" + context.getResources().getString(R.string.desc) + "",
                    "" + context.getResources().getString(R.string.number) + "" + "\n");


            strArr += String.format("%1$-12.12s %2$-12.12s %3$-10.10s %4$-18.18s %5$-15.15s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n", "" + "ITEM" + "", "" + "   " + "", "" + "CASE" + "/", "" + "  PRICE  " + "",
                    "" + "CASH" + "", "" + "EXCISE" + "", "" + "NET" + "", "" + "", "" + "" + "\n");

            strArr += String.format("%1$-14.14s %2$-16.16s %3$-12.12s %4$-12.12s %5$-16.16s %6$-15.15s %7$-15.15s %8$-10.10s %9$-10.10s \r\n", "" + "NO" + "", "" + "DESCRIPTION" + "", "" + "UNIT" + "", "" + "CASE/UNIT" + "", "" + "DISC." + "", "" + "DUTY" + "", "" + "AMOUNT" + "",
                    "" + "VAT" + "", "" + "AMOUNT" + "" + "\n");


        } else {

            strArr = horizontal_line + String.format("%1$14.14s %2$20.20s %3$15.15s %4$22.22s %5$-75.75s  %6$-20.20s %7$-10.10s \r\n", "" + context.getResources().getString(R.string.amnt) + "",
                    "" + context.getResources().getString(R.string.vat_1) + "        ", "" + context.getResources().getString(R.string.excise_1) + "        ", "" + context.getResources().getString(R.string.price_1) + "      ",
                    "" + context.getResources().getString(R.string.case_1) + "",
                    context.getResources().getString(R.string.eng) + "",

                    "" + context.getResources().getString(R.string.item) + "" + "\n");
            strArr += String.format("%1$-20.20s %2$30.30s %3$-20.20s %4$-18.18s %5$-17.17s %6$-8.8s %7$-17.17s %8$-15.15s %9$-15.15s %10$-15.15s\r\n", "",
                    "" + context.getResources().getString(R.string.vat_2) + "           ", "" + context.getResources().getString(R.string.excise_2) + "",
                    "" + context.getResources().getString(R.string.unit_1) + "/" + context.getResources().getString(R.string.case_1) + "", "" + context.getResources().getString(R.string.unit_1) + "",
                    "" + "", "" + context.getResources().getString(R.string.batch_number_ar) + "",
                    "" + context.getResources().getString(R.string.reason_ar) + "",
                    "" + context.getResources().getString(R.string.desc) + "", "" + context.getResources().getString(R.string.number) + "" + "\n");


            strArr += String.format("%1$-14.14s %2$-20.20s %3$55.55s %4$-24.24s %5$-15.15s  %6$-10.10s %7$-10.10s \r\n", "" + "ITEM" + "", "" + "   " + "", "" + "  CASE" + "/", "" + "      PRICE" + "",
                    "" + "EXCISE" + "", "" + "" + "", "" + "" + "\n");


            strArr += String.format("%1$-14.14s %2$-20.20s %3$-13.13s %4$-9.9s %5$-5.5s %6$-12.12s %7$-12.12s %8$-15.15s  %9$-10.10s %10$-10.10s \r\n", "" + "NO" + "", "" + " DESCRIPTION" + "",
                    "" + "Reason" + "", "" + "BATCH No" + "", "" + "UPC" + "", "" + "UNIT" + "", "" + "CASE/UNIT" + "", "" + "DUTY" + "",
                    "" + "VAT" + "", "" + "AMOUNT" + "" + "\n");

        }
        strArr += writehorinzontaldividerNew_ForSalesSummarynew();


        // Splitting on "\n" leaves the "\r" from each "\r\n" in the following element, so label
        // rows alternate with elements holding only " \r".
        return strArr.split("\n");

    }

    private String printOrderHeaderLogReport(String todayDate, String salesmanName) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        // Each argument already ends in "\n" before padding, so the pad spaces follow the newline
        // inside the field. The width and precision of 105 pad and also silently cut anything
        // longer.
        printString += String.format("%1$-105.105s \r\n", "Date: "+todayDate+"\n");
        // The route code is read from preference under "ROUTE_CODE", with "" when it is not set.
        printString += String.format("%1$-105.105s \r\n", "Route code:  " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");
        printString += String.format("%1$-105.105s \r\n", "User Name: " + ((salesmanName.length() >= 20) ? salesmanName.trim().substring(0, 20) : salesmanName.trim()) + "\n");

        return printString;
    }

    private String printOrderHeaderVanStock1(String docType, String orderNo, CONSTANTOBJ cObj, String todayDate, TrxHeaderDO thdo, JourneyPlanDO jpdo, String vatNo, String customerName, String address1, String siteCode, String salesmanName, String customerDetLength, String routeCode, boolean isPrint) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        printString += String.format("%1$-105.105s \r\n", "Date: " + todayDate + "\n");
        printString += String.format("%1$-105.105s \r\n", "Route code:  " + preference.getStringFromPreference("ROUTE_CODE", "") + "\n");
        printString += String.format("%1$-105.105s \r\n", "User Name: " + ((salesmanName.length() >= 20) ? salesmanName.trim().substring(0, 20) : salesmanName.trim()) + "\n");

        return printString;
    }

    private String printOrderHeaderLogReportRight(TrxLogHeaders thdo) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        // Totals go through a string, are parsed and rounded to 2 places, then printed as a
        // double. So 12.5 prints as "12.5", not "12.50". Collections are printed as they come,
        // without rounding.
        String strValue = "" + thdo.TotalSales;
        double totalSales = StringUtils.roundDouble(StringUtils.getDouble(strValue), 2);

        String strValue1 = "" + thdo.TotalCreditNotes;
        double totalCreditNotes = StringUtils.roundDouble(StringUtils.getDouble(strValue1), 2);

        printString += String.format("%1$-105.105s \r\n", "Total Invoice : " + totalSales + "\n");
        printString += String.format("%1$-105.105s \r\n", "Total Credit Notes : " + totalCreditNotes + "\n");
        printString += String.format("%1$-105.105s \r\n", "Total Collection : " + thdo.TotalCollections + "\n");

        return printString;
    }

    private String printOrderHeaderVanStockRight(String docType, String orderNo, CONSTANTOBJ cObj, String customerCode, TrxHeaderDO thdo, JourneyPlanDO jpdo, String vatNo, String customerName, String address1, String siteCode, String customerDetLength, String salesmanName, String routeCode, boolean isPrint) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        printString += String.format("%1$-105.105s \r\n", "Total Sales: "+22222+"\n");
        printString += String.format("%1$-105.105s \r\n", "Total Credit notes: "+33333+"\n");
        printString += String.format("%1$-105.105s \r\n", "Total Collection: "+44444+"\n");

        return printString;
    }

    private String printOrderHeader(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint) {
        Log.d("Sales Print", "Line 768");
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";
        printString += String.format("%1$-65.65s\r\n", "Order Date / ?????:" +
                (trxDateText.trim().length() >= 20 ? trxDateText.trim().substring(0, 20) : trxDateText.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Order Time / ???????:" + CalendarUtils.getHoursAndMins() + " \n");
        printString += String.format("%1$-65.65s\r\n", "Customer Code / ??? ???:" +
                (customerCode.trim().length() >= 20 ? customerCode.trim().substring(0, 20) : customerCode.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Customer Name / ?????:" +
                (customerName.length() >= 20 ? customerName.substring(0, 20) : customerName.trim()) + "\n");
        // An address of only "," or ",," is treated as empty and prints just the label.
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                printString += String.format("%1$-65.65s\r\n", "Customer Address / ???????: " + jpdo.addresss1 + " " + jpdo.addresss2 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "Customer Address / ???????: \n");
            }
        }
        printString += String.format("%1$-65.65s\r\n", "Sold to / ??? ???:" +
                (customerCode.trim().length() >= 20 ? customerCode.trim().substring(0, 20) : customerCode.trim()) + "\n");
        printString += String.format("%1$-65.65s\r\n", "Name / ?????:" +
                (customerName.length() >= 20 ? customerName.substring(0, 20) : customerName.trim()) + "\n");
        if (jpdo != null) {
            if (!jpdo.addresss1.equalsIgnoreCase("") && !jpdo.addresss1.equalsIgnoreCase(",") && !jpdo.addresss1.equalsIgnoreCase(",,")) {
                printString += String.format("%1$-65.65s\r\n", "Address / ???????: " + jpdo.addresss1 + " " + jpdo.addresss2 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "Address / ???????: \n");
            }
        }
        if (thdo != null) {
            printString += String.format("%1$-65.65s\r\n", "VAT / ????? ????????:" + thdo.taxCode + "\n");
        }

        String shiptoCode = "" + jpdo.site.trim();
        String dealerName;
        if (!TextUtils.isEmpty(jpdo.siteName)) {
            dealerName = jpdo.siteName.trim();
            // The trimmed site name is written back into jpdo.
            jpdo.siteName = dealerName;
        } else {
            dealerName = "N/A";
        }
        String address = getAddress(jpdo);

        String soldtoCode, soldtoName, soldtoAdd;
        // Same sold-to test as in printOrderHeaderRight. When it fails, sold-to copies the ship-to
        // code, dealer name and address.
        if (!TextUtils.isEmpty("" + jpdo.parentCode.trim()) && !jpdo.parentCode.trim().equalsIgnoreCase(jpdo.site.trim())) {
            soldtoCode = "" + jpdo.parentCode.trim();
            if (!TextUtils.isEmpty(jpdo.Attribute10)) {
                soldtoName = jpdo.Attribute10.trim();
            }
            if (!TextUtils.isEmpty(jpdo.Attribute11)) {
                soldtoAdd = jpdo.Attribute11 = jpdo.Attribute11.trim();
            }
        } else {
            soldtoCode = "" + shiptoCode;
            soldtoName = "" + dealerName;
            soldtoAdd = "" + address;
        }

        // The printed header starts again here; the lines built above are not returned
        printString = String.format("%1$-65.65s\r\n", "Order Date :" +
                (trxDateText.trim().length() >= 20 ? trxDateText.trim().substring(0, 20) : trxDateText.trim()) + "\n");
        // trxDate must be in the form yyyy-MM-dd'T'HH:mm:ss. It prints as a 12-hour time with an
        // AM/PM marker.
        printString += String.format("%1$-65.65s\r\n", "Order Time :" + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "hh:mm:ss a", thdo.trxDate) + " \n");

        if (dealerName.length() > 40) {
            printString += String.format("%1$-65.65s\r\n", "Dealer Name :" + dealerName.substring(0, 39) + "\n");
            printString += String.format("%1$-65.65s\r\n", dealerName.substring(40, dealerName.length() - 1) + "\n");
        } else {
            printString += String.format("%1$-65.65s\r\n", "Dealer Name :" + dealerName + "\n");
        }

        if (address.length() > 55) {
            printString += String.format("%1$-65.65s\r\n", "Dealer Address :" + address.substring(0, 54) + "\n");
            printString += String.format("%1$-65.65s\r\n", address.substring(55, address.length() - 1) + "\n");
        } else {
            printString += String.format("%1$-65.65s\r\n", "Dealer Address :" + address + "\n");
        }

        if (jpdo != null) {
            // An empty value, a whitespace-only value or the literal text "null" prints "N/A". The
            // leading "\n" puts a blank line before the GST line.
            if (!TextUtils.isEmpty(jpdo.Attribute30) && !jpdo.Attribute30.equalsIgnoreCase("null") && !jpdo.Attribute30.trim().equalsIgnoreCase("")) {
                printString += String.format("%1$-65.65s\r\n", "\nGST : " + jpdo.Attribute30 + " \n");
            } else {
                printString += String.format("%1$-65.65s\r\n", "\nGST : N/A \n");
            }
        }
        return printString;
    }

    public String getAddress(JourneyPlanDO jpdo) {
        if (jpdo.addresss1 != null) {
            jpdo.addresss1.trim().equalsIgnoreCase("");
        }
        String address = jpdo.addresss1.trim();
        LogUtils.infoLog("addresss1", jpdo.addresss1.trim());
        // addresss2 is used only when addresss1 is blank after trimming.
        if (address.equalsIgnoreCase("") && jpdo.addresss2 != null && !jpdo.addresss2.equalsIgnoreCase("")) {
            address = jpdo.addresss2.trim();
            LogUtils.infoLog("addresss2", jpdo.addresss2.trim());
        }
        try {
            // Percent-escapes are decoded as UTF-8, then the result is decoded again as
            // ISO-8859-1. Decoding turns '+' into a space, so the replaceAll after it never sees a
            // '+' from the source. If either decode throws, the address keeps what it had at that
            // point and the strip is skipped.
            address = URLDecoder.decode(address, "UTF-8");
            address = URLDecoder.decode(address, "ISO-8859-1");
            address = address.replaceAll("[-+.^:]", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return address;
    }

    private String printOrderHeaderRight(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint) {
        Log.e("Sales Print", "Line 834");
        // Only the first distributor entry is printed. A null or empty result leaves out both
        // stockist lines.
        Vector distributorDetails = new CommonDA().getDistributorDetails(thdo.Attribute17);
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String shiptoNameAr;
        if (!TextUtils.isEmpty(jpdo.arabicSiteName)) {
            shiptoNameAr = jpdo.arabicSiteName.trim();
            // The trimmed value is written back into jpdo, so the caller's object changes as well.
            jpdo.arabicSiteName = shiptoNameAr;
        } else {
            shiptoNameAr = "N/A";
        }
        String shiptoAddAr;
        if (!TextUtils.isEmpty(jpdo.ArabicAddress)) {
            shiptoAddAr = jpdo.ArabicAddress.trim();
            jpdo.ArabicAddress = shiptoAddAr;
        } else {
            // An empty Arabic address is replaced by "N/A" on jpdo itself, so the caller's object
            // sees it afterwards.
            jpdo.ArabicAddress = "N/A";
            shiptoAddAr = "N/A";
        }

        String soldtoNameAr, soldtoAddAr;
        // A parent code that is set and differs from the site, ignoring case, means a separate
        // sold-to party with its own Arabic name and address (addresss3/addresss4). Otherwise
        // sold-to repeats the ship-to values.
        if (!TextUtils.isEmpty("" + jpdo.parentCode.trim()) && !jpdo.parentCode.trim().equalsIgnoreCase(jpdo.site.trim())) {
            soldtoNameAr = !TextUtils.isEmpty(jpdo.addresss3) ? jpdo.addresss3.trim() : "N/A";
            if (!TextUtils.isEmpty(jpdo.addresss4)) {
                soldtoAddAr = jpdo.addresss4 = jpdo.addresss4.trim();
            } else {
                soldtoAddAr = "N/A";
            }
        } else {
            soldtoNameAr = "" + shiptoNameAr;
            soldtoAddAr = "" + shiptoAddAr;
        }

        String printString = "";
        if (salesmanName.length() >= 15) {
            // "Salesman Name: " is already 15 characters, so the minimum width of 15 never adds
            // padding. Only the 65-character cap has an effect.
            printString += String.format("%1$-15.65s\r\n", "Salesman Name: " + salesmanName + "\n");
        } else {
            printString += String.format("%1$-15.65s\r\n", "Salesman Name: " + salesmanName.trim() + "\n");
        }
        printString += String.format("%1$-15.65s\r\n", "Sector Name: " + (!TextUtils.isEmpty(jpdo.Attribute22) ? jpdo.Attribute22 : "N/A") + " \n");
        printString += String.format("%1$-15.65s\r\n", "Town Name: " + (!TextUtils.isEmpty(jpdo.Attribute27) ? jpdo.Attribute27 : "N/A") + " \n");
        if (distributorDetails != null && distributorDetails.size() > 0) {
            if (((NameIDDo) distributorDetails.get(0)).strId.length() > 15) {
                String natiName1 = ((NameIDDo) distributorDetails.get(0)).strId.substring(0, 15);
                String natiName2 = ((NameIDDo) distributorDetails.get(0)).strId.substring(15, ((NameIDDo) distributorDetails.get(0)).strId.length());
                printString += String.format("%1$-15.65s\r\n", "Stockist Name: " + ((NameIDDo) distributorDetails.get(0)).strId + " \n");
            } else {
                printString += String.format("%1$-15.65s\r\n", "Stockist Name: " + ((NameIDDo) distributorDetails.get(0)).strId + " \n");
            }
            printString += String.format("%1$-15.65s\r\n", "Stockist Address: " + (!TextUtils.isEmpty(((NameIDDo) distributorDetails.get(0)).strName) ? ((NameIDDo) distributorDetails.get(0)).strName : "N/A") + " \n");
        }
        printString += String.format("%1$-15.65s\r\n", "\n");

        Log.d("Sales Print", "shiptoNameAr " + shiptoNameAr);
        Log.d("Sales Print", "shiptoAddAr " + shiptoAddAr);
        Log.d("Sales Print", "soldtoNameAr " + soldtoNameAr);
        Log.d("Sales Print", "soldtoAddAr " + soldtoAddAr);

        return printString + "\n";
    }

    //Arabic Invoice
    private String printOrderHeaderArabicFull(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint, String addressEn, String addressAr) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "", printStringAddress = "";

        // Return orders print a RETURN INVOICE# title instead of the cash/credit labels below.
        if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
            printString += String.format("%1$-35.35s %2$-55.55s \r\n", "", "RETURN INVOICE#  " +
                    thdo.trxCode + "  " + context.getResources().getString(R.string.credit_inv) + "\n");
        } else {
            String paymentType = "TC";
            // Only a customer type of "General Credit", case-insensitive, counts as credit. Empty
            // or other values stay "TC".
            if (!TextUtils.isEmpty(thdo.cutomertype) && thdo.cutomertype.equalsIgnoreCase("General Credit")) {
                paymentType = "GC";
            }

            // paymentType is only "TC" or "GC" here, so the cash label is always "CASH/TC".
            // Pre-sales orders print PRE-ORDER and everything else prints INVOICE#.
            printString += String.format("%1$-35.35s %2$-55.55s \r\n", "",
                    ((thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) ? paymentType.equalsIgnoreCase("GC") ? "CREDIT PRE-ORDER : " + thdo.trxCode :
                            "CASH/TC PRE-ORDER : " + thdo.trxCode : paymentType.equalsIgnoreCase("GC") ? "CREDIT INVOICE# : " + thdo.trxCode :
                            "CASH/" + paymentType + " INVOICE# : " + thdo.trxCode) + "  " + context.getResources().getString(R.string.credit_inv) + "\n");

        }

        // With these two blank entries after the title line, the English address becomes the
        // fourth entry. This matches printOrderHeaderRightArabicFull, which opens with three blank
        // entries.
        printStringAddress += String.format("%1$-100.100s\r\n", "\n");
        printStringAddress += String.format("%1$-100.100s\r\n", "\n");

        int size = 21;
        // English addresses longer than 21 characters go over two lines.
        if (addressEn.length() > size) {
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn.substring(0, size) + "\n");
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn.substring(size) + "\n");
        } else {
            printStringAddress += String.format("%1$-50.50s\r\n", addressEn + "\n");
        }

        String printAddArabic = jpdo.arabicSiteName,
                add_1 = jpdo.siteName,
                printNameAr = jpdo.arabicParentName,
                soldtoName = jpdo.parentName;

        printAddArabic = (printAddArabic.length() > 20) ? printAddArabic.substring(0, 20) : printAddArabic;
        // The width comes from the untrimmed site name, because add_1 is cut to 20 only further
        // down. A name of 8 gives 25 + 12/1.5 = 33 columns, right-justified. A name of 35 gives 25
        // - 10 = 15. The division is in double, and the cast drops the fraction.
        printAddArabic = String.format("%" + ((int) (25 + ((20 - add_1.length()) / 1.5))) + "s", printAddArabic);

        printNameAr = printNameAr.length() > 80 ? printNameAr.substring(0, 80) : printNameAr;
        // Right-justifying to 95 columns pushes the Arabic parent name toward the right edge,
        // ahead of the ":" and the bill-to label.
        printNameAr = String.format("%95s", printNameAr);

        add_1 = add_1.length() > 20 ? add_1.substring(0, 20) : add_1;
        // add_1 is now at most 20 characters, so this left-justified width is never below 40. A
        // length of 8 gives 40 + 12/1.5 = 48, so shorter English names get more trailing space.
        add_1 = String.format("%-" + ((int) (40 + ((20 - add_1.length()) / 1.5))) + "s", add_1);

        soldtoName = soldtoName.length() > 63 ? soldtoName.substring(0, 63) : soldtoName;
        // Left-justifying to 95 columns keeps the bill-to label at a fixed width. Names are cut at
        // 63 characters first.
        soldtoName = String.format("%-95s", soldtoName);

        printString += printStringAddress;

        printString += String.format("%1$-100.100s\r\n", "AL Rashed VAT NO# " + thdo.taxCode + "\n");

        printString += String.format("%1$-121.121s\r\n", "Bill To: " + soldtoName + "\n");

        printString += String.format("%1$-121.121s\r\n", printNameAr + ":" + context.getResources().getString(R.string.bill_to) + "\n");

        printString += String.format("%1$-121.121s\r\n", "Ship To: " + "[" + jpdo.site + "]" + add_1 + "  " + printAddArabic + " :" + context.getResources().getString(R.string.ship_to) + "\n");

        // This line and the customer VAT line in printOrderHeaderRightArabicFull both print
        // jpdo.phoneNumber, so keep them in step.
        printString += String.format("%1$-100.100s\r\n", "Customer VAT NO#" + jpdo.phoneNumber + "\n");

        // The English address is capped at 14 characters. "Address: " (9) + 14 + a space leaves 26
        // of the 50 columns for the Arabic label.
        if (jpdo.addresss1.length() > 14)
            printString += String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1.substring(0, 14) + " " +
                    context.getResources().getString(R.string.address_arabic) + "\n");
        else
            printString += String.format("%1$-50.50s\r\n", "Address: " + jpdo.addresss1 + " " +
                    context.getResources().getString(R.string.address_arabic) + "\n");
        // Only the date part before 'T' is used, reformatted to dd/MM/yyyy.
        printString += String.format("%1$-50.50s\r\n", "INVOICE DATE:  " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.trxDate.split("T")[0]) + context.getResources().getString(R.string.inv_date) + "\n");

        return printString;
    }

    //arabic
    private String printOrderHeaderRightArabicFull(TrxHeaderDO thdo, JourneyPlanDO jpdo, String orderNo, String customerCode, String trxDateText, String customerName, String salesmanName, String vatNo, String routeCode, boolean isPrint, String addressEn, String addressAr) {
        Paint mPaint = new Paint();
        mPaint.setTypeface(Typeface.MONOSPACE);
        mPaint.setTextSize(20.0f);

        String printString = "";

        String[] trxDateLine = thdo.trxDate.split("T");


        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");


        int size = 21;


        // Arabic addresses longer than 21 characters go over two lines, split at the same point as
        // the English address.
        if (addressAr.length() > size) {
            printString += String.format("%1$-100.100s\r\n", addressAr.substring(0, size) + "\n");
            printString += String.format("%1$-100.100s\r\n", addressAr.substring(size) + "\n");
        } else
            printString += String.format("%1$-100.100s\r\n", addressAr + "\n");


        printString += String.format("%1$-100.100s\r\n", thdo.taxCode + context.getResources().getString(R.string.sadafco_vat) + "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", "\n");

        printString += String.format("%1$-100.100s\r\n", jpdo.phoneNumber + context.getResources().getString(R.string.customer_vat) + "\n");


        printString += String.format("%1$-100.100s\r\n", "Salesman#: " + preference.getStringFromPreference(Preference.USER_ID, "") + " " + context.getResources().getString(R.string.salesman) + "\n");

        printString += String.format("%1$-100.100s\r\n", "Route: " + preference.getStringFromPreference("ROUTE_CODE", "") + " " + context.getResources().getString(R.string.route) + "\n");

        // An empty reference or the literal text "null" prints "N/A".
        if(!thdo.lPOCode.equalsIgnoreCase("") && !thdo.lPOCode.equalsIgnoreCase("null"))
        printString += String.format("%1$-100.100s\r\n", "Reference Number: " + thdo.lPOCode + " " + context.getResources().getString(R.string.ref_no) + "\n");
        else
            printString += String.format("%1$-100.100s\r\n", "Reference Number: N/A" + " " + context.getResources().getString(R.string.ref_no) + "\n");


        if (jpdo == null) {
            printString += String.format("%1$-100.100s\r\n", "\n");
        }

        return printString;
    }

    private String getOverDueDate(TrxHeaderDO thdo, JourneyPlanDO jpdo) {
        String date = "";
        // Only a payment type of "CREDIT", trimmed and ignoring case, gets the overdue date. A
        // null or any other type gets the order post date.
        if (jpdo.customerPaymentType != null && (jpdo.customerPaymentType.trim().equalsIgnoreCase("CREDIT")))
            date = CalendarUtils.getOverDueDate(0);
        else
            date = CalendarUtils.getOrderPostDate();

        return date;
    }

	/**
	 * Each header row is padded to fixed widths with "%-N.Ns", which pads and also truncates to N
	 * characters, so the final cut is N, not the 20-character substring. For example, "Salesman: "
	 * (10 chars) is padded to 14.
	 */
	private String printOrderHeader_SALESSUMMARY(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		if (isInvoiceOrderNumberRequired) {
			// The trailing "\n" is appended inside the last field, so it counts toward that
			// field's width. A value longer than 14 characters loses its line break to the
			// 15-character precision.
			formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-50.50s %3$-18.18s %4$15.15s \r\n", invNumber.length() >=20 ? invNumber.trim().substring(0,20):invNumber.trim(), customerId.length() >=20 ? customerId.trim().substring(0,20):customerId.trim(), docNo.length() >=20 ? docNo.trim().substring(0,20):docNo.trim(), (invNumber.length() >=20 ? invNumber.trim().substring(0,20):invNumber.trim()) + "\n");
        }

		// The date is right-justified in 15 columns. A 10-character date plus "\n" gets 4 leading
		// spaces, and the embedded newline comes before the row's own " \r\n".
		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-52.52s %3$-15.15s %4$15.15s \r\n", "Salesman: ", customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim(), "Invoice Date:", (invDate.trim().length() >= 20 ? invDate.trim().substring(0, 20) : invDate.trim()) + "\n");

		return formattedTxt;
	}

	private String printOrderHeader_SALESSUMMARYRight(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			// docNo and invNumber are joined with no separator. The whole row, including its "\n",
			// must fit in 105 characters or the break is cut.
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (docNo.length() >= 20 ? docNo.trim().substring(0, 20) : docNo.trim()) + (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Date:"+  (invDate.trim().length() >=20 ? invDate.trim().substring(0,20):invDate.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_SALESSUMMARY1(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + (customerId.length() >= 20 ? customerId.trim().substring(0, 20) : customerId.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Salesman: "+  (customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim())+"\n");

			// The time is read when the header is built, not taken from the timing argument.
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Time: "+CalendarUtils.getHoursAndMins()+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_ROUTSUMMARYRight(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (docNo.length() >= 20 ? docNo.trim().substring(0, 20) : docNo.trim()) + (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Date: "+  (invDate.trim().length() >=20 ? invDate.trim().substring(0,20):invDate.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Doc: 11021512545\n");

		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Time: "+CalendarUtils.getHoursAndMins()+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_ROUTSUMMARY1(String docNo, String invNumber, String invDate, String customerId, String customerName,String accountNo,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";


        if (isInvoiceOrderNumberRequired) {
			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", (invNumber.length() >= 20 ? invNumber.trim().substring(0, 20) : invNumber.trim()) + (customerId.length() >= 20 ? customerId.trim().substring(0, 20) : customerId.trim()) + "\n");
		}


		formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Salesman: "+  (customerName.length() >=20 ? customerName.trim().substring(0,20):customerName.trim())+"\n");

			formattedTxt = formattedTxt + String.format("%1$-105.105s \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "")+"\n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_Receipt(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		// The customer number is cut to 20 characters but then padded to a 70-wide field. The
		// payment date gets only 8 columns, and its "\n" is kept only when the date is 7
		// characters or fewer.
		formattedTxt = formattedTxt +  String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ", customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim() ,  "Payment Date: ", ( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");

		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {

			// The third field is just "\n" at width 1. This ends the row before " \r\n" and leaves
			// a space-only line after it.
			formattedTxt = formattedTxt + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", ( sitename.length() >=20 ? sitename.trim().substring(0,20):sitename.trim()),
							(receiptNo.length() >=20 ? receiptNo.trim().substring(0,20):receiptNo.trim()),
							 "\n");

		}

		// Both address lines are joined with ",", so two empty lines print as a single comma. A
		// null address part prints as "null". addresss3 and a trailing " \n" share an 8-character
		// field.
		formattedTxt = formattedTxt + String.format("%1$-12.12s %2$-75.75s %3$-15.15s %4$8.8s \r\n\n", "Address#: ",jpdo.addresss1+","+jpdo.addresss2, "" + context.getString(R.string.accept),  jpdo.addresss3+" \n");

		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-65.65s %3$-15.15s %4$15.15s \r\n", "Salesman: ",
				(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim()), "Time:",
				(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim()) + "\n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_Receiptone(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		formattedTxt = formattedTxt +  String.format("%1$-12.12s %2$-70.70s %3$-15.15s %4$8.8s \r\n","Customer#: ", customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim() ,  "Payment Date: ", ( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");

		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {

			// Unlike the other header, the site name is not cut to 20 first. Only the 80-character
			// precision limits it.
			formattedTxt = formattedTxt + String.format("%1$-80.80s %2$-30.30s %3$1.1s \r\n", ( sitename ),
					(receiptNo.length() >=20 ? receiptNo.trim().substring(0,20):receiptNo.trim()),
					"\n");
		}

		String formattedAddress;

		// Address counts as blank when both lines are empty or hold only commas
		if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			// The blank branch drops addresss3 and widens the first field to 97, so the accept
			// label starts at column 98 instead of column 82.
			formattedAddress = String.format("%1$-97.97s %2$-15.15s %3$15.15s \r\n", "Address#: " , ""+context.getString(R.string.accept), " \n");
		}else {

			formattedAddress = String.format("%1$-12.12s %2$-68.68s %3$-8.8s %4$-8.8s \r\n\n", "Address#: ",jpdo.addresss1+","+jpdo.addresss2, ""+context.getString(R.string.accept), ""+jpdo.addresss3);
				}
		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-14.14s %2$-66.66s %3$-8.8s %4$-15.15s \r\n", "Salesman: ",
				(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim()), "Time:",
				(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim()) + "\n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_Receiptone1(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		// Rows here use a single 105-wide field and two trailing spaces before "\r\n", so label
		// and value are combined before padding.
		String formattedTxt1 =  String.format("%1$-105.105s  \r\n","Customer#: " + (customerNo.trim().length() >=20 ? customerNo.trim().substring(0,20):customerNo.trim()));
		formattedTxt = formattedTxt + formattedTxt1;
		formattedTxt = formattedTxt + "\r\n";

		if (isInvoiceOrderNumberRequired) {
			String formattedTxt2 = String.format("%1$-105.105s  \r\n", sitename + "\n");
			formattedTxt = formattedTxt + formattedTxt2;
		}

		String formattedAddress;
		// Joined with a space and cut to 54 characters. With the 10-character "Address#: " label
		// and "\n", this stays well inside the 105 precision.
		String formattedAddress1 = jpdo.addresss1+" "+jpdo.addresss2;
		if (formattedAddress1.length() > 54){
			formattedAddress1 = formattedAddress1.substring(0,54);
		}
			// Address counts as blank when both lines are empty or hold only commas
			if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			formattedAddress = String.format("%1$-105.105s  \r\n", "Address#: " +" \n");
			}else {
				formattedAddress = String.format("%1$-105.105s  \r\n", "Address#: " + formattedAddress1 + "\n");
				}

		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Salesman: "+(salesman.length() >= 20 ? salesman.trim().substring(0, 20) : salesman.trim())+"\n");

		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Route: "+preference.getStringFromPreference("ROUTE_CODE", "") +" \n");

		return formattedTxt;
	}

	private String printOrderHeader_Payment_ReceiptoneRight(JourneyPlanDO jpdo, String receiptNo, String customerNo, String rctDate, String sitename,String salesman,String siteno,String timing,boolean isInvoiceOrderNumberRequired) {
		Paint paint = new Paint();
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setTextSize(20);

		String formattedTxt = "";

		String formattedTxt1 =  String.format("%1$-105.105s  \r\n","Payment Date: "+( rctDate.trim().length() >=20 ? rctDate.trim().substring(0,20):rctDate.trim())+"\n");
		formattedTxt = formattedTxt + formattedTxt1;

		if (isInvoiceOrderNumberRequired) {
			String formattedTxt2 = String.format("%1$-105.105s  \r\n", jpdo.SiteName_ar + "\n");
			formattedTxt = formattedTxt + formattedTxt2;
			}

		// Two empty lines separate the date and site block from the address block.
		formattedTxt = formattedTxt + "\r\n";
		formattedTxt = formattedTxt + "\r\n";

		String formattedAddress;
		// Address counts as blank when both lines are empty or hold only commas
		if((jpdo.addresss1.equalsIgnoreCase("")||jpdo.addresss1.equalsIgnoreCase(",")||jpdo.addresss1.equalsIgnoreCase(",,"))&&(jpdo.addresss2.equalsIgnoreCase("")||jpdo.addresss2.equalsIgnoreCase(",")||jpdo.addresss2.equalsIgnoreCase(",,"))){
			// On this side the Arabic address is printed whichever branch runs. addresss3 is
			// appended directly, with no separator, only when the English address is non-blank.
			formattedAddress = String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress +" \n");
		}else {
			formattedAddress = String.format("%1$-105.105s  \r\n", jpdo.ArabicAddress + jpdo.addresss3 + "\n");
		}

		formattedTxt = formattedTxt + formattedAddress;
		formattedTxt = formattedTxt + String.format("%1$-105.105s  \r\n", "Time:"+(timing.trim().length() >= 20 ? timing.trim().substring(0, 20) : timing.trim())+ "\n");

		return formattedTxt;
	}

	/**
	 * The three header paints differ only in text size (20, 38, 16). The second setTypeface call
	 * replaces the first. DEFAULT_BOLD is proportional, so space-padded columns drawn with it do
	 * not line up.
	 */
	private Paint getPaintObjHeader() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(20);
		return paint;
	}

	private Paint getPaintObjHeader1() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(38);
		return paint;
	}

	private Paint getPaintObjHeaderNew() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
		paint.setTextSize(16);
		return paint;
	}

	/**
	 * Strips leading zeros but keeps one zero for an all-zero code: "000123" becomes "123", and
	 * "0000" becomes "0". An empty string stays empty, and null throws.
	 */
	public String getItemCode(String item){

		item = item.replaceFirst("^0+(?!$)", "");

		return item;
	}

	/**
	 * Every row goes through "%-130.130s", so a row whose own "\n" fits within 130 characters
	 * splits into two entries: the drawn text, then a run of padding spaces ending in "\r".
	 * Callers receive both kinds of entry.
	 */
	public String[] printSignature(String text1,String text2,String text3){
		String formattedTxt = "";

		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------------------------ -----------------------------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                                    | |                                                   |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------------------------ -----------------------------------------------------\n");
		// If text1 and text2 are long enough to push this row past 130 characters, the inner "\n"
		// is cut off. The row then stays one entry that ends in padding and "\r".
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","                   "+ text1 +"                                     "+ text2 +"                  \n");
		// text3 is followed by a fixed run of spaces in a 65-wide field. A long text3 pushes the
		// inner "\n" past the precision, and this row then becomes a single entry.
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-50.50s %3$-65.65s \r\n", " ", "                                       "
				, text3+"                                        \n");
		// String.split drops the empty string after the final "\r\n". The last array entry is
		// therefore the trailing padding of the text3 row.
		return formattedTxt.split("\n");


	}

	public String[] printSignaturenew(String text1,String text2,String text3){
		String formattedTxt = "";

		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------ -----------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","|                                  | |                                  |\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","------------------------------------ -----------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","                 "+ text1 +"                                                                  "+ text2 +"                  \n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", " ", ""
				, text3+"                                        \n");
		return formattedTxt.split("\n");


	}

	public String[] printcASHrECsIGN(String text1,String text2,String text3){
		String formattedTxt = "";

		// An empty 130-wide field makes this a leading entry of spaces ending in "\r", which acts
		// as a blank spacer row.
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","-------------------------------------------------------------------------\n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-130.130s \r\n"," ","  "+ text1 +"        SUPERVISOR                "+ text2 +"                  \n");
		formattedTxt = formattedTxt + String.format("%1$1.1s %2$-30.30s %3$-65.65s \r\n", " ", ""
				, text3+"                                        \n");
		return formattedTxt.split("\n");


	}

	/**
	 * Signature and body paints use MONOSPACE so that the space padding produced by String.format
	 * keeps columns aligned. Stroke width has no effect on text drawn with the default fill style.
	 */
	private Paint getPaintObjSig() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(16);
		return paint;
	}

	private Paint getPaintObjNormal() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
		paint.setTextSize(20);
		return paint;
	}

	/**
	 * Same monospace face as the normal paint, but bold. The sales variant is 16 and the
	 * sales-summary variant below is 17.
	 */
	private Paint getPaintObjNormalSales() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(16);
		return paint;
	}

	private Paint getPaintObjNormalSalessummary() {

		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setTypeface(Typeface.MONOSPACE);
		paint.setStrokeWidth(12);
		paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
		paint.setTextSize(17);
		return paint;
	}

    public Bitmap saveImagePaymentAndAccountReceivableNew(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvices, String noty, String docType, int size, ArrayList<PaymentHeaderDO> headerDOArrayList,String receivedAmount,String logo) {
        Bitmap bmp = null;
        Log.d("Sales Print", "Line 1737");
        Bitmap bmp2 = null;
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        file.mkdirs();
        Random random = new Random();
        // nextInt(101) yields 0..100, so names run from Image-100.jpg to Image-200.jpg. A file
        // with the same name is deleted and overwritten.
        String imageToSave = "Image" + "-" + (random.nextInt(101) + 100) + ".jpg";
        File imagefile = new File(file, imageToSave);
        if (imagefile.exists()) {
            imagefile.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(imagefile);
            // Image height: fixed header and footer space plus one 30px row per entry
            int height = 0;
            // For example, 3 invoices and 2 headers give 3*30+400+100 = 590, then 590+2*30+100 =
            // 750 px.
            if (headerDOArrayList != null && pendingInvices != null) {
                height = (pendingInvices.size() * 30) + 400 + 100;
                height = height + (headerDOArrayList.size() * 30) + 100;
            } else if (pendingInvices != null) {
                height = (pendingInvices.size() * 30) + 400 + 100;
                height += 100;
            } else if (headerDOArrayList != null) {
                height = (headerDOArrayList.size() * 30) + 500;
                height += 100;
            }
            // When both lists are null, height stays 0 and createBitmap throws. The catch below
            // absorbs it, so the method returns null.
            bmp = Bitmap.createBitmap(930, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0.0f, 0.0f, (float) 930, (float) height, paint);
            bmp2 = getSalesBitmapLogo(logo);

            canvas.drawBitmap(bmp2, 10.0f, 0.0f, null);
            // Text starts at y = 181, below the logo, which is drawn at the top.
            int startY = 181;
            for (String print : printOrderHeader(null, jpdo, custArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n")) {
                canvas.drawText(print, 60.0f, (float) startY, getPaintObjHeaderNew());
                startY += 10;
            }
            int endY = 181;
            for (String print2 : printOrderHeaderRight(null, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jpdo.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n")) {
                // Right-aligns each line so that it ends at x = 850.
                canvas.drawText(print2, (float) (850 - getlength(print2.trim(), getPaintObjHeaderNew())), (float) endY, getPaintObjHeaderNew());
                endY += 10;
            }
            String copyType = "ORIGINAL";
            if (!TextUtils.isEmpty(docType)) {
                // Null or empty docType means ORIGINAL. Any other value that isn't "Original"
                // (ignoring case) prints as DUPLICATE.
                copyType = docType.equalsIgnoreCase("Original") ? "ORIGINAL" : "DUPLICATE";
            }
            String data = "ACCOUNT RECEIVABLE# : " + phdo.receiptId;
            // Centres the title across a 920 px width and places it 55 px below the header block.
            canvas.drawText(data, (float) ((920 - getlength(data, centerHeaderNEW())) / 2), (float) (startY + 55), centerHeaderNEW());
            // Moves past the header block and the title before drawing the payment table.
            startY += 90;
            for (String print22 : printTopPaymentNew().split("\n")) {
                canvas.drawText(print22, 60.0f, (float) startY, getPaintObjofHeaderInner());
                startY += 10;
            }
            startY += 20;
            String[] detailLines = printPaymentDetail(jpdo, phdo, pendingInvices, noty, copyType, size).split("\n");
            Paint detailPaint = new Paint();
            detailPaint.setColor(Color.BLACK);
            detailPaint.setTypeface(Typeface.MONOSPACE);
            detailPaint.setStrokeWidth(12.0f);
            detailPaint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            detailPaint.setTextSize(18.0f);
            for (String print3 : detailLines) {
                canvas.drawText(print3, 60.0f, (float) startY, detailPaint);
                startY += 20;
            }
            canvas.drawText(website, 390.0f, 110.0f, checkNum());
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
            if (bmp2 != null) {
                bmp2.recycle();
            }
        }
        // The drawn bitmap is recycled in the finally block, so the caller gets a fresh copy
        // decoded from the saved JPEG. If drawing or writing failed, the file is empty and
        // decodeFile returns null.
        return BitmapFactory.decodeFile(imagefile.getAbsolutePath());
    }

    private Paint getPaintObjSigNew() {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setTypeface(Typeface.MONOSPACE);
        p.setStrokeWidth(12.0f);
        p.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        p.setTextSize(18.0f);
        return p;
    }

    /**
     * Builds the receipt header as padded, CRLF-terminated lines. Route, region and salesman code
     * come from preferences.
     */
    private String printOrderHeaderPaymentReceipt(JourneyPlanDO jpdo, String arabic, String docType, String docRef, String custCode, String customer, String sp, String vet, boolean isLineBreakRequired, PaymentHeaderDO phdo) {
        Paint myPaint = new Paint();
        myPaint.setTypeface(Typeface.MONOSPACE);
        myPaint.setTextSize(20.0f);
        String mode = "";
        String string = "";
        String ref = "";
        // With no payment details, mode stays empty, so only "Payment Mode: " prints and no cheque
        // or reference lines are added.
        if (phdo.vecPaymentDetails.size() > 0) {
            PaymentDetailDO pddo = phdo.vecPaymentDetails.get(0);
            if (pddo.PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                ref = pddo.ChequeNo;
                string = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pddo.ChequeDate);
                mode = "CHEQUE";
            } else if (pddo.PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
                ref = pddo.ChequeNo;
                string = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", pddo.ChequeDate);
                mode = "ONLINE TRANSFER";
            } else if (pddo.PaymentTypeCode.equalsIgnoreCase("POS")) {
                mode = "POS";
            } else {
                mode = "CASH";
            }
        }
        String route_code = preference.getStringFromPreference("ROUTE_CODE", "");
        String area = new CommonDA().getRouteArea(preference.getStringFromPreference("ROUTE_CODE", ""));
        String userName = preference.getStringFromPreference(Preference.EMP_NO, "");
        // %1$-105.105s pads each field to exactly 105 characters and cuts longer text. A cut also
        // drops the field's own trailing newline, merging it with the next field.
        String str = ("") + String.format("%1$-105.105s  \r\n", new Object[]{"Route No: " + route_code + " \n"});
        // Cheque number and date appear only for CHEQUE. Ref number and transfer date appear only
        // for ONLINE TRANSFER, reusing the cheque fields.
        return ((((((((str + String.format("%1$-105.105s  \r\n", new Object[]{"Salesman Code: " + userName + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Region: " + area + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Customer: " + jpdo.site + " - " + jpdo.siteName + " \n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Receipt Date: " + CalendarUtils.parseDate("dd/MM/yy", "dd/MM/yyyy", docRef.trim()) + "\n"})) + String.format("%1$-105.105s  \r\n", new Object[]{"Payment Mode: " + mode + " \n"})) + (mode.equalsIgnoreCase("CHEQUE") ? String.format("%1$-105.105s  \r\n", new Object[]{"Cheque No: " + ref + " \n"}) : "")) + (mode.equalsIgnoreCase("CHEQUE") ? String.format("%1$-105.105s  \r\n", new Object[]{"Cheque Date: " + string + " \n"}) : "")) + (mode.equalsIgnoreCase("ONLINE TRANSFER") ? String.format("%1$-105.105s  \r\n", new Object[]{"Ref No: " + ref + " \n"}) : "")) + (mode.equalsIgnoreCase("ONLINE TRANSFER") ? String.format("%1$-105.105s  \r\n", new Object[]{"Transfer Date: " + string + " \n"}) : "");
    }

    /**
     * Draws the receipt on a 930 px wide bitmap, writes it as a JPEG at quality 90 and returns a
     * fresh decode of that file. The drawing bitmap is recycled in the finally block, so the
     * caller only ever gets the copy read back from disk. BitmapFactory.decodeFile returns null
     * when the file cannot be decoded.
     */
    public Bitmap saveImagePaymentAndAccountReceivableNewFormate(JourneyPlanDO objActiveCustomer, PaymentHeaderDO objPaymentHeaderDO,
                                                                 ArrayList<PendingInvicesDO> pendingInvicesList, String recieptHeaderTypeMode, String payment_mode,
                                                                 int cashSum, ArrayList<PaymentHeaderDO> objPaymentDO, String address, String trnNo) {
        Log.d("Line-", "Utils 1859");
        Canvas canvas = null;
        Bitmap bmp = null;
        Bitmap icon = null;

        File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "PrinterTest" + "");
        sd.mkdirs();
        Random objRandom = new Random();

        // n is always in 100..200, so at most 101 file names are ever used. An existing file with
        // the chosen name is deleted before it is rewritten.
        int n = objRandom.nextInt(101);
        n = 100 + n;
        String fileName = "Image-" + n + ".jpg";
        File dest = new File(sd, fileName);


        if (dest.exists()) {
            dest.delete();


        }
        try {

            FileOutputStream out = new FileOutputStream(dest);

            int length = 400;
            if (objPaymentHeaderDO.vecPaymentDetails.size() > 0) {
                PaymentDetailDO objPaymentDetailDO = objPaymentHeaderDO.vecPaymentDetails.get(0);
                if (objPaymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                    length = 430;
                } else {
                    length = 400;
                }
                if (objPaymentDetailDO.PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
                    length = 430;
                }
            } else {
                length = 400;
            }


            // Height grows with both lists. Example: a cash receipt with 3 pending invoices and 1
            // payment header gives 400 + 3*30 + 100 + 1*30 + 100 = 720 px.
            if (pendingInvicesList != null && objPaymentDO != null) {
                length = length + pendingInvicesList.size() * 30;
                length = length + 100;
                length = length + objPaymentDO.size() * 30;
                length = length + 100;
            } else if (pendingInvicesList != null) {
                length = length + pendingInvicesList.size() * 30;
                length = length + 100;
                length = length + 100;
            } else if (objPaymentDO != null) {

                length = length + 50;
                length = length + objPaymentDO.size() * 30;
                length = length + 100;
            } else {
                length = 0;
            }
            // The x offsets used below (920, 895, 890, 830, 720) all assume this 930 px width.
            bmp = Bitmap.createBitmap(930, length, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bmp);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // A new ARGB_8888 bitmap starts fully transparent and JPEG has no alpha channel, so
            // the background must be painted white before anything else is drawn.
            canvas.drawRect(0, 0, 930, length, paint);
            String headerlogo = objPaymentHeaderDO.salesOrgCode;
            icon = getBitmapLogoRecept(headerlogo);
            canvas.drawBitmap(icon, 30, 0, null);
            String s = context.getString(R.string.receipt_voucher);
            // Centring uses 920 rather than the 930 bitmap width. Example: text 300 px wide starts
            // at x=310.
            int x = (920 - getlength(s, centerHeader_NEW())) / 2;
            canvas.drawText(s, x, 182 + 19, centerHeader_NEW());
            String no = "No.:" + objPaymentHeaderDO.receiptId;
            int y = (920 - getlength(no, centerNumber())) / 2;
            canvas.drawText(no, y, 215 + 19, centerNumber());

            Log.d("objPaymentDO ", "objPaymentDO " + objPaymentHeaderDO.branch);
            Paint recpaint = new Paint();
            recpaint.setColor(Color.BLACK);
            recpaint.setStrokeWidth(2);
            recpaint.setStyle(Paint.Style.STROKE);
            int height = 259;
            int xwidth = 65;
            int number = 835;
            int amout = 725;
            // Both amount boxes span y 259..294 (259 + 65 - 30). The box at 725..835 holds the
            // whole part and the box at 835..895 holds the fraction.
            canvas.drawRect(number, height, 895, height + xwidth - 30, recpaint);
            canvas.drawRect(amout, height, number, height + xwidth - 30, recpaint);


            // The currency label is chosen from salesOrgCode and right-aligned to end at x=720,
            // just left of the amount boxes.
            if (headerlogo.equalsIgnoreCase("auae") || headerlogo.equalsIgnoreCase("uae") || headerlogo.equalsIgnoreCase("AED")) {
                String aed = "AED.:";
                canvas.drawText(aed, 720 - getlength(aed, getPaintObjHeader()), 265 + 19, getPaintObjHeader());
            } else if (headerlogo.equalsIgnoreCase("aomn")) {
                String aed = "OMR.:";
                canvas.drawText(aed, 720 - getlength(aed, getPaintObjHeader()), 265 + 19, getPaintObjHeader());
            } else {
                String riyal = "SR.:";
                canvas.drawText(riyal, 720 - getlength(riyal, getPaintObjHeader()), 265 + 19, getPaintObjHeader());
            }
            // The printed total comes only from the first entry of objPaymentDO. It does not come
            // from objPaymentHeaderDO, whose first detail sets the height above.
            Double TotalAmount = (double) 0;
            Vector<PaymentDetailDO> vecPaymentDetails1;
            vecPaymentDetails1 = objPaymentDO.get(0).vecPaymentDetails;
            for (int i = 0; i < vecPaymentDetails1.size(); i++) {
                PaymentDetailDO objPaymentDetailDO2 = vecPaymentDetails1.get(i);
                TotalAmount = TotalAmount + StringUtils.getFloat(objPaymentDetailDO2.Amount);
            }
            // The whole part is right-aligned to end at x=830 and the fraction to end at x=890,
            // each inside its own box. Example: "1250.50" puts "1250" in the left box and "50" in
            // the right one. If the formatted amount has no '.', "00" is drawn as the fraction.
            String amount = amountFormate.format(StringUtils.getDouble("" + TotalAmount));
            if (amount.contains(".")) {

                String[] part = amount.split("\\.");


                int surahIndex = getlength(part[0], getPaintObjSigNew());
                int ayahIndex = getlength(part[1], getPaintObjSigNew());
                canvas.drawText(part[0], 830 - surahIndex, 265 + 19, getPaintObjSigNew());
                canvas.drawText(part[1], 890 - ayahIndex, 265 + 19, getPaintObjSigNew());
            } else {

                int surahIndex = getlength(amount, getPaintObjSigNew());
                int ayahIndex = getlength("00", getPaintObjSigNew());
                canvas.drawText(amount, 830 - surahIndex, 265 + 19, getPaintObjSigNew());
                canvas.drawText("00", 890 - ayahIndex, 265 + 19, getPaintObjSigNew());

            }


            String customername = objActiveCustomer.CustomerArabicName;
            String customerCode = objActiveCustomer.site;
            String currentDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan());
            String shortenedCustomerName = objActiveCustomer.siteName;
            String salesmanLoginID = preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, "");
            String routeCode = preference.getStringFromPreference("ROUTE_CODE", "");
            String timeWithSecond = CalendarUtils.getHoursAndMins();


            String finalString = printOrderHeaderPaymentReceipt(objActiveCustomer, customername, customerCode, currentDate, shortenedCustomerName, salesmanLoginID,
                    routeCode, timeWithSecond, true, objPaymentHeaderDO);
            // Header rows start at y=339 and each takes 10 px.
            String[] Array = finalString.split("\n");
            int xRowFinal = 339;
            for (int i = 0; i < Array.length; i++) {
                canvas.drawText(Array[i], 60, xRowFinal, getPaintObjHeader());
                xRowFinal = xRowFinal + 10;
            }
            // printSignatureRecept draws the signature images at xRowFinal itself, while its
            // returned caption and underline lines are drawn from xRowFinal + 20.
            xRowFinal = xRowFinal + 20;
            String header2line = "Salesman Signature";
            String header2 = "Customer Signature";

            String[] finalStringSignature = printSignatureRecept(header2line, header2, salesmansignature, clintsignature, canvas, xRowFinal);
            for (int i = 0; i < finalStringSignature.length; i++) {
                canvas.drawText(finalStringSignature[i], 10, xRowFinal + 20, getPaintObjSigNew());
                xRowFinal = xRowFinal + 10;

            }

            String textPrint = "**This is system generated document & company's stamp not required**";
            int width = getlength(textPrint, getPaintObjHeader());
            // This line is centred across the full 930 px width, unlike the titles above, which
            // centre on 920.
            int margin1 = (930 - width) / 2;
            xRowFinal += 15;
            canvas.drawText(textPrint, margin1, xRowFinal, getPaintObjHeader());
            xRowFinal = xRowFinal + 25;
            // Customer site names longer than 30 characters get 15 px of extra bottom space.
            // siteName must be non-null here.
            if (objActiveCustomer.siteName.length() > 30) {
                xRowFinal = xRowFinal + 15;
            }
            xRowFinal = xRowFinal + 5;
            // The outer border is drawn last, once xRowFinal is known, so it only encloses the
            // rows actually used. The bitmap below it stays white.
            canvas.drawRect(5, 5, 925, xRowFinal, recpaint);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled even when drawing fails. The returned image is decoded
            // from the file afterwards, so it is not affected.
            if (bmp != null) {
                bmp.recycle();
            }

            if (icon != null) {
                icon.recycle();
            }

        }

        return BitmapFactory.decodeFile(dest.getAbsolutePath());
    }

    /**
     * Builds the Arabic header rows: route, salesman number, branch, customer, receipt date and
     * payment mode. Cheque or online-transfer payments add two more rows. Each row is padded or
     * cut to 105 characters and ends with "\r\n".
     */
    private String printOrderHeaderPaymentReceiptoneRight(JourneyPlanDO objActiveCustomer, String shortenedCustomerName, String customerCode, String date, String msalesmanCode, String salesmanCode, String routeCode, String printTime, boolean showPrice,
                                                          PaymentHeaderDO objPaymentDO) {

        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);
        String modeArabic = "";
        String chequeNo = "";
        String chequeDate = "";
        String transferDate = "";
        String payment_mode = "";
        CommonDA commonDA = new CommonDA();

        String PaymentType = "";
        // With no payment details, the mode row stays empty. Any type other than CHEQUE, ONLINE or
        // POS is labelled as cash. Only CHEQUE and ONLINE set PaymentType, which selects the extra
        // rows below.
        if (objPaymentDO.vecPaymentDetails.size() > 0) {
            PaymentDetailDO objPaymentDetailDO = objPaymentDO.vecPaymentDetails.get(0);
            String cash = context.getString(R.string.cash_mode_ar);
            if (objPaymentDetailDO.PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                cash = context.getString(R.string.chaque_mode_ar);
                payment_mode = objPaymentDetailDO.ChequeNo;
                PaymentType = "CHEQUE";
                transferDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", objPaymentDetailDO.ChequeDate);
            } else if (objPaymentDetailDO.PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
                cash = context.getString(R.string.online_mode_ar);
                payment_mode = objPaymentDetailDO.ChequeNo;
                PaymentType = "ONLINE TRANSFER";
                transferDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", objPaymentDetailDO.ChequeDate);
            } else if (objPaymentDetailDO.PaymentTypeCode.equalsIgnoreCase("POS")) {
                cash = context.getString(R.string.pos_mode_ar);
            }
            modeArabic = cash;

        }
        chequeNo = payment_mode;
        chequeDate = transferDate;
        String route_no = preference.getStringFromPreference("ROUTE_CODE", "");
        String salesmanNumber = preference.getStringFromPreference(Preference.EMP_NO, "");
        String branchName = commonDA.getRouteArea(preference.getStringFromPreference("ROUTE_CODE", ""));
        String routeno = context.getString(R.string.route_no_ar) + route_no + "\n";


        String printData = String.format(("%1$-105.105s  \r\n"), routeno);
        String salesman = "";
        salesman = context.getString(R.string.salesman_code_ar);
        salesman = salesman + salesmanNumber + "\n";
        printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);


        salesman = context.getString(R.string.branch_ar);
        salesman = salesman + branchName + "\n";
        printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);

        String dateStringnew = date.trim();
        // Only the first 20 characters of the date are parsed.
        if (dateStringnew.length() >= 20) {
            dateStringnew = dateStringnew.trim().substring(0, 20);
        }
        SimpleDateFormat spf = null;
        SimpleDateFormat spca = null;

        Date newDate = null;

        try {
            spca = new SimpleDateFormat("dd/mm/yy");
            spf = new SimpleDateFormat("dd/mm/yy", new Locale("ar"));
            newDate = spca.parse(dateStringnew);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        dateStringnew = spf.format(newDate);


        salesman = context.getString(R.string.customer_ar);
        salesman = salesman + objActiveCustomer.SiteName_ar + "\n";
        printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);

        salesman = context.getString(R.string.recepitdate_ar);
        salesman = salesman + dateStringnew + "\n";
        printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);

        salesman = context.getString(R.string.payment_mode_ar);
        salesman = salesman + modeArabic + "\n";
        printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);


        if (PaymentType.equalsIgnoreCase("CHEQUE")) {
            salesman = context.getString(R.string.cheque_no_ar);
            salesman = salesman + chequeNo + " \n";
            printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);


            salesman = context.getString(R.string.cheque_date_ar);
            salesman = salesman + chequeDate + " \n";
            printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);
        }
        if (PaymentType.equalsIgnoreCase("ONLINE TRANSFER")) {
            salesman = context.getString(R.string.ref_ar);
            salesman = salesman + chequeNo + " \n";
            printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);

            salesman = context.getString(R.string.trensfer_ar);
            salesman = salesman + chequeDate + " \n";
            printData = printData + String.format(("%1$-105.105s  \r\n"), salesman);

        }
        return printData;
    }

    /**
     * Draws the two Base64-encoded signature images onto the canvas at (50, xRowFinal). Returns
     * the text rows (captions, blank rows and underlines) for the caller to draw. The "%1$1.1s" of
     * an empty string plus the following space starts every row with two spaces, and the data is
     * padded or cut to 130 characters.
     */
    public String[] printSignatureRecept(String header1, String header2, String sign1, String sign2, Canvas canvas, int xRowFinal) throws IOException {

        String printData = "";
        String data = "                                     " + header1 + "                                                " + header2 + "\n";
        printData = String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        data = "                                                                                                           \n";
        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        byte[] output;
        // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
        // returns null for bytes that are not an image, which leaves that ImageView empty.
        output = Base64.decode(sign1, Base64.DEFAULT);
        Bitmap btmap1 = BitmapFactory.decodeByteArray(output, 0, output
                .length);
        output = Base64.decode(sign2, Base64.DEFAULT);
        Bitmap btmap2 = BitmapFactory.decodeByteArray(output, 0, output
                .length);

        Log.d("output===1", sign2);
        Log.d("output===2", sign1);
        LinearLayout layout = new LinearLayout(context);
        ImageView image1 = new ImageView(context);
        image1.setLayoutParams(new LinearLayout.LayoutParams(400, 160));
        image1.setImageBitmap(btmap1);

        ImageView newad = new ImageView(context);
        newad.setLayoutParams(new LinearLayout.LayoutParams(400, 160));
        newad.setImageBitmap(btmap2);

        layout.addView(image1);
        layout.addView(newad);

        // The layout is measured at full screen size, so this bitmap is screen-sized. The two
        // signatures sit side by side at its top-left, each 400x160 px, giving 800x160 px of
        // content drawn from x=50.
        Bitmap tempBitmap = getBitmapFromView(context, layout);
        canvas.drawBitmap(tempBitmap, 50, xRowFinal, null);


        // signature underlines
        data = "                               ";
        data = data + "      -----------------------";
        data = data + "                               ";
        data = data + "                 ";
        data = data + "------------------------------------------------" + "\n";

        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);

        data = "                                                                                                           \n";
        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        printData = printData + String.format(("%1$1.1s %2$-130.130s \r\n"), "", data);
        // Each formatted row keeps the data's own "\n" before its padding and "\r\n", so splitting
        // on "\n" gives a text element followed by a blank element. The caller advances 10 px per
        // element.
        return printData.split("\n");
    }

    /**
     * Lays the view out at exactly the display's width and height and renders it into a new
     * bitmap, which the caller then owns.
     */
    private static Bitmap getBitmapFromView(Context context, View view) {

        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(displaymetrics.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(displaymetrics.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        view.draw(canvas);
        return bitmap;

    }

    /**
     * orgcode is not used, so every org code gets the same asset image.
     */
    public Bitmap getBitmapLogoRecept(String orgcode) {

        return getBitmapFromAsset("panasonic_address.png");
    }

	public Bitmap saveImagePaymentAndAccountReceivable(JourneyPlanDO jpdo, PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> pendingInvoiceDataObject,
													   String number, String address, int copies, String logoPath) {
		Log.d("Sales Print", "Line 1761");
		// Creates the PrinterTest folder on external storage if it is missing.
		File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
		file.mkdirs();
		Random rand = new Random();
		// The file number is between 100 and 200 inclusive, so names repeat across calls. A
		// leftover file with the same name is deleted first.
		int rand_int1 = rand.nextInt(101) + 100;
		String strName = "Image-" + rand_int1 + ".jpg";
		File imageFile = new File(file, strName);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		Bitmap bmp =null;
		Bitmap logo =null;
		try {
			FileOutputStream fout = new FileOutputStream(imageFile);
			// The page has a fixed size of 830 x 2000. Anything drawn below y = 2000 is clipped.
			bmp = Bitmap.createBitmap(830, 2000, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, 830, 2000, paint);        	
			String lineText = "";
			int logostart = 0;
			logo = getSalesBitmapLogo(logoPath);
			canvas.drawBitmap(logo, logostart, 0, null);
			// k is the running text baseline in pixels. Each block moves it down by its line
			// spacing.
			int k = 201;
			String headerSummaryDetails = "";

			Log.d("Sales Print", "Line 1797");
			// The date is reformatted to dd/MM/yy. The salesman is printed as "userId-userName",
			// and custArabicName is passed as it currently stands in the field.
			headerSummaryDetails = printOrderHeader(null,jpdo,
					custArabicName,
					jpdo.site,
					CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()),
					jpdo.siteName,
					preference.getStringFromPreference(Preference.USER_ID, "")+"-"+
							preference.getStringFromPreference(Preference.USER_NAME, "") ,
					preference.getStringFromPreference("ROUTE_CODE", "") ,
					CalendarUtils.getHoursAndMins(),
					true);

			String[] asTmpH = headerSummaryDetails.split("\n");

			for (int j = 0; j < asTmpH.length; j++) {
				lineText = asTmpH[j];
				canvas.drawText(lineText, 10, k, getPaintObjofHeaderInner());
				k = k + 10;

			}
			k = k+50;
			canvas.drawText("ACCOUNTS RECEIVABLE",250,k, centerHeaderNEW());
			k = k+30;
			canvas.drawText(phdo.receiptId,320,k, centerNumber());
			String headerSummaryPayment  = printTopPayment();
			String[] asTmpHeaderPayment = headerSummaryPayment.split("\n");
			// The payment block starts again from the top offset
			k = 201;
			for (int j = 0; j < asTmpHeaderPayment.length; j++) {
				lineText = asTmpHeaderPayment[j];
				canvas.drawText(lineText, 10, k, getPaintObjHeader());
				k = k + 10;

			}

			k = k+20;

			headerSummaryPayment  = printPaymentDetail(jpdo, phdo, pendingInvoiceDataObject,number,address,copies);
			String[] asPayment  = headerSummaryPayment.split("\n");
			for (int j = 0; j < asPayment .length; j++) {
				lineText = asPayment [j];
				canvas.drawText(lineText, 10, k, getPaintObjNormal());
				k = k + 20;
			}
			/**
			 *  For AccountReceivable
			 */
			k = k+30;
			String[] asPaySignature = printSignature("SALESMAN SIGNATURE", "CUSTOMER SIGNATURE","");
			for (int j = 0; j < asPaySignature.length; j++) {
				lineText = asPaySignature[j];
				// Each signature line is drawn 20 pixels below the running offset.
				canvas.drawText(lineText, 10, k+20, getPaintObjSig());
				k = k + 10;
			}

			// Uses the website field, not a parameter. It is drawn at a fixed y of 110, whatever k
			// is.
			canvas.drawText(website, 390, 110, checkNum());

			// Writes the page as a JPEG at quality 90.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
			fout.flush();
			fout.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			// Recycling frees the pixel memory right away. After this point bmp must not be drawn
			// or returned.
			if (bmp != null) {
				bmp.recycle();
			}
			if (logo != null) {
				logo.recycle();
			}
		}
		// The image is read back from the JPEG because bmp has already been recycled in finally.
		// If writing failed, decodeFile finds no readable image and returns null.
		return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
	}

	/**
	 * Clears the detail arrays and totals left from the previous print before building this one.
	 * It then picks the invoice title and the English or Arabic body, and hands both to
	 * saveImageOrder1.
	 */
	public Bitmap printOrderDetails(JourneyPlanDO jpdo,TrxHeaderDO thdo, String printFlag,boolean isduplicate, int TRX_TYPE_ORDERTEMP, String template,
									String address, String number, String website) {

		asSales = null;
		asReplaceGoods = null;
		asDamage = null;
		asOrderDetailInner = null;
		asOrderDetailInnerRight = null;
		asRetrunOrderDetailsInner = null;
		asSalesSummary = null;
		asSalesSummary1 = null;
		asCollections = null;
		Log.d("Sales Print", "Line 1879");
		totalSalesOrderPrice=0;
		netSalesOrderAmount=0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		isFirstObjCompleted = false;

		if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
			if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

			}
		}else
		{
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()) {

			}else {
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
					if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

					}
				}else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() &&
						(thdo.trxStatus != TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() || TextUtils.isEmpty(thdo.trxCode))){
					if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

					}
				}
			}
		}

		String invoiceType = "";
		String invoiceno = "";
		String transTypeValue;
		try {
			if (!TextUtils.isEmpty(thdo.trxCode)) {
				invoiceno = thdo.trxCode;
			} else {
				invoiceno = "N/A";
			}
			int spaceCount4;
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				spaceCount4 = ("Return Order#:" + invoiceno).length();
			} else {
				spaceCount4 = ("CASH INVOICE/DELIVERY CHALLAN:" + invoiceno).length();
			}
			// Centres the title on a 68-character line. For example, with no trxCode the invoice
			// number is "N/A", so "CASH INVOICE/DELIVERY CHALLAN:N/A" is 33 characters and (68 -
			// 33) / 2 = 17. "Return Order#:N/A" is 17 characters, giving 51 / 2 = 25.
			int spaceBFR = (68 - spaceCount4) / 2;
			String format = "%1$-" + spaceBFR + "." + spaceBFR + "s %2$-" + spaceCount4 + "." + spaceCount4 + "s \r\n";
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				invoiceType = "TAX CREDIT NOTE# :";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
				invoiceType = "SHORTAGE INVOICE:";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
				// A null or empty customer type is treated as cash. The "General Credit" match
				// ignores case.
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit")))
					invoiceType = "CREDIT PRE-ORDER :";
				else
					invoiceType = "CASH/TC PRE-ORDER :";
			} else {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit"))) {
					invoiceType = "TAX INVOICE CREDIT# :";
				} else {
					invoiceType = "TAX INVOICE CASH# :";
				}

			}

			/**Print body*/
			if(!(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)
									|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)
									|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_JORDAN))){

				// Org codes other than Saudi, Bahrain and Jordan use the English detail layout.
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					// isReturn is set only on this path. If an exception is thrown earlier, it
					// keeps the value from the previous print.
					isReturn = true;
					Log.d("Sales Print", "Line 1979");
					// Passes the TRX_TYPE_ORDER field (0), not the TRX_TYPE_ORDERTEMP parameter.
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1983");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}else{
				// Saudi, Bahrain and Jordan org codes use the full Arabic detail layout.
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1966");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1971");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}

			TextUtils.isEmpty("ORIGINAL");
			transTypeValue = "Original";

		} catch (Exception e) {
			e.printStackTrace();
			// On failure the title may still be empty. The image is still rendered, with
			// "ORIGINAL" in capitals instead of "Original".
			transTypeValue = "ORIGINAL";
		}
		return saveImageOrder1(jpdo, thdo,invoiceType, transTypeValue, template, address, number, website);
	}

	/**
	 * Builds the same title and body as printOrderDetails, but renders through saveImageOrdernew.
	 */
	public Bitmap printOrderDetailsNew(JourneyPlanDO jpdo,TrxHeaderDO thdo, String printFlag,boolean isduplicate, int TRX_TYPE_ORDERTEMP, String template,
									String address, String number, String website) {

		asSales = null;
		asReplaceGoods = null;
		asDamage = null;
		asOrderDetailInner = null;
		asOrderDetailInnerRight = null;
		asRetrunOrderDetailsInner = null;
		asSalesSummary = null;
		asSalesSummary1 = null;
		asCollections = null;
		Log.d("Sales Print", "Line 1879");
		totalSalesOrderPrice=0;
		netSalesOrderAmount=0;
		totalCaseQty=0;
		totaUnitQty=0;
		totalQty=0;
		isFirstObjCompleted = false;

		if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED()) {
			if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()) {

			}
		}else
		{
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() ||
					thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER()
					|| thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {

			}else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() &&
					(thdo.trxStatus != TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() || TextUtils.isEmpty(thdo.trxCode))){
				if (thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER()) {

				}
			}
		}

		String invoiceType = "";
		String invoiceno = "";
		String transTypeValue;
		try {
			if (!TextUtils.isEmpty(thdo.trxCode)) {
				invoiceno = thdo.trxCode;
			} else {
				invoiceno = "N/A";
			}
			int spaceCount4;
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				spaceCount4 = ("Return Order#:" + invoiceno).length();
			} else {
				spaceCount4 = ("CASH INVOICE/DELIVERY CHALLAN:" + invoiceno).length();
			}
			// Uses the same 68-character centring as printOrderDetails.
			int spaceBFR = (68 - spaceCount4) / 2;
			String format = "%1$-" + spaceBFR + "." + spaceBFR + "s %2$-" + spaceCount4 + "." + spaceCount4 + "s \r\n";
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				invoiceType = "TAX CREDIT NOTE# :";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
				invoiceType = "SHORTAGE INVOICE:";
			} else if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER()) {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit")))
					invoiceType = "CREDIT PRE-ORDER :";
				else
					invoiceType = "CASH/TC PRE-ORDER :";
			} else {
				if (!TextUtils.isEmpty(thdo.cutomertype) && (thdo.cutomertype.equalsIgnoreCase("General Credit"))) {
					invoiceType = "TAX INVOICE CREDIT# :";
				} else {
					invoiceType = "TAX INVOICE CASH# :";
				}

			}

			/**Print body*/
			if(!(preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)
					|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_BAHRAIN)
					|| preference.getStringFromPreference("ORG_CODE","").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_JORDAN))){

				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1979");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1983");
					asOrderDetailInner = printOrderDetailsInner(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}else{
				if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
					isReturn = true;
					Log.d("Sales Print", "Line 1966");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Returns", TRX_TYPE_ORDER);
				} else {
					isReturn = false;
					Log.d("Sales Print", "Line 1971");
					asOrderDetailInner = printOrderDetailsInnerArabicFull(template, jpdo, thdo, "Sales", TRX_TYPE_ORDER);
				}
			}

			TextUtils.isEmpty("ORIGINAL");
			transTypeValue = "Original";

		} catch (Exception e) {
			e.printStackTrace();
			transTypeValue = "ORIGINAL";
		}
		// invoiceType stays "" if an exception was thrown before it was assigned.
		return saveImageOrdernew(jpdo, thdo,invoiceType, transTypeValue, template, address, number, website);
	}

    /**
     * Returns the left-hand summary rows and leaves the matching right-hand rows in
     * asOrderDetailInnerRight. Returns null on any exception or error.
     */
    public String[] printOrderDetailsInner(String user, JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO, String TrxName,
                                           int fromWhichScreenInt) {
        Log.d("Sales Print", "Line 2132");
        try {

            // Emptying the list containers
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();
            // Cleared so that a section not printed in this call is null, rather than holding rows
            // from an earlier call.
            asSales = null;
            asReplaceGoods = null;
            asDamage = null;

            // The loop index is 1-based, so every get uses countTrx - 1. For a return order, every
            // line goes to the replacement list whatever its itemType. Other orders are split by
            // itemType, and a null itemType throws and ends in the null result.
            for (int countTrx = 1; countTrx <= trxHeaderDO.arrTrxDetailsDOs.size(); countTrx++) {

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                } else {
                    if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                            .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE()))
                        trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                    else if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                            .equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()))
                        trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                    else
                        trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                }
            }

            // With no detail lines the sales section is skipped.
            if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0)
                isFirstObjCompleted = true;

            // For a return order the normal list is always empty after the split above. So this
            // reduces to "return order named Returns" (any case), which skips straight to the
            // expired/damaged section.
            if (trxHeaderDO.arrNormalTrxDetailsDOs.size() == 0
                    && trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER() && TrxName
                    .equalsIgnoreCase("Returns")) {
                isFirstObjCompleted = true;
                isSecondObjCompleted = true;
            }

            // Totals are zeroed before each section so figures from a previous section are not
            // carried into it.
            if (!isFirstObjCompleted) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                Log.d("Sales Print", "Line 2184");
                asSales = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES",
                        fromWhichScreenInt);
            }

            // Free-goods rows are built only for sales and presales orders, and only after the
            // sales section is marked done. Setting the second flag when there are no free-goods
            // lines lets the block below run in this same call.
            if (isFirstObjCompleted && !isSecondObjCompleted
                    && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    Log.d("Sales Print", "Line 2199");
                    asReplaceGoods = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
                            "FOC-PRODUCT", fromWhichScreenInt);
                }

            }

            // Expired/damaged rows are built only once both earlier stages are marked done.
            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    Log.d("Sales Print", "Line 2212");
                    asDamage = printOrderDetailsItemInner(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
                            "EXPIRED/DAMAGED", fromWhichScreenInt);
                }
            }

            String finalOutput = "";
            String finalOutDataRight = "";

            // The summary is added only after at least one section is done. Otherwise each column
            // is a single row holding "\r".
            if (isFirstObjCompleted || isSecondObjCompleted) {

                //*** LEFT
                NumberUtils numberUtils = new NumberUtils();
                // The amount in words is taken from the formatted value parsed back, so it matches
                // the rounding of the printed figure. It is split at 43 characters: a 60-character
                // text gives characters 0 to 42 on the first line and 43 to 59 on the second.
                String tempData = numberUtils
                        .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                - trxHeaderDO.totalDiscountAmount)));
                int NoOfDataInCurrentLine = 43;
                String strLine1 = "";
                String strLine2 = "";
                if (tempData.length() > NoOfDataInCurrentLine) {
                    strLine1 = numberUtils
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(0, NoOfDataInCurrentLine);
                    strLine2 = numberUtils
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount)))
                            .substring(NoOfDataInCurrentLine, tempData.length());

                } else {
                    strLine1 = numberUtils
                            .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount)));
                }
                tempData = new NumberUtils()
                        .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                - trxHeaderDO.totalDiscountAmount)));
                if (tempData.length() > NoOfDataInCurrentLine) {
                    strLine1 = new NumberUtils()
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(0,
                                    NoOfDataInCurrentLine);
                    strLine2 = new NumberUtils()
                            .convertNumtoLetter(
                                    StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                            - trxHeaderDO.totalDiscountAmount))).substring(
                                    NoOfDataInCurrentLine, tempData.length());

                } else {
                    strLine1 = new NumberUtils()
                            .convertNumtoLetter(StringUtils.getFloat(amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount)));

                }

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    finalOutput += "";
                    finalOutput += "\r\n";
                    //FOR RIGHT
                    finalOutDataRight += "";
                    finalOutDataRight += "\r\n";
                    // Each entry pads its text to 105 characters, then adds a space and a newline.
                    // Because the text itself ends in "\n", it yields two rows. For example,
                    // "TOTAL AMOUNT\n" splits into "TOTAL AMOUNT" and a row of 93 spaces.
                    finalOutput += String.format("%1$-105.105s " + "\n", "\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "TOTAL AMOUNT\n");


                } else {
                    finalOutput += "";
                    finalOutput += "\r\n";
                    //FOR RIGHT
                    finalOutDataRight += "";
                    finalOutDataRight += "\r\n";

                    finalOutput += String.format("%1$-105.105s " + "\n", "NET SALES\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "DISCOUNT AMNT\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "TAX AMNT\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "\n");

                    finalOutput += String.format("%1$-105.105s " + "\n", "NET AMOUNT\n");
                }

                finalOutput += String.format("%1$-105.105s " + "\n", "========================================================================\n");

                if (StringUtils.roundDouble(StringUtils.getDouble(trxHeaderDO.Attribute1), 2) <= 0.00) {
                    double invoiceTAXAmount = trxHeaderDO.invoiceTAXAmount;
                }
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    // The leading "\r\n" plus these two blank rows put the figure on row 3, the
                    // same row as TOTAL AMOUNT in the left column.
                    finalOutDataRight += "\n\n";
                    // Non-return figure: total less discount and promo discount, plus line tax and
                    // invoice tax. For example, 1000 - (50 + 10) + (100 + 5) = 1045.
                    finalOutDataRight += String.format("%1$-105.105s " + "\n",
                            (amountFormate.format(trxHeaderDO.totalAmount
                                    - (trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalPromoDiscountAmount)
                                    + (trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)))
                                    + "\n");

                } else {

                    // The return-order figure leaves out the promo discount.
                    finalOutDataRight += String.format("%1$-105.105s " + "\n",
                            (amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    + trxHeaderDO.totalTAXAmount + trxHeaderDO.invoiceTAXAmount)) + "\n");


                }

                // An extra blank right-hand row is added when the amount in words needs a second
                // line.
                if (!TextUtils.isEmpty(strLine2)) {
                    finalOutDataRight += String.format("%1$-105.105s " + "\n", "\n");
                }

            }

            finalOutput += "\r\n";
            finalOutDataRight += "\r\n";
            // The right-hand column goes back through a field, not the return value. It is valid
            // only after this call and is replaced by the next one.
            asOrderDetailInnerRight = finalOutDataRight.split("\n");
            // Splitting on "\n" alone leaves "\r" at the end of rows that came from "\r\n".
            return finalOutput.split("\n");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Builds the bilingual invoice summary: an English label in 30 columns, an amount
     * right-aligned in 15, and a localized label in 25. Returns null when no section is done yet
     * or on any failure.
     */
    public String[] printOrderDetailsInnerArabicFull(String user, JourneyPlanDO jpdo, TrxHeaderDO trxHeaderDO,
                                                     String TrxName, int fromWhichScreenInt) {

        try {

            // Emptying the list containers
            trxHeaderDO.arrNormalTrxDetailsDOs.clear();
            trxHeaderDO.arrReplacementTrxDetailsDOs.clear();
            trxHeaderDO.arrFOCTrxDetailsDOs.clear();

            // Unlike the other method, return orders are split by itemType here as well.
            for (int countTrx = 1; countTrx <= trxHeaderDO.arrTrxDetailsDOs.size(); countTrx++) {

                if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                        .equalsIgnoreCase(TrxDetailsDO.get_TRX_ITEM_REPLACE()))
                    trxHeaderDO.arrReplacementTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                else if (trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1).itemType
                        .equalsIgnoreCase(TrxDetailsDO.get_TRX_FOC_ITEM()))
                    trxHeaderDO.arrFOCTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));
                else
                    trxHeaderDO.arrNormalTrxDetailsDOs.add(trxHeaderDO.arrTrxDetailsDOs.get(countTrx - 1));

            }

            // These header flags record whether free-goods and replacement lines exist, based on
            // the split just made.
            if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0)
                trxHeaderDO.isFOCExists = true;
            else
                trxHeaderDO.isFOCExists = false;

            if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0)
                trxHeaderDO.isReplacementExists = true;
            else
                trxHeaderDO.isReplacementExists = false;

            if (trxHeaderDO.arrTrxDetailsDOs.size() <= 0)
                isFirstObjCompleted = true;

            if (!isFirstObjCompleted) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                totalOrderValue = 0;
                asSales = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrNormalTrxDetailsDOs, "SALES",
                        fromWhichScreenInt);
            }

            if (isFirstObjCompleted && !isSecondObjCompleted
                    && (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER()
                    || trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())) {
                if (trxHeaderDO.arrFOCTrxDetailsDOs.size() <= 0) {
                    isSecondObjCompleted = true;
                } else if (trxHeaderDO.arrFOCTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asReplaceGoods = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrFOCTrxDetailsDOs,
                            "FOC-PRODUCT", fromWhichScreenInt);

                }
            }

            if (isFirstObjCompleted && isSecondObjCompleted) {
                if (trxHeaderDO.arrReplacementTrxDetailsDOs.size() > 0) {
                    totalCasesNew = 0;
                    totalUnitNew = 0;
                    totalDiscount = 0;
                    totalOrderValue = 0;
                    asDamage = printOrderDetailsItemInnerArabicFull(trxHeaderDO, trxHeaderDO.arrReplacementTrxDetailsDOs,
                            "EXPIRED/DAMAGED", fromWhichScreenInt);
                }
            }

            // The GST label shows the first line's tax percentage. It is 0 when there are no
            // lines.
            float CalTaxPercentage = 0.00f;

            if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                CalTaxPercentage = trxHeaderDO.arrTrxDetailsDOs.get(0).taxPercentage;
            }

            if (isFirstObjCompleted || isSecondObjCompleted) {

                String finalOutput = "";

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // The heading is printed only for non-return orders.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Invoice Summary", "",
                            context.getResources().getString(R.string.inv_summary));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "----------------", "",
                            "------------------");
                }

                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Gross Sales",
                            "" + amountFormate.format(trxHeaderDO.totalAmount),
                            "" + context.getResources().getString(R.string.gross_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Redistribution Fee",
                            "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.re_distribution));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            ("GST" + " " + amountFormate.format(CalTaxPercentage) + " @ net Sales"),
                            "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.vat_net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Excise Duty",
                            "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.excise_duty));
                }

                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // Gross sales includes the replacement amount, which the Damaged Returns row
                    // then takes back out.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Gross Sales",
                            (amountFormate
                                    .format(trxHeaderDO.totalAmount + trxHeaderDO.replacementAmount)),
                            "" + context.getResources().getString(R.string.gross_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Redistribution Fee",
                            "-" + amountFormate.format(trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.re_distribution));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Damaged Returns",
                            "-" + amountFormate.format(trxHeaderDO.replacementAmount),
                            "" + context.getResources().getString(R.string.damaged_return));
                    // Trade discount is discount plus promo discount minus the redistribution fee,
                    // so the fee is not counted twice. For example, 50 + 10 - 20 = 40.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Trade Discount",
                            "-" + amountFormate.format(trxHeaderDO.totalDiscountAmount
                                    + trxHeaderDO.totalPromoDiscountAmount - trxHeaderDO.totalDistributorDiscountAmount),
                            "" + context.getResources().getString(R.string.trade_disc));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Excise Duty",
                            "" + amountFormate.format(trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.excise_duty));
                    // Net sales adds excise duty back, and the GST row shows total tax minus
                    // excise. The two rows therefore sum to the invoice total. With total 1000,
                    // discount 50, promo 10, excise 40 and tax 100: net sales 980, GST 60, total
                    // invoice 1040.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Net Sales",
                            "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            ("GST" + " " + amountFormate.format(CalTaxPercentage) + " @ net Sales"),
                            "" + amountFormate.format(trxHeaderDO.totalTAXAmount - trxHeaderDO.totalExciseDutyAmount),
                            "" + context.getResources().getString(R.string.vat_net_sales));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Total Invoice amount",
                            "" + amountFormate.format(
                                    trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount),
                            "" + context.getResources().getString(R.string.total_inv_amt));
                    // "Others" is subtracted only from the net invoice amount and the payment
                    // rows, not from the invoice total above.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Others",
                            "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),
                            "" + context.getResources().getString(R.string.others_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            "Total Net Invoice Amount", (amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount)),
                            "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));

                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "For Payment", "",
                            "" + context.getResources().getString(R.string.for_payment));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "----------------", "",
                            "------------------");
                    // The previous balance is always printed as zero.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Previous TC Balance",
                            (amountFormate.format(0)), "" + context.getResources().getString(R.string.pre_tc_bal));
                    // Current invoice amount and total to be paid use the same formula as the
                    // total net invoice amount.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "CurrentInvoice amount",
                            "" + amountFormate.format(
                                    trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount
                                            + trxHeaderDO.totalTAXAmount),
                            context.getResources().getString(R.string.cur_inv_amnt));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Total Amount to be Paid",
                            "" + amountFormate.format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                    - trxHeaderDO.totalOtherDiscountAmount - trxHeaderDO.totalPromoDiscountAmount
                                    + trxHeaderDO.totalTAXAmount),
                            context.getResources().getString(R.string.total_amnt_to_pay));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                    // Fixed footer text. Each row is padded or cut to 70 characters.
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "NORTHWIND OFFICIAL RECEIPTS ARE COMPUTER GENERATED CONTAINING ");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "DETAILS OF YOUR ESTABLISHMENT.");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "MANUAL RECEIPTS ISSUED BY ANY NORTHWIND REPRESENTATIVE ");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "SHOULD NOT BE ACCEPTED AS THESE ARE NOT VALID.");
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line1));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line2));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n",
                            "" + context.getResources().getString(R.string.footer_line3));
                    finalOutput += String.format("%1$-70.70s  " + "\r\n", "");
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    // The dash row is cut to 80 characters.
                    finalOutput += String.format("%1$-80.80s  " + "\r\n",
                            "------------------------------------------------------------------------------------------------------------------------------------------");

                    // The return-order net amount leaves out the promo discount, but the total net
                    // invoice amount below subtracts it.
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Net Amount",
                            ("" + amountFormate
                                    .format(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount
                                            + trxHeaderDO.totalTAXAmount)),
                            context.getResources().getString(R.string.net_amount_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n", "Others",
                            "-" + amountFormate.format(trxHeaderDO.totalOtherDiscountAmount),
                            "" + context.getResources().getString(R.string.others_ar));
                    finalOutput += String.format("%1$-30.30s %2$15.15s %3$-25.25s " + "\r\n",
                            "Total Net Invoice Amount", (amountFormate.format(trxHeaderDO.totalAmount
                                    - trxHeaderDO.totalDiscountAmount - trxHeaderDO.totalOtherDiscountAmount
                                    - trxHeaderDO.totalPromoDiscountAmount + trxHeaderDO.totalTAXAmount)),
                            "" + context.getResources().getString(R.string.total_net_invoice_amt_ar));
                }

                // The three trailing "\r\n" each survive the split as a row holding "\r", because
                // those rows are not empty.
                finalOutput += "\r\n";
                finalOutput += "\r\n";
                finalOutput += "\r\n";

                return finalOutput.split("\n");
            }

            // Unlike printOrderDetailsInner, this returns null rather than a near-empty array when
            // no section is done.
            return null;


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            return null;
        }

    }

	/**
	 * Builds the printable item block for a transaction. Each item takes a code row, a description
	 * row, a SKU row and a spacer row, and the block ends with a rule row and a blank row. The
	 * result is split into one string per printer row.
	 */
	private String[] printOrderDetailsItemInner(TrxHeaderDO thdo,
												ArrayList<TrxDetailsDO> arrTrx, String commitment,int paddingL)
			throws UnsupportedEncodingException, IOException {

		Log.d("Sales Print", "Line 2558");

		// Only totalTaxAmnt is reset per call. totalCasesNew, totalUnitNew, totalDiscount,
		// totalOrderValue and netSalesOrderAmount keep adding across calls.
		totalTaxAmnt=0;

		// With zero fraction digits the tax percent prints as a whole number, so 5.0 prints as
		// "5%".
		DecimalFormat df1 = new DecimalFormat("##.###");
		df1.setMinimumFractionDigits(0);
		df1.setMaximumFractionDigits(0);

		CommonDA commonDA=new CommonDA();
		HashMap<String,String> customerSpecificCodes=commonDA.getCustomerSpecificItemCodes(thdo,preference.getStringFromPreference(Preference.EMP_NO,""));

		String line ="";
		for (int i = 0; i < arrTrx.size(); i++) {
			TrxDetailsDO trxDetailsDO = arrTrx.get(i);
			count++;
			float discAmountLine = trxDetailsDO.totalDiscountAmount;
			// The extended price is formatted with deffAmt and parsed back, so it is rounded to
			// deffAmt's precision before the discount is taken off. Totals therefore sum rounded
			// values.
			float netAmount=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			float taxAmm=StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
			float totalAmnt=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			netSalesOrderAmount +=totalAmnt;
			float eaconverted=0;
			// The conversion is looked up under itemCode+UOM. Without that entry it falls back to
			// upcforPrinting, and a value of zero or less becomes 1.
			if(trxDetailsDO.hashArrUoms!=null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM)!=null){
				eaconverted=trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM).eaConversion;
			}else {
				eaconverted = trxDetailsDO.upcforPrinting;
			}
			String priceChangeStatement="";
			float priceUsed=1;
			if(eaconverted>0) {
				priceUsed = (float) (trxDetailsDO.priceUsedLevel1);
			}else{
				eaconverted=1;
			}
			String totalpricestmt="";
			totalpricestmt=""+ trxDetailsDO.priceUsedLevel1* StringUtils.getInt(""+eaconverted);
			if(trxDetailsDO.quantityLevel2>0) {
				priceChangeStatement="+"+StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"/"+trxDetailsDO.quantityLevel3;
				String qtyPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else if(trxDetailsDO.quantityLevel3>0){
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else{
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel1);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel1)+"";
			}
			String customerSKU="";
			if(customerSpecificCodes!=null && customerSpecificCodes.containsKey(trxDetailsDO.itemCode)){
				customerSKU="Cust SKU: "+customerSpecificCodes.get(trxDetailsDO.itemCode);
			}

			int qtyData=0;
			// Quantity prints as its absolute value, so negative quantities show as positive. The
			// int cast drops any fraction.
			if(trxDetailsDO.quantityLevel1<0){
				qtyData=(int)(trxDetailsDO.quantityLevel1*-1);
			}else{
				qtyData=(int)trxDetailsDO.quantityLevel1;
			}
			String priceExc=deffAmt.format( trxDetailsDO.priceUsedLevel1);
			double totalAmntFinal=trxDetailsDO.priceUsedLevel1;
			totalCasesNew +=StringUtils.getInt(""+trxDetailsDO.quantityLevel2);
			totalDiscount +=StringUtils.getInt(""+trxDetailsDO.totalDiscountAmount);
			totalUnitNew +=StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
			totalOrderValue +=totalAmnt;
			totalTaxAmnt += trxDetailsDO.taxAmount;

			// Each %-N.Ns pads and truncates to exactly N characters, so long codes are cut to
			// keep the columns aligned. The last column is the line amount plus its tax.
			String column1cont = String.format("%1$-19.19s %2$-10.10s %3$-10.10s  %4$-8.8s %5$4.4s %6$15.15s\r\n",
					trxDetailsDO.itemCode, "  "+qtyData+" "+trxDetailsDO.UOM, amountFormate.format(trxDetailsDO.priceUsedLevel1MRP)+"     ",amountFormate.format(trxDetailsDO.priceUsedLevel1), df1.format(trxDetailsDO.taxPercentage)+"%" ,
					amountFormate.format(totalAmnt+trxDetailsDO.taxAmount));
			line+=column1cont;
			String itemdescription="" + trxDetailsDO.itemDescription;
			String column2cont = String.format("%1$-36.36s %2$36.36s\r\n",
					itemdescription, "");
			line+=column2cont;
			// Return orders also print the line's reference code (Attribute7) next to the SKU.
			// Other types print the SKU alone. The row is printed even when no customer SKU
			// exists.
			if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
				String column3cont = String.format("%1$-36.36s %2$36.36s\r\n",
						"" + customerSKU, "Reference Code : "+trxDetailsDO.Attribute7);
				line+=column3cont;
			}else{

				String column3cont = String.format("%1$-70.70s\r\n",
						"" + customerSKU);
				line+=column3cont;
			}
			// A blank spacer row follows an item only while count differs from the list size.
			if (count != arrTrx.size()) {
				String column4cont = String.format("%1$-100.100s\r\n",
						"                                                          ");
				line+=column4cont;
			}

		}

		// The first call sets isFirstObjCompleted, and every later call sets isSecondObjCompleted.
		if (isFirstObjCompleted) {
			isSecondObjCompleted=true;
		}else{
			isFirstObjCompleted=true;
		}
		String column1cont = String.format("%1$-100.100s \r\n","=======================================================================");

		line+=column1cont;
		String finalSpaceStr = "\r\n";

		line+=finalSpaceStr;

		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty=0;

		totalSalesOrderPrice=0;

		// Splitting on "\n" leaves the "\r" at the end of each row, and String.split drops the
		// trailing empty string.
		return (line.split("\n"));
	}

	/**
	 * Price-change layout with narrower columns. It shows the formatted unit price and the
	 * discounted net amount, and has no SKU row. It adds no blank row after the rule, and it
	 * resets no totals other than totalTaxAmnt.
	 */
	private String[] printOrderPricechangeDetailsItemInner(TrxHeaderDO thdo,ArrayList<TrxDetailsDO> arrTrx)
			throws UnsupportedEncodingException, IOException {

		Log.d("Sales Print", "Line 2558");

		totalTaxAmnt=0;

		DecimalFormat df1 = new DecimalFormat("##.###");
		df1.setMinimumFractionDigits(0);
		df1.setMaximumFractionDigits(0);

		CommonDA commonDA=new CommonDA();
		HashMap<String,String> customerSpecificCodes=commonDA.getCustomerSpecificItemCodes(thdo,preference.getStringFromPreference(Preference.EMP_NO,""));

		String line ="";
		for (int i = 0; i < arrTrx.size(); i++) {
			TrxDetailsDO trxDetailsDO = arrTrx.get(i);
			count++;
			float discAmountLine = trxDetailsDO.totalDiscountAmount;
			float netAmount=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			float taxAmm=StringUtils.getFloat(deffAmt.format((trxDetailsDO.priceUsedLevel2 * trxDetailsDO.quantityLevel2) + (trxDetailsDO.priceUsedLevel3 * trxDetailsDO.quantityLevel3)));
			float totalAmnt=(StringUtils.getFloat(deffAmt.format(trxDetailsDO.priceUsedLevel1 * trxDetailsDO.quantityLevel1)) - (discAmountLine));
			netSalesOrderAmount +=totalAmnt;
			float eaconverted=0;
			if(trxDetailsDO.hashArrUoms!=null && trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM)!=null){
				eaconverted=trxDetailsDO.hashArrUoms.get(trxDetailsDO.itemCode+trxDetailsDO.UOM).eaConversion;
			}else {
				eaconverted = trxDetailsDO.upcforPrinting;
			}
			String priceChangeStatement="";
			float priceUsed=1;
			if(eaconverted>0) {
				priceUsed = (float) (trxDetailsDO.priceUsedLevel1);
			}else{
				eaconverted=1;
			}
			String totalpricestmt="";
			totalpricestmt=""+ trxDetailsDO.priceUsedLevel1* StringUtils.getInt(""+eaconverted);
			if(trxDetailsDO.quantityLevel2>0) {
				priceChangeStatement="+"+StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"/"+trxDetailsDO.quantityLevel3;
				String qtyPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel2)+"";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else if(trxDetailsDO.quantityLevel3>0){
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel3);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel3)+"";
			}else{
				priceChangeStatement="+0/ "+StringUtils.getInt(""+trxDetailsDO.quantityLevel1);
				String qtyPrice="0";
				String unitPrice=StringUtils.getInt(""+trxDetailsDO.quantityLevel1)+"";
			}
			String customerSKU="";
			if(customerSpecificCodes!=null && customerSpecificCodes.containsKey(trxDetailsDO.itemCode)){
				customerSKU="Cust SKU: "+customerSpecificCodes.get(trxDetailsDO.itemCode);
			}


			int qtyData=0;
			if(trxDetailsDO.quantityLevel1<0){
				qtyData=(int)(trxDetailsDO.quantityLevel1*-1);
			}else{
				qtyData=(int)trxDetailsDO.quantityLevel1;
			}
			String column1cont="";
			String priceExc=deffAmt.format( trxDetailsDO.priceUsedLevel1);

			// Row width is fixed by the format: 12+1+12+1+8+2+9+1+9+1+15 = 71 characters before
			// "\r\n".
			column1cont = String.format("%1$-12.12s %2$-12.12s %3$-8.8s  %4$9.9s %5$9.9s %6$15.15s\r\n",
					trxDetailsDO.itemCode, "  "+qtyData+" "+trxDetailsDO.UOM, priceExc,amountFormate.format(netAmount), df1.format(trxDetailsDO.taxPercentage)+"%" , amountFormate.format(totalAmnt+trxDetailsDO.taxAmount));

			line+=column1cont;
			String column2cont = String.format("%1$-36.36s %2$36.36s\r\n",
					"" + trxDetailsDO.itemDescription, "");
			line +=column2cont;
			if (count != arrTrx.size()) {
				column1cont = String.format("%1$-100.100s\r\n",
						"                                                          ");
				line +=column1cont;
			}
		}

		if (isFirstObjCompleted) {
			isSecondObjCompleted=true;
		}else{
			isFirstObjCompleted=true;
		}
		String column1cont = String.format("%1$-100.100s \r\n","=======================================================================");

		line+=column1cont;

		return (line.split("\n"));
	}

/**
 * Builds the item lines and totals for one section of the printout and returns them as lines split
 * on "\n".
 */
private String[] printOrderDetailsItemInnerArabicFull(TrxHeaderDO mObjTrxHeaderDO, ArrayList<TrxDetailsDO> arrTrxDetailsDO,String itemHeaderPrint, int mDevInfoType)
        throws UnsupportedEncodingException, IOException{

    // Only totalTaxAmnt is reset per call. count, totalCasesNew, totalUnitNew, totalDiscount,
    // totalOrderValue and netSalesOrderAmount keep adding up across calls on the same instance.
    totalTaxAmnt = 0f;
    double totalInternalVatAmnt = 0.0f, totalExciseAmnt = 0.0;
    DecimalFormat mdf = new DecimalFormat("##.###");
    mdf.setMinimumFractionDigits(2);
    mdf.setMaximumFractionDigits(2);
    String itemCode = "";
    float  totalSchAmnt = 0;

    String itemRow = "";
    TrxDetailsDO mObjTrxDetailsDO = null;
    float itemDiscountAmount;
    float qty;
    int caseQty, unitQty;
    float totalPrice;
    double priceDouble;
    float totalCases = 0.0f;
    float totalUnit = 0.0f;
    double totalDistributorDiscountAmnt = 0.0;
    double dtotalTaxAmnt = 0.0, dTotalNetAmnt = 0.0,dTotalGrossAmnt=0.0, dTotalAmntWithExcise = 0.0;
    for (int i = 0; i < arrTrxDetailsDO.size(); i++) {
        mObjTrxDetailsDO = arrTrxDetailsDO.get(i);
        count++;


        itemDiscountAmount = mObjTrxDetailsDO.totalDiscountAmount;

        qty = mObjTrxDetailsDO.quantityLevel1;
        priceDouble = mObjTrxDetailsDO.priceUsedLevel1;
        // The line value is the level 2 amount plus the level 3 amount, passed through deffAmt,
        // minus the item discount. For example, 2 × 10 + 4 × 1.5 = 26, and a discount of 1 gives
        // 25.
        totalPrice = StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3))-itemDiscountAmount;
        totalSchAmnt += StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3))-itemDiscountAmount;
        // The gross total uses the same formatted amount without subtracting the discount.
        dTotalGrossAmnt += StringUtils.getFloat(deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2*mObjTrxDetailsDO.quantityLevel2 +
                mObjTrxDetailsDO.priceUsedLevel3*mObjTrxDetailsDO.quantityLevel3));
        totalInternalVatAmnt = mObjTrxDetailsDO.taxAmount;
        netSalesOrderAmount += totalPrice;

        itemCode = mObjTrxDetailsDO.UOM;

        float ea = 0;
        if (mObjTrxDetailsDO.hashArrUoms != null && mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + mObjTrxDetailsDO.UOM) != null) {
            ea = mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode).eaConversion;
        } else {
            ea = mObjTrxDetailsDO.upcforPrinting;
        }
        String itemUomLevel1 = "";
        if (mObjTrxDetailsDO.hashArrUoms != null && mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + mObjTrxDetailsDO.UOM) != null) {
            itemUomLevel1 = "" + ((BaseActivity) context).getLowestUom(mObjTrxDetailsDO.hashArrUoms).UOM;
        }
        String uom = "";
        // A non-positive conversion factor falls back to 1, and the line's own UOM is used.
        if (ea > 0) {
            priceDouble = arrTrxDetailsDO.get(i).priceUsedLevel1;
            uom = itemUomLevel1;
        } else {
            ea = 1;
            uom = itemCode;
        }

        String price = "" + (mObjTrxDetailsDO.priceUsedLevel1 * StringUtils.getInt("" + ea));
        String fullQty = "";
        if (mObjTrxDetailsDO.quantityLevel2 > 0) {


            caseQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel2);
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
            fullQty = "+" + caseQty + "/" + mObjTrxDetailsDO.quantityLevel3;

        } else if (mObjTrxDetailsDO.quantityLevel3 > 0) {

            caseQty = 0;
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
            fullQty = "+" + caseQty + "/ " + unitQty;

        } else {

            caseQty = 0;
            unitQty = StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel1);
            fullQty = "+" + caseQty + "/ " + unitQty;

        }


        String discountedUnitprice = deffAmt.format(mObjTrxDetailsDO.priceUsedLevel2);
        String discountedUnitPriceWithvat=deffAmt.format(mObjTrxDetailsDO.priceUsedLevel3);
        double discountedunitPriceWithoutvat=mObjTrxDetailsDO.priceUsedLevel1;

        totalDistributorDiscountAmnt += mObjTrxDetailsDO.DistributorDiscount;
        totalCasesNew = totalCasesNew + StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel2);
        totalDiscount += StringUtils.roundFloat(mObjTrxDetailsDO.totalDiscountAmount, 2);
        totalUnitNew = totalUnitNew + StringUtils.getInt("" + mObjTrxDetailsDO.quantityLevel3);
        totalOrderValue += totalPrice;
        totalTaxAmnt += mObjTrxDetailsDO.taxAmount;
        double netAmount = totalPrice;
        String sTaxPercentage=StringUtils.getStringFromDouble(mObjTrxDetailsDO.taxPercentage);
        // Keeps only the text before the first dot, so a percentage rendered as 5.0 prints as 5.
        sTaxPercentage = sTaxPercentage.split("\\.")[0];

        if(mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
        {
            // Each %-n.ns field pads and also cuts to n characters, so item codes longer than 5
            // characters are truncated and the columns stay aligned on the fixed-width printout.
            // Each sales item takes three lines: cases with the level 2 price, units with the
            // level 3 price, then both descriptions.
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                    mObjTrxDetailsDO.itemCode.trim(), "",
                    (int) mObjTrxDetailsDO.quantityLevel2 + "/",
                    amountFormate.format(StringUtils.getDouble(discountedUnitprice)) + "/",
                    "" + amountFormate.format(mObjTrxDetailsDO.totalDiscountAmount),
                    "" + amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount),
                    amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount + netAmount),
                    amountFormate.format(mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount) + " " + sTaxPercentage + "%",
                    "" + amountFormate.format(mObjTrxDetailsDO.taxAmount + netAmount));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-6.6s %6$-6.6s %7$-7.7s %8$-9.9s %9$-7.7s \r\n",
                    "", "", "" + mObjTrxDetailsDO.quantityLevel3,
                    "" + amountFormate.format(StringUtils.getDouble(discountedUnitPriceWithvat)),
                    "", "", "", "", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-70.70s  \r\n", "",
                    mObjTrxDetailsDO.itemDescription.trim() + " " + mObjTrxDetailsDO.itemAltDescription.trim());
        }
        else
        {
            UOMConversionFactorDO uomConversion = mObjTrxDetailsDO.hashArrUoms != null ? mObjTrxDetailsDO.hashArrUoms.get(mObjTrxDetailsDO.itemCode + TrxDetailsDO.getItemUomLevel1()) : null;
            // Zero when the item's level-1 UOM has no conversion or its factor is not positive.
            int eaPerCase = uomConversion != null && (int) uomConversion.eaConversion > 0 ? (int) uomConversion.eaConversion : 0;
            // The return layout has ten columns, including reason, batch and units per case. Its
            // totals row below uses the same format so the figures line up.
            itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    mObjTrxDetailsDO.itemCode.trim(), "",
                    mObjTrxDetailsDO.reason,
                    mObjTrxDetailsDO.batchCode,
                    "" + eaPerCase,
                    (int) mObjTrxDetailsDO.quantityLevel2 + "/",
                    amountFormate.format(StringUtils.getDouble(discountedUnitprice)) + "/",
                    amountFormate.format(mObjTrxDetailsDO.exciseDutyAmount),
                    amountFormate.format(mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount) + " " + sTaxPercentage + "%",
                    "" + amountFormate.format(mObjTrxDetailsDO.taxAmount + netAmount));
            itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                    "", "", "", "", "", "" + mObjTrxDetailsDO.quantityLevel3,
                    "" + amountFormate.format(StringUtils.getDouble(discountedUnitPriceWithvat)), "", "", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-70.70s  \r\n", "",
                    mObjTrxDetailsDO.itemDescription.trim() + " " + mObjTrxDetailsDO.itemAltDescription.trim());
        }

        totalCases += (int) mObjTrxDetailsDO.quantityLevel2;
        totalUnit += mObjTrxDetailsDO.quantityLevel3;
        dTotalAmntWithExcise += mObjTrxDetailsDO.exciseDutyAmount + netAmount;
        dtotalTaxAmnt += mObjTrxDetailsDO.taxAmount - mObjTrxDetailsDO.exciseDutyAmount;
        dTotalNetAmnt += netAmount + mObjTrxDetailsDO.taxAmount;
        totalExciseAmnt += mObjTrxDetailsDO.exciseDutyAmount;
    }
    // Only the first section's distributor discount is copied to the header. Later calls leave
    // that header value as it is.
    if (!isFirstObjCompleted)
        mObjTrxHeaderDO.totalDistributorDiscountAmount = totalDistributorDiscountAmnt;
    // The first call on this instance sets isFirstObjCompleted and the second sets
    // isSecondObjCompleted. Later calls change neither, so the flags record how many sections this
    // object has printed.
    if (isFirstObjCompleted)
        isSecondObjCompleted = true;
    else
        isFirstObjCompleted = true;

    // %-80.80s cuts the longer dash string down to 80 characters.
    itemRow = itemRow + String.format("%1$-80.80s  \r\n",
            "------------------------------------------------------------------------------------------------------------------------------------------");
    itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n"
            , "", "", context.getResources().getString(R.string.total));
    if (mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
        itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                "", "", " Total ", (int) totalCases + "/" + (int) totalUnit,
                amountFormate.format(totalDiscount),
                "" + amountFormate.format(totalExciseAmnt),
                "" + amountFormate.format(dTotalAmntWithExcise),
                "" + amountFormate.format(dtotalTaxAmnt),
                "" + amountFormate.format(dTotalNetAmnt));
    } else {
        itemRow = itemRow + String.format("%1$-10.10s %2$-3.3s %3$12.12s %4$8.8s %5$-4.4s %6$-6.6s %7$-11.11s %8$-6.6s %9$-9.9s %10$-7.7s \r\n",
                "", "", "", "", "Total", (int) totalCases + "/" + (int) totalUnit, "",
                "" + amountFormate.format(totalExciseAmnt),
                "" + amountFormate.format(dtotalTaxAmnt),
                "" + amountFormate.format(dTotalNetAmnt));
    }

    if (mObjTrxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
        // empty FOC section when the order has no free goods
        if (!isSecondObjCompleted && !mObjTrxHeaderDO.isFOCExists) {
            itemRow = itemRow + String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n",
                    "", "", " FOC " + context.getResources().getString(R.string.foc), "", "", "", "", "", "");
            itemRow = itemRow + String.format("%1$-80.80s  \r\n",
                    "------------------------------------------------------------------------------------------------------------------------------------------");
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "",
                    context.getResources().getString(R.string.total));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    "", "", " Total ", "0/ 0", "", "0.00", "0.00", "0.00", "0.00");
        }
        // empty damaged-return section when the order has no replacements
        if (isFirstObjCompleted && !mObjTrxHeaderDO.isReplacementExists) {
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
            itemRow = itemRow + String.format("%1$-5.5s %2$-40.40s  \r\n", "",
                    "DAMAGED RETURN " + context.getResources().getString(R.string.damage));
            itemRow = itemRow + String.format("%1$-80.80s  \r\n",
                    "------------------------------------------------------------------------------------------------------------------------------------------");
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-20.20s\r\n", "", "",
                    context.getResources().getString(R.string.total));
            itemRow = itemRow + String.format("%1$-5.5s %2$-7.7s %3$-6.6s %4$-7.7s %5$-8.8s %6$-5.5s %7$-7.7s %8$-7.7s %9$-7.7s \r\n",
                    "", "", " Total ", "0/ 0", "", "0.00", "0.00", "0.00", "0.00");
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
            itemRow = itemRow + String.format("%1$-70.70s  \r\n", "");
        }
    }

    // After split("\n") each element keeps its trailing "\r". This extra "\r\n" leaves one "\r"
    // element as a closing blank line, and split drops the empty string after it.
    itemRow = itemRow + "" + "\r\n";

    totalCaseQty = 0;
    totaUnitQty = 0;
    totalQty = 0;
    totalSalesOrderPrice = 0.0f;
    return itemRow.split("\n");
}

 /**
  * The output grows by the border on every side. A 100 × 50 bitmap with borderSize 10 becomes 120
  * × 70, filled white, with the same config as the source.
  */
 private Bitmap addWhiteBorder1(Bitmap bmp, int borderSize) {
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        Bitmap bmpWithBorder = Bitmap.createBitmap((width + 2*borderSize), (height + 2*borderSize), bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Builds the return-order table as text lines, preceded by two blank lines and a column
     * header.
     */
    private String[] printRetrunOrderDetailsInner(JourneyPlanDO mObjJourneyPlanDO, TrxHeaderDO mObjTrxHeaderDO)
            throws UnsupportedEncodingException, IOException {
        String INDENT = "";
        INDENT = "\r\n" + "\r\n";
        String itemRow = "";
        itemRow = INDENT + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s" +
                        "\r\n", "S.no", "CUST ART CODE", "ART SAP CODE",
                "PRODUCT DESCRIPTION", "BARCODE", "UOM", "RETURN QTY", "REASON", "REMARKS", "EXPIRY DATE");

        itemRow = itemRow + writehorinzontaldivider();
        itemRow = itemRow + "\r\n";

        for (int i = 0; i < mObjTrxHeaderDO.arrTrxDetailsDOs.size(); i++) {
            String uom = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).UOM;
            String price = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).quantityLevel1);

            String totalQty = "";
            // The quantity column depends on status. Pending and rejected show the requested
            // quantity, approved shows the approved one, and any other status shows the collected
            // one.
            if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).requestedBU);
            } else if (mObjTrxHeaderDO.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).approvedBU);
            } else {
                totalQty = "" + deffAmt.format(mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).collectedBU);
            }
            // Converts yyyy-MM-dd to dd/MM/yyyy for the expiry column.
            String expiryTime = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).expiryDate);
            String itemDescription = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).itemDescription.trim();
            // Description, note and reason are cut to 16, 11 and 11 characters to fit their
            // columns.
            if (itemDescription.length() > 16)
                itemDescription = itemDescription.substring(0, 16);
            String sNote = "N/A";
            if (!mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.equalsIgnoreCase("")) {
                // escape stray '%' so the note can be URL-decoded
                String pattern = "%(?![0-9a-fA-F]{2})";
                sNote = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxDetailsNote.replaceAll(pattern, "%25");
                sNote = "" + URLDecoder.decode(sNote);
                sNote = sNote.trim();
            }

            if (sNote.length() > 11)
                sNote = sNote.substring(0, 11);
            String strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason;
            // For the reason "Other", the reason code is printed when present; otherwise the
            // reason itself is kept.
            if (mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason.equalsIgnoreCase("Other")) {
                strReason = "";
                if (!mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode.equalsIgnoreCase("")) {
                    strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).trxReasonCode;
                    strReason = strReason.trim();
                } else {
                    strReason = "" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).reason;
                }
            }

            if (strReason.length() > 11)
                strReason = strReason.substring(0, 11);

            // serial numbers on the print start at 1
            itemRow = itemRow + "" + String.format("%1$-5.5s %2$-17.17s %3$-17.17s %4$-21.21s %5$12.12s %6$5.5s  %7$12.12s %8$12.12s %9$10.10s %10$15.15s" +
                            "\r\n", (i + 1), "", getItemCode("" + mObjTrxHeaderDO.arrTrxDetailsDOs.get(i).itemCode.trim()), itemDescription, "N/A",
                    uom, totalQty, strReason, sNote, expiryTime);

        }
        // A 68-dash line closes the table.
        itemRow = itemRow + String.format("%1$68.68s\r\n", "--------------------------------------------------------------------");
        String INDENT1 = "";
        INDENT1 = "\r\n";
        itemRow = itemRow + INDENT1;

        return itemRow.split("\n");
    }

   public Bitmap saveImageOrdernew(JourneyPlanDO objJourneyPlanDO, TrxHeaderDO objTrxHeaderDO,
                                         String strDistributorName, String strBranchName, String strRepName,
                                         String strOriginalName, String newCopy, String date) {

       Log.d("Sales Print", "Line 2875");
       Bitmap SmyImg = null;
       Canvas canvas;
       Paint paint;
       int a=0;
       SettingsOrgDA dbasettings=new SettingsOrgDA();
       boolean FOC_NEW_PRINT_SALES_ORG = dbasettings.getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());
       FileOutputStream out = null;
       String filename = "";
       File sd = new File(Environment.getExternalStorageDirectory()
               .getAbsolutePath()
               + "/PrinterTest");

       sd.mkdirs();
       // File names run from Image-100.jpg to Image-200.jpg, so repeated prints can reuse a name.
       // Any existing file with that name is deleted first.
       int rnd = new Random().nextInt(101) + 100;
       filename = "Image-" + rnd + ".jpg";
       final File dest = new File(sd, filename);
       if (dest.exists()) {
           dest.delete();
       }
       canvas = null;
       try {
           if (!strOriginalName.equalsIgnoreCase("OrderSummary")) {
               out = new FileOutputStream(dest);
               int a1 = this.asSales != null?this.asSales.length:0;
               int a2 = this.asReplaceGoods != null?this.asReplaceGoods.length:0;
               int a3 = this.asDamage != null?this.asDamage.length:0;
               if(FOC_NEW_PRINT_SALES_ORG){
                   if(asReplaceGoods!=null)
                   a = (((a1 + a2 + a3)*10 - 40) *3)/2 ;
                   else
                       a = (1256 + ((a1 + a2 + a3)*20 - 40) *3)/2;
               }
               Log.d("Sales Print UAE","UAE salesHeight "+a1);
               Log.d("Sales Print UAE","UAE freeGoodsHeight "+a2);
               Log.d("Sales Print UAE","UAE damageHeight "+a3);
               a = a1 + a2 + a3;
               // The page is a fixed 1500 × 1500 ARGB bitmap, filled white before the sales
               // content is drawn onto it.
               SmyImg = Bitmap.createBitmap(1500, 1500, Bitmap.Config.ARGB_8888);
               canvas = new Canvas(SmyImg);
               paint = new Paint();
               paint.setColor(Color.WHITE);
               canvas.drawRect(0, 0, 1500, 1500, paint);
               getSalesInnerNew(canvas, strRepName, objJourneyPlanDO, 131, strBranchName, strDistributorName, objTrxHeaderDO, "ORIGINAL",40, 3);
           }
           SmyImg.compress(Bitmap.CompressFormat.JPEG, 90, out);
           out.flush();
           out.close();
       } catch (Exception e) {
           e.printStackTrace();
       } finally {
           if (SmyImg != null) {
               // The drawing bitmap is recycled once it has been written. The caller gets a
               // separate bitmap decoded from the JPEG file.
               SmyImg.recycle();
           }
       }
       // decodeFile returns null when the file is missing or cannot be decoded.
       return BitmapFactory.decodeFile(dest.getAbsolutePath());
   }

    public Bitmap saveImageOrder(JourneyPlanDO jpdo, TrxHeaderDO thdo, String MsgEnglish, String MsgArabic, String MsgUAE,
                                 String flag,String DistributionCode,String DistributionName) {
        Log.d("Sales Print", "Line 2875");
        boolean isNewLayout = false;
        // This setting picks between the two-pass new layout (passes 1 and 2) and the single-pass
        // old layout (pass 3).
        isNewLayout = new SettingsOrgDA().getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        // The mkdirs result is ignored. The folder may already exist, and a failure only shows up
        // when the stream is opened.
        path.mkdirs();
        Random rand = new Random();
        // nextInt(101) + 100 gives 100 to 200 inclusive, so only 101 file names ever occur and
        // later prints reuse them.
        String imageName = "Image-" + (rand.nextInt((200 - 100) + 1) + 100);
        imageName += ".jpg";
        File imageFile = new File(path, imageName);
        // An earlier file with the same name is removed so the new render replaces it.
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Bitmap bmp = null;
        int height = 0;

        try {
            FileOutputStream fos;

            // Compared case-insensitively. An order summary labels every pass "COPY". Any other
            // flag labels the first pass "ORIGINAL" and a second pass "COPY".
            if (flag.equalsIgnoreCase("OrderSummary")) {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (!isNewLayout) {
                    Log.d("Sales Print ", " salesHeight " + salesHeight);
                    Log.d("Sales Print ", " freeGoodsHeight " + goodsHeight);
                    Log.d("Sales Print ", " damageHeight " + damageHeight);
                }

                // Height is 30 pixels per row plus a fixed 880. For example, 5 sales, 2 replace
                // and 0 damage rows give 7 * 30 + 950 - 70 = 1090. With no rows at all it is 880.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                // ARGB_8888 takes 4 bytes per pixel, so a 920 x 1090 image holds about 4 MB until
                // it is recycled below.
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                // A new ARGB bitmap starts fully transparent and JPEG stores no alpha, so the page
                // is filled white before anything is drawn.
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 2938");
                        // The first pass starts at y = 40 and returns the y where it stopped. The
                        // replace-goods pass continues from that y, so the two passes must keep
                        // this order.
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 2942");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 2946");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 2954");
                    // Same two-pass order as the Arabic branch: the offset returned by pass 1 is
                    // where pass 2 starts drawing.
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 2957");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 2961");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3);
                }
            } else {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (isNewLayout) {
                    if (asReplaceGoods != null) {
                        int newLayoutHeight = (((salesHeight + goodsHeight + damageHeight) * 10 - 40) * 3) / 2;
                    } else {
                        int newLayoutHeight = (1256 + ((salesHeight + goodsHeight + damageHeight) * 20 - 40) * 3) / 2;
                    }
                }
                Log.d("Sales Print UAE", "UAE salesHeight " + salesHeight);
                Log.d("Sales Print UAE", "UAE freeGoodsHeight " + goodsHeight);
                Log.d("Sales Print UAE", "UAE damageHeight " + damageHeight);
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                }

                // Same height rule as the order-summary branch: rows * 30 + 880.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 3011");
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 3014");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 3020");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 3027");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 3032");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 3036");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3);
                }
            }

            // The JPEG is written at quality 90. The caller gets the image decoded back from this
            // file, not the bitmap drawn here.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling is allowed here because bmp is never returned. The result is decoded fresh
            // from the file.
            if (bmp != null) {
                bmp.recycle();
            }
        }
        // If the write failed, the file may be missing or incomplete, and decodeFile then returns
        // null.
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

    /******* - create image end - *********/

    public Bitmap saveImageOrder1(JourneyPlanDO jpdo, TrxHeaderDO thdo, String MsgEnglish, String MsgArabic, String MsgUAE,
                                  String flag,String DistributionCode,String DistributionName) {
        // Same steps, sizes and labels as saveImageOrder, so a change to one usually has to be
        // made in the other as well.
        Log.d("Sales Print", "Line 2875");
        boolean isNewLayout = false;
        isNewLayout = new SettingsOrgDA().getPrinterTypeForSalesOrg(SettingsDO.get_FOC_NEW_PRINT_SALES_ORG());

        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        path.mkdirs();
        Random rand = new Random();
        String imageName = "Image-" + (rand.nextInt((200 - 100) + 1) + 100);
        imageName += ".jpg";
        File imageFile = new File(path, imageName);
        if (imageFile.exists()) {
            imageFile.delete();
        }
        Bitmap bmp = null;
        int height = 0;

        try {
            FileOutputStream fos;

            if (flag.equalsIgnoreCase("OrderSummary")) {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (!isNewLayout) {
                    Log.d("Sales Print ", " salesHeight " + salesHeight);
                    Log.d("Sales Print ", " freeGoodsHeight " + goodsHeight);
                    Log.d("Sales Print ", " damageHeight " + damageHeight);
                }

                // Height is rows * 30 + 880. For example, 7 rows give 1090 pixels.
                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 2938");
                        // The offset returned by pass 1 is the starting y for pass 2.
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 2942");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 2946");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 2954");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 2957");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 2961");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", 40, 3);
                }
            } else {
                fos = new FileOutputStream(imageFile);
                height = 0;
                int salesHeight = asSales != null ? asSales.length : 0;
                int goodsHeight = asReplaceGoods != null ? asReplaceGoods.length : 0;
                int damageHeight = asDamage != null ? asDamage.length : 0;

                if (isNewLayout) {
                    if (asReplaceGoods != null) {
                        int newLayoutHeight = (((salesHeight + goodsHeight + damageHeight) * 10 - 40) * 3) / 2;
                    } else {
                        int newLayoutHeight = (1256 + ((salesHeight + goodsHeight + damageHeight) * 20 - 40) * 3) / 2;
                    }
                }
                Log.d("Sales Print UAE", "UAE salesHeight " + salesHeight);
                Log.d("Sales Print UAE", "UAE freeGoodsHeight " + goodsHeight);
                Log.d("Sales Print UAE", "UAE damageHeight " + damageHeight);
                if (thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {

                }

                height = height + (((salesHeight + goodsHeight + damageHeight) * 30) + 950) - 70;
                bmp = Bitmap.createBitmap(920, height, Bitmap.Config.ARGB_8888);
                Canvas dc = new Canvas(bmp);
                Paint xy = new Paint();
                xy.setColor(Color.WHITE);
                dc.drawRect(0, 0, 920, height, xy);

                // the Saudi org prints with the Arabic layout
                if (preference.getStringFromPreference("ORG_CODE", "").equalsIgnoreCase(AppConstants.SALES_ORG_CODE_SAUDI_)) {
                    if (isNewLayout) {
                        Log.d("Sales Print", "Line 3011");
                        int offset = getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1, DistributionCode, DistributionName);
                        if (asReplaceGoods != null) {
                            Log.d("Sales Print", "Line 3014");
                            getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2, DistributionCode, DistributionName);
                        }
                    } else {
                        Log.d("Sales Print", "Line 3020");
                        getSalesInnerArabicFull(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3, DistributionCode, DistributionName);
                    }
                } else if (isNewLayout) {
                    Log.d("Sales Print", "Line 3027");
                    int offset = getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 1);
                    if (asReplaceGoods != null) {
                        Log.d("Sales Print", "Line 3032");
                        getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "COPY", offset, 2);
                    }
                } else {
                    Log.d("Sales Print", "Line 3036");
                    getSalesInner(dc, MsgUAE, jpdo, 131, MsgArabic, MsgEnglish, thdo, "ORIGINAL", 40, 3);
                }
            }

            // The caller receives the bitmap decoded from this file, so bmp can be recycled in
            // finally.
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
        }
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

    /**
     * Returns a new bitmap, 2 * borderSize larger in each dimension, with bmp centred on white.
     * For example, 500 x 500 with border 2 gives 504 x 504. The input bitmap is left as it is.
     */
    private Bitmap addWhiteBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Same as addWhiteBorder but with a black fill, so only the border strip shows black around
     * bmp.
     */
    private Bitmap addBlackBorder(Bitmap bmp, int borderSize) {
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.BLACK);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }

    /**
     * Copies the client and salesman signatures and taxCode from thdo into fields, then draws two
     * boxes at x = 0 and x = 500, 10 pixels below sethight. Returns sethight unchanged, or 0 if
     * drawing throws.
     */
    private int getSalesInnerNew1(Canvas c, String MsgEnglish, JourneyPlanDO jpdo, int margin_top,
                                  String account, String startTime, TrxHeaderDO thdo, String original_copy, int sethight, int multi) {
        Log.d("Sales Print", "Line 3051");
        clintsignature = thdo.clientSignature;
        salesmansignature = thdo.salesmanSignature;
        trxcode = thdo.taxCode;
        // two empty black-bordered boxes side by side
        try {
            Bitmap bmp = null;
            // Only the top-left 450 x 450 is painted white. The rest of this 500 x 500 bitmap
            // stays transparent.
            bmp = Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888);

            Canvas dc = new Canvas(bmp);
            Paint xy = new Paint();
            xy.setColor(Color.WHITE);
            dc.drawRect(0, 0, 450, 450, xy);

            // With border 2 each box is 504 x 504, so the box at x = 500 starts 4 pixels inside
            // the first one.
            Bitmap borderedBmp = addBlackBorder(bmp, 2);
            c.drawBitmap(borderedBmp, 0, sethight + 10, null);
            c.drawBitmap(borderedBmp, 500, sethight + 10, null);
            return sethight;

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /*
     * Draws the sales section of a printed receipt onto the canvas: the header block,
     * the listed product sections, the footer contact lines and the signature block.
     * Returns the y position below the signature block, or 0 on failure.
     */
    private int getSalesInnerNew(Canvas canvas, String docType, JourneyPlanDO jpdo, int lastY,  String printCount, String type, TrxHeaderDO thdo,String print, int lengthcopy, int payType)
	{
		
		Log.d("Sales Print", "Line 3051");

		clintsignature = thdo.clientSignature;
		salesmansignature = thdo.salesmanSignature;
		trxcode = thdo.taxCode;
		int j=0;
		int lastyval=0;

		try{

			// A copy is drawn below an earlier print, so its layout is offset by lengthcopy plus
			// 10. The header text then starts 161 below that point, for example 671 for lengthcopy
			// 500. An original starts its header text at a fixed 171.
			if(print.equalsIgnoreCase("copy"))
			{
				lengthcopy=lengthcopy+10;
				
					Bitmap bp=null;
				
					canvas.drawBitmap(bp, 30, lengthcopy, null);
				j=lengthcopy+161;

			}
			else
			{

				Bitmap bp=null;
	
				canvas.drawBitmap(bp, 30, 10, null);
				j=171;

			}

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);
			paint.setTypeface(Typeface.MONOSPACE);
			paint.setStrokeWidth(12);
			paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
			paint.setTextSize(18);
			String StoprintOrderHeader = null;
			String StoprintOrderHeadRight = null;

			String[] StoprintOrderHeaderArray = null;
			String[] StoprintOrderHeadRightArray = null;

			if(jpdo != null)
			{
				Log.d("Sales Print", "Line 3076");
				String CustomerArabicName = jpdo.CustomerArabicName;
				String site = jpdo.site;

				// The left header shows a four-digit year (dd/MM/yyyy). The right header below
				// uses dd/MM/yy.
				String trxdate_str = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy",
						thdo.trxDate);
				String siteName = jpdo.siteName;


				// Joined as "<id>-<name>". If both preferences are missing, this is just "-".
				String userId_Name = preference.getStringFromPreference(Preference.USER_ID, "") + "-"
						+ preference.getStringFromPreference(Preference.USER_NAME, "");


				String routeid_Name = preference.getStringFromPreference("ROUTE_CODE", "");


				String trxTime = CalendarUtils.getHoursAndMins();


				StoprintOrderHeader = printOrderHeadernew(thdo, jpdo, CustomerArabicName, site,
						trxdate_str, siteName, userId_Name, routeid_Name,
						trxTime, true);
				StoprintOrderHeaderArray = StoprintOrderHeader
						.split("\n");



			}

			// the right-hand header block starts on the same line as the left one
			int headerTop = j;
			// Left header lines are drawn at x=60, 10 px apart. j ends below the last of them.
			if(StoprintOrderHeaderArray != null)
			{
				for (int i = 0; i < StoprintOrderHeaderArray.length; i++) {
					canvas.drawText(StoprintOrderHeaderArray[i], 60, j, getPaintObjHeaderNew());
					j=j+10;
				}
			}


			String trxdate_str = "";
			if(jpdo != null)
			{
				// thdo.trxDate must be in the yyyy-MM-dd'T'HH:mm:ss pattern, as on the left
				// header.
				trxdate_str = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
						thdo.trxDate);
				StoprintOrderHeadRight = printOrderHeaderRight(thdo, jpdo, jpdo.CustomerArabicName, jpdo.site, trxdate_str,
						jpdo.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""),
						preference.getStringFromPreference("ROUTE_CODE", ""),
						CalendarUtils.getHoursAndMins(), true);


				StoprintOrderHeadRightArray = StoprintOrderHeadRight
						.split("\n");
			}

			// Right edge of the right-hand column. Each line starts at 850 minus its trimmed
			// width, so a 200 px line starts at x=650.
			int xVal = 850;
			int y = headerTop;

			if(StoprintOrderHeadRightArray != null)
			{
				for (int i = 0; i < StoprintOrderHeadRightArray.length; i++) {

					int x = xVal - getlength(StoprintOrderHeadRightArray[i].trim(),
							getPaintObjHeaderNew());

					canvas.drawText(StoprintOrderHeadRightArray[i], x, y, getPaintObjHeaderNew());
					y += 10;
				}
			}


			if (printCount != null && !TextUtils.isEmpty(printCount)) {
				if(printCount.equalsIgnoreCase("Original"))  {
				}
			}

			// The title and all later sections continue from the bottom of the left header only,
			// not the right one.
			y = j;

			String redistr = type + " " + (!TextUtils.isEmpty(thdo.trxCode) ? thdo.trxCode : "N/A");
			int xVal1 = 920;
			// The title is centred on 920 px: a 200 px title gives x=(920-200)/2=360. An empty
			// trxCode prints "N/A".
			canvas.drawText(redistr, (xVal1 - getlength(redistr,centerHeaderNEW()))/2 , y+45, centerHeaderNEW());

			y = y+100;


			int retyVal =0;
			// payType 3 prints every section. 1 prints sales and damage, and 2 prints only FOC
			// goods. A null array skips its section.
			if (this.asSales != null && (payType == 3 || payType ==1)) {
				 retyVal = y;
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					// Column titles sit 20 px above the running position. Sales rows follow 30 px
					// apart.
					canvas.drawText(asTitleBits[i], 60, retyVal-20, getPaintObjofHeaderInner());
					retyVal=retyVal+10;
				}
				y = retyVal;

				for (int i = 0; i < this.asSales.length; i++) {
					canvas.drawText(this.asSales[i], 60, y+20, paint);
					y = y + 30;
				}
			}

			
			int replaceval = y;
			if (this.asReplaceGoods != null && (payType == 3 || payType ==2)) {
				// The empty first field pads the label by 25 spaces, and each field is cut to 25
				// characters.
				canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 180, replaceval-20
						, centerOrginal());
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					canvas.drawText(asTitleBits[i], 60, replaceval+27, getPaintObjofHeaderInner());
					replaceval=replaceval+10;
				}
				replaceval =replaceval+30;

				for (int i = 0; i < this.asReplaceGoods.length; i++) {
					replaceval = replaceval + 30;
					canvas.drawText(this.asReplaceGoods[i], 60, replaceval, paint);
				}
			}
			// These 20 px are added even when the FOC section is skipped.
			replaceval = replaceval +20;
			
			if (this.asDamage != null && (payType == 3 || payType == 1)) {
				replaceval=replaceval-30;
				final String[] asTitleBits = listHeader();
				for (int i = 0; i < asTitleBits.length; i++) {
					canvas.drawText(asTitleBits[i], 60, replaceval, getPaintObjofHeaderInner());
					replaceval=replaceval+10;					
				}
				replaceval=replaceval+30;
				for (int i = 0; i < this.asDamage.length; i++) {
					replaceval = replaceval + 30;
					canvas.drawText(this.asDamage[i], 60, replaceval, paint);
				}
			}
			
			
			replaceval=replaceval-30;

			// the right-hand detail block starts on the same line as the left one
			int detailRightY = replaceval;
			if (this.asOrderDetailInner != null) {

				int billseq = 0;
				for (int i = 0; i < this.asOrderDetailInner.length; i++) {

					if (billseq == 0) {
						

						replaceval = replaceval + 15;

						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, centerOrginalFooterNew());



						if (this.asOrderDetailInner[i]
								.startsWith("========")) {

							billseq = 1;
						}

					} else if (billseq == 1) {

						replaceval = replaceval + 50;
						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, centerHeader());
						billseq = 2;
					} else {
						replaceval = replaceval + 20;
						canvas.drawText(this.asOrderDetailInner[i], 60,
								replaceval, checkNum());
					}

				}
			}
			
			

			// Same three-state layout as the left block, right-aligned at 850. It uses its own y
			// counter, so replaceval follows the left block only.
			if (this.asOrderDetailInnerRight != null) {

				int billseq = 0;
				for (int i = 0; i < this.asOrderDetailInnerRight.length; i++) {

					if (billseq == 0) {

						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								centerOrginalFooterNew());
						
						detailRightY = detailRightY + 15;
						canvas.drawText(this.asOrderDetailInnerRight[i] , x, detailRightY,
								centerOrginalFooterNew());

					


						if (this.asOrderDetailInnerRight[i]
								.startsWith("========")) {

							billseq = 1;
						}

					} else if (billseq == 1) {

						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								centerHeader());
						
						detailRightY = detailRightY + 50;
						canvas.drawText( this.asOrderDetailInnerRight[i]  , x, detailRightY,
								centerHeader());
						billseq = 2;
					} else {
						int x = xVal - getlength(this.asOrderDetailInnerRight[i].trim(),
								checkNum());
						
						detailRightY = detailRightY + 20;
						canvas.drawText( this.asOrderDetailInnerRight[i] , x, detailRightY,
								checkNum());
					}

				}
			}

			// The footer starts 50 px above the last left detail line.
			replaceval= replaceval-50;
		
			StringBuilder body = new StringBuilder();
			body.append("In case of any sales inquiries please contact ");
			body.append(App_SupervisorName);
			body.append(", Phone:");
			body.append(App_SupervisorMobile);
			body.append(", Email:");
			body.append(App_SupervisorEmail);
				
			int x = getlength(body.toString(),
					CheckNumNewFooter());
		     
		     if(x>550){
					
					StringBuilder body1 = new StringBuilder();
					body1.append("In case of any sales inquiries please contact ");
					body1.append(App_SupervisorName);
					
					
					StringBuilder body2 = new StringBuilder();
					body2.append("Phone:");
					body2.append(App_SupervisorMobile);
					body2.append("Email:");
					body2.append(App_SupervisorEmail);
					
					canvas.drawText( body1.toString() , 60, replaceval,CheckNumNewFooter());
					replaceval=replaceval+20;
					canvas.drawText( body2.toString() , 60, replaceval,CheckNumNewFooter());
					
					
				}else{
				
					
					canvas.drawText( body.toString() , 60, replaceval,CheckNumNewFooter());
				}
			
			StringBuilder body1 = new StringBuilder();

			body1.append("In case of any financial inquiries please contact ");
			body1.append(App_FinanceManagerName);
			body1.append(", Phone:");
			body1.append(App_FinanceManagerMobile);
			body1.append(", Email:");
			body1.append(App_FinanceManagerEmail);

			int x1 = getlength(body1.toString(),
					CheckNumNewFooter());
			// The finance line sits 25 px below the last sales-inquiry line.
			replaceval=replaceval+25;

			Log.d("Sales Print", "Line length "+x);
			Log.d("Sales Print", "Line length1 "+x1);
			
			if(x1>550){
				
				StringBuilder body2 = new StringBuilder();
				body2.append("In case of any financial inquiries please contact ");
				body2.append(App_FinanceManagerName);
				
				
				StringBuilder body3 = new StringBuilder();
				body3.append("Phone:");
				body3.append(App_FinanceManagerMobile);
				body3.append("Email:");
				body3.append(App_FinanceManagerEmail);
				
				canvas.drawText( body2.toString() , 60, replaceval,CheckNumNewFooter());;
				replaceval=replaceval+20;
				canvas.drawText( body3.toString() , 60, replaceval,CheckNumNewFooter());
				
				
			}else
			{
				canvas.drawText( body1.toString() , 60, replaceval,CheckNumNewFooter());
			}
					
		
			// The website is placed near the top, beside the header, regardless of how long the
			// body ran.
			if(print.equalsIgnoreCase("copy"))
			{
			
				canvas.drawText(website,  390, lengthcopy+110, checkNum());
			}else
	        {
			canvas.drawText(website,  390, 120, checkNum());
			
	        }
			
			replaceval= replaceval+60;
			
			// Net 5 px below the finance footer, since 60 is added and 55 taken off.
			// printSignatureRecept receives the canvas and this y.
			int signturint= replaceval-55;
			 final String[] asAuto = this.printSignatureRecept("Salesman Signature","Customer Signature",salesmansignature,clintsignature,canvas,signturint);
	          
	            
	            // Returned signature labels are drawn at x=10, starting 20 px lower and 10 px
	            // apart. The final y is the value returned.
	            for (int i = 0; i < asAuto.length; i++) {	               
	                canvas.drawText(asAuto[i], 10, signturint+20, getPaintObjSigNew());
	                signturint=signturint+10;
	            }
	       lastyval = signturint;

		} catch (Exception e) {
			e.printStackTrace();
			lastyval=0;
		}

		return lastyval;

	}

    /**
     * Draws one delivery challan block and returns the y just below it, so a caller can stack
     * further content; any exception is printed and 0 is returned. printType 1 draws sales and
     * damage, 2 draws FOC goods, 3 draws all three.
     */
    private int getSalesInner(Canvas canvas, String caption, JourneyPlanDO journeyPlanDO, int position, String copyType, String orderLabel, TrxHeaderDO trxHeaderDO, String printMode, int startY, int printType) {
        Log.d("Sales Print", "Line 3051");
        this.clintsignature = trxHeaderDO.clientSignature;
        this.salesmansignature = trxHeaderDO.salesmanSignature;
        this.trxcode = trxHeaderDO.taxCode;
        try {
            getSettingData();
            boolean equalsIgnoreCase = printMode.equalsIgnoreCase("copy");
            // In copy mode the block is shifted down by startY; otherwise the header starts at the
            // top and the title sits at a fixed y of 120.
            int headerY = 10;
            if (equalsIgnoreCase) {
                headerY = startY + 10;
                canvas.drawBitmap(null, 30.0f, (float) headerY, null);
            } else {
                canvas.drawText("Delivery Challan", 350.0f, 120.0f, getPaintObjHeader1());
            }
            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12.0f);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(18.0f);
            String[] leftHeaderLines = null;
            if (journeyPlanDO != null) {
                Log.d("Sales Print", "Line 3076");
                leftHeaderLines = printOrderHeader(trxHeaderDO, journeyPlanDO, journeyPlanDO.CustomerArabicName, journeyPlanDO.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", trxHeaderDO.trxDate), journeyPlanDO.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n");
            }
            // Header text starts 161 below headerY, e.g. 10 + 161 = 171 for an original, or (500 +
            // 10) + 161 = 671 for a copy with startY 500.
            headerY += 161;
            // Left column advances its own y; the right column starts again from headerY
            int leftY = headerY;
            if (leftHeaderLines != null) {
                for (int line = 0; line < leftHeaderLines.length; line++) {
                    canvas.drawText(leftHeaderLines[line], 60.0f, (float) leftY, CheckNumNewFooter1());
                    leftY += 10;
                }
            }
            // This uses the short dd/MM/yy date and only the user name, while the left column uses
            // dd/MM/yyyy and "id-name".
            String[] rightHeaderLines = journeyPlanDO != null ? printOrderHeaderRight(trxHeaderDO, journeyPlanDO, journeyPlanDO.CustomerArabicName, journeyPlanDO.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), journeyPlanDO.siteName, preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true).split("\n") : null;
            if (rightHeaderLines != null) {
                for (int line = 0; line < rightHeaderLines.length; line++) {
                    canvas.drawText(rightHeaderLines[line], 600.0f, (float) headerY, CheckNumNewFooter1());
                    headerY += 10;
                }
            }
            if (!TextUtils.isEmpty(copyType)) {
                copyType.equalsIgnoreCase("Original");
            }
            String orderCode = "N/A";
            if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
                orderCode = trxHeaderDO.trxCode;
            }
            // Centred on a 920-wide page, x = (920 - width) / 2, and placed 45 below the left
            // header column.
            canvas.drawText("ORDER DETAILS : " + orderCode, (920 - getlength(orderLabel + " " + orderCode, centerHeaderNEW())) / 2, leftY + 45, centerHeaderNEW());
            // Item sections start 100 below the end of the left header column; the right column's
            // length does not move them.
            int y = leftY + 100;
            if (this.asSales != null && (printType == 3 || printType == 1)) {
                String[] listHeader = listHeader();
                for (int row = 0; row < listHeader.length; row++) {
                    // Header rows are drawn 20 above y and item rows 20 below it, so each item row
                    // takes 30.
                    canvas.drawText(listHeader[row], 60.0f, (float) (y - 20), getPaintObjofHeaderInner());
                    y += 10;
                }
                for (int row = 0; row < this.asSales.length; row++) {
                    canvas.drawText(this.asSales[row], 60.0f, (float) (y + 20), paint);
                    y += 30;
                }
            }
            if (this.asReplaceGoods != null && (printType == 3 || printType == 2)) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "FOC GOODS"), 180.0f, (float) (y - 20), centerOrginal());
                String[] listHeader2 = listHeader();
                for (int row = 0; row < listHeader2.length; row++) {
                    canvas.drawText(listHeader2[row], 60.0f, (float) (y + 27), getPaintObjofHeaderInner());
                    y += 10;
                }
                y += 30;
                for (int row = 0; row < this.asReplaceGoods.length; row++) {
                    String replaceLine = this.asReplaceGoods[row];
                    y += 30;
                    canvas.drawText(replaceLine, 60.0f, (float) y, paint);
                }
            }
            // Together with the 30 taken back inside the next branch, the damage section starts 10
            // below the FOC rows.
            y += 20;
            if (this.asDamage != null && (printType == 3 || printType == 1)) {
                y -= 30;
                String[] listHeader3 = listHeader();
                for (int row = 0; row < listHeader3.length; row++) {
                    canvas.drawText(listHeader3[row], 60.0f, (float) y, getPaintObjofHeaderInner());
                    y += 10;
                }
                y += 30;
                for (int row = 0; row < this.asDamage.length; row++) {
                    String damageLine = this.asDamage[row];
                    y += 30;
                    canvas.drawText(damageLine, 60.0f, (float) y, paint);
                }
            }
            // Both footer columns start from this same y and then advance independently: footerY
            // for the left column, y for the right column.
            y -= 30;
            String[] strArr = this.asOrderDetailInner;
            int footerY = y;
            if (strArr != null) {
                // 0: lines up to the "========" separator, 1: the line after it, 2: the rest
                int section = 0;
                for (int row = 0; row < this.asOrderDetailInner.length; row++) {
                    if (section == 0) {
                        footerY += 15;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, centerOrginalFooterNew());
                        if (this.asOrderDetailInner[row].startsWith("========")) {
                            section = 1;
                        }
                    } else if (section == 1) {
                        // The line right after the separator gets the larger header font and a 50
                        // gap; later lines use 20.
                        footerY += 50;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, centerHeader());
                        section = 2;
                    } else {
                        footerY += 20;
                        canvas.drawText(this.asOrderDetailInner[row], 60.0f, (float) footerY, checkNum());
                    }
                }
            }
            if (this.asOrderDetailInnerRight != null) {
                int section = 0;
                for (int row = 0; row < this.asOrderDetailInnerRight.length; row++) {
                    if (section == 0) {
                        // Right-aligned to x = 850 using the trimmed text width, e.g. width 120
                        // gives x = 730.
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), centerOrginalFooterNew());
                        y += 15;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, centerOrginalFooterNew());
                        if (this.asOrderDetailInnerRight[row].startsWith("========")) {
                            section = 1;
                        }
                    } else if (section == 1) {
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), centerHeader());
                        y += 50;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, centerHeader());
                        section = 2;
                    } else {
                        int x = 850 - getlength(this.asOrderDetailInnerRight[row].trim(), checkNum());
                        y += 20;
                        canvas.drawText(this.asOrderDetailInnerRight[row], (float) x, (float) y, checkNum());
                    }
                }
            }
            // Only the left footer column sets the note's position and the returned y. The right
            // column's final y is not used.
            footerY -= 30;
            // The note is always drawn, even when there are no footer lines.
            canvas.drawText("Note:Above mentioned all price included GST amount as per mentioned GST %", 60.0f, (float) footerY, CheckNumNewFooter1());
            // The returned y is 30 below the last left-footer baseline.
            return footerY + 60;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reloads the six supervisor and finance manager settings on every call, so later changes show
     * up on the next print.
     */
    public void getSettingData() {
        this.App_SupervisorName = SettingsOrgDA.getSettingValueStringByName("App_SupervisorName");
        this.App_SupervisorMobile = SettingsOrgDA.getSettingValueStringByName("App_SupervisorMobile");
        this.App_SupervisorEmail = SettingsOrgDA.getSettingValueStringByName("App_SupervisorEmail");
        this.App_FinanceManagerName = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerName");
        this.App_FinanceManagerMobile = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerMobile");
        this.App_FinanceManagerEmail = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerEmail");
    }

    /**
     * Draws one sales document onto the canvas: the logo, a two-column header, then the sections
     * chosen by isSalesEOT, then the totals columns. isSalesEOT 3 draws every section, 1 draws
     * sales and damage, and 2 draws only the FOC section. It returns the y below the left
     * inner-detail column, or 0 if any exception was caught.
     */
    private int getSalesInnerArabicFull(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int start, String noOfCopy, String preparedBy, TrxHeaderDO trxHeaderDO, String copyText, int height, int isSalesEOT, String customerSigntaureName1, String customerSignatureName2) {
        int currentHeight = height;

        Bitmap bitmap = null;
        try {
            bitmap = getBitmapLogo(logoPath);
            // For a "copy", the logo goes 20px below the earlier drawing and everything else
            // shifts down 40px. Otherwise the logo sits at the top of the canvas.
            if (copyText.equalsIgnoreCase("copy")) {
                canvas.drawBitmap(bitmap, 30, height + 20, null);
                currentHeight += 40;
            } else
                canvas.drawBitmap(bitmap, 30, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20f);


            Paint paint1 = new Paint();
            paint1.setColor(Color.BLACK);
            paint1.setTypeface(Typeface.MONOSPACE);
            paint1.setStrokeWidth(12);
            paint1.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint1.setTextSize(16f);
            String[] array = null;
            if (jpdo != null) {
                array = printOrderHeaderArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, customerSigntaureName1, customerSignatureName2).split("\n");
            }

            // Both header columns start on the same y, so left and right lines pair up row by row,
            // 10px apart.
            int hdr = currentHeight + start;
            int hdrRight = hdr;
            if (array != null) {
                for (int i = 0; i < array.length; i++) {
                    canvas.drawText(array[i], 60, hdr, getPaintObjHeader());
                    hdr += 10;
                }
            }
            String[] array1 = null;
            if (jpdo != null) {
                array1 = printOrderHeaderRightArabicFull(trxHeaderDO, jpdo, jpdo.CustomerArabicName, jpdo.site, CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", trxHeaderDO.trxDate), jpdo.siteName, preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true, customerSigntaureName1, customerSignatureName2).split("\n");
            }

            //header info adding, right aligned
            if (array1 != null) {
                for (int i = 0; i < array1.length; i++) {
                    int iLength = getlength(array1[i].trim(), getPaintObjHeader());
                    // Right-aligns the line to x=850 using its trimmed width. For example, a 200px
                    // wide line starts at x=650.
                    canvas.drawText(array1[i], 850 - iLength, hdrRight, getPaintObjHeader());
                    hdrRight += 10;
                }
            }

            // Only the left header height is advanced. Section titles are drawn at hdr - 70, which
            // is 50px below the end of the left header.
            hdr += 120;
            //Sales Entry Adding into canvas
            if (asSales != null && (isSalesEOT == 3 || isSalesEOT == 1)) {
                if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    String returntype = "Return Sales - ";
                    if (trxHeaderDO.arrTrxDetailsDOs != null && trxHeaderDO.arrTrxDetailsDOs.size() > 0) {
                        // Only the first detail line decides. A reason containing "non" in any
                        // case gives "Bad", and anything else gives "Good".
                        returntype = "Return Sales - " + (trxHeaderDO.arrTrxDetailsDOs.get(0).reason.toLowerCase().contains("non") ? "Bad" : "Good");
                    }
                    if (returntype.contains("Bad")) {
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", returntype + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.bad)), 10, hdr - 70, centerOrginal());
                    } else
                        canvas.drawText(String.format("%1$-40.40s %2$-35.35s\r\n", "", returntype + context.getResources().getString(R.string.return_sales_ar) + "-" + context.getResources().getString(R.string.good)), 10, hdr - 70, centerOrginal());
                } else if (trxHeaderDO.trxType == TrxHeaderDO.get_TRXTYPE_AUDIT_ORDER()) {
                    canvas.drawText(String.format("%1$-35.25s %2$-25.25s\r\n", "", "SHORTAGE"), 10, hdr - 70, centerOrginal());
                } else {
                    canvas.drawText(String.format("%1$-60.60s %2$-25.25s\r\n", "", "SALES" + " - " + context.getResources().getString(R.string.sales)), 10, hdr - 70, centerOrginal());
                }


                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr - 20, getPaintObjofHeaderInner());
                    hdr += 10;
                }
                for (int z = 0; z < asSales.length; z++) {
                    // Return rows use the 16px paint and other rows the 20px paint. Row spacing
                    // stays 30px either way.
                    if (isReturn) {
                        canvas.drawText(asSales[z], 60, hdr + 20, paint1);
                    } else
                        canvas.drawText(asSales[z], 60, hdr + 20, paint);
                    hdr = hdr + 30;
                }

            }

            if (asReplaceGoods != null && (isSalesEOT == 3 || isSalesEOT == 2)) {
                canvas.drawText(String.format("%1$-1.1s %2$-1.1s %3$-22.22s %4$-6.6s %5$-10.10s %6$-8.8s %7$-7.7s %8$-5.5s %9$-15.15s \r\n", "", "", " FOC" + " " + context.getResources().getString(R.string.foc), "", "", "", "", "", ""), 10, hdr, paint);
                hdr += 10;

                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asReplaceGoods.length; z++) {
                    String lit = asReplaceGoods[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }
            }


            hdr += 20;
            if (asDamage != null && (isSalesEOT == 3 || isSalesEOT == 1)) {
                canvas.drawText(String.format("%1$-5.5s %2$-40.40s  \r\n", "", "DAMAGED RETURN" + " " + context.getResources().getString(R.string.damage)), 10, hdr, paint);
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asDamage.length; z++) {
                    String lit = asDamage[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }

            }
            // The left inner column gets its own cursor. The right column below keeps advancing
            // hdr, so the two columns start on the same y.
            int hdrInner = hdr;
            if (asOrderDetailInner != null) {
                for (int z = 0; z < asOrderDetailInner.length; z++) {
                    String strCompare = asOrderDetailInner[z];
                    hdrInner += 30;
                    canvas.drawText(strCompare, 60, hdrInner, paint);
                }
            }

            // For Right side of Print
            // 0: footer style up to the "========" line, 1: one header-style line, 2: number style for the rest
            int lineStyle = 0;
            if (asOrderDetailInnerRight != null) {
                for (int z = 0; z < asOrderDetailInnerRight.length; z++) {
                    if (lineStyle == 0) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerOrginalFooter());
                        // The "hdr += 15" inside the call moves the line down before it is drawn.
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 15, centerOrginalFooter());
                        if (asOrderDetailInnerRight[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else  if(lineStyle == 1) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerHeader());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 50, centerHeader());
                        lineStyle = 2;
                    }else {

                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), checkNum());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 20, checkNum());
                    }
                }
            }

            // The website line is placed relative to the logo position chosen above, so it needs
            // the same "copy" test.
            if (copyText.equalsIgnoreCase("copy")) {
                canvas.drawText(website, 390, currentHeight + 110, checkNum());
            } else
                canvas.drawText(website, 390, 120, checkNum());
            // Only the left column height is returned. The right column can end lower on the
            // canvas.
            return hdrInner;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The logo is recycled on both the success and the exception path, after all drawing
            // has finished.
            if (bitmap != null)
                bitmap.recycle();
        }

        // 0 tells the caller that drawing failed part way.
        return 0;
    }

    /**
     * Draws the end-of-trip summary. The header fields are "N/A", dated from the current date. It
     * returns the y below the signature block, or 0 if any exception was caught.
     */
    private int getSalesInnerEOT(Canvas canvas, String logoPath, JourneyPlanDO jpdo, int start, String noOfCopy, String preparedBy, TrxHeaderDO trxHeaderDO, String copyText, int height) {
        Bitmap bitmap = null;
        try {
            //logo as bitmap added
            bitmap = getBitmapLogo(logoPath);
            // This variant tests for "Internal copy", not "copy". It shifts height itself, so
            // later height-based positions such as the website line include the 40px.
            if (copyText.equalsIgnoreCase("Internal copy")) {
                canvas.drawBitmap(bitmap, 30, height + 20, null);
                height += 40;
            } else
                canvas.drawBitmap(bitmap, 30, 0, null);

            Paint paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(12);
            paint.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.NORMAL));
            paint.setTextSize(20f);

            String[] array = null;

            String[] array1 = null;
            // Both branches build the same header, so jpdo does not change what is printed.
            if (jpdo != null) {
                array = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            } else {
                array = printOrderHeader_SALESSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            int hdr = height + start;
            int hdrRight = hdr;
            for (int i = 0; i < array.length; i++) {
                canvas.drawText(array[i], 60, hdr, getPaintObjHeader());
                hdr += 10;
            }

            if (jpdo != null) {
                array1 = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            } else {
                array1 = printOrderHeader_SALESSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            }

            //header info adding, right aligned
            for (int i = 0; i < array1.length; i++) {
                int iLength = getlength(array1[i].trim(), getPaintObjHeader());
                canvas.drawText(array1[i], 850 - iLength, hdrRight, getPaintObjHeader());
                hdrRight += 10;
            }

            String typeorder = "ORIGINAL";
            // A null or empty noOfCopy prints "ORIGINAL". Any other value except "Original"
            // (ignoring case) prints "DUPLICATE".
            if (!TextUtils.isEmpty(noOfCopy) && !noOfCopy.equalsIgnoreCase("Original")) {
                typeorder = "DUPLICATE";
            }
            canvas.drawText(typeorder, 360, hdr + 17, centerOrginal_New());

            canvas.drawText(preparedBy, 330, hdr + 50, centerHeader_NEW());

            // Reserves room below the header for the copy label, the preparedBy line and the
            // section title drawn at hdr - 70.
            hdr += 180;

            //Sales Entry Adding into canvas
            if (asSales != null) {
                // Return orders get the column header without a "SALES" title.
                if (trxHeaderDO.trxType != TrxHeaderDO.get_TRXTYPE_RETURN_ORDER()) {
                    canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "SALES"), 10, hdr - 70, centerOrginal());
                }
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr - 20, getPaintObjofHeaderInner());
                    hdr += 10;
                }
                for (int z = 0; z < asSales.length; z++) {
                    canvas.drawText(asSales[z], 60, hdr + 20, paint);
                    hdr = hdr + 30;
                }
            }

            hdr += 20;
            if (asReplaceGoods != null) {
                canvas.drawText(String.format("%1$-25.25s %2$-25.25s\r\n", "", "REPLACED GOODS"), 10, hdr, centerOrginal());
                hdr += 10;

                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asReplaceGoods.length; z++) {
                    String lit = asReplaceGoods[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }
            }

            hdr += 20;
            // The damage section is drawn with a column header but no title line.
            if (asDamage != null) {
                String[] newArray = listHeaderArabicFull();

                for (int i = 0; i < newArray.length; i++) {
                    canvas.drawText(newArray[i], 60, hdr + 27, getPaintObjofHeaderInner());
                    hdr += 10;
                }

                hdr += 30;
                for (int z = 0; z < asDamage.length; z++) {
                    String lit = asDamage[z];
                    hdr += 30;
                    canvas.drawText(lit, 60, hdr, paint);
                }

            }

            // 0: footer style up to the "========" line, 1: one header-style line, 2: number style for the rest
            int hdrLeft = hdr;
            int lineStyle = 0;
            if (asOrderDetailInner != null) {
                for (int z = 0; z < asOrderDetailInner.length; z++) {
                    if (lineStyle == 0) {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 15, centerOrginalFooter());
                        if (asOrderDetailInner[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else if (lineStyle == 1) {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 50, centerHeader());
                        lineStyle = 2;
                    } else {
                        canvas.drawText(asOrderDetailInner[z], 60, hdrLeft += 20, checkNum());
                    }
                }
            }

            // For Right side of Print
            lineStyle = 0;
            if (asOrderDetailInnerRight != null) {
                for (int z = 0; z < asOrderDetailInnerRight.length; z++) {
                    if (lineStyle == 0) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerOrginalFooter());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 15, centerOrginalFooter());
                        if (asOrderDetailInnerRight[z].startsWith("========")) {
                            lineStyle = 1;
                        }

                    } else if (lineStyle == 1) {
                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), centerHeader());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 50, centerHeader());
                        lineStyle = 2;
                    } else {

                        int iLength = getlength(asOrderDetailInnerRight[z].trim(), checkNum());
                        canvas.drawText(asOrderDetailInnerRight[z], 850 - iLength, hdr += 20, checkNum());
                    }
                }
            }

            if (copyText.equalsIgnoreCase("Internal copy")) {
                canvas.drawText(website, 390, height + 110, checkNum());
            } else
                canvas.drawText(website, 390, 120, checkNum());

            // For Terms and conditions Adding
            String[] asTNC = printTermsAndCondition();
            for (int i = 0; i < asTNC.length; i++) {
                // Terms follow the left column (hdrLeft), not the right, so a longer right column
                // can overlap them.
                canvas.drawText(asTNC[i], 60, hdrLeft + 20, getPaintObjNormal());
                hdrLeft += 10;
            }

            // For Signature Adding
            hdrLeft += 20;
            String[] asSign = printSignaturenew("SALESMAN                             ", "CUSTOMER", copyText);
            for (int i = 0; i < asSign.length; i++) {
                if (i != 14)
                    canvas.drawText(asSign[i], 60, hdrLeft + 20, getPaintObjSig());
                else
                    canvas.drawText(asSign[i], 10, hdrLeft + 20, getPaintObjHeader());
                hdrLeft += 10;
            }


            // The value returned is the bottom of the signature block on the left side.
            return hdrLeft;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Bitmap getBitmapLogo(String salesorderfromdcAMEND){

        Log.d("Sales Print", "Line 3950");

        return getBitmapFromAsset("panasonic_address.png");
    }

    public Bitmap getSalesBitmapLogo(String salesorderfromdcAMEND){

        Log.d("Sales Print", "Line 4003");

        return getBitmapFromAsset("panasonic_address.png");


    }

    private Bitmap getBitmapFromAsset(String strName)
    {
        AssetManager assetManager = context.getAssets();

        InputStream istr = null;

        // A missing asset is not reported to the caller: the stack trace is printed and decoding
        // goes on with the stream left null.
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

    public String getSeprator(){
        // The dash string is longer than 80 characters, so the precision cuts it to exactly 80
        // before the line break.
        return String.format("%1$-80.80s\r\n", "------------------------------------------------------------------------------------------------------------------------------------");
    }

    private String[] printTermsAndCondition() {
        String[]  splitString=null;
        String line="";
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);

        line = line+String.format("%1$-120.120s  \r\n", "Terms and condition: \n");
        line = line+String.format("%1$-120.120s  \r\n", "1. All Products under US Government trade restrictions/denial  \n");
        line = line+String.format("%1$-120.120s  \r\n", "   orders are not to be resold/re-exported to any  \n");
        line = line+String.format("%1$-120.120s  \r\n", "   embargoed/sanctioned country or any denied customer. \n");
        line = line+String.format("%1$-120.120s  \r\n", "2. Product sold are to be re-sold in KSA. \n");
        line = line+String.format("%1$-120.120s  \r\n", "3. Goods sold cannot be returned. \n");
        line = line+String.format("%1$-120.120s  \r\n", "4. Warranty will be as per manufacture's Terms & Conditions. \n");
        line = line+"\n";
        line = line+"\n";
        line = line+String.format("%1$-120.120s  \r\n", " **This is system generated document & company's    \n");
        line = line+String.format("%1$-120.120s  \r\n", "   stamp not required**   \n");
        line = line+"\n";
        line = line+"\n";
        // Each text argument already ends in "\n" before it is padded to 120, so splitting yields
        // the text line followed by an entry of padding spaces ending in "\r". The blank "\n"
        // pairs add empty entries between blocks, and split drops the trailing ones.
        splitString= line.split("\n");
        return splitString;
    }

    public String printCommonHeadernew(CONSTANTOBJ printRequestObjType, boolean isToPrintcompName,String withHoldTax,String VATRegNo)
    {
        int preString=1,charsLen=1;
        String header="";

                if(printRequestObjType==CONSTANTOBJ.PRINT_LOG_REPORT){
                    charsLen=13;
                    preString=32;
                    header="Log Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY)
                {
                    charsLen=35;
                    preString=11;
                    header="Salable Van Stock Summary Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_NON_SALEABLE_INVENTORY)
                {
                    charsLen=39;
                    preString=14;
                    header="Non Salable Van Stock Summary Report \r\n";
                }else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS)
                {
                    // Only this branch reads VATRegNo, and it reads it as a number compared with
                    // AppConstants.LOAD_STOCK. "Daily Load Request" is 18 characters, so preString
                    // is (68-18)/2 = 25, and "Unload Request" gives 27.
                    if(StringUtils.getInt(VATRegNo)==AppConstants.LOAD_STOCK)
                        header="Daily Load Request";
                    else
                        header="Unload Request";
                    charsLen=header.length();
                    // centers the title on a 68 character line
                    preString=(68-charsLen)/2;
                }


         // Both widths are also precisions, so the title is cut at charsLen. For the fixed titles
         // charsLen equals the full length including the trailing " \r\n", e.g. "Log Report \r\n"
         // is 13, so nothing is cut and the format's own " \r\n" adds a further line holding one
         // space. Unmatched types keep 1 and 1 with an empty title, giving four spaces and a line
         // break.
         return String.format("%1$-" + preString+"."+preString + "s %2$-" + charsLen + "." + charsLen + "s \r\n", "", "" + header.toUpperCase());
    }

    public String printTop(CONSTANTOBJ printRequestObjType) throws UnsupportedEncodingException, IOException {
        String line="";


        line=line + writehorinzontaldividerNewPaymentnew();
        line=line+"\n";
        line=line+"\n";

        if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY){
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s \r\n", "S N", "Customer Code/Name", "Doc Type","Doc No.", "Amount \r\n");
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s %6$10.10s\r\n", "S N", "IT.CODE", "ITEM DESC","CS", "PC", "T.QTY \r\n");
            line=line+String.format("%1$-7.7s %2$-20.20s %3$-45.45s %4$-18.18s %5$-10.10s %6$10.10s\r\n", "S N", "IT.CODE", "ITEM DESC","CS", "PC","T.QTY","T.AMOUNT \r\n");
        }else  if(printRequestObjType==CONSTANTOBJ.PRINT_LOG_REPORT){
            line=line+String.format("%1$-7.7s %2$-45.45s %3$-30.30s %4$-15.15s %5$-10.10s \r\n", "S N", "Customer Code","Doc Type","Doc No.","Amount \r\n");
        }else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            line=line+String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n", "S NO", "ITEM CODE ", "ITEM DESCRIPTION", "QTY (PC) \r\n");

        }else
        {
            // The last argument "QTY (PC)\r\n" is 10 characters, so the 9 precision keeps "QTY
            // (PC)\r" and the row ends with the format's own \r\n.
            line=line+String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n", "S NO", "ITEM CODE", "","QTY (CS)","QTY (PC)\r\n");
        }
        // A failure in the closing divider is only printed and the header is returned without it,
        // while a failure in the opening divider still propagates.
        try {
            line=line+writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    public String printTopPayment() throws UnsupportedEncodingException, IOException {
        String line="";
        line=line + writehorinzontaldividerNew1();
        line=line+"\r\n";
        line=line+"\r\n";
        line=line+ String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s","S.NO","INVOICE NO", "INVOICE DATE", "REMARKS" , "CURR", "AMOUNT") ;
        line=line+"\r\n";
        try {
            line=line+writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    /*#Invoice	Invoice Date	Invoice Amount	Invoice Bal.	Amount Paid*/
    public String printTopPaymentNew() throws UnsupportedEncodingException, IOException {
        String line="";
        line=line + writehorinzontaldividerNewForSalesSummarynew();
        line=line+"\r\n";
        line=line+"\r\n";
        line=line+ String.format("%1$-29.29s %2$-30.30s %3$-29.29s %4$-29.29s %5$-29.29s\r\n","#Invoice","Invoice Date", "Invoice Amount", "Invoice Bal.", "Amount Paid") ;
        line=line+"\r\n";
        try {
            line=line+writehorinzontaldividerNewForSalesSummarynew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    public String printTopBadReturnReport(){
        String line="";
        line=line+ String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n","ITEM#","DESCRIPTION", "CREDIT", "IN", "QTY" , "AMOUNT") ;
        try {
            line=line+writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return line;
    }

    public String printlogReportInner(Vector<TrxLogDetailsDO> listItem, CONSTANTOBJ printRequestObjType) throws IOException {

        int index = 0;
        TrxLogDetailsDO item;
        String line = "";

        for (int i = 0; i < listItem.size(); i++) {
            item = listItem.get(i);
            ++index;
            // index is 1-based. The amount carries its own line break inside a 6-wide column, so
            // the break survives only when the amount is at most 4 characters, e.g. "12.5".
            line = line + String.format("%1$-3.3s %2$-25.25s %3$-15.15s %4$-10.10s %5$-6.6s \r\n", index, item.CustomerCode,  item.TrxType, item.DocumentNumber, item.Amount+"\r\n");
        }
        line = line + writehorinzontaldivider();
        line = line + "\r\n";

        return line;
    }

    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> listItem, CONSTANTOBJ printRequestObjType,boolean isPhillipines, HashMap<String, UOMConversionFactorDO> hashMap) throws IOException {

        int index = 0;
        VanLoadDO item;
        String line="";
        double netTotal = 0;
        int cs,pc;
        int caseQtyTotal=0,unitQtyTotal=0;
        totalStockInventorySummaryInventory = 0;
        for (int i = 0; i < listItem.size(); i++)
        {
            item = listItem.get(i);
            ++index;
            String no_of_cs="";
            String no_of_pc="";
            // cases are whole multiples of the conversion factor, pieces are the remainder
            if(hashMap!=null && hashMap.containsKey(item.ItemCode+TrxDetailsDO.getItemUomLevel1())){
                UOMConversionFactorDO uomcfdo = hashMap.get(item.ItemCode + TrxDetailsDO.getItemUomLevel1());
                // When the key is present but the factor is null or zero, both counts stay as
                // empty strings.
                if (uomcfdo != null && uomcfdo.eaConversion != 0) {
                    // With SellableQuantity 27 and eaConversion 12 this gives 2 cases and 3
                    // pieces, and both casts drop any fraction.
                    cs = (int) (item.SellableQuantity / uomcfdo.eaConversion);
                    pc = (int) (item.SellableQuantity % uomcfdo.eaConversion);
                    no_of_cs = cs + "";
                    no_of_pc = pc + "";
                }
            } else{
                no_of_cs = "0";
                no_of_pc = item.SellableQuantity + "";
            }
            int Quantity=0;
            double totalPrice=0;

            if(printRequestObjType==CONSTANTOBJ.PRINT_VERIFY_INVENTOTY){
                Quantity= (int) item.SellableQuantity;
            }else  if(printRequestObjType==CONSTANTOBJ.PRINT_RETURN_INVENTORY){
                Quantity= (int) item.SellableQuantity;

            }  else  if(printRequestObjType==CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
                // Stock movement rows count the shipped quantity, and every other type uses the
                // sellable quantity truncated to an int.
                Quantity = item.ShippedQuantity;

            } else{
                Quantity= (int) item.SellableQuantity;

            }

            // The line price is rounded through deffAmt's pattern and parsed back, so netTotal
            // adds already-rounded values.
            totalPrice = StringUtils.getDouble(deffAmt.format((item.casePrice * StringUtils.getInt(no_of_cs)) +(item.defaultSalesPrice * StringUtils.getInt(no_of_pc))));
            netTotal = netTotal + totalPrice;
            caseQtyTotal = caseQtyTotal + StringUtils.getInt(no_of_cs);
            unitQtyTotal = unitQtyTotal + StringUtils.getInt(no_of_pc);
            String substring1="",substring2="";
            String itemDesc1="";
            String itemDesc2="";
            if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY) {


                int length = ("" + item.Description).trim().length();

                // Descriptions over 26 characters print the first 20 on the item row and the rest
                // on a continuation row, so 30 characters split as 0-20 and 20-30. Shorter ones
                // stay on one row.
                if(length>26){
                    itemDesc1 = ("" + item.Description).substring(0,20);
                    itemDesc2 = ("" + item.Description).substring(20,length);
                }else {
                    itemDesc1 +=item.Description;
                }
                int length1 = ("" + item.ItemCode).trim().length();
                // Item codes over 20 characters split after the 11th character, and the remainder
                // goes to the continuation row.
                if(length1>20){
                    substring1 = ("" + item.ItemCode).substring(0,11);
                    substring2 = ("" + item.ItemCode).substring(11,length1);
                }else {
                    substring1 +=item.ItemCode;

                }
            }
            // This total is a field that is cleared at the start of this method, so the total row
            // covers only this call's rows.
            totalStockInventorySummaryInventory = totalStockInventorySummaryInventory + Quantity;
            if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY){
                line=line+String.format("%1$-3.3s %2$-6.6s %3$-30.30s %4$-7.7s %5$-7.7s %6$-12.12s\r\n", index,substring1, itemDesc1, no_of_cs,no_of_pc,(int) item.SellableQuantity,deffAmt.format(totalPrice) + "\r\n");
                // A continuation row is written only when the description or the code overflowed,
                // and it carries whichever parts did.
                if(!TextUtils.isEmpty(itemDesc2.trim()) && !TextUtils.isEmpty(substring2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + substring2, "" + itemDesc2.trim(), "", "","\r\n");

                }else if(!TextUtils.isEmpty(itemDesc2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "      " + itemDesc2.trim(), "", "", "","\r\n");

                }else if(!TextUtils.isEmpty(substring2.trim())){
                    line=line+String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n", "", "" + substring2, "", "", "","\r\n");

                }
            }else {
                if (printRequestObjType == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n", "" + index, "" + item.ItemCode, ("" + item.Description).trim(), "" + Quantity, "\r\n");


                } else {
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n", index + "", "" + item.ItemCode, ("" + item.Description).trim(), no_of_pc + "", no_of_cs + "" + "\r\n");
                    line = line + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n", "", "" +("" + item.Description).trim(), "", "", "" + "\r\n");

                }
            }
        }
        line=line+writehorinzontaldivider();
        line=line + "\r\n";
        if(printRequestObjType==CONSTANTOBJ.PRINT_INVENTORY) {
            line = line + String.format("%1$-3.3s %2$-6.6s %3$-30.30s %4$-7.7s %5$-7.7s %6$-12.12s\r\n", "","", "Total ", "" + caseQtyTotal, "" + unitQtyTotal, "" + totalStockInventorySummaryInventory,deffAmt.format(netTotal) + "\r\n");

        }else {
            // A one-digit total uses a 15-wide label column and longer totals a 16-wide one, which
            // shifts the total one place.
            if (("" + totalStockInventorySummaryInventory).trim().length() == 1) {
                line += String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n", "", "Total", "", "" + totalStockInventorySummaryInventory, "\r");
            } else {
                line = line + String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n", "", "Total", "", "" + totalStockInventorySummaryInventory, "\r");
            }
        }
        line=line+ writehorinzontaldivider();
        return line;
    }

    public Bitmap printCashReconcilation(double beginningInventory, double calculatedEndingInventory, String loadFresh, String expiryReturns,
            String freeGoods, String otherAmount, String unloadAmount, String collections, String[] shortageVariance,
            double[] amounts, double[] otherAmounts, double cashSale, String goodsSold, String totalDiscount, Double extraAmount, String note)
    {
        // These running totals are fields shared with other print methods, so they are cleared
        // before each reconciliation.
        totalSalesOrderPrice=0;
        netSalesOrderAmount=0;
        totalCaseQty=0;
        totaUnitQty=0;
        totalQty=0;
        isFirstObjCompleted=false;

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        folder.mkdirs();
        // nextInt(101) gives 0 to 100, so names run from Image-100.jpg to Image-200.jpg, and an
        // earlier file with the same name is deleted first.
        String fileName = "Image-" + (new Random().nextInt(101) + 100) + ".jpg";
        File imageFile = new File(folder, fileName);
        if (imageFile.exists())
            imageFile.delete();
        try {
            FileOutputStream out = new FileOutputStream(imageFile);
            // The 930 by 1150 canvas bounds all the fixed coordinates below.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            // white background
            paint.setColor(Color.WHITE);
            canvas.drawRect(0f, 0f, 930, 1150, paint);
            new BitmapFactory.Options();
            canvas.drawBitmap(getBitmapLogo(""), 30f, 0f, null);

            // Insertion order is the printed row order. Keys must stay distinct, since a repeated
            // key would overwrite the earlier row's value in place.
            LinkedHashMap<String, String> hmPayment = new LinkedHashMap<>();
            hmPayment.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
            hmPayment.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(loadFresh))));
            hmPayment.put("SUM OF GOODS SOLD                            :", "+" + goodsSold);
            hmPayment.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturns))));
            hmPayment.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            hmPayment.put("TOTAL DISCOUNT                               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
            hmPayment.put("SUM OF FREE GOODS                            :", "+" + freeGoods);
            hmPayment.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            hmPayment.put("UNLOAD(GOOD+BAD RETURN)                      :", "+" + deffAmt.format(StringUtils.getDouble(unloadAmount)));
            hmPayment.put("CALCULATED ENDING INVENTORY                  :", "+" + deffAmt.format(calculatedEndingInventory));
            hmPayment.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(collections))));
            hmPayment.put("CASH SALE ON TC (DISPLAY ONLY)               :", "" + convertToEnglishDigits(deffAmt.format(cashSale)));
            // shortageVariance must hold at least one element, or the exception lands in the catch
            // below and the image is never written.
            hmPayment.put("SHORTAGE STOCK VARIANCE                      :", "+" + shortageVariance[0]);
            hmPayment.put("                                             :", "----------------------------");
            hmPayment.put("CASH DUE FROM SALESMAN                       :", "0.00");
            StringUtils.getDouble(collections);
            StringUtils.getDouble(shortageVariance[0]);
            String[] summaryLines = printInner(hmPayment).split("\n");

            String[] leftHeaderLines = printOrderHeader_ROUTSUMMARY1("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                    preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false)
                    .split("\n");
            // Header text starts at y = 201, below the logo drawn at the top, and each header line
            // takes 10 pixels.
            int y = 201;
            for (int i = 0; i < leftHeaderLines.length; i++) {
                canvas.drawText(leftHeaderLines[i], 60f, y, getPaintObjHeader());
                y += 10;
            }

            String[] rightHeaderLines = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A",
                    preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false)
                    .split("\n");
            int rightY = 201;
            for (int i = 0; i < rightHeaderLines.length; i++) {
                // right aligned against x = 850
                int x = 850 - getlength(rightHeaderLines[i].trim(), getPaintObjHeader());
                canvas.drawText(rightHeaderLines[i], x, rightY, getPaintObjHeader());
                rightY += 10;
            }

            y += 40;
            canvas.drawText("CASH RECONCILATION REPORT", 280f, y, centerHeader_NEW());
            int bodyY = y + 40;
            for (int i = 0; i < summaryLines.length; i++) {
                canvas.drawText(summaryLines[i], 60f, bodyY, getPaintObjNormal());
                // After the ninth summary line the gap is 18 pixels instead of 12.
                if (i == 8)
                    bodyY += 18;
                else
                    bodyY += 12;
            }
            bodyY += 35;
            canvas.drawText("OTHER ADDITION/DEDUCTION", 100f, bodyY, getPaintObjNormal());
            int firstLineY = bodyY + 50;
            canvas.drawText("1._____________________________________________", 100f, firstLineY, getPaintObjNormal());
            int secondLineY = firstLineY + 50;
            canvas.drawText("2._____________________________________________", 100f, secondLineY, getPaintObjNormal());
            int finalLineY = secondLineY + 50;
            canvas.drawText("FINAL CASH AMOUNT DUE FROM SALESMAN  _______________", 100f, finalLineY, getPaintObjNormal());
            int signY = finalLineY + 60;
            String[] signLines = printcASHrECsIGN("SALESMAN             ", "CUSTOMER", "");
            for (int i = 0; i < signLines.length; i++) {
                // The 15th line of the signature block is drawn further left at x = 10 with the
                // header paint.
                if (i != 14)
                    canvas.drawText(signLines[i], 60f, signY + 20, getPaintObjSig());
                else
                    canvas.drawText(signLines[i], 10f, signY + 20, getPaintObjHeader());
                signY += 10;
            }
            // The website text is drawn at (390, 110), in the band above the header text that
            // starts at y = 201.
            canvas.drawText(website, 390f, 110f, checkNum());
            // The image is written as JPEG at quality 90, and the returned bitmap is decoded back
            // from that file rather than taken from the canvas.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeFile(imageFile.getAbsolutePath());
    }

    /**
     * Replaces each listed two-character sequence with a digit, in the order written, then turns
     * commas into dots. Any grouping commas in a formatted amount become dots as well.
     */
    public static String convertToEnglishDigits(String s) {

        return s.replace("??", "1").replace("?\u00a7", "2").replace("?\u00a6", "3").replace("??", "4").replace("?\u00a4", "5")
                .replace("??", "6").replace("??", "7").replace("??", "8").replace("?\u00a0", "9").replace("?\u00a9", "0").replace(",", ".")
                .replace("?\u00ab", ".");
    }

    private String printInner(LinkedHashMap<String, String> llistVals) {

        String strInd = "";

        // write Inner list values
        String items = "";
        Collection<String> c = llistVals.keySet();

        for (String key : c) {
            String itemAttr = llistVals.get(key);
            // The newline is appended inside the 10-character value column, so a value of ten or
            // more characters is cut and loses that newline.
            items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "" + key, itemAttr + "\n");
            strInd = strInd + items;
        }

        return strInd;
    }

    private String printFooter1(Double totCollected, Double totalExpences, String ShortageAmt) {
        String strInd = "";
        String items = "";

        strInd = strInd + "" + "\r\n";
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ",
                "--------------------" + "\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n";
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "CASH DUE FROM SALESMAN                          ",
                deffAmt.format(totCollected - totalExpences) + "\n");
        strInd = strInd + items;

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "SHORTAGE INVOICE DUE FROM SALESMAN              ",
                "-" + deffAmt.format(StringUtils.getDouble(ShortageAmt)) + "\n");
        strInd = strInd + items;

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "                                                ",
                "--------------------" + "\n");
        strInd = strInd + items;

        // For example, collected 1000, expenses 150 and shortage 50 print 800. A null Double
        // argument throws when it is unboxed.
        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "", "TOTAL DUE                                       ",
                "" + deffAmt.format(totCollected - totalExpences - StringUtils.getDouble(ShortageAmt)) + "\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n\n";

        strInd = strInd + "\r\n";

        items = String.format("%1$-5.5s %2$-52.52s ", "", "OTHER ADDITIONS/DEDUCTIONS\n");

        strInd = strInd + items;

        strInd = strInd + "\r\n";

        items = String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "1.",
                "-------------------------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\r\n";

        items = String.format("%1$-7.7s %2$-5.5s %3$40.40s \r\n", "", "2.",
                "-------------------------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\n\n";

        items = String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "",
                "FINAL CASH AMOUNT DUE FROM SALESMAN           ", "-----------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n\n\n\n\n\n";

        items = String.format("%1$-22.22s %2$-22.22s %3$20.20s", "-------------------------",
                "-----------------------------", "--------------------------\n");
        strInd = strInd + items;

        strInd = strInd + "\r\n\n";

        items = String.format("%1$-22.22s %2$-22.22s %3$20.20s", "SALESMAN SIGNATURE", "SUPERVISOR SIGNATURE",
                "ACCOUNTANT SIGNATURE\n");
        strInd = strInd + items;


        strInd = strInd + "\r\n";

        return strInd;
    }

    public String getInventoryStatusForRouteSummary(double CLOSING_INVENTORY, String LOAD, String SOLD, String UNLOAD,
                                                    String[] STOCK, String EXCESS_SHORTAGE) {
        String data = "";
        String items = "";

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CLOSING INVENTORY:", "",
                "" + deffAmt.format(CLOSING_INVENTORY));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "BEGINNING INVENTORY:", "", "0.00");

        data = data + items;

        // LOAD is printed as given, without deffAmt formatting, unlike SOLD and UNLOAD.
        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LOAD:", "", "+" + LOAD);

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "LESS:", "", "");

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT SOLD:", "",
                "+" + deffAmt.format(StringUtils.getDouble(SOLD)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CURRENT UNLOAD:", "",
                "+" + deffAmt.format(StringUtils.getDouble(UNLOAD)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "CALCULATED INVENTORY:", "", "+" + deffAmt.format(StringUtils.getDouble("0.00")));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "STOCK VARIANCE:", "", "" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(STOCK[0]))));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "------------------------------------", "", "");

        data = data + items;

        // Printed as zero minus STOCK[0], i.e. the negated stock variance. STOCK must have at
        // least one element.
        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "INVENTORY VARIANCE:", "", "" + deffAmt.format(StringUtils.getDouble("0.00") - StringUtils.getDouble(STOCK[0])));

        data = data + items;

        data = data + "\r\n";
        return data;
    }

    public String getCashStatusForRouteSummary(String TOTAL_COLLECTION) {
        String data = "";
        String items = "";

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "TODAY'S CASH & CHEQUE SALES:", "",
                "" + amountFormate.format(StringUtils.getFloat(TOTAL_COLLECTION)));

        data = data + items;

        items = String.format("%1$-5.5s %2$-30.30s %3$-10.10s %4$20.20s \r\n", "", "", "", "-----------------------------------------");

        data = data + items;

        return data;
    }

    public String getPaymentHeadder(boolean isPref, boolean printTypeCash) {
        String data = "";
        String items = "";

        String mssg;
        if(isPref){
            if(printTypeCash){
                mssg="CASH PAYMENTS RECEIVED SUMMARY";

            }else{
                mssg="CHEQUE PAYMENTS RECEIVED SUMMARY";

            }
        }else{
            mssg="PAYMENTS RECEIVED SUMMARY";

        }


        // For example, "CHEQUE PAYMENTS RECEIVED SUMMARY" has 32 characters, giving start
        // (68-32)/2 = 18. The plain title has 25, giving 21.
        int i=68;
        int size = mssg.length();
        // left padding that centres the title on a 68 character line
        int start = (i-size)/2;

        // write columns header
        items = String.format("%1$-"+start+"."+start+"s %2$-"+size+"."+size+"s \r\n", "",mssg);
        data = data + items;

        return data;
    }

    public String getPaymentTop(String DATEFROM, String DATETO) {
        String data = "";
        String items = "";

        data = data + "\r\n \r\n";

        final String strSalesReprentative = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( "
                + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";

        final String strRouteName = "Route: " + preference.getStringFromPreference("ROUTE_CODE", "");

        // Both dates are expected as yyyy-MM-dd and are printed as dd/MM/yyyy.
        String dateFrom = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", DATEFROM);
        String dateTo = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", DATETO);

        new CalendarUtils();
        String strPrintDate = "Print Date: " + CalendarUtils.getCurrentDateAsStringInFormat().trim();

        // The period text is cut at 42 characters to keep the print date in its column.
        items = String.format("%1$-42.42s %2$-50.50s\r\n", "Period: From "+dateFrom+" to "+dateTo, strPrintDate);
        data = data + items;

        new CalendarUtils();
        String printTime = "Print Time: " + CalendarUtils.getCurrentTime().trim();

        items = String.format("%1$-42.42s %2$-50.50s\r\n", strSalesReprentative, printTime);
        data = data + items;

        items = String.format("%1$-42.42s %2$-50.50s\r\n", strRouteName, "");
        data = data + items;

        data = data + "\r\n";

        return data;
    }

    public String getPaymentListHeadder() throws UnsupportedEncodingException, IOException {
        String data = "";
        String items = "";

        // A failure in this first divider propagates to the caller. The closing divider below is
        // caught and only logged.
        data = writehorinzontaldividerNewPaymentnew();



        // write columns header
        items = String.format("%1$-32.32s %2$-22.22s %3$-42.42s %4$-34.34s %5$-1.1s %6$-12.12s %7$1.1s \r\n",
                "Receipt".toUpperCase(), "Customer".toUpperCase(), "Invoice".toUpperCase(), "INVOICE".toUpperCase(), "".toUpperCase(), "AMOUNT".toUpperCase(),"" + "".toUpperCase());

        data = data + items;

        items = String.format("%1$-38.38s %2$-30.30s %3$-47.47s %4$-38.38s %5$-1.1s %6$-20.20s %7$-1.1s\r\n",
                "No".toUpperCase(), "Code".toUpperCase(), "No".toUpperCase(), "TYPE".toUpperCase(), "".toUpperCase(), "(" + curencyCode + ")".toUpperCase(),"".toUpperCase());

        data = data + items;

        try {
            data = data + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return data;

    }

    public String getPaymentInner(Vector<Customer_InvoiceDO> invoicesList) {
        totalPaymentSummeryPrice = 0;
        totalPaymentCashPrice = 0;
        totalPaymentCheckPrice = 0;
        totalPaymentPDCPrice = 0;
        totalNoOfChequesCollected = 0;
        String data = "";
        String items = "";
        for (int i = 0; i < invoicesList.size(); i++) {

            Log.e("Printed", i + "");

            Customer_InvoiceDO invoicesDo = invoicesList.get(i);
            if (invoicesDo.vecPaymentDetailDOs != null && invoicesDo.vecPaymentDetailDOs.size() > 0) {
                for (int j = 0; j < invoicesDo.vecPaymentDetailDOs.size(); j++) {
                    PaymentDetailDO payDetail = invoicesDo.vecPaymentDetailDOs.get(j);
                    // Amounts are accumulated as float. Large sums lose their cents: 12345678.91
                    // is held as 12345679.
                    totalPaymentSummeryPrice += StringUtils.getFloat(payDetail.invoiceAmount);

                    String chkDueDt = "";
                    String chkNo = "";
                    String bankName = "";

                    if (invoicesDo.paymentType.equalsIgnoreCase("CHEQUE")) {

                        String reciptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                                invoicesDo.reciptDate);
                        chkDueDt = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                                invoicesDo.chequeDate);
                        bankName = invoicesDo.bankName;
                        chkNo = invoicesDo.chequeNo;
                        // Whole days from receipt to cheque due date. For example, receipt
                        // 01/03/2024 and due 15/03/2024 give 14. An unparsable date gives 0, so
                        // with a positive constant that cheque counts as current.
                        long diffDate = dateDiffence(reciptDate, chkDueDt);

                        // cheques dated far enough after the receipt count as post-dated
                        if (diffDate >= AppConstants.PDC_DATE_CONSTANT) {
                            totalPaymentPDCPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                        } else {
                            totalPaymentCheckPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                        }
                        totalNoOfChequesCollected += 1;

                    } else {
                        totalPaymentCashPrice += StringUtils.getFloat(payDetail.invoiceAmount);
                    }

                    String tempInvoiceNo = invoicesDo.receiptNo;
                    int length = tempInvoiceNo.length();
                    String val1 = "";
                    String val2 = "";

                    // receipt numbers longer than 12 characters wrap onto the second line
                    if (invoicesDo.receiptNo.length() > 12) {

                        // For example, a 15-character receipt number prints 12 characters on the
                        // row line and the remaining 3 under it in the same 13-wide column.
                        val1 = invoicesDo.receiptNo.substring(0, 12);
                        val2 = invoicesDo.receiptNo.substring(12, length);
                    } else {
                        val1 = invoicesDo.receiptNo;

                    }

                    // bankName is read for every payment, cash included, so it must be non-null.
                    // So must receiptNo, siteName and paymentType.
                    length = invoicesDo.bankName.length();
                    if (invoicesDo.bankName.length() > 20) {
                        // Cut to 20 characters so that "Bank:" plus the name fills the
                        // 25-character column exactly.
                        bankName = invoicesDo.bankName.substring(0, 20);
                    } else {
                        bankName = invoicesDo.bankName;
                    }
                    String val5 = "";
                    String val6 = "";
                    String val7 = "";

                    val5 = "" + invoicesDo.customerSiteId;
                    val6 = "" + invoicesDo.siteName;

                    if (!invoicesDo.siteName.equals("0")) {
                        val7 = invoicesDo.siteName;
                    }
                    String val9 = "";
                    // The row layout depends on whether the parsed due date is empty, not on
                    // paymentType. A cheque whose date comes back empty prints as a CASH row, yet
                    // it has already been added to the cheque totals above.
                    if (TextUtils.isEmpty(chkDueDt)) {
                        val9 = "" + amountFormate.format(StringUtils.getFloat(payDetail.invoiceAmount));
                        items = String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", val1, val5,
                                payDetail.invoiceNumber, "CASH", val9, "");
                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", val2, val6, "",
                                "", "", "", "");
                    } else {

                        val9 = "" + amountFormate.format(StringUtils.getFloat(payDetail.invoiceAmount));
                        items = String.format("%1$-13.13s %2$-11.11s %3$-17.17s %4$-11.11s %5$12.12s %6$-1.1s\r\n", val1, val5,
                                payDetail.invoiceNumber, "CHEQUE", val9, "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", val2, val6, "",
                                "Dt:" + chkDueDt, "", "", "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-14.14s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "",
                                "No:" + chkNo.trim(), "", "", "");

                        items = items + String.format("%1$-13.13s %2$-27.27s %3$-1.1s %4$-25.25s %5$1.1s %6$-1.1s %7$-1.1s\r\n", "", "", "",
                                "Bank:" + bankName, "", "", "");


                    }
                    data = data + items;
                }
            }
        }

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        items = "\r\n";

        data = data + items;

        String val9 = "" + amountFormate.format(totalPaymentCashPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL CASH RECEIVED : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentCheckPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "CURR-CHQs TOTAL : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalNoOfChequesCollected);
        // The label takes 33 of the 42 characters, leaving 9 for the count. The %42.42s precision
        // keeps only the first 42 characters, so anything longer loses its end, not its start.
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL NO. OF CHEQUES COLLECTED : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentPDCPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "PDCs TOTAL : " + val9);
        data = data + items;

        val9 = "" + amountFormate.format(totalPaymentSummeryPrice);
        items = String.format("%1$-25.25s %2$42.42s\r\n", "", "TOTAL(" + curencyCode + ") : " + val9);
        data = data + items;

        try {
            data = data + writehorinzontaldivider();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        data = data + "\r\n";

        return data;
    }

    /**
     * Returns whole days from startDate to endDate, both in dd/MM/yyyy. The result is truncated
     * toward zero and is negative when endDate is earlier. A day boundary crossing a 23-hour
     * daylight-saving day gives one day less. Only ParseException is caught, and it leaves the
     * result at 0.
     */
    public long dateDiffence(String startDate, String endDate) {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        long diff = 0;
        try {
            // parse entered dates
            Date date1 = format.parse(startDate);
            Date date2 = format.parse(endDate);

            // difference of these dates in milliseconds
            long difference = date2.getTime() - date1.getTime();
            diff = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Always delegates to printPaymentDetailInner. Any Throwable, including a missing payment
     * detail row, yields an empty string instead of propagating.
     */
    public String printPaymentDetail(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO,
                                     ArrayList<PendingInvicesDO> pendingInvicesList,
                                     String InvoiceNo1, String InvoiceNo2, int pageno) {
        Log.d("Sales Print", "Line 4900");
        totalPaymentDetailAmount = 0;
        String dataval = "";
        try {
            dataval = printPaymentDetailInner(customerDO, paymentHeaderDO, pendingInvicesList, pageno);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {

        }
        return dataval;
    }

    public String printPaymentDetailInnerNew1(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO, ArrayList<PendingInvicesDO> pendingInvicesList
            , int pageno)
            throws IOException {
        String data = "";
        // Only the first payment detail is read. Its type, cheque number and amount are repeated
        // on every invoice row below.
        PaymentDetailDO payDo = paymentHeaderDO.vecPaymentDetails.get(0);

        String items = "";
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);

            // Each row ends with "\r\n" inside a 12-character field, giving double spacing. Longer
            // amounts lose the break.
            items = String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(invicesDO.totalAmount)), "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount)) + "\r\n");

            data = data + items;
        }

        items = String.format("%1$-13.13s %2$-12.12s %3$14.14s %4$13.13s %5$12.12s\r\n", "", "", "", "",
                "=============\r\n");

        data = data + items;

        items = String.format("%1$-12.12s %2$-11.11s %3$10.10s %4$19.19s %5$12.12s\r\n", "", "", "",
                "TOTAL AMOUNT PAID", "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)) + "\r\n");

        data = data + items;

        data = data + "\r\n";

        data = data + String.format("%1$-20.20s \r\n", "TOTAL PAYMENTS\r\n");
        data = data + "\r\n";

        items = String.format(
                "%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                "INVOICE NO.", "INVOICE DATE", "PAYMENT DATE", "PAYMENT TYPE", "CHECK NUMBER", "INVOICE BALANCE",
                "PAYMENT AMOUNT", "PDC", "CURRENT BALANCE\r\n");

        data = data + items;
        double balAmt = 0;
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);
            // The sum takes each row's balance before it is clamped at zero, so an overpaid
            // invoice lowers the total. For example, balance 100 paid 150 (-50) plus balance 200
            // paid 0 shows rows of 0 and 200 but a CURRENT BALANCE of 150.
            double curBal = StringUtils.getDouble(invicesDO.lastbalance) - StringUtils.getDouble(invicesDO.payingAmount);
            balAmt = balAmt + curBal;

            // The clamp applies to the printed row only, after the value has already been added to
            // balAmt.
            if (curBal < 0) {
                curBal = 0;
            }

            items = String.format(
                    "%1$-14.14s %2$-15.15s %3$-14.14s %4$-12.12s %5$13.13s %6$17.17s %7$16.16s %8$8.8s %9$19.19s \r\n",
                    invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", paymentHeaderDO.paymentDate),
                    payDo.PaymentTypeCode, payDo.ChequeNo, "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount))
                    , "", deffAmt.format(curBal) + "\r\n");

            data = data + items;


        }

        // The total is clamped only after the loop, so a negative overall balance prints as zero.
        if (balAmt < 0) {
            balAmt = 0;
        }
        data = data + "\r\n";

        items = String.format(
                "%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "TOTALS", "",
                "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)), "", "\r\n");

        data = data + items;

        data = data + "\r\n";

        items = String.format(
                "%1$-12.12s %2$-15.15s %3$-14.14s %4$-12.12s %5$17.17s %6$13.13s %7$16.16s %8$10.10s %9$19.19s \r\n",
                "", "", "", "", "CURRENT BALANCE", "" + deffAmt.format(balAmt), "", "", "\r\n");

        data = data + items;

        items = String.format("%1$68.68s\r\n", "--------------------------------------------------------------------\r\n");

        data = data + items;

        data = data + "\r\n";
        return data;
    }

    public String printPaymentDetailInner(JourneyPlanDO customerDO, PaymentHeaderDO paymentHeaderDO,
                                          ArrayList<PendingInvicesDO> pendingInvicesList, int pageno)
            throws IOException {

        Log.d("Sales Print", "Line 5012");
        String data = "";
        // Only the first payment detail is used, and its Amount is printed as the total paid.
        // vecPaymentDetails must hold at least one entry.
        PaymentDetailDO payDo = paymentHeaderDO.vecPaymentDetails.get(0);

        String items = "";
        for (int i = 0; i < pendingInvicesList.size(); i++) {
            PendingInvicesDO invicesDO = pendingInvicesList.get(i);


            // The last field holds the amount plus "\r\n" in 12 characters, so rows are double
            // spaced. An amount longer than 10 characters loses that line break.
            items = String.format("%1$-13.13s %2$-17.17s %3$-15.15s %4$-15.15s %5$-12.12s\r\n", invicesDO.invoiceNo,
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", invicesDO.invoiceDate),
                    deffAmt.format(StringUtils.getDouble(invicesDO.totalAmount)), "" + deffAmt.format(StringUtils.getDouble(invicesDO.lastbalance)),
                    "" + deffAmt.format(StringUtils.getDouble(invicesDO.payingAmount)) + "\r\n");

            data = data + items;
        }

        // 72 dashes plus a line break, padded with trailing spaces to 133 characters.
        items = String.format("%1$-133.133s\r\n", "------------------------------------------------------------------------\r\n");

        data = data + items;

        items = String.format("%1$-14.14s %2$-14.14s %3$-14.14s %4$-18.18s %5$-20.20s\r\n",
                "", "", "", "TOTAL AMOUNT PAID", "" + deffAmt.format(StringUtils.getDouble(payDo.Amount)) + "\r\n");

        data = data + items;

        items = String.format("%1$-133.133s\r\n", "------------------------------------------------------------------------\r\n");

        data = data + items;

        data = data + "\r\n";

        return data;
    }

    public String printPaymentDetailNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO paymentHeaderDO,
                                         ArrayList<PendingInvicesDO> dlInvoices, String orderID,
                                        String reprintFlag, int reprintNo, ArrayList<PaymentHeaderDO> dlpayDetails,
                                        String Time) {
        // Any IOException or other Throwable from building the text is swallowed, and the caller
        // gets "".
        totalPaymentDetailAmount = 0;
        try {
            try {
                return printPaymentDetailInnerNew(journeyPlanDO, paymentHeaderDO, dlInvoices, reprintNo,
                        dlpayDetails, Time);
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        } catch (Throwable e) {
        }
        return "";
    }

    public String printPaymentDetailInnerNew(JourneyPlanDO journeyPlanDO, PaymentHeaderDO dloperator,
                                             ArrayList<PendingInvicesDO> dlInvoices, int reprintNo,
                                             ArrayList<PaymentHeaderDO> dlpayDetails, String Time)
            throws IOException {
        // Only the first payment header's details are printed. An empty dlpayDetails throws here,
        // and printPaymentDetailNew turns that into "".
        Vector<PaymentDetailDO> paymentDetailList = dlpayDetails.get(0).vecPaymentDetails;
        Double amt = 0.0;
        ArrayList<String> invoices = new ArrayList<String>();
        for (PendingInvicesDO pendingInvicesDO : dlInvoices) {
            invoices.add(pendingInvicesDO.invoiceNo);
        }
        boolean status;


        String detailText = "";
        for (int invoiceno = 0; invoiceno < paymentDetailList.size(); invoiceno++) {
            PaymentDetailDO paymentDetailDO = paymentDetailList.get(invoiceno);
            status = true;
            // Every invoice number in dlInvoices is listed under each payment detail. Only the
            // first row carries the serial (detail index + 1), date, currency and amount; the rest
            // show just the invoice number. With no invoices the detail prints no row, but its
            // amount is still added to the total.
            for (String inno : invoices) {
                if (status) {
                    // Columns are padded and truncated to widths 4, 19, 15, 9, 5 and 11; the
                    // amount is right-aligned.
                    detailText = detailText + String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s",
                            "" + (invoiceno + 1), inno,
                            CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                    paymentDetailDO.invoiceDate),
                            "N/A", curencyCode, paymentDetailDO.Amount + "\r\n");
                    status = false;
                } else {
                    detailText = detailText + String.format("%1$-4.4s %2$-19.19s %3$-15.15s %4$-9.9s %5$-5.5s %6$11.11s", "",
                            inno, "", "", "", "\r\n");
                }
            }
            amt = amt + StringUtils.getFloat(paymentDetailDO.Amount);

            // The cheque block is added only when the cheque number is non-empty.
            if(!paymentDetailDO.ChequeNo.equalsIgnoreCase("")) {
                detailText = detailText + "\r\n";
                detailText = detailText + String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n",
                        "CHEQUE NO", ":", "" + paymentDetailDO.ChequeNo);
                detailText = detailText + String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "BANK", ":",
                        "" + paymentDetailDO.BankName);
                detailText = detailText + String.format("%1$-12.12s %2$-2.2s %3$-30.30s\r\n", "CHEQUE DATE", ":",
                        CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy",
                                paymentDetailDO.ChequeDate) + "\r\n");
            }
        }

        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";
        detailText = detailText + "\r\n";

        // The footer (totals and closing text) is built separately from the detail lines.
        String footerText = "" + writehorinzontaldividerNew1();
        footerText=footerText+"\r\n";

        int length = new NumberUtils()
                .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt)))).length();
        String amountInWordsLine2;
        if (length > 50) {
            new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))))
                    .substring(0, 50);
            amountInWordsLine2 = new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))))
                    .substring(50, length);

        } else {
            new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))));
            amountInWordsLine2 = "";
        }
        int length1 = new NumberUtils()
                .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt)))).length();
        if (length1 > 47) {
            new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))))
                    .substring(0, 47);
            new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))))
                    .substring(47, length1);

        } else {
            new NumberUtils()
                    .convertNumtoLetter(StringUtils.getFloat(deffAmt.format(StringUtils.getDouble("" + amt))));
        }

        // The total is the sum of each detail's Amount as parsed by getFloat, formatted with
        // deffAmt.
        footerText = footerText+String.format("%1$105.105s %2$20.20s\r\n",
                "TOTAL AMOUNT(" + curencyCode + "):", "" + deffAmt.format(StringUtils.getDouble("" + amt)));
        footerText = footerText + "" + writehorinzontaldividerNew1();
        footerText=footerText+"\r\n";

        footerText = footerText+"\r\n";
        footerText = footerText+"\r\n";
        footerText = footerText+"\r\n";
        footerText = footerText+String.format("%1$-120.120s  \r\n", " **This is system generated document & company's stamp not required**  \n");
        String footerRightText = "\r\n\r\n\r\n\r\n\r\n";
        footerRightText=footerRightText+"\r\n";
        footerRightText=footerRightText+String.format("%1$-105.105s \n", "\n");

        // The right-hand footer gets one extra blank line when the amount in words ran to a second
        // line.
        if (!TextUtils.isEmpty(amountInWordsLine2))
            footerRightText=footerRightText+String.format("%1$-105.105s \n", "\n");
        footerRightText += "\r\n";
        footerRightText=footerRightText+"\r\n";
        footerRightText += String.format("%1$-120.120s  \r\n", "");
        // Splitting on "\n" leaves a trailing "\r" on most elements. The footers are kept in
        // fields; only the detail text is returned.
        Footernew = footerText.split("\n");
        FooternewRight = footerRightText.split("\n");
        return detailText + "\r\n";
    }

    /**
     * Draws the sales summary, collections and totals onto a 930-pixel-wide white canvas, saves it
     * as a JPEG and returns the decoded file.
     */
    public Bitmap saveSalesSummaryReport(String imagePath, Vector<TrxHeaderDO> vecSalesDetails,
                                         Vector<PaymentHeaderDO> vecPaymentDetails,double ordersSummary) {
        Bitmap bitmap;

        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");
        folder.mkdirs();
        int startId = 100;
        int endId = 200;
        Random r = new Random();
        // nextInt(101) + 100 gives a file number from 100 to 200 inclusive. An existing file with
        // that name is deleted and replaced.
        int i1 = r.nextInt(endId - startId + 1) + startId;
        String ImgName = "Image-" + i1 + ".jpg";
        File file = new File(folder, ImgName);
        if (file.exists())
            file.delete();
        try {

            FileOutputStream out = new FileOutputStream(file);
            int totalLines = 0;
            for(int i=0; i < vecSalesDetails.size();i++){
                // A site name longer than 22 characters counts as two printed lines when sizing
                // the canvas.
                if (vecSalesDetails.get(i).siteName.length() > 22) {
                    totalLines = totalLines+2;
                }else{
                    totalLines++;
                }
            }
            int totalPayments = 0;
            for(int j=0;j<vecPaymentDetails.size(); j++){
                // The 23-character threshold matches the customer-name wrap in printCollections,
                // so each wrapped name reserves room for its second row.
                if (vecPaymentDetails.get(j).CustomerName.length() > 23) {
                    totalPayments = totalPayments+2;
                }else {
                    totalPayments++;
                }
            }

            // Height grows with the row count. Example: three sales rows, one with a site name
            // over 22 characters, give 4 lines, so 160, and extraData is 260. Two short payment
            // rows give 60. Height is 1000 + 260 + 60 + 100 = 1420 pixels.
            int orderExtraValue = totalLines*(40);
            int paymentExtraValue = totalPayments*(30);
            int extraData = 100 + orderExtraValue;
            int baseLines = 1000;
            int baseLinesPay = 100;

            int calculatedValue= baseLines+extraData+paymentExtraValue+baseLinesPay;

            bitmap = Bitmap.createBitmap(930, calculatedValue, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0F, 0F, 930, calculatedValue, paint);
            Bitmap logo = getBitmapLogo(imagePath);
            // The logo sits at the top left; header text starts at a fixed y of 201 below it.
            canvas.drawBitmap(logo, 30, 0, null);

            // Build the sales summary data
            printSalesSummary(vecSalesDetails, vecPaymentDetails,ordersSummary,imagePath);

            // Header details
            int startHeight = 201;
            String print1 = printOrderHeader_SALESSUMMARY1("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yy", CalendarUtils.getCurrentDate()),
                    "N/A",
                    (preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, "")),
                    (preference.getStringFromPreference("ROUTE_CODE", "")), CalendarUtils.getHoursAndMins(),
                    false);
            // Header lines are 10 pixels apart, while summary and collection rows below use 30.
            String[] arr = print1.split("\n");
            int eachLine = 10;
            for (int i = 0; i < arr.length; i++) {
                canvas.drawText(arr[i], 60, startHeight, getPaintObjHeader());
                startHeight += eachLine;
            }
            String printRight = printOrderHeader_SALESSUMMARYRight("N/A", "N/A",
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
                            "dd/MM/yy", CalendarUtils.getCurrentDate()),
                    "N/A",
                    (preference.getStringFromPreference(Preference.USER_ID, "") + "-"
                            + preference.getStringFromPreference(Preference.USER_NAME, "")),
                    (preference.getStringFromPreference("ROUTE_CODE", "")), CalendarUtils.getHoursAndMins(),
                    false);

            String[] arr1 = printRight.split("\n");
            int eachLine1 = 10;
            int startHeight1 = 201;
            for (int i = 0; i < arr1.length; i++) {
                // Right-align each header line against x = 850
                int xPosRight = 850;
                // Each right-column header line is placed so its trimmed text ends at x = 850.
                int rightPos = xPosRight - getlength(arr1[i].trim(), getPaintObjHeader());
                canvas.drawText(arr1[i], rightPos, startHeight1, getPaintObjHeader());
                startHeight1 += eachLine1;
            }

            String printc = String.format(
                    "%1$-" + 32 + "." + 32 + "s " + "%2$-" + 13 + "." + 13 + "s \r\n",
                    "", "SALES SUMMARY");
            startHeight = startHeight + eachLine +eachLine;
            canvas.drawText(printc, 60, startHeight, centerHeader_NEW());
            startHeight = startHeight + 30 + 30;
            String[] arrC = printSalesSummaryHeadder.split("\n");
            for (int i = 0; i < arrC.length; i++) {
                canvas.drawText(arrC[i], 60, startHeight, getPaintObjofHeaderInner());
                startHeight += eachLine;
            }
            startHeight+= eachLine;
            int startHeight2 = startHeight;
            if (asSalesSummary != null) {
                for (int i = 0; i < asSalesSummary.length; i++) {
                    canvas.drawText(asSalesSummary[i], 60, startHeight2, getPaintObjNormalSalessummary());
                    startHeight2 = startHeight2 + 30;
                }
            }

            startHeight2 += 30;
            // The column header is repeated before the credit section only when that section has
            // rows.
            if (asSalesSummary1 != null && asSalesSummary1.length != 0) {
                String[] arrCs = printSalesSummaryHeadder.split("\n");
                for (int i = 0; i < arrCs.length; i++) {
                    canvas.drawText(arrCs[i], 60, startHeight2, getPaintObjofHeaderInner());
                    startHeight2 += eachLine;
                }
                startHeight2+= eachLine;
            }
            if (asSalesSummary1 != null) {
                for (int i = 0; i < asSalesSummary1.length; i++) {
                    canvas.drawText(asSalesSummary1[i], 60, startHeight2, getPaintObjNormalSalessummary());
                    startHeight2 += 30;
                }
            }
            startHeight2=startHeight2+30;
            String[] strTot_Arr = strTotalNoOfInvoices.split("\n");
            for (int i = 0; i < strTot_Arr.length; i++) {
                canvas.drawText(strTot_Arr[i], 60, startHeight2, centerOrginal());
                startHeight2 += 30;
            }
            startHeight2+=20;

            canvas.drawText(String.format("%1$-52.52s %2$-25.25s\r\n", "","COLLECTIONS"), 60, startHeight2, centerOrginal());
            startHeight2+=30;
            String[] arrC1 = printCollectionsHeadder.split("\n");
            for (int i = 0; i < arrC1.length; i++) {
                canvas.drawText(arrC1[i], 60, startHeight2, getPaintObjofHeaderInner());
                startHeight2 += eachLine;
            }
            startHeight2+=30;
            // An empty collection text still splits into one empty element, so one blank row is
            // drawn.
            if (asCollections != null) {
                for (int i = 0; i < asCollections.length; i++) {
                    canvas.drawText(asCollections[i], 60, startHeight2, getPaintObjNormalSalessummary());
                    startHeight2 += 30;
                }
            }
            startHeight2+=30;
            String[] strCollecTot_Arr = strTotalCollections_bottom.split("\n");
            for (int i = 0; i < strCollecTot_Arr.length; i++) {
                canvas.drawText(strCollecTot_Arr[i], 60, startHeight2, getPaintObjNormalSalessummary());
                startHeight2 += 30;
            }
            // The website text is drawn at a fixed position, whatever the number of rows.
            canvas.drawText(website, 390, 110, checkNum());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);

            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap returned is decoded from the JPEG on disk, not the one drawn in memory. If
        // writing failed, decodeFile finds nothing to decode and null is returned.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * Resets the order totals and the first-stage flag, then builds the summary strings. Any
     * exception is logged and leaves the fields as they were.
     */
    public void printSalesSummary(Vector<TrxHeaderDO> vecSalesDetails,Vector<PaymentHeaderDO> vecPaymentDetails,
                                         double ordersSummary,String imagePath){
        totalSalesOrderPrice = 0;
        this.netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;

        isFirstObjCompleted = false;
        try {
            printSalesDetailInner(vecSalesDetails, vecPaymentDetails,ordersSummary,imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Splits orders into cash (isZcash == 1) and other invoices, then builds each section through
     * staged flags. The flags are cleared at the end, so the next call starts from the first stage
     * again.
     */
    public void printSalesDetailInner(Vector<TrxHeaderDO> dlOrder,
                                      Vector<PaymentHeaderDO> dlpayDetails,
                                      double totalOrderValue,String imagePath)
            throws UnsupportedEncodingException, IOException {


        Vector<TrxHeaderDO> zcashinv = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> DebitSalesinv = new Vector<TrxHeaderDO>();
        Vector<TrxHeaderDO> zcashinvnew = new Vector<TrxHeaderDO>();
        for (TrxHeaderDO orderHeaderDO : dlOrder) {

            if (orderHeaderDO.isZcash == 1) {
                zcashinvnew.add(orderHeaderDO);
            } else {
                DebitSalesinv.add(orderHeaderDO);
            }

        }

        if (zcashinv.size() <= 0)
            isFirstObjCompleted = true;
        if (isFirstObjCompleted && !isSecondObjCompleted) {

            if (zcashinvnew.size() <= 0) {
                isSecondObjCompleted = true;
            } else if (zcashinvnew.size() > 0) {
                // Running totals are zeroed before each section so the cash and credit sections do
                // not add into each other.
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                this.totalOrderValue = 0;
                asSalesSummary = printSalesSummaryDetailsItemInner(zcashinvnew, "CASH INVOICES", "INVOICES")
                        .split("\n");
            }
        }
        if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
            if (DebitSalesinv.size() <= 0) {
                isThirdObjCompleted = true;
            } else if (DebitSalesinv.size() > 0) {
                totalCasesNew = 0;
                totalUnitNew = 0;
                totalDiscount = 0;
                this.totalOrderValue = 0;
                asSalesSummary1 = printSalesSummaryDetailsItemInner(DebitSalesinv, "TC INVOICES", "CREDIT INVOICES")
                        .split("\n");
            }
        }
        zcashinv.size();
        DebitSalesinv.size();
        zcashinvnew.size();
        strTotalNoOfInvoices = strTotalNoOfInvoices + "\r\n";
        if ((isFirstObjCompleted && isSecondObjCompleted) || (isThirdObjCompleted)) {

            try {
                // A failure in building collections is only logged; asCollections keeps its
                // earlier value.
                asCollections = printCollections(dlpayDetails).split("\n");
            } catch (Exception e) {
                LogUtils.errorLog("printCollections", e.getMessage());
            }
        }
        double totalAmountPay = 0.0;

        for (int i = 0; i < dlpayDetails.size(); i++) {
            // The collections total sums amntpaid over all payment headers; an empty list gives 0.
            totalAmountPay = totalAmountPay + dlpayDetails.get(i).amntpaid;

        }

        strTotalCollections_bottom = strTotalCollections_bottom + "" + writehorinzontaldividerforlineSalesSummary();
        // Nine one-character empty columns push the right-aligned 15-character amount under the
        // AMOUNT heading.
        strTotalCollections_bottom = strTotalCollections_bottom + String.format(
                "%1$-30.30s %2$-17.17s %3$-1.1s %4$-1.1s %5$-1.1s %6$-1.1s %7$-1.1s %8$-1.1s %9$-1.1s %10$-1.1s %11$15.15s \r\n",
                "TOTAL COLLECTIONS(" + curencyCode + "):", "", "", "", "", "", "", "", "", "", "" + deffAmt.format(totalAmountPay));
        strTotalCollections_bottom = strTotalCollections_bottom + "" + writehorinzontaldividerforlineSalesSummary();
        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n";
        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";
        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";

        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";

        strTotalCollections_bottom = strTotalCollections_bottom + "\r\n\n";


        // Clearing the stage flags here lets later calls render both sections again.
        isFirstObjCompleted = false;
        isSecondObjCompleted = false;
        isThirdObjCompleted = false;
    }

    /**
     * Returns one row per payment, plus a continuation row for long names. The column heading is
     * appended to printCollectionsHeadder as a side effect.
     */
    private String printCollections(Vector<PaymentHeaderDO> dlpayment) throws UnsupportedEncodingException, IOException {
        PaymentHeaderDO phdo;

        printCollectionsHeadder = printCollectionsHeadder + writehorinzontaldividerNew_ForSalesSummary();
        printCollectionsHeadder = printCollectionsHeadder + "\r\n";
        printCollectionsHeadder = printCollectionsHeadder + String.format(
                "%1$-30.30s %2$-12.12s %3$-5.5s %4$-25.25s %5$-1.1s %6$-1.1s %7$30.30s %8$-1.1s %9$-1.1s %10$-15.15s \r\n",
                "RECEIPT NO", "CUSTOMER NO", "", "CUST NAME", "", "", "CASH/CHEQUE", "", "", "AMOUNT");
        printCollectionsHeadder = printCollectionsHeadder + writehorinzontaldividerNew_ForSalesSummary();

        String collectionLines = "";
        String nameLine2 = "";
        String nameLine1 = "";
        String amountText = "";
        for (int i = 0; i < dlpayment.size(); i++) {
            phdo = dlpayment.get(i);

            // Customer names longer than 23 characters wrap onto a second line
            int ll = phdo.CustomerName.length();
            // The first 23 characters fit the 24-wide name column. The remainder goes on a
            // continuation row and is cut at 24 characters, so a 30-character name prints as 23 +
            // 7, and any text past 47 characters is lost.
            if (ll > 23) {
                nameLine1 = phdo.CustomerName.substring(0, 23);
                nameLine2 = phdo.CustomerName.substring(23, ll);
            } else {
                nameLine1 = phdo.CustomerName;
                nameLine2 = "";
            }

            StringUtils.getDouble(phdo.amount);
            if (phdo.currencyCode != null) {
                // The amount column is 8 characters wide and right-aligned; longer formatted
                // amounts are truncated.
                amountText = amountFormate.format(phdo.amntpaid);
                collectionLines = collectionLines + String.format("%1$-18.18s %2$-10.10s %3$-1.1s %4$-24.24s %5$-1.1s %6$1.1s %7$-6.6s %8$-1.1s %9$-1.1s %10$8.8s \r\n",
                        "" + phdo.DoCNo, "" + phdo.CustomerCode, "", "" + nameLine1, "", "", "" + phdo.CashCheque, "", "", "" + amountText);
                if (!TextUtils.isEmpty(nameLine2)) {
                    collectionLines = collectionLines + String.format("%1$-18.18s %2$-10.10s %3$-1.1s %4$-24.24s %5$-1.1s %6$1.1s %7$-6.6s %8$-1.1s %9$-1.1s %10$8.8s \r\n",
                            "", "", "", "" + nameLine2, "", "", "" + "", "", "", "");
                }

            } else {
                amountText = amountFormate.format(phdo.amntpaid);
                collectionLines = collectionLines + String.format("%1$-18.18s %2$-10.10s %3$-1.1s %4$-24.24s %5$-1.1s %6$1.1s %7$-6.6s %8$-1.1s %9$-1.1s %10$8.8s \r\n",
                        "" + phdo.DoCNo, "" + phdo.CustomerCode, "", "" + nameLine1, "", "", "" + phdo.CashCheque, "", "", "" + amountText);
                if (!TextUtils.isEmpty(nameLine2)) {
                    collectionLines = collectionLines + String.format("%1$-18.18s %2$-10.10s %3$-1.1s %4$-24.24s %5$-1.1s %6$1.1s %7$-6.6s %8$-1.1s %9$-1.1s %10$8.8s \r\n",
                            "", "", "", "" + nameLine2, "", "", "", "", "", "");
                }
            }

        }
        return collectionLines;

    }

	/**
	 * Builds one sales-summary section: a header between dividers, one row per transaction and,
	 * for non-credit types, a totals row. Every trxHeaderDO.siteName must be non-null, because its
	 * length is read.
	 */
	private String printSalesSummaryDetailsItemInner(Vector<TrxHeaderDO> vecTrxHeaderDOs, String summaryType,
			String summaryLabel) throws UnsupportedEncodingException, IOException {
		strSalesSummaryLeble = String.format("%1$-52.52s %2$-25.25s\r\n", "", summaryLabel);
		printSalesSummaryHeadder = writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder = printSalesSummaryHeadder + "\r\n";
		// Both branches build the same column header, so credit and non-credit sections line up.
		if (!summaryType.contains("CREDIT")) {
			printSalesSummaryHeadder = printSalesSummaryHeadder
					+ String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT", "DISC", "NET SALES");
		} else {
			printSalesSummaryHeadder = printSalesSummaryHeadder
					+ String.format("%1$-27.27s %2$-19.19s %3$-43.43s %4$-15.15s %5$-10.10s %6$-13.13s \r\n",
					"INVOICE NO", "CUST. NO.", "CUST NAME", "GROSS AMNT", "DISC", "NET SALES");
		}
		printSalesSummaryHeadder = printSalesSummaryHeadder + writehorinzontaldividerNew_ForSalesSummarynew();
		printSalesSummaryHeadder = printSalesSummaryHeadder + "\r\n";

		String salesDetails = "";
		double totalDiscount = 0.0;
		double totalGross = 0.0;
		double totalNetSales = 0.0;
		double totalOrderValue = 0.0;
		for (int index = 0; index < vecTrxHeaderDOs.size(); index++) {
			TrxHeaderDO trxHeaderDO = vecTrxHeaderDOs.get(index);
			// Each amount is formatted with deffAmt and parsed back before it is added. The totals
			// therefore add up the same rounded values that the rows print.
			totalOrderValue = StringUtils.getDouble(deffAmt.format(totalOrderValue
					+ StringUtils.getDouble(trxHeaderDO.OrderValue)));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.replacementAmount));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.goodrtns));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
			totalGross += trxHeaderDO.totalAmount;
			StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalGrandAmount));
			totalDiscount += StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount));
			// Net sales is (amount + tax) - (discount + other discount). For example, amount 100,
			// tax 4.65, discount 5 and other discount 2 give 97.65.
			totalNetSales = totalNetSales
					+ StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount + trxHeaderDO.totalTAXAmount))
					- StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalOtherDiscountAmount));

			// Site names longer than 22 characters continue on a second line
			int siteNameLength = trxHeaderDO.siteName.length();
			String siteNameFirstLine;
			String siteNameRest;
			// The site name is split at 22 characters. A 30-character name prints 22 characters on
			// the transaction row and the remaining 8 on a continuation row with every other
			// column blank.
			if (trxHeaderDO.siteName.length() > 22) {
				siteNameFirstLine = trxHeaderDO.siteName.substring(0, 22);
				siteNameRest = trxHeaderDO.siteName.substring(22, siteNameLength);
			} else {
				siteNameFirstLine = trxHeaderDO.siteName;
				siteNameRest = "";
			}

			// This row's net sales rounds amount, combined discounts and tax separately before
			// combining them, matching how the section total is built.
			String netSales = "" + amountFormate.format(StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalAmount))
					- StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalDiscountAmount
					+ trxHeaderDO.totalOtherDiscountAmount))
					+ StringUtils.getDouble(deffAmt.format(trxHeaderDO.totalTAXAmount)));
			if (!summaryType.contains("CREDIT")) {
				salesDetails = salesDetails + String.format(
						"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
						"" + trxHeaderDO.trxCode, "" + trxHeaderDO.clientCode, "" + siteNameFirstLine,
						"" + amountFormate.format(trxHeaderDO.totalAmount),
						"" + amountFormate.format(trxHeaderDO.totalDiscountAmount), netSales);
				if (!TextUtils.isEmpty(siteNameRest)) {
					salesDetails = salesDetails + String.format(
							"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							"", "", "" + siteNameRest, "", "", "");
				}
			} else {
				// This row passes the full siteName, but the %-23.23s width still cuts it to 23
				// characters.
				salesDetails = salesDetails + String.format(
						"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
						"" + trxHeaderDO.trxCode, "" + trxHeaderDO.clientCode, "" + trxHeaderDO.siteName,
						"" + amountFormate.format(trxHeaderDO.totalAmount),
						"" + amountFormate.format(trxHeaderDO.totalDiscountAmount), netSales);
				if (!TextUtils.isEmpty(siteNameRest)) {
					salesDetails = salesDetails + String.format(
							"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
							"", "", "" + siteNameRest, "", "", "");
				}
			}
		}

		// Each call sets the next unset flag. From the fourth call on, none of the flags change.
		if (!isFirstObjCompleted) {
			isFirstObjCompleted = true;
		} else if (isFirstObjCompleted && !isSecondObjCompleted) {
			isSecondObjCompleted = true;
		} else if (isFirstObjCompleted && isSecondObjCompleted && !isThirdObjCompleted) {
			isThirdObjCompleted = true;
		}

		// Only non-credit sections get a totals row, labelled with summaryType. Credit sections go
		// straight to the closing divider.
		if (!summaryType.contains("CREDIT")) {
			salesDetails = salesDetails + writehorinzontaldividerforlineSalesSummary();
			salesDetails = salesDetails + String.format(
					"%1$-15.15s %2$-12.12s %3$-23.23s %4$-10.10s %5$5.5s %6$10.10s \r\n",
					summaryType + ":", "", "", "" + amountFormate.format(totalGross),
					"" + amountFormate.format(totalDiscount), "" + amountFormate.format(totalNetSales));
		}
		String summary = salesDetails + writehorinzontaldividerforlineSalesSummary();
		summary = summary + "\r\n";
		// These running quantity and price totals are zeroed after every section, whatever they
		// held.
		totalCaseQty = 0;
		totaUnitQty = 0;
		totalQty = 0;
		totalSalesOrderPrice = 0.0F;
		return summary;
	}

	/**
	 * Renders the van stock report as an 880-pixel-wide JPEG under PrinterTest on external
	 * storage, then returns it decoded as a Bitmap.
	 */
	public Bitmap saveImageVanStock(
			String trxType, ArrayList<VanLoadDO> vanLoadDOArrayList,
			CONSTANTOBJ obj, boolean flag, String journeyCode,
			HashMap<String, UOMConversionFactorDO> uomList, String invoiceNumber,
			String currencyCode, String headerType) {
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		// nextInt(101) + 100 gives a file number from 100 to 200. A file already holding that name
		// is deleted and overwritten.
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";

		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);

			// The height budget is a 250-pixel top area, the item rows, and then 581 more for the
			// summary and signature area.
			int imageSize = 150 + 100;
			if (obj == CONSTANTOBJ.PRINT_INVENTORY) {
				int size = 0;
				for (int index = 0; index < vanLoadDOArrayList.size(); index++) {
					VanLoadDO vanLoadDO = vanLoadDOArrayList.get(index);
					// For inventory prints, an item with a description over 26 characters or a
					// code over 20 counts as two lines, and each line is given 60 pixels. For
					// example, three items with one long item make size 4, so the height is 250 +
					// 240 + 581 = 1071.
					if (vanLoadDO.Description.trim().length() > 26
							|| vanLoadDO.ItemCode.trim().length() > 20)
						size = size + 1;
					size = size + 1;
				}
				imageSize = imageSize + size * 20 * 3;
			} else {
				// Other print types give each item a flat 40 pixels.
				imageSize = imageSize + vanLoadDOArrayList.size() * 20 * 2;
			}
			imageSize = imageSize + 420 + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			// A new ARGB_8888 bitmap starts transparent. JPEG drops alpha, so the white fill
			// provides the paper background.
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo(currencyCode);
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, flag, journeyCode, invoiceNumber);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderVanStock1(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader[] = orderString.split("\n");

			// Header lines start at y 296 and step down 10 pixels each.
			int temp = 305 - 9;

			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			String orderString1 = printOrderHeaderVanStockRight(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				// Right-column lines are measured after trimming, so their right edge sits at x
				// 825.
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			// The body starts 30 pixels below the end of the left header column.
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;

			String inventorySummary = printStockInventorySummaryInner(vanLoadDOArrayList, obj, flag, uomList);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				// Inventory body lines step 20 pixels each, unlike the 10-pixel header lines.
				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}
			y = y + 30;

			String[] signs = printSignaturenew("SALESMAN", "LOGISTICS", "");

			int sy = y;
			for (int j = 0; j < signs.length; j++) {
				if (j != 14) {
					sy = sy + 10;
					canvas.drawText(signs[j], 70, sy + 10, getPaintObjSig());
				} else {

					sy = sy + 10;
					canvas.drawText(signs[j], 85, sy + 10, getPaintObjHeader());
				}
			}

			canvas.drawText(website, 390, 110, checkNum());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}

	/**
	 * Renders the transaction log report as an 880-pixel-wide JPEG in the same folder, with a
	 * fixed "AED" logo and no signature block.
	 */
	public Bitmap saveImageLogReport(TrxLogHeaders trxLogHeaders, JourneyPlanDO tempJourneyPlanDO, CONSTANTOBJ obj) {
		Vector<TrxLogDetailsDO> vecTrxLogDetailsDO = trxLogHeaders.vecTrxLogDetailsDO;
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(
				Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";
		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);
			int totalLines = 0;
			for (int index = 0; index < vecTrxLogDetailsDO.size(); index++)
			{
				TrxLogDetailsDO tempDO = vecTrxLogDetailsDO.get(index);
				// A detail whose CustomerCode is longer than 20 characters counts as two lines,
				// and each line is given 30 pixels. For example, five details with two long codes
				// give 7 * 30 = 210, plus 531, for a height of 741.
				if (tempDO.CustomerCode.length() > 20)
					totalLines++;
				totalLines++;
			}
			totalLines = totalLines * 10 * 3;
			int imageSize = totalLines + 150 + 100 + 120;
			imageSize = imageSize + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo("AED");
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, false, null, null);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderLogReport(CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""));

			String strHeader[] = orderString.split("\n");

			int temp = 305 - 9;
			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			// The right header column is built from trxLogHeaders and right-aligned at x 825, like
			// the van stock header.
			String orderString1 = printOrderHeaderLogReportRight(trxLogHeaders);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;
			String inventorySummary = printlogReportInner(vecTrxLogDetailsDO, obj);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}

			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}

	/**
	 * Draws the same layout, using the same size rules, as saveImageVanStock.
	 */
	public Bitmap saveImageVanStock225(
			String trxType, ArrayList<VanLoadDO> vanLoadDOArrayList,
			CONSTANTOBJ obj, boolean flag, String journeyCode,
			HashMap<String, UOMConversionFactorDO> uomList, String invoiceNumber,
			String currencyCode, String headerType) {
		File Root = Environment.getExternalStorageDirectory();
		File Dir = new File(Root.getAbsolutePath() + "/PrinterTest");
		File file;
		Bitmap mainImage = null;
		Dir.mkdirs();
		Random rn = new Random();
		Integer randomNo = rn.nextInt(101) + 100;
		String fname = "Image-" + randomNo + ".jpg";

		file = new File(Dir, fname);
		if (file.exists())
			file.delete();

		try {
			FileOutputStream out = new FileOutputStream(file);

			int imageSize = 150 + 100;
			// The height rule is the same as in saveImageVanStock: 60 pixels per inventory line,
			// with long descriptions or codes taking two lines, or 40 per item otherwise, plus 250
			// and 581.
			if (obj == CONSTANTOBJ.PRINT_INVENTORY) {
				int size = 0;
				for (int index = 0; index < vanLoadDOArrayList.size(); index++) {
					VanLoadDO vanLoadDO = vanLoadDOArrayList.get(index);
					if (vanLoadDO.Description.trim().length() > 26
							|| vanLoadDO.ItemCode.trim().length() > 20)
						size = size + 1;
					size = size + 1;
				}
				imageSize = imageSize + size * 20 * 3;
			} else {
				imageSize = imageSize + vanLoadDOArrayList.size() * 20 * 2;
			}
			imageSize = imageSize + 420 + 161;

			int width = 880;
			int height = imageSize;
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);

			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			canvas.drawRect(0, 0, width, height, paint);

			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap imagel = getBitmapLogo(currencyCode);
			canvas.drawBitmap(imagel, 30, 0, null);

			String commonHeader = printCommonHeadernew(obj, flag, journeyCode, invoiceNumber);
			canvas.drawText(commonHeader, 60, 250 - 9, centerHeader_NEW());

			String orderString = printOrderHeaderVanStock1(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader[] = orderString.split("\n");

			int temp = 305 - 9;

			for (int j = 0; j < strHeader.length; j++) {

				canvas.drawText(strHeader[j], 60, temp, getPaintObjHeader());
				temp = temp + 10;
			}
			String orderString1 = printOrderHeaderVanStockRight(headerType,
					invoiceNumber, obj, trxType, null, null, "N/A",
					"N/A", CalendarUtils.parseDate(
					"yyyy-MM-dd'T'HH:mm:ss",
					"dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference
					.getStringFromPreference(Preference.USER_ID, "")
					+ "-"
					+ preference.getStringFromPreference(
					Preference.USER_NAME, ""), preference
					.getStringFromPreference("ROUTE_CODE", ""),
					CalendarUtils.getHoursAndMins(), false);

			String strHeader1[] = orderString1.split("\n");

			int temp1 = 305 - 9;
			for (int j = 0; j < strHeader1.length; j++) {
				int startrightaling = 825
						- getlength(strHeader1[j].trim(), getPaintObjHeader());

				canvas.drawText(strHeader1[j], startrightaling, temp1,
						getPaintObjHeader());
				temp1 = temp1 + 10;
			}
			int y = temp + 30;
			String topPrint = printTop(obj);
			String strPrintTop[] = topPrint.split("\n");
			for (int j = 0; j < strPrintTop.length; j++) {

				canvas.drawText(strPrintTop[j], 60, y, getPaintObjHeader());
				y = y + 10;
			}
			y = y + 20;

			String inventorySummary = printStockInventorySummaryInner(vanLoadDOArrayList, obj, flag, uomList);

			String strStockInvAll[] = inventorySummary.split("\n");
			for (int j = 0; j < strStockInvAll.length; j++) {

				canvas.drawText(strStockInvAll[j], 60, y, getPaintObjNormal());
				y = y + 20;
			}
			y = y + 30;

			String[] signs = printSignaturenew("SALESMAN", "LOGISTICS", "");

			int sy = y;
			for (int j = 0; j < signs.length; j++) {
				if (j != 14) {
					sy = sy + 10;
					canvas.drawText(signs[j], 70, sy + 10, getPaintObjSig());
				} else {

					sy = sy + 10;
					canvas.drawText(signs[j], 85, sy + 10, getPaintObjHeader());
				}
			}

			canvas.drawText(website, 390, 110, checkNum());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mainImage = BitmapFactory.decodeFile(file.getAbsolutePath());

		return mainImage;
	}

    public Bitmap saveImageVanStock1(String title, ArrayList<VanLoadDO> inventoryLoadDOs, CONSTANTOBJ printType, boolean isGrnStn,
                                     String totalQty, HashMap<String, UOMConversionFactorDO> dbHashMap, String grnstnno, String imageView,
                                     String prefix, HashMap<String, Float> totalwithvatvalueperitem) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest";
        File dir = new File(filePath);
        if (!dir.exists()) dir.mkdirs();
        Random random = new Random();
        // nextInt(101) + 100 gives names from Image-100 to Image-200. Only 101 names exist, so a
        // later image can reuse and replace an earlier file.
        String fn = "Image-" + ((random.nextInt(101)) + 100) + ".jpg";
        File file = new File(dir, fn);
        if (file.exists()) file.delete();
        try {

            FileOutputStream out = new FileOutputStream(file);
            int count = 0;
            if (printType == CONSTANTOBJ.PRINT_INVENTORY) {
                // long descriptions or item codes take an extra line
                for (int i = 0; i < inventoryLoadDOs.size(); i++) {
                    VanLoadDO vanLoadDO = inventoryLoadDOs.get(i);
                    // An item whose trimmed Description is over 26 characters, or whose ItemCode
                    // is over 20, counts as two rows, because its text wraps onto a second line.
                    if (vanLoadDO.Description.trim().length() > 26 || vanLoadDO.ItemCode.trim().length() > 20) {
                        count = count + 1;
                    }
                    count = count + 1;
                }
                // Each row reserves 40 px, plus a fixed 831 px for the logo, headers and
                // signatures. Example: 3 items with one long item gives 4 * 40 + 831 = 991.
                count = count * 20 * 2 + 150 + 100 + (420 + 161);
            } else count = 150 + 100 + (inventoryLoadDOs.size() * 20 * 2) + (420 + 161);
            Bitmap bitmap = Bitmap.createBitmap(880, count, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // A new ARGB_8888 bitmap starts fully transparent, and JPEG has no alpha channel, so
            // the canvas is filled white first. Without this the background of the saved image
            // would come out black.
            canvas.drawRect(0F, 0F, 880, count, paint);
            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bmp = getBitmapLogo(imageView);
            // The logo goes at the top-left. The header text starts at y 241, so a logo taller
            // than that overlaps the header.
            canvas.drawBitmap(bmp, 10, 0, null);
            String StrHeader = printCommonHeadernew(printType, isGrnStn, totalQty, grnstnno);
            canvas.drawText(StrHeader, 60, 200 + 35 + 6, centerHeader_NEW());

            String[] aArrayLine = printOrderHeaderVanStock1(prefix, grnstnno, printType, title, null,
                    null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()),
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int textX = 60;    //left margin of the text
            int currentPosition = 200 + 36 + 60;            //yPosition to draw text, increases whenever the new line is added
            int lineHeight = (10);
            for (int i = 0; i < aArrayLine.length; i++) {
                canvas.drawText(aArrayLine[i], textX, currentPosition, getPaintObjHeader());
                currentPosition += lineHeight;
            }

            String[] aArrayLineRight = printOrderHeaderVanStockRight(prefix, grnstnno, printType, title, null,
                    null, "N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()),
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int spaceLength = 0;
            // right-aligned column, drawn beside the left one
            int currentPositionRight = 200 + 36 + 60;
            for (int i = 0; i < aArrayLineRight.length; i++) {
                int yourLength = getlength(aArrayLineRight[i].trim(), getPaintObjHeader());
                // The text is right-aligned by its end at x = 825. The width is measured on the
                // trimmed line so that trailing spaces do not pull it left.
                spaceLength = 825 - yourLength;
                canvas.drawText(aArrayLineRight[i], spaceLength, currentPositionRight, getPaintObjHeader());
                currentPositionRight += lineHeight;
            }

            final String[] split = printTop(printType).split("\n");
            lineHeight = (10);
            // The next block continues below the left header column only. The right column's line
            // count does not move it.
            currentPosition = currentPosition + 30;

            for (int i = 0; i < split.length; i++) {
                canvas.drawText(split[i], 60, currentPosition,
                        getPaintObjHeader());
                currentPosition += lineHeight;
            }

            currentPosition = currentPosition + 20;

            String printStockInventorySummary = printStockInventorySummaryInner(inventoryLoadDOs, printType, isGrnStn, dbHashMap);

            final String[] split2 = printStockInventorySummary.split("\n");
            // Summary rows are drawn 20 px apart, half of the 40 px reserved per item row in the
            // height estimate.
            lineHeight = (20);

            for (int i = 0; i < split2.length; i++) {
                canvas.drawText(split2[i], 60, currentPosition,
                        getPaintObjNormal());
                currentPosition += lineHeight;
            }

            currentPosition = currentPosition + 30;

            String[] aArraySign = printSignaturenew("SALESMAN", "LOGISTICS", "");
            int spaceLengthSin = 0;
            int currentPositionSig = currentPosition;            //yPosition to draw text, increases whenever the new line is added
            lineHeight = (10);        //Height between lines according to font used
            for (int i = 0; i < aArraySign.length; i++) {

                spaceLengthSin = 85;
                if (i != 14) {
                    canvas.drawText(aArraySign[i], 70, currentPositionSig + 20, getPaintObjSig());
                } else {
                    canvas.drawText(aArraySign[i], spaceLengthSin, currentPositionSig + 20, getPaintObjHeader());
                }
                currentPositionSig += lineHeight;
            }

            // The website text is drawn inside the logo band at y 110. It stays blank while
            // website is empty.
            canvas.drawText(website, 390, 110, checkNum());


            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);


            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is read back from disk, so the caller gets the JPEG-compressed result.
        // decodeFile returns null if nothing decodable was written.
        String image_location = file.getAbsolutePath();
        return BitmapFactory.decodeFile(image_location);
    }

    /**
     * Each ASCII digit and '.' is replaced by a fixed two-character sequence, so the string grows.
     * Example: "12.5" becomes 8 characters, and padding worked out before conversion no longer
     * lines up.
     */
    public static String convertToArabicDigits(String text) {
        text = text.replace("1", "??");
        text = text.replace("2", "?\u00a7");
        text = text.replace("3", "?\u00a6");
        text = text.replace("4", "??");
        text = text.replace("5", "?\u00a4");
        text = text.replace("6", "??");
        text = text.replace("7", "??");
        text = text.replace("8", "??");
        text = text.replace("9", "?\u00a0");
        text = text.replace("0", "?\u00a9");
        text = text.replace(".", "?\u00b0");
        text = text.replace(".", "?\u00b0");

        return text;
    }

    /**
     * The height depends on which lists are non-null. Example: 3 pending invoices and 1 header
     * give 950 + 90 + 100 + 30 + 100 = 1270. If both lists are null the height stays 0,
     * createBitmap throws, the exception is caught, and decoding the empty file returns null.
     */
    public Bitmap saveSingleReciept(String logopath, JourneyPlanDO jdobj, ArrayList<PaymentHeaderDO> vecPaymentHeader, ArrayList<PendingInvicesDO> vecPendingInvices, String refNo, String vatRegistration) {
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest";
        File dir = new File(filePath);
        if (!dir.exists())
            dir.mkdirs();
        Random random = new Random();
        String fn = "Image-" + ((random.nextInt(101)) + 100) + ".jpg";
        File file = new File(dir, fn);
        if (file.exists())
            file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            int count = 0;
            if (vecPendingInvices != null && vecPaymentHeader != null) {
                count = 160 + 790;
                count = count + ((vecPendingInvices.size()) * 30);
                count = count + 100;
                count = count + ((vecPaymentHeader.size()) * 30);
                count = count + 100;

            } else if (vecPendingInvices != null) {
                count = 160 + 790;
                count = count + ((vecPendingInvices.size()) * 30);
                count = count + 100;
                count = count + 100;
            } else if (vecPaymentHeader != null) {
                count = 800;
                count = count + ((vecPaymentHeader.size()) * 30);
                count = count + 100;

            }
            Bitmap bitmap = Bitmap.createBitmap(930, count, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            canvas.drawRect(0F, 0F, 930, count, paint);
            Bitmap bmp = getBitmapLogo(logopath);
            canvas.drawBitmap(bmp, 30, 0, null);

            // The left block is keyed on customerId, while the right block is passed site in the
            // same argument position.
            String printOrderHeaderStr = printOrderHeader_Payment_Receiptone1(jdobj, jdobj.CustomerArabicName, jdobj.customerId, //CusomerName,CustomerNumber
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jdobj.siteName, preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true);

            String[] aArrayLine = printOrderHeaderStr.split("\n");
            int spaceLength = 160;
            int textX = 60;    //left margin of the text
            int currentPosition = 201;            //yPosition to draw text, increases whenever the new line is added
            int lineHeight = (10);        //Height between lines according to font used
            for (int i = 0; i < aArrayLine.length; i++) {
                canvas.drawText(aArrayLine[i], textX, currentPosition, getPaintObjHeader());
                currentPosition += lineHeight;
            }

            String printOrderHeaderStrRight = printOrderHeader_Payment_ReceiptoneRight(jdobj, jdobj.CustomerArabicName, jdobj.site, //CusomerName,CustomerNumber
                    CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDateAsStringForJourneyPlan()), jdobj.siteName, preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), true);

            String[] aArrayLineRight = printOrderHeaderStrRight.split("\n");
            // right-aligned column, drawn beside the left one
            int currentPositionRight = 201;
            for (int i = 0; i < aArrayLineRight.length; i++) {
                int yourLenght = getlength(aArrayLineRight[i].trim(), getPaintObjHeader());
                // This is the same right alignment as above, against x = 850 on the wider 930 px
                // receipt.
                spaceLength = 850 - yourLenght;
                canvas.drawText(aArrayLineRight[i], spaceLength, currentPositionRight, getPaintObjHeader());
                currentPositionRight += lineHeight;
            }

            String paymentDetail = vatRegistration;
            String paymentDetailLines = "";
            for (PaymentHeaderDO phdo : vecPaymentHeader) {
                // These instance fields are shared with printPaymentDetailInnernew, which fills
                // them in. They are reset for each header so that a VAS amount from the previous
                // header is not carried over.
                totalPaymentDetailAmount = 0;
                amount = 0;
                amountVas = 0;
                columnHeaderLine = "";
                columnSubHeaderLine = "";
                String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", phdo.paymentDate);
                if (phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0 && phdo.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CASH")) {
                } else if (phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0 && phdo.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CHEQUE")) {
                    String pdcDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", phdo.vecPaymentDetails.get(0).ChequeDate);
                } else if (phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0 && phdo.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("ONLINE")) {
                } else if (phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0 && phdo.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CR")) {
                } else if (phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0) {
                }
                // paymentDetail starts as the VAT registration text and gains a line break for
                // every header. Each header is passed the longer string.
                paymentDetail = paymentDetail + "" + "\r\n";
                String head = "";
                String CASHRECEIPT = "CASH RECEIPT";
                head = head + CASHRECEIPT;
                // The title and reference number are drawn at the same position on every pass,
                // because currentPosition does not move inside this loop.
                canvas.drawText(head, 220, currentPosition + 55, centerHeader_NEW());
                canvas.drawText(refNo, 480, currentPosition + 55, centerNumber());

                paymentDetailLines = paymentDetailLines + printPaymentDetailInnernew(jdobj, phdo, refNo, paymentDetail);
            }

            currentPosition += 80;

            // columnHeaderLine and columnSubHeaderLine live on the instance; they are cleared for
            // each payment header above, so they hold one copy of the heading and divider.
            String[] aArrayheader = columnHeaderLine.split("\n");

            int spaceLengthCol = 60;    //left margin of the text
            int lineHeightCol = (10);

            for (int i = 0; i < aArrayheader.length; i++) {
                // The position advances before each draw, so the first line sits 10 px below the
                // previous block.
                currentPosition += lineHeightCol;
                canvas.drawText(aArrayheader[i], spaceLengthCol, currentPosition, getPaintObjofHeaderInnerNew());
            }

            currentPosition += 20;

            String[] aArrayDeatils = paymentDetailLines.split("\n");

            int textXDet = 60;    //left margin of the text
            int lineHeightDet = (10);        //Height between lines according to font used

            for (int i = 0; i < aArrayDeatils.length; i++) {
                currentPosition += lineHeightDet;
                canvas.drawText(aArrayDeatils[i], textXDet, currentPosition, getPaintObjNormal());
            }

            currentPosition += 20;

            String[] aArrayStock = this.columnSubHeaderLine.split("\n");

            int spaceLengthStock = 60;    //left margin of the text
            int lineHeightStock = (10);        //Height between lines according to font used

            for (int k = 0; k < aArrayStock.length; k++) {
                currentPosition += lineHeightStock;
                canvas.drawText(aArrayStock[k], spaceLengthStock, currentPosition, getPaintObjofHeaderInnerNew());
            }


            currentPosition += 30;

            String[] aArraySign = printSignaturenew("SALESMAN                             ", "CUSTOMER", "");
            int spaceLengthSin = 0;
            int currentPositionSig = currentPosition;            //yPosition to draw text, increases whenever the new line is added
            int lineHeightSig = (10);        //Height between lines according to font used
            for (int i = 0; i < aArraySign.length; i++) {

                spaceLengthSin = 10;
                if (i != 14) {
                    canvas.drawText(aArraySign[i], 60, currentPositionSig + 20, getPaintObjSig());
                } else {
                    canvas.drawText(aArraySign[i], spaceLengthSin, currentPositionSig + 20, getPaintObjHeader());
                }
                currentPositionSig += lineHeightSig;
            }

            canvas.drawText(website, 390, 110, checkNum());


            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);


            out.flush();
            out.close();


        } catch (Exception e) {
            e.printStackTrace();
        }
        String image_location = file.getAbsolutePath();
        return BitmapFactory.decodeFile(image_location);
    }

    /**
     * Builds the invoice lines and totals for one payment header and returns them. As side effects
     * it appends to columnHeaderLine and columnSubHeaderLine and updates the amount fields. It
     * needs jdo non-null, deffAmt set, and at least one entry in vecPaymentDetails.
     */
    public String printPaymentDetailInnernew(JourneyPlanDO jdo, PaymentHeaderDO phdo, String refno,
                                             String paymentDetail)
            throws IOException {
        new StringBuilder();
        String head = "";
        String invDate;
        String paymentDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", phdo.paymentDate);
        PaymentDetailDO pdo = new PaymentDetailDO();
        pdo = phdo.vecPaymentDetails.get(0);


        String paymentName = "CASH RECEIPT";
        head = head + paymentName;
        String NoTab = paymentDetail;
        head = (head + NoTab);
        int lenghValue = head.length();
        int availableSpacee = 76 - lenghValue;
        int toAddSpace = availableSpacee / 2;
        String leftAlignFormat = "%1$3.3s %2$-" + toAddSpace + "." + toAddSpace + "s %3$-" + lenghValue + "." + lenghValue + "s\r\n";

        String siteName = "";
        if (!TextUtils.isEmpty(jdo.clientBranchCode)) {
            siteName = jdo.siteName;
        } else {
            siteName = jdo.siteName;
        }

        String abc = "";
        if (siteName.length() > 28) {
            abc = siteName.substring(28);
        }

        String custNum = "";
        if(jdo != null) {
            String customerNo = jdo.customerId;
            if (!TextUtils.isEmpty(customerNo)) {
                custNum = customerNo + " ["+jdo.site+"]";
            } else {
                customerNo = "";
                custNum = customerNo + " ["+jdo.site+"]";
            }
        }else{
            String customerNo = "not_provided";
            custNum = customerNo + " ["+jdo.site+"]";
        }

        String userName = " - "+userMobileNumber;
        if(userMobileNumber==null || userMobileNumber.equalsIgnoreCase("") || userMobileNumber.equalsIgnoreCase("null")) {
            userName = "";
        }else {
            userName = " - "+userMobileNumber;
        }

        this.columnHeaderLine = this.columnHeaderLine + writehorinzontaldividerNewPayment();
        this.columnHeaderLine = this.columnHeaderLine + "\n";
        this.columnHeaderLine = this.columnHeaderLine + "\n";
        this.columnHeaderLine = this.columnHeaderLine + String.format("%1$-10.10s %2$-38.38s %3$-30.30s %4$-24.24s %5$-24.24s\r\n",
                new Object[]{"S.No", "Invoice No", "Invoice Date", "Remarks", "Amount",});
        this.columnHeaderLine = this.columnHeaderLine + writehorinzontaldividerNewPayment();
        this.columnHeaderLine = this.columnHeaderLine + "\n";
        this.columnHeaderLine = this.columnHeaderLine + "\n";

        int count = 0;
        String d = "";
        String invoiceNum = "";
        String paymentLines = "";
        int serialNum = 1;

        for (int i = 0; i < phdo.vecPaymentInvoices.size(); i++) {
            // Only the first maxPaymentDetailCount (24) invoices are printed or added to the
            // running total. Any further invoices are skipped silently.
            if (count < maxPaymentDetailCount) {
                invDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy",
                        phdo.vecPaymentInvoices.get(i).invoiceDate);
                // VAS invoices get no printed row and do not advance the serial number. Their
                // amount is assigned to amountVas rather than added, so when there are several,
                // only the last one is kept.
                if (phdo.vecPaymentInvoices.get(i).TrxCode.equalsIgnoreCase("CC_VAS_INV") || phdo.vecPaymentInvoices.get(i).TrxType.equalsIgnoreCase("CC_VAS_INV")) {
                    d = "" + deffAmt.format(StringUtils.getFloat(phdo.vecPaymentInvoices.get(i).Amount));
                    amountVas = StringUtils.getFloat(phdo.vecPaymentInvoices.get(i).Amount);
                } else {
                    d = "" + deffAmt.format(StringUtils.getFloat(phdo.vecPaymentInvoices.get(i).Amount));
                    if (!TextUtils.isEmpty(phdo.vecPaymentInvoices.get(i).consolidatedTrxCode)) {
                        invoiceNum = phdo.vecPaymentInvoices.get(i).consolidatedTrxCode;
                    } else {
                        invoiceNum = phdo.vecPaymentInvoices.get(i).TrxCode;
                    }
                    String remarksInv = "";
                    paymentLines = paymentLines + String.format("%1$-5.5s %2$-20.20s %3$-15.15s %4$-7.7s %5$15.15s\r\n",
                            new Object[]{serialNum + "" , invoiceNum + "", invDate + "", remarksInv + "", d + "\n"});
                    serialNum++;
                }
                totalPaymentDetailAmount = totalPaymentDetailAmount + StringUtils.getFloat(phdo.vecPaymentInvoices.get(i).Amount);
                count++;
            }
        }

        paymentLines = paymentLines + "\n";
        paymentLines = paymentLines + "\n";
        String pdcNumber = "";
        String bankName = "";
        String chequeDate = "";
        String branchName = "";

        pdcNumber = pdo.ChequeNo;
        bankName = pdo.BankName;
        chequeDate = "";
        branchName = pdo.branchName;
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s\r\n",
                new Object[]{"", "PDC No", ": " + pdcNumber, "Bank", ":", bankName + "\n"});
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-12.12s %4$10.10s %5$1.1s %6$14.14s\r\n",
                new Object[]{"", "PDC Date", ": " + chequeDate, "Branch", ":", branchName + "\n"});
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en_US"));
        // Amounts are always printed with exactly two decimals and no grouping, using symbols set
        // explicitly instead of the default ones. Example: 1234.5 becomes "1234.50".
        DecimalFormat df = new DecimalFormat("##.##");
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        DecimalFormatSymbols dfs = new DecimalFormatSymbols(new Locale("en_US"));
        df.setDecimalFormatSymbols(dfs);
        this.columnSubHeaderLine = this.columnSubHeaderLine + writehorinzontaldividerNewPayment();
        this.columnSubHeaderLine = this.columnSubHeaderLine + "\n";
        this.columnSubHeaderLine = this.columnSubHeaderLine + "\n";
        // The total is replaced here by the first payment detail's amount, overriding the sum
        // built in the invoice loop. Example: detail amount 105.00 with a VAS of 5.00 prints
        // Invoice Amt 100.00, VAS 5.00 and Total 105.00.
        this.totalPaymentDetailAmount = StringUtils.getFloat(phdo.vecPaymentDetails.get(0).Amount);
        // The value field is at least 7 characters, counting the appended newline, and is never
        // cut: "105.00" and "12345.50" both keep their digits and newline.
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s " +
                        "%5$1.1s %6$7s\r\n",
                new Object[]{"", "", "", "Invoice Amt", ":" ,  "" + df.format((totalPaymentDetailAmount - amountVas)) + "\n"});
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s\r\n",
                new Object[]{"", "", "", "VAS", ":", df.format(amountVas) + "\n"});
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7s\r\n",
                new Object[]{"", "", "", "Total(" + curencyCode + ")", ":", df.format(totalPaymentDetailAmount) + "\n"});
        return paymentLines + writehorinzontaldividerNewPayment();

    }

    /**
     * Builds the fixed-width item rows for one sale type. The running totals and count live in
     * fields, and this method only adds to them, so they carry over between calls on the same
     * instance. Each returned line still ends in "\r", because the split is on "\n" only.
     */
    private String[] printOrderDetailsItemInnereot(TrxHeaderDO thdo, ArrayList<TrxDetailsDO> alItemList, String saleType, int isRepGood) throws UnsupportedEncodingException, IOException {
        int i = 0;
        String s = "";
        float casePriceF = 0, unitPrice = 0;
        for (i = 0; i < alItemList.size(); i++) {
            TrxDetailsDO tddo = alItemList.get(i);
            count++;
            float quantity = tddo.quantityLevel1;
            // The line total uses priceUsedLevel2, or priceUsedLevel1 when level 2 is below 0.1,
            // times quantityLevel1. For example, level2 0.05, level1 12.5 and quantity 4 give
            // 50.0.
            float totalItem = (float) (alItemList.get(i).priceUsedLevel2 < 0.1 ? alItemList.get(i).priceUsedLevel1 : alItemList.get(i).priceUsedLevel2) * quantity + 0;

            netSalesOrderAmount = netSalesOrderAmount + totalItem;
            float eaConv = 0;

            if (tddo.hashArrUoms != null && tddo.hashArrUoms.get(tddo.itemCode + tddo.UOM) != null) {
                eaConv = tddo.hashArrUoms.get(tddo.itemCode).eaConversion;

            }
            if (eaConv > 0) {
                if (tddo.priceUsedLevel2 < 0.1)
                    casePriceF = (float) (alItemList.get(i).priceUsedLevel1);
                else
                    casePriceF = (float) (alItemList.get(i).priceUsedLevel2);

                if (tddo.priceUsedLevel2 < 0.1)
                    unitPrice = (float) (alItemList.get(i).priceUsedLevel1);
                else
                    unitPrice = (float) (alItemList.get(i).priceUsedLevel2);

            } else {
                // Without a positive conversion, eaConv is 1, so the case price string equals the
                // single price.
                eaConv = 1;
            }
            String casePriceFStr = "";
            if (tddo.priceUsedLevel2 < 0.1) {
                casePriceFStr = alItemList.get(i).priceUsedLevel1 * StringUtils.getInt(eaConv + "") + "";
            } else {
                casePriceFStr = alItemList.get(i).priceUsedLevel2 * StringUtils.getInt(eaConv + "") + "";
            }


            String UnitStrFinal = "";

            // The quantity column shows quantityLevel3 whenever level 2 or level 3 is positive,
            // and falls back to quantityLevel1 only when both are zero or less.
            if (tddo.quantityLevel2 > 0) {
                String UnitStr = tddo.quantityLevel3 + "";
                UnitStr = StringUtils.getInt(UnitStr) + "";
                UnitStrFinal = UnitStr;
            } else if (tddo.quantityLevel3 > 0) {
                String UnitStr = tddo.quantityLevel3 + "";
                UnitStr = StringUtils.getInt(UnitStr) + "";
                UnitStrFinal = UnitStr;
            } else {
                String caseQuantity = tddo.quantityLevel1 + "";
                caseQuantity = StringUtils.getInt(caseQuantity) + "";
                UnitStrFinal = caseQuantity;
            }
            String casePrice = "";
            if (tddo.priceUsedLevel2 < 0.1) {
                casePrice = deffAmt.format((alItemList.get(i).priceUsedLevel1));
            } else {
                casePrice = deffAmt.format(alItemList.get(i).priceUsedLevel2);
            }


            // Descriptions longer than 13 characters get a second row holding everything from
            // index 13 onward. For example, 16 characters leave 3 characters for that row. Shorter
            // descriptions add no second row, because NameStr ends empty.
            String NameStr = "";
            if (tddo.itemDescription.length() > 13) {
                NameStr = tddo.itemDescription.substring(0, 13);
                NameStr = tddo.itemDescription.substring(13, tddo.itemDescription.length());
            } else {
                NameStr = tddo.itemDescription;
                NameStr = "";
            }
            totalCasesNew = totalCasesNew + StringUtils.getInt(tddo.quantityLevel2 + "");

            totalDiscount += StringUtils.getFloat(tddo.totalDiscountAmount + "");
            totalUnitNew = totalUnitNew + StringUtils.getFloat(tddo.quantityLevel3 + "");
            totalOrderValue = totalOrderValue + totalItem;

            // The two row formats differ only in the discount column width: 12 characters for
            // replaced goods and 10 otherwise.
            if (saleType.equalsIgnoreCase("REPLACED GOODS")) {
                s = s + String.format("%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-12.12s %6$-10.10s\r\n",
                        tddo.itemCode, tddo.itemDescription + "", UnitStrFinal + "", (amountFormate.format(StringUtils.getDouble(casePrice)) + ""), (amountFormate.format(tddo.totalDiscountAmount) + ""),
                        amountFormate.format(totalItem));


            } else {
                s = s + String.format("%1$-12.12s %2$-15.15s %3$-10.10s %4$-8.8s %5$-10.10s %6$-10.10s\r\n",
                        tddo.itemCode, tddo.itemDescription + "", UnitStrFinal + "", (amountFormate.format(StringUtils.getDouble(casePrice)) + ""), (amountFormate.format(tddo.totalDiscountAmount) + ""),
                        amountFormate.format(totalItem));

            }
            if (!TextUtils.isEmpty(NameStr)) {
                s = s + String.format("%1$-70.70s\r\n", NameStr + "");
            }

            // An Arabic description containing "%" prints "N/A" on its own line.
            if (tddo.itemDescriptionAR.trim().contains("%")) {
                s = s + "N/A\r\n";
            } else {
                s = s + String.format("%1$30.30s\r\n", tddo.itemDescriptionAR.trim() + "");

            }


        }
        // The first call on an instance sets isFirstObjCompleted, and every later call sets
        // isSecondObjCompleted.
        if (isFirstObjCompleted)
            isSecondObjCompleted = true;
        else
            isFirstObjCompleted = true;


        s = s + String.format("%1$-20.20s %2$45.45s \r\n",
                "",
                "==================================================================");


        // The discount goes into a 6-character field and the order total into a 13-character
        // field. Longer formatted values are cut off on the right by the ".N" precision.
        s = s + String.format("%1$-6.6s %2$5.5s %3$7.7s %4$7.7s %5$8.8s %6$7.7s %7$6.6s %8$13.13s\r\n",
                "",
                "TOTAL",
                "",
                "",
                "",
                "", "" + amountFormate.format(totalDiscount),
                amountFormate.format(totalOrderValue));

        // Only SALES and EXPIRED/DAMAGED store their totals, after they pass through amountFormate
        // and back to float. Other sale types leave these fields as they were.
        if (saleType.equalsIgnoreCase("SALES")) {
            totalSalesEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOT = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }
        if (saleType.equalsIgnoreCase("EXPIRED/DAMAGED")) {
            totaldamageEOT = StringUtils.getFloat(amountFormate.format(totalOrderValue));
            totalDiscountEOTReturn = StringUtils.getFloat(amountFormate.format(totalDiscount));
        }

        s = s + "\r\n";
        // Only these four totals are cleared here. The totals this method accumulates stay as they
        // are.
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        totalSalesOrderPrice = 0;
        return s.split("\n");
    }

    public Bitmap saveImageOrderEOT(JourneyPlanDO jpdo, TrxHeaderDO thdo, final String saleType, String username, String splitsOn) {


        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

        myDir.mkdirs();
        Random generator = new Random();

        // nextInt(101) returns 0 to 100, so the files are named Image-100 to Image-200. An earlier
        // file with the same name is deleted first.
        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            int userDetails = 300;
            // Null section arrays count as zero lines. For example, 30 lines give line = 560,
            // footer = 350 and height = 1661 + 560 + 350 + 200 = 2771. With no lines, line is -40
            // and height is 2171.
            int PrintData = (asSales != null ? asSales.length : 0) + (asReplaceGoods != null ? asReplaceGoods.length : 0) + (asDamage != null ? asDamage.length : 0);
            int line = PrintData * 20 - 40;
            int footer = userDetails + 50;
            int height = 1661 + line + footer + 200;
            int width = 920;


            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            // An ARGB_8888 bitmap starts transparent, and JPEG has no alpha channel. Without this
            // white fill, the unpainted areas would come out black.
            c.drawRect(0, 0, 920, height, paint);

            // All drawing for the order image happens in getSalesInnerEOT on this canvas, starting
            // at the given offsets.
            getSalesInnerEOT(c, splitsOn, jpdo, 161, username, saleType, thdo, "Customer copy", 40);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The image is read back from disk. If writing failed, decodeFile finds no usable file and
        // returns null.
        String filePath = file.getAbsolutePath();
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Returns the pixel width of the text's bounds under the given paint. It is subtracted from x1
     * so that header lines end at x = 850.
     */
    private int getlength(String name, Paint paintObjHeader) {
        Paint paint = paintObjHeader;
        Rect bounds = new Rect();
        paint.getTextBounds(name, 0, name.length(), bounds);
        int height = bounds.height();
        int width = bounds.width();
        Log.d("WIDTH        :", String.valueOf(width));
        Log.d("HEIGHT       :", String.valueOf(height));

        return StringUtils.getInt(String.valueOf(width));
    }

    public Bitmap saveGoodReturnReport(Vector<TrxDetailsDO> tddo) {


        File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/PrinterTest");

        myDir.mkdirs();
        Random generator = new Random();

        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            final String strImage = "";
            int printTop = 800;

            // Height is 800 pixels plus 60 per item, because each item prints two rows. For
            // example, 5 items give 1100 pixels.
            int printInner = tddo.size() * 30 * 2;

            int finalSize = printTop + printInner;
            int height = finalSize;
            int width = 930;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            c.drawRect(0, 0, 930, height, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap header = getBitmapLogo(strImage);
            c.drawBitmap(header, 30, 0, null);

            int x = 60;
            int y = 201;

            String[] arrInfo = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            int firstHeadsize = 10;
            for (int i = 0; i < arrInfo.length; i++) {
                // Left header lines start at y = 201 and move down 10 pixels each. y is then
                // carried on to place the report title below them.
                c.drawText(arrInfo[i], x, y, getPaintObjHeader());
                y = y + firstHeadsize;
            }
            int x1 = 850;
            int y1 = 201;
            String[] arrInfo1 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int i1 = 0;

            int firstHeadsize1 = 10;

            // right-aligned header lines end at x1
            for (i1 = 0; i1 < arrInfo1.length; i1++) {
                int x11 = x1 - getlength(arrInfo1[i1].trim(), getPaintObjHeader());

                c.drawText(arrInfo1[i1], x11, y1, getPaintObjHeader());
                y1 = y1 + firstHeadsize1;
            }


            y = y + 30;
            // The title is placed at a fixed x of 370 rather than measured, so longer titles shift
            // right of centre.
            c.drawText("GOOD RETURN", 370, y, centerHeader_NEW());
            y = y + 35 + 50;


            int xVL = 60;
            String[] starrayInpuCash = printTopCash().split("\n");

            int textSizecash = 20;
            int tcash = 0;
            // Lines are drawn from y downward, 20 pixels apart. After n lines, textSizecash is 20
            // + 20n, so y moves past the block plus one blank step.
            for (tcash = 0; tcash < starrayInpuCash.length; tcash++) {
                c.drawText(starrayInpuCash[tcash], xVL, y + textSizecash-20, getPaintObjNormal());
                textSizecash = textSizecash + 20;


            }
            y = y + textSizecash;

            textSizecash = 20;
            tcash = 0;
            xVL = 60;
            String[] starrayInpuCashOrder = printInnerCash(tddo).split("\n");
            for (tcash = 0; tcash < starrayInpuCashOrder.length; tcash++) {
                c.drawText(starrayInpuCashOrder[tcash], xVL, y + textSizecash-20, getPaintObjNormal());
                // Body rows use a 17-pixel step, which is tighter than the 20 used for the column
                // heading.
                textSizecash = textSizecash + 17;

            }

            // The website text is drawn at a fixed position over the logo area, after all other
            // text. It stays blank while website is empty.
            c.drawText(website, 390, 110, checkNum());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = file.getAbsolutePath();
        return BitmapFactory.decodeFile(filePath);
    }

    private String printInnerCash(Vector<TrxDetailsDO> tddo) throws UnsupportedEncodingException, IOException {
        String total = "";
        int i = 0;
        float grandTotal = 0;
        float totalunit = 0;

        for (i = 0; i < tddo.size(); i++) {

            TrxDetailsDO dto = tddo.elementAt(i);
            // The caller's objects are changed here: requestedBU is overwritten with
            // quantityLevel2 as an int, and the QTY column and unit total read that value back.
            dto.requestedBU = (int) dto.quantityLevel2;
            total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                    dto.itemCode + "",
                    dto.itemDescription + "",
                    dto.requestedBU + "",
                    (amountFormate.format(dto.calculatedamnt) + ""))
                    + "\r\n";
            // The alternate description is right-aligned in a 35-character field under the English
            // description.
            total = total + String.format("%1$-9.9s %2$35.35s %3$-13.13s %4$-30.30s\r\n",
                    "",
                    dto.itemAltDescription.trim() + "",
                    "",
                    "\r\n");
            grandTotal = (float) (dto.calculatedamnt + grandTotal);
            totalunit = totalunit + dto.requestedBU;

        }

        try {
            total = total + writehorinzontaldividerforline();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "Grand-Total :",
                totalunit + "",
                (amountFormate.format(grandTotal) + ""),
                totalunit + "",
                (amountFormate.format(grandTotal) + "") + "\r\n");


        total = total + writehorinzontaldividerforline();
        total = total + "\n";

        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "",
                "",
                "",
                "Tot. GD.Returns",
                (grandTotal + "") + "\r\n");

        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "",
                "",
                "Tot. Value",
                (amountFormate.format(grandTotal) + "") + "\r\n");

        return total;
    }

    /**
     * Builds the body of the bad return report. The unit total sums requestedBU as it is already
     * set on each item, because this method does not assign it.
     */
    private String printInnerCash1(Vector<TrxDetailsDO> tddo) throws UnsupportedEncodingException, IOException {
        String total = "";
        int i = 0;
        float grandTotal = 0, totalunit = 0;

        for (i = 0; i < tddo.size(); i++) {

            TrxDetailsDO dto = tddo.elementAt(i);
            // CREDIT and IN always print "N/A". CS and PC come from quantityLevel2 and
            // quantityLevel3.
            total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                    dto.itemCode + "",
                    dto.itemDescription + "",
                    "N/A",
                    "N/A",
                    dto.quantityLevel2 + "",
                    dto.quantityLevel3 + "",
                    (amountFormate.format(dto.calculatedamnt) + "") + "\r\n");

            total = total + String.format("%1$-9.9s %2$-20.20s %3$-10.10s %4$-10.10s %5$-7.7s %6$-30.30s\r\n",
                    "   ",
                    dto.itemAltDescription + "",
                    "",
                    "",
                    "",
                    "\r\n");
            grandTotal = (float) (dto.calculatedamnt + grandTotal);
            totalunit = totalunit + dto.requestedBU;

        }

        total = total + writehorinzontaldividerforline();

        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "", "Sub-Total :",
                "N/A",
                "N/A",
                "",
                totalunit + "",
                (amountFormate.format(grandTotal) + "") + "\r\n");


        total = total + writehorinzontaldividerforline();

        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "",
                "Grand-Total :",
                "N/A",
                "N/A",
                "",
                "" + totalunit,
                (amountFormate.format(grandTotal) + "") + "\r\n");

        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + "\n";
        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "",
                "",
                "",
                "",
                "",
                "Tot. Returns",
                (grandTotal + "") + "\r\n");

        return total;
    }

    public String printTopCash() throws UnsupportedEncodingException, IOException {
        String total = "";

        total = total + writehorinzontaldividerforline();

        // These column widths (9, 35, 13, 30) must match the rows from printInnerCash, or the
        // headings will not line up with the values.
        total = total + String.format("%1$-9.9s %2$-35.35s %3$-13.13s %4$-30.30s\r\n",
                "ITEM#", "ENG. DESC", "QTY", "AMOUNT\r\n");


        total = total + writehorinzontaldividerforline();
        return total;
    }

    public String printTopCash1() throws UnsupportedEncodingException, IOException {
        String total = "";

        // These column widths (7, 20, 8, 8, 7, 7, 30) must match the rows from printInnerCash1.
        total = total + String.format("%1$-7.7s %2$-20.20s %3$-8.8s %4$-8.8s %5$-7.7s %6$-7.7s %7$-30.30s\r\n",
                "ITEM#",
                "DESC",
                "CREDIT",
                "IN", "CS", "PC", "AMOUNT\r\n");


        total = total + writehorinzontaldividerforline();
        return total;
    }

    /**
     * Uses the myDir field, which points at the same PrinterTest folder that the other save
     * methods build locally.
     */
    public Bitmap saveBadReturnReport(Vector<TrxDetailsDO> tddo) {


        myDir.mkdirs();
        Random generator = new Random();

        int n = 101;
        n = generator.nextInt(n);
        String fname = "Image-" + (n + 100) + ".jpg";

        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);

            final String strImage = "";
            int printTop = 800;

            int printInner = tddo.size() * 30 * 2;

            int finalSize = printTop + printInner;
            int height = finalSize;
            int width = 930;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            Canvas c = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            c.drawRect(0, 0, 930, height, paint);

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap header = getBitmapLogo(strImage);
            c.drawBitmap(header, 30, 0, null);

            int x = 60;
            int y = 201;

            String[] arrInfo = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");

            int firstHeadsize = 10;
            for (int i = 0; i < arrInfo.length; i++) {
                c.drawText(arrInfo[i], x, y, getPaintObjHeader());
                y = y + firstHeadsize;
            }
            int x1 = 850;
            int y1 = 201;
            String[] arrInfo1 = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yy", CalendarUtils.getCurrentDate()), "N/A", preference.getStringFromPreference(Preference.USER_ID, "") + "-" + preference.getStringFromPreference(Preference.USER_NAME, ""), preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils.getHoursAndMins(), false).split("\n");
            int i1 = 0;

            int firstHeadsize1 = 10;

            // right-aligned header lines end at x1
            for (i1 = 0; i1 < arrInfo1.length; i1++) {
                int x11 = x1 - getlength(arrInfo1[i1].trim(), getPaintObjHeader());

                c.drawText(arrInfo1[i1], x11, y1, getPaintObjHeader());
                y1 = y1 + firstHeadsize1;
            }


            y = y + 30;
            c.drawText("BAD RETURN", 370, y, centerHeader_NEW());
            y = y + 35 + 50;


            int xVL = 60;
            String[] starrayInpuCash = printTopCash1().split("\n");

            int textSizecash = 20;
            int tcash = 0;
            for (tcash = 0; tcash < starrayInpuCash.length; tcash++) {
                c.drawText(starrayInpuCash[tcash], xVL, y + textSizecash - 20, getPaintObjNormal());
                textSizecash = textSizecash + 20;


            }
            y = y + textSizecash;

            textSizecash = 20;
            tcash = 0;
            xVL = 60;
            String[] starrayInpuCashOrder = printInnerCash1(tddo).split("\n");
            for (tcash = 0; tcash < starrayInpuCashOrder.length; tcash++) {
                c.drawText(starrayInpuCashOrder[tcash], xVL, y + textSizecash - 20, getPaintObjNormal());
                textSizecash = textSizecash + 20;

            }

            c.drawText(website, 390, 110, checkNum());

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        String filePath = file.getAbsolutePath();
        return BitmapFactory.decodeFile(filePath);
    }

    /**
     * Always returns an empty string and ignores all of its arguments.
     */
    private String printOrderHeadernew(TrxHeaderDO thdo, JourneyPlanDO jpdo, String viewFlow, String saleType,
                                       String username, String splitsOn, String strImage,
                                       final String strCashPaymentTerm, final String strTransferPaymentTerm,
                                       boolean IsPaymentTerms) {
        return "";
    }
}
