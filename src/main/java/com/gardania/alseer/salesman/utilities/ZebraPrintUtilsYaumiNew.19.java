package com.gardania.alseer.salesman.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;

import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class ZebraPrintUtilsYaumiNew {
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

    private String userMobileNumber = "";
    private float totalPaymentDetailAmount;
    private String columnHeaderLine = "";
    private DecimalFormat deffAmt;
    private String columnSubHeaderLine = "";
    private float amount;
    private float amountVas;
    private Preference preference;
    private String curencyCode = "";
    String website = "";
    private int maxPaymentDetailCount = 24;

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

            // columnHeaderLine and columnSubHeaderLine live on the instance and are only ever
            // appended to. Each payment header adds another copy, and a second receipt from the
            // same object still holds the first receipt's lines.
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
        // The value field is capped at 7 characters, and that count includes the appended newline.
        // "105.00" keeps its newline, while "1234.50" fills all 7 characters and the newline is
        // cut off.
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s " +
                        "%5$1.1s %6$7.7s\r\n",
                new Object[]{"", "", "", "Invoice Amt", ":" ,  "" + df.format((totalPaymentDetailAmount - amountVas)) + "\n"});
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s\r\n",
                new Object[]{"", "", "", "VAS", ":", df.format(amountVas) + "\n"});
        paymentLines = paymentLines + String.format("%1$3.3s %2$-7.7s %3$-3.3s %4$10.10s %5$1.1s %6$7.7s\r\n",
                new Object[]{"", "", "", "Total(" + curencyCode + ")", ":", df.format(totalPaymentDetailAmount) + "\n"});
        return paymentLines + writehorinzontaldividerNewPayment();

    }
}
