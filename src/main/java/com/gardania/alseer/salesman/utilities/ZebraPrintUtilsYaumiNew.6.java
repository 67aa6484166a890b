package com.gardania.alseer.salesman.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.Vector;

// This file is one part of a larger class and holds the receipt-printing code for payment and
// account receivable images, plus the signature and header text helpers it relies on.
// Members used here but declared elsewhere in the class:
//   public Paint centerHeader_NEW()
//   public Paint centerNumber()
//   private Paint getPaintObjHeader()
//   private Paint getPaintObjSigNew()
//   private String printOrderHeaderPaymentReceipt(JourneyPlanDO jpdo, String s, String s1, String s2, String s3, String s4, String s5, String s6, boolean z, PaymentHeaderDO phdo)
//   private Bitmap getBitmapFromAsset(String s)
//   private int getlength(String s, Paint paint)
public class ZebraPrintUtilsYaumiNew {

    private Context context;
    private String salesmansignature, clintsignature;
    private DecimalFormat amountFormate;

    private Preference preference;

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

        Bitmap imagebitmap = BitmapFactory.decodeFile(dest.getAbsolutePath());
        return imagebitmap;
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
        String[] hj = printData.split("\n");
        return hj;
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
        Bitmap bitmap = Bitmap.createBitmap((int) view.getMeasuredWidth(), (int) view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout((int) view.getLeft(), (int) view.getTop(), (int) view.getRight(), (int) view.getBottom());
        view.draw(canvas);
        return bitmap;

    }


    /**
     * orgcode is not used, so every org code gets the same asset image.
     */
    public Bitmap getBitmapLogoRecept(String orgcode) {

        return getBitmapFromAsset("panasonic_address.png");
    }
}
