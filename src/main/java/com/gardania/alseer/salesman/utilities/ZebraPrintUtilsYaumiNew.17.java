package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Builds fixed-width text for payment receipts and renders a sales summary to a bitmap.
 * Intermediate text and running totals live in instance fields between calls, so one instance
 * holds the state of whatever it built last.
 */
public class ZebraPrintUtilsYaumiNew {

    private Preference preference;
    private float totalSalesOrderPrice;
    private float totalPaymentDetailAmount;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private int totalQty;
    private String[] Footernew, FooternewRight;
    private String curencyCode = "";
    private boolean isFirstObjCompleted;
    private String[] asSalesSummary = null;
    private String[] asSalesSummary1 = null;
    private String printSalesSummaryHeadder = "";
    float totalCasesNew, totalUnitNew, totalDiscount, totalOrderValue;
    String strTotalCollections_bottom="";
    String website="";
    private DecimalFormat amountFormate,deffAmt;
    private String printCollectionsHeadder = "";
    String strTotalNoOfInvoices="";
    private String s3 = "";
    private String s4 = "";
    private String[] asCollections = null;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;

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
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());

        return bmp;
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
}
