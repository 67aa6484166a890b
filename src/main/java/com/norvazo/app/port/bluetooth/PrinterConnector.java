/*
 * Lets the user pick a Bluetooth printer and prints one of many route-sales documents on it, such
 * as invoices, payment receipts, stock sheets and end-of-day summaries. initialize reads the
 * CALLFROM extra and that case's other extras on the UI thread. A background thread then loads the
 * case's data, signatures and salesman details through the data-access classes. Back on the UI
 * thread it restores the saved printer address, sets up the adapter and lists the paired devices.
 * Tapping a device saves its address and starts connTask, which connects through one of two
 * printer utility objects. On success printSlip runs the CALLFROM case's print call on another
 * thread under PRINTER_LOCK, reading the fields the loading thread filled.
 */
package com.norvazo.app.port.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvazo.port.android.BluetoothPort;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CashReconcilationDA;
import com.gardania.alseer.salesman.dataaccesslayer.CommonDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentSummeryDA;
import com.gardania.alseer.salesman.dataaccesslayer.RouteSummaryDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.VisibilityHeaderDO;
import com.gardania.alseer.salesman.utilities.BitmapUtils;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.DOTPrinterUtils;
import com.gardania.alseer.salesman.utilities.DotPrinterUtilsNew;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.panasonic.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

public class PrinterConnector extends BaseActivity {

    /**
     * Log tag for the Bluetooth, connection and settings-file messages in this class.
     */
    private static final String TAG = "BluetoothConnectMenu";
    /**
     * Request code passed with the system intent that asks the user to turn Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Filled at the end of the background load from CommonDA, keyed by the EMP_NO preference.
     */
    String userSiteId;
    /**
     * Signature arrays come from BitmapUtils.getByteArraySignature during the background load, and
     * only the cases that carry signatures fill them.
     */
    byte[][] salesmanSign;
    byte[][] logisticSign;
    byte[][] customerSign;
    /**
     * Holds the transaction's client signature in PRINT_SALES_AND_PAYMENT, where customerSign
     * holds the payment's customer signature instead.
     */
    byte[][] customerSignSales;
    /**
     * Set when the intent has an ISNEWREPORT extra, whatever its value; it makes connTask and
     * performPageOut use printerOtherUtils instead of printerUtils.
     */
    private boolean isNewReportPrint;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * The device the user last tapped in the list; Reprint reconnects to it.
     */
    private BluetoothDevice btDev;
    private Button searchButton, connectButton, btnReprint, btnClose, btnFinish;
    private ListView list;
    /**
     * Singleton port from BluetoothPort.getInstance, used by the connect toggle and disconnected
     * in onDestroy.
     */
    private BluetoothPort bluetoothPort;
    private EditText btAddrBox;
    /**
     * Row strings shown in the device list; each row is added together with its device in
     * remoteDevices, so row index and vector index match.
     */
    ArrayAdapter<String> adapter;
    /**
     * Devices in the same order as the adapter rows; the list click handler maps position pos
     * straight to elementAt(pos).
     */
    private Vector<BluetoothDevice> remoteDevices;
    /**
     * Address read from the settings file at start-up and written back whenever a device is picked
     * and on destroy.
     */
    private String lastConnAddr;
    private LinearLayout llOrderPreview;
    private TrxHeaderDO trxHeaderDO;
    /**
     * Points to the same object as trxHeaderDO in the sales cases, not to a copy.
     */
    private TrxHeaderDO trxHeaderDO_Dupliacte;
    private JourneyPlanDO mallsDetails;
    private Context context;
    /**
     * Both default to 1; print_type overrides PRINT_TYPE, and print_type_sales overrides
     * PRINT_TYPE_SALES, which only the sales part of PRINT_SALES_AND_PAYMENT uses.
     */
    private int PRINT_TYPE = 1, PRINT_TYPE_SALES = 1;
    /**
     * status is written by connTask on its worker thread and read in onPostExecute and by the
     * Reprint button; Reprint does nothing until a connection has succeeded.
     */
    private boolean status, isCashSelected = false, isSingleMode = false, isCustomerSummary = false, isFromPendingInvoice = false;
    /**
     * str is the label passed to the print calls, "" or "Reprint"; the Reprint button sets it to
     * "Reprint" and it stays so for later prints.
     */
    private String str = "", fromDate, toDate, customerId = "", strReceiptNo = "";
    private ArrayList<PendingInvicesDO> arrInvoiceNumbers;
    private HashMap<String, Customer_InvoiceDO> hmCashDetails;
    private HashMap<String, Customer_InvoiceDO> hmChequeDetails;
    private String selectedDate;
    private PaymentHeaderDO objPaymentDO;
    private DOTPrinterUtils printerUtils;
    private DotPrinterUtilsNew printerOtherUtils;
    private TrxLogHeaders trxMonthDetails;
    private boolean paymentSummary;
    private boolean PrintSales;
    private boolean PrintRoute;
    private boolean PrintCash;
    private boolean BadReturn;
    private boolean GudReturns;
    private boolean isCollected;
    private boolean isUnload;
    /**
     * Number of extra passes printOtherReports makes over the selected reports.
     */
    private int count;
    private String Sumoftotalgoodsold;
    private VisibilityHeaderDO visibilityHeaderDO;
    private AssetDO AssetDco;
    private AssetLogDO AssetLogDco;
    private String userMobileNumber = "", userVehicleNumber = "N/A";
    private	String gatePassLoadRoute = "";
    private	String currentSold = "";
    private	String currentUnload = "";
    private	String cashUnload = "";
    private String totalCashNdCheque = "";
    private	String totalCash = "",totalCheque = "",totalSettlementAmount = "";
    private	String gatePassLoadCash = "";
    private	String replacementValue ="";
    private	String stockVarienceRouteNew ="";
    private String focValue ="";
    private	String stockVarienceCash ="";
    private String vanUnload ="";
    private	String accountsreceivableCollections ="";
    private	String[] sales;
    private	String[] sales1;
    private	double totalAmnt = 0;
    private	String totalSales, totalDiscount;
    private	double totalCashcheque = 0;
    private	double totalCashSaleONTC = 0;
    /**
     * Two-element arrays, replaced by whatever OrderDA returns in the reconciliation loads.
     */
    private	double[] sGC = new double[2];
    private	double[] sTC = new double[2];
    private	String movementId = "";
    private Vector<Object> vecObjects = new Vector<Object>();
    Vector<TrxDetailsDO> vecTrxDetailsDO;
    private Vector<TrxDetailsDO> vecTrxDetailsDOforGret;
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private HashMap<String, Vector<String>> hmUomDetails=new HashMap<String, Vector<String>>();
    private Vector<TrxHeaderDO> vecTrxHeaderDo = new Vector<TrxHeaderDO>();
    private Vector<TrxHeaderDO> vecTrxShortAgeInvoices = new Vector<TrxHeaderDO>();
    private Vector<PaymentHeaderDO> vecPayHeaderDo = new Vector<PaymentHeaderDO>();
    Vector<Customer_InvoiceDO> vecCollection;
    private Vector<Customer_InvoiceDO> vecCustInvoice;
    /**
     * Holds the inventory value from InventoryDA and is subtracted when the unload figures are
     * computed.
     */
    private double leftoverPcinvan;
    private TrxLogHeaders trxLogHeaders;
    public static ArrayList<VanLoadDO> vecsFullVanProduct;
    public LoadRequestDO loadRequestDO;
    public ArrayList<VanLoadDO> vecOrdProduct;
    Object[] obj;
    public ArrayList<RouteDailyLoadDO> vecOrdProduct1;
    public ArrayList<VanLoadDO> vecNonSaleableProduct;
    String printdata = "";
    boolean isVertical = false;
    private double beginningInventory = 0;
    private ArrayList<PaymentHeaderDO> vecPaymentHeaderDO;
    private ArrayList<JourneyPlanDO> arrayListEvent,vecJourneyPlanDO;

    Vector<AccountReceivablePrintDO> vecAccountReceivablePrintDO;
    Vector<AccountReceivablePrintTypeDO> vecAccountReceivablePrintTypeDO;
    /**
     * Month-to-date selector read from the intent and passed unchanged to TransactionsLogsDA.
     */
    private int isMTD = 0;
    private boolean isPreview = false;
    private BroadcastReceiver discoveryResult, searchStart, searchFinish;
    /**
     * Written by several loaders; in PRINT_ALL_REPORTS the last loader that runs decides the value
     * every report in that run prints.
     */
    private String[] shortageinvoicevalue;
    /**
     * Chooses which data the background load fetches and which print call printSlip makes.
     */
    private CONSTANTOBJ CALLFROM;// using while getting from previous activity

    /**
     * A string literal used as a monitor, so print jobs run one at a time; a Reprint started
     * during a print waits for it. Being an interned literal, any code locking on the same text
     * shares this monitor.
     */
    private static final String PRINTER_LOCK = "PRINTER_LOCK";

    /**
     * Resets the device vector, takes the port singleton and the default adapter, returns early
     * when the device has no Bluetooth adapter, and asks the user to enable Bluetooth when it is
     * off. It does not wait for the user's answer.
     */
    private void bluetoothSetup() {
        // A fresh vector here lets addPairedDevices fill it from index 0, in step with the
        // adapter, which starts empty.
        clearBtDevData();
        bluetoothPort = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        if (mBluetoothAdapter == null) {
            return;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            // Make sure BT is enabled
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    //Loads bluetooth settings from file
    private void loadSettingFile() {
        // The address file lives in a temp folder under external storage; the doubled slashes only
        // join the path parts.
        final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
        final String fileName = dir + "//BTPrinter";
        // One read of at most 128 characters; a Bluetooth address is 17 characters, so one buffer
        // holds it.
        char[] buf = new char[128];
        int readLen;
        try {
            FileReader fr = new FileReader(fileName);
            readLen = fr.read(buf);
            // read returns -1 for an empty file, so an empty file leaves lastConnAddr and the
            // address box unchanged.
            if (readLen > 0) {
                lastConnAddr = new String(buf, 0, readLen);
                btAddrBox.setText(lastConnAddr);
            }
            fr.close();
        } catch (FileNotFoundException e) {
            // No settings saved yet
            Log.i(TAG, "Connection history not exists.");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    //Saves settings to file
    private void saveSettingFile() {
        // Same path that loadSettingFile reads, so both methods must change together.
        final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
        final String fileName = dir + "//BTPrinter";
        try {
            File folder = new File(dir);
            // mkdir creates only the last folder, which is enough because external storage already
            // exists.
            if (!folder.exists()) {
                folder.mkdir();
            }
            // FileWriter without append truncates the file, so each save replaces the previous
            // address; a null address leaves an empty file.
            FileWriter fw = new FileWriter(fileName);
            if (lastConnAddr != null) fw.write(lastConnAddr);
            fw.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }

    /**
     * Adds every bonded device to both remoteDevices and the adapter in the same order, tagging
     * the row as Paired. It does nothing when no adapter was found.
     */
    private void addPairedDevices() {
        if (mBluetoothAdapter == null) {
            return;
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

        for (BluetoothDevice dev : pairedDevices) {
            remoteDevices.add(dev);
            // String.valueOf turns a null device name into "null" before trim, so a device with no
            // name cannot cause a NullPointerException here.
            adapter.add(String.valueOf(dev.getName()).trim() + "\n[" + dev.getAddress().trim() + "] [Paired]");
        }
    }

    @Override
    public void initialize() {
        // Forces English resources for this screen; onBackPressed restores the language saved in
        // preferences.
        this.setLanguage("English");
        if (getIntent().hasExtra("ISNEWREPORT")) {
            isNewReportPrint = true;
        }
        // Both printer helpers get the same currency code. Every printSlip case goes through
        // printerUtils except PRINT_ALL_REPORTS, which prints through printerOtherUtils, while the
        // connection opens on whichever helper isNewReportPrint selects.
        printerUtils = new DOTPrinterUtils(this, preference.getStringFromPreference("Currency_Code", ""));
        printerOtherUtils = new DotPrinterUtilsNew(this, preference.getStringFromPreference("Currency_Code", ""));

        llOrderPreview = (LinearLayout) getLayoutInflater().inflate(R.layout.bluetooth_menu, null);
        llBody.addView(llOrderPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        btAddrBox = (EditText) llOrderPreview.findViewById(R.id.EditTextAddressBT);
        connectButton = (Button) llOrderPreview.findViewById(R.id.ButtonConnectBT);
        searchButton = (Button) llOrderPreview.findViewById(R.id.ButtonSearchBT);
        btnReprint = (Button) llOrderPreview.findViewById(R.id.btnReprint);
        btnFinish = (Button) llOrderPreview.findViewById(R.id.btnFinish);
        btnClose = (Button) llOrderPreview.findViewById(R.id.btnClose);
        list = (ListView) llOrderPreview.findViewById(R.id.ListView01);
        adapter = new ArrayAdapter<String>(this, R.layout.bluetooth_cell);

        list.setAdapter(adapter);
        context = this;
        // The intent must carry CALLFROM; a switch on a null enum throws NullPointerException.
        CALLFROM = (CONSTANTOBJ) getIntent().getExtras().get("CALLFROM");
        lockDrawer("PrinterConnector");
        // This switch only copies intent extras on the UI thread; cases not listed here, such as
        // reconciliation, sales summary and inventory, need no extras and load everything in the
        // background.
        switch (CALLFROM) {
            case PRINT_SALES:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                str = "";
                if (getIntent().hasExtra("isPreview"))
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = (getIntent().getExtras().getInt("print_type"));
                trxHeaderDO_Dupliacte = trxHeaderDO;
                break;
            case PRINT_SALES_DUPLICATE:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                // Starts as "Reprint"; the background load replaces it with "" when the order has
                // never been printed.
                str = "Reprint";
                if (getIntent().hasExtra("isPreview"))
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = (getIntent().getExtras().getInt("print_type"));
                trxHeaderDO_Dupliacte = trxHeaderDO;
                break;
            case PRINT_VISIBILITY:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                visibilityHeaderDO = (VisibilityHeaderDO) getIntent().getExtras().getSerializable("visibilityHeaderDO");
                break;
            case PAYMENT_RECEIPT:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                if (getIntent().hasExtra("vecPaymentHeaderDO"))
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = (getIntent().getExtras().getInt("print_type"));
                str = "";
                break;
            case PRINT_SALES_AND_PAYMENT:
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                str = "";
                // The combined sales-and-payment flow always prints in preview mode, whatever the
                // caller sends.
                isPreview = true;
                if (getIntent().hasExtra("print_type_sales"))
                    PRINT_TYPE_SALES = getIntent().getExtras().getInt("print_type_sales");
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                if (getIntent().hasExtra("vecPaymentHeaderDO"))
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = (getIntent().getExtras().getInt("print_type"));
                str = "";
                trxHeaderDO_Dupliacte = trxHeaderDO;
                break;
            case PAYMENT_RECEIPT_DUPLICATE:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = (getIntent().getExtras().getInt("print_type"));
                str = "Reprint";
                break;
            case PRINT_ASSEST:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                AssetDco = (AssetDO) getIntent().getExtras().getSerializable("AssetDco");
                AssetLogDco = (AssetLogDO) getIntent().getExtras().getSerializable("AssetLogDco");
                break;
            case PRINT_VERIFY_INVENTOTY:
                movementId = getIntent().getExtras().getString("movementId");
                isUnload = getIntent().getExtras().getBoolean("isUnload");
                isCollected = getIntent().getExtras().getBoolean("isCollected");
                break;
            case PAYMENT_SUMMARY:
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
                isSingleMode = getIntent().getExtras().getBoolean("isSingleMode");
                isCashSelected = getIntent().getExtras().getBoolean("isCashSelected");
                isCustomerSummary = getIntent().getExtras().getBoolean("isCustomerSummary");
                customerId = getIntent().getExtras().getString("customerId");
                break;
            case PRINT_LOG_REPORT:
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
                isMTD = getIntent().getExtras().getInt("isMTD");
                break;
            case PRINT_PENDING_INVOICE:
                // Makes the menu button show a warning instead of doing nothing while a
                // pending-invoice payment is open.
                isFromPendingInvoice = true;
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_JOURNEY_CUSTOMERS:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_END_INVENTARY_SUMMARY:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_GOODSTOCK_MOVEMENT:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_ACCOUNT_REC:
                    fromDate = getIntent().getExtras().getString("fromDate");
                    toDate = getIntent().getExtras().getString("toDate");
                    isSingleMode = getIntent().getExtras().getBoolean("isSingleMode");
                    isCashSelected = getIntent().getExtras().getBoolean("isCashSelected");
                    isCustomerSummary = getIntent().getExtras().getBoolean("isCustomerSummary");
                    customerId = getIntent().getExtras().getString("customerId");
                    break;
            case PRINT_COLLECTIONS:
                // Collections always cover today only, from and to the same current date.
                fromDate = CalendarUtils.getCurrentDateCollections();
                toDate = CalendarUtils.getCurrentDateCollections();
                break;
            case PRINT_ALL_REPORTS:
                PrintSales = getIntent().getExtras().getBoolean("PrintSales");
                PrintRoute = getIntent().getExtras().getBoolean("PrintRoute");
                PrintCash = getIntent().getExtras().getBoolean("PrintCash");
                BadReturn = getIntent().getExtras().getBoolean("BadReturn");
                GudReturns = getIntent().getExtras().getBoolean("GudReturns");
                paymentSummary = getIntent().getExtras().getBoolean("paymentSummary");
                count = getIntent().getExtras().getInt("COUNT");
                // Dates are set only when the collections report is selected; the background load
                // may later move fromDate back to the trip date.
                if (paymentSummary) {
                    fromDate = CalendarUtils.getCurrentDateCollections();
                    toDate = CalendarUtils.getCurrentDateCollections();
                }
                break;
        }

        // Database reads and signature decoding run off the UI thread; the runOnUiThread block at
        // the end is the only place that touches views.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
               showLoader("Loading...");
                switch (CALLFROM) {
                    case PRINT_SALES:
                        // The customer is reloaded by the transaction's clientCode and replaces
                        // the mallsDetails passed in the intent.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        salesmanSign = BitmapUtils.getByteArraySignature(trxHeaderDO.salesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(trxHeaderDO.clientSignature);
                        break;

                    case PRINT_SALES_DUPLICATE:
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        // With a count of 0 the order has never printed, so no label is used; with
                        // 1 or more the slip is labelled "Reprint".
                        int printingCount = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        if (printingCount == 0)
                            str = "";
                        else
                            str = "Reprint";
                        salesmanSign = BitmapUtils.getByteArraySignature(trxHeaderDO.salesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(trxHeaderDO.clientSignature);
                        break;

                    case PRINT_VISIBILITY:
                        salesmanSign = BitmapUtils.getByteArraySignature(visibilityHeaderDO.SalesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(visibilityHeaderDO.ClientSignature);
                        break;

                    case PAYMENT_RECEIPT:
                        // The payment cases look the customer up by the payment's siteId, not by
                        // any transaction.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        customerSign = BitmapUtils.getByteArraySignature(objPaymentDO.customerSignature);
                        break;
                    case PRINT_SALES_AND_PAYMENT:
                        salesmanSign = BitmapUtils.getByteArraySignature(trxHeaderDO.salesmanSignature);
                        // Both signature sets are decoded because this flow prints an invoice and
                        // a receipt in one job.
                        customerSignSales = BitmapUtils.getByteArraySignature(trxHeaderDO.clientSignature);
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        customerSign = BitmapUtils.getByteArraySignature(objPaymentDO.customerSignature);
                        break;
                    case PAYMENT_RECEIPT_DUPLICATE:
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        customerSign = BitmapUtils.getByteArraySignature(objPaymentDO.customerSignature);
                        break;
                    case PRINT_ASSEST:
                        salesmanSign = BitmapUtils.getByteArraySignature(AssetLogDco.SalesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(AssetLogDco.ClientSignature);
                        break;

                    case PRINT_VERIFY_INVENTOTY:
                        // getUomDetails returns an Object array whose element 1 is the UOM
                        // conversion map; the product query and the stock print both use that map.
                        obj = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadIdPrint(movementId, hmUomFactor);// all items

                        loadRequestDO = new VehicleDA().getLoadRequestDOByMovementID(movementId);
                        salesmanSign = BitmapUtils.getByteArraySignature(loadRequestDO.SalesmanSignature);
                        logisticSign = BitmapUtils.getByteArraySignature(loadRequestDO.WHManagerSignature);

                        break;

                    case PAYMENT_SUMMARY:
                        vecCollection = new Vector<Customer_InvoiceDO>();
                        // The trailing false is passed only here and in PRINT_COLLECTIONS; the
                        // all-reports collections load passes true.
                        vecCollection = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId,false);
                        break;

                    case PRINT_LOG_REPORT:
                        trxMonthDetails = new TransactionsLogsDA().getCurrentMonthDetails(fromDate, toDate, isMTD);
                        break;

                    case PRINT_PENDING_INVOICE:
                        // Uses the site of the customer passed in the intent, so
                        // PRINT_PENDING_INVOICE needs mallsDetails in its extras.
                        arrInvoiceNumbers = new ARCollectionDA().getPendingInvoices_(mallsDetails.site, "", 0);
                        break;

                    case PRINT_JOURNEY_CUSTOMERS:
                        // The customer list for the journey print travels in the intent as
                        // CustomersList, not from the database.
                        mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                        arrayListEvent = (ArrayList<JourneyPlanDO>) getIntent().getExtras().get("CustomersList");
                        break;

                    case PRINT_GOODSTOCK_MOVEMENT:
                        break;

                    case PRINT_ACCOUNT_REC:
                        vecAccountReceivablePrintDO = new Vector<AccountReceivablePrintDO>();
                        vecAccountReceivablePrintDO = new PaymentSummeryDA().getPaymentSummaryForAccReceivables(fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId);
                        vecAccountReceivablePrintTypeDO = new Vector<AccountReceivablePrintTypeDO>();
                        vecAccountReceivablePrintTypeDO = new PaymentSummeryDA().getPaymentSummaryForAccReceivablesType(fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId);
                        break;
                    case PRINT_RECONCILATION:
                        // Reconciliation has no extras and loads every figure here, all scoped by
                        // the logged-in user where a user id is taken.
                        final String userId = preference.getStringFromPreference(Preference.USER_ID, "");
                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        // Unload is load minus sold; for example, gate-pass "500" and sold "320"
                        // give 180.0f, stored as the string "180.0".
                        currentUnload = "" + (StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold)));
                        replacementValue = new CashReconcilationDA().getReplacementValue();
                        focValue = new CashReconcilationDA().getFOCValue();
                        stockVarienceCash = new CashReconcilationDA().getStockVarience();
                        vanUnload = new CashReconcilationDA().getVanUnload();
                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        sGC = new OrderDA().getDetailforGC(userId);
                        sTC = new OrderDA().getDetailforTC(userId);
                        totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                        Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(userId);
                        // The sale amount must come back as "sales,discount"; without a comma
                        // sales[1] throws ArrayIndexOutOfBoundsException and this thread stops
                        // before the loader is hidden.
                        sales = Sumoftotalgoodsold.split(",");
                        totalSales = sales[0];
                        totalDiscount = sales[1];
                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        // Settlement arrives as "cash,cheque" and both parts are summed; for
                        // example "1200.5,300" gives totalCashcheque 1500.5.
                        sales1 = totalSettlementAmount.split(",");
                        totalCash = sales1[0];
                        totalCheque = sales1[1];
                        totalCashcheque = StringUtils.getDouble(totalCash) + (StringUtils.getDouble(totalCheque));
                        stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
                        break;
                    case PRINT_SALES_SUMMARY:
                        vecTrxHeaderDo = new OrderDA().getSalesSummary();
                        vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                        totalAmnt = new PaymentDetailDA().getTotAmnt();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        break;
                    case PRINT_ROUTE_SUMMARY:
                        // The route summary starts from the beginning inventory, unlike the
                        // reconciliation figure above.
                        beginningInventory = new JourneyPlanDA().getBeginningInventory();
                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        double inventoryValue = new InventoryDA().getInventoryValue();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                        totalCash = new RouteSummaryDA().getTotalCash();
                        totalCheque = new RouteSummaryDA().getTotalCheque();
                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        leftoverPcinvan = inventoryValue;
                        // Unload is beginning plus load minus sold and stock left in the van; for
                        // example 100 + 500 - (320 + 200) = 80.0, stored as "80.0".
                        currentUnload = "" + (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + leftoverPcinvan));
                        break;

                    case PRINT_COLLECTIONS:
                        vecCustInvoice = new Vector<Customer_InvoiceDO>();
                        vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, false, false, false, "",false);
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        break;

                    case PRINT_BAD_RETURN:
                        vecTrxDetailsDO = new OrderDA().getNonSalableItems();
                        break;

                    case PRINT_GOOD_RETURN:
                        obj = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                        vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                        break;

                    case PRINT_ALL_REPORTS:
                        if (PrintSales) {
                            vecTrxHeaderDo = new OrderDA().getSalesSummary();
                            // Shortage invoices are loaded only in the all-reports path, because
                            // only printerOtherUtils.printSalesSummary takes them.
                            vecTrxShortAgeInvoices = new OrderDA().getShortAgeSummary();
                            vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                            totalAmnt = new PaymentDetailDA().getTotAmnt();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        }
                        if (PrintRoute) {
                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            leftoverPcinvan = new InventoryDA().getInventoryValue();
                            currentUnload = "" + (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + leftoverPcinvan));
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                            totalCash = new RouteSummaryDA().getTotalCash();
                            totalCheque = new RouteSummaryDA().getTotalCheque();
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        }
                        // This block reloads several fields the route block above already set,
                        // from the same queries. Its unload is kept in a separate variable and its
                        // cash and cheque split is only summed, so the route summary keeps its own
                        // values.
                        if (PrintCash) {
                            final String userId1 = preference.getStringFromPreference(Preference.USER_ID, "");
                            double totalReturn = new OrderDA().getReturns();
                            leftoverPcinvan = new InventoryDA().getInventoryValue() ;
                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                             // Same unload formula as the route figure plus returns; with the
                             // numbers above and returns of 30 it gives 80 + 30 = 110.0.
                             cashUnload = "" + (beginningInventory + StringUtils.getFloat(gatePassLoadRoute)- (StringUtils.getFloat(currentSold) + leftoverPcinvan)+(totalReturn) );
                            replacementValue = new CashReconcilationDA().getReplacementValue();
                            focValue = new CashReconcilationDA().getFOCValue();
                            stockVarienceCash = new CashReconcilationDA().getStockVarience();
                            vanUnload = new CashReconcilationDA().getVanUnload();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            sGC = new OrderDA().getDetailforGC(userId1);
                            sTC = new OrderDA().getDetailforTC(userId1);
                            totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                            Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(userId1);
                            sales = Sumoftotalgoodsold.split(",");
                            totalSales = sales[0];
                            totalDiscount = sales[1];
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                            sales1 = totalSettlementAmount.split(",");
                            totalCashcheque = StringUtils.getDouble(sales1[0]) + (StringUtils.getDouble(sales1[1]));
                            stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        }
                        if (BadReturn) {
                            // Same query as the standalone bad-return case, run only when that
                            // report is selected.
                            vecTrxDetailsDO = new OrderDA().getNonSalableItems();

                        }
                        if (GudReturns) {
                            obj = new CaptureInventryDA().getUomDetails();
                            hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                            vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                        }
                        if (paymentSummary) {
                            vecCustInvoice = new Vector<Customer_InvoiceDO>();
                            // The trip date text is cut at "T" to keep the date part; when that
                            // date is not today, collections run from the trip's start day up to
                            // today.
                            String value=new OrderDA().getTripDate();
                            String[] value1;
                            value1=value.split("T");
                            String valueTime=value1[0];

                            if(!valueTime.equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())){
                                fromDate=valueTime;
                                toDate=CalendarUtils.getCurrentDateCollections();
                            }
                            vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate,toDate, false, false, false,"",true);
                            // Loaded last in this case, so this collection shortage value replaces
                            // the one loaded earlier and is what every selected report in the run
                            // prints.
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValueCollection();
                        }

                        break;
                    case PRINT_INVENTORY:
                        vecOrdProduct1 = new ArrayList<RouteDailyLoadDO>();
                        vecOrdProduct1 = new VehicleDA().getAllItemsInVehicle();
                        // Only vecOrdProduct and the UOM map reach the inventory print call.
                        vecOrdProduct = new VehicleDA().getViewItemsInVehiclenew();

                        obj = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                        break;
                    case PRINT_NON_SALEABLE_INVENTORY:
                        vecNonSaleableProduct = new VehicleDA().getAllItemToVerifyNonSellable();
                        obj = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                        break;
                }

                // Runs after every case; the vehicle number stays "N/A" when no truck is found for
                // the salesman on today's posting date.
                userMobileNumber = new UserInfoDA().getUserMobileNumber(preference.getStringFromPreference(Preference.EMP_NO, ""));
                Vector<VehicleDO> vehicleDOVector = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());
                if (vehicleDOVector != null && vehicleDOVector.size() > 0) {
                    userVehicleNumber = vehicleDOVector.get(0).VEHICLE_NO;
                }

                userSiteId = new CommonDA().getCompanySite(preference.getStringFromPreference(Preference.EMP_NO, ""));
                // Order matters: loadSettingFile fills the address box, bluetoothSetup sets
                // mBluetoothAdapter, and only then can addPairedDevices read bonded devices.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        loadSettingFile();
                        bluetoothSetup();
                        addPairedDevices();
                    }
                });

            }
        });

        thread.start();

        // With the address box and connect button hidden, a print starts only from a tap in the
        // device list or from Reprint.
        btAddrBox.setVisibility(View.GONE);
        connectButton.setVisibility(View.GONE);

        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Outside pending-invoice mode the menu click does nothing on this screen.
                if (isFromPendingInvoice) {
                    showCustomDialog(PrinterConnector.this, getString(R.string.warning),
                            "Please complete current payment process.", getString(R.string.OK),
                            null, "");
                }

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Close only pages out and keeps the screen open; Finish pages out and then closes
                // it.
                performPageOut();
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                performPageOut();
                finish();
            }
        });

        btnReprint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The label is set before the check, so later prints stay labelled "Reprint" even
                // when this click does nothing.
                str = "Reprint";
                // Reprint works only after a successful connection; it pages out, then btConn runs
                // connTask again, which prints the slip once more through printSlip.
                if (status) {
                    performPageOut();
                    try {
                        btConn(btDev);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //Button - click listener for manually connect / disconnect request
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the connection: connects to the typed address when the port is closed
                // and disconnects when it is open.
                if (!bluetoothPort.isConnected()) {
                    try {
                        // getRemoteDevice throws IllegalArgumentException for a malformed address,
                        // which is caught and shown in an alert.
                        btConn(mBluetoothAdapter.getRemoteDevice(btAddrBox.getText().toString()));
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                        return;
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                        return;
                    }
                } else {
                    btDisconn();
                }
            }
        });

        //Button - click listener for search event
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter may still be null if the background load has not finished, so it is
                // fetched here before use.
                if (mBluetoothAdapter == null) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }

                if (mBluetoothAdapter == null) {
                    return;
                }

                // Starting a search clears the vector and the adapter together, keeping row
                // positions and device indexes aligned; a second press stops the search.
                if (!mBluetoothAdapter.isDiscovering()) {
                    clearBtDevData();
                    adapter.clear();
                    mBluetoothAdapter.startDiscovery();
                } else {
                    mBluetoothAdapter.cancelDiscovery();
                }

            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
                // The row position indexes remoteDevices directly, which holds because rows and
                // devices are always added in pairs.
                btDev = remoteDevices.elementAt(pos);
                try {
                    // Discovery is stopped before connecting, since Bluetooth discovery slows down
                    // new connections.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    btAddrBox.setText(btDev.getAddress());
                    lastConnAddr = btDev.getAddress();
                    // The address is saved before connecting, so it is kept even if the connection
                    // fails.
                    saveSettingFile();
                    btConn(btDev);
                } catch (IOException e) {
                    AlertView.showAlert(e.getMessage(), context);
                }
            }
        });

        //Broadcast receiver for listing devices found during discovery
        discoveryResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String remoteDeviceName;
                BluetoothDevice remoteDevice;
                String s;

                remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                // Each found device is added to both lists; bonded devices get the same Paired tag
                // as in addPairedDevices.
                if (remoteDevice != null) {
                    if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        remoteDeviceName = remoteDevice.getName();
                        s = remoteDeviceName + "\n[" + remoteDevice.getAddress() + "]";
                    } else {
                        s = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "] [Paired]";
                    }
                    remoteDevices.add(remoteDevice);
                    adapter.add(s);
                }

            }
        };
        registerReceiver(discoveryResult, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        //Broadcast receiver for changing 'Search' button to 'Stop' while searching devices
        searchStart = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // While discovery runs, manual connect and address editing are disabled and the
                // search button reads as stop.
                connectButton.setEnabled(false);
                btAddrBox.setEnabled(false);
                searchButton.setText(getResources().getString(R.string.bt_stop_search_btn));
            }
        };
        registerReceiver(searchStart, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));

        //Broadcast receiver for changing 'Stop' button to 'Search' when the search finished
        searchFinish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // When discovery ends, the controls are enabled again and the button label goes
                // back to search.
                connectButton.setEnabled(true);
                btAddrBox.setEnabled(true);
                searchButton.setText(getResources().getString(R.string.bt_search_btn));
            }
        };
        registerReceiver(searchFinish, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

    }

    /**
     * Switches the app's default locale and resources; a null or empty value leaves them
     * unchanged, "English" in any case selects the English locale and any other text selects
     * Arabic.
     */
    public void setLanguage(String lang) {

        try {

            if (lang != null && !lang.equalsIgnoreCase("")) {


                Locale defaultLocale;
                if (lang.equalsIgnoreCase("English")) {
                    defaultLocale = new Locale("en_US");
                } else {
                    defaultLocale = new Locale("ar");
                }
                Resources resources = getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                Locale.setDefault(defaultLocale);
                Configuration configuration = new Configuration();
                configuration.locale = defaultLocale;
                // The app context's resources are updated, so strings loaded anywhere in the app
                // after this follow the new locale.
                getApplicationContext().getResources().updateConfiguration(configuration, displayMetrics);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any saved language other than English, including a missing preference, restores Arabic.
        if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("English")) {
            this.setLanguage("English");
        } else {
            this.setLanguage("Arabic");
        }
        // The page-out runs after super.onBackPressed, so the printer gets its page-out even as
        // the screen closes.
        performPageOut();
        finish();
    }

    @Override
    protected void onDestroy() {
        try {
            // Saving again on destroy keeps the last picked address for the next visit.
            saveSettingFile();
            if (bluetoothPort != null)
                bluetoothPort.disconnect();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // These unregister calls match the three registerReceiver calls in initialize, so
        // initialize must run before onDestroy.
        unregisterReceiver(searchFinish);
        unregisterReceiver(searchStart);
        unregisterReceiver(discoveryResult);

        super.onDestroy();
    }

    /**
     * Holds the latest connection task so a new connect request can cancel a running one.
     */
    private connTask connectionTask;

    /**
     * Starts a new connTask for the device after cancelling a task still running; cancel(true)
     * interrupts the worker thread, and printing follows in onPostExecute.
     */
    private void btConn(BluetoothDevice btDev) throws IOException {


        if (connectionTask != null && connectionTask.getStatus() == AsyncTask.Status.RUNNING) {
            connectionTask.cancel(true);
            if (!connectionTask.isCancelled()) {
                connectionTask.cancel(true);
            }
            connectionTask = null;
        }
        connectionTask = new connTask();
        connectionTask.execute(btDev);
    }

    private void btDisconn() {
        try {
            bluetoothPort.disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
        connectButton.setText(getResources().getString(R.string.dev_conn_btn));
        list.setEnabled(true);
        btAddrBox.setEnabled(true);
        searchButton.setEnabled(true);
        Toast.makeText(context, getResources().getString(R.string.bt_disconn_msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * Connects off the UI thread and reports through the status field; the Integer result is
     * always 0 and carries no meaning.
     */
    class connTask extends AsyncTask<BluetoothDevice, Void, Integer> {

        @Override
        protected void onPreExecute() {
            // The loader shown here stays up on success until printSlip hides it after printing.
            showLoader("Connecting...");
        }

        @Override
        protected Integer doInBackground(BluetoothDevice... params) {
            // Connects on the same helper that performPageOut later uses, chosen by
            // isNewReportPrint.
            if (isNewReportPrint) {
                status = printerOtherUtils.Connect(params[0]);
            } else {
                status = printerUtils.Connect(params[0]);
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            try {
                // On success the search controls are locked, the slip prints and Reprint and
                // Finish appear; on failure the loader is hidden and a dialog asks the user to
                // check the device.
                if (status) {
                    connectButton.setText(getResources().getString(R.string.dev_disconn_btn));
                    list.setEnabled(false);
                    btAddrBox.setEnabled(false);
                    searchButton.setEnabled(false);
                    printSlip();
                    btnReprint.setVisibility(View.VISIBLE);
                    btnFinish.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    list.setVisibility(View.INVISIBLE);
                } else {
                    hideLoader();
                    showCustomDialog(context, getResources().getString(R.string.bt_conn_fail_msg), getResources().getString(R.string.dev_check_msg), "" + getString(R.string.OK), "", "Print Invoices", true);
                }

                super.onPostExecute(result);
            } catch (Exception e) {
                e.printStackTrace();
                hideLoader();
            }
        }

    }

    /**
     * Sorts in place with the newest receipt first by swapping lhs and rhs; since reciptDate is
     * compared as text ignoring case, this matches date order only for year-first formats. A null
     * reciptDate throws NullPointerException.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> Data) {
        Collections.sort(Data, new Comparator<Customer_InvoiceDO>() {
            @Override
            public int compare(Customer_InvoiceDO lhs, Customer_InvoiceDO rhs) {
                return rhs.reciptDate.compareToIgnoreCase(lhs.reciptDate);
            }
        });
    }


    /**
     * Waits 100 ms on a Handler tied to the calling thread's looper, here the UI thread from
     * onPostExecute. It then prints on a new thread under PRINTER_LOCK and hides the loader on the
     * UI thread about a second after the print call returns.
     */
    private void printSlip() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoader("Printing...");
                new Thread(new Runnable() {
                    // Reset for each print job because every printSlip call creates a new
                    // Runnable.
                    boolean isNewPriceApplicable = false;
                    @Override
                    public void run() {
                        synchronized (PRINTER_LOCK) {

                            switch (CALLFROM) {
                                case PRINT_SALES:
                                    // The price-logic setting is read from MasterDA at print time,
                                    // so a change takes effect on the next print without reloading
                                    // the screen.
                                    isNewPriceApplicable = new MasterDA().getSettingsValue(SettingsDO.get_NEW_PRICE_LOGIC_SETTINGS_NAME());
                                    printerUtils.printOrderDetails(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE, isNewPriceApplicable, 3);
                                    // Records this print through OrderDA; the duplicate flow's
                                    // load step later reads a printing count from OrderDA to
                                    // choose between no label and "Reprint".
                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
                                    break;
                                case PRINT_SALES_DUPLICATE:
                                    isNewPriceApplicable = new MasterDA().getSettingsValue(SettingsDO.get_NEW_PRICE_LOGIC_SETTINGS_NAME());
                                    printerUtils.printOrderDetails(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE, isNewPriceApplicable, 3);
                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
                                    break;
                                case PRINT_VISIBILITY:
                                    break;
                                case PAYMENT_RECEIPT:
                                    // Without vecPaymentHeaderDO the single-payment layout prints;
                                    // with it the New variant prints and also receives the payment
                                    // list.
                                    if (vecPaymentHeaderDO == null)
                                        printerUtils.printPaymentDetail(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE);
                                    else
                                        printerUtils.printPaymentDetailNew(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, vecPaymentHeaderDO);
                                    break;
                                case PRINT_SALES_AND_PAYMENT:
                                    isNewPriceApplicable = new MasterDA().getSettingsValue(SettingsDO.get_NEW_PRICE_LOGIC_SETTINGS_NAME());
                                    // The sales part uses the WithoutBTClose variant and
                                    // PRINT_TYPE_SALES; the payment receipt then prints in the
                                    // same job with PRINT_TYPE.
                                    printerUtils.printOrderDetailsWithoutBTClose(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE_SALES, isNewPriceApplicable, 3);
                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);

                                    if (vecPaymentHeaderDO == null)
                                        printerUtils.printPaymentDetail(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE);
                                    else
                                        printerUtils.printPaymentDetailNew(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, vecPaymentHeaderDO);
                                    break;
                                case PAYMENT_RECEIPT_DUPLICATE:
                                    printerUtils.printPaymentDetail(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE);
                                    break;

                                case PRINT_ASSEST:
                                    break;
                                case PRINT_VERIFY_INVENTOTY:
                                    // The verify-inventory print passes the movement id and the
                                    // unload flag, while the two inventory cases below pass empty
                                    // text and false.
                                    printerUtils.printStockInventorySummary(vecOrdProduct, CALLFROM, "" + movementId, isUnload, "", hmUomFactor);
                                    break;
                                case PAYMENT_SUMMARY:
                                    isVertical = true;
                                    printerUtils.printPaymentSummary(vecCollection, fromDate, toDate, isSingleMode, isCashSelected, str);
                                    break;
                                case PRINT_LOG_REPORT:
                                    break;
                                case DATA:
                                    break;
                                case PRINT_PENDING_INVOICE:
                                    printerUtils.printPendingPaymentSummary(arrInvoiceNumbers, mallsDetails);
                                    break;
                                case PRINT_JOURNEY_CUSTOMERS:
                                    printerUtils.printDailyJPCustomers(arrayListEvent);
                                    break;
                                case PRINT_GOODSTOCK_MOVEMENT:
                                    // Encoding and I/O failures for this report are printed to the
                                    // log and the job carries on to hide the loader.
                                    try {
                                        printerUtils.printGoodStockMovement(mallsDetails, trxHeaderDO, "", 3);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case PRINT_ACCOUNT_REC:
                                        printerUtils.printAccountReceivablenew(customerId, vecAccountReceivablePrintDO, vecAccountReceivablePrintTypeDO);
                                        break;
                                case PRINT_RECONCILATION:
                                    printerUtils.printCashReconcilation(leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, currentUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                                    break;
                                case PRINT_SALES_SUMMARY:
                                    printerUtils.printSalesSummary(vecTrxHeaderDo, vecPayHeaderDo, totalAmnt, shortageinvoicevalue);
                                    break;
                                case PRINT_ROUTE_SUMMARY:
                                    printerUtils.printRouteSummary(leftoverPcinvan, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                                    break;

                                case PRINT_COLLECTIONS:
                                    // Collections print with the dates set at initialize; nothing
                                    // in this case changes them.
                                    printerUtils.printCollections(shortageinvoicevalue, vecCustInvoice, fromDate, toDate, false, false, "");
                                    break;

                                case PRINT_BAD_RETURN:
                                    printerUtils.printBadReturnSummary(vecTrxDetailsDO);
                                    break;

                                case PRINT_GOOD_RETURN:
                                    printerUtils.printGoodReturnSummary(vecTrxDetailsDOforGret);
                                    break;

                                case PRINT_ALL_REPORTS:
                                    // Unlike every other case, this one prints through
                                    // printerOtherUtils and closes that helper's connection
                                    // itself.
                                    printOtherReports();
                                    break;

                                case PRINT_INVENTORY:
                                    printerUtils.printStockInventorySummary(vecOrdProduct, CALLFROM, "", false, "", hmUomFactor);
                                    break;
                                case PRINT_NON_SALEABLE_INVENTORY:
                                    printerUtils.printStockInventorySummary(vecNonSaleableProduct, CALLFROM, "", false, "", hmUomFactor);
                                    break;
                                default:
                                    // Cases with no print call, such as DATA, leave the printer
                                    // idle and only hide the loader.
                                    printdata = "";
                                    break;

                            }
                        }

                        // Sleeps one second outside the lock before hiding the loader, so a
                        // Reprint can start printing while this thread waits.
                        try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }

                        PrinterConnector.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PrinterConnector.this.hideLoader();
                            }
                        });
                    }
                }).start();

            }
        }, 100);

    }

    /**
     * Uses the same isNewReportPrint choice as connTask, so the page-out goes to the helper that
     * holds the connection.
     */
    private void performPageOut() {
        if (isNewReportPrint) {
            printerOtherUtils.Pageout();
        } else {
            printerUtils.Pageout();
        }
    }

    /**
     * Prints the all-reports selection through printerOtherUtils in a fixed order of sales, route,
     * cash, bad returns, good returns, then collections, using the data the PRINT_ALL_REPORTS load
     * filled.
     */
    private void printOtherReports() {
        // The loop runs count + 1 times. Each flag is cleared right after its report prints, so
        // every selected report prints once in the first pass and later passes print nothing. The
        // flags are restored after the loop, so Reprint prints them again. The port is closed once,
        // after the loop.
        final boolean printSales = PrintSales, printRoute = PrintRoute, printCash = PrintCash,
                badReturn = BadReturn, gudReturns = GudReturns, printCollections = paymentSummary;
        for (int i = 0; i <= count; i++) {
            if (PrintSales) {
                printerOtherUtils.printSalesSummary(vecTrxHeaderDo, vecPayHeaderDo, totalAmnt, shortageinvoicevalue, vecTrxShortAgeInvoices);
                PrintSales = false;
            }
            if (PrintRoute) {
                printerOtherUtils.printRouteSummary(beginningInventory, leftoverPcinvan, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                PrintRoute = false;
            }
            if (PrintCash) {
                // Cash reconciliation gets cashUnload, which includes returns, while the route
                // summary above gets currentUnload, so the two unload figures can differ by the
                // return amount.
                printerOtherUtils.printCashReconcilation(beginningInventory, leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, cashUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                PrintCash = false;
            }
            if (BadReturn) {
                printerOtherUtils.printBadReturnSummary(vecTrxDetailsDO);
                BadReturn = false;
            }
            if (GudReturns) {
                printerOtherUtils.printGoodReturnSummary(vecTrxDetailsDOforGret);
                GudReturns = false;
            }
            if (paymentSummary) {
                printerOtherUtils.printCollections(shortageinvoicevalue, vecCustInvoice, fromDate, toDate, false, false, "");
                paymentSummary = false;
            }
        }
        PrintSales = printSales;
        PrintRoute = printRoute;
        PrintCash = printCash;
        BadReturn = badReturn;
        GudReturns = gudReturns;
        paymentSummary = printCollections;
        try {
            // Closing here, after all reports, lets every selected report print on one connection.
            printerOtherUtils.closeBlueTooth();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
