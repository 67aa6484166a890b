/*
 * Runs an activity that renders the bitmaps for one print job, chosen by the CALLFROM extra, and
 * sends them to a Bluetooth printer through the PrintLibrary singleton. initialize copies the
 * extras for that job type into fields. It then starts a loader thread that queries the
 * data-access classes, renders bitmaps with zprinterUtilsYaumi and, back on the UI thread, sets up
 * Bluetooth and lists paired devices. Tapping a listed device runs btConn, which connects and then
 * calls printSlip; if the printer already reports connected, it calls printSlip directly.
 * printSlip prints the bitmaps for CALLFROM under PRINTER_LOCK on a worker thread. onDestroy
 * disconnects and unregisters the three discovery receivers.
 */
package com.norvazo.app.port.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.norvazo.port.android.BluetoothPort;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.CaptureInventryDA;
import com.gardania.alseer.salesman.dataaccesslayer.CashReconcilationDA;
import com.gardania.alseer.salesman.dataaccesslayer.CustomerDetailsDA;
import com.gardania.alseer.salesman.dataaccesslayer.InventoryDA;
import com.gardania.alseer.salesman.dataaccesslayer.JourneyPlanDA;
import com.gardania.alseer.salesman.dataaccesslayer.MasterDA;
import com.gardania.alseer.salesman.dataaccesslayer.OrderDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentDetailDA;
import com.gardania.alseer.salesman.dataaccesslayer.PaymentSummeryDA;
import com.gardania.alseer.salesman.dataaccesslayer.RouteSummaryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.PaymentHeaderDO;
import com.gardania.alseer.salesman.dataobject.PendingInvicesDO;
import com.gardania.alseer.salesman.dataobject.RouteDailyLoadDO;
import com.gardania.alseer.salesman.dataobject.SecurityChequeDetailDO;
import com.gardania.alseer.salesman.dataobject.SettingsDO;
import com.gardania.alseer.salesman.dataobject.TradeLicenceDetailDO;
import com.gardania.alseer.salesman.dataobject.TrxDetailsDO;
import com.gardania.alseer.salesman.dataobject.TrxHeaderDO;
import com.gardania.alseer.salesman.dataobject.TrxLogHeaders;
import com.gardania.alseer.salesman.dataobject.UOMConversionFactorDO;
import com.gardania.alseer.salesman.dataobject.VanLoadDO;
import com.gardania.alseer.salesman.dataobject.VehicleDO;
import com.gardania.alseer.salesman.dataobject.VerifyRequestDO;
import com.gardania.alseer.salesman.utilities.CalendarUtils;
import com.gardania.alseer.salesman.utilities.HPPrinterUtils;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtils;
import com.gardania.alseer.salesman.utilities.ZebraPrintUtilsYaumiBackup;
import com.gardania.panasonic.R;
import com.zebra.android.comm.ZebraPrinterConnection;
import com.zebraprintinglibrary.PrintLibrary;
import com.zebraprintinglibrary.entities.Printer;
import com.zebraprintinglibrary.utils.GlobalesCustom;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Fields carry one print job from initialize to printSlip: the extras and query results stored
 * here, and the bitmaps rendered from them, are written by the loader thread and later read by the
 * print thread started from printSlip. Paired devices are listed only once the loader has
 * finished.
 */
public class ZebraPrinterConnectorBackupOld extends BaseActivity {
    private static final String TAG = "BluetoothConnectMenu";
    /**
     * Request code sent with the enable-Bluetooth intent in bluetoothSetup.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    private static final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
    private static final String fileName = dir + "//BTPrinter";
    /**
     * Being a string literal, this is the interned instance, so every print thread in the process
     * that synchronizes on it shares one monitor and sends its bitmaps one job at a time.
     */
    private static final String PRINTER_LOCK = "PRINTER_LOCK";
    public static ArrayList<VanLoadDO> vecsFullVanProduct;
    /**
     * Payment method name from the PaymentMethod extra; only
     * saveImagePaymentAndAccountReceivableNew receives it, so it matters only when a
     * vecPaymentHeaderDO list was passed.
     */
    private String PaymentMethod = "";
    private boolean isToConsiderEOT = false;
    String userSiteId;
    private double beginningInventory = 0;
    private String defaultCurrency = "";
    /**
     * from holds the lower-case "from" extra and from1 the capitalised "From" extra; from1 is what
     * PRINT_SALES passes to printOrderDetails.
     */
    private String from = "", from1 = "";
    int middlay = 0;
    /**
     * Defaults to "0" and is replaced only by the movementType1 extra for
     * PRINT_STOCK_MOVEMENT_DETAILS; every van stock builder call receives it.
     */
    private String movementType = "0";
    private String movementStatus = "";
    private Vector<Object> vecObjects = new Vector<Object>();
    private boolean isCustomerCopy = false;
    private int printCreditStatus = 0;
    String printdata = "";
    private boolean isBrand = false;
    private boolean isOverDue = false;
    /**
     * Reprint marker handed to the builders, either empty for a first print or "Reprint". It comes
     * from the str extra, but PRINT_SALES replaces it with a value derived from the stored print
     * count, PRINT_SALES_AND_PAYMENT resets it to empty, and the Reprint button sets it before
     * printing again.
     */
    private String str = "";
    /**
     * Becomes true only in connect after the printer reports connected; until then the Reprint
     * button does nothing.
     */
    private boolean status = false;
    private boolean isPreview = false;
    /**
     * Copy type for the builders, 1 unless an extra overrides it. In PRINT_SALES_AND_PAYMENT the
     * print_type extra is read after PRINTCOPYTYPE, so print_type wins when both are present.
     */
    private int PRINT_TYPE = 1;
    /**
     * Job type from the CALLFROM extra; initialize, the loader thread and printSlip all switch on
     * it, so an intent without it makes the first switch throw NullPointerException.
     */
    private CONSTANTOBJ CALLFROM;
    private String movementId = "";
    private boolean isFromPendingInvoice = false;
    private int isMTD = 0;
    /**
     * Payment summary filters read from extras for PAYMENT_SUMMARY; the other job types that pass
     * them to savePaymentSummary leave them at their false defaults.
     */
    private boolean isCashSelected = false;
    private boolean isSingleMode = false;
    private boolean isCustomerSummary = false;
    private String customerId = "";
    /**
     * UOM conversion map keyed by string, reloaded by each inventory or return job before it
     * renders. PRINT_ALL_REPORTS and PRINT_GOOD_RETURN take it from element 1 of the array that
     * getUomDetails returns.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    /**
     * Rendered report bitmaps: the loader thread fills the ones its job type needs, and printSlip
     * prints each one that is not null, so a builder returning null just skips that report.
     */
    private Bitmap bmpPayment;
    private Bitmap bmpAccountRec;
    private Bitmap bmpSingleReceipt;
    private Bitmap bmpVanStock;
    private Bitmap bmpBADReturn;
    private Bitmap bmpCashReconcilation;
    private Bitmap bmpSalesSummaryRep, bmpRouteSummary, bmpPaymentSummary;
    private Bitmap bmpOrders;
    private String BeginnigInventory = "";
    private String gatePassLoadRoute = "";
    private String currentSold = "";
    private String currentUnload = "";
    private String stockVarienceRoute = "";
    private String totalSales;
    private String totalDiscount;
    private String totalCashNdCheque = "";
    private String totalCash = "";
    private String totalCheque = "";
    private String totalSettlementAmount = "";
    /**
     * Two-element arrays whose initial zeros are replaced by the getDetailforGC and getDetailforTC
     * results before printCashReconcilation reads them.
     */
    private double[] sGC = new double[2];
    private double[] sTC = new double[2];
    private String gatePassLoadCash = "";
    private String replacementValue = "";
    private String stockVarienceRouteNew = "";
    private String focValue = "";
    private String stockVarienceCash = "";
    private String vanUnload = "";
    private String Sumoftotalgoodsold;
    private String accountsreceivableCollections = "";
    private AssetDO AssetDco;
    private double totalAmnt = 0;
    private double totalQtyLoaded = 0;
    private double totalCashcheque = 0;
    private double totalCashSaleONTC = 0;
    /**
     * Shortage invoice values from PaymentSummeryDA, passed to printCashReconcilation and
     * saveRouteSummary.
     */
    private String[] shortageinvoicevalue;
    private HashMap<String, Float> hmUomFactors;
    /**
     * Report selection flags for PRINT_ALL_REPORTS, read from extras of the same names;
     * printOtherReports clears them while it runs and then restores them.
     */
    private boolean BadReturn, GudReturns, PrintSales, PrintRoute, PrintCash, paymentSummary;
    /**
     * Stays "N/A" unless the vehicle lookup after rendering returns at least one vehicle.
     */
    private String userVehicleNumber = "N/A";
    private String userMobileNumber = "";
    private String strReceiptNo = "";
    /**
     * Value of the COUNT extra; printOtherReports loops count + 1 times.
     */
    private int count;
    /**
     * Date range strings handed to PaymentSummeryDA and savePaymentSummary; PRINT_ALL_REPORTS and
     * PRINT_PAYMENT_SUMMARY may move fromDate back to the trip date.
     */
    private String fromDate;
    private String toDate;
    private Vector<TrxHeaderDO> vecOrderList;
    private Vector<TrxHeaderDO> vecTrxHeaderDo = new Vector<TrxHeaderDO>();
    private Vector<PaymentHeaderDO> vecPayHeaderDo = new Vector<PaymentHeaderDO>();
    private HashMap<Integer, Vector<SecurityChequeDetailDO>> hmCreditApproval;
    private Vector<TrxDetailsDO> vecTrxDetailsDOforGret;
    Object[] obj;
    private ArrayList<PendingInvicesDO> vecPendingInvoices;
    /**
     * Van inventory value from InventoryDA; the unload formula subtracts it.
     */
    private double leftoverPcinvan;
    private String movementdate;
    private boolean isUnload;
    private boolean isCollected;
    /**
     * Customer record printed on sales and payment slips; the loader usually replaces the copy
     * from the extras with a fresh lookup by site id.
     */
    private JourneyPlanDO mallsDetails;
    private TrxHeaderDO trxHeaderDO;
    Vector<Customer_InvoiceDO> vecCollection;

    private TrxLogHeaders trxLogHeaders;
    private TrxLogHeaders trxMonthDetails;
    private VerifyRequestDO verifyRequestDO;
    private Vector<Customer_InvoiceDO> vecCustInvoice;
    private ArrayList<JourneyPlanDO> arrayListEvent;
    private ArrayList<PaymentHeaderDO> arrPaymentDO;
    private ArrayList<TradeLicenceDetailDO> vectradeLicenceDetailDOs;
    private HashMap<String, Customer_InvoiceDO> hmCashDetails;
    private HashMap<String, Customer_InvoiceDO> hmChequeDetails;
    private String selectedDate;
    boolean isVertical = false;
    /**
     * Device tapped in the list; connect reads its address, so connect must not run before a tap.
     */
    private BluetoothDevice btDev;
    private Context context;
    ArrayAdapter<String> adapter;

    private ZebraPrintUtils zprinterUtils;
    /**
     * Builds every bitmap in this class and sends each one to the printer through print.
     */
    private ZebraPrintUtilsYaumiBackup zprinterUtilsYaumi;
    private HPPrinterUtils printerUtils;
    private EditText btAddrBox;
    private Button connectButton, searchButton, btnReprint, btnFinish, btnClose;
    private LinearLayout llPrintConector;
    public LoadRequestDO loadRequestDO;
    private ArrayList<PendingInvicesDO> arrInvoiceNumbers;
    private PaymentHeaderDO objPaymentDO;
    private ArrayList<PaymentHeaderDO> vecPaymentHeaderDO;
    private LinearLayout llOrderPreview;
    public ArrayList<VanLoadDO> vecOrdProduct;
    public ArrayList<VanLoadDO> vecNonSaleableProduct;
    public ArrayList<RouteDailyLoadDO> vecOrdProduct1;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Port singleton fetched in bluetoothSetup; the connect button listener dereferences it, and
     * onDestroy disconnects it when it is set.
     */
    private BluetoothPort bluetoothPort;
    private String bluetoothAddress;
    /**
     * Devices in the same order as the adapter rows, so a list position indexes straight into this
     * vector. Device additions are paired with adapter additions, and resets with adapter.clear.
     */
    private Vector<BluetoothDevice> remoteDevices;
    private BroadcastReceiver discoveryResult;
    private BroadcastReceiver searchFinish;
    private BroadcastReceiver searchStart;
    private ListView list;
    Vector<TrxDetailsDO> vecTrxDetailsDO;

    private Printer currentPrinter;
    /**
     * Start time for the elapsed-time log at the end of the loader thread.
     */
    Date startDate = new Date();

    /**
     * Builds the screen, wires the listeners, registers three discovery receivers and copies the
     * extras for CALLFROM into fields. It then starts the loader thread that renders the bitmaps;
     * Bluetooth setup waits until that thread ends, so the device list appears once the print data
     * exists.
     */
    @Override
    public void initialize() {
        // Reset here and again at the start of the loader thread, which is where the timing log
        // measures from.
        startDate = new Date();
        // Created first because the loader thread renders every bitmap through it; it takes the
        // currency code saved in preferences under Currency_Code and the app's rounding precision.
        zprinterUtilsYaumi = new ZebraPrintUtilsYaumiBackup(this,
                defaultCurrency,
                preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        llPrintConector = (LinearLayout) getLayoutInflater().inflate(R.layout.bluetooth_menu, null);
        llBody.addView(llPrintConector, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Assigns the view fields from the inflated layout; every listener set below depends on
        // it.
        initControls();
        // Rows are plain strings; the matching BluetoothDevice objects live in remoteDevices at
        // the same index.
        adapter = new ArrayAdapter<String>(this, R.layout.bluetooth_cell);
        list.setAdapter(adapter);
        // Kept for the anonymous listeners and worker threads, which need the activity context for
        // strings and dialogs.
        context = this;
        CALLFROM = (CONSTANTOBJ) getIntent().getExtras().get("CALLFROM");
        // The manual address box and connect button are hidden, so a connection starts from a tap
        // on the device list.
        btAddrBox.setVisibility(View.GONE);
        connectButton.setVisibility(View.GONE);
        // Setting an empty listener replaces any earlier click handling, so the menu and close
        // buttons do nothing on this screen.
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Finishing ends the activity; onDestroy then disconnects the printer and unregisters the
        // receivers.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Reprint sends the already rendered bitmaps again. If the printer still reports
        // connected, doConnection skips connect and calls printSlip; otherwise it reconnects to
        // btDev first.
        btnReprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                str = "Reprint";
                if (status) {
                    try {
                        btConn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Toggles between connecting and disconnecting based on the BluetoothPort state;
        // bluetoothPort is only set once bluetoothSetup has run.
        connectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!bluetoothPort.isConnected()) {
                    try {
                        btConn();
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, e.getMessage(), e);
                        return;
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                        return;
                    }
                } else {
                    disconnect();
                }
            }
        });

        // Starts a scan after emptying both device lists, or stops a running one. Found devices
        // arrive through discoveryResult, and searchStart and searchFinish flip this button's
        // label.
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mBluetoothAdapter == null) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                if (mBluetoothAdapter == null) {
                    return;
                }
                if (!mBluetoothAdapter.isDiscovering()) {
                    clearBtDevData();
                    adapter.clear();
                    mBluetoothAdapter.startDiscovery();
                } else {
                    mBluetoothAdapter.cancelDiscovery();
                }
            }
        });

        // Maps the tapped row back to its BluetoothDevice by position, stops any scan first
        // because a running scan slows a new connection, and then starts btConn.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // The loader stays up during the connect; connect hides it on failure, and
                // printSlip replaces it with the printing message.
                showLoader(context.getString(R.string.Connect1) + "");
                btDev = remoteDevices.elementAt(position);
                try {
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    // Fills the hidden address box too, mirroring btDev.
                    btAddrBox.setText(btDev.getAddress());
                    btConn();
                } catch (Exception e) {
                }
            }
        });

        // Adds one row per ACTION_FOUND broadcast and labels bonded devices with [Paired]. A
        // device whose name is null shows as the text null, because string concatenation turns
        // null into "null".
        discoveryResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Guards against a broadcast arriving before bluetoothSetup has created the
                // vector.
                if (remoteDevices == null) {
                    clearBtDevData();
                }
                BluetoothDevice remoteDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (remoteDevice != null) {
                    String s = "";
                    if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        s = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "]";
                    } else {
                        s = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "] [Paired]";
                    }
                    remoteDevices.add(remoteDevice);
                    adapter.add(s);
                }
            }
        };
        // Registered here and unregistered in onDestroy; the same pairing holds for the two
        // receivers below.
        registerReceiver(discoveryResult, new IntentFilter(BluetoothDevice.ACTION_FOUND));

        // While a scan runs, the connect controls are disabled and the search button offers to
        // stop the scan.
        searchStart = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(false);
                btAddrBox.setEnabled(false);
                searchButton.setText(getResources().getString(R.string.bt_stop_search_btn));
            }
        };
        registerReceiver(searchStart, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));

        // Re-enables the controls and restores the search label when the scan ends, whether it
        // completed or was cancelled.
        searchFinish = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(true);
                btAddrBox.setEnabled(true);
                searchButton.setText(getResources().getString(R.string.bt_search_btn));
            }
        };
        registerReceiver(searchFinish, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

        // Copies the extras each job type needs into fields; this runs before the loader thread
        // starts, so the values are in place before rendering begins.
        switch (CALLFROM) {
            // The str extra read here is later overwritten by the loader, which derives the value
            // from the stored print count.
            case PRINT_SALES:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                str = "";
                if (getIntent().hasExtra("isPreview")) {
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                }
                if (getIntent().hasExtra("str")) {
                    str = getIntent().getExtras().getString("str");
                }
                if (getIntent().hasExtra("from")) {
                    from = getIntent().getExtras().getString("from");
                }
                if (getIntent().hasExtra("isCustomerCopy")) {
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                }
                if (getIntent().hasExtra("PRINTCOPYTYPE")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                }
                if (getIntent().hasExtra("From")) {
                    from1 = getIntent().getExtras().getString("From");
                }
                break;

            // Reads the sales extras and the payment extras together, so one job prints an order
            // slip and a receipt; str ends up empty whatever its extra held, because it is cleared
            // again at the end.
            case PRINT_SALES_AND_PAYMENT:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                str = "";
                if (getIntent().hasExtra("isPreview")) {
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                }
                if (getIntent().hasExtra("str")) {
                    str = getIntent().getExtras().getString("str");
                }
                if (getIntent().hasExtra("from")) {
                    from = getIntent().getExtras().getString("from");
                }
                if (getIntent().hasExtra("isCustomerCopy")) {
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                }
                if (getIntent().hasExtra("PRINTCOPYTYPE")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                }
                // The payment fields are read after the sales fields; mallsDetails is read twice
                // under the same key, so its value is unchanged.
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
                if (getIntent().hasExtra("vecPaymentHeaderDO")) {
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }
                str = "";
                break;

            // Reads the same label and copy-type extras as PRINT_SALES, but not the customer or
            // transaction objects.
            case PRINT_EOT_SUMMARY:
                str = "";
                if (getIntent().hasExtra("isPreview")) {
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                }
                if (getIntent().hasExtra("str")) {
                    str = getIntent().getExtras().getString("str");
                }
                if (getIntent().hasExtra("from")) {
                    from = getIntent().getExtras().getString("from");
                }
                if (getIntent().hasExtra("isCustomerCopy")) {
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                }
                if (getIntent().hasExtra("PRINTCOPYTYPE")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                }
                break;

            // Whether vecPaymentHeaderDO was passed later decides which receipt builder runs.
            case PAYMENT_RECEIPT:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
                if (getIntent().hasExtra("vecPaymentHeaderDO")) {
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }
                if (getIntent().hasExtra("str")) {
                    str = getIntent().getExtras().getString("str");
                }
                break;

            // All six extras are read unconditionally; a missing boolean reads as false and a
            // missing string as null.
            case PAYMENT_SUMMARY:
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
                isSingleMode = getIntent().getExtras().getBoolean("isSingleMode");
                isCashSelected = getIntent().getExtras().getBoolean("isCashSelected");
                isCustomerSummary = getIntent().getExtras().getBoolean("isCustomerSummary");
                customerId = getIntent().getExtras().getString("customerId");
                break;

            // movementId is the load id used to fetch the items to verify; isUnload and
            // isCollected are stored alongside it.
            case PRINT_VERIFY_INVENTOTY:
                movementId = getIntent().getExtras().getString("movementId");
                isUnload = getIntent().getExtras().getBoolean("isUnload");
                isCollected = getIntent().getExtras().getBoolean("isCollected");
                break;

            // movementType1 and movementStatus are optional and keep their defaults when absent;
            // the date extra is reformatted with time in the loader.
            case PRINT_STOCK_MOVEMENT_DETAILS:
                movementId = getIntent().getExtras().getString("movementId");
                if (getIntent().hasExtra("movementType1")) {
                    movementType = getIntent().getExtras().getString("movementType1");
                }
                if (getIntent().hasExtra("movementStatus")) {
                    movementStatus = getIntent().getExtras().getString("movementStatus");
                }
                movementdate = getIntent().getExtras().getString("date");
                break;

            // PAYMENT_RECEIPT1 takes its payments under the arrlist key; the loader reads element
            // 0, so the list must hold at least one entry.
            case PAYMENT_RECEIPT1:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                strReceiptNo = getIntent().getExtras().getString("strReceiptNo");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                arrPaymentDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("arrlist");
                if (getIntent().hasExtra("str")) {
                    str = getIntent().getExtras().getString("str");
                }
                break;

            case PRINT_ALL_REPORTS:
                // Reports selected for printing.
                PrintSales = getIntent().getExtras().getBoolean("PrintSales");
                PrintRoute = getIntent().getExtras().getBoolean("PrintRoute");
                PrintCash = getIntent().getExtras().getBoolean("PrintCash");
                BadReturn = getIntent().getExtras().getBoolean("BadReturn");
                GudReturns = getIntent().getExtras().getBoolean("GudReturns");
                paymentSummary = getIntent().getExtras().getBoolean("paymentSummary");
                count = getIntent().getExtras().getInt("COUNT");
                // Both ends start at today; the loader may move fromDate back to the trip date.
                if (paymentSummary) {
                    fromDate = CalendarUtils.getCurrentDateCollections();
                    toDate = CalendarUtils.getCurrentDateCollections();
                }

                break;
        }


        // Runs the database queries and the bitmap rendering off the UI thread; only the final
        // Bluetooth steps are posted back to the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                startDate = new Date();
                showLoader(context.getString(R.string.loading) + "");
                // The print organisation name is saved and committed before any rendering, so it
                // is in preferences for the rest of this job.
                String salesOrgName = SettingsOrgDA.getSettingValueStringByName(SettingsDO.get_SALES_ORG_PRINT());
                preference.saveStringInPreference(Preference.SALES_ORG_NAME, salesOrgName);
                preference.commitPreference();
                switch (CALLFROM) {
                    // trxHeaderDO from the extras must not be null here, because its clientCode
                    // and trxCode are read and its taxCode is set.
                    case PRINT_SALES:
                        String OfficeAddress_English = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                        String OfficeAddress_Arabic = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        // A stored count of 0 means the order was never printed. printSlip calls
                        // updatePrintingTimesOrder after sending, so a later job for the same
                        // order can see a nonzero count and render with "Reprint".
                        int orderPrintCount = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                        if (orderPrintCount == 0) {
                            str = "";// Printing for the first time.
                        } else {

                            str = "Reprint";
                        }
                        bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE, defaultCurrency, from1, OfficeAddress_English, OfficeAddress_Arabic);
                        break;

                    case PRINT_SALES_AND_PAYMENT:
                        // The order slip uses the customer of trxHeaderDO. When a payment header
                        // exists, mallsDetails is then switched to the payer's site so the receipt
                        // shows that customer; reordering these steps would put the wrong customer
                        // on one of the slips.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                        String OfficeAddress_English1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                        String OfficeAddress_Arabic1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
                        bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE, defaultCurrency, "", OfficeAddress_English1, OfficeAddress_Arabic1);

                        if (objPaymentDO != null) {
                            mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        }
                        // Without a payment list the single-payment layout is used; with one, the
                        // New layout also gets the list and PaymentMethod. strReceiptNo is still
                        // empty here, since only PAYMENT_RECEIPT1 sets it.
                        if (vecPaymentHeaderDO == null) {
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, defaultCurrency);
                        } else {
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivableNew(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, vecPaymentHeaderDO, PaymentMethod, defaultCurrency);
                        }
                        break;

                    // Uses mallsDetails and trxHeaderDO as they stand, with no lookup.
                    case PRINT_EOT_SUMMARY:
                        bmpOrders = zprinterUtilsYaumi.printOrderDetailsEOT(mallsDetails, trxHeaderDO, str, isPreview, PRINT_TYPE, defaultCurrency);
                        break;

                    case PAYMENT_RECEIPT:
                        if (objPaymentDO != null) {
                            mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        }
                        if (vecPaymentHeaderDO == null) {
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, defaultCurrency);
                        } else {
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivableNew(mallsDetails, objPaymentDO, arrInvoiceNumbers, strReceiptNo, str, PRINT_TYPE, vecPaymentHeaderDO, PaymentMethod, defaultCurrency);
                        }
                        break;

                    // Sales headers and payment headers are loaded separately and combined into
                    // one report.
                    case PRINT_SALES_SUMMARY:
                        vecTrxHeaderDo = new OrderDA().getSalesSummary();
                        vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                        bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo, vecPayHeaderDo, totalAmnt);
                        break;

                    // Collects every figure for the cash reconciliation report; each of the two
                    // comma-joined strings below must contain a comma, or reading element 1 throws
                    // ArrayIndexOutOfBoundsException.
                    case PRINT_RECONCILATION:
                        String salesmaniD = preference.getStringFromPreference(Preference.USER_ID,"");
                        double returns = new OrderDA().getReturns();
                        leftoverPcinvan = new InventoryDA().getInventoryValue();
                        beginningInventory = new JourneyPlanDA().getBeginningInventory();
                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        // Unload value is beginning inventory plus gate pass load, minus the sold
                        // amount plus the van's current value, plus returns; for 100 + 50 - (80 +
                        // 30) + 5 the field holds "45.0".
                        currentUnload = (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + leftoverPcinvan) + returns) + "";
                        replacementValue = new CashReconcilationDA().getReplacementValue();
                        focValue = new CashReconcilationDA().getFOCValue();
                        stockVarienceCash = new CashReconcilationDA().getStockVarience();
                        vanUnload = new CashReconcilationDA().getVanUnload();
                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        sGC = new OrderDA().getDetailforGC(salesmaniD);
                        sTC = new OrderDA().getDetailforTC(salesmaniD);
                        totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                        Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(salesmaniD);
                        // getTotalSaleAmount returns sales and discount joined by a comma:
                        // "1200.5,30" gives totalSales "1200.5" and totalDiscount "30".
                        String[] TotalSales = Sumoftotalgoodsold.split(",");
                        totalSales = TotalSales[0];
                        totalDiscount = TotalSales[1];
                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        // getTotalSattlement returns cash and cheque joined by a comma: "500,200"
                        // gives totalCash "500", totalCheque "200" and totalCashcheque 700.0.
                        String[] CashAndCheque = totalSettlementAmount.split(",");
                        totalCash = CashAndCheque[0];
                        totalCheque = CashAndCheque[1];
                        totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
                        stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory, leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, currentUnload, totalCashNdCheque, shortageinvoicevalue,
                                sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                        // Falls through: the route summary is built as well.

                    case PRINT_ROUTE_SUMMARY:
                        // Also entered by fall-through from PRINT_RECONCILATION after its bitmap
                        // is built, so the fields reassigned here, such as totalCash and
                        // totalCheque from separate queries, no longer affect that report.
                        double returns1 = new OrderDA().getReturns();
                        beginningInventory = new JourneyPlanDA().getBeginningInventory();
                        leftoverPcinvan = new InventoryDA().getInventoryValue();
                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        // ar is the van inventory value again, used both in the unload formula and
                        // as the first figure of the route summary.
                        double ar = new InventoryDA().getInventoryValue();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                        totalCash = new RouteSummaryDA().getTotalCash();
                        totalCheque = new RouteSummaryDA().getTotalCheque();
                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        // Same unload formula as in PRINT_RECONCILATION, with ar in place of
                        // leftoverPcinvan and returns1 for returns.
                        currentUnload = (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + ar) + returns1) + "";
                        bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(ar, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                        break;

                    // Uses the filters read in initialize; the last query argument is false here
                    // and true in PRINT_ALL_REPORTS.
                    case PAYMENT_SUMMARY:
                        vecCollection = new Vector<Customer_InvoiceDO>();
                        vecCollection = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId, false);
                        bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCollection, fromDate, toDate, isSingleMode, isCashSelected, BaseActivity.strPreviouslySelectedOption);
                        break;

                    // Items are loaded by the movement id and rendered with the PRINT_INVENTORY
                    // layout type rather than CALLFROM, with no date and an empty movement id.
                    case PRINT_VERIFY_INVENTOTY:
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        // The UOM map loaded just before is passed into the item query, so it must
                        // be fetched first.
                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadIdPrint(movementId, hmUomFactor);
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecOrdProduct, CONSTANTOBJ.PRINT_INVENTORY, false, "", hmUomFactor, movementType, defaultCurrency,"");
                        break;

                    // Renders with CALLFROM as the layout type and the movement date reformatted
                    // with time.
                    case PRINT_STOCK_MOVEMENT_DETAILS:
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(CalendarUtils.getFormatedDatefromStringWithTime(movementdate), vecOrdProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency,movementId );
                        break;

                    // arrPaymentDO must hold at least one entry; the first payment's site id picks
                    // the customer, and a null site id keeps the customer from the extras.
                    case PAYMENT_RECEIPT1:
                        if (arrPaymentDO.get(0).siteId != null) {
                            mallsDetails = new CustomerDetailsDA().getCustometBySiteId(arrPaymentDO.get(0).siteId);
                        }
                        bmpSingleReceipt = zprinterUtilsYaumi.saveSingleReciept(defaultCurrency, mallsDetails, arrPaymentDO, arrInvoiceNumbers, strReceiptNo, str);
                        break;

                    // Each flag renders its own report independently; good returns go into
                    // bmpgudReturn, so both return reports can print in one job.
                    case PRINT_ALL_REPORTS:
                        if (PrintSales) {
                            vecTrxHeaderDo = new OrderDA().getSalesSummary();
                            vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                            bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo, vecPayHeaderDo, totalAmnt);
                        }

                        if (PrintRoute) {
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            // availableRoute becomes the first figure of the route summary, while
                            // ar2, read from the same query, feeds the unload formula.
                            double availableRoute = new InventoryDA().getInventoryValue();
                            String salesmaniD1 = preference.getStringFromPreference(Preference.USER_ID,"");
                            double returns2 = new OrderDA().getReturns();
                            double ar2 = new InventoryDA().getInventoryValue();
                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                            totalCash = new RouteSummaryDA().getTotalCash();
                            totalCheque = new RouteSummaryDA().getTotalCheque();
                            currentUnload = (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + ar2) + returns2) + "";
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                            bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(availableRoute, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                        }

                        if (PrintCash) {
                            String salesmaniD2=preference.getStringFromPreference(Preference.USER_ID,"");
                            double returns3 = new OrderDA().getReturns();
                            double ar3 = new InventoryDA().getInventoryValue();
                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            currentUnload = (beginningInventory + StringUtils.getFloat(gatePassLoadRoute) - (StringUtils.getFloat(currentSold) + ar3) + returns3) + "";
                            replacementValue = new CashReconcilationDA().getReplacementValue();
                            focValue = new CashReconcilationDA().getFOCValue();
                            stockVarienceCash = new CashReconcilationDA().getStockVarience();
                            vanUnload = new CashReconcilationDA().getVanUnload();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            sGC = new OrderDA().getDetailforGC(salesmaniD2);
                            sTC = new OrderDA().getDetailforTC(salesmaniD2);
                            totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                            Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(salesmaniD2);
                            // TotalSales and CashAndCheque are the locals declared in the
                            // PRINT_RECONCILATION case. They stay in scope for the rest of the
                            // switch block but are unassigned on this path, which is why they are
                            // assigned here before use.
                            TotalSales = Sumoftotalgoodsold.split(",");
                            totalSales = TotalSales[0];
                            totalDiscount = TotalSales[1];
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                            CashAndCheque = totalSettlementAmount.split(",");
                            totalCash = CashAndCheque[0];
                            totalCheque = CashAndCheque[1];
                            totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
                            stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            // Renders with ar3, the freshly read van value, in place of
                            // leftoverPcinvan.
                            bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory, ar3, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, currentUnload, totalCashNdCheque, shortageinvoicevalue,
                                    sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                        }

                        if (BadReturn) {
                            vecTrxDetailsDO = new OrderDA().getNonSalableItems();
                            bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);
                        }

                        if (GudReturns) {
                            // Element 1 of the array returned by getUomDetails is the UOM
                            // conversion map that getGoodReturn needs.
                            obj = new CaptureInventryDA().getUomDetails();
                            hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                            vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                            bmpgudReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);
                        }

                        if (paymentSummary) {
                            vecCustInvoice = new Vector<Customer_InvoiceDO>();
                            // The part of the trip date before the letter T is compared with
                            // today. When they differ, the range runs from the trip day to today;
                            // otherwise the today-to-today range set in initialize stays.
                            String[] date = new OrderDA().getTripDate().split("T");
                            if (!date[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())) {
                                fromDate = date[0];
                                toDate = CalendarUtils.getCurrentDateCollections();
                            }
                            // Every filter is off, no customer is given and the last flag is true,
                            // in contrast with the standalone PAYMENT_SUMMARY query.
                            vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, false, false, false, "", true);
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate, toDate, isSingleMode, isCashSelected, BaseActivity.strPreviouslySelectedOption);
                        }
                        break;

                    // Two UOM maps are loaded: hmUomFactors from VehicleDA for the extra parameter
                    // of saveImageVanStock1, and hmUomFactor from CaptureInventryDA, as for the
                    // other inventory prints.
                    case PRINT_INVENTORY:
                        vecOrdProduct1 = new ArrayList<RouteDailyLoadDO>();
                        vecOrdProduct1 = new VehicleDA().getAllItemsInVehicle();
                        hmUomFactors = new VehicleDA().getUomDetails();
                        vecOrdProduct = new VehicleDA().getViewItemsInVehiclenew();
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock1(null, vecOrdProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency,"", hmUomFactors);
                        break;

                    case PRINT_NON_SALEABLE_INVENTORY:
                        vecNonSaleableProduct = new VehicleDA().getAllItemToVerifyNonSellable();
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecNonSaleableProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency, "");
                        break;

                    // The good-return bitmap is stored in bmpBADReturn here, and printSlip prints
                    // that field for both return types.
                    case PRINT_GOOD_RETURN:
                        obj = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) obj[1];
                        vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                        bmpBADReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);
                        break;

                    case PRINT_BAD_RETURN:
                        vecTrxDetailsDO = new OrderDA().getNonSalableItems();
                        bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);
                        break;

                    case PRINT_PAYMENT_SUMMARY:
                        vecCustInvoice = new Vector<Customer_InvoiceDO>();
                        // Same trip-date rule. When the trip began today, the range is today to
                        // today; this print type sets neither date in initialize.
                        fromDate = CalendarUtils.getCurrentDateCollections();
                        toDate = CalendarUtils.getCurrentDateCollections();
                        String[] date = new OrderDA().getTripDate().split("T");
                        if (!date[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())) {
                            fromDate = date[0];
                            toDate = CalendarUtils.getCurrentDateCollections();
                        }
                        vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(fromDate, toDate, false, false, false, "",false);
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate, toDate, isSingleMode, isCashSelected, BaseActivity.strPreviouslySelectedOption);
                        break;
                }
                // Runs for every job type after rendering: it loads the mobile number and the
                // vehicles for the EMP_NO user on the order post date.
                userMobileNumber = new UserInfoDA().getUserMobileNumber(preference.getStringFromPreference(Preference.EMP_NO, ""));
                Vector<VehicleDO> vecVechileDetails = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());
                if (vecVechileDetails != null && vecVechileDetails.size() > 0) {
                    // Only the first vehicle in the list is used.
                    userVehicleNumber = vecVechileDetails.get(0).VEHICLE_NO;
                }

                // Bluetooth work is deferred until here so devices appear only once the bitmaps
                // exist. bluetoothSetup must come first, because it sets mBluetoothAdapter and
                // resets the lists that addPairedDevices fills.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoader();
                        bluetoothSetup();
                        addPairedDevices();
                    }
                });

                // Elapsed milliseconds since startDate, which the thread reset when it began.
                Log.e("PRINTER", "Total time to generate image = " + String.valueOf(new Date().getTime() - startDate.getTime()));
            }
        });
        thread.start();
    }

    /**
     * Sums SellableQuantity over the list. The cast truncates after each addition, so fractional
     * quantities such as 2.7 and 1.6 give 3, not 4; a null list throws NullPointerException.
     */
    private int getSelleableQTY(ArrayList<VanLoadDO> vecOrdProduct) {
        int Qty = 0;
        Iterator<VanLoadDO> itr = vecOrdProduct.iterator();
        while (itr.hasNext()) {
            VanLoadDO vanLoadDO = itr.next();
            Qty = (int) (Qty + vanLoadDO.SellableQuantity);
        }
        return Qty;
    }


    /**
     * Looks up views inside llPrintConector, so the layout must already be inflated.
     */
    public void initControls() {
        btAddrBox = (EditText) llPrintConector.findViewById(R.id.EditTextAddressBT);
        connectButton = (Button) llPrintConector.findViewById(R.id.ButtonConnectBT);
        searchButton = (Button) llPrintConector.findViewById(R.id.ButtonSearchBT);
        btnReprint = (Button) llPrintConector.findViewById(R.id.btnReprint);
        btnFinish = (Button) llPrintConector.findViewById(R.id.btnFinish);
        btnClose = (Button) llPrintConector.findViewById(R.id.btnClose);
        list = (ListView) llPrintConector.findViewById(R.id.ListView01);
    }

    /**
     * Resets the device lists, fetches the port and the adapter, and asks the user to turn
     * Bluetooth on if it is off; it returns without waiting for that answer.
     */
    private void bluetoothSetup() {

        // Starts a fresh device vector and empties the adapter with it, so positions stay
        // aligned.
        clearBtDevData();
        adapter.clear();
        // Singleton port; onDestroy disconnects it.
        bluetoothPort = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // If the adapter is null, then Bluetooth is not supported
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Lists bonded devices without a scan. With Bluetooth off the platform returns an empty set,
     * so nothing is listed.
     */
    private void addPairedDevices() {
        if (mBluetoothAdapter == null) {
            return;
        }
        if (remoteDevices == null) {
            clearBtDevData();
        }
        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // String.valueOf turns a null name into "null" before trim, so an unnamed device does not
        // throw here; the address is trimmed directly.
        for (BluetoothDevice device : pairedDevices) {
            remoteDevices.add(device);
            adapter.add(String.valueOf(device.getName()).trim() + "\n[" + device.getAddress().trim() + "] [Paired]");
        }
    }

    /**
     * Replaces the vector rather than clearing it; callers clear the adapter themselves when the
     * rows must stay aligned.
     */
    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }

    /**
     * Back button press event.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // Ensures that the Bluetooth port gets closed no matter what
    @Override
    protected void onDestroy() {
        // Closes both the PrintLibrary connection and the BluetoothPort, logging either failure,
        // then removes the three receivers registered in initialize before super.onDestroy.
        try {
            disconnect();
            if (bluetoothPort != null) {
                bluetoothPort.disconnect();
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        unregisterReceiver(searchFinish);
        unregisterReceiver(searchStart);
        unregisterReceiver(discoveryResult);
        super.onDestroy();
    }

    /**
     * Runs the connection on a new thread, since connect blocks while the link opens. The thread
     * has its own Looper because printSlip creates a Handler on the calling thread.
     */
    private void btConn() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // Gives this worker thread a message queue, so the Handler in printSlip can attach
                // to it.
                Looper.prepare();
                doConnection();
                // Stops the loop 100 ms on, after the runnable that printSlip posts with the
                // same delay.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Looper.myLooper().quit();
                    }
                }, 100);
                Looper.loop();
                Looper.myLooper().quit();
            }
        });
        t.start();
    }

    /**
     * Connects when the PrintLibrary singleton reports no connection, and connect prints on
     * success; otherwise it prints right away.
     */
    private void doConnection() {
        // If not connected, connect, otherwise print
        if (!PrintLibrary.getPrinterZebraSingleton().isConnected()) {
            connect();
        } else {
            printSlip();
        }
    }

    /**
     * After a successful connection the screen switches from searching to Reprint and Finish.
     */
    private void setConnectionButtonText() {
        runOnUiThread(new Runnable() {
            public void run() {
                btnReprint.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Must run after a device is tapped, since it reads btDev. Any exception while opening the
     * link is logged and followed by disconnect, and the isConnected check below then takes the
     * failure branch.
     */
    public void connect() {
        bluetoothAddress = btDev.getAddress();
        PrintLibrary.getPrinterZebraSingleton().setMacAddress(bluetoothAddress);
        try {
            // Opens the link to the MAC address set above and stores the connection object in the
            // library globals.
            ZebraPrinterConnection conn = PrintLibrary.getPrinterZebraSingleton().doConnection();
            PrintLibrary.getGlobals().setZebraPrinterConnection(conn);
        } catch (Exception e) {
            hideLoader();
            Log.d(TAG, "" + e.getMessage());
            disconnect();
        }
        if (PrintLibrary.getPrinterZebraSingleton().isConnected()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    connectButton.setText(getResources().getString(R.string.dev_disconn_btn));
                }
            });
            // The library's current printer record gets the same MAC address.
            currentPrinter = GlobalesCustom.getCurrentPrinter();
            currentPrinter.setMacAddress(bluetoothAddress);
            // Marks the connection as made, which enables the Reprint button.
            status = true;
            setConnectionButtonText();
            // Printing starts right away from this same thread.
            printSlip();
        } else {
            hideLoader();
            runOnUiThread(new Runnable() {
                public void run() {
                    showCustomDialog(context, getResources().getString(R.string.bt_conn_fail_msg), getResources().getString(R.string.dev_check_msg), getString(R.string.OK), "", "Print Invoices", true);
                }
            });
        }
    }

    /**
     * Clears currentPrinter and closes the PrintLibrary connection, only logging a failure; it
     * also hides the loader, because connect calls it on failure.
     */
    public void disconnect() {
        currentPrinter = null;
        try {
            hideLoader();
            PrintLibrary.getPrinterZebraSingleton().disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * The Handler binds to the calling thread's Looper, so this must run on a Looper thread such
     * as the one btConn creates. After 100 ms the posted runnable shows the printing loader and
     * hands the sending to another thread, which keeps the loader up one more second and then
     * hides it.
     */
    private void printSlip() {

        new Handler().postDelayed(new Runnable() {

            public void run() {
                // Runs on the btConn thread's Looper; the sending moves to another thread, so that
                // Looper can quit on schedule.
                showLoader(context.getString(R.string.Printing) + "");

                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Holding PRINTER_LOCK keeps two print threads, for example a Reprint tap
                        // during a running job, from interleaving their bitmaps on the printer.
                        synchronized (PRINTER_LOCK) {
                            switch (CALLFROM) {
                                case PRINT_SALES:
                                    hideLoader();
                                    showLoader(context.getString(R.string.Printing) + "");
                                    if (bmpOrders != null) {
                                        zprinterUtilsYaumi.print(bmpOrders);
                                    }
                                    // Called even when no order bitmap was rendered; this is what
                                    // makes the next PRINT_SALES load choose the Reprint marker.
                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
                                    break;

                                // The order slip is sent first and the receipt second, so they
                                // come out in that order.
                                case PRINT_SALES_AND_PAYMENT:
                                    isVertical = true;
                                    if (bmpOrders != null) {
                                        zprinterUtilsYaumi.print(bmpOrders);
                                    }
                                    if (bmpPayment != null) {
                                        zprinterUtilsYaumi.print(bmpPayment);
                                    }
                                    break;

                                case PRINT_EOT_SUMMARY:
                                    hideLoader();
                                    showLoader(context.getString(R.string.Printing) + "");
                                    if (bmpOrders != null) {
                                        zprinterUtilsYaumi.print(bmpOrders);
                                    }
                                    break;

                                case PAYMENT_RECEIPT:
                                    if (bmpPayment != null) {
                                        zprinterUtilsYaumi.print(bmpPayment);
                                    }
                                    break;

                                case PRINT_SALES_SUMMARY:
                                    if (bmpSalesSummaryRep != null) {
                                        zprinterUtilsYaumi.print(bmpSalesSummaryRep);
                                    }
                                    break;

                                case PRINT_ROUTE_SUMMARY:
                                    isVertical = true;
                                    if (bmpRouteSummary != null) {
                                        zprinterUtilsYaumi.print(bmpRouteSummary);
                                    }
                                    break;

                                case PAYMENT_SUMMARY:
                                    isVertical = true;
                                    if (bmpPaymentSummary != null) {
                                        zprinterUtilsYaumi.print(bmpPaymentSummary);
                                    }
                                    break;

                                case PRINT_VERIFY_INVENTOTY:
                                    isVertical = true;
                                    if (bmpVanStock != null) {
                                        zprinterUtilsYaumi.print(bmpVanStock);
                                    }
                                    break;

                                case PRINT_STOCK_MOVEMENT_DETAILS:
                                    isVertical = true;
                                    if (bmpVanStock != null) {
                                        zprinterUtilsYaumi.print(bmpVanStock);
                                    }
                                    break;

                                case PAYMENT_RECEIPT1:
                                    if (bmpSingleReceipt != null) {
                                        zprinterUtilsYaumi.print(bmpSingleReceipt);
                                    }
                                    break;

                                // Delegates to printOtherReports, which sends each selected
                                // report.
                                case PRINT_ALL_REPORTS:
                                    printOtherReports();
                                    break;

                                case PRINT_INVENTORY:
                                    isVertical = true;
                                    if (bmpVanStock != null) {
                                        zprinterUtilsYaumi.print(bmpVanStock);
                                    }
                                    break;

                                case PRINT_NON_SALEABLE_INVENTORY:
                                    isVertical = true;
                                    if (bmpVanStock != null) {
                                        zprinterUtilsYaumi.print(bmpVanStock);
                                    }
                                    break;

                                case PRINT_RECONCILATION:
                                    if (bmpCashReconcilation != null) {
                                        zprinterUtilsYaumi.print(bmpCashReconcilation);
                                    }
                                    break;

                                // Both return types share bmpBADReturn, because PRINT_GOOD_RETURN
                                // renders into it.
                                case PRINT_GOOD_RETURN:
                                case PRINT_BAD_RETURN:
                                    if (bmpBADReturn != null) {
                                        zprinterUtilsYaumi.print(bmpBADReturn);
                                    }
                                    break;
                                // Any other CALLFROM value prints nothing.
                                default:
                                    printdata = "";
                                    break;
                            }
                        }
                        try {
                            // Keeps the printing loader visible for one second after the last
                            // bitmap is sent.
                            Thread.sleep(1*1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideLoader();
                            }
                        });
                    }
                });
                thread.start();
            }
        }, 100);
    }

    /**
     * Good-return report bitmap; only the PRINT_ALL_REPORTS path fills it, and only
     * printOtherReports prints it.
     */
    private Bitmap bmpgudReturn;

    /**
     * Each report is sent at most once per call. Its flag is cleared right after the first pass,
     * so the remaining count passes of the loop send nothing. The flags are restored afterwards,
     * so a later call such as Reprint sends the same reports again.
     */
    private void printOtherReports() {
        // Snapshot of the flags, taken before the loop clears them.
        final boolean printSales = PrintSales, printRoute = PrintRoute, printCash = PrintCash,
                badReturn = BadReturn, gudReturns = GudReturns, printCollections = paymentSummary;
        // Passes run from 0 to count inclusive: count 2 gives three passes, and count 0 still
        // gives one. Within a pass the order is sales, route, cash, bad returns, good returns,
        // then collections.
        for (int i = 0; i <= count; i++) {
            if (PrintSales) {
                if (bmpSalesSummaryRep != null) {
                    zprinterUtilsYaumi.print(bmpSalesSummaryRep);
                }
                // Cleared even when the bitmap is null, so a missing report is not retried on
                // later passes.
                PrintSales = false;
            }

            if (PrintRoute) {
                if (bmpRouteSummary != null) {
                    zprinterUtilsYaumi.print(bmpRouteSummary);
                }
                PrintRoute = false;
            }

            if (PrintCash) {
                //Cash Reconcilation Report.
                if (bmpCashReconcilation != null) {
                    zprinterUtilsYaumi.print(bmpCashReconcilation);
                }
                PrintCash = false;
            }

            if (BadReturn) {
                if (bmpBADReturn != null) {
                    zprinterUtilsYaumi.print(bmpBADReturn);
                }
                BadReturn = false;
            }

            if (GudReturns) {
                if (bmpgudReturn != null) {
                    zprinterUtilsYaumi.print(bmpgudReturn);
                }
                GudReturns = false;
            }

            if (paymentSummary) {
                if (bmpPaymentSummary != null) {
                    zprinterUtilsYaumi.print(bmpPaymentSummary);
                }
                paymentSummary = false;
            }
        }
        PrintSales = printSales;
        PrintRoute = printRoute;
        PrintCash = printCash;
        BadReturn = badReturn;
        GudReturns = gudReturns;
        paymentSummary = printCollections;
    }
}
