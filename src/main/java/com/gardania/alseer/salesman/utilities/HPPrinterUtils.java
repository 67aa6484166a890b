/*
 * Turns sales orders, returns, liquidations, display agreements, assets, receipts, payment and log
 * summaries, stock lists and pending invoices into paged printouts on a Bluetooth printer, using
 * PCL escape sequences. Connect opens an RFCOMM socket and keeps its streams in fields. Each outer
 * print method writes to mmOutputStream and only shows a toast when that stream is null. An outer
 * method counts pages and loops; an inner method writes one page through the cell writers, then
 * Printout ends it. Page sizes, running totals, resume cursors and signature bitmaps are instance
 * fields shared by these calls. PRINTER_LOCK_INNER serialises most jobs, and closeBT, Pageout or
 * PrintSlip close the link.
 */
package com.gardania.alseer.salesman.utilities;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.PaymentDetailDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.panasonic.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

public class HPPrinterUtils
{
    /**
     * Monitor that most outer print methods hold for a whole job, so the pages of two jobs never
     * interleave on the shared stream. Java interns string literals, so every instance of this
     * class locks the same object, as does any other code that synchronizes on an equal literal.
     */
    private static final String PRINTER_LOCK_INNER = "PRINTER_LOCK_INNER";
    private static final String PRINT_METHODS_LOCK_INNER = "PRINT_METHODS_LOCK_INNER";
    /**
     * Used for toasts, string resources, preferences and runOnUiThread. The out-of-reach paths
     * cast it to Activity and getPendingInvoiceNumber casts it to BaseActivity, so it must be such
     * an activity whenever those paths run.
     */
    private Context context;
    private Preference preference;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Set from the connected socket by establishedConnection and closed by closeBT. The print
     * methods treat a null mmOutputStream as the sign that no printer was ever connected.
     */
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;
    private BluetoothSocket mmSocket;
    /**
     * Result of the last Connect call; true only after a socket connected and both streams were
     * obtained.
     */
    private boolean status;
    boolean stopWorker;
    /**
     * Optional header values filled through setMobileNumber, setVehicleNumber and setOrgDetails;
     * they start empty and print as blank or are left out until set.
     */
    private String userMobileNumber = "";
    private String userVehicleNumber = "";
    private String userSiteId = "";
    private String curencyCode = "";

    // Formatter
    private DecimalFormat deffAmt, discountFormat, qtyAmt, amountFormate;

    /**
     * Signature bitmaps, one byte array per raster row, stored by setSignature and drawn by
     * printSignature. They stay on the instance from job to job until replaced.
     */
    private byte[][] salesmanSign;
    private byte[][] customerSign;
    private byte[][] logisticSign;
    /**
     * Running order total. printSalesOrder and the display and asset printers reset it;
     * printSalesOrderInner adds every printed line, so a page's total covers all lines printed so
     * far in the job, not only that page.
     */
    private float totalSalesOrderPrice;
    private int totalStockInventorySummaryInventory;
    /**
     * Item rows per page for each layout. printSalesOrder and printVisibilty overwrite
     * maxOrderCount and maxLiquidtyCount before counting pages, and the inner methods read the
     * same fields to slice their lists, so the count and the slicing always agree within one job.
     */
    private int maxOrderCount = 17, maxReturnOrderCount = 20, maxLiquidtyCount = 20, maxPaymentCashCount = 19, maxPaymentChequeCount = 13,
            maxPaymentSummeryCount = 26;
    /**
     * Resume cursor for the payment summary: outerCount is the receipt index and innerCount the
     * detail index where the next page must start. printPaymentSummary zeroes both before each
     * job.
     */
    private int outerCount = 0, innerCount = 0;
    private float totalPaymentDetailAmount;
    /**
     * Totals built line by line while the payment summary prints: all lines, cash, current cheques
     * and post-dated cheques. They are reset at the start of printPaymentSummary and printed on
     * its final page.
     */
    private float totalPaymentSummeryPrice, totalPaymentCashPrice, totalPaymentCheckPrice, totalPaymentPDCPrice;
    public String strTotalPage = "#STRING_TOTAL_PAGE#";
    /**
     * Set by printPaymentSummaryInner when a page reaches its line limit while data remains;
     * printPaymentSummary keeps printing pages while it is true.
     */
    public boolean isPageFinished = false;
    public boolean isRecieptNoPrinted = true;
    public boolean isInnerLoopPrinted = true;
    /**
     * Log report layout: entries per page and the blank lines added after every page's page label.
     */
    private int maxLogReportSummeryCount = 22, maxLogReportSummeryBottom = 2;
    public boolean isLogReportPageFinished = false;
    private float totalPendingPaymentSummaryPrice;
    /**
     * Rows per page for the stock report and the pending payment list; the stock value is lowered
     * to 29 for collected load verification reports.
     */
    private int maxStockInventorySummaryCount = 33, maxPendingPaymentSummaryCount = 35;

    /**
     * Builds the shared number formats. DecimalFormat rounds HALF_EVEN by default, so with zero
     * fraction digits qtyAmt prints 2.5 as 2 and 3.5 as 4, and the two-decimal formats behave the
     * same way at the third decimal.
     */
    public HPPrinterUtils(Context context, String curencyCode)
    {
        this.context = context;
        this.curencyCode = curencyCode;
        preference = new Preference(context);

        // Fixed two decimals and no grouping, used for most money and price cells: 12.5 prints as
        // 12.50 and 1234.567 as 1234.57.
        deffAmt = new DecimalFormat("##.###");
        deffAmt.setMinimumFractionDigits(2);
        deffAmt.setMaximumFractionDigits(2);
        // One decimal, used for discount percentages: 12.54 prints as 12.5 and 8 as 8.0.
        discountFormat = new DecimalFormat("##.###");
        discountFormat.setMinimumFractionDigits(1);
        discountFormat.setMaximumFractionDigits(1);

        // Whole numbers only, used for quantities, so fractional quantities print rounded.
        qtyAmt = new DecimalFormat("##.###");
        qtyAmt.setMinimumFractionDigits(0);
        qtyAmt.setMaximumFractionDigits(0);

        // DecimalFormat applies only the interval of the last grouping separator, so this pattern
        // groups by thousands: 1234567.5 prints as 1,234,567.50. It is used in the payment
        // summary.
        amountFormate = new DecimalFormat("#,##,##,##,###.###");
        amountFormate.setMinimumFractionDigits(2);
        amountFormate.setMaximumFractionDigits(2);

    }

    /**
     * Returns true only when a socket to the device connected and both streams were obtained; the
     * value is also kept in status. enableBlueTooth only warns through toasts and never switches
     * the radio on, so a disabled adapter still ends in a failed connect and false. A null device
     * gives false without touching the socket fields.
     */
    public boolean Connect(final BluetoothDevice device)
    {

        enableBlueTooth();

        if(device != null)
        {
            status = establishedConnection(device);
        }
        else
        {
            status = false;
        }
        return status;
    }

    /**
     * Closes the output stream, input stream and socket in that order. Every failure is printed
     * and swallowed, so callers never receive the IOException the signature declares from inside
     * this block.
     */
    public void closeBT() throws IOException
    {
        try {
            stopWorker = true;
            if (mmOutputStream != null)
                mmOutputStream.close();
            if (mmInputStream != null)
                mmInputStream.close();
            if (mmSocket != null && mmSocket.isConnected())
                mmSocket.close();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects the socket's own connected flag; false before any Connect or after a failed one.
     */
    public boolean isConected()
    {
        return mmSocket != null && mmSocket.isConnected();
    }


    /**
     * Sends an already formatted text slip in one call and then closes the link through closeBT,
     * so another Connect is needed before any further printing on this instance.
     */
    public void PrintSlip(String slip) throws IOException
    {
        try
        {
            // mmOutputStream is non-null only once establishedConnection has succeeded at least
            // once.
            if(mmOutputStream != null)
            {
                String FNT_GB100 = "(s0p12.3h10v4s5B";
                mmOutputStream.write(0x1B);         // ESC
                mmOutputStream.write('&');          // &
                mmOutputStream.write('l');          // l
                mmOutputStream.write('5');          // 5
                mmOutputStream.write('D');          // lines per inch
                // This ESC starts the font command that is written in the same call as the slip
                // text on the next line.
                mmOutputStream.write(0x1B);
                // String.getBytes with the ASCII charset replaces characters it cannot encode with
                // a question mark, so non-ASCII text in the slip prints as question marks rather
                // than failing.
                mmOutputStream.write((FNT_GB100 + slip).getBytes("ASCII"));
                closeBT();
            }
            else
            {
                ((Activity)context).runOnUiThread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Opens an RFCOMM socket to the well-known Serial Port Profile service UUID and takes its
     * streams. connect blocks until the link is up or fails; any exception leaves isConnected
     * false, and the socket is then closed so no half-open link stays behind.
     */
    private boolean establishedConnection(BluetoothDevice device)
    {
        boolean isConnected = false;
        try
        {
            final String SPP_UUID = "00001101-0000-1000-8000-00805f9b34fb";
            mmSocket = device.createRfcommSocketToServiceRecord(UUID.fromString(SPP_UUID));
            mmSocket.connect();
            mmOutputStream = mmSocket.getOutputStream();
            mmInputStream = mmSocket.getInputStream();
            isConnected = true;
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(!isConnected && mmSocket != null)
        {
            try
            {
                mmSocket.close();
            }
            catch(IOException e)
            {
                e.printStackTrace();
            }
        }
        return isConnected;
    }

    // Printing Methods
    public void printSalesOrder(final JourneyPlanDO jpdo, TrxHeaderDO thdo, String copyType, boolean isPreviewCopy, final int displayType)
    {
        // Chooses the header title and the subTitle that prefixes the Type, No and Date labels
        // from transaction type and status. Only a delivered sales order that has a code is titled
        // as an invoice, cash or credit by isZcash; every other combination keeps the Order
        // labels, and an unmatched type leaves the title empty.
        String title = "", subTitle = "";
        totalSalesOrderPrice = 0;
        // A transaction without a code shows N/A in the header instead of an empty field.
        String trxCode = TextUtils.isEmpty(thdo.trxCode) ? "N/A" : thdo.trxCode;
        if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED())
        {
            subTitle = " Order";
            if(thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
                title = "Tele Order";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
                title = "Presales Order";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
                title = "Presales Order Saved";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
                title = "Saved Order";
        }
        else
        {
            subTitle = " Order";
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                title = "Return Order";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
                title = "Presales Order Finalized";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
                title = "Presales Order";
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER())
            {
                if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED() && !TextUtils.isEmpty(thdo.trxCode))
                {
                    subTitle = "Invoice";
                    title = thdo.isZcash == 1 ? "Cash Invoice" : "Credit Invoice";
                }
                else
                {
                    subTitle = " Order";
                    if(thdo.trxSubType == TrxHeaderDO.get_TRX_SUBTYPE_TELE_ORDER())
                        title = "Tele Order";
                    else
                        title = "Sales Order";
                }
            }
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER())
            {
                subTitle = " Order";
                // A preview copy overwrites trxStatus on the caller's TrxHeaderDO with the
                // approved status, so the change outlives this call and also selects the 16-row
                // liquidation layout further down.
                if(isPreviewCopy)
                    thdo.trxStatus = TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED();
                if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                    title = "Liquidation ";
                else
                    title = "Liquidation ";
            }
            else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_MISSED_ORDER())
            {
                subTitle = " Order";
                title = "Missed Order";
            }
        }

        try
        {
            // The lock is held across every page of the job, so another job on any instance waits
            // until the last Printout of this one.
            synchronized(PRINTER_LOCK_INNER)
            {

                if(mmOutputStream != null)
                {
                    if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER())
                    {
                        // Return order print
                        int totalPages = ((thdo.arrTrxDetailsDOs.size()) + maxReturnOrderCount - 1) / maxReturnOrderCount;
                        // Page count is a ceiling division from the line above: 45 returned lines
                        // at 20 per page give (45 + 19) / 20 = 3 pages. An empty detail list gives
                        // 0 pages, so nothing at all prints.
                        for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                        {
                            printReturnOrderInner(jpdo, thdo, pageNumber, totalPages, copyType, title, trxCode, subTitle);
                            // Each inner call writes exactly one page, and Printout is sent after
                            // it to end that page before the next one starts.
                            Printout();
                        }
                    }
                    else if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_LIQUIDITY_ORDER())
                    {
                        // Approved liquidations fit 16 rows per page and others 20.
                        // printLiquidationInner slices with the same field, so it has to be set
                        // before the pages are counted.
                        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                            maxLiquidtyCount = 16;
                        else
                            maxLiquidtyCount = 20;
                        // Liquidation order print
                        int totalPages = ((thdo.arrTrxDetailsDOs.size()) + maxLiquidtyCount - 1) / maxLiquidtyCount;
                        for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                        {
                            printLiquidationInner(jpdo, thdo, pageNumber, totalPages, copyType, title, trxCode, subTitle);
                            Printout();
                        }
                    }
                    else
                    {
                        String copy = copyType;
                        // Preview copies drop the copy suffix, force the plain Order labels and
                        // fit 16 rows for advance orders or 19 otherwise; printed copies always
                        // use 17 rows.
                        if(isPreviewCopy)
                        {
                            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
                                maxOrderCount = 16;
                            else
                                maxOrderCount = 19;
                            copy = "";
                            subTitle = "Order";
                        }
                        else
                            maxOrderCount = 17;
                        // Example: 35 lines at 17 per page give (35 + 16) / 17 = 3 pages, the last
                        // holding 1 line.
                        int totalPages = ((thdo.arrTrxDetailsDOs.size()) + maxOrderCount - 1) / maxOrderCount;
                        for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                        {
                            printSalesOrderInner(jpdo, thdo, pageNumber, totalPages, copy, title, trxCode, subTitle, displayType, isPreviewCopy);
                            Printout();
                        }
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
        catch(Exception e)
        {
            // An exception on any page is only logged and stops the remaining pages; pages already
            // sent stay printed.
            e.printStackTrace();
        }
    }

    /**
     * Method to print Organisation details
     *
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public void printOrgHeaderDetails() throws UnsupportedEncodingException, IOException
    {
        // Writes the division block: name and code read from preferences, with N/A when unset, and
        // the site value given to setOrgDetails, framed by horizontal dividers.
        writeText("\r\n");
        writehorinzontaldivider();
        writeFourText("2", "Division Name", "28", ": " + preference.getStringFromPreference("ORG_NAME", "N/A") + " Division", "154", "Site", "164",
                " : " + userSiteId, true, true, true);
        writeTwoText("2", "Division Code", "28", ": " + preference.getStringFromPreference("ORG_CODE", "N/A"), true, true, true);
        // An empty bordered row closes the block: both bars are drawn but no newline, and the
        // divider that follows ends the line with its own CRLF.
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
    }

    /**
     * Method to print Customer Details
     *
     * @param jpdo
     * @param salesOrderType
     * @param orderType
     * @param orderNumberHeader
     * @param orderNumber
     * @param date
     * @param dateValue
     * @throws UnsupportedEncodingException
     * @throws IOException
     */
    public void printCustomerHeaderDetails(final JourneyPlanDO jpdo, String salesOrderType, String orderType, String orderNumberHeader,
            String orderNumber, String date, String dateValue, String payTypeStr, String payValue, String paymetType, String payMentalue) throws UnsupportedEncodingException, IOException
    {
        // Writes five rows pairing fixed customer and salesman fields on the left with four
        // caller-supplied label and value pairs on the right. A right-hand value gets the ': '
        // prefix only when its label is non-empty, so callers pass empty strings to leave a slot
        // blank. jpdo.siteName must be non-null because its length is read before clipping.
        String siteName = jpdo.siteName;

        String customerAddress = getAdress(jpdo);

        writeFourText("2", "Cust Code", "28", " : " + jpdo.site, "110", salesOrderType, "135", ": " + orderType, true, true, true);
        // Name and address are clipped to 40 and 36 characters so they end before the right-hand
        // labels that start at column 110.
        siteName = siteName.length() > 40 ? siteName.substring(0, 40) : siteName;
        customerAddress = customerAddress.length() > 36 ? customerAddress.substring(0, 36) : customerAddress;

        writeFourText("2", "Cust Name", "28", " : " + siteName, "110", orderNumberHeader, "135", "" + ((orderNumber != null && !orderNumber.equalsIgnoreCase("")) ? (": " + orderNumber) : orderNumber), true, true, true);
        writeFourText("2", "Cust Address", "28", " : " + customerAddress, "110", "" + date, "135", "" + ((date != null && !date.equalsIgnoreCase("")) ? (": " + dateValue) : dateValue), true, true, true);
        writeFourText("2", "Sales User", "28", " : " + preference.getStringFromPreference(Preference.USER_ID, ""), "110", "" + payTypeStr, "135", "" + ((payTypeStr != null && !payTypeStr.equalsIgnoreCase("")) ? (": " + payValue) : payValue), true, true, true);
        writeFourText("2", "Sales Name ", "28", " : " + preference.getStringFromPreference(Preference.USER_NAME, ""), "110", "" + paymetType, "135", "" + ((paymetType != null && !paymetType.equalsIgnoreCase("")) ? (": " + payMentalue) : payMentalue), true, true,
                true);

        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
    }

    /**
     * Method to print SO Details
     *
     * @param jpdo
     * @param thdo
     * @param pageNumber
     * @param totalPages
     * @param copyType
     * @param title
     * @param trxCode
     * @param subTitle
     * @param displayType
     * @param isPreviewCopy
     * @throws UnsupportedEncodingException
     * @throws IOException
     * @throws InterruptedException
     */
    public void printSalesOrderInner(final JourneyPlanDO jpdo, final TrxHeaderDO thdo, final int pageNumber, final int totalPages, String copyType, String title, String trxCode, String subTitle,
            int displayType, boolean isPreviewCopy) throws UnsupportedEncodingException, IOException, InterruptedException
    {
        // Renders one order or invoice page: title, organisation and customer blocks, up to
        // maxOrderCount item rows starting at pageNumber * maxOrderCount, the running total in
        // figures and words, notes, signatures and the page label. Transaction dates arrive as
        // yyyy-MM-ddTHH:mm:ss and print as dd/MM/yyyy.
        String trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", thdo.trxDate);
        int pageCount = pageNumber + 1;
        String orderTypeHeader = subTitle + " Type";
        String trxCodeHeader = subTitle + " No";
        String dateHeader = subTitle + " Date";
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
        {
            writeText("\r\n \r\n \r\n");
        }
        else
        {
            writeText("\r\n \r\n \r\n \r\n");
        }
        String headerTitle = title + copyType;
        // The title, which fills the order-type field, gets a With Price or Without Price suffix
        // for previews and saved orders. displayType 2 is the no-price variant, which also blanks
        // price, discount, line value and totals below.
        if(isPreviewCopy)
        {
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || thdo.trxType == TrxHeaderDO.get_TRXTYPE_PRESALES_ORDER())
            {
                title = displayType == 2 ? title + " Without Price" : title + " With Price";
                headerTitle = "Order Preview";
            }
            else
            {
                title = displayType == 2 ? title + " Without Price" : title + " With Price";
                headerTitle = "Van Order Preview";
            }
        }
        else
        {
            if(thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SAVED())
            {
                title = displayType == 2 ? title + " Without Price" : title + " With Price";
            }
        }
        // Centres the title: a 13-character heading gives (190 - 13 * 1.67) / 2 = 84.1, truncated
        // to column 84. Longer titles start further left.
        writeTextWithPosition("" + (int) ((190 - (headerTitle.length() * (1.67))) / 2), "" + headerTitle);
        writeText("\n");
        writeSingleText("0", "", false, false, false);
        printOrgHeaderDetails();
        // Cash transactions leave the payment-term slot empty; credit transactions show the
        // journey plan's payment term followed by Days from Invoice Date.
        if(thdo.isZcash == 1)
        {
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
                    && !TextUtils.isEmpty(thdo.trxCode) && !isPreviewCopy)
            {
                printCustomerHeaderDetails(jpdo, orderTypeHeader, title, trxCodeHeader, trxCode, dateHeader, trxDate, "", "", "", "");
            }
            else
            {

                printCustomerHeaderDetails(jpdo, orderTypeHeader, title, trxCodeHeader, trxCode, dateHeader, trxDate, "", "", "", "");
            }
        }
        else
        {
            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_SALES_ORDER() && thdo.trxStatus == TrxHeaderDO.get_TRX_STATUS_SALES_ORDER_DELIVERED()
                    && !TextUtils.isEmpty(thdo.trxCode) && !isPreviewCopy)
            {
                printCustomerHeaderDetails(jpdo, orderTypeHeader, title, trxCodeHeader, trxCode, dateHeader, trxDate, "Payment Term", jpdo.paymentTermCode + " Days from Invoice Date", "", "");
            }
            else
            {
                printCustomerHeaderDetails(jpdo, orderTypeHeader, title, trxCodeHeader, trxCode, dateHeader, trxDate, "Payment Term", jpdo.paymentTermCode + " Days from Invoice Date", "", "");
            }
        }
        // Product Headers
        writeTenText("2", "S.", "8", "CUST ART", "30", "ART SAP", "48", "PRODUCT", "86", "BARCODE", "115", "UOM", "125", "ORDER", "140", "PRICE/", "161", "DIS",
                "180", "VALUE", true, true, true);
        writeTenText("2", "N.", "8", "CODE", "30", "CODE", "48", "DESCRIPTION", "86", "", "115", "", "125", "QTY", "140", "UOM(SAR)", "161", "  %", "181",
                " (SAR)", true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Product Details
        int startElement = (maxOrderCount * pageNumber), printCount = 0;
        // Walks only this page's slice: with 17 rows per page, page index 1 covers list indexes 17
        // to 33 and stops early at the end of the list.
        while(startElement < thdo.arrTrxDetailsDOs.size() && printCount < maxOrderCount)
        {
            int index = startElement;
            startElement++;
            printCount++;

            // Organize Values
            String UOM = "" + thdo.arrTrxDetailsDOs.get(index).UOM;
            // Numeric cells are right aligned by starting two columns earlier per character: a UOM
            // of PCS starts at 122 - 3 * 2 = 116, and a quantity of 120 at 137 - 3 * 2 = 131.
            int positionUOM = 122 - (UOM.length() * 2);
            String qty = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).quantityLevel1);
            int positionQty = 137 - (qty.length() * 2);
            String price = "" + deffAmt.format(thdo.arrTrxDetailsDOs.get(index).priceUsedLevel1);
            int positionPrice = 154 - (price.length() * 2);
            String disPer = "";
            // A stored percentage wins. Otherwise one is derived from the discount amount: 15 off
            // a line of 12 units at 10 gives 15 * 100 / 120 = 12.5, formatted as 12.5 and rounded
            // HALF_UP by BigDecimal to 13. With neither, 0.0 prints.
            if(thdo.arrTrxDetailsDOs.get(index).totalDiscountPercentage > 0.0f)
            {
                disPer = "" + discountFormat.format(thdo.arrTrxDetailsDOs.get(index).totalDiscountPercentage);
            }
            else if(thdo.arrTrxDetailsDOs.get(index).totalDiscountAmount > 0.0f)
            {
                // This derivation needs a non-zero price times quantity; otherwise the division
                // gives a non-numeric text that new BigDecimal cannot parse, and the exception
                // ends the whole job in printSalesOrder.
                String cal = "" + discountFormat.format((thdo.arrTrxDetailsDOs.get(index).totalDiscountAmount * 100) / (thdo.arrTrxDetailsDOs.get(index).priceUsedLevel1 * thdo.arrTrxDetailsDOs.get(index).quantityLevel1));
                BigDecimal bD = new BigDecimal(cal).setScale(0, RoundingMode.HALF_UP);
                disPer = "" + bD;
            }
            else
            {
                disPer = "0.0";
            }

            int positionPriceDis = 168 - (disPer.length() * 2);
            // Line value is price times quantity less the discount amount, e.g. 120 - 15 prints as
            // 105.00; the same figure feeds the running total at the end of the loop.
            String value = "" + deffAmt.format((thdo.arrTrxDetailsDOs.get(index).priceUsedLevel1 * thdo.arrTrxDetailsDOs.get(index).quantityLevel1)
                    - thdo.arrTrxDetailsDOs.get(index).totalDiscountAmount);
            int positionValue = 193 - (value.length() * 2);
            if(displayType == 2)
            {
                value = "";
                disPer = "";
                price = "";
            }

            // Descriptions are clipped to 16 characters and free items, itemType f, get a trailing
            // asterisk, so a free line's name can be 17 characters wide.
            String productName = "" + thdo.arrTrxDetailsDOs.get(index).itemAltDescription.trim();
            productName = productName.length() > 16 ? productName.substring(0, 16) : productName;
            productName = !thdo.arrTrxDetailsDOs.get(index).itemType.equalsIgnoreCase("f") ? productName : productName + "*";
            String barcode = "" + thdo.arrTrxDetailsDOs.get(index).unitBarCode.trim();
            barcode = barcode.length() > 14 ? barcode.substring(0, 14) : barcode;
            // A null, empty or literal null customer article code prints blank; codes that print
            // lose their leading zeros through getItemCode.
            String customerCode = (thdo.arrTrxDetailsDOs.get(index).custArtCode != null && !thdo.arrTrxDetailsDOs.get(index).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(index).custArtCode.equalsIgnoreCase("null") ? getItemCode(thdo.arrTrxDetailsDOs.get(index).custArtCode) : "");
            writeTenText("2", (index + 1) + "", "8", "" + customerCode, "30", getItemCode("" + thdo.arrTrxDetailsDOs.get(index).itemCode), "48", "" + productName, "86", ""
                    + barcode, "" + (positionUOM), "" + UOM, "" + positionQty, "" + qty, "" + (positionPrice), "" + (price), "" + (positionPriceDis), ""
                    + (disPer), "" + (positionValue), "" + (value), true, true, true);
            // The running total grows across pages because only the outer print methods reset it,
            // so the last page shows the grand total of every line in the order.
            totalSalesOrderPrice += ((thdo.arrTrxDetailsDOs.get(index).priceUsedLevel1 * thdo.arrTrxDetailsDOs.get(index).quantityLevel1) - thdo.arrTrxDetailsDOs.get(index).totalDiscountAmount);

        }


        // Closing Line
        if(pageCount == totalPages)
        {
            // Pads the last page with empty bordered rows up to full capacity, so it has as many
            // item rows as a full page: 35 lines at 17 per page leave 3 * 17 - 35 = 16 blank rows.
            int charLength = (maxOrderCount * pageCount) - thdo.arrTrxDetailsDOs.size();
            for(int count = 0; count < charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            NumberUtils numberUtils = new NumberUtils();
            // The total is formatted to two decimals and parsed back before conversion to words,
            // so the words describe the same rounded figure that is printed.
            String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalSalesOrderPrice)));

            String totalText = "Grand Total : SAR " + deffAmt.format(totalSalesOrderPrice);
            int totalPosition = (int) (191 - (totalText.length() * 1.67));
            if(displayType == 2)
            {
                totalText = "";
                totalInWord = "";
            }

            // Words longer than 80 characters continue on a second row under the figure's column;
            // the figure itself prints only once, on the first row.
            if(totalInWord.length() < 80)
            {
                writeTwoText("2", totalInWord, "" + totalPosition, totalText, true, true, true);
                writeSingleText("2", "", true, true, true);
                writeSingleText("", "", true, true, false);
            }
            else
            {
                writeTwoText("2", totalInWord.substring(0, 80), "" + totalPosition, totalText, true, true, true);
                writeTwoText("2", totalInWord.substring(80), "" + totalPosition, "", true, true, true);
                writeSingleText("2", "", true, true, false);
            }
            writehorinzontaldivider();
        }
        else
        {
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            NumberUtils numberUtils = new NumberUtils();
            String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalSalesOrderPrice)));

            // Non-final pages print the running total of all lines so far, labelled Sub Total,
            // with the same word wrapping as the last page.
            String totalText = "Sub Total : SAR " + deffAmt.format(totalSalesOrderPrice);
            int totalPosition = (int) (191 - (totalText.length() * 1.67));
            if(displayType == 2)
            {
                totalText = "";
                totalInWord = "";
            }

            if(totalInWord.length() < 80)
            {

                writeTwoText("2", totalInWord, "" + totalPosition, totalText, true, true, true);
                writeSingleText("2", "", true, true, true);
                writeSingleText("", "", true, true, false);
            }
            else
            {
                writeTwoText("2", totalInWord.substring(0, 80), "" + totalPosition, totalText, true, true, true);
                writeTwoText("2", totalInWord.substring(80), "" + totalPosition, "", true, true, true);
                writeSingleText("2", "", true, true, false);
            }
            writehorinzontaldivider();
        }
        // Previews and advance-order copies print all four notes; any other printed copy omits the
        // stock-availability line.
        if(isPreviewCopy)
        {
            writeSingleText("2", "KINDLY INSIST ON OFFICIAL RECEIPT WHILE MAKING CASH PAYMENT", true, true, true);
            writeSingleText("2", "1 % INTEREST PER MONTH OR PART OF THERE WILL BE CHARGED ON DELAYED PAYMENT", true, true, true);
            writeSingleText("2", "PLEASE ISSUE YOUR CHEQUE IN FAVOUR OF M/S EXAMPLE TRADING LLC ONLY", true, true, true);
            writeSingleText("2", "ORDER WILL BE EXECUTED SUBJECT TO STOCK AVAILABILITY", true, true, true);
        }
        else
        {
            writeSingleText("2", "KINDLY INSIST ON OFFICIAL RECEIPT WHILE MAKING CASH PAYMENT", true, true, true);
            writeSingleText("2", "1 % INTEREST PER MONTH OR PART OF THERE WILL BE CHARGED ON DELAYED PAYMENT", true, true, true);

            if(thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER() || thdo.trxType == TrxHeaderDO.get_TRXTYPE_ADVANCE_ORDER())
            {
                writeSingleText("2", "PLEASE ISSUE YOUR CHEQUE IN FAVOUR OF M/S EXAMPLE TRADING LLC ONLY", true, true, true);
                writeSingleText("2", "ORDER WILL BE EXECUTED SUBJECT TO STOCK AVAILABILITY", true, true, true);
            }
            else
            {
                writeSingleText("2", "PLEASE ISSUE YOUR CHEQUE IN FAVOUR OF M/S EXAMPLE TRADING LLC ONLY", true, true, true);
            }
        }
        writeSingleText("2", "", true, true, false);
        // Signature captions fall back to the logged-in user name and to the site name when the
        // transaction carries none.
        String salesMan = (thdo.salesmanName == null || thdo.salesmanName.equalsIgnoreCase("")) ? (preference.getStringFromPreference(Preference.USER_NAME, ""))
                : thdo.salesmanName;
        String customer = (thdo.customerName == null || thdo.customerName.equalsIgnoreCase("")) ? jpdo.siteName : thdo.customerName;
        printSignature("Salesman", "Customer", "" + salesMan, "" + customer, "", "", salesmanSign, customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    /**
     * Renders one return-order page. The title names the collection stage from trxStatus, the
     * quantity column switches between requested, approved and collected units to match it, and
     * each row adds reason, remarks and expiry date. Rows come in slices of maxReturnOrderCount
     * starting at pageNumber * maxReturnOrderCount.
     */
    public void printReturnOrderInner(final JourneyPlanDO jpdo, final TrxHeaderDO thdo, final int pageNumber, final int totalPages, String copyType, String title,
            String trxCode, String subTitle) throws UnsupportedEncodingException, IOException, InterruptedException
    {
        String trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", thdo.trxDate);
        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        // Pending returns name the collection mode, self or warehouse; later statuses name the
        // stage, and any status not listed falls to the last label.
        String headerTitle = "Return Order -" + (((thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING()) ? ((thdo.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF())
                ? "For Self Collection" : "For WH Collection") : ((thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED()) ? "Approved for Collection"
                : (thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED()) ? "Collection Acknowledgment " : (thdo.trxStatus == TrxHeaderDO
                        .get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED()) ? "Rejected" : "Deliverd")) + copyType);
        writeTextWithPosition("" + (int) ((190 - (headerTitle.length() * (1.67))) / 2), "" + headerTitle);
        writeText("\n");
        writeSingleText("0", "", false, false, false);
        printOrgHeaderDetails();
        // A collection type that is neither self nor warehouse leaves the order-type field empty.
        String collectionTypeText = thdo.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_SELF() ? "Self Collection"
                : thdo.collectionType == TrxHeaderDO.get_TRX_COLLECTION_TYPE_WAREHOUSE() ? "Warehouse Collection" : "";

        String statusValue = "";
        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING())
            statusValue = "Pending";
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
            statusValue = "Approved";
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED())
            statusValue = "Collected";
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
            statusValue = "Rejected";
        else
            statusValue = "Deliverd";

        printCustomerHeaderDetails(jpdo, "Order Type", collectionTypeText, "Order No", trxCode, "Order Date", trxDate, "Status", "" + statusValue, "", "");

        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING())
        {
            writeTenText("2", "S.", "8", "CUST ART", "28", "ART SAP", "44", "PRODUCT", "85", "BARCODE", "103", "UOM", "115", "REQ", "130", "REASON", "150",
                    "REMARKS", "174", "EXPIRY", true, true, true);
        }
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
        {
            writeTenText("2", "S.", "8", "CUST ART", "28", "ART SAP", "44", "PRODUCT", "85", "BARCODE", "103", "UOM", "115", "REQ", "130", "REASON", "150",
                    "REMARKS", "174", "EXPIRY", true, true, true);
        }
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
        {
            writeTenText("2", "S.", "8", "CUST ART", "28", "ART SAP", "44", "PRODUCT", "85", "BARCODE", "103", "UOM", "115", "APP", "130", "REASON", "150",
                    "REMARKS", "174", "EXPIRY", true, true, true);
        }
        else
        {
            writeTenText("2", "S..", "8", "CUST ART", "28", "ART SAP", "44", "PRODUCT", "85", "BARCODE", "103", "UOM", "115", "RETURN", "130", "REASON", "150",
                    "REMARKS", "174", "EXPIRY", true, true, true);
        }

        writeTenText("2", "N.", "8", "CODE", "28", "CODE", "44", "DESCRIPTION", "85", "", "101", "", "115", "QTY", "130", "", "150", "", "170", "DATE", true,
                true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Product Details
        int startElement = (maxReturnOrderCount * pageNumber), printCount = 0;
        while(startElement < thdo.arrTrxDetailsDOs.size() && printCount < maxReturnOrderCount)
        {
            int index = startElement;
            startElement++;
            printCount++;

            // Organize Values
            String UOM = "" + thdo.arrTrxDetailsDOs.get(index).UOM;
            int positionUOM = 110 - (UOM.length() * 2);
            String qty = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).quantityLevel1);

            String requestedBu = "";
            // Quantity source follows the status: requested units while pending or rejected,
            // approved units once approved, collected units otherwise. A row approved for 8 of 10
            // requested units therefore prints 8 on an approved copy.
            if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_PENDING())
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).requestedBU);
            else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).requestedBU);
            else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).approvedBU);
            else
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).collectedBU);
            int positionQty = 125 - (requestedBu.length() * 2);

            // Expiry dates arrive without a time part, unlike the transaction date, and print as
            // dd/MM/yyyy.
            String expdate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(index).expiryDate);

            String productName = "" + thdo.arrTrxDetailsDOs.get(index).itemAltDescription.trim();
            productName = productName.length() > 16 ? productName.substring(0, 16) : productName;
            String barcode = !thdo.arrTrxDetailsDOs.get(index).unitBarCode.equalsIgnoreCase("") ? "" + thdo.arrTrxDetailsDOs.get(index).unitBarCode.trim() : "N/A";
            barcode = barcode.length() > 10 ? barcode.substring(0, 10) : barcode;
            // Bare percent signs are escaped to %25 first so URLDecoder does not reject them: 50%
            // off becomes 50%25 off and decodes back to 50% off. A percent sign followed by two
            // hex digits is still decoded as an escape, and URLDecoder also turns plus signs into
            // spaces.
            String notes = !thdo.arrTrxDetailsDOs.get(index).trxDetailsNote.equalsIgnoreCase("")
                    ? "" + URLDecoder.decode("" + thdo.arrTrxDetailsDOs.get(index).trxDetailsNote.replaceAll("%(?![0-9a-fA-F]{2})", "%25")).trim() : "N/A";
            notes = notes.length() > 11 ? notes.substring(0, 11) : notes;
            String reason = "" + thdo.arrTrxDetailsDOs.get(index).reason;
            // When the reason matches the localized Other entry, the free-text reason code
            // replaces it if one was entered; the result is then clipped to 11 characters.
            if(thdo.arrTrxDetailsDOs.get(index).reason.equalsIgnoreCase(context.getResources().getString(R.string.ReturnReasonOther)))
                reason = !thdo.arrTrxDetailsDOs.get(index).trxReasonCode.equalsIgnoreCase("") ? "" + ("" + thdo.arrTrxDetailsDOs.get(index).trxReasonCode).trim()
                        : "" + thdo.arrTrxDetailsDOs.get(index).reason;
            reason = reason.length() > 11 ? reason.substring(0, 11) : reason;
            String customerCode = (thdo.arrTrxDetailsDOs.get(index).custArtCode != null && !thdo.arrTrxDetailsDOs.get(index).custArtCode.equalsIgnoreCase("") && !thdo.arrTrxDetailsDOs.get(index).custArtCode.equalsIgnoreCase("null") ? getItemCode(thdo.arrTrxDetailsDOs.get(index).custArtCode) : "");

            writeTenText("2", (index + 1) + "", "8", "" + customerCode, "28", getItemCode("" + thdo.arrTrxDetailsDOs.get(index).itemCode.trim()), "44", ""
                    + productName, "85", "" + barcode, "" + (positionUOM), "" + UOM, "" + (positionQty), "" + requestedBu, "130", "" + reason, "150", ""
                    + notes, "174", "" + expdate, true, true, true);

        }

        // Closing Line
        if(pageCount == totalPages)
        {
            // Same padding as the order page, sized by maxReturnOrderCount: 45 lines on 3 pages
            // leave 60 - 45 = 15 blank rows.
            int charLength = (maxReturnOrderCount * pageCount) - thdo.arrTrxDetailsDOs.size();
            for(int count = 0; count < charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
        }
        else
        {
            writeSingleText("", "", true, true, false);
            writehorinzontaldivider();
        }
        // Only collected returns carry the acknowledgement line; the credit-note notice prints on
        // every page whatever the status.
        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_COLLECTED())
            writeSingleText("2", "THIS IS AN ACKNOWLEDGEMENT FOR THE QUANTITY RECEIVED BY US", true, true, true);
        writeSingleText("2", "CREDIT NOTE  FOR THE RETURNED GOODS WILL BE ISSUED AFTER COLLECTION OF THE GOODS BASED ", true, true, true);
        writeSingleText("2", "ON THE ACTUAL RETURNED QUANTITY", true, true, false);

        String customer = (thdo.customerName == null || thdo.customerName.equalsIgnoreCase("")) ? jpdo.siteName : thdo.customerName;
        printSignature("Salesman", "Customer", "" + (preference.getStringFromPreference(Preference.USER_NAME, "")), "" + customer, "", "", salesmanSign,
                customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    /**
     * Renders one liquidation page. Title and quantity column follow the status: approved units
     * when approved, requested units when rejected, collected units otherwise. Rows hold article
     * code, description, brand, reason, scheme notes and expiry, and approved copies add a
     * disclaimer between dividers before the signatures.
     */
    public void printLiquidationInner(final JourneyPlanDO jpdo, final TrxHeaderDO thdo, final int pageNumber, final int totalPages, String copyType,
            String title, String trxCode, String subTitle) throws UnsupportedEncodingException, IOException, InterruptedException
    {
        String trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", thdo.trxDate);
        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        String headerTitle;
        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
            headerTitle = "Liquidation Approval";
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
            headerTitle = "Liquidation Rejected";
        else
            headerTitle = "Liquidation Execution Acknowledgement";
        writeTextWithPosition("" + (int) ((190 - (headerTitle.length() * (1.67))) / 2), "" + headerTitle);
        writeText("\n");
        writeSingleText("0", "", false, false, false);
        printOrgHeaderDetails();
        // Only the first two right-hand slots are used, so the order number sits in the order-type
        // position and the date in the order-number position.
        printCustomerHeaderDetails(jpdo, "Liq Order No", "" + trxCode, "Date", trxDate, "", "", "", "", "", "");

        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
        {
            writeNineText("2", "S.", "8", "ART", "22", "PRODUCT", "81", "BRAND", "97", "UOM", "111", "REQ", "124", "REASON", "150", "SCHEME", "170", "EXPIRY DT",
                    true, true, true);
        }
        else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
        {
            writeNineText("2", "S.", "8", "ART", "22", "PRODUCT", "81", "BRAND", "97", "UOM", "111", "APP", "124", "REASON", "150", "SCHEME", "170", "EXPIRY DT",
                    true, true, true);
        }
        else
        {
            writeNineText("2", "S.", "8", "ART", "22", "PRODUCT", "81", "BRAND", "97", "UOM", "111", "Exe", "124", "REASON", "150", "SCHEME", "170", "EXPIRY DT",
                    true, true, true);
        }
        writeNineText("2", "N.", "8", "CODE", "22", "DESCRIPTION", "81", "", "97", "", "111", "QTY", "124", "", "150", "", "170", "", true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Product Details
        int startElement = (maxLiquidtyCount * pageNumber), printCount = 0;
        while(startElement < thdo.arrTrxDetailsDOs.size() && printCount < maxLiquidtyCount)
        {
            // Adds each line less its calculatedDiscountPercentage share to totalSalesOrderPrice:
            // a line of 200 at 10 percent adds 200 - 20 = 180. The value is not printed on this
            // page.
            totalSalesOrderPrice += ((thdo.arrTrxDetailsDOs.get(startElement).priceUsedLevel1 * thdo.arrTrxDetailsDOs.get(startElement).quantityLevel1) - ((thdo.arrTrxDetailsDOs.get(startElement).priceUsedLevel1 * thdo.arrTrxDetailsDOs.get(startElement).quantityLevel1 * thdo
                    .arrTrxDetailsDOs.get(startElement).calculatedDiscountPercentage) / 100.0));
            int index = startElement;
            startElement++;
            printCount++;

            // Organize Values
            String UOM = "" + thdo.arrTrxDetailsDOs.get(index).UOM;
            int positionUOM = 103 - (UOM.length() * 2);
            String requestedBu = "";
            if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).approvedBU);
            else if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_REJECTED())
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).requestedBU);
            else
                requestedBu = "" + qtyAmt.format(thdo.arrTrxDetailsDOs.get(index).collectedBU);
            int positionqty = 119 - (requestedBu.length() * 2);
            String productName = "" + thdo.arrTrxDetailsDOs.get(index).itemAltDescription.trim();
            // Cells are clipped to fit their columns: description 25, scheme notes 11, brand 6 and
            // reason 13 characters.
            productName = productName.length() > 25 ? productName.substring(0, 25) : productName;
            String notes = (thdo.arrTrxDetailsDOs.get(index).trxDetailsNote.trim() != null && !thdo.arrTrxDetailsDOs.get(index).trxDetailsNote.equalsIgnoreCase(""))
                    ? thdo.arrTrxDetailsDOs.get(index).trxDetailsNote.trim() : "";
            notes = notes.length() > 11 ? notes.substring(0, 11) : notes;
            String brand = (thdo.arrTrxDetailsDOs.get(index).brandId.trim() != null && !thdo.arrTrxDetailsDOs.get(index).brandId.equalsIgnoreCase(""))
                    ? thdo.arrTrxDetailsDOs.get(index).brandId.trim() : "";
            brand = brand.length() > 6 ? brand.substring(0, 6) : brand;
            String reason = (thdo.arrTrxDetailsDOs.get(index).reason.trim() != null && !thdo.arrTrxDetailsDOs.get(index).reason.equalsIgnoreCase("")) ? thdo.arrTrxDetailsDOs
                    .get(index).reason.trim() : "";
            reason = reason.length() > 13 ? reason.substring(0, 13) : reason;
            String expdate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", thdo.arrTrxDetailsDOs.get(index).expiryDate);

            writeNineText("2", (index + 1) + "", "8", getItemCode("" + thdo.arrTrxDetailsDOs.get(index).itemCode), "22", ""
                    + productName, "81", "" + brand, "" + (positionUOM), "" + UOM, "" + (positionqty), "" + requestedBu, "124", "" + reason, "150", ""
                    + notes, "170", "" + expdate, true, true, true);

        }

        // Closing Line
        if(pageCount == totalPages)
        {
            int charLength = (maxLiquidtyCount * pageCount) - thdo.arrTrxDetailsDOs.size();
            for(int count = 0; count < charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            writeSingleText("2", "Remarks :", true, true, true);
            writeSingleText("2", "", true, true, false);
        }
        else
        {
            writeSingleText("", "", true, true, false);

            writeSingleText("2", "", true, true, false);
            writeSingleText("2", "", true, true, false);
        }
        String customer = (thdo.customerName == null || thdo.customerName.equalsIgnoreCase("")) ? jpdo.siteName : thdo.customerName;
        // Approved liquidations print the initial-approval disclaimer in upper case between two
        // dividers, ahead of the signature block.
        if(thdo.trxStatus == TrxHeaderDO.get_TRXTYPE_RETURN_ORDER_STATUS_APPROVED())
        {
            writehorinzontaldivider();
            writeSingleText("2", "This is an initial approval of Liquidation. The Credit note will be issued based on the final"
                    .toUpperCase(), true, true, true);
            writeSingleText("2", "written confirmation by us after succesful completion as per the agreement.".toUpperCase(), true, true, true);
            writeSingleText("2", "", true, true, false);
            writehorinzontaldivider();
        }
        printSignature("Salesman", "Customer", "" + (preference.getStringFromPreference(Preference.USER_NAME, "")), "" + customer, "", "", salesmanSign,
                customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    /**
     * Method to print Visibilty
     *
     * @param jpdo
     * @param vhdo
     */
    public void printVisibilty(final JourneyPlanDO jpdo, VisibilityHeaderDO vhdo)
    {
        // Resets the order total and chooses 16 rows per page for approved displays and 20
        // otherwise. The value goes into the shared maxLiquidtyCount, which printVisibiltyInner
        // reads and which printAssest later reuses for its padding.
        totalSalesOrderPrice = 0;
        try
        {
            synchronized(PRINTER_LOCK_INNER)
            {

                if(mmOutputStream != null)
                {
                    if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED())
                    {
                        maxLiquidtyCount = 16;
                    }
                    else
                    {
                        maxLiquidtyCount = 20;
                    }

                    // Example: 25 display lines at 20 per page give (25 + 19) / 20 = 2 pages; an
                    // empty detail vector prints nothing.
                    int totalPages = ((vhdo.vecsDetails.size()) + maxLiquidtyCount - 1) / maxLiquidtyCount;
                    for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                    {
                        printVisibiltyInner(jpdo, vhdo, pageNumber, totalPages);
                        Printout();
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Method to print visibilty
     *
     * @param jpdo
     * @param vhdo
     * @param pageNumber
     * @param totalPages
     * @throws UnsupportedEncodingException
     * @throws IOException
     * @throws InterruptedException
     */
    public void printVisibiltyInner(final JourneyPlanDO jpdo, final VisibilityHeaderDO vhdo, final int pageNumber, final int totalPages)
            throws UnsupportedEncodingException, IOException, InterruptedException
    {
        // Renders one display-agreement page. A creation date that fails to parse falls back to a
        // fixed value set in the code, so the page still prints with a date.
        String trxDate = "";
        try
        {
            trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", vhdo.CreatedOn);
        }
        catch(Exception e)
        {
            trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", "2015-03-24'T'10:11:56");
        }

        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        String headerTitle = "";
        // Title and amount column follow the status: approved amounts when approved, requested
        // amounts when cancelled, executed amounts for every other status.
        if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED())
            headerTitle = "Display Approval";
        else if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED())
            headerTitle = "Display Rejected";
        else
            headerTitle = "Display Execution Acknowledgement";
        writeTextWithPosition("" + (int) ((190 - (headerTitle.length() * (1.67))) / 2), "" + headerTitle.toUpperCase());
        writeText("\n");
        writeSingleText("0", "", false, false, false);
        printOrgHeaderDetails();
        printCustomerHeaderDetails(jpdo, "Visibilty  No", "" + vhdo.visibilityid, "Date", trxDate, "", "", "", "", "", "");

        if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED())
        {
            writeNineText("2", "S.", "8", "ITEM", "30", "ITEM", "76", "APP AMT", "95", "DISPLAY", "115", "NOTES", "133", "PROMO NO", "155", "DISPLAY", "175",
                    "DISPLAY", true, true, true);
        }
        else if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED())
        {
            writeNineText("2", "S.", "8", "ITEM", "30", "ITEM", "76", "REQ AMT", "95", "DISPLAY", "115", "NOTES", "133", "PROMO NO", "155", "DISPLAY", "175",
                    "DISPLAY", true, true, true);
        }
        else
        {
            writeNineText("2", "S.", "8", "ITEM", "30", "ITEM", "76", "EXE AMT", "95", "DISPLAY", "115", "NOTES", "133", "PROMO NO", "155", "DISPLAY", "175",
                    "DISPLAY", true, true, true);
        }
        writeNineText("2", "N.", "8", "", "30", "DESCRIPTION", "76", "(SAR)", "95", "TYPE", "115", "", "133", "", "155", "FROM", "175", "TO", true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Product Details
        int startElement = (maxLiquidtyCount * pageNumber), printCount = 0;
        while(startElement < vhdo.vecsDetails.size() && printCount < maxLiquidtyCount)
        {
            int index = startElement;
            startElement++;
            printCount++;

            // Organize Values

            String reqAmt = "";
            if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED())
                reqAmt = "" + deffAmt.format(vhdo.vecsDetails.get(index).AppAmt);
            else if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_CANCELLED())
                reqAmt = "" + deffAmt.format(vhdo.vecsDetails.get(index).ReqAmt);
            else
                reqAmt = "" + deffAmt.format(vhdo.vecsDetails.get(index).ExeAmt);
            // Right-aligns the amount to end near column 94: 1500.00 has 7 characters and starts
            // at 94 - 7 * 2 = 80.
            int positionAmt = 94 - (reqAmt.length() * 2);
            String notes = "" + vhdo.vecsDetails.get(index).itemDesc.trim();
            String notesValue = "" + vhdo.vecsDetails.get(index).Notes.trim();
            // Cells are clipped: description 22, notes 9, promo code 7 and display type 8
            // characters. These fields are trimmed first, so each must be non-null.
            notes = notes.length() > 22 ? notes.substring(0, 22) : notes;
            notesValue = notesValue.length() > 9 ? notesValue.substring(0, 9) : notesValue;

            String promo = "" + vhdo.vecsDetails.get(index).PromoCode.trim();
            promo = promo.length() > 7 ? promo.substring(0, 7) : promo;
            String dispType = "" + vhdo.vecsDetails.get(index).DisplayType.trim();
            dispType = dispType.length() > 8 ? dispType.substring(0, 8) : dispType;

            writeNineText("2", (index + 1) + "", "8", "" + getItemCode(vhdo.vecsDetails.get(index).ItemCode), "30", notes, "" + (positionAmt), "" + reqAmt, "95",
                    "" + dispType, "115", notesValue, "135", "" + promo, "155", ""
                            + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", vhdo.vecsDetails.get(index).fromdate), "175", ""
                            + CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", vhdo.vecsDetails.get(index).todate), true, true, true);

        }

        // Closing Line
        if(pageCount == totalPages)
        {
            int charLength = (maxLiquidtyCount * pageCount) - vhdo.vecsDetails.size();
            for(int count = 0; count < charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();

            String remarks = "";
            if(vhdo.Remarks != null && !vhdo.Remarks.equalsIgnoreCase(""))
            {
                remarks = vhdo.Remarks;
            }

            // Remarks are clipped to 98 characters so they stay on one row after the Remarks
            // label; a null or empty value prints the label alone.
            if(remarks.length() > 98)
            {
                remarks = remarks.substring(0, 98);
                writeSingleText("2", "Remarks : " + remarks, true, true, true);
            }
            else
            {
                writeSingleText("2", "Remarks : " + remarks, true, true, true);
            }
            writeSingleText("2", "", true, true, false);
        }
        else
        {
            writeSingleText("", "", true, true, false);

            writeSingleText("2", "", true, true, false);
            writeSingleText("2", "", true, true, false);
        }
        // The customer caption always uses the site name here, whatever the display header holds.
        String customer = jpdo.siteName;
        if(vhdo.visibilitystatus == VisibilityHeaderDO.get_TRXTYPE_VISBILITY_STATUS_APPROVED())
        {
            writehorinzontaldivider();
            writeSingleText("2", "This is Customer Responsebilty to keep display clean during display period.".toUpperCase(), true, true, true);
            writeSingleText("2", "This is an initial agreement. The Credit note will be issued based on the final written ".toUpperCase(), true, true, true);
            writeSingleText("2", "confirmation by us after succesful completion of the display as per the approval".toUpperCase(), true, true, true);
            writeSingleText("2", "", true, true, false);
            writehorinzontaldivider();
        }
        printSignature("Salesman", "Customer", "" + (preference.getStringFromPreference(Preference.USER_NAME, "")), "" + customer, "", "", salesmanSign,
                customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    /**
     * Method to print Assest
     *
     * @param jpdo
     * @param ado
     */
    public void printAssest(final JourneyPlanDO jpdo, AssetDO ado, AssetLogDO aldo)
    {
        // Prints one asset by wrapping it in a one-item vector, so totalPages is always 1. The
        // padding row count comes from maxLiquidtyCount as last set by a liquidation or display
        // print on this instance, or 20 if none ran.
        totalSalesOrderPrice = 0;
        try
        {
            synchronized(PRINTER_LOCK_INNER)
            {

                if(mmOutputStream != null)
                {
                    Vector<AssetDO> temp = new Vector<AssetDO>();
                    temp.add(ado);
                    int totalPages = ((temp.size()) + maxLiquidtyCount - 1) / maxLiquidtyCount;
                    for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                    {
                        printAssestInner(jpdo, temp, aldo, pageNumber, totalPages);
                        Printout();
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Method to print asset
     *
     * @param jpdo
     * @param aldo
     * @param pageNumber
     * @param totalPages
     * @throws UnsupportedEncodingException
     * @throws IOException
     * @throws InterruptedException
     */
    public void printAssestInner(final JourneyPlanDO jpdo, final Vector<AssetDO> list, final AssetLogDO aldo, final int pageNumber, final int totalPages)
            throws UnsupportedEncodingException, IOException, InterruptedException
    {
        // Renders one asset page dated with the current date. The status code maps to Return,
        // Executed or Unload; any other code prints an empty status.
        String trxDate = "";
        try
        {
            trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", "" + CalendarUtils.getCurrentDate());
        }
        catch(Exception e)
        {
            trxDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", "2015-03-24'T'10:11:56");
        }

        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        String headerTitle = "Asset";
        writeTextWithPosition("" + (int) ((190 - (headerTitle.length() * (1.67))) / 2), "" + headerTitle);
        writeText("\n");
        writeSingleText("0", "", false, false, false);
        printOrgHeaderDetails();
        // Only the first right-hand slot is used: the date sits in the order-type position and the
        // other slots stay blank.
        printCustomerHeaderDetails(jpdo, "Date", "" + trxDate, "", "", "", "", "", "", "", "");

        writeFiveText("2", "SN.", "14", "ASSET NO", "35", "ASSET NAME", "130", "ASSET TYPE", "175", "STATUS", true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Product Details
        int startElement = (maxLiquidtyCount * pageNumber), printCount = 0;
        while(startElement < list.size() && printCount < maxLiquidtyCount)
        {
            int index = startElement;
            startElement++;
            printCount++;

            // Organize Values
            String status = StringUtils.getInt(list.get(index).Status) == AppConstants.ASSET_STATUS_RETURN ? "Return"
                    : StringUtils.getInt(list.get(index).Status) == AppConstants.ASSET_STATUS_ALLOCATED ? "Executed"
                            : StringUtils
                                    .getInt(list.get(index).Status) == AppConstants.ASSET_STATUS_UNLOAD ? "Unload" : "";
            String notes = "" + list.get(index).AssetName.trim();
            String notesValue = "" + list.get(index).AssetCode.trim();
            notes = notes.length() > 22 ? notes.substring(0, 22) : notes;
            // Asset code is clipped to 9 characters before its leading zeros are stripped, and the
            // name to 22 characters.
            notesValue = notesValue.length() > 9 ? notesValue.substring(0, 9) : notesValue;

            String promo = "" + list.get(index).AssetType;

            writeFiveText("2", (index + 1) + "", "14", "" + getItemCode(notesValue), "35", notes, "130", "" + promo, "175", ""
                    + status, true, true, true);

        }

        // Closing Line
        if(pageCount == totalPages)
        {
            int charLength = (maxLiquidtyCount * pageCount) - list.size();
            for(int count = 0; count < charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();

            String remarks = "";
            if(aldo.remarks != null && !aldo.remarks.equalsIgnoreCase(""))
            {
                remarks = aldo.remarks;
            }

            if(remarks.length() > 98)
            {
                remarks = remarks.substring(0, 98);
                writeSingleText("2", "Remarks : " + remarks, true, true, true);
            }
            else
            {
                writeSingleText("2", "Remarks : " + remarks, true, true, true);
            }
            writeSingleText("2", "", true, true, false);
        }
        else
        {
            writeSingleText("", "", true, true, false);
            writeSingleText("2", "", true, true, false);
            writeSingleText("2", "", true, true, false);
        }
        String customer = jpdo.siteName;
        // The first asset's status picks the signature captions: unloaded assets sign off to the
        // warehouse with an empty name, all others to the customer.
        if(StringUtils.getInt(list.get(0).Status) == AppConstants.ASSET_STATUS_UNLOAD)
        {
            printSignature("Salesman", "Warehouse", "" + (preference.getStringFromPreference(Preference.USER_NAME, "")), "", "", "", salesmanSign,
                    customerSign);
        }
        else
        {
            printSignature("Salesman", "Customer", "" + (preference.getStringFromPreference(Preference.USER_NAME, "")), "" + customer, "", "", salesmanSign,
                    customerSign);
        }
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    // Payment Printing
    public void printPaymentDetail(JourneyPlanDO jpdo, final PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> listToRepay, String recieptNo,
            String copyType, int invoiceMode)
    {

        // The first payment detail picks the layout: a type code other than CASH gives the cheque
        // receipt, while a cash code or a null or empty detail list gives the cash receipt.
        // invoiceMode -100 means a receipt without invoices and always prints one page; otherwise
        // invoices are paged at 13 per cheque page or 19 per cash page.
        try
        {
            // Reset once per job; both receipt printers add to it page after page, so the total on
            // the last page covers every invoice in the receipt.
            totalPaymentDetailAmount = 0;
            synchronized(PRINTER_LOCK_INNER)
            {

                if(mmOutputStream != null)
                {
                    if(phdo.vecPaymentDetails != null && phdo.vecPaymentDetails.size() > 0 && !phdo.vecPaymentDetails.get(0).PaymentTypeCode.equalsIgnoreCase("CASH"))
                    {
                        if(invoiceMode != -100)
                        {
                            // Example: 20 invoices at 13 per page give (20 + 12) / 13 = 2 cheque
                            // pages.
                            int totalPages = (listToRepay.size() + maxPaymentChequeCount - 1) / maxPaymentChequeCount;
                            for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                            {
                                printPaymentCheckDetail(jpdo, phdo, listToRepay, recieptNo, pageNumber, totalPages, copyType, invoiceMode);
                                Printout();
                            }
                        }
                        else
                        {
                            int totalPages = 1;
                            for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                            {
                                printPaymentCheckDetail(jpdo, phdo, listToRepay, recieptNo, pageNumber, totalPages, copyType, invoiceMode);
                                Printout();
                            }
                        }
                    }
                    else
                    {
                        if(invoiceMode != -100)
                        {
                            int totalPages = (listToRepay.size() + maxPaymentCashCount - 1) / maxPaymentCashCount;
                            for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                            {
                                printPaymentDetailCash(jpdo, phdo, listToRepay, recieptNo, pageNumber, totalPages, copyType, invoiceMode);
                                Printout();
                            }
                        }
                        else
                        {
                            int totalPages = 1;
                            for(int pageNumber = 0; pageNumber < totalPages; pageNumber++)
                            {
                                printPaymentDetailCash(jpdo, phdo, listToRepay, recieptNo, pageNumber, totalPages, copyType, invoiceMode);
                                Printout();
                            }
                        }
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {

                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Renders one cheque-receipt page: title, customer block, a notice with the header amount,
     * this page's invoice rows, the total on the last page, then cheque number, date, bank and
     * branch. vecPaymentDetails must hold at least one entry, which the cheque branch of
     * printPaymentDetail ensures.
     */
    public void printPaymentCheckDetail(final JourneyPlanDO jpdo, final PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> listToRepay, String recieptNo,
            int pageNumber, int totalPages, String copyType, int invoiceMode) throws UnsupportedEncodingException, IOException, InterruptedException
    {
        String recieptDate = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy", phdo.paymentDate);
        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        String headerTitle = "CHEQUE RECEIPT" + copyType;
        writeTextWithPosition(""
                + (int) ((190 - (headerTitle.length() * (1.67))) / 2), ""
                + headerTitle);
        writeText("\n");
        printOrgHeaderDetails();
        printCustomerHeaderDetails(jpdo, "Receipt Type", "" + (invoiceMode != -100 ? "CHEQUE WITH INVOICE" : "CHEQUE WITH OUT INVOICE"), "Receipt No",
                recieptNo, "Date", recieptDate, "", "", "", "");

        writeSingleText("2",
                "* RECEIVED SUM OF SAR  " + deffAmt.format(StringUtils.getFloat("" + phdo.amount)) + " AGAINST THE FOLLOWING OPEN INVOICES/DEBITS",
                true, true, true);
        writeSingleText("2", "* SUBJECT TO REALIZATION OF CHEQUE(S)", true, true, true);
        writeSingleText("2", "* PLEASE NOTE THAT EXAMPLE TRADING RESERVES THE RIGHT TO ACCOUNT ABOVE PAYMENT AGAINST", true, true, true);
        writeSingleText("2", "   ANY OTHER INVOICES, DEBITS, ETC", true, true, true);
        writeSingleText("2", "", true, true, false);
        writehorinzontaldivider();

        if(invoiceMode != -100)
        {
            writeSixText("2", "S. N.", "14", "INVOICE NO", "48", "INVOICE DT", "80", "AMT RECEIVED (SAR)", "130", "BALANCE (SAR)", "172", "DAYS DUE", true, true, true);
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();

            int startElement = (maxPaymentChequeCount * pageNumber), printCount = 0;
            while(startElement < listToRepay.size() && printCount < maxPaymentChequeCount)
            {
                // Each row's payingAmount is added before the row prints, so the final total
                // equals the sum of the rows shown across all pages.
                totalPaymentDetailAmount += StringUtils.getFloat(listToRepay.get(startElement).payingAmount);

                writeDivider("0");
                int index = startElement;
                startElement++;
                printCount++;
                String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", listToRepay.get(index).invoiceDate);
                String amount = "" + deffAmt.format(StringUtils.getFloat(listToRepay.get(index).payingAmount));
                // Amounts right-align to end near column 113: 250.00 starts at (int) (113 - 6 *
                // 1.67) = 102.
                int positionAmt = (int) (113 - (amount.length() * (1.67)));
                // A zero balance prints as 0.000 and gets no days-due value; a positive balance
                // shows the remaining days worked out from receipt date, invoice date and the
                // customer's payment term.
                String balanceData = StringUtils.getFloat(listToRepay.get(index).printBalanceAmount) != 0
                        ? "" + deffAmt.format(StringUtils.getFloat(listToRepay.get(index).printBalanceAmount)) : "0.000";
                int positBalance = (int) (155 - (balanceData.length() * (1.67)));
                String daysValue = StringUtils.getDouble(balanceData) > 0
                        ? "" + CalendarUtils.getRemainingDays(recieptDate, invoiceDate, jpdo.paymentTermCode) : "";
                writeSixText("2", (index + 1) + "", "14", "" + getPendingInvoiceNumber(listToRepay.get(index)), "48", "" + (invoiceDate), "" + (positionAmt),
                        "" + (amount), "" + (positBalance), "" + (balanceData), "180", "" + daysValue, true, true, true);

            }
            if(pageCount == totalPages)
            {
                // Padding counts from the capacity of all pages: 20 invoices at 13 per page give 2
                // * 13 - 20 = 6, and the <= loop writes 7 empty rows.
                int coutTemp = totalPages * maxPaymentChequeCount;
                int charLength = coutTemp - listToRepay.size();
                for(int count = 0; count <= charLength; count++)
                {
                    writeSingleText("0", "", true, true, true);
                }
                writeSingleText("0", "", true, true, false);
                writehorinzontaldivider();
                NumberUtils numberUtils = new NumberUtils();
                String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalPaymentDetailAmount)));
                writeDivider("0");
                String totalText = "Payment Total : SAR" + " " + deffAmt.format(totalPaymentDetailAmount);
                int totalPosition = (int) (191 - (totalText.length() * 1.67));
                writeSingleText("" + totalPosition, "" + totalText, true, true, true);
                writeSingleText("2", "" + totalInWord, true, true, true);
                writeSingleText("2", "", true, true, false);
            }
            else
            {
                writeSingleText("2", "", true, true, false);
                writehorinzontaldivider();
                writeSingleText("2", "", true, true, true);
                writeSingleText("2", "", true, true, true);

                writeSingleText("2", "", true, true, false);
            }
        }
        else
        {
            // Without invoices the total is summed over the whole list at once and the row area is
            // filled with blank rows, two plus maxPaymentChequeCount + 1, so the footer still
            // appears lower down.
            for(int index = 0; index < listToRepay.size(); index++)
            {
                totalPaymentDetailAmount += StringUtils.getFloat(listToRepay.get(index).payingAmount);
            }
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            for(int count = 0; count <= maxPaymentChequeCount; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            NumberUtils numberUtils = new NumberUtils();
            String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalPaymentDetailAmount)));
            writeDivider("0");
            String totalText = "Payment Total : SAR" + " " + deffAmt.format(totalPaymentDetailAmount);
            int totalPosition = (int) (191 - (totalText.length() * 1.67));
            writeSingleText("" + totalPosition, "" + totalText, true, true, true);
            writeSingleText("2", "" + totalInWord, true, true, true);
            writeSingleText("2", "", true, true, false);
        }

        writehorinzontaldivider();
        // Cheque number, date, bank and branch come only from the first payment detail, even when
        // several are attached.
        PaymentDetailDO temp = phdo.vecPaymentDetails.get(0);
        String chequeDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", temp.ChequeDate);
        writeFourText("2", "Cheque No", "28", ": " + temp.ChequeNo, "80", "Bank", "92", ": " + temp.BankName, true, true, true);
        writeFourText("2", "Cheque date", "28", ": " + chequeDate, "80", "Branch", "92", ": " + temp.branchName, true, true, true);
        writeSingleText("2", "", true, true, false);
        // Receipts carry only the customer's signature, drawn by the single-bitmap form of
        // printSignature.
        printSignature("Customer", "" + jpdo.siteName, "", customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    /**
     * Cash counterpart of printPaymentCheckDetail with the same paging, running total and padding
     * rules, 19 rows per page, a one-line notice and no cheque block. The payment date is parsed
     * here as a plain yyyy-MM-dd date.
     */
    public void printPaymentDetailCash(final JourneyPlanDO jpdo, final PaymentHeaderDO phdo, ArrayList<PendingInvicesDO> listToRepay, String recieptNo,
            int pageNumber, int totalPages, String copyType, int invoiceMode) throws UnsupportedEncodingException, IOException, InterruptedException
    {
        String recieptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", phdo.paymentDate);
        int pageCount = pageNumber + 1;
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        String headerTitle = "CASH RECEIPT" + copyType;
        writeTextWithPosition(""
                + (int) ((190 - (headerTitle.length() * (1.67))) / 2), ""
                + headerTitle);
        writeText("\n");
        printOrgHeaderDetails();
        printCustomerHeaderDetails(jpdo, "Receipt Type", "" + (invoiceMode != -100 ? "CASH WITH INVOICE" : "CASH WITH OUT INVOICE"), "Receipt No",
                recieptNo, "Date", recieptDate, "", "", "", "");
        writeSingleText("2",
                "* RECEIVED SUM OF SAR " + "" + deffAmt.format(StringUtils.getFloat("" + phdo.amount)) + " AGAINST THE FOLLOWING OPEN INVOICES/DEBITS", true,
                true, true);
        writeSingleText("2", "", true, true, false);
        writehorinzontaldivider();

        if(invoiceMode != -100)
        {
            writeSixText("2", "S. N.", "14", "INVOICE NO", "48", "INVOICE DT", "80", "AMT RECEIVED (SAR)", "130", "BALANCE (SAR)", "172", "DAYS DUE", true, true, true);
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();

            int startElement = (maxPaymentCashCount * pageNumber), printCount = 0;
            while(startElement < listToRepay.size() && printCount < maxPaymentCashCount)
            {
                totalPaymentDetailAmount += StringUtils.getFloat(listToRepay.get(startElement).payingAmount);
                writeDivider("0");
                int index = startElement;
                startElement++;
                printCount++;

                String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", listToRepay.get(index).invoiceDate);
                String amount = "" + deffAmt.format(StringUtils.getFloat(listToRepay.get(index).payingAmount));
                int positionAmt = (int) (113 - (amount.length() * (1.67)));

                String balanceData = StringUtils.getFloat(listToRepay.get(index).printBalanceAmount) != 0
                        ? "" + deffAmt.format(StringUtils.getFloat(listToRepay.get(index).printBalanceAmount)) : "0.000";
                int positBalance = (int) (155 - (balanceData.length() * (1.67)));

                String daysValue = StringUtils.getDouble(balanceData) > 0
                        ? "" + CalendarUtils.getRemainingDays(recieptDate, invoiceDate, jpdo.paymentTermCode) : "";

                writeSixText("2", (index + 1) + "", "14", "" + getPendingInvoiceNumber(listToRepay.get(index)), "48", "" + (invoiceDate), "" + (positionAmt),
                        "" + (amount), "" + (positBalance), "" + (balanceData), "180", "" + daysValue, true, true, true);

            }
            if(pageCount == totalPages)
            {
                int coutTemp = totalPages * maxPaymentCashCount;
                int charLength = coutTemp - listToRepay.size();
                for(int count = 0; count <= charLength; count++)
                {
                    writeSingleText("0", "", true, true, true);
                }
                writeSingleText("0", "", true, true, false);
                writehorinzontaldivider();
                NumberUtils numberUtils = new NumberUtils();
                String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalPaymentDetailAmount)));
                writeDivider("0");
                String totalText = "Payment Total : SAR" + " " + deffAmt.format(totalPaymentDetailAmount);
                int totalPosition = (int) (191 - (totalText.length() * 1.67));

                writeSingleText("" + totalPosition, "" + totalText, true, true, true);
                writeSingleText("2", "" + totalInWord, true, true, true);
                writeSingleText("2", "", true, true, false);
            }
            else
            {
                writeSingleText("2", "", true, true, false);
                writehorinzontaldivider();
                writeSingleText("2", "", true, true, true);
                writeSingleText("2", "", true, true, true);

                writeSingleText("2", "", true, true, false);
            }
        }
        else
        {
            for(int index = 0; index < listToRepay.size(); index++)
            {
                totalPaymentDetailAmount += StringUtils.getFloat(listToRepay.get(index).payingAmount);
            }
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            for(int count = 0; count <= maxPaymentCashCount; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            NumberUtils numberUtils = new NumberUtils();
            String totalInWord = numberUtils.convertNumtoLetter(StringUtils.getFloat(deffAmt.format(totalPaymentDetailAmount)));
            writeDivider("0");
            String totalText = "Payment Total : SAR" + " " + deffAmt.format(totalPaymentDetailAmount);
            int totalPosition = (int) (191 - (totalText.length() * 1.67));

            writeSingleText("" + totalPosition, "" + totalText, true, true, true);
            writeSingleText("2", "" + totalInWord, true, true, true);
            writeSingleText("2", "", true, true, false);
        }
        printSignature("Customer", "" + jpdo.siteName, "", customerSign);
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);
    }

    // Order id for user type 200, otherwise the invoice number
    private String getPendingInvoiceNumber(PendingInvicesDO pendingInvoice)
    {
        // Van-sales users get the orderId when one exists; every other case returns invoiceNo as
        // stored. context must be a BaseActivity, since both the user type and the org code are
        // read from it.
        return !TextUtils.isEmpty(pendingInvoice.orderId) && ((BaseActivity)context).userType == BaseActivity.USER_TYPE_VANSALES ? pendingInvoice.orderId
                : !TextUtils.isEmpty(pendingInvoice.invoiceNo) && !pendingInvoice.invoiceNo.equalsIgnoreCase("null")
                && pendingInvoice.invoiceNo.startsWith(((BaseActivity)context).org_code) ? pendingInvoice.invoiceNo : pendingInvoice.invoiceNo;
    }

    /**
     * Prints receipts with their payment lines as a summary of 26 lines per page, where a receipt
     * may continue onto the next page. It runs without PRINTER_LOCK_INNER and catches only
     * encoding and I/O failures. A null or empty list prints nothing.
     */
    public void printPaymentSummary(Vector<Customer_InvoiceDO> listToRepay, String startDate, String endDate, boolean paymentTypeCheck, boolean sortAcs)
    {
        if(listToRepay == null || listToRepay.size() <= 0)
        {
            return;
        }
        // The inner method keeps totals and the resume cursor between pages, so all of them must
        // start at zero for each new job.
        totalPaymentSummeryPrice = totalPaymentCashPrice = totalPaymentCheckPrice = totalPaymentPDCPrice = 0;
        outerCount = innerCount = 0;
        int totalTransactions = 0;
        for(Customer_InvoiceDO temp : listToRepay)
        {
            totalTransactions += temp.vecPaymentDetailDOs.size();
        }
        // totalPages only feeds the page label; the loop below ends when a page does not fill up.
        // Counting here reads every receipt's detail vector, so none may be null.
        int totalPages = (totalTransactions + maxPaymentSummeryCount - 1) / maxPaymentSummeryCount;
        try
        {
            if(mmOutputStream != null)
            {
                int pageNumber = 0;
                // Prints pages while the previous one filled before the data ran out. Example:
                // receipts with 20 and 10 lines give a first page of 20 + 6 lines, leaving
                // outerCount 1 and innerCount 6, then a second page with the last 4 lines and the
                // totals.
                do
                {
                    isPageFinished = false;
                    printPaymentSummaryInner(listToRepay, pageNumber, startDate, endDate, totalPages, paymentTypeCheck, sortAcs);
                    Printout();
                    pageNumber++;
                }
                while(isPageFinished);
            }
            else
            {
                ((Activity)context).runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes one summary page starting from outerCount and innerCount, adding every printed line
     * to the running totals. It sets isPageFinished when the page reaches maxPaymentSummeryCount
     * lines with data left, leaving the cursor on the first unprinted line; otherwise it prints
     * the totals block.
     */
    public void printPaymentSummaryInner(Vector<Customer_InvoiceDO> listToRepay, int pageNumber, String startDate, String endDate, int totalPages,
            boolean paymentTypeCheck, boolean sortAcs) throws UnsupportedEncodingException, IOException
    {
        int printCount = 0;
        String title = "";
        if(paymentTypeCheck)
        {
            if(sortAcs)
                title = "CASH PAYMENTS RECEIVED SUMMARY";
            else
                title = "CHEQUE PAYMENTS RECEIVED SUMMARY";
        }
        else
        {
            title = "PAYMENTS RECEIVED SUMMARY";
        }

        String userDetail = " Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) ";
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        writeTextWithPosition(""
                + (int) ((190 - (title.length() * (1.67))) / 2), ""
                + title);

        writeText("\n");
        printOrgHeaderDetails();
        writeTwoText("2", "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate) + " to "
                + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate), "80", "" + userDetail, true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        // Each %n$-w.ws spec pads and cuts its value to exactly w characters, left-justified with
        // the minus sign and right-justified without it, keeping header and rows in fixed columns:
        // a 25-character customer name prints as its first 20.
        writeSmallText(String.format("%1$-18.18s %2$-12.12s %3$-20.20s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s", "Receipt No".toUpperCase(),
                "Cust Code".toUpperCase(), "Customer Name".toUpperCase(), "Invoice".toUpperCase(), "Amt (SAR)".toUpperCase(),
                "Chq No".toUpperCase(), "Chq Date".toUpperCase(), "Bank Name".toUpperCase()), true, true, true);
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();

        int elementCount = outerCount;
        while(elementCount < listToRepay.size())
        {
            Log.e("Printed", "" + elementCount);
            Customer_InvoiceDO outer = listToRepay.get(elementCount);
            if(outer.vecPaymentDetailDOs != null)
            {
                int tInnerCount = innerCount;
                for(int x = tInnerCount; x < outer.vecPaymentDetailDOs.size(); x++)
                {
                    // The full-page check runs before a line is used, so a page that fills on a
                    // receipt's last line is only marked finished when the next receipt has a line
                    // to print; if no data remains, that page becomes the final page.
                    if(printCount >= maxPaymentSummeryCount)
                    {
                        isPageFinished = true;
                        break;
                    }
                    isPageFinished = false;
                    PaymentDetailDO temp = outer.vecPaymentDetailDOs.get(x);
                    totalPaymentSummeryPrice += StringUtils.getFloat(temp.invoiceAmount);

                    String chaqueDate = "";
                    String bankName = "";
                    String chaqueNo = "";

                    // Cheque lines dated PDC_DATE_CONSTANT or more days after the receipt count as
                    // post-dated and nearer ones as current cheques; any other payment type counts
                    // as cash.
                    if(outer.paymentType.equalsIgnoreCase("CHEQUE"))
                    {
                        String receiptDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", outer.reciptDate);
                        chaqueDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", outer.chequeDate);
                        bankName = outer.bankName;
                        chaqueNo = outer.chequeNo;
                        long datediff = dateDiffence(receiptDate, chaqueDate);
                        if(datediff >= AppConstants.PDC_DATE_CONSTANT)
                        {
                            totalPaymentPDCPrice += StringUtils.getFloat(temp.invoiceAmount);
                        }
                        else
                        {
                            totalPaymentCheckPrice += StringUtils.getFloat(temp.invoiceAmount);
                        }
                    }
                    else
                    {
                        totalPaymentCashPrice += StringUtils.getFloat(temp.invoiceAmount);
                    }

                    String customerCode = "" + outer.customerSiteId;
                    String customerName = "" + outer.siteName;

                    String amount = "" + amountFormate.format(StringUtils.getFloat(temp.invoiceAmount));
                    writeSmallText(String.format("%1$-18.18s %2$-12.12s %3$-20.20s  %4$-18.18s %5$10.10s  %6$-12.12s %7$-12.12s %8$-15.15s", outer.receiptNo,
                            customerCode, customerName, temp.invoiceNumber, amount, chaqueNo, chaqueDate, bankName), true, true, true);

                    // innerCount points at the next detail to print, so a page break can resume in
                    // the middle of a receipt.
                    innerCount = x + 1;
                    printCount++;
                }
            }
            // On a page break the receipt index is not advanced, so the next page re-enters the
            // same receipt at innerCount; otherwise the cursor moves to the next receipt's first
            // line.
            if(isPageFinished)
            {
                break;
            }else {
                innerCount = 0;
                elementCount++;
                outerCount = elementCount;
            }
        }

        int pageCount = pageNumber + 1;

        if(!isPageFinished)
        {
            // Only the final page pads and prints the totals: 10 lines leave 26 - 10 = 16, and the
            // <= loop writes 17 empty rows. Pages that filled print six blank rows instead.
            int charLength = maxPaymentSummeryCount - printCount;
            for(int count = 0; count <= charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
            writeSingleText("0", "", true, true, false);
            writehorinzontaldivider();
            String totalCashText = "" + amountFormate.format(totalPaymentCashPrice);
            writeThreeText("2", "Cashier Name", "130", "TOTAL CASH RECEIVED :", ""
                    + (int) (191 - (totalCashText.length() * 1.67)), ""
                    + totalCashText, true, true, true);
            String totalCheckText = "" + amountFormate.format(totalPaymentCheckPrice);
            writeThreeText("2", "Signature", "138", "CURR-CHQs TOTAL :", ""
                    + (int) (191 - (totalCheckText.length() * 1.67)), ""
                    + totalCheckText, true, true, true);
            String totalPdcText = "" + amountFormate.format(totalPaymentPDCPrice);
            writeTwoText("149", "PDCs TOTAL :", ""
                    + (int) (191 - (totalPdcText.length() * 1.67)), ""
                    + totalPdcText, true, true, true);
            String totalText = "" + amountFormate.format(totalPaymentSummeryPrice);
            writeThreeText("2", "Date", "158", "TOTAL :", ""
                    + (int) (191 - (totalText.length() * 1.67)), ""
                    + totalText, true, true, true);
        }
        else
        {
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
            writeSingleText("0", "", true, true, true);
        }
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        printReleaseDate("Page No : " + pageCount + "/" + totalPages);

    }

    /**
     * Builds the whole log report as one text string, one chunk per page of entries, then sends it
     * once under the printer lock after choosing landscape, a fixed-pitch font and line spacing.
     * With no entries only those setup commands are sent. No Printout follows the text.
     */
    public void printLogReportSummary(TrxLogHeaders logHeadersToday, TrxLogHeaders logHeadersTodateToDate, String startDate, String endDate, int detailsReport)
    {
        String textWithPages = "";

        if(logHeadersToday != null && logHeadersToday.vecTrxLogDetailsDO != null && logHeadersToday.vecTrxLogDetailsDO.size() > 0)
        {
            // Example: 30 entries at 22 per page give (30 + 21) / 22 = 2 pages.
            int TotalPages = (logHeadersToday.vecTrxLogDetailsDO.size() + maxLogReportSummeryCount - 1) / maxLogReportSummeryCount;
            for(int pageNumber = 0; pageNumber < TotalPages; pageNumber++)
            {
                isLogReportPageFinished = false;
                textWithPages += printLogReportSummaryInner(logHeadersToday, logHeadersTodateToDate, pageNumber, TotalPages, startDate, endDate, detailsReport);
            }
        }

        try
        {
            synchronized(PRINTER_LOCK_INNER)
            {
                if(mmOutputStream != null)
                {
                    // Landscape orientation
                    writeCommands("&l1O");
                    // Fixed pitch font, 12.3 characters per inch
                    writeCommands("(s0p12.3h10v4s5B");
                    writeCommands("&l5D");
                    writeText(textWithPages);
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns one page of the log report as text without writing to the printer: title and print
     * time, period and salesman, column header, up to maxLogReportSummeryCount entries from
     * logHeadersToday, and on the final page three rows of today and month-to-date figures
     * followed by the page label.
     */
    public String printLogReportSummaryInner(TrxLogHeaders logHeadersToday, TrxLogHeaders logHeadersTodateToDate, int pageNumber, int maxPageNumber, String startDate,
            String endDate, int detailsReport)
    {
        // The mobile number is added to the salesman line only when it is set and is not the
        // literal text null.
        String userDetail = this.userMobileNumber != null && !this.userMobileNumber.equalsIgnoreCase("") && !this.userMobileNumber.equalsIgnoreCase("null") ?
                " - " + this.userMobileNumber : "";
        userDetail = "Sls.Man: " + preference.getStringFromPreference(Preference.USER_NAME, "") + " ( " + preference.getStringFromPreference(Preference.USER_ID, "") + " ) " + userDetail + "                         ";
        String printedBy = "";
        // %1$-99.99s %2$60.60s puts the title left-justified in 99 columns and the print time
        // right-justified in 60, giving one fixed-width line.
        String printedByValues = String.format("%1$-99.99s %2$60.60s\r\n", "" + "LOG REPORT SUMMARY", "" + CalendarUtils.getCurrentSynchDateTime());
        printedBy += printedByValues;
        printedByValues = String.format("%1$-46.46s  %2$-110.110s\r\n",
                "" + "Period: From " + CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", startDate) + " to " + CalendarUtils
                        .parseDate("yyyy-MM-dd", "dd/MM/yyyy", endDate), "" + userDetail);
        printedBy += printedByValues;
        printedBy += "\r\n";
        printedByValues = String.format("%1$-5.5s %2$-10.10s %3$-51.51s %4$-12.12s %5$-15.15s %6$-20.20s %7$10.10s      %8$25.25s\n", "S1#", "Code",
                "Customer Name", "As per JP", "Type", "Doc No", "Amount", "Time Stamp");
        printedBy += printedByValues;
        printedByValues = String.format("%1$-160.160s \r\n",
                "____________________________________________________________________________________________________________________________________________________________________________");
        printedBy += printedByValues;
        int startElement = (maxLogReportSummeryCount * pageNumber), printCount = 0;
        while(startElement < logHeadersToday.vecTrxLogDetailsDO.size() && printCount < maxLogReportSummeryCount)
        {

            // startElement is incremented as the entry is read, so the serial number printed below
            // is 1-based across pages.
            TrxLogDetailsDO tempLogDO = logHeadersToday.vecTrxLogDetailsDO.get(startElement++);
            if(tempLogDO != null)
            {
                // An empty document number prints as N/A; any other value prints as given.
                String documentNo = tempLogDO.DocumentNumber != null && tempLogDO.DocumentNumber.equalsIgnoreCase("") ? "N/A" : "" + tempLogDO.DocumentNumber;
                String amount =
                        "" + deffAmt.format(StringUtils.getFloat("" + tempLogDO.Amount)) != null && !("" + deffAmt.format(StringUtils.getFloat("" + tempLogDO.Amount)))
                                .equalsIgnoreCase("") ?
                                "" + deffAmt.format(StringUtils.getFloat("" + tempLogDO.Amount)) : "0.00";

                // IsJp must be non-null; the text True in any letter case prints Yes, anything
                // else No.
                String logReportTrxtypeWithJp = tempLogDO.IsJp.equalsIgnoreCase("True") ? "Yes" : "No";
                String timeStampLog = CalendarUtils.parseDate("yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a", tempLogDO.TimeStamp);

                printedByValues = String.format("%1$-5.5s %2$-10.10s %3$-51.51s %4$-12.12s %5$-15.15s %6$-20.20s %7$10.10s      %8$25.25s\n",
                        "" + startElement, "" + tempLogDO.CustomerCode, "" + tempLogDO.CustomerName,
                        "" + logReportTrxtypeWithJp, "" + tempLogDO.TrxType, documentNo, amount, "" + timeStampLog);
                printedBy += printedByValues;
            }

            printCount++;

        }

        int pageCount = pageNumber + 1;

        if(pageCount == maxPageNumber)
        {
            // Fills the unused rows of the last page: 30 entries on 2 pages leave 22 - (30 - 22) =
            // 14, and the <= loop adds 15 blank lines.
            int charLength = maxLogReportSummeryCount - (logHeadersToday.vecTrxLogDetailsDO.size() - (pageNumber * maxLogReportSummeryCount));
            for(int count = 0; count <= charLength; count++)
            {
                printedBy += "\r\n";
            }
            // detailsReport chooses which header feeds the TODAY and MTD columns: 0 puts
            // logHeadersToday under TODAY and logHeadersTodateToDate under MTD, and any other
            // value swaps them. Both headers must be non-null on the final page.
            if(detailsReport == 0)
            {
                // Each summary row holds four label, colon and value groups in fixed widths; a
                // value wider than its slot, such as a sales figure over 17 characters, is cut to
                // fit.
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's SALES", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalSales)), "TODAY's SCHEDULED CALLS ",
                                ":", "" + (logHeadersToday.TotalScheduledCalls), "MTD SALES", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalSales)), "MTD SCHEDULED CALLS", ":",
                                "" + (logHeadersTodateToDate.TotalScheduledCalls));
                printedBy += printedByValues;
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's CREDIT NOTE", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalCreditNotes)), "TODAY's ACTUAL CALLS ",
                                ":", "" + (logHeadersToday.TotalActualCalls), "MTD CREDIT NOTE", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalCreditNotes)), "MTD ACTUAL CALLS", ":",
                                "" + (logHeadersTodateToDate.TotalActualCalls));
                printedBy += printedByValues;
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's COLLECTION", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalCollections)),
                                "TODAY's PRODUCTIVE CALLS",
                                ":", "" + (logHeadersToday.TotalProductiveCalls), "MTD COLLECTION", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalCollections)),
                                "MTD PRODUCTIVE CALLS", ":", "" + (logHeadersTodateToDate.TotalProductiveCalls));
                printedBy += printedByValues;
            }
            else
            {
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's SALES", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalSales)), "TODAY's SCHEDULED CALLS ",
                                ":", "" + (logHeadersTodateToDate.TotalScheduledCalls), "MTD SALES", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalSales)), "MTD SCHEDULED CALLS", ":",
                                "" + (logHeadersToday.TotalScheduledCalls));
                printedBy += printedByValues;
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's CREDIT NOTE", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalCreditNotes)),
                                "TODAY's ACTUAL CALLS ",
                                ":", "" + (logHeadersTodateToDate.TotalActualCalls), "MTD CREDIT NOTE", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalCreditNotes)), "MTD ACTUAL CALLS", ":",
                                "" + (logHeadersToday.TotalActualCalls));
                printedBy += printedByValues;
                printedByValues = String
                        .format("%1$-20.20s %2$1.1s %3$17.17s     %4$-25.25s %5$1.1s %6$3.3s     %7$-20.20s %8$1.1s %9$19.19s     %10$-25.25s %11$1.1s %12$4.4s\r\n",
                                "TODAY's COLLECTION", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersTodateToDate.TotalCollections)),
                                "TODAY's PRODUCTIVE CALLS",
                                ":", "" + (logHeadersTodateToDate.TotalProductiveCalls), "MTD COLLECTION", ":",
                                "SAR " + deffAmt.format(StringUtils.getFloat("" + logHeadersToday.TotalCollections)),
                                "MTD PRODUCTIVE CALLS", ":", "" + (logHeadersToday.TotalProductiveCalls));
                printedBy += printedByValues;
            }
            printedByValues = String.format("%1$-160.160s \r\n",
                    "____________________________________________________________________________________________________________________________________________________________________________");
            printedBy += printedByValues;
            printedBy += "\r\n";
            printedBy += "\r\n";
            printedByValues = String.format("%1$160.160s \r\n", "page # " + pageCount + "/" + maxPageNumber);
            printedBy += printedByValues;

        }
        else
        {
            printedBy += "\r\n";
            printedBy += "\r\n";
            printedBy += "\r\n";
            printedBy += "\r\n \r\n \r\n \r\n";
            printedByValues = String.format("%1$160.160s \r\n", "page # " + pageCount + "/" + maxPageNumber);
            printedBy += printedByValues;
        }
        // Every page, final or not, ends with maxLogReportSummeryBottom extra blank lines after
        // its page label.
        for(int count = 0; count < maxLogReportSummeryBottom; count++)
        {
            printedBy += "\r\n";
        }
        return printedBy;
    }

    /**
     * Sorts in place by the chequeDate strings, so the order is lexical and matches date order
     * only for year-first formats. Collections.sort is stable, so equal dates keep their earlier
     * order.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> listToRepay)
    {
        Collections.sort(listToRepay, new Comparator<Customer_InvoiceDO>()
        {
            @Override
            public int compare(Customer_InvoiceDO left, Customer_InvoiceDO right)
            {
                return left.chequeDate.compareTo(right.chequeDate);
            }
        });
    }

    /**
     * Sorts in place by receiptNo compared as case-sensitive strings, so R10 sorts before R9.
     */
    public void sortByInvoiceReciept(Vector<Customer_InvoiceDO> listToRepay)
    {
        Collections.sort(listToRepay, new Comparator<Customer_InvoiceDO>()
        {
            @Override
            public int compare(Customer_InvoiceDO left, Customer_InvoiceDO right)
            {
                return left.receiptNo.compareTo(right.receiptNo);
            }
        });
    }

    /**
     * Returns whole days from the first dd/MM/yyyy date to the second, negative when the second is
     * earlier; TimeUnit.convert truncates toward zero. If either string fails to parse, 0 is
     * returned. A cheque dated four days after the receipt gives 4.
     */
    public long dateDiffence(String pdcDate, String chequeDate)
    {
        long diff = 0;
        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
        try
        {
            Date date1 = myFormat.parse(pdcDate);
            Date date2 = myFormat.parse(chequeDate);
            diff = date2.getTime() - date1.getTime();
            diff = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Pages a van stock list under the printer lock at maxStockInventorySummaryCount rows per
     * page, 29 for collected verification reports. The quantity total is reset once per job and an
     * empty list prints nothing.
     */
    public void printStockInventorySummary(ArrayList<VanLoadDO> list, CONSTANTOBJ reportType, String movementCode, boolean isUnload,
            LoadRequestDO loadRequestDO, boolean isCollected)
    {
        try
        {
            if(reportType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY && isCollected)
                maxStockInventorySummaryCount = 29;
            // Example: 40 items at 33 per page give (40 + 32) / 33 = 2 pages.
            int TotalPages = (list.size() + maxStockInventorySummaryCount - 1) / maxStockInventorySummaryCount;
            totalStockInventorySummaryInventory = 0;
            synchronized(PRINTER_LOCK_INNER)
            {
                if(mmOutputStream != null)
                {
                    for(int pageNumber = 0; pageNumber < TotalPages; pageNumber++)
                    {
                        printStockInventorySummaryInner(list, pageNumber, TotalPages, reportType, movementCode, isUnload, loadRequestDO, isCollected);
                        Printout();
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Renders one stock page. Report type and the unload and collected flags pick the title,
     * header rows and column set: verification reports show requested and approved quantities,
     * plus shipped quantity once collected, and the other reports show sellable quantity only.
     * Collected verification pages end with salesman and logistic signatures, the rest with a
     * divider.
     */
    public void printStockInventorySummaryInner(ArrayList<VanLoadDO> list, int pageNumber, int totalPages, CONSTANTOBJ reportType, String movementCode,
            boolean isUnload, LoadRequestDO loadRequestDO, boolean isCollected) throws IOException, InterruptedException
    {
        String title = "";
        switch(reportType)
        {

            case PRINT_INVENTORY:
                title = "Van Stock Summary Report";
                break;

            case PRINT_NON_SALEABLE_INVENTORY:
                title = "Non Salable Van Stock Summary Report";
                break;

            case PRINT_VERIFY_INVENTOTY:
                if(isUnload)
                {
                    if(isCollected)
                        title = "Collected Unload Movement Report";
                    else
                        title = "Approved Unload Movement Report";
                }
                else
                {
                    if(isCollected)
                        title = "Collected Load Movement Report";
                    else
                        title = "Approved Load Movement Report";
                }

                break;
            default:
                title = "Van Stock Summary Report ";
                break;
        }
        writeCommands("&l5D");
        writeCommands("(s1p12h10v4s0B");
        writeText("\r\n \r\n \r\n \r\n");
        writeTextWithPosition(""
                + (int) ((190 - (title.length() * (1.67))) / 2), ""
                + title);

        // The current sync date and time doubles as the report date in the header.
        String printedBy = CalendarUtils.getCurrentSynchDateTime();
        writeText("\n");
        printOrgHeaderDetails();
        if(reportType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY)
        {
            writeFourText("2", "Sales User", "28", " : " + preference.getStringFromPreference(Preference.USER_ID, ""), "126", "Date", "152", ": "
                    + printedBy, true, true, true);
            writeFourText("2", "Sales Name ", "28", " : " + preference.getStringFromPreference(Preference.USER_NAME, ""), "126", "Movement Code", "152", ": "
                    + movementCode, true, true, true);
        }
        else
        {
            writeFourText("2", "Sales User", "28", " : " + preference.getStringFromPreference(Preference.USER_ID, ""), "126", "Date", "136", ": "
                    + printedBy, true, true, true);
            writeTwoText("2", "Seller Name ", "28", " : " + preference.getStringFromPreference(Preference.USER_NAME, ""), true, true, true);
        }
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        if(reportType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY)
        {
            if(isCollected)
            {
                writeSevenText("2", "S. N.", "12", "Art Sap Code".toUpperCase(), "42", "Product Description".toUpperCase(), "125", "UOM", "136", "REQ. QTY", "159",
                        "APP. QTY", "178", "FF QTY", true, true, true);
            }
            else
            {
                writeSixText("2", "S. N.", "12", "Art Sap Code".toUpperCase(), "42", "Product Description".toUpperCase(), "145", "UOM", "157", "REQ. QTY", "176",
                        "APP. QTY", true, true, true);
            }
        }
        else
        {
            writeFiveText("2", "S. N.", "12", "Art Sap Code".toUpperCase(), "42", "Product Description".toUpperCase(), "165", "UOM", "182", "QTY", true, true, true);
        }
        writeSingleText("0", "", true, true, false);
        writehorinzontaldivider();
        int startElement = (maxStockInventorySummaryCount * pageNumber), printCount = 0;
        while(startElement < list.size() && printCount < maxStockInventorySummaryCount)
        {

            VanLoadDO temp = list.get(startElement++);

            String UOM = "" + temp.UOM;

            String productName = temp.Description.trim();
            if(reportType == CONSTANTOBJ.PRINT_VERIFY_INVENTOTY)
            {
                // Quantities are cast to int, which truncates toward zero, so 4.9 prints as 4.
                String inventory = "" + (int) temp.SellableQuantity;
                if(isCollected)
                {
                    String pickedQty = "" + (int) temp.inProccessQty;
                    String ffqty = "" + temp.ShippedQuantity;
                    // Right-aligns each cell from its end column: a UOM of PCS starts at (int)
                    // (132 - 3 * 1.67) = 126.
                    int positionUOM = (int) (132 - (UOM.length() * 1.67));
                    int positionInventory = (int) (152 - (inventory.length() * 1.67));
                    int positionLoaded = (int) (174 - (pickedQty.length() * 1.67));
                    int positionsale = (int) (190 - (ffqty.length() * 1.67));
                    productName = productName.length() > 40 ? productName.substring(0, 40) : productName;
                    // startElement has already been incremented, so the printed serial number is
                    // 1-based.
                    writeSevenText("2", (startElement) + "", "12", "" + getItemCode(temp.ItemCode), "42", "" + productName, "" + (positionUOM), "" + UOM, ""
                            + (positionInventory), "" + inventory, "" + (positionLoaded), "" + (pickedQty), "" + (positionsale), "" + (ffqty), true, true,
                            true);
                }
                else
                {
                    productName = productName.length() > 50 ? productName.substring(0, 50) : productName;
                    String pickedQty = "" + (int) temp.inProccessQty;
                    int positionUOM = (int) (152 - (UOM.length() * 1.67));
                    int positionInventory = (int) (173 - (inventory.length() * 1.67));
                    int positionLoaded = (int) (190 - (pickedQty.length() * 1.67));
                    writeSixText("2", (startElement) + "", "12", "" + getItemCode(temp.ItemCode), "42", "" + productName, "" + (positionUOM), "" + UOM, ""
                            + (positionInventory), "" + inventory, "" + (positionLoaded), "" + (pickedQty), true, true, true);
                }
            }
            else
            {
                productName = productName.length() > 60 ? productName.substring(0, 60) : productName;
                String loaded = "" + (int) temp.SellableQuantity;
                int positionUOM = (int) (172 - (UOM.length() * 1.67));
                int positionInventory = (int) (190 - (loaded.length() * 1.67));
                writeFiveText("2", (startElement) + "", "12", "" + getItemCode(temp.ItemCode), "42", "" + productName, "" + (positionUOM), "" + UOM, ""
                        + (positionInventory), "" + loaded, true, true, true);
            }
            totalStockInventorySummaryInventory += (int) temp.SellableQuantity;
            printCount++;

        }
        int pageCount = pageNumber + 1;

        if(pageCount == totalPages)
        {
            // The last page gets exactly the unused row count: 40 items at 33 per page give 66 -
            // 40 = 26 blank rows.
            int charLength = (maxStockInventorySummaryCount * pageCount) - list.size();
            for(int count = 1; count <= charLength; count++)
            {
                writeSingleText("0", "", true, true, true);
            }
        }

        writeSingleText("0", "", true, true, false);
        switch(reportType)
        {
            case PRINT_INVENTORY:
            case PRINT_NON_SALEABLE_INVENTORY:
                writehorinzontaldivider();
                break;

            case PRINT_VERIFY_INVENTOTY:
                // loadRequestDO must be non-null for collected verification reports, because the
                // signature captions are read from it.
                if(isCollected)
                    printSignature("Salesman", "Logistic", "" + loadRequestDO.SalesmanSignatureName, "" + loadRequestDO.WHManagerSignatureName, "", "",
                            salesmanSign, logisticSign);
                else
                    writehorinzontaldivider();
                break;
            default:
                writehorinzontaldivider();
                break;

        }
        printReleaseDate("Page No : " + (pageCount) + "/" + totalPages);
    }

    /**
     * Pages the customer's open invoices at 35 per page under the printer lock; the balance total
     * is reset per job and grows page by page until the last page prints it.
     */
    public void printPendingPaymentSummary(ArrayList<PendingInvicesDO> list, final JourneyPlanDO jpdo)
    {
        int TotalPages = (list.size() + maxPendingPaymentSummaryCount - 1) / maxPendingPaymentSummaryCount;
        totalPendingPaymentSummaryPrice = 0;
        try
        {
            synchronized(PRINTER_LOCK_INNER)
            {

                if(mmOutputStream != null)
                {
                    for(int pageNumber = 0; pageNumber < TotalPages; pageNumber++)
                    {
                        printPendingPaymentSummaryInner(list, jpdo, pageNumber, TotalPages);
                        Printout();
                    }
                }
                else
                {
                    ((Activity)context).runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            Toast.makeText(context, "Device out reach", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Renders one pending-payment page cell by cell with explicit column positions and several
     * font switches: print time, title, customer and salesman rows, then invoice number, date and
     * right-aligned balance for each invoice, with the total on the last page.
     */
    public void printPendingPaymentSummaryInner(ArrayList<PendingInvicesDO> list, JourneyPlanDO jpdo, int pageNumber, int totalPages)
            throws UnsupportedEncodingException, IOException
    {
        String printedBy = CalendarUtils.getCurrentSynchDateTime();
        String printedByValues;

        String FNT_GB100 = "(s0p12.3h10v4s-7B";
        writeCommands("&l5D");
        writeCommands(FNT_GB100);
        printedByValues = String.format("%1$126.126s \r\n", "" + printedBy);
        printedBy = printedByValues + "\r\n";
        writeText(printedBy);
        FNT_GB100 = "(s1p9h14v-7B";
        writeCommands(FNT_GB100);
        String title = "Pending Payment List";
        // Centres the title against 130 columns: the 20-character title gives (130 - 20 * 1.67) /
        // 2 = 48.3, so it starts at column 48.
        writeTextWithPosition(""
                + (int) ((130 - (title.length() * (1.67))) / 2), ""
                + String.format("%1$-76.76s \r\n", title + "") + "\r\n");
        FNT_GB100 = "(s1p12h10v-7B";
        writeCommands(FNT_GB100);
        printedByValues = "Cust Name";
        writeText(printedByValues);

        printedByValues = ": " + jpdo.siteName;
        writeTextWithPosition("18", printedByValues);
        printedByValues = "Cust No";
        writeTextWithPosition("94", printedByValues);
        printedByValues = ": " + jpdo.site;
        writeTextWithPosition("108", printedByValues);
        printedByValues = "Tel No";
        writeTextWithPosition("146", printedByValues);
        // A missing or empty phone number prints as N/A.
        printedByValues = ": " + (jpdo.mobileNo1 != null && !jpdo.mobileNo1.equalsIgnoreCase("") ? jpdo.mobileNo1 : "N/A") + "\r \n";
        writeTextWithPosition("158", printedByValues);
        String customer = this.userMobileNumber != null && !this.userMobileNumber.equalsIgnoreCase("") ? preference.getStringFromPreference(Preference.USER_NAME, "") + " - "
                + this.userMobileNumber : preference.getStringFromPreference(Preference.USER_NAME, "");
        printedByValues = "S. Name";
        writeText(printedByValues);

        printedByValues = ": " + customer;
        writeTextWithPosition("18", printedByValues);
        printedByValues = "S. Org";
        writeTextWithPosition("94", printedByValues);
        printedByValues = ": " + preference.getStringFromPreference(Preference.USER_ID, "");
        writeTextWithPosition("108", printedByValues);
        printedByValues = "Van No";
        writeTextWithPosition("146", printedByValues);
        printedByValues = ": " + (this.userVehicleNumber != null && !this.userVehicleNumber.equalsIgnoreCase("") ? this.userVehicleNumber : "") + "\n";
        writeTextWithPosition("158", printedByValues);

        printedByValues = "\r\n";
        writeText(printedByValues);

        FNT_GB100 = "(s1p12h10v1B";
        writeCommands(FNT_GB100);
        printedByValues = "S1#".toUpperCase();
        writeText(printedByValues);
        printedByValues = "Invoice No".toUpperCase();
        writeTextWithPosition("12", printedByValues);
        printedByValues = "Invoice Dt".toUpperCase();
        writeTextWithPosition("64", printedByValues);
        printedByValues = "Remarks".toUpperCase();
        writeTextWithPosition("100", printedByValues);
        printedByValues = "Amount (SAR)".toUpperCase();
        writeTextWithPosition("162", printedByValues);
        String compelteString = "";
        FNT_GB100 = "(s0p10h9v-7B";
        writeCommands(FNT_GB100);
        compelteString = String.format("%1$-76.76s \r\n", "" + "____________________________________________________________________________________________________________________________________________________");
        writeTextWithPosition("0", "" + compelteString);
        FNT_GB100 = "(s1p12h10v-7B";
        writeCommands(FNT_GB100);

        int startElement = (maxPendingPaymentSummaryCount * pageNumber), printCount = 0;
        while(startElement < list.size() && printCount < maxPendingPaymentSummaryCount)
        {

            PendingInvicesDO bo = list.get(startElement++);
            String invoiceDate = CalendarUtils.parseDate("yyyy-MM-dd", "dd/MM/yyyy", bo.invoiceDate);
            String balance = "" + deffAmt.format(StringUtils.getFloat(bo.balance));
            totalPendingPaymentSummaryPrice += StringUtils.getFloat(bo.balance);
            printCount++;

            // startElement was incremented when the invoice was read, so the serial number is
            // 1-based.
            writeText("" + startElement);
            writeTextWithPosition("12", "" + bo.invoiceNo);
            writeTextWithPosition("64", "" + invoiceDate);
            // Balances right-align to end near column 191: 1500.00 starts at (int) (191 - 7 *
            // 1.67) = 179.
            writeTextWithPosition("" + (int) (191 - (balance.length() * (1.67))), balance + "\r\n");
        }

        int pageCount = pageNumber + 1;

        if(pageCount == totalPages)
        {
            // Blank lines fill the rest of the last page: 40 invoices give 2 pages, and 35 - (40 -
            // 35) = 30 empty lines follow the 5 rows on page 2.
            int charLength = maxPendingPaymentSummaryCount - (list.size() - (pageNumber * maxPendingPaymentSummaryCount));
            for(int count = 1; count <= charLength; count++)
            {
                writeText("\r\n");
            }

            FNT_GB100 = "(s0p10h9v-7B";
            writeCommands(FNT_GB100);
            compelteString = "" + String.format("%1$-76.76s \r\n", "" + "____________________________________________________________________________________________________________________________________________________");
            writeText(compelteString);
            FNT_GB100 = "(s1p12h10v-7B";
            writeCommands(FNT_GB100);
            String nomFrq = "Total (SAR) : " + deffAmt.format(totalPendingPaymentSummaryPrice);
            writeTextWithPosition("" + (int) (191 - (nomFrq.length() * (1.67))), nomFrq + "\r\n");
            writeText("\r\n");
            writeText("\r\n");
            writeText("\r\n");
        }
        else
        {
            writeText("\r\n \r\n \r\n \r\n \r\n");
        }
        compelteString = "Page # " + (pageCount) + "/" + totalPages;
        writeTextWithPosition("" + (int) (192 - (compelteString.length() * 1.67)), compelteString + "\r\n");
        writeText("\r\n");
    }

    /**
     * Moves the cursor with the PCL horizontal position command ESC &a n C and writes the text as
     * ASCII. The position is passed through as text, so callers hand in column numbers as strings;
     * no line break is added.
     */
    public void writeTextWithPosition(String position, String text) throws UnsupportedEncodingException, IOException
    {
        mmOutputStream.write(0x1B);          // ESC
        String print_position = "&a" + position + "C";
        mmOutputStream.write(print_position.getBytes("ASCII"));
        mmOutputStream.write(text.getBytes("ASCII"));
    }

    /**
     * Prefixes the command with ESC, so callers pass only the part after it; every font, spacing,
     * page and raster command goes through here.
     */
    public void writeCommands(String command) throws UnsupportedEncodingException, IOException
    {
        mmOutputStream.write(0x1B);          // ESC
        mmOutputStream.write(command.getBytes("ASCII"));
    }

    /**
     * Writes the text as ASCII with no positioning or escape prefix; characters outside ASCII
     * become question marks.
     */
    public void writeText(String text) throws UnsupportedEncodingException, IOException
    {
        mmOutputStream.write(text.getBytes("ASCII"));
    }

    /**
     * Draws one vertical bar at the given column in its own font, then switches back to the body
     * font the row writers use, so any text after it on the row keeps the normal look.
     */
    public void writeDivider(String position) throws UnsupportedEncodingException, IOException
    {
        mmOutputStream.write(0x1B);          // ESC
        String print_position = "&a" + position + "C";
        mmOutputStream.write(print_position.getBytes("ASCII"));
        String FNT_GB100 = "(s1p9h14v-7B";
        writeCommands(FNT_GB100);
        String divider = "|";
        mmOutputStream.write(divider.getBytes("ASCII"));
        FNT_GB100 = "(s1p12h10v4s0B";
        writeCommands(FNT_GB100);
    }

    /**
     * Draws two signature bitmaps side by side as raster rows between bars at three columns,
     * captions them with both names, then adds ten short bordered spacer rows and a closing
     * divider. With neither bitmap only a divider prints.
     */
    public void printSignature(String forInitail, String forMidle, String userSignature, String customerSignature, String footer1, String footer2,
            byte[][] userSign, byte[][] userSign2) throws MalformedURLException, IOException, InterruptedException
    {

        String value1 = userSignature;
        String value2 = customerSignature;
        // A null, empty or literal null name becomes an empty caption.
        if(userSignature == null || userSignature.equalsIgnoreCase("") || userSignature.equalsIgnoreCase("null"))
        {
            value1 = "";
        }
        if(customerSignature == null || customerSignature.equalsIgnoreCase("") || customerSignature.equalsIgnoreCase("null"))
        {
            value2 = "";
        }

        if(userSign == null && userSign2 == null)
        {
            writehorinzontaldivider();
        }
        else
        {
            writeCommands("*rB");
            writehorinzontaldivider();
            // Raster width is the longer first row of the two bitmaps and height the taller
            // bitmap; a non-null bitmap needs at least one row because its first row is read here.
            int rows = 0, columns = 0;
            if(userSign != null)
            {
                rows = userSign.length;
                columns = userSign[0].length;
            }
            if(userSign2 != null && userSign2.length > rows)
            {
                rows = userSign2.length;
            }
            if(userSign2 != null && userSign2[0].length > columns)
            {
                columns = userSign2[0].length;
            }

            for(int index = 0; index < rows; index++)
            {
                writeCommands("*rB");
                writeDivider("0");
                writeDivider("95");
                writeDivider("191");
                writeCommands("*t300R");
                // The byte count sent here equals what follows: 50 leading zero bytes, columns
                // bytes of the first bitmap, 70 zero bytes of gap, then columns bytes of the
                // second. With columns 40 that is 200.
                writeCommands("*b" + (columns + 70 + columns + 50) + "W");
                for(int n = 0; n < 50; ++n)
                {
                    mmOutputStream.write(0);
                }
                for(int n = 0; n < columns; n++)
                {
                    if(userSign != null)
                    {
                        if(userSign.length > index)
                        {
                            if(userSign[index].length > n)
                            {
                                // OutputStream.write(int) keeps only the low eight bits, so both
                                // branches send the stored byte unchanged. A missing bitmap, a
                                // missing row or a short row is sent as zero bytes.
                                if(userSign[index][n] < 0)
                                {
                                    mmOutputStream.write(userSign[index][n]);
                                }
                                else
                                {
                                    mmOutputStream.write(userSign[index][n] + 256);
                                }

                            }
                            else
                            {
                                mmOutputStream.write(0);
                            }
                        }
                        else
                        {
                            mmOutputStream.write(0);
                        }
                    }
                    else
                    {
                        mmOutputStream.write(0);
                    }

                }
                for(int n = 0; n < 70; ++n)
                {
                    mmOutputStream.write(0);
                }
                for(int n = 0; n < columns; n++)
                {
                    if(userSign2 != null)
                    {
                        if(userSign2.length > index)
                        {
                            if(userSign2[index].length > n)
                            {
                                if(userSign2[index][n] < 0)
                                {
                                    mmOutputStream.write(userSign2[index][n]);
                                }
                                else
                                {
                                    mmOutputStream.write(userSign2[index][n] + 256);
                                }

                            }
                            else
                            {
                                mmOutputStream.write(0);
                            }
                        }
                        else
                        {
                            mmOutputStream.write(0);
                        }
                    }
                    else
                    {
                        mmOutputStream.write(0);
                    }

                }

            }

            writeCommands("*rB");
            writeText("\r \n");
            // Names are clipped to 32 and 30 characters so the two captions fit their halves of
            // the row.
            value1 = value1.length() > 32 ? value1.substring(0, 32) : value1;
            value2 = value2.length() > 30 ? value2.substring(0, 30) : value2;
            writeTwoText("4", forInitail + " : " + value1, "97", forMidle + " : " + value2, true, true, false);

            for(int index = 0; index < 10; index++)
            {
                writeDivider("0");
                writeDivider("95");
                writeDivider("191");
                writeCommands("*t300R");
                writeCommands("*b" + (5) + "W");
                for(int n = 0; n < 5; ++n)
                {
                    mmOutputStream.write(0);
                }
                writeCommands("*rB");
            }

            writehorinzontaldivider();
            Thread.sleep(20000);

        }

    }

    /**
     * Single-bitmap form used by receipts: one bordered raster column with 50 zero bytes of left
     * margin per row, one caption line with value1, then ten spacer rows and a divider. A null
     * bitmap prints only a divider; a non-null one must have at least one row.
     */
    public void printSignature(String forInitail, String value1, String footer1, byte[][] userSign2) throws MalformedURLException, IOException,
            InterruptedException
    {
        if(userSign2 == null)
        {
            writehorinzontaldivider();
        }
        else
        {
            writeCommands("*rB");
            writehorinzontaldivider();
            int rows = 0, columns = 0;
            rows = userSign2.length;
            columns = userSign2[0].length;
            writeDivider("0");
            writeDivider("191");
            writeCommands("*t300R");
            for(int index = 0; index < rows; index++)
            {
                writeCommands("*rB");
                writeDivider("0");
                writeDivider("191");
                // The announced byte count is the 50 margin bytes plus columns bitmap bytes
                // written below it.
                writeCommands("*b" + (columns + 50) + "W");
                for(int n = 0; n < 50; ++n)
                {
                    mmOutputStream.write(0);
                }
                for(int n = 0; n < columns; n++)
                {
                    if(userSign2.length > index)
                    {
                        if(userSign2[index].length > n)
                        {
                            if(userSign2[index][n] < 0)
                            {
                                mmOutputStream.write(userSign2[index][n]);
                            }
                            else
                            {
                                mmOutputStream.write(userSign2[index][n] + 256);
                            }

                        }
                        else
                        {
                            mmOutputStream.write(0);
                        }
                    }
                    else
                    {
                        mmOutputStream.write(0);
                    }

                }

            }

            writeCommands("*rB");
            writeText("\r \n");

            writeSingleText("4", forInitail + " : " + value1, true, true, false);

            for(int index = 0; index < 10; index++)
            {
                writeDivider("0");
                writeDivider("191");
                writeCommands("*t300R");
                writeCommands("*b" + (5) + "W");
                for(int n = 0; n < 5; ++n)
                {
                    mmOutputStream.write(0);
                }
                writeCommands("*rB");
            }
            writehorinzontaldivider();
            Thread.sleep(6000);
        }
    }

    /**
     * Writes one text run in the font used for summary columns, optionally between bars at columns
     * 0 and 191, restores the body font and optionally ends the line. Encoding and I/O failures
     * are logged and swallowed.
     */
    public void writeSmallText(String text, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        try
        {
            if(isDivider)
            {
                writeDivider("0");
            }
            writeCommands("(s0p12.3h10v4s5B");
            mmOutputStream.write(text.getBytes("ASCII"));
            writeCommands("(s1p12h10v4s0B");

            if(isDecimalDivider)
            {
                writeDivider("191");
            }
            if(isNewRow)
                writeText("\n");
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Basic cell writer: optional left bar at column 0, the text at its position, optional right
     * bar at column 191, optional newline. Failures are logged rather than thrown, so a failure
     * here does not end the page.
     */
    public void writeSingleText(String position, String text, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        try
        {
            if(isDivider)
            {
                writeDivider("0");
            }
            writeTextWithPosition(position, text);
            if(isDecimalDivider)
            {
                writeDivider("191");
            }
            if(isNewRow)
                writeText("\n");
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Every multi-cell writer nests the same way: only the first cell may draw the left bar, the
     * rest are delegated, and only the last cell can draw the right bar and the newline, so each
     * call yields one row.
     */
    public void writeTwoText(String position1, String text1, String position2, String text2, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeSingleText(position2, text2, false, isDecimalDivider, isNewRow);
    }

    public void writeThreeText(String position1, String text1, String position2, String text2, String position3, String text3, boolean isDivider,
            boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeTwoText(position2, text2, position3, text3, false, isDecimalDivider, isNewRow);
    }

    public void writeFourText(String position1, String text1, String position2, String text2, String position3, String text3, String position4,
            String text4, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeThreeText(position2, text2, position3, text3, position4, text4, false, isDecimalDivider, isNewRow);
    }

    public void writeFiveText(String position1, String text1, String position2, String text2, String position3, String text3, String position4,
            String text4, String position5, String text5, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeFourText(position2, text2, position3, text3, position4, text4, position5, text5, false, isDecimalDivider, isNewRow);
    }

    public void writeSixText(String position1, String text1, String position2, String text2, String position3, String text3, String position4, String text4,
            String position5, String text5, String position6, String text6, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeFiveText(position2, text2, position3, text3, position4, text4, position5, text5, position6, text6, false, isDecimalDivider, isNewRow);
    }

    public void writeSevenText(String position1, String text1, String position2, String text2, String position3, String text3, String position4, String text4,
            String position5, String text5, String position6, String text6, String position7, String text7, boolean isDivider, boolean isDecimalDivider,
            boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeSixText(position2, text2, position3, text3, position4, text4, position5, text5, position6, text6, position7, text7, false, isDecimalDivider,
                isNewRow);
    }

    public void writeEightText(String position1, String text1, String position2, String text2, String position3, String text3, String position4, String text4,
            String position5, String text5, String position6, String text6, String position7, String text7, String position8, String text8, boolean isDivider,
            boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeSevenText(position2, text2, position3, text3, position4, text4, position5, text5, position6, text6, position7, text7, position8, text8, false,
                isDecimalDivider, isNewRow);
    }

    public void writeNineText(String position1, String text1, String position2, String text2, String position3, String text3, String position4, String text4,
            String position5, String text5, String position6, String text6, String position7, String text7, String position8, String text8, String position9,
            String text9, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeEightText(position2, text2, position3, text3, position4, text4, position5, text5, position6, text6, position7, text7, position8, text8, position9,
                text9, false, isDecimalDivider, isNewRow);
    }

    public void writeTenText(String position1, String text1, String position2, String text2, String position3, String text3, String position4, String text4,
            String position5, String text5, String position6, String text6, String position7, String text7, String position8, String text8, String position9,
            String text9, String position10, String text10, boolean isDivider, boolean isDecimalDivider, boolean isNewRow)
    {
        writeSingleText(position1, text1, isDivider, false, false);
        writeNineText(position2, text2, position3, text3, position4, text4, position5, text5, position6, text6, position7, text7, position8, text8, position9,
                text9, position10, text10, false, isDecimalDivider, isNewRow);
    }

    /**
     * Prints a full-width underscore line at column 0 in its own font, ending with CRLF, then
     * restores the body font. String.format pads or cuts the underscores to exactly 136
     * characters, so the line width never changes.
     */
    public void writehorinzontaldivider() throws UnsupportedEncodingException, IOException
    {
        String divider = "";

        String FNT_GB100 = "(s1p10h9v-7B";
        writeCommands(FNT_GB100);
        divider = "" + String.format("%1$-136.136s \r\n",
                "  ____________________________________________________________________________________________________________________________________________________");
        writeTextWithPosition("0", divider);

        FNT_GB100 = "(s1p12h10v4s0B";
        writeCommands(FNT_GB100);
    }

    /**
     * Sorts the strings in place ignoring case; stable, so entries equal apart from case keep
     * their order.
     */
    public void sort(Vector<String> list)
    {
        Collections.sort(list, new Comparator<String>()
        {
            @Override
            public int compare(String left, String right)
            {
                return left.compareToIgnoreCase(right);
            }
        });
    }

    /**
     * Method to contruct address
     *
     * @param jpdo
     * @return
     */
    public String getAdress(JourneyPlanDO jpdo)
    {
        // Joins the non-empty address lines with a comma and space and appends the city: lines A
        // and B with city C give A, B, C. With no lines, no city and no PO number the result is
        // empty.
        String address = "";

        if(!TextUtils.isEmpty(jpdo.addresss1))
            address = jpdo.addresss1 + ", ";
        if(!TextUtils.isEmpty(jpdo.addresss2))
            address += jpdo.addresss2 + ", ";
        if(!TextUtils.isEmpty(jpdo.addresss3))
            address += jpdo.addresss3 + ", ";
        if(!TextUtils.isEmpty(jpdo.addresss4))
            address += jpdo.addresss4 + ", ";
        if(!TextUtils.isEmpty(jpdo.city))
            address = !TextUtils.isEmpty(address) ? address + jpdo.city : address + jpdo.city + ", ";
        if(!TextUtils.isEmpty(jpdo.poNumber))
            address += jpdo.poNumber + " ";
        address = address.trim();

        return address;
    }

    /**
     * Only looks up the default adapter and shows a toast when it is missing or switched off; it
     * never enables Bluetooth. Toast.makeText needs a thread with a Looper, so this runs from such
     * a thread, normally the UI thread.
     */
    void enableBlueTooth()
    {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(mBluetoothAdapter == null)
        {
            Toast.makeText(context, "No bluetooth  available", Toast.LENGTH_LONG).show();
        }
        else if(mBluetoothAdapter != null)
        {
            if(!mBluetoothAdapter.isEnabled())
            {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Strips leading zeros but keeps at least one character: 000123 becomes 123 and 000 becomes 0,
     * because the lookahead stops the match from consuming the whole string.
     */
    public String getItemCode(String itemcode)
    {
        return itemcode.replaceFirst("^0+(?!$)", "");
    }

    /**
     * Ends the link through closeBT; any error is only logged.
     */
    public void Pageout()
    {
        try
        {
            closeBT();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Appended to the salesman line of the log report and the pending payment list when non-empty.
     */
    public void setMobileNumber(String mobileNumber)
    {
        this.userMobileNumber = mobileNumber;
    }

    /**
     * Printed as Van No on the pending payment list when non-empty.
     */
    public void setVehicleNumber(String vehicleNumber)
    {
        this.userVehicleNumber = vehicleNumber;
    }

    /**
     * Printed as the Site value in every organisation header block.
     */
    public void setOrgDetails(String details)
    {
        this.userSiteId = details;

    }

    /**
     * Null arguments keep the bitmap set before, so signatures carry over to later jobs on this
     * instance until replaced.
     */
    public void setSignature(byte[][] salesmanSign, byte[][] customerSign, byte[][] logisticSign)
    {
        if(salesmanSign != null)
            this.salesmanSign = salesmanSign;
        if(customerSign != null)
            this.customerSign = customerSign;
        if(logisticSign != null)
            this.logisticSign = logisticSign;
    }

    /**
     * Sent by the page loops after each page to end it before the next page's commands.
     */
    public void Printout() throws UnsupportedEncodingException, IOException
    {
        writeCommands("&l0H");
    }

    /**
     * Page footer: writes the page label at column 2, then in its own font right-aligns the app
     * version and a production or test tag within 154 characters from column 0, and restores the
     * body font. The production tag is chosen when the SERVER_NAME preference equals Production,
     * ignoring case.
     */
    public void printReleaseDate(String pageCount) throws UnsupportedEncodingException, IOException
    {
        writeTextWithPosition("2", ""
                + pageCount);
        String releaseText = "(s0p20h6v4s0B";
        writeCommands(releaseText);
        String printedBy = "Printed By : " + context.getResources().getString(R.string.sfaVersion);
        printedBy = printedBy + "/" + (preference.getStringFromPreference("SERVER_NAME", "").equalsIgnoreCase("Production") ?
                context.getResources().getString(R.string.sfatype_production) :
                context.getResources().getString(R.string.sfatype_test));

        String printedByValues = String.format("%1$154.154s", "" + printedBy);
        writeTextWithPosition("0", printedByValues);
        releaseText = "(s1p12h10v4s0B";
        writeCommands(releaseText);

    }
}
