package com.gardania.alseer.salesman.utilities;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.TextUtils;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Random;

// Builds the printed report and cash reconciliation layouts as formatted text and bitmaps.
public class ZebraPrintUtilsYaumiBackup {

    private Context context;

    private Preference preference;
    private boolean isFirstObjCompleted;

    private static final String DATE_FORMAT_REQUIRED = "dd/MM/yy";
    private static final String DATE_FORMAT_INCOMING = "yyyy-MM-dd'T'HH:mm:ss";
    private float totalSalesOrderPrice, netSalesOrderAmount;
    private int totaUnitQty;
    private int totalCaseQty;
    private int totalQty;
    /**
     * Builds the terms block as lines padded to 120 columns for the monospaced print layout.
     */
    private String[] printTermsAndCondition() {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setTextSize(20);
        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n", "Terms and condition: \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "1. All Products under US Government trade restrictions/denial  \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "   orders are not to be resold/re-exported to any  \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "   embargoed/sanctioned country or any denied customer. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "2. Product sold are to be re-sold in KSA. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "3. Goods sold cannot be returned. \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                "4. Warranty will be as per manufacture's Terms & Conditions. \n" );

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n",
                " **This is system generated document & company's    \n");

        m_NoData_String = m_NoData_String
                + String.format("%1$-120.120s  \r\n", "   stamp not required**   \n");

        m_NoData_String = m_NoData_String
                + "\n";

        m_NoData_String = m_NoData_String
                + "\n";

        // Every text argument above ends in its own "\n" before being padded to 120. Each
        // formatted line therefore splits into two elements: the text, then a run of spaces ending
        // in "\r". String.split drops trailing empty strings, so the two blank lines appended last
        // are not in the array, while the two in the middle are.
        String[] split = m_NoData_String.split("\n");
        return split;
    }

    private String headerText = "";
    private String extraText = "";

    public Bitmap getBitmapLogo(String text) {
        // Always returns the bitmap from the same asset file.
        Bitmap bitmap = getBitmapFromAsset("addresspng.png");
        return bitmap;
    }
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset failed to open, the stream is still null and BitmapFactory returns null, so
        // callers receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }
    /**
     * Every amount in these reports passes through this format, and the methods use it without a
     * null check.
     */
    private DecimalFormat deffAmt;

    public String getSeprator() {

        // The precision cuts the dash run to exactly 80 characters.
        String echk_Bottom = String.format("%1$-80.80s\r\n",
                "------------------------------------------------------------------------------------------------------------------------------------");


        return echk_Bottom;
    }

    public String printCommonHeadernew(CONSTANTOBJ type, boolean isCenter, String headerStr,String picked_model_type) {

        int leftspace = 1;
        int rightspace = 1;

        String m_Header = "";

        // Types not listed keep widths of 1 and an empty title, so only a blank line is produced.
        if(type == CONSTANTOBJ.PRINT_INVENTORY){
            leftspace = 6;
            rightspace = 35;
            m_Header = "Salable Van Stock Summary Report \r\n";
        }else if(type == CONSTANTOBJ.PRINT_NON_SALEABLE_INVENTORY){
            leftspace = 14;
            rightspace = 39;
            m_Header = "Non Salable Van Stock Summary Report \r\n";
        }else if(type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
            int requestType = StringUtils.getInt(picked_model_type);

            // Any request type other than LOAD_STOCK gets the unload title.
            if(requestType == AppConstants.LOAD_STOCK)
            {
                m_Header = "Daily Load Request";
            }
            else
            {
                m_Header = "Unload Request";
            }

            rightspace = m_Header.length();
            leftspace = (68 - rightspace) / 2;
        }

        String m_NoData_String = "";


        m_NoData_String = m_NoData_String
                + String.format("%1$-" + leftspace + "." + leftspace + "s %2$-" + rightspace + "." + rightspace + "s \r\n", "", "" + m_Header.toUpperCase());

        return m_NoData_String;
    }

    public String printTop(CONSTANTOBJ type) throws UnsupportedEncodingException, IOException {
        String m_NoData_String = "";

        // A failure in this first divider propagates to the caller, while the one below is caught
        // and printed.
        m_NoData_String = m_NoData_String
                + writehorinzontaldividerNewPaymentnew();
        m_NoData_String = m_NoData_String
                + "\n";
        m_NoData_String = m_NoData_String
                + "\n";
        if(type == CONSTANTOBJ.PRINT_INVENTORY){
            // The last argument carries its own "\r\n", so the format's "\r\n" adds a blank line
            // after the column headings.
            m_NoData_String = m_NoData_String
                    + String.format("%1$-7.7s %2$-20.20s %3$-40.40s %4$-11.11s %5$-8.8s %6$-7.7s %7$14.14s\r\n", "S N",
                    "IT.CODE", "ITEM DESC", "CS", "PC", "T.QTY", "T.AMOUNT \r\n");
        }else if(type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
            m_NoData_String = m_NoData_String
                    + String.format("%1$-15.15s %2$-27.27s %3$-43.43s %4$20.20s \r\n", "S NO",
                    "ITEM CODE ", "ITEM DESCRIPTION","QTY (PC) \r\n");
        }else {
            // The last heading is 10 characters including "\r\n" in a 9-wide column. Precision
            // drops the "\n", leaving "QTY (PC)\r".
            m_NoData_String = m_NoData_String
                    + String.format("%1$6.6s  %2$-10.10s %3$-35.35s %4$12.12s %5$9.9s\r\n", "S NO",
                    "ITEM CODE", "","QTY (CS)","QTY (PC)\r\n");
        }

        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNewPaymentnew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }

    public String printTopPayment() throws UnsupportedEncodingException, IOException {

        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + writehorinzontaldividerNew1();
        m_NoData_String = m_NoData_String
                + "\r\n";
        m_NoData_String = m_NoData_String + "\r\n";
        m_NoData_String = m_NoData_String
                + String.format("%1$-6.6s %2$-30.30s %3$18.18s %4$13.13s %5$10.10s %6$15.15s","S.NO","INVOICE NO","INVOICE DATE","REMARKS","CURR","AMOUNT");
        m_NoData_String = m_NoData_String + "\r\n";

        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNew1();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }



    public String printTopBadReturnReport() {

        String m_NoData_String = "";

        m_NoData_String = m_NoData_String
                + String.format("%1$-7.7s %2$-55.55s %3$10.10s %4$-12.12s %5$-12.12s %6$-7.7s \r\n",
                "ITEM#", "DESCRIPTION",
                "CREDIT",
                "IN",
                "QTY",
                "AMOUNT"
        );


        try {
            m_NoData_String = m_NoData_String + writehorinzontaldividerNew();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return m_NoData_String;
    }

    private int totalStockInventorySummaryInventory = 0;

    public String printStockInventorySummaryInner(ArrayList<VanLoadDO> pArr, CONSTANTOBJ type, boolean isSalable, HashMap<String, UOMConversionFactorDO> pUOMMAPLoad) throws IOException {
        String m_NoData_String = "";
        int m_Count = 1;
        double m_total = 0.0;
        int m_CS_Total = 0;
        int m_PC_Total = 0;
        String csdata = "";
        String pcdata = "";
        for (VanLoadDO m_vinner : pArr) {
            // Conversion factors are keyed by item code joined with the level-1 UOM. With no map
            // or no entry, the whole quantity is shown as pieces with 0 cases.
            if ((pUOMMAPLoad == null) || (pUOMMAPLoad != null && pUOMMAPLoad.containsKey(m_vinner.ItemCode + TrxDetailsDO.getItemUomLevel1()) == false)) {
                csdata = "0";
                pcdata = "" + m_vinner.SellableQuantity;
            } else {
                UOMConversionFactorDO pUOMCONFACDO = pUOMMAPLoad.get(m_vinner.ItemCode + TrxDetailsDO.getItemUomLevel1());
                if (pUOMCONFACDO != null && pUOMCONFACDO.eaConversion != 0) {
                    // Splits the piece count into whole cases plus leftover pieces. For example,
                    // 25 pieces with eaConversion 12 give 2 cases and 1 piece. The int casts drop
                    // the fraction from the division.
                    int pc = (int) (m_vinner.SellableQuantity % pUOMCONFACDO.eaConversion);
                    int cs = (int) (m_vinner.SellableQuantity / pUOMCONFACDO.eaConversion);
                    csdata = "" + cs;
                    pcdata = "" + pc;
                } else {
                    // A missing or zero factor leaves both quantities blank instead of dividing by
                    // zero.
                    pcdata = "";
                    csdata = "";
                }

            }
            int pQyt = 0;
            if (type == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY) {
                pQyt = (int) m_vinner.SellableQuantity;
            } else if (type == CONSTANTOBJ.PRINT_RETURN_INVENTORY) {
                pQyt = (int) m_vinner.SellableQuantity;
            } else if (type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS){
                pQyt = m_vinner.ShippedQuantity;
            } else {
                pQyt = (int) m_vinner.SellableQuantity;
            }
            // Line amount is cases times casePrice plus pieces times defaultSalesPrice; for
            // example, 2 cases at 30 and 1 piece at 2.5 give 62.5. It is formatted with deffAmt
            // and parsed back, so m_total adds the same rounded values that are printed.
            double pri_damount = StringUtils.getDouble(deffAmt.format((StringUtils.getInt(csdata) * m_vinner.casePrice) + (StringUtils.getInt(pcdata) * m_vinner.defaultSalesPrice)));
            m_total = m_total + pri_damount;
            m_CS_Total = m_CS_Total + StringUtils.getInt(csdata);
            m_PC_Total = m_PC_Total + StringUtils.getInt(pcdata);
            String paths = "";
            String pathe = "";

            String pathsCode = "";
            String patheCode = "";

            // Long descriptions and item codes continue on a second line
            if (type == CONSTANTOBJ.PRINT_INVENTORY) {

                String sdescriptionNew = "" + m_vinner.Description;
                String sDesc = (sdescriptionNew).trim();
                int len = sDesc.length();
                // Descriptions of 21 to 26 characters stay whole on the first line.
                if (len > 26) { // Longer than 26 chars: first 20 on this line, the rest below.
                    paths = ("" + m_vinner.Description).substring(0, 20);
                    pathe = ("" + m_vinner.Description).substring(20, len);
                } else {
                    paths = "" + m_vinner.Description;
                    pathe = "";
                }

                String sdescriptionNewCode = "" + m_vinner.ItemCode;
                String sDescCode = (sdescriptionNewCode).trim();
                int lenCode = sDescCode.length();
                if (lenCode > 20) { // Longer than 20 chars: first 11 on this line, the rest below.
                    pathsCode = ("" + m_vinner.ItemCode).substring(0, 11);
                    patheCode = ("" + m_vinner.ItemCode).substring(11, lenCode);
                } else {
                    pathsCode = "" + m_vinner.ItemCode;
                    patheCode = "";
                }

            }

            // This is an instance field, so it keeps accumulating across calls on the same object
            // rather than starting from zero for each report. pQyt is ShippedQuantity for stock
            // movement details and the truncated SellableQuantity otherwise.
            totalStockInventorySummaryInventory += pQyt;

            if(type == CONSTANTOBJ.PRINT_INVENTORY) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n", "" + m_Count,
                        "" + pathsCode, "" + paths, "" + csdata, "" + pcdata, "" + (int)m_vinner.SellableQuantity,
                        deffAmt.format(pri_damount) +   "\r\n");

                // When only the description continues, it is shifted six spaces into the code
                // column.
                if ((!TextUtils.isEmpty("" + pathe.trim()) && !TextUtils.isEmpty("" + patheCode.trim()))) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "" + patheCode, "" + pathe.trim(), "", "",
                            "\r\n");
                } else if (!TextUtils.isEmpty("" + pathe.trim())) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "      " + pathe.trim(), "", "", "",
                            "\r\n");
                } else if (!TextUtils.isEmpty("" + patheCode.trim())) {
                    m_NoData_String = m_NoData_String
                            + String.format("%1$6.6s %2$-20.20s %3$-25.25s %4$10.10s %5$-10.10s %6$-12.12s\r\n",
                            "", "" + patheCode, "", "", "",
                            "\r\n");
                }
            } else if (type == CONSTANTOBJ.PRINT_STOCK_MOVEMENT_DETAILS) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-32.32s %4$-5.5s %5$-9.9s\r\n",
                        "" + m_Count,
                        "" + m_vinner.ItemCode,
                        ("" + m_vinner.Description).trim(), ""
                                + pQyt,
                        "\r\n");
            } else {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        "" + m_Count,
                        "" + m_vinner.ItemCode,
                        ("" + m_vinner.Description).trim(), ""
                                + pcdata,
                        csdata +  "\r\n");
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-15.15s %3$-20.20s %4$15.15s %5$9.9s\r\n",
                        ""   ,
                        "" + ("" + m_vinner.Description).trim(),
                        "" , "",
                        "\r\n");
            }
            m_Count++;
        }
        m_NoData_String = m_NoData_String + writehorinzontaldivider();

        m_NoData_String = m_NoData_String
                + "\r\n";
            if (type == CONSTANTOBJ.PRINT_INVENTORY) {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-3.3s %2$-6.6s %3$-27.27s %4$-5.5s %5$-4.4s %6$-8.8s %7$-12.12s\r\n",
                        "",
                        ""   , "Total ",
                        "" + m_CS_Total,
                        "" + m_PC_Total,
                        "" + totalStockInventorySummaryInventory,
                        deffAmt.format(m_total) +  "\r\n");


            } else {
               // A one-digit total uses a 15-wide label column and a longer total a 16-wide one.
               // This moves the right-aligned quantity column by one position.
               if (("" + totalStockInventorySummaryInventory).trim().length() == 1) {

                   m_NoData_String = m_NoData_String
                           + String.format("%1$-8.8s %2$-15.15s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                           ""   ,
                           "Total",
                           "" , ""
                                   + totalStockInventorySummaryInventory,
                           "\r");

            } else {
                m_NoData_String = m_NoData_String
                        + String.format("%1$-8.8s %2$-16.16s %3$-18.18s %4$15.15s %5$9.9s\r\n",
                        ""   ,
                        "Total",
                        "" , ""
                                + totalStockInventorySummaryInventory,
                        "\r");
            }
        }

        m_NoData_String = m_NoData_String + writehorinzontaldivider();


        return m_NoData_String;
    }

    public Bitmap printCashReconcilation(double beginningInventory,
                                         double endingInventory,
                                         String totalLoad,
                                         String expiryReturns,
                                         String sumOfFreeGoods,
                                         String sumOfRentGiven,
                                         String unloadGoodsBadReturnAmount,
                                         String arcollection,
                                         String[] shortageStockVariance,
                                         double[] excessStockVariance,
                                         double[] otherAmounts,
                                         double cashSaleTC,
                                         String sumOfGoodsSold,
                                         String totalDiscount,
                                         Double pageCount,
                                         String otherDeduction) {

        // Totals and the first-object flag are reset at the start of each reconciliation image.
        totalSalesOrderPrice = 0;
        netSalesOrderAmount = 0;
        totalCaseQty = 0;
        totaUnitQty = 0;
        totalQty = 0;
        isFirstObjCompleted = false;

        File mypath = new File(
                Environment.getExternalStorageDirectory().getAbsolutePath()
                        +  "/PrinterTest" );
        mypath.mkdirs();
        // nextInt(101) gives 0 to 100, so names run from Image-100.jpg to Image-200.jpg. A file
        // already using the chosen name is deleted and replaced.
        String randomfilepostfix = "" + (new Random().nextInt(101) + 100);
        String filename = "Image-" + randomfilepostfix + ".jpg";
        File filepath = new File(mypath, filename);

        if (filepath.exists()) {
            filepath.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(filepath);

            // A new ARGB_8888 bitmap starts fully transparent, and JPEG has no alpha. The white
            // fill keeps the page from compressing to black.
            Bitmap bitmap = Bitmap.createBitmap(930, 1150,
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            Paint paint = new Paint();


            paint.setColor(Color.WHITE);
            canvas.drawRect(0f, 0f, 930, 1150,
                    paint);

            BitmapFactory.Options options = new BitmapFactory.Options();

            Bitmap signbitmap = getBitmapLogo("");


            int startX = 60;
            int startY = 0;

            canvas.drawBitmap(signbitmap, startX, startY, null);
            // Text starts at y = 201, below the logo drawn from y = 0.
            startY = 201;
            String[] rows;
            // Insertion order sets the printed order of rows. Keys must stay distinct, because a
            // repeated key replaces the earlier value and keeps its first position.
            LinkedHashMap<String, String> splitMap = new LinkedHashMap<String, String>();
            splitMap.put("BEGINNING INVENTORY", convertToEnglishDigits(deffAmt.format(beginningInventory)));
            splitMap.put("LOAD FRESH", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalLoad))));
            splitMap.put("SUM OF GOODS SOLD                            :", "+"+sumOfGoodsSold);
            splitMap.put("SUM OF EXPIRY RETURNS @ STANDARD PRICE       :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(expiryReturns))));
            splitMap.put("SUM OF GOOD RETURNS FREE @ STANDARD PRICE    :", "+0.00");
            splitMap.put("TOTAL DISCOUNT                               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(totalDiscount))));
            splitMap.put("SUM OF FREE GOODS                            :", "+" +sumOfFreeGoods);
            splitMap.put("SUM OF RENT GIVEN (& OTHERS) @ PRICE         :", "+0.00");
            splitMap.put("UNLOAD(GOOD+BAD RETURN)                      :", "+" + (deffAmt.format(StringUtils.getDouble(unloadGoodsBadReturnAmount))));
            splitMap.put("CALCULATED ENDING INVENTORY                  :", "+" + (deffAmt.format(endingInventory)));
            splitMap.put("ACCOUNT RECEIVABLE COLLECTIONS               :", "+" + convertToEnglishDigits(deffAmt.format(StringUtils.getDouble(arcollection))));
            splitMap.put("CASH SALE ON TC (DISPLAY ONLY)               :", "" +  convertToEnglishDigits(deffAmt.format(cashSaleTC)));
            // shortageStockVariance needs at least one element. An empty array throws here, the
            // catch below ends drawing, and the method goes on to decode whatever file exists.
            splitMap.put("SHORTAGE STOCK VARIANCE                      :", "+" + shortageStockVariance[0]);
            splitMap.put("                                             :", "----------------------------");

            double cashDue = StringUtils.getDouble(arcollection)- StringUtils.getDouble(shortageStockVariance[0]);
            splitMap.put("CASH DUE FROM SALESMAN                       :", "0.00");

            // Each value carries its own "\n" inside a 10-wide column. A value of up to 9
            // characters yields two elements: the row, then a near-blank piece ending in "\r". A
            // longer value, such as the dashed divider, is cut to 10 characters and loses that
            // break, so it yields a single element.
            String[] summaryRows = printInner(splitMap).split("\n");

            String from_Date = CalendarUtils.parseDate(DATE_FORMAT_INCOMING, DATE_FORMAT_REQUIRED, CalendarUtils.getCurrentDate());
            String hsnAuthHeading = "";
            int left_margin_right;
            // Both header builders receive the same padding flag, so the left and right columns
            // are laid out consistently.
            final boolean NeedPadding = false;
            hsnAuthHeading = printOrderHeader_ROUTSUMMARY1("N/A", "N/A", from_Date,
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils
                            .getHoursAndMins(), NeedPadding);
            rows = hsnAuthHeading.split("\n");

            // Header rows are 10 px apart, and startY keeps the position after the last
            // left-column row.
            for (int i = 0; i < rows.length; i++) {

                canvas.drawText(rows[i], startX, startY, getPaintObjHeader());
                startY = startY+10;
            }

            from_Date = CalendarUtils.parseDate(DATE_FORMAT_INCOMING, DATE_FORMAT_REQUIRED, CalendarUtils.getCurrentDate());
            hsnAuthHeading = printOrderHeader_ROUTSUMMARYRight("N/A", "N/A", from_Date,
                    "N/A", preference.getStringFromPreference(Preference.USER_ID, "") +
                            "-" + preference.getStringFromPreference(Preference.USER_NAME, ""),
                    preference.getStringFromPreference("ROUTE_CODE", ""), CalendarUtils
                            .getHoursAndMins(), NeedPadding);
            rows = hsnAuthHeading.split("\n");

            // The right column has its own vertical position; the page continues below the left one.
            int rightStartY = 201;

            for (int i = 0; i < rows.length; i++) {

                //Right Align
                String trimRightData = "" + rows[i].trim();
                // Right-aligns each row so its trimmed text ends near x = 850; a row measuring 200
                // px starts at x = 650.
                left_margin_right = 850 - getlength(trimRightData, getPaintObjHeader());
                canvas.drawText(rows[i], left_margin_right , rightStartY, getPaintObjHeader());
                rightStartY = rightStartY+10;
            }


            startY = startY +40;
            // The title is drawn at a fixed x of 280, 40 px below the last left header row.
            canvas.drawText("CASH RECONCILATION REPORT", 280, startY, centerHeader_NEW());
            startY = startY +40;
            for (int i = 0; i < summaryRows.length; i++) {
                canvas.drawText(summaryRows[i], startX, startY, getPaintObjNormal());
               // Index i counts split elements, not map entries. Moving the extra 6 px gap to
               // another row therefore depends on how many elements each earlier value produced.
               if (i == 8) {
                    startY = startY + (12 + 6);
                }
               else {
                   startY = startY + 12;
               }


            }
            startY = startY + 35;
            String otherAddition = "OTHER ADDITION/DEDUCTION";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());
            startY = startY + 50;
            otherAddition = "1._____________________________________________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY = startY + 50;
            otherAddition = "2._____________________________________________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY = startY + 50;
            otherAddition = "FINAL CASH AMOUNT DUE FROM SALESMAN  _______________";
            canvas.drawText(otherAddition, 100, startY, getPaintObjNormal());

            startY += 60;
            rows = printcASHrECsIGN("SALESMAN             ", "CUSTOMER", "");
            for (int i = 0; i < rows.length; i++) {
                // Row 14 of the signature block is drawn further left, at x = 10, using the header
                // paint; all other rows use the signature paint at x = 60.
                if(i != 14){
                    canvas.drawText(rows[i], 60, startY+20, getPaintObjSig());
                }else{
                    canvas.drawText(rows[i], 10, startY+20, getPaintObjHeader());
                }
                startY = startY + 10;

            }



            // Quality 90 is a trade-off between file size and sharpness of small text.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();

        }
        // The returned bitmap is re-read from the JPEG, so it shows compression effects.
        // BitmapFactory returns null when the file is missing or cannot be decoded.
        Bitmap bitmapDecode=BitmapFactory.decodeFile(filepath.getAbsolutePath());
        return bitmapDecode;
    }

    /**
     * The argument must not be null. Each listed sequence becomes a digit, and every comma becomes
     * ".", including a grouping comma.
     */
    public static String convertToEnglishDigits(String value) {
        String newValue = (((((((((((value.replace("\u00c3\u0099\u00c2\u00a8", "1")).replace("\u00c3\u0099\u00c2\u00a7", "2")).replace("\u00c3\u0099\u00c2\u00a6", "3")).replace("\u00c3\u0099\u00c2\u00a5", "4")).replace("\u00c3\u0099\u00c2\u00a4", "5")).replace("\u00c3\u0099\u00c2\u00a3", "6")).replace("\u00c3\u0099\u00c2\u00a2", "7")).replace("\u00c3\u0099\u00c2\u00a1", "8")).replace("\u00c3\u0099\u00c2\u00a0", "9")).replace("\u00c3\u0099\u00c2\u00a9", "0")).replace(",", ".")).replace("\u00c3\u0099\u00c2\u00ab", ".");
        return newValue;
    }

    /**
     * Keys are cut to 45 characters and values right-aligned in 10, after a 5-space indent.
     */
    private String  printInner(LinkedHashMap<String, String> visitplanList) {
        String m_NoData_String = "";
        for (String k : visitplanList.keySet()) {
            String key = k;
            String value = visitplanList.get(key);
            m_NoData_String = m_NoData_String
                    + String.format("%1$-5.5s %2$-45.45s %3$10.10s \r\n", "",
                    "" + key, value +  "\n");
        }
        return m_NoData_String;
    }
}
