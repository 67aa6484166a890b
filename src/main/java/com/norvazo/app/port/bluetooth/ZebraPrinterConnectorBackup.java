/*
 * Builds report images for a print kind chosen by the caller, then sends them to a Zebra printer
 * picked from a Bluetooth device list, or shares one image instead. initialize reads the CALLFROM
 * kind and the intent extras that kind needs. A background thread then queries the data-access
 * classes and renders the results into bitmap fields through a ZebraPrintUtilsYaumiBackup
 * instance. After that, the UI thread lists the paired devices, and discovery receivers append any
 * found devices in step with the device vector. A tap on a device starts a Looper thread that
 * connects through the PrintLibrary singleton if needed and then calls printSlip. printSlip prints
 * the bitmaps for CALLFROM on a further thread under a shared lock, so CALLFROM and the bitmap
 * fields are the state that links loading to printing.
 */
package com.norvazo.app.port.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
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
import java.util.Vector;

/**
 * Lists currently paired Bluetooth devices and scans for new devices, which
 * are listed below the paired devices. Clicking any of the devices in the list
 * connects to that Zebra printer and prints the report image prepared for the
 * calling screen.
 */

public class ZebraPrinterConnectorBackup extends BaseActivity {

    /**
     * Private static varibles
     */
    private static final String PRINTER_LOCK = "PRINTER_LOCK";
    /**
     * Built once when the class loads, from the external storage root plus a //temp suffix;
     * fileName below extends it with //BTPrinter.
     */
    private static final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
    private static final String fileName = dir + "//BTPrinter";
    private static final String TAG = "BluetoothConnectMenu";
    /**
     * Request code sent with the system prompt that bluetoothSetup raises when the adapter is
     * turned off.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    /**
     * Private varibles
     */
    private Vector<BluetoothDevice> remoteDevices;
    /**
     * Device last tapped in the list. connect reads its address, so a later Reprint reconnects to
     * this same device; it must be set before connect runs.
     */
    private BluetoothDevice btDev;
    /**
     * Rows of this adapter and entries of remoteDevices are added in pairs, so row n names
     * remoteDevices.elementAt(n). Any code that adds to or clears one must do the same to the
     * other, or a tap connects to the wrong device.
     */
    ArrayAdapter<String> adapter;
    private Button searchButton;
    private EditText btAddrBox;
    private ListView list;
    private BluetoothAdapter mBluetoothAdapter;
    private Button connectButton;
    /**
     * Obtained in bluetoothSetup, so it stays null on the share path; onDestroy checks for that
     * before disconnecting it.
     */
    private BluetoothPort bluetoothPort;
    private String bluetoothAddress;

    /**
     * Public varibles
     */
    public static ArrayList<VanLoadDO> vecsFullVanProduct;

    /**
     * Set to this activity in initialize; the worker threads use it for strings and loaders.
     */
    private Context context;

    public LoadRequestDO loadRequestDO;
    private TrxHeaderDO trxHeaderDO;
    private AssetDO AssetDco;
    private BroadcastReceiver discoveryResult, searchFinish, searchStart;
    private JourneyPlanDO mallsDetails;
    private Button btnClose;
    private VerifyRequestDO verifyRequestDO;
    /**
     * Print kind read from the CALLFROM extra. The same value picks which extras are read, which
     * images are built while loading and which are sent in printSlip.
     */
    private CONSTANTOBJ CALLFROM;
    /**
     * Each image stays null until the loading thread builds it, and printSlip skips any image that
     * is still null.
     */
    private Bitmap bmpSalesSummaryRep, bmpPayment, bmpPaymentSummary, bmpVanStock, bmpOrders, bmpSingleReceipt, bmpgudReturn, bmpBADReturn, bmpAccountRec;
    private boolean isCollected, isUnload;
    private ArrayList<PendingInvicesDO> arrInvoiceNumbers;
    private ArrayList<PendingInvicesDO> vecPendingInvoices;
    private ArrayList<PaymentHeaderDO> arrPaymentDO;
    private ArrayList<PaymentHeaderDO> vecPaymentHeaderDO;
    private Bitmap bmpRouteSummary;
    private Bitmap bmpCashReconcilation;
    private String from = "", from1 = "";
    /**
     * Report selections for PRINT_ALL_REPORTS. printOtherReports clears each one as it prints and
     * restores them all afterwards.
     */
    private boolean PrintSales, PrintRoute, PrintCash, BadReturn, GudReturns, paymentSummary;
    /**
     * Read from the COUNT extra; printOtherReports makes count + 1 passes.
     */
    private int count;
    String userSiteId;
    private String movementId = "", movementType = "0", movementStatus = "";
    private Vector<Object> vecObjects = new Vector<Object>();
    private int printCreditStatus = 0;
    private boolean isCustomerCopy = false;
    private String Sumoftotalgoodsold;
    private ArrayList<JourneyPlanDO> arrayListEvent;
    private String fromDate, toDate;
    /**
     * Filter options for PAYMENT_SUMMARY. A missing key reads as false.
     */
    private boolean isSingleMode, isCashSelected, isCustomerSummary;
    private String customerId = "";
    public ArrayList<VanLoadDO> vecOrdProduct;
    private double leftoverPcinvan;
    private double beginningInventory;
    private String gatePassLoadRoute = "";
    private String currentSold = "";
    private Button btnReprint;
    private Button btnFinish;
    public ArrayList<VanLoadDO> vecNonSaleableProduct;
    /**
     * Filled by getShortageInvoiceValue and passed to the route summary, cash reconciliation and
     * payment summary steps.
     */
    private String[] shortageinvoicevalue;
    private String currentUnload = "";
    private String replacementValue = "";
    private String focValue = "";
    private String stockVarienceCash = "";
    private String vanUnload = "";
    private String stockVarienceRoute = "";
    private String totalCashNdCheque = "";
    public ArrayList<RouteDailyLoadDO> vecOrdProduct1;
    private String totalCash = "";
    private String totalCheque = "";
    private String totalSettlementAmount = "";
    /**
     * Two-slot defaults that getDetailforGC and getDetailforTC replace before the cash
     * reconciliation render.
     */
    private double[] sGC = new double[2];
    private double[] sTC = new double[2];
    private String totalSales;
    private String totalDiscount;
    private double totalCashSaleONTC;
    private double totalCashcheque;
    Vector<TrxDetailsDO> vecTrxDetailsDO;
    private Vector<TrxDetailsDO> vecTrxDetailsDOforGret;
    private HashMap<Integer, Vector<SecurityChequeDetailDO>> hmCreditApproval;
    private HashMap<String, Customer_InvoiceDO> hmChequeDetails;
    private HashMap<String, Customer_InvoiceDO> hmCashDetails;
    int middlay = 0;
    private Vector<TrxHeaderDO> vecTrxHeaderDo = new Vector<TrxHeaderDO>();
    private Vector<PaymentHeaderDO> vecPayHeaderDo = new Vector<PaymentHeaderDO>();
    private double totalAmnt = 0;
    Date startDate = new Date();
    private Vector<TrxHeaderDO> vecOrderList;
    private ArrayList<TradeLicenceDetailDO> vectradeLicenceDetailDOs;
    private PaymentHeaderDO objPaymentDO;
    private String strReceiptNo = "";
    private LinearLayout llPrintConector;
    private double totalQtyLoaded = 0;
    private String PaymentMethod = "";
    private TrxLogHeaders trxLogHeaders;
    private TrxLogHeaders trxMonthDetails;
    private LinearLayout llOrderPreview;
    private String defaultCurrency = "";
    /**
     * Only a successful connect sets this, to true. Until then the Reprint button does nothing.
     */
    private boolean status = false;
    private String BeginnigInventory = "";
    private boolean isOverDue;
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private boolean isBrand;
    /**
     * Copy type passed to the order and receipt renders. It defaults to 1 and is overwritten by
     * the PRINTCOPYTYPE or print_type extra.
     */
    private int PRINT_TYPE = 1;
    /**
     * Marker text given to the order and receipt renders. The Reprint button sets it, and
     * PRINT_SALES loading derives it from the stored print count.
     */
    private String printMarker = "";
    private boolean isPreview = false;
    private String userMobileNumber = "";
    private String userVehicleNumber = "N/A";
    String printdata = "";
    Vector<Customer_InvoiceDO> vecCollection;
    private Vector<Customer_InvoiceDO> vecCustInvoice;
    /**
     * Comes from the print_action extra. When true, loading ends in shareImage instead of the
     * Bluetooth list.
     */
    boolean isShare = false;
    private String stockVarienceRouteNew = "";
    private HashMap<String, Float> hmUomFactors;
    private String gatePassLoadCash = "";
    private String accountsreceivableCollections = "";
    private String selectedDate;
    private String movementdate;
    boolean isVertical = false;
    Object[] uomDetailsArray;
    private HPPrinterUtils printerUtils;
    private ZebraPrintUtils zprinterUtils;
    /**
     * Renders every report bitmap and later sends each one to the printer through print. It is
     * created first in initialize, from the currency preference and the decimal setting.
     */
    private ZebraPrintUtilsYaumiBackup zprinterUtilsYaumi;
    private boolean isFromPendingInvoice = false;
    private int isMTD = 0;

    private boolean isToConsiderEOT=false;

    /**
     * Runs the screen setup in a fixed order: inflate the layout and bind the controls, wire the
     * listeners and the three discovery receivers, read the extras for CALLFROM, then start the
     * loading thread. The receivers registered here are unregistered in onDestroy, so each
     * registration must stay paired with one unregister there.
     */
    @Override
    public void initialize() {
        // Set again inside the loading thread, so the logged total covers only image generation.
        startDate = new Date();
        zprinterUtilsYaumi=new ZebraPrintUtilsYaumiBackup(ZebraPrinterConnectorBackup.this, defaultCurrency, preference.getStringFromPreference("Currency_Code", ""), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND);
        // The layout must be inflated before initControls, which looks up every control inside it.
        llPrintConector = (LinearLayout) (getLayoutInflater()).inflate(R.layout.bluetooth_menu, null);
        llBody.addView(llPrintConector, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        initControls();
        // Each row uses the bluetooth_cell layout and shows one device string.
        adapter = new ArrayAdapter<String>(this, R.layout.bluetooth_cell);
        list.setAdapter(adapter);
        context = this;
        // The CALLFROM extra is required. With no extras at all, getExtras returns null; with the
        // key missing, the switch below throws on the null value.
        CALLFROM = (CONSTANTOBJ) this.getIntent().getExtras().get("CALLFROM");
        // The manual address box and connect button are hidden. Connecting starts from a list tap,
        // which still writes the address into the hidden box.
        btAddrBox.setVisibility(View.GONE);
        connectButton.setVisibility(View.GONE);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Finish closes the screen; onDestroy then disconnects the printer and unregisters the
        // receivers.
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnReprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reprint sends the images already built, because loading does not run again.
                // status keeps this inert until a first connect has succeeded.
                printMarker = "Reprint";
                if (status) {
                    try {
                        btConn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Toggles the link: it connects when the port reports no connection and disconnects
        // otherwise. The button is hidden above.
        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!bluetoothPort.isConnected()) {
                    try {
                        btConn();
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, e.getMessage(), e);
                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }
                } else {
                    disconnect();
                }
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is fetched here as well, because a search can start before
                // bluetoothSetup has run. On a device without Bluetooth it stays null and the tap
                // is ignored.
                if (mBluetoothAdapter == null) {
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                if (mBluetoothAdapter == null) {
                    return;
                }
                // One button both starts and stops discovery. Starting clears the device vector
                // and every list row, paired entries included, so only devices that discovery
                // reports appear afterwards.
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
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // The loader stays up until connect hides it on failure or the print thread hides
                // it when it is done.
                showLoader(context.getString(R.string.Connect1));
                // The row position indexes remoteDevices directly, because rows and devices are
                // always added together.
                btDev = remoteDevices.elementAt(position);
                try {
                    // Discovery is stopped before connecting so the scan does not keep running
                    // alongside the link; the searchFinish receiver then re-enables the controls.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    btAddrBox.setText(btDev.getAddress());
                    // btConn does the connecting and printing on its own thread, so this handler
                    // returns at once.
                    btConn();
                } catch (Exception e) {
                }
            }
        });
        // Handles each ACTION_FOUND broadcast. The device vector is created on first use, and each
        // device is appended to it and to the list in the same step, which keeps positions
        // aligned. Bonded devices get a [Paired] tag, and a device with no name shows the text
        // null because the name is concatenated as is.
        discoveryResult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String remoteDeviceString = null;
                if (remoteDevices == null) {
                    clearBtDevData();
                }
                // A broadcast without a device extra adds nothing.
                BluetoothDevice remoteDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (remoteDevice != null) {
                    if (remoteDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
                        remoteDeviceString = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "]";
                    } else {
                        remoteDeviceString = remoteDevice.getName() + "\n[" + remoteDevice.getAddress() + "] [Paired]";
                    }
                    remoteDevices.add(remoteDevice);
                    adapter.add(remoteDeviceString);
                }
            }
        };
        this.registerReceiver(discoveryResult, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // While discovery runs, the address box and connect button are disabled and the search
        // button shows its stop label; searchFinish reverses all three.
        searchStart = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(false);
                btAddrBox.setEnabled(false);
                searchButton.setText(getResources().getString(R.string.bt_stop_search_btn));
            }
        };
        this.registerReceiver(searchStart, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        searchFinish = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(true);
                btAddrBox.setEnabled(true);
                searchButton.setText(getResources().getString(R.string.bt_search_btn));
            }
        };
        this.registerReceiver(searchFinish, new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Reads the extras each print kind needs. PRINT_SALES_SUMMARY, PRINT_PAYMENT_SUMMARY,
        // PRINT_ROUTE_SUMMARY, PRINT_RECONCILATION, the inventory kinds and the return kinds have
        // no case here, because loading gets all their data from the data-access classes.
        switch (CALLFROM) {
            case PRINT_SALES:
                // trxHeaderDO is required for PRINT_SALES, since loading reads its clientCode and
                // trxCode. The mallsDetails read here is replaced during loading by a lookup on
                // clientCode.
                mallsDetails = (JourneyPlanDO) this.getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) this.getIntent().getExtras().getSerializable("trxHeaderDO");
                printMarker = "";
                if (getIntent().hasExtra("isPreview"))
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                if (getIntent().hasExtra("print_action"))
                    isShare = getIntent().getExtras().getBoolean("print_action");
                // The str extra sets printMarker here, but PRINT_SALES loading then overwrites it
                // from the stored print count.
                if (getIntent().hasExtra("str"))
                    printMarker = getIntent().getExtras().getString("str");
                if (getIntent().hasExtra("from"))
                    from = getIntent().getExtras().getString("from");
                if (getIntent().hasExtra("isCustomerCopy"))
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                if (getIntent().hasExtra("PRINTCOPYTYPE"))
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                // The capital-F From extra is kept apart from from and reaches printOrderDetails
                // as from1.
                if (getIntent().hasExtra("From"))
                    from1 = getIntent().getExtras().getString("From");
                break;

            // Reads the same order options as PRINT_SALES plus the payment extras, because this
            // kind builds both an order image and a payment image.
            case PRINT_SALES_AND_PAYMENT:
                mallsDetails = (JourneyPlanDO) this.getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) this.getIntent().getExtras().getSerializable("trxHeaderDO");
                printMarker = "";
                if (getIntent().hasExtra("isPreview"))
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                if (getIntent().hasExtra("print_action"))
                    isShare = getIntent().getExtras().getBoolean("print_action");
                if (getIntent().hasExtra("str"))
                    printMarker = getIntent().getExtras().getString("str");
                if (getIntent().hasExtra("from"))
                    from = getIntent().getExtras().getString("from");
                if (getIntent().hasExtra("isCustomerCopy"))
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                if (getIntent().hasExtra("PRINTCOPYTYPE"))
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
                if (getIntent().hasExtra("vecPaymentHeaderDO"))
                    vecPaymentHeaderDO = ((ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO"));
                // print_type is read after PRINTCOPYTYPE, so it wins when both are present.
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                // printMarker is emptied after the str extra was read, so both images for this
                // kind are rendered with an empty marker.
                printMarker = "";


                break;
            // Reads only the preview, marker, from, copy and copy-type options.
            case PRINT_EOT_SUMMARY:
                printMarker = "";
                if (getIntent().hasExtra("isPreview"))
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                if (getIntent().hasExtra("str"))
                    printMarker = getIntent().getExtras().getString("str");
                if (getIntent().hasExtra("from"))
                    from = getIntent().getExtras().getString("from");
                if (getIntent().hasExtra("isCustomerCopy"))
                    isCustomerCopy = getIntent().getExtras().getBoolean("isCustomerCopy");
                if (getIntent().hasExtra("PRINTCOPYTYPE"))
                    PRINT_TYPE = getIntent().getExtras().getInt("PRINTCOPYTYPE");
                break;

            // get and getString return null for a missing paymentHeaderDO or PaymentMethod.
            // Loading checks objPaymentDO for null before it looks up the customer.
            case PAYMENT_RECEIPT:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");
                PaymentMethod = getIntent().getExtras().getString("PaymentMethod");
                if (getIntent().hasExtra("print_action"))
                    isShare = getIntent().getExtras().getBoolean("print_action");
                if (getIntent().hasExtra("vecPaymentHeaderDO"))
                    vecPaymentHeaderDO = ((ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO"));
                if (getIntent().hasExtra("print_type"))
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                if (getIntent().hasExtra("str"))
                    printMarker = getIntent().getExtras().getString("str");
                break;
            case PAYMENT_SUMMARY:

                // The caller supplies the date range and filter flags; loading passes them
                // unchanged to getPaymentSummaryForPrint.
                fromDate = this.getIntent().getExtras().getString("fromDate");
                toDate = this.getIntent().getExtras().getString("toDate");
                isSingleMode = (this.getIntent().getExtras().getBoolean("isSingleMode"));
                isCashSelected = this.getIntent().getExtras().getBoolean("isCashSelected");
                isCustomerSummary = this.getIntent().getExtras().getBoolean("isCustomerSummary");
                customerId = this.getIntent().getExtras().getString("customerId");

                break;
            case PRINT_VERIFY_INVENTOTY:
                // movementId picks the load whose items loading fetches for verification.
                movementId = this.getIntent().getExtras().getString("movementId");
                isUnload = this.getIntent().getExtras().getBoolean("isUnload");
                isCollected = this.getIntent().getExtras().getBoolean("isCollected");
                break;

            case PRINT_STOCK_MOVEMENT_DETAILS:
                // movementType keeps its default 0 unless movementType1 is given. The date extra
                // is raw text that loading formats before rendering.
                movementId = this.getIntent().getExtras().getString("movementId");
                if (this.getIntent().hasExtra("movementType1"))
                    movementType = this.getIntent().getExtras().getString("movementType1");
                if (this.getIntent().hasExtra("movementStatus"))
                    movementStatus = this.getIntent().getExtras().getString("movementStatus");

                movementdate = this.getIntent().getExtras().getString("date");

                break;
            case PAYMENT_RECEIPT1:
                // arrlist must hold at least one payment, because loading reads the site of its
                // first entry.
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable("arrInvoiceNumbers");
                strReceiptNo = this.getIntent().getExtras().getString("strReceiptNo");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                arrPaymentDO = ((ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("arrlist"));
                if (getIntent().hasExtra("str"))
                    printMarker = getIntent().getExtras().getString("str");
                break;

            case PRINT_ALL_REPORTS:
                // Each report flag comes from its own extra; COUNT sets how many passes
                // printOtherReports makes.
                PrintSales = this.getIntent().getExtras().getBoolean("PrintSales");
                PrintRoute = this.getIntent().getExtras().getBoolean("PrintRoute");
                PrintCash = this.getIntent().getExtras().getBoolean("PrintCash");
                BadReturn = this.getIntent().getExtras().getBoolean("BadReturn");
                GudReturns = this.getIntent().getExtras().getBoolean("GudReturns");
                paymentSummary = this.getIntent().getExtras().getBoolean("paymentSummary");
                count = this.getIntent().getExtras().getInt("COUNT");

                // The payment summary range starts as today through today. Loading moves the start
                // back to the trip date when that date is different.
                if (paymentSummary) {
                    fromDate = CalendarUtils.getCurrentDateCollections();
                    toDate = CalendarUtils.getCurrentDateCollections();
                }
                break;
        }
        // Loading runs off the UI thread because every report needs data-access queries and bitmap
        // rendering. The thread fills the bitmap fields for CALLFROM, looks up user details, and
        // then either shares an image or returns to the UI thread to list devices.
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDate = new Date();
                showLoader(context.getString(R.string.loading));
                // The sales-org print setting is copied into preferences and committed before any
                // image is rendered.
                String salesorg = SettingsOrgDA.getSettingValueStringByName(SettingsDO.get_SALES_ORG_PRINT());
                preference.saveStringInPreference(Preference.SALES_ORG_NAME, salesorg);
                preference.commitPreference();

                switch (CALLFROM) {
                    case PRINT_SALES:
                        String storeNameEng = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                        String storeNameArabic = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
                        // The customer record is looked up again by the transaction's clientCode,
                        // which replaces any mallsDetails extra.
                        mallsDetails = (new CustomerDetailsDA()).getCustometBySiteId(trxHeaderDO.clientCode);
                        int numberOfPrintings = (new OrderDA()).checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                        // A stored count of 0 renders with an empty marker and any other count
                        // renders with Reprint, so a count of 2 gives Reprint. This overrides the
                        // str extra.
                        if (numberOfPrintings == 0) {
                            printMarker = "";
                        } else {
                            printMarker = "Reprint";
                        }
                        // from1 carries the From extra, and the office address lines in both
                        // languages come from settings.
                        bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, printMarker, isPreview, PRINT_TYPE, defaultCurrency, from1, storeNameEng, storeNameArabic);

                        break;
                    case PRINT_SALES_AND_PAYMENT:
                        mallsDetails = (new CustomerDetailsDA()).getCustometBySiteId(trxHeaderDO.clientCode);
                        trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());

                        String storeNameEng1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                        String storeNameArabic1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");
                        bmpOrders = zprinterUtilsYaumi.printOrderDetails(mallsDetails, trxHeaderDO, printMarker, isPreview, PRINT_TYPE, defaultCurrency, "",storeNameEng1,storeNameArabic1);

                        // The order image is already built, so switching mallsDetails to the
                        // payment's customer here affects only the payment image.
                        if (objPaymentDO != null) {
                            mallsDetails = (new CustomerDetailsDA()).getCustometBySiteId(objPaymentDO.siteId);
                        }
                        // The payment image is built only when no vecPaymentHeaderDO list came in.
                        // With a list, only a log line is written and bmpPayment stays null, so
                        // printSlip prints the order alone.
                        if (vecPaymentHeaderDO == null) {
                            Log.d("Line-","680");
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails,objPaymentDO,arrInvoiceNumbers,strReceiptNo,printMarker,PRINT_TYPE,defaultCurrency);
                        } else {
                            Log.d("Line-","685");
                        }
                        break;
                    case PRINT_VERIFY_INVENTOTY:
                        // The UOM factors are loaded first because the item query for movementId
                        // takes them as input.
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        vecOrdProduct = (new InventoryDA()).getAllItemToVerifyByLoadIdPrint(movementId, hmUomFactor);
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecOrdProduct, CONSTANTOBJ.PRINT_INVENTORY, false, "", hmUomFactor, movementType, defaultCurrency, "");
                        break;
                    case PRINT_SALES_SUMMARY:
                        // Trip sales headers and payment headers are combined into one summary
                        // image; totalAmnt is still its initial 0 here.
                        vecTrxHeaderDo = (new OrderDA()).getSalesSummary();
                        vecPayHeaderDo = (new PaymentDetailDA()).getPaymentSummary();
                        bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo, vecPayHeaderDo, totalAmnt);
                        break;
                    // Covers the trip's collections with no customer or cash filters, and passes
                    // false as the last argument where PRINT_ALL_REPORTS passes true. It builds
                    // bmpPaymentSummary, which printSlip does not send for this kind.
                    case PRINT_PAYMENT_SUMMARY: {
                        vecCustInvoice = new Vector<Customer_InvoiceDO>();
                        String startD = (new OrderDA()).getTripDate();
                        // Only the part before the first 'T', the date of a date-time value, is
                        // used. The range runs from the trip's date to today. getTripDate must
                        // not return null.
                        String[] stringsDate = startD.split("T");
                        fromDate = stringsDate[0];
                        toDate = CalendarUtils.getCurrentDateCollections();
                        vecCustInvoice = (new PaymentSummeryDA()).getPaymentSummaryForPrint(fromDate, toDate, false, false, false, "", false);
                        shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                        bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate, toDate, isSingleMode, isCashSelected, strPreviouslySelectedOption);
                        break;
                    }
                    case PRINT_RECONCILATION: {
                        // Gathers inventory, load, sale, return and cash figures for one
                        // reconciliation image. Several of them are text values that StringUtils
                        // parses.
                        String user_id = preference.getStringFromPreference(Preference.USER_ID, "");
                        double returns = (new OrderDA()).getReturns();
                        leftoverPcinvan = (new InventoryDA()).getInventoryValue();
                        beginningInventory = (new JourneyPlanDA()).getBeginningInventory();
                        gatePassLoadRoute = (new RouteSummaryDA()).getGatePassLoad();
                        currentSold = (new RouteSummaryDA()).getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        // Unload is (beginning inventory + gate pass load) - (sold + leftover in
                        // van) + returns, turned into text. For example, 100 + 50 - (30 + 40) + 5
                        // gives 85.0, written with a decimal point because the sum is a double.
                        currentUnload = ((beginningInventory+StringUtils.getFloat(gatePassLoadRoute))-(StringUtils.getFloat(currentSold) + leftoverPcinvan)) + returns + "";
                        replacementValue = (new CashReconcilationDA()).getReplacementValue();
                        focValue = (new CashReconcilationDA()).getFOCValue();
                        stockVarienceCash = (new CashReconcilationDA()).getStockVarience();
                        vanUnload = (new CashReconcilationDA()).getVanUnload();
                        totalCashNdCheque = (new RouteSummaryDA()).getTotalCashNDCheque();
                        shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                        // Both queries take the user id from preferences; an empty id is passed
                        // through when none is stored.
                        sGC = (new OrderDA()).getDetailforGC(user_id);
                        sTC = (new OrderDA()).getDetailforTC(user_id);
                        totalCashSaleONTC = (new PaymentDetailDA()).getTotalCashPaid();
                        Sumoftotalgoodsold = (new OrderDA()).getTotalSaleAmount(user_id);
                        // The value is read as sales and discount joined by a comma, and the split
                        // needs both parts: 1200.5,30 gives totalSales 1200.5 and totalDiscount
                        // 30. A value with no comma makes splitval[1] throw and ends loading.
                        String[] splitval = Sumoftotalgoodsold.split(",");
                        totalSales = splitval[0];
                        totalDiscount = splitval[1];
                        totalSettlementAmount = (new RouteSummaryDA()).getTotalSattlement();
                        // The settlement is split the same way into cash and cheque, and their sum
                        // becomes totalCashcheque: 500,250 gives 750.0.
                        splitval = totalSettlementAmount.split(",");
                        totalCash = splitval[0];
                        totalCheque = splitval[1];
                        totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
                        stockVarienceRouteNew = (new RouteSummaryDA()).getStockVarience();
                        shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                        bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory, leftoverPcinvan, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, currentUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                        // no break: also builds the route summary
                    }
                    // Reached directly for PRINT_ROUTE_SUMMARY, and by fall-through from
                    // PRINT_RECONCILATION, where it writes fresh values into the shared fields
                    // after the reconciliation image is already built. For PRINT_RECONCILATION,
                    // printSlip sends only the reconciliation image.
                    case PRINT_ROUTE_SUMMARY: {
                        double returns = (new OrderDA()).getReturns();
                        beginningInventory = (new JourneyPlanDA()).getBeginningInventory();
                        leftoverPcinvan = (new InventoryDA()).getInventoryValue();
                        // amntOftruck comes from the same query as leftoverPcinvan; it is used in
                        // the unload formula and as the first argument of the route render.
                        double amntOftruck = (new InventoryDA()).getInventoryValue();
                        gatePassLoadRoute = (new RouteSummaryDA()).getGatePassLoad();
                        currentSold = (new RouteSummaryDA()).getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                        currentUnload = ((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils.getFloat(currentSold) + amntOftruck)) + returns + "";
                        shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                        totalCashNdCheque = (new RouteSummaryDA()).getTotalCashNDCheque();
                        // Here cash and cheque come from their own queries, not from a split of
                        // the settlement value as in reconciliation.
                        totalCash = (new RouteSummaryDA()).getTotalCash();
                        totalCheque = (new RouteSummaryDA()).getTotalCheque();
                        totalSettlementAmount = (new RouteSummaryDA()).getTotalSattlement();
                        bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(amntOftruck, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                        break;
                    }
                    case PRINT_INVENTORY:
                        // The getAllItemsInVehicle list is kept in vecOrdProduct1, while the image
                        // is built from getViewItemsInVehiclenew. saveImageVanStock1 takes both
                        // UOM maps, hmUomFactors from VehicleDA and hmUomFactor from
                        // CaptureInventryDA.
                        vecOrdProduct1 = new ArrayList<RouteDailyLoadDO>();
                        vecOrdProduct1 = new VehicleDA().getAllItemsInVehicle();
                        hmUomFactors= new VehicleDA().getUomDetails();

                        vecOrdProduct = new VehicleDA().getViewItemsInVehiclenew();

                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock1(null, vecOrdProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency, "", hmUomFactors);
                        break;
                    case PRINT_NON_SALEABLE_INVENTORY:
                        // Non-saleable items use the same van-stock render, with CALLFROM passed
                        // so the render can tell the two kinds apart.
                        vecNonSaleableProduct = (new VehicleDA()).getAllItemToVerifyNonSellable();
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(null, vecNonSaleableProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency, "");
                        break;

                    case PRINT_GOOD_RETURN:

                        // getUomDetails returns an array whose slot 1 holds the UOM map that the
                        // good-return query needs. The image goes into bmpBADReturn, which
                        // printSlip sends for both return kinds.
                        uomDetailsArray = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsArray[1];
                        vecTrxDetailsDOforGret = (new OrderDA()).getGoodReturn(hmUomFactor);
                        bmpBADReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);

                        break;
                    case PRINT_BAD_RETURN:
                        // Non-saleable transaction lines become the bad-return image.
                        vecTrxDetailsDO = (new OrderDA()).getNonSalableItems();
                        bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);

                        break;

                    case PAYMENT_SUMMARY:
                        // Uses the caller's range and filters, with false as the last argument.
                        vecCollection = new Vector<Customer_InvoiceDO>();
                        vecCollection = (new PaymentSummeryDA()).getPaymentSummaryForPrint(fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId, false);
                        bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCollection, fromDate, toDate, isSingleMode, isCashSelected, strPreviouslySelectedOption);

                        break;
                
                    case PAYMENT_RECEIPT:
                        // With no payment header, mallsDetails keeps the value read from the
                        // extra.
                        if (objPaymentDO != null) {
                            mallsDetails = (new CustomerDetailsDA()).getCustometBySiteId(objPaymentDO.siteId);
                        }
                        if (vecPaymentHeaderDO == null) {
                            Log.d("Line-","599");
                            bmpPayment = zprinterUtilsYaumi.saveImagePaymentAndAccountReceivable(mallsDetails,objPaymentDO,arrInvoiceNumbers,strReceiptNo,printMarker,PRINT_TYPE,defaultCurrency);
                        } else {
                            Log.d("Line-","605");
                        }

                        break;
                    case PRINT_EOT_SUMMARY:
                        // Uses the mallsDetails and trxHeaderDO fields exactly as they stand for
                        // this kind.
                        bmpOrders = zprinterUtilsYaumi.printOrderDetailsEOT(mallsDetails, trxHeaderDO, printMarker, isPreview, PRINT_TYPE, defaultCurrency);
                        break;
                    case PAYMENT_RECEIPT1:
                        // The customer is looked up from the first payment's site; a null site
                        // leaves the mallsDetails from the extra.
                        if (arrPaymentDO.get(0).siteId != null) {
                            mallsDetails = (new CustomerDetailsDA()).getCustometBySiteId(arrPaymentDO.get(0).siteId);
                        }
                        bmpSingleReceipt = zprinterUtilsYaumi.saveSingleReciept(defaultCurrency, mallsDetails, arrPaymentDO, arrInvoiceNumbers, strReceiptNo, printMarker);
                        break;
                    case PRINT_STOCK_MOVEMENT_DETAILS:
                        hmUomFactor = new CaptureInventryDA().getUomDetailsNEW();
                        // The movement date text is formatted before rendering, and movementId is
                        // passed along for the report.
                        bmpVanStock = zprinterUtilsYaumi.saveImageVanStock(CalendarUtils.getFormatedDatefromStringWithTime(movementdate),vecOrdProduct, CALLFROM, false, "", hmUomFactor, movementType, defaultCurrency, movementId);
                        break;
                    // Each selected report is built independently, so any mix of flags gives the
                    // matching set of bitmaps. Good returns go into bmpgudReturn here, not into
                    // bmpBADReturn as they do for the single good-return kind.
                    case PRINT_ALL_REPORTS:
                        if (PrintSales) {
                            vecTrxHeaderDo = (new OrderDA()).getSalesSummary();
                            vecPayHeaderDo = (new PaymentDetailDA()).getPaymentSummary();
                            bmpSalesSummaryRep = zprinterUtilsYaumi.saveSalesSummaryReport(defaultCurrency, vecTrxHeaderDo, vecPayHeaderDo, totalAmnt);
                        }
                        if (PrintRoute) {
                            // Route figures are queried again here. The unload formula uses
                            // inventoryValue, which comes from the same query as amntOftruck.
                            gatePassLoadRoute = (new RouteSummaryDA()).getGatePassLoad();
                            currentSold = (new RouteSummaryDA()).getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            double amntOftruck = (new InventoryDA()).getInventoryValue();
                            String user_id = preference.getStringFromPreference(Preference.USER_ID, "");
                            double returns = (new OrderDA()).getReturns();
                            double inventoryValue = (new InventoryDA()).getInventoryValue();
                            beginningInventory = (new JourneyPlanDA()).getBeginningInventory();
                            gatePassLoadRoute = (new RouteSummaryDA()).getGatePassLoad();
                            currentSold = (new RouteSummaryDA()).getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                            totalCashNdCheque = (new RouteSummaryDA()).getTotalCashNDCheque();
                            totalCash = (new RouteSummaryDA()).getTotalCash();
                            totalCheque = (new RouteSummaryDA()).getTotalCheque();
                            currentUnload = ((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils.getFloat(currentSold) + inventoryValue)) + returns + "";
                            totalSettlementAmount = (new RouteSummaryDA()).getTotalSattlement();
                            bmpRouteSummary = zprinterUtilsYaumi.saveRouteSummary(amntOftruck, gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue, totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                        }
                        if (PrintCash) {
                            // Same figures and comma splits as PRINT_RECONCILATION, queried again
                            // so this image does not depend on the route block having run.
                            String user_id = preference.getStringFromPreference(Preference.USER_ID, "");
                            double returns = (new OrderDA()).getReturns();
                            double inventoryValue = (new InventoryDA()).getInventoryValue();
                            beginningInventory = (new JourneyPlanDA()).getBeginningInventory();
                            gatePassLoadRoute = (new RouteSummaryDA()).getGatePassLoad();
                            currentSold = (new RouteSummaryDA()).getCurrentSold(preference.getStringFromPreference(Preference.USER_ID, ""));
                            currentUnload = ((beginningInventory + StringUtils.getFloat(gatePassLoadRoute)) - (StringUtils.getFloat(currentSold) + inventoryValue)) + returns + "";
                            replacementValue = (new CashReconcilationDA()).getReplacementValue();
                            focValue = (new CashReconcilationDA()).getFOCValue();
                            stockVarienceCash = (new CashReconcilationDA()).getStockVarience();
                            vanUnload = (new CashReconcilationDA()).getVanUnload();
                            totalCashNdCheque = (new RouteSummaryDA()).getTotalCashNDCheque();
                            shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                            sGC = (new OrderDA()).getDetailforGC(user_id);
                            sTC = (new OrderDA()).getDetailforTC(user_id);
                            totalCashSaleONTC = (new PaymentDetailDA()).getTotalCashPaid();
                            Sumoftotalgoodsold = (new OrderDA()).getTotalSaleAmount(user_id);
                            String[] splitval = Sumoftotalgoodsold.split(",");
                            totalSales = splitval[0];
                            totalDiscount = splitval[1];
                            totalSettlementAmount = (new RouteSummaryDA()).getTotalSattlement();
                            splitval = totalSettlementAmount.split(",");
                            totalCash = splitval[0];
                            totalCheque = splitval[1];
                            totalCashcheque = StringUtils.getDouble(totalCash) + StringUtils.getDouble(totalCheque);
                            stockVarienceRouteNew = (new RouteSummaryDA()).getStockVarience();
                            shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();


                            bmpCashReconcilation = zprinterUtilsYaumi.printCashReconcilation(beginningInventory, inventoryValue, gatePassLoadRoute, replacementValue, focValue, stockVarienceCash, currentUnload, totalCashNdCheque, shortageinvoicevalue, sGC, sTC, totalCashSaleONTC, totalSales, totalDiscount, totalCashcheque, stockVarienceRouteNew);
                        }
                        if (BadReturn) {

                            vecTrxDetailsDO = (new OrderDA()).getNonSalableItems();
                            bmpBADReturn = zprinterUtilsYaumi.saveBadReturnReport(vecTrxDetailsDO);
                        }
                        if (GudReturns) {

                            uomDetailsArray = new CaptureInventryDA().getUomDetails();
                            hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsArray[1];
                            vecTrxDetailsDOforGret = (new OrderDA()).getGoodReturn(hmUomFactor);
                            bmpgudReturn = zprinterUtilsYaumi.saveGoodReturnReport(vecTrxDetailsDOforGret);
                        }
                        if (paymentSummary) {
                            vecCustInvoice = new Vector<Customer_InvoiceDO>();
                            // The trip date text must not be null, since it is split on T and only
                            // the date part is compared.
                            String startD = (new OrderDA()).getTripDate();
                            String[] stringsDate = startD.split("T");
                            // When the trip started on an earlier day, the range runs from that
                            // day to today; otherwise it stays today through today as set in
                            // initialize.
                            if (!stringsDate[0].equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())) {
                                fromDate = stringsDate[0];
                                toDate = CalendarUtils.getCurrentDateCollections();
                            }
                            vecCustInvoice = (new PaymentSummeryDA()).getPaymentSummaryForPrint(fromDate, toDate, false, false, false, "", true);
                            shortageinvoicevalue = (new PaymentSummeryDA()).getShortageInvoiceValue();
                            bmpPaymentSummary = zprinterUtilsYaumi.savePaymentSummary(defaultCurrency, vecCustInvoice, fromDate, toDate, isSingleMode, isCashSelected, strPreviouslySelectedOption);

                        }

                        break;
                }

                // After the report images are built, the user's mobile number and the first
                // vehicle for the order post date are looked up; with no vehicle the number stays
                // N/A.
                userMobileNumber = new UserInfoDA().getUserMobileNumber(preference.getStringFromPreference(Preference.EMP_NO, ""));
                Vector<VehicleDO> vectorRouteInfo = new VehicleDA().getTruckListByDelievryAgentId(preference.getStringFromPreference(Preference.EMP_NO, ""), CalendarUtils.getOrderPostDate());
                if (vectorRouteInfo != null && vectorRouteInfo.size() > 0) {
                    userVehicleNumber = vectorRouteInfo.get(0).VEHICLE_NO;
                }

                // Sharing replaces the Bluetooth setup entirely, and the screen closes after the
                // chooser starts.
                if (isShare) {

                    shareImage();
                } else {
                    // bluetoothSetup must run first: it creates the empty device vector, clears
                    // the list and fetches mBluetoothAdapter, which addPairedDevices then reads.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideLoader();
                            bluetoothSetup();
                            addPairedDevices();

                        }
                    });
                }
                Log.e("PRINTER", "Total time to generate image = " + String.valueOf(new Date().getTime() - startDate.getTime()));
            }


        }).start();
    }

    /**
     * Shares bmpPayment, or bmpOrders when no payment image was built, through the system
     * chooser, then closes the screen. The work is
     * posted to the UI thread because this method is called from the background loading thread.
     */
    private void shareImage() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoader();
                // insertImage stores the bitmap in the device's media store and returns its URI as
                // text, which the share intent then carries.
                Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                        bmpPayment != null ? bmpPayment : bmpOrders, "", ""));
                Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                shareintent.setType("image/png");
                shareintent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(shareintent, "Share"));

                // onBackPressed also calls finish, so the activity closes as soon as the chooser
                // has been started.
                onBackPressed();
            }
        });
    }


    /**
     * Sums SellableQuantity over the list into an int, casting after every addition. When
     * quantities are fractional, the fraction is dropped at each step: 1.5 and 1.5 give (int)1.5 =
     * 1, then (int)(1 + 1.5) = 2. An empty list gives 0.
     */
    private int getSelleableQTY(ArrayList<VanLoadDO> vecProduct) {
        int plannedQty = 0;
        for (VanLoadDO vanLoadDO : vecProduct) {

            plannedQty = (int) (plannedQty + vanLoadDO.SellableQuantity);
        }
        return plannedQty;

    }


    /**
     * Looks up every control in llPrintConector, so it must run after the layout is inflated and
     * before any listener is attached.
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
     * Resets the device vector and the list rows, then takes the BluetoothPort instance and the
     * default adapter. With no adapter it returns and leaves the list empty. With Bluetooth off it
     * asks the system to enable it, and the paired listing that follows does not wait for the
     * answer.
     */
    private void bluetoothSetup() {
        clearBtDevData();
        adapter.clear();
        bluetoothPort = BluetoothPort.getInstance();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBTIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBTIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Appends each bonded device to remoteDevices and one row to the list, in the same order,
     * tagged [Paired]. String.valueOf turns a null name into the text null before trim, and the
     * vector is created first if nothing has created it yet.
     */
    private void addPairedDevices() {
        String deviceString = null;
        if (remoteDevices == null) {
            clearBtDevData();
        }
        if (mBluetoothAdapter != null && mBluetoothAdapter.getBondedDevices() != null) {
            for (BluetoothDevice pairedDevice : mBluetoothAdapter.getBondedDevices()) {
                remoteDevices.add(pairedDevice);
                deviceString = String.valueOf(pairedDevice.getName()).trim() + "\n[" + pairedDevice.getAddress().trim() + "] [Paired]";
                adapter.add(deviceString);
            }
        }
    }

    /**
     * Replaces the device vector with a new empty one. Every caller that already has list rows
     * clears the adapter as well, so positions stay aligned.
     */
    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }


    /**
     * Closes the screen after the default back handling; shareImage relies on this to leave once
     * the chooser has started.
     */
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Drops the printer link through disconnect, closes bluetoothPort when setup created it, then
     * unregisters the three receivers registered in initialize. IOException and
     * InterruptedException from the port are logged and teardown continues.
     */
    @Override
    protected void onDestroy() {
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

        this.unregisterReceiver(searchFinish);
        this.unregisterReceiver(searchStart);
        this.unregisterReceiver(discoveryResult);
        super.onDestroy();
    }

    /**
     * Bluetooth connection method
     */
    private void btConn() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The thread needs its own Looper because printSlip creates a Handler on the
                // calling thread. loop blocks until printSlip's posted task or a failed connect
                // calls quit, and the thread then ends.
                Looper.prepare();
                doConnection();
                Looper.loop();
                Looper.myLooper().quit();
            }
        });
        t.start();
    }

    private void doConnection() {

        // With no link yet, connect runs and prints on success; an existing link goes straight to
        // printSlip, as on a Reprint.
        if (!PrintLibrary.getPrinterZebraSingleton().isConnected()) {
            connect();
        } else {
            printSlip();
        }
    }

    /**
     * Shows the reprint and finish buttons and hides the search and close buttons
     */
    private void setConnectionButtonText() {

        // Posted to the UI thread because connect calls it from the connection thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                btnReprint.setVisibility(View.VISIBLE);
                btnFinish.setVisibility(View.VISIBLE);

                searchButton.setVisibility(View.GONE);

                btnClose.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Connects to btDev through the PrintLibrary singleton: the MAC is set before doConnection,
     * and the returned connection is stored in the library globals. Success is judged by
     * isConnected afterwards, not by whether an exception was thrown. On success it marks status,
     * swaps the buttons and prints; on failure it shows a dialog and quits the Looper so the
     * btConn thread ends.
     */
    public void connect() {

        bluetoothAddress = btDev.getAddress();
        PrintLibrary.getPrinterZebraSingleton().setMacAddress(bluetoothAddress);
        ZebraPrinterConnection zebraPrinterConn = null;
        try {
            zebraPrinterConn = PrintLibrary.getPrinterZebraSingleton().doConnection();
            PrintLibrary.getGlobals().setZebraPrinterConnection(zebraPrinterConn);
        } catch (Exception e) {

            hideLoader();
            Log.d("BluetoothConnectMenu", "" + e.getMessage());
            disconnect();
        }
        if (PrintLibrary.getPrinterZebraSingleton().isConnected()) {

            runOnUiThread(new Runnable() {
                public void run() {
                    connectButton.setText(getResources().getString(R.string.dev_disconn_btn));
                }
            });
            // Keeps the library's current printer and tags it with the same address.
            currentPrinter = GlobalesCustom.getCurrentPrinter();
            currentPrinter.setMacAddress(bluetoothAddress);
            status = true;
            setConnectionButtonText();
            printSlip();
        } else {
            hideLoader();
            showCustomDialog(context, getResources().getString(R.string.bt_conn_fail_msg), getResources()
                    .getString(R.string.dev_check_msg), getString(R.string.OK), "", "Print Invoices", true);
            // Ends the btConn thread's loop, since no printSlip task will be posted to quit it.
            Looper.myLooper().quit();
        }
    }

    /**
     * Set from GlobalesCustom on a successful connect and cleared by disconnect.
     */
    private Printer currentPrinter;

    //Disconnect from a connected device
    public void disconnect() {
        // Hides the loader before closing the singleton link and only logs errors, so failure
        // paths and onDestroy can call it without extra handling.
        currentPrinter = null;
        try {
            hideLoader();
            PrintLibrary.getPrinterZebraSingleton().disconnect();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * Print Data
     */
    private void printSlip() {

        // The Handler binds to the calling thread's Looper, the one btConn prepared, so the task
        // below runs on that thread after 100 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showLoader(context.getString(R.string.Printing));
                // Printing runs on a separate thread, so the quit call after start ends the btConn
                // thread while this one keeps printing.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                            // PRINTER_LOCK is a string literal, so this lock is one interned
                            // object shared by every print thread and by any other code that locks
                            // the same literal. Two quick Reprint taps therefore print one after
                            // the other, not interleaved.
                            synchronized (PRINTER_LOCK) {
                            switch (CALLFROM) {
                                case PRINT_SALES:
                                    hideLoader();
                                    showLoader(context.getString(R.string.Printing));
                                    if (bmpOrders != null) {
                                        zprinterUtilsYaumi.print(bmpOrders);
                                    }
                                    (new OrderDA()).updatePrintingTimesOrder(trxHeaderDO);
                                    break;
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
                                    showLoader(context.getString(R.string.Printing));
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
                                case PRINT_ALL_REPORTS:
                                    // Sends every selected report image; see printOtherReports for
                                    // how COUNT and the flags interact.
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

                                // Both return kinds send bmpBADReturn, because loading stores
                                // either kind's single image there.
                                case PRINT_GOOD_RETURN:
                                case PRINT_BAD_RETURN:
                                    if (bmpBADReturn != null) {
                                        zprinterUtilsYaumi.print(bmpBADReturn);
                                    }

                                    break;
                                default:
                                    // Kinds with no print step here, such as
                                    // PRINT_PAYMENT_SUMMARY, send nothing to the printer.
                                    printdata = "";
                                    break;
                            }
                        }
                            try {
                            // The one-second pause runs after the lock is released and before the
                            // loader is hidden.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The loader was shown from the looper thread but is hidden on the UI
                        // thread once printing has ended.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideLoader();
                            }
                        });
                    }
                });
                t.start();
                Looper.myLooper().quit();
            }
        }, 100);
    }

    /**
     * Each report flag is cleared right after its first pass. The loop runs count + 1 times, but
     * each selected report is sent once per call. The flags are restored afterwards, so a later
     * call on this screen, such as Reprint, sends the same reports again.
     */
    private void printOtherReports() {
        // Copies of the six flags, taken before the loop clears them, so they can be restored at
        // the end.
        final boolean printSales = PrintSales, printRoute = PrintRoute, printCash = PrintCash,
                badReturn = BadReturn, gudReturns = GudReturns, printCollections = paymentSummary;
        // For COUNT 2 the passes are i = 0, 1 and 2. With PrintSales and PrintCash selected, both
        // images print in the first pass and nothing prints in the later two.
        for (int i = 0; i <= count; i++) {
            if (PrintSales) {
                // A selected report whose image was never built is skipped, but its flag is still
                // cleared.
                if (bmpSalesSummaryRep != null) {
                    zprinterUtilsYaumi.print(bmpSalesSummaryRep);
                }
                PrintSales = false;
            }
            if (PrintRoute) {
                if (bmpRouteSummary != null) {
                    zprinterUtilsYaumi.print(bmpRouteSummary);
                }
                PrintRoute = false;
            }
            if (PrintCash) {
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
