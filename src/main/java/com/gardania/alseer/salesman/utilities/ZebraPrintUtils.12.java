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

// Builds Zebra printer text and the sales summary report image.
public class ZebraPrintUtils {

    private String[] Footernew;
    private String[] FooternewRight;
    private String[] asSalesSummary = null;
    private String[] asSalesSummary1 = null;
    private String[] asCollections = null;
    private DecimalFormat deffAmt;
    private DecimalFormat amountFormate;
    private int totalQty;
    private float totalSalesOrderPrice;
    private float netSalesOrderAmount;
    private int totalCaseQty;
    private int totaUnitQty;
    private Preference preference;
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

    private String curencyCode = "";
    String strTotalNoOfInvoices = "";
    String strTotalCollections_bottom = "";
    private boolean isFirstObjCompleted;
    private boolean isSecondObjCompleted;
    private boolean isThirdObjCompleted;
    private String s3 = "";
    private String s4 = "";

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
        try {

            FileOutputStream outputStream = new FileOutputStream(file);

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
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    float totalCasesNew;
    float totalUnitNew;
    float totalDiscount;
    float totalOrderValue;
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
        // appended with += and never reset here, so their text grows on every call on the same
        // instance.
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

    private String printCollectionsHeadder = "";

    private String printCollections(Vector<PaymentHeaderDO> paymentHeaderDos) throws UnsupportedEncodingException, IOException {
        // The divider and column titles are appended to the printCollectionsHeadder field, which
        // saveSalesSummaryReport draws above the collection rows.
        printCollectionsHeadder += writehorinzontaldividerNew_ForSalesSummary();
        printCollectionsHeadder += "\r\n";

        printCollectionsHeadder += String.format("%1$-" + 30 + "." + 30 + "s %2$-" + 12 + "." + 12 + "s %3$-" + 5 + "." + 5 + "s %4$-" + 25 + "." + 25 + "s %5$-" + 1 + "." + 1 + "s %6$-" + 1 + "." + 1 + "s %7$30.30s %8$-" + 1 + "." + 1 + "s %9$-" + 1 + "." + 1 + "s %10$-" + 15 + "." + 15 + "s \r\n", "RECEIPT NO", "CUSTOMER NO", "", "CUST NAME", "", "", "CASH/CHEQUE", "", "", "AMOUNT");
        printCollectionsHeadder += writehorinzontaldividerNew_ForSalesSummary();

        String str = "";
        for (int i = 0; i < paymentHeaderDos.size(); i++)  {
            PaymentHeaderDO obj = (PaymentHeaderDO) paymentHeaderDos.get(i);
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

    private String printSalesSummaryHeadder = "";


}
