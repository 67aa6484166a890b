package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

/**
 * Draws receipts as monospace text on a white canvas, saves the image as a JPEG under
 * "PrinterTest" on external storage, and returns that file decoded again. headerText, footerText,
 * amount, amountVas and totalPaymentDetailAmount are shared fields that printPaymentDetailInnernew
 * writes and the drawing code reads.
 */
public class ZebraPrintUtils {


    private Preference preference;
    private String userMobileNumber = "";

    private DecimalFormat deffAmt;



    private String headerText = "";
    private String footerText = "";
    private String curencyCode = "";
    private float amount;
    private float amountVas;
    private float totalPaymentDetailAmount;

    private int maxPaymentDetailCount = 24;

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
        try {
            FileOutputStream fos = new FileOutputStream(file);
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
            fos.close();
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

        // The value column is 7 characters including the appended "\n". "450.00" fits, while
        // "12345.67" is cut to "12345.6".
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s" + "\r\n", "", "", "", "Invoice Amt", ":", ""+ df.format(totalPaymentDetailAmount-amountVas)+"\n");
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s" + "\r\n", "", "", "", "VAS", ":", df.format(amountVas)+"\n");
        CashReceipt += String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s" + "\r\n", "", "", "", "Total("+curencyCode+")", ":", df.format(totalPaymentDetailAmount)+"\n");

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
        try {
            FileOutputStream fos = new FileOutputStream(file);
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
            fos.close();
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




}
