/*
 * An Android screen that picks a Bluetooth printer, connects to it and prints one document or
 * report. The document is chosen by the CONSTANTOBJ in the "CALLFROM" intent extra. initialize
 * copies that case's extras into fields, then starts a loader thread that fetches the case's data
 * through the data-access classes. Only after loading does the UI thread restore the last printer
 * address and list the paired devices, so a printer cannot be tapped before the data exists. A tap
 * saves the address and starts connTask, which opens a LinePrinter and hands it to one of two
 * printer utility objects; on success printSlip prints on its own thread under PRINTER_LOCK and
 * then closes the connection.
 */
package com.norvazo.app.port.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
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
import com.honeywell.mobility.print.LinePrinter;
import com.honeywell.mobility.print.LinePrinterException;
import com.honeywell.mobility.print.PrinterException;
import com.gardania.alseer.salesman.BaseActivity;
import com.gardania.alseer.salesman.common.AppConstants;
import com.gardania.alseer.salesman.common.CONSTANTOBJ;
import com.gardania.alseer.salesman.common.Preference;
import com.gardania.alseer.salesman.dataaccesslayer.ARCollectionDA;
import com.gardania.alseer.salesman.dataaccesslayer.AuditorDA;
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
import com.gardania.alseer.salesman.dataaccesslayer.ProductsDA;
import com.gardania.alseer.salesman.dataaccesslayer.RouteSummaryDA;
import com.gardania.alseer.salesman.dataaccesslayer.SettingsOrgDA;
import com.gardania.alseer.salesman.dataaccesslayer.TransactionsLogsDA;
import com.gardania.alseer.salesman.dataaccesslayer.UserInfoDA;
import com.gardania.alseer.salesman.dataaccesslayer.VehicleDA;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintDO;
import com.gardania.alseer.salesman.dataobject.AccountReceivablePrintTypeDO;
import com.gardania.alseer.salesman.dataobject.AssetDO;
import com.gardania.alseer.salesman.dataobject.AssetLogDO;
import com.gardania.alseer.salesman.dataobject.AuditorRequestDO;
import com.gardania.alseer.salesman.dataobject.Customer_InvoiceDO;
import com.gardania.alseer.salesman.dataobject.JourneyPlanDO;
import com.gardania.alseer.salesman.dataobject.LoadRequestDO;
import com.gardania.alseer.salesman.dataobject.OfferDO;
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
import com.gardania.alseer.salesman.utilities.DOTPrinterUtilsArabic;
import com.gardania.alseer.salesman.utilities.DotPrinterUtilsNewArabic;
import com.gardania.alseer.salesman.utilities.StringUtils;
import com.gardania.alseer.salesman.webAccessLayer.ConnectionHelper;
import com.gardania.panasonic.R;
import com.gardania.sadafco.promotion.PromotionHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

public class PrinterConnectorArabic extends BaseActivity {

    /**
     * Log tag shared by every Log call in this class.
     */
    private static final String TAG = "BluetoothConnectMenu";
    /**
     * Request code passed to startActivityForResult when bluetoothSetup asks the user to switch
     * Bluetooth on.
     */
    private static final int REQUEST_ENABLE_BT = 2;

    private TrxLogHeaders trxLogHeaders;
    /**
     * Filled by the PRINT_LOG_REPORT load from TransactionsLogsDA, using fromDate, toDate and
     * isMTD; printSlip sends nothing to the printer for that case.
     */
    private TrxLogHeaders trxMonthDetails;
    /**
     * Default adapter, fetched by bluetoothSetup or by the search button. It is null on a device
     * without Bluetooth, and bluetoothSetup then returns before prompting.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Port singleton. The connect button asks it whether a link is open, and btDisconn and
     * onDestroy disconnect through it; the printing itself goes through the LinePrinter built in
     * connTask.
     */
    private BluetoothPort bluetoothPort;
    public LoadRequestDO loadRequestDO;
    private Button connectButton;
    private ListView list;
    private Button searchButton;
    // BroadcastReceiver
    private BroadcastReceiver discoveryResult = null;
    private BroadcastReceiver searchStart = null;
    private BroadcastReceiver searchFinish = null;

    private Button btnClose;
    private Button btnFinish;
    private Button btnReprint;

    // Connection
    private connTask connectionTask;
    // Bluetooth
    private Vector<BluetoothDevice> remoteDevices;
    /**
     * Adapter looked up again inside connTask.enableBlueTooth, separate from mBluetoothAdapter.
     */
    private BluetoothAdapter mBAdap;
    /**
     * Device last tapped in the list. The reprint button reconnects to this same device.
     */
    private BluetoothDevice btDev;
    // Settings for Last connection address
    private String lastConnAddr;
    /**
     * Manual address entry. initialize hides it, but it still receives the stored address and each
     * tapped device's address.
     */
    private EditText btAddrBox;
    private Context context;

    /**
     * Selects the document. It is switched on three times: extra copying in initialize, data
     * loading on the loader thread, and printing in printSlip. A case that is missing from one of
     * these switches falls to that switch's default and does nothing at that stage.
     */
    private CONSTANTOBJ CALLFROM;
    private TrxHeaderDO trxHeaderDO;
    /**
     * Filters read from the extras for PAYMENT_SUMMARY and PRINT_ACCOUNT_REC. They are passed
     * unchanged to the PaymentSummeryDA queries and to the summary printers.
     */
    private boolean isCashSelected = false;
    private boolean isSingleMode = false;
    private boolean isCustomerSummary = false;
    private String customerId = "";
    /**
     * Stays empty; printPaymentDetailNew receives it as the receipt number in every receipt case.
     */
    private String strReceiptNo = "";
    /**
     * Integer read from the "isMTD" extra and passed to the month-details query of the log report.
     */
    private int isMTD = 0;
    /**
     * Read from the "isPreview" extra and handed to printOrderDetailsNew for the sales cases.
     */
    private boolean isPreview = false;
    /**
     * Layout type for invoices and receipts. It stays 1 when the intent has no "print_type" extra.
     */
    private int PRINT_TYPE = 1;
    /**
     * Layout type for the invoice half of PRINT_SALES_AND_PAYMENT. printSlip uses it only when the
     * "print_type_sales" extra exists and otherwise falls back to PRINT_TYPE.
     */
    private int PRINT_TYPE_SALES = 1;

    /**
     * Both utilities are built in initialize with the Currency_Code preference. connTask connects
     * only the one chosen by isNewReportPrint, yet printSlip closes both after every print run.
     */
    private DOTPrinterUtilsArabic printerUtils;
    private DotPrinterUtilsNewArabic printerOtherUtils;
    /**
     * Customer the document is for. Several loader cases replace the intent's value with a
     * database lookup: by trxHeaderDO.clientCode for sales, and by objPaymentDO.siteId for
     * receipts and for the sales-and-payment case.
     */
    private JourneyPlanDO mallsDetails;

    /**
     * Company site for the employee number, loaded after the case switch on the loader thread for
     * every case.
     */
    String userSiteId;
    /**
     * Contact settings read by name in getSettingData at the start of loading, then passed to the
     * invoice printer in the sales cases.
     */
    String App_SupervisorName;
    String App_SupervisorMobile;
    String App_SupervisorEmail;
    String App_FinanceManagerName;
    String App_FinanceManagerMobile;
    String App_FinanceManagerEmail;

    /**
     * Signature images in the 2-D byte form returned by BitmapUtils.getByteArraySignature, loaded
     * per case on the loader thread.
     */
    byte[][] salesmanSign;
    private LinearLayout llOrderPreview;
    /**
     * In PRINT_SALES_AND_PAYMENT, customerSignSales holds the invoice's client signature and
     * customerSign the payment's; the other cases use customerSign alone. logisticSign holds the
     * warehouse manager signature of a verified load.
     */
    byte[][] customerSign, customerSignSales, logisticSign;

    /**
     * Receipt header taken from the "paymentHeaderDO" extra. Its siteId drives the customer
     * lookup, and printSlip fills its companyName, branch and phoneNumber just before printing.
     */
    private PaymentHeaderDO objPaymentDO;
    private String selectedDate;

    private String userCode;
    /**
     * Built and initialized only when a sales case finds its customer, and arrOfferItems is loaded
     * at the same time.
     */
    private PromotionHandler promotionHandler;

    /**
     * PRINT_VERIFY_INVENTOTY extras; isUnload is passed to the stock summary printer.
     */
    private boolean isUnload;
    private boolean isCollected;
    /**
     * Load movement for PRINT_VERIFY_INVENTOTY. It is empty by default and is printed as text
     * after string concatenation.
     */
    private String movementId = "";
    /**
     * Date range kept as strings. It comes from the extras for the summaries, or is set to today's
     * collections date for PRINT_COLLECTIONS and for PRINT_ALL_REPORTS with paymentSummary; in
     * that second case the loader may move fromDate back to the trip start.
     */
    private String fromDate;
    private String toDate;

    /**
     * True whenever the intent carries an "ISNEWREPORT" extra, whatever its value. It makes
     * connTask and performPageOut use printerOtherUtils instead of printerUtils.
     */
    private boolean isNewReportPrint;
    /**
     * Value of the "COUNT" extra, which is 0 when the extra is absent. It bounds the loop in
     * printOtherReports.
     */
    private int count;
    private boolean paymentSummary;
    /**
     * Parts of the comma-joined strings returned by the DA layer: sales holds the settlement split
     * into cash and cheque, and sales1 the sale amount split into sales and discount.
     */
    private String[] sales;
    private String[] sales1;

    /**
     * Only written by printSlip's default case, which resets it to empty.
     */
    String printdata = "";
    /**
     * Set true right before the payment summary is printed.
     */
    boolean isVertical = false;
    /**
     * Invoices covered by a receipt when taken from the intent. For PRINT_PENDING_INVOICE the
     * loader replaces them with the customer site's pending invoices.
     */
    private ArrayList<PendingInvicesDO> arrInvoiceNumbers;
    private ArrayList<JourneyPlanDO> arrayListEvent;
    /**
     * Chooses damage returns (wastageType 0) over wastage returns (1) for PRINT_INVENTORY_WASTAGE.
     * It is false when the extra is missing.
     */
    private boolean isFromDamage = false;

    /**
     * Starts as an empty Vector.
     */
    private Vector<Object> vecObjects = new Vector<Object>();
    /**
     * Unit conversion factors taken from element 1 of CaptureInventryDA.getUomDetails() by the
     * inventory, return, wastage and audit cases.
     */
    private HashMap<String, UOMConversionFactorDO> hmUomFactor = new HashMap<String, UOMConversionFactorDO>();
    private HashMap<String, Vector<String>> hmUomDetails = new HashMap<String, Vector<String>>();
    /**
     * Transaction lines per product, taken from element 1 of the auditor-return query in
     * PRINT_INVENTORY_WASTAGE.
     */
    private HashMap<String, ArrayList<TrxDetailsDO>> hmProductOrders;

    /**
     * Sales summary data: invoice headers, shortage invoices (printed only by printOtherReports)
     * and payment headers. Each starts empty, so a section that was never loaded prints from empty
     * Vectors.
     */
    private Vector<TrxHeaderDO> vecTrxHeaderDo = new Vector<TrxHeaderDO>();
    private Vector<TrxHeaderDO> vecTrxShortAgeInvoices = new Vector<TrxHeaderDO>();
    private Vector<PaymentHeaderDO> vecPayHeaderDo = new Vector<PaymentHeaderDO>();
    private Vector<Customer_InvoiceDO> vecCustInvoice;
    /**
     * Route and cash figures are kept as the strings the DA layer returns. StringUtils.getFloat
     * and getDouble parse them whenever they are combined arithmetically.
     */
    private String gatePassLoadRoute = "";
    private String currentSold = "";
    private String currentUnload = "";
    private String currentUnloadCash = "";
    private String totalCashNdCheque = "";
    private String totalCash = "";
    private String totalCheque = "";
    private String totalSettlementAmount = "";
    private String gatePassLoadCash = "";
    private String replacementValue = "";
    private String stockVarienceRouteNew = "";
    private String focValue = "";
    private String stockVarienceCash = "";
    private String vanUnload = "";
    private String accountsreceivableCollections = "";
    /**
     * Payment total for the sales summary, loaded together with vecPayHeaderDo.
     */
    private double totalAmnt = 0;
    /**
     * Sum of the two settlement parts; a settlement string of "500,250" gives 750.0.
     */
    private double totalCashcheque = 0;
    private double totalCashSaleONTC = 0;
    /**
     * Shortage invoice figures. Most summary loads fetch them, and in PRINT_ALL_REPORTS each
     * enabled section reloads them. With paymentSummary on, the collection variant loaded last
     * replaces the others, and every section printed in that run receives it.
     */
    private String[] shortageinvoicevalue;
    /**
     * Van inventory value from InventoryDA, subtracted in both unload formulas.
     */
    private double leftoverPcinvan;
    /**
     * Two-element results of getDetailforGC and getDetailforTC. They hold zeros until a
     * reconciliation load replaces them.
     */
    private double[] sGC = new double[2];
    private double[] sTC = new double[2];
    /**
     * Comma-joined "sales,discount" string, split into totalSales and totalDiscount.
     */
    private String Sumoftotalgoodsold;
    private String totalSales;
    private String totalDiscount;
    /**
     * Result array of CaptureInventryDA.getUomDetails(). Only element 1, the factor map, is read
     * here.
     */
    Object[] uomDetailsResult;
    /**
     * Section switches from the extras for PRINT_ALL_REPORTS. The loader fetches data only for
     * enabled sections, and printOtherReports clears each switch once its section has printed.
     */
    private boolean PrintCash;
    private boolean PrintRoute;
    private boolean PrintSales;
    private boolean BadReturn;
    private boolean GudReturns;
    /**
     * Non-salable items for the bad-return summary.
     */
    Vector<TrxDetailsDO> vecTrxDetailsDO;
    /**
     * Good-return lines, computed from hmUomFactor by OrderDA.getGoodReturn.
     */
    private Vector<TrxDetailsDO> vecTrxDetailsDOforGret;
    private HashMap<String, Customer_InvoiceDO> hmCashDetails;
    private HashMap<String, Customer_InvoiceDO> hmChequeDetails;
    /**
     * Allowed units per item for the wastage print, loaded only in PRINT_INVENTORY_WASTAGE.
     */
    private HashMap<String, ArrayList<String>> hmAllowedUOMsLessToSellingUOM;

    /**
     * Parent customer, looked up by mallsDetails.customerId when that id is not empty. Otherwise
     * it stays null and is passed to the invoice and receipt printers as null.
     */
    private JourneyPlanDO mallsDetails_SoldTo_CustomerDetails;
    /**
     * Connection result. connTask's background thread writes it, and onPostExecute and the reprint
     * button read it. It is true only after a printer.connect() call that did not throw.
     */
    private boolean status = false;
    private AssetLogDO AssetLogDco;
    private AssetDO AssetDco;
    /**
     * Beginning inventory value from JourneyPlanDA. The route and cash formulas of
     * PRINT_ALL_REPORTS use it; the reconciliation formula does not.
     */
    private double beginningInventory = 0;
    private String userMobileNumber = "";
    /**
     * Stays "N/A" when no truck is found for the employee on the order post date.
     */
    private String userVehicleNumber = "N/A";
    /**
     * Copy label for the invoice and receipt printers. Duplicate receipts and the reprint button
     * use "Reprint". The sales loads set "Original" or "Duplicate" from printStatus, and the
     * remaining cases leave it empty.
     */
    private String printLabel = "";
    /**
     * Makes the menu button show a warning instead of doing nothing.
     */
    private boolean isFromPendingInvoice = false;
    private VisibilityHeaderDO visibilityHeaderDO;
    private ArrayList<JourneyPlanDO> vecJourneyPlanDO;
    Vector<AccountReceivablePrintDO> vecAccountReceivablePrintDO;
    Vector<AccountReceivablePrintTypeDO> vecAccountReceivablePrintTypeDO;
    ArrayAdapter<String> adapter;

    Vector<Customer_InvoiceDO> vecCollection;
    private ArrayList<PaymentHeaderDO> vecPaymentHeaderDO;
    /**
     * Customer-specific item codes loaded in printSlip for the invoice. getBarcodes is then called
     * with this same map.
     */
    private HashMap<String, String> hmCustomerSpecificItemCodes;
    /**
     * Invoices to print in one run. When the extra is absent it becomes a one-element list holding
     * trxHeaderDO.
     */
    private ArrayList<TrxHeaderDO> arrTrxHeaderDOMultiSales;
    private TrxHeaderDO trxHeaderDO_Dupliacte;
    /**
     * Items listed by the pallets-to-unload setting, parsed from its comma-separated value.
     */
    private Vector<String> vecPCsToUnloadItems;
    /**
     * Float unit factors from VehicleDA.getUomDetails, kept apart from the UOMConversionFactorDO
     * map hmUomFactor.
     */
    private HashMap<String, Float> hmUomFactors;
    /**
     * Result of checkPrintingTimesOrder for the transaction: 0 gives the "Original" label and any
     * other value "Duplicate". It stays 0 when trxHeaderDO is null.
     */
    int printStatus = 0;
    /**
     * Reference codes for the customer, keyed by client code for sales and by site for payments.
     */
    private HashMap<String, String> hmReferenceCodes;
    /**
     * Offer items that printSlip appends to trxHeaderDO.arrOfferItems before a sales print. It is
     * null unless a sales load found the customer.
     */
    private ArrayList<OfferDO> arrOfferItems = null;
    /**
     * Product lines for the inventory, verify and wastage prints.
     */
    public ArrayList<VanLoadDO> vecOrdProduct;
    /**
     * Every item in the vehicle, loaded in PRINT_INVENTORY.
     */
    public ArrayList<RouteDailyLoadDO> vecOrdProduct1;
    public static ArrayList<VanLoadDO> vecsFullVanProduct;
    /**
     * Non-saleable stock for PRINT_NON_SALEABLE_INVENTORY.
     */
    public ArrayList<VanLoadDO> vecNonSaleableProduct;
    /**
     * Diagnostic text describing the invoice list the caller passed. It is built in initialize for
     * the two sales cases and written to the crash log once printing starts; every other case
     * leaves it null.
     */
    private StringBuilder sbIssueLog;

    /**
     * Runs on the UI thread after loading and before addPairedDevices, so the list always starts
     * empty. It resets the device list, gets the port singleton and the default adapter, and
     * prompts the user to enable Bluetooth when it is off. With no adapter it returns and the list
     * stays empty.
     */
    private void bluetoothSetup() {
        // The Vector and the adapter are reset together because list positions index into
        // remoteDevices.
        clearBtDevData();
        adapter.clear();

        bluetoothPort = BluetoothPort.getInstance();

        // Get Bluetooth adapter
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            return;
        }

        // startActivityForResult returns at once, so the listing done next by addPairedDevices
        // does not wait for the user's answer.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    }

    /**
     * Lock for printSlip's print thread. A string literal is interned, so every instance of this
     * screen synchronizes on the same object, and two print runs cannot send their output at the
     * same time.
     */
    private static final String PRINTER_LOCK = "PRINTER_LOCK";

    /**
     * Folder under external storage that holds the last printer address. It is computed once, when
     * the class is loaded.
     */
    private static final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "//temp";
    /**
     * Text file holding only the last connected printer address.
     */
    private static final String fileName = dir + "//BTPrinter";

    /**
     * Reads up to 128 characters in one read call. If any arrive, they become lastConnAddr and are
     * shown in btAddrBox. A missing file is the normal first-run case and is only logged at info
     * level.
     */
    private void loadSettingFile() {
        char[] buffer = new char[128];
        try {
            FileReader fr = new FileReader(fileName);
            // One read is enough because saveSettingFile writes only the address. read returns -1
            // on an empty file, and then nothing is set.
            int num = fr.read(buffer);
            if (num > 0) {
                lastConnAddr = new String(buffer, 0, num);
                btAddrBox.setText(lastConnAddr);
            }
            fr.close();
        } catch (FileNotFoundException e) {
            Log.i(TAG, "Connection history not exists.");
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }

    }

    /**
     * Overwrites the file with lastConnAddr, or leaves it empty when the address is null. It runs
     * after each list tap and again in onDestroy. IO failures are logged and otherwise ignored.
     */
    private void saveSettingFile() {
        try {
            File dirObj = new File(dir);

            if (!dirObj.exists()) {
                // mkdir creates only the last folder of the path, so the storage root above it
                // must already exist.
                dirObj.mkdir();
            }

            FileWriter fw = new FileWriter(fileName);
            if (lastConnAddr != null)
                fw.write(lastConnAddr);
            fw.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Replaces the Vector with a new one instead of clearing it.
     */
    private void clearBtDevData() {
        remoteDevices = new Vector<BluetoothDevice>();
    }

    /**
     * Appends each bonded device to remoteDevices and one line to the list adapter, in the same
     * order, so a tap's position selects the matching device. With no adapter or no bonded set,
     * nothing is added.
     */
    private void addPairedDevices() {
        if (mBluetoothAdapter != null) {
            if (mBluetoothAdapter.getBondedDevices() != null) {
                Iterator<BluetoothDevice> it = mBluetoothAdapter
                        .getBondedDevices().iterator();

                // Guards the case where clearBtDevData has not yet run.
                if (remoteDevices == null)
                    remoteDevices = new Vector<BluetoothDevice>();

                while (it.hasNext()) {
                    BluetoothDevice btDev = it.next();
                    remoteDevices.add(btDev);
                    // String.valueOf turns a null device name into the text "null" instead of
                    // throwing on trim().
                    adapter.add(String.valueOf(btDev.getName()).trim() + "\n["
                            + btDev.getAddress().trim() + "]"
                            + " [Paired]");
                }
            }
        }
    }

    /**
     * Builds the screen, copies the chosen case's extras, starts the loader thread, and then wires
     * the buttons, the list and the three discovery receivers. The listener setup below runs while
     * the loader thread is still working. The loader's UI-thread step fills the device list, so a
     * device cannot be tapped before loading ends.
     */
    @Override
    public void initialize() {
        // Forces English resources while this screen is open; onBackPressed restores the user's
        // LANGUAGE preference.
        setLanguage("English");
        // Only the presence of the extra matters; its value is never read.
        if (getIntent().hasExtra("ISNEWREPORT")) {
            isNewReportPrint = true;
        }

        printerUtils = new DOTPrinterUtilsArabic(this, preference.getStringFromPreference(
                "Currency_Code", ""));
        printerOtherUtils = new DotPrinterUtilsNewArabic(this, preference.getStringFromPreference("Currency_Code",
                ""));

        // The layout is inflated into llBody, filling its width and height.
        llOrderPreview = (LinearLayout) getLayoutInflater().inflate(R.layout.bluetooth_menu, null);
        llBody.addView(llOrderPreview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        btAddrBox = (EditText) llOrderPreview.findViewById(R.id.EditTextAddressBT);
        connectButton = (Button) llOrderPreview.findViewById(R.id.ButtonConnectBT);
        searchButton = (Button) llOrderPreview.findViewById(R.id.ButtonSearchBT);

        btnReprint = (Button) llOrderPreview.findViewById(R.id.btnReprint);
        btnFinish = (Button) llOrderPreview.findViewById(R.id.btnFinish);

        btnClose = (Button) llOrderPreview.findViewById(R.id.btnClose);
        list = (ListView) llOrderPreview.findViewById(R.id.ListView01);

        // Each row of bluetooth_cell matches the entry at the same index in remoteDevices.
        adapter = new ArrayAdapter<String>(this, R.layout.bluetooth_cell);
        list.setAdapter(adapter);

        context = this;
        // getExtras() must be non-null and hold CALLFROM. A switch on a null enum value throws
        // NullPointerException.
        CALLFROM = (CONSTANTOBJ) getIntent().getExtras().get("CALLFROM");

        lockDrawer("PrinterConnectorArabic");

        // This switch only copies extras and sets defaults. All database work happens on the
        // loader thread below.
        switch (CALLFROM) {

            case PRINT_GOODSTOCK_MOVEMENT:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_SALES_DUPLICATE:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                // Unchecked cast, so the extra must be an ArrayList of TrxHeaderDO.
                arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().getSerializable(
                        "arrTrxHeaderDOMultiSales");

                // A single-invoice caller is turned into a one-element list, so the invoice
                // printer always receives a list.
                if (arrTrxHeaderDOMultiSales == null) {
                    arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
                    arrTrxHeaderDOMultiSales.add(trxHeaderDO);
                }
                // The loader later replaces this label with "Original" or "Duplicate" based on
                // printStatus.
                printLabel = "Reprint";

                if (getIntent().hasExtra("isPreview")) {
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }

                trxHeaderDO_Dupliacte = trxHeaderDO;

                break;

            case PRINT_SALES:

                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().getSerializable(
                        "arrTrxHeaderDOMultiSales");
                // Records the date and the shape of the invoice list the caller passed; printSlip
                // writes this to the crash log.
                sbIssueLog = new StringBuilder();
                sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
                sbIssueLog.append("\narrTrxHeaderDOMultiSales is Null : " + ((arrTrxHeaderDOMultiSales == null) ? true : false));

                if (arrTrxHeaderDOMultiSales == null) {
                    arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
                    arrTrxHeaderDOMultiSales.add(trxHeaderDO);
                } else {
                    sbIssueLog.append("\noutside arrTrxHeaderDOMultiSales.size() : " + arrTrxHeaderDOMultiSales.size());
                    for (TrxHeaderDO trxHeaderDO1 : arrTrxHeaderDOMultiSales) {
                        sbIssueLog.append("\ntrxHeaderDO1.trxCode : " + trxHeaderDO1.trxCode);
                        // Each listed header needs non-null arrTrxDetailsDOs, because size() is
                        // called on it here.
                        sbIssueLog.append("\ntrxHeaderDO1.arrTrxDetailsDOs.size() : " + trxHeaderDO1.arrTrxDetailsDOs.size());
                    }
                }

                // On a fresh screen printLabel is still empty here, so this keeps it empty; the
                // loader sets the final label.
                if (!printLabel.equalsIgnoreCase("Reprint")) {
                    printLabel = "";
                }
                if (getIntent().hasExtra("isPreview")) {
                    isPreview = getIntent().getExtras().getBoolean("isPreview");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }


                // Recorded only in the diagnostic log.
                String fromCheck = "";
                if (getIntent().hasExtra("fromCheck")) {
                    fromCheck = getIntent().getExtras().getString("fromCheck");
                }
                sbIssueLog.append("\nfromCheck SALES : " + fromCheck);
                trxHeaderDO_Dupliacte = trxHeaderDO;
                break;

            case PRINT_INVENTORY_WASTAGE:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                // getBoolean gives false when the extra is absent.
                isFromDamage = getIntent().getExtras().getBoolean("isFromDamage");
                break;

            case PRINT_INVENTORY:
                break;

            case PAYMENT_RECEIPT:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable(
                        "arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");

                // Read with get(); a wrong type fails at this cast.
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");

                if (getIntent().hasExtra("vecPaymentHeaderDO")) {
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }
                printLabel = "";
                break;
            // Combines the sales extras with the receipt extras. printLabel is set empty twice
            // here and replaced later by the loader.
            case PRINT_SALES_AND_PAYMENT:

                trxHeaderDO = (TrxHeaderDO) getIntent().getExtras().getSerializable("trxHeaderDO");
                arrTrxHeaderDOMultiSales = (ArrayList<TrxHeaderDO>) getIntent().getExtras().getSerializable(
                        "arrTrxHeaderDOMultiSales");
                sbIssueLog = new StringBuilder();
                sbIssueLog.append("\n\nDate : " + CalendarUtils.getCurrentDateAsString());
                sbIssueLog.append("\narrTrxHeaderDOMultiSales is Null : " + ((arrTrxHeaderDOMultiSales == null) ? true : false));

                if (arrTrxHeaderDOMultiSales == null) {
                    arrTrxHeaderDOMultiSales = new ArrayList<TrxHeaderDO>();
                    arrTrxHeaderDOMultiSales.add(trxHeaderDO);
                } else {
                    sbIssueLog.append("\noutside arrTrxHeaderDOMultiSales.size() : " + arrTrxHeaderDOMultiSales.size());
                    for (TrxHeaderDO trxHeaderDO1 : arrTrxHeaderDOMultiSales) {
                        sbIssueLog.append("\ntrxHeaderDO1.trxCode : " + trxHeaderDO1.trxCode);
                        sbIssueLog.append("\ntrxHeaderDO1.arrTrxDetailsDOs.size() : " + trxHeaderDO1.arrTrxDetailsDOs.size());
                    }
                }

                printLabel = "";
                // PRINT_TYPE_SALES keeps its default of 1 without this extra, and printSlip then
                // uses PRINT_TYPE instead.
                if (getIntent().hasExtra("print_type_sales")) {
                    PRINT_TYPE_SALES = getIntent().getExtras().getInt("print_type_sales");
                }

                String fromCheck1 = "";
                if (getIntent().hasExtra("fromCheck")) {
                    fromCheck1 = getIntent().getExtras().getString("fromCheck");
                }
                sbIssueLog.append("\nfromCheck payment : " + fromCheck1);
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable(
                        "arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");

                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");

                if (getIntent().hasExtra("vecPaymentHeaderDO")) {
                    vecPaymentHeaderDO = (ArrayList<PaymentHeaderDO>) getIntent().getExtras().get("vecPaymentHeaderDO");
                }
                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }
                printLabel = "";
                trxHeaderDO_Dupliacte = trxHeaderDO;
                break;

            case PAYMENT_RECEIPT_DUPLICATE:
                arrInvoiceNumbers = (ArrayList<PendingInvicesDO>) getIntent().getExtras().getSerializable(
                        "arrInvoiceNumbers");
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                objPaymentDO = (PaymentHeaderDO) getIntent().getExtras().get("paymentHeaderDO");

                if (getIntent().hasExtra("print_type")) {
                    PRINT_TYPE = getIntent().getExtras().getInt("print_type");
                }

                // Duplicate receipts keep "Reprint", because the PAYMENT_RECEIPT_DUPLICATE load
                // does not change printLabel.
                printLabel = "Reprint";

                break;

            case PRINT_ASSEST:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                AssetDco = (AssetDO) getIntent().getExtras().getSerializable("AssetDco");
                AssetLogDco = (AssetLogDO) getIntent().getExtras().getSerializable("AssetLogDco");

                break;

            case PRINT_VERIFY_INVENTOTY:
                movementId = getIntent().getExtras().getString("movementId");
                // Both flags default to false when the extras are absent.
                isUnload = getIntent().getExtras().getBoolean("isUnload");
                isCollected = getIntent().getExtras().getBoolean("isCollected");

                break;

            case PAYMENT_SUMMARY:
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
                isSingleMode = getIntent().getExtras().getBoolean("isSingleMode");
                isCashSelected = getIntent().getExtras().getBoolean("isCashSelected");
                isCustomerSummary = getIntent().getExtras().getBoolean("isCustomerSummary");
                // getString returns null for a missing extra, and that null is passed on to the
                // query as it is.
                customerId = getIntent().getExtras().getString("customerId");

                break;

            case PRINT_LOG_REPORT:
                fromDate = getIntent().getExtras().getString("fromDate");
                toDate = getIntent().getExtras().getString("toDate");
                isMTD = getIntent().getExtras().getInt("isMTD");

                break;

            case PRINT_VISIBILITY:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                visibilityHeaderDO = (VisibilityHeaderDO) getIntent().getExtras().getSerializable("visibilityHeaderDO");
                break;

            case PRINT_PENDING_INVOICE:
                isFromPendingInvoice = true;
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");

                break;
            case PRINT_JOURNEY_CUSTOMERS:
                mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                break;
            case PRINT_END_INVENTARY_SUMMARY:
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
                // Both ends of the range are today's collections date, so a single day is printed.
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
                // getInt gives 0 when COUNT is absent. printOtherReports still makes one pass in
                // that case.
                count = getIntent().getExtras().getInt("COUNT");

                if (paymentSummary) {
                    // The range starts at today; the loader may move fromDate back to the trip
                    // start.
                    fromDate = CalendarUtils.getCurrentDateCollections();
                    toDate = CalendarUtils.getCurrentDateCollections();
                }
                break;

            default:
                break;
        }

        // Loader thread. It reads the settings, fetches the data the chosen case needs, then the
        // employee's phone, vehicle and site, and only then hands over to the UI thread to list
        // printers.
        Thread quickRunnable = new Thread(new Runnable() {

            @Override
            public void run() {
                showLoader("Loading...");

                // Runs first, so that every print case has the contact settings.
                getSettingData();

                switch (CALLFROM) {
                    case PRINT_ALL_REPORTS:

                        // Sales section: headers, shortage invoices, payments, the payment total
                        // and shortage values.
                        if (PrintSales) {
                            vecTrxHeaderDo = new OrderDA().getSalesSummary();
                            vecTrxShortAgeInvoices = new OrderDA().getShortAgeSummary();
                            vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                            totalAmnt = new PaymentDetailDA().getTotAmnt();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

                        }

                        if (PrintRoute) {

                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
                                    Preference.USER_ID, ""));
                            leftoverPcinvan = new InventoryDA().getInventoryValue();
                            // Unload value: beginning 100 + gate pass load 50 − (sold 80 +
                            // leftover 30) = 40.0, stored as the string "40.0".
                            currentUnload = beginningInventory
                                    + StringUtils.getFloat(gatePassLoadRoute)
                                    - (StringUtils.getFloat(currentSold) + leftoverPcinvan) + "";
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                            totalCash = new RouteSummaryDA().getTotalCash();
                            totalCheque = new RouteSummaryDA().getTotalCheque();
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();

                        }
                        if (PrintCash) {

                            // The USER_ID preference is used as the vehicle id in the GC, TC and
                            // sale-amount queries.
                            String vehicleID = preference.getStringFromPreference(Preference.USER_ID, "");

                            OrderDA orderDA = new OrderDA();
                            double returns = orderDA.getReturns();

                            leftoverPcinvan = new InventoryDA().getInventoryValue();

                            beginningInventory = new JourneyPlanDA().getBeginningInventory();
                            gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();
                            currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(
                                    Preference.USER_ID, ""));
                            // Same as the route unload, plus returns: (100 + 50) − (80 + 30) + 5 =
                            // 45.0.
                            currentUnloadCash = ((beginningInventory + StringUtils
                                    .getFloat(gatePassLoadRoute)) - (StringUtils
                                    .getFloat(currentSold) + leftoverPcinvan))
                                    + returns + "";

                            replacementValue = new CashReconcilationDA().getReplacementValue();

                            focValue = new CashReconcilationDA().getFOCValue();
                            stockVarienceCash = new CashReconcilationDA().getStockVarience();

                            vanUnload = new CashReconcilationDA().getVanUnload();
                            totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();

                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                            sGC = new OrderDA().getDetailforGC(vehicleID);
                            sTC = new OrderDA().getDetailforTC(vehicleID);
                            totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                            Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(vehicleID);
                            // The string must contain a comma. Without one, sales1 has a single
                            // element and reading sales1[1] throws ArrayIndexOutOfBoundsException.
                            // For "1200.5,35", totalSales is "1200.5" and totalDiscount is "35".
                            sales1 = Sumoftotalgoodsold.split(",");
                            totalSales = sales1[0];
                            totalDiscount = sales1[1];
                            totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                            // The settlement string splits the same way into cash and cheque;
                            // "500,250" gives totalCashcheque 750.0.
                            sales = totalSettlementAmount.split(",");
                            String settlementCash = sales[0];
                            String settlementCheque = sales[1];
                            totalCashcheque = StringUtils.getDouble(settlementCash)
                                    + StringUtils.getDouble(settlementCheque);
                            stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

                        }
                        if (BadReturn) {
                            vecTrxDetailsDO = new OrderDA().getNonSalableItems();
                        }
                        if (GudReturns) {
                            // Element 1 of the UOM result is the factor map that getGoodReturn
                            // needs.
                            uomDetailsResult = new CaptureInventryDA().getUomDetails();
                            hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsResult[1];

                            vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                        }
                        if (paymentSummary) {
                            vecCustInvoice = new Vector<Customer_InvoiceDO>();
                            OrderDA orderDA = new OrderDA();
                            String tripStartDate = orderDA.getTripDate();
                            // Keeps the date part of the trip timestamp, the text before the first
                            // "T". A timestamp without "T" is kept whole.
                            String[] tripDateArr = tripStartDate.split("T");
                            String tripDateSplit = tripDateArr[0];
                            // Collections since the trip start when the trip began on an earlier day
                            if (!tripDateSplit.equalsIgnoreCase(CalendarUtils.getCurrentDateCollections())) {
                                // When the trip began on an earlier day, the range runs from the
                                // trip start date to today; otherwise it stays today to today.
                                fromDate = tripDateSplit;
                                toDate = CalendarUtils.getCurrentDateCollections();
                            }
                            // The last true argument is the only difference from the
                            // PRINT_COLLECTIONS query. The collection shortage query that follows
                            // replaces any shortage values loaded by the earlier sections.
                            vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(
                                    fromDate, toDate, false, false, false, "", true);
                            shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValueCollection();
                        }

                        break;

                    case PRINT_SALES:

                        // Looks up the customer by the invoice's client code, replacing the
                        // intent's mallsDetails. trxHeaderDO must be non-null here, because its
                        // fields are read before any null check.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        salesmanSign = BitmapUtils
                                .getByteArraySignature(trxHeaderDO.salesmanSignature);
                        customerSign = BitmapUtils
                                .getByteArraySignature(trxHeaderDO.clientSignature);
                        // When mallsDetails exists, its customerId must be non-null; an empty id
                        // skips the sold-to lookup.
                        if (mallsDetails != null && !mallsDetails.customerId.isEmpty()) {
                            mallsDetails_SoldTo_CustomerDetails = new CustomerDetailsDA()
                                    .getCustometBySiteId(mallsDetails.customerId);
                        }

                        if (mallsDetails != null) {
                            // Promotions and offer items are loaded only when a customer was
                            // found.
                            promotionHandler = new PromotionHandler(mallsDetails,
                                    decimalFormat, curencyCode);
                            promotionHandler.initalize();
                            arrOfferItems = new VehicleDA().getOfferItems();
                        }

                        if (trxHeaderDO != null) {
                            printStatus = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        }
                        // Sets the copy label from the print count; it replaces any label set in
                        // initialize.
                        if (printStatus == 0) {
                            printLabel = "Original";
                        } else {
                            printLabel = "Duplicate";
                        }
                        break;

                    case PRINT_SALES_AND_PAYMENT:

                        // The sold-to lookup here uses the mallsDetails passed in the intent. Only
                        // afterwards is mallsDetails replaced by the customer of the payment's
                        // site, and both the invoice and the receipt then print for that customer.
                        salesmanSign = BitmapUtils.getByteArraySignature(trxHeaderDO.salesmanSignature);
                        customerSignSales = BitmapUtils.getByteArraySignature(trxHeaderDO.clientSignature);
                        if (mallsDetails != null && !mallsDetails.customerId.isEmpty()) {
                            mallsDetails_SoldTo_CustomerDetails = new CustomerDetailsDA()
                                    .getCustometBySiteId(mallsDetails.customerId);
                        }
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        customerSign = BitmapUtils
                                .getByteArraySignature(objPaymentDO.customerSignature);

                        if (mallsDetails != null) {
                            promotionHandler = new PromotionHandler(mallsDetails,
                                    decimalFormat, curencyCode);
                            promotionHandler.initalize();
                            arrOfferItems = new VehicleDA().getOfferItems();
                        }

                        if (trxHeaderDO != null) {
                            printStatus = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        }
                        if (printStatus == 0) {
                            printLabel = "Original";
                        } else {
                            printLabel = "Duplicate";
                        }
                        break;

                    case PRINT_VISIBILITY:

                        // visibilityHeaderDO comes from the extras, and both signatures are read
                        // from it.
                        salesmanSign = BitmapUtils.getByteArraySignature(visibilityHeaderDO.SalesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(visibilityHeaderDO.ClientSignature);
                        break;

                    case PRINT_ASSEST:

                        // AssetLogDco must have been passed in the extras, because both signatures
                        // are read from it.
                        salesmanSign = BitmapUtils.getByteArraySignature(AssetLogDco.SalesmanSignature);
                        customerSign = BitmapUtils.getByteArraySignature(AssetLogDco.ClientSignature);
                        break;

                    case PRINT_VERIFY_INVENTOTY:

                        // The factor map is loaded first because the item query converts
                        // quantities with it.
                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) (uomDetailsResult[1]);

                        vecOrdProduct = new InventoryDA().getAllItemToVerifyByLoadIdPrint(movementId, hmUomFactor);
                        // The load request must be found by movement id, since its salesman and
                        // warehouse manager signatures are read right after.
                        loadRequestDO = new VehicleDA().getLoadRequestDOByMovementID(movementId);
                        salesmanSign = BitmapUtils.getByteArraySignature(loadRequestDO.SalesmanSignature);
                        logisticSign = BitmapUtils.getByteArraySignature(loadRequestDO.WHManagerSignature);
                        break;
                    case PRINT_NON_SALEABLE_INVENTORY:

                        vecNonSaleableProduct = new VehicleDA().getAllItemToVerifyNonSellable();
                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) (uomDetailsResult[1]);
                        break;
                    case PRINT_PENDING_INVOICE:

                        // Pending invoices for the customer's site. The empty string and 0 are
                        // passed unchanged, and mallsDetails must be non-null.
                        arrInvoiceNumbers = new ARCollectionDA().getPendingInvoices_(mallsDetails.site, "", 0);
                        break;
                    case PRINT_JOURNEY_CUSTOMERS:

                        // Re-reads the customer from the extras on this thread. The customer list
                        // comes from the "CustomersList" extra.
                        mallsDetails = (JourneyPlanDO) getIntent().getExtras().getSerializable("mallsDetails");
                        arrayListEvent = (ArrayList<JourneyPlanDO>) getIntent().getExtras().get("CustomersList");
                        break;
                    case PRINT_LOG_REPORT:

                        trxMonthDetails = new TransactionsLogsDA().getCurrentMonthDetails(fromDate, toDate, isMTD);
                        break;
                    case PRINT_GOODSTOCK_MOVEMENT:
                        break;
                    case PRINT_END_INVENTARY_SUMMARY:
                        break;
                    case PRINT_COLLECTIONS:

                        vecCustInvoice = new Vector<Customer_InvoiceDO>();
                        // The new Vector is replaced at once by the query result for today's
                        // range.
                        vecCustInvoice = new PaymentSummeryDA().getPaymentSummaryForPrint(
                                fromDate, toDate, false, false, false, "", false);
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

                        break;
                    case PRINT_ACCOUNT_REC:
                        vecAccountReceivablePrintDO = new Vector<AccountReceivablePrintDO>();
                        vecAccountReceivablePrintDO = new PaymentSummeryDA().getPaymentSummaryForAccReceivables(
                                fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId);
                        vecAccountReceivablePrintTypeDO = new Vector<AccountReceivablePrintTypeDO>();
                        vecAccountReceivablePrintTypeDO = new PaymentSummeryDA().getPaymentSummaryForAccReceivablesType(
                                fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId);

                        break;
                    case PAYMENT_SUMMARY:
                        vecCollection = new Vector<Customer_InvoiceDO>();
                        // Uses the filters copied from the extras, with the final flag false.
                        vecCollection = new PaymentSummeryDA().getPaymentSummaryForPrint(
                                fromDate, toDate, isCustomerSummary, isSingleMode, isCashSelected, customerId, false);
                        break;
                    case PRINT_RECONCILATION:
                        // The USER_ID preference is used as the vehicle id for the GC, TC and
                        // sale-amount queries.
                        String vehicleID = preference.getStringFromPreference(Preference.USER_ID, "");

                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();

                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID,
                                ""));
                        // The reconciliation unload leaves out the beginning inventory and the
                        // leftover: gate pass 50 − sold 20 gives "30.0".
                        currentUnload = StringUtils.getFloat(gatePassLoadRoute) - StringUtils.getFloat(currentSold) + "";

                        replacementValue = new CashReconcilationDA().getReplacementValue();
                        focValue = new CashReconcilationDA().getFOCValue();
                        stockVarienceCash = new CashReconcilationDA().getStockVarience();
                        vanUnload = new CashReconcilationDA().getVanUnload();

                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();

                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

                        sGC = new OrderDA().getDetailforGC(vehicleID);
                        sTC = new OrderDA().getDetailforTC(vehicleID);

                        totalCashSaleONTC = new PaymentDetailDA().getTotalCashPaid();
                        Sumoftotalgoodsold = new OrderDA().getTotalSaleAmount(vehicleID);
                        sales1 = Sumoftotalgoodsold.split(",");
                        totalSales = sales1[0];
                        totalDiscount = sales1[1];

                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();
                        sales = totalSettlementAmount.split(",");
                        // Here totalCash and totalCheque are the two settlement parts, not the
                        // separate route totals queried in PRINT_ROUTE_SUMMARY.
                        totalCash = sales[0];
                        totalCheque = sales[1];


                        totalCashcheque = StringUtils.getDouble(totalCash)
                                + StringUtils.getDouble(totalCheque);
                        stockVarienceRouteNew = new RouteSummaryDA().getStockVarience();

                        break;

                    case PRINT_SALES_SUMMARY:
                        vecTrxHeaderDo = new OrderDA().getSalesSummary();
                        vecPayHeaderDo = new PaymentDetailDA().getPaymentSummary();
                        totalAmnt = new PaymentDetailDA().getTotAmnt();
                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();

                        break;

                    case PRINT_ROUTE_SUMMARY:

                        // Same unload formula as the route section of PRINT_ALL_REPORTS, with the
                        // same worked example.
                        beginningInventory = new JourneyPlanDA().getBeginningInventory();
                        gatePassLoadRoute = new RouteSummaryDA().getGatePassLoad();

                        currentSold = new RouteSummaryDA().getCurrentSold(preference.getStringFromPreference(Preference.USER_ID,
                                ""));

                        leftoverPcinvan = new InventoryDA().getInventoryValue();
                        // With beginning 100, load 50, sold 80 and leftover 30 this gives "40.0".
                        currentUnload = beginningInventory
                                + StringUtils.getFloat(gatePassLoadRoute)
                                - (StringUtils.getFloat(currentSold) + leftoverPcinvan) + "";

                        shortageinvoicevalue = new PaymentSummeryDA().getShortageInvoiceValue();
                        totalCashNdCheque = new RouteSummaryDA().getTotalCashNDCheque();
                        totalCash = new RouteSummaryDA().getTotalCash();
                        totalCheque = new RouteSummaryDA().getTotalCheque();
                        totalSettlementAmount = new RouteSummaryDA().getTotalSattlement();

                        break;
                    case DATA:
                        break;

                    case PRINT_BAD_RETURN:
                        OrderDA orderDA2 = new OrderDA();
                        // Non-salable items, printed by printBadReturnSummary.
                        vecTrxDetailsDO = orderDA2.getNonSalableItems();
                        break;

                    case PRINT_GOOD_RETURN:
                        // The factor map is loaded first because getGoodReturn needs it.
                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsResult[1];
                        vecTrxDetailsDOforGret = new OrderDA().getGoodReturn(hmUomFactor);
                        break;
                    case PAYMENT_RECEIPT:

                        // Customer of the payment's site. objPaymentDO must be non-null, so the
                        // "paymentHeaderDO" extra is required.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        if (mallsDetails != null && !mallsDetails.customerId.isEmpty()) {
                            mallsDetails_SoldTo_CustomerDetails = new CustomerDetailsDA()
                                    .getCustometBySiteId(mallsDetails.customerId);
                        }


                        customerSign = BitmapUtils
                                .getByteArraySignature(objPaymentDO.customerSignature);
                        break;

                    case PAYMENT_RECEIPT_DUPLICATE:

                        if (trxHeaderDO != null) {
                            printStatus = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        }
                        // Same lookups as PAYMENT_RECEIPT. printLabel keeps the "Reprint" set in
                        // initialize.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(objPaymentDO.siteId);
                        if (mallsDetails != null && !mallsDetails.customerId.isEmpty()) {
                            mallsDetails_SoldTo_CustomerDetails = new CustomerDetailsDA()
                                    .getCustometBySiteId(mallsDetails.customerId);
                        }

                        customerSign = BitmapUtils
                                .getByteArraySignature(objPaymentDO.customerSignature);
                        break;

                    case PRINT_SALES_DUPLICATE:

                        // The label computed below from printStatus overrides the "Reprint" set in
                        // initialize for this case.
                        mallsDetails = new CustomerDetailsDA().getCustometBySiteId(trxHeaderDO.clientCode);
                        if (mallsDetails != null && !mallsDetails.customerId.isEmpty()) {
                            mallsDetails_SoldTo_CustomerDetails = new CustomerDetailsDA()
                                    .getCustometBySiteId(mallsDetails.customerId);
                        }
                        if (trxHeaderDO != null) {
                            printStatus = new OrderDA().checkPrintingTimesOrder(trxHeaderDO.trxCode);
                        }

                        if (printStatus == 0) {
                            printLabel = "Original";
                        } else {
                            printLabel = "Duplicate";
                        }


                        if (mallsDetails != null) {
                            promotionHandler = new PromotionHandler(mallsDetails,
                                    decimalFormat, curencyCode);
                            promotionHandler.initalize();
                            arrOfferItems = new VehicleDA().getOfferItems();
                        }

                        salesmanSign = BitmapUtils
                                .getByteArraySignature(trxHeaderDO.salesmanSignature);
                        customerSign = BitmapUtils
                                .getByteArraySignature(trxHeaderDO.clientSignature);

                        break;

                    case PRINT_AUDIT_SUMMARY:

                        // These three values are kept in fields for printSlip, which builds the
                        // audit date range from them.
                        tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                        LastDamageReturnAuditDate = new CommonDA().getLastDamageAuditDateTime();
                        LastWastageReturnAuditDate = new CommonDA().getLastWastageAuditDateTime();

                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsResult[1];
                        hmUomFactors = new VehicleDA().getUomDetails();
                        break;

                    case PRINT_INVENTORY_WASTAGE:
                        // Loads the trip state, unit data and audit dates that the auditor-return
                        // product query below needs.
                        isJourneyCurrentlyRunning = new JourneyPlanDA().isJourneyCurrentlyRunning();
                        tripDate = new JourneyPlanDA().getStartDayForCurrentRunningJourney();
                        tripDateType = new CustomerDetailsDA().getTripDateType();
                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsResult[1];
                        hmAllowedUOMsLessToSellingUOM = new CommonDA().getHMAllowedUOMsLessToSellingUOM();
                        vecPCsToUnloadItems = new CommonDA().getVectorFromCommaSeperatedSetting(
                                SettingsDO.getPalletsToUnloadItemsSettingsValue());
                        tripDateOnOfficeInoutDetails = new OrderDA().getTripStartDate();
                        LastDamageReturnAuditDate = new CommonDA().getLastDamageAuditDate();
                        LastWastageReturnAuditDate = new CommonDA().getLastWastageAuditDate();
                        // Start date for the next damage audit, derived from the last damage audit
                        // date.
                        nextStartDamageReturnAuditDateToCheck = new CommonDA().getStartDateTocheckForNextDamageAudit(LastDamageReturnAuditDate);

                        String LastDamageReturnAuditDateWithTime = new CommonDA().getLastDamageAuditDateTime();
                        String LastWastageReturnAuditDateWithTime = new CommonDA().getLastWastageAuditDateTime();

                        String damageWastageReturnAuditDateWithTimeToConsider = "";
                        // Outside Saudi only the audit date without time is considered
                        if (!curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                            // When the currency code does not match, the date-only audit values
                            // replace the date-time ones.
                            LastDamageReturnAuditDateWithTime = LastDamageReturnAuditDate;
                            LastWastageReturnAuditDateWithTime = LastWastageReturnAuditDate;
                        }
                        // wastageType 0 selects damage returns and 1 wastage returns for the
                        // product query. The matching last-audit value becomes the cut-off.
                        if (isFromDamage) {
                            wastageType = 0;
                            damageWastageReturnAuditDateWithTimeToConsider = LastDamageReturnAuditDateWithTime;
                        } else {
                            wastageType = 1;
                            damageWastageReturnAuditDateWithTimeToConsider = LastWastageReturnAuditDateWithTime;
                        }


                        ArrayList<String> arrTripDays = new CommonDA().getLoadingDays(preference.getStringFromPreference("ROUTE_CODE", ""));
                        Calendar calendar = Calendar.getInstance();
                        int intTodayDay = calendar.get(Calendar.DAY_OF_WEEK);

                        // Moves the calendar back by the day gap returned for the route's loading
                        // days; a gap of 2 gives the date two days before today.
                        int diff = getDiffDaysForLoadingDays(arrTripDays, intTodayDay);
                        CalendarUtils.getOrderPostDate();
                        calendar.add(Calendar.DATE, -diff);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DATE);
                        CalendarUtils.getOrderSummaryDate(year, month, day);

                        String auditFromDate;
                        // The audit range runs from the trip start date, or from today when that
                        // date is empty, up to today.
                        if (!TextUtils.isEmpty(tripDateOnOfficeInoutDetails))
                            auditFromDate = tripDateOnOfficeInoutDetails;
                        else
                            auditFromDate = "" + CalendarUtils.getCurrentDateCollections();


                        String auditToDate = CalendarUtils.getCurrentDateCollections();


                        ProductsDA pDA = new ProductsDA();
                        // The final flag is true only when curencyCode equals CURRENCY_SAUDI,
                        // ignoring case.
                        Object[] result = pDA
                                .getProductsOfAuditorReturnFromMenu(null,
                                        wastageType,
                                        preference,
                                        hmUomFactor,
                                        vecPCsToUnloadItems,
                                        hmAllowedUOMsLessToSellingUOM,
                                        auditFromDate,
                                        auditToDate,
                                        damageWastageReturnAuditDateWithTimeToConsider,
                                        curencyCode
                                                .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) ? true : false);

                        // The result must be a two-element array: products and per-product
                        // transaction lines. Otherwise vecOrdProduct and hmProductOrders keep
                        // their earlier values.
                        if (result != null && result.length == 2) {

                            // Copies the Vector of products into a new ArrayList.
                            vecOrdProduct = new ArrayList<VanLoadDO>((Vector<VanLoadDO>) result[0]);
                            hmProductOrders = (HashMap<String, ArrayList<TrxDetailsDO>>) result[1];
                        }

                        tripDateType = new CustomerDetailsDA().getTripDateType();


                        break;

                    case PRINT_INVENTORY:

                        // Loads all vehicle items, the viewable items used for the print, and both
                        // kinds of unit factors.
                        vecOrdProduct1 = new VehicleDA().getAllItemsInVehicle();
                        vecOrdProduct = new VehicleDA().getViewItemsInVehiclenew();
                        uomDetailsResult = new CaptureInventryDA().getUomDetails();
                        hmUomFactor = (HashMap<String, UOMConversionFactorDO>) uomDetailsResult[1];
                        hmUomFactors = new VehicleDA().getUomDetails();
                        break;

                    default:
                        break;
                }

                // These lookups run after the switch for every case, so each print can show the
                // employee's phone, vehicle and site.
                userMobileNumber = new UserInfoDA().getUserMobileNumber(preference.getStringFromPreference(
                        Preference.EMP_NO, ""));

                Vector<VehicleDO> vehicleInfo = new VehicleDA().getTruckListByDelievryAgentId(
                        preference.getStringFromPreference(
                                Preference.EMP_NO, ""),
                        CalendarUtils.getOrderPostDate());
                // When several trucks are returned, the first one is used.
                if (vehicleInfo != null && vehicleInfo.size() > 0) {
                    userVehicleNumber = vehicleInfo.get(0).VEHICLE_NO;
                }

                userSiteId = new CommonDA().getCompanySite(preference.getStringFromPreference(
                        Preference.EMP_NO, ""));

                // Back on the UI thread: the stored address is shown, then bluetoothSetup clears
                // the list, and addPairedDevices refills it.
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
        quickRunnable.start();

        // The manual address box and connect button are hidden, so a printer is picked by tapping
        // the list; their listeners below stay registered.
        btAddrBox.setVisibility(View.GONE);
        connectButton.setVisibility(View.GONE);
        // While paying pending invoices the menu button only shows a warning; in every other case
        // its click does nothing.
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isFromPendingInvoice) {
                    showCustomDialog(PrinterConnectorArabic.this, getString(R.string.warning),
                            "Please complete current payment process.",
                            getString(R.string.OK), null, "");
                }

            }
        });

        // Calls Pageout on the active printer utility and stays on the screen.
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                performPageOut();
            }
        });

        // Pages out, then closes the screen.
        btnFinish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                performPageOut();
                finish();
            }
        });


        // Acts only after a successful connection. It sets the label to "Reprint", pages out and
        // reconnects to btDev; that connection's success path prints the already loaded data again
        // with the new label.
        btnReprint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                printLabel = "Reprint";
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

        // Toggle: when the port reports no link, it connects to the address in the box, otherwise
        // it disconnects. getRemoteDevice throws IllegalArgumentException for a malformed address,
        // which is shown as an alert.
        connectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!bluetoothPort.isConnected()) {
                    try {
                        BluetoothDevice btDevice = mBluetoothAdapter.getRemoteDevice(btAddrBox.getText().toString());
                        btConn(btDevice);
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                    } catch (IOException e) {
                        Log.e(TAG, e.getMessage(), e);
                        AlertView.showAlert(e.getMessage(), context);
                    }
                } else {
                    btDisconn();
                }
            }
        });

        // Toggles discovery. Starting it empties both the list and remoteDevices, paired entries
        // included; discoveryResult then adds each device found.
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mBluetoothAdapter == null)
                    mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null)
                    return; // Device does not support Bluetooth
                if (!mBluetoothAdapter.isDiscovering()) {
                    clearBtDevData();
                    adapter.clear();
                    mBluetoothAdapter.startDiscovery();
                } else {
                    mBluetoothAdapter.cancelDiscovery();
                }

            }
        });

        // position indexes remoteDevices. This works because every addition to the adapter goes
        // with an addition to the Vector, in the same order.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view,
                                    int position, long id) {
                btDev = remoteDevices.elementAt(position);
                try {
                    // Discovery is stopped before connecting, so the scan does not run alongside
                    // the connection attempt.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    btAddrBox.setText(btDev.getAddress());
                    // The address is saved before connecting, so it is remembered even when the
                    // connection fails.
                    lastConnAddr = btDev.getAddress();
                    saveSettingFile();
                    btConn(btDev);
                } catch (IOException e) {
                    AlertView.showAlert(e.getMessage(), context);
                    return;
                }
            }
        });

        // Handles each ACTION_FOUND broadcast. A device reported twice is listed twice, since
        // nothing checks for duplicates.
        discoveryResult = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                BluetoothDevice remoteDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

                if (remoteDevices == null) {
                    remoteDevices = new Vector<BluetoothDevice>();
                }

                if (remoteDevice != null) {

                    // A null name prints as "null" through string concatenation. Bonded devices
                    // get the " [Paired]" suffix.
                    String listStr = remoteDevice.getName()
                            + "\n["
                            + remoteDevice.getAddress()
                            + "]"
                            + (remoteDevice.getBondState() == BluetoothDevice.BOND_BONDED ? " [Paired]"
                            : "");
                    remoteDevices.add(remoteDevice);
                    adapter.add(listStr);

                }
            }
        };

        // Registered here and unregistered in onDestroy, together with the two receivers below.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(discoveryResult, filter);

        // While discovery runs, the manual connect controls are disabled and the search button
        // offers to stop.
        searchStart = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(false);
                btAddrBox.setEnabled(false);
                searchButton.setText(getResources().getString(
                        R.string.bt_stop_search_btn));
            }
        };

        registerReceiver(searchStart, new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_STARTED));

        // When discovery ends, the manual controls are enabled again and the button offers to
        // search.
        searchFinish = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                connectButton.setEnabled(true);
                btAddrBox.setEnabled(true);
                searchButton.setText(getResources().getString(
                        R.string.bt_search_btn));
            }
        };

        registerReceiver(searchFinish, new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED));

    }

    /**
     * Reads the six supervisor and finance manager contact settings by name into fields. Called
     * first on the loader thread.
     */
    public void getSettingData() {
        App_SupervisorName = SettingsOrgDA.getSettingValueStringByName("App_SupervisorName");
        App_SupervisorMobile = SettingsOrgDA.getSettingValueStringByName("App_SupervisorMobile");
        App_SupervisorEmail = SettingsOrgDA.getSettingValueStringByName("App_SupervisorEmail");

        App_FinanceManagerName = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerName");
        App_FinanceManagerMobile = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerMobile");
        App_FinanceManagerEmail = SettingsOrgDA.getSettingValueStringByName("App_FinanceManagerEmail");
    }

    /**
     * Null or empty input does nothing. "English", in any letter case, selects the en_US locale
     * and any other value Arabic. The choice becomes the JVM default locale and the application's
     * resource configuration, and any exception is only printed.
     */
    public void setLanguage(String selectedLanguage) {
        try {
            if (null != selectedLanguage && !selectedLanguage.equalsIgnoreCase("")) {
                Locale myLocale;
                if (selectedLanguage.equalsIgnoreCase("English")) {
                    myLocale = new Locale("en_US");
                } else {
                    myLocale = new Locale("ar");
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                Locale.setDefault(myLocale);
                Configuration config = new Configuration();
                config.locale = myLocale;
                getApplicationContext().getResources().updateConfiguration(config, dm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed() runs first. The LANGUAGE preference is then restored: English only
     * when it equals "English", otherwise Arabic, including when it is unset. The printer is paged
     * out before finish().
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        if (preference.getStringFromPreference("LANGUAGE", "").equalsIgnoreCase("English")) {
            setLanguage("English");
        } else {
            setLanguage("Arabic");
        }

        performPageOut();
        finish();
    }

    /**
     * Saves the last address and disconnects the port before unregistering the three receivers
     * from initialize. An IO or interrupt failure during disconnect is logged and does not stop
     * the unregistering.
     */
    @Override
    protected void onDestroy() {

        try {
            saveSettingFile();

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
     * Cancels a connection task that is still running before starting a new one, so a second tap
     * replaces the first attempt. A finished task is simply replaced by the new one.
     */
    private void btConn(final BluetoothDevice btDev) throws IOException {
        if (connectionTask != null) {
            if (connectionTask.getStatus() == AsyncTask.Status.RUNNING) {
                connectionTask.cancel(true);
                if (!connectionTask.isCancelled()) {
                    connectionTask.cancel(true);
                }
                connectionTask = null;
            }
        }
        // Open new connection
        connectionTask = new connTask();
        connectionTask.execute(btDev);
    }

    /**
     * Restores the controls to their pre-connection state whatever disconnect does; an exception
     * from disconnect is only logged.
     */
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
        Toast.makeText(context, getResources().getString(R.string.bt_disconn_msg),
                Toast.LENGTH_SHORT).show();
    }

    // Connect device
    class connTask extends AsyncTask<BluetoothDevice, Void, Integer> {

        /**
         * Shows the loader on the UI thread before the background connect starts.
         */
        @Override
        protected void onPreExecute() {
            showLoader("Connecting...");
        }

        @Override
        protected Integer doInBackground(BluetoothDevice... params) {

            LinePrinter printer = null;
            if (params[0] != null) {
                try {
                    String lastAddress = lastConnAddr;
                    BluetoothDevice selectedDevice = params[0];

                    String connectUrl = "bt://" + (selectedDevice).getAddress();
                    LinePrinter.ExtraSettings exSettings = new LinePrinter.ExtraSettings();
                    exSettings.setContext(context);
                    // AppConstants.jsonCmdAttribStr and the model string are passed unchanged to
                    // the LinePrinter constructor, together with this activity as the context.
                    printer = new LinePrinter(AppConstants.jsonCmdAttribStr, "P6824", connectUrl, exSettings);
                    int intentCount = 0;
                    // Up to two attempts. Each LinePrinterException counts one and waits a second
                    // before the next; a connect that does not throw sets status and leaves the
                    // loop.
                    while (intentCount < 2) {
                        try {
                            printer.connect();
                            status = true;
                            break;
                        } catch (final LinePrinterException ex) {
                            intentCount++;
                            status = false;
                            Thread.sleep(1000);
                        } catch (final PrinterException pex) {
                            status = false;
                            pex.printStackTrace();
                        }
                    }
                    // Last attempt after two failed retries
                    if (intentCount == 2) {
                        // An exception from this third attempt goes to the outer catch and leaves
                        // status false.
                        printer.connect(); // Connects to the device
                        status = true;
                    }

                    // Reached only after a connect that did not throw.
                    int[] results = printer.getStatus(); // Get the status of the printer

                    if (results != null) {
                        for (int i = 0; i < results.length; i++) {

                            if (results[i] != 223) {
                                int nResult = results[i];
                            }

                        }
                    }
                } catch (NullPointerException e) {
                    status = false;
                    e.printStackTrace();
                } catch (Exception e) {
                    status = false;
                    e.printStackTrace();
                }

            }

            // Runs after the try, so the chosen utility receives the printer whether or not it
            // connected.
            if (isNewReportPrint) {
                printerOtherUtils.Connect(printer);
            } else {
                printerUtils.Connect(printer);
            }
            return 0;

        }

        /**
         * Only shows a toast when Bluetooth is missing or switched off; it does not switch
         * Bluetooth on.
         */
        void enableBlueTooth() {
            mBAdap = BluetoothAdapter.getDefaultAdapter();
            if (mBAdap == null) {
                // If the adapter is null, then Bluetooth is not supported
                Toast.makeText(context, "No bluetooth  available",
                        Toast.LENGTH_LONG).show();
            } else if (mBAdap != null && !mBAdap.isEnabled()) {
                Toast.makeText(context, "Enable Bluetooth ", Toast.LENGTH_LONG)
                        .show();
            }
        }

        /**
         * Runs on the UI thread. On success it locks the connection controls, starts printSlip,
         * hides the reprint button and shows finish. On failure it hides the loader and shows the
         * connection-failed dialog. An exception here is printed and the loader hidden.
         */
        @Override
        protected void onPostExecute(Integer result) {
            try {
                if (status) {
                    connectButton.setText(getResources()
                            .getString(R.string.dev_disconn_btn));
                    list.setEnabled(false);
                    btAddrBox.setEnabled(false);
                    searchButton.setEnabled(false);
                    Toast.makeText(context,
                            getResources().getString(R.string.bt_conn_msg),
                            Toast.LENGTH_SHORT).show();
                    // printSlip returns at once; printing continues on its own thread after a 100
                    // ms delay.
                    printSlip();

                    btnReprint.setVisibility(View.GONE);
                    btnFinish.setVisibility(View.VISIBLE);
                    searchButton.setVisibility(View.GONE);
                    list.setVisibility(View.INVISIBLE);
                } else {
                    hideLoader();
                    showCustomDialog(context, getResources().getString(R.string.bt_conn_fail_msg), getResources().getString(R.string.dev_check_msg), ""
                            + getString(R.string.OK), "", "Print Invoices", true);
                }

                super.onPostExecute(result);

            } catch (Exception e) {
                e.printStackTrace();
                hideLoader();
            }
        }
    }

    /**
     * Sorts in place in descending reciptDate order using case-insensitive string comparison.
     * Newest comes first only when the dates are strings that sort as text, such as year-first
     * formats, and a null reciptDate throws.
     */
    public void sortByDate(Vector<Customer_InvoiceDO> collectionsList) {
        Collections.sort(collectionsList, new Comparator<Customer_InvoiceDO>() {


            @Override
            public int compare(Customer_InvoiceDO o1, Customer_InvoiceDO o2) {
                return o2.reciptDate.compareToIgnoreCase(o1.reciptDate);
            }

        });
    }

    /**
     * Waits 100 ms through a Handler bound to the calling UI thread, shows the loader, then prints
     * on a new thread. The print runs inside PRINTER_LOCK and is followed by a one-second sleep,
     * closing both utilities, and hiding the loader on the UI thread.
     */
    private void printSlip() {
        Handler printHandler = new Handler();
        printHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                showLoader("Printing...");

                new Thread(new Runnable() {
                    // Stays false; every printOrderDetailsNew call receives it.
                    boolean isNewPriceApplicable = false;
                    @Override
                    public void run() {

                        synchronized (PRINTER_LOCK) {
                            switch (CALLFROM) {
                                case PRINT_SALES:

                                    // Writes the diagnostic log collected in initialize. Failures
                                    // while writing it are ignored so that printing goes on.
                                    try {
                                        if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                                            ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                                        }
                                    } catch (Exception ex) {

                                    }

                                    // Tax code, STC attribute, phone, branch and company name are
                                    // filled into the header right before printing, from the
                                    // current settings and preferences.
                                    trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                                    if (!TextUtils.isEmpty(trxHeaderDO.trxCode))
                                        trxHeaderDO.Attribute8 = new CommonDA().getSalesSTC(trxHeaderDO.trxCode);
                                    trxHeaderDO.phoneNumber =
                                            new CommonDA().getUserPhoneNumber(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""));
                                    trxHeaderDO.branch = new CommonDA().getRouteArea(preference.getStringFromPreference(
                                            "ROUTE_CODE", ""));
                                    trxHeaderDO.companyName = new MasterDA().getSettingsValueStr(SettingsDO.get_COMPANY_NAME());
                                    // A null LPO code becomes an empty string before the header
                                    // reaches the printer.
                                    if (trxHeaderDO.lPOCode == null) {
                                        trxHeaderDO.lPOCode = "";
                                    }

                                    // Offer items are appended to the header's own list, so a
                                    // reprint on the same screen appends them again.
                                    if (trxHeaderDO != null && arrOfferItems != null) {
                                        trxHeaderDO.arrOfferItems.addAll(arrOfferItems);
                                    }
                                    hmCustomerSpecificItemCodes = new CommonDA().getCustomerSpecificItemCodes(trxHeaderDO,
                                            preference.getStringFromPreference(Preference.EMP_NO,
                                                    ""));
                                    hmReferenceCodes = new CommonDA().getHMReferenceCodes(trxHeaderDO.clientCode);
                                    new CommonDA().getBarcodes(hmCustomerSpecificItemCodes);

                                    String supAddr = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                                    String supAddrArabic = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");

                                    // Passes the full invoice list together with trxHeaderDO, the
                                    // copy label, printStatus, and the customer, contact and
                                    // reference data.
                                    printerUtils.printOrderDetailsNew(
                                            mallsDetails, trxHeaderDO, printLabel, isPreview, PRINT_TYPE, isNewPriceApplicable,3,supAddr,supAddrArabic,mallsDetails_SoldTo_CustomerDetails,App_SupervisorName,App_SupervisorMobile,App_SupervisorEmail,App_FinanceManagerName,App_FinanceManagerMobile,App_FinanceManagerEmail,
                                            hmCustomerSpecificItemCodes,printStatus,arrTrxHeaderDOMultiSales,hmReferenceCodes);

                                    // Runs after the print call returns, so an exception thrown
                                    // while printing skips this update.
                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
                                    break;

                                // Same preparation as PRINT_SALES plus Attribute7, without the
                                // diagnostic log and without getBarcodes.
                                case PRINT_SALES_DUPLICATE:

                                    if (trxHeaderDO != null && arrOfferItems != null) {
                                        trxHeaderDO.arrOfferItems.addAll(arrOfferItems);
                                    }
                                    hmCustomerSpecificItemCodes = new CommonDA().getCustomerSpecificItemCodes(trxHeaderDO,
                                            preference.getStringFromPreference(Preference.EMP_NO,
                                                    ""));
                                    hmReferenceCodes = new CommonDA().getHMReferenceCodes(trxHeaderDO.clientCode);

                                    trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                                    if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
                                        trxHeaderDO.Attribute8 = new CommonDA().getSalesSTC(trxHeaderDO.trxCode);
                                        trxHeaderDO.Attribute7 = new CommonDA().getAttribute7(trxHeaderDO.trxCode);
                                    }
                                    trxHeaderDO.phoneNumber =
                                            new CommonDA().getUserPhoneNumber(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""));
                                    trxHeaderDO.branch = new CommonDA().getRouteArea(preference.getStringFromPreference(
                                            "ROUTE_CODE", ""));
                                    trxHeaderDO.companyName = new MasterDA().getSettingsValueStr(SettingsDO.get_COMPANY_NAME());
                                    if (trxHeaderDO.lPOCode == null) {
                                        trxHeaderDO.lPOCode = "";
                                    }

                                    // Office addresses in English and Arabic are read from the
                                    // settings for the invoice header.
                                    String supAddr2 = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                                    String supAddrArabic2 = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");

                                    printerUtils.printOrderDetailsNew(
                                            mallsDetails, trxHeaderDO, printLabel, isPreview, PRINT_TYPE, isNewPriceApplicable,3,supAddr2,supAddrArabic2,mallsDetails_SoldTo_CustomerDetails,App_SupervisorName,App_SupervisorMobile,App_SupervisorEmail,App_FinanceManagerName,App_FinanceManagerMobile,App_FinanceManagerEmail,
                                            hmCustomerSpecificItemCodes,printStatus,arrTrxHeaderDOMultiSales,hmReferenceCodes);

                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);
                                    break;

                                case PRINT_SALES_AND_PAYMENT:

                                    try {
                                        if (sbIssueLog != null && !TextUtils.isEmpty(sbIssueLog.toString())) {
                                            ConnectionHelper.writeIntoCrashLog(sbIssueLog.toString());
                                        }
                                    } catch (Exception ex) {

                                    }

                                    // Here the reference codes are keyed by the payment customer's
                                    // site, where PRINT_SALES uses the invoice client code. An
                                    // empty map is used when no customer was found.
                                    if (mallsDetails != null) {
                                        hmReferenceCodes = new CommonDA().getHMReferenceCodes(mallsDetails.site);
                                    } else {
                                        hmReferenceCodes = new HashMap<String, String>();
                                    }

                                    // Header fields are filled just as in the sales cases, with
                                    // Attribute7 added when a trxCode exists.
                                    trxHeaderDO.taxCode = new MasterDA().getSettingsValueStr(SettingsDO.get_TAX_CODE());
                                    trxHeaderDO.phoneNumber =
                                            new CommonDA().getUserPhoneNumber(preference.getStringFromPreference(
                                                    Preference.EMP_NO, ""));
                                    if (!TextUtils.isEmpty(trxHeaderDO.trxCode)) {
                                        trxHeaderDO.Attribute8 = new CommonDA().getSalesSTC(trxHeaderDO.trxCode);
                                        trxHeaderDO.Attribute7 = new CommonDA().getAttribute7(trxHeaderDO.trxCode);
                                    }
                                    trxHeaderDO.branch = new CommonDA().getRouteArea(preference.getStringFromPreference(
                                            "ROUTE_CODE", ""));

                                    trxHeaderDO.companyName = new MasterDA().getSettingsValueStr(SettingsDO.get_COMPANY_NAME());


                                    if (trxHeaderDO != null && arrOfferItems != null) {
                                        trxHeaderDO.arrOfferItems.addAll(arrOfferItems);
                                    }
                                    hmCustomerSpecificItemCodes = new CommonDA().getCustomerSpecificItemCodes(trxHeaderDO,
                                            preference.getStringFromPreference(Preference.EMP_NO,
                                                    ""));
                                    new CommonDA().getBarcodes(hmCustomerSpecificItemCodes);

                                    String supAddr1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_English");
                                    String supAddrArabic1 = SettingsOrgDA.getSettingValueStringByName("Office_Address_Arabic");


                                    // The invoice uses PRINT_TYPE_SALES only when the
                                    // "print_type_sales" extra exists, otherwise PRINT_TYPE. The
                                    // receipt below always uses PRINT_TYPE.
                                    printerUtils.printOrderDetailsNew(
                                            mallsDetails, trxHeaderDO, printLabel, isPreview, getIntent().hasExtra("print_type_sales") ? PRINT_TYPE_SALES : PRINT_TYPE, isNewPriceApplicable,3,supAddr1,supAddrArabic1,mallsDetails_SoldTo_CustomerDetails,App_SupervisorName,App_SupervisorMobile,App_SupervisorEmail,App_FinanceManagerName,App_FinanceManagerMobile,App_FinanceManagerEmail,
                                            hmCustomerSpecificItemCodes,printStatus,arrTrxHeaderDOMultiSales,hmReferenceCodes);

                                    new OrderDA().updatePrintingTimesOrder(trxHeaderDO);

                                    // Fills the receipt header with company name, route branch and
                                    // employee phone before the receipt is printed.
                                    objPaymentDO.companyName = new MasterDA().getSettingsValueStr(
                                            SettingsDO.get_COMPANY_NAME());
                                    objPaymentDO.branch = new CommonDA()
                                            .getRouteArea(preference.getStringFromPreference("ROUTE_CODE", ""));
                                    objPaymentDO.phoneNumber = new CommonDA().getUserPhoneNumber(preference.getStringFromPreference(
                                            Preference.EMP_NO, ""));

                                    // The receipt is printed together with the invoice only for Saudi currency
                                    if (trxHeaderDO.currencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        // Outside that currency only the invoice prints in this
                                        // case.
                                        printerUtils.printPaymentDetailNew(mallsDetails, objPaymentDO,
                                                arrInvoiceNumbers, strReceiptNo, printLabel, PRINT_TYPE, vecPaymentHeaderDO, hmReferenceCodes);
                                    }
                                    break;

                                case PRINT_INVENTORY_WASTAGE:

                                    // Prints the auditor-return products for damage or wastage,
                                    // with both kinds of unit factors and the allowed-units map.
                                    printerUtils.printStockInventorySummary_WST(vecOrdProduct, CALLFROM, "", isFromDamage,
                                            "", hmUomFactor, hmUomFactors, hmAllowedUOMsLessToSellingUOM);

                                    break;

                                case PAYMENT_RECEIPT:

                                    // An empty reference map is used when no customer was found
                                    // for the payment's site.
                                    if (mallsDetails != null) {
                                        hmReferenceCodes = new CommonDA().getHMReferenceCodes(mallsDetails.site);
                                    } else {
                                        hmReferenceCodes = new HashMap<String, String>();
                                    }

                                    // The header is filled the same way in the duplicate case
                                    // below; only printLabel differs between the two.
                                    objPaymentDO.companyName = new MasterDA().getSettingsValueStr(
                                            SettingsDO.get_COMPANY_NAME());
                                    objPaymentDO.branch = new CommonDA().getRouteArea(preference.getStringFromPreference(
                                            "ROUTE_CODE", ""));
                                    objPaymentDO.phoneNumber = new CommonDA().getUserPhoneNumber(preference
                                            .getStringFromPreference(Preference.EMP_NO, ""));

                                    printerUtils.printPaymentDetailNew(mallsDetails, objPaymentDO,
                                            arrInvoiceNumbers, strReceiptNo, printLabel, PRINT_TYPE, vecPaymentHeaderDO, hmReferenceCodes);
                                    break;

                                case PAYMENT_RECEIPT_DUPLICATE:

                                    if (mallsDetails != null) {
                                        hmReferenceCodes = new CommonDA().getHMReferenceCodes(mallsDetails.site);
                                    } else {
                                        hmReferenceCodes = new HashMap<String, String>();
                                    }

                                    objPaymentDO.companyName = new MasterDA().getSettingsValueStr(
                                            SettingsDO.get_COMPANY_NAME());
                                    objPaymentDO.branch = new CommonDA().getRouteArea(preference.getStringFromPreference(
                                            "ROUTE_CODE", ""));
                                    objPaymentDO.phoneNumber = new CommonDA().getUserPhoneNumber(preference
                                            .getStringFromPreference(Preference.EMP_NO, ""));

                                    printerUtils.printPaymentDetailNew(mallsDetails, objPaymentDO,
                                            arrInvoiceNumbers, strReceiptNo, printLabel, PRINT_TYPE, vecPaymentHeaderDO, hmReferenceCodes);
                                    break;

                                case PAYMENT_SUMMARY:

                                    // Marks the layout as vertical before the summary is printed.
                                    isVertical = true;
                                    printerUtils.printPaymentSummary(vecCollection, fromDate,
                                            toDate, isSingleMode, isCashSelected, printLabel);

                                    break;
                                case PRINT_COLLECTIONS:

                                    // Today's collections with the shortage values loaded for this
                                    // case.
                                    printerUtils.printCollections(shortageinvoicevalue, vecCustInvoice,
                                            fromDate, toDate, false, false, "");

                                    break;

                                case PRINT_PENDING_INVOICE:

                                    // Pending invoices of the customer loaded by the
                                    // PRINT_PENDING_INVOICE load.
                                    printerUtils.printPendingPaymentSummary(arrInvoiceNumbers, mallsDetails);

                                    break;
                                case PRINT_JOURNEY_CUSTOMERS:

                                    printerUtils.printDailyJPCustomers(arrayListEvent);

                                    break;

                                case PRINT_GOODSTOCK_MOVEMENT:
                                    try {
                                        // Encoding and IO errors are printed, and the thread
                                        // continues to the close step.
                                        printerUtils.printGoodStockMovement(mallsDetails, trxHeaderDO, "", 3);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                case PRINT_ACCOUNT_REC:
                                    printerUtils.printAccountReceivablenew(customerId,
                                            vecAccountReceivablePrintDO, vecAccountReceivablePrintTypeDO);

                                    break;

                                // These cases print nothing; the thread still sleeps, closes the
                                // connections and hides the loader.
                                case PRINT_VISIBILITY:
                                case PRINT_ASSEST:
                                case PRINT_LOG_REPORT:
                                case DATA:
                                    break;
                                case PRINT_VERIFY_INVENTOTY:
                                    // The movement id is printed as text, and isUnload is passed
                                    // through.
                                    printerUtils.printStockInventorySummary(vecOrdProduct, CALLFROM, movementId + "",
                                            isUnload, "", hmUomFactor, hmUomFactors);
                                    break;
                                case PRINT_NON_SALEABLE_INVENTORY:
                                    printerUtils.printStockInventorySummary(vecNonSaleableProduct, CALLFROM, "",
                                            false, "", hmUomFactor, hmUomFactors);
                                    break;
                                case PRINT_RECONCILATION:
                                    // Uses currentUnload from the reconciliation formula, gate
                                    // pass minus sold.
                                    printerUtils.printCashReconcilation(leftoverPcinvan,
                                            gatePassLoadRoute, replacementValue, focValue,
                                            stockVarienceCash, currentUnload, totalCashNdCheque,
                                            shortageinvoicevalue, sGC, sTC, totalCashSaleONTC, totalSales,
                                            totalDiscount, totalCashcheque, stockVarienceRouteNew);
                                    break;
                                case PRINT_SALES_SUMMARY:


                                    printerUtils.printSalesSummary(vecTrxHeaderDo,
                                            vecPayHeaderDo, totalAmnt, shortageinvoicevalue);


                                    break;

                                case PRINT_ROUTE_SUMMARY:
                                    // Uses the route figures without beginningInventory; the
                                    // variant in printOtherReports adds it.
                                    printerUtils.printRouteSummary(leftoverPcinvan,
                                            gatePassLoadRoute, currentSold, currentUnload, shortageinvoicevalue,
                                            totalCashNdCheque, totalCash, totalCheque, totalSettlementAmount);
                                    break;
                                case PRINT_BAD_RETURN:
                                    printerUtils.printBadReturnSummary(vecTrxDetailsDO);
                                    break;

                                case PRINT_GOOD_RETURN:
                                    printerUtils.printGoodReturnSummary(vecTrxDetailsDOforGret);
                                    break;

                                case PRINT_ALL_REPORTS:
                                    // Prints the enabled sections through printerOtherUtils
                                    // instead of printerUtils.
                                    printOtherReports();
                                    break;
                                case PRINT_INVENTORY:

                                    printerUtils.printStockInventorySummary(vecOrdProduct, CALLFROM,
                                            "", false, "", hmUomFactor, hmUomFactors);
                                    break;
                                // Recomputes the last loading day: the calendar is moved back by
                                // the day gap and formatted as trxDate. The audit range runs from
                                // the trip start, or from today when that is empty, up to today.
                                case PRINT_AUDIT_SUMMARY:
                                    String fromDa;
                                    ArrayList<String> arrTripDays = new CommonDA().getLoadingDays(preference.getStringFromPreference("ROUTE_CODE", ""));
                                    Calendar calendar = Calendar.getInstance();
                                    int intTodayDay = calendar.get(Calendar.DAY_OF_WEEK);

                                    int diff = getDiffDaysForLoadingDays(arrTripDays, intTodayDay);
                                    CalendarUtils.getOrderPostDate();
                                    calendar.add(Calendar.DATE, -diff);
                                    int year = calendar.get(Calendar.YEAR);
                                    int month = calendar.get(Calendar.MONTH);
                                    int day = calendar.get(Calendar.DATE);
                                    String trxDate = CalendarUtils.getOrderSummaryDate(year, month, day);

                                    if (!TextUtils.isEmpty(tripDateOnOfficeInoutDetails))
                                        fromDa = tripDateOnOfficeInoutDetails;
                                    else
                                        fromDa = "" + CalendarUtils.getCurrentDateCollections();


                                    String toDat = CalendarUtils.getCurrentDateCollections();
                                    String tripDat = CalendarUtils.getCurrentDateCollections();

                                    // For Saudi the last loading day is used as the trip date
                                    if (trxDate != null && !TextUtils.isEmpty(trxDate) && curencyCode.equalsIgnoreCase(AppConstants.CURRENCY_SAUDI)) {
                                        tripDat = trxDate;
                                    }

                                    // The last-audit dates are the date-time values stored by the
                                    // PRINT_AUDIT_SUMMARY load.
                                    Vector<AuditorRequestDO> auditoVec = new AuditorDA().getAuditStockDetails(fromDa, toDat, LastDamageReturnAuditDate, LastWastageReturnAuditDate,tripDat,curencyCode
                                            .equalsIgnoreCase(AppConstants.CURRENCY_SAUDI) ? true : false);
                                    printerUtils.printAuditSummary(auditoVec, hmUomFactors);

                                    break;

                                default:
                                    // Cases with no print step only reset printdata.
                                    printdata = "";
                                    break;

                            }
                        }

                        try {
                            // Pauses one second between the last print call and closing the
                            // connections.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Both utilities are closed, although only one was connected. An
                            // IOException from the first call skips the second.
                            printerUtils.closeBT();
                            printerOtherUtils.closeBT();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                hideLoader();
                            }
                        });

                    }
                }).start();
            }
        }, 100);
    }

    /**
     * Sends Pageout to whichever utility connTask connected, chosen by isNewReportPrint.
     */
    private void performPageOut() {
        if (isNewReportPrint) {
            printerOtherUtils.Pageout();
        } else {
            printerUtils.Pageout();
        }
    }

    /**
     * Prints each enabled section through printerOtherUtils in a fixed order: sales, route, cash
     * reconciliation, bad returns, good returns, collections. Each flag is cleared after its
     * section prints, so every section prints once, on the first pass. With count 3 the loop makes
     * four passes and the last three print nothing; a negative count prints nothing.
     */
    private void printOtherReports() {

        for (int i = 0; i <= count; i++) {
            if (PrintSales) {

                printerOtherUtils.printSalesSummary(vecTrxHeaderDo,
                        vecPayHeaderDo, totalAmnt, shortageinvoicevalue, vecTrxShortAgeInvoices);
                PrintSales = false;
            }
            if (PrintRoute) {

                // This route summary also receives beginningInventory, which the printerUtils
                // variant does not.
                printerOtherUtils.printRouteSummary(beginningInventory,
                        leftoverPcinvan, gatePassLoadRoute, currentSold,
                        currentUnload, shortageinvoicevalue, totalCashNdCheque,
                        totalCash, totalCheque, totalSettlementAmount);
                PrintRoute = false;
            }

            if (PrintCash) {

                // Uses currentUnloadCash, which includes returns, rather than currentUnload.
                printerOtherUtils.printCashReconcilation(beginningInventory,
                        leftoverPcinvan, gatePassLoadRoute, replacementValue,
                        focValue, stockVarienceCash, currentUnloadCash,
                        totalCashNdCheque, shortageinvoicevalue, sGC, sTC,
                        totalCashSaleONTC, totalSales, totalDiscount,
                        totalCashcheque, stockVarienceRouteNew);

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

                // Prints the collections for the range set by the loader, which may start at the
                // trip start date.
                printerOtherUtils.printCollections(shortageinvoicevalue,
                        vecCustInvoice, fromDate, toDate, false, false, "");
                paymentSummary = false;
            }
        }
        try {
            // closeBlueTooth runs here, and printSlip's closeBT calls follow after this method
            // returns.
            printerOtherUtils.closeBlueTooth();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


}
